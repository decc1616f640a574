/*
 * Maps FI_master objects to and from rows of the SQLite table FI_MASTER through greenDAO's
 * AbstractDao, which drives the protected hooks below on insert, update and load. Writing goes
 * through bindValues, which fills statement slots 1 to 33 from the entity's getters. Reading goes
 * through readEntity, which reads cursor columns offset+0 to offset+32 in the same order.
 * Properties ordinals, the createTable column list, the bind slots and the cursor offsets must all
 * stay in one shared order. The custom queries near the end filter by object uuid, deleted flag,
 * sync state and the static Global.userID and Global.reportId, so their results depend on that
 * global state at call time.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.android.homepad.pro.helper.Global;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** 
 * DAO for table "FI_MASTER".
*/
public class FI_masterDao extends AbstractDao<FI_master, Long> {

	/**
	 * Table name exposed to greenDAO; createTable, dropTable and the SQL literals below repeat the
	 * same name as plain strings, so a rename must touch all of them.
	 */
	public static final String TABLENAME = "FI_MASTER";

	/**
	 * Properties of entity FI_master.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * Each ordinal is the zero-based cursor column read by readEntity, and the bind slot in
		 * bindValues is the ordinal plus one; for example Is_deleted has ordinal 22, is read at
		 * offset+22 and is bound at slot 23. Id is the only property flagged as primary key, and
		 * it maps to the "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
		public final static Property Object_uuid = new Property(2, String.class, "object_uuid", false, "OBJECT_UUID");
		public final static Property External_id = new Property(3, Integer.class, "external_id", false, "EXTERNAL_ID");
		public final static Property Language = new Property(4, String.class, "language", false, "LANGUAGE");
		public final static Property Secondary_language = new Property(5, String.class, "secondary_language", false, "SECONDARY_LANGUAGE");
		public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
		public final static Property Inspection_type = new Property(7, String.class, "inspection_type", false, "INSPECTION_TYPE");
		public final static Property InspectionType_external_reference_id = new Property(8, Integer.class, "inspectionType_external_reference_id", false, "INSPECTION_TYPE_EXTERNAL_REFERENCE_ID");
		/**
		 * Boolean properties are stored in INTEGER columns, written as 1 or 0 by bindValues and
		 * read back as true for any non-zero value.
		 */
		public final static Property Signature_status = new Property(9, Boolean.class, "signature_status", false, "SIGNATURE_STATUS");
		public final static Property Pro_user_id = new Property(10, String.class, "pro_user_id", false, "PRO_USER_ID");
		public final static Property Is_archived = new Property(11, Boolean.class, "is_archived", false, "IS_ARCHIVED");
		public final static Property Is_synched = new Property(12, Boolean.class, "is_synched", false, "IS_SYNCHED");
		public final static Property Sync_transaction_id = new Property(13, String.class, "sync_transaction_id", false, "SYNC_TRANSACTION_ID");
		public final static Property Sync_state = new Property(14, String.class, "sync_state", false, "SYNC_STATE");
		public final static Property Final_pdf_path = new Property(15, String.class, "final_pdf_path", false, "FINAL_PDF_PATH");
		public final static Property Report_generated_app_version = new Property(16, String.class, "report_generated_app_version", false, "REPORT_GENERATED_APP_VERSION");
		public final static Property Manager_comment = new Property(17, String.class, "manager_comment", false, "MANAGER_COMMENT");
		public final static Property Tenant_comment = new Property(18, String.class, "tenant_comment", false, "TENANT_COMMENT");
		public final static Property Date_of_creation = new Property(19, String.class, "date_of_creation", false, "DATE_OF_CREATION");
		public final static Property Date_of_modification = new Property(20, String.class, "date_of_modification", false, "DATE_OF_MODIFICATION");
		public final static Property Raw_data_size = new Property(21, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
		public final static Property Is_deleted = new Property(22, Boolean.class, "is_deleted", false, "IS_DELETED");
		public final static Property Pdf_secure_code = new Property(23, String.class, "pdf_secure_code", false, "PDF_SECURE_CODE");		
		/**
		 * Unlike the other flag-like columns, this one is an Integer property, so it is bound with
		 * bindLong and read with getInt rather than converted to Boolean.
		 */
		public final static Property Is_delete_acknowledged = new Property(24, Integer.class, "is_delete_acknowledged", false, "IS_DELETE_ACKNOWLEDGED");
		public final static Property Date_of_deletion = new Property(25, String.class, "date_of_deletion", false, "DATE_OF_DELETION");
		public final static Property cover_photo1_path = new Property(26, String.class, "cover_photo1_path", false, "COVER_PHOTO1_PATH");
		public final static Property cover_photo1_map_path = new Property(27, String.class, "cover_photo1_map_path", false, "COVER_PHOTO1_MAP_PATH");
		public final static Property parent_report_uuid = new Property(28, String.class, "parent_report_uuid", false, "PARENT_REPORT_UUID");
		public final static Property parent_report_type = new Property(29, String.class, "parent_report_type", false, "PARENT_REPORT_TYPE");
		/**
		 * These three later properties use lowercase field names, but their ordinals still
		 * continue the sequence at 30, 31 and 32.
		 */
		public final static Property is_it_only_for_tracking_purpose = new Property(30, Boolean.class, "is_it_only_for_tracking_purpose", false, "IS_IT_ONLY_FOR_TRACKING_PURPOSE");
		public final static Property is_tracking_enabled = new Property(31, Boolean.class, "is_tracking_enabled", false, "IS_TRACKING_ENABLED");
		public final static Property is_having_uuids = new Property(32, Boolean.class, "is_having_uuids", false, "IS_HAVING_UUIDS");
	};


