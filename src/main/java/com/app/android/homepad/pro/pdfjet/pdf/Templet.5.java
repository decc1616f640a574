package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;
import java.util.ArrayList;
import java.util.List;

public class Templet {
	
	PDF pdf;
	List<Object> signRender;
	float mm;
	Page page;
	List<Object> roomRender;
	private int miscH;
	
	String pdf_outtenant_acknldgmnt, pdf_intenant_bears_cost;
	Font f3;
	ManagerTypes managerType;
	boolean sign = Global.isSignDocument();
	CompanyDetails company;
	Company_Configuration companyList;
	
	List<Object> emailRender;
	String conv_signatures_acknldgmnt;
	TenantsDetails mTenantsDetails;
	private SQLiteDatabase writableAdatper;
	float y;
	
	PDFConstants pdfContance;
	PDFConstants pdfConstance;
	Context ctx;

	private RoomRemarks roomremark;
	
	/**
	 * Created once, on first use, with the language code current at that moment. Later language
	 * changes do not reach the cached instance.
	 */
	private RoomRemarks getRoomRemarks(){
		if (roomremark == null) {
			roomremark = new RoomRemarks(ctx, Global.LANGUAGE_CODE);
		}
		return roomremark;
	}

	/**
	 * Returns the height of the text's tight ink bounds, not the font line height. An empty string
	 * gives 0, and null text throws on text.length().
	 */
	public int measureHeight(String text, Paint p) {
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		int h = bounds.height();
		return h;
	}
	
	/**
	 * Returns the right edge of the inked text measured from the drawing origin, so any left-side
	 * bearing is included.
	 */
	public int getTextWidth(String text, Paint p) {
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		return bounds.left + bounds.width();
	}
	
