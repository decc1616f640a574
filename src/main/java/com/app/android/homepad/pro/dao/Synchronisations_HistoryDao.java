/*
 * Reads and writes Synchronisations_History objects in the SYNCHRONISATIONS__HISTORY table through
 * greenDAO. createTable and dropTable manage the schema, bindValues copies the ten fields into a
 * statement, readEntity rebuilds objects from cursor rows, and updateKeyAfterInsert hands the
 * generated _id back to the object. Every column except _id is TEXT, so each nullable field is
 * bound only when set and read back as null when its column is NULL. For every field, column
 * position, Property ordinal, bind index minus one and cursor offset plus ordinal are the same
 * number.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SYNCHRONISATIONS__HISTORY".
 */
public class Synchronisations_HistoryDao extends AbstractDao<Synchronisations_History, Long> {

    public static final String TABLENAME = "SYNCHRONISATIONS__HISTORY";

    /**
     * Properties of entity Synchronisations_History.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 double as column positions in the table and in query cursors. Changing
         * one without the others misaligns reads and writes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SyncTransactionId = new Property(1, String.class, "syncTransactionId", false, "SYNC_TRANSACTION_ID");
        public final static Property ReportsInfo = new Property(2, String.class, "reportsInfo", false, "REPORTS_INFO");
        public final static Property RequestId = new Property(3, String.class, "requestId", false, "REQUEST_ID");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property SyncedDate = new Property(6, String.class, "syncedDate", false, "SYNCED_DATE");
        public final static Property DateOfUpload = new Property(7, String.class, "dateOfUpload", false, "DATE_OF_UPLOAD");
        public final static Property Date_of_creation = new Property(8, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(9, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
    }

    public Synchronisations_HistoryDao(DaoConfig config) {
        super(config);
    }

    public Synchronisations_HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SYNCHRONISATIONS__HISTORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SYNC_TRANSACTION_ID' TEXT," + // 1: syncTransactionId
                "'REPORTS_INFO' TEXT," + // 2: reportsInfo
                "'REQUEST_ID' TEXT," + // 3: requestId
                "'USER_ID' TEXT," + // 4: userId
                "'USER_NAME' TEXT," + // 5: userName
                "'SYNCED_DATE' TEXT," + // 6: syncedDate
                "'DATE_OF_UPLOAD' TEXT," + // 7: dateOfUpload
                "'DATE_OF_CREATION' TEXT," + // 8: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT);"); // 9: date_of_modification
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS 'SYNCHRONISATIONS__HISTORY'.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYNCHRONISATIONS__HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Synchronisations_History entity) {
        // The statement is shared between calls, so old values must be cleared before the null
        // checks below leave parameters unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When the id is null, parameter 1 stays NULL and SQLite picks the next _id.
            stmt.bindLong(1, id);
        }

        String syncTransactionId = entity.getSyncTransactionId();
        if (syncTransactionId != null) {
            stmt.bindString(2, syncTransactionId);
        }

        String reportsInfo = entity.getReportsInfo();
        if (reportsInfo != null) {
            // reportsInfo is stored as one TEXT value of whatever length the string has; nothing
            // here parses it.
            stmt.bindString(3, reportsInfo);
        }

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(4, requestId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String syncedDate = entity.getSyncedDate();
        if (syncedDate != null) {
            stmt.bindString(7, syncedDate);
        }

        String dateOfUpload = entity.getDateOfUpload();
        if (dateOfUpload != null) {
            stmt.bindString(8, dateOfUpload);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(9, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            // date_of_modification is the tenth column, ordinal 9, hence parameter 10.
            stmt.bindString(10, date_of_modification);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of this entity's column block and returns null if the column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Synchronisations_History readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field, while an empty string stays an empty string, because
        // only isNull decides.
        Synchronisations_History entity = new Synchronisations_History( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // syncTransactionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reportsInfo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // requestId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // syncedDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dateOfUpload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date_of_creation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // date_of_modification
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Synchronisations_History entity, int offset) {
        // Overwrites every field of the given object, setting a field to null wherever its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncTransactionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportsInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequestId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncedDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDateOfUpload(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate_of_creation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate_of_modification(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Synchronisations_History entity, long rowId) {
        // Keeps the object's id equal to its row, so a later update or delete by key finds that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Synchronisations_History entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao update calls on this table.
        return true;
    }

}
