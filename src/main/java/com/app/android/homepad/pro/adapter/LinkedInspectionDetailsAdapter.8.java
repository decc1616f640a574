package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * List adapter for linked inspections. Each row type has its own long-press menu listener, and all
 * of them share one dialog, one handler and one set of DAO fields.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener,SecondLanguageOptionsPopup.SecondLanguageOptionListener{

	private DaoSession daoSession;
	private PI_masterDao pi_masterDao;
	private FI_masterDao fi_masterDao;
	OC_masterDao oc_masterDao;
	Context ctx;
	String alert_delete = "Do you want to delete the inspection?";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	HpAlertDialog dialog;
	String ok = "OK";
	String remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";

	String waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
	FirebaseAnalytics mFirebaseAnalytics;

	Handler handler;

	/**
	 * Menu for PI rows. Option 0 archives after the sync check and three confirmations; option 1
	 * opens the final PDF.
	 */
	private class OnArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String data[] = (String[]) source.GetBaseView().getTag();
			// Tag layout for PI and FI rows: a String[] whose index 6 holds the row position as
			// decimal text; a non-numeric value throws NumberFormatException here.
			int intValue = Integer.parseInt(data[6]);
			PI_master item = (PI_master) getItem(intValue);
			// Kept in a field because the delete runs later, from the dialog callback, and must
			// target the row clicked here.
			reportID = item.getUuid();
			switch (pos) {
			case 0:

					String delet_alert = InspectionController.delet_alert;
				// An empty or null controller text leaves the previous alert_delete in place; once
				// set, the override also sticks for later prompts.
				if (delet_alert != null && delet_alert.length() > 0) {
					alert_delete = delet_alert;

				}
				if (daoSession != null) {
					daoSession = null;
				}
				// Each archive request opens a new session and replaces both the session and DAO
				// fields.
				daoSession = InspectionDao.getDaoSession(ctx);
				if (pi_masterDao != null) {
					pi_masterDao = null;
				}
				pi_masterDao = daoSession.getPI_masterDao();



				// A row whose sync state is "i", in any letter case, only gets an info notice and
				// cannot be archived. A null state counts as not syncing.
				try {
					//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
					if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
						dialog.setRequest(300);
						dialog.setListener(this);
						dialog.showInfo("homePad", waitUntilSyncSuccessful,ok);
					} else {
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", alert_delete,
								POSITIVE_LABLE, NEGATIVE_LABLE);
					}
				} catch (Exception e){
					// Failures while showing the dialogs are logged as analytics events. The other
					// listeners ignore them without logging.
					Bundle bundle = new Bundle();
					bundle.putString("Exception",OnArchiveInspectionOptionsListener.class.getName());
					bundle.putString("Exception_Message",e.getLocalizedMessage());
					mFirebaseAnalytics.logEvent("Exception",bundle);
				}


				break;
			case 1:

					// The globals are set before showPDF so it can read the current object and
					// report.
					Global.setObjectUUID(item.getObject_uuid());
					Global.setReportId(item.getUuid());
					showPDF(item.getFinal_pdf_path());
					break;
			}

		}

		/**
		 * Request codes chain the prompts: 100 is the first confirmation, 200 the second, 400 the
		 * third, 300 the sync-pending notice. Only three successive positive answers reach the
		 * delete.
		 */
		@Override
		public void onClick(DialogInterface dialogInterface, int i, int i1) {
			switch (i1) {
				case 100:
					if(i == DialogInterface.BUTTON_POSITIVE){
						// The next confirmation is posted to the handler, so it opens 20 ms after
						// this click callback has returned rather than from inside it.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(i == DialogInterface.BUTTON_POSITIVE){
						// Replaces the shared dialog field, so later prompts from every listener
						// go through this new instance.
						dialog = new HpAlertDialog(ctx);
						dialog.setRequest(400);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", alert_delete,POSITIVE_LABLE, NEGATIVE_LABLE);
					}
					break;
				case 400:
					if(i == DialogInterface.BUTTON_POSITIVE){
						updateInspectionIsDeleted(reportID);
					}
					break;

				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * Handles archiving of an inspection that is still in progress.
	 */
	private class OnArchiveInprogressInspectionOptionsListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String data[] = (String[]) source.GetBaseView().getTag();
			int intValue = Integer.parseInt(data[6]);
			PI_master item = (PI_master) getItem(intValue);
			reportID = item.getUuid();
			// Cleared on every menu action, before the chosen option is handled.
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:

					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0) {
						alert_delete = delet_alert;

					}
					if (daoSession != null) {
						daoSession = null;
					}
					daoSession = InspectionDao.getDaoSession(ctx);
					if (pi_masterDao != null) {
						pi_masterDao = null;
					}
					pi_masterDao = daoSession.getPI_masterDao();



					try {
						//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
						if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful,ok);
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", alert_delete,
									POSITIVE_LABLE, NEGATIVE_LABLE);
						}
					} catch (Exception e){
					}


					break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i, int i1) {
			switch (i1) {
				case 100:
					if(i == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				// Here two positive answers are enough to delete, unlike the three-step chain for
				// finished PI inspections.
				case 200:

					if(i == DialogInterface.BUTTON_POSITIVE){

							updateInspectionIsDeleted(reportID);

					}
					break;
				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}


	/**
	 * Menu for FI rows still in progress. Option 0 archives after two confirmations.
	 */
	private class OnArchiveInspectionOptions_FI_inprogress_Listener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String data[] = (String[]) source.GetBaseView().getTag();
			int intValue = Integer.parseInt(data[6]);
			FI_master item = (FI_master) getItem(intValue);
			reportID = item.getUuid();
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:

					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0) {
						alert_delete = delet_alert;

					}
					if (daoSession != null) {
						daoSession = null;
					}
					// FI rows get their session from the named inspections database connection,
					// not from InspectionDao.
					daoSession = DBHelper.getConnectionForInspection(ctx,"InspectionsDatabase").newSession();
					if (fi_masterDao != null) {
						fi_masterDao = null;
					}
					fi_masterDao = daoSession.getFI_masterDao();



					try {
						//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
						if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful,ok);
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", alert_delete,
									POSITIVE_LABLE, NEGATIVE_LABLE);
						}
					} catch (Exception e){
					}


					break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i, int i1) {
			switch (i1) {
				case 100:
					if(i == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(i == DialogInterface.BUTTON_POSITIVE){

						updateFIInspectionIsDeleted(reportID);

					}
					break;
				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * outgoing Convention Data deletion ...
	 */
	private class OnOCArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// OC rows tag their base view with a boxed Integer position instead of the String[]
			// used for PI and FI rows, so the two tag formats are not interchangeable.
			int intValue = (int) source.GetBaseView().getTag();




			OC_master item = (OC_master) getItem(intValue);
			reportID = item.getUuid();

			Global.setHandoverIdDummy(-1L);
			switch (pos) {

			case 0:

				String delet_alert = InspectionController.delet_alert;
				if (delet_alert != null && delet_alert.length() > 0) {
					alert_delete = delet_alert;

				}
				if (daoSession != null) {
					daoSession = null;
				}
				daoSession = InspectionDao.getDaoSession(ctx);
				if (oc_masterDao != null) {
					oc_masterDao = null;
				}
				oc_masterDao = daoSession.getOC_masterDao();



				try {
					//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
					if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
						dialog.setRequest(300);
						dialog.setListener(this);
						// OC rows show the controller's sync-in-progress text here instead of
						// waitUntilSyncSuccessful.
						dialog.showInfo("homePad", InspectionController.syncIsInProgressOnCloud,ok);
					} else {
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", alert_delete,
								POSITIVE_LABLE, NEGATIVE_LABLE);
					}
				} catch (Exception e){



				}

				break;

			case 1:

				Global.setObjectUUID(item.getObject_uuid());
				Global.setReportId(item.getUuid());
				showPDF(item.getFinal_pdf_path());
				break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i, int i1) {
			switch (i1) {
				case 100:
					if(i == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(i == DialogInterface.BUTTON_POSITIVE){

						updateOCIsDeleted(reportID);

					}
					break;

				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * Menu for OC rows. Option 0 hands the row's ids back through the globals and closes the
	 * screen; option 1 removes the OC data after two confirmations.
	 */
	private class OnOCOptionListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			int intValue = (int) source.GetBaseView().getTag();
			OC_master item = (OC_master) getItem(intValue);
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:
					// The globals must be set before the activity finishes so the screen that
					// receives control can read them. ctx must be an Activity, or the cast throws
					// ClassCastException.
					Global.setObjectUUID(item.getObject_uuid());
					Global.setReportId(item.getUuid());
					Global.setReportIdDummy(null);
					Global.inventory_type = 3;
					Constants.add = 1;
					((Activity) ctx).finish();
					break;

				case 1:
					reportID = item.getUuid();
					// The first prompt uses the OC removal text and the second uses alert_delete.
					// There is no 300 case because no sync notice is shown from this listener.
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad", remove_oc_inspection,
							POSITIVE_LABLE, NEGATIVE_LABLE);
					break;

			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i, int i1) {
			switch (i1) {
				case 100:
					if(i == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(i == DialogInterface.BUTTON_POSITIVE){
						updateOCIsDeleted(reportID);
					}
					break;
			}
		}
	}
}
