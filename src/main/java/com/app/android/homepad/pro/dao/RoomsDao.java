/*
 * Maps Rooms objects to rows of the ROOMS SQLite table through greenDAO's AbstractDao. bindValues
 * writes an entity's fields into an insert or update statement in column order. readKey and the
 * two readEntity methods turn cursor columns back into a key or an entity, and
 * updateKeyAfterInsert copies the new row id back into the object. For each field, the Properties
 * ordinal, the CREATE TABLE column position, the bind parameter (ordinal + 1) and the cursor
 * column (offset + ordinal) must agree, so a new column has to be added at the same position in
 * every place. getListByRooms adds a lookup by primary key.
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
 * DAO for table "ROOMS". Rooms are keyed by _id, which PIROOMS.ROOM_ID and
 * REPORT_ROOM_MAPS.ROOM_ID point to.
 */
public class RoomsDao extends AbstractDao<Rooms, Long> {

    public static final String TABLENAME = "ROOMS";

    /**
     * Properties of entity Rooms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Ref_code = new Property(2, String.class, "ref_code", false, "REF_CODE");
        public final static Property External_ref_id = new Property(3, Integer.class, "external_ref_id", false, "EXTERNAL_REF_ID");
        public final static Property MRoomDefectCount = new Property(4, int.class, "mRoomDefectCount", false, "M_ROOM_DEFECT_COUNT");
        /**
         * The property is named rooms_uuid but its column is ROOM_UUID, and parent_rooms_uuid maps
         * to PARENT_ROOM_UUID, so raw SQL must use the column names, not the property names.
         */
        public final static Property Rooms_uuid = new Property(5, String.class, "rooms_uuid", false, "ROOM_UUID");
        public final static Property Parent_rooms_uuid = new Property(6, String.class, "parent_rooms_uuid", false, "PARENT_ROOM_UUID");
    }

    public RoomsDao(DaoConfig config) {
        super(config);
    }

    public RoomsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'ROOMS' (...), so a
        // second call on an existing database does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ROOMS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'REF_CODE' TEXT," + // 2: ref_code
                "'EXTERNAL_REF_ID' INTEGER," + // 3: external_ref_id
                "'M_ROOM_DEFECT_COUNT' INTEGER NOT NULL," + // 4: mRoomDefectCount
                "'ROOM_UUID' TEXT," + // 5: rooms_uuid
                "'PARENT_ROOM_UUID' TEXT);"); // 6: parent_rooms_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROOMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Rooms entity) {
        // The compiled statement is reused between entities, so bindings are cleared first. A
        // parameter skipped below for a null field is then NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT assigns a fresh _id on
            // insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String ref_code = entity.getRef_code();
        if (ref_code != null) {
            stmt.bindString(3, ref_code);
        }

        Integer external_ref_id = entity.getExternal_ref_id();
        if (external_ref_id != null) {
            stmt.bindLong(4, external_ref_id);
        }
        // mRoomDefectCount is a primitive int and its column is NOT NULL, so it is bound without a
        // null check, as parameter 5 for ordinal 4.
        stmt.bindLong(5, entity.getmRoomDefectCount());

        String rooms_uuid = entity.getRooms_uuid();
        if (rooms_uuid != null) {
            stmt.bindString(6, rooms_uuid);
        }

        String parent_rooms_uuid = entity.getParent_rooms_uuid();
        if (parent_rooms_uuid != null) {
            stmt.bindString(7, parent_rooms_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. The offset is non-zero
        // when these columns follow another entity's columns in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Rooms readEntity(Cursor cursor, int offset) {
        // Arguments follow the Rooms constructor order, which equals column order. For example,
        // with offset 2, name comes from cursor column 3 and mRoomDefectCount from column 6.
        Rooms entity = new Rooms( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ref_code
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // external_ref_id
            cursor.getInt(offset + 4), // mRoomDefectCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rooms_uuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // parent_rooms_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Rooms entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor call
        // above, so a held instance can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRef_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExternal_ref_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setmRoomDefectCount(cursor.getInt(offset + 4));
        entity.setRooms_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParent_rooms_uuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Rooms entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row, which for an INTEGER PRIMARY KEY column
        // is the _id value itself.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Rooms entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for Rooms, using bindValues plus
        // the key.
        return true;
    }

    /** The room with this id, as a list (empty when there is none). */
    public List<Rooms> getListByRooms(Long id) {
        // _id is the primary key, so the list holds at most one room. The id is passed to the
        // query builder as a parameter rather than spliced into the SQL.
        return queryBuilder().where(Properties.Id.eq(id)).list();
    }

}