	/**
	 * Constructor that takes only the table configuration, with no DaoSession.
	 */
	public FI_masterDao(DaoConfig config) {
		super(config);
	}
	
	/**
	 * Constructor that also passes the owning DaoSession up to AbstractDao.
	 */
	public FI_masterDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// When ifNotExists is false the prefix is empty, so SQLite raises an error if FI_MASTER
		// already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Column order here must match the Properties ordinals, because the DAO reads and binds by
		// position. _id is INTEGER PRIMARY KEY AUTOINCREMENT and is therefore SQLite's rowid. The
		// last two columns are declared NOT NULL with default 0.
		db.execSQL("CREATE TABLE " + constraint + "'FI_MASTER' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'UUID' TEXT," + // 1: uuid
				"'OBJECT_UUID' TEXT," + // 2: object_uuid
				"'EXTERNAL_ID' INTEGER," + // 3: external_id
				"'LANGUAGE' TEXT," + // 4: language
				"'SECONDARY_LANGUAGE' TEXT," + // 5: secondary_language
				"'COUNTRY' TEXT," + // 6: country
				"'INSPECTION_TYPE' TEXT," + // 7: inspection_type
				"'INSPECTION_TYPE_EXTERNAL_REFERENCE_ID' INTEGER," + // 8: inspectionType_external_reference_id
				"'SIGNATURE_STATUS' INTEGER," + // 9: signature_status
				"'PRO_USER_ID' TEXT," + // 10: pro_user_id
				"'IS_ARCHIVED' INTEGER," + // 11: is_archived
				"'IS_SYNCHED' INTEGER," + // 12: is_synched
				"'SYNC_TRANSACTION_ID' TEXT," + // 13: sync_transaction_id
				"'SYNC_STATE' TEXT," + // 14: sync_state
				"'FINAL_PDF_PATH' TEXT," + // 15:final_pdf_path
				"'REPORT_GENERATED_APP_VERSION' TEXT," + // 16: report_generated_app_version
				"'MANAGER_COMMENT' TEXT," + // 17: manager_comment
				"'TENANT_COMMENT' TEXT," + // 18: tenant_comment
				"'DATE_OF_CREATION' TEXT," + // 19: date_of_creation
				"'DATE_OF_MODIFICATION' TEXT," + // 20: date_of_modification
				"'RAW_DATA_SIZE' TEXT," + // 21: raw_data_size
				"'IS_DELETED' INTEGER," + // 22: is_deleted
				"'PDF_SECURE_CODE' TEXT," + // 23: pdf_secure_code
				"'IS_DELETE_ACKNOWLEDGED' INTEGER,"+ // 24: is_delete_acknowledged
				"'DATE_OF_DELETION' TEXT," + // 25: date_of_deletion
				"'COVER_PHOTO1_PATH' TEXT," + // 26:cover_photo1_path
				"'COVER_PHOTO1_MAP_PATH' TEXT," + // 27:cover_photo1_map_path
				"'PARENT_REPORT_UUID' TEXT,"+ //parent_report_uuid
				"'PARENT_REPORT_TYPE' TEXT,"+ // parent_report_type
				"'IS_IT_ONLY_FOR_TRACKING_PURPOSE' INTEGER,"+// is_it_only_for_tracking_purpose
				"'IS_TRACKING_ENABLED' INTEGER DEFAULT 0 NOT NULL," + // 31: is_tracking_enabled
				"'IS_HAVING_UUIDS' INTEGER DEFAULT 0 NOT NULL);"); // 32: is_having_uuids
		
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that is not there makes execSQL fail.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FI_MASTER'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, FI_master entity) {
		// Clears values left from the previous entity, so a field that is null here is bound as
		// NULL rather than keeping the old value.
		stmt.clearBindings();
 
