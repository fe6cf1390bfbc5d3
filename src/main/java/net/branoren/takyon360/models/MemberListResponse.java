package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The members of the school a mail can go to, each by id and name.
 */
public class MemberListResponse {

    private int StatusCode;
    private String StatusMessage;
    private ArrayList<Members> Members;

    public static MemberListResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, MemberListResponse.class);
    }

    public ArrayList<Members> getMembers() {
        return Members;
    }
}
