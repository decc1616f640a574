/*
 * Holds one PI_FLAT_DIAGNOSTICS row as a plain bean with no logic of its own.
 * PI_flat_diagnosticsDao fills it from a cursor through the seven-argument constructor or the
 * setters, and reads it back through the getters when it binds insert and update statements.
 */
package com.app.android.homepad.pro.dao;
/**
 * Entity mapped to table PI_FLAT_DIAGNOSTICS: one check made in a handover (handover_id is the
 * PI_MASTER _id).
 */
public class PI_flat_diagnostics {

    /**
     * Stays null for a new check, so bindValues leaves parameter 1 unbound and SQLite assigns the
     * next AUTOINCREMENT key; updateKeyAfterInsert then writes that key back here.
     */
    private Long id;
    private Long handover_id;
    private String item_name;
    private String item_remarks;
    /**
     * Boxed so that a NULL column comes back as null rather than 0.
     */
    private Integer external_category_ref_id;
    private String fd_uuid;
    private String parent_fd_uuid;

    public PI_flat_diagnostics() {
    }

    /**
     * Parameter order is the column order 0 to 6 that readEntity passes values in; reordering it
     * silently swaps fields of the same type.
     */
    public PI_flat_diagnostics(Long id, Long handover_id, String item_name, String item_remarks, Integer external_category_ref_id, String fd_uuid, String parent_fd_uuid) {
        this.id = id;
        this.handover_id = handover_id;
        this.item_name = item_name;
        this.item_remarks = item_remarks;
        this.external_category_ref_id = external_category_ref_id;
        this.fd_uuid = fd_uuid;
        this.parent_fd_uuid = parent_fd_uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHandover_id() {
        return handover_id;
    }

    public void setHandover_id(Long handover_id) {
        this.handover_id = handover_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_remarks() {
        return item_remarks;
    }

    public void setItem_remarks(String item_remarks) {
        this.item_remarks = item_remarks;
    }

    public Integer getExternal_category_ref_id() {
        return external_category_ref_id;
    }

    public void setExternal_category_ref_id(Integer external_category_ref_id) {
        this.external_category_ref_id = external_category_ref_id;
    }

    public String getFd_uuid() {
        return fd_uuid;
    }

    public void setFd_uuid(String fd_uuid) {
        this.fd_uuid = fd_uuid;
    }

    public String getParent_fd_uuid() {
        return parent_fd_uuid;
    }

    public void setParent_fd_uuid(String parent_fd_uuid) {
        this.parent_fd_uuid = parent_fd_uuid;
    }

}
