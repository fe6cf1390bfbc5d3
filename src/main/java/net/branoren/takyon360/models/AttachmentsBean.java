package net.branoren.takyon360.models;

/**
 * A file attached to a weekly-plan entry: its name and the link it is fetched from.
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
