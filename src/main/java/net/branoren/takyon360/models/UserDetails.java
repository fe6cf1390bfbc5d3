/*
 * Keeps the username and password and round-trips them through JSON: toString writes the keys
 * username and password, and fromJson reads a string of that shape back into a new instance.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The signed-in user's credentials as typed; jobs send the MD5 of the password.
 */
public class UserDetails {

    private String username;
    private String password;

    /**
     * A null string gives back null, not an empty instance.
     */
    public static UserDetails fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, UserDetails.class);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
