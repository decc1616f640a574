/*
 * Describes one link between a parent report and a child report, each identified by a uuid, an
 * integer id and an integer type, plus an integer flag. The class-level NON_NULL rule makes
 * Jackson leave out any property that is still null. A caller can therefore fill in only what it
 * knows, for example just the two uuids, and the JSON will hold only those two keys.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Report_report_mapUI {

	/**
	 * Each parent field has a child counterpart of the same shape: a uuid string, an Integer id
	 * and an Integer type.
	 */
	private String parent_report_uuid;
	private Integer parent_report_id;
	private String child_report_uuid;
	private Integer child_report_id;
	private Integer child_report_type;
	private Integer parent_report_type;

	public Integer getParent_report_type() {
		return parent_report_type;
	}

	public void setParent_report_type(Integer parent_report_type) {
		this.parent_report_type = parent_report_type;
	}

	public Integer getParent_report_id() {
		return parent_report_id;
	}

	public void setParent_report_id(Integer parent_report_id) {
		this.parent_report_id = parent_report_id;
	}

	public String getParent_report_uuid() {
		return parent_report_uuid;
	}

	public void setParent_report_uuid(String parent_report_uuid) {
		this.parent_report_uuid = parent_report_uuid;
	}

	public Integer getChild_report_type() {
		return child_report_type;
	}

	public void setChild_report_type(Integer child_report_type) {
		this.child_report_type = child_report_type;
	}

	public Integer getChild_report_id() {
		return child_report_id;
	}

	public void setChild_report_id(Integer child_report_id) {
		this.child_report_id = child_report_id;
	}

	public String getChild_report_uuid() {
		return child_report_uuid;
	}

	public void setChild_report_uuid(String child_report_uuid) {
		this.child_report_uuid = child_report_uuid;
	}

	public Integer getIs_common_data_updated() {
		return is_common_data_updated;
	}

	public void setIs_common_data_updated(Integer is_common_data_updated) {
		this.is_common_data_updated = is_common_data_updated;
	}

	/**
	 * Declaring it after its accessors does not change how they use it; like the other fields it
	 * is an Integer, so it stays null and is left out of the JSON until set.
	 */
	private Integer is_common_data_updated;
}
