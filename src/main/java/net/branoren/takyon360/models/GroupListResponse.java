package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The groups of the school a mail can go to, each by id and name.
 */
public class GroupListResponse {

    private int StatusCode;
    private String StatusMessage;
    private ArrayList<Members> Groups;

    public static GroupListResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, GroupListResponse.class);
    }

    public ArrayList<Members> getGroups() {
        return Groups;
    }
}
