/*
 * Holds one meter entry and exposes each part through a getter and setter: type code, units,
 * reading, account number, complement and remark text with list titles, snapshot path and comment,
 * external reference ids, dates, and meter and parent-meter uuids. By implementing PropertySection
 * it also carries a section title, read and written through the interface's overridden accessors.
 * selectionSpinner, counterView and sectionTitle are not constructor parameters and are set only
 * through setters.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

import java.util.List;

public class PI_meters implements PropertySection {
    /**
     * id is a boxed Long and starts null. handover_id below is a primitive long, so an unset
     * handover_id reads 0 rather than null.
     */
    private Long id;

    private long handover_id;

    private String type_ref_code;

    private String units;

    /**
     * The reading is kept as a String, so nothing here parses or validates it; for example,
     * "00123" keeps its leading zeros.
     */
    private String reading;

    private String account_number;

    private String complement;

    private String remarks;

    private String information_to_delear;

    private String remarks_list_title;

    private String complement_list_title;

    private String snapShot_path;

    private String snapShot_Comment;
    private String raw_data_size;

    /**
     * These Integer reference ids may be null, and unboxing one to int throws
     * NullPointerException.
     */
    private Integer external_metertype_ref_id;

    private Integer external_meter_complement_ref_id;

    private Integer external_meter_remark_ref_id;

    private String date_of_creation;

    private String date_of_modification;
    /**
     * selectionSpinner, counterView and sectionTitle start as null, 0 and null, and no constructor
     * sets them.
     */
    private List<String> selectionSpinner;

    private int counterView;

    private String sectionTitle;

    /**
     * These accessors appear above the declarations of meter_uuid and parent_meter_uuid. Java
     * allows this because methods can use fields declared later in the class body.
     */
    public String getMeter_uuid() {
        return meter_uuid;
    }

    public void setMeter_uuid(String meter_uuid) {
        this.meter_uuid = meter_uuid;
    }

    public String getParent_meter_uuid() {
        return parent_meter_uuid;
    }

    public void setParent_meter_uuid(String parent_meter_uuid) {
        this.parent_meter_uuid = parent_meter_uuid;
    }

    /**
     * meter_uuid, parent_meter_uuid and customField are filled by the last three parameters of the
     * long constructor, in that order.
     */
    private String meter_uuid;
    private String parent_meter_uuid;
    private String customField;

    /**
     * Returns the stored reference, which can be null because nothing in this class creates a list
     * for it.
     */
    public List<String> getSelectionSpinner() {
        return selectionSpinner;
    }

    public void setSelectionSpinner(List<String> selectionSpinner) {
        this.selectionSpinner = selectionSpinner;
    }

    public int getCounterView() {
        return counterView;
    }

    public void setCounterView(int counterView) {
        this.counterView = counterView;
    }

    /**
     * Leaves every reference field null, handover_id at 0 and counterView at 0.
     */
    public PI_meters() {
    }

    public PI_meters(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument into its field without checks. handover_id is a primitive long and
     * cannot receive null. Every boxed or String argument may be null and stays null.
     */
    public PI_meters(Long id, long handover_id, String type_ref_code, String units, String reading, String account_number, String complement, String remarks, String information_to_delear, String remarks_list_title, String complement_list_title, String snapShot_path, String snapShot_Comment, String raw_data_size, Integer external_metertype_ref_id, Integer external_meter_complement_ref_id, Integer external_meter_remark_ref_id, String date_of_creation, String date_of_modification, String meter_uuid, String parent_meter_uuid, String customField) {
        this.id = id;
        this.handover_id = handover_id;
        this.type_ref_code = type_ref_code;
        this.units = units;
        this.reading = reading;
        this.account_number = account_number;
        this.complement = complement;
        this.remarks = remarks;
        this.information_to_delear = information_to_delear;
        this.remarks_list_title = remarks_list_title;
        this.complement_list_title = complement_list_title;
        this.snapShot_path = snapShot_path;
        this.snapShot_Comment = snapShot_Comment;
        this.raw_data_size = raw_data_size;
        this.external_metertype_ref_id = external_metertype_ref_id;
        this.external_meter_complement_ref_id = external_meter_complement_ref_id;
        this.external_meter_remark_ref_id = external_meter_remark_ref_id;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.meter_uuid = meter_uuid;
        this.parent_meter_uuid = parent_meter_uuid;
        this.customField = customField;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHandover_id() {
        return handover_id;
    }

    public void setHandover_id(long handover_id) {
        this.handover_id = handover_id;
    }

    public String getType_ref_code() {
        return type_ref_code;
    }

    public void setType_ref_code(String type_ref_code) {
        this.type_ref_code = type_ref_code;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInformation_to_delear() {
        return information_to_delear;
    }

    public void setInformation_to_delear(String information_to_delear) {
        this.information_to_delear = information_to_delear;
    }

    public String getRemarks_list_title() {
        return remarks_list_title;
    }

    public void setRemarks_list_title(String remarks_list_title) {
        this.remarks_list_title = remarks_list_title;
    }

    public String getComplement_list_title() {
        return complement_list_title;
    }

    public void setComplement_list_title(String complement_list_title) {
        this.complement_list_title = complement_list_title;
    }

    public String getSnapShot_path() {
        return snapShot_path;
    }

    public void setSnapShot_path(String snapShot_path) {
        this.snapShot_path = snapShot_path;
    }

    public String getSnapShot_Comment() {
        return snapShot_Comment;
    }

    public void setSnapShot_Comment(String snapShot_Comment) {
        this.snapShot_Comment = snapShot_Comment;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public Integer getExternal_metertype_ref_id() {
        return external_metertype_ref_id;
    }

    public void setExternal_metertype_ref_id(Integer external_metertype_ref_id) {
        this.external_metertype_ref_id = external_metertype_ref_id;
    }

    public Integer getExternal_meter_complement_ref_id() {
        return external_meter_complement_ref_id;
    }

    public void setExternal_meter_complement_ref_id(Integer external_meter_complement_ref_id) {
        this.external_meter_complement_ref_id = external_meter_complement_ref_id;
    }

    public Integer getExternal_meter_remark_ref_id() {
        return external_meter_remark_ref_id;
    }

    public void setExternal_meter_remark_ref_id(Integer external_meter_remark_ref_id) {
        this.external_meter_remark_ref_id = external_meter_remark_ref_id;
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

    /**
     * Implements the PropertySection setter. The title is held only in this field and is not part
     * of any constructor.
     */
    @Override
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    /**
     * Returns customField as stored; it is filled only by the long constructor or setCustomField.
     */
    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }
}
