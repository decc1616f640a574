/*
 * Reads the compliment texts stored for a meter in the MetersComplimentsList table and maps
 * between a compliment's text and its object reference code. The list lookup uses the language
 * passed to the constructor. Both reverse lookups first reset that language to
 * Global.LANGUAGE_CODE, and the reset stays in effect for every later list lookup on the same
 * instance. Each call queries the database again.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;

public class MetersComplimentsList {

    public static final String TABLE_NAME = "MetersComplimentsList";

    public static final String ID = "_id";

    public static final String VALUE = "Value";

    public static final String OBJ_REF_CODE = "obj_ref_code";

    public static final String METER_REF_ID = "meter_ref_code";

    public static final String LANG_REF_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";

    public static final String IS_DELETED = "is_deleted";

    public static final int COLUMN_INDEX_ID = 0;

    public static final int COLUMN_INDEX_METER_REF_ID = 1;

    public static final int COLUMN_INDEX_VALUE = 2;

    public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;

    public static final int COLUMN_INDEX_LANG_REF_ID = 4;

    public static final int COLUMN_INDEX_EXTERNAL_ID = 5;

    public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;

    public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;

    public static final int COLUMN_INDEX_IS_DELETED = 8;
    private SQLiteDatabase writableDatabase;

    private ArrayList<String> meterRemarks = new ArrayList<>();

    /**
     * Raw, unescaped meter reference of the last getMetersCompliments call.
     */
    private String meterObjectRefereceID;

    private int languageCode;

    public MetersComplimentsList(Context context, int languageCode) {
        DefaultDataBaseHelper openDbHelper = DefaultDataBaseHelper.getDataHelper(context);
        this.languageCode = languageCode;
        writableDatabase = openDbHelper.getWritableDatabase();
    }

    /**
     * Returns the non-deleted texts for one meter in the current language, preferring rows flagged
     * 0 over rows flagged 1. With no rows in either set it returns null, not an empty list, so
     * callers must check for null. The returned list is the field itself; the next call assigns a
     * new list and leaves an earlier result untouched.
     */
    public ArrayList<String> getMetersCompliments(String metersObjectReferenceID) {
        // Stored before escaping, so a reference such as m'1 is kept as m'1 while the query uses
        // m''1.
        meterObjectRefereceID = metersObjectReferenceID;
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        if (metersObjectReferenceID != null) {
            metersObjectReferenceID = metersObjectReferenceID.replace("'", "''");
        }

        Cursor cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                METER_REF_ID + "=" + "'" + metersObjectReferenceID + "'" + " AND " +
                IS_DEFAULT_TO_DEVICE + "='0' AND " +
                IS_DELETED + "='0'", null, null, null, null);

        if (cur.getCount() <= 0) {
            cur.close();
            cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                    METER_REF_ID + "=" + "'" + metersObjectReferenceID + "'" + " AND " +
                    IS_DEFAULT_TO_DEVICE + "='1' AND " +
                    IS_DELETED + "='0'", null, null, null, null);
        }

        if (cur.getCount() <= 0) {
            meterRemarks = null;
        } else {
            meterRemarks = new ArrayList<>();
            cur.moveToFirst();
            do {
                meterRemarks.add(cur.getString(COLUMN_INDEX_VALUE));
            } while (cur.moveToNext());
        }
        cur.close();

        return meterRemarks;
    }

    /**
     * Looks for the text in one group only, chosen by Global.isDevice: a value of 1 searches rows
     * flagged 0, and any other value searches rows flagged 1. There is no fallback to the other
     * group or to the default language. Null, empty and "null" give "".
     */
    public String getOBjectRefereceCode(String meterRemarks) {
        languageCode = Global.LANGUAGE_CODE;
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        String OBjRefeCode = "";
        if (meterRemarks != null && !meterRemarks.equals("") && !meterRemarks.equals("null")) {

            if (meterRemarks != null) {
                meterRemarks = meterRemarks.replace("'", "''");
            }
            Cursor cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                    VALUE + "=" + "'" + meterRemarks + "'" + " AND " +
                    IS_DEFAULT_TO_DEVICE + "='" + (Global.isDevice == 1 ? 0 : 1) + "'", null, null, null, null);

            if (cur.getCount() > 0) {
                cur.moveToFirst();
                OBjRefeCode = cur.getString(COLUMN_INDEX_OBJ_REF_CODE);
            }
            cur.close();
        }
        return OBjRefeCode;
    }

    /**
     * Returns the text for an object reference code in three steps: this language with flag 0,
     * then this language with flag 1, then Global.DEFAULT_LANGUAGECODE with flag 0. It returns ""
     * when all three miss or when the code is null, empty or "null". Deleted rows are not
     * excluded.
     */
    public String getTitle(String objeRefID) {
        languageCode = Global.LANGUAGE_CODE;
        String title = "";
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        if (objeRefID != null && !objeRefID.equals("") && !objeRefID.equals("null")) {
            objeRefID = objeRefID.replace("'", "''");
            Cursor cursor = writableDatabase
                    .query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                                    OBJ_REF_CODE + "=" + "'" + objeRefID + "'" + " AND "
                                    + IS_DEFAULT_TO_DEVICE + "='0'",
                            null, null, null, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                cursor = writableDatabase
                        .query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                                        OBJ_REF_CODE + "=" + "'" + objeRefID + "'" + " AND "
                                        + IS_DEFAULT_TO_DEVICE + "='1'",
                                null, null, null, null);
            }
            if (cursor.getCount() <= 0) {
                cursor.close();
                cursor = writableDatabase
                        .query(TABLE_NAME, null, LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND " +
                                        OBJ_REF_CODE + "=" + "'" + objeRefID + "'" + " AND "
                                        + IS_DEFAULT_TO_DEVICE + "='0'",
                                null, null, null, null);
                // Only a miss in the last step returns early; otherwise the cursor from the step
                // that matched is read below.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return title;
                }
            }

            cursor.moveToFirst();
            title = cursor.getString(COLUMN_INDEX_VALUE);
            cursor.close();
        }
        return title;
    }

}
