/*
 * Drives the outgoing-convention editor through the started app under Robolectric and checks what
 * it produces. Each test either builds a convention through the new-document popup and its
 * basic-information form, or stores one with StoredReports and opens its editor. viewAndSign then
 * taps the save button and returns the title of any warning dialog. startedReader polls for the
 * activity the editor starts. A successful sign is judged by loading the PDF named in that
 * intent's PDFPath extra with PDFBox and searching its text. A refusal is judged by the warning
 * title and by the absence of any started activity.
 */
package com.app.android.homepad.pro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.squareup.picasso.PicassoProvider;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The outgoing convention from its blank form: charges entered in its editor, the checks before the PDF, and the PDF it opens for signing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OCControllFragmentTest {
    /**
     * Gives each test a new directory for the started app's files; JUnit deletes it after the
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StartedApp app;

    @Before public void up() throws Exception {
        // The Google geocode and static-map services can't be had here: point them at nothing.
        Constants.MAPS_URL = "http://127.0.0.1:1/";
        // Sets up Picasso's provider before the app starts, so image loading in the app finds it
        // in place.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every test begins from a freshly started app rooted in its own temporary folder, with
        // the reports tab open.
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
    }

    /**
     * Stops the server that StartedApp.start brought up with the app.
     */
    @After public void down() { app.server.stop(); }

    /** Taps "view and sign"; returns the warning shown, or null. */
    static String viewAndSign(View oc) throws InterruptedException {
        // Clears earlier dialogs, such as those left by entering charges, so the latest dialog
        // afterwards can only be one raised by this tap.
        ShadowAlertDialog.reset();
        oc.findViewById(R.id.btn_oc_save).performClick();
        // Waits 3000 ms for the checks and the PDF work that the save button starts.
        StartedApp.idle(3000);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // A null result means no dialog appeared after the reset; otherwise the title CharSequence
        // is turned into a String for comparison.
        return warning == null ? null : String.valueOf(shadowOf(warning).getTitle());
    }

    @Test
    public void chargeEnteredInBlankConventionBecomesItsPdf() throws Exception {
        app.tabs.findViewById(R.id.ins_create_new_document_button).performClick();
        StartedApp.idle(300);
        // Picks the outgoing entry in the popup that the create-document button opened.
        StartedApp.popup().getContentView().findViewById(R.id.lnr_outgoing).performClick();
        StartedApp.idle(1500);
        View form = app.tabs.findViewById(R.id.basic_info_view);
        StartedApp.type(form.findViewById(R.id.edit_text_zip), "8001");
        StartedApp.type(form.findViewById(R.id.edit_text_city), "Zurich");
        StartedApp.type(form.findViewById(R.id.edit_text_address), "Bahnhofstrasse 1");
        for (int i = 1; i <= 2; i++) {
            View tenant = FurnitureControllerFragmentTest.row(form.findViewById(R.id.basic_info_list), i);
            StartedApp.type(tenant.findViewById(R.id.edit_text_tenant_lastname), "Muster" + i);
            StartedApp.type(tenant.findViewById(R.id.edit_text_tenant_email), "hans" + i + "@example.com");
            StartedApp.type(tenant.findViewById(R.id.edit_text_tenant_address), "Seestrasse 5");
        }
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);

        // getRootView reaches the whole window, so later lookups also find editor controls that
        // sit outside the charge list.
        View oc = app.tabs.findViewById(R.id.list_oc_charges).getRootView();
        oc.findViewById(R.id.txt_add_charge).performClick();
        StartedApp.idle(300);
        enter(charge(oc).findViewById(R.id.txt_charge_title), "Paint the kitchen");
        enter(charge(oc).findViewById(R.id.txt_charge_amount), "450");
        View paragraphB = charge(oc).findViewById(R.id.radio_two);
        // Only ACTION_DOWN is sent; the test then expects paragraph B's text, with its date image,
        // in txxt_B.
        paragraphB.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        StartedApp.idle(300);
        TextView b = oc.findViewById(R.id.txxt_B); // its date image opens the picker
        Layout layout = b.getLayout();
        // Finds the character offset where the first ClickabLeImageSpan starts, because the tap
        // must land on that image.
        int at = ((Spanned) b.getText()).getSpanStart(((Spanned) b.getText()).getSpans(0, b.length(), OCControllFragment.ClickabLeImageSpan.class)[0]);
        // x is the left padding plus the span's horizontal position, moved 2 px right, and y is
        // the baseline of the span's line, moved 2 px up, so the point falls inside the image
        // rather than on its edge.
        float x = b.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 2, y = b.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(at)) - 2;
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN followed by an UP 50 ms later at the same point forms a tap that the span's touch
        // handling can act on.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        StartedApp.idle(500);
        // Confirms the date picker, which gives paragraph B the due date that would otherwise be
        // refused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(300);

        // The warning is ignored here; success shows only as the reader activity being started.
        viewAndSign(oc);
        Intent reader = startedReader();
        assertEquals(PDFReaderAct.class.getName(), reader.getComponent().getClassName());
        // try-with-resources closes the PDF even when an assertion inside fails.
        try (PDDocument pdf = PDDocument.load(new File(reader.getStringExtra("PDFPath")))) {
            String text = new PDFTextStripper().getText(pdf);
            for (String entered : new String[]{"Paint the kitchen", "450", "Bahnhofstrasse 1"})
                assertTrue(text, text.contains(entered));
        }
    }

    @Test
    public void wrappedChargeTitleAndSpacedAmountReachThePdfWhole() throws Exception {
        // The title is long enough to wrap over several lines in the PDF.
        String title = "Repaint the walls and the ceiling of the kitchen, the hall and both bedrooms after the smoke damage left by the tenant, then clean all windows, doors and floors before the handover";
        StoredReports.storeOC(app.tabs, "OBJ-OC4", "OC-4", "Rue du Lac 36", title, 1, "1 250");
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);

        viewAndSign(oc.getView());
        Intent reader = startedReader();
        try (PDDocument pdf = PDDocument.load(new File(reader.getStringExtra("PDFPath")))) {
            // Collapses every run of whitespace to one space, so line breaks inside the wrapped
            // title match the single spaces of the stored string.
            String text = new PDFTextStripper().getText(pdf).replaceAll("\\s+", " ");
            assertTrue(text, text.contains(title));
            // Takes the first space-separated word after the title; if the amount were printed
            // split as "1 250", this would be just "1" and the next check would fail.
            String amount = text.substring(text.indexOf(title) + title.length()).trim().split(" ")[0]; // the charge's row
            assertTrue(text, amount.startsWith("1") && amount.length() > 4);
            // The first and last index differ only when the amount appears at least twice.
            assertTrue(text, text.indexOf(amount) != text.lastIndexOf(amount)); // the estimated total too
        }
    }

    @Test
    public void conventionWhosePdfCannotBeLaidOutIsNotOpenedForSigning() throws Exception {
        OC_master stored = StoredReports.storeOC(app.tabs, "OBJ-OC5", "OC-5", "Rue du Lac 38", "Paint the kitchen", 1, "450");
        stored.setDate_of_inspection(null); // no inspection date: its object, tenant and charges section can't be laid out
        // Writes the null date back, so the editor loads the convention without it.
        StoredReports.db(app.tabs).getOC_masterDao().update(stored);
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);

        viewAndSign(oc.getView());
        Intent reader = startedReader();
        // Null after about 10 s of polling means the editor never opened the reader.
        assertNull(reader);
    }

    /** The activity the editor starts within 10 s of signing, or null. */
    private Intent startedReader() throws InterruptedException {
        Intent reader = null;
        // Makes up to 100 rounds of 100 ms idle, about 10 s in all, and stops at the first started
        // activity; getNextStartedActivity consumes the intent it returns.
        for (int i = 0; i < 100 && reader == null; i++) {
            StartedApp.idle(100);
            reader = shadowOf(app.tabs).getNextStartedActivity();
        }
        return reader;
    }

    /** The editor's first charge row. */
    static View charge(View oc) throws InterruptedException {
        return FurnitureControllerFragmentTest.row(oc.findViewById(R.id.list_oc_charges), 0);
    }

    /** Taps a charge field and answers its dialog with {@code text}. */
    static void enter(View field, String text) throws InterruptedException {
        // The click opens the value dialog, so the latest dialog is that field's input dialog.
        field.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input_vlaue)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.idle(300);
    }

    @Test
    public void untitledChargeIsRefused() throws Exception {
        StoredReports.storeOC(app.tabs, "OBJ-OC2", "OC-2", "Rue du Lac 32", "Paint the kitchen", 1, "450");
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);
        // Adds a second charge and leaves its title empty; the stored first charge already has a
        // title.
        oc.getView().findViewById(R.id.txt_add_charge).performClick();
        StartedApp.idle(300);

        // The alert names charge 2, the untitled one, by replacing %@ with its number.
        assertEquals(ConstantLocalization.getInstance(app.tabs).charges_title_alert.replace("%@", "2"), viewAndSign(oc.getView()));
        assertNull(shadowOf(app.tabs).getNextStartedActivity());
    }

    @Test
    public void paragraphBWithoutItsDueDateIsRefused() throws Exception {
        StoredReports.storeOC(app.tabs, "OBJ-OC3", "OC-3", "Rue du Lac 34", "Replace the carpet", 2, "900");
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);

        // The alert names paragraph B by replacing %@ with "B".
        assertEquals(ConstantLocalization.getInstance(app.tabs).charge_due_date_alert.replace("%@", "B"), viewAndSign(oc.getView()));
        assertNull(shadowOf(app.tabs).getNextStartedActivity());
    }
}
