/*
 * Lays out an outgoing-tenant agreement as a PDF with pdfjet. The layout runs top to bottom: a
 * centred dated title, a bordered object and tenant box, five numbered charge rows, an
 * estimated-total line, four option clauses and a liability clause, a closing acknowledgement, and
 * a signature block. The constructor does all the work: it resets the page counters in Global,
 * opens the first page, loads the localized strings, calls CreateOCObjectAndTenantBox, and then
 * flushes the PDF. That method moves the shared y position down item by item and queues each
 * element in generalList. checkHeight draws the queue through drawOnPage and starts a new page
 * whenever the next item would pass a height limit.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Align;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One instance draws one agreement. The clause template fields are rewritten in place while
 * drawing, so running the drawing method again would append the clause numbers a second time.
 */
public class OcTemplet {

	/**
	 * Page factory used only for the first page; every page break creates its own CreatePage.
	 */
	CreatePage createPage;

	Company_Configuration companyList;
	/**
	 * Current vertical drawing position, shared by CreateOCObjectAndTenantBox and checkHeight.
	 * checkHeight resets it to 145 on a page break, and the signature-page break resets it to 130.
	 */
	private float y = 130f;
	NumberFormat nFormat;
	/**
	 * English clause templates that the constructor overwrites with localized text. At draw time
	 * "%@" becomes "%s" for String.format, and the clause numbers 1 to 5 are appended or inserted
	 * after colons.
	 */
	String payNowFormat = "He pays now the amount of %@  as a lump sum, as the number(s) : ";
	String flatRateFormat = "It compensates flat rate to the owner as the number(s) :  by %@  amount, it is committed to pay by %s deadline.";
	String worksFormat = "He will manage at its own expense, the works corresponding to the number(s) : by %s deadline, otherwise the agency will be granted to make the works and rebill him, the payment must be executed before %s days from the date of sending the summary / invoice.";
	String managerOrderFormat = "He allows the manager to order the works, as the number(s) :  and agrees to pay any costs incurred in %s days from the date of sending the summary / invoice.";
	String liabilityText = "In addition to the above points, the tenant also remains liable for items as number(s) : ";
	/**
	 * Scratch array reused by every WordUtils wrap in the drawing method; only its latest contents
	 * matter.
	 */
	String lines[];
	PDF pdf;
	Context ctx;
	/**
	 * After localization these three strings become the key values looked up in the PDFConfigTexts
	 * table, not the printed text.
	 */
	String conv_outtenant_bears_cost = "The outgoing tenant bears the costs";
	String conv_pdf_outtenant_acknldgmnt = "The outgoing tenant acknowledges";
	String conv_signatures_acknldgmnt = "Hand written signatures";

	String charge_title = "Charge title";
	String charge_description = "Charge description";

	/**
	 * Address parts joined after the tenant name on the outgoing tenant line.
	 */
	String Samp_Address = "Address", Samp_NPA = "Zip Code",
			Samp_City = "City";
	/**
	 * Page currently being drawn on. It is replaced on each page break, and drawOnPage always
	 * targets it.
	 */
	Page page;

	ConstantLocalization constanLocalization;
	PDFConstants pdfConstanceInstance;
	/**
	 * Elements waiting to be drawn on the current page, in paint order. It is emptied at each page
	 * break so nothing is drawn twice.
	 */
	List<Object> generalList;
	/**
	 * Passed to printPage only for the first page; every later page is printed with false.
	 */
	boolean sign;
    String[] monthNames;
	/**
	 * Stays null unless SELECTED_REGION_CODE is 0 to 5. While null, getMonthName falls back to
	 * English month names and the dd-MM-yyyy formatter keeps its default symbols.
	 */
	DateFormatSymbols symbols = null;
	/**
	 * Builds and draws the whole document. Callers get a PDF whose pages are already written and
	 * flushed.
	 */
	public OcTemplet(PDF pdf, Context ctx) throws Exception {

		// Page counters are reset before printing page 0, so this document's numbering starts from
		// zero whatever an earlier document left in Global.
		Global.inventory_type = 3;
		Global.setPageNo(0);
		Global.setFinalPageNo(0);
		createPage = new CreatePage(ctx);
		this.ctx = ctx;
		sign = Global.isSignDocument();
		this.constanLocalization = ConstantLocalization.getInstance(ctx);
		this.pdfConstanceInstance = PDFConstants.getInstance(ctx);
		generalList = new ArrayList<Object>();
		this.pdf = pdf;

		// The first page must exist before drawing, because the title is centred using
		// page.getWidth().
		Global.setPage(createPage.printPage(pdf, Global.getPageNo(), sign));
		page = Global.getPage();

		// These assignments must come before CreateOCObjectAndTenantBox, which reads the fields as
		// SQL keys and clause templates.
		charge_title = this.constanLocalization.charge_title;
		charge_description = this.constanLocalization.charge_description;
		conv_outtenant_bears_cost = this.constanLocalization.conv_outtenant_bears_cost;
		conv_pdf_outtenant_acknldgmnt = this.constanLocalization.conv_pdf_outtenant_acknldgmnt;
		conv_signatures_acknldgmnt = this.constanLocalization.conv_signatures_acknldgmnt;
		payNowFormat = this.constanLocalization.options_a;
		flatRateFormat = this.constanLocalization.options_B_and;
		worksFormat = this.constanLocalization.options_C_and;
		managerOrderFormat = this.constanLocalization.options_D_and;
		liabilityText = this.constanLocalization.options_e;
		Samp_Address = this.constanLocalization.samp_Address;
		Samp_NPA = this.constanLocalization.samp_NPA;
		Samp_City = this.constanLocalization.samp_City;
		CreateOCObjectAndTenantBox();
		// Flushes what has been drawn to the PDF's output once every page is complete.
		pdf.flush();

	}

