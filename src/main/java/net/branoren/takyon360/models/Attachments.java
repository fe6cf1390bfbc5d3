package net.branoren.takyon360.models;

/**
 * A file attached to a message: its name and the URL it is fetched from.
 */
public class Attachments {

    private String LinkName;
    private String Link;

    public String getLinkName() {
        return LinkName;
    }

    public String getLink() {
        return Link;
    }
}
