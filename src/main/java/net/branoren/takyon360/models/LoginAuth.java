package net.branoren.takyon360.models;

import com.google.gson.Gson;

import net.branoren.takyon360.BuildConfig;

/**
 * The sign-in request body. The field names are the JSON keys.
 */
public class LoginAuth {

    private String UserName;
    private String Password;
    private String Package;
    private String Language;
    private int isgmail;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /** The app's id, by which the server knows the school. */
    public void setPackage() {
        Package = BuildConfig.APPLICATION_ID;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setisgmail(int isgmail) {
        this.isgmail = isgmail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
