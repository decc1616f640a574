package com.app.android.homepad.pro.adapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.LinkedInspectionDetails;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.PDFHelper;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;

public class ObjectManagementAdapter extends BaseAdapter implements
		View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

	private TextView propertinspection, fi_inspection, oc_inspection,
			txt_close, txt_create_new, imageView_oc_shadow;

	private LinearLayout parent_layout,

	lnr_property, lnr_furniture, lnr_outgoing, tracks;

	private EditText txt_credit_details_pi, txt_credit_details_fi,
			txt_credit_details_oc;

	Handler handler;


	private View view_scnd, view_first;


	JSONObject obj_web, obj_loc;
	QuickAction quick_inspection;

	private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
	private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";

	public static String property_inspection = "Property Inspection";
	public static String furniture_inspection = "Furniture inspections";

	String frombalnk = "From a blank version";
	String exist = "From an existing";
	String confg_inspection = "Configuring the inspection";

	String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";

	public static String outgoing_inspection = "Outgoing Convention";

	private DaoSession daoSession;

	ConstantLocalization constanceLocalization;

	PI_master pi_master;
	PI_masterDao pi_masterDao;
	FI_master fi_master;
	private FI_masterDao fi_masterDao;
	OC_masterDao oc_masterDao;
	private OC_chargesDao oc_chargesDao;
	private Report_report_mapsDao report_report_mapDao;
	private Report_tenant_mapsDao report_tenant_mapsDao;

	Context ctx;
	private List<ObjectsTable> list;
	SecondLanguageOptionsPopup secondLanguageOptionsPopup;

	/** Opens the final PDF of the current report once it is loaded */
	private void showPDF() {
		try {
			if (Global.inventory_type == 1) {

				// The dialog, the session and the PI query are field initializers of this
				// Runnable, so they run on the calling thread when it is constructed, before
				// start(). The new thread only posts the rest back through handler, where the
				// dialog is dismissed and the PDF opened.
				new Thread(new Runnable() {

					ProgressDialog progressDialog = ProgressDialog.show(ctx,
							"", "Opening PDF Document...");
					DaoSession daoSession_pdf = InspectionDao
							.getDaoSession(ctx);
					PI_masterDao pi_masterDao_pdf = daoSession_pdf
							.getPI_masterDao();

					PI_master pi_master = pi_masterDao_pdf
							.queryBuilder()
							.where(PI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								Global.setSignDocument(true);
								
								PDFHelper helper = new PDFHelper(ctx);
								// Only the property branch checks the path. A null or blank final
								// path still dismisses the dialog and sets the sign flag, but
								// opens nothing.
								if (pi_master.getFinal_pdf_path() != null
										&& pi_master.getFinal_pdf_path().trim()
												.length() > 0) {
									helper.openDocument(pi_master
											.getFinal_pdf_path());
								}
							}
						});
					}
				}).start();

			} else if (Global.inventory_type == 3) {

				// Same pattern as the property branch: the OC record is loaded on the calling
				// thread and the handler thread opens its final PDF.
				new Thread(new Runnable() {

					ProgressDialog progressDialog = ProgressDialog.show(ctx,
							"", "Opening PDF Document...");
					DaoSession daoSession_pdf = InspectionDao
							.getDaoSession(ctx);
					OC_masterDao oc_masterDao_pdf = daoSession_pdf
							.getOC_masterDao();

					OC_master oc_master = oc_masterDao_pdf
							.queryBuilder()
							.where(OC_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								Global.setSignDocument(true);
								
								PDFHelper helper = new PDFHelper(ctx);

								helper.openDocument(oc_master
										.getFinal_pdf_path());

							}
						});

					}
				}).start();

			} else if (Global.inventory_type == 2) {

				// Same pattern again for the furniture record, keyed by the current report id.
				new Thread(new Runnable() {

					ProgressDialog progressDialog = ProgressDialog.show(ctx,
							"", "Opening PDF Document...");
					DaoSession daoSession_pdf = InspectionDao
							.getDaoSession(ctx);
					FI_masterDao fi_masterDao_pdf = daoSession_pdf
							.getFI_masterDao();

					FI_master fi_master = fi_masterDao_pdf
							.queryBuilder()
							.where(FI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								Global.setSignDocument(true);
								PDFHelper helper = new PDFHelper(ctx);

								helper.openDocument(fi_master.getFinal_pdf_path());
							}
						});

					}
				}).start();

			}
		} catch (ActivityNotFoundException e) {

		}

	}


	/**
	 * Builds a comma-separated recipient list. Each tenant email is followed by a comma and the
	 * manager email always comes last, so tenants a and b give "a,b,manager". With no tenants, or
	 * only tenants with null or empty emails, the result is just the manager email.
	 */
	private String getTenantList() {

		StringBuilder email_ids = new StringBuilder();

		TenantsDetails tenantsDetails = TenantsDetails
				.getInstance(ctx);

		String tenent_ids = tenantsDetails.getReportTenant(Global
				.getReportId());

		List<TenantsTable> lstTenants = tenantsDetails
				.getTenants(tenent_ids);

		if (lstTenants != null) {

			for (TenantsTable tenantsTable : lstTenants) {
				if (tenantsTable.getEmail_id() != null
						&& !tenantsTable.getEmail_id().equals("")) {
					email_ids.append(tenantsTable.getEmail_id() + ",");
				}
			}
		}

		email_ids.append(Global.manager_email);

		return email_ids.toString();
	}

	/**
	 * Soft delete of an outgoing report. It unlinks the report from its PI and FI reports, removes
	 * its tenant maps, marks it deleted, saves it and refreshes the object list. The session and
	 * DAO are created lazily and reused on later calls.
	 */
	private void updateOCIsDeleted(String id) {

		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(ctx);

		if (oc_masterDao == null)
			oc_masterDao = daoSession.getOC_masterDao();
		OC_master oc_master = null;

		try {
			oc_master = oc_masterDao.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(id)).unique();

		} catch (Exception e) {

		}

		if (oc_master.getPI_uuid() != null) {
			oc_master.setPI_uuid(null);
		}

		if (oc_master.getFI_uuid() != null) {
			oc_master.setFI_uuid(null);
		}
		deleteTenantsData(oc_master.getUuid());

		oc_master.setIs_deleted(true);
		oc_masterDao.update(oc_master);

		mInspectionFragment.populateObjects(false);
	}

	/**
	 * Acts only when the report is the child in a report map. It removes the report's tenant maps
	 * first and then that map row. When the DAOs are not cached yet, it relies on daoSession
	 * already being set, as updateOCIsDeleted does before calling here.
	 */
	private void deleteTenantsData(String report_uuid) {

		// Delete tenants for Linked Inspections
		if (report_report_mapDao == null) {
			report_report_mapDao = daoSession.getReport_report_mapsDao();
		}
		if (report_tenant_mapsDao == null) {
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		}

		// unique() expects at most one map row with this report as child.
		Report_report_maps report_report_map = report_report_mapDao
				.queryBuilder()
				.where(Report_report_mapsDao.Properties.Child_report_uuid
						.eq(report_uuid)).unique();

		if (report_report_map != null) {

			List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao
					.queryBuilder()
					.where(Report_tenant_mapsDao.Properties.Report_uuid
							.eq(report_uuid)).list();

			if (tenant_maps != null && tenant_maps.size() > 0) {
				report_tenant_mapsDao.deleteInTx(tenant_maps);
			}

			report_report_mapDao.delete(report_report_map);

		}

	}

	/**
	 * The Global edit and linked flags are reset before the details screen starts. ctx must be a
	 * TabActivity or the cast throws.
	 */
	private void showLinkedInspectionPopup(int inspectionType,
			String inspectionId, boolean isArchive) {

		Global.isFromLinked = false;
		Global.isFromEdit = false;

		Intent intent = new Intent(ctx, LinkedInspectionDetails.class);
		intent.putExtra("inspectionType", inspectionType);
		intent.putExtra("inspectionId", inspectionId);
		intent.putExtra("isFromArchive", isArchive);
		((TabActivity) ctx).startActivity(intent);

	}

	private FrameLayout oc_imageLayout;


	/**
	 * A new QuickAction is built on every call and all view fields are rebound to its content
	 * view. Only the three rows and the close button get this adapter as their listener.
	 */
	private void showInspectionPopUp() {

		if (quick_inspection != null)
			quick_inspection = null;

		quick_inspection = new QuickAction(ctx, 1,
				R.layout.object_managment_popup_selection_a);
		View mRootMenu = quick_inspection.mWindow.getContentView();
		constanceLocalization = ConstantLocalization.getInstance(mRootMenu
				.getContext());

		mRootMenu.findViewById(R.id.property_inspection);
		propertinspection = (TextView) mRootMenu
				.findViewById(R.id.propertinspection);
		fi_inspection = (TextView) mRootMenu.findViewById(R.id.txt_fi);
		oc_inspection = (TextView) mRootMenu.findViewById(R.id.txt_oc);
		txt_create_new = (TextView) mRootMenu
				.findViewById(R.id.txt_create_new);
		oc_imageLayout = (FrameLayout) mRootMenu
				.findViewById(R.id.oc_inspection);
		txt_credit_details_pi = (EditText) mRootMenu
				.findViewById(R.id.txt_credit_details_pi);
		txt_credit_details_fi = (EditText) mRootMenu
				.findViewById(R.id.txt_credit_details_fi);
		txt_credit_details_oc = (EditText) mRootMenu
				.findViewById(R.id.txt_credit_details_oc);
		txt_close = (TextView) mRootMenu.findViewById(R.id.txt_close);
		tracks = (LinearLayout) mRootMenu.findViewById(R.id.tracks);
		imageView_oc_shadow = (TextView) mRootMenu
				.findViewById(R.id.imageView_oc_shadow);

		lnr_property = (LinearLayout) mRootMenu.findViewById(R.id.lnr_property);
		lnr_furniture = (LinearLayout) mRootMenu
				.findViewById(R.id.lnr_furniture);
		lnr_outgoing = (LinearLayout) mRootMenu.findViewById(R.id.lnr_outgoing);
		view_first = (View) mRootMenu.findViewById(R.id.view_first);
		view_scnd = (View) mRootMenu.findViewById(R.id.view_scnd);

		parent_layout = (LinearLayout) mRootMenu
				.findViewById(R.id.parent_layout);

		lnr_property.setOnClickListener(this);
		lnr_furniture.setOnClickListener(this);
		lnr_outgoing.setOnClickListener(this);
		txt_close.setOnClickListener(this);

		lnr_furniture.setVisibility(View.VISIBLE);

		view_scnd.setVisibility(View.VISIBLE);

		txt_credit_details_fi.setText(popoverFi);

		fi_inspection.setText(ObjectManagementAdapter.furniture_inspection);
		txt_create_new.setText(constanceLocalization.create_new_document);
		txt_close.setText(constanceLocalization.close);

		propertinspection
				.setText(ObjectManagementAdapter.property_inspection);
		oc_inspection.setText(ObjectManagementAdapter.outgoing_inspection);
		txt_credit_details_pi.setText(popoverText);
		txt_credit_details_oc.setText(popvertext_oc);

	}

	/**
	 * Each row stores its type in Global.inventory_type before onstartInspection reads it: 1
	 * property, 2 furniture, 3 outgoing. The clicked view's tag must hold a Boolean, because
	 * unboxing a null tag throws.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.lnr_property:
			Global.inventory_type = 1;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.lnr_furniture:
			Global.inventory_type = 2;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.lnr_outgoing:
			Global.inventory_type = 3;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_credit_details_pi:
			Global.inventory_type = 1;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_credit_details_fi:
			Global.inventory_type = 2;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_credit_details_oc:
			Global.inventory_type = 3;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_close:

			if (quick_inspection != null && quick_inspection.mWindow.isShowing()) {

				quick_inspection.dismiss();

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Select type of inspection to start
	 * 
	 * @param isFresh
	 *            - Start directly from a blank form instead of asking whether
	 *            the form should be blank or from an existing record
	 */
	private void onstartInspection(boolean isFresh) {
		// The blank-or-existing choice is offered only when at least one object exists and the
		// caller did not ask for a fresh form. Otherwise a blank form starts at once.
		if (mInspectionFragment.getNumberOfObjects() > 0 && !isFresh) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(confg_inspection);
			builder.setItems(new String[] { frombalnk, exist },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// From a blank version
							case 0:

								// Every blank-form path sets the report id to "NEW" before
								// continuing.
								Global.reportId = "NEW";
								// Furniture does not open the blank form directly. It shows the
								// second-language popup, anchored on the QuickAction base view.
								if (Global.inventory_type == 2) {
									quick_inspection.dismiss();
									secondLanguageOptionsPopup.setValue(true);
									secondLanguageOptionsPopup
											.showSecondLanguageOptions(quick_inspection
													.GetBaseView());
								} else {
									mInspectionFragment.fromBlankForm(true);
									quick_inspection.dismiss();
								}

								break;
							// From an existing
							case 1:
								mInspectionFragment.fromExistingForm(true);
								quick_inspection.dismiss();
								break;
							}
						}
					});
			builder.create().show();
		} else {
			quick_inspection.dismiss();
			Global.reportId = "NEW";
			if (Global.inventory_type == 2) {
				quick_inspection.dismiss();
				secondLanguageOptionsPopup.setValue(true);
				secondLanguageOptionsPopup
						.showSecondLanguageOptions(quick_inspection
								.GetBaseView());
			} else {
				mInspectionFragment.fromBlankForm(true);
			}
		}
	}

	InspectionFragment mInspectionFragment;

	
	/** Initiate the language information for showing popups */
	private void initLanguageData() {
		try {
			if (obj_loc == null)
				obj_loc = new LocalizationService().getLocalizationObjectLocal(
						ctx, Global.getRegion(), Constants.NEWREPORT_POPOVER);
			if (obj_web == null)
				obj_web = new LocalizationService().getLocalizationObjectWeb(
						ctx, Global.getRegion(), Constants.NEWREPORT_POPOVER);

			// frombalnk
			if (obj_web != null && obj_web.has("CreateNewHandover")) {

				frombalnk = obj_web.getString("CreateNewHandover");
			} else if (obj_loc != null && obj_loc.has("CreateNewHandover")) {
				frombalnk = obj_loc.getString("CreateNewHandover");
			} else {
				frombalnk = "From a blank version";
			}

			// exist
			if (obj_web != null && obj_web.has("CreateHandOverFromExistingOne")) {

				exist = obj_web.getString("CreateHandOverFromExistingOne");
			} else if (obj_loc != null
					&& obj_loc.has("CreateHandOverFromExistingOne")) {
				exist = obj_loc.getString("CreateHandOverFromExistingOne");
			} else {
				exist = "From an existing";
			}

			// confg_inspection
			if (obj_web != null && obj_web.has("Configuring the inspection")) {

				confg_inspection = obj_web.getString("Configuring the inspection");
			} else if (obj_loc != null
					&& obj_loc.has("Configuring the inspection")) {
				confg_inspection = obj_loc.getString("Configuring the inspection");
			} else {
				confg_inspection = "Configuring the inspection";
			}

		} catch (Exception ex) {
			frombalnk = "From a blank version";
			exist = "From an existing";
			confg_inspection = "Configuring the inspection";
		}
	}

	/** Disable tracking for the property inspections whose parent is the given report */
	private void disableTrackingForChilds(String reportIdToFind) {

		if (daoSession != null)
			daoSession = null;

		daoSession = InspectionDao.getDaoSession(ctx);
		pi_masterDao = daoSession.getPI_masterDao();

		List<PI_master> lstPSList = null;
		try {
			lstPSList = pi_masterDao
					.queryBuilder()
					.where(PI_masterDao.Properties.parent_report_uuid
							.eq(reportIdToFind)).list();
		} catch (Exception ex) {

		}
		if (lstPSList != null && lstPSList.size() > 0) {

			for (PI_master pi_master : lstPSList) {
				pi_master.setIs_tracking_enabled(false);

				pi_master.setDate_of_modification(Global.getCurrentDate());

				pi_masterDao.update(pi_master);
			}
		}
	}

	/**
	 * Delete the outgoing reports linked to the given parent report, with their
	 * charges, signed PDFs and tenant maps, then update the report maps
	 * */
	private void UpdateTenantsForLinkedReports(String _report_uuid,
			int inspectionType) {
		// Delete tenants for Linked Inspections

		if (daoSession != null)
			daoSession = null;

		// DAOs that are already cached are kept. Only the missing ones come from this new session.
		daoSession = InspectionDao.getDaoSession(ctx);

		if (report_report_mapDao == null)
			report_report_mapDao = daoSession.getReport_report_mapsDao();

		if (report_tenant_mapsDao == null)
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

		if (oc_masterDao == null)
			oc_masterDao = daoSession.getOC_masterDao();

		if (oc_chargesDao == null)
			oc_chargesDao = daoSession.getOC_chargesDao();

		if (fi_masterDao == null)
			fi_masterDao = daoSession.getFI_masterDao();

		if (pi_masterDao == null)
			pi_masterDao = daoSession.getPI_masterDao();

		// report_report_map
		List<Report_report_maps> report_report_map = report_report_mapDao
				.queryBuilder()
				.where(Report_report_mapsDao.Properties.Parent_report_uuid
						.eq(_report_uuid),
						Report_report_mapsDao.Properties.Child_report_type
								.eq(3)).list();

		if (report_report_map != null && report_report_map.size() > 0) {

			// A set, so a child report mapped more than once is processed once.
			Set<String> tenants_uuids = new HashSet<String>(); // tenants uuids
																// (report uuid)
																// for linked
																// OC report

			for (Report_report_maps report_report_maps : report_report_map) {

				// The child ids are collected before the maps are deleted below, so the OC and
				// tenant-map lookups can still find them.
				tenants_uuids.add(report_report_maps.getChild_report_uuid());

			}

			report_report_mapDao.deleteInTx(report_report_map);

			List<OC_master> oc_masterList = oc_masterDao.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.in(tenants_uuids))
					.list();

			if (oc_masterList != null && oc_masterList.size() > 0) {

				for (OC_master oc_master : oc_masterList) {
					// Charges are keyed by the report's numeric id, not by its uuid.
					List<OC_charges> oc_chargesList = oc_chargesDao
							.queryBuilder()
							.where(OC_chargesDao.Properties.Convention_id
									.eq(oc_master.getId())).list();

					if (oc_chargesList != null && oc_chargesList.size() > 0) {

						oc_chargesDao.deleteInTx(oc_chargesList);

					}

					// A null signature status counts as unsigned, so only reports with status TRUE
					// have their signed PDF removed.
					if (oc_master.getSignature_status() != null
							&& oc_master.getSignature_status()) {
						deleteSignedOCPDF(oc_master.getObject_uuid(),
								oc_master.getUuid());
					}

				} // end of oc_charge report loop

				// The reports are deleted only after the loop, because the loop still reads each
				// report's id, object uuid and uuid.
				oc_masterDao.deleteInTx(oc_masterList);
			}

			if (tenants_uuids != null && tenants_uuids.size() > 0) {

				List<Report_tenant_maps> tenants_maps = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Report_uuid
								.in(tenants_uuids)).list();
				if (tenants_maps != null)
					report_tenant_mapsDao.deleteInTx(tenants_maps);
			}

		}


		// This runs whether or not any outgoing maps were found. An inspectionType of 1 selects
		// the PI map update; any other value selects the general one.
		onEditingOfSignedLinkedInspection(_report_uuid);

		if (inspectionType == 1) {
			updatePIReportMaps(_report_uuid);
		} else {
			updateReportMaps(_report_uuid);
		}

	}

}
