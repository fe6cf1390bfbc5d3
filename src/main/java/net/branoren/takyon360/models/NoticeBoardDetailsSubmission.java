/*
 * Request body for one notice, by NewsId, as the user UserId sees it; toString gives it as JSON,
 * with NewsId as a number.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

public class NoticeBoardDetailsSubmission {

    private String UserId;
    private int NewsId;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
