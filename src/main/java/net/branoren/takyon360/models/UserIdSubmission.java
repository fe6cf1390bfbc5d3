package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * A request that names only the signed-in user.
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
