/*
 * Checks the DAO layer against a real SQLite database under Robolectric. One test inserts a report
 * with its rooms, elements, defects and furniture, each row pointing at ids returned by earlier
 * inserts, then walks that chain back through a second session's lookup methods. Two tests mark a
 * database with an older schema version and reopen it, so DaoMaster.DevOpenHelper runs its
 * upgrade, and then check the rows and tables that result. The last test works only on
 * RoomElements' compliment map, without a database.
 */
package com.app.android.homepad.pro.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    /**
     * Robolectric's application, used to open each helper and database.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Fixes every flag except uuid, tracking-only and PDF path, so the upgrade test's two rows
     * differ only where the upgrade is expected to treat them differently.
     */
    private static PI_master report(String uuid, boolean trackingOnly, String finalPdf) {
        PI_master pi = new PI_master();
        pi.setUuid(uuid);
        pi.setSignature_status(true);
        pi.setIs_archived(false);
        pi.setSync_state("0");
        pi.setFinal_pdf_path(finalPdf);
        pi.setIs_it_only_for_tracking_purpose(trackingOnly);
        pi.setIs_tracking_enabled(false);
        pi.setIs_having_uuids(false);
        return pi;
    }

    @Test
    public void reportWithRoomsElementsAndDefectsRoundTrips() {
        // A null name gives an in-memory SQLiteOpenHelper database, so nothing outlives this test.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(ctx, null, null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();

        // insert returns the new row id, which later rows use as their link; the casts to int are
        // there because those setters take int.
        long piId = session.getPI_masterDao().insert(report("PI-1", false, null));
        Rooms room = new Rooms();
        room.setName("Kitchen");
        room.setRef_code("ri-2");
        room.setmRoomDefectCount(1);
        long roomId = session.getRoomsDao().insert(room);
        // The map holds the report by both id and uuid; the read side finds it by uuid only.
        ReportRoomMaps map = new ReportRoomMaps();
        map.setLinked_report_id((int) piId);
        map.setLinked_report_uuid("PI-1");
        map.setRoom_id((int) roomId);
        session.getReportRoomMapsDao().insert(map);
        // The PIRooms row has its own id, piRoomId, and elements and furniture point at that id,
        // not at roomId.
        PIRooms piRoom = new PIRooms();
        piRoom.setRoom_id(roomId);
        piRoom.setInspection_id((int) piId);
        long piRoomId = session.getPIRoomsDao().insert(piRoom);
        RoomElements element = new RoomElements();
        element.setRoom_id((int) piRoomId);
        element.setType_ref_code("re-1");
        long elementId = session.getRoomElementsDao().insert(element);
        RoomElementDefects defect = new RoomElementDefects();
        defect.setElement_id((int) elementId);
        defect.setTitle("rer-1");
        session.getRoomElementDefectsDao().insert(defect);
        RoomFurniture furniture = new RoomFurniture();
        furniture.setRoom_id(piRoomId);
        furniture.setType_ref_code("rfr-1");
        session.getRoomFurnitureDao().insert(furniture);

        // A separate session on the same database does the reading, so the checks go through the
        // DAO query methods instead of the objects the writing session inserted.
        DaoSession read = new DaoMaster(db).newSession();
        // Each get(0) fails the test with an IndexOutOfBoundsException if a lookup comes back
        // empty.
        ReportRoomMaps readMap = read.getReportRoomMapsDao().getSelectedList("PI-1").get(0);
        Rooms readRoom = read.getRoomsDao().getListByRooms((long) readMap.getRoom_id()).get(0);
        assertEquals("Kitchen", readRoom.getName());
        assertEquals(1, readRoom.getmRoomDefectCount());
        List<PIRooms> piRooms = read.getPIRoomsDao().getListByInspectionIds(piId);
        assertEquals(roomId, (long) piRooms.get(0).getRoom_id());
        // The element and furniture lookups take a list of PIRooms ids, here a list of one.
        List<Long> piRoomIds = Collections.singletonList(piRooms.get(0).getId());
        RoomElements readElement = read.getRoomElementsDao().getListByRoomIds(piRoomIds).get(0);
        assertEquals("re-1", readElement.getType_ref_code());
        assertEquals("rer-1", read.getRoomElementDefectsDao()
                .getListByElementIds(Collections.singletonList(readElement.getId())).get(0).getTitle());
        assertEquals("rfr-1", read.getRoomFurnitureDao().getListByRoomIds(piRoomIds).get(0).getType_ref_code());
    }

    @Test
    public void upgradeFromVersion7KeepsRowsAndArchivesTrackingReports() {
        // A named database, unlike the in-memory one above, survives helper.close() and is
        // reopened by the second helper.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx, "upgrade-test", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        PI_masterDao dao = new DaoMaster(db).newSession().getPI_masterDao();
        dao.insert(report("TRACK", true, null));
        dao.insert(report("SIGNED", false, "/pdf/signed.pdf"));
        // Lowering the stored version to 7 after the rows exist makes the next open see an old
        // database and run onUpgrade from 7 up to SCHEMA_VERSION.
        db.setVersion(7);
        helper.close();

        db = new DaoMaster.DevOpenHelper(ctx, "upgrade-test", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        dao = new DaoMaster(db).newSession().getPI_masterDao();
        // Both rows survive; only the tracking-only report is expected to be archived and to
        // change its sync state from "0" to "S".
        assertEquals(2, dao.count());
        PI_master tracking = dao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq("TRACK")).unique();
        assertTrue(tracking.getIs_archived());
        assertEquals("S", tracking.getSync_state());
        PI_master signed = dao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq("SIGNED")).unique();
        assertEquals("0", signed.getSync_state());
    }

    @Test
    public void upgradeFromVersion3CreatesTheFiTablesWithoutAddingTheirColumnsTwice() {
        // Each listed table gets only an _id column, a bare version-3 layout that the upgrade must
        // extend with its later columns.
        SQLiteDatabase old = ctx.openOrCreateDatabase("upgrade-3", 0, null);
        for (String table : new String[]{"OBJECTS_TABLE", "PI_MASTER", "OC_MASTER", "OC_CHARGES", "PIROOMS",
                "REPORT_ROOM_MAPS", "ROOMS", "ROOM_ELEMENTS", "ROOM_ELEMENT_DEFECTS", "ROOM_ELEMENT_COMPLIMENTS",
                "ROOM_FURNITURE", "PI_METERS", "PI_KEYS", "PI_KEY_DEFECTS", "PI_CONFIGURED_CLEANING_CATEGORIES",
                "PI_FLAT_DIAGNOSTICS", "PI_FLAT_CLEANING_CONFIGURATION", "PI_DOCUMENTS_INVOICE"}) {
            old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
        }
        // Version 3 is stored before closing, so DevOpenHelper's open starts the upgrade from 3.
        old.setVersion(3);
        old.close();

        SQLiteDatabase db = new DaoMaster.DevOpenHelper(ctx, "upgrade-3", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        // count() can only run if the upgrade created the FI_master table; adding a column that
        // already exists makes SQLite's ALTER TABLE fail, so getting here also shows no column was
        // added twice.
        assertEquals(0, new DaoMaster(db).newSession().getFI_masterDao().count());
    }

    @Test
    public void complimentsSetBackOrSharedWithAnotherElementAreKept() {
        RoomElements element = new RoomElements();
        // Records compliment "cp-1" under element type "re-1".
        element.checkCompliment("re-1", "cp-1");
        // Setting the map back onto the element it came from must keep its entry.
        element.setAllCommentes(element.getAllComments());
        assertEquals(Collections.singletonList("cp-1"), element.getAllComments().get("re-1"));

        RoomElements copy = new RoomElements();
        // The copy takes the same map; replacing the element's map with an empty one afterwards
        // must leave the copy's entry in place.
        copy.setAllCommentes(element.getAllComments());
        element.setAllCommentes(new HashMap<>());
        assertEquals(Collections.singletonList("cp-1"), copy.getAllComments().get("re-1"));
    }
}
