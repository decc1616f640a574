/*
 * Lays out a furniture inventory section of a PDF with PDFjet, starting at a given vertical
 * position and continuing across as many pages as it needs. All of the work runs from the
 * constructor. It loads the rooms recorded for the current inspection and sets up number formats.
 * It then queues an acknowledgement text and, for each room, a heading followed by one table per
 * category, listing items with quantity, unit price, total, remarks and charge notes. Drawable
 * objects collect in roomRender and drawOnPage draws them onto the current page whenever
 * checkHeight starts a new page and once at the end, but only when Global.isDrawOnPDF() is true.
 * All methods share the vertical cursor y, which ends up in Global.yPos, and every photo a row
 * refers to gets a number through photoCount and is appended to Global.imageList.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdf.PhotoDetails;
import com.app.android.homepad.pro.pdfjet.GenerateFurniturePDF;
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
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All layout happens during construction, so creating an instance is what emits the section;
 * afterwards the instance holds the last page used and the final cursor.
 */
public class CreateFurnitureRooms {

    /**
     * Captured once at construction and handed to the RoomsList and RoomRemarks lookups; the SQL
     * query and name lookups further down read Global.LANGUAGE_CODE directly instead.
     */
    int languageCode = Global.LANGUAGE_CODE;
    PDF pdf;
    Context ctx;
    Page page;
    /**
     * Pending PDFjet objects for the current page, drawn in insertion order by drawOnPage; callers
     * queue stripe backgrounds before the text of the same row so the text is painted over them.
     */
    List<Object> roomRender;
    private SQLiteDatabase writableAdatper;
    private RoomsList roomListdb;
    private RoomRemarks roomremark;
    ArrayList strings;
    /**
     * y is the layout cursor in PDF points, growing downwards; checkHeight moves it, together with
     * markY, to 145 on every new page and treats 690 as the lowest usable position.
     */
    float y, height,markY;
    /**
     * photoCount starts at 0 because the constructor resets the global count, and addPhoto
     * increments it before use, so the first photo of this section is numbered 1.
     */
    int count = 0, index, photoCount;
    boolean sign;
    List<String> nwString = new ArrayList<>();
    ConstantLocalization constantLocalization;
    String chartype = "";
    String photo_title = "Photo";
    List<ReportRoomMaps> reportRoomList;
    String noteText="",noteText1="";
    OwnerChargesList mOwnerOutgoingCharges;
    OutgoingCharges mOutgoingCharges;
    String charyType;
    String color = "color :";
    Image img_chargeTpe = null;
    DaoSession mDaoSession = null;
    RoomsDao roomsDao;
    FI_roomsDao fi_roomsDao;
    FI_categoriesDao categoriesDao;
    FI_RemarksDao fi_remarksDao;
    FI_itemsDao fi_itemsDao;
    FI_basicDataBase db;
    List<FI_rooms> fi_rooms;
    /**
     * Serves both as the stroke width of the room heading bars and as the height of the column
     * separators in printHeaders; readCategories sets it to 18 before any header is printed so
     * those separators match the 18-point header band.
     */
    float lineWidth=18.0f;
    String chargeResult=null;
    /**
     * Default column labels, replaced in the constructor by the localized texts from PDFConstants;
     * readCategories later overwrites furniture with each category name, so the first header
     * column shows the category.
     */
    String furniture="Furniture";
    String rooms="Rrooms";
    String price="Price / unit";
    String total="Total";
    String remarkstate="State / remarks";
    String contractLo = "Contr.loc.";
    // font variables
    Font regularFont;
    /**
     * The same fontTitle object is passed to item, remark and header boxes and to getFont, and
     * printHeaders sets its size to 11; fontTitleNormal and fontTitleSmall get their sizes from
     * getFont.
     */
    Font boldFont;
    Font fontTitle;
    Font fontTitleNormal;
    Font fontTitleSmall;
    private FI_basicDataBase fi_basicDataBase;


    private JSONObject obj_defect_web;
    private JSONObject obj_defect_loc;
    DateFormatSymbols symbols = null;
    PDFConstants pdfContance;
    /**
     * nFormat displays amounts in the region's locale, while nFormatForEdit uses English so it can
     * parse the text of a Java float, which uses a dot as decimal separator; price 12.5f becomes
     * "12.5", parses to 12.5 and is then printed with two fraction digits.
     */
    NumberFormat nFormat;
    NumberFormat nFormatForEdit;
    float margin;

    /**
     * formatSettung must run before printRoomPage because every priced row formats through
     * nFormat, and the acknowledgement is queued first so it sits above the first room. An
     * exception during building is only printed, and the flush below still runs, so whatever was
     * queued up to that point is drawn.
     */
    public  CreateFurnitureRooms(Context ctx, PDF pdf, Page page, float y, float height) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = height;
        this.ctx = ctx;
        this.sign = Global.isSignDocument();
        writableAdatper = DefaultDataBaseHelper.getDataHelper(ctx).getWritableDatabase();
        roomListdb = new RoomsList(ctx, languageCode);
        roomremark = new RoomRemarks(ctx, languageCode);
        // Resetting the shared counter restarts photo numbering for this section; photoCount and
        // index both read the fresh 0.
        Global.setPhotoCount(0);
        photoCount = Global.getPhotoCount();
        index = Global.getPhotoCount();
        pdfContance=PDFConstants.getInstance(ctx);
        furniture=pdfContance.getFurniture();
        rooms=pdfContance.getRooms();
        price=pdfContance.getPrice();
        total=pdfContance.getTotal();
        remarkstate=pdfContance.getRemarkstate();
        contractLo=pdfContance.getContrLoc();
        photo_title=pdfContance.getPhoto_header();
        constantLocalization = ConstantLocalization.getInstance(ctx);
        roomRender=new ArrayList<>();
        color=pdfContance.getColor();

        // A null label falls back to the literal so that toLowerCase below has a value to work on.
        if (color == null) {
            color = "color :";
        }

