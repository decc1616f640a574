/*
 * Holds one history record as a mutable bean: transactioId, creation and upload dates kept as
 * plain strings, and an integer count, with no validation in the setters.
 */
package com.app.android.homepad.pro.helper;

public class HistoryClass {

    private String transactioId;
    private String dateOfCreation;
    private String dateOfUpload;
    /**
     * Defaults to 0 until setCount is called; the date fields and transactioId default to null.
     */
    private int count;

    public String getTransactioId() {
        return transactioId;
    }

    public void setTransactioId(String transactioId) {
        this.transactioId = transactioId;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public String getDateOfUpload() {
        return dateOfUpload;
    }

    public void setDateOfUpload(String dateOfUpload) {
        this.dateOfUpload = dateOfUpload;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
