/*
 * Maps between a displayed value and its reference code in the ObjectTypes table, in both
 * directions. Each lookup rereads the language from Global.LANGUAGE_CODE, doubles single quotes in
 * the input, splices it into a where clause and tries looser matches until a row is found. The
 * database handle is static, so a constructor must run before any lookup. The most recent
 * constructor call picks the handle that every instance uses.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

public class ObjectType {

	public static final String TABLE_NAME = "ObjectTypes";

	public static final String ID = "_id";
	public static final String VALUE = "Value";
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";
	/**
	 * Overwritten with Global.LANGUAGE_CODE at the start of each lookup, so the constructor
	 * argument lasts only until the first call.
	 */
	public int languageCode;

	static ObjectType objecttype;

	/**
	 * Static, so it is shared by all instances and replaced by each constructor call.
	 */
	private static SQLiteDatabase writableDatabase;
	
	public ObjectType(Context context,int languageCode) {
		SQLiteOpenHelper databaseHelper = DefaultDataBaseHelper
				.getDataHelper(context);
		this.languageCode = languageCode;
		languageCode = Global.LANGUAGE_CODE;
		writableDatabase = databaseHelper.getWritableDatabase();
	}


	/**
	 * Returns "" for null, empty or the literal text "null". It also returns "" when neither the
	 * non-default nor the device-default row of the current language carries this value.
	 */
	public String getOBjectRefereceCode(String value) {

		languageCode = Global.LANGUAGE_CODE;
		if(writableDatabase ==null)
		{
			throw new NullPointerException("WritableDatabase is null");
		}
		if (value == null || value.equals("") || value.equals("null")) {
			return "";
		}
		String newValue = value;
		if(value != null)
		{
			// Doubling quotes keeps input such as O'Neil inside the quoted literal as O''Neil.
			newValue = value.replace("'", "''");
		}
		
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID
				+ "=" + languageCode + " AND " + VALUE + "='" + newValue
				+ "' AND " + IS_DEFAULT_TO_DEVICE + "='0'", null, null, null,
				null);

		// Nothing found: fall back to the device-default entry of the
		// current language.
		if (cursor.getCount() <= 0) {
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "="
					+ languageCode + " AND " + VALUE + "='" + newValue + "' AND "
					+ IS_DEFAULT_TO_DEVICE + "='1'", null, null, null, null);
		}

		if (cursor.getCount() <= 0) {
			cursor.close();
			return "";
		}
		cursor.moveToFirst();
		// Column 2 is read by position from an all-columns query, so the result depends on the
		// table's column order.
		String objectReffereceCode = cursor.getString(2);
		cursor.close();
		return objectReffereceCode;
	}

	/**
	 * Tries the current language's non-default row, then its device-default row, then the
	 * non-default row of Global.DEFAULT_LANGUAGECODE, and stops at the first match.
	 */
	public String getTitle(String objectRefCode) {
		
		String value = "";
		languageCode = Global.LANGUAGE_CODE;

		if(writableDatabase ==null)
		{
			throw new NullPointerException("WritableDatabase is null");
		}

		String newObjectRefCode = objectRefCode;
		if (objectRefCode != null) {
			newObjectRefCode = objectRefCode.replace("'", "''");
		}
		
		// Escaping leaves null, "" and "null" unchanged, so testing the escaped copy gives the
		// same outcome.
		if (newObjectRefCode == null || newObjectRefCode.equals("")
				|| newObjectRefCode.equals("null")) {
			return value;
		}
		
		
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID
				+ "=" + languageCode + " AND " + OBJ_REF_CODE + "='"
				+ newObjectRefCode + "' AND " + IS_DEFAULT_TO_DEVICE + "='0'",
				null, null, null, null);

		// Nothing found: fall back to the device-default entry of the
		// current language.
		if (cursor.getCount() <= 0) {
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "="
					+ languageCode + " AND " + OBJ_REF_CODE + "='"
					+ newObjectRefCode + "' AND " + IS_DEFAULT_TO_DEVICE
					+ "='1'", null, null, null, null);
		}

		// Still nothing: fall back to the default language.
		if (cursor.getCount() <= 0) {
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "="
					+ Global.DEFAULT_LANGUAGECODE + " AND " + OBJ_REF_CODE + "='"
					+ newObjectRefCode + "' AND " + IS_DEFAULT_TO_DEVICE
					+ "='0'", null, null, null, null);
		}

		if (cursor.getCount() <= 0) {
			cursor.close();
			return value;
		}
		cursor.moveToFirst();
		value = cursor.getString(1);
		cursor.close();
		// A NULL in column 1 comes back as null and is turned into "", so callers never receive
		// null.
		if (value == null) {
			return "";
		}
		return value;
	}
}
