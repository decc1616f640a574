/*
 * Holds the name of the language table and of its id, code and name columns.
 */
package com.app.android.homepad.pro.database;

public class LanguageTable {
    public static final String TABLE_NAME = "language";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CODE = "lang_code";
    public static final String COLUMN_NAME = "language";
}
