/*
 * Holds one row of the FI_CLEANING_CONFIGURATION table as plain fields with getters and setters;
 * FI_cleaning_configurationDao reads and writes it. The full constructor takes the eleven values
 * in the table's column order, which is how the DAO builds an entity from a cursor row. Every
 * field is a wrapper type, so null stands for a NULL column.
 */
package com.app.android.homepad.pro.dao;

public class FI_cleaning_configuration {

    /**
     * Row key; null until insert, after which the DAO stores the generated row id here.
     */
    private Long id;
    /**
     * Stored in the FI_ID column, which the DAO's finder methods filter on.
     */
    private Integer FI_id;
    private String ref_code;
    private String remark;
    private String selected_date;
    private String date_of_creation;
    private String date_of_modification;
    private Integer external_clean_item_ref_id;
    private String raw_data_size;

    /**
     * Stored in columns named UUID and PARENT_UUID, as the DAO's Properties define, not in columns
     * named after the fields.
     */
    private String cleaning_configuration_uuid;
    private String parent_cleaning_configuration_uuid;

    public String getCleaning_configuration_uuid() {
        return cleaning_configuration_uuid;
    }

    public void setCleaning_configuration_uuid(String cleaning_configuration_uuid) {
        this.cleaning_configuration_uuid = cleaning_configuration_uuid;
    }

    public String getParent_cleaning_configuration_uuid() {
        return parent_cleaning_configuration_uuid;
    }

    public void setParent_cleaning_configuration_uuid(String parent_cleaning_configuration_uuid) {
        this.parent_cleaning_configuration_uuid = parent_cleaning_configuration_uuid;
    }

    /**
     * Leaves every field null, including id, so SQLite assigns the key when the entity is
     * inserted.
     */
    public FI_cleaning_configuration() {
    }

    public FI_cleaning_configuration(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow column ordinals 0 to 10, with the two uuid values last even though their
     * fields are declared earlier; reordering them would mismatch the DAO's readEntity call.
     */
    public FI_cleaning_configuration(Long id, Integer FI_id, String ref_code, String remark, String selected_date, String date_of_creation, String date_of_modification, Integer external_clean_item_ref_id, String raw_data_size, String cleaning_configuration_uuid, String parent_cleaning_configuration_uuid) {
        this.id = id;
        this.FI_id = FI_id;
        this.ref_code = ref_code;
        this.remark = remark;
        this.selected_date = selected_date;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.external_clean_item_ref_id = external_clean_item_ref_id;
        this.raw_data_size = raw_data_size;
        this.cleaning_configuration_uuid = cleaning_configuration_uuid;
        this.parent_cleaning_configuration_uuid = parent_cleaning_configuration_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFI_id() {
        return FI_id;
    }

    public void setFI_id(Integer FI_id) {
        this.FI_id = FI_id;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSelected_date() {
        return selected_date;
    }

    public void setSelected_date(String selected_date) {
        this.selected_date = selected_date;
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

    public Integer getExternal_clean_item_ref_id() {
        return external_clean_item_ref_id;
    }

    public void setExternal_clean_item_ref_id(Integer external_clean_item_ref_id) {
        this.external_clean_item_ref_id = external_clean_item_ref_id;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

}
