/*
 * Gson fills CategoryId and CategoryName from keys of the same names; if CategoryId is missing, it
 * stays 0.
 */
package net.branoren.takyon360.models;

/**
 * One awareness-article category.
 */
public class AwarenessCategoriesBean {

    private int CategoryId;
    private String CategoryName;

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }
}
