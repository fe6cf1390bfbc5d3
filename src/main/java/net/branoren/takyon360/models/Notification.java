package net.branoren.takyon360.models;

/**
 * One unread notification of the signed-in user, as LoginResponse lists them. Type names what it
 * is about (GAL, HTML, INTM, NWS, HMW, BUS) and Id the thing; for GAL, cat_id is the image URL.
 * Date is "yyyy-MM-dd HH:mm:ss.S".
 */
public class Notification {

    private String Id;
    private String Title;
    private String Details;
    private String Date;
    private String Type;
    private String cat_id;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDetails() {
        return Details;
    }

    public String getDate() {
        return Date;
    }

    public String getType() {
        return Type;
    }

    public String getCat_id() {
        return cat_id;
    }
}
