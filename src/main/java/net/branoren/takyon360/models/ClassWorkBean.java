package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One classwork of a weekly plan. AttachIcon 1 means it has attachments. toString is the JSON the details
 * screen parses.
 */
public class ClassWorkBean {

    private String Topic;
    private String Description;
    private String Date;
    private int AttachIcon;
    private ArrayList<AttachmentsBean> Attachments;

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

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
