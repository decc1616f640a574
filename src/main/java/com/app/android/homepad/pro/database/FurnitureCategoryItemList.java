/*
 * Holds the column names of a furniture category item table and the cursor position of each
 * column, for code that reads rows of that table.
 */
package com.app.android.homepad.pro.database;

public class FurnitureCategoryItemList {
	
	public static final String ID="_id";
	
	public static final String VALUE="Value";
	
	public static final String CATEGORY_REF="category_ref_code";
	
	public static final String OBJ_REF="obj_ref_code";
	
	public static final String LANG_REF="lang_ref_id";
	
	public static final String EXTERANL_ID="external_id";
	
	public static final String EXTERNAL_TITLE="external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE="is_default_to_device";
	
	public static final String IS_DELETED="is_deleted";
	
	
	public static final int COLUMN_INDEX_ID=0;
	
	/**
	 * Value sits at position 2 and the category reference at 1, unlike the sibling tables where
	 * Value is at 1. These indices must not be used interchangeably with theirs.
	 */
	public static final int COLUMN_INDEX_VALUE=2;
	
	public static final int COLUMN_INDEX_CATEGORY_REF=1;
	
	public static final int COLUMN_INDEX_OBJ_REF=3;
	
	public static final int COLUMN_INDEX_LANG_REF=4;
	
	public static final int COLUMN_INDEX_EXTERANL_ID=5;
	
	public static final int COLUMN_INDEX_EXTERNAL_TITLE=6;
	
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE=7;
	
	public static final int COLUMN_INDEX_IS_DELETED=8;

}
