/*
 * Builds the checks section of a PDF report. The constructor loads the check items for the current
 * handover id and estimates the section's height from the item count and the wrapped remarks. When
 * that estimate would pass 700 points below the shared y position in Global, it first starts a new
 * page. printChecksInfoBox then lays out a bordered box, a heading bar, the item titles three per
 * row and the first item's remarks, queuing each element in checkRender and storing the next y
 * position in Global. The queue is drawn only when Global enables drawing, and it is cleared
 * either way.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.database.GeneralDiagnosticsList;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.GeneralChecksMadeDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.util.ArrayList;
import java.util.List;

public class CreateChecksInfoBox {

    PDF pdf;
    Page page;
    /**
     * y is the running vertical position; initY keeps the box's top so its height can be taken
     * from the distance y has moved.
     */
    float y,height,initY;
    /**
     * Holds queued pdfjet elements in draw order; drawOnPage empties it after drawing.
     */
    List<Object> checkRender;
    PDFConstants pdfConstance;
    private GeneralChecksMadeDetails mGeneralChecksMadeDetails;
    PI_flat_diagnosticsDao mPI_flat_diagnosticsDao;
    List<PI_flat_diagnostics> generalCheckList;
    PI_flat_diagnostics mPI_flat_diagnostics;
    GeneralDiagnosticsList gd;

    public CreateChecksInfoBox(Context context, PDF mPdf, Page mPage, float mY, float mHeight) {
        pdf = mPdf;
        page = mPage;
        y = mY;
        height = mHeight;
        initY = y;
        checkRender = new ArrayList<>();
        pdfConstance = PDFConstants.getInstance(context);
        try {
            mGeneralChecksMadeDetails = GeneralChecksMadeDetails.getInstance(context);
            gd=new GeneralDiagnosticsList(context,Global.LANGUAGE_CODE);

            generalCheckList = mGeneralChecksMadeDetails.getCheckItems(Global.getHandoverId());


            if (generalCheckList.size() > 0){

                float totalHeight = 0.0f;
                // One 23-point row per started group of three items, e.g. 7 items give i = 0, 3,
                // 6, so 69 points.
                for (int i = 0; i < generalCheckList.size(); i +=3){
                    totalHeight += 23.0f;
                }

                // Only the first item's remarks are measured and printed; a null remark counts as
                // empty.
                String remarks = generalCheckList.get(0).getItem_remarks();
                if (remarks == null) remarks = "";
                String remarksWraps = "";
                Font font = new Font(pdf, CoreFont.HELVETICA);
                font.setSize(12f);
                // Number of characters that fit in 480 points at 12-point Helvetica; fewer than
                // the length means the remarks must be wrapped.
                int limitPerLine = font.getFitChars(remarks, 480);

                if (limitPerLine < remarks.length())
                {
                    ArrayList<String> wrapstext =pdfConstance.splitString(remarks,limitPerLine);

                    for (int i = 0; i < wrapstext.size(); i++) {
                        // The last piece gets no trailing newline, so splitting later yields
                        // exactly one entry per piece.
                        if(i==wrapstext.size()-1){
                            remarksWraps += wrapstext.get(i);
                        }else {
                            remarksWraps += wrapstext.get(i) + "\n";
                        }
                    }
                    remarks = remarksWraps;
                }

                // Each remarks line is counted as 18 points.
                String[] splitRemarks = remarks.split("\n");
                int totalHeightRem = 0;
                for (int i = 0; i < splitRemarks.length; i ++)
                    totalHeightRem += 18;


                // Start a new page when the box would not fit on the current one
                if (Global.getyPos() + totalHeight + totalHeightRem > 700f){
                    CreatePage createPage = new CreatePage(context);
                    try
                    {
                        // The page number is raised before printPage so the new page carries it,
                        // and Global gets the new page for later sections.
                        Global.setPageNo(Global.getPageNo() + 1);
                        page = createPage.printPage(pdf, Global.getPageNo(), false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Global.setPage(page);
                    // Both positions restart at 145 so the box is laid out from that height on the
                    // new page.
                    initY = 145f;
                    y = 145f;
                }
            }

            printChecksInfoBox();

        }catch (Exception e){
            e.printStackTrace();
            checkRender.clear();
            Global.setyPos(y);
        }

        try{
            // With drawing off, layout and the y position still advance but nothing reaches the
            // page.
            if(Global.isDrawOnPDF()){
                drawOnPage(checkRender);
            }
            checkRender.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void printChecksInfoBox() throws Exception {
            if (generalCheckList.isEmpty())
                return;

            Font font1 = new Font(pdf, CoreFont.HELVETICA);
            Font font2 = new Font(pdf, CoreFont.HELVETICA_BOLD);

            // The border box carries a single space at size 1 so its text takes almost no room.
            font1.setSize(1f);

            TextBox box = new TextBox(font1);
            box.setText(" ");
            box.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            box.setBorder(3, true);
            box.setPosition(30.2, y);

            float yLineStartNew = y;
            // Items start 15 below the box top, below the heading bar.
            y += 15;
            float x = 34f;

            for (PI_flat_diagnostics object : generalCheckList) {

                font2.setSize(12f);
                TextBox text = new TextBox(font1);
                text.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                text.setText("- "+gd.getTitle(object.getItem_name()));
                text.setTextAlignment(0);
                text.setNoBorders();
                text.setPosition(x , y);
                text.setHeight(23);
                text.setWidth(150f);
                checkRender.add(text);

                x = x + (float) 190.0;

                // x steps 34, 224, 414; the next step to 604 passes 545, so after every third item
                // y advances 15 and x returns to 34.
                if(x > 545)
                {
                    y+=15;
                    x=34;
                }
            }


            TextBox textRems = new TextBox(font1);
            font1.setSize(12f);
            String remarks = generalCheckList.get(0).getItem_remarks();
            if (remarks == null) remarks = "";
            String remarksWraps = "";
            int limitPerLine = font1.getFitChars(remarks, 480);

            if (limitPerLine < remarks.length())
            {
                ArrayList<String> wrapstext =pdfConstance.splitString(remarks,limitPerLine);
                for (int i = 0; i < wrapstext.size(); i++) {
                    // Every piece gets a newline here, but split drops the trailing empty string,
                    // so the line count matches the constructor's estimate.
                    remarksWraps += wrapstext.get(i) + "\n";
                }
                remarks = remarksWraps;
            }

            String[] splitRemarks = remarks.split("\n");
            int totalHeight = 0;
            for (int i = 0; i < splitRemarks.length; i ++)
                totalHeight += 18;

            textRems.setText(remarks);
            textRems.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            // Remarks start 15 below the last row of items.
            textRems.setPosition(35f, y+15);
            textRems.setNoBorders();
            textRems.setWidth(500);
            textRems.setHeight(totalHeight);
            checkRender.add(textRems);

            y += totalHeight;


            // Example: initY 145, one row of three items leaves y at 175, and two remarks lines
            // add 36 to give 211, so the height is 211 + 15 - 145 = 81.
            box.setHeight(y + 15 - initY);
            box.setWidth(544.4);

            checkRender.add(box);


            // The heading bar is an 18-point-wide line across the box top; the header text 5
            // points lower sits inside it.
            Line lines = new Line(30f, yLineStartNew, 575f, yLineStartNew);
            lines.setWidth(18f);
            lines.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            checkRender.add(lines);

            font2.setSize(11f);
            TextLine headerText = new TextLine(font2);
            headerText.setColor(Color.parseColor(Global.pdf_headings_text_color));
            headerText.setText(pdfConstance.getChecks_());
            headerText.setPosition(34f, (float) 5 + yLineStartNew);
            checkRender.add(headerText);


            Global.setPage(page);

            y +=30;

            // The next section starts 45 points below the end of the remarks, 30 added above plus
            // 15 here.
            Global.setyPos(y + 15);

    }


    /**
     * Draws each queued element on the current page by its type, in list order; other types are
     * skipped. The list is cleared afterwards.
     */
    public void drawOnPage(List<Object> lstObj) throws Exception{
        for (Object rp : lstObj) {
            if (rp instanceof TextLine) {
                TextLine txtLine = ((TextLine) rp);
                txtLine.drawOn(page);
            }

            if (rp instanceof TextBox) {
                TextBox customRowTxtbox = ((TextBox) rp);
                customRowTxtbox.drawOn(page);
            }

            if (rp instanceof Line) {
                Line line = ((Line) rp);
                line.drawOn(page);
            }
            if (rp instanceof Image) {
                Image img = ((Image) rp);
                img.drawOn(page);
            }
        }
        lstObj.clear();
    }

}
