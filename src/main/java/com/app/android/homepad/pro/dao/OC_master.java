/*
 * Holds one record's values in memory: uuids, signature, sync, archive and delete flags, PDF and
 * cover photo paths, dates, and the PI_uuid, FI_uuid and parent report links. Most fields are
 * filled either by the 29-argument constructor or one at a time through setters. The address
 * fields, tenant list, linked flags and charge count are outside that constructor and stay null,
 * false or 0 until their setters run. Several values have two accessor pairs under different names
 * that read and write the same field, and the tenant list is created lazily by getTenatList.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores values, with no validation, so every object-typed field accepts null.
 */
public class OC_master {

    /**
     * Database key; null until it is set, as after the no-argument constructor.
     */
    private Long id;

    private String uuid;

    private String object_uuid;

    /**
     * Boolean wrappers like this one can be null as well as true or false, so callers that unbox
     * them need a null check; only isLinked and isFiLinked are primitives that default to false.
     */
    private Boolean signature_status;

    private String currency;

    private String final_pdf_path;

    private String remarks;

    private String signed_date;

    private String date_of_creation;

    private String date_of_modification;

    private String raw_data_size;

    private Boolean is_synched;

    private Boolean is_archived;

    private String sync_transaction_id;

    private String sync_state;

    private Boolean is_deleted;

    private String PI_uuid;

    private String FI_uuid;

    private String pro_user_id;

    private String report_created_app_version;

    private String date_of_inspection;

    /**
     * Package-private rather than private, so other classes in this package can read or write it
     * directly as well as through its accessors.
     */
    String pdf_secure_code;

    private String cover_photo1_path;

    private String cover_photo1_map_path;

    private String parent_report_uuid;

    private String parent_report_type;

    private Boolean is_it_only_for_tracking_purpose;

    private Boolean is_tracking_enabled;

    private Boolean is_having_uuids;

    /**
     * Stays null until it is set or until getTenatList creates an empty list;
     * getTenantBasicInfoList returns it as is and so may return null.
     */
    private List<TenantBasicInfo> tenantBasicInfoList;

    /**
     * Read and written by two accessor pairs: isLinked/setLinked and getLinked/setLInked.
     */
    private boolean isLinked;

    /**
     * Reads the same field as getProUserId; setPro_user_id and setPro_UserId both write it.
     */
    public String getPro_user_id() {
        return pro_user_id;
    }

    public void setPro_user_id(String pro_user_id) {
        this.pro_user_id = pro_user_id;
    }

    /**
     * Reads the same field as getReportCreatedAppVersion; setReportCreatedAppversion also writes
     * it.
     */
    public String getReport_created_app_version() {
        return report_created_app_version;
    }

    public void setReport_created_app_version(String report_created_app_version) {
        this.report_created_app_version = report_created_app_version;
    }

    public List<TenantBasicInfo> getTenantBasicInfoList() {
        return tenantBasicInfoList;
    }

