/*
 * Maps PI_key_defects objects to rows of the PI_KEY_DEFECTS SQLite table for the greenDAO
 * AbstractDao base class, which calls these hooks during inserts, updates, loads and queries. The
 * Properties ordinals, the CREATE TABLE column order, the statement bind indexes (ordinal plus
 * one) and the cursor offsets all follow the same 0 to 16 sequence. A column added or moved must
 * therefore change in all four places together. createTable and dropTable manage the schema,
 * bindValues writes an entity out, readEntity and readKey read one back, and updateKeyAfterInsert
 * stores the generated row id on the object.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

public class PI_key_defectsDao extends AbstractDao<PI_key_defects, Long> {

    /**
     * The same table name also appears as a literal inside the createTable and dropTable SQL, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "PI_KEY_DEFECTS";

    /**
     * Properties of entity PI_key_defects.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and SQL column
         * name. Only Id is the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key_id = new Property(1, Integer.class, "key_id", false, "KEY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Charge_type = new Property(4, String.class, "charge_type", false, "CHARGE_TYPE");
        public final static Property Defect_image1 = new Property(5, String.class, "defect_image1", false, "DEFECT_IMAGE1");
        public final static Property Defect_image1_comments = new Property(6, String.class, "defect_image1_comments", false, "DEFECT_IMAGE1_COMMENTS");
        public final static Property Defect_image2 = new Property(7, String.class, "defect_image2", false, "DEFECT_IMAGE2");
        public final static Property Defect_image2_comments = new Property(8, String.class, "defect_image2_comments", false, "DEFECT_IMAGE2_COMMENTS");
        public final static Property Defect_image3 = new Property(9, String.class, "defect_image3", false, "DEFECT_IMAGE3");
        public final static Property Defect_image3_comments = new Property(10, String.class, "defect_image3_comments", false, "DEFECT_IMAGE3_COMMENTS");
        public final static Property Date_of_creation = new Property(11, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(12, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property External_defecttype_ref_id = new Property(13, Integer.class, "external_defecttype_ref_id", false, "EXTERNAL_DEFECTTYPE_REF_ID");
        /**
         * Declared as Integer, while the entity field and its getter use a primitive int.
         */
        public final static Property Charge = new Property(14, Integer.class, "charge", false, "CHARGE");
        public final static Property key_defects_uuid = new Property(15, String.class, "key_defects_uuid", false, "KEY_DEFECTS_UUID");
        public final static Property parent_key_defects_uuid = new Property(16, String.class, "parent_key_defects_uuid", false, "PARENT_KEY_DEFECTS_UUID");

    }


    /**
     * Builds the DAO from table configuration alone, without a session.
     */
    public PI_key_defectsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO bound to a DaoSession, which the base class keeps for session-level
     * operations.
     */
    public PI_key_defectsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does not raise an SQLite error. With false, it fails when the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite generate the id when none is bound.
        // Every other column is declared without constraints, so each accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PI_KEY_DEFECTS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KEY_ID' INTEGER," + // 1: key_id
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'CHARGE_TYPE' TEXT," + // 4: charge_type
                "'DEFECT_IMAGE1' TEXT," + // 5: defect_image1
                "'DEFECT_IMAGE1_COMMENTS' TEXT," + // 6: defect_image1_comments
                "'DEFECT_IMAGE2' TEXT," + // 7: defect_image2
                "'DEFECT_IMAGE2_COMMENTS' TEXT," + // 8: defect_image2_comments
                "'DEFECT_IMAGE3' TEXT," + // 9: defect_image3
                "'DEFECT_IMAGE3_COMMENTS' TEXT," + // 10: defect_image3_comments
                "'DATE_OF_CREATION' TEXT," + // 11: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 12: date_of_modification
                "'EXTERNAL_DEFECTTYPE_REF_ID' INTEGER," + // 13: external_defecttype_ref_id
                "'CHARGE' INTEGER," + // 14: charge
                "'KEY_DEFECTS_UUID' TEXT," + // 15: key_defects_uuid
                "'PARENT_KEY_DEFECTS_UUID' TEXT);"); // 16: parent_key_defects_uuid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error. Dropping the table discards every
        // stored defect row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_KEY_DEFECTS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PI_key_defects entity) {
        // The statement is reused across entities. Clearing it first makes every field skipped
        // below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // SQLiteStatement indexes are 1-based, so each index is the ordinal plus one: id at
        // ordinal 0 binds to 1, and parent_key_defects_uuid at ordinal 16 binds to 17. A null id
        // is left unbound so the AUTOINCREMENT column supplies one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer key_id = entity.getKey_id();
        if (key_id != null) {
            // Integer fields are bound with bindLong, widening to a long, and stored in INTEGER
            // columns.
            stmt.bindLong(2, key_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String charge_type = entity.getCharge_type();
        if (charge_type != null) {
            stmt.bindString(5, charge_type);
        }

        String defect_image1 = entity.getDefect_image1();
        if (defect_image1 != null) {
            stmt.bindString(6, defect_image1);
        }

        String defect_image1_comments = entity.getDefect_image1_comments();
        if (defect_image1_comments != null) {
            stmt.bindString(7, defect_image1_comments);
        }

        String defect_image2 = entity.getDefect_image2();
        if (defect_image2 != null) {
            stmt.bindString(8, defect_image2);
        }

        String defect_image2_comments = entity.getDefect_image2_comments();
        if (defect_image2_comments != null) {
            stmt.bindString(9, defect_image2_comments);
        }

        String defect_image3 = entity.getDefect_image3();
        if (defect_image3 != null) {
            stmt.bindString(10, defect_image3);
        }

        String defect_image3_comments = entity.getDefect_image3_comments();
        if (defect_image3_comments != null) {
            stmt.bindString(11, defect_image3_comments);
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
            stmt.bindLong(14, external_defecttype_ref_id);
        }

        // getCharge returns a primitive int that is boxed here, so the charge column is always
        // bound, with 0 when it was never set.
        Integer charge = entity.getCharge();
        if (charge != null) {
            stmt.bindLong(15, charge);
        }

        String key_defects_uuid = entity.getKey_defects_uuid();
        if (key_defects_uuid != null) {
            stmt.bindString(16, key_defects_uuid);
        }

        String parent_key_defects_uuid = entity.getParent_key_defects_uuid();
        if (parent_key_defects_uuid != null) {
            stmt.bindString(17, parent_key_defects_uuid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first mapped column, at offset plus 0; an SQL NULL there becomes a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PI_key_defects readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is nonzero when the
        // query selects other columns first. Each field is read from offset plus its ordinal, so
        // with offset 3 the title comes from column 5. An SQL NULL yields null, and parentIndex
        // and keySectionTitle keep their defaults because no column feeds them.
        PI_key_defects entity = new PI_key_defects( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // key_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // charge_type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // defect_image1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // defect_image1_comments
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // defect_image2
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // defect_image2_comments
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // defect_image3
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // defect_image3_comments
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date_of_creation
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date_of_modification
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // external_defecttype_ref_id
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // charge
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // key_defects_uuid
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // parent_key_defects_uuid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PI_key_defects entity, int offset) {
        // Overwrites an existing instance in place using the same offset layout as the
        // constructing form. Fields with no column, namely parentIndex and keySectionTitle, keep
        // their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCharge_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDefect_image1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefect_image1_comments(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefect_image2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefect_image2_comments(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDefect_image3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDefect_image3_comments(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate_of_creation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate_of_modification(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExternal_defecttype_ref_id(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCharge(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setKey_defects_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParent_key_defects_uuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(PI_key_defects entity, long rowId) {
        // The base class passes the SQLite row id of the new row. Storing it on the entity makes
        // getKey return it, so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PI_key_defects entity) {
        // A null entity yields a null key instead of an exception.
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
        // Returning true tells the base class these entities may be updated, not treated as
        // read-only.
        return true;
    }

    /**
     * Builds a WHERE KEY_ID IN (...) query over the given ids and returns every matching row as a
     * list. The query has no ORDER BY, so the order is whatever SQLite returns.
     */
    public List<PI_key_defects> getListBykeyIds(List<Long> keyIds){
        return queryBuilder().where(Properties.Key_id.in(keyIds)).list();
    }
}
