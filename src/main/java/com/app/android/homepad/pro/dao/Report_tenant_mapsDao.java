/*
 * Maps Report_tenant_maps objects to the REPORT_TENANT_MAPS table through greenDAO's AbstractDao.
 * It binds fields by position on write and reads them back by cursor offset, using a column order
 * fixed by the Properties ordinals and createTable. Two lookup methods select rows by report uuid,
 * taking either one value or a set of them.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;
import java.util.Set;

/** 
 * DAO for table "REPORT_TENANT_MAPS".
*/
public class Report_tenant_mapsDao extends AbstractDao<Report_tenant_maps, Long> {

    public static final String TABLENAME = "REPORT_TENANT_MAPS";

    /**
     * Properties of entity Report_tenant_maps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are column positions: the bind index is the ordinal plus one, and the cursor
         * column is offset plus the ordinal. Reordering here means changing createTable,
         * bindValues and both readEntity methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tenant_id = new Property(1, Long.class, "tenant_id", false, "TENANT_ID");
        public final static Property Report_type = new Property(2, Integer.class, "report_type", false, "REPORT_TYPE");
        public final static Property Report_uuid = new Property(3, String.class, "report_uuid", false, "REPORT_UUID");
        /**
         * A Boolean column kept as INTEGER 1 or 0.
         */
        public final static Property Did_accepted_to_backup_report_copy = new Property(4, Boolean.class, "did_accepted_to_backup_report_copy", false, "DID_ACCEPTED_TO_BACKUP_REPORT_COPY");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "UUID");
    };


    public Report_tenant_mapsDao(DaoConfig config) {
        super(config);
    }
    
    public Report_tenant_mapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a second plain call fails on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'REPORT_TENANT_MAPS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TENANT_ID' INTEGER," + // 1: tenant_id
                "'REPORT_TYPE' INTEGER," + // 2: report_type
                "'REPORT_UUID' TEXT," + // 3: report_uuid
                "'DID_ACCEPTED_TO_BACKUP_REPORT_COPY' INTEGER," + // 4: did_accepted_to_backup_report_copy
                "'UUID' TEXT);"); // 5: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REPORT_TENANT_MAPS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Report_tenant_maps entity) {
        // Clears what the previous entity left bound on this reused statement, so each null field
        // below ends up bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key NULL, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenant_id = entity.getTenant_id();
        if (tenant_id != null) {
            stmt.bindLong(2, tenant_id);
        }
 
        Integer report_type = entity.getReport_type();
        if (report_type != null) {
            stmt.bindLong(3, report_type);
        }
 
        String report_uuid = entity.getReport_uuid();
        if (report_uuid != null) {
            stmt.bindString(4, report_uuid);
        }
 
        Boolean did_accepted_to_backup_report_copy = entity.getDid_accepted_to_backup_report_copy();
        if (did_accepted_to_backup_report_copy != null) {
            // Example: a true flag binds 1 at index 5, and false binds 0.
            stmt.bindLong(5, did_accepted_to_backup_report_copy ? 1l: 0l);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Report_tenant_maps readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset. A NULL in column offset + 4 stays null rather than
        // false, and any non-zero value there reads as true.
        Report_tenant_maps entity = new Report_tenant_maps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenant_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // report_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // report_uuid
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // did_accepted_to_backup_report_copy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Report_tenant_maps entity, int offset) {
        // Refreshes an existing object in place, using the same per-column mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenant_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReport_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReport_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDid_accepted_to_backup_report_copy(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Report_tenant_maps entity, long rowId) {
        // Stores the new row id on the entity so getKey returns it for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Report_tenant_maps entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    public List<Report_tenant_maps> getListByInspectionUUIDs(Set<String> uuids){
    	// Builds a single IN condition over the report uuid column and returns rows whose uuid is
    	// any member of the set; because the argument is a Set, each uuid appears only once.
    	return  queryBuilder().where(Properties.Report_uuid.in(uuids)).list(); 
    }
    
    public List<Report_tenant_maps> getListByInspectionUUIDs(String uuid){
    	// This overload takes one uuid and uses an equality test instead of IN. Both overloads
    	// return every matching row regardless of tenant or report type.
    	return  queryBuilder().where(Properties.Report_uuid.eq(uuid)).list(); 
    }
}
