/*
 * Maps Company_Configuration objects to rows of the COMPANY__CONFIGURATION table on top of
 * greenDAO's AbstractDao. Both constructors first call updateTable, which adds the
 * IS_GO_NESTOR_ENABLED column to a writable table that lacks it. Writes go through bindValues,
 * which fills statement slots 1 to 23. Reads go through the two readEntity methods, which take
 * cursor columns offset+0 to offset+22. createTable, Properties, bindValues and both readers all
 * list the columns in one shared order, so adding or moving a column means changing all of them
 * together.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMPANY__CONFIGURATION".
 */
public class Company_ConfigurationDao extends AbstractDao<Company_Configuration, Long> {

    /**
     * The SQL strings in this class spell the name out literally instead of using this constant,
     * so renaming the table means editing each of them.
     */
    public static final String TABLENAME = "COMPANY__CONFIGURATION";

    public Company_ConfigurationDao(DaoConfig config) {
        super(config);
        // updateTable uses the db field set by the superclass constructor, so this call has to
        // stay after super.
        updateTable();
    }
    
    /**
     * Same as above with a session attached. The column check runs again on every construction.
     */
    public Company_ConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        updateTable();
    }
    

    public void updateTable() {

        // ALTER TABLE cannot run on a read-only database, so the whole check is skipped there.
        if (!db.isReadOnly()) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(COMPANY__CONFIGURATION);", null);

            if (cursor != null) {

                boolean foundIsGoNestorColumn = false;
                while (cursor.moveToNext()) {
                    String columnName = cursor.getString(cursor.getColumnIndex("name"));
                    // equals is case-sensitive, so the name must match the upper-case spelling
                    // used in createTable exactly.
                    if (columnName.equals("IS_GO_NESTOR_ENABLED")) {
                        foundIsGoNestorColumn = true;
                    }

                }
                if(foundIsGoNestorColumn==false){
                    // add new column to existing table
                    try {
                        // No DEFAULT is given, so rows that already exist hold NULL in the new
                        // column. The constructing reader turns that NULL into false, and the
                        // in-place reader turns it into null.
                        db.execSQL("ALTER TABLE 'COMPANY__CONFIGURATION' ADD COLUMN 'IS_GO_NESTOR_ENABLED' INTEGER;");
                    } catch (Exception e) {
                        // The exception is swallowed after logging, so a failed ALTER does not
                        // stop the DAO from being built.
                        Log.e("db crash", e.getLocalizedMessage());

                    }
                }
                cursor.close();
            }

        }

    }


    /**
     * Properties of entity Company_Configuration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, whether it is the primary
         * key, and a column name. The ordinal is the cursor offset in readEntity and one less than
         * the bind slot in bindValues; for example, Currency is ordinal 16, read at offset+16 and
         * bound at slot 17. This entry is the only primary key.
         */
        public final static Property Company_Id = new Property(0, long.class, "company_Id", true, "COMPANY__ID");
        public final static Property Company_name = new Property(1, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Company_email_address = new Property(2, String.class, "company_email_address", false, "COMPANY_EMAIL_ADDRESS");
        public final static Property Company_logo = new Property(3, byte[].class, "company_logo", false, "COMPANY_LOGO");
        public final static Property Contact_person_firstname = new Property(4, String.class, "contact_person_firstname", false, "CONTACT_PERSON_FIRSTNAME");
        public final static Property Contact_person_lastname = new Property(5, String.class, "contact_person_lastname", false, "CONTACT_PERSON_LASTNAME");
        public final static Property Contact_person_type = new Property(6, String.class, "contact_person_type", false, "CONTACT_PERSON_TYPE");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        public final static Property NPA = new Property(8, String.class, "NPA", false, "NPA");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Telephone_number = new Property(10, String.class, "telephone_number", false, "TELEPHONE_NUMBER");
        public final static Property Fax = new Property(11, String.class, "fax", false, "FAX");
        public final static Property Contact_person_email_address = new Property(12, String.class, "contact_person_email_address", false, "CONTACT_PERSON_EMAIL_ADDRESS");
        public final static Property Company_website_address = new Property(13, String.class, "company_website_address", false, "COMPANY_WEBSITE_ADDRESS");
        public final static Property Miscellaneous = new Property(14, String.class, "miscellaneous", false, "MISCELLANEOUS");
        public final static Property DidPurchasedTheApp = new Property(15, Boolean.class, "didPurchasedTheApp", false, "DID_PURCHASED_THE_APP");
        public final static Property Currency = new Property(16, String.class, "currency", false, "CURRENCY");
        public final static Property Total_credits_used = new Property(17, Long.class, "total_credits_used", false, "TOTAL_CREDITS_USED");
        public final static Property Available_credits = new Property(18, Long.class, "available_credits", false, "AVAILABLE_CREDITS");
        public final static Property DateOfCreation = new Property(19, String.class, "dateOfCreation", false, "DATE_OF_CREATION");
        public final static Property DateOfModification = new Property(20, String.class, "dateOfModification", false, "DATE_OF_MODIFICATION");
        public final static Property Company_stamp = new Property(21, byte[].class, "company_stamp", false, "COMPANY_STAMP");
        /**
         * The only property whose column updateTable adds when it is missing. It is ordinal 22,
         * read at offset+22 and bound at slot 23.
         */
        public final static Property is_go_nestor_enabled= new Property(22, Boolean.class, "is_go_nestor_enabled", false, "IS_GO_NESTOR_ENABLED");

    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER and byte arrays as BLOB. The list already includes
        // IS_GO_NESTOR_ENABLED, so a table created here gives updateTable nothing to add.
        db.execSQL("CREATE TABLE " + constraint + "'COMPANY__CONFIGURATION' (" + //
                "'COMPANY__ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: company_Id
                "'COMPANY_NAME' TEXT," + // 1: company_name
                "'COMPANY_EMAIL_ADDRESS' TEXT," + // 2: company_email_address
                "'COMPANY_LOGO' BLOB," + // 3: company_logo
                "'CONTACT_PERSON_FIRSTNAME' TEXT," + // 4: contact_person_firstname
                "'CONTACT_PERSON_LASTNAME' TEXT," + // 5: contact_person_lastname
                "'CONTACT_PERSON_TYPE' TEXT," + // 6: contact_person_type
                "'CITY' TEXT," + // 7: city
                "'NPA' TEXT," + // 8: NPA
                "'ADDRESS' TEXT," + // 9: address
                "'TELEPHONE_NUMBER' TEXT," + // 10: telephone_number
                "'FAX' TEXT," + // 11: fax
                "'CONTACT_PERSON_EMAIL_ADDRESS' TEXT," + // 12: contact_person_email_address
                "'COMPANY_WEBSITE_ADDRESS' TEXT," + // 13: company_website_address
                "'MISCELLANEOUS' TEXT," + // 14: miscellaneous
                "'DID_PURCHASED_THE_APP' INTEGER," + // 15: didPurchasedTheApp
                "'CURRENCY' TEXT," + // 16: currency
                "'TOTAL_CREDITS_USED' INTEGER," + // 17: total_credits_used
                "'AVAILABLE_CREDITS' INTEGER," + // 18: available_credits
                "'DATE_OF_CREATION' TEXT," + // 19: dateOfCreation
                "'DATE_OF_MODIFICATION' TEXT," + // 20: dateOfModification
                "'COMPANY_STAMP' BLOB," + // 21: company_stamp
                "'IS_GO_NESTOR_ENABLED' INTEGER);"); // 22: is_go_nestor_enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMPANY__CONFIGURATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Company_Configuration entity) {
        // Resets every slot to NULL first. A slot skipped below because its field is null is then
        // written as NULL, instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        // The key is always bound, so an entity whose id was never set is written with id 0.
        stmt.bindLong(1, entity.getCompany_Id());
 
        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(2, company_name);
        }
 
        String company_email_address = entity.getCompany_email_address();
        if (company_email_address != null) {
            stmt.bindString(3, company_email_address);
        }
 
        byte[] company_logo = entity.getCompany_logo();
        if (company_logo != null) {
            stmt.bindBlob(4, company_logo);
        }
 
        String contact_person_firstname = entity.getContact_person_firstname();
        if (contact_person_firstname != null) {
            stmt.bindString(5, contact_person_firstname);
        }
 
        String contact_person_lastname = entity.getContact_person_lastname();
        if (contact_person_lastname != null) {
            stmt.bindString(6, contact_person_lastname);
        }
 
        String contact_person_type = entity.getContact_person_type();
        if (contact_person_type != null) {
            stmt.bindString(7, contact_person_type);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }
 
        String NPA = entity.getNPA();
        if (NPA != null) {
            stmt.bindString(9, NPA);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
 
        String telephone_number = entity.getTelephone_number();
        if (telephone_number != null) {
            stmt.bindString(11, telephone_number);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(12, fax);
        }
 
        String contact_person_email_address = entity.getContact_person_email_address();
        if (contact_person_email_address != null) {
            stmt.bindString(13, contact_person_email_address);
        }
 
        String company_website_address = entity.getCompany_website_address();
        if (company_website_address != null) {
            stmt.bindString(14, company_website_address);
        }
 
        String miscellaneous = entity.getMiscellaneous();
        if (miscellaneous != null) {
            stmt.bindString(15, miscellaneous);
        }
 
        Boolean didPurchasedTheApp = entity.getDidPurchasedTheApp();
        if (didPurchasedTheApp != null) {
            // true becomes 1 and false becomes 0. A null leaves the slot NULL after the
            // clearBindings above.
            stmt.bindLong(16, didPurchasedTheApp ? 1l: 0l);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            // An entity built by one of the short constructors binds "" here, which is stored as
            // empty text, not NULL.
            stmt.bindString(17, currency);
        }
 
        Long total_credits_used = entity.getTotal_credits_used();
        if (total_credits_used != null) {
            stmt.bindLong(18, total_credits_used);
        }
 
        Long available_credits = entity.getAvailable_credits();
        if (available_credits != null) {
            stmt.bindLong(19, available_credits);
        }
 
        String dateOfCreation = entity.getDateOfCreation();
        if (dateOfCreation != null) {
            stmt.bindString(20, dateOfCreation);
        }
 
        String dateOfModification = entity.getDateOfModification();
        if (dateOfModification != null) {
            stmt.bindString(21, dateOfModification);
        }
 
        byte[] company_stamp = entity.getCompany_stamp();
        if (company_stamp != null) {
            stmt.bindBlob(22, company_stamp);
        }

        Boolean is_go_nestor_enabled=entity.getIs_go_nestor_enabled();
        if (is_go_nestor_enabled != null) {
            // Slot 23 is the last column of createTable, matching ordinal 22.
            stmt.bindLong(23, is_go_nestor_enabled ? 1l: 0l);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against existing rows of this entity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it sits at offset itself.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Company_Configuration readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, in Properties order. Each NULL
        // column becomes null, with two exceptions: the key is read as a plain long, and the last
        // flag becomes false. The two flags are decoded differently. didPurchasedTheApp is true
        // for any non-zero value, while is_go_nestor_enabled is true only for exactly 1, so a
        // stored 2 reads as true for the first and false for the second.
        Company_Configuration entity = new Company_Configuration( //
            cursor.getLong(offset + 0), // company_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // company_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_email_address
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // company_logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contact_person_firstname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contact_person_lastname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contact_person_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // city
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // NPA
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // telephone_number
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fax
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contact_person_email_address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // company_website_address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // miscellaneous
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // didPurchasedTheApp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // currency
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // total_credits_used
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // available_credits
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // dateOfCreation
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // dateOfModification
            cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21),// company_stamp
            cursor.isNull(offset + 22) ? false : cursor.getShort(offset + 22)==1 // isGoNestorEnabled
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Company_Configuration entity, int offset) {
        // Overwrites every field of an existing entity from the same columns. Unlike the
        // constructing reader, a NULL flag column here sets is_go_nestor_enabled to null rather
        // than false.
        entity.setCompany_Id(cursor.getLong(offset + 0));
        entity.setCompany_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany_email_address(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompany_logo(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setContact_person_firstname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContact_person_lastname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContact_person_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNPA(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTelephone_number(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFax(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContact_person_email_address(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCompany_website_address(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMiscellaneous(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any non-zero value reads as true.
        entity.setDidPurchasedTheApp(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setCurrency(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTotal_credits_used(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setAvailable_credits(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setDateOfCreation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDateOfModification(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCompany_stamp(cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21));
        // Only a stored 1 gives true. A 0 or any other number gives false, and NULL gives null.
        entity.setIs_go_nestor_enabled(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22)== 1);

     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Company_Configuration entity, long rowId) {
        // Stores the SQLite row id in the entity so it carries the key it was saved under. For an
        // INTEGER PRIMARY KEY column, the row id is that key.
        entity.setCompany_Id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Company_Configuration entity) {
        // Returns null only for a null entity. Because the id is a primitive long, an entity whose
        // id was never set returns 0, not null.
        if(entity != null) {
            return entity.getCompany_Id();
        } else {
            return null;
        }
    }
    
}
