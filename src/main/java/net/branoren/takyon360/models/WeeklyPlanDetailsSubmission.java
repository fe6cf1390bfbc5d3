/*
 * Holds two string fields that toString sends as JSON with the keys UserId and Id; Gson leaves out
 * a field that was never set.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for one weekly-plan homework by its Id.
 */
public class WeeklyPlanDetailsSubmission {

    private String UserId;
    private String Id;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
