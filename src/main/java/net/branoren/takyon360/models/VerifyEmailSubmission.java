package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * A verification code and the address it was sent to.
 */
public class VerifyEmailSubmission {

    private String Key;
    private String VEmail;

    public void setKey(String key) {
        Key = key;
    }

    public void setVEmail(String vEmail) {
        VEmail = vEmail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
