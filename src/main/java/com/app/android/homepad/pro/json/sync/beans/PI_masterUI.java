/*
 * Carries a full inspection report for JSON exchange: report metadata, generals, meters, keys,
 * rooms, tenants, signed tenants, documents, rent and deposit text fields, charges and three
 * counters. Jackson reads and writes it through the getter and setter pairs, and the class-level
 * NON_NULL rule leaves out any reference that is still null. Most list getters, and getGenerals
 * too, create and store an empty value on first call, so after serialization those keys appear
 * even when empty. By contrast, getLinked_tenants and getPI_rooms return null when unset, and
 * those keys are then left out. Charges travel as a Gson JsonArray written verbatim as raw JSON.
 */
package com.app.android.homepad.pro.json.sync.beans;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonRawValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.json.JSONObject;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PI_masterUI {

	private String inspection_uuid;
	private String inspection_language;
	private String inspection_country;
	private String date_of_last_modified;
	private String hour_to_be_created;
	private GeneralsUI generals;
	private String cover_page_path;
	/**
	 * No lazy creation here, unlike most other lists: getLinked_tenants returns null until it is
	 * set, so callers must check for null before iterating.
	 */
	List<String> linked_tenants;
	List<MetersUI> meters;
	List<KeysUI> keys;
	/**
	 * Same as linked_tenants: the list may be null, and it is then left out of the output.
	 */
	List<PIRoomsUI> PI_rooms;
	private String date_to_be_created;
	private Integer external_id;
	private String inventory_type;
	private String remarks_by_manager;
	private String remarks_by_tenant;
	private Integer signature_status;
	private Integer manager_did_accepted_to_backup_report_copy;
	private String pro_user_id;
	private String report_generated_app_version;
	private String date_of_creation;
	private String raw_data_size;
	List<SignedTenantsUI> signed_report_tenants;
	List<TenantsUI> tenants;
	private Long inspection_row_id;
	/**
	 * Starts at 0, not null, so it is always written, as 0, unless it is set to null explicitly.
	 */
	private Integer parent_PI_id = 0;
	private String ingoing_first_rent_paid;
	private String ingoing_caution_type;
	private String outgoing_last_rent_paid;
	private String outgoing_caution_type;
	private JsonArray chargesArray;
	private String inspection_final_pdf;
	private String handover_signature_date;
	private Boolean is_tracking_enabled;
	private String data_of_inspection;
	String pdf_security_code;
	String linked_FI_report;
	JSONObject linked_report_info;
	private String parent_report_uuid;
	private Integer parent_report_type;

	public Integer getParent_report_type() {
		return parent_report_type;
	}
	public void setParent_report_type(Integer parent_report_type) {
		this.parent_report_type = parent_report_type;
	}
	public String getParent_report_uuid() {
		return parent_report_uuid;
	}
	public void setParent_report_uuid(String parent_report_uuid) {
		this.parent_report_uuid = parent_report_uuid;
	}
	public Boolean getIs_tracking_enabled() {
		return is_tracking_enabled;
	}
	public void setIs_tracking_enabled(Boolean is_tracking_enabled) {
		this.is_tracking_enabled = is_tracking_enabled;
	}
	public String getCover_page_path() {
		return cover_page_path;
	}
	public void setCover_page_path(String cover_page_path) {
		this.cover_page_path = cover_page_path;
	}
	public JSONObject getLinked_report_info() {
		return linked_report_info;
	}
	public void setLinked_report_info(JSONObject linked_report_info) {
		this.linked_report_info = linked_report_info;
	}
	public String getLinked_FI_report() {
		return linked_FI_report;
	}
	public void setLinked_FI_report(String linked_FI_report) {
		this.linked_FI_report = linked_FI_report;
	}
	public String getPdf_security_code() {
		return pdf_security_code;
	}
	public void setPdf_security_code(String pdf_security_code) {
		this.pdf_security_code = pdf_security_code;
	}
	public String getData_of_inspection() {
		return data_of_inspection;
	}
	public void setData_of_inspection(String data_of_inspection) {
		this.data_of_inspection = data_of_inspection;
	}
	public List<TenantsUI> getTenants() {
		// Creates the tenant list on first read; a caller that passes null to setTenants gets a
		// new empty list on the next get.
		if(tenants == null){
			tenants = new ArrayList<TenantsUI>();
		}
		return tenants;
	}
	public void setTenants(List<TenantsUI> tenants) {
		this.tenants = tenants;
	}
	public Long getInspection_row_id() {
		return inspection_row_id;
	}
	public void setInspection_row_id(Long insert_id2) {
		this.inspection_row_id = insert_id2;
	}
	public String getInspection_uuid() {
		return inspection_uuid;
	}
	public void setInspection_uuid(String inspection_uuid) {
		this.inspection_uuid = inspection_uuid;
	}
	public String getInspection_language() {
		return inspection_language;
	}
	public void setInspection_language(String inspection_language) {
		this.inspection_language = inspection_language;
	}
	public String getInspection_country() {
		return inspection_country;
	}
	public void setInspection_country(String inspection_country) {
		this.inspection_country = inspection_country;
	}
	public String getDate_of_last_modified() {
		return date_of_last_modified;
	}
	public void setDate_of_last_modified(String date_of_last_modified) {
		this.date_of_last_modified = date_of_last_modified;
	}
	public String getHour_to_be_created() {
		return hour_to_be_created;
	}
	public void setHour_to_be_created(String hour_to_be_created) {
		this.hour_to_be_created = hour_to_be_created;
	}
	public GeneralsUI getGenerals() {
		// Creates an empty GeneralsUI on first read and keeps it, so callers can set values on the
		// returned object in place. Serialization calls this getter too, so it always writes a
		// generals object.
		if(this.generals==null)
		{
			this.generals = new GeneralsUI();
		}
		
		return generals;
	}
	public void setGenerals(GeneralsUI generals) {
		this.generals = generals;
	}
	public List<String> getLinked_tenants() {
		return linked_tenants;
	}
	public void setLinked_tenants(List<String> linked_tenants) {
		this.linked_tenants = linked_tenants;
	}
	public List<MetersUI> getMeters() {
		// Same lazy pattern, so a report with no meters serializes meters as [].
		if(meters==null){
			meters = new ArrayList<MetersUI>();
		}
		return meters;
	}
	public void setMeters(List<MetersUI> meters) {
		this.meters = meters;
	}
	public List<SignedTenantsUI> getSignedTenants() {
		// The returned list is the stored one, so any additions made through it are kept.
		if(signed_report_tenants == null){
			signed_report_tenants = new ArrayList<SignedTenantsUI>();
		}
		return signed_report_tenants;
	}
	/**
	 * Without this annotation, Jackson would bind the setter to the key signedTenants, derived
	 * from the method name.
	 */
	@JsonProperty("signed_report_tenants")
	public void setSignedTenants(List<SignedTenantsUI> signed_report_tenants) {
		this.signed_report_tenants = signed_report_tenants;
	}
	public List<KeysUI> getKeys() {
		if(keys==null){
			keys = new ArrayList<KeysUI>();
		}
		return keys;
	}
	public void setKeys(List<KeysUI> keys) {
		this.keys = keys;
	}
	public List<PIRoomsUI> getPI_rooms() {
		return PI_rooms;
	}
	/**
	 * Fixes the input key to exactly PI_rooms, upper-case prefix included.
	 */
	@JsonProperty("PI_rooms")
	public void setPI_rooms(List<PIRoomsUI> pi_room_array) {
		this.PI_rooms = pi_room_array;
	}
	public String getDate_to_be_created() {
		return date_to_be_created;
	}
	public void setDate_to_be_created(String date_to_be_created) {
		this.date_to_be_created = date_to_be_created;
	}
	public Integer getExternal_id() {
		return external_id;
	}
	public void setExternal_id(Integer external_id) {
		this.external_id = external_id;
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
	public Integer getSignature_status() {
		return signature_status;
	}
	public void setSignature_status(Integer signature_status) {
		this.signature_status = signature_status;
	}
	public Integer getManager_did_accepted_to_backup_report_copy() {
		return manager_did_accepted_to_backup_report_copy;
	}
	/**
	 * Names the key explicitly; it matches the name Jackson would derive from the setter, so input
	 * and output use the same key.
	 */
	@JsonProperty("manager_did_accepted_to_backup_report_copy")
	public void setManager_did_accepted_to_backup_report_copy(
			Integer manager_did_accepted_to_backup_report_copy) {
		this.manager_did_accepted_to_backup_report_copy = manager_did_accepted_to_backup_report_copy;
	}
	public Integer getParent_PI_id() {
		return parent_PI_id;
	}
	public void setParent_PI_id(Integer parent_PI_id) {
		this.parent_PI_id = parent_PI_id;
	}
	public String getIngoing_first_rent_paid() {
		return ingoing_first_rent_paid;
	}
	public void setIngoing_first_rent_paid(String ingoing_first_rent_paid) {
		this.ingoing_first_rent_paid = ingoing_first_rent_paid;
	}
	public String getIngoing_caution_type() {
		return ingoing_caution_type;
	}
	public void setIngoing_caution_type(String ingoing_caution_type) {
		this.ingoing_caution_type = ingoing_caution_type;
	}
	public String getOutgoing_last_rent_paid() {
		return outgoing_last_rent_paid;
	}
	public void setOutgoing_last_rent_paid(String outgoing_last_rent_paid) {
		this.outgoing_last_rent_paid = outgoing_last_rent_paid;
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
	public String getReport_generated_app_version() {
		return report_generated_app_version;
	}
	public void setReport_generated_app_version(String report_generated_app_version) {
		this.report_generated_app_version = report_generated_app_version;
	}
	public String getDate_of_creation() {
		return date_of_creation;
	}
	public void setDate_of_creation(String date_of_creation) {
		this.date_of_creation = date_of_creation;
	}
	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
	/**
	 * Stores the array reference as given; a null value drops the key from output through
	 * NON_NULL.
	 */
	public void setChargesArray(JsonArray array) {
		this.chargesArray = array;
		
	}
	
	/**
	 * Raw value output writes the array's toString() into the JSON without quotes; Gson renders a
	 * JsonArray as JSON text, so a value like [{"a":1}] appears as a nested array, not as a
	 * string.
	 */
	@JsonRawValue
	public JsonArray getChargesArray() {
		return chargesArray;
	}
	public String getInspection_final_pdf() {
		return inspection_final_pdf;
	}
	public void setInspection_final_pdf(String inspection_final_pdf) {
		this.inspection_final_pdf = inspection_final_pdf;
	}
	public String getHandover_signature_date() {
		return handover_signature_date;
	}
	public void setHandover_signature_date(String handover_signature_date) {
		this.handover_signature_date = handover_signature_date;
	}
	
	/**
	 * Primitive counters: they default to 0 and are always written, because NON_NULL never drops a
	 * primitive. Nothing here keeps them in step with the actual image, charge or remark data.
	 */
	private int totalImages;
	private int totalCharges;
	private int totalRemarks;
	/**
	 * @return the totalImages
	 */
	public int getTotalImages() {
		return totalImages;
	}
	/**
	 * @param totalImages the totalImages to set
	 */
	public void setTotalImages(int totalImages) {
		this.totalImages = totalImages;
	}
	/**
	 * @return the totalCharges
	 */
	public int getTotalCharges() {
		return totalCharges;
	}
	/**
	 * @param totalCharges the totalCharges to set
	 */
	public void setTotalCharges(int totalCharges) {
		this.totalCharges = totalCharges;
	}
	/**
	 * @return the totalRemarks
	 */
	public int getTotalRemarks() {
		return totalRemarks;
	}
	/**
	 * @param totalRemarks the totalRemarks to set
	 */
	public void setTotalRemarks(int totalRemarks) {
		this.totalRemarks = totalRemarks;
	}
	/**
	 * Declared next to its accessors; like the other lazy lists, it is created empty on first get
	 * and from then on is always serialized.
	 */
	List<DocumentsUI> documents;
	public List<DocumentsUI> getDocuments() {
		if(documents==null)
		{
			documents = new ArrayList<DocumentsUI>();
		}
		return documents;
	}
	public void setDocuments(List<DocumentsUI> documents) {
		this.documents = documents;
	}
	/**
	 * Holds DocumentsUI entries under the key charges, separate from chargesArray above; nothing
	 * here keeps the two in step.
	 */
	List<DocumentsUI> charges;
	public List<DocumentsUI> getCharges() {
		// After any call the list is non-null, so an empty charges list is written as [].
		if(charges==null)
		{
			charges = new ArrayList<DocumentsUI>();
		}
		return charges;
	}
	public void setCharges(List<DocumentsUI> charges) {
		this.charges = charges;
	}

}
