/*
 * Builds the room section of the inspection PDF for the current report. It reads the report's
 * rooms and, for each room, its elements, compliments, defects, charges, furniture, photos and
 * comment through RoomDetails and the localized lookup helpers. It turns them into pdfjet
 * drawables that are queued in roomRender rather than drawn at once. The queue is drawn onto the
 * current page when a checkHeight variant starts a new page, or at the end of the constructor, and
 * only when Global.isDrawOnPDF() is set. Global.pi_elements_pdf_display_format picks a "Default",
 * "2-Column" or "List" element layout; photo numbers continue from Global.getPhotoCount(), and
 * each photo is recorded in Global.imageList. When the rooms are done, the current page, y
 * position and photo count are written back to Global for the next section.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdf.PhotoDetails;
import com.app.android.homepad.pro.pdf.RoomDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Align;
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

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *  Creates the Room page it holds for all room details.
 */
public class CreateRoomPage {

    /**
     * Helvetica 12 created by printRoomAcknowledgement, which the constructor runs before
     * printRoomPage; printHeaders, addbackGroud and getFont read it, so the List layout relies on
     * that call order. The fonts are created before the database query, so they are set even when
     * no acknowledgement text exists.
     */
    private Font regularFont;
    private Font boldFont;
    /**
     * y is the shared vertical position in PDF points and cursorY is the running position inside a
     * block; the checkHeight methods reset both to 145 whenever they open a new page, so code that
     * calls them must re-read these fields afterwards.
     */
    float y ,height,cursorY;
    /**
     * X position of the furniture lines; it starts at 0 and is set to 45 for every furniture item
     * before that item is placed.
     */
    float furnitureTextX;
    PDF pdf;
    Page page;
    Context ctx;
    /**
     * Copied once from Global.isSignDocument() and passed to CreatePage.printPage for every page
     * this class opens.
     */
    boolean sign = false;
    ConstantLocalization constantLocalization;
    /**
     * Database handle from DefaultDataBaseHelper, used only for the PDFConfigTexts lookup of the
     * acknowledgement text.
     */
    private SQLiteDatabase writableAdatper;
    private RoomsList roomListdb;
    private RoomRemarks roomremark;
    private RoomsElement roomElement;
    private RoomsFurniture roomFur;
    private RoomsComplement roomComp;
    /**
     * Read from Global.LANGUAGE_CODE when the object is built and passed to the localized lookup
     * helpers; getRoomRemarks reads Global.LANGUAGE_CODE again if it has to create its helper
     * later.
     */
    int languageCode = Global.LANGUAGE_CODE;
    RoomDetails roomDetails;
    List<Rooms> roomList;
    List<ReportRoomMaps> reportRoomList;
    List<RoomElements> roomElementList;
    List<RoomElements> roomElementListOther;
    List<RoomElementDefects> roomDefectList;
    List<RoomElementCompliments> roomComplimentList;
    List<RoomFurniture> roomFurnitureList;
    /**
     * Number stored in each PhotoDetails; addPhotoDetails increments it and printRoomPage writes
     * it back to Global at the end.
     */
    int photoCount;
    /**
     * Number printed next to titles as the photo reference. It starts at the same value as
     * photoCount, and every addPhotoDetails call is followed by index++, so the printed number
     * matches the stored one.
     */
    int index;
    /**
     * Phrases of one summary block (new, in order or normal elements) in the Default layout; they
     * are joined into one paragraph and the list is cleared after each block.
     */
    List<String> nwString = new ArrayList<>();
    PIRooms mPIRooms;
    PDFConstants pdfContance;
    String chartype = "";
    String photo_title = "Photo";
    String str = "";
    String elementTitle= "";
    /**
     * Label placed before an element's colour inside the compliment parentheses, e.g. "(wood,
     * color : red)"; the constructor replaces it with the lower-cased PDFConstants value.
     */
    String color = "color :";
    Image img_chargeTpe = null;
    /**
     * Staging list for one row in the 2-Column layout: a cell's text and frame are collected here
     * and then copied into roomRender, so a row that does not fit can be removed again.
     */
    List<Object> roomElements = new ArrayList<Object>();
    /**
     * 2-Column row state: y_point is the top of the current row; x_y_point and y_y_point hold the
     * bottom reached by the two cells of the row, and the next row starts at the larger of the
     * two.
     */
    float x_y_point = 0, y_y_point=0,y_point = 0;
    /**
     * True when the current room printed the new-wear block in the Default layout; together with
     * inOrder_Count it decides whether the verify arrow is drawn.
     */
    boolean  isContainsNewWear = false;
    /**
     * Scratch list of wrapped lines, reused by every height estimate and replaced before each use.
     */
    ArrayList  strings;
    /**
     * Accumulators for updateString: mischheight is the block height and key_split_new the joined
     * text. Callers reset them first because updateString appends to them, including from its
     * recursive call.
     */
    int mischheight = 0;
    String key_split_new = "";
    String  remaining = "";

    /**
     * Drawables queued for the current page in the order they should be painted; drawOnPage paints
     * them and empties the list.
     */
    List<Object> roomRender ;


