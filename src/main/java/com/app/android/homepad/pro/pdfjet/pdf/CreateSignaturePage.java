/*
 * Lays out the signature section of a generated PDF with pdfjet: configured disclaimer text, a
 * list of present tenants plus the company contact, then a grid of signature slots for signing
 * tenants and the contact. Laid-out elements are buffered in signRender and drawn onto the current
 * page only when that page fills or when construction ends, and only if Global.isDrawOnPDF() is
 * true. When a page fills, a new one comes from CreatePage, and shared Global values are updated
 * so later code can continue below or place signatures: page, page number, signature pages,
 * sign-out page, signature y position and next y position.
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
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.TenantPresence;
import com.app.android.homepad.pro.pdf.TenantSign;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.GenerateFurniturePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Box;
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

/**
 * All work runs from the constructor; afterwards drawOnPage only draws onto whatever the page
 * field then holds.
 */
public class CreateSignaturePage {

    /**
     * Scratch holder for the pieces of the most recently wrapped name; it is replaced for every
     * tenant processed.
     */
    ArrayList strings;
    List<Report_tenant_maps> reporttenantList;
    List<TenantsTable> tenantList;
    List<TenantPresence> tenantPresences;
    List<TenantSign> tenantSign;
    /**
     * Used here only for getTenantTitle, which supplies the title shown next to each tenant.
     */
    TenantType tenantdb;
    /**
     * Used here only for getManagerTitle on the company contact's type.
     */
    ManagerTypes managerType;
    /**
     * Target of drawOnPage; reassigned at every page break, so anything still buffered is drawn on
     * the newest page.
     */
    Page page;
    Context ctx;
    /**
     * Forwarded to CreatePage.printPage whenever an extra page is created.
     */
    boolean sign;
    PDF pdf;
    ConstantLocalization constantLocalization;
    /**
     * Database handle used for the PDFConfigTexts lookups in printSignature.
     */
    SQLiteDatabase writableAdatper;
    TenantsDetails mTenantsDetails;
    CompanyDetails company;
    Company_Configuration companyList;
    PDFConstants pdfConstance;
    /**
     * Elements laid out but not yet drawn; emptied at each page break and at the end of
     * construction.
     */
    List<Object> signRender;

