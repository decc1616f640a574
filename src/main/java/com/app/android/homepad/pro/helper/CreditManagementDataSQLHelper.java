package com.app.android.homepad.pro.helper;

import android.content.Context;

import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * CreditsManager.db, opened through SQLCipher with the password CreditManagmentModel passes to
 * getWritableDatabase. CREDITS_MASTER holds the credits; the other two tables are described by
 * CreditUsageTrackerSQLHelper and TokenMasterSQLHelper. CREDITS_MASTER columns are read by
 * position (0 _id, 1 CreditUniqueId, 2 CurrentValue, 9 token), so their order counts.
 */
public class CreditManagementDataSQLHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "CreditsManager.db";
    private static final int DATABASE_VERSION = 1;

    public CreditManagementDataSQLHelper(Context context) {
        super(context, DatabaseDirectoryUtils.INSTANCE.getCurrentDbDirectory(context) + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CREDITS_MASTER ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, CreditUniqueId TEXT, CurrentValue REAL,"
                + " isUpdatedStatusToWeb INTEGER, UpdatedToWebDate TEXT, validity TEXT,"
                + " isgeneratedinandroid INTEGER, dateOfModification TEXT, dateOfCreation TEXT, token TEXT)");
        db.execSQL(CreditUsageTrackerSQLHelper.CREATE_TABLE);
        db.execSQL(TokenMasterSQLHelper.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
