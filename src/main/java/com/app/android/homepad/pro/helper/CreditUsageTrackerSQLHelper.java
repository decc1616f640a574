package com.app.android.homepad.pro.helper;

/**
 * Table CreditUsageTracker of CreditsManager.db: one row per credit consumed by a report. Columns
 * are read by position (CreditManagmentModel.getPendingToUpdateCredits), so their order counts.
 */
public class CreditUsageTrackerSQLHelper {

    static final String CREATE_TABLE = "CREATE TABLE CreditUsageTracker ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, creditUniqueId TEXT, proUserId INTEGER,"
            + " consumedValue REAL, usedDate TEXT, reportType INTEGER, reportId TEXT,"
            + " reportDescription TEXT, isSyncedToWeb INTEGER, token TEXT)";
}
