/*
 * Holds one item of a category listing, with its id, title, content, type, attachment fields, icon
 * value, date and links, as a bean read and written through Gson. The capitalised field names are
 * the JSON keys under Gson's default naming, so renaming a field changes which key fills it.
 * toString returns the item serialised back to JSON.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CategoryItemsBean {

    private int Id;
    private String Title;
    private String Content;
    private String ContentType;
    private String Attachment;
    private String Date;
    /**
     * A plain int, so it is 0 when the JSON omits it.
     */
    private int AttachIcon;
    /**
     * Null, not empty, when the JSON has no such key, so callers need a null check before
     * iterating.
     */
    private ArrayList<String> DocLinks;
    /**
     * Each element is parsed by Gson into a MultipleAttachments object.
     */
    private ArrayList<MultipleAttachments> MultipleAttachment;

    public ArrayList<MultipleAttachments> getMultipleAttachment() {
        return MultipleAttachment;
    }

    public void setMultipleAttachment(ArrayList<MultipleAttachments> multipleAttachment) {
        MultipleAttachment = multipleAttachment;
    }

    public ArrayList<String> getDocLinks() {
        return DocLinks;
    }

    public void setDocLinks(ArrayList<String> docLinks) {
        DocLinks = docLinks;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public int getAttachIcon() {
        return AttachIcon;
    }

    public void setAttachIcon(int attachIcon) {
        AttachIcon = attachIcon;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    @Override
    public String toString() {
        // A new Gson per call; null fields are left out of the output by Gson's default settings.
        return new Gson().toJson(this);
    }
}
