package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The subjects of a division. toString gives the JSON the filter dialog parses back.
 */
public class SubjectListResponse {

    private int StatusCode;
    private String StatusMessage;
    private ArrayList<Subjectlist> Subjectlist;

    public static SubjectListResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, SubjectListResponse.class);
    }

    public ArrayList<Subjectlist> getSubjectlist() {
        return Subjectlist;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
