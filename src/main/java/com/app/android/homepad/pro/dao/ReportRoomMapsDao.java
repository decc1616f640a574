/*
 * Maps ReportRoomMaps objects to rows of the REPORT_ROOM_MAPS table through greenDAO's
 * AbstractDao. Every column besides _id is nullable, so bindValues guards each field, and both
 * readEntity methods turn SQL NULL back into null. The Properties ordinals set the column order
 * that createTable, bindValues and the readers share: the bind index is ordinal plus one, and the
 * cursor column is ordinal plus offset. The two query methods select links by report uuid, either
 * for a set of uuids or for a single one.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.Set;

/**
 * DAO for table "REPORT_ROOM_MAPS".
 */
public class ReportRoomMapsDao extends AbstractDao<ReportRoomMaps, Long> {

    /**
     * Must match the literal table name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "REPORT_ROOM_MAPS";

    /**
     * Properties of entity ReportRoomMaps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key and maps to _id; the other five properties are plain nullable
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Linked_report_type = new Property(1, Integer.class, "linked_report_type", false, "LINKED_REPORT_TYPE");
        public final static Property Linked_report_id = new Property(2, Integer.class, "linked_report_id", false, "LINKED_REPORT_ID");
        public final static Property Linked_report_uuid = new Property(3, String.class, "linked_report_uuid", false, "LINKED_REPORT_UUID");
        public final static Property Room_id = new Property(4, Integer.class, "room_id", false, "ROOM_ID");
        public final static Property rooms_room_uuid = new Property(5, String.class, "rooms_room_uuid", false, "ROOMS_ROOM_UUID");
    }


    public ReportRoomMapsDao(DaoConfig config) {
        super(config);
    }

    public ReportRoomMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, which makes the call a no-op on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column besides _id is declared NOT NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'REPORT_ROOM_MAPS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LINKED_REPORT_TYPE' INTEGER," + // 1: linked_report_type
                "'LINKED_REPORT_ID' INTEGER," + // 2: linked_report_id
                "'LINKED_REPORT_UUID' TEXT," + // 3: linked_report_uuid
                "'ROOM_ID' INTEGER," + // 4: room_id
                "'ROOMS_ROOM_UUID' TEXT);"); // 5: rooms_room_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REPORT_ROOM_MAPS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReportRoomMaps entity) {
        // Clearing resets every parameter to NULL. Each bind below is skipped for a null field, so
        // this keeps values from a previous row out of the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns a new _id.
            stmt.bindLong(1, id);
        }

        Integer linked_report_type = entity.getLinked_report_type();
        if (linked_report_type != null) {
            // Integer fields bind as long at ordinal plus one, so linked_report_type (ordinal 1)
            // goes to parameter 2.
            stmt.bindLong(2, linked_report_type);
        }

        Integer linked_report_id = entity.getLinked_report_id();
        if (linked_report_id != null) {
            stmt.bindLong(3, linked_report_id);
        }

        String linked_report_uuid = entity.getLinked_report_uuid();
        if (linked_report_uuid != null) {
            stmt.bindString(4, linked_report_uuid);
        }

        Integer room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindLong(5, room_id);
        }

        String rooms_room_uuid = entity.getRooms_room_uuid();
        if (rooms_room_uuid != null) {
            stmt.bindString(6, rooms_room_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block, returning null if that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ReportRoomMaps readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 room_id is column 4. Every
        // value passes through isNull, so NULL stays null and does not become a number or an empty
        // value.
        ReportRoomMaps entity = new ReportRoomMaps( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // linked_report_type
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // linked_report_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // linked_report_uuid
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // room_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // rooms_room_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReportRoomMaps entity, int offset) {
        // Overwrites all six fields of an existing object in place, including those that are now
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLinked_report_type(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLinked_report_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLinked_report_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoom_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRooms_room_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ReportRoomMaps entity, long rowId) {
        // Copies the inserted row's id into the object so that later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ReportRoomMaps entity) {
        // A null entity gives a null key.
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

    public List<ReportRoomMaps> getListByInspectionUUIDs(Set<String> setOfUUID) {
        QueryBuilder qb = queryBuilder();
        // The IN condition matches any row whose report uuid is in the set, with one bound
        // parameter per element.
        qb = qb.where(Properties.Linked_report_uuid.in(setOfUUID));
        return qb.list();
    }

    public List<ReportRoomMaps> getSelectedList(String report_uuid) {
        QueryBuilder qb = queryBuilder();
        // IN with a single value acts as equality, so this returns the links of just one report
        // uuid.
        qb = qb.where(Properties.Linked_report_uuid.in(report_uuid));
        return qb.list();
    }
}
