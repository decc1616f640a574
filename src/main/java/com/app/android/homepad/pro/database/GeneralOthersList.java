/*
 * Reads "other" entries stored per language in a SQLite table and answers value-to-code and
 * code-to-title lookups. At construction, init builds a list of GeneralOther models and a parallel
 * array of their values, both from the language's custom rows, or from its device defaults when
 * there are no custom ones. The constructor, init, the lookups and categoryList all take the
 * language from Global.LANGUAGE_CODE. Unlike GeneralDiagnosticsList, the lookups here return the
 * first matching row when several match, and getTitle stops after three passes. categoryList
 * builds a new list on every call, separate from the one init fills.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.model.GeneralOther;

import java.util.ArrayList;
import java.util.List;

public class GeneralOthersList {
	public static final String TABLE_NAME = "GeneralOthersList"; 
	public static final String ID = "_id"; 
	public static final String VALUE = "Value"; 
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";
	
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
	 * generalOther[i] holds the Value of the i-th model in mGeneralOthersList. Both are filled
	 * together in init and stay null when no rows are found.
	 */
	private String [] generalOther;
	/**
	 * Filled in init with every column of each row. categoryList returns its own list and does not
	 * read this one.
	 */
	private List<GeneralOther> mGeneralOthersList;
	public GeneralOthersList(Context context,int languageCode){
		// The passed language code is ignored in favour of the global one
		languageCode = Global.LANGUAGE_CODE;
		SQLiteOpenHelper dataHelper = DefaultDataBaseHelper.getDataHelper(context);
		this.languageCode = languageCode;
		writableDatabase = dataHelper.getWritableDatabase();
		init();
	}
	
	public void init(){
		// Rereading the global code here means a later call to init loads entries for whatever
		// language is current at that time.
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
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
		// Both collections are replaced only when rows were found. When none are, whatever an
		// earlier init stored is kept.
		mGeneralOthersList = new ArrayList<GeneralOther>();
		generalOther = new String[cursor.getCount()];
		cursor.moveToFirst();
		for (int i = 0; i < generalOther.length; i++) {
			// Every column is read by its COLUMN_INDEX position, so the model's constructor
			// arguments follow table order.
			mGeneralOthersList.add(new GeneralOther(cursor.getLong(COLUMN_INDEX_ID),
										 cursor.getString(COLUMN_INDEX_VALUE)   , 
										 cursor.getString(COLUMN_INDEX_OBJ_REF_CODE),
										 cursor.getInt(COLUMN_INDEX_LANG_REF_ID),
										 cursor.getString(COLUMN_INDEX_EXTERNAL_ID),
										 cursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
										 cursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
										 cursor.getInt(COLUMN_INDEX_IS_DELETED))); 
			generalOther[i] = cursor.getString(COLUMN_INDEX_VALUE);
			if(!cursor.moveToNext()){
				break;
			}
		}
		cursor.close();
	}
	
	public String[] getGeneralOther(){
		return generalOther;
	}
	
	/**
	 * Returns the code of the first matching row in the current language, preferring custom rows,
	 * or an empty string when nothing matches. Deleted rows are included.
	 */
	public String getOBjectRefereceCode(String value){
		value = value != null ? value.replace("'", "''") : value;
		String title="";
		languageCode = Global.LANGUAGE_CODE;
		
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ languageCode  +" AND Value='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		if(cursor.getCount()<=0){
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ languageCode  +" AND Value='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null);
		}
		if(cursor.getCount()<=0){
			cursor.close();
			return "";
		}
		cursor.moveToFirst();
		title  = cursor.getString(COLUMN_INDEX_OBJ_REF_CODE);
		cursor.close();
		
		return title;
	}
	
	/**
	 * Checks custom rows in the current language, then its device defaults, then custom rows in
	 * Global.DEFAULT_LANGUAGECODE. It returns the Value of the first match, or an empty string
	 * when none is found.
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
			mCursor =  writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +" = "+ Global.DEFAULT_LANGUAGECODE  +" AND obj_ref_code='"+objectCode+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		}
		if(mCursor.getCount()<=0){
			mCursor.close();
			return "";	
		}
		mCursor.moveToFirst();
		title = mCursor.getString(COLUMN_INDEX_VALUE);
		mCursor.close();
		return title;		
	}
	
	/**
	 * Returns value and code pairs for the current language, never null. The list is empty when
	 * neither custom nor device-default rows exist.
	 */
	public List<GeneralOther> categoryList(){
		List<GeneralOther> mGeneralOthersList = new ArrayList<GeneralOther>();
		languageCode = Global.LANGUAGE_CODE;
		if (writableDatabase == null) {
			throw new NullPointerException("WritableDatabase is null");
		}
		Cursor cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +"="+ languageCode  +" AND "+IS_DEFAULT_TO_DEVICE+"='0' AND "+IS_DELETED+"='0'", null, null, null, null);
		// Custom rows take priority outright: the method returns here in cursor order without
		// looking at device defaults.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			GeneralOther  mGeneralOther ;
			for (int i = 0; i < cursor.getCount(); i++) {
				// Only the value and the reference code are set, so the other fields keep whatever
				// the no-argument constructor gives them.
				mGeneralOther = new GeneralOther();
				mGeneralOther.setValue(cursor.getString(COLUMN_INDEX_VALUE));
				mGeneralOther.setObjectRefereceCode(cursor.getString(COLUMN_INDEX_OBJ_REF_CODE));
				mGeneralOthersList.add(mGeneralOther);
				cursor.moveToNext();
			}
			cursor.close();
			return mGeneralOthersList;
		}
		if(cursor.getCount()<=0){
			cursor.close();
			cursor = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID +"="+ languageCode  +" AND "+IS_DEFAULT_TO_DEVICE+"='1' AND "+IS_DELETED+"='0'", null, null, null, null);
		}
		
		if(cursor.getCount()<=0){
			cursor.close();
			return mGeneralOthersList;
		}
		// Device default entries are listed in reverse order
		cursor.moveToLast();
		GeneralOther  mGeneralOther ;
		// The loop walks backwards from the last row, so device-default rows A, B and C in cursor
		// order produce the list C, B, A.
		for (int i = 0; i < cursor.getCount(); i++) {
			mGeneralOther = new GeneralOther();
			mGeneralOther.setValue(cursor.getString(COLUMN_INDEX_VALUE));
			mGeneralOther.setObjectRefereceCode(cursor.getString(COLUMN_INDEX_OBJ_REF_CODE));
			mGeneralOthersList.add(mGeneralOther);
			cursor.moveToPrevious();
		}
		cursor.close();
		
		return mGeneralOthersList;
	}
}
