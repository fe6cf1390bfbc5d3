package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The answer to a download request: the range the file covers (yyyy-MM-dd) and its link.
 */
public class WeeklyPlanDownloadResponse {

    private int StatusCode;
    private String StatusMessage;
    private String FromDate;
    private String ToDate;
    private String AttachmentLink;

    public static WeeklyPlanDownloadResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, WeeklyPlanDownloadResponse.class);
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getAttachmentLink() {
        return AttachmentLink;
    }
}
