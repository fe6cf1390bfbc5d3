/*
 * fromJson fills Categories from the JSON key of that name, and leaves the list null when that key
 * is missing.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The awareness-article categories.
 */
public class AwarenessCategoryResponse {

    private ArrayList<AwarenessCategoriesBean> Categories;

    public static AwarenessCategoryResponse fromJson(String json) {
        return new Gson().fromJson(json, AwarenessCategoryResponse.class);
    }

    public ArrayList<AwarenessCategoriesBean> getCategories() {
        return Categories;
    }
}
