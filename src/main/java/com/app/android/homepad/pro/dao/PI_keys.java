/*
 * Holds one key entry of an inspection: handover link, type code, key count, description, image
 * with comment, timestamps and uuid strings, together with an in-memory list of its
 * PI_key_defects. addDefect, both deleteDefect forms and deleteAllDefects change that list and
 * then set number_of_defects to its size. The count therefore follows the list only when changes
 * go through those methods. Two getters return an empty string in place of null, and the class
 * acts as a PropertySection carrying a section title.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

import java.util.ArrayList;
import java.util.List;

public class PI_keys implements PropertySection {

    private Long id;
    private Integer handover_id;
    private String type_ref_code;
    private Integer number_of_keys;
    private String description;
    /**
     * When set through the constructor or setter, this can differ from keyDefectList's size until
     * one of the list methods recomputes it.
     */
    private Integer number_of_defects;
    private String image_path;
    private String image_comment;
    private String date_of_creation;
    private String date_of_modification;
    private Integer temp_key_id;
    private String raw_data_size;
    private Integer external_keytype_ref_id;
    /**
     * Starts as an empty ArrayList on every construction path. No constructor fills it, so defects
     * arrive only through addDefect or the list returned by getAllDefects.
     */
    private List<PI_key_defects> keyDefectList = new ArrayList<>();
    private String key_uuid;
    private String parent_key_uuid;
    private String sectionTitle;

    public String getKey_uuid() {
        return key_uuid;
    }

    public void setKey_uuid(String key_uuid) {
        this.key_uuid = key_uuid;
    }

    public String getParent_key_uuid() {
        return parent_key_uuid;
    }

    public void setParent_key_uuid(String parent_key_uuid) {
        this.parent_key_uuid = parent_key_uuid;
    }

    public PI_keys() {
    }

    public PI_keys(Long id) {
        this.id = id;
    }

    /**
     * Sets the stored columns only. keyDefectList stays empty and sectionTitle stays null, even
     * when number_of_defects is given as nonzero.
     */
    public PI_keys(Long id, Integer handover_id, String type_ref_code, Integer number_of_keys, String description, Integer number_of_defects, String image_path, String image_comment, String date_of_creation, String date_of_modification, Integer temp_key_id, String raw_data_size, Integer external_keytype_ref_id, String key_uuid, String parent_key_uuid) {
        this.id = id;
        this.handover_id = handover_id;
        this.type_ref_code = type_ref_code;
        this.number_of_keys = number_of_keys;
        this.description = description;
        this.number_of_defects = number_of_defects;
        this.image_path = image_path;
        this.image_comment = image_comment;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.temp_key_id = temp_key_id;
        this.raw_data_size = raw_data_size;
        this.external_keytype_ref_id = external_keytype_ref_id;
        this.key_uuid = key_uuid;
        this.parent_key_uuid = parent_key_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHandover_id() {
        return handover_id;
    }

    public void setHandover_id(Integer handover_id) {
        this.handover_id = handover_id;
    }

    public String getType_ref_code() {
        // A null field is returned as an empty string so callers need no null check. The field
        // itself stays null, and the setter stores whatever it receives, null included.
        if (type_ref_code == null) {
            return "";
        } else {
            return type_ref_code;
        }
    }

    public void setType_ref_code(String type_ref_code) {
        this.type_ref_code = type_ref_code;
    }

    public Integer getNumber_of_keys() {
        return number_of_keys;
    }

    public void setNumber_of_keys(Integer number_of_keys) {
        this.number_of_keys = number_of_keys;
    }

    public String getDescription() {
        // Same null-to-empty substitution as getType_ref_code.
        if (description == null) {
            return "";
        } else {
            return description;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getNumber_of_defects() {
        return number_of_defects;
    }

    public void setNumber_of_defects(Integer number_of_defects) {
        this.number_of_defects = number_of_defects;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_comment() {
        return image_comment;
    }

    public void setImage_comment(String image_comment) {
        this.image_comment = image_comment;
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

    public Integer getTemp_key_id() {
        return temp_key_id;
    }

    public void setTemp_key_id(Integer temp_key_id) {
        this.temp_key_id = temp_key_id;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public Integer getExternal_keytype_ref_id() {
        return external_keytype_ref_id;
    }

    public void setExternal_keytype_ref_id(Integer external_keytype_ref_id) {
        this.external_keytype_ref_id = external_keytype_ref_id;
    }

    /**
     * Appends the defect, then recomputes the count from the list size; with two defects already
     * held, the count becomes 3.
     */
    public void addDefect(PI_key_defects pi_key_defects) {
        this.keyDefectList.add(pi_key_defects);
        this.number_of_defects = this.keyDefectList.size();
    }

    public void deleteDefect(int position) {
        // An out-of-range position makes remove throw IndexOutOfBoundsException. It is caught and
        // printed, so the list and count stay as they were and the caller is not told. On success,
        // later elements shift down by one.
        try {
            this.keyDefectList.remove(position);
            this.number_of_defects = this.keyDefectList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * remove(Object) matches by equals. PI_key_defects does not override equals, so only the same
     * instance matches, and just its first occurrence is removed. If it is absent, the list is
     * unchanged and the count is recomputed to the same size.
     */
    public void deleteDefect(PI_key_defects key_defects) {
        this.keyDefectList.remove(key_defects);
        this.number_of_defects = this.keyDefectList.size();
    }

    /**
     * Returns the live list rather than a copy. Adding or removing through it leaves
     * number_of_defects stale until one of the methods above runs.
     */
    public List<PI_key_defects> getAllDefects() {
        return keyDefectList;
    }

        /**
         * Stores the PropertySection title. No constructor sets it, so it is null until this is
         * called.
         */
        @Override
        public void setSectionTitle(String title){
            sectionTitle = title;
        }

        @Override
        public String getSectionTitle(){
            return sectionTitle;
        }
    /**
     * Empties the defect list and sets number_of_defects to 0.
     */
    public void deleteAllDefects() {
        if (this.keyDefectList != null) {
            this.keyDefectList.clear();
        }
        this.number_of_defects = this.keyDefectList.size();
    }
}
