/*
 * Creates letter-size portrait pdfjet pages for the report. Each printPage call refreshes the PDF
 * constants, the generator and the current object from Global's UUID, and creates the report
 * directory once per instance. It draws only when Global.drawOnPDF is set; otherwise it returns a
 * blank page. The three-argument version draws the company box, logo, top line, an address line on
 * every page but the first, the footer strip, image and text, and a page counter. The two-argument
 * version draws only the counter. The constructor prepares language-specific lookups that turn
 * stored codes into titles for the address line.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Align;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Letter;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.ArrayList;

public class CreatePage {

    PDFConstants pdfConstants;
    HPDirectory dir;
    ObjectsTable obj;
    PDFGen gen;
    BufferedInputStream buf;
    String with_Software_developer;
    Context ctx;
    ObjectType objectTypes;
    NumberOfRooms noOfRooms ;
    Etage eatage;

    public CreatePage(Context ctx) {
        this.ctx = ctx;
        objectTypes = new ObjectType(ctx, Global.LANGUAGE_CODE);
        noOfRooms = new NumberOfRooms(ctx,Global.LANGUAGE_CODE);
        eatage = new Etage(ctx,Global.LANGUAGE_CODE);
    }

    /**
     * create a page for pdf with company details, logo, address line, footer and page number.
     */
    public Page printPage(PDF pdf, int pageNo, boolean isCoverPage) throws Exception {
        pdfConstants = PDFConstants.getInstance(ctx);
        gen = PDFGen.getInstance(ctx);
        obj = gen.getObjectInfo(Global.getObjectUUID());
        // dir is built only on the first call, so later pages from this instance keep the object
        // UUID and report id that were global at that moment.
        if (dir == null)
            dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global
                    .getReportId(), ctx);
        Page page = new Page(pdf, Letter.PORTRAIT);
        if (Global.drawOnPDF) {
            // The document metadata is set again on every page drawn, with the same values each
            // time.
            pdf.setSubject("Report");
            pdf.setAuthor("homePad");
            pdf.setTitle("homePad pro v"+Global.app_version);

            // One bold font is reused at changing sizes: 8 or 9 here, 7 for the address line and
            // 12 for the page counter, so these size steps must stay in this order.
            Font f1 = new Font(pdf, CoreFont.HELVETICA_BOLD);
            if (Global.inventory_type == 3) {
                f1.setSize(8f);
            } else {
                f1.setSize(9f);
            }
            pdfConstants.getCompanyDetailedBox(ctx, pdf).drawOn(page);
            try {
                // The logo is optional: it is drawn only if logo.png exists in the directory root.
                // Any failure while loading it is printed, and the page goes on without it.
                File logo_img = new File(dir.rootDirectory(ctx) + "/logo.png");
                if (logo_img.exists()) {
                    pdfConstants.getLogoImage(pdf, dir.rootDirectory(ctx) + "/logo.png").drawOn(page);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Line line = pdfConstants.getTopLineStrip();
            // Page index 0 keeps the strip's default width; every later page uses 11.
            if (pageNo != 0) {
                line.setWidth(11);
            }
            line.drawOn(page);

            f1.setSize(7f);

            // The address line is skipped on page index 0. Later pages show it when the object was
            // found, or a line of field-name placeholders when it was not.
            if (pageNo != 0 && obj != null) {
                TextBox tb1 = new TextBox(f1);
                tb1.setBrushColor(Color.parseColor(Global.pdf_headings_text_color));

                String address = obj.getAddress();
                if (obj.getAddress_two() != null && obj.getAddress_two().trim().length() > 0) {
                    address += " " + obj.getAddress_two();
                }

                // Example: address Main St 5, no second line, zip 8000 and city Town give Main St
                // 5, 8000 Town before the optional parts are appended.
                address += ", " + obj.getZipcode() + " " + obj.getCity();

                if (obj.getObject_type() != null && obj.getObject_type()
                        .trim()
                        .length() > 0) {
                    address += ", " + objectTypes.getTitle(obj.getObject_type());
                }


                // The stored room code is turned into its localized title; a null or empty code
                // becomes an empty string, so nothing is appended.
                String noOfRooomsOffline = obj.getNumber_of_rooms();
                if(noOfRooomsOffline!=null && !(obj.getNumber_of_rooms().equals(""))){
                    noOfRooomsOffline = noOfRooms.getTitle(obj.getNumber_of_rooms().trim());
                }
                else {
                    noOfRooomsOffline = "";
                }

                if (noOfRooomsOffline  !=null && noOfRooomsOffline .trim().length() > 0) {
                    address += " " + noOfRooomsOffline ;
                }
                if (obj.getFloor_type() != null && obj.getFloor_type().trim().length() > 0) {
                    address += " " + obj.getFloor_type();
                }
                // A floor level of e-0 is left out; any other non-blank level is appended as its
                // localized title.
                if(obj.getFloor_level() != null && obj.getFloor_level().trim().length() > 0 && !obj.getFloor_level().equals("e-0")){
                    String Floorlevel = eatage.getTitle(obj.getFloor_level());
                    address += ",  " + Floorlevel;
                }
                if (obj.getReference_number() != null && obj.getReference_number()
                        .trim()
                        .length() > 0) {
                    address += ", " + obj.getReference_number();
                }
                // getFitChars gives how many characters fit in 550 points at the current size.
                // When splitting at that length yields more than one piece, the font is reduced to
                // 6.5 for this line.
                int partLen = f1.getFitChars(address, 550);
                ArrayList<String> text = pdfConstants.splitString(address, partLen);

                // Inventory type 3 places the line at y 70, all others at y 94.
                if (Global.inventory_type == 3) {
                    tb1.setPosition(32, 70);
                } else {
                    tb1.setPosition(32, 94);
                }
                if (text.size() > 1) {
                    f1.setSize(6.5f);
                }
                tb1.setText(address);
                tb1.setNoBorders();
                tb1.setHeight(10);
                tb1.setWidth(550);
                tb1.setTextAlignment(Align.CENTER);
                tb1.drawOn(page);
            } else if (pageNo != 0 && obj == null) {
                TextBox tb1 = new TextBox(f1);
                tb1.setBrushColor(Color.parseColor(Global.pdf_headings_text_color));

                String address = "Address1";
                address += " " + "Address2";


                address += ", Zip code" + " " + "Ciry";

                address += ",Object type";

                String number_of_rooms = " No. of rooms";

                address += number_of_rooms;


                String floor_type = " Floor type";

                address += floor_type;

                String level = ",  level";

                address += level;

                String ref_no = ", ref no";

                address += ref_no;
                int partLen = f1.getFitChars(address, 550);
                // The placeholder line is measured and placed by the same rules as the real
                // address above.
                ArrayList<String> text = pdfConstants.splitString(address, partLen);


                if (Global.inventory_type == 3) {
                    tb1.setPosition(32, 70);
                } else {
                    tb1.setPosition(32, 94);
                }

                if (text.size() > 1) {
                    f1.setSize(6.5f);
                }

                tb1.setText(address);
                tb1.setNoBorders();
                tb1.setHeight(10);
                tb1.setWidth(550);
                tb1.setTextAlignment(Align.CENTER);
                tb1.drawOn(page);
            }

            // The footer strip, image and text are drawn on every page, including page index 0.
            pdfConstants.getBottomstrip().drawOn(page);
            pdfConstants.getImage_sel(pdf).drawOn(page);
            pdfConstants.getBottomText(pdf).drawOn(page);
            f1.setSize(12.0f);
            TextBox tb = new TextBox(f1);
            tb.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            // pageNo is zero-based, so index 0 of a five-page report shows 1/5; the total comes
            // from Global.getFinalPageNo.
            tb.setText(String.valueOf(pageNo + 1) + "/" + String.valueOf(Global.getFinalPageNo()));
            tb.setTextAlignment(Align.LEFT);
            tb.setNoBorders();
            // The counter sits at x 542, y 755, near the bottom right of the 612 by 792 point
            // page.
            tb.setPosition(542, 755);
            tb.setHeight(30);
            tb.setWidth(50);
            tb.drawOn(page);

        }

        return page;
    }

    /**
     * create a page for pdf that shows only the page number.
     */
    public Page printPage(PDF pdf, int pageNo) throws Exception {
        pdfConstants = PDFConstants.getInstance(ctx);
        gen = PDFGen.getInstance(ctx);
        obj = gen.getObjectInfo(Global.getObjectUUID());
        if (dir == null)
            dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global
                    .getReportId(), ctx);
        Page page = new Page(pdf, Letter.PORTRAIT);
        if (Global.drawOnPDF) {
            pdf.setSubject("Report");
            pdf.setAuthor("homePad");
            pdf.setTitle("homePad pro v"+Global.app_version);

            Font f1 = new Font(pdf, CoreFont.HELVETICA_BOLD);
            if (Global.inventory_type == 3) {
                f1.setSize(8.0f);
            } else {
                f1.setSize(9.0f);
            }
            // Only this final size of 12 reaches the counter, matching the counter in the full
            // page version.
            f1.setSize(12.0f);
            TextBox tb = new TextBox(f1);
            tb.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            tb.setText(String.valueOf(pageNo + 1) + "/" + String.valueOf(Global.getFinalPageNo()));
            tb.setTextAlignment(Align.LEFT);
            tb.setNoBorders();
            tb.setPosition(542, 755);
            tb.setHeight(30);
            tb.setWidth(50);
            tb.drawOn(page);

        }

        return page;
    }
}
