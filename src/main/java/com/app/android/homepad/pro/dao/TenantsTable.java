/*
 * Plain data holder for one TENANTS_TABLE row. The no-argument constructor starts the two flags at
 * true and the name and contact texts at an empty string. The twenty-argument constructor
 * overwrites every stored field with its arguments, so a null argument ends up as null in that
 * field. emailEmpty is the only field that is not a constructor argument, and it keeps Java's
 * default of false until set.
 */
package com.app.android.homepad.pro.dao;
/**
 * Entity mapped to table TENANTS_TABLE: one tenant of a report. emailEmpty is not stored. Text fields
 * a form leaves untouched start empty: the PDF boxes compare them with equals("").
 */
public class TenantsTable {

    private Long id;
    private String type_ref_code;
    private Integer type;
    private String date_entered;
    /**
     * True for a tenant made with the no-argument constructor; the full constructor may replace it
     * with null.
     */
    private Boolean is_signing = true;
    private Boolean is_present = true;
    /**
     * Field initializers run before any constructor body, so the full constructor's assignments
     * replace these defaults.
     */
    private String last_name = "";
    private String first_name = "";
    private String telephone_number = "";
    private String mobile_number = "";
    private String email_id = "";
    private String zipcode = "";
    private String city = "";
    private String address = "";
    private String reference = "";
    private String miscellaneous = "";
    /**
     * No default: the two dates, raw_data_size and uuid are null until set.
     */
    private String date_of_creation;
    private String date_of_modification;
    private String raw_data_size;
    private String uuid;
    /**
     * Not a constructor argument, so only setEmailEmpty changes it from false.
     */
    private boolean emailEmpty;

    public TenantsTable() {
    }

    /**
     * Argument order follows the stored column order. Every argument is assigned as given, with no
     * conversion of null to an empty string.
     */
    public TenantsTable(Long id, String type_ref_code, Integer type, String date_entered, Boolean is_signing, Boolean is_present, String last_name, String first_name, String telephone_number, String mobile_number, String email_id, String zipcode, String city, String address, String reference, String miscellaneous, String date_of_creation, String date_of_modification, String raw_data_size, String uuid) {
        this.id = id;
        this.type_ref_code = type_ref_code;
        this.type = type;
        this.date_entered = date_entered;
        this.is_signing = is_signing;
        this.is_present = is_present;
        this.last_name = last_name;
        this.first_name = first_name;
        this.telephone_number = telephone_number;
        this.mobile_number = mobile_number;
        this.email_id = email_id;
        this.zipcode = zipcode;
        this.city = city;
        this.address = address;
        this.reference = reference;
        this.miscellaneous = miscellaneous;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.raw_data_size = raw_data_size;
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType_ref_code() {
        return type_ref_code;
    }

    public void setType_ref_code(String type_ref_code) {
        this.type_ref_code = type_ref_code;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDate_entered() {
        return date_entered;
    }

    public void setDate_entered(String date_entered) {
        this.date_entered = date_entered;
    }

    /**
     * Returns the boxed value, which may be null after the full constructor; unboxing it straight
     * into a boolean would then throw a NullPointerException.
     */
    public Boolean getIs_signing() {
        return is_signing;
    }

    public void setIs_signing(Boolean is_signing) {
        this.is_signing = is_signing;
    }

    public Boolean getIs_present() {
        return is_present;
    }

    public void setIs_present(Boolean is_present) {
        this.is_present = is_present;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getTelephone_number() {
        return telephone_number;
    }

    public void setTelephone_number(String telephone_number) {
        this.telephone_number = telephone_number;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getMiscellaneous() {
        return miscellaneous;
    }

    public void setMiscellaneous(String miscellaneous) {
        this.miscellaneous = miscellaneous;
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

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    /**
     * The accessors for uuid are spelled getUUID and setUUID rather than following the field name.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public boolean isEmailEmpty() {
        return emailEmpty;
    }

    public void setEmailEmpty(boolean emailEmpty) {
        this.emailEmpty = emailEmpty;
    }

}
