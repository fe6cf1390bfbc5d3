/*
 * A request body built with the setters and sent as the JSON from toString, under the keys UserId,
 * Latitude and Longitude.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The user's location as decimal degrees.
 */
public class CurrentLocationSubmission {

    private String UserId;
    /**
     * The degrees are strings, so the caller chooses their text form and precision.
     */
    private String Latitude;
    private String Longitude;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
