/*
 * Reads the remark texts stored for a key in the KeysRemarksList table and maps between a remark's
 * text and its object reference code, all for the language given at construction. Every lookup
 * queries the database again and tries rows with is_default_to_device 0 before rows flagged 1. The
 * list and title lookups then also try Global.DEFAULT_LANGUAGECODE. When nothing matches, the
 * result is an empty array or an empty string rather than null.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.helper.Global;

public class KeysRemarksList {

    public static final String TABLE_NAME = "KeysRemarksList";

    public static final String ID = "_id";

    public static final String VALUE = "Value";

    public static final String OBJ_REF_CODE = "obj_ref_code";

    public static final String KEY_REF_ID = "key_ref_id";

    public static final String LANG_REF_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";

    public static final String IS_DELETED = "is_deleted";

    public static final int COLUMN_INDEX_ID = 0;

    public static final int COLUMN_INDEX_KEY_REF_ID = 1;

    public static final int COLUMN_INDEX_VALUE = 2;

    public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;

    public static final int COLUMN_INDEX_LANG_REF_ID = 4;

    public static final int COLUMN_INDEX_EXTERNAL_ID = 5;

    public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;

    public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;

    public static final int COLUMN_INDEX_IS_DELETED = 8;
    private SQLiteDatabase writableDatabase;

    /**
     * Holds the array returned by the last getKeys call that found rows; each such call replaces
     * it.
     */
    private String[] keyDefects ;

    private int languageCode;

    /**
     * The escaped key reference used by the last getKeys call, after defaulting.
     */
    private String keyObjectRefereceID;

    /**
     * Only opens the database; nothing is loaded until a method is called.
     */
    public KeysRemarksList(Context context, int languageCode) {
        DefaultDataBaseHelper openDbHelper = DefaultDataBaseHelper.getDataHelper(context);
        this.languageCode = languageCode;
        writableDatabase = openDbHelper.getWritableDatabase();
    }

    /**
     * Returns the non-deleted remark texts for one key. It tries this language with flag 0, then
     * this language with flag 1, then the default language with flag 0, and stops at the first
     * step that has rows.
     */
    public String[] getKeys(String keysObjectReferenceID) {

        if(keysObjectReferenceID !=null){
            keysObjectReferenceID = keysObjectReferenceID.replace("'","''");
        }
        // Any reference that is null or lacks the kl- prefix is replaced by kl-10, so a call with
        // null or "abc" lists the remarks of kl-10. The quotes are doubled first, so the prefix
        // test sees the escaped text.
        if (keysObjectReferenceID == null || !keysObjectReferenceID.startsWith("kl-")) {
            keysObjectReferenceID = "kl-10";
        }
        keyObjectRefereceID = keysObjectReferenceID;
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }

        Cursor cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                KEY_REF_ID + "=" + "'" + keyObjectRefereceID + "'" + " AND " +
                IS_DEFAULT_TO_DEVICE + "='0' AND " +
                IS_DELETED + "='0'", null, null, null, null);

        if (cur.getCount() <= 0) {
            cur.close();
            cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                    KEY_REF_ID + "=" + "'" + keyObjectRefereceID + "'" + " AND " +
                    IS_DEFAULT_TO_DEVICE + "='1' AND " +
                    IS_DELETED + "='0'", null, null, null, null);
        }

        if (cur.getCount() <= 0) {
            cur.close();
            cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND " +
                    KEY_REF_ID + "=" + "'" + keyObjectRefereceID + "'" + " AND " +
                    IS_DEFAULT_TO_DEVICE + "='0' AND " +
                    IS_DELETED + "='0'", null, null, null, null);
        }

        // When no step has rows, the method returns a new empty array and keyDefects keeps its
        // previous value.
        if (cur.getCount() <= 0) {
            cur.close();
            return new String[]{};
        }
        keyDefects = new String[cur.getCount()];
        int i = 0;
        if (cur.moveToFirst()) {
            do {
                keyDefects[i++] = cur.getString(COLUMN_INDEX_VALUE);
            } while (cur.moveToNext());
        }
        cur.close();
        return keyDefects;
    }

    /**
     * Finds the obj_ref_code for a remark text, first among rows flagged 0 and then among rows
     * flagged 1. It searches this language only and does not exclude deleted rows. Null, empty and
     * the literal text null skip the query and give "".
     */
    public String getOBjectRefereceCode(String value) {
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        String OBjectRefereceCode = "";
        if (value != null && !value.equals("") && !value.equals("null")) {
            if(value !=null){
                value = value.replace("'","''");
            }
            Cursor cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                    VALUE + "=" + "'" + value + "'"+ " AND " +
                    IS_DEFAULT_TO_DEVICE + "='0'", null, null, null, null);

            if (cur.getCount() <= 0) {
                cur.close();

                cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                        VALUE + "=" + "'" + value + "'"+ " AND " +
                        IS_DEFAULT_TO_DEVICE + "='1'", null, null, null, null);
            }
            if (cur.getCount() <= 0) {
                cur.close();
                return OBjectRefereceCode;
            } else {
                cur.moveToFirst();
                OBjectRefereceCode = cur.getString(COLUMN_INDEX_OBJ_REF_CODE);
                cur.close();
            }
        }
        return OBjectRefereceCode;
    }

    /**
     * Looks up a remark's text by both its object reference code and its key reference, using the
     * same three steps as getKeys but without excluding deleted rows, and returns "" when none
     * matches. A null argument is concatenated as the text null.
     */
    public String getTitleForRefereceCode(String objeRefID, String keyRefID) {
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        if (keyRefID !=null) {
            keyRefID = keyRefID.replace("'","''");
        }
        if (objeRefID !=null) {
            objeRefID = objeRefID.replace("'","''");
        }
        Cursor cursor = writableDatabase
                .query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                                OBJ_REF_CODE + "=" + "'" + objeRefID + "'" + " AND " + KEY_REF_ID + "=" + "'" + keyRefID + "'" + " AND "
                                + IS_DEFAULT_TO_DEVICE + "='0'",
                        null, null, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            cursor = writableDatabase
                    .query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                                    OBJ_REF_CODE + "=" + "'" + objeRefID + "'" + " AND " + KEY_REF_ID + "=" + "'" + keyRefID + "'" + " AND "
                                    + IS_DEFAULT_TO_DEVICE + "='1'",
                            null, null, null, null);
        }
        if (cursor.getCount() <= 0) {
            cursor.close();
            cursor = writableDatabase
                    .query(TABLE_NAME, null, LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND " +
                                    OBJ_REF_CODE + "=" + "'" + objeRefID + "'" + " AND " + KEY_REF_ID + "=" + "'" + keyRefID + "'" + " AND "
                                    + IS_DEFAULT_TO_DEVICE + "='0'",
                            null, null, null, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                return "";
            }
        }
        cursor.getCount();
        // Reads the first row; the else branch returns "" if the cursor cannot move to it.
        if (cursor.moveToFirst()) {
            String title = cursor.getString(COLUMN_INDEX_VALUE);
            cursor.close();
            return title;
        } else {
            cursor.close();
            return "";
        }
    }

}
