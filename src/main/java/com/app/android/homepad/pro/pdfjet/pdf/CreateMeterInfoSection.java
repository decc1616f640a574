/*
 * Lays out the meter-readings section of a handover PDF with the PDFjet library. The constructor
 * loads the handover's meters and registers each meter snapshot in the shared photo list. It then
 * renders one entry per meter through one of three layout routines, chosen by whether the meter
 * has a complement, dealer information, or neither. Each routine builds the entry text, estimates
 * its height in 18- or 16-point lines, calls checkHeight to move to a new page when the cursor
 * passes 700, and queues PDFjet elements in meterRender instead of drawing them. meterBox queues
 * the frame and heading band, and drawOnPage draws and empties the queue at each page break and
 * once at the end. The cursor, page and photo numbering are written back to Global for whatever is
 * drawn next.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.database.MetersComplimentsList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.MetersRemarksList;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.MeterDetails;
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

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This Class is responsible for covering all the basic text related to meter readings on PDF doc.
 */
public class CreateMeterInfoSection {

	MetersComplimentsList mClistDB;
	MetersRemarksList mRListDB;

	/**
	 * Elements queued for drawing, in order; flushed to the current page by drawOnPage at each
	 * page break and after the last meter.
	 */
	private List<Object> meterRender;
	private MetersList meterlistdb;
	MetersComplimentsList complementList;
	PDF pdf;
	Page page;
	/**
	 * cursorY is the running vertical position of the next element and y mostly mirrors it for
	 * writing to Global; initY is the top of the frame on the current page, reset to 135 after a
	 * page break.
	 */
	float y, initY, cursorY, margin, height;
	/**
	 * Height predicted for the current meter's entry, summed from getMish, used as a lookahead so
	 * checkHeight can break the page before the entry is drawn.
	 */
	Float checkMisch;

	Context ctx;

	Font font;

	/**
	 * isEmpty stays true only when the handover has no meters, which suppresses the frame; sign is
	 * passed to CreatePage when a continuation page is made.
	 */
	boolean isEmpty = true, sign;

	MeterDetails meterDetails;
	List<PI_meters> meterList;
	/**
	 * flag becomes 1 once checkHeight has closed a frame at a page break; it suppresses the
	 * heading band in later meterBox calls and selects the height rule at the end of the
	 * constructor. photoCount numbers photos as they are registered and index numbers the labels
	 * in the entries; both start at Global's photo count and advance for the same meters, so one
	 * photo gets the same number in both places.
	 */
	int flag = 0, photoCount, index;

	/*** Constance Called **/
	PDFConstants pdfContance;

	/**
	 * Default label placed before the account number; replaced by the localized text in the
	 * constructor.
	 */
	private String meter_no = "n°";

