/*
 * Represents one handed-over key: ids, name, type reference, value, description, a single image
 * with comment, size and date strings, and a nested list of KeyDefectsUI entries. Jackson
 * serializes it with null properties omitted, but the defects getter lazily creates an empty list,
 * so that property always appears, at least as [].
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class KeysUI {
	private String key_uuid;
	private String parent_report_handover_key_uuid;
	
	private List<KeyDefectsUI> key_defects_list;
	
	/**
	 * This is an Integer here, though MetersUI keeps handover_id as a Long, so code sharing one id
	 * across both must keep it within the Integer range.
	 */
	private Integer handover_id;
	private Long key_id;
	private String key_name;
	private Integer external_keytype_ref_id;
	private Integer key_value;
	private String key_description;
	private String key_image;
	private String key_image_comment;
	/**
	 * A separate count that the bean never derives from key_defects_list. Callers that add or
	 * remove defects must update it themselves to keep the two in step.
	 */
	private Integer number_of_defects;
	/**
	 * Held as text like the dates; no number is parsed here.
	 */
	private String raw_data_size;
	private String date_of_creation;
	private String date_of_last_modified;


	public String getKey_uuid() {
		return key_uuid;
	}


	public void setKey_uuid(String key_uuid) {
		this.key_uuid = key_uuid;
	}


	public String getParent_report_handover_key_uuid() {
		return parent_report_handover_key_uuid;
	}


	public void setParent_report_handover_key_uuid(
			String parent_report_handover_key_uuid) {
		this.parent_report_handover_key_uuid = parent_report_handover_key_uuid;
	}


	/**
	 * Returns the stored list, creating and keeping an empty ArrayList when it is null, so defects
	 * can be added straight to the result.
	 */
	public List<KeyDefectsUI> getKey_defects_list() {
		if (key_defects_list==null)
			key_defects_list = new ArrayList<KeyDefectsUI>();
		return key_defects_list;
	}


	public void setKey_defects_list(List<KeyDefectsUI> key_defects_list) {
		this.key_defects_list = key_defects_list;
	}


	public Integer getHandover_id() {
		return handover_id;
	}


	public void setHandover_id(Integer handover_id) {
		this.handover_id = handover_id;
	}


	public Long getKey_id() {
		return key_id;
	}


	public void setKey_id(Long key_id) {
		this.key_id = key_id;
	}


	public String getKey_name() {
		return key_name;
	}


	public void setKey_name(String key_name) {
		this.key_name = key_name;
	}


	public Integer getExternal_keytype_ref_id() {
		return external_keytype_ref_id;
	}


	public void setExternal_keytype_ref_id(Integer external_keytype_ref_id) {
		this.external_keytype_ref_id = external_keytype_ref_id;
	}


	public Integer getKey_value() {
		return key_value;
	}


	public void setKey_value(Integer key_value) {
		this.key_value = key_value;
	}


	public String getKey_description() {
		return key_description;
	}


	public void setKey_description(String key_description) {
		this.key_description = key_description;
	}


	public Integer getNumber_of_defects() {
		return number_of_defects;
	}


	public void setNumber_of_defects(Integer number_of_defects) {
		this.number_of_defects = number_of_defects;
	}


	public String getKey_image() {
		return key_image;
	}


	public void setKey_image(String key_image) {
		this.key_image = key_image;
	}


	public String getKey_image_comment() {
		return key_image_comment;
	}


	public void setKey_image_comment(String key_image_comment) {
		this.key_image_comment = key_image_comment;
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
