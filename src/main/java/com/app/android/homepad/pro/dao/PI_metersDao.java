/*
 * Maps PI_meters entities to rows of the PI_METERS SQLite table for the greenDAO base class. The
 * base class calls bindValues to fill insert and update statements, and readEntity and readKey to
 * turn cursor rows back into objects. Column order is the shared contract: the Properties
 * ordinals, the column list in createTable, the 1-based bind indices and the 0-based cursor
 * offsets all follow the same sequence of 22 columns. createTable and dropTable are static schema
 * helpers. updateTable upgrades an existing table by appending the last column when it is absent,
 * and the two handover queries build filtered lists through the inherited query builder.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "PI_METERS".
*/
public class PI_metersDao extends AbstractDao<PI_meters, Long> {

    /**
     * Table name for this DAO; createTable, dropTable and updateTable repeat it as a literal
     * rather than reading this constant, so the two must agree.
     */
    public static final String TABLENAME = "PI_METERS";

    /**
     * Properties of entity PI_meters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position, so Id at 0 is read from cursor offset+0 and bound
         * at statement index 1. Only Id has the primary-key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Handover_id = new Property(1, String.class, "handover_id", false, "HANDOVER_ID");
        public final static Property Type_ref_code = new Property(2, String.class, "type_ref_code", false, "TYPE_REF_CODE");
        public final static Property Units = new Property(3, String.class, "units", false, "UNITS");
        public final static Property Reading = new Property(4, String.class, "reading", false, "READING");
        public final static Property Account_number = new Property(5, String.class, "account_number", false, "ACCOUNT_NUMBER");
        public final static Property Complement = new Property(6, String.class, "complement", false, "COMPLEMENT");
        public final static Property Remarks = new Property(7, String.class, "remarks", false, "REMARKS");
        public final static Property Information_to_delear = new Property(8, String.class, "information_to_delear", false, "INFORMATION_TO_DELEAR");
        public final static Property Remarks_list_title = new Property(9, String.class, "remarks_list_title", false, "REMARKS_LIST_TITLE");
        public final static Property Complement_list_title = new Property(10, String.class, "complement_list_title", false, "COMPLEMENT_LIST_TITLE");
        public final static Property SnapShot_path = new Property(11, String.class, "snapShot_path", false, "SNAP_SHOT_PATH");
        public final static Property SnapShot_Comment = new Property(12, String.class, "snapShot_Comment", false, "SNAP_SHOT__COMMENT");
        public final static Property Raw_data_size = new Property(13, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        /**
         * These three reference ids are declared Integer, stored in INTEGER columns and read with
         * getInt, while every other non-key property here is declared String.
         */
        public final static Property External_metertype_ref_id = new Property(14, Integer.class, "external_metertype_ref_id", false, "EXTERNAL_METERTYPE_REF_ID");
        public final static Property External_meter_complement_ref_id = new Property(15, Integer.class, "external_meter_complement_ref_id", false, "EXTERNAL_METER_COMPLEMENT_REF_ID");
        public final static Property External_meter_remark_ref_id = new Property(16, Integer.class, "external_meter_remark_ref_id", false, "EXTERNAL_METER_REMARK_REF_ID");
        public final static Property Date_of_creation = new Property(17, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(18, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property meter_uuid = new Property(19, String.class, "meter_uuid", false, "METER_UUID");
        public final static Property parent_meter_uuid = new Property(20, String.class, "parent_meter_uuid", false, "PARENT_METER_UUID");
        public final static Property customField = new Property(21, String.class, "customField", false, "CUSTOMFIELD");
    }


    /**
     * Builds the DAO from its configuration alone, with no DaoSession attached.
     */
    public PI_metersDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands the DaoSession to the base class.
     */
    public PI_metersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'PI_METERS'
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";

        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a fresh
        // key from SQLite that is not reused after deletes. The other columns carry no constraints
        // and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PI_METERS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HANDOVER_ID' TEXT," + // 1: handover_id
                "'TYPE_REF_CODE' TEXT," + // 2: type_ref_code
                "'UNITS' TEXT," + // 3: units
                "'READING' TEXT," + // 4: reading
                "'ACCOUNT_NUMBER' TEXT," + // 5: account_number
                "'COMPLEMENT' TEXT," + // 6: complement
                "'REMARKS' TEXT," + // 7: remarks
                "'INFORMATION_TO_DELEAR' TEXT," + // 8: information_to_delear
                "'REMARKS_LIST_TITLE' TEXT," + // 9: remarks_list_title
                "'COMPLEMENT_LIST_TITLE' TEXT," + // 10: complement_list_title
                "'SNAP_SHOT_PATH' TEXT," + // 11: snapShot_path
                "'SNAP_SHOT__COMMENT' TEXT," + // 12: snapShot_Comment
                "'RAW_DATA_SIZE' TEXT," + // 13: raw_data_size
                "'EXTERNAL_METERTYPE_REF_ID' INTEGER," + // 14: external_metertype_ref_id
                "'EXTERNAL_METER_COMPLEMENT_REF_ID' INTEGER," + // 15: external_meter_complement_ref_id
                "'EXTERNAL_METER_REMARK_REF_ID' INTEGER," + // 16: external_meter_remark_ref_id
                "'DATE_OF_CREATION' TEXT," + // 17: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 18: date_of_modification
                "'METER_UUID' TEXT," + // 19: meter_uuid
                "'PARENT_METER_UUID' TEXT," + // 20: parent_meter_uuid
                "'CUSTOMFIELD' TEXT);"); // 21: customField
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; with true it becomes DROP
        // TABLE IF EXISTS and is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_METERS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PI_meters entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Clearing first makes every skipped parameter NULL instead of leaving a value from the
        // previous entity in it.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert;
        // updateKeyAfterInsert then writes that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Handover id is taken as a Long and bound with bindLong, matching the getLong reads at
        // offset+1 in both readEntity methods.
        Long handover_id = entity.getHandover_id();
        if (handover_id != null) {
            stmt.bindLong(2, handover_id);
        }
 
