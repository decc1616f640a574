package com.app.android.homepad.pro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener
		,SecondLanguageOptionsPopup.SecondLanguageOptionListener
{

	private DaoSession daoSession;
	signed_report_tenantsDao mSigned_report_tenantsDao;
	OC_masterDao oc_masterDao;
	private Report_report_mapsDao report_report_mapDao;
	private Report_tenant_mapsDao report_tenant_mapsDao;

	private List<ObjectsTable> list;
	Context ctx;
	Handler handler;
	HpAlertDialog dialog;
	private FirebaseAnalytics firebaseAnalytics;

	ContainerListener listener;
	String alert_first = "Do you want to edit the signed inspections?";
	String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
	String alert_delete = "Do you want to delete the inspection?";
	String remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";

	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	SharedPreferences mSharedPreferences;

	/**
	 * Options menu for a signed outgoing convention (OC) report. The tag on the menu's base view
	 * holds the object UUID at [0] and the report id at [1].
	 */
	private class OnOCSignedOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener
	{
		/**
		 * Kept from the menu choice until the second delete confirmation, so it is the report that
		 * gets deleted.
		 */
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId)
		{
			// Final because the dialog callbacks below read it after this method returns.
			final String tag[] = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type = 3;
			switch (pos)
			{

			case 0:
				// Texts from InspectionController replace the defaults only when they are
				// non-empty.
				if (InspectionController.first_alert_edit != null && InspectionController.first_alert_edit.length() > 0) {
					alert_first = InspectionController.first_alert_edit;
				}
				if (InspectionController.next_alert_edit != null && InspectionController.next_alert_edit.length() > 0) {
					alert_next = InspectionController.next_alert_edit;
				}

				try {
					dialog.showConfirmation("Homepad",alert_first,POSITIVE_LABLE,NEGATIVE_LABLE);
					// This replaces any listener set earlier, such as this object from positions 3
					// and 4, so the delete flow's request codes are not handled here.
					dialog.setListener(new HpAlertDialog.HPAlertDialogListener(){
						@Override
						public void onClick(DialogInterface dialog, int which,
											int request) {
							if(which == DialogInterface.BUTTON_POSITIVE) {
								AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
								builder.setMessage(alert_next);
								builder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										// The globals change only after both confirmations are
										// accepted. Cancelling leaves them as they were.
										Global.setObjectUUID(tag[0]);
										Global.setReportId(tag[1]);
										Global.setReportIdDummy(null);

										if (daoSession == null) {
											daoSession = InspectionDao.getDaoSession(ctx);
										}

										if (oc_masterDao == null) {
											oc_masterDao = daoSession.getOC_masterDao();
										}

										if (report_report_mapDao == null) {
											report_report_mapDao = daoSession.getReport_report_mapsDao();
										}

										/**-Check whether this report is in the report_report_map table to find the
										 * dependent reports linked with inventory-**/
										OC_master oc_master = null;
										 // If this query throws, oc_master stays null. The next
										 // lookup then fails inside its own catch, and the update
										 // at the end fails in the outer catch. The signature
										 // deletion below still runs because it uses the report
										 // id.
										 try{
											  oc_master   = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
										 }catch(Exception e){
										 }
										Report_report_maps report_report_maps = null;
										try{
											report_report_maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc_master.getUuid())).unique();
										 }catch(Exception e){
										 }
										/**-Find the parent report. I. e. PI or FI. Either
										 *  this report is dependent on a PI report or a FI report.
										 * ->Case I: The parent could be a PI
										 * ->Case II:A FI could be the parent.
										 *  Determine the case by parent report type which is kept in the report_report_map table.
										 *  -**/
										try{
											// Only a report recorded as a child in
											// report_report_maps has an unsigned sibling removed
											// and gets its parent's tenants copied.
											if(report_report_maps != null){
												
												OC_master obj = null;
												/**-Case I-**/
												if(report_report_maps.getParent_report_type() == 1){
													// unique() throws if more than one unsigned,
													// non-deleted OC shares the parent. The outer catch
													// then skips the tenant copy and leaves
													// signature_status unchanged.
													obj = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(oc_master.getPI_uuid()),
															OC_masterDao.Properties.Is_deleted.eq(false),
															OC_masterDao.Properties.Signature_status.eq(0))
															.unique();
												}
												/**-Case II-**/
												else {
													obj = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(oc_master.getFI_uuid()),
															OC_masterDao.Properties.Is_deleted.eq(false),
															OC_masterDao.Properties.Signature_status.eq(0))
															.unique();
												}

												if(obj != null){
													/**-Remove the unsigned OC report that is linked with the same PI or FI-**/
													deleteOcInspectionData(obj);
												}

												/**-Copy the tenants of parent report of that dependent report to dependent report-**/

												List<Report_tenant_maps> report_tenant_maps_list;
												if(report_tenant_mapsDao == null){
													report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
												}
												report_tenant_maps_list = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(report_report_maps.getParent_report_uuid())).list();

												if (report_tenant_maps_list != null && report_tenant_maps_list.size() > 0) {
													TenantsTable mTenantsTable;

													// insert a list of connections between all tenants for a report
													for (Report_tenant_maps mRTM : report_tenant_maps_list) {
														/**
														 * Only tenants of type 0 are copied, and only when the
														 * dependent report is not yet linked with them
														 * -**/
														mTenantsTable = daoSession.getTenantsTableDao().queryBuilder().where(TenantsTableDao.Properties.Uuid.eq(mRTM.getUuid())).unique();
														if (mTenantsTable != null) {

															if (mTenantsTable.getType() == 0) {
																// Skipping tenants that are already linked stops
																// repeated edits from inserting duplicate links.
																Report_tenant_maps mRTMAP = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao
																				.Properties.Report_uuid.eq
																				(oc_master.getUuid()),
																		Report_tenant_mapsDao.Properties.Uuid.eq(mRTM.getUuid
																				())).unique();
																if (mRTMAP == null) {
																	Report_tenant_maps mNewRTM = new Report_tenant_maps();
																	mNewRTM.setUuid(mRTM.getUuid());
																	mNewRTM.setTenant_id(mRTM.getTenant_id());
																	mNewRTM.setReport_uuid(oc_master.getUuid());
																	report_tenant_mapsDao.insert(mNewRTM);
																}
															}
														}
													}
												}
											}

											/**-Mark the OC as unsigned. I. e make signature_status = false-*/
											oc_master.setSignature_status(false);
											oc_master.setRaw_data_size(null);
											oc_masterDao.update(oc_master);

										}catch(Exception e){
											e.printStackTrace();
										}

										/**-Delete cossigned signatures if any-**/
										try{
											if (mSigned_report_tenantsDao == null) {
												mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
											}

											List<signed_report_tenants> signed_report_tenants_list;
											// Filters by Global.getReportId(), which is tag[1], so
											// this does not depend on the OC lookup above.
											signed_report_tenants_list = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();

											for(signed_report_tenants mSigned_report_tenants:signed_report_tenants_list){
												mSigned_report_tenantsDao.deleteInTx(mSigned_report_tenants);
											}
										}catch(Exception e){
											e.printStackTrace();
										}

										/**-Now switch to the base info fragment-**/
										Global.inventory_type = 3;
										// This is the AlertDialog passed to the callback, which
										// hides the field of the same name. The HpAlertDialog is
										// not dismissed here.
										dialog.dismiss();
										listener.switchFragment(BaseInfoFragment.newInstance(listener));
									}
								});

								builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								builder.show();
							}
						}});
				} catch (Exception e) {
					if(firebaseAnalytics != null){
						Bundle bundle = new Bundle();
						bundle.putString("Exception", OnOCSignedOptionListener.class.getName());
						bundle.putString("Exception_Message", e.getLocalizedMessage());
						firebaseAnalytics.logEvent("Exception", bundle);
					}
				}
				break;
			case 1:
				Global.setObjectUUID(tag[0]);
				Global.setReportId(tag[1]);
				Global.setReportIdDummy(null);
				showPDF();
				break;

			case 2:
				// The b2c flag shifts the menu. Without it, 2 opens the cloud tab and 3 mails.
				// With it, 2 mails and 3 removes. Position 4 always removes.
				if(!mSharedPreferences.getBoolean("b2c",false)){
					// When cloudistener is null, this choice does nothing.
					if (InspectionFragment.cloudistener != null) {
						InspectionFragment.cloudistener.setProtab(4);
						Global.checkInspection = tag[1];
					}
				}else{
					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					sendMail();
				}
				break;
			case 3:
					if(!mSharedPreferences.getBoolean("b2c",false)){
						Global.setObjectUUID(tag[0]);
						Global.setReportId(tag[1]);
						sendMail();
					}else{
						reportID = tag[1];
						// Request 100 sends the answer to the first stage of the two-step delete
						// in onClick.
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad",remove_oc_inspection,POSITIVE_LABLE,NEGATIVE_LABLE);
					}

				break;
			case 4:

					reportID = tag[1];
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad",remove_oc_inspection,POSITIVE_LABLE,NEGATIVE_LABLE);

				break;
			default:
				break;

			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int req) {
			// Answers with any other request code are ignored.
			if(req == 100)
			{

				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					// Posting runs the second question after the current click callback returns,
					// because the same dialog object is shown again.
					handler.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
								alert_delete = InspectionController.delet_alert;
							}
							// The listener stays this object. Only the request code moves the next
							// answer to the delete branch.
							dialog.setRequest(200);
							dialog.showConfirmation("homePad",alert_delete,POSITIVE_LABLE,NEGATIVE_LABLE);
						}

					},20);

				}
			}else  if(req == 200) {

				if (which == DialogInterface.BUTTON_POSITIVE) {
					// A delete happens only after both confirmations are accepted.
					updateOCIsDeleted(reportID);
				}

			}
		}

	};

	/**
	 * Menu with view PDF (0) and mail (1) only. The dialog callback does nothing.
	 */
	private class OnOCSignedInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener , HpAlertDialog.HPAlertDialogListener
	{
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId)
		{
			String tag[] = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type = 3;
			switch (pos)
			{
				case 0:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					showPDF();

					break;

				case 1:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					sendMail();
					break;
			}

			// Runs for every position, including those with no case.
			InspectionFragment.offSearch();
		}
		@Override
		public void onClick(DialogInterface dialog, int which, int req) {

		}
	}

	private class OnSignedInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener
	{
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId)
		{
			// The tag must have at least 7 entries and a non-null [6]. Otherwise the comparisons
			// below throw.
			String tag[] = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);

			// Any value other than "1", "2" or "3" leaves Global.inventory_type as it was.
			if (tag[6].equals("1")) {
				Global.inventory_type = 1;
			} else if (tag[6].equals("2")) {
				Global.inventory_type = 2;
			} else if (tag[6].equals("3")) {
				Global.inventory_type = 3;
			}

			switch (pos)
			{
				case 0:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					showPDF();

					break;

				case 1:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					sendMail();
					break;
			}

			InspectionFragment.offSearch();
		}

		@Override
		public void onClick(DialogInterface dialog, int which, int req) {

		}

	};


}
