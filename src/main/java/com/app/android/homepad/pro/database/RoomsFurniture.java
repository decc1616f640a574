/*
 * Looks up localized furniture labels in the RoomFurniture table of the default database. A lookup
 * returns either all labels for a room, or a single label or reference code. Each lookup runs the
 * same fallback chain and stops at the first query that returns rows: first rows for the current
 * Global.LANGUAGE_CODE not flagged default-to-device, then the flagged rows, then unflagged rows
 * in Global.DEFAULT_LANGUAGECODE. The open database handle is cached in a field and reopened
 * whenever it is null or closed, which matters because getRoomFurnitureName closes it after each
 * call. Parameters are spliced into SQL strings with single quotes doubled.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;

import java.util.List;

public class RoomsFurniture {
	
	/**
	 * Positions of columns in cursors from queries with a null projection, so they depend on the
	 * table's column order; only the Value and obj_ref_code indexes are read here.
	 */
	public static final int COLUMN_INDEX_ID = 0;
	public static final int COLUMN_INDEX_ROOM_REF_ID = 1;
	public static final int COLUMN_INDEX_VALUE = 2;
	public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;
	public static final int COLUMN_INDEX_LANG_REF_ID = 4;
	public static final int COLUMN_INDEX_EXTERNAL_ID = 5;
	public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;
	public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;
	public static final int COLUMN_INDEX_IS_DELETED = 8;
	/**
	 * Column names used to build the WHERE clauses below.
	 */
	public static final String ID = "_id";
	public static final String ROOM_REF_ID = "Room_ref_id";
	public static final String VALUE = "Value";
	public static final String OBJ_REF_CODE = "obj_ref_code";
	public static final String LANG_REF_ID = "lang_ref_id";
	public static final String EXTERNAL_ID = "external_id";
	public static final String EXTERNAL_TITLE = "external_title";
	public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
	public static final String IS_DELETED = "is_deleted";
	
	/**
	 * Shared by all lookups and reopened lazily, since getRoomFurnitureName closes it.
	 */
	private SQLiteDatabase writableDatabase;
	private static final String TABLE_NAME = "RoomFurniture";
	private List<RoomFurniture> roomFurnitureTypes;
	private String[] furniture_array;
	private Context ctx;
	private int lang_ref_code;
	private RoomProperty mRoomProperty;
	DaoSession daoSession;
	DefaultDataBaseHelper defaultDataBaseHelper;
	
 	/**
 	 * The lang_ref_code given here is replaced by Global.LANGUAGE_CODE at the start of every
 	 * lookup, so the argument does not affect the queries.
 	 */
 	public RoomsFurniture(Context ctx,int lang_ref_code) {
		this.ctx = ctx;
		this.lang_ref_code = lang_ref_code;
		int languageCode = Global.LANGUAGE_CODE;
		
		defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);
		daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
	}
 	
	/**
	 * Returns the Value of every non-deleted row for the room, in cursor order. Example: if the
	 * current language has no unflagged rows but two flagged rows for the room, the second query
	 * wins and a two-element array is returned. With no rows after all three queries, a
	 * one-element placeholder chosen by Global.region is returned instead of an empty array.
	 */
	public String[] getRoomFurniture(String objRoomRef){
		lang_ref_code = Global.LANGUAGE_CODE;
		if (writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		}
		
		
		if(objRoomRef!=null)
		{
			// Doubling quotes keeps the value inside the quoted SQL literal; a null value is
			// concatenated as the text null.
			objRoomRef = objRoomRef.replace("'", "''");
		}
		
		
		Cursor cursor =null;
		try{
			
			cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null, RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code+" AND "+RoomsFurniture.ROOM_REF_ID+"='"+objRoomRef+"' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0' AND "+RoomsFurniture.IS_DELETED+"='0'", null, null, null, null, null);
			
			// Each fallback closes the previous cursor before replacing it, so only the last one
			// is left for the finally block.
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null, RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code+" AND "+RoomsFurniture.ROOM_REF_ID+"='"+objRoomRef+"' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='1' AND "+RoomsFurniture.IS_DELETED+"='0'", null, null, null, null, null);
			}
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null, RoomsFurniture.LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE+" AND "+RoomsFurniture.ROOM_REF_ID+"='"+objRoomRef+"' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0' AND "+RoomsFurniture.IS_DELETED+"='0'", null, null, null, null, null);
			}
			if(cursor.getCount()<=0)
			{
				cursor.close();
				if(Global.region.equals("Others"))
				return new String[]{"Other"};
				else if(Global.region.equals("Switzerland"))
					return new String[]{"Weiteres"};
				else
					return new String[]{"Autre"};
			}
			// Sized from the final cursor; the result is also kept in the furniture_array field.
			furniture_array = new String[cursor.getCount()];
			cursor.moveToFirst();
			int i = 0;
			do {
				furniture_array[i++] = cursor.getString(COLUMN_INDEX_VALUE);

			} while (cursor.moveToNext());
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
		}
		return furniture_array;
	}
	
	
	/**
	 * Besides reopening the database, refreshes mRoomProperty from RoomProperty.getInstance; among
	 * the methods here only getRoomFurnitureName goes through this.
	 */
	private SQLiteDatabase getDataBase() {
		if (writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		}
		mRoomProperty = RoomProperty.getInstance(ctx);
		return writableDatabase;
	}
	
	/**
	 * Maps a furniture obj_ref_code to its Value through the three-step fallback, returning ""
	 * when none match. Unlike getRoomFurniture, deleted rows are not excluded and the room is not
	 * checked, so the first row in cursor order wins.
	 */
	public String getRoomFurnitureTitle(String objRef)
	{
		
		lang_ref_code = Global.LANGUAGE_CODE;
		if (writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		}
		
		if(objRef!=null)
		{
			objRef = objRef.replace("'", "''");
		}
		Cursor cursor = null;
		
		try {
			cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null,
					RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code
							+ " AND "+ RoomsFurniture.OBJ_REF_CODE +" ='" + objRef + "' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null, null);
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null,
						RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code
								+ " AND "+ RoomsFurniture.OBJ_REF_CODE +" ='" + objRef + "' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null, null);
			}
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null,
						RoomsFurniture.LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE
								+ " AND "+ RoomsFurniture.OBJ_REF_CODE +" ='" + objRef + "' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null, null);
			}
			if(cursor.getCount()<=0)
			{
				cursor.close();
				return "";
			}
			cursor.moveToFirst();
			return cursor.getString(RoomsFurniture.COLUMN_INDEX_VALUE);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Reverse of getRoomFurnitureTitle: finds a row by its Value text and returns its
	 * obj_ref_code, or "" when no query matches.
	 */
	public String getRoomFurnitureRefCode(String value)
	{
		lang_ref_code = Global.LANGUAGE_CODE;
		if (writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		}
		Cursor cursor = null;
		
			try {
				if(value!=null)
				{
					value = value.replace("'", "''");
				}
			cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null,
					RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code
							+ " AND "+ RoomsFurniture.VALUE +" ='" + value + "' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null, null);
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null,
						RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code
								+ " AND "+ RoomsFurniture.VALUE +" ='" + value + "' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null, null);
			}
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = writableDatabase.query(false, RoomsFurniture.TABLE_NAME, null,
						RoomsFurniture.LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE
								+ " AND "+ RoomsFurniture.VALUE +" ='" + value + "' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null, null);
			}
			
			if(cursor.getCount()<=0)
			{
				cursor.close();
				return "";
			}
			
			cursor.moveToFirst();
			return cursor.getString(RoomsFurniture.COLUMN_INDEX_OBJ_REF_CODE);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Resolves a furniture label scoped to one room, matching both room and obj_ref_code through
	 * the same fallback chain; returns "" when nothing matches.
	 */
	public String getRoomFurnitureName(String objRoomRef, String objFurnitureRef)
	{
		// unknown room refs fall back to the default room
		if(!objRoomRef.startsWith("ri-")){
			objRoomRef = "ri-18";
		}
		lang_ref_code = Global.LANGUAGE_CODE;
		SQLiteDatabase database = getDataBase();
		
		if(objFurnitureRef!=null)
			objFurnitureRef = objFurnitureRef.replace("'", "''");
		if(objRoomRef!=null)
			objRoomRef = objRoomRef.replace("'", "''");
		
		Cursor cursor = null;
		try{
			cursor = database.query(false, RoomsFurniture.TABLE_NAME, null,
					RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code+" AND "+RoomsFurniture.ROOM_REF_ID+"='"+objRoomRef+"' AND "+
							RoomsFurniture.OBJ_REF_CODE+"='"+objFurnitureRef+"' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null, null);
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = database.query(false, RoomsFurniture.TABLE_NAME, null,
						RoomsFurniture.LANG_REF_ID + "=" + lang_ref_code+" AND "+RoomsFurniture.ROOM_REF_ID+"='"+objRoomRef+"' AND "+
								RoomsFurniture.OBJ_REF_CODE+"='"+objFurnitureRef+"' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='1'", null, null, null, null, null);
			}
			if(cursor.getCount()<=0)
			{
				cursor.close();
				cursor = database.query(false, RoomsFurniture.TABLE_NAME, null,
						RoomsFurniture.LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE+" AND "+RoomsFurniture.ROOM_REF_ID+"='"+objRoomRef+"' AND "+
								RoomsFurniture.OBJ_REF_CODE+"='"+objFurnitureRef+"' AND "+RoomsFurniture.IS_DEFAULT_TO_DEVICE+"='0'", null, null, null, null, null);
			}
			// The database is closed here and again in finally, so the cached handle is closed
			// after every call and the next lookup reopens it.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				objFurnitureRef = cursor.getString(RoomsFurniture.COLUMN_INDEX_VALUE);
				cursor.close();
				database.close();
			}
			else
			{
				objFurnitureRef ="";
				return objFurnitureRef;
			}
			
		} finally {
			if (cursor != null)
				cursor.close();
			database.close();
		}
		return objFurnitureRef;
	}

}
