/*
 * Item holds the notice and is null when the JSON has no Item key; StatusCode and StatusMessage
 * come straight from the JSON.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * One notice fetched by id.
 */
public class NoticeDetailsResponse {

    private int StatusCode;
    private String StatusMessage;
    private ItemsBean Item;

    public static NoticeDetailsResponse fromJson(String json) {
        return new Gson().fromJson(json, NoticeDetailsResponse.class);
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public ItemsBean getItem() {
        return Item;
    }
}
