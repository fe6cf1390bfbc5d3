package net.branoren.takyon360.models;

/**
 * One attachment of a digital resource: its file name and URL.
 */
public class MultipleAttachments {

    private String FileName;
    private String Filelink;

    public String getFileName() {
        return FileName;
    }

    public String getFilelink() {
        return Filelink;
    }
}
