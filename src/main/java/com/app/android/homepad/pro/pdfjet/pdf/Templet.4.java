package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.WordUtils;
import com.app.android.homepad.pro.pdf.RoomDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lays out one room section of a report as pdfjet objects collected in roomRender for later
 * drawing. y is the section cursor and mm the working cursor; both grow downward, and 690 to 700
 * serves as the page-end limit. pdf, page, ctx, roomRender, pdfContance, roomDetails, roomListdb,
 * roomElement, roomComp, roomFur and photo_title must be set before printRoomPage runs, because it
 * dereferences them without checks.
 */
public class Templet {
    Context ctx;
    Font f3;
    float m;
    float mm;
    Page page;
    PDF pdf;
    PDFConstants pdfContance;
    private RoomsComplement roomComp;
    List<RoomElementCompliments> roomComplimentList;
    List<RoomElementDefects> roomDefectList;
    RoomDetails roomDetails;
    private RoomsElement roomElement;
    List<RoomElements> roomElementList;
    private RoomsFurniture roomFur;
    List<RoomFurniture> roomFurnitureList;
    List<Rooms> roomList;
    private RoomsList roomListdb;
    List<Object> roomRender;
    ArrayList<String> strings;
    float y;
    /**
     * In the two-column layout, x_y_point and y_y_point hold the bottoms of the two columns, and
     * y_point holds the top of the current row.
     */
    float x_y_point = 0f;
    float y_y_point = 0f;
    float y_point = 0f;
    /**
     * roomElements buffers one row's objects for both columns, so a row that does not fit can be
     * withdrawn from roomRender as a whole.
     */
    List<Object> roomElements = new ArrayList<>();
    private int photoCount;
    /**
     * index numbers the defect photos. It is not reset here, so numbering continues across
     * elements and rooms.
     */
    private int index;
    boolean isEmpty;
    String chartype;
    String photo_title;
    String str;
    String str1;
    String color;

