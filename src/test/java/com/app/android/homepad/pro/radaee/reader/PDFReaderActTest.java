/*
 * Drives the PDF reader activity under Robolectric through one stored report at a time. `open`
 * starts the reader with the same extras the editor's summary uses and presses sign. `sign` or
 * `refuse` then handle each box listed in `Global.signOPT`, and `conclude` answers the conclude
 * dialog. Other tests can chain the static helpers in that order. Each test starts a fresh app in
 * a temporary folder with its server and switches to the Reports tab. It then checks what
 * concluding leaves behind: the rows in the DAO tables, the written PDF read back with PDFBox, the
 * credit balance, and the intents, dialogs and popups the reader raises.
 */
package com.app.android.homepad.pro.radaee.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.fragments.OCControllFragment;
import com.app.android.homepad.pro.fragments.ProTabFragment;
import com.app.android.homepad.pro.fragments.UserAccountFragment;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.helper.SignatureOption;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.radaee.util.PDFVPage;
import com.app.android.homepad.pro.radaee.util.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** Signing, refusing, vouching and concluding a report in the PDF reader, and the credits concluding spends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PDFReaderActTest {
    /**
     * A fresh folder per test holds the started app's data, so no stored report or credit carries
     * over from one test to the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StartedApp app;
    /**
     * Built once per test over the tabs activity, with null for its other two arguments;
     * `giveCredits` adds to it and the assertions read `getCreditList` after concluding.
     */
    CreditManagmentModel credits;

    /**
     * The order matters: the app must be running before the Reports tab is opened, and the credit
     * model needs `app.tabs`, so it is created last.
     */
    @Before public void up() throws Exception {
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
        credits = new CreditManagmentModel(app.tabs, null, null);
    }

    /**
     * Stops the server that `StartedApp.start` brought up, so each test gets its own.
     */
    @After public void down() { app.server.stop(); }

    /** Credits as the server's credit list hands them to the app. */
    void giveCredits(String value) throws Exception {
        // Wraps the value in a one-entry `credit_details` list whose `cuid` is built from it. For
        // example, "0.5" gives `cuid` "C-0.5" and `credit_value` "0.5", so the balance grows by
        // exactly that value.
        credits.addCreditsToAccount(new JSONObject("{\"response\":{\"credit_details\":[{\"cuid\":\"C-" + value + "\",\"credit_value\":\""
                + value + "\",\"date_of_creation\":\"2024-01-01\"}]}}"));
    }

    /** The report's PDF in the reader, as the editor's summary opens it; the reader turns the tablet to portrait. */
    public static PDFReaderAct open(File pdf) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFReaderAct.class);
        intent.putExtra("PDFPath", pdf.getAbsolutePath());
        // The extras are an empty password, "sign" mode, not opened from the advance screen, and
        // `is_here` set.
        intent.putExtra("PDFPswd", "");
        intent.putExtra("PDFSign", "sign");
        intent.putExtra("IsFromAdavnce", false);
        intent.putExtra("is_here", true);
        // The qualifiers are switched to an 800x1280 portrait screen before the activity is built,
        // so the reader is created in the orientation it uses, not in the class's xlarge
        // landscape.
        RuntimeEnvironment.setQualifiers("+w800dp-h1280dp-port");
        // `setup()` runs the activity through create, start and resume, so its views and action
        // bar exist when the helpers below look them up.
        PDFReaderAct reader = Robolectric.buildActivity(PDFReaderAct.class, intent).setup().get();
        StartedApp.idle(300);
        // The sign button is pressed only after the first idle has let the page lay out; the box
        // taps in `sign` and `refuse` come after this.
        bar(reader, R.id.sign).performClick();
        StartedApp.idle(300);
        return reader;
    }

    /**
     * The reader's buttons sit in the action bar's custom view, so they are looked up there rather
     * than in the content view.
     */
    static View bar(PDFReaderAct reader, int id) {
        return reader.getActionBar().getCustomView().findViewById(id);
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event whose down time and event time are the same instant, at view
        // coordinates, with no meta keys.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Taps a signature box where the page shows it. */
    static void tapCanvas(PDFReaderAct reader, int canvas) throws Exception {
        PDFReader view = reader.findViewById(R.id.view);
        // `m_view` is private in `PDFReader`, so it is read by reflection to reach the page
        // geometry.
        Field f = PDFReader.class.getDeclaredField("m_view");
        f.setAccessible(true);
        PDFView v = (PDFView) f.get(view);
        // `Global.signOPT` is the static list of signature boxes that the opened reader filled;
        // `canvas` indexes it.
        SignatureOption opt = Global.signOPT.get(canvas);
        PDFVPage page = v.vGetPage(opt.getSignPageNo());
        float[] r = opt.getAnnotationLocation();
        // The tap goes to the centre of the box's annotation rectangle. For r = {100, 200, 300,
        // 260}, the page point is (200, 230). `ToDIBX`/`ToDIBY` scale that point to page pixels,
        // and `GetVX`/`GetVY` add the page's offset at the current scroll position.
        float x = page.GetVX(v.vGetX()) + page.ToDIBX((r[0] + r[2]) / 2), y = page.GetVY(v.vGetY()) + page.ToDIBY((r[1] + r[3]) / 2);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // The 400 ms wait lets the signing area open before the caller draws in it.
        StartedApp.idle(400);
    }

    /** Signs box {@code canvas} with a stroke in the signing area, vouching for the roommates if asked, and accepts. */
    public static void sign(PDFReaderAct reader, int canvas, boolean roommate) throws Exception {
        tapCanvas(reader, canvas);
        // The roommate box is ticked before the stroke, so the vouch is part of what `buton`
        // accepts.
        if (roommate) ((CheckBox) reader.findViewById(R.id.cb_roomate)).setChecked(true);
        View view = reader.findViewById(R.id.view);
        // The stroke is drawn in view coordinates, not page coordinates. It starts at (300, 500),
        // makes ten moves 20 px to the right with y alternating between 530 (odd i) and 500 (even
        // i), and lifts at (500, 530).
        touch(view, MotionEvent.ACTION_DOWN, 300, 500);
        for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, 300 + 20 * i, 500 + (i % 2) * 30);
        touch(view, MotionEvent.ACTION_UP, 500, 530);
        // `buton` accepts the drawn signature for the tapped box.
        reader.findViewById(R.id.buton).performClick();
        StartedApp.idle(300);
    }

    /** Refuses box {@code canvas} through the sign options menu and accepts. */
    static void refuse(PDFReaderAct reader, int canvas) throws Exception {
        tapCanvas(reader, canvas);
        // Opens the sign options popup, then clicks its entry whose text is the localized refuse
        // option from `PDFConstants`.
        bar(reader, R.id.sign_opt).performClick();
        StartedApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                PDFConstants.getInstance(reader).getRefuse_opt());
        StartedApp.idle(200);
        // The refusal is confirmed in its dialog first; `buton` then accepts the box just as for a
        // drawn signature.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(200);
        reader.findViewById(R.id.buton).performClick();
        StartedApp.idle(300);
    }

    /** Taps conclude and answers its dialog with {@code button}. */
    /** Signs every box, concludes and sends no mail: the tabs it goes back to. */
    public static TabActivity signAndConclude(PDFReaderAct reader) throws Exception {
        // The loop reads the size on every pass and signs each box in list order, with no roommate
        // vouch, so it works for reports with two boxes or more.
        for (int box = 0; box < Global.signOPT.size(); box++) sign(reader, box, false);
        conclude(reader, DialogInterface.BUTTON_POSITIVE);
        // `answer` finds the dialog button with the given text; asserting its result fails the
        // test if no such button is shown.
        assertTrue(StartedApp.answer(PDFConstants.getInstance(reader).getNo())); // no mail: back to the tabs
        // Casts the activity the reader started next to the tabs. The long idle lets the tabs load
        // before the caller looks for the charge offer popup.
        TabActivity tabs = (TabActivity) StartedApp.follow(reader);
        StartedApp.idle(3000);
        return tabs;
    }

    /** Creates the convention that the charge offer proposes, without its blank tenant, and starts it. */
    public static void createOfferedConvention(TabActivity tabs, View offer) throws Exception {
        offer.findViewById(R.id.create_oc).performClick();
        StartedApp.idle(1500);
        View form = tabs.findViewById(R.id.basic_info_view);
        android.widget.ListView tenants = form.findViewById(R.id.basic_info_list); // the leaving tenant, and a blank one
        // Deletes the row at child index 2. `getChildAt` counts only laid-out rows, so this
        // depends on the idle above having drawn the list.
        tenants.getChildAt(2).findViewById(R.id.delete_button).performClick();
        for (int i = 0; i < 2; i++) { // removing a tenant is confirmed twice
            StartedApp.idle(300);
            StartedApp.confirm();
        }
        StartedApp.idle(300);
        // Starting the inspection saves the convention; the 3 s wait covers that save and the
        // editor opening.
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
    }

    /**
     * Fails before clicking if the conclude button is not visible. `button` picks the dialog's
     * answer: the tests use positive to conclude or to accept the purchase offer, and negative to
     * cancel that offer.
     */
    public static void conclude(PDFReaderAct reader, int button) throws InterruptedException {
        View conclude = bar(reader, R.id.conclude_inspection);
        assertEquals(View.VISIBLE, conclude.getVisibility());
        conclude.performClick();
        StartedApp.idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The 2 s wait covers writing the final PDF, updating the report row and spending the
        // credit before the caller reads them.
        StartedApp.idle(2000);
    }

    PI_master pi(String uuid) {
        // `unique()` returns null when no row has the uuid, so callers fail on the null
        // dereference if concluding removed or never stored the report.
        return StoredReports.db(app.tabs).getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq(uuid)).unique();
    }

    @Test
    public void signedAndConcludedReportIsSavedEncryptedForOneCredit() throws Exception {
        // Stores a report with two signature boxes. The test signs both with two credits in the
        // account and expects one credit to be spent.
        StoredReports.storePI(app.tabs, "OBJ-SIGN", "PI-SIGN", "Rue du Lac 12", "Kitchen");
        File temp = StoredReports.piPdf(app.tabs);
        giveCredits("2");
        int pages;
        // The page count is read before opening, because concluding deletes this temporary PDF, as
        // the assertion below shows.
        try (PDDocument report = PDDocument.load(temp)) { pages = report.getNumberOfPages(); }
        PDFReaderAct reader = open(temp);
        sign(reader, 0, false);
        sign(reader, 1, false);
        conclude(reader, DialogInterface.BUTTON_POSITIVE);

        PI_master pi = pi("PI-SIGN");
        assertTrue(pi.getSignature_status());
        // The temporary PDF is gone after concluding; only the path stored in `final_pdf_path`
        // remains.
        assertFalse(temp.exists());
        try (PDDocument signed = PDDocument.load(new File(pi.getFinal_pdf_path()))) {
            assertTrue(signed.isEncrypted());
            assertFalse(signed.getCurrentAccessPermission().canModify());
            String text = new PDFTextStripper().getText(signed);
            assertTrue(text.contains("Rue du Lac 12"));
            // the company's default PDF, fetched with its details as the Reports tab opened, is appended
            assertEquals(pages + 1, signed.getNumberOfPages());
            assertTrue(text.contains("Demo Properties SA - general conditions (property inspection)"));
        }
        // At least 64 characters is the length of a SHA-256 digest written as hex (32 bytes, 2
        // digits each), so a shorter code fails.
        assertTrue(pi.getPdf_unique_code().length() >= 64);
        // Two credits were given and one was spent, so exactly 1.0 is left.
        assertEquals(1f, credits.getCreditList(), 0f);
        // Only one row is expected, for the report's single tenant.
        assertEquals(1, StoredReports.db(app.tabs).getSigned_report_tenantsDao().queryBuilder()
                .where(signed_report_tenantsDao.Properties.Report_uuid.eq("PI-SIGN")).count());
    }

    @Test
    public void pdfChecksumKeepsTheLeadingZeroDigits() throws Exception {
        PI_master pi = StoredReports.storePI(app.tabs, "OBJ-SHA", "PI-SHA", "Rue du Lac 12", "Kitchen");
        // Writes a two-byte file and points the report's final PDF path at it, so the checksum has
        // a known input.
        File pdf = tmp.newFile("signed.pdf");
        java.nio.file.Files.write(pdf.toPath(), "39".getBytes("UTF-8"));
        pi.setFinal_pdf_path(pdf.getAbsolutePath());
        StoredReports.db(app.tabs).getPI_masterDao().update(pi);
        // SHA-256 of "39" is 0b9189...e3f9: its first byte is below 0x10
        String colons = "0b:91:89:43:df:09:62:bc:7a:18:24:c0:55:5a:38:93:47:b4:fe:bd:c7:cf:9d:12:54:40:6d:80:ce:44:e3:f9";
        // `generateshh` hashes the path it is given. `geraHash` and `check1` take no path and rely
        // on the constructor's report uuid and the path stored for it just above. All three must
        // give the same digest, and `check1` gives it without colons.
        SHACheckSumForSignedPDF sha = new SHACheckSumForSignedPDF(app.tabs, "PI-SHA");
        assertEquals(colons, sha.generateshh(pdf.getAbsolutePath()));
        assertEquals(colons, sha.geraHash());
        assertEquals(colons.replace(":", ""), sha.check1());
    }

    @Test
    public void concludingWithoutCreditsOffersPurchaseAndLeavesReportUnsigned() throws Exception {
        // No credits are given, so concluding must lead to the purchase offer instead of signing.
        StoredReports.storePI(app.tabs, "OBJ-POOR", "PI-POOR", "Rue du Lac 14", "Kitchen");
        PDFReaderAct reader = open(StoredReports.piPdf(app.tabs));
        sign(reader, 0, false);
        sign(reader, 1, false);
        // `isPurNow` is static and outlives a test; clearing it first means the assertion below
        // shows that concluding set it.
        Global.isPurNow = false;
        conclude(reader, DialogInterface.BUTTON_POSITIVE); // "purchase credits"

        assertTrue(reader.isFinishing());
        // Result code 1 is what the tabs receive below as the reader's result.
        assertEquals(1, shadowOf(reader).getResultCode());
        assertTrue(Global.isPurNow);
        assertFalse(pi("PI-POOR").getSignature_status());
        assertNull(pi("PI-POOR").getFinal_pdf_path());
        // the editor's summary opened the reader for request 300: the tabs take its result to the user account
        shadowOf(app.tabs).callOnActivityResult(300, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        Fragment account = null;
        // Polls for up to 200 × 250 ms = 50 s. Each pass rescans every fragment and keeps the
        // holder content of the last `ProTabFragment` found, until that content is the user
        // account screen.
        for (int i = 0; i < 200 && !(account instanceof UserAccountFragment); i++) {
            StartedApp.idle(250);
            for (Fragment f : app.tabs.getSupportFragmentManager().getFragments())
                if (f instanceof ProTabFragment) account = f.getChildFragmentManager().findFragmentById(R.id.holder);
        }
        // Index 4 of the action bar navigation is the tab that holds the user account.
        assertEquals(4, app.tabs.getActionBar().getSelectedNavigationIndex());
        assertTrue(String.valueOf(account), account instanceof UserAccountFragment);
        // The pattern allows one or more spaces before "0.0", because the balance is still zero
        // after nothing was bought.
        assertTrue(((TextView) account.getView().findViewById(R.id.credit_information)).getText().toString().matches("You currently have +0\\.0 credit\\(s\\)"));
        // Opening the account screen clears the purchase flag again, so a later conclude starts
        // from false.
        assertFalse(Global.isPurNow);
    }

    @Test
    public void linkedInspectionOnSameObjectWithinDaysCostsHalfACredit() throws Exception {
        PI_master parent = StoredReports.storePI(app.tabs, "OBJ-LINK", "PI-IN", "Rue du Lac 16", "Kitchen");
        PI_master child = StoredReports.storePI(app.tabs, "OBJ-LINK", "PI-OUT", "Rue du Lac 16", "Kitchen");
        // The child becomes the linked inspection of the parent on the same object, stored on the
        // same day.
        child.setParent_PI_id(parent.getId().intValue());
        StoredReports.db(app.tabs).getPI_masterDao().update(child);
        // Only half a credit is given, so concluding succeeds only at the half price. The next
        // test shows that a full-price conclude is refused with the same balance.
        giveCredits("0.5");
        PDFReaderAct reader = open(StoredReports.piPdf(app.tabs));
        sign(reader, 0, false);
        sign(reader, 1, false);
        conclude(reader, DialogInterface.BUTTON_POSITIVE);

        assertTrue(pi("PI-OUT").getSignature_status());
        assertEquals(0f, credits.getCreditList(), 0f);
    }

    @Test
    public void linkedInspectionOlderThanTheConfiguredDaysCostsAFullCredit() throws Exception {
        PI_master parent = StoredReports.storePI(app.tabs, "OBJ-OLD", "PI-OLD-IN", "Rue du Lac 18", "Kitchen");
        // The parent's inspection date is pushed far into the past, so the link no longer lowers
        // the price.
        parent.setDate_of_inspection("2020-01-01 10:00:00");
        StoredReports.db(app.tabs).getPI_masterDao().update(parent);
        PI_master child = StoredReports.storePI(app.tabs, "OBJ-OLD", "PI-OLD-OUT", "Rue du Lac 18", "Kitchen");
        child.setParent_PI_id(parent.getId().intValue());
        StoredReports.db(app.tabs).getPI_masterDao().update(child);
        giveCredits("0.5");
        PDFReaderAct reader = open(StoredReports.piPdf(app.tabs));
        sign(reader, 0, false);
        sign(reader, 1, false);
        conclude(reader, DialogInterface.BUTTON_NEGATIVE); // "cancel" the purchase offer

        // Cancelling the purchase offer keeps the reader open and the report unsigned. The half
        // credit stays unspent, which shows a full credit was required.
        assertFalse(reader.isFinishing());
        assertFalse(pi("PI-OLD-OUT").getSignature_status());
        assertEquals(0.5f, credits.getCreditList(), 0f);
    }

    @Test
    public void concludedConventionCostsHalfACredit() throws Exception {
        StoredReports.storeOC(app.tabs, "OBJ-OCC", "OC-CONC", "Rue du Lac 22", "Paint the kitchen", 1, "450");
        // Saving the convention editor is what opens the reader, so the test waits for the started
        // intent instead of building one.
        OCControllFragment editor = StoredReports.openEditor(app, OCControllFragment::newInstance);
        editor.getView().findViewById(R.id.btn_oc_save).performClick();
        Intent shown = null;
        // Polls for up to 500 × 100 ms = 50 s for the activity the save starts, then reads the PDF
        // path from its extras.
        for (int i = 0; i < 500 && shown == null; i++) {
            StartedApp.idle(100);
            shown = shadowOf(app.tabs).getNextStartedActivity();
        }
        giveCredits("1");
        PDFReaderAct reader = open(new File(shown.getStringExtra("PDFPath")));
        // The number of boxes comes from the convention, so the loop signs whatever `signOPT`
        // holds.
        for (int box = 0; box < Global.signOPT.size(); box++) sign(reader, box, false);
        conclude(reader, DialogInterface.BUTTON_POSITIVE);

        assertTrue(StoredReports.db(app.tabs).getOC_masterDao().queryBuilder().where(OC_masterDao.Properties.Uuid.eq("OC-CONC")).unique().getSignature_status());
        // One credit was given and the convention took half of it.
        assertEquals(0.5f, credits.getCreditList(), 0f);
    }

    @Test
    public void refusalIsWrittenIntoTheConcludedReportAndRoommateVouchIsKept() throws Exception {
        StoredReports.storePI(app.tabs, "OBJ-TWO", "PI-TWO", "Rue du Lac 20", "Kitchen");
        // Adding a second tenant gives the report a third signature box, which the next assertion
        // checks.
        StoredReports.tenant(app.tabs, "PI-TWO", 1, "Ben", "Roommate", "ben@tenant.example");
        giveCredits("1");
        PDFReaderAct reader = open(StoredReports.piPdf(app.tabs));
        assertEquals(3, Global.signOPT.size());
        // Box 0 is signed with the roommate vouch, box 1 is refused, and box 2 is signed plainly.
        sign(reader, 0, true);
        refuse(reader, 1);
        sign(reader, 2, false);
        conclude(reader, DialogInterface.BUTTON_POSITIVE);

        assertTrue(Global.signOPT.get(0).isRoomateSelected());
        assertTrue(Global.signOPT.get(1).isSignatureRefused());
        assertEquals(3, StoredReports.db(app.tabs).getSigned_report_tenantsDao().queryBuilder()
                .where(signed_report_tenantsDao.Properties.Report_uuid.eq("PI-TWO")).count() + 1);
        PDFConstants texts = PDFConstants.getInstance(reader);
        try (PDDocument signed = PDDocument.load(new File(pi("PI-TWO").getFinal_pdf_path()))) {
            String text = new PDFTextStripper().getText(signed);
            // The localized refusal text and roommate vouch text from `PDFConstants` must both
            // appear in the text extracted from the concluded PDF.
            assertTrue(text, text.contains(texts.getRefuse()));
            assertTrue(text, text.contains(texts.getIvouvhRoomate()));
        }
    }

    @Test
    public void concludedReportIsMailedToItsTenantsAndManagerWithItsCode() throws Exception {
        StoredReports.storePI(app.tabs, "OBJ-SEND", "PI-SEND", "Rue du Lac 24", "Kitchen");
        giveCredits("1");
        PDFReaderAct reader = open(StoredReports.piPdf(app.tabs));
        sign(reader, 0, false);
        sign(reader, 1, false);
        conclude(reader, DialogInterface.BUTTON_POSITIVE);
        while (shadowOf(reader).getNextStartedActivityForResult() != null) ; // the screens started before
        assertTrue(StartedApp.answer(PDFConstants.getInstance(reader).getYes())); // send it by mail
        StartedApp.idle(300);

        // The mail goes through a chooser started for request 100; the `ACTION_SEND` intent sits
        // in its `EXTRA_INTENT` extra.
        ShadowActivity.IntentForResult chooser = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // the tenant, then the manager of the company configuration
        assertEquals(Arrays.asList("anna@tenant.example", "anna.keller@demo.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        PI_master pi = pi("PI-SEND");
        // The attachment is the final PDF as a file URI.
        assertEquals(Uri.fromFile(new File(pi.getFinal_pdf_path())), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body carries the report's unique code and the company address; the subject carries
        // the report's address.
        assertTrue(text, text.contains(pi.getPdf_unique_code()) && text.contains("Rue de l'Exemple 1"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Rue du Lac 24"));
        // Returning `RESULT_OK` for the chooser sends the reader back to the tabs and finishes it.
        shadowOf(reader).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(TabActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void concludedInspectionWithATenantChargeOffersAConventionBuiltFromIt() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // the platform starts the manifest's providers
        PI_master stored = StoredReports.storePI(app.tabs, "OBJ-CHG", "PI-CHG", "Rue du Lac 26", "Kitchen");
        DaoSession db = StoredReports.db(app.tabs);
        StoredReports.tenant(app.tabs, "PI-CHG", 1, "Ben", "Meier", "ben@tenant.example");
        // Reads back the tenant row the `tenant` helper stored, under the uuid it built from the
        // report uuid and the surname. The row is then made type 0 with an address, which the
        // convention form lists as the leaving tenant.
        TenantsTable leaving = db.getTenantsTableDao().queryBuilder().where(TenantsTableDao.Properties.Uuid.eq("PI-CHG-Meier")).unique();
        leaving.setType(0);
        leaving.setAddress("Seestrasse 5");
        db.getTenantsTableDao().update(leaving);
        // A key with one defect charged to the tenant is what makes concluding offer a convention.
        PI_keys key = new PI_keys();
        key.setHandover_id(stored.getId().intValue());
        key.setType_ref_code("Door key");
        key.setNumber_of_defects(1);
        db.getPI_keysDao().insert(key);
        PI_key_defects bent = new PI_key_defects();
        bent.setKey_id(key.getId().intValue());
        bent.setTitle("Key bent");
        bent.setCharge(0);
        bent.setCharge_type("tcl-0");
        db.getPI_key_defectsDao().insert(bent);
        giveCredits("2"); // one left: no low-credit popup over the offer
        PDFReaderAct reader = open(StoredReports.piPdf(app.tabs));
        TabActivity tabs = signAndConclude(reader);

        // The offer is the latest popup window, and it lists one charge for the one key defect.
        View offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, ((android.widget.ListView) offer.findViewById(R.id.charges_list)).getAdapter().getCount());
        createOfferedConvention(tabs, offer);
        OC_master oc = db.getOC_masterDao().loadAll().get(0);
        OC_charges charge = db.getOC_chargesDao().queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(oc.getId())).unique();
        // The charge title ends with the key type and the defect title joined by "/".
        assertTrue(charge.getCharge_title(), charge.getCharge_title().endsWith("Door key/Key bent"));
        // The map links the concluded inspection as parent to the new convention as child.
        Report_report_maps link = db.getReport_report_mapsDao().loadAll().get(0);
        assertEquals("PI-CHG", link.getParent_report_uuid());
        assertEquals(oc.getUuid(), link.getChild_report_uuid());
        // The convention editor's save button is showing, so the started convention opened in the
        // editor.
        assertTrue(tabs.findViewById(R.id.btn_oc_save).isShown());
    }

    @Test
    public void tappingANoteOnAPageWithoutSignatureBoxesKeepsIt() throws Exception {
        StoredReports.storePI(app.tabs, "OBJ-NOTE", "PI-NOTE", "Rue du Lac 28", "Kitchen");
        File pdf = StoredReports.piPdf(app.tabs);
        // Loaded from a byte copy, so saving back over the same file does not overwrite a source
        // the document is still reading.
        try (PDDocument doc = PDDocument.load(Files.readAllBytes(pdf.toPath()))) {
            PDAnnotationText note = new PDAnnotationText();
            // `PDRectangle` takes x, y, width and height, so the note spans x 100–150 and y
            // 400–450 and is centred at (125, 425).
            note.setRectangle(new PDRectangle(100, 400, 50, 50));
            doc.getPage(0).getAnnotations().add(note);
            doc.save(pdf);
        }
        PDFReaderAct reader = open(pdf);
        // Page 0 holds no signature box, which is the case this test covers.
        assertFalse(Global.signatureListPage.contains(0));
        PDFReader view = reader.findViewById(R.id.view);
        Field f = PDFReader.class.getDeclaredField("m_view");
        f.setAccessible(true);
        PDFView v = (PDFView) f.get(view);
        // Goes to page 0 before reading its position, because `open` may leave the reader scrolled
        // elsewhere.
        v.vGotoPage(0);
        PDFVPage page = v.vGetPage(0);
        // Converts the note's centre (125, 425) to view coordinates the same way `tapCanvas` does.
        float x = page.GetVX(v.vGetX()) + page.ToDIBX(125), y = page.GetVY(v.vGetY()) + page.ToDIBY(425);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        StartedApp.idle(400);

        // `m_doc` is private as well; the document is read through it to check the page's
        // annotations after the tap.
        f = PDFReader.class.getDeclaredField("m_doc");
        f.setAccessible(true);
        com.radaee.pdf.Page first = ((com.radaee.pdf.Document) f.get(view)).GetPage(0);
        com.radaee.pdf.Page.Annotation note = first.GetAnnotFromPoint(125, 425);
        // An annotation of type 1 must still sit at the tapped point, so the tap did not remove
        // the note.
        assertTrue("the tapped note is kept", note != null && note.GetType() == 1);
    }
}
