/*
 * Carries one room's values, set through the seven-argument constructor or the setters. It also
 * keeps a defect counter that callers adjust step by step with incrementDefect, the two
 * decrementDefect forms and setResetDefectCount. As a PropertySection, its title is read and
 * written through that interface.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

/**
 * Entity mapped to table ROOMS: a room shared by the reports of an object (ReportRoomMaps links
 * them). The PIRooms of the open report, its parent report's PIRooms and the section title are
 * kept in memory only.
 */
public class Rooms implements PropertySection {

    private Long id;
    private String name;
    private String ref_code;
    private Integer external_ref_id;
    /**
     * A plain int, so it starts at 0 and has no lower bound here: calling decrementDefect(3) at a
     * count of 2 leaves -1.
     */
    private int mRoomDefectCount;
    private String rooms_uuid;
    private String parent_rooms_uuid;
    /**
     * Starts as an empty PIRooms, so getPIRooms returns a non-null object unless setPIRooms is
     * given null; pi_parent_rooms starts null.
     */
    private PIRooms pIRooms = new PIRooms();
    private PIRooms pi_parent_rooms;
    private String sectionTitle;

    public Rooms() {
    }

    /**
     * Does not set pIRooms, pi_parent_rooms or sectionTitle, so those keep their initial values.
     */
    public Rooms(Long id, String name, String ref_code, Integer external_ref_id, int mRoomDefectCount, String rooms_uuid, String parent_rooms_uuid) {
        this.id = id;
        this.name = name;
        this.ref_code = ref_code;
        this.external_ref_id = external_ref_id;
        this.mRoomDefectCount = mRoomDefectCount;
        this.rooms_uuid = rooms_uuid;
        this.parent_rooms_uuid = parent_rooms_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public Integer getExternal_ref_id() {
        return external_ref_id;
    }

    public void setExternal_ref_id(Integer external_ref_id) {
        this.external_ref_id = external_ref_id;
    }

    public int getmRoomDefectCount() {
        return mRoomDefectCount;
    }

    public void setmRoomDefectCount(int mRoomDefectCount) {
        this.mRoomDefectCount = mRoomDefectCount;
    }

    public String getRooms_uuid() {
        return rooms_uuid;
    }

    public void setRooms_uuid(String rooms_uuid) {
        this.rooms_uuid = rooms_uuid;
    }

    public String getParent_rooms_uuid() {
        return parent_rooms_uuid;
    }

    public void setParent_rooms_uuid(String parent_rooms_uuid) {
        this.parent_rooms_uuid = parent_rooms_uuid;
    }

    public PIRooms getPIRooms() {
        return pIRooms;
    }

    public void setPIRooms(PIRooms pIRooms) {
        this.pIRooms = pIRooms;
    }

    public PIRooms getPi_parent_rooms() {
        return pi_parent_rooms;
    }

    public void setPi_parent_rooms(PIRooms pi_parent_rooms) {
        this.pi_parent_rooms = pi_parent_rooms;
    }

    public void incrementDefect() {
        mRoomDefectCount++;
    }

    public void decrementDefect() {
        mRoomDefectCount--;
    }

    /**
     * Subtracts count in one step; a negative count raises the total.
     */
    public void decrementDefect(int count) {
        mRoomDefectCount -= count;
    }

    /**
     * Sets the count to 0 whatever its current value.
     */
    public void setResetDefectCount() {
        mRoomDefectCount = 0;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
