/*
 * Holds one row of the OBJECTS_TABLE table as a plain entity. ObjectsTableDao reads and writes
 * twenty-five stored values through the full constructor and the getters and setters. Three child
 * lists and two counters also sit here, but ObjectsTableDao never binds or reads them, so they
 * exist only in memory for the life of the object. Each child-list getter creates an empty
 * ArrayList on first access, so callers can add to the returned list without a null check.
 */
package com.app.android.homepad.pro.dao;

import java.util.ArrayList;
import java.util.List;

public class ObjectsTable {

    /**
     * Primary key. It stays null until the row is inserted, when
     * ObjectsTableDao.updateKeyAfterInsert stores the generated row id here.
     */
    private Long id;

    private String uuid;

    private Integer pro_user_id;

    private String city;

    private String address;

    private String address_two;

    private String zipcode;

    /**
     * Starts as an empty string only for objects built with the no-argument or id-only
     * constructor. The full constructor overwrites it, with null when the column is NULL.
     */
    private String object_type = "";

    private String number_of_rooms;

    private String floor_type;

    private String floor_level;

    private String reference_number;

    private String owner_name;

    private String appartment_number;

    private String surface;

    private String miscellaneous;

    private Integer external_objectType_ref_id;

    private Integer external_numberOfRooms_ref_id;

    /**
     * 0 marks a live row, and ObjectsTableDao.getList returns only rows whose column equals 0. A
     * null here is written as SQL NULL, and getList also leaves that row out, since NULL = 0 is
     * not true in SQL.
     */
    private Integer isDeleted = 0;

    /**
     * Declared before dateOfCreation, but the full constructor takes creation first, matching
     * column order 19 then 20 in ObjectsTableDao.
     */
    private String dateOfModification;

    private String dateOfCreation;

    private String raw_data_size;

    private String access_code;

    private String latitude;

    private String longitude;

    /**
     * This list and the two below, along with both counts, are not table columns. bindValues and
     * readEntity skip them, so a freshly loaded entity has them null or 0 until the caller fills
     * them.
     */
    private  List<PI_master> listOfPiMaster;

    private List<FI_master> listOfFiMaster;

    /**
     * Kept apart from the list sizes: nothing in this class updates it when listOfPiMaster
     * changes.
     */
    private Integer pi_count = 0;

    private Integer fi_count = 0;

    private List<OC_master> listOfOcMaster;


    public ObjectsTable() {
    }

    /**
     * Sets only the key. Every other field keeps its declared default, such as object_type "" and
     * isDeleted 0.
     */
    public ObjectsTable(Long id) {
        this.id = id;
    }

