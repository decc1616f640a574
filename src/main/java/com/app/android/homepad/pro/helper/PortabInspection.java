/*
 * Mutable holder for one inspection entry: its PDF path, identifiers, creation and inspection
 * dates, signature flag, tenant list, type, sync status and size, plus checked and pending flags.
 * It holds no logic; each accessor reads or writes a single field directly. Dates, sync status and
 * size are kept as plain strings with no parsing or checks.
 */
package com.app.android.homepad.pro.helper;

import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.util.List;

public class PortabInspection {

    private String pdfPath;
    private String inspectionId;
    private String parent_report_uuid;
    private String date_of_creation;
    private String date_of_inspection;

    /**
     * The booleans default to false and id to 0 until a setter runs.
     */
    private boolean Signature_status;
    private long id;
    private List<TenantBasicInfo> list_tenants;
    private boolean isChecked;
    private boolean isPending;

    private String type;
    private String syncStatus;
    private String size;

    public String getParent_report_uuid() {
        return parent_report_uuid;
    }

    public void setParent_report_uuid(String parent_report_uuid) {
        this.parent_report_uuid = parent_report_uuid;
    }


    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getDate_of_inspection() {
        return date_of_inspection;
    }

    public void setDate_of_inspection(String date_of_inspection) {
        this.date_of_inspection = date_of_inspection;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    /**
     * The parameter name says uuid, but the value is stored in inspectionId.
     */
    public void setInspectionId(String inspection_uuid) {
        this.inspectionId = inspection_uuid;
    }

    public boolean getSignature_status() {
        return Signature_status;
    }

    public void setSignature_status(boolean signature_status) {
        Signature_status = signature_status;
    }

    public String getDate_of_creation() {
        return date_of_creation;
    }

    public void setDate_of_creation(String date_of_creation) {
        this.date_of_creation = date_of_creation;
    }

    public List<TenantBasicInfo> getList_tenants() {
        return list_tenants;
    }

    /**
     * Keeps the reference it is given, so later changes to the caller's list show up here.
     */
    public void setList_tenants(List<TenantBasicInfo> list_tenants) {
        this.list_tenants = list_tenants;
    }

    /**
     * The accessor for isChecked is named getChecked, while isPending keeps the is prefix.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean isPending) {
        this.isPending = isPending;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }


    /**
     * The size string is stored exactly as given; the Raw accessor names differ from the field
     * name.
     */
    public void setRawSize(String size) {
        this.size = size;
    }

    public String getRawSize() {
        return size;
    }
}
