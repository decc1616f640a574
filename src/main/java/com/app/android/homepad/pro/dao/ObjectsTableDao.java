/*
 * Maps ObjectsTable entities to the SQLite table OBJECTS_TABLE through greenDAO's AbstractDao,
 * which calls these hooks during inserts, updates and loads. Properties, createTable, bindValues
 * and both readEntity methods each list the same twenty-five columns in the same order. Each index
 * follows from that order: the Properties ordinal n is cursor column offset + n and bind position
 * n + 1. A change to any column must therefore be made in all five places at once. getList adds a
 * query that keeps only rows whose ISDELETED equals 0.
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

/**
 * DAO for table OBJECTS_TABLE.
 */
public class ObjectsTableDao extends AbstractDao<ObjectsTable, Long> {

    /**
     * The same table name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "OBJECTS_TABLE";

    /**
     * Properties of entity ObjectsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity property name, primary-key flag and
         * column name. Id is the only key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Pro_user_id = new Property(2, Integer.class, "pro_user_id", false, "PRO_USER_ID");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Address_two = new Property(5, String.class, "address_two", false, "ADDRESS_TWO");
        public final static Property Zipcode = new Property(6, String.class, "zipcode", false, "ZIPCODE");
        public final static Property Object_type = new Property(7, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Number_of_rooms = new Property(8, String.class, "number_of_rooms", false, "NUMBER_OF_ROOMS");
        public final static Property Floor_type = new Property(9, String.class, "floor_type", false, "FLOOR_TYPE");
        public final static Property Floor_level = new Property(10, String.class, "floor_level", false, "FLOOR_LEVEL");
        public final static Property Reference_number = new Property(11, String.class, "reference_number", false, "REFERENCE_NUMBER");
        public final static Property Owner_name = new Property(12, String.class, "owner_name", false, "OWNER_NAME");
        public final static Property Appartment_number = new Property(13, String.class, "appartment_number", false, "APPARTMENT_NUMBER");
        public final static Property Surface = new Property(14, String.class, "surface", false, "SURFACE");
        public final static Property Miscellaneous = new Property(15, String.class, "miscellaneous", false, "MISCELLANEOUS");
        public final static Property External_objectType_ref_id = new Property(16, Integer.class, "external_objectType_ref_id", false, "EXTERNAL_OBJECT_TYPE_REF_ID");
        public final static Property External_numberOfRooms_ref_id = new Property(17, Integer.class, "external_numberOfRooms_ref_id", false, "EXTERNAL_NUMBER_OF_ROOMS_REF_ID");
        /**
         * Named isDeleted instead of being capitalized like its neighbours; getList refers to it
         * by this name.
         */
        public final static Property isDeleted = new Property(18, Integer.class, "isDeleted", false, "ISDELETED");
        /**
         * The property names here use underscores, unlike the entity fields dateOfCreation and
         * dateOfModification, while the column names match createTable.
         */
        public final static Property Date_of_creation = new Property(19, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(20, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(21, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property Access_code = new Property(22, String.class, "access_code", false, "ACCESS_CODE");
        public final static Property Latitude = new Property(23, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(24, String.class, "longitude", false, "LONGITUDE");
    }


    public ObjectsTableDao(DaoConfig config) {
        super(config);
    }
    
    public ObjectsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'OBJECTS_TABLE'
        // (...), so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new
        // row id. Every other column allows NULL. Ids and flags are INTEGER, while sizes, dates
        // and coordinates are stored as TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'OBJECTS_TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UUID' TEXT," + // 1: uuid
                "'PRO_USER_ID' INTEGER," + // 2: pro_user_id
                "'CITY' TEXT," + // 3: city
                "'ADDRESS' TEXT," + // 4: address
                "'ADDRESS_TWO' TEXT," + // 5: address_two
                "'ZIPCODE' TEXT," + // 6: zipcode
                "'OBJECT_TYPE' TEXT," + // 7: object_type
                "'NUMBER_OF_ROOMS' TEXT," + // 8: number_of_rooms
                "'FLOOR_TYPE' TEXT," + // 9: floor_type
                "'FLOOR_LEVEL' TEXT," + // 10: floor_level
                "'REFERENCE_NUMBER' TEXT," + // 11: reference_number
                "'OWNER_NAME' TEXT," + // 12: owner_name
                "'APPARTMENT_NUMBER' TEXT," + // 13: appartment_number
                "'SURFACE' TEXT," + // 14: surface
                "'MISCELLANEOUS' TEXT," + // 15: miscellaneous
                "'EXTERNAL_OBJECT_TYPE_REF_ID' INTEGER," + // 16: external_objectType_ref_id
                "'EXTERNAL_NUMBER_OF_ROOMS_REF_ID' INTEGER," + // 17: external_numberOfRooms_ref_id
                "'ISDELETED' INTEGER," + // 18: isDeleted
                "'DATE_OF_CREATION' TEXT," + // 19: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 20: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 21: raw_data_size
                "'ACCESS_CODE' TEXT," + // 22: access_code
                "'LATITUDE' TEXT," + // 23: latitude
                "'LONGITUDE' TEXT);"); // 24: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OBJECTS_TABLE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ObjectsTable entity) {
        // The statement is reused across entities, so old bindings are cleared first. Any value
        // skipped below because it is null then binds as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the Property ordinal: id (ordinal 0) goes to
        // position 1 and longitude (ordinal 24) to position 25. A null id leaves position 1 NULL,
        // letting AUTOINCREMENT assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        // Integer values are widened to long for bindLong and read back with getInt in readEntity.
        Integer pro_user_id = entity.getPro_user_id();
        if (pro_user_id != null) {
            stmt.bindLong(3, pro_user_id);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String address_two = entity.getAddress_two();
        if (address_two != null) {
            stmt.bindString(6, address_two);
        }
 
        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(7, zipcode);
        }
 
        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(8, object_type);
        }
 
        String number_of_rooms = entity.getNumber_of_rooms();
        if (number_of_rooms != null) {
            stmt.bindString(9, number_of_rooms);
        }
 
        String floor_type = entity.getFloor_type();
        if (floor_type != null) {
            stmt.bindString(10, floor_type);
        }
 
        String floor_level = entity.getFloor_level();
        if (floor_level != null) {
            stmt.bindString(11, floor_level);
        }
 
        String reference_number = entity.getReference_number();
        if (reference_number != null) {
            stmt.bindString(12, reference_number);
        }
 
        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(13, owner_name);
        }
 
