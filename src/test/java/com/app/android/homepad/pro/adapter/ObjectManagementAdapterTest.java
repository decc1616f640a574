/*
 * Robolectric tests of the manage menu on each object row in the reports tab and of the
 * linked-reports popup, covering mailing, viewing, sending to the cloud and editing signed
 * reports. Each test starts the app in its own temporary folder, opens the reports tab, and stores
 * reports through StoredReports with the extra fields that signed or owned reports carry. It finds
 * the object's row after switching to the objects list, opens that row's popup menu and taps a
 * localized entry. It then checks the activity intents the app started, the dialogs it showed, or
 * the database rows read back through a new session. The stub server started with the app is
 * stopped after each test.
 */
package com.app.android.homepad.pro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.app.android.homepad.pro.StartedApp.popup;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.activity.LinkedInspectionDetails;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

/** The row menus of the Reports tab's reports: mailing a signed report, its linked reports, editing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ObjectManagementAdapterTest {
    /**
     * Each test gets its own folder for the app's data and for the copied PDFs.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StartedApp app;
    DaoSession db;

    @Before public void up() throws Exception {
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
        db = StoredReports.db(app.tabs);
    }

    /**
     * The server started by StartedApp.start is stopped so the next test can start its own.
     */
    @After public void down() { app.server.stop(); }

    /** A PI of the demo user on its object, as the basic-information screen stores them. */
    PI_master ownPI(String object, String uuid, String address) {
        // The PI has one room; the user id is stored as a string on the PI and as an int on the
        // object, and the demo user is 101 in both places.
        PI_master pi = StoredReports.storePI(app.tabs, object, uuid, address, "Kitchen");
        pi.setPro_user_id("101");
        pi.setInventory_type("th-0-1");
        // The PI was inserted through another session, so it is updated by its key through this
        // one.
        db.getPI_masterDao().update(pi);
        // unique() finds the object that storePI has just stored, or the one that already existed
        // with that uuid.
        ObjectsTable o = db.getObjectsTableDao().queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(object)).unique();
        o.setPro_user_id(101);
        o.setAddress_two("");
        o.setObject_type("ot-1");
        o.setFloor_level("e-0");
        o.setDateOfCreation(Global.getCurrentDate());
        db.getObjectsTableDao().update(o);
        return pi;
    }

    /** A concluded PI of the demo user: its final PDF, its signed tenant. */
    PI_master signedPI(String object, String uuid, String address) throws Exception {
        PI_master pi = ownPI(object, uuid, address);
        // A stub PDF is copied into the temporary folder so the final PDF path points to a real
        // file that sha can hash and the mail can attach.
        File pdf = tmp.newFile(uuid + ".pdf");
        Files.copy(new File("stubs/server/files/ch-demo-01/pi_default_1.pdf").toPath(), pdf.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        pi.setFinal_pdf_path(pdf.getPath());
        pi.setSignature_status(true);
        db.getPI_masterDao().update(pi);
        // The uuid follows the pattern that StoredReports.tenant uses, and the names match that
        // tenant.
        signed_report_tenants st = new signed_report_tenants();
        st.setUuid(uuid + "-Muster");
        st.setReport_uuid(uuid);
        st.setFirst_name("Anna");
        st.setLast_name("Muster");
        st.setType_ref_code("tt-1");
        st.setType(1);
        db.getSigned_report_tenantsDao().insert(st);
        return pi;
    }

    /** The object's row as the list shows it, after the "Objects" switch reloads the list. */
    View row(String address) throws Exception {
        // Clicking the objects switch reloads the list, so rows for reports stored after the tab
        // opened appear.
        app.tabs.findViewById(R.id.checked_objcts).performClick();
        StartedApp.idle(1500);
        ListView list = app.tabs.findViewById(R.id.listview);
        // The adapter's items are ObjectsTable rows matched by address; getView with a null
        // convertView builds a fresh row whose buttons can be clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (address.equals(((ObjectsTable) list.getAdapter().getItem(i)).getAddress())) return list.getAdapter().getView(i, null, list);
        // On a miss, the error lists every address shown and the stored object count, to tell a
        // list that was not reloaded from an object that was not saved.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) seen.append(((ObjectsTable) list.getAdapter().getItem(i)).getAddress()).append(';');
        throw new AssertionError(address + " not listed: " + seen + " objects=" + db.getObjectsTableDao().count());
    }

    /** Opens the report's row menu and taps {@code entry}. */
    void menu(View row, String entry) throws Exception {
        row.findViewById(R.id.inspection_manage_button).performClick();
        // The menu entry is looked up by its text in the latest popup window.
        StartedApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        StartedApp.idle(300);
    }

    @Test
    public void signedReportIsMailedToItsTenantsWithItsShaCode() throws Exception {
        PI_master pi = signedPI("OBJ-MAIL", "PI-MAIL", "Rue du Lac 50");
        // A mail app must be installed first, otherwise the app has nothing to send the mail to.
        mailApp();
        menu(row("Rue du Lac 50"), ConstantLocalization.getInstance(app.tabs).send_by_report);

        // The app starts a chooser that wraps the ACTION_SEND intent, so the mail fields are read
        // from its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)).contains("anna@tenant.example"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Rue du Lac 50"));
        // The body must contain the final PDF's SHA-256 code in colon form; the assertion message
        // shows the whole body when it does not.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains(sha(pi.getFinal_pdf_path())));
        assertEquals(Uri.fromFile(new File(pi.getFinal_pdf_path())), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void linkedReportsPopupListsViewsMailsAndSendsTheLinkedInventory() throws Exception {
        PI_master pi = ownPI("OBJ-LINKS", "PI-LINKS", "Rue du Lac 52");
        // User 101 matches ownPI's user, so this linked FI belongs to the same user as its PI.
        File pdf = signedLinkedFI(pi, "FI-LINKS", "101");
        // The FI icon on the object row opens LinkedInspectionDetails through an intent, which is
        // then built as a real activity to reach its list.
        row("Rue du Lac 52").findViewById(R.id.fi_image).performClick();

        Intent linked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkedInspectionDetails.class.getName(), linked.getComponent().getClassName());
        LinkedInspectionDetails popup = Robolectric.buildActivity(LinkedInspectionDetails.class, linked).setup().get();
        ListView reports = popup.findViewById(R.id.linked_list);
        assertEquals(1, reports.getAdapter().getCount());
        assertEquals("FI-LINKS", ((FI_master) reports.getAdapter().getItem(0)).getUuid());

        // the signed inventory's menu: its final PDF, read-only
        LinkedInspectionDetailsAdapter rows = (LinkedInspectionDetailsAdapter) reports.getAdapter();
        menu(rows.getView(0, null, reports), rows.view_fianl);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDFReaderAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("PDFPath"));
        assertEquals("", viewer.getStringExtra("PDFSign"));
        // mailed to the inventory's tenants, a backup copy, its SHA code, the PDF attached
        StoredReports.tenant(popup, "FI-LINKS", 2, "Eva", "Meier", "eva@tenant.example");
        mailApp();
        menu(rows.getView(0, null, reports), rows.send_byreprt);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)).contains("eva@tenant.example"));
        assertEquals("backup@mail.example", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains(sha(pdf.getPath())));
        assertEquals(Uri.fromFile(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // sent to the cloud: the popup closes on the Pro tab's inventories to send
        menu(rows.getView(0, null, reports), rows.send_to);
        // After sending to the cloud, the test waits, then checks that the popup is finishing and
        // that tab 4 is showing its list of inventories to send.
        StartedApp.idle(3000);
        assertTrue(popup.isFinishing());
        assertEquals(4, app.tabs.getActionBar().getSelectedNavigationIndex());
        assertNotNull(app.tabs.findViewById(R.id.inventory_to_send_list_view));
    }

    @Test
    public void anotherUsersSignedLinkedInventoryOpensItsFinalPdf() throws Exception {
        PI_master pi = ownPI("OBJ-OTHER", "PI-OTHER", "Rue du Lac 60");
        // User 202 differs from ownPI's 101; the view menu still opens the same final PDF path.
        File pdf = signedLinkedFI(pi, "FI-OTHER", "202"); // a colleague's inventory
        row("Rue du Lac 60").findViewById(R.id.fi_image).performClick();
        LinkedInspectionDetails popup = Robolectric.buildActivity(LinkedInspectionDetails.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView reports = popup.findViewById(R.id.linked_list);
        LinkedInspectionDetailsAdapter rows = (LinkedInspectionDetailsAdapter) reports.getAdapter();

        menu(rows.getView(0, null, reports), rows.view_fianl);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDFReaderAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("PDFPath"));
    }

    /** A signed FI of the PI's object, made by the given user, linked to the PI; its final PDF is returned. */
    File signedLinkedFI(PI_master pi, String uuid, String proUserId) throws Exception {
        FI_master fi = new FI_master();
        fi.setUuid(uuid);
        fi.setObject_uuid(pi.getObject_uuid());
        fi.setInspection_type("th-0");
        fi.setSync_state("0");
        fi.setIs_deleted(false);
        fi.setIs_archived(false);
        fi.setSignature_status(true);
        File pdf = tmp.newFile(uuid + ".pdf");
        Files.copy(new File("stubs/server/files/ch-demo-01/pi_default_1.pdf").toPath(), pdf.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        fi.setFinal_pdf_path(pdf.getPath());
        fi.setPro_user_id(proUserId);
        fi.setIs_having_uuids(true);
        fi.setIs_it_only_for_tracking_purpose(false);
        fi.setIs_tracking_enabled(false);
        fi.setDate_of_creation(Global.getCurrentDate());
        fi.setDate_of_modification(Global.getCurrentDate());
        db.getFI_masterDao().insert(fi);
        // The link makes the PI the parent (type 1) and the FI the child (type 2); the linked
        // popup lists the FI through this link.
        Report_report_maps link = new Report_report_maps();
        link.setParent_report_uuid(pi.getUuid());
        link.setParent_report_type(1);
        link.setChild_report_uuid(uuid);
        link.setChild_report_type(2);
        db.getReport_report_mapsDao().insert(link);
        return pdf;
    }

    /** A mail app on the device. */
    void mailApp() {
        // A launcher activity is registered in the shadow package manager so the app finds an
        // installed mail app when it resolves one.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.Main");
        shadowOf(app.tabs.getPackageManager()).addActivityIfNotPresent(gmail);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.tabs.getPackageManager()).addIntentFilterForActivity(gmail, launcher);
    }

    /** The SHA-256 code of a file: hex pairs joined by colons, as the app shows its codes. */
    static String sha(String path) throws Exception {
        // Signum 1 makes the digest a positive number, and toString(16) writes it without leading
        // zeros; the regex then puts a colon after every pair that has more text after it, so
        // "abcdef" becomes "ab:cd:ef".
        return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(new File(path).toPath()))).toString(16).replaceAll("(..)(?=.)", "$1:");
    }

    @Test
    public void editingASignedReportAfterTwoConfirmationsRemovesItsSignatures() throws Exception {
        signedPI("OBJ-EDIT", "PI-EDIT", "Rue du Lac 54");
        menu(row("Rue du Lac 54"), ConstantLocalization.getInstance(app.tabs).edit_data);
        // Editing a signed report asks twice, and only after both positive answers does it remove
        // the signature status and the signed tenants.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(1500);

        // A new session reads the database as the app left it after the edit.
        DaoSession now = StoredReports.db(app.tabs);
        assertFalse(now.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq("PI-EDIT")).unique().getSignature_status());
        assertEquals(0, now.getSigned_report_tenantsDao().queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq("PI-EDIT")).count());
        assertNotNull(app.tabs.findViewById(R.id.basic_info_view));
    }

    @Test
    public void cancellingTheSecondConfirmationKeepsTheSignatures() throws Exception {
        signedPI("OBJ-KEEP", "PI-KEEP", "Rue du Lac 56");
        menu(row("Rue du Lac 56"), ConstantLocalization.getInstance(app.tabs).edit_data);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(300);
        // Refusing the second dialog leaves the PI signed and keeps its one signed tenant.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartedApp.idle(500);

        DaoSession now = StoredReports.db(app.tabs);
        assertTrue(now.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq("PI-KEEP")).unique().getSignature_status());
        assertEquals(1, now.getSigned_report_tenantsDao().queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq("PI-KEEP")).count());
    }

    @Test
    public void linkedInventoryFromTheRowMenuIsMappedToTheInspectionAndOpensItsEditor() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // the platform starts the manifest's providers
        signedPI("OBJ-LNK", "PI-LNK", "Rue du Lac 58");
        menu(row("Rue du Lac 58"), ConstantLocalization.getInstance(app.tabs).create_lnked);
        // In the type popup, the FI is chosen; the following popup asks about a second language.
        popup().getContentView().findViewById(R.id.lnr_furniture).performClick();
        StartedApp.idle(300);
        popup().getContentView().findViewById(R.id.buttonNo).performClick(); // no second language
        StartedApp.idle(1500);
        View form = app.tabs.findViewById(R.id.basic_info_view);
        ListView tenants = form.findViewById(R.id.basic_info_list);
        // Scrolling to position 2 lays that tenant row out; getChildAt needs its index relative to
        // the first visible row.
        tenants.setSelection(2);
        StartedApp.idle(200);
        View leaving = tenants.getChildAt(2 - tenants.getFirstVisiblePosition()); // the PI's tenant is listed; the leaving one is asked for
        type(leaving, R.id.edit_text_tenant_lastname, "Meier");
        type(leaving, R.id.edit_text_tenant_email, "eva@example.com");
        type(leaving, R.id.edit_text_tenant_address, "Seestrasse 5");
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);

        DaoSession now = StoredReports.db(app.tabs);
        // The database starts empty, so the FI created from the form is the only one, and the
        // first link row is its link to the PI.
        FI_master fi = now.getFI_masterDao().loadAll().get(0);
        assertEquals("OBJ-LNK", fi.getObject_uuid());
        Report_report_maps link = now.getReport_report_mapsDao().loadAll().get(0);
        assertEquals("PI-LNK", link.getParent_report_uuid());
        assertEquals(fi.getUuid(), link.getChild_report_uuid());
        assertEquals(2, (int) link.getChild_report_type());
        // A visible drawer shows that the FI editor opened after the start button was pressed.
        assertTrue(app.tabs.findViewById(R.id.drwerLayout).isShown());
    }

    /** Focuses a field, types, and leaves it, as a user does. */
    static void type(View in, int field, String text) {
        // The field is focused before the text is set and cleared after, so any handling the field
        // does when it loses focus runs with the new text.
        in.findViewById(field).requestFocus();
        ((EditText) in.findViewById(field)).setText(text);
        in.findViewById(field).clearFocus();
    }
}
