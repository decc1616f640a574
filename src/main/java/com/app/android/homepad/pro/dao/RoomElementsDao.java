/*
 * Maps RoomElements objects to and from the ROOM_ELEMENTS SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. Four things must line up: the Properties ordinals 0
 * to 20, the column order in createTable, the cursor offsets in both readEntity methods, and the
 * statement indexes in bindValues. The bindValues indexes are ordinal plus one because SQLite
 * parameters start at 1, so adding or moving a column means changing all four together. Booleans
 * are stored as INTEGER 1 or 0. On insert a null id is left unbound so SQLite assigns the row id,
 * which updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "ROOM_ELEMENTS".
*/
public class RoomElementsDao extends AbstractDao<RoomElements, Long> {

    /**
     * Table name for the DAO; createTable and dropTable spell it out again inside their SQL
     * strings.
     */
    public static final String TABLENAME = "ROOM_ELEMENTS";

    /**
     * Properties of entity RoomElements.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, whether it is the primary
         * key, and the column name. Only Id is marked as the key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Room_id = new Property(1, Integer.class, "room_id", false, "ROOM_ID");
        public final static Property Type_ref_code = new Property(2, String.class, "type_ref_code", false, "TYPE_REF_CODE");
        public final static Property Number_of_defects = new Property(3, Integer.class, "number_of_defects", false, "NUMBER_OF_DEFECTS");
        public final static Property Temp_element_id = new Property(4, Integer.class, "temp_element_id", false, "TEMP_ELEMENT_ID");
        public final static Property Complement_type_ref_code = new Property(5, String.class, "complement_type_ref_code", false, "COMPLEMENT_TYPE_REF_CODE");
        public final static Property Is_in_order = new Property(6, Boolean.class, "is_in_order", false, "IS_IN_ORDER");
        public final static Property Is_normally_used = new Property(7, Boolean.class, "is_normally_used", false, "IS_NORMALLY_USED");
        public final static Property Is_new = new Property(8, Boolean.class, "is_new", false, "IS_NEW");
        public final static Property Is_added_by_user = new Property(9, Boolean.class, "is_added_by_user", false, "IS_ADDED_BY_USER");
        public final static Property External_element_type_ref_id = new Property(10, Integer.class, "external_element_type_ref_id", false, "EXTERNAL_ELEMENT_TYPE_REF_ID");
        public final static Property External_complement_type_ref_id = new Property(11, Integer.class, "external_complement_type_ref_id", false, "EXTERNAL_COMPLEMENT_TYPE_REF_ID");
        public final static Property Order_id = new Property(12, Integer.class, "order_id", false, "ORDER_ID");
        public final static Property Date_of_creation = new Property(13, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(14, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property ElementColor = new Property(15, String.class, "elementColor", false, "ELEMENT_COLOR");
        public final static Property ElementCount = new Property(16, Integer.class, "elementCount", false, "ELEMENT_COUNT");
        /**
         * Ordinals 17 to 20 follow the same scheme; each ordinal is the offset added in readEntity
         * and is one less than the bind index.
         */
        public final static Property room_element_uuid = new Property(17, String.class, "room_element_uuid", false, "ROOM_ELEMENT_UUID");
        public final static Property parent_room_element_uuid = new Property(18, String.class, "parent_room_element_uuid", false, "PARENT_ROOM_ELEMENT_UUID");
        public final static Property tracked_info = new Property(19, String.class, "tracked_info", false, "TRACKED_INFO");
        public final static Property rooms_room_uuid = new Property(20, String.class, "rooms_room_uuid", false, "ROOMS_ROOM_UUID");
    }


    /**
     * Builds the DAO from a config without a session.
     */
    public RoomElementsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class.
     */
    public RoomElementsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert without it gets a new row id that
        // SQLite does not reuse after deletes. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ROOM_ELEMENTS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ROOM_ID' INTEGER," + // 1: room_id
                "'TYPE_REF_CODE' TEXT," + // 2: type_ref_code
                "'NUMBER_OF_DEFECTS' INTEGER," + // 3: number_of_defects
                "'TEMP_ELEMENT_ID' INTEGER," + // 4: temp_element_id
                "'COMPLEMENT_TYPE_REF_CODE' TEXT," + // 5: complement_type_ref_code
                "'IS_IN_ORDER' INTEGER," + // 6: is_in_order
                "'IS_NORMALLY_USED' INTEGER," + // 7: is_normally_used
                "'IS_NEW' INTEGER," + // 8: is_new
                "'IS_ADDED_BY_USER' INTEGER," + // 9: is_added_by_user
                "'EXTERNAL_ELEMENT_TYPE_REF_ID' INTEGER," + // 10: external_element_type_ref_id
                "'EXTERNAL_COMPLEMENT_TYPE_REF_ID' INTEGER," + // 11: external_complement_type_ref_id
                "'ORDER_ID' INTEGER," + // 12: order_id
                "'DATE_OF_CREATION' TEXT," + // 13: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 14: date_of_modification
                "'ELEMENT_COLOR' TEXT," + // 15: elementColor
                "'ELEMENT_COUNT' INTEGER," + // 16: elementCount
                "'ROOM_ELEMENT_UUID' TEXT," + // 17: room_element_uuid
                "'PARENT_ROOM_ELEMENT_UUID' TEXT," + // 18: parent_room_element_uuid
                "'TRACKED_INFO' TEXT," + // 19: tracked_info
                "'ROOMS_ROOM_UUID' TEXT);"); // 20: rooms_room_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROOM_ELEMENTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoomElements entity) {
        // The statement can be reused across entities, so bindings are reset first. Any parameter
        // skipped below because its value is null is then bound as NULL rather than keeping a
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }
 
        Integer room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindLong(2, room_id);
        }
 
        String type_ref_code = entity.getType_ref_code();
        if (type_ref_code != null) {
            stmt.bindString(3, type_ref_code);
        }
 
        Integer number_of_defects = entity.getNumber_of_defects();
        if (number_of_defects != null) {
            stmt.bindLong(4, number_of_defects);
        }
 
        Integer temp_element_id = entity.getTemp_element_id();
        if (temp_element_id != null) {
            stmt.bindLong(5, temp_element_id);
        }
 
        String complement_type_ref_code = entity.getComplement_type_ref_code();
        if (complement_type_ref_code != null) {
            stmt.bindString(6, complement_type_ref_code);
        }
 
        // getIs_in_order turns null into false, so this check always passes and the column
        // receives 0 or 1. is_normally_used and is_new behave the same way.
        Boolean is_in_order = entity.getIs_in_order();
        if (is_in_order != null) {
            stmt.bindLong(7, is_in_order ? 1L: 0L);
        }
 
        Boolean is_normally_used = entity.getIs_normally_used();
        if (is_normally_used != null) {
            stmt.bindLong(8, is_normally_used ? 1L: 0L);
        }
 
        Boolean is_new = entity.getIs_new();
        if (is_new != null) {
            stmt.bindLong(9, is_new ? 1L: 0L);
        }
 
        // This getter can return null, so a null flag here leaves the parameter cleared and the
        // column is stored as NULL.
        Boolean is_added_by_user = entity.getIs_added_by_user();
        if (is_added_by_user != null) {
            stmt.bindLong(10, is_added_by_user ? 1L: 0L);
        }
 
        Integer external_element_type_ref_id = entity.getExternal_element_type_ref_id();
        if (external_element_type_ref_id != null) {
            stmt.bindLong(11, external_element_type_ref_id);
        }
 
        Integer external_complement_type_ref_id = entity.getExternal_complement_type_ref_id();
        if (external_complement_type_ref_id != null) {
            stmt.bindLong(12, external_complement_type_ref_id);
        }
 
        Integer order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindLong(13, order_id);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(14, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(15, date_of_modification);
        }
 
        String elementColor = entity.getElementColor();
        if (elementColor != null) {
            stmt.bindString(16, elementColor);
        }
 
        Integer elementCount = entity.getElementCount();
        if (elementCount != null) {
            stmt.bindLong(17, elementCount);
        }
 
        String room_element_uuid = entity.getRoom_element_uuid();
        if (room_element_uuid != null) {
            stmt.bindString(18, room_element_uuid);
        }
 
        String parent_room_element_uuid = entity.getParent_room_element_uuid();
        if (parent_room_element_uuid != null) {
            stmt.bindString(19, parent_room_element_uuid);
        }
 
        String tracked_info = entity.getTracked_info();
        if (tracked_info != null) {
            stmt.bindString(20, tracked_info);
        }
 
        String rooms_room_uuid = entity.getRooms_room_uuid();
        if (rooms_room_uuid != null) {
            stmt.bindString(21, rooms_room_uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoomElements readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, and SQL NULL becomes Java null. A flag is
        // true for any non-zero stored number, for example 2 reads as true. The new entity starts
        // with no defects, checked complements or titles.
        RoomElements entity = new RoomElements( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // room_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_ref_code
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // number_of_defects
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // temp_element_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // complement_type_ref_code
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_in_order
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_normally_used
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // is_new
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_added_by_user
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // external_element_type_ref_id
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // external_complement_type_ref_id
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // order_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // date_of_creation
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // date_of_modification
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // elementColor
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // elementCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // room_element_uuid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // parent_room_element_uuid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tracked_info
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // rooms_room_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoomElements entity, int offset) {
        // Refreshes the persisted fields of an existing object in place and leaves its in-memory
        // defects, complement map and titles as they were. number_of_defects is overwritten from
        // the row and can then differ from the defect list's size.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoom_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType_ref_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber_of_defects(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTemp_element_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setComplement_type_ref_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_in_order(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIs_normally_used(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIs_new(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIs_added_by_user(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setExternal_element_type_ref_id(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setExternal_complement_type_ref_id(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOrder_id(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDate_of_creation(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDate_of_modification(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setElementColor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setElementCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRoom_element_uuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParent_room_element_uuid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTracked_info(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRooms_room_uuid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RoomElements entity, long rowId) {
        // Receives SQLite's row id after an insert; writing it into the entity lets later updates
        // and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoomElements entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public List<RoomElements> getListByRoomIds(List<Long> roomIds){
        // Returns, in one query, every row whose room_id equals any of the given ids; rows with a
        // NULL room_id never match an IN test.
        return queryBuilder().where(Properties.Room_id.in(roomIds)).list();
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for these entities.
        return true;
    }
    
}
