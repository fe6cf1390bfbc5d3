package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Marks the messages MsgIds of the box MsgType read (MarkType 1) or unread (MarkType 0) for the
 * user UserId.
 */
public class ReadMessageSubmission {

    private String UserId;
    private int MarkType;
    private String[] MsgIds;
    private int MsgType;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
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
