/*
 * Models a fee-details reply: a status, a name and division, label strings, and the list of
 * transactions. fromJson builds it from a response string with Gson and fills each field whose
 * name matches a JSON key. It has no toString override. The setters take parameters named exactly
 * like the fields, so each assigns through this.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.List;

public class FeeDetailsResponse {

    private int StatusCode;
    private String StatusMessage;
    /**
     * Name and Division carry values, while the fields ending in Label carry display text; all are
     * kept as Strings exactly as received.
     */
    private String Name;
    private String NameLabel;
    private String ClassLabel;
    private String Division;
    private String HeadLabel;
    private String FeeLabel;
    private String PaidLabel;
    private String DateLabel;
    private String TotalLabel;
    /**
     * Each array element becomes a FeeDetailsTransactionsBean; the field stays null when the key
     * is absent.
     */
    private List<FeeDetailsTransactionsBean> Transactions;

    /**
     * Static so callers need no instance; default Gson settings, so malformed JSON throws
     * JsonSyntaxException.
     */
    public static FeeDetailsResponse fromJson(String json){
        return new Gson().fromJson(json, FeeDetailsResponse.class);
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        // The parameter shadows the field, so this. is required here and in every setter below;
        // without it the value would be assigned to the parameter and lost.
        this.StatusCode = StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String StatusMessage) {
        this.StatusMessage = StatusMessage;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNameLabel() {
        return NameLabel;
    }

    public void setNameLabel(String NameLabel) {
        this.NameLabel = NameLabel;
    }

    public String getClassLabel() {
        return ClassLabel;
    }

    public void setClassLabel(String ClassLabel) {
        this.ClassLabel = ClassLabel;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String Division) {
        this.Division = Division;
    }

    public String getHeadLabel() {
        return HeadLabel;
    }

    public void setHeadLabel(String HeadLabel) {
        this.HeadLabel = HeadLabel;
    }

    public String getFeeLabel() {
        return FeeLabel;
    }

    public void setFeeLabel(String FeeLabel) {
        this.FeeLabel = FeeLabel;
    }

    public String getPaidLabel() {
        return PaidLabel;
    }

    public void setPaidLabel(String PaidLabel) {
        this.PaidLabel = PaidLabel;
    }

    public String getDateLabel() {
        return DateLabel;
    }

    public void setDateLabel(String DateLabel) {
        this.DateLabel = DateLabel;
    }

    public String getTotalLabel() {
        return TotalLabel;
    }

    public void setTotalLabel(String TotalLabel) {
        this.TotalLabel = TotalLabel;
    }

    public List<FeeDetailsTransactionsBean> getTransactions() {
        return Transactions;
    }

    public void setTransactions(List<FeeDetailsTransactionsBean> Transactions) {
        this.Transactions = Transactions;
    }
}
