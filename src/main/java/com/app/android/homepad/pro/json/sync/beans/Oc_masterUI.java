/*
 * Carries one report header, its charge list, linked tenant ids and signed tenants, for JSON
 * exchange through Jackson using the getter and setter pairs. NON_NULL leaves out any reference
 * that is still null. The three list getters, however, create and store an empty list on first
 * call, so once the object is serialized it always writes those lists, as [] when nothing was set.
 * The two int fields have no null state and are always written, as 0 if never set. Callers can add
 * to a list straight from its getter, since the getter returns the stored list.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Oc_masterUI {

	private String inspection_uuid;
	private String object_uuid;
	/**
	 * Primitive, so it defaults to 0 and NON_NULL never drops it; a 0 cannot be told apart from a
	 * value that was never set.
	 */
	private int inspection_type;
	private int signature_status;
	private String currency;
	private String inspection_final_pdf;
	private String remarks;
	private String signed_date;

	private String date_of_creation;
	private String date_of_modification;
	private String raw_data_size;
	private String date_to_be_created;
	private String hour_to_be_created;
	private String pro_user_id;
	private String report_created_app_version;
	 /**
	  * Package-private with no annotation, so Jackson takes the JSON key from the getter and
	  * setter below, not from this field.
	  */
	 List<SignedTenantsUI> signed_report_tenants;
	
	private List<Oc_chargesUI> oc_charges;
	
	List<String> linked_tenants;

	String pdf_security_code;
	/**
	 * Appears in JSON as cover_image, because Jackson names the property from getCover_image and
	 * setCover_image, not from this field.
	 */
	private String cover_page_path;
	
	public String getCover_image() {
		return cover_page_path;
	}
	public void setCover_image(String cover_page_path) {
		this.cover_page_path = cover_page_path;
	}
	public String getPdf_security_code() {
		return pdf_security_code;
	}
	public void setPdf_security_code(String pdf_security_code) {
		this.pdf_security_code = pdf_security_code;
	}
	public String getInspection_uuid() {
		return inspection_uuid;
	}
	public void setInspection_uuid(String inspection_uuid) {
		this.inspection_uuid = inspection_uuid;
	}
	public String getObject_uuid() {
		return object_uuid;
	}
	public void setObject_uuid(String object_uuid) {
		this.object_uuid = object_uuid;
	}
	public int getInspection_type() {
		return inspection_type;
	}
	public void setInspection_type(int inspection_type) {
		this.inspection_type = inspection_type;
	}
	public int getSignature_status() {
		return signature_status;
	}
	public void setSignature_status(int signature_status) {
		this.signature_status = signature_status;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getInspection_final_pdf() {
		return inspection_final_pdf;
	}
	public void setInspection_final_pdf(String final_pdf) {
		this.inspection_final_pdf = final_pdf;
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
	public String getDate_to_be_created() {
		return date_to_be_created;
	}
	public void setDate_to_be_created(String date_to_be_created) {
		this.date_to_be_created = date_to_be_created;
	}
	public String getHour_to_be_created() {
		return hour_to_be_created;
	}
	public void setHour_to_be_created(String hour_to_be_created) {
		this.hour_to_be_created = hour_to_be_created;
	}
	public String getPro_user_id() {
		return pro_user_id;
	}
	public void setPro_user_id(String pro_user_id) {
		this.pro_user_id = pro_user_id;
	}
	public String getReport_created_app_version() {
		return report_created_app_version;
	}
	public void setReport_created_app_version(String report_created_app_version) {
		this.report_created_app_version = report_created_app_version;
	}
	public List<Oc_chargesUI> getOc_charges() {
		// Lazy creation means this getter changes state: any caller that only reads, the
		// serializer included, leaves a non-null empty list behind, which NON_NULL then writes
		// out.
		if(oc_charges==null){
			oc_charges = new ArrayList<Oc_chargesUI>();
		}
		return oc_charges;
	}
	/**
	 * Stores the caller's list itself; passing null goes back to the lazy path, so the next get
	 * returns a fresh empty list.
	 */
	public void setOc_charges(List<Oc_chargesUI> oc_charges) {
		this.oc_charges = oc_charges;
	}
	public List<String> getLinked_tenants() {
		if(linked_tenants==null){
			linked_tenants = new ArrayList<String>();	
		}
		return linked_tenants;
	}
	public void setLinked_tenants(List<String> linked_tenants) {
		this.linked_tenants = linked_tenants;
	}
	public List<SignedTenantsUI> getSigned_report_tenants() {
		if(signed_report_tenants==null){
			signed_report_tenants = new ArrayList<SignedTenantsUI>();
		}
		return signed_report_tenants;
	}
	public void setSigned_report_tenants(List<SignedTenantsUI> signed_report_tenants) {
		this.signed_report_tenants = signed_report_tenants;
	}
	
}
