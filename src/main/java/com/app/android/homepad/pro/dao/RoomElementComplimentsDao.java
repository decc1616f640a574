/*
 * Maps RoomElementCompliments objects to rows of the ROOM_ELEMENT_COMPLIMENTS SQLite table through
 * greenDAO's AbstractDao, keyed by the Long _id column. Each Properties entry fixes a column's
 * ordinal, and the rest of the class depends on it. bindValues writes a field to statement
 * parameter ordinal + 1, and both readEntity overloads read it from cursor column offset +
 * ordinal. createTable declares the columns in that same order, so the two directions line up.
 * Inserts leave the key for SQLite to assign and copy it back through updateKeyAfterInsert, while
 * getListByElementIds filters rows by ELEMENT_ID.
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
 * DAO for table "ROOM_ELEMENT_COMPLIMENTS".
*/
public class RoomElementComplimentsDao extends AbstractDao<RoomElementCompliments, Long> {

    public static final String TABLENAME = "ROOM_ELEMENT_COMPLIMENTS";

    /**
     * Properties of entity RoomElementCompliments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, shown by the true flag, and it maps to the "_id" column
         * rather than an upper-case name. readKey and both readEntity methods read the key from
         * the first column because of this position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ElementId = new Property(1, Integer.class, "elementId", false, "ELEMENT_ID");
        public final static Property Compliment_ref_code = new Property(2, String.class, "compliment_ref_code", false, "COMPLIMENT_REF_CODE");
        public final static Property Compliment_Ext_ref_id = new Property(3, Integer.class, "compliment_Ext_ref_id", false, "COMPLIMENT__EXT_REF_ID");
        /**
         * The property name is "uuid" and the column is UUID, while the entity accessors call it
         * room_element_complement_uuid; queries must use this constant to reach the column.
         */
        public final static Property room_element_complement_uuid = new Property(4, String.class, "uuid", false, "UUID");
        public final static Property parent_room_element_complement_uuid = new Property(5, String.class, "parent_uuid", false, "PARENT_UUID");
    };


    public RoomElementComplimentsDao(DaoConfig config) {
        super(config);
    }
    
    public RoomElementComplimentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY AUTOINCREMENT column makes SQLite assign a new row id whenever
        // the key is inserted as NULL. The column order here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'ROOM_ELEMENT_COMPLIMENTS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ELEMENT_ID' INTEGER," + // 1: elementId
                "'COMPLIMENT_REF_CODE' TEXT," + // 2: compliment_ref_code
                "'COMPLIMENT__EXT_REF_ID' INTEGER," + // 3: compliment_Ext_ref_id
                "'UUID' TEXT," + // 4: room_element_complement_uuid
                "'PARENT_UUID' TEXT);"); // 5: parent_room_element_complement_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROOM_ELEMENT_COMPLIMENTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoomElementCompliments entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL rather than keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and on insert the AUTOINCREMENT key then assigns a
        // fresh id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindLong(2, elementId);
        }
 
        String compliment_ref_code = entity.getCompliment_ref_code();
        if (compliment_ref_code != null) {
            stmt.bindString(3, compliment_ref_code);
        }
 
        Integer compliment_Ext_ref_id = entity.getCompliment_Ext_ref_id();
        if (compliment_Ext_ref_id != null) {
            stmt.bindLong(4, compliment_Ext_ref_id);
        }
 
        String room_element_complement_uuid = entity.getRoom_element_complement_uuid();
        if (room_element_complement_uuid != null) {
            stmt.bindString(5, room_element_complement_uuid);
        }
 
        String parent_room_element_complement_uuid = entity.getParent_room_element_complement_uuid();
        if (parent_room_element_complement_uuid != null) {
            stmt.bindString(6, parent_room_element_complement_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL _id yields null rather than the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoomElementCompliments readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset, turning SQL NULL
        // into Java null for each one. The offset lets the same code read an entity that sits
        // inside a wider joined row.
        RoomElementCompliments entity = new RoomElementCompliments( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // elementId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // compliment_ref_code
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // compliment_Ext_ref_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // room_element_complement_uuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // parent_room_element_complement_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoomElementCompliments entity, int offset) {
        // Refills an existing entity in place, using the same column layout and NULL handling as
        // the constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setElementId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompliment_ref_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompliment_Ext_ref_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRoom_element_complement_uuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParent_room_element_complement_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RoomElementCompliments entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it into the entity lets later updates
        // and deletes find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoomElementCompliments entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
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


    /**
     * Returns rows whose ELEMENT_ID equals any of the given values.
     */
    public List<RoomElementCompliments> getListByElementIds(List<Long> elementIds) {
       // Produces WHERE ELEMENT_ID IN (...) with one bound value per list element. For [3, 7] it
       // returns rows whose ELEMENT_ID is 3 or 7, and rows with a NULL ELEMENT_ID never match.
       return  queryBuilder().where(Properties.ElementId.in(elementIds)).list();

    }
}
