/*
 * Models one page of a digital-resources listing: a status, a label, counts, pagination figures,
 * and the page's items as CategoryItemsBean objects. fromJson fills it from a reply string with
 * Gson, matching each capitalised field to the JSON key of the same name. It has no toString
 * override, so printing it does not give JSON.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DigitalResourceListResponse {

    private int StatusCode;
    private String StatusMessage;
    private String DigitalResourcesLabel;
    /**
     * Count fields are ints that default to 0 when absent, so a missing total reads the same as a
     * total of zero.
     */
    private int MessageTotalCount;
    private int MessageListCurrentCount;
    /**
     * PaginationNumber, PaginationTotalNumber and PaginationStartFrom are taken as sent; nothing
     * here checks that the page number lies within the total.
     */
    private int PaginationNumber;
    private int PaginationTotalNumber;
    private int PaginationStartFrom;
    /**
     * Each element is parsed into a CategoryItemsBean, including its nested link and attachment
     * lists.
     */
    private ArrayList<CategoryItemsBean> CategoryItems;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public String getDigitalResourcesLabel() {
        return DigitalResourcesLabel;
    }

    public void setDigitalResourcesLabel(String digitalResourcesLabel) {
        DigitalResourcesLabel = digitalResourcesLabel;
    }

    public int getMessageTotalCount() {
        return MessageTotalCount;
    }

    public void setMessageTotalCount(int messageTotalCount) {
        MessageTotalCount = messageTotalCount;
    }

    public int getMessageListCurrentCount() {
        return MessageListCurrentCount;
    }

    public void setMessageListCurrentCount(int messageListCurrentCount) {
        MessageListCurrentCount = messageListCurrentCount;
    }

    public int getPaginationNumber() {
        return PaginationNumber;
    }

    public void setPaginationNumber(int paginationNumber) {
        PaginationNumber = paginationNumber;
    }

    public int getPaginationTotalNumber() {
        return PaginationTotalNumber;
    }

    public void setPaginationTotalNumber(int paginationTotalNumber) {
        PaginationTotalNumber = paginationTotalNumber;
    }

    public int getPaginationStartFrom() {
        return PaginationStartFrom;
    }

    public void setPaginationStartFrom(int paginationStartFrom) {
        PaginationStartFrom = paginationStartFrom;
    }

    public ArrayList<CategoryItemsBean> getCategoryItems() {
        return CategoryItems;
    }

    public void setCategoryItems(ArrayList<CategoryItemsBean> categoryItems) {
        CategoryItems = categoryItems;
    }

    /**
     * Default Gson: unknown keys are skipped, absent keys keep defaults, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static DigitalResourceListResponse fromJson(String json){
        return new Gson().fromJson(json, DigitalResourceListResponse.class);
    }

}
