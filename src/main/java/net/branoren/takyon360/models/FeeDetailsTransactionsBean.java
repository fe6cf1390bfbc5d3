/*
 * Holds one fee transaction row as three Strings, date, fee and amount, filled by Gson from keys
 * of the same names.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

public class FeeDetailsTransactionsBean {

    private String Date;
    private String Fee;
    /**
     * Amount is text, not a number, so any arithmetic needs parsing first.
     */
    private String Amount;

    /**
     * Parses a single transaction object; inside FeeDetailsResponse, Gson builds these directly
     * without calling this method.
     */
    public static FeeDetailsTransactionsBean fromJson(String json){
        return new Gson().fromJson(json, FeeDetailsTransactionsBean.class);
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String Fee) {
        this.Fee = Fee;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
}
