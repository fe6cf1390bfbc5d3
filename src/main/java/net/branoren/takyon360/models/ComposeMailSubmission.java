/*
 * Gathers a mail message to send: user id, subject, body, three int flags or ids, target group
 * ids, recipients and attachments. toString serialises it to JSON with Gson's default field
 * naming, so each field name is the JSON key.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.List;

public class ComposeMailSubmission {

    private String UserId;
    private String Subject;
    private String Message;

    /**
     * Goes out as 0 when never set, since an int cannot be null; the same holds for ParentMsgId
     * and IsMobile below.
     */
    private int AttachIcon;

    private int ParentMsgId;

    private int IsMobile;

    /**
     * The list setters store the caller's list itself, so later changes to that list show up in
     * the JSON produced afterwards.
     */
    private List<Integer> GroupId;
    /**
     * Each RecipientsBean and AttachmentsBean is serialised as a nested JSON object inside its
     * array.
     */
    private List<RecipientsBean> Recipients;
    private List<AttachmentsBean> Attachments;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getAttachIcon() {
        return AttachIcon;
    }

    public void setAttachIcon(int attachIcon) {
        AttachIcon = attachIcon;
    }

    public int getParentMsgId() {
        return ParentMsgId;
    }

    public void setParentMsgId(int parentMsgId) {
        ParentMsgId = parentMsgId;
    }

    public int getIsMobile() {
        return IsMobile;
    }

    public void setIsMobile(int isMobile) {
        IsMobile = isMobile;
    }

    public List<Integer> getGroupId() {
        return GroupId;
    }

    public void setGroupId(List<Integer> groupId) {
        GroupId = groupId;
    }

    public List<RecipientsBean> getRecipients() {
        return Recipients;
    }

    public void setRecipients(List<RecipientsBean> recipients) {
        Recipients = recipients;
    }

    public List<AttachmentsBean> getAttachments() {
        return Attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        Attachments = attachments;
    }

    @Override
    public String toString() {
        // Null strings and lists are omitted from the output instead of being written as null.
        return new Gson().toJson(this);
    }

}
