package net.branoren.takyon360.models;

/**
 * One of a parent's children, as LoginResponse lists them.
 */
public class Siblings {

    private String UserId;
    private String Name;

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }
}
