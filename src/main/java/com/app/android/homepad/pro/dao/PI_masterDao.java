/*
 * Maps PI_master entities to and from rows of the SQLite table PI_MASTER through greenDAO's
 * AbstractDao, and adds filtered lookups over those rows. The Properties ordinals, the column
 * order in createTable, the 1-based bind positions in bindValues and the cursor offsets in both
 * readEntity methods all describe the same 41 columns in the same order, so adding or moving a
 * column means changing all four together. On insert, a null id lets SQLite assign _id, and
 * updateKeyAfterInsert writes the generated row id back onto the entity. Four of the lookups read
 * the logged-in user, and one of them the current report, from static fields on Global, and filter
 * on the deletion flag, sync state and owner.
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
 * DAO for table "PI_MASTER".
*/
public class PI_masterDao extends AbstractDao<PI_master, Long> {

    /**
     * Name of the backing table. createTable and dropTable spell 'PI_MASTER' out literally instead
     * of reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "PI_MASTER";

    /**
     * Properties of entity PI_master.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is its ordinal. It equals the cursor index read by
         * readEntity (offset + ordinal) and is one less than its bind position in bindValues. For
         * example, Uuid has ordinal 1, is read at offset + 1 and is bound at index 2. The fourth
         * argument marks the primary key, true only for Id. The last argument is the SQL column
         * name that queryBuilder puts into WHERE clauses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Object_uuid = new Property(2, String.class, "object_uuid", false, "OBJECT_UUID");
        public final static Property External_id = new Property(3, Integer.class, "external_id", false, "EXTERNAL_ID");
        public final static Property Language = new Property(4, String.class, "language", false, "LANGUAGE");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public final static Property Inventory_type = new Property(6, String.class, "inventory_type", false, "INVENTORY_TYPE");
        public final static Property Remarks_by_manager = new Property(7, String.class, "remarks_by_manager", false, "REMARKS_BY_MANAGER");
        public final static Property Remarks_by_tenant = new Property(8, String.class, "remarks_by_tenant", false, "REMARKS_BY_TENANT");
        public final static Property Signature_status = new Property(9, Boolean.class, "signature_status", false, "SIGNATURE_STATUS");
        public final static Property Manager_did_accepted_to_backup_report_copy = new Property(10, Boolean.class, "manager_did_accepted_to_backup_report_copy", false, "MANAGER_DID_ACCEPTED_TO_BACKUP_REPORT_COPY");
        /**
         * The column name has a double underscore, PARENT__PI_ID, exactly as in createTable, as do
         * the columns for parent_PI_signed_date and is_having_detail_FI. Raw SQL against this
         * table must use that spelling.
         */
        public final static Property Parent_PI_id = new Property(11, Integer.class, "parent_PI_id", false, "PARENT__PI_ID");
        public final static Property Ingoing_first_rent_paid = new Property(12, Integer.class, "ingoing_first_rent_paid", false, "INGOING_FIRST_RENT_PAID");
        public final static Property Ingoing_caution_type = new Property(13, String.class, "ingoing_caution_type", false, "INGOING_CAUTION_TYPE");
        public final static Property Outgoing_last_rent_paid = new Property(14, Integer.class, "outgoing_last_rent_paid", false, "OUTGOING_LAST_RENT_PAID");
        public final static Property Outgoing_caution_type = new Property(15, String.class, "outgoing_caution_type", false, "OUTGOING_CAUTION_TYPE");
        public final static Property Pro_user_id = new Property(16, String.class, "pro_user_id", false, "PRO_USER_ID");
        public final static Property Is_synched = new Property(17, Boolean.class, "is_synched", false, "IS_SYNCHED");
        public final static Property Is_archived = new Property(18, Boolean.class, "is_archived", false, "IS_ARCHIVED");
        public final static Property Final_pdf_path = new Property(19, String.class, "final_pdf_path", false, "FINAL_PDF_PATH");
        public final static Property Parent_PI_signed_date = new Property(20, String.class, "parent_PI_signed_date", false, "PARENT__PI_SIGNED_DATE");
        public final static Property Sync_transaction_id = new Property(21, String.class, "sync_transaction_id", false, "SYNC_TRANSACTION_ID");
        public final static Property Sync_state = new Property(22, String.class, "sync_state", false, "SYNC_STATE");
        public final static Property External_handoverType_ref_id = new Property(23, Integer.class, "external_handoverType_ref_id", false, "EXTERNAL_HANDOVER_TYPE_REF_ID");
        public final static Property Report_generated_app_version = new Property(24, String.class, "report_generated_app_version", false, "REPORT_GENERATED_APP_VERSION");
        public final static Property Date_of_creation = new Property(25, String.class, "date_of_creation", false, "DATE_OF_CREATION");
        public final static Property Date_of_modification = new Property(26, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
        public final static Property Raw_data_size = new Property(27, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        public final static Property Is_having_detail_FI = new Property(28, Integer.class, "is_having_detail_FI", false, "IS_HAVING_DETAIL__FI");
        /**
         * Stored as a nullable INTEGER. The queries below test eq(0), and under SQL comparison
         * rules a row whose ISDELETED is NULL never equals 0, so such rows are left out of those
         * results.
         */
        public final static Property IsDeleted = new Property(29, Integer.class, "isDeleted", false, "ISDELETED");
        public final static Property Date_of_inspection = new Property(30, String.class, "date_of_inspection", false, "DATE_OF_INSPECTION");
        public final static Property pdf_unique_code = new Property(31, String.class, "pdf_unique_code", false, "PDF_UNIQUE_CODE");
        public final static Property Is_delete_acknowledged = new Property(32, Integer.class, "is_delete_acknowledged", false, "IS_DELETE_ACKNOWLEDGED");
        public final static Property Date_of_deletion = new Property(33, String.class, "date_of_deletion", false, "DATE_OF_DELETION");
        public final static Property cover_photo1_path = new Property(34, String.class, "cover_photo1_path", false, "COVER_PHOTO1_PATH");
        public final static Property cover_photo1_map_path = new Property(35, String.class, "cover_photo1_map_path", false, "COVER_PHOTO1_MAP_PATH");
        public final static Property parent_report_uuid = new Property(36, String.class, "parent_report_uuid", false, "PARENT_REPORT_UUID");
        public final static Property parent_report_type = new Property(37, String.class, "parent_report_type", false, "PARENT_REPORT_TYPE");
        /**
         * The three Boolean flags from here to the end map to columns declared INTEGER DEFAULT 0
         * NOT NULL. Every other non-key column is nullable.
         */
        public final static Property is_it_only_for_tracking_purpose = new Property(38, Boolean.class, "is_it_only_for_tracking_purpose", false, "IS_IT_ONLY_FOR_TRACKING_PURPOSE");
        public final static Property is_tracking_enabled = new Property(39, Boolean.class, "is_tracking_enabled", false, "IS_TRACKING_ENABLED");
        public final static Property is_having_uuids = new Property(40, Boolean.class, "is_having_uuids", false, "IS_HAVING_UUIDS");
    };


    /**
     * Both constructors only hand their arguments to AbstractDao. The DaoConfig supplies the
     * prepared statements and column metadata that bindValues and the read methods are driven by.
     */
    public PI_masterDao(DaoConfig config) {
        super(config);
    }
    
    public PI_masterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'PI_MASTER'
        // (...). Calling it on a database that already has the table then does nothing instead of
        // making execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the cursor indexes used by readEntity. Booleans are stored as
        // INTEGER 0/1. The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
        // when the inserted value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PI_MASTER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UUID' TEXT," + // 1: uuid
                "'OBJECT_UUID' TEXT," + // 2: object_uuid
                "'EXTERNAL_ID' INTEGER," + // 3: external_id
                "'LANGUAGE' TEXT," + // 4: language
                "'COUNTRY' TEXT," + // 5: country
                "'INVENTORY_TYPE' TEXT," + // 6: inventory_type
                "'REMARKS_BY_MANAGER' TEXT," + // 7: remarks_by_manager
                "'REMARKS_BY_TENANT' TEXT," + // 8: remarks_by_tenant
                "'SIGNATURE_STATUS' INTEGER," + // 9: signature_status
                "'MANAGER_DID_ACCEPTED_TO_BACKUP_REPORT_COPY' INTEGER," + // 10: manager_did_accepted_to_backup_report_copy
                "'PARENT__PI_ID' INTEGER," + // 11: parent_PI_id
                "'INGOING_FIRST_RENT_PAID' INTEGER," + // 12: ingoing_first_rent_paid
                "'INGOING_CAUTION_TYPE' TEXT," + // 13: ingoing_caution_type
                "'OUTGOING_LAST_RENT_PAID' INTEGER," + // 14: outgoing_last_rent_paid
                "'OUTGOING_CAUTION_TYPE' TEXT," + // 15: outgoing_caution_type
                "'PRO_USER_ID' TEXT," + // 16: pro_user_id
                "'IS_SYNCHED' INTEGER," + // 17: is_synched
                "'IS_ARCHIVED' INTEGER," + // 18: is_archived
                "'FINAL_PDF_PATH' TEXT," + // 19: final_pdf_path
                "'PARENT__PI_SIGNED_DATE' TEXT," + // 20: parent_PI_signed_date
                "'SYNC_TRANSACTION_ID' TEXT," + // 21: sync_transaction_id
                "'SYNC_STATE' TEXT," + // 22: sync_state
                "'EXTERNAL_HANDOVER_TYPE_REF_ID' INTEGER," + // 23: external_handoverType_ref_id
                "'REPORT_GENERATED_APP_VERSION' TEXT," + // 24: report_generated_app_version
                "'DATE_OF_CREATION' TEXT," + // 25: date_of_creation
                "'DATE_OF_MODIFICATION' TEXT," + // 26: date_of_modification
                "'RAW_DATA_SIZE' TEXT," + // 27: raw_data_size
                "'IS_HAVING_DETAIL__FI' INTEGER," + // 28: is_having_detail_FI
                "'ISDELETED' INTEGER," + // 29: isDeleted
                "'DATE_OF_INSPECTION' TEXT," + // 30: date_of_inspection
                "'PDF_UNIQUE_CODE' TEXT," + // 31: pdf_unique_code
                "'IS_DELETE_ACKNOWLEDGED' INTEGER," + // 32: is_delete_acknowledged
                "'DATE_OF_DELETION' TEXT," + // 33: date_of_deletion
                "'COVER_PHOTO1_PATH' TEXT," + // 34: cover_photo1_path
                "'COVER_PHOTO1_MAP_PATH' TEXT," + // 35: cover_photo1_map_path
                "'PARENT_REPORT_UUID' TEXT," + // 36: parent_report_uuid
                "'PARENT_REPORT_TYPE' TEXT," + // 37: parent_report_type
                "'IS_IT_ONLY_FOR_TRACKING_PURPOSE' INTEGER DEFAULT 0 NOT NULL," + // 38: is_it_only_for_tracking_purpose
                "'IS_TRACKING_ENABLED' INTEGER DEFAULT 0 NOT NULL," + // 39: is_tracking_enabled
                "'IS_HAVING_UUIDS' INTEGER DEFAULT 0 NOT NULL);"); // 40: is_having_uuids
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException. With true, it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PI_MASTER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PI_master entity) {
        // The statement is reused across entities, so old bindings must be cleared. Otherwise a
        // field that is null here would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, i.e. NULL, so the AUTOINCREMENT key is generated
        // by SQLite and later copied back by updateKeyAfterInsert.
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
 
        // Integer fields are widened to long for bindLong. readEntity reads them back with getInt,
        // so values outside the int range are not expected.
        Integer external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(4, external_id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(5, language);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
 
        String inventory_type = entity.getInventory_type();
        if (inventory_type != null) {
            stmt.bindString(7, inventory_type);
        }
 
        String remarks_by_manager = entity.getRemarks_by_manager();
        if (remarks_by_manager != null) {
            stmt.bindString(8, remarks_by_manager);
        }
 
        String remarks_by_tenant = entity.getRemarks_by_tenant();
        if (remarks_by_tenant != null) {
            stmt.bindString(9, remarks_by_tenant);
        }
 
        // Booleans are written as 1 for true and 0 for false, and left NULL when the field is
        // null. readEntity turns any non-zero value back into true, so true survives the round
        // trip as 1 → true.
        Boolean signature_status = entity.getSignature_status();
        if (signature_status != null) {
            stmt.bindLong(10, signature_status ? 1l: 0l);
        }
 
        Boolean manager_did_accepted_to_backup_report_copy = entity.getManager_did_accepted_to_backup_report_copy();
        if (manager_did_accepted_to_backup_report_copy != null) {
            stmt.bindLong(11, manager_did_accepted_to_backup_report_copy ? 1l: 0l);
        }
 
        Integer parent_PI_id = entity.getParent_PI_id();
        if (parent_PI_id != null) {
            stmt.bindLong(12, parent_PI_id);
        }
 
        Integer ingoing_first_rent_paid = entity.getIngoing_first_rent_paid();
        if (ingoing_first_rent_paid != null) {
            stmt.bindLong(13, ingoing_first_rent_paid);
        }
 
        String ingoing_caution_type = entity.getIngoing_caution_type();
        if (ingoing_caution_type != null) {
            stmt.bindString(14, ingoing_caution_type);
        }
 
        Integer outgoing_last_rent_paid = entity.getOutgoing_last_rent_paid();
        if (outgoing_last_rent_paid != null) {
            stmt.bindLong(15, outgoing_last_rent_paid);
        }
 
        String outgoing_caution_type = entity.getOutgoing_caution_type();
        if (outgoing_caution_type != null) {
            stmt.bindString(16, outgoing_caution_type);
        }
 
        String pro_user_id = entity.getPro_user_id();
        if (pro_user_id != null) {
            stmt.bindString(17, pro_user_id);
        }
 
        Boolean is_synched = entity.getIs_synched();
        if (is_synched != null) {
            stmt.bindLong(18, is_synched ? 1l: 0l);
        }
 
        Boolean is_archived = entity.getIs_archived();
        if (is_archived != null) {
            stmt.bindLong(19, is_archived ? 1l: 0l);
        }
 
        String final_pdf_path = entity.getFinal_pdf_path();
        if (final_pdf_path != null) {
            stmt.bindString(20, final_pdf_path);
        }
 
        String parent_PI_signed_date = entity.getParent_PI_signed_date();
        if (parent_PI_signed_date != null) {
            stmt.bindString(21, parent_PI_signed_date);
        }
 
        String sync_transaction_id = entity.getSync_transaction_id();
        if (sync_transaction_id != null) {
            stmt.bindString(22, sync_transaction_id);
        }
 
        String sync_state = entity.getSync_state();
        if (sync_state != null) {
            stmt.bindString(23, sync_state);
        }
 
        Integer external_handoverType_ref_id = entity.getExternal_handoverType_ref_id();
        if (external_handoverType_ref_id != null) {
            stmt.bindLong(24, external_handoverType_ref_id);
        }
 
        String report_generated_app_version = entity.getReport_generated_app_version();
        if (report_generated_app_version != null) {
            stmt.bindString(25, report_generated_app_version);
        }
 
        String date_of_creation = entity.getDate_of_creation();
        if (date_of_creation != null) {
            stmt.bindString(26, date_of_creation);
        }
 
        String date_of_modification = entity.getDate_of_modification();
        if (date_of_modification != null) {
            stmt.bindString(27, date_of_modification);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(28, raw_data_size);
        }
 
        Integer is_having_detail_FI = entity.getIs_having_detail_FI();
        if (is_having_detail_FI != null) {
            stmt.bindLong(29, is_having_detail_FI);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(30, isDeleted);
        }
 
        String date_of_inspection = entity.getDate_of_inspection();
        if (date_of_inspection != null) {
            stmt.bindString(31, date_of_inspection);
        }
 
        String pdf_unique_code = entity.getPdf_unique_code();
        if (pdf_unique_code != null) {
            stmt.bindString(32, pdf_unique_code);
        }
 
        Integer is_delete_acknowledged = entity.getIs_delete_acknowledged();
        if (is_delete_acknowledged != null) {
            stmt.bindLong(33, is_delete_acknowledged);
        }
 
        String date_of_deletion = entity.getDate_of_deletion();
        if (date_of_deletion != null) {
            stmt.bindString(34, date_of_deletion);
        }
 
        String cover_photo1_path = entity.getCover_photo1_path();
        if (cover_photo1_path != null) {
            stmt.bindString(35, cover_photo1_path);
        }
 
        String cover_photo1_map_path = entity.getCover_photo1_map_path();
        if (cover_photo1_map_path != null) {
            stmt.bindString(36, cover_photo1_map_path);
        }
 
        String parent_report_uuid = entity.getParent_report_uuid();
        if (parent_report_uuid != null) {
            stmt.bindString(37, parent_report_uuid);
        }
 
        String parent_report_type = entity.getParent_report_type();
        if (parent_report_type != null) {
            stmt.bindString(38, parent_report_type);
        }
 
        // These three columns are NOT NULL, and the SQL DEFAULT only applies when a column is
        // omitted, not when NULL is bound. An entity reaching insert with any of these three
        // Booleans still null therefore makes SQLite report a constraint failure, so callers must
        // set them first.
        Boolean is_it_only_for_tracking_purpose = entity.getIs_it_only_for_tracking_purpose();
        if (is_it_only_for_tracking_purpose != null) {
            stmt.bindLong(39, is_it_only_for_tracking_purpose ? 1l: 0l);
        }
 
        Boolean is_tracking_enabled = entity.getIs_tracking_enabled();
        if (is_tracking_enabled != null) {
            stmt.bindLong(40, is_tracking_enabled ? 1l: 0l);
        }
 
        Boolean is_having_uuids = entity.getIs_having_uuids();
        if (is_having_uuids != null) {
            stmt.bindLong(41, is_having_uuids ? 1l: 0l);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update() and the in-place readEntity overload be used for this
        // entity type, since every row has a single Long key.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of the entity's block. offset is non-zero when the
        // entity's columns sit after another entity's in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PI_master readEntity(Cursor cursor, int offset) {
        // Arguments must follow the PI_master constructor order, which mirrors the column order.
        // Each column is checked for NULL first, so SQL NULL becomes a null field rather than 0,
        // "" or false. Boolean columns read any non-zero short as true, e.g. 2 → true, 0 → false.
        PI_master entity = new PI_master( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // object_uuid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // external_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // language
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inventory_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remarks_by_manager
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remarks_by_tenant
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // signature_status
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // manager_did_accepted_to_backup_report_copy
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // parent_PI_id
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // ingoing_first_rent_paid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ingoing_caution_type
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // outgoing_last_rent_paid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // outgoing_caution_type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // pro_user_id
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // is_synched
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // is_archived
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // final_pdf_path
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // parent_PI_signed_date
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sync_transaction_id
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sync_state
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // external_handoverType_ref_id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // report_generated_app_version
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // date_of_creation
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // date_of_modification
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // raw_data_size
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // is_having_detail_FI
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // isDeleted
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // date_of_inspection
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // pdf_unique_code
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // is_delete_acknowledged
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // date_of_deletion
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // cover_photo1_path
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // cover_photo1_map_path
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // parent_report_uuid
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // parent_report_type
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // is_it_only_for_tracking_purpose
            cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0, // is_tracking_enabled
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0 // is_having_uuids
        );
        // A new instance is built on every call. The overload below instead refreshes an existing
        // object.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PI_master entity, int offset) {
        // Overwrites every field of the given object, including setting fields to null where the
        // column is NULL. Nothing from the entity's previous state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExternal_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLanguage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInventory_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarks_by_manager(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemarks_by_tenant(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature_status(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setManager_did_accepted_to_backup_report_copy(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setParent_PI_id(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIngoing_first_rent_paid(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIngoing_caution_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOutgoing_last_rent_paid(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setOutgoing_caution_type(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPro_user_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_synched(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIs_archived(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setFinal_pdf_path(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParent_PI_signed_date(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSync_transaction_id(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSync_state(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExternal_handoverType_ref_id(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setReport_generated_app_version(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDate_of_creation(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDate_of_modification(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRaw_data_size(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIs_having_detail_FI(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setIsDeleted(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setDate_of_inspection(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPdf_unique_code(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIs_delete_acknowledged(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setDate_of_deletion(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCover_photo1_path(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCover_photo1_map_path(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setParent_report_uuid(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setParent_report_type(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIs_it_only_for_tracking_purpose(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setIs_tracking_enabled(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setIs_having_uuids(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PI_master entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Storing it on the entity means a
        // later update or delete by key targets the row just written, e.g. rowId 17 → getId()
        // returns 17.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PI_master entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity that was
        // never inserted also yields null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }



    public List<PI_master> getListByObjectIdsExceptCorrent(String ids) {
        // Global.userID is shared static state. When it is null, empty or only whitespace, such as
        // "  ", a new empty list is returned and the database is not queried.
        String user_uuid = Global.userID;
        if (user_uuid == null || user_uuid.trim().length() <= 0) {
            return new ArrayList<PI_master>();

        }
        // A missing current report id becomes "". This keeps the argument to notEq non-null, so
        // the filter excludes no real UUID. Rows whose UUID is NULL still never satisfy the <>
        // comparison under SQL rules.
        String corrent_uuid = Global.reportId;
        if (corrent_uuid == null) {
            corrent_uuid = "";
        }

// All conditions are ANDed. For example, with reportId "r1" and ids "o1", the result holds rows
// with OBJECT_UUID o1, UUID other than r1, ISDELETED 0, SYNC_STATE "0", PRO_USER_ID equal to the
// user and the tracking flag 0. The single String passed to in(...) forms a one-element list, so
// it matches that exact value.
return queryBuilder()
        .where(Properties.Uuid.notEq(corrent_uuid),Properties.Object_uuid.in(ids), Properties.IsDeleted.eq(0),Properties.Sync_state.eq("0"), Properties.Pro_user_id.eq(Global.userID),Properties.is_it_only_for_tracking_purpose.eq(false))
        .list();
    }

    /**
     * Same user guard as above, returning an empty list without querying when no user is set.
     */
    public List<PI_master> getListByObjectIds(String ids) {
        String user_uuid = Global.userID;
        if (user_uuid == null || user_uuid.trim().length() <= 0) {
            return new ArrayList<PI_master>();

        }

        // Unlike the previous lookup, this neither excludes the current report nor filters on the
        // tracking-only flag. Rows with the flag set are therefore returned too.
        return queryBuilder()
                .where(Properties.Object_uuid.in(ids), Properties.IsDeleted.eq(0),Properties.Sync_state.eq("0"), Properties.Pro_user_id.eq(Global.userID))
                .list();
    }

    /**
     * Takes a Set, so in(...) matches an OBJECT_UUID equal to any member, e.g. {"o1","o2"} → rows
     * for either object. An empty Set with no user set still returns an empty list from the guard
     * below.
     */
    public List<PI_master> getListByObjectIdsForFail(Set<String> ids) {

        String user_uuid = Global.userID;
        if (user_uuid == null || user_uuid.trim().length() <= 0) {
            return new ArrayList<PI_master>();

        }
        // Same owner, deletion and tracking filters as getListByObjectIdsSigned, but selects
        // SYNC_STATE "E" instead of "0".
        return queryBuilder()
                .where(Properties.Object_uuid.in(ids), Properties.IsDeleted.eq(0),Properties.Sync_state.eq("E"), Properties.Pro_user_id.eq(Global.userID), Properties.is_it_only_for_tracking_purpose.eq(false))
                .list();
    }

    public List<PI_master> getListByObjectIdsSyncStatus(String ids) {

        // No user guard and no PRO_USER_ID filter, so rows of every owner match. The tracking-only
        // flag is not checked either. The argument is compared with eq, so it must be one exact
        // OBJECT_UUID, and SYNC_STATE must be "CJ".
        return queryBuilder()
                .where(Properties.Object_uuid.eq(ids), Properties.IsDeleted.eq(0),Properties.Sync_state.eq("CJ"))
                .list();
    }

    public List<PI_master> getSignedReports( ArrayList<String> uuidList) {

            // Matches each UUID in the list whose signature flag is stored as 1. Deleted rows, any
            // owner and any sync state are all included.
            return queryBuilder()
                    .where(Properties.Uuid.in(uuidList),Properties.Signature_status.eq(true))
                    .list();
    }

    public PI_master PiDocumentsInvoice;

    /**
     * Returns :
     * 1 : If the report is flagged as having a detail FI
     * 0 : If the report is flagged as not having a detail FI
     * -1 : If the report or its flag is missing, or the flag is any other value
     */
    public int hasDetailedFI(String uuid) {
        // unique() returns null when no row has this UUID and throws a greenDAO DaoException when
        // more than one does. Callers therefore rely on UUIDs being distinct in this table.
        PI_master piMAster = queryBuilder().where(Properties.Uuid.eq(uuid)).unique();
        if (piMAster != null && piMAster.getIs_having_detail_FI() != null) {

            // Each comparison unboxes the Integer again after the null check above. A stored 2,
            // for instance, fails all three tests and reaches the final return of -1.
            if (piMAster.getIs_having_detail_FI() == 1) {
                return 1;
            } else if (piMAster.getIs_having_detail_FI() == 0) {
                return 0;
            } else if (piMAster.getIs_having_detail_FI() == -1) {
                return -1;
            }

        }

        return -1;
    }

    public List<PI_master> getListByObjectIdsSigned(String ids) {
        // Signature status is written as 1 or 0 by bindValues, so eq(1) matches the same rows as
        // eq(true). With no logged-in user an empty list is returned without querying.
        String user_uuid = Global.userID;
        if (user_uuid == null || user_uuid.trim().length() <= 0) {
            return new ArrayList<PI_master>();

        }
        // Same owner, deletion, sync-state "0" and tracking-only filters as
        // getListByObjectIdsExceptCorrent, but the current report is not excluded and only signed
        // rows are kept.
        return queryBuilder()
                .where(Properties.Signature_status.eq(1), Properties.Object_uuid.in(ids), Properties.IsDeleted.eq(0),Properties.Sync_state.eq("0"), Properties.Pro_user_id.eq(Global.userID), Properties.is_it_only_for_tracking_purpose.eq(false))
                .list();

    }

}
