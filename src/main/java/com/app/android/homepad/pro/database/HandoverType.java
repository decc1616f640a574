/*
 * Looks up handover type labels and codes in the TypeOfHandovers table. Rows for the current
 * language are preferred: user rows (is_default_to_device '0') come first, then device defaults
 * ('1'). Only getTitle goes on to try the default language. The constructor opens the writable
 * database through DefaultDataBaseHelper, and each method reloads the language from
 * Global.LANGUAGE_CODE before querying. Text arguments have their single quotes doubled so they
 * stay inside the quoted SQL literals. Each method returns an empty string or array on a miss. A
 * null database makes getTitle throw, while the other two methods return empty.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.helper.Global;

public class HandoverType {
    /**
     * Table name
     */
    public static final String TableName = "TypeOfHandovers";

    /**
     * Column name for "_id"
     */
    public static final String ID = "_id";

    /**
     * Column name for Value
     */
    public static final String VALUE = "Value";

    /**
     * Column name for ObjectReferenceCode
     */
    public static final String OBJ_REF_CODE = "obj_ref_code";

    /**
     * Column name for LangRefId
     */
    public static final String LANG_REF_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";

    public static final String IS_DELETED = "is_deleted";

    /**
     * Each method overwrites this field with Global.LANGUAGE_CODE, so the constructor's argument
     * lasts only until the first call.
     */
    public int languageCode;
    private SQLiteDatabase writableDatabase;

    public HandoverType(Context context, int languageCode) {
        SQLiteOpenHelper dataHelper = DefaultDataBaseHelper.getDataHelper(context);
        this.languageCode = languageCode;
        languageCode = Global.LANGUAGE_CODE;
        writableDatabase = dataHelper.getWritableDatabase();
    }

    /**
     * Returns the label for a code. It tries the current language's user row, then its device
     * default, then the default language's user row. It returns an empty string when none of them
     * match.
     */
    public String getTitle(String tableRefID) {
        languageCode = Global.LANGUAGE_CODE;

        // A code such as th-05 returns an empty string without querying. Codes such as th-0-5 or
        // th-15 go on to the lookup.
        if (tableRefID == null || (tableRefID.startsWith("th-0") && !tableRefID.startsWith("th-0-"))) {
            return "";
        } else {
            tableRefID = tableRefID.replace("'", "''");
            // Unlike the other methods, this one throws rather than returning empty when the
            // database is null.
            if (writableDatabase == null) throw new NullPointerException("WritableDatabase is null");
            Cursor c = writableDatabase.query(TableName, null
                    , LANG_REF_ID + "=" + languageCode + " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
                    , null, null, null, null);

            if (c.getCount() <= 0) {
                c.close();
                c = writableDatabase.query(TableName, null
                        , LANG_REF_ID + "=" + languageCode + " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
                                + " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
                        , null, null, null, null);
            }

            if (c.getCount() <= 0) {
                c.close();
                c = writableDatabase.query(TableName, null
                        , LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND " + OBJ_REF_CODE + "='" + tableRefID + "'"
                                + " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
                        , null, null, null, null);
            }

            if (c.getCount() <= 0) {
                c.close();
                return "";
            } else {
                c.moveToFirst();
                // Reads column position 1 of the full row by index, not by name, so the result
                // depends on the table's column order.
                String s = c.getString(1);
                c.close();
                return s;
            }

        }
    }

    /**
     * Maps a label back to its obj_ref_code, checking only the current language's user rows and
     * then its device defaults. A null title or a null database yields an empty string.
     */
    public String getOBjectRefereceCode(String titleName) {
        languageCode = Global.LANGUAGE_CODE;
        String objRefCode = "";

        if (writableDatabase == null) return "";

        if (titleName != null) {
            titleName = titleName.replace("'", "''");
            Cursor c = writableDatabase.query(TableName, null
                    , LANG_REF_ID + "=" + languageCode + " AND " + VALUE + "='" + titleName + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
                    , null, null, null, null);

            if (c.getCount() <= 0) {
                c.close();
                c = writableDatabase.query(TableName, null
                        , LANG_REF_ID + "=" + languageCode + " AND " + VALUE + "='" + titleName + "'"
                                + " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
                        , null, null, null, null);
            }

            if (c.getCount() <= 0) {
                c.close();
            } else {
                c.moveToFirst();
                // Column position 2 is read by index, so this also relies on the table's column
                // order.
                objRefCode = c.getString(2);
                c.close();
            }
        }
        return objRefCode;
    }

    // getting Inspection types
    public String[] getInspectionTypes() {
        // Lists every non-deleted label for the current language: user rows if any exist,
        // otherwise device defaults, otherwise an empty array.
        languageCode = Global.LANGUAGE_CODE;
        String[] varietyArray = new String[0];

        if (writableDatabase == null) return varietyArray;

        Cursor c = writableDatabase.query(TableName, null
                , LANG_REF_ID + "=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'"
                , null, null, null
                , null, null);

        if (c.getCount() <= 0) {
            c.close();
            c = writableDatabase.query(TableName, null
                    , LANG_REF_ID + "=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'"
                    , null, null, null
                    , null, null);
        }

        // The count check guarantees that moveToFirst lands on a row before the do-while reads it.
        if (c.getCount() > 0) {
            varietyArray = new String[c.getCount()];
            int i = 0;
            c.moveToFirst();

            do {
                varietyArray[i] = c.getString(1);
                i++;
            } while (c.moveToNext());
            c.close();
        }

        return varietyArray;
    }
}
