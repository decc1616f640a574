/*
 * Collects the localized labels, fonts, images, header and footer shapes and text-splitting
 * helpers used to draw inspection and furniture inventory PDFs with PDFjet. The constructor loads
 * pairs of web and local localization JSON for the current region. It then resolves every label
 * through helpers that try the web object first, then the local one, then a built-in default.
 * getInstance keeps one shared instance until clearInstance drops it. Drawing objects are built on
 * first request and cached in fields, while the two arrow images are rebuilt on every call;
 * Global.inventory_type picks sizes and positions for several of them.
 */
package com.app.android.homepad.pro.pdfjet;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import org.apache.commons.text.WordUtils;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.services.LocalizationService;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.TextBox;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Each instance holds one set of resolved label strings, read through plain getters, plus PDF
 * drawing objects that stay null until their builder methods taking a PDF have run.
 */
public class PDFConstants {
	/**
	 * Company address box built once by getCompanyDetailedBox; getTextbox returns null until that
	 * first build.
	 */
	TextBox textbox;
	TextBox textbox_bottom;
	/**
	 * Header and footer rules created on first use by getTopLineStrip and getBottomstrip and
	 * reused afterwards.
	 */
	Line stripe_top;
	Line stripe_bottom;
	/**
	 * Filled by getImage_sel(PDF) and getLogoImage; the no-argument getters return null until
	 * those have run.
	 */
	private Image image_sel;
	private Image image_logo;
	/**
	 * Shared Helvetica fonts; a caller that changes their size changes it for every other user of
	 * the same Font object, e.g. getBottomText sets the bold one to 9 points.
	 */
	private Font helivetic_noraml;
	private Font helivetic_bold;
	/**
	 * The English texts given to the label fields here are replaced in the constructor whenever a
	 * localization JSON holds the matching key.
	 */
	String fi_inventory = "Furniture Inventory";
	/**
	 * Scan position left by the last splitString call; afterwards it is at or past the string
	 * length, e.g. 9 after splitting a 7-character string into pieces of 3.
	 */
	private int index;
	/**
	 * Reused by every splitString call and cleared at its start, so a list returned earlier
	 * changes contents on the next call.
	 */
	private ArrayList<String> stringArray;
	/**
	 * Replaced on each getManagerImage and getOutImage call; the plain getters return the most
	 * recent one.
	 */
	private Image imageChargeOut, imageChargeManager;
	/**
	 * Singleton slot for getInstance; being static it outlives any caller until clearInstance sets
	 * it back to null.
	 */
	private static PDFConstants pdfConstanceInstance;
	/**
	 * Reused by every splitStringWords call and cleared at its start, like stringArray for
	 * splitString.
	 */
	private ArrayList<String> stringArray2;
	/**
	 * Static lists shared by all instances; this class only exposes them and never fills them.
	 */
	public static List<Object> objList;
	public static List<Object> TenantList;
	private String conclude = "Conclude the inspection";
	private String concludeFi = "Conclude the furniture inventory";
	private String vouch_my_roomate = "(I vouch for my roommates)";
	private String refuse = "Refuse the inspection and did not sign it.";
	private String sign_opt = "Signature Options";
	private String refuse_opt = "Refuse to sign";
	private String OK = "OK";
	private String itemNew = "New";
	private String itemInOrder = "In order";
	private String itemIsNoraml = "Usure normale";
	String furniture_inspection = "Furniture inspections";
	public String complements = "Complements";
	public String name_of_the_element = "Name of the element";
	public String list_number = "Number";
	public String listlayou_color = "Color";
	private String comment = "Comment";
	String furniture = "Furniture";
	String rooms = "Rrooms";
	String price = "Price / unit";
	String total = "Total";
	public String remarkstate = "State / remarks";
	String contractLo = "Contr.loc.";
	String sendingFurnitureInventory = "Sending the furniture inventory";

	/*Word Utils code for split the string*/
	String data = "";
	/**
	 * One web and one local localization object per screen section; each lookup helper reads the
	 * web one first, so a key present in both yields the web text.
	 */
	JSONObject commonWeb, commonlocal, obj_PropertyInspectionPDFGen_web, obj_PropertyInspectionPDFGen_local,
			obj_PDFreader_web, obj_PDFreader_local, obj_furniture_web, obj_furniture_local;
	//fetch company info
	CompanyDetails company;
	/**
	 * Set only by fetchComapnyDetails, which getCompanyDetailedBox calls on its first build.
	 */
	Company_Configuration companyList;

