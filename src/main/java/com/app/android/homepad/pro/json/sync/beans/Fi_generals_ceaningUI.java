/*
 * Holds one cleaning-configuration entry of a report, kept in the cleaning_configuration list of
 * Fi_masterUI. It carries its own and parent identifiers, a numeric id, a reference code, a
 * remark, a selected date and creation and modification stamps. Jackson serializes it and leaves
 * null properties out.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Fi_generals_ceaningUI {
	private String furniture_cleaning_configuration_uuid;
	private String parent_report_furniture_cleaning_configuration_uuid;
	/**
	 * Read through getFI_id; Jackson lowercases the leading capitals of the name derived from that
	 * getter, so the key comes out as fi_id, not FI_id.
	 */
	private Integer FI_id;
	private String reference_code;
	private String remark;
	private String selected_date;
	private String date_of_creation;
	private String date_of_modification;
	/**
	 * Integer rather than int so an unset id stays null and is left out of the output instead of
	 * being written as 0.
	 */
	private Integer external_clean_item_ref_id;
	private String raw_data_size;

	public String getFurniture_cleaning_configuration_uuid() {
		return furniture_cleaning_configuration_uuid;
	}

	public void setFurniture_cleaning_configuration_uuid(
			String furniture_cleaning_configuration_uuid) {
		this.furniture_cleaning_configuration_uuid = furniture_cleaning_configuration_uuid;
	}

	public String getParent_report_furniture_cleaning_configuration_uuid() {
		return parent_report_furniture_cleaning_configuration_uuid;
	}

	public void setParent_report_furniture_cleaning_configuration_uuid(
			String parent_report_furniture_cleaning_configuration_uuid) {
		this.parent_report_furniture_cleaning_configuration_uuid = parent_report_furniture_cleaning_configuration_uuid;
	}

	public Integer getFI_id() {
		return FI_id;
	}

	public void setFI_id(Integer fI_id) {
		FI_id = fI_id;
	}

	/**
	 * Without the annotation the key would be ref_code; it is pinned to reference_code, the same
	 * name the setReference_code setter implies.
	 */
	@JsonProperty("reference_code")
	public String getRef_code() {
		return reference_code;
	}

	public void setReference_code(String reference_code) {
		this.reference_code = reference_code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The annotation repeats the name the getter already yields; the date is kept as a plain
	 * string with no parsing or format check.
	 */
	@JsonProperty("selected_date")
	public String getSelected_date() {
		return selected_date;
	}

	public void setSelected_date(String selected_date) {
		this.selected_date = selected_date;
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

	public Integer getExternal_clean_item_ref_id() {
		return external_clean_item_ref_id;
	}

	public void setExternal_clean_item_ref_id(
			Integer external_clean_item_ref_id) {
		this.external_clean_item_ref_id = external_clean_item_ref_id;
	}

	public String getRaw_data_size() {
		return raw_data_size;
	}

	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
}
