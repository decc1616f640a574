/*
 * Holds one flat cleaning configuration record in memory: plain fields with getters and setters,
 * plus a list of PI_configured_cleaning_categories attached to it. Every constructor creates that
 * list empty, so getAllConfiguredList never returns null. Callers add or remove categories through
 * the helper methods, and nothing in this class fills the list from the database.
 */
package com.app.android.homepad.pro.dao;

import java.util.ArrayList;

public class PI_flat_cleaning_configuration {

    private Long id;
    private Long handover_id;
    private String flat_cleaning_level;
    private String clean_image_1;
    private String clean_image_1_comment;
    private String clean_image_2;
    private String clean_image_2_comment;
    private String clean_image_3;
    private String clean_image_3_comment;
    private String chargetype;
    private String remarks;
    private Integer external_category_ref_id;
    /**
     * A primitive int, so unlike the other fields it cannot be null. It is 0 after the no-argument
     * and id-only constructors.
     */
    private int charge;
    /**
     * Starts as the string "0" for the first two constructors. The full constructor overwrites it
     * with whatever is passed, including null.
     */
    private String raw_data_size="0";
    private String fcc_uuid;
    private String parent_fcc_uuid;
    /**
     * Owned by this object and never replaced after construction. Callers change its contents only
     * through the methods below.
     */
    private ArrayList<PI_configured_cleaning_categories> configuredCleaningCategoriesList;

    /**
     * Leaves every field null except the empty list, charge at 0 and raw_data_size at "0".
     */
    public PI_flat_cleaning_configuration() {
        configuredCleaningCategoriesList =new ArrayList<>() ;
    }

    /**
     * Sets only the id. The other fields keep the same defaults as the no-argument constructor.
     */
    public PI_flat_cleaning_configuration(Long id) {
        this.id = id;
        configuredCleaningCategoriesList =new ArrayList<>() ;
    }

    /**
     * Arguments are positional, so callers must keep this exact order. The category list always
     * starts empty here, whatever the arguments.
     */
    public PI_flat_cleaning_configuration(Long id, Long handover_id, String flat_cleaning_level, String clean_image_1, String clean_image_1_comment, String clean_image_2, String clean_image_2_comment, String clean_image_3, String clean_image_3_comment, String chargetype, String remarks, Integer external_category_ref_id,int charge,String raw_data_size,String fcc_uuid,String parent_fcc_uuid) {
        this.id = id;
        this.handover_id = handover_id;
        this.flat_cleaning_level = flat_cleaning_level;
        this.clean_image_1 = clean_image_1;
        this.clean_image_1_comment = clean_image_1_comment;
        this.clean_image_2 = clean_image_2;
        this.clean_image_2_comment = clean_image_2_comment;
        this.clean_image_3 = clean_image_3;
        this.clean_image_3_comment = clean_image_3_comment;
        this.chargetype = chargetype;
        this.remarks = remarks;
        this.external_category_ref_id = external_category_ref_id;
        configuredCleaningCategoriesList =new ArrayList<>();
        // Replaces the "0" default, so passing null leaves raw_data_size null.
        this.raw_data_size=raw_data_size;
        this.charge=charge;
        this.fcc_uuid=fcc_uuid;
        this.parent_fcc_uuid=parent_fcc_uuid;
    }

    public String getFcc_uuid() {
        return this.fcc_uuid;
    }

    public void setFcc_uuid(String fcc_uuid) {
        this.fcc_uuid = fcc_uuid;
    }

    public String getParent_fcc_uuid() {
        return this.parent_fcc_uuid;
    }

    public void setParent_fcc_uuid(String parent_fcc_uuid) {
        this.parent_fcc_uuid = parent_fcc_uuid;
    }

    public String getRaw_data_size() {
        return this.raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHandover_id() {
        return this.handover_id;
    }

    public void setHandover_id(Long handover_id) {
        this.handover_id = handover_id;
    }

    public String getFlat_cleaning_level() {
        return this.flat_cleaning_level;
    }

    public void setFlat_cleaning_level(String flat_cleaning_level) {
        this.flat_cleaning_level = flat_cleaning_level;
    }

    public String getClean_image_1() {
        return this.clean_image_1;
    }

    public void setClean_image_1(String clean_image_1) {
        this.clean_image_1 = clean_image_1;
    }

    public String getClean_image_1_comment() {
        return this.clean_image_1_comment;
    }

    public void setClean_image_1_comment(String clean_image_1_comment) {
        this.clean_image_1_comment = clean_image_1_comment;
    }

    public String getClean_image_2() {
        return this.clean_image_2;
    }

    public void setClean_image_2(String clean_image_2) {
        this.clean_image_2 = clean_image_2;
    }

    public String getClean_image_2_comment() {
        return this.clean_image_2_comment;
    }

    public void setClean_image_2_comment(String clean_image_2_comment) {
        this.clean_image_2_comment = clean_image_2_comment;
    }

    public String getClean_image_3() {
        return this.clean_image_3;
    }

    public void setClean_image_3(String clean_image_3) {
        this.clean_image_3 = clean_image_3;
    }

    public String getClean_image_3_comment() {
        return this.clean_image_3_comment;
    }

    public void setClean_image_3_comment(String clean_image_3_comment) {
        this.clean_image_3_comment = clean_image_3_comment;
    }

    public String getChargetype() {
        return this.chargetype;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getExternal_category_ref_id() {
        return this.external_category_ref_id;
    }

    public void setExternal_category_ref_id(Integer external_category_ref_id) {
        this.external_category_ref_id = external_category_ref_id;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this object.
     */
    public ArrayList<PI_configured_cleaning_categories> getAllConfiguredList(){
        return configuredCleaningCategoriesList;
    }

    /**
     * Appends at the end. Duplicates are allowed, because ArrayList does not check them.
     */
    public void addConfigedCleaningCategory(PI_configured_cleaning_categories pi_configured_cleaning_category){
        configuredCleaningCategoriesList.add(pi_configured_cleaning_category);
    }

    /**
     * The int parameter selects removal by index, and later elements shift down by one. An index
     * outside 0 to size minus 1 throws IndexOutOfBoundsException.
     */
    public void deleteConfiguredCleaningCategory(int position){
        configuredCleaningCategoriesList.remove(position);
    }

    /**
     * Removes the first element that equals() matches, and does nothing if there is none. Passing
     * an object rather than an int is what selects this overload.
     */
    public void deleteConfiguredCleaningCategory(PI_configured_cleaning_categories pi_configured_cleaning_category){
        configuredCleaningCategoriesList.remove(pi_configured_cleaning_category);
    }

    /**
     * Stored as a primitive, so there is no way to mark the charge as unset other than with a
     * value such as 0.
     */
    public void setCharge(int charge) {
        this.charge=charge;
    }

    public int getCharge() {
        return charge;
    }
}
