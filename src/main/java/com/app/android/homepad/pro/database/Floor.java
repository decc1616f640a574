/*
 * Looks up floor entries in the FloorConfiguration SQLite table and converts between a displayed
 * value and its object reference code. The constructor opens a writable database through
 * DefaultDataBaseHelper and keeps it in a static field, so every Floor instance queries through
 * the database set by the most recent constructor call. Both lookups read Global.LANGUAGE_CODE
 * when they are called rather than using a value fixed at construction. Both try rows with
 * is_default_to_device '0' before rows with '1'.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

public class Floor {
	
	//Table fields.	
	
	
	public static final String TABLE_NAME="FloorConfiguration";
	
	public static final String ID="_id";
	
	public static final String VALUE="Value";
	
	public static final String OBJ_REF_CODE="obj_ref_code";
	
	public static final String LANG_REF_ID="lang_ref_id";
	
	public static final String EXTERNAL_ID="external_id";
	
	public static final String EXTERNAL_TITLE="external_title";
	
	public static final String IS_DEFAULT_TO_DEVICE="is_default_to_device";
	
	public static final String IS_DELETED="is_deleted";
	
	
	//sqlite data table instance.
	private static Floor floor;
	
	//sqlite database.
	private static SQLiteDatabase writableDatabase;
	
	/**
	 * Set from the constructor argument, then reassigned from Global.LANGUAGE_CODE at the start of
	 * each lookup, so the queries use the global value.
	 */
	public int languageCode;
	
	//constructor.
	
	public Floor(Context context, int languageCode)
	{
		SQLiteOpenHelper sqLiteOpenHelper=DefaultDataBaseHelper.getDataHelper(context);
		
		this.languageCode=languageCode;
			
		languageCode=Global.LANGUAGE_CODE;
		
		writableDatabase=sqLiteOpenHelper.getWritableDatabase();
	}
	
	
	/* below method will be used for getting the object respective ref code of sent value.
	*
	* Note:- ref code is value of sqlite obj_ref_code column. 
	*/
	
	public String getOBjectRefereceCode(String value)
	{
		
		languageCode=Global.LANGUAGE_CODE;
		
		Cursor cursor;
		
		
		// Single quotes are doubled so that a value such as Kid's becomes Kid''s inside the quoted
		// SQL literal. A null value is left unchanged.
		if(value!=null)
			value=value.replace("'", "''");
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		// The projection is null, so the cursor holds every column. This first pass only matches
		// rows that are not marked as device defaults.
		cursor=writableDatabase.query(Floor.TABLE_NAME, null, Floor.LANG_REF_ID+"="+languageCode+" AND "
				+Floor.VALUE+"='"+value+"' AND "+Floor.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null);
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			
			cursor=writableDatabase.query(Floor.TABLE_NAME, null, Floor.LANG_REF_ID+"="+languageCode+" AND "
					+Floor.VALUE+"='"+value+"' AND "+Floor.IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null);
		}
		
		// When neither pass matches, the method returns an empty string, never null.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return "";
		}
		
		cursor.moveToFirst();
		
		// Column index 2 of the first matching row is returned. Any further matches are ignored.
		String ref_Object=cursor.getString(2);
		
		cursor.close();
		
		return ref_Object;
	}
	
	/* below method will be used for getting the object respective display title of sent reference code.
	 * 
	 */
	
	public String getTitle(String sf_ref_code)
	{
		
		languageCode=Global.LANGUAGE_CODE;
		
		Cursor cursor;
		
		// A null code returns an empty string before any query runs.
		if(sf_ref_code==null)
		{
			return "";
		}
		
		sf_ref_code=sf_ref_code.replace("'", "''");
		
		if(writableDatabase==null)
			throw new NullPointerException("WritableDatabase is null");
		
		cursor=writableDatabase.query(Floor.TABLE_NAME, null, Floor.LANG_REF_ID+"="+languageCode+" AND "
				+Floor.OBJ_REF_CODE+"='"+sf_ref_code+"' AND "+Floor.IS_DEFAULT_TO_DEVICE+"='0'",
				null, null, null, null);
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			
			cursor=writableDatabase.query(Floor.TABLE_NAME, null, Floor.LANG_REF_ID+"="+languageCode+" AND "
					+Floor.OBJ_REF_CODE+"='"+sf_ref_code+"' AND "+Floor.IS_DEFAULT_TO_DEVICE+"='1'",
					null, null, null, null);
		}
		
		
		// Third pass: the same reference code under Global.DEFAULT_LANGUAGECODE, non-default rows
		// only. This lets a code that is missing in the current language still get a title from
		// the default language.
		if(cursor.getCount()<=0)
		{
			cursor.close();
			
			cursor=writableDatabase.query(Floor.TABLE_NAME, null, Floor.LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE+" AND "
					+Floor.OBJ_REF_CODE+"='"+sf_ref_code+"' AND "+Floor.IS_DEFAULT_TO_DEVICE+"='0'",
					null, null, null, null);
					
		}
		
		if(cursor.getCount()<=0)
		{
			cursor.close();
			return "";
		}
		
		cursor.moveToFirst();
		
		// Column index 1 of the first row found is read as the title.
		String title=cursor.getString(1);
		
		cursor.close();
		
		return title;
	}

}
