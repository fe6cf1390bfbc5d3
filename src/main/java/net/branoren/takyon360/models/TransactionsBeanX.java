/*
 * Holds three text fields, Date, Day and Type, each kept as a raw String with plain getters and
 * setters and no parsing or checks.
 */
package net.branoren.takyon360.models;

public class TransactionsBeanX {

    private String Date;
    private String Day;
    private String Type;

    public String getDate() {
        return Date;
    }

    public void setDate(String value) {
        this.Date = value;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String value) {
        this.Day = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }
}
