/*
 * Holds one configured cleaning category. Identifiers, name, clean level, remarks and two uuid
 * strings are set through the nine-argument constructor or the setters. The selection flags, the
 * related category object, its element list and a level title are filled only through setters or
 * direct field access.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.model.GeneralElement;
import com.app.android.homepad.pro.model.GeneralOther;

import java.util.List;

public class PI_configured_cleaning_categories {

    private Long id;
    private Integer config_Id;
    private String category_name;
    private String category_clean_level;
    private String category_remarks;
    private Integer external_category_ref_id;
    private Integer external_category_element_ref_id;
    /**
     * Public and also returned by isSelected(), so code may toggle it directly or through
     * setSelected and both paths see the same value.
     */
    public boolean isSelected;
    /**
     * Public flag with no accessor; it starts false, and nothing in this class changes it.
     */
    public boolean box;

    private String ccc_uuid;
    private String parent_ccc_uuid;

    public String getCcc_uuid() {
        return ccc_uuid;
    }

    public void setCcc_uuid(String ccc_uuid) {
        this.ccc_uuid = ccc_uuid;
    }

    public String getParent_ccc_uuid() {
        return parent_ccc_uuid;
    }

    public void setParent_ccc_uuid(String parent_ccc_uuid) {
        this.parent_ccc_uuid = parent_ccc_uuid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private GeneralOther category;
    /**
     * The list reference is stored and returned as is, so changes a caller makes to that list are
     * visible through getElement; it stays null until setElement is called.
     */
    private List<GeneralElement> element;

    public GeneralOther getCategory() {
        return category;
    }

    public void setCategory(GeneralOther category) {
        this.category = category;
    }

    public List<GeneralElement> getElement() {
        return element;
    }

    public void setElement(List<GeneralElement> element) {
        this.element = element;
    }

    /**
     * Leaves every object field null and both flags false.
     */
    public PI_configured_cleaning_categories() {
    }

    public PI_configured_cleaning_categories(Long id) {
        this.id = id;
    }

    /**
     * Fills the fields from id to parent_ccc_uuid in argument order; category, element, levelTitle
     * and the two flags are not set here.
     */
    public PI_configured_cleaning_categories(Long id, Integer config_Id, String category_name, String category_clean_level,
                                             String category_remarks,
                                             Integer external_category_ref_id,
                                             Integer external_category_element_ref_id,
                                             String ccc_uuid,
                                             String parent_ccc_uuid

    ) {
        this.id = id;
        this.config_Id = config_Id;
        this.category_name = category_name;
        this.category_clean_level = category_clean_level;
        this.category_remarks = category_remarks;
        this.external_category_ref_id = external_category_ref_id;
        this.external_category_element_ref_id = external_category_element_ref_id;
        this.ccc_uuid = ccc_uuid;
        this.parent_ccc_uuid = parent_ccc_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getConfig_Id() {
        return config_Id;
    }

    public void setConfig_Id(Integer config_Id) {
        this.config_Id = config_Id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_clean_level() {
        return category_clean_level;
    }

    public void setCategory_clean_level(String category_clean_level) {
        this.category_clean_level = category_clean_level;
    }

    public String getCategory_remarks() {
        return category_remarks;
    }

    public void setCategory_remarks(String category_remarks) {
        this.category_remarks = category_remarks;
    }

    public Integer getExternal_category_ref_id() {
        return external_category_ref_id;
    }

    public void setExternal_category_ref_id(Integer external_category_ref_id) {
        this.external_category_ref_id = external_category_ref_id;
    }

    public Integer getExternal_category_element_ref_id() {
        return external_category_element_ref_id;
    }

    public void setExternal_category_element_ref_id(Integer external_category_element_ref_id) {
        this.external_category_element_ref_id = external_category_element_ref_id;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    /**
     * Declared after the methods that use it, which Java allows for fields; it is null until
     * setLevelTitle is called.
     */
    private String levelTitle;

}
