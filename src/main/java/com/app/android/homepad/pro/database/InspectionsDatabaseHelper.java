/*
 * Opens the InspectionsDatabase file, version 8, in the directory that DatabaseDirectoryUtils
 * returns for the given context.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils;

public class InspectionsDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "InspectionsDatabase";
    private static final int DB_VERSION = 8;

    private Context mContext;

    public InspectionsDatabaseHelper(Context context) {
        super(context, DatabaseDirectoryUtils.INSTANCE.getCurrentDbDirectory(context) + DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Both callbacks are empty, so this helper creates no tables and runs no migration. Only the
     * stored version number changes on upgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing here
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing here
    }
}
