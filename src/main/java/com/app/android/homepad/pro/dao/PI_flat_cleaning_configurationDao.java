/*
 * Maps PI_flat_cleaning_configuration objects to SQLite rows for greenDAO's AbstractDao, which
 * calls bindValues to write an entity and readEntity, readKey and the key methods to load and
 * track it. The sixteen columns keep one order across the Properties ordinals, the CREATE TABLE
 * statement, the bind indexes (ordinal + 1) and the cursor reads (offset + ordinal). Changing a
 * column means changing all four in step. The _id key is assigned by SQLite on insert and written
 * back into the entity. Two finder methods select rows by one handover id or by several.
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
 * DAO for table "PI_FLAT_CLEANING_CONFIGURATION". The configured categories of a row are in
 * PI_CONFIGURED_CLEANING_CATEGORIES.
 */
public class PI_flat_cleaning_configurationDao extends AbstractDao<PI_flat_cleaning_configuration, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "PI_FLAT_CLEANING_CONFIGURATION";

    /**
     * Properties of entity PI_flat_cleaning_configuration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key column. Each ordinal is a column position used by readEntity
         * and, plus one, by bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Handover_id = new Property(1, Long.class, "handover_id", false, "HANDOVER_ID");
        public final static Property Flat_cleaning_level = new Property(2, String.class, "flat_cleaning_level", false, "FLAT_CLEANING_LEVEL");
        public final static Property Clean_image_1 = new Property(3, String.class, "clean_image_1", false, "CLEAN_IMAGE_1");
        public final static Property Clean_image_1_comment = new Property(4, String.class, "clean_image_1_comment", false, "CLEAN_IMAGE_1_COMMENT");
        public final static Property Clean_image_2 = new Property(5, String.class, "clean_image_2", false, "CLEAN_IMAGE_2");
        public final static Property Clean_image_2_comment = new Property(6, String.class, "clean_image_2_comment", false, "CLEAN_IMAGE_2_COMMENT");
        public final static Property Clean_image_3 = new Property(7, String.class, "clean_image_3", false, "CLEAN_IMAGE_3");
        public final static Property Clean_image_3_comment = new Property(8, String.class, "clean_image_3_comment", false, "CLEAN_IMAGE_3_COMMENT");
        public final static Property Chargetype = new Property(9, String.class, "chargetype", false, "CHARGETYPE");
        public final static Property Remarks = new Property(10, String.class, "remarks", false, "REMARKS");
        public final static Property External_category_ref_id = new Property(11, Integer.class, "external_category_ref_id", false, "EXTERNAL_CATEGORY_REF_ID");
        /**
         * The only primitive property. Its column is NOT NULL, so bindValues always binds it and
         * readEntity reads it without a null check.
         */
        public final static Property Charge = new Property(12, int.class, "charge", false, "CHARGE");
        public final static Property Raw_data_size = new Property(13, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property Fcc_uuid = new Property(14, String.class, "fcc_uuid", false, "FCC_UUID");
        /**
         * The Java name parent_fcc_uuid maps to the column PARENT_REPORT_UUID, so queries built
         * from this property use the column name.
         */
        public final static Property Parent_fcc_uuid = new Property(15, String.class, "parent_fcc_uuid", false, "PARENT_REPORT_UUID");
    }

    /**
     * The config-only constructor; the second one also gives the base class the DaoSession this
     * DAO belongs to.
     */
    public PI_flat_cleaning_configurationDao(DaoConfig config) {
        super(config);
    }

    public PI_flat_cleaning_configurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes _id values keep growing, so ids of deleted rows are not handed out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "'PI_FLAT_CLEANING_CONFIGURATION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HANDOVER_ID' INTEGER," + // 1: handover_id
                "'FLAT_CLEANING_LEVEL' TEXT," + // 2: flat_cleaning_level
                "'CLEAN_IMAGE_1' TEXT," + // 3: clean_image_1
                "'CLEAN_IMAGE_1_COMMENT' TEXT," + // 4: clean_image_1_comment
                "'CLEAN_IMAGE_2' TEXT," + // 5: clean_image_2
                "'CLEAN_IMAGE_2_COMMENT' TEXT," + // 6: clean_image_2_comment
                "'CLEAN_IMAGE_3' TEXT," + // 7: clean_image_3
                "'CLEAN_IMAGE_3_COMMENT' TEXT," + // 8: clean_image_3_comment
                "'CHARGETYPE' TEXT," + // 9: chargetype
                "'REMARKS' TEXT," + // 10: remarks
                "'EXTERNAL_CATEGORY_REF_ID' INTEGER," + // 11: external_category_ref_id
                "'CHARGE' INTEGER NOT NULL," + // 12: charge
                "'RAW_DATA_SIZE' TEXT," + // 13: raw_data_size
                "'FCC_UUID' TEXT," + // 14: fcc_uuid
                "'PARENT_REPORT_UUID' TEXT);"); // 15: parent_fcc_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_FLAT_CLEANING_CONFIGURATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PI_flat_cleaning_configuration entity) {
        // Clears any values left on the reused statement by the previous entity, so each column
        // skipped below is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long handover_id = entity.getHandover_id();
        if (handover_id != null) {
            // The bind index is the ordinal plus one: handover_id has ordinal 1 and binds at 2.
            stmt.bindLong(2, handover_id);
        }

        String flat_cleaning_level = entity.getFlat_cleaning_level();
        if (flat_cleaning_level != null) {
            stmt.bindString(3, flat_cleaning_level);
        }

        String clean_image_1 = entity.getClean_image_1();
        if (clean_image_1 != null) {
            stmt.bindString(4, clean_image_1);
        }

        String clean_image_1_comment = entity.getClean_image_1_comment();
        if (clean_image_1_comment != null) {
            stmt.bindString(5, clean_image_1_comment);
        }

        String clean_image_2 = entity.getClean_image_2();
        if (clean_image_2 != null) {
            stmt.bindString(6, clean_image_2);
        }

        String clean_image_2_comment = entity.getClean_image_2_comment();
        if (clean_image_2_comment != null) {
            stmt.bindString(7, clean_image_2_comment);
        }

        String clean_image_3 = entity.getClean_image_3();
        if (clean_image_3 != null) {
            stmt.bindString(8, clean_image_3);
        }

        String clean_image_3_comment = entity.getClean_image_3_comment();
        if (clean_image_3_comment != null) {
            stmt.bindString(9, clean_image_3_comment);
        }

        String chargetype = entity.getChargetype();
        if (chargetype != null) {
            stmt.bindString(10, chargetype);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(11, remarks);
        }

        Integer external_category_ref_id = entity.getExternal_category_ref_id();
        if (external_category_ref_id != null) {
            // The Integer is widened to long for bindLong and read back with getInt.
            stmt.bindLong(12, external_category_ref_id);
        }
        // Unboxed and always bound, matching CHARGE INTEGER NOT NULL; an entity whose getter
        // unboxes a null would throw here.
        stmt.bindLong(13, entity.getCharge());

        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(14, raw_data_size);
        }

        String fcc_uuid = entity.getFcc_uuid();
        if (fcc_uuid != null) {
            stmt.bindString(15, fcc_uuid);
        }

        String parent_fcc_uuid = entity.getParent_fcc_uuid();
        if (parent_fcc_uuid != null) {
            // Index 16, the last column, PARENT_REPORT_UUID.
            stmt.bindString(16, parent_fcc_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and offset is where those columns start
        // in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PI_flat_cleaning_configuration readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i. With offset 0 and a row whose _id is 7 and
        // HANDOVER_ID is 3, the entity gets id 7 and handover_id 3. Every nullable column is
        // checked with isNull, so SQL NULL becomes Java null instead of the 0 or empty value
        // getLong and getInt would return.
        PI_flat_cleaning_configuration entity = new PI_flat_cleaning_configuration( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // handover_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // flat_cleaning_level
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clean_image_1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clean_image_1_comment
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clean_image_2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clean_image_2_comment
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clean_image_3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clean_image_3_comment
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chargetype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarks
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // external_category_ref_id
            cursor.getInt(offset + 12), // charge
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // raw_data_size
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fcc_uuid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // parent_fcc_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PI_flat_cleaning_configuration entity, int offset) {
        // Refills an existing entity in place, using the same offset + ordinal mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHandover_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFlat_cleaning_level(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClean_image_1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClean_image_1_comment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClean_image_2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClean_image_2_comment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClean_image_3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClean_image_3_comment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChargetype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarks(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExternal_category_ref_id(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // No isNull check because the column is NOT NULL.
        entity.setCharge(cursor.getInt(offset + 12));
        entity.setRaw_data_size(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFcc_uuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParent_fcc_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PI_flat_cleaning_configuration entity, long rowId) {
        // Writes the SQLite row id into the entity, so an entity inserted with a null id carries
        // its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PI_flat_cleaning_configuration entity) {
        // A null entity gives null instead of throwing; an entity not yet inserted gives its own
        // null id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks entities of this type as changeable by the base class, for example
        // when it sets the key after insert.
        return true;
    }

    /**
     * Rows of one handover, in whatever order SQLite returns them, because no ordering is set.
     */
    public List<PI_flat_cleaning_configuration> getListByHandoverIds(Long handover_id) {
        return queryBuilder().where(Properties.Handover_id.eq(handover_id)).list();
    }

    /**
     * Rows whose handover_id is any of the given ids, as one IN query. A repeated id in the list
     * does not return its rows twice.
     */
    public List<PI_flat_cleaning_configuration> getListByHandoverIds(List<Long> handover_ids) {
        return queryBuilder().where(Properties.Handover_id.in(handover_ids)).list();
    }

}
