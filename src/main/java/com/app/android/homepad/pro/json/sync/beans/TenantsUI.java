/*
 * Holds one tenant's record for sync JSON with the same properties as SignedTenantsUI plus
 * raw_data_size. It is a plain bean with no logic: each field has a getter and setter that only
 * read or assign it. Jackson 1.x builds the JSON keys from the getter names, for example
 * getEmail_address becomes email_address, so renaming a getter changes the key on the wire.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson leaves out every property that is null, so a bean with only tenant_uuid and
 * inspection_id set serializes to an object with just those two keys.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TenantsUI {
	

	/**
	 * Boxed Long so that an unset row id stays null and is omitted, rather than being sent as 0.
	 */
	private Long rowId;
	private String tenant_uuid;  	
	private String inspection_id; 
	/**
	 * Dates are kept as strings exactly as set; no parsing or format check happens here.
	 */
	private String date_of_creation;
	private String date_of_last_modified;
	private String first_name;
	private String last_name;
	private String mobile;
	private String address;
	private String zipcode;
	private String city;
	private String email_address;
	private String type_name;
	private String reference;
	private String phone;
	/**
	 * The numeric type and the textual type_name are independent fields; setting one does not
	 * update the other.
	 */
	private Integer type;
	/**
	 * The is_ flags are boxed Integers, so each can stay null and be dropped from JSON, which a
	 * primitive int could not do; no range is enforced on the values.
	 */
	private Integer is_accepted_mail_copy;
	private Integer is_refused_to_pay_charges;
	private Integer is_mandatory_person;
	private Integer is_rejected_signing;
	private Integer is_default_added_tenant;
	private Integer is_signing;
	private String report_uuid;
	private String date_entering_or_leaving;
	private String miscellineous;
	private String inspection_type;
	/**
	 * Package-private, unlike the other fields, so classes in this package can assign it directly
	 * without the setter. Being a String, any size arrives as text and is not validated. Like the
	 * rest, it is omitted from JSON while null, and it is still serialized through its public
	 * getter.
	 */
	String raw_data_size;
	
	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}

	public String getTenant_uuid() {
		return tenant_uuid;
	}
	public void setTenant_uuid(String tenant_uuid) {
		this.tenant_uuid = tenant_uuid;
	}

	public String getInspection_type() {
		return inspection_type;
	}
	public void setInspection_type(String inspection_type) {
		this.inspection_type = inspection_type;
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
	public String getInspection_id() {
		return inspection_id;
	}
	public void setInspection_id(String inspection_id) {
		this.inspection_id = inspection_id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getIs_refused_to_pay_charges() {
		return is_refused_to_pay_charges;
	}

	public void setIs_refused_to_pay_charges(Integer is_refused_to_pay_charges) {
		this.is_refused_to_pay_charges = is_refused_to_pay_charges;
	}

	public Integer getIs_accepted_mail_copy() {
		return is_accepted_mail_copy;
	}

	public void setIs_accepted_mail_copy(Integer is_accepted_mail_copy) {
		this.is_accepted_mail_copy = is_accepted_mail_copy;
	}

	public Long getRowId() {
		return rowId;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public Integer getIs_mandatory_person() {
		return is_mandatory_person;
	}

	public void setIs_mandatory_person(Integer is_mandatory_person) {
		this.is_mandatory_person = is_mandatory_person;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public Integer getIs_signing() {
		return is_signing;
	}

	public void setIs_signing(Integer is_signing) {
		this.is_signing = is_signing;
	}

	public String getReport_uuid() {
		return report_uuid;
	}

	public void setReport_uuid(String report_uuid) {
		this.report_uuid = report_uuid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getIs_rejected_signing() {
		return is_rejected_signing;
	}

	public void setIs_rejected_signing(Integer is_rejected_signing) {
		this.is_rejected_signing = is_rejected_signing;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getDate_entering_or_leaving() {
		return date_entering_or_leaving;
	}

	public void setDate_entering_or_leaving(String date_entering_or_leaving) {
		this.date_entering_or_leaving = date_entering_or_leaving;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public Integer getIs_default_added_tenant() {
		return is_default_added_tenant;
	}

	public void setIs_default_added_tenant(Integer is_default_added_tenant) {
		this.is_default_added_tenant = is_default_added_tenant;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail_address() {
		return email_address;
	}

	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}

	public String getMiscellineous() {
		return miscellineous;
	}

	public void setMiscellineous(String miscellineous) {
		this.miscellineous = miscellineous;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	
	

}
