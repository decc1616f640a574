/*
 * Describes one defect recorded against a key: a name, type reference, description, charge type,
 * up to three image slots each with a comment and thumbnail, creation and modification stamps, and
 * a nested charge. Jackson writes it with nulls left out, but the charge getter builds an empty
 * ChargeUI on first read, so a charge object is always present in the output. All other accessors
 * store and return values without checks.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Under NON_NULL, unset images, comments and thumbnails vanish from the JSON instead of appearing
 * as null, so readers must treat a missing key as absent.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class KeyDefectsUI {

	/**
	 * This is an Integer here, while KeysUI holds key_id as a Long, so a value passed from a key
	 * to its defect has to fit the Integer range.
	 */
	private Integer key_id;
	private String defect_name;
	private Integer external_defecttype_ref_id;
	private String defect_Descripion;
	private String defect_charge_type;
	private String defect_image1;
	private String defect_image1_comment;
	private String defect_image2;
	private String defect_image2_comment;
	private String defect_image3;
	private String defect_image3_comment;

	/**
	 * Holds two uuid strings: this defect's own and one stored under the parent-report name. The
	 * bean neither generates nor links them, so any link between them is left to callers.
	 */
	private String handover_key_defect_uuid;
	private String parent_report_handover_key_defect_uuid;
	
	/**
	 * Dates are kept as plain strings; no format is parsed or checked here.
	 */
	private String date_of_creation;
	private String date_of_last_modified;
	
	/**
	 * Three thumbnail fields are declared on one line, one per image slot. Nothing ties a
	 * thumbnail to its full image, so each pair is set separately.
	 */
	private String defect_image1_thumb,defect_image2_thumb,defect_image3_thumb;

	private ChargeUI charge;
	
	public String getHandover_key_defect_uuid() {
		return handover_key_defect_uuid;
	}


	public void setHandover_key_defect_uuid(String handover_key_defect_uuid) {
		this.handover_key_defect_uuid = handover_key_defect_uuid;
	}


	public String getParent_report_handover_key_defect_uuid() {
		return parent_report_handover_key_defect_uuid;
	}


	public void setParent_report_handover_key_defect_uuid(
			String parent_report_handover_key_defect_uuid) {
		this.parent_report_handover_key_defect_uuid = parent_report_handover_key_defect_uuid;
	}


	public String getDefect_name() {
		return defect_name;
	}


	public void setDefect_name(String defect_name) {
		this.defect_name = defect_name;
	}


	public Integer getExternal_defecttype_ref_id() {
		return external_defecttype_ref_id;
	}


	public void setExternal_defecttype_ref_id(Integer external_defecttype_ref_id) {
		this.external_defecttype_ref_id = external_defecttype_ref_id;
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


	/**
	 * A null charge, whether never set or set to null, is replaced by a new ChargeUI stored in the
	 * field. The result is never null, and edits to it change this defect.
	 */
	public ChargeUI getCharge() {
		if (charge==null)
			charge = new ChargeUI();
		return charge;
	}


	public void setCharge(ChargeUI charge) {
		this.charge = charge;
	}


	public Integer getKey_id() {
		return key_id;
	}


	public void setKey_id(Integer key_id) {
		this.key_id = key_id;
	}
}
