/*
 * Plain data holder for one handover record. Every property is a String field with a matching
 * getter and setter, and nothing is validated, converted or derived. A caller fills the object
 * through the setters and reads it back through the getters, so it carries exactly the values it
 * was given.
 */
package com.app.android.homepad.pro.json.data;

public class HandoverGeneralDetails {
    /**
     * All 48 fields are Strings with no initializer, so each one reads as null until its setter is
     * called.
     */
    private String zipcode;
    private String remarks;
    /**
     * handover_id, handover_uuid and external_handover_id are independent fields; setting one does
     * not fill or check the others.
     */
    private String handover_id;
    /**
     * Kept as text, so a caller that needs a number must parse it and handle null or non-numeric
     * content itself.
     */
    private String no_of_rooms;
    private String ingoing_first_rent_paid;
    private String miscellineous;
    /**
     * Date and hour values are stored as raw text in whatever format the caller supplies; no
     * format or ordering is checked here.
     */
    private String date_to_be_created;
    private String handover_uuid;
    private String address;
    private String external_etage_ref_id;
    private String city;
    private String external_objectType_ref_id;
    private String external_handover_id;
    private String date_of_creation;
    private String owner_name;
    /**
     * Also kept as text, with no bound or format imposed by this class.
     */
    private String raw_data_size;
    private String date_of_last_modified;
    private String entity_id;
    private String ingoing_caution_type;
    private String external_numberOfRooms_ref_id;
    private String outgoing_caution_type;
    /**
     * The is-prefixed fields are Strings rather than booleans, so code testing them must compare
     * text and decide for itself what null or an unexpected value means.
     */
    private String is_accepted_mail_copy;
    private String isxmlupload;
    private String appartment_no;
    private String user_id;
    private String floor_type;
    private String longt;
    private String inventory_type;
    private String isfurnished;
    private String isreadytosynch;
    private String date_entering_tenant;
    private String external_handoverType_ref_id;
    private String surface_no;
    private String owner_ref_no;
    /**
     * lat and longt are separate Strings, and nothing checks that both are set or that either
     * holds a number.
     */
    private String lat;
    private String handover_type;
    private String isdeleted;
    private String isSynched;
    private String parent_handover_date;
    private String hour_to_be_created;
    private String handover_version;
    private String outgoing_last_rent_paid;
    private String handover_country;
    private String handover_language;
    /**
     * Stored apart from remarks; the two are set and returned independently.
     */
    private String tenant_defined_remarks;
    private String handover_pdf_path;
    private String handover_signature_date;
    private String handover_status;

