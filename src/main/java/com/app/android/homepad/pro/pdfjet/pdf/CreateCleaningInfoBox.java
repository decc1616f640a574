/*
 * Lays out the general cleaning section of a PDFjet page: a heading bar, a bordered box, the
 * overall cleaning level with its remarks and photo numbers, an optional charge line with an icon,
 * and one line for each configured cleaning category. All the work runs from the constructor,
 * which loads the cleaning configuration and the localized tenant-charge label, calls
 * printCleaningInfoBox and then draws. Elements are queued in cleaningRender and painted only by
 * drawOnPage, which runs before each page break and once at the end, so queued items land on the
 * page they were positioned for. The vertical layout is shared through the fields y, initY and
 * markY, and through Global, which holds the page number, current page, next y position, photo
 * counter and image list.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.database.GeneralCleaningLevel;
import com.app.android.homepad.pro.database.GeneralOthersList;
import com.app.android.homepad.pro.database.GeneralOthersListElements;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.GeneralCleaningDetails;
import com.app.android.homepad.pro.pdf.PhotoDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.services.LocalizationService;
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
import java.util.ListIterator;

import org.json.JSONObject;

/**
 * Each instance builds and draws its section inside the constructor, so creating one is the whole
 * call; afterwards Global.getyPos() gives where the next section may start.
 */
public class CreateCleaningInfoBox {

    private PI_flat_cleaning_configuration mPI_flat_cleaning_configuration;
    private List<PI_configured_cleaning_categories> catrgories;
    private GeneralCleaningDetails mGeneralCleaningDetails;
    /**
     * Static default for the outgoing-tenant charge label; the constructor overwrites it from
     * localization, so the new value persists for every later instance.
     */
    public static String chareForTenant = "In charge to the outgoing tenant";

    /**
     * Top of the section box. printCleaningInfoBox moves it down 15 points, a page break resets
     * it, and the final value plus 15 is published as the next section's start.
     */
    float y ;
    /**
     * Y of the heading bar; checkHeight also uses it as the top of the box it closes when it
     * breaks a page.
     */
    float initY;
    float height;
    /**
     * Running cursor for the next line of content, advanced by 18 points for each rendered text
     * line.
     */
    float markY;
    Page page;
    boolean sign;
    PDF pdf;
    Font regularFont;
    Font boldFont;
    JSONObject obj_defect_web;
    JSONObject obj_defect_loc;
    PDFConstants pdfConstance;
    GeneralOthersList category;
    GeneralCleaningLevel levels;
    GeneralOthersListElements categoryLevel;
    GeneralCleaningLevel mDefaultCleaningLevelList;
    Context ctx;
    /**
     * Pending PDFjet drawables (TextLine, TextBox, Line, Image), kept in order until drawOnPage
     * paints them onto the current page.
     */
    List<Object> cleaningRender;
    /**
     * Set to 1 by checkHeight after a mid-section page break, which stops printCleaningInfoBox
     * from drawing a second heading bar at the end.
     */
    int flag=0;

    public CreateCleaningInfoBox(Context ctx, PDF pdf, Page page, float y, float height) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height ;
        this.ctx =  ctx;
        sign = Global.isSignDocument(); 
        // Photo numbers continue from the global counter, so cleaning photos are numbered after
        // those of earlier sections.
        photoCount = Global.getPhotoCount();
        mGeneralCleaningDetails = GeneralCleaningDetails.getInstance(ctx);
        category = new GeneralOthersList(ctx, 1);
        levels = new GeneralCleaningLevel(ctx, 1);
        categoryLevel = new GeneralOthersListElements(ctx, 1);
        cleaningRender = new ArrayList<>();
        pdfConstance = PDFConstants.getInstance(ctx);

