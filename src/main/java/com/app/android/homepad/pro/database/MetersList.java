/*
 * Reads the MetersList table of the shared default database for the language in
 * Global.LANGUAGE_CODE. It prefers user-entered rows (is_default_to_device 0) and falls back to
 * device-default rows (1). The constructor opens the writable database and runs init at once,
 * which loads the non-deleted meters into Counters objects and into an array of their Value
 * strings for getMeters. The lookup methods translate a meter Value into its obj_ref_code, and an
 * obj_ref_code into its remark list title, complement list title, title or units. Each method
 * issues its own queries and closes its cursors before returning.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class MetersList {
	/**
	 * Obtained once in the constructor; every method throws NullPointerException before querying
	 * if it is null.
	 */
	private SQLiteDatabase writableDatabase;

	public static final String TABLE_NAME = "MetersList";
	public static final String ID = "_id";
	public static final String VALUE = "Value";
	public static final String UNITS = "Units";
	public static final String REMARKS_LIST_TITLE = "remarks_list_title";
	public static final String COMPLEMENT_LIST_TITLE = "complement_list_title";
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";

	/**
	 * Positions of the columns in a row returned by a query with a null projection, which yields
	 * all table columns in schema order. They must match the table definition, or every read below
	 * takes the wrong field.
	 */
	public static final int COLUMN_INDEX_ID = 0;
	public static final int COLUMN_INDEX_VALUE = 1;
	public static final int COLUMN_INDEX_UNITS = 2;
	public static final int COLUMN_INDEX_REMARKS_LIST_TITLE = 3;
	public static final int COLUMN_INDEX_COMPLEMENT_LIST_TITLE = 4;
	public static final int COLUMN_INDEX_OBJ_REF_CODE = 5;
	public static final int COLUMN_INDEX_LANG_REF_ID = 6;
	public static final int COLUMN_INDEX_EXTERNAL_ID = 7;
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 8;
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 9;
	public static final int COLUMN_INDEX_IS_DELETED = 10;

	/**
	 * Set from the constructor argument, but init and every lookup overwrite it with
	 * Global.LANGUAGE_CODE first, so queries always use the global value.
	 */
	private int languageCode;

	/**
	 * Filled only by init when at least one row is found; otherwise both keep their previous
	 * values, which are null if init has never found rows.
	 */
	private List<Counters> mListOfMeters;
	private String[] meters;

	/**
	 * Opens the database through the shared helper and loads the meter list straight away, so
	 * construction runs a query on the calling thread.
	 */
	public MetersList(Context context, int lang) {
		SQLiteOpenHelper roomsHelper = DefaultDataBaseHelper
				.getDataHelper(context);
		languageCode=lang;
		writableDatabase = roomsHelper.getWritableDatabase();
		init();
	}

	// Read the list of meters and their respective Titles from the database
	public void init() {
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		// First pass selects user-entered meters for the language and excludes deleted rows. The
		// language code is concatenated as a bare number, while the flag columns are compared with
		// quoted '0' and '1'.
		Cursor cursorRooms = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+ IS_DEFAULT_TO_DEVICE+"='0' AND "+IS_DELETED+"='0'", null, null,
				null, null);
		// If there are no user entries for the current language then use the
		// device defaults
		if (cursorRooms.getCount() <= 0) {
			// Closed before the variable is reused for the device-default query, so no cursor is
			// left open.
			cursorRooms.close();
			cursorRooms = writableDatabase.query(TABLE_NAME, null,  LANG_REF_ID+"="+languageCode+" AND "+ IS_DEFAULT_TO_DEVICE+"='1' AND "+IS_DELETED+"='0'", null, null,
					null, null);
		}
		// If the list is still empty then leave the lists unset
		if (cursorRooms.getCount() <= 0) {
			// Returning here keeps any array from an earlier successful init, so getMeters may
			// return null or an older array.
			cursorRooms.close();
			return;
		}

		mListOfMeters = new ArrayList<MetersList.Counters>();
		// Sized from the cursor count so that meters[i] holds the Value of the i-th row, in the
		// same order as mListOfMeters. For example, three rows give an array of length 3 filled at
		// positions 0, 1 and 2.
		meters = new String[cursorRooms.getCount()];
		cursorRooms.moveToFirst();
		int position=0;
		do {
			// Each row becomes one Counters holding all eleven columns, read through the index
			// constants above.
			Counters metersObject = new Counters(
					cursorRooms.getLong(COLUMN_INDEX_ID),
					cursorRooms.getString(COLUMN_INDEX_VALUE),
					cursorRooms.getString(COLUMN_INDEX_UNITS),
					cursorRooms.getString(COLUMN_INDEX_REMARKS_LIST_TITLE),
					cursorRooms.getString(COLUMN_INDEX_COMPLEMENT_LIST_TITLE),
					cursorRooms.getString(COLUMN_INDEX_OBJ_REF_CODE),
					cursorRooms.getInt(COLUMN_INDEX_LANG_REF_ID),
					cursorRooms.getString(COLUMN_INDEX_EXTERNAL_ID),
					cursorRooms.getString(COLUMN_INDEX_EXTERNAL_TITLE),
					cursorRooms.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
					cursorRooms.getInt(COLUMN_INDEX_IS_DELETED));
			mListOfMeters.add(metersObject);
			// Index 1 is COLUMN_INDEX_VALUE, the same text stored as the Counters value.
			meters[position]=cursorRooms.getString(1);
			position++;
		} while (cursorRooms.moveToNext());
		cursorRooms.close();
	}

	/**
	 * Returns the internal array itself, or null if init has never found rows.
	 */
	public String[] getMeters() {
		return meters;
	}

	/**
	 * Non-static inner class holding one table row, so an instance can only be created through a
	 * MetersList instance. The two flag fields keep the raw integer values read from the cursor.
	 */
	public class Counters {

		public Counters(long id, String value, String units, String remarks_list,
				String complement_list, String objectRefereceCode,
				int langugaeRefereceCode, String externalID,
				String externalTitle, int isDefaultToDevice, int isDeleted) {
			super();
			this.id = id;
			this.value = value;
			this.units = units;
			this.remarks_list = remarks_list;
			this.complement_list = complement_list;
			this.objectRefereceCode = objectRefereceCode;
			this.langugaeRefereceCode = langugaeRefereceCode;
			this.externalID = externalID;
			this.externalTitle = externalTitle;
			this.isDefaultToDevice = isDefaultToDevice;
			this.isDeleted = isDeleted;
		}

		private long id;
		private String value;
		private String units;
		private String remarks_list;
		private String complement_list;
		private String objectRefereceCode;
		private int langugaeRefereceCode;
		private String externalID;
		private String externalTitle;
		private int isDefaultToDevice;
		private int isDeleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getUnits() {
			return units;
		}

		public void setUnits(String units) {
			this.units = units;
		}

		public String getRemarks_list() {
			return remarks_list;
		}

		public void setRemarks_list(String remarks_list) {
			this.remarks_list = remarks_list;
		}

		public String getComplement_list() {
			return complement_list;
		}

		public void setComplement_list(String complement_list) {
			this.complement_list = complement_list;
		}

		public String getObjectRefereceCode() {
			return objectRefereceCode;
		}

		public void setObjectRefereceCode(String objectRefereceCode) {
			this.objectRefereceCode = objectRefereceCode;
		}

		public int getLangugaeRefereceCode() {
			return langugaeRefereceCode;
		}

		public void setLangugaeRefereceCode(int langugaeRefereceCode) {
			this.langugaeRefereceCode = langugaeRefereceCode;
		}

		public String getExternalID() {
			return externalID;
		}

		public void setExternalID(String externalID) {
			this.externalID = externalID;
		}

		public String getExternalTitle() {
			return externalTitle;
		}

		public void setExternalTitle(String externalTitle) {
			this.externalTitle = externalTitle;
		}

		public int getIsDefaultToDevice() {
			return isDefaultToDevice;
		}

		public void setIsDefaultToDevice(int isDefaultToDevice) {
			this.isDefaultToDevice = isDefaultToDevice;
		}

		public int getIsDeleted() {
			return isDeleted;
		}

		public void setIsDeleted(int isDeleted) {
			this.isDeleted = isDeleted;
		}

	}

	// Return the object referece code against the given meter Title
	public String getOBjectRefereceCode(String meter) {
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		String objectReferenceCode = "";
		// Null, empty or the literal text "null" skips the queries and returns an empty string.
		if (meter != null && !meter.equals("") && !meter.equals("null")) {
			// If the string contains single quote, replace it with two single
			// quote for the sqlite query recognize it
			if (meter != null)
				meter = meter.replace("'", "''");
			// Matches the meter by its Value text, searching user rows first and then
			// device-default rows. Deleted rows are not excluded here, unlike in init. For
			// example, O'Brien is searched as 'O''Brien'.
			Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+VALUE+"='" + meter + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);
			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(TABLE_NAME, null ,LANG_REF_ID+"="+languageCode+" AND "+VALUE+"='" + meter + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
			}
			// No match in either set returns the empty string; otherwise only the first matching
			// row's code is read.
			if (cursor.getCount() <= 0) {
				cursor.close();
				return objectReferenceCode;
			}
			cursor.moveToFirst();
			objectReferenceCode = cursor.getString(COLUMN_INDEX_OBJ_REF_CODE);
			cursor.close();
		}
		return objectReferenceCode;

	}

	// Return the Remark List Title against the given object referece code
	public String getRemarkListTitle(String objectRefereceCode) {
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		// Doubles single quotes because the code is placed inside a quoted SQL literal; for
		// example, A'1 becomes A''1. A null code is concatenated into the selection as the word
		// null.
		if (objectRefereceCode != null)
			objectRefereceCode = objectRefereceCode.replace("'", "''");
		String remarkTitle = "";
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);

		// Lookup order: a user row for the current language. If its remark title is null or blank,
		// the device-default row for the current language is tried, then a user row in
		// Global.DEFAULT_LANGUAGECODE. If no user row exists at all, only the device-default row
		// below is tried.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			remarkTitle = cursor.getString(COLUMN_INDEX_REMARKS_LIST_TITLE);
			if (remarkTitle == null || remarkTitle.trim().length() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(TABLE_NAME, null ,LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
				if (cursor.getCount() <= 0) {
					cursor.close();
					cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);
				}

				// When both fallbacks are empty the result is an empty string; a fallback row
				// whose title is null returns null.
				if (cursor.getCount() <= 0) {
					cursor.close();
					return "";
				}
				cursor.moveToFirst();
				remarkTitle = cursor.getString(COLUMN_INDEX_REMARKS_LIST_TITLE);
			}
			cursor.close();
			return remarkTitle;
		} else {
			cursor.close();
		}
		// Reached only when the current language has no user row. Returns the empty string when
		// there is no device-default row either.
		Cursor cursorSub = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
		if (cursorSub.getCount() <= 0) {
			cursorSub.close();
			return remarkTitle;
		}
		cursorSub.moveToFirst();
		remarkTitle = cursorSub.getString(COLUMN_INDEX_REMARKS_LIST_TITLE);
		cursorSub.close();
		return remarkTitle;
	}
	
	
	// Return the Complement List Title against the given object referece code
		public String getComplementListTitle(String objectRefereceCode) {
			languageCode = Global.LANGUAGE_CODE;
			if (writableDatabase == null) {
				throw new NullPointerException("WritableDatabase is null");
			}
			if (objectRefereceCode != null)
				objectRefereceCode = objectRefereceCode.replace("'", "''");
			String remarkTitle = "";
			Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);

			// Same order as getRemarkListTitle, except that a blank user title falls back only to
			// the device-default row of the current language. There is no default-language step,
			// and the result is an empty string when that row is missing.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				remarkTitle = cursor.getString(COLUMN_INDEX_COMPLEMENT_LIST_TITLE);
				if (remarkTitle == null || remarkTitle.trim().length() <= 0) {
					cursor.close();
					Cursor cursor1 =writableDatabase.query(TABLE_NAME, null,LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'", null,null, null, null);
					if (cursor1.getCount() <= 0) {
						cursor1.close();
						return "";
					}
					cursor1.moveToFirst();
					remarkTitle = cursor1.getString(COLUMN_INDEX_COMPLEMENT_LIST_TITLE);
					cursor1.close();
				}
				cursor.close();
				return remarkTitle;
			} else {
				cursor.close();
			}
			Cursor cursorSub =writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceCode + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
			if (cursorSub.getCount() <= 0) {
				cursorSub.close();
				return remarkTitle;
			}
			cursorSub.moveToFirst();
			remarkTitle = cursorSub.getString(COLUMN_INDEX_COMPLEMENT_LIST_TITLE);
			cursorSub.close();
			return remarkTitle;
		}

	// Return the Counter Title against the given object referece code
	public String getCounterTitle(String objectRefereceID) {
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		if (objectRefereceID != null)
			objectRefereceID = objectRefereceID.replace("'", "''");
		String counterTitle = "";
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);
		// The Value column serves as the title. Unlike the remark lookups, only a null Value
		// triggers the fallback, not a blank one. The fallback tries the device-default row, then
		// a user row in Global.DEFAULT_LANGUAGECODE.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			counterTitle = cursor.getString(COLUMN_INDEX_VALUE);
			if (counterTitle == null) {
				cursor.close();
				Cursor cursor1 =writableDatabase.query(TABLE_NAME, null,LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
				if (cursor1.getCount() <= 0) {
					cursor1.close();
					cursor1=writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);
				}

				if (cursor1.getCount() <= 0) {
					cursor1.close();
					return "";
				}
				cursor1.moveToFirst();
				counterTitle = cursor1.getString(COLUMN_INDEX_VALUE);
				cursor1.close();
			}
			cursor.close();
			return counterTitle;
		} else {
			cursor.close();
		}
		// With no user row for the current language, tries the device-default row, then the
		// default-language user row. If all are missing, the empty string is returned.
		Cursor cursorSub =writableDatabase.query(TABLE_NAME, null,LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
		if (cursorSub.getCount() <= 0){
			cursorSub.close();
			cursorSub=writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'", null,null, null, null);
		}

		if (cursorSub.getCount() <= 0) {
			cursorSub.close();
			return counterTitle;
		}

		cursorSub.moveToFirst();
		counterTitle = cursorSub.getString(COLUMN_INDEX_VALUE);
		cursorSub.close();
		return counterTitle;
	}
	
	// Return the Counter Units against the given object referece code
		public String getCounterUnits(String objectRefereceID) {
			languageCode = Global.LANGUAGE_CODE;
			if (writableDatabase == null) {
				throw new NullPointerException("WritableDatabase is null");
			}
			if (objectRefereceID != null)
				objectRefereceID = objectRefereceID.replace("'", "''");
			String counterUnits = "";
			Cursor cursor = writableDatabase.query(TABLE_NAME, null,LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='0'",null, null, null, null);
			// A user row's units are returned as stored; only null units fall back to the
			// device-default row of the current language.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				counterUnits = cursor.getString(COLUMN_INDEX_UNITS);
				if (counterUnits == null) {
					cursor.close();
					Cursor cursor1 =writableDatabase.query(TABLE_NAME, null,LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
					if (cursor1.getCount() <= 0) {
						cursor1.close();
						return "";
					}
					cursor1.moveToFirst();
					counterUnits = cursor1.getString(COLUMN_INDEX_UNITS);
					cursor1.close();
				}
				cursor.close();
				return counterUnits;
			}
			cursor.close();
			Cursor cursorSub = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "+OBJ_REF_CODE+"='" + objectRefereceID + "' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
			if (cursorSub.getCount() <= 0) {
				cursorSub.close();
				return counterUnits;
			}
			cursorSub.moveToFirst();
			counterUnits = cursorSub.getString(COLUMN_INDEX_UNITS);
			cursorSub.close();
			// Only this device-default path rewrites the stored text M3 as m followed by the
			// superscript-three character. Units found through a user row are returned without
			// this conversion.
			if(counterUnits != null && counterUnits.equals("M3"))
				counterUnits = "m\u00b3";
			return counterUnits;
		}

}
