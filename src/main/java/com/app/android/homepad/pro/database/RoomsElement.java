/*
 * Looks up and edits room elements in the RoomElements table, keyed by room reference,
 * obj_ref_code and language. Every read except getRoomName first sets lang_ref_code from
 * Global.LANGUAGE_CODE. Reads fall back in stages: from rows with is_default_to_device '0', to
 * rows flagged '1', and in several lookups to Global.DEFAULT_LANGUAGECODE. addRoomElements copies
 * matching rows into the last added room of the RoomProperty singleton, giving each a new
 * time-based id. Writes either insert a device row flagged 1 after an existence check, or rename
 * an element by obj_ref_code. All methods share one writable handle, which some close after use
 * and others leave open; each reopens it when it is null or closed.
 */
package com.app.android.homepad.pro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.List;

public class RoomsElement {

    /**
     * The COLUMN_INDEX constants below give each column's position in the full-row cursors
     * returned by queries with a null projection. Reads use these positions, not column names.
     */
    private static final String TABLE_NAME = "RoomElements";

    public static final String ID = "_id";

    public static final String ROOM_REF_ID = "Room_ref_id";

    public static final String VALUE = "Value";

    public static final String OBJ_REF_CODE = "obj_ref_code";

    public static final String LANG_REF_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";

    public static final String IS_DELETED = "is_deleted";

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
     * The constructor sets this, and most methods then overwrite it with Global.LANGUAGE_CODE.
     * getRoomName uses whatever value it holds at call time. insertIntoElements gets it refreshed
     * by the checkElementExist call it makes first.
     */
    private int lang_ref_code;
    private List<RoomElements> roomTypes;
    private Context ctx;

   /**
    * One handle shared by all methods. addRoomElements, getRoomName, insertIntoElements and
    * updateElements close it, so every method checks isOpen before using it.
    */
   private SQLiteDatabase writableDatabase;

    /**
     * getDataBase fills this field; addRoomElements relies on it being set before it appends
     * elements.
     */
    private RoomProperty mRoomProperty;

    DefaultDataBaseHelper defaultDataBaseHelper;



    public RoomsElement(Context context, int langRefCode) {
        this.ctx = context;
        this.lang_ref_code = langRefCode;

        int languageCode = Global.LANGUAGE_CODE;

        defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(context);
    }

