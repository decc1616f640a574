/*
 * Builds a multi-page report PDF with PDFjet entirely inside the constructor: a first page with a
 * general object block, a manager block, two tenant blocks and a cleaning block, then a page with
 * an acknowledgement text, a furniture table and a comments box, then a signature page and an
 * email-copy page, after which the PDF is flushed. Each section method queues TextLine, TextBox,
 * Line and Image objects in a list, and its caller passes that list to drawOnPage only when
 * Global.isDrawOnPDF() is true, then clears it. Vertical position passes between sections through
 * Global.setyPos/getyPos and the y, mm and initY fields. A block that would run past a fixed
 * bottom threshold asks CreatePage for the next page and restarts near the top. Texts come from
 * PDFConstants, ConstantLocalization and the PDFConfigTexts table, where device-default rows are
 * used only when no other row matches; other public builders lay out key, meter and room-element
 * sections with the same queue-and-draw pattern.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.database.MetersComplimentsList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.MetersRemarksList;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.CustomTextBox;
import com.app.android.homepad.pro.pdf.KeysDetails;
import com.app.android.homepad.pro.pdf.MeterDetails;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdf.RoomDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.io.BufferedInputStream;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FI_Templet {
    /**
     * Set to "0" by charges() and placed before the two dots of its result; callers strip that
     * prefix again before showing the text.
     */
    private String charyType;
    Float checkMisch;
    CompanyDetails company;
    Company_Configuration companyList;
    MetersComplimentsList complementList;
    ConstantLocalization constantLocalization;
    Context ctx;
    List<PI_key_defects> defectList;
    Etage eatage;
    List<Object> emailRender;
    PDFGen gen;
    List<Object> generalList;
    float height;
    Image img_chargeType;
    float initY;
    KeysDetails keyDetails;
    List<PI_keys> keyList;
    private KeysRemarksList keyRemarksListdb;
    List<Object> keyRender;
    private KeysList keylistdb;
    /**
     * Scratch array of wrapped lines; CreateFICleaningInfoBox overwrites it each time it wraps its
     * text.
     */
    String[] lines;
    float m;
    MetersComplimentsList mClistDB;
    PIRooms mPIRooms;
    PI_master mPI_master;
    MetersRemarksList mRListDB;
    TenantsDetails mTenantsDetails;
    List<Object> managerList;
    ManagerTypes managerType;
    MeterDetails meterDetails;
    List<PI_meters> meterList;
    private List<Object> meterRender;
    private MetersList meterlistdb;
    private int miscH;
    float mm;
    NumberFormat nFormat;
    NumberFormat nFormatForEdit;
    NumberOfRooms noOfRooms;
    ObjectsTable obj;
    ObjectType objectTypes;
    Page page;
    PDF pdf;
    /**
     * Set from PDFConstants.getInstance by the section builders, first in
     * CreateGeneralSectionTemplet, not by the constructor. Methods that read it, such as
     * printFIGeneralCommentsInfoBox and printSignature, therefore depend on one of those builders
     * having run earlier.
     */
    PDFConstants pdfConstance;
    List<ReportRoomMaps> reportRoomList;
    List<Report_tenant_maps> reporttenantList;
    private String res;
    private RoomsComplement roomComp;
    List<RoomElementCompliments> roomComplimentList;
    List<RoomElementDefects> roomDefectList;
    RoomDetails roomDetails;
    private RoomsElement roomElement;
    List<RoomElements> roomElementList;
    List<RoomElements> roomElementListOther;
    private RoomsFurniture roomFur;
    List<RoomFurniture> roomFurnitureList;
    List<Rooms> roomList;
    List<Object> roomRender;
    private RoomRemarks roomremark;
    List<Object> signRender;
    /**
     * Reused scratch list for splitString results. Several methods replace it with a new list
     * before each wrap, so its contents only mean something right after the call that filled it.
     */
    ArrayList<String> strings;
    List<Object> tenantInfoToDraw;
    List<TenantsTable> tenantList;
    TenantType tenantdb;
    CustomTextBox textBox;
    int words;
    float y;
    /**
     * Read from Global when the object is created. CreateTanentInfoBoxTemplet,
     * CreateKeySectionTemplet, CreateMeterInfoSection and CreateRoomPageTemplet read it again, and
     * CreateSignaturePageTemplet overwrites it with its argument. Every page break except the one
     * in printNewPage passes it to CreatePage.printPage.
     */
    boolean sign = Global.isSignDocument();
    /**
     * Line width or line length reused by the room code. readCategories sets it to 18 so the
     * dividers in printHeaders span the 18-point header row, and printFIRoomPage sets it to 18, 3
     * and 25 around its heading lines.
     */
    float sw = 18f;
    /**
     * Column header labels for the furniture table. The constructor replaces these defaults with
     * PDFConstants values before any table is drawn.
     */
    String furniture = "Furniture";
    String rooms = "Rrooms";
    String price = "Price / unit";
    String total = "Total";
    String remarkstate = "State / remarks";
    String contractLo = "Contr.loc.";
    /**
     * Captured from Global.LANGUAGE_CODE at construction. languageCode copies it for RoomsList and
     * the room lookup helpers, while most other lookups read Global.LANGUAGE_CODE directly at call
     * time.
     */
    int lang = Global.LANGUAGE_CODE;
    private int photoCount = 1;
    private int index = 1;
    /**
     * Becomes 1 in checkHeight right after the key frame on the old page is closed. keyBox then
     * omits the heading band, so a key frame continued on the next page has no second title.
     */
    int flag = 0;
    /**
     * Cleared by the key and meter builders when their list has entries. It decides whether a
     * closing frame is drawn when no page break happened.
     */
    boolean isEmpty = true;
    String chartype = "";
    String keystag = "";
    int languageCode = lang;
    List<String> nwString = new ArrayList<String>();
    /**
     * Shown in a room heading of printRoomPage while it is non-blank. The defect and furniture
     * loops set it to empty, so later headings drawn by the same instance leave out the photo
     * suffix.
     */
    String photo_title = "Photo";
    String str = "";
    String elementTitle = "";
    /**
     * Replaced in CreateRoomPageTemplet by the lower-cased PDFConstants colour label; this default
     * is used when that label is null.
     */
    String color = "color :";
    Image img_chargeTpe = null;
    DateFormatSymbols symbols = null;
    /**
     * Set to 1 by checkHeightMeter after it closes the meter frame for a page break. meterBox then
     * omits its heading, and CreateMeterInfoSection resets it to 0 after drawing the continuation
     * frame.
     */
    int flag3 = 0;
    /**
     * Default lookup keys for PDFConfigTexts. CreateGeneralSectionTemplet replaces them with
     * ConstantLocalization values, so the room acknowledgement, signature and email queries depend
     * on that builder having run first.
     */
    String pdf_intenant_ackg = "The ingoing tenant acknowledges";
    String pdf_intenant_bears_cost = "The ingoing tenant bears the costs";
    String pdf_outtenant_acknldgmnt = "Acknowledgments of debt";
    String conv_signatures_acknldgmnt = "Hand written signatures";
    /**
     * Running height of the cleaning block: 18 for the heading, plus the text height, plus 15 of
     * padding. The total becomes the frame height.
     */
    int disp_height = 18;
    /**
     * Render queues for the cleaning and comments blocks. They are created once and emptied after
     * each draw.
     */
    private ArrayList<Object> cleaningRender = new ArrayList<Object>();
    private ArrayList<Object> commentRender = new ArrayList<Object>();
    /**
     * A second field holding what PDFConstants.getInstance returns. The constructor and the meter
     * and room builders use this one; the general, manager, tenant, key, comments, signature and
     * email code use pdfConstance.
     */
    PDFConstants pdfContance;
    private FI_basicDataBase fi_basicDataBase;
    private RoomsList roomListdb;
    /**
     * Writable database from DefaultDataBaseHelper, used for the raw PDFConfigTexts queries. The
     * constructor and several builders fetch it again before they query.
     */
    private SQLiteDatabase writableAdatper;
    /**
     * Fonts shared by many methods. setSize changes the shared object, so the size set last before
     * a measurement or a draw is the one that applies. printFIRoomPage and the key and meter
     * builders replace some of these with new Font objects.
     */
    Font fontRegular;
    private Font fontBold;
    Font fontTitle;
    Font fontTitleSmall;
    Font fontTitleNormal;
    /**
     * Page factory used by the constructor. Page breaks inside other methods create their own
     * CreatePage.
     */
    CreatePage createPage;

    /**
     * Builds and flushes the whole document during construction. The sections run in a fixed order
     * because each one reads the vertical position, page, fonts and helper objects left by the one
     * before. The general section sets pdfConstance and the localized lookup keys.
     * printFIRoomAcknowledgement sets pdf, page, ctx and roomRender for the furniture table and
     * the comments box.
     */
    public FI_Templet(PDF pdf, Context ctx) throws Exception {

        // Kept in pdfContance; pdfConstance stays unset until CreateGeneralSectionTemplet runs.
        this.pdfContance = PDFConstants.getInstance(ctx);


        this.fi_basicDataBase = new FI_basicDataBase(ctx);
        this.roomListdb = new RoomsList(ctx, languageCode);

        // These labels become the furniture table column headers that printHeaders draws.
        this.furniture = pdfContance.getFurniture();
        this.rooms = pdfContance.getRooms();
        this.price = pdfContance.getPrice();
        this.total = pdfContance.getTotal();
        this.remarkstate = pdfContance.getRemarkstate();
        this.contractLo = pdfContance.getContrLoc();

        DefaultDataBaseHelper dbDatahelper = DefaultDataBaseHelper.getDataHelper(ctx);
        writableAdatper = dbDatahelper.getWritableDatabase();

        // A failure while creating fonts is printed and swallowed, which leaves the remaining font
        // fields null.
        try {
            fontRegular = new Font(pdf, CoreFont.HELVETICA);
            fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);

            fontTitle = new Font(pdf, CoreFont.HELVETICA);
            fontTitleSmall = new Font(pdf, CoreFont.HELVETICA);
            fontTitleNormal = new Font(pdf, CoreFont.HELVETICA);


        } catch (Exception e) {
            e.printStackTrace();
        }


        createPage = new CreatePage(ctx);

        // Page numbering starts at 0 for the first page. Every later page in this class increments
        // Global's page number before CreatePage.printPage builds it.
        Global.setFinalPageNo(3);
        Global.setPageNo(0);
        Global.setPage(createPage.printPage(pdf, Global.getPageNo(), sign));
        // Sections on the first page start at y 160. Each builder ends by storing the next free y
        // in Global, and the following call reads it; for instance the general section stores
        // initTextY + 15 + maxHeight, which the manager box then uses as its top.
        Global.setyPos(160);
        CreateGeneralSectionTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
        CreateManagerInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100);

        // The tenant builder draws two blocks and leaves Global's y below the second one.
        CreateTanentInfoBoxTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 100);

        CreateFICleaningInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100);

        // Second page. formatSettung must run before printFIRoomPage because readCategories
        // formats prices with nFormat and nFormatForEdit, which stay null until then.
        Global.setPageNo(Global.getPageNo() + 1);
        // printPage returns the new page; it is kept in Global and passed on to
        // printFIRoomAcknowledgement.
        Page page = createPage.printPage(pdf, Global.getPageNo(), sign);
        Global.setPage(page);
        formatSettung();

        // Starts the second page at y 130. This call also sets the pdf, page, ctx and y fields and
        // creates roomRender, which printFIRoomPage and printFIGeneralCommentsInfoBox then use.
        printFIRoomAcknowledgement(ctx, pdf, page, 130, 60);


        printFIRoomPage();

        printFIGeneralCommentsInfoBox();


        // Signature page. SignYPos is reset to 0 so that printSignature records the y of this
        // document's first signature area.
        Global.setPageNo(Global.getPageNo() + 1);
        Page signing = createPage.printPage(pdf, Global.getPageNo(), sign);
        Global.setSignYPos(0);
        CreateSignaturePageTemplet(ctx, pdf, signing, true);

        // Email page, started at y 130. printEmail prints the current Global page number in its
        // closing sentence, which at this point is the number of this last page.
        Global.setPageNo(Global.getPageNo() + 1);
        Page email = createPage.printPage(pdf, Global.getPageNo(), sign);
        CreateEmailPageTemplet(ctx, pdf, email, 130, 100);

        // Writes the accumulated pages to the PDF output.
        pdf.flush();

    }

    /**
     * Draws a framed comments block below the furniture table: a heading band, a bold
     * manager-comment line, and a tenant-comment line prefixed with the tenant-notes label from
     * PDFConstants. It first measures both lines and moves to a fresh page if they would pass y
     * 710. It can break again between the two lines; the frame is then closed on the first page
     * and the continuation frame gets no heading text.
     */
    private void printFIGeneralCommentsInfoBox() throws Exception {

        Font textFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        textFont.setSize(11f);

        // Set to 1 when the page breaks between the manager line and the tenant line, so the
        // heading text is drawn only on the page where the block started.
        int putPageBreaker = 0;

        String consttitle = "Manager comment";
        // Each wrapped line counts 18 points. The 15-character manager title is split only when
        // fewer than 15 characters fit in 500 points.
        int words = textFont.getFitChars(consttitle, 500f);

        if (words < 15) {

            ArrayList<String> strings = pdfConstance.splitString(consttitle, words);
            String astr1 = "";

            for (int i = 0; i < strings.size(); i++) {
                if (i != strings.size() - 1) {
                    astr1 = astr1 + strings.get(i) + "\n";
                } else
                    astr1 = astr1 + strings.get(i);
            }
            consttitle = astr1;
        }

        // The line count comes from splitting on the newlines inserted above; a title that was not
        // split counts as one line.
        String lins[] = consttitle.split("\n");

        // h adds 18 points for every line of both titles. One line each gives 36, so a block
        // starting at y 680 would need 716 > 710 and move to a new page.
        float h = 0;
        for (int i = 0; i < lins.length; i++) {
            h = h + (18f);
        }


        String note_tenant = pdfConstance.getNotes_tenants();


        consttitle = note_tenant + " Tenant comment";
        words = textFont.getFitChars(consttitle, 500f);

        // Unlike the manager title, the tenant line is split whenever its full length does not fit
        // in 500 points.
        if (words < consttitle.length()) {

            ArrayList<String> strings = pdfConstance.splitString(consttitle, words);
            String astr1 = "";

            for (int i = 0; i < strings.size(); i++) {
                if (i != strings.size() - 1) {
                    astr1 = astr1 + strings.get(i) + "\n";
                } else
                    astr1 = astr1 + strings.get(i);
            }
            consttitle = astr1;
        }

        lins = consttitle.split("\n");

        for (int i = 0; i < lins.length; i++) {
            h = h + (18f);
        }

        // Pre-check before anything is queued. The new page is stored only in this.page here;
        // Global.setPage receives it at the end of the method.
        if ((y + h) > 710) {
            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            y = 145;
        }

        // startY marks the top of the frame; the frame height becomes y - startY once every line
        // has been placed.
        float startY = y;

        // The frame box is built with fontRegular at size 1; the same font object is set back to
        // 12 further down, before textBox2 is created.
        fontRegular.setSize(1);
        TextBox textBox = new TextBox(fontRegular);
        textBox.setText(" ");
        textBox.setBorder(3, true);
        textBox.setPosition(30.2, y);
        textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        // An 18-point-wide line from x 30 to 575 forms the coloured heading band at the top of the
        // frame.
        Line line1 = new Line(30, y, 575, y);
        line1.setWidth(18f);
        line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        commentRender.add(line1);


        TextBox textBox1 = new TextBox(fontBold);
        fontBold.setSize(11f);
        consttitle = "Manager comment";
        words = fontBold.getFitChars(consttitle, 500f);
        if (words < 15) {

            ArrayList<String> strings = pdfConstance.splitString(consttitle, words);
            String astr1 = "";

            for (int i = 0; i < strings.size(); i++) {
                if (i != strings.size() - 1) {
                    astr1 = astr1 + strings.get(i) + "\n";
                } else
                    astr1 = astr1 + strings.get(i);
            }
            consttitle = astr1;

        }

        lins = consttitle.split("\n");

        h = 0;
        for (int i = 0; i < lins.length; i++) {
            h = h + (18f);
        }

        textBox1.setWidth(545);
        textBox1.setNoBorders();
        textBox1.setText(consttitle);
        textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        // The manager line sits 10 points below the band; y then advances by that 10 plus the line
        // height.
        textBox1.setPosition(35, y + 10);
        textBox1.setHeight(h);
        commentRender.add(textBox1);

        y = y + 10 + h;


        TextBox textBox2 = new TextBox(fontRegular);
        fontRegular.setSize(12f);

        consttitle = note_tenant + " Tenant comment";
        words = fontBold.getFitChars(consttitle, 500f);

        if (words < consttitle.length()) {

            ArrayList<String> strings = pdfConstance.splitString(consttitle, words);
            String astr1 = "";

            for (int i = 0; i < strings.size(); i++) {
                if (i != strings.size() - 1) {
                    astr1 = astr1 + strings.get(i) + "\n";
                } else
                    astr1 = astr1 + strings.get(i);
            }
            consttitle = astr1;
        }

        // h is recomputed for the tenant line alone, so the second overflow check covers only that
        // line.
        lins = consttitle.split("\n");

        h = 0;
        for (int i = 0; i < lins.length; i++) {
            h = h + (18f);
        }


        // Second overflow check. The first page's frame is closed at y - startY and drawn with its
        // heading before a new page is fetched. y and startY then restart at 145 so the tenant
        // line begins the continuation frame.
        if ((y + h) > 710) {
            textBox.setHeight(y - startY);
            textBox.setWidth(544.4);
            commentRender.add(textBox);

            fontBold.setSize(11f);
            TextLine t = new TextLine(fontBold);
            t.setColor(Color.parseColor(Global.pdf_headings_text_color));
            t.setText(pdfConstance.getRemarks_comments());
            t.setPosition(34, startY + 5);
            commentRender.add(t);

            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(commentRender);
                }
                commentRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
                Global.setPage(page);
            } catch (Exception e) {
                e.printStackTrace();
            }


            y = 145;
            startY = y;
            putPageBreaker = 1;
        }

        textBox2.setPosition(35, y);
        textBox2.setHeight(h);

        textBox2.setWidth(540);
        textBox2.setNoBorders();
        textBox2.setText(consttitle);
        textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        commentRender.add(textBox2);


        // y moves past the tenant box plus 5 points, and the frame height is measured from startY
        // down to that point.
        y = y + textBox2.getHeight() + 5;

        textBox.setHeight(y - startY);
        textBox.setWidth(544.4);
        commentRender.add(textBox);

        // Without a page break, the heading text is added here at startY + 5, after the frame, so
        // it is drawn on top of the band.
        if (putPageBreaker == 0) {
            fontBold.setSize(11f);
            TextLine t = new TextLine(fontBold);
            t.setColor(0xFFFFFF);
            t.setText(pdfConstance.getRemarks_comments());
            t.setPosition(34, startY + 5);
            commentRender.add(t);
        }


        // Publishes the current page and the y below the block for whatever is drawn next.
        Global.setPage(page);
        Global.setyPos(y);

        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(commentRender);
            }
            commentRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Draws the room heading and the furniture table for one room on the current page. It replaces
     * the shared fonts with new objects and resolves the room title through RoomsList for ri-
     * codes. It then draws the heading tab and rule, hands the table to readCategories, and
     * finally draws whatever is still queued in roomRender.
     */
    private void printFIRoomPage() throws Exception {

        // New Font objects replace the constructor's, so size changes made earlier no longer
        // apply. fontTitleNormal and fontTitleSmall get sizes 8 and 5 here, which getFont later
        // changes to 10 and 8.
        fontRegular = new Font(pdf, CoreFont.HELVETICA);
        fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);

        fontTitle = new Font(pdf, CoreFont.HELVETICA);
        fontTitleSmall = new Font(pdf, CoreFont.HELVETICA);
        fontTitleNormal = new Font(pdf, CoreFont.HELVETICA);

        fontTitleNormal.setSize(8f);

        fontTitleSmall.setSize(5f);

        StringBuffer roomComle1String = new StringBuffer();
        StringBuffer roomComdefect1String = new StringBuffer();
        StringBuffer roomComdefect2String = new StringBuffer();
        StringBuffer scommentsString = new StringBuffer();
        StringBuffer sFixed = new StringBuffer();

        roomComdefect1String.append(" ");
        sFixed.append(" ");
        scommentsString.append(" ");

        roomComle1String.append("");
        roomComdefect2String.append("");

        Rooms rooms = new Rooms();
        rooms.setRef_code("ri-0");
        rooms.setName("");

        String strTitle = "";

        // Codes containing ri- are looked up in RoomsList for the localized title; any other code
        // is shown as it is.
        if (rooms.getRef_code().contains("ri-")) {
            strTitle = roomListdb.getRoomTitle(rooms.getRef_code());
        } else {
            strTitle = rooms.getRef_code();
        }

        // The net effect of these two steps is y - 5.
        this.y = this.y - 15;

        this.y = this.y + 10;


        // Makes sure the heading and some space below it fit; checkHeight moves to a new page when
        // y + 20 exceeds 700.
        checkHeight(y + 20);

        sw = 18;
        // A short 18-point band from x 30 to 287 acts as the title tab, and a 3-point rule spans
        // the full width at y; sw carries each width in turn.
        Line line1 = new Line(30, y + 8, 287, y + 8);
        line1.setWidth(sw);
        line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(line1);

        sw = 3;

        Line line3 = new Line(30, y, 575, y);
        line3.setWidth(sw);
        line3.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(line3);

        fontBold.setSize(12.0f);
        TextLine tlRoomName = new TextLine(fontBold);
        tlRoomName.setColor(Color.parseColor(Global.pdf_headings_text_color));


        // The name is appended after a space whenever it is not null, so an empty name leaves a
        // trailing space after the title.
        if (rooms.getName() != null)
            tlRoomName.setText(strTitle + " " + rooms.getName());
        else
            tlRoomName.setText(strTitle);

        tlRoomName.setPosition(34, y + 13);
        roomRender.add(tlRoomName);

        // The table starts 30 points below the heading, with mm and y set to the same value.
        mm = y = y + 30;
        sw = 25;

        // Lays out the furniture table, advancing y by the height of every row and category gap.
        readCategories(1L, strTitle + "/" + furniture);

        // Last overflow check before the queued heading and rows are drawn.
        checkHeight(y);


        // Publishes the photo counter for later room sections.
        Global.setPhotoCount(photoCount);
        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(roomRender);
            }
            roomRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out one block per category. For each item it draws the column header once (for the
     * first item), wraps the item name and each remark, and queues the remark with its charge line
     * and arrow image. It then draws the row frame, quantity, unit price, total and divider lines.
     * y advances by each row's height, which is the larger of the wrapped name and the stacked
     * remarks. A remark that would pass y 690 makes the row be drawn on the current page, and the
     * remarks continue at y 145 on a new one.
     */
    private void readCategories(Long ftype, String str) throws Exception {

        FI_categories fc = new FI_categories();

        fc.setCategoryName("Electrical appliance");
        fc.setRef_code("fcl-2");

        List<FI_categories> categoriesList = new ArrayList<>();
        categoriesList.add(fc);

        sw = 18;


        for (int i = 0; i < categoriesList.size(); i++) {

            String categoryTitle = "";


            // Category codes starting with fcl- are looked up in FI_basicDataBase for the
            // localized name; others are used as they are.
            if (categoriesList.get(i).getRef_code().startsWith("fcl-")) {
                categoryTitle = fi_basicDataBase.getCategoryName(categoriesList.get(i).getRef_code(), Global.LANGUAGE_CODE);
            } else {
                categoryTitle = categoriesList.get(i).getRef_code();
            }



            FI_items fi = new FI_items();

            fi.setRef_code("fcl-0");
            fi.setComplement("Sample complement");
            fi.setItemName("Electrical appliance");
            fi.setIs_item_new(Boolean.TRUE);
            fi.setAmount("4");
            fi.setNumber_of_items(3);

            List<FI_items> fi_items = new ArrayList<>();

            fi_items.add(fi);


            for (int j = 0; j < fi_items.size(); j++) {
                String itemName = "";

                // Items with fcil- codes get their name from FI_basicDataBase for this category,
                // and others use the code itself. The next step then replaces itemName with a
                // fixed label, adding the complement after a dash when the complement is
                // non-blank.
                if (fi_items.get(j).getRef_code().startsWith("fcil-")) {
                    itemName = fi_basicDataBase.getFurnitureItemName(fi_items.get(j).getRef_code(), categoriesList.get(i).getRef_code(), Global.LANGUAGE_CODE);
                } else {
                    itemName = fi_items.get(j).getRef_code();
                }



                if (fi_items.get(j).getComplement() != null && fi_items.get(j).getComplement().trim().length() > 0) {
                    itemName = "Sample Item" + " - " + fi_items.get(j).getComplement();
                } else
                    itemName = "Sample Item";


                float itemHeight;
                if (itemName != null) {

                    // The name column wraps at 150 points. When the name needs wrapping,
                    // WordUtils.wrap splits it on the platform line separator, and the height is
                    // 15 plus 15 per line, so two lines give 45. Otherwise the height is 15.
                    int words = fontTitle.getFitChars(itemName, 150f);

                    if (itemName != null && itemName.length() > words) {

                        String[] lins = WordUtils.wrap(itemName, words).split(System.getProperty("line.separator"));

                        itemName = "";
                        itemHeight = 15f;
                        for (int k = 0; k < lins.length; k++) {
                            itemHeight = itemHeight + (15f);
                            itemName = itemName + lins[k] + "\n";
                        }

                    } else {
                        itemHeight = 15f;
                    }

                } else {
                    itemName = "";
                    itemHeight = 15f;
                }

                // Reserves room for the name, a 10-point gap and the 18-point header before the
                // header is drawn.
                checkHeight(y + itemHeight + 10 + 18);



                // Only j == 0 draws the header, so it appears once per category, after the fit
                // check.
                printHeaders(j);


                FI_Remarks fi_remarks = new FI_Remarks();
                fi_remarks.setRemark("Sample remark");

                List<FI_Remarks> remarksList = new ArrayList<>();

                remarksList.add(fi_remarks);

                // originalY follows the bottom of the remark column while y stays at the row top.
                // cHit starts at 15 for a row that a page break cuts short.
                float originalY = y;
                float cHit = 15;


                for (int k = 0; k < remarksList.size(); k++) {
                    String remarkStr;
                    float remarkHeight;


                    if (remarksList.get(k).getRemark() != null) {
                        // Each remark is prefixed with a dash and wrapped to a 110-point width.
                        // Its height is 15 plus 15 per wrapped line, so three lines give 60.
                        remarkStr = "- " + remarksList.get(k).getRemark() + " ";
                        int words1 = fontTitle.getFitChars(remarkStr, 110f);

                        if (remarkStr.length() > words1) {
                            String lins1[] = WordUtils.wrap(remarkStr, words1).split(System.getProperty("line.separator"));
                            remarkStr = "";
                            remarkHeight = 15;
                            for (int a = 0; a < lins1.length; a++) {
                                if (a < lins1.length - 1)
                                    remarkStr = remarkStr + lins1[a] + "\n";
                                else
                                    remarkStr = remarkStr + lins1[a];
                                remarkHeight += 15;
                            }
                        } else {
                            remarkHeight = 15;
                        }
                    } else {
                        remarkStr = "";
                        remarkHeight = 15;
                    }

                    // charges() returns the charge text behind a digit and two dots; the 0.. and
                    // 3.. prefixes are removed before display.
                    String chargeType = charges();

                    if (chargeType != null && chargeType.startsWith("0..")) {
                        chargeType = chargeType.replace("0..", "");
                    } else if (chargeType != null && chargeType.startsWith("3..")) {
                        chargeType = chargeType.replace("3..", "");
                    }

                    int words1 = fontTitle.getFitChars(chargeType, 110f);

                    float chargeHeight;
                    // Wrapped charge text counts fontTitle's height once plus fontRegular's height
                    // for each line; unwrapped text counts 15.
                    if (chargeType.length() > words1) {

                        chargeHeight = fontTitle.getHeight();
                        String lins1[] = WordUtils.wrap(chargeType, words1).split(System.getProperty("line.separator"));
                        for (int aa = 0; aa < lins1.length; aa++) {
                            chargeHeight = chargeHeight + fontRegular.getHeight();

                        }
                    } else {
                        chargeHeight = 15;
                    }


                    // modelHeight is where this remark and its charge would end. Above 690 the row
                    // is cut at the page bottom.
                    float modelHeight = originalY + remarkHeight + chargeHeight;
                    if (modelHeight > 690) {

                        // cHit is the larger of the wrapped name height and the remark column
                        // drawn so far, so the cut row is tall enough for both.
                        if (itemHeight > originalY - y)
                            cHit = itemHeight;
                        else
                            cHit = originalY - y;

                        TextBox categoryTextBox = new TextBox(fontRegular);

                        categoryTextBox.setText("");
                        categoryTextBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                        categoryTextBox.setPosition(30, y);
                        categoryTextBox.setHeight(cHit);
                        categoryTextBox.setWidth(545);
                        roomRender.add(categoryTextBox);

                        // A blank or null amount keeps the price at 0, and the price and total
                        // cells then show --. Text that Float.parseFloat rejects throws
                        // NumberFormatException out of this method.
                        String intPart = fi_items.get(j).getAmount();
                        Float price = 0.0f;
                        if (intPart != null && intPart.trim().length() > 0) {
                            price = Float.parseFloat(intPart);
                        }

                        int amountCount = fi_items.get(j).getNumber_of_items();

                        addTextBox(cHit, 158, 0, 31f, y, Color.parseColor(Global.pdf_general_text_color), itemName, fontTitle,
                                true, false, j);

                        addLine(cHit, Color.parseColor(Global.pdf_general_text_color), 190, y);




                        String quantity = amountCount + " X";


                        addTextBox(cHit, 59, 0, 191f, y, Color.parseColor(Global.pdf_general_text_color), quantity, getFont(quantity, 59),
                                true, true, j);

                        addLine(cHit, Color.parseColor(Global.pdf_general_text_color), 249, y);


                        if (price > 0) {

                            // Two fraction digits are set on the shared nFormat here. They stay
                            // set for every later price this object formats, including the normal
                            // row below.
                            nFormat.setMaximumFractionDigits(2);
                            nFormat.setMinimumFractionDigits(2);

                            // The price goes through Float's own string, is parsed by the
                            // English-locale nFormatForEdit and is formatted by the regional
                            // nFormat.
                            addTextBox(cHit, 59, 0, 250f, y, Color.parseColor(Global.pdf_general_text_color), nFormat
                                            .format(nFormatForEdit.parse("" + price)), getFont(nFormat
                                            .format(nFormatForEdit.parse("" + price)), 59),
                                    true, true, j);


                            // The total is count × price; an amount of 4 with 3 items gives 3 ×
                            // 4.0 = 12.0 before formatting.
                            addTextBox(cHit, 59, 0, 310f, y, Color.parseColor(Global.pdf_general_text_color), "" + nFormat
                                            .format(nFormatForEdit.parse("" + (float) amountCount * price)),
                                    getFont("" + nFormat
                                                    .format(nFormatForEdit.parse("" + (float) amountCount * price)),
                                            59), true, true, j);


                        } else {
                            addTextBox(cHit, 59, 0, 250f, y, Color.parseColor(Global.pdf_general_text_color), "--", getFont("--", 59),
                                    true, true, j);
                            addTextBox(cHit, 59, 0, 310f, y, Color.parseColor(Global.pdf_general_text_color), "--", getFont("--", 59),
                                    true, true, j);

                        }

                        addLine(cHit, Color.parseColor(Global.pdf_general_text_color), 309f, y);


                        addLine(cHit, Color.parseColor(Global.pdf_general_text_color), 369f, y);

                    }


                    // checkHeight11 breaks the page when modelHeight exceeds 690; the remark then
                    // starts at the new page's y of 145.
                    if (checkHeight11(modelHeight))
                        originalY = y;
                    int remrkWdth = 149;
                    addTextBox(remarkHeight, remrkWdth, 0, 370, originalY, Color.parseColor(Global.pdf_general_text_color), remarkStr, fontTitle,
                            true, false, j);

                    // The charge line goes directly below the remark text.
                    float chargeY = originalY + remarkHeight;



                    // Empty cell for the contract-location column, 55 points wide from x 520.
                    addTextBox(cHit, 55, 0, 520, y, Color.parseColor(Global.pdf_general_text_color), " ", getFont(" ", 55),
                            true, false, j);


                    TextBox textBox = new TextBox(fontTitle);

                    // image type 1 is PNG
                    Image img = new Image(pdf, new BufferedInputStream(FI_Templet.class.getResourceAsStream("/assets/red_arrow2.png")), 1);
                    textBox.setBrushColor(0xFF0000);
                    textBox.setPenColor(0xFF0000);
                    // A new Image is created from the classpath resource for each remark and
                    // placed at the left of the remark column.
                    img.setPosition(370, chargeY);
                    roomRender.add(img);
                    textBox.setHeight(chargeHeight);
                    textBox.setText(chargeType);
                    textBox.setUnderline(true);
                    textBox.setNoBorders();

                    // The charge text starts to the right of the arrow and is raised by 18 minus
                    // the image height; its width shrinks by the image width so it stays inside
                    // the 149-point column.
                    textBox.setPosition(img.getWidth() + 370, img.getHeight() + chargeY - 18);
                    textBox.setWidth(149 - img.getWidth());
                    roomRender.add(textBox);

                    // The next remark starts 2 points above the end of this charge text.
                    originalY = chargeY + chargeHeight - 2;

                }

                int size = 1;

                // The row height becomes the larger of the wrapped name and the stacked remarks; a
                // 15-point name with remarks ending 60 below y gives 60.
                if (!(itemHeight > originalY - y))
                    itemHeight = originalY - y;

                TextBox categoryTextBox = new TextBox(fontRegular);

                categoryTextBox.setText("");
                categoryTextBox.setPosition(30, y);
                categoryTextBox.setHeight(itemHeight);
                categoryTextBox.setWidth(545);
                categoryTextBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                roomRender.add(categoryTextBox);

                String intPart = fi_items.get(j).getAmount();
                Float price = 0.0f;

                if (intPart != null && intPart.trim().length() > 0) {
                    price = Float.parseFloat(intPart);
                }


                // A null item count keeps the default quantity of 1, shown as "1 X".
                if (fi_items.get(j).getNumber_of_items() != null)
                    size = fi_items.get(j).getNumber_of_items();

                addTextBox(itemHeight, 158, 0, 31f, y, Color.parseColor(Global.pdf_general_text_color), itemName, fontTitle,
                        true, false, j);

                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), 190, y);


                String quantity = size + " X";

                addTextBox(itemHeight, 59, 0, 191f, y, Color.parseColor(Global.pdf_general_text_color), quantity, getFont(quantity, 59),
                        true, true, j);

                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), 249, y);

                if (price > 0) {
                    addTextBox(itemHeight, 59, 0, 250f, y, Color.parseColor(Global.pdf_general_text_color),
                            nFormat.format(nFormatForEdit.parse("" + price)),
                            getFont(nFormat.format(nFormatForEdit.parse("" + price)), 59),
                            true, true, j);

                    addTextBox(itemHeight, 59, 0, 310f, y, Color.parseColor(Global.pdf_general_text_color), "" +
                                    nFormat.format(
                                            nFormatForEdit.parse("" + ((float) size) * (price))),
                            getFont("" + nFormat.format(nFormatForEdit.parse("" + ((float) size) * price)), 59), true, true, j);

                } else {
                    addTextBox(itemHeight, 59, 0, 250f, y, Color.parseColor(Global.pdf_general_text_color), "--",
                            getFont("--", 59), true, true, j);
                    addTextBox(itemHeight, 59, 0, 310f, y, Color.parseColor(Global.pdf_general_text_color), "--",
                            getFont("--", 59), true, true, j);
                }


                // Vertical dividers at x 190, 249, 309, 369 and 519 separate the six columns, and
                // addLine makes each one as long as the row.
                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), 309f, y);

                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), 369f, y);


                addLine(itemHeight, Color.parseColor(Global.pdf_general_text_color), 519f, y);


                addTextBox(itemHeight, 55, 0, 520, y, Color.parseColor(Global.pdf_general_text_color), " ", getFont(" ", 55),
                        true, false, j);

                // The next row starts below this one.
                y += itemHeight;

            }
            // Each category is followed by 15 points of space and a page check before the next
            // one.
            y = y + 15;
            checkHeight(y);


        }

        y = y + 15;


    }

    /**
     * Queues one borderless table cell in roomRender with a 1-point margin. The cell is
     * left-aligned unless isRight selects the other alignment constant, and it is drawn only when
     * roomRender is next passed to drawOnPage.
     */
    private void addTextBox(float height, int width, int i, float x, float y, int color, String text, Font font,
                            boolean equals, boolean isRight, int chk) {
        TextBox fillTextBox = new TextBox(font);


        fillTextBox.setPosition(x, y);
        fillTextBox.setWidth(width);
        fillTextBox.setMargin(1f);
        fillTextBox.setHeight(height);
        fillTextBox.setNoBorders();
        fillTextBox.setText(text);

        fillTextBox.setTextAlignment(0);

        if (isRight)
            fillTextBox.setTextAlignment(1048576);

        if (chk % 2 == 0) {
        }

        fillTextBox.setBrushColor(color);
        roomRender.add(fillTextBox);
    }


    /**
     * Builds the charge text that readCategories shows. The literal code tcl-4 with its hyphen
     * removed is tcl4, so the second branch runs and joins the amount-defined label, " : 4" and
     * the currency. The result, also kept in res, is charyType "0", two dots and that text;
     * readCategories strips the prefix again.
     */
    public String charges() {

        charyType = "0";
        String text = "";

        if ("tcl-4".replace("-", "").contains("tcl3")) {
            text = "%s" + "%" + SplitViewControllerFragment.paid_by;
        } else if ("tcl-4".replace("-", "").contains("tcl4")) {
            text = SplitViewControllerFragment.amount_defined + " : %s" + Global.curreny;
        } else if ("tcl-4".replace("-", "").contains("tcl5")) {
            text = SplitViewControllerFragment.real_cost + " : %s" + Global.curreny;
        }

        res = String.format(text, "4");

        return charyType + ".." + res;
    }

    /**
     * Draws the furniture header row for the first item only: a filled 18-point bar across the
     * table, six column labels each sized by getFont to fit its column, and dividers at the column
     * edges. It then advances y by 18 and draws roomRender at once when drawing is on, so the
     * header and anything queued before it reach the page ahead of the item rows.
     */
    private void printHeaders(int j) {
        if (j > 0)
            return;


        TextBox tableTextBox = new TextBox(fontRegular);

        tableTextBox.setText("");
        tableTextBox.setPosition(30, y);
        tableTextBox.setWidth(545);
        tableTextBox.setHeight(18);
        tableTextBox.setBgColor(Color.parseColor(Global.pdf_headings_bg_color));
        tableTextBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(tableTextBox);

        // fontTitle is shared, so this size also applies to every later item-name measurement and
        // to the first attempt in getFont.
        fontTitle.setSize(11);

        addTextBoxHeaders(18f, 156, 0, 33f, y + 2, Color.parseColor(Global.pdf_headings_text_color), furniture,
                getFont(furniture, 150), false, false, 0);
        // The divider length comes from sw, which readCategories sets to 18 before calling,
        // matching the height of the bar.
        addLine(sw, Color.parseColor(Global.pdf_headings_text_color), 190, y);
        addTextBoxHeaders(18f, 59, 0, 191f, y + 2, Color.parseColor(Global.pdf_headings_text_color), rooms, getFont(rooms, 55),
                false, true, 0);
        addLine(sw, Color.parseColor(Global.pdf_headings_text_color), 249, y);
        addTextBoxHeaders(18f, 59, 0, 250f, y + 2, Color.parseColor(Global.pdf_headings_text_color), price, getFont(price, 55), false, true, 0);
        addLine(sw, Color.parseColor(Global.pdf_headings_text_color), 309, y);
        addTextBoxHeaders(18f, 59, 0, 310f, y + 2, Color.parseColor(Global.pdf_headings_text_color), total, getFont(total, 55), false, true, 0);
        addLine(sw, Color.parseColor(Global.pdf_headings_text_color), 369, y);
        addTextBoxHeaders(18f, 149, 0, 370f, y + 2, Color.parseColor(Global.pdf_headings_text_color), remarkstate, getFont(remarkstate, 148), false, false, 0);
        addLine(sw, Color.parseColor(Global.pdf_headings_text_color), 519, y);
        addTextBoxHeaders(18f, 70, 0, 520f, y + 2, Color.parseColor(Global.pdf_headings_text_color), contractLo, getFont(contractLo, 70), false, false, 0);


        y = y + 18;

        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(roomRender);
            }
            roomRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Same cell builder as addTextBox, used for the header labels, which sit 2 points below the
     * top of the bar.
     */
    private void addTextBoxHeaders(float height, int width, int i, float x, float y, int color, String text, Font font,
                                   boolean equals, boolean isRight, int chk) {
        TextBox fillTextBox = new TextBox(font);

        fillTextBox.setPosition(x, y);
        fillTextBox.setWidth(width);
        fillTextBox.setMargin(1f);
        fillTextBox.setHeight(height);
        fillTextBox.setNoBorders();
        fillTextBox.setText(text);

        fillTextBox.setTextAlignment(0);

        if (isRight)
            fillTextBox.setTextAlignment(1048576);

        fillTextBox.setBrushColor(color);
        roomRender.add(fillTextBox);
    }

    /**
     * Queues a 1-point vertical line from (x, y) down to y + length; its colour always comes from
     * Global.pdf_headings_bg_color.
     */
    private void addLine(float length, int i, float x, float y) {
        Line cLine2 = new Line(x, y, x, length + y);
        cLine2.setWidth(1f);
        cLine2.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        roomRender.add(cLine2);
    }

    /**
     * Returns the largest of three sizes at which st fits in width points. It tries fontTitle at
     * its current size, then fontTitleNormal at 10, then fontTitleSmall at 8 whether or not it
     * fits.
     */
    private Font getFont(String st, int width) {

        Font font = fontTitle;
        int words = font.getFitChars(st, width);

        if (st != null && st.length() <= words) {
            return fontTitle;
        }

        font = fontTitleNormal;
        font.setSize(10f);

        words = font.getFitChars(st, (width));

        if (st != null && st.length() <= words) {
            return font;
        }

        font = fontTitleSmall;
        font.setSize(8f);

        font.getFitChars(st, (width));

        return font;
    }

    /**
     * Draws the localized acknowledgement text at the top of the room page. It stores the pdf,
     * page, y, height and ctx it is given and creates roomRender for the room methods that follow.
     * It then looks the text up in PDFConfigTexts, wraps it to 500 points and advances y by its
     * height plus 15.
     */
    private void printFIRoomAcknowledgement(Context ctx, PDF pdf, Page page, int y, int h) {

        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;
        this.ctx = ctx;

        roomRender = new ArrayList<Object>();


        fontRegular.setSize(12);
        fontBold.setSize(12);

        TextBox textBox = new TextBox(fontBold);

        String query = "";
        Cursor cur = null;
        String StringValue = "";
        try {

            // Quotes in the key are doubled for SQL. Rows with is_default_to_device = 0 are tried
            // first; if there are none, the query is repeated with 1, so a device default is used
            // only when no other row matches.
            query = "SELECT value from PDFConfigTexts WHERE key='"
                    + ConstantLocalization.getInstance(this.ctx).pdf_intenant_ackg.replace("'", "''")
                    + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                    + " AND is_default_to_device=0 AND category_id=3;";

            cur = writableAdatper.rawQuery(query, null);

            if (cur.getCount() > 0) {
            } else {
                query = "SELECT value from PDFConfigTexts WHERE key='"
                        + ConstantLocalization.getInstance(this.ctx).pdf_intenant_ackg.replace("'", "''")
                        + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=1 AND category_id=3;";

                cur.close();
                cur = writableAdatper.rawQuery(query, null);
            }
            // If neither query finds a row the text is empty. It still counts as one 18-point line
            // below, because splitting an empty string yields one element.
            if (cur.getCount() == 0) {
                StringValue = "";
            } else {
                cur.moveToFirst();
                StringValue = cur.getString(cur.getColumnIndex("value"));
            }
        } finally {

            // The cursor is closed whether or not the lookup succeeded.
            if (cur != null) {
                cur.close();

            }
        }

        String str = "";
        float h1 = 0;
        if (StringValue != null) {

            // When fewer characters fit in 500 points than the text has, splitString breaks it
            // into pieces that are joined with newlines. The height is 18 per line, so three lines
            // give 54 and y then moves on by 69.
            int words = fontBold.getFitChars(StringValue, 500f);

            if (words < StringValue.length()) {

                ArrayList<String> strings = pdfContance.splitString(StringValue, words);
                String astr1 = "";

                for (int i = 0; i < strings.size(); i++) {
                    if (i != strings.size() - 1) {
                        astr1 = astr1 + strings.get(i) + "\n";
                    } else
                        astr1 = astr1 + strings.get(i);
                }
                str = astr1;
            } else {
                str = StringValue;
            }
        }

        String lins[] = str.split("\n");

        for (int i = 0; i < lins.length; i++) {
            h1 = h1 + (18f);
        }

        textBox.setText(str);

        textBox.setTextAlignment(3145728);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setNoBorders();
        textBox.setPosition(30, this.y);
        textBox.setHeight(h1);
        textBox.setWidth(545);
        roomRender.add(textBox);

        this.y = this.y + h1 + 15;
        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(roomRender);
            }
            roomRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the framed cleaning block under the tenant boxes: the heading band and title at y, one
     * dash-led text line, and a frame whose height is 18 for the heading plus the text height plus
     * 15. It stores y + 10 below the text in Global for the next section.
     */
    private void CreateFICleaningInfoBox(Context ctx, PDF pdf, Page page, float y, int h) throws Exception {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;
        this.ctx = ctx;

        TextBox textBox = new TextBox(fontRegular);
        textBox.setText(" ");
        textBox.setWidth(544.4);
        textBox.setBorder(3, true);
        // The frame starts 5 points above the band so that the band sits inside its top edge.
        textBox.setPosition(30.2, this.y - 5);
        textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        Line line1 = new Line(30, this.y, 575, this.y);
        line1.setWidth(18f);
        line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        cleaningRender.add(line1);
        TextLine t = new TextLine(fontRegular);
        t.setColor(Color.parseColor(Global.pdf_headings_text_color));
        t.setText(pdfConstance.getCleaning_Others());
        t.setPosition(34, this.y + 5);
        cleaningRender.add(t);

        disp_height = 18;
        this.y = this.y + 5;


        this.y = this.y + 5;
        TextBox t1 = new TextBox(fontRegular);
        t1.setPosition(32, this.y);
        t1.setNoBorders();
        t1.setWidth(510);

        // The cleaning text is built from fixed labels: a dash, a name and date pair, a comma and
        // a remark.
        String str = "-";

        str = str + "PostBackupDatasVolley Name" + " " + "Date";

        str = str + ",";

        str = str + "PostBackupDatasVolley Remark";

        // Unwrapped text counts 15 points, while wrapped text counts 18 per line starting from
        // zero. One unwrapped line gives an 18 + 15 + 15 = 48-point frame, and two wrapped lines
        // give 18 + 36 + 15 = 69.
        words = fontRegular.getFitChars(str, 500f);
        float h1 = 15;

        if (str.length() > words) {

            lines = WordUtils.wrap(str, words).split(System.getProperty("line.separator"));
            str = "";
            h1 = 0;
            for (int i = 0; i < lines.length; i++) {
                str = str + lines[i] + (i < lines.length - 1 ? "\n" : "");
                h1 = h1 + (18);
            }
        }

        this.y = this.y + h1;
        t1.setHeight(h1);

        t1.setText(str);

        t1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        cleaningRender.add(t1);

        disp_height = (int) (disp_height + h1);
        disp_height = disp_height + 15;
        this.height = disp_height;

        fontRegular.setSize(12);
        textBox.setHeight(this.height);
        cleaningRender.add(textBox);

        if (Global.isDrawOnPDF()) {
            drawOnPage(cleaningRender);
        }
        cleaningRender.clear();
        Global.setyPos(this.y + 10);
    }



    /**
     * Starts the document's first block. Besides setting pdf, page, y, height and ctx, it copies
     * the localized keys used by later PDFConfigTexts lookups and sets pdfConstance. It then loads
     * the inspection report and object info through PDFGen before printGeneralSection queues the
     * block. Any exception from these steps or from drawing is printed and not rethrown.
     */
    public void CreateGeneralSectionTemplet(Context ctx, PDF pdf, Page page, float y, float h) {
        constantLocalization = ConstantLocalization.getInstance(ctx);
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;
        this.ctx = ctx;

        generalList = new ArrayList<Object>();

        pdf_intenant_ackg = constantLocalization.pdf_intenant_ackg;
        pdf_intenant_bears_cost = constantLocalization.pdf_intenant_bears_cost;
        pdf_outtenant_acknldgmnt = constantLocalization.pdf_outtenant_acknldgmnt;
        conv_signatures_acknldgmnt = constantLocalization.conv_signatures_acknldgmnt;

        pdfConstance = PDFConstants.getInstance(ctx);
        try {
            gen = PDFGen.getInstance(ctx);
            mPI_master = gen.getInspectionReport((int) Global.getHandoverId());

            obj = gen.getObjectInfo(Global.getObjectUUID());

            objectTypes = new ObjectType(ctx, Global.LANGUAGE_CODE);
            noOfRooms = new NumberOfRooms(ctx, Global.LANGUAGE_CODE);
            eatage = new Etage(ctx, Global.LANGUAGE_CODE);

            printGeneralSection();

            if (Global.isDrawOnPDF()) {
                drawOnPage(generalList);
            }

            generalList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues the title line and the general block: a centred, underlined title with the formatted
     * current date, a heading band, three left-hand text boxes at x 34, and a right-hand column of
     * label/value rows at x 300 and 400. Both columns start at the same y. The frame height comes
     * from the right column and is at least height + 10.
     */
    private void printGeneralSection() throws Exception {

        // The reference suffix repeats the ref label from PDFConstants on both sides of the colon.
        String ref_pre_fix = " (" + pdfConstance.getRef() + " : " + pdfConstance.getRef() + ")";

        String floor = pdfConstance.getFloor() + "\n";
        String number = pdfConstance.getNumber() + "\n";
        String owner = pdfConstance.getOwner() + "\n";
        String surface = pdfConstance.getSurface() + "\n";
        String misl = pdfConstance.getMisl();

        Font font = new Font(pdf, CoreFont.HELVETICA);
        font.setSize(12);

        TextLine titleLine = new TextLine(font);

        // Global's current date is parsed as yyyy-MM-dd HH:mm and printed again as dd-MMM-yyyy,
        // with spaces in place of the hyphens; a parse failure leaves the date empty.
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = Global.getCurrentDate();
        String startDate = "";

        try {
            startDate = currentDate;
            startDate = sdf.format(sdfSource.parse(startDate));

        } catch (Exception e) {
            e.printStackTrace();
            startDate = "";
        }

        String labelTitle = pdfConstance.getFi_inventory();

        labelTitle = labelTitle + " " + pdfConstance.getdateOn();

        startDate = startDate.replace("-", " ");

        titleLine.setText(labelTitle + "  " + startDate);
        titleLine.setColor(Color.parseColor(Global.pdf_general_text_color));
        titleLine.setUnderline(true);
        // Centred horizontally: x is half the page width minus half the title width, and y is
        // fixed at 130, above the block.
        titleLine.setPosition(page.getWidth() / 2 - (titleLine.getWidth() / 2), 130);

        generalList.add(titleLine);


        font.setSize(1);
        Line line1 = new Line(30, y, 575, y);
        line1.setWidth(18f);
        line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        generalList.add(line1);
        font.setSize(12);

        TextLine t = new TextLine(font);
        t.setColor(Color.parseColor(Global.pdf_headings_text_color));
        t.setText(pdfConstance.getObject() + ref_pre_fix);
        t.setPosition(34, y + 5);
        generalList.add(t);

        font.setSize(12);
        TextBox textBox1 = new TextBox(font);
        textBox1.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        float initTextY = y;

        String addressValue = "xxxxxx";

        String stringTitle = "xxxxxxxx" + " " + "xx" + " " + addressValue;

        // Each left-hand box wraps to 240 points with splitString. Every piece, the last one
        // included, ends with a newline and adds 18 points, so two pieces give 36; text that fits
        // counts 18.
        int maxChars = font.getFitChars(stringTitle, ((float) 240));
        float addressTextBoxHeight = 0;
        TextBox textBox = new TextBox(font);

        if (stringTitle.length() > maxChars) {

            ArrayList<String> strings = pdfConstance.splitString(stringTitle, maxChars);
            String astr1 = "";


            for (int i = 0; i < strings.size(); i++) {
                astr1 = astr1 + strings.get(i) + "\n";

                addressTextBoxHeight = addressTextBoxHeight + 18f;


            }

            stringTitle = astr1;


        } else {
            addressTextBoxHeight = 18f;
        }


        textBox.setPosition((float) 34, y + 15);
        textBox.setHeight(addressTextBoxHeight);
        textBox.setText(stringTitle);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setWidth(250);
        textBox.setNoBorders();

        // y moves down by the height of each left box so the next one stacks below it.
        y = y + addressTextBoxHeight;

        generalList.add(textBox);

        stringTitle = "xxxxxxxxxxx";

        maxChars = font.getFitChars(stringTitle, ((float) 240));
        addressTextBoxHeight = 0;
        textBox = new TextBox(font);

        if (stringTitle.length() > maxChars) {

            ArrayList<String> strings = pdfConstance.splitString(stringTitle, maxChars);
            String astr1 = "";

            for (int i = 0; i < strings.size(); i++) {
                astr1 = astr1 + strings.get(i) + "\n";

                addressTextBoxHeight = addressTextBoxHeight + 18f;
            }

            stringTitle = astr1;

        } else {
            addressTextBoxHeight = 18f;
        }


        textBox.setPosition((float) 34, y + 15);
        textBox.setText(stringTitle);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setHeight(addressTextBoxHeight);
        textBox.setWidth(250);
        textBox.setNoBorders();

        y = y + addressTextBoxHeight;
        generalList.add(textBox);

        stringTitle = "1234" + " " + "1234";


        maxChars = font.getFitChars(stringTitle, 240);
        addressTextBoxHeight = 0;
        textBox = new TextBox(font);

        if (stringTitle.length() > maxChars) {
            ArrayList<String> strings = pdfConstance.splitString(stringTitle, maxChars);
            String astr1 = "";

            for (int i = 0; i < strings.size(); i++) {
                astr1 = astr1 + strings.get(i) + "\n";

                addressTextBoxHeight = addressTextBoxHeight + 18f;
            }

            stringTitle = astr1;

        } else {
            addressTextBoxHeight = 18f;
        }

        textBox.setPosition((float) 34, y + 15);
        textBox.setHeight(addressTextBoxHeight);
        textBox.setText(stringTitle);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        y = y + addressTextBoxHeight;
        textBox.setWidth(250);
        textBox.setNoBorders();
        generalList.add(textBox);
        // Back to the block top so the right-hand column is laid out beside the left one.
        y = initTextY;

        // floor always ends with a newline, so the check trims it first; newlines inside become
        // spaces before the text wraps to 145 points.
        if (floor != null && floor.trim().length() > 0) {

            String formattedString = floor.trim().replace("\n", " ");

            int words = font.getFitChars(formattedString, ((float) 145));
            float h1 = 0;

            TextBox contentTextBox = new TextBox(font);

            if (formattedString.length() > words) {


                ArrayList<String> strings = pdfConstance.splitString(formattedString, words);
                String astr1 = "";


                for (int i = 0; i < strings.size(); i++) {
                    if (i == strings.size() - 1) {
                        astr1 = astr1 + strings.get(i);
                    } else
                        astr1 = astr1 + strings.get(i) + "\n";
                    h1 = h1 + (18f);


                }

                formattedString = astr1;

            } else {
                h1 = (18f);
            }


            // Values go at x 400 and labels at x 300, both 15 points below the row's y. The label
            // box first receives the value text and is then given the trimmed floor label.
            contentTextBox.setPosition((float) 400, y + 15);


            contentTextBox.setText(formattedString);
            contentTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            contentTextBox.setHeight(h1);
            contentTextBox.setWidth(150);
            contentTextBox.setNoBorders();

            generalList.add(contentTextBox);

            TextBox labelTextBox = new TextBox(font);

            labelTextBox.setPosition((float) 300, y + 15);

            labelTextBox.setText(formattedString);
            labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            labelTextBox.setWidth(150);
            labelTextBox.setNoBorders();


            formattedString = pdfConstance.getFloor();

            formattedString = formattedString.trim();
            labelTextBox.setText(formattedString);
            labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            generalList.add(labelTextBox);

            y = y + h1;


        }


        // The number, owner, surface and miscellaneous rows follow, each 18 points tall, with
        // their PDFConstants label beside the value.
        TextBox contentTextBox = new TextBox(font);

        contentTextBox.setPosition((float) 400, y + 15);
        contentTextBox.setText(number);
        contentTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        contentTextBox.setHeight(18f);

        contentTextBox.setWidth(150);
        contentTextBox.setNoBorders();
        generalList.add(contentTextBox);

        TextBox labelTextBox = new TextBox(font);

        labelTextBox.setPosition((float) 300, y + 15);
        labelTextBox.setWidth(150);
        labelTextBox.setNoBorders();
        labelTextBox.setText(pdfConstance.getNumber().trim());
        labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        generalList.add(labelTextBox);

        y = y + (18f);


        contentTextBox = new TextBox(font);

        contentTextBox.setPosition((float) 400, y + 15);
        contentTextBox.setText(owner);
        contentTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        contentTextBox.setHeight(18f);

        contentTextBox.setWidth(150);
        contentTextBox.setNoBorders();
        generalList.add(contentTextBox);

        labelTextBox = new TextBox(font);

        labelTextBox.setPosition((float) 300, y + 15);
        labelTextBox.setWidth(150);
        labelTextBox.setNoBorders();
        labelTextBox.setText(pdfConstance.getOwner());
        labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        generalList.add(labelTextBox);

        y = y + (18f);

        contentTextBox = new TextBox(font);

        contentTextBox.setPosition((float) 400, y + 15);
        contentTextBox.setText(surface);
        contentTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        contentTextBox.setHeight(18f);

        contentTextBox.setWidth(150);
        contentTextBox.setNoBorders();
        generalList.add(contentTextBox);

        labelTextBox = new TextBox(font);

        labelTextBox.setPosition((float) 300, y + 15);
        labelTextBox.setWidth(150);
        labelTextBox.setNoBorders();
        labelTextBox.setText(pdfConstance.getSurface());
        labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));


        generalList.add(labelTextBox);

        y = y + (18f);

        contentTextBox = new TextBox(font);

        contentTextBox.setPosition((float) 400, y + 15);
        contentTextBox.setWidth(150);
        contentTextBox.setText(misl);
        contentTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        contentTextBox.setHeight(18f);

        contentTextBox.setNoBorders();
        generalList.add(contentTextBox);

        labelTextBox = new TextBox(font);

        labelTextBox.setPosition((float) 300, y + 15);
        labelTextBox.setWidth(150);
        labelTextBox.setNoBorders();
        labelTextBox.setText(pdfConstance.getMisl());
        labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        generalList.add(labelTextBox);

        y = y + (18f);

        // With one floor line and four more rows, maxHeight is 90, below the default height of
        // 100, so the frame becomes 110. At 100 or more it gets 20 points of padding instead.
        float maxHeight = y - initTextY;

        if (maxHeight < height) {
            maxHeight = height + 10;
        } else {
            maxHeight = 20 + maxHeight;
        }

        // The frame starts 5 points above initTextY so the heading band lies inside it.
        CustomTextBox customTextBox = new CustomTextBox(font, " ", 544.4f, maxHeight, 30.2f, initTextY - 5);
        customTextBox.setPosition();
        customTextBox.setShowBorder(true);
        customTextBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        customTextBox.setHeight(maxHeight);
        generalList.add(customTextBox);

        font.setSize(12);
        textBox = new TextBox(font);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        // The next section starts 15 points below the frame's nominal bottom, for example 160 + 15
        // + 110 = 285 on the first page.
        Global.setyPos(initTextY + 15 + maxHeight);

    }

    /**
     * Queues and draws the manager block at the given y with the fixed height h. Company details
     * come from CompanyDetails; any exception from loading or drawing is dropped without output.
     */
    public void CreateManagerInfoBox(Context ctx, PDF pdf, Page page, float y, float h) {

        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;

        managerList = new ArrayList<Object>();
        managerType = new ManagerTypes(ctx);
        pdfConstance = PDFConstants.getInstance(ctx);

        try {
            company = CompanyDetails.getInstance(ctx);
            companyList = company.getCompanyDetails();

            printManagerInfoBox();
            if (Global.isDrawOnPDF()) {
                drawOnPage(managerList);
            }
            managerList.clear();

        } catch (Exception e) {
        }
    }

    /**
     * Composes the manager block from company details. A blank or null field becomes an empty
     * string, and a present one is followed by a space or newline (most are also trimmed), so
     * missing fields leave no empty lines. The left column holds the company name, contact name,
     * address, and postcode with city. The right column lists Tel, Fax and Email labels only for
     * values that exist, so labels and values stay on matching lines.
     */
    private void printManagerInfoBox() throws Exception {
        try {
            String str = "";
            String line1 = "";
            String line2 = "";
            String line3 = "";

            String note_add = "";
            if (companyList.getCompany_name() == null || companyList.getCompany_name().equals("")) {
                note_add = "";
            } else {
                note_add = companyList.getCompany_name().trim() + "\n";
            }


            if (companyList.getContact_person_firstname() == null || companyList.getContact_person_firstname().equals("")) {
                line1 = "";
            } else {
                line1 = companyList.getContact_person_firstname().trim() + " ";
            }

            // A missing last name still ends the contact line when a first name exists, so the
            // address starts on its own line.
            if (companyList.getContact_person_lastname() == null || companyList.getContact_person_lastname().equals("")) {
                line2 = line1.equals("") ? "" : "\n";
            } else {
                line2 = companyList.getContact_person_lastname().trim() + "\n";
            }

            if (companyList.getNPA() == null || companyList.getNPA().equals("")) {
                line3 = "";
            } else {
                line3 = companyList.getNPA().trim() + " ";
            }

            if (companyList.getCity() == null || companyList.getCity().equals("")) {
                str = "";
            } else {
                str = companyList.getCity() + "\n";
            }


            // The heading shows the contact's position title from ManagerTypes rather than a fixed
            // label.
            String strPosition = null;
            if (companyList.getContact_person_type() == null || companyList.getContact_person_type().equals("")) {
                strPosition = "";
            } else {
                strPosition = managerType.getManagerTitle(companyList.getContact_person_type().trim()) + "\n";
            }
            String telephone = "";
            if (companyList.getTelephone_number() == null || companyList.getTelephone_number().equals("")) {
                telephone = "";
            } else {
                telephone = companyList.getTelephone_number().trim() + "\n";
            }

            String fax = "";
            if (companyList.getFax() == null || companyList.getFax().equals("")) {
                fax = "";
            } else {
                fax = companyList.getFax().trim() + "\n";
            }


            String email = "";
            if (companyList.getContact_person_email_address() == null || companyList.getContact_person_email_address().equals("")) {
                email = "";
            } else {
                email = companyList.getContact_person_email_address().trim() + "\n";
            }

            String address = "";
            if (companyList.getAddress() == null || companyList.getAddress().equals("")) {
                address = "";
            } else {
                address = companyList.getAddress().trim() + "\n";
            }


            Font textFont = new Font(pdf, CoreFont.HELVETICA);
            textFont.setSize(1);

            // The frame takes the caller's height as given, and the content boxes below use the
            // same height, so the frame does not grow with its content.
            TextBox textBox = new TextBox(textFont);
            textBox.setText(" ");
            textBox.setBorder(3, true);

            textBox.setPosition(30.2, y);
            textBox.setHeight(height);
            textBox.setWidth(544.4);

            textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(textBox);

            Line line = new Line(30, y, 575, y);
            line.setWidth(18f);
            line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(line);

            textFont.setSize(12);

            TextLine titleLine = new TextLine(textFont);
            titleLine.setColor(Color.parseColor(Global.pdf_headings_text_color));

            titleLine.setText(strPosition);
            titleLine.setPosition(34, y + 5);
            managerList.add(titleLine);

            TextBox textBox1 = new TextBox(textFont);
            textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            str = note_add + line1 + line2 + address + line3 + str;
            textBox1.setText(str);
            textBox1.setTextAlignment(0);
            textBox1.setNoBorders();
            textBox1.setPosition(34, y + 15);
            textBox1.setHeight(height);
            textBox1.setWidth(250);
            managerList.add(textBox1);

            textFont.setSize(12);
            TextBox textBox2 = new TextBox(textFont);
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            String strLabel = "";
            String strContent = "";
            if (!telephone.equals("")) {
                strLabel = pdfConstance.getTel().trim() + "\n";
                strContent = strContent + telephone;
            }

            if (!fax.equals("")) {
                strLabel = strLabel + pdfConstance.getFax().trim() + "\n";
                strContent = strContent + fax;
            }
            try {
                // A null email makes equals throw; the catch prints the exception and the Email
                // label is left out.
                if (!companyList.getContact_person_email_address().equals("")) {
                    strLabel = strLabel + pdfConstance.getEmail().trim() + "\n";
                    strContent = strContent + email;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            textBox2.setText(strLabel);
            textBox2.setTextAlignment(0);
            textBox2.setNoBorders();
            textBox2.setPosition(300f, y + 15);
            textBox2.setHeight(height);
            textBox2.setWidth(160);

            managerList.add(textBox2);
            textFont.setSize(12);
            TextBox labelTextBox = new TextBox(textFont);
            labelTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            labelTextBox.setText(strContent);
            labelTextBox.setTextAlignment(0);
            labelTextBox.setNoBorders();
            labelTextBox.setPosition(400, y + 15);
            labelTextBox.setHeight(height);
            labelTextBox.setWidth(150);
            managerList.add(labelTextBox);

            // The next block starts 20 points below the frame, so y 285 with height 100 gives 405.
            Global.setyPos(height + y + 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out two tenant blocks, one of type 0 with ref code loc-0 and one of type 1 with loc-1,
     * filled from PDFConstants labels and fixed strings. printTanentInfoBox queues each block and
     * it is drawn before the next. The second starts lower because printTanentInfoBox advances
     * this.y.
     */
    public void CreateTanentInfoBoxTemplet(Context ctx, PDF pdf, Page page, float y, float h) {

        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;
        this.sign = Global.isSignDocument();
        tenantdb = new TenantType(ctx, lang);
        tenantInfoToDraw = new ArrayList<>();
        mTenantsDetails = TenantsDetails.getInstance(ctx);
        pdfConstance = PDFConstants.getInstance(ctx);

        tenantList = new ArrayList<>();

        TenantsTable tenantsTableIn = new TenantsTable();
        tenantsTableIn.setAddress(pdfConstance.getNewAddress());
        tenantsTableIn.setCity("city");
        tenantsTableIn.setEmail_id(pdfConstance.getEmail());
        tenantsTableIn.setFirst_name("First name");
        tenantsTableIn.setIs_present(Boolean.TRUE);
        tenantsTableIn.setIs_signing(Boolean.FALSE);
        tenantsTableIn.setLast_name("Last name");
        tenantsTableIn.setMiscellaneous(pdfConstance.getMisc());
        tenantsTableIn.setMobile_number(pdfConstance.getMobile());
        tenantsTableIn.setReference(pdfConstance.getRef());
        tenantsTableIn.setTelephone_number(pdfConstance.getTel());
        tenantsTableIn.setType(0);
        tenantsTableIn.setType_ref_code("loc-0");
        tenantsTableIn.setZipcode("zip");

        TenantsTable tenantOut = new TenantsTable();
        tenantOut.setAddress(pdfConstance.getNewAddress());
        tenantOut.setCity("city");
        tenantOut.setEmail_id(pdfConstance.getEmail());
        tenantOut.setFirst_name("First name");
        tenantOut.setIs_present(Boolean.TRUE);
        tenantOut.setIs_signing(Boolean.FALSE);
        tenantOut.setLast_name("Last name");
        tenantOut.setMiscellaneous(pdfConstance.getMisc());
        tenantOut.setMobile_number(pdfConstance.getMobile());
        tenantOut.setReference(pdfConstance.getRef());
        tenantOut.setTelephone_number(pdfConstance.getTel());
        tenantOut.setType(1);
        tenantOut.setType_ref_code("loc-1");
        tenantOut.setZipcode("zip");

        tenantList.add(tenantsTableIn);
        tenantList.add(tenantOut);
        try {

            for (int i = 0; i < tenantList.size(); i++) {
                printTanentInfoBox(i);
                if (Global.isDrawOnPDF()) {
                    drawOnPage(tenantInfoToDraw);
                }
                tenantInfoToDraw.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds one tenant block. The heading line joins the tenant type title, a new-address note
     * for type 0, the reference and the entry date. The left column holds the name, wrapped
     * address, postcode and city; the right column holds Tel, Mobile, Misc and Email labels with
     * their values. The frame height is the taller column plus 15, and this.y moves past the frame
     * plus 20.
     */
    private void printTanentInfoBox(int i) throws Exception {
        String entry_date = " ";


        // Global's current date is read as yyyy-MM-dd and shown as dd-MMMM-yyyy with spaces; a
        // parse failure leaves it empty.
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy");


        String date_on_value = "";
        try {
            date_on_value = sdf.format(sdfSource.parse(Global.getCurrentDate()));
            date_on_value = date_on_value.replace("-", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }


        String tenantPrefix = "";
        if (tenantList.get(i).getType_ref_code() == null || tenantList.get(i).getType_ref_code().equals("")) {
            tenantPrefix = "";

        } else {
            tenantPrefix = tenantdb.getTenantTitle(tenantList.get(i).getType_ref_code()) + " ";
        }


        // tmp opens the bracket: just " (" when there is no reference, otherwise "( Ref.: ref / ".
        // The entry date closes it only when date_entered is set.
        String tmp = "";
        if (tenantList.get(i).getReference() == null || tenantList.get(i).getReference().equals("")) {
            tmp = " (";
        } else {
            tmp = "( Ref.: " + tenantList.get(i).getReference() + " / ";
        }

        if (tenantList.get(i).getDate_entered() != null && !tenantList.get(i).getDate_entered().equals("")) {
            entry_date = pdfConstance.getEntryDate() + " : " + date_on_value +
                    " )";
        }

        String tenantFullName;
        int addressHeight;
        // addressHeight counts 18 for the first name and 18 for the last name, and the last name
        // ends that line.
        if (!tenantList.get(i).getFirst_name().equals("")) {
            tenantFullName = tenantList.get(i).getFirst_name() + "  ";
            addressHeight = 18;
        } else {
            tenantFullName = "";
            addressHeight = 0;
        }

        if (!tenantList.get(i).getLast_name().equals("")) {
            tenantFullName = tenantFullName + tenantList.get(i).getLast_name() + "\n";
            addressHeight = addressHeight + 18;
        }

        String addressValue;
        if (!tenantList.get(i).getAddress().equals("")) {

            addressValue = tenantList.get(i).getAddress();

            if (strings != null) {
                strings = null;
            }

            strings = new ArrayList<String>();

            Font font = new Font(pdf, CoreFont.HELVETICA);
            font.setSize(12);


            // The address, postcode and city are each split with splitString when longer than what
            // fits in 240 points, adding 18 per piece; otherwise each adds one 18-point line.
            int maxChars = font.getFitChars(addressValue, ((float) 240));


            if (addressValue.length() > maxChars) {
                strings = pdfConstance.splitString(addressValue, maxChars);
                String astr = "";
                for (int k = 0; k < strings.size(); k++) {
                    astr = astr + strings.get(k) + "\n";
                    addressHeight += 18;
                }
                tenantFullName = tenantFullName + astr;
            } else {
                tenantFullName = tenantFullName + addressValue + "\n";
                addressHeight += 18;
            }
        } else {
            addressValue = "";
        }


        if (!tenantList.get(i).getZipcode().equals("")) {


            String zipcode = tenantList.get(i).getZipcode();

            if (strings != null)
                strings = null;

            strings = new ArrayList<String>();

            Font font = new Font(pdf, CoreFont.HELVETICA);
            font.setSize(12);

            int maxChars = font.getFitChars(zipcode, ((float) 240));

            if (zipcode.length() > maxChars) {
                strings = pdfConstance.splitString(zipcode, maxChars);
                String astr = "";
                for (int k = 0; k < strings.size(); k++) {
                    astr = astr + strings.get(k) + "\n";
                    addressHeight += 18;
                }
                tenantFullName = tenantFullName + astr;
            } else {
                tenantFullName = tenantFullName + zipcode + "\n";
                addressHeight += 18;
            }

        }

        if (!tenantList.get(i).getCity().equals("")) {


            String city = tenantList.get(i).getCity();

            if (strings != null)
                strings = null;

            strings = new ArrayList<String>();

            Font font = new Font(pdf, CoreFont.HELVETICA);
            font.setSize(12);

            int maxChars = font.getFitChars(city, ((float) 240));

            if (city.length() > maxChars) {
                strings = pdfConstance.splitString(city, maxChars);
                String astr = "";
                for (int k = 0; k < strings.size(); k++) {
                    astr = astr + strings.get(k) + "\n";
                    addressHeight += 18;
                }
                tenantFullName = tenantFullName + astr;
            } else {
                tenantFullName = tenantFullName + city + "\n";
                addressHeight += 18;
            }

        }


        Font font = new Font(pdf, CoreFont.HELVETICA);
        font.setSize(1);

        TextBox textBox = new TextBox(font);
        textBox.setText("");


        textBox.setBorder(3, true);
        textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

        // The frame and the 18-point band both start at the block's y, and the heading text sits
        // at y + 5.
        textBox.setPosition(30.2, y);
        Line line = new Line(30, y, 575, y);
        line.setWidth(18f);
        line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        tenantInfoToDraw.add(line);

        font.setSize(12);

        String out_tenant_adrs = "";

        if ((tenantList.get(i).getType()) == 0) {
            if (!addressValue.equals(""))
                out_tenant_adrs = " (" + pdfConstance.getNewAddress() + ")";
            else
                out_tenant_adrs = "";
        } else
            out_tenant_adrs = "";

        // Heading clean-up. A trailing slash, left when no entry date follows the reference, is
        // replaced by a closing bracket, and a bare trailing opening bracket is dropped. For
        // example, type title T with a new address and reference R1 but no entry date becomes "T
        // (new address label)( Ref.: R1 )".
        String changeText = tenantPrefix + out_tenant_adrs + tmp + entry_date;
        if (changeText != null) {
            try {
                if (changeText.trim().endsWith("/")) {
                    changeText = changeText.trim();
                    changeText = changeText.substring(0, changeText.lastIndexOf("/"));
                    changeText = changeText + ")";
                }
            } catch (Exception e) {
            }
        }

        try {
            if (changeText != null) {
                if (changeText.trim().endsWith("(")) {
                    changeText = changeText.trim();
                    changeText = changeText.substring(0, changeText.lastIndexOf("("));
                }
            }
        } catch (Exception e) {
        }

        // A heading wider than 520 points is drawn at size 8, otherwise at 12.
        int maxChars = font.getFitChars(changeText, ((float) 520));

        if (changeText.trim().length() > maxChars) {
            font.setSize(8);
        } else {
            font.setSize(12);
        }

        TextLine textLine = new TextLine(font);
        textLine.setColor(Color.parseColor(Global.pdf_headings_text_color));
        textLine.setText(changeText);
        textLine.setPosition(34, y + 5);
        tenantInfoToDraw.add(textLine);

        font.setSize(12);
        TextBox inrTextBox = new TextBox(font);

        inrTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        inrTextBox.setText(tenantFullName);
        inrTextBox.setTextAlignment(0);
        inrTextBox.setNoBorders();
        inrTextBox.setPosition(34f, y + 15);

        font.setSize(12);
        TextBox labelTextBox1 = new TextBox(font);

        labelTextBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        String correctValuesToDraw = "";
        String contentTextBoxString = "";
        int contactHeight;

        // contactHeight starts with 18 for a telephone row and adds 18 for a mobile row.
        if (!tenantList.get(i).getTelephone_number().equals("")) {

            correctValuesToDraw = pdfConstance.getTel().trim() + "\n";
            contentTextBoxString = tenantList.get(i).getTelephone_number().trim() + "\n";
            contactHeight = 18;

        } else {
            contactHeight = 0;
        }

        if (!tenantList.get(i).getMobile_number().equals("")) {
            correctValuesToDraw += pdfConstance.getMobile().trim() + "\n";
            contentTextBoxString += tenantList.get(i).getMobile_number().trim() + "\n";
            contactHeight += 18;

        }

        int previousItemIndex;
        if (!tenantList.get(i).getMiscellaneous().equals("")) {
            correctValuesToDraw += pdfConstance.getMisc().trim() + "\n";
            String x1 = tenantList.get(i).getMiscellaneous().trim();

            if (strings != null) {
                strings = null;
            }
            strings = new ArrayList<String>();

            // The miscellaneous text is cut into fixed chunks of as many characters as fit in 160
            // points, ignoring word boundaries, and each chunk adds 18. For example, 25 characters
            // with 10 fitting give chunks of 10, 10 and 5, which is 54 points.
            int maxChars1 = font.getFitChars(x1, ((float) 160));

            if (x1.length() > maxChars1) {
                int miniChunkCounter = 0;
                for (int firstPoint = 0; firstPoint < x1.length(); firstPoint = firstPoint + miniChunkCounter) {
                    miniChunkCounter = maxChars1;
                    strings.add(x1.substring(firstPoint, Math.min(firstPoint + miniChunkCounter, x1.length())));
                }
                String astr = "";

                previousItemIndex = 0;
                for (int k = 0; k < strings.size(); k++) {
                    astr = astr + strings.get(k) + "\n";
                    previousItemIndex += 18;

                }
                contentTextBoxString = contentTextBoxString + astr;
            } else {
                contentTextBoxString = contentTextBoxString + x1 + "\n";
                previousItemIndex = 18;
            }
            contactHeight += previousItemIndex;

        } else {
            previousItemIndex = 0;
        }

        if (!tenantList.get(i).getEmail_id().equals("")) {
            int emailHeight = 18;
            String k = "";
            // The Email label is pushed down by one newline for each misc chunk after the first;
            // three chunks (54 points) add two newlines, so the label lines up with the email
            // value.
            if (previousItemIndex > 18) {
                int tempCounter = 1;
                int loopTime = previousItemIndex / 18;
                while (tempCounter < loopTime) {

                    k += "\n";
                    tempCounter++;
                }
            }
            correctValuesToDraw += k + pdfConstance.getEmail().trim() + "\n";
            String x1 = tenantList.get(i).getEmail_id().trim();


            if (strings != null) {
                strings = null;
            }
            strings = new ArrayList<String>();

            // The email text is chunked the same way, and a wrapped email counts 18 per chunk
            // starting from zero.
            int maxChars1 = font.getFitChars(x1, ((float) 160));
            if (x1.length() > maxChars1) {
                int miniChunkCounter = 0;
                for (int firstPoint = 0; firstPoint < x1.length(); firstPoint = firstPoint + miniChunkCounter) {
                    miniChunkCounter = maxChars1;
                    strings.add(x1.substring(firstPoint, Math.min(firstPoint + miniChunkCounter, x1.length())));
                }
                String astr = "";

                emailHeight = 0;
                for (int j = 0; j < strings.size(); j++) {
                    astr = astr + strings.get(j) + "\n";
                    emailHeight += 18;
                }
                contentTextBoxString = contentTextBoxString + astr;
            } else {
                contentTextBoxString = contentTextBoxString + x1 + "\n";
            }
            contactHeight += emailHeight;

        }

        // Labels go at x 300 and values at x 400, both 15 below the heading band, and all three
        // column boxes get the final frame height.
        labelTextBox1.setText(correctValuesToDraw);
        labelTextBox1.setTextAlignment(0);
        labelTextBox1.setNoBorders();
        labelTextBox1.setPosition(300f, y + 15);
        font.setSize(12);
        TextBox contentTextBox1 = new TextBox(font);

        contentTextBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        contentTextBox1.setText("" + contentTextBoxString);
        contentTextBox1.setTextAlignment(0);
        contentTextBox1.setNoBorders();
        contentTextBox1.setPosition(400, y + 15);

        // The frame height is the taller column plus 15, so an address of 72 and contacts of 54
        // give 87.
        this.height = Math.max(contactHeight, addressHeight) + 15;
        textBox.setHeight(this.height);
        textBox.setWidth(544.4);

        inrTextBox.setHeight(this.height);
        inrTextBox.setWidth(250);
        tenantInfoToDraw.add(inrTextBox);

        contentTextBox1.setHeight(this.height);
        contentTextBox1.setWidth(180);
        tenantInfoToDraw.add(contentTextBox1);

        labelTextBox1.setHeight(this.height);
        labelTextBox1.setWidth(160);
        tenantInfoToDraw.add(labelTextBox1);

        tenantInfoToDraw.add(textBox);

        maxChars = font.getFitChars(changeText, ((float) 540));

        if (changeText.trim().length() > maxChars) {
            font.setSize(10);
        } else {
            font.setSize(12);
        }

        tenantInfoToDraw.add(textLine);

        // The next tenant block starts 20 points below this frame. The Global position gets this.y
        // + 10, because the height terms cancel.
        this.y = this.y + (20 + this.height);

        Global.setyPos(this.y + this.height - this.height + 10);
    }

    /**
     * Lays out a key section. Each key gets a dash-led line with its title, count and description.
     * Each defect then gets its title, description, and a charge line with an arrow image, all
     * inside a frame whose heading band keyBox draws. Positions move through mm, y and initY, and
     * checkHeight moves to a new page when a line would pass y 700, closing the frame on the old
     * page.
     */
    public void CreateKeySectionTemplet(Context ctx, PDF pdf, Page page, float y, float h) {

        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;
        this.ctx = ctx;
        this.sign = Global.isSignDocument();
        pdfConstance = PDFConstants.getInstance(ctx);
        keyRender = new ArrayList<Object>();

        if (keyRender != null) {
            keyRender.clear();
        }

        keylistdb = new KeysList(ctx, Global.LANGUAGE_CODE);
        keyRemarksListdb = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        // initY is the frame top. Content starts 25 points lower, and the first key is moved back
        // up by 15.
        initY = y;
        this.y = mm = y + 25f;
        try {

            fontRegular = new Font(pdf, CoreFont.HELVETICA);

            keyDetails = KeysDetails.getInstance(ctx);


            keyList = new ArrayList<>();
            defectList = new ArrayList<>();


            PI_keys pi_keys = new PI_keys();

            pi_keys.setDescription("Description");
            pi_keys.setNumber_of_keys(3);
            pi_keys.setType_ref_code("kl-0");

            keyList.add(pi_keys);

            PI_key_defects pi_key_defects = new PI_key_defects();
            pi_key_defects.setDescription("Description");
            pi_key_defects.setCharge(0);

            // The defect carries its charge as a JSON string with charge type, amount, tenant type
            // and two date fields; printSenerio3 passes the defect to KeysDetails.charges to get
            // the charge text.
            JSONObject chargeObj = new JSONObject();
            chargeObj.put("charge_type", "tcl-0");
            chargeObj.put("amount", "");
            chargeObj.put("tenant_type", "0");
            chargeObj.put("date_of_creation", "");
            chargeObj.put("date_of_modification", "");

            pi_key_defects.setCharge_type(chargeObj.toString());
            defectList.add(pi_key_defects);

            if (keyList.size() > 0)
                isEmpty = false;

            for (int i = 0; i < keyList.size(); i++) {

                String keyTitle = "";

                if (!keyList.get(i).getType_ref_code().startsWith("kl-")) {
                    keyTitle = keyList.get(i).getType_ref_code();
                } else {
                    keyTitle = keylistdb.getTitleForReffCode(keyList.get(i).getType_ref_code());
                }

                if (i == 0) {
                    mm = mm - 15;
                }

                printSenerio1(i, mm);
                // xc adds a 10-point gap before the defects unless mm equals 145, the top value
                // that checkHeight resets it to.
                int xc = (mm == 145) ? 0 : 10;
                mm = mm + xc;
                this.y = mm;
                for (int j = 0; j < defectList.size(); j++) {

                    keyTitle = getDefectTitle("kdl-1", "kl-0");

                    printSenerio2(i, j, mm, true);

                    this.y = mm;

                    // The charge text is placed from mm - 30, and printSenerio3 adds 18, so it
                    // starts 12 points above the mm that printSenerio2 left at the end of the
                    // description.
                    printSenerio3(j, mm - 30);

                    // Each defect adds 18 points after its charge line.
                    mm = mm + 18;

                }
                this.y = mm;

            }

            // flag is 1 once checkHeight has broken the page. The closing frame is then drawn
            // without a heading on the new page, from initY 145 down to y.
            if (flag == 1) {
                keyBox(30.2f, initY, this.y - initY, 544.4f);
                Global.setyPos(this.y + 30);
            } else {
                if (isEmpty != true) {

                    keyBox(30.2f, initY, this.y - initY, 544.4f);

                    Global.setyPos(this.y + 30);
                }
            }


            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(keyRender);
                }
                keyRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Page-break check used by the key, meter and room layouts. When h exceeds 700 it closes the
     * current key frame at y 700 with keyBox, sets flag and draws keyRender. It then starts a new
     * page through CreatePage, resets mm, y and initY to 145, and returns 165 as the position for
     * the caller. Otherwise it returns h unchanged and changes nothing.
     */
    private float checkHeight(float h) {

        if (h > 700) {

            y = 700;

            try {
                keyBox(30.2f, initY, 700 - initY, 544.4f);
                flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            h = 165;
            mm = 145;
            y = 145;
            initY = 145;
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(keyRender);
                }
                keyRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(page);
        }
        return h;
    }

    /**
     * Queues one key line of the form "- title : 3 label (description) ", where the label is the
     * keys text from PDFConstants and the description part is a single space when empty. The line
     * wraps to 490 points, continuation lines start with two spaces, and mm advances by 18 per
     * line.
     */
    private void printSenerio1(int i, float cy) throws Exception {

        fontRegular.setSize(12);

        TextBox textBox = new TextBox(fontRegular);
        String keyTitle = "";

        // kl- codes resolve through KeysList; other codes are shown as typed.
        if (!keyList.get(i).getType_ref_code().startsWith("kl-")) {
            keyTitle = keyList.get(i).getType_ref_code();
        } else {
            keyTitle = keylistdb.getTitleForReffCode(keyList.get(i).getType_ref_code());
        }

        String descr = "";

        if (keyList.get(i).getDescription() == null || keyList.get(i).getDescription().equals("")) {
            descr = " ";
        } else {
            descr = " (" + keyList.get(i).getDescription() + ") ";
        }

        // The keys label loses its slashes and surrounding spaces before it goes into the line.
        keystag = pdfConstance.getKeys();
        keystag = keystag.replace("/", "").trim();
        String k = "-" + " " + keyTitle + " : " + keyList.get(i).getNumber_of_keys() + " " + keystag + descr;
        k = k.replace("\n", " ");

        int words = fontRegular.getFitChars(k, 490f);
        float intialyYBeforeItem;
        // Two wrapped lines give a 36-point box; a line that fits gives 18.
        if (k.length() > words) {

            ArrayList<String> strings = pdfConstance.splitString(k, words);
            String astr1 = "";

            intialyYBeforeItem = 0;
            for (int j = 0; j < strings.size(); j++) {
                if (j == strings.size() - 1) {
                    astr1 = astr1 + strings.get(j);
                } else
                    astr1 = astr1 + strings.get(j) + "\n  ";
                intialyYBeforeItem = intialyYBeforeItem + (18f);


            }

            k = astr1;

        } else {
            intialyYBeforeItem = (18f);
        }


        textBox.setText(k);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        // When the line would end below 700, checkHeight has already started a new page. The line
        // is then placed at 145, its box gets 18 extra points, and mm gets 15 extra points of
        // spacing.
        cy = cy + intialyYBeforeItem;
        checkHeight(cy);
        if (cy > 700) {
            mm = 145;
            textBox.setPosition((float) 34, mm);
            mm = mm + intialyYBeforeItem + 15;
            textBox.setHeight(intialyYBeforeItem + 18);
        } else {
            textBox.setPosition((float) 34, mm);
            mm = mm + intialyYBeforeItem;
            textBox.setHeight(intialyYBeforeItem);
        }
        textBox.setWidth(540);
        textBox.setNoBorders();
        keyRender.add(textBox);
    }


    /**
     * Queues one defect row: the defect title as a TextLine at x 45 and the description in a box
     * to its right. The box starts 20 points after the end of the title (x = title width + 65) and
     * ends at x 550, and the description wraps to 500 minus that offset. A 100-point title gives x
     * 165, width 385 and a wrap width of 335.
     */
    private void printSenerio2(int i, int j, float cy, boolean add) throws Exception {

        fontRegular.setSize(12);
        TextLine dText = new TextLine(fontRegular);

        dText.setText("- " + getDefectTitle("kdl-1", "kl-0") + " ");

        dText.setColor(Color.parseColor(Global.pdf_general_text_color));

        TextBox contentTextBox = new TextBox(fontRegular);

        String k = defectList.get(j).getDescription();


        k = k.replace("\n", " ");

        if (strings != null) {
            strings = null;
        }

        strings = new ArrayList<String>();

        int words = fontRegular.getFitChars(k, 500f - (dText.getWidth() + 20f + 45));
        float intialyYBeforeItem;

        if (k.length() > words) {

            strings = pdfConstance.splitString(k, words);
            String astr1 = "";

            intialyYBeforeItem = 0;
            for (int i1 = 0; i1 < strings.size(); i1++) {
                if (i1 == strings.size() - 1) {
                    astr1 = astr1 + strings.get(i1);
                } else
                    astr1 = astr1 + strings.get(i1) + "\n";

                intialyYBeforeItem = intialyYBeforeItem + (18f);


            }

            k = astr1;

        } else {
            intialyYBeforeItem = (18f);
        }

        contentTextBox.setText(k);
        contentTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));


        // add reserves 20 extra points. A row that would pass 700 goes to a new page and starts at
        // the 165 that checkHeight returns.
        float neededHeight = cy + intialyYBeforeItem + (add ? 20 : 0);

        if (neededHeight > 700) {
            cy = checkHeight(neededHeight);
        }


        dText.setPosition((float) 45, cy);
        keyRender.add(dText);

        // TextLine is positioned by its baseline and TextBox by its top, so the box is raised 10
        // points to sit level with the title.
        contentTextBox.setPosition(dText.getWidth() + 20f + 45, cy - 10);


        float hod = (float) 550 - (dText.getWidth() + 20f + 45);
        contentTextBox.setWidth(hod);

        contentTextBox.setHeight(intialyYBeforeItem);

        contentTextBox.setNoBorders();

        keyRender.add(contentTextBox);

        mm = cy + intialyYBeforeItem;

    }

    /**
     * Creates a KeysRemarksList for the current language on every call and returns its title for
     * the defect code within the key-type code.
     */
    private String getDefectTitle(String keyTitle, String kl) {
        KeysRemarksList krl = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        String title = krl.getTitleForRefereceCode(keyTitle, kl);

        return title;
    }


    /**
     * Queues the charge line for defect i. KeysDetails.charges supplies text behind a
     * digit-and-two-dots prefix. For 0.. the prefix is removed, the text colour is fixed, and the
     * arrow image comes from PDFConstants.getOutImage. The image goes at x 55 and the underlined
     * text at x 90, both 18 below cy, wrapped to 480 points at 18 per line.
     */
    private void printSenerio3(int i, float cy) throws Exception {

        fontRegular.setSize(12);
        TextBox dText = new TextBox(fontRegular);

        String charge = keyDetails.charges(defectList.get(i), ctx);
        chartype = charge;
        if (charge != null && charge.startsWith("0..")) {
            chartype = chartype.replace("0..", "");
            dText.setBrushColor(0xFF0000);
            dText.setPenColor(0xFF0000);
            img_chargeType = pdfConstance.getOutImage(pdf);
        }

        // For other prefixes, the image left in img_chargeType by an earlier call is placed again
        // and the prefix stays in the text.
        img_chargeType.setPosition(55, cy + 18);

        keyRender.add(img_chargeType);


        String ph1111 = chartype;
        String ph = "";

        int words = fontRegular.getFitChars(chartype, 480f);

        int height = 18;


        if (chartype.length() > words) {

            ArrayList<String> strings = pdfConstance.splitString(chartype, words);

            height = 0;
            for (int j = 0; j < strings.size(); j++) {
                if (j == strings.size() - 1) {
                    ph = ph + strings.get(j);
                } else
                    ph = ph + strings.get(j) + "\n";
                height = height + 18;
            }

        } else {
            ph = ph1111;
            height = 18;
        }


        dText.setText(ph);


        dText.setUnderline(true);
        dText.setHeight(height);
        dText.setPosition((float) 90, cy + 18);
        dText.setNoBorders();
        dText.setWidth((float) 480);
        keyRender.add(dText);
    }

    /**
     * Queues the key frame, a bordered box whose height is capped: a height above 550 becomes 535,
     * then 15 is added, so 600 gives 550 and 200 gives 215. Unless flag is 1, it also adds the
     * 18-point heading band and the keys-provided title at Y + 5.
     */
    private void keyBox(float x, float Y, float height, float width) throws Exception {

        TextBox textBox2 = new TextBox(fontRegular);
        textBox2.setWidth(width);
        textBox2.setText(" ");
        textBox2.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        textBox2.setBorder(2, true);

        textBox2.setPosition(x, Y);
        if (height > 550)
            height = 535;
        textBox2.setHeight(height + 15);

        keyRender.add(textBox2);

        if (flag != 1) {

            fontRegular.setSize(1);
            Line line3 = new Line(30, Y, 575, Y);
            line3.setWidth(18f);
            line3.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            keyRender.add(line3);

            fontRegular.setSize(12);
            TextLine t = new TextLine(fontRegular);
            t.setColor(Color.parseColor(Global.pdf_headings_text_color));
            t.setText(pdfConstance.getKeys_provided());
            t.setPosition(34, Y + 5);
            keyRender.add(t);
            fontRegular.setSize(12);
        }

    }

    /**
     * Lays out the meter section like the key section. Each meter gets a title line and a remark
     * line, then a frame runs from initY down to the last line, ending at 720 once y has passed
     * 700. After a page break (flag3 = 1) the frame is drawn without a heading and flag3 is reset.
     * The Global position finally stored is this.y.
     */
    public void CreateMeterInfoSection(Context ctx, PDF pdf, Page page, float y, float h) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.initY = y;
        this.height = h;
        this.ctx = ctx;
        this.sign = Global.isSignDocument();
        meterlistdb = new MetersList(ctx, Global.LANGUAGE_CODE);
        pdfContance = PDFConstants.getInstance(ctx);
        meterRender = new ArrayList<Object>();
        // Meter lines start 20 points below the frame top.
        this.y = mm = this.y + 20;
        try {
            fontRegular = new Font(pdf, CoreFont.HELVETICA);
            meterDetails = MeterDetails.getInstance(ctx);


            meterList = new ArrayList<>();

            PI_meters pi_meters = new PI_meters();

            pi_meters.setAccount_number("Account no");
            pi_meters.setReading("Reading");
            pi_meters.setRemarks("Remarks");
            pi_meters.setUnits("units");
            pi_meters.setType_ref_code("ml-0");

            meterList.add(pi_meters);

            if (meterList.size() > 0)
                isEmpty = false;

            for (int i = 0; i < meterList.size(); i++) {
                printSenerio1meter(i, mm);
            }

            mm = mm + 15;
            this.y = mm;
            // After a break, the frame ends at y or at 720. Otherwise it includes 20 more points
            // below y, so initY 300 and y 400 give a 120-point frame.
            if (flag3 == 1) {
                if (this.y > 700)
                    meterBox(30.2f, initY, 720 - initY, 544.4f);
                else
                    meterBox(30.2f, initY, this.y - initY, 544.4f);

                flag3 = 0;
            } else {
                if (isEmpty != true) {
                    if (this.y + 20 > 700)
                        meterBox(30.2f, initY, 720 - initY, 544.4f);
                    else
                        meterBox(30.2f, initY, (this.y + 20) - initY, 544.4f);

                    Global.setyPos(this.y + 5);
                }
            }
            Global.setyPos(this.y);
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(meterRender);
                }
                meterRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queues one meter: the title (looked up for ml- codes) followed by fixed account, reading and
     * units labels, wrapped to 510 points at 18 per line with continuation lines indented by one
     * space. A remark line of the same height follows at x 45, and mm moves down by twice that
     * height.
     */
    private void printSenerio1meter(int i, float cy) throws Exception {

        fontRegular.setSize(12);


        checkHeightMeter(cy);
        TextBox textBox = new TextBox(fontRegular);
        String itemName = "";
        // ml- codes resolve through MetersList; other codes are shown as typed.
        if (!meterList.get(i).getType_ref_code().startsWith("ml-")) {
            itemName = meterList.get(i).getType_ref_code();

        } else {
            itemName = meterlistdb.getCounterTitle(meterList.get(i).getType_ref_code());
        }

        String accountNo = "Account no.";
        String reading = "Reading";
        String remark = "Remark";
        String units = "units";
        String k = "-" + " " + itemName + " " + accountNo + " " + reading + " " + units + " ";

        int maxw = 510;
        int words = fontRegular.getFitChars(k, (float) maxw);

        // checkMisch holds the wrapped height from getMish, used to check that the whole text fits
        // before it is placed.
        checkMisch = 0f;
        checkMisch = checkMisch + getMish(k, words);
        checkHeight(mm + checkMisch);


        String ph = "";
        float height = 18;

        words = fontRegular.getFitChars(k, (float) 510);

        if (k.length() > words) {

            ArrayList<String> strings = pdfContance.splitString(k, words);

            float h1 = 0;

            ph = "";
            for (int j = 0; j < strings.size(); j++) {
                if (j == strings.size() - 1) {
                    ph = ph + strings.get(j);
                } else
                    ph = ph + strings.get(j) + "\n ";
                h1 = h1 + (18);

            }

            height = h1;

        } else {
            ph = k;
        }

        textBox.setText(ph);

        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setWidth(520);

        textBox.setPosition((float) 34, mm);
        textBox.setNoBorders();
        textBox.setHeight(height);

        meterRender.add(textBox);

        // mm and y move past the title line before the remark is placed below it.
        y = mm = mm + height;


        TextBox textBox1 = new TextBox(fontRegular);


        textBox1.setNoBorders();

        textBox1.setWidth(520);

        textBox1.setText(remark);
        textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

        textBox1.setNoBorders();
        textBox1.setHeight(height);
        meterRender.add(textBox);

        textBox1.setPosition((float) 45, mm);

        meterRender.add(textBox1);
        mm = mm + height;


    }


    /**
     * Breaks the page for the meter section when cy exceeds 700. If initY is below 650, the frame
     * is closed with a height of 727 - initY and flag3 is set. The queue is drawn and a new page
     * is created; mm and y restart at 145 and initY at 135, so the continuation frame starts 10
     * points above the first line.
     */
    private void checkHeightMeter(float cy) {
        if (cy > 700) {
            y = 700;

            try {
                if (initY < 650) {
                    if (700 < 680)
                        meterBox(30.2f, initY, 700 + 15 - initY, 544.4f);
                    else
                        meterBox(30.2f, initY, 727 - initY, 544.4f);
                    flag3 = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(meterRender);
                }
                meterRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(page);

            mm = 145;
            y = 145;
            initY = 135;
        }
    }


    /**
     * Queues the meter frame as a bordered box brushed with the heading colour; a height above 650
     * becomes 560. Unless flag3 is 1, it adds the heading band and the meter-reading title at Y +
     * 5.
     */
    private void meterBox(float x, float Y, float height, float width) throws Exception {
        TextBox textBox2 = new TextBox(fontRegular);
        textBox2.setWidth(width);
        textBox2.setBrushColor(Color.parseColor(Global.pdf_headings_bg_color));
        textBox2.setBorder(2, true);
        textBox2.setText(" ");
        textBox2.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        textBox2.setPosition(x, Y);

        if (height > 650)
            height = 560;

        textBox2.setHeight(height);

        meterRender.add(textBox2);
        if (flag3 != 1) {
            fontRegular.setSize(1);
            Line line3 = new Line(30, Y, 575, Y);
            line3.setWidth(18f);
            line3.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            meterRender.add(line3);

            fontRegular.setSize(12);
            TextLine t = new TextLine(fontRegular);
            t.setColor(Color.parseColor(Global.pdf_headings_text_color));
            t.setText(pdfContance.getMeter_reading());
            t.setPosition(34, Y + 5);
            meterRender.add(t);

            fontRegular.setSize(12);
        }
    }

    /**
     * Returns 18 for text that fits, otherwise 18 per splitString piece, so three pieces give 54.
     */
    private float getMish(String k, int words) {
        float h = 18;
        if (k.length() > words) {
            ArrayList<String> strings = pdfContance.splitString(k, words);
            h = 0;
            for (int j = 0; j < strings.size(); j++) {
                h = h + (18);
            }

        }
        return h;
    }

    /**
     * Lays out a room section. It opens the database and the room lookup helpers and picks up the
     * photo counter from Global and the lower-cased colour label. It then runs
     * printRoomAcknowledgement and printRoomPage and draws roomRender. Exceptions from either step
     * are printed, and the queue is still drawn.
     */
    public void CreateRoomPageTemplet(Context ctx, PDF pdf, Page page, float y, float h) {
        this.pdf = pdf;
        this.page = page;
        this.y = y;
        this.height = h;
        this.ctx = ctx;
        this.sign = Global.isSignDocument();


        DefaultDataBaseHelper dbDatahelper = DefaultDataBaseHelper.getDataHelper(ctx);
        writableAdatper = dbDatahelper.getWritableDatabase();
        roomListdb = new RoomsList(ctx, languageCode);
        roomremark = new RoomRemarks(ctx, languageCode);
        roomElement = new RoomsElement(ctx, languageCode);
        roomFur = new RoomsFurniture(ctx, languageCode);
        roomComp = new RoomsComplement(ctx, languageCode);

        roomDetails = RoomDetails.getInstance(ctx);
        photoCount = Global.getPhotoCount();
        index = Global.getPhotoCount();
        pdfContance = PDFConstants.getInstance(ctx);
        roomRender = new ArrayList<Object>();
        color = pdfContance.getColor();
        if (color == null)
            color = "color :";
        color = color.toLowerCase();
        try {
            printRoomAcknowledgement();

            printRoomPage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(roomRender);
            }
            roomRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the acknowledgement text above the room using local fonts. It uses the same two-step
     * PDFConfigTexts lookup as the first room page, but without the category filter. If neither
     * query finds a row it returns without adding anything or moving y; otherwise y advances by 18
     * per wrapped line plus 15.
     */
    private void printRoomAcknowledgement() throws Exception {

        Font fontRegular = new Font(pdf, CoreFont.HELVETICA);
        Font fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);

        fontRegular.setSize(12);
        fontBold.setSize(10);

        TextBox textBox = new TextBox(fontBold);

        Cursor csr = null;
        String StringValue = "";

        try {

            String query = "";

            query = "SELECT value from PDFConfigTexts WHERE key='" + pdf_intenant_ackg.replace("'", "''")
                    + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                    + " AND is_default_to_device=0;";

            csr = writableAdatper.rawQuery(query, null);

            if (csr.getCount() > 0) {
            } else {
                query = "SELECT value from PDFConfigTexts WHERE key='" + pdf_intenant_ackg.replace("'", "''")
                        + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=1;";

                csr.close();
                csr = writableAdatper.rawQuery(query, null);
            }

            if (csr.getCount() == 0) {
                return;

            } else {

                csr.moveToFirst();

                StringValue = csr.getString(csr.getColumnIndex("value"));
            }
        } finally {

            if (csr != null) {
                csr.close();

            }
        }

        float h1 = 0;
        String str = "";
        if (StringValue != null) {

            int words = fontBold.getFitChars(StringValue, 500f);

            if (words < StringValue.length()) {

                ArrayList<String> strings = pdfConstance.splitString(StringValue, words);
                String astr1 = "";

                for (int i = 0; i < strings.size(); i++) {
                    if (i != strings.size() - 1) {
                        astr1 = astr1 + strings.get(i) + "\n";
                    } else
                        astr1 = astr1 + strings.get(i);
                }
                str = astr1;
            } else {
                str = StringValue;
            }
        }

        String lins[] = str.split("\n");

        for (int i = 0; i < lins.length; i++) {
            h1 = h1 + (18f);
        }

        textBox.setTextAlignment(3145728);
        textBox.setText(StringValue);
        textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox.setNoBorders();
        textBox.setPosition(30, y);
        textBox.setHeight(h1);
        textBox.setWidth(545);
        roomRender.add(textBox);

        y = y + 15 + h1;

    }

    /**
     * Lays out each room in roomList. A room gets a heading tab and rule with its localized title
     * and a right-aligned general-view photo label. Each element's text follows with its defects
     * and charge lines, then a tinted furniture box listing each item with its wrapped
     * description. mm tracks the current line and y follows it; the final y minus 10 is stored in
     * Global with the page and the photo counter.
     */
    public void printRoomPage() throws Exception {

        Font fontRegular = new Font(pdf, CoreFont.HELVETICA);
        Font fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);

        StringBuffer roomComle1String = new StringBuffer();
        StringBuffer roomComdefect1String = new StringBuffer();
        StringBuffer roomComdefect2String = new StringBuffer();
        StringBuffer scommentsString = new StringBuffer();
        StringBuffer sFixed = new StringBuffer();

        roomComdefect1String.append(" ");
        sFixed.append(" ");
        scommentsString.append(" ");

        roomComle1String.append("");
        roomComdefect2String.append("");

        Rooms rooms = new Rooms();
        rooms.setRef_code("ri-0");
        rooms.setName("");

        roomList = new ArrayList<>();

        roomList.add(rooms);

        // The room title is looked up once here and again for the heading.
        for (Rooms l : roomList) {
            roomListdb.getRoomTitle(l.getRef_code());

            String noName = l.getName();
            if (noName == null)
                noName = "";

            // A net shift of -5, as in printFIRoomPage.
            y = y - 15;

            y = y + 10;

            checkHeight(y + 20);

            Line line1 = new Line(30, y + 8, 287, y + 8);
            line1.setWidth(18f);
            line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            roomRender.add(line1);

            Line line3 = new Line(30, y, 575, y);
            line3.setWidth(3f);
            line3.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            roomRender.add(line3);

            fontBold.setSize(12.0f);
            TextLine tlRoomName = new TextLine(fontBold);
            tlRoomName.setColor(Color.parseColor(Global.pdf_headings_text_color));


            // Only ri- codes get a title; other codes leave the heading text unset.
            if (l.getRef_code().contains("ri-"))
                tlRoomName.setText(roomListdb.getRoomTitle(l.getRef_code()) + " " + noName);

            tlRoomName.setPosition(34, y + 13);
            roomRender.add(tlRoomName);

            if (photo_title.trim().length() > 0) {

                fontRegular.setSize(12);
                TextLine tlPhotoTitle = new TextLine(fontRegular);
                tlPhotoTitle.setColor(Color.parseColor(Global.pdf_general_text_color));

                tlPhotoTitle.setText("(" + pdfContance.getGeneralView_() + photo_title + ")");
                // Right-aligned to x 575 by subtracting the label width.
                tlPhotoTitle.setPosition(575 - (tlPhotoTitle.getWidth()), y + 13);
                roomRender.add(tlPhotoTitle);

            }

            mm = y = y + 13;


            RoomElements elements = new RoomElements();
            elements.setType_ref_code("re-0");

            roomElementList = new ArrayList<>();

            roomElementList.add(elements);

            if (!roomElementList.isEmpty()) {


                int j = 0;


                for (RoomElements e : roomElementList) {
                    checkHeight(y);


                    // Only the first element gets an extra 10 points below the heading.
                    if (j == 0) {
                        y = y + 10;
                    }

                    mm = y + 10;

                    fontBold.setSize(12);
                    fontRegular.setSize(12);

                    TextLine elementTitleLine = new TextLine(fontBold);
                    elementTitleLine.setColor(Color.parseColor(Global.pdf_general_text_color));

                    str = "";

                    elementTitle = "";

                    // re- codes resolve through RoomsElement; other codes are used as typed.
                    if (!e.getType_ref_code().startsWith("re-")) {
                        elementTitle = e.getType_ref_code();
                    } else {
                        elementTitle = roomElement.getRoomElementTitle(e.getType_ref_code());
                    }


                    // The element text is wrapped to 545 points at 18 per piece; text that fits
                    // counts 18.
                    int words = fontBold.getFitChars(str, 545f);
                    String elementText;
                    float h;

                    if (str.length() > words) {

                        ArrayList<String> strings = pdfContance.splitString(str, words);
                        elementText = "";
                        h = 0;
                        for (int i1 = 0; i1 < strings.size(); i1++) {
                            elementText = elementText + strings.get(i1);
                            h = h + (18);


                        }

                    } else {
                        elementText = str;
                        h = (18);
                    }

                    TextBox elementTextBox = new TextBox(fontBold);
                    elementTextBox.setHeight(h);
                    elementTextBox.setText(elementText);
                    elementTextBox.setWidth(550);
                    elementTextBox.setPosition((float) 34, mm);
                    elementTextBox.setNoBorders();

                    roomComdefect2String.setLength(0);

                    mm = mm + h;

                    roomRender.add(elementTextBox);

                    RoomElementDefects defects = new RoomElementDefects();
                    defects.setTitle("rer-0");
                    defects.setDescription("Description");
                    defects.setCharge(0);

                    JSONObject chargeObj = new JSONObject();
                    chargeObj.put("charge_type", "tcl-0");
                    chargeObj.put("amount", "");
                    chargeObj.put("tenant_type", "0");
                    chargeObj.put("date_of_creation", "");
                    chargeObj.put("date_of_modification", "");

                    defects.setDefect_charge_type(chargeObj.toString());


                    roomDefectList = new ArrayList<>();

                    roomDefectList.add(defects);


                    for (RoomElementDefects d : roomDefectList) {


                        photo_title = "";
                        String defectTitle;


                        // Defect titles: for re- elements, a rer- code is looked up in RoomRemarks
                        // under the element code and any other title is used as it is. For other
                        // elements, the code is looked up under the fixed element code re-60.
                        if (e.getType_ref_code().startsWith("re-")) {
                            if (!d.getTitle().startsWith("rer-")) {
                                defectTitle = d.getTitle();
                            } else {
                                defectTitle = getRoomRemarks().getTitleForRefereceCode(d.getTitle(), e.getType_ref_code());
                            }
                        } else {
                            defectTitle = getRoomRemarks().getTitleForRefereceCode(d.getTitle(), "re-60");
                        }



                        checkHeight(y);
                        mm = mm + 15;

                        TextLine defectTitleLine = new TextLine(fontRegular);

                        defectTitleLine.setColor(Color.parseColor(Global.pdf_general_text_color));

                        defectTitleLine.setUnderline(false);
                        defectTitleLine.setText("- " + defectTitle.trim());

                        defectTitleLine.setPosition((float) 45, mm);

                        roomRender.add(defectTitleLine);

                        TextBox defectTextBox = new TextBox(fontRegular);


                        // The description width is 475 minus the title width plus 50, so a
                        // 100-point title gives 425, and the text wraps to 25 points less than
                        // that.
                        float descriptionWidth = 475 - defectTitleLine.getWidth();
                        descriptionWidth = descriptionWidth + 5 + 45;

                        defectTextBox.setWidth(descriptionWidth);


                        String description = d.getDescription();
                        description = description.replace("\n", " ");

                        if (strings != null) {
                            strings = null;
                        }
                        strings = new ArrayList<String>();

                        int words1 = fontRegular.getFitChars(description, (descriptionWidth - 25));
                        int h1;
                        if (description.length() > words1) {

                            strings = pdfContance.splitString(description, words1);

                            String title = "";
                            h1 = 0;
                            for (int jk = 0; jk < strings.size(); jk++) {
                                if (jk == strings.size() - 1) {
                                    title += strings.get(jk);
                                } else {
                                    title += strings.get(jk);
                                    title += "\n";
                                }
                                h1 = h1 + (18);

                            }

                            defectTextBox.setText(", " + title);
                        } else {
                            if (description.trim().length() > 0)
                                defectTextBox.setText(", " + description);
                            else
                                defectTextBox.setText(description);
                            h1 = 18;
                        }
                        defectTextBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                        // The box starts right after the title and 12 points above mm, the title's
                        // baseline. A non-empty description is joined to the title with a comma.
                        defectTextBox.setPosition(defectTitleLine.getWidth() + (float) 45, mm - 12);
                        defectTextBox.setNoBorders();
                        defectTextBox.setHeight((float) h1);


                        roomRender.add(defectTextBox);


                        // mm moves by the description height less 10, so one line moves it 8
                        // points.
                        mm = mm + h1 - 10;

                        if (d.getDefect_charge_type() != null && !d.getDefect_charge_type().isEmpty()) {


                            fontRegular.setSize(12);
                            TextLine cLine = new TextLine(fontRegular);

                            // The charge text from RoomDetails carries a prefix. 0.. selects the
                            // out image and 3.. the manager image, each with its own colour, and
                            // the prefix is removed.
                            chartype = roomDetails.charges(d, ctx);

                            Image img;
                            if (chartype != null && chartype.startsWith("0..")) {
                                chartype = chartype.replace("0..", "");
                                cLine.setColor(0xFF0000);
                                img = pdfContance.getOutImage(pdf);
                            } else if (chartype != null && chartype.startsWith("3..")) {
                                chartype = chartype.replace("3..", "");
                                cLine.setColor(Color.parseColor("#00008B"));
                                img = pdfContance.getManagerImage(pdf);
                            } else {
                                img = null;
                            }


                            // The image goes at x 55 on the current line and the underlined charge
                            // text at x 90, 12 points lower; mm then advances 18.
                            img.setPosition((float) 55, mm);
                            roomRender.add(img);

                            cLine.setText(chartype);
                            cLine.setUnderline(true);

                            cLine.setPosition((float) 90, mm + 12);
                            roomRender.add(cLine);


                            mm = mm + 18;


                        }


                        y = mm;


                    }

                    roomDefectList.clear();


                    y = mm;

                    j++;
                }

            }
            roomElementList.clear();

            // mm gets 15 points before the furniture list, after a page check.
            checkHeight(mm + 15);

            mm = mm + 15;

            RoomFurniture furniture = new RoomFurniture();

            furniture.setDescription("Description");
            furniture.setType_ref_code("rfr-1");

            roomFurnitureList = new ArrayList<>();

            roomFurnitureList.add(furniture);

            if (!roomFurnitureList.isEmpty()) {

                TextBox textBox = new TextBox(fontBold);
                textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                textBox.setText("");

                TextLine roomFurnitureTitleLine = new TextLine(fontRegular);
                roomFurnitureTitleLine.setText(pdfContance.getFurniture_details());
                roomFurnitureTitleLine.setUnderline(true);
                roomFurnitureTitleLine.setPosition((float) 50, mm + roomFurnitureTitleLine.getHeight());

                roomFurnitureTitleLine.setColor(Color.parseColor(Global.pdf_general_text_color));


                // The first pass sums 18 per item plus 18 per wrapped description line, and stops
                // once mm plus the sum plus 30 passes 700.
                float total_element_fur_height = 0;
                for (RoomFurniture furItem : roomFurnitureList) {

                    total_element_fur_height = total_element_fur_height + 18;

                    if (furItem.getDescription() != null && furItem.getDescription().trim().length() > 0) {
                        int words = fontRegular.getFitChars(furItem.getDescription().trim(), (float) 420);

                        if (furItem.getDescription().trim().length() > words) {


                            strings = pdfContance.splitString(furItem.getDescription().trim(), words);


                            for (int jk = 0; jk < strings.size(); jk++) {
                                total_element_fur_height = total_element_fur_height + 18;
                            }
                        } else {
                            total_element_fur_height = total_element_fur_height + 18;
                        }
                    }
                    if ((mm + total_element_fur_height) + 30 > 700) {
                        break;
                    }


                }


                // The background box for the furniture list starts at x 45 and is 500 wide.
                textBox.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
                textBox.setBorder(2, true);
                textBox.setWidth(500);
                textBox.setPosition((float) 45, mm);
                float old_height = mm;

                float old_m1 = m;


                // The second pass advances mm by the same rule to find the box bottom. The box
                // gets 30 extra points, or, when it starts below 690, a height of 700 minus its
                // start plus 30. Starting at 400 with one single-line item gives 436, so the
                // height is 66. mm and m are then restored to where the list begins.
                for (RoomFurniture furItem : roomFurnitureList) {
                    mm = mm + 18;

                    if (furItem.getDescription() != null && furItem.getDescription().trim().length() > 0) {
                        int words = fontRegular.getFitChars(furItem.getDescription().trim(), (float) 420);

                        if (furItem.getDescription().trim().length() > words) {


                            strings = pdfContance.splitString(furItem.getDescription().trim(), words);


                            for (int jk = 0; jk < strings.size(); jk++) {
                                mm = mm + 18;
                            }
                        } else {
                            mm = mm + 18;
                        }
                    }
                    if (mm + 30 > 700) {
                        break;
                    }


                }



                if (old_height > 690)
                    textBox.setHeight(700 - old_height + 30);
                else
                    textBox.setHeight(mm - old_height + 30);

                roomRender.add(textBox);

                roomRender.add(roomFurnitureTitleLine);

                mm = old_height;
                m = old_m1;

                int roomcount = 0;

                for (RoomFurniture furItem : roomFurnitureList) {

                    roomcount = roomcount + 1;
                    photo_title = "";
                    String furnitureTitle;
                    // rfr- codes resolve through RoomsFurniture; other codes are used as typed.
                    if (!furItem.getType_ref_code().startsWith("rfr-")) {
                        furnitureTitle = furItem.getType_ref_code();
                    } else {
                        furnitureTitle = roomFur.getRoomFurnitureTitle(furItem.getType_ref_code());
                    }



                    fontRegular.setSize(12);

                    // The first item starts 30 points into the box, below the underlined furniture
                    // title, and later ones start 15 after the previous item.
                    if (roomcount == 1)
                        mm = mm + 30;
                    else
                        mm = mm + 15;



                    // The item name goes at x 60 and its description is indented to x 75.
                    m = 60;
                    TextLine furnitureNameLine = new TextLine(fontRegular);
                    furnitureNameLine.setColor(Color.parseColor(Global.pdf_general_text_color));

                    if (!furItem.getType_ref_code().startsWith("rfr-"))
                        furnitureNameLine.setText("- " + furItem.getType_ref_code() + " " + photo_title);
                    else
                        furnitureNameLine.setText("- " + roomFur.getRoomFurnitureTitle(furItem.getType_ref_code()) + " " + photo_title);

                    furnitureNameLine.setPosition(m, mm);
                    roomRender.add(furnitureNameLine);
                    mm = mm + 5;

                    TextBox textBox1 = new TextBox(fontRegular);
                    String description;
                    if (furItem.getDescription() == null) {
                        description = "";
                    } else {
                        description = "" + furItem.getDescription();

                    }

                    textBox1.setWidth(450);

                    if (description.trim().length() > 0) {

                        String descriptionLine = "- " + description;
                        descriptionLine = descriptionLine.replace("\n", " ");
                        if (strings != null) {
                            strings = null;
                        }
                        strings = new ArrayList<String>();

                        // The description is prefixed with a dash and flattened to one paragraph,
                        // then wrapped to 420 points at 18 per line.
                        int words = fontRegular.getFitChars(descriptionLine, (float) 420);

                        int h;
                        if (descriptionLine.length() > words) {

                            strings = pdfContance.splitString(descriptionLine.trim(), words);


                            String wrappedText = "";

                            h = 0;
                            for (int jk = 0; jk < strings.size(); jk++) {
                                if (jk != strings.size() - 1) {
                                    wrappedText = wrappedText + strings.get(jk) + "\n";
                                } else {
                                    wrappedText = wrappedText + strings.get(jk);
                                }
                                h = h + (18);


                            }
                            textBox1.setText(wrappedText);

                        } else {
                            textBox1.setText(descriptionLine);
                            h = 18;
                        }


                        textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                        textBox1.setHeight((float) h);

                        textBox1.setPosition(m + 15, mm);
                        textBox1.setNoBorders();
                        roomRender.add(textBox1);

                        mm = mm + h;

                    }


                    // Between items, the box moves to 15 points above the current line and is
                    // resized. When (size - roomcount) × 50 exceeds 649, meaning 13 or more items
                    // follow, the height is 549. Otherwise it is 18 per item from the current one
                    // on, plus 18 per splitString piece of each non-blank description.
                    if (roomcount != roomFurnitureList.size()) {
                        textBox.setPosition((float) 45, mm - 15);
                        textBox.setText("");

                        if ((roomFurnitureList.size() - roomcount) * 50 > 649) {
                            textBox.setHeight(549);
                        } else {
                            float boxHeight = 0;


                            for (int cnt = roomcount - 1; cnt < roomFurnitureList.size(); cnt++) {
                                boxHeight = boxHeight + (18);
                                if (roomFurnitureList.get(cnt).getDescription() != null && roomFurnitureList.get(cnt).getDescription().trim().length() > 0) {
                                    int words = fontRegular.getFitChars(roomFurnitureList.get(cnt).getDescription().trim(), (float) 420);
                                    strings = pdfContance.splitString(roomFurnitureList.get(cnt).getDescription().trim(), words);
                                    for (int cnti = 0; cnti < strings.size(); cnti++) {
                                        boxHeight = boxHeight + (18);
                                    }
                                }
                            }
                            textBox.setHeight(boxHeight);
                        }
                        roomRender.add(textBox);

                    }


                }
                // 35 points of space follow the furniture list, and y is then set 5 below that.
                mm = mm + 35;


            }

            roomFurnitureList.clear();


            y = mm + 5;

        }

        roomList.clear();

        Global.setPage(page);
        Global.setyPos(y - 10f);
        Global.setPhotoCount(photoCount);
    }

    /**
     * Creates the RoomRemarks helper for the current language on first use and returns the same
     * object afterwards.
     */
    private RoomRemarks getRoomRemarks() {
        if (roomremark == null) {
            roomremark = new RoomRemarks(ctx, Global.LANGUAGE_CODE);
        }
        return roomremark;
    }

    /**
     * Returns the height of the text's bounding rectangle as measured by the Android Paint,
     * independent of the PDF fonts.
     */
    public int measureHeight(String text, Paint p) {

        Rect b = new Rect();
        p.getTextBounds(text, 0, text.length(), b);
        int height = b.height();

        return height;

    }

    /**
     * The width is the bounds' left offset plus the bounds' width, so left 2 and width 40 give 42.
     */
    public int getTextWidth(String text, Paint p) {


        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();

        return width;

    }

    /**
     * Sets up the signature page. It stores pdf, page, ctx and the sign flag and loads manager
     * types, the database and company details, then queues and draws the signature layout. Errors
     * in printSignature are printed, and whatever was queued is still drawn.
     */
    public void CreateSignaturePageTemplet(Context ctx, PDF pdf, Page page, boolean sign) {
        this.pdf = pdf;
        this.page = page;
        this.ctx = ctx;
        this.sign = sign;

        managerType = new ManagerTypes(ctx);

        DefaultDataBaseHelper dbDatahelper = DefaultDataBaseHelper.getDataHelper(ctx);
        writableAdatper = dbDatahelper.getWritableDatabase();

        company = CompanyDetails.getInstance(ctx);
        companyList = company.getCompanyDetails();

        pdfConstance = PDFConstants.getInstance(ctx);

        signRender = new ArrayList<Object>();

        try {

            printSignature();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(signRender);
            }
            signRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lays out the signature page from y 130. It places two PDFConfigTexts texts joined by a blank
     * line, the underlined presents heading beside the contact's name and title, the signatures
     * heading, and the manager's title and name. If the presents block ends below 600, or the
     * signatures heading leaves y past 600, the queue is drawn and a new page starts. The page
     * holding the signature area is recorded in Global.
     */
    private void printSignature() throws Exception {
        Font font = new Font(pdf, CoreFont.HELVETICA);
        Font font_Italic = new Font(pdf, CoreFont.HELVETICA);
        Font textFont = new Font(pdf, CoreFont.HELVETICA_BOLD);

        font_Italic.setSize(9);
        font.setSize(12);
        textFont.setSize(10);

        String str = "";
        TextBox z = new TextBox(textFont);

        Cursor csr = null;

        try {

            String query = "";
            String StringValue = "";

            // The cost text comes first, then the outgoing acknowledgement text. Each lookup tries
            // non-default rows first and falls back to device defaults, giving an empty string
            // when neither exists.
            query = "SELECT value from PDFConfigTexts WHERE key='" + pdf_intenant_bears_cost.replace("'", "''")
                    + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                    + " AND is_default_to_device=0 AND category_id=3;";

            csr = writableAdatper.rawQuery(query, null);

            if (csr.getCount() > 0) {
            } else {
                query = "SELECT value from PDFConfigTexts WHERE key='" + pdf_intenant_bears_cost.replace("'", "''")
                        + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=1 AND category_id=3;";

                csr.close();
                csr = writableAdatper.rawQuery(query, null);
            }

            if (csr.getCount() == 0) {
                StringValue = "";
            } else {

                csr.moveToFirst();

                StringValue = csr.getString(csr.getColumnIndex("value"));
            }

            str = StringValue;

        } finally {

            if (csr != null) {
                csr.close();

            }
        }


        String salvegardeString = "";

        Cursor csrSvgDt = null;

        try {

            String query = "";
            String StringValue = "";

            query = "SELECT value from PDFConfigTexts WHERE key='" + pdf_outtenant_acknldgmnt.replace("'", "''")
                    + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                    + " AND is_default_to_device=0 AND category_id=3;";

            csrSvgDt = writableAdatper.rawQuery(query, null);

            if (csrSvgDt.getCount() > 0) {
            } else {
                query = "SELECT value from PDFConfigTexts WHERE key='" + pdf_outtenant_acknldgmnt.replace("'", "''")
                        + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=1 AND category_id=3;";

                csrSvgDt.close();
                csrSvgDt = writableAdatper.rawQuery(query, null);
            }

            if (csrSvgDt.getCount() == 0) {
                StringValue = "";
            } else {

                csrSvgDt.moveToFirst();

                StringValue = csrSvgDt.getString(csrSvgDt.getColumnIndex("value"));
            }

            salvegardeString = StringValue;

        } finally {

            if (csrSvgDt != null) {
                csrSvgDt.close();

            }
        }

        str = str + "\n\n" + salvegardeString;

        float h1 = 0;
        String wrapped;
        if (str != null) {

            // The height is counted from the text wrapped to 500 points at 15 per line; four lines
            // give 60, so the presents heading lands at 130 + 60 + 15 = 205.
            int words = textFont.getFitChars(str, 500f);

            if (words < str.length()) {

                ArrayList<String> strings = pdfConstance.splitString(str, words);
                String astr1 = "";

                for (int i = 0; i < strings.size(); i++) {
                    if (i != strings.size() - 1) {
                        astr1 = astr1 + strings.get(i) + "\n";
                    } else
                        astr1 = astr1 + strings.get(i);
                }
                wrapped = astr1;
            } else {
                wrapped = str;
            }
        } else {
            wrapped = "";
        }

        String lins[] = wrapped.split("\n");

        for (int i = 0; i < lins.length; i++) {
            h1 = h1 + (15f);
        }

        z.setText(str);
        z.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        z.setTextAlignment(3145728);
        z.setNoBorders();
        z.setPosition(30, 130);
        z.setHeight(h1);
        z.setWidth(545);
        signRender.add(z);

        Font textFont14 = new Font(pdf, CoreFont.HELVETICA_BOLD);
        textFont14.setSize(12);

        TextBox spacing = new TextBox(textFont14);

        TextBox spacing5 = new TextBox(textFont14);

        spacing5.setText(pdfConstance.getPresents());
        spacing5.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        spacing5.setPenColor(Color.parseColor(Global.pdf_general_text_color));

        spacing5.setUnderline(true);

        spacing5.setTextAlignment(3145728);
        spacing5.setNoBorders();
        float presentsY = h1 + 130 + 15;
        spacing5.setPosition(30, presentsY);
        spacing5.setHeight(130);
        spacing5.setWidth(250);

        signRender.add(spacing5);

        font.setSize(12);
        spacing = new TextBox(font);
        spacing.setText(companyList.getContact_person_firstname() + " " + companyList.getContact_person_lastname() + " (" + managerType.getManagerTitle(companyList.getContact_person_type()) + ")");
        spacing.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        spacing.setUnderline(false);
        spacing.setTextAlignment(3145728);
        spacing.setNoBorders();
        // The contact line starts at x 260, 10 points after the 250-point presents box.
        spacing.setPosition(spacing5.getWidth() + 10, presentsY);

        spacing.setHeight(18);

        spacing.setWidth(350);
        signRender.add(spacing);

        float signY = 130;
        float afterPresentsY = presentsY + 18;

        // afterPresentsY is 18 below the presents row. Past 600 the signatures heading moves to a
        // new page at 130; otherwise it follows directly, so 205 gives 223.
        if (afterPresentsY > 600) {
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(signRender);
                }
                signRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(page);
        } else {
            signY = afterPresentsY;
        }

        textFont14.setSize(12);
        spacing = new TextBox(textFont14);
        spacing.setText(pdfConstance.getSignatures());
        spacing.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        spacing.setPenColor(Color.parseColor(Global.pdf_general_text_color));

        spacing.setUnderline(true);

        spacing.setTextAlignment(3145728);
        spacing.setNoBorders();
        spacing.setPosition(30, signY);
        spacing.setHeight(330);

        spacing.setWidth(545);
        signRender.add(spacing);

        // signY advances 16 past the heading. Past 600 another page starts, the out-signature page
        // is recorded and signY restarts at 135.
        signY = signY + 16;

        if (signY > 600) {
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(signRender);
                }
                signRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(page);

            Global.setSignOutPage(Global.getPageNo());
            signY = 135;
        }


        // The current page number is stored as the sign page and also appended to
        // Global.signaturaPage.
        Global.setSignPage(Global.getPageNo());
        Global.signaturaPage.add(Global.getPageNo());


        new Font(pdf, CoreFont.HELVETICA_BOLD);
        textFont14.setSize(12);
        spacing = new TextBox(textFont14);
        spacing.setText(managerType.getManagerTitle(companyList.getContact_person_type()));
        spacing.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        spacing.setUnderline(false);
        spacing.setTextAlignment(3145728);
        spacing.setNoBorders();
        spacing.setPosition(30, signY);

        spacing.setHeight(150);
        spacing.setWidth(181.67);
        signRender.add(spacing);

        font.setSize(12);
        TextLine textLine2 = new TextLine(font);
        textLine2.setText(companyList.getContact_person_firstname() + " " + companyList.getContact_person_lastname());
        textLine2.setColor(Color.parseColor(Global.pdf_general_text_color));
        textLine2.setPosition(30, signY + 30);
        signRender.add(textLine2);

        // SignYPos is set only while it is still 0, so after the constructor's reset the
        // document's first signature area is the one recorded, 40 below signY.
        if (Global.getSignYPos() == 0)
            Global.setSignYPos(40 + signY);
        // The Global position continues 190 below signY.
        Global.setyPos(signY + 40 + 150);


    }

    /**
     * Sets up the final page. It stores pdf, page and ctx and truncates the starting y to a whole
     * number, so 130.7 becomes 130. It loads tenant and company details and the database, then
     * queues and draws the email layout.
     */
    public void CreateEmailPageTemplet(Context ctx, PDF pdf, Page page, float y, float height) {
        this.pdf = pdf;
        this.page = page;
        this.ctx = ctx;
        this.y = (int) y;

        pdfConstance = PDFConstants.getInstance(ctx);
        mTenantsDetails = TenantsDetails.getInstance(ctx);
        company = CompanyDetails.getInstance(ctx);

        DefaultDataBaseHelper dbDatahelper = DefaultDataBaseHelper.getDataHelper(ctx);
        writableAdatper = dbDatahelper.getWritableDatabase();

        companyList = company.getCompanyDetails();

        emailRender = new ArrayList<Object>();

        try {

            printEmail();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(emailRender);
            }
            emailRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Lays out the closing text and the email-copy line. The closing text comes from
     * PDFConfigTexts with the usual device-default fallback, followed by a sentence that gives
     * Global's current page number in brackets. If neither query finds a row, the method returns
     * before adding anything. Below the text, the underlined copy-by-email label is followed at x
     * 220 by the contact's name and email when an email address is set.
     */
    private void printEmail() throws Exception {
        Font font = new Font(pdf, CoreFont.HELVETICA);
        Font textFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        Font targFont = new Font(pdf, CoreFont.HELVETICA);

        font.setSize(12);
        textFont.setSize(10);
        targFont.setSize(10);

        String str = "", str1 = "";

        TextBox z = new TextBox(textFont);

        Cursor csr = null;
        String StringValue = "";

        try {

            String value = "";

            value = "SELECT value from PDFConfigTexts WHERE key='" + conv_signatures_acknldgmnt.replace("'", "''")
                    + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                    + " AND is_default_to_device=0 AND category_id=3;";

            csr = writableAdatper.rawQuery(value, null);

            if (csr.getCount() > 0) {
            } else {
                value = "SELECT value from PDFConfigTexts WHERE key='" + conv_signatures_acknldgmnt.replace("'", "''")
                        + "' AND language_ref_id=" + Global.LANGUAGE_CODE
                        + " AND is_default_to_device=1 AND category_id=3;";

                csr.close();
                csr = writableAdatper.rawQuery(value, null);
            }

            if (csr.getCount() == 0) {
                return;
            }

            csr.moveToFirst();

            StringValue = csr.getString(csr.getColumnIndex("value"));

        } finally {

            if (csr != null) {
                csr.close();

            }
        }

        // The page-number sentence is attached to the config text, so it is wrapped together with
        // it below.
        str = StringValue + "\n\n" + pdfConstance.getThis_document_includes() + " [" + Global.getPageNo() + "]" + pdfConstance.getPages_excluding_appendices();

        float h1 = 0;
        if (str != null) {

            int words = textFont.getFitChars(str, 500f);

            if (words < StringValue.length()) {

                ArrayList<String> strings = pdfConstance.splitString(str, words);
                String astr1 = "";

                for (int i = 0; i < strings.size(); i++) {
                    if (i != strings.size() - 1) {
                        astr1 = astr1 + strings.get(i) + "\n";
                    } else
                        astr1 = astr1 + strings.get(i);
                }
                str = astr1;
            }
        } else {
            str = "";
        }

        // The height counts 15 per line, and y moves past the text plus 15 before the email
        // heading.
        String lins[] = str.split("\n");

        for (int i = 0; i < lins.length; i++) {
            h1 = h1 + (15f);
        }

        z.setText(str);
        z.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        z.setTextAlignment(3145728);
        z.setNoBorders();
        z.setPosition(30, y);
        z.setHeight(h1);
        z.setWidth(545);
        emailRender.add(z);


        StringBuffer stringBuffer = new StringBuffer();
        y = y + h1 + 15;

        Font textFont6 = new Font(pdf, CoreFont.HELVETICA_BOLD);
        textFont6.setSize(12);
        TextBox textBox0 = new TextBox(textFont6);

        textBox0.setText(pdfConstance.getCopy_by_Email_to());
        textBox0.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        textBox0.setPenColor(Color.parseColor(Global.pdf_general_text_color));
        textBox0.setUnderline(true);

        textBox0.setTextAlignment(3145728);
        textBox0.setNoBorders();
        textBox0.setPosition(30, y);

        textBox0.setHeight(20);
        textBox0.setWidth(545);
        emailRender.add(textBox0);

        // When the email getter returns null no contact line is drawn; otherwise the first name,
        // last name and bracketed address form one line.
        if (companyList.getContact_person_email_address() == null) {
            str1 = "";
        } else {
            str1 = companyList.getContact_person_firstname() + " " + companyList.getContact_person_lastname() + " (" + companyList.getContact_person_email_address() + ")";
        }

        stringBuffer.append(str1);

        str1 = stringBuffer.toString();

        if (!str1.equals("")) {

            TextBox textBox2 = new TextBox(font);
            textBox2.setText(str1);
            textBox2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            textBox2.setUnderline(false);
            textBox2.setTextAlignment(3145728);
            textBox2.setNoBorders();
            textBox2.setPosition(220, y);

            textBox2.setHeight(18);

            textBox2.setWidth(450);
            emailRender.add(textBox2);
        }

        textFont6.setSize(12);

        // Leaves y 30 below the email line and resets miscH.
        y = y + 30;
        miscH = 0;

    }

    /**
     * Draws the pending email queue, starts the next page with the sign flag forced to true,
     * stores that page in Global and returns 130 as the new top y for the caller.
     */
    private int printNewPage() {
        try {
            if (Global.isDrawOnPDF()) {
                drawOnPage(emailRender);
            }
            emailRender.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CreatePage createPage = new CreatePage(ctx);
        try {
            Global.setPageNo(Global.getPageNo() + 1);
            this.page = createPage.printPage(pdf, Global.getPageNo(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Global.setPage(page);
        return 130;
    }

    /**
     * Only TextLine, TextBox, Line, Image and Table instances are drawn, each on the page held in
     * this.page at the time of the call. Objects of any other type in the list are not drawn
     * here. The list is cleared
     * afterwards, so the callers' own clear() only matters when drawing is switched off.
     */
    public void drawOnPage(List<Object> Elements) throws Exception {
        for (Object object : Elements) {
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
            if (object instanceof Table) {
                ((Table) object).drawOn(page);
            }
        }
        Elements.clear();
    }

    /**
     * Chooses the number formats for prices. Region codes 0 to 5 map to the country codes CH, FR,
     * BE, US, GB and LU, which are combined with Global's language into a Locale for nFormat and
     * the date symbols. Any other code falls back to an English number format and leaves symbols
     * null. nFormatForEdit is always English so it can parse Float's own decimal-point string,
     * such as 4.5, before nFormat prints it in the regional style.
     */
    private void formatSettung() {
        Locale locale = null;

        String countryCode = null;
        switch (Global.SELECTED_REGION_CODE) {
            case 0:
                countryCode = "CH";
                break;
            case 1:
                countryCode = "FR";
                break;
            case 2:
                countryCode = "BE";
                break;
            case 3:
                countryCode = "US";
                break;
            case 4:
                countryCode = "GB";
                break;
            case 5:
                countryCode = "LU";
                break;
        }

        if (countryCode != null) {
            locale = new Locale(Global.getLanguage(ctx), countryCode);
            nFormat = NumberFormat.getNumberInstance(locale);
            symbols = new DateFormatSymbols(locale);
        } else {
            nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        }


        nFormatForEdit = NumberFormat.getNumberInstance(Locale.ENGLISH);
    }

    /**
     * Page break for the furniture remarks. Above 690 it draws roomRender on the current page,
     * starts a new page and resets mm and y to 145, returning true so the caller restarts its
     * remark column there. Otherwise it returns false and changes nothing.
     */
    private boolean checkHeight11(float cmm) {
        if (cmm > 690) {
            try {
                if (Global.isDrawOnPDF()) {
                    drawOnPage(roomRender);
                }
                roomRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreatePage createPage = new CreatePage(ctx);
            try {
                Global.setPageNo(Global.getPageNo() + 1);
                this.page = createPage.printPage(pdf, Global.getPageNo(), sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Global.setPage(page);
            mm = 145;
            y = 145;


            return true;
        } else
            return false;
    }

    public void textHandler(String s) {
    }

}
