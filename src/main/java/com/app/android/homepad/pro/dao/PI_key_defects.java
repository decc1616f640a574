/*
 * Holds one defect recorded against a key entry: title, description, charge data, three image
 * references each with a comment, creation and modification strings, an external type reference
 * and two uuid strings. PI_key_defectsDao maps seventeen of these fields to table columns and uses
 * the 17-argument constructor when it reads rows. parentIndex and keySectionTitle are not among
 * those columns, so they exist only in memory. As a PropertySection the object carries a section
 * title, and getNumberOfImages reports how many of the three image slots are filled.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

public class PI_key_defects implements PropertySection {

    /**
     * Row key. It stays null on a new object until the Dao writes the generated row id back
     * through setId after an insert.
     */
    private Long id;
    /**
     * Links the defect to its key row; PI_key_defectsDao.getListBykeyIds selects defects by this
     * column.
     */
    private Integer key_id;
    private String title;
    private String description;
    private String charge_type;
    /**
     * The three image slots are independent of one another. A slot counts as filled only when its
     * string is non-null and non-empty.
     */
    private String defect_image1;
    private String defect_image1_comments;
    private String defect_image2;
    private String defect_image2_comments;
    private String defect_image3;
    private String defect_image3_comments;
    private String date_of_creation;
    private String date_of_modification;
    private Integer external_defecttype_ref_id;
    /**
     * A primitive int, so it defaults to 0 and can never hold null on the object.
     */
    private int charge;
    /**
     * Set by the int constructor or setKeyItemIndex and read back by getKeyItemIndex. The
     * 17-argument constructor does not set it, so objects built from database rows start at 0.
     */
    private int parentIndex;
    /**
     * Backs the PropertySection title. It is null until setSectionTitle is called and is not
     * persisted.
     */
    private String keySectionTitle;
    private String key_defects_uuid;
    private String parent_key_defects_uuid;

    public String getKey_defects_uuid() {
        return key_defects_uuid;
    }

    public void setKey_defects_uuid(String key_defects_uuid) {
        this.key_defects_uuid = key_defects_uuid;
    }

    public String getParent_key_defects_uuid() {
        return parent_key_defects_uuid;
    }

    public void setParent_key_defects_uuid(String parent_key_defects_uuid) {
        this.parent_key_defects_uuid = parent_key_defects_uuid;
    }

    public PI_key_defects() {
    }

    /**
     * Creates a defect carrying only the in-memory index. Every persisted field stays null, and
     * charge stays 0.
     */
    public PI_key_defects(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    /**
     * Parameter order matches the Dao's column order 0 to 16, and readEntity passes cursor values
     * in that order. Adding or reordering a column means changing both together.
     */
    public PI_key_defects(Long id, Integer key_id, String title, String description, String charge_type, String defect_image1, String defect_image1_comments, String defect_image2, String defect_image2_comments, String defect_image3, String defect_image3_comments, String date_of_creation, String date_of_modification, Integer external_defecttype_ref_id, int charge, String key_defects_uuid, String parent_key_defects_uuid) {
        this.id = id;
        this.key_id = key_id;
        this.title = title;
        this.description = description;
        this.charge_type = charge_type;
        this.defect_image1 = defect_image1;
        this.defect_image1_comments = defect_image1_comments;
        this.defect_image2 = defect_image2;
        this.defect_image2_comments = defect_image2_comments;
        this.defect_image3 = defect_image3;
        this.defect_image3_comments = defect_image3_comments;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.external_defecttype_ref_id = external_defecttype_ref_id;
        this.charge = charge;
        this.key_defects_uuid = key_defects_uuid;
        this.parent_key_defects_uuid = parent_key_defects_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getKey_id() {
        return key_id;
    }

    public void setKey_id(Integer key_id) {
        this.key_id = key_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getDefect_image1() {
        return defect_image1;
    }

    public void setDefect_image1(String defect_image1) {
        this.defect_image1 = defect_image1;
    }

    public String getDefect_image1_comments() {
        return defect_image1_comments;
    }

    public void setDefect_image1_comments(String defect_image1_comments) {
        this.defect_image1_comments = defect_image1_comments;
    }

    public String getDefect_image2() {
        return defect_image2;
    }

    public void setDefect_image2(String defect_image2) {
        this.defect_image2 = defect_image2;
    }

    public String getDefect_image2_comments() {
        return defect_image2_comments;
    }

    public void setDefect_image2_comments(String defect_image2_comments) {
        this.defect_image2_comments = defect_image2_comments;
    }

    public String getDefect_image3() {
        return defect_image3;
    }

    public void setDefect_image3(String defect_image3) {
        this.defect_image3 = defect_image3;
    }

    public String getDefect_image3_comments() {
        return defect_image3_comments;
    }

    public void setDefect_image3_comments(String defect_image3_comments) {
        this.defect_image3_comments = defect_image3_comments;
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

    public Integer getExternal_defecttype_ref_id() {
        return external_defecttype_ref_id;
    }

    public void setExternal_defecttype_ref_id(Integer external_defecttype_ref_id) {
        this.external_defecttype_ref_id = external_defecttype_ref_id;
    }


    /**
     * Returns parentIndex, the same value given to the int constructor or setKeyItemIndex.
     */
    public int getKeyItemIndex() {
        return parentIndex;
    }

    public void setKeyItemIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        keySectionTitle=sectionTitle;
    }

    @Override
    public String getSectionTitle() {
        return keySectionTitle;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    /**
     * Checks the slots in order 1 to 3 and counts those that are neither null nor empty, so the
     * result is between 0 and 3. For example, image1 set, image2 an empty string and image3 null
     * gives 1.
     */
    public int getNumberOfImages(){
        int numberOfImages = 0;
        if(this.defect_image1 != null && !this.defect_image1.isEmpty()){
            numberOfImages +=1;
        }
        if(this.defect_image2 != null && !this.defect_image2.isEmpty()){
            numberOfImages +=1;
        }
        if(this.defect_image3 != null && !this.defect_image3.isEmpty()){
            numberOfImages +=1;
        }
        return numberOfImages;
    }
}