		// A null id leaves slot 1 as NULL, which lets the AUTOINCREMENT primary key assign a new
		// rowid on insert.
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
 
		Integer external_id = entity.getExternal_id();
		if (external_id != null) {
			stmt.bindLong(4, external_id);
		}
 
		String language = entity.getLanguage();
		if (language != null) {
			stmt.bindString(5, language);
		}
 
		String secondary_language = entity.getSecondary_language();
		if (secondary_language != null) {
			stmt.bindString(6, secondary_language);
		}
 
		String country = entity.getCountry();
		if (country != null) {
			stmt.bindString(7, country);
		}
 
		String inspection_type = entity.getInspection_type();
		if (inspection_type != null) {
			stmt.bindString(8, inspection_type);
		}
 
		Integer inspectionType_external_reference_id = entity.getInspectionType_external_reference_id();
		if (inspectionType_external_reference_id != null) {
			stmt.bindLong(9, inspectionType_external_reference_id);
		}
 
		Boolean signature_status = entity.getSignature_status();
		if (signature_status != null) {
			// Booleans become 1 or 0 because the columns are INTEGER; readEntity reverses this
			// with getShort != 0.
			stmt.bindLong(10, signature_status ? 1l: 0l);
		}
 
		String pro_user_id = entity.getPro_user_id();
		if (pro_user_id != null) {
			stmt.bindString(11, pro_user_id);
		}
 
		Boolean is_archived = entity.getIs_archived();
		if (is_archived != null) {
			stmt.bindLong(12, is_archived ? 1l: 0l);
		}
 
		Boolean is_synched = entity.getIs_synched();
		if (is_synched != null) {
			stmt.bindLong(13, is_synched ? 1l: 0l);
		}
 
		String sync_transaction_id = entity.getSync_transaction_id();
		if (sync_transaction_id != null) {
			stmt.bindString(14, sync_transaction_id);
		}
 
		String sync_state = entity.getSync_state();
		if (sync_state != null) {
			stmt.bindString(15, sync_state);
		}
		
		String final_pdf_path = entity.getFinal_pdf_path();
		if (final_pdf_path != null) {
			stmt.bindString(16, final_pdf_path);
		}
		
		String report_generated_app_version = entity.getReport_generated_app_version();
		if (report_generated_app_version != null) {
			stmt.bindString(17, report_generated_app_version);
		}
		
		String manager_comment = entity.getManager_comment();
		if (manager_comment != null) {
			stmt.bindString(18, manager_comment);
		}
		
		String tenant_comment = entity.getTenant_comment();
		if (tenant_comment != null) {
			stmt.bindString(19, tenant_comment);
		}
		
		String date_of_creation = entity.getDate_of_creation();
		if (date_of_creation != null) {
			stmt.bindString(20, date_of_creation);
		}
		
		String date_of_modification = entity.getDate_of_modification();
		if (date_of_modification != null) {
			stmt.bindString(21, date_of_modification);
		}
		
		String raw_data_size = entity.getRaw_data_size();
		if (raw_data_size != null) {
			stmt.bindString(22, raw_data_size);
		}
		
		Boolean is_deleted = entity.getIs_deleted();
		if (is_deleted != null) {
			stmt.bindLong(23, is_deleted ? 1l: 0l);
		}
		
