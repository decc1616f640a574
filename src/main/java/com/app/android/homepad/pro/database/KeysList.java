/*
 * Loads, for one language, the key titles a user can pick from the KeysList table, and maps
 * between a key's title (Value) and its object reference code. The constructor opens the database
 * and runs init at once, which fills the title array that getKeys returns. The two lookup methods
 * query the database again on every call. Each query first looks at rows whose
 * is_default_to_device flag is 0 and tries rows flagged 1 only when that finds nothing. The title
 * lookup can also fall back to the default language.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class KeysList {

    public static final String TABLE_NAME = "KeysList";

    public static final String ID = "_id";

    public static final String VALUE = "Value";

    public static final String OBJ_REF_CODE = "obj_ref_code";

    public static final String LANG_REF_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";

    public static final String IS_DELETED = "is_deleted";

    /**
     * Positions of each column in a row read with a null projection, which returns columns in
     * table order. They must follow the schema's column order, or every positional read below
     * picks the wrong field.
     */
    public static final int COLUMN_INDEX_ID = 0;

    public static final int COLUMN_INDEX_VALUE = 1;

    public static final int COLUMN_INDEX_OBJ_REF_CODE = 2;

    public static final int COLUMN_INDEX_LANG_REF_ID = 3;

    public static final int COLUMN_INDEX_EXTERNAL_ID = 4;

    public static final int COLUMN_INDEX_EXTERNAL_TITLE = 5;

    public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 6;

    public static final int COLUMN_INDEX_IS_DELETED = 7;
    private SQLiteDatabase writableDatabase;

    private List<Key> mListOfKeys;

    private int languageCode;
    private String[] keys;
    int which = 1;
    /**
     * One KeysList row held in memory. init builds one per matching row, in the same order as the
     * keys array.
     */
    public class Key {

        private long id;
        private String value;
        private String objectRefereceCode;
        private int langugaeRefereceCode;

        private String externalID;

        private String externalTitle;

        private int isDefaultToDevice;

        private int isDeleted;

        public Key(long id, String value, String objectRefereceCode, int langugaeRefereceCode, String externalID,
                String externalTitle, int isDefaultToDevice, int isDeleted) {
            this.id = id;
            this.value = value;
            this.objectRefereceCode = objectRefereceCode;
            this.langugaeRefereceCode = langugaeRefereceCode;
            this.externalID = externalID;
            this.externalTitle = externalTitle;
            this.isDefaultToDevice = isDefaultToDevice;
            this.isDeleted = isDeleted;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getObjectRefereceCode() {
            return objectRefereceCode;
        }

        public void setObjectRefereceCode(String objectRefereceCode) {
            this.objectRefereceCode = objectRefereceCode;
        }

        public int getLangugaeRefereceCode() {
            return langugaeRefereceCode;
        }

        public void setLangugaeRefereceCode(int langugaeRefereceCode) {
            this.langugaeRefereceCode = langugaeRefereceCode;
        }

        public String getExternalID() {
            return externalID;
        }

        public void setExternalID(String externalID) {
            this.externalID = externalID;
        }

        public String getExternalTitle() {
            return externalTitle;
        }

        public void setExternalTitle(String externalTitle) {
            this.externalTitle = externalTitle;
        }

        public int getIsDefaultToDevice() {
            return isDefaultToDevice;
        }

        public void setIsDefaultToDevice(int isDefaultToDevice) {
            this.isDefaultToDevice = isDefaultToDevice;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }
    }

    /**
     * languageCode is fixed here and used by every query of this instance. init runs last, so the
     * database is already open when it starts.
     */
    public KeysList(Context context, int languageCode) {
        DefaultDataBaseHelper openDbHelper = DefaultDataBaseHelper.getDataHelper(context);
        this.languageCode = languageCode;
        writableDatabase = openDbHelper.getWritableDatabase();
        which = Global.isDevice == 1 ? 0 : 1;
        init();
    }

    /**
     * Fills keys and the Key list with the non-deleted rows of this language. It prefers rows with
     * is_default_to_device 0 and uses rows flagged 1 only when there are none, so the two sets are
     * never mixed.
     */
    public void init() {
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        Cursor cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                IS_DEFAULT_TO_DEVICE + "='0' AND " +
                IS_DELETED + "='0'", null, null, null, null);

        if (cur.getCount() <= 0) {
            cur.close();
            cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                    IS_DEFAULT_TO_DEVICE + "='" + 1 + "' AND " +
                    IS_DELETED + "='0'", null, null, null, null);
        }

        // With no rows in either set, keys and the Key list keep their previous values, which are
        // null on a fresh instance, so getKeys then returns null rather than an empty array.
        if (cur.getCount() <= 0) {
            cur.close();
            return;
        } else {
            mListOfKeys = new ArrayList<>();
        }
        // The array is sized from the row count so it holds one title per row. i advances with
        // each Key, so keys[n] is the Value of the n-th Key.
        keys = new String[cur.getCount()];
        int i = 0;
        if (cur.moveToFirst()) {
            do {
                // Fields are read by position 0 to 7, matching the COLUMN_INDEX constants above.
                mListOfKeys.add(new Key(cur.getLong(0), cur.getString(1), cur.getString(2),
                        cur.getInt(3), cur.getString(4), cur.getString(5), cur.getInt(6), cur.getInt(7)));

                keys[i++] = cur.getString(COLUMN_INDEX_VALUE);
            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Returns the array filled by the last successful init, not a copy; it is null when no rows
     * matched.
     */
    public String[] getKeys() {
        return keys;
    }

    /**
     * Finds the obj_ref_code of the row whose Value equals the given title, first among rows
     * flagged 0 and then among rows flagged 1, and returns "" when neither matches. Unlike init,
     * this lookup does not exclude deleted rows, and with several matches the first row the cursor
     * returns wins.
     */
    public String getOBjectRefereceCode(String value) {
        if(value != null)
        {
            // Doubling single quotes lets a title such as It's sit inside the quoted SQL literal
            // as It''s. A null value is left as it is and is concatenated as the text null.
            value = value.replace("'","''");
        }
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        Cursor cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                VALUE + "=" + "'" + value + "'" + " AND " +
                IS_DEFAULT_TO_DEVICE + "='0'", null, null, null, null);

        if (cur.getCount() <= 0) {
            cur.close();

            cur = writableDatabase.query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                    VALUE + "=" + "'" + value + "'" + " AND " +
                    IS_DEFAULT_TO_DEVICE + "='" + 1 + "'", null, null, null, null);
        }
        if (cur.getCount() <= 0) {
            cur.close();
            return "";
        } else {
            cur.moveToFirst();
            String OBjectRefereceCode = cur.getString(COLUMN_INDEX_OBJ_REF_CODE);
            cur.close();
            return OBjectRefereceCode;
        }
    }

    /**
     * Turns an object reference code back into its title in three steps: this language with flag
     * 0, then this language with flag 1, then Global.DEFAULT_LANGUAGECODE with flag 0. A code
     * stored only in the default language still yields that title under another language, and a
     * code found nowhere returns "".
     */
    public String getTitleForReffCode(String objRecCode) {
        if (writableDatabase == null) {
            throw new NullPointerException("WritableDatabase is null");
        }
        String keysTitle = "";
        if(objRecCode !=null){
            objRecCode = objRecCode.replace("'","''");
        }
        Cursor cursor = writableDatabase
                .query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                                OBJ_REF_CODE + "=" + "'" + objRecCode + "'" + " AND "
                                + IS_DEFAULT_TO_DEVICE + "='0'",
                        null, null, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            cursor = writableDatabase
                    .query(TABLE_NAME, null, LANG_REF_ID + "=" + languageCode + " AND " +
                                    OBJ_REF_CODE + "=" + "'" + objRecCode + "'" + " AND "
                                    + IS_DEFAULT_TO_DEVICE + "='" + 1 + "'",
                            null, null, null, null);
        }
        // In the third step the language filter switches to the default language. Only a miss here
        // returns early, so the lines below read whichever cursor matched.
        if (cursor.getCount() <= 0) {
            cursor.close();
            cursor = writableDatabase
                    .query(TABLE_NAME, null, LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND " +
                                    OBJ_REF_CODE + "=" + "'" + objRecCode + "'" + " AND "
                                    + IS_DEFAULT_TO_DEVICE + "='0'",
                            null, null, null, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                return keysTitle;
            }
        }

        cursor.moveToFirst();
        keysTitle = cursor.getString(COLUMN_INDEX_VALUE);
        cursor.close();
        return keysTitle;
    }
}
