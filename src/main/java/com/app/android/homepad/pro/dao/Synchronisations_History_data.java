/*
 * Plain data holder for one row of SYNCHRONISATIONS__HISTORY_DATA, filled and read by
 * Synchronisations_History_dataDao. The numeric references are nullable Integer, so a row can be
 * stored without them being set.
 */
package com.app.android.homepad.pro.dao;
/**
 * Entity mapped to table SYNCHRONISATIONS__HISTORY_DATA: the sync state of one report of an upload
 * (history_id is the SYNCHRONISATIONS__HISTORY _id).
 */
public class Synchronisations_History_data {

    /**
     * Null before insert; the DAO sets it to the generated row id afterwards.
     */
    private Long id;
    private Integer history_id;
    private Integer report_id;
    private Integer report_type;
    private String report_uuid;
    private String object_uuid;
    private String syncStatus;

    /**
     * All fields start null.
     */
    public Synchronisations_History_data() {
    }

    /**
     * Parameter order is the column order the DAO's readEntity uses when it passes cursor values
     * positionally.
     */
    public Synchronisations_History_data(Long id, Integer history_id, Integer report_id, Integer report_type, String report_uuid, String object_uuid, String syncStatus) {
        this.id = id;
        this.history_id = history_id;
        this.report_id = report_id;
        this.report_type = report_type;
        this.report_uuid = report_uuid;
        this.object_uuid = object_uuid;
        this.syncStatus = syncStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHistory_id() {
        return history_id;
    }

    public void setHistory_id(Integer history_id) {
        this.history_id = history_id;
    }

    public Integer getReport_id() {
        return report_id;
    }

    public void setReport_id(Integer report_id) {
        this.report_id = report_id;
    }

    public Integer getReport_type() {
        return report_type;
    }

    public void setReport_type(Integer report_type) {
        this.report_type = report_type;
    }

    public String getReport_uuid() {
        return report_uuid;
    }

    public void setReport_uuid(String report_uuid) {
        this.report_uuid = report_uuid;
    }

    public String getObject_uuid() {
        return object_uuid;
    }

    public void setObject_uuid(String object_uuid) {
        this.object_uuid = object_uuid;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

}
