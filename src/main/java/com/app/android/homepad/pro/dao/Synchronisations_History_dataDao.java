/*
 * Persists Synchronisations_History_data rows in the SYNCHRONISATIONS__HISTORY_DATA table through
 * greenDAO's AbstractDao. bindValues turns the entity into statement parameters, and readKey and
 * readEntity turn cursor columns back into a key or an object. After an insert,
 * updateKeyAfterInsert stores the generated _id on the entity. Three INTEGER columns are held as
 * Java Integer and three as text, and all of them are nullable.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SYNCHRONISATIONS__HISTORY_DATA".
 */
public class Synchronisations_History_dataDao extends AbstractDao<Synchronisations_History_data, Long> {

    public static final String TABLENAME = "SYNCHRONISATIONS__HISTORY_DATA";

    /**
     * Properties of entity Synchronisations_History_data.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n and bind parameter n + 1. For example, SyncStatus, at ordinal 6,
         * is bound as parameter 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_id = new Property(1, Integer.class, "history_id", false, "HISTORY_ID");
        public final static Property Report_id = new Property(2, Integer.class, "report_id", false, "REPORT_ID");
        public final static Property Report_type = new Property(3, Integer.class, "report_type", false, "REPORT_TYPE");
        public final static Property Report_uuid = new Property(4, String.class, "report_uuid", false, "REPORT_UUID");
        public final static Property Object_uuid = new Property(5, String.class, "object_uuid", false, "OBJECT_UUID");
        public final static Property SyncStatus = new Property(6, String.class, "syncStatus", false, "SYNC_STATUS");
    }

    public Synchronisations_History_dataDao(DaoConfig config) {
        super(config);
    }

    public Synchronisations_History_dataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS; only the latter tolerates
        // an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SYNCHRONISATIONS__HISTORY_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HISTORY_ID' INTEGER," + // 1: history_id
                "'REPORT_ID' INTEGER," + // 2: report_id
                "'REPORT_TYPE' INTEGER," + // 3: report_type
                "'REPORT_UUID' TEXT," + // 4: report_uuid
                "'OBJECT_UUID' TEXT," + // 5: object_uuid
                "'SYNC_STATUS' TEXT);"); // 6: syncStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table together with all its rows. With ifExists false, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYNCHRONISATIONS__HISTORY_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Synchronisations_History_data entity) {
        // Resets all seven parameters to NULL so that fields skipped below do not keep values from
        // an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer history_id = entity.getHistory_id();
        if (history_id != null) {
            // The Integer is widened to long for bindLong. Reading uses getInt, which returns the
            // same value for any int stored here.
            stmt.bindLong(2, history_id);
        }

        Integer report_id = entity.getReport_id();
        if (report_id != null) {
            stmt.bindLong(3, report_id);
        }

        Integer report_type = entity.getReport_type();
        if (report_type != null) {
            stmt.bindLong(4, report_type);
        }

        String report_uuid = entity.getReport_uuid();
        if (report_uuid != null) {
            stmt.bindString(5, report_uuid);
        }

        String object_uuid = entity.getObject_uuid();
        if (object_uuid != null) {
            stmt.bindString(6, object_uuid);
        }

        String syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindString(7, syncStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from the middle of a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Synchronisations_History_data readEntity(Cursor cursor, int offset) {
        // Each INTEGER column is read through getInt and boxed, and a NULL column stays null
        // instead of becoming 0.
        Synchronisations_History_data entity = new Synchronisations_History_data( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // history_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // report_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // report_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // report_uuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // object_uuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // syncStatus
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Synchronisations_History_data entity, int offset) {
        // Updates the passed object in place, using the same offsets as the constructor-based
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setReport_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReport_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setReport_uuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setObject_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Synchronisations_History_data entity, long rowId) {
        // Copies the insert's row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Synchronisations_History_data entity) {
        // An entity that was never inserted has a null id and so a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through the DAO.
        return true;
    }

}