    /**
     * For each room in roomList, this lays out the heading, the elements and the furniture. It
     * then passes the page, the final y less 10 and the photo count to Global. Room, element,
     * compliment, defect and furniture records are built here with fixed values. Exceptions from
     * pdfjet and org.json propagate.
     */
    public void printRoomPage() throws Exception {
        Font font1 = new Font(this.pdf, CoreFont.HELVETICA);
        Font boldFont = new Font(this.pdf, CoreFont.HELVETICA_BOLD);
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sbType = new StringBuffer();
        StringBuffer sbElemType = new StringBuffer();
        StringBuffer sbElemTypevalue = new StringBuffer();
        sbType.append(" ");
        sbElemType.append(" ");
        sbElemTypevalue.append(" ");

        sb.append("");
        sb1.append("");

        Rooms roomMEtemp = new Rooms();
        roomMEtemp.setRef_code("ri-0");
        roomMEtemp.setName("My room name");
        roomList = new ArrayList<>();
        roomList.add(roomMEtemp);
        TextBox textBox2 = null;
        for (Rooms roomMEData : roomList) {
            roomListdb.getRoomTitle(roomMEData.getRef_code());
            String roomTitle = roomMEData.getName();
            if (roomTitle == null)
                roomTitle = "";

            // The net move is 5 up before the heading.
            this.y -= 15;
            this.y += 10;

            checkHeight(this.y + 20);

            // The 18-wide line acts as a filled bar behind the title. Centred on y + 8, it covers
            // y - 1 to y + 17 between x 30 and 287. The 3-wide rule below spans the full width, 30
            // to 575, at the bar's top edge.
            Line line4 = new Line(30,
                    this.y + 8,
                    287,
                    this.y + 8);

            line4.setWidth(18);
            line4.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            this.roomRender.add(line4);

            Line line3 = new Line(30,
                    this.y,
                    575,
                    this.y);
            line3.setWidth(3);
            line3.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            this.roomRender.add(line3);

            int pos_y = 10;

            //************************room title************************
            boldFont.setSize(12);

            TextLine roomHeadingText = new TextLine(boldFont);
            roomHeadingText.setColor(Color.parseColor(Global.pdf_headings_text_color));
            // The heading text is only set for ref codes containing "ri-". It joins the looked-up
            // title with the room name.
            if (roomMEData.getRef_code().contains("ri-")) {
                roomHeadingText.setText(roomListdb.getRoomTitle(roomMEData.getRef_code()) + " " + roomTitle);
            }

            roomHeadingText.setPosition(34, this.y + (pos_y + 3));
            this.roomRender.add(roomHeadingText);
            // photo_title must not be null here. The text is set before getWidth is read, so the
            // note ends at x 575.
            if (this.photo_title.trim().length() > 0) {
                font1.setSize(12);

                roomHeadingText = new TextLine(font1);
                roomHeadingText.setColor(Color.parseColor(Global.pdf_general_text_color));
                roomHeadingText.setText("(" + this.pdfContance.getGeneralView_() + this.photo_title + ")");
                roomHeadingText.setPosition(575 - roomHeadingText.getWidth(), this.y + (pos_y + 3));
                this.roomRender.add(roomHeadingText);
            }

            // The element section starts 13 below the heading's y.
            this.y += pos_y + 3;
            this.mm = this.y;
            //************************room title************************


            //************************room elements************************
            RoomElements rE = null;
            // The element layout follows Global.pi_elements_pdf_display_format: "Default" is one
            // column, "2-Column" is two framed columns and "List" is a table. Any other value
            // prints no elements.
            if (Global.pi_elements_pdf_display_format.equals("Default")) {
                rE = new RoomElements();
                rE.setType_ref_code("re-0");
                roomElementList = new ArrayList<>();
                roomElementList.add(rE);

                if (!this.roomElementList.isEmpty()) {
                    int k = 0;
                    for (Object obj : roomElementList) {

                        RoomElements rElem = (RoomElements) obj;

                        checkHeight(this.y);

                        // Only the first element gets the extra 10 gap below the heading.
                        if (k == 0) {
                            this.y += 10;

                        }
                        this.mm = this.y + pos_y;
                        boldFont.setSize(12);
                        font1.setSize(12);

                        //************************room element title************************

                        TextLine roomElemHeadingText = new TextLine(boldFont);
                        roomElemHeadingText.setColor(Color.parseColor(Global.pdf_general_text_color));

                        str = "";
                        this.str1 = "";

                        if (!rElem.getType_ref_code().startsWith("re-")) {
                            this.str1 = rElem.getType_ref_code();
                        } else {
                            this.str1 = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                        }
                        int fit;
                        float boxHeight = 18;

                        String newTitle = "";
                        fit = boldFont.getFitChars(str, 545);
                        if (str.length() > fit) {
                            ArrayList<String> al = this.pdfContance.splitString(str, fit);
                            boxHeight = 0;
                            for (int i = 0; i < al.size(); i++) {
                                newTitle = newTitle + ((String) al.get(i));
                                boxHeight += 18;
                            }
                        } else {
                            newTitle = str;
                        }

                        TextBox boxRoomElement = new TextBox(boldFont);
                        boxRoomElement.setHeight(boxHeight);
                        boxRoomElement.setText(newTitle);
                        boxRoomElement.setWidth(550);
                        boxRoomElement.setPosition(34, this.mm);
                        boxRoomElement.setNoBorders();
                        sb1.setLength(0);
                        this.mm += boxHeight;
                        this.roomRender.add(boxRoomElement);
                        //************************room element title************************


                        //************************room defect************************
                        RoomElementDefects defect = new RoomElementDefects();
                        defect.setTitle("rer-0");
                        defect.setDescription("Description");
                        defect.setCharge(0);


                        // The charge data travels on the defect as a JSON string with these keys,
                        // and roomDetails.charges receives the defect that carries it.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("charge_type", "tcl-0");
                        jsonObject.put("amount", "");
                        jsonObject.put("tenant_type", "0");
                        jsonObject.put("date_of_creation", "");
                        jsonObject.put("date_of_modification", "");
                        defect.setDefect_charge_type(jsonObject.toString());

                        roomDefectList = new ArrayList<>();
                        roomDefectList.add(defect);

                        for (Object objDE : roomDefectList) {
                            RoomElementDefects RDefect = (RoomElementDefects) objDE;

                            this.photo_title = "";

                            float boxHeight1 = 18;

                            String title1 = "";

                            // For "re-" elements, a defect title not starting with "rer-" is shown
                            // as it is; otherwise it is looked up for this element's ref code. For
                            // any other element, the title is always looked up against "re-60".
                            if (rElem.getType_ref_code().startsWith("re-")) {
                                if (!RDefect.getTitle().startsWith("rer-")) {
                                    title1 = RDefect.getTitle();
                                } else {
                                    title1 = getRoomRemarks().getTitleForRefereceCode(RDefect.getTitle(), rElem
                                            .getType_ref_code());
                                }
                            } else {
                                title1 = getRoomRemarks()
                                        .getTitleForRefereceCode(RDefect.getTitle(), "re-60");
                            }


                            checkHeight(this.y);
                            this.mm += 15;

                            //************ question title ************************

                            TextLine RoomElementDefect = new TextLine(font1);
                            RoomElementDefect.setColor(Color.parseColor(Global.pdf_general_text_color));
                            RoomElementDefect.setUnderline(false);
                            RoomElementDefect.setText("- " + (title1.trim()));
                            RoomElementDefect.setPosition(45, this.mm);
                            this.roomRender.add(RoomElementDefect);

                            float addTitlePoint = 45;
                            float addDescPoint = 45;
                            TextBox boxRoomElement1 = new TextBox(font1);
                            // The description box starts right after the title and is 525 minus
                            // the title width, so its right edge stays at x 570. Example: a title
                            // 100 wide gives a box at x 145, 425 wide, with text fitted to 400.
                            addDescPoint = 475 - RoomElementDefect.getWidth() + 5;

                            addDescPoint += addTitlePoint;
                            boxRoomElement1.setWidth(addDescPoint);

                            String desc = RDefect.getDescription().replace("\n", " ");
                            if (this.strings != null) {
                                this.strings = null;
                            }
                            this.strings = new ArrayList<>();
                            fit = font1.getFitChars(desc, addDescPoint - 25);

                            if (desc.length() > fit) {
                                this.strings = this.pdfContance.splitString(desc, fit);

                                String newText1 = "";
                                boxHeight1 = 0;
                                for (int i1 = 0; i1 < this.strings.size(); i1++) {
                                    if (i1 == this.strings.size() - 1) {
                                        newText1 = newText1 + (String) this.strings.get(i1);
                                    } else {
                                        newText1 = newText1 + ((String) this.strings.get(i1)) + "\n";
                                    }
                                    boxHeight1 += 18;
                                }

                                boxRoomElement1.setText(", " + newText1);
                            } else {

                                // ", " only goes before a non-blank description, so an empty one
                                // leaves no dangling comma.
                                if (desc.trim().length() > 0) {
                                    boxRoomElement1.setText(", " + desc);
                                } else {
                                    boxRoomElement1.setText(desc);
                                }
                            }
                            boxRoomElement1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                            // The box top sits 12 above the title's y, so its first line lines up
                            // with the title.
                            boxRoomElement1.setPosition(addTitlePoint + RoomElementDefect.getWidth(), this.mm - 12);
                            boxRoomElement1.setNoBorders();
                            boxRoomElement1.setHeight(boxHeight1);
                            this.roomRender.add(boxRoomElement1);

                            // The net advance is the description height less 10.
                            this.mm = this.mm + boxHeight1 - 10;

                            //************************room charges************************
                            if (RDefect.getDefect_charge_type() != null && !RDefect
                                    .getDefect_charge_type().isEmpty()) {
                                font1.setSize(12);
                                TextLine room_charges = new TextLine(font1);

                                this.mm = this.mm;

                                this.chartype = this.roomDetails.charges(RDefect, this.ctx);

                                this.mm = this.mm;

                                Image img1 = null;
                                // Only the "0.." and "3.." prefixes pick a colour and an icon, and
                                // the prefix is stripped before display.
                                if ((this.chartype != null) && this.chartype.startsWith("0..")) {
                                    this.chartype = this.chartype.replace("0..", "");
                                    room_charges.setColor(16711680);
                                    img1 = this.pdfContance.getOutImage(this.pdf);
                                } else if ((this.chartype != null) && this.chartype.startsWith("3..")) {
                                    this.chartype = this.chartype.replace("3..", "");
                                    room_charges.setColor(Color.parseColor("#00008B"));
                                    img1 = this.pdfContance.getManagerImage(this.pdf);
                                }

                                img1.setPosition(55, this.mm);
                                this.roomRender.add(img1);

                                room_charges.setText(this.chartype);
                                room_charges.setUnderline(true);
                                room_charges.setPosition(90, this.mm + 12);

                                this.roomRender.add(room_charges);

                                this.mm += 18;
                                //************************room charges************************
                            }
                            this.y = this.mm;
                        }
                        roomDefectList.clear();
                        this.y = this.mm;
                        k++;
                    }
                }
            } else if (Global.pi_elements_pdf_display_format.equals("2-Column")) {

                if (this.roomElementList != null) {
                    this.roomElementList.clear();
                }

                rE = new RoomElements();
                rE.setType_ref_code("re-0");
                rE.setNumber_of_defects(1);

                this.roomElementList = new ArrayList<>();
                this.roomElementList.add(rE);

                if (!this.roomElementList.isEmpty()) {

                    x_y_point = 0;
                    y_y_point = 0;
                    y_point = 0;

                    RoomElements rElem = rE;
                    // index at which a column was cut by the page end, to be resumed on the next page
                    List<Integer> left = new ArrayList<>();
                    List<Integer> right = new ArrayList<>();

                    int innerRoomIndex = 0;
                    int elementCount = 0;
                    int int_ee = -1;
                    int dby = 0;
                    // heights of the left and the right column
                    float boxHeight3 = 0;
                    float boxHeight2 = 0;
                    int intialCount = 0;

                    // Each pass of this loop fills one cell. An even intialCount is the left
                    // column at x 34 and an odd one is the right column at x 299. intialCount
                    // grows by one per pass, so two passes make one row. The loop bound is the
                    // list size, and the page-end branches extend that list so a cut element still
                    // gets its extra passes.
                    columns:
                    for (int j = 0; j < this.roomElementList.size(); j++) {

                        // A left column was resumed on this page and nothing is pending on the
                        // right. The right cell of this page is closed with an empty framed box as
                        // tall as the resumed left text, and the next row starts at 145 plus that
                        // height.
                        if ((innerRoomIndex != 0) && (right.size() == 0)) {

                            textBox2 = new TextBox(boldFont);
                            textBox2.setPosition(299, 145);
                            textBox2.setHeight(boxHeight3);
                            textBox2.setText("");
                            intialCount += 1;
                            textBox2.setWidth(265);
                            textBox2.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

                            this.roomElements.add(textBox2);
                            this.roomRender.addAll(this.roomElements);
                            this.mm += boxHeight3;
                            // dby remembers the position in roomRender of the last column box
                            // added, so a right pass can later stretch that box to the row's
                            // height.
                            dby = this.roomRender.size() - 1;
                            x_y_point = 145 + boxHeight3;
                            y_y_point = x_y_point;

                            y_point = x_y_point;
                            boxHeight3 = 0;
                            boxHeight2 = 0;
                            innerRoomIndex = 0;

                        } else if ((right.size() > 0) && (intialCount % 2 == 0) && (left.size() == 0)) {

                            textBox2 = new TextBox(boldFont);
                            textBox2.setPosition(34, 145);
                            textBox2.setHeight(0);
                            textBox2.setText("");
                            intialCount += 1;
                            textBox2.setWidth(265);
                            textBox2.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));


                            this.roomElements.add(textBox2);
                            this.roomRender.addAll(this.roomElements);

                            dby = this.roomRender.size() - 1;

                            y_y_point = 145;

                            x_y_point = 145;
                            y_point = 145;
                            boxHeight3 = 0;
                            boxHeight2 = 0;
                        } else {

                            // When returning to a cut right column, both column tops restart at y
                            // 145, the top the columns use after a page break.
                            if ((right.size() > 0) && (innerRoomIndex == 0)) {

                                y_point = 145;

                                x_y_point = 145;
                                y_y_point = 145;

                            }
                            // j -= 2 together with the loop's j++ lands back on the element that
                            // was cut in this column one row earlier, because the other column
                            // took the element in between. int_ee takes the recorded item index so
                            // the items already printed on the earlier page are skipped.
                            if ((intialCount % 2 == 0) && (left.size() > 0)) {
                                j -= 2;
                                innerRoomIndex = 1;
                                int_ee = ((Integer) left.get(0)).intValue();
                                left.clear();

                            } else if ((intialCount % 2 == 1) && (right.size() > 0)) {
                                // If the left column was just resumed (innerRoomIndex is 1), the
                                // right column does not rewind and only clears that flag.
                                // Otherwise it rewinds by two like the left side.
                                if (innerRoomIndex == 0) {
                                    j -= 2;
                                } else
                                    innerRoomIndex = 0;
                                int_ee = ((Integer) right.get(0)).intValue();
                                right.clear();
                            } else {
                                // -1 means nothing is skipped: every item of the element is laid
                                // out and counted.
                                int_ee = -1;
                            }

                            if (intialCount == 0) {
                                this.y += 10;

                                this.mm = this.y;

                                x_y_point = this.y;
                            }

                            // A left pass opens a new row at the larger of the two column bottoms
                            // and keeps that top in y_point. A right pass starts at the same
                            // y_point, so both cells of a row share their top edge. Column heights
                            // restart at 0 for each row.
                            if (intialCount % 2 == 0) {
                                this.mm = Math.max(x_y_point, y_y_point);
                                y_point = this.mm;

                                boxHeight3 = 0;
                                boxHeight2 = 0;
                            } else {
                                this.mm = y_point;
                            }
                            this.y = this.mm;

                            // Setting mm to 700 pushes this pass past the 690 limit checked after
                            // the cell. It therefore ends in the branch that retries or withdraws
                            // the row instead of adding it.
                            if ((innerRoomIndex != 0) && (right.size() == 0)) {
                                this.mm = 700;
                            }


                            // Only left passes check the page and empty the row buffer. The right
                            // pass must keep the left cell's objects so the whole row can be
                            // flushed or withdrawn together.
                            if (intialCount % 2 == 0) {
                                checkHeight(this.mm + 30);
                                this.roomElements.clear();
                            }

                            TextBox textBox1;
                            // A cell takes one of three forms. An element flagged new, normally
                            // used or in order gets a title with a condition line. One with
                            // defects, or one added by the user, gets its defect list. Any other
                            // element leaves an empty framed cell.
                            if (((rElem.getIs_new() != null) && (rElem.getIs_new())) || ((rElem
                                    .getIs_normally_used() != null) && (rElem
                                    .getIs_normally_used())) || (
                                                                         (rElem.getIs_in_order() != null) && (rElem
                                                                                 .getIs_in_order())
                                                                 )) {
                                boldFont.setSize(12);
                                font1.setSize(12);

                                RoomElementCompliments rElemCompliment = new RoomElementCompliments();
                                rElemCompliment.setCompliment_ref_code("rec-4");

                                roomComplimentList = new ArrayList<>();
                                roomComplimentList.add(rElemCompliment);
                                if (!roomComplimentList.isEmpty()) {

                                    // The compliment text is built as "(a, b" and closed with
                                    // either ")" or ", <color label> <colour>)". A comma goes
                                    // before an entry only when something already follows the
                                    // opening bracket. Example: two compliments and colour "white"
                                    // give "(a, b, <color label> white)".
                                    sb1.append("(");
                                    for (RoomElementCompliments RoomCompliment : roomComplimentList) {
                                        String str2 = RoomCompliment.getCompliment_ref_code();

                                        if (str2.startsWith("rec-")) {
                                            String title2 = this.roomComp.getRoomComplementTitle(RoomCompliment
                                                    .getCompliment_ref_code(), rElem
                                                    .getType_ref_code());

                                            str2 = title2;
                                        } else {
                                            str2 = RoomCompliment.getCompliment_ref_code();
                                        }


                                        if (!sb1.toString().equals("(")) {
                                            str2 = ", " + str2;
                                        }

                                        sb1.append(str2);
                                    }
                                    if (rElem.getElementColor() == null || rElem
                                            .getElementColor().equals("")) {

                                        sb1.append(")");
                                    } else {

                                        sb1.append(((rElem.getElementColor() != null) && (!rElem
                                                .getElementColor()
                                                .equals("")) ? ", " + this.color + " " + rElem.getElementColor() : "")
                                                   + ")");
                                    }
                                }

                                String mqty = "";
                                if ((rElem.getElementCount() != null) && (!rElem
                                        .getElementCount().equals(""))) {
                                    mqty = rElem.getElementCount() + "x ";
                                }

                                this.str = "";

                                this.str1 = "";


                                if (!rElem.getType_ref_code().startsWith("re-")) {
                                    this.str1 = rElem.getType_ref_code();
                                } else {
                                    this.str1 = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                                }
                                // A quantity of "0x " drops both the quantity and the compliment
                                // text, leaving only the element title, because str was just reset
                                // to "".
                                if (mqty.equals("0x ")) {
                                    this.str += this.str1;
                                } else {
                                    this.str = (mqty + " " + this.str1 + " " + sb1);
                                }

                                this.str = ("- " + this.str);
                                float boxHeight = 18;
                                String newText = "";
                                int x = 265;

                                int fit = boldFont.getFitChars(this.str, x);
                                if (this.str.length() > fit) {
                                    ArrayList<String> strarray = this.pdfContance.splitString(this.str, fit);
                                    boxHeight = 0;
                                    for (int i = 0; i < strarray.size(); i++) {
                                        newText = newText + ((String) strarray.get(i));

                                        boxHeight += 18;
                                    }
                                } else {
                                    newText = this.str;
                                }

                                textBox1 = new TextBox(boldFont);
                                // The extra 20 leaves room for the condition line placed under the
                                // title.
                                textBox1.setHeight(boxHeight + 20);
                                // A resumed element (int_ee above -1) gets an empty box, since its
                                // title was already printed on the earlier page.
                                if (int_ee > -1) {
                                    textBox1.setText("");
                                } else {
                                    textBox1.setText(newText);
                                }
                                textBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                textBox1.setWidth(x);
                                textBox1.setMargin(3);


                                // mm and the column height only advance for a fresh element. For a
                                // resumed one, the title's space was taken on the earlier page.
                                if (intialCount % 2 == 0) {
                                    textBox1.setPosition(34, this.mm);
                                    if (int_ee <= -1) {
                                        this.mm = this.mm + boxHeight + 20;
                                        boxHeight3 = boxHeight3 + boxHeight + 20;
                                    }

                                } else {

                                    textBox1.setPosition(299, this.mm);
                                    if (int_ee <= -1) {
                                        this.mm = this.mm + boxHeight + 20;
                                        boxHeight2 = boxHeight2 + boxHeight + 20;
                                    }
                                }

                                sb1.setLength(0);

                                TextLine textLine2 = new TextLine(font1);
                                // The three flags are checked in this order and each overwrites
                                // the text, so in order wins over new and new wins over normally
                                // used. elementCount counts only new and normally used. After the
                                // loop it decides whether the verify line is printed.
                                if ((rElem.getIs_normally_used() != null) && (rElem.getIs_normally_used())) {
                                    textLine2.setText("- " + this.pdfContance.getNormal());
                                    elementCount++;
                                }
                                if ((rElem.getIs_new() != null) && (rElem.getIs_new())) {
                                    textLine2.setText("- " + this.pdfContance.getNew());
                                    elementCount++;
                                }
                                if ((rElem.getIs_in_order() != null) && (rElem.getIs_in_order())) {
                                    textLine2.setText("- " + this.pdfContance.getInOrder());
                                }

                                this.mm += 10;
                                if (intialCount % 2 == 0) {
                                    textLine2.setPosition(45, this.mm - 6);
                                    if (int_ee <= -1) {
                                        boxHeight3 += 10;
                                    }
                                } else {
                                    textLine2.setPosition(299 + 11, this.mm - 6);

                                    if (int_ee <= -1) {
                                        boxHeight2 += 10;
                                    }
                                }
                                textLine2.setColor(Color.parseColor(Global.pdf_general_text_color));

                                if (int_ee <= -1) {
                                    this.roomElements.add(textLine2);
                                }
                            } else if (((rElem.getNumber_of_defects() != null) && (rElem
                                    .getNumber_of_defects().intValue() > 0)) || (
                                               (rElem.getIs_added_by_user() != null) && (rElem
                                                       .getIs_added_by_user()))
                                    ) {

                                elementCount++;

                                String title = "";

                                boldFont.setSize(12);
                                font1.setSize(12);


                                TextLine roomHeadingText1 = new TextLine(boldFont);
                                roomHeadingText1.setColor(Color.parseColor(Global.pdf_general_text_color));


                                RoomElementCompliments rElemCompliment = new RoomElementCompliments();
                                rElemCompliment.setCompliment_ref_code("rec-4");

                                roomComplimentList = new ArrayList<>();
                                roomComplimentList.add(rElemCompliment);
                                if (!roomComplimentList.isEmpty()) {

                                    sb1.append("(");
                                    for (RoomElementCompliments RoomCompliment : roomComplimentList) {
                                        String str2 = RoomCompliment.getCompliment_ref_code();

                                        if (str2.startsWith("rec-")) {
                                            String title2 = this.roomComp.getRoomComplementTitle(RoomCompliment
                                                    .getCompliment_ref_code(), rElem
                                                    .getType_ref_code());

                                            str2 = title2;
                                        } else {
                                            str2 = RoomCompliment.getCompliment_ref_code();
                                        }


                                        if (!sb1.toString().equals("(")) {
                                            str2 = ", " + str2;
                                        }

                                        sb1.append(str2);
                                    }
                                    if (rElem.getElementColor() == null || rElem
                                            .getElementColor().equals("")) {

                                        sb1.append(")");
                                    } else {

                                        sb1.append(((rElem.getElementColor() != null) && (!rElem
                                                .getElementColor()
                                                .equals("")) ? ", " + this.color + " " + rElem.getElementColor() : "")
                                                   + ")");
                                    }
                                }

                                String mqty = "";
                                if ((rElem.getElementCount() != null) && (!rElem
                                        .getElementCount().equals(""))) {
                                    mqty = rElem.getElementCount() + "x ";
                                }

                                this.str = "";

                                this.str1 = "";


                                if (!rElem.getType_ref_code().startsWith("re-")) {
                                    this.str1 = rElem.getType_ref_code();
                                } else {
                                    this.str1 = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                                }
                                if (mqty.equals("0x ")) {
                                    this.str += this.str1;
                                } else {
                                    this.str = (mqty + " " + this.str1 + " " + sb1);
                                }

                                this.str = ("- " + this.str);
                                float boxHeight = 18;
                                String newText = "";
                                int x = 265;

                                int fit = boldFont.getFitChars(this.str, x);
                                if (this.str.length() > fit) {
                                    ArrayList<String> strarray = this.pdfContance.splitString(this.str, fit);
                                    boxHeight = 0;
                                    for (int i = 0; i < strarray.size(); i++) {
                                        newText = newText + ((String) strarray.get(i));

                                        boxHeight += 18;
                                    }
                                } else {
                                    newText = this.str;
                                }

                                textBox1 = new TextBox(boldFont);
                                if (int_ee > -1) {
                                    textBox1.setText("");
                                } else {
                                    textBox1.setText(newText);
                                }
                                textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                textBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                textBox1.setWidth(x);
                                textBox1.setMargin(3);

                                if (intialCount % 2 == 0) {
                                    textBox1.setPosition(34, this.mm);
                                    if (int_ee <= -1) {
                                        this.mm = this.mm + boxHeight + 5;
                                        boxHeight3 = boxHeight3 + boxHeight + 5;
                                    }
                                } else {
                                    textBox1.setPosition(299, this.mm);
                                    if (int_ee <= -1) {
                                        this.mm = this.mm + boxHeight + 5;
                                        boxHeight2 = boxHeight + boxHeight2 + 5;
                                    }
                                }

                                sb1.setLength(0);

                                RoomElementDefects defect = new RoomElementDefects();
                                defect.setTitle("rer-0");
                                defect.setDescription("Description");
                                defect.setCharge(0);

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("charge_type", "tcl-0");
                                jsonObject.put("amount", "");
                                jsonObject.put("tenant_type", "0");
                                jsonObject.put("date_of_creation", "");
                                jsonObject.put("date_of_modification", "");
                                defect.setDefect_charge_type(jsonObject.toString());

                                roomDefectList = new ArrayList<>();
                                roomDefectList.add(defect);


                                // _i numbers the items of this element in layout order, starting
                                // at -1: the title is -1, the description the next index and the
                                // charge the one after. A cut stores the index of the item that
                                // did not fit in left or right. On resume only items whose index
                                // is at least int_ee are added to the row and counted in mm;
                                // earlier ones are positioned but dropped. int_ee falls back to -1
                                // at the first item that is added.
                                int _i = -1;

                                for (Object objDE : roomDefectList) {
                                    RoomElementDefects RDefect = (RoomElementDefects) objDE;

                                    this.photo_title = "";
                                    float boxHeight1 = 18;

                                    String title1 = "";
                                    if (rElem.getType_ref_code().startsWith("re-")) {
                                        if (!RDefect.getTitle().startsWith("rer-")) {
                                            title1 = RDefect.getTitle();
                                        } else {
                                            title1 = getRoomRemarks().getTitleForRefereceCode(RDefect.getTitle(), rElem
                                                    .getType_ref_code());
                                        }
                                    } else {

                                        if (!RDefect.getTitle().startsWith("rer-")) {
                                            title1 = RDefect.getTitle();
                                        } else {
                                            title1 = getRoomRemarks()
                                                    .getTitleForRefereceCode(RDefect.getTitle(), "re-60");
                                        }


                                    }

                                    // Photo numbers are taken from the shared index only when the
                                    // title is actually emitted, so a resumed element does not use
                                    // numbers twice. Example: with index 4 and images 1 and 3 set,
                                    // the text becomes "(<photo header> 4, 5)" and index ends at
                                    // 6.
                                    if (int_ee <= _i) {
                                        String _img = "";

                                        if ((RDefect.getDefect_image1() != null) && (!RDefect
                                                .getDefect_image1().equals(""))) {
                                            _img += this.index + ",";
                                            this.index++;
                                        }
                                        if ((RDefect.getDefect_image2() != null) && (!RDefect
                                                .getDefect_image2().equals(""))) {
                                            _img += this.index + ",";
                                            this.index++;
                                        }

                                        if ((RDefect.getDefect_image3() != null) && (!RDefect
                                                .getDefect_image3().equals(""))) {
                                            _img += this.index + ",";
                                            this.index++;
                                        }


                                        _img = _img.trim();
                                        // Only the trailing comma is removed here. The replace
                                        // below then adds a space after each remaining comma.
                                        if (_img.endsWith(",")) {
                                            _img = _img.substring(0, _img.length() - 1);

                                        }

                                        if (_img != null && _img.trim().length() > 0) {
                                            _img = "(" + this.pdfContance.getPhoto_header() + " " + _img + ")";
                                        }

                                        _img = _img.replace(",", ", ");
                                        this.photo_title += _img;
                                        this.photo_title = this.photo_title.trim();

                                        this.mm += 13;

                                        if (intialCount % 2 == 0) {
                                            boxHeight3 += 13;
                                        } else {
                                            boxHeight2 += 13;
                                        }

                                    }

                                    TextLine RoomElementDefect = new TextLine(font1);
                                    RoomElementDefect.setColor(Color.parseColor(Global.pdf_general_text_color));
                                    RoomElementDefect.setUnderline(false);

                                    title = title1.trim();
                                    if (this.photo_title != null && this.photo_title.trim().length() > 0) {
                                        title = title + " " + this.photo_title;
                                    }

                                    RoomElementDefect.setText("- " + title);
                                    RoomElementDefect.setColor(Color.parseColor(Global.pdf_general_text_color));
                                    if (intialCount % 2 == 0) {
                                        RoomElementDefect.setPosition((45), this.mm + 4);
                                        if (int_ee <= _i) {
                                            this.mm += 10;
                                            boxHeight3 += 10;
                                        }
                                    } else {
                                        RoomElementDefect.setPosition(299 + 11, this.mm + 4);
                                        if (int_ee <= _i) {
                                            this.mm += 10;
                                            boxHeight2 += 10;
                                        }
                                    }


                                    if (int_ee <= _i) {
                                        this.roomElements.add(RoomElementDefect);
                                        int_ee = -1;
                                    }
                                    _i++;


                                    if ((RDefect.getDescription() != null) && (RDefect.getDescription().length() > 0)) {
                                        TextBox textBox4 = new TextBox(font1);
                                        float x4 = 230;
                                        textBox4.setWidth(x4);
                                        String desc = "- " + RDefect.getDescription().trim().replaceAll("\n", " ");
                                        if (this.strings != null) {
                                            this.strings = null;
                                        }
                                        this.strings = new ArrayList<>();
                                        int fit4 = font1.getFitChars(desc, x4 - 20);

                                        if (desc.length() > fit4) {

                                            this.strings = this.pdfContance.splitString(desc, fit4);

                                            String newText1 = "";
                                            boxHeight1 = 0;
                                            for (int i1 = 0; i1 < this.strings.size(); i1++) {
                                                if (i1 == this.strings.size() - 1) {
                                                    newText1 = newText1 + (String) this.strings.get(i1);
                                                } else {
                                                    newText1 = newText1 + ((String) this.strings.get(i1)) + "\n";
                                                }
                                                boxHeight1 += 18;
                                            }

                                            textBox4.setText(newText1);
                                        } else {
                                            if (desc.trim().length() > 0) {
                                                textBox4.setText(desc);

                                            } else {
                                                textBox4.setText(desc);
                                            }
                                            boxHeight1 = 18;
                                        }
                                        // A single description is capped at 500 points, so one
                                        // long text never claims more than that.
                                        if (boxHeight1 > 500) {
                                            boxHeight1 = 500;
                                        }
                                        if (intialCount % 2 == 0) {
                                            textBox4.setPosition(45 + 5, this.mm);
                                            if (int_ee <= _i) {
                                                boxHeight3 = boxHeight3 + boxHeight1 + 18;
                                            }
                                        } else {
                                            textBox4.setPosition(299 + 16, this.mm);
                                            if (int_ee <= _i) {
                                                boxHeight2 = boxHeight2 + boxHeight1 + 18;
                                            }
                                        }

                                        textBox4.setNoBorders();
                                        float descHeight = boxHeight1 + 18;
                                        textBox4.setHeight(descHeight);
                                        textBox4.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                        if (int_ee <= _i) {
                                            this.mm = this.mm + boxHeight1 + 18;
                                        }

                                        // Reaching y 690 closes the column. The cut item's index
                                        // is recorded, the element box is closed at the taller of
                                        // the two column heights, and the row buffer is flushed
                                        // into roomRender. On a right pass the page is also
                                        // checked and the buffer emptied.
                                        if (!(this.mm < 690)) {
                                            // the column reached the page end: close it and resume this defect later
                                            if (intialCount % 2 == 0) {
                                                left.add(_i);
                                                // The description that did not fit moves to the
                                                // resumed part, so its height is taken back out of
                                                // this column's total.
                                                boxHeight3 -= descHeight;
                                            } else {
                                                right.add(_i);
                                                boxHeight2 = boxHeight2 - descHeight;
                                            }
                                            if ((intialCount % 2 == 1) && (this.roomRender.size() > dby)) {
                                                TextBox sText = (TextBox) this.roomRender.get(dby);
                                                sText.setHeight(Math.max(boxHeight3, boxHeight2));
                                            }
                                            textBox1.setHeight(Math.max(boxHeight3, boxHeight2));
                                            this.roomElements.add(textBox1);

                                            this.roomRender.addAll(this.roomElements);

                                            dby = (this.roomRender.size() - 1);
                                            if (intialCount % 2 == 1) {
                                                checkHeight(this.mm);

                                                this.roomElements.clear();
                                            }
                                            if (intialCount % 2 == 0) {
                                                x_y_point = this.mm;
                                            } else {
                                                y_y_point = this.mm;
                                            }
                                            // After a cut, the loop needs two more passes: one for
                                            // the other column and one that rewinds to the cut
                                            // element. When the cut element is among the last two,
                                            // these blank entries make sure those passes exist.
                                            if (j == this.roomElementList.size() - 2) {
                                                this.roomElementList.add(new RoomElements());
                                            } else if (j == this.roomElementList.size() - 1) {
                                                this.roomElementList.add(new RoomElements());
                                                this.roomElementList.add(new RoomElements());
                                            }
                                            intialCount++;
                                            // textBox2 carries the last column box into the next
                                            // pass, where an empty cell may reuse it.
                                            textBox2 = textBox1;
                                            continue columns;
                                        }

                                        if (int_ee <= _i) {
                                            this.roomElements.add(textBox4);
                                            int_ee = -1;
                                        }
                                        _i++;
                                    }

                                    if ((RDefect.getDefect_charge_type() != null) && (!RDefect
                                            .getDefect_charge_type().isEmpty())) {
                                        font1.setSize(12);
                                        TextBox textBox5 = new TextBox(font1);

                                        Image img1 = null;
                                        // charges returns text that starts with "0.." or "3..".
                                        // That prefix picks the colour and the icon, and it is
                                        // stripped before the text is drawn.
                                        this.chartype = this.roomDetails.charges(RDefect, this.ctx);


                                        if ((this.chartype != null) && this.chartype.startsWith("0..")) {
                                            this.chartype = this.chartype.replace("0..", "");
                                            textBox5.setBrushColor(16711680);
                                            textBox5.setPenColor(16711680);
                                            img1 = this.pdfContance.getOutImage(this.pdf);
                                        } else if ((this.chartype != null) && this.chartype.startsWith("3..")) {
                                            this.chartype = this.chartype.replace("3..", "");
                                            textBox5.setBrushColor(Color.parseColor("#00008B"));
                                            textBox5.setPenColor(Color.parseColor("#00008B"));
                                            img1 = this.pdfContance.getManagerImage(this.pdf);
                                        }


                                        // The charge box is 18 points per splitString piece when
                                        // the text is wider than 200, otherwise one 18-point line.
                                        int fit1 = font1.getFitChars(this.chartype, 200);
                                        float boxHeight4 = 18;

                                        String newText4 = "";
                                        if (this.chartype.length() > fit1) {
                                            ArrayList<String> strarray4 = this.pdfContance.splitString(this.chartype, fit1);
                                            boxHeight4 = 0;
                                            for (int i1 = 0; i1 < strarray4.size(); i1++) {
                                                if (i1 == strarray4.size() - 1) {
                                                    newText4 = newText4 + ((String) strarray4.get(i1));
                                                } else {
                                                    newText4 = newText4 + ((String) strarray4.get(i1)) + "\n";
                                                }
                                                boxHeight4 += 18;
                                            }
                                        }
                                        if (intialCount % 2 == 0) {
                                            img1.setPosition(55, this.mm);
                                        } else {
                                            img1.setPosition(320, this.mm);
                                        }


                                        textBox5.setHeight(boxHeight4);
                                        textBox5.setText(this.chartype);
                                        textBox5.setUnderline(true);


                                        textBox5.setNoBorders();
                                        if (intialCount % 2 == 0) {
                                            textBox5.setPosition(90, this.mm);
                                            if (int_ee <= _i) {
                                                this.mm += boxHeight4;
                                                boxHeight3 += boxHeight4;
                                            }
                                        } else {
                                            textBox5.setPosition(355, this.mm);

                                            if (int_ee <= _i) {
                                                this.mm += boxHeight4;
                                                boxHeight2 += boxHeight4;
                                            }

                                        }
                                        textBox5.setWidth(200);

                                        if (!(this.mm < 690)) {
                                            // the column reached the page end: close it and resume this defect later
                                            if (intialCount % 2 == 0) {
                                                left.add(_i);
                                            } else {
                                                right.add(_i);
                                            }
                                            if ((intialCount % 2 == 1) && (this.roomRender.size() > dby)) {
                                                TextBox sText = (TextBox) this.roomRender.get(dby);
                                                sText.setHeight(Math.max(boxHeight3, boxHeight2));
                                            }

                                            textBox1.setHeight(Math.max(boxHeight3, boxHeight2));
                                            this.roomElements.add(textBox1);

                                            this.roomRender.addAll(this.roomElements);
                                            dby = (this.roomRender.size() - 1);

                                            if (intialCount % 2 == 1) {
                                                checkHeight(this.mm);
                                                this.roomElements.clear();
                                            }

                                            if (intialCount % 2 == 0) {
                                                x_y_point = this.mm;
                                            } else {
                                                y_y_point = this.mm;
                                            }
                                            if (j == this.roomElementList.size() - 2) {
                                                this.roomElementList.add(new RoomElements());
                                            } else if (j == this.roomElementList.size() - 1) {
                                                this.roomElementList.add(new RoomElements());
                                                this.roomElementList.add(new RoomElements());
                                            }
                                            intialCount += 1;
                                            textBox2 = textBox1;
                                            continue columns;
                                        }
                                        if (int_ee <= _i) {
                                            this.roomElements.add(img1);
                                            this.roomElements.add(textBox5);
                                            int_ee = -1;
                                        }
                                        // A charge adds two objects, the icon and the text, so the
                                        // item index moves by two.
                                        _i += 2;
                                    }
                                    this.y = this.mm;
                                }

                                roomDefectList.clear();

                                this.y = this.mm;
                            } else {
                                // An empty cell in the right column gets an empty framed box at
                                // the current y, unless this is the last element. For the last
                                // element, if the right column already has height, the box goes to
                                // y 145. In every other case the previous column box is reused.
                                if ((intialCount % 2 == 1) && (j != this.roomElementList.size() - 1)) {
                                    textBox1 = new TextBox(boldFont);
                                    textBox1.setText("");
                                    textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    textBox1.setWidth(265);
                                    textBox1.setMargin(3);
                                    textBox1.setPosition(299, this.mm);
                                    textBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                } else if ((intialCount % 2 == 1) && (boxHeight2 > 0)) {
                                    textBox1 = new TextBox(boldFont);
                                    textBox1.setText("");
                                    textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    textBox1.setWidth(265);
                                    textBox1.setMargin(3);
                                    textBox1.setPosition(299, 145);
                                    textBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                } else {
                                    textBox1 = textBox2;
                                }
                            }

                            // The row fits. On a right pass, the box stored at dby (the left cell)
                            // is stretched to the taller column so both cells of the row have the
                            // same height. The buffered objects are then added to roomRender.
                            if (this.mm < 690) {
                                if ((intialCount % 2 == 1) && (this.roomRender.size() > dby)) {
                                    TextBox sText = (TextBox) this.roomRender.get(dby);
                                    sText.setHeight(Math.max(boxHeight3, boxHeight2));
                                }

                                // Both heights are zero for an empty cell after a page break. The
                                // box then runs from y 145 down to the row's top y_point.
                                if ((boxHeight3 == 0) && (boxHeight2 == 0)) {
                                    textBox1.setHeight(y_point - 145);

                                    this.roomElements.add(textBox1);

                                } else {
                                    textBox1.setHeight(Math.max(boxHeight3, boxHeight2));


                                    this.roomElements.add(textBox1);
                                }
                                this.roomRender.addAll(this.roomElements);

                                dby = (this.roomRender.size() - 1);

                            } else {
                                // The row did not fit. On a right pass, j steps back two so the
                                // row is laid out again from its left cell, and the buffered
                                // objects are taken back out of roomRender. On a left pass, the
                                // page is checked and j-- and intialCount-- cancel the increments
                                // that follow. The same element is then retried as a left cell,
                                // with both column tops back at 145.
                                if (intialCount % 2 == 1) {

                                    j -= 2;
                                    this.roomRender.removeAll(this.roomElements);
                                    this.roomElements.clear();
                                } else {
                                    checkHeight(this.mm);

                                    j--;
                                    intialCount--;

                                    x_y_point = 145;
                                    y_y_point = 145;

                                }

                            }

                            // After a right pass the row is complete, so its buffer is emptied.
                            if (intialCount % 2 == 1) {
                                this.roomElements.clear();

                            }
                            // The column flips. Depending on the new parity, one of the two column
                            // bottoms is set to mm, and mm moves to the larger of the two.
                            intialCount += 1;
                            if (intialCount % 2 == 0) {
                                x_y_point = this.mm;
                            } else {
                                y_y_point = this.mm;
                            }
                            this.mm = Math.max(x_y_point, y_y_point);
                            textBox2 = textBox1;
                        }
                    }

                    this.mm += 15;
                    this.y = this.mm;

                    checkHeight(this.mm + 15);
                    // When no element was counted as new, normally used or with defects, a verify
                    // line with an up arrow follows the columns.
                    if (elementCount <= 0) {
                        Log.d("ARROW", "TMP_1");
                        TextLine up_arrow_line = new TextLine(font1);
                        this.mm = (this.y + 8);
                        // The arrow image is read from a classpath resource each time it is drawn.
                        Image img1 = new Image(this.pdf, new BufferedInputStream(Templet.class.getResourceAsStream("/assets/black_Uparrow.png")), 1);
                        img1.setPosition(55, this.mm + 5);
                        this.roomRender.add(img1);
                        up_arrow_line.setColor(Color.parseColor(Global.pdf_general_text_color));
                        up_arrow_line.setFont(boldFont);
                        up_arrow_line.setText(this.pdfContance.getVerify());
                        up_arrow_line.setPosition(90, this.mm + 16);
                        this.roomRender.add(up_arrow_line);

                        this.mm += 35;
                        this.y = this.mm;
                    }
                } else {
                    Log.d("ARROW", "TMP_2");
                    TextLine up_arrow_line = new TextLine(font1);
                    this.mm = this.y;
                    this.mm = (this.mm + 8);
                    Image img1 = new Image(this.pdf, new BufferedInputStream(Templet.class.getResourceAsStream("/assets/black_Uparrow.png")), 1);
                    img1.setPosition(55, this.mm + 5);
                    this.roomRender.add(img1);
                    up_arrow_line.setColor(Color.parseColor(Global.pdf_general_text_color));
                    up_arrow_line.setFont(boldFont);
                    up_arrow_line.setText(this.pdfContance.getVerify());
                    up_arrow_line.setPosition(90, this.mm + 16);
                    this.roomRender.add(up_arrow_line);

                    this.mm += 20;
                    this.mm += 15;
                    this.y = this.mm;
                }
                this.y = this.mm;
            } else if (Global.pi_elements_pdf_display_format.equals("List")) {
                //******************************* L I S T *******************************

                this.y += 10;

                checkHeight(this.y + 50);

                if (this.roomElementList != null) {
                    this.roomElementList.clear();
                }

                rE = new RoomElements();
                rE.setType_ref_code("re-0");
                rE.setNumber_of_defects(1);

                this.roomElementList = new ArrayList<>();
                this.roomElementList.add(rE);

                if (!this.roomElementList.isEmpty()) {

                    int m = 0;
                    int backGroudIndex = 0;

                    // Headers are printed once before the first row. Every row then uses the same
                    // grid inside a 545-wide frame from x 30: name at x 35 (140 wide), compliments
                    // at 145 (130), count at 271 (50), colour at 331 (50), and status or defects
                    // at 395 (150). Separator lines sit at 140, 270, 330 and 390.
                    printHeaders();
                    for (Object objElem : roomElementList) {
                        RoomElements rElem = (RoomElements) objElem;
                        checkHeight(this.y);

                        sb1.setLength(0);

                        if (!rElem.getType_ref_code().startsWith("re-")) {
                            this.str1 = rElem.getType_ref_code();
                        } else {
                            this.str1 = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                        }


                        RoomElementCompliments rElemCompliment = new RoomElementCompliments();
                        rElemCompliment.setCompliment_ref_code("rec-4");

                        roomComplimentList = new ArrayList<>();
                        roomComplimentList.add(rElemCompliment);


                        checkHeightForElements(this.y + 30);
                        sb1.setLength(0);
                        sb1.append("");
                        for (RoomElementCompliments RoomCompliment : roomComplimentList) {
                            String str2 = RoomCompliment.getCompliment_ref_code();

                            if (str2.startsWith("rec-")) {
                                String title2 = this.roomComp.getRoomComplementTitle(RoomCompliment
                                        .getCompliment_ref_code(), rElem
                                        .getType_ref_code());

                                str2 = title2;
                            } else {
                                str2 = RoomCompliment.getCompliment_ref_code();
                            }


                            if (!sb1.toString().equals("")) {
                                str2 = ", " + str2;
                            }

                            sb1.append(str2);
                        }

                        String complimentText = sb1.toString();
                        // An element without compliments shows "--".
                        if (complimentText == null || (complimentText.equals(""))) {
                            complimentText = "--";
                        }
                        float boxHeight;
                        if (complimentText != null) {
                            int x = 110;

                            int fit = font1.getFitChars(complimentText, x);
                            if (complimentText != null && complimentText.length() > fit) {
                                String[] newStr = WordUtils.wrap(complimentText, fit).split(System.getProperty("line.separator"));

                                // Row height is 5 plus 15 per wrapped line, or 18 when the text
                                // fits in 110 points. Example: three wrapped lines give 50.
                                boxHeight = 5;
                                for (int i = 0; i < newStr.length; i++) {
                                    boxHeight += 15;

                                }
                            } else {
                                boxHeight = 18;
                            }
                        } else {
                            boxHeight = 5;
                        }

                        String elemColor;
                        if (rElem.getElementColor() == null || rElem.getElementColor().equals("")) {
                            elemColor = "--";
                        } else {
                            elemColor = rElem.getElementColor();
                        }

                        String eCount = "";


                        if ((rElem.getElementCount() != null) && (!rElem
                                .getElementCount().equals("")))
                            eCount = rElem.getElementCount() + "x ";
                        else
                            eCount = "--";

                        String text1 = "";
                        if ((rElem.getIs_new() != null) && (rElem.getIs_new())
                                || ((rElem.getIs_normally_used() != null) && (rElem
                                .getIs_normally_used())) || (
                                                                    (rElem.getIs_in_order() != null) && (rElem
                                                                            .getIs_in_order())
                                                            )) {
                            // Flag precedence matches the two-column layout: in order overwrites
                            // new, which overwrites normally used. m counts new and normally used
                            // rows and every defect, and decides whether the verify line is
                            // printed.
                            if ((rElem.getIs_normally_used() != null) && (rElem
                                    .getIs_normally_used())) {

                                text1 = this.pdfContance.getNormal();

                                m++;
                            }
                            if ((rElem.getIs_new() != null) && (rElem.getIs_new())) {

                                text1 = this.pdfContance.getNew();
                                m++;
                            }
                            if ((rElem.getIs_in_order() != null) && (rElem
                                    .getIs_in_order())) {

                                text1 = this.pdfContance.getInOrder();
                            }

                            TextBox roomElementDTextBox1 = new TextBox(font1);
                            roomElementDTextBox1.setText("");

                            roomElementDTextBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

                            roomElementDTextBox1.setPosition(30, this.y);
                            // Odd rows get the shaded background. It is added before the row's
                            // text boxes so it lies beneath them in roomRender.
                            if (backGroudIndex % 2 == 1) {
                                addbackGroud(30, this.y, boxHeight);
                            }

                            roomElementDTextBox1.setHeight(boxHeight);
                            roomElementDTextBox1.setWidth(545);

                            this.roomRender.add(roomElementDTextBox1);

                            addTextBox(boxHeight, 140, 0, 35, this.y, Color
                                    .parseColor(Global.pdf_general_text_color), this.str1, font1, true, false, backGroudIndex);

                            addLine(boxHeight, Color.parseColor(Global.pdf_general_text_color), 140, this.y);

                            if (complimentText.equals("--")) {
                                addTextBox(boxHeight, 130, 0, 145, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), complimentText, font1, true, true, backGroudIndex);
                            } else {
                                addTextBox(boxHeight, 130, 0, 145, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), complimentText, font1, true, false, backGroudIndex);
                            }

                            addLine(boxHeight, Color.parseColor(Global.pdf_general_text_color), 270, this.y);

                            addTextBox(boxHeight, 50, 0, 271, this.y, Color
                                    .parseColor(Global.pdf_general_text_color), eCount, font1, true, true, backGroudIndex);

                            addLine(boxHeight, Color.parseColor(Global.pdf_general_text_color), 330, this.y);

                            addTextBox(boxHeight, 50, 0, 331, this.y, Color
                                    .parseColor(Global.pdf_general_text_color), elemColor, font1, true, true, backGroudIndex);

                            addLine(boxHeight, Color.parseColor(Global.pdf_general_text_color), 390, this.y);

                            addTextBox(boxHeight, 150, 0, 395, this.y, Color
                                    .parseColor(Global.pdf_general_text_color), text1, font1, true, false, backGroudIndex);

                            this.y = this.y + boxHeight;

                        } else {

                            ArrayList<PIListPDF> pidlist = new ArrayList<>();

                            checkHeight(this.y + 70);

                            RoomElementDefects defect = new RoomElementDefects();
                            defect.setTitle("rer-0");
                            defect.setDescription("Description");
                            defect.setCharge(0);

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("charge_type", "tcl-0");
                            jsonObject.put("amount", "");
                            jsonObject.put("tenant_type", "0");
                            jsonObject.put("date_of_creation", "");
                            jsonObject.put("date_of_modification", "");
                            defect.setDefect_charge_type(jsonObject.toString());

                            roomDefectList = new ArrayList<>();
                            roomDefectList.add(defect);

                            // txt_obx_y collects the height of the whole row, starting at 10.
                            // defectHeight holds one defect's share and is used later to decide
                            // page breaks between defects.
                            float txt_obx_y = 10;
                            for (Object objDE : roomDefectList) {

                                RoomElementDefects RDefect = (RoomElementDefects) objDE;

                                m++;

                                PIListPDF pdf = new PIListPDF();

                                this.photo_title = "";

                                String title1 = "";

                                if (rElem.getType_ref_code().startsWith("re-")) {
                                    if (!RDefect.getTitle().startsWith("rer-")) {
                                        title1 = RDefect.getTitle();
                                    } else {
                                        title1 = getRoomRemarks().getTitleForRefereceCode(RDefect.getTitle(), rElem
                                                .getType_ref_code());
                                    }
                                } else {
                                    if (!RDefect.getTitle().startsWith("rer-")) {
                                        title1 = RDefect.getTitle();
                                    } else {
                                        title1 = getRoomRemarks()
                                                .getTitleForRefereceCode(RDefect.getTitle(), "re-60");
                                    }
                                }

                                String _img = "";

                                if ((RDefect.getDefect_image1() != null) && (!RDefect
                                        .getDefect_image1().equals(""))) {
                                    _img += this.index + ",";
                                    this.index++;
                                }
                                if ((RDefect.getDefect_image2() != null) && (!RDefect
                                        .getDefect_image2().equals(""))) {
                                    _img += this.index + ",";
                                    this.index++;
                                }

                                if ((RDefect.getDefect_image3() != null) && (!RDefect
                                        .getDefect_image3().equals(""))) {
                                    _img += this.index + ",";
                                    this.index++;
                                }

                                _img = _img.trim();
                                if (_img.endsWith(",")) {
                                    _img = _img.substring(0, _img.length() - 1);
                                }

                                if (_img != null && _img.trim().length() > 0) {
                                    _img = "(" + this.pdfContance.getPhoto_header() + " " + _img + ")";
                                }

                                _img = _img.replace(",", ", ");
                                this.photo_title += _img;
                                this.photo_title = this.photo_title.trim();

                                String title = title1.trim();
                                if (this.photo_title != null && this.photo_title.trim().length() > 0) {
                                    title = title + " " + this.photo_title;
                                }

                                title = "- " + title.trim();

                                pdf.setDefect_title(title);

                                float defectHeight;
                                // Title height is 10 plus 15 per wrapped line at width 100, or 25
                                // when the title fits. Example: a title wrapping to two lines
                                // gives 40.
                                if (title != null) {
                                    int fit = font1.getFitChars(title, 100);
                                    if (title != null && title.length() > fit) {
                                        String[] newStr = WordUtils.wrap(title, fit).split(System.getProperty("line.separator"));
                                        defectHeight = 10;
                                        for (int i = 0; i < newStr.length; i++) {
                                            txt_obx_y += 15;
                                            defectHeight += 15;
                                        }
                                    } else {
                                        txt_obx_y += 15;
                                        defectHeight = 25;
                                    }
                                } else {
                                    defectHeight = 10;
                                }

                                if (RDefect.getDescription() != null && !RDefect.getDescription().equals("")) {
                                    String r_desc = "- " + RDefect.getDescription().trim();

                                    r_desc = r_desc.replace("\n", " ");

                                    int fit = font1.getFitChars(r_desc, 140);

                                    // A description adds 20 per splitString line at width 140, or
                                    // 15 when it fits. A missing description adds 2 to the row and
                                    // nothing to the defect.
                                    if (r_desc.length() > fit) {
                                        ArrayList<String> descLines = this.pdfContance.splitString(r_desc, fit);

                                        for (int i1 = 0; i1 < descLines.size(); i1++) {

                                            txt_obx_y += 20;
                                            defectHeight += 20;

                                        }
                                    } else {
                                        txt_obx_y += 15;
                                        defectHeight += 15;

                                    }
                                    pdf.setDefect_desc(r_desc);
                                } else {

                                    txt_obx_y = txt_obx_y + 2;
                                    pdf.setDefect_desc("");
                                }

                                if ((RDefect.getDefect_charge_type() != null) && (!RDefect
                                        .getDefect_charge_type().isEmpty())) {
                                    font1.setSize(12);


                                    this.chartype = this.roomDetails.charges(RDefect, this.ctx);

                                    // Paid-by "1" marks the "0.." prefix and "2" the "3.." prefix,
                                    // and the drawing loop below picks colour and icon from it.
                                    // With any other prefix, paid-by stays unset and the charge is
                                    // not drawn.
                                    if ((this.chartype != null) && this.chartype.startsWith("0..")) {
                                        this.chartype = this.chartype.replace("0..", "");
                                        pdf.setCharge_paid_by("1");
                                    } else if ((this.chartype != null) && this.chartype.startsWith("3..")) {
                                        this.chartype = this.chartype.replace("3..", "");
                                        pdf.setCharge_paid_by("2");
                                    }


                                    if (this.chartype != null) {
                                        int fit1 = font1.getFitChars(this.chartype, 100);
                                        if (this.chartype != null && this.chartype.length() > fit1) {
                                            String[] newStr = WordUtils.wrap(this.chartype, fit1).split(System.getProperty("line.separator"));

                                            for (int i = 0; i < newStr.length; i++) {
                                                txt_obx_y += 15;
                                                defectHeight += 15;
                                            }
                                        } else {
                                            txt_obx_y += 15;
                                            defectHeight += 15;
                                        }
                                    }


                                    pdf.setCharge_amount(this.chartype);


                                } else {
                                    txt_obx_y = txt_obx_y + 2;
                                    pdf.setCharge_amount("");
                                }
                                pdf.setDefect_height(defectHeight);

                                pidlist.add(pdf);
                            }
                            // A row that ends above 690 is drawn whole. Its height is the larger
                            // of the defect sum and the compliment text height, which is 15 per
                            // line at width 100.
                            if ((this.y + txt_obx_y) < 690) {
                                TextBox d_text_area = new TextBox(font1);
                                d_text_area.setText("");

                                float heightck;
                                if (complimentText != null) {
                                    int fit = font1.getFitChars(complimentText, 100);
                                    if (complimentText != null && complimentText.length() > fit) {
                                        String[] newStr = WordUtils.wrap(complimentText, fit).split(System.getProperty("line.separator"));
                                        heightck = 0;
                                        for (int i = 0; i < newStr.length; i++) {
                                            heightck += 15;
                                        }
                                    } else {
                                        heightck = 15;
                                    }
                                } else {
                                    heightck = 0;
                                }

                                if (heightck > txt_obx_y) {
                                    txt_obx_y = heightck;
                                }
                                d_text_area.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

                                d_text_area.setPosition(30, this.y);
                                if (backGroudIndex % 2 == 1) {
                                    addbackGroud(30, this.y, txt_obx_y);
                                }


                                d_text_area.setHeight(txt_obx_y);
                                d_text_area.setWidth(545);

                                this.roomRender.add(d_text_area);

                                addTextBox(txt_obx_y, 140, 0, 35, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), this.str1, font1, true, false, backGroudIndex);

                                addLine(txt_obx_y, Color.parseColor(Global.pdf_general_text_color), 140, this.y);


                                if (complimentText.equals("--")) {
                                    addTextBox(txt_obx_y, 130, 0, 145, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), complimentText, font1, true, true, backGroudIndex);
                                } else {
                                    addTextBox(txt_obx_y, 130, 0, 145, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), complimentText, font1, true, false, backGroudIndex);
                                }

