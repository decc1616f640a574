/*
 * Loads and looks up diagnostic check entries stored per language in a SQLite table. The
 * constructor opens a writable database through DefaultDataBaseHelper and calls init at once,
 * which fills two parallel arrays with values and reference codes. These come from the language's
 * custom rows, or from its device-default rows when it has no custom ones. getOBjectRefereceCode
 * and getTitle translate between a displayed value and its reference code. They reread
 * Global.LANGUAGE_CODE on every call, so after either runs, the languageCode field holds the
 * global setting rather than the constructor argument.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

public class GeneralDiagnosticsList {
	public static final String TABLE_NAME = "GeneralDiagnosticsList\t"; 
	public static final String ID = "_id"; 
	public static final String VALUE = "Value"; 
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";
	
	/**
	 * These positions rely on the queries passing a null column list, so the cursor holds every
	 * column in table order with _id first.
	 */
	public static final int COLUMN_INDEX_ID = 0;
	public static final int COLUMN_INDEX_VALUE = 1;
	public static final int COLUMN_INDEX_OBJ_REF_CODE = 2;
	public static final int COLUMN_INDEX_LANG_REF_ID = 3;
	public static final int COLUMN_INDEX_EXTERNAL_ID = 4;
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 5;
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 6;
	public static final int COLUMN_INDEX_IS_DELETED = 7;
	
	private SQLiteDatabase writableDatabase;
	private int languageCode;
	/**
	 * Parallel to checkRef: checkRef[i] is the reference code of the entry whose text is
	 * checkItems[i]. Both stay null when init finds no rows.
	 */
	private String[] checkItems;
	private String[] checkRef;
	/**
	 * Kept as a field so that a cursor left open by an earlier lookup can be closed before the
	 * next one starts.
	 */
	Cursor  mCursorRef;
	public  GeneralDiagnosticsList(Context context,int languageCode){
		SQLiteOpenHelper dataHelper = DefaultDataBaseHelper.getDataHelper(context);
		this.languageCode = languageCode;
		writableDatabase = dataHelper.getWritableDatabase();
		init();
	}
	
	/**
	 * Rows marked deleted are left out in both passes. When neither pass returns rows, the arrays
	 * are not touched, so they stay null after the constructor's call.
	 */
	public void init(){
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		
		// The language code is concatenated into the clause as a bare number, so languageCode 2
		// gives lang_ref_id=2 AND is_default_to_device='0' AND is_deleted='0'.
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +"="+ languageCode  +" AND "+IS_DEFAULT_TO_DEVICE+"='0' AND "+IS_DELETED+"='0'", null, null, null, null);
		// Fall back to the device default entries when no custom ones exist
		if(cursor.getCount()<=0){
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +"="+ languageCode  +" AND "+IS_DEFAULT_TO_DEVICE+"='1' AND "+IS_DELETED+"='0'", null, null, null, null);
		}
		
		if(cursor.getCount()<=0){
			cursor.close();
			return;
		}
		 // Sizing both arrays from the row count lets the loop read each row exactly once. The
		 // break below stops it if the cursor runs out first.
		 checkItems = new String [cursor.getCount()];
		 checkRef   = new String[cursor.getCount()];
		cursor.moveToFirst();
		for (int i = 0; i < checkItems.length; i++) {
			checkItems[i] = cursor.getString(COLUMN_INDEX_VALUE);
			checkRef[i] = cursor.getString(COLUMN_INDEX_OBJ_REF_CODE);
			if(!cursor.moveToNext()){
				break;
			}
		}
		cursor.close();
	}
	
	public String[] getCheckList(){
		return checkItems;
	}
	
	
	public String[] getCheckListRef(){
		return checkRef;
	}
	
	/**
	 * Returns the reference code for a displayed value in the current global language, preferring
	 * a custom row over a device-default one. Deleted rows are not filtered out here.
	 */
	public String getOBjectRefereceCode(String value){
		// Doubling single quotes keeps the value inside one SQL string literal, so O'Brien is
		// written as 'O''Brien'.
		value = value != null ? value.replace("'", "''") : value;
		String title="";
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		if (mCursorRef != null && !mCursorRef.isClosed()) {
			mCursorRef.close();
			mCursorRef = null;
		}
		mCursorRef = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ languageCode  +" AND Value='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		if(mCursorRef.getCount()<=0){
			mCursorRef.close();
			mCursorRef = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ languageCode+" AND Value='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null);
		}
		if(mCursorRef != null && mCursorRef.getCount() <= 0){
			mCursorRef.close();
			return "";
		}
		// An ambiguous value yields no code
		if(mCursorRef.getCount() >= 2){
			mCursorRef.close();
			return "";
		}
		mCursorRef.moveToFirst();
		title  = mCursorRef.getString(COLUMN_INDEX_OBJ_REF_CODE);
		mCursorRef.close();
		
		return title;
	}
	
	/**
	 * Tries four passes in order: custom rows in the current language, then its device defaults,
	 * then custom rows in Global.DEFAULT_LANGUAGECODE, then that language's device defaults.
	 */
	public String getTitle(String objectCode){
		objectCode = objectCode != null ? objectCode.replace("'", "''") : objectCode;
		String title="";
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		Cursor mCursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ languageCode  +" AND obj_ref_code='"+objectCode+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		if(mCursor.getCount()<=0){
			mCursor.close();
			mCursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ languageCode  +" AND obj_ref_code='"+objectCode+"' AND "+IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null);
		}
		// Last resort: the default language
		if(mCursor.getCount()<=0){
			mCursor.close();
			mCursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ Global.DEFAULT_LANGUAGECODE  +" AND obj_ref_code='"+objectCode+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		}
		if(mCursor.getCount()<=0){
			mCursor.close();
			// Only this pass supplies the language and code as selection arguments, with the
			// language code turned into a string by concatenating it with an empty string.
			mCursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = ? AND obj_ref_code=? AND "+IS_DEFAULT_TO_DEVICE+"='1'", new String[]{"" + Global.DEFAULT_LANGUAGECODE, objectCode}, null, null, null);
		}
		if(mCursor.getCount()<=0){
			mCursor.close();
			return "";	
		}
		// As in getOBjectRefereceCode, two or more matching rows give an empty title rather than
		// picking one of them.
		if(mCursor.getCount()>=2){
			mCursor.close();
			return "";	
		}
		mCursor.moveToFirst();
		title = mCursor.getString(COLUMN_INDEX_VALUE);
		mCursor.close();
		return title;		
	}
	
}