    /**
     * The parameter order must match the order in which ObjectsTableDao.readEntity passes cursor
     * values. For example, the twentieth argument is dateOfCreation, read from cursor column
     * offset + 19. Every field is assigned as given, so nulls replace the defaults of object_type
     * and isDeleted.
     */
    public ObjectsTable(Long id, String uuid, Integer pro_user_id, String city, String address, String address_two, String zipcode, String object_type, String number_of_rooms, String floor_type, String floor_level, String reference_number, String owner_name, String appartment_number, String surface, String miscellaneous, Integer external_objectType_ref_id, Integer external_numberOfRooms_ref_id, Integer isDeleted, String dateOfCreation, String dateOfModification, String raw_data_size, String access_code, String latitude, String longitude) {
        this.id = id;
        this.uuid = uuid;
        this.pro_user_id = pro_user_id;
        this.city = city;
        this.address = address;
        this.address_two = address_two;
        this.zipcode = zipcode;
        this.object_type = object_type;
        this.number_of_rooms = number_of_rooms;
        this.floor_type = floor_type;
        this.floor_level = floor_level;
        this.reference_number = reference_number;
        this.owner_name = owner_name;
        this.appartment_number = appartment_number;
        this.surface = surface;
        this.miscellaneous = miscellaneous;
        this.external_objectType_ref_id = external_objectType_ref_id;
        this.external_numberOfRooms_ref_id = external_numberOfRooms_ref_id;
        this.isDeleted = isDeleted;
        this.dateOfModification = dateOfModification;
        this.dateOfCreation = dateOfCreation;
        this.raw_data_size = raw_data_size;
        this.access_code = access_code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public String getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(String dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getPro_user_id() {
        return pro_user_id;
    }

    public void setPro_user_id(Integer pro_user_id) {
        this.pro_user_id = pro_user_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_two() {
        return address_two;
    }

    public void setAddress_two(String address_two) {
        this.address_two = address_two;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public String getNumber_of_rooms() {
        return number_of_rooms;
    }

    public void setNumber_of_rooms(String number_of_rooms) {
        this.number_of_rooms = number_of_rooms;
    }

    public String getFloor_type() {
        return floor_type;
    }

    public void setFloor_type(String floor_type) {
        this.floor_type = floor_type;
    }

    public String getFloor_level() {
        return floor_level;
    }

    public void setFloor_level(String floor_level) {
        this.floor_level = floor_level;
    }

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getAppartment_number() {
        return appartment_number;
    }

    public void setAppartment_number(String appartment_number) {
        this.appartment_number = appartment_number;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getMiscellaneous() {
        return miscellaneous;
    }

    public void setMiscellaneous(String miscellaneous) {
        this.miscellaneous = miscellaneous;
    }

    public Integer getExternal_objectType_ref_id() {
        return external_objectType_ref_id;
    }

    public void setExternal_objectType_ref_id(Integer external_objectType_ref_id) {
        this.external_objectType_ref_id = external_objectType_ref_id;
    }

    public Integer getExternal_numberOfRooms_ref_id() {
        return external_numberOfRooms_ref_id;
    }

    public void setExternal_numberOfRooms_ref_id(Integer external_numberOfRooms_ref_id) {
        this.external_numberOfRooms_ref_id = external_numberOfRooms_ref_id;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Stores the list as given, including null. The next getPI_Master call replaces a null with a
     * new empty list.
     */
    public void setPI_Master(List<PI_master> listOfPiMaster) {
        this.listOfPiMaster = listOfPiMaster;
    }

    /**
     * Never returns null. On the first call with no list set, an empty ArrayList is created and
     * kept, so items added to the returned list stay on this entity.
     */
    public List<PI_master> getPI_Master() {
        if (listOfPiMaster == null)
            listOfPiMaster = new ArrayList<>();
        return listOfPiMaster;
    }

    public void setOC_Master(List<OC_master> listOfOcMaster) {
        this.listOfOcMaster = listOfOcMaster;
    }

    /**
     * Same lazy creation as getPI_Master, so the returned list is never null and is shared with
     * this entity.
     */
    public List<OC_master> getOC_Master() {
        if (listOfOcMaster == null)
            listOfOcMaster = new ArrayList<>();
        return listOfOcMaster;
    }

    /**
     * Sets the stored count only; it is not derived from getPI_Master().size().
     */
    public void setPI_count(Integer pi_Count) {
        this.pi_count = pi_Count;
    }

    public Integer getPI_Count() {
        return pi_count;
    }

    /**
     * Same lazy creation as getPI_Master. The matching setter is setFiMaster, not
     * setListOfFiMaster.
     */
    public List<FI_master> getListOfFiMaster() {
        if(listOfFiMaster == null)
            listOfFiMaster = new ArrayList<>();
        return listOfFiMaster;
    }

    public void setFiMaster(List<FI_master> masterList) {
        listOfFiMaster = masterList;
    }

    /**
     * Like setPI_count, this stores the value as given and is not tied to the size of
     * listOfFiMaster.
     */
    public void setFI_count(Integer fi_count) {
        this.fi_count=fi_count;
    }

    public Integer getFI_Count() {
        return fi_count;
    }
}
