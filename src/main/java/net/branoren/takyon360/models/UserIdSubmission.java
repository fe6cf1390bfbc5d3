package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * A request about one user: the user's id.
 */
public class UserIdSubmission {

    private String UserId;

    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
