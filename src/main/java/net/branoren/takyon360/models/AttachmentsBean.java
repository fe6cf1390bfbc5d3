package net.branoren.takyon360.models;

/**
 * A file attached to an item: its name and the URL it is fetched from.
 */
public class AttachmentsBean {

    private String LinkName;
    private String Link;

    public String getLinkName() {
        return LinkName;
    }

    public String getLink() {
        return Link;
    }
}