	/*Constructor for PDF constants*/
	public PDFConstants(Context context) {
		// The JSON pairs must be loaded before any lookup call below, because the helpers read
		// these fields and would return the default for every key while they are still null. Each
		// pair is fetched for Global.getRegion() as it stands at construction time.
		commonWeb = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.COMMONSTRING);
		commonlocal = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.COMMONSTRING);

		obj_PropertyInspectionPDFGen_web = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.PROPERTY_INSPECTION_SCREEN);
		obj_PropertyInspectionPDFGen_local = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.PROPERTY_INSPECTION_SCREEN);

		obj_PDFreader_web = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.PDF_READER);
		obj_PDFreader_local = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.PDF_READER);

		obj_furniture_web = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.FUNRNITURE_INSPECTION_PDFGENE);
		obj_furniture_local = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.FUNRNITURE_INSPECTION_PDFGENE);

		//for the layout of the rooms comments
		pi_rooms_updated_pdf_layout_Web  = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.SIGNED_REPORTS_POPOVER_SCREEN);
		// These two fields are final, so they can only be assigned here;
		// getLocalization_pi_rooms_updated_layouts reads them.
		pi_rooms_updated_pdf_layout_Local = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.SIGNED_REPORTS_POPOVER_SCREEN);

		// Each call passes a lookup key and a fallback, and the two often differ (the "Appendix"
		// key falls back to "Attached photos :"), so the fallback text is what appears when
		// neither JSON holds the key.
		object = getLocalizationValue("Object", "Object");
		fi_inventory = getLocalizationValue("Furniture Inventory", "Furniture Inventory");
		dateOn = getLocalizationValue("on", "on");
		generalPhoto = getLocalizationValue("General photo", "General photo /") ;
		meter = getLocalizationValue("Meter", "Meter");
		appendix = getLocalizationValue("Appendix", "Attached photos :");
		pages_excluding_appendices_first = getLocalizationValue("pages, including photos attached to this inventory.", "pages, including photos attached to this inventory.");
		ref = getLocalizationValue("Ref", "Ref.");
		floor = getLocalizationValue("Floor", "Floor");
		number = getLocalizationValue("Appartment No", "Number");
		owner = getLocalizationValue("Owner Name", "Owner");
		surface = getLocalizationValue("Surface", "Surface");
		misl =  getLocalizationValue("Various", "Various");
		currentStatus = getLocalizationValue("Current status", "Inventory on");
		OK = getLocalizationValue("OK", "OK");

		fax = getLocalizationValue("Fax", "Fax");
		tel = getLocalizationValue("Tel", "Tel.");
		misc = getLocalizationValue("Various", "Miscellaneous");
		mobile = getLocalizationValue("Mobile", "Mobile");
		email = getLocalizationValue("E-Mail", "E-Mail");
		newAddress = getLocalizationValue("NewAddress", "New Address");
		entryDate = getLocalizationValue("Entry Date", "Entry Date");

		finish = getLocalizationValue("saveChanges", "Finish");

		// Labels fetched with getLocalizationValueFromPropertyJson resolve against the property
		// inspection JSON pair rather than the common one, so the same key can give different
		// text.
		Keys_provided = getLocalizationValueFromPropertyJson("Key Discounts", "Keys provided");
		keys = getLocalizationValue("Key_title", "Key /");
		meter_reading = getLocalizationValueFromPropertyJson("Meter Reading", "Statement of meter");
		remarksListTitle = getLocalizationValue("RemarksListTitle", "Information to the dealer");
		sendingFurnitureInventory = getLocalizationValue("SendingFurnitureInventory", "Sending the furniture inventory");

		inspection = getLocalizationValue("StateOfPlay", "Inspection");
		pdf_intenant_ackg = getLocalizationValue("pdf_intenant_ackg", "The ingoing tenant acknowledges");
		photo_header = getLocalizationValue("Photo", "Photo");
		generalView_ = getLocalizationValue("overview room", "general view :");
		//statemnts
		statementNormalWear = getLocalizationValue("StatementForElementNormallyUsed", "The following elements have been checked and are in a state of normal wear:");
		statementInOrder =getLocalizationValue("StatementForElementInOrder","The following elements have been checked and are in order :");
		statementNew =  getLocalizationValue("StatementForNewElements", "The following elements have been checked and are new:");

		furniture_details = getLocalizationValueFromPropertyJson("FurnitureDetails", "Statement of furniture");
		verify = getLocalizationValueFromPropertyJson("verifiedStatement", "Every thing is checked and is in a good condition");
		cleaning_Others = getLocalizationValue("PDF_Cleaning_Section_Header","Cleaning and others" );
		general = getLocalizationValue("Generals", "Generals");
		cleaningPhoto = getLocalizationValue("Photo_title_CleaningAndOthers", "Cleaning and others");
		cleaning = getLocalizationValue("clng&otrs_detailPageTitle", "Cleaning");
		checks_ = getLocalizationValue("Diagnostics", "Checks made");
		remarks_comments = getLocalizationValueFromPropertyJson("Remarks/Comments", "Notes / General comments");
		notes_tenants =getLocalizationValueFromPropertyJson("Notes tenants", "Notes tenants :");
		pdf_intenant_bears_cost = getLocalizationValue("pdf_intenant_bears_cost", "The ingoing tenant bears the costs");
		pdf_outtenant_acknldgmnt = getLocalizationValue("pdf_outtenant_acknldgmnt", "Acknowledgments of debt");
		signatures = getLocalizationValue("Signatures", "Signature(s) :");
		presents = getLocalizationValueFromPropertyJson("presents", "Present during the inspection :");
		acknldgmnt = getLocalizationValue("Conv_signatures_acknldgmnt", "Hand written signatures");
		this_document_includes = getLocalizationValue("This document includes", "This document includes");
		// pages_excluding_appendices and exclude_pages use the same furniture-section key; they
		// differ only in the fallback used when that key is missing.
		pages_excluding_appendices = getLocalizationValueFromFurnitureJson("pages, excluding appendices.", "pages, excluding the attached photos.");
		furniture = getLocalizationValue("furniture", "Furniture");
		rooms = getLocalizationValueFromFurnitureJson("rooms", "Rrooms");
		price = getLocalizationValueFromFurnitureJson("PricePerPiece", "Price / unit");
		total = getLocalizationValueFromFurnitureJson("TotalAmount", "Total");
		remarkstate = getLocalizationValueFromFurnitureJson("State / remarks", "State / remarks");
		contractLo = getLocalizationValueFromFurnitureJson("Contr.loc.", "Contr.loc.");

		copy_by_Email_to	 = getLocalizationValue("Copy by E-mail to", "Copy by E-mail to");
		copy_by_mail_to = getLocalizationValue("Copy by mail to", "Copy by mail to");

		sendingPdfThroughMailAlert =   getLocalizationValue("SendingPdfThroughMailAlert", "Do you want to send the PDF by email ?");
		click_here = getLocalizationValue("Signature", "Click here");

		confirmInventoryInformation = getLocalizationValue("ConfirmInventoryInformation?", "Do you confirm that the above informations are correct ?");
		purchase_credits = getLocalizationValue("purchase now", "Transfer credits");
		yes = getLocalizationValue("YES", "Yes");
		no = getLocalizationValue("NO", "No");
		accept_ = getLocalizationValue("514.buttonTitle", "Accept the current inventory");

		//alert for delete the signature zones
		deleteHandoverSignatures = getLocalizationValue("DeleteHandoverSignatures?", "If you go back for editing the inventory, all the signatures will be removed. Do you want to Cancel signature?");

		noCreditsMessage = getLocalizationValue("You have actually 0 credits", "You have actually 0 credit, do you want to transfert new credits ?");
		insufficientCreditsMessage = getLocalizationValue("No credits alert for B2C customer", "You do not have enough credits to complete this inspection. You can save this inspection and transfer credits later (the signatures will be lost) by tapping on Credits button in Home screen");

		clear_ = getLocalizationValue("515.buttonTitle", "Clear");
		cancle_ = getLocalizationValue("2.CCP_text", "Cancel");

		comment  = getLocalizationValue("AddCommentButtonTitle", "Comment");

		back_ = getLocalizationValue("Back", "Back");
		edit_ = getLocalizationValue("EditSignature", "Edit signatures");
		noSign_ = getLocalizationValue("ShowSignatureZones", "Do not show signature areas");
		sign_ = getLocalizationValueFromPDFReaderJson("SignTheDocument", "Sign the document");
		conclude = getLocalizationValueFromPDFReaderJson("408.buttonTitle", "Conclude the inspection");
		concludeFi = getLocalizationValueFromPDFReaderJson("Conclude_FI.buttonTitle", "Conclude the furniture inventory");
		color  = getLocalizationValue("ColorOfElement", "Color :");
		// The fallback holds a %s placeholder that getBottomText fills with Global.app_version.
		with_Software_developer = getLocalizationValue("with Software developer", "Generated with the software reportly.example  (pro v %s)");
		exclude_pages =  getLocalizationValueFromFurnitureJson("pages, excluding appendices.", "pages, sans compter les annexes photos.");

		agree_c = getLocalizationValueFromPDFReaderJson("501.text", "Send a copy of the inspection to Reportly");
		agree_t = getLocalizationValueFromPDFReaderJson("502.text", "(only if all the signatory parties agree)");
		general_commnt = getLocalizationValue("LScomments", "General comment of the room :");
		vouch_my_roomate = getLocalizationValue("VouchForTenantsPDFtext", "(I vouch for my roommates)");
		// The end of the constructor replaces this value with a ConstantLocalization text picked
		// by Global.inventory_type: 1 takes the PI text, 3 the OC text and any other value the FI
		// text.
		refuse = getLocalizationValue("RefusedToSign", "Refuse the inspection and did not sign it.");
		refuse_opt =  getLocalizationValue("The tenant refuses to sign", "Refuse to sign.");
		sign_opt = getLocalizationValueFromPDFReaderJson("Options on the signature", "Signature Options");
		/*
			copy wordings for the conventions occupant
		 */
		_514_Conv_buttonTitle = getLocalizationValue("514.Conv_buttonTitle", "Accept the current outgoing convention");
		_408_Conv_buttonTitle = getLocalizationValueFromPDFReaderJson("408.Conv_buttonTitle", "Conclude the outgoing convention");
		itemNew = getLocalizationValue("ItemIsNew", "New");
		itemInOrder =  getLocalizationValue("ItemInOrder", "In order");
		itemIsNoraml =  getLocalizationValue("ItemNormallyUsed", "Usure normale");
		// These four labels come from the signed-reports popover JSON pair loaded just above.
		complements = getLocalization_pi_rooms_updated_layouts("Complements", "Complements");
		name_of_the_element = getLocalization_pi_rooms_updated_layouts("Name of the element", "Name of the element");
		list_number = getLocalization_pi_rooms_updated_layouts("Number", "Number");
		listlayou_color = getLocalization_pi_rooms_updated_layouts("Color", "Color");
		//here refuse string is differed according to the inventory type
		if (Global.inventory_type == 1)
			refuse = ConstantLocalization.getInstance(context).refusedToSignPI;
		else if (Global.inventory_type == 3)
			refuse = ConstantLocalization.getInstance(context).refusedToSignOC;
		else
			refuse = ConstantLocalization.getInstance(context).refusedToSignFI;
	}

	public String get_514_Conv_buttonTitle() {
		return _514_Conv_buttonTitle;
	}

	public void set_514_Conv_buttonTitle(String _514_Conv_buttonTitle) {
		this._514_Conv_buttonTitle = _514_Conv_buttonTitle;
	}

	public String getAgree_c() {
		return agree_c;
	}

	public void setAgree_c(String agree_c) {
		this.agree_c = agree_c;
	}

	public String getAgree_t() {
		return agree_t;
	}

	public void setAgree_t(String agree_t) {
		this.agree_t = agree_t;
	}

	public String getOK() {
		return OK;
	}

	public void setOK(String OK) {
		this.OK = OK;
	}

	/**
	 * Creates the shared instance on the first call only; the context matters only then, and later
	 * calls keep returning the labels resolved for the region of that first call until
	 * clearInstance runs.
	 */
	public static PDFConstants getInstance(Context context) {
		if (pdfConstanceInstance == null) {
			pdfConstanceInstance = new PDFConstants(context);
		}
		return pdfConstanceInstance;
	}

	/**
	 * Dropping the instance also drops every cached font, image, box and stripe, so the next
	 * getInstance rebuilds labels for the current region and the drawing objects are rebuilt
	 * against whatever PDF is passed next.
	 */
	public static void clearInstance() {
		pdfConstanceInstance = null;
	}


	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getFurniture() {
		return furniture;
	}

	public String getRooms() {
		return rooms;
	}

	public String getPrice() {
		return price;
	}

	public String getFi_inventory() {
		return fi_inventory;
	}

	public String getTotal() {
		return total;
	}


	public String getRemarkstate() {
		return remarkstate;
	}

	public String getContrLoc() {
		return contractLo;
	}

	private String dateOn;
	private String object;

	public String get_408_Conv_buttonTitle() {
		return _408_Conv_buttonTitle;
	}

	public void set_408_Conv_buttonTitle(String _408_Conv_buttonTitle) {
		this._408_Conv_buttonTitle = _408_Conv_buttonTitle;
	}

	public String getRef() {
		return ref;
	}
	public String getdateOn() {
		return dateOn;
	}

	public String getObject() {
		return object;
	}

	public String getFloor() {
		return floor;
	}

	public String getNumber() {
		return number;
	}

	public String getOwner() {
		return owner;
	}

	public String getSurface() {
		return surface;
	}

	public String getMisl() {
		getNoSign();
		return misl;
	}

	public String getNoSign(){
		return noSign_;
	}

	private String generalPhoto;
	private String meter;
	private String appendix;
	private String pages_excluding_appendices_first;
	private String ref;
	private String floor;
	private String number;
	private String owner;
	private String surface;
	private String misl;
	private String currentStatus;
	private String fax;
	private String tel;
	private String misc;
	private String mobile;
	private String email;
	private String newAddress;
	private String entryDate;