	/**
	 * Draws every section in order. Each block estimates its own height, asks checkHeight for room
	 * first, then queues its elements and advances y. The final drawOnPage call paints whatever is
	 * left on the last page.
	 */
	public void CreateOCObjectAndTenantBox() throws Exception {
		float boxY;
		// boxY remembers the top of the object and tenant section so the border box can be sized
		// after its rows are placed.
		boxY = y;
		
		// Two bold fonts are created because myBoldSanInput is later resized to 18 for the bullet
		// dot while myBoldInput must stay at 8.
		Font myinput = new Font(pdf, CoreFont.HELVETICA);
		Font myBoldInput = new Font(pdf, CoreFont.HELVETICA_BOLD);
		Font myBoldSanInput = new Font(pdf, CoreFont.HELVETICA_BOLD);

		// The currency label keeps everything after the first three characters of Global.curreny.
		String sCurrency = Global.curreny.substring(3);
		myinput.setSize(8f);
		myBoldInput.setSize(8f);
		TextLine estimatedTypeLine = new TextLine(myBoldInput);

		// The current date is expected in yyyy-MM-dd HH:mm form; the other two formatters only
		// print.
		String date = Global.getCurrentDate();
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat formatonly = new SimpleDateFormat("dd-MM-yyyy");
		
		// Maps region codes 0 to 5 to the country codes CH, FR, BE, US, GB and LU. Any other code
		// leaves sample null.
		String sample = null;
        if(Global.SELECTED_REGION_CODE == 0)
       	 sample = "CH";
        else if(Global.SELECTED_REGION_CODE == 1)
       	 sample = "FR";
        else if(Global.SELECTED_REGION_CODE == 2)
       	 sample = "BE";
        else if(Global.SELECTED_REGION_CODE == 3)
       	 sample = "US";
        else if(Global.SELECTED_REGION_CODE == 4)
       	 sample = "GB";
        else if(Global.SELECTED_REGION_CODE == 5)
       	 sample = "LU";
		
       // The locale combines the app language with the region's country, so numbers and month
       // names follow both. Without a region, numbers use English and symbols stays null.
       if(sample != null){
           Locale us = new Locale(Global.getLanguage(ctx),sample);
           nFormat = NumberFormat.getNumberInstance(us);
           symbols = new DateFormatSymbols(us);
       }
       else   
           nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
       
       if(symbols != null)
           formatonly.setDateFormatSymbols(symbols);
       String dateString = "", formatdate1 = "";
		
       // Builds the title date as day, month name and four-digit year. getMonth is zero-based and
       // indexes getMonthName directly, and getYear counts from 1900, hence the offset.
       try {
          formatter.format(parser.parse(date));
          dateString = String.format("%d %s %d", parser.parse(date).getDate(),
                  getMonthName(parser.parse(date).getMonth()),
                  parser.parse(date).getYear()+1900);
          formatdate1 = formatonly.format(parser.parse(date));
       } catch (Exception e) {
              e.printStackTrace();
              dateString = formatter.format(parser.parse(date));
              formatdate1 = formatonly.format(parser.parse(date));
       }

		// Hyphens in the date text are turned into spaces so the title reads as words.
		estimatedTypeLine.setText(constanLocalization.outgoing_convention + " " + pdfConstanceInstance.getdateOn()
				+ "  " + dateString.replace("-", " "));
		estimatedTypeLine.setUnderline(true);
		estimatedTypeLine.setColor(Color.parseColor(Global.pdf_general_text_color));
		// Centred horizontally: x is half the page width minus half the line width, at a fixed
		// height of 100.
		estimatedTypeLine.setPosition((page.getWidth() / 2) - (estimatedTypeLine.getWidth() / 2), 100f);
		generalList.add(estimatedTypeLine);

		// Object row: a bold label with an empty, borderless 510-wide box to its right, 10 points
		// past the label.
		TextLine objectExists = new TextLine(myBoldInput);
		objectExists.setText(constanLocalization.object_existing);
		objectExists.setColor(Color.parseColor(Global.pdf_general_text_color));
		objectExists.setPosition(35f, y + 1);
		generalList.add(objectExists);

		TextBox exittextbox = new TextBox(myinput);
		exittextbox.setPosition(35f + objectExists.getWidth() + 10, y + 5);
		final float exittxtbxwidth = 510f;
		exittextbox.setWidth(exittxtbxwidth);
		exittextbox.setNoBorders();
		int sub_index = myinput.getFitChars("", exittxtbxwidth - 10);

		exittextbox.setHeight(15f);
		exittextbox.setText("");
		exittextbox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(exittextbox);
		// Each row of the tenant section takes 15 points.
		y = y + 15f;

		// Colons are stripped from the first and last name labels so they read as a name in the
		// address line.
		String outgoingName = constanLocalization.first_name.replace(":", "")+" "+constanLocalization.lastname.replace(":", "");
		String outgoing_addressfield = outgoingName + "," + Samp_Address + "," + Samp_NPA + " " + Samp_City;

			TextLine outgoingName_ln = new TextLine(myBoldInput);

			outgoingName_ln.setText(constanLocalization.outgng_tenant + " :");
			outgoingName_ln.setColor(Color.parseColor(Global.pdf_general_text_color));
			outgoingName_ln.setPosition(35f, y + 1);
			generalList.add(outgoingName_ln);

			TextBox outgoingtextbox = new TextBox(myinput);
			// The box sits 6 points above the row so its first text line lines up with the bold
			// label.
			outgoingtextbox.setPosition(30f + outgoingName_ln.getWidth() + 10, y - 6);
			// Width is chosen so the box ends at x = 575. It starts at 40 plus the label width,
			// and its width is 575 minus (label width + 40).
			final float owntxtbxwidth = 575f - (outgoingName_ln.getWidth() + 30f + 10);
			outgoingtextbox.setWidth(owntxtbxwidth);
			outgoingtextbox.setNoBorders();

			outgoingtextbox.setHeight(15f);
			outgoingtextbox.setText(outgoing_addressfield);
			outgoingtextbox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			generalList.add(outgoingtextbox);

			y = y + 15f;

		// Border around the object and tenant rows. With boxY 130 and two 15-point rows, y is 160,
		// so the box runs from 120 with height 40.
		TextBox tenantbox = new TextBox(myinput);
		tenantbox.setBorder(2, true);
		tenantbox.setPosition(30f, boxY - 10);

		tenantbox.setHeight(y - boxY + 10);
		tenantbox.setWidth(550f);
		tenantbox.setText("");
		tenantbox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
		generalList.add(tenantbox);
		y = y + 10;



		String conv_out_bears_cost = "", conv_out_acknldgmnt = "", conv_sign_acknldgmnt = ""; 

		// Each query fetches the localized paragraph for one key in category 2 for the current
		// language. Single quotes in the key are doubled so it stays a valid SQL string literal.
		String outtenant_bears_costQuery = "SELECT value from PDFConfigTexts WHERE key='"
				+ conv_outtenant_bears_cost.replace("'", "''") + "'" + " AND language_ref_id="
				+ Global.LANGUAGE_CODE + " AND is_default_to_device=1" + " AND category_id=" + 2;
		String outtenant_acknowledgeQuery = "SELECT value from PDFConfigTexts WHERE key='"
				+ conv_pdf_outtenant_acknldgmnt.replace("'", "''") + "'" + " AND language_ref_id="
				+ Global.LANGUAGE_CODE + " AND is_default_to_device=1" + " AND category_id=" + 2;
		String sign_acknowledgeQuery = "SELECT value from PDFConfigTexts WHERE key='"
				+ conv_signatures_acknldgmnt.replace("'", "''") + "'" + " AND language_ref_id="
				+ Global.LANGUAGE_CODE + " AND is_default_to_device=1" + " AND category_id=" + 2;
		// A fresh helper is opened just for these three lookups and closed right after them.
		SQLiteOpenHelper conditionalDatabaseHelper = new DefaultDataBaseHelper(ctx);
		SQLiteDatabase sqLiteDatabase = conditionalDatabaseHelper.getWritableDatabase();
		Cursor localCursor;

		// When several rows match, moveToLast takes the last one. With no row, the text stays
		// empty and its box gets the single-line height.
		localCursor = sqLiteDatabase.rawQuery(outtenant_bears_costQuery, null);
		if (localCursor.getCount() > 0) {
			localCursor.moveToLast();
			conv_out_bears_cost = localCursor.getString(localCursor.getColumnIndex("value"));
		}

		// Each cursor is closed before the variable is reused for the next query.
		localCursor.close();
		localCursor = sqLiteDatabase.rawQuery(outtenant_acknowledgeQuery, null);
		if (localCursor.getCount() > 0) {
			localCursor.moveToLast();
			conv_out_acknldgmnt = localCursor.getString(localCursor.getColumnIndex("value"));
		}

		localCursor.close();
		localCursor = sqLiteDatabase.rawQuery(sign_acknowledgeQuery, null);
		if (localCursor.getCount() > 0) {
			localCursor.moveToLast();
			conv_sign_acknldgmnt = localCursor.getString(localCursor.getColumnIndex("value"));
		}
		localCursor.close();
		sqLiteDatabase.close();
		conditionalDatabaseHelper.close();

		// getFitChars gives how many characters fit in 545 points. Longer text is wrapped at that
		// count, and its height is one font height per line plus one extra. For example, three
		// wrapped lines give four font heights.
		int fTenantLen = myinput.getFitChars(conv_out_bears_cost, 545f);
		float IntroTenantHeight = 0;
		if (conv_out_bears_cost.length() > fTenantLen) {
			IntroTenantHeight = myinput.getHeight();
			lines = WordUtils.wrap(conv_out_bears_cost, fTenantLen)
					.split(System.getProperty("line.separator"));
			String text = "";
			for (int i = 0; i < lines.length; i++) {
				text += lines[i];

				IntroTenantHeight = IntroTenantHeight + myinput.getHeight();
			}
		} else if (conv_out_bears_cost.contains("\n")) {
			IntroTenantHeight = 18f;
			lines = WordUtils.wrap(conv_out_bears_cost, fTenantLen)
					.split(System.getProperty("line.separator"));
			for (int i = 0; i < lines.length; i++) {
				IntroTenantHeight = IntroTenantHeight + myinput.getHeight();
			}
		} else {
			IntroTenantHeight = 15f;

		}

		// Room is checked before the box is positioned, so a page break moves the box to the new
		// page's y.
		checkHeight(y + IntroTenantHeight, 700f);
		TextBox introTenantBox = new TextBox(myinput);

		introTenantBox.setNoBorders();
		introTenantBox.setPosition(30f, y);
		introTenantBox.setHeight(IntroTenantHeight);
		introTenantBox.setWidth(550f);
		introTenantBox.setText(conv_out_bears_cost);
		introTenantBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		introTenantBox.setTextAlignment(Align.JUSTIFY);
		generalList.add(introTenantBox);

		y = y + IntroTenantHeight;
		y = y + 5;

		// The amount column header sits 15 points above y, so it shares the line with the
		// paragraph's last text. It spans x 420 to 570 and is right-aligned.
		TextBox amountBox = new TextBox(myBoldInput);

		amountBox.setPosition(420f, y - 15);
		amountBox.setWidth(150f);
		amountBox.setTextAlignment(Align.RIGHT);
		amountBox.setText(constanLocalization.amount + " (" + sCurrency + ")");
		amountBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		amountBox.setUnderline(true);
		amountBox.setNoBorders();
		generalList.add(amountBox);

		// The list is built here with a fixed count of five. Each entry has the localized title
		// and description text and a null amount.
		List<OC_charges> oc_charges_list = new ArrayList<OC_charges>();

		for (int i = 0; i < 5; i++) {
			OC_charges charges = new OC_charges();
			charges.setCharge_title(charge_title);
			charges.setCharge_amount(null);
			charges.setCharge_type(charge_description);

			oc_charges_list.add(charges);
		}

		// Gathers the numbers of rows without an amount as "1, 2, ".
		String sNotPaidCharges = "";
		for (int i = 0; i < oc_charges_list.size(); i++) {
			// Each row asks for 30 points of room before any of its parts are placed.
			checkHeight(y + 30, 700f);
			OC_charges chargesmodal =  oc_charges_list.get(i);
			TextLine number = new TextLine(myBoldInput);
			// The row number is drawn 13 points below the row top, lower than the title box at y +
			// 5, so both share a baseline.
			number.setPosition(32f, y + 13);

			number.setText((i + 1) + ")");

			number.setColor(Color.parseColor(Global.pdf_general_text_color));
			
			// oldY is the row's top. The amount box and the shaded row box are positioned from it
			// after y has moved past the title.
			float oldY = y;
			TextBox description = new TextBox(myinput);
			description.setPosition(35f + number.getWidth(), y + 5);
			final float chargestxtbxwidth = 445f;
			description.setWidth(chargestxtbxwidth );
			description.setNoBorders();
			sub_index = myinput.getFitChars(chargesmodal.getCharge_title(), chargestxtbxwidth);
			float height = 18f;


			// Overlong titles are wrapped, and their lines are rejoined with spaces so the TextBox
			// re-flows them itself. Height is one font height per line plus one.
			if (chargesmodal.getCharge_title().length() > sub_index) {

				height = myinput.getHeight();
				lines = WordUtils
						.wrap((chargesmodal.getCharge_title()), sub_index)
						.split(System.getProperty("line.separator"));
				String text = "";
				for (int j = 0; j < lines.length; j++) {
					text += lines[j] + " ";
					height = height + myinput.getHeight();
				}
				description.setHeight(height);
				description.setText(text);
			} else {
				description.setHeight(height);
				description.setText(chargesmodal.getCharge_title());
			}
			
			description.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			y = y + height;

			TextBox chargeamount = null;

			// Null and blank amounts both print the localized to_be_defined text in the amount
			// column.
			if (chargesmodal.getCharge_amount() == null
					|| chargesmodal.getCharge_amount().trim().length() <= 0) {
				sNotPaidCharges = sNotPaidCharges + (i + 1) + ", ";
				chargeamount = new TextBox(myBoldInput);
				// The amount box starts right after the title box. Its width is 550 minus (number
				// width + 445), so its right edge is always x = 580, matching the row box.
				chargeamount.setPosition(30f + number.getWidth()
						+ description.getWidth(), oldY + 5);
				final float chargeamounttxtbxwidth = 550f
						- (number.getWidth() + chargestxtbxwidth);
				chargeamount.setWidth(chargeamounttxtbxwidth);
				chargeamount.setTextAlignment(Align.RIGHT);
				chargeamount.setNoBorders();
				chargeamount.setText(constanLocalization.to_be_defined);
				chargeamount.setBrushColor(Color
						.parseColor(Global.pdf_general_text_color));
			} else {
				chargeamount = new TextBox(myBoldInput);
				chargeamount.setPosition(30f + number.getWidth()
						+ description.getWidth(), oldY + 5);
				final float chargeamounttxtbxwidth = 550f
						- (number.getWidth() + chargestxtbxwidth);
				chargeamount.setWidth(chargeamounttxtbxwidth);
				chargeamount.setTextAlignment(Align.RIGHT);
				chargeamount.setNoBorders();
				myinput.getFitChars(chargesmodal.getCharge_amount(),
						470f);

				// Fixes nFormat at exactly two decimal places.
				nFormat.setMaximumFractionDigits(2);
				nFormat.setMinimumFractionDigits(2);
		        
				chargeamount.setHeight(18f);
				chargeamount.setText("");

				
				chargeamount.setBrushColor(Color
						.parseColor(Global.pdf_general_text_color));
			}

			TextLine doublepoint = null;
			TextBox descriptionnName = null;
			// The description line under the title is drawn only when the charge type has
			// non-blank text.
			if (chargesmodal.getCharge_type() != null
					&& chargesmodal.getCharge_type().trim().length() > 0) {
				// An 18-point dot serves as the bullet in front of the description.
				myBoldSanInput.setSize(18f);
				doublepoint = new TextLine(myBoldSanInput);

				doublepoint.setText(".");

				doublepoint.setColor(Color
						.parseColor(Global.pdf_general_text_color));
				doublepoint.setPosition(35f + number.getWidth() + 5, y + 8);

				descriptionnName = new TextBox(myinput);
				descriptionnName.setPosition(35f + number.getWidth() + 5f
						+ doublepoint.getWidth(), y);
				final float descNametxtbxwidth = 435f;
				descriptionnName.setWidth(descNametxtbxwidth);
				descriptionnName.setNoBorders();

				int sub_index1 = myinput.getFitChars(chargesmodal.getCharge_type(), descNametxtbxwidth - 5f);
				float descHeight = 15f;
				int linetext = 0;
				// Each wrapped line adds the font height minus 3 and pulls the row up by 4 more
				// through linetext, which keeps wrapped descriptions tight.
				if (chargesmodal.getCharge_type().length() > sub_index1) {

					descHeight = myinput.getHeight();
					lines = WordUtils.wrap(
							(chargesmodal.getCharge_type()), sub_index1)
							.split(System.getProperty("line.separator"));
					String text = "";
					for (int j = 0; j < lines.length; j++) {

						text += lines[j] + " ";

						descHeight = descHeight + myinput.getHeight()-3;
						linetext=linetext+4;

					}
					descriptionnName.setHeight(descHeight);
					descriptionnName.setText(text);
				} else {
					descriptionnName.setHeight(descHeight);
					descriptionnName.setText(chargesmodal.getCharge_type());
					linetext=5;
				}
				descriptionnName.setBrushColor(Color
						.parseColor(Global.pdf_general_text_color));
				// For a single-line description, descHeight is 15 and linetext is 5, so y moves
				// down 10.
				y = y + descHeight-linetext;
			}
		

			// Shaded, bordered background for the whole row, from oldY + 5 down to the current y.
			TextBox tBox = new TextBox(myinput);
			tBox.setText("");
			tBox.setUnderline(true);
			tBox.setBorder(2, true);
			tBox.setPosition(30f, oldY + 5);
			tBox.setWidth(550f);
			tBox.setHeight(y - oldY);
			tBox.setBgColor(Color.parseColor(Global.pdf_lighten_bg_color));
			tBox.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));

