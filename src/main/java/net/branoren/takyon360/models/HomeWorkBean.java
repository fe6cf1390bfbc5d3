package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One homework of a weekly plan. CommentStatus 1 means the user's comment thread on it exists,
 * and CommunicateID is that thread's message id. toString is the JSON the details screen parses.
 */
public class HomeWorkBean {

    private String Id;
    private String Topic;
    private String Description;
    private String Date;
    private int AttachIcon;
    private ArrayList<AttachmentsBean> Attachments;
    private int CommentStatus;
    private String CommunicateID;

    public String getId() {
        return Id;
    }

    public String getTopic() {
        return Topic;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }

    public int getAttachIcon() {
        return AttachIcon;
    }

    public ArrayList<AttachmentsBean> getAttachments() {
        return Attachments;
    }

    public int getCommentStatus() {
        return CommentStatus;
    }

    public String getCommunicateID() {
        return CommunicateID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
