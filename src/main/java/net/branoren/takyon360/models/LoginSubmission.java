package net.branoren.takyon360.models;

/**
 * What the sign-in screen hands to LoginJob. The language is the name shown on the screen;
 * fromRem is 1 when the password is a remembered MD5 hash.
 */
public class LoginSubmission {

    private String username;
    private String password;
    private String language;
    private int fromRem;
    private int gmail;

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getfromRem() {
        return fromRem;
    }

    public void setfromRem(int fromRem) {
        this.fromRem = fromRem;
    }

    public int getgmail() {
        return gmail;
    }
}
