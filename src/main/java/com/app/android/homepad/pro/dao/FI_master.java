/*
 * Holds one record's values in plain fields. Callers read and write them through getters and
 * setters; the class does no validation, conversion or persistence of its own. Three constructors
 * fill it: one with no arguments, one that sets only id, and a long positional one that copies the
 * stored columns in the order of its parameters. The address-style fields, the three counters, the
 * tenant list and the three primitive flags are not constructor parameters, so callers must set
 * them afterwards through setters. The tenant list is created lazily on first read, and two of the
 * primitive flags each have two getter names over one field.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Boxed Boolean, Integer and Long fields stay null until assigned, so code that unboxes them into
 * boolean, int or long must check for null first. The primitive int counters and boolean flags
 * start at 0 and false instead.
 */
public class FI_master {
    /**
     * Null after the no-argument constructor; only the other two constructors and setId assign it.
     */
    private Long id;
    private String uuid;
    private String object_uuid;
    /**
     * Integer rather than int, so a missing value stays null instead of reading as 0.
     */
    private Integer external_id;
    private String language;
    private String secondary_language;
    private String country;
    private String inspection_type;
    private Integer inspectionType_external_reference_id;
    /**
     * As a Boolean this has three states: true, false and null for never set. A plain if on it
     * throws NullPointerException when it is null.
     */
    private Boolean signature_status;
    private String pro_user_id;
    private Boolean is_archived;
    private Boolean is_synched;
    private String sync_transaction_id;
    private String sync_state;
    private String final_pdf_path;
    private String report_generated_app_version;
    private String manager_comment;
    private String tenant_comment;
    /**
     * Creation and modification dates are kept as raw strings. Nothing here parses or checks their
     * format, so they come back exactly as the caller stored them.
     */
    private String date_of_creation;
    private String date_of_modification;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String raw_data_size;
    private Boolean is_deleted;
    private String pdf_secure_code;
    /**
     * The default of 0 only survives the no-argument and id-only constructors. The full
     * constructor replaces it with its argument, which may be null.
     */
    private Integer is_delete_acknowledged = 0;
    private String date_of_deletion;
    private String cover_photo1_path;
    private String cover_photo1_map_path;

    private String parent_report_uuid;
    private String parent_report_type;
    private Boolean is_it_only_for_tracking_purpose;
    private Boolean is_tracking_enabled;


    private Boolean is_having_uuids;


    /**
     * These fields and the counters below are outside the full constructor's parameter list, so a
     * record built from it has them null or 0 until their setters run.
     */
    private String address;
    private String ref;
    private String owner;
    private String surface;
    private String apartment;
    private String floor;
    /**
     * The counters are only stored here, never computed. Each setter assigns exactly what it is
     * given, including negative values.
     */
    private int totalImages;
    private int totalCharges;
    private int totalRemarks;
    private String city_zip;

    public FI_master() {
    }

    /**
     * Reads the same hasLinkedOC field that getHasLinkedOC returns. The field is declared further
     * down, which Java allows inside method bodies.
     */
    public boolean isHasLinkedOC() {
        return hasLinkedOC;
    }


    public Boolean getIs_it_only_for_tracking_purpose() {
        return is_it_only_for_tracking_purpose;
    }

    public void setIs_it_only_for_tracking_purpose(Boolean is_it_only_for_tracking_purpose) {
        this.is_it_only_for_tracking_purpose = is_it_only_for_tracking_purpose;
    }

    public Boolean getIs_tracking_enabled() {
        return is_tracking_enabled;
    }

    public void setIs_tracking_enabled(Boolean is_tracking_enabled) {
        this.is_tracking_enabled = is_tracking_enabled;
    }

    public Boolean getIs_having_uuids() {
        return is_having_uuids;
    }

    public void setIs_having_uuids(Boolean is_having_uuids) {
        this.is_having_uuids = is_having_uuids;
    }

    public String getParent_report_uuid() {
        return parent_report_uuid;
    }

    public void setParent_report_uuid(String parent_report_uuid) {
        this.parent_report_uuid = parent_report_uuid;
    }

    public String getParent_report_type() {
        return parent_report_type;
    }

    public void setParent_report_type(String parent_report_type) {
        this.parent_report_type = parent_report_type;
    }

    public String getCover_photo1_path() {
        return cover_photo1_path;
    }

    public void setCover_photo1_path(String cover_photo1_path) {
        this.cover_photo1_path = cover_photo1_path;
    }

    public String getCover_photo1_map_path() {
        return cover_photo1_map_path;
    }

    public void setCover_photo1_map_path(String cover_photo1_map_path) {
        this.cover_photo1_map_path = cover_photo1_map_path;
    }

    public String getCity_zip() {
        return city_zip;
    }

