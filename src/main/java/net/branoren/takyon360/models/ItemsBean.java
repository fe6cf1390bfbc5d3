package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * One notice. Description (HTML) comes with the notice-board list, Content (HTML) with a notice
 * fetched by id; Image is a picture URL or "".
 */
public class ItemsBean {

    private String Title;
    private String Description;
    private String Content;
    private String Image;
    private String Date;

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getContent() {
        return Content;
    }

    public String getImage() {
        return Image;
    }

    public String getDate() {
        return Date;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
