/*
 * Starts the app and its server through StartedApp, opens the reports tab, stores inspections
 * through StoredReports, and reads the generated PDFs back with PDFBox to look for expected texts.
 * Several tests add rows with a field left empty: a check with no remarks, a meter with no
 * complement, or a defect with no description. Those tests assert that text from the rest of the
 * report still appears. One test draws photo boxes directly with PDFjet and compares the font
 * sizes of the extracted characters. The remaining tests hand the generators an output path that
 * cannot be written and expect an exception.
 */
package com.app.android.homepad.pro.pdfjet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdfjet.pdf.CreateImageInfoBox;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Letter;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The xlarge-land qualifier runs the app in a large-screen, landscape resource configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class GeneratePDFTest {
    /**
     * Each test gets its own temporary folder, which is passed to StartedApp.start.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StartedApp app;

    @Before public void up() throws Exception {
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
    }

    /**
     * The server started with the app is stopped after every test, whatever its outcome.
     */
    @After public void down() { app.server.stop(); }

    @Test
    public void piPdfFromStoredInspectionHoldsAddressAndRooms() throws Exception {
        // Two rooms are stored, so the PDF must list both room names as well as the address.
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
        // The handover id ties the check to this inspection, so it is printed in that inspection's
        // PDF.
        check.setHandover_id(pi.getId());
        check.setItem_name("gdl-1"); // "Asbestos"; synced checks may come without diag_remarks
        StoredReports.db(app.tabs).getPI_flat_diagnosticsDao().insert(check);
        try (PDDocument doc = PDDocument.load(StoredReports.piPdf(app.tabs))) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Asbestos"));
            // Finding the room name too shows that the rest of the report was still generated
            // around the check without remarks.
            assertTrue(text, text.contains("Kitchen"));
        }
    }

    @Test
    public void meterCustomFieldsArePrinted() throws Exception {
        PI_master pi = StoredReports.storePI(app.tabs, "OBJ-MTR", "PI-MTR", "Rue du Lac 16", "Kitchen");
        PI_meters withComplement = new PI_meters();
        withComplement.setHandover_id(pi.getId());
        // One meter has a complement and the other has none, so the custom field must be printed
        // in both cases.
        withComplement.setType_ref_code("Water");
        withComplement.setComplement("Cellar");
        withComplement.setCustomField("Seal 4711");
        StoredReports.db(app.tabs).getPI_metersDao().insert(withComplement);
        PI_meters plain = new PI_meters();
        plain.setHandover_id(pi.getId());
        plain.setType_ref_code("Gas");
        plain.setCustomField("Seal 0815");
        StoredReports.db(app.tabs).getPI_metersDao().insert(plain);
        try (PDDocument doc = PDDocument.load(StoredReports.piPdf(app.tabs))) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Seal 4711"));
            assertTrue(text, text.contains("Seal 0815"));
        }
    }

    @Test
    public void defectWithoutDescriptionKeepsLaterRooms() throws Exception {
        PI_master pi = StoredReports.storePI(app.tabs, "OBJ-DEF", "PI-DEF", "Rue du Lac 20", "Kitchen", "Bedroom");
        DaoSession s = StoredReports.db(app.tabs);
        // Takes the first room row of this inspection as the room that receives the door.
        PIRooms kitchen = s.getPIRoomsDao().queryBuilder().where(PIRoomsDao.Properties.Inspection_id.eq(pi.getId())).list().get(0);
        RoomElements door = new RoomElements();
        // room_id is an int while the room key is a Long, so it is narrowed; element_id is
        // likewise narrowed from the row id that insert returns.
        door.setRoom_id(kitchen.getId().intValue());
        door.setType_ref_code("Door");
        door.setNumber_of_defects(1);
        RoomElementDefects scratch = new RoomElementDefects();
        // insert returns the door's new row id, which links the defect to that door.
        scratch.setElement_id((int) s.getRoomElementsDao().insert(door));
        scratch.setTitle("Scratch"); // no description
        s.getRoomElementDefectsDao().insert(scratch);
        try (PDDocument doc = PDDocument.load(StoredReports.piPdf(app.tabs))) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Scratch"));
            // Bedroom was stored after Kitchen, so finding it shows the defect without description
            // did not stop the rooms that follow.
            assertTrue(text, text.contains("Bedroom"));
        }
    }

    @Test
    public void photoCaptionIsDrawnAtItsSmallSizeInBothLayouts() throws Exception {
        File out = tmp.newFile("photos.pdf");
        PDF pdf = new PDF(new FileOutputStream(out));
        Page page = new Page(pdf, Letter.PORTRAIT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40×40 PNG is enough image data for the box to place.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Global.setDrawOnPDF(true);
        CreateImageInfoBox box = new CreateImageInfoBox(app.tabs, pdf, page, new Font(pdf, CoreFont.HELVETICA_BOLD), new Font(pdf, CoreFont.HELVETICA));
        // Mode 0 and mode 1 are the two layouts. Each draws its caption letter, Q or J, and the
        // text "Comment". The second box sits 300 units further along y, at 145 + 300 × mode =
        // 445.
        for (int mode = 0; mode < 2; mode++)
            box.drawImage(page, "", 1, "", new Image(pdf, new ByteArrayInputStream(png.toByteArray()), 1), mode == 0 ? "Q" : "J", 74, 145 + 300 * mode, "Comment", mode, "Photo");
        pdf.flush();
        Map<String, Float> sizes = new HashMap<>();
        try (PDDocument doc = PDDocument.load(out)) {
            // The stripper records each extracted character's font size keyed by the character, so
            // a later occurrence of the same letter overwrites an earlier one.
            new PDFTextStripper() {
                @Override protected void writeString(String text, List<TextPosition> positions) {
                    for (TextPosition p : positions) sizes.put(p.getUnicode(), p.getFontSize());
                }
            }.getText(doc);
        }
        // the captions "(Q)" and "(J)" at 3, the comment at 10
        assertEquals(sizes.toString(), 3f, sizes.get("Q"), 0f);
        // Checking J as well as Q covers the caption in the second layout.
        assertEquals(sizes.toString(), 3f, sizes.get("J"), 0f);
        // "C" comes from the comment text, which must keep the normal size of 10 while the
        // captions shrink.
        assertEquals(sizes.toString(), 10f, sizes.get("C"), 0f);
    }

    @Test
    public void ocPdfThatCannotBeWrittenReportsTheFailure() throws Exception {
        File notAFolder = tmp.newFile("oc");
        // notAFolder is a plain file, so nothing can be created inside it, and createPDF must
        // throw rather than return quietly.
        assertThrows(Exception.class, () -> new GenerateOCPDF(app.tabs).createPDF(notAFolder, "temp.pdf", app.tabs, new String[]{"", "", "", "", ""}));
    }

    @Test
    public void piAndFurniturePdfThatCannotBeWrittenReportTheFailure() throws Exception {
        File notAFolder = tmp.newFile("pi");
        // The same unusable path must make both the inspection generator and the furniture
        // generator throw.
        assertThrows(Exception.class, () -> new GeneratePDF(app.tabs).createPDF(notAFolder, "temp.pdf", app.tabs));
        assertThrows(Exception.class, () -> new GenerateFurniturePDF(app.tabs, false).createPDF(notAFolder, "temp.pdf", app.tabs));
    }

    @Test
    public void templatePreviewThatCannotBeWrittenReportsTheFailure() throws Exception {
        File notAFolder = tmp.newFile("templet");
        // A plain file used as the output folder must make the template preview throw.
        assertThrows(Exception.class, () -> new GeneratePDFTemplet(app.tabs).createPDF(notAFolder, "templet.pdf", app.tabs, 1));
        // a full disk: the file opens, writing the template fails
        assertThrows(Exception.class, () -> new GeneratePDFTemplet(app.tabs).createPDF(new File("/dev"), "full", app.tabs, 1));
    }
}
