/*
 * Maps OC_master objects to and from rows of the OC_MASTER SQLite table through greenDAO's
 * AbstractDao. Properties, createTable, bindValues and both readEntity methods all use one shared
 * column order. Each position is the Property ordinal, the cursor offset and the statement slot
 * minus one. Booleans are stored as INTEGER 0 or 1, and a null field stays SQL NULL in both
 * directions. The query helpers read Global.userID, and one also reads Global.reportId, at call
 * time, so those must be set first for the results to match the current user and report.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.android.homepad.pro.helper.Global;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** 
 * DAO for table "OC_MASTER".
*/
public class OC_masterDao extends AbstractDao<OC_master, Long> {

    /**
     * Same table name that createTable and dropTable spell out inside their quoted SQL, so a
     * rename has to be made in all three places.
     */
    public static final String TABLENAME = "OC_MASTER";

    /**
     * Properties of entity OC_master.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark this as the row key read by readKey. Each
         * ordinal below is the cursor column readEntity reads at offset + ordinal, and the
         * statement slot bindValues uses is ordinal + 1; for example, Uuid (ordinal 1) is bound at
         * slot 2 and read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Object_uuid = new Property(2, String.class, "object_uuid", false, "OBJECT_UUID");
        /**
         * Boolean properties map to INTEGER columns, so queries compare them with the numbers 1 or
         * 0, as Signature_status.eq(1) does below.
         */
        public final static Property Signature_status = new Property(3, Boolean.class, "signature_status", false, "SIGNATURE_STATUS");
        public final static Property Currency = new Property(4, String.class, "currency", false, "CURRENCY");
        public final static Property Final_pdf_path = new Property(5, String.class, "final_pdf_path", false, "FINAL_PDF_PATH");
        public final static Property Remarks = new Property(6, String.class, "remarks", false, "REMARKS");
        public final static Property Signed_date = new Property(7, String.class, "signed_date", false, "SIGNED_DATE");
        public final static Property Date_of_creation = new Property(8, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(9, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(10, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property Is_synched = new Property(11, Boolean.class, "is_synched", false, "IS_SYNCHED");
        public final static Property Is_archived = new Property(12, Boolean.class, "is_archived", false, "IS_ARCHIVED");
        public final static Property Sync_transaction_id = new Property(13, String.class, "sync_transaction_id", false, "SYNC_TRANSACTION_ID");
        public final static Property Sync_state = new Property(14, String.class, "sync_state", false, "SYNC_STATE");
        public final static Property Is_deleted = new Property(15, Boolean.class, "is_deleted", false, "IS_DELETED");
        public final static Property PI_uuid = new Property(16, String.class, "PI_uuid", false, "PI_UUID");
        public final static Property FI_uuid = new Property(17, String.class, "FI_uuid", false, "FI_UUID");
        public final static Property Pro_user_id = new Property(18, String.class, "pro_user_id", false, "PRO_USER_ID");
        /**
         * The column string here must match the spelling in createTable exactly, because
         * QueryBuilder conditions built from this Property use it as the SQL column name.
         */
        public final static Property Report_created_app_version = new Property(19, String.class, "report_created_app_version", false, "REPORT__CREATED_APP_VERSION");
        public final static Property Date_of_inspection = new Property(20, String.class, "date_of_inspection", false, "DATE_OF_INSPECTION");
        public final static Property pdf_unique_code = new Property(21, String.class, "pdf_unique_code", false, "PDF_UNIQUE_CODE");
        public final static Property cover_photo1_path = new Property(22, String.class, "cover_photo1_path", false, "COVER_PHOTO1_PATH");
        public final static Property cover_photo1_map_path = new Property(23, String.class, "cover_photo1_map_path", false, "COVER_PHOTO1_MAP_PATH");
        public final static Property parent_report_uuid = new Property(24, String.class, "parent_report_uuid", false, "PARENT_REPORT_UUID");
        public final static Property parent_report_type = new Property(25, String.class, "parent_report_type", false, "PARENT_REPORT_TYPE");
        public final static Property is_it_only_for_tracking_purpose = new Property(26, Boolean.class, "is_it_only_for_tracking_purpose", false, "IS_IT_ONLY_FOR_TRACKING_PURPOSE");
        /**
         * This and is_having_uuids are the only columns declared NOT NULL DEFAULT 0 in
         * createTable; all other columns accept NULL.
         */
        public final static Property is_tracking_enabled = new Property(27, Boolean.class, "is_tracking_enabled", false, "IS_TRACKING_ENABLED");
        public final static Property is_having_uuids = new Property(28, Boolean.class, "is_having_uuids", false, "IS_HAVING_UUIDS");
    }


    public OC_masterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The DaoSession variant passes the session on to AbstractDao so the entity can be tied to the
     * session that loaded it.
     */
    public OC_masterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table is already there; without it SQLite
        // raises an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay in step with Properties, bindValues and readEntity; adding a
        // column means changing all four at the same position. AUTOINCREMENT on _id lets SQLite
        // pick the key when insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'OC_MASTER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UUID' TEXT," + // 1: uuid
                "'OBJECT_UUID' TEXT," + // 2: object_uuid
                "'SIGNATURE_STATUS' INTEGER," + // 3: signature_status
                "'CURRENCY' TEXT," + // 4: currency
                "'FINAL_PDF_PATH' TEXT," + // 5: final_pdf_path
                "'REMARKS' TEXT," + // 6: remarks
                "'SIGNED_DATE' TEXT," + // 7: signed_date
                "'DATE_OF_CREATION' TEXT," + // 8: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 9: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 10: raw_data_size
                "'IS_SYNCHED' INTEGER," + // 11: is_synched
                "'IS_ARCHIVED' INTEGER," + // 12: is_archived
                "'SYNC_TRANSACTION_ID' TEXT," + // 13: sync_transaction_id
                "'SYNC_STATE' TEXT," + // 14: sync_state
                "'IS_DELETED' INTEGER," + // 15: is_deleted
                "'PI_UUID' TEXT," + // 16: PI_uuid
                "'FI_UUID' TEXT," + // 17: FI_uuid
                "'PRO_USER_ID' TEXT," + // 18: pro_user_id
                "'REPORT__CREATED_APP_VERSION' TEXT," + // 19: report_created_app_version
                "'DATE_OF_INSPECTION' TEXT," + // 20: date_of_inspection
                "'PDF_UNIQUE_CODE' TEXT," + // 21: pdf_unique_code
                "'COVER_PHOTO1_PATH' TEXT," + // 22: cover_photo1_path
                "'COVER_PHOTO1_MAP_PATH' TEXT," + // 23: cover_photo1_map_path
                "'PARENT_REPORT_UUID' TEXT," + // 24: parent_report_uuid
                "'PARENT_REPORT_TYPE' INTEGER," + // 25: parent_report_type
                "'IS_IT_ONLY_FOR_TRACKING_PURPOSE' INTEGER," + // 26: is_it_only_for_tracking_purpose
                "'IS_TRACKING_ENABLED' INTEGER DEFAULT 0 NOT NULL," + // 27: is_tracking_enabled
                "'IS_HAVING_UUIDS' INTEGER DEFAULT 0 NOT NULL);"); // 28: is_having_uuids
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OC_MASTER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OC_master entity) {
        // greenDAO reuses a compiled statement across entities, so the bindings are cleared first.
        // Otherwise a field that is null here, and is therefore skipped below, would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so on insert SQLite assigns a fresh _id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String object_uuid = entity.getObject_uuid();
        if (object_uuid != null) {
            stmt.bindString(3, object_uuid);
        }
 
        Boolean signature_status = entity.getSignature_status();
        if (signature_status != null) {
            // Booleans are written as 1 for true and 0 for false, matching the getShort(...) != 0
            // read in readEntity; a null Boolean is left unbound and is stored as NULL.
            stmt.bindLong(4, signature_status ? 1l: 0l);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
 
        String final_pdf_path = entity.getFinal_pdf_path();
        if (final_pdf_path != null) {
            stmt.bindString(6, final_pdf_path);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(7, remarks);
        }
 
        String signed_date = entity.getSigned_date();
        if (signed_date != null) {
            stmt.bindString(8, signed_date);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(9, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(10, date_of_modification);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(11, raw_data_size);
        }
 
        Boolean is_synched = entity.getIs_synched();
        if (is_synched != null) {
            stmt.bindLong(12, is_synched ? 1l: 0l);
        }
 
        Boolean is_archived = entity.getIs_archived();
        if (is_archived != null) {
            stmt.bindLong(13, is_archived ? 1l: 0l);
        }
 
        String sync_transaction_id = entity.getSync_transaction_id();
        if (sync_transaction_id != null) {
            stmt.bindString(14, sync_transaction_id);
        }
 
        String sync_state = entity.getSync_state();
        if (sync_state != null) {
            stmt.bindString(15, sync_state);
        }
 
        Boolean is_deleted = entity.getIs_deleted();
        if (is_deleted != null) {
            stmt.bindLong(16, is_deleted ? 1l: 0l);
        }
 
        String PI_uuid = entity.getPI_uuid();
        if (PI_uuid != null) {
            stmt.bindString(17, PI_uuid);
        }
 
        String FI_uuid = entity.getFI_uuid();
        if (FI_uuid != null) {
            stmt.bindString(18, FI_uuid);
        }
 
        // The getter name differs from the column name; slot 19 is PRO_USER_ID, ordinal 18.
        String pro_user_id = entity.getProUserId();
        if (pro_user_id != null) {
            stmt.bindString(19, pro_user_id);
        }
 
        String report_created_app_version = entity.getReportCreatedAppVersion();
        if (report_created_app_version != null) {
            stmt.bindString(20, report_created_app_version);
        }
 
        String date_of_inspection = entity.getDate_of_inspection();
        if (date_of_inspection != null) {
            stmt.bindString(21, date_of_inspection);
        }
 
        // Value from getPdf_secure_code goes to slot 22, the PDF_UNIQUE_CODE column (ordinal 21),
        // and readEntity puts it back through setPdf_secure_code.
        String pdf_unique_code = entity.getPdf_secure_code();
        if (pdf_unique_code != null) {
            stmt.bindString(22, pdf_unique_code);
        }
 
        String cover_photo1_path = entity.getCover_photo1_path();
        if (cover_photo1_path != null) {
            stmt.bindString(23, cover_photo1_path);
        }
 
        String cover_photo1_map_path = entity.getCover_photo1_map_path();
        if (cover_photo1_map_path != null) {
            stmt.bindString(24, cover_photo1_map_path);
        }
 
        String parent_report_uuid = entity.getParent_report_uuid();
        if (parent_report_uuid != null) {
            stmt.bindString(25, parent_report_uuid);
        }
 
        String parent_report_type = entity.getParent_report_type();
        if (parent_report_type != null) {
            stmt.bindString(26, parent_report_type);
        }
 
        Boolean is_it_only_for_tracking_purpose = entity.getIs_it_only_for_tracking_purpose();
        if (is_it_only_for_tracking_purpose != null) {
            stmt.bindLong(27, is_it_only_for_tracking_purpose ? 1l: 0l);
        }
 
        // Slots 28 and 29 are the two NOT NULL columns; their values come from the entity like
        // every other field here.
        Boolean is_tracking_enabled = entity.getIs_tracking_enabled();
        if (is_tracking_enabled != null) {
            stmt.bindLong(28, is_tracking_enabled ? 1l: 0l);
        }
 
        Boolean is_having_uuids = entity.getIs_having_uuids();
        if (is_having_uuids != null) {
            stmt.bindLong(29, is_having_uuids ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can be past zero when
        // the cursor also holds other columns; the key is column offset + 0, and NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OC_master readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column ordinals in order. Boolean columns are read
        // with getShort(...) != 0, so any nonzero value becomes true; for example, a stored 2
        // reads as true and 0 as false, while NULL becomes a null Boolean rather than false.
        OC_master entity = new OC_master( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // object_uuid
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // signature_status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currency
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // final_pdf_path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remarks
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // signed_date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date_of_creation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date_of_modification
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // raw_data_size
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // is_synched
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // is_archived
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sync_transaction_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sync_state
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // is_deleted
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // PI_uuid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // FI_uuid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pro_user_id
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // report_created_app_version
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // date_of_inspection
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pdf_unique_code
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // cover_photo1_path
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cover_photo1_map_path
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // parent_report_uuid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // parent_report_type
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // is_it_only_for_tracking_purpose
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // is_tracking_enabled
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0 // is_having_uuids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OC_master entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets and
        // conversions as the constructor form above. Every field is overwritten, so a NULL column
        // clears any value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignature_status(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFinal_pdf_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemarks(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSigned_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate_of_creation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate_of_modification(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRaw_data_size(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_synched(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIs_archived(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setSync_transaction_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSync_state(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_deleted(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPI_uuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFI_uuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Setter names differ from both the getters used in bindValues and the column names;
        // column 18 is PRO_USER_ID and column 19 is REPORT__CREATED_APP_VERSION.
        entity.setPro_UserId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReportCreatedAppversion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDate_of_inspection(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPdf_secure_code(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCover_photo1_path(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCover_photo1_map_path(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setParent_report_uuid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setParent_report_type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIs_it_only_for_tracking_purpose(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setIs_tracking_enabled(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setIs_having_uuids(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OC_master entity, long rowId) {
        // rowId is the SQLite rowid that insert returns; since _id is an INTEGER PRIMARY KEY it is
        // the same value as _id. Storing it on the entity lets later update or delete calls on
        // this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OC_master entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Signed, synced reports of the current user for the given object, excluding the current report. */
    public List<OC_master> getListByObjectIdsExceptCorrent(String objectUuid) {
        // The report id is read once into a local so that both the null check and the query use
        // the same value.
        String reportId = Global.reportId;
        // A null Global.reportId is replaced by an empty string so the notEq condition below
        // always gets a non-null argument.
        String currentReportId = reportId == null ? "" : reportId;
        // All conditions are joined with AND. in() with a single value behaves like equality on
        // OBJECT_UUID. Sync_state is compared with the text "0", while the Boolean columns are
        // compared with the numbers 0 and 1. In SQL a NULL UUID makes notEq evaluate to NULL, so
        // rows with no UUID are left out as well.
        return queryBuilder()
                .where(Properties.Uuid.notEq(currentReportId), Properties.Object_uuid.in(objectUuid),
                        Properties.Is_deleted.eq(0), Properties.Sync_state.eq("0"),
                        Properties.Pro_user_id.eq(Global.userID), Properties.Signature_status.eq(1)).list();
    }

    /** Signed, synced reports of the current user for the given object. */
    public List<OC_master> getListByObjectIds(String objectUuid) {
        // Same filters as getListByObjectIdsExceptCorrent without the UUID exclusion, so the
        // current report is included when it matches.
        return queryBuilder()
                .where(Properties.Object_uuid.in(objectUuid), Properties.Is_deleted.eq(0),
                        Properties.Sync_state.eq("0"), Properties.Pro_user_id.eq(Global.userID),
                        Properties.Signature_status.eq(1)).list();
    }

    /** Reports of the current user for the given objects whose sync ended in error. */
    public List<OC_master> getListByObjectIdsForFail(Set<String> objectUuids) {
        // Takes a whole set of object uuids and matches any of them. It selects SYNC_STATE "E"
        // instead of "0" and does not filter on signature status, so unsigned rows are returned
        // too.
        return queryBuilder()
                .where(Properties.Object_uuid.in(objectUuids), Properties.Is_deleted.eq(0),
                        Properties.Sync_state.eq("E"), Properties.Pro_user_id.eq(Global.userID)).list();
    }

    /**
     * Returns signed, not-deleted rows with SYNC_STATE "0" for the given object and the current
     * user. When Global.userID is null or blank it returns a new empty list without querying; for
     * example, "  " trims to length 0 and hits that branch. Otherwise the result matches
     * getListByObjectIds, since the conditions are ANDed and their order does not change the rows
     * returned.
     */
    public List<OC_master> getListByObjectIdsSigned(String objectUuid) {
        if (Global.userID == null || Global.userID.trim().length() <= 0)
            return new ArrayList<OC_master>();
        return queryBuilder()
                .where(Properties.Signature_status.eq(1), Properties.Object_uuid.in(objectUuid),
                        Properties.Is_deleted.eq(0), Properties.Sync_state.eq("0"),
                        Properties.Pro_user_id.eq(Global.userID)).list();
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be changed through update
        // and reloaded into existing entities, not only inserted.
        return true;
    }

}
