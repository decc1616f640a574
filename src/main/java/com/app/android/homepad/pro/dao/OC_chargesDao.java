/*
 * Maps OC_charges objects to rows of the SQLite table OC_CHARGES through greenDAO's AbstractDao,
 * keyed by the Long id held in the _id column. The Properties ordinals, the column order in
 * createTable, the 1-based positions in bindValues and the cursor offsets in both readEntity
 * overloads all follow the same 0 to 14 order, so a column added or moved must change in all four
 * places together. Writes go through bindValues, and reads go through readKey and readEntity.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity, and the two
 * getCharges overloads filter rows by CONVENTION_ID.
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
 * DAO for table "OC_CHARGES".
*/
public class OC_chargesDao extends AbstractDao<OC_charges, Long> {

    /**
     * Matches the literal table name written into the CREATE and DROP statements below; those
     * statements do not read this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "OC_CHARGES";

    /**
     * Properties of entity OC_charges.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, entity field name, whether it is the primary
         * key and the column name; only Id is marked as key, on the _id column. The ordinal is
         * also the cursor offset in readEntity and one less than the bind position in bindValues,
         * e.g. Charge_title has ordinal 3, is bound at position 4 and is read from offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Charge_id = new Property(1, Long.class, "charge_id", false, "CHARGE_ID");
        public final static Property Convention_id = new Property(2, Long.class, "convention_id", false, "CONVENTION_ID");
        public final static Property Charge_title = new Property(3, String.class, "charge_title", false, "CHARGE_TITLE");
        public final static Property Charge_type = new Property(4, String.class, "charge_type", false, "CHARGE_TYPE");
        public final static Property Charge_amount = new Property(5, String.class, "charge_amount", false, "CHARGE_AMOUNT");
        public final static Property Charge_payment_option = new Property(6, Integer.class, "charge_payment_option", false, "CHARGE_PAYMENT_OPTION");
        public final static Property Charge_payment_dueDate = new Property(7, String.class, "charge_payment_dueDate", false, "CHARGE_PAYMENT_DUE_DATE");
        public final static Property Tobe_respond_in_days = new Property(8, Integer.class, "tobe_respond_in_days", false, "TOBE_RESPOND_IN_DAYS");
        /**
         * A Java Boolean kept in an INTEGER column; bindValues writes it as 1 or 0 and readEntity
         * turns it back into a Boolean.
         */
        public final static Property Is_defined_by_user = new Property(9, Boolean.class, "is_defined_by_user", false, "IS_DEFINED_BY_USER");
        public final static Property Date_of_creation = new Property(10, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(11, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(12, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property charges_uuid = new Property(13, String.class, "charges_uuid", false, "CHARGES_UUID");
        public final static Property parent_charges_uuid = new Property(14, String.class, "parent_charges_uuid", false, "PARENT_CHARGES_UUID");
    }


    /**
     * Builds the DAO without a session; the two-argument form below also hands greenDAO the
     * DaoSession it belongs to.
     */
    public OC_chargesDao(DaoConfig config) {
        super(config);
    }
    
    public OC_chargesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with its id unbound gets the
        // next row id from SQLite; IS_DEFINED_BY_USER is the only column declared NOT NULL, with a
        // default of 0.
        db.execSQL("CREATE TABLE " + constraint + "'OC_CHARGES' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CHARGE_ID' INTEGER," + // 1: charge_id
                "'CONVENTION_ID' INTEGER," + // 2: convention_id
                "'CHARGE_TITLE' TEXT," + // 3: charge_title
                "'CHARGE_TYPE' TEXT," + // 4: charge_type
                "'CHARGE_AMOUNT' TEXT," + // 5: charge_amount
                "'CHARGE_PAYMENT_OPTION' INTEGER," + // 6: charge_payment_option
                "'CHARGE_PAYMENT_DUE_DATE' TEXT," + // 7: charge_payment_dueDate
                "'TOBE_RESPOND_IN_DAYS' INTEGER," + // 8: tobe_respond_in_days
                "'IS_DEFINED_BY_USER' INTEGER DEFAULT 0 NOT NULL," + // 9: is_defined_by_user
                "'DATE_OF_CREATION' TEXT," + // 10: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 11: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 12: raw_data_size
                "'CHARGES_UUID' TEXT," + // 13: charges_uuid
                "'PARENT_CHARGES_UUID' TEXT);"); // 14: parent_charges_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op rather than an error; any stored
        // charges are gone once it runs.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OC_CHARGES'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OC_charges entity) {
        // The statement is reused from row to row, so earlier values are cleared first; every
        // field that is null below is then left unbound, which SQLite treats as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, so on insert SQLite generates the key for the
            // _id column.
            stmt.bindLong(1, id);
        }
 
        Long charge_id = entity.getCharge_id();
        if (charge_id != null) {
            stmt.bindLong(2, charge_id);
        }
 
        Long convention_id = entity.getConvention_id();
        if (convention_id != null) {
            stmt.bindLong(3, convention_id);
        }
 
        String charge_title = entity.getCharge_title();
        if (charge_title != null) {
            stmt.bindString(4, charge_title);
        }
 
        String charge_type = entity.getCharge_type();
        if (charge_type != null) {
            stmt.bindString(5, charge_type);
        }
 
        String charge_amount = entity.getCharge_amount();
        if (charge_amount != null) {
            stmt.bindString(6, charge_amount);
        }
 
        Integer charge_payment_option = entity.getCharge_payment_option();
        if (charge_payment_option != null) {
            // Integer values are widened to long because SQLiteStatement binds all integer types
            // through bindLong.
            stmt.bindLong(7, charge_payment_option);
        }
 
        String charge_payment_dueDate = entity.getCharge_payment_dueDate();
        if (charge_payment_dueDate != null) {
            stmt.bindString(8, charge_payment_dueDate);
        }
 
        Integer tobe_respond_in_days = entity.getTobe_respond_in_days();
        if (tobe_respond_in_days != null) {
            stmt.bindLong(9, tobe_respond_in_days);
        }
 
        Boolean is_defined_by_user = entity.getIs_defined_by_user();
        if (is_defined_by_user != null) {
            // Stored as 1 for true and 0 for false.
            stmt.bindLong(10, is_defined_by_user ? 1L: 0L);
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
 
        String charges_uuid = entity.getCharges_uuid();
        if (charges_uuid != null) {
            stmt.bindString(14, charges_uuid);
        }
 
        String parent_charges_uuid = entity.getParent_charges_uuid();
        if (parent_charges_uuid != null) {
            stmt.bindString(15, parent_charges_uuid);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor; checking isNull first
        // makes a NULL come back as null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OC_charges readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 15 columns begin in the cursor, so the same code works
        // when other columns come before them in the row. Arguments follow the OC_charges
        // constructor order, and each column is checked for NULL first so a missing value stays
        // null instead of turning into 0.
        OC_charges entity = new OC_charges(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // charge_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // convention_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // charge_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // charge_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // charge_amount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // charge_payment_option
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // charge_payment_dueDate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // tobe_respond_in_days
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_defined_by_user
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date_of_creation
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date_of_modification
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // raw_data_size
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // charges_uuid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // parent_charges_uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OC_charges entity, int offset) {
        // Refills an existing entity in place, using the same column order and null handling as
        // the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCharge_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConvention_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCharge_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCharge_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCharge_amount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCharge_payment_option(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCharge_payment_dueDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTobe_respond_in_days(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setIs_defined_by_user(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDate_of_creation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate_of_modification(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRaw_data_size(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCharges_uuid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParent_charges_uuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OC_charges entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes can find
        // the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OC_charges entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public List<OC_charges> getCharges(Long convId){

        // Returns the charges whose CONVENTION_ID equals convId, loaded into a list by greenDAO's
        // QueryBuilder.
        return  queryBuilder().where(Properties.Convention_id.eq(convId)).list();
    }
    public List<OC_charges> getCharges(List<Long> convIds){

        // Same filter as above but matching any id in convIds through an SQL IN clause, so the
        // charges of several conventions come back in one query.
        return  queryBuilder().where(Properties.Convention_id.in(convIds)).list();
    }


}
