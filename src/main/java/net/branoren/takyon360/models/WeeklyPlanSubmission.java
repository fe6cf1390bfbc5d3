package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Asks for a weekly plan: Type "" for the lists, "P" or "W" for a PDF or Word file; IsLatest 1
 * for the latest week, 0 for the FromDate..ToDate range.
 */
public class WeeklyPlanSubmission {

    private String Type;
    private String FromDate;
    private String ToDate;
    private int IsLatest;
    private int Limit;
    private String UserId;
    private String Div_Id;
    private int OffSet;
    private String Sub_Id;

    public void setType(String type) {
        Type = type;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public void setIsLatest(int isLatest) {
        IsLatest = isLatest;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setDiv_Id(String div_Id) {
        Div_Id = div_Id;
    }

    public void setOffSet(int offSet) {
        OffSet = offSet;
    }

    public void setSub_Id(String sub_Id) {
        Sub_Id = sub_Id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
