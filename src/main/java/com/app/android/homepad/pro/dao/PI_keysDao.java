/*
 * Maps PI_keys entities to and from the SQLite table PI_KEYS through greenDAO's AbstractDao, keyed
 * by a Long row id. The static createTable and dropTable methods manage the schema, bindValues
 * copies entity fields into insert and update statements, and readKey and the readEntity pair
 * rebuild entities from cursor rows. After an insert, updateKeyAfterInsert writes the generated
 * row id back into the entity. Column positions must agree in four places: the Properties
 * ordinals, the CREATE TABLE column order, the statement bind index (ordinal plus one) and the
 * cursor offset (start offset plus ordinal). Two overloaded helpers fetch rows by handover id.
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
 * DAO for table "PI_KEYS".
*/
public class PI_keysDao extends AbstractDao<PI_keys, Long> {

    /**
     * Table name used by the DDL below. It must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "PI_KEYS";

    /**
     * Properties of entity PI_keys.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged true. It maps to the "_id" column, while every
         * other property maps to its upper-case column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Handover_id = new Property(1, Integer.class, "handover_id", false, "HANDOVER_ID");
        public final static Property Type_ref_code = new Property(2, String.class, "type_ref_code", false, "TYPE_REF_CODE");
        public final static Property Number_of_keys = new Property(3, Integer.class, "number_of_keys", false, "NUMBER_OF_KEYS");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Number_of_defects = new Property(5, Integer.class, "number_of_defects", false, "NUMBER_OF_DEFECTS");
        public final static Property Image_path = new Property(6, String.class, "image_path", false, "IMAGE_PATH");
        public final static Property Image_comment = new Property(7, String.class, "image_comment", false, "IMAGE_COMMENT");
        public final static Property Date_of_creation = new Property(8, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(9, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Temp_key_id = new Property(10, Integer.class, "temp_key_id", false, "TEMP_KEY_ID");
        public final static Property Raw_data_size = new Property(11, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property External_keytype_ref_id = new Property(12, Integer.class, "external_keytype_ref_id", false, "EXTERNAL_KEYTYPE_REF_ID");
        public final static Property key_uuid = new Property(13, String.class, "key_uuid", false, "KEY_UUID");
        /**
         * Ordinal 14 is declared Integer here, while the column is created as TEXT and read and
         * bound as a String below.
         */
        public final static Property parent_key_uuid = new Property(14, Integer.class, "parent_key_uuid", false, "PARENT_KEY_UUID");

    }


    /**
     * Builds the DAO from a config alone, without a session.
     */
    public PI_keysDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the owning DaoSession, which AbstractDao keeps.
     */
    public PI_keysDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'PI_KEYS'
        // (...)", so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out a fresh, never-reused _id on each insert that leaves
        // _id unbound.
        db.execSQL("CREATE TABLE " + constraint + "'PI_KEYS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HANDOVER_ID' INTEGER," + // 1: handover_id
                "'TYPE_REF_CODE' TEXT," + // 2: type_ref_code
                "'NUMBER_OF_KEYS' INTEGER," + // 3: number_of_keys
                "'DESCRIPTION' TEXT," + // 4: description
                "'NUMBER_OF_DEFECTS' INTEGER," + // 5: number_of_defects
                "'IMAGE_PATH' TEXT," + // 6: image_path
                "'IMAGE_COMMENT' TEXT," + // 7: image_comment
                "'DATE_OF_CREATION' TEXT," + // 8: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 9: date_of_modification
                "'TEMP_KEY_ID' INTEGER," + // 10: temp_key_id
                "'RAW_DATA_SIZE' TEXT," + // 11: raw_data_size
                "'EXTERNAL_KEYTYPE_REF_ID' INTEGER," + // 12: external_keytype_ref_id
                "'KEY_UUID' TEXT," + // 13: key_uuid
                "'PARENT_KEY_UUID' TEXT);"); // 14: parent_key_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing. With true, the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_KEYS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PI_keys entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without it, a null field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each bind index is the property ordinal plus one;
            // for example, id at ordinal 0 binds to index 1.
            stmt.bindLong(1, id);
        }
 
        Integer handover_id = entity.getHandover_id();
        if (handover_id != null) {
            // Integer fields go through bindLong because SQLiteStatement has no int binder, and
            // the value widens without loss.
            stmt.bindLong(2, handover_id);
        }
 
        String type_ref_code = entity.getType_ref_code();
        if (type_ref_code != null) {
            stmt.bindString(3, type_ref_code);
        }
 
        Integer number_of_keys = entity.getNumber_of_keys();
        if (number_of_keys != null) {
            stmt.bindLong(4, number_of_keys);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer number_of_defects = entity.getNumber_of_defects();
        if (number_of_defects != null) {
            stmt.bindLong(6, number_of_defects);
        }
 
        String image_path = entity.getImage_path();
        if (image_path != null) {
            stmt.bindString(7, image_path);
        }
 
        String image_comment = entity.getImage_comment();
        if (image_comment != null) {
            stmt.bindString(8, image_comment);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(9, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(10, date_of_modification);
        }
 
        Integer temp_key_id = entity.getTemp_key_id();
        if (temp_key_id != null) {
            stmt.bindLong(11, temp_key_id);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(12, raw_data_size);
        }
 
        Integer external_keytype_ref_id = entity.getExternal_keytype_ref_id();
        if (external_keytype_ref_id != null) {
            stmt.bindLong(13, external_keytype_ref_id);
        }
 
        String key_uuid = entity.getKey_uuid();
        if (key_uuid != null) {
            stmt.bindString(14, key_uuid);
        }
 
        String parent_key_uuid = entity.getParent_key_uuid();
        if (parent_key_uuid != null) {
            // Index 15 is the last column, parent_key_uuid at ordinal 14, bound as text to match
            // its TEXT column.
            stmt.bindString(15, parent_key_uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row. For example, at offset 3
        // the id is read from cursor column 3, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PI_keys readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset + ordinal and keeps a SQL NULL as a Java null rather
        // than the 0 or empty value the cursor getters would return.
        PI_keys entity = new PI_keys(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // handover_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_ref_code
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // number_of_keys
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // number_of_defects
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image_path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image_comment
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date_of_creation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date_of_modification
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // temp_key_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // raw_data_size
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // external_keytype_ref_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // key_uuid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // parent_key_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PI_keys entity, int offset) {
        // Fills an existing entity in place using the same offset + ordinal mapping as the
        // constructor form, overwriting every field, including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHandover_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType_ref_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber_of_keys(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber_of_defects(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImage_path(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage_comment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate_of_creation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate_of_modification(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemp_key_id(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRaw_data_size(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExternal_keytype_ref_id(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setKey_uuid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParent_key_uuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PI_keys entity, long rowId) {
        // The row id SQLite returned after insert becomes the entity's id, so later updates and
        // deletes on this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PI_keys entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this table.
        return true;
    }
    

    /**
     * Get List<PI_keys> by handover ids.
     *
     * @param ids list of handover ids.
     */
    public List<PI_keys> getListByHandoverIds(List<Long> ids){
        // Builds an IN condition on the HANDOVER_ID column from the given ids. For example, ids
        // [4, 7] match rows whose handover id is 4 or 7, in an order the query does not fix.
        QueryBuilder<PI_keys> qb = queryBuilder();
        qb.where(Properties.Handover_id.in(ids));
        // Runs the query at once and returns every matching row as an entity.
        List<PI_keys> list = qb.list();
        return list;
    }

    /**
     * Get list PI_keys by Handover Id.
     *
     * @param id handover id.
     */
    public List<PI_keys> getListByHandoverIds(Long id){
        QueryBuilder<PI_keys> qb = queryBuilder();
        // A single id passed to in() gives an IN list of one, which matches the same rows as an
        // equality test on HANDOVER_ID.
        qb.where(Properties.Handover_id.in(id));
        List<PI_keys> list = qb.list();
        // Returns all rows for that one handover id, built through readEntity like any other query
        // result.
        return list;
    }


}
