/*
 * A request body: the caller sets the fields and sends the JSON from toString, whose keys are the
 * field names.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The account details the user edits, with the picture when there is one.
 */
public class EditAccountSubmission {

    private String Name;
    private String UserId;
    private String Contact;
    private String ContactNumber;
    private String EmailID;
    /**
     * Nested as an object whose Name key holds the Base64 picture; when it is left null, Gson
     * drops the key from the JSON.
     */
    private ProfileImageBean ProfileImage;

    public void setName(String name) {
        Name = name;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public void setProfileImage(ProfileImageBean profileImage) {
        ProfileImage = profileImage;
    }

    @Override
    public String toString() {
        // Each call builds a new Gson with default settings.
        return new Gson().toJson(this);
    }
}
