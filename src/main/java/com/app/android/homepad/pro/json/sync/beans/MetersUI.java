/*
 * Describes one meter in a handover: its uuids, number, account number, name, unit, complement,
 * remarks, a snapshot image with comment, a type reference, and size and date strings. Every
 * accessor simply stores and returns a value. There are no nested objects or lazy defaults, so any
 * field left null is dropped from the JSON by the class-level NON_NULL rule.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class MetersUI {

	/**
	 * Holds this meter's own uuid plus one stored under the parent-report name. The bean does not
	 * generate or relate them.
	 */
	private String handover_meter_uuid;
	private String parent_report_handover_meter_uuid;
	
	/**
	 * Unit and complement are free text; the bean keeps no list of allowed values.
	 */
	private String meters_unit;
	private String meter_complement;

	private String meters_number;
	private String meters_account_number;
	private String meter_name;
	/**
	 * The two list titles are separate strings from the chosen values in meter_complement and
	 * meter_selected_remark, and nothing here ties them together.
	 */
	private String meter_complement_list_title;
	private String meter_remarks_list_title;

	/**
	 * This is a Long here, while KeysUI stores handover_id as an Integer, so an id shared between
	 * a key and a meter converts between the two types.
	 */
	private Long handover_id;
	private Integer external_metertype_ref_id;
	/**
	 * meter_selected_remark and meter_remark are independent strings, so setting one leaves the
	 * other as it was.
	 */
	private String meter_selected_remark;
	private String meter_remark;
	/**
	 * The snapshot and its comment are separate strings. Either may be set without the other, and
	 * a null one is left out of the JSON.
	 */
	private String meter_snap_shot;
	private String meter_snap_shot_comment;
	/**
	 * Kept as a string like the two dates below; no numeric or date parsing happens in this bean.
	 */
	private String raw_data_size;
	private String date_of_creation;
	private String date_of_last_modified;
	
	public String getHandover_meter_uuid() {
		return handover_meter_uuid;
	}
	public void setHandover_meter_uuid(String handover_meter_uuid) {
		this.handover_meter_uuid = handover_meter_uuid;
	}
	public String getParent_report_handover_meter_uuid() {
		return parent_report_handover_meter_uuid;
	}
	public void setParent_report_handover_meter_uuid(
			String parent_report_handover_meter_uuid) {
		this.parent_report_handover_meter_uuid = parent_report_handover_meter_uuid;
	}
	public String getMeters_unit() {
		return meters_unit;
	}
	public void setMeters_unit(String meters_unit) {
		this.meters_unit = meters_unit;
	}
	public String getMeter_complement() {
		return meter_complement;
	}
	public void setMeter_complement(String meter_complement) {
		this.meter_complement = meter_complement;
	}
	public String getMeters_number() {
		return meters_number;
	}
	public void setMeters_number(String meters_number) {
		this.meters_number = meters_number;
	}
	public String getMeters_account_number() {
		return meters_account_number;
	}
	public void setMeters_account_number(String meters_account_number) {
		this.meters_account_number = meters_account_number;
	}
	public String getMeter_name() {
		return meter_name;
	}
	public void setMeter_name(String meter_name) {
		this.meter_name = meter_name;
	}

	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
	public String getMeter_snap_shot_comment() {
		return meter_snap_shot_comment;
	}
	public void setMeter_snap_shot_comment(String meter_snap_shot_comment) {
		this.meter_snap_shot_comment = meter_snap_shot_comment;
	}
	public Integer getExternal_metertype_ref_id() {
		return external_metertype_ref_id;
	}
	public void setExternal_metertype_ref_id(Integer external_metertype_ref_id) {
		this.external_metertype_ref_id = external_metertype_ref_id;
	}
	public String getMeter_selected_remark() {
		return meter_selected_remark;
	}
	public void setMeter_selected_remark(String meter_selected_remark) {
		this.meter_selected_remark = meter_selected_remark;
	}
	public String getMeter_snap_shot() {
		return meter_snap_shot;
	}
	public void setMeter_snap_shot(String meter_snap_shot) {
		this.meter_snap_shot = meter_snap_shot;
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
	public String getMeter_remark() {
		return meter_remark;
	}
	public void setMeter_remark(String meter_remark) {
		this.meter_remark = meter_remark;
	}
	public Long getHandover_id() {
		return handover_id;
	}
	public void setHandover_id(Long handover_id) {
		this.handover_id = handover_id;
	}
	public String getMeter_remarks_list_title() {
		return meter_remarks_list_title;
	}
	public void setMeter_remarks_list_title(String meter_remarks_list_title) {
		this.meter_remarks_list_title = meter_remarks_list_title;
	}
	public String getMeter_complement_list_title() {
		return meter_complement_list_title;
	}
	public void setMeter_complement_list_title(String meter_complement_list_title) {
		this.meter_complement_list_title = meter_complement_list_title;
	}

}
