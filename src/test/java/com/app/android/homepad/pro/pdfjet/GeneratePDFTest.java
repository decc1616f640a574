package com.app.android.homepad.pro.pdfjet;

import static org.junit.Assert.assertTrue;

import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_master;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class GeneratePDFTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StartedApp app;

    @Before public void up() throws Exception {
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
    }

    @After public void down() { app.server.stop(); }

    @Test
    public void piPdfFromStoredInspectionHoldsAddressAndRooms() throws Exception {
        StoredReports.storePI(app.tabs, "OBJ-PDF", "PI-PDF", "Rue du Lac 12", "Kitchen", "Bedroom");
        try (PDDocument doc = PDDocument.load(StoredReports.piPdf(app.tabs))) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Rue du Lac 12"));
            assertTrue(text, text.contains("Kitchen"));
            assertTrue(text, text.contains("Bedroom"));
        }
    }

    @Test
    public void checkWithoutRemarksStillPrintsItsChecksSection() throws Exception {
        PI_master pi = StoredReports.storePI(app.tabs, "OBJ-CHK", "PI-CHK", "Rue du Lac 14", "Kitchen");
        PI_flat_diagnostics check = new PI_flat_diagnostics();
        check.setHandover_id(pi.getId());
        check.setItem_name("gdl-1"); // "Asbestos"; synced checks may come without diag_remarks
        StoredReports.db(app.tabs).getPI_flat_diagnosticsDao().insert(check);
        try (PDDocument doc = PDDocument.load(StoredReports.piPdf(app.tabs))) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Asbestos"));
            assertTrue(text, text.contains("Kitchen"));
        }
    }
}
