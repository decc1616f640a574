/*
 * Maps PiDocumentsInvoice objects to and from rows of the PI_DOCUMENTS_INVOICE SQLite table
 * through greenDAO's AbstractDao base class. The Properties ordinals fix each column's position,
 * and createTable, bindValues and both readEntity methods rely on that same order, so a column
 * that is added or moved must change in all of them together. On insert the base class calls
 * bindValues to fill a reused statement and then updateKeyAfterInsert to write the new row id
 * back. On load it calls readKey and readEntity at an offset into the cursor. The three query
 * methods all filter rows by handover id, and one also filters by the invoice flag.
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
 * DAO for table "PI_DOCUMENTS_INVOICE".
 */
public class PiDocumentsInvoiceDao extends AbstractDao<PiDocumentsInvoice, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "PI_DOCUMENTS_INVOICE";

    /**
     * Properties of entity PiDocumentsInvoice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * ordinal plus one is the statement bind index, and ordinal plus the cursor offset is the
         * column read. Id alone is the primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Handover_id = new Property(1, long.class, "handover_id", false, "HANDOVER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Amount = new Property(4, String.class, "amount", false, "AMOUNT");
        public final static Property Currency = new Property(5, String.class, "currency", false, "CURRENCY");
        public final static Property PdfFile_name = new Property(6, String.class, "pdfFile_name", false, "PDF_FILE_NAME");
        public final static Property PdfFile_data = new Property(7, String.class, "pdfFile_data", false, "PDF_FILE_DATA");
        public final static Property User_type = new Property(8, Integer.class, "user_type", false, "USER_TYPE");
        public final static Property Session_id = new Property(9, String.class, "session_id", false, "SESSION_ID");
        /**
         * Stored as INTEGER 1 or 0 by bindValues.
         */
        public final static Property IsInvoice = new Property(10, Boolean.class, "isInvoice", false, "IS_INVOICE");
        public final static Property Pdf_date = new Property(11, String.class, "pdf_date", false, "PDF_DATE");
        public final static Property di_uuid = new Property(12, String.class, "di_uuid", false, "DI_UUID");
        public final static Property parent_di_uuid = new Property(13, String.class, "parent_di_uuid", false, "PARENT_DI_UUID");
    }


    public PiDocumentsInvoiceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to the base class; the other constructor passes no session.
     */
    public PiDocumentsInvoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids after deletes; only HANDOVER_ID, TITLE and
        // DESCRIPTION are NOT NULL, and every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PI_DOCUMENTS_INVOICE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HANDOVER_ID' INTEGER NOT NULL ," + // 1: handover_id
                "'TITLE' TEXT NOT NULL ," + // 2: title
                "'DESCRIPTION' TEXT NOT NULL ," + // 3: description
                "'AMOUNT' TEXT," + // 4: amount
                "'CURRENCY' TEXT," + // 5: currency
                "'PDF_FILE_NAME' TEXT," + // 6: pdfFile_name
                "'PDF_FILE_DATA' TEXT," + // 7: pdfFile_data
                "'USER_TYPE' INTEGER," + // 8: user_type
                "'SESSION_ID' TEXT," + // 9: session_id
                "'IS_INVOICE' INTEGER," + // 10: isInvoice
                "'PDF_DATE' TEXT," + // 11: pdf_date
                "'DI_UUID' TEXT," + // 12: di_uuid
                "'PARENT_DI_UUID' TEXT);"); // 13: parent_di_uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_DOCUMENTS_INVOICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PiDocumentsInvoice entity) {
        // The statement is reused across rows, and a skipped bind would keep the previous row's
        // value; clearing first turns every skipped nullable field into NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound (NULL), so SQLite assigns the next _id and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getHandover_id());
        // Title and description are bound without a null check, matching their NOT NULL columns,
        // so both must be set before insert; Android's bindString refuses null.
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getDescription());

        // Bind index is the property ordinal plus one: amount is property 4 and is bound at
        // parameter 5.
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(6, currency);
        }

        String pdfFile_name = entity.getPdfFile_name();
        if (pdfFile_name != null) {
            stmt.bindString(7, pdfFile_name);
        }

        String pdfFile_data = entity.getPdfFile_data();
        if (pdfFile_data != null) {
            stmt.bindString(8, pdfFile_data);
        }

        Integer user_type = entity.getUser_type();
        if (user_type != null) {
            // The Integer widens to long, since SQLite binds every integer as a 64-bit value.
            stmt.bindLong(9, user_type);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(10, session_id);
        }

        Boolean isInvoice = entity.getIsInvoice();
        if (isInvoice != null) {
            // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(11, isInvoice ? 1L : 0L);
        }

        String pdf_date = entity.getPdf_date();
        if (pdf_date != null) {
            stmt.bindString(12, pdf_date);
        }

        String di_uuid = entity.getDi_uuid();
        if (di_uuid != null) {
            stmt.bindString(13, di_uuid);
        }

        String parent_di_uuid = entity.getParent_di_uuid();
        if (parent_di_uuid != null) {
            stmt.bindString(14, parent_di_uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; a NULL _id yields null instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PiDocumentsInvoice readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 amount
        // is column 4 and with offset 3 it is column 7. Nullable columns go through isNull so SQL
        // NULL stays null, while title and description are read directly because their columns are
        // NOT NULL.
        PiDocumentsInvoice entity = new PiDocumentsInvoice( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // handover_id
                cursor.getString(offset + 2), // title
                cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amount
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currency
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pdfFile_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pdfFile_data
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // user_type
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // session_id
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isInvoice
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pdf_date
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // di_uuid
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // parent_di_uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PiDocumentsInvoice entity, int offset) {
        // Refills an existing instance in place with the same column order, overwriting every
        // field, including those that are now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHandover_id(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setDescription(cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrency(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPdfFile_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPdfFile_data(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_type(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSession_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Because the test is getShort != 0, any non-zero stored value, not only 1, reads as true.
        entity.setIsInvoice(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setPdf_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDi_uuid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParent_di_uuid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PiDocumentsInvoice entity, long rowId) {
        // rowId is the _id of the inserted row (assigned by SQLite, or the bound id if one was
        // set); storing it lets later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PiDocumentsInvoice entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded entities of this type may be updated.
        return true;
    }

    //region Required Fuctions
    public List<PiDocumentsInvoice> getListOfDocsforReport(String handoverId, boolean isInvoice) {
        // Builds a fresh query on each call; list() runs it and builds every matching row through
        // readEntity.
        QueryBuilder qb = queryBuilder();
        // The two conditions are joined with AND. Rows whose IS_INVOICE is NULL therefore match
        // neither true nor false.
        qb = qb.where(Properties.Handover_id.eq(handoverId), Properties.IsInvoice.eq(isInvoice));
        return qb.list();
    }

    public List<PiDocumentsInvoice> getListOfDocsforReportList(List<Long> l) {
        QueryBuilder qb = queryBuilder();
        // IN matches any handover id in the list, and each element becomes one bound parameter.
        qb = qb.where(Properties.Handover_id.in(l));
        return qb.list();
    }

    public List<PiDocumentsInvoice> getListOfDocsforReport(Long l) {
        QueryBuilder qb = queryBuilder();
        // Equality on handover id alone, so rows come back whatever their IS_INVOICE value, NULL
        // included.
        qb = qb.where(Properties.Handover_id.eq(l));
        return qb.list();
    }

    //endregion
}
