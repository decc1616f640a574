/*
 * Loads the general cleaning levels for the current language from the GeneralCleaningLevel table
 * and converts between a displayed level and its object reference code. The constructor opens a
 * writable database through DefaultDataBaseHelper.getDataHelper and calls init. init keeps each
 * undeleted row as a CleaningLevels object and its value in the array that getCleaningLevels
 * returns. Every query tries rows with is_default_to_device '0' first and then '1', and getTitle
 * adds a third pass under Global.DEFAULT_LANGUAGECODE. The language is read from
 * Global.LANGUAGE_CODE at each call.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class GeneralCleaningLevel {
	
	/**
	 * Holds the constructor argument only until init runs, which replaces it with
	 * Global.LANGUAGE_CODE.
	 */
	private int languageCode;
	
	/**
	 * Values of the cached rows in cursor order. Null until an init call finds rows.
	 */
	private String []cleaningLevels;
	
	/**
	 * Row objects that match cleaningLevels one to one by position.
	 */
	private List<CleaningLevels>mListOfCleaningLevels;
	
	/**
	 * Belongs to each instance, unlike the static database field in Floor.
	 */
	private SQLiteDatabase writableDatabase;
	
	public static final String TABLE_NAME="GeneralCleaningLevel";
	
	public static final String ID="_id";
	
	public static final  String VALUE="Value";
	
	public static final  String OBJ_REF_CODE="obj_ref_code";
	
	public static final String LANG_REF_ID="lang_ref_id";
	
	public static final String EXTERNAL_ID="external_id";
	
	public static final String EXTERNAL_TITLE="external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE="is_default_to_device";
	
	public static final String IS_DELETED="is_deleted";
	
	/**
	 * Cursor positions for this class's full-row queries, which pass no projection.
	 */
	public static final int COLUMN_INDEX_ID=0;
	
	public static final int COLUMN_INDEX_VALUE=1;
	
	public static final int COLUMN_INDEX_OBJ_REF_CODE=2;
	
	public static final int COLUMN_INDEX_LANG_REF_ID=3;
	
	public static final int COLUMN_INDEX_EXTERNAL_ID=4;
	
	public static final int COLUMN_INDEX_EXTERNAL_TITLE=5;
	
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE=6;
	
	public static final int COLUMN_INDEX_IS_DELETED=7;
	
	public GeneralCleaningLevel(Context context,int languageCode)
	{
		SQLiteOpenHelper sqLiteOpenHelper=DefaultDataBaseHelper.getDataHelper(context);
		
		this.languageCode=languageCode;
		
		languageCode=Global.LANGUAGE_CODE;
		
		writableDatabase=sqLiteOpenHelper.getWritableDatabase();
		
		// init runs during construction, so getCleaningLevels has data right away whenever
		// matching rows exist.
		init();
	}
	
	public void init()
	{
		Cursor cursor;
		
		languageCode=Global.LANGUAGE_CODE;
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		//Prefer non-device-default rows, fall back to the device defaults.
		cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "
					+IS_DEFAULT_TO_DEVICE+"='0' AND "+IS_DELETED+"='0'", null, null, null, null);
		
		// The device-default set is used only when the first query finds no undeleted row. The two
		// sets are never merged.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "
						+IS_DEFAULT_TO_DEVICE+"='1' AND "+IS_DELETED+"='0'", null, null, null, null);
		}
		
		// If neither query finds rows, the cached array and list keep their earlier contents,
		// which are null on the first call.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return;
		}
		
		mListOfCleaningLevels=new ArrayList<CleaningLevels>();
		
		cleaningLevels=new String[cursor.getCount()];
		
		cursor.moveToFirst();
		
		int cleaningLevelsPosition=0;
		
		// Each row is stored twice: as a CleaningLevels object and as its value in the array, at
		// the same index in both. For example, the third row fills position 2 of each.
		do{
			mListOfCleaningLevels.add(new CleaningLevels(cursor.getLong(COLUMN_INDEX_ID),
					cursor.getString(COLUMN_INDEX_VALUE),
					cursor.getString(COLUMN_INDEX_OBJ_REF_CODE),
					cursor.getInt(COLUMN_INDEX_LANG_REF_ID),
					cursor.getString(COLUMN_INDEX_EXTERNAL_ID),
					cursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
					cursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
					cursor.getInt(COLUMN_INDEX_IS_DELETED)));
			
			cleaningLevels[cleaningLevelsPosition++]=cursor.getString(COLUMN_INDEX_VALUE);	
		}while(cursor.moveToNext());
		
		cursor.close();
	}
	
	/**Below method will return the cleaning levels.
	 */
	
	public String[] getCleaningLevels()
	{
		
		// Returns the cached array itself, so a caller's changes show up in later calls until init
		// replaces the array.
		return cleaningLevels;
	}
	
	/* Below method will return ref code .
	 * 
	 */
	public String getOBjectRefereceCode(String value) {
		Cursor cursor;
		if (value!=null)
		{
			//escape single quotes for the SQL literal
			value=value.replace("'", "''");
		}
		
		languageCode=Global.LANGUAGE_CODE;
		if(writableDatabase==null)
		throw new NullPointerException("WritableDatabase is null");
		// Unlike init, this lookup does not filter on is_deleted, so a deleted level can still
		// resolve to its reference code.
		cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "
		+VALUE+"='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'",
		null, null, null, null);
		if(cursor.getCount()<=0)
		{
			cursor.close();
		
			cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF_ID+"="+languageCode+" AND "
			+VALUE+"='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='1'",
			null, null, null, null);
		}
		
		// Returns an empty string when neither pass matches.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return "";
		}
		
		cursor.moveToFirst();
		
		String ref_code=cursor.getString(COLUMN_INDEX_OBJ_REF_CODE);
		
		cursor.close();
		
		return ref_code;
	}
	 /* Below method will return title.
	 * 
	 */
	public String getTitle(String ref_code)
	{
		languageCode=Global.LANGUAGE_CODE;
		
		Cursor cursor;
		
		// Quotes are doubled as in getOBjectRefereceCode. Unlike Floor.getTitle, a null code is
		// not turned away here.
		if(ref_code!=null)
			ref_code=ref_code.replace("'", "''");
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		cursor=writableDatabase.query(GeneralCleaningLevel.TABLE_NAME, null,
				GeneralCleaningLevel.LANG_REF_ID+"="+languageCode+" AND "+GeneralCleaningLevel.OBJ_REF_CODE+"='"+ref_code+"' AND "+
				GeneralCleaningLevel.IS_DEFAULT_TO_DEVICE+"='0'", 
				null, null, null, null);
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			
			cursor=writableDatabase.query(GeneralCleaningLevel.TABLE_NAME, null,
					GeneralCleaningLevel.LANG_REF_ID+"="+languageCode+" AND "+
					GeneralCleaningLevel.OBJ_REF_CODE+"='"+ref_code+"' AND "+
					GeneralCleaningLevel.IS_DEFAULT_TO_DEVICE+"='1'", 
					null, null, null, null);
		}
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
		
			// Last resort: the default language's non-default rows. Device-default rows of the
			// default language are not tried.
			cursor=writableDatabase.query(GeneralCleaningLevel.TABLE_NAME, null,
					GeneralCleaningLevel.LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE+" AND "+
					GeneralCleaningLevel.OBJ_REF_CODE+"='"+ref_code+"' AND "+
					GeneralCleaningLevel.IS_DEFAULT_TO_DEVICE+"='0'", 
					null, null, null, null);
		}
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return "";
		}
		
		cursor.moveToFirst();
		
		// The title is the Value column of the first row in whichever pass matched first.
		String title=cursor.getString(COLUMN_INDEX_VALUE);
		
		cursor.close();
		
		return title;
	}


	
	/**
	 * One table row as read by init. It is an inner, non-static class, so each instance belongs to
	 * an enclosing GeneralCleaningLevel, and every field can be changed through its setter after
	 * construction.
	 */
	public class CleaningLevels{
		private long id;
		
		private String value;
		
		private String objectRefereceCode;
		
		private int langugaeRefereceCode;
		
		private String externalID;
		
		private String externalTitle;
		
		/**
		 * Holds the is_default_to_device column, which the queries compare with '0' and '1'.
		 */
		private int isDefaultToDevice;
		
		private int isDeleted;
		
		public  CleaningLevels(long id,
				String value,
				String objectRefereceCode,
				int languageRefereceCode,
				String externalID,
				String externalTitle,
				int isdefaultToDevice,
				int isDeleted){
			
			this.id=id;
			
			this.value=value;
			
			this.objectRefereceCode=objectRefereceCode;
			
			// The parameter is spelled differently from the field, so this line links
			// languageRefereceCode to langugaeRefereceCode.
			this.langugaeRefereceCode=languageRefereceCode;
			
			this.externalID=externalID;
			
			this.externalTitle=externalTitle;
			
			this.isDefaultToDevice=isdefaultToDevice;
			
			this.isDeleted=isDeleted;
			
		}

		/**
		 * @return the id
		 */
		public long getId() {
			return id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * @param value the value to set
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * @return the objectRefereceCode
		 */
		public String getObjectRefereceCode() {
			return objectRefereceCode;
		}

		/**
		 * @param objectRefereceCode the objectRefereceCode to set
		 */
		public void setObjectRefereceCode(String objectRefereceCode) {
			this.objectRefereceCode = objectRefereceCode;
		}

		/**
		 * @return the langugaeRefereceCode
		 */
		public int getLangugaeRefereceCode() {
			return langugaeRefereceCode;
		}

		/**
		 * @param langugaeRefereceCode the langugaeRefereceCode to set
		 */
		public void setLangugaeRefereceCode(int langugaeRefereceCode) {
			this.langugaeRefereceCode = langugaeRefereceCode;
		}

		/**
		 * @return the externalID
		 */
		public String getExternalID() {
			return externalID;
		}

		/**
		 * @param externalID the externalID to set
		 */
		public void setExternalID(String externalID) {
			this.externalID = externalID;
		}

		/**
		 * @return the externalTitle
		 */
		public String getExternalTitle() {
			return externalTitle;
		}

		/**
		 * @param externalTitle the externalTitle to set
		 */
		public void setExternalTitle(String externalTitle) {
			this.externalTitle = externalTitle;
		}

		/**
		 * @return the isDefaultToDevice
		 */
		public int getIsDefaultToDevice() {
			return isDefaultToDevice;
		}

		/**
		 * @param isDefaultToDevice the isDefaultToDevice to set
		 */
		public void setIsDefaultToDevice(int isDefaultToDevice) {
			this.isDefaultToDevice = isDefaultToDevice;
		}

		/**
		 * @return the isDeleted
		 */
		public int getIsDeleted() {
			// For objects built by init, this comes from rows selected with is_deleted '0'.
			return isDeleted;
		}

		/**
		 * @param isDeleted the isDeleted to set
		 */
		public void setIsDeleted(int isDeleted) {
			this.isDeleted = isDeleted;
		}	
	}

	
}
