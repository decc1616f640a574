/*
 * Plain holder for one defect row: title, description, who pays the charge and the charge amount,
 * all kept as strings, plus a float height.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

public class PIListPDF {

    /**
     * Starts at 0 and changes only through setDefect_height; neither constructor assigns it.
     */
    private float defect_height;
    private String defect_title;
    private String defect_desc ;
    private String	charge_paid_by  ;
    private String	charge_amount ;

    public float getDefect_height() {
        return defect_height;
    }

    public void setDefect_height(float defect_height) {
        this.defect_height = defect_height;
    }

    /**
     * Stores the four strings as given, with no null or empty checks; the no-argument constructor
     * leaves them all null until the setters run.
     */
    public PIListPDF(String defect_title, String defect_desc, String charge_paid_by, String charge_amount) {

        this.defect_title = defect_title;
        this.defect_desc = defect_desc;
        this.charge_paid_by = charge_paid_by;
        this.charge_amount = charge_amount;
    }

    public PIListPDF() {
    }

    public String getDefect_title() {
        return defect_title;
    }

    public void setDefect_title(String defect_title) {
        this.defect_title = defect_title;
    }

    public String getDefect_desc() {
        return defect_desc;
    }

    public void setDefect_desc(String defect_desc) {
        this.defect_desc = defect_desc;
    }

    public String getCharge_paid_by() {
        return charge_paid_by;
    }

    public void setCharge_paid_by(String charge_paid_by) {
        this.charge_paid_by = charge_paid_by;
    }

    public String getCharge_amount() {
        return charge_amount;
    }

    public void setCharge_amount(String charge_amount) {
        this.charge_amount = charge_amount;
    }
}
