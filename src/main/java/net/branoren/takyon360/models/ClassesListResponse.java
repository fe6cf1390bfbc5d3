/*
 * Models a class-list reply from the server: a status code and message, a list of divisions, and
 * display labels for class, homework, classwork, assessment, quiz, weekly plan and date-range
 * screens. fromJson builds it from a response string with Gson, and toString turns it back into
 * JSON. Each capitalised field is filled from the JSON key of the same name. The getters and
 * setters only read and write fields, with no checks.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ClassesListResponse {

    /**
     * Read from the reply body, separate from the HTTP status, and 0 when the key is missing.
     */
    private int StatusCode;
    private String StatusMessage;
    private String ClassLabel;
    private String HomeWorkLabel;
    private String ClassWorkLabel;
    private String AssessmentLabel;
    private String CreatedOnLabel;
    private String QuizLabel;
    /**
     * Null if the reply has no Divisions key; otherwise a list built by Gson with one
     * DivisionsBean per array element.
     */
    private ArrayList<DivisionsBean> Divisions;
    /**
     * Gson looks for a JSON key spelled exactly WeelyPlanLabel, so changing the field's spelling
     * would stop it being filled.
     */
    private String WeelyPlanLabel;
    private String SelectWeekLabel;
    private String FromLabel;
    private String ToLabel;
    private String GetWeeklyPlanLabel;
    private String LatestViewLabel;
    private String StartingDateLabel;
    private String EndingDateLabel;
    private String SelectClassLabel;

    public String getClassLabel() {
        return ClassLabel;
    }

    public void setClassLabel(String classLabel) {
        ClassLabel = classLabel;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }


    /**
     * The accessor names keep the same spelling as the field they wrap.
     */
    public String getWeelyPlanLabel() {
        return WeelyPlanLabel;
    }

    public void setWeelyPlanLabel(String weelyPlanLabel) {
        WeelyPlanLabel = weelyPlanLabel;
    }

    public String getSelectWeekLabel() {
        return SelectWeekLabel;
    }

    public void setSelectWeekLabel(String selectWeekLabel) {
        SelectWeekLabel = selectWeekLabel;
    }

    public String getFromLabel() {
        return FromLabel;
    }

    public void setFromLabel(String fromLabel) {
        FromLabel = fromLabel;
    }

    public String getToLabel() {
        return ToLabel;
    }

    public void setToLabel(String toLabel) {
        ToLabel = toLabel;
    }

    public String getGetWeeklyPlanLabel() {
        return GetWeeklyPlanLabel;
    }

    public void setGetWeeklyPlanLabel(String getWeeklyPlanLabel) {
        GetWeeklyPlanLabel = getWeeklyPlanLabel;
    }

    public String getLatestViewLabel() {
        return LatestViewLabel;
    }

    public void setLatestViewLabel(String latestViewLabel) {
        LatestViewLabel = latestViewLabel;
    }

    public String getStartingDateLabel() {
        return StartingDateLabel;
    }

    public void setStartingDateLabel(String startingDateLabel) {
        StartingDateLabel = startingDateLabel;
    }

    public String getEndingDateLabel() {
        return EndingDateLabel;
    }

    public void setEndingDateLabel(String endingDateLabel) {
        EndingDateLabel = endingDateLabel;
    }

    public String getSelectClassLabel() {
        return SelectClassLabel;
    }

    public void setSelectClassLabel(String selectClassLabel) {
        SelectClassLabel = selectClassLabel;
    }

    public String getHomeWorkLabel() {
        return HomeWorkLabel;
    }

    public void setHomeWorkLabel(String homeWorkLabel) {
        HomeWorkLabel = homeWorkLabel;
    }

    public String getClassWorkLabel() {
        return ClassWorkLabel;
    }

    public void setClassWorkLabel(String classWorkLabel) {
        ClassWorkLabel = classWorkLabel;
    }

    public String getAssessmentLabel() {
        return AssessmentLabel;
    }

    public void setAssessmentLabel(String assessmentLabel) {
        AssessmentLabel = assessmentLabel;
    }

    public String getCreatedOnLabel() {
        return CreatedOnLabel;
    }

    public void setCreatedOnLabel(String createdOnLabel) {
        CreatedOnLabel = createdOnLabel;
    }

    public ArrayList<DivisionsBean> getDivisions() {
        return Divisions;
    }

    public void setDivisions(ArrayList<DivisionsBean> divisions) {
        Divisions = divisions;
    }

    public String getQuizLabel() {
        return QuizLabel;
    }

    public void setQuizLabel(String quizLabel) {
        QuizLabel = quizLabel;
    }

    /**
     * Uses default Gson settings: unknown keys are ignored, absent keys leave fields at their
     * defaults, and text that is not valid JSON makes Gson throw JsonSyntaxException.
     */
    public static ClassesListResponse fromJson(String json){
        return new Gson().fromJson(json, ClassesListResponse.class);
    }

    @Override
    public String toString() {
        // Writes every non-null field, including the nested division list, with a fresh Gson each
        // call.
        return new Gson().toJson(this);
    }

}