		String pdf_secure_code = entity.getPdf_secure_code();
		if (pdf_secure_code != null) {
			// Slots continue as ordinal plus one, so pdf_secure_code (ordinal 23) goes to slot 24.
			stmt.bindString(24,pdf_secure_code);
		}
		
		Integer is_delete_acknowledged = entity.getIs_delete_acknowledged();
		if (is_delete_acknowledged != null) {
			// The Integer is widened to long for bindLong, so any int value is stored unchanged.
			stmt.bindLong(25, is_delete_acknowledged);
		}
		
		String date_of_deletion = entity.getDate_of_deletion();
		if (date_of_deletion != null) {
			stmt.bindString(26, date_of_deletion);
		}
		
		String cover_photo1_path = entity.getCover_photo1_path();
		if (cover_photo1_path != null) {
			stmt.bindString(27,cover_photo1_path);
		}
		
		String cover_photo1_map_path = entity.getCover_photo1_map_path();
		if (cover_photo1_map_path != null) {
			stmt.bindString(28,cover_photo1_map_path);
		}
		String parent_report_uuid = entity.getParent_report_uuid();
		if (parent_report_uuid != null) {
			stmt.bindString(29,parent_report_uuid);
		}
		String parent_report_type = entity.getParent_report_type();
		if (parent_report_type != null) {
			stmt.bindString(30,parent_report_type);
		}
		Boolean is_it_only_for_tracking_purpose = entity.getIs_it_only_for_tracking_purpose();
		if (is_it_only_for_tracking_purpose != null) {
			stmt.bindLong(31, is_it_only_for_tracking_purpose ? 1l: 0l);
		}
		Boolean is_tracking_enabled = entity.getIs_tracking_enabled();
		if (is_tracking_enabled != null) {
			// Slot 32 is ordinal 31; this matches the is_tracking_enabled column that createTable
			// declares NOT NULL.
			stmt.bindLong(32, is_tracking_enabled ? 1l: 0l);
		}Boolean is_having_uuids = entity.getIs_having_uuids();
		if (is_having_uuids != null) {
			// Slot 33 is the last parameter and corresponds to ordinal 32, the final column in
			// createTable.
			stmt.bindLong(33, is_having_uuids ? 1l: 0l);
		}
		
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the _id column at offset+0, returned as null when the cursor holds SQL NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public FI_master readEntity(Cursor cursor, int offset) {
		// Builds a new entity from one cursor row. Constructor arguments are positional, so they
		// must follow the Properties ordinals exactly. Each column is null-checked first so that
		// SQL NULL stays null in the boxed field instead of becoming 0, false or an empty value.
		FI_master entity = new FI_master(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // object_uuid
			cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // external_id
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // language
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // secondary_language
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inspection_type
			cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // inspectionType_external_reference_id
			cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // signature_status
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pro_user_id
			cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // is_archived
			cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // is_synched
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sync_transaction_id
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sync_state
			cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // final_pdf_path
			cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // report_generated_app_version
			cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // manager_comment
			cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tenant_comment
			cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // date_of_creation
			cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // date_of_modification
			cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // raw_data_size
			cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // is_deleted
			cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // pdf_secure_code
			cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // is_delete_acknowledged
			cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // date_of_deletion
			cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cover_photo1_path
			cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // cover_photo1_map_path
			cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // parent_report_uuid
			cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),// parent_report_type
			cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0,// is_it_only_for_tracking_purpose
			cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0,// is_tracking_enabled
			cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0 // is_having_uuids
			);
		// The offset lets greenDAO read this entity from a wider joined cursor where its columns
		// do not start at index 0.
		return entity;
	}
		
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FI_master entity, int offset) {
		// Overwrites every field of an existing instance from the row, using the same offsets and
		// null handling as the constructor form above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setObject_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setExternal_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setLanguage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSecondary_language(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setInspection_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setInspectionType_external_reference_id(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
		entity.setSignature_status(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
		entity.setPro_user_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setIs_archived(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
		entity.setIs_synched(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
		entity.setSync_transaction_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setSync_state(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setFinal_pdf_path(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setReport_generated_app_version(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setManager_comment(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setTenant_comment(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setDate_of_creation(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setDate_of_modification(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
		entity.setRaw_data_size(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
		entity.setIs_deleted(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
		entity.setPdf_secure_code(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
		entity.setIs_delete_acknowledged(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
		entity.setDate_of_deletion(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
		entity.setCover_photo1_path(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
		entity.setCover_photo1_map_path(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setParent_report_uuid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
		entity.setParent_report_type(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
		entity.setIs_it_only_for_tracking_purpose(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
		entity.setIs_tracking_enabled(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
		entity.setIs_having_uuids(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
	}
	
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(FI_master entity, long rowId) {
		// After an insert, SQLite's row id is written back into the entity; because _id is the
		// rowid alias, it equals the new _id value.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(FI_master entity) {
		if(entity != null) {
			// Returns null for a null entity, and also for an entity that has not been inserted
			// and so has no id.
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	protected boolean isEntityUpdateable() {
		// Returning true tells AbstractDao that rows of this entity may be updated in place.
		return true;
	}
	
	
	//Custom Method
	public List<FI_master> getListByInspectionId(Long inspection_id) {
	   QueryBuilder<FI_master> qb = queryBuilder();
	   // Despite the parameter name, this compares against the _id primary key, so the list holds
	   // at most one row.
	   qb.where(Properties.Id.eq(inspection_id));
	   return qb.list();
	}
	
	//Custom Method
	public List<FI_master> getListByObjectIdsExceptCorrent(String ui_Id) {

		// Read at call time from Global; a null value is replaced below so the notEq condition
		// always gets a non-null string.
		String report_uuId = Global.reportId;
		
		if (report_uuId == null) {
			report_uuId = "";
		}
		
		QueryBuilder<FI_master> qb = queryBuilder();
		// All conditions are ANDed. A row whose UUID is NULL never satisfies "<>" in SQL, so such
		// rows are excluded even when report_uuId is the empty string.
		qb.where(Properties.Uuid.notEq(report_uuId),
				Properties.Object_uuid.eq(ui_Id),
				Properties.Is_deleted.eq(0),
				Properties.Sync_state.eq("0"),
				Properties.Pro_user_id.eq(Global.userID)
				);
		
	   return qb.list();
	}

	public List<FI_master> getListByObjectIds(String objectUuids) {
		QueryBuilder<FI_master> qb = queryBuilder();
		// Same filters as the method above, but without excluding the current report: the object
		// uuid must match exactly, the row must not be deleted (stored 0), sync_state must be the
		// string "0", and the user must be Global.userID.
		qb.where(Properties.Object_uuid.eq(objectUuids),
				Properties.Is_deleted.eq(0),
				Properties.Sync_state.eq("0"),
				Properties.Pro_user_id.eq(Global.userID));

		return qb.list();
	}

	public List<FI_master> getListByObjectIdsForFail(Set<String> uuids) {
		QueryBuilder<FI_master> qb = queryBuilder();

		// Matches any object uuid in the set, but only rows whose sync_state is exactly "E". The
		// set's iteration order has no effect on the result order.
		qb.where(Properties.Object_uuid.in(uuids),
				Properties.Is_deleted.eq(0),
				Properties.Sync_state.eq("E"),
				Properties.Pro_user_id.eq(Global.userID));

		return qb.list();
	}

	public List<FI_master> getListByObjectIdsSigned(String objectUuids) {
		// A null, empty or whitespace-only user id (for example "  ", which trims to length 0)
		// returns a new empty list without running a query.
		if (Global.userID == null || Global.userID.trim().length() <= 0)
			return new ArrayList<FI_master>();
		QueryBuilder<FI_master> qb = queryBuilder();

		// Passing one String to in() yields a single-value IN, which behaves like eq on object
		// uuid. Signature_status is compared with 1, the value bindValues stores for true.
		qb.where(Properties.Signature_status.eq(1),
				Properties.Object_uuid.in(objectUuids),
				Properties.Is_deleted.eq(0),
				Properties.Sync_state.eq("0"),
				Properties.Pro_user_id.eq(Global.userID));

		return qb.list();
	}

	public List<FI_master> getSignedReports(ArrayList<String> signedReportUuids) {

		QueryBuilder<FI_master> qb = queryBuilder();
		// Unlike the other queries, this one does not filter by user, deleted flag or sync state;
		// it returns every row whose uuid is in the list and whose signature status is true.
		qb.where(Properties.Uuid.in(signedReportUuids),
				Properties.Signature_status.eq(Boolean.TRUE));
		return qb.list();

	}
}
