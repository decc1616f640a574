/*
 * Maps PI_flat_diagnostics beans to the PI_FLAT_DIAGNOSTICS SQLite table through greenDAO's
 * AbstractDao. The static createTable and dropTable manage the schema. AbstractDao calls
 * bindValues to turn a bean into statement parameters on insert and update, readEntity and readKey
 * to turn cursor rows back into beans, and updateKeyAfterInsert to store the new row id. The
 * Properties ordinals tie these methods together: ordinal n is cursor column offset + n and
 * statement parameter n + 1.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "PI_FLAT_DIAGNOSTICS".
 */
public class PI_flat_diagnosticsDao extends AbstractDao<PI_flat_diagnostics, Long> {

    public static final String TABLENAME = "PI_FLAT_DIAGNOSTICS";

    /**
     * Properties of entity PI_flat_diagnostics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only key, which is why the DAO's key type is Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Handover_id = new Property(1, Long.class, "handover_id", false, "HANDOVER_ID");
        public final static Property Item_name = new Property(2, String.class, "item_name", false, "ITEM_NAME");
        public final static Property Item_remarks = new Property(3, String.class, "item_remarks", false, "ITEM_REMARKS");
        public final static Property External_category_ref_id = new Property(4, Integer.class, "external_category_ref_id", false, "EXTERNAL_CATEGORY_REF_ID");
        public final static Property Fd_uuid = new Property(5, String.class, "fd_uuid", false, "FD_UUID");
        public final static Property Parent_fd_uuid = new Property(6, String.class, "parent_fd_uuid", false, "PARENT_FD_UUID");
    }

    public PI_flat_diagnosticsDao(DaoConfig config) {
        super(config);
    }

    public PI_flat_diagnosticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so a key once handed
        // out is not given to a later row.
        db.execSQL("CREATE TABLE " + constraint + "'PI_FLAT_DIAGNOSTICS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HANDOVER_ID' INTEGER," + // 1: handover_id
                "'ITEM_NAME' TEXT," + // 2: item_name
                "'ITEM_REMARKS' TEXT," + // 3: item_remarks
                "'EXTERNAL_CATEGORY_REF_ID' INTEGER," + // 4: external_category_ref_id
                "'FD_UUID' TEXT," + // 5: fd_uuid
                "'PARENT_FD_UUID' TEXT);"); // 6: parent_fd_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_FLAT_DIAGNOSTICS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PI_flat_diagnostics entity) {
        // The compiled statement is reused across entities, so its bindings are cleared first.
        // Otherwise a null field, which is skipped below, would keep the value bound for the
        // previous entity instead of going in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter index is the property ordinal plus one: id (ordinal 0) is parameter 1, and
            // parent_fd_uuid (ordinal 6) is parameter 7.
            stmt.bindLong(1, id);
        }

        Long handover_id = entity.getHandover_id();
        if (handover_id != null) {
            stmt.bindLong(2, handover_id);
        }

        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(3, item_name);
        }

        String item_remarks = entity.getItem_remarks();
        if (item_remarks != null) {
            stmt.bindString(4, item_remarks);
        }

        Integer external_category_ref_id = entity.getExternal_category_ref_id();
        if (external_category_ref_id != null) {
            // The Integer is unboxed and widened to long, because SQLiteStatement binds integers
            // only as long.
            stmt.bindLong(5, external_category_ref_id);
        }

        String fd_uuid = entity.getFd_uuid();
        if (fd_uuid != null) {
            stmt.bindString(6, fd_uuid);
        }

        String parent_fd_uuid = entity.getParent_fd_uuid();
        if (parent_fd_uuid != null) {
            stmt.bindString(7, parent_fd_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PI_flat_diagnostics readEntity(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal, checking isNull first so that NULL stays null
        // instead of becoming 0 for the numeric columns; with offset 0, item_remarks comes from
        // column 3.
        PI_flat_diagnostics entity = new PI_flat_diagnostics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // handover_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // item_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // item_remarks
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // external_category_ref_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fd_uuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // parent_fd_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PI_flat_diagnostics entity, int offset) {
        // Uses the same column mapping as the constructor form, but overwrites an existing bean in
        // place, setting fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHandover_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItem_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItem_remarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExternal_category_ref_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFd_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParent_fd_uuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PI_flat_diagnostics entity, long rowId) {
        // rowId is the id SQLite assigned on insert. It is stored on the bean so that a later
        // update or delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PI_flat_diagnostics entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<PI_flat_diagnostics> getListByHandoverIds(Long handover_id) {
        // Matches rows whose HANDOVER_ID equals the given value and returns them as a fully loaded
        // list.
        return queryBuilder().where(Properties.Handover_id.eq(handover_id)).list();
    }

    public List<PI_flat_diagnostics> getListByHandoverIds(List<Long> handover_ids) {
        // Matches rows whose HANDOVER_ID is any of the given ids through an SQL IN clause;
        // duplicate ids in the list do not duplicate rows in the result.
        return queryBuilder().where(Properties.Handover_id.in(handover_ids)).list();
    }

}
