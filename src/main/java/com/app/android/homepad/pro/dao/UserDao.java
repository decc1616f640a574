/*
 * Stores User objects in the USER table of SQLite through greenDAO's AbstractDao. Writes go
 * through bindValues, which maps nineteen fields onto statement parameters 1 to 19. Reads go
 * through readKey and the two readEntity overloads, which take cursor columns offset to offset +
 * 18 in the same order. After an insert, updateKeyAfterInsert gives the entity its generated _id.
 * getUserByuserId finds a row by the USER_ID text column, not by _id.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.content.Context;

/**
 * DAO for table "USER". Holds the signed-in user of the user-db.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 18 must match the CREATE TABLE column order and the readEntity offsets. Id
         * maps to _id, while User_id is a separate TEXT column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with the primitive long type and a NOT NULL column, so the DAO checks it for
         * null neither when binding nor when reading.
         */
        public final static Property Company_id = new Property(1, long.class, "company_id", false, "COMPANY_ID");
        public final static Property Company_ref = new Property(2, String.class, "company_ref", false, "COMPANY_REF");
        public final static Property Uname = new Property(3, String.class, "uname", false, "UNAME");
        public final static Property Server = new Property(4, String.class, "server", false, "SERVER");
        public final static Property Company_account_activated = new Property(5, String.class, "company_account_activated", false, "COMPANY_ACCOUNT_ACTIVATED");
        public final static Property Show_discount_credits_ios = new Property(6, String.class, "show_discount_credits_ios", false, "SHOW_DISCOUNT_CREDITS_IOS");
        public final static Property Validity_account_date = new Property(7, String.class, "validity_account_date", false, "VALIDITY_ACCOUNT_DATE");
        public final static Property Account_type_handover = new Property(8, String.class, "account_type_handover", false, "ACCOUNT_TYPE_HANDOVER");
        public final static Property Session_id = new Property(9, String.class, "session_id", false, "SESSION_ID");
        public final static Property Session_validity_datetime = new Property(10, String.class, "session_validity_datetime", false, "SESSION_VALIDITY_DATETIME");
        public final static Property User_id = new Property(11, String.class, "user_id", false, "USER_ID");
        public final static Property Display_fname = new Property(12, String.class, "display_fname", false, "DISPLAY_FNAME");
        public final static Property Display_lname = new Property(13, String.class, "display_lname", false, "DISPLAY_LNAME");
        public final static Property Display_email = new Property(14, String.class, "display_email", false, "DISPLAY_EMAIL");
        public final static Property Mac_address = new Property(15, String.class, "mac_address", false, "MAC_ADDRESS");
        /**
         * Two flags stored as nullable INTEGER columns and read with getInt; a null value is kept
         * distinct from 0.
         */
        public final static Property Remember_me_status = new Property(16, Integer.class, "remember_me_status", false, "REMEMBER_ME_STATUS");
        public final static Property Is_text_updated = new Property(17, Integer.class, "is_text_updated", false, "IS_TEXT_UPDATED");
        public final static Property Password = new Property(18, String.class, "password", false, "PASSWORD");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls are harmless; with false, an existing table makes
        // execSQL throw an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COMPANY_ID' INTEGER NOT NULL," + // 1: company_id
                "'COMPANY_REF' TEXT," + // 2: company_ref
                "'UNAME' TEXT," + // 3: uname
                "'SERVER' TEXT," + // 4: server
                "'COMPANY_ACCOUNT_ACTIVATED' TEXT," + // 5: company_account_activated
                "'SHOW_DISCOUNT_CREDITS_IOS' TEXT," + // 6: show_discount_credits_ios
                "'VALIDITY_ACCOUNT_DATE' TEXT," + // 7: validity_account_date
                "'ACCOUNT_TYPE_HANDOVER' TEXT," + // 8: account_type_handover
                "'SESSION_ID' TEXT," + // 9: session_id
                "'SESSION_VALIDITY_DATETIME' TEXT," + // 10: session_validity_datetime
                "'USER_ID' TEXT," + // 11: user_id
                "'DISPLAY_FNAME' TEXT," + // 12: display_fname
                "'DISPLAY_LNAME' TEXT," + // 13: display_lname
                "'DISPLAY_EMAIL' TEXT," + // 14: display_email
                "'MAC_ADDRESS' TEXT," + // 15: mac_address
                "'REMEMBER_ME_STATUS' INTEGER," + // 16: remember_me_status
                "'IS_TEXT_UPDATED' INTEGER," + // 17: is_text_updated
                "'PASSWORD' TEXT);"); // 18: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table along with its stored rows; ifExists guards against a table that is
        // not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Needed because the statement is reused and every null field below is skipped. Without
        // clearing, the last user's value would carry into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, and AUTOINCREMENT then assigns a new one.
            stmt.bindLong(1, id);
        }
        // COMPANY_ID is NOT NULL, so it is always bound; ordinal 1 gives parameter 2.
        stmt.bindLong(2, entity.getCompany_id());

        String company_ref = entity.getCompany_ref();
        if (company_ref != null) {
            stmt.bindString(3, company_ref);
        }

        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(4, uname);
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(5, server);
        }

        String company_account_activated = entity.getCompany_account_activated();
        if (company_account_activated != null) {
            stmt.bindString(6, company_account_activated);
        }

        String show_discount_credits_ios = entity.getShow_discount_credits_ios();
        if (show_discount_credits_ios != null) {
            stmt.bindString(7, show_discount_credits_ios);
        }

        String validity_account_date = entity.getValidity_account_date();
        if (validity_account_date != null) {
            stmt.bindString(8, validity_account_date);
        }

        String account_type_handover = entity.getAccount_type_handover();
        if (account_type_handover != null) {
            stmt.bindString(9, account_type_handover);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(10, session_id);
        }

        String session_validity_datetime = entity.getSession_validity_datetime();
        if (session_validity_datetime != null) {
            stmt.bindString(11, session_validity_datetime);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(12, user_id);
        }

        String display_fname = entity.getDisplay_fname();
        if (display_fname != null) {
            stmt.bindString(13, display_fname);
        }

        String display_lname = entity.getDisplay_lname();
        if (display_lname != null) {
            stmt.bindString(14, display_lname);
        }

        String display_email = entity.getDisplay_email();
        if (display_email != null) {
            stmt.bindString(15, display_email);
        }

        String mac_address = entity.getMac_address();
        if (mac_address != null) {
            stmt.bindString(16, mac_address);
        }

        Integer remember_me_status = entity.getRemember_me_status();
        if (remember_me_status != null) {
            // Integer values are widened to long for bindLong.
            stmt.bindLong(17, remember_me_status);
        }

        Integer is_text_updated = entity.getIs_text_updated();
        if (is_text_updated != null) {
            stmt.bindLong(18, is_text_updated);
        }

        String password = entity.getPassword();
        if (password != null) {
            // PASSWORD is the last column, ordinal 18, hence parameter 19.
            stmt.bindString(19, password);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at the start of this entity's column block; the offset shifts it when the
        // cursor also holds other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset + ordinal. For example, with offset 0, display_email
        // comes from column 14 and password from column 18.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // company_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_ref
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // server
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company_account_activated
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // show_discount_credits_ios
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // validity_account_date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // account_type_handover
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // session_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // session_validity_datetime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // user_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // display_fname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // display_lname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // display_email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mac_address
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // remember_me_status
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // is_text_updated
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // password
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing User in place, overwriting all nineteen fields and setting null
        // wherever a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here because COMPANY_ID cannot hold NULL.
        entity.setCompany_id(cursor.getLong(offset + 1));
        entity.setCompany_ref(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany_account_activated(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShow_discount_credits_ios(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidity_account_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAccount_type_handover(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSession_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSession_validity_datetime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDisplay_fname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDisplay_lname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDisplay_email(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMac_address(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemember_me_status(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIs_text_updated(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPassword(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Sets the generated _id on the entity, so later update or delete calls by key address
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // Null for a null entity and for an entity that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for users through AbstractDao.
        return true;
    }

    /** The row of the given user id, or null. The context is not needed for the query. */
    public User getUserByuserId(String userId, Context context) {
        // unique() returns null when no row has this USER_ID and throws a DaoException when more
        // than one does, because the column has no UNIQUE constraint.
        return queryBuilder().where(Properties.User_id.eq(userId)).unique();
    }

}
