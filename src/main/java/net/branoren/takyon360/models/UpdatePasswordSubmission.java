/*
 * Gathers a password-change request through setters and turns it into a JSON body with Gson in
 * toString; each key is the field name exactly as spelled here, so renaming a field changes the
 * key that is sent.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * A password change: the current password and the new one twice, in plain text.
 */
public class UpdatePasswordSubmission {

    /**
     * Default Gson leaves out null fields, so a setter that is never called leaves its key out of
     * the JSON rather than sending it empty.
     */
    private String UserId;
    private String CurrentPassword;
    private String NewPassword;
    private String ReapeatNewPassword;
    private String Client_ip;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setCurrentPassword(String currentPassword) {
        CurrentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setReapeatNewPassword(String reapeatNewPassword) {
        ReapeatNewPassword = reapeatNewPassword;
    }

    public void setClient_ip(String client_ip) {
        Client_ip = client_ip;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