        // Bind index is column position plus one: type_ref_code is column 2 and parameter 3, and
        // the same shift holds for every field below.
        String type_ref_code = entity.getType_ref_code();
        if (type_ref_code != null) {
            stmt.bindString(3, type_ref_code);
        }
 
        String units = entity.getUnits();
        if (units != null) {
            stmt.bindString(4, units);
        }
 
        String reading = entity.getReading();
        if (reading != null) {
            stmt.bindString(5, reading);
        }
 
        String account_number = entity.getAccount_number();
        if (account_number != null) {
            stmt.bindString(6, account_number);
        }
 
        String complement = entity.getComplement();
        if (complement != null) {
            stmt.bindString(7, complement);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(8, remarks);
        }
 
        String information_to_delear = entity.getInformation_to_delear();
        if (information_to_delear != null) {
            stmt.bindString(9, information_to_delear);
        }
 
        String remarks_list_title = entity.getRemarks_list_title();
        if (remarks_list_title != null) {
            stmt.bindString(10, remarks_list_title);
        }
 
        String complement_list_title = entity.getComplement_list_title();
        if (complement_list_title != null) {
            stmt.bindString(11, complement_list_title);
        }
 
        String snapShot_path = entity.getSnapShot_path();
        if (snapShot_path != null) {
            stmt.bindString(12, snapShot_path);
        }
 
        String snapShot_Comment = entity.getSnapShot_Comment();
        if (snapShot_Comment != null) {
            stmt.bindString(13, snapShot_Comment);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(14, raw_data_size);
        }
 
        // Integer values widen to long for bindLong; parameters 15 to 17 hold columns 14 to 16.
        Integer external_metertype_ref_id = entity.getExternal_metertype_ref_id();
        if (external_metertype_ref_id != null) {
            stmt.bindLong(15, external_metertype_ref_id);
        }
 
        Integer external_meter_complement_ref_id = entity.getExternal_meter_complement_ref_id();
        if (external_meter_complement_ref_id != null) {
            stmt.bindLong(16, external_meter_complement_ref_id);
        }
 
