/*
 * Describes one defect recorded against a room element: identifiers, a name, a description and a
 * charge type, up to three images each with a comment and a thumbnail, creation and modification
 * dates, an external defect type id and a nested ChargeUI. The class-level NON_NULL rule omits
 * every null property, so only the values a caller has set reach the JSON. The charge is the
 * exception: its getter builds an empty ChargeUI when none is held, so every reader, Jackson
 * included, gets an object and the key is always written.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@SuppressWarnings("unused")
public class RoomElementDefectsUI {
	/**
	 * The defect's own uuid; the next field holds the uuid of the corresponding defect in a parent
	 * report, the same pairing the element, complement and furniture beans use.
	 */
	private String room_element_defect_uuid;
	private String parent_report_room_element_defect_uuid;

	/**
	 * The three thumbnail fields pair by number with defect_image1 to defect_image3 and their
	 * comments below; nothing here requires slot 1 to be filled before slot 2 or 3.
	 */
	private String defect_image1_thumb;
	private String defect_image2_thumb;
	private String defect_image3_thumb;
	/**
	 * Starts null and is created on demand by getCharge rather than at construction.
	 */
	private ChargeUI charge;

	private Integer element_id;
	private String defect_name;
	private String defect_Descripion;
	private String defect_charge_type;

	private String defect_image1;
	private String defect_image1_comment;
	private String defect_image2;
	private String defect_image2_comment;
	private String defect_image3;
	private String defect_image3_comment;
	/**
	 * Both dates are kept as plain strings; no format is checked or parsed here.
	 */
	private String date_of_creation;
	private String date_of_last_modified;

	private Integer external_defecttype_ref_id;

	public String getRoom_element_defect_uuid() {
		return room_element_defect_uuid;
	}

	public void setRoom_element_defect_uuid(String room_element_defect_uuid) {
		this.room_element_defect_uuid = room_element_defect_uuid;
	}

	public String getParent_report_room_element_defect_uuid() {
		return parent_report_room_element_defect_uuid;
	}

	public void setParent_report_room_element_defect_uuid(String parent_report_room_element_defect_uuid) {
		this.parent_report_room_element_defect_uuid = parent_report_room_element_defect_uuid;
	}

	public String getDefect_image1_thumb() {
		return defect_image1_thumb;
	}

	public void setDefect_image1_thumb(String defect_image1_thumb) {
		this.defect_image1_thumb = defect_image1_thumb;
	}

	public String getDefect_image2_thumb() {
		return defect_image2_thumb;
	}

	public void setDefect_image2_thumb(String defect_image2_thumb) {
		this.defect_image2_thumb = defect_image2_thumb;
	}

	public String getDefect_image3_thumb() {
		return defect_image3_thumb;
	}

	public void setDefect_image3_thumb(String defect_image3_thumb) {
		this.defect_image3_thumb = defect_image3_thumb;
	}

	public Integer getElement_id() {
		return element_id;
	}

	public void setElement_id(Integer element_id) {
		this.element_id = element_id;
	}

	public String getDefect_name() {
		return defect_name;
	}

	public void setDefect_name(String defect_name) {
		this.defect_name = defect_name;
	}

	public String getDefect_Descripion() {
		return defect_Descripion;
	}

	public void setDefect_Descripion(String defect_Descripion) {
		this.defect_Descripion = defect_Descripion;
	}

	public String getDefect_charge_type() {
		return defect_charge_type;
	}

	public void setDefect_charge_type(String defect_charge_type) {
		this.defect_charge_type = defect_charge_type;
	}

	public String getDefect_image1() {
		return defect_image1;
	}

	public void setDefect_image1(String defect_image1) {
		this.defect_image1 = defect_image1;
	}

	public String getDefect_image1_comment() {
		return defect_image1_comment;
	}

	public void setDefect_image1_comment(String defect_image1_comment) {
		this.defect_image1_comment = defect_image1_comment;
	}

	public String getDefect_image2() {
		return defect_image2;
	}

	public void setDefect_image2(String defect_image2) {
		this.defect_image2 = defect_image2;
	}

	public String getDefect_image2_comment() {
		return defect_image2_comment;
	}

	public void setDefect_image2_comment(String defect_image2_comment) {
		this.defect_image2_comment = defect_image2_comment;
	}

	public String getDefect_image3() {
		return defect_image3;
	}

	public void setDefect_image3(String defect_image3) {
		this.defect_image3 = defect_image3;
	}

	public String getDefect_image3_comment() {
		return defect_image3_comment;
	}

	public void setDefect_image3_comment(String defect_image3_comment) {
		this.defect_image3_comment = defect_image3_comment;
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

	public Integer getExternal_defecttype_ref_id() {
		return external_defecttype_ref_id;
	}

	public void setExternal_defecttype_ref_id(Integer external_defecttype_ref_id) {
		this.external_defecttype_ref_id = external_defecttype_ref_id;
	}

	/**
	 * Creates and stores an empty ChargeUI when the field is null, so it never returns null and
	 * repeated calls return the same instance; callers can fill in the charge through the returned
	 * object without calling setCharge.
	 */
	public ChargeUI getCharge() {
		if (null == charge) {
			charge = new ChargeUI();
		}
		return charge;
	}

	/**
	 * Accepts null, which simply makes the next getCharge call build a fresh empty ChargeUI.
	 */
	public void setCharge(ChargeUI charge) {
		this.charge = charge;
	}

}
