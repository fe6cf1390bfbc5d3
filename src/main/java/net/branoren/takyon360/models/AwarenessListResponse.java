package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One page of a category's awareness articles; an empty page means there are no more.
 */
public class AwarenessListResponse {

    private ArrayList<ArticlesItemsBean> ArticlesItems;

    public static AwarenessListResponse fromJson(String json) {
        return new Gson().fromJson(json, AwarenessListResponse.class);
    }

    public ArrayList<ArticlesItemsBean> getArticlesItems() {
        return ArticlesItems;
    }
}
