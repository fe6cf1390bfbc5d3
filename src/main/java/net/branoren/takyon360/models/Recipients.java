package net.branoren.takyon360.models;

/**
 * The members a message was sent to.
 */
public class Recipients {

    private Members[] Members;

    public Members[] getMembers() {
        return Members;
    }
}
