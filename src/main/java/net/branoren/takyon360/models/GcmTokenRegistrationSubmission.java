/*
 * Packages a user id, a registration id and a phone type for a token-registration request,
 * rendered as JSON by toString.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

public class GcmTokenRegistrationSubmission {

    /**
     * Sent as a JSON number, and 0 if never set, unlike the String UserId in
     * ComposeMailSubmission.
     */
    private int UserId;
    private String RegId;
    private String PhoneType;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getRegId() {
        return RegId;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
