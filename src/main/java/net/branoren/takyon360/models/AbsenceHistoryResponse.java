/*
 * Holds the absence-history reply: Gson fills the fields straight from JSON in fromJson, and
 * read-only getters expose them.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.List;

public class AbsenceHistoryResponse {

    /**
     * Field names match the JSON keys exactly, capitals included, since Gson maps by field name
     * here; renaming a field breaks its mapping, and a missing key leaves 0 or null.
     */
    private int StatusCode;
    private String StatusMessage;
    private String Name;
    private String Division;
    private String HeadLabel;
    private String NameLabel;
    private String ClassLabel;
    private String DateLabel;
    private String DayLabel;
    private String TypeLabel;
    private List<TransactionsBeanX> Transactions;

    public static AbsenceHistoryResponse fromJson(String json) {
        // A new Gson per call; a null or empty input gives null rather than an object.
        return new Gson().fromJson(json, AbsenceHistoryResponse.class);
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public String getName() {
        return Name;
    }

    public String getDivision() {
        return Division;
    }

    public String getHeadLabel() {
        return HeadLabel;
    }

    public String getNameLabel() {
        return NameLabel;
    }

    public String getClassLabel() {
        return ClassLabel;
    }

    public String getDateLabel() {
        return DateLabel;
    }

    public String getDayLabel() {
        return DayLabel;
    }

    public String getTypeLabel() {
        return TypeLabel;
    }

    /**
     * Returns the stored list itself, which is null if the reply had no Transactions key.
     */
    public List<TransactionsBeanX> getTransactions() {
        return Transactions;
    }
}
