package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.KeysDetails;
import com.app.android.homepad.pro.pdf.MeterDetails;
import com.app.android.homepad.pro.pdf.RoomDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Align;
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

public class Templet {

	RoomDetails roomDetails;
	MeterDetails meterDetails;
	KeysDetails keyDetails;
	PDFConstants pdfContance;
	float height;
	String keystag;

	List<PI_keys> keyList;
	List<PI_meters> meterList;

	String pdf_intenant_ackg;
	private SQLiteDatabase writableAdatper = null;

	Context ctx;
	float y_point = 0;

	float mm;
	float y;
	float initY;
	private int photoCount;
	PDF pdf;
	Page page;
	List<Object> roomRender;
	/**
	 * Default Language Code
	 */
	int languageCode;
	/**
	 * Color Text
	 */
	String color;
	private RoomsList roomListdb;
	private RoomRemarks roomremark;
	private KeysList keylistdb;
	private RoomsElement roomElement;
	private RoomsFurniture roomFur;
	private RoomsComplement roomComp;
	private int index;
	boolean isEmpty;
	String chartype;

	Image img_chargeType;
	List<PI_key_defects> defectList;
	/**
	 * Check Backgroud Color
	 */
	int flag;
	/**
	 * Check Meter Background
	 */
	int flag3;
	Font f3;

	List<Object> keyRender;

	boolean sign = Global.isSignDocument();

	Float checkMisch;
	private MetersList meterlistdb;

	private List<Object> meterRender;
	ArrayList<String> strings;
	PDFConstants pdfConstance;
	