                                addLine(txt_obx_y, Color.parseColor(Global.pdf_general_text_color), 270, this.y);

                                addTextBox(txt_obx_y, 50, 0, 271, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), eCount, font1, true, true, backGroudIndex);

                                addLine(txt_obx_y, Color.parseColor(Global.pdf_general_text_color), 330, this.y);

                                addTextBox(txt_obx_y, 50, 0, 331, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), elemColor, font1, true, true, backGroudIndex);

                                addLine(txt_obx_y, Color.parseColor(Global.pdf_general_text_color), 390, this.y);

                                addTextBox(txt_obx_y, 150, 0, 395, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), "", font1, true, false, backGroudIndex);
                            } else {

                                // the row is cut at the page end
                                float overflowHeight = 690 - this.y + 20;

                                // A row that crosses 690 is drawn with height 690 - y + 20, so it
                                // ends 20 below 690. Example: y 650 gives 60.
                                TextBox roomElementDTextBox = new TextBox(font1);
                                roomElementDTextBox.setText("");

                                roomElementDTextBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

                                roomElementDTextBox.setPosition(30, this.y);
                                if (backGroudIndex % 2 == 1) {
                                    addbackGroud(30, this.y, overflowHeight);
                                }

                                roomElementDTextBox.setHeight(overflowHeight);
                                roomElementDTextBox.setWidth(545);

                                this.roomRender.add(roomElementDTextBox);

                                addTextBox(overflowHeight, 140, 0, 35, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), this.str1, font1, true, false, backGroudIndex);

                                addLine(overflowHeight, Color.parseColor(Global.pdf_general_text_color), 140, this.y);

                                if (complimentText.equals("--")) {
                                    addTextBox(overflowHeight, 130, 0, 145, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), complimentText, font1, true, true, backGroudIndex);
                                } else {
                                    addTextBox(overflowHeight, 130, 0, 145, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), complimentText, font1, true, false, backGroudIndex);
                                }

                                addLine(overflowHeight, Color.parseColor(Global.pdf_general_text_color), 270, this.y);

                                addTextBox(overflowHeight, 50, 0, 271, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), eCount, font1, true, true, backGroudIndex);

                                addLine(overflowHeight, Color.parseColor(Global.pdf_general_text_color), 330, this.y);

                                addTextBox(overflowHeight, 50, 0, 331, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), elemColor, font1, true, true, backGroudIndex);

                                addLine(overflowHeight, Color.parseColor(Global.pdf_general_text_color), 390, this.y);

                                addTextBox(overflowHeight, 150, 0, 395, this.y, Color
                                        .parseColor(Global.pdf_general_text_color), "", font1, true, false, backGroudIndex);

                            }

                            // Defects are drawn inside the status column, starting from the row's
                            // top.
                            this.mm = this.y;

                            for (int i3 = 0; i3 < pidlist.size(); i3++) {
                                // When checkHeight111 returns true for the next defect, a fresh
                                // empty row frame is drawn at y for all remaining defects. Its
                                // height is the sum of their heights, at least 70 and at most 580.
                                // That height also replaces the row height used to advance y.
                                if (checkHeight111(this.mm + pidlist.get(i3).getDefect_height())) {

                                    List<PIListPDF> _pd = pidlist.subList(i3, pidlist.size());

                                    float def_height;
                                    if (_pd.size() == 0) {
                                        def_height = 0 + pidlist.get(i3).getDefect_height();

                                    } else {

                                        def_height = 0;
                                        for (int i7 = 0; i7 < _pd.size(); i7++) {
                                            def_height += _pd.get(i7).getDefect_height();
                                        }
                                    }

                                    if (def_height < 70) {
                                        def_height = 70;
                                    }


                                    TextBox roomElementDTextBox = new TextBox(font1);
                                    roomElementDTextBox.setText("");

                                    roomElementDTextBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

                                    roomElementDTextBox.setPosition(30, this.y);


                                    if (def_height > 580) {
                                        def_height = 580;
                                    }
                                    if (backGroudIndex % 2 == 1) {
                                        addbackGroud(30, this.y, def_height);
                                    }


                                    roomElementDTextBox.setHeight(def_height);
                                    roomElementDTextBox.setWidth(545);

                                    this.roomRender.add(roomElementDTextBox);

                                    addTextBox(def_height, 140, 0, 35, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), "", font1, true, false, backGroudIndex);

                                    addLine(def_height, Color.parseColor(Global.pdf_general_text_color), 140, this.y);

                                    addTextBox(def_height, 130, 0, 145, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), "", font1, true, false, backGroudIndex);

                                    addLine(def_height, Color.parseColor(Global.pdf_general_text_color), 270, this.y);

                                    addTextBox(def_height, 50, 0, 271, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), "", font1, true, true, backGroudIndex);

                                    addLine(def_height, Color.parseColor(Global.pdf_general_text_color), 330, this.y);

                                    addTextBox(def_height, 50, 0, 331, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), "", font1, true, true, backGroudIndex);

                                    addLine(def_height, Color.parseColor(Global.pdf_general_text_color), 390, this.y);

                                    addTextBox(def_height, 150, 0, 395, this.y, Color
                                            .parseColor(Global.pdf_general_text_color), "", font1, true, false, backGroudIndex);

                                    txt_obx_y = def_height;
                                }


                                if (pidlist.get(i3).getDefect_title() != null) {
                                    TextBox d_text_area = new TextBox(font1);
                                    d_text_area.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    d_text_area.setPenColor(Color.parseColor(Global.pdf_general_text_color));

                                    roomHeadingText.setUnderline(false);
                                    d_text_area.setText(pidlist.get(i3).getDefect_title());
                                    d_text_area.setPosition(395, this.mm + 5);
                                    d_text_area.setNoBorders();
                                    d_text_area.setWidth(180);
                                    this.roomRender.add(d_text_area);

                                    // chartype is reused here only to count the title's wrapped
                                    // lines: mm moves 13 per line, or 18 when the title fits.
                                    this.chartype = pidlist.get(i3).getDefect_title().trim();
                                    if (this.chartype != null) {
                                        int fit1 = font1.getFitChars(this.chartype, 100);
                                        if (this.chartype != null && this.chartype.length() > fit1) {
                                            String[] newStr = WordUtils.wrap(this.chartype, fit1).split(System.getProperty("line.separator"));

                                            for (int i = 0; i < newStr.length; i++) {
                                                this.mm += 13;
                                            }
                                        } else {
                                            this.mm += 15 + 3;
                                        }
                                    }
                                }
                                if (pidlist.get(i3).getDefect_desc() != null) {
                                    TextBox d_text_area1 = new TextBox(font1);
                                    d_text_area1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    d_text_area1.setPenColor(Color.parseColor(Global.pdf_general_text_color));
                                    roomHeadingText.setUnderline(false);
                                    d_text_area1.setPosition(410, this.mm);
                                    d_text_area1.setNoBorders();
                                    d_text_area1.setWidth(160);
                                    String r_desc = pidlist.get(i3).getDefect_desc();
                                    float bxh;
                                    // Each description line moves mm by 20, while the box grows by
                                    // 22 per line.
                                    int fit = font1.getFitChars(r_desc, 140);
                                    if (r_desc.length() > fit) {
                                        ArrayList<String> strings1 = this.pdfContance.splitString(r_desc, fit);
                                        r_desc = "";
                                        bxh = 0;
                                        for (int i1 = 0; i1 < strings1.size(); i1++) {
                                            if (i1 == strings1.size() - 1) {
                                                r_desc += strings1.get(i1);
                                            } else {
                                                r_desc += strings1.get(i1) + "\n";
                                            }

                                            this.mm += 20;
                                            bxh += 22;
                                            d_text_area1.setText(r_desc);

                                        }
                                    } else {

                                        if (!pidlist.get(i3).getDefect_desc().equals("")) {
                                            this.mm += 20;
                                        }
                                        bxh = 22;
                                        d_text_area1.setText(pidlist.get(i3).getDefect_desc());

                                    }
                                    d_text_area1.setHeight(bxh);
                                    this.roomRender.add(d_text_area1);
                                }

                                if (pidlist.get(i3).getCharge_paid_by() != null && pidlist.get(i3).getCharge_amount() != null) {
                                    TextBox d_text_area1 = new TextBox(font1);

                                    Image img1 = null;
                                    if (pidlist.get(i3).getCharge_paid_by().equals("1")) {
                                        this.chartype = this.chartype.replace("0..", "");
                                        d_text_area1.setBrushColor(16711680);
                                        d_text_area1.setPenColor(16711680);
                                        img1 = this.pdfContance.getOutImage(this.pdf);
                                    } else if (pidlist.get(i3).getCharge_paid_by().equals("2")) {
                                        this.chartype = this.chartype.replace("3..", "");
                                        d_text_area1.setBrushColor(Color.parseColor("#00008B"));
                                        d_text_area1.setPenColor(Color.parseColor("#00008B"));
                                        img1 = this.pdfContance.getManagerImage(this.pdf);
                                    }


                                    img1.setPosition(395, this.mm);
                                    this.roomRender.add(img1);

                                    d_text_area1.setText(pidlist.get(i3).getCharge_amount());
                                    d_text_area1.setUnderline(true);
                                    d_text_area1.setNoBorders();

                                    d_text_area1.setPosition(430, this.mm);
                                    d_text_area1.setWidth(150);
                                    this.roomRender.add(d_text_area1);


                                    // The charge moves mm by 18 per line at width 120. An empty
                                    // amount does not move it.
                                    int fit1 = font1.getFitChars(pidlist.get(i3).getCharge_amount(), 120);
                                    if (pidlist.get(i3).getCharge_amount().length() > fit1) {
                                        ArrayList<String> amountLines = this.pdfContance.splitString(pidlist.get(i3).getCharge_amount(), fit1);
                                        for (int i1 = 0; i1 < amountLines.size(); i1++) {
                                            this.mm += 18;
                                        }
                                    } else {
                                        if (!pidlist.get(i3).getCharge_amount().equals("")) {
                                            this.mm += 18;
                                        }
                                    }
                                }
                            }
                            // y moves by the row height, which a page break between defects may
                            // have replaced.
                            this.y += txt_obx_y;
                        }
                        backGroudIndex++;
                    }

                    this.mm = this.y + 15;

                    if (m <= 0) {
                        Log.d("ARROW", "TMP_3");
                        TextLine up_arrow_line = new TextLine(font1);
                        this.mm = this.y + 8;
                        Image img1 = new Image(this.pdf, new BufferedInputStream(Templet.class.getResourceAsStream("/assets/black_Uparrow.png")), 1);
                        img1.setPosition(55, this.mm + 5);
                        this.roomRender.add(img1);
                        up_arrow_line.setColor(Color.parseColor(Global.pdf_general_text_color));
                        up_arrow_line.setFont(boldFont);
                        up_arrow_line.setText(this.pdfContance.getVerify());
                        up_arrow_line.setPosition(90, this.mm + 16);
                        this.roomRender.add(up_arrow_line);

                        this.mm += 35;
                        this.y = this.mm;
                    }
                } else {
                    Log.d("ARROW", "TMP_4");
                    TextLine up_arrow_line = new TextLine(font1);
                    this.mm = this.y;
                    Image img1 = new Image(this.pdf, new BufferedInputStream(Templet.class.getResourceAsStream("/assets/black_Uparrow.png")), 1);
                    img1.setPosition(55, this.mm + 5);
                    this.roomRender.add(img1);
                    up_arrow_line.setColor(Color.parseColor(Global.pdf_general_text_color));
                    up_arrow_line.setFont(boldFont);
                    up_arrow_line.setText(this.pdfContance.getVerify());
                    up_arrow_line.setPosition(90, this.mm + 16);
                    this.roomRender.add(up_arrow_line);

                    this.mm += 35;
                    this.y = this.mm;
                }
            }
            roomElementList.clear();


            //**************************************** F U R N I T U R E ****************************************

            checkHeight(this.mm + 15);
            // A 15 gap comes before the furniture frame.
            this.mm += 15;

            RoomFurniture furnitureItem = new RoomFurniture();
            furnitureItem.setDescription("Description");
            furnitureItem.setType_ref_code("rfr-1");

            this.roomFurnitureList = new ArrayList<>();
            this.roomFurnitureList.add(furnitureItem);

            if (!this.roomFurnitureList.isEmpty()) {


                TextBox furnitureBox = new TextBox(boldFont);
                furnitureBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                furnitureBox.setText("");

                TextLine textLine1 = new TextLine(font1);
                textLine1.setText(this.pdfContance.getFurniture_details());
                textLine1.setUnderline(true);
                // The heading line is placed its own height below the frame top.
                textLine1.setPosition(50, this.mm + textLine1.getHeight());
                textLine1.setColor(Color.parseColor(Global.pdf_general_text_color));


                float boxHeight = 0;

                for (RoomFurniture roomFurniture : roomFurnitureList) {


                    float boxHeight1;
                    boxHeight += 18;


                    if ((roomFurniture.getDescription() != null) && (roomFurniture
                            .getDescription().trim().length() > 0)) {
                        int fit = font1.getFitChars(roomFurniture.getDescription().trim(), 420);
                        if (roomFurniture.getDescription().trim().length() > fit) {
                            this.strings = this.pdfContance.splitString(roomFurniture.getDescription().trim(), fit);

                            boxHeight1 = boxHeight;
                            for (int i = 0; i < this.strings.size(); i++) {
                                boxHeight1 += 18;
                            }

                            boxHeight = boxHeight1;
                        } else {

                            boxHeight += 18;
                        }
                    }

                    if ((this.mm + boxHeight + 30) > 700) {
                        break;
                    }
                }
                furnitureBox.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
                furnitureBox.setBorder(2, true);
                furnitureBox.setWidth(545);
                furnitureBox.setPosition(30, this.mm);

                float currentY1 = this.mm;
                float textX1 = this.m;

                float boxHeight1 = 0;
                // This is a dry run: mm advances 18 per item plus 18 per description line at width
                // 420, stopping once it is within 30 of 700. The result sets the frame height, and
                // mm is restored afterwards.
                for (RoomFurniture roomFurniture : roomFurnitureList) {
                    this.mm += 18;
                    if ((roomFurniture.getDescription() != null) && (roomFurniture
                            .getDescription().trim().length() > 0)) {
                        int fit = font1.getFitChars(roomFurniture.getDescription().trim(), 420);
                        if (roomFurniture.getDescription().trim().length() > fit) {
                            this.strings = this.pdfContance.splitString(roomFurniture.getDescription().trim(), fit);


                            for (int i = 0; i < this.strings.size(); i++) {
                                this.mm += 18;
                            }

                        } else {

                            this.mm += 18;
                        }
                    }

                    if ((this.mm + 30) > 700) {
                        break;
                    }
                }

                // A frame starting below 690 gets height 700 - start + 30; otherwise it gets the
                // measured height plus 30. Example: start 100 with one item and a one-line
                // description reaches 136, so the height is 66.
                if (currentY1 > 690) {

                    boxHeight1 = 700 - currentY1 + 30;
                } else {
                    boxHeight1 = this.mm - currentY1 + 30;
                }
                furnitureBox.setHeight(boxHeight1);
                this.roomRender.add(furnitureBox);

                this.roomRender.add(textLine1);
                // mm and m return to the frame top so the items are drawn from there.
                this.mm = currentY1;
                this.m = textX1;
                int k = 0;


                for (Object objFur : roomFurnitureList) {
                    k++;

                    RoomFurniture roomFurniture = (RoomFurniture) objFur;

                    this.photo_title = "";
                    String title = "";
                    // Codes not starting with "rfr-" are shown as typed; the others are looked up.
                    if (!roomFurniture.getType_ref_code().startsWith("rfr-")) {
                        title = roomFurniture.getType_ref_code();
                        title = "- " + title;
                    } else {
                        title = this.roomFur.getRoomFurnitureTitle(roomFurniture.getType_ref_code());
                        title = "- " + title;
                    }

                    font1.setSize(12);
                    // The first item sits 30 below the frame top, clearing the heading line; later
                    // items sit 15 below the previous one.
                    if (k == 1) {
                        this.mm += 30;
                    } else {
                        this.mm += 15;
                    }

                    this.m = 60;

                    TextLine textLine23 = new TextLine(font1);
                    textLine23.setColor(Color.parseColor(Global.pdf_general_text_color));
                    if (!roomFurniture.getType_ref_code().startsWith("rfr-")) {
                        textLine23.setText(title + " " + this.photo_title);
                    } else {
                        textLine23.setText("- " + this.roomFur.getRoomFurnitureTitle(roomFurniture.getType_ref_code())
                                + " " + this.photo_title);
                    }

                    textLine23.setPosition(this.m, this.mm);

                    this.roomRender.add(textLine23);

                    this.mm += 5;

                    TextBox textBox23 = new TextBox(font1);

                    String itemTitle = "";

                    if (roomFurniture.getDescription() == null) {
                        itemTitle = "";
                    } else {
                        itemTitle = itemTitle + roomFurniture.getDescription();
                    }
                    float boxHeight2 = 0;

                    textBox23.setWidth(450);
                    if (itemTitle.trim().length() > 0) {
                        itemTitle = "- " + itemTitle;


                        itemTitle = itemTitle.replace("\n", " ");

                        if (this.strings != null) {
                            this.strings = null;
                        }
                        this.strings = new ArrayList<>();
                        int fit = font1.getFitChars(itemTitle, 420);
                        if (itemTitle.length() > fit) {
                            this.strings = this.pdfContance.splitString(itemTitle.trim(), fit);

                            String newText = "";
                            boxHeight2 = 0;
                            for (int i2 = 0; i2 < this.strings.size(); i2++) {
                                if (i2 == this.strings.size() - 1) {
                                    newText = newText + (String) this.strings.get(i2);
                                } else {
                                    newText = newText + ((String) this.strings.get(i2)) + "\n";
                                }

                                boxHeight2 += 18;
                            }

                            textBox23.setText(newText);
                        } else {
                            textBox23.setText(itemTitle);

                            boxHeight2 = 18;
                        }
                        textBox23.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                        textBox23.setHeight(boxHeight2);
                        textBox23.setPosition(this.m + 15, this.mm);

                        textBox23.setNoBorders();
                        this.roomRender.add(textBox23);
                        this.mm += boxHeight2;
                    }


                    if (k != this.roomFurnitureList.size()) {
                        furnitureBox.setPosition(30, this.mm - 15);
                        furnitureBox.setText("");
                        float boxHeight23 = 0;

                        // The estimate allows 50 per remaining item. Above 649 the frame is capped
                        // at 549. Example: 13 remaining items give 650, so the cap applies.
                        if (((this.roomFurnitureList.size() - k) * 50) > 649) {
                            furnitureBox.setHeight(649 - 100);
                        } else {
                            // Otherwise the height is summed from item k - 1 onward: 18 per item
                            // plus 18 per description line at width 420.
                            for (int i = k - 1; i < this.roomFurnitureList.size(); i++) {
                                boxHeight23 += 18;
                                if ((this.roomFurnitureList.get(i).getDescription() != null) && (this.roomFurnitureList.get(i).getDescription()
                                        .trim().length() > 0)) {
                                    int fit = font1.getFitChars(((RoomFurniture) this.roomFurnitureList.get(i)).getDescription().trim(), 420);

                                    this.strings = this.pdfContance.splitString(((RoomFurniture) this.roomFurnitureList.get(i)).getDescription().trim(), fit);


                                    for (int i2 = 0; i2 < this.strings.size(); i2++) {

                                        boxHeight23 += 18;
                                    }

                                }

                            }

                            furnitureBox.setHeight(boxHeight23);
                        }

                        this.roomRender.add(furnitureBox);
                    }

                }

                this.mm += 35;
            }
            roomFurnitureList.clear();

            //**************************************** F U R N I T U R E ****************************************

            this.y = this.mm + 5;
        }
        roomList.clear();
        // The page, the cursor less 10 and the photo count are published through Global for
        // whatever is laid out next.
        Global.setPage(this.page);
        Global.setyPos(this.y - 10);

        Global.setPhotoCount(this.photoCount);
    }


}
