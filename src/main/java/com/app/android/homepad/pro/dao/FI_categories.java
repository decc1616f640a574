/*
 * Category entity belonging to a room, with a reference code, creation and modification strings,
 * an external category ref id, a size string, and its own uuid plus a parent uuid. It also carries
 * a display name and an in-memory list of FI_items, neither of which the 9-argument constructor
 * sets. The list starts as an empty ArrayList, and addItem and removeItem change it directly.
 */
package com.app.android.homepad.pro.dao;

import java.util.ArrayList;
import java.util.List;

public class FI_categories {
	
	private Long id;
	private Integer room_id;
	private String ref_code;
	private String date_of_creation;
	private String date_of_modification;
	private Integer external_category_ref_id;
	private String raw_data_size;
	/**
	 * Not set by any constructor, so it stays null until setCategoryName is called.
	 */
	private String CategoryName;
	private String category_uuid;
	private String parent_category_uuid;
	
	
	/**
	 * Starts empty for every instance; the getter returns this same list, not a copy, so changes
	 * made through it affect this category.
	 */
	List<FI_items> furnitureItemList= new ArrayList<FI_items>();

	public String getCategory_uuid() {
		return category_uuid;
	}

	public void setCategory_uuid(String category_uuid) {
		this.category_uuid = category_uuid;
	}

	public String getParent_category_uuid() {
		return parent_category_uuid;
	}

	public void setParent_category_uuid(String parent_category_uuid) {
		this.parent_category_uuid = parent_category_uuid;
	}

	public FI_categories() {
	}

	public FI_categories(Long id) {
		this.id = id;
	}

	public FI_categories(Long id, Integer room_id, String ref_code,
			String date_of_creation, String date_of_modification,
			Integer external_category_ref_id, String raw_data_size,String category_uuid,
			String parent_category_uuid) {
		this.id = id;
		this.room_id = room_id;
		this.ref_code = ref_code;
		this.date_of_creation = date_of_creation;
		this.date_of_modification = date_of_modification;
		this.external_category_ref_id = external_category_ref_id;
		this.raw_data_size = raw_data_size;
		this.category_uuid=category_uuid;
		this.parent_category_uuid=parent_category_uuid;
		
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getRoom_id() {
		return room_id;
	}

	public void setRoom_id(Integer room_id) {
		this.room_id = room_id;
	}

	public String getRef_code() {
		return ref_code;
	}

	public void setRef_code(String ref_code) {
		this.ref_code = ref_code;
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
		return external_category_ref_id;
	}

	public void setExternal_category_ref_id(Integer external_category_ref_id) {
		this.external_category_ref_id = external_category_ref_id;
	}

	public String getRaw_data_size() {
		return raw_data_size;
	}

	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}

	public List<FI_items> getFurnitureItemList() {
		return furnitureItemList;
	}

	/**
	 * Replaces the list outright; passing null makes later addItem and removeItem calls throw
	 * NullPointerException.
	 */
	public void setFurnitureItemList(List<FI_items> furnitureItemList) {
		this.furnitureItemList = furnitureItemList;
	}
	
	public void addItem(FI_items fi)
	{
		this.furnitureItemList.add(fi);
	}
	/**
	 * List.remove(Object) deletes only the first element equal to fi by equals(); if none matches,
	 * the list is left as it was.
	 */
	public void removeItem(FI_items fi)
	{
		this.furnitureItemList.remove(fi);
	}
	
}
