/*
 * Maps signed_report_tenants objects to rows of an SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. The column layout is written out in five places that must stay
 * aligned: the Properties ordinals, the CREATE TABLE column list, the 1-based bind positions in
 * bindValues (ordinal plus one), the cursor positions in both readEntity methods (offset plus
 * ordinal), and the entity constructor's parameter order. On insert the base class binds values
 * and then stores the new row id through updateKeyAfterInsert; loading goes through readKey and
 * readEntity.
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
 * DAO for table "SIGNED_REPORT_TENANTS". Tenants frozen at signing, keyed by report uuid.
 */
public class signed_report_tenantsDao extends AbstractDao<signed_report_tenants, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which write the name out rather
     * than using this constant.
     */
    public static final String TABLENAME = "SIGNED_REPORT_TENANTS";

    /**
     * Properties of entity signed_report_tenants.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark this as the key; its column is _id, unlike the
         * other properties, whose column is the upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each entry gives ordinal, Java type, field name, primary-key flag and column name;
         * QueryBuilder conditions such as Report_uuid.eq(...) use the column name.
         */
        public final static Property Type_ref_code = new Property(1, String.class, "type_ref_code", false, "TYPE_REF_CODE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Date_entered = new Property(3, String.class, "date_entered", false, "DATE_ENTERED");
        /**
         * Boolean properties map to INTEGER columns holding 1 or 0; see bindValues and readEntity.
         */
        public final static Property Is_signing = new Property(4, Boolean.class, "is_signing", false, "IS_SIGNING");
        public final static Property Is_present = new Property(5, Boolean.class, "is_present", false, "IS_PRESENT");
        public final static Property Last_name = new Property(6, String.class, "last_name", false, "LAST_NAME");
        public final static Property First_name = new Property(7, String.class, "first_name", false, "FIRST_NAME");
        public final static Property Telephone_number = new Property(8, String.class, "telephone_number", false, "TELEPHONE_NUMBER");
        public final static Property Mobile_number = new Property(9, String.class, "mobile_number", false, "MOBILE_NUMBER");
        public final static Property Email_id = new Property(10, String.class, "email_id", false, "EMAIL_ID");
        public final static Property Zipcode = new Property(11, String.class, "zipcode", false, "ZIPCODE");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property Reference = new Property(14, String.class, "reference", false, "REFERENCE");
        public final static Property Miscellaneous = new Property(15, String.class, "miscellaneous", false, "MISCELLANEOUS");
        public final static Property Date_of_creation = new Property(16, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(17, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(18, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property Uuid = new Property(19, String.class, "uuid", false, "UUID");
        /**
         * Column that getListBytenantsIds uses to pick one report's tenants.
         */
        public final static Property Report_uuid = new Property(20, String.class, "report_uuid", false, "REPORT_UUID");
    }

    /**
     * The config-only form has no session; the second form also attaches the DaoSession.
     */
    public signed_report_tenantsDao(DaoConfig config) {
        super(config);
    }

    public signed_report_tenantsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // 'SIGNED_REPORT_TENANTS', so calling it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint; every other column allows NULL, matching the boxed entity
        // fields. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'SIGNED_REPORT_TENANTS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE_REF_CODE' TEXT," + // 1: type_ref_code
                "'TYPE' INTEGER," + // 2: type
                "'DATE_ENTERED' TEXT," + // 3: date_entered
                "'IS_SIGNING' INTEGER," + // 4: is_signing
                "'IS_PRESENT' INTEGER," + // 5: is_present
                "'LAST_NAME' TEXT," + // 6: last_name
                "'FIRST_NAME' TEXT," + // 7: first_name
                "'TELEPHONE_NUMBER' TEXT," + // 8: telephone_number
                "'MOBILE_NUMBER' TEXT," + // 9: mobile_number
                "'EMAIL_ID' TEXT," + // 10: email_id
                "'ZIPCODE' TEXT," + // 11: zipcode
                "'CITY' TEXT," + // 12: city
                "'ADDRESS' TEXT," + // 13: address
                "'REFERENCE' TEXT," + // 14: reference
                "'MISCELLANEOUS' TEXT," + // 15: miscellaneous
                "'DATE_OF_CREATION' TEXT," + // 16: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 17: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 18: raw_data_size
                "'UUID' TEXT," + // 19: uuid
                "'REPORT_UUID' TEXT);"); // 20: report_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no table present, execSQL throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SIGNED_REPORT_TENANTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, signed_report_tenants entity) {
        // The statement is reused between rows, and null fields below are skipped rather than
        // bound. Clearing first makes each skipped position NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // The bind position is the ordinal plus one because SQLite parameters start at 1. A null
        // id leaves _id NULL, so SQLite assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type_ref_code = entity.getType_ref_code();
        if (type_ref_code != null) {
            stmt.bindString(2, type_ref_code);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long here and read back with getInt.
            stmt.bindLong(3, type);
        }

        String date_entered = entity.getDate_entered();
        if (date_entered != null) {
            stmt.bindString(4, date_entered);
        }

        Boolean is_signing = entity.getIs_signing();
        if (is_signing != null) {
            // true is stored as 1 and false as 0; null stays NULL rather than becoming false.
            stmt.bindLong(5, is_signing ? 1L: 0L);
        }

        Boolean is_present = entity.getIs_present();
        if (is_present != null) {
            stmt.bindLong(6, is_present ? 1L: 0L);
        }

        String last_name = entity.getLast_name();
        if (last_name != null) {
            stmt.bindString(7, last_name);
        }

        String first_name = entity.getFirst_name();
        if (first_name != null) {
            stmt.bindString(8, first_name);
        }

        String telephone_number = entity.getTelephone_number();
        if (telephone_number != null) {
            stmt.bindString(9, telephone_number);
        }

        String mobile_number = entity.getMobile_number();
        if (mobile_number != null) {
            stmt.bindString(10, mobile_number);
        }

        String email_id = entity.getEmail_id();
        if (email_id != null) {
            stmt.bindString(11, email_id);
        }

        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(12, zipcode);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(15, reference);
        }

        String miscellaneous = entity.getMiscellaneous();
        if (miscellaneous != null) {
            stmt.bindString(16, miscellaneous);
        }

        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(17, date_of_creation);
        }

        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(18, date_of_modification);
        }

        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            // Bound as text, so a value such as 2048 is stored as a string rather than a number.
            stmt.bindString(19, raw_data_size);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(20, uuid);
        }

        String report_uuid = entity.getReport_uuid();
        if (report_uuid != null) {
            // The last position is 21, for ordinal 20; a new column must go after it here and in
            // the other four places.
            stmt.bindString(21, report_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor: 0 for a plain query,
        // larger when columns of other tables come first. _id is that first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public signed_report_tenants readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+20 in constructor order; with offset
        // 3, the id is read from column 3 and report_uuid from column 23.
        signed_report_tenants entity = new signed_report_tenants( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type_ref_code
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date_entered
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // is_signing
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_present
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // last_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // first_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // telephone_number
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile_number
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // zipcode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // reference
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // miscellaneous
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // date_of_creation
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // date_of_modification
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // raw_data_size
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // uuid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // report_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, signed_report_tenants entity, int offset) {
        // Uses the same column mapping as the method above but writes into an existing instance
        // through its setters, so an object that is already loaded can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType_ref_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDate_entered(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_signing(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIs_present(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLast_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirst_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTelephone_number(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile_number(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZipcode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReference(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMiscellaneous(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDate_of_creation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDate_of_modification(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRaw_data_size(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUuid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReport_uuid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(signed_report_tenants entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; with an INTEGER PRIMARY KEY it equals _id,
        // so storing it lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(signed_report_tenants entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on this table.
        return true;
    }

    /** The tenants stored for the signed report with this uuid. */
    public List<signed_report_tenants> getListBytenantsIds(final String report_uuid) {
        // Matches REPORT_UUID exactly through a bound parameter and loads every matching row at
        // once; a report with no stored tenants gives an empty list.
        return queryBuilder().where(Properties.Report_uuid.eq(report_uuid)).list();
    }

}
