/*
 * Maps RoomElementDefects objects to rows of the ROOM_ELEMENT_DEFECTS SQLite table through
 * greenDAO's AbstractDao, with the Long _id column as the key. Each of the eighteen Properties
 * entries carries a column ordinal, and the class is built around it. bindValues writes a field to
 * statement parameter ordinal + 1, the readEntity overloads read it from cursor column offset +
 * ordinal, and createTable declares the columns in that same order. An insert with a null id
 * leaves _id for SQLite to assign, and updateKeyAfterInsert then copies the new row id into the
 * entity. getListByElementIds adds a query filtered by ELEMENT_ID.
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
 * DAO for table "ROOM_ELEMENT_DEFECTS".
 */
public class RoomElementDefectsDao extends AbstractDao<RoomElementDefects, Long> {

    public static final String TABLENAME = "ROOM_ELEMENT_DEFECTS";

    /**
     * Properties of entity RoomElementDefects.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, shown by the true flag, and it maps to "_id". readKey and
         * both readEntity methods read the key from the first column because of this position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Element_id = new Property(1, Integer.class, "element_id", false, "ELEMENT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Defect_charge_type = new Property(4, String.class, "defect_charge_type", false, "DEFECT_CHARGE_TYPE");
        public final static Property Defect_image1 = new Property(5, String.class, "defect_image1", false, "DEFECT_IMAGE1");
        public final static Property Defect_image1_comment = new Property(6, String.class, "defect_image1_comment", false, "DEFECT_IMAGE1_COMMENT");
        public final static Property Defect_image2 = new Property(7, String.class, "defect_image2", false, "DEFECT_IMAGE2");
        public final static Property Defect_image2_comment = new Property(8, String.class, "defect_image2_comment", false, "DEFECT_IMAGE2_COMMENT");
        public final static Property Defect_image3 = new Property(9, String.class, "defect_image3", false, "DEFECT_IMAGE3");
        public final static Property Defect_image3_comment = new Property(10, String.class, "defect_image3_comment", false, "DEFECT_IMAGE3_COMMENT");
        public final static Property Date_of_creation = new Property(11, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(12, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property External_defecttype_ref_id = new Property(13, Integer.class, "external_defecttype_ref_id", false, "EXTERNAL_DEFECTTYPE_REF_ID");
        /**
         * The entity keeps charge as a primitive int, so the value read from the entity is never
         * null.
         */
        public final static Property Charge = new Property(14, Integer.class, "charge", false, "CHARGE");
        /**
         * The property name is "uuid" and the column is UUID, while the entity accessors use
         * room_element_defect_uuid; queries must use this constant to reach the column.
         */
        public final static Property room_element_defect_uuid = new Property(15, String.class, "uuid", false, "UUID");
        public final static Property parent_room_element_defect_uuid = new Property(16, String.class, "parent_uuid", false, "PARENT_UUID");
        /**
         * This is the last ordinal, 17. A new column would take ordinal 18 and bind parameter 19,
         * and it would need matching changes in createTable, bindValues and both readEntity
         * methods.
         */
        public final static Property defects_track_info = new Property(17, String.class, "defects_track_info", false, "DEFECTS_TRACK_INFO");
    }



    public RoomElementDefectsDao(DaoConfig config) {
        super(config);
    }

    public RoomElementDefectsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals. AUTOINCREMENT makes SQLite
        // assign a new _id whenever the key is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ROOM_ELEMENT_DEFECTS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ELEMENT_ID' INTEGER," + // 1: element_id
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'DEFECT_CHARGE_TYPE' TEXT," + // 4: defect_charge_type
                "'DEFECT_IMAGE1' TEXT," + // 5: defect_image1
                "'DEFECT_IMAGE1_COMMENT' TEXT," + // 6: defect_image1_comment
                "'DEFECT_IMAGE2' TEXT," + // 7: defect_image2
                "'DEFECT_IMAGE2_COMMENT' TEXT," + // 8: defect_image2_comment
                "'DEFECT_IMAGE3' TEXT," + // 9: defect_image3
                "'DEFECT_IMAGE3_COMMENT' TEXT," + // 10: defect_image3_comment
                "'DATE_OF_CREATION' TEXT," + // 11: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 12: date_of_modification
                "'EXTERNAL_DEFECTTYPE_REF_ID' INTEGER," + // 13: external_defecttype_ref_id
                "'CHARGE' INTEGER," + // 14: charge
                "'UUID' TEXT," + // 15: room_element_defect_uuid
                "'PARENT_UUID' TEXT," + // 16: parent_room_element_defect_uuid
        "'DEFECTS_TRACK_INFO' TEXT);"); // 17: defects_track_info
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROOM_ELEMENT_DEFECTS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoomElementDefects entity) {
        // Clearing first resets all 18 parameters to NULL. A null field skipped below is then
        // stored as NULL rather than keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the key through
        // AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer element_id = entity.getElement_id();
        // The Integer is widened to long for bindLong, and SQLite stores it in the INTEGER column.
        if (element_id != null) {
            stmt.bindLong(2, element_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String defect_charge_type = entity.getDefect_charge_type();
        if (defect_charge_type != null) {
            stmt.bindString(5, defect_charge_type);
        }

        // The three image slots and their comments take parameters 6 to 11 in pairs, each image
        // directly before its comment, matching the column order.
        String defect_image1 = entity.getDefect_image1();
        if (defect_image1 != null) {
            stmt.bindString(6, defect_image1);
        }

        String defect_image1_comment = entity.getDefect_image1_comment();
        if (defect_image1_comment != null) {
            stmt.bindString(7, defect_image1_comment);
        }

        String defect_image2 = entity.getDefect_image2();
        if (defect_image2 != null) {
            stmt.bindString(8, defect_image2);
        }

        String defect_image2_comment = entity.getDefect_image2_comment();
        if (defect_image2_comment != null) {
            stmt.bindString(9, defect_image2_comment);
        }

        String defect_image3 = entity.getDefect_image3();
        if (defect_image3 != null) {
            stmt.bindString(10, defect_image3);
        }

        String defect_image3_comment = entity.getDefect_image3_comment();
        if (defect_image3_comment != null) {
            stmt.bindString(11, defect_image3_comment);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(12, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(13, date_of_modification);
        }

        Integer external_defecttype_ref_id = entity.getExternal_defecttype_ref_id();
        if (external_defecttype_ref_id != null) {
            // The Integer is widened to long in the same way as element_id above.
            stmt.bindLong(14, external_defecttype_ref_id);
        }
        // getCharge returns a primitive int, so the boxed value is never null and CHARGE is always
        // bound. An entity whose charge was never set stores 0.
        Integer charge = entity.getCharge();
        if (charge != null) {
            stmt.bindLong(15, charge);
        }

        String room_element_defect_uuid = entity.getRoom_element_defect_uuid();
        if (room_element_defect_uuid != null) {
            // The entity's room_element_defect_uuid is written to the UUID column, parameter 16.
            stmt.bindString(16, room_element_defect_uuid);
        }

        String parent_room_element_defect_uuid = entity.getParent_room_element_defect_uuid();
        if (parent_room_element_defect_uuid != null) {
            stmt.bindString(17, parent_room_element_defect_uuid);
        }
        String defects_track_info = entity.getDefects_track_info();
        if (defects_track_info != null) {
            // Parameter 18 is the last one and matches the eighteenth column, DEFECTS_TRACK_INFO.
            stmt.bindString(18, defects_track_info);
        }

    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL _id yields null rather than the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RoomElementDefects readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eighteen consecutive columns starting at offset, passing each
        // value to the constructor in column order. Each SQL NULL becomes Java null. The offset
        // lets the same code read an entity that sits inside a wider joined row.
        RoomElementDefects entity = new RoomElementDefects( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // element_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // defect_charge_type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // defect_image1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // defect_image1_comment
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // defect_image2
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // defect_image2_comment
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // defect_image3
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // defect_image3_comment
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date_of_creation
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date_of_modification
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // external_defecttype_ref_id
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // charge
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // room_element_defect_uuid
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // parent_room_element_defect_uuid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // defects_track_info
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RoomElementDefects entity, int offset) {
        // Refills an existing object in place, overwriting every persisted field with the row's
        // values. parentIndex and the section title are not stored, so they keep whatever the
        // object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setElement_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefect_charge_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDefect_image1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefect_image1_comment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefect_image2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefect_image2_comment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDefect_image3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDefect_image3_comment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate_of_creation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate_of_modification(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExternal_defecttype_ref_id(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCharge(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRoom_element_defect_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParent_room_element_defect_uuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDefects_track_info(cursor.isNull(offset + 17) ?null:cursor.getString(offset+17));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(RoomElementDefects entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it lets later updates and deletes on
        // this object find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RoomElementDefects entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns defects whose ELEMENT_ID equals any of the given values.
     */
    public List<RoomElementDefects> getListByElementIds(List<Long> elementIds) {
        // Produces WHERE ELEMENT_ID IN (...) with one bound value per list element. For [3, 7] it
        // returns every defect whose ELEMENT_ID is 3 or 7, and rows with a NULL ELEMENT_ID never
        // match.
        return queryBuilder().where(Properties.Element_id.in(elementIds)).list();
    }
}
