package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One page of a message box, newest first; an empty page means there are no more.
 */
public class CommunicateResponse {

    private int StatusCode;
    private String StatusMessage;
    private ArrayList<MessageList> MessageList;

    public static CommunicateResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, CommunicateResponse.class);
    }

    public ArrayList<MessageList> getMessageList() {
        return MessageList;
    }
}
