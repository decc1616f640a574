/*
 * Translates between a room-count value and its obj_ref_code in the NumberOfRooms table for the
 * language in Global.LANGUAGE_CODE. Both lookups search user rows (is_default_to_device 0) before
 * device-default rows. getTitle then falls back further, to user rows in
 * Global.DEFAULT_LANGUAGECODE. The writable database is opened once in the constructor, and each
 * call closes its cursors before returning.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

public class NumberOfRooms
{
	private SQLiteDatabase writableDatabase;
	/**
	 * Public, but each lookup overwrites it with Global.LANGUAGE_CODE first, so the constructor
	 * value never reaches a query.
	 */
	public int languageCode;
	public static final String TABLE_NAME="NumberOfRooms";
	public static final String ID="_id";
	public static final String VALUE="Value";
	public static final String OBJ_REF_CODE="obj_ref_code";
	public static final String LANG_REF_ID="lang_ref_id";
	public static final String EXTERNAL_ID="external_id";
	public static final String EXTERNAL_TITLE="external_title";
	public static final String IS_DEFAULT_TO_DEVICE="is_default_to_device";
	public static final String IS_DELETED="is_deleted";
	
	public NumberOfRooms(Context context,int lang)
	{
		SQLiteOpenHelper roomsHelper=DefaultDataBaseHelper.getDataHelper(context);
		languageCode=lang;
		writableDatabase=roomsHelper.getWritableDatabase();
	}
	
	//Return the object referece code against a given rooms count value
	public String getOBjectRefereceCode(String roomsCount) 
	{
		languageCode=Global.LANGUAGE_CODE;
		if(writableDatabase==null)
		{
			throw new NullPointerException("WritableDatabase is null");
		}
		String objectReferenceCode="";
		// Null, empty or "null" input returns an empty string without querying.
		if(roomsCount!=null && !roomsCount.equals("") && !roomsCount.equals("null"))
		{
			//If the string contains single quote, replace it with two single quote for the sqlite query recognize it
			if(roomsCount!=null)
				roomsCount=roomsCount.replace("'", "''");
			Cursor cursor=writableDatabase.query(TABLE_NAME,null, LANG_REF_ID+"="+languageCode+" AND "+ VALUE+"='"+roomsCount+"' AND "+ IS_DEFAULT_TO_DEVICE+"='0'",null, null, null, null);
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor=writableDatabase.query(TABLE_NAME,null, LANG_REF_ID+"="+languageCode+" AND "+ VALUE+"='"+roomsCount+"' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);

			}
			// No match returns the escaped input itself rather than an empty string; for example,
			// an input of 3 comes back as 3.
			if(cursor.getCount()<=0){
				cursor.close();
				return roomsCount;
			}
			cursor.moveToFirst();
			// Reads by position from the full row returned by the null projection, so index 2
			// depends on the table's column order.
			objectReferenceCode=cursor.getString(2);
			cursor.close();
		}
		return objectReferenceCode;
	
	}
		
	
	// Return the Rooms Title against the given object referece code
		public String getTitle(String objectRefereceCode)
		{
			languageCode=Global.LANGUAGE_CODE;
			if(writableDatabase==null)
			{
				throw new NullPointerException("WritableDatabase is null");
			}
			if(objectRefereceCode!=null)
				objectRefereceCode=objectRefereceCode.replace("'", "''");
			String roomTitle="";
			if(objectRefereceCode!=null && !objectRefereceCode.equals("") && !objectRefereceCode.equals("null"))
			{
				Cursor cursor=writableDatabase.query(TABLE_NAME,null, LANG_REF_ID+"="+languageCode+" AND "+ OBJ_REF_CODE+"='"+objectRefereceCode +"' AND "+ IS_DEFAULT_TO_DEVICE+"='0'",null, null, null, null);
				if(cursor.getCount()<=0)
				{
					cursor.close();
					cursor=writableDatabase.query(TABLE_NAME,null, LANG_REF_ID+"="+languageCode+" AND "+ OBJ_REF_CODE+"='"+objectRefereceCode +"' AND "+ IS_DEFAULT_TO_DEVICE+"='1'",null, null, null, null);
				}
				// Third attempt searches user rows in Global.DEFAULT_LANGUAGECODE; the first query
				// that returns rows supplies the title.
				if(cursor.getCount()<=0)
				{
					cursor.close();
					cursor=writableDatabase.query(TABLE_NAME,null, LANG_REF_ID+"="+Global.DEFAULT_LANGUAGECODE+" AND "+ OBJ_REF_CODE+"='"+objectRefereceCode +"' AND "+ IS_DEFAULT_TO_DEVICE+"='0'",null, null, null, null);
				}
				if(cursor.getCount()<=0)
				{
					cursor.close();
					return roomTitle;
				}
				cursor.moveToFirst();
				// Index 1 of the first matching row is returned as the title; when all three
				// queries find nothing, the empty string is returned.
				roomTitle=cursor.getString(1);
				cursor.close();
			}
			return roomTitle;
		}
}
