/*
 * Holds one row of the REPORT_TENANT_MAPS table, linking a tenant id to a report by type and uuid,
 * with a nullable Boolean flag and its own uuid. Report_tenant_mapsDao builds it with the
 * six-argument constructor and writes it back through the getters.
 */
package com.app.android.homepad.pro.dao;

public class Report_tenant_maps {

    /**
     * Leaving this null for a new row lets SQLite assign the id on insert. Report_tenant_mapsDao
     * then writes the assigned row id back through setId.
     */
    private Long id;
    private Long tenant_id;
    private Integer report_type;
    private String report_uuid;
    private Boolean did_accepted_to_backup_report_copy;
    private String uuid;

    public Report_tenant_maps() {
    }

    public Report_tenant_maps(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's column order, which Report_tenant_mapsDao.readEntity
     * relies on when it passes cursor values by position.
     */
    public Report_tenant_maps(Long id, Long tenant_id, Integer report_type, String report_uuid, Boolean did_accepted_to_backup_report_copy, String uuid) {
        this.id = id;
        this.tenant_id = tenant_id;
        this.report_type = report_type;
        this.report_uuid = report_uuid;
        this.did_accepted_to_backup_report_copy = did_accepted_to_backup_report_copy;
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(Long tenant_id) {
        this.tenant_id = tenant_id;
    }

    public Integer getReport_type() {
        return report_type;
    }

    public void setReport_type(Integer report_type) {
        this.report_type = report_type;
    }

    public String getReport_uuid() {
        return report_uuid;
    }

    public void setReport_uuid(String report_uuid) {
        this.report_uuid = report_uuid;
    }

    public Boolean getDid_accepted_to_backup_report_copy() {
        return did_accepted_to_backup_report_copy;
    }

    public void setDid_accepted_to_backup_report_copy(Boolean did_accepted_to_backup_report_copy) {
        this.did_accepted_to_backup_report_copy = did_accepted_to_backup_report_copy;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
