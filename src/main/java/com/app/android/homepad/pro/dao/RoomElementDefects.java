/*
 * Holds one defect recorded against a room element. It carries the columns that
 * RoomElementDefectsDao stores and reads, plus two fields the DAO never touches: a position index
 * and a section title. Fields are filled either through the full constructor, whose argument order
 * follows the DAO's column order, or one at a time through setters when the DAO refills an
 * existing object. Up to three image slots, each with its own comment, are kept as strings, and
 * getNumberOfImages counts how many of them are filled. The PropertySection methods let the object
 * carry the title of the section it belongs to.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

/**
 * Entity mapped to table "ROOM_ELEMENT_DEFECTS".
 */
public class RoomElementDefects implements PropertySection{

    /**
     * An in-memory position exposed through getRoomItemIndex and setRoomItemIndex. It has no table
     * column, so every object built from the database starts with 0 here.
     */
    private int parentIndex=0;
    private Long id;
    /**
     * This is an Integer rather than an int, so a NULL ELEMENT_ID column can stay null.
     */
    private Integer element_id;
    private String title;
    private String description;
    private String defect_charge_type;
    private String defect_image1;
    private String defect_image1_comment;

    private String defect_image2;
    private String defect_image2_comment;

    private String defect_image3;
    private String defect_image3_comment;

    private String date_of_creation;
    private String date_of_modification;
    private Integer external_defecttype_ref_id;
    /**
     * This is a primitive, so it defaults to 0 and can never be null, unlike the other numeric
     * fields.
     */
    private int charge;

    /**
     * Stored in the UUID column. The parent's UUID goes to PARENT_UUID through the field below.
     */
    private String room_element_defect_uuid;

    private String parent_room_element_defect_uuid;

    private String defects_track_info;

    public String getDefects_track_info() {
        return defects_track_info;
    }

    public void setDefects_track_info(String defects_track_info) {
        this.defects_track_info = defects_track_info;
    }

    public String getRoom_element_defect_uuid() {
        return room_element_defect_uuid;
    }

    public void setRoom_element_defect_uuid(String room_element_defect_uuid) {
        this.room_element_defect_uuid = room_element_defect_uuid;
    }

    public String getParent_room_element_defect_uuid() {
        return parent_room_element_defect_uuid;
    }

    public void setParent_room_element_defect_uuid(String parent_room_element_defect_uuid) {
        this.parent_room_element_defect_uuid = parent_room_element_defect_uuid;
    }

    /**
     * Leaves every reference field null, while parentIndex and charge stay at 0.
     */
    public RoomElementDefects() {
    }

    public RoomElementDefects(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the DAO's columns, from _id through DEFECTS_TRACK_INFO. The
     * argument named uuid fills room_element_defect_uuid, and parentIndex and roomSectionTitle are
     * not set here.
     */
    public RoomElementDefects(Long id, Integer element_id, String title, String description, String defect_charge_type, String defect_image1, String defect_image1_comment, String defect_image2, String defect_image2_comment, String defect_image3, String defect_image3_comment, String date_of_creation, String date_of_modification, Integer external_defecttype_ref_id,int charge,String uuid,String parent_room_element_defect_uuid,String defects_track_info) {
        this.id = id;
        this.element_id = element_id;
        this.title = title;
        this.description = description;
        this.defect_charge_type = defect_charge_type;
        this.defect_image1 = defect_image1;
        this.defect_image1_comment = defect_image1_comment;
        this.defect_image2 = defect_image2;
        this.defect_image2_comment = defect_image2_comment;
        this.defect_image3 = defect_image3;
        this.defect_image3_comment = defect_image3_comment;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.external_defecttype_ref_id = external_defecttype_ref_id;
        this.charge=charge;
        this.room_element_defect_uuid=uuid;
        this.parent_room_element_defect_uuid=parent_room_element_defect_uuid;
        this.defects_track_info= defects_track_info;

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getElement_id() {
        return element_id;
    }

    public void setElement_id(Integer element_id) {
        this.element_id = element_id;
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

    public String getDefect_charge_type() {
        return defect_charge_type;
    }

    public void setDefect_charge_type(String defect_charge_type) {
        this.defect_charge_type = defect_charge_type;
    }

    public String getDefect_image1() {
        return defect_image1;
    }

    public void setDefect_image1(String defect_image1) {
        this.defect_image1 = defect_image1;
    }

    public String getDefect_image1_comment() {
        return defect_image1_comment;
    }

    public void setDefect_image1_comment(String defect_image1_comment) {
        this.defect_image1_comment = defect_image1_comment;
    }

    public String getDefect_image2() {
        return defect_image2;
    }

    public void setDefect_image2(String defect_image2) {
        this.defect_image2 = defect_image2;
    }

    public String getDefect_image2_comment() {
        return defect_image2_comment;
    }

    public void setDefect_image2_comment(String defect_image2_comment) {
        this.defect_image2_comment = defect_image2_comment;
    }

    public String getDefect_image3() {
        return defect_image3;
    }

    public void setDefect_image3(String defect_image3) {
        this.defect_image3 = defect_image3;
    }

    public String getDefect_image3_comment() {
        return defect_image3_comment;
    }

    public void setDefect_image3_comment(String defect_image3_comment) {
        this.defect_image3_comment = defect_image3_comment;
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
     * These accessors are named for a room item index but read and write the parentIndex field.
     */
    public int getRoomItemIndex() {
        return parentIndex;
    }

    public void setRoomItemIndex(int index) {
        parentIndex=index;
    }
    public void setCharge(int value) {
        charge=value;
    }
    public int getCharge() {
        return charge;
    }

    /**
     * Set through the PropertySection interface. Like parentIndex it has no column, so objects
     * read from the database start with null here.
     */
    private String roomSectionTitle;
    @Override
    public void setSectionTitle(String section) {
        this.roomSectionTitle=section;
    }

    @Override
    public String getSectionTitle() {
        return roomSectionTitle;
    }

    /**
     * Counts the image slots that hold a non-empty string, treating null and "" alike as empty.
     * For image1 "a.jpg", image2 "" and image3 null, the result is 1. Each slot is checked on its
     * own, so a set image3 with empty earlier slots still counts as 1.
     */
    public int getNumberOfImages() {
        int result = 0;
        if(defect_image1!=null && !defect_image1.isEmpty()) {
            result++;
        }
        if(defect_image2!=null && !defect_image2.isEmpty()) {
            result++;
        }
        if(defect_image3 !=null && !defect_image3.isEmpty()) {
            result++;
        }
        return result;
    }

}