        String appartment_number = entity.getAppartment_number();
        if (appartment_number != null) {
            stmt.bindString(14, appartment_number);
        }
 
        String surface = entity.getSurface();
        if (surface != null) {
            stmt.bindString(15, surface);
        }
 
        String miscellaneous = entity.getMiscellaneous();
        if (miscellaneous != null) {
            stmt.bindString(16, miscellaneous);
        }
 
        Integer external_objectType_ref_id = entity.getExternal_objectType_ref_id();
        if (external_objectType_ref_id != null) {
            stmt.bindLong(17, external_objectType_ref_id);
        }
 
        Integer external_numberOfRooms_ref_id = entity.getExternal_numberOfRooms_ref_id();
        if (external_numberOfRooms_ref_id != null) {
            stmt.bindLong(18, external_numberOfRooms_ref_id);
        }
 
        // A null isDeleted is stored as NULL, not 0, and getList then leaves that row out.
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(19, isDeleted);
        }
 
        // The creation date goes to position 20 and the modification date to 21, matching columns
        // 19 and 20 in createTable and the constructor's argument order.
        String date_of_creation = entity.getDateOfCreation();
        if (date_of_creation != null) {
            stmt.bindString(20, date_of_creation);
        }
 
        String date_of_modification = entity.getDateOfModification();
        if (date_of_modification != null) {
            stmt.bindString(21, date_of_modification);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(22, raw_data_size);
        }
 
        String access_code = entity.getAccess_code();
        if (access_code != null) {
            stmt.bindString(23, access_code);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(24, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(25, longitude);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, and a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ObjectsTable readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the same code reads a plain
        // row (offset 0) or a block inside a wider joined row. Every column is checked for NULL
        // first, so NULL columns become null fields, replacing defaults such as isDeleted = 0.
        // Example: with offset 5, longitude is read from cursor column 29.
        ObjectsTable entity = new ObjectsTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // pro_user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address_two
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zipcode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // object_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // number_of_rooms
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // floor_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // floor_level
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // reference_number
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // owner_name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // appartment_number
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // surface
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // miscellaneous
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // external_objectType_ref_id
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // external_numberOfRooms_ref_id
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // isDeleted
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // date_of_creation
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // date_of_modification
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // raw_data_size
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // access_code
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // latitude
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ObjectsTable entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor form
        // above. The entity's child lists and counts are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPro_user_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress_two(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZipcode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setObject_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNumber_of_rooms(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFloor_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFloor_level(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReference_number(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOwner_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppartment_number(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSurface(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMiscellaneous(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExternal_objectType_ref_id(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setExternal_numberOfRooms_ref_id(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsDeleted(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDateOfCreation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDateOfModification(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRaw_data_size(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAccess_code(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLatitude(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLongitude(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ObjectsTable entity, long rowId) {
        // Copies the row id SQLite generated for the insert into the entity, so later updates and
        // deletes keyed through getKey reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ObjectsTable entity) {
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
        // Returning true lets AbstractDao run update operations for this entity type, which
        // bindValues and getKey support.
        return true;
    }

    /**
     * Builds a new query on each call with ISDELETED = 0 and returns every matching row as an
     * ObjectsTable read through readEntity. Rows with any other ISDELETED value, or with NULL, are
     * excluded. No ordering is set, so row order is whatever SQLite returns.
     */
    public List<ObjectsTable> getList() {
        QueryBuilder<ObjectsTable> objectTableQueryBuilder = queryBuilder().where(
                Properties.isDeleted.eq(0));
        return objectTableQueryBuilder.list();
    }
}
