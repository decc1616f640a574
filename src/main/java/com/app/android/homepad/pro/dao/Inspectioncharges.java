package com.app.android.homepad.pro.dao;

/**
 * A charge picked for a furniture-inventory remark before it is stored, as JSON, in the remark's
 * charge_type (see FiSelectedItemsAdapter). charge_for is 0 for the tenant and 3 for the owner.
 */
public class Inspectioncharges {

    private String charge_type;
    private String charge_amount;
    private Integer charge_for;
    private String date_of_creation;
    private String date_of_modification;

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getCharge_amount() {
        return charge_amount;
    }

    public void setCharge_amount(String charge_amount) {
        this.charge_amount = charge_amount;
    }

    public Integer getCharge_for() {
        return charge_for;
    }

    public void setCharge_for(Integer charge_for) {
        this.charge_for = charge_for;
    }

    public void setDate_of_creation(String date_of_creation) {
        this.date_of_creation = date_of_creation;
    }

    public void setDate_of_modification(String date_of_modification) {
        this.date_of_modification = date_of_modification;
    }
}
