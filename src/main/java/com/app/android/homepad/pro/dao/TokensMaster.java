/*
 * Holds one token record as plain data: an optional id, the token string, two uuid references, a
 * credit count and three dates kept as strings, each with a get and set pair and no logic beyond
 * assignment.
 */
package com.app.android.homepad.pro.dao;

public class TokensMaster {

    /**
     * Every field has a reference type, so any of them, credits_count included, can be null;
     * unboxing a null getCredits_count() into a long throws a NullPointerException.
     */
    private Long id;
    private String token;
    private String partner_uuid;
    private String customer_uuid;
    private Long credits_count;
    private String expiry_date;
    private String date_of_creation;
    private String date_of_modification;

    public TokensMaster() {
    }

    public TokensMaster(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order, and all eight are stored as given, with no
     * parsing of expiry_date or the other date strings.
     */
    public TokensMaster(Long id, String token, String partner_uuid, String customer_uuid, Long credits_count, String expiry_date, String date_of_creation, String date_of_modification) {
        this.id = id;
        this.token = token;
        this.partner_uuid = partner_uuid;
        this.customer_uuid = customer_uuid;
        this.credits_count = credits_count;
        this.expiry_date = expiry_date;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPartner_uuid() {
        return partner_uuid;
    }

    public void setPartner_uuid(String partner_uuid) {
        this.partner_uuid = partner_uuid;
    }

    public String getCustomer_uuid() {
        return customer_uuid;
    }

    public void setCustomer_uuid(String customer_uuid) {
        this.customer_uuid = customer_uuid;
    }

    public Long getCredits_count() {
        return credits_count;
    }

    public void setCredits_count(Long credits_count) {
        this.credits_count = credits_count;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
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
