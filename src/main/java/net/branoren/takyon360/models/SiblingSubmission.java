package net.branoren.takyon360.models;

import com.google.gson.Gson;

import net.branoren.takyon360.BuildConfig;

public class SiblingSubmission {

    private String UserId;
    private String Package;

    public void setUserId(String userId) {
        UserId = userId;
    }

    /** The app's id, by which the server knows the school. */
    public void setPackage() {
        Package = BuildConfig.APPLICATION_ID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