    public void setCity_zip(String city_zip) {
        this.city_zip = city_zip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getTotalImages() {
        return totalImages;
    }

    public void setTotalImages(int totalImages) {
        this.totalImages = totalImages;
    }

    public int getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(int totalCharges) {
        this.totalCharges = totalCharges;
    }

    public int getTotalRemarks() {
        return totalRemarks;
    }

    public void setTotalRemarks(int totalRemarks) {
        this.totalRemarks = totalRemarks;
    }

    /**
     * On the first call with a null list this creates an empty ArrayList and stores it. Later
     * calls return that same instance, so items a caller adds to the returned list stay in the
     * record. If setTenantBasicInfoList(null) is called, the next get builds a fresh empty list
     * again.
     */
    public List<TenantBasicInfo> getTenantBasicInfoList() {
        if (tenantBasicInfoList == null) {
            tenantBasicInfoList = new ArrayList<>();
        }
        return tenantBasicInfoList;
    }

    /**
     * Stores the given reference without copying it. Later changes a caller makes to that list
     * show through getTenantBasicInfoList, and passing null re-arms the lazy creation in the
     * getter.
     */
    public void setTenantBasicInfoList(List<TenantBasicInfo> tenantBasicInfoList) {
        this.tenantBasicInfoList = tenantBasicInfoList;
    }

    /**
     * Declared after its accessors; nothing assigns it at construction, which is why the getter
     * creates it on demand.
     */
    private List<TenantBasicInfo> tenantBasicInfoList;

    /**
     * Sets only id; every other boxed field stays null and is_delete_acknowledged keeps its
     * default of 0.
     */
    public FI_master(Long id) {
        this.id = id;
    }

    /**
     * The arguments are matched purely by position. Many neighbours share a type, for example
     * consecutive Strings and Booleans, so swapping two of them still compiles and silently stores
     * values in the wrong fields. Keep this order in step with every caller when adding or
     * removing a parameter.
     */
    public FI_master(Long id, String uuid, String object_uuid, Integer external_id, String language, String secondary_language, String country, String inspection_type, Integer inspectionType_external_reference_id, Boolean signature_status, String pro_user_id, Boolean is_archived, Boolean is_synched, String sync_transaction_id, String sync_state, String final_pdf_path,
                     String report_generated_app_version, String manager_comment, String tenant_comment, String date_of_creation, String date_of_modification, String raw_data_size, Boolean is_deleted,
                     String pdf_secure_code, Integer is_delete_acknowledged,
                     String date_of_deletion, String cover_photo1_path, String cover_photo1_map_path, String parent_report_uuid, String parent_report_type,
                     Boolean is_it_only_for_tracking_purpose,
                     Boolean is_tracking_enabled,
                     Boolean is_having_uuids
    ) {
        this.id = id;
        this.uuid = uuid;
        this.object_uuid = object_uuid;
        this.external_id = external_id;
        this.language = language;
        this.secondary_language = secondary_language;
        this.country = country;
        this.inspection_type = inspection_type;
        this.inspectionType_external_reference_id = inspectionType_external_reference_id;
        this.signature_status = signature_status;
        this.pro_user_id = pro_user_id;
        this.is_archived = is_archived;
        this.is_synched = is_synched;
        this.sync_transaction_id = sync_transaction_id;
        this.sync_state = sync_state;
        this.final_pdf_path = final_pdf_path;
        this.report_generated_app_version = report_generated_app_version;
        this.manager_comment = manager_comment;
        this.tenant_comment = tenant_comment;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.raw_data_size = raw_data_size;
        this.is_deleted = is_deleted;
        this.pdf_secure_code = pdf_secure_code;
        // Overwrites the field's initial 0 with the argument as given. Passing null here leaves
        // getIs_delete_acknowledged returning null.
        this.is_delete_acknowledged = is_delete_acknowledged;
        this.date_of_deletion = date_of_deletion;
        this.cover_photo1_path = cover_photo1_path;
        this.cover_photo1_map_path = cover_photo1_map_path;
        this.parent_report_uuid = parent_report_uuid;
        this.parent_report_type = parent_report_type;
        // The three tracking and uuid flags are the last parameters, in the same order as their
        // fields.
        this.is_it_only_for_tracking_purpose = is_it_only_for_tracking_purpose;
        this.is_tracking_enabled = is_tracking_enabled;
        this.is_having_uuids = is_having_uuids;

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getObject_uuid() {
        return this.object_uuid;
    }

    public void setObject_uuid(String object_uuid) {
        this.object_uuid = object_uuid;
    }

    public Integer getExternal_id() {
        return this.external_id;
    }

    public void setExternal_id(Integer external_id) {
        this.external_id = external_id;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSecondary_language() {
        return this.secondary_language;
    }

    public void setSecondary_language(String secondary_language) {
        this.secondary_language = secondary_language;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getInspection_type() {
        return this.inspection_type;
    }

    public void setInspection_type(String inspection_type) {
        this.inspection_type = inspection_type;
    }

    public Integer getInspectionType_external_reference_id() {
        return this.inspectionType_external_reference_id;
    }

    public void setInspectionType_external_reference_id(Integer inspectionType_external_reference_id) {
        this.inspectionType_external_reference_id = inspectionType_external_reference_id;
    }

    public Boolean getSignature_status() {
        return this.signature_status;
    }

    public void setSignature_status(Boolean signature_status) {
        this.signature_status = signature_status;
    }

    public String getPro_user_id() {
        return this.pro_user_id;
    }

    public void setPro_user_id(String pro_user_id) {
        this.pro_user_id = pro_user_id;
    }

    public Boolean getIs_archived() {
        return this.is_archived;
    }

    public void setIs_archived(Boolean is_archived) {
        this.is_archived = is_archived;
    }

    public Boolean getIs_synched() {
        return this.is_synched;
    }

    public void setIs_synched(Boolean is_synched) {
        this.is_synched = is_synched;
    }

    public String getSync_transaction_id() {
        return this.sync_transaction_id;
    }

    public void setSync_transaction_id(String sync_transaction_id) {
        this.sync_transaction_id = sync_transaction_id;
    }

    public String getSync_state() {
        return this.sync_state;
    }

    public void setSync_state(String sync_state) {
        this.sync_state = sync_state;
    }

    public String getFinal_pdf_path() {
        return this.final_pdf_path;
    }

    public void setFinal_pdf_path(String final_pdf_path) {
        this.final_pdf_path = final_pdf_path;
    }

    public String getReport_generated_app_version() {
        return this.report_generated_app_version;
    }

    public void setReport_generated_app_version(String report_generated_app_version) {
        this.report_generated_app_version = report_generated_app_version;
    }

    public String getManager_comment() {
        return this.manager_comment;
    }

    public void setManager_comment(String manager_comment) {
        this.manager_comment = manager_comment;
    }

    public String getTenant_comment() {
        return this.tenant_comment;
    }

    public void setTenant_comment(String tenant_comment) {
        this.tenant_comment = tenant_comment;
    }

    public String getDate_of_creation() {
        return this.date_of_creation;
    }

    public void setDate_of_creation(String date_of_creation) {
        this.date_of_creation = date_of_creation;
    }

    public String getDate_of_modification() {
        return this.date_of_modification;
    }

    public void setDate_of_modification(String date_of_modification) {
        this.date_of_modification = date_of_modification;
    }

    public String getRaw_data_size() {
        return this.raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public Boolean getIs_deleted() {
        return this.is_deleted;
    }

    public void setIs_deleted(Boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    /**
     * Writes the same hasLinkedOC field as setHasLinkedOC further down, so callers may use either
     * name with the same effect.
     */
    public void setLinkedOC(boolean linkedOC) {
        hasLinkedOC = linkedOC;
    }

    /**
     * Returns the same value as isHasLinkedOC; both read hasLinkedOC.
     */
    public boolean getHasLinkedOC() {
        return hasLinkedOC;
    }

    /**
     * Primitive boolean, so it reads false until setHasLinkedPi(true) is called; no constructor
     * sets it.
     */
    public boolean isHasLinkedPi() {
        return hasLinkedPi;
    }

    public void setHasLinkedPi(boolean hasLinkedPi) {
        this.hasLinkedPi = hasLinkedPi;
    }

    /**
     * Returns the same isSelected field as isSelected(); the two getters differ only in name.
     */
    public boolean getSelected() {
        return isSelected;
    }

    /**
     * Selection state lives only in this object. No constructor assigns it, so each new instance
     * starts unselected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPdf_secure_code() {
        return pdf_secure_code;
    }

    public void setPdf_secure_code(String pdf_secure_code) {
        this.pdf_secure_code = pdf_secure_code;
    }

    /**
     * Three primitive flags declared together, each false by default. No constructor touches them;
     * only their setters change them.
     */
    private boolean isSelected, hasLinkedOC, hasLinkedPi;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Same effect as setLinkedOC above; both assign hasLinkedOC.
     */
    public void setHasLinkedOC(boolean hasLinkedOC) {
        this.hasLinkedOC = hasLinkedOC;
    }

    /**
     * Returns an Integer that can be null when the full constructor or this class's setter
     * received null. Unboxing it to int without a check would throw.
     */
    public Integer getIs_delete_acknowledged() {
        return is_delete_acknowledged;
    }

    public void setIs_delete_acknowledged(Integer is_delete_acknowledged) {
        this.is_delete_acknowledged = is_delete_acknowledged;
    }

    /**
     * Returned as the raw string stored, with no parsing. It is independent of is_deleted: setting
     * one does not change the other.
     */
    public String getDate_of_deletion() {
        return date_of_deletion;
    }

    public void setDate_of_deletion(String date_of_deletion) {
        this.date_of_deletion = date_of_deletion;
    }
}
