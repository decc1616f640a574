/*
 * Maps Report_report_maps objects to and from rows of the REPORT_REPORT_MAPS table through
 * greenDAO's AbstractDao. Each row links a parent report to a child report by type, numeric id and
 * uuid. Writes go through bindValues, and reads go through readKey and the two readEntity methods.
 * All three rely on the same column order, which the Properties ordinals and the createTable
 * statement fix. The query helpers build QueryBuilder conditions on the uuid and type columns, and
 * getReportMaps turns matching rows into ReportmapsInfo entries that each describe the report on
 * the other end of a link.
 */
package com.app.android.homepad.pro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "REPORT_REPORT_MAPS".
*/
public class Report_report_mapsDao extends AbstractDao<Report_report_maps, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of using this
     * constant, so all three must change together.
     */
    public static final String TABLENAME = "REPORT_REPORT_MAPS";

    /**
     * Properties of entity Report_report_maps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: bindValues binds it at that
         * number plus one, and the readers fetch it at cursor offset plus that number. The order
         * here, in createTable and in the entity constructor must therefore stay the same. Id is
         * the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_report_type = new Property(1, Integer.class, "parent_report_type", false, "PARENT_REPORT_TYPE");
        public final static Property Parent_report_id = new Property(2, Integer.class, "parent_report_id", false, "PARENT_REPORT_ID");
        public final static Property Parent_report_uuid = new Property(3, String.class, "parent_report_uuid", false, "PARENT_REPORT_UUID");
        public final static Property Child_report_type = new Property(4, Integer.class, "child_report_type", false, "CHILD_REPORT_TYPE");
        public final static Property Child_report_id = new Property(5, Integer.class, "child_report_id", false, "CHILD_REPORT_ID");
        public final static Property Child_report_uuid = new Property(6, String.class, "child_report_uuid", false, "CHILD_REPORT_UUID");
        public final static Property Raw_data_size = new Property(7, String.class, "raw_data_size", false, "RAW_DATA_SIZE");
        /**
         * Stored as INTEGER; bindValues writes 1 or 0, and the readers turn any non-zero value
         * back into true.
         */
        public final static Property Does_it_has_signed_linked_report = new Property(8, Boolean.class, "does_it_has_signed_linked_report", false, "DOES_IT_HAS_SIGNED_LINKED_REPORT");
    };


    public Report_report_mapsDao(DaoConfig config) {
        super(config);
    }
    
    public Report_report_mapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a plain call fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'REPORT_REPORT_MAPS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PARENT_REPORT_TYPE' INTEGER," + // 1: parent_report_type
                "'PARENT_REPORT_ID' INTEGER," + // 2: parent_report_id
                "'PARENT_REPORT_UUID' TEXT," + // 3: parent_report_uuid
                "'CHILD_REPORT_TYPE' INTEGER," + // 4: child_report_type
                "'CHILD_REPORT_ID' INTEGER," + // 5: child_report_id
                "'CHILD_REPORT_UUID' TEXT," + // 6: child_report_uuid
                "'RAW_DATA_SIZE' TEXT," + // 7: raw_data_size
                "'DOES_IT_HAS_SIGNED_LINKED_REPORT' INTEGER);"); // 8: does_it_has_signed_linked_report
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REPORT_REPORT_MAPS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Report_report_maps entity) {
        // The statement is reused between entities, and a null field below skips its bind. Without
        // this clear, the previous entity's value would stay bound at that index; after it, the
        // parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer parent_report_type = entity.getParent_report_type();
        if (parent_report_type != null) {
            stmt.bindLong(2, parent_report_type);
        }
 
        Integer parent_report_id = entity.getParent_report_id();
        if (parent_report_id != null) {
            stmt.bindLong(3, parent_report_id);
        }
 
        String parent_report_uuid = entity.getParent_report_uuid();
        if (parent_report_uuid != null) {
            stmt.bindString(4, parent_report_uuid);
        }
 
        Integer child_report_type = entity.getChild_report_type();
        if (child_report_type != null) {
            stmt.bindLong(5, child_report_type);
        }
 
        Integer child_report_id = entity.getChild_report_id();
        if (child_report_id != null) {
            stmt.bindLong(6, child_report_id);
        }
 
        String child_report_uuid = entity.getChild_report_uuid();
        if (child_report_uuid != null) {
            stmt.bindString(7, child_report_uuid);
        }
 
        String raw_data_size = entity.getRaw_data_size();
        if (raw_data_size != null) {
            stmt.bindString(8, raw_data_size);
        }
 
        Boolean does_it_has_signed_linked_report = entity.getDoes_it_has_signed_linked_report();
        if (does_it_has_signed_linked_report != null) {
            // Example: true binds 1 at index 9 (ordinal 8 plus one) and false binds 0. Null binds
            // nothing, so the column stays NULL.
            stmt.bindLong(9, does_it_has_signed_linked_report ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset +
        // 0; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Report_report_maps readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and NULL maps to a null field. With
        // offset 0 the flag comes from column 8: a stored 1 gives getShort 1, which becomes true.
        Report_report_maps entity = new Report_report_maps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // parent_report_type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // parent_report_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parent_report_uuid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // child_report_type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // child_report_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // child_report_uuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // raw_data_size
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // does_it_has_signed_linked_report
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Report_report_maps entity, int offset) {
        // Uses the same mapping as the constructor-based readEntity, but fills an existing object
        // and overwrites every field, setting NULL columns to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_report_type(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setParent_report_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParent_report_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChild_report_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setChild_report_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChild_report_uuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRaw_data_size(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDoes_it_has_signed_linked_report(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Report_report_maps entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey returns it for later
        // updates and deletes of the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Report_report_maps entity) {
        // A null entity yields a null key rather than an exception.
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
    
    public List<Report_report_maps> getChildReportMaps(String child_uuid){
        // Matches on the uuid column only, so links of every parent and child type come back.
        return queryBuilder().where(Properties.Child_report_uuid.eq(child_uuid)).list();
    }
    
    public List<Report_report_maps> getParentreportMaps(String parent_uuid){
        return queryBuilder().where(Properties.Parent_report_uuid.eq(parent_uuid)).list();
    }
    
    public List<Report_report_maps> getChildReportMapsWithChildType(String parent_uuid , int child_type){
        // A null parent_uuid returns a new empty list without running the query.
        if(parent_uuid != null){
            return queryBuilder().where(Properties.Parent_report_uuid.eq(parent_uuid), Properties.Child_report_type.eq(child_type)).list();
        }
        return new ArrayList<Report_report_maps>();
    }
    
    public List<Report_report_maps> getParentReportMapsWithParentType(String child_uuid , int parent_type){
        // Mirrors the method above with the roles swapped: it filters by child uuid and parent
        // type, and returns an empty list for a null child_uuid.
        if(child_uuid != null){
            return queryBuilder().where(Properties.Child_report_uuid.eq(child_uuid), Properties.Parent_report_type.eq(parent_type)).list();
        }
        return new ArrayList<Report_report_maps>();
    }

    public ArrayList<ReportmapsInfo> getReportMaps(String report_uuid , int report_type ){
        
        ArrayList<ReportmapsInfo> mapinfo_list = new ArrayList<ReportmapsInfo>();
        
        List<Report_report_maps> mapsList ;
        // report type 3: only maps where this report is the child
        if(report_type == 3){
            mapsList = queryBuilder().where(Properties.Child_report_uuid.eq(report_uuid)).list();
        }
        else{
            // Otherwise a row matches when the report is on either end of the link, so for uuid A
            // both A-to-B and C-to-A rows are returned.
            mapsList = queryBuilder().whereOr(Properties.Child_report_uuid.eq(report_uuid), Properties.Parent_report_uuid.eq(report_uuid)).list();
        }
        if( mapsList != null && mapsList.size() > 0){
            ReportmapsInfo map_info = null;
            for(Report_report_maps reportmap : mapsList){
                // When the report is the parent, the entry describes the child; otherwise it
                // describes the parent. Example: for report_uuid A, a row with parent A and child
                // B of type 2 yields an entry with B's id, uuid and type 2. A row with parent C
                // and child A yields C's values.
                if(report_uuid.equals(reportmap.getParent_report_uuid())){
                    map_info = new ReportmapsInfo();
                    map_info.setReportId(reportmap.getChild_report_id());
                    map_info.setReportUUID(reportmap.getChild_report_uuid());
                    map_info.setRepotyType(reportmap.getChild_report_type());
                    // A null flag counts as false, so the entry's signed-report setting is always
                    // set to true or false.
                    if(reportmap.getDoes_it_has_signed_linked_report() != null && reportmap.getDoes_it_has_signed_linked_report() == true){
                        map_info.setShouldContainesSignedreport(true);
                    }
                    else{
                        map_info.setShouldContainesSignedreport(false);
                    }
                }
                else{
                    if(reportmap.getChild_report_uuid().equals(report_uuid)){
                        map_info = new ReportmapsInfo();
                        map_info.setReportId(reportmap.getParent_report_id());
                        map_info.setReportUUID(reportmap.getParent_report_uuid());
                        map_info.setRepotyType(reportmap.getParent_report_type()); 
                        if(reportmap.getDoes_it_has_signed_linked_report() != null && reportmap.getDoes_it_has_signed_linked_report() == true){
                            map_info.setShouldContainesSignedreport(true);
                        }
                        else{
                            map_info.setShouldContainesSignedreport(false);
                        }
                    }
                }
                // An entry is added on every pass through the loop, so the result has one entry
                // per fetched row, in query order.
                mapinfo_list.add( map_info);
            }
        }
        
        // An empty list, not null, comes back when no row matches.
        return mapinfo_list;
    }

    public List<Report_report_maps> getParentreportMapsRecursive(String parent_uuid) {
       // Runs a single query on the parent uuid column and returns the same rows as
       // getParentreportMaps.
       return queryBuilder().where(Properties.Parent_report_uuid.eq(parent_uuid)).list();
    }

    public boolean hasLinkedPIExistSigned() {
    	return false;
    }
    
    public boolean hasLinkedFIExistSigned(){
        return false;
    }
}
