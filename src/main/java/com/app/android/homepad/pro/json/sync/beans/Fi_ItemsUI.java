/*
 * Describes one furniture item with its counts, flags, amount, dates and a nested list of remarks,
 * as a Jackson bean that omits null properties. Two getters carry @JsonProperty, so their JSON
 * names follow the field names rather than the method names. The external id accessors are named
 * unlike their field and carry no annotation. Only getRemarks creates anything: it fills in an
 * empty list on first read.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Fi_ItemsUI {

	private String furniture_category_item_uuid;
	private String parent_report_furniture_category_item_uuid;
	
	private Integer category_id;
	private String item_ref_code;
	private String complement;
	private String item_image;
	private String image_comment;
	/**
	 * Float rather than a decimal type, so amounts are stored in binary floating point; a value
	 * such as 0.1 is held only approximately.
	 */
	private Float amount;
	/**
	 * Boxed Integer flags that stay null until set; no value range such as 0 or 1 is enforced.
	 */
	private Integer is_item_inorder;
	private Integer is_item_normally_used;
	private Integer is_item_new;
	private Integer number_of_items;
	private String date_of_creation;
	private String date_of_modification;
	private Integer external_item_id;
	private String raw_data_size;

	private List<Fi_remarksUI> remarks;
	
	public String getFurniture_category_item_uuid() {
		return furniture_category_item_uuid;
	}

	public void setFurniture_category_item_uuid(String furniture_category_item_uuid) {
		this.furniture_category_item_uuid = furniture_category_item_uuid;
	}
	
	

	public String getParent_report_furniture_category_item_uuid() {
		return parent_report_furniture_category_item_uuid;
	}

	public void setParent_report_furniture_category_item_uuid(
			String parent_report_furniture_category_item_uuid) {
		this.parent_report_furniture_category_item_uuid = parent_report_furniture_category_item_uuid;
	}

	public Integer getCategory_id() {
		return category_id;
	}

	public void setCategory_id(Integer category_id) {
		this.category_id = category_id;
	}

	/**
	 * Renames the property written from this getter to item_ref_code; without it, bean naming
	 * would derive ref_code from the method name.
	 */
	@JsonProperty(value = "item_ref_code")
	public String getRef_code() {
		return item_ref_code;
	}

	public void setRef_code(String item_ref_code) {
		this.item_ref_code = item_ref_code;
	}

	public String getComplement() {
		return complement;
	}

	public void setComplement(String complement) {
		this.complement = complement;
	}
	
	/**
	 * The same renaming applies here: the image path is written under item_image instead of
	 * image_path.
	 */
	@JsonProperty(value = "item_image")
	public String getImage_path() {
		return item_image;
	}

	public void setImage_path(String item_image) {
		this.item_image = item_image;
	}

	public String getImage_comment() {
		return image_comment;
	}

	public void setImage_comment(String image_comment) {
		this.image_comment = image_comment;
	}
	
	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}
	
	public Integer getNumber_of_items() {
		return number_of_items;
	}

	public void setNumber_of_items(Integer number_of_items) {
		this.number_of_items = number_of_items;
	}
	
	public Integer getIs_item_inorder() {
		return is_item_inorder;
	}

	public void setIs_item_inorder(Integer is_item_inorder) {
		this.is_item_inorder = is_item_inorder;
	}

	public Integer getIs_item_normally_used() {
		return is_item_normally_used;
	}

	public void setIs_item_normally_used(Integer is_item_normally_used) {
		this.is_item_normally_used = is_item_normally_used;
	}
	
	public Integer getIs_item_new() {
		return is_item_new;
	}

	public void setIs_item_new(Integer is_item_new) {
		this.is_item_new = is_item_new;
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

	public Integer getExternal_Item_ref_id() {
		return external_item_id;
	}

	public void setExternal_Item_ref_id(Integer external_item_id) {
		this.external_item_id =    external_item_id;
	}

	public String getRaw_data_size() {
		return raw_data_size;
	}

	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}

	/**
	 * Never returns null: a null list is replaced by a new ArrayList stored in the field, so
	 * remarks added to the returned list stay on this item.
	 */
	public List<Fi_remarksUI> getRemarks() {
		
		if(remarks == null ){
			remarks = new ArrayList<Fi_remarksUI>();
		}
		return remarks;
	}

	public void setRemarks(List<Fi_remarksUI> remarks) {
		this.remarks = remarks;
	}
	
	
	
}
