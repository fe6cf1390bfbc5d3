/*
 * Gson fills both fields from the JSON keys ArticleName and ArticleDescription, and toString
 * writes them back as JSON.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * One awareness article; ArticleDescription is its HTML body.
 */
public class ArticlesItemsBean {

    private String ArticleName;
    private String ArticleDescription;

    public String getArticleName() {
        return ArticleName;
    }

    public String getArticleDescription() {
        return ArticleDescription;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call, and Gson leaves out any field that is null.
        return new Gson().toJson(this);
    }
}