    /**
     * Each getter returns the stored reference directly, or null if the matching setter was never
     * called.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Each setter accepts any value, including null or an empty string, and overwrites the
     * previous value without checks.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppartment_no() {
        return appartment_no;
    }

    public void setAppartment_no(String appartment_no) {
        this.appartment_no = appartment_no;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate_entering_tenant() {
        return date_entering_tenant;
    }

    public void setDate_entering_tenant(String date_entering_tenant) {
        this.date_entering_tenant = date_entering_tenant;
    }

    public String getDate_of_creation() {
        return date_of_creation;
    }

    public void setDate_of_creation(String date_of_creation) {
        this.date_of_creation = date_of_creation;
    }

    public String getDate_of_last_modified() {
        return date_of_last_modified;
    }

    public void setDate_of_last_modified(String date_of_last_modified) {
        this.date_of_last_modified = date_of_last_modified;
    }

    public String getDate_to_be_created() {
        return date_to_be_created;
    }

    public void setDate_to_be_created(String date_to_be_created) {
        this.date_to_be_created = date_to_be_created;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public String getExternal_etage_ref_id() {
        return external_etage_ref_id;
    }

    public void setExternal_etage_ref_id(String external_etage_ref_id) {
        this.external_etage_ref_id = external_etage_ref_id;
    }

    public String getExternal_handoverType_ref_id() {
        return external_handoverType_ref_id;
    }

    public void setExternal_handoverType_ref_id(String external_handoverType_ref_id) {
        this.external_handoverType_ref_id = external_handoverType_ref_id;
    }

    public String getExternal_handover_id() {
        return external_handover_id;
    }

    public void setExternal_handover_id(String external_handover_id) {
        this.external_handover_id = external_handover_id;
    }

    public String getExternal_numberOfRooms_ref_id() {
        return external_numberOfRooms_ref_id;
    }

    public void setExternal_numberOfRooms_ref_id(String external_numberOfRooms_ref_id) {
        this.external_numberOfRooms_ref_id = external_numberOfRooms_ref_id;
    }

    public String getExternal_objectType_ref_id() {
        return external_objectType_ref_id;
    }

    public void setExternal_objectType_ref_id(String external_objectType_ref_id) {
        this.external_objectType_ref_id = external_objectType_ref_id;
    }

    public String getFloor_type() {
        return floor_type;
    }

    public void setFloor_type(String floor_type) {
        this.floor_type = floor_type;
    }

    public String getHandover_country() {
        return handover_country;
    }

    public void setHandover_country(String handover_country) {
        this.handover_country = handover_country;
    }

    public String getHandover_id() {
        return handover_id;
    }

    public void setHandover_id(String handover_id) {
        this.handover_id = handover_id;
    }

    public String getHandover_language() {
        return handover_language;
    }

    public void setHandover_language(String handover_language) {
        this.handover_language = handover_language;
    }

    public String getHandover_pdf_path() {
        return handover_pdf_path;
    }

    public void setHandover_pdf_path(String handover_pdf_path) {
        this.handover_pdf_path = handover_pdf_path;
    }

    public String getHandover_signature_date() {
        return handover_signature_date;
    }

    public void setHandover_signature_date(String handover_signature_date) {
        this.handover_signature_date = handover_signature_date;
    }

    public String getHandover_status() {
        return handover_status;
    }

    public void setHandover_status(String handover_status) {
        this.handover_status = handover_status;
    }

    public String getHandover_type() {
        return handover_type;
    }

    public void setHandover_type(String handover_type) {
        this.handover_type = handover_type;
    }

    public String getHandover_uuid() {
        return handover_uuid;
    }

    public void setHandover_uuid(String handover_uuid) {
        this.handover_uuid = handover_uuid;
    }

    public String getHandover_version() {
        return handover_version;
    }

    public void setHandover_version(String handover_version) {
        this.handover_version = handover_version;
    }

    public String getHour_to_be_created() {
        return hour_to_be_created;
    }

    public void setHour_to_be_created(String hour_to_be_created) {
        this.hour_to_be_created = hour_to_be_created;
    }

    public String getIngoing_caution_type() {
        return ingoing_caution_type;
    }

    public void setIngoing_caution_type(String ingoing_caution_type) {
        this.ingoing_caution_type = ingoing_caution_type;
    }

    public String getIngoing_first_rent_paid() {
        return ingoing_first_rent_paid;
    }

    public void setIngoing_first_rent_paid(String ingoing_first_rent_paid) {
        this.ingoing_first_rent_paid = ingoing_first_rent_paid;
    }

    public String getInventory_type() {
        return inventory_type;
    }

    public void setInventory_type(String inventory_type) {
        this.inventory_type = inventory_type;
    }

    public String getIsSynched() {
        return isSynched;
    }

    public void setIsSynched(String isSynched) {
        this.isSynched = isSynched;
    }

    public String getIs_accepted_mail_copy() {
        return is_accepted_mail_copy;
    }

    public void setIs_accepted_mail_copy(String is_accepted_mail_copy) {
        this.is_accepted_mail_copy = is_accepted_mail_copy;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }

    public String getIsfurnished() {
        return isfurnished;
    }

    public void setIsfurnished(String isfurnished) {
        this.isfurnished = isfurnished;
    }

    public String getIsreadytosynch() {
        return isreadytosynch;
    }

    public void setIsreadytosynch(String isreadytosynch) {
        this.isreadytosynch = isreadytosynch;
    }

    public String getIsxmlupload() {
        return isxmlupload;
    }

    public void setIsxmlupload(String isxmlupload) {
        this.isxmlupload = isxmlupload;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongt() {
        return longt;
    }

    public void setLongt(String longt) {
        this.longt = longt;
    }

    public String getMiscellineous() {
        return miscellineous;
    }

    public void setMiscellineous(String miscellineous) {
        this.miscellineous = miscellineous;
    }

    public String getNo_of_rooms() {
        return no_of_rooms;
    }

    public void setNo_of_rooms(String no_of_rooms) {
        this.no_of_rooms = no_of_rooms;
    }

    public String getOutgoing_caution_type() {
        return outgoing_caution_type;
    }

    public void setOutgoing_caution_type(String outgoing_caution_type) {
        this.outgoing_caution_type = outgoing_caution_type;
    }

    public String getOutgoing_last_rent_paid() {
        return outgoing_last_rent_paid;
    }

    public void setOutgoing_last_rent_paid(String outgoing_last_rent_paid) {
        this.outgoing_last_rent_paid = outgoing_last_rent_paid;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_ref_no() {
        return owner_ref_no;
    }

    public void setOwner_ref_no(String owner_ref_no) {
        this.owner_ref_no = owner_ref_no;
    }

    public String getParent_handover_date() {
        return parent_handover_date;
    }

    public void setParent_handover_date(String parent_handover_date) {
        this.parent_handover_date = parent_handover_date;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSurface_no() {
        return surface_no;
    }

    public void setSurface_no(String surface_no) {
        this.surface_no = surface_no;
    }

    public String getTenant_defined_remarks() {
        return tenant_defined_remarks;
    }

    public void setTenant_defined_remarks(String tenant_defined_remarks) {
        this.tenant_defined_remarks = tenant_defined_remarks;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
