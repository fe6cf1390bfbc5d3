package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for one message thread: the message MsgId, as the user UserId sees it.
 */
public class MessageDetailsSubmission {

    private String UserId;
    private int MsgId;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
