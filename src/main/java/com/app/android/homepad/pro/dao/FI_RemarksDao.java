/*
 * greenDAO data-access class that maps FI_Remarks to the SQLite table FI__REMARKS. Four pieces
 * must list the 16 columns in the same order: the Properties ordinals, the createTable column
 * list, bindValues (statement parameter = ordinal + 1) and both readEntity forms (cursor column =
 * offset + ordinal). On insert the base class calls bindValues and then updateKeyAfterInsert,
 * which copies the new rowid back into the entity. getKey and readKey give the base class the
 * primary key for updates, deletes and its identity handling. Two helper queries return the
 * remarks attached to one item id or to a list of item ids.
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
 * DAO for table FI__REMARKS.
*/
public class FI_RemarksDao extends AbstractDao<FI_Remarks, Long> {

    /**
     * The name has a double underscore; it must match the literal used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "FI__REMARKS";

    /**
     * Properties of entity FI_Remarks.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; its column is "_id", which holds the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Item_id = new Property(1, Integer.class, "item_id", false, "ITEM_ID");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property Image_1_path = new Property(3, String.class, "image_1_path", false, "IMAGE_1_PATH");
        public final static Property Image_1_comment = new Property(4, String.class, "image_1_comment", false, "IMAGE_1_COMMENT");
        public final static Property Image_2_path = new Property(5, String.class, "image_2_path", false, "IMAGE_2_PATH");
        public final static Property Image_2_comment = new Property(6, String.class, "image_2_comment", false, "IMAGE_2_COMMENT");
        public final static Property Image_3_path = new Property(7, String.class, "image_3_path", false, "IMAGE_3_PATH");
        public final static Property Image_3_comment = new Property(8, String.class, "image_3_comment", false, "IMAGE_3_COMMENT");
        public final static Property Charge_type = new Property(9, String.class, "charge_type", false, "CHARGE_TYPE");
        public final static Property Date_of_creation = new Property(10, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(11, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(12, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property Charge = new Property(13, Integer.class, "charge", false, "CHARGE");
        /**
         * The Java name is lower-case, unlike the other properties, and the column is REMARK_UUID,
         * so queries must use Properties.remarks_uuid.
         */
        public final static Property remarks_uuid = new Property(14, String.class, "remarks_uuid", false, "REMARK_UUID");
        public final static Property parent_remarks_uuid = new Property(15, String.class, "parent_remarks_uuid", false, "PARENT_REMARK_UUID");

    }


    /**
     * Builds a DAO without a session.
     */
    public FI_RemarksDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a DaoSession.
     */
    public FI_RemarksDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is what readEntity relies on when it reads column offset + n; a
        // column added or moved here must be moved in Properties, bindValues and readEntity too.
        db.execSQL("CREATE TABLE " + constraint + "'FI__REMARKS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ITEM_ID' INTEGER," + // 1: item_id
                "'REMARK' TEXT," + // 2: remark
                "'IMAGE_1_PATH' TEXT," + // 3: image_1_path
                "'IMAGE_1_COMMENT' TEXT," + // 4: image_1_comment
                "'IMAGE_2_PATH' TEXT," + // 5: image_2_path
                "'IMAGE_2_COMMENT' TEXT," + // 6: image_2_comment
                "'IMAGE_3_PATH' TEXT," + // 7: image_3_path
                "'IMAGE_3_COMMENT' TEXT," + // 8: image_3_comment
                "'CHARGE_TYPE' TEXT," + // 9: charge_type
                "'DATE_OF_CREATION' TEXT," + // 10: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 11: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 12: raw_data_size
                "'CHARGE' INTEGER," + // 13: charge
                "'REMARK_UUID' TEXT," + // 14: remarks_uuid
                "'PARENT_REMARK_UUID' TEXT);"); // 15: parent_remarks_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FI__REMARKS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FI_Remarks entity) {
        // The compiled statement is reused across entities, so old bindings are cleared first;
        // without this, a null field here would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so NULL is written to the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and SQLite assigns a fresh rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each field binds to parameter ordinal + 1, since SQLite parameters start at 1; for
        // example item_id has ordinal 1 and binds to parameter 2.
        Integer item_id = entity.getItem_id();
        if (item_id != null) {
            stmt.bindLong(2, item_id);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
 
        String image_1_path = entity.getImage_1_path();
        if (image_1_path != null) {
            stmt.bindString(4, image_1_path);
        }
 
        String image_1_comment = entity.getImage_1_comment();
        if (image_1_comment != null) {
            stmt.bindString(5, image_1_comment);
        }
 
        String image_2_path = entity.getImage_2_path();
        if (image_2_path != null) {
            stmt.bindString(6, image_2_path);
        }
 
        String image_2_comment = entity.getImage_2_comment();
        if (image_2_comment != null) {
            stmt.bindString(7, image_2_comment);
        }
 
        String image_3_path = entity.getImage_3_path();
        if (image_3_path != null) {
            stmt.bindString(8, image_3_path);
        }
 
        String image_3_comment = entity.getImage_3_comment();
        if (image_3_comment != null) {
            stmt.bindString(9, image_3_comment);
        }
 
        String charge_type = entity.getCharge_type();
        if (charge_type != null) {
            stmt.bindString(10, charge_type);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(11, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(12, date_of_modification);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(13, raw_data_size);
        }
 
        // Integer charge is widened to long for bindLong; readEntity reads it back with getInt, so
        // it round-trips unchanged.
        Integer charge = entity.getCharge();
        if (charge != null) {
            stmt.bindLong(14, charge);
        }
 
        String remarks_uuid = entity.getRemarks_uuid();
        if (remarks_uuid != null) {
            stmt.bindString(15, remarks_uuid);
        }
 
        String parent_remarks_uuid = entity.getParent_remarks_uuid();
        if (parent_remarks_uuid != null) {
            stmt.bindString(16, parent_remarks_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns begin in the cursor, so
        // offset 0 reads column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FI_Remarks readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so SQL NULL becomes a Java null rather than
        // getInt or getLong's 0; with offset 5, id comes from column 5 and parent_remarks_uuid
        // from column 20.
        FI_Remarks entity = new FI_Remarks( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // item_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image_1_path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_1_comment
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_2_path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image_2_comment
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image_3_path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image_3_comment
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // charge_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date_of_creation
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date_of_modification
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // raw_data_size
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // charge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remarks_uuid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)  // parent_remarks_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FI_Remarks entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping; position and
        // itemIndex are not touched and keep their values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItem_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage_1_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_1_comment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_2_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage_2_comment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage_3_path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage_3_comment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCharge_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDate_of_creation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate_of_modification(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRaw_data_size(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCharge(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRemarks_uuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParent_remarks_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FI_Remarks entity, long rowId) {
        // Called after an insert so the entity carries its new rowid; later updates and deletes
        // find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FI_Remarks entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update() calls on FI_Remarks entities.
        return true;
    }
    
    /*
     * Method to return a list of remarks for a particular item id
     */
    public List<FI_Remarks> getListByItemId(final Long itemId){
        
        // The Item_id column holds an Integer, while the filter value here is a Long; the result
        // is the full list of matches and is empty if none match.
        QueryBuilder<FI_Remarks> qb = queryBuilder();
        return qb.where(Properties.Item_id.eq(itemId)).list();
        
    }public List<FI_Remarks> getListByItemIds(final List<Long> itemId){
        
        // Same filter using SQL IN, so one query returns the remarks of every item id in the list.
        QueryBuilder<FI_Remarks> qb = queryBuilder();
        return qb.where(Properties.Item_id.in(itemId)).list();
        
    }

}
