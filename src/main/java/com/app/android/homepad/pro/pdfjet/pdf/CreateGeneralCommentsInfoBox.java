/*
 * Builds the general comments section of an inspection PDF from the PI_master record for the
 * handover id: a header bar, then the manager and tenant remarks inside a bordered box. The
 * constructor calls printGeneralCommentsInfoBox, which queues pdfjet objects into commentRender.
 * When Global.isDrawOnPDF() is true, drawOnPage then paints that queue onto the current page.
 * Layout moves the float cursor y downward; content that would pass 710 goes onto a new page from
 * CreatePage starting at 145. The final page and cursor are passed back to Global for the next
 * section.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.PDFGen;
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

public class CreateGeneralCommentsInfoBox {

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
    PI_master mPI_master;
    PDFConstants pdfConstance;
    /**
     * Drawables waiting to be painted in list order; emptied after each draw.
     */
    List<Object> commentRender;

    public CreateGeneralCommentsInfoBox(Context ctx, PDF pdf, Page page, float y, float height) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;
        this.sign = Global.isSignDocument();
        gen = PDFGen.getInstance(ctx);
        mPI_master = gen.getInspectionReport((int) Global.getHandoverId());
        pdfConstance = PDFConstants.getInstance(ctx);
        commentRender = new ArrayList<>();
        // Layout failures are printed and swallowed, so anything already queued still gets drawn.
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
     * Runs only when the manager or tenant remark has non-whitespace text; otherwise Global's page
     * and cursor stay unchanged.
     */
    private void printGeneralCommentsInfoBox() throws Exception {
        // Draw general comments text area and text

        if ((mPI_master.getRemarks_by_manager() != null && mPI_master.getRemarks_by_manager().trim().length() > 0) || (mPI_master.getRemarks_by_tenant() != null && mPI_master.getRemarks_by_tenant().trim().length() > 0)) {

            Font achilles = new Font(pdf, CoreFont.HELVETICA_BOLD);
            achilles.setSize(11f);

            String managChecklText = mPI_master.getRemarks_by_manager();
            float managChecklTextHeight = 0;

            if (managChecklText != null) {
                int numOfChars = achilles.getFitChars(managChecklText, 500);
                // Manager lines budget 18 points each: 2 chunks give 36, and a line that fits in
                // 500 points gives 18.
                if (numOfChars < managChecklText.length()) {
                    ArrayList<String> list = pdfConstance.splitString(managChecklText, numOfChars);
                    for (int i = 0; i < list.size(); i++) {
                        managChecklTextHeight = managChecklTextHeight + 18;
                    }
                } else {
                    managChecklTextHeight = managChecklTextHeight + 18;
                }
            }

            float tenantStringHeight = 0;
            // The tenant budget starts at 0; a null remark becomes an empty string, which counts
            // as one 18-point line, while split remarks take 16 per chunk.
            String remarksText = mPI_master.getRemarks_by_tenant() == null ? "" : pdfConstance.getNotes_tenants() + " " + mPI_master.getRemarks_by_tenant();

            int numOfChars = achilles.getFitChars(remarksText, 500);

            if (numOfChars < remarksText.length()) {
                ArrayList<String> list = pdfConstance.splitString(remarksText, numOfChars);
                for (int i = 0; i < list.size(); i++) {
                    tenantStringHeight = tenantStringHeight + 16;
                }
            } else {
                tenantStringHeight = tenantStringHeight + 18;
            }

            // Example: y = 600, manager in 3 chunks (54) and tenant in 2 chunks (32) reach 686,
            // within 710, so the page is kept; at y = 640 the total is 726 and the box starts at
            // 145 on a new page.
            if (y + (managChecklTextHeight + tenantStringHeight) > 710) {
                CreatePage page = new CreatePage(ctx);
                try {
                    // The counter is raised before printPage so the new page gets the next number;
                    // Global learns of the page only at the end.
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
            // The 18-point-wide line from x 30 to 575 is the header bar; queued first, so the
            // heading added last paints over it.
            greyRect.setWidth(18f);
            greyRect.setColor(Color.parseColor(Global.pdf_headings_bg_color)); // draw grey line

            commentRender.add(greyRect);

            // Set font
            TextBox managerInfo = new TextBox(greyRectFontBold);
            Font boldFont = greyRectFontBold;
            // Same Font object as greyRectFontBold; it also measures the tenant remark below.
            boldFont.setSize(11.0f);

            // Draw manager comments

            String managerComment = mPI_master.getRemarks_by_manager();

            float managerStringHeight = 0;

            if (managerComment != null && managerComment.trim().length() > 0) {

                int numOfCharsManager = boldFont.getFitChars(managerComment, 500);
                if (numOfCharsManager < managerComment.length()) {
                    ArrayList<String> list = pdfConstance.splitString(managerComment, numOfCharsManager);
                    for (int i = 0; i < list.size(); i++) {
                        // Manager lines are budgeted 18 points here, as in the pre-check
                        // above. For example, 3 chunks take 54 in both places.
                        managerStringHeight = managerStringHeight + 18;
                    }
                } else {
                    managerStringHeight = managerStringHeight + 18;
                }

                List<Paragraph> paragraphs = new ArrayList<Paragraph>();
                paragraphs.add(new Paragraph().add(new TextLine(boldFont, managerComment).setColor(Color.parseColor(Global.pdf_general_text_color))));
                Text txt = new Text(paragraphs);
                // Manager text starts 10 points below the box top, under the header bar, and wraps
                // at 500 points.
                txt.setLocation(35f, y + 10);
                txt.setWidth(500f);
                commentRender.add(txt);
            } else {
                managerStringHeight = managerStringHeight + 0;
            }

            // Example: y = 600 with 3 manager chunks moves the cursor to 600 + 10 + 54 = 664.
            y = y + 10 + managerStringHeight;

            // Draw tenant comments
            String tenantCommentDraw = (mPI_master.getRemarks_by_tenant() != null && mPI_master.getRemarks_by_tenant().trim().length() > 0) ? pdfConstance.getNotes_tenants() + " " + mPI_master.getRemarks_by_tenant() : "";

            float tenantCommentStringHeight = 0;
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
            // manager part, given its heading and drawn before the page changes, since drawOnPage
            // paints onto this.page.
            if (y + tenantCommentStringHeight > 710) {
                isSecondRect = true;
                // Example: a box started at 600 with the cursor at 700 gets height 100.
                greyRectClear.setHeight(y - mainInfoRectStart);
                greyRectClear.setWidth(544.4);
                commentRender.add(greyRectClear);

                boldFont.setSize(11f);
                TextLine columnHeaderText12 = new TextLine(boldFont);
                columnHeaderText12.setColor(Color.parseColor(Global.pdf_headings_text_color));
                columnHeaderText12.setText(pdfConstance.getRemarks_comments());
                columnHeaderText12.setPosition(34f, mainInfoRectStart + 5);
                commentRender.add(columnHeaderText12);

                // Drawing before this.page is replaced keeps the closed box and heading on the
                // first page.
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
                // Both values restart at 145, and isSecondRect keeps the heading from being
                // repeated on the continuation page.
                mainInfoRectStart = 145;
                y = 145;
            }


            // Same Font object as greyRectFont, the font greyRectClear was built with, so this
            // size change affects that shared object.
            Font normalFont = greyRectFont;
            normalFont.setSize(12.0f);
            List<Paragraph> paragraphs = new ArrayList<Paragraph>();
            paragraphs.add(new Paragraph().add(new TextLine(normalFont, tenantCommentDraw).setColor(Color.parseColor(Global.pdf_general_text_color))));
            Text txt = new Text(paragraphs);
            txt.setLocation(35f, y);
            txt.setWidth(500f);
            commentRender.add(txt);

            // Example: cursor 664 and 2 tenant chunks give 664 + 32 + 5 = 701, so the box is 701 -
            // 600 = 101 tall.
            y = y + tenantCommentStringHeight + 5;
            greyRectClear.setHeight(y - mainInfoRectStart);

            // From x 30.2, a width of 544.4 ends at 574.6, matching the header bar's right end.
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
     * Height in pixels of the string's tight bounds from the Android Paint, not pdfjet points.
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
