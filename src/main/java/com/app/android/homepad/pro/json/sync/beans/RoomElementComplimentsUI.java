/*
 * Describes one complement entry of a room element: its own uuid, the uuid of the matching entry
 * in a parent report, a reference code and an external reference id. Under the class-level
 * NON_NULL rule the strings are left out of the JSON while null. The external id, by contrast, is
 * written unless it is explicitly set to null.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@SuppressWarnings("unused")
public class RoomElementComplimentsUI {

	private String room_element_complement_uuid;
	private String parent_report_room_element_complement_uuid;
	private String compliment_ref_code;
	/**
	 * Starts at -1 instead of null, so an untouched instance still writes this key with the value
	 * -1; pass null to the setter to omit it.
	 */
	private Integer compliment_Ext_ref_id = -1;

	public String getRoom_element_complement_uuid() {
		return room_element_complement_uuid;
	}

	public void setRoom_element_complement_uuid(String room_element_complement_uuid) {
		this.room_element_complement_uuid = room_element_complement_uuid;
	}

	public String getParent_report_room_element_complement_uuid() {
		return parent_report_room_element_complement_uuid;
	}

	public void setParent_report_room_element_complement_uuid(String parent_report_room_element_complement_uuid) {
		this.parent_report_room_element_complement_uuid = parent_report_room_element_complement_uuid;
	}

	public String getCompliment_ref_code() {
		return compliment_ref_code;
	}

	public void setCompliment_ref_code(String compliment_ref_code) {
		this.compliment_ref_code = compliment_ref_code;
	}

	public Integer getCompliment_Ext_ref_id() {
		return compliment_Ext_ref_id;
	}

	public void setCompliment_Ext_ref_id(Integer compliment_Ext_ref_id) {
		this.compliment_Ext_ref_id = compliment_Ext_ref_id;
	}
}
