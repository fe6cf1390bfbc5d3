package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The notice board: its categories, each with its notices.
 */
public class NoticeBoardResponse {

    private ArrayList<CategoriesBeanX> Categories;

    public static NoticeBoardResponse fromJson(String json) {
        return new Gson().fromJson(json, NoticeBoardResponse.class);
    }

    public ArrayList<CategoriesBeanX> getCategories() {
        return Categories;
    }
}
