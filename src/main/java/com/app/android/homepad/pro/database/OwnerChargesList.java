/*
 * Caches the non-deleted ownerchargeslist rows of the current language when constructed, as Key
 * records plus an array of their Value strings in the same order. An index chosen from getKeys can
 * then be turned back into a reference code with getObjectRefCodeForKey. getTitleForReffCode
 * queries live and expects a single row per code. The language is taken from Global.LANGUAGE_CODE
 * in init and in each title lookup. An empty result at construction throws.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class OwnerChargesList {

	public static final String TABLE_NAME = "ownerchargeslist";

	public static final String ID = "_id";
	public static final String VALUE = "Value";
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";

	/**
	 * Positions read from a query that selects all columns; they stay correct only while the table
	 * keeps this column order.
	 */
	public static final int COLUMN_INDEX_ID = 0;
	public static final int COLUMN_INDEX_VALUE = 1;
	public static final int COLUMN_INDEX_OBJ_REF_CODE = 2;
	public static final int COLUMN_INDEX_LANG_REF_ID = 3;
	public static final int COLUMN_INDEX_EXTERNAL_ID = 4;
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 5;
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 6;
	public static final int COLUMN_INDEX_IS_DELETED = 7;

	private List<Key> mListOfKeys;
	private SQLiteDatabase writableDatabase;
	private int languageCode;
	private String [] keys;

	/**
	 * The languageCode argument is stored but then replaced by Global.LANGUAGE_CODE inside init,
	 * before the query is built.
	 */
	public OwnerChargesList(Context context,int languageCode) {
		SQLiteOpenHelper databaseHelper = DefaultDataBaseHelper
				.getDataHelper(context);
		this.languageCode=languageCode;
		writableDatabase = databaseHelper.getWritableDatabase();
		init();
		languageCode = Global.LANGUAGE_CODE;
	}

	/**
	 * Rerunning init refreshes both caches from the database. If nothing matches it throws
	 * IndexOutOfBoundsException before touching mListOfKeys or keys, which keeps any previous
	 * contents.
	 */
	public void init() {
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}

		String query = LANG_REF_ID + "=" + languageCode + " AND " + IS_DELETED
				+ "='0'";

		Cursor cursor = writableDatabase.query(TABLE_NAME, null, query, null,
				null, null, null);

		if (cursor.getCount() <= 0) {
			cursor.close();
			throw new IndexOutOfBoundsException("Keys has 0 elements");
		}

		mListOfKeys = new ArrayList<Key>();
		// Filled alongside mListOfKeys in cursor order, so both share indexes. With two rows, for
		// example, keys has length 2 and count finishes at 2.
		keys = new String[cursor.getCount()];
		int count = 0;

		// Reading before advancing is valid here only because the zero-row case threw above.
		cursor.moveToFirst();
		do {
			mListOfKeys
					.add(new Key(cursor.getLong(COLUMN_INDEX_ID), cursor
							.getString(COLUMN_INDEX_VALUE), cursor
							.getString(COLUMN_INDEX_OBJ_REF_CODE), cursor
							.getInt(COLUMN_INDEX_LANG_REF_ID), cursor
							.getString(COLUMN_INDEX_EXTERNAL_ID), cursor
							.getString(COLUMN_INDEX_EXTERNAL_TITLE), cursor
							.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE), cursor
							.getInt(COLUMN_INDEX_IS_DELETED)));
			keys[count++] = cursor.getString(COLUMN_INDEX_VALUE);
		} while (cursor.moveToNext());
		cursor.close();
	}

	/**
	 * Hands out the cached array itself, not a copy, so edits by the caller affect this object.
	 */
	public String[] getKeys() {
		return keys;
	}

	/**
	 * Matches on language and code only, so deleted rows count too. Zero matches or more than one
	 * both throw IndexOutOfBoundsException.
	 */
	public String getTitleForReffCode(String objRef_code) {

		// Title for the object reference code in the current language

		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		
		String newObjRef_code = objRef_code;
		if(objRef_code != null)
		{
			newObjRef_code = objRef_code.replace("'", "''");
		}

		String query = LANG_REF_ID + "=" + languageCode + " AND "
				+ OBJ_REF_CODE + "='" + newObjRef_code + "'";

		Cursor cursor = writableDatabase.query(TABLE_NAME, null, query, null,
				null, null, null);

		if (cursor.getCount() <= 0) {
			cursor.close();
			throw new IndexOutOfBoundsException("Object has 0 elements");
		}

		if (cursor.getCount() >= 2) {
			cursor.close();
			throw new IndexOutOfBoundsException("Object has 2 elements");
		}

		cursor.moveToFirst();
		String value = cursor.getString(COLUMN_INDEX_VALUE);
		cursor.close();
		return value;
	}

	/**
	 * Looks up by position only. An index at or past the list size yields null, and a negative one
	 * makes ArrayList.get throw.
	 */
	public String getObjectRefCodeForKey(String key, int index) {

		if (index < mListOfKeys.size()) {
			return mListOfKeys.get(index).getObjectRefereceCode();
		}
		return null;
	}

	/**
	 * One row's columns. Being a non-static inner class, each Key also holds a reference to its
	 * OwnerChargesList.
	 */
	public class Key {

		private long id;
		private String value;
		private String objectRefereceCode;
		private int langugaeRefereceCode;
		private String externalID;
		private String externalTitle;
		private int isDefaultToDevice;
		private int isDeleted;

		public Key(long id, String value, String objectRefereceCode,
				int langugaeRefereceCode, String externalID,
				String externalTitle, int isDefaultToDevice, int isDeleted) {
			super();
			this.id = id;
			this.value = value;
			this.objectRefereceCode = objectRefereceCode;
			this.langugaeRefereceCode = langugaeRefereceCode;
			this.externalID = externalID;
			this.externalTitle = externalTitle;
			this.isDefaultToDevice = isDefaultToDevice;
			this.isDeleted = isDeleted;
		}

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

}
