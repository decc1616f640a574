/*
 * Holds one category within a room as a Jackson bean: its own and parent identifiers, a reference
 * code, timestamps and a size kept as strings, and the list of item beans in the category.
 * Instances sit in the categories list of Fi_roomsUI, and null properties are left out of the
 * output.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_NULL drops a property only when its getter returns null, so items, whose getter never
 * returns null, is written as [] even when no item was added.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Fi_categoriesUI {

	private String furniture_category_uuid;
	private String parent_report_furniture_category_uuid;

	private List<Fi_ItemsUI> items;
	private String category_ref_code;
	private String date_of_creation;
	private String date_of_modification;
	private Integer external_categoryref_id;
	private String raw_data_size;

	public String getFurniture_category_uuid() {
		return furniture_category_uuid;
	}

	public void setFurniture_category_uuid(String furniture_category_uuid) {
		this.furniture_category_uuid = furniture_category_uuid;
	}

	public String getParent_report_furniture_category_uuid() {
		return parent_report_furniture_category_uuid;
	}

	public void setParent_report_furniture_category_uuid(
			String parent_report_furniture_category_uuid) {
		this.parent_report_furniture_category_uuid = parent_report_furniture_category_uuid;
	}

	/**
	 * Written under the key items rather than the name the getter would give. The list is created
	 * on first read and the same instance is returned afterwards, so callers can add items to it
	 * directly; after setFi_Items_UIs(null) the next read starts a new empty list.
	 */
	@JsonProperty("items")
	public List<Fi_ItemsUI> getFi_Items_UIs() {
		if (items == null) {
			items = new ArrayList<Fi_ItemsUI>();
		}
		return items;
	}

	public void setFi_Items_UIs(List<Fi_ItemsUI> item) {
		this.items = item;
	}

	/**
	 * Without the annotation the key would be ref_code; it is pinned to the field name instead.
	 */
	@JsonProperty("category_ref_code")
	public String getRef_code() {
		return category_ref_code;
	}

	public void setRef_code(String ref_uuid) {
		this.category_ref_code = ref_uuid;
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

	public Integer getExternal_category_ref_id() {
		return external_categoryref_id;
	}

	public void setExternal_category_ref_id(Integer external_category_ref_id) {
		this.external_categoryref_id = external_category_ref_id;
	}

	public String getRaw_data_size() {
		return raw_data_size;
	}

	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}

}
