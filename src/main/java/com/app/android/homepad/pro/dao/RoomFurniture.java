/*
 * Holds one ROOM_FURNITURE row plus a section title, and implements PropertySection through that
 * title. RoomFurnitureDao fills the fifteen persisted fields through the constructor or the
 * setters and reads them back through the getters. sectionTitle lies outside that mapping and is
 * set only through setSectionTitle.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

/**
 * Entity mapped to table ROOM_FURNITURE: a piece of furniture of a room (room_id is the PIROOMS
 * _id). The section title is kept in memory only.
 */
public class RoomFurniture implements PropertySection {

    /**
     * Null for a new row until insert; RoomFurnitureDao.updateKeyAfterInsert then sets the
     * generated key.
     */
    private Long id;
    private Long room_id;
    private String type_ref_code;
    private String description;
    /**
     * Boxed so that a NULL column reads back as null rather than 0.
     */
    private Integer external_furnituretype_ref_id;
    /**
     * Three fixed image slots, each a string with its own comment string. The fields are
     * independent, so a comment may be set without its image.
     */
    private String image1;
    private String image1_comment;
    private String image2;
    private String image2_comment;
    private String image3;
    private String image3_comment;
    /**
     * Both dates are kept as text in whatever format callers write. Nothing here parses or orders
     * them, and neither is set automatically on insert or update.
     */
    private String date_of_creation;
    private String date_of_modification;
    /**
     * Persisted in column UUID, and the parent below in PARENT_UUID, not in columns named after
     * these fields; queries must use RoomFurnitureDao.Properties rather than the field names.
     */
    private String room_furniture_uuid;
    private String parent_room_furniture_uuid;
    /**
     * Not in the constructor or the table, so it is null on every bean the DAO loads until a
     * caller sets it.
     */
    private String sectionTitle;

    public RoomFurniture() {
    }

    /**
     * Parameter order is column order 0 to 14, which RoomFurnitureDao.readEntity relies on. Most
     * of the fifteen arguments are Strings, so a swap still compiles and silently misplaces
     * values.
     */
    public RoomFurniture(Long id, Long room_id, String type_ref_code, String description, Integer external_furnituretype_ref_id, String image1, String image1_comment, String image2, String image2_comment, String image3, String image3_comment, String date_of_creation, String date_of_modification, String room_furniture_uuid, String parent_room_furniture_uuid) {
        this.id = id;
        this.room_id = room_id;
        this.type_ref_code = type_ref_code;
        this.description = description;
        this.external_furnituretype_ref_id = external_furnituretype_ref_id;
        this.image1 = image1;
        this.image1_comment = image1_comment;
        this.image2 = image2;
        this.image2_comment = image2_comment;
        this.image3 = image3;
        this.image3_comment = image3_comment;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.room_furniture_uuid = room_furniture_uuid;
        this.parent_room_furniture_uuid = parent_room_furniture_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Long room_id) {
        this.room_id = room_id;
    }

    public String getType_ref_code() {
        return type_ref_code;
    }

    public void setType_ref_code(String type_ref_code) {
        this.type_ref_code = type_ref_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getExternal_furnituretype_ref_id() {
        return external_furnituretype_ref_id;
    }

    public void setExternal_furnituretype_ref_id(Integer external_furnituretype_ref_id) {
        this.external_furnituretype_ref_id = external_furnituretype_ref_id;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage1_comment() {
        return image1_comment;
    }

    public void setImage1_comment(String image1_comment) {
        this.image1_comment = image1_comment;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage2_comment() {
        return image2_comment;
    }

    public void setImage2_comment(String image2_comment) {
        this.image2_comment = image2_comment;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage3_comment() {
        return image3_comment;
    }

    public void setImage3_comment(String image3_comment) {
        this.image3_comment = image3_comment;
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

    public String getRoom_furniture_uuid() {
        return room_furniture_uuid;
    }

    public void setRoom_furniture_uuid(String room_furniture_uuid) {
        this.room_furniture_uuid = room_furniture_uuid;
    }

    public String getParent_room_furniture_uuid() {
        return parent_room_furniture_uuid;
    }

    public void setParent_room_furniture_uuid(String parent_room_furniture_uuid) {
        this.parent_room_furniture_uuid = parent_room_furniture_uuid;
    }

    /**
     * Part of PropertySection; returns the in-memory title, which is null unless it has been set.
     */
    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
