/*
 * Builds the general section of the inspection PDF. The constructor loads either the inspection
 * report or the furniture inspection report, plus the object record, through PDFGen.
 * printGeneralSection then turns them into positioned pdfjet elements collected in generalList: a
 * centred, underlined title with report type and date, a coloured heading bar with the object
 * label and reference, a left column of type, address, zip/city and access-code rows, a right
 * column of labelled floor, number, owner, surface and miscellaneous rows, and one bordered frame
 * around them. The y field is the running vertical cursor, and after layout the next free position
 * is published through Global.setyPos. When Global.isDrawOnPDF() is true, drawOnPage paints the
 * list onto the page; the list is cleared afterwards either way.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.CustomTextBox;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the layout state for one section: the pdf and page it draws on, the vertical cursor y, a
 * minimum frame height, the records loaded at construction, and the elements waiting to be drawn.
 */
public class CreateGeneralSection {
    private Font headingFont;
    /**
     * y is the top of the section and moves down as rows are laid out; height is the minimum
     * compared against the content height when the frame box is sized.
     */
    float y, height;
    /**
     * Drawing order follows insertion order; holds TextLine, Line, TextBox and CustomTextBox
     * instances.
     */
    List<Object> generalList;
    PDF pdf;
    Page page;
    Context ctx;
    PDFGen gen;
    /**
     * Only loaded on the inspection path (inventory_type 1 and not from advance); fi_master is
     * only loaded on the other path, so only one of the two is read later.
     */
    PI_master mPI_master;
    FI_master fi_master;
    Etage eatage;
    NumberOfRooms noOfRooms;
    ObjectType objectTypes;
    PDFConstants pdfConstanceInstance;
    ObjectsTable obj;
    /**
     * Set when the report type is printed as stored rather than translated; the title then leaves
     * out the 'date on' label. It is reset right after the title text is built.
     */
    boolean is_checked = false;
    CustomTextBox textBox;
    /**
     * True selects the furniture report of Global.linkedInspectionId instead of the current
     * handover.
     */
    boolean isFraomAdvance;

