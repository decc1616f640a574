/*
 * Renders a fixed inspection-report layout into a pdfjet PDF. Each section takes its records from
 * objects built in code and its labels from the localized lookup classes. The constructor sets the
 * order: the general, manager, tenant, key and meter sections on the first page, then the rooms,
 * the signature block and the closing e-mail block, each on a page obtained from CreatePage. Every
 * section method collects pdfjet drawables (TextLine, TextBox, Line, Image) in its own list while
 * it moves the shared vertical cursors y and mm. It then passes that list to drawOnPage when
 * Global.isDrawOnPDF() is set. Sections pass their end position to the next one through
 * Global.setyPos, and the checkHeight helpers handle page breaks: they draw the pending list,
 * raise Global's page number and switch the page field to a fresh page.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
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
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.HandoverType;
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
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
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
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import org.apache.commons.text.WordUtils;
import com.pdfjet.Align;
import com.pdfjet.Table;
import java.io.BufferedInputStream;
import java.util.Date;
import org.json.JSONObject;

/**
 * All section methods share and overwrite the fields below (page, y, mm, initY, fonts, label
 * providers). Calling them in a different order than the constructor does changes where each
 * section starts and which page it draws on.
 */
public class Templet {
	PDF pdf;
	Page page;
	Context ctx;
	PDFGen gen;
	List<Object> generalList;
	List<Object> managerList;
	List<Object> tenantInfoToDraw;
	List<Object> keyRender;
	private List<Object> meterRender;
	List<Object> roomRender;
	List<Object> signRender;
	List<Object> emailRender;
	/**
	 * y is the running vertical position in points, measured from the top of the page. height is
	 * the box height or minimum height the current section was called with. The tenant code
	 * overwrites height with each tenant box's computed height.
	 */
	float y, height;
	/**
	 * Used as an x position by the furniture block, which saves it, sets it to 60 for the item
	 * lines and restores it afterwards.
	 */
	float m;
	/**
	 * Second vertical cursor. Key, meter and room rows advance mm line by line, while y marks
	 * where the current block started or was last synced. The page-break helpers reset it to 145.
	 */
	float mm;
	/**
	 * Font shared by the key rows, meter rows, frame boxes and list headers. The key and meter
	 * sections create it anew, and callers resize it before each use, so its size at any moment is
	 * whatever the last caller set.
	 */
	Font f3;
	/**
	 * Writable SQLite handle used for the raw PDFConfigTexts queries in the acknowledgement,
	 * signature and e-mail blocks.
	 */
	private SQLiteDatabase writableAdatper;
	ObjectType objectTypes;
	Company_Configuration companyList;
	CompanyDetails company;
	List<PI_keys> keyList;
	ManagerTypes managerType;
	TenantsDetails mTenantsDetails;
	MeterDetails meterDetails;
	KeysDetails keyDetails;
	RoomDetails roomDetails;
	NumberOfRooms noOfRooms;
	Etage eatage;
	PI_master mPI_master;
	/**
	 * Localized label provider used by the meter and room code. The general, manager, tenant, key,
	 * signature and e-mail code use pdfConstance instead. Both come from PDFConstants.getInstance.
	 */
	PDFConstants pdfContance;
    ObjectsTable obj; 
    /**
     * Bottom of the right-hand column in the 2-Column room layout; the next row starts at the
     * larger of this and x_y_point.
     */
    float y_y_point =0;
	/**
	 * Top of the current row in the 2-Column room layout. Right-hand cells start here.
	 * checkHeight111 also resets it to 145 on a new page.
	 */
	float y_point =0;
	List<PI_meters> meterList;
	PDFConstants pdfConstance;
	private KeysList keylistdb;
	private MetersList meterlistdb;
	private RoomsList roomListdb;
    private RoomsFurniture roomFur;
    private RoomRemarks roomremark;
	private KeysRemarksList keyRemarksListdb;
	private MetersRemarksList mRListDB;
	TenantType tenantdb;
	List<TenantsTable> tenantList;
	private int miscH;
	CustomTextBox textBox;
	/**
	 * Running photo number for defect images. The room section starts it at
	 * Global.getPhotoCount(), and each non-empty image field of a defect takes the current value
	 * and raises it by one.
	 */
	private int index = 1;
	/**
	 * Check Backgroud Color
	 */
	int flag = 0;
	/**
	 * Meter state: flag3 is 1 after checkHeightMeter has closed a meter frame at a page end.
	 * meterBox then skips the heading, and CreateMeterInfoSection sizes the last frame with the
	 * split rules before resetting the flag.
	 */
	MetersComplimentsList complementList;
	MetersComplimentsList mClistDB;
	/**
	 * Cleared when the key list or the meter list has rows, which makes the section draw its
	 * frame. The key and meter sections share it, so once the key section has cleared it, it stays
	 * false for the meters too.
	 */
	boolean isEmpty = true;
	/**
	 * Height the wrapped meter title will take, measured by getMish before layout so the
	 * page-break test sees the full block.
	 */
	Float checkMisch;
	private int photoCount = 1;
	PIRooms mPIRooms;
	/**
	 * Scratch list of wrapped lines, reused and replaced by the tenant, key and room wrapping
	 * code; it holds no state between calls.
	 */
	ArrayList<String> strings ;
	private RoomsComplement roomComp;
	private RoomsElement roomElement;
	 /**
	  * Charge text returned by the details helpers. A leading "0.." or "3.." selects the colour
	  * and icon and is stripped before the text is shown.
	  */
	 String chartype ="";
	  /**
	   * Localized keys label with slashes removed, used in every key line.
	   */
	  String keystag="";
	/**
	 * Default Language Code
	 */
	int languageCode = Global.LANGUAGE_CODE;
	List<String> nwString = new ArrayList<String>();
	/**
	 * Photo note appended to room headings and defect titles. Each defect clears it and rebuilds
	 * it from its image numbers, so a later room heading shows whatever the last defect left.
	 */
	String photo_title = "Photo";
	String str = "";
	String elementTitle = "";
	/**
	 * Color Text
	 */
	String color = "color :";
	/**
	 * Colour-label prefix. The room section replaces it with the localized value, lowercased, and
	 * inserts it before an element's colour in the complement text.
	 */
	Image img_chargeTpe = null;
	List<RoomElements> roomElementList, roomElementListOther;
	List<RoomElementDefects> roomDefectList;
	List<Report_tenant_maps> reporttenantList;
	List<RoomElementCompliments> roomComplimentList;
	List<RoomFurniture> roomFurnitureList;
	/**
	 * Items of the current 2-Column cell, held back until the cell is closed so they can be added
	 * to roomRender together with the frame, or removed again when the cell has to be redone.
	 */
	List<Object> roomElements = new ArrayList<Object>();
	List<Rooms> roomList;
	List<PI_key_defects> defectList;
	List<ReportRoomMaps> reportRoomList;
	/**
	 * Read once at construction; several section methods read it again, and it is passed to
	 * CreatePage.printPage for every new page.
	 */
	boolean sign = Global.isSignDocument();
	int lang = Global.LANGUAGE_CODE;
	/**
	 * Bottom of the left-hand column in the 2-Column room layout.
	 */
	float x_y_point =0;
	/**
	 * Check Meter Background
	 */
	int flag3 = 0;
	Image img_chargeType;
	/**
	 * Top of the framed box currently being built in the key or meter section; the frame height is
	 * measured from here.
	 */
	float initY;

	ConstantLocalization constantLocalization;
	/**
	 * Keys into the PDFConfigTexts table. CreateGeneralSectionTemplet replaces them with
	 * ConstantLocalization's values, and the room, signature and e-mail blocks query with
	 * whichever value they hold when they run.
	 */
	String pdf_intenant_ackg ="The ingoing tenant acknowledges";
	String pdf_intenant_bears_cost ="The ingoing tenant bears the costs";
	String pdf_outtenant_acknldgmnt ="Acknowledgments of debt";
	String conv_signatures_acknldgmnt ="Hand written signatures";
	CreatePage createPage;

