package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Deletes the messages MsgIds from the box MsgType of the user UserId.
 */
public class DeleteMessageSubmission {

    private String UserId;
    private String[] MsgIds;
    private int MsgType;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setMsgIds(String[] msgIds) {
        MsgIds = msgIds;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
