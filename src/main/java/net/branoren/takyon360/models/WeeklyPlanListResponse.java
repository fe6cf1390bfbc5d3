/*
 * Holds a weekly-plan reply that fromJson decodes with Gson, matching each JSON key to the field
 * of the same name. The date bounds stay raw strings and the paging values are ints. The four
 * lists HomeWork, ClassWork, Assessments and Quizes are handed out by reference through their
 * getters.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class WeeklyPlanListResponse {

    private int StatusCode;
    private String StatusMessage;
    /**
     * Kept as the text the server sent; nothing here parses them or checks that FromDate comes
     * before ToDate.
     */
    private String FromDate;
    private String ToDate;
    /**
     * OffSet and Limit read 0 when their keys are absent, so a zero here may mean a missing value.
     */
    private int OffSet;
    private int Limit;
    /**
     * Each list is null, not empty, when its key is absent, so callers need to check before
     * iterating.
     */
    private ArrayList<HomeWorkBean> HomeWork;
    private ArrayList<ClassWorkBean> ClassWork;
    private ArrayList<AssessmentsBean> Assessments;
    private ArrayList<Quizes> Quizes;

    public static WeeklyPlanListResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, WeeklyPlanListResponse.class);
    }


    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int value) {
        this.StatusCode = value;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String value) {
        this.StatusMessage = value;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String value) {
        this.FromDate = value;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String value) {
        this.ToDate = value;
    }

    public int getOffSet() {
        return OffSet;
    }

    public void setOffSet(int value) {
        this.OffSet = value;
    }

    public int getLimit() {
        return Limit;
    }

    public void setLimit(int value) {
        this.Limit = value;
    }

    public ArrayList<HomeWorkBean> getHomeWork() {
        return HomeWork;
    }

    public void setHomeWork(ArrayList<HomeWorkBean> value) {
        this.HomeWork = value;
    }

    public ArrayList<ClassWorkBean> getClassWork() {
        return ClassWork;
    }

    public void setClassWork(ArrayList<ClassWorkBean> value) {
        this.ClassWork = value;
    }

    public ArrayList<AssessmentsBean> getAssessments() {
        return Assessments;
    }

    public void setAssessments(ArrayList<AssessmentsBean> value) {
        this.Assessments = value;
    }

    public ArrayList<Quizes> getQuizes() {
        return Quizes;
    }

    public void setQuizes(ArrayList<Quizes> quizes) {
        Quizes = quizes;
    }
}
