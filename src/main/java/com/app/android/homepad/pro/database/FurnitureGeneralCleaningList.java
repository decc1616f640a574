/*
 * Loads the general cleaning entries for the current language from the
 * FurnitureGeneralCleaningList table and converts between a displayed value and its object
 * reference code. The constructor gets a writable database from a class-wide
 * DefaultDataBaseHelper, created lazily, and then calls init. init caches the rows as Fi_generals
 * objects and their values as the string array that getGeneralOther returns. Every method reads
 * Global.LANGUAGE_CODE when called, and every query tries rows with is_default_to_device '0'
 * before '1'. categoryList queries afresh instead of using the cache and skips rows marked
 * deleted.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class FurnitureGeneralCleaningList {
	
	/**
	 * Reassigned from Global.LANGUAGE_CODE in the constructor and at the start of every method.
	 * The constructor argument is not stored.
	 */
	private int languageCode;
	
	private List<Fi_generals> mGeneralsList;
	
	private String[] generals;
	
	private SQLiteDatabase writableDatabase;
	
	/**
	 * One helper shared by all instances, created once from the application context.
	 */
	private static SQLiteOpenHelper sharedOpenHelper;
	
	public static final String TABLE_NAME="FurnitureGeneralCleaningList";
	
	public static final String ID="_id";
	
	public static final String VALUE="Value";
	
	public static final String OBJ_REF="obj_ref_code";
	
	public static final String LANG_REF="lang_ref_id";
	
	public static final String EXTERANL_ID="external_id";
	
	public static final String EXTERNAL_TITLE="external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE="is_default_to_device";
	
	public static final String IS_DELETED="is_deleted";
	
	
	public static final int COLUMN_INDEX_ID=0;
	
	public static final int COLUMN_INDEX_VALUE=1;
	
	public static final int COLUMN_INDEX_OBJ_REF=2;
	
	public static final int COLUMN_INDEX_LANG_REF=3;
	
	public static final int COLUMN_INDEX_EXTERANL_ID=4;
	
	public static final int COLUMN_INDEX_EXTERNAL_TITLE=5;
	
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE=6;
	
	public static final int COLUMN_INDEX_IS_DELETED=7;
	
	public
	FurnitureGeneralCleaningList(Context context,int languageCode)
	{
		this.languageCode=Global.LANGUAGE_CODE;
		
		// The class lock stops two constructors running at the same time from each creating a
		// helper.
		synchronized(FurnitureGeneralCleaningList.class)
		{
			if(sharedOpenHelper==null)
				sharedOpenHelper=new DefaultDataBaseHelper(context.getApplicationContext());
			writableDatabase=sharedOpenHelper.getWritableDatabase();
		}
		// init runs straight away, so the array is filled before any getter can be called.
		init();
	}
	
	/* below method tries to fetch the furniture general data.
	 * 
	 */
	
	public void init()
	{
		Cursor cursor;
		
		languageCode=Global.LANGUAGE_CODE;
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		//Prefer non-device-default rows, fall back to the device defaults.
		cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF+"="+languageCode+" AND "
						+IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF+"="+languageCode+" AND "
					+IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null);
		}
		
		// With no rows at all the method returns early and leaves the cached list and array as
		// they were. They are null if no earlier call loaded rows, and getGeneralOther then
		// returns null.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return;
		}
		
		mGeneralsList=new ArrayList<Fi_generals>();
		
		// Sized to the row count, so each row fills exactly one slot, in cursor order.
		generals=new String[cursor.getCount()];
		
		cursor.moveToFirst();
		
		int generalPosition=0;
		
		// moveToFirst has run and the count is above zero, so the do-while reads the first row
		// before advancing. Rows marked deleted are still included here.
		do{
			mGeneralsList.add(new Fi_generals(cursor.getLong(COLUMN_INDEX_ID),
					cursor.getString(COLUMN_INDEX_VALUE),
					cursor.getString(COLUMN_INDEX_OBJ_REF),
					cursor.getInt(COLUMN_INDEX_LANG_REF),
					cursor.getString(COLUMN_INDEX_EXTERANL_ID),
					cursor.getString(COLUMN_INDEX_EXTERNAL_TITLE),
					cursor.getInt(COLUMN_INDEX_IS_DEFAULT_TO_DEVICE),
					cursor.getInt(COLUMN_INDEX_IS_DELETED)));
			
			generals[generalPosition++]=cursor.getString(COLUMN_INDEX_VALUE);
			
		}while(cursor.moveToNext());
		
		cursor.close();
	}
	
	/**Below method will return the generals.
	 */
	
	public String[] getGeneralOther()
	{
		
		// Returns the array built by the last init that found rows, not a copy.
		return generals;
	}
	
	/* Below method will return ref code.
	 * 
	 */
	public String getOBjectRefereceCode(String value)
	{
		
		languageCode=Global.LANGUAGE_CODE;
		
		Cursor cursor;
		
		// Quotes are doubled for the SQL literal, so Kid's becomes Kid''s.
		if(value!=null)
			value=value.replace("'", "''");
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF+"="+languageCode+" AND "+VALUE
				+"='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'",
				null, null, null, null);
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			
			cursor=writableDatabase.query(TABLE_NAME, null,
					LANG_REF+"="+languageCode+" AND "+VALUE+"='"+value+"' AND "+IS_DEFAULT_TO_DEVICE+"='1'",
					null, null, null, null);
		}
		
		// Returns an empty string when neither pass matches.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return "";
		}
		
		cursor.moveToFirst();
		
		String ref_code=cursor.getString(COLUMN_INDEX_OBJ_REF);
		
		cursor.close();
		
		return ref_code;
	}

	/* Below method will return the display title of the sent ref code.
	 * 
	 */
	public String getTitle(String ref_code)
	{
		languageCode=Global.LANGUAGE_CODE;
		
		Cursor cursor;
		
		if(ref_code!=null)
			ref_code=ref_code.replace("'", "''");
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF+"="+languageCode+" AND "
				+OBJ_REF+"='"+ref_code+"' AND "+IS_DEFAULT_TO_DEVICE+"='0'",
				null, null, null, null);
				
		if(cursor.getCount()<=0)
		{
			cursor.close();
	
			cursor=writableDatabase.query(TABLE_NAME, null, LANG_REF+"="+languageCode+" AND "
					+OBJ_REF+"='"+ref_code+"' AND "+IS_DEFAULT_TO_DEVICE+"='1'",
					null, null, null, null);
					
		}
		
		// There is no third pass under the default language, so a code missing in the current
		// language gives an empty string.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return "";
		}
		
		cursor.moveToFirst();
		
		String title=cursor.getString(COLUMN_INDEX_VALUE);
		
		cursor.close();
		
		return title;
	}
	
	/**
	 * Builds a new list on each call from undeleted rows. Each item carries only the value and the
	 * object reference code, and its other fields keep whatever the no-argument Fi_generals
	 * constructor sets. The method returns an empty list, never null, when nothing matches.
	 */
	public List<Fi_generals> categoryList()
	{
		List<Fi_generals> generalList=new ArrayList<Fi_generals>();
		
		Cursor cursor;
		
		languageCode=Global.LANGUAGE_CODE;
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		cursor=writableDatabase.query(FurnitureGeneralCleaningList.TABLE_NAME, null,
				FurnitureGeneralCleaningList.LANG_REF+"="+languageCode+" AND "+
				FurnitureGeneralCleaningList.IS_DEFAULT_TO_DEVICE+"='0' AND "+
				FurnitureGeneralCleaningList.IS_DELETED+"='0'", 
				null, null, null, null);
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			cursor=writableDatabase.query(FurnitureGeneralCleaningList.TABLE_NAME, null,
					FurnitureGeneralCleaningList.LANG_REF+"="+languageCode+" AND "+
					FurnitureGeneralCleaningList.IS_DEFAULT_TO_DEVICE+"='1' AND "+
					FurnitureGeneralCleaningList.IS_DELETED+"='0'", 
					null, null, null, null);
		}
		
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return generalList;
		}
		
		cursor.moveToFirst();
		
		Fi_generals listItem;
		// The loop runs getCount times and advances after each read, so it ends without checking
		// the result of moveToNext.
		for(int i=0;i<cursor.getCount();i++)
		{
			listItem=new Fi_generals();
			
			listItem.setValue(cursor.getString(COLUMN_INDEX_VALUE));
			listItem.setObjectRefereceCode(cursor.getString(COLUMN_INDEX_OBJ_REF));
			generalList.add(listItem);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return generalList;
	}
	
	

}