	/**
	 * Builds the whole document in one pass and flushes it. The page counter in Global starts at 0
	 * and is raised before each later page is requested, so the four main blocks land on pages 0
	 * to 3 unless a section breaks onto extra pages.
	 */
	public Templet(PDF pdf, Context ctx) throws Exception {
		createPage = new CreatePage(ctx);
		// Preset to 4, the number of pages the sequence below opens when no section needs extra
		// pages.
		Global.setFinalPageNo(4);
		Global.setPageNo(0);
		Global.setPage(createPage.printPage(pdf, Global.getPageNo(), sign));
		// The first section starts at y=160. Each of the next calls reads the y position the
		// previous section stored in Global.
		Global.setyPos(160);
		// The general, manager and tenant sections get a nominal height of 100. The key and meter
		// sections get 410, which they store but size their frames from their content.
		CreateGeneralSectionTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
		CreateManagerInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
		CreateTanentInfoBoxTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
		CreateKeySectionTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 410);
		CreateMeterInfoSection(ctx, pdf, Global.getPage(), Global.getyPos(), 410);
		// The room block gets its own page and starts at y=130 rather than at the Global y
		// position.
		Global.setPageNo(Global.getPageNo() + 1);
		Page p2 = createPage.printPage(pdf, Global.getPageNo(), sign);
		Global.setPage(p2);
		CreateRoomPageTemplet(ctx, pdf, p2, 130, 60);
		Global.setPageNo(Global.getPageNo() + 1);
		Page p3 = createPage.printPage(pdf, Global.getPageNo(), sign);
		// Reset to 0 so printSignature records the y of the first signature line only once.
		Global.setSignYPos(0);
		CreateSignaturePageTemplet(ctx, pdf, p3, true);
		Global.setPageNo(Global.getPageNo() + 1);
		// The page number in the e-mail text is read from Global here, so it includes any pages
		// added by the breaks above.
		CreateEmailPageTemplet(ctx, pdf, createPage.printPage(pdf, Global.getPageNo(), sign), 130, 100);
		// Writes out everything drawn so far; all drawing happens before this call.
		pdf.flush();
	}

	/**
	 * Stores the target PDF, page, start y, minimum frame height and context in the shared fields,
	 * then builds the general section. Exceptions are printed and swallowed, so a failure leaves
	 * Global's y position as the caller set it and draws nothing.
	 */
	public void CreateGeneralSectionTemplet(Context ctx, PDF pdf, Page page, float y, float height ) {
		constantLocalization = ConstantLocalization.getInstance(ctx);
		this.pdf = pdf; // fr later use in other functions
		this.page = page;// fr later use in other functions
		this.y = y; // initialize y position
		this.height = height;
		this.ctx = ctx;
		generalList = new ArrayList<Object>();
		// Must run before the room, signature and e-mail blocks, which use these values as
		// PDFConfigTexts keys.
		pdf_intenant_ackg = constantLocalization.pdf_intenant_ackg;
		pdf_intenant_bears_cost = constantLocalization.pdf_intenant_bears_cost;
		pdf_outtenant_acknldgmnt = constantLocalization.pdf_outtenant_acknldgmnt;
		conv_signatures_acknldgmnt = constantLocalization.conv_signatures_acknldgmnt;
		pdfConstance = PDFConstants.getInstance(ctx);
		try {
			gen = PDFGen.getInstance(ctx);
			// Handover id from Global, cast to int for the lookup.
			mPI_master = gen.getInspectionReport((int) Global.getHandoverId());

			obj = gen.getObjectInfo(Global.getObjectUUID());
			objectTypes = new ObjectType(ctx,Global.LANGUAGE_CODE);
			noOfRooms = new NumberOfRooms(ctx,Global.LANGUAGE_CODE);
			eatage = new Etage(ctx,Global.LANGUAGE_CODE);
			printGeneralSection();
			// The items are drawn only when drawing is enabled; the list is cleared either way so
			// nothing carries over to the next section.
			if(Global.isDrawOnPDF()){
				drawOnPage(generalList);
			}
			generalList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Print all general section fields and their values
	private void printGeneralSection() throws Exception {

		// Row labels come from PDFConstants. floor, number, owner and surface get a trailing
		// newline, which the floor row trims again before measuring.
		String floor;
		String number;
		String owner;
		String surface;
		String misc;
		// The object heading is followed by the reference label in parentheses, built here once.
		String refAddress = " ("+pdfConstance.getRef()+" : "+pdfConstance.getRef()+")";
		floor = pdfConstance.getFloor()+"\n";
		number = pdfConstance.getNumber()+"\n";
		owner = pdfConstance.getOwner()+"\n";
		surface = pdfConstance.getSurface()+"\n";
		misc = pdfConstance.getMisl();

		Font font = new Font(pdf, CoreFont.HELVETICA);
		font.setSize(12);
		TextLine city1;
		city1 = new TextLine(font);
		// Global.getCurrentDate() is parsed as "yyyy-MM-dd HH:mm" and printed as "dd-MMM-yyyy"
		// with the dashes turned into spaces. If parsing fails the date part is empty and the
		// header still prints.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
		String dateToPrint;
		String dtStart = Global.getCurrentDate();
		try {
			dateToPrint = sdf2.format(sdf.parse(dtStart));

		} catch (Exception e) {
			e.printStackTrace();
			dateToPrint = "";
		}
		// Title for handover type "th-1" in the current language. A blank title falls back to the
		// default inspection title.
		String headerData = new HandoverType(ctx,Global.LANGUAGE_CODE).getTitle("th-1");
		// fall back to the default inspection title when the handover title is blank
		if(headerData!=null && headerData.trim().length() < 1) {
			headerData = pdfConstance.getInspection();
		}
		String temp = dateToPrint.replace("-", " ");
		city1.setText(headerData+" "+pdfConstance.getdateOn()+"  "+temp); // make header
		city1.setColor(Color.parseColor(Global.pdf_general_text_color));

		city1.setUnderline(true);
		// Centred horizontally: half the page width minus half the text width, on a fixed baseline
		// at y=130.
		city1.setPosition(
				(page.getWidth() / 2) - (city1.getWidth() / 2),
				130);
		generalList.add(city1);

		// heading bar behind the object reference
		font.setSize(1);
		// An 18-point-wide horizontal line from x=30 to 575 acts as the filled heading band. The
		// heading text sits 5 points below its centre line.
		Line line2 = new Line(
				30,
				this.y,
				575,
				this.y);
		line2.setWidth(18);
		line2.setColor(Color.parseColor(Global.pdf_headings_bg_color));
		generalList.add(line2);

		font.setSize(12);
		TextLine city2 = new TextLine(font);
		city2.setColor(Color.parseColor(Global.pdf_headings_text_color));
		city2.setText(pdfConstance.getObject()+refAddress);
		city2.setPosition(34,
				this.y + 5);
		generalList.add(city2);

		font.setSize(12);
		TextBox testbox = new TextBox(font);
		testbox.setPenColor(Color.parseColor(Global.pdf_general_text_color));
		testbox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

		// Saved section top. The left column advances y box by box, and y is reset to this value
		// so the right-hand rows start level with the left ones.
		float initY = this.y;
		float box1Height = 0;

		StringBuilder builder = new StringBuilder();
		builder.append("xxxxxxxx").append(" ");
		builder.append("xx");
		builder.append(" ").append("xxxxxx");
		String pattern = builder.toString();

		// Each left-column box wraps its text to 240 points. When the text has more characters
		// than fit, splitString breaks it into chunks and each chunk adds an 18-point line;
		// otherwise the box is one 18-point line. A text split into three chunks gives a 54-point
		// box.
		int position = font.getFitChars(pattern, 240);
		TextBox box1 = new TextBox(font);
		if(pattern.length() > position){

			ArrayList<String> list = pdfConstance.splitString(pattern, position);
			pattern = "";
			for(int item = 0;item < list.size(); item++){
				pattern += list.get(item)+"\n";
				box1Height += 18;
			}
		} else{
			box1Height = 18;
		}

		box1.setPosition(
				34,	this.y + 15 );
		box1.setHeight(box1Height);
		box1.setText(pattern);
		box1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box1.setWidth(250);
		box1.setNoBorders();
		// Moves y past this box so the next left-column box starts below it.
		this.y += box1Height;
		generalList.add(box1);

		float box2Height = 0;

		pattern = "xxxxxxxxxxx";
		position = font.getFitChars(pattern, 240);
		TextBox box2 = new TextBox(font);
		if(pattern.length() > position){

			ArrayList<String> list = pdfConstance.splitString(pattern, position);
			pattern = "";
			for(int item = 0;item < list.size(); item++){
				pattern += list.get(item)+"\n";
				box2Height += 18;
			}
		} else{
			box2Height = 18;//linesize
		}

		box2.setPosition(34, this.y + 15);
		box2.setText(pattern);
		box2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box2.setHeight(box2Height);
		box2.setWidth(250);
		box2.setNoBorders();
		this.y += box2Height;
		generalList.add(box2);

		float box3Height = 0;
		StringBuilder builder2 = new StringBuilder();
		builder2.append("1234").append(" ");
		builder2.append("1234");
		pattern = builder2.toString();
		position = font.getFitChars(pattern, 240);
		TextBox box3 = new TextBox(font);

		if(pattern.length() > position){

			ArrayList<String> list = pdfConstance.splitString(pattern, position);
			pattern = "";
			for(int item = 0;item < list.size(); item++){
				pattern += list.get(item)+"\n";
				box3Height += 18;
			}
		} else{
			box3Height = 18;
		}
		box3.setPosition(34, this.y + 15);
		box3.setHeight(box3Height);
		box3.setText(pattern);
		box3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		this.y += box3Height;
		box3.setWidth(250);
		box3.setNoBorders();
		generalList.add(box3);
		// Back to the section top for the right-hand label and value rows.
		this.y = initY;

		// Only a non-blank floor value gets a row. It wraps at 145 points, and only the last chunk
		// has no trailing newline, so two chunks give "a\nb" and a 36-point row.
		if(floor != null && floor.trim().length() > 0) {
			float centerHeight = 0;
			floor = floor.trim();
			floor = floor.replace("\n", " ");
			int centerValue = font.getFitChars(floor,145);
			TextBox center1 = new TextBox(font);
			if(floor.length() > centerValue){

				ArrayList<String> list = pdfConstance.splitString(floor, centerValue);
				floor = "";
				for(int item = 0;item < list.size(); item++){
					if(item == list.size() - 1){
						floor += list.get(item);
					} else{
						floor += list.get(item)+"\n";
					}

					centerHeight += 18;
				}
			} else{
				centerHeight = 18;
			}
			// Values sit at x=400 and their labels at x=300, both 15 points below the current y.
			center1.setPosition(400, this.y + 15);
			center1.setText(floor);
			center1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			center1.setHeight(centerHeight);
			center1.setWidth(150);
			center1.setNoBorders();
			generalList.add(center1);

			// Label box for the floor row; the text set last, the trimmed floor label, is the one
			// drawn.
			TextBox center = new TextBox(font);
			center.setPosition(300,  this.y + 15);
			center.setText(floor);
			center.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			center.setWidth(150);
			center.setNoBorders();
			center.setText(pdfConstance.getFloor().trim());
			center.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			generalList.add(center);
			this.y += centerHeight;

		}
		// The number, owner, surface and misc rows are each a fixed 18 points high, whatever their
		// text length.
		float floor1Height = 18;
		TextBox floor1 = new TextBox(font);
		floor1.setPosition(400, this.y + 15);
		floor1.setText(number);
		floor1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		floor1.setHeight(floor1Height);
		floor1.setWidth(150);
		floor1.setNoBorders();
		generalList.add(floor1);

		TextBox floor2 = new TextBox(font);
		floor2.setPosition(300,  this.y + 15);
		floor2.setWidth(150);
		floor2.setNoBorders();
		floor2.setText(pdfConstance.getNumber().trim());
		floor2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(floor2);

		this.y += (floor1Height );

		float number1Height = 18;
		TextBox number1 = new TextBox(font);
		number1.setPosition(400, this.y + 15);
		number1.setText(owner);
		number1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		number1.setHeight(number1Height);
		number1.setWidth(150);
		number1.setNoBorders();
		generalList.add(number1);

		TextBox number2 = new TextBox(font);
		number2.setPosition(300, this.y + 15);
		number2.setWidth(150);
		number2.setNoBorders();
		number2.setText(pdfConstance.getOwner());
		number2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(number2);

		this.y += number1Height;

		float number2Height = 18;
		TextBox number3 = new TextBox(font);
		number3.setPosition(400, this.y + 15);
		number3.setText(surface);
		number3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		number3.setHeight(number2Height);
		number3.setWidth(150);
		number3.setNoBorders();
		generalList.add(number3);

		TextBox number4 = new TextBox(font);
		number4.setPosition(300, this.y + 15);
		number4.setWidth(150);
		number4.setNoBorders();
		number4.setText(pdfConstance.getSurface());
		number4.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(number4);

		this.y += number2Height;

		float owner1Height = 18;

		TextBox owner3 = new TextBox(font);
		owner3.setPosition(400, this.y + 15);
		owner3.setWidth(150);
		owner3.setText(misc);
		owner3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		owner3.setHeight(owner1Height);
		owner3.setNoBorders();
		generalList.add(owner3);

		TextBox misch = new TextBox(font);
		misch.setPosition(300,  this.y + 15);
		misch.setWidth(150);
		misch.setNoBorders();
		misch.setText(pdfConstance.getMisl());
		misch.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(misch);

		this.y += owner1Height;   // fr genral section heigh
		// The frame is at least height + 10 tall. Content that grew y by more than height gets 20
		// points of padding instead. With height 100, 72 points of content gives a 110-point frame
		// and 120 points gives 140.
		float boxHeight = 0;
		if(this.y - initY< height){
			boxHeight = height + 10;
		} else{
			boxHeight = (this.y - initY) + 20;
		}
		// Border-only frame around the whole section, starting 5 points above the heading line.
		CustomTextBox ex1 = new CustomTextBox(font, " ", 544.4f, boxHeight, 30.2f, initY-5);
		//draw the empty box
		ex1.setPosition();
		ex1.setShowBorder(true);
		ex1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
		ex1.setHeight(boxHeight);
		generalList.add(ex1);
		font.setSize(12);
		TextBox box = new TextBox(font);
		box.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

		// The next section starts 15 points below the frame's bottom.
		Global.setyPos(initY + 15 + boxHeight);
	}

	/**
	 * Stores the layout state and loads the company configuration, then builds and draws the
	 * manager box. Any exception is dropped without being printed, in which case the list is not
	 * cleared here.
	 */
	public void CreateManagerInfoBox(Context ctx, PDF pdf, Page page, float y, float height) {
		this.pdf = pdf; // fr later use in other functions
		this.page = page;// fr later use in other functions
		this.y = y; // initialize y position
		this.height = height;
		managerList = new ArrayList<Object>();
		managerType = new ManagerTypes(ctx);
		pdfConstance = PDFConstants.getInstance(ctx);
		try {
			company = CompanyDetails.getInstance(ctx);
			companyList = company.getCompanyDetails();
			printManagerInfoBox();
			if(Global.isDrawOnPDF()){
				drawOnPage(managerList);
			}
			managerList.clear();
		} catch (Exception e) {
		}
	}

// Lays out the manager, tenant and key sections of a PDF page.

    private void printManagerInfoBox() throws Exception
    {
        try
        {

            // Left-column text lines, the middle-column labels (strTag) and the right-column
            // values (strFax). Each optional part ends in "\n", so absent fields leave no blank
            // lines.
            String mgrTitle = "", strName = "",
                        strTag = "", strFax = "", strAddress = "", strPostCode = "", strTelephone = "", strFaxNum = "", strContactPersonEmail = "";

                // Empty or null company fields are skipped. Every present part is trimmed, except
                // the city.
                if (companyList.getCompany_name() != null && !companyList.getCompany_name().equals(""))
                {
                    strName = companyList.getCompany_name().trim()+"\n";

                }
                if (companyList.getContact_person_firstname() != null && !companyList.getContact_person_firstname().equals(""))
                {

                    strName += companyList.getContact_person_firstname().trim() + " ";
                }
                if (companyList.getContact_person_lastname() != null && !companyList.getContact_person_lastname().equals(""))
                {

                    // The last name ends the contact line. Without it, a line break follows the
                    // first name.
                    strName += companyList.getContact_person_lastname().trim()+"\n";
                }
                else if (companyList.getContact_person_firstname() != null && !companyList.getContact_person_firstname().equals(""))
                {
                    // A first name without a last name still ends its line, so the address starts
                    // on a new line.
                    strName += "\n";
                }

                // Post code and city share one line, for example "1234 Town\n". A city without a
                // post code starts that line on its own.
                if (companyList.getNPA() != null && !companyList.getNPA().equals(""))
                {

                    strPostCode = companyList.getNPA().trim() + " ";
                }
                if (companyList.getCity() != null && !companyList.getCity().equals(""))
                {

                    strPostCode += companyList.getCity()+"\n";
                }
                // The contact-person type is resolved to a localized title, which becomes the box
                // heading.
                if (companyList.getContact_person_type() != null && !companyList.getContact_person_type().equals(""))
                {

                    mgrTitle = managerType.getManagerTitle(companyList.getContact_person_type().trim());
                    mgrTitle = mgrTitle + "\n";
                }
                if (companyList.getTelephone_number() != null && !companyList.getTelephone_number().equals(""))
                {

                    strTelephone = companyList.getTelephone_number().trim() + "\n";
                }
                if (companyList.getFax() != null && !companyList.getFax().equals(""))
                {

                    strFaxNum = companyList.getFax().trim() + "\n";
                }
                if (companyList.getContact_person_email_address() != null && !companyList.getContact_person_email_address().equals(""))
                {

                    strContactPersonEmail = companyList.getContact_person_email_address().trim() + "\n";
                }
                if (companyList.getAddress() != null && !companyList.getAddress().equals(""))
                {

                    strAddress = companyList.getAddress().trim() + "\n";
                }

            //  manager details

            Font f = new Font(pdf, CoreFont.HELVETICA);
            // A 1-point font with a single space lets the TextBox act as a bare bordered frame of
            // the given height.
            f.setSize(1);
            TextBox m_maneger = new TextBox(f);
            m_maneger.setText(" ");
            m_maneger.setBorder(3, true);
            m_maneger.setPosition(30.2, y);
            m_maneger.setHeight(height);
            m_maneger.setWidth(544.4);
            m_maneger.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(m_maneger);

            // Heading band across the box top, 18 points thick, drawn after the frame so it covers
            // the frame's top edge.
            Line l_maneger = new Line(30.0f, y, 575.0f, y);
            l_maneger.setWidth(18.0f);
            l_maneger.setColor(Color.parseColor(Global.pdf_headings_bg_color));
            managerList.add(l_maneger);

            f.setSize(12);
            TextLine maneger = new TextLine(f);
            maneger.setColor(Color.parseColor(Global.pdf_headings_text_color));
            maneger.setText(mgrTitle);
            maneger.setPosition(34.0f, y + 5.0f);
            managerList.add(maneger);

            // create new TextBox for Manager address
            TextBox managerAdd = new TextBox(f);
            managerAdd.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            managerAdd.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
            // Name, street and post-code lines are joined in that order into one left-column box
            // 250 points wide.
            managerAdd.setText(strName + strAddress + strPostCode);
            managerAdd.setTextAlignment(0);
            managerAdd.setNoBorders();
            managerAdd.setPosition(34.0f, y + 15.0f);
            managerAdd.setHeight(height);
            managerAdd.setWidth(250.0f);
            managerList.add(managerAdd);

            // labels in the middle column

            f.setSize(12);
            TextBox m_maneger1 = new TextBox(f);
            m_maneger1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            // The telephone and fax checks use the values prepared above. The e-mail check has
            // its own try, so a failure there keeps the labels built so far.
            if(!strTelephone.equals("")) {
                // Labels and values are appended in step, so line n of the label column always
                // belongs to line n of the value column. For example, telephone and e-mail without
                // fax give two labels beside two values.
                strTag += pdfConstance.getTel().trim() + "\n";
                strFax += strTelephone;
            }
            if(!strFaxNum.equals("")) {
                strTag += pdfConstance.getFax().trim() + "\n";
                strFax += strFaxNum;
            }
            try {
                if (!companyList.getContact_person_email_address().equals("")) {
                    strTag += pdfConstance.getEmail().trim() + "\n";
                    strFax += strContactPersonEmail;
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            m_maneger1.setText(strTag);
            m_maneger1.setTextAlignment(0);
            m_maneger1.setNoBorders();
            m_maneger1.setPosition(300.0f, y + 15.0f);
            m_maneger1.setHeight(height);
            m_maneger1.setWidth(160.0f);
            // Labels go at x=300 and values at x=400, 15 points below the heading, so the three
            // columns share one top.
            managerList.add(m_maneger1);

            // values in the right column
            f.setSize(12);
            TextBox m_maneger2 = new TextBox(f);
            m_maneger2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            m_maneger2.setText(strFax);
            m_maneger2.setTextAlignment(0);
            m_maneger2.setNoBorders();
            m_maneger2.setPosition(400.0f, y + 15.0f);
            m_maneger2.setHeight(height);
            m_maneger2.setWidth(150.0f);
            managerList.add(m_maneger2);
            // The box height is fixed by the caller, so the next section starts at height + y + 20
            // however many lines were printed. With y=300 and height 100 the tenant section starts
            // at 420.
            Global.setyPos(height + y + 20.0f);

        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds two tenant records in code (type 0 with code "loc-0", type 1 with "loc-1") using
     * localized labels for most fields. It then lays out and draws one box per record. Each
     * printTanentInfoBox call moves y down, so the boxes stack in list order.
     */
    public void CreateTanentInfoBoxTemplet(Context ctx, final PDF pdf, final Page page, float currentY, float height) {

        this.pdf = pdf;
        this.page = page;
        this.y = currentY;
        this.height = height;
        sign = Global.isSignDocument();
        // TenantType resolves the "loc-" codes to localized tenant titles.
        tenantdb = new TenantType(ctx,lang);
        tenantInfoToDraw = new ArrayList<>();
        mTenantsDetails = TenantsDetails.getInstance(ctx);
        pdfConstance = PDFConstants.getInstance(ctx);

        // sample tenants for the template
        tenantList = new ArrayList<TenantsTable>();
        TenantsTable t = new TenantsTable();
        t.setAddress(pdfConstance.getNewAddress());
        t.setCity("city");
        t.setEmail_id(pdfConstance.getEmail());
        t.setFirst_name("First name");
        t.setIs_present(true);
        t.setIs_signing(false);
        t.setLast_name("Last name");
        t.setMiscellaneous(pdfConstance.getMisc());
        t.setMobile_number(pdfConstance.getMobile());
        t.setReference(pdfConstance.getRef());
        t.setTelephone_number(pdfConstance.getTel());
        // Type 0 adds the new-address note to the heading when the record has an address.
        t.setType(0);
        t.setType_ref_code("loc-0");
        t.setZipcode("zip");

        TenantsTable t2= new TenantsTable();
        t2.setAddress(pdfConstance.getNewAddress());
        t2.setCity("city");
        t2.setEmail_id(pdfConstance.getEmail());
        t2.setFirst_name("First name");
        t2.setIs_present(true);
        t2.setIs_signing(false);
        t2.setLast_name("Last name");
        t2.setMiscellaneous(pdfConstance.getMisc());
        t2.setMobile_number(pdfConstance.getMobile());
        t2.setReference(pdfConstance.getRef());
        t2.setTelephone_number(pdfConstance.getTel());
        t2.setType(1);
        t2.setType_ref_code("loc-1");
        t2.setZipcode("zip");
        tenantList.add(t);
        tenantList.add(t2);

        try {

            // Each tenant box is drawn and cleared before the next one is built, so the list only
            // ever holds one box.
            for (int i = 0; i < tenantList.size(); i++) {
                printTanentInfoBox(i);

                if (Global.isDrawOnPDF())
                    drawOnPage(tenantInfoToDraw);

                tenantInfoToDraw.clear();
            }

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Lays out one tenant box at the shared y position. The heading band holds the tenant title,
     * reference and entry date. The left column holds the name and the wrapped address lines, the
     * middle column the labels and the right column the values. The box height is the taller of
     * the two column line totals plus 15, and y moves past the box.
     */
    private void printTanentInfoBox(int i) throws Exception
    {

        // Left-column height in points, 18 per line. The first and last names each add 18 even
        // though they share one line.
        int lineCount = 0;
        String strFinalAdrs="",strPostCode = "",strAdr="",adrs ="",adrCode = "", strTag = "", strFax = "",tenantReference = "",dateTitle = " ",tenantDate = " ";

        // Entry date printed as day, full month name and year separated by spaces. It stays empty
        // when Global's date does not parse as "yyyy-MM-dd".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MMMM-yyyy");
        String newDate1 = "";
            try {
                Date date = df.parse(Global.getCurrentDate());
                newDate1 = df1.format(date);
                newDate1 = newDate1.replace("-"," ");

            }catch (Exception e){
                e.printStackTrace();
            }
        String tenantTitle = "";
        // Title from the tenant type code plus a space; a record without a code gets no title.
        if(tenantList.get(i).getType_ref_code() != null && !tenantList.get(i).getType_ref_code().equals("")) {

            tenantTitle = tenantdb.getTenantTitle(tenantList.get(i).getType_ref_code());
            tenantTitle = tenantTitle+" ";
        }

        // Opens the parenthesis for the reference part, for example "( Ref.: R12 / ". Without a
        // reference only " (" is added.
        if(tenantList.get(i).getReference() != null && !tenantList.get(i).getReference().equals("")) {
            tenantReference = "( Ref.: "+tenantList.get(i).getReference() +" / ";
        }else {
            tenantReference = " (";

        }

        // The date part is added only when an entry date is set. The records built in
        // CreateTanentInfoBoxTemplet set none, so tenantDate stays " ".
        if(tenantList.get(i).getDate_entered() != null && !tenantList.get(i).getDate_entered().equals("")) {
            dateTitle = pdfConstance.getEntryDate();
            tenantDate = dateTitle+" : "+newDate1+" )";
        }

            // Names and address parts are appended only when non-empty. These getters are called
            // without a null check.
            if (!tenantList.get(i).getFirst_name().equals("")) {
                strFinalAdrs += tenantList.get(i).getFirst_name() + "  ";
                lineCount = lineCount + 18;
            }
            if (!tenantList.get(i).getLast_name().equals("")) {
                strFinalAdrs += tenantList.get(i).getLast_name() + "\n";
                lineCount = lineCount + 18;

            }

            // Address wrapped to 240 points. Each chunk gets its own line and 18 points; text that
            // fits is one line.
            if (!tenantList.get(i).getAddress().equals("")) {
                adrs = tenantList.get(i).getAddress();
                if (strings != null)
                    strings = null;

                strings = new ArrayList<String>();
                Font f = new Font(pdf, CoreFont.HELVETICA);
                f.setSize(12);
                double maxwidth = 240;
                int cntFit1 = 0;

                //compute the number of characters that fit in the given width

                cntFit1 = f.getFitChars(adrs,
                        (float) maxwidth);

                if (adrs.length() > cntFit1) {

                    strings = pdfConstance.splitString(adrs, cntFit1);
                    adrCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        adrCode += strings.get(k) +"\n";
                        lineCount = lineCount + 18;

                    }
                    strFinalAdrs+=adrCode;

                }else {
                    strFinalAdrs += adrs + "\n";
                    lineCount = lineCount + 18;
                }

            }
            // Zip code and city are wrapped the same way as the address, each on its own line or
            // lines.
            if (!tenantList.get(i).getZipcode().equals("")) {
                strAdr = tenantList.get(i).getZipcode();
                if (strings != null)
                    strings = null;

                strings = new ArrayList<String>();
                Font f = new Font(pdf, CoreFont.HELVETICA);
                f.setSize(12);
                double maxwidth = 240;
                int cntFit1 = 0;

                //compute the number of characters that fit in the given width

                cntFit1 = f.getFitChars(strAdr,
                        (float) maxwidth);

                if (strAdr.length() > cntFit1) {

                    strings = pdfConstance.splitString(strAdr, cntFit1);
                    adrCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        adrCode += strings.get(k) +"\n";
                        lineCount = lineCount + 18;

                    }
                    strFinalAdrs+=adrCode;

                }else {
                    strFinalAdrs += strAdr + "\n";
                    lineCount = lineCount + 18;
                }
            }
            if (!tenantList.get(i).getCity().equals("")) {
                strAdr = tenantList.get(i).getCity();
                if (strings != null)
                    strings = null;

                strings = new ArrayList<String>();
                Font f = new Font(pdf, CoreFont.HELVETICA);
                f.setSize(12);
                double maxwidth = 240;
                int cntFit1 = 0;

                //compute the number of characters that fit in the given width

                cntFit1 = f.getFitChars(strAdr,
                        (float) maxwidth);

                if (strAdr.length() > cntFit1) {

                    strings = pdfConstance.splitString(strAdr, cntFit1);
                    adrCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        adrCode += strings.get(k) +"\n";
                        lineCount = lineCount + 18;

                    }
                    strFinalAdrs+=adrCode;

                }else {
                    strFinalAdrs += strAdr + "\n";
                    lineCount = lineCount + 18;
                }
            }

        Font f = new Font(pdf, CoreFont.HELVETICA);
        f.setSize(1);

        // Border-only frame for the whole box; its height is set further down, once both columns
        // are measured.
        TextBox m_tanent = new TextBox(f);
        m_tanent.setText("");
        m_tanent.setBorder(3, true);
        m_tanent.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
        m_tanent.setPosition(30.2, y);

        Line l_tanent = new Line(30.0f, y, 575.0f, y);
        l_tanent.setWidth(18.0f);
        l_tanent.setColor(Color.parseColor(Global.pdf_headings_bg_color));
        tenantInfoToDraw.add(l_tanent);
        f.setSize(12);
        // Heading trace: title "T " with address and reference R gives "T  (addr)( Ref.: R / "
        // plus the date part " ". The trimmed string ends in "/", so the part from the last "/" is
        // replaced by ")", giving "T  (addr)( Ref.: R )".
        String strTitle = tenantTitle + (tenantList.get(i).getType() == 0 && !adrs.equals("") ? " ("+pdfConstance.getNewAddress()+")" : "")+tenantReference+tenantDate;
        if (strTitle != null) {
            try {
                if (strTitle.trim().endsWith("/")) {
                    strTitle = strTitle.trim();
                    strTitle = strTitle.substring(0,
                            strTitle.lastIndexOf("/"))+")";
                }
            } catch (Exception e) {

            }
        }
        try{
            // With neither reference nor date the heading ends in a bare "(", which is cut off
            // here.
            if (strTitle != null && strTitle.trim().endsWith("(")) {
                strTitle = strTitle.trim();
                strTitle = strTitle.substring(0,
                        strTitle.lastIndexOf("("));
            }
        }catch (Exception e){

        }

        int cntFit = 0;
        double maxwidth = 520;

        // compute the number of characters that fit in the given width

        cntFit = f.getFitChars(strTitle, (float) maxwidth);
        // A heading with more characters than fit in 520 points at the current size is drawn at 8
        // points instead of 12.
        if (strTitle.trim().length() > cntFit) {

            f.setSize(8);

        } else {
            f.setSize(12);

        }
        TextLine t_tanent = new TextLine(f);
        t_tanent.setColor(Color.parseColor(Global.pdf_headings_text_color));
        t_tanent.setText(strTitle);
        t_tanent.setPosition(34.0f, y + 5.0f);
        tenantInfoToDraw.add(t_tanent);

		f.setSize(12);
        TextBox m_tanent1 = new TextBox(f);
        m_tanent1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
        m_tanent1.setText(strFinalAdrs);
        m_tanent1.setTextAlignment(0);
        m_tanent1.setNoBorders();
        m_tanent1.setPosition(34.0f, y + 15.0f);

            f.setSize(12);
            TextBox m_tanent2 = new TextBox(f);
            m_tanent2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

            // Right-column height in points: 18 per telephone or mobile line, plus the misc and
            // e-mail heights below.
            int temp = 0;
            if(!tenantList.get(i).getTelephone_number().equals("")) {
                strTag += pdfConstance.getTel().trim() + "\n";
                strFax +=  tenantList.get(i).getTelephone_number().trim() + "\n";
                temp+= 18;
            }

            if(!tenantList.get(i).getMobile_number().equals("")) {
                strTag += pdfConstance.getMobile().trim() + "\n";
                strFax +=  tenantList.get(i).getMobile_number().trim() + "\n";
                temp+= 18;
            }
            int temp1 = 0;
            // Misc text is wrapped to 160 points by cutting fixed-size substrings rather than with
            // splitString.
            if(!tenantList.get(i).getMiscellaneous().equals("")) {
                strTag += pdfConstance.getMisc().trim() + "\n";
                String strAdrsPC= tenantList.get(i).getMiscellaneous().trim();

                if (strings != null)
                    strings = null;

                strings = new ArrayList<String>();
                double maxwidthPC = 160;
                int cntFitPC = 0;

                cntFitPC = f.getFitChars(strAdrsPC,
                        (float) maxwidthPC);

                if (strAdrsPC.length() > cntFitPC) {

                    // The text is cut every cntFitPC characters. For example, 25 characters with
                    // 10 fitting give chunks of 10, 10 and 5, so temp1 becomes 54.
                    for (int x = 0; x < strAdrsPC.length(); x += cntFitPC)
                        strings.add(strAdrsPC.substring(x,
                                Math.min(x + cntFitPC, strAdrsPC.length())));

                    strPostCode = "";
                    for (int k = 0; k < strings.size(); k++)
                    {

                        strPostCode += strings.get(k) + "\n";
                        temp1 = temp1 + 18;
                    }

                    strFax += strPostCode;

                }else {
                    strFax +=  strAdrsPC +"\n";
                    temp1+= 18;
                }

                temp+= temp1;
            }
            if(!tenantList.get(i).getEmail_id().equals("")) {
                int temp2 = 18;
                // pad the labels so the e-mail label lines up with its value below a wrapped misc entry
                if(temp1 > 18) {
                    // With temp1 at 54, two blank lines are added to the labels, so the e-mail
                    // label starts after all three misc value lines.
                    for(int j=1;j<(temp1/18);j++)
                    {
                        strTag += "\n";
                    }
                }
                strTag += pdfConstance.getEmail().trim() + "\n";
                String strAdrsE= tenantList.get(i).getEmail_id().trim();

                if (strings != null)
                    strings = null;

                strings = new ArrayList<String>();
                double maxwidthE = 160;
                int cntFitE = 0;

                cntFitE = f.getFitChars(strAdrsE,
                        (float) maxwidthE);

                if (strAdrsE.length() > cntFitE) {

                    for (int x = 0; x < strAdrsE.length(); x += cntFitE)
                        strings.add(strAdrsE.substring(x,
                                Math.min(x + cntFitE, strAdrsE.length())));

                    strPostCode = "";
                    temp2 = 0;
                    for (int k = 0; k < strings.size(); k++)
                    {

                        strPostCode += strings.get(k) + "\n";
                        temp2 = temp2 + 18;
                    }

                    strFax += strPostCode;

                }else {
                    strFax +=  strAdrsE +"\n";
                }
                temp+= temp2;
            }

            m_tanent2.setText(strTag);
            m_tanent2.setTextAlignment(0);
            m_tanent2.setNoBorders();
            m_tanent2.setPosition(300.0f, y + 15.0f);

            f.setSize(12);
            TextBox m_tanent3 = new TextBox(f);
            m_tanent3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
            m_tanent3.setText("" + strFax);
            m_tanent3.setTextAlignment(0);
            m_tanent3.setNoBorders();
            m_tanent3.setPosition(400.0f, y + 15.0f);

            // The frame height is also stored in the height field. A left column of 90 and a right
            // column of 72 give 90 + 15 = 105 points.
            m_tanent.setHeight(height = Math.max(temp,lineCount) +15);
            m_tanent.setWidth(544.4);

            m_tanent1.setHeight(height);
            m_tanent1.setWidth(250);
            tenantInfoToDraw.add(m_tanent1);

            m_tanent3.setHeight(height);
            m_tanent3.setWidth(180);
            tenantInfoToDraw.add(m_tanent3);

            m_tanent2.setHeight(height);
            m_tanent2.setWidth(160);
            tenantInfoToDraw.add(m_tanent2);
            tenantInfoToDraw.add(m_tanent);

            cntFit = f.getFitChars(strTitle,540.0f);
            if(strTitle.trim().length() > cntFit) {
                f.setSize(10);
            }else{
                f.setSize(12);
            }

            tenantInfoToDraw.add(t_tanent);
            // Next tenant box starts 20 points below this one.
            y += 20.0f + height;

            // The two height terms cancel, so Global's y is the new y plus 10.
            Global.setyPos(y + height - height + 10.0f);

    }

    /**
     * Lays out the keys section. One key line per key is followed by each defect line and its
     * charge line, all enclosed in frames by keyBox. checkHeight starts a new page when a row
     * would pass y=700 and closes the frame on the old page.
     */
    public void CreateKeySectionTemplet(Context ctx, final PDF pdf, final Page page, float currentY,
                                        float height)
    {
        int temp = 0;
        this.pdf = pdf;
        this.page = page;
        this.y = currentY;
        this.height = height;
        this.ctx = ctx;
        sign = Global.isSignDocument();
        pdfConstance = PDFConstants.getInstance(ctx);
        keyRender = new ArrayList<Object>();
        if(keyRender != null)
            keyRender.clear();
        keylistdb = new KeysList(ctx,Global.LANGUAGE_CODE);
        keyRemarksListdb = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        // Frame top. checkHeight moves it to 145 after a page break so the continuation frame
        // starts at the new page's top.
        initY = currentY;
        // Rows start 25 points below the section top; the first key moves up 15 of those, leaving
        // a 10-point gap.
        this.y = mm = currentY + 25;

        try {
            f3 = new Font(pdf, CoreFont.HELVETICA);
            keyDetails = KeysDetails.getInstance(ctx);
            keyList = new ArrayList<PI_keys>();
            defectList=new ArrayList<PI_key_defects>();
            {
                PI_keys keys=new PI_keys();
                keys.setDescription("Description");
                keys.setNumber_of_keys(3);
                keys.setType_ref_code("kl-"+0);
                keyList.add(keys);

                PI_key_defects defects=new PI_key_defects();
                defects.setDescription("Description");
                defects.setCharge(0);
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("charge_type", "tcl-"+0);
                jsonObject.put("amount", "");
                jsonObject.put("tenant_type","0");
                jsonObject.put("date_of_creation","");
                jsonObject.put("date_of_modification", "");
                defects.setCharge_type(jsonObject.toString());
                defectList.add(defects);

            }

            		/* For the titles in the key box*/

            if (keyList.size() > 0)
            {
                // A non-empty key list makes the section draw its frame even when no page break
                // happened.
                isEmpty = false;
            }

            for (int i = 0; i < keyList.size(); i++)
            {

                String title = "";

                if (!keyList.get(i).getType_ref_code().startsWith("kl-"))
                {
                    title = keyList.get(i).getType_ref_code();

                } else
                {
                    title = keylistdb.getTitleForReffCode(keyList.get(i).getType_ref_code());

                }
                if(i == 0){
                mm = mm - 15;
                }
                printSenerio1(i, mm);
                // When mm is exactly 145, no gap is added; any other value gets 10 points between
                // the key line and its first defect.
                temp = mm == 145? 0 : 10;
                mm = mm + temp;
                this.y = mm;

                for (int j = 0; j < defectList.size(); j++)
                {

                    String code =getDefectTitle("kdl-"+1, "kl-"+0);

                    // printSenerio2 leaves mm below the defect text. The charge line gets mm - 30
                    // and adds 18 itself, so it starts 12 points above that mark.
                    printSenerio2(i, j, mm, true);
                    this.y = mm;
                    printSenerio3(j, mm - 30);

                    // Each defect line advances mm by a further 18 after its charge line.
                    mm = mm + 18;
                }
                this.y = mm;
            }

            if (flag == 1)
            {
                // Closing frame from initY down to the last row. keyBox caps its height and skips
                // the heading when flag is 1.
                keyBox(30.2f, initY, y - initY, 544.4f);
                // The meter section starts 30 points below the last key row. Without keys and
                // without a page break, Global's y is left as the tenant section set it.
                Global.setyPos(y + 30);
            }
            else if (isEmpty == false)
            {
                keyBox(30.2f, initY, y - initY, 544.4f);
                Global.setyPos(y + 30);
            }

            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(keyRender);

                keyRender.clear();
            }catch(Exception e){
                e.printStackTrace();
            }

        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Key-section page break. When currentY has passed 700, it closes the frame at y=700, draws
     * and clears the pending keyRender items, opens the next page and resets mm, y and initY to
     * 145. It returns 165 as the new row position, or currentY unchanged. It draws and clears
     * keyRender, not roomRender, whichever section calls it.
     */
    private float checkHeight(float currentY)
    {

        if (currentY > 700)
        {

            // Fixes the frame bottom at the page limit, so the closed frame is 700 - initY tall
            // before keyBox adds its 15.
            y = 700;

            try {
                keyBox(30.2f, initY, y - initY, 544.4f);
                // Later frames on following pages are drawn without the heading.
                flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentY = 165;
            mm = 145;
            y = 145;
            initY = 145;

            try {
                if (Global.isDrawOnPDF())
                    drawOnPage(keyRender);

                keyRender.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new page is requested from CreatePage with the next page number and stored in the
            // page field, so later drawOnPage calls draw on it.
            CreatePage cpage = new CreatePage(ctx);
            try {

                Global.setPageNo(Global.getPageNo() + 1);
                page = cpage.printPage(pdf, Global.getPageNo(), sign);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Global.setPage(page);

        }
        return currentY;
    }
	
	/**
	 * Room-section page break at y=690. It draws and clears roomRender, opens the next page and
	 * moves mm, y and y_point to 145. It returns true when it broke the page, which the list
	 * layout uses to draw a continuation frame on the new page.
	 */
	private boolean checkHeight111(float yPoint) {
		if (yPoint > 690) {
			try {
				if (Global.isDrawOnPDF()) {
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
			mm = 145;
			y = mm;
			y_point = mm;

			return true;
		}
		return false;
	}

	/**
	 * Adds one key line "- title : N keys (description)", wrapped to 490 points with continuation
	 * lines indented by two spaces, and moves mm below it.
	 */
	private void printSenerio1(int keyno, float y_point) throws Exception {
		f3.setSize(12);
		TextBox senerio1box = new TextBox(f3);
		String title;
		String remarks = "";
		// Codes not starting with "kl-" are shown as they are; "kl-" codes are looked up in the
		// localized key list.
		if (!keyList.get(keyno).getType_ref_code().startsWith("kl-")) {
			title = keyList.get(keyno).getType_ref_code();
		} else {
			title = keylistdb.getTitleForReffCode(keyList.get(keyno)
					.getType_ref_code());

		}
		if (keyList.get(keyno).getDescription() != null
				&& !keyList.get(keyno).getDescription().equals("")) {
			remarks = " (" + keyList.get(keyno).getDescription() + ") ";
		} else {
			remarks = " ";
		}
		keystag = pdfConstance.getKeys();
		// Slashes are removed from the localized keys label before it is placed after the count.
		keystag = keystag.replace("/", "").trim();
		String string = "- " + title + " : "
				+ keyList.get(keyno).getNumber_of_keys() + " " + keystag
				+ remarks;
		// Line breaks in the description are turned into spaces so the wrap count matches the
		// printed lines.
		string = string.replace("\n", " ");
		float y_hei = 0;
		int maxStringheight = f3.getFitChars(string, 490);
		if (string.length() > maxStringheight) {
			String nstr = "";
			String seperatestring = "";
			ArrayList<String> strings1 = pdfConstance.splitString(string,
					maxStringheight);
			for (int i = 0; i < strings1.size(); i++) {
				if (i == strings1.size() - 1) {
					seperatestring += strings1.get(i);
				} else
					seperatestring += strings1.get(i) + "\n  ";
				y_hei = y_hei + 18;
			}
			nstr = seperatestring;
			senerio1box.setText(nstr);
		} else {
			senerio1box.setText(string);
			y_hei = 18;
		}
		senerio1box.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		float temp_heiight = y_point + y_hei;
		// Only the side effect is used: above 700, checkHeight moves to a new page and resets mm
		// to 145.
		checkHeight(temp_heiight);
		// On a break the line is placed at y=145, its box is 18 points taller and mm gets 15 extra
		// points of spacing below it.
		if (temp_heiight > 700) {
			mm = 145;
			senerio1box.setPosition(34, 145);
			mm = mm + y_hei + 15;
			senerio1box.setHeight(y_hei + 18);
		} else {
			senerio1box.setPosition(34, mm);
			mm = mm + y_hei;
			senerio1box.setHeight(y_hei);
		}
		senerio1box.setWidth(540);
		senerio1box.setNoBorders();
		keyRender.add(senerio1box);
	}

	/**
	 * Adds one defect line. A TextLine with the defect title sits at x=45, and the description box
	 * to its right is wrapped to what remains of 500 points. isbreak adds 20 points of look-ahead
	 * to the page-break test.
	 */
	private void printSenerio2(int keyno, int defectno, float y_point,
			boolean isbreak) throws Exception {
		f3.setSize(12f);
		TextLine senerio2t = new TextLine(f3);
		// The title comes from the fixed codes "kdl-1" and "kl-0", not from keyno or defectno.
		senerio2t.setText("- " + getDefectTitle("kdl-1", "kl-0") + " ");
		senerio2t.setColor(Color.parseColor(Global.pdf_general_text_color));
		TextBox senerio2r = new TextBox(f3);
		String str2 = defectList.get(defectno).getDescription();
		str2 = str2.replace("\n", " ");
		if (strings != null) {
			strings = null;
		}
		this.strings = new ArrayList<String>();

		// Width left for the description. With a 100-point title, 500 - (100 + 20 + 45) = 335
		// points are used for the wrap test, while the box itself is 550 - 165 = 385 wide.
		float X2 = 500 - (senerio2t.getWidth() + 20 + 45);
		int maxStringheight = f3.getFitChars(str2, X2);
		float y_hei = 0;

		if (str2.length() > maxStringheight) {
			String n__String = "";
			this.strings = pdfConstance.splitString(str2, maxStringheight);

			for (int i = 0; i < strings.size(); i++) {
				if (i == strings.size() - 1) {
					n__String += strings.get(i);
				} else
					n__String += strings.get(i) + "\n";
				y_hei = y_hei + 18;
			}
			str2 = n__String;
		} else {
			y_hei = 18;
		}
		senerio2r.setText(str2);
		senerio2r.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		float temp_heiight = y_point + y_hei + (isbreak ? 20 : 0);
		if (temp_heiight > 700) {
			// checkHeight returns 165 after a break, so the defect line continues there on the new
			// page.
			y_point = checkHeight(temp_heiight);
		}
		senerio2t.setPosition(45, y_point);
		keyRender.add(senerio2t);
		senerio2r.setPosition(
				senerio2t.getWidth() + 20 + 45,
				y_point - 10

		);
		senerio2r.setWidth((550 - (senerio2t.getWidth() + 20 + 45)));
		senerio2r.setHeight(y_hei);
		senerio2r.setNoBorders();
		keyRender.add(senerio2r);
		// mm ends below the description box, where the caller places the charge line.
		mm = y_point + y_hei;

	}

	/**
	 * Creates a fresh KeysRemarksList on each call and returns the localized title for the given
	 * module code and reference code.
	 */
	private String getDefectTitle(String module, String code) {
		KeysRemarksList keysremarks = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
		return keysremarks.getTitleForRefereceCode(module, code);

	}

	/**
	 * Adds one charge line for a defect: the charge icon at x=55 and the underlined charge text at
	 * x=90, wrapped to 480 points, both 18 points below y_point.
	 */
	private void printSenerio3(int keyno, float y_point) throws Exception {
		f3.setSize(12f);
		TextBox senerio3box = new TextBox(f3);

		// KeysDetails.charges formats the defect's charge data. A "0.." prefix marks the charge
		// that is drawn in red with the out image.
		chartype = keyDetails.charges(defectList.get(keyno), ctx);

		if (chartype != null && chartype.startsWith("0..")) {
			chartype = chartype.replace("0..", "");
			// pdfjet colours are plain 0xRRGGBB values
			senerio3box.setBrushColor(0xFF0000);
			// img_chargeType is a field, so a charge without the "0.." prefix reuses the image
			// left there by an earlier call.
			senerio3box.setPenColor(0xFF0000);
			img_chargeType = pdfConstance.getOutImage(pdf);

		}
		img_chargeType.setPosition(55, y_point + 18);
		keyRender.add(img_chargeType);
		int maxStringheight = f3.getFitChars(chartype, 480);
		String str5temp = "";
		float y_hei = 0;

		if (chartype.length() > maxStringheight) {
			String str5_mailnew = "";
			ArrayList<String> strings5 = pdfConstance.splitString(chartype,
					maxStringheight);
			for (int i = 0; i < strings5.size(); i++) {
				if (i == strings5.size() - 1) {
					str5temp += strings5.get(i);
				} else {
					str5temp += strings5.get(i) + "\n";
				}
				y_hei = y_hei + 18;
			}
			str5_mailnew = str5temp;
			senerio3box.setText(str5_mailnew);
		} else {
			senerio3box.setText(chartype);
			y_hei = 18;
		}
		senerio3box.setUnderline(true);
		senerio3box.setHeight(y_hei);
		senerio3box.setPosition(90, y_point + 18);
		senerio3box.setNoBorders();
		senerio3box.setWidth(480);
		keyRender.add(senerio3box);
	}

	/**
	 * The first argument is the x position, value2 the frame top, value3 the measured content
	 * height and v5 the width. The frame goes into keyRender.
	 */
	private void keyBox(float y, float value2, float value3, float v5)
			throws Exception {
		TextBox textBox = new TextBox(f3);

		textBox.setWidth(v5);
		textBox.setText(" ");
		textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
		textBox.setBorder(2, true);

		textBox.setPosition(y, value2);
		// Height is the content height plus 15, capped at 550: 300 gives 315, and 600 gives 550.
		textBox.setHeight(value3 > 550 ? 535 + 15 : value3 + 15);
		keyRender.add(textBox);
		// Only the first frame gets the heading band and "keys provided" title; frames after a
		// page break (flag 1) are bare.
		if (flag != 1) {

			f3.setSize(1f);
			Line line = new Line(30, value2, 575, value2);
			line.setWidth(18f);
			line.setColor(Color.parseColor(Global.pdf_headings_bg_color));

			keyRender.add(line);

			f3.setSize(12f);

			TextLine text = new TextLine(f3);
			text.setColor(Color.parseColor(Global.pdf_headings_text_color));
			text.setText(pdfConstance.getKeys_provided());
			text.setPosition(34, value2 + 5);
			keyRender.add(text);

			f3.setSize(12f);
		}

	}

	/**
	 * Meter Page 1
	 * 
	 * @param context
	 * @param pdf
	 * @param page1
	 * @param currentY2
	 * @param height2
	 */
	public void CreateMeterInfoSection(Context context, PDF pdf, Page page1,
			float currentY2, float height2) {
		// Stores the layout state and builds the meter section: one meter record made in code, its
		// title and remark lines, and a frame. The frame is closed early by checkHeightMeter when
		// rows pass y=700. Outer exceptions are swallowed without output.
		this.pdf = pdf;
		this.page = page1;
		this.y = currentY2;
		this.initY = currentY2;
		this.height = height2;
		this.ctx = context;
		this.sign = Global.isSignDocument();
		meterlistdb = new MetersList(this.ctx, Global.LANGUAGE_CODE);

		pdfContance = PDFConstants.getInstance(this.ctx);

		meterRender = new ArrayList<Object>();
		// Rows start 20 points below the section top, leaving room for the heading band.
		mm = currentY2 + 20;
		this.y = mm;
		try {
			f3 = new Font(pdf, CoreFont.HELVETICA);

			meterDetails = MeterDetails.getInstance(this.ctx);

			meterList = new ArrayList<PI_meters>();
			// One meter record with fixed captions and code "ml-0", which MetersList resolves to a
			// localized counter title.
			PI_meters pm = new PI_meters();
			pm.setAccount_number("Account no");
			pm.setReading("Reading");
			pm.setRemarks("Remarks");
			pm.setUnits("units");
			pm.setType_ref_code("ml-0");
			meterList.add(pm);
			if (meterList.size() > 0) {
				isEmpty = false;

			}

			for (int i = 0; i < meterList.size(); i++) {
				printSenerio1meter(i, mm);

			}
			// 15 points of padding below the last row, also stored in y for Global below.
			this.y = mm = mm + 15;

			// After a page split the frame runs to mm, capped at 720 - initY when mm passed 700.
			// flag3 is reset so later calls start fresh.
			if (flag3 == 1) {
				if (mm > 700) {
					meterBox(30.2f, initY, 720 - initY, 544.4f);
				} else {
					meterBox(30.2f, initY, mm - initY, 544.4f);
				}
				flag3 = 0;
			} else if (!isEmpty) {
				// Without a split the frame gets 20 extra points below the rows, with the same 720
				// cap.
				if (mm + 20 > 700) {
					meterBox(30.2f, initY, 720 - initY, 544.4f);
				} else {
					meterBox(30.2f, initY, mm + 20 - initY, 544.4f);
				}
				Global.setyPos(this.y + 5);
			}
			// The next section starts at y, which already includes the 15-point padding.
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
	 * Adds one meter block: the title line with fixed captions wrapped to 510 points, then a
	 * "Remark" line indented 11 points below it. Page breaks are checked once at the incoming y
	 * and once with the block's measured height added.
	 */
	private void printSenerio1meter(int i, float y_point) throws Exception {
		f3.setSize(12);
		checkHeightMeter(y_point);
		TextBox senerio1box1 = new TextBox(f3);
		String title1 = null;
		// Codes not starting with "ml-" are shown as they are; "ml-" codes are looked up in
		// MetersList.
		if (!meterList.get(i).getType_ref_code().startsWith("ml-")) {

			title1 = meterList.get(i).getType_ref_code();
		} else {
			title1 = meterlistdb.getCounterTitle(meterList.get(i)
					.getType_ref_code());
		}
		String string2 = "- " + title1 + " Account no. Reading units ";
		float y_hei = 0;
		int maxStringheight = f3.getFitChars(string2, 510);
		checkMisch = 0f;
		// The wrapped height is measured before layout, so a title that would cross 700 moves to
		// the next page as a whole.
		checkMisch += getMish(string2, maxStringheight);
		final float temp_heiighttemp = mm + checkMisch;
		checkHeightMeter(temp_heiighttemp);

		maxStringheight = f3.getFitChars(string2, 510);
		if (string2.length() > maxStringheight) {
			String n_String = "";
			ArrayList<String> strings2 = pdfContance.splitString(string2,
					maxStringheight);
			for (int j = 0; j < strings2.size(); j++) {
				if (j == strings2.size() - 1) {
					n_String += strings2.get(j);
				} else
					n_String += strings2.get(j) + "\n ";
				y_hei = y_hei + 18;
			}
			string2 = n_String;
			senerio1box1.setText(string2);
		} else {
			y_hei = 18;
			senerio1box1.setText(string2);
		}

		senerio1box1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		senerio1box1.setWidth(520);
		senerio1box1.setPosition(34, mm);
		senerio1box1.setNoBorders();
		senerio1box1.setHeight(y_hei);
		meterRender.add(senerio1box1);
		// y and mm advance past the title; the remark line is placed at this new mm.
		y = mm = mm + y_hei;

		TextBox senerio2r2 = new TextBox(f3);

		senerio2r2.setNoBorders();
		senerio2r2.setWidth(520);
		senerio2r2.setText("Remark");
		senerio2r2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		senerio2r2.setNoBorders();
		senerio2r2.setHeight(y_hei);
		meterRender.add(senerio1box1);

		senerio2r2.setPosition(34 + 11, mm);
		meterRender.add(senerio2r2);

		// The remark line takes the same height as the title, so mm ends below both.
		mm = mm + y_hei;
	}

	/**
	 * Meter-section page break at 700. It closes the current meter frame when the frame started
	 * above 650, draws and clears meterRender, opens the next page, resets mm and y to 145 and
	 * sets initY to 135.
	 */
	private void checkHeightMeter(float yPoint) {
		if (yPoint > 700) {
			y = 700;

			try {

				if (initY < 650) {
					// y was just set to 700, so the frame height is 715 - initY; a frame starting
					// at 410 gets 305 points.
					if (y < 680) {
						meterBox(30.2f, initY, 700 + 15 - initY, 544.4f);
					} else {
						meterBox(30.2f, initY, 727 - initY, 544.4f);
					}
					// flag3 tells meterBox to skip the heading on later frames and
					// CreateMeterInfoSection to use the split sizing.
					flag3 = 1;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				if (Global.isDrawOnPDF()) {
					 drawOnPage(meterRender);
				}
				meterRender.clear();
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
			mm = 145;
			y = mm;
			// Frame top 10 points above the first row on the new page.
			initY = 135;

		}

	}

	/**
	 * The first argument is the x position, value22 the frame top, value33 the height and v55 the
	 * width. Unlike keyBox no padding is added, and heights above 650 become 560.
	 */
	private void meterBox(float y2, float value22, float value33, float v55)
			throws Exception {
		TextBox textBox = new TextBox(f3);

		textBox.setWidth(v55);
		textBox.setBrushColor(Color.parseColor(Global.pdf_headings_bg_color));
		textBox.setBorder(2, true);
		textBox.setText(" ");
		textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

		textBox.setPosition(y2, value22);
		textBox.setHeight(value33 > 650 ? 545 + 15 : value33);
		meterRender.add(textBox);

		// Heading band and "meter reading" title only when the section has not yet been split over
		// a page.
		if (flag3 != 1) {
			f3.setSize(1f);
			Line line = new Line(30, value22, 575, value22);
			line.setWidth(18f);
			line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
			meterRender.add(line);

			f3.setSize(12f);

			TextLine text = new TextLine(f3);
			text.setColor(Color.parseColor(Global.pdf_headings_text_color));
			text.setText(pdfContance.getMeter_reading());
			text.setPosition(34, value22 + 5);

			meterRender.add(text);
			f3.setSize(12f);
		}

	}

	/**
	 * Returns the height in points the text will take when wrapped at maxStringheight characters.
	 * Text that fits gives 18; otherwise each splitString chunk adds 18, so three chunks give 54.
	 */
	private float getMish(String string2, int maxStringheight) {
		float checkMisch = 18f;
		if (string2.length() > maxStringheight) {
			ArrayList<String> strings2 = pdfContance.splitString(string2,
					maxStringheight);
			checkMisch = 0f;
			for (int j = 0; j < strings2.size(); j++) {

				checkMisch = checkMisch + 18f;

			}
		}

		return checkMisch;
	}

	/**
	 * Room Page
	 * 
	 * @param context
	 * @param pdf
	 * @param page1
	 * @param currentY2
	 * @param height2
	 */
	public void CreateRoomPageTemplet(Context context, PDF pdf, Page page1,
			float currentY2, float height2) {
		// Stores the layout state and builds the room block: the acknowledgement text, then the
		// rooms, then a final draw of whatever roomRender holds. An exception in either part is
		// printed; the items added before it are still drawn.
		this.pdf = pdf;
		this.page = page1;
		this.y = currentY2;
		this.height = height2;
		this.ctx = context;
		this.sign = Global.isSignDocument();
		// Writable SQLite handle used by printRoomAcknowledgement for its raw PDFConfigTexts
		// queries.
		this.writableAdatper = DefaultDataBaseHelper.getDataHelper(ctx)
				.getWritableDatabase();
		roomListdb = new RoomsList(ctx, languageCode);

		roomremark = new RoomRemarks(ctx, languageCode);
		roomElement = new RoomsElement(ctx, languageCode);
		roomFur = new RoomsFurniture(ctx, languageCode);
		roomComp = new RoomsComplement(ctx, languageCode);
		roomDetails = RoomDetails.getInstance(ctx);
		// Photo numbering continues from the count kept in Global, so numbers run on across report
		// parts.
		photoCount = Global.getPhotoCount();
		index = Global.getPhotoCount();
		pdfContance = PDFConstants.getInstance(this.ctx);
		roomRender = new ArrayList<Object>();
		// Colour label, lowercased; "color :" is used when the provider returns null.
		this.color = pdfContance.getColor();
		if (color == null) {
			color = "color :";
		}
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
	 * Adds the ingoing-tenant acknowledgement text from PDFConfigTexts at y, justified across 545
	 * points. y then moves below it by 18 per wrapped line plus 15. Without a matching row the
	 * method returns before adding anything, leaving y unchanged.
	 */
	private void printRoomAcknowledgement() throws Exception {
		/**
		 * Initlize Font
		 */
		Font font = new Font(pdf, CoreFont.HELVETICA);

		// The text is measured and drawn in 10-point bold.
		Font boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
		font.setSize(12f);
		boldFont.setSize(10f);
		TextBox text = new TextBox(boldFont);
		String ackText;

		Cursor cur = null;
		try {
			/**
			 * Look up the device-specific text first
			 * (is_default_to_device=0), then the default one
			 * (is_default_to_device=1).
			 */
			String acknowlegment = "SELECT value from PDFConfigTexts WHERE key='"
					+ pdf_intenant_ackg.replace("'", "''")
					+ "' AND language_ref_id="
					+ Global.LANGUAGE_CODE
					+ " AND is_default_to_device=0;";

			// Single quotes in the key are doubled so it stays one SQL string literal; the
			// language code is concatenated as a number. The row not marked as default to the
			// device is tried first, and the default row is tried when none exists.
			cur = writableAdatper.rawQuery(acknowlegment, null);
			if (cur.getCount() <= 0) {
				String str2 = "SELECT value from PDFConfigTexts WHERE key='"
						+ pdf_intenant_ackg.replace("'", "''")
						+ "' AND language_ref_id="
						+ Global.LANGUAGE_CODE
						+ " AND is_default_to_device=1;";
				cur.close();
				cur = writableAdatper.rawQuery(str2, null);

			}
			// No row in either query: nothing is added and y stays where it was.
			if (cur.getCount() == 0) {
				return;
			}
			cur.moveToFirst();
			ackText = cur.getString(cur.getColumnIndex("value"));

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		float y_hei = 0;
		String thailand = "";
		// Wrapped at 500 points only to count lines. For example, three chunks give y_hei 54.
		if (ackText != null) {
			int maxStringheight = boldFont.getFitChars(ackText, 500);
			if (maxStringheight < ackText.length()) {
				ArrayList<String> temp = pdfConstance.splitString(
						ackText, maxStringheight);
				for (int i = 0; i < temp.size(); i++) {
					if (i != temp.size() - 1) {
						thailand += temp.get(i) + "\n";
					} else {
						thailand += temp.get(i);
					}
				}
			} else {
				thailand = ackText;
			}

		}
		String str3[] = thailand.split("\n");
		for (int i = 0; i < str3.length; i++) {
			y_hei = y_hei + 18f;
		}

		text.setTextAlignment(Align.JUSTIFY);
		// The box gets the unsplit text and wraps it itself; the split version is only used for
		// the height.
		text.setText(ackText);
		text.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		text.setNoBorders();
		text.setPosition(30, y);
		text.setHeight(y_hei);
		text.setWidth(545);
		roomRender.add(text);
		y = y + 15 + y_hei;

	}


    /**
     * Lays out one block per room in roomList. Each block has a heading band with the room title
     * and photo note, then the room's elements in the layout chosen by
     * Global.pi_elements_pdf_display_format ("Default", "2-Column" or "List"), then a framed
     * furniture list. Everything goes into roomRender, and page breaks go through checkHeight111,
     * checkHeight and checkHeightForElements. At the end the current page, y position and photo
     * count go back to Global.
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

        // One room with code "ri-0" and a fixed name.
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

            // Net 5 points up before the heading.
            this.y -= 15;
            this.y += 10;

            // Starts a new page before the heading if the heading area would pass 690.
            checkHeight111(this.y + 20);

            // A thick 18-point bar from x=30 to 287 sits behind the room title, and a 3-point rule
            // runs across the full width at y.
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
            // Only "ri-" codes get a heading text here, made of the localized room type followed
            // by the room name.
            if (roomMEData.getRef_code().contains("ri-")) {
                roomHeadingText.setText(roomListdb.getRoomTitle(roomMEData.getRef_code()) + " " + roomTitle);
            }

            roomHeadingText.setPosition(34, this.y + (pos_y + 3));
            this.roomRender.add(roomHeadingText);
            // The photo note is right-aligned so it ends at x=575.
            if (this.photo_title.trim().length() > 0) {
                font1.setSize(12);

                roomHeadingText = new TextLine(font1);
                roomHeadingText.setColor(Color.parseColor(Global.pdf_general_text_color));
                roomHeadingText.setText("(" + this.pdfContance.getGeneralView_() + this.photo_title + ")");
                roomHeadingText.setPosition(575 - roomHeadingText.getWidth(), this.y + (pos_y + 3));
                this.roomRender.add(roomHeadingText);
            }

            // y moves past the heading, and mm follows so element rows start below it.
            this.y += pos_y + 3;
            this.mm = this.y;
            //************************room title************************

            //************************room elements************************
            RoomElements rE = null;
            // Default layout: each element's title on its own line, then each defect as "- title,
            // description" with an optional charge line.
            if (Global.pi_elements_pdf_display_format.equals("Default")) {
                rE = new RoomElements();
                rE.setType_ref_code("re-0");
                roomElementList = new ArrayList<>();
                roomElementList.add(rE);

                if (!this.roomElementList.isEmpty()) {
                    int k = 0;
                    for (Object obj : roomElementList) {

                        RoomElements rElem = (RoomElements) obj;

                        // Checks y, not mm, against the 690 page limit before each element.
                        checkHeight111(this.y);

                        // The first element gets 10 extra points below the heading.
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
                        this.elementTitle = "";

                        if (!rElem.getType_ref_code().startsWith("re-")) {
                            this.elementTitle = rElem.getType_ref_code();
                        } else {
                            this.elementTitle = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                        }
                        int fit;
                        float boxHeight = 18;

                        String newTitle = "";
                        str = this.elementTitle;
                        // The title is wrapped to 545 points only to size the box. The chunks are
                        // joined without newlines and the TextBox wraps them, so three chunks give
                        // a 54-point box.
                        fit = boldFont.getFitChars(str, 545);
                        if (str.length() > fit) {
                            ArrayList<String> al = this.pdfContance.splitString(str, fit);
                            boxHeight = 0;
                            for (int i = 0; i < al.size(); i++) {
                                newTitle = newTitle + al.get(i);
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

                            // For "re-" elements, a "rer-" defect title is looked up against the
                            // element's own type code. For any other element code the lookup uses
                            // the fixed code "re-60".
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

                            // Uses y for the 700 test; mm is only synced to y at the end of each
                            // defect.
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
                            // Description width is 475 minus the title width plus 5, then plus 45.
                            // A 120-point title gives 405 points, and the wrap test uses 380 of
                            // them.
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
                                        newText1 = newText1 + this.strings.get(i1);
                                    } else {
                                        newText1 = newText1 + this.strings.get(i1) + "\n";
                                    }
                                    boxHeight1 += 18;
                                }

                                // The ", " prefix joins the description to the title on the same
                                // line. An empty description gets no prefix.
                                boxRoomElement1.setText(", " + newText1);
                            } else {

                                if (desc.trim().length() > 0) {
                                    boxRoomElement1.setText(", " + desc);
                                } else {
                                    boxRoomElement1.setText(desc);
                                }
                            }
                            boxRoomElement1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                            // The description box starts right after the title and 12 points above
                            // its baseline, so its first line sits beside the title.
                            boxRoomElement1.setPosition(addTitlePoint + RoomElementDefect.getWidth(), this.mm - 12);
                            boxRoomElement1.setNoBorders();
                            boxRoomElement1.setHeight(boxHeight1);
                            this.roomRender.add(boxRoomElement1);

                            // mm moves by the box height minus 10, since the box started above mm.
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
                                // A "0.." prefix gives red text and the out image; "3.." gives
                                // dark blue text and the manager image. The prefix is removed
                                // before the text is shown.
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
                                // Charge text at x=90, 12 points below the icon's top.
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

                // 2-Column layout: element cells fill two 265-point columns, the left at x=34 and
                // the right at x=299, alternating. intialCount counts placed cells, so an even
                // count means the left column and an odd count the right. When a cell reaches
                // y=690, the index of its unfinished item goes into left or right, the row is
                // closed and a page is opened. The element is then laid out again in the same
                // column on the next page, skipping the items already printed.
                if (this.roomElementList != null) {
                    this.roomElementList.clear();
                }

                rE = new RoomElements();
                rE.setType_ref_code("re-0");
                // One defect makes the element take the defect branch below.
                rE.setNumber_of_defects(1);

                this.roomElementList = new ArrayList<>();
                this.roomElementList.add(rE);

                if (!this.roomElementList.isEmpty()) {

                    // Column bottoms and row top start at 0 and are set from y when the first cell
                    // is placed.
                    x_y_point = 0;
                    y_y_point = 0;
                    y_point = 0;

                    RoomElements rElem = rE;
                    // index at which a column was cut by the page end, to be resumed on the next page
                    List<Integer> left = new ArrayList<>();
                    // right holds the item index at which a right-hand cell was cut; left does the
                    // same for the left column.
                    List<Integer> right = new ArrayList<>();

                    int innerRoomIndex = 0;
                    // Counts elements shown with a state or defects. When it stays 0, the verify
                    // arrow is added after the columns.
                    int elementCount = 0;
                    int resumeItemIndex = -1;
                    // Index in roomRender of the last frame added, so a left frame can be
                    // stretched to the row's final height once the right cell is known.
                    int dby = 0;
                    // heights of the left and the right column
                    float boxHeight3 = 0;
                    // Accumulated content heights of the current left (boxHeight3) and right
                    // (boxHeight2) cells, used for the frame heights.
                    float boxHeight2 = 0;
                    int intialCount = 0;

                    columns:
                    for (int j = 0; j < this.roomElementList.size(); j++) {

                        // Runs after a resumed left cell when nothing was cut on the right. It
                        // adds an empty right-hand frame at the page top, as tall as the left
                        // part, and starts the next row below it.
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
                            dby = this.roomRender.size() - 1;
                            x_y_point = 145 + boxHeight3;
                            y_y_point = x_y_point;

                            y_point = x_y_point;
                            boxHeight3 = 0;
                            boxHeight2 = 0;
                            innerRoomIndex = 0;

                        } else if ((right.size() > 0) && (intialCount % 2 == 0) && (left.size() == 0)) {

                            // Runs when only the right column was cut and the next cell is a left
                            // one. It adds a zero-height left frame at the page top so the resumed
                            // right cell can be placed at 145 beside it.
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

                            // A right cell was cut and this is the first pass after it, so the row
                            // starts at the new page's top, 145.
                            if ((right.size() > 0) && (innerRoomIndex == 0)) {

                                y_point = 145;

                                x_y_point = 145;
                                y_y_point = 145;

                            }
                            // j -= 2 together with the loop's j++ lands back on the element that
                            // was cut in this column one row earlier, because the other column
                            // took the element in between. resumeItemIndex takes the recorded item index so
                            // the items already printed on the earlier page are skipped.
                            if ((intialCount % 2 == 0) && (left.size() > 0)) {
                                j -= 2;
                                innerRoomIndex = 1;
                                resumeItemIndex = left.get(0).intValue();
                                left.clear();

                            } else if ((intialCount % 2 == 1) && (right.size() > 0)) {
                                // Steps back two only when the left cell was not just resumed;
                                // otherwise innerRoomIndex is reset and the current element is
                                // used.
                                if (innerRoomIndex == 0) {
                                    j -= 2;
                                } else
                                    innerRoomIndex = 0;
                                resumeItemIndex = right.get(0).intValue();
                                right.clear();
                            } else {
                                // -1 means no item is skipped, so the whole element is laid out.
                                resumeItemIndex = -1;
                            }

                            // The first cell of the room starts 10 points below the heading.
                            if (intialCount == 0) {
                                this.y += 10;

                                this.mm = this.y;

                                x_y_point = this.y;
                            }

                            // A left cell opens a row at the lower of the two column bottoms. If
                            // the left column ended at 400 and the right at 430, the row starts at
                            // 430. A right cell starts at the row's top, y_point.
                            if (intialCount % 2 == 0) {
                                this.mm = Math.max(x_y_point, y_y_point);
                                y_point = this.mm;

                                boxHeight3 = 0;
                                boxHeight2 = 0;
                            } else {
                                this.mm = y_point;
                            }
                            this.y = this.mm;

                            // After a left cell was resumed with nothing cut on the right, mm is
                            // set to 700, past the 690 limit.
                            if ((innerRoomIndex != 0) && (right.size() == 0)) {
                                this.mm = 700;
                            }

                            // Before a left cell, a page is opened if mm + 30 has passed 700, and
                            // items pending from the last row are dropped.
                            if (intialCount % 2 == 0) {
                                checkHeight(this.mm + 30);
                                this.roomElements.clear();
                            }

                            TextBox textBox1;
                            // State branch: an element marked new, normally used or in order gets
                            // a framed title with complements and one state line.
                            if (((rElem.getIs_new() != null) && (rElem.getIs_new())) || ((rElem
                                    .getIs_normally_used() != null) && (rElem
                                    .getIs_normally_used())) || (
                                                                         (rElem.getIs_in_order() != null) && (rElem
                                                                                 .getIs_in_order())
                                                                 )) {
                                boldFont.setSize(12);
                                font1.setSize(12);

                                RoomElementCompliments rElemCompliment = new RoomElementCompliments();
                                // One complement with code "rec-4", resolved against the element
                                // type by RoomsComplement.
                                rElemCompliment.setCompliment_ref_code("rec-4");

                                roomComplimentList = new ArrayList<>();
                                roomComplimentList.add(rElemCompliment);
                                if (!roomComplimentList.isEmpty()) {

                                    // Complements are joined inside parentheses, with the colour
                                    // last. Two complements A and B and colour red give "(A, B,
                                    // color : red)".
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
                                    // Quantity prefix; a count of 3 gives "3x ".
                                    mqty = rElem.getElementCount() + "x ";
                                }

                                this.str = "";

                                this.elementTitle = "";

                                if (!rElem.getType_ref_code().startsWith("re-")) {
                                    this.elementTitle = rElem.getType_ref_code();
                                } else {
                                    this.elementTitle = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                                }
                                // A count of 0 drops the quantity and complements and shows only
                                // the element title.
                                if (mqty.equals("0x ")) {
                                    this.str += this.elementTitle;
                                } else {
                                    // For example, count 3, title Door and complements "(A)" give
                                    // "3x  Door (A)", with two spaces after the quantity.
                                    this.str = (mqty + " " + this.elementTitle + " " + sb1);
                                }

                                this.str = ("- " + this.str);
                                float boxHeight = 18;
                                String newText = "";
                                int x = 265;

                                // Wrapped to the 265-point column width only to size the frame;
                                // the chunks are joined without newlines.
                                int fit = boldFont.getFitChars(this.str, x);
                                if (this.str.length() > fit) {
                                    ArrayList<String> strarray = this.pdfContance.splitString(this.str, fit);
                                    boxHeight = 0;
                                    for (int i = 0; i < strarray.size(); i++) {
                                        newText = newText + strarray.get(i);

                                        boxHeight += 18;
                                    }
                                } else {
                                    newText = this.str;
                                }

                                textBox1 = new TextBox(boldFont);
                                // The frame is 20 points taller than the title text, leaving room
                                // for the state line.
                                textBox1.setHeight(boxHeight + 20);
                                // A resumed element (resumeItemIndex above -1) gets an empty box, since its
                                // title was already printed on the earlier page.
                                if (resumeItemIndex > -1) {
                                    textBox1.setText("");
                                } else {
                                    textBox1.setText(newText);
                                }
                                textBox1.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
                                textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                textBox1.setWidth(x);
                                textBox1.setMargin(3);

                                // Height is added to mm and to the left column's total only for a
                                // fresh cell; a resumed cell adds nothing.
                                if (intialCount % 2 == 0) {
                                    textBox1.setPosition(34, this.mm);
                                    if (resumeItemIndex <= -1) {
                                        this.mm = this.mm + boxHeight + 20;
                                        boxHeight3 = boxHeight3 + boxHeight + 20;
                                    }

                                } else {

                                    textBox1.setPosition(299, this.mm);
                                    if (resumeItemIndex <= -1) {
                                        this.mm = this.mm + boxHeight + 20;
                                        boxHeight2 = boxHeight2 + boxHeight + 20;
                                    }
                                }

                                sb1.setLength(0);

                                TextLine textLine2 = new TextLine(font1);
                                // When several flags are set, the last one checked wins: in order
                                // over new over normally used. Only normally used and new count in
                                // elementCount.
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

                                // The state line takes 10 points and sits 6 points above the new
                                // mm, inside the frame.
                                this.mm += 10;
                                if (intialCount % 2 == 0) {
                                    textLine2.setPosition(45, this.mm - 6);
                                    if (resumeItemIndex <= -1) {
                                        boxHeight3 += 10;
                                    }
                                } else {
                                    textLine2.setPosition(299 + 11, this.mm - 6);

                                    if (resumeItemIndex <= -1) {
                                        boxHeight2 += 10;
                                    }
                                }
                                textLine2.setColor(Color.parseColor(Global.pdf_general_text_color));

                                if (resumeItemIndex <= -1) {
                                    this.roomElements.add(textLine2);
                                }
                            } else if (((rElem.getNumber_of_defects() != null) && (rElem
                                    .getNumber_of_defects().intValue() > 0)) || (
                                               (rElem.getIs_added_by_user() != null) && (rElem
                                                       .getIs_added_by_user()))
                                    ) {

                                // Defect branch: an element with defects or added by the user gets
                                // a framed title, then each defect's title, description and
                                // charge.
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

                                this.elementTitle = "";

                                if (!rElem.getType_ref_code().startsWith("re-")) {
                                    this.elementTitle = rElem.getType_ref_code();
                                } else {
                                    this.elementTitle = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                                }
                                if (mqty.equals("0x ")) {
                                    this.str += this.elementTitle;
                                } else {
                                    this.str = (mqty + " " + this.elementTitle + " " + sb1);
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
                                        newText = newText + strarray.get(i);

                                        boxHeight += 18;
                                    }
                                } else {
                                    newText = this.str;
                                }

                                textBox1 = new TextBox(boldFont);
                                if (resumeItemIndex > -1) {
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
                                    if (resumeItemIndex <= -1) {
                                        // Here the title frame adds 5 points instead of 20.
                                        this.mm = this.mm + boxHeight + 5;
                                        boxHeight3 = boxHeight3 + boxHeight + 5;
                                    }
                                } else {
                                    textBox1.setPosition(299, this.mm);
                                    if (resumeItemIndex <= -1) {
                                        this.mm = this.mm + boxHeight + 5;
                                        boxHeight2 = boxHeight + boxHeight2 + 5;
                                    }
                                }

                                sb1.setLength(0);

                                RoomElementDefects defect = new RoomElementDefects();
                                // One defect record with fixed text and JSON charge data, as in
                                // the Default layout.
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
                                // is at least resumeItemIndex are added to the row and counted in mm;
                                // earlier ones are positioned but dropped. resumeItemIndex falls back to -1
                                // at the first item that is added.
                                int _i = -1;

                                // With one defect, the title is item -1, the description item 0
                                // and the charge items 1 and 2, in the numbering described above.
                                for (Object objDE : roomDefectList) {
                                    RoomElementDefects RDefect = (RoomElementDefects) objDE;

                                    this.photo_title = "";
                                    float boxHeight1 = 18;

                                    String title1 = "";
                                    // Title lookup as in the Default layout, except that non-"re-"
                                    // elements also keep a custom defect title unless it starts
                                    // with "rer-".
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

                                    // Photo numbers. Starting at index 4 with images 1 and 3 set,
                                    // _img becomes "4,5," and then "4,5", is wrapped as "(" +
                                    // header + " 4,5)" and spaced to "(header 4, 5)". index ends
                                    // at 6.
                                    if (resumeItemIndex <= _i) {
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

                                        // 13 points for the title line go into mm and the active
                                        // column's height only when the title is laid out.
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
                                        // Title baseline 4 points below mm.
                                        RoomElementDefect.setPosition((45), this.mm + 4);
                                        if (resumeItemIndex <= _i) {
                                            this.mm += 10;
                                            boxHeight3 += 10;
                                        }
                                    } else {
                                        RoomElementDefect.setPosition(299 + 11, this.mm + 4);
                                        if (resumeItemIndex <= _i) {
                                            this.mm += 10;
                                            boxHeight2 += 10;
                                        }
                                    }

                                    // Once an item is added, resumeItemIndex drops to -1 so every
                                    // later item of this element is added too.
                                    if (resumeItemIndex <= _i) {
                                        this.roomElements.add(RoomElementDefect);
                                        resumeItemIndex = -1;
                                    }
                                    _i++;

                                    if ((RDefect.getDescription() != null) && (RDefect.getDescription().length() > 0)) {
                                        TextBox textBox4 = new TextBox(font1);
                                        float x4 = 230;
                                        textBox4.setWidth(x4);
                                        // Description prefixed with "- ", line breaks turned into
                                        // spaces, and wrapped to x4 - 20 = 210 points.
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
                                                    newText1 = newText1 + this.strings.get(i1);
                                                } else {
                                                    newText1 = newText1 + this.strings.get(i1) + "\n";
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
                                        // Description boxes are capped at 500 points.
                                        if (boxHeight1 > 500) {
                                            boxHeight1 = 500;
                                        }
                                        if (intialCount % 2 == 0) {
                                            textBox4.setPosition(45 + 5, this.mm);
                                            if (resumeItemIndex <= _i) {
                                                boxHeight3 = boxHeight3 + boxHeight1 + 18;
                                            }
                                        } else {
                                            textBox4.setPosition(299 + 16, this.mm);
                                            if (resumeItemIndex <= _i) {
                                                boxHeight2 = boxHeight2 + boxHeight1 + 18;
                                            }
                                        }

                                        textBox4.setNoBorders();
                                        // The box is 18 points taller than its text, and the
                                        // column height grows by the same amount.
                                        float descHeight = boxHeight1 + 18;
                                        textBox4.setHeight(descHeight);
                                        textBox4.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                        if (resumeItemIndex <= _i) {
                                            this.mm = this.mm + boxHeight1 + 18;
                                        }

                                        // The description ended at or past 690, so the cell is
                                        // closed on this page.
                                        if (!(this.mm < 690)) {
                                            // the column reached the page end: close it and resume this defect later
                                            if (intialCount % 2 == 0) {
                                                // The item index is recorded, and the description's
                                                // height is taken back out so the frame ends above
                                                // it.
                                                left.add(_i);
                                                boxHeight3 -= descHeight;
                                            } else {
                                                right.add(_i);
                                                boxHeight2 = boxHeight2 - descHeight;
                                            }
                                            // For a right cell, the left cell's frame at dby is
                                            // stretched to the taller column so both frames end
                                            // level.
                                            if ((intialCount % 2 == 1) && (this.roomRender.size() > dby)) {
                                                TextBox sText = (TextBox) this.roomRender.get(dby);
                                                sText.setHeight(Math.max(boxHeight3, boxHeight2));
                                            }
                                            textBox1.setHeight(Math.max(boxHeight3, boxHeight2));
                                            this.roomElements.add(textBox1);

                                            this.roomRender.addAll(this.roomElements);

                                            dby = (this.roomRender.size() - 1);
                                            // After a right cell, checkHeight opens a new page
                                            // only when mm has passed 700, and the pending items
                                            // are dropped.
                                            if (intialCount % 2 == 1) {
                                                checkHeight(this.mm);

                                                this.roomElements.clear();
                                            }
                                            if (intialCount % 2 == 0) {
                                                x_y_point = this.mm;
                                            } else {
                                                y_y_point = this.mm;
                                            }
                                            // Empty RoomElements are appended so the loop runs
                                            // enough extra passes to resume the cut cell and fill
                                            // the other column: one extra when one element follows
                                            // j, two when j is the last.
                                            if (j == this.roomElementList.size() - 2) {
                                                this.roomElementList.add(new RoomElements());
                                            } else if (j == this.roomElementList.size() - 1) {
                                                this.roomElementList.add(new RoomElements());
                                                this.roomElementList.add(new RoomElements());
                                            }
                                            // The cut cell counts as placed; the loop continues
                                            // with the next element.
                                            intialCount++;
                                            textBox2 = textBox1;
                                            continue columns;
                                        }

                                        if (resumeItemIndex <= _i) {
                                            this.roomElements.add(textBox4);
                                            resumeItemIndex = -1;
                                        }
                                        _i++;
                                    }

                                    if ((RDefect.getDefect_charge_type() != null) && (!RDefect
                                            .getDefect_charge_type().isEmpty())) {
                                        font1.setSize(12);
                                        TextBox textBox5 = new TextBox(font1);

                                        Image img1 = null;
                                        // Charge colour and icon follow the same prefix rules as
                                        // the Default layout.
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

                                        // Charge text wraps at 200 points. Only a wrapped charge
                                        // changes boxHeight4 from its 18-point default.
                                        int fit1 = font1.getFitChars(this.chartype, 200);
                                        float boxHeight4 = 18;

                                        String newText4 = "";
                                        if (this.chartype.length() > fit1) {
                                            ArrayList<String> strarray4 = this.pdfContance.splitString(this.chartype, fit1);
                                            boxHeight4 = 0;
                                            for (int i1 = 0; i1 < strarray4.size(); i1++) {
                                                if (i1 == strarray4.size() - 1) {
                                                    newText4 = newText4 + strarray4.get(i1);
                                                } else {
                                                    newText4 = newText4 + strarray4.get(i1) + "\n";
                                                }
                                                boxHeight4 += 18;
                                            }
                                        }
                                        // Icon at x=55 in the left column or 320 in the right;
                                        // text at 90 or 355.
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
                                            if (resumeItemIndex <= _i) {
                                                this.mm += boxHeight4;
                                                boxHeight3 += boxHeight4;
                                            }
                                        } else {
                                            textBox5.setPosition(355, this.mm);

                                            if (resumeItemIndex <= _i) {
                                                this.mm += boxHeight4;
                                                boxHeight2 += boxHeight4;
                                            }

                                        }
                                        textBox5.setWidth(200);

                                        // Same cut handling as for the description, without
                                        // removing the charge height.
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
                                        if (resumeItemIndex <= _i) {
                                            this.roomElements.add(img1);
                                            this.roomElements.add(textBox5);
                                            resumeItemIndex = -1;
                                        }
                                        // The charge counts as two items, icon and text.
                                        _i += 2;
                                    }
                                    this.y = this.mm;
                                }

                                roomDefectList.clear();

                                this.y = this.mm;
                            } else {
                                // Neither state nor defects, as with the padding elements added
                                // above. A right cell before the last element gets an empty frame
                                // at mm, a right cell with content gets an empty frame at the page
                                // top, and anything else reuses the last frame.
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

                            // The cell fits. A right cell stretches the left frame to the row
                            // height. The frame gets the taller column height or, with no heights,
                            // runs from 145 down to y_point.
                            if (this.mm < 690) {
                                if ((intialCount % 2 == 1) && (this.roomRender.size() > dby)) {
                                    TextBox sText = (TextBox) this.roomRender.get(dby);
                                    sText.setHeight(Math.max(boxHeight3, boxHeight2));
                                }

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
                                // The cell overflowed without a recorded cut. A right cell steps
                                // back two and removes its items. A left cell opens a new page and
                                // redoes this element as a left cell: j-- plus the loop's j++
                                // repeat it, and intialCount-- plus the increment below leave the
                                // count unchanged.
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

                            // A right cell completes the row, so its pending items are dropped
                            // after being added.
                            if (intialCount % 2 == 1) {
                                this.roomElements.clear();

                            }
                            // The cell is counted, its column bottom recorded, and mm set to the
                            // lower column bottom where the next row begins.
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

                    // 15 points below the columns, with a page-break check that looks 15 points
                    // further.
                    this.mm += 15;
                    this.y = this.mm;

                    checkHeight(this.mm + 15);
                    // No element had a state or defect, so the up-arrow image and the localized
                    // verify text are added instead.
                    if (elementCount <= 0) {
                        Log.d("ARROW", "TMP_1");
                        TextLine up_arrow_line = new TextLine(font1);
                        this.mm = (this.y + 8);
                        // The arrow image is read from the classpath resource
                        // "/assets/black_Uparrow.png".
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
                    // Same arrow and verify text when the element list is empty.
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

                // List layout: a table with a header row and five columns. They are element name
                // (x=35, 140 wide), complements (145, 130), count (271, 50), colour (331, 50) and
                // state or defects (395, 150), separated by vertical lines at 140, 270, 330 and
                // 390. Odd rows get a light background.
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

                    // m counts rows with a state or defect; when it stays 0 the verify arrow is
                    // added after the table.
                    int m = 0;
                    int backGroudIndex = 0;

                    // The header row sits 10 points below y and moves y 28 points down in total.
                    printHeaders();
                    for (Object objElem : roomElementList) {
                        RoomElements rElem = (RoomElements) objElem;
                        checkHeight(this.y);

                        sb1.setLength(0);

                        if (!rElem.getType_ref_code().startsWith("re-")) {
                            this.elementTitle = rElem.getType_ref_code();
                        } else {
                            this.elementTitle = this.roomElement.getRoomElementTitle(rElem.getType_ref_code());
                        }

                        RoomElementCompliments rElemCompliment = new RoomElementCompliments();
                        rElemCompliment.setCompliment_ref_code("rec-4");

                        roomComplimentList = new ArrayList<>();
                        roomComplimentList.add(rElemCompliment);

                        // Page break at 710 with 30 points of look-ahead, checked before the row
                        // is built.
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

                            // Complements are joined with ", " and no parentheses; none gives
                            // "--".
                            if (!sb1.toString().equals("")) {
                                str2 = ", " + str2;
                            }

                            sb1.append(str2);
                        }

                        String complimentText = sb1.toString();
                        if (complimentText == null || (complimentText.equals(""))) {
                            complimentText = "--";
                        }
                        float boxHeight;
                        if (complimentText != null) {
                            int x = 110;

                            // The row height comes from the complements wrapped at 110 points. It
                            // is 5 plus 15 per line from WordUtils.wrap, so 3 lines give 50, and
                            // 18 when the text fits.
                            int fit = font1.getFitChars(complimentText, x);
                            if (complimentText != null && complimentText.length() > fit) {
                                // WordUtils.wrap(String, int) breaks lines with the system line
                                // separator, so splitting on it yields one entry per line.
                                String[] newStr = WordUtils.wrap(complimentText, fit).split(System.getProperty("line.separator"));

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

                        // State row: one line with the state text in the last column.
                        String text1 = "";
                        if ((rElem.getIs_new() != null) && (rElem.getIs_new())
                                || ((rElem.getIs_normally_used() != null) && (rElem
                                .getIs_normally_used())) || (
                                                                    (rElem.getIs_in_order() != null) && (rElem
                                                                            .getIs_in_order())
                                                            )) {
                            // When several flags are set the last one checked wins, as in the
                            // 2-Column layout. Only normally used and new count in m.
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
                            // Odd rows get the light background, added before the cell texts so
                            // they draw over it.
                            if (backGroudIndex % 2 == 1) {
                                addbackGroud(30, this.y, boxHeight);
                            }

                            roomElementDTextBox1.setHeight(boxHeight);
                            roomElementDTextBox1.setWidth(545);

                            this.roomRender.add(roomElementDTextBox1);

                            addTextBox(boxHeight, 140, 0, 35, this.y, Color
                                    .parseColor(Global.pdf_general_text_color), this.elementTitle, font1, true, false, backGroudIndex);

                            addLine(boxHeight, Color.parseColor(Global.pdf_general_text_color), 140, this.y);

                            // A "--" complement gets the same alignment as the count and colour
                            // cells; real complement text is left-aligned.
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

                            // y moves down by the row height, ready for the next row.
                            this.y = this.y + boxHeight;

                        } else {

                            // Defect row: each defect's texts and measured height are collected
                            // first, the row frame is drawn, and then the defect texts are placed
                            // in the last column, starting a new page where needed.
                            ArrayList<PIListPDF> pidlist = new ArrayList<>();

                            // Looks 70 points ahead before building a defect row.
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

                            float txt_obx_y = 10;
                            for (Object objDE : roomDefectList) {

                                RoomElementDefects RDefect = (RoomElementDefects) objDE;

                                m++;

                                // This local named pdf hides the PDF field inside the loop; it
                                // holds one defect's title, description, charge and measured
                                // height.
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
                                if (title != null) {
                                    // Title wrapped at 100 points. A wrapped title gives 10 + 15
                                    // per line, and one that fits gives 25. txt_obx_y collects the
                                    // row height from a start of 10.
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

                                    // Description wrapped at 140 points, 20 per chunk or 15 when
                                    // it fits.
                                    int fit = font1.getFitChars(r_desc, 140);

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

                                    // A missing description or charge adds 2 points and stores an
                                    // empty string.
                                    txt_obx_y = txt_obx_y + 2;
                                    pdf.setDefect_desc("");
                                }

                                if ((RDefect.getDefect_charge_type() != null) && (!RDefect
                                        .getDefect_charge_type().isEmpty())) {
                                    font1.setSize(12);

                                    this.chartype = this.roomDetails.charges(RDefect, this.ctx);

                                    if ((this.chartype != null) && this.chartype.startsWith("0..")) {
                                        this.chartype = this.chartype.replace("0..", "");
                                        // The prefix is recorded as "1" for "0.." and "2" for
                                        // "3.." so the drawing pass can pick colour and icon.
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
                            // The row fits above 690. The frame is as tall as the defect texts or
                            // the complements wrapped at 100 points, whichever is larger.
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
                                        .parseColor(Global.pdf_general_text_color), this.elementTitle, font1, true, false, backGroudIndex);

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

                                // Row frame and cells from y down to 20 points below the 690
                                // limit. With y at 650 the row is 60 points tall.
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
                                        .parseColor(Global.pdf_general_text_color), this.elementTitle, font1, true, false, backGroudIndex);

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

                            // mm walks down the defect texts in the last column while y stays at
                            // the row top.
                            this.mm = this.y;

                            for (int i3 = 0; i3 < pidlist.size(); i3++) {
                                // When a defect would pass 690, checkHeight111 opens a new page.
                                // An empty continuation row is drawn there, as tall as the
                                // remaining defects, kept between 70 and 580.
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

                                    // The row advance becomes the continuation frame height, so y
                                    // moves past it on the new page.
                                    txt_obx_y = def_height;
                                }

                                if (pidlist.get(i3).getDefect_title() != null) {
                                    TextBox d_text_area = new TextBox(font1);
                                    d_text_area.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
                                    d_text_area.setPenColor(Color.parseColor(Global.pdf_general_text_color));

                                    roomHeadingText.setUnderline(false);
                                    d_text_area.setText(pidlist.get(i3).getDefect_title());
                                    // Title at x=395, 5 points below mm. mm advances 13 per
                                    // wrapped line at 100 points, or 18 when it fits.
                                    d_text_area.setPosition(395, this.mm + 5);
                                    d_text_area.setNoBorders();
                                    d_text_area.setWidth(180);
                                    this.roomRender.add(d_text_area);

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
                                    // Description at x=410. mm advances 20 per chunk at 140
                                    // points, and the box allows 22 per line.
                                    d_text_area1.setPosition(410, this.mm);
                                    d_text_area1.setNoBorders();
                                    d_text_area1.setWidth(160);
                                    String r_desc = pidlist.get(i3).getDefect_desc();
                                    float bxh;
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

                                // Charge line: icon at x=395 and text at 430. mm advances 18 per
                                // chunk at 120 points, and by nothing for an empty charge.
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
                            // y moves past the row; after a page break this is the continuation
                            // frame height.
                            this.y += txt_obx_y;
                        }
                        // Row parity for the alternating background.
                        backGroudIndex++;
                    }

                    // 15 points below the table.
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
            // Furniture block: a light framed box with an underlined label, then each item's title
            // and wrapped description, measured once to size the box and once to place the lines.
            this.mm += 15;

            // One furniture item with code "rfr-1" and a fixed description.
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
                // Label baseline one text-line height below the box top.
                textLine1.setPosition(50, this.mm + textLine1.getHeight());
                textLine1.setColor(Color.parseColor(Global.pdf_general_text_color));

                float boxHeight = 0;

                // First pass: 18 per item plus 18 per description chunk at 420 points, or 18 for a
                // short description. It stops early once mm + height + 30 passes 700.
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
                // Second pass advances mm the same way, and the frame height is taken from this
                // pass.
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

                // The frame runs 30 points below the measured items. A box starting below 690 is
                // sized from 700 instead.
                if (currentY1 > 690) {

                    boxHeight1 = 700 - currentY1 + 30;
                } else {
                    boxHeight1 = this.mm - currentY1 + 30;
                }
                furnitureBox.setHeight(boxHeight1);
                this.roomRender.add(furnitureBox);

                this.roomRender.add(textLine1);
                // mm goes back to the box top and m to its saved value before the items are
                // placed.
                this.mm = currentY1;
                this.m = textX1;
                int k = 0;

                for (Object objFur : roomFurnitureList) {
                    k++;

                    RoomFurniture roomFurniture = (RoomFurniture) objFur;

                    this.photo_title = "";
                    String title = "";
                    if (!roomFurniture.getType_ref_code().startsWith("rfr-")) {
                        title = roomFurniture.getType_ref_code();
                        title = "- " + title;
                    } else {
                        title = this.roomFur.getRoomFurnitureTitle(roomFurniture.getType_ref_code());
                        title = "- " + title;
                    }

                    font1.setSize(12);
                    // The first item sits 30 points below the box top, clearing the label; later
                    // items are 15 points apart.
                    if (k == 1) {
                        this.mm += 30;
                    } else {
                        this.mm += 15;
                    }

                    this.m = 60;

                    TextLine textLine23 = new TextLine(font1);
                    textLine23.setColor(Color.parseColor(Global.pdf_general_text_color));
                    // Codes not starting with "rfr-" are shown as they are; "rfr-" codes are
                    // looked up in RoomsFurniture.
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
                        // Description prefixed with "- ", line breaks turned into spaces, wrapped
                        // at 420 points, indented 15 points from the title and 5 points below it.
                        int fit = font1.getFitChars(itemTitle, 420);
                        if (itemTitle.length() > fit) {
                            this.strings = this.pdfContance.splitString(itemTitle.trim(), fit);

                            String newText = "";
                            boxHeight2 = 0;
                            for (int i2 = 0; i2 < this.strings.size(); i2++) {
                                if (i2 == this.strings.size() - 1) {
                                    newText = newText + this.strings.get(i2);
                                } else {
                                    newText = newText + this.strings.get(i2) + "\n";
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

                    // When more items follow, the frame is moved to just above the next item and
                    // added again, sized for the rest. More than 12 items left (13 × 50 > 649)
                    // gives a fixed 549 points.
                    if (k != this.roomFurnitureList.size()) {
                        furnitureBox.setPosition(30, this.mm - 15);
                        furnitureBox.setText("");
                        float boxHeight23 = 0;

                        if (((this.roomFurnitureList.size() - k) * 50) > 649) {
                            furnitureBox.setHeight(649 - 100);
                        } else {
                            // The remaining height is 18 per item plus 18 per description chunk,
                            // counted from the current item onward.
                            for (int i = k - 1; i < this.roomFurnitureList.size(); i++) {
                                boxHeight23 += 18;
                                if ((this.roomFurnitureList.get(i).getDescription() != null) && (this.roomFurnitureList.get(i).getDescription()
                                        .trim().length() > 0)) {
                                    int fit = font1.getFitChars(this.roomFurnitureList.get(i).getDescription().trim(), 420);

                                    this.strings = this.pdfContance.splitString(this.roomFurnitureList.get(i).getDescription().trim(), fit);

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

                // 35 points below the last furniture line before the next room.
                this.mm += 35;
            }
            roomFurnitureList.clear();

            //**************************************** F U R N I T U R E ****************************************

            this.y = this.mm + 5;
        }
        // The page and y position go back to Global so later code continues where the rooms ended.
        roomList.clear();
        Global.setPage(this.page);
        Global.setyPos(this.y - 10);

        Global.setPhotoCount(this.photoCount);
    }
	
	/**
	 * Creates the RoomRemarks lookup on first use when the field is still null.
	 */
	private RoomRemarks getRoomRemarks(){
		if (roomremark == null) {
			roomremark = new RoomRemarks(ctx, Global.LANGUAGE_CODE);
		}
		return roomremark;
	}

	/**
	 * Height in pixels of the text's bounding box as measured by the Android Paint.
	 */
	public int measureHeight(String text, Paint p) {
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		int h = bounds.height();
		return h;
	}
	
	/**
	 * Right edge of the text's bounding box, bounds.left plus its width, as measured by the
	 * Android Paint.
	 */
	public int getTextWidth(String text, Paint p) {
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		return bounds.left + bounds.width();
	}
	
	/**
	 * Stores the layout state, loads the company configuration and builds the signature block on
	 * the given page. Exceptions from the layout are printed, and whatever was added before them
	 * is still drawn.
	 */
	public void CreateSignaturePageTemplet(Context ctx, PDF pdf, Page page, boolean sign) {

		this.pdf = pdf;
		this.page = page;
		this.ctx = ctx;
		this.sign = sign;
		
		managerType = new ManagerTypes(ctx);
		writableAdatper = DefaultDataBaseHelper.getDataHelper(ctx).getWritableDatabase();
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
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
	
	/**
	 * Builds the signature block from y=130. The cost and debt acknowledgement texts come first,
	 * followed by the "presents" banner beside the manager's name and title, the signatures banner
	 * and the manager's signature line. Past y=600, a new page is opened before each banner. If
	 * either text is missing, the method returns before anything is added.
	 */
	private void printSignature() throws Exception { 

		Font fontNormal = new Font(pdf, CoreFont.HELVETICA);
		Font fontNormal10 = new Font(pdf, CoreFont.HELVETICA);
		Font fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);

		fontNormal10.setSize(9.0f);
		fontNormal.setSize(12.0f);
		fontBold.setSize(10.0f);
		TextBox[] myboxes1 = new TextBox[20];
		myboxes1[0] = new TextBox(fontBold);

		// Local y hides the field; the block always starts at 130 on its page.
		float y = 130f;
		String textData = null;
		Cursor cursor = null, cursor2=null;
		String sql;
		try{
		 // Same two-step lookup as the room acknowledgement: the row not marked as default to the
		 // device first, then the default row.
		 sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ pdf_intenant_bears_cost.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=0;";
		 cursor = writableAdatper.rawQuery(sql, null);

		if(cursor.getCount() <= 0){
		 sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ pdf_intenant_bears_cost.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=1;";
		 cursor.close();
		 cursor = writableAdatper.rawQuery(sql, null);
		}

			if (cursor.getCount() == 0) {
				return;
			} else {
				cursor.moveToFirst();
				textData = cursor.getString(cursor.getColumnIndex("value"));
			}
		}catch(Throwable e){
			throw e;
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}

		try{

		 sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ pdf_outtenant_acknldgmnt.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=0;";
		 cursor2 = writableAdatper.rawQuery(sql, null);

		if(cursor2.getCount() <= 0){
		 sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ pdf_outtenant_acknldgmnt.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=1;";
		 cursor2.close();
		 cursor2 = writableAdatper.rawQuery(sql, null);
		}

			if (cursor2.getCount() == 0) {
				return;
			} else {
				cursor2.moveToFirst();
				// The debt acknowledgement follows the cost text after a blank line.
				textData += "\n\n" + cursor2.getString(cursor2.getColumnIndex("value"));
			}
		}catch(Throwable e){
			throw e;
		}finally{
			if (cursor2 != null) {
				cursor2.close();
			}
		}

		String s = "";
		if (textData != null) {
			// Wrapped at 500 points in 10-point bold only to count lines, 15 points each. Four
			// lines give 60, and the next block starts at 130 + 75 = 205.
			int endIndex = fontBold.getFitChars(textData, 500);
			if (endIndex < textData.length()) {
				ArrayList<String> arrayList = pdfConstance.splitString(
						textData, endIndex);
				for (int i = 0; i < arrayList.size(); i++) {
					if (i != arrayList.size() - 1)
						s += arrayList.get(i) + "\n";
					else
						s += arrayList.get(i);
				}
			} else {
				s = textData;
			}
		}

		String[] strArray = s.split("\n");
		int numberOfRows = strArray.length;
		float textH = 0f;
		for (int i = 0; i < numberOfRows; i++) {
			textH += 15;
		}
		myboxes1[0].setText(textData);
		myboxes1[0].setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		myboxes1[0].setTextAlignment(3145728);
		myboxes1[0].setNoBorders();
		myboxes1[0].setPosition(30f, y);
		y += textH + 15;
		myboxes1[0].setHeight(textH);
		myboxes1[0].setWidth(545);
		signRender.add(myboxes1[0]);

		Font font = new Font(pdf, CoreFont.HELVETICA_BOLD);
		font.setSize(12);

		TextBox myboxes = new TextBox(font);

		TextBox temnantSignBanner = new TextBox(font);
		temnantSignBanner.setText(pdfConstance.getPresents());
		temnantSignBanner.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		temnantSignBanner.setPenColor(Color
				.parseColor(Global.pdf_general_text_color));
		temnantSignBanner.setUnderline(true);
		temnantSignBanner.setTextAlignment(3145728);
		temnantSignBanner.setNoBorders();
		temnantSignBanner.setPosition(30f, y);

		temnantSignBanner.setHeight(130);
		temnantSignBanner.setWidth(250);
		signRender.add(temnantSignBanner);

		fontNormal.setSize(12.0f);
		myboxes = new TextBox(fontNormal);
		// "First Last (title)" beside the banner, at x = 250 + 10.
		myboxes.setText(companyList.getContact_person_firstname()
				+ " "
				+ companyList.getContact_person_lastname()
				+ " ("
				+ managerType.getManagerTitle(companyList
						.getContact_person_type()) + ")");
		myboxes.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));

		myboxes.setUnderline(false);
		myboxes.setTextAlignment(3145728);
		myboxes.setNoBorders();
		myboxes.setPosition(temnantSignBanner.getWidth() + 10, y);

		myboxes.setHeight(18);
		myboxes.setWidth(350);
		signRender.add(myboxes);

		y += 18;

		// A page break here sends the signatures banner to the next page at y=130.
		if (y > 600) {

			try {
				if (Global.isDrawOnPDF()) {
					drawOnPage(signRender);
				}
				signRender.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CreatePage pdfPage = new CreatePage(ctx);
			try {
				Global.setPageNo(Global.getPageNo() + 1);

				page = pdfPage.printPage(pdf, Global.getPageNo(), sign);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(page);
			y = 130f;
		}

		font.setSize(12);

		float left = 30f;

		TextBox signaturesBanner = new TextBox(font);
		signaturesBanner.setText(pdfConstance.getSignatures());
		signaturesBanner.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		signaturesBanner.setPenColor(Color
				.parseColor(Global.pdf_general_text_color));
		signaturesBanner.setUnderline(true);
		signaturesBanner.setTextAlignment(3145728);
		signaturesBanner.setNoBorders();
		signaturesBanner.setPosition(left, y);

		signaturesBanner.setHeight(330);
		signaturesBanner.setWidth(545);
		signRender.add(signaturesBanner);

		y += 16;

		if (y > 600) {
			try {
				if (Global.isDrawOnPDF()) {
					drawOnPage(signRender);
				}
				signRender.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CreatePage pdfPage = new CreatePage(ctx);
			try {
				Global.setPageNo(Global.getPageNo() + 1);

				page = pdfPage.printPage(pdf, Global.getPageNo(), sign);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(page);
			y = 135f;
			// The sign-out page is recorded only when the break happens after the signatures
			// banner.
			Global.setSignOutPage(Global.getPageNo());
		}

		// The page holding the signature lines is stored in Global and added to its signaturaPage
		// list.
		Global.setSignPage(Global.getPageNo());
		Global.signaturaPage.add(Global.getPageNo());

		Font fontBold1 = new Font(pdf, CoreFont.HELVETICA_BOLD);
		font.setSize(12.0f);

		TextBox contactPersonTitleValue = new TextBox(font);
		contactPersonTitleValue.setText(managerType
				.getManagerTitle(companyList.getContact_person_type()));
		contactPersonTitleValue.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));

		contactPersonTitleValue.setUnderline(false);
		contactPersonTitleValue.setTextAlignment(3145728);
		contactPersonTitleValue.setNoBorders();
		contactPersonTitleValue.setPosition(left, y);

		contactPersonTitleValue.setHeight(150);
		contactPersonTitleValue.setWidth(181.67);
		signRender.add(contactPersonTitleValue);

		fontNormal.setSize(12.0f);
		TextLine myLine;
		myLine = new TextLine(fontNormal);
		myLine.setText(companyList.getContact_person_firstname() + " "
				+ companyList.getContact_person_lastname());
		myLine.setColor(Color.parseColor(Global.pdf_general_text_color));
		// The manager's name 30 points below the title.
		myLine.setPosition(30f, y + 30f);
		signRender.add(myLine);
		// The signature y is recorded only once, 40 points below the title row; the constructor
		// resets it to 0 beforehand.
		if (Global.getSignYPos() == 0) {
			Global.setSignYPos(y + 30f + 10f);
		}

		// The next position is 190 points below the title row, leaving room for the signature.
		Global.setyPos(y + 30f + 10f + 150f);

	}
	
	/**
	 * Stores the layout state and builds the closing text block. Exceptions from the layout are
	 * printed, and whatever was added before them is still drawn.
	 */
	public void CreateEmailPageTemplet(Context ctx, PDF pdf, Page page,
			float currentY, float imgHeight) {

		this.pdf = pdf;
		this.page = page;
		this.ctx = ctx;
		// The start y is cut to a whole number of points.
		this.y = (int) currentY;
		pdfConstance = PDFConstants.getInstance(ctx);
		mTenantsDetails = TenantsDetails.getInstance(ctx);
		company = CompanyDetails.getInstance(ctx);
		writableAdatper = DefaultDataBaseHelper.getDataHelper(ctx).getWritableDatabase();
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
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}	

	/**
	 * Adds the handwritten-signatures text from PDFConfigTexts, followed by a line with the page
	 * count. Below it comes the "copy by e-mail to" banner with the contact's name and e-mail
	 * address. Without a matching text row the method returns before adding anything.
	 */
	private void printEmail() throws Exception {

		Font fontNormal = new Font(pdf, CoreFont.HELVETICA);
		Font fontBold = new Font(pdf, CoreFont.HELVETICA_BOLD);
		Font fontNormal10 = new Font(pdf, CoreFont.HELVETICA);

		fontNormal.setSize(12.0f);
		fontBold.setSize(10.0f);
		fontNormal10.setSize(10.0f);

		TextBox[] myboxes1 = new TextBox[20];
		myboxes1[0] = new TextBox(fontBold);

		String textData = null;
		String sql;
		Cursor cursor = null;
		try{
		sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ conv_signatures_acknldgmnt.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=0;";
		cursor = writableAdatper.rawQuery(sql, null);

		if(cursor.getCount() <= 0){
		sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ conv_signatures_acknldgmnt.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=1;";
		cursor.close();
		cursor = writableAdatper.rawQuery(sql, null);
		}

			if (cursor.getCount() == 0) {
				return;
			} else {
				cursor.moveToFirst();
				textData = cursor.getString(cursor.getColumnIndex("value"));
			}
		}catch(Throwable e){
			throw e;
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}

		// The page count quoted is the current page number plus one, as page numbers start at 0.
		String fullText = textData + "\n\n" + pdfConstance.getThis_document_includes() + " ["
				+ (Global.getPageNo() + 1) + "]"
				+ pdfConstance.getPages_excluding_appendices();

		// Height is 15 points per line after wrapping at 500 points in 10-point bold; three lines
		// give 45.
		float textH = 0f;
		String s = "";
		if (fullText != null) {
			int endIndex = fontBold.getFitChars(fullText, 500);
			if (endIndex < fullText.length()) {
				ArrayList<String> arrayList = pdfConstance.splitString(
						fullText, endIndex);
				for (int i = 0; i < arrayList.size(); i++) {
					if (i != arrayList.size() - 1)
						s += arrayList.get(i) + "\n";
					else
						s += arrayList.get(i);
				}
			} else {
				s = fullText;
			}
			
		}

		String[] strArray = s.split("\n");
		int numberOfRows = strArray.length;

		for (int i = 0; i < numberOfRows; i++) {
			textH += 15;
		}

		// The box gets the unsplit text and wraps it itself; the split version only sets the
		// height.
		myboxes1[0].setText(fullText);
		myboxes1[0].setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		myboxes1[0].setTextAlignment(3145728);
		myboxes1[0].setNoBorders();
		myboxes1[0].setPosition(30f, y);

		myboxes1[0].setHeight(textH);
		myboxes1[0].setWidth(545);
		emailRender.add(myboxes1[0]);

		StringBuffer sb = new StringBuffer();

		y += textH + 15;
		Font fontBold1 = new Font(pdf, CoreFont.HELVETICA_BOLD);
		fontBold1.setSize(12.0f);

		TextBox temnantSignBanner = new TextBox(fontBold1);
		temnantSignBanner.setText(pdfConstance.getCopy_by_Email_to());
		temnantSignBanner.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		temnantSignBanner.setPenColor(Color
				.parseColor(Global.pdf_general_text_color));

		temnantSignBanner.setUnderline(true);
		temnantSignBanner.setTextAlignment(3145728);
		temnantSignBanner.setNoBorders();
		temnantSignBanner.setPosition(30f, y);

		temnantSignBanner.setHeight(20);
		temnantSignBanner.setWidth(545);
		emailRender.add(temnantSignBanner);

		TextBox mytextbox;

		// "First Last (address)" is added only when an e-mail address is set, at x=220 on the
		// banner row.
		sb.append(companyList.getContact_person_email_address() == null ? ""
				: companyList.getContact_person_firstname() + " "
						+ companyList.getContact_person_lastname() + " ("
						+ companyList.getContact_person_email_address() + ")");

		if (!sb.toString().equals("")) {

			mytextbox = new TextBox(fontNormal);
			mytextbox.setText(sb.toString());
			mytextbox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));

			mytextbox.setUnderline(false);
			mytextbox.setTextAlignment(3145728);
			mytextbox.setNoBorders();
			mytextbox.setPosition(220f, y);

			mytextbox.setHeight(18);
			mytextbox.setWidth(450);
			emailRender.add(mytextbox);
		}
		
		fontBold1.setSize(12.0);
		// Position after the banner row; it is not stored in Global.
		y += 30;
		miscH = 0;
	}

	private int printNewPage() {

		try {
			if (Global.isDrawOnPDF()) {
				drawOnPage(emailRender);
			}
			emailRender.clear();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		CreatePage pdfPage = new CreatePage(ctx);
		try {
			Global.setPageNo(Global.getPageNo() + 1);

			page = pdfPage.printPage(pdf, Global.getPageNo(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Global.setPage(page);
		return 130;
	}
	
	/**
	 * Draws items in list order onto the current page and then empties the list, so no item is
	 * drawn twice. Types other than the five listed are skipped silently.
	 */
	public void drawOnPage(List<Object> object) throws Exception {
		// Draws on the page field, so methods that switched pages must have assigned the new page
		// to that field first.
		for (Object o : object) {

			if (o instanceof TextLine) {
				((TextLine) o).drawOn(page);
			}

			if (o instanceof TextBox) {
				((TextBox) o).drawOn(page);
			}

			if (o instanceof Line) {
				((Line) o).drawOn(page);
			}

			if (o instanceof Table) {
				((Table) o).drawOn(page);
			}

			if (o instanceof Image) {
				((Image) o).drawOn(page);
			}
		}
		object.clear();
	}
	
	/**
	 * Header row for the list layout: an 18-point filled band at y + 10 with five column titles
	 * and separator lines. y moves past it.
	 */
	private void printHeaders() {

		y = y + 10;

		TextBox mytextBox = new TextBox(f3);
		mytextBox.setText("");
		mytextBox.setPosition(30f, y);
		mytextBox.setWidth(545);
		mytextBox.setHeight(18);
		mytextBox.setBgColor(Color
				.parseColor(Global.pdf_headings_bg_color));
		mytextBox.setPenColor(Color
				.parseColor(Global.pdf_headings_bg_color));
		roomRender.add(mytextBox);

		int color;
		String value;

		// Element name
		color = Color.parseColor(Global.pdf_headings_text_color);
		value = pdfContance.name_of_the_element;
		// getFont returns f3 when the title fits its column, else a smaller font.
		addTextBoxHeaders(18, 140, 0, 33f, y + 2, color, value, getFont(
				value, 140), false, false, 0);

		addLine(18, Color.parseColor(Global.pdf_headings_text_color), 145, y);

		color = Color.parseColor(Global.pdf_headings_text_color);
		value = pdfContance.complements;

		addTextBoxHeaders(18, 130, 0, 146f, y + 2, color, value,
				getFont(value, 140), false, true, 0);

		addLine(18, Color.parseColor(Global.pdf_headings_text_color), 270, y);

		color = Color.parseColor(Global.pdf_headings_text_color);
		value = pdfContance.list_number;

		addTextBoxHeaders(18, 59, 0, 271, y + 2, color, value, getFont(value,
				55), false, true, 0);

		addLine(18, Color.parseColor(Global.pdf_headings_text_color), 330, y);

		color = Color.parseColor(Global.pdf_headings_text_color);
		value = pdfContance.listlayou_color;
		addTextBoxHeaders(18, 59, 0, 331, y + 2, color, value, getFont(value,
				55), false, true, 0);

		addLine(18, Color.parseColor(Global.pdf_headings_text_color), 390, y);

		color = Color.parseColor(Global.pdf_headings_text_color);
		value = pdfContance.remarkstate;

		addTextBoxHeaders(18, 149, 0, 391, y + 2, color, value, getFont(value,
				148), false, false, 0);

		y += 18;

	}
	
	/**
	 * Adds a borderless header cell. bg is the text colour (brush), and isDimension selects the
	 * alignment used for the narrow count and colour columns.
	 */
	private void addTextBoxHeaders(float h, int w, int f, float x,
			float y, int bg, String txt, Font font, boolean large,
			boolean isDimension, int roomFlag) {

		TextBox mytextBox = new TextBox(font);
		mytextBox.setPosition(x, y);
		mytextBox.setWidth(w);

		mytextBox.setMargin(1.0f);
		mytextBox.setHeight(h);
		mytextBox.setNoBorders();
		mytextBox.setText(txt);

		mytextBox.setTextAlignment(0);
		if (isDimension) {
			mytextBox.setTextAlignment(1048576);
		}

		mytextBox.setBrushColor(bg);
		roomRender.add(mytextBox);
	}

	/**
	 * Vertical separator of the given height, running down from y1 at x1.
	 */
	private void addLine(float lineHeight, int color, float x1, float y1) {

		Line line = new Line(x1, y1, x1, y1 + lineHeight);
		line.setWidth(1.0f);
		line.setColor(color);
		roomRender.add(line);
	}

	// Returns the shared header font when the text fits the given width, else a new font shrunk
	// until it fits, so the shared font keeps its size.
	private com.pdfjet.Font getFont(String value, int width) {

		// Returns f3 when the text fits, otherwise an 8-point font, and if that is still too wide
		// a 6-point font, which is returned whether or not it fits.
		int end = f3.getFitChars(value, width);
		if (value != null && value.length() <= end) {
			return f3;
		}

		com.pdfjet.Font font;
		try {
			font = new com.pdfjet.Font(pdf, CoreFont.HELVETICA);
		} catch (Exception e) {
			e.printStackTrace();
			return f3;
		}
		font.setSize(8.0f);
		end = font.getFitChars(value, width);
		if (value != null && value.length() <= end) {
			return font;
		}

		font.setSize(6.0f);
		end = font.getFitChars(value, width);

		return font;
	}

	/**
	 * Room-section page break at 710. It draws and clears roomRender, opens the next page and
	 * resets mm and y to 145. It returns whether a break happened.
	 */
	private boolean checkHeightForElements(float y) {
		if (y > 710) {

			try {
				if (Global.isDrawOnPDF()) {
					drawOnPage(roomRender);
				}
				roomRender.clear();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			CreatePage pdfPage = new CreatePage(ctx);
			try {
				Global.setPageNo(Global.getPageNo() + 1);

				page = pdfPage.printPage(pdf, Global.getPageNo(), sign);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(page);
			mm = 145;
			this.y = 145;
			return true;
		}
		return false;
	}
	
	/**
	 * Adds a borderless table cell at (x, y) with width w and height h and a 1-point margin. bg
	 * sets the text colour (brush), and isDimension selects the alignment used for the count and
	 * colour columns.
	 */
	private void addTextBox(float h, int w, int f, float x, float y, int bg,
			String txt, Font font, boolean large, boolean isDimension, int roomFlag) {

		TextBox mytextBox = new TextBox(font);
		mytextBox.setPosition(x, y);
		mytextBox.setWidth(w);

		mytextBox.setMargin(1.0f);
		mytextBox.setHeight(h);
		mytextBox.setNoBorders();
		mytextBox.setText(txt);

		mytextBox.setTextAlignment(0);
		if (isDimension) {
			mytextBox.setTextAlignment(1048576);
		}
		int check = roomFlag % 2;

		mytextBox.setBrushColor(bg);

		roomRender.add(mytextBox);
	}

	/**
	 * Adds a full-width (545-point) box filled with the light background colour. The third
	 * argument is its height.
	 */
	private void addbackGroud(float x, float y, float WidthBox) {

		TextBox mytextBox = new TextBox(f3);
		mytextBox.setPosition(x, y);
		mytextBox.setWidth(545);

		mytextBox.setMargin(1.0f);
		mytextBox.setHeight(WidthBox);
		mytextBox.setNoBorders();
		mytextBox.setText(" ");
		mytextBox.setBgColor(Color
				.parseColor(Global.pdf_lighten_bg_color));
		roomRender.add(mytextBox);
	}
	
	public void textHandler(String txt) {

	}
}
