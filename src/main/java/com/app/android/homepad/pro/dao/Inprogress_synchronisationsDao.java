/*
 * Maps Inprogress_synchronisations objects to the INPROGRESS_SYNCHRONISATIONS SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into an insert or update statement, and readKey plus the
 * two readEntity methods rebuild values from a cursor row. The column order in the CREATE
 * statement, the ordinals in Properties, the bind positions (ordinal plus one) and the cursor
 * offsets (offset plus ordinal) must stay aligned, so adding or moving a column means changing all
 * four together. The getRequestedIds overloads build QueryBuilder queries filtered on SYNC_STATUS
 * and, in one case, also on UNIQUE_REQUEST_ID.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

public class Inprogress_synchronisationsDao extends AbstractDao<Inprogress_synchronisations, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "INPROGRESS_SYNCHRONISATIONS";

    /**
     * Properties of entity Inprogress_synchronisations.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag (fourth argument true), and it maps to the _id column;
         * the first argument is the ordinal that fixes the bind position and cursor offset of each
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique_request_id = new Property(1, String.class, "unique_request_id", false, "UNIQUE_REQUEST_ID");
        public final static Property Report_ids = new Property(2, String.class, "report_ids", false, "REPORT_IDS");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(4, String.class, "user_name", false, "USER_NAME");
        public final static Property Json_path = new Property(5, String.class, "json_path", false, "JSON_PATH");
        /**
         * Apart from the Long key, this is the only numeric property; it is stored as SQLite
         * INTEGER, bound with bindLong and read back with getInt.
         */
        public final static Property Amount_of_data_sent = new Property(6, Integer.class, "amount_of_data_sent", false, "AMOUNT_OF_DATA_SENT");
        public final static Property Sync_status = new Property(7, String.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Date_of_creation = new Property(8, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(9, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
    }


    public Inprogress_synchronisationsDao(DaoConfig config) {
        super(config);
    }

    public Inprogress_synchronisationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op when the table already exists, so
        // repeated calls do not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out increasing row ids that are not reused after
        // deletes; every other column is nullable and has no default.
        db.execSQL("CREATE TABLE " + constraint + "'INPROGRESS_SYNCHRONISATIONS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UNIQUE_REQUEST_ID' TEXT," + // 1: unique_request_id
                "'REPORT_IDS' TEXT," + // 2: report_ids
                "'USER_ID' TEXT," + // 3: user_id
                "'USER_NAME' TEXT," + // 4: user_name
                "'JSON_PATH' TEXT," + // 5: json_path
                "'AMOUNT_OF_DATA_SENT' INTEGER," + // 6: amount_of_data_sent
                "'SYNC_STATUS' TEXT," + // 7: sync_status
                "'DATE_OF_CREATION' TEXT," + // 8: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT);"); // 9: date_of_modification
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INPROGRESS_SYNCHRONISATIONS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Inprogress_synchronisations entity) {
        // A compiled statement may be reused, and null fields below are skipped rather than bound,
        // so without this clear a value left from the previous entity would be written into that
        // slot again.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite generates the key on insert;
        // updateKeyAfterInsert then copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique_request_id = entity.getUnique_request_id();
        if (unique_request_id != null) {
            stmt.bindString(2, unique_request_id);
        }

        String report_ids = entity.getReport_ids();
        if (report_ids != null) {
            stmt.bindString(3, report_ids);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }

        String json_path = entity.getJson_path();
        if (json_path != null) {
            stmt.bindString(6, json_path);
        }

        Integer amount_of_data_sent = entity.getAmount_of_data_sent();
        if (amount_of_data_sent != null) {
            // The Integer is widened to long for binding; SQLite stores both in the same INTEGER
            // column.
            stmt.bindLong(7, amount_of_data_sent);
        }

        String sync_status = entity.getSync_status();
        if (sync_status != null) {
            stmt.bindString(8, sync_status);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(9, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(10, date_of_modification);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this table's columns start anywhere in the cursor row; with offset 3 the id
        // is read from column 3 and date_of_modification from column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Inprogress_synchronisations readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, because getLong and getInt cannot signal
        // NULL, and a missing id or amount would otherwise come back as a number instead of null.
        Inprogress_synchronisations entity = new Inprogress_synchronisations( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique_request_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // report_ids
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // json_path
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // amount_of_data_sent
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sync_status
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date_of_creation
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // date_of_modification
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Inprogress_synchronisations entity, int offset) {
        // Overwrites each field of an existing entity, nulls included, so no value from its
        // previous state survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique_request_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReport_ids(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJson_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmount_of_data_sent(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSync_status(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate_of_creation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate_of_modification(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Inprogress_synchronisations entity, long rowId) {
        // rowId is the id SQLite reported for the insert; with an INTEGER PRIMARY KEY it equals
        // _id, so storing it makes the object match its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Inprogress_synchronisations entity) {
        // A null entity yields null instead of an exception, and an entity that was never inserted
        // yields its unset null id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @param IdList List of Sync_status values
     * @return List
     */
    public List<Inprogress_synchronisations> getRequestedIds(List<String> IdList) {
        // Returns every row whose SYNC_STATUS equals any string in the list; the values are
        // compared with Sync_status, not with an id column.
        return queryBuilder()
                .where(Properties.Sync_status.in(IdList))
                .list();
    }

    /**
     * @param StatusName String for comparison
     * @return List
     */
    public List<Inprogress_synchronisations> getRequestedIds(String StatusName) {
        // Matches SYNC_STATUS exactly, using SQLite's default case-sensitive text comparison.
        return queryBuilder()
                .where(Properties.Sync_status.eq(StatusName))
                .list();
    }


    /**
     * @param StatusName Sync_status
     * @param IdList Unique_request_id
     * @return List
     */
    public List<Inprogress_synchronisations> getRequestedIds(String StatusName,String IdList) {
        // Conditions passed together to where are joined with AND, so a row must have both this
        // status and this exact UNIQUE_REQUEST_ID; when nothing matches, the result is an empty
        // list.
        return queryBuilder()
                .where(Properties.Sync_status.eq(StatusName),Properties.Unique_request_id.eq(IdList))
                .list();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after an
        // insert through updateKeyAfterInsert.
        return true;
    }


}
