package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * This is class for performing database operations for rooms list (getting
 * values from database).
 */
public class RoomsList extends Rooms {

	private static final String TABLE_NAME = "RoomsList";

	private List<RoomType> roomTypes;
	private String[] titlesArray;
	private Context ctx;
	private int lang_ref_code;
	private SQLiteDatabase writableDatabase;
	DefaultDataBaseHelper defaultDataBaseHelper;
	int languageCode = 1;

	/**
	 * getRoomTitle reads lang_ref_code without refreshing it, so it uses this constructor value
	 * until another method replaces it with Global.LANGUAGE_CODE.
	 */
	public RoomsList(Context ctx, int lang_ref_code) {
		this.ctx = ctx;
		this.lang_ref_code = lang_ref_code;
		defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);
	}

	private SQLiteDatabase getDataBase() {
		if (writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		}
		return writableDatabase;
	}

	/**
	 * Get room title from object ref code.
	 * 
	 * @param objectRefCode
	 *            room_ref_code
	 * @return Returns room title, or the escaped ref code if none is found.
	 * 
	 */
	public String getRoomTitle(String objectRefCode) {

		String value = "";
		Cursor cursor = null;
		// Null or blank input returns "" without touching the database.
		if (objectRefCode == null || objectRefCode.trim().length() == 0) {
			return value;
		} else {
			objectRefCode = objectRefCode.replace("'", "''");
			if (writableDatabase == null || !writableDatabase.isOpen()) {
				writableDatabase = defaultDataBaseHelper.getWritableDatabase();
			}
			try {
				cursor = writableDatabase.query(false, RoomsList.TABLE_NAME,
						null, "lang_ref_id=" + lang_ref_code
								+ " AND obj_ref_code ='"
								+ objectRefCode + "' AND is_default_to_device='0'",
						null, null, null, null, null);
				if (cursor.getCount() <= 0) {
					cursor.close();
					cursor = writableDatabase.query(false, RoomsList.TABLE_NAME,
							null, "lang_ref_id=" + lang_ref_code
									+ " AND obj_ref_code ='"
									+ objectRefCode + "' AND is_default_to_device='1'",
							null, null, null, null, null);
				}
				if (cursor.getCount() <= 0) {
					cursor.close();
					cursor = writableDatabase.query(
							false,
							RoomsList.TABLE_NAME,
							null,
							"lang_ref_id="
									+ Global.DEFAULT_LANGUAGECODE
									+ " AND obj_ref_code ='"
									+ objectRefCode + "' AND is_default_to_device='0'",
							null, null, null, null, null);
				}
				if (cursor.getCount() <= 0) {
					cursor.close();
					return objectRefCode;
				}
				cursor.moveToFirst();
				// Column 1 is the title, the same position getAllListOfRooms reads as the room
				// name.
				return cursor.getString(1);

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
	}

	/**
	 * Get the object ref code column of the room with the given object ref code.
	 * 
	 * @param value
	 *            room_ref_code
	 * @return Returns the stored room_ref_code, or an empty string if none is found.
	 * 
	 */
	public String getRoomObject(String value) {
		lang_ref_code = Global.LANGUAGE_CODE;
		if (writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = defaultDataBaseHelper.getWritableDatabase();
		}
		if (value != null) {
			value = value.replace("'", "''");
		}
		Cursor cursor = null;
		try {
			cursor = writableDatabase.query(false, RoomsList.TABLE_NAME, null,
					"lang_ref_id=" + lang_ref_code
							+ " AND obj_ref_code ='" + value
							+ "' AND is_default_to_device='0'", null,
					null, null, null, null);
			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(false, RoomsList.TABLE_NAME, null,
						"lang_ref_id=" + lang_ref_code
								+ " AND obj_ref_code ='" + value
								+ "' AND is_default_to_device='1'", null, null, null, null, null);
			}
			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = writableDatabase.query(false, RoomsList.TABLE_NAME, null,
						"lang_ref_id=" + Global.DEFAULT_LANGUAGECODE
								+ " AND obj_ref_code ='"
								+ value + "' AND is_default_to_device='0'", null,
						null, null, null, null);
			}
			if (cursor.getCount() <= 0) {
				cursor.close();
				return "";
			}
			cursor.moveToFirst();
			// Column 2 is the object ref code, the same position passed to RoomType.
			value = cursor.getString(2);
			cursor.close();
		} finally {

			if (cursor != null)
				cursor.close();
		}

		return value;

	}

	/**
	 * Get the list of all rooms in the sequence defined in the database.
	 */
	private void getAllListOfRooms() {
		// Falls back to Global.DEFAULT_LANGUAGECODE when the current language has no rows. With no
		// rows in either, both caches stay null.
		lang_ref_code = Global.LANGUAGE_CODE;
		SQLiteDatabase database = getDataBase();
		Cursor cursor = null;

		try {
			cursor = database.query(false, RoomsList.TABLE_NAME, null,
					"lang_ref_id=" + lang_ref_code
							+ " AND is_default_to_device='0' AND is_deleted='0'", null, null, null,
					null, null);
			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = database.query(false, RoomsList.TABLE_NAME, null,
						"lang_ref_id=" + lang_ref_code
								+ " AND is_default_to_device='1' AND is_deleted='0'", null, null,
						null, null, null);
			}
			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = database.query(false, RoomsList.TABLE_NAME, null,
						"lang_ref_id=? AND is_default_to_device='0' AND is_deleted='0'",
						new String[]{"" + Global.DEFAULT_LANGUAGECODE}, null,
						null, null, null);
			}
			if (cursor.getCount() <= 0) {
				cursor.close();
				cursor = database.query(false, RoomsList.TABLE_NAME, null,
						"lang_ref_id=? AND is_default_to_device='1' AND is_deleted='0'",
						new String[]{"" + Global.DEFAULT_LANGUAGECODE}, null,
						null, null, null);
			}
			if (cursor.getCount() <= 0) {
				cursor.close();
				return;
			}
			cursor.moveToFirst();

			// Both caches are filled in one cursor pass, so titlesArray[i] and roomTypes.get(i)
			// describe the same room; getObjRefCode relies on this.
			roomTypes = new ArrayList<RoomType>();

			titlesArray = new String[cursor.getCount()];
			int i = 0;
			do {
				String name = cursor.getString(1);
				titlesArray[i++] = name;

				RoomType type = new RoomType(cursor.getInt(0), name,
						cursor.getString(2));
				roomTypes.add(type);
			} while (cursor.moveToNext());

		} finally {
			if (cursor != null) {
				cursor.close();
			}

			// The database is closed after loading. The other methods reopen it through their
			// isOpen checks.
			database.close();
		}
	}

	/**
	 * Returns titles of all rooms in an array of String.
	 * 
	 * @return A String[] object holding list of all rooms
	 */
	public String[] getAllTitles() {
		// Loaded once and cached, so a later language change is not picked up. If nothing was
		// found, null is returned and the next call queries again.
		if (titlesArray == null) {
			getAllListOfRooms();
		}
		return titlesArray;
	}

	/**
	 * Returns the object ref code of the room at the given position.
	 * 
	 * @return The room_ref_code of that room
	 */
	public String getObjRefCode(int position) {
		if (roomTypes == null) {
			getAllListOfRooms();
		}
		// position must lie within the loaded list. An index into getAllTitles maps to the same
		// room.
		return roomTypes.get(position).getObject_ref_code();
	}
}
