/*
 * Reads room-element complement labels from the RoomElementComplementTypes table for the current
 * language. Each lookup first sets lang_ref_code from Global.LANGUAGE_CODE and escapes its text
 * arguments by doubling single quotes. It then asks for rows with is_default_to_device '0', and
 * falls back to rows flagged '1' only when nothing matches. The instance shares one SQLiteDatabase
 * handle, which getDataBase reopens whenever it is null or closed. Both addRoomComplements
 * overloads close that handle when done, while getRoomComplementTitle leaves it open for the next
 * caller.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class RoomsComplement {

    /**
     * The column names below are pasted into raw selection strings, so they must match the table
     * schema exactly.
     */
    private static final String TABLE_NAME = "RoomElementComplementTypes";

    public static final String ID = "_id";

    public static final String ELEMENT_REF_ID = "Element_ref_id";

    public static final String VALUE = "Value";

    public static final String OBJ_REF_CODE = "obj_ref_code";

    public static final String LANG_REF_ID = "lang_ref_id";

    public static final String EXTERNAL_ID = "external_id";

    public static final String EXTERNAL_TITLE = "external_title";

    public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
    public static final String IS_DELETED = "is_deleted";

    /**
     * These indexes assume the table's column order in the full-row cursors that a null projection
     * returns. addRoomComplements reads positions 2 and 3 by literal number, which match
     * COLUMN_INDEX_VALUE and COLUMN_INDEX_OBJ_REF_CODE.
     */
    public static final int COLUMN_INDEX_ID = 0;
    public static final int COLUMN_INDEX_ELEMENT_REF_ID = 1;
    public static final int COLUMN_INDEX_VALUE = 2;
    public static final int COLUMN_INDEX_OBJ_REF_CODE = 3;
    public static final int COLUMN_INDEX_LANG_REF_ID = 4;
    public static final int COLUMN_INDEX_EXTERNAL_ID = 5;
    public static final int COLUMN_INDEX_EXTERNAL_TITLE = 6;
    public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE = 7;
    public static final int COLUMN_INDEX_IS_DELETED = 8;


    /**
     * The constructor seeds this value, but every query method overwrites it with
     * Global.LANGUAGE_CODE before building its selection, so the constructor value never reaches a
     * query.
     */
    private int lang_ref_code;
    /**
     * Each addRoomComplements call replaces this with a fresh list. The list handed back is this
     * same object until the next call swaps it out.
     */
    private List<RoomElementCompliments> complementTypes;
    private Context ctx;

    /**
     * This handle is reused across calls. Methods that close it leave it non-open, so the next
     * lookup obtains a new one from the helper.
     */
    private SQLiteDatabase writableDatabase;


    DefaultDataBaseHelper defaultDataBaseHelper;


    /**
     * The helper is obtained only for a non-null context, so every query method needs an instance
     * built with a non-null context to reach the database.
     */
    public RoomsComplement(Context context, int langRefCode) {
        this.ctx = context;
        this.lang_ref_code = langRefCode;

        if (context != null)
            defaultDataBaseHelper = DefaultDataBaseHelper.getDataHelper(context);
    }

    /**
     * Returns the cached handle while it is open, and otherwise asks the helper for a writable
     * database. This is what lets the query methods close the handle after each use.
     */
    private SQLiteDatabase getDataBase() {
        if (writableDatabase == null || !writableDatabase.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();
        return writableDatabase;
    }

    /**
     * Returns the complement options for one element: each row's Value becomes the title and its
     * obj_ref_code the reference code. When neither the '0' nor the '1' row set has matches, the
     * list holds one placeholder entry instead of being empty.
     */
    public List<RoomElementCompliments> addRoomComplements(String ElementRefId){

        // Doubling quotes keeps the id valid inside the quoted literal, e.g. O'Brien becomes
        // O''Brien. A null id is concatenated as the text null.
        if (ElementRefId != null)
            ElementRefId = ElementRefId.replace("'", "''");
        lang_ref_code = Global.LANGUAGE_CODE;
        SQLiteDatabase database = getDataBase();
        Cursor cursor = null;
        try {
            cursor = database.query(

                    TABLE_NAME,
                    null,

                    LANG_REF_ID
                            + "="
                            + lang_ref_code
                            + " AND "
                            + ELEMENT_REF_ID
                            + "='"
                            + (ElementRefId) + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE + "='0'" + " "+"AND " + IS_DELETED+"='0'",
                    null, null, null, null);

            // Non-default rows take priority. The default-to-device set is queried only when the
            // first query returns nothing, so the two sets are never merged.
            if (cursor.getCount() <= 0) {
                if (!cursor.isClosed())
                    cursor.close();
                cursor = database.query(

                        TABLE_NAME,
                        null,

                        LANG_REF_ID
                                + "="
                                + lang_ref_code
                                + " AND "
                                + ELEMENT_REF_ID
                                + "='"
                                + (ElementRefId) + "'"
                                + " AND " + IS_DEFAULT_TO_DEVICE + "='1'"+" "+ "AND " + IS_DELETED+"='0'",
                        null, null, null, null);
            }

            // On an empty cursor moveToFirst just returns false; the count check below decides
            // whether any rows are read.
            cursor.moveToFirst();
            complementTypes = new ArrayList<>();
            if (cursor.getCount() > 0) {
                do {
                    RoomElementCompliments elementCompliments = new RoomElementCompliments();
                    elementCompliments.setTitleselected(cursor.getString(2));
                    elementCompliments.setCompliment_ref_code(cursor.getString(3));
                    complementTypes.add(elementCompliments);
                } while (cursor.moveToNext());


            } else {
                // This is the placeholder option. Its title follows Global.getLanguage, with
                // Spanish and Catalan taken from string resources and any unlisted language
                // falling back to Other. Its reference code is always rec-3.
                RoomElementCompliments elementCompliments = new RoomElementCompliments();
                if (Global.getLanguage(ctx).equals("en")) {
                    elementCompliments.setTitleselected("Other");
                } else if (Global.getLanguage(ctx).equals("fr")) {
                    elementCompliments.setTitleselected("Autre");

                } else if (Global.getLanguage(ctx).equals("de")) {
                    elementCompliments.setTitleselected("Weiteres");

                } else if (Global.getLanguage(ctx).equals("nl")) {
                    elementCompliments.setTitleselected("Andere");

                } else if (Global.getLanguage(ctx).equals("es")) {
                    elementCompliments.setTitleselected(ctx.getString(R.string.other_lang_es));

                } else if (Global.getLanguage(ctx).equals("ca")) {
                    elementCompliments.setTitleselected(ctx.getString(R.string.other_lang_ca));

                } else {
                    elementCompliments.setTitleselected("Other");

                }

                elementCompliments.setCompliment_ref_code("rec-3");
                complementTypes.add(elementCompliments);
            }


        } finally {

            if (cursor != null) {
                cursor.close();
            }

            // This runs even when a query throws, and it leaves the shared handle closed;
            // getDataBase reopens it on the next call.
            writableDatabase.close();

        }

        return complementTypes;

    }

    /**
     * Looks up the complements that match both an element and an obj_ref_code. It uses the same
     * '0'-then-'1' fallback but does not filter on is_deleted. The Value of every matching row is
     * appended with no separator, e.g. rows A and B give AB, and no match gives an empty string.
     */
    public String addRoomComplements(String ElementRefId, String parentClickedItem){

        if (ElementRefId != null)
            ElementRefId = ElementRefId.replace("'","''");
        if(parentClickedItem != null)
            parentClickedItem = parentClickedItem.replace("'","''");

        lang_ref_code = Global.LANGUAGE_CODE;
        SQLiteDatabase database = getDataBase();
        Cursor cursor =  database.query(

                TABLE_NAME,
                null,

                LANG_REF_ID
                        + "="
                        + lang_ref_code
                        + " AND "
                        + ELEMENT_REF_ID
                        + "='"
                        + (ElementRefId)+"'"
                        + " AND " + OBJ_REF_CODE
                        + "='"
                        + (parentClickedItem)+"'"
                        + " AND "+IS_DEFAULT_TO_DEVICE+"='0'",
                null, null, null, null);

        if(cursor.getCount()<=0){
            cursor.close();
            cursor = database.query(

                    TABLE_NAME,
                    null,

                    LANG_REF_ID
                            + "="
                            + lang_ref_code
                            + " AND "
                            + ELEMENT_REF_ID
                            + "='"
                            + (ElementRefId)+"'"
                            + " AND " + OBJ_REF_CODE
                            + "='"
                            + (parentClickedItem)+"'"
                            + " AND "+IS_DEFAULT_TO_DEVICE+"='1'",
                    null, null, null, null);
        }


        // Both return paths close the cursor and then the shared handle before returning.
        cursor.moveToFirst();
        complementTypes = new ArrayList<>();
        if (cursor.getCount() > 0) {
            String selectedCompileter = "";
            do {

                selectedCompileter = selectedCompileter + cursor.getString(2);
            } while (cursor.moveToNext());
            cursor.close();
            writableDatabase.close();
            return selectedCompileter;

        }

        cursor.close();
        writableDatabase.close();
        return "";

        }

    /**
     * Resolves one title by trying three row sets in order: current language with flag '0',
     * current language with flag '1', then Global.DEFAULT_LANGUAGECODE with flag '0'. It returns
     * the first row's Value, or an empty string if all three sets are empty.
     */
    public String getRoomComplementTitle(String objRefCode ,String elementRefCode){

        if (objRefCode != null) {
            objRefCode = objRefCode.replace("'", "''");
        }
        if (elementRefCode != null) {
            elementRefCode = elementRefCode.replace("'", "''");
        }
        lang_ref_code = Global.LANGUAGE_CODE;

        // Opens the shared handle inline rather than through getDataBase. The handle is not closed
        // afterwards, so it stays open for later calls.
        SQLiteDatabase database = writableDatabase;

        if (database == null || !database.isOpen())
            writableDatabase = defaultDataBaseHelper.getWritableDatabase();

        database = writableDatabase;;

        Cursor cursor = database.query(

                TABLE_NAME,
                null,

                LANG_REF_ID
                        + "="
                        + lang_ref_code
                        + " AND "
                        + OBJ_REF_CODE
                        + " ='"
                        + (objRefCode) + "'"
                        + " AND " + IS_DEFAULT_TO_DEVICE
                        + "="+"'0'"
                        + " AND " + ELEMENT_REF_ID
                        + "= '"
                        + (elementRefCode)+"'",
                null, null, null, null);

        if (cursor.getCount()<= 0) {
            if (!cursor.isClosed())
                cursor.close();
            cursor = database.query(

                    TABLE_NAME,
                    null,

                    LANG_REF_ID
                            + "="
                            + lang_ref_code
                            + " AND "
                            + OBJ_REF_CODE
                            + " ='"
                            + (objRefCode) + "'"
                            + " AND " + IS_DEFAULT_TO_DEVICE
                            + "="+"'1'"
                            + " AND " + ELEMENT_REF_ID
                            + "= '"
                            + (elementRefCode)+"'",
                    null, null, null, null);

            if (cursor.getCount()<= 0) {
                if (!cursor.isClosed())
                    cursor.close();
                cursor = database.query(

                        TABLE_NAME,
                        null,

                        LANG_REF_ID
                                + "="
                                + Global.DEFAULT_LANGUAGECODE
                                + " AND "
                                + OBJ_REF_CODE
                                + " ='"
                                + (objRefCode) + "'"
                                + " AND " + IS_DEFAULT_TO_DEVICE
                                + "="+"'0'"
                                + " AND " + ELEMENT_REF_ID
                                + "= '"
                                + (elementRefCode)+"'",
                        null, null, null, null);

            }

        }

            // Only the first row is read even if several match, and the cursor is closed before
            // the value is returned.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String complmeneter = cursor.getString(2);
                cursor.close();
                return complmeneter;
            }

        cursor.close();
        return "";
    }
}
