/*
 * Holds one credit usage record: a local id, a unique id, the web user, the amount consumed, when
 * it was used and for which report, a token, and whether it has been sent to the web. It is a
 * plain value object with no logic. Every field is boxed or a String, so any of them can be null
 * until set.
 */
package com.app.android.homepad.pro.dao;

public class CreditUsageTracker {

    /**
     * Boxed, so unlike the primitive key of Company_Configuration it can be null.
     */
    private Long id;

    /// <summary>
    /// Unique ID for every credit usage
    /// </summary>
    private String creditUniqueId;

    /// <summary>
    /// Web user id
    /// </summary>
    private Integer proUserId;



    /// <summary>
    ///  Consumed value
    /// </summary>
    private Float consumedValue;

    /// <summary>
    /// Device date, time and timezone
    /// </summary>
    private String usedDate;

    /// <summary>
    /// What kind of report it is (entry, control, draft)
    /// </summary>
    private Integer reportType;

    /// <summary>
    /// Which report was used (entryId, controlId, draftId)
    /// </summary>
    private String reportId;

    /// <summary>
    /// Report description
    /// </summary>
    private String reportDescription;

    /**
     * Package-private, unlike the other fields, so classes in this package can read and write it
     * without going through the accessors.
     */
    String token;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /// <summary>
    /// Whether this record was sent to the web for synchronization
    /// </summary>
    private Boolean isSyncedToWeb;

    /**
     * Leaves every field null.
     */
    public CreditUsageTracker() {
    }

    /**
     * Sets only the id. Every other field stays null.
     */
    public CreditUsageTracker(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order except token, which comes last. Every value is stored as given,
     * with no checks.
     */
    public CreditUsageTracker(Long id, String creditUniqueId, Integer proUserId, Float consumedValue, String usedDate, Integer reportType, String reportId, String reportDescription, Boolean isSyncedToWeb, String token) {
        this.id = id;
        this.creditUniqueId = creditUniqueId;
        this.proUserId = proUserId;
        this.consumedValue = consumedValue;
        this.usedDate = usedDate;
        this.reportType = reportType;
        this.reportId = reportId;
        this.reportDescription = reportDescription;
        this.isSyncedToWeb = isSyncedToWeb;
        this.token=token;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreditUniqueId() {
        return creditUniqueId;
    }

    public void setCreditUniqueId(String creditUniqueId) {
        this.creditUniqueId = creditUniqueId;
    }

    public Integer getProUserId() {
        return proUserId;
    }

    public void setProUserId(Integer proUserId) {
        this.proUserId = proUserId;
    }

    public Float getConsumedValue() {
        return consumedValue;
    }

    public void setConsumedValue(Float consumedValue) {
        this.consumedValue = consumedValue;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public Integer getReportType() {
        return reportType;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportDescription() {
        return reportDescription;
    }

    public void setReportDescription(String reportDescription) {
        this.reportDescription = reportDescription;
    }

    /**
     * Returns null when the sync state was never set. Unboxing that null into a primitive boolean
     * throws NullPointerException.
     */
    public Boolean getIsSyncedToWeb() {
        return isSyncedToWeb;
    }

    public void setIsSyncedToWeb(Boolean isSyncedToWeb) {
        this.isSyncedToWeb = isSyncedToWeb;
    }
}
