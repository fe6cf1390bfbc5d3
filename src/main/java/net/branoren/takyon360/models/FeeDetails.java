/*
 * Gson fills every field from the JSON key of the same name. Each amount has a label field beside
 * it. The student-details, name, class, payment-details and pay labels have no value field here.
 */
package net.branoren.takyon360.models;

/**
 * The student's fee summary that comes with the LoginResponse: the amounts (numbers in text
 * form) and the labels the fee summary screen shows them with.
 */
public class FeeDetails {

    private String StudentDetailsLabel;
    private String NameLabel;
    private String ClassLabel;
    private String PaymentDetailsLabel;
    private String TotalFeeLabel;
    /**
     * The amounts are strings, so any arithmetic first needs parsing, and parsing a null or empty
     * one throws.
     */
    private String TotalFee;
    private String TotalDiscountLabel;
    private String TotalDiscount;
    private String TotalPaidLabel;
    private String TotalPaid;
    private String TotalPayableLabel;
    /**
     * TotalPayable and CurrentDue are taken as the server sends them; nothing here derives them
     * from the other totals.
     */
    private String TotalPayable;
    private String CurrentDueLabel;
    private String CurrentDue;
    /**
     * PayLabel and PayAmountLabel have no matching amount field in this object.
     */
    private String PayLabel;
    private String PayAmountLabel;

    public String getStudentDetailsLabel() {
        return StudentDetailsLabel;
    }

    public String getNameLabel() {
        return NameLabel;
    }

    public String getClassLabel() {
        return ClassLabel;
    }

    public String getPaymentDetailsLabel() {
        return PaymentDetailsLabel;
    }

    public String getTotalFeeLabel() {
        return TotalFeeLabel;
    }

    public String getTotalFee() {
        return TotalFee;
    }

    public String getTotalDiscountLabel() {
        return TotalDiscountLabel;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public String getTotalPaidLabel() {
        return TotalPaidLabel;
    }

    public String getTotalPaid() {
        return TotalPaid;
    }

    public String getTotalPayableLabel() {
        return TotalPayableLabel;
    }

    public String getTotalPayable() {
        return TotalPayable;
    }

    public String getCurrentDueLabel() {
        return CurrentDueLabel;
    }

    public String getCurrentDue() {
        return CurrentDue;
    }

    public String getPayLabel() {
        return PayLabel;
    }

    public String getPayAmountLabel() {
        return PayAmountLabel;
    }
}
