/*
 * Maps FI_cleaning_configuration entities to the FI_CLEANING_CONFIGURATION table through
 * greenDAO's AbstractDao, keyed by the Long "_id" column. Writing goes through bindValues, which
 * copies the eleven fields into statement parameters 1 to 11. Reading goes through the two
 * readEntity methods, which copy cursor columns offset to offset + 10 back into an entity.
 * Properties, the CREATE TABLE text, the bind indices and the cursor offsets share one column
 * order and must change together. getListByFIid and getListByFIids return the configurations whose
 * FI_ID matches one value or any value in a list.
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
 * DAO for table "FI_CLEANING_CONFIGURATION".
 */
public class FI_cleaning_configurationDao extends AbstractDao<FI_cleaning_configuration, Long> {

    public static final String TABLENAME = "FI_CLEANING_CONFIGURATION";

    /**
     * Properties of entity FI_cleaning_configuration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name;
         * queries use the column name, so it must equal the name in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FI_id = new Property(1, Integer.class, "FI_id", false, "FI_ID");
        public final static Property Ref_code = new Property(2, String.class, "ref_code", false, "REF_CODE");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Selected_date = new Property(4, String.class, "selected_date", false, "SELECTED_DATE");
        public final static Property Date_of_creation = new Property(5, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(6, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property External_clean_item_ref_id = new Property(7, Integer.class, "external_clean_item_ref_id", false, "EXTERNAL_CLEAN_ITEM_REF_ID");
        public final static Property Raw_data_size = new Property(8, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        /**
         * These two column names are UUID and PARENT_UUID, not names built from the properties,
         * matching columns 9 and 10 of createTable; a QueryBuilder condition on either property
         * targets those columns.
         */
        public final static Property cleaning_configuration_uuid = new Property(9, String.class, "cleaning_configuration_uuid", false, "UUID");
        public final static Property parent_cleaning_configuration_uuid = new Property(10, String.class, "parent_cleaning_configuration_uuid", false, "PARENT_UUID");
    }


    public FI_cleaning_configurationDao(DaoConfig config) {
        super(config);
    }

    public FI_cleaning_configurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing
        // table throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT assigns increasing keys to rows inserted with a NULL "_id" and does not
        // reuse keys of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'FI_CLEANING_CONFIGURATION' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FI_ID' INTEGER," + // 1: FI_id
                "'REF_CODE' TEXT," + // 2: ref_code
                "'REMARK' TEXT," + // 3: remark
                "'SELECTED_DATE' TEXT," + // 4: selected_date
                "'DATE_OF_CREATION' TEXT," + // 5: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 6: date_of_modification
                "'EXTERNAL_CLEAN_ITEM_REF_ID' INTEGER," + // 7: external_clean_item_ref_id
                "'RAW_DATA_SIZE' TEXT," + // 8: raw_data_size
                "'UUID' TEXT," + // 9: cleaning_configuration_uuid
                "'PARENT_UUID' TEXT);"); // 10: parent_cleaning_configuration_uuid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table with all its rows; without ifExists a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FI_CLEANING_CONFIGURATION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FI_cleaning_configuration entity) {
        // Resets all eleven parameters to NULL, so each field skipped below because it is null is
        // written as NULL; without this, a reused statement could keep a value bound for a
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are 1-based, one above each Property ordinal: id is ordinal 0 and
            // parameter 1, the parent uuid ordinal 10 and parameter 11.
            stmt.bindLong(1, id);
        }

        Integer FI_id = entity.getFI_id();
        if (FI_id != null) {
            // The Integer is unboxed and widened to long, the only integer type SQLiteStatement
            // binds.
            stmt.bindLong(2, FI_id);
        }

        String ref_code = entity.getRef_code();
        if (ref_code != null) {
            stmt.bindString(3, ref_code);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String selected_date = entity.getSelected_date();
        if (selected_date != null) {
            stmt.bindString(5, selected_date);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(6, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(7, date_of_modification);
        }

        Integer external_clean_item_ref_id = entity.getExternal_clean_item_ref_id();
        if (external_clean_item_ref_id != null) {
            stmt.bindLong(8, external_clean_item_ref_id);
        }

        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(9, raw_data_size);
        }

        String cleaning_configuration_uuid = entity.getCleaning_configuration_uuid();
        if (cleaning_configuration_uuid != null) {
            stmt.bindString(10, cleaning_configuration_uuid);
        }

        String parent_cleaning_configuration_uuid = entity.getParent_cleaning_configuration_uuid();
        if (parent_cleaning_configuration_uuid != null) {
            stmt.bindString(11, parent_cleaning_configuration_uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; the key is column
        // offset + 0 and comes back as null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FI_cleaning_configuration readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so a NULL stays null instead of being read as a
        // value; with offset 0, column 9 becomes cleaning_configuration_uuid and column 10 its
        // parent.
        FI_cleaning_configuration entity = new FI_cleaning_configuration( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // FI_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ref_code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selected_date
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date_of_creation
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date_of_modification
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // external_clean_item_ref_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // raw_data_size
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cleaning_configuration_uuid
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // parent_cleaning_configuration_uuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FI_cleaning_configuration entity, int offset) {
        // Refills an existing entity in place, setting every field, including null for NULL
        // columns, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFI_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRef_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelected_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate_of_creation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate_of_modification(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExternal_clean_item_ref_id(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRaw_data_size(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCleaning_configuration_uuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParent_cleaning_configuration_uuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(FI_cleaning_configuration entity, long rowId) {
        // greenDAO passes the new row id after an insert; writing it into the entity ties the
        // object to its row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FI_cleaning_configuration entity) {
        // Returns null for a null entity, and also for an entity not yet inserted, whose id is
        // still null.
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

    /**
     * Runs WHERE FI_ID = ? with the given value and returns all matching rows in one list.
     */
    public List<FI_cleaning_configuration> getListByFIid(Long FI_id) {
        return queryBuilder().where(Properties.FI_id.eq(FI_id)).list();
    }

    /** All cleaning configurations belonging to any of the given FI ids. */
    public List<FI_cleaning_configuration> getListByFIids(List<Long> FI_id) {
        // Runs WHERE FI_ID IN (...) with one placeholder per list element; a row appears once even
        // if its FI id is listed twice.
        return queryBuilder().where(Properties.FI_id.in(FI_id)).list();
    }

}
