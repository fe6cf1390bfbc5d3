package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for one page (PaginationNumber, from 1) of a message box of the user UserId; ModuleCode
 * "weeklyplan" names the weekly-plan box.
 */
public class CommunicateSubmission {

    private String UserId;
    private String SearchText;
    private int PaginationNumber;
    private String ModuleCode;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public void setPaginationNumber(int paginationNumber) {
        PaginationNumber = paginationNumber;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
