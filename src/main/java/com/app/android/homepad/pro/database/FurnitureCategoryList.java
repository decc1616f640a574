/*
 * Holds the column names of a furniture category table and the matching cursor positions. The
 * table has no category reference column, so _id is 0, Value 1 and obj_ref_code 2.
 */
package com.app.android.homepad.pro.database;

public class FurnitureCategoryList {
	
	public static final String ID="_id";
	
	public static final String VALUE="Value";
	
	public static final String OBJ_REF="obj_ref_code";
	
	public static final String LANG_REF="lang_ref_id";
	
	public static final String EXTERANL_ID="external_id";
	
	public static final String EXTERNAL_TITLE="external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE="is_default_to_device";
	
	public static final String IS_DELETED="is_deleted";
	
	public static final int COLUMN_INDEX_ID=0;
	
	public static final int COLUMN_INDEX_VALUE=1;
	
	public static final int COLUMN_INDEX_OBJ_REF=2;
	
	public static final int COLUMN_INDEX_LANG_REF=3;
	
	public static final int COLUMN_INDEX_EXTERANL_ID=4;
	
	public static final int COLUMN_INDEX_EXTERNAL_TITLE=5;
	
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE=6;
	
	/**
	 * Positions run from 0 to 7 with no gaps. An index is only valid for a cursor whose columns
	 * come in this order.
	 */
	public static final int COLUMN_INDEX_IS_DELETED=7;
	

}