        color=color.toLowerCase();
        db=new FI_basicDataBase(ctx);
        fi_basicDataBase=new FI_basicDataBase(ctx);
        try{
            // The field is null in every new instance, so this opens a fresh session on the
            // inspection database each time.
            if (mDaoSession == null) {
                mDaoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
            }
            roomsDao=mDaoSession.getRoomsDao();
            fi_roomsDao = mDaoSession.getFI_roomsDao();
            categoriesDao = mDaoSession.getFI_categoriesDao();
            fi_itemsDao = mDaoSession.getFI_itemsDao();
            fi_remarksDao = mDaoSession.getFI_RemarksDao();
            // When GenerateFurniturePDF.isFromAdvance is set, rooms come from
            // Global.linkedInspectionId, otherwise from Global.handoverId; each FI_rooms row with
            // that Inspection_id becomes one room section.
            if(!GenerateFurniturePDF.isFromAdvance) {
                fi_rooms = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Inspection_id.eq(Global.handoverId)).list();
            }else {
                fi_rooms = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).list();
            }
            formatSettung();
            printRoomAcknowledgement();
            printRoomPage();

        }catch (Exception e){
            e.printStackTrace();
        }

        // Final flush: objects still queued after the last row go onto the current page, and the
        // list is cleared even when drawing is turned off.
        try{
            if(Global.isDrawOnPDF()){
                drawOnPage(roomRender);
            }
            roomRender.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Publishes the final cursor through Global.yPos; it may lie on a later page than the one
        // passed in.
        Global.yPos = this.y;

    }


    /**
     * Looks up the acknowledgement text in PDFConfigTexts for the current language and category 3,
     * preferring a row with is_default_to_device=0 and falling back to the row with
     * is_default_to_device=1; with neither row, the text is empty. The text is queued as bold
     * 12-point paragraphs at x 30 with width 545, and y advances by the estimated height plus 15.
     */
    private void printRoomAcknowledgement() throws Exception {
        regularFont = new Font(pdf, CoreFont.HELVETICA);
        boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        String ack = "";
        String ackValue;
        // Fonts are created here and again in printRoomPage; each call makes new PDFjet font
        // objects for this document.
        regularFont.setSize(12.0f);
        boldFont.setSize(12.0f);

        Cursor cursor = null;
        try {
            // The key is embedded as an SQL string literal, so each single quote in it is doubled
            // first.
            String countQuery = "SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_intenant_ackg.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=0 AND category_id=3;";
            cursor = writableAdatper.rawQuery(countQuery, null);
            // The first cursor is closed before the fallback query replaces it; the finally block
            // closes whichever cursor is current.
            if (cursor.getCount() <= 0) {
                cursor.close();
                String countQuery1 = "SELECT value from PDFConfigTexts WHERE key='" + constantLocalization.pdf_intenant_ackg.replace("'", "''") + "' AND language_ref_id=" + Global.LANGUAGE_CODE + " AND is_default_to_device=1 AND category_id=3;";
                cursor = writableAdatper.rawQuery(countQuery1, null);
            }

            if (cursor.getCount() == 0) {
                ackValue = "";
            } else {
                cursor.moveToFirst();
                ackValue = cursor.getString(cursor.getColumnIndex("value"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Height is estimated at 18 points per piece that pdfContance.splitString returns for the
        // number of bold characters fitting in 500 points; text that fits counts as one 18-point
        // line.
        float height = 0.0f;
        // getString yields null for a NULL value column; ack then stays empty, height stays 0 and
        // y advances only by the 15-point gap.
        if (ackValue != null) {
            int fitChars = boldFont.getFitChars(ackValue, 500.0f);
            if (fitChars < ackValue.length()) {
                ArrayList<String> arry = pdfContance.splitString(ackValue, fitChars);
                for (int j = 0; j < arry.size(); j++) {
                    height += 18.0f;
                }
                ack = ackValue;
            } else {
                ack = ackValue;
                height = 18.0f;
            }

        }
        ArrayList<Paragraph> paragraphs = new ArrayList<Paragraph>();
        // Each block separated by a blank line becomes its own Paragraph in the general text
        // colour.
        String ack1[] = ack.split("\n\n");
        for (String ack2 : ack1) {
            Paragraph paragraph = new Paragraph();
            TextLine text = new TextLine(boldFont, ack2);
            text.setColor(Color.parseColor(Global.pdf_general_text_color));
            paragraph.add(text);
            paragraphs.add(paragraph);
        }
        Text content = new Text(paragraphs);
        content.setLocation(30.0f, y);
        content.setWidth(545f);
        roomRender.add(content);
        y = y + height + 15.0f;
    }

    /**
     * Receives the bottom position a coming block would reach, not its height. When that passes
     * 690, it draws and clears the queue on the current page, asks CreatePage for the next
     * numbered page with the signature flag, publishes it through Global.setPage, puts y and markY
     * at 145 and returns true. Otherwise nothing changes and it returns false.
     */
    private boolean checkHeight(float space) {
        if (space > 690) {
            // Drawing has to happen before page is replaced, because drawOnPage targets the page
            // field.
            try{
                if(Global.isDrawOnPDF()){
                    drawOnPage(roomRender);
                }
                roomRender.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
            CreatePage page1 = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                page = page1.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Global.setPage(page);
            markY = 145f;
            y = 145f;
            return true;
        }
        return false;
    }


     /**
      * For each room, resolves the display code, queues a heading tab and rule with the code and
      * name, moves 30 points down and hands the room's id and code to readCategories.
      */
     public void printRoomPage() throws Exception {
         regularFont = new Font(pdf, CoreFont.HELVETICA);
         boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
         fontTitle = new Font(pdf, CoreFont.HELVETICA);
         fontTitleSmall = new Font(pdf, CoreFont.HELVETICA);
         fontTitleNormal = new Font(pdf, CoreFont.HELVETICA);
         fontTitleNormal.setSize(8f);
         fontTitleSmall.setSize(5);

         StringBuffer sbRoom = new StringBuffer();
         StringBuffer sbRoomTitle = new StringBuffer();
         StringBuffer sbCategoryComments = new StringBuffer();
         StringBuffer sbItem = new StringBuffer();
         StringBuffer sbRemarks = new StringBuffer();
         sbCategoryComments.append(" ");
         sbItem.append(" ");
         sbRemarks.append(" ");
         sbRoom.append("");
         sbRoomTitle.append("");

         for (FI_rooms rooms_items : fi_rooms) {
             String refcode = null;
             Rooms rooms = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.in(rooms_items.getRooms_room_id())).unique();
             // Codes containing "ri-" are translated through roomListdb.getRoomTitle; any other
             // code is printed as stored.
             if(rooms.getRef_code().contains("ri-")){
                 refcode = roomListdb.getRoomTitle(rooms.getRef_code());
             }else{
                 refcode = rooms.getRef_code();
             }

             // Net effect is y minus 5, which pulls the heading up into the 15-point gap
             // readCategories leaves after each room.
             y=y-15+10;
             // Reserves 20 points so the heading is not placed where it would end below the 690
             // limit.
             checkHeight(y + 20f);
             lineWidth=18;
             // An 18-point stroke centred on y + 8 spans y - 1 to y + 17 and forms the coloured
             // tab behind the title baseline at y + 13, while the 3-point line at y runs across
             // the full 30–575 width.
             Line line = new Line(30f, y + 8f, 287f, y + 8f);
             line.setWidth(lineWidth);
             line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
             roomRender.add(line);
             lineWidth=3;
             Line thinLine = new Line(30f, y, 575f, y);

             thinLine.setWidth(lineWidth);
             thinLine.setColor(Color.parseColor(Global.pdf_headings_bg_color));
             roomRender.add(thinLine);
             boldFont.setSize(12f);
             TextLine text = new TextLine(boldFont);
             text.setColor(Color.parseColor(Global.pdf_headings_text_color));
             if (rooms.getName() != null) {
                 text.setText(refcode + " " + rooms.getName());
             }else{
                 text.setText(refcode);
             }
             text.setPosition(34f, y + 13f);

             roomRender.add(text);
             // markY and the first category table start 30 points below the heading line.
             y += 30;
             markY = y;
             lineWidth=25f;
             readCategories(rooms_items.getId(), refcode);
             // A final check after the room breaks the page if its tables have already passed 690.
             checkHeight(y);
             // Writes photoCount back after each room so the global count matches the numbers
             // handed out so far.
             Global.setPhotoCount(photoCount);
         }
     }

    /**
     * Height of the tight bounding box of the text under the given Android Paint, in that paint's
     * units rather than PDF points.
     */
    public int measureHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Returns the right edge of the text bounds, so a glyph starting left of the origin (negative
     * left) reduces the result.
     */
    public int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    /**
     * Each object is drawn with the drawOn of the PDFjet type it matches, and objects of other
     * types are skipped. The list is emptied after the loop rather than during it, which keeps the
     * iteration valid.
     */
    public void drawOnPage(List<Object> render)throws Exception{
        for (Object obj : render) {
            if (obj instanceof TextLine) {
                ((TextLine) obj).drawOn(page);
            }
            if (obj instanceof TextBox) {
                ((TextBox) obj).drawOn(page);
            }
            if ((obj instanceof Line)) {
                ((Line) obj).drawOn(page);
            }
            if ((obj instanceof Image)) {
                ((Image) obj).drawOn(page);
            }
            if ((obj instanceof Text)) {
                ((Text) obj).drawOn(page);
            }
        }
        render.clear();
    }

    /**
     * Queues a borderless 545-point-wide box holding a single space in the light background
     * colour; readCategories uses it to stripe items with an odd index.
     */
    private void addbackGroud(float x, float y, float height) {
        TextBox textBox = new TextBox(fontTitle);
        textBox.setPosition(x, y);
        textBox.setWidth(545f);
        textBox.setMargin(1.0f);
        textBox.setHeight(height);
        textBox.setNoBorders();
        textBox.setText(" ");
        textBox.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
        roomRender.add(textBox);
    }

    /**
     * Queues a borderless text box with the given geometry, font and brushColor, at alignment 0
     * unless right alignment is requested; readCategories uses it for every table cell.
     */
    private void addTextBox(float height, int width, int color, float x, float y, int brushColor, String text, Font textFont, boolean fill, boolean setTextAlignmentRight, int remarkColor) {
        TextBox textBox = new TextBox(textFont);
        textBox.setPosition(x, y);
        textBox.setWidth(width);
        textBox.setMargin(1.0f);
        textBox.setHeight(height);
        textBox.setNoBorders();
        textBox.setText(text);
        textBox.setTextAlignment(0);
        if(setTextAlignmentRight) {
            textBox.setTextAlignment(Align.RIGHT);
        }
        int value  = remarkColor % 2;
        textBox.setBrushColor(brushColor);
        roomRender.add(textBox);
    }

    /**
     * Header variant of addTextBox; printHeaders passes the heading text colour as brushColor and
     * a y two points below the band top.
     */
    private void addTextBoxHeaders(float height, int width, int color, float x, float y, int brushColor, String text, Font font, boolean fill, boolean setTextAlignmentRight, int remarkColor) {
        TextBox textBox = new TextBox(font);
        textBox.setPosition(x, y);
        textBox.setWidth(width);
        textBox.setMargin(1.0f);
        textBox.setHeight(height);
        textBox.setNoBorders();
        textBox.setText(text);
        textBox.setTextAlignment(0);
        if(setTextAlignmentRight) {
            textBox.setTextAlignment(1048576);
        }
        textBox.setBrushColor(brushColor);
        roomRender.add(textBox);
    }

    /**
     * Queues a vertical 1-point separator from y to y + height at x, stroked in the heading
     * background colour.
     */
    private void addLine(float height, int color, float x, float y) {
        Line line = new Line(x, y, x, (y + height));
        line.setWidth(1f);
        line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(line);
    }

    /**
     * Builds one table per category of the given room. For each item it measures the wrapped
     * title, makes sure the row and, for the first item, the header fit, then lays out each remark
     * with its photo references and charge note down the remarks column. maxYLimitWhenRowExceed
     * serves as a running cursor there, and the page breaks when a remark would pass 690. Only
     * after the remarks does it queue the item's bordered row with title, quantity, price and
     * total cells, sized to cover both title and remarks, and move y below it.
     */
    private void readCategories(Long id, String refcode) throws Exception {
        String fcategoryName=null;
        String itemName=null;
        List<FI_categories> fi_room_categories = categoriesDao.getListByRoomid(id);
        lineWidth=18f;
        for (int i = 0; i < fi_room_categories.size(); i++) {
            // Codes beginning "fcl-" are looked up for the current language; other codes are shown
            // as stored.
            if(fi_room_categories.get(i).getRef_code().startsWith("fcl-")) {
                fcategoryName = fi_basicDataBase.getCategoryName(fi_room_categories.get(i).getRef_code(), Global.LANGUAGE_CODE);
            }else{
                fcategoryName = fi_room_categories.get(i).getRef_code();
            }
            // Sets the first header label to this category, which printHeaders reads when the
            // category's first item is printed.
            furniture = fcategoryName;

            List<FI_items> fiItemsList = fi_itemsDao.getListByCategoryId(fi_room_categories.get(i).getId());
            for (int j = 0; j < fiItemsList.size(); j++) {
                if(fiItemsList.get(j).getRef_code().startsWith("fcil-")) {
                    itemName = fi_basicDataBase.getFurnitureItemName(fiItemsList.get(j).getRef_code(),fi_room_categories.get(i).getRef_code(), Global.LANGUAGE_CODE);
                }else{
                    itemName = fiItemsList.get(j).getRef_code();
                    if(itemName !=null){
                        // The two passes collapse longer runs of quotes: "''''" becomes "''" after
                        // the first pass and "'" after the second.
                        itemName = itemName.replaceAll("''", "'");
                        itemName = itemName.replaceAll("''", "'");
                    }
                }

                String itemTitle ="";

                // addPhoto runs first, so photoCount already holds this photo's number; the fourth
                // photo of the section yields a title like "Chair(<photo title> 4)".
                if (fiItemsList.get(j).getImage_path() != null && fiItemsList.get(j).getImage_path().trim().length() > 0) {
                    addPhoto(fiItemsList.get(j), (refcode + "/" + fcategoryName) + "/" + itemName, "", 0);
                    itemTitle = itemName + "(" + photo_title + " " + photoCount + ")";
                }else{
                    itemTitle = itemName;
                }

                if (fiItemsList.get(j).getComplement() != null && fiItemsList.get(j).getComplement().trim().length() > 0) {
                    itemTitle = itemTitle + " - " + fiItemsList.get(j).getComplement();
                }

                float itemHeight = 15f;

                if(itemTitle != null){
                    // The title is wrapped to the characters that fit 150 points. WordUtils.wrap
                    // with a null newline string uses the system line separator, which the split
                    // relies on. Height is 15 plus 15 per wrapped line, so a title wrapping to 3
                    // lines gives 60.
                    int fitChars = fontTitle.getFitChars(itemTitle, 150f);
                    if(itemTitle != null && itemTitle.length() > fitChars){
                        String strings[] = WordUtils.wrap(itemTitle,fitChars,null,true).split(System.getProperty("line.separator"));
                        itemHeight=15f;
                        itemTitle = "";
                        for(int k = 0;k< strings.length;k++){
                            itemTitle=itemTitle+strings[k]+"\n";
                            itemHeight+=15f;
                        }
                    }

                }else{
                    itemTitle = "";
                }


                // Reserves the title height, 10 points of slack and the 18-point header before the
                // first remark is placed.
                checkHeight(y + itemHeight + 10f + 18f);
                printHeaders(j);

                String remarks = "";
                float remarkHeightWhenNoRemarks = 15f;

                List<FI_Remarks> fiRoomRemarkList = fi_remarksDao.getListByItemId(fiItemsList.get(j).getId());
                // maxHeightOfRow is the cell height for the contract-location box and for the part
                // of a row left behind at a page break; maxYLimitWhenRowExceed is where the next
                // remark goes and starts at the row top.
                float maxHeightOfRow=15f;
                float maxYLimitWhenRowExceed=y;
                for (int k = 0; k < fiRoomRemarkList.size(); k++) {

                    remarks = "";
                    remarkHeightWhenNoRemarks = 15f;
                    String image_collector = "";
                    String comments = "";
                    String chargeType = "";

                    // A remark without text keeps an empty cell 15 points high, and its photos are
                    // not registered.
                    if (fiRoomRemarkList.get(k).getRemark() != null) {
                        // "#$" marks an open photo list that a following photo extends or that is closed with ")"
                        if (fiRoomRemarkList.get(k).getImage_1_path() != null && fiRoomRemarkList.get(k).getImage_1_path().trim().length() > 0) {
                            addPhoto(fiRoomRemarkList.get(k), (refcode + "/" + fcategoryName) + "/" + itemName, "", 1);
                            image_collector = image_collector + "(" + photo_title + " " + photoCount + "#$";
                        }
                        // Example: slots holding photos 4, 5 and 6 build "(<photo title> 4#$",
                        // then "(<photo title> 4 <photo title> 5#$", then the same with 6, and the
                        // closing step turns the last marker into ")".
                        if (fiRoomRemarkList.get(k).getImage_2_path() != null && fiRoomRemarkList.get(k).getImage_2_path().trim().length() > 0) {
                            addPhoto(fiRoomRemarkList.get(k), (refcode + "/" + fcategoryName) + "/" + itemName, "", 2);
                            if (image_collector.endsWith("#$")) {
                                image_collector = image_collector.replace("#$", " ");
                                image_collector = image_collector + photo_title + " " + photoCount + "#$";
                            } else {
                                image_collector = image_collector + "(" + photo_title + " " + photoCount + "#$";
                            }
                        }
                        if (fiRoomRemarkList.get(k).getImage_3_path() != null && fiRoomRemarkList.get(k).getImage_3_path().trim().length() > 0) {
                            addPhoto(fiRoomRemarkList.get(k), (refcode + "/" + fcategoryName) + "/" + itemName, "", 3);
                            if (image_collector.endsWith("#$")) {
                                image_collector = image_collector.replace("#$", " ");
                                image_collector = image_collector + photo_title + " " + photoCount + "#$";
                            } else {
                                image_collector = image_collector + "(" + photo_title + " " + photoCount + "#$";
                            }
                        }
                        if (image_collector.endsWith("#$")) {
                            image_collector = image_collector.replace("#$", ")");
                        }

                        remarks = "- " + fiRoomRemarkList.get(k).getRemark() + " " + image_collector;
                        // Wrapped to the characters fitting 110 points of the 149-point remarks
                        // column; height starts at 15 and gains 15 per wrapped line, so two lines
                        // give 45, and no newline follows the last line.
                        int fitChars = fontTitle.getFitChars(remarks, 110f);
                        if(remarks.length() > fitChars){
                            String strings[] = WordUtils.wrap(remarks,fitChars).split(System.getProperty("line.separator"));
                            remarks="";
                            for(int e = 0;e< strings.length;e++){
                                if(e < strings.length-1){
                                    remarks=remarks+strings[e]+"\n";
                                }else{
                                    remarks=remarks+strings[e];
                                }
                                remarkHeightWhenNoRemarks+=15f;
                            }

                        }

                    }

                    float descriptionHeight = 0f;
                    boolean chartype = true;

                    // charges returns "<tenant_type>..<text>". A tenant type of 0 keeps chartype
                    // true (red arrow) and 3 sets it false (blue arrow), while any other prefix
                    // stays in the shown text with chartype true. For example, "3..Repair" becomes
                    // "Repair" with the blue arrow.
                    chargeType = fiRoomRemarkList.get(k).getCharge_type();
                    if (chargeType != null && chargeType.trim().length() > 0) {
                        comments =  charges(chargeType);
                        if (comments != null && comments.startsWith("0..")) {
                            comments = comments.replace("0..", "");
                            chartype = true;
                        } else if (comments != null && comments.startsWith("3..")) {
                            comments = comments.replace("3..", "");
                            chartype = false;
                        }
                        float commentHeight = 0f;
                        int fitChars = fontTitle.getFitChars(comments, 110f);
                        if(comments.length() > fitChars) {
                            // A wrapped note takes one fontTitle height plus one regularFont
                            // height per line; a note that fits, including the empty text from a
                            // failed parse, takes 15.
                            commentHeight= fontTitle.getHeight();
                            String strings[] = WordUtils.wrap(comments, fitChars).split(System.getProperty("line.separator"));
                            for (int e = 0; e < strings.length; e++) {
                                commentHeight += regularFont.getHeight();
                            }
                        }else{
                            commentHeight=15f;
                        }

                        if (commentHeight > descriptionHeight) {
                            descriptionHeight = commentHeight;
                        }
                    }

                    // Bottom this remark would reach if placed at the current remark cursor,
                    // including its charge note.
                    float totalHeightOfRow = maxYLimitWhenRowExceed + remarkHeightWhenNoRemarks + descriptionHeight;
                    if(totalHeightOfRow > 690.0f){
                        // close the item row on the current page before breaking
                        if(itemHeight > (maxYLimitWhenRowExceed - y)){
                            maxHeightOfRow=itemHeight;
                        }else{
                            maxHeightOfRow=(maxYLimitWhenRowExceed - y);
                        }
                        TextBox tb = new TextBox(regularFont);
                        tb.setText("");
                        tb.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                        tb.setPosition(30f, y);
                        if(j%2 == 1) {
                            addbackGroud((30f+2f), y, maxHeightOfRow);
                        }
                        tb.setHeight(maxHeightOfRow);
                        tb.setWidth(545f);
                        roomRender.add(tb);

                        // Same price rules as the closing row below: an empty amount counts as 0
                        // and shows "--", and a missing count counts as 1.
                        String amount= fiItemsList.get(j).getAmount();
                        Float price;
                        if(amount !=null && amount.trim().length()>0) {
                            price =Float.parseFloat(amount);
                        }else{
                            price=0f;
                        }
                        int noOfItem=1;
                        if(fiItemsList.get(j).getNumber_of_items()!=null) {
                            noOfItem = fiItemsList.get(j).getNumber_of_items();
                        }
                        addTextBox(maxHeightOfRow, 158, 0, (30f+1f), y, Color.parseColor(Global.pdf_general_text_color), itemTitle, fontTitle, true, false, j);
                        addLine(maxHeightOfRow, Color.parseColor(Global.pdf_general_text_color), (30f+160f), y);
                        // Quantity is printed as "<count> X", right-aligned, in the largest
                        // getFont size that fits the 59-point cell.
                        addTextBox(maxHeightOfRow, 59, 0, (190f+1f), y, Color.parseColor(Global.pdf_general_text_color), (noOfItem + " X"), getFont((noOfItem + " X"), 59), true, true, j);
                        addLine(maxHeightOfRow, Color.parseColor(Global.pdf_general_text_color), (249f), y);

                        if(price > 0) {
                            nFormat.setMaximumFractionDigits(2);
                            nFormat.setMinimumFractionDigits(2);
                            addTextBox(maxHeightOfRow, 59, 0, (249f + 1f), y, Color.parseColor(Global.pdf_general_text_color), ""+ nFormat.format(nFormatForEdit.parse("" + price)) , getFont("" + nFormat.format(nFormatForEdit.parse("" + price)) , 59), true, true, j);
                            addTextBox(maxHeightOfRow, 59, 0, (309f + 1f), y, Color.parseColor(Global.pdf_general_text_color), "" +nFormat.format( nFormatForEdit.parse("" + (price*noOfItem))), getFont("" + nFormat.format( nFormatForEdit.parse("" + (price*noOfItem))), 59), true, true, j);

                        }else{
                            addTextBox(maxHeightOfRow, 59, 0, (249f + 1f), y, Color.parseColor(Global.pdf_general_text_color), ("--"), getFont(("--"), 59), true, true, j);
                            addTextBox(maxHeightOfRow, 59, 0, (309f + 1f), y, Color.parseColor(Global.pdf_general_text_color), ("--"), getFont(("--"), 59), true, true, j);
                        }
                        addLine(maxHeightOfRow, Color.parseColor(Global.pdf_general_text_color), (250f+59f), y);
                        addLine(maxHeightOfRow, Color.parseColor(Global.pdf_general_text_color), (310f+59f), y);

                    }

                    // When the page breaks, y and the remark cursor both move to the new page's
                    // top at 145, so this remark and the rest of the row continue there.
                    if (checkHeight(totalHeightOfRow)) {
                        maxYLimitWhenRowExceed=y;
                    }

                    // Odd-indexed items get the light stripe behind their remarks; the index
                    // restarts at 0 in each category.
                    if(j%2 == 1) {
                        addbackGroud(32f, maxYLimitWhenRowExceed, descriptionHeight + remarkHeightWhenNoRemarks);
                    }
                    addTextBox((remarkHeightWhenNoRemarks), 149, 0, 370f, maxYLimitWhenRowExceed, Color.parseColor(Global.pdf_general_text_color), remarks, fontTitle, true, false, j);
                    maxYLimitWhenRowExceed+=remarkHeightWhenNoRemarks;
                    // An empty contract-location cell at x 520, queued for each remark at the row
                    // top with maxHeightOfRow.
                    addTextBox(maxHeightOfRow, 55, 0, 520f, y, Color.parseColor(Global.pdf_general_text_color), (" "), getFont((" "), 55), true, false, j);

                    // Only a non-empty note gets an arrow and text; the arrow image is loaded from
                    // the class path resource on each call.
                    if (comments != null && comments.trim().length() > 0) {
                        TextBox txtbx = new TextBox(fontTitle);
                        Image image;
                        if (chartype) {
                            image = new Image(pdf, new BufferedInputStream(CreateFurnitureRooms.class.getResourceAsStream("/assets/red_arrow2.png")), 1);
                            txtbx.setBrushColor(16711680);
                            txtbx.setPenColor(16711680);
                        }else {
                            image = new Image(pdf, new BufferedInputStream(CreateFurnitureRooms.class.getResourceAsStream("/assets/blue_Uparrow.png")), 1);
                            txtbx.setBrushColor(255);
                            txtbx.setPenColor(255);
                        }
                        image.setPosition(370f, maxYLimitWhenRowExceed);
                        roomRender.add(image);
                        txtbx.setHeight(descriptionHeight);
                        txtbx.setText(comments);
                        txtbx.setUnderline(true);
                        txtbx.setNoBorders();
                        // The note starts just right of the arrow, with its top 18 points above
                        // the arrow's bottom, and its width shrinks by the arrow width to stay
                        // inside the 149-point column; the cursor then moves by descriptionHeight
                        // less 2.
                        txtbx.setPosition(370f + image.getWidth(), maxYLimitWhenRowExceed + image.getHeight() - 18f);
                        txtbx.setWidth(149f - image.getWidth());
                        roomRender.add(txtbx);
                        maxYLimitWhenRowExceed += (descriptionHeight - 2f);
                    }


                }

                // With no remarks, the column shows a status checked in the order new, in order,
                // normally used; the first true flag wins, and with none set the cell is empty.
                if(fiRoomRemarkList.size() <=0){
                    String status="";
                    if(fiItemsList.get(j).getIs_item_new()){
                        status = pdfContance.getNew();
                    }else if(fiItemsList.get(j).getIs_item_inorder()){
                        status=pdfContance.getInOrder();
                    }else if(fiItemsList.get(j).getIs_item_normally_used()){
                        status=pdfContance.getNormal();
                    }
                    if(j%2 == 1) {
                        addbackGroud(32f, y, 15f);
                    }
                    addTextBox(remarkHeightWhenNoRemarks, 149, 0, 370f, maxYLimitWhenRowExceed, Color.parseColor(Global.pdf_general_text_color), status, fontTitle, true, false, j);
                }
                // The row grows to cover the remarks: a 15-point title beside two unwrapped
                // remarks without notes (30 points) becomes 30 points high.
                if(itemHeight <= (maxYLimitWhenRowExceed - y)){
                    itemHeight=(maxYLimitWhenRowExceed - y);
                }
                TextBox tb = new TextBox(regularFont);
                tb.setText("");
                tb.setPosition(30f, y);
                tb.setHeight(itemHeight);
                tb.setWidth(545f);
                tb.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                roomRender.add(tb);

                // The amount string is parsed as a float, and an empty or missing amount counts as
                // 0, which prints "--" in both price columns. For amount "12.5" and 3 items, the
                // cells read 12.50 and 37.50 in an English locale, since nFormat uses exactly two
                // fraction digits.
                String amount= fiItemsList.get(j).getAmount();
                Float price;
                if(amount !=null && amount.trim().length()>0) {
                    price =Float.parseFloat(amount);
                }else{
                    price=0f;
                }

                int noOfItem=1;
                if(fiItemsList.get(j).getNumber_of_items()!=null) {
                    noOfItem = fiItemsList.get(j).getNumber_of_items();
                }

                // Column layout: title from x 31 (158 wide), quantity from 191, unit price from
                // 250, total from 310, remarks from 370 and contract location from 520 (55 wide),
                // with separators at 190, 249, 309, 369 and 519.
                addTextBox(itemHeight, 158, 0, (30f+1f), y, Color.parseColor(Global.pdf_general_text_color), itemTitle, fontTitle, true, false, j);
                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), (30f+160f), y);
                addTextBox(itemHeight, 59, 0, (190f+1f), y, Color.parseColor(Global.pdf_general_text_color), (noOfItem + " X"), getFont((noOfItem + " X"), 59), true, true, j);
                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), (249f), y);

                if(price > 0) {
                    nFormat.setMaximumFractionDigits(2);
                    nFormat.setMinimumFractionDigits(2);
                    addTextBox(itemHeight, 59, 0, (249f + 1f), y, Color.parseColor(Global.pdf_general_text_color), "" + nFormat.format(nFormatForEdit.parse("" + price)), getFont("" + nFormat.format(nFormatForEdit.parse("" + price)), 59), true, true, j);
                    addTextBox(itemHeight, 59, 0, (309f + 1f), y, Color.parseColor(Global.pdf_general_text_color), ""+ nFormat.format( nFormatForEdit.parse("" + (price*noOfItem))), getFont(""+ nFormat.format( nFormatForEdit.parse("" + (price*noOfItem))), 59), true, true, j);

                }else{
                    addTextBox(itemHeight, 59, 0, (249f + 1f), y, Color.parseColor(Global.pdf_general_text_color), ("--"), getFont(("--"), 59), true, true, j);
                    addTextBox(itemHeight, 59, 0, (309f + 1f), y, Color.parseColor(Global.pdf_general_text_color), ("--"), getFont(("--"), 59), true, true, j);
                }
                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), (250f+59f), y);
                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), (310f+59f), y);
                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), (370f+149f), y);
                addTextBox(itemHeight, 55, 0, 520f, y, Color.parseColor(Global.pdf_general_text_color), (" "), getFont((" "), 55), true, false, j);

                // y moves to the bottom of the row, measured from the row top, which is 145 if the
                // remarks broke the page.
                y+=itemHeight;
            }
            // 15 points separate categories, and checkHeight starts a new page if this already
            // passes 690.
            y+=15f;
            checkHeight(y);
        }
        // Adds the gap after the room's last table, which printRoomPage partly takes back with its
        // y minus 5.
        y+=15f;
    }

    // the column headers are printed only above the first item of a category
    private void printHeaders(int itemIndex) {
        if (itemIndex > 0) {
            return;
        }
        // Queues an 18-point band in the heading colour across the table width and labels it with
        // the six column titles; each title gets the largest getFont size that fits its cell,
        // measured after fontTitle is set to 11.
        TextBox tb = new TextBox(regularFont);
        tb.setText("");
        tb.setPosition(30f, y);
        tb.setWidth(545f);
        tb.setHeight(18f);
        tb.setBgColor(Color.parseColor(Global.pdf_headings_bg_color));
        tb.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(tb);

        fontTitle.setSize(11f);
        addTextBoxHeaders(18f, 156, 0, (30f+3f), (y + 2f), Color.parseColor(Global.pdf_headings_text_color), furniture, getFont((furniture), 150), false, false, 0);
        addLine(lineWidth, Color.parseColor(Global.pdf_headings_text_color), (30f+160f), (y));
        addTextBoxHeaders(18f, 59, 0, (190f+1f), (y + 2f), Color.parseColor(Global.pdf_headings_text_color), (rooms), getFont((rooms), 55), false, true, 0);
        addLine(lineWidth, Color.parseColor(Global.pdf_headings_text_color), (249f), (y));
        addTextBoxHeaders(18f, 59, 0, (249f+1f), (y + 2f), Color.parseColor(Global.pdf_headings_text_color), price, getFont((price), 55), false, true, 0);
        addLine(lineWidth, Color.parseColor(Global.pdf_headings_text_color), (309f), (y));
        addTextBoxHeaders(18f, 59, 0, (309f+1f), (y + 2f), Color.parseColor(Global.pdf_headings_text_color), total, getFont((total), 55), false, true, 0);
        addLine(lineWidth, Color.parseColor(Global.pdf_headings_text_color), (369f), (y));
        addTextBoxHeaders(18f, 149, 0, 370f, (y + 2f), Color.parseColor(Global.pdf_headings_text_color), remarkstate, getFont((remarkstate), 148), false, false, 0);
        addLine(lineWidth, Color.parseColor(Global.pdf_headings_text_color), (519f), (y));
        // The last header cell is 70 points wide (590 - 520), and its label is fitted to that
        // width.
        addTextBoxHeaders(18f, ((590 - 520) ), 0, 520f, (y + 2f), Color.parseColor(Global.pdf_headings_text_color), contractLo, getFont((contractLo), ((590 - 520) )), false, false, 0);

        // Item rows begin directly under the band.
        y += 18f;
    }

    /**
     * Parses a charge description stored as JSON with charge_type, amount and tenant_type keys; a
     * missing key or invalid JSON makes it return "". Otherwise it returns tenant_type, "..", then
     * a text chosen from the charge code, and it also keeps tenant_type in charyType.
     */
    public  String charges(String remarks) {
        try {
            String charge_type = "";
            String amount = "";
            String amount_new = null;
            String visibility = "";
            JSONObject obj = null;
            obj = new JSONObject(remarks);
            charge_type = obj.getString("charge_type");
            amount = obj.getString("amount");
            visibility = obj.getString("tenant_type");
            this.charyType = visibility;
            if (charge_type != null) {
                // With an amount and a "tcl-" code, the text is a format pattern picked by whether
                // the code without dashes contains tcl3, tcl4 or tcl5, filled with the amount. For
                // example, "tcl-4" with amount "50" gives "<amount defined> : 50<currency>". Any
                // other tcl code leaves the pattern empty, so the text is empty.
                if( amount !=null && amount.length() > 0 && charge_type.contains("tcl-")) {
                    if (mOutgoingCharges == null) {
                        mOutgoingCharges = new OutgoingCharges(ctx,1);
                    }
                    mOutgoingCharges.getTitleForReffCode(charge_type);
                    String name = "";
                    ctx.getResources().getIdentifier(charge_type.replace("-", "")+"_message", "string", "com.app.android.homepad.pro");

                    if (charge_type.replace("-", "").contains("tcl3")) {
                        name = "%s%" + SplitViewControllerFragment.paid_by ;
                    }else if (charge_type.replace("-", "").contains("tcl4")) {
                        name =  SplitViewControllerFragment.amount_defined + " : %s" +Global.curreny;
                    }else if (charge_type.replace("-", "").contains("tcl5")) {
                        name = SplitViewControllerFragment.real_cost + " : %s" + Global.curreny;
                    }
                    amount_new =String.format(name,obj.getString("amount")) ;

                    chargeResult= amount_new;
                }else {
                    // Without an amount, "tcl-" codes are titled through OutgoingCharges, "ocl-"
                    // codes through OwnerChargesList, and any other code is returned as stored;
                    // both lookups are created on first use and kept for later calls.
                    if (charge_type.contains("tcl-")) {
                        if (mOutgoingCharges == null) {
                            mOutgoingCharges = new OutgoingCharges(ctx,1);
                        }
                        String retunString = mOutgoingCharges.getTitleForReffCode(charge_type);
                        chargeResult= retunString;
                    }else if(charge_type.contains("ocl-")) {
                        if (mOwnerOutgoingCharges == null) {
                            mOwnerOutgoingCharges = new OwnerChargesList(ctx,1);
                        }
                        String retunString = mOwnerOutgoingCharges.getTitleForReffCode(charge_type);
                        chargeResult = retunString;
                        return charyType + ".." + chargeResult;
                    }else {
                        chargeResult= charge_type;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return charyType + ".." + chargeResult;
    }

    /**
     * Records one photo for the photo pages: the count is incremented before use, the title is the
     * room/category/item path passed by the caller, and the comment and file path come from the
     * item's image or from the remark's image slot 1, 2 or 3 selected by field.
     */
    private void addPhoto(Object obj, String photoComments, String photoUrl,int field) {
        if (obj instanceof FI_items) {
            PhotoDetails photoInfo = new PhotoDetails();
            photoInfo.setPhotoCount(String.valueOf(++photoCount));
            photoInfo.setPhotoComments(((FI_items) obj).getImage_comment());
            photoInfo.setPhotoTitle(photoComments);
            photoInfo.setPhotoURL(((FI_items) obj).getImage_path());
            Global.imageList.add(photoInfo);
        }else if (obj instanceof FI_Remarks) {
            PhotoDetails photoInfo = new PhotoDetails();
            photoInfo.setPhotoCount(String.valueOf(++photoCount));
            photoInfo.setPhotoTitle(photoComments);
            if(field == 1) {
                photoInfo.setPhotoComments(((FI_Remarks) obj).getImage_1_comment());
                photoInfo.setPhotoURL(((FI_Remarks) obj).getImage_1_path());
            }else if(field == 2) {
                photoInfo.setPhotoComments(((FI_Remarks) obj).getImage_2_comment());
                photoInfo.setPhotoURL(((FI_Remarks) obj).getImage_2_path());
            }else if(field == 3) {
                photoInfo.setPhotoComments(((FI_Remarks) obj).getImage_3_comment());
                photoInfo.setPhotoURL(((FI_Remarks) obj).getImage_3_path());
            }
            Global.imageList.add(photoInfo);
        }
    }

    private void getHeightForCheckPage() {
    }

    /**
     * Returns fontTitle when the text fits the width at its current size. Otherwise it returns
     * fontTitleNormal at 8, or fontTitleSmall at 6 when 8 still does not fit, even if 6 overflows too.
     */
    private Font getFont(String value, int width) {
        // fontTitle is measured at its current size, which printHeaders last set to 11.
        int fitChars = fontTitle.getFitChars(value, width);
        if(value != null && value.length() <= fitChars) {
            return fontTitle;
        }else {
            fontTitleNormal.setSize(8f);
            fitChars = fontTitleNormal.getFitChars(value, width);
            if(value != null && value.length() <= fitChars) {
                return fontTitleNormal;
            }else {
                fontTitleSmall.setSize(6f);
                fitChars = fontTitleSmall.getFitChars(value, width);
                return fontTitleSmall;
            }
        }
    }
    /**
     * Builds nFormat from the app language and a country chosen by Global.SELECTED_REGION_CODE 0
     * to 5 (CH, FR, BE, US, GB, LU); any other code uses an English number format and leaves
     * symbols null. nFormatForEdit is English in every case, so parsing float text does not depend
     * on the region.
     */
    private void formatSettung() {

        String countryCode = null;
        if (Global.SELECTED_REGION_CODE == 0) {
            countryCode = "CH";
        } else if (Global.SELECTED_REGION_CODE == 1) {
            countryCode = "FR";
        }else if (Global.SELECTED_REGION_CODE == 2) {
            countryCode = "BE";
        }else if (Global.SELECTED_REGION_CODE == 3) {
            countryCode = "US";
        }else if (Global.SELECTED_REGION_CODE == 4) {
            countryCode = "GB";
        }else if (Global.SELECTED_REGION_CODE == 5) {
            countryCode = "LU";
        }
        if (countryCode != null) {
            Locale locale = new Locale(Global.getLanguage(ctx), countryCode);
            nFormat = NumberFormat.getNumberInstance(locale);
            symbols = new DateFormatSymbols(locale);
        }else{
            nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        }
        nFormatForEdit = NumberFormat.getNumberInstance(Locale.ENGLISH);
    }
}