        Integer external_meter_remark_ref_id = entity.getExternal_meter_remark_ref_id();
        if (external_meter_remark_ref_id != null) {
            stmt.bindLong(17, external_meter_remark_ref_id);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(18, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(19, date_of_modification);
        }
 
        String meter_uuid = entity.getMeter_uuid();
        if (meter_uuid != null) {
            stmt.bindString(20, meter_uuid);
        }
 
        String parent_meter_uuid = entity.getParent_meter_uuid();
        if (parent_meter_uuid != null) {
            stmt.bindString(21, parent_meter_uuid);
        }
 
        // customField is parameter 22, the last column, which lines up with updateTable appending
        // CUSTOMFIELD at the end of older tables.
        String customField = entity.getCustomField();
        if (customField != null) {
            stmt.bindString(22, customField);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key sits at
        // offset+0. A NULL there yields null without calling getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PI_meters readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull before reading, so database NULLs become null
        // wrappers. Values are passed in column order, for example external_metertype_ref_id is
        // read with getInt at offset+14.
        PI_meters entity = new PI_meters(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // handover_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_ref_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // units
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reading
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // account_number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // complement
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remarks
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // information_to_delear
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remarks_list_title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // complement_list_title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // snapShot_path
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // snapShot_Comment
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // raw_data_size
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // external_metertype_ref_id
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // external_meter_complement_ref_id
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // external_meter_remark_ref_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // date_of_creation
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // date_of_modification
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // meter_uuid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // parent_meter_uuid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // customField
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PI_meters entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructor-based
        // readEntity. A NULL column overwrites the matching field with null rather than keeping
        // its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHandover_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType_ref_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnits(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReading(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccount_number(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComplement(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarks(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInformation_to_delear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarks_list_title(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComplement_list_title(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSnapShot_path(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSnapShot_Comment(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRaw_data_size(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExternal_metertype_ref_id(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setExternal_meter_complement_ref_id(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setExternal_meter_remark_ref_id(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDate_of_creation(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDate_of_modification(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMeter_uuid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParent_meter_uuid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCustomField(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PI_meters entity, long rowId) {
        // Receives the rowid SQLite returned for the insert and stores it as the entity's id, so
        // later getKey calls and updates address the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PI_meters entity) {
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
        // Reports to the base class that rows of this entity may be updated after insert.
        return true;
    }

    /** Fetches the meters whose handover id is one of the given ids. */
    public List<PI_meters> getListByHandoverIds(List<Long> selected_handoverIds) {
        // Builds WHERE HANDOVER_ID IN (...) with one value per list element. list() runs the query
        // at once and returns every match as a loaded entity.
        QueryBuilder<PI_meters> queryBuilder = queryBuilder();
        queryBuilder.where(Properties.Handover_id.in(selected_handoverIds));
        return queryBuilder.list();
    }

    /** Fetches the meters belonging to the given handover id. */
    public List<PI_meters> getListByHandoverIds(Long selected_handoverIds) {
        // The single id goes through the varargs in(), giving an IN clause with one value, which
        // selects the same rows as an equality test.
        QueryBuilder<PI_meters> queryBuilder = queryBuilder();
        queryBuilder.where(Properties.Handover_id.in(selected_handoverIds));
        return queryBuilder.list();
    }

    /** Adds the CUSTOMFIELD column to tables created before it existed. */
    void updateTable()
    {
        // The whole check is skipped on a read-only handle, where ALTER TABLE could not be
        // executed.
        if (!db.isReadOnly()) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(PI_METERS);", null);
            boolean customField = false;
            // Every row is scanned, and the flag turns true only for a column named exactly
            // CUSTOMFIELD, since equals is case-sensitive.
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (name.equals("CUSTOMFIELD")) {
                    customField = true;
                }
            }
            // Only a missing column triggers the ALTER, so calling updateTable repeatedly is
            // harmless. Rows that existed before the ALTER read NULL for the new column.
            if (!customField)
                try {
                    db.execSQL("ALTER TABLE 'PI_METERS' ADD COLUMN 'CUSTOMFIELD' TEXT;");
                } catch (Exception e) {
                    // A failed ALTER is logged and swallowed, so the caller continues and the
                    // table stays without the column.
                    Log.e ("db crash", e.getLocalizedMessage());
                }
            // The cursor is closed after the ALTER attempt on both paths, including when the catch
            // branch ran.
            cursor.close();
        }
    }
}