	/**
	 * Fills signRender and then draws it onto the given page. Failures inside printSignature are
	 * only logged, so anything queued before the failure is still drawn.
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
			// Cleared whether or not drawing is enabled, so the next call starts with an empty
			// list.
			signRender.clear();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
	
	/**
	 * Lays out the acknowledgment text, the presence line and the signature block from y = 130. It
	 * inserts a new page whenever y passes 600. If either config text is missing, it returns
	 * before queuing anything.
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

		float y = 130f;
		String textData = null;
		Cursor cursor = null, cursor2=null;
		String sql;
		try{
		 // Looks up the row with is_default_to_device=0 first. Single quotes in the key are
		 // doubled to keep the SQL literal intact. The key field must be set beforehand, otherwise
		 // replace() throws.
		 sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ pdf_intenant_bears_cost.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=0;";
		 cursor = writableAdatper.rawQuery(sql, null);

		// Falls back to the device-default row when there is no row for the current language.
		if(cursor.getCount() <= 0){
		 sql = "SELECT value from PDFConfigTexts WHERE key='"
				+ pdf_intenant_bears_cost.replace("'", "''") + "' AND "
				+ "language_ref_id" + "=" + Global.LANGUAGE_CODE
				+ " AND " + "is_default_to_device" + "=1;";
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
		 cursor2 = writableAdatper.rawQuery(sql, null);
		}
		

			if (cursor2.getCount() == 0) {
				return;
			} else {
				cursor2.moveToFirst();
				// The second text is appended after a blank line, so both texts share one box.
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
			// Wraps at 500 points with the bold font only to count lines. The box itself still
			// receives the unwrapped textData.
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

		// Splitting an empty string still yields one element, so the box height is never below 15.
		String[] strArray = s.split("\n");
		int numberOfRows = strArray.length;
		float textH = 0f;
		// Each line takes 15 points. Example: 3 wrapped lines give textH = 45, and y then advances
		// by 60.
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
		// Placed right of the banner: 250 + 10 gives x = 260.
		myboxes.setPosition(temnantSignBanner.getWidth() + 10, y);

		myboxes.setHeight(18);
		myboxes.setWidth(350);
		signRender.add(myboxes);

		y += 18;

		// Queued items must be drawn before the page changes, because drawOnPage always draws on
		// the current page field.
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
				// The page number is advanced before printPage so that the new page carries the
				// new number.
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
			// The signature block on a fresh page starts at 135, 5 points lower than other
			// restarts. That page is recorded as the sign-out page.
			y = 135f;
			Global.setSignOutPage(Global.getPageNo());
		}

		// Recorded after any page break, so it names the page the signatures actually land on.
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
		myLine.setPosition(30f, y + 30f);
		signRender.add(myLine);
		// Only the first signature position is kept. Later calls do not overwrite a non-zero
		// value.
		if (Global.getSignYPos() == 0) {
			Global.setSignYPos(y + 30f + 10f);
		}

		// Reserves 150 points below the name line (y + 40) for the signature area.
		Global.setyPos(y + 30f + 10f + 150f);

	}
	
	/**
	 * Fills emailRender from currentY and draws it. Failures in printEmail are logged, and
	 * whatever was queued is still drawn.
	 */
	public void CreateEmailPageTemplet(Context ctx, PDF pdf, Page page,
			float currentY, float imgHeight) {

		this.pdf = pdf;
		this.page = page;
		this.ctx = ctx;
		// The cast drops the fraction. Example: 212.7 becomes 212.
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
	 * Queues the acknowledgment text, the "copy by email" banner and the contact's name and
	 * address. It returns early with nothing queued when the config text is missing.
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

		// The page count quoted is the page number at the time of this call.
		String fullText = textData + "\n\n" + pdfConstance.getThis_document_includes() + " ["
				+ Global.getPageNo() + "]"
				+ pdfConstance.getPages_excluding_appendices();

		float textH = 0f;
		String s = "";
		if (fullText != null) {
			int endIndex = fontBold.getFitChars(fullText, 500);
			if (endIndex < textData.length()) {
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

		// The box height is based on the line count of fullText, not textData.
		String[] strArray = s.split("\n");
		int numberOfRows = strArray.length;

		for (int i = 0; i < numberOfRows; i++) {
			textH += 15;
		}

		myboxes1[0].setText(textData);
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

		// When the contact has no email address, the buffer stays empty and no contact box is
		// added.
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
		y += 30;
		miscH = 0;
	}

	/**
	 * Flushes emailRender, opens the next page as a signed page and returns the y at which to
	 * resume (130).
	 */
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
	 * drawn twice. Types other than the four listed are skipped silently.
	 */
	public void drawOnPage(List<Object> object) throws Exception {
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
		}
		object.clear();
	}
	
	/**
	 * Draws the column header bar 10 points below y, then moves y past its 18-point height.
	 * Separators sit at x = 145, 270, 330 and 390 across the 545-wide bar starting at x = 30.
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
		// Text is offset 2 points down so that it sits inside the 18-point bar.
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

	private void addLine(float lineHeight, int color, float x1, float y1) {

		// A vertical line from y1 down to y1 + lineHeight.
		Line line = new Line(x1, y1, x1, y1 + lineHeight);
		line.setWidth(1.0f);
		line.setColor(Color
				.parseColor(Global.pdf_headings_bg_color));
		roomRender.add(line);
	}

	// Shrinks the shared header font until the text fits the given width.
	private com.pdfjet.Font getFont(String value, int width) {

		int end = f3.getFitChars(value, width);
		if (value != null && value.length() <= end) {
			return f3;
		}

		f3.setSize(8.0f);
		end = f3.getFitChars(value, width);
		if (value != null && value.length() <= end) {
			return f3;
		}

		f3.setSize(6.0f);
		end = f3.getFitChars(value, width);

		return f3;
	}

	/**
	 * Above 710, this flushes roomRender, opens the next page and resets both mm and the y field
	 * to 145. It returns true so the caller knows the page changed. The parameter shadows the y
	 * field.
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
	 * WidthBox sets the box height. The width is always 545.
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
