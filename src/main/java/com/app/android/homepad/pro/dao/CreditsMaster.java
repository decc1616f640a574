/*
 * Holds one record's values in boxed fields, each with a getter and setter, and has no logic of
 * its own; every field, the id included, is null until a constructor or setter fills it.
 */
package com.app.android.homepad.pro.dao;

public class CreditsMaster {

    private Long id;
    private String CreditUniqueId;
    private Float CurrentValue;
    private Boolean isUpdatedStatusToWeb;
    private String UpdatedToWebDate;
    private String validity;
    private Boolean isgeneratedinandroid;
    private String dateOfModification;
    private String dateOfCreation;
    /**
     * token has package-private access, unlike the other fields, and code outside the package
     * reaches it only through getToken and setToken. No constructor sets it, so it stays null
     * until setToken is called.
     */
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Leaves every field null; callers fill the record through the setters afterwards.
     */
    public CreditsMaster() {
    }

    /**
     * Sets only id and leaves the other fields null, e.g. new CreditsMaster(7L) gives getId() 7
     * and getCurrentValue() null.
     */
    public CreditsMaster(Long id) {
        this.id = id;
    }

    /**
     * Assigns its nine arguments to the same-named fields in order, and token is not among them.
     * The argument types are boxed, so any of them may be null and is stored as given.
     */
    public CreditsMaster(Long id, String CreditUniqueId, Float CurrentValue, Boolean isUpdatedStatusToWeb,
            String UpdatedToWebDate, String validity, Boolean isgeneratedinandroid,
            String dateOfModification, String dateOfCreation) {
        this.id = id;
        this.CreditUniqueId = CreditUniqueId;
        this.CurrentValue = CurrentValue;
        this.isUpdatedStatusToWeb = isUpdatedStatusToWeb;
        this.UpdatedToWebDate = UpdatedToWebDate;
        this.validity = validity;
        this.isgeneratedinandroid = isgeneratedinandroid;
        this.dateOfModification = dateOfModification;
        this.dateOfCreation = dateOfCreation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreditUniqueId() {
        return CreditUniqueId;
    }

    public void setCreditUniqueId(String CreditUniqueId) {
        this.CreditUniqueId = CreditUniqueId;
    }

    /**
     * Returns a boxed Float, so unboxing the value of a record where it was never set throws
     * NullPointerException.
     */
    public Float getCurrentValue() {
        return CurrentValue;
    }

    public void setCurrentValue(Float CurrentValue) {
        this.CurrentValue = CurrentValue;
    }

    public Boolean getIsUpdatedStatusToWeb() {
        return isUpdatedStatusToWeb;
    }

    public void setIsUpdatedStatusToWeb(Boolean isUpdatedStatusToWeb) {
        this.isUpdatedStatusToWeb = isUpdatedStatusToWeb;
    }

    public String getUpdatedToWebDate() {
        return UpdatedToWebDate;
    }

    public void setUpdatedToWebDate(String UpdatedToWebDate) {
        this.UpdatedToWebDate = UpdatedToWebDate;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public Boolean getIsgeneratedinandroid() {
        return isgeneratedinandroid;
    }

    public void setIsgeneratedinandroid(Boolean isgeneratedinandroid) {
        this.isgeneratedinandroid = isgeneratedinandroid;
    }

    public String getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(String dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

}
