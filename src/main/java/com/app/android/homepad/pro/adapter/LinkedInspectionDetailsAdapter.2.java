package com.app.android.homepad.pro.adapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.app.android.homepad.pro.R;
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
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.PDFHelper;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.utils.NestorBehavior;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for the inspection linked to a report. It also handles sending a report PDF by mail
 * and opening PDFs. Lookups and counts are passed on through static fields of Global, not through
 * return values.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements
		View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
	InspectionFragment mInspectionFragment;
	String no_email_configured = "There is no email composer for your device!";
	String select_mail_type = "Pick an Email provider";
	Handler handler;
	ObjectsTableDao objectDao;
	private PI_masterDao pi_masterDao;
	PI_master pi_master;
	OC_masterDao oc_masterDao;
	OC_master oc_master;
	private FI_masterDao fi_masterDao;
	private FI_master fi_master;

	Context ctx;
	DefaultDataBaseHelper mBaseHelper = null;
	SQLiteDatabase writableAdatper;

	private DaoSession daoSession;

	HPDirectory dir;

	/**
	 * Copies the counts of the linked inspection into Global. Type 1 fills the FI fields from
	 * getFIRemakrsCount, type 2 fills the PI fields from getRemakrsCount, and any other type
	 * changes nothing. The array order is {remarks, charges, photos}.
	 */
	private void setImageCont(int type) {
		switch (type) {
		case 1:
			int[] counts = null;
			counts = mInspectionFragment
					.getFIRemakrsCount(Global.linkedInspectionId);
			if (counts.length >= 2) {
				Global.charges_fi = counts[1];
				Global.remarks_fi = counts[0];
				Global.photos_fi = counts[2];
			}
			break;
		case 2:
			counts = mInspectionFragment.getRemakrsCount(
					Global.linkedInspectionUuid, Global.linkedInspectionId,
					1);
			if (counts.length >= 2) {
				Global.charges = counts[1];
				Global.remarks = counts[0];
				Global.photos = counts[2];
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Finds the open inspection of the other kind linked to reportID. otherType 2 searches PI
	 * links (map type 1) and otherType 1 searches FI links (map type 2). It looks first where
	 * reportID is the child, then where it is the parent. A match sets Global.linkedInspectionUuid
	 * and Global.linkedInspectionId and refreshes the counts through setImageCont. Every path
	 * returns 0, so callers must read the result from Global.
	 */
	private int getLinkedInspectionID(String reportID, int otherType) {
		Global.resetIsPhotosTheSameDay();
		List<Report_report_maps> records = null;

		// The session is shared with sendMail. Whichever method runs first creates it, and the
		// other reuses it.
		if (daoSession == null)
			daoSession = DBHelper.getConnectionForInspection(ctx,
					"InspectionsDatabase").newSession();

		Report_report_mapsDao mDao = daoSession.getReport_report_mapsDao();

		switch (otherType) {
		case 2:
			records = mDao.getParentReportMapsWithParentType(reportID, 1);
			Set<String> uuidSet2 = new HashSet<String>();

			if (records != null && records.size() > 0)
				for (Report_report_maps temp : records)
					uuidSet2.add(temp.getParent_report_uuid());

			pi_masterDao = daoSession.getPI_masterDao();
			if (uuidSet2.size() > 0 && pi_masterDao != null) {
				List<PI_master> data = pi_masterDao
						.queryBuilder()
						.where(PI_masterDao.Properties.Uuid.in(uuidSet2),
								PI_masterDao.Properties.Signature_status.eq(0),
								PI_masterDao.Properties.IsDeleted.eq(0))
						.list();

				// Several unsigned (Signature_status 0), undeleted PI rows may match. Only the
				// first row of the list is used.
				if (data.size() > 0) {
					Global.linkedInspectionUuid = data.get(0).getUuid();
					Global.linkedInspectionId = data.get(0).getId();
					setImageCont(2);
					return 0;
				}
			}

			// check for child PI links
			records = mDao.getChildReportMapsWithChildType(reportID, 1);
			uuidSet2.clear();
			for (Report_report_maps temp : records)
				uuidSet2.add(temp.getChild_report_uuid());

			if (uuidSet2.size() > 0 && pi_masterDao != null) {
				List<PI_master> data = pi_masterDao
						.queryBuilder()
						.where(PI_masterDao.Properties.Uuid.in(uuidSet2),
								PI_masterDao.Properties.Signature_status.eq(0),
								PI_masterDao.Properties.IsDeleted.eq(0))
						.list();
				if (data.size() > 0) {
					Global.linkedInspectionUuid = data.get(0).getUuid();
					Global.linkedInspectionId = data.get(0).getId();
					setImageCont(2);
					return 0;
				}
			}
			// End check for child PI links

			break;

		case 1:
			records = mDao.getParentReportMapsWithParentType(reportID, 2);
			Set<String> uuidSet = new HashSet<String>();
			if (records != null && records.size() > 0)
				for (Report_report_maps temp : records)
					uuidSet.add(temp.getParent_report_uuid());

			if (uuidSet.size() > 0) {

				fi_masterDao = daoSession.getFI_masterDao();
				if (fi_masterDao != null) {
					List<FI_master> data = fi_masterDao
							.queryBuilder()
							.where(FI_masterDao.Properties.Uuid.in(uuidSet),
									FI_masterDao.Properties.Signature_status.eq(0),
									FI_masterDao.Properties.Is_deleted.eq(0))
							.list();

					// Unsigned FI rows win. Signed rows (Signature_status 1) are tried only when
					// no unsigned row matches.
					if (data.size() > 0) {
						Global.linkedInspectionUuid = data.get(0).getUuid();
						Global.linkedInspectionId = data.get(0).getId();
						setImageCont(1);
						return 0;
					} else {
						// checking for signed and not pushed records
						data = fi_masterDao
								.queryBuilder()
								.where(FI_masterDao.Properties.Uuid.in(uuidSet),
										FI_masterDao.Properties.Signature_status
												.eq(1),
										FI_masterDao.Properties.Is_deleted.eq(0))
								.list();
						if (data.size() > 0) {

							// Among signed rows, the last row of the list is taken, not the first
							// as in the unsigned case.
							Global.linkedInspectionUuid = data
									.get(data.size() - 1).getUuid();
							Global.linkedInspectionId = data.get(data.size() - 1)
									.getId();
							setImageCont(1);
							return 0;
						}
					}
				}

			}

			// check for child FI links
			records = mDao.getChildReportMapsWithChildType(reportID, 2);
			uuidSet.clear();
			for (Report_report_maps temp : records)
				uuidSet.add(temp.getChild_report_uuid());

			if (uuidSet.size() > 0) {
				fi_masterDao = daoSession.getFI_masterDao();
				if (fi_masterDao != null) {
					List<FI_master> data = fi_masterDao
							.queryBuilder()
							.where(FI_masterDao.Properties.Uuid.in(uuidSet),
									FI_masterDao.Properties.Signature_status.eq(0),
									FI_masterDao.Properties.Is_deleted.eq(0))
							.list();
					if (data.size() > 0) {
						Global.linkedInspectionUuid = data.get(0).getUuid();
						Global.linkedInspectionId = data.get(0).getId();
						setImageCont(1);
						return 0;
					} else {
						data = fi_masterDao
								.queryBuilder()
								.where(FI_masterDao.Properties.Uuid.in(uuidSet),
										FI_masterDao.Properties.Signature_status
												.eq(1),
										FI_masterDao.Properties.Is_deleted.eq(0))
								.list();
						// This branch sets the same Globals without returning early. The break
						// below still ends in return 0, so the result is the same.
						if (data.size() > 0) {
							Global.linkedInspectionUuid = data
									.get(data.size() - 1).getUuid();
							Global.linkedInspectionId = data.get(data.size() - 1)
									.getId();
							setImageCont(1);
						}
					}
				}
			}
			// End check for child FI links

			break;
		default:
			break;
		}

		return 0;
	}

	/**
	 * The progress dialog is created when the Runnable is built, so that happens on the calling
	 * thread before start(). The worker thread only posts back to handler, which dismisses the
	 * dialog and opens the file. handler must be set before this is called.
	 */
	private void showPDF(final String filePath) {
		try {
			Thread thread = new Thread(new Runnable() {
				ProgressDialog progressDialog = ProgressDialog.show(ctx, "",
						"Opening PDF Document...");

				public void run() {
					handler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Global.setSignDocument(true);
							PDFHelper pdfHelper = new PDFHelper(ctx);
							pdfHelper.openDocument(filePath);
						}
					});
				}
			});
			thread.start();
		} catch (ActivityNotFoundException anfe) {

		}
	}

	/**
	 * Reads a configured text by key for Global.LANGUAGE_CODE. type 0 reads EmailBodyConfigTexts
	 * and any other type reads PDFConfigTexts. Rows with is_default_to_device = 1 are preferred,
	 * and rows with 0 are the fallback. Returns "" when neither query has a row or when an
	 * exception occurs.
	 */
	private String getValue(int type, String Key, int isDefaultToDevice) {
		String value = "";
		String query = "";
		Cursor c = null;
		try {
			if (mBaseHelper == null) {
				mBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);
			}

			writableAdatper = mBaseHelper.getWritableDatabase();
			writableAdatper.beginTransaction();
			String tableName = "";
			if (type == 0) {
				tableName = "EmailBodyConfigTexts";
			} else {
				tableName = "PDFConfigTexts";
			}

			// Single quotes in the key are doubled so it stays one SQL string literal, so O'Brien
			// becomes O''Brien.
			query = String
					.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ",
							tableName, "key",
							Key.replace("'", "''"), "language_ref_id",
							Global.LANGUAGE_CODE, "is_default_to_device", 1);
			c = writableAdatper.rawQuery(query, null);
			if (c.getCount() <= 0) {
				// fall back to the texts that are not the device default
				query = String
						.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ",
								tableName, "key",
								Key.replace("'", "''"), "language_ref_id",
								Global.LANGUAGE_CODE, "is_default_to_device", 0);
				// The first cursor is closed before it is replaced. Otherwise only the second
				// cursor would be closed in finally.
				c.close();
				c = writableAdatper.rawQuery(query, null);
			}
			c.moveToFirst();
			int count = c.getCount();
			writableAdatper.setTransactionSuccessful();
			if (count == 0) {
				return "";
			} else {
				value = c.getString(c.getColumnIndex("value"));
				return value;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			// The transaction begun above is ended here on every path, including the early
			// returns.
			writableAdatper.endTransaction();

		}
		return "";
	}

	/**
	 * Builds and offers a mail for the report whose uuid is Global.getReportId(). otherType 1 is
	 * PI, 2 is FI and 3 is OC. The subject is the localized date line followed by the object's
	 * reference, city and address parts.
	 */
	private void sendMail(String reportId, int otherType) {
		String createdPDFUniqueCode = "", creationDateStr = "";
		String emailStr = InspectionFragment.appendHashKey;

		String companyAddress = "";
		try {
			companyAddress = companyAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ObjectsTable obj = null;
		File inventoryPDF = null;
		String header = "";

		String queryObjectString = "";
		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(ctx);
		if (objectDao == null)
			objectDao = daoSession.getObjectsTableDao();

		if (otherType == 1) {
			if (pi_masterDao != null)
				pi_masterDao = null;
			pi_masterDao = daoSession.getPI_masterDao();
			if (pi_master != null)
				pi_master = null;
			// The mail header comes from EmailBodyConfigTexts, keyed by the send text for this
			// report kind.
			header = getValue(0, InspectionFragment.inventoryToSend, 0);
			pi_master = pi_masterDao
					.queryBuilder()
					.where(PI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

			try {

				if (pi_master.getDate_of_inspection() != null
						&& pi_master.getDate_of_inspection().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).property_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
							.getDate_of_inspection());
				else if (pi_master.getDate_of_creation() != null
						&& pi_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).property_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
							.getDate_of_creation());
			} catch (Exception e) {
				e.printStackTrace();
			}

			obj = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid
							.eq(pi_master.getObject_uuid())).unique();

			inventoryPDF = new File(pi_master.getFinal_pdf_path());
			if (pi_master.getPdf_unique_code() != null
					&& pi_master.getPdf_unique_code().trim().length() > 0)
				createdPDFUniqueCode = pi_master.getPdf_unique_code();
			else {
				SHACheckSumForSignedPDF shaObj = new SHACheckSumForSignedPDF(ctx, Global.getReportId());
				try {
					// A stored code is preferred. Otherwise the code is computed from the final
					// PDF file and left-padded with '0' to 64 characters, so a 61-character result
					// gets three zeros in front.
					createdPDFUniqueCode = shaObj.generateshh(pi_master
							.getFinal_pdf_path());

					while (createdPDFUniqueCode.length() < 64)
						createdPDFUniqueCode = "0" + createdPDFUniqueCode;

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (otherType == 3) {
			OC_masterDao oc_masterDao = daoSession.getOC_masterDao();
			header = getValue(0, ObjectManagementAdapter.sendingConvention, 0);

			OC_master oc_master = oc_masterDao
					.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

			try {

				if (oc_master.getDate_of_modification() != null
						&& oc_master.getDate_of_modification().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).outgoing_convention
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
							.getDate_of_modification());
				else if (oc_master.getDate_of_creation() != null
						&& oc_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).outgoing_convention
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
							.getDate_of_creation());
			} catch (Exception e) {
			}
			obj = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(oc_master
							.getObject_uuid())).unique();
			inventoryPDF = new File(oc_master.getFinal_pdf_path());

			if (oc_master.getPdf_secure_code() != null
					&& !oc_master.getPdf_secure_code().trim().equals(""))
				createdPDFUniqueCode = oc_master.getPdf_secure_code();
			else {
				SHACheckSumForSignedPDF shaObj = new SHACheckSumForSignedPDF(ctx, Global.getReportId());
				try {
					createdPDFUniqueCode = shaObj.generateshh(oc_master
							.getFinal_pdf_path());

					while (createdPDFUniqueCode.length() < 64)
						createdPDFUniqueCode = "0" + createdPDFUniqueCode;

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (otherType == 2) {

			if (fi_masterDao != null)
				fi_masterDao = null;

			fi_masterDao = daoSession.getFI_masterDao();
			if (pi_master != null)
				pi_master = null;
			header = getValue(0, InspectionFragment.inventoryToSend, 0);
			fi_master = fi_masterDao
					.queryBuilder()
					.where(FI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

			try {

				if (fi_master.getDate_of_creation() != null
						&& fi_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
							.getDate_of_creation());
				else if (fi_master.getDate_of_creation() != null
						&& fi_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
							.getDate_of_creation());
			} catch (Exception e) {
				e.printStackTrace();
			}

			obj = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(fi_master
							.getObject_uuid())).unique();

			inventoryPDF = new File(fi_master.getFinal_pdf_path());

			if (fi_master.getPdf_secure_code() != null
					&& fi_master.getPdf_secure_code().trim().length() > 0)
				createdPDFUniqueCode = fi_master.getPdf_secure_code();
			else {
				SHACheckSumForSignedPDF shaObj = new SHACheckSumForSignedPDF(ctx, Global.getReportId());
				try {
					createdPDFUniqueCode = shaObj.generateshh(fi_master
							.getFinal_pdf_path());

					while (createdPDFUniqueCode.length() < 64)
						createdPDFUniqueCode = "0" + createdPDFUniqueCode;

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		queryObjectString = creationDateStr;

		if ((obj.getReference_number() != null)
				&& (obj.getReference_number().trim().length() > 0)) {
			// Each part is added after ", ". The city is added whenever it is non-null, even if it
			// is blank, so the subject can read "<date line>, R12, , Main St".
			queryObjectString += ", " + obj.getReference_number();
		}

		if (obj.getCity() != null) {
			queryObjectString += ", " + obj.getCity();
		}

		if ((obj.getAddress() != null)
				&& (obj.getAddress().trim().length() > 0)) {
			queryObjectString += ", " + obj.getAddress();
		}

		if ((obj.getAddress_two() != null)
				&& (obj.getAddress_two().trim().length() > 0)) {
			queryObjectString += ", " + obj.getAddress_two();
		}

		// Every "%@" in the hash-key template is replaced with the PDF code. If the code could not
		// be computed, "" is inserted.
		emailStr = emailStr.replace("%@", createdPDFUniqueCode);

		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.setType("text/plain");

		// Recipients come from getTenantList as one comma-separated string.
		String tousersList[] = getTenantList().split(",");

		mIntent.putExtra(Intent.EXTRA_EMAIL, tousersList);
		mIntent.putExtra(Intent.EXTRA_CC,
				new String[] { "backup@mail.example" });
		mIntent.putExtra(Intent.EXTRA_SUBJECT, queryObjectString);
		emailStr = header + "\n \n " + companyAddress + "\n\n" + emailStr
				+ "\n\n ";

		if (NestorBehavior.INSTANCE.isNestorActivated(ctx)) emailStr += ctx.getResources().getString(R.string.gonestor_mail_fr);

		mIntent.putExtra(Intent.EXTRA_TEXT, emailStr);

		dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS,
				Global.getObjectUUID(), Global.getReportId(), ctx);
		File pdfFull = new File(dir.getPDFDir());

		// Nothing is sent when the final PDF file is missing; the method returns silently.
		if (!inventoryPDF.exists())
			return;

		mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(inventoryPDF));

		try {
			PackageManager packageManager = ctx.getPackageManager();
			Intent intent = packageManager
					.getLaunchIntentForPackage("com.google.android.gm");
			// The chooser is shown only if the named package has a launch intent. If it does, the
			// chooser still lists every ACTION_SEND handler. Otherwise only the toast appears.
			if (intent != null) {
				ctx.startActivity(Intent.createChooser(mIntent,
						select_mail_type));
			} else {
				Toast.makeText(ctx, no_email_configured, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception ex) {

		}
	}

}
