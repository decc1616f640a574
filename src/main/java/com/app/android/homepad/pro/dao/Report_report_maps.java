/*
 * Holds a link between a parent report and a child report, each side identified by a type, a
 * numeric id and a uuid. It also carries a raw data size kept as text and a flag. All fields are
 * boxed or String types, so any of them, the id included, may be null. The accessors store and
 * return values without checking them.
 */
package com.app.android.homepad.pro.dao;

public class Report_report_maps {

    /**
     * Null for an object built with the no-argument constructor until it is set.
     */
    private Long id;
    private Integer parent_report_type;
    private Integer parent_report_id;
    private String parent_report_uuid;
    private Integer child_report_type;
    private Integer child_report_id;
    private String child_report_uuid;
    /**
     * Held as a String, so comparing sizes or doing arithmetic needs parsing first.
     */
    private String raw_data_size;
    /**
     * A Boolean rather than a boolean, so it can be true, false or null; unboxing a null value
     * into a boolean throws NullPointerException.
     */
    private Boolean does_it_has_signed_linked_report;

    public Report_report_maps() {
    }

    public Report_report_maps(Long id) {
        this.id = id;
    }


    /**
     * Takes all nine fields in declaration order, parent fields before child fields. Arguments of
     * the same type sit next to each other, so swapped positions still compile.
     */
    public Report_report_maps(Long id, Integer parent_report_type, Integer parent_report_id, String parent_report_uuid, Integer child_report_type, Integer child_report_id, String child_report_uuid, String raw_data_size, Boolean does_it_has_signed_linked_report) {
        this.id = id;
        this.parent_report_type = parent_report_type;
        this.parent_report_id = parent_report_id;
        this.parent_report_uuid = parent_report_uuid;
        this.child_report_type = child_report_type;
        this.child_report_id = child_report_id;
        this.child_report_uuid = child_report_uuid;
        this.raw_data_size = raw_data_size;
        this.does_it_has_signed_linked_report = does_it_has_signed_linked_report;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParent_report_type() {
        return parent_report_type;
    }

    public void setParent_report_type(Integer parent_report_type) {
        this.parent_report_type = parent_report_type;
    }

    public Integer getParent_report_id() {
        return parent_report_id;
    }

    public void setParent_report_id(Integer parent_report_id) {
        this.parent_report_id = parent_report_id;
    }

    public String getParent_report_uuid() {
        return parent_report_uuid;
    }

    public void setParent_report_uuid(String parent_report_uuid) {
        this.parent_report_uuid = parent_report_uuid;
    }

    public Integer getChild_report_type() {
        return child_report_type;
    }

    public void setChild_report_type(Integer child_report_type) {
        this.child_report_type = child_report_type;
    }

    public Integer getChild_report_id() {
        return child_report_id;
    }

    public void setChild_report_id(Integer child_report_id) {
        this.child_report_id = child_report_id;
    }

    public String getChild_report_uuid() {
        return child_report_uuid;
    }

    public void setChild_report_uuid(String child_report_uuid) {
        this.child_report_uuid = child_report_uuid;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public Boolean getDoes_it_has_signed_linked_report() {
        return does_it_has_signed_linked_report;
    }

    public void setDoes_it_has_signed_linked_report(Boolean does_it_has_signed_linked_report) {
        this.does_it_has_signed_linked_report = does_it_has_signed_linked_report;
    }

}
