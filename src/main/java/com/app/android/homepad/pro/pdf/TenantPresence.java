/*
 * Holds a present tenant's first name, last name and type as plain strings with no checks; here
 * the tenant type is text, not an Integer code like the type in TenantBasicInfo.
 */
package com.app.android.homepad.pro.pdf;

/**
 * A tenant present at the handover, as listed on the PDF signature page.
 */
public class TenantPresence {

    private String firstName;
    private String lastName;
    private String tenantType;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }
}
