package net.branoren.takyon360.models;

/**
 * One payment receipt of the payment history; Amount is a number in text form.
 */
public class TransactionsBean {

    private String ReceiptNo;
    private String Date;
    private String Amount;

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public String getDate() {
        return Date;
    }

    public String getAmount() {
        return Amount;
    }
}
