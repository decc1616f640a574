package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.utils.NestorBehavior;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for objects and their inspection documents. It also serves as the listener for the
 * second-language popup and for view clicks, so one instance holds the per-row quick-action menus
 * and the mail-sending state.
 */
public class ObjectManagementAdapter extends BaseAdapter implements
		SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnClickListener {

	private QuickAction fiArchieveSignedOptionListener;

	private QuickAction OnOCArchiveSignedInspectionOptionsListener;

	private QuickAction fiArchieveOptionsListener;

	private QuickAction mOnFiSignedInspectionOptionListener;

	private QuickAction mFiInspectionOptions;

	private QuickAction mOCInspection;

	private QuickAction mOCInspectionSigned;

	private QuickAction mInspectionOptions, mArchiveInspectionOptions,
			mArchiveSignedInspectionOptions;

	private QuickAction mOnSignedInspectionOptionOther, mOnSignedInspectionOption;

	/**
	 * Picks the quick-action menu for a document. currentInventory 1, 2 and 3 each have their own
	 * menus, and any other value falls back to mOnSignedInspectionOptionOther, as does
	 * inventoryStatus false. docType must be non-null whenever inventoryStatus is true, because
	 * equals is called on it. For type 3 unsigned documents the archived state is not checked.
	 */
	private QuickAction checkInspectionOptionStatus(boolean isSigned,
			boolean inventoryStatus, int currentInventory) {
		if (currentInventory == 1) {
			if (inventoryStatus) {
				if (isSigned) {
					if (docType.equals("archived"))
						return mArchiveSignedInspectionOptions;
					return mOnSignedInspectionOption;
				} else {
					if (docType.equals("archived"))
						return mArchiveInspectionOptions;
					return mInspectionOptions;
				}
			} else {
				return mOnSignedInspectionOptionOther;
			}
		} else if (currentInventory == 3) {
			if (inventoryStatus) {
				if (isSigned) {
					if (docType.equals("archived"))
						return OnOCArchiveSignedInspectionOptionsListener;
					return mOCInspectionSigned;
				} else {
					return mOCInspection;
				}
			} else {
				return mOnSignedInspectionOptionOther;
			}
		} else if (currentInventory == 2) {
			if (inventoryStatus) {
				if (isSigned) {
					if (docType.equals("archived"))
						return fiArchieveSignedOptionListener;
					return mOnFiSignedInspectionOptionListener;
				} else {
					if (docType.equals("archived"))
						return fiArchieveOptionsListener;
					return mFiInspectionOptions;
				}
			} else {
				return mOnSignedInspectionOptionOther;
			}
		}
		return mOnSignedInspectionOptionOther;
	}

	/**
	 * Fills the action labels from the localization object. Any exception switches to English
	 * defaults, but Signed, created and sendingConvention are not reset in the catch, so they keep
	 * whatever they held before. Labels assigned before the failing line also keep their localized
	 * values.
	 */
	private void loadActionText() {

		try {

			Signed = constanceLocalization.signed;
			create_new = constanceLocalization.create_new_document;
			edit = constanceLocalization.edit_data;
			delete = constanceLocalization.delete;
			create_lnked = constanceLocalization.create_lnked;
			send_to = constanceLocalization.send_to;
			view_fianl = constanceLocalization.view_final;
			send_byreprt = constanceLocalization.send_by_report;
			object = constanceLocalization.object;
			object_id = constanceLocalization.object_id;
			created = ConstantLocalization.getInstance(ctx).created_on;
			sendingConvention = ConstantLocalization.getInstance(ctx).sendingConvention;
		} catch (Exception e) {
			create_new = "Create a new Inspection";
			edit = "Edit the data";
			delete = "Delete";
			create_lnked = "Create a linked document";
			send_to = "Send into \"cloud\" of homepad pro";
			view_fianl = "View final report (PDF)";
			send_byreprt = "Send report by mail";
			object = ctx.getString(R.string.Object);
			object_id = ctx.getString(R.string.Object_ID);

		}

		try {
			// The web report JSON wins over the local one, and the plain default is used only when
			// neither has the key.
			if (report_json_web != null
					&& report_json_web.has("Tenant information"))
				tenant_inform = report_json_web.getString("Tenant information");
			else if (report_json_loc != null
					&& report_json_loc.has("Tenant information"))
				tenant_inform = report_json_loc.getString("Tenant information");
			else
				tenant_inform = "Tenant Information";
		} catch (Exception e) {

		}
	}

	String name = "";

	String create_new = "Create new Document",
			edit = "Edit the data", delete = "Delete",
			create_lnked = "Create a linked document", send_to = "Send into \"cloud\" of homepad pro",
			view_fianl = "View final report (PDF)",
			send_byreprt = "Send report by mail", object = "Object",
			object_id = "Object ID:",
			created = "Create On:", tenant_inform = "Tenant Information:";

	DefaultDataBaseHelper mBaseHelper = null;

	SQLiteDatabase writableAdatper;

	HPDirectory dir;

	ObjectType objectType;
	Etage floor;

	/**
	 * These are static, so every adapter instance shares them and each loadActionText call
	 * overwrites them.
	 */
	public static String Signed = "Signed";
	/**
	 * sendingConvention and sendingFurnitureInventory are also passed to getValue as lookup keys,
	 * so a localized value becomes the key searched for.
	 */
	public static String sendingConvention = "Sending the outgoing convention";
	public static String sendingFurnitureInventory = "Sending the furniture inventory";
	ObjectsTableDao objectDao;
	private FI_masterDao fi_masterDao;
	PI_masterDao pi_masterDao;
	OC_masterDao oc_masterDao;
	FI_master fi_master;
	PI_master pi_master;
	String no_email_configured = "There is no email composer for your device!",
			select_mail_type = "Pick an Email provider";

	private JSONObject config_object;
	JSONObject report_json_loc;
	JSONObject report_json_web;

	Context ctx;
	String docType;
	ConstantLocalization constanceLocalization;

	private DaoSession daoSession;

	/**
	 * Builds "floor/object". For example, floor title "A" and object title "B" give "A/B", and an
	 * empty or null floor title gives just "B". objectType is created once and reused, while the
	 * floor helper is rebuilt on every call.
	 */
	private String getObjectName(String title, String floortitle,
			String floor_title) {
		name = "";

		if (objectType == null) {
			objectType = new ObjectType(ctx, Global.LANGUAGE_CODE);
		}
		name = this.objectType.getTitle(title);

		floor = new Etage(ctx, Global.LANGUAGE_CODE);
		String tmp = floor.getTitle(floor_title);
		if (tmp != null && tmp.length() > 0) {
			name = tmp + "/" + name;
		}

		return name;
	}

	/**
	 * Reads one config text for the current Global.LANGUAGE_CODE. Table 0 means email body texts
	 * and any other value means PDF texts. Only rows with is_default_to_device=1 are read. The
	 * result is "" when no row matches or any exception is thrown.
	 */
	private String getValue(int table, String key, int language_code) {
		String value = "";
		Cursor mCursor = null;
		try {
			if (mBaseHelper == null)
				mBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);

			writableAdatper = mBaseHelper.getWritableDatabase();
			writableAdatper.beginTransaction();
			String table_name = table == 0 ? "EmailBodyConfigTexts"
					: "PDFConfigTexts";
			// Single quotes in the key are doubled for the SQL literal, so it's becomes it''s.
			String query = String.format(
					"SELECT value from %s " + "WHERE %s='%s' AND %s=%d AND %s=%d ",
					table_name, "key", key.replace("'", "''"),
					"language_ref_id",
					Global.LANGUAGE_CODE,
					"is_default_to_device", 1);

			mCursor = writableAdatper.rawQuery(query, null);

			String query_1;

			if (mCursor.getCount() <= 0) {
				query_1 = String
						.format("SELECT value from %s "
								+ "WHERE %s='%s' AND %s=%d AND %s=%d ",
								table_name, "key", key
										.replace("'", "''"),
								"language_ref_id",
								Global.LANGUAGE_CODE,
								"is_default_to_device",
								0);
			}

			mCursor.moveToFirst();
			int count = mCursor.getCount();
			// The transaction is marked successful before the value is read, and endTransaction in
			// finally closes it on every path.
			writableAdatper.setTransactionSuccessful();
			if (count != 0) {
				value = mCursor.getString(mCursor
						.getColumnIndex("value"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();

			writableAdatper.endTransaction();
		}
		return value;
	}

	/**
	 * The asset JSON is parsed on the first call only, and later calls return the cached object.
	 */
	private JSONObject fetchJson() throws IOException, JSONException {
		if (config_object == null) {
			AssetManager assetManager = ctx.getResources().getAssets();
			InputStream open = assetManager.open("config_text_tag.json");
			String toString = IOUtil.toString(open);
			config_object = new JSONObject(toString);
		}
		return config_object;
	}

	/**
	 * ctx must be an Activity. Any failure, including the cast, is swallowed and the keyboard
	 * simply stays open.
	 */
	private void hidekeyboard(View v) {
		try {
			if (imm == null)
				imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (((Activity) ctx).getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow((((Activity) ctx)
						.getCurrentFocus()).getWindowToken(), 0);
			}
		} catch (Exception e) {

		}

	}

	InputMethodManager imm;

	/**
	 * Sender block layout: company name, then contact name, street, "NPA  city", a blank line, and
	 * then the optional phone, fax, email and website lines. An empty first or last name becomes
	 * "" so the line still reads cleanly.
	 */
	private String companyAddress() {
		String address = "";
		Company_Configuration comInfo = CompanyDetails.getInstance(ctx)
				.getCompanyDetails();
		String contact_person_lastname = (comInfo
				.getContact_person_lastname() != null && !comInfo
				.getContact_person_lastname().equals("")) ? comInfo
				.getContact_person_lastname() : "";
		String contact_person_firstname = (comInfo
				.getContact_person_firstname() != null && !comInfo
				.getContact_person_firstname().equals("")) ? comInfo
				.getContact_person_firstname() : "";
		address = comInfo.getCompany_name() + "\n"
				+ contact_person_firstname + " " + contact_person_lastname
				+ "\n" + comInfo.getAddress() + "\n" + comInfo.getNPA() + "  "
				+ comInfo.getCity();
		String telephonenumber = "", companyfax = "", email = "";
		if (comInfo.getTelephone_number() != null
				&& !comInfo.getTelephone_number().equals("")) {

			// The three leading spaces are why the check below trims before testing the length.
			telephonenumber = "   " + comInfo.getTelephone_number();
		}
		if (comInfo.getFax() != null && !comInfo.getFax().equals("")) {
			companyfax = comInfo.getFax();
		}
		if (comInfo.getContact_person_email_address() != null
				&& !comInfo.getContact_person_email_address().equals("")) {
			email = comInfo.getContact_person_email_address();
		}
		String website = comInfo.getCompany_website_address();
		address = address + "\n\n";
		if (telephonenumber != null && telephonenumber.trim().length() > 0)
			address = address + constanceLocalization.tel + " : "
					+ telephonenumber + "\n";
		if (companyfax != null && companyfax.length() > 0)
			address += (constanceLocalization.fax + " : " + companyfax + "\n");
		if (email != null && email.length() > 0)
			address += (constanceLocalization.section_Header + " : " + email + "\n");
		if (website != null && website.length() > 0)
			address += (constanceLocalization.Mngr_siteInternet + " : " + website);
		return address;
	}

	/**
	 * Builds and offers the report mail for the current report. Global.inventory_type selects PI
	 * (1), OC (3) or FI (2). object_table is only set in those branches and is dereferenced
	 * afterwards. The subject is "<label> <on> : <date>" followed by ", reference, city, address,
	 * address two" for each field present.
	 */
	public void sendMail() {
		String appendHashKey = InspectionFragment.appendHashKey;
		String senderDetails = "";
		try {
			senderDetails = companyAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (daoSession == null) {
			daoSession = InspectionDao.getDaoSession(ctx);
		}
		if (objectDao == null)
			objectDao = daoSession.getObjectsTableDao();

		ObjectsTable object_table = null;
		File Dirs = null;
		String mailSubject = "", shaCode = "", mailBody = "";

		String messagebody = "";
		if (Global.inventory_type == 1) {

			if (pi_masterDao != null)
				pi_masterDao = null;
			pi_masterDao = daoSession.getPI_masterDao();

			getValue(0,
					InspectionFragment.inventoryToSend, 0);
			if (pi_master != null)
				pi_master = null;
			messagebody = getValue(0,
					InspectionFragment.inventoryToSend, 0);
			pi_master = pi_masterDao
					.queryBuilder()
					.where(PI_masterDao.Properties.Uuid
							.eq(Global.getReportId())).unique();
			// The inspection date is preferred, then the creation date. With neither, the subject
			// stays "" and later starts with ", ".
			try {
				if (pi_master.getDate_of_inspection() != null
						&& pi_master.getDate_of_inspection().trim().length() > 0)
					mailSubject = constanceLocalization.property_inspection + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
									.getDate_of_inspection());
				else if (pi_master.getDate_of_creation() != null
						&& pi_master.getDate_of_creation().trim().length() > 0)
					mailSubject = constanceLocalization.property_inspection + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
									.getDate_of_creation());

			} catch (Exception e) {
				e.printStackTrace();
			}
			object_table = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(pi_master
							.getObject_uuid())).unique();
			Dirs = new File(pi_master.getFinal_pdf_path());
			// PI reads its stored checksum from Pdf_unique_code, while OC and FI use
			// Pdf_secure_code. A freshly computed hash is used only when the stored one is blank,
			// and a hashing failure leaves shaCode as "".
			if  (null!=pi_master.getPdf_unique_code()
					&& pi_master.getPdf_unique_code().trim().length() > 0)
				shaCode = pi_master.getPdf_unique_code();
			else{
				SHACheckSumForSignedPDF shaCalc=new SHACheckSumForSignedPDF(ctx,Global.getReportId());
				try {

					shaCode=shaCalc.geraHash();
					// left-pad the checksum to 64 hex digits
					while(shaCode.length()<64){
						shaCode="0"+shaCode;
					
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (Global.inventory_type == 3) {
			OC_masterDao oc_masterDao = daoSession.getOC_masterDao();
			messagebody = getValue(0,
					sendingConvention, 0);
			OC_master oc_master = oc_masterDao
					.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(Global
							.getReportId())).unique();

			try {
				// OC and FI prefer the modification date over the creation date.
				if (oc_master.getDate_of_modification() != null
						&& oc_master.getDate_of_modification().trim().length() > 0)
					mailSubject = constanceLocalization.outgoing_convention + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
									.getDate_of_modification());
				else if (oc_master.getDate_of_creation() != null
						&& oc_master.getDate_of_creation().trim().length() > 0)
					mailSubject = constanceLocalization.outgoing_convention + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
									.getDate_of_creation());
			} catch (Exception e) {
			}

			object_table = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(oc_master
							.getObject_uuid())).unique();
			Dirs = new File(oc_master.getFinal_pdf_path());
			
			if(oc_master.getPdf_secure_code()
					 == null || oc_master.getPdf_secure_code().trim().equals(""))
			{
				SHACheckSumForSignedPDF shaCalc=new SHACheckSumForSignedPDF(ctx,Global.getReportId());
				try {
					shaCode=shaCalc.geraHash();
					// Same 64-digit left padding as in the PI branch: a 60-digit hash gets four
					// leading zeros.
					while(shaCode.length()<64)
					{
						shaCode="0"+shaCode;
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
				shaCode=oc_master.getPdf_secure_code();

		} else if (Global.inventory_type == 2) {
			if (fi_masterDao != null)
				fi_masterDao = null;
			fi_masterDao = daoSession.getFI_masterDao();

			messagebody = getValue(0,
					sendingFurnitureInventory, 0);
			if (fi_master != null)
				fi_master = null;
			fi_master = fi_masterDao
					.queryBuilder()
					.where(FI_masterDao.Properties.Uuid.eq(Global
							.getReportId())).unique();

			try {
				if (fi_master.getDate_of_modification() != null
						&& fi_master.getDate_of_modification().trim().length() > 0)
					mailSubject = ConstantLocalization
							.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization
									.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
									.getDate_of_modification());
				else if (fi_master.getDate_of_creation() != null
						&& fi_master.getDate_of_creation().trim().length() > 0)
					mailSubject = ConstantLocalization
							.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization
									.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
									.getDate_of_creation());
			} catch (Exception e) {
				e.printStackTrace();
			}

			object_table = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(fi_master
							.getObject_uuid())).unique();
			Dirs = new File(fi_master.getFinal_pdf_path());
			if  (fi_master.getPdf_secure_code()
					!=null && fi_master.getPdf_secure_code().trim().length() > 0)
				shaCode = fi_master.getPdf_secure_code();
			else{
				SHACheckSumForSignedPDF shaCalc=new SHACheckSumForSignedPDF(ctx,Global.getReportId());
				try {
					shaCode=shaCalc.geraHash();
					while(shaCode.length()<64)
						shaCode="0"+shaCode;
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			}

		if (object_table.getReference_number() != null
				&& object_table.getReference_number().trim().length() > 0)
			mailSubject = mailSubject + ", "
					+ object_table.getReference_number();
		if (object_table.getCity() != null)
			mailSubject = mailSubject + ", " + object_table.getCity();
		if (object_table.getAddress() != null
				&& object_table.getAddress().trim().length() > 0)
			mailSubject = mailSubject + ", " + object_table.getAddress();
		if (object_table.getAddress_two() != null
				&& object_table.getAddress_two().trim().length() > 0)
			mailSubject = mailSubject + ", " + object_table.getAddress_two();

		// The "%@" placeholder in appendHashKey receives the checksum, or "" if hashing failed.
		String hashText = appendHashKey.replace("%@", shaCode);
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("text/plain");
		String tenantstr = getTenantList();
		// Entries are not trimmed, so "a, b" yields " b" with a leading space.
		String[] recipients = tenantstr.split(",");
		// Every mail also carries this fixed CC address.
		String[] cc_recipient = { "copies@mailbox.example" };
		mail.putExtra(Intent.EXTRA_EMAIL, recipients);
		mail.putExtra(Intent.EXTRA_CC, cc_recipient);
		mail.putExtra(Intent.EXTRA_SUBJECT, mailSubject);

		// Body order is message text, sender block, then the checksum line.
		mailBody += messagebody + "\n \n " + senderDetails + "\n\n"
				+ hashText + "\n\n ";
		
		// The extra localized text is appended only while NestorBehavior is activated.
		if (NestorBehavior.INSTANCE.isNestorActivated(ctx))
			mailBody += ctx.getResources().getString(R.string.gonestor_mail_fr);

		mail.putExtra(Intent.EXTRA_TEXT, mailBody);
		dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS,
				Global.getObjectUUID(), Global.getReportId(), ctx);
		new File(dir.getPDFDir());
		// Nothing is sent and no message is shown when the final PDF file is missing.
		if (Dirs != null && Dirs.exists()) {
			Uri uri = Uri.fromFile(Dirs);
			mail.putExtra(Intent.EXTRA_STREAM, uri);
			try {

				PackageManager pm = ctx
						.getPackageManager();
				// The launch intent for this one package serves only as a presence check. The
				// chooser still lists every app that handles the send intent. Without that
				// package, only a toast appears.
				Intent emailIntent = pm
						.getLaunchIntentForPackage("com.google.android.gm");
				if (emailIntent != null) {
					ctx.startActivity(Intent.createChooser(
							mail, select_mail_type));
				} else {
					Toast.makeText(
							ctx,
							no_email_configured,
							Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
