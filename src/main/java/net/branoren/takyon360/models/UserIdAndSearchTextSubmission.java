package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The user UserId's request for a list, narrowed to the items that contain SearchText.
 */
public class UserIdAndSearchTextSubmission {

    private String UserId;
    private String SearchText;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