private String finish;
	public String getPages_excluding_appendices_first() {
		return pages_excluding_appendices_first;
	}

	public String getAppendix() {
		return appendix;
	}

	public String getTel() {
		return tel;
	}

	public String getMisc() {
		return misc;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getNewAddress() {
		return newAddress;
	}

	public String getEntryDate() {
		return entryDate;
	}

	public String getFax() {
		return fax;
	}

	private String Keys_provided;
	private String keys;
	private String meter_reading;
	private String remarksListTitle;
	//furniture details string
	private String furniture_details;
	private String verify;

	public String getKeys_provided() {
		return Keys_provided;
	}

	public String getKeys() {
		return keys;
	}

	public String getMeter_reading() {
		return meter_reading;
	}

	public String getRemarksListTitle() {
		return remarksListTitle;
	}


	public String getInspection() {
		return inspection;
	}

	public String getRefuse_opt() {
		return refuse_opt;
	}


	private String inspection;
	private String pdf_intenant_ackg;
	private String photo_header;
	private String generalView_;
	private String statementNormalWear;
	private String statementInOrder;
	private String statementNew;

	public String getPdf_intenant_ackg() {
		return pdf_intenant_ackg;
	}

	public String getPhoto_header() {
		return photo_header;
	}

	public String getGeneralView_() {
		return generalView_;
	}

	/**
	 * getNw, getIo_ and getN return the normal-wear, in-order and new statements, in that order.
	 */
	public String getNw() {
		return statementNormalWear;
	}

	public String getIo_() {
		return statementInOrder;
	}

	public String getN() {
		return statementNew;
	}

	public String getFurniture_details() {
		return furniture_details;
	}

	public String getVerify() {
		return verify;
	}

	public String getCleaning_Others() {
		return cleaning_Others;
	}

	public String getGeneral() {
		return general;
	}

	public String getCleaning() {
		return cleaning;
	}

	public String getChecks_() {
		return checks_;
	}

	public String getRemarks_comments() {
		return remarks_comments;
	}

	public String getNotes_tenants() {
		return notes_tenants;
	}

	public String getPdf_intenant_bears_cost() {
		return pdf_intenant_bears_cost;
	}

	public String getPdf_outtenant_acknldgmnt() {
		return pdf_outtenant_acknldgmnt;
	}

	public String getSignatures() {
		return signatures;
	}

	public String getPresents() {
		return presents;
	}

	public String getAcknldgmnt() {
		return acknldgmnt;
	}

	public String getThis_document_includes() {
		return this_document_includes;
	}

	public String getPages_excluding_appendices() {
		return pages_excluding_appendices;
	}

	public String getCopy_by_Email_to() {
		return copy_by_Email_to;
	}

	public String getCopy_by_mail_to() {
		return copy_by_mail_to;
	}

	public String getConclude() {
		return conclude;
	}

	public String getConcludeFi() {
		return concludeFi;
	}

	public String getSendingPdfThroughMailAlert() {
		return sendingPdfThroughMailAlert;
	}

	public String getClick_here() {
		return click_here;
	}

	public String getConfirmInventoryInformation() {
		return confirmInventoryInformation;
	}

	public String getPurchase_credits() {
		return purchase_credits;
	}

	public String getYes() {
		return yes;
	}

	public String getNo() {
		return no;
	}

	public String getAccept_() {
		return accept_;
	}

	public JSONObject getObj_furniture_web() {
		return obj_furniture_web;
	}

	public JSONObject getObj_furniture_local() {
		return obj_furniture_local;
	}

	public JSONObject getCommonWeb() {
		return commonWeb;
	}

	public JSONObject getCommonlocal() {
		return commonlocal;
	}

	private String cleaning_Others;
	private String general;
	private String cleaningPhoto;
	private String cleaning;
	private String checks_;							//Checks made

	private String remarks_comments;
	private String notes_tenants;
	private String pdf_intenant_bears_cost;
	private String pdf_outtenant_acknldgmnt;
	private String	signatures;
	private String	presents;
	private String	acknldgmnt;
	private String this_document_includes;

	private String pages_excluding_appendices;
	private String copy_by_Email_to;
	private String copy_by_mail_to;
	private String sendingPdfThroughMailAlert;
	private String click_here;
	private String confirmInventoryInformation;
	private String purchase_credits;
	private String yes;
	private String no;
	private String accept_;

	//HandOver
	private String deleteHandoverSignatures;

	//No Credits Message
	private String noCreditsMessage, insufficientCreditsMessage;
	private String clear_;
	private String cancle_;
	private String back_, edit_, sign_, noSign_;
	private String color;

	private String with_Software_developer;
	private String exclude_pages;

	private String agree_c;
	private String agree_t;

	private String general_commnt;

	private String _514_Conv_buttonTitle;
	private String _408_Conv_buttonTitle;

	private final JSONObject pi_rooms_updated_pdf_layout_Web,
			pi_rooms_updated_pdf_layout_Local;

	public String getVouch_my_roomate() {
		return vouch_my_roomate;
	}

	public String getGeneral_commnt() {
		return general_commnt;
	}

	public Image getImageChargeOut() {
		return imageChargeOut;
	}

	public Image getImageChargeManager() {
		return imageChargeManager;
	}

	public String getExclude_pages() {
		return exclude_pages;
	}

	public CompanyDetails getCompany() {
		return company;
	}

	public Company_Configuration getCompanyList() {
		return companyList;
	}

	public String getDateOn() {
		return dateOn;
	}

	public String getGeneralPhoto() {
		return generalPhoto;
	}

	public String getMeter() {
		return meter;
	}

	/**
	 * getS2 returns the insufficient-credits message; getS1 further down returns the zero-credits
	 * message.
	 */
	public String getS2() {
		return insufficientCreditsMessage;
	}

	public String getDeleteHandoverSignatures() {
		return deleteHandoverSignatures;
	}

	public String getS1() {
		return noCreditsMessage;
	}

	public String getClear_() {
		return clear_;
	}

	public String getCancle_() {
		return cancle_;
	}

	public String getBack_() {
		return back_;
	}

	public String getEdit_() {
		return edit_;
	}

	public String getNoSign_() {
		return noSign_;
	}

	public String getFinish() {
		return finish;
	}

	public String getSign_() {
		return sign_;
	}

	public String getgeneralPhoto() {
		return generalPhoto;
	}

	public String getMeterPhoto() {
		return meter;
	}

	public String getCleaningPhoto() {
		return cleaningPhoto;
	}

	public String getWith_Software_developer() {
		return with_Software_developer;
	}

	public String getIvouvhRoomate() {
		return vouch_my_roomate;
	}

	public String getRefuse() {
		return refuse;
	}

	public String getSign_opt() {
		return sign_opt;
	}

	public Font getHelivetic_noraml() {
		return helivetic_noraml;
	}

	public Font getHelivetic_bold() {
		return helivetic_bold;
	}

	public Image getImage_sel() {
		return image_sel;
	}

	public Image getImage_logo() {
		return image_logo;
	}

	public int getIndex() {
		return index;
	}

	public ArrayList<String> getStringArray() {
		return stringArray;
	}

	public String getColor() {
		return color;
	}

	public TextBox getTextbox() {
		return textbox;
	}

	public TextBox getTextbox_bottom() {
		return textbox_bottom;
	}

	public Line getStripe_top() {
		return stripe_top;
	}

	public Line getStripe_bottom() {
		return stripe_bottom;
	}

	public static List<Object> getObjList() {
		return objList;
	}

	public static List<Object> getTenantList() {
		return TenantList;
	}

	public String getGeneralCmnt() {
		return general_commnt;
	}

	/**
	 * Returns the shared instance without creating it, so it is null before the first getInstance
	 * and after clearInstance.
	 */
	public static PDFConstants getPdfConstanceInstance() {
		return pdfConstanceInstance;
	}

	public JSONObject getObj_PropertyInspectionPDFGen_web() {
		return obj_PropertyInspectionPDFGen_web;
	}

	public JSONObject getObj_PropertyInspectionPDFGen_local() {
		return obj_PropertyInspectionPDFGen_local;
	}

	public JSONObject getObj_PDFreader_web() {
		return obj_PDFreader_web;
	}

	public JSONObject getObj_PDFreader_local() {
		return obj_PDFreader_local;
	}

	public String getNew() {
		return itemNew;
	}

	public String getInOrder() {
		return itemInOrder;
	}

	public String getNormal(){
		return itemIsNoraml ;
	}
public String getComment() {
	return comment;
}
public void setComment( String comment) {
	this.comment = comment;
}
public String getsendingFurnitureInventory(){
	return sendingFurnitureInventory;
}


	///* Methods to Create Repeat text and draw Stripes */////
	public Image getImage_sel(PDF pdf) {
		// Loaded from the classpath resource /assets/sel.png and cached; if loading throws, the
		// trace is printed, the field stays null and the next call tries again. The image is
		// created for the PDF of the first successful call, and later calls with another PDF get
		// that same object.
		if (image_sel == null) {
			try {
				BufferedInputStream is = new BufferedInputStream(getClass().getResourceAsStream("/assets/sel.png"));
				// 1 = PNG image type
				image_sel = new Image(pdf, is, 1);
				// Scaled to a tenth of its size and placed at x 30, y 737, just above the bottom
				// stripe that getBottomstrip draws at y 752.
				image_sel.scaleBy(0.10);
				image_sel.setPosition(30.0f, 737.0f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return image_sel;
	}



	public Image getLogoImage(PDF pdf, String path) {
		// The path is read only on the first successful call because the result is cached; a
		// failing file read prints the trace and leaves the field null for a retry.
		if (image_logo == null) {
			try {
				File file = new File(path);
				BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
				image_logo = new Image(pdf, is, 1);
				// Three passes shrink the logo into the header: steps of 0.80 while at least 300
				// wide, then 0.95 while at least 220 wide, then 0.97 while at least 45 high. A
				// 400-wide logo goes 400 to 320 to 256 in the first pass, then 243.2, 231.04 and
				// 219.49 in the second.
				while(image_logo.getWidth()  >= 300)
				{
					Log.e("debug", "reduced the size of the image");
					image_logo.scaleBy(0.80);
				}
				while(image_logo.getWidth()  >= 220)
				{
					image_logo.scaleBy(0.95);
				}
				while(image_logo.getHeight()  >= 45)
				{
					image_logo.scaleBy(0.97);
				}
				// Inventory type 3 uses the shorter header, so the logo sits at y 10 instead of
				// 15; x stays at 380 for both.
				if ( Global.inventory_type==3)
					image_logo.setPosition(380.0f, 10.0f);
				else
					image_logo.setPosition(380.0f, 15.0f);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return image_logo;
	}


	/**
	 * Takes the company record from the CompanyDetails singleton; it must run before companyList
	 * is read, which getCompanyDetailedBox ensures by calling it first.
	 */
	private void fetchComapnyDetails(Context context) {
		company = CompanyDetails.getInstance(context);
		companyList = company.getCompanyDetails();
	}

	public TextBox getCompanyDetailedBox(Context context, PDF pdf) {
		// Built once; later calls return the cached box with the company text of the first call,
		// even if the company details have changed since.
		if (textbox == null) {
			fetchComapnyDetails(context);
			// The size is set on the shared normal font, so later users of getHelivetic_noraml
			// also get 8 or 9 points.
			Font font = getHelivetic_noraml(pdf);
			if ( Global.inventory_type==3)
				font.setSize(8f);
			else
				font.setSize(9f);
			textbox = new TextBox(font);
			// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
			// for text it cannot parse.
			textbox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			String str = "";


			// Each line is added only when its value is non-null and not blank and ends with a
			// newline, so a missing field leaves no empty line in the box.
			if (companyList.getCompany_name() != null && companyList.getCompany_name().trim().length() > 0) {
				str = str + companyList.getCompany_name() + "\n";
			}
			if (companyList.getAddress() != null && companyList.getAddress().trim().length() > 0) {
				str = str + companyList.getAddress() + "\n";
			}
			// Postal code and city share one line separated by two spaces, e.g. "1200" and
			// "Geneva" give "1200  Geneva". When the code is blank the city alone is used, and
			// when both are blank the line is skipped.
			String npa_city = companyList.getNPA();
			if (npa_city != null && npa_city.trim().length() > 0) {
				if (companyList.getCity() != null)
					npa_city += "  " + companyList.getCity();
			} else {
				if (companyList.getCity() != null)
					npa_city = companyList.getCity();
			}
			if (npa_city != null && npa_city.trim().length() > 0) {
				str = str + npa_city + "\n";
			}
			if (companyList.getTelephone_number() != null && companyList.getTelephone_number().trim().length() > 0) {
				str = str + companyList.getTelephone_number() + "\n";

			}
			// Website and email share the last line as "site / mail" when both are present; with
			// only one, that one is written alone, and this line gets no trailing newline.
			if (companyList.getCompany_website_address().trim().length() > 0) {
				str = str + companyList.getCompany_website_address();
				if (companyList.getCompany_email_address().trim().length() > 0) {
					str += " / " + companyList.getCompany_email_address();
				}
			} else {
				if (companyList.getCompany_email_address().trim().length() > 0) {
					str = str + companyList.getCompany_email_address();
				}
			}
			textbox.setText(str);
			// right aligned text
			textbox.setTextAlignment(3145728);
			textbox.setNoBorders();
			// Inventory type 3 uses a 75-point-high box to match its thinner header; other types
			// use 85 points. Position and width are the same for both.
			if (Global.inventory_type==3) {
				textbox.setPosition(30f, 10f);
				textbox.setHeight(75f);
				textbox.setWidth(545f);
			} else {
				textbox.setPosition(30f, 10f);
				textbox.setHeight(85f);
				textbox.setWidth(545f);
			}
		}
		return textbox;
	}




	//get the line strip
	public Line getTopLineStrip(){
		// Inventory type 3 draws the header rule at y 75 with a 5.69 stroke; other types use y 100
		// with a 7.69 stroke. The line spans x 0 to 640 and its colour comes from
		// Global.pdf_headings_bg_color.
		if (stripe_top == null){

			if ( Global.inventory_type==3) {
				stripe_top = new Line(0f, 75, 640, 75);
				stripe_top.setWidth(5.69f);
			} else {
				stripe_top = new Line(0f, 100, 640, 100);
				stripe_top.setWidth(7.69f);
			}
			stripe_top.setColor(Color.parseColor(Global.pdf_headings_bg_color));
		}
		return stripe_top;
	}

	public Line getBottomstrip(){
		if (stripe_bottom == null){
			// The footer rule is always at y 752; only its stroke width follows the inventory
			// type, 5.69 for type 3 and 7.69 otherwise.
			stripe_bottom = new Line(0f, 752, 640, 752);
			if ( Global.inventory_type==3) {
				stripe_bottom.setWidth(5.69f);
			} else {
				stripe_bottom.setWidth(7.69f);
			}

			stripe_bottom.setColor(Color.parseColor(Global.pdf_headings_bg_color));
		}
		return stripe_bottom;
	}

	public TextBox getBottomText(PDF pdf) {
		// Built once with the bold font set to 9 points. A null localized text falls back to the
		// built-in footer text.
		if (textbox_bottom == null) {
			Font helivetic = getHelivetic_bold(pdf);
			helivetic.setSize(9f);
			textbox_bottom = new TextBox(helivetic);
			textbox_bottom.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			if(with_Software_developer == null)
				with_Software_developer = "Generated with the software reportly.example  (pro v %s)";

			// A %@ placeholder in the localized text is turned into %s so that String.format can
			// fill it. The field itself is rewritten, so the change persists for this instance.
			with_Software_developer = with_Software_developer.replace("%@", "%s");
			// With Global.app_version X, the fallback text becomes "... (pro v X)".
			String str = String.format(with_Software_developer, Global.app_version);
			textbox_bottom.setText(str);
			// left aligned text
			textbox_bottom.setTextAlignment(0);
			textbox_bottom.setNoBorders();
				// Placed at y 755, just below the footer rule at y 752, and indented to x 70.
				textbox_bottom.setPosition(70f,755f);
				textbox_bottom.setHeight(30f);
				textbox_bottom.setWidth(500f);

		}
		return textbox_bottom;
	}

	public Font getHelivetic_noraml(PDF pdf) {
		try {
			// Created once per instance; if creation throws, the exception is swallowed and null
			// is returned, and the next call tries again.
			if (helivetic_noraml == null) {
				helivetic_noraml = new Font(pdf, CoreFont.HELVETICA);
			}
		} catch (Exception anyExcpetions) {
		}
		return helivetic_noraml;
	}

	public Font getHelivetic_bold(PDF pdf) {
		try {
			if (helivetic_bold == null) {
				helivetic_bold = new Font(pdf, CoreFont.HELVETICA_BOLD);
			}
		} catch (Exception anyExcpetions) {
		}
		return helivetic_bold;
	}

	/*get the localization Values here*/
	private String getLocalizationValue(String key, String default_value) {
		// Resolution order is the common web JSON, then the common local JSON, then the default.
		// For example, "Tel" gives the web text if present, else the local text, else "Tel.". Any
		// exception, such as a null value under the key, also yields the default.
		String result = default_value;
		try {

			if (commonWeb != null && commonWeb.has(key)) {
				result = commonWeb.getString(key);
			} else if (commonlocal != null && commonlocal.has(key)) {
				result = commonlocal.getString(key);
			}
		} catch (Exception e) {
			result = default_value;
		}
		return result;
	}

	/**
	 * Same lookup order as getLocalizationValue, but against the signed-reports popover pair; it
	 * is final, and so it cannot be overridden.
	 */
	private final String getLocalization_pi_rooms_updated_layouts(final String key,
																  final String defaultText) {

		String result = defaultText;

		try {

			if (pi_rooms_updated_pdf_layout_Web != null
					&& pi_rooms_updated_pdf_layout_Web.has(key)) {
				result = pi_rooms_updated_pdf_layout_Web.getString(key);
			} else if (pi_rooms_updated_pdf_layout_Local != null
					&& pi_rooms_updated_pdf_layout_Local.has(key)) {

				result = pi_rooms_updated_pdf_layout_Local.getString(key);
			}
		} catch (Exception e) {
			result = defaultText;
		}
		return result;
	}

	//get local value from property inspection
	private String getLocalizationValueFromPropertyJson(String key, String default_value) {
		// Same web-then-local-then-default lookup, against the property inspection screen pair.
		String result = default_value;
		try {
			if (obj_PropertyInspectionPDFGen_web != null && obj_PropertyInspectionPDFGen_web.has(key)) {
				result = obj_PropertyInspectionPDFGen_web.getString(key);
			} else if (obj_PropertyInspectionPDFGen_local != null
					&& obj_PropertyInspectionPDFGen_local.has(key)) {
				result = obj_PropertyInspectionPDFGen_local.getString(key);
			}
		} catch (Exception e) {
			result = default_value;
		}
		return result;
	}

	//get local value from pdf reader
	private String getLocalizationValueFromPDFReaderJson(String key, String default_value) {
		// Same web-then-local-then-default lookup, against the PDF reader pair.
		String result = default_value;
		try {
			if (obj_PDFreader_web != null
					&& obj_PDFreader_web.has(key)) {
				result = obj_PDFreader_web.getString(key);
			} else if (obj_PDFreader_local != null
					&& obj_PDFreader_local.has(key)) {
				result = obj_PDFreader_local.getString(key);
			}
		} catch (Exception e) {
			result = default_value;
		}
		return result;
	}


	private String getLocalizationValueFromFurnitureJson(String key, String default_value) {
		// Same web-then-local-then-default lookup, against the furniture inspection pair.
		String result = default_value;
		try {
			if (obj_furniture_web != null && obj_furniture_web.has(key)) {
				result = obj_furniture_web.getString(key);
			} else if (obj_furniture_local != null && obj_furniture_local.has(key)) {
				result = obj_furniture_local.getString(key);
			}
		} catch (Exception e) {
			result = default_value;
		}
		return result;
	}


	public ArrayList<String> splitString(String originalString, int length) {
		// Cuts the text into fixed-size character chunks, with no regard for words. length must be
		// positive for the loop to advance, and originalString must be non-null. The returned list
		// is the shared stringArray field.
		if (stringArray == null) {
			stringArray = new ArrayList<String>();
		}
		stringArray.clear();
		index = 0;
		while( index < originalString.length() ) {
			stringArray.add(originalString.substring(index, Math.min(index + length,originalString.length())));
			index += length;
			// When exactly one character would be left for a final chunk, it is merged into the
			// previous chunk instead. For "abcdefg" with length 3: "abc" is added and index
			// becomes 3, then "def" is added and index becomes 6, which equals 7 - 1. So "def" is
			// replaced by "defg", index becomes 9, and the result is ["abc", "defg"].
			if (index == originalString.length()-1) {
				stringArray.remove(stringArray.size()-1);
				stringArray.add(originalString.substring(index-length, Math.min(index,originalString.length()))+originalString.substring(index, Math.min(index + length,originalString.length())));
				index += length;
			}
		}
		return stringArray;
	}

	public String[] wrapText(String text, int lineWidth) {
		// Null text gives an empty array; a non-positive width or text no longer than the width
		// gives the text as a single line.
		if (text == null) {
			return new String[] {};
		}
		if (lineWidth <= 0) {
			return new String[] { text };
		}
		if (text.length() <= lineWidth) {
			return new String[] { text };
		}
		// Words are collected in wb up to and including their trailing space, then moved into the
		// current line sb. A word longer than lineWidth is never split and gets a line of its own.
		char[] c = text.toCharArray();
		int lenpre = c.length;
		Vector<String> v = new Vector<String>();
		StringBuffer sb = new StringBuffer();
		StringBuffer wb = new StringBuffer();
		int idx = 0;
		while (idx < lenpre) {
			wb.append(c[idx]);
			// A line is flushed before a word would push it past lineWidth. For "aa bb cc" with
			// width 5: "aa " goes into the line (3 characters); "bb " would make 6, so "aa " is
			// emitted; the final "cc" fits next to "bb " for exactly 5. The result is ["aa ", "bb
			// cc"].
			if (c[idx] == ' ') {
				if ((sb.length() + wb.length()) > lineWidth) {
					v.add(sb.toString());
					sb.delete(0, sb.length());
				}
				sb.append(wb);
				wb.delete(0, wb.length());
			}
			idx++;
		}
		// The last word has no trailing space, so it is handled after the loop with the same
		// overflow check.
		if (wb.length() > 0) {
			if ((sb.length() + wb.length()) > lineWidth) {
				v.add(sb.toString());
				sb.delete(0, sb.length());
			}
			sb.append(wb);
		}
		if (sb.length() > 0) {
			v.add(sb.toString());
		}
		// Copies the collected lines into an array, keeping their order.
		String[] ret = new String[v.size()];
		Enumeration<String> e = v.elements();
		idx = 0;
		while (e.hasMoreElements()) {
			ret[idx++] = e.nextElement();
		}
		return ret;
	}
	public ArrayList<String> splitStringWords(String result, int txt_width) {
		// Word-wraps text into the shared stringArray2 list, which is cleared on each call. The
		// data field keeps the last wrapped text.
		if (stringArray2 == null) {
			stringArray2 = new ArrayList<String>();
		}
		stringArray2.clear();

		// WordUtils.wrap breaks at spaces so that lines fit txt_width and joins them with the
		// system line separator; words longer than the width are left whole. The split below then
		// turns each wrapped line into one list element.
		data = WordUtils.wrap(result, txt_width);
		if (data != null && data.contains(System.getProperty("line.separator"))) {
			String newData[] = data.split(System.getProperty("line.separator"));
			for (int k = 0; k < newData.length; k++) {
				stringArray2.add(newData[k]);
			}
		}

		return stringArray2;
	}

	public Image getManagerImage(PDF pdf){
		try {
			// Builds a new image from /assets/blue_Uparrow.png on every call, for the PDF passed
			// in. The previous image is dropped first, so a failed load prints the trace and
			// returns null.
			if (imageChargeManager != null) {
				imageChargeManager = null;
			}
			imageChargeManager = new Image(pdf, new BufferedInputStream(this.getClass().getResourceAsStream("/assets/blue_Uparrow.png")), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imageChargeManager;
	}

	/**
	 * Same pattern as getManagerImage, using /assets/red_arrow2.png: a new image each call, and
	 * null if loading throws.
	 */
	public Image getOutImage(PDF pdf){
		try {
			if (imageChargeOut != null) {
				imageChargeOut = null;
			}
			imageChargeOut = new Image(pdf, new BufferedInputStream(this.getClass().getResourceAsStream("/assets/red_arrow2.png")), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageChargeOut;
	}
}
