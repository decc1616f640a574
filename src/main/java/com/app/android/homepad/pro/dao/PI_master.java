/*
 * Holds one report record in mutable fields. These cover identifiers, property-object details,
 * manager and tenant remarks, rent and caution values, sync, archive and deletion markers, dates
 * kept as strings, and cover photo paths. Values come in through the no-argument constructor plus
 * setters, the id-only constructor, or the long constructor, and leave through matching getters.
 * No method reads one field to compute another. The property-object details and a second group of
 * counts, link flags, a selection flag and a tenant list are not constructor parameters and are
 * filled only by setters.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class PI_master {

    /**
     * id is a boxed Long, so it stays null until assigned. The no-argument constructor leaves it
     * null, and the id-only constructor sets this field and nothing else.
     */
    private Long id;

    private String uuid;

    /**
     * These two strings are separate from the Integer parent_PI_id below. They are filled through
     * parameters near the end of the long constructor's signature or through their own setters.
     */
    private String parent_report_uuid;
    private String parent_report_type;


    // Is it only for tracking purpose report
    private Boolean is_it_only_for_tracking_purpose;

    /**
     * Boxed Boolean flags such as this one start as null, not false. Unboxing one in a condition,
     * e.g. if (getIs_tracking_enabled()), throws NullPointerException until a value has been set.
     */
    private Boolean is_tracking_enabled;

    private Boolean is_having_uuids;


    /**
     * address, city_zip, ref, owner, surface, apartment and floor are not parameters of the long
     * constructor and are filled only by setters. address and city_zip are written through
     * setObjectAddress and setObjectCity_zip, not setters named after the fields.
     */
    private String address;

    private String city_zip;

    private String ref;

    private String owner;

    private String surface;

    private String apartment;

    private String floor;

    private String object_uuid;

    private Integer external_id;

    private String language;
    private String country;

    private String inventory_type;

    private String remarks_by_manager;
    private String remarks_by_tenant;

    private Boolean signature_status;
    private Boolean manager_did_accepted_to_backup_report_copy;


    /**
     * Starts at 0 rather than null for the no-argument and id-only constructors. The long
     * constructor overwrites it with whatever is passed, so passing null there leaves it null.
     */
    private Integer parent_PI_id = 0;

    private Integer ingoing_first_rent_paid;
    private String ingoing_caution_type;
    private Integer outgoing_last_rent_paid;
    private String outgoing_caution_type;


    private String pro_user_id;

    private Boolean is_synched;
    private Boolean is_archived;

    private String final_pdf_path;

    private String parent_PI_signed_date;

    private String sync_transaction_id;
    private String sync_state;
    private Integer external_handoverType_ref_id;
    private String report_generated_app_version;
    /**
     * Dates are stored as plain strings, and nothing in this class parses them or checks their
     * format.
     */
    private String date_of_creation;
    private String date_of_modification;


    private String raw_data_size;
    /**
     * This is an Integer, not a Boolean, so its getter returns a number or null rather than true
     * or false.
     */
    private Integer is_having_detail_FI ;


    /**
     * isDeleted and is_delete_acknowledged both default to 0 for the short constructors. The long
     * constructor replaces both with its arguments, including null.
     */
    private Integer isDeleted = 0;
    private String date_of_inspection;
    private String pdf_unique_code;

    private String date_of_deletion;
    private Integer is_delete_acknowledged = 0;

    private String cover_photo1_path;
    private String cover_photo1_map_path;



    /**
     * These primitive fields start at 0 or false, can never be null, and no constructor sets them.
     * Only the count, link and selection setters further down change them.
     */
    private int totalImages;
    private int totalCharges;
    private int totalRemarks;
    private boolean hasLinkedOC;
    private boolean hasLinkedFi;
    private boolean isSeelcted;
    /**
     * Stays null until getTenatList or setTenatList runs. Read it only through getTenatList to
     * avoid seeing null.
     */
    private List<TenantBasicInfo> tenantBasicInfoList;

    /**
     * Leaves every field at its declared default: references null, parent_PI_id, isDeleted and
     * is_delete_acknowledged at 0, and the primitive counts and flags at 0 or false.
     */
    public PI_master() {
    }

    public PI_master(Long id){
        this.id = id;
    }

    /**
     * Copies each argument straight into its field with no checks, so a null argument stays null.
     * The parameter order differs from the field declaration order; for example,
     * parent_report_uuid comes near the end. Callers must follow the signature exactly, because
     * neighbouring parameters of the same type would be swapped silently.
     */
    public PI_master(Long id, String uuid, String object_uuid, Integer external_id, String language, String country, String inventory_type, String remarks_by_manager, String remarks_by_tenant, Boolean signature_status, Boolean manager_did_accepted_to_backup_report_copy, Integer parent_PI_id, Integer ingoing_first_rent_paid, String ingoing_caution_type, Integer outgoing_last_rent_paid, String outgoing_caution_type, String pro_user_id, Boolean is_synched, Boolean is_archived, String final_pdf_path, String parent_PI_signed_date, String sync_transaction_id, String sync_state, Integer external_handoverType_ref_id, String report_generated_app_version, String date_of_creation, String date_of_modification, String raw_data_size, Integer is_having_detail_FI, Integer isDeleted, String date_of_inspection, String pdf_unique_code, Integer is_delete_acknowledged, String date_of_deletion, String cover_photo1_path, String cover_photo1_map_path, String parent_report_uuid,String parent_report_type,Boolean is_it_only_for_tracking_purpose, Boolean is_tracking_enabled , Boolean is_having_uuids) {
        this.id = id;
        this.uuid = uuid;
        this.object_uuid = object_uuid;
        this.external_id = external_id;
        this.language = language;
        this.country = country;
        this.inventory_type = inventory_type;
        this.remarks_by_manager = remarks_by_manager;
        this.remarks_by_tenant = remarks_by_tenant;
        this.signature_status = signature_status;
        this.manager_did_accepted_to_backup_report_copy = manager_did_accepted_to_backup_report_copy;
        this.parent_PI_id = parent_PI_id;
        this.ingoing_first_rent_paid = ingoing_first_rent_paid;
        this.ingoing_caution_type = ingoing_caution_type;
        this.outgoing_last_rent_paid = outgoing_last_rent_paid;
        this.outgoing_caution_type = outgoing_caution_type;
        this.pro_user_id = pro_user_id;
        this.is_synched = is_synched;
        this.is_archived = is_archived;
        this.final_pdf_path = final_pdf_path;
        this.parent_PI_signed_date = parent_PI_signed_date;
        this.sync_transaction_id = sync_transaction_id;
        this.sync_state = sync_state;
        this.external_handoverType_ref_id = external_handoverType_ref_id;
        this.report_generated_app_version = report_generated_app_version;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.raw_data_size = raw_data_size;
        this.is_having_detail_FI = is_having_detail_FI;
        this.isDeleted = isDeleted;
        this.date_of_inspection = date_of_inspection;
        this.pdf_unique_code = pdf_unique_code;
        this.is_delete_acknowledged = is_delete_acknowledged;
        this.date_of_deletion = date_of_deletion;
        this.cover_photo1_path = cover_photo1_path;
        this.cover_photo1_map_path = cover_photo1_map_path;
        this.parent_report_uuid = parent_report_uuid;
        this.parent_report_type = parent_report_type;
        this.is_it_only_for_tracking_purpose = is_it_only_for_tracking_purpose;

        this.is_tracking_enabled =  is_tracking_enabled;
        this.is_having_uuids = is_having_uuids;
    }

    public String getPdf_unique_code() {
        return pdf_unique_code;
    }

    public void setPdf_unique_code(String pdf_unique_code) {
        this.pdf_unique_code = pdf_unique_code;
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

    public String getOutgoing_caution_type() {
        return outgoing_caution_type;
    }

    public void setOutgoing_caution_type(String outgoing_caution_type) {
        this.outgoing_caution_type = outgoing_caution_type;
    }



    public String getPro_user_id() {
        return pro_user_id;
    }

    public void setPro_user_id(String pro_user_id) {
        this.pro_user_id = pro_user_id;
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

    public Integer getExternal_id() {
        return external_id;
    }

    public void setExternal_id(Integer external_id) {
        this.external_id = external_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getInventory_type() {
        return inventory_type;
    }

    public void setInventory_type(String inventory_type) {
        this.inventory_type = inventory_type;
    }

    public String getRemarks_by_manager() {
        return remarks_by_manager;
    }

    public void setRemarks_by_manager(String remarks_by_manager) {
        this.remarks_by_manager = remarks_by_manager;
    }

    public String getRemarks_by_tenant() {
        return remarks_by_tenant;
    }

    public void setRemarks_by_tenant(String remarks_by_tenant) {
        this.remarks_by_tenant = remarks_by_tenant;
    }

    public Boolean getSignature_status() {
        return signature_status;
    }

    public void setSignature_status(Boolean signature_status) {
        this.signature_status = signature_status;
    }

    public Boolean getManager_did_accepted_to_backup_report_copy() {
        return manager_did_accepted_to_backup_report_copy;
    }

    public void setManager_did_accepted_to_backup_report_copy(Boolean manager_did_accepted_to_backup_report_copy) {
        this.manager_did_accepted_to_backup_report_copy = manager_did_accepted_to_backup_report_copy;
    }

    public Integer getParent_PI_id() {
        return parent_PI_id;
    }

    public void setParent_PI_id(Integer parent_PI_id) {
        this.parent_PI_id = parent_PI_id;
    }

    public Integer getIngoing_first_rent_paid() {
        return ingoing_first_rent_paid;
    }

    public void setIngoing_first_rent_paid(Integer ingoing_first_rent_paid) {
        this.ingoing_first_rent_paid = ingoing_first_rent_paid;
    }

    public String getIngoing_caution_type() {
        return ingoing_caution_type;
    }

    public void setIngoing_caution_type(String ingoing_caution_type) {
        this.ingoing_caution_type = ingoing_caution_type;
    }

    public Integer getOutgoing_last_rent_paid() {
        return outgoing_last_rent_paid;
    }

    public void setOutgoing_last_rent_paid(Integer outgoing_last_rent_paid) {
        this.outgoing_last_rent_paid = outgoing_last_rent_paid;
    }

    public String getDate_of_deletion() {
        return date_of_deletion;
    }

    public void setDate_of_deletion(String date_of_deletion) {
        this.date_of_deletion = date_of_deletion;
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

    public String getFinal_pdf_path() {
        return final_pdf_path;
    }

    public void setFinal_pdf_path(String final_pdf_path) {
        this.final_pdf_path = final_pdf_path;
    }

    public String getParent_PI_signed_date() {
        return parent_PI_signed_date;
    }

    public void setParent_PI_signed_date(String parent_PI_signed_date) {
        this.parent_PI_signed_date = parent_PI_signed_date;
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

    public Integer getExternal_handoverType_ref_id() {
        return external_handoverType_ref_id;
    }

    public void setExternal_handoverType_ref_id(Integer external_handoverType_ref_id) {
        this.external_handoverType_ref_id = external_handoverType_ref_id;
    }

    public String getReport_generated_app_version() {
        return report_generated_app_version;
    }

    public void setReport_generated_app_version(String report_generated_app_version) {
        this.report_generated_app_version = report_generated_app_version;
    }

    public String getDate_of_inspection() {
        return date_of_inspection;
    }

    public void setDate_of_inspection(String date_of_inspection) {
        this.date_of_inspection = date_of_inspection;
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

    public Integer getIs_having_detail_FI() {
        return is_having_detail_FI;
    }

    public void setIs_having_detail_FI(Integer is_having_detail_FI) {
        this.is_having_detail_FI = is_having_detail_FI;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Pairs with getTotalImages; the setter and getter names differ, so a rename must cover both.
     */
    public void setTotalImageCount(int totalImages) {

        this.totalImages = totalImages;

    }

    public int getTotalImages(){


        return totalImages;
    }
    /**
     * Pairs with getTotalCharges, following the same differing-name pattern as the image count.
     */
    public void setTotalChargesCount(int totalCharges) {

        this.totalCharges = totalCharges;
    }

    public int getTotalCharges() {
        return totalCharges;
    }


    /**
     * Pairs with getTotalRemarks; like the other counts it accepts any int, including negative
     * values.
     */
    public void setTotalRemarksCount(int totalRemarks) {

        this.totalRemarks = totalRemarks;
    }

    public int getTotalRemarks(){

        return totalRemarks;
    }

    /**
     * Creates an empty ArrayList on first call and keeps it, so the method never returns null and
     * later calls return the same list. Adding tenants to the returned list changes this record
     * directly, with no setter call needed.
     */
    public List<TenantBasicInfo> getTenatList() {

        if (tenantBasicInfoList == null){
            tenantBasicInfoList =  new ArrayList<>();
        }
        return tenantBasicInfoList;
    }

    /**
     * Stores the given reference without copying it, so later changes made by the caller to that
     * list show through here. Passing null is allowed, and the next getTenatList call then
     * installs a fresh empty list.
     */
    public void setTenatList(List<TenantBasicInfo> tenantBasicInfoList) {
        this.tenantBasicInfoList = tenantBasicInfoList;

    }

    /**
     * Writes city_zip, which getObjectCityZip reads back.
     */
    public void setObjectCity_zip(String city_zip) {

        this.city_zip = city_zip;
    }

    /**
     * Writes the address field, which getObjectAddress reads back.
     */
    public void setObjectAddress(String address) {

        this.address = address;
    }

    public String getObjectAddress(){

        return address;
    }

    public String getObjectCityZip(){

        return city_zip;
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

    /**
     * Pairs with getHasLinkedOC. This flag and hasLinkedFi are primitive booleans, so an unset
     * link reads as false rather than null.
     */
    public void setLinkedOC(boolean hasLinkedOC) {

        this.hasLinkedOC = hasLinkedOC;
    }

    public boolean getHasLinkedOC() {
        return hasLinkedOC;
    }

    public boolean isHasLinkedFi() {
        return hasLinkedFi;
    }

    public void setHasLinkedFi(boolean hasLinkedFi) {
        this.hasLinkedFi = hasLinkedFi;
    }

    /**
     * Reads the selection flag under its spelling as written. It is false until setSeelcted(true)
     * runs, and no other method here changes it.
     */
    public boolean isSeelcted() {
        return isSeelcted;
    }

    public void setSeelcted(boolean seelcted) {
        isSeelcted = seelcted;
    }

    /**
     * Returns 0 after the no-argument or id-only constructor. It can return null after the long
     * constructor or this setter receives null.
     */
    public Integer getIs_delete_acknowledged() {
        return is_delete_acknowledged;
    }

    public void setIs_delete_acknowledged(Integer is_delete_acknowledged) {
        this.is_delete_acknowledged = is_delete_acknowledged;
    }
}
