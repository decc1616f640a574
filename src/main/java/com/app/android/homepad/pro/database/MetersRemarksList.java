/*
 * Reads remark entries from the MetersRemarksList table for the language in Global.LANGUAGE_CODE.
 * getMetersRemark lists the non-deleted remark values linked to one meter reference code. It uses
 * user rows (is_default_to_device 0) when any exist and device-default rows otherwise.
 * getOBjectRefereceCode and getTitle translate between a remark's Value and its obj_ref_code. Each
 * call opens and closes its own cursors on the database obtained once in the constructor.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;

public class MetersRemarksList {

	private SQLiteDatabase writableDatabase;
	public static final String TABLE_NAME = "MetersRemarksList";
	public static final String ID = "_id";
	public static final String VALUE = "Value";
	public static final String METER_REF_ID = "meter_ref_code";
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";

	/**
	 * Column positions for a query with a null projection, following the table's column order.
	 * Value sits at index 2 here, after meter_ref_code, unlike in MetersList.
	 */
	public static final int COLUMN_INDEX_ID = 0;
	public static final int COLUMN_INDEX_METER_REF_ID = 1;
	public static final int COLUMN_INDEX_VALUE = 2;
	public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;
	public static final int COLUMN_INDEX_LANG_REF_ID = 4;
	public static final int COLUMN_INDEX_EXTERNAL_ID = 5;
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;
	public static final int COLUMN_INDEX_IS_DELETED = 8;

	/**
	 * Records the escaped reference passed to the latest getMetersRemark call.
	 */
	private String meterObjectRefereceID;
	/**
	 * Replaced on each getMetersRemark call and set to null when no rows match, so callers receive
	 * null rather than an empty list.
	 */
	private ArrayList<String> meterRemarks = new ArrayList<String>();
	private int languageCode;

	/**
	 * Opens the database only; unlike MetersList, no query runs at construction.
	 */
	public MetersRemarksList(Context context,int lang) {
		SQLiteOpenHelper roomsHelper = DefaultDataBaseHelper
				.getDataHelper(context);
		languageCode=lang;
		writableDatabase = roomsHelper.getWritableDatabase();
	}

	public ArrayList<String> getMetersRemark(String meterRef) {
		languageCode = Global.LANGUAGE_CODE;
		// Doubles single quotes so the reference fits inside the quoted SQL literal; for example,
		// a'b becomes a''b.
		if (meterRef != null)
			meterRef = meterRef.replace("'", "''");
		meterObjectRefereceID = meterRef;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+ METER_REF_ID+"='" + meterRef + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0' AND "+IS_DELETED+"='0'", null, null,
				null, null);
		if (cursor.getCount() <= 0) {
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+ METER_REF_ID+"='" + meterRef + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1' AND "+IS_DELETED+"='0'", null, null,
					null, null);
		}
		// Null, not an empty list, when neither user nor device-default rows exist; otherwise the
		// values are collected in cursor order.
		if (cursor.getCount() <= 0) {
			meterRemarks = null;
		} else {
			meterRemarks = new ArrayList<String>();
			cursor.moveToFirst();
			do {
				meterRemarks.add(cursor.getString(COLUMN_INDEX_VALUE));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return meterRemarks;
	}
	
	//Return the Remark referece code for given remarkTitle
		public String getOBjectRefereceCode(String remarksTitle) {
			languageCode = Global.LANGUAGE_CODE;
			if (writableDatabase == null) {
				throw new NullPointerException("WritableDatabase is null");
			}
			String objectReferenceCode = "";
			// Empty, null or the text "null" returns an empty string without querying.
			if (remarksTitle != null && !remarksTitle.equals("") && !remarksTitle.equals("null")) {
				// If the string contains single quote, replace it with two single
				// quote for the sqlite query recognize it
				if (remarksTitle != null)
					remarksTitle = remarksTitle.replace("'", "''");
				Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+VALUE+"='" + remarksTitle + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);
				if (cursor.getCount() <= 0) {
					cursor.close();
					cursor = writableDatabase.query(TABLE_NAME, null ,LANG_REF_ID+"="+languageCode+" AND "+VALUE+"='" + remarksTitle + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
				}
				// When nothing matches, the escaped title itself is returned instead of a code;
				// for example, an input X'Y comes back as X''Y.
				if (cursor.getCount() <= 0) {
					cursor.close();
					return remarksTitle;
				}
				cursor.moveToFirst();
				objectReferenceCode = cursor.getString(COLUMN_INDEX_OBJ_REF_CODE);
				cursor.close();
			}
			return objectReferenceCode;

		}
		/**
		 * Returns the Value of the first row whose obj_ref_code matches. The result is an empty
		 * string for null, empty or "null" input, or when there is no match.
		 */
		public String getTitle(String remarksRefereceCode) {
			languageCode = Global.LANGUAGE_CODE;
			if (writableDatabase == null) {
				throw new NullPointerException("WritableDatabase is null");
			}
			if (remarksRefereceCode != null)
				remarksRefereceCode = remarksRefereceCode.replace("'", "''");
			String remarkTitle = "";
			if (remarksRefereceCode != null && !remarksRefereceCode.equals("") && !remarksRefereceCode.equals("null")) {
				// Searches a single set chosen by Global.isDevice: when it is 1 only user rows
				// (flag 0) are searched, and for any other value only device-default rows (flag
				// 1). There is no fallback between them.
				Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+ OBJ_REF_CODE+"='" + remarksRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='"+(Global.isDevice==1?0:1)+"'", null,null, null, null);
				if (cursor.getCount() <= 0) {
					cursor.close();
					return remarkTitle;
				}
				cursor.moveToFirst();
				remarkTitle = cursor.getString(COLUMN_INDEX_VALUE);
				cursor.close();
			}
			return remarkTitle;
		}

}
