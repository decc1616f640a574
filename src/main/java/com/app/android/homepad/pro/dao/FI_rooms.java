/*
 * Mutable record for one room row of the FI_ROOMS table. FI_roomsDao builds it through the full
 * constructor when reading a cursor, fills it through the setters when refreshing, and reads it
 * through the getters when binding an insert or update. Every field is a boxed type, so null
 * stands for a column holding SQL NULL, and the id stays null until an insert assigns it.
 */
package com.app.android.homepad.pro.dao;

public class FI_rooms{

	/**
	 * Primary key mapped to the _id column. FI_roomsDao sets it from the row id after an insert,
	 * so a freshly built object holds null here.
	 */
	private Long id;
	private String room_uuid;
	//indicates parent room uuid
	private String parent_room_uuid;
	private String rooms_room_uuid;
	private Integer rooms_room_id;
	private Integer inspection_id;
	/**
	 * Null, true and false are three distinct states: the DAO stores true as 1 and false as 0, and
	 * leaves the column NULL when this is null.
	 */
	private Boolean should_consider_in_PI;
	private String comment;
	private Integer remarks_count;
	private Integer charges_count;
	private String date_of_creation;
	private String date_of_modification;
	/**
	 * Held as a String and stored in a TEXT column, so the DAO does no numeric conversion on it.
	 */
	private String raw_data_size;
	private Integer order_id;

	public String getRoom_uuid() {
		return room_uuid;
	}

	public void setRoom_uuid(String room_uuid) {
		this.room_uuid = room_uuid;
	}

	public String getParent_room_uuid() {
		return parent_room_uuid;
	}

	public void setParent_room_uuid(String parent_room_uuid) {
		this.parent_room_uuid = parent_room_uuid;
	}

	public String getRooms_room_uuid() {
		return rooms_room_uuid;
	}

	public void setRooms_room_uuid(String rooms_room_uuid) {
		this.rooms_room_uuid = rooms_room_uuid;
	}

	/**
	 * No column in FI_roomsDao maps this field and no constructor sets it. bindValues never writes
	 * it and readEntity never fills it, so a loaded room has null here until setName is called.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

public FI_rooms() {
}

public FI_rooms(Long id) {
		this.id = id;
		}

/**
 * Arguments follow the column order 0 to 13 of FI_ROOMS, with the three uuid strings last, which
 * is the order FI_roomsDao.readEntity passes them in. Reordering parameters of the same type would
 * silently swap values.
 */
public FI_rooms(Long id, Integer rooms_room_id, Integer inspection_id, Boolean should_consider_in_PI, String comment, Integer remarks_count, Integer charges_count, String date_of_creation, String date_of_modification, String raw_data_size, Integer order_id,String room_uuid, String parent_room_uuid,String rooms_room_uuid) {
		this.id = id;
		this.rooms_room_id = rooms_room_id;
		this.inspection_id = inspection_id;
		this.should_consider_in_PI = should_consider_in_PI;
		this.comment = comment;
		this.remarks_count = remarks_count;
		this.charges_count = charges_count;
		this.date_of_creation = date_of_creation;
		this.date_of_modification = date_of_modification;
		this.raw_data_size = raw_data_size;
		this.order_id = order_id;
	this.room_uuid = room_uuid;
	this.parent_room_uuid = parent_room_uuid;
	this.rooms_room_uuid = rooms_room_uuid;
		}


public Long getId() {
		return id;
		}

public void setId(Long id) {
		this.id = id;
		}

public Integer getRooms_room_id() {
		return rooms_room_id;
		}

public void setRooms_room_id(Integer rooms_room_id) {
		this.rooms_room_id = rooms_room_id;
		}

public Integer getInspection_id() {
		return inspection_id;
		}

public void setInspection_id(Integer inspection_id) {
		this.inspection_id = inspection_id;
		}

public Boolean getShould_consider_in_PI() {
		return should_consider_in_PI;
		}

public void setShould_consider_in_PI(Boolean should_consider_in_PI) {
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

		}
