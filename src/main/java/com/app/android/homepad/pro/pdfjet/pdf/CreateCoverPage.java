/*
 * Builds the cover page of an inspection report PDF. The constructor loads the report record
 * selected by Global.inventory_type, or the linked record when isFromAdvance is set, and takes
 * from it a cover photo path, a map photo path, a date string and a title. It then draws the cover
 * photo, the optional map and the text block, in that order. Every method queues its PDFjet
 * objects in imgRender and flushes them through drawOnPage, which draws only when
 * Global.isDrawOnPDF() is true. resizeImage sets mode from the photo's shape, so printImage must
 * run before any mode-based positioning.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Align;
import com.pdfjet.Box;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Point;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateCoverPage {

	/**
	 * boldFont is rebuilt several times at 12 or 24 points; each TextLine or TextBox keeps the
	 * Font object it was built with.
	 */
	Font regularFont, boldFont;
	/**
	 * One frame is shared by both image methods; each repositions it before placing its image.
	 */
	Box frameBox = new Box();

	/**
	 * These streams are fields shared by printImage and PrintMapImage, and each method closes them
	 * after building its Image.
	 */
	BufferedInputStream buff;
	FileInputStream in;

	List<TenantsTable> tenantList;
	List<Report_tenant_maps> reporttenantList;
	TenantsDetails mTenantsDetails;

	/**
	 * Layout modes that decide frame positions and the starting cursorY.
	 */
	final int PORTRAIT = 0;
	final int LANDSCAPE = 1;
	/**
	 * fromUser reads the stored yyyy-MM-dd HH:mm text, and myFormat prints it as dd-MMM-yyyy.
	 */
	SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM-yyyy");
	/**
	 * Stays empty when no date parses, so the date line prints blank.
	 */
	String reformattedStr = "";
	int lang = Global.LANGUAGE_CODE;
	/**
	 * English defaults, replaced in the constructor by the localized strings.
	 */
	public String property_manager_pdf = "Property manager :";
	public String teneants_pdf = "Tenant(s) :";
	public String cmpny = "Company :";
	public String extra_tenent_info = "(please see the full list in the second page)";
	public String for_text = "for";

	/**
	 * Only resizeImage changes this, so without a cover photo the page stays in portrait layout.
	 */
	private int mode = PORTRAIT;

	PDF pdf;
	Page page;
	/**
	 * Vertical position for the next block; the constructor resets it to 590 or 470 before the
	 * text block, so yStart only holds until then.
	 */
	float cursorY;
	/**
	 * Row height taken from deltaY and used for the label and manager text boxes.
	 */
	float height;
	Context ctx;
	private boolean isFromAdvance;
	PDFConstants pdfConstanceInstance;
	ConstantLocalization cl;
	TenantType tenantdb;
	List<Object> tenantInfoToDraw = new ArrayList<Object>();
	/**
	 * Queue of pending drawables, drawn in insertion order and emptied after each flush.
	 */
	List<Object> imgRender;
	PDFGen gen;
	ManagerTypes managerType;
	CompanyDetails company;
	Company_Configuration companyList;
	ObjectsTable obj;
	ObjectType objectTypes;
	NumberOfRooms noOfRooms;
	Etage eatage;
	PI_master pi_master;

	/**
	 * Paths stay null unless the record holds a non-empty value, and null paths skip drawing.
	 */
	String cover_image_path, cover_map_image_path, inspectionDate;
	private String inspectionType;

	OC_master oc_master;
	FI_master fi_master;

	/**
	 * Branch order matters: type 1 is used only without isFromAdvance, isFromAdvance always takes
	 * the second branch whatever the type, and type 3 comes last; any other type leaves paths,
	 * date and title unset.
	 */
	public CreateCoverPage(Context context, PDF pdf, Page page, float yStart, float deltaY, boolean isFromAdvance) {
		this.pdf = pdf;
		this.page = page;
		cursorY = yStart;
		height = deltaY;
		this.ctx = context;

		this.isFromAdvance = isFromAdvance;

		pdfConstanceInstance = PDFConstants.getInstance(ctx);
		cl = ConstantLocalization.getInstance(ctx);
		tenantdb = new TenantType(ctx, lang);

		mTenantsDetails = TenantsDetails.getInstance(ctx);

		property_manager_pdf = cl.property_manager_pdf;
		teneants_pdf = cl.teneants_pdf;
		cmpny = cl.cmpny;
		extra_tenent_info = cl.extra_tenent_info;
		for_text = cl.for_text;

		imgRender = new ArrayList<Object>();

		try {
			gen = PDFGen.getInstance(ctx);

		} catch (Exception e) {
			e.printStackTrace();
		}

		managerType = new ManagerTypes(ctx);
		company = CompanyDetails.getInstance(ctx);
		companyList = company.getCompanyDetails();

		// The object record supplies the type, street, zip code and city for the centred address
		// line.
		obj = gen.getObjectInfo(Global.getObjectUUID());
		objectTypes = new ObjectType(ctx, Global.LANGUAGE_CODE);
		noOfRooms = new NumberOfRooms(ctx, Global.LANGUAGE_CODE);
		eatage = new Etage(ctx, Global.LANGUAGE_CODE);

		if (Global.inventory_type == 1 && !isFromAdvance) {
			pi_master = gen.getInspectionReport((int) Global.getHandoverId());

			if (pi_master != null) {
				// An empty path is treated like a missing one, so that image is not drawn.
				if (pi_master.getCover_photo1_path() != null && !pi_master.getCover_photo1_path().equals(""))
					cover_image_path = pi_master.getCover_photo1_path();

				if (pi_master.getCover_photo1_map_path() != null && !pi_master.getCover_photo1_map_path().equals(""))
					cover_map_image_path = pi_master.getCover_photo1_map_path();

				if (pi_master.getDate_of_inspection() != null && !pi_master.getDate_of_inspection().equals(""))
					inspectionDate = pi_master.getDate_of_inspection();
				// A missing or malformed date is caught here and leaves reformattedStr as it was;
				// printUserData parses the date again with locale symbols.
				try {
					Date date = fromUser.parse(inspectionDate);
					reformattedStr = myFormat.format(date);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pi_master.getInventory_type() != null && pi_master.getInventory_type().trim().length() > 0) {
					String inventory_type = pi_master.getInventory_type();
					// Only values containing "th-" are looked up in HandoverType; other values, or
					// an empty lookup result, fall back to the generic inspection title.
					if (inventory_type != null && inventory_type.trim().contains("th-")) {
						HandoverType mHandoverType = new HandoverType(ctx, Global.LANGUAGE_CODE);
						String type = mHandoverType.getTitle(inventory_type);
						inspectionType = type;
					}
				}
				if (inspectionType == null || inspectionType.trim().length() == 0) {
					inspectionType = pdfConstanceInstance.getInspection();
				}
			}
		} else if (Global.inventory_type == 2 || isFromAdvance) {
			// With isFromAdvance the record comes from Global.linkedInspectionId instead of the
			// handover id.
			if (!isFromAdvance)
				fi_master = gen.getFurnitureInspectionReport((int) Global.getHandoverId());
			else
				fi_master = gen.getFurnitureInspectionReport((int) Global.linkedInspectionId);
			if (fi_master != null && fi_master.getCover_photo1_path() != null && !fi_master.getCover_photo1_path().equals(""))
				cover_image_path = fi_master.getCover_photo1_path();

			if (fi_master != null && fi_master.getCover_photo1_map_path() != null && !fi_master.getCover_photo1_map_path().equals(""))
				cover_map_image_path = fi_master.getCover_photo1_map_path();

			// This branch dates the page by the record's modification date, not an inspection
			// date.
			if (fi_master != null && fi_master.getDate_of_modification() != null && !fi_master.getDate_of_modification().equals(""))
				inspectionDate = fi_master.getDate_of_modification();
			try {
				Date date = fromUser.parse(inspectionDate);
				reformattedStr = myFormat.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			inspectionType = pdfConstanceInstance.getFi_inventory();
		} else if (Global.inventory_type == 3) {
			oc_master = gen.getOutGoingInspectionReport((int) Global.getHandoverId());
			if (oc_master != null && oc_master.getCover_photo1_path() != null && !oc_master.getCover_photo1_path().equals(""))
				cover_image_path = oc_master.getCover_photo1_path();

			if (oc_master != null && oc_master.getCover_photo1_map_path() != null && !oc_master.getCover_photo1_map_path().equals(""))
				cover_map_image_path = oc_master.getCover_photo1_map_path();

			if (oc_master != null && oc_master.getDate_of_inspection() != null && !oc_master.getDate_of_inspection().equals(""))
				inspectionDate = oc_master.getDate_of_inspection();
			try {
				Date date = fromUser.parse(inspectionDate);
				reformattedStr = myFormat.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			inspectionType = cl.outgoing_convention;
		}

		// printImage must run first, because resizeImage sets the mode that the branch below
		// reads.
		if (cover_image_path != null && !cover_image_path.equals(""))
			printImage();

		// With a map the text block starts at 590 in both modes; without one, landscape starts
		// higher at 470, since the wider photo uses less height.
		if (cover_map_image_path != null && !cover_map_image_path.equals("")) {
			PrintMapImage();
			cursorY = 590;
		} else {
			if (mode == LANDSCAPE)
				cursorY = 470;
			else
				cursorY = 590;
		}
		printUserData();
	}

	/**** Cover Image ****/
	private void printImage() {
		// Loads the cover photo, scales it to a fixed box and queues it inside a white frame.
		Bitmap bitmap;
		Image image = null;

		// The stream feeds the PDF image, and the Bitmap is decoded separately only to read the
		// pixel size for scaling.
		try {
			in = new FileInputStream(cover_image_path);
			bitmap = BitmapFactory.decodeFile(cover_image_path);
			image = new Image(pdf, in, 0);
			// Example: a 1000x800 photo gives factors 0.51 and 0.425, so it fills 510x340 points
			// and mode becomes LANDSCAPE.
			float ratios[] = resizeImage(bitmap.getWidth(), bitmap.getHeight());
			image.scaleBy(ratios[0], ratios[1]);
			if (in != null)
				in.close();
			if (buff != null)
				buff.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		frameBox.setColor(0xffffff);
		// Landscape frames start at x 50 for the 510-point width; portrait frames start at x 130
		// for the 350-point width; both start at y 100.
		if (mode == LANDSCAPE)
			frameBox.setPosition(50f, 100f);
		else
			frameBox.setPosition(130f, 100f);

		// The frame is queued before the image, so drawOnPage paints the image over it.
		imgRender.add(frameBox);

		try {
			image.placeIn(frameBox);
			imgRender.add(image);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// The queue is cleared whether or not drawing is enabled, so queued objects are
			// dropped when drawing is off.
			if (Global.isDrawOnPDF())
				drawOnPage(imgRender);
			imgRender.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** Cover Map Image ****/
	private void PrintMapImage() {
		// Queues the map photo at its unscaled size below the cover photo, using the mode left by
		// the cover photo.
		Image image = null;

		try {
			in = new FileInputStream(cover_map_image_path);
			buff = new BufferedInputStream(in);
			image = new Image(pdf, buff, 0);
			if (in != null)
				in.close();

			if (buff != null)
				buff.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buff != null)
					buff.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		frameBox.setColor(0xffffff);
		// Landscape puts the map at y 450, portrait at y 530, matching the lower edge of each
		// cover photo box.
		if (mode == LANDSCAPE)
			frameBox.setPosition(50f, 450f);
		else
			frameBox.setPosition(130f, 530f);

		imgRender.add(frameBox);

		try {
			// Resets the image offset so placeIn puts it at the frame's own position.
			image.setPosition(0f, 0f);
			image.placeIn(frameBox);
			imgRender.add(image);
		} catch (Exception e1) {
		}

		try {
			if (Global.isDrawOnPDF())
				drawOnPage(imgRender);
			imgRender.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** Print user data ****/
	private void printUserData() {
		// Builds the centred title, date and address lines, the company, manager and tenant
		// columns, then flushes them.
		try {
			boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
			boldFont.setSize(12f);
			regularFont = new Font(pdf, CoreFont.HELVETICA);
			regularFont.setSize(12f);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/**** Date ****/
		DateFormatSymbols symbols = null;
		// Region codes 0 to 5 pick the country used for localized month names; any other code
		// leaves symbols null and keeps the formatter's default symbols.
		if (Global.SELECTED_REGION_CODE == 0) {
			Locale loc = new Locale(Global.getLanguage(ctx), "CH");
			symbols = new DateFormatSymbols(loc);
		} else if (Global.SELECTED_REGION_CODE == 1) {
			Locale loc = new Locale(Global.getLanguage(ctx), "FR");
			symbols = new DateFormatSymbols(loc);
		} else if (Global.SELECTED_REGION_CODE == 2) {
			Locale loc = new Locale(Global.getLanguage(ctx), "BE");
			symbols = new DateFormatSymbols(loc);
		} else if (Global.SELECTED_REGION_CODE == 3) {
			Locale loc = new Locale(Global.getLanguage(ctx), "US");
			symbols = new DateFormatSymbols(loc);
		} else if (Global.SELECTED_REGION_CODE == 4) {
			Locale loc = new Locale(Global.getLanguage(ctx), "GB");
			symbols = new DateFormatSymbols(loc);
		} else if (Global.SELECTED_REGION_CODE == 5) {
			Locale loc = new Locale(Global.getLanguage(ctx), "LU");
			symbols = new DateFormatSymbols(loc);
		}

		if (inspectionDate != null)
		try {
			// The first format uses the old symbols; only the second result, taken after the
			// locale symbols are set, is kept in reformattedStr.
			Date date = fromUser.parse(inspectionDate);
			reformattedStr = myFormat.format(date);
			if (symbols != null)
				myFormat.setDateFormatSymbols(symbols);

			date = fromUser.parse(inspectionDate);
			reformattedStr = myFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			// Titles use a 24-point bold font, and later sections rebuild it at 12 points.
			boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
			boldFont.setSize(24f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextLine line = new TextLine(boldFont);
		line.setText("" + inspectionType);
		line.setColor(Color.parseColor(Global.pdf_general_text_color));
		line.setPosition(page.getWidth() / 2 - line.getWidth() / 2, 35f);
		imgRender.add(line);

		TextLine line4 = new TextLine(boldFont);
		// Hyphens become spaces, so the dd-MMM-yyyy value prints with spaces between day, month
		// and year.
		line4.setText("" + reformattedStr.replace("-", " "));
		line4.setColor(Color.parseColor(Global.pdf_general_text_color));
		line4.setPosition(page.getWidth() / 2 - line4.getWidth() / 2, 62f);
		imgRender.add(line4);

		// Each piece carries its own trailing separator so the concatenation for box4 stacks them
		// as lines; a first name alone still gets the line break.
		String company_name = "", con_fname = "", con_lname = "", telephone = "", email = "";

		if (companyList.getCompany_name() != null && !companyList.getCompany_name().equals(""))
			company_name = companyList.getCompany_name().trim() + "\n";
		if (companyList.getContact_person_firstname() != null && !companyList.getContact_person_firstname().equals(""))
			con_fname = companyList.getContact_person_firstname().trim() + " ";
		if (companyList.getContact_person_lastname() != null && !companyList.getContact_person_lastname().equals(""))
			con_lname = companyList.getContact_person_lastname().trim() + "\n";
		else if (!con_fname.equals(""))
			con_lname = "\n";
		if (companyList.getTelephone_number() != null && !companyList.getTelephone_number().equals(""))
			telephone = companyList.getTelephone_number().trim() + "\n";
		if (companyList.getContact_person_email_address() != null
				&& !companyList.getContact_person_email_address().equals(""))
			email = companyList.getContact_person_email_address().trim();

		String obj_type = "", address = "";
		String address2 = "", zipcode = "", city = "";

		// The object type code is turned into a localized title before joining.
		if (obj.getObject_type() != null && !obj.getObject_type().equals(""))
			obj_type = objectTypes.getTitle(obj.getObject_type().trim()) + " ";
		if (obj.getAddress() != null && !obj.getAddress().equals(""))
			address = obj.getAddress().trim();

		if (obj.getAddress_two() != null && !obj.getAddress_two().equals(""))
			address2 = obj.getAddress_two().trim();

		if (obj.getZipcode() != null && !obj.getZipcode().equals(""))
			zipcode = obj.getZipcode().trim();

		if (obj.getCity() != null && !obj.getCity().equals(""))
			city = obj.getCity().trim();

		// Joins the pieces as type - street second line - zip city; with type T, street A, second
		// line B, zip Z and city C this gives T - A B - Z C, and a missing street gives T B - Z C.
		String obj_add = obj_type;
		obj_type = "";

		if (obj_add != null && !obj_add.equals(""))
			obj_type = obj_add.trim();
		if (address != null && !address.equals("")) {
			obj_add = address;
			address = "";
			if (obj_type != null && !obj_type.equals(""))
				address = obj_type + " - " + obj_add;
			else
				address = obj_add;
		} else
			address = obj_type;

		if (address2 != null && !address2.equals(""))
			address = address + " " + address2;

		if (zipcode != null && !zipcode.equals("")) {
			obj_add = address;
			address = "";
			address = obj_add + " - " + zipcode;
		}

		if (city != null && !city.equals("")) {
			obj_add = address;
			address = "";
			address = obj_add + " " + city;
		}

		/**** Print Address ****/
		regularFont.setSize(12f);
		TextLine line8 = new TextLine(regularFont);
		line8.setText(address);
		line8.setColor(Color.parseColor(Global.pdf_general_text_color));
		// Centred like the title, at y 85 under the date line.
		line8.setPosition(page.getWidth() / 2 - line8.getWidth() / 2, 85f);
		imgRender.add(line8);

		/**** Print company Address ****/
		regularFont.setSize(12f);
		TextBox box = new TextBox(regularFont);
		box.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box.setPenColor(Color.parseColor(Global.pdf_headings_bg_color));
		// The +15 here plus the +15 and +35 offsets below place labels and content; for a portrait
		// page without a map, labels land at 620 and content at 640.
		cursorY += 15;

		try {
			boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
			boldFont.setSize(12f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Three columns share one row: company at x 50, manager at x 250 and tenants at x 450.
		TextBox box1 = new TextBox(boldFont);
		box1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box1.setText(cmpny);
		box1.setTextAlignment(Align.LEFT);
		box1.setNoBorders();
		box1.setPosition(50, cursorY + 15);
		box1.setHeight(height);
		box1.setWidth(200f);
		imgRender.add(box1);

		TextBox box2 = new TextBox(regularFont);
		box2.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		String description = "";
		if (companyList.getCompany_name() != null && companyList.getCompany_name().trim().length() > 0)
			description += companyList.getCompany_name() + "\n";
		if (companyList.getAddress() != null && companyList.getAddress().trim().length() > 0)
			description += companyList.getAddress() + "\n";
		// The NPA and city are joined with two spaces; the city stands alone when NPA is empty.
		String address_npa_city = companyList.getNPA();
		if (address_npa_city != null && address_npa_city.trim().length() > 0) {
			if (companyList.getCity() != null)
				address_npa_city += "  " + companyList.getCity();
		} else {
			if (companyList.getCity() != null)
				address_npa_city = companyList.getCity();
		}
		if (address_npa_city != null && address_npa_city.trim().length() > 0)
			description += address_npa_city + "\n";
		if (companyList.getTelephone_number() != null && companyList.getTelephone_number().trim().length() > 0)
			description += companyList.getTelephone_number() + "\n";
		// The website and email share one line, joined by " / " when both exist.
		if (companyList.getCompany_website_address().trim().length() > 0) {
			description += companyList.getCompany_website_address();
			if (companyList.getCompany_email_address().trim().length() > 0)
				description += " / " + companyList.getCompany_email_address();
		} else {
			if (companyList.getCompany_email_address().trim().length() > 0)
				description += companyList.getCompany_email_address();
		}
		box2.setText(description);
		box2.setTextAlignment(Align.LEFT);
		box2.setNoBorders();
		box2.setPosition(50, cursorY + 35);
		box2.setHeight(85f);
		box2.setWidth(180f);
		imgRender.add(box2);

		/**** Property Manager ****/
		String manager_type = managerType.getManagerTitle(companyList.getContact_person_type());
		if (manager_type == null || manager_type.trim().length() == 0) {
			manager_type = property_manager_pdf;
		}
		TextBox box3 = new TextBox(boldFont);
		box3.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box3.setText(manager_type);
		box3.setTextAlignment(Align.LEFT);
		box3.setNoBorders();
		box3.setPosition(250, cursorY + 15);
		box3.setHeight(height);
		box3.setWidth(250f);
		imgRender.add(box3);

		TextBox box4 = new TextBox(regularFont);
		box4.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box4.setText(company_name + con_fname + con_lname + telephone + email);
		box4.setTextAlignment(Align.LEFT);
		box4.setNoBorders();
		box4.setHeight(height);
		box4.setPosition(250, cursorY + 35);
		box4.setWidth(180f);
		imgRender.add(box4);

		/**** Tenant Details ****/
		reporttenantList = mTenantsDetails.getReportTenant(Global.getReportId());
		if (tenantList != null)
			tenantList.clear();
		tenantList = mTenantsDetails.getTenants(reporttenantList);

		boldFont.setSize(12f);
		TextBox box5 = new TextBox(boldFont);
		box5.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
		box5.setText(teneants_pdf);
		box5.setTextAlignment(Align.LEFT);
		box5.setNoBorders();
		box5.setPosition(450, cursorY + 15);
		box5.setHeight(height);
		box5.setWidth(250f);

		// The tenant heading is drawn only when at least one tenant exists.
		if (tenantList.size() > 0)
			imgRender.add(box5);

		// After this +20, each row's +15 offset places the first tenant at the same height as the
		// other columns' content.
		cursorY += 20f;
		float mHeight = 0f;
		boolean isFitZone = false;
		for (int index = 0; index < tenantList.size(); index++) {

			String fname = "";
			if (!tenantList.get(index).getFirst_name().equals("")) {
				fname = tenantList.get(index).getFirst_name();
			}
			if (!tenantList.get(index).getLast_name().equals("")) {
				fname += " " + tenantList.get(index).getLast_name();
			}

			int noCharacters;

			// Once a row would start below 690, the name is replaced by the note pointing to the
			// full list, and the loop stops after drawing it.
			if (cursorY + 15 > 690) {
				fname = extra_tenent_info;
			}

			TextBox box6 = new TextBox(regularFont);
			// getFitChars gives how many characters fit in 150 points; longer text is split into
			// word groups, one per line, each adding 18 points of height.
			noCharacters = (regularFont.getFitChars(fname, 150f));
			mHeight = 0;
			if (fname.length() > noCharacters) {
				ArrayList<String> groups = pdfConstanceInstance.splitStringWords(fname, noCharacters);
				fname = "";
				for (int i = 0; i < groups.size(); i++) {
					fname += groups.get(i) + "\n";
					// Example: a name split into 3 groups gives a box 54 high, and cursorY moves
					// down by 54 for the next tenant.
					mHeight += 18f;
				}
			} else
				mHeight = 18f;
			box6.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			box6.setPosition(450, cursorY + 15);
			if (cursorY + 15 > 690) {
				box6.setText(fname);
				isFitZone = true;
			} else {
				if (fname.trim().length() > 0) {
					// The bullet sits 4 points left of the box and 8 below the row top, and is
					// drawn only for non-blank names.
					Point bullet = new Point(446, cursorY + 15 + 8);
					bullet.setShape(Point.CIRCLE);
					bullet.setFillShape(true);
					bullet.setColor(Color.parseColor(Global.pdf_general_text_color));
					bullet.setRadius(3f);
					imgRender.add(bullet);
				}
				// The leading space keeps the text clear of the bullet.
				box6.setText(" " + fname);
				isFitZone = false;
			}

			box6.setHeight(mHeight);
			box6.setWidth(200f);
			box6.setNoBorders();

			imgRender.add(box6);
			cursorY += mHeight;
			if (isFitZone)
				break;
		}

		try {

			// Flushes the whole text block in one pass.
			if (Global.isDrawOnPDF())
				drawOnPage(imgRender);
			imgRender.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws each queued object by its PDFjet type in list order, so later entries paint over
	 * earlier ones; other types are skipped and the list is emptied afterwards.
	 */
	public void drawOnPage(List<Object> al) throws Exception {
		for (Object obj : al) {
			if (obj instanceof Image)
				((Image) obj).drawOn(page);
			if (obj instanceof Box)
				((Box) obj).drawOn(page);
			if (obj instanceof TextLine)
				((TextLine) obj).drawOn(page);
			if (obj instanceof TextBox)
				((TextBox) obj).drawOn(page);
			if (obj instanceof Line)
				((Line) obj).drawOn(page);
			if (obj instanceof Point)
				((Point) obj).drawOn(page);
		}
		al.clear();
	}

	/**
	 * Returns independent x and y scale factors that stretch the photo to exactly 350x420 points
	 * when taller than wide, or 510x340 otherwise, square included, and records the matching mode.
	 */
	private float[] resizeImage(float widthim, float heightim) {
		float width, height;
		if (heightim > widthim) {
			width = 350 / widthim;
			height = 420 / heightim;
			mode = PORTRAIT;
		} else {
			width = 510 / widthim;
			height = 340 / heightim;
			mode = LANDSCAPE;
		}
		float ratios[] = { width, height };
		return ratios;
	}
}
