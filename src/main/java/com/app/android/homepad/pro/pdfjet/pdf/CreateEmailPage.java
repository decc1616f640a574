/*
 * Builds the signature acknowledgement and copy-recipient section of an inspection PDF with
 * pdfjet. The constructor runs printEmail. It reads a localized acknowledgement text from the
 * PDFConfigTexts table, loads the report's tenants and the company contact, and queues Text and
 * TextBox objects in emailRender while moving the vertical cursor y down the page. Queued items
 * are drawn only when Global.isDrawOnPDF() is true. That happens either at the end of the
 * constructor or in printNewPage just before it swaps in a fresh page, so each item lands on the
 * page it was laid out for. The page number and the current page are shared through Global.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.GenerateFurniturePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Paragraph;
import com.pdfjet.Text;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateEmailPage {

    PDF pdf;
    Page page;
    /**
     * Height of the recipient box being built, 18 per text line.
     */
    private int miscH;
    /**
     * Vertical cursor in page coordinates, growing downward; set to 130 after a page break.
     */
    float y;
    Context ctx;
    PDFConstants pdfConstance;

    CompanyDetails company;
    Company_Configuration companyList;
    private SQLiteDatabase writableAdatper;

    ConstantLocalization constantLocalization;

    ArrayList strings;
    TenantsDetails mTenantsDetails;
    List<Report_tenant_maps> reporttenantList;
    /**
     * Items waiting to be drawn on the current page; they are drawn and cleared together.
     */
    List<Object> emailRender;
    List<TenantsTable> tenantList;
    JSONObject obj;
    public CreateEmailPage(Context ct, PDF pdf2, Page page, float f, float listHeight) {
        pdf = pdf2;
        this.page = page;
        ctx = ct;
        // The start position is truncated to a whole number by the int cast.
        y = (int) f;
        pdfConstance = PDFConstants.getInstance(ct);
        constantLocalization = ConstantLocalization.getInstance(ct);
        mTenantsDetails = TenantsDetails.getInstance(ct);
        company = CompanyDetails.getInstance(ct);
        writableAdatper = DefaultDataBaseHelper.getDataHelper(ct).getWritableDatabase();
        companyList = company.getCompanyDetails();

        emailRender = new ArrayList<>();
        try {
            // If printEmail throws, whatever it queued so far is still drawn below.
            printEmail();
        } catch (Exception e) {

            e.printStackTrace();
        }
        /**
         * After rendering text ..now draw on page one by one
         */
        try {
            if (Global.isDrawOnPDF())
                drawOnPage(emailRender);
            // Cleared even when drawing is off, so items from a non-drawing pass do not carry
            // over.
            emailRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void printEmail() throws Exception {

        Font smallFont = new Font(pdf, CoreFont.HELVETICA);
        Font mediumFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        Font smallerFont = new Font(pdf, CoreFont.HELVETICA);
        smallFont.setSize(12f);
        mediumFont.setSize(10f);
        smallerFont.setSize(10f);

        Cursor mOV = null;
        String textToPrint = "";

        // Inventory type 1 outside the advance flow reads category 1 texts; every other case reads
        // category 3, which has one more fallback.
        if (Global.inventory_type == 1 && !GenerateFurniturePDF.isFromAdvance) {

            try {
                // Single quotes in the key are doubled so the key stays a valid SQL string
                // literal; this first query asks for the row that is not the device default.
                String query1 = "SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.conv_signatures_acknldgmnt.replace("'", "''") + "' AND language_ref_id="
                        + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=0 AND category_id=1;";

                mOV = writableAdatper.rawQuery(query1, null);


                // With no such row, the query falls back to the device-default row for the same
                // key and language; the old cursor is closed before the variable is reassigned.
                if (mOV.getCount() <= 0) {
                    query1 = "SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.conv_signatures_acknldgmnt.replace("'", "''") + "' AND language_ref_id="
                            + Global.LANGUAGE_CODE
                            + " AND is_default_to_device=1 AND category_id=1;";
                    mOV.close();
                    mOV = writableAdatper.rawQuery(query1, null);
                }


                if (mOV.getCount() == 0) {
                    textToPrint = "";
                } else {
                    mOV.moveToFirst();
                    textToPrint = mOV.getString(mOV.getColumnIndex("value"));

                }
            } finally {
                // Closes whichever cursor was assigned last, including when a query throws.
                if (mOV != null) {
                    mOV.close();
                }
            }

        } else {
            try {
                String query1 = "SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.conv_signatures_acknldgmnt.replace("'", "''") + "' AND language_ref_id="
                        + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=0 AND category_id=3;";

                mOV = writableAdatper.rawQuery(query1, null);


                if (mOV.getCount() <= 0) {
                    query1 = "SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.conv_signatures_acknldgmnt.replace("'", "''") + "' AND language_ref_id="
                            + Global.LANGUAGE_CODE
                            + " AND is_default_to_device=1 AND category_id=3;";
                    mOV.close();
                    mOV = writableAdatper.rawQuery(query1, null);
                }

                // Last fallback, the device-default row stored under the key 'Text 1'.
                if (mOV.getCount() <= 0) {
                    query1 = "SELECT value from PDFConfigTexts WHERE key='Text 1' AND language_ref_id="
                            + Global.LANGUAGE_CODE
                            + " AND is_default_to_device=1 AND category_id=3;";
                    mOV.close();
                    mOV = writableAdatper.rawQuery(query1, null);
                }

                // If no row is found at any stage, the acknowledgement is empty, but the
                // page-count sentence is still appended.
                if (mOV.getCount() == 0) {
                    textToPrint = "";
                } else {
                    mOV.moveToFirst();
                    textToPrint = mOV.getString(mOV.getColumnIndex("value"));

                }

            } finally {
                if (mOV != null) {
                    mOV.close();
                }
            }
        }

        // The "\n\n" separator is what the split below uses to make separate paragraphs; the
        // bracketed number is the current page number plus one, e.g. 4 when Global holds 3.
        String fullText = textToPrint + "\n\n"
                + pdfConstance.getThis_document_includes() + " ["
                + (Global.getPageNo() + 1) + "]"
                + pdfConstance.getPages_excluding_appendices();

        float descriptionHeight = 0;

        if (fullText != null) {
            // Estimates the height by counting how many characters of the bold 10-point font fit
            // in 500 units; longer text gets 16 per piece from splitString (three pieces give 48),
            // otherwise one 16-point line.
            int words = mediumFont.getFitChars(fullText, 500);
            if (words < (fullText.length())) {
                ArrayList<String> arrayStrings = pdfConstance.splitString(fullText, words);
                for (int j1 = 0; j1 < arrayStrings.size(); j1++) {
                    descriptionHeight += 16;
                }
            } else {
                descriptionHeight = 16;
            }
        } else {
            fullText = "";
        }

        ArrayList<Paragraph> listOne = new ArrayList<Paragraph>();
        // Each block separated by a blank line becomes its own Paragraph in the Text.
        String[] textval = fullText.split("\n\n");


        for (String aTextval : textval) {
            Paragraph p = new Paragraph();
            p.add(new TextLine(mediumFont, aTextval).setColor(Color.parseColor(Global.pdf_general_text_color)));
            listOne.add(p);
        }

        Text text11 = new Text(listOne);

        text11.setLocation(30, y);
        text11.setWidth(545);
        emailRender.add(text11);


        StringBuffer stb1 = new StringBuffer();
        if (tenantList != null) {
            tenantList.clear();
        }

        // Outside the advance flow tenants are looked up by report id; in the advance flow by the
        // linked inspection uuid.
        if (!GenerateFurniturePDF.isFromAdvance)
            reporttenantList = mTenantsDetails.getReportTenant(Global.getReportId());
        else
            reporttenantList = mTenantsDetails.getReportTenant(Global.linkedInspectionUuid);

        tenantList = mTenantsDetails.getTenants(reporttenantList);


        Font smallSubTitleFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        smallSubTitleFont.setSize(12f);

        // Moves the cursor below the description, plus an 18-point gap.
        y = y + descriptionHeight + 18;


        // The heading sits at x 30 and y is not advanced after it, so the first recipient shares
        // its row at x 220.
        TextBox copyBox = new TextBox(smallSubTitleFont);
        copyBox.setText(pdfConstance.getCopy_by_Email_to());
        copyBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        copyBox.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        copyBox.setUnderline(true);
        copyBox.setTextAlignment(3145728);
        copyBox.setNoBorders();
        copyBox.setPosition(30f, y);
        copyBox.setHeight(20);
        copyBox.setWidth(545);
        emailRender.add(copyBox);

        int emailFont = 12;
        for (TenantsTable tenant : tenantList) {
            // Only tenants with a non-empty email are listed here; the others appear in the postal
            // section below.
            if (tenant.getEmail_id() != null && !tenant.getEmail_id().equals("")) {

                String tmpText = tenant.getFirst_name() + " " + tenant.getLast_name() + " (" + tenant.getEmail_id() + ")\n";

                smallFont.setSize(emailFont);
                TextBox keyValue = new TextBox(smallFont);
                miscH = 0;
                // The trailing newline of tmpText becomes a space, so the fit is measured as a
                // single line.
                String strText = tmpText.replace("\n", " ");
                if (strings != null)
                    strings = null;


                strings = new ArrayList();

                // Wraps at 380 units of 12-point text; if splitString gives three pieces they are
                // joined as "a\nb\nc" and miscH becomes 54, otherwise 18.
                int words = smallFont.getFitChars(strText, 380);
                if (strText.length() > words) {
                    keyValue.setFont(smallFont);
                    strings = pdfConstance.splitString(strText, words);
                    strText = "";
                    for (int k = 0; k < strings.size(); k++) {
                        if (k == (strings.size() - 1)) {
                            strText += strings.get(k);
                        } else {
                            strText += strings.get(k) + "\n";
                        }
                        miscH += 18;
                    }
                } else {
                    miscH = 18;
                }
                keyValue.setText(strText);
                keyValue.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                keyValue.setUnderline(false);
                keyValue.setTextAlignment(3145728);
                keyValue.setNoBorders();
                keyValue.setPosition(220, y);
                keyValue.setHeight(miscH);
                keyValue.setWidth(450);
                emailRender.add(keyValue);
                y = y + miscH;
                // Once the cursor passes 700, printNewPage draws the queued items on the current
                // page and returns 130 as the cursor for the new page.
                if (y > 700) {
                    y = printNewPage();
                }

            }

        }
        // Empty when the contact email is null, otherwise "First Last (email)"; it is drawn at the
        // current y with height 18 and without advancing y, and the 30 added below leaves room for
        // it.
        String companyEmail = stb1.append((companyList.getContact_person_email_address() == null) ? "" : companyList.getContact_person_firstname() + " " + companyList.getContact_person_lastname() + " (" + companyList.getContact_person_email_address() + ")").toString();

        if (!companyEmail.equals("")) {
            TextBox companyEmail_InfoBox = new TextBox(smallFont);
            String companyEmail_Info = companyEmail;
            companyEmail_InfoBox.setText(companyEmail_Info);
            companyEmail_InfoBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            companyEmail_InfoBox.setUnderline(false);
            companyEmail_InfoBox.setTextAlignment(3145728);
            companyEmail_InfoBox.setNoBorders();
            companyEmail_InfoBox.setPosition(220, y);
            companyEmail_InfoBox.setHeight(18);
            companyEmail_InfoBox.setWidth(450);
            emailRender.add(companyEmail_InfoBox);

        }
        smallSubTitleFont.setSize(12f);
        String copyBy = "";

        // copyBy only decides whether the postal heading is shown; the loop stops at the first
        // tenant with a non-blank last name and no email.
        for (TenantsTable tenant : tenantList) {
            if (tenant.getLast_name() != null && tenant.getLast_name().trim().length() > 0) {
                if (tenant.getEmail_id() == null || tenant.getEmail_id().equals("")) {
                    copyBy += "\n" + tenant.getFirst_name() + " " + tenant.getLast_name();
                    break;
                }
            }
        }

        if (copyBy != null && copyBy.trim().length() > 0) {
            TextBox copyBox1 = new TextBox(smallSubTitleFont);
            copyBox1.setText(pdfConstance.getCopy_by_mail_to() + " ");
            copyBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            copyBox1.setPenColor(Color.parseColor(Global.pdf_general_text_color));
            copyBox1.setUnderline(true);
            copyBox1.setTextAlignment(3145728);
            copyBox1.setNoBorders();
            // Placed 30 below the cursor, which is the row where the cursor lands after the next
            // step.
            copyBox1.setPosition(30f, y + 30.0f);
            copyBox1.setHeight(130);
            copyBox1.setWidth(545);
            emailRender.add(copyBox1);
        }

        // Advanced even when there is no heading, so the postal list keeps the same offset.
        y = y + 30.0f;
        miscH = 0;
        for (TenantsTable tenant : tenantList) {
            smallFont.setSize(12f);
            if (tenant.getLast_name() != null && tenant.getLast_name().trim().length() > 0) {
                // Same filter as the heading check: a non-blank last name and no email.
                if (tenant.getEmail_id() == null || tenant.getEmail_id().equals("")) {

                    miscH = 0;
                    String tmpText = tenant.getFirst_name() + " " + tenant.getLast_name();
                    TextBox keyValue = new TextBox(smallFont);
                    keyValue.setUnderline(false);
                    keyValue.setPosition(220, y);
                    String strText = tmpText.replace("\n", " ");
                    if (strings == null)
                        strings = new ArrayList();

                    strings.clear();

                    // Fits at 350 units while the box is 380 wide; each wrapped line adds 18.
                    int words = smallFont.getFitChars(strText, 350);
                    if (strText.length() > words) {
                        strings = pdfConstance.splitString(strText, words);
                        strText = "";
                        for (int k = 0; k < strings.size(); k++) {
                            if (k == (strings.size() - 1)) {
                                strText += strings.get(k);
                            } else {
                                strText += strings.get(k) + "\n";
                            }
                            miscH += 18;
                        }
                    } else {
                        miscH = 18;
                    }
                    keyValue.setTextAlignment(3145728);
                    keyValue.setNoBorders();
                    keyValue.setText(strText);
                    keyValue.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                    keyValue.setHeight(miscH);
                    keyValue.setWidth(380);
                    emailRender.add(keyValue);
                    y = y + miscH;
                    // This list breaks the page at 650, earlier than the 700 used for email
                    // recipients.
                    if (y > 650) {
                        y = printNewPage();
                    }

                }
            }
        }

    }

    /**
     * Order matters: queued items must be drawn before the page field is replaced, or they would
     * land on the new page. Increments the Global page number, creates the page with the flag true
     * and publishes it through Global.setPage. If printPage throws, the previous page stays and is
     * published. Returns 130 (110 + 20) as the top cursor.
     */
    private int printNewPage() {
        // first draw data on current page

        try {
            if (Global.isDrawOnPDF())
                drawOnPage(emailRender);
            emailRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        CreatePage cp = new CreatePage(ctx);

        try {
            Global.setPageNo(Global.getPageNo() + 1);
            page = cp.printPage(pdf, Global.getPageNo(), true);
        } catch (Exception e) {

            e.printStackTrace();
        }
        Global.setPage(page);

        return 110 + 20;

    }


    /**
     * Draws each TextLine, TextBox, Line, Image or Text on the current page, skips other objects,
     * and then empties the caller's list.
     */
    public void drawOnPage(List<Object> pages) throws Exception {
        for (Object textline : pages) {
            if (textline instanceof TextLine) {
                ((TextLine) textline).drawOn(page);
            }
            if (textline instanceof TextBox) {
                ((TextBox) textline).drawOn(page);
            }
            if (textline instanceof Line) {
                ((Line) textline).drawOn(page);
            }
            if (textline instanceof Image) {
                ((Image) textline).drawOn(page);
            }
            if (textline instanceof Text) {
                ((Text) textline).drawOn(page);
            }
        }

        pages.clear();
    }


}