	/**
	 * Does all the work on construction: the caller passes the page and the y where the section
	 * starts, and afterwards the next y, photo number and any new page are read back from Global.
	 * The 20 points added below start the first entry below the frame top, where meterBox puts the
	 * heading band.
	 */
	public CreateMeterInfoSection(Context ctx, PDF pdf, Page page, float y, float height) {
		this.pdf = pdf;
		this.page = page;
		this.y = y;
		this.initY = y;
		this.height = height;
		this.ctx = ctx;

		sign = Global.isSignDocument();
		// Create DB Obj
		meterlistdb = new MetersList(ctx, Global.LANGUAGE_CODE);
		this.mClistDB = new MetersComplimentsList(ctx, Global.LANGUAGE_CODE);
		mRListDB = new MetersRemarksList(ctx, Global.LANGUAGE_CODE);

		// get Photo Count
		this.photoCount = Global.getPhotoCount();
		this.index = Global.getPhotoCount();

		// PDF Constances Class
		pdfContance = PDFConstants.getInstance(ctx);

		// Set Localization Parameter
		meter_no = ConstantLocalization.getInstance(ctx).meter_no;

		meterRender = new ArrayList<>();

		this.y += 20f;
		this.cursorY = this.y;
		try {
			this.font = new Font(pdf, CoreFont.HELVETICA);
			meterDetails = MeterDetails.getInstance(ctx);

			if (meterList != null)
				meterList.clear();

			meterList = meterDetails.getMeters(Global.getHandoverId());

			if (meterList.size() > 0)
				isEmpty = false;

			for (int i = 0; i < meterList.size(); i++) {

				// Only meters with a non-empty snapshot path get a photo entry; the number uses
				// photoCount before incrementing, which matches the label index gives the same
				// photo. Example: Global count 4 and two such meters give photos 4 and 5.
				if (meterList.get(i).getSnapShot_path() != null && !meterList.get(i).getSnapShot_path().equals("")) {

					PhotoDetails photoDetails = new PhotoDetails();
					photoDetails.setPhotoCount(photoCount++ + "");
					photoDetails.setPhotoComments(meterList.get(i).getSnapShot_Comment());

					// Codes beginning "ml-" are looked up for a display title; any other code is
					// printed as stored.
					if (meterList.get(i).getType_ref_code() != null
							&& meterList.get(i).getType_ref_code().startsWith("ml-")) {
						photoDetails.setPhotoTitle(
								pdfContance.getMeterPhoto() + " / "
										+ meterlistdb.getCounterTitle(meterList.get(i).getType_ref_code()));

					} else {

						photoDetails.setPhotoTitle(pdfContance.getMeterPhoto() + " / " + meterList.get(i).getType_ref_code());

					}
					photoDetails.setPhotoURL(meterList.get(i).getSnapShot_path());

					Global.imageList.add(photoDetails);

				}

				// A non-blank complement selects printSenerio2 even when dealer information is
				// also present; dealer information alone selects printSenerio1; otherwise
				// printSenerio3.
				if (meterList.get(i).getComplement() != null && meterList.get(i).getComplement().trim().length() > 0) {
					printSenerio2(i, cursorY);

					// The print routines leave cursorY just below their last element; 5 here plus
					// 5 after the branch gives 10 points between meters.
					this.y = this.cursorY += 5;
				} else if (meterList.get(i).getInformation_to_delear() != null
						&& meterList.get(i).getInformation_to_delear().trim().length() > 0) {
					printSenerio1(i, cursorY);
					this.y = this.cursorY += 5;
				} else {
					printSenerio3(i, cursorY);
					this.y = this.cursorY += 5;
				}
				this.y = this.cursorY += 5;

			}

			// Bottom padding inside the frame before its height is taken.
			cursorY += 15;
			this.y = cursorY;

			// After a page break the frame starts at initY 135; its height is cut to 720 - initY
			// (585) once the cursor is past 700. Example: cursorY 400 gives a frame of 400 - 135 =
			// 265.
			if (flag == 1) {
				if (cursorY > 700f) {
					meterBox(30.2f, initY, 720 - initY, 544.4f);

				} else {
					meterBox(30.2f, initY, cursorY - initY, 544.4f);
				}

				flag = 0;

			} else if (!isEmpty) {

				// Without a page break the frame gets 20 extra points. Example: initY 300 and
				// cursorY 500 give 500 + 20 - 300 = 220; when cursorY + 20 passes 700 the height
				// is 720 - initY.
				if (cursorY + 20f > 700f) {
					meterBox(30.2f, initY, 720 - initY, 544.4f);

				} else {

					meterBox(30.2f, initY, cursorY + 20 - initY, 544.4f);
				}
				Global.setyPos(y + 5);

			}

			// Global's photo count becomes the next free number, e.g. 6 after photos 4 and 5.
			Global.setPhotoCount(photoCount = index);
			// The next section starts from this.y, which includes the 15 points of padding added
			// after the loop.
			Global.setyPos(this.y);

			// The frame and every entry queued since the last page break are drawn here; when
			// drawing is off the queue is still cleared so nothing carries over.
			try {
				if (Global.isDrawOnPDF()) {
					drawOnPage(meterRender);

				}
				meterRender.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// On failure the counters are still published, using photoCount (numbers given to
			// registered photos) rather than index.
			e.printStackTrace();
			Global.setPhotoCount(photoCount);
			Global.setyPos(this.y);
		}
	}

	/**
	 * Called with a projected bottom position; when it passes 700 it closes the frame on the
	 * current page, draws everything queued, opens a continuation page and resets the cursor to
	 * 145 with the frame top at 135. Values of 700 or less change nothing. It updates the fields,
	 * so callers must read cursorY after calling it, not the value they passed in.
	 */
	private void checkHeight(float cursorY2) {
		if (cursorY2 > 700f) {
			/***
			 * 1) draw Parent Box 2) Set cursor Position to new page
			 */
			y = 700f;
			try {
				// The frame is closed only when its top is above 650; since y was just set to 700,
				// the height used is 727 - initY, e.g. initY 200 gives 527.
				if (initY < 650f) {

					if (y < 680f) {
						meterBox(30.2f, initY, 700 + 15 - initY, 544.4f);

					} else {
						meterBox(30.2f, initY, 727 - initY, 544.4f);
					}

					// Marks that a frame was closed, so later frames skip the heading band and the
					// constructor uses the page-break height rule.
					flag = 1;
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			// Queued elements belong to the page being left, so they must be drawn before
			// this.page is replaced.
			try {
				if (Global.isDrawOnPDF()) {
					drawOnPage(meterRender);

				}
				meterRender.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

			CreatePage bi_continue = new CreatePage(ctx);
			try {
				// The page counter in Global is advanced before the page is built so the new page
				// carries the new number.
				Global.setPageNo(Global.getPageNo() + 1);
				this.page = bi_continue.printPage(this.pdf, Global.getPageNo(), sign);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Published so later sections draw on the continuation page.
			Global.setPage(this.page);
			this.cursorY = this.y = 145f;
			this.initY = 135f;
		}
	}

	/**
	 * Lays out a meter with dealer information and no complement: a name line, optional remarks,
	 * an arrow image with the dealer information, and an optional custom field, queuing each and
	 * advancing cursorY. cursorY2 is used only for the first page check; placement uses the field
	 * cursorY, which checkHeight may have reset.
	 */
	private void printSenerio1(int i, float cursorY2) throws Exception {
		String add_item_no = "", acc_no = "", reading = "", units = "", remarks = "", custom_field = "";
		if (meterList.get(i).getAccount_number() != null && !meterList.get(i).getAccount_number().equals("")) {
			// Each piece carries its own separator so empty pieces vanish from the joined name;
			// e.g. account 123 and reading 45 give " : n° 123 / 45".
			acc_no = " : " + meter_no + " " + meterList.get(i).getAccount_number();
		} else {
			acc_no = "";
		}
		if (meterList.get(i).getReading() != null && !meterList.get(i).getReading().equals("")) {
			reading = " / " + meterList.get(i).getReading();
		} else {
			reading = "";
		}
		if (meterList.get(i).getUnits() != null && !meterList.get(i).getUnits().equals("")) {
			units = meterList.get(i).getUnits();
		}
		if (meterList.get(i).getRemarks() != null && !meterList.get(i).getRemarks().equals("")) {
			remarks = "- " + meterList.get(i).getRemarks();
		}
		if (meterList.get(i).getCustomField() != null && !meterList.get(i).getCustomField().equals("")) {
			custom_field = "- " + meterList.get(i).getCustomField();
		}

		if (meterList.get(i).getInformation_to_delear() != null
				&& !meterList.get(i).getInformation_to_delear().equals("")) {

			// Values beginning "mrl-" are replaced by their title from the remarks list; other
			// values are printed as entered.
			if (meterList.get(i).getInformation_to_delear().startsWith("mrl-")) {
				add_item_no = pdfContance.getRemarksListTitle() + " :"
						+ mRListDB.getTitle(meterList.get(i).getInformation_to_delear());

			} else {
				add_item_no = pdfContance.getRemarksListTitle() + " :" + meterList.get(i).getInformation_to_delear();

			}
		}
		String p_count = "";
		if (meterList.get(i).getSnapShot_path() != null && !meterList.get(i).getSnapShot_path().equals("")) {
			// The label uses index before incrementing, matching the number the constructor gave
			// the same photo.
			p_count = "(" + pdfContance.getPhoto_header() + " " + index + ")";
			index++;
		}

		font.setSize(12f);
		float remarksHeight = 0;
		float nameHeight = 0;
		float custHeight = 0;

		// position adjust
		checkHeight(cursorY2);

		TextBox row = new TextBox(font);
		String name = "- "
				+ (!meterList.get(i).getType_ref_code().startsWith("ml-") ? meterList.get(i).getType_ref_code()
						: meterlistdb.getCounterTitle(meterList.get(i).getType_ref_code()))
				+ acc_no + reading + " " + (units.equals("M3") ? "m³" : units) + " " + p_count;

		// getFitChars gives how many characters fit in 510 points at the current size; the box
		// itself is 520 wide.
		int str_length = font.getFitChars(name, 510f);
		checkMisch = 0f;
		// The lookahead sums name and remarks heights plus 15 for the dealer line; the custom
		// field is not included.
		checkMisch += getMish(name, str_length);

		if (remarks != null && remarks.trim().length() > 0) {
			str_length = font.getFitChars(remarks, 510f);
			checkMisch += getMish(remarks, str_length);
		}

		if (add_item_no != null && add_item_no.trim().length() > 0) {
			checkMisch += 15f;
		}

		// Breaks the page before the entry when its projected bottom passes 700.
		checkHeight(cursorY + checkMisch);

		// position adjust
		nameHeight = 0;
		str_length = font.getFitChars(name, 510f);
		// Long names are rejoined with a newline and a space between pieces, each piece counting
		// 18 points; e.g. three pieces give a 54-point box.
		if (name.length() > str_length) {
			ArrayList<String> str_list = pdfContance.splitString(name, str_length);

			name = "";
			for (int j = 0; j < str_list.size(); j++) {

				if (j == str_list.size() - 1) {
					name += str_list.get(j);
				} else {
					name += str_list.get(j) + "\n ";
				}

				nameHeight += 18f;
			}
		} else {
			nameHeight = 18f;
		}

		// Name
		row.setText(name);
		row.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		row.setWidth(520f);
		row.setPosition(34f, cursorY);
		row.setNoBorders();
		row.setHeight(nameHeight);
		meterRender.add(row);
		cursorY += nameHeight;

		// Remarks go in a Text at x 45, 11 points right of the name, at the same 18 points per
		// line as getMish.
		if (!remarks.equals("")) {
			this.y = cursorY;

			// Paragraph position adjust
			remarksHeight = 0;
			str_length = font.getFitChars(remarks, 510f);
			if (remarks.length() > str_length) {
				ArrayList<String> str_list = pdfContance.splitString(remarks, str_length);

				for (int j = 0; j < str_list.size(); j++) {
					remarksHeight += 18f;
				}
			} else {
				remarksHeight = 18f;
			}

			// Paragraph
			meterRender.add(row);
			List<Paragraph> paragraphs = new ArrayList<Paragraph>();
			Paragraph text = new Paragraph().add(
					new TextLine(font, remarks).setColor(Color.parseColor(Global.pdf_general_text_color)));
			paragraphs.add(text);

			Text text1 = new Text(paragraphs);
			text1.setLocation(45F, cursorY);
			text1.setWidth(520f);
			meterRender.add(text1);

			cursorY += remarksHeight;
		} else {
			meterRender.add(row);
		}
		// The arrow PNG is loaded from the classpath for each such meter; the stream is closed
		// even if building the Image fails.
		if (!add_item_no.equals("")) {
			BufferedInputStream arrowStream = new BufferedInputStream(
					CreateMeterInfoSection.class.getResourceAsStream("/assets/black_arrow.png"));
			Image img;
			try {
				img = new Image(pdf, arrowStream, 1);
			} finally {
				arrowStream.close();
			}
			// The arrow sits 5 points below the previous element, and the dealer text is placed 10
			// points lower at x 90 beside it.
			cursorY += 5;
			this.y = cursorY;
			img.setPosition(55f, cursorY);
			meterRender.add(img);
			TextLine text10 = new TextLine(font);
			text10.setText(add_item_no);
			text10.setColor(Color.parseColor(Global.pdf_general_text_color));
			cursorY += 10;
			this.y = cursorY;
			text10.setPosition(90, cursorY);
			meterRender.add(text10);
		}

		if (!custom_field.equals("")) {
			this.y = cursorY;

			// Paragraph position adjust
			custHeight = 0;
			str_length = font.getFitChars(custom_field, 510f);
			if (custom_field.length() > str_length) {
				ArrayList<String> str_list = pdfContance.splitString(custom_field, str_length);

				for (int j = 0; j < str_list.size(); j++) {
					custHeight += 18f;
				}
			} else {
				custHeight = 18f;
			}

			// Paragraph
			meterRender.add(row);
			List<Paragraph> paragraphs = new ArrayList<Paragraph>();
			Paragraph text = new Paragraph().add(
					new TextLine(font, custom_field).setColor(Color.parseColor(Global.pdf_general_text_color)));
			paragraphs.add(text);

			Text text1 = new Text(paragraphs);
			text1.setLocation(45f, cursorY);
			text1.setWidth(520f);
			meterRender.add(text1);

			cursorY += custHeight;
		}

	}

	/**
	 * Lays out a meter with a complement: the complement in brackets follows the meter name, then
	 * an optional custom field, then remarks. The account piece ends with " / " and the reading
	 * has no prefix, so account 123 and reading 45 read "  : n° 123 / 45".
	 */
	private void printSenerio2(int i, float cursorY2) throws Exception {
		String acc_no = "", reading = "", units = "", remarks = "", custom_field = "", complements = "";
		if (meterList.get(i).getAccount_number() != null && !meterList.get(i).getAccount_number().equals("")) {
			acc_no = "  : " + meter_no + " " + meterList.get(i).getAccount_number() + " / ";
		} else {
			acc_no = "";
		}
		if (meterList.get(i).getReading() != null && !meterList.get(i).getReading().equals("")) {
			reading = meterList.get(i).getReading();
		} else {
			reading = "";
		}
		if (meterList.get(i).getUnits() != null && !meterList.get(i).getUnits().equals("")) {
			units = meterList.get(i).getUnits();
		}
		if (meterList.get(i).getRemarks() != null && !meterList.get(i).getRemarks().equals("")) {
			remarks = "- " + meterList.get(i).getRemarks();
		}
		if (meterList.get(i).getCustomField() != null && !meterList.get(i).getCustomField().equals("")) {
			custom_field = "- " + meterList.get(i).getCustomField();
		}
		// A new lookup object is made for each meter and kept in complementList; "mcl-" values
		// resolve to their title, other values are bracketed as entered.
		complementList = new MetersComplimentsList(ctx, Global.LANGUAGE_CODE);
		if (meterList.get(i).getComplement() != null && !meterList.get(i).getComplement().equals("")) {

			if (meterList.get(i).getComplement().startsWith("mcl-")) {
				complements = "(" + complementList.getTitle(meterList.get(i).getComplement()) + ")";
			} else {
				complements = "(" + meterList.get(i).getComplement() + ")";
			}

		} else {
			complements = "";
		}

		String p_count = "";
		if (meterList.get(i).getSnapShot_path() != null && !meterList.get(i).getSnapShot_path().equals("")) {
			p_count = "(" + pdfContance.getPhoto_header() + " " + index + ")";
			index++;
		}

		font.setSize(12f);
		float remarksHeight = 0;
		float nameHeight = 0;

		// position adjust
		checkHeight(cursorY2);

		TextBox row = new TextBox(font);
		String name = "- "
				+ (!meterList.get(i).getType_ref_code().startsWith("ml-") ? meterList.get(i).getType_ref_code()
						: meterlistdb.getCounterTitle(meterList.get(i).getType_ref_code()))
				+ " " + complements + acc_no + reading + " " + (units.equals("M3") ? "m³" : units) + " " + p_count;
		int str_length = font.getFitChars(name, 510f);

		// Set Position Checking
		checkMisch = 0f;
		checkMisch += getMish(name, str_length);

		if (remarks != null && remarks.trim().length() > 0) {
			str_length = font.getFitChars(remarks, 510f);
			checkMisch += getMish(remarks, str_length);
		}

		// This lookahead covers name and remarks only; the custom field height is added to it
		// further down.
		checkHeight(cursorY + checkMisch);
		str_length = font.getFitChars(name, 510f);

		// the split lines are collected separately; name itself stays unsplit
		String splitName = "";
		if (name.length() > str_length) {
			ArrayList<String> str_list = pdfContance.splitString(name, str_length);

			for (int j = 0; j < str_list.size(); j++) {

				if (j == str_list.size() - 1) {
					splitName += str_list.get(j);
				} else {
					splitName += str_list.get(j) + "\n ";
				}

				nameHeight += 18f;
			}
		} else {
			splitName = name;
			nameHeight += 18f;
		}

		row.setText(splitName);
		row.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		row.setPosition(34f, cursorY);
		row.setWidth(520f);
		row.setNoBorders();
		row.setHeight(nameHeight);
		meterRender.add(row);
		cursorY += nameHeight;
		this.y = cursorY;

		// The second check adds the custom-field height to the running lookahead, which still
		// includes the name just placed.
		if (custom_field != null && custom_field.trim().length() > 0) {
			str_length = font.getFitChars(custom_field, 510f);
			checkMisch += getMish(custom_field, str_length);
		}

		checkHeight(cursorY + checkMisch);

		if (custom_field.trim().length() > 0) {
			// Paragraph position adjust
			float custHeight = 0;
			str_length = font.getFitChars(custom_field, 510f);
			if (custom_field.length() > str_length) {
				ArrayList<String> str_list = pdfContance.splitString(custom_field, str_length);

				for (int j = 0; j < str_list.size(); j++) {
					custHeight += 18f;
				}
			} else {
				custHeight = 18f;
			}

			// Paragraph
			List<Paragraph> custParagraphs = new ArrayList<Paragraph>();
			custParagraphs.add(new Paragraph().add(
					new TextLine(font, custom_field).setColor(Color.parseColor(Global.pdf_general_text_color))));

			Text custText = new Text(custParagraphs);
			custText.setLocation(45f, cursorY);
			custText.setWidth(520f);
			meterRender.add(custText);

			cursorY += custHeight;
			this.y = cursorY;
		}

		new TextBox(font);

		// Paragraph position adjust
		remarksHeight = 16f;
		str_length = font.getFitChars(remarks, 515f);
		if (remarks.length() > str_length) {
			remarksHeight = 0;
			ArrayList<String> str_list = pdfContance.splitString(remarks, str_length);

			for (int j = 0; j < str_list.size(); j++) {
				remarksHeight += 16f;
			}
		}

		// Paragraph
		List<Paragraph> paragraphs = new ArrayList<Paragraph>();
		Paragraph text = new Paragraph().add(
				new TextLine(font, remarks).setColor(Color.parseColor(Global.pdf_general_text_color)));
		paragraphs.add(text);

		Text textP = new Text(paragraphs);
		textP.setLocation(45f, cursorY);
		textP.setWidth(520f);
		meterRender.add(textP);

		cursorY += remarksHeight;

	}

	/**
	 * Lays out a meter with neither complement nor dealer information: the name line, then remarks
	 * and custom field when their prefixed text trims to more than two characters, at 16 points
	 * per line fitted to 505.
	 */
	private void printSenerio3(int i, float cursorY2) throws Exception {
		String acc_no = "", reading = "", units = "", remarks = "", custom_field = "";
		if (meterList.get(i).getAccount_number() != null && !meterList.get(i).getAccount_number().equals("")) {
			acc_no = "  : " + meter_no + " " + meterList.get(i).getAccount_number();
		} else {
			acc_no = "";
		}
		if (meterList.get(i).getReading() != null && !meterList.get(i).getReading().equals("")) {
			reading = " / " + meterList.get(i).getReading();
		} else {
			reading = "";
		}
		if (meterList.get(i).getUnits() != null && !meterList.get(i).getUnits().equals("")) {
			units = meterList.get(i).getUnits();
		}
		if (meterList.get(i).getRemarks() != null && !meterList.get(i).getRemarks().equals("")) {
			remarks = "- " + meterList.get(i).getRemarks();
		}
		if (meterList.get(i).getCustomField() != null && !meterList.get(i).getCustomField().equals("")) {
			custom_field = "- " + meterList.get(i).getCustomField();
		}

		String p_count = "";
		if (meterList.get(i).getSnapShot_path() != null && !meterList.get(i).getSnapShot_path().equals("")) {
			p_count = "(" + pdfContance.getPhoto_header() + " " + index + ")";
			index++;
		}

		font.setSize(12f);
		float remarksHeight = 0;
		float nameHeight = 0;
		// The first page check shifts the cursor by 20 points: down normally, up when the section
		// holds a single meter without remarks and Global's y is under 700. Example: cursorY 690
		// checks 710 and breaks the page, but for a lone meter checks 670 and stays.
		float custHeight = 0;

		// position adjust
		if (Global.getyPos() < 700 && meterList.size() == 1 && remarks.trim().length() < 2) {
			checkHeight(cursorY2 - 20f);
		} else {
			checkHeight(cursorY2 + 20f);
		}

		TextBox row = new TextBox(font);
		String name = "- "
				+ (!meterList.get(i).getType_ref_code().startsWith("ml-") ? meterList.get(i).getType_ref_code()
						: meterlistdb.getCounterTitle(meterList.get(i).getType_ref_code()))
				+ acc_no + reading + " " + (units.equals("M3") ? "m³" : units) + " " + p_count;
		int str_length = font.getFitChars(name, 510f);

		// Set Position Checking
		checkMisch = 0f;
		checkMisch += getMish(name, str_length);

		if (remarks != null && remarks.trim().length() > 0) {
			str_length = font.getFitChars(remarks, 510f);
			checkMisch += getMish(remarks, str_length);
		}

		checkHeight(cursorY + checkMisch);

		// One 18-point line unless the name needs splitting, the same rule as the other routines.
		nameHeight = 18f;

		str_length = font.getFitChars(name, 510f);
		if (name.length() > str_length) {
			nameHeight = 0;
			ArrayList<String> str_list = pdfContance.splitString(name, str_length);

			name = "";
			for (int j = 0; j < str_list.size(); j++) {

				if (j == str_list.size() - 1) {
					name += str_list.get(j);
				} else {
					name += str_list.get(j) + "\n ";
				}

				nameHeight += 18f;
			}
		}

		row.setText(name);
		row.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		row.setPosition(34f, cursorY);
		row.setWidth(520f);
		row.setNoBorders();
		row.setHeight(nameHeight);
		row.setText(name);
		row.setBrushColor(Color.parseColor(Global.pdf_general_text_color));

		cursorY += nameHeight;
		this.y = cursorY;
		remarksHeight = 16f;
		// Remarks carry a "- " prefix, so a remark that is only whitespace trims to "-" and is
		// skipped, while any visible text passes.
		if (remarks != null && remarks.trim().length() > 2) {

			// Paragraph position adjust
			str_length = font.getFitChars(remarks, 505f);
			if (remarks.length() > str_length) {
				remarksHeight = 0;
				ArrayList<String> str_list = pdfContance.splitString(remarks, str_length);

				for (int j = 0; j < str_list.size(); j++) {
					remarksHeight += 16f;
				}

			}

			// Paragraph
			List<Paragraph> paragraphs = new ArrayList<Paragraph>();
			Paragraph text = new Paragraph().add(
					new TextLine(font, remarks).setColor(Color.parseColor(Global.pdf_general_text_color)));
			paragraphs.add(text);

			Text textP = new Text(paragraphs);
			textP.setLocation(45f, cursorY);
			textP.setWidth(520f);
			meterRender.add(row);
			meterRender.add(textP);

			cursorY += remarksHeight;
		} else {
			meterRender.add(row);

		}
		if (custom_field != null && custom_field.trim().length() > 2) {
			custHeight = 16f;
			str_length = font.getFitChars(custom_field, 505f);
			if (custom_field.length() > str_length) {
				custHeight = 0;
				ArrayList<String> str_list = pdfContance.splitString(custom_field, str_length);

				for (int j = 0; j < str_list.size(); j++) {
					custHeight += 16f;
				}
			}

			// Paragraph
			List<Paragraph> paragraphs = new ArrayList<Paragraph>();
			Paragraph text = new Paragraph().add(
					new TextLine(font, custom_field).setColor(Color.parseColor(Global.pdf_general_text_color)));
			paragraphs.add(text);

			Text textP = new Text(paragraphs);
			textP.setLocation(45f, cursorY);
			textP.setWidth(520f);
			meterRender.add(row);
			meterRender.add(textP);

			cursorY += custHeight;
		}

	}

	/**
	 * Queues the section frame as a TextBox in the heading background colour at (x, y), width wd
	 * and height ht, with heights over 650 cut to 560 (e.g. 700 becomes 560). While flag is not 1
	 * it also queues an 18-wide line across 30 to 575 at y as a heading band and the localized
	 * meter-reading title at (34, y + 5) in the heading text colour.
	 */
	private void meterBox(float x, float y, float ht, float wd) throws Exception {

		TextBox mBox = new TextBox(font);
		mBox.setWidth(wd);
		mBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
		mBox.setBrushColor(Color.parseColor(Global.pdf_headings_bg_color));
		mBox.setBorder(2, true);
		mBox.setText(" ");
		mBox.setPosition(x, y);
		if (ht > 650) {
			ht = 560;
		}
		mBox.setHeight(ht);
		// Render draw
		meterRender.add(mBox);
		if (flag != 1) {
			// The font is shared with every queued element, so it is set back to 12 after the
			// heading.
			this.font.setSize(1f);
			// Horizontal line
			Line line = new Line(30f, y, 575f, y);
			line.setWidth(18f);
			line.setColor(Color.parseColor(Global.pdf_headings_bg_color));
			// Render draw
			meterRender.add(line);

			// heading Draw
			this.font.setSize(12f);

			TextLine iso_no_line = new TextLine(font);
			iso_no_line.setColor(Color.parseColor(Global.pdf_headings_text_color));
			iso_no_line.setText(pdfContance.getMeter_reading());

			iso_no_line.setPosition(34f, y + 5);
			meterRender.add(iso_no_line);

			this.font.setSize(12f);
		}
	}

	/**
	 * Draws each queued element on the current page in queue order, so later elements paint over
	 * earlier ones; only the five PDFjet types tested here are drawn and anything else is skipped.
	 * The list passed in is emptied afterwards.
	 */
	public void drawOnPage(List<Object> list) throws Exception {

		for (Object obj : list) {

			if (obj instanceof com.pdfjet.TextLine) {
				((com.pdfjet.TextLine) obj).drawOn(page);

			}
			if (obj instanceof com.pdfjet.TextBox) {
				((com.pdfjet.TextBox) obj).drawOn(page);
			}
			if (obj instanceof com.pdfjet.Line) {
				((com.pdfjet.Line) obj).drawOn(page);
			}
			if (obj instanceof com.pdfjet.Image) {
				((com.pdfjet.Image) obj).drawOn(page);
			}
			if (obj instanceof com.pdfjet.Text) {
				((com.pdfjet.Text) obj).drawOn(page);
			}

		}

		list.clear();
	}

	/**
	 * Estimates a text's height at 18 points per line: one line when it fits in str_length
	 * characters, otherwise one line per piece from splitString. Example: a 130-character name
	 * with str_length 60 that splits into three pieces gives 54.
	 */
	private float getMish(String name_space_str, int str_length) {

		float nameHeight = 18f;
		if (name_space_str.length() > str_length) {
			nameHeight = 0;
			ArrayList<String> str_list = pdfContance.splitString(name_space_str, str_length);

			for (int j = 0; j < str_list.size(); j++) {

				nameHeight += 18f;
			}

		}
		return nameHeight;
	}

}
