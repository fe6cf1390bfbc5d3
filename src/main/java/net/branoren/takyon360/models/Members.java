package net.branoren.takyon360.models;

/**
 * A party a message can go to: a member of the school (a user) or a group of them, by id and name.
 */
public class Members {

    private String Id;
    private String Name;

    public Members(String id, String name) {
        Id = id;
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
