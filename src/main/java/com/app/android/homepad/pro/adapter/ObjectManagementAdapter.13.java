package com.app.android.homepad.pro.adapter;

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
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

/**
 * Lists the objects shown in the inspection fragment.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

	String alert_delete="Do you want to delete the inspection?";

	String NEGATIVE_LABLE="No",POSITIVE_LABLE ="Yes";
	String photos = "Photos";
	String remarks = "Remarks";
	String charges="Charges";
	String ok="OK";
	String remove_oc_inspection ="Do you want to remove the outgoing convention data? The action can't be undone";

	String remove_furniture_report="Remove furniture inspection?";
	String waitUntilSyncSuccessful="Please wait until the inspection synced to web successfully!";

	private DaoSession daoSession;
	FI_master fi_master;
	private FI_masterDao fi_masterDao;
	OC_masterDao oc_masterDao;
	private FirebaseAnalytics firebaseAnalytics;
	Context ctx;
	private List<ObjectsTable> list;
	ContainerListener listener;
	Handler handler;
	HpAlertDialog dialog;
	InspectionFragment mInspectionFragment;

	/**
	 * Menu handler for furniture archive rows. Position 0 deletes after two confirmations, 1 shows
	 * the PDF and 2 sends mail. The view tag holds the object UUID at index 0 and the report UUID
	 * at index 1.
	 */
	private class OnFurnitureArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		String reportID;
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			final String[] ids = (String[]) source.GetBaseView().getTag();
			// The dummy handover id is reset before any action, including the non-destructive
			// ones.
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type=2;
			reportID = ids[1];
			switch (pos) {
				case 0:
					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0)
						alert_delete = InspectionController.delet_alert;
					reportID = ids[1];
					if (daoSession != null) {
						daoSession = null;
					}
					// A new session and DAO are fetched on every delete request. deleteArchiveData
					// reuses them instead of fetching again.
					daoSession = InspectionDao.getDaoSession(ctx);
					if (fi_masterDao != null) {
						fi_masterDao = null;
					}
					fi_masterDao = daoSession.getFI_masterDao();
					try {
						// get(0) throws when no row matches this UUID. The catch below then shows
						// no dialog, so nothing can be deleted.
						FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(reportID)).list().get(0);
						// A sync state of "i" (any case) blocks deletion and only shows an info
						// dialog. A null state goes on to the confirmation.
						if (fi_master.getSync_state()!=null && fi_master.getSync_state().equalsIgnoreCase("i")) {
							// Request codes route the reply in onClick: 100 is the first
							// confirmation, 200 the second and 300 the info dialog.
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful, "OK");
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
						}
					}catch (Exception e){
						if (firebaseAnalytics != null){
							Bundle bundle = new Bundle();
							bundle.putString("Exception",OnFurnitureArchiveInspectionOptionsListener.class.getName());
							bundle.putString("Exception_Message",e.getLocalizedMessage());
							firebaseAnalytics.logEvent("Exception",bundle);
						}
					}
					break;
				case 1: //Show PDF
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);

					showPDF();
					break;
				case 2: //Send mail
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					sendMail();
				default:
					break;
			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int reqcode) {

			if (reqcode == 100) {
				// -1 is DialogInterface.BUTTON_POSITIVE.
				if (which == -1) {
					// The same dialog object and listener are reused for the second confirmation.
					// Posting runs it after this click callback has returned, so its reply comes
					// back with code 200.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// A non-empty controller text replaces the default delete prompt. The
							// field keeps it for later prompts.
							String delet_alert = InspectionController.delet_alert;
							if (delet_alert != null && delet_alert.length() > 0)
								alert_delete = InspectionController.delet_alert;


							dialog.setRequest(200);
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

						}
					},20);
				}
			}else if(reqcode==200)
			{
				if (which == -1) {
					deleteArchiveData(reportID);
				}
			}else if(reqcode==300)
			{
				   dialog.dismissAlert();
			}

		}

		/**
		 * unique() throws when more than one row matches. The catch then leaves result null and no
		 * data is deleted. If the second query throws, nothing is deleted even when the report was
		 * found.
		 */
		private void deleteArchiveData(String reportId){
			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(ctx);
			if (fi_masterDao == null)
				fi_masterDao = daoSession.getFI_masterDao();
			if (oc_masterDao == null)
				oc_masterDao = daoSession.getOC_masterDao();
			FI_master result = null;
			List<OC_master> linked = null;
			try {
				result = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(reportId)).unique();
				linked = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(reportId)).list();
			} catch (Exception e) {
				result = null;
			}
			// OC rows that point to this furniture report are unlinked and saved before the
			// report's data is deleted.
			if (linked != null) {
				for (OC_master oc : linked) {
					oc.setFI_uuid(null);
					oc_masterDao.update(oc);
				}
			}
			if(result!=null) {
				new DeleteAllFIData(result).execute();
			}
		}

	}


	/**
	 * Menu handler for outgoing convention archive rows, with the same positions, tag layout and
	 * request codes as the furniture handler.
	 */
	private class OnOCArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		String reportID;
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			final String[] ids = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);

			Global.inventory_type = 3;
			switch (pos) {
				case 0:
					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0)
						alert_delete = InspectionController.delet_alert;
					reportID = ids[1];
					if (daoSession != null) {
						daoSession = null;
					}
					daoSession = InspectionDao.getDaoSession(ctx);
					if (oc_masterDao != null) {
						oc_masterDao = null;
					}
					oc_masterDao = daoSession.getOC_masterDao();
					try {
						
						// An empty result makes get(0) throw. The empty catch then shows no
						// dialog.
						OC_master ocMaster = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(reportID)).list().get(0);
						
						if (ocMaster.getSync_state()!=null && ocMaster.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful, ok);
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
						}
						
					}catch (Exception e){
					}
					break;
				case 1: //Show PDF
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					showPDF();
					break;
				case 2: //Send mail
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					sendMail();
				default:
					break;
			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int reqcode) {

			if (reqcode == 100) {
				if (which == -1) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							String delet_alert = InspectionController.delet_alert;
							if (delet_alert != null && delet_alert.length() > 0)
								alert_delete = InspectionController.delet_alert;


							dialog.setRequest(200);
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

						}
					},20);
				}
			}else if(reqcode==200)
			{
				if (which == -1) {
					updateOCArchiveIsDeleted(reportID);
				}
			}else if(reqcode==300)
			{
				dialog.dismissAlert();
			}

		}

		private void updateOCArchiveIsDeleted(String reportId) {
			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(ctx);
			if (oc_masterDao == null)
				oc_masterDao = daoSession.getOC_masterDao();

			OC_master result = null;
			try {
				// No match or duplicate matches both leave result null, so nothing is deleted.
				result = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(reportId)).unique();
			} catch (Exception e) {
			}
			if (result != null)
			{
				// Tenant data is removed by the convention UUID before the convention data itself.
				// The list is then repopulated.
				deleteTenantsData(result.getUuid());
				new DeleteAllOCData(result).execute();
				mInspectionFragment.populateObjects(true);
			}
		}
	}

	/**
	 * Show option menu items for outgoing convention details listitem
	 */
	private class OnOCOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		String reportID;
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			final String[] ids = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:
					Global.inventory_type = 3;
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					// Dummy report and linked-inspection state from earlier selections is cleared
					// before the screen opens.
					Global.setReportIdDummy(null);
					Global.linkedInspectionDummyUUid = null;
					Global.linkedInspectionDummyId = -1;

					Global.inventory_type = 3;

					// Tag entries 2 to 4 are optional counts. A missing entry leaves the previous
					// Global value unchanged. A non-numeric entry throws NumberFormatException out
					// of this handler.
					if (ids.length >= 3)
						Global.photos = Integer.parseInt(ids[2]);
					if (ids.length >= 4)
						Global.remarks = Integer.parseInt(ids[3]);
					if (ids.length >= 5)
						Global.charges = Integer.parseInt(ids[4]);

					listener.switchFragment(BaseInfoFragment.newInstance(listener));
					break;
				case 1: //OC Inspection Delete
					reportID = ids[1];
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad", remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
					break;
				default:
					break;
			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int reqcode) {

			if (reqcode == 100) {
				if (which == -1) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							String delet_alert = InspectionController.delet_alert;
							if (delet_alert != null && delet_alert.length() > 0)
								alert_delete = InspectionController.delet_alert;


							dialog.setRequest(200);
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

						}
					},20);
				}
			}else if(reqcode==200)
			{
				if (which == -1) {
					updateOCIsDeleted(reportID);
				}
			}

		}
	}

}
