/*
 * Holds one row that links a report, identified by type, id and uuid, to a room identified by id
 * and uuid. Every field is a boxed or String type, so each may be null. The full constructor takes
 * its arguments in the order ReportRoomMapsDao.readEntity supplies them.
 */
package com.app.android.homepad.pro.dao;

/**
 * Entity mapped to table REPORT_ROOM_MAPS.
 */
public class ReportRoomMaps {

    /**
     * Stays null on a new object unless set; ReportRoomMapsDao fills it in from the row id after
     * insert.
     */
    private Long id;
    private Integer linked_report_type;
    private Integer linked_report_id;
    private String linked_report_uuid;
    private Integer room_id;

    public String getRooms_room_uuid() {
        return rooms_room_uuid;
    }

    public void setRooms_room_uuid(String rooms_room_uuid) {
        this.rooms_room_uuid = rooms_room_uuid;
    }

    /**
     * Declared after its accessors but mapped like the other fields, as the last column.
     */
    private String rooms_room_uuid;

    public ReportRoomMaps() {
    }

    public ReportRoomMaps(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the six table columns, and readEntity depends on it.
     */
    public ReportRoomMaps(Long id, Integer linked_report_type, Integer linked_report_id, String linked_report_uuid, Integer room_id, String rooms_room_uuid) {
        this.id = id;
        this.linked_report_type = linked_report_type;
        this.linked_report_id = linked_report_id;
        this.linked_report_uuid = linked_report_uuid;
        this.room_id = room_id;
        this.rooms_room_uuid = rooms_room_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLinked_report_type() {
        return linked_report_type;
    }

    public void setLinked_report_type(Integer linked_report_type) {
        this.linked_report_type = linked_report_type;
    }

    public Integer getLinked_report_id() {
        return linked_report_id;
    }

    public void setLinked_report_id(Integer linked_report_id) {
        this.linked_report_id = linked_report_id;
    }

    public String getLinked_report_uuid() {
        return linked_report_uuid;
    }

    public void setLinked_report_uuid(String linked_report_uuid) {
        this.linked_report_uuid = linked_report_uuid;
    }

    public Integer getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Integer room_id) {
        this.room_id = room_id;
    }


}
