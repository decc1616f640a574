/*
 * Holds one room of a report, kept in the rooms list of Fi_masterUI. It carries identifiers, order
 * and room ids, a comment, remark and charge counts, an Integer should_consider_in_PI value,
 * timestamps and the room's categories, each of which holds its items. Jackson writes it with null
 * properties omitted.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Fi_roomsUI {

	private String furniture_room_uuid;
	private String parent_report_furniture_room_uuid;
	private Integer order_id;
	/**
	 * A primitive long, unlike the boxed ids around it, so it can never be null and is always
	 * written, as 0 when never set. The setter's parameter is named local_room_id, but the value
	 * is stored and written as room_id.
	 */
	private long room_id;
	private Integer rooms_room_id;
	private String comment;
	/**
	 * remarks_count and charges_count are stored values, not computed from the categories; they
	 * keep whatever was set even if the category list changes.
	 */
	private Integer remarks_count;
	private Integer charges_count;
	/**
	 * An Integer, not a Boolean; the bean stores whatever number it is given.
	 */
	private Integer should_consider_in_PI;
	private String date_of_creation;
	private String date_of_modification;
	private String raw_data_size;
	private List<Fi_categoriesUI> categories;

	public String getFurniture_room_uuid() {
		return furniture_room_uuid;
	}

	public void setFurniture_room_uuid(String furniture_room_uuid) {
		this.furniture_room_uuid = furniture_room_uuid;
	}

	public String getParent_report_furniture_room_uuid() {
		return parent_report_furniture_room_uuid;
	}

	public void setParent_report_furniture_room_uuid(
			String parent_report_furniture_room_uuid) {
		this.parent_report_furniture_room_uuid = parent_report_furniture_room_uuid;
	}

	public long getRoom_id() {
		return room_id;
	}

	public void setRoom_id(long local_room_id) {
		this.room_id = local_room_id;
	}

	public Integer getRooms_room_id() {
		return rooms_room_id;
	}

	public void setRooms_room_id(Integer rooms_room_id) {
		this.rooms_room_id = rooms_room_id;
	}

	public Integer getShould_consider_in_PI() {
		return should_consider_in_PI;
	}

	public void setShould_consider_in_PI(Integer should_consider_in_PI) {
		this.should_consider_in_PI = should_consider_in_PI;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getRemarks_count() {
		return remarks_count;
	}

	public void setRemarks_count(Integer remarks_count) {
		this.remarks_count = remarks_count;
	}

	public Integer getCharges_count() {
		return charges_count;
	}

	public void setCharges_count(Integer charges_count) {
		this.charges_count = charges_count;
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

	public Integer getOrder_id() {
		return order_id;
	}

	public void setOrder_id(Integer order_id) {
		this.order_id = order_id;
	}

	/**
	 * Written under categories. The list is created empty on first read and the same instance is
	 * returned afterwards, so a room with no categories is written with categories as [].
	 */
	@JsonProperty("categories")
	public List<Fi_categoriesUI> getCategorysUi() {
		if (categories == null) {
			categories = new ArrayList<Fi_categoriesUI>();

		}
		return categories;
	}

	public void setCategorysUi(List<Fi_categoriesUI> categorys) {
		this.categories = categorys;
	}

}