	/**
	 * Starts a new page once yPoint passes 690. Pending room items are drawn and cleared first so
	 * they land on the page they were laid out for. The global page number is bumped before the
	 * page is printed. All cursors then reset to 145, the first usable y on a new page. Returns
	 * true only when a break happened.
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

	private void printSenerio1(int keyno, float y_point) throws Exception {
		f3.setSize(12);
		TextBox senerio1box = new TextBox(f3);
		String title;
		String remarks = "";
		// Codes starting with "kl-" are looked up for a title. Any other code is shown as typed.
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
		keystag = keystag.replace("/", "").trim();
		String string = "- " + title + " : "
				+ keyList.get(keyno).getNumber_of_keys() + " " + keystag
				+ remarks;
		string = string.replace("\n", " ");
		float y_hei = 0;
		// Wraps to a 490-wide line. Each wrapped line adds 18 to the height, so three lines give
		// 54. Continuation lines get two leading spaces.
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
		checkHeight(temp_heiight);
		// Past 700 the entry goes to the top of the next page at 145. It gets 18 extra box height,
		// and mm advances an extra 15.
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

	private void printSenerio2(int keyno, int defectno, float y_point,
			boolean isbreak) throws Exception {
		f3.setSize(12f);
		TextLine senerio2t = new TextLine(f3);
		senerio2t.setText("- " + getDefectTitle("kdl-1", "kl-0") + " ");
		senerio2t.setColor(Color.parseColor(Global.pdf_general_text_color));
		TextBox senerio2r = new TextBox(f3);
		String str2 = defectList.get(defectno).getDescription();
		str2 = str2.replace("\n", " ");
		if (strings != null) {
			strings = null;
		}
		this.strings = new ArrayList<String>();

		// The description starts right of the label plus 65 (20 gap, 45 indent). With a 60-wide
		// label it wraps at 375, sits at x 125 and is 425 wide.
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
		// A break row reserves 20 more when testing for overflow. y_point changes only when the
		// projected bottom exceeds 700.
		float temp_heiight = y_point + y_hei + (isbreak ? 20 : 0);
		if (temp_heiight > 700) {
			y_point = checkHeight(temp_heiight);
		}
		senerio2t.setPosition(45, y_point);
		keyRender.add(senerio2t);
		// Shifted up 10 because a TextLine is placed by its baseline and a TextBox by its top
		// edge.
		senerio2r.setPosition(
				senerio2t.getWidth() + 20 + 45,
				y_point - 10

		);
		senerio2r.setWidth((550 - (senerio2t.getWidth() + 20 + 45)));
		senerio2r.setHeight(y_hei);
		senerio2r.setNoBorders();
		keyRender.add(senerio2r);
		mm = y_point + y_hei;

	}

	private String getDefectTitle(String module, String code) {
		String str = "";
		KeysRemarksList keysremarks = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
		str = keysremarks.getTitleForRefereceCode(module, code);
		return str;

	}

	private void printSenerio3(int keyno, float y_point) throws Exception {
		f3.setSize(12f);
		TextBox senerio3box = new TextBox(f3);

		chartype = keyDetails.charges(defectList.get(keyno), ctx);

		// A "0.." prefix marks the charge. The prefix is stripped, the text turns red and the out
		// image is used.
		if (chartype != null && chartype.startsWith("0..")) {
			chartype = chartype.replace("0..", "");
			// pdfjet colours are plain 0xRRGGBB values
			senerio3box.setBrushColor(0xFF0000);
			senerio3box.setPenColor(0xFF0000);
			img_chargeType = pdfConstance.getOutImage(pdf);

		}
		// The icon (x 55) and the text (x 90) both sit one 18-point line below y_point.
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
	 * The first argument is the x position and value2 the top. The height gets 15 padding, so 300
	 * becomes 315, and it is capped at 550.
	 */
	private void keyBox(float y, float value2, float value3, float v5)
			throws Exception {
		TextBox textBox = new TextBox(f3);

		textBox.setWidth(v5);
		textBox.setText(" ");
		textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
		textBox.setBorder(2, true);

		textBox.setPosition(y, value2);
		textBox.setHeight(value3 > 550 ? 535 + 15 : value3 + 15);
		keyRender.add(textBox);
		// The header band is drawn only when flag is not 1. It is an 18-wide line across 30 to 575
		// with the title 5 below the top.
		if (flag != 1) {

			f3.setSize(1f);
			Line line = new Line(30, value2, 575, value2);
			line.setWidth(18f);
			line.setColor(Color.parseColor(Global.pdf_headings_bg_color));

			keyRender.add(line);

			// f3 is shared by every element, so its size is put back to 12 after drawing the band.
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
		// The first row starts 20 below the caller's y. initY keeps the box top.
		mm = currentY2 + 20;
		this.y = mm;
		try {
			f3 = new Font(pdf, CoreFont.HELVETICA);

			meterDetails = MeterDetails.getInstance(this.ctx);

			// The list holds one entry whose fields are the column labels, so one row is printed.
			meterList = new ArrayList<PI_meters>();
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
			this.y = mm = mm + 15;

			// flag3 == 1 means the box was split by a page break. The closing box then runs from
			// the new page's initY to mm, and its bottom never goes past 720.
			if (flag3 == 1) {
				if (mm > 700) {
					meterBox(30.2f, initY, 720 - initY, 544.4f);
				} else {
					meterBox(30.2f, initY, mm - initY, 544.4f);
				}
				flag3 = 0;
			} else if (!isEmpty) {
				if (mm + 20 > 700) {
					meterBox(30.2f, initY, 720 - initY, 544.4f);
				} else {
					meterBox(30.2f, initY, mm + 20 - initY, 544.4f);
				}
				Global.setyPos(this.y + 5);
			}
			// Publishes where the next section should start.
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

	private void printSenerio1meter(int i, float y_point) throws Exception {
		f3.setSize(12);
		// The page break is checked before the row is laid out, so the whole row moves to the new
		// page.
		checkHeightMeter(y_point);
		TextBox senerio1box1 = new TextBox(f3);
		String title1 = null;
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
		checkMisch += getMish(string2, maxStringheight);
		// getMish projects the height of the wrapped title before it is placed.
		final float temp_heiighttemp = mm + checkMisch;
		checkHeight(temp_heiighttemp);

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
		// Each row uses two blocks of y_hei: the title and then the "Remark" line indented 11. A
		// one-line title takes 36.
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

		mm = mm + y_hei;
	}

	/**
	 * Past 700 the open meter box is closed on the current page, but only if it began above 650.
	 * flag3 is set so the continuation box gets no header. Pending items are flushed before the
	 * page changes. On the new page, initY 135 puts the box top 10 above the first row at 145.
	 */
	private void checkHeightMeter(float yPoint) {
		if (yPoint > 700) {
			y = 700;

			try {

				if (initY < 650) {
					if (y < 680) {
						meterBox(30.2f, initY, 700 + 15 - initY, 544.4f);
					} else {
						meterBox(30.2f, initY, 727 - initY, 544.4f);
					}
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
			initY = 135;

		}

	}

	private void meterBox(float y2, float value22, float value33, float v55)
			throws Exception {
		TextBox textBox = new TextBox(f3);

		textBox.setWidth(v55);
		textBox.setBrushColor(Color.parseColor(Global.pdf_headings_bg_color));
		textBox.setBorder(2, true);
		textBox.setText(" ");
		textBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

		textBox.setPosition(y2, value22);
		// Heights over 650 are capped at 560. Unlike keyBox, the box is filled with the heading
		// colour.
		textBox.setHeight(value33 > 650 ? 545 + 15 : value33);
		meterRender.add(textBox);

		// The title band is left out on a continuation box.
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
	 * Height is 18 per wrapped line, or 18 when the text fits. A text split into 3 lines gives 54.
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
		this.pdf = pdf;
		this.page = page1;
		this.y = currentY2;
		this.height = height2;
		this.ctx = context;
		this.sign = Global.isSignDocument();
		this.writableAdatper = DefaultDataBaseHelper.getDataHelper(ctx)
				.getWritableDatabase();
		roomListdb = new RoomsList(ctx, languageCode);

		roomremark = new RoomRemarks(ctx, languageCode);
		roomElement = new RoomsElement(ctx, languageCode);
		roomFur = new RoomsFurniture(ctx, languageCode);
		roomComp = new RoomsComplement(ctx, languageCode);
		roomDetails = RoomDetails.getInstance(ctx);
		photoCount = Global.getPhotoCount();
		index = Global.getPhotoCount();
		pdfContance = PDFConstants.getInstance(this.ctx);
		roomRender = new ArrayList<Object>();
		this.color = pdfContance.getColor();
		// A missing colour label falls back to "color :". It is always lower-cased.
		if (color == null) {
			color = "color :";
		}
		color = color.toLowerCase();
		try {

			// The acknowledgement is placed above the rooms and moves y down by its height.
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

	private void printRoomAcknowledgement() throws Exception {
		/**
		 * Initlize Font
		 */
		Font font = new Font(pdf, CoreFont.HELVETICA);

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

			cur = writableAdatper.rawQuery(acknowlegment, null);
			// The device-specific text is tried first. The default text is used only when that
			// query returns no rows.
			if (cur.getCount() <= 0) {
				String str2 = "SELECT value from PDFConfigTexts WHERE key='"
						+ pdf_intenant_ackg.replace("'", "''")
						+ "' AND language_ref_id="
						+ Global.LANGUAGE_CODE
						+ " AND is_default_to_device=1;";
				cur = writableAdatper.rawQuery(str2, null);

			}
			// With no row at all, nothing is added and y stays unchanged. The finally block still
			// closes the cursor.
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
		if (ackText != null) {
			// The wrap at 500 is used only to count lines. The box receives the unwrapped text.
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
		// Each line adds 18 to the height. An empty string still splits into one element, so a
		// null text gets 18. Four lines give 72, and y then moves 87.
		String str3[] = thailand.split("\n");
		for (int i = 0; i < str3.length; i++) {
			y_hei = y_hei + 18f;
		}

		text.setTextAlignment(Align.JUSTIFY);
		text.setText(ackText);
		text.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		text.setNoBorders();
		text.setPosition(30, y);
		text.setHeight(y_hei);
		text.setWidth(545);
		roomRender.add(text);
		y = y + 15 + y_hei;

	}

	
}
