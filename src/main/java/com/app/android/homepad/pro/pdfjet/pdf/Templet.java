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

/**
 * Renders the fixed four-page template report. Every section method overwrites the shared pdf,
 * page, y and height fields, so one instance must build one document, one section after another.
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
	float y, height;
	float m;
	float mm;
	Font f3;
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
	PDFConstants pdfContance;
    ObjectsTable obj; 
    float y_y_point =0;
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
	private int index = 1;
	int flag = 0;
	MetersComplimentsList complementList;
	MetersComplimentsList mClistDB;
	boolean isEmpty = true;
	Float checkMisch;
	private int photoCount = 1;
	PIRooms mPIRooms;
	ArrayList<String> strings ;
	private RoomsComplement roomComp;
	private RoomsElement roomElement;
	 String chartype ="";
	  String keystag="";
	int languageCode = Global.LANGUAGE_CODE;
	List<String> nwString = new ArrayList<String>();
	String photo_title = "Photo";
	String str = "";
	String str1 = "";
	String color = "color :";
	Image img_chargeTpe = null;
	List<RoomElements> roomElementList, roomElementListOther;
	List<RoomElementDefects> roomDefectList;
	List<Report_tenant_maps> reporttenantList;
	List<RoomElementCompliments> roomComplimentList;
	List<RoomFurniture> roomFurnitureList;
	List<Object> roomElements = new ArrayList<Object>();
	List<Rooms> roomList;
	List<PI_key_defects> defectList;
	List<ReportRoomMaps> reportRoomList;
	boolean sign = Global.isSignDocument();
	int lang = Global.LANGUAGE_CODE;
	float x_y_point =0;
	int flag3 = 0;
	Image img_chargeType;
	float initY;

	ConstantLocalization constantLocalization;
	String pdf_intenant_ackg ="The ingoing tenant acknowledges";
	String pdf_intenant_bears_cost ="The ingoing tenant bears the costs";
	String pdf_outtenant_acknldgmnt ="Acknowledgments of debt";
	String conv_signatures_acknldgmnt ="Hand written signatures";
	CreatePage createPage;

	/**
	 * Section order matters: each first-page section reads Global.getyPos() as its top, and the
	 * section before it is expected to advance that value.
	 */
	public Templet(PDF pdf, Context ctx) throws Exception {
		createPage = new CreatePage(ctx);
		Global.setFinalPageNo(4);
		Global.setPageNo(0);
		// The page number is set before each printPage call, so the pages come out as 0
		// general/manager/tenant/keys/meters, 1 rooms, 2 signatures, 3 email.
		Global.setPage(createPage.printPage(pdf, Global.getPageNo(), sign));
		Global.setyPos(160);
		CreateGeneralSectionTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
		CreateManagerInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
		CreateTanentInfoBoxTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
		// The key and meter sections get a minimum height of 410 instead of 100.
		CreateKeySectionTemplet(ctx, pdf, Global.getPage(), Global.getyPos(), 410);
		CreateMeterInfoSection(ctx, pdf, Global.getPage(), Global.getyPos(), 410);
		Global.setPageNo(Global.getPageNo() + 1);
		Page p2 = createPage.printPage(pdf, Global.getPageNo(), sign);
		Global.setPage(p2);
		CreateRoomPageTemplet(ctx, pdf, p2, 130, 60);
		Global.setPageNo(Global.getPageNo() + 1);
		Page p3 = createPage.printPage(pdf, Global.getPageNo(), sign);
		// The signature y position is reset before the signature page is drawn.
		Global.setSignYPos(0);
		CreateSignaturePageTemplet(ctx, pdf, p3, true);
		Global.setPageNo(Global.getPageNo() + 1);
		CreateEmailPageTemplet(ctx, pdf, createPage.printPage(pdf, Global.getPageNo(), sign), 130, 100);
		// Flush runs only after the last page has been added.
		pdf.flush();
	}

	/**
	 * Stores pdf, page, y and height in fields because printGeneralSection and drawOnPage read
	 * them from there. Any exception is printed and swallowed, so the later sections still run. If
	 * it happens before the last line of printGeneralSection, Global.yPos keeps its incoming
	 * value.
	 */
	public void CreateGeneralSectionTemplet(Context ctx, PDF pdf, Page page, float y, float height ) {
		constantLocalization = ConstantLocalization.getInstance(ctx);
		this.pdf = pdf; // fr later use in other functions
		this.page = page;// fr later use in other functions
		this.y = y; // initialize y position
		this.height = height;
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
			objectTypes = new ObjectType(ctx,Global.LANGUAGE_CODE);
			noOfRooms = new NumberOfRooms(ctx,Global.LANGUAGE_CODE);
			eatage = new Etage(ctx,Global.LANGUAGE_CODE);
			printGeneralSection();
			// Layout and Global.yPos are computed even when drawing is off; only the drawing step
			// is skipped.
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

		String floor;
		String number;
		String owner;
		String surface;
		String misc;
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
		// The stored date is expected as "yyyy-MM-dd HH:mm". It is reprinted as "dd MMM yyyy" once
		// the dashes are replaced by spaces. If parsing fails, the header ends with blank spacing
		// instead of a date.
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
		String headerData = new HandoverType(ctx,Global.LANGUAGE_CODE).getTitle("th-1");
		// fall back to the default inspection title when the handover title is blank
		if(headerData!=null && headerData.trim().length() < 1) {
			headerData = pdfConstance.getInspection();
		}
		String temp = dateToPrint.replace("-", " ");
		city1.setText(headerData+" "+pdfConstance.getdateOn()+"  "+temp); // make header
		city1.setColor(Color.parseColor(Global.pdf_general_text_color));

		city1.setUnderline(true);
		// Centres the header horizontally: x = pageWidth/2 - textWidth/2, at a fixed y of 130.
		city1.setPosition(
				(page.getWidth() / 2) - (city1.getWidth() / 2),
				130);
		generalList.add(city1);

		// heading bar behind the object reference
		font.setSize(1);
		Line line2 = new Line(
				30,
				this.y,
				575,
				this.y);
		// An 18-point-wide line centred on this.y forms the heading bar from x 30 to 575. The
		// heading text sits 5 points below this.y, inside the bar.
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

		float initY = this.y;
		float box1Height = 0;

		StringBuilder builder = new StringBuilder();
		builder.append("xxxxxxxx").append(" ");
		builder.append("xx");
		builder.append(" ").append("xxxxxx");
		String pattern = builder.toString();

		// getFitChars gives how many characters fit in 240 points. Longer text is split into
		// chunks of that size, and each chunk adds 18 points of height. For example, 3 chunks give
		// 54 and text that fits gives 18. The box is 250 wide, so a wrapped line always fits.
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
		// Advancing y stacks the next left-column box directly below this one.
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
		// Rewinds y so the right column (labels at x 300, values at x 400) starts level with the
		// first left-column box.
		this.y = initY;

		if(floor != null && floor.trim().length() > 0) {
			float centerHeight = 0;
			floor = floor.trim();
			// Newlines become spaces before measuring, so the trailing "\n" added above does not
			// count toward the 145-point fit.
			floor = floor.replace("\n", " ");
			int centerValue = font.getFitChars(floor,145);
			TextBox center1 = new TextBox(font);
			if(floor.length() > centerValue){

				ArrayList<String> list = pdfConstance.splitString(floor, centerValue);
				floor = "";
				for(int item = 0;item < list.size(); item++){
					// The last chunk gets no trailing newline, so the box holds exactly one line
					// per 18 points of height.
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
			center1.setPosition(400, this.y + 15);
			center1.setText(floor);
			center1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			center1.setHeight(centerHeight);
			center1.setWidth(150);
			center1.setNoBorders();
			generalList.add(center1);

			TextBox center = new TextBox(font);
			center.setPosition(300,  this.y + 15);
			center.setText(floor);
			center.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			center.setWidth(150);
			center.setNoBorders();
			// This second setText replaces the text set above, so the label column shows the
			// trimmed floor label.
			center.setText(pdfConstance.getFloor().trim());
			center.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			generalList.add(center);
			this.y += centerHeight;

		}
		// The remaining rows use a fixed height of 18 and are not wrapped, whatever their length.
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
		float boxHeight = 0;
		// The border box is at least height + 10 tall; longer content gets its height plus 20.
		// With height 100, content of 80 gives 110 and content of 126 gives 146.
		if(this.y - initY< height){
			boxHeight = height + 10;
		} else{
			boxHeight = (this.y - initY) + 20;
		}
		// x 30.2 plus width 544.4 ends at about 574.6, matching the heading bar's 30 to 575 span.
		// The top starts 5 points above initY.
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

		// The next section begins 15 points below the border box, e.g. initY 160 with a box of 110
		// gives 285.
		Global.setyPos(initY + 15 + boxHeight);
	}

	/**
	 * Same field setup as the general section. Exceptions here are swallowed without being logged.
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
			// The list is cleared after drawing, so elements from this box are not kept for the
			// next section.
			managerList.clear();
		} catch (Exception e) {
		}
	}
}
