/*
 * Unlike the assessment and classwork entries, this one has no attachments; Gson fills Topic,
 * Description and Date from keys of the same names.
 */
package net.branoren.takyon360.models;

/**
 * One quiz of a weekly plan.
 */
public class Quizes {

    private String Topic;
    private String Description;
    private String Date;

    public String getTopic() {
        return Topic;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }
}
