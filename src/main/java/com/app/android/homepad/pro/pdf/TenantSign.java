package com.app.android.homepad.pro.pdf;

/**
 * A tenant who signs the report; the PDF gives each one a signature cell.
 */
public class TenantSign {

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
