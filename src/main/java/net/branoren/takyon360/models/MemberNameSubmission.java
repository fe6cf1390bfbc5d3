package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for the school's members a user UserId can write to, whose names contain Name.
 */
public class MemberNameSubmission {

    private String UserId;
    private String Name;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
