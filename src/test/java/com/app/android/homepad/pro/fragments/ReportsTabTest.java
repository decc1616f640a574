/*
 * Drives the Reports tab of TabActivity under Robolectric from a freshly started app. Helpers
 * insert objects, property inspections with their tenant rows, and inventories and conventions
 * straight into the greenDAO session. reload() then taps the Objects switch, so the list reads
 * them back. Assertions read the list adapter's ObjectsTable items through cities(), counters and
 * row views, the latest alert dialog, the quick-action popup, shown dialogs, shared preferences,
 * alarms and notifications. Selecting action-bar tab 3 and then tab 0 re-enters the reports tab,
 * which makes it recount its archives and re-run its popups.
 */
package com.app.android.homepad.pro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.app.android.homepad.pro.StartedApp.popup;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.helper.Global;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Reports tab from the start: the object list, search and sort, the archives, deleting, the PDF, the banner and the popups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ReportsTabTest {

    /**
     * Gives each test a new directory for the started app's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StartedApp app;
    private TabActivity tab;
    private ListView list;

    @Before
    public void start() throws Exception {
        app = StartedApp.start(tmp.newFolder());
        tab = app.tabs;
        // Waits 2000 ms so the tab's start-up work has run before the test reads any view.
        StartedApp.idle(2000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        list = tab.findViewById(R.id.listview);
    }

    @After
    public void stop() {
        // Resets a static flag that a remind-me tap can set; static fields are not cleared when a
        // new app instance starts.
        Global.credits_remind_me = false;
        // app stays null if start() failed before assigning it.
        if (app != null) app.server.stop();
    }

    private DaoSession db() {
        return InspectionDao.getDaoSession(tab);
    }

    /** An object, stored as the basic-information screen stores it. */
    private void object(String uuid, String city, String zip, String address) {
        ObjectsTable o = new ObjectsTable();
        o.setUuid(uuid);
        o.setCity(city);
        o.setZipcode(zip);
        o.setAddress(address);
        o.setAddress_two("");
        o.setObject_type("ot-1");
        o.setFloor_level("e-0");
        o.setPro_user_id(101);
        o.setDateOfCreation(Global.getCurrentDate());
        db().getObjectsTableDao().insert(o);
    }

    /** A property inspection of the demo user with one tenant; signed reports keep their signed tenant. */
    private PI_master report(String uuid, String object, String tenant, boolean signed, boolean archived) {
        // Writes three rows: the PI_master, a TenantsTable row with UUID "T-" plus the report
        // uuid, and a Report_tenant_maps link of report type 1 between them. For example,
        // report("PI-1", "OBJ-1", "Muller", ...) gives tenant T-PI-1, Anna Muller.
        DaoSession s = db();
        PI_master pi = new PI_master();
        pi.setUuid(uuid);
        pi.setObject_uuid(object);
        pi.setInventory_type("th-0-1");
        // Sync state "0" is the value that lets delete-all go ahead in
        // deleteAllSentReportsWaitsForSyncAndKeepsParentsOfLiveReports; "I" blocks it there.
        pi.setSync_state("0");
        pi.setIs_archived(archived);
        pi.setSignature_status(signed);
        // The report stores the user id as the String "101", while object() passes the int 101.
        pi.setPro_user_id("101");
        pi.setIs_having_uuids(true);
        pi.setIs_it_only_for_tracking_purpose(false);
        pi.setIs_tracking_enabled(false);
        pi.setDate_of_creation(Global.getCurrentDate());
        pi.setDate_of_modification(Global.getCurrentDate());
        pi.setDate_of_inspection(Global.getCurrentDate());
        s.getPI_masterDao().insert(pi);
        TenantsTable t = new TenantsTable();
        t.setUUID("T-" + uuid);
        t.setFirst_name("Anna");
        t.setLast_name(tenant);
        t.setType_ref_code("tt-1");
        t.setType(0);
        s.getTenantsTableDao().insert(t);
        Report_tenant_maps map = new Report_tenant_maps();
        map.setReport_uuid(uuid);
        map.setUuid("T-" + uuid);
        map.setReport_type(1);
        s.getReport_tenant_mapsDao().insert(map);
        // Only signed reports get a signed_report_tenants copy of the tenant, under the same uuid.
        if (signed) {
            signed_report_tenants st = new signed_report_tenants();
            st.setUuid("T-" + uuid);
            st.setReport_uuid(uuid);
            st.setFirst_name("Anna");
            st.setLast_name(tenant);
            st.setType_ref_code("tt-1");
            st.setType(0);
            s.getSigned_report_tenantsDao().insert(st);
        }
        return pi;
    }

    /** A furniture inventory and an outgoing convention of the demo user, as the basic-information screen stores them. */
    private void inventoryAndConvention(String object) {
        // Uuids are derived from the object, such as FI-OBJ-2 and OC-OBJ-2. Both documents count
        // in the local total, so in listsLocalObjectsWithTheirReports two inspections plus these
        // two give "4".
        FI_master fi = new FI_master();
        fi.setUuid("FI-" + object);
        fi.setObject_uuid(object);
        fi.setInspection_type("th-0");
        fi.setSync_state("0");
        fi.setIs_archived(false);
        fi.setIs_deleted(false);
        fi.setSignature_status(false);
        fi.setPro_user_id("101");
        fi.setIs_having_uuids(true);
        fi.setIs_it_only_for_tracking_purpose(false);
        fi.setIs_tracking_enabled(false);
        fi.setDate_of_creation(Global.getCurrentDate());
        fi.setDate_of_modification(Global.getCurrentDate());
        db().getFI_masterDao().insert(fi);
        OC_master oc = new OC_master();
        oc.setUuid("OC-" + object);
        oc.setObject_uuid(object);
        oc.setCurrency("CHF");
        oc.setSync_state("0");
        oc.setIs_archived(false);
        oc.setIs_deleted(false);
        oc.setIs_synched(false);
        oc.setSignature_status(false);
        oc.setPro_UserId("101");
        oc.setIs_having_uuids(true);
        oc.setIs_tracking_enabled(false);
        oc.setDate_of_creation(Global.getCurrentDate());
        oc.setDate_of_modification(Global.getCurrentDate());
        oc.setDate_of_inspection(Global.getCurrentDate());
        db().getOC_masterDao().insert(oc);
    }

    private PI_master stored(String uuid) {
        // unique() yields null when no row matches; the delete-all tests rely on this after the
        // row is erased.
        return db().getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq(uuid)).unique();
    }

    /** The "Objects" switch reloads the list from the database. */
    private void reload() throws Exception {
        // Tapping the Objects switch makes the tab query the database again; 1500 ms lets that
        // load finish.
        tab.findViewById(R.id.checked_objcts).performClick();
        StartedApp.idle(1500);
    }

    /** Lausanne (Muller) and Geneve (Dupont), each with an open PI, shown on the list. */
    private void twoObjectsWithOpenReports() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", false, false);
        object("OBJ-2", "Geneve", "1201", "Quai du Mont-Blanc 2");
        report("PI-2", "OBJ-2", "Dupont", false, false);
        reload();
    }

    private List<String> cities() {
        List<String> cities = new ArrayList<>();
        // Returns an empty list when the adapter is null, as on the documents-to-receive tab. Each
        // item is cast to ObjectsTable to read its city.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) cities.add(((ObjectsTable) list.getAdapter().getItem(i)).getCity());
        return cities;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private View row(String city) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row view for the matching item,
            // independent of what is on screen.
            if (((ObjectsTable) list.getAdapter().getItem(i)).getCity().equals(city)) return list.getAdapter().getView(i, null, list);
        }
        // Fails the test at once when no listed object has that city.
        throw new AssertionError(city + " not listed");
    }

    /** Taps the menu entry at {@code index} of the open quick-action menu. */
    private static void pick(int index) throws Exception {
        ((ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0)).getChildAt(index).performClick();
        // Waits 300 ms so the menu action has run before the next step.
        StartedApp.idle(300);
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(int button) throws Exception {
        // Taps a button of the latest alert and waits 1500 ms for the work the answer starts.
        alert().getButton(button).performClick();
        StartedApp.idle(1500);
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private Dialog shownDialogWith(int viewId) {
        // Returns the first dialog that is still showing and contains viewId, or null when none
        // does.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    @Test
    public void listsLocalObjectsWithTheirReports() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", false, false);
        object("OBJ-2", "Geneve", "1201", "Quai du Mont-Blanc 2");
        report("PI-2", "OBJ-2", "Dupont", true, false);
        inventoryAndConvention("OBJ-2");
        reload();
        // Counts PI-1, PI-2, and the FI and OC of OBJ-2.
        assertEquals("4", text(R.id.local_document_count));
        assertTrue(cities().contains("Lausanne") && cities().contains("Geneve"));
        View lausanne = row("Lausanne");
        assertEquals("Rue du Lac 1", ((TextView) lausanne.findViewById(R.id.object_address)).getText().toString());
        assertEquals("In progress", ((TextView) lausanne.findViewById(R.id.status)).getText().toString());
        View geneve = row("Geneve");
        assertEquals("Signed", ((TextView) geneve.findViewById(R.id.status)).getText().toString());
        // Counts are shown with two digits, so one inventory reads "01".
        assertEquals("01", ((TextView) geneve.findViewById(R.id.number_of_inspections_fi)).getText().toString());
        assertEquals("01", ((TextView) geneve.findViewById(R.id.number_of_inspections_oc)).getText().toString());
    }

    @Test
    public void sortOrdersAndSearchFilters() throws Exception {
        twoObjectsWithOpenReports();
        // the default order is by city, from Z to A
        assertEquals(List.of("Lausanne", "Geneve"), cities());
        tab.findViewById(R.id.spinner_button).performClick();
        // The second sort entry orders by zip code; Geneve (1201) then comes before Lausanne
        // (1003).
        pick(1);
        assertEquals(List.of("Geneve", "Lausanne"), cities());
        assertTrue(text(R.id.spinner_button).endsWith("Zip code"));
        // objects match on address, city or zip code
        SearchView search = tab.findViewById(R.id.searchView);
        // "Rue du" appears only in Lausanne's address, Rue du Lac 1.
        search.setQuery("Rue du", true);
        StartedApp.idle(1500);
        assertEquals(List.of("Lausanne"), cities());
        search.setQuery("1201", true);
        StartedApp.idle(1500);
        assertEquals(List.of("Geneve"), cities());
        // documents match on their tenants
        search.setQuery("", true);
        tab.findViewById(R.id.checked_docs).performClick();
        // Dupont is the tenant of PI-2, which belongs to Geneve.
        search.setQuery("Dupont", true);
        StartedApp.idle(1500);
        assertEquals(List.of("Geneve"), cities());
        search.setQuery("Nobody", true);
        StartedApp.idle(1500);
        assertEquals(List.of(), cities());
    }

    @Test
    public void backgroundReloadKeepsTheShownRowsUntilTheNewAdapter() throws Exception {
        twoObjectsWithOpenReports();
        // the load the reload task runs on its worker thread
        Method load = InspectionFragment.class.getDeclaredMethod("loadDataFromDB");
        load.setAccessible(true);
        load.invoke(FragmentManager.findFragment(list));
        // the parent places the list again, as when a view above it changes
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom());
        assertEquals(List.of("Lausanne", "Geneve"), cities());
    }

    @Test
    public void archivesHoldSentAndDeletedReportsApartFromLocalOnes() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", false, false);
        object("OBJ-2", "Geneve", "1201", "Quai 2");
        report("PI-2", "OBJ-2", "Dupont", true, true);
        object("OBJ-3", "Sion", "1950", "Rue 3");
        PI_master deleted = report("PI-3", "OBJ-3", "Favre", false, false);
        // Marks the report deleted with the flag 1 rather than removing its row.
        deleted.setIsDeleted(1);
        db().getPI_masterDao().update(deleted);
        // entering the tab counts the archives: one sent, one deleted
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        assertEquals("2", text(R.id.archive_document_count));
        reload();
        // Only Lausanne stays local, because the archived and the deleted reports are left out of
        // the local list.
        assertEquals(List.of("Lausanne"), cities());
        assertEquals("1", text(R.id.local_document_count));
        tab.findViewById(R.id.archives_tab).performClick();
        // The first entry of the archives menu lists sent reports, and the second lists deleted
        // ones.
        pick(0);
        assertEquals(List.of("Geneve"), cities());
        tab.findViewById(R.id.archives_tab).performClick();
        pick(1);
        assertEquals(List.of("Sion"), cities());
        // The delete-all button appears in the deleted archive.
        assertTrue(tab.findViewById(R.id.delete_all_reports).isShown());
        tab.findViewById(R.id.doc_in_local_tab).performClick();
        assertEquals(List.of("Lausanne"), cities());
    }

    @Test
    public void deletedReportGoesToTheDeletedArchiveAndDeleteAllErasesIt() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", false, false);
        reload();
        row("Lausanne").findViewById(R.id.inspection_manage_button).performClick();
        // The fourth entry of the report's menu deletes it; the two positive answers get through
        // both confirmations.
        pick(3);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        // A single delete only sets the flag to 1; the row stays, which is why it appears in the
        // deleted archive.
        assertEquals(1, (int) stored("PI-1").getIsDeleted());
        assertEquals(List.of(), cities());
        tab.findViewById(R.id.archives_tab).performClick();
        pick(1);
        assertEquals(List.of("Lausanne"), cities());
        tab.findViewById(R.id.delete_all_reports).performClick();
        StartedApp.idle(300);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Delete-all in the deleted archive removes the row itself, so the lookup returns null.
        assertNull(stored("PI-1"));
    }

    @Test
    public void deletingAnObjectDeletesItsReports() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", false, false);
        report("PI-2", "OBJ-1", "Favre", true, false);
        reload();
        row("Lausanne").findViewById(R.id.manage_object).performClick();
        pick(2);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The one stored object is marked deleted, together with both of its reports.
        assertEquals(1, (int) db().getObjectsTableDao().queryBuilder().list().get(0).getIsDeleted());
        assertEquals(1, (int) stored("PI-1").getIsDeleted());
        assertEquals(1, (int) stored("PI-2").getIsDeleted());
        assertEquals(List.of(), cities());
    }

    @Test
    public void deletingAnArchivedObjectMarksItDeleted() throws Exception {
        object("OBJ-2", "Geneve", "1201", "Quai 2");
        report("PI-2", "OBJ-2", "Dupont", true, true);
        reload();
        tab.findViewById(R.id.archives_tab).performClick();
        pick(0);
        row("Geneve").findViewById(R.id.manage_object).performClick();
        pick(2);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, (int) db().getObjectsTableDao().queryBuilder().list().get(0).getIsDeleted());
    }

    @Test
    public void deleteAllSentReportsWaitsForSyncAndKeepsParentsOfLiveReports() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", true, true);
        PI_master parent = report("PI-2", "OBJ-1", "Favre", true, true);
        PI_master child = report("PI-3", "OBJ-1", "Favre", false, false);
        child.setParent_report_uuid(parent.getUuid());
        // Sync state "I" on any report makes delete-all show only the wait message.
        child.setSync_state("I");
        db().getPI_masterDao().update(child);
        reload();
        tab.findViewById(R.id.archives_tab).performClick();
        pick(0);
        // a report still on its way to the cloud: only a wait message
        tab.findViewById(R.id.delete_all_reports).performClick();
        StartedApp.idle(300);
        assertTrue(message(alert()).startsWith("Report(s) syncing is in progress"));
        // The neutral button just closes the wait message.
        answer(AlertDialog.BUTTON_NEUTRAL);
        child.setSync_state("0");
        db().getPI_masterDao().update(child);
        tab.findViewById(R.id.delete_all_reports).performClick();
        StartedApp.idle(300);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        // PI-1 is erased. PI-2 stays but becomes tracking-only, because the unarchived PI-3 names
        // it as parent, and PI-3 itself is kept.
        assertNull(stored("PI-1"));
        assertTrue(stored("PI-2").getIs_it_only_for_tracking_purpose());
        assertNotNull(stored("PI-3"));
    }

    @Test
    public void signedReportOpensItsFinalPdf() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        PI_master pi = report("PI-1", "OBJ-1", "Muller", true, false);
        File pdf = new File(tab.getFilesDir(), "PI-1.pdf");
        // Copies a stub PDF, by a path relative to the working directory, so the final path points
        // at a real file.
        Files.copy(new File("stubs/server/files/ch-demo-01/pi_default_1.pdf").toPath(), pdf.toPath());
        pi.setFinal_pdf_path(pdf.getPath());
        db().getPI_masterDao().update(pi);
        reload();
        row("Lausanne").findViewById(R.id.txt_view_pdf).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.app.android.homepad.pro.radaee.reader.PDFReaderAct", viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("PDFPath"));
        // For an already signed report, PDFSign is an empty String.
        assertEquals("", viewer.getStringExtra("PDFSign"));
    }

    @Test
    public void freePlanBannerOpensThePortalInTheBrowser() throws Exception {
        assertTrue(tab.findViewById(R.id.free_package_layout).isShown());
        assertTrue(text(R.id.sub_exp_text).contains("31 Dec 2030"));
        tab.findViewById(R.id.view_pkg_text).performClick();
        StartedApp.idle(1500);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser URL starts with the test server's portal login followed by a token.
        assertTrue(browser.getDataString().startsWith(app.server.url() + "portal/login?token="));
        tab.findViewById(R.id.close_popup).performClick();
        // The close button hides the free-plan banner.
        assertFalse(tab.findViewById(R.id.free_package_layout).isShown());
    }

    @Test
    public void zeroCreditPopupUntilNeverRemind() throws Exception {
        // The zero-credit popup is already up after start-up.
        PopupWindow low = popup();
        assertTrue(low.isShowing());
        assertEquals("You currently have 0 credit", ((TextView) low.getContentView().findViewById(R.id.title)).getText().toString());
        // Remind-me hides the popup only until the tab is entered again.
        low.getContentView().findViewById(R.id.credits_remind_me).performClick();
        assertFalse(low.isShowing());
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        StartedApp.idle(500);
        assertTrue(low.isShowing());
        // Never-remind keeps the popup hidden on later entries into the tab.
        low.getContentView().findViewById(R.id.credits_never_remind_me).performClick();
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        StartedApp.idle(500);
        assertFalse(low.isShowing());
    }

    @Test
    public void signedReportsPopoverFromFiveEveryTwoDays() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        for (int i = 0; i < 4; i++) report("PI-" + i, "OBJ-1", "Muller", true, false);
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        StartedApp.idle(500);
        // Four signed reports do not bring up the popover; adding a fifth does.
        assertNull(shownDialogWith(R.id.sync_remind_me));
        report("PI-4", "OBJ-1", "Muller", true, false);
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        StartedApp.idle(500);
        Dialog popover = shownDialogWith(R.id.sync_remind_me);
        assertTrue(((TextView) popover.findViewById(R.id.info)).getText().toString().contains("You have 5 'Signed inspections'"));
        popover.findViewById(R.id.sync_remind_me).performClick();
        // Remind-me stores signed_reminder_date in the hp_preference_shared preferences, and while
        // it is set the next entry shows no popover.
        assertNotNull(tab.getSharedPreferences("hp_preference_shared", 0).getString("signed_reminder_date", null));
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        StartedApp.idle(500);
        assertNull(shownDialogWith(R.id.sync_remind_me));
    }

    @Test
    public void signedReportsPopoverLeadsToTheProTab() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        for (int i = 0; i < 5; i++) report("PI-" + i, "OBJ-1", "Muller", true, false);
        tab.getActionBar().getTabAt(3).select();
        tab.getActionBar().getTabAt(0).select();
        StartedApp.idle(500);
        shownDialogWith(R.id.send_signed_reports).findViewById(R.id.send_signed_reports).performClick();
        StartedApp.idle(500);
        // The popover's send button moves the pager to page 4.
        assertEquals(4, ((ViewPager) tab.findViewById(R.id.pager1)).getCurrentItem());
    }

    @Test
    public void documentsToReceiveComeFromTheServer() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", false, false);
        reload();
        tab.findViewById(R.id.doc_to_receive_tab).performClick();
        StartedApp.idle(1500);
        // the company's lists changed since login: the app offers them first; "No" goes on to the documents
        assertEquals("The custom list has been updated at web end, Would you like to sync?", message(alert()));
        // Answering No goes on to the documents from the server, of which the stub returns none.
        answer(AlertDialog.BUTTON_NEGATIVE);
        StartedApp.idle(1500);
        // A null adapter, the no-reports text and a ready-to-sync count of 0 all show that nothing
        // was received.
        assertNull(list.getAdapter());
        assertTrue(tab.findViewById(R.id.txt_noReports).isShown());
        assertEquals("0", text(R.id.ready_to_sync_count));
        tab.findViewById(R.id.doc_in_local_tab).performClick();
        // Going back to the local tab lists the local object again.
        assertEquals(List.of("Lausanne"), cities());
    }

    @Test
    public void reminderNotificationForThreeUnsentSignedReportsReopensTheApp() throws Exception {
        object("OBJ-1", "Lausanne", "1003", "Rue du Lac 1");
        report("PI-1", "OBJ-1", "Muller", true, false);
        report("PI-2", "OBJ-1", "Favre", true, false);
        AlarmManager alarms = (AlarmManager) tab.getSystemService(Context.ALARM_SERVICE);
        // With two unsent signed reports, a launch schedules no alarm.
        StartedApp.follow(StartedApp.launch(true));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        report("PI-3", "OBJ-1", "Favre", true, false);
        StartedApp.follow(StartedApp.launch(true));
        // The third signed report makes the next launch schedule an alarm that repeats daily.
        ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        // Firing the alarm's PendingIntent posts the reminder notification.
        daily.operation.send();
        StartedApp.idle(500);
        Notification notification = shadowOf((NotificationManager) tab.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("You have 3 signed reports"));
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        // Opening the notification's saved intent restarts at SplashScreenActivity, and follow
        // returns the TabActivity it leads to.
        TabActivity reopened = (TabActivity) StartedApp.follow(Robolectric.buildActivity(SplashScreenActivity.class, reopen).setup().get());
        StartedApp.idle(3000);
        AlertDialog reminder = null;
        // Looks for the showing AlertDialog whose message repeats the three-report reminder.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d instanceof AlertDialog && message((AlertDialog) d).contains("You have 3 signed reports")) reminder = (AlertDialog) d;
        reminder.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StartedApp.idle(500);
        // The neutral button of the reminder moves the reopened tab's pager to page 4.
        assertEquals(4, ((ViewPager) reopened.findViewById(R.id.pager1)).getCurrentItem());
    }
}
