package net.branoren.takyon360.models;

/**
 * A profile picture on its way to the server: Name holds the picture as Base64 JPEG.
 */
public class ProfileImageBean {

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
