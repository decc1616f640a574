/*
 * Holds one compliment entry for an element: an id, an elementId, a reference code, an external
 * reference id, and its own and parent uuids. Alongside these it keeps a checked flag that
 * defaults to false and a title string, and neither constructor that takes an id sets them.
 */
package com.app.android.homepad.pro.dao;

public class RoomElementCompliments {

    private Long id;
    private Long elementId;
    private String compliment_ref_code;
    private Integer compliment_Ext_ref_id;
    private boolean checked = false;
    private String room_element_complement_uuid;
    private String parent_room_element_complement_uuid;

    public String getRoom_element_complement_uuid() {
        return room_element_complement_uuid;
    }

    public void setRoom_element_complement_uuid(String room_element_complement_uuid) {
        this.room_element_complement_uuid = room_element_complement_uuid;
    }

    public String getParent_room_element_complement_uuid() {
        return parent_room_element_complement_uuid;
    }

    public void setParent_room_element_complement_uuid(String parent_room_element_complement_uuid) {
        this.parent_room_element_complement_uuid = parent_room_element_complement_uuid;
    }

    public RoomElementCompliments() {
    }

    public RoomElementCompliments(Long id) {
        this.id = id;
    }

    /**
     * Sets every stored field but leaves checked false and title_selected null.
     */
    public RoomElementCompliments(Long id, Long elementId, String compliment_ref_code, Integer compliment_Ext_ref_id, String room_element_complement_uuid, String parent_room_element_complement_uuid) {
        this.id = id;
        this.elementId = elementId;
        this.compliment_ref_code = compliment_ref_code;
        this.compliment_Ext_ref_id = compliment_Ext_ref_id;
        this.room_element_complement_uuid = room_element_complement_uuid;
        this.parent_room_element_complement_uuid = parent_room_element_complement_uuid;
    }
    
        /**
         * Builds an entry from a code and an initial checked state only; id, elementId and both
         * uuids stay null.
         */
        public RoomElementCompliments(String comment, boolean selected ) {
        this.compliment_ref_code = comment;
        checked = selected;
    }

    
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Returns the reference code, so anything that shows the object by its string form shows
         * that code, or null if none was set.
         */
        public String toString() {
            return compliment_ref_code;
        }
    
        /**
         * Each call inverts checked, so two calls restore the starting value.
         */
        public void toggleChecked() {
        checked = !checked;
    } 

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getElementId() {
        return elementId;
    }

    public void setElementId(Long elementId) {
        this.elementId = elementId;
    }

    public String getCompliment_ref_code() {
        return compliment_ref_code;
    }

    public void setCompliment_ref_code(String compliment_ref_code) {
        this.compliment_ref_code = compliment_ref_code;
    }

    public Integer getCompliment_Ext_ref_id() {
        return compliment_Ext_ref_id;
    }

    public void setCompliment_Ext_ref_id(Integer compliment_Ext_ref_id) {
        this.compliment_Ext_ref_id = compliment_Ext_ref_id;
    }
    
    /**
     * Package-private and set by no constructor, so it reads null until setTitleselected is
     * called.
     */
    String title_selected;
    public void setTitleselected(String title){
        this.title_selected = title;
    }
    public String getTitleSelected(){
        return title_selected;
    }
}
