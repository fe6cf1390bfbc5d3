/*
 * Carries a category id, search text and page number as a request payload that toString renders as
 * JSON, using the capitalised field names as keys.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

public class CategoryWithPaginationSubmission {

    private int CategoryId;
    /**
     * Left out of the JSON when null, while the two int fields are always written, as 0 if never
     * set.
     */
    private String SearchText;
    private int PaginationNumber;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public int getPaginationNumber() {
        return PaginationNumber;
    }

    public void setPaginationNumber(int paginationNumber) {
        PaginationNumber = paginationNumber;
    }

    @Override
    public String toString() {

        return new Gson().toJson(this);
    }
}
