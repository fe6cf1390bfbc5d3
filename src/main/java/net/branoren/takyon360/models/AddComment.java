package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A comment on a homework (Id) of a division (Div_Id), with pictures as Base64 JPEGs.
 */
public class AddComment {

    private String UserId;
    private String Id;
    private String Div_Id;
    private String Comment;
    private ArrayList<String> Images;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setDiv_Id(String div_Id) {
        Div_Id = div_Id;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setImages(ArrayList<String> images) {
        Images = images;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
