/*
 * Maps FI_categories entities to rows of the FI_CATEGORIES SQLite table through greenDAO's
 * AbstractDao, keyed by the Long "_id" column. createTable and dropTable manage the schema.
 * bindValues copies an entity's nine fields into a prepared statement, and the two readEntity
 * methods copy a cursor row into a new or an existing entity. Properties, the CREATE TABLE text,
 * the bind indices and the cursor offsets share one column order and must change together.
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
 * DAO for table "FI_CATEGORIES".
 */
public class FI_categoriesDao extends AbstractDao<FI_categories, Long> {

    public static final String TABLENAME = "FI_CATEGORIES";

    /**
     * Properties of entity FI_categories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the column's position, so Id at 0 is read at offset + 0 and bound at
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Room_id = new Property(1, Integer.class, "room_id", false, "ROOM_ID");
        public final static Property Ref_code = new Property(2, String.class, "ref_code", false, "REF_CODE");
        public final static Property Date_of_creation = new Property(3, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(4, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property External_category_ref_id = new Property(5, Integer.class, "external_category_ref_id", false, "EXTERNAL_CATEGORY_REF_ID");
        public final static Property Raw_data_size = new Property(6, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property category_uuid = new Property(7, String.class, "category_uuid", false, "CATEGORY_UUID");
        public final static Property parent_category_uuid = new Property(8, String.class, "parent_category_uuid", false, "PARENT_CATEGORY_UUID");
    }


    public FI_categoriesDao(DaoConfig config) {
        super(config);
    }

    public FI_categoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign the key when "_id" is NULL and keeps it from reusing
        // keys of deleted rows; the column order here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'FI_CATEGORIES' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ROOM_ID' INTEGER," + // 1: room_id
                "'REF_CODE' TEXT," + // 2: ref_code
                "'DATE_OF_CREATION' TEXT," + // 3: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 4: date_of_modification
                "'EXTERNAL_CATEGORY_REF_ID' INTEGER," + // 5: external_category_ref_id
                "'RAW_DATA_SIZE' TEXT," + // 6: raw_data_size
                "'CATEGORY_UUID' TEXT," + // 7: category_uuid
                "'PARENT_CATEGORY_UUID' TEXT);"); // 8: parent_category_uuid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes every stored category; without ifExists a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FI_CATEGORIES'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FI_categories entity) {
        // Parameters are 1-based, one above each Property ordinal. clearBindings first resets all
        // of them to NULL, so a field skipped below because it is null is stored as NULL and not
        // as a value left from an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite generates the key; a set id is stored
            // as given.
            stmt.bindLong(1, id);
        }

        Integer room_id = entity.getRoom_id();
        if (room_id != null) {
            // The Integer is unboxed and widened to long, the only integer type SQLiteStatement
            // binds.
            stmt.bindLong(2, room_id);
        }

        String ref_code = entity.getRef_code();
        if (ref_code != null) {
            stmt.bindString(3, ref_code);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(4, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(5, date_of_modification);
        }

        Integer external_category_ref_id = entity.getExternal_category_ref_id();
        if (external_category_ref_id != null) {
            stmt.bindLong(6, external_category_ref_id);
        }

        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(7, raw_data_size);
        }

        String category_uuid = entity.getCategory_uuid();
        if (category_uuid != null) {
            stmt.bindString(8, category_uuid);
        }

        String parent_category_uuid = entity.getParent_category_uuid();
        if (parent_category_uuid != null) {
            stmt.bindString(9, parent_category_uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL key comes back as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FI_categories readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which matches ordinals 0 to 8; the isNull checks
        // keep NULL columns null instead of reading them as numbers.
        FI_categories entity = new FI_categories( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // room_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ref_code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date_of_creation
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date_of_modification
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // external_category_ref_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // raw_data_size
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_uuid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // parent_category_uuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FI_categories entity, int offset) {
        // Overwrites every field of an existing entity, setting null for NULL columns, so no
        // earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoom_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRef_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate_of_creation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate_of_modification(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExternal_category_ref_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRaw_data_size(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_uuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParent_category_uuid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(FI_categories entity, long rowId) {
        // greenDAO passes the new row id after an insert; storing it lets getKey find the row for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FI_categories entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** All categories belonging to the given room. */
    public List<FI_categories> getListByRoomid(Long room_id) {
        // Runs WHERE ROOM_ID = ? with room_id and returns all matching rows in one list.
        return queryBuilder().where(Properties.Room_id.eq(room_id)).list();
    }

    /** All categories belonging to any of the given rooms. */
    public List<FI_categories> getListByRoomids(List<Long> room_id) {
        // Runs WHERE ROOM_ID IN (...) with one placeholder per element; a row appears once even if
        // its room id is listed twice.
        return queryBuilder().where(Properties.Room_id.in(room_id)).list();
    }

}