    /**
     * Besides reopening the shared handle, this refreshes mRoomProperty from the RoomProperty
     * singleton. Methods that open the database inline leave mRoomProperty as it was.
     */
    private SQLiteDatabase getDataBase() {
        if (writableDatabase == null || !writableDatabase.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();
        mRoomProperty = RoomProperty.getInstance(ctx);
        return writableDatabase;
    }

    /**
     * Copies the room's element rows into the room most recently added to RoomProperty. It uses
     * non-default rows if any exist and device-default rows otherwise, both limited to is_deleted
     * '0'. Nothing is added when neither set has rows.
     */
    public void addRoomElements(String roomRefId) {
        lang_ref_code = Global.LANGUAGE_CODE;
        SQLiteDatabase database = getDataBase();
        Cursor cursor = null;

        try {
            if (roomRefId != null) {
                // Quotes are doubled before the id goes inside the quoted literal. A null id is
                // concatenated as the text null.
                roomRefId = roomRefId.replace("'","''");
            }

            cursor = database.query(TABLE_NAME,
                    null,
                    LANG_REF_ID
                            + "="
                            + lang_ref_code
                            + " AND "
                            + ROOM_REF_ID
                            + "='"
                            + (roomRefId) + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE
                            + "="+"'0'"
                            + " "+"AND " + IS_DELETED
                            + "="+"'0'",
                    null, null, null, null)
            ;

            if (cursor.getCount() <= 0) {
                cursor.close();
                cursor =  database.query( TABLE_NAME,
                        null,
                        LANG_REF_ID
                                + "="
                                + lang_ref_code
                                + " AND "
                                + ROOM_REF_ID
                                + "='"
                                + (roomRefId) + "'"
                                + " AND " + IS_DEFAULT_TO_DEVICE
                                + "="+"'1'"
                                + " "+"AND " + IS_DELETED
                                + "="+"'0'",
                        null, null, null, null)
                ;
            }

            if (cursor.getCount() <= 0) {
                cursor.close();
                // Returning from inside try still runs the finally block, so the database is
                // closed on this path too.
                return;
            }

            cursor.moveToFirst();
            roomTypes = new ArrayList<RoomElements>();

            do {

                RoomElements roomElements = new RoomElements();
                roomElements.setType_ref_code(cursor.getString(COLUMN_INDEX_OBJ_REF_CODE));
                roomElements.setSectionTitle(cursor.getString(COLUMN_INDEX_VALUE));
                // Each element gets a new id from UUID_Generator, so rows copied on separate calls
                // never share an id.
                roomElements.setRoom_element_uuid(UUID_Generator());

                mRoomProperty.getLastAddedRooms().getPIRooms().getElementObject().addRoomElement(roomElements);

            } while (cursor.moveToNext());

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            writableDatabase.close();
        }
    }
    /**
     * Produces a time-based UUID in its standard hyphenated 36-character text form, with hex
     * letters upper-cased.
     */
    private String UUID_Generator(){
        String roomRefId = Generators.timeBasedGenerator().generate().toString();
        roomRefId = roomRefId.toUpperCase();
        return roomRefId;
    }

    /**
     * Returns an open cursor over the room's element rows. It tries flag '0', then flag '1', and
     * finally the default language's '0' rows. The caller owns the cursor and must close it, and
     * it is empty when all three stages find nothing. The shared database is left open so the
     * cursor stays readable.
     */
    public Cursor getListOfElements(String roomRefId){
        lang_ref_code = Global.LANGUAGE_CODE;
        SQLiteDatabase database = getDataBase();
        if (roomRefId != null){
            roomRefId = roomRefId.replace("'","''");
        }
       Cursor cursor =  database.query(TABLE_NAME,
               null,
                LANG_REF_ID
                        + "="
                        + lang_ref_code
                        + " AND "
                        + ROOM_REF_ID
                        + "='"
                        + (roomRefId) + "'"
                        + " AND " + IS_DEFAULT_TO_DEVICE
                        + "="+"'0'"
                        + " "+"AND " + IS_DELETED
                        +"="+"'0'",
                null, null, null, null);

        if(cursor.getCount()<=0){

             cursor.close();
            cursor =  database.query(TABLE_NAME,
                    null,
                    LANG_REF_ID
                            + "="
                            + lang_ref_code
                            + " AND "
                            + ROOM_REF_ID
                            + "='"
                            + (roomRefId) + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE
                            + "="+"'1'"
                            + " "+"AND " + IS_DELETED
                            +"="+"'0'",
                    null, null, null, null);
        }

        if(cursor.getCount()<=0){
            cursor.close();
            cursor =  database.query(TABLE_NAME,
                    null,
                    LANG_REF_ID
                            + "="
                            + Global.DEFAULT_LANGUAGECODE
                            + " AND "
                            + ROOM_REF_ID
                            + "='"
                            + (roomRefId) + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE
                            + "="+"'0'"
                            + " "+"AND " + IS_DELETED
                            +"="+"'0'",
                    null, null, null, null);

        }
       return cursor;

    }

    /**
     * Finds the title for an obj_ref_code in any room: current language with flag '0', then flag
     * '1', then the default language with flag '0'. is_deleted is not checked here. objRefCode
     * must not be null, because replace is called on it without a check.
     */
    public String getRoomElementTitle(String objRefCode) {

        lang_ref_code = Global.LANGUAGE_CODE;

        SQLiteDatabase database = writableDatabase;

        if (database == null || !database.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();

        database = writableDatabase;;
        Cursor cursor = null;
        try {

            objRefCode = objRefCode.replace("'","''");

            cursor = database.query(TABLE_NAME, null, LANG_REF_ID + "=" + lang_ref_code + " AND "  +OBJ_REF_CODE + " ='"
                            + (objRefCode+"'") + " AND " + IS_DEFAULT_TO_DEVICE + "=" + "'0'",
                    null, null, null, null);
            if (cursor.getCount() <= 0){
                cursor.close();
                cursor = database.query(TABLE_NAME, null, LANG_REF_ID + "=" + lang_ref_code + " AND "  +OBJ_REF_CODE + " ='"
                                + (objRefCode+"'") + " AND " + IS_DEFAULT_TO_DEVICE + "=" + "'1'",
                        null, null, null, null);

                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = database.query(TABLE_NAME, null, LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND "  +OBJ_REF_CODE + " ='"
                                    + (objRefCode+"'") + " AND " + IS_DEFAULT_TO_DEVICE + "=" + "'0'",
                            null, null, null, null);
                }
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Returning here still passes through finally, which closes the cursor; the shared
                // database stays open.
                return cursor.getString(COLUMN_INDEX_VALUE);
            }

            cursor.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }

    /**
     * Resolves a room element's name through up to six queries, each tried only when the previous
     * one found no rows. A null roomRefId is not replaced and fails at the replace call below.
     */
    public String getRoomName(String roomRefId, String objRefCode) {

        // Any id without the ri- substring is treated as ri-18, so the room id used below always
        // contains a hyphen.
        if(roomRefId != null && !roomRefId.contains("ri-")){
            roomRefId = "ri-18" ;
        }

        roomRefId = roomRefId.replace("'","''");

        if (objRefCode != null)
            objRefCode = objRefCode.replace("'", "''");
        SQLiteDatabase database = getDataBase();
        Cursor cursor = null;
        try {

             // This query uses lang_ref_code as last stored, because this method does not refresh
             // it from Global.LANGUAGE_CODE.
             cursor = database.query(TABLE_NAME,
                    null,
                     LANG_REF_ID
                            + "="
                            + lang_ref_code
                            + " AND "
                            + ROOM_REF_ID
                            + "='"
                            + (roomRefId) + "'"
                            + " AND "
                            + OBJ_REF_CODE
                             + "='"
                            + (objRefCode) + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE
                            + "="+"'0'",
                    null, null, null, null)

            ;

            // The remaining fallbacks run in this order. First room and code with flag '1'. Then
            // code alone, in any room, with '0' and then '1'. Last, the default language with
            // room, code and flag '0'.
            if (cursor.getCount() <= 0){
                 cursor.close();
                 cursor = database.query(TABLE_NAME,
                         null,
                         LANG_REF_ID
                               + "="
                               + lang_ref_code
                               + " AND "
                               + ROOM_REF_ID
                               + "='"
                               + (roomRefId) + "'"
                               + " AND "
                               + OBJ_REF_CODE
                                + "='"
                               + (objRefCode) + "'"
                               + " AND " + IS_DEFAULT_TO_DEVICE
                               + "="+"'1'",
                       null, null, null, null);

                 if (cursor.getCount() <= 0){
                      cursor.close();
                      cursor = database.query(TABLE_NAME,
                            null,
                            LANG_REF_ID
                                    + "="
                                    + lang_ref_code
                                    + " AND "
                                    + OBJ_REF_CODE
                                    + "='"
                                    + (objRefCode) + "'"
                                    + " AND " + IS_DEFAULT_TO_DEVICE
                                    + "="+"'0'",
                            null, null, null, null);

                     if (cursor.getCount() <= 0){
                         cursor.close();
                         cursor = database.query(TABLE_NAME,
                                 null,
                                 LANG_REF_ID
                                         + "="
                                         + lang_ref_code
                                         + " AND "
                                         + OBJ_REF_CODE
                                         + "='"
                                         + (objRefCode) + "'"
                                         + " AND " + IS_DEFAULT_TO_DEVICE
                                         + "="+"'1'",
                                 null, null, null, null);

                         if (cursor.getCount() <= 0){
                             cursor.close();
                             cursor = database.query(TABLE_NAME,
                                     null,
                                     LANG_REF_ID
                                             + "="
                                             + Global.DEFAULT_LANGUAGECODE
                                             + " AND "
                                             + ROOM_REF_ID
                                             + "='"
                                             + (roomRefId) + "'"
                                             + " AND "
                                             + OBJ_REF_CODE
                                             + "='"
                                             + (objRefCode) + "'"
                                             + " AND " + IS_DEFAULT_TO_DEVICE
                                             + "="+"'0'",
                                     null, null, null, null);
                         }
                     }
                }

            }

              // The last resort drops the final hyphen segment of the room id and retries with
              // flag '1', e.g. ri-18-2 becomes ri-18. For ri-18 the prefix is ri, which has no
              // hyphen, so no retry happens.
              if(cursor == null || cursor.getCount() < 1){
                  String subRef = roomRefId.substring(0, roomRefId.lastIndexOf("-"));
                  if (subRef != null && subRef.contains("-")){
                      cursor.close();
                      cursor = database.query(TABLE_NAME,
                      null,

                      LANG_REF_ID
                              + "="
                              + lang_ref_code
                              + " AND "
                              + ROOM_REF_ID
                              + "='"
                              + (subRef) + "'"
                              + " AND "
                              + OBJ_REF_CODE
                              + "='"
                              + (objRefCode) + "'"
                              + " AND " + IS_DEFAULT_TO_DEVICE
                              + "=" + "'1'",
                      null, null, null, null);
                  }
              }



              // Only the first matching row's Value is returned. The finally block closes the
              // cursor and the shared database on every path, including this return.
              if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String value = cursor.getString(COLUMN_INDEX_VALUE);
                cursor.close();
                return value;
            }

        } finally {

            if (cursor != null) {
                cursor.close();
            }



            writableDatabase.close();

        }
        return "";
    }

    /**
     * Builds a search list for the current language, skipping deleted rows, with one entry per
     * distinct Value. The shared database is left open; an empty list comes back when nothing
     * matches.
     */
    public List<RoomElements> getAllRoomElementsForSearch() {
        List<RoomElements> roomElementsList = new ArrayList<>();
        lang_ref_code =  Global.LANGUAGE_CODE;
        SQLiteDatabase database = writableDatabase;

        if (database == null || !database.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();

        database = writableDatabase;;
        Cursor cursor = null;
        try {
            // The first query keeps non-default rows plus any row whose obj_ref_code does not
            // start with re- (SQLite LIKE ignores ASCII case). Grouping by VALUE collapses equal
            // titles into one row, and SQLite takes the other columns, including _id, from one row
            // of each group.
            cursor = database.query(TABLE_NAME, null, LANG_REF_ID + "=" +lang_ref_code +" AND "+ IS_DELETED + " ='0' "+ "AND ( "
                    + IS_DEFAULT_TO_DEVICE + "=" + "'0'"  +" "+
                    " OR "+" "+OBJ_REF_CODE + " NOT LIKE 're-%' )", null, VALUE, null, null);
            // The fallback drops the obj_ref_code test and takes only device-default rows, still
            // grouped by VALUE.
            if (cursor.getCount() <= 0){
                cursor.close();
                cursor = database.query(TABLE_NAME, null, LANG_REF_ID + "=" +lang_ref_code +" AND "+ IS_DELETED + " ='0' "+ "AND "
                        + IS_DEFAULT_TO_DEVICE + "=" + "'1'", null, VALUE, null, null);
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    RoomElements roomElements = new RoomElements();
                    roomElements.setType_ref_code(cursor.getString(COLUMN_INDEX_OBJ_REF_CODE));
                    roomElements.setSectionTitle(cursor.getString(COLUMN_INDEX_VALUE));
                    roomElementsList.add(roomElements);
                    roomElements.setId(cursor.getLong(COLUMN_INDEX_ID));
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return roomElementsList;
    }

    /**
     * Adds one element to a room as a device-default row (is_default_to_device 1, is_deleted 0),
     * unless a row with the same obj_ref_code, room and current language already exists. The
     * quote-doubled copies are used only for the raw existence check. ContentValues binds the
     * original room id and type code, so those are stored unchanged.
     */
    public void insertIntoElements(RoomElements roomElements,String roomRefId) {

        SQLiteDatabase database = writableDatabase;

        if (database == null || !database.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();


        String objRefCode = roomElements.getType_ref_code();
        String storedRoomRefId = roomRefId;
        if (roomRefId != null)
            roomRefId = roomRefId.replaceAll("'", "''");
            // Only a non-blank code is escaped; a null or blank one is passed to the check as it
            // is.
            if (objRefCode != null && objRefCode.trim().length() > 0)
                objRefCode = objRefCode.replaceAll("'", "''");

            try {
                // checkElementExist sets lang_ref_code to Global.LANGUAGE_CODE, so the LANG_REF_ID
                // written below matches the language just checked.
                boolean isExist = checkElementExist(objRefCode, roomRefId);
                if (!isExist) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(RoomsElement.ROOM_REF_ID, storedRoomRefId);
                    contentValues.put(RoomsElement.VALUE, roomElements.getSectionTitle());
                    contentValues.put(RoomsElement.OBJ_REF_CODE, roomElements.getType_ref_code());
                    contentValues.put(RoomsElement.LANG_REF_ID, lang_ref_code);
                    contentValues.put(RoomsElement.IS_DEFAULT_TO_DEVICE, 1);
                    contentValues.put(RoomsElement.IS_DELETED, 0);
                    writableDatabase.insert(TABLE_NAME, null, contentValues);
                }
            } finally {
                // The handle is closed even when the check or the insert throws; later calls
                // reopen it.
                writableDatabase.close();
            }

    }

    /**
     * Renames an element in one room for the current language. Rows whose obj_ref_code equals
     * oldObjRefCode get both Value and obj_ref_code set to newObjRefCode. Arguments are bound
     * through ? placeholders, so they need no quote doubling, and no matching row means nothing
     * changes.
     */
    public void updateElements(String oldObjRefCode,String newObjRefCode, String roomRefCode){

        SQLiteDatabase database = writableDatabase;

        if (database == null || !database.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();

        lang_ref_code =  Global.LANGUAGE_CODE;
        try {
            ContentValues values = new ContentValues();
            values.put(RoomsElement.VALUE, newObjRefCode);
            values.put(RoomsElement.OBJ_REF_CODE, newObjRefCode);

            String where = RoomsElement.OBJ_REF_CODE +" = ?"+" AND "+RoomsElement.ROOM_REF_ID+"= ?"+" AND "+RoomsElement.LANG_REF_ID+" = ? ";

            String[] extra = new String[] { oldObjRefCode, roomRefCode, String.valueOf(lang_ref_code) };

            writableDatabase.update(
                    RoomsElement.TABLE_NAME,
                    values,
                    where,
                    extra
            );

        } finally {
            writableDatabase.close();
        }
    }


    /**
     * Returns true when at least one row matches the code, room and current language. The values
     * go directly inside quoted literals, so callers must double any single quotes first, as
     * insertIntoElements does. The shared database is left open.
     */
    public boolean checkElementExist(String objRefCode,String roomRefCode){
        lang_ref_code =  Global.LANGUAGE_CODE;

        SQLiteDatabase database = writableDatabase;

        if (database == null || !database.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();

        String query = "SELECT *FROM " + TABLE_NAME + " WHERE " + RoomsElement.OBJ_REF_CODE+ " = '"+objRefCode+"' AND " +RoomsElement.ROOM_REF_ID+ " ='"+roomRefCode + "' AND " + RoomsElement.LANG_REF_ID + " = '"+lang_ref_code+"'";

        Cursor cursor = writableDatabase.rawQuery(query, null);

        boolean b = false;
        if(cursor != null && cursor.getCount() > 0){
            b = true;
        }
        if (cursor != null) {
            cursor.close();
        }

        return b;
    }
}
