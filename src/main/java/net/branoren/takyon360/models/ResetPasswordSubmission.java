package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for a key to reset a forgotten password: the username and its email.
 */
public class ResetPasswordSubmission {

    private String UserName;
    private String VEmail;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setVEmail(String vEmail) {
        VEmail = vEmail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
