/*
 * Holds one message as Gson fills it by reflection: each JSON key sets the field with the
 * identical name, including Sujbect and Class as spelled. The accessors only read or replace
 * fields, and toString turns the object back into JSON. The read and total counts come only from
 * decoding, since they have no setters.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MessageList {

    private String User;
    private String Sujbect;
    private String Message;
    /**
     * Null when the key is absent; the getter and setter hand over the list itself, so changes
     * made through getAttachments alter this object.
     */
    private ArrayList<Attachments> Attachments;
    private String Date;
    private String Division;
    private String Class;
    private String SenderID;
    private String Id;
    private Recipients Recipients;
    private String UserProfileImg;
    private String AttachIcon;
    private String SenderProfileImg;
    private String Sender;
    private String ClassLabel;
    /**
     * Stays 0 when the key is absent, so a sent 0 and a missing key look alike.
     */
    private int IsRead;
    private int ReadCount;
    private int TotalCount;


    public String getUser() {
        return User;
    }
    public void setUser(String value) {
         this.User = value;
    }

    public String getAttachIcon() {
        return AttachIcon;
    }
    public void setAttachIcon(String value) {
         this.AttachIcon = value;
    }



    public String getSujbect() {
        return Sujbect;
    }
    public void setSujbect(String value) {
         this.Sujbect = value;
    }


    public String getDate() {
        return Date;
    }
    public void setDate(String value) {
         this.Date = value;
    }

    public String getMessage() {
        return Message;
    }
    public void setMessage(String value) {
         this.Message = value;
    }


    public int getIsRead() {
        return IsRead;
    }
    public void setIsRead(int value) {
         this.IsRead = value;
    }

    public String getUserProfileImg() {
        return UserProfileImg;
    }
    public void setUserProfileImg(String value) {
         this.UserProfileImg = value;
    }


    public String getId() {
        return Id;
    }
    public void setId(String value) {
         this.Id = value;
    }


    public Recipients getRecipients() {
        return Recipients;
    }
    public void setRecipients(Recipients value) {
         this.Recipients = value;
    }


    public String getSenderProfileImg() {
        return SenderProfileImg;
    }
    public void setSenderProfileImg(String value) {
         this.SenderProfileImg = value;
    }
    public ArrayList<Attachments> getAttachments() {
        return Attachments;
    }
    public void setAttachments(ArrayList<Attachments> value) {
         this.Attachments = value;
    }

    public String getClassLabel() {
        return ClassLabel;
    }
    public void setClassLabel(String value) {
         this.ClassLabel = value;
    }



    public String getSender() {
        return Sender;
    }
    public void setSender(String value) {
         this.Sender = value;
    }

    public String getDivision() {
        return Division;
    }
    public void setDivision(String value) {
         this.Division = value;
    }


    /**
     * Named getClassName because Object.getClass() is final and cannot be redeclared; it still
     * returns the field read from the JSON key Class.
     */
    public String getClassName() {
        return Class;
    }
    public void setClass(String value) {
         this.Class = value;
    }


    public String getSenderID() {
        return SenderID;
    }
    public void setSenderID(String value) {
         this.SenderID = value;
    }

    /**
     * Gson's default toJson leaves out null fields, so a message without Recipients or Attachments
     * prints without those keys.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Set only by Gson reflection during decoding, and 0 when the key is absent.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Like TotalCount, it has no setter and is filled only when Gson decodes a message.
     */
    public int getReadCount() {
        return ReadCount;
    }
}