    public void setTenantBasicInfoList(List<TenantBasicInfo> tenantBasicInfoList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // through both this getter and getTenatList.
        this.tenantBasicInfoList = tenantBasicInfoList;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public String getParent_report_type() {
        return parent_report_type;
    }

    public void setParent_report_type(String parent_report_type) {
        this.parent_report_type = parent_report_type;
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

    public String getPdf_secure_code() {
        return pdf_secure_code;
    }

    public void setPdf_secure_code(String pdf_secure_code) {
        this.pdf_secure_code = pdf_secure_code;
    }

    /**
     * The address fields below are set by no constructor and stay null until their setters are
     * called.
     */
    private String city_zip;
    private String address;
    private String owner;
    private String surface;
    private String apartment;
    private String floor;
    private String ref;
    /**
     * Defaults to false and is set by no constructor.
     */
    private boolean isFiLinked;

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

    /**
     * Leaves every object field null, the boolean flags false and chargeCount 0.
     */
    public OC_master(){}

    /**
     * Sets only id; all other fields keep their defaults.
     */
    public OC_master(Long id) {
        this.id = id;
    }

    /**
     * Assigns the first 29 fields in their declaration order; city_zip, address, owner, surface,
     * apartment, floor, ref, the tenant list, isLinked, isFiLinked and chargeCount are not taken
     * here and keep their defaults. Many neighbouring parameters are String, so two swapped
     * arguments still compile; the call has to match this order exactly.
     */
    public OC_master(Long id, String uuid, String object_uuid, Boolean signature_status, String currency, String final_pdf_path, String remarks, String signed_date, String date_of_creation, String date_of_modification, String raw_data_size, Boolean is_synched, Boolean is_archived, String sync_transaction_id, String sync_state, Boolean is_deleted, String PI_uuid, String FI_uuid,String pro_user_id, String report_created_app_version, String date_of_inspection,String pdf_secure_code,String cover_photo1_path,String cover_photo1_map_path,String parent_report_uuid,String parent_report_type, Boolean is_it_only_for_tracking_purpose,Boolean is_tracking_enabled,Boolean is_having_uuids) {
        this.id = id;
        this.uuid = uuid;
        this.object_uuid = object_uuid;
        this.signature_status = signature_status;
        this.currency = currency;
        this.final_pdf_path = final_pdf_path;
        this.remarks = remarks;
        this.signed_date = signed_date;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.raw_data_size = raw_data_size;
        this.is_synched = is_synched;
        this.is_archived = is_archived;
        this.sync_transaction_id = sync_transaction_id;
        this.sync_state = sync_state;
        this.is_deleted = is_deleted;
        this.PI_uuid = PI_uuid;
        this.FI_uuid = FI_uuid;
        this.pro_user_id = pro_user_id;
        this.report_created_app_version = report_created_app_version;
        this.date_of_inspection = date_of_inspection;
        this.pdf_secure_code = pdf_secure_code;
        this.cover_photo1_path = cover_photo1_path;
        this.cover_photo1_map_path = cover_photo1_map_path;
        this.parent_report_uuid = parent_report_uuid;
        this.parent_report_type = parent_report_type;
        this.is_it_only_for_tracking_purpose = is_it_only_for_tracking_purpose;
        this.is_tracking_enabled = is_tracking_enabled;
        this.is_having_uuids = is_having_uuids;
    }

    public String getDate_of_inspection() {
        return date_of_inspection;
    }

    public void setDate_of_inspection(String date_of_inspection) {
        this.date_of_inspection = date_of_inspection;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    public String getObject_uuid() {
        return object_uuid;
    }

    public void setObject_uuid(String object_uuid) {
        this.object_uuid = object_uuid;
    }
    public Boolean getSignature_status() {
        return signature_status;
    }

    public void setSignature_status(Boolean signature_status) {
        this.signature_status = signature_status;
    }
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public String getFinal_pdf_path() {
        return final_pdf_path;
    }

    public void setFinal_pdf_path(String final_pdf_path) {
        this.final_pdf_path = final_pdf_path;
    }
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getSigned_date() {
        return signed_date;
    }

    public void setSigned_date(String signed_date) {
        this.signed_date = signed_date;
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
    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }
    public Boolean getIs_synched() {
        return is_synched;
    }

    public void setIs_synched(Boolean is_synched) {
        this.is_synched = is_synched;
    }
    public Boolean getIs_archived() {
        return is_archived;
    }

    public void setIs_archived(Boolean is_archived) {
        this.is_archived = is_archived;
    }
    public String getSync_transaction_id() {
        return sync_transaction_id;
    }

    public void setSync_transaction_id(String sync_transaction_id) {
        this.sync_transaction_id = sync_transaction_id;
    }
    public String getSync_state() {
        return sync_state;
    }

    public void setSync_state(String sync_state) {
        this.sync_state = sync_state;
    }
    public Boolean getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(Boolean is_deleted) {
        this.is_deleted = is_deleted;
    }
    public String getPI_uuid() {return PI_uuid;}

    /**
     * Second getter for pro_user_id under a different name.
     */
    public String getProUserId(){
        return pro_user_id;
    }

    public String getReportCreatedAppVersion(){
        return report_created_app_version;
    }

    /**
     * Stores the value as given, with no check, like the other setters.
     */
    public void setPI_uuid(String PI_uuid) {this.PI_uuid= PI_uuid;}

    public String getFI_uuid() {
        return FI_uuid;
    }

    public void setFI_uuid(String FI_uuid) {
        this.FI_uuid = FI_uuid;
    }

    /**
     * Writes pro_user_id, the same field as setPro_user_id.
     */
    public void setPro_UserId(String pro_UserId){
        this.pro_user_id = pro_UserId;
    }

    /**
     * Writes report_created_app_version, the same field as setReport_created_app_version.
     */
    public void setReportCreatedAppversion(String reportCreatedAppversion){
        this.report_created_app_version = reportCreatedAppversion;
    }


    public List<TenantBasicInfo>getTenatList(){
        // Creates and keeps an empty ArrayList on first use so callers can add entries directly;
        // after setTenatList(null) the next call creates a fresh empty list.
        if(tenantBasicInfoList==null) tenantBasicInfoList=new ArrayList<>();
        return tenantBasicInfoList;
    }

    /**
     * Writes the same field as setTenantBasicInfoList and keeps the list by reference.
     */
    public void setTenatList(List<TenantBasicInfo> dbFields){
        this.tenantBasicInfoList = dbFields;
    }

    /**
     * Writes the same field as setLinked.
     */
    public void setLInked(boolean linked){
        this.isLinked = linked;
    }

    public boolean getLinked(){
        return this.isLinked;
    }


    /**
     * Set by no constructor, so it is 0 until setChargeCount is called; it holds whatever the
     * caller last set, since this class counts nothing itself.
     */
    private int chargeCount;
    public void setChargeCount(int count){
        this.chargeCount = count;
    }

    public int getChargeCount(){
        return this.chargeCount;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * Separate from isLinked; the two flags are set independently of each other.
     */
    public boolean isFiLinked() {
        return isFiLinked;
    }

    public void setFiLinked(boolean fiLinked) {
        isFiLinked = fiLinked;
    }
}
