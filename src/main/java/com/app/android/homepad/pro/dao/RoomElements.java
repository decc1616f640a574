/*
 * Holds one room element row together with inspection state that lives only in memory and is not
 * written to the table. The twenty-one persisted fields are filled through the full constructor or
 * the setters when the DAO reads a cursor, and read back through the getters when it binds an
 * insert or update. The object also keeps a defect list and copies its size into number_of_defects
 * on each add or delete. It further keeps a map from complement title to the keys checked under
 * it, and a duplicate-free list of complement titles that can be joined into one comma-separated
 * string.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.drew.lang.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity mapped to table ROOM_ELEMENTS.
 */
public class RoomElements implements PropertySection {

    private Long id;
    private Integer room_id;
    private String type_ref_code;
    /**
     * Persisted defect count. After a row is read it keeps the stored value until addDefect,
     * deleteDefect or deleteAllDefects replaces it with the size of roomElementDefects, which
     * starts empty.
     */
    private Integer number_of_defects;
    private Integer temp_element_id;
    private String complement_type_ref_code;
    /**
     * When this is null the getter returns false, so the DAO stores 0 rather than NULL. The same
     * holds for is_normally_used and is_new, but not for is_added_by_user.
     */
    private Boolean is_in_order;
    private Boolean is_normally_used;
    private Boolean is_new;
    private Boolean is_added_by_user;
    private Integer external_element_type_ref_id;
    private Integer external_complement_type_ref_id;
    private Integer order_id;
    private String date_of_creation;
    private String date_of_modification;
    private String elementColor;
    private Integer elementCount;
    private String room_element_uuid;
    private String parent_room_element_uuid;
    private String tracked_info;
    private String rooms_room_uuid;
    private String complementsTitle="";
    /**
     * Complement titles in insertion order, kept free of duplicates because setComplementsTitles
     * checks before adding.
     */
    private ArrayList<String> list_titles=new ArrayList<>();
    private Integer number_of_complements;
    private String selected_text;
    /**
     * Defects exist only in memory; the DAO's bind and read methods never touch this list.
     */
    private List<RoomElementDefects> roomElementDefects =new ArrayList<>();
    /**
     * Maps a complement title to the keys checked under it; unCheckCompliment drops a title once
     * its list becomes empty.
     */
    private Map<String,List<String>> compliments =new HashMap<>();
    private String sectionTitle;
    public RoomElements() {
    }

