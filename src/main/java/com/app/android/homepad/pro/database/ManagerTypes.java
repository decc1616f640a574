/*
 * Maps a manager reference code to its title in the ManagerTypes table, for the language that
 * Global.LANGUAGE_CODE held when the instance was built. The database is opened on the first
 * lookup and reopened if it has since been closed.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.helper.Global;

public class ManagerTypes {

    public static final String TABLE_NAME = "ManagerTypes";

    public static final String ID = "_id";

    public static final String VALUE = "Value";

    public static final String OBJECT_REFERECE_CODE = "obj_ref_code";

    public static final String LANUGAGE_REFERENCE_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";

    public static final String IS_DELETED = "is_deleted";

    private SQLiteDatabase writableDatabase;

    /**
     * Projection for lookups. Because it is not the full column list, VALUE is located by name
     * below rather than by a fixed index.
     */
    String[] queryCols = {ID, VALUE, OBJECT_REFERECE_CODE};

    private int lang_code;

    DefaultDataBaseHelper defaultDataBaseHelper;

    public ManagerTypes(Context mContext) {
        defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(mContext);
        // Copied once, so a later change to Global.LANGUAGE_CODE does not reach this instance.
        lang_code = Global.LANGUAGE_CODE;
    }

    /**
     * Returns "" for a null code. Otherwise it returns the Value of the first row with that code
     * in this language, with no filter on the default or deleted flags.
     */
    public String getManagerTitle(String referamangerCode) {
        String managerName = "";
        if (writableDatabase == null || !writableDatabase.isOpen()) {
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();
        }

        if (referamangerCode != null) {
            referamangerCode = referamangerCode.replace("'", "''");
            // Falls back to the (escaped) code itself when no title is stored
            managerName = referamangerCode;
            Cursor cursor = writableDatabase
                    .query(true,TABLE_NAME, queryCols, OBJECT_REFERECE_CODE + "=" + "'"
                            + referamangerCode + "'" + " AND " + LANUGAGE_REFERENCE_ID + "=" + lang_code, null, null, null,
                            null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                managerName = cursor.getString(cursor.getColumnIndex(VALUE));
            }
            cursor.close();
        }
        return managerName;
    }
}
