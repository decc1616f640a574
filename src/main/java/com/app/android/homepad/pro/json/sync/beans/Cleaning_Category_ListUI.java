/*
 * Describes one cleaning category as five independent strings, used as the element type of
 * CleaningUI's category list; accessors store and return values unchanged.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson omits any of these strings that are null when writing this object, so only the fields
 * that were set appear.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Cleaning_Category_ListUI {

	private String configured_cleaning_category_uuid;
	/**
	 * Kept separately from the configured uuid above; nothing here links or checks the two, so
	 * each must be set on its own.
	 */
	private String parent_report_configured_cleaning_category_uuid;
	private String category_name;
	private String category_remarks;
	/**
	 * Free text: no set of allowed levels is enforced here.
	 */
	private String category_clean_level;
	
	public String getConfigured_cleaning_category_uuid() {
		return configured_cleaning_category_uuid;
	}
	public void setConfigured_cleaning_category_uuid(
			String configured_cleaning_category_uuid) {
		this.configured_cleaning_category_uuid = configured_cleaning_category_uuid;
	}
	public String getParent_report_configured_cleaning_category_uuid() {
		return parent_report_configured_cleaning_category_uuid;
	}
	public void setParent_report_configured_cleaning_category_uuid(
			String parent_report_configured_cleaning_category_uuid) {
		this.parent_report_configured_cleaning_category_uuid = parent_report_configured_cleaning_category_uuid;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getCategory_remarks() {
		return category_remarks;
	}
	public void setCategory_remarks(String category_remarks) {
		this.category_remarks = category_remarks;
	}
	public String getCategory_clean_level() {
		return category_clean_level;
	}
	public void setCategory_clean_level(String category_clean_level) {
		this.category_clean_level = category_clean_level;
	}
	
	
	
	
}
