package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener {
	
	private DaoSession daoSession;
	OC_masterDao oc_masterDao;
	PI_master pi_master;
	PI_masterDao pi_masterDao;
	String alert_delete = "Do you want to delete the inspection?";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	String ok = "OK";
	String delete_inspection = "Do you want to remove this inspection?";
	String waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
	private FirebaseAnalytics firebaseAnalytics;
	Context ctx;
	private List<ObjectsTable> list;
	ContainerListener listener;
	InspectionFragment mInspectionFragment;
	Handler handler;
	ConstantLocalization constanceLocalization;
	HpAlertDialog dialog;

	private class OnArchiveInspectionOptionsListener implements
			QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		
		String reportID;
		
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// The base view's tag must be a String array of at least two entries: index 0 is the
			// object UUID and index 1 is the report id.
			String[] tags = (String[]) source.GetBaseView().getTag();
			
			// Every menu option resets these globals first, whichever position was picked.
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type = 1;	
			
			switch (pos) {
			
			case 0: // If DELETE option is selected.
				
				String delet_alert = InspectionController.delet_alert;
				if(delet_alert != null && delet_alert.length()>0){
					// The localized text replaces the default prompt only when it is non-null and
					// non-empty.
					alert_delete = InspectionController.delet_alert;
				}
				
				reportID = tags[1];
				if (daoSession != null) {
					daoSession = null;
				}
				// A fresh session and DAO are fetched each time delete is chosen, replacing any
				// held ones.
				daoSession = InspectionDao.getDaoSession(ctx);
				if (pi_masterDao != null) {
					pi_masterDao = null;
				}
				pi_masterDao = daoSession.getPI_masterDao();
				try {
					List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportID)).
							list();
					// An empty result throws here; the catch below logs it to analytics, if
					// available, and no dialog is shown.
					PI_master pi_master = pi_masters.get(0);
					// A sync state of "i", in any case, blocks deletion and only shows an info
					// dialog.
					if(pi_master.getSync_state()!=null && pi_master.getSync_state().equalsIgnoreCase("i")){
						//You can't delete the inspection now. Please wait until sync inspection is success.
						dialog.setRequest(300);
						dialog.setListener(OnArchiveInspectionOptionsListener.this);
						dialog.showInfo("homePad", waitUntilSyncSuccessful, ok);
					}else{
						dialog.setRequest(100);
						dialog.setListener(OnArchiveInspectionOptionsListener.this);
						dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE,
								NEGATIVE_LABLE);						
					}
				} catch (Exception e) {
					if (firebaseAnalytics != null) {
						Bundle params = new Bundle();
						params.putString("Exception", OnArchiveInspectionOptionsListener.class.getName());
						params.putString("Exception_Message", e.getLocalizedMessage());
						firebaseAnalytics.logEvent("Exception", params);
					}
				}
				
				break;
				
			case 1: // If VIEW PDF option is selected.
				Global.setObjectUUID(tags[0]);
				Global.setReportId(tags[1]);
				showPDF();
				break;

			case 2: // If SEND EMAIL option is selected.
				Global.setObjectUUID(tags[0]);
				Global.setReportId(tags[1]);
				sendMail();
				break;

			default:

				break;
			}
		}

		@Override
		public void onClick(final DialogInterface dialogInterface, final int which,
				int requestCode) {
			
			// Request codes: 100 is the first delete confirmation, 200 the second confirmation,
			// and 300 the sync-in-progress info.
			if (requestCode == 100) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// Ask for a second confirmation, warning when the report has linked reports

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(daoSession == null){
							daoSession = InspectionDao.getDaoSession(ctx);
						}
						
						if(oc_masterDao == null){
							oc_masterDao = daoSession.getOC_masterDao();
						}

						oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(reportID)).
								 list();
						// The listener set for request 100 stays attached, so the answer to this
						// dialog arrives as request 200.
						dialog.setRequest(200);
						boolean doAnch [] ;
						doAnch = getOuterAdapter().getListOfReports(reportID, 1); 
						// The plain prompt is used only when flags 1 and 2 from getListOfReports
						// are both false.
						if(!doAnch[1] && !doAnch[2]){
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE,
									NEGATIVE_LABLE);
						}else{
							dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE,
									NEGATIVE_LABLE);
						}
					}
				}, 20);

			}
			}else if (requestCode == 200){

				if (which == DialogInterface.BUTTON_POSITIVE){
					updateArchivedInspectionIsDeleted(reportID);
				}
			}else if(requestCode == 300){
				dialog.dismissAlert();
			}
		}

		// Keeps the report for tracking only while unarchived child reports exist,
		// otherwise deletes it together with its data.
		private void updateArchivedInspectionIsDeleted(String reportUuid) {
			if (daoSession == null) {
				daoSession = InspectionDao
						.getDaoSession(ctx);
			}
			if (pi_masterDao == null) {
				pi_masterDao = daoSession
						.getPI_masterDao();
			}
			PI_master pi_master = null;
			try {
				// Any query failure leaves pi_master null, so nothing is changed.
				pi_master = pi_masterDao
						.queryBuilder()
						.where(com.app.android.homepad.pro.dao.PI_masterDao.Properties.Uuid
								.eq(reportUuid)).unique();
			} catch (Exception ignored) {

			}

			if (pi_master != null) {
				List<PI_master> list = pi_masterDao
						.queryBuilder()
						.where(PI_masterDao.Properties.parent_report_uuid.eq(pi_master.getUuid()),
								PI_masterDao.Properties.Is_archived.eq(false)).list();

				// Report maps are removed in both branches, before deciding whether to keep the
				// report.
				deleteAllReportMaps(pi_master.getUuid());
				// If unarchived children exist, the report is kept and marked as tracking-only. A
				// null or empty list deletes all its data.
				if (list != null && list.size() != 0) {
					pi_master.setIs_it_only_for_tracking_purpose(true);
					pi_masterDao.update(pi_master);
					mInspectionFragment.updateArchiveCount();
					mInspectionFragment.populateObjects(true);
				} else {
					DeleteAllPIData deleteAllPIData = new DeleteAllPIData(
							pi_master);
					deleteAllPIData.execute();
				}
			}
		}
		
		/**
		 * The Runnable needs this to reach the outer adapter, because its own "this" is the
		 * Runnable.
		 */
		final ObjectManagementAdapter getOuterAdapter() {
			return ObjectManagementAdapter.this;
		}
	}

}