    /**
     * Runs the whole layout immediately and then flushes the last page. An exception from
     * printSignature is only printed, so whatever was collected before it is still drawn.
     */
    public CreateSignaturePage(Context ctx, PDF pdf, Page page, boolean sign) {
        this.pdf = pdf;
        this.page = page;
        this.ctx = ctx;
        this.sign = sign;
        tenantdb = new TenantType(this.ctx, Global.LANGUAGE_CODE);
        managerType = new ManagerTypes(this.ctx);
        constantLocalization = ConstantLocalization.getInstance(this.ctx);
        writableAdatper = DefaultDataBaseHelper.getDataHelper(this.ctx).getWritableDatabase();
        mTenantsDetails = TenantsDetails.getInstance(ctx);
        company = CompanyDetails.getInstance(ctx);
        companyList = company.getCompanyDetails();
        pdfConstance=PDFConstants.getInstance(ctx);
        signRender=new ArrayList<>();
        try {
            printSignature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // When drawing is disabled, the collected elements are discarded. Page numbers and
            // Global values set during layout still stand.
            if(Global.isDrawOnPDF()){
                drawOnPage(signRender);
            }
            signRender.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Positions are in points with y growing down the page from 130 (135 after some breaks).
     * Tenant listing breaks past 700; the contact, heading and signature grid break past 600.
     */
    private void printSignature() throws Exception {
        Font normal_font = new Font(pdf, CoreFont.HELVETICA);
        Font text_fnt = new Font(pdf, CoreFont.HELVETICA);
        Font text_fnt1 = new Font(pdf, CoreFont.HELVETICA_BOLD);
        text_fnt.setSize(9f);
        normal_font.setSize(12f);
        text_fnt1.setSize(10f);
        String disclaimerTxt = " ";
        String tenantBearCost = " ";

        // Category 3 is used unless inventory_type is 1 outside the advance flow. In that case
        // category 1 applies and there is no generic 'Text N' fallback.
        if (Global.inventory_type != 1 || GenerateFurniturePDF.isFromAdvance) {
            // Custom text first, then the device default, then the generic default text
            Cursor cursor = null;
            try {
                // Single quotes in the key are doubled so the SQL string literal stays intact; the
                // language code is inserted as is.
                cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_intenant_bears_cost.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=0 AND category_id=3;", null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_intenant_bears_cost.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=3;", null);
                }
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='Text 2' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=3;", null);
                }

                // No row at any level yields an empty string, while a stored empty value is turned
                // into a single space.
                if (cursor.getCount() == 0)
                    tenantBearCost = "";
                else {
                    cursor.moveToFirst();
                    tenantBearCost = cursor.getString(cursor.getColumnIndex("value"));
                    if (tenantBearCost.equals("")) tenantBearCost = " ";
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            try {

                // Same three-step fallback for the acknowledgment text, ending at the generic
                // 'Text 3' key.
                cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_outtenant_acknldgmnt.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=0 AND category_id=3;", null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_outtenant_acknldgmnt.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=3;", null);
                }

                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='Text 3' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=3;", null);
                }

                if (cursor.getCount() == 0) {
                    disclaimerTxt = "";
                } else {
                    cursor.moveToFirst();
                    disclaimerTxt = cursor.getString(cursor.getColumnIndex("value"));
                    if (disclaimerTxt.equals("")) disclaimerTxt = " ";
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } else {
            // Category 1 path: custom text, then device default, with no generic fallback.
            Cursor cursor = null;
            try {

                cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_intenant_bears_cost.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=0 AND category_id=1;", null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_intenant_bears_cost.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=1;", null);
                }

                if (cursor.getCount() == 0)
                    tenantBearCost = "";
                else {
                    cursor.moveToFirst();
                    tenantBearCost = cursor.getString(cursor.getColumnIndex("value"));
                    if (tenantBearCost.equals("")) tenantBearCost = " ";
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            try {

                cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_outtenant_acknldgmnt.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=0 AND category_id=1;", null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = writableAdatper.rawQuery("SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_outtenant_acknldgmnt.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=1;", null);
                }

                if (cursor.getCount() == 0) {
                    disclaimerTxt = "";
                } else {
                    cursor.moveToFirst();
                    disclaimerTxt = cursor.getString(cursor.getColumnIndex("value"));
                    if (disclaimerTxt.equals("")) disclaimerTxt = " ";
                }

            } finally {
                if (cursor != null) cursor.close();
            }
        }


        // The two texts are joined with a blank line and split apart again below, so each becomes
        // its own paragraph.
        String sign_contents = tenantBearCost + "\n\n" + disclaimerTxt;

        float disclaimerH = 0;
        if (sign_contents != null) {
            // Height estimate: 16 points per piece when the text is cut at the number of
            // characters fitting 500 points in bold 10pt. For example, three pieces give
            // disclaimerH 48, which puts the Presents heading at 130 + 48 + 15 = 193.
            int fitChars = text_fnt1.getFitChars(sign_contents, 500);

            if (fitChars < sign_contents.length()) {
                ArrayList subStrings = pdfConstance.splitString(sign_contents, fitChars);
                for (int i = 0; i < subStrings.size(); i++) {
                    disclaimerH += 16;
                }
            } else {
                disclaimerH = 16;
            }
            // Each blank-line-separated part becomes one paragraph holding a single TextLine in
            // text_fnt1.
            String[] textStringArray = sign_contents.split("\n\n");
            ArrayList para = new ArrayList();
            for (String text : textStringArray) {
                Paragraph tempPara = new Paragraph();
                TextLine textLine = new TextLine(text_fnt1, text);
                textLine.setColor(Color.parseColor(Global.pdf_general_text_color));
                tempPara.add(textLine);
                para.add(tempPara);
            }

            Text text = new Text(para);
            // The disclaimer block always starts at y 130 on the page that is current when
            // construction begins.
            text.setLocation(30f, 130f);
            text.setWidth(545f);
            signRender.add(text);

        } else {
            sign_contents = "";
        }
        Font txt_Bearfont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        txt_Bearfont.setSize(12f);
        TextBox disclaimerText = new TextBox(txt_Bearfont);
        TextBox presentText = new TextBox(txt_Bearfont);
        presentText.setText(pdfConstance.getPresents());
        presentText.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        presentText.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        presentText.setUnderline(true);
        presentText.setTextAlignment(3145728);
        presentText.setNoBorders();
        float yPos = 130f + disclaimerH;
        yPos += 15;
        presentText.setPosition(30, yPos);
        presentText.setHeight(130);
        presentText.setWidth(250);
        signRender.add(presentText);

