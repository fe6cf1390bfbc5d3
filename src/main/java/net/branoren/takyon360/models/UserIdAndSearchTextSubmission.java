package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * A list request of the signed-in user, narrowed by a search text ("" for everything).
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
