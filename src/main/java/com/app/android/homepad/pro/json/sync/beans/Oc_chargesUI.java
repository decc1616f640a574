/*
 * Holds one charge entry, as text and boxed values, for JSON exchange through Jackson, which reads
 * and writes it through the getter and setter pairs. The class-level NON_NULL rule leaves out each
 * field that is still null, so a partly filled charge gives a shorter object instead of null
 * entries. Nothing here checks or converts any value.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Oc_chargesUI {
	private String charge_title;
	private String charge_type;
	/**
	 * Kept as text, so amounts are neither parsed nor checked here; any numeric handling and its
	 * format belong to the callers.
	 */
	private String charge_amount;
	private String charge_payment_option;
	/**
	 * The due date is stored as received; no date format is enforced.
	 */
	private String charge_payment_dueDate;
	private String is_defined_by_user;
	private String date_of_creation;
	private String date_of_last_modified;
	/**
	 * Boxed so an unset value stays null and is left out of output; a primitive int would always
	 * be written, as 0 when unset.
	 */
	private Integer tobe_respond_in_days;
	private String raw_data_size;
	/**
	 * Boxed for the same reason: a charge without an id is written with no chargeId key at all.
	 */
	private Long chargeId;
	private String outgoing_charge_uuid;
	private String parent_report_outgoing_charge_uuid;


	public String getOutgoing_charge_uuid() {
		return outgoing_charge_uuid;
	}
	public void setOutgoing_charge_uuid(String outgoing_charge_uuid) {
		this.outgoing_charge_uuid = outgoing_charge_uuid;
	}
	public String getParent_report_outgoing_charge_uuid() {
		return parent_report_outgoing_charge_uuid;
	}
	public void setParent_report_outgoing_charge_uuid(String parent_report_outgoing_charge_uuid) {
		this.parent_report_outgoing_charge_uuid = parent_report_outgoing_charge_uuid;
	}
	public Long getChargeId() {
		return chargeId;
	}
	public void setChargeId(Long chargeId) {
		this.chargeId = chargeId;
	}
	
	
	public String getCharge_title() {
		return charge_title;
	}
	public void setCharge_title(String charge_title) {
		this.charge_title = charge_title;
	}
	public String getCharge_type() {
		return charge_type;
	}
	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
	}
	public String getCharge_amount() {
		return charge_amount;
	}
	public void setCharge_amount(String charge_amount) {
		this.charge_amount = charge_amount;
	}
	public String getCharge_payment_option() {
		return charge_payment_option;
	}
	public void setCharge_payment_option(String charge_payment_option) {
		this.charge_payment_option = charge_payment_option;
	}
	public String getCharge_payment_dueDate() {
		return charge_payment_dueDate;
	}
	public void setCharge_payment_dueDate(String charge_payment_dueDate) {
		this.charge_payment_dueDate = charge_payment_dueDate;
	}
	public Integer getTobe_respond_in_days() {
		return tobe_respond_in_days;
	}
	public void setTobe_respond_in_days(Integer tobe_respond_in_days) {
		this.tobe_respond_in_days = tobe_respond_in_days;
	}
	public String getIs_defined_by_user() {
		return is_defined_by_user;
	}
	public void setIs_defined_by_user(String is_defined_by_user) {
		this.is_defined_by_user = is_defined_by_user;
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
	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
}