        normal_font.setSize(12f);

        // Tenants come from the report id normally, or from the linked inspection in the advance
        // flow. The same choice is repeated before the signature grid.
        if (!GenerateFurniturePDF.isFromAdvance) {
            reporttenantList = mTenantsDetails.getReportTenant(Global.getReportId()); } else {
            reporttenantList = mTenantsDetails.getReportTenant(Global.linkedInspectionUuid); }

        tenantPresences = mTenantsDetails.getPresentTenants(reporttenantList);
        TextBox textBox = new TextBox(normal_font);
        int tenantPreHeight = 0;
        // Each present tenant is listed in the column right of the heading, at x = 250 + 10 = 260.
        // A tenant gets one 18-point row per line of its name, and yPos moves down by that box
        // height.
        for (TenantPresence adapter : tenantPresences) {
            TextBox tenantName = new TextBox(normal_font);
            String tenantFullName = adapter.getFirstName() + " " + adapter.getLastName() + " (" +
                    tenantdb.getTenantTitle(adapter.getTenantType()) + ")";
            tenantFullName = tenantFullName.trim();
            if (strings != null)
                strings = null;
            strings = new ArrayList();
            // Names wider than 300 points at 12pt are split into pieces that each fit and are
            // joined by newlines; two pieces give a 36-point box.
            int fitChars = normal_font.getFitChars(tenantFullName, 300);
            if (tenantFullName.length() > fitChars) {

                strings = pdfConstance.splitString(tenantFullName, fitChars);
                tenantFullName = "";
                tenantPreHeight = 0;
                for (int i = 0; i < strings.size(); i++) {
                    tenantFullName += strings.get(i) + "\n";
                    tenantPreHeight += 18;
                }
            } else {
                tenantPreHeight = 18;
            }
            tenantName.setText(tenantFullName);
            tenantName.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            tenantName.setUnderline(false);
            tenantName.setTextAlignment(3145728);
            tenantName.setNoBorders();
            tenantName.setPosition(presentText.getWidth() + 10, yPos);
            tenantName.setHeight(tenantPreHeight);
            tenantName.setWidth(350);
            signRender.add(tenantName);
            yPos = yPos + tenantPreHeight;
            // drawOnPage targets this.page, so buffered elements must be flushed before page is
            // replaced. If printPage throws, page keeps its old value, but Global.setPage and the
            // y reset still run.
            if (yPos > 700) {
                try{
                    if(Global.isDrawOnPDF()){
                        drawOnPage(signRender);
                    }
                    signRender.clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
                CreatePage pageCreate = new CreatePage(ctx);
                try {
                    Global.setPageNo(Global.getPageNo() + 1);
                    page = pageCreate.printPage(pdf, Global.getPageNo(), sign);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Global.setPage(this.page);
                tenantPreHeight = 0;
                yPos = 130f;
            }
        }
        // With no present tenants, or right after a break, the contact row uses 18 points.
        // Otherwise it reuses the last tenant's height.
        if (tenantPreHeight == 0)
            tenantPreHeight += 18;


        // Company contact is listed after the tenants in the same column, shown as name and
        // manager title.
        textBox.setText(companyList.getContact_person_firstname() + " " + companyList.getContact_person_lastname() + " (" + managerType.getManagerTitle(companyList.getContact_person_type()) + ")");
        textBox.setUnderline(false);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setTextAlignment(3145728);
        textBox.setNoBorders();
        textBox.setPosition(presentText.getWidth() + 10, yPos);
        textBox.setHeight(tenantPreHeight);
        textBox.setWidth(350);
        signRender.add(textBox);
        yPos += 18;
        // This break and the ones after it trigger at 600 rather than 700.
        if (yPos > 600) {
            try{
                if(Global.isDrawOnPDF()){
                    drawOnPage(signRender);
                }
                signRender.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
            CreatePage pageCreate = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                page = pageCreate.printPage(pdf, Global.getPageNo(), sign);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(this.page);
            yPos = 130f;
        }

        txt_Bearfont.setSize(12f);
        TextBox signTxt = new TextBox(txt_Bearfont);
        // Signatures heading spans the full 545-point width at the left margin; the grid starts 16
        // points under it.
        signTxt.setText(pdfConstance.getSignatures());
        signTxt.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        signTxt.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        signTxt.setUnderline(true);
        signTxt.setTextAlignment(3145728);
        signTxt.setNoBorders();
        signTxt.setPosition(30, yPos);
        signTxt.setHeight(330);
        signTxt.setWidth(545);
        signRender.add(signTxt);
        yPos += 16;

        if (!GenerateFurniturePDF.isFromAdvance) {
            reporttenantList = mTenantsDetails.getReportTenant(Global.getReportId()); } else {
            reporttenantList = mTenantsDetails.getReportTenant(Global.linkedInspectionUuid); }
        // Signing tenants are fetched separately from the present ones, from the same report or
        // linked inspection.
        tenantSign = mTenantsDetails.getSignTenants(reporttenantList);

        // A break here also records the new page as the sign-out page and restarts at y 135
        // instead of 130.
        if (yPos > 600) {
            try{
                if(Global.isDrawOnPDF()){
                    drawOnPage(signRender);
                }
                signRender.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
            CreatePage pageCreate = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                page = pageCreate.printPage(pdf, Global.getPageNo(), sign);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(this.page);
            Global.setSignOutPage(Global.getPageNo());
            yPos = 135f;
        }
        // The current page is recorded as the signature page and appended to signaturaPage; later
        // breaks in the grid append their pages too.
        Global.setSignPage(Global.getPageNo());
        Global.signaturaPage.add(Global.getPageNo());
        Font text_fnt2 = new Font(pdf, CoreFont.HELVETICA_BOLD);
        float xPos = 30f;
        // Signing tenants fill a grid of 181.67-point columns from x 30. Slots at 30, 211.67 and
        // 393.34 fit, but the next at 575.01 exceeds 545, so each row holds three slots and rows
        // are 150 points apart.
        for (TenantSign adapter : tenantSign) {
            txt_Bearfont.setSize(12f);
            String tenantType = tenantdb.getTenantTitle(adapter.getTenantType());

            // Long tenant titles are drawn with a smaller font
            int fitChars = txt_Bearfont.getFitChars(tenantType, 180);
            // Long titles use text_fnt2, which is sized to 10pt here. That one Font object serves
            // every long title.
            if (tenantType.length() > fitChars) {
                disclaimerText = new TextBox(text_fnt2);
                text_fnt2.setSize(10f);
                disclaimerText.setText(tenantType);
                disclaimerText.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                disclaimerText.setUnderline(false);
                disclaimerText.setTextAlignment(3145728);
                disclaimerText.setNoBorders();
                disclaimerText.setPosition(xPos, yPos);
                disclaimerText.setHeight(150);
                disclaimerText.setWidth(181.67);
                signRender.add(disclaimerText);
            } else {
                txt_Bearfont.setSize(12f);
                disclaimerText = new TextBox(txt_Bearfont);
                disclaimerText.setText(tenantType);
                disclaimerText.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                disclaimerText.setUnderline(false);
                disclaimerText.setTextAlignment(3145728);
                disclaimerText.setNoBorders();
                disclaimerText.setPosition(xPos, yPos);
                disclaimerText.setHeight(150);
                disclaimerText.setWidth(181.67);
                signRender.add(disclaimerText);
            }


            String tenantFullName = adapter.getFirstName() + " " + adapter.getLastName();
            tenantFullName = tenantFullName.trim();
            if (strings != null)
                strings = null;
            strings = new ArrayList();
            // Names wider than 181.7 points at 12pt are wrapped and drawn in 9pt text_fnt, 18
            // points per piece, with no newline after the last piece. Short names use a single
            // 18-point line in 12pt. Both sit 20 points below the title.
            int fitChars1 = normal_font.getFitChars(tenantFullName, 181.7);
            if (tenantFullName.length() > fitChars1) {
                TextBox tenantName = new TextBox(text_fnt);
                tenantName.setFont(text_fnt);
                strings = pdfConstance.splitString(tenantFullName, fitChars1);
                String tempFullname = "";
                tenantPreHeight = 0;
                for (int i = 0; i < strings.size(); i++) {
                    if (i == strings.size()-1){
                        tempFullname += strings.get(i);
                        tenantPreHeight += 18;
                    } else {
                        tempFullname += strings.get(i) + "\n";
                        tenantPreHeight += 18;
                    }
                }
                tenantName.setText(tempFullname.trim());
                tenantName.setNoBorders();
                tenantName.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                tenantName.setPosition(xPos, yPos + 20);
                tenantName.setWidth(180);
                tenantName.setHeight(tenantPreHeight);
                signRender.add(tenantName);
            } else {
                TextBox tenantName = new TextBox(normal_font);
                tenantFullName = tenantFullName.trim();
                tenantName.setText(tenantFullName);
                tenantName.setNoBorders();
                tenantName.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                tenantName.setPosition(xPos, yPos + 20);
                tenantName.setWidth(180);
                tenantName.setHeight(18);
                signRender.add(tenantName);

            }
            xPos += 181.67f;

            // The signature y position is set only while Global still holds 0. The first slot laid
            // out fixes it at its row plus 50.
            if(Global.getSignYPos()==0){
                float x= yPos + 50f;
                Global.setSignYPos(x);
            }

            // Wrap happens before the page check, so a new row that starts past 600 moves to a
            // fresh page.
            if (xPos > 545f) {
                xPos = 30f;
                yPos += 150f;
            }
            // A break in the grid restarts at (30, 135) and marks the sign-out page. The new page
            // is added to signaturaPage only if printPage succeeds.
            if (yPos > 600) {
                try{
                    if(Global.isDrawOnPDF()){
                        drawOnPage(signRender);
                    }
                    signRender.clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
                CreatePage pageCreate = new CreatePage(ctx);
                try {
                    Global.setPageNo(Global.getPageNo() + 1);
                    page = pageCreate.printPage(pdf, Global.getPageNo(), sign);
                    Global.signaturaPage.add(Global.getPageNo());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Global.setPage(this.page);
                Global.setSignOutPage(Global.getPageNo());
                xPos = 30f;
                yPos = 135f;
            }
        }
        // One canvas per signing tenant plus one for the company contact.
        Global.setCanvasCount(tenantSign.size() + 1);

        txt_Bearfont.setSize(12f);
        // The contact's slot takes the next free grid position left by the loop. For example,
        // after three tenants xPos has wrapped to 30 and yPos has grown by 150, so the contact
        // opens the second row.
        disclaimerText = new TextBox(txt_Bearfont);
        disclaimerText.setText(managerType.getManagerTitle(companyList.getContact_person_type()));

        disclaimerText.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        disclaimerText.setUnderline(false);
        disclaimerText.setTextAlignment(3145728);
        disclaimerText.setNoBorders();
        disclaimerText.setPosition(xPos, yPos);
        disclaimerText.setHeight(150);
        disclaimerText.setWidth(181.67);
        signRender.add(disclaimerText);

        normal_font.setSize(12f);
        TextLine managerName = new TextLine(normal_font);
        managerName.setText(companyList.getContact_person_firstname() + " " + companyList.getContact_person_lastname());
        managerName.setColor(Color.parseColor(Global.pdf_general_text_color));
        // Contact name goes 30 points under the manager title in the same slot.
        managerName.setPosition(xPos, yPos + 30);
        signRender.add(managerName);

        // With no signing tenants, the signature y position is taken from the contact's slot, 40
        // below its title row.
        if(Global.getSignYPos()==0){
            float x= yPos + 40f;
            Global.setSignYPos(x);
        }

        tenantPresences.clear();
        tenantSign.clear();
        // The next y position handed on leaves 40 + 150 points below the last slot row for content
        // drawn afterwards.
        Global.setyPos(yPos + 40f + 150f);

    }

    /**
     * Draws each buffered element onto the page field in list order, handling TextLine, TextBox,
     * Line, Image, Box and Text; any other object is skipped. The list passed in is emptied
     * afterwards.
     */
    public void drawOnPage(List<Object> signRender) throws Exception {
        for (Object obejct : signRender){
            if(obejct instanceof TextLine){
                ((TextLine) obejct).drawOn(this.page);
            }
            if(obejct instanceof  TextBox){
                ((TextBox) obejct).drawOn(this.page);
            }
            if (obejct instanceof Line){
                ((Line) obejct).drawOn(this.page);
            }
            if(obejct instanceof Image){
                ((Image) obejct).drawOn(this.page);
            }
            if(obejct instanceof  Box){
                ((Box) obejct).drawOn(this.page);
            }
            if(obejct instanceof  Text){
                ((Text) obejct).drawOn(this.page);
            }
        }
        signRender.clear();
    }
}
