package net.branoren.takyon360.models;

/**
 * One member a mail is sent to: Id, and Type "To" or "Cc".
 */
public class RecipientsBean {

    private String Id;
    private String Type;

    public RecipientsBean(String id, String type) {
        Id = id;
        Type = type;
    }
}
