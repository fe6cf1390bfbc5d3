package net.branoren.takyon360.models;

/**
 * One class division the user may see; DivId is a numeric string.
 */
public class DivisionsBean {

    private String DivId;
    private String Division;

    public String getDivId() {
        return DivId;
    }

    public String getDivision() {
        return Division;
    }
}
