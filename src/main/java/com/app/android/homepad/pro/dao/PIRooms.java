/*
 * Holds one room record of an inspection as a plain mutable bean. The nineteen scalar fields map
 * one-to-one onto the PIROOMS columns that PIRoomsDao binds and reads. Three helper objects for
 * element, parent element and furniture properties exist in memory only. PIRoomsDao.readEntity
 * builds instances through the full constructor, whose parameter order must match the column
 * order, and refreshes existing ones through the setters. Every constructor allocates fresh helper
 * objects, so callers can use the element and furniture getters straight after loading a row.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty_parent;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;

public class PIRooms {

    /**
     * Primary key, stored in the _id column; it is null until the row is inserted, after which
     * PIRoomsDao.updateKeyAfterInsert writes the assigned row id back here.
     */
    private Long id;
    private Long room_id;
    private Integer room_order;
    private String general_image1;
    private String general_image1_comment;
    private String general_image2;
    private String general_image2_comment;
    private String general_image3;
    private String general_image3_comment;
    private String general_comment;
    private Integer temp_roomId;
    private String date_of_creation;
    private String date_of_modification;
    private String raw_data_size;
    /**
     * Declared late here but persisted as column 3, right after room_order, so its place in the
     * full constructor and in PIRoomsDao differs from its place in this field list.
     */
    private Integer should_consider_in_FI;
    private Integer inspection_id;

    /**
     * The three uuid strings are columns 16 to 18 and are stored and returned exactly as given,
     * with no format checks.
     */
    private String room_uuid;
    private String parent_room_uuid;
    private String rooms_room_uuid;

    public String getRoom_uuid() {
        return room_uuid;
    }

    public void setRoom_uuid(String room_uuid) {
        this.room_uuid = room_uuid;
    }

    public String getParent_room_uuid() {
        return parent_room_uuid;
    }

    public void setParent_room_uuid(String parent_room_uuid) {
        this.parent_room_uuid = parent_room_uuid;
    }

    public String getRooms_room_uuid() {
        return rooms_room_uuid;
    }

    public void setRooms_room_uuid(String rooms_room_uuid) {
        this.rooms_room_uuid = rooms_room_uuid;
    }

    /**
     * The helper objects below are never written or read by PIRoomsDao, so anything put in them is
     * lost when a row is loaded into a new entity through the full constructor; a refresh through
     * the setters leaves them untouched.
     */
    private RoomElementProperty property;
    private RoomElementProperty_parent property_parent;

    private RoomFurnitureProperty furnitureProperty;

    /**
     * Returns the same object as getFurnitureObject.
     */
    public RoomFurnitureProperty getFurnitureProperty() {
        return furnitureProperty;
    }

    public void setFurnitureProperty(RoomFurnitureProperty furnitureProperty) {
        this.furnitureProperty = furnitureProperty;
    }

    /**
     * For a new room before insert: all scalar fields stay null, so each one becomes a NULL column
     * if the entity is inserted as is.
     */
    public PIRooms() {
        property = new RoomElementProperty();
        property_parent = new RoomElementProperty_parent();

        furnitureProperty = new RoomFurnitureProperty();
    }

    /**
     * Key-only constructor; the helper objects are still created so the element and furniture
     * getters do not start out null.
     */
    public PIRooms(Long id) {
        property = new RoomElementProperty();

        furnitureProperty = new RoomFurnitureProperty();

        property_parent = new RoomElementProperty_parent();
        this.id = id;
    }

    /**
     * Parameter order follows the table's column order (id, room_id, room_order,
     * should_consider_in_FI, inspection_id, then the text fields) rather than field order;
     * PIRoomsDao.readEntity passes cursor columns 0 to 18 positionally, so reordering parameters
     * here without changing that call silently puts values into the wrong fields.
     */
    public PIRooms(Long id, Long room_id, Integer room_order, Integer should_consider_in_FI, Integer inspection_id, String general_image1, String general_image1_comment, String general_image2,
                   String general_image2_comment,
                   String general_image3,
                   String general_image3_comment,
                   String general_comment,
                   Integer temp_roomId,
                   String date_of_creation,
                   String date_of_modification,
                   String raw_data_size,
                   String room_uuid,
                   String parent_room_uuid,
                   String rooms_room_uuid) {
        property = new RoomElementProperty();
        property_parent = new RoomElementProperty_parent();
        furnitureProperty = new RoomFurnitureProperty();
        this.id = id;
        this.room_id = room_id;
        this.should_consider_in_FI = should_consider_in_FI;
        this.inspection_id = inspection_id;
        this.room_order = room_order;
        this.general_image1 = general_image1;
        this.general_image1_comment = general_image1_comment;
        this.general_image2 = general_image2;
        this.general_image2_comment = general_image2_comment;
        this.general_image3 = general_image3;
        this.general_image3_comment = general_image3_comment;
        this.general_comment = general_comment;
        this.temp_roomId = temp_roomId;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.raw_data_size = raw_data_size;
        this.room_uuid = room_uuid;
        this.parent_room_uuid = parent_room_uuid;
        this.rooms_room_uuid = rooms_room_uuid;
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

    public Integer getRoom_order() {
        return room_order;
    }

    public void setRoom_order(Integer room_order) {
        this.room_order = room_order;
    }

    public String getGeneral_image1() {
        return general_image1;
    }

    public void setGeneral_image1(String general_image1) {
        this.general_image1 = general_image1;
    }

    public String getGeneral_image1_comment() {
        return general_image1_comment;
    }

    public void setGeneral_image1_comment(String general_image1_comment) {
        this.general_image1_comment = general_image1_comment;
    }

    public String getGeneral_image2() {
        return general_image2;
    }

    public void setGeneral_image2(String general_image2) {
        this.general_image2 = general_image2;
    }

    public String getGeneral_image2_comment() {
        return general_image2_comment;
    }

    public void setGeneral_image2_comment(String general_image2_comment) {
        this.general_image2_comment = general_image2_comment;
    }

    public String getGeneral_image3() {
        return general_image3;
    }

    public void setGeneral_image3(String general_image3) {
        this.general_image3 = general_image3;
    }

    public String getGeneral_image3_comment() {
        return general_image3_comment;
    }

    public void setGeneral_image3_comment(String general_image3_comment) {
        this.general_image3_comment = general_image3_comment;
    }

    public String getGeneral_comment() {
        return general_comment;
    }

    public void setGeneral_comment(String general_comment) {
        this.general_comment = general_comment;
    }

    public Integer getTemp_roomId() {
        return temp_roomId;
    }

    public void setTemp_roomId(Integer temp_roomId) {
        this.temp_roomId = temp_roomId;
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

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    /**
     * Replaces the element helper; passing null makes getElementObject return null afterwards.
     */
    public void setElementObject(RoomElementProperty object) {
        this.property = object;
    }

    public RoomElementProperty getElementObject() {
        return property;
    }

    /**
     * The parent helper has no setter, so callers mutate in place the instance created by the
     * constructor.
     */
    public RoomElementProperty_parent getElementObject_parent() {
        return property_parent;
    }

    public RoomFurnitureProperty getFurnitureObject() {
        return furnitureProperty;
    }

    public Integer getShould_consider_in_FI() {
        return should_consider_in_FI;
    }

    public void setShould_consider_in_FI(Integer should_consider_in_FI) {
        this.should_consider_in_FI = should_consider_in_FI;
    }

    public Integer getInspection_id() {
        return inspection_id;
    }

    public void setInspection_id(Integer inspection_id) {
        this.inspection_id = inspection_id;
    }
}
