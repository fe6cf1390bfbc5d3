/*
 * Holds a message-detail reply decoded by Gson. fromJson matches each JSON key to the field with
 * the same capitalized name, so StatusCode, the label strings and the MessageList array fill
 * directly. Every getter and setter only reads or replaces one field, with no checks.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

public class MessageDetailsResponse {
   /**
    * Stays 0 when the key is absent, so a sent 0 cannot be told apart from a missing code.
    */
   private int  StatusCode;
   private String  StatusMessage;
   private String  ReplyLabel;
   private String  ReplyAllLabel;
   private String  ForwardMailLabel;
   private String  MarkAsReadLabel;
   private String  MarkAsUneadLabel;
   private String  DeleteLabel;
   private String  AttachmentLabel;
   /**
    * Null, not empty, when the reply has no MessageList key; each element is built in the same
    * Gson pass from MessageList's own fields.
    */
   private MessageList  [] MessageList;


    public int getStatusCode() {
        return StatusCode;
    }
    public void setStatusCode(int value) {
         this.StatusCode = value;
    }

    public String getAttachmentLabel() {
        return AttachmentLabel;
    }
    public void setAttachmentLabel(String value) {
         this.AttachmentLabel = value;
    }

    public String getMarkAsUneadLabel() {
        return MarkAsUneadLabel;
    }
    public void setMarkAsUneadLabel(String value) {
         this.MarkAsUneadLabel = value;
    }

    public String getMarkAsReadLabel() {
        return MarkAsReadLabel;
    }
    public void setMarkAsReadLabel(String value) {
         this.MarkAsReadLabel = value;
    }

    public String getReplyAllLabel() {
        return ReplyAllLabel;
    }
    public void setReplyAllLabel(String value) {
         this.ReplyAllLabel = value;
    }

    public String getForwardMailLabel() {
        return ForwardMailLabel;
    }
    public void setForwardMailLabel(String value) {
         this.ForwardMailLabel = value;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }
    public void setStatusMessage(String value) {
         this.StatusMessage = value;
    }

    public String getDeleteLabel() {
        return DeleteLabel;
    }
    public void setDeleteLabel(String value) {
         this.DeleteLabel = value;
    }

    public MessageList[] getMessageList() {
        return MessageList;
    }
    public void setMessageList(MessageList[] value) {
         this.MessageList = value;
    }

    public String getReplyLabel() {
        return ReplyLabel;
    }
    public void setReplyLabel(String value) {
         this.ReplyLabel = value;
    }


    /**
     * Builds a new Gson on each call; a key missing from the text leaves its field at null or 0,
     * and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static MessageDetailsResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, MessageDetailsResponse.class);
    }
}
