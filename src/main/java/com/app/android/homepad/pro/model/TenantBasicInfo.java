/*
 * Holds a tenant's display fields as plain values; every getter returns its field unchanged. Two
 * accessors differ from their field names: getTypeRef returns title, and getRetRef returns the
 * value stored by setRef.
 */
package com.app.android.homepad.pro.model;

/**
 * What the report lists, PDFs and pagers show of a tenant. The title is the tenant type's text.
 */
public class TenantBasicInfo {

    private String title;
    private String name;
    private String zipCity;
    private String email;
    /**
     * Integer, not int, so a missing type is null rather than 0; callers must check for null
     * before unboxing.
     */
    private Integer type;
    private String tell;
    private String mobile;
    private String address;
    /**
     * Written only by setRef and read only by getRetRef.
     */
    private String ref;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipCity() {
        return zipCity;
    }

    public void setZipCity(String zipCity) {
        this.zipCity = zipCity;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /** The tenant type as shown in a list row. */
    public String getTypeRef() {
        // Returns the same field as getTitle, so setTitle changes both.
        return title;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRetRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
