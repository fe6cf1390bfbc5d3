/*
 * Gson fills Category and its ItemsBean notices from keys of the same names.
 */
package net.branoren.takyon360.models;

import java.util.ArrayList;

/**
 * A notice-board category and its notices.
 */
public class CategoriesBeanX {

    private String Category;
    private ArrayList<ItemsBean> Items;

    public String getCategory() {
        return Category;
    }

    public ArrayList<ItemsBean> getItems() {
        return Items;
    }
}
