/*
 * Lays out the keys section of a handover PDF report. For each key it prints a bullet line with
 * the key's title, count and photo reference, then each of its defects with a description and,
 * where a charge applies, an icon and underlined charge text. The constructor drives everything:
 * it loads keys and defects and calls printSenerio1, printSenerio2 and printSenerio3 in order.
 * Those methods queue pdfjet elements in keyRender and advance the shared cursor mm, while y
 * tracks the section bottom. checkHeight breaks to a new page past 700 points, framing and
 * flushing the old one, and the constructor frames and draws the rest.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.KeysDetails;
import com.app.android.homepad.pro.pdf.PhotoDetails;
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
import java.util.Iterator;
import java.util.List;

public class CreateKeySection {
    Image img_chargeType;
    /**
     * Number given to the next photo registered in Global.imageList; it starts at 1 and is
     * published through Global.setPhotoCount once all keys are processed.
     */
    private int photoCount = 1;
    /**
     * Next photo number printed in the "(header n)" references; printSenerio1 and printSenerio2
     * advance it once per image they find.
     */
    private int index = 1;
    /**
     * Set to 1 by checkHeight after the first page break; from then on keyBox draws frames without
     * the heading bar and title.
     */
    int flag = 0;
    boolean isEmpty = true;
    String chartype = "";
    Page page;
    Context ctx;
    float y;
    /**
     * Top edge of the frame on the current page; checkHeight resets it to 145 on every new page.
     */
    float initY;
    float height;
    float mm;
    PDF pdf;
    KeysDetails keyDetails;
    List<PI_keys> keyList;
    List<PI_key_defects> defectList;
    /**
     * Queue of pdfjet elements not yet drawn; drawOnPage flushes it to the current page before
     * each page change and at the end.
     */
    List<Object> keyRender;
    Font textFont;
    PDFConstants pdfContance;
    ArrayList strings;
    private KeysList keylistdb;
    private KeysRemarksList keyRemarksListdb;
    String keystag = "";
    boolean sign;

    public CreateKeySection(Context context, PDF pdfTemp, Page page, float m, float height) {
        pdf = pdfTemp;
        this.page = page;
        y = m;
        this.height = height;
        ctx = context;

        sign = Global.isSignDocument();
        pdfContance = PDFConstants.getInstance(ctx);

        keyRender = new ArrayList<>();
        if (keyRender != null) {
            keyRender.clear();
        }

        keylistdb = new KeysList(context, Global.LANGUAGE_CODE);
        keyRemarksListdb = new KeysRemarksList(context, Global.LANGUAGE_CODE);


        initY = m;
        // mm is the running cursor for the next element; starting 25 points below the section top
        // leaves room for the 18-point heading bar that keyBox draws at m.
        y = mm = m + 25;

        try {
            textFont = new Font(pdf, CoreFont.HELVETICA);
            keyDetails = KeysDetails.getInstance(context);
            keyList = keyDetails.getKeys(Global.getHandoverId());

            if (keyList.size() > 0)
                isEmpty = false;

            for (int i = 0; i < keyList.size(); i++) {
                String title = "";
                // Types with the "kl-" prefix are looked up for a localized title; any other value
                // is free text and is printed as it is.
                if (!keyList.get(i).getType_ref_code().startsWith("kl-"))
                    title = keyList.get(i).getType_ref_code();
                else
                    title = keylistdb.getTitleForReffCode(keyList.get(i).getType_ref_code());

                if (keyList.get(i).getImage_path() != null && keyList.get(i).getImage_path().trim().length() > 0) {
                    String comment = "", title1 = title;
                    int imgCount = 0;
                    // The key's own photo gets an empty comment; for keys, addPhotoDetails ignores
                    // both the comment and imgCount.
                    addPhotoDetails(keyList.get(i), title1, comment, imgCount);
                }


                defectList = keyDetails.getDefects(keyList.get(i).getId());
                // The first key moves up 15 points, so its bullet lands 10 points below the
                // section top, e.g. m=100 gives mm=125, then 110.
                if (i == 0) {
                    mm = mm - 15f;
                }
                if (defectList.size() == 0) {
                    printSenerio1(i, mm);
                    y = mm = mm + 0;

                } else {
                    printSenerio1(i, mm);
                    // The 10-point gap before the first defect is skipped only when the cursor
                    // sits exactly at 145, the top used on continued pages.
                    if (mm == 145) {
                        y = mm = mm + 0;
                    } else {
                        y = mm = mm + 10;
                    }

                    int j = 0;
                    while (j < defectList.size()) {
                        String title1 = defectList.get(j).getTitle();
                        if (keyList.get(i).getType_ref_code().contains("kl-")) {
                            // "kdl-" codes are translated against the key's type, except codes
                            // containing "kdl-6", which stay as stored. Keys with a free-text type
                            // use the "kl-10" list. printSenerio2 repeats this lookup for the
                            // printed line.
                            if (title1.startsWith("kdl-") && !title1.contains("kdl-6")) {
                                title1 = getDefectTitle(title1, keyList.get(i).getType_ref_code());
                            }
                        } else {
                            if (title1.startsWith("kdl-") && !title1.contains("kdl-6")) {
                                title1 = getDefectTitle(title1, "kl-10");
                            }
                        }
                        // imgCount picks which of the three defect image slots addPhotoDetails
                        // reads; the photo title joins the key title and the defect title.
                        int imgCount = 1;
                        if (defectList.get(j).getDefect_image1() != null && defectList.get(j).getDefect_image1().trim().length() > 0) {
                            addPhotoDetails(defectList.get(j), title, title1, imgCount);

                        }
                        imgCount = 2;
                        if (defectList.get(j).getDefect_image2() != null && defectList.get(j).getDefect_image2().trim().length() > 0) {
                            addPhotoDetails(defectList.get(j), title, title1, imgCount);

                        }
                        imgCount = 3;
                        if (defectList.get(j).getDefect_image3() != null && defectList.get(j).getDefect_image3().trim().length() > 0) {
                            addPhotoDetails(defectList.get(j), title, title1, imgCount);

                        }
                        // When a charge follows, printSenerio2 reserves 20 more points, so a
                        // defect and its charge move to a new page together.
                        boolean dotsNeeded = false;
                        if (defectList.get(j).getCharge_type() != null && !defectList.get(j).getCharge_type().isEmpty())
                            dotsNeeded = true;
                        printSenerio2(i, j, mm, dotsNeeded);


                        y = mm;

                        // for charges...
                        if (defectList.get(j).getCharge_type() != null && !defectList.get(j).getCharge_type().isEmpty()) {
                            // printSenerio3 adds 18 to the value it receives, so the charge lands
                            // 2 points above the cursor. Example: mm=300 puts the charge at 298,
                            // and the next defect starts at 300+18+10=328.
                            printSenerio3(j, mm - 20);
                            mm = mm + 18;
                        }
                        mm = mm + 10;

                        j++;

                    }
                    y = mm;

                }
            }
            Global.setPhotoCount(photoCount);

            // The closing frame runs from initY (the section top, or 145 on a continued page) to
            // the last cursor; with no keys and no page break nothing is framed and Global's y
            // position is left alone.
            if (flag == 1) {
                keyBox(30.2f, initY, y - initY, 544.4f);
                Global.setyPos(y + 30);
            } else {
                if (!isEmpty) {
                    keyBox(30.2f, initY, y - initY, 544.4f);
                    Global.setyPos(y + 30);
                }
            }

            // Queued content is drawn only when Global.isDrawOnPDF is set, but the queue is
            // cleared either way.
            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(keyRender);

                keyRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Breaks to a new page when a proposed bottom m passes 700, and returns the y to continue at:
     * 165 after a break, otherwise m unchanged. On a break it frames the current page down to 700
     * and sets flag. It flushes keyRender onto the old page and moves cursor and frame top to 145.
     * It then builds the next page with CreatePage, increments Global's page number and stores the
     * page through Global.setPage. Example: m=712 frames from initY to 700 and returns 165.
     */
    private float checkHeight(float m) {

        if (m > 700) {
            m = 700;
            y = m;
            try {

                keyBox(30.2f, initY, y - initY, 544.4f);
                flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            m = 165;
            mm = 145;
            y = mm;
            initY = mm;

            // This flush must come before page is replaced, because drawOnPage draws onto the page
            // field.
            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(keyRender);

                keyRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CreatePage createPage = new CreatePage(ctx);
            try {
                int pageNum = Global.getPageNo() + 1;
                Global.setPageNo(pageNum);
                page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Global.setPage(page);
        }
        return m;
    }

    /**
     * Queues the bullet line for key i at the current cursor mm; m is used only for the height
     * check. The height is 12 points per wrapped line at 490 points. If the bottom passes 700,
     * checkHeight opens a page, the line goes at 145 and mm becomes 145+leng+15; otherwise mm
     * grows by leng. Example: mm=200 with one line places it at 200 and leaves mm at 212.
     */
    private void printSenerio1(int i, float m) throws Exception {
        String str = "";

        if (keyList.get(i).getImage_path() != null && !keyList.get(i).getImage_path().equals("")) {
            // Only a key with a photo path gets a reference, taking the next index, e.g. "(header
            // 3)".
            str = "(" + pdfContance.getPhoto_header() + " " + index + ")";
            index++;
        }
        textFont.setSize(12.0f);

        String title;
        if (!keyList.get(i).getType_ref_code().startsWith("kl-"))
            title = keyList.get(i).getType_ref_code();
        else
            title = keylistdb.getTitleForReffCode(keyList.get(i).getType_ref_code());

        String des;
        if (keyList.get(i).getDescription() != null && !keyList.get(i).getDescription().equals(""))
            des = " (" + keyList.get(i).getDescription() + ") ";
        else
            des = " ";

        keystag = pdfContance.getKeys();
        // The keys label is reused after the count with its slashes removed.
        keystag = keystag.replace("/", "").trim();

        String line = "- " + title + " : " + keyList.get(i).getNumber_of_keys() + " " + keystag + des + str;
        line = line.replace("\n", " ");

        float leng = 0.0f;
        // getFitChars counts the characters that fit in 490 points; splitString is used only to
        // count lines for the height, and the whole line is still passed to the TextLine.
        int textLength = textFont.getFitChars(line, 490f);
        //If the string length is higher than the set length, split it into lines
        if (line.length() > textLength) {
            ArrayList<String> splitText = pdfContance.splitString(line, textLength);

            for (int x = 0; x < splitText.size(); x++)
                leng = leng + 12;
        } else {
            leng = 12f;
        }

        List<Paragraph> contentlist = new ArrayList<Paragraph>();
        Paragraph p = new Paragraph();

        TextLine textParagraph = new TextLine(textFont, line);

        textParagraph.setColor(Color.parseColor(Global.pdf_general_text_color));
        p.add(textParagraph);
        contentlist.add(p);

        Text bulletText = new Text(contentlist);
        float bottom = m + leng;
        checkHeight(bottom);
        if (bottom > 700) {
            mm = 145;
            bulletText.setLocation(35f, mm);

            mm = mm + leng + 15;
        } else {
            bulletText.setLocation(34f, mm);
            mm = mm + leng;
        }
        bulletText.setWidth(540f);
        keyRender.add(bulletText);
    }

    /**
     * Queues defect j of key i: a bullet "- title (header n, m) " at x=45 and its description to
     * the right. The description takes 12 points per line wrapped to width cu, plus 20 points when
     * dots is set. If that bottom passes 700, m becomes 165 on a new page. Leaves mm at m plus the
     * description height.
     */
    private void printSenerio2(int i, int j, float m, boolean dots) throws Exception {
        String str = "";
        if (defectList.get(j).getDefect_image1() != null && !defectList.get(j).getDefect_image1().equals("")) {
            str = str + index + ",";
            index++;
        }
        if (defectList.get(j).getDefect_image2() != null && !defectList.get(j).getDefect_image2().equals("")) {
            str = str + index + ",";
            index++;
        }
        if (defectList.get(j).getDefect_image3() != null && !defectList.get(j).getDefect_image3().equals("")) {
            str = str + index + ",";
            index++;
        }
        // Example: two images with index at 4 build "4,5,", then "4,5", then "(header 4,5) ", then
        // "(header 4, 5) ".
        if (str.endsWith(","))
            str = str.substring(0, str.length() - 1);

        if (str != null && str.trim().length() > 0)
            str = "(" + pdfContance.getPhoto_header() + " " + str + ") ";
        str = str.replace(",", ", ");
        textFont.setSize(12.0f);

        TextLine bulletPoint = new TextLine(textFont);
        bulletPoint.setColor(Color.parseColor(Global.pdf_general_text_color));

        String def = "";
        def = defectList.get(j).getTitle();
        if (keyList.get(i).getType_ref_code().contains("kl-")) {
            if (def.startsWith("kdl-") && !def.contains("kdl-6")) {
                def = getDefectTitle(def, keyList.get(i).getType_ref_code());
            }
        } else {
            if (def.startsWith("kdl-") && !def.contains("kdl-6")) {
                def = getDefectTitle(def, "kl-10");
            }
        }
        bulletPoint.setText("- " + def + " " + str);
        String data = defectList.get(j).getDescription().replace("\n", " ");

        if (strings != null)
            strings = null;

        strings = new ArrayList();

        float leng = 0.0f;
        // Width left for the description: 500 minus the bullet width and a 65-point offset, e.g. a
        // 100-point bullet leaves 335.
        float cu = 500 - (bulletPoint.getWidth() + 20 + 45);

        int textLength = textFont.getFitChars(data, cu);
        //If the string length is higher than the set length, split it into lines
        if (data.length() > textLength) {
            strings = pdfContance.splitString(data, textLength);

            for (int x = 0; x < strings.size(); x++)
                leng = leng + 12;
        } else {
            leng = 12f;
        }

        float dotLength = 0f;
        if (dots)
            dotLength = 20f;

        float bottom = m + leng + dotLength;
        if (bottom > 700) {
            m = checkHeight(bottom);
        }

        bulletPoint.setPosition(45, m);
        keyRender.add(bulletPoint);

        List<Paragraph> contentlist = new ArrayList<Paragraph>();
        Paragraph p = new Paragraph();

        TextLine textParagraph = new TextLine(textFont, data);

        textParagraph.setColor(Color.parseColor(Global.pdf_general_text_color));
        p.add(textParagraph);
        contentlist.add(p);

        Text bulletText = new Text(contentlist);
        // The description starts 20 points right of the bullet text and 10 points above m.
        bulletText.setLocation((bulletPoint.getWidth() + 20) + 45, m - 10);
        bulletText.setWidth(550 - (bulletPoint.getWidth() + 20 + 45));
        keyRender.add(bulletText);
        mm = m + leng;
    }

    private String getDefectTitle(String def, String key_code) {
        KeysRemarksList keys_defect = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        return keys_defect.getTitleForRefereceCode(def, key_code);
    }

    /**
     * Queues the charge icon and underlined charge text for defect j, both placed at m+18. A "0.."
     * prefix from charges selects red and the out image; "3.." selects dark blue and the manager
     * image. The prefix is stripped before printing.
     */
    private void printSenerio3(int j, float m) throws Exception {
        textFont.setSize(12.0f);

        TextBox tb = new TextBox(textFont);
        chartype = keyDetails.charges(defectList.get(j), ctx);
        String targetString = "";
        if (chartype != null && chartype.startsWith("0..")) {
            chartype = chartype.replace("0..", "");
            tb.setBrushColor(0xFF0000);
            tb.setPenColor(0xFF0000);
            img_chargeType = pdfContance.getOutImage(pdf);
        } else if (chartype != null && chartype.startsWith("3..")) {
            chartype = chartype.replace("3..", "");
            tb.setBrushColor(Color.parseColor("#00008B"));
            tb.setPenColor(Color.parseColor("#00008B"));
            img_chargeType = pdfContance.getManagerImage(pdf);
        }

        img_chargeType.setPosition(55, m + 18);
        keyRender.add(img_chargeType);
        // The text is wrapped at 480 points into newline-joined lines of 18 points each; every
        // line past the first pushes mm down 18, e.g. three lines give leng 54 and add 36.
        int textLength = textFont.getFitChars(chartype, 480);
        int leng = 0;
        //If the string length is higher than the set length, split it into lines
        if (chartype.length() > textLength) {
            ArrayList<String> test = pdfContance.splitString(chartype, textLength);

            for (int x = 0; x < test.size(); x++) {
                if (x == (test.size() - 1)) {
                    targetString = targetString + test.get(x);
                } else {
                    targetString = targetString + test.get(x) + '\n';
                }
                leng = leng + 18;
            }
        } else {
            targetString = chartype;
            leng = 18;
        }

        tb.setText(targetString);
        tb.setUnderline(true);
        tb.setHeight(leng);
        tb.setPosition(90, m + 18);
        tb.setNoBorders();
        tb.setWidth(480f);
        keyRender.add(tb);
        if (leng > 18) {
            mm = mm + (leng - 18);
        }
    }

    /**
     * Queues the section frame at (x, m) with height h. Heights over 550 become 535, then 15 is
     * added: h=600 gives 550 and h=300 gives 315. A heading bar with the "keys provided" title is
     * added only while flag is not 1.
     */
    private void keyBox(float x, float m, float h, float width) throws Exception {
        TextBox textBox = new TextBox(textFont);
        textBox.setWidth(width);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        textBox.setText(" ");
        textBox.setBorder(2, true);
        textBox.setPosition(x, m);
        if (h > 550) {
            h = 535;
        }
        h = h + 15;
        textBox.setHeight(h);
        keyRender.add(textBox);

        if (flag != 1) {
            textFont.setSize(1.0f);
            // The 18-point-wide line at m forms a filled heading bar along the top of the frame,
            // and the title sits on it at m+5.
            Line line = new Line(30, m, 575, m);
            line.setWidth((float) 18);
            line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            keyRender.add(line);
            textFont.setSize(12f);
            TextLine text = new TextLine(textFont);
            text.setColor(Color.parseColor(Global.pdf_headings_text_color));
            text.setText(pdfContance.getKeys_provided());
            text.setPosition(34, m + 5);
            keyRender.add(text);
            textFont.setSize(12f);
        }
    }

    /**
     * Draws each queued element onto the current page in queue order, choosing the drawOn call by
     * pdfjet type; other types are skipped. The list is emptied afterwards.
     */
    public void drawOnPage(List<Object> keyRender) throws Exception {
        Iterator<Object> iterator = keyRender.iterator();
        Object object;
        while (iterator.hasNext()) {
            object = iterator.next();
            if (object instanceof TextLine) {
                ((TextLine) object).drawOn(page);
            }
            if (object instanceof TextBox) {
                ((TextBox) object).drawOn(page);
            }
            if (object instanceof Line) {
                ((Line) object).drawOn(page);
            }
            if (object instanceof Image) {
                ((Image) object).drawOn(page);
            }
            if (object instanceof Text) {
                ((Text) object).drawOn(page);
            }
        }
        keyRender.clear();
    }

    /**
     * Registers one photo in Global.imageList, numbered from photoCount. A key photo is titled
     * with the keys label and key title and uses image_path and image_comment. A defect photo is
     * titled "label title / defect title", and imgCount 1 to 3 picks the image slot; any other
     * value leaves URL and comment unset.
     */
    private void addPhotoDetails(Object photo, String title, String title1, int imgCount) {
        if (photo instanceof PI_keys) {
            PhotoDetails photoDetail = new PhotoDetails();

            photoDetail.setPhotoCount(String.valueOf(photoCount++));
            PI_keys k = (PI_keys) photo;
            photoDetail.setPhotoComments(k.getImage_comment());

            photoDetail.setPhotoTitle(pdfContance.getKeys() + " " + title);
            photoDetail.setPhotoURL(k.getImage_path());

            Global.imageList.add(photoDetail);
        } else if (photo instanceof PI_key_defects) {
            PhotoDetails photoDetail = new PhotoDetails();

            photoDetail.setPhotoCount(String.valueOf(photoCount++));

            photoDetail.setPhotoTitle(pdfContance.getKeys() + " " + title + " / " + title1);

            if (imgCount == 1) {
                PI_key_defects k = (PI_key_defects) photo;
                photoDetail.setPhotoComments(k.getDefect_image1_comments());
                photoDetail.setPhotoURL(k.getDefect_image1());
            } else if (imgCount == 2) {
                PI_key_defects k = (PI_key_defects) photo;
                photoDetail.setPhotoComments(k.getDefect_image2_comments());
                photoDetail.setPhotoURL(k.getDefect_image2());
            } else if (imgCount == 3) {
                PI_key_defects k = (PI_key_defects) photo;
                photoDetail.setPhotoComments(k.getDefect_image3_comments());
                photoDetail.setPhotoURL(k.getDefect_image3());
            }

            Global.imageList.add(photoDetail);
        }
    }

}
