/*
 * Describes one piece of furniture recorded in a room. It holds its uuid and the uuid of the
 * matching piece in a parent report, the room id, a name, an external furniture type id and a
 * description. It also holds up to three images, each with a comment and a thumbnail, plus
 * creation and modification dates. Every accessor reads or writes its field directly, with no
 * defaults and no on-demand creation, so each property starts null. Under the class-level NON_NULL
 * rule Jackson writes only the properties that have been set.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@SuppressWarnings("unused")
public class RoomFurnitureUI {
	/**
	 * This entry's own uuid; the next field links it to the corresponding entry in a parent report
	 * and is left out of the JSON while null.
	 */
	private String handover_room_furniture_uuid;
	private String parent_report_handover_room_furniture_uuid;
	/**
	 * Held as a boxed Long, so it can be null and omitted, and callers must supply a long value
	 * rather than an int.
	 */
	private Long room_id;
	private String furniture_name;
	private Integer external_furnituretype_ref_id;

	/**
	 * Jackson derives this property's JSON key from the accessor names, so renaming
	 * getFurniture_Descripion or its setter changes the key in the output.
	 */
	private String furniture_Descripion;

	/**
	 * Image slots 1 to 3 each use three fields: the image, its comment and its thumbnail, with the
	 * thumbnails declared separately below; nothing here requires slots to be filled in order or a
	 * thumbnail to accompany its image.
	 */
	private String furniture_image1;
	private String furniture_image1_comment;
	private String furniture_image2;
	private String furniture_image2_comment;
	private String furniture_image3;
	private String furniture_image3_comment;
	/**
	 * Both dates are held as strings and passed through untouched; no format is checked here.
	 */
	private String date_of_creation;
	private String date_of_last_modified;

	/**
	 * Thumbnail counterparts of furniture_image1 to furniture_image3, matched by number.
	 */
	private String furniture_image1_thumb;
	private String furniture_image2_thumb;
	private String furniture_image3_thumb;

	public String getHandover_room_furniture_uuid() {
		return handover_room_furniture_uuid;
	}

	public void setHandover_room_furniture_uuid(String handover_room_furniture_uuid) {
		this.handover_room_furniture_uuid = handover_room_furniture_uuid;
	}

	public String getParent_report_handover_room_furniture_uuid() {
		return parent_report_handover_room_furniture_uuid;
	}

	public void setParent_report_handover_room_furniture_uuid(String parent_report_handover_room_furniture_uuid) {
		this.parent_report_handover_room_furniture_uuid = parent_report_handover_room_furniture_uuid;
	}

	public String getFurniture_name() {
		return furniture_name;
	}

	public void setFurniture_name(String furniture_name) {
		this.furniture_name = furniture_name;
	}

	public Integer getExternal_furnituretype_ref_id() {
		return external_furnituretype_ref_id;
	}

	public void setExternal_furnituretype_ref_id(Integer external_furnituretype_ref_id) {
		this.external_furnituretype_ref_id = external_furnituretype_ref_id;
	}

	public String getFurniture_Descripion() {
		return furniture_Descripion;
	}

	public void setFurniture_Descripion(String furniture_Descripion) {
		this.furniture_Descripion = furniture_Descripion;
	}

	public String getFurniture_image1() {
		return furniture_image1;
	}

	public void setFurniture_image1(String furniture_image1) {
		this.furniture_image1 = furniture_image1;
	}

	public String getFurniture_image2() {
		return furniture_image2;
	}

	public void setFurniture_image2(String furniture_image2) {
		this.furniture_image2 = furniture_image2;
	}

	public String getFurniture_image3() {
		return furniture_image3;
	}

	public void setFurniture_image3(String furniture_image3) {
		this.furniture_image3 = furniture_image3;
	}

	public String getFurniture_image1_thumb() {
		return furniture_image1_thumb;
	}

	public void setFurniture_image1_thumb(String furniture_image1_thumb) {
		this.furniture_image1_thumb = furniture_image1_thumb;
	}

	public String getFurniture_image2_thumb() {
		return furniture_image2_thumb;
	}

	public void setFurniture_image2_thumb(String furniture_image2_thumb) {
		this.furniture_image2_thumb = furniture_image2_thumb;
	}

	public String getFurniture_image3_thumb() {
		return furniture_image3_thumb;
	}

	public void setFurniture_image3_thumb(String furniture_image3_thumb) {
		this.furniture_image3_thumb = furniture_image3_thumb;
	}

	public String getFurniture_image1_comment() {
		return furniture_image1_comment;
	}

	public void setFurniture_image1_comment(String furniture_image1_comment) {
		this.furniture_image1_comment = furniture_image1_comment;
	}

	public String getFurniture_image2_comment() {
		return furniture_image2_comment;
	}

	public void setFurniture_image2_comment(String furniture_image2_comment) {
		this.furniture_image2_comment = furniture_image2_comment;
	}

	public String getFurniture_image3_comment() {
		return furniture_image3_comment;
	}

	public void setFurniture_image3_comment(String furniture_image3_comment) {
		this.furniture_image3_comment = furniture_image3_comment;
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

	public Long getRoom_id() {
		return room_id;
	}

	/**
	 * Takes a boxed Long, so an int argument does not compile without widening, for example
	 * setRoom_id(5L); passing null leaves the key out of the JSON.
	 */
	public void setRoom_id(Long room_id) {
		this.room_id = room_id;
	}

}
