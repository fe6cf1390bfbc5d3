/*
 * A student's payment history parsed by fromJson: the name and division, the receipts as
 * Transactions, and a label text for each column and for the total.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.List;

public class PaymentHistoryResponse {

    private int StatusCode;
    private String StatusMessage;
    private String Name;
    private String Division;
    private String HeadLabel;
    private String NameLabel;
    private String ClassLabel;
    private String ReceiptLabel;
    private String DateLabel;
    private String AmountLabel;
    /**
     * Only the total's label is sent; there is no total amount field, so any total comes from
     * summing the Transactions.
     */
    private String TotalLabel;
    /**
     * Declared as a List; Gson fills it with an ArrayList and leaves it null when the key is
     * missing.
     */
    private List<TransactionsBean> Transactions;

    /**
     * Returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static PaymentHistoryResponse fromJson(String json) {
        return new Gson().fromJson(json, PaymentHistoryResponse.class);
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

    public String getReceiptLabel() {
        return ReceiptLabel;
    }

    public String getDateLabel() {
        return DateLabel;
    }

    public String getAmountLabel() {
        return AmountLabel;
    }

    public String getTotalLabel() {
        return TotalLabel;
    }

    public List<TransactionsBean> getTransactions() {
        return Transactions;
    }
}
