/*
 * Maps RoomFurniture beans to the ROOM_FURNITURE SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable handle the schema, and bindValues turns a bean into the fifteen insert
 * and update parameters. readEntity and readKey rebuild beans from cursor rows, and
 * updateKeyAfterInsert stores the generated key. The Properties ordinals are the shared contract:
 * ordinal n is cursor column offset + n and statement parameter n + 1. A column that is added or
 * moved must therefore change Properties, createTable, bindValues and both readEntity forms
 * together. getListByRoomIds is the one query beyond the base class.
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
 * DAO for table "ROOM_FURNITURE".
 */
public class RoomFurnitureDao extends AbstractDao<RoomFurniture, Long> {

    /**
     * Matches the table name written literally in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "ROOM_FURNITURE";

    /**
     * Properties of entity RoomFurniture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 follow the order of the columns in createTable; Id is the only primary
         * key, which makes the DAO's key type Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Room_id = new Property(1, Long.class, "room_id", false, "ROOM_ID");
        public final static Property Type_ref_code = new Property(2, String.class, "type_ref_code", false, "TYPE_REF_CODE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property External_furnituretype_ref_id = new Property(4, Integer.class, "external_furnituretype_ref_id", false, "EXTERNAL_FURNITURETYPE_REF_ID");
        public final static Property Image1 = new Property(5, String.class, "image1", false, "IMAGE1");
        public final static Property Image1_comment = new Property(6, String.class, "image1_comment", false, "IMAGE1_COMMENT");
        public final static Property Image2 = new Property(7, String.class, "image2", false, "IMAGE2");
        public final static Property Image2_comment = new Property(8, String.class, "image2_comment", false, "IMAGE2_COMMENT");
        public final static Property Image3 = new Property(9, String.class, "image3", false, "IMAGE3");
        public final static Property Image3_comment = new Property(10, String.class, "image3_comment", false, "IMAGE3_COMMENT");
        public final static Property Date_of_creation = new Property(11, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(12, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        /**
         * The field room_furniture_uuid maps to column UUID, and parent_room_furniture_uuid below
         * maps to PARENT_UUID. Query through these Property constants, since the field names are
         * not the column names.
         */
        public final static Property Room_furniture_uuid = new Property(13, String.class, "room_furniture_uuid", false, "UUID");
        public final static Property Parent_room_furniture_uuid = new Property(14, String.class, "parent_room_furniture_uuid", false, "PARENT_UUID");
    }

    public RoomFurnitureDao(DaoConfig config) {
        super(config);
    }

    public RoomFurnitureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table and leaves its
        // columns as they are, even if they differ from this layout.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'ROOM_FURNITURE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ROOM_ID' INTEGER," + // 1: room_id
                "'TYPE_REF_CODE' TEXT," + // 2: type_ref_code
                "'DESCRIPTION' TEXT," + // 3: description
                "'EXTERNAL_FURNITURETYPE_REF_ID' INTEGER," + // 4: external_furnituretype_ref_id
                "'IMAGE1' TEXT," + // 5: image1
                "'IMAGE1_COMMENT' TEXT," + // 6: image1_comment
                "'IMAGE2' TEXT," + // 7: image2
                "'IMAGE2_COMMENT' TEXT," + // 8: image2_comment
                "'IMAGE3' TEXT," + // 9: image3
                "'IMAGE3_COMMENT' TEXT," + // 10: image3_comment
                "'DATE_OF_CREATION' TEXT," + // 11: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 12: date_of_modification
                "'UUID' TEXT," + // 13: room_furniture_uuid
                "'PARENT_UUID' TEXT);"); // 14: parent_room_furniture_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROOM_FURNITURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoomFurniture entity) {
        // The statement is reused between entities. Clearing it first makes each null field below,
        // which is skipped rather than bound, go in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new _id.
            stmt.bindLong(1, id);
        }

        Long room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindLong(2, room_id);
        }

        String type_ref_code = entity.getType_ref_code();
        if (type_ref_code != null) {
            stmt.bindString(3, type_ref_code);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        Integer external_furnituretype_ref_id = entity.getExternal_furnituretype_ref_id();
        if (external_furnituretype_ref_id != null) {
            // The value is unboxed and widened to long, since SQLiteStatement binds integers only
            // as long.
            stmt.bindLong(5, external_furnituretype_ref_id);
        }

        String image1 = entity.getImage1();
        if (image1 != null) {
            // Each parameter index is the property ordinal plus one: image1 (ordinal 5) is
            // parameter 6, and image3_comment (ordinal 10) is parameter 11.
            stmt.bindString(6, image1);
        }

        String image1_comment = entity.getImage1_comment();
        if (image1_comment != null) {
            stmt.bindString(7, image1_comment);
        }

        String image2 = entity.getImage2();
        if (image2 != null) {
            stmt.bindString(8, image2);
        }

        String image2_comment = entity.getImage2_comment();
        if (image2_comment != null) {
            stmt.bindString(9, image2_comment);
        }

        String image3 = entity.getImage3();
        if (image3 != null) {
            stmt.bindString(10, image3);
        }

        String image3_comment = entity.getImage3_comment();
        if (image3_comment != null) {
            stmt.bindString(11, image3_comment);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(12, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(13, date_of_modification);
        }

        String room_furniture_uuid = entity.getRoom_furniture_uuid();
        if (room_furniture_uuid != null) {
            // The uuid goes to parameter 14, column UUID, which matches ordinal 13 of
            // Properties.Room_furniture_uuid.
            stmt.bindString(14, room_furniture_uuid);
        }

        String parent_room_furniture_uuid = entity.getParent_room_furniture_uuid();
        if (parent_room_furniture_uuid != null) {
            stmt.bindString(15, parent_room_furniture_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RoomFurniture readEntity(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal, where offset is the index of this entity's first
        // column in the cursor; with offset 7, description comes from column 10. Each isNull check
        // keeps NULL as null instead of 0 for the numeric columns.
        RoomFurniture entity = new RoomFurniture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // room_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_ref_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // external_furnituretype_ref_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image1_comment
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image2_comment
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // image3
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image3_comment
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date_of_creation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date_of_modification
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // room_furniture_uuid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // parent_room_furniture_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoomFurniture entity, int offset) {
        // Overwrites every persisted field of an existing bean, nulls included. sectionTitle is
        // not touched, so a title set earlier survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoom_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType_ref_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExternal_furnituretype_ref_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setImage1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage1_comment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage2_comment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImage3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage3_comment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate_of_creation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate_of_modification(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRoom_furniture_uuid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParent_room_furniture_uuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RoomFurniture entity, long rowId) {
        // Copies the id SQLite assigned to the inserted row into the bean, so later update or
        // delete calls on that same object address that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RoomFurniture entity) {
        // A null entity gives a null key instead of a NullPointerException.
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

    /** The furniture of any of the given rooms. */
    public List<RoomFurniture> getListByRoomIds(List<Long> roomIds) {
        // Builds WHERE ROOM_ID IN (...) over the given ids and loads every matching row. Duplicate
        // ids in the list do not duplicate rows, and nothing here sets an order for the results.
        return queryBuilder().where(Properties.Room_id.in(roomIds)).list();
    }

}
