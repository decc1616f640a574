/*
 * Plain data holder for one row of SYNCHRONISATIONS__HISTORY. Synchronisations_HistoryDao builds
 * it with the ten-argument constructor when reading and reads it back through the getters when
 * binding. All date values are kept as text, so any ordering by them is by string.
 */
package com.app.android.homepad.pro.dao;
/**
 * Entity mapped to table SYNCHRONISATIONS__HISTORY: one upload to the server; reportsInfo is the
 * JSON list of the reports it carried.
 */
public class Synchronisations_History {

    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private String syncTransactionId;
    private String reportsInfo;
    private String requestId;
    private String userId;
    private String userName;
    private String syncedDate;
    private String dateOfUpload;
    private String date_of_creation;
    private String date_of_modification;

    /**
     * Leaves every field null, so an insert through the DAO writes NULL into every column and gets
     * a generated _id.
     */
    public Synchronisations_History() {
    }

    /**
     * Argument order matches the table's column order, which the DAO's readEntity relies on when
     * it passes cursor values positionally.
     */
    public Synchronisations_History(Long id, String syncTransactionId, String reportsInfo, String requestId, String userId, String userName, String syncedDate, String dateOfUpload, String date_of_creation, String date_of_modification) {
        this.id = id;
        this.syncTransactionId = syncTransactionId;
        this.reportsInfo = reportsInfo;
        this.requestId = requestId;
        this.userId = userId;
        this.userName = userName;
        this.syncedDate = syncedDate;
        this.dateOfUpload = dateOfUpload;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSyncTransactionId() {
        return syncTransactionId;
    }

    public void setSyncTransactionId(String syncTransactionId) {
        this.syncTransactionId = syncTransactionId;
    }

    public String getReportsInfo() {
        return reportsInfo;
    }

    public void setReportsInfo(String reportsInfo) {
        this.reportsInfo = reportsInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSyncedDate() {
        return syncedDate;
    }

    public void setSyncedDate(String syncedDate) {
        this.syncedDate = syncedDate;
    }

    public String getDateOfUpload() {
        return dateOfUpload;
    }

    public void setDateOfUpload(String dateOfUpload) {
        this.dateOfUpload = dateOfUpload;
    }

    public String getDate_of_creation() {
        return date_of_creation;
    }

    public void setDate_of_creation(String date_of_creation) {
        this.date_of_creation = date_of_creation;
    }

    public String getDate_of_modification() {
        return date_of_modification;
    }

    public void setDate_of_modification(String date_of_modification) {
        this.date_of_modification = date_of_modification;
    }

}
