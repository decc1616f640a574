package com.app.android.homepad.pro.dao;

import android.content.Context;

import com.app.android.homepad.pro.helper.DBHelper;

/**
 * Client access layer to query, insert, update, delete for Inspection Database
 */

/**
 * Provides access to internal SQLite database and to Dao objects for predefined TABLES
 */
public class InspectionDao {

    /**
     * Opens a new session on every call and runs updateTable on the PI_meters DAO before returning
     * it, so every caller gets that step applied first.
     */
    public static DaoSession getDaoSession(Context context) {
        DaoSession daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase").newSession();
        daoSession.getPI_metersDao().updateTable();
        return daoSession;
    }

    public static DaoSession getUserDaoSession(Context context) {
        return DBHelper.getConnectionForUsers(context, "user-db").newSession();
    }

}
