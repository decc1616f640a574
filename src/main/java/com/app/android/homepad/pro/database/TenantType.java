/*
 * Translates in both directions between tenant type obj_ref_codes and their localized titles in
 * the TenantTypes table of the default database. Both methods read Global.LANGUAGE_CODE at call
 * time and reuse a cached database handle that is reopened when closed. They double single quotes
 * before splicing input into SQL, and return the input when a query throws.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.helper.Global;

public class TenantType {

	// tenant table
	public static final String TABLE_NAME = "TenantTypes";
	public static final String ID = "_id";

	public static final String VALUE = "Value";
	private SQLiteDatabase writableDatabase;


	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String IS_DELETED = "is_deleted";

	private int lang_code;

	/**
	 * Projection for both lookups; because it differs from the table's column order, values are
	 * read by column name rather than fixed position.
	 */
	String[] queryCols = { ID, VALUE, OBJ_REF_CODE};

	DefaultDataBaseHelper defaultDataBaseHelper;

	public TenantType(Context ctx, int language) {
		lang_code = language;
		int languageCode = Global.LANGUAGE_CODE;
		if (defaultDataBaseHelper == null) {
			defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);
		}
	}

	/**
	 * Only codes beginning with loc- are looked up; any other code is returned as given, and a
	 * null code throws before the try block. A match in the current language wins, otherwise the
	 * default language is tried; with neither, returns "". Any query failure prints a stack trace
	 * and returns the input code.
	 */
	public String getTenantTitle(String object_ref_code) {
		if (!object_ref_code.startsWith("loc-")){
			return object_ref_code;
		}
		Cursor cursor = null;
		try {

			lang_code = Global.LANGUAGE_CODE;

			if (writableDatabase == null || !writableDatabase.isOpen()) {
				writableDatabase = defaultDataBaseHelper.getWritableDatabase();
			}

			String escapedRefCode = object_ref_code.replace("'", "''");
			cursor = writableDatabase.query(true, TABLE_NAME, queryCols,
					LANG_REF_ID + "=" + lang_code + " AND " + OBJ_REF_CODE
							+ "='" + escapedRefCode + "'", null, null, null, null,
					null);

			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(true, TABLE_NAME, queryCols,
						LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND "
								+ OBJ_REF_CODE + "='" + escapedRefCode + "'",
						null, null, null, null, null);
			}


			if (cursor.getCount() <= 0) {
				return "";
			}
			cursor.moveToFirst();
			String title = cursor.getString(cursor.getColumnIndex(VALUE));
			cursor.close();
			return title;
		} catch (Exception e) {
			e.printStackTrace();
			return object_ref_code;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Looks up by title in the current language only, with no default-language fallback. When no
	 * row matches, reading the empty cursor throws and the catch returns tenant_title with its
	 * quotes already doubled; a null title also ends in the catch and returns null.
	 */
	public String getTenant_ref_code(String tenant_title) {
		Cursor cursor = null;
		try {

			lang_code = Global.LANGUAGE_CODE;

			if (writableDatabase == null || !writableDatabase.isOpen()) {
				writableDatabase = defaultDataBaseHelper.getWritableDatabase();
			}
			tenant_title = tenant_title.replace("'", "''");
			cursor = writableDatabase.query(true, TABLE_NAME, queryCols,
					LANG_REF_ID + "=" + lang_code + " AND " + VALUE
							+ "='" + tenant_title + "'", null, null, null, null,
					null);

			cursor.moveToFirst();
			String refcode = cursor.getString(cursor.getColumnIndex(OBJ_REF_CODE));
			cursor.close();
			return refcode;
		} catch (Exception e) {
			return tenant_title;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
