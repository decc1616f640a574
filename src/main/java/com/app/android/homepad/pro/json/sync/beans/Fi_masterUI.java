/*
 * Top-level Jackson bean for one report and the root of the tree formed by the other beans in this
 * package. It holds report settings and identifiers, signature and PDF fields, comments,
 * timestamps, counters, and lists of rooms, cleaning configurations, tenants, signed tenants,
 * outgoing conventions, report links and common room information. Rooms nest categories and
 * categories nest items, so serializing this object writes the whole hierarchy in one pass. Every
 * list getter creates its list on first read. Charges are carried as a ready-made Gson array that
 * is written verbatim, not as beans.
 */
package com.app.android.homepad.pro.json.sync.beans;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonRawValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null properties are skipped, but the eight list getters never return null and the three int
 * counters cannot be null, so those are always written, as [] or 0 when empty.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Fi_masterUI {
	private String language;
	private String secondary_language;
	private String country;
	private String inspection_type;
	private Integer inspectionType_external_ref_id;
	private String inspection_uuid;
	private String object_uuid;
	private Integer signature_status;
	private String inspection_final_pdf;
	private String manager_comment;
	private String tenant_comment;
	private String pro_user_id;
	private String date_of_creation;
	private String date_of_modification;
	private String raw_data_size;
	private String date_to_be_created;
	/**
	 * A Gson JsonArray, not a Jackson type; it reaches the output only through getChargesArray and
	 * its raw-value annotation.
	 */
	private JsonArray chargesArray ; 
	
	String linked_PI_report;
	String linked_report_info;

	String pdf_security_code;

	private String hour_to_be_created;
	private String report_created_app_version;

	/**
	 * Primitive ints default to 0, so a report whose counts were never set is still serialized
	 * with totalImages, totalCharges and totalRemarks as 0 rather than omitting them.
	 */
	private int  totalImages;
	private int  totalCharges; 
	private int  totalRemarks;  
	
	/**
	 * Boxed types, so values never set stay null and are dropped from the output.
	 */
	private Integer parent_report_type;
	private String parent_report_uuid;
	private Boolean is_tracking_enabled;
	private String cover_page_path;
	
	
	
	public String getPdf_security_code() {
		return pdf_security_code;
	}

	public void setPdf_security_code(String pdf_security_code) {
		this.pdf_security_code = pdf_security_code;
	}

	
	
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
	
	public String getLinked_PI_report() {
		return linked_PI_report;
	}

	public void setLinked_PI_report(String linked_PI_report) {
		this.linked_PI_report = linked_PI_report;
	}

	public String getLinked_report_info() {
		return linked_report_info;
	}

	public void setLinked_report_info(String linked_report_info) {
		this.linked_report_info = linked_report_info;
	}

	/**
	 * Each list field is paired with a getter that fills it with an empty ArrayList on first read
	 * and then returns that same instance. Code can therefore build a report by adding to the
	 * returned list, and passing null to a setter only means the next read starts a fresh empty
	 * list.
	 */
	List<Fi_roomsUI>rooms;
	
	List<Fi_generals_ceaningUI>cleaning_configuration;
	
	List<String> linked_tenants;
	List<TenantsUI> tenants;
	List<SignedTenantsUI>signed_report_tenants;
	private List<Oc_masterUI>outgoing_conventions;
	List<Report_report_mapUI>reports_linking_information;
	private List<Rooms_Common_InformationUI>rooms_common_information;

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
 
	public List<Report_report_mapUI> getReports_linking_information() {
		if (reports_linking_information==null) {
			reports_linking_information = new ArrayList<Report_report_mapUI>();
		}
		return reports_linking_information;
	}

	public void setReports_linking_information(
			List<Report_report_mapUI> reports_linking_information) {
		this.reports_linking_information = reports_linking_information;
	}

	/**
	 * The getter and the setter are both annotated, so the value is written and read under
	 * inspection_uuid rather than uuid, the name the methods alone would give.
	 */
	@JsonProperty("inspection_uuid")
	public String getUuid() {
		return inspection_uuid;
	}

	@JsonProperty("inspection_uuid")
	public void setUuid(String uuid) {
		this.inspection_uuid = uuid;
	}

	public String getObject_uuid() {
		return object_uuid;
	}

	public void setObject_uuid(String object_uuid) {
		this.object_uuid = object_uuid;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSecondary_language() {
		return secondary_language;
	}

	public void setSecondary_language(String secondary_language) {
		this.secondary_language = secondary_language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getInspection_type() {
		return inspection_type;
	}

	public void setInspection_type(String inspection_type) {
		this.inspection_type = inspection_type;
	}

	/**
	 * Pins the key to inspectionType_external_ref_id; the getter name alone would give
	 * inspectionType_external_reference_id.
	 */
	@JsonProperty("inspectionType_external_ref_id")
	public Integer getInspectionType_external_reference_id() {
		return inspectionType_external_ref_id;
	}

	public void setInspectionType_external_reference_id(
			Integer inspectionType_external_ref_id) {
		this.inspectionType_external_ref_id = inspectionType_external_ref_id;
	}

	public Integer getSignature_status() {
		return signature_status;
	}

	public void setSignature_status(Integer signature_status) {
		this.signature_status = signature_status;
	}

	public String getInspection_final_pdf() {
		return inspection_final_pdf;
	}

	public void setInspection_final_pdf(String inspection_final_pdf) {
		this.inspection_final_pdf = inspection_final_pdf;
	}

	public List<Rooms_Common_InformationUI> getRooms_common_information() {
		if (rooms_common_information==null) {
			rooms_common_information = new ArrayList<Rooms_Common_InformationUI>();
		}
		return rooms_common_information;
	}

	public void setRooms_common_information(
			List<Rooms_Common_InformationUI> rooms_common_information) {
		this.rooms_common_information = rooms_common_information;
	}

	@JsonProperty("manager_comment")
	public String getManager_comment() {
		return manager_comment;
	}

	public void setManager_comment(String manager_comment) {
		this.manager_comment = manager_comment;
	}

	public String getTenant_comment() {
		return tenant_comment;
	}

	public void setTenant_comment(String tenant_comment) {
		this.tenant_comment = tenant_comment;
	}

	public String getDate_of_modification() {
		return date_of_modification;
	}

	public void setDate_of_modification(String date_of_modification) {
		this.date_of_modification = date_of_modification;
	}

	public String getPro_user_id() {
		return pro_user_id;
	}

	public void setPro_user_id(String pro_user_id) {
		this.pro_user_id = pro_user_id;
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

	public String getDate_to_be_created() {
		return date_to_be_created;
	}

	public void setDate_to_be_created(String date_to_be_created) {
		this.date_to_be_created = date_to_be_created;
	}

	/**
	 * Written under rooms. Each room carries its categories and each category its items, so this
	 * list holds the nested content of the report.
	 */
	@JsonProperty("rooms")
	public List<Fi_roomsUI> getFI_rooms() {
		if (rooms==null) {
			rooms = new ArrayList<Fi_roomsUI>();
		}
		return rooms;
	}

	public void setFI_rooms(List<Fi_roomsUI> rooms) {
		this.rooms = rooms;
	}

	public String getReport_created_app_version() {
		return report_created_app_version;
	}

	public void setReport_created_app_version(String report_created_app_version) {
		this.report_created_app_version = report_created_app_version;
	}

	public String getHour_to_be_created() {
		return hour_to_be_created;
	}

	public void setHour_to_be_created(String hour_to_be_created) {
		this.hour_to_be_created = hour_to_be_created;
	}

	/**
	 * Keyed cleaning_configuration, matching the field, not the generalCleanings name the methods
	 * carry.
	 */
	@JsonProperty("cleaning_configuration")
	public List<Fi_generals_ceaningUI> getGeneralCleanings() {
		
		if (cleaning_configuration==null) {
			cleaning_configuration = new ArrayList<Fi_generals_ceaningUI>();
		} 
		
		return cleaning_configuration;
	}

	public void setGeneralCleanings(List<Fi_generals_ceaningUI> generalCleanings) {
		this.cleaning_configuration = generalCleanings;
	}

	public List<String> getLinked_tenants() {
		if (linked_tenants==null) {
			linked_tenants = new ArrayList<String>();
		} 
		return linked_tenants;
	}

	public void setLinked_tenants(List<String> linked_tenants) {
		this.linked_tenants = linked_tenants;
	}

	public List<TenantsUI> getTenants() {
		if (tenants==null) {
			tenants = new ArrayList<TenantsUI>();
		}
		return tenants;
	}

	public void setTenants(List<TenantsUI> tenants) {
		this.tenants = tenants;
	}

	public List<SignedTenantsUI> getSigned_report_tenants() {
		if (signed_report_tenants==null) {
			signed_report_tenants = new ArrayList<SignedTenantsUI>();
		}
		return signed_report_tenants;
	}

	public void setSigned_report_tenants(
			List<SignedTenantsUI> signed_report_tenants) {
		this.signed_report_tenants = signed_report_tenants;
	}

	public List<Oc_masterUI> getOutgoing_conventions() {
		
		if (outgoing_conventions==null) {
			outgoing_conventions = new ArrayList<Oc_masterUI>();
		}
		
		return outgoing_conventions;
	}

	public void setOutgoing_conventions(List<Oc_masterUI> outgoing_conventions) {
		this.outgoing_conventions = outgoing_conventions;
	}

	/**
	 * Replaces the whole array and keeps the caller's JsonArray itself, so later changes made to
	 * that array show up when the report is serialized.
	 */
	public void setChargesArray(JsonArray chargesArray) {
		this.chargesArray = chargesArray;
	}

	/**
	 * JsonRawValue makes Jackson write the value's toString() without quoting, so the Gson array's
	 * own JSON text, for example [{...},{...}], is inserted as-is; a null array is dropped by
	 * NON_NULL.
	 */
	@JsonRawValue
	public JsonArray getChargesArray() {
		return chargesArray;
	}

}
