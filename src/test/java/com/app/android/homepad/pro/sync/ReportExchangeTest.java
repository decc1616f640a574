/*
 * Drives the app through Robolectric against a local HomepadServer to check how signed property
 * inspection reports are exchanged: sending them, following the request's status, cancelling or
 * resuming an upload, pruning synced reports, receiving and copying them as a colleague, and the
 * refused cases. Most tests call startAsDemo, store a signed report straight into the DAO tables
 * with signedReport, tap views reached through find and page, and wait with until or step. Both
 * until and step run the main looper while background threads proceed. Static fields set by the
 * app or by a test outlive a test in the same JVM.
 */
package com.app.android.homepad.pro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.activity.ExistingActivity;
import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.Inprogress_synchronisations;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.HistoriqueFragment;
import com.app.android.homepad.pro.fragments.InProgressFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.InventoryToReceiveFragment;
import com.app.android.homepad.pro.fragments.InventoryToSendFragment;
import com.app.android.homepad.pro.fragments.ProTabFragment;
import com.app.android.homepad.pro.fragments.TenantsDetilesFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.AddInspectionHeaderUI;
import com.app.android.homepad.pro.json.sync.beans.UserUI;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.UserAuthenticationService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.HomepadServer;

/** Sending signed reports, following and cancelling the upload, receiving them, and the refusals, through the app's screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ReportExchangeTest {

    /**
     * Gives each test fresh folders for app data or server files, which JUnit deletes after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by startAsDemo or by the test itself so stopServer can stop it.
     */
    private HomepadServer server;
    /**
     * signIn replaces this field after each login, so the helpers always act on the latest tabs
     * screen.
     */
    private TabActivity tabs;

    /**
     * Global.isAbleToSync and Constants.add are static, and
     * proSyncRowsStayClosedWithoutHandoverFeature leaves isAbleToSync at "0". Resetting both here
     * keeps one test's values out of the next.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
        // A new process starts with the defaults.
        Global.isAbleToSync = "1";
        Constants.add = 0;
    }

    private void startAsDemo() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
    }

    /**
     * The application context is what the DAO sessions, directories and shared preferences are
     * opened with.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- the jobs

    @Test
    public void signedReportIsSentAndFollowedToSynced() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        assertNotNull(find(HistoriqueFragment.class));
        // Once the state reaches S, the app has also switched to the history page, archived the
        // report and emptied the in-progress request table.
        assertTrue(master(report).getIs_archived());
        assertTrue(InspectionDao.getDaoSession(ctx()).getInprogress_synchronisationsDao().loadAll().isEmpty());
    }

    @Test
    public void uploadStatusesRunFromQueuedToSynced() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        assertEquals("CJ", request().getSync_status());
        assertEquals("0", master(report).getSync_state());
        step(() -> "R".equals(request().getSync_status()));
        assertEquals("I", master(report).getSync_state());
        // On the server: the history holds the report under the transaction, pending there.
        step(() -> !history().isEmpty());
        // The history row is still P at this point. until then runs the rest of the job, and the
        // same first row must turn S.
        assertEquals("P", history().get(0).getSyncStatus());
        assertEquals(report, history().get(0).getReport_uuid());
        until(() -> "S".equals(master(report).getSync_state()));
        assertEquals("S", history().get(0).getSyncStatus());
    }

    @Test
    public void cancelledUploadLeavesReportToSend() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        step(() -> "R".equals(request().getSync_status()));
        // The JSON is written (the Pro menu blocked, then free); the upload phase begins (blocked again) when the user cancels it.
        View blocked = find(ProTabFragment.class).getView().findViewById(R.id.lnr_inactive);
        // Each step waits for one change of the overlay's clickability, so the three calls match
        // blocked, free, blocked in that order. Waiting only for the last state would already be
        // satisfied by the first block.
        step(blocked::isClickable);
        step(() -> !blocked.isClickable());
        step(blocked::isClickable);
        ListView requests = find(InProgressFragment.class).getView().findViewById(R.id.inprogress_listview);
        // The first request row's manage link opens a popup, and its cancel button is pressed
        // while the upload phase runs.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.txt_manage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel_btn).performClick();
        // Gives the cancellation 4000 ms to reach the database before the report is checked back
        // at state 0, not archived, and with no history rows.
        StartedApp.idle(4000);
        assertEquals("0", master(report).getSync_state());
        assertFalse(master(report).getIs_archived());
        assertTrue(InspectionDao.getDaoSession(ctx()).getSynchronisations_HistoryDao().loadAll().isEmpty());
        proRow(1);
        ListView toSend = find(InventoryToSendFragment.class).getView().findViewById(R.id.inventory_to_send_list_view);
        assertEquals(2, toSend.getAdapter().getCount());
    }

    @Test
    public void interruptedUploadIsCompletedFromServersOffset() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        // The request written; half of it reached the server in an earlier upload that broke off (sent as FileUploadSync sends).
        step(() -> "R".equals(request().getSync_status()));
        // The request id names the JSON file the app wrote under its root directory in JSON_req.
        String id = request().getUnique_request_id();
        byte[] json = Files.readAllBytes(new File(new HPDirectory().rootDirectory(ctx()) + "/JSON_req/" + id + ".json").toPath());
        AddInspectionHeaderUI head = new AddInspection().getAddinspectionHeader(ctx(), id);
        // The header declares the full length while only half is posted from offset 0. For a
        // 1001-byte file it declares 1001 and sends 1001 / 2 = 500 bytes, so the server holds an
        // incomplete upload. The answer must contain hp-error-19.
        head.setSynch_data_length((long) json.length);
        assertTrue(find(InProgressFragment.class).new FileUploadSync().postFileStream(new ByteArrayInputStream(json, 0, json.length / 2),
                java.util.Map.of("customdata", new com.google.gson.Gson().toJson(head)), 0, json.length / 2).contains("hp-error-19"));
        // The app asks for the length held and sends the rest: the server reads the whole report (resent bytes would spoil it).
        until(() -> "S".equals(master(report).getSync_state()));
    }

    @Test
    public void trackingPrunesSyncedReportsBeyondFiftyButKeepsLiveReportsParent() throws Exception {
        startAsDemo();
        DaoSession s = InspectionDao.getDaoSession(ctx());
        // Stores 51 reports for one object, each updated to synced, archived and not deleted. The
        // array keeps the storing order, so old[0] is the first stored.
        String[] old = new String[51];
        for (int i = 0; i < old.length; i++) {
            PI_master pi = StoredReports.storePI(ctx(), "old-object", old[i] = UUID.randomUUID().toString(), "Rue Vieille 1");
            pi.setSync_state("S");
            pi.setIs_archived(true);
            pi.setIsDeleted(0);
            s.getPI_masterDao().update(pi);
        }
        // A report still open that was started from the oldest one.
        PI_master live = StoredReports.storePI(ctx(), "old-object", UUID.randomUUID().toString(), "Rue Vieille 1");
        live.setParent_report_uuid(old[0]);
        s.getPI_masterDao().update(live);
        // Builds the folder above old[1]'s PDF directory and gives it a pdf subfolder. mkdirs
        // returns true only when it created the folder, so the assert also proves it was not there
        // before.
        File folder = new File(new HPDirectory(HPDirectoryTypes.INSPECTIONS, "old-object", old[1], ctx()).getPDFDir()).getParentFile();
        assertTrue(new File(folder, "pdf").mkdirs());
        String report = signedReport();
        send();
        // 52 synced with the one sent: the two oldest go beyond 50, the live report's parent stays.
        until(() -> "S".equals(master(report).getSync_state()) && master(old[1]) == null);
        // old[1] must be gone from the table and from disk. old[0], the live report's parent, must
        // remain, and so must old[2], which is not among the two beyond 50.
        assertFalse(folder.exists());
        assertNotNull(master(old[0]));
        assertNotNull(master(old[2]));
    }

    @Test
    public void colleagueReceivesSentReportOnReportsTabAsTheSameReport() throws Exception {
        startAsDemo();
        String report = signedReport();
        // Taken before sending, so the comparison after receiving is against the report exactly as
        // the sender stored it.
        String sent = snapshot(report);
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        signIn("colleague", "colleague123");
        ListView received = documentsToReceive();
        assertEquals(1, received.getAdapter().getCount());
        // The single offered row's manage link asks for confirmation, and the positive button
        // starts the download, which gets 6000 ms.
        received.getAdapter().getView(0, null, received).findViewById(R.id.manage_object).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(6000);
        // Equal snapshots mean every gathered field, uuid and defect photo byte came back
        // unchanged.
        assertEquals(sent, snapshot(report));
        assertEquals("S", master(report).getSync_state());
        // Acknowledged: the server offers it no more.
        assertNull(documentsToReceive().getAdapter());
    }

    @Test
    public void tenantDetailsBuiltAgainAfterRecreationShowWithoutCrashing() throws Exception {
        startAsDemo();
        // A restored process (or any configuration change) builds a shown page again from its class name.
        androidx.fragment.app.FragmentManager fm = tabs.getSupportFragmentManager();
        // The page is built through the fragment factory from its class name alone, with no
        // arguments bundle, as a restored process builds it. commitNow creates its view at once so
        // getView is not null.
        Fragment page = fm.getFragmentFactory().instantiate(TenantsDetilesFragment.class.getClassLoader(), TenantsDetilesFragment.class.getName());
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        StartedApp.idle(500);
        // The test passes when tapping back on this bare page throws nothing and the page is still
        // found with its view.
        page.getView().findViewById(R.id.back_tenant).performClick();
        assertNotNull(find(TenantsDetilesFragment.class));
    }

    @Test
    public void colleagueReceivesInventoryOnProTabAfterViewingItsTenants() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        signIn("colleague", "colleague123");
        proRow(2);
        // The notice of updated company lists, then the list.
        StartedApp.answer("OK");
        StartedApp.idle(3000);
        InventoryToReceiveFragment inventories = find(InventoryToReceiveFragment.class);
        ListView list = inventories.getView().findViewById(R.id.inventory_to_send_list_view);
        // Adapter rows are built here with a null convertView, not taken from the screen, so the
        // tap reaches whatever listener getView attached. The entry tapped is the first child of
        // row 1's items group.
        View object = list.getAdapter().getView(1, null, list);
        View item = ((android.view.ViewGroup) object.findViewById(R.id.items)).getChildAt(0);
        item.performClick();
        StartedApp.idle(3000);
        ListView tenants = find(TenantsDetilesFragment.class).getView().findViewById(R.id.listview_tenant);
        // Exactly one tenant is listed, and its row text contains the last name signedReport
        // stored.
        assertEquals(1, tenants.getAdapter().getCount());
        assertTrue(shows(tenants.getAdapter().getView(0, null, tenants), "Martin"));
        find(TenantsDetilesFragment.class).getView().findViewById(R.id.back_tenant).performClick();
        StartedApp.idle(2000);
        // The fragment and list are looked up again after going back, because the ones held before
        // opening the tenants page may no longer be the ones shown.
        inventories = find(InventoryToReceiveFragment.class);
        list = inventories.getView().findViewById(R.id.inventory_to_send_list_view);
        ((android.view.ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.items)).getChildAt(0)
                .findViewById(R.id.status_check_box).performClick();
        inventories.getView().findViewById(R.id.sync_button).performClick();
        StartedApp.idle(6000);
        // The received report keeps pro user id 101, the sender's id as signIn asserts for the
        // demo user, and stays at state S.
        assertEquals("101", master(report).getPro_user_id());
        assertEquals("S", master(report).getSync_state());
    }

    @Test
    public void readyToSyncBadgeCountsReportsToReceive() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        signIn("colleague", "colleague123");
        InspectionFragment reports = find(InspectionFragment.class);
        // Back on the Reports tab, its session check asks for the count; the system starts the service.
        page(4);
        // Clearing the started services after leaving for tab 4 means the service found after
        // returning to tab 0 comes from that return.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        page(0);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent count = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InspectionFragment.GetPendingReportCountService.class.getName(), count.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds it from the recorded
        // intent and calls startCommand itself with flags 0 and start id 1.
        Robolectric.buildService(InspectionFragment.GetPendingReportCountService.class, count).create().startCommand(0, 1);
        // The badge must read 1, the single report the demo user sent.
        until(() -> "1".contentEquals(((TextView) reports.getView().findViewById(R.id.ready_to_sync_count)).getText()));
    }

    @Test
    public void deletedReportIsAcknowledgedByServer() throws Exception {
        startAsDemo();
        String report = signedReport();
        // As the Reports tab's delete stores it.
        PI_master deleted = master(report);
        deleted.setIsDeleted(1);
        deleted.setDate_of_deletion(Global.getCurrentDate());
        InspectionDao.getDaoSession(ctx()).getPI_masterDao().update(deleted);
        tabs.setProtab(4);
        // Opening the Pro tab is the only step after the deletion is stored.
        // Integer.valueOf(1).equals stays false, rather than throwing, while the getter still
        // returns null.
        until(() -> Integer.valueOf(1).equals(master(report).getIs_delete_acknowledged()));
    }

    @Test
    public void reportIsSentWhenAnInventoryTickedWithItIsGone() throws Exception {
        startAsDemo();
        String report = signedReport();
        // As the sync button stores the request; the furniture inventory ticked with the report was deleted since.
        JSONArray reports = new JSONArray().put(new JSONObject().put("report_uuid", report).put("report_type", "1"))
                .put(new JSONObject().put("report_uuid", UUID.randomUUID().toString()).put("report_type", "2"));
        Inprogress_synchronisations request = new Inprogress_synchronisations();
        request.setUnique_request_id(UUID.randomUUID().toString());
        // report_ids holds one object entry, for example [{object_uuid: o, selected_reports_info:
        // [{report_uuid: r, report_type: 1}, {report_uuid: x, report_type: 2}]}], where x matches
        // no stored row.
        request.setReport_ids(new JSONArray().put(new JSONObject().put("object_uuid", master(report).getObject_uuid()).put("selected_reports_info", reports)).toString());
        request.setSync_status("CJ");
        InspectionDao.getDaoSession(ctx()).getInprogress_synchronisationsDao().insert(request);
        // The JSON is built straight from the stored request, with null as the second argument.
        // The missing type-2 report must not keep the real one from being the first property
        // inspection of the first object.
        UserUI sent = new AddInspection().generateAddInspectionJSON(ctx(), null, request.getUnique_request_id());
        assertEquals(report, sent.getObjects().get(0).getProperty_inspections().get(0).getInspection_uuid());
    }

    @Test
    public void receivedObjectKeepsItsSecondAddressLine() throws Exception {
        startAsDemo();
        // Gson's JsonParser.parseString reads leniently, so the unquoted keys and single-quoted
        // values are accepted.
        JsonObject object = JsonParser.parseString("{object_uuid: 'o-2', user_id: '101', city: 'Lausanne', address: 'Rue du Lac 5', address_2: 'Batiment B',"
                + " zipcode: '1003', object_type: 'ot-1', no_of_rooms: 'nr-3', floor_type: 'e-2', owner_ref_no: 'REF-7', owner_name: 'Owner SA',"
                + " apartment_no: '12', miscellineous: '', created_date: '2024-05-02 10:00:00', modified_date: '2024-05-02 10:00:00'}").getAsJsonObject();
        ObjectsTableDao objects = InspectionDao.getDaoSession(ctx()).getObjectsTableDao();
        new PersistInspectionDetails().insertHPObject(object, objects);
        // address_2 in the received JSON must land in the stored object's address_two column.
        assertEquals("Batiment B", objects.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq("o-2")).unique().getAddress_two());
    }

    // ---- copying

    @Test
    public void colleagueStartsReportFromObjectFoundInCloud() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        signIn("colleague", "colleague123");
        // The demo user's report is now on the server. The colleague opens the existing screen for
        // the property type, finds the object by the cloud search and picks its first inspection.
        ExistingActivity existing = fromExisting(R.id.lnr_property);
        searchCloud(existing);
        pickFirst(existing);
        // The copy options the server found in the report; created with the defaults.
        View options = copyOptions(existing);
        assertEquals(View.VISIBLE, options.findViewById(R.id.rel_tenant).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.rel_photos).getVisibility());
        options.findViewById(R.id.creat_btn).performClick();
        until(existing::isFinishing);
        backToTabs();
        DaoSession s = InspectionDao.getDaoSession(ctx());
        // The copy is the report on the same object whose uuid differs from the one sent.
        PI_master copy = s.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(master(report).getObject_uuid()),
                PI_masterDao.Properties.Uuid.notEq(report)).unique();
        // A copy starts unsigned even though its source was signed.
        assertFalse(copy.getSignature_status());
        // The tenants, rooms and remarks come along; the photos stay behind.
        Report_tenant_maps tenant = s.getReport_tenant_mapsDao().queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(copy.getUuid())).unique();
        assertEquals("Martin", s.getTenantsTableDao().load(tenant.getTenant_id()).getLast_name());
        // The room, element and defect are followed from the copy's row id, each by its parent's
        // row id, the same chain signedReport writes.
        PIRooms room = s.getPIRoomsDao().queryBuilder().where(PIRoomsDao.Properties.Inspection_id.eq(copy.getId())).unique();
        RoomElements element = s.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(room.getId())).unique();
        RoomElementDefects defect = s.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(element.getId())).unique();
        assertEquals("Door scratched", defect.getDescription());
        assertEquals("", defect.getDefect_image1());
        // Acknowledged: the server offers the colleague the report sent, no more the copy.
        String count = new InspectionSyncServices().getReadytoSyncInspectionCount(new com.google.gson.Gson().toJson(
                new GetReadytoSyncInspectionCount().getGetReadytoSyncInspectionCountRequest(ctx())), null);
        // The count request is built the way the app builds it and serialised with Gson, and the
        // server's answer must count exactly 1.
        assertEquals(1, new JSONObject(count).getJSONObject("response").getInt("PI_count"));
    }

    @Test
    public void copyCarriesSourceDocumentOpenedAsServerHoldsIt() throws Exception {
        // The editor's maps can't be had here; the manifest's provider is left to the test.
        Constants.MAPS_URL = "http://127.0.0.1:1/";
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        startAsDemo();
        String report = signedReport();
        // As starting it from an earlier report stored it (SplitViewControllerFragment.copyInspectionPdf): that report's signed PDF.
        File earlier = new File(new File(master(report).getFinal_pdf_path()).getParentFile(), "earlier.pdf");
        Files.write(earlier.toPath(), "%PDF-1.4 earlier".getBytes("UTF-8"));
        // The document row links the earlier PDF to the report by its uuid, so it goes with the
        // report when it is sent.
        InspectionDao.getDaoSession(ctx()).getPiDocumentsInvoiceDao().insert(new PiDocumentsInvoice(null, report, "Previous report signed PDF", "", "", "CHF",
                earlier.getAbsolutePath(), "", 0, null, false, Global.getCurrentDate(), UUID.randomUUID().toString(), null));
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        signIn("colleague", "colleague123");
        ExistingActivity existing = fromExisting(R.id.lnr_property);
        searchCloud(existing);
        pickFirst(existing);
        View options = copyOptions(existing);
        ((Switch) options.findViewById(R.id.switch_five)).setChecked(true);
        // Created with switch_five turned on, unlike the defaults used in
        // colleagueStartsReportFromObjectFoundInCloud.
        options.findViewById(R.id.creat_btn).performClick();
        until(existing::isFinishing);
        backToTabs();
        // The copy, opened from the Reports tab, its new tenant named, started.
        ListView objects = page(0).findViewById(R.id.listview);
        ((android.view.ViewGroup) objects.getAdapter().getView(0, null, objects).findViewById(R.id.value)).getChildAt(0).performClick();
        StartedApp.idle(2000);
        ListView people = tabs.findViewById(R.id.basic_info_list);
        // A ListView keeps child views only for visible rows, so row 2's view is child 2 minus the
        // first visible position. With the first visible row at 1, that is child 1.
        people.setSelection(2);
        StartedApp.idle(200);
        View row = people.getChildAt(2 - people.getFirstVisiblePosition());
        // Both fields are filled through type, so focus leaves each field as it would after a
        // user's typing.
        type(row.findViewById(R.id.edit_text_tenant_lastname), "Keller");
        type(row.findViewById(R.id.edit_text_tenant_email), "lea@example.org");
        tabs.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        // The test requires answer to report true for the Yes button.
        assertTrue(StartedApp.answer("Yes"));
        StartedApp.idle(3000);
        // The document came down with the copy; without it (that download may fail) tapping it fetches it from the server.
        File[] stored = new File(new HPDirectory(HPDirectoryTypes.INSPECTIONS, master(report).getObject_uuid(), Global.reportId, ctx()).getPDFDir()).listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].delete());
        tabs.findViewById(R.id.show_documents).performClick();
        ListView documents = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_objects);
        documents.getAdapter().getView(0, null, documents).findViewById(R.id.txt_file).performClick();
        until(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PDFReaderAct.class.getName(), pdf.getComponent().getClassName());
        // The reader must be started with a PDFPath whose file holds exactly the bytes of the
        // earlier PDF the sender stored.
        assertEquals("%PDF-1.4 earlier", new String(Files.readAllBytes(new File(pdf.getStringExtra("PDFPath")).toPath()), "UTF-8"));
    }

    // ---- refusals

    @Test
    public void sessionEndedElsewhereLogsOutWhenReceiving() throws Exception {
        startAsDemo();
        // Logs the same user in from another device id, straight through the authentication
        // service, and requires the answer to hold a session id.
        JSONObject elsewhere = new JSONObject().put("company_ref", "ch-demo-01").put("user_name", "demo").put("password", "demo123")
                .put("device_UUID", "another-tablet");
        assertTrue(new UserAuthenticationService().getPOSTService(elsewhere).getJSONObject("response").has("session_id"));
        page(0).findViewById(R.id.doc_to_receive_tab).performClick();
        StartedApp.idle(2000);
        // After the dialog's negative button, the login screen must come up within 10000 ms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StartedApp.await(tabs, 10000) instanceof IdentificationActivity);
    }

    @Test
    public void b2cUserHasNoDocumentsToReceive() throws Exception {
        startAsDemo();
        // commit writes the flag synchronously, so it is already set when the tab is tapped.
        ctx().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).edit().putBoolean("b2c", true).commit();
        View reports = page(0);
        reports.findViewById(R.id.doc_to_receive_tab).performClick();
        StartedApp.idle(1000);
        TextView empty = reports.findViewById(R.id.txt_noReports);
        // The empty-list text must be visible and not blank, and the list has no adapter at all.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(empty.getText().toString().isEmpty());
        assertNull(((ListView) reports.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void proSyncRowsStayClosedWithoutHandoverFeature() throws Exception {
        File data = tmp.newFolder("data");
        // String.replace matches only this exact text, spacing included. If data.json wrote the
        // flag differently, the copy would keep it at 1.
        Files.write(new File(data, "data.json").toPath(), new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8")
                .replace("\"feature_handover_enabled\": \"1\"", "\"feature_handover_enabled\": \"0\"").getBytes("UTF-8"));
        // This test uses a server of its own over the copied data and an empty store folder
        // instead of startAsDemo, and points the app's server-list URLs at it before launching.
        server = new HomepadServer(0, data, tmp.newFolder("store"));
        server.start();
        Constants.getServerList_URL = server.url() + "api/serverlist";
        Constants.getServerList_URL_france = server.url() + "api/serverlist/france";
        // Same path a fresh start takes: launch, region row swiz1 in English, demo login,
        // tutorial, configuration, then the Reports tab.
        Activity login = StartedApp.follow(StartedApp.chooseRegion((Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true)), R.id.swiz1, "English"));
        tabs = (TabActivity) StartedApp.follow(StartedApp.logIn((IdentificationActivity) login, "ch-demo-01", "demo", "demo123"));
        StartedApp.closeTutorial(tabs);
        StartedApp.fillConfiguration(tabs);
        StartedApp.toReports(tabs);
        // The user account row asks the server whether the company has the feature.
        proRow(7);
        ListView menu = find(ProTabFragment.class).getView().findViewById(R.id.pro_list);
        // Row 2 is clicked on the menu that proRow(7) left open, without reopening the Pro tab.
        menu.performItemClick(null, 2, 2);
        StartedApp.idle(2000);
        // The server's answer leaves Global.isAbleToSync at 0 and no inventories-to-receive page
        // opens, and stopServer puts the flag back afterwards.
        assertEquals("0", Global.isAbleToSync);
        assertNull(find(InventoryToReceiveFragment.class));
    }

    @Test
    public void copyRefusedWhenSessionEndedElsewhere() throws Exception {
        startAsDemo();
        String report = signedReport();
        send();
        until(() -> "S".equals(master(report).getSync_state()));
        ExistingActivity existing = fromExisting(R.id.lnr_property);
        searchCloud(existing);
        pickFirst(existing);
        // The second session starts after the report is picked and before create is tapped, so the
        // refusal comes from the create step.
        JSONObject elsewhere = new JSONObject().put("company_ref", "ch-demo-01").put("user_name", "demo").put("password", "demo123")
                .put("device_UUID", "another-tablet");
        assertTrue(new UserAuthenticationService().getPOSTService(elsewhere).getJSONObject("response").has("session_id"));
        existing.findViewById(R.id.replicate_inspection).performClick();
        until(existing::isFinishing);
        backToTabs();
        assertTrue(StartedApp.await(tabs, 10000) instanceof IdentificationActivity);
        // The count stays at the sent report alone, so the refused copy stored none.
        assertEquals(1, InspectionDao.getDaoSession(ctx()).getPI_masterDao().count());
    }

    @Test
    public void outgoingConventionRefusedForReportWithOneInProgress() throws Exception {
        startAsDemo();
        String report = signedReport();
        // An unsigned, undeleted outgoing convention on the report's object, linked to it by
        // PI_uuid, is the convention in progress that must block another.
        OC_master open = new OC_master();
        open.setUuid(UUID.randomUUID().toString());
        open.setObject_uuid(master(report).getObject_uuid());
        open.setPI_uuid(report);
        open.setSignature_status(false);
        open.setIs_deleted(false);
        open.setPro_user_id(Global.userID);
        open.setIs_tracking_enabled(false);
        open.setIs_having_uuids(true);
        InspectionDao.getDaoSession(ctx()).getOC_masterDao().insert(open);
        // Opens the existing screen for the outgoing type, and row 0 of its local list is clicked
        // next.
        ExistingActivity existing = fromExisting(R.id.lnr_outgoing);
        ((ListView) existing.findViewById(R.id.list_local)).performItemClick(null, 0, 0);
        pickFirst(existing);
        android.app.AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The warning's title must be the localized already_have_inprogress text. Its neutral
        // button closes it, and once the looper has run, create stays disabled.
        assertEquals(ConstantLocalization.getInstance(ctx()).already_have_inprogress, shadowOf(warning).getTitle().toString());
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(existing.findViewById(R.id.replicate_inspection).isEnabled());
    }

    // ---- what the user does

    /** Pro tab, row 1: ticks the object's property inspections and taps the sync button. */
    private void send() throws Exception {
        proRow(1);
        InventoryToSendFragment toSend = find(InventoryToSendFragment.class);
        ListView list = toSend.getView().findViewById(R.id.inventory_to_send_list_view);
        // Adapter row 1 is ticked. The view comes from the adapter rather than the screen, so the
        // tap reaches the listener getView attached.
        list.getAdapter().getView(1, null, list).findViewById(R.id.inspection_checked).performClick();
        toSend.getView().findViewById(R.id.sync_button).performClick();
    }

    /** Reports tab: "+ new document", the type's row, "existing": the screen that picks the object (the tabs behind it). */
    private ExistingActivity fromExisting(int type) throws Exception {
        page(0).findViewById(R.id.ins_create_new_document_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // After following to the screen the tabs started, the tabs are paused by hand through the
        // hidden performPause method, called by reflection. backToTabs resumes them.
        ExistingActivity existing = (ExistingActivity) StartedApp.follow(tabs);
        ReflectionHelpers.callInstanceMethod(Activity.class, tabs, "performPause");
        StartedApp.idle(1000);
        return existing;
    }

    /** Ticks the cloud search, looks for the city and opens the one object found. */
    private static void searchCloud(ExistingActivity existing) throws Exception {
        SearchView search = existing.findViewById(R.id.searchView);
        search.setIconified(false);
        // With submit false, setQuery only changes the text, and the cloud list fills from that.
        // until then waits for exactly one match.
        search.setQuery("Lausanne", false);
        ListView cloud = existing.findViewById(R.id.list_cloud);
        until(() -> cloud.getAdapter() != null && cloud.getAdapter().getCount() == 1);
        cloud.performItemClick(null, 0, 0);
    }

    /** On the object's screen: picks its first property inspection once the list is there. */
    private static void pickFirst(ExistingActivity existing) throws Exception {
        // Half a second lets the object's screen ask for its inspections before the adapter is
        // awaited.
        StartedApp.idle(500);
        ListView inspections = existing.findViewById(R.id.list);
        until(() -> inspections.getAdapter() != null);
        View row = inspections.getAdapter().getView(0, null, inspections);
        ((android.view.ViewGroup) row.findViewById(R.id.value)).getChildAt(0).findViewById(R.id.lnr_parent).performClick();
    }

    /** Taps "create" and waits for the copy options. */
    private static View copyOptions(ExistingActivity existing) throws Exception {
        existing.findViewById(R.id.replicate_inspection).performClick();
        // The latest popup is read again on each round until it holds the create button, so an
        // earlier popup is not taken for it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.creat_btn) != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The tabs come to the front again as the screen above them closes. */
    private void backToTabs() throws Exception {
        // performResume is hidden, so reflection calls the overload taking a boolean and a String,
        // here false and back. That overload must exist in the Android version Robolectric runs.
        ReflectionHelpers.callInstanceMethod(Activity.class, tabs, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        StartedApp.idle(2000);
    }

    /** Opens the Pro tab and taps a row of its menu. */
    private void proRow(int row) throws Exception {
        tabs.setProtab(4);
        StartedApp.idle(2000);
        ListView menu = find(ProTabFragment.class).getView().findViewById(R.id.pro_list);
        // The row index is passed as both position and id, with no view.
        menu.performItemClick(null, row, row);
        StartedApp.idle(2000);
    }

    /** Focuses a field, types, and leaves it. */
    private static void type(TextView field, String text) {
        // Focus is given and taken away around setText, so a handler that stores the field when
        // focus leaves runs with the new text.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** Logs out on the Pro tab and logs in as another user of the company. */
    private void signIn(String user, String password) throws Exception {
        tabs.setProtab(4);
        StartedApp.idle(2000);
        find(ProTabFragment.class).getView().findViewById(R.id.logout).performClick();
        StartedApp.confirm();
        Activity login = StartedApp.follow(tabs);
        // Logout asks for confirmation, and the screen after the tabs is the login screen. The
        // screen after logging in is a new tabs screen, held in tabs from then on.
        tabs = (TabActivity) StartedApp.follow(StartedApp.logIn((IdentificationActivity) login, "ch-demo-01", user, password));
        StartedApp.toReports(tabs);
        // Checks the login by user id: 101 for demo, 102 for any other user.
        assertEquals(user.equals("demo") ? "101" : "102", Global.userID);
    }

    /** Reports tab, "documents to receive" (the offered list update declined): the list shown. */
    private ListView documentsToReceive() throws Exception {
        tabs.getActionBar().getTabAt(0).select();
        StartedApp.idle(1000);
        View reports = page(0);
        reports.findViewById(R.id.doc_in_local_tab).performClick();
        reports.findViewById(R.id.doc_to_receive_tab).performClick();
        StartedApp.idle(2000);
        // The offered list update is declined with the app's own string for No, so the answer
        // matches the button text in the running language.
        StartedApp.answer(ctx().getString(R.string.alert_No));
        StartedApp.idle(3000);
        return reports.findViewById(R.id.listview);
    }

    // ---- a signed report as the app stores one, and what the user sees of it

    /** A signed property inspection of the logged-in user: one room with a defect photo, a key, a meter, a tenant, its final PDF. */
    private static String signedReport() throws Exception {
        // Needs a logged-in user, since Global.userID is parsed as a number for the object's owner
        // and would throw if it were not numeric.
        DaoSession s = InspectionDao.getDaoSession(ctx());
        String object = UUID.randomUUID().toString(), report = UUID.randomUUID().toString(), now = Global.getCurrentDate();
        ObjectsTable o = new ObjectsTable();
        o.setUuid(object);
        o.setAddress("Rue du Lac 5");
        o.setCity("Lausanne");
        o.setZipcode("1003");
        o.setObject_type("ot-1");
        o.setNumber_of_rooms("nr-3");
        o.setFloor_type("ft-1");
        o.setFloor_level("e-2");
        o.setReference_number("REF-7");
        o.setOwner_name("Owner SA");
        o.setAppartment_number("12");
        o.setSurface("70");
        o.setMiscellaneous("");
        o.setAccess_code("1234");
        o.setExternal_objectType_ref_id(-1);
        o.setExternal_numberOfRooms_ref_id(-1);
        o.setDateOfCreation(now);
        o.setPro_user_id(Integer.parseInt(Global.userID));
        o.setIsDeleted(0);
        s.getObjectsTableDao().insert(o);
        PI_master m = new PI_master();
        m.setUuid(report);
        m.setObject_uuid(object);
        m.setInventory_type("th-1");
        m.setDate_of_creation(now);
        m.setDate_of_modification(now);
        m.setDate_of_inspection(now);
        m.setSync_state("0");
        m.setIs_archived(false);
        m.setPro_user_id(Global.userID);
        m.setLanguage("" + Global.LANGUAGE_CODE);
        m.setIs_having_uuids(true);
        m.setIs_it_only_for_tracking_purpose(false);
        m.setIs_tracking_enabled(false);
        m.setIsDeleted(0);
        m.setRemarks_by_manager("All fine");
        m.setRemarks_by_tenant("Agreed");
        // The report is inserted unsigned first so its row id exists for the rooms, keys and
        // meters that point to it. The update at the end signs it.
        long id = s.getPI_masterDao().insert(m);
        HPDirectory dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, object, report, ctx());
        File photo = new File(dir.getImageDir(), "defect.jpg");
        photo.getParentFile().mkdirs();
        // The defect photo is a few real bytes on disk under the report's image directory, so
        // snapshot can read them back.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Rooms room = new Rooms();
        room.setName("Kitchen");
        room.setRef_code("R100");
        room.setExternal_ref_id(-1);
        room.setmRoomDefectCount(1);
        room.setRooms_uuid(UUID.randomUUID().toString());
        long roomId = s.getRoomsDao().insert(room);
        ReportRoomMaps map = new ReportRoomMaps();
        // The room map ties the room to the report both by row id, cast to int, and by uuid.
        map.setRoom_id((int) roomId);
        map.setLinked_report_id((int) id);
        map.setLinked_report_uuid(report);
        map.setLinked_report_type(1);
        map.setRooms_room_uuid(room.getRooms_uuid());
        s.getReportRoomMapsDao().insert(map);
        PIRooms inRoom = new PIRooms();
        inRoom.setRoom_id(roomId);
        inRoom.setInspection_id((int) id);
        inRoom.setRoom_uuid(UUID.randomUUID().toString());
        inRoom.setShould_consider_in_FI(1);
        inRoom.setGeneral_comment("Freshly painted");
        inRoom.setDate_of_creation(now);
        inRoom.setDate_of_modification(now);
        long inRoomId = s.getPIRoomsDao().insert(inRoom);
        RoomElements element = new RoomElements();
        // An element belongs to the report's PIRooms row, not to the Rooms row, so its room id is
        // inRoomId.
        element.setRoom_id((int) inRoomId);
        element.setType_ref_code("E200");
        element.setRoom_element_uuid(UUID.randomUUID().toString());
        element.setIs_in_order(false);
        element.setIs_new(false);
        element.setIs_normally_used(true);
        element.setNumber_of_defects(1);
        element.setDate_of_creation(now);
        element.setDate_of_modification(now);
        long elementId = s.getRoomElementsDao().insert(element);
        RoomElementDefects defect = new RoomElementDefects();
        defect.setElement_id((int) elementId);
        defect.setTitle("Scratch");
        defect.setDescription("Door scratched");
        defect.setDefect_image1(photo.getAbsolutePath());
        defect.setDefect_image1_comment("left door");
        defect.setRoom_element_defect_uuid(UUID.randomUUID().toString());
        defect.setDate_of_creation(now);
        defect.setDate_of_modification(now);
        s.getRoomElementDefectsDao().insert(defect);
        PI_keys key = new PI_keys();
        // Keys and meters use the report's row id as their handover id, which is how snapshot
        // reads them back.
        key.setHandover_id((int) id);
        key.setType_ref_code("K300");
        key.setNumber_of_keys(2);
        key.setDescription("Main door");
        key.setNumber_of_defects(0);
        key.setKey_uuid(UUID.randomUUID().toString());
        key.setDate_of_creation(now);
        key.setDate_of_modification(now);
        s.getPI_keysDao().insert(key);
        PI_meters meter = new PI_meters();
        meter.setHandover_id(id);
        meter.setType_ref_code("M1");
        meter.setUnits("kWh");
        meter.setReading("12345");
        meter.setAccount_number("AC-9");
        meter.setMeter_uuid(UUID.randomUUID().toString());
        meter.setDate_of_creation(now);
        meter.setDate_of_modification(now);
        s.getPI_metersDao().insert(meter);
        TenantsTable tenant = new TenantsTable();
        tenant.setUUID(UUID.randomUUID().toString());
        tenant.setType(1);
        tenant.setType_ref_code("tt-1");
        tenant.setFirst_name("Paul");
        tenant.setLast_name("Martin");
        tenant.setEmail_id("paul@example.org");
        tenant.setIs_signing(true);
        tenant.setIs_present(true);
        tenant.setDate_entered(now);
        Report_tenant_maps tenantMap = new Report_tenant_maps();
        // The tenant map takes the tenant's new row id and the tenant's uuid as its own.
        tenantMap.setTenant_id(s.getTenantsTableDao().insert(tenant));
        tenantMap.setReport_type(1);
        tenantMap.setReport_uuid(report);
        tenantMap.setUuid(tenant.getUUID());
        s.getReport_tenant_mapsDao().insert(tenantMap);
        // What concluding the report stores: the tenants as signed, the final PDF.
        signed_report_tenants signer = new signed_report_tenants();
        signer.setUuid(tenant.getUUID());
        signer.setReport_uuid(report);
        signer.setType(1);
        signer.setType_ref_code("tt-1");
        signer.setFirst_name("Paul");
        signer.setLast_name("Martin");
        signer.setEmail_id("paul@example.org");
        signer.setIs_signing(true);
        s.getSigned_report_tenantsDao().insert(signer);
        File pdf = new File(dir.getPDFDir(), "final.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 signed".getBytes("UTF-8"));
        // The final PDF's path, the signature and the parent's signed date go into the same
        // PI_master row in one update.
        m.setSignature_status(true);
        m.setFinal_pdf_path(pdf.getAbsolutePath());
        m.setParent_PI_signed_date(now);
        s.getPI_masterDao().update(m);
        return report;
    }

    /** The report as stored on this tablet: object, report, rooms with elements and defect photos, keys, meters, tenants. */
    private static String snapshot(String uuid) throws Exception {
        DaoSession s = InspectionDao.getDaoSession(ctx());
        PI_master m = master(uuid);
        ObjectsTable o = s.getObjectsTableDao().queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(m.getObject_uuid())).unique();
        // Object and report fields are joined with a pipe, and a null field appears as the text
        // null.
        StringBuilder b = new StringBuilder(String.join("|", o.getAddress(), o.getCity(), o.getZipcode(), o.getObject_type(), o.getNumber_of_rooms(),
                o.getFloor_level(), o.getReference_number(), o.getOwner_name(), o.getAppartment_number(), o.getSurface(), o.getAccess_code(),
                m.getInventory_type(), m.getDate_of_inspection(), "" + m.getSignature_status(), m.getLanguage(), m.getRemarks_by_manager(), m.getRemarks_by_tenant()));
        // Rooms come through the report's room maps, then that room's PIRooms rows for this
        // report, then elements by PIRooms id and defects by element id.
        for (ReportRoomMaps map : s.getReportRoomMapsDao().queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(uuid)).list()) {
            Rooms room = s.getRoomsDao().load((long) map.getRoom_id());
            b.append("\nroom ").append(room.getName()).append('|').append(room.getRef_code());
            for (PIRooms in : s.getPIRoomsDao().queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(room.getId()), PIRoomsDao.Properties.Inspection_id.eq(m.getId())).list()) {
                b.append(' ').append(in.getGeneral_comment()).append('|').append(in.getRoom_uuid());
                for (RoomElements e : s.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(in.getId())).list()) {
                    b.append("\n element ").append(String.join("|", e.getType_ref_code(), "" + e.getIs_normally_used(), "" + e.getIs_new(),
                            "" + e.getIs_in_order(), "" + e.getNumber_of_defects(), e.getRoom_element_uuid()));
                    for (RoomElementDefects d : s.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(e.getId())).list()) {
                        // The photo is included byte for byte through Arrays.toString. If the file
                        // is missing, Files.readAllBytes throws and the test fails.
                        b.append("\n  defect ").append(String.join("|", d.getTitle(), d.getDescription(), d.getDefect_image1_comment(),
                                Arrays.toString(Files.readAllBytes(new File(d.getDefect_image1()).toPath()))));
                    }
                }
            }
        }
        for (PI_keys k : s.getPI_keysDao().getListByHandoverIds(m.getId())) {
            // Each key adds a line such as key K300|2|Main door followed by its uuid.
            b.append("\nkey ").append(String.join("|", k.getType_ref_code(), "" + k.getNumber_of_keys(), k.getDescription(), k.getKey_uuid()));
        }
        for (PI_meters k : s.getPI_metersDao().getListByHandoverIds(m.getId())) {
            b.append("\nmeter ").append(String.join("|", k.getType_ref_code(), k.getUnits(), k.getReading(), k.getAccount_number(), k.getMeter_uuid()));
        }
        for (Report_tenant_maps map : s.getReport_tenant_mapsDao().queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(uuid)).list()) {
            TenantsTable t = s.getTenantsTableDao().load(map.getTenant_id());
            b.append("\ntenant ").append(String.join("|", t.getFirst_name(), t.getLast_name(), t.getEmail_id(), "" + t.getType(), t.getType_ref_code(),
                    "" + t.getIs_signing(), t.getUUID()));
        }
        return b.toString();
    }

    // ---- plumbing

    private static PI_master master(String uuid) {
        // Returns null when no report has the uuid, which the pruning test reads as the row being
        // gone.
        return InspectionDao.getDaoSession(ctx()).getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq(uuid)).unique();
    }

    private static java.util.List<com.app.android.homepad.pro.dao.Synchronisations_History_data> history() {
        return InspectionDao.getDaoSession(ctx()).getSynchronisations_History_dataDao().loadAll();
    }

    /** The only in-progress request row. */
    private static Inprogress_synchronisations request() {
        // get(0) throws when no request row is stored.
        return InspectionDao.getDaoSession(ctx()).getInprogress_synchronisationsDao().loadAll().get(0);
    }

    /**
     * Searches each top-level fragment of the current tabs screen, and depth first its child
     * fragments, returning the first match or null.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            T hit = find(f, type);
            if (hit != null) return hit;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Fragment f, Class<T> type) {
        // A fragment counts only when it is added and has a view, so callers can use getView at
        // once. Otherwise its children are still searched.
        if (type.isInstance(f) && f.isAdded() && f.getView() != null) return (T) f;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            T hit = find(child, type);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Whether a text under the view contains the words. */
    private static boolean shows(View v, String words) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) return true;
        // The loop condition stops at once for a view that is not a group, and the first match
        // anywhere below ends the search.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), words)) return true;
        }
        return false;
    }

    private View page(int tab) throws Exception {
        // Selecting the tab and idling for a second lets it build its page before StartedApp.page
        // returns it.
        tabs.getActionBar().getTabAt(tab).select();
        StartedApp.idle(1000);
        return StartedApp.page(tabs);
    }

    /** Runs the app (main looper and background tasks) until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // At most 1500 rounds, each advancing the looper's clock 50 ms and sleeping 30 ms of real
        // time for background threads. That comes to about 75 s of app time and 45 s of waiting.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        // The condition is checked once more, so running out of rounds fails as an assertion.
        assertTrue(condition.call());
    }

    /** Runs the main looper one message at a time, background tasks running on, until the condition holds. */
    private static void step(Callable<Boolean> condition) throws Exception {
        // At most 2500 rounds. A round with nothing queued sleeps 20 ms so background threads can
        // post work, and otherwise it runs exactly one message, so the condition is checked after
        // every message.
        for (int i = 0; i < 2500 && !condition.call(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The condition is checked once more, so running out of rounds fails as an assertion.
        assertTrue(condition.call());
    }
}
