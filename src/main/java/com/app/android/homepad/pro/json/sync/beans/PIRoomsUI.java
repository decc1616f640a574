/*
 * Carries one room of an inspection for JSON exchange through Jackson's getters and setters: its
 * ids, up to three general photos each with a thumbnail and a comment, a general comment, and the
 * furniture and element lists. NON_NULL at class level leaves out unset strings and ids. The two
 * lists use NON_EMPTY, so an empty list is left out as well. This matters because both list
 * getters replace null with a stored empty list, so reading them, as serialization does, leaves []
 * behind. Nothing here links the image, thumbnail and comment fields to each other; each is set on
 * its own.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PIRoomsUI {
	
	/**
	 * Starts at 0 rather than null, so NON_NULL never drops it and a room written without an id
	 * carries 0; only an explicit setRooms_room_id(null) removes the key.
	 */
	private Long rooms_room_id = 0l;
	private Long inspection_id;
	private String room_uuid;
	private String parent_report_room_uuid;
	
	private String date_of_creation;
	private String date_of_modification;
	private String raw_data_size;
	/**
	 * An image path and its thumbnail are separate strings; setting one does not fill in the
	 * other.
	 */
	private String room_general_image1;
	private String room_general_image1_thumb;
	private String room_general_image2;
	private String room_general_image2_thumb;
	private String room_general_image3;
	private String room_general_image3_thumb;

	/**
	 * NON_EMPTY covers both null and an empty list, so a room with no furniture writes no
	 * roomFurniture key.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY) 
	private List<RoomFurnitureUI> roomFurniture;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY) 
	private List<RoomElementsUI> room_elements;

	private String room_general_image1_comment;
	private String room_general_image2_comment;
	private String room_general_image3_comment;
	private String room_general_comment;

	/**
	 * Defaults to 0 like rooms_room_id, so it is always written unless it is set to null
	 * explicitly.
	 */
	private Long external_room_id = 0l;

	public String getRoom_uuid() {
		return room_uuid;
	}
	public void setRoom_uuid(String room_uuid) {
		this.room_uuid = room_uuid;
	}
	public String getParent_report_room_uuid() {
		return parent_report_room_uuid;
	}
	public void setParent_report_room_uuid(String parent_report_room_uuid) {
		this.parent_report_room_uuid = parent_report_room_uuid;
	}
	public Long getRooms_room_id() {
		return rooms_room_id;
	}
	public void setRooms_room_id(Long rooms_room_id) {
		this.rooms_room_id = rooms_room_id;
	}
	public Long getExternal_room_id() {
		return external_room_id;
	}
	public void setExternal_room_id(Long external_room_id) {
		this.external_room_id = external_room_id;
	}
	public String getRoom_general_image1_thumb() {
		return room_general_image1_thumb;
	}
	public void setRoom_general_image1_thumb(String room_general_image1_thumb) {
		this.room_general_image1_thumb = room_general_image1_thumb;
	}
	public String getRoom_general_image2_thumb() {
		return room_general_image2_thumb;
	}
	public void setRoom_general_image2_thumb(String room_general_image2_thumb) {
		this.room_general_image2_thumb = room_general_image2_thumb;
	}
	public String getRoom_general_image3_thumb() {
		return room_general_image3_thumb;
	}
	public void setRoom_general_image3_thumb(String room_general_image3_thumb) {
		this.room_general_image3_thumb = room_general_image3_thumb;
	}
	public Long getInspection_id() {
		return inspection_id;
	}
	public void setInspection_id(Long inspection_id) {
		this.inspection_id = inspection_id;
	}
	
	public List<RoomFurnitureUI> getRoomFurniture() {
		// Creates the list and keeps it, so callers can add furniture straight to the returned
		// list without calling the setter.
		if(roomFurniture==null){
			roomFurniture = new ArrayList<RoomFurnitureUI>();
		}
		return roomFurniture;
	}
	/**
	 * Stores the given list itself; null brings back the lazy empty list on the next get.
	 */
	public void setRoomFurniture(List<RoomFurnitureUI> roomFurniture) {
		this.roomFurniture = roomFurniture;
	}
	public List<RoomElementsUI> getRoom_elements() {
		if(room_elements==null){
			room_elements = new ArrayList<RoomElementsUI>();
		}
		return room_elements;
	}
	public void setRoom_elements(List<RoomElementsUI> room_elements) {
		this.room_elements = room_elements;
	}
	public String getRoom_general_image1() {
		return room_general_image1;
	}
	public void setRoom_general_image1(String room_general_image1) {
		this.room_general_image1 = room_general_image1;
	}
	public String getRoom_general_image1_comment() {
		return room_general_image1_comment;
	}
	public void setRoom_general_image1_comment(String room_general_image1_comment) {
		this.room_general_image1_comment = room_general_image1_comment;
	}
	public String getRoom_general_image2() {
		return room_general_image2;
	}
	public void setRoom_general_image2(String room_general_image2) {
		this.room_general_image2 = room_general_image2;
	}
	public String getRoom_general_image2_comment() {
		return room_general_image2_comment;
	}
	public void setRoom_general_image2_comment(String room_general_image2_comment) {
		this.room_general_image2_comment = room_general_image2_comment;
	}
	public String getRoom_general_image3() {
		return room_general_image3;
	}
	public void setRoom_general_image3(String room_general_image3) {
		this.room_general_image3 = room_general_image3;
	}
	public String getRoom_general_image3_comment() {
		return room_general_image3_comment;
	}
	public void setRoom_general_image3_comment(String room_general_image3_comment) {
		this.room_general_image3_comment = room_general_image3_comment;
	}
	public String getRoom_general_comment() {
		return room_general_comment;
	}
	public void setRoom_general_comment(String room_general_comment) {
		this.room_general_comment = room_general_comment;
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
	
	
}
