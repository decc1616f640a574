/*
 * Defines the greenDAO schema at version 8: it creates or drops each of 33 tables through its DAO
 * class, registers the same 33 DAO classes for sessions, and upgrades databases stored at lower
 * versions. A fresh database reaches OpenHelper.onCreate, which builds every table. An existing
 * database at a lower stored version reaches DevOpenHelper.onUpgrade, which picks a branch by the
 * target version and then applies, based on the stored version, each table and column change that
 * database still lacks. Several upgrade branches also rewrite data through private helpers that
 * link PIROOMS rows to reports, repoint furniture rows and archive some tracking-only reports. A
 * DaoMaster built over an open database passes its registered DAO configurations to each
 * DaoSession it creates.
 */
package com.app.android.homepad.pro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.HashMap;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster and, through OpenHelper, to SQLiteOpenHelper, which calls
     * onUpgrade with this value as newVersion whenever the stored version is lower. Raising it
     * needs a matching case in DevOpenHelper.onUpgrade; otherwise the default branch runs, no
     * table changes, and the stored version still moves up.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists is handed to each DAO unchanged; onCreate passes false, which suits a
        // database with no tables yet. The order here matches the registration order in the
        // constructor.
        UserDao.createTable(db, ifNotExists);
        Company_ConfigurationDao.createTable(db, ifNotExists);
        PI_masterDao.createTable(db, ifNotExists);
        ObjectsTableDao.createTable(db, ifNotExists);
        TenantsTableDao.createTable(db, ifNotExists);
        Report_tenant_mapsDao.createTable(db, ifNotExists);
        signed_report_tenantsDao.createTable(db, ifNotExists);
        PI_keysDao.createTable(db, ifNotExists);
        PI_key_defectsDao.createTable(db, ifNotExists);
        PI_metersDao.createTable(db, ifNotExists);
        PI_flat_diagnosticsDao.createTable(db, ifNotExists);
        PI_flat_cleaning_configurationDao.createTable(db, ifNotExists);
        PI_configured_cleaning_categoriesDao.createTable(db, ifNotExists);
        PIRoomsDao.createTable(db, ifNotExists);
        RoomsDao.createTable(db, ifNotExists);
        RoomElementsDao.createTable(db, ifNotExists);
        RoomElementDefectsDao.createTable(db, ifNotExists);
        ReportRoomMapsDao.createTable(db, ifNotExists);
        RoomElementComplimentsDao.createTable(db, ifNotExists);
        RoomFurnitureDao.createTable(db, ifNotExists);
        Inprogress_synchronisationsDao.createTable(db, ifNotExists);
        Synchronisations_HistoryDao.createTable(db, ifNotExists);
        Synchronisations_History_dataDao.createTable(db, ifNotExists);
        PiDocumentsInvoiceDao.createTable(db, ifNotExists);
        OC_masterDao.createTable(db, ifNotExists);
        OC_chargesDao.createTable(db, ifNotExists);
        Report_report_mapsDao.createTable(db, ifNotExists);
        FI_masterDao.createTable(db, ifNotExists);
        FI_roomsDao.createTable(db, ifNotExists);
        FI_categoriesDao.createTable(db, ifNotExists);
        FI_itemsDao.createTable(db, ifNotExists);
        FI_RemarksDao.createTable(db, ifNotExists);
        FI_cleaning_configurationDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops the same 33 tables that createAllTables makes, so the two lists have to change
        // together.
        UserDao.dropTable(db, ifExists);
        Company_ConfigurationDao.dropTable(db, ifExists);
        PI_masterDao.dropTable(db, ifExists);
        ObjectsTableDao.dropTable(db, ifExists);
        TenantsTableDao.dropTable(db, ifExists);
        Report_tenant_mapsDao.dropTable(db, ifExists);
        signed_report_tenantsDao.dropTable(db, ifExists);
        PI_keysDao.dropTable(db, ifExists);
        PI_key_defectsDao.dropTable(db, ifExists);
        PI_metersDao.dropTable(db, ifExists);
        PI_flat_diagnosticsDao.dropTable(db, ifExists);
        PI_flat_cleaning_configurationDao.dropTable(db, ifExists);
        PI_configured_cleaning_categoriesDao.dropTable(db, ifExists);
        PIRoomsDao.dropTable(db, ifExists);
        RoomsDao.dropTable(db, ifExists);
        RoomElementsDao.dropTable(db, ifExists);
        RoomElementDefectsDao.dropTable(db, ifExists);
        ReportRoomMapsDao.dropTable(db, ifExists);
        RoomElementComplimentsDao.dropTable(db, ifExists);
        RoomFurnitureDao.dropTable(db, ifExists);
        Inprogress_synchronisationsDao.dropTable(db, ifExists);
        Synchronisations_HistoryDao.dropTable(db, ifExists);
        Synchronisations_History_dataDao.dropTable(db, ifExists);
        PiDocumentsInvoiceDao.dropTable(db, ifExists);
        OC_masterDao.dropTable(db, ifExists);
        OC_chargesDao.dropTable(db, ifExists);
        Report_report_mapsDao.dropTable(db, ifExists);
        FI_masterDao.dropTable(db, ifExists);
        FI_roomsDao.dropTable(db, ifExists);
        FI_categoriesDao.dropTable(db, ifExists);
        FI_itemsDao.dropTable(db, ifExists);
        FI_RemarksDao.dropTable(db, ifExists);
        FI_cleaning_configurationDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the database version at SCHEMA_VERSION, so SQLiteOpenHelper runs onCreate for a new
     * file and leaves onUpgrade to subclasses for files stored at a lower version.
     * SQLiteOpenHelper runs either callback inside one transaction, so an exception there rolls
     * back all of its changes and keeps the stored version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs for a database that has no stored
            // version yet.
            createAllTables(db, false);
        }
    }
    
    /** Migrates older schema versions step by step to the current one. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Only the constructor and onUpgrade are defined here; table creation for new files comes
         * from OpenHelper.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * No table is dropped here; every branch alters tables in place. Because OpenHelper passes
         * SCHEMA_VERSION, newVersion is 8 and case 8 is the branch that runs, with its oldVersion
         * checks choosing the steps that database still needs. SQLite rejects ADD COLUMN for a
         * column that already exists, so each step must run at most once per database.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            // Each case holds the full path from every older version to its own target, which is
            // why branches repeat the same steps; a new target version needs its own case built
            // the same way, covering every oldVersion from 1 upward.
            switch (newVersion) {
                // Target version 2: adds two columns and the three OC and report-to-report tables;
                // oldVersion is not consulted, since 1 is the only lower version.
                case 2:
                    db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                    db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                    OC_masterDao.createTable(db, false);
                    OC_chargesDao.createTable(db, false);
                    Report_report_mapsDao.createTable(db, false);
                    break;
                // Target version 3: a database at version 1 gets the version 2 steps first, then
                // PDF_UNIQUE_CODE on PI_MASTER; one at version 2 already has OC_MASTER and gets
                // PDF_UNIQUE_CODE checked on both masters.
                case 3:

                    if(oldVersion<2)
                    {
                        Log.i("oldVersion isss-->","Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
                        db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                        OC_masterDao.createTable(db, false);
                        OC_chargesDao.createTable(db, false);
                        Report_report_mapsDao.createTable(db,false);

                        // SELECT * is used only to read PI_MASTER's column names from the cursor
                        // before deciding whether to add PDF_UNIQUE_CODE.
                        Cursor cursor = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();
                    }
                    else
                    {
                        Cursor cursor = db.rawQuery("SELECT * FROM OC_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0)
                        {
                            db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");

                        }
                        cursor.close();

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                    }

                    break;
                // Target version 4: versions 1 and 2 catch up on the version 2 and 3 steps, then
                // every source version gets the FI tables and the PIROOMS linking, so from version
                // 3 only those two run.
                case 4:

                    if (oldVersion == 1)
                    {
                        db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                        OC_masterDao.createTable(db, false);
                        OC_chargesDao.createTable(db, false);
                        Report_report_mapsDao.createTable(db,false);

                        Cursor cursor = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();
                    }
                    else if (oldVersion == 2)
                    {
                        Cursor cursor = db.rawQuery("SELECT * FROM OC_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();
                        Cursor cursor1 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor1.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor1.close();
                    }
                    // insertFITables must come before updatePiRooms, because the link step writes
                    // Inspection_id on PIROOMS, a column insertFITables adds when the cursor does
                    // not report it.
                    insertFITables(db);
                    updatePiRooms(db);

                    break;
                // Target version 5: versions 1 to 3 get the FI tables plus any earlier steps they
                // lack; version 4 already has them and only reruns updatePiRooms, which every
                // source version reaches.
                case 5:
                    if(oldVersion == 1)
                    {
                        db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                        OC_masterDao.createTable(db, false);
                        OC_chargesDao.createTable(db,false);
                        Report_report_mapsDao.createTable(db,false);

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);

                    }
                    else if(oldVersion == 2)
                    {
                        Cursor cursor = db.rawQuery("SELECT * FROM OC_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                    }
                    else if(oldVersion == 3)
                    {
                        insertFITables(db);
                    }

                    updatePiRooms(db);
                    break;

                // Target version 6: the first chain brings versions 1 to 3 up to version 5. The
                // second adds the FI_MASTER deletion columns only for versions 4 and 5, whose
                // FI_MASTER came from an earlier upgrade. The last steps add the PI_MASTER
                // deletion columns and repoint furniture for every source version.
                case 6:

                    if(oldVersion == 1)
                    {
                        db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                        OC_masterDao.createTable(db, false);
                        OC_chargesDao.createTable(db,false);
                        Report_report_mapsDao.createTable(db,false);

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                        updatePiRooms(db);

                    }
                    else if(oldVersion == 2)
                    {
                        Cursor cursor = db.rawQuery("SELECT * FROM OC_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                        updatePiRooms(db);
                    }
                    else if(oldVersion == 3)
                    {
                        insertFITables(db);
                        updatePiRooms(db);
                    }

                    if (oldVersion == 4) {
                        updatePiRooms(db);
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");
                    }
                    else if (oldVersion == 5)
                    {
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");

                    }

                    db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                    db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");
                    // Every source version reaches this furniture step; versions 4 and 5 rely on
                    // PIROOMS rows linked during their own earlier upgrade.
                    updateGeneralFurnitureData(db);
                    break;

                // Target version 7: same chain as version 6, with the version 6 steps guarded by
                // oldVersion below 6, followed by the tracking columns for every source version.
                case 7:

                    if(oldVersion == 1)
                    {
                        db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                        OC_masterDao.createTable(db, false);
                        OC_chargesDao.createTable(db,false);
                        Report_report_mapsDao.createTable(db,false);

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                        updatePiRooms(db);

                    }
                    else if(oldVersion == 2)
                    {
                        Cursor cursor = db.rawQuery("SELECT * FROM OC_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                        updatePiRooms(db);
                    }
                    else if(oldVersion == 3)
                    {
                        insertFITables(db);
                        updatePiRooms(db);
                    }

                    if (oldVersion == 4) {
                        updatePiRooms(db);
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");
                    }
                    else if (oldVersion == 5)
                    {
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");

                    }

                    if (oldVersion < 6) {

                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");
                        updateGeneralFurnitureData(db);
                    }


                    addNewColumnsForPITrackingFeature(db);


                    break;
                // Target version 8, the branch this build runs. Trace for oldVersion 4: no
                // catch-up chain, then updatePiRooms and the FI_MASTER deletion columns, then the
                // PI_MASTER deletion columns and furniture repointing since 4 is below 6, then the
                // tracking columns since 4 is below 7. For oldVersion 7 only updatePIinspections
                // runs.
                case 8:
                    // Versions 1 to 3 first catch up to the version 4 layout; version 1 also needs
                    // the columns and OC tables introduced at version 2.
                    if(oldVersion == 1)
                    {
                        db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'address_two' TEXT '';");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_INSPECTION' TEXT '';");

                        OC_masterDao.createTable(db, false);
                        OC_chargesDao.createTable(db,false);
                        Report_report_mapsDao.createTable(db,false);

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                        updatePiRooms(db);
                    }

                    else if(oldVersion == 2)
                    {
                        Cursor cursor = db.rawQuery("SELECT * FROM OC_MASTER", null);
                        if (cursor.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor.close();

                        Cursor cursor2 = db.rawQuery("SELECT * FROM PI_MASTER", null);
                        if (cursor2.getColumnIndex("PDF_UNIQUE_CODE")<=0) {
                            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PDF_UNIQUE_CODE' TEXT '';");
                        }
                        cursor2.close();

                        insertFITables(db);
                        updatePiRooms(db);
                    }
                    else if(oldVersion == 3)
                    {
                        insertFITables(db);
                        updatePiRooms(db);
                    }

                    // FI_MASTER gets the deletion columns here only for versions 4 and 5; for
                    // versions 1 to 3 the table is created earlier in this call by insertFITables
                    // instead.
                    if (oldVersion == 4) {
                        updatePiRooms(db);
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");
                    }
                    else if (oldVersion == 5)
                    {
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");

                    }

                    // The strict comparison matters: a database already at 6 has these PI_MASTER
                    // columns, and a second ADD COLUMN for them would abort the upgrade.
                    if (oldVersion < 6) {
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'IS_DELETE_ACKNOWLEDGED' INTEGER '' ;");
                        db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'DATE_OF_DELETION' TEXT '' ;");
                        updateGeneralFurnitureData(db);
                    }



                    // Version 7 already has the tracking columns; every lower version gets them
                    // here, after the FI and OC tables that addNewColumnsForPITrackingFeature
                    // inspects have been created in this call.
                    if (oldVersion < 7) {
                        addNewColumnsForPITrackingFeature(db);
                    }

                    // Only version 7 needs this data step: for lower versions the tracking flag
                    // column is added in this same call as NOT NULL DEFAULT 0, so no row could
                    // match the query in updatePIinspections.
                    if (oldVersion == 7) {

                        updatePIinspections(db);
                    }

                    break;

                default:
                    break;
            }
        }

        /**
         * Adds the UUID and tracking columns to many tables. Only the FI and OC tables are checked
         * first; every other column must be added exactly once per database, which the callers
         * ensure through their checks on oldVersion.
         */
        private void addNewColumnsForPITrackingFeature(SQLiteDatabase db) {
            // A null database makes this a no-op; any other failure comes from SQLite and aborts
            // the whole upgrade.
            if (db == null) {
                return;
            }
            // FI and OC tables created earlier in this upgrade already have these columns.
            boolean fiNeedsColumns = !hasColumn(db, "FI_MASTER", "COVER_PHOTO1_PATH");
            boolean ocNeedsColumns = !hasColumn(db, "OC_MASTER", "COVER_PHOTO1_PATH");
            db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'ACCESS_CODE' TEXT '' ;");

            db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'LATITUDE' TEXT '' ;");
            db.execSQL("ALTER TABLE OBJECTS_TABLE ADD COLUMN 'LONGITUDE' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'COVER_PHOTO1_PATH' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'COVER_PHOTO1_MAP_PATH' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PARENT_REPORT_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'PARENT_REPORT_TYPE' INTEGER '' ;");

            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so
            // DEFAULT 0 is what lets these three flags be added to a table that already has rows;
            // every existing report starts with all three at 0.
            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'IS_IT_ONLY_FOR_TRACKING_PURPOSE' INTEGER DEFAULT 0 NOT NULL;");
            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'IS_TRACKING_ENABLED' INTEGER DEFAULT 0 NOT NULL;");
            db.execSQL("ALTER TABLE PI_MASTER ADD COLUMN 'IS_HAVING_UUIDS' INTEGER DEFAULT 0 NOT NULL;");

            // In FI_MASTER and OC_MASTER the two tracking flags are typed TEXT, unlike PI_MASTER's
            // INTEGER NOT NULL form, while IS_HAVING_UUIDS takes the PI_MASTER form in all three
            // tables.
            if (fiNeedsColumns) {
                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'COVER_PHOTO1_PATH' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'COVER_PHOTO1_MAP_PATH' TEXT '' ;");

                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'PARENT_REPORT_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'PARENT_REPORT_TYPE' INTEGER '' ;");

                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_IT_ONLY_FOR_TRACKING_PURPOSE' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_TRACKING_ENABLED' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_MASTER ADD COLUMN 'IS_HAVING_UUIDS' INTEGER DEFAULT 0 NOT NULL;");
            }

            if (ocNeedsColumns) {
                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'COVER_PHOTO1_PATH' TEXT '' ;");
                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'COVER_PHOTO1_MAP_PATH' TEXT '' ;");

                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PARENT_REPORT_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'PARENT_REPORT_TYPE' INTEGER '' ;");

                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'IS_IT_ONLY_FOR_TRACKING_PURPOSE' TEXT '' ;");
                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'IS_TRACKING_ENABLED' TEXT '' ;");
                db.execSQL("ALTER TABLE OC_MASTER ADD COLUMN 'IS_HAVING_UUIDS' INTEGER DEFAULT 0 NOT NULL;");
            }

            // Unlike the FI and OC tables, PIROOMS and the tables below are altered without a
            // check, so each must lack these columns on entry.
            db.execSQL("ALTER TABLE PIROOMS ADD COLUMN 'ROOM_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PIROOMS ADD COLUMN 'PARENT_ROOM_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PIROOMS ADD COLUMN 'ROOMS_ROOM_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE ROOM_ELEMENTS ADD COLUMN 'ROOM_ELEMENT_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_ELEMENTS ADD COLUMN 'PARENT_ROOM_ELEMENT_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_ELEMENTS ADD COLUMN 'TRACKED_INFO' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_ELEMENTS ADD COLUMN 'ROOMS_ROOM_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE ROOM_ELEMENT_DEFECTS ADD COLUMN 'UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_ELEMENT_DEFECTS ADD COLUMN 'PARENT_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_ELEMENT_DEFECTS ADD COLUMN 'DEFECTS_TRACK_INFO' TEXT '' ;");

            db.execSQL("ALTER TABLE ROOM_ELEMENT_COMPLIMENTS ADD COLUMN 'UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_ELEMENT_COMPLIMENTS ADD COLUMN 'PARENT_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_DOCUMENTS_INVOICE ADD COLUMN 'DI_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_DOCUMENTS_INVOICE ADD COLUMN 'PARENT_DI_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE ROOM_FURNITURE ADD COLUMN 'UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOM_FURNITURE ADD COLUMN 'PARENT_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_KEYS ADD COLUMN 'KEY_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_KEYS ADD COLUMN 'PARENT_KEY_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_KEY_DEFECTS ADD COLUMN 'KEY_DEFECTS_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_KEY_DEFECTS ADD COLUMN 'PARENT_KEY_DEFECTS_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_METERS ADD COLUMN 'METER_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_METERS ADD COLUMN 'PARENT_METER_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_FLAT_CLEANING_CONFIGURATION ADD COLUMN 'FCC_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_FLAT_CLEANING_CONFIGURATION ADD COLUMN 'PARENT_REPORT_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_CONFIGURED_CLEANING_CATEGORIES ADD COLUMN 'CCC_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_CONFIGURED_CLEANING_CATEGORIES ADD COLUMN 'PARENT_CCC_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE PI_FLAT_DIAGNOSTICS ADD COLUMN 'FD_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE PI_FLAT_DIAGNOSTICS ADD COLUMN 'PARENT_FD_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE REPORT_ROOM_MAPS ADD COLUMN 'ROOMS_ROOM_UUID' TEXT '' ;");

            db.execSQL("ALTER TABLE ROOMS ADD COLUMN 'ROOM_UUID' TEXT '' ;");
            db.execSQL("ALTER TABLE ROOMS ADD COLUMN 'PARENT_ROOM_UUID' TEXT '' ;");

            // Reuses the flags read on entry rather than asking hasColumn again, because
            // COVER_PHOTO1_PATH has by now just been added to FI_MASTER and OC_MASTER and a fresh
            // check would skip these child tables.
            if (fiNeedsColumns) {
                db.execSQL("ALTER TABLE FI_ROOMS ADD COLUMN 'ROOM_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_ROOMS ADD COLUMN 'PARENT_ROOM_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_ROOMS ADD COLUMN 'ROOMS_ROOM_UUID' TEXT '' ;");

                db.execSQL("ALTER TABLE FI_ITEMS ADD COLUMN 'ITEM_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_ITEMS ADD COLUMN 'PARENT_ITEM_UUID' TEXT '' ;");

                db.execSQL("ALTER TABLE FI_CATEGORIES ADD COLUMN 'CATEGORY_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_CATEGORIES ADD COLUMN 'PARENT_CATEGORY_UUID' TEXT '' ;");

                db.execSQL("ALTER TABLE FI_CLEANING_CONFIGURATION ADD COLUMN 'UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI_CLEANING_CONFIGURATION ADD COLUMN 'PARENT_UUID' TEXT '' ;");

                db.execSQL("ALTER TABLE FI__REMARKS ADD COLUMN 'REMARK_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE FI__REMARKS ADD COLUMN 'PARENT_REMARK_UUID' TEXT '' ;");
            }

            if (ocNeedsColumns) {
                db.execSQL("ALTER TABLE OC_CHARGES ADD COLUMN 'CHARGES_UUID' TEXT '' ;");
                db.execSQL("ALTER TABLE OC_CHARGES ADD COLUMN 'PARENT_CHARGES_UUID' TEXT '' ;");
            }
        }

        /**
         * LIMIT 0 returns no rows but still gives the cursor the table's column names, and
         * getColumnIndex answers -1 for a name that is missing. The table name is spliced into the
         * SQL; both callers pass fixed names, and a table that does not exist makes rawQuery
         * throw.
         */
        private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            boolean found = cursor.getColumnIndex(column) >= 0;
            cursor.close();
            return found;
        }
    }

    /**
     * Registration fills the daoConfigMap inherited from AbstractDaoMaster, which newSession hands
     * to each DaoSession; a DAO class left out here gets no configuration there.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(Company_ConfigurationDao.class);
        registerDaoClass(PI_masterDao.class);
        registerDaoClass(ObjectsTableDao.class);
        registerDaoClass(TenantsTableDao.class);
        registerDaoClass(Report_tenant_mapsDao.class);
        registerDaoClass(signed_report_tenantsDao.class);
        registerDaoClass(PI_keysDao.class);
        registerDaoClass(PI_key_defectsDao.class);
        registerDaoClass(PI_metersDao.class);
        registerDaoClass(PI_flat_diagnosticsDao.class);
        registerDaoClass(PI_flat_cleaning_configurationDao.class);
        registerDaoClass(PI_configured_cleaning_categoriesDao.class);
        registerDaoClass(PIRoomsDao.class);
        registerDaoClass(RoomsDao.class);
        registerDaoClass(RoomElementsDao.class);
        registerDaoClass(RoomElementDefectsDao.class);
        registerDaoClass(ReportRoomMapsDao.class);
        registerDaoClass(RoomElementComplimentsDao.class);
        registerDaoClass(RoomFurnitureDao.class);
        registerDaoClass(Inprogress_synchronisationsDao.class);
        registerDaoClass(Synchronisations_HistoryDao.class);
        registerDaoClass(Synchronisations_History_dataDao.class);
        registerDaoClass(PiDocumentsInvoiceDao.class);
        registerDaoClass(OC_masterDao.class);
        registerDaoClass(OC_chargesDao.class);
        registerDaoClass(Report_report_mapsDao.class);
        registerDaoClass(FI_masterDao.class);
        registerDaoClass(FI_roomsDao.class);
        registerDaoClass(FI_categoriesDao.class);
        registerDaoClass(FI_itemsDao.class);
        registerDaoClass(FI_RemarksDao.class);
        registerDaoClass(FI_cleaning_configurationDao.class);
    }
    
    /**
     * Uses a session-wide identity scope, so within one session a loaded entity keeps a single
     * instance per key.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets callers pick the identity scope, such as IdentityScopeType.None to skip entity caching.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Passes false for ifNotExists to every createTable call, and onUpgrade reaches it only for
     * stored versions 1 to 3. It then makes sure PIROOMS has the two columns the later linking and
     * FI steps write to.
     */
    private static void insertFITables(SQLiteDatabase db)
    {

        FI_categoriesDao.createTable(db, false);
        FI_cleaning_configurationDao.createTable(db, false);
        FI_itemsDao.createTable(db, false);
        FI_masterDao.createTable(db, false);
        FI_RemarksDao.createTable(db, false);
        FI_roomsDao.createTable(db, false);
        // One cursor over PIROOMS is read only for its column names and serves both checks.
        Cursor cursor2 = db.rawQuery("SELECT * FROM PIROOMS", null);
        if (cursor2.getColumnIndex("SHOULD_CONSIDER_IN__FI") <= 0) {
            db.execSQL("ALTER TABLE PIROOMS ADD COLUMN 'SHOULD_CONSIDER_IN__FI' TEXT '';");
        }
        if (cursor2.getColumnIndex("INSPECTION_ID") <= 0) {
            db.execSQL("ALTER TABLE PIROOMS ADD COLUMN 'INSPECTION_ID' TEXT '';");
        }
        cursor2.close();
    }

   /**
    * Pairs rows in order: the n-th REPORT_ROOM_MAPS row for a room, counting only rows whose
    * column 1 is 1, gets the n-th PIROOMS row with that Room_id. The PIROOMS row gets
    * Inspection_id and the map row gets LINKED_REPORT_ID, both set to column 0 of the PI_MASTER
    * row whose uuid equals the map row's column 3.
    */
   private static void updatePiRooms(SQLiteDatabase db)
   {
        Cursor mCursor1 = db.rawQuery("select * from REPORT_ROOM_MAPS", null);
        // Holds, per room id, the zero-based position of the latest map row seen for that room:
        // the first row stores 0 and each later one adds 1.
        HashMap<String, Integer> countMap = new HashMap<>();
        // The getCount guard keeps the do-while from reading a row on an empty cursor; the other
        // helpers use the same pattern.
        if(mCursor1.getCount()>0)
        {
            mCursor1.moveToFirst();
            do {
                if(mCursor1.getInt(1) == 1) {

                    String roomID = mCursor1.getString(4);
                    int number = 0;
                    // Example: three qualifying map rows for room 12 yield positions 0, 1 and 2.
                    // The count moves on before the PI_MASTER lookup, so a map row whose uuid
                    // finds no report still uses up a position.
                    if(countMap.containsKey(roomID))
                    {
                        number = countMap.get(roomID);
                        number = number+1;
                        countMap.put(roomID, number);
                    }else
                    {
                        countMap.put(roomID, number);
                    }
                    // The uuid is bound as a parameter; if no PI_MASTER row matches, this map row
                    // and its room are left unchanged.
                    Cursor cursor = db.rawQuery("select * from PI_MASTER where uuid = ?", new String[]{String.valueOf(mCursor1.getString(3))});
                    if(cursor.getCount()>0)
                    {
                        cursor.moveToFirst();

                        // Positions follow the order in which SQLite returns PIROOMS rows, as the
                        // query has no ORDER BY.
                        Cursor roomCursor = db.rawQuery("select * from PIROOMS where Room_id = "+roomID, null);
                        String inspectionID = cursor.getString(0);
                        if(roomCursor.getCount()>0)
                        {
                            // With two PIROOMS rows for room 12, positions 0 and 1 are linked and
                            // position 2 reaches the else branch.
                            if (number == 0) {
                                roomCursor.moveToFirst();
                            }else if(roomCursor.getCount()>number)
                            {
                                roomCursor.moveToPosition(number);
                            }else
                            {
                                // When a room has fewer PIROOMS rows than map rows, this map row
                                // is left unlinked and the walk goes on to the next one.
                                roomCursor.close();
                                cursor.close();
                                continue;
                            }
                            ContentValues cv = new ContentValues();
                            cv.put("Inspection_id", inspectionID);

                            // _ID narrows the update to the one PIROOMS row chosen above; Room_id
                            // alone would stamp every row of the room.
                            String whereClause = "Room_id = "+roomID+" AND  _ID =" + roomCursor.getInt(0);
                            db.update("PIROOMS", cv, whereClause, null);

                            // The map row records the same report id, so the link can be read from
                            // either table.
                            ContentValues reportRoomCV = new ContentValues();
                            reportRoomCV.put("LINKED_REPORT_ID", inspectionID);
                            db.update("REPORT_ROOM_MAPS", reportRoomCV, "_id = "+mCursor1.getInt(0), null);
                        }
                        roomCursor.close();
                    }
                    cursor.close();

                }
            }while (mCursor1.moveToNext());
        }
        mCursor1.close();
    }

    /**
     * For each map row whose column 1 is 1, finds the first PIROOMS row with that room id and with
     * Inspection_id equal to the map row's column 2. Every ROOM_FURNITURE row of that room with a
     * NULL external_furnituretype_ref_id then gets that PIROOMS row's _id (column 0) as room_id.
     * Example: room 12 and column 2 of 40, matching PIROOMS _id 95: such furniture rows with
     * room_id 12 move to room_id 95.
     */
    private  static void updateGeneralFurnitureData(SQLiteDatabase db)
    {
        Cursor mCursor1 = db.rawQuery("select * from REPORT_ROOM_MAPS", null);
        if(mCursor1.getCount()>0)
        {
            mCursor1.moveToFirst();
            do {
                if(mCursor1.getInt(1) == 1) {

                    String roomID = mCursor1.getString(4);
                    // Matching on Inspection_id depends on updatePiRooms having filled that
                    // column, which is why every upgrade path links rooms before this step runs.
                    Cursor roomCursor = db.rawQuery("select * from PIROOMS where Room_id = "+roomID+" AND Inspection_id = "+mCursor1.getInt(2), null);
                    if(roomCursor.getCount()>0)
                    {
                        roomCursor.moveToFirst();

                        // Furniture is chosen by the map row's room id, and only the first
                        // matching PIROOMS row is used even when several share the room and
                        // report.
                        Cursor furnitureCursor = db.rawQuery("select * from ROOM_FURNITURE where room_id = " +roomID+ " AND external_furnituretype_ref_id IS NULL" , null);

                        if(furnitureCursor.getCount()>0)
                        {
                            furnitureCursor.moveToFirst();
                            do {
                                ContentValues cv = new ContentValues();
                                cv.put("room_id", roomCursor.getInt(0));
                                db.update("ROOM_FURNITURE", cv, "_id = "+furnitureCursor.getInt(0), null);
                            }while (furnitureCursor.moveToNext());
                        }

                        furnitureCursor.close();

                    }
                    roomCursor.close();

                }
            }while (mCursor1.moveToNext());
        }
        mCursor1.close();


    }

    /**
     * Rows with signature_status 1, no final_pdf_path and the tracking flag at 1 get is_archived
     * and the tracking flag set to true and sync_state set to "S".
     */
    private static void updatePIinspections(SQLiteDatabase db)
    {
        Cursor cursor = db.rawQuery("select * from PI_MASTER where signature_status = "+1+" AND final_pdf_path IS NULL AND is_it_only_for_tracking_purpose = "+1, null);

        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {

                ContentValues cv = new ContentValues();
                // ContentValues booleans are written to SQLite as 1 and 0, so this flag stays
                // equal to the 1 the query matched on.
                cv.put("is_archived",true);
                cv.put("sync_state","S");
                cv.put("is_it_only_for_tracking_purpose",true);
                // Each row is updated by its _id, read from column 0 of the query result.
                db.update("PI_MASTER", cv, " _id = "+ cursor.getLong(0), null);
            } while (cursor.moveToNext());
        }
        cursor.close();


    }
}
