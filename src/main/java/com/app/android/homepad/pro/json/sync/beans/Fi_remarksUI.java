/*
 * Holds one remark as a Jackson bean: its own and parent identifiers, the id of an item, the
 * remark text, three image paths each paired with a comment, a charge type, timestamps, a size
 * string and a nested ChargeUI. Null properties are left out of the output.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Fi_remarksUI {
	private String furniture_category_item_remark_uuid;
	private String parent_report_furniture_category_item_remark_uuid;
	/**
	 * Integer so an unset item_id stays null and is left out rather than written as 0.
	 */
	private Integer item_id;
	private String remark;
	private String remark_image1 ;
	private String image_1_comment;
	private String remark_image2;
	private String image_2_comment;
	private String remark_image3;
	private String image_3_comment;
	/**
	 * charge_type is a free string kept apart from the nested charge object; nothing here keeps
	 * the two consistent.
	 */
	private String charge_type;
	private String date_of_creation;
	private String date_of_modification;
	private String  raw_data_size;
	private ChargeUI charge;
	
	public String getFurniture_category_item_remark_uuid() {
		return furniture_category_item_remark_uuid;
	}
	public void setFurniture_category_item_remark_uuid(
			String furniture_category_item_remark_uuid) {
		this.furniture_category_item_remark_uuid = furniture_category_item_remark_uuid;
	}
	public String getParent_report_furniture_category_item_remark_uuid() {
		return parent_report_furniture_category_item_remark_uuid;
	}
	public void setParent_report_furniture_category_item_remark_uuid(
			String parent_report_furniture_category_item_remark_uuid) {
		this.parent_report_furniture_category_item_remark_uuid = parent_report_furniture_category_item_remark_uuid;
	}
	public Integer getItem_id() {
		return item_id;
	}
	public void setItem_id(Integer item_id) {
		this.item_id = item_id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * The image slots are exposed through getImage_N_path getters, but each is annotated so its
	 * key stays remark_imageN. The comment getters need no annotation because their derived names
	 * already match the fields, image_N_comment.
	 */
	@JsonProperty("remark_image1")
	public String getImage_1_path() {
		return remark_image1;
	}
	public void setImage_1_path(String image_1_path) {
		this.remark_image1 = image_1_path;
	}
	public String getImage_1_comment() {
		return image_1_comment;
	}
	public void setImage_1_comment(String image_1_comment) {
		this.image_1_comment = image_1_comment;
	}
	
	@JsonProperty("remark_image2")
	public String getImage_2_path() {
		return remark_image2;
	}
	public void setImage_2_path(String image_2_path) {
		this.remark_image2 = image_2_path;
	}
	public String getImage_2_comment() {
		return image_2_comment;
	}
	public void setImage_2_comment(String image_2_comment) {
		this.image_2_comment = image_2_comment;
	}
	
	@JsonProperty("remark_image3")
	public String getImage_3_path() {
		return remark_image3;
	}
	public void setImage_3_path(String image_3_path) {
		this.remark_image3 = image_3_path;
	}
	public String getImage_3_comment() {
		return image_3_comment;
	}
	public void setImage_3_comment(String image_3_comment) {
		this.image_3_comment = image_3_comment;
	}
	
	public String getCharge_type() {
		return charge_type;
	}
	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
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
	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
	
	/**
	 * Creates an empty ChargeUI on first read and keeps it, so under NON_NULL a remark always
	 * carries a charge object in its output, even when none was set. Callers can fill the charge
	 * in place through the returned reference.
	 */
	public ChargeUI getCharge() {
		if (charge==null) {
			charge = new ChargeUI();
		}
		return charge;
	}
	public void setCharge(ChargeUI charge) {
		this.charge = charge;
	}
	
}
