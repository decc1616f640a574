/*
 * Adds a cleaning block listing the furniture inspection's cleaning configuration entries to the
 * PDF. The constructor loads the entries for the handover id, or for the linked inspection id in
 * the advance flow, and estimates the block height. It starts a new page when the block would
 * reach y 720. Then printCleaningInfoBox queues a heading band, one text box per entry and a
 * surrounding bordered box in cleaningRender. These are drawn only when Global.isDrawOnPDF() is
 * true, and the final cursor plus 10 is passed on through Global.setyPos. Nothing is added when
 * there are no entries.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.database.FurnitureGeneralCleaningList;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdfjet.GenerateFurniturePDF;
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

public class CreateFurnitureCleanings {
    PDF pdf;
    Page page;
    float y;
    Context ctx;
    float height;
    boolean sign;
    List<Object> cleaningRender;
    PDFConstants pdfConstance;
    FurnitureGeneralCleaningList cleaningList;
    Font regularFont;
    Font boldFont;
    int flag = 0;
    float initY;
    float mm;
    DaoSession mDaoSession = null;
    FI_cleaning_configurationDao cleaningConfigDao;
    List<FI_cleaning_configuration> listData;
    FI_cleaning_configuration config;
    /**
     * Scratch values (fit count, wrapped lines, entry height) shared by the estimate pass and the
     * layout pass.
     */
    int words;

    String[] lines;
    /**
     * Running block height: 18 for the header, plus each entry's height and a 5-point gap.
     */
    int disp_height = 18;
    float height_obj = 0;

    public CreateFurnitureCleanings(Context ctx, PDF pdf, Page page,
                                    float y, float height) throws Exception {

        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;

        // The sign flag is passed on when a new page is created for this block.
        sign = Global.isSignDocument();

        cleaningRender = new ArrayList<>();
        pdfConstance = PDFConstants.getInstance(ctx);
        cleaningList = new FurnitureGeneralCleaningList(ctx, Global.LANGUAGE_CODE);


        try {
            regularFont = new Font(pdf, CoreFont.HELVETICA);
            boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDaoSession == null) {
            mDaoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        }
        cleaningConfigDao = mDaoSession.getFI_cleaning_configurationDao();

        if (!GenerateFurniturePDF.isFromAdvance)
            listData = cleaningConfigDao.getListByFIid(Global.handoverId);
        else
            listData = cleaningConfigDao.getListByFIid(Global.linkedInspectionId);

        if(listData!=null && listData.size()>0) {
            disp_height = 18;
            for (int i = 0; i < listData.size(); i++) {
                config = listData.get(i);
                // Entry text is "-" plus the title, then a space and the selected date, then a
                // comma and the remark, each added only when non-blank; the layout pass builds the
                // same string.
                String specification = "-" + cleaningList.getTitle(config.getRef_code());
                if (config.getSelected_date() != null && config.getSelected_date().trim().length() > 0) {
                    specification = specification + " " + config.getSelected_date();
                }

                if (config.getRemark() != null && config.getRemark().trim().length() > 0) {
                    specification = specification + "," + config.getRemark();
                }

                // This first pass only estimates height: 18 points for the header plus, per entry,
                // a 5-point gap and 18 per wrapped line or 15 for a single line, wrapping at 500
                // units. Two single-line entries give 58.
                words = regularFont.getFitChars(specification, 500);
                height_obj = 0;
                if (specification.length() > words) {
                    lines = WordUtils.wrap(specification, words).split(System.getProperty("line.separator"));
                    for (int j = 0; j < lines.length; j++) {
                        /**
                         * Increase it dynamically as per line..
                         */
                        height_obj += 18;
                    }

                } else {
                    height_obj = 15;
                }

                disp_height += (int) height_obj + 5;
            }

            // If the estimate would reach 720, a new page is created with the next page number and
            // the cursor restarts at 145.
            if ((this.y + disp_height) >= 720) {

                CreatePage cd = new CreatePage(ctx);
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = cd.printPage(this.pdf, Global.getPageNo(), sign);
                Global.setPage(this.page);
                this.y = 145;

            }
            // Reset because printCleaningInfoBox recomputes the height from the actual layout.
            disp_height = 18;
            printCleaningInfoBox();
            if (Global.isDrawOnPDF())
                drawOnPage(cleaningRender);
            cleaningRender.clear();
            // The next section starts 10 points below the last entry.
            Global.setyPos(y + 10);
        }
    }

    private void printCleaningInfoBox() throws Exception {


        // The bordered box is created first but queued last, because its height is known only
        // after the entries are laid out; it is also drawn after them.
        TextBox infoBox = new TextBox(regularFont);
        infoBox.setText(" ");
        infoBox.setWidth(544.4);
        infoBox.setBorder(3, true);
        infoBox.setPosition(30.2, y - 5);
        infoBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

        // An 18-wide line along y forms a filled band from y-9 to y+9 behind the heading text.
        Line line1 = new Line(30, y, 575, y);
        line1.setWidth(18);
        line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        cleaningRender.add(line1);

        TextLine tl = new TextLine(regularFont);

        tl.setColor(Color.parseColor(Global.pdf_headings_text_color));
        tl.setText(pdfConstance.getCleaning_Others());
        tl.setPosition(34, y + 5);
        cleaningRender.add(tl);

        disp_height = 18;
        y += 5;

        for (int i = 0; i < listData.size(); i++) {
            // Each entry is preceded by a 5-point gap.
            y += 5;
            config = listData.get(i);
            TextBox otherClean = new TextBox(regularFont);
            otherClean.setPosition(32, y);
            otherClean.setNoBorders();
            otherClean.setWidth(510);


            String num = "-" + cleaningList.getTitle(config.getRef_code());

            if (config.getSelected_date() != null && config.getSelected_date().trim().length() > 0) {
                num = num + " " + config.getSelected_date();
            }

            if (config.getRemark() != null && config.getRemark().trim().length() > 0) {
                num = num + "," + config.getRemark();
            }

            float height = 0;
            words = regularFont.getFitChars(num, 500);
            // Wrapped lines are joined back with spaces, so the box gets one string while its
            // height still counts 18 per wrapped line.
            if (num.length() > words) {
                lines = WordUtils.wrap(num, words).split(System.getProperty("line.separator"));
                String combined = "";
                for (int j = 0; j < lines.length; j++) {
                    combined += (j > 0 ? " " : "") + lines[j];
                    height += 18;
                }

                num = combined;
            } else {
                height = 15;
            }

            // Boxes stack downward. Example: one single-line entry starting at y 200 gives a box
            // at 210 with height 15, y ends at 225, the block height is 38, and the border runs
            // from 195.
            y += height;
            otherClean.setHeight(height);
            otherClean.setText(num);

            otherClean.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            cleaningRender.add(otherClean);

            disp_height += (int) height + 5;
        }
        // More than two entries get 15 extra points of border height.
        if(listData.size()>2){
            disp_height= disp_height + 15;
        }

        this.height=disp_height;
        regularFont.setSize(12);
        infoBox.setHeight(this.height);

        cleaningRender.add(infoBox);
    }

    /**
     * Handles TextLine, TextBox, Line and Image, then empties the list.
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
        }

        pages.clear();
    }


    /**
     * When finanlY exceeds mmse, draws the queued items on the current page, opens the next page
     * without the sign flag, sets the cursor to 145 and returns true; otherwise it changes nothing
     * and returns false.
     */
    private boolean checkHeight(float finanlY, float mmse) {
        if (finanlY > mmse) {

            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(cleaningRender);
                cleaningRender.clear();
            } catch (Exception e) {

                e.printStackTrace();
            }
            CreatePage cp = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);

                page = cp.printPage(pdf, Global.getPageNo(), false);

            } catch (Exception e) {

                e.printStackTrace();
            }
            Global.setPage(page);
            y = 145;
            return true;
        }
        return false;

    }


}