    /**
     * Loads the data and lays out the section at once, so construction alone publishes the next y
     * position. Any exception during loading or layout is printed and swallowed, and the
     * constructor returns normally.
     */
    public CreateGeneralSection(Context ctx, PDF pdf, Page page, float y, float height, boolean isFraomAdvance) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;
        // Elements are collected first and painted in a separate pass by drawOnPage.
        generalList = new ArrayList<>();
        pdfConstanceInstance = PDFConstants.getInstance(ctx);
        try {
            /**Get basic info*/
            gen = PDFGen.getInstance(ctx);
            this.isFraomAdvance = isFraomAdvance;
            // Uses the inspection report for inventory type 1 unless called from advance mode;
            // every other case reads a furniture inspection report.
            if (Global.inventory_type == 1 && !isFraomAdvance) {

                mPI_master = gen.getInspectionReport((int) Global.getHandoverId());
            } else {
                if (isFraomAdvance) {
                    // Advance mode reads the report of the linked inspection id instead of the
                    // current handover id.
                    fi_master = gen.getFurnitureInspectionReport((int) Global.linkedInspectionId);
                } else {
                    fi_master = gen.getFurnitureInspectionReport((int) Global.getHandoverId());
                }

            }
            // The object record and the three localized lookup tables must exist before
            // printGeneralSection, which reads all of them.
            obj = gen.getObjectInfo(Global.getObjectUUID());
            objectTypes = new ObjectType(ctx, Global.LANGUAGE_CODE);
            noOfRooms = new NumberOfRooms(ctx, Global.LANGUAGE_CODE);
            eatage = new Etage(ctx, Global.LANGUAGE_CODE);
            printGeneralSection();
            // Elements are always built here, but drawing is optional; clearing afterwards leaves
            // the instance holding no elements.
            if (Global.isDrawOnPDF()) {
                drawOnPage(generalList);
            }
            generalList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the object and report fields and builds every element of the section into generalList
     * in drawing order. It then sets Global's y position to just below the frame. Needs obj and
     * one of mPI_master or fi_master loaded.
     */
    private void printGeneralSection() throws Exception {
        // Each value stays empty unless its source field is non-null and non-empty. Most are
        // trimmed, some are translated through lookups, and several get a trailing space or
        // newline.
        String typVal = "", noofRVal = "", ftypeVal = "", adressVal = "", zCodeVal = "", cityVal = "",
                accessCVal = "", floorVal = "", appNoVal = "",
                ownerName = "", ownerVal = "", surfaceName = "", miscelName = "";


        // The reference number becomes a suffix to the Object heading; for example, reference
        // 'A12' gives ' (<ref label> : A12)'.
        if (obj.getReference_number() != null && !obj.getReference_number().equals("")) {
            ownerVal = " (" + pdfConstanceInstance.getRef() + " : " + obj.getReference_number().trim() + ")";
        }


        if (obj.getObject_type() != null && !obj.getObject_type().equals("")) {
            // Translated through the ObjectType lookup. The trailing space is kept, so joining
            // with the room count later yields two spaces between them.
            typVal = objectTypes.getTitle(obj.getObject_type().trim()) + " ";
        }

        if (obj.getNumber_of_rooms() != null && !obj.getNumber_of_rooms().equals("")) {
            noofRVal = noOfRooms.getTitle(obj.getNumber_of_rooms().trim());
        }

        if (obj.getFloor_type() != null && !obj.getFloor_type().equals("")) {
            ftypeVal = obj.getFloor_type().trim();
        }

        if (obj.getAddress() != null && !obj.getAddress().equals("")) {
            adressVal = obj.getAddress().trim();
        }

        if (obj.getZipcode() != null && !obj.getZipcode().equals("")) {
            zCodeVal = obj.getZipcode().trim();
        }

        if (obj.getCity() != null && !obj.getCity().equals("")) {
            cityVal = obj.getCity().trim();
        }

        if (obj.getAccess_code() != null && !obj.getAccess_code().equals("")) {
            accessCVal = obj.getAccess_code().trim();
        }

        // Floor level is translated through the Etage lookup and gets a trailing newline, which
        // the right column trims off again.
        if (obj.getFloor_level() != null && !obj.getFloor_level().equals("")) {
            floorVal = eatage.getTitle(obj.getFloor_level().trim()) + "\n";
        }

        if (obj.getAppartment_number() != null && !obj.getAppartment_number().equals("")) {
            appNoVal = obj.getAppartment_number().trim() + "\n";
        }

        if (obj.getOwner_name() != null && !obj.getOwner_name().equals("")) {
            ownerName = obj.getOwner_name().trim() + "\n";
        }

        if (obj.getSurface() != null && !obj.getSurface().equals("")) {
            surfaceName = obj.getSurface().trim() + "\n";
        }

        if (obj.getMiscellaneous() != null && !obj.getMiscellaneous().equals("")) {
            miscelName = obj.getMiscellaneous().trim();
        }
        // Body font at 12 points; bold heading font at 14 points for the title.
        Font font = new Font(pdf, CoreFont.HELVETICA);
        font.setSize(12f);
        headingFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        headingFont.setSize(14f);
        /**Add report title*/
        TextLine title = new TextLine(headingFont);
        String date1 = "";
        String p = "";

        // Stored dates are parsed as 'yyyy-MM-dd HH:mm' and printed as 'dd-MMM-yyyy' with an
        // abbreviated month. A string that fails to parse leaves date1 at its previous value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // Same condition as in the constructor, so this branch reads mPI_master and the else
        // branch reads fi_master.
        if (Global.inventory_type == 1 && !isFraomAdvance) {
            // Missing dates are replaced by the current date on the record object itself, so there
            // is a date string to parse below.
            if (mPI_master.getDate_of_modification() == null) {
                mPI_master.setDate_of_modification(Global.getCurrentDate());
            }
            if (mPI_master.getDate_of_inspection() == null) {
                mPI_master.setDate_of_inspection(Global.getCurrentDate());
            }
            // The modification date feeds only the fallback format; the inspection date feeds the
            // title.
            String inputDateStr = mPI_master.getDate_of_modification();
            String datestr = mPI_master.getDate_of_inspection();
            try {

                // This modification-date result is only a fallback; it is overwritten below when
                // the inspection date parses.
                Date date = sdf.parse(inputDateStr);
                date1 = outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty report type falls back to the current-status label. That value is printed
            // as stored unless it starts with 'th-'.
            if (null == mPI_master.getInventory_type() || mPI_master.getInventory_type().equals("")) {
                mPI_master.setInventory_type(pdfConstanceInstance.getCurrentStatus() + " ");
            }
            // Keys starting with 'th-' are translated through HandoverType. Any other value is
            // printed as stored and sets is_checked, so the title leaves out the 'on' label.
            if (mPI_master.getInventory_type() != null && mPI_master.getInventory_type().startsWith("th-")) {

                HandoverType handoverType = new HandoverType(ctx, Global.LANGUAGE_CODE);
                p = handoverType.getTitle(mPI_master.getInventory_type());

            } else {
                p = mPI_master.getInventory_type();
                is_checked = true;
            }

            // A blank result, such as a translation made only of spaces, is replaced by the
            // generic inspection label. A null p passes this check unchanged.
            if (null != p && p.trim().length() < 1) {
                p = pdfConstanceInstance.getInspection();
            }


            try {
                // Region codes 0 to 5 enable localized month names. lang itself is only tested for
                // null, and the locale is built from the app language with country CH in every one
                // of those cases.
                String lang = null;
                if (Global.SELECTED_REGION_CODE == 0) {
                    lang = "CH";
                } else if (Global.SELECTED_REGION_CODE == 1) {
                    lang = "FR";
                } else if (Global.SELECTED_REGION_CODE == 2) {
                    lang = "BE";
                } else if (Global.SELECTED_REGION_CODE == 3) {
                    lang = "US";
                } else if (Global.SELECTED_REGION_CODE == 4) {
                    lang = "GB";
                } else if (Global.SELECTED_REGION_CODE == 5) {
                    lang = "LU";
                }
                DateFormatSymbols dateFormatSymbols = null;
                if (lang != null) {
                    Locale l = new Locale(Global.getLanguage(ctx), "CH");
                    dateFormatSymbols = new DateFormatSymbols(l);
                }
                // The first format uses the formatter's default symbols and is what
                // Global.inspectionDate receives. The second format, after the localized symbols
                // are installed, is what the title shows. With a region code outside 0 to 5, both
                // results match.
                date1 = outputFormat.format(sdf.parse(datestr));
                Global.inspectionDate = date1;
                if (dateFormatSymbols != null) {
                    outputFormat.setDateFormatSymbols(dateFormatSymbols);
                }

                date1 = outputFormat.format(sdf.parse(datestr));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Furniture reports use only the modification date, which serves as both the fallback
            // and the title date.
            if (fi_master.getDate_of_modification() == null) {
                fi_master.setDate_of_modification(Global.getCurrentDate());
            }
            String inputDateStr = fi_master.getDate_of_modification();
            String datestr = fi_master.getDate_of_modification();
            try {
                Date date = sdf.parse(inputDateStr);
                date1 = outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Furniture reports use the fixed furniture-inventory label, and is_checked stays
            // false here, so their title includes the 'on' label.
            p = pdfConstanceInstance.getFi_inventory();

            try {
                String lang = null;
                if (Global.SELECTED_REGION_CODE == 0) {
                    lang = "CH";
                } else if (Global.SELECTED_REGION_CODE == 1) {
                    lang = "FR";
                } else if (Global.SELECTED_REGION_CODE == 2) {
                    lang = "BE";
                } else if (Global.SELECTED_REGION_CODE == 3) {
                    lang = "US";
                } else if (Global.SELECTED_REGION_CODE == 4) {
                    lang = "GB";
                } else if (Global.SELECTED_REGION_CODE == 5) {
                    lang = "LU";
                }
                DateFormatSymbols dateFormatSymbols = null;
                if (lang != null) {
                    Locale l = new Locale(Global.getLanguage(ctx), "CH");
                    dateFormatSymbols = new DateFormatSymbols(l);
                }
                date1 = outputFormat.format(sdf.parse(datestr));
                Global.inspectionDate = date1;
                if (dateFormatSymbols != null) {
                    outputFormat.setDateFormatSymbols(dateFormatSymbols);
                }
                date1 = outputFormat.format(sdf.parse(datestr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**Title text with the date, dashes replaced by spaces*/
        date1 = date1.replace("-", " ");
        // Two spaces separate the text from the date. The 'on' label goes between type and date
        // unless the stored type was used as is.
        if (is_checked) {

            title.setText(p + "  " + date1);
            is_checked = false;
        } else {
            title.setText(p + " " + pdfConstanceInstance.getdateOn() + "  " + date1);
        }


        title.setColor(Color.parseColor(Global.pdf_general_text_color));
        title.setUnderline(true);
        // Centred horizontally at a fixed 130 points; for example, a 200-point-wide title on a
        // 600-point page starts at x 200. The width is measured after setText, so the text must be
        // set before positioning.
        title.setPosition(page.getWidth() / 2.0F - title.getWidth() / 2.0F, 130.0F);
        generalList.add(title);

        /** Object heading bar*/
        headingFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        headingFont.setSize(12f);
        font.setSize(1f);
        // An 18-point-wide stroke from x 30 to 575 at the section top y forms the coloured heading
        // band; the heading text sits at y + 5 inside it.
        Line line = new Line(30f, y, 575f, y);
        line.setWidth(18f);
        line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        generalList.add(line);

        font.setSize(12f);
        TextLine headingText = new TextLine(font);
        headingText.setColor(Color.parseColor(Global.pdf_headings_text_color));
        // The Object label is followed by the reference suffix built above, or by nothing when the
        // object has no reference number.
        headingText.setText(pdfConstanceInstance.getObject() + ownerVal);
        headingText.setPosition(34f, y + 5f);
        generalList.add(headingText);

        /**Show database data*/
        font.setSize(12f);
        TextBox textBox = new TextBox(font);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        // ypos keeps the section top, so the right column can restart there and the frame height
        // can be measured from it. y itself moves down as left-column rows are added.
        float ypos = y;
        // The first left row exists only when an object type is set. Room count and floor type are
        // appended to it and are not shown without a type.
        if (typVal != null && typVal.length() > 0) {
            String firstLine = typVal;
            if (noofRVal != null && noofRVal.length() > 0) {
                firstLine += " " + noofRVal;
            }
            if (ftypeVal != null && ftypeVal.length() > 0) {
                firstLine += " " + ftypeVal;
            }
            // getFitChars gives how many characters fit in 240 points. Longer text is split by
            // splitString into pieces joined with newlines, and the box grows 18 points per piece;
            // for example, three pieces give height 54 and move y down 54.
            int noOfChars = font.getFitChars(firstLine, 240);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    firstLine += stringList.get(i) + "\n";
                    height = height + 18;
                }
            }
            // Each left row is placed at x 34, 15 points below the cursor, 250 points wide and
            // borderless. y then advances by the row height so the next row follows directly.
            textBox1.setPosition(34f, y + 15f);
            textBox1.setHeight(height);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setWidth(250);
            textBox1.setNoBorders();
            y += height;
            generalList.add(textBox1);
        }
        // Address row, wrapped the same way as the first row.
        if (adressVal != null && adressVal.length() > 0) {
            String firstLine = adressVal;
            int noOfChars = font.getFitChars(firstLine, 240);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    firstLine += stringList.get(i) + "\n";
                    height = height + 18;
                }
            }
            textBox1.setPosition(34f, y + 15f);
            textBox1.setText(firstLine);
            textBox1.setHeight(height);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setWidth(250);
            textBox1.setNoBorders();
            y += height;
            generalList.add(textBox1);
        }
        // Zip code and city share one row, which appears only when a zip code is set; a city alone
        // is not shown.
        if (zCodeVal != null && zCodeVal.length() > 0) {
            String firstLine = zCodeVal;
            if (cityVal != null && cityVal.length() > 0) {
                firstLine += " " + cityVal;
            }
            int noOfChars = font.getFitChars(firstLine, 240);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    firstLine += stringList.get(i) + "\n";
                    height = height + 18;
                }
            }
            textBox1.setPosition(34f, y + 15f);
            textBox1.setHeight(height);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            y += height;
            textBox1.setWidth(250);
            textBox1.setNoBorders();
            generalList.add(textBox1);
        }
        // Access-code row, the last one in the left column.
        if (accessCVal != null && accessCVal.length() > 0) {
            String firstLine = accessCVal;
            int noOfChars = font.getFitChars(firstLine, 240);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    firstLine += stringList.get(i) + "\n";
                    height = height + 18;
                }
            }
            textBox1.setPosition(34f, y + 15f);
            textBox1.setText(firstLine);
            textBox1.setHeight(height);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setWidth(250);
            textBox1.setNoBorders();
            y += height;
            generalList.add(textBox1);
        }

        /** Right column starts again at the top: floor, number, owner, surface, miscellaneous*/
        float leftColumnY = y;
        // The left column's end is saved in leftColumnY before y returns to the section top, so
        // both columns start level and the taller one can be chosen later.
        y = ypos;
        // Skipped when the translated floor is blank or the literal text 'null'. Right-column
        // values sit at x 400 in boxes 150 wide and wrap at 145 points, with their labels at x 300
        // on the same line.
        if (floorVal != null && floorVal.trim().length() > 0 && !floorVal.trim().equals("null")) {
            String firstLine = floorVal.trim();
            // Newlines become spaces before measuring, and the last piece gets no trailing
            // newline, so the text holds one line per counted 18 points.
            firstLine = firstLine.replace("\n", " ");
            int noOfChars = font.getFitChars(firstLine, 145);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == stringList.size() - 1) {
                        firstLine += stringList.get(i);
                    } else {
                        firstLine += stringList.get(i) + "\n";
                    }
                    height = height + 18;
                }
            }
            textBox1.setPosition(400f, y + 15f);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setHeight(height);
            textBox1.setWidth(150);
            textBox1.setNoBorders();
            generalList.add(textBox1);

            // This label box first receives the value text, then the floor label replaces it, so
            // the label is what it shows.
            TextBox textBox2 = new TextBox(font);
            textBox2.setPosition(300f, y + 15f);
            textBox2.setText(firstLine);
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox2.setWidth(150);
            textBox2.setNoBorders();
            textBox2.setText(pdfConstanceInstance.getFloor().trim());
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(textBox2);
            y += height;
        }

        // Read straight from the object and untrimmed, so a value made only of spaces still
        // produces a row.
        if (obj.getAppartment_number() != null && obj.getAppartment_number().length() > 0) {
            String firstLine = obj.getAppartment_number().replace("\n", " ");
            int noOfChars = font.getFitChars(firstLine, 145);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == stringList.size() - 1) {
                        firstLine += stringList.get(i);
                    } else {
                        firstLine += stringList.get(i) + "\n";
                    }
                    height = height + 18;
                }
            }
            textBox1.setPosition(400f, y + 15f);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setHeight(height);
            textBox1.setWidth(150);
            textBox1.setNoBorders();
            generalList.add(textBox1);
            TextBox textBox2 = new TextBox(font);
            textBox2.setPosition(300f, y + 15f);
            textBox2.setWidth(150);
            textBox2.setNoBorders();
            textBox2.setText(pdfConstanceInstance.getNumber().trim());
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(textBox2);
            y += height;
        }
        // Owner row, wrapped and labelled like the number row.
        if (obj.getOwner_name() != null && obj.getOwner_name().length() > 0) {
            String firstLine = obj.getOwner_name().replace("\n", " ");
            int noOfChars = font.getFitChars(firstLine, 145);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == stringList.size() - 1) {
                        firstLine += stringList.get(i);
                    } else {
                        firstLine += stringList.get(i) + "\n";
                    }
                    height = height + 18;
                }
            }
            textBox1.setPosition(400f, y + 15f);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setHeight(height);
            textBox1.setWidth(150);
            textBox1.setNoBorders();
            generalList.add(textBox1);
            TextBox textBox2 = new TextBox(font);
            textBox2.setPosition(300f, y + 15f);
            textBox2.setWidth(150);
            textBox2.setNoBorders();
            textBox2.setText(pdfConstanceInstance.getOwner());
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(textBox2);
            y += height;
        }

        // Surface is not flattened, and every piece, including the last, keeps a trailing newline,
        // unlike the other right-column rows.
        if (obj.getSurface() != null && obj.getSurface().length() > 0) {
            String firstLine = obj.getSurface();
            int noOfChars = font.getFitChars(firstLine, 145);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    firstLine += stringList.get(i) + "\n";
                    height = height + 18;
                }
            }
            textBox1.setPosition(400f, y + 15f);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setHeight(height);
            textBox1.setWidth(150);
            textBox1.setNoBorders();
            generalList.add(textBox1);
            TextBox textBox2 = new TextBox(font);
            textBox2.setPosition(300f, y + 15f);
            textBox2.setWidth(150);
            textBox2.setNoBorders();
            textBox2.setText(pdfConstanceInstance.getSurface());
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(textBox2);
            y += height;
        }
        if (obj.getMiscellaneous() != null && obj.getMiscellaneous().length() > 0) {
            String firstLine = obj.getMiscellaneous().replace("\n", " ");
            // Miscellaneous text wraps at 140 points instead of 145.
            int noOfChars = font.getFitChars(firstLine, 140);
            float height = 18f;
            TextBox textBox1 = new TextBox(font);
            if (firstLine.length() > noOfChars) {
                ArrayList<String> stringList = pdfConstanceInstance.splitString(firstLine, noOfChars);
                firstLine = "";
                height = 0f;
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == stringList.size() - 1) {
                        firstLine += stringList.get(i);
                    } else {
                        firstLine += stringList.get(i) + "\n";
                    }
                    height = height + 18;
                }
            }
            textBox1.setPosition(400f, y + 15f);
            textBox1.setWidth(150);
            textBox1.setText(firstLine);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setHeight(height);
            textBox1.setNoBorders();
            generalList.add(textBox1);
            TextBox textBox2 = new TextBox(font);
            textBox2.setPosition(300f, y + 15f);
            textBox2.setWidth(150);
            textBox2.setNoBorders();
            textBox2.setText(pdfConstanceInstance.getMisl());
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(textBox2);
            y += height;
        }

        // y - ypos is the height taken by the taller of the left and right columns.
        y = Math.max(y, leftColumnY);
        // h is the content height. Below the minimum height it becomes height + 10; otherwise it
        // gets 20 points of padding. For example, top 160 and bottom 214 give 54: with height 80
        // the frame is 90, and with height 40 it is 74.
        float h = y - ypos;
        if (h < height) {
            h = height + 10;

        } else {
            h = h + 20f;
        }
        // Frame box 544.4 wide at x 30.2, placed 5 points above the section top so it takes in the
        // heading band as well as both columns.
        CustomTextBox box1 = new CustomTextBox(font, "", 544.4f, h, 30.2f, ypos - 5);
        box1.setPosition();
        box1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        box1.setShowBorder(true);
        box1.setHeight(h);
        generalList.add(box1);

        font.setSize(12f);
        TextBox textBox3 = new TextBox(font);
        textBox3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        // The next section starts at ypos + 15 + h, which is the frame height plus 15 points
        // measured from the section top.
        Global.setyPos(ypos + 15f + h);


    }


    /**
     * Paints each element in list order, so later elements land on top of earlier ones, onto the
     * page given to the constructor. An element that is not a TextLine, TextBox or Line is not
     * drawn by this loop.
     */
    public void drawOnPage(List<Object> alllist) throws Exception {
        for (Object o : alllist) {
            if (o instanceof TextLine) {
                ((TextLine) o).drawOn(page);

            }

            if (o instanceof TextBox) {
                ((TextBox) o).drawOn(page);

            }

            if (o instanceof Line) {
                ((Line) o).drawOn(page);

            }
        }
    }
}