    public RoomElements(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by the DAO's readEntity, with arguments in the table's column order;
     * the in-memory collections keep their empty initial values.
     */
    public RoomElements(Long id, Integer room_id, String type_ref_code, Integer number_of_defects, Integer temp_element_id, String complement_type_ref_code, Boolean is_in_order, Boolean is_normally_used, Boolean is_new, Boolean is_added_by_user, Integer external_element_type_ref_id, Integer external_complement_type_ref_id, Integer order_id, String date_of_creation, String date_of_modification, String elementColor, Integer elementCount, String room_element_uuid, String parent_room_element_uuid, String tracked_info, String rooms_room_uuid) {
        this.id = id;
        this.room_id = room_id;
        this.type_ref_code = type_ref_code;
        this.number_of_defects = number_of_defects;
        this.temp_element_id = temp_element_id;
        this.complement_type_ref_code = complement_type_ref_code;
        this.is_in_order = is_in_order;
        this.is_normally_used = is_normally_used;
        this.is_new = is_new;
        this.is_added_by_user = is_added_by_user;
        this.external_element_type_ref_id = external_element_type_ref_id;
        this.external_complement_type_ref_id = external_complement_type_ref_id;
        this.order_id = order_id;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.elementColor = elementColor;
        this.elementCount = elementCount;
        this.room_element_uuid = room_element_uuid;
        this.parent_room_element_uuid = parent_room_element_uuid;
        this.tracked_info = tracked_info;
        this.rooms_room_uuid = rooms_room_uuid;
    }

    public String getRoom_element_uuid() {
        return room_element_uuid;
    }

    public void setRoom_element_uuid(String room_element_uuid) {
        this.room_element_uuid = room_element_uuid;
    }

    public String getParent_room_element_uuid() {
        return parent_room_element_uuid;
    }

    public void setParent_room_element_uuid(String parent_room_element_uuid) {
        this.parent_room_element_uuid = parent_room_element_uuid;
    }

    public String getTracked_info() {
        return tracked_info;
    }

    public void setTracked_info(String tracked_info) {
        this.tracked_info = tracked_info;
    }

    public String getRooms_room_uuid() {
        return rooms_room_uuid;
    }

    public void setRooms_room_uuid(String rooms_room_uuid) {
        this.rooms_room_uuid = rooms_room_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Integer room_id) {
        this.room_id = room_id;
    }

    public String getType_ref_code() {
        return type_ref_code;
    }

    public void setType_ref_code(String type_ref_code) {
        this.type_ref_code = type_ref_code;
    }

    public Integer getNumber_of_defects() {
        return number_of_defects;
    }

    public void setNumber_of_defects(Integer number_of_defects) {
        this.number_of_defects = number_of_defects;
    }

    public Integer getTemp_element_id() {
        return temp_element_id;
    }

    public void setTemp_element_id(Integer temp_element_id) {
        this.temp_element_id = temp_element_id;
    }

    public String getComplement_type_ref_code() {
        return complement_type_ref_code;
    }

    public void setComplement_type_ref_code(String complement_type_ref_code) {
        this.complement_type_ref_code = complement_type_ref_code;
    }

    public Boolean getIs_in_order() {
        // A missing value counts as false, so callers and the DAO's bindValues never receive null
        // here.
        if(is_in_order == null) return false;
        return is_in_order;
    }

    public void setIs_in_order(Boolean is_in_order) {
        this.is_in_order = is_in_order;
    }

    public Boolean getIs_normally_used() {
        if(is_normally_used == null) return false;
        return is_normally_used;
    }

    public void setIs_normally_used(Boolean is_normally_used) {
        this.is_normally_used = is_normally_used;
    }

    public Boolean getIs_new() {
        if(is_new == null) return false;
        return is_new;
    }

    public void setIs_new(Boolean is_new) {
        this.is_new = is_new;
    }

    public Boolean getIs_added_by_user() {
        // Unlike the three flags above, null passes through, and the DAO then stores NULL for this
        // column.
        return is_added_by_user;
    }

    public void setIs_added_by_user(Boolean is_added_by_user) {
        this.is_added_by_user = is_added_by_user;
    }

    public Integer getExternal_element_type_ref_id() {
        return external_element_type_ref_id;
    }

    public void setExternal_element_type_ref_id(Integer external_element_type_ref_id) {
        this.external_element_type_ref_id = external_element_type_ref_id;
    }

    public Integer getExternal_complement_type_ref_id() {
        return external_complement_type_ref_id;
    }

    public void setExternal_complement_type_ref_id(Integer external_complement_type_ref_id) {
        this.external_complement_type_ref_id = external_complement_type_ref_id;
    }

    public Integer getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Integer order_id) {
        this.order_id = order_id;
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

    public String getElementColor() {
        return elementColor;
    }

    public void setElementColor(String elementColor) {
        this.elementColor = elementColor;
    }

    public Integer getElementCount() {
        return elementCount;
    }

    public void setElementCount(Integer elementCount) {
        this.elementCount = elementCount;
    }

    public void addDefect(RoomElementDefects defect){
        roomElementDefects.add(defect);
        // The count is recomputed from the list rather than incremented, so it matches the list
        // after each call; two adds to an empty list give 2.
        number_of_defects = roomElementDefects.size();
    }
    public void deleteDefect(int position){
        try {
            // An index outside 0..size-1 throws here. The exception is printed and swallowed, and
            // the count line is skipped, so list and count stay as they were.
            roomElementDefects.remove(position);
            number_of_defects = roomElementDefects.size();
        }catch (Exception ex){ex.printStackTrace();}
    }
    public void deleteDefect(RoomElementDefects defect){
        // Removes the first element equal to defect. If none matches, the list is unchanged and
        // the count is rewritten to the same size.
        roomElementDefects.remove(defect);
        number_of_defects = roomElementDefects.size();
    }

    public List<RoomElementDefects> getAllDefects(){
        // Returns the live list, so adding or removing through it skips the number_of_defects
        // update that the methods above perform.
        return roomElementDefects;
    }
    @Override
    public  void setSectionTitle(String sectionTitle){
        this.sectionTitle = sectionTitle;
    }
    @Override
    public  String getSectionTitle(){
        return sectionTitle;
    }

    public void deleteAllDefects(){
        if (roomElementDefects!=null){
            roomElementDefects.clear();
            number_of_defects = 0;
        }
    }
    public Map<String,List<String>> getAllComments (){
        return compliments;
    }
    /**
     * The caller's map is kept by reference, so later check and uncheck calls change that same map.
     */
    public void setAllCommentes(Map<String,List<String>> allcommentes){
        this.compliments =allcommentes;
    }
    public void reFreshCompliements (){
        // Clears the current map in place, which also empties a map that was handed in through
        // setAllCommentes.
        this.compliments.clear();
    }
    public void checkCompliment(String title ,String key){
        if(compliments.containsKey(title)){
            // The contains test keeps keys unique within a title: checking ("Walls", "A") twice
            // leaves Walls -> [A].
            if(!compliments.get(title).contains(key)){
                compliments.get(title).add(key);
            }
        }else{
            // The first key for a title creates a new mutable list for that title.
            ArrayList<String> list=new ArrayList<>();
            list.add(key);
            compliments.put(title,list);
        }
    }
    public void unCheckCompliment(String title ,String key){
        if(compliments.size()>0){
            // Missing titles and empty lists are ignored, so unchecking a key that was never
            // checked changes nothing.
            if(compliments.containsKey(title) && compliments.get(title).size()>0){
                compliments.get(title).remove(key);
                // A title whose last key is removed is dropped from the map; unchecking A from
                // Walls -> [A] leaves no Walls entry.
                if(compliments.get(title).size()==0){
                    compliments.remove(title);
                }
            }
        }
    }
    public boolean setComplementsTitles(String complementsTitle) {
        // Returns false and adds nothing when the title is already present.
        if (!list_titles.contains(complementsTitle)){
            list_titles.add(complementsTitle);
            return true;
        }else return false;
    }

    public String getComplemetsTitle() {
        // Joins titles in insertion order with commas, so [Paint, Tiles] gives "Paint,Tiles".
        return StringUtil.join(list_titles, ",");
    }
    public void clearTitle(){
        list_titles.clear();
    }
    public boolean deleteComplementsTitle(String  complementsTitle){
        // Because titles are unique, a single remove takes the title out entirely; the return
        // value tells whether it was present.
        if (list_titles.contains(complementsTitle)){
            list_titles.remove(complementsTitle);
            return true;
        } else return false;
    }
}
