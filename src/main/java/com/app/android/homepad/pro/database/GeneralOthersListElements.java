/*
 * Reads localized list entries from the GeneralOthersListElements SQLite table. Each lookup falls
 * back from user rows (is_default_to_device '0') to device-default rows ('1'), and the title
 * lookups then try the default language. The constructor opens the writable database through
 * DefaultDataBaseHelper. The query methods throw a NullPointerException if it is null, except
 * getTitleForObjectReference, which catches it and returns an empty string. Every method first
 * reloads languageCode from Global.LANGUAGE_CODE and doubles single quotes in its text arguments
 * before splicing them into the selection. init and getGeneralElement fill the shared
 * mGeneralElementList, and the other methods build fresh results.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.model.GeneralElement;

import java.util.ArrayList;
import java.util.List;

public class GeneralOthersListElements {
	
	public static final String TABLE_NAME = "GeneralOthersListElements";
	
	/**
	 * Column name for "_id"
	 */
	public static final String ID = "_id";
	
	/**
	 * The column indices assume each query passes a null projection and so gets every column in
	 * table order: _id 0, Other_ref_id 1, Value 2, obj_ref_code 3, lang_ref_id 4, then
	 * external_id, external_title, is_default_to_device and is_deleted at 5 to 8.
	 */
	public static final int COLUMN_INDEX_ID = 0;

	/**
	 * Column name for OtherRefId
	 */
	public static final String OTHER_REF_ID = "Other_ref_id";
	
	public static final int COLUMN_INDEX_OTHER_REF_ID = 1;

	/**
	 * Column name for Value
	 */
	public static final String VALUE = "Value";
	
	public static final int COLUMN_INDEX_VALUE = 2;

	/**
	 * Column name for ObjectReferenceCode
	 */
	public static final String OBJ_REF_CODE = "obj_ref_code";

	public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;

	public static final String LANG_REF_ID = "lang_ref_id";

	public static final String EXTERNAL_ID = "external_id";
	public static final int COLUMN_INDEX_EXTERNAL_ID = 5;

    public static final String EXTERNAL_TITLE = "external_title";
    public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
    public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;

    public static final String IS_DELETED = "is_deleted";
    public static final int COLUMN_INDEX_IS_DELETED = 8;

    /**
     * The lang_ref_id index sits between obj_ref_code (3) and external_id (5). If the table's
     * column order changes, this index and all the later ones must move with it.
     */
    public static final int COLUMN_INDEX_LANG_REF_ID = 4;

	public GeneralOthersListElements(Context context, int languageCode)
	{
		SQLiteOpenHelper dataHelper = DefaultDataBaseHelper.getDataHelper(context);
		// This value lasts only until the first method call, because each method overwrites
		// languageCode with Global.LANGUAGE_CODE.
		this.languageCode = languageCode;
		mSQLiteDatabase = dataHelper.getWritableDatabase();
		int currentLanguageCode = Global.LANGUAGE_CODE;

	}

	/**
	 * init and each matching getGeneralElement call replace this list rather than append to it. It
	 * stays null until one of them finds rows.
	 */
	private List<GeneralElement> mGeneralElementList;
	private  int languageCode;
	/**
	 * Holds the Value strings from the last init load, in the same order as mGeneralElementList.
	 */
	private String[] generalElement;
	private  SQLiteDatabase mSQLiteDatabase;

	/**
	 * Loads all non-deleted entries for the current language. User rows and device defaults are
	 * never mixed: if even one user row exists, the defaults are skipped. When both queries come
	 * back empty, both fields keep their previous contents.
	 */
	public void init () {
		this.languageCode = Global.LANGUAGE_CODE;
		if (mSQLiteDatabase == null) throw new NullPointerException("WritableDatabase is null");
		Cursor mCursor = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
				, GeneralOthersListElements.LANG_REF_ID + "=" + languageCode + " AND " + IS_DEFAULT_TO_DEVICE + "='0' AND " + IS_DELETED + "='0'"
				, null, null, null, null);

		if (mCursor.getCount() > 0) {
			this.mGeneralElementList = new ArrayList<GeneralElement>();
			// The array is sized from getCount, so i cannot run past its end. The do-while needs
			// moveToFirst to land on a row, which the count check guarantees.
			generalElement = new String[mCursor.getCount()];
			mCursor.moveToFirst();
			int i = 0;
			do {
				mGeneralElementList.add(new GeneralElement(mCursor.getLong(COLUMN_INDEX_ID),
						mCursor.getString(COLUMN_INDEX_OTHER_REF_ID),
						mCursor.getString(COLUMN_INDEX_VALUE),
						mCursor.getString(COLUMN_INDEX_OBJ_REF_CODE),
						mCursor.getInt(COLUMN_INDEX_LANG_REF_ID),
						mCursor.getString(COLUMN_INDEX_EXTERNAL_ID),
						mCursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
						mCursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
						mCursor.getInt(COLUMN_INDEX_IS_DELETED)));
				generalElement[i] = mCursor.getString(COLUMN_INDEX_VALUE);
				i++;
			} while (mCursor.moveToNext());
			mCursor.close();
		} else {
			// The first cursor is closed before the variable is reused for the fallback query, so
			// it is not left open.
			mCursor.close();

			// fall back to the device default entries
			mCursor = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
					, GeneralOthersListElements.LANG_REF_ID + "=" + languageCode + " AND " + IS_DEFAULT_TO_DEVICE + "='1' AND " + IS_DELETED + "='0'"
					, null, null, null, null);

			if (mCursor.getCount() > 0) {
				this.mGeneralElementList = new ArrayList<GeneralElement>();
				generalElement = new String[mCursor.getCount()];
				mCursor.moveToFirst();
				int i = 0;
				do {
					mGeneralElementList.add(new GeneralElement(mCursor.getLong(COLUMN_INDEX_ID),
							mCursor.getString(COLUMN_INDEX_OTHER_REF_ID),
							mCursor.getString(COLUMN_INDEX_VALUE),
							mCursor.getString(COLUMN_INDEX_OBJ_REF_CODE),
							mCursor.getInt(COLUMN_INDEX_LANG_REF_ID),
							mCursor.getString(COLUMN_INDEX_EXTERNAL_ID),
							mCursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
							mCursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
							mCursor.getInt(COLUMN_INDEX_IS_DELETED)));
					generalElement[i] = mCursor.getString(COLUMN_INDEX_VALUE);
					i++;
				} while (mCursor.moveToNext());
				mCursor.close();
			} else {
				mCursor.close();
				// With no rows at either level, the method returns early and leaves the earlier
				// list in place.
				return;
			}
		}
	}

	/**
	 * Returns the entries of one list (matched on Other_ref_id) in the current language: user rows
	 * if any exist, otherwise device defaults, otherwise a new empty list. Unlike init, these
	 * queries do not filter on is_deleted.
	 */
	public List<GeneralElement> getGeneralElement(String otherRefId){
		if (otherRefId!=null) {
			// Doubling quotes keeps the value inside the quoted literal, so it's becomes 'it''s'.
			// A null stays null and is concatenated as the text null, so it matches Other_ref_id =
			// 'null'.
			otherRefId = otherRefId.replace("'", "''");
		}
		this.languageCode = Global.LANGUAGE_CODE;
		if (mSQLiteDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}

		Cursor mCursor = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
				, GeneralOthersListElements.LANG_REF_ID + "=" + languageCode
						+ " AND " + GeneralOthersListElements.OTHER_REF_ID + "='" + otherRefId + "'"
						+ " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
				, null, null, null, null);

		if (mCursor.getCount() > 0) {
			mGeneralElementList = new ArrayList<GeneralElement>();
			String[] values = new String[mCursor.getCount()];
			mCursor.moveToFirst();
			int i = 0;
			do {
				mGeneralElementList.add(new GeneralElement(mCursor.getLong(COLUMN_INDEX_ID),
						mCursor.getString(COLUMN_INDEX_OTHER_REF_ID),
						mCursor.getString(COLUMN_INDEX_VALUE),
						mCursor.getString(COLUMN_INDEX_OBJ_REF_CODE),
						mCursor.getInt(COLUMN_INDEX_LANG_REF_ID),
						mCursor.getString(COLUMN_INDEX_EXTERNAL_ID),
						mCursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
						mCursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
						mCursor.getInt(COLUMN_INDEX_IS_DELETED)));
				values[i] = mCursor.getString(COLUMN_INDEX_VALUE);
				i++;
			} while (mCursor.moveToNext());
			mCursor.close();
			// The caller receives the shared field itself. A later call assigns a new list to the
			// field and leaves this one unchanged.
			return mGeneralElementList;
		} else {
			mCursor.close();

			mCursor = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
					, GeneralOthersListElements.LANG_REF_ID + "=" + languageCode
							+ " AND " + GeneralOthersListElements.OTHER_REF_ID + "='" + otherRefId + "'"
							+ " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
					, null, null, null, null);

			if (mCursor.getCount() > 0) {
				mGeneralElementList = new ArrayList<GeneralElement>();
				String[] values = new String[mCursor.getCount()];
				mCursor.moveToFirst();
				int i = 0;
				do {
					mGeneralElementList.add(new GeneralElement(mCursor.getLong(COLUMN_INDEX_ID),
							mCursor.getString(COLUMN_INDEX_OTHER_REF_ID),
							mCursor.getString(COLUMN_INDEX_VALUE),
							mCursor.getString(COLUMN_INDEX_OBJ_REF_CODE),
							mCursor.getInt(COLUMN_INDEX_LANG_REF_ID),
							mCursor.getString(COLUMN_INDEX_EXTERNAL_ID),
							mCursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
							mCursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
							mCursor.getInt(COLUMN_INDEX_IS_DELETED)));
					values[i] = mCursor.getString(COLUMN_INDEX_VALUE);
					i++;
				} while (mCursor.moveToNext());
				mCursor.close();
				return mGeneralElementList;
			} else {
				mCursor.close();
				// A miss returns a fresh list and does not touch mGeneralElementList.
				return new ArrayList<GeneralElement>();
			}
		}
	}

	/**
	 * Returns the Value of the first row matching both a list id and an object reference code. It
	 * tries three queries in order: the current language's user rows, its device defaults, then
	 * the default language's user rows. When all three miss, it returns tableRefID after escaping,
	 * so a code a'b comes back as a''b. Any exception yields an empty string.
	 */
	public String getTitleForObjectReference(String otherRefId,String tableRefID)
	{
		if (otherRefId!=null) {
			otherRefId = otherRefId.replace("'", "''");
		}
		if (tableRefID!=null) {
			tableRefID = tableRefID.replace("'", "''");
		}
		languageCode = Global.LANGUAGE_CODE;
		Cursor c = null;
		try
		{
			if (mSQLiteDatabase == null) throw new NullPointerException("WritableDatabase is null");
			c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
					, GeneralOthersListElements.LANG_REF_ID + "=" + languageCode
							+ " AND " + OTHER_REF_ID + "='" + otherRefId + "'"
							+ " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
							+ " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
					, null, null, null, null);

			// Each fallback runs only when the previous query found nothing. Its cursor is closed
			// first, before the variable is reassigned.
			if (c.getCount() <= 0) {
				c.close();
				c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
						, GeneralOthersListElements.LANG_REF_ID + "=" + languageCode
								+ " AND " + OTHER_REF_ID + "='" + otherRefId + "'"
								+ " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
								+ " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
						, null, null, null, null);
			}

			if (c.getCount() <= 0) {
				c.close();
				c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
						, GeneralOthersListElements.LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE
								+ " AND " + OTHER_REF_ID + "='" + otherRefId + "'"
								+ " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
								+ " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
						, null, null, null, null);
			}

			if (c.getCount() <= 0)
			{
				c.close();
				return tableRefID;
			}

			// When several rows match, only the first row's Value is used.
			c.moveToFirst();

			String s;
			s = c.getString(COLUMN_INDEX_VALUE);

			return s;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return "";
		}
		finally
		{
			// This block runs on every exit, including the exception path, so the last cursor
			// opened is released.
			if (c != null)c.close();
		}
	}

	/**
	 * Follows the same three-step fallback as getTitleForObjectReference but matches on
	 * obj_ref_code alone. On a total miss it returns the escaped tableRefID. It has no try block,
	 * so a null database propagates as an exception.
	 */
	public String getTitle (String tableRefID)
	{
		if (tableRefID!=null) {
			tableRefID = tableRefID.replace("'", "''");
		}
		languageCode = Global.LANGUAGE_CODE;
		if (mSQLiteDatabase == null) throw new NullPointerException("WritableDatabase is null");
		Cursor c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
				, GeneralOthersListElements.LANG_REF_ID +"=" +languageCode + " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
				+ " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
				,null, null, null, null);

		if (c.getCount() <= 0) {
			c.close();
			c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
					, GeneralOthersListElements.LANG_REF_ID +"=" +languageCode + " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
					+ " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
					,null, null, null, null);
		}

		if (c.getCount() <= 0) {
			c.close();
			c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
					, GeneralOthersListElements.LANG_REF_ID +"=" +Global.DEFAULT_LANGUAGECODE + " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
					+ " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
					,null, null, null, null);
		}

		if ( c.getCount() <= 0) {
			c.close();
			return tableRefID;
		}
		else
		{
			c.moveToFirst();
			String s =  c.getString(COLUMN_INDEX_VALUE);
			c.close();
			return s;
		}

	}
	
	/**
	 * Performs the reverse lookup: it maps a displayed Value within one list to its obj_ref_code.
	 * It checks user rows, then device defaults, in the current language only. It returns an empty
	 * string when neither matches.
	 */
	public String getOBjectRefereceCode (String titleName,String othrID)
	{
		if (othrID!=null) {
			othrID = othrID.replace("'", "''");
		}
		languageCode  = Global.LANGUAGE_CODE;
		String objRefCode= "";
		if (mSQLiteDatabase == null) throw new NullPointerException("WritableDatabase is null");
		if (titleName!=null) {
			titleName = titleName.replace("'", "''");
		}
		Cursor c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
				, GeneralOthersListElements.LANG_REF_ID +"=" +languageCode + " AND " + VALUE + "='" + titleName + "'"+ "AND " + OTHER_REF_ID + "='" + othrID + "'"
						+ " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
				,null, null, null, null);

		if (c.getCount() <= 0) {
			c.close();
			c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
					, GeneralOthersListElements.LANG_REF_ID +"=" +languageCode + " AND " + VALUE + "='" + titleName + "'"+ "AND " + OTHER_REF_ID + "='" + othrID + "'"
							+ " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
					,null, null, null, null);
		}

		if (c.getCount() <= 0) {
			c.close();
		}
		else{
			c.moveToFirst();
			objRefCode = c.getString(COLUMN_INDEX_OBJ_REF_CODE);
			c.close();
		}
		return objRefCode;
	}
	
	/**
	 * Collects the Value and obj_ref_code pairs of one list for the current language, taking user
	 * rows if any exist and otherwise device defaults. Only those two fields are set on each
	 * element.
	 */
	public List<GeneralElement> categoryList(String othrID)
	{
        languageCode = Global.LANGUAGE_CODE;
        String title = "";
		List<GeneralElement> generalList = new ArrayList<GeneralElement>();
		if (othrID!=null) {
			othrID = othrID.replace("'", "''");
		}
		
		if (mSQLiteDatabase == null) throw new NullPointerException("WritableDatabase is null");
		Cursor c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
				, GeneralOthersListElements.LANG_REF_ID +"=" +languageCode +
                " AND " + OTHER_REF_ID + "='" + othrID + "' AND " + IS_DEFAULT_TO_DEVICE + "='0'"
		,null, null, null, null);

        if (c.getCount() <= 0) {
            c.close();
            c = mSQLiteDatabase.query(GeneralOthersListElements.TABLE_NAME, null
                    , GeneralOthersListElements.LANG_REF_ID +"=" +languageCode +
                    " AND " + OTHER_REF_ID + "='" + othrID + "' AND " + IS_DEFAULT_TO_DEVICE + "='1'"
                    ,null, null, null, null);
        }
		
		if (c.getCount() <= 0) {
			c.close();
		}
		else
		{
			c.moveToFirst();
			// The loop is bounded by getCount, and moveToNext advances the cursor one row per
			// element.
			for (int i = 0; i<c.getCount(); i++)
			{
				GeneralElement gEle = new GeneralElement();
                title =  c.getString(COLUMN_INDEX_VALUE);
				gEle.setValue(title);
				gEle.setObjectRefereceCode(c.getString(COLUMN_INDEX_OBJ_REF_CODE));
				generalList.add(gEle);
				c.moveToNext();
			}
			c.close();
			return generalList;
		}
		// Both queries found nothing, so the caller gets an empty list rather than null.
		return new ArrayList<GeneralElement>();
		
	}
	
	/**
	 * Returns the Value strings of categoryList in the same order. The array is empty when the
	 * list has no rows.
	 */
	public String[] arrayOfItems(String othrID)
	{
		List<GeneralElement> generalList  = this.categoryList(othrID);
		String[] title = new String[generalList.size()];
		for(int i=0;i<generalList.size();i++)
		{
			title[i] = generalList.get(i).getValue();
		}
		return title;
	}
}
