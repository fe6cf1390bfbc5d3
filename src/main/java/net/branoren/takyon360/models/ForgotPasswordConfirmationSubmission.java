package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The emailed key, the email and the new password (plain text) of a password reset.
 */
public class ForgotPasswordConfirmationSubmission {

    private String Key;
    private String VEmail;
    private String NewPassword;

    public void setKey(String key) {
        Key = key;
    }

    public void setVEmail(String vEmail) {
        VEmail = vEmail;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
