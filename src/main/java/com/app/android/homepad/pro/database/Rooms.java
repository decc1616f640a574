/*
 * Names the columns of a rooms table and their zero-based positions, and defines RoomType, a
 * holder for one room's id, title and reference code.
 */
package com.app.android.homepad.pro.database;

/**
 * Column names and column indexes of the rooms table
 * 
 */
public class Rooms {
	
	public static final String ID = "_id";
	
	public static final String VALUE = "Value";
	
	public static final String OBJ_REF = "obj_ref_code";
	
	public static final String LANG_REF = "lang_ref_id";
	
	public static final String EXTERANL_ID = "external_id";
	
	public static final String EXTERNAL_TITLE = "external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	
	public static final String IS_DELETED 	= "is_deleted";
	
	/**
	 * Positions follow the table's column order and match a cursor only when it selects every
	 * column in that order.
	 */
	public static final int COLUMN_INDEX_ID 		= 0;
	
	public static final int COLUMN_INDEX_VALUE = 1;
	
	public static final int COLUMN_INDEX_OBJ_REF = 2;
	
	public static final int COLUMN_INDEX_LANG_REF = 3;
	
	public static final int COLUMN_INDEX_EXTERANL_ID = 4; 
	
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 5;
	
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 6;
	
	public static final int COLUMN_INDEX_IS_DELETED = 7;

	
	//nested RoomType classs
	protected class RoomType {
		
		
		//id
		private int id;

		
		private String title;
		
		private String object_ref_code;
		
		
		/**
		 * class Constructor
		 */
		public RoomType(int id, String title, String object_ref_code) {
			// RoomType is a non-static inner class, so it can only be created through an enclosing
			// Rooms instance; each value is stored through its setter, which accepts null.
			setId(id);
			setTitle(title);
			setObject_ref_code(object_ref_code);
		}
		
		//getting id
		public int getId() {
			return id;
		}
		
		//setting id
		public void setId(int id) {
			this.id = id;
		}

		
		//getting title
		public String getTitle() {
			return title;
		}
		//setting title
		public void setTitle(String title) {
			this.title = title;
		}
		//getting object reference code
		public String getObject_ref_code() {
			return object_ref_code;
		}
		//setting object reference code
		public void setObject_ref_code(String object_ref_code) {
			this.object_ref_code = object_ref_code;
		}
		
		
	}
		
	
}
