/*
 * Lays out one bordered block per tenant of the current or linked report on pdfjet pages. Blocks
 * stack down from a starting y, and a new page opens once y reaches the bottom limit. The
 * constructor loads the tenant rows and calls printTanentInfoBox for each. That method builds a
 * heading bar, a title and three text columns (name and address, contact labels, contact values)
 * into the shared tenantInfoToDraw queue and advances y. drawOnPage then paints that queue onto
 * the current page and empties it. Box height counts 18pt per text line, and the resulting y and
 * page are written back to Global.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateTanentInfoBox {

    PDFConstants pdfContance;
    PDF pdf;
    Page page;
    /**
     * y is the top of the next box and moves down as boxes are added; height is overwritten with
     * each box's computed height, replacing the constructor argument.
     */
    float y, height;
    TenantType tenantdb;
    /**
     * Scratch list reused for the wrapped pieces of address, zipcode, city, misc and email; each
     * of those replaces it with a new list before use.
     */
    ArrayList<String> strings;
    /**
     * Read from Global in the constructor and passed to CreatePage.printPage for every page opened
     * here.
     */
    boolean sign = false;


    TenantsDetails mTenantsDetails;
    List<Report_tenant_maps> reporttenantList;
    List<TenantsTable> tenantList;
    int lang = Global.LANGUAGE_CODE;

    /**
     * Queue of pdfjet objects for the tenant being built, drawn in insertion order by drawOnPage
     * and emptied after each tenant.
     */
    List<Object> tenantInfoToDraw;

    /**
     * All the work happens here. An exception while building or drawing one tenant is printed and
     * that tenant is skipped, so later tenants are still added to the page.
     */
    public CreateTanentInfoBox(Context context, PDF pdf, Page page, float position_y, float height, boolean linkInspection) {

        this.pdf = pdf;
        this.page = page;
        this.y = position_y;
        this.height = height;
        sign = Global.isSignDocument();
        tenantdb = new TenantType(context, lang);

        tenantInfoToDraw = new ArrayList<Object>();
        mTenantsDetails = TenantsDetails.getInstance(context);
        pdfContance = PDFConstants.getInstance(context);
        try {

            if (reporttenantList != null) {
                reporttenantList.clear();
            }

            // linkInspection picks the linked inspection's uuid instead of the current report id
            // as the key for loading tenant links.
            if (!linkInspection)
                reporttenantList = mTenantsDetails.getReportTenant(Global.getReportId());
            else
                reporttenantList = mTenantsDetails.getReportTenant(Global.linkedInspectionUuid);


            if (tenantList != null) {
                tenantList.clear();
            }

            // Resolves the report-tenant links to full tenant rows; each row yields at most one
            // box.
            tenantList = mTenantsDetails.getTenants(reporttenantList);

            for (int i = 0; i < tenantList.size(); i++) {

                // start a new page when the next box would not fit
                if (y >= 620.0F) {

                    // drawOnPage writes to the page field, so anything still queued goes onto the
                    // old page before that field is replaced just below.
                    if (Global.isDrawOnPDF()) {
                        drawOnPage(tenantInfoToDraw);
                    }
                    tenantInfoToDraw.clear();
                    CreatePage page2 = new CreatePage(context);
                    // The page number is bumped in Global before printing, so the new page carries
                    // the incremented number; Global.setPage lets later sections keep drawing on
                    // this page.
                    Global.setPageNo(Global.getPageNo() + 1);
                    page = page2.printPage(pdf, Global.getPageNo(), sign);
                    this.page = page;
                    Global.setPage(this.page);
                    y = 145.0F;
                }

                try {
                    printTanentInfoBox(i);

                    // When drawing is off, the box is still built and y still advances, including
                    // page breaks, but nothing is painted.
                    if (Global.isDrawOnPDF()) {
                        drawOnPage(tenantInfoToDraw);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cleared even when building threw, so a half-built tenant never carries into the
                // next one.
                tenantInfoToDraw.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues the box for tenant i and advances y by its height plus a 20pt gap. A tenant is
     * skipped when first name, last name, misc, mobile, reference and zipcode are all empty;
     * address, city, phone and email alone do not count. These getters are called with equals and
     * no null check, so a null here throws and the caller skips that tenant.
     */
    private void printTanentInfoBox(int i) throws Exception {

        if (!tenantList.isEmpty() && (!tenantList.get(i).getFirst_name().equals("") || !tenantList.get(i).getLast_name().equals("") ||
                !tenantList.get(i).getMiscellaneous().equals("")
                || !tenantList.get(i).getMobile_number().equals("") || !tenantList.get(i).getReference().equals("") || !tenantList.get(i).getZipcode().equals(""))) {

            String heading_string = "";
            String tenantDetail = "", tenantLabels = "";
            String tenanttype;
            String ref = "";
            String date = "";

            String tenantdate = "";
            // The entry date is expected as yyyy-MM-dd and becomes day, full month name (default
            // locale) and year separated by spaces; if parsing fails tenantdate stays empty but
            // the date label is still added below.
            if (tenantList.get(i).getDate_entered() != null && !tenantList.get(i).getDate_entered().equals("")) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMMM-yyyy");
                String date2 = "";
                try {

                    Date mDate = sdf1.parse(tenantList.get(i).getDate_entered());
                    date2 = sdf2.format(mDate);
                    tenantdate = date2.replace("-", " ");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            if (tenantList.get(i).getType_ref_code() != null && !tenantList.get(i).getType_ref_code().equals("")) {
                tenanttype = tenantdb.getTenantTitle(tenantList.get(i).getType_ref_code()) + " ";
            } else {
                tenanttype = "";
            }

            // ref opens the parenthesised part of the heading, and the date or a single space
            // closes it; without a reference ref is only an opening parenthesis.
            if (tenantList.get(i).getReference() != null && !tenantList.get(i).getReference().equals(""))
                ref = "( Ref.: " + tenantList.get(i).getReference() + " / ";
            else
                ref = " (";

            if (tenantList.get(i).getDate_entered() != null && !tenantList.get(i).getDate_entered().equals(""))
                date = pdfContance.getEntryDate()+" : "+tenantdate + " )";
            else
                date = " ";

            // Each count is a height in points at 18 per text line; tanentdetailCount is the left
            // column, and the other four add up to the right column.
            int tanentdetailCount = 0;
            int tanentMobCount = 0;
            int tanentTELCount = 0;
            int tanentMISCount = 0;
            int tanentEMCount = 0;

            if (!tenantList.get(i).getFirst_name().equals("")) {
                // The full name takes one line: first name, then two spaces if a last name follows
                // or else a newline; the last-name branch adds 18 only when there is no first
                // name, so the name is counted once.
                tanentdetailCount = tanentdetailCount + 18;

                tenantDetail = tenantDetail + tenantList.get(i).getFirst_name()
                        + (tenantList.get(i).getLast_name().equals("") ? "\n" : "  ");

            }
            if (!tenantList.get(i).getLast_name().equals("")) {
                if (tenantList.get(i).getFirst_name().equals(""))
                    tanentdetailCount = tanentdetailCount + 18;
                tenantDetail = tenantDetail + tenantList.get(i).getLast_name() + "\n";


            }

            String address = "";
            if (!tenantList.get(i).getAddress().equals("")) {
                address = tenantList.get(i).getAddress();
                if (strings != null) {
                    strings = null;
                }
                strings = new ArrayList<String>();
                Font font = new Font(pdf, CoreFont.HELVETICA);
                float size = 12.0F;
                font.setSize(size);

                // getFitChars gives how many characters fit in 240pt at Helvetica 12; a longer
                // address is split by pdfContance.splitString and each piece adds a line and 18pt.
                int max_len = font.getFitChars(address, 240.0F);
                if (address.length() > max_len) {
                    strings = pdfContance.splitString(address, max_len);
                    String temp = "";
                    for (int j = 0; j < strings.size(); j++) {
                        tanentdetailCount = tanentdetailCount + 18;
                        temp = temp + strings.get(j) + "\n";
                    }
                    tenantDetail = tenantDetail + temp;
                } else {
                    tanentdetailCount = tanentdetailCount + 18;
                    tenantDetail = tenantDetail + address + "\n";
                }


            } else {
                address = "";
            }

            if (!tenantList.get(i).getZipcode().equals("")) {

                String zipcode = tenantList.get(i).getZipcode();
                if (strings != null) {
                    strings = null;
                }
                strings = new ArrayList<String>();
                Font font = new Font(pdf, CoreFont.HELVETICA);
                float size = 12.0F;
                font.setSize(size);

                // Same 240pt wrap and 18pt-per-line count as the address.
                int max_len = font.getFitChars(zipcode, 240.0F);


                if (zipcode.length() > max_len) {
                    strings = pdfContance.splitString(zipcode, max_len);
                    String temp = "";
                    for (int j = 0; j < strings.size(); j++) {
                        tanentdetailCount = tanentdetailCount + 18;
                        temp = temp + strings.get(j) + "\n";
                    }
                    tenantDetail = tenantDetail + temp;
                } else {
                    tanentdetailCount = tanentdetailCount + 18;
                    tenantDetail = tenantDetail + zipcode + "\n";

                }

            }
            if (!tenantList.get(i).getCity().equals("")) {

                String city = tenantList.get(i).getCity();
                if (strings != null) {
                    strings = null;
                }
                strings = new ArrayList<String>();
                Font font = new Font(pdf, CoreFont.HELVETICA);
                float size = 12.0F;
                font.setSize(size);

                int max_len = font.getFitChars(city, 240.0F);


                if (city.length() > max_len) {
                    strings = pdfContance.splitString(city, max_len);
                    String temp = "";
                    for (int j = 0; j < strings.size(); j++) {
                        tanentdetailCount = tanentdetailCount + 18;
                        temp = temp + strings.get(j) + "\n";

                    }
                    tenantDetail = tenantDetail + temp;
                } else {
                    tanentdetailCount = tanentdetailCount + 18;
                    tenantDetail = tenantDetail + city + "\n";


                }

            }

            // Size 1 is for the empty bordered background box. The same Font object is resized
            // later for the text boxes; the title has its own font.
            Font font = new Font(pdf, CoreFont.HELVETICA);
            font.setSize(1.0F);

            TextBox textLineTMP = new TextBox(font);
            textLineTMP.setText("");

            float bgY = y;

            textLineTMP.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            textLineTMP.setBorder(3, true);
            textLineTMP.setPosition(30.2, bgY);

            // An 18pt-wide line centred on bgY, running from x 30 to 575, forms the coloured
            // heading bar; it reaches 9pt above and below the box top.
            Line ehLine = new Line(30.0F, bgY, 575.0F, bgY);
            ehLine.setWidth(18.0F);
            ehLine.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            tenantInfoToDraw.add(ehLine);

            font.setSize(12.0F);
            // Type 0 with an address puts the new-address label in its own parentheses after the
            // tenant type.
            if (tenantList.get(i).getType().intValue() == 0 && !address.equals("")) {

                heading_string = tenanttype + " (" + pdfContance.getNewAddress() + ")" + ref + date;

            } else {
                heading_string = tenanttype + ref + date;

            }

            // close or drop a dangling separator at the end of the heading
            if (heading_string != null) {
                // Example: type T with a reference R and no date gives "T ( Ref.: R / " plus a
                // space, which trims to end in "/" and becomes "T ( Ref.: R )".
                try {
                    if (heading_string.trim().endsWith("/")) {
                        heading_string = heading_string.trim();
                        heading_string = heading_string.substring(0, heading_string.lastIndexOf("/")) + ")";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                if (heading_string != null) {
                    // Example: no reference and no date gives "T  ( " plus a space, which trims to
                    // end in "(" and is cut back to the type text alone.
                    if (heading_string.trim().endsWith("(")) {
                        heading_string = heading_string.trim();
                        heading_string = heading_string.substring(0, heading_string.lastIndexOf("("));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            int size = font.getFitChars(heading_string, 520.0F);

            if (heading_string.trim().length() > size) {
                font.setSize(8.0F);
            } else {
                font.setSize(12.0F);
            }

            Font titleFont = new Font(pdf, CoreFont.HELVETICA);
            TextLine title = new TextLine(titleFont);

            title.setColor(Color.parseColor(Global.pdf_headings_text_color));
            title.setText(heading_string);
            title.setPosition(34.0F, y + 5.0F);
            tenantInfoToDraw.add(title);

            font.setSize(12.0F);
            TextBox tanentdetailValue = new TextBox(font);
            tanentdetailValue.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            // The left column text is fixed here. tenantDetail is then rebuilt for the values
            // column, and since Strings are immutable, reassigning it leaves this box's text
            // unchanged.
            tanentdetailValue.setText(tenantDetail);
            tanentdetailValue.setTextAlignment(0);
            tanentdetailValue.setNoBorders();

            tanentdetailValue.setPosition(34.0F, y + 15.0F);

            font.setSize(12.0F);
            TextBox tanentTellValue = new TextBox(font);
            tanentTellValue.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

            // Labels go to tanentTellValue at x 300 and values to tanentMisc at x 400, one line
            // each, so each label sits beside its value; the telephone branch assigns rather than
            // appends, starting both strings fresh.
            if (!tenantList.get(i).getTelephone_number().equals("")) {

                tanentTELCount = tanentTELCount + 18;
                tenantLabels = pdfContance.getTel().trim() + "\n";
                tenantDetail = tenantList.get(i).getTelephone_number().trim()
                        + "\n";
            } else {
                tenantLabels = "";
                tenantDetail = "";
            }

            if (!tenantList.get(i).getMobile_number().equals("")) {
                tanentMobCount = tanentMobCount + 18;
                tenantLabels = tenantLabels + pdfContance.getMobile().trim() + "\n";
                tenantDetail = tenantDetail + tenantList.get(i).getMobile_number()
                        .trim() + "\n";
            }

            if (!tenantList.get(i).getMiscellaneous().equals("")) {
                tenantLabels = tenantLabels + pdfContance.getMisc().trim() + "\n";


                String value = tenantList.get(i).getMiscellaneous().trim();
                if (strings != null) {
                    strings = null;
                }
                strings = new ArrayList<String>();

                // Misc and email wrap in fixed character chunks instead of splitString. With
                // max_len fitting 160pt at size 12, a value of length 50 and max_len 20 gives
                // pieces 0-20, 20-40 and 40-50, so three lines and 54pt.
                int max_len = font.getFitChars(value, 160.0F);
                if (value.length() > max_len) {
                    int index = 0;
                    while (index < value.length()) {
                        strings.add(value.substring(index,
                                Math.min(index + max_len, value.length())));
                        index += max_len;
                    }
                    String temp = "";
                    for (int j = 0; j < strings.size(); j++) {

                        tanentMISCount = tanentMISCount + 18;
                        temp = temp + strings.get(j) + "\n";
                    }
                    tenantDetail = tenantDetail + temp;
                } else {
                    tanentMISCount = tanentMISCount + 18;
                    tenantDetail = tenantDetail + value + "\n";

                }

            }

            if (!tenantList.get(i).getEmail_id().equals("")) {

                // pad the label column so the e-mail label lines up with its value
                String spc = "";
                // Example: misc wrapped to 3 lines makes tanentMISCount 54, so k runs 1 and 2, and
                // two blank lines push the email label past the misc continuation lines.
                if (tanentMISCount > 18) {
                    for (int k = 1; k < tanentMISCount / 18; k++) {
                        spc = spc + "\n";

                    }
                }
                tenantLabels = tenantLabels + spc + pdfContance.getEmail()
                        .trim() + "\n";

                String value = tenantList.get(i).getEmail_id().trim();
                if (strings != null) {
                    strings = null;
                }
                strings = new ArrayList<String>();

                int max_len = font.getFitChars(value, 160.0F);
                if (value.length() > max_len) {
                    int index = 0;
                    while (index < value.length()) {
                        strings.add(value.substring(index,
                                Math.min(index + max_len, value.length())));
                        index += max_len;
                    }
                    String temp = "";
                    for (int j = 0; j < strings.size(); j++) {
                        tanentEMCount = tanentEMCount + 18;
                        temp = temp + strings.get(j) + "\n";

                    }
                    tenantDetail = tenantDetail + temp;
                } else {
                    tanentEMCount = tanentEMCount + 18;
                    tenantDetail = tenantDetail + value + "\n";

                }

            }
            tanentTellValue.setText(tenantLabels);
            tanentTellValue.setTextAlignment(0);

            tanentTellValue.setNoBorders();
            tanentTellValue.setPosition(300.0F, y + 15.0F);

            font.setSize(12.0F);
            TextBox tanentMisc = new TextBox(font);
            tanentMisc.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            tanentMisc.setText("" + tenantDetail);
            tanentMisc.setTextAlignment(0);
            tanentMisc.setNoBorders();
            tanentMisc.setPosition(400.0F, y + 15.0F);

            // The box is as tall as the taller column plus 15pt. Example: name, one address line
            // and city give 54 on the left, while tel and mobile give 36 on the right, so the
            // height is 54 + 15 = 69.
            int maxHeight = Math.max(tanentTELCount + tanentMobCount + tanentMISCount + tanentEMCount,
                    tanentdetailCount) + 15;


            // Sets the height field, which all three text boxes share and which also decides how
            // far y moves.
            textLineTMP.setHeight(height = maxHeight);
            // Columns inside the 544.4-wide bordered box at x 30.2: left 250 wide from x 34,
            // labels 160 wide from x 300, values 180 wide from x 400.
            textLineTMP.setWidth(544.4);


            tanentdetailValue.setHeight(height);
            tanentdetailValue.setWidth(250f);
            tenantInfoToDraw.add(tanentdetailValue);

            tanentMisc.setHeight(height);
            tanentMisc.setWidth(180f);
            tenantInfoToDraw.add(tanentMisc);

            tanentTellValue.setHeight(height);
            tanentTellValue.setWidth(160f);
            tenantInfoToDraw.add(tanentTellValue);

            tenantInfoToDraw.add(textLineTMP);


            // titleFont is sized only here, after the title was queued with it: font is now at
            // size 12, and a heading with more characters than fit in 540pt at that size gets a
            // size-10 title, otherwise size 12.
            size = font.getFitChars(heading_string, 540.0F);

            if (heading_string.trim().length() > size) {
                titleFont.setSize(10.0F);
            } else {
                titleFont.setSize(12.0F);
            }

            tenantInfoToDraw.add(title);

            // The next box starts 20pt below this one; Global.setyPos receives the new y plus 10,
            // because height cancels out.
            y = y + (20.0F + height);
            Global.setyPos(y + height - height + 10);
        }
    }

    /**
     * Method to draw data on pdf page
     */
    public void drawOnPage(List<Object> toDrawOnPage) throws Exception {

        // Dispatches on runtime type and draws onto whatever page the field holds at call time;
        // objects of any other type are passed over without drawing.
        for (Object object : toDrawOnPage) {

            if (object instanceof TextLine) {
                TextLine textLine = (TextLine) object;
                textLine.drawOn(page);
            }

            if (object instanceof TextBox) {
                TextBox textBox = (TextBox) object;
                textBox.drawOn(page);
            }
            if (object instanceof Line) {
                Line line = (Line) object;
                line.drawOn(page);
            }
            if (object instanceof Table) {
                Table table = (Table) object;
                table.drawOn(page);
            }
        }
        // Empties the caller's own list, not a copy, so the queue is ready for the next tenant.
        toDrawOnPage.clear();
    }

    public void textHandler(String value) {

    }
}
