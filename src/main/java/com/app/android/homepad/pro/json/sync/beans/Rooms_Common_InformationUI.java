/*
 * Carries a room's id, name, reference code, external reference id and linked report uuid, with
 * null properties left out of the JSON by the class-level NON_NULL rule.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Rooms_Common_InformationUI {
	/**
	 * These fields have package access rather than private, so other classes in this package can
	 * read and write them directly without the accessors.
	 */
	Integer roomid;
	String name;

	String ref_code;
	/**
	 * A String here, unlike the Integer external ids in the element and defect beans, so callers
	 * pass text rather than a number.
	 */
	String external_ref_id;
	String linked_report_uuid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getRoomid() {
		return roomid;
	}

	public void setRoomid(Integer roomid) {
		this.roomid = roomid;
	}

	public String getRef_code() {
		return ref_code;
	}

	public void setRef_code(String ref_code) {
		this.ref_code = ref_code;
	}

	public String getExternal_ref_id() {
		return external_ref_id;
	}

	public void setExternal_ref_id(String external_ref_id) {
		this.external_ref_id = external_ref_id;
	}

	public String getLinked_report_uuid() {
		return linked_report_uuid;
	}

	public void setLinked_report_uuid(String linked_report_uuid) {
		this.linked_report_uuid = linked_report_uuid;
	}
}
