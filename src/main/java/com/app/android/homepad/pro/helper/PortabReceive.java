/*
 * Mutable holder for one received inspection: linked inspection uuid, numeric type, id, raw data
 * size, creation and inspection dates, signature flag, TenantsUI list, and checked and pending
 * flags. Each accessor reads or writes a single field with no checks or conversion.
 */
package com.app.android.homepad.pro.helper;

import com.app.android.homepad.pro.json.sync.beans.TenantsUI;

import java.util.List;

public class PortabReceive {

    private String linkedinspection_uuid;
    /**
     * Defaults to 0 until set; the code here gives no meaning to particular values.
     */
    private int inspectionType;
    private String inspectionId;
    private String raw_data_size;
    private String date_of_creation;
    private String date_of_inspection;
    /**
     * The booleans all default to false until their setters run.
     */
    private boolean Signature_status;
    private List<TenantsUI> list_tenants;
    private boolean isChecked;
    private boolean isPending;

    public String getLinkedinspection_uuid() {
        return linkedinspection_uuid;
    }

    public void setLinkedinspection_uuid(String linkedinspection_uuid) {
        this.linkedinspection_uuid = linkedinspection_uuid;
    }

    public int getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(int inspectionType) {
        this.inspectionType = inspectionType;
    }

    public String getDate_of_inspection() {
        return date_of_inspection;
    }

    public void setDate_of_inspection(String date_of_inspection) {
        this.date_of_inspection = date_of_inspection;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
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

    public List<TenantsUI> getList_tenants() {
        return list_tenants;
    }

    /**
     * Keeps the reference it is given rather than a copy, so edits made through either side are
     * shared.
     */
    public void setList_tenants(List<TenantsUI> list_tenants) {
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

}