			// The background is queued first so the number, title, amount and description paint on
			// top of it.
			generalList.add(tBox);
			generalList.add(number);
			generalList.add(description);
			if (chargeamount != null)
				generalList.add(chargeamount);
			if (descriptionnName != null) {
				generalList.add(descriptionnName);
				generalList.add(doublepoint);
			}

			// Five points of spacing between rows.
			y = y + 5;

		}
		// This check uses a 710 limit, slightly more room than the 700 used for the paragraphs.
		checkHeight(y, 710f);

		// totalY records the total line's top, so the amount and the dotted rule above it can be
		// placed from it after y moves on.
		y = y - 7;
		float totalY = y;
		TextBox desctext1 = new TextBox(myBoldInput);
		desctext1.setPosition(30, y + 10);
		desctext1.setWidth(450f);
		desctext1.setNoBorders();
		// The label width is measured with the regular font, although the box is drawn in bold.
		int esttxtbxwidth = myinput.getFitChars(constanLocalization.estimatedTotal, 445f);
		float sample1 = 18f;

		if (constanLocalization.estimatedTotal.length() > esttxtbxwidth) {
			sample1 = myinput.getHeight();
			lines = WordUtils.wrap((constanLocalization.estimatedTotal), esttxtbxwidth)
					.split(System.getProperty("line.separator"));
			String text = "";
			for (int i = 0; i < lines.length; i++) {
				text += lines[i];
				sample1 = sample1 + myinput.getHeight();
			}
			desctext1.setHeight(sample1);
			desctext1.setText(text);
		} else {
			desctext1.setHeight(sample1);
			desctext1.setText(constanLocalization.estimatedTotal);
		}

		desctext1.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		generalList.add(desctext1);

		y = y + sample1;

		TextBox amount1 = new TextBox(myBoldInput);
		// The total amount starts at 25 + 450 = 475 and is 105 wide, so it ends at x = 580 like
		// the charge amounts.
		amount1.setPosition(25f + desctext1.getWidth(), totalY + 10);
		final float txtbxwidth = 105f;
		amount1.setWidth(txtbxwidth);
		amount1.setTextAlignment(Align.RIGHT);
		amount1.setNoBorders();
		String to_be_defined = constanLocalization.to_be_defined;

		

		amount1.setHeight(18f);
		amount1.setText(to_be_defined);
		amount1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(amount1);

		// A dotted rule drawn 13 points above the total amount.
		TextBox _120CHF = new TextBox(myinput);
		_120CHF.setPosition(25f + desctext1.getWidth(), totalY - 3);
		final float txtbx1width = 105f;
		_120CHF.setUnderline(true);
		_120CHF.setWidth(txtbx1width);
		_120CHF.setTextAlignment(Align.RIGHT);
		String text = "";
		// Adds two dots per character of to_be_defined. For example, a 10-character text gives 20
		// dots.
		for (int m = 0; m < to_be_defined.length(); m++) {
			text += "..";
		}
		_120CHF.setText(text);
		_120CHF.setNoBorders();
		_120CHF.setBrushColor(Color.parseColor(Global.pdf_headings_text_color));
		_120CHF.setPenColor(Color.parseColor(Global.pdf_general_text_color));
		generalList.add(_120CHF);

		y = y + 10;

		// Same height estimate as the first paragraph, but measured at 530 points and with a
		// 15-point base for the newline case.
		int sub_indexTenant = myinput.getFitChars(conv_out_acknldgmnt, 530f);
		float IntroHeight = 0;
		if (conv_out_acknldgmnt.length() > sub_indexTenant) {
			IntroHeight = myinput.getHeight();
			lines = WordUtils.wrap(conv_out_acknldgmnt, sub_indexTenant)
					.split(System.getProperty("line.separator"));
			text = "";
			for (int i = 0; i < lines.length; i++) {
				text += lines[i];

				IntroHeight = IntroHeight + myinput.getHeight();
			}
		} else if (conv_out_acknldgmnt.contains("\n")) {
			IntroHeight = 15f;
			lines = WordUtils.wrap(conv_out_acknldgmnt, sub_indexTenant)
					.split(System.getProperty("line.separator"));
			for (int i = 0; i < lines.length; i++) {
				IntroHeight = IntroHeight + myinput.getHeight();
			}
		} else {
			IntroHeight = 15f;
		}

		checkHeight(y + IntroHeight, 700f);
		introTenantBox = new TextBox(myinput);

		introTenantBox.setNoBorders();
		introTenantBox.setPosition(30f, y);

		introTenantBox.setHeight(IntroHeight);
		introTenantBox.setWidth(550f);
		introTenantBox.setText(conv_out_acknldgmnt);

		introTenantBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		introTenantBox.setTextAlignment(Align.JUSTIFY);
		generalList.add(introTenantBox);
		y = y + IntroHeight;

		// Appends clause number 1. The template's "%@" is turned into "%s" and filled with a zero
		// amount followed by the currency label.
		payNowFormat  = payNowFormat +" 1";
		payNowFormat = String.format(
				payNowFormat.replace("@", "s"), "0.00 "
						+ sCurrency);
		if (payNowFormat.length() > 0) {
			payNowFormat = payNowFormat.replace("\n", "");
			String comment = "";
			sub_index = myinput.getFitChars(payNowFormat, 535);
			float Comment_height = 18f;

			// Wrapped clause lines are joined with "\n", so the box shows them as explicit lines.
			// Height is one font height per line plus one.
			if (payNowFormat.length() > sub_index) {

				Comment_height = myinput.getHeight();
				lines = WordUtils
						.wrap((payNowFormat), sub_index)
						.split(System.getProperty("line.separator"));
				for (int l = 0; l < lines.length; l++) {
					comment += lines[l]+"\n";
					Comment_height = Comment_height + myinput.getHeight();
				}
			} else {
				comment = comment + payNowFormat ;
			}

			// The clauses use a 690 limit, which leaves more space below them than the earlier 700
			// checks.
			checkHeight(y + Comment_height, 690f);
			TextBox descnBox = new TextBox(myinput);
			descnBox.setMargin(3f);
			descnBox.setPosition(30f, y + 5);
			descnBox.setWidth(550f);
			descnBox.setHeight(Comment_height);
			descnBox.setText(comment);
			descnBox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			descnBox.setPenColor(Color
					.parseColor(Global.pdf_headings_bg_color));
			generalList.add(descnBox);
			// Two points of gap between clause boxes.
			y = y + Comment_height +2;
		}

		// Inserts " 2" after every colon in the template, so a colon in the text marks where the
		// clause number goes. The template then takes the amount and the sample due date.
		flatRateFormat = flatRateFormat.replace(":",": 2");
		flatRateFormat = String.format(
				flatRateFormat.replace("@", "s"), "0.00 "
						+ sCurrency, constanLocalization.sample_duedate);
		if (flatRateFormat.length() > 0) {
			String comment = "";
			sub_index = myinput.getFitChars(flatRateFormat, 535);
			float Comment_height = 18f;

			if (flatRateFormat.length() > sub_index) {

				Comment_height = myinput.getHeight();
				lines = WordUtils
						.wrap((flatRateFormat), sub_index)
						.split(System.getProperty("line.separator"));
				for (int l = 0; l < lines.length; l++) {
					comment += lines[l]+"\n";
					Comment_height = Comment_height + myinput.getHeight();
				}
			} else {
				comment = comment + flatRateFormat ;
			}

			checkHeight(y + Comment_height, 690f);
			TextBox descnBox = new TextBox(myinput);
			descnBox.setMargin(3f);
			descnBox.setPosition(30f, y + 5);
			descnBox.setWidth(550f);
			descnBox.setHeight(Comment_height);
			descnBox.setText(comment);
			descnBox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			descnBox.setPenColor(Color
					.parseColor(Global.pdf_headings_bg_color));
			generalList.add(descnBox);
			y = y + Comment_height +2;
		}

		// Clause 3 is formatted without the "%@" step. The localized template must hold two %s
		// slots, filled with the due date and the days to respond.
		worksFormat = worksFormat.replace(":",": 3");
		worksFormat = String.format(
				worksFormat, constanLocalization.sample_duedate,
				constanLocalization.sample_daystorespond);
		if (worksFormat.length() > 0) {
			String comment = "";
			sub_index = myinput.getFitChars(worksFormat, 535);
			// This clause counts 13 points per wrapped line instead of the font height, and it is
			// drawn justified.
			float Comment_height = 13f;

			if (worksFormat.length() > sub_index) {
				Comment_height = myinput.getHeight();
				lines = WordUtils
						.wrap((worksFormat), sub_index)
						.split(System.getProperty("line.separator"));
				for (int l = 0; l < lines.length; l++) {
					comment += lines[l]+"\n";
					Comment_height = Comment_height + 13f;
				}
			} else {
				comment = comment + worksFormat ;
			}

			checkHeight(y + Comment_height, 690f);
			TextBox descnBox = new TextBox(myinput);
			descnBox.setMargin(3f);
			descnBox.setPosition(30f, y + 5);
			descnBox.setWidth(550f);
			descnBox.setHeight(Comment_height);
			descnBox.setText(worksFormat);
			descnBox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			descnBox.setPenColor(Color
					.parseColor(Global.pdf_headings_bg_color));
			descnBox.setTextAlignment(Align.JUSTIFY);
			generalList.add(descnBox);
			y = y + Comment_height +2;
		}

		// Clause 4 takes only the days-to-respond value in its single %s slot.
		managerOrderFormat = managerOrderFormat.replace(":",": 4");
		managerOrderFormat = String.format(
				managerOrderFormat,
				constanLocalization.sample_daystorespond);
		if (managerOrderFormat.length() > 0) {
			String comment = "";
			sub_index = myinput.getFitChars(managerOrderFormat, 535);
			float Comment_height = 18f;

			if (managerOrderFormat.length() > sub_index) {

				Comment_height = myinput.getHeight();
				lines = WordUtils
						.wrap((managerOrderFormat), sub_index)
						.split(System.getProperty("line.separator"));
				for (int l = 0; l < lines.length; l++) {
					comment += lines[l]+"\n";
					Comment_height = Comment_height + myinput.getHeight();
				}
			} else {
				comment = comment + managerOrderFormat ;
			}

			checkHeight(y + Comment_height, 690f);
			TextBox descnBox = new TextBox(myinput);
			descnBox.setMargin(3f);
			descnBox.setPosition(30f, y + 5);
			descnBox.setWidth(550f);
			descnBox.setHeight(Comment_height);
			descnBox.setText(comment);
			descnBox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			descnBox.setPenColor(Color
					.parseColor(Global.pdf_headings_bg_color));
			generalList.add(descnBox);
			y = y + Comment_height +2;
		}

		// The liability clause simply gets the number 5 appended and needs no formatting.
		liabilityText = liabilityText + " 5";
		if (liabilityText.length() > 0) {
			String comment = "";
			sub_index = myinput.getFitChars(liabilityText, 535);
			float Comment_height = 18f;

			if (liabilityText.length() > sub_index) {
				Comment_height = myinput.getHeight();
				lines = WordUtils
						.wrap((liabilityText), sub_index)
						.split(System.getProperty("line.separator"));
				for (int l = 0; l < lines.length; l++) {
					comment += lines[l]+"\n";
					Comment_height = Comment_height + myinput.getHeight();
				}
			} else {
				comment = comment + liabilityText ;
			}

			checkHeight(y + Comment_height, 690f);
			TextBox descnBox = new TextBox(myinput);
			descnBox.setMargin(3f);
			descnBox.setPosition(30f, y + 5);
			descnBox.setWidth(550f);
			descnBox.setHeight(Comment_height);
			descnBox.setText(comment);
			descnBox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			descnBox.setPenColor(Color
					.parseColor(Global.pdf_headings_bg_color));
			generalList.add(descnBox);
			y = y + Comment_height + 2;
		}

		// Makes sure 30 points are free before the closing acknowledgement.
		checkHeight(y + 30, 690f);


			// The closing sentence is finaAcknowledgement followed by amount_not_paid_charges,
			// whose "%@" is turned into "%s" and filled with the list of row numbers.
			String amount_not_paid_charges = "";

			// The sample template lists all five charges as not paid
			amount_not_paid_charges = String.format(
					constanLocalization.amount_not_paid_charges.replace("@",
							"s"), "1,2,3,4,5");
			amount_not_paid_charges = constanLocalization.finaAcknowledgement
					+ " " + amount_not_paid_charges;

			// Measured with the bold font, because the box is drawn in bold.
			sub_index = myBoldInput.getFitChars(amount_not_paid_charges, 530f);
			float ackHeight = 18f;
			String text1 = "";
			// Wrapped text gets 15 points per line plus 15. For example, two lines need 45 points.
			if (amount_not_paid_charges.length() > sub_index) {
				lines = WordUtils
						.wrap(amount_not_paid_charges, sub_index)
						.split(System.getProperty("line.separator"));
				ackHeight = 15f;
				for (int l = 0; l < lines.length; l++) {
					text1 += lines[l] + " ";
					ackHeight += 15f;
				}
			} else {
				ackHeight = 18f;

				text1 += amount_not_paid_charges;
			}

			checkHeight(y + ackHeight, 700f);

			TextBox finalAcknowbox = new TextBox(myBoldInput);
			finalAcknowbox.setNoBorders();
			finalAcknowbox.setPosition(30f, y + 5);
			finalAcknowbox.setWidth(550f);
			finalAcknowbox.setHeight(ackHeight);
			finalAcknowbox.setText(text1);
			finalAcknowbox.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			finalAcknowbox.setPenColor(Color
					.parseColor(Global.pdf_headings_bg_color));
			generalList.add(finalAcknowbox);
			y = y + ackHeight;

		// The signature acknowledgement uses the same estimate, measured at 540 points, with an
		// 18-point single-line height.
		int fSignLen = myinput.getFitChars(conv_sign_acknldgmnt, 540f);
		float IntroSignHeight = 0;
		if (conv_sign_acknldgmnt.length() > fSignLen) {

			IntroSignHeight = myinput.getHeight();
			lines = WordUtils.wrap(conv_sign_acknldgmnt, fSignLen)
					.split(System.getProperty("line.separator"));
			text = "";
			for (int i = 0; i < lines.length; i++) {
				text += lines[i];
				IntroSignHeight += myinput.getHeight();
			}
		} else if (conv_sign_acknldgmnt.contains("\n")) {
			IntroSignHeight = 15f;
			lines = WordUtils.wrap(conv_sign_acknldgmnt, fSignLen)
					.split(System.getProperty("line.separator"));
			for (int i = 0; i < lines.length; i++) {

				IntroSignHeight = IntroSignHeight + myinput.getHeight();
			}
		} else {
			IntroSignHeight = 18f;
		}

		checkHeight(y + IntroSignHeight, 690f);
		TextBox introsignBox = new TextBox(myinput);
		introsignBox.setNoBorders();
		introsignBox.setPosition(30f, y);
		introsignBox.setHeight(IntroSignHeight);
		introsignBox.setWidth(550);
		introsignBox.setText(conv_sign_acknldgmnt);
		introsignBox.setBrushColor(Color
				.parseColor(Global.pdf_general_text_color));
		introsignBox.setTextAlignment(Align.JUSTIFY);
			generalList.add(introsignBox);
		y = y + IntroSignHeight;
		
			// "Done at" line made of the localized phrase, the sample city and the dd-MM-yyyy date
			// with locale month symbols.
			TextBox wellDone = new TextBox(myBoldInput);
			wellDone.setNoBorders();
			wellDone.setPosition(30f, y + 2);
			wellDone.setWidth(550f);
			wellDone.setHeight(18f);
			wellDone.setText(constanLocalization.wellDone
                    + " "
                    + constanLocalization.samp_City
                    + " "
                    + pdfConstanceInstance.getdateOn()
                    + " "
                    +formatdate1);
			wellDone.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			generalList.add(wellDone);
			y = y + 18f +5;
			
		// Below 590 there is no room left for signatures. The queue is then drawn, a fresh
		// unsigned page becomes the signature page, and the signature y is recorded as 0.
		if(y > 590){
			try {
				if(Global.isDrawOnPDF())
					drawOnPage(generalList);
				generalList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CreatePage createPage = new CreatePage(ctx);
			try {
				
				Global.setPageNo(Global.getPageNo() + 1);
				page = createPage.printPage(pdf,
						Global.getPageNo(), false);

				Global.setSignPage(Global.getPageNo());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(page);
			y = 130f;
			Global.setSignOutPage(Global.getPageNo());
			Global.setSignYPos(0);
		}
		else{
			// Otherwise signatures stay on this page. Their y is stored 60 points below the
			// current position.
			Global.setSignPage(Global.getPageNo());
			Global.setSignYPos(y+50+10);
			Global.setPage(page);
		}
		
		// The signature caption box reserves 330 points of height from y.
		myBoldInput.setSize(8);
		TextBox TenantMentTB = new TextBox(myBoldInput);
		String TenantMenStr=pdfConstanceInstance.getSignatures();
		TenantMentTB.setText(TenantMenStr);
		TenantMentTB.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		TenantMentTB.setPenColor(Color.parseColor(Global.pdf_general_text_color));
		TenantMentTB.setUnderline(true);
		TenantMentTB.setTextAlignment(Align.JUSTIFY);
		TenantMentTB.setNoBorders();
		TenantMentTB.setPosition(30, y);
		TenantMentTB.setHeight(330);
		TenantMentTB.setWidth(545f);
		generalList.add(TenantMentTB);

		// Same page break as above, except that the signature page number is not recorded.
		if(y > 590){
			try {
				if(Global.isDrawOnPDF())
					drawOnPage(generalList);
				generalList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CreatePage createPage = new CreatePage(ctx);
			try {
				
				Global.setPageNo(Global.getPageNo() + 1);
				page = createPage.printPage(pdf,
						Global.getPageNo(), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(page);

			Global.setSignOutPage(Global.getPageNo());
			Global.setSignYPos(0);
		}
		
		
		// Leaves 28 points between the signature caption and the manager title.
		y = y + 18f +10f;
		
		myBoldInput.setSize(8);
		// The manager's title comes from the company's contact person type, and the printed name
		// is the contact person's first and last name.
		CompanyDetails companydetails = CompanyDetails
				.getInstance(ctx);
		ManagerTypes manager = new ManagerTypes(ctx);
		Company_Configuration companyList = companydetails
				.getCompanyDetails();
		TextBox sigMentTB = new TextBox(myBoldInput);
		String sigMent = manager.getManagerTitle(companyList
				.getContact_person_type());
		sigMentTB.setText(sigMent);
		sigMentTB.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		sigMentTB.setUnderline(false);
		sigMentTB.setTextAlignment(Align.JUSTIFY);
		sigMentTB.setNoBorders();
		sigMentTB.setPosition(30, y);
		sigMentTB.setHeight(150);
		// The manager title box takes 181.67 points of width.
		sigMentTB.setWidth(181.67);
		generalList.add(sigMentTB);
		y = y + 18f +10f;
		myinput.setSize(8);
		TextLine signatureName = new TextLine(myinput);
		signatureName.setText(companyList.getContact_person_firstname() + " "
				+ companyList.getContact_person_lastname());
		signatureName.setColor(Color.parseColor(Global.pdf_general_text_color));
		signatureName.setPosition(30, y);
		generalList.add(signatureName);
			
		// Records the last page number used, read from Global.pageNo.
		Global.setFinalPageNo(Global.pageNo);

		// Paints whatever is still queued on the final page. Unlike the page-break paths, this
		// call is not gated by Global.isDrawOnPDF.
		drawOnPage(generalList);


	}

	/**
	 * Paints the queued elements on the current page in list order, so later entries cover earlier
	 * ones. Only TextLine, TextBox and Line entries are drawn; anything else is ignored.
	 */
	public void drawOnPage(List<Object> generalList) throws Exception {
		for (Object obj : generalList) {
			if (obj instanceof TextLine) {
				((TextLine) obj).drawOn(page);
			}
			if (obj != null && page != null && obj instanceof TextBox) {
				((TextBox) obj).drawOn(page);
			}
			if (obj instanceof Line) {
				((Line) obj).drawOn(page);
			}
		}
	}

	/**
	 * Returns true after starting a new page when height exceeds setHeight. In that case the
	 * queued elements are drawn first when drawing is enabled, the queue is emptied, the page
	 * number is incremented, a new unsigned page is printed and y restarts at 145.
	 */
	private boolean checkHeight(float height, float setHeight) {
		boolean createNewPage = false;
		if (height > setHeight) {
			try {
				if(Global.isDrawOnPDF())
					drawOnPage(generalList);
				generalList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CreatePage createPage = new CreatePage(ctx);
			try {
				
				Global.setPageNo(Global.getPageNo() + 1);
				page = createPage.printPage(pdf,
						Global.getPageNo(),false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(page);
			// New pages resume at 145, below whatever printPage puts at the top.
			y = 145f;
			createNewPage = true;
		}
		return createNewPage;

	}
	/**
	 * index is zero-based, 0 to 11, as given by Date.getMonth. It returns the locale's short month
	 * name when symbols is set, and the full English name otherwise.
	 */
	private String getMonthName(int index) {
        monthNames = null;
        if(symbols != null)
            monthNames = symbols.getShortMonths();
        if(monthNames == null)
            monthNames = new String[] { "January", "February", "March",
                "April", "May", "June", "July", "August", "September","October", "November", "December" };
        return monthNames[index];
   }

}
