/*
 * Maps rows of the PI_CONFIGURED_CLEANING_CATEGORIES SQLite table to
 * PI_configured_cleaning_categories objects through greenDAO's AbstractDao. Properties fixes each
 * column's ordinal and name. The column order in createTable, the 1-based bind positions in
 * bindValues and the 0-based cursor offsets in readEntity all follow that same order, so changing
 * a column means editing all four places together. The base class calls bindValues for inserts and
 * updates, readEntity and readKey when loading, and updateKeyAfterInsert to copy the new row id
 * into the entity. Two query helpers return the rows whose config id appears in a given list.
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
 * DAO for table "PI_CONFIGURED_CLEANING_CATEGORIES".
*/
public class PI_configured_cleaning_categoriesDao extends AbstractDao<PI_configured_cleaning_categories, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PI_CONFIGURED_CLEANING_CATEGORIES";

    /**
     * Properties of entity PI_configured_cleaning_categories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column index that readEntity reads at offset
         * plus that index; Id is the only primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name is spelled with two underscores, CONFIG__ID, and queries built from this
         * Property use that spelling.
         */
        public final static Property Config_Id = new Property(1, Integer.class, "config_Id", false, "CONFIG__ID");
        public final static Property Category_name = new Property(2, String.class, "category_name", false, "CATEGORY_NAME");
        public final static Property Category_clean_level = new Property(3, String.class, "category_clean_level", false, "CATEGORY_CLEAN_LEVEL");
        public final static Property Category_remarks = new Property(4, String.class, "category_remarks", false, "CATEGORY_REMARKS");
        public final static Property External_category_ref_id = new Property(5, Integer.class, "external_category_ref_id", false, "EXTERNAL_CATEGORY_REF_ID");
        public final static Property External_category_element_ref_id = new Property(6, Integer.class, "external_category_element_ref_id", false, "EXTERNAL_CATEGORY_ELEMENT_REF_ID");
        /**
         * Both uuid columns are plain TEXT, and createTable declares no foreign key between them.
         */
        public final static Property ccc_uuid = new Property(7, String.class, "ccc_uuid", false, "CCC_UUID");
        public final static Property parent_ccc_uuid = new Property(8, String.class, "parent_ccc_uuid", false, "PARENT_CCC_UUID");
    }


    /**
     * Builds the DAO without a session.
     */
    public PI_configured_cleaning_categoriesDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession, which is passed on to the base class.
     */
    public PI_configured_cleaning_categoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so setup
        // can run more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when none is
        // bound. Every other column allows NULL and has no constraint.
        db.execSQL("CREATE TABLE " + constraint + "'PI_CONFIGURED_CLEANING_CATEGORIES' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CONFIG__ID' INTEGER," + // 1: config_Id
                "'CATEGORY_NAME' TEXT," + // 2: category_name
                "'CATEGORY_CLEAN_LEVEL' TEXT," + // 3: category_clean_level
                "'CATEGORY_REMARKS' TEXT," + // 4: category_remarks
                "'EXTERNAL_CATEGORY_REF_ID' INTEGER," + // 5: external_category_ref_id
                "'EXTERNAL_CATEGORY_ELEMENT_REF_ID' INTEGER," + // 6: external_category_element_ref_id
                "'CCC_UUID' TEXT," + // 7: ccc_uuid
                "'PARENT_CCC_UUID' TEXT);"); // 8: parent_ccc_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_CONFIGURED_CLEANING_CATEGORIES'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PI_configured_cleaning_categories entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without clearing, a value left from the previous entity would stay at that position
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite picks the next autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer config_Id = entity.getConfig_Id();
        if (config_Id != null) {
            // The Integer is unboxed and widened to long for bindLong.
            stmt.bindLong(2, config_Id);
        }
 
        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(3, category_name);
        }
 
        String category_clean_level = entity.getCategory_clean_level();
        if (category_clean_level != null) {
            stmt.bindString(4, category_clean_level);
        }
 
        String category_remarks = entity.getCategory_remarks();
        if (category_remarks != null) {
            stmt.bindString(5, category_remarks);
        }
 
        Integer external_category_ref_id = entity.getExternal_category_ref_id();
        if (external_category_ref_id != null) {
            stmt.bindLong(6, external_category_ref_id);
        }
 
        Integer external_category_element_ref_id = entity.getExternal_category_element_ref_id();
        if (external_category_element_ref_id != null) {
            stmt.bindLong(7, external_category_element_ref_id);
        }
 
        String ccc_uuid = entity.getCcc_uuid();
        if (ccc_uuid != null) {
            stmt.bindString(8, ccc_uuid);
        }
 
        String parent_ccc_uuid = entity.getParent_ccc_uuid();
        if (parent_ccc_uuid != null) {
            stmt.bindString(9, parent_ccc_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0. The offset lets this entity's columns start
        // later in a cursor that has other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PI_configured_cleaning_categories readEntity(Cursor cursor, int offset) {
        // Each column is checked for SQL NULL first, so a missing value stays null in the entity
        // instead of being read as a number or string. The argument order must match the entity
        // constructor's parameter order.
        PI_configured_cleaning_categories entity = new PI_configured_cleaning_categories( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // config_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_clean_level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_remarks
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // external_category_ref_id
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // external_category_element_ref_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ccc_uuid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // parent_ccc_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PI_configured_cleaning_categories entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfig_Id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategory_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_clean_level(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_remarks(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExternal_category_ref_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExternal_category_element_ref_id(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCcc_uuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParent_ccc_uuid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PI_configured_cleaning_categories entity, long rowId) {
        // rowId is the id SQLite returned for the insert. For example, inserting an entity with a
        // null id into an empty table gives rowId 1, and getId then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PI_configured_cleaning_categories entity) {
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
        // Returning true lets the base class update and refresh entities of this type.
        return true;
    }

    //to get PI_CONFIGURED_CLEANING_CATEGORIES based on config_id(fcc_id) based on list<integer>
    public List<PI_configured_cleaning_categories> getListByconfigIds(List<Integer> fcc_id_list){
        // Builds WHERE CONFIG__ID IN (...) with one argument per list element, and list() loads
        // every match at once. For example, [3, 7] returns the rows whose config id is 3 or 7.
        // Rows with a NULL config id never match.
        QueryBuilder<PI_configured_cleaning_categories>qb=queryBuilder();
        qb.where(Properties.Config_Id.in(fcc_id_list));
        List<PI_configured_cleaning_categories> pi_configured_cleaning_categories_list=qb.list();
        return pi_configured_cleaning_categories_list;
    }

    //to get PI_CONFIGURED_CLEANING_CATEGORIES based on config_id(fcc_id) based on list<Long>
    public List<PI_configured_cleaning_categories> getListByconfigId(List<Long> fcc_id_list){
        // Same query as above, but Long values are bound as arguments against the same integer
        // column.
        QueryBuilder<PI_configured_cleaning_categories>qb=queryBuilder();
        qb.where(Properties.Config_Id.in(fcc_id_list));
        List<PI_configured_cleaning_categories> pi_configured_cleaning_categories_list=qb.list();
        return pi_configured_cleaning_categories_list;
    }
}
