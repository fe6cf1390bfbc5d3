package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for the subjects of one division; both ids go as numbers.
 */
public class SubjectListRequest {

    private int Div_Id;
    private int UserId;

    public void setDiv_Id(int div_Id) {
        Div_Id = div_Id;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