        try {
            regularFont = new Font(pdf, CoreFont.HELVETICA);
            boldFont = new Font(pdf,CoreFont.HELVETICA_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null configuration makes printCleaningInfoBox do nothing, leaving y and Global's y
        // position unchanged.
        mPI_flat_cleaning_configuration = mGeneralCleaningDetails.getCleaningConfig(Global.getHandoverId());

        try {
            if (obj_defect_web != null)
                obj_defect_web = null;
            // The web localization takes priority; the local file is read only when the web object
            // is missing or lacks the key.
            obj_defect_web = new LocalizationService().getLocalizationObjectWeb(ctx, Global.getRegion(), Constants.DEFECT_CONFIG);

            if (obj_defect_web != null && obj_defect_web.has("ChareForTenant")) {
                chareForTenant = obj_defect_web.getString("ChareForTenant");
            } else {
                if (obj_defect_loc != null)
                    obj_defect_loc = null;
                obj_defect_loc = new LocalizationService().getLocalizationObjectLocal(ctx, Global.getRegion(), Constants.DEFECT_CONFIG);

                if (obj_defect_loc != null && obj_defect_loc.has("ChareForTenant")) {
                    chareForTenant = obj_defect_loc.getString("ChareForTenant");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If layout fails partway, the queued elements are dropped so half a section is never
        // drawn, and the y position is reset to the current field value.
        try {
            printCleaningInfoBox();
        } catch (Exception e) {
            e.printStackTrace();
            cleaningRender.clear();
            Global.setyPos(y);
        }

        try {
                // When drawing is turned off, the layout still runs and updates Global's y
                // position, so this acts as a measuring pass.
                if(Global.isDrawOnPDF()) {
                    drawOnPage(cleaningRender);
                }
            cleaningRender.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void printCleaningInfoBox() throws Exception {
        // The section is printed only if there is a non-blank overall level or at least one
        // cleaning category.
        if(mPI_flat_cleaning_configuration != null)
            if((mPI_flat_cleaning_configuration.getFlat_cleaning_level() != null && mPI_flat_cleaning_configuration.getFlat_cleaning_level().trim().length() > 0) || mGeneralCleaningDetails.getCleaningCategories(mPI_flat_cleaning_configuration.getId()).size() > 0) {


            String headleveltext = mPI_flat_cleaning_configuration.getFlat_cleaning_level() == null ? "": mPI_flat_cleaning_configuration.getFlat_cleaning_level() ;
            String commaadded = mPI_flat_cleaning_configuration.getFlat_cleaning_level() != null ? (headleveltext + ", "): "";
            String headremarks = mPI_flat_cleaning_configuration.getRemarks() == null ? "" : mPI_flat_cleaning_configuration.getRemarks();

            try {
            // Created lazily with the current language so that level keys can be turned into
            // titles.
            if(mDefaultCleaningLevelList == null)
                mDefaultCleaningLevelList =  new GeneralCleaningLevel(ctx, Global.LANGUAGE_CODE );

            if(headleveltext.trim().length() > 0) {
                    // Values with the "ndr-" prefix are treated as lookup keys and replaced by
                    // their localized title; other values are printed as entered.
                    if(headleveltext.startsWith("ndr-"))
                        headleveltext = mDefaultCleaningLevelList.getTitle(headleveltext);
            }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Each non-blank image slot gets the next photo number and is added to the global
            // image list before the text is built, so the numbers can be quoted in the text.
            if(mPI_flat_cleaning_configuration.getClean_image_1() != null && mPI_flat_cleaning_configuration.getClean_image_1().trim().length() > 0)
                addPhotoDetails(mPI_flat_cleaning_configuration , headleveltext, "",1);
            if(mPI_flat_cleaning_configuration.getClean_image_2() != null && mPI_flat_cleaning_configuration.getClean_image_2().trim().length() > 0)
                    addPhotoDetails(mPI_flat_cleaning_configuration , headleveltext , "", 2);
            if(mPI_flat_cleaning_configuration.getClean_image_3() != null && mPI_flat_cleaning_configuration.getClean_image_3().trim().length() > 0)
                    addPhotoDetails(mPI_flat_cleaning_configuration , headleveltext ,"", 3);
            // A 1-point font keeps the single-space text of the border box from adding height; the
            // box size is set explicitly later.
            regularFont.setSize(1f);
            TextBox box_clean = new TextBox(regularFont);
            box_clean.setText(" ");
            box_clean.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            box_clean.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            box_clean.setBorder(3, true);

            // Leaves 15 points above the heading bar; text starts 25 points below the box top.
            y = y+ 15 ;
            markY = y+25;
            boldFont.setSize(12f);
            regularFont.setSize(12f);
            TextLine mText = new TextLine(boldFont);
            mText.setColor(Color.parseColor(Global.pdf_general_text_color));
            TextBox textBox = new TextBox(regularFont);

            // photo collects numbers as "n," from addPhotoDetails; for example, photoCount 3 with
            // two images gives "3,4,", which becomes "3,4", then "3, 4", then " (header 3, 4)"
            // after the steps below.
            if(photo == null) {
                photo = "";
            }

            photo = photo.trim();


            if(photo.endsWith(",")){
                photo = photo.substring(0,photo.length()-1);
            }

            if ((photo != null) && (photo.trim().length() > 0)) {
                photo = photo.replace(",", ", ");
            }

            if ((photo != null) && (photo.trim().length() > 0)) {
                photo = " (" + pdfConstance.getPhoto_header() + " " + photo + ")";
            }

            String level = headremarks + photo;

            if(strings != null) {
                strings =  null;
            }

            strings = new ArrayList<>();
            // The heading ends with a comma only when remarks or photo numbers follow it on the
            // same line.
            if (level.trim().length() > 0) {
                mText.setText("- " + pdfConstance.getGeneral() + " : " + pdfConstance.getCleaning() + " " + headleveltext + ", ");
            } else {
                mText.setText("- " + pdfConstance.getGeneral() + " : " + pdfConstance.getCleaning() + " " + headleveltext);
            }



            mText.setColor(Color.parseColor(Global.pdf_general_text_color));

            int index;  // Characters that fit beside the heading
            // Number of characters of the level text that fit to the right of the heading within a
            // 520-point line; the heading's own width plus a 35-point margin is taken off.
            index = regularFont.getFitChars(level, 520f - (mText.getWidth() + 35));

            // Only measures the wrapped height; the text itself is wrapped again below
            String wrappedLevel = level;
            if (level.length() > index) {
                strings = pdfConstance.splitString(level, index);
                wrappedLevel = "";
                for (int i = 0; i < strings.size(); i++) {
                    wrappedLevel = wrappedLevel + strings.get(i) + "\n";
                }
            }

            int count = 0;
            String[] scndParaDataRemarks = null;
            scndParaDataRemarks = wrappedLevel.split("\n");
            for (int i = 0; i < scndParaDataRemarks.length; i++) {
                count = count + 18;
            }

            // If the wrapped lines would pass y 700, the queued items are drawn on the current
            // page and the section restarts on a new page at y 145, so its heading and box are not
            // split.
            if ((markY + count) > 700) {

                try {
                    if (Global.isDrawOnPDF()) {
                        drawOnPage(cleaningRender);
                    }
                    cleaningRender.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CreatePage createPage = new CreatePage(ctx);
                try {
                    // Global page number and current page are updated so that later sections draw
                    // on the new page.
                    Global.setPageNo(Global.getPageNo() + 1);
                    page = createPage.printPage(pdf, Global.getPageNo(), sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Global.setPage(page);
                y = 145;
                markY = y+20;
                initY=y;
            }

            initY=y;

            // The heading sits 5 points below markY, while the wrapped text box starts 5 points
            // above it, to line up the first baselines.
            mText.setPosition(34f, markY + 5);
            cleaningRender.add(mText);
            // Wrapping is done again because a page break does not change the widths; this pass
            // changes level itself, while the earlier pass only measured it.
            index = regularFont.getFitChars(level, 520f - (mText.getWidth() + 35));

            if (level.length() > index) {
                strings = pdfConstance.splitString(level, index);
                level = "";
                for (int i = 0; i < strings.size(); i++) {
                    level = level + strings.get(i) + "\n";
                }
            }

            count = 0;
            scndParaDataRemarks = level.split("\n");
            for (int i = 0; i < scndParaDataRemarks.length; i++) {
                count = count + 18 ;
            }

            textBox.setText(level);
            textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox.setPosition(mText.getWidth() + 35, markY - 5);
            textBox.setWidth(475f - mText.getWidth() + 5 + 35);
            textBox.setNoBorders();
            cleaningRender.add(textBox);
            markY = markY + count;

            // The charge line is shown only when a charge type is set; its text comes from
            // GeneralCleaningDetails.charges.
            if(mPI_flat_cleaning_configuration.getChargetype() != null && mPI_flat_cleaning_configuration.getChargetype().trim().length() > 0) {
                regularFont.setSize(12f);
                TextBox chargetextBox = new TextBox(regularFont);
                Image img = null;


                String tenantFee = mGeneralCleaningDetails.charges(mPI_flat_cleaning_configuration,ctx);

                // A "0.." prefix marks a tenant charge: red text, the outgoing-tenant icon and the
                // localized label in front. A "3.." prefix gives dark blue text and the manager
                // icon. The prefix is removed in both cases.
                if (tenantFee != null && tenantFee.startsWith("0..")) {
                    tenantFee = tenantFee.replace("0..", "");
                    chargetextBox.setBrushColor(0xFF0000);
                    chargetextBox.setPenColor(0xFF0000);
                    img = pdfConstance.getOutImage(pdf);
                    tenantFee = chareForTenant + " / " + tenantFee;
                } else if (tenantFee != null && tenantFee.startsWith("3..")) {
                    tenantFee = tenantFee.replace("3..", "");
                    chargetextBox.setBrushColor(Color.parseColor("#00008B"));
                    chargetextBox.setPenColor(Color.parseColor("#00008B"));
                    img = pdfConstance.getManagerImage(pdf);
                }

                // Height of the charge box: 18 points for a single line, otherwise 18 for each
                // wrapped line.
                float nextY = 18f;

                index = regularFont.getFitChars(tenantFee, 480f);

                if (tenantFee.length() > index) {
                    // Embedded newlines are removed before splitting so that the line count, and
                    // so the box height, follows the wrap only; the last line gets no trailing
                    // newline.
                    tenantFee = tenantFee.replace("\n", "");
                    ArrayList feeLines = pdfConstance.splitString(tenantFee, index);
                    tenantFee = "";
                    nextY = 0f;
                    for (int i = 0; i < feeLines.size(); i++) {
                        if (i == (feeLines.size() - 1))
                            tenantFee = tenantFee + feeLines.get(i);
                        else
                            tenantFee = tenantFee + feeLines.get(i) + "\n";

                        nextY = nextY + 18f;
                    }
                }

                // The icon is placed at x 50 and the text at x 85, both at the current cursor, so
                // they share a row.
                img.setPosition(50f, markY);
                cleaningRender.add(img);
                chargetextBox.setText(tenantFee);
                mText.setColor(Color.parseColor(Global.pdf_general_text_color));
                chargetextBox.setUnderline(true);
                chargetextBox.setWidth(490f);

                chargetextBox.setPosition(85f, markY);
                chargetextBox.setHeight(nextY);
                chargetextBox.setNoBorders();
                cleaningRender.add(chargetextBox);

                markY = markY + nextY;
            }


            // An 18-point gap separates the general block from the category list.
            markY = markY + 18;
            catrgories = mGeneralCleaningDetails.getCleaningCategories(mPI_flat_cleaning_configuration.getId());

            if(!catrgories.isEmpty())
            {
                // Checked once before the loop so that the first category does not start below the
                // page limit.
                checkHeight(markY);


                for (PI_configured_cleaning_categories cleaningCategories  : catrgories)
                {

                    boldFont.setSize(12f);
                    mText = new TextLine(boldFont);
                    mText.setColor(Color.parseColor(Global.pdf_general_text_color));
                    String categMeLevel ="";

                    if(cleaningCategories.getCategory_clean_level() != null ) {
                        // The level is resolved through the category name, so the same level key
                        // can have a different title in each category.
                        categMeLevel = categoryLevel.getTitleForObjectReference(cleaningCategories.getCategory_name(), cleaningCategories.getCategory_clean_level());
                    }

                    textBox = new TextBox(regularFont);
                    String remarks = cleaningCategories.getCategory_remarks() == null ? "" : cleaningCategories.getCategory_remarks();

                    if(strings != null) {
                        strings= null;
                    }

                    strings = new ArrayList<>();
                    if(remarks.trim().length() > 0)
                    {
                        mText.setText("- "+category.getTitle(cleaningCategories.getCategory_name()) +" "+ categMeLevel + ", ");
                    }
                    else
                    {
                        mText.setText("- "+category.getTitle(cleaningCategories.getCategory_name()) +" "+ categMeLevel);
                    }

                    mText.setColor(Color.parseColor(Global.pdf_general_text_color));

                    // The remark width budget is 550 points minus the heading width and a 38-point
                    // margin.
                    index = regularFont.getFitChars(remarks, 550f - (mText.getWidth() + 38));

                    if(remarks.length() > index)
                    {
                        strings = pdfConstance.splitString(remarks,index);
                        remarks = "";
                        for(int i = 0; i<strings.size(); i++)
                        {
                            if(i==(strings.size()-1))
                                remarks = remarks + strings.get(i);
                            else
                                remarks = remarks + strings.get(i) + "\n ";
                        }

                    }

                    int countNextY = 0;
                    String[] scndParaDataRemarks1 = null;
                    scndParaDataRemarks1 = remarks.split("\n");
                    for (int i = 0; i < scndParaDataRemarks1.length; i++) {
                        countNextY = countNextY + 18 ;
                    }
                    // Checks the height this category will take; if it would pass 700, checkHeight
                    // closes the box on the old page and moves markY to the top of a new page.
                    checkHeight(markY+countNextY);

                    mText.setPosition(34f,markY);
                    cleaningRender.add(mText);
                    textBox.setText(" "+remarks);
                    textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                    // The text box starts 12 points above markY because a TextBox is positioned by
                    // its top edge while the TextLine heading is positioned by its baseline.
                    textBox.setPosition(mText.getWidth()+30,markY-12);
                    textBox.setWidth(560f-(mText.getWidth()+35));
                    textBox.setNoBorders();
                    cleaningRender.add(textBox);

                    // Moves the cursor past this category's lines plus an 18-point gap before the
                    // next category.
                    markY=markY+countNextY;
                    markY=markY+18;
                }

            }

            // The outer border spans from y to the final cursor; after a checkHeight page break y
            // is 125, so on the new page the box covers only the continued part.
            box_clean.setPosition(30.2,y);
            box_clean.setHeight(markY-y);
            box_clean.setWidth(544.4);
            cleaningRender.add(box_clean);

            // Skipped after a checkHeight page break, because checkHeight already drew the heading
            // bar on the first page.
            if(flag!=1) {
                // An 18-point-wide line centred on initY serves as the filled heading bar behind
                // the title.
                Line head_line = new Line(30, initY, 575, initY);
                head_line.setWidth(18);
                head_line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
                cleaningRender.add(head_line);

                TextLine headingtext = new TextLine(boldFont);
                headingtext.setColor(Color.parseColor(Global.pdf_headings_text_color));
                headingtext.setText(pdfConstance.getCleaning_Others());
                headingtext.setPosition(34, initY + 5);
                cleaningRender.add(headingtext);
            }

            // Leaves 15 points below the box and publishes the result as the start of the next
            // section.
            y = markY;
            y=y+15;
            Global.setyPos(y);

        }

    }

    /**
     * Returns the height of the tight bounding box of the text with the given Android Paint, which
     * can be less than the line height.
     */
    public int measureHeight(String text, Paint p)
    {
        Rect rec = new Rect();
        p.getTextBounds(text,0,text.length(),rec);
        int height = rec.height();
        return height;
    }

    public int getTextWidth(String text,Paint p)
    {
        Rect rect = new Rect();
        p.getTextBounds(text,0,text.length(),rect);
        // Right edge of the glyph bounds measured from the drawing origin, so any left bearing is
        // included in the width.
        int width = rect.left + rect.width();
        return width;
    }

    String photo = "";
    int photoCount ;
    ArrayList strings;

    /**
     * Queues a bordered box that closes a section cut off by a page break; its text is only a
     * placeholder.
     */
    private void cleaningBox(float x,float y,float height, float width) throws Exception
    {
        TextBox box_cleaning = new TextBox(regularFont);
        box_cleaning.setWidth(width);
        box_cleaning.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        box_cleaning.setText(" ");
        box_cleaning.setBorder(2,true);

        box_cleaning.setPosition(x,y);
        // Near the bottom the box is cut off at y 720; otherwise 50 points are added. For example
        // initY 145 and height 505 give 555, ending at 700.
        if(y>640)
            box_cleaning.setHeight(720-y);
        else
        box_cleaning.setHeight(height+50);
        cleaningRender.add(box_cleaning);
    }

    /**
     * The parameter hides the field of the same name; the field is set only when a page break
     * happens.
     */
    private void checkHeight(float markY) {


        // Closes the section on this page: the box is drawn from initY down to 700, the heading
        // bar is added at initY, the queue is flushed, and a new page is started with the cursor
        // at 145.
        if(markY>700)
        {
            flag=1;
            // Only used through the cleaningBox call below, whose height argument is 650 minus
            // initY; y is overwritten with 125 before the method returns.
            y=650;

            try {

                cleaningBox(30.2f, initY, 650 - initY, 544.4f);

                Line head_line = new Line(30f, initY, 575f, initY);
                head_line.setWidth(18);
                head_line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
                cleaningRender.add(head_line);

                TextLine headingtext = new TextLine(boldFont);
                headingtext.setColor(Color.parseColor(Global.pdf_headings_text_color));
                headingtext.setText(pdfConstance.getCleaning_Others());
                headingtext.setPosition(34, initY + 5);
                cleaningRender.add(headingtext);


                flag=1;


            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // Content continues at 125 on the new page, 20 points above the restarted cursor,
            // which gives the outer box its top margin there.
            y=125;
            initY=125;
            this.markY = y+20;

            try {
                // Items are drawn before the page changes, because drawOnPage paints onto whatever
                // page the field holds at that time.
                if (Global.isDrawOnPDF()) {
                    drawOnPage(cleaningRender);
                }
                cleaningRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CreatePage createPage = new CreatePage(ctx);

            try {
                Global.setPageNo(Global.getPageNo() + 1);
                page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(page);
        }
    }

    /**
     * Paints each queued element onto the current page field in the order it was queued; objects
     * of other types are skipped. The list is empty afterwards.
     */
    public void drawOnPage(List<Object> cleaningRender)throws Exception{

        for (ListIterator<Object> iter = cleaningRender.listIterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if(element instanceof TextLine)
            {
                ((TextLine) element).drawOn(page);
            }
            if(element instanceof TextBox)
            {
                ((TextBox) element).drawOn(page);
            }
            if(element instanceof Line)
            {
                ((Line) element).drawOn(page);
            }
            if(element instanceof Image)
            {
                ((Image) element).drawOn(page);
            }

        }
        cleaningRender.clear();

    }

    /**
     * Records one cleaning photo for the photo appendix and adds its number to photo so the
     * section text can cite it.
     */
    private void addPhotoDetails (PI_flat_cleaning_configuration group_photos, String level, String Others, int orderSno){

        if(group_photos instanceof PI_flat_cleaning_configuration)
        {

            PhotoDetails photos_obj = new PhotoDetails();
            // The number is added to the text before the counter goes up, so the text and the
            // photo entry always show the same number.
            photo = photo + photoCount+",";
            photos_obj.setPhotoCount(String.valueOf(photoCount++));
            // The title combines the localized cleaning-photo label with the resolved level title
            // passed in by the caller.
            photos_obj.setPhotoTitle(pdfConstance.getCleaningPhoto()+" / "+level);

            // orderSno chooses which of the three image slots gives the comment and URL; any other
            // value leaves both unset.
            if (orderSno == 1) {

                photos_obj.setPhotoComments(group_photos.getClean_image_1_comment());
                photos_obj.setPhotoURL(group_photos.getClean_image_1());

            } else if (orderSno == 2) {

                photos_obj.setPhotoComments(group_photos.getClean_image_2_comment());
                photos_obj.setPhotoURL(group_photos.getClean_image_2());

            } else if (orderSno == 3) {

                photos_obj.setPhotoComments(group_photos.getClean_image_3_comment());
                photos_obj.setPhotoURL(group_photos.getClean_image_3());
            }
            Global.imageList.add(photos_obj);
        }

    }

}
