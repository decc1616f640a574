/*
 * Maps FI_items objects to rows of the SQLite table FI_ITEMS for greenDAO's AbstractDao, which
 * drives the hooks below. bindValues fills an insert or update statement from an entity, and
 * readEntity and readKey turn cursor rows back into entities. updateKeyAfterInsert writes the new
 * row id into the entity, and getKey lets the base class find an entity's key. The Properties
 * ordinals, the createTable column list, the bind indexes and the cursor offsets all follow one
 * slot order, 0 to 16, so adding or moving a column means changing all four together. Two query
 * helpers filter items by category.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

public class FI_itemsDao extends AbstractDao<FI_items, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FI_ITEMS";

    /**
     * Each Property gives the slot ordinal, Java type, field name, primary-key flag and column
     * name. Only Id is the key, mapped to the _id column. The query helpers below build their
     * conditions from these.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category_id = new Property(1, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property Ref_code = new Property(2, String.class, "ref_code", false, "REF_CODE");
        public final static Property Complement = new Property(3, String.class, "complement", false, "COMPLEMENT");
        public final static Property Image_path = new Property(4, String.class, "image_path", false, "IMAGE_PATH");
        public final static Property Image_comment = new Property(5, String.class, "image_comment", false, "IMAGE_COMMENT");
        public final static Property Amount = new Property(6, String.class, "amount", false, "AMOUNT");
        public final static Property Number_of_items = new Property(7, Integer.class, "number_of_items", false, "NUMBER_OF_ITEMS");
        public final static Property Is_item_inorder = new Property(8, Boolean.class, "is_item_inorder", false, "IS_ITEM_INORDER");
        public final static Property Is_item_normally_used = new Property(9, Boolean.class, "is_item_normally_used", false, "IS_ITEM_NORMALLY_USED");
        public final static Property Is_item_new = new Property(10, Boolean.class, "is_item_new", false, "IS_ITEM_NEW");
        public final static Property Date_of_creation = new Property(11, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(12, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property External_category_ref_id = new Property(13, Integer.class, "external_category_ref_id", false, "EXTERNAL_CATEGORY_REF_ID");
        public final static Property Raw_data_size = new Property(14, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        /**
         * The column names here are ITEM_UUID and PARENT_ITEM_UUID, without the plural s. Queries
         * use the column name given here, not the field name.
         */
        public final static Property items_uuid = new Property(15, String.class, "items_uuid", false, "ITEM_UUID");
        public final static Property parent_items_uuid = new Property(16, String.class, "parent_items_uuid", false, "PARENT_ITEM_UUID");
    }


    public FI_itemsDao(DaoConfig config) {
        super(config);
    }
    
    public FI_itemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // does not fail on an existing table. It also never alters an existing table to add new
        // columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1, and every column except _id allows NULL.
        // AUTOINCREMENT makes SQLite never reuse ids freed by deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'FI_ITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CATEGORY_ID' INTEGER," + // 1: category_id
                "'REF_CODE' TEXT," + // 2: ref_code
                "'COMPLEMENT' TEXT," + // 3: complement
                "'IMAGE_PATH' TEXT," + // 4: image_path
                "'IMAGE_COMMENT' TEXT," + // 5: image_comment
                "'AMOUNT' TEXT," + // 6: amount
                "'NUMBER_OF_ITEMS' INTEGER," + // 7: number_of_items
                "'IS_ITEM_INORDER' INTEGER," + // 8: is_item_inorder
                "'IS_ITEM_NORMALLY_USED' INTEGER," + // 9: is_item_normally_used
                "'IS_ITEM_NEW' INTEGER," + // 10: is_item_new
                "'DATE_OF_CREATION' TEXT," + // 11: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 12: date_of_modification
                "'EXTERNAL_CATEGORY_REF_ID' INTEGER," + // 13: external_category_ref_id
                "'RAW_DATA_SIZE' TEXT," + // 14: raw_data_size
                "'ITEM_UUID' TEXT," + // 15: items_uuid
                "'PARENT_ITEM_UUID' TEXT);"); // 16: parent_items_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error; when the
        // table exists, its rows are gone either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FI_ITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FI_items entity) {
        // Clears bindings first because the compiled statement may be reused across entities.
        // Without this, a null field would keep the previous entity's value instead of binding
        // NULL.
        stmt.clearBindings();
 
        // SQLite bind indexes start at 1, so each index is the Property ordinal plus one: slot 0
        // (id) binds at 1 and slot 16 (parent_items_uuid) at 17. A null id leaves _id unbound, so
        // SQLite assigns one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(2, category_id);
        }
 
        String ref_code = entity.getRef_code();
        if (ref_code != null) {
            stmt.bindString(3, ref_code);
        }
 
        String complement = entity.getComplement();
        if (complement != null) {
            stmt.bindString(4, complement);
        }
 
        String image_path = entity.getImage_path();
        if (image_path != null) {
            stmt.bindString(5, image_path);
        }
 
        String image_comment = entity.getImage_comment();
        if (image_comment != null) {
            stmt.bindString(6, image_comment);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(7, amount);
        }
 
        Integer number_of_items = entity.getNumber_of_items();
        if (number_of_items != null) {
            stmt.bindLong(8, number_of_items);
        }
 
        Boolean is_item_inorder = entity.getIs_item_inorder();
        if (is_item_inorder != null) {
            // Booleans are written as 1 or 0. readEntity turns any non-zero value back into true.
            stmt.bindLong(9, is_item_inorder ? 1L: 0L);
        }
 
        Boolean is_item_normally_used = entity.getIs_item_normally_used();
        if (is_item_normally_used != null) {
            stmt.bindLong(10, is_item_normally_used ? 1L: 0L);
        }
 
        Boolean is_item_new = entity.getIs_item_new();
        if (is_item_new != null) {
            stmt.bindLong(11, is_item_new ? 1L: 0L);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(12, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(13, date_of_modification);
        }
 
        Integer external_category_ref_id = entity.getExternal_category_ref_id();
        if (external_category_ref_id != null) {
            stmt.bindLong(14, external_category_ref_id);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(15, raw_data_size);
        }
 
        String items_uuid = entity.getItems_uuid();
        if (items_uuid != null) {
            stmt.bindString(16, items_uuid);
        }
 
        String parent_items_uuid = entity.getParent_items_uuid();
        if (parent_items_uuid != null) {
            stmt.bindString(17, parent_items_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is non-zero when these
        // columns follow another table's in a joined query. The key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FI_items readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getInt and getLong return 0 for NULL
        // and would lose the difference between no value and zero. Boolean slots use getShort(...)
        // != 0, so 1 gives true, 0 gives false and NULL stays null. The values go to the full
        // constructor in slot order, so remarks on the result is null.
        FI_items entity = new FI_items( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ref_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // complement
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_comment
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // amount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // number_of_items
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // is_item_inorder
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_item_normally_used
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // is_item_new
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date_of_creation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date_of_modification
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // external_category_ref_id
                    cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // raw_data_size
                    cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // items_uuid
                    cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // parent_items_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FI_items entity, int offset) {
        // Refills an existing object in place. Fields outside the table, such as remarks, itemName
        // and the misconfigured flag, keep whatever they held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRef_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComplement(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_path(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_comment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNumber_of_items(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIs_item_inorder(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIs_item_normally_used(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIs_item_new(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setDate_of_creation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate_of_modification(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExternal_category_ref_id(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRaw_data_size(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setItems_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParent_items_uuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FI_items entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so the entity carries its key
        // from then on. For example, the first insert into a new table gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FI_items entity) {
        // Returns null both for a null entity and for one not yet inserted, since its id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities are mutable, so after an insert it
        // writes the generated key back through updateKeyAfterInsert.
        return true;
    }

    /**
     * Runs WHERE CATEGORY_ID = ? and returns every match as a fully loaded list. The Long argument
     * is compared with the INTEGER column as a number. No ORDER BY is added, so the result order
     * is whatever SQLite returns.
     */
    public List<FI_items> getListByCategoryId(Long category_id){
        return queryBuilder().where(Properties.Category_id.eq(category_id)).list();
    }
    /**
     * Matches any of the given ids through SQL IN. A duplicate id in the list does not return a
     * row twice.
     */
    public List<FI_items> getListByCategoryIds(List<Long> category_ids){
        return queryBuilder().where(Properties.Category_id.in(category_ids)).list();
    }
}
