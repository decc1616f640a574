/*
 * Builds the general comments section of a furniture inspection PDF: a header bar, then the
 * manager comment and the tenant comment inside a bordered box. The constructor loads the record
 * and calls printGeneralCommentsInfoBox, which queues pdfjet objects in commentRender. When
 * Global.isDrawOnPDF() is set, drawOnPage then paints that queue onto the current page. Layout
 * moves the float cursor y downward; content that would pass 710 goes onto a new page from
 * CreatePage, with the cursor reset to 145. The final page and cursor are handed back through
 * Global.setPage and Global.setyPos so the next section continues below.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.PDFGen;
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

public class CreateGeneralCommentsForFurniture {

    PDF pdf;
    Page page;
    /**
     * Vertical cursor in points; each placed block moves it down.
     */
    float y;
    float height;
    Context ctx;
    boolean sign;
    PDFGen gen;
    FI_master mFI_master;
    PDFConstants pdfConstance;
    /**
     * Drawables waiting to be painted onto page in list order; emptied after every draw.
     */
    List<Object> commentRender;

    public CreateGeneralCommentsForFurniture(Context ctx, PDF pdf, Page page, float y, float height) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;
        this.sign = Global.isSignDocument();
        gen = PDFGen.getInstance(ctx);
        // In the advance flow the record comes from the linked inspection id, otherwise from the
        // handover id; both are cast to int.
        if (!GenerateFurniturePDF.isFromAdvance)
            mFI_master = gen.getFurnitureInspectionReport((int) Global.getHandoverId());
        else
            mFI_master = gen.getFurnitureInspectionReport((int) Global.linkedInspectionId);

        pdfConstance = PDFConstants.getInstance(ctx);
        commentRender = new ArrayList<>();
        // Layout failures are printed and swallowed, so anything queued before the failure is
        // still drawn below.
        try {
            printGeneralCommentsInfoBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(commentRender);
            }
            // Cleared even when drawing is off, so nothing built here reaches a later draw.
            commentRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the box only when at least one comment has non-whitespace text; otherwise nothing
     * is queued and Global's page and cursor stay unchanged.
     */
    private void printGeneralCommentsInfoBox() throws Exception {
        // Draw general comments text area and text

        if ((mFI_master.getManager_comment() != null && mFI_master.getManager_comment().trim().length() > 0) || (mFI_master.getTenant_comment() != null && mFI_master.getTenant_comment().trim().length() > 0)) {

            Font achilles = new Font(pdf, CoreFont.HELVETICA_BOLD);
            achilles.setSize(11f);

            String managChecklText = mFI_master.getManager_comment();
            float managChecklTextHeight = 0;

            if (managChecklText != null) {
                // A comment wider than 500 points is split into chunks of numOfChars, each
                // budgeted 16 points; 3 chunks give 48, and a fitting line gives 16.
                int numOfChars = achilles.getFitChars(managChecklText, 500);
                if (numOfChars < managChecklText.length()) {
                    ArrayList<String> list = pdfConstance.splitString(managChecklText, numOfChars);
                    for (int i = 0; i < list.size(); i++) {
                        managChecklTextHeight = managChecklTextHeight + 16;
                    }
                } else {
                    managChecklTextHeight = managChecklTextHeight + 16;
                }
            }

            String tenantComment = "";
            // Splitting an empty string yields one element, so the tenant budget always starts at
            // 18 before the remark is counted.
            String[] tenantCommentText = tenantComment.split("\n");
            float tenantStringHeight = 0;
            for (int i = 0; i < tenantCommentText.length; i++) {
                tenantStringHeight = tenantStringHeight + 18;
            }
            // A null remark becomes an empty string, which fits and so counts as one 18-point
            // line.
            String remarksText = mFI_master.getTenant_comment() == null ? "" : pdfConstance.getNotes_tenants() + " " + mFI_master.getTenant_comment();

            int numOfChars = achilles.getFitChars(remarksText, 500);

            if (numOfChars < remarksText.length()) {
                ArrayList<String> list = pdfConstance.splitString(remarksText, numOfChars);
                for (int i = 0; i < list.size(); i++) {
                    tenantStringHeight = tenantStringHeight + 16;
                }
            } else {
                tenantStringHeight = tenantStringHeight + 18;
            }

            // Page-break pre-check. Example: y = 300, manager in 2 chunks (32) and one fitting
            // tenant line (18 + 18) give 368, so the box stays; at y = 680 it moves to a new page
            // with y = 145.
            if (y + (managChecklTextHeight + tenantStringHeight) > 710) {
                CreatePage page = new CreatePage(ctx);
                try {
                    // The page counter is raised before printPage so the new page gets the next
                    // number; Global learns of the page only at the end of the method.
                    Global.setPageNo(Global.getPageNo() + 1);
                    this.page = page.printPage(pdf, Global.getPageNo(), sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                y = 145;
            }

            // Top of the bordered box; its height is later y minus this value.
            float mainInfoRectStart = y;


            Font greyRectFont = new Font(pdf, CoreFont.HELVETICA);
            Font greyRectFontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);
            greyRectFont.setSize(1f);
            TextBox greyRectClear = new TextBox(greyRectFont);
            greyRectClear.setText(" ");
            greyRectClear.setBorder(3, true);
            greyRectClear.setPosition(30.2, y);
            greyRectClear.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

            // Draw grey rectangle for general comments box header
            Line greyRect = new Line(30f, y, 575f, y);
            // An 18-point-wide line from x 30 to 575 forms the header bar; queued first, it is
            // painted under the heading added last.
            greyRect.setWidth(18f);
            greyRect.setColor(Color.parseColor(Global.pdf_headings_bg_color)); // draw grey line

            commentRender.add(greyRect);

            // Set font
            TextBox managerInfo = new TextBox(greyRectFontBold);
            // Same Font object as greyRectFontBold, so this size applies under both names.
            Font boldFont = greyRectFontBold;
            boldFont.setSize(11.0f);

            // Draw manager comments

            String managerComment = mFI_master.getManager_comment();

            float managerStringHeight = 0;

            if (managerComment != null && managerComment.trim().length() > 0) {
                int numOfCharsManager = boldFont.getFitChars(managerComment, 500);
                if (numOfCharsManager < managerComment.length()) {
                    ArrayList<String> list = pdfConstance.splitString(managerComment, numOfCharsManager);
                    for (int i = 0; i < list.size(); i++) {
                        managerStringHeight = managerStringHeight + 16;
                    }
                } else {
                    managerStringHeight = managerStringHeight + 16;
                }

                List<Paragraph> paragraphs = new ArrayList<Paragraph>();
                paragraphs.add(new Paragraph().add(new TextLine(boldFont, managerComment).setColor(Color.parseColor(Global.pdf_general_text_color))));
                Text txt = new Text(paragraphs);
                // Manager text starts 10 points below the box top and wraps at 500 points.
                txt.setLocation(35f, y + 10);
                txt.setWidth(500f);
                commentRender.add(txt);
            } else {
                managerStringHeight = managerStringHeight + 0;
            }

            // Example: y = 300 with 2 manager chunks moves the cursor to 300 + 10 + 32 = 342.
            y = y + 10 + managerStringHeight;

            // Draw tenant comments
            TextBox tenantInfo = new TextBox(greyRectFont);
            // Same Font object as greyRectFont, the font greyRectClear was built with, so the size
            // set here changes that shared object.
            Font normalFont = greyRectFont;

            normalFont.setSize(12.0f);
            String tenantCommentDraw = mFI_master.getTenant_comment() == null ? "" : pdfConstance.getNotes_tenants() + " " + mFI_master.getTenant_comment();

            float tenantCommentStringHeight = 0;
            // Each tenant chunk, measured with the bold font, takes 16 points; a fitting or empty
            // remark also takes 16.
            numOfChars = boldFont.getFitChars(tenantCommentDraw, 500);
            if (numOfChars < tenantCommentDraw.length()) {
                ArrayList<String> list = pdfConstance.splitString(tenantCommentDraw, numOfChars);
                for (int i = 0; i < list.size(); i++) {
                    tenantCommentStringHeight = tenantCommentStringHeight + 16;
                }
            } else {
                tenantCommentStringHeight = tenantCommentStringHeight + 16;
            }
            boolean isSecondRect = false;


            // If the tenant remark would pass 710, the first page's box is closed around the
            // manager part, given its heading and drawn before the page changes, because
            // drawOnPage paints onto this.page.
            if (y + tenantCommentStringHeight > 710) {
                isSecondRect = true;
                greyRectClear.setHeight(y - mainInfoRectStart);
                greyRectClear.setWidth(544.4);
                commentRender.add(greyRectClear);

                boldFont.setSize(11f);
                TextLine columnHeaderText12 = new TextLine(boldFont);
                columnHeaderText12.setColor(Color.parseColor(Global.pdf_headings_text_color));
                columnHeaderText12.setText(pdfConstance.getRemarks_comments());
                columnHeaderText12.setPosition(34f, mainInfoRectStart + 5);
                commentRender.add(columnHeaderText12);

                // Drawn now, before greyRectClear is moved, so the first page gets the box at its
                // old position and size; the same object is queued again for the new page.
                try {
                    if (Global.isDrawOnPDF()) {
                        drawOnPage(commentRender);
                    }
                    commentRender.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CreatePage page = new CreatePage(ctx);
                try {
                    Global.setPageNo(Global.getPageNo() + 1);
                    this.page = page.printPage(pdf, Global.getPageNo(), sign);
                    Global.setPage(this.page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On the new page the box restarts at 145, and isSecondRect keeps the heading from
                // being repeated.
                mainInfoRectStart = 145;
                y = 145;
                greyRectClear.setPosition(30.2, mainInfoRectStart);
            }


            normalFont.setSize(12.0f);
            List<Paragraph> paragraphs = new ArrayList<Paragraph>();
            paragraphs.add(new Paragraph().add(new TextLine(normalFont, tenantCommentDraw).setColor(Color.parseColor(Global.pdf_general_text_color))));
            Text txt = new Text(paragraphs);
            txt.setLocation(35f, y);
            txt.setWidth(500f);
            commentRender.add(txt);

            // Example: cursor 342 and one 16-point tenant line give 342 + 16 + 5 = 363, so the box
            // is 363 - 300 = 63 tall.
            y = y + tenantCommentStringHeight + 5;
            greyRectClear.setHeight(y - mainInfoRectStart);

            // From x 30.2, a width of 544.4 ends at 574.6, in line with the header bar's right
            // end.
            greyRectClear.setWidth(544.4);
            commentRender.add(greyRectClear);


            if (!isSecondRect) {
                boldFont.setSize(11f);
                TextLine columnHeaderText12 = new TextLine(boldFont);
                columnHeaderText12.setColor(Color.parseColor(Global.pdf_headings_text_color));
                columnHeaderText12.setText(pdfConstance.getRemarks_comments());
                columnHeaderText12.setPosition(34f, mainInfoRectStart + 5);
                commentRender.add(columnHeaderText12);
            }
            // Publishes the page and cursor that the next section starts from.
            Global.setPage(this.page);
            Global.setyPos(y);
        }
    }

    /**
     * Paints each queued object onto this.page in list order, so later entries cover earlier ones;
     * types not listed are skipped, and the list is cleared afterwards.
     */
    public void drawOnPage(List<Object> rend) throws Exception {
        for (Object r : rend) {
            if (r instanceof TextLine) {
                ((TextLine) r).drawOn(this.page);
            }
            if (r instanceof TextBox) {
                ((TextBox) r).drawOn(this.page);
            }
            if (r instanceof Line) {
                ((Line) r).drawOn(this.page);
            }
            if (r instanceof Image) {
                ((Image) r).drawOn(this.page);
            }
            if (r instanceof Text) {
                ((Text) r).drawOn(this.page);
            }
        }
        rend.clear();
    }

    /**
     * Height in pixels of the string's tight bounds as measured by the Android Paint, not pdfjet
     * points.
     */
    public int measureHeight(String string, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(string, 0, string.length(), bounds);
        int height = bounds.height();
        return height;
    }

    /**
     * Right edge of the drawn text: bounds.left plus bounds.width.
     */
    public int getTextWidth(String string, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(string, 0, string.length(), bounds);
        int width = bounds.left + bounds.width();
        return width;
    }
}
