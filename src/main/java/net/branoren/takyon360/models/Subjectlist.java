package net.branoren.takyon360.models;

/**
 * One subject of a division; the keys are lower-case with an underscore.
 */
public class Subjectlist {

    private String subject_id;
    private String subject_name;

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