    /**
     * Does all of the work: it sets up the lookup helpers and counters, prints the acknowledgement
     * text and the rooms, and then paints whatever is still queued on the last page.
     */
    public  CreateRoomPage(Context ctx, PDF pdf, Page page, float y, float height){

        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;
        // Read once, so every page added by this object uses the same signing setting.
        this.sign = Global.isSignDocument();
        constantLocalization = ConstantLocalization.getInstance(ctx);
        DefaultDataBaseHelper openHelper = DefaultDataBaseHelper.getDataHelper(ctx);
        writableAdatper = openHelper.getWritableDatabase();

        roomListdb = new RoomsList(ctx,languageCode);
        roomremark = new RoomRemarks(ctx,languageCode);
        roomElement = new RoomsElement(ctx,languageCode);
        roomFur = new RoomsFurniture(ctx,languageCode);
        roomComp = new RoomsComplement(ctx,languageCode);
        roomDetails = RoomDetails.getInstance(ctx);
        // photoCount and index begin at the same value, so the first photo of this section gets
        // the number after the previous section's last photo.
        photoCount = Global.getPhotoCount();
        index = Global.getPhotoCount();
        pdfContance = PDFConstants.getInstance(ctx);

        roomRender = new ArrayList<>();



        // A null label from PDFConstants falls back to "color :"; the result is lower-cased either
        // way, so the default becomes "color :" and a value such as "Colour:" becomes "colour:".
        color = pdfContance.getColor();
        if(color == null){
            color ="color :";
        }
        color = color.toLowerCase();

        // Both calls share one try block: if the acknowledgement throws, the rooms are not
        // printed, and the catch records the page and position reached so far.
        try {
            printRoomAcknowledgement();
            printRoomPage();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, Global gets this object's current page and y so the next section can
            // continue from there; on success printRoomPage sets them itself.
            Global.setPage(this.page);
            Global.setyPos(this.y);
        }

        try {
            // When drawing is off, the layout still runs and still opens pages through CreatePage,
            // but the queued drawables are only discarded.
            if(Global.isDrawOnPDF()){
                drawOnPage(roomRender);

            }
            roomRender.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the localized acknowledgement text and queues it as a Text block at (30, y) that is
     * 545 wide, then moves y below it. It returns without queuing anything when no row exists or
     * the value is null.
     */
    private void printRoomAcknowledgement() throws Exception {

        // first creates common fonts
        regularFont = new Font(pdf, CoreFont.HELVETICA);
        boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        // all fonts can now be resized easily
        regularFont.setSize(12f);
        // The acknowledgement uses the bold font at 10; the regular font stays at 12 for the List
        // headers and backgrounds.
        boldFont.setSize(10f);

        Cursor cursor = null;
        String value = "";
        try{
            // Single quotes in the key are doubled so the key can sit inside the quoted SQL
            // literal; the language code is concatenated as a number. Rows not marked as device
            // defaults (is_default_to_device=0) are tried first.
            String query = "SELECT value from PDFConfigTexts WHERE " +
                    "key='" + constantLocalization.pdf_intenant_ackg.replace("'", "''") + "' AND" +
                    " language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=0;";

            cursor = writableAdatper.rawQuery(query, null);

            // With no custom row, the query is repeated for the device default row
            // (is_default_to_device=1).
            if (cursor.getCount() <= 0) {
                String query1 = "SELECT value from PDFConfigTexts WHERE " +
                        "key='" + constantLocalization.pdf_intenant_ackg.replace("'", "''") + "' AND" +
                        " language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1;";
                // The first cursor is closed here because the finally block only closes the cursor
                // held last.
                cursor.close();
                cursor = writableAdatper.rawQuery(query1, null);
            }

            // No row in either query ends the method with y unchanged; the finally block still
            // closes the cursor.
            if (cursor.getCount() == 0) {
                return;
            }

            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndex("value"));

        }finally {
            if(cursor != null)
                cursor.close();
        }

        if(value == null){
            return;
        }
        // Height estimate in a local cursorY, separate from the field: 16 points per line when the
        // bold font cannot fit the text in 500 points, otherwise 16. For example, 3 wrapped lines
        // give 48, and y then moves down 63.
        float cursorY = 0;
        if(value != null){
            int charlength = boldFont.getFitChars(value, 500);
            if(charlength < value.length()) {
                ArrayList allLines = pdfContance.splitString(value, charlength);
                for (int i = 0; i < allLines.size(); i++) {
                    cursorY += 16;
                }
            }else{
                cursorY = 16;
            }
        }

        ArrayList<Paragraph> list = new ArrayList<Paragraph>();
        // Blank lines ("\n\n") split the text into paragraphs; each becomes its own Paragraph in
        // the general text colour, and the Text wraps them to 545 points.
        String str[] = value.split("\n\n");
        for (String values : str){
            Paragraph paragraph = new Paragraph();
            paragraph.add(new TextLine(boldFont, values).setColor(Color.parseColor(Global.pdf_general_text_color)));
            list.add(paragraph);
        }

        Text text = new Text(list);
        text.setLocation(30f, y);
        text.setWidth(545);
        roomRender.add(text);
        y = y + cursorY + 15;
    }


    /**
     * Page break for the single-column and List code. When yPos is past 690, it paints and clears
     * the queue on the current page, opens the next page with the page number raised by one,
     * stores it in Global, and restarts y, cursorY and y_point at 145. The result is true only
     * when a new page was started.
     */
    private boolean checkHeight(float yPos) {
        if(yPos > 690) {
            try {
                if(Global.isDrawOnPDF()){
                    // Drawing must happen before this.page is replaced, because drawOnPage paints
                    // on whatever page the field holds at that moment.
                    drawOnPage(roomRender);
                }
                roomRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }


            CreatePage page = new CreatePage(ctx);
            try {
                // The page number in Global is raised before printPage is called, so the new page
                // is printed with its own number.
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = page.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(this.page);
            cursorY = 145;
            y = 145;
            y_point = 145;
            return true;
        }
        return false;
    }
    /**
     * Same break as checkHeight but with a later limit (710) and without resetting y_point. The
     * Default summary blocks and the List rows use it.
     */
    private boolean checkHeightForElements(float yPos) {
        if (yPos > 710) {
            try {
                if(Global.isDrawOnPDF()){
                    drawOnPage(roomRender);
                }
                roomRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CreatePage page = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = page.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(this.page);
            cursorY = 145;
            y = 145;
            return true;
        }
        return false;
    }

    /**
     * Same limit (690) and the same resets of y, cursorY and y_point as checkHeight.
     */
    private boolean checkHeightforColumnLayout(float yPos) {
        if(yPos > 690) {
            try {
                if(Global.isDrawOnPDF()){
                    drawOnPage(roomRender);
                }
                roomRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CreatePage page = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = page.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(this.page);
            cursorY = 145;
            y = 145;
            y_point = 145;
            return true;
        }
        return false;
    }
    // creates the room page
    public void printRoomPage() throws Exception {

        // Local fonts whose size is set again right before each use, since the same Font objects
        // are resized in several places.
        Font fontReg = new Font(pdf, CoreFont.HELVETICA);
        Font fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);
        // strRoomElement holds the compliment text "(A, B, color x)" of one element, and
        // strRoomElementNew does the same inside the summary blocks. The other buffers start as a
        // single space so the first phrase of a block is written without the " / " separator.
        StringBuffer strRoomElement = new StringBuffer();
        StringBuffer strRoomElementNew = new StringBuffer();
        StringBuffer strRoomElementIn = new StringBuffer();
        StringBuffer strRoomElementN = new StringBuffer();
        StringBuffer eltName=new StringBuffer();
        eltName.append(" ");
        strRoomElementIn.append(" ");
        strRoomElementN.append(" ");
        strRoomElement.append("");
        strRoomElementNew.append("");
        // Rooms are resolved through the report-to-room maps of Global.getReportId(), in the order
        // RoomDetails returns them.
        reportRoomList = roomDetails.getReportRoomMaps(Global.getReportId());
        roomList = roomDetails.getRoom(reportRoomList);
        int room_Count = 0;
        // Frame of the most recent 2-Column cell; it is reused as the frame when a cell has
        // nothing of its own to draw.
        TextBox textbox_staleRoom = null;
        String strRoomCode = "";
        for (Rooms room : roomList) {
            // Cleared for every room so an earlier room's new-wear block cannot suppress this
            // room's verify arrow.
            isContainsNewWear = false;
            // Codes containing "ri-" are replaced by the localized title from RoomsList; any other
            // code is printed as stored. With the room name appended, this string becomes the
            // title prefix of every photo of the room.
            if(room.getRef_code().contains("ri-")){
                strRoomCode = roomListdb.getRoomTitle(room.getRef_code());
            }else{
                strRoomCode = room.getRef_code();
            }
            String strRoomName = room.getName();
            if(strRoomName == null)
                strRoomName = "";

            photo_title ="";
            // Image record of this room for the current handover; its id also selects the room's
            // elements, and it supplies the general photos and the general comment.
            mPIRooms = roomDetails.getRoomImages(room.getId(), Global.getHandoverId());
            if(strRoomName !=null && strRoomName.length()>0){
                strRoomCode = strRoomCode +" "+ strRoomName;
            }
            // Collects the numbers of the room's general photos, such as "5,6,". Each registered
            // photo takes the current index, which then moves on by one.
            String photos = "";
            if(mPIRooms.getGeneral_image1() != null && mPIRooms.getGeneral_image1().trim().length() > 0) {
                addPhotoDetails(mPIRooms, strRoomCode, "", 1);
                photos = index +",";
                index++;
            }
            if(mPIRooms.getGeneral_image2() != null && mPIRooms.getGeneral_image2().trim().length() > 0) {
                addPhotoDetails(mPIRooms, strRoomCode, "", 2);
                photos = photos +index +",";
                index++;
            }

            if(mPIRooms.getGeneral_image3() != null && mPIRooms.getGeneral_image3().trim().length() > 0){
                addPhotoDetails(mPIRooms, strRoomCode, "", 3);
                photos = photos +index +",";
                index++;
            }

            // The first room is pulled up by 5 points, while later rooms get 25 points of space
            // after the previous room.
            if (room_Count == 0) {
                y = y - 15 + 10;
            } else {
                y = y + 15 + 10;
            }
            // The result is not needed: after a page break y is already 145, and the heading is
            // placed from y.
            checkHeight(y + 20);

            // An 18-point-wide line from x 30 to 287, centred 8 points below y, forms the heading
            // background; the 3-point line above it runs across the full width from 30 to 575.
            Line l = new Line(30f, y + 8, 287f, y + 8);
            l.setWidth(18);
            l.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            roomRender.add(l);


            Line l1 = new Line(30f, y, 575f, y);
            l1.setWidth(3);
            l1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            roomRender.add(l1);
            fontBold.setSize(12f);
            TextLine tb1 = new TextLine(fontBold);
            tb1.setColor(Color.parseColor(Global.pdf_headings_text_color));
            // The heading text is built from the same title lookup as strRoomCode.
            if(room.getRef_code().contains("ri-")){
                tb1.setText(roomListdb.getRoomTitle(room.getRef_code()) + " " + strRoomName);
            }else{
                tb1.setText(room.getRef_code() + " " + strRoomName);
            }

            tb1.setPosition(34f,y + 13);
            roomRender.add(tb1);

            // Formats the photo list: "5,6," becomes "5,6", then gets the photo header prefix,
            // then the commas get a following space, giving " <header> 5, 6".
            if(photos.endsWith(",")){
                photos = photos.substring(0,photos.length()-1);
            }
            if(photos !=null && photos.trim().length() > 0){
                photos = " " +  pdfContance.getPhoto_header() + " " + photos;
            }

            photos = photos.replace(",", ", ");
            photo_title = photo_title + photos;
            if(photo_title.trim().length() > 0){
                fontReg.setSize(12f);
                tb1 = new TextLine(fontReg);
                tb1.setColor(Color.parseColor(Global.pdf_general_text_color));
                tb1.setText("(" + pdfContance.getGeneralView_() + photo_title+")");
                // Right-aligned: the line starts at 575 minus its own width, so it ends at the
                // right edge of the heading rule.
                tb1.setPosition(575f - tb1.getWidth(), y + 13);
                roomRender.add(tb1);
            }

            // Both position fields continue from the heading baseline.
            y = y + 13;
            cursorY = y;
            room_Count++;
            if (Global.pi_elements_pdf_display_format.equals("Default")) {
                // stays 1 when the room has no elements with defects or other elements
                int inOrder_Count = 1;
                // Elements with defects come first, followed by the other elements from
                // getOtherRoomElements, all in one list. Any entry in the combined list clears
                // inOrder_Count, which suppresses the verify arrow.
                roomElementList = roomDetails.getRoomElementsContainsDefect(mPIRooms.getId());
                roomElementListOther = roomDetails.getOtherRoomElements(mPIRooms.getId());
                roomElementList.addAll(roomElementListOther);
                if (!roomElementList.isEmpty()) {
                    inOrder_Count = 0;
                    int i = 0;
                    for (RoomElements element : roomElementList) {
                        // Each element starts with a page check; only the first element gets 10
                        // extra points below the heading.
                        checkHeight(y);
                        if (i == 0) {
                            y += 10;
                        }
                        cursorY = y + 10;
                        fontBold.setSize(12f);
                        fontReg.setSize(12f);
                        TextLine text1 = new TextLine(fontBold);
                        text1.setColor(Color.parseColor(Global.pdf_general_text_color));

                        roomComplimentList =
                                roomDetails.getRoomElementCompliments(element);
                        // Compliments are joined inside parentheses: codes starting with "rec-"
                        // are localized for the element's type, and the buffer still being "("
                        // marks the first entry, which gets no ", " prefix. The colour is added
                        // only in this branch, so an element without compliments shows no colour.
                        if (!roomComplimentList.isEmpty()) {
                            String currentString = "";
                            strRoomElement.append("(");
                            for (RoomElementCompliments elementCompliments : roomComplimentList) {
                                currentString = elementCompliments.getCompliment_ref_code() ;
                                if( currentString.startsWith("rec-")){
                                    currentString = roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(),element.getType_ref_code());
                                }
                                if (!strRoomElement.toString().equals("("))
                                    currentString = ", " + currentString;
                                strRoomElement.append(currentString);
                            }
                            strRoomElement.append((element.getElementColor() ==null || element.getElementColor().equals("") ? "" : ", " + color + " " + element.getElementColor())+ ")");
                        }

                        // The count is printed as "3x "; a count of "0" is dropped so the title
                        // stands alone.
                        String count = "";
                        if(element.getElementCount() != null && !element.getElementCount().equals("")) {
                            count = element.getElementCount() + "x ";
                        }
                        str = "";
                        elementTitle = "";

                        // Type codes starting with "re-" are replaced by their localized title;
                        // any other code is printed as stored.
                        if(!element.getType_ref_code().startsWith("re-")) {
                            elementTitle = element.getType_ref_code();
                        }else {
                            elementTitle = roomElement.getRoomElementTitle(element.getType_ref_code());
                        }
                        // For example, count "2x ", title "Door" and compliments "(Wood)" give "-
                        // 2x  Door (Wood)".
                        if (count.equals("0x ")) {
                            str = elementTitle + " " + strRoomElement;
                        } else {
                            str = count + " " + elementTitle + " " + strRoomElement;
                        }
                        str = "- " + str;
                        // 18 points per line when the bold text does not fit in 545 points; the
                        // split lines are joined back without breaks, and the TextBox wraps the
                        // text itself, so only the height comes from the split. Two lines give 36.
                        int charlength = fontBold.getFitChars(str, 545f);
                        String elementText;
                        float l1_Height = 0;
                        if(str.length() > charlength){
                            ArrayList allLines = pdfContance.splitString(str,charlength);
                            String tempLine = "";
                            for(int j = 0; j< allLines.size(); j++){
                                tempLine= tempLine+ (String)allLines.get(j);
                                l1_Height += 18;
                            }
                            elementText = tempLine;
                        }else{
                            elementText = str;
                            l1_Height = 18;
                        }

                        roomDefectList =
                                roomDetails
                                        .getRoomElementDefects(element);
                        // In this layout only elements that have defects are printed here; the
                        // other elements appear in the summary blocks below.
                        if (roomDefectList.size() > 0) {
                            TextBox tbType = new TextBox(fontBold);
                            tbType.setHeight(l1_Height);
                            tbType.setText(elementText);
                            tbType.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                            tbType.setWidth(550);
                            tbType.setPosition(34f, cursorY);
                            tbType.setNoBorders();

                            // The compliment text is cleared after it is printed so the next
                            // element starts with an empty buffer.
                            strRoomElement.setLength(0);
                            cursorY += l1_Height;
                            roomRender.add(tbType);

                            // One line per defect: its title, its photo numbers, its description
                            // and, if present, a charge line.
                            for (RoomElementDefects elementDefects : roomDefectList) {
                                photo_title = "";
                                String title = "";
                                String defectPhotos = "";
                                // Titles starting with "rer-" are localized through RoomRemarks,
                                // using the element's type code when it is an "re-" code and
                                // "re-60" otherwise; other titles are printed as stored.
                                if(element.getType_ref_code().startsWith("re-")) {
                                    if (!elementDefects.getTitle().startsWith("rer-")) {
                                        title = elementDefects.getTitle();
                                    }else {
                                        title = getRoomRemarks().getTitleForRefereceCode(elementDefects.getTitle(),element.getType_ref_code());
                                    }
                                }else {
                                    if (!elementDefects.getTitle().startsWith("rer-")) {
                                        title = elementDefects.getTitle();
                                    }else {
                                        title = getRoomRemarks().getTitleForRefereceCode(elementDefects.getTitle(),"re-60");
                                    }
                                }
                                // Up to three defect photos are registered, each titled "room /
                                // element / defect", and their numbers are collected in order.
                                if (elementDefects.getDefect_image1() != null
                                        && !elementDefects.getDefect_image1().equals("")) {
                                    addPhotoDetails(elementDefects, strRoomCode, elementTitle +" / "+title, 1);
                                    defectPhotos = index + ",";
                                    index++;
                                }
                                if (elementDefects.getDefect_image2() != null
                                        && !elementDefects.getDefect_image2().equals("")) {
                                    addPhotoDetails(elementDefects, strRoomCode, elementTitle +" / "+title, 2);
                                    defectPhotos = defectPhotos + index + ",";
                                    index++;
                                }
                                if (elementDefects.getDefect_image3() != null
                                        && !elementDefects.getDefect_image3().equals("")) {
                                    addPhotoDetails(elementDefects, strRoomCode,  elementTitle +" / "+title, 3);
                                    defectPhotos = defectPhotos + index + ",";
                                    index++;
                                }

                                // Formats the numbers as "(<header> 7, 8)"; a defect without
                                // photos leaves this empty.
                                defectPhotos = defectPhotos.trim();
                                if(defectPhotos.endsWith(",")){
                                    defectPhotos = defectPhotos.substring(0,defectPhotos.length()-1);
                                }
                                if(defectPhotos !=null && defectPhotos.trim().length() > 0){
                                    defectPhotos = "(" +  pdfContance.getPhoto_header() + " " + defectPhotos + ")";
                                }

                                defectPhotos = defectPhotos.replace(",", ", ");
                                photo_title = photo_title + defectPhotos;
                                photo_title = photo_title.trim();

                                // A 15-point step is taken before the title line, with a page
                                // check so the title does not start past the limit.
                                cursorY = cursorY + 15;
                                checkHeight(cursorY);
                                TextLine text = new TextLine(fontReg);
                                text.setColor(Color.parseColor(Global.pdf_general_text_color));
                                text.setUnderline(false);
                                String strTitle = title.trim();
                                if(photo_title!=null && photo_title.trim().length()>0){
                                    strTitle = strTitle +" "+photo_title;
                                }
                                text.setText("- "+strTitle);
                                text.setColor(Color.parseColor(Global.pdf_general_text_color));

                                TextBox desc = new TextBox(fontReg);
                                // The description box gets what remains of the row after the
                                // title, 525 minus the title width; a title 100 points wide leaves
                                // 425.
                                float avalableWidth = (475 - text.getWidth()) + 5 + 45;

                                desc.setWidth(avalableWidth);
                                String strDescription = elementDefects.getDescription() == null ? "" : elementDefects.getDescription();
                                strDescription = strDescription.replace("\n", " ");
                                if(strings !=null){
                                    strings = null;
                                }
                                strings = new ArrayList<String>();
                                // The wrap is measured 25 points narrower than the box, at 16
                                // points per line; a single line also counts as 16.
                                int charlengthDesc = fontReg.getFitChars(strDescription, avalableWidth-25);
                                int desTextheight =  0;

                                if(strDescription.length() > charlengthDesc){
                                    strings = pdfContance.splitString(strDescription,charlengthDesc);
                                    for(int j = 0; j< strings.size(); j++){
                                        desTextheight += 16;
                                    }
                                }else{
                                    desTextheight = 16;
                                }
                                // The check runs before the title is placed, so after a break both
                                // title and description start at 145 on the new page.
                                checkHeight(cursorY +desTextheight);

                                text.setPosition(45f, cursorY);
                                roomRender.add(text);

                                // The description starts where the title ends, opens with ", " so
                                // it reads as a continuation of the title, and is placed 12 points
                                // above cursorY.
                                float descTextWidth = text.getWidth() + 45; //Start point + width

                                List<Paragraph> desList = new ArrayList<Paragraph>();
                                Paragraph desc_paragraph = new Paragraph();
                                desc_paragraph.add(new TextLine(fontReg, ", " + strDescription).setColor(Color.parseColor(Global.pdf_general_text_color)));
                                desList.add(desc_paragraph);
                                Text desText = new Text(desList);
                                desText.setLocation(descTextWidth, cursorY - 12);
                                desText.setWidth(avalableWidth);
                                roomRender.add(desText);


                                // The description height less 10 points is added; 2 lines move the
                                // cursor down 22.
                                cursorY = cursorY + desTextheight -10;
                                checkHeight(cursorY);
                                // RoomDetails.charges returns the charge text with a prefix: "0.."
                                // gives red text with the image from getOutImage, "3.." gives dark
                                // blue (#00008B) text with the image from getManagerImage. The
                                // prefix is removed before printing.
                                if(elementDefects.getDefect_charge_type() != null && !elementDefects.getDefect_charge_type().isEmpty()){
                                    fontReg.setSize(12f);
                                    TextBox textBox2 = new TextBox(fontReg);
                                    Image roomImg = null;
                                    chartype = roomDetails
                                            .charges(
                                            elementDefects,ctx);
                                    if(chartype != null &&  chartype.startsWith("0..")){
                                        chartype = chartype.replace("0..","");
                                        textBox2.setBrushColor(0xFF0000);
                                        textBox2.setPenColor(0xFF0000);
                                        roomImg = pdfContance.getOutImage(pdf);
                                    }else if(chartype !=null && chartype.startsWith("3..") ){
                                        chartype = chartype.replace("3..","");
                                        textBox2.setBrushColor(Color.parseColor("#00008B"));
                                        textBox2.setPenColor(Color.parseColor("#00008B"));
                                        roomImg = pdfContance.getManagerImage(pdf);
                                    }
                                    // 18 points per line of the charge text at 480 points wide, or
                                    // 18 for a single line; this height sizes the charge box and
                                    // the cursor step.
                                    charlength = fontReg.getFitChars(chartype, 480);
                                    float k_Height = 0;
                                    if(chartype.length() > charlength){
                                        ArrayList allLines = pdfContance.splitString(chartype,charlength);
                                        String tempLine = "";
                                        for(int j = 0; j< allLines.size(); j++){
                                            if(j == allLines.size()-1){
                                                tempLine= tempLine+ (String)allLines.get(j);
                                            }else{
                                                tempLine= tempLine+ (String)allLines.get(j) +"\n";
                                            }
                                            k_Height += 18;
                                        }
                                    }else{
                                        k_Height = 18;
                                    }

                                    // The image sits at x 55 and the charge text at x 90 on the
                                    // same y.
                                    roomImg.setPosition(55f, cursorY);
                                    roomRender.add(roomImg);
                                    textBox2.setHeight(k_Height);
                                    textBox2.setText(chartype);
                                    textBox2.setUnderline(true);
                                    textBox2.setNoBorders();
                                    textBox2.setPosition(90f, cursorY);
                                    textBox2.setWidth(480);
                                    roomRender.add(textBox2);
                                    cursorY = cursorY + k_Height;
                                }
                                // y follows the cursor after each defect so the next element
                                // starts below it.
                                y = cursorY;
                            }
                            // Remembered as the last element box drawn.
                            textbox_staleRoom = tbType;
                        }
                        roomDefectList.clear();
                        y = cursorY;

                        i++;
                    }
                }
                // New-wear block: every element from getRoomElementsNewWare is joined into one " /
                // " separated paragraph under the heading text from pdfContance.getNw().
                roomElementList.clear();
                roomElementList =
                        roomDetails.getRoomElementsNewWare(
                                mPIRooms.getId());
                Paint paintFont = new Paint();
                if(!roomElementList.isEmpty()) {
                    // The page check happens before the 10-point gap and again after it, so the
                    // block heading never lands past the limit.
                    checkHeight(cursorY);
                    cursorY = y + 10;
                    fontBold.setSize(12f);
                    fontReg.setSize(12f);
                    TextBox textColom2 = new TextBox(fontReg);
                    textColom2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                    textColom2.setFont(fontReg);

                    float elementHeight = 0;
                    checkHeight(cursorY);
                    cursorY += 5;
                    TextLine text = new TextLine(fontBold);
                    text.setColor(Color.parseColor(Global.pdf_general_text_color));

                    // Each element becomes a phrase "count title (compliments)" without the
                    // leading dash; a count of "0" is dropped.
                    for(RoomElements element : roomElementList) {
                        roomComplimentList =
                                roomDetails.getRoomElementCompliments(element);
                        if (!roomComplimentList.isEmpty()) {
                            String currentString = "";
                            strRoomElementNew.append("(");
                            for (RoomElementCompliments elementCompliments : roomComplimentList) {
                                currentString = elementCompliments.getCompliment_ref_code();
                                if( currentString.startsWith("rec-")){
                                    currentString =  roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(),element.getType_ref_code());
                                }
                                if (!strRoomElementNew.toString().equals("("))
                                    currentString =  ", " + currentString;
                                strRoomElementNew.append(currentString);
                            }
                            strRoomElementNew.append((element.getElementColor() ==null || element.getElementColor().equals("") ? "" : ", " + color + " " + element.getElementColor())+ ")");
                        }
                        String elname = "";
                        if(!element.getType_ref_code().startsWith("re-")){
                            elname = element.getType_ref_code();
                        }else {
                            elname = roomElement.getRoomElementTitle(element.getType_ref_code());
                        }

                        String count = "";
                        if(element.getElementCount() != null && !element.getElementCount().equals("")) {
                            count = element.getElementCount() + "x ";
                        }
                        if (count.equals("0x ")) {
                            count = "";
                        }
                        String currentString = "";

                        // The first phrase of the first room gets no separator. After setLength(0)
                        // the buffer is empty rather than a single space, so every later phrase,
                        // including the first one of later rooms, starts with " / "; a leading
                        // slash is stripped when the text is laid out.
                        if (eltName.toString().equals(" ")) {
                            currentString =  count + " " + elname + " " + strRoomElementNew;
                        } else {
                            currentString =  " / " + count + " " + elname + " " + strRoomElementNew;
                        }
                        eltName.append(currentString);
                        // Removes a space before a comma, as left by the empty compliment buffer,
                        // e.g. "Door ," becomes "Door,".
                        String elementString = eltName.toString().replace(" ,", ",");
                        nwString.add(elementString);
                        eltName.setLength(0);
                        strRoomElementNew.setLength(0);
                    }

                    String allElements = "";
                    for(String s: nwString){
                        allElements = allElements + s;
                    }
                    textColom2.setWidth(550);
                    String s2 = allElements.replace("\n", " ");
                    if(strings != null){
                        strings = null;
                    }
                    strings = new ArrayList<>();
                    // If the joined text fits in 550 points it gets a fixed height of 25.
                    // Otherwise updateString returns the joined text and a height that starts at
                    // 18 and adds 18 per piece; the two accumulators are reset just before the
                    // call.
                    int charlength = fontReg.getFitChars(s2, 550);
                    if(s2.length() > charlength){
                        mischheight = 18;
                        key_split_new = "";
                        String[] key_split = updateString(s2, charlength);
                        textColom2.setText(key_split[0]);
                        elementHeight = Integer.parseInt(key_split[1]);
                    }else{
                        String lineText = s2.trim();
                        if(lineText.startsWith("/")){
                            lineText = lineText.replaceFirst("/", "");
                        }
                        textColom2.setText(lineText.trim());
                        elementHeight = 25;
                    }
                    // Checked against the later limit (710) once the height of the whole block is
                    // known, so the heading and its paragraph stay on one page.
                    checkHeightForElements(cursorY + elementHeight);

                    text.setText(pdfContance.getNw());
                    text.setPosition(34f, cursorY);
                    roomRender.add(text);

                    // The paragraph box starts 5 points below the heading line.
                    cursorY += 5f;
                    textColom2.setHeight(elementHeight);
                    textColom2.setNoBorders();
                    textColom2.setPosition(34f, cursorY);
                    roomRender.add(textColom2);

                    nwString.clear();
                    cursorY = cursorY + elementHeight;
                    // The next block starts 10 points above the end of this one, because the
                    // following block adds 10 again.
                    y = cursorY - 10;
                    isContainsNewWear = true;
                }else{
                    isContainsNewWear = false;
                }
                    /*
                    Check for in order wear items. and add.
                     */
                roomElementList.clear();
                // In-order block, built the same way as the new-wear block, under the heading from
                // getIo_().
                roomElementList =
                        roomDetails.getRoomElementsInOrder(
                                mPIRooms.getId());
                if(!roomElementList.isEmpty()) {
                    cursorY = y + 10;
                    checkHeight(cursorY);
                    cursorY += 5;
                    fontBold.setSize(12f);
                    fontReg.setSize(12f);
                    float elementHeight = 0;
                    TextLine text = new TextLine(fontBold);
                    text.setColor(Color.parseColor(Global.pdf_general_text_color));
                    text.setText(pdfContance.getIo_());
                    TextBox textColom2 = new TextBox(fontReg);
                    for (RoomElements element : roomElementList) {
                        roomComplimentList =
                                roomDetails.getRoomElementCompliments(element);
                        if (!roomComplimentList.isEmpty()) {
                            String currentString = "";
                            strRoomElementNew.append("(");
                            for (RoomElementCompliments elementCompliments : roomComplimentList) {
                                currentString = elementCompliments.getCompliment_ref_code();
                                if( currentString.startsWith("rec-")){
                                    currentString =  roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(),element.getType_ref_code());
                                }
                                if (!strRoomElementNew.toString().equals("("))
                                    currentString =  ", " + currentString;
                                strRoomElementNew.append(currentString);
                            }
                            strRoomElementNew.append((element.getElementColor() ==null || element.getElementColor().equals("") ? "" : ", " + color + " " + element.getElementColor())+ ")");
                        }

                        String elname = "";
                        if(!element.getType_ref_code().startsWith("re-")){
                            elname = element.getType_ref_code();
                        }else {
                            elname = roomElement.getRoomElementTitle(element.getType_ref_code());
                        }

                        String count = "";
                        if(element.getElementCount() != null && !element.getElementCount().equals("")) {
                            count = element.getElementCount() + "x ";
                        }
                        if (count.equals("0x ")) {
                            count = "";
                        }


                        String currentString = "";

                        if (strRoomElementIn.toString().equals(" ")) {
                            currentString =  count + " " + elname + " " + strRoomElementNew;
                        } else {
                            currentString =  " / " + count + " " + elname + " " + strRoomElementNew;
                        }
                        strRoomElementIn.append(currentString);
                        String elementString = strRoomElementIn.toString();
                        elementString = elementString.replace(" ,", ",");

                        nwString.add(elementString);
                        strRoomElementIn.setLength(0);
                        strRoomElementNew.setLength(0);
                    }

                    String allElements = "";
                    for(String s: nwString){
                        allElements = allElements + s;
                    }
                    textColom2.setWidth(550);
                    String s2 = allElements.replace("\n", " ");
                    if(strings != null){
                        strings = null;
                    }
                    strings = new ArrayList<String>();
                    int charlength = fontReg.getFitChars(s2, 550);
                    if(s2.length() > charlength){
                        mischheight = 18;
                        key_split_new = "";
                        String[] key_split = updateString(s2, charlength);
                        textColom2.setText(key_split[0]);
                        elementHeight = Integer.parseInt(key_split[1]);
                    }else{
                        String lineText = s2.trim();
                        if(lineText.startsWith("/")){
                            lineText = lineText.replaceFirst("/", "");
                        }
                        textColom2.setText(lineText.trim());
                        elementHeight = 25;
                    }

                    // The check includes the 5-point gap between the heading and the paragraph.
                    checkHeightForElements(cursorY + elementHeight + 5f);

                    text.setPosition(34f, cursorY);
                    roomRender.add(text);

                    cursorY += 5f;
                    textColom2.setHeight(elementHeight);
                    textColom2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                    textColom2.setNoBorders();
                    textColom2.setPosition(34f, cursorY);
                    roomRender.add(textColom2);

                    nwString.clear();
                    cursorY = cursorY + elementHeight;
                    y = cursorY - 10;
                }

                    /*
                    Check for normal wear items and add.
                     */
                roomElementList.clear();
                // Normal-wear block, built the same way, under the heading from getN().
                roomElementList =
                        roomDetails.getRoomElementsNew(
                                mPIRooms.getId());
                if (!roomElementList.isEmpty()) {
                    cursorY = y + 10;
                    checkHeight(cursorY);
                    cursorY += 5;
                    fontBold.setSize(12f);
                    fontReg.setSize(12f);
                    float elementHeight = 0;

                    TextLine text = new TextLine(fontBold);
                    text.setColor(Color.parseColor(Global.pdf_general_text_color));
                    text.setText(pdfContance.getN());

                    TextBox textColom2 = new TextBox(fontReg);
                    for (RoomElements element : roomElementList) {
                        roomComplimentList =
                                roomDetails.getRoomElementCompliments(element);
                        if (!roomComplimentList.isEmpty()) {
                            String currentString = "";
                            strRoomElementNew.append("(");
                            for (RoomElementCompliments elementCompliments : roomComplimentList) {
                                currentString = elementCompliments.getCompliment_ref_code();
                                if( currentString.startsWith("rec-")){
                                    currentString =  roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(),element.getType_ref_code());
                                }
                                if (!strRoomElementNew.toString().equals("("))
                                    currentString =  ", " + currentString;
                                strRoomElementNew.append(currentString);
                            }
                            strRoomElementNew.append((element.getElementColor() ==null || element.getElementColor().equals("") ? "" : ", " + color + " " + element.getElementColor())+ ")");
                        }
                        String elname = "";
                        if(!element.getType_ref_code().startsWith("re-")){
                            elname = element.getType_ref_code();
                        }else {
                            elname = roomElement.getRoomElementTitle(element.getType_ref_code());
                        }
                        String count = "";
                        if(element.getElementCount() != null && !element.getElementCount().equals("")) {
                            count = element.getElementCount() + "x ";
                        }
                        if (count.equals("0x ")) {
                            count = "";
                        }
                        String currentString = "";
                        if (strRoomElementN.toString().equals(" ")) {
                            currentString =  count + " " + elname + " " + strRoomElementNew;
                        } else {
                            currentString =  " / " + count + " " + elname + " " + strRoomElementNew;
                        }
                        strRoomElementN.append(currentString);
                        String elementString = strRoomElementN.toString();
                        elementString = elementString.replace(" ,", ",");
                        nwString.add(elementString);
                        strRoomElementN.setLength(0);
                        strRoomElementNew.setLength(0);
                    }

                    String allElements = "";
                    for(String s: nwString){
                        allElements = allElements + s;
                    }
                    textColom2.setWidth(550);
                    String s2 = allElements.replace("\n", " ");
                    if(strings != null){
                        strings = null;
                    }
                    strings = new ArrayList<String>();
                    int charlength = fontReg.getFitChars(s2, 550);
                    if(s2.length() > charlength){
                        mischheight = 18;
                        key_split_new = "";
                        String[] key_split = updateString(s2, charlength);
                        textColom2.setText(key_split[0]);
                        elementHeight = Integer.parseInt(key_split[1]);
                    }else{
                        String lineText = s2.trim();
                        if(lineText.startsWith("/")){
                            lineText = lineText.replaceFirst("/", "");
                        }
                        textColom2.setText(lineText.trim());
                        elementHeight = 25;
                    }

                    checkHeightForElements(cursorY + elementHeight + 5f);

                    text.setPosition(34f, cursorY);
                    roomRender.add(text);

                    cursorY += 5f;
                    textColom2.setHeight(elementHeight);
                    textColom2.setNoBorders();
                    textColom2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                    textColom2.setPosition(34f, cursorY);
                    roomRender.add(textColom2);
                    nwString.clear();
                    cursorY = cursorY + elementHeight;
                    y = cursorY - 10;
                }
                roomElementList.clear();
                // A 15-point gap follows the element blocks, with a page check first.
                checkHeight(cursorY + 15);
                cursorY = cursorY + 15;

                // The verify arrow and the text from getVerify() are drawn only when the room had
                // no defect or other elements and no new-wear block; in-order and normal blocks
                // alone still get the arrow.
                if(inOrder_Count == 1 && !isContainsNewWear) {
                    Log.d("ARROW", "CRP_1");
                    TextLine tbElem = new TextLine(fontReg);
                    cursorY = y + 8;
                    Image imageUrl;

                    // The arrow image is loaded from the classpath resource
                    // /assets/black_Uparrow.png for each use.
                    imageUrl = new Image(pdf, new BufferedInputStream(
                                    CreateRoomPage.class
                                            .getResourceAsStream("/assets/black_Uparrow.png")), 1
                    );

                    imageUrl.setPosition(55f, cursorY + 5);
                    roomRender.add(imageUrl);
                    tbElem.setColor(Color.parseColor(Global.pdf_general_text_color));
                    tbElem.setFont(fontBold);
                    tbElem.setText(pdfContance.getVerify());
                    tbElem.setPosition(90f, cursorY + 16);
                    roomRender.add(tbElem);

                    // The arrow row takes 35 points in total.
                    y = cursorY = cursorY + 20 + 15;
                }
            } else if(Global.pi_elements_pdf_display_format.equals("2-Column")){
                if (roomElementList != null) {
                    roomElementList.clear();
                }
                // In this layout every element of the room is placed in alternating left and right
                // cells 265 points wide, at x 34 and x 299.
                roomElementList = roomDetails.getRoomElements(mPIRooms.getId());
                if(!roomElementList.isEmpty()){
                    x_y_point = 0;
                    y_y_point = 0;
                    y_point = 0;
                    // indexes of the defect parts that did not fit on the page in the left / right column
                    ArrayList<Integer> pdfLeftDown = new ArrayList<>();
                    ArrayList<Integer> pdfRightDown = new ArrayList<>();
                    int i = 0;
                    int temp = 0;
                    boolean isSwap = false;
                    // even: left column, odd: right column
                    int summing = 0;
                    float y_Height = 0;
                    int tempchor = 0;
                    float x_Height = 0;
                    // Each pass of the loop lays out one cell. When a cell's content passes 690,
                    // the index of the part that did not fit is saved, the loop steps back to the
                    // same element later, and parts below that index are skipped. A trace: the
                    // left cell i=4 overflows and summing becomes odd; right cell 5 is drawn; at
                    // i=6 the code rewinds to 4, forces a new page and finishes element 4; then an
                    // empty right frame pairs it and element 6 continues.
                    while (i < roomElementList.size()) {
                        // -1 means the whole element is printed; otherwise it is the part index
                        // from which printing resumes, and it goes back to -1 once the first part
                        // is printed.
                        int leftOrRightover = -1;
                        // break nextElement ends the current cell at once and leaves the loop to
                        // advance i.
                        nextElement:
                        {
                            // After a resumed left cell with no right overflow pending, an empty
                            // right frame of the left cell's height is placed at (299, 145), so
                            // both columns of the first row on the new page are framed.
                            if (isSwap && pdfRightDown.size() == 0) {
                                TextBox textColum = new TextBox(fontBold);
                                textColum.setPosition(299, 145f);
                                textColum.setHeight(x_Height);
                                textColum.setText("");
                                summing++;
                                textColum.setWidth(265);
                                textColum.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                roomElements.add(textColum);

                                roomRender.addAll(roomElements);
                                cursorY += x_Height;
                                tempchor = roomRender.size() - 1;
                                y_y_point = x_Height + 145;
                                y_point = x_Height + 145;
                                x_y_point = x_Height + 145;
                                textbox_staleRoom = textColum;
                                isSwap = false;
                            } else if (pdfRightDown.size() <= 0 || summing % 2 != 0 || pdfLeftDown.size() != 0) {
                                // A pending right overflow means a new page was already started,
                                // so all row positions restart at 145.
                                if (pdfRightDown.size() > 0 && !isSwap) {
                                    y_point = 145;
                                    x_y_point = 145;
                                    y_y_point = 145;
                                }
                                // An even summing means the left column and an odd summing the
                                // right column.
                                int side = summing % 2;
                                // Stepping i back by 2 makes the i++ at the end of this pass come
                                // back to the element that overflowed; the saved part index tells
                                // the layout where to resume, and isSwap marks that a left cell is
                                // being resumed.
                                if (side == 0 && pdfLeftDown.size() > 0) {
                                    i = i - 2;
                                    leftOrRightover = pdfLeftDown.get(0);
                                    pdfLeftDown.clear();
                                    isSwap = true;
                                } else if (side == 1 && pdfRightDown.size() > 0) {
                                    // If a left resume already moved i, only the swap flag is
                                    // cleared; otherwise i is stepped back the same way for the
                                    // right cell.
                                    if (!isSwap) {
                                        i = i - 2;
                                    } else {
                                        isSwap = false;
                                    }
                                    leftOrRightover = pdfRightDown.get(0);
                                    pdfRightDown.clear();
                                }

                                // The first cell of the room gets a 10-point gap below the
                                // heading.
                                if (summing == 0) {
                                    y = y + 10;
                                    cursorY = y;
                                    x_y_point = y;
                                }

                                // A left cell starts a row below the lower of the two previous
                                // cells and resets both column heights; a right cell starts at the
                                // same top as its left neighbour.
                                if (side == 0) {
                                    cursorY = Math.max(x_y_point, y_y_point);
                                    y_point = cursorY;
                                    x_Height = 0;
                                    y_Height = 0;
                                } else {
                                    cursorY = y_point;
                                }
                                y = cursorY;
                                // Setting 700 makes the left-side check below start a new page, so
                                // a resumed left cell continues at the top of the next page.
                                if (isSwap && pdfRightDown.size() == 0) {
                                    cursorY = 700;
                                }

                                // Only left cells check for a page break (with 30 points of room),
                                // so both cells of a row share a page; the staging list is emptied
                                // at the start of each row.
                                if (side == 0) {
                                    checkHeight(cursorY + 30);
                                    roomElements.clear();
                                }

                                // Guards against stepping before the first element: the pending
                                // overflows are dropped and the layout restarts at element 0.
                                if (i < 0) {
                                    pdfRightDown.clear();
                                    pdfLeftDown.clear();
                                    leftOrRightover = -1;
                                    i = 0;
                                    isSwap = false;
                                }

                                RoomElements element = roomElementList.get(i);
                                TextBox tbType;
                                // Elements marked new, normally used or in order get a title box
                                // plus one status line. When more than one flag is set, the last
                                // assignment wins: in order over new over normal.
                                if (element.getIs_new() != null && element.getIs_new() || element.getIs_normally_used() != null && element.getIs_normally_used() || element.getIs_in_order() != null && element.getIs_in_order()) {

                                    fontBold.setSize(12f);
                                    fontReg.setSize(12f);

                                    roomComplimentList = roomDetails.getRoomElementCompliments(element);
                                    if (!roomComplimentList.isEmpty()) {
                                        String currentString = "";
                                        strRoomElement.append("(");
                                        for (RoomElementCompliments elementCompliments : roomComplimentList) {
                                            currentString = elementCompliments.getCompliment_ref_code();
                                            if( currentString.startsWith("rec-")){
                                                currentString =  roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(),element.getType_ref_code());
                                            }
                                            if (!strRoomElement.toString().equals("("))
                                                currentString =  ", " + currentString;
                                            strRoomElement.append(currentString);
                                        }
                                        strRoomElement.append((element.getElementColor() ==null || element.getElementColor().equals("") ? "" : ", " + color + " " + element.getElementColor())+ ")");
                                    }

                                    String count = "";
                                    if(element.getElementCount() != null && !element.getElementCount().equals("")) {
                                        count = element.getElementCount() + "x ";
                                    }
                                    str = "";
                                    elementTitle = "";

                                    if(!element.getType_ref_code().startsWith("re-")) {
                                        elementTitle = element.getType_ref_code();
                                    }else {
                                        elementTitle = roomElement.getRoomElementTitle(element.getType_ref_code());
                                    }
                                    if (count.equals("0x ")) {
                                        str = elementTitle + " " + strRoomElement;
                                    } else {
                                        str = count + " " + elementTitle + " " + strRoomElement;
                                    }
                                    str = "- " + str;
                                    // The title is measured at the column width of 265, 18 points
                                    // per line, and the lines are joined back for the wrapping
                                    // TextBox.
                                    int charlength = fontBold.getFitChars(str, 265);
                                    String elementText;
                                    float l1_Height = 0;
                                    if(str.length() > charlength){
                                        ArrayList allLines = pdfContance.splitString(str,charlength);
                                        String tempLine = "";
                                        for(int j = 0; j< allLines.size(); j++){
                                            tempLine= tempLine+ (String)allLines.get(j);
                                            l1_Height += 18;
                                        }
                                        elementText = tempLine;
                                    }else{
                                        elementText = str;
                                        l1_Height = 18;
                                    }

                                    tbType = new TextBox(fontBold);
                                    // 20 points are added below the title for the status line; the
                                    // frame height is replaced later by the taller column height.
                                    tbType.setHeight(l1_Height +20);
                                    // While resuming, the title is left empty because it was
                                    // already printed on the previous page.
                                    if(leftOrRightover <= -1)
                                        tbType.setText(elementText);
                                    else
                                        tbType.setText("");
                                    tbType.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

                                    tbType.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    tbType.setWidth(265);
                                    tbType.setMargin(3);
                                    // Left cells sit at x 34 and right cells at x 299; only a
                                    // fully printed element adds to its column height.
                                    if(side == 0){
                                        tbType.setPosition(34, cursorY);
                                        if(leftOrRightover <= -1) {
                                            cursorY = cursorY + l1_Height + 20;
                                            x_Height = x_Height + l1_Height + 20;
                                        }
                                    }else{
                                        tbType.setPosition(299, cursorY);
                                        if(leftOrRightover <= -1) {
                                            cursorY = cursorY + l1_Height + 20;
                                            y_Height = y_Height + l1_Height + 20;
                                        }
                                    }
                                    strRoomElement.setLength(0);

                                    TextLine tbText = new TextLine(fontReg);
                                    // temp counts normal and new elements and elements with
                                    // defects; it stays 0 only when nothing but in-order elements
                                    // or plain elements were printed.
                                    if(element.getIs_normally_used() != null && element.getIs_normally_used()) {
                                        tbText.setText("- " + pdfContance.getNormal());
                                        temp++;
                                    }

                                    if (element.getIs_new() != null && element.getIs_new()) {
                                        tbText.setText("- " + pdfContance.getNew());
                                        temp++;
                                    }
                                    if(element.getIs_in_order() != null && element.getIs_in_order()) {
                                        tbText.setText("- " + pdfContance.getInOrder());
                                    }
                                    // The status line sits 4 points below the title box bottom and
                                    // adds 10 to the column height.
                                    cursorY = cursorY +10f;
                                    if(side == 0){
                                        tbText.setPosition(45f, cursorY - 6);
                                        if(leftOrRightover <= -1) {
                                            x_Height = x_Height + 10;
                                        }
                                    }else{
                                        tbText.setPosition(310, cursorY-6);
                                        if(leftOrRightover <= -1)
                                            y_Height  = y_Height + 10;
                                    }
                                    tbText.setColor(Color.parseColor(Global.pdf_general_text_color));
                                    if(leftOrRightover <= -1)
                                        roomElements.add(tbText);
                                } else if (element.getNumber_of_defects() != null && element.getNumber_of_defects().intValue() > 0
                                        || element.getIs_added_by_user() != null && element.getIs_added_by_user()) {
                                    temp++;
                                    fontBold.setSize(12f);
                                    fontReg.setSize(12f);
                                    new TextLine(fontBold).setColor(Color.parseColor(Global.pdf_general_text_color));
                                    roomComplimentList = roomDetails.getRoomElementCompliments(element);
                                    if (!roomComplimentList.isEmpty()) {
                                        strRoomElement.append("(");
                                        for (RoomElementCompliments elementCompliments : roomComplimentList) {
                                            String currentString;
                                            if (elementCompliments.getCompliment_ref_code().startsWith("rec-")) {
                                                currentString = roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(), element.getType_ref_code());
                                            } else {
                                                currentString = elementCompliments.getCompliment_ref_code();
                                            }
                                            if (!strRoomElement.toString().equals("("))
                                                currentString = ", " + currentString;
                                            strRoomElement.append(currentString);
                                        }
                                        strRoomElement.append((element.getElementColor() ==null || element.getElementColor().equals("") ? "" : ", " + color + " " + element.getElementColor())+ ")");
                                    }
                                    String count = "";
                                    if(element.getElementCount() != null && !element.getElementCount().equals("")) {
                                        count = element.getElementCount() + "x ";
                                    }
                                    str = "";
                                    elementTitle = "";
                                    if(!element.getType_ref_code().startsWith("re-")) {
                                        elementTitle = element.getType_ref_code();
                                    }else {
                                        elementTitle = roomElement.getRoomElementTitle(element.getType_ref_code());
                                    }
                                    if (count.equals("0x ")) {
                                        str = elementTitle + " " + strRoomElement;
                                    } else {
                                        str = count + " " + elementTitle + " " + strRoomElement;
                                    }
                                    str = "- " + str;
                                    int charlength = fontBold.getFitChars(str, 265);
                                    String elementText;
                                    float l1_Height = 0;
                                    if(str.length() > charlength){
                                        ArrayList allLines = pdfContance.splitString(str,charlength);
                                        String tempLine = "";
                                        for(int j = 0; j< allLines.size(); j++){
                                            tempLine= tempLine+ (String)allLines.get(j);
                                            l1_Height += 18;
                                        }
                                        elementText = tempLine;
                                    }else{
                                        elementText = str;
                                        l1_Height = 18;
                                    }
                                    tbType = new TextBox(fontBold);
                                    if(leftOrRightover <= -1)
                                        tbType.setText(elementText);
                                    else
                                        tbType.setText("");
                                    tbType.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    tbType.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                    tbType.setWidth(265);
                                    tbType.setMargin(3);
                                    // Part index inside this element: it starts at -1 and is
                                    // raised by 1 for the title line and the description and by 2
                                    // for a charge; the saved index is compared with it to skip
                                    // parts already printed.
                                    int counter = -1;
                                    if(side == 0){
                                        tbType.setPosition(34, cursorY);
                                        if(leftOrRightover <= -1) {
                                            cursorY = cursorY + l1_Height + 5;
                                            x_Height = x_Height + l1_Height + 5;
                                        }
                                    }else{
                                        tbType.setPosition(299, cursorY);
                                        if(leftOrRightover <= -1) {
                                            cursorY = cursorY + l1_Height + 5;
                                            y_Height = l1_Height + y_Height + 5;
                                        }
                                    }
                                    strRoomElement.setLength(0);
                                    roomDefectList =
                                            roomDetails
                                                    .getRoomElementDefects(element);
                                    for (RoomElementDefects elementDefects : roomDefectList) {
                                        photo_title = "";
                                        String title = "";
                                        if(element.getType_ref_code().startsWith("re-")) {
                                            if (!elementDefects.getTitle().startsWith("rer-")) {
                                                title = elementDefects.getTitle();
                                            }else {
                                                title = getRoomRemarks().getTitleForRefereceCode(elementDefects.getTitle(),element.getType_ref_code());
                                            }
                                        }else {
                                            if (!elementDefects.getTitle().startsWith("rer-")) {
                                                title = elementDefects.getTitle();
                                            }else {
                                                title = getRoomRemarks().getTitleForRefereceCode(elementDefects.getTitle(),"re-60");
                                            }
                                        }

                                        // Photos are registered only for parts that are printed
                                        // now, so a resumed element does not number its photos
                                        // twice.
                                        if (leftOrRightover <= counter) {
                                            String defectPhotos = "";
                                            if (elementDefects.getDefect_image1() != null
                                                    && !elementDefects.getDefect_image1().equals("")) {
                                                addPhotoDetails(elementDefects, strRoomCode, elementTitle +" / "+title, 1);
                                                defectPhotos = index + ",";
                                                index++;
                                            }
                                            if (elementDefects.getDefect_image2() != null
                                                    && !elementDefects.getDefect_image2().equals("")) {
                                                addPhotoDetails(elementDefects, strRoomCode, elementTitle +" / "+title, 2);
                                                defectPhotos = defectPhotos + index + ",";
                                                index++;
                                            }
                                            if (elementDefects.getDefect_image3() != null
                                                    && !elementDefects.getDefect_image3().equals("")) {
                                                addPhotoDetails(elementDefects, strRoomCode,  elementTitle +" / "+title, 3);
                                                defectPhotos = defectPhotos + index + ",";
                                                index++;
                                            }

                                            defectPhotos = defectPhotos.trim();
                                            if(defectPhotos.endsWith(",")){
                                                defectPhotos = defectPhotos.substring(0,defectPhotos.length()-1);
                                            }
                                            if(defectPhotos !=null && defectPhotos.trim().length() > 0){
                                                defectPhotos = "(" +  pdfContance.getPhoto_header() + " " + defectPhotos + ")";
                                            }

                                            defectPhotos = defectPhotos.replace(",", ", ");
                                            photo_title = photo_title + defectPhotos;
                                            photo_title = photo_title.trim();
                                            // Each printed defect title adds 13 points before it
                                            // and 10 after to the cursor and to the height of its
                                            // column.
                                            cursorY = cursorY + 13f;
                                            if(side == 0){
                                                x_Height = x_Height + 13;
                                            }else{
                                                y_Height = y_Height + 13;
                                            }
                                        }

                                        TextLine text = new TextLine(fontReg);
                                        text.setColor(Color.parseColor(Global.pdf_general_text_color));
                                        text.setUnderline(false);
                                        String strTitle = title.trim();
                                        if (photo_title != null && photo_title.trim().length() > 0) {
                                            strTitle = strTitle + " " + photo_title;
                                        }
                                        text.setText("- " + strTitle);
                                        text.setColor(Color.parseColor(Global.pdf_general_text_color));
                                        if (side == 0) {
                                            text.setPosition(45f, cursorY + 4f);
                                            if(leftOrRightover <= counter) {
                                                cursorY = cursorY + 10;
                                                x_Height = x_Height + 10;
                                            }
                                        } else {
                                            text.setPosition(310, cursorY + 4f);
                                            if(leftOrRightover <= counter) {
                                                cursorY = cursorY + 10;
                                                y_Height = y_Height + 10;
                                            }
                                        }
                                        // Once the first wanted part is printed, the resume mark
                                        // is cleared so every later part prints normally.
                                        if(leftOrRightover <= counter) {
                                            roomElements.add(text);
                                            leftOrRightover = -1;
                                        }
                                        counter++;

                                        if (elementDefects.getDescription() != null && elementDefects.getDescription().length() > 0) {
                                            // Line breaks become spaces and the description is
                                            // wrapped at 210 points, 16 points per line. Once 480
                                            // points are reached (30 lines) the text is cut and
                                            // "..." is appended, so one description never grows
                                            // past 496.
                                            String strDescription = "- " + elementDefects.getDescription().trim().replaceAll("\n", " ");
                                            if(strings !=null){
                                                strings = null;
                                            }
                                            strings = new ArrayList<String>();
                                            int charlengthDesc = fontReg.getFitChars(strDescription, 210f);
                                            int desTextheight = 0;
                                            String descText;
                                            if (strDescription.length() > charlengthDesc) {
                                                strings = pdfContance.splitString(strDescription, charlengthDesc);
                                                descText = "";
                                                for (int j = 0; j < strings.size(); j++) {
                                                    if (desTextheight >= 480) {
                                                        desTextheight += 16;
                                                        descText = descText + "...";
                                                        break;
                                                    }
                                                    desTextheight += 16;
                                                    descText = descText + strings.get(j).toString();
                                                }
                                            } else {
                                                // A description that fits on one line counts as 18
                                                // points.
                                                desTextheight = 18;
                                                descText = strDescription;
                                            }

                                            List<Paragraph> desList = new ArrayList<Paragraph>();
                                            Paragraph desc_paragraph = new Paragraph();
                                            desc_paragraph.add(new TextLine(fontReg, descText).setColor(Color.parseColor(Global.pdf_general_text_color)));

                                            desList.add(desc_paragraph);
                                            Text desText = new Text(desList);
                                            // The description is 230 wide, at x 50 in the left
                                            // column and x 315 in the right; its height plus 18 is
                                            // added only when this part is printed.
                                            desText.setWidth(230f);
                                            if(side == 0){
                                                desText.setLocation(50f, cursorY);
                                                if(leftOrRightover <= counter) {
                                                    x_Height = x_Height + desTextheight + 18;
                                                }
                                            }else{
                                                desText.setLocation(315, cursorY);
                                                if(leftOrRightover <= counter) {
                                                    y_Height = y_Height + desTextheight + 18;
                                                }
                                            }
                                            if(leftOrRightover <= counter) {
                                                cursorY = cursorY + desTextheight + 18;
                                            }
                                            // The part crossed the limit: its index is saved for
                                            // the column, its height is taken back out of the
                                            // column height, and the cell's frame is closed at the
                                            // taller column height and moved to roomRender. A
                                            // right cell then starts the new page; a left cell
                                            // waits, so its right neighbour can still be drawn on
                                            // this page.
                                            if (cursorY >= 690) {
                                                // the rest of this element continues on the next page
                                                if(side == 0){
                                                    pdfLeftDown.add(counter);
                                                    desTextheight += 18;
                                                    x_Height = x_Height - desTextheight;
                                                }else{
                                                    pdfRightDown.add(counter);
                                                    desTextheight += 18;
                                                    y_Height = y_Height - desTextheight;
                                                }
                                                // tempchor points at the frame of the previous cell
                                                // in roomRender; resizing it keeps both frames of
                                                // the row equally tall.
                                                if(side == 1 && roomRender.size() > tempchor){
                                                    ((TextBox) roomRender.get(tempchor)).setHeight(Math.max(x_Height, y_Height));
                                                }
                                                tbType.setHeight(Math.max(x_Height, y_Height));
                                                roomElements.add(tbType);
                                                roomRender.addAll(roomElements);
                                                tempchor = roomRender.size() - 1;
                                                if(side == 1) {
                                                    checkHeight(cursorY);
                                                    roomElements.clear();
                                                }

                                                if(side == 0){
                                                    x_y_point = cursorY;
                                                }else{
                                                    y_y_point = cursorY;
                                                }
                                                // pad the list so the loop comes back to this element
                                                if (i == roomElementList.size() - 2) {
                                                    roomElementList.add(new RoomElements());
                                                } else if (i == roomElementList.size() - 1) {
                                                    roomElementList.add(new RoomElements());
                                                    roomElementList.add(new RoomElements());
                                                }
                                                // Moving summing on switches the next pass to the
                                                // other column.
                                                summing++;
                                                textbox_staleRoom = tbType;
                                                break nextElement;
                                            }
                                            if(leftOrRightover <= counter) {
                                                roomElements.add(desText);
                                                leftOrRightover = -1;
                                            }
                                            counter++;
                                        }

                                        // The charge image and text sit at x 55 and 90 on the left
                                        // or x 320 and 355 on the right; the text is 200 wide at
                                        // 18 points per line. A charge counts as two parts, image
                                        // and text.
                                        if (elementDefects.getDefect_charge_type() != null && !elementDefects.getDefect_charge_type().isEmpty()) {
                                            fontReg.setSize(12f);
                                            TextBox textBox2 = new TextBox(fontReg);
                                            Image chargeImage = null;

                                            chartype = roomDetails
                                                    .charges(
                                                    elementDefects,ctx);
                                            if(chartype != null &&  chartype.startsWith("0..")){
                                                chartype = chartype.replace("0..","");
                                                textBox2.setBrushColor(0xFF0000);
                                                textBox2.setPenColor(0xFF0000);
                                                chargeImage = pdfContance.getOutImage(pdf);
                                            }else if(chartype !=null && chartype.startsWith("3..") ){
                                                chartype = chartype.replace("3..","");
                                                textBox2.setBrushColor(Color.parseColor("#00008B"));
                                                textBox2.setPenColor(Color.parseColor("#00008B"));
                                                chargeImage = pdfContance.getManagerImage(pdf);
                                            }
                                            int charlengthCharge = fontReg.getFitChars(chartype, 200f);
                                            float k_Height = 0;
                                            if (chartype.length() > charlengthCharge) {
                                                ArrayList allLines2 = pdfContance.splitString(chartype, charlengthCharge);
                                                String chargeLines = "";
                                                for (int j = 0; j < allLines2.size(); j++) {
                                                    if (j == allLines2.size() - 1) {
                                                        chargeLines = chargeLines + (String) allLines2.get(j);
                                                    } else {
                                                        chargeLines = chargeLines + (String) allLines2.get(j) + "\n";
                                                    }
                                                    k_Height += 18;
                                                }
                                            } else {
                                                k_Height = 18;
                                            }

                                            if(side == 0){
                                                chargeImage.setPosition(55f, cursorY);
                                            }else{
                                                chargeImage.setPosition(320, cursorY);
                                            }

                                            textBox2.setHeight(k_Height);
                                            textBox2.setText(chartype);
                                            textBox2.setUnderline(true);
                                            textBox2.setNoBorders();
                                            if(side == 0){
                                                textBox2.setPosition(90, cursorY);
                                                if(leftOrRightover <= counter) {
                                                    cursorY = cursorY + k_Height;
                                                    x_Height = x_Height + k_Height;
                                                }
                                            }else{
                                                textBox2.setPosition(355, cursorY);
                                                if(leftOrRightover <= counter) {
                                                    cursorY = cursorY + k_Height;
                                                    y_Height = y_Height + k_Height;
                                                }
                                            }
                                            textBox2.setWidth(200);

                                            // Same overflow handling as for a description, but the
                                            // charge's height stays in the column.
                                            if (cursorY >= 690) {
                                                // the rest of this element continues on the next page
                                                if(side == 0){
                                                    pdfLeftDown.add(counter);
                                                }else{
                                                    pdfRightDown.add(counter);
                                                }
                                                if(side == 1 && roomRender.size() > tempchor){
                                                    ((TextBox) roomRender.get(tempchor)).setHeight(Math.max(x_Height, y_Height));
                                                }
                                                tbType.setHeight(Math.max(x_Height, y_Height));
                                                roomElements.add(tbType);
                                                roomRender.addAll(roomElements);
                                                tempchor = roomRender.size() - 1;
                                                if(side == 1) {
                                                    checkHeight(cursorY);
                                                    roomElements.clear();
                                                }

                                                if(side == 0){
                                                    x_y_point = cursorY;
                                                }else{
                                                    y_y_point = cursorY;
                                                }
                                                // pad the list so the loop comes back to this element
                                                if (i == roomElementList.size() - 2) {
                                                    roomElementList.add(new RoomElements());
                                                } else if (i == roomElementList.size() - 1) {
                                                    roomElementList.add(new RoomElements());
                                                    roomElementList.add(new RoomElements());
                                                }
                                                summing++;
                                                textbox_staleRoom = tbType;
                                                break nextElement;
                                            }
                                            if(leftOrRightover <= counter) {
                                                roomElements.add(chargeImage);
                                                roomElements.add(textBox2);
                                                leftOrRightover = -1;
                                            }
                                            counter = counter + 2;
                                        }
                                        y = cursorY;
                                    }
                                    roomDefectList.clear();
                                    y = cursorY;
                                } else if (side == 1 && i != roomElementList.size()-1) {
                                    TextBox textColum = new TextBox(fontBold);
                                    textColum.setText("");
                                    textColum.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    textColum.setWidth(265);
                                    textColum.setMargin(3);
                                    textColum.setPosition(299, cursorY);
                                    textColum.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                    tbType = textColum;
                                } else if (side == 1 && y_Height > 0) {
                                    TextBox textColum = new TextBox(fontBold);
                                    textColum.setText("");
                                    textColum.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    textColum.setWidth(265);
                                    textColum.setMargin(3);
                                    textColum.setPosition(299, 145f);
                                    textColum.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                    tbType = textColum;
                                } else {
                                    tbType = textbox_staleRoom;
                                }

                                // A cell that ends above 690 is committed: the frame takes the
                                // taller column height (or the row height above 145 when both are
                                // 0) and the staged items go to roomRender. A right cell past the
                                // limit removes the staged row from roomRender and redoes the row;
                                // a left cell past it starts a new page and is laid out again as a
                                // left cell.
                                float rowEnd = cursorY;
                                if (rowEnd < 690) {
                                    if (side == 1 && roomRender.size() > tempchor) {
                                        ((TextBox) roomRender.get(tempchor)).setHeight(Math.max(x_Height, y_Height));
                                    }
                                    if (x_Height == 0 && y_Height == 0) {
                                        tbType.setHeight(y_point - 145);
                                        roomElements.add(tbType);
                                    } else {
                                        tbType.setHeight(Math.max(x_Height, y_Height));
                                        roomElements.add(tbType);
                                    }
                                    roomRender.addAll(roomElements);
                                    tempchor = roomRender.size() - 1;
                                } else if (side == 1) {
                                    i = i - 2;
                                    roomRender.removeAll(roomElements);
                                    roomElements.clear();
                                } else {
                                    checkHeight(rowEnd);
                                    i = i - 1;
                                    summing--;
                                    x_y_point = 145;
                                    y_y_point = 145;
                                }
                                // After a right cell the staging list is emptied for the next row.
                                // summing then moves to the next column, the bottom of this cell
                                // is saved, and the cursor moves below the lower cell unless a
                                // left cell has just finished the last element.
                                if (summing % 2 == 1) {
                                    roomElements.clear();
                                }
                                summing++;
                                if (summing % 2 == 0) {
                                    x_y_point = cursorY;
                                } else {
                                    y_y_point = cursorY;
                                }
                                if (i != roomElementList.size() - 1) {
                                    cursorY = Math.max(x_y_point, y_y_point);
                                } else if (summing % 2 != 1) {
                                    cursorY = Math.max(x_y_point, y_y_point);
                                }
                                textbox_staleRoom = tbType;
                                break nextElement;
                            } else {
                                TextBox textbox = new TextBox(fontBold);
                                textbox.setPosition(34, 145f);
                                textbox.setHeight(0);
                                textbox.setText("");
                                summing++;
                                textbox.setWidth(265);
                                textbox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                roomElements.add(textbox);

                                roomRender.addAll(roomElements);
                                tempchor = roomRender.size() - 1;
                                y_y_point = 145;
                                x_y_point = 145;
                                y_point = 145;
                                textbox_staleRoom = textbox;
                            }
                            x_Height = 0;
                            y_Height = 0;
                        }
                        i++;
                    }


                    // A 15-point gap follows the columns. When temp is 0, the verify arrow is
                    // drawn, 35 points high.
                    cursorY = cursorY + 15f;
                    y = cursorY;
                    checkHeight(cursorY + 15f);
                    if(temp <= 0 ){
                        Log.d("ARROW", "CRP_2");
                        TextLine textline = new TextLine(fontReg);
                        cursorY = y + 8;
                        Image imageUrl;
                        imageUrl = new Image(pdf, new BufferedInputStream(
                                        CreateRoomPage.class
                                                .getResourceAsStream("/assets/black_Uparrow.png")), 1
                        );
                        imageUrl.setPosition(55f, cursorY + 5);
                        roomRender.add(imageUrl);
                        textline.setColor(Color.parseColor(Global.pdf_general_text_color));
                        textline.setFont(fontBold);
                        textline.setText(pdfContance.getVerify());
                        textline.setPosition(90f, cursorY + 16);
                        roomRender.add(textline);

                        y = cursorY = cursorY + 35;
                    }
                }else{
                    // A room without any elements gets only the verify arrow.
                    Log.d("ARROW", "CRP_3");
                    TextLine textline = new TextLine(fontReg);
                    cursorY = y;
                    cursorY = cursorY + 8;
                    Image imageUrl;
                    imageUrl = new Image(pdf, new BufferedInputStream(
                                    CreateRoomPage.class
                                            .getResourceAsStream("/assets/black_Uparrow.png")), 1
                    );
                    imageUrl.setPosition(55f, cursorY + 5);
                    roomRender.add(imageUrl);
                    textline.setColor(Color.parseColor(Global.pdf_general_text_color));
                    textline.setFont(fontBold);
                    textline.setText(pdfContance.getVerify());
                    textline.setPosition(90f, cursorY + 16);
                    roomRender.add(textline);

                    y = cursorY = cursorY + 20 + 15;
                }
                y = cursorY;
            }

            else if(Global.pi_elements_pdf_display_format.equals("List")){
                // The 50-point check keeps the column headers and at least one row on the same
                // page.
                y += 10;
                checkHeight(y + 50);

                if (roomElementList != null) {
                    roomElementList.clear();
                }
                roomElementList = roomDetails.getRoomElements(mPIRooms.getId());

                if (!roomElementList.isEmpty()) {
                    // The headers are queued first, so every element row follows below them.
                    printHeaders();
                    int i = 0;
                    for (RoomElements element : roomElementList) {
                        checkHeight(y);
                        strRoomElement.setLength(0);
                        if(!element.getType_ref_code().startsWith("re-")) {
                            elementTitle = element.getType_ref_code();
                        }else {
                            elementTitle = roomElement.getRoomElementTitle(element.getType_ref_code());
                        }
                        roomComplimentList =
                                roomDetails.getRoomElementCompliments(element);
                        checkHeightForElements(y + 30.0f);
                        strRoomElement.setLength(0);
                        strRoomElement.append("");
                        // Compliments are joined with "," and a line separator, one per line;
                        // "rec-" codes are localized. With no compliments the column shows "--".
                        for (RoomElementCompliments elementCompliments : roomComplimentList) {
                            String currentString;
                            if (elementCompliments.getCompliment_ref_code().startsWith("rec-")) {
                                currentString = roomComp.getRoomComplementTitle(elementCompliments.getCompliment_ref_code(), element.getType_ref_code());
                            } else {
                                currentString = elementCompliments.getCompliment_ref_code();
                            }
                            if (!strRoomElement.toString().equals(""))
                                currentString =  "," + System.getProperty("line.separator") + " " + currentString;
                            strRoomElement.append(currentString);
                        }
                        String eltNames = strRoomElement.toString();
                        float item_height = 0;
                        if(eltNames == null || eltNames.equals(""))
                            eltNames = "--";
                        if(eltNames!=null){
                            // Compliments that do not fit 110 points are word-wrapped at that many
                            // characters and count 5 plus 15 per line; 3 lines give 50. Otherwise
                            // the row is 18 high.
                            int charlength_eltNames = fontReg.getFitChars(eltNames, 110f);
                            if(eltNames != null && eltNames.length() > charlength_eltNames){
                                String[] wrapped = (WordUtils.wrap(eltNames, charlength_eltNames)).split(System.getProperty("line.separator"));
                                float lineSpacing = 5;
                                for(int j = 0; j< wrapped.length; j++){
                                    lineSpacing += 15;
                                }
                                item_height = lineSpacing;
                            }else {
                                item_height = 18;
                            }
                        }else{
                            item_height = 5;
                        }

                        // Empty colour and count show "--"; the count shows as "2x ".
                        String eltColor = "--";
                        if(element.getElementColor() !=null && !element.getElementColor().equals("")){
                            eltColor = element.getElementColor();
                        }

                        String eltCount = "--";
                        if(element.getElementCount() !=null && !element.getElementCount().equals("")){
                            eltCount = element.getElementCount() + "x ";
                        }

                        // Status row: name at x 35 (140 wide), compliments at 145 (130), count at
                        // 271 (50), colour at 331 (50) and remark at 395 (150), with separators at
                        // 140, 270, 330 and 390. Odd rows get the lighter background first, so the
                        // frame and text paint over it.
                        if(element.getIs_new() != null && element.getIs_new() || element.getIs_normally_used() != null && element.getIs_normally_used() || element.getIs_in_order() != null && element.getIs_in_order()){
                            String remarktext = "";
                            if(element.getIs_normally_used() != null && element.getIs_normally_used()){
                                remarktext = pdfContance.getNormal();
                            }

                            if (element.getIs_new() != null && element.getIs_new()) {
                                remarktext = pdfContance.getNew();
                            }
                            if(element.getIs_in_order() != null && element.getIs_in_order())
                                remarktext = pdfContance.getInOrder();

                            TextBox tb0 = new TextBox(fontReg);
                            tb0.setText("");
                            tb0.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                            tb0.setPosition(30, y);
                            if (i % 2 == 1)
                            {
                                addbackGroud(30, y, item_height);
                            }
                            tb0.setHeight(item_height);
                            tb0.setWidth(545);
                            roomRender.add(tb0);

                            addTextBox(item_height, 140, 0,
                                    35, this.y, Color.parseColor(Global.pdf_general_text_color),elementTitle, fontReg, true, false, i);
                            int penColor = Color.parseColor(Global.pdf_general_text_color);
                            addLine(item_height,penColor,140,y);

                            if(eltNames.equals("--")){
                                // "--" is centred; real compliments keep their line breaks and are
                                // left-aligned.
                                this.addTextBoxWithReturnChar(item_height, 130,
                                        145, this.y, Color.parseColor(Global.pdf_general_text_color), eltNames,
                                        fontReg, true);
                            }else{
                                this.addTextBoxWithReturnChar(item_height, 130,
                                        145, this.y, Color.parseColor(Global.pdf_general_text_color), eltNames,
                                        fontReg, false);
                            }
                            int penColor1 = Color.parseColor(Global.pdf_general_text_color);
                            addLine(item_height,penColor1,270,y);
                            this.addTextBox(item_height, 50, 0,
                                    271, this.y, Color.parseColor(Global.pdf_general_text_color), eltCount, fontReg, true, true, i);

                            int penColor2 = Color.parseColor(Global.pdf_general_text_color);
                            addLine(item_height,penColor2,330,y);
                            this.addTextBox(item_height,50, 0,
                                    331, this.y, Color.parseColor(Global.pdf_general_text_color), eltColor, fontReg, true, true, i);

                            int penColor3 = Color.parseColor(Global.pdf_general_text_color);
                            addLine(item_height,penColor3,390,y);
                            this.addTextBox(item_height, 150,
                                    0, 395, this.y, Color.parseColor(Global.pdf_general_text_color), remarktext, fontReg, true, false, i);

                            this.y += item_height;
                        }else{
                            // Defect rows are measured first into PIListPDF records to size the
                            // frame, and then the titles, descriptions and charges are drawn into
                            // the remark column.
                            List<PIListPDF> defectsList = new ArrayList<PIListPDF>();
                            checkHeight(y + 70);
                            roomDefectList = roomDetails.getRoomElementDefects(element);
                            // Frame height starts at 10; each defect adds its title, description
                            // and charge heights.
                            float tbHeight = 10;
                            for (RoomElementDefects elementDefects : roomDefectList) {

                                PIListPDF piListPDF = new PIListPDF();
                                photo_title="";
                                String title = "";
                                String defectPhotos = "";
                                if(element.getType_ref_code().startsWith("re-")) {
                                    if (!elementDefects.getTitle().startsWith("rer-")) {
                                        title = elementDefects.getTitle();
                                    }else {
                                        title = getRoomRemarks().getTitleForRefereceCode(elementDefects.getTitle(),element.getType_ref_code());
                                    }
                                }else {
                                    if (!elementDefects.getTitle().startsWith("rer-")) {
                                        title = elementDefects.getTitle();
                                    }else {
                                        title = getRoomRemarks().getTitleForRefereceCode(elementDefects.getTitle(),"re-60");
                                    }
                                }
                                if(elementDefects.getDefect_image1() != null && !elementDefects.getDefect_image1().equals("")){
                                    addPhotoDetails(elementDefects, strRoomCode,  elementTitle +" / "+title, 1);
                                    defectPhotos = index + ",";
                                    index++;
                                }
                                if(elementDefects.getDefect_image2() != null && !elementDefects.getDefect_image2().equals("")){
                                    addPhotoDetails(elementDefects, strRoomCode,  elementTitle +" / "+title, 2);
                                    defectPhotos = defectPhotos + index + ",";
                                    index++;
                                }
                                if(elementDefects.getDefect_image3() != null && !elementDefects.getDefect_image3().equals("")){
                                    addPhotoDetails(elementDefects, strRoomCode,  elementTitle +" / "+title, 3);
                                    defectPhotos = defectPhotos + index + ",";
                                    index++;
                                }

                                defectPhotos = defectPhotos.trim();
                                if(defectPhotos.endsWith(",")){
                                    defectPhotos = defectPhotos.substring(0,defectPhotos.length()-1);
                                }
                                if(defectPhotos !=null && defectPhotos.trim().length() > 0){
                                    defectPhotos = "(" +  pdfContance.getPhoto_header() + " " + defectPhotos + ")";
                                }

                                defectPhotos = defectPhotos.replace(",", ", ");
                                photo_title = photo_title + defectPhotos;
                                photo_title = photo_title .trim();
                                String eltname = title.trim();
                                if(photo_title!=null && photo_title.trim().length()>0){
                                    eltname = eltname +" "+photo_title;
                                }
                                eltname = "- "+eltname.trim();
                                piListPDF.setDefect_title(eltname);
                                float defectHeight;
                                // Titles that do not fit 100 points are wrapped at that many
                                // characters with 15 points per line (defect height 10 + 15 per
                                // line); a single line adds 15 to the frame and makes the defect
                                // 25 high.
                                if (eltname != null) {
                                    int charlength = fontReg.getFitChars(eltname, 100);
                                    if (eltname != null && eltname.length() > charlength) {
                                        String[] wrapped = (WordUtils.wrap(eltname, charlength)).split(System.getProperty("line.separator"));
                                        defectHeight = 10;
                                        for (int j = 0; j < wrapped.length; j++) {
                                            tbHeight += 15;
                                            defectHeight += 15;
                                        }
                                    } else {
                                        tbHeight += 15;
                                        defectHeight = 25;
                                    }
                                } else {
                                    defectHeight = 10;
                                }

                                if (elementDefects.getDescription() != null && !elementDefects.getDescription().equals("")) {
                                    String strDescription = ("- " + elementDefects.getDescription().trim()).replace("\n", " ");
                                    int charlengthDesc = fontReg.getFitChars(strDescription, 140f);
                                    boolean isLineFit = true;
                                    int fitLineHeight;
                                    // The description is cut to 850 characters when a charge
                                    // follows and to 950 otherwise, and "..." marks the cut. A
                                    // 1000-character text without a charge keeps its first 950
                                    // characters.
                                    if(elementDefects.getDefect_charge_type() != null && elementDefects.getDefect_charge_type().trim().length() > 0)
                                        fitLineHeight = 850;
                                    else
                                        fitLineHeight = 950;

                                    if(strDescription.length() < fitLineHeight ){
                                        fitLineHeight = strDescription.length();
                                        isLineFit = false;
                                    }
                                    String fitStr = strDescription.substring(0,fitLineHeight);

                                    if (fitStr.length() > charlengthDesc) {
                                        ArrayList descLines = pdfContance.splitString(fitStr, charlengthDesc);
                                        String allString = "";
                                        for (int j = 0; j < descLines.size(); j++) {
                                            // Each wrapped line adds the font height, measured at
                                            // 140 points.
                                            tbHeight += fontReg.getHeight();
                                            defectHeight += fontReg.getHeight();
                                            allString = allString + (String) descLines.get(j);
                                        }
                                        fitStr = allString;

                                    } else {
                                        tbHeight += 15;
                                        defectHeight += 15;
                                    }
                                    if (isLineFit)
                                        fitStr = fitStr + "...";
                                    piListPDF.setDefect_desc(fitStr);
                                }else{
                                    // A missing description still adds 2 points to the frame.
                                    tbHeight = tbHeight + 2;
                                    piListPDF.setDefect_desc("");
                                }

                                // The charge prefix becomes a code: "0.." stores "1" and "3.."
                                // stores "2", which later selects the colour and image. The text
                                // without the prefix is wrapped at 100 points, 15 points per line.
                                if (elementDefects.getDefect_charge_type() != null && !elementDefects.getDefect_charge_type().isEmpty()) {
                                    fontReg.setSize(12f);
                                    chartype = roomDetails
                                            .charges(
                                            elementDefects,ctx);
                                    if(chartype != null &&  chartype.startsWith("0..")){
                                        chartype = chartype.replace("0..","");
                                        piListPDF.setCharge_paid_by("1");
                                    }else if(chartype !=null && chartype.startsWith("3..") ){
                                        chartype = chartype.replace("3..","");
                                        piListPDF.setCharge_paid_by("2");
                                    }
                                    if (chartype != null) {
                                        int charlength = fontReg.getFitChars(chartype, 100);
                                        if (chartype != null && chartype.length() > charlength) {
                                            String[] wrapped = (WordUtils.wrap(chartype, charlength)).split(System.getProperty("line.separator"));
                                            for (int j = 0; j < wrapped.length; j++) {
                                                tbHeight += 15;
                                                defectHeight += 15;
                                            }
                                        } else {
                                            tbHeight += 15;
                                            defectHeight += 15;
                                        }
                                    }
                                    piListPDF.setCharge_amount(chartype);
                                }else{
                                    tbHeight = tbHeight + 2;
                                    piListPDF.setCharge_amount("");
                                }

                                piListPDF.setDefect_height(defectHeight);
                                defectsList.add(piListPDF) ;
                            }

                            // When the measured frame fits above 690 it is drawn at least as tall
                            // as the compliments wrapped at 100 points; otherwise the frame is cut
                            // to 710 - y, so y 650 gives 60. The remark column is left empty here
                            // because the defect text is drawn into it afterwards.
                            if(y + tbHeight < 690){
                                float temp_max_Height =0;
                                if(eltNames !=null){
                                    int charlength = fontReg.getFitChars(eltNames, 100);
                                    if(eltNames != null && eltNames.length() > charlength){
                                        String[] wrapped = (WordUtils.wrap(eltNames, charlength)).split(System.getProperty("line.separator"));
                                        float lineSpacing = 0;
                                        for(int j = 0; j< wrapped.length; j++){
                                            lineSpacing += 15;
                                        }
                                        temp_max_Height = lineSpacing;
                                    }else {
                                        temp_max_Height = 15;
                                    }
                                }else{
                                    temp_max_Height = 0;
                                }
                                if( temp_max_Height > tbHeight)
                                    tbHeight = temp_max_Height;

                                TextBox tb0 = new TextBox(fontReg);
                                tb0.setText("");
                                tb0.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                tb0.setPosition(30, y);
                                if (i % 2 == 1)
                                {
                                    addbackGroud(30, y, tbHeight);
                                }
                                tb0.setHeight(tbHeight);
                                tb0.setWidth(545);
                                roomRender.add(tb0);

                                addTextBox(tbHeight, 140, 0,
                                        35, this.y, Color.parseColor(Global.pdf_general_text_color),elementTitle, fontReg, true, false, i);
                                int penColor111 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tbHeight,penColor111,140,y);
                                if(eltNames.equals("--")){
                                    this.addTextBox(tbHeight, 130,
                                            0, 145, this.y, Color.parseColor(Global.pdf_general_text_color), eltNames, fontReg, true, true, i);
                                }else{
                                    this.addTextBox(tbHeight, 130,
                                            0, 145, this.y, Color.parseColor(Global.pdf_general_text_color), eltNames, fontReg, true, false, i);
                                }
                                int penColor11 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tbHeight,penColor11,270,y);
                                this.addTextBox(tbHeight, 50, 0,
                                        271, this.y, Color.parseColor(Global.pdf_general_text_color), eltCount, fontReg, true, true, i);

                                int penColor1 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tbHeight,penColor1,330,y);
                                this.addTextBox(tbHeight, 50, 0,
                                        331, this.y, Color.parseColor(Global.pdf_general_text_color), eltColor, fontReg, true, true, i);

                                int penColor2 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tbHeight,penColor2,390,y);
                                this.addTextBox(tbHeight, 150, 0,
                                        395, this.y, Color.parseColor(Global.pdf_general_text_color), "", fontReg, true, false, i);


                            }else{
                                float tempCursorY = 690 - y + 20;
                                TextBox tb0 = new TextBox(fontReg);
                                tb0.setText("");
                                tb0.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                tb0.setPosition(30, y);
                                if (i % 2 == 1)
                                {
                                    addbackGroud(30, y, tempCursorY);
                                }
                                tb0.setHeight(tempCursorY);
                                tb0.setWidth(545);
                                roomRender.add(tb0);

                                addTextBox(tempCursorY, 140, 0,
                                        35, this.y, Color.parseColor(Global.pdf_general_text_color),elementTitle, fontReg, true, false, i);

                                int penColor = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tempCursorY,penColor,140,y);

                                if(eltNames.equals("--")){
                                    this.addTextBox(tempCursorY, 130, 0,
                                            145, this.y, Color.parseColor(Global.pdf_general_text_color), eltNames, fontReg, true, true, i);
                                }else{
                                    this.addTextBox(tempCursorY, 130, 0,
                                            145, this.y, Color.parseColor(Global.pdf_general_text_color), eltNames, fontReg, true, false, i);
                                }
                                int penColor1 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tempCursorY,penColor1,270,y);
                                this.addTextBox(tempCursorY, 50, 0,
                                        271, this.y, Color.parseColor(Global.pdf_general_text_color), eltCount, fontReg, true, true, i);

                                int penColor2 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tempCursorY,penColor2,330,y);
                                this.addTextBox(tempCursorY, 50, 0,
                                        331, this.y, Color.parseColor(Global.pdf_general_text_color), eltColor, fontReg, true, true, i);

                                int penColor3 = Color.parseColor(Global.pdf_general_text_color);
                                addLine(tempCursorY,penColor3,390,y);
                                this.addTextBox(tempCursorY, 150, 0,
                                        395, this.y, Color.parseColor(Global.pdf_general_text_color), "", fontReg, true, false, i);

                            }
                            // Defects are drawn from the row top. When one would pass 690,
                            // checkHeight opens a new page and a continuation frame with empty
                            // columns is drawn, as tall as the remaining defects (at least 70, at
                            // most 580). tbHeight takes that height so y moves below it after the
                            // loop.
                            cursorY = this.y;
                            for (int ni = 0; ni < defectsList.size(); ni++) {

                                if (checkHeight(cursorY + defectsList.get(ni).getDefect_height())) {
                                    List<PIListPDF> subList = defectsList.subList(ni, defectsList.size());
                                    float tempSpace = 0;
                                    if(subList.size() == 0){
                                        tempSpace = defectsList.get(ni).getDefect_height() + 0;
                                    }else {
                                        for (int c = 0 ; c< subList.size();c++){
                                            tempSpace = tempSpace + subList.get(c).getDefect_height();
                                        }
                                    }
                                    if(tempSpace < 70)
                                        tempSpace = 70;

                                    TextBox tb0 = new TextBox(fontReg);
                                    tb0.setText("");
                                    tb0.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                    tb0.setPosition(30, y);

                                    if (tempSpace > 580)
                                        tempSpace = 580;

                                    if (i % 2 == 1)
                                    {
                                        addbackGroud(30, y, tempSpace);
                                    }
                                    tb0.setHeight(tempSpace);
                                    tb0.setWidth(545);
                                    roomRender.add(tb0);

                                    addTextBox(tempSpace, 140, 0,
                                            35, this.y, Color.parseColor(Global.pdf_general_text_color),"", fontReg, true, false, i);

                                    int penColor = Color.parseColor(Global.pdf_general_text_color);
                                    addLine(tempSpace,penColor,140,y);

                                    addTextBox(tempSpace, 130, 0,
                                            145, this.y, Color.parseColor(Global.pdf_general_text_color), "", fontReg, true, false, i);
                                    addLine(tempSpace,Color.parseColor(Global.pdf_general_text_color),270,y);
                                    this.addTextBox(tempSpace, 50, 0,
                                            271, this.y, Color.parseColor(Global.pdf_general_text_color), "", fontReg, true, true, i);

                                    addLine(tempSpace,Color.parseColor(Global.pdf_general_text_color),330,y);
                                    this.addTextBox(tempSpace, 50, 0,
                                            331, this.y, Color.parseColor(Global.pdf_general_text_color), "", fontReg, true, true, i);

                                    addLine(tempSpace,Color.parseColor(Global.pdf_general_text_color),390,y);
                                    this.addTextBox(tempSpace, 150, 0,
                                            395, this.y, Color.parseColor(Global.pdf_general_text_color), "", fontReg, true, false, i);
                                    tbHeight = tempSpace;
                                }
                                // The title goes at x 395, 180 wide; the cursor moves 13 points
                                // per wrapped line at 100 points, or 18 for one line.
                                if (defectsList.get(ni).getDefect_title() != null) {
                                    TextBox titleBox = new TextBox(fontReg);
                                    titleBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    titleBox.setPenColor(Color.parseColor(Global.pdf_general_text_color));
                                    tb1.setUnderline(false);
                                    titleBox.setText(defectsList.get(ni).getDefect_title());
                                    titleBox.setPosition(395, cursorY+ 5);
                                    titleBox.setNoBorders();
                                    titleBox.setWidth(180);
                                    roomRender.add(titleBox);
                                    chartype = defectsList.get(ni).getDefect_title().trim();
                                    if (chartype != null) {
                                        int charlength = fontReg.getFitChars(chartype, 100);
                                        if (chartype != null && chartype.length() > charlength) {
                                            String[] wrapped = (WordUtils.wrap(chartype, charlength)).split(System.getProperty("line.separator"));
                                            for (int j = 0; j < wrapped.length; j++) {
                                                cursorY += 13;
                                            }
                                        } else {
                                            cursorY += 18;
                                        }
                                    }

                                }

                                // The description goes at x 410, 160 wide; the cursor moves by the
                                // font height per line measured at 140 points, or 20 for a
                                // non-empty single line.
                                if (defectsList.get(ni).getDefect_desc() != null) {
                                    String desc_text = defectsList.get(ni).getDefect_desc();
                                    List<Paragraph> desList = new ArrayList<Paragraph>();

                                    float descTextWidth = 410f; //Start point + width
                                    Paragraph desc_paragraph = new Paragraph();
                                    desc_paragraph.add(new TextLine(fontReg, desc_text).setColor(Color.parseColor(Global.pdf_general_text_color)));

                                    desList.add(desc_paragraph);
                                    Text desText = new Text(desList);
                                    desText.setLocation(descTextWidth, cursorY);
                                    desText.setWidth(160f);
                                    roomRender.add(desText);

                                    int charlengthDesc = fontReg.getFitChars(desc_text, 140f);
                                    if (desc_text.length() > charlengthDesc) {
                                        ArrayList descLines = pdfContance.splitString(desc_text, charlengthDesc);
                                        String allString = "";
                                        for (int j = 0; j < descLines.size(); j++) {
                                            allString = allString + (String) descLines.get(j);
                                            cursorY += fontReg.getHeight();
                                        }
                                    } else {
                                        if(!defectsList.get(ni).getDefect_desc().equals(""))
                                            cursorY += 20;
                                    }
                                }

                                // Code "1" gives red with the getOutImage image and "2" dark blue
                                // with the getManagerImage image; the image goes at x 395 and the
                                // amount at x 430, 145 wide, adding 18 points per line at 120.
                                if (defectsList.get(ni).getCharge_paid_by() != null
                                        && defectsList.get(ni).getCharge_amount() != null) {

                                    TextBox cur_tb = new TextBox(fontReg);

                                    Image cur_image = null;
                                    if (defectsList.get(ni).getCharge_paid_by()
                                            .equals("1")) {
                                        chartype = chartype
                                                .replace("0..", "");
                                        cur_tb.setBrushColor(0xFF0000);
                                        cur_tb.setPenColor(0xFF0000);
                                        cur_image = pdfContance.getOutImage(pdf);

                                    } else if (defectsList.get(ni).getCharge_paid_by()
                                            .equals("2")) {
                                        chartype = chartype
                                                .replace("3..", "");
                                        cur_tb.setBrushColor(Color.parseColor("#00008B"));
                                        cur_tb.setPenColor(Color.parseColor("#00008B"));
                                        cur_image = pdfContance.getManagerImage(pdf);
                                    }
                                    cur_image.setPosition(395f, cursorY);
                                    roomRender.add(cur_image);

                                    cur_tb.setText(defectsList.get(ni).getCharge_amount());
                                    cur_tb.setUnderline(true);
                                    cur_tb.setNoBorders();
                                    cur_tb.setPosition(430f, cursorY);
                                    cur_tb.setWidth(145);
                                    roomRender.add(cur_tb);
                                    int charlength = fontReg.getFitChars(defectsList.get(ni).getCharge_amount(), 120f);
                                    if (defectsList.get(ni).getCharge_amount().length() > charlength) {
                                        ArrayList<String> chargeLines = pdfContance.splitString(defectsList.get(ni).getCharge_amount(), charlength);
                                        for (int j = 0; j < chargeLines.size(); j++) {
                                            cursorY += 18;
                                        }
                                    } else {
                                        if(!defectsList.get(ni).getCharge_amount().equals(""))
                                            cursorY += 18;
                                    }
                                }
                            }
                            // The row's frame height moves y on, not the drawn text height.
                            y = y + tbHeight;
                        }
                        i++;
                    }

                    cursorY = y + 15;

                } else {

                    Log.d("ARROW", "CRP_5");
                    Log.d("ARROW", "Room Name is : "+ strRoomName);
                    TextLine textline = new TextLine(fontReg);
                    cursorY = y ;
                    Image imageUrl;
                    imageUrl = new Image(pdf, new BufferedInputStream(
                                    CreateRoomPage.class
                                            .getResourceAsStream("/assets/black_Uparrow.png")), 1
                    );

                    imageUrl.setPosition(55f, cursorY + 5);

                    roomRender.add(imageUrl);
                    textline.setColor(Color.parseColor(Global.pdf_general_text_color));
                    textline.setFont(fontBold);
                    textline.setText(pdfContance.getVerify());
                    textline.setPosition(90f, cursorY + 16);
                    roomRender.add(textline);

                    y = cursorY = cursorY + 35;

                }

            }

            // After the element layout, a page check with 15 points of room.
            checkHeight(cursorY + 15);


            roomFurnitureList = roomDetails.getRoomFurniture(
                    mPIRooms);
            if(!roomFurnitureList.isEmpty()) {
                TextBox furnitureBox = new TextBox(fontBold);
                furnitureBox.setText("");

                // 25 points of space above the furniture frame.
                cursorY += 25;
                furnitureBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                float allHeight = 0;

                for (RoomFurniture roomFurniture : roomFurnitureList){
                    allHeight += 18;
                    if(roomFurniture.getDescription() != null && roomFurniture.getDescription().trim().length() > 0){
                        int charlengthDesc = fontReg.getFitChars(roomFurniture.getDescription().trim(), 420);
                        if(roomFurniture.getDescription().trim().length() > charlengthDesc) {
                            strings = pdfContance.splitString(roomFurniture.getDescription().trim(), charlengthDesc);
                            for (int j = 0; j < strings.size(); j++) {
                                allHeight += 18;
                            }
                        }else {
                            allHeight += 18;
                        }
                    }
                    if(cursorY + allHeight + 30 > 700 ){
                        break;
                    }
                }

                // The frame uses the light background with a 2-point border and spans the full
                // 545-point width.
                furnitureBox.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
                furnitureBox.setBorder(2, true);
                furnitureBox.setWidth(545);
                furnitureBox.setPosition(30, cursorY);

                float yPosStart =  cursorY;
                float xPosStart = furnitureTextX;

                TextLine tb3 = new TextLine(fontReg);
                tb3.setText(pdfContance.getFurniture_details());

                tb3.setUnderline(true);
                tb3.setPosition(35f, cursorY+tb3.getHeight());
                tb3.setColor(Color.parseColor(Global.pdf_general_text_color));


                // Measures the frame height: 18 points per item plus 18 per description line
                // wrapped at 420, stopping once cursorY + 30 passes 700, so the frame ends on this
                // page.
                for (RoomFurniture roomFurniture : roomFurnitureList){
                    cursorY += 18;
                    if(roomFurniture.getDescription() != null && roomFurniture.getDescription().trim().length() > 0){
                        int charlengthDesc = fontReg.getFitChars(roomFurniture.getDescription().trim(), 420);
                        if(roomFurniture.getDescription().trim().length()> charlengthDesc) {
                            strings = pdfContance.splitString(roomFurniture.getDescription().trim(), charlengthDesc);
                            for (int j = 0; j < strings.size(); j++) {
                                cursorY += 18;
                            }
                        }else {
                            cursorY += 18;
                        }
                    }
                    if(cursorY + 30 > 700)
                        break;

                }

                // A frame that starts past 690 is given 730 minus its start; otherwise it is the
                // measured height plus 30.
                if(yPosStart > 690){
                    furnitureBox.setHeight(700-yPosStart+30);
                }else {
                    furnitureBox.setHeight(cursorY - yPosStart + 30 + 0);
                }

                // The frame and the heading are queued before the items so the items paint over
                // the frame's background.
                roomRender.add(furnitureBox);
                roomRender.add(tb3);

                // The cursor goes back to the frame top; the items are then placed from there.
                cursorY = yPosStart;
                furnitureTextX = xPosStart;
                int curFurnitCount = 0;
                for (RoomFurniture roomFurniture : roomFurnitureList){
                    ++curFurnitCount;
                    photo_title = "";
                    String title = "";
                    // Codes starting with "rfr-" are localized through RoomsFurniture; others are
                    // printed as stored. Photos are titled "room / furniture".
                    if(!roomFurniture.getType_ref_code().startsWith("rfr-")) {
                        title = roomFurniture.getType_ref_code();
                    }else {
                        title = roomFur.getRoomFurnitureTitle(roomFurniture.getType_ref_code());
                    }
                    String furniturePhotos = "";
                    if(roomFurniture.getImage1() != null && !roomFurniture.getImage1().equals("")){
                        addPhotoDetails(roomFurniture, strRoomCode,   title, 1);
                        furniturePhotos = index + ",";
                        index++;
                    }
                    if(roomFurniture.getImage2() != null && !roomFurniture.getImage2().equals("")){
                        addPhotoDetails(roomFurniture, strRoomCode, title, 2);
                        furniturePhotos = furniturePhotos + index + ",";
                        index++;
                    }
                    if(roomFurniture.getImage3() != null && !roomFurniture.getImage3().equals("")){
                        addPhotoDetails(roomFurniture, strRoomCode,  title, 3);
                        furniturePhotos = furniturePhotos + index + ",";
                        index++;
                    }
                    fontReg.setSize(12f);
                    // The first item sits 30 points below the frame top to clear the heading;
                    // later items follow 15 points apart.
                    if(curFurnitCount == 1){
                        cursorY += 30;
                    }else {
                        cursorY += 15;
                    }
                    furnitureTextX = 45;



                    TextLine tb = new TextLine(fontReg);
                    tb.setColor(Color.parseColor(Global.pdf_general_text_color));

                    // Formats the photo numbers as "(<header> 3, 4)", or nothing when there are no
                    // photos.
                    if(furniturePhotos.endsWith(",")){
                        furniturePhotos = furniturePhotos.substring(0,furniturePhotos.length()-1);
                    }
                    if(furniturePhotos !=null && furniturePhotos.trim().length() > 0){
                        furniturePhotos = "(" +  pdfContance.getPhoto_header() + " " + furniturePhotos + ")";
                    }

                    furniturePhotos = furniturePhotos.replace(",", ", ");
                    photo_title = photo_title + furniturePhotos;
                    if(!roomFurniture.getType_ref_code().startsWith("rfr-")) {
                        tb.setText("- " + roomFurniture.getType_ref_code()+" "+ photo_title);
                    }else {
                        title = roomFur.getRoomFurnitureTitle(roomFurniture.getType_ref_code());
                        tb.setText("- " + title + " " + photo_title);
                    }
                    tb.setPosition(furnitureTextX, cursorY);
                    roomRender.add(tb);
                    cursorY += 5;

                    TextBox tb2 = new TextBox(fontReg);
                    String descriptioString ="";
                    if (roomFurniture.getDescription() != null) {
                        descriptioString = descriptioString + roomFurniture.getDescription();
                    }

                    float sheight = 0;
                    tb2.setWidth(500);
                    // Line breaks become spaces and a "- " is prefixed; text that does not fit 470
                    // points is split and joined with newlines, 18 points per line, into a
                    // 500-wide box at x 60.
                    if (descriptioString.trim().length() > 0) {

                        descriptioString = "- "+descriptioString;
                        descriptioString = descriptioString.replace("\n", " ");
                        if(strings !=null){
                            strings = null;
                        }
                        strings = new ArrayList<String>();
                        int charlengthDesc = fontReg.getFitChars(descriptioString, 470);
                        String desTextheight="";
                        if (descriptioString.length() > charlengthDesc) {
                            strings = pdfContance.splitString(descriptioString.trim(), charlengthDesc);
                            for (int j = 0; j < strings.size(); j++) {
                                if(j !=strings.size()-1) {
                                    desTextheight += strings.get(j);
                                    desTextheight += "\n";
                                }else
                                    desTextheight += strings.get(j);

                                sheight += 18;
                            }

                            tb2.setText(desTextheight);
                        } else {
                            tb2.setText(descriptioString);
                            sheight = 18;
                        }
                        tb2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

                        tb2.setHeight(sheight);
                        tb2.setPosition(furnitureTextX+15, cursorY);
                        tb2.setNoBorders();
                        roomRender.add(tb2);
                        cursorY = cursorY + sheight;
                    }
                    // After every item except the last, a page check runs. checkHeight paints the
                    // queued frame on the old page first, so the same TextBox can then be moved
                    // and resized as the frame on the new page.
                    if(curFurnitCount != roomFurnitureList.size()) {
                        if(!checkHeight(cursorY))
                            continue;

                        // continue the furniture frame on the new page
                        furnitureBox.setPosition(30, cursorY-15);
                        furnitureBox.setText("");

                        // The continuation height counts 18 per remaining item, starting with the
                        // item just printed, plus 18 per description line; it is fixed at 549 when
                        // the remaining items times 50 exceed 649, so 20 remaining items give 549.
                        float table_height = 0;
                        int tb_height = 50;
                        if((roomFurnitureList.size() - curFurnitCount ) * tb_height > 649){
                            table_height = 549;
                        }else{
                            for(int k = curFurnitCount-1; k < roomFurnitureList.size() ; k++){
                                table_height += 18;
                                if( roomFurnitureList.get(k).getDescription() != null && roomFurnitureList.get(k).getDescription().trim().length() > 0){
                                    int fitString = fontReg.getFitChars(roomFurnitureList.get(k).getDescription().trim(), 420);
                                    strings = pdfContance.splitString(roomFurnitureList.get(k).getDescription().trim(), fitString);
                                    for(int j = 0; j < strings.size() ; j++)
                                        table_height += 18;
                                }
                            }
                        }
                        furnitureBox.setHeight(table_height);
                        roomRender.add(furnitureBox);
                    }
                }
                // 35 points follow the last item and y is set 20 above that, so the comment below
                // starts 15 points under the furniture.
                cursorY = cursorY + 35;
                y = cursorY - 20f;
            }
            roomFurnitureList.clear();

            String roomComment = mPIRooms.getGeneral_comment();
            // A comment stored as the text "null" (any case) is treated as missing.
            if(roomComment != null && roomComment.length() > 0 && !roomComment.equalsIgnoreCase("null")) {
                TextLine label = new TextLine(fontReg);
                label.setUnderline(true);
                float cHeight = 0;

                List<Paragraph> desList = new ArrayList<Paragraph>();
                roomComment = roomComment.replace("\n"," ");
                // The comment is wrapped at 530 points with 18 points per line; the label and the
                // text share the same position.
                int charlengthDesc = fontReg.getFitChars(roomComment, 530);
                if(roomComment.length() > charlengthDesc){
                    strings = pdfContance.splitString(roomComment,charlengthDesc);
                    for(int j = 0; j< strings.size(); j++){
                        cHeight += 18;
                    }
                }else{
                    roomComment = roomComment.trim();
                    cHeight = 18;
                }

                checkHeight(cursorY + cHeight + 10);
                label.setPosition(30,cursorY);
                label.setText(pdfContance.getGeneralCmnt());
                label.setColor(Color.parseColor(Global.pdf_general_text_color));

                Paragraph desc_paragraph = new Paragraph();
                desc_paragraph.add(new TextLine(fontReg, roomComment).setColor(Color.parseColor(Global.pdf_general_text_color)));

                desList.add(desc_paragraph);
                Text desText = new Text(desList);
                desText.setLocation(30, cursorY);
                desText.setWidth(550);

                roomRender.add(label);
                roomRender.add(desText);

                y = cursorY = cursorY + cHeight + 15;
            }
        }

        // Global receives the current page, the final y less 10 and the next free photo number, so
        // the next section continues in the same place.
        y = cursorY + 5;
        roomList.clear();
        Global.setPage(page);
        Global.setyPos(y-10);
        Global.setPhotoCount(photoCount);
    }

    /**
     * Queues a header bar 18 high across the full width with the five column titles in the heading
     * text colour. getFont shrinks a title that does not fit its column, and y moves 18 below the
     * bar.
     */
    private void printHeaders(){

        y = y + 10;
        TextBox headfont = new TextBox(regularFont);
        headfont.setText("");
        headfont.setPosition(30,y);
        headfont.setWidth(545);
        headfont.setHeight(18);
        headfont.setBgColor(Color.parseColor(Global.pdf_headings_bg_color));
        headfont.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(headfont);
        addTextBoxHeaders(18, 140,0,
                33, y + 2, Color.parseColor(Global.pdf_headings_text_color), pdfContance.name_of_the_element, getFont(pdfContance.name_of_the_element, 140), false, false, 0);
        addLine(18,Color.parseColor(Global.pdf_headings_text_color),145, y);
        addTextBoxHeaders(18, 130,0,
                146, y + 2, Color.parseColor(Global.pdf_headings_text_color), pdfContance.complements, getFont(pdfContance.complements, 140), false, true, 0);

        addLine(18,Color.parseColor(Global.pdf_headings_text_color),270, y);
        addTextBoxHeaders(18, 59,0,
                271, y + 2, Color.parseColor(Global.pdf_headings_text_color), pdfContance.list_number, getFont(pdfContance.list_number, 55), false, true, 0);

        addLine(18,Color.parseColor(Global.pdf_headings_text_color),330, y);
        addTextBoxHeaders(18, 59,0,
                331, y + 2, Color.parseColor(Global.pdf_headings_text_color), pdfContance.listlayou_color, getFont(pdfContance.listlayou_color, 55), false, true, 0);

        addLine(18,Color.parseColor(Global.pdf_headings_text_color),390, y);
        addTextBoxHeaders(18, 149,0,
                391, y + 2, Color.parseColor(Global.pdf_headings_text_color), pdfContance.remarkstate, getFont(pdfContance.remarkstate, 148), false, false, 0);

        y += 18;

    }

    /**
     * Places a borderless TextBox with one point of margin: left-aligned, or centred when
     * alignTextInMiddle is set; penColor is used as the text colour.
     */
    private void addTextBoxHeaders(float height, int width, int myFlag,
                                   float x, float y, int penColor, String text, Font font, boolean restrictBox, boolean alignTextInMiddle, int myFlag1) {

        TextBox textBox = new TextBox(font);
        textBox.setPosition(x, y);
        textBox.setWidth(width);
        textBox.setMargin(1);
        textBox.setHeight(height);
        textBox.setNoBorders();
        textBox.setText(text);
        textBox.setTextAlignment(Align.LEFT);
        if(alignTextInMiddle)
            textBox.setTextAlignment(Align.CENTER);

        textBox.setBrushColor(penColor);
        roomRender.add(textBox);
    }

    /**
     * Queues a 1-point vertical line from y to y + height at x, coloured with
     * Global.pdf_headings_bg_color.
     */
    private void addLine(float height, int penColor,float x, float y) {

        Line line = new Line(x, y,
                x, y + height);
        line.setWidth(1f);
        line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(line);
    }
    /**
     * Queues a borderless 545-wide box filled with the light background colour; callers queue it
     * before the row frame and text so it paints underneath them.
     */
    private void addbackGroud(float x, float y1, float defectHeight) {
        TextBox desc = new TextBox(regularFont);
        desc.setPosition(x,y1);
        desc.setWidth(545);
        desc.setMargin(1);
        desc.setHeight(defectHeight);
        desc.setNoBorders();
        desc.setText(" ");
        desc.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
        roomRender.add(desc);
    }

    /**
     * Keeps the text whole, including its line breaks, in a box of the given size: centred when
     * restrictBox is set, otherwise left-aligned.
     */
    private void addTextBoxWithReturnChar(float height, int width,
                                          float x, float y, int penColor, String text, Font font, boolean restrictBox) {

        int linCount = text.split("\n").length;
        float actualHeight = font.getHeight();

        TextBox textBox = new TextBox(font);
        textBox.setPosition(x, y);
        textBox.setWidth(width);
        textBox.setMargin(1);
        textBox.setHeight(height);
        textBox.setNoBorders();
        textBox.setText(text);
        textBox.setTextAlignment(Align.LEFT);
        if (restrictBox) {
            textBox.setTextAlignment(Align.CENTER);
        }

        textBox.setBrushColor(penColor);
        roomRender.add(textBox);

    }

    /**
     * Cuts the text to the characters that fit the width before placing it; if 30 characters fit,
     * only the first 30 are kept. The box is centred when restrictBox is set, otherwise
     * left-aligned.
     */
    private void addTextBox(float height, int width, int myFlag,
                            float x, float y, int penColor, String text, Font font, boolean fontDecrease, boolean restrictBox, int myFlag1) {

        int charlength = font.getFitChars(text, width);
        if (text.length() > charlength) {
            String s = "";
            for (int i = 0; i < charlength; i++) {
                s = s.concat(String.valueOf(text.charAt(i)));
            }
            text = s;
        }

        TextBox textBox = new TextBox(font);
        textBox.setPosition(x, y);
        textBox.setWidth(width);
        textBox.setMargin(1);
        textBox.setHeight(height);
        textBox.setNoBorders();
        textBox.setText(text);
        textBox.setTextAlignment(Align.LEFT);
        if (restrictBox) {

            textBox.setTextAlignment(Align.CENTER);
        }
        int rowParity = myFlag1 % 2;
        textBox.setBrushColor(penColor);

        roomRender.add(textBox);


    }
    // Returns apt. font for given 'text', based
    // on the input 'width'
    private Font getFont(String text, int width) {
        // Returns the 12-point regular font when the text fits. Otherwise a new Helvetica at 8 is
        // tried, and failing that the same font is returned at 6 whether or not the text fits; if
        // creating the font throws, the regular font is returned.
        int charlength = regularFont.getFitChars(text, width);
        if (text != null && text.length() <= charlength) {
            return regularFont;
        }

        Font font;
        try {
            font = new Font(pdf, CoreFont.HELVETICA);
        } catch (Exception e) {
            e.printStackTrace();
            return regularFont;
        }
        font.setSize(8f);
        charlength = font.getFitChars(text, width);
        if (text != null && text.length() <= charlength) {
            return font;
        }
        font.setSize(6f);
        charlength = font.getFitChars(text, width);
        return font;
    }
    /**
     * The remarks helper is created on first use if the field is null.
     */
    private RoomRemarks getRoomRemarks() {
        if (roomremark == null) {
            roomremark = new RoomRemarks(ctx, Global.LANGUAGE_CODE);
        }
        return roomremark;
    }

    // Measures height of 'text' in pixels
    public int measureHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
    // Measures width of 'text' in pixels
    public int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.left + rect.width();
    }

    // Draws the collected elements on the current page and empties the list
    public void drawOnPage( List<Object> drawElements) throws Exception
    {

        // Items are painted in list order, so later items cover earlier ones; objects of other
        // types are skipped.
        for(Object object : drawElements){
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
        drawElements.clear();
    }

    /**
     * Creates a PhotoDetails numbered with photoCount, which then moves on by one, and adds it to
     * Global.imageList. Slot i (1 to 3) picks the URL and comment. Room general photos are titled
     * with the general-photo label plus the room title; defect and furniture photos are titled
     * "title / subtitle".
     */
    private void addPhotoDetails(Object object, String title, String subtitle, int i){
        if(object instanceof PIRooms){//room General photo
            PhotoDetails photoDetail = new PhotoDetails();
            photoDetail.setPhotoCount(String.valueOf(photoCount++));
            photoDetail.setPhotoTitle(pdfContance.getgeneralPhoto() +" " + title);
            if(i == 1){
                PIRooms myObject = (PIRooms)object;
                photoDetail.setPhotoComments(myObject.getGeneral_image1_comment());
                photoDetail.setPhotoURL(myObject.getGeneral_image1());
            }else if(i== 2){
                PIRooms myObject = (PIRooms)object;
                photoDetail.setPhotoComments(myObject.getGeneral_image2_comment());
                photoDetail.setPhotoURL(myObject.getGeneral_image2());
            }else if(i== 3){
                PIRooms myObject = (PIRooms)object;
                photoDetail.setPhotoComments(myObject.getGeneral_image3_comment());
                photoDetail.setPhotoURL(myObject.getGeneral_image3());
            }
            Global.imageList.add(photoDetail);
        }else if(object instanceof RoomElementDefects){
            PhotoDetails photoDetail = new PhotoDetails();
            photoDetail.setPhotoCount(String.valueOf(photoCount++));
            photoDetail.setPhotoTitle(title +" / " + subtitle);
            if(i == 1){
                RoomElementDefects myObject = (RoomElementDefects)object;
                photoDetail.setPhotoComments(myObject.getDefect_image1_comment());
                photoDetail.setPhotoURL(myObject.getDefect_image1());
            }else if(i == 2){
                RoomElementDefects myObject = (RoomElementDefects)object;
                photoDetail.setPhotoComments(myObject.getDefect_image2_comment());
                photoDetail.setPhotoURL(myObject.getDefect_image2());
            }else if(i == 3){
                RoomElementDefects myObject = (RoomElementDefects)object;
                photoDetail.setPhotoComments(myObject.getDefect_image3_comment());
                photoDetail.setPhotoURL(myObject.getDefect_image3());
            }

            Global.imageList.add(photoDetail);
        }else if(object instanceof RoomFurniture){
            PhotoDetails photoDetail = new PhotoDetails();
            photoDetail.setPhotoCount(String.valueOf(photoCount++));
            photoDetail.setPhotoTitle(title +" / " + subtitle);
            if(i == 1){
                RoomFurniture myObject = (RoomFurniture)object;
                photoDetail.setPhotoComments(myObject.getImage1_comment());
                photoDetail.setPhotoURL(myObject.getImage1());
            }else if(i == 2){
                RoomFurniture myObject = (RoomFurniture)object;
                photoDetail.setPhotoComments(myObject.getImage2_comment());
                photoDetail.setPhotoURL(myObject.getImage2());
            }else if(i == 3){
                RoomFurniture myObject = (RoomFurniture)object;
                photoDetail.setPhotoComments(myObject.getImage3_comment());
                photoDetail.setPhotoURL(myObject.getImage3());
            }

            Global.imageList.add(photoDetail);
        }

    }

    /**
     * Splits the text into pieces with splitStringWords. Pieces no longer than charlength are
     * appended to key_split_new, adding 18 to mischheight each. At the first longer piece the rest
     * is joined and processed by a recursive call, which writes into the same fields. With
     * mischheight starting at 18, three short pieces return height "72". The text is trimmed and a
     * leading "/" removed.
     */
    public String[] updateString(String str, int charlength){
        ArrayList wWords =  pdfContance.splitStringWords(str, charlength);
        for(int j = 0; j< wWords.size(); j++){
            if(((String) wWords.get(j)).toString().length() > charlength){
                remaining = "";
                for(int k = j; k < wWords.size(); k++){
                    remaining= remaining + (String) wWords.get(k);
                }
                if(remaining.trim().length()> 0){
                    // The recursive call's return value is not used; its appends to key_split_new
                    // and mischheight are what carry its result.
                    updateString(remaining.trim(),charlength);
                    break;
                }
            }else{
                key_split_new = key_split_new+ (String) wWords.get(j);
                mischheight +=18;
            }
        }
        key_split_new =  key_split_new.trim();
        if(key_split_new.startsWith("/")){
            key_split_new = key_split_new.replaceFirst("/", "");
        }
        return new String[]{key_split_new, "" +mischheight};
    }

}
