/*
 * Keeps usage events in a local SQLite table until they are sent. insert stores one event,
 * getallUserEvents returns all of them in id order, and deleteEvents removes the ones given by id.
 * getEventsDatabaseHelper shares one helper built on the application context, so the helper holds
 * no Activity.
 */
package com.app.android.homepad.pro.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.dao.Events_tracking;
import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils;

import java.util.ArrayList;

/**
 * Events_data_base.db: usage events that could not be sent to Intercom yet (Events_tracking
 * rows), posted again and deleted by TabActivity.
 */
public class EventsDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Events_data_base.db";
    private static final String TABLE_NAME = "Events_tracking";
    private static EventsDatabaseHelper instance;

    public EventsDatabaseHelper(Context context) {
        super(context, DatabaseDirectoryUtils.INSTANCE.getCurrentDbDirectory(context) + DATABASE_NAME, null, 1);
    }

    public static synchronized EventsDatabaseHelper getEventsDatabaseHelper(Context context) {
        if (instance == null) {
            instance = new EventsDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getallUserEvents reads these columns by position, from 0 (id) to 5 (sync_state), so
        // their order must stay as it is.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_guid TEXT, event_name TEXT, created_at TEXT, meta_data TEXT, sync_state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(Events_tracking event) {
        ContentValues values = new ContentValues();
        values.put("user_guid", event.getUser_guid());
        values.put("event_name", event.getEvent_name());
        values.put("created_at", event.getCreated_at());
        values.put("meta_data", event.getMeta_data());
        values.put("sync_state", event.getSync_state());
        // Returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public ArrayList<Events_tracking> getallUserEvents() {
        ArrayList<Events_tracking> events = new ArrayList<>();
        // Ordered by id; with AUTOINCREMENT, ids only rise, so rows come back in insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // sync_state is read back as true for any non-zero integer.
            events.add(new Events_tracking(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getInt(5) != 0));
        }
        cursor.close();
        return events;
    }

    public void deleteEvents(ArrayList<Integer> ids) {
        SQLiteDatabase db = getWritableDatabase();
        // Runs one delete per id with no transaction; an empty list does nothing, and an id with
        // no row deletes nothing.
        for (Integer id : ids) {
            db.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
