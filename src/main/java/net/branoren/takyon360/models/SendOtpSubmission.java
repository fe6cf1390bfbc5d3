package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The address a verification code is to be sent to.
 */
public class SendOtpSubmission {

    private String VEmail;

    public void setVEmail(String vEmail) {
        VEmail = vEmail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
