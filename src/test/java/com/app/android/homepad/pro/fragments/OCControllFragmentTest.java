package com.app.android.homepad.pro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The outgoing convention's editor: its charges, the checks before the PDF, and the PDF it opens for signing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OCControllFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StartedApp app;

    @Before public void up() throws Exception {
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
    }

    @After public void down() { app.server.stop(); }

    /** Taps "view and sign"; returns the warning shown, or null. */
    String viewAndSign(OCControllFragment oc) throws InterruptedException {
        ShadowAlertDialog.reset();
        oc.getView().findViewById(R.id.btn_oc_save).performClick();
        StartedApp.idle(3000);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        return warning == null ? null : String.valueOf(shadowOf(warning).getTitle());
    }

    @Test
    public void chargesBecomeTheConventionPdfOpenedForSigning() throws Exception {
        StoredReports.storeOC(app.tabs, "OBJ-OC", "OC-1", "Rue du Lac 30", "Paint the kitchen", 1, "450");
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);
        viewAndSign(oc);

        Intent reader = null;
        for (int i = 0; i < 100 && reader == null; i++) {
            StartedApp.idle(100);
            reader = shadowOf(app.tabs).getNextStartedActivity();
        }
        assertEquals(PDFReaderAct.class.getName(), reader.getComponent().getClassName());
        try (PDDocument pdf = PDDocument.load(new File(reader.getStringExtra("PDFPath")))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Paint the kitchen"));
            assertTrue(text, text.contains("Rue du Lac 30"));
        }
    }

    @Test
    public void untitledChargeIsRefused() throws Exception {
        StoredReports.storeOC(app.tabs, "OBJ-OC2", "OC-2", "Rue du Lac 32", "Paint the kitchen", 1, "450");
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);
        oc.getView().findViewById(R.id.txt_add_charge).performClick();
        StartedApp.idle(300);

        assertEquals(ConstantLocalization.getInstance(app.tabs).charges_title_alert.replace("%@", "2"), viewAndSign(oc));
        assertNull(shadowOf(app.tabs).getNextStartedActivity());
    }

    @Test
    public void paragraphBWithoutItsDueDateIsRefused() throws Exception {
        StoredReports.storeOC(app.tabs, "OBJ-OC3", "OC-3", "Rue du Lac 34", "Replace the carpet", 2, "900");
        OCControllFragment oc = StoredReports.openEditor(app, OCControllFragment::newInstance);

        assertEquals(ConstantLocalization.getInstance(app.tabs).charge_due_date_alert.replace("%@", "B"), viewAndSign(oc));
        assertNull(shadowOf(app.tabs).getNextStartedActivity());
    }
}
