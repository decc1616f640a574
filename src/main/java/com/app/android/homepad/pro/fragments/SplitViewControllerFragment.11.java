package com.app.android.homepad.pro.fragments;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SplitViewControllerFragment extends
		Fragment implements Split_Listeners,
		OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener,
		FurnitureListener, ImageCountListener ,
		AdapterView.OnItemClickListener, OnRoomActions , AdvancedFurnitureCreationPopup.AdvancedOptionListener {
	public static String saveRoomDefect = "Do you want to save the Room defect?";
	public static String saveKeydefect = "Do you want to save the key defect?";

	public static int childSelected = 0;
	public static long currentRoomId = 0;
	ExpandableListView expListView;

	public static boolean isHavingSignedInspection = false;
	Context ctx;
	TextView furniture_inventory;


	DaoSession daoSession;


	HpAlertDialog hpdialog;
	signed_report_tenantsDao mSigned_report_tenantsDao;
	OC_chargesDao oc_chargesDao;
	FI_masterDao fi_masterDao;

	OC_masterDao oc_masterDao;

	PI_masterDao pi_masterDao;

	AdvancedFurnitureCreationPopup advancedPopup;
	String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"";

	int currentSelectedSection = -1;
	int previousSelectedSection = -1;

	// Removes the signed data of the given report in the background
	private class DeletingData extends AsyncTask<String, String, String> {

		/**
		 * strings[0] is the uuid of the report whose signed data is removed.
		 */
		@Override
		protected String doInBackground(String... strings) {
			// The thread is renamed so the task can be recognised in thread dumps.
			Thread.currentThread().setName("Asynctask "+DeletingData.class.getName());
			deleteOCData(strings[0]);
			return null;
		}
	}

	FI_masterDao fimasterDao = null;
	Report_report_mapsDao report_mapsDao = null;
	HpAlertDialog.HPAlertDialogListener hpAlertListener;

	String alert_first = "Do you want to edit the signed inspections?";
	String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
	String alert_next_oc = "This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE ="Yes";

	/**
	 * Returns true when the current report, or a report linked to it within two hops, is signed.
	 * The first hop follows type 2 links in both directions and checks FI_master. The second hop
	 * follows type 1 links of each type 2 parent and checks PI_master. Any map whose signed-linked
	 * flag is true ends the search at once; a null flag counts as false.
	 */
	private boolean checkLinkedFIExist(){
		ArrayList<String>  uuidList = new ArrayList<>();
		if(report_mapsDao == null){
			report_mapsDao = daoSession.getReport_report_mapsDao();
		}

		if(fimasterDao ==null){

			fimasterDao= daoSession.getFI_masterDao();
		}
		if(pi_masterDao == null){
			pi_masterDao = daoSession.getPI_masterDao();
		}
		// With no current report nothing can be linked, so the answer is false. The DAO fields
		// above are cached even on this path.
		if(Global.reportId ==null){

			return false;
		}
		List<Report_report_maps> list = report_mapsDao.getChildReportMapsWithChildType(Global.reportId,2);

		List<Report_report_maps> list1 = report_mapsDao.getParentReportMapsWithParentType(Global.reportId,2);

		for(Report_report_maps model: list1){
				if(model.getDoes_it_has_signed_linked_report() !=null && model.getDoes_it_has_signed_linked_report())
				{
					return true;
				}
				uuidList.add(model.getParent_report_uuid());

		}

		List<FI_master> listFI = fimasterDao.getSignedReports(uuidList);
		if(listFI.size()>0){
			return true;
		}
		// uuidList is reused across passes, so it is cleared before each new group of uuids.
		uuidList.clear();
		for (Report_report_maps model: list){
			if(model.getDoes_it_has_signed_linked_report() !=null && model.getDoes_it_has_signed_linked_report())
			{
				return true;
			}

			uuidList.add(model.getChild_report_uuid());
		}

		List<FI_master>listFI_SIGNED = fimasterDao.getSignedReports(uuidList);
		if(listFI_SIGNED.size()>0){
			return true;
		}

		// Only the parents (list1) are expanded. Children found in the first hop are not walked
		// further.
		uuidList.clear();
		for(Report_report_maps model: list1){
			List<Report_report_maps> list2  = report_mapsDao.getChildReportMapsWithChildType(model.getParent_report_uuid(),1);
			List<Report_report_maps> list3  = report_mapsDao.getParentReportMapsWithParentType(model.getParent_report_uuid(),1);

			for(Report_report_maps model1: list3){
				if(model1.getDoes_it_has_signed_linked_report() !=null && model1.getDoes_it_has_signed_linked_report())
				{
					return true;
				}
				uuidList.add(model1.getParent_report_uuid());
			}
			for(Report_report_maps model1: list2){
				if(model1.getDoes_it_has_signed_linked_report() !=null && model1.getDoes_it_has_signed_linked_report())
				{
					return true;
				}
				uuidList.add(model1.getChild_report_uuid());
			}
		}

		// Uuids from every parent go into one list, so PI_master is queried only once.
		return pi_masterDao.getSignedReports(uuidList).size()>0;
	}

	@Override
	public void onPositiveClickListener() {
		hpdialog = new HpAlertDialog(ctx);
		hpdialog.setListener(SplitViewControllerFragment.this);

		List<Report_report_maps> list_child1 = daoSession.getReport_report_mapsDao().getChildReportMapsWithChildType(Global.linkedInspectionUuid,3);

		// A type 3 child means the linked inspection has an outgoing convention, so the stronger
		// warning is shown with request 22. Otherwise request 20 is used.
		if (list_child1!=null && list_child1.size()>0){
			hpdialog.setRequest(22);
			hpdialog.showConfirmation("Homepad",alert_oc_signed, POSITIVE_LABLE,NEGATIVE_LABLE);
		}else {

			hpdialog.setRequest(20);

			hpdialog.showConfirmation("Homepad", alert_scnd, POSITIVE_LABLE, NEGATIVE_LABLE);
		}
	}
	private void updateSignedFI(String uuid){
		if(fimasterDao == null){
			fimasterDao = daoSession.getFI_masterDao();
		}
		// greenDAO's unique() returns null when no row matches this uuid and throws when more than
		// one does.
		FI_master model= fimasterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
		// The PDF is removed before the record loses its path, because final_pdf_path is the only
		// reference to the file here.
		File file = new File(model.getFinal_pdf_path());
		if(file.exists()){
			DeleteRecursive(file);
		}


		model.setSignature_status(false);
		model.setRaw_data_size(null);
		model.setFinal_pdf_path(null);
		model.setPdf_secure_code(null);
		fimasterDao.update(model);
		if (mSigned_report_tenantsDao == null) {
			mSigned_report_tenantsDao = daoSession
					.getSigned_report_tenantsDao();
		}
		List<signed_report_tenants> list = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
		for(signed_report_tenants model1: list){
			mSigned_report_tenantsDao.deleteInTx(model1);
		}

	}
	private void deleteOCForSignedFi(String uuid){

		if(report_mapsDao == null){

			report_mapsDao = daoSession.getReport_report_mapsDao();
		}
		Report_tenant_mapsDao report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		OC_masterDao oc_masterDao = daoSession.getOC_masterDao();

		OC_chargesDao oc_chargesDao = daoSession.getOC_chargesDao();

		if(pi_masterDao == null){
			pi_masterDao  = daoSession.getPI_masterDao();
		}

		// Type 3 children of this report are the linked OC records. Their uuids go into a set, so
		// a duplicated link is handled once.
		List<Report_report_maps> list_child = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();

		if (list_child!=null && list_child.size()>0){

			HashSet<String> set = new HashSet<>();
			for(Report_report_maps model1: list_child){
				set.add(model1.getChild_report_uuid());
			}
			// The link rows are removed first. The set keeps the uuids that the queries below
			// still need.
			daoSession.getReport_report_mapsDao().deleteInTx(list_child);

			List<OC_master> list1 = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(set)).list();
			if(list1!=null && list1.size()>0){
				for(OC_master oc_master:list1){
					// Charges reference OC_master by its numeric id, not by uuid, so they are
					// found per OC before the OC row itself is deleted.
					List<OC_charges> oc_charges = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(oc_master.getId())).list();
					if(oc_charges!=null && oc_charges.size()>0){
						oc_chargesDao.deleteInTx(oc_charges);
					}

					// Only a signed OC has a PDF and signer rows to remove.
					if(oc_master.getSignature_status()!=null && oc_master.getSignature_status()){
						deleteSignedOCPDF(oc_master.getFinal_pdf_path(),oc_master.getUuid());
					}
				}
				oc_masterDao.deleteInTx(list1);
				// Tenant maps are removed here only when at least one OC row was found.
				// deleteOCData removes them whenever link rows existed.
				List<Report_tenant_maps> list2 = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(set)).list();
				if(list2!=null)
				{
					report_tenant_mapsDao.deleteInTx(list2);
				}
			}
		}
	}
	/**
	 * path must not be null, since new File(null) throws NullPointerException.
	 */
	private void deleteSignedOCPDF(String path,String uuid){
		File file = new File(path);
		if(file.exists()){
			DeleteRecursive(file);
		}
		// A failure in the signer-row cleanup is printed and swallowed, so a caller looping over
		// several OCs carries on. The file is already gone by then.
		try {
			if (mSigned_report_tenantsDao == null) {
				mSigned_report_tenantsDao = daoSession
						.getSigned_report_tenantsDao();
			}
			List<signed_report_tenants> list = mSigned_report_tenantsDao.queryBuilder().
					where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
			for(signed_report_tenants model1: list){
				mSigned_report_tenantsDao.deleteInTx(model1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private String alert_scnd = "This furniture report is completed and signed, if you still wan to edit it all signatures will be removed\n whould you like to edit?";
	private String alert_oc_signed= "This furniture report is signed and it has linked outgoing convention. if you want to edit, all signatures for this inspection and linked outgoing convention will be removed. Do you want to proceed to edit?";		

	/**
	 * Children are deleted before their directory because File.delete() fails on a non-empty
	 * directory.
	 */
	void DeleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				DeleteRecursive(child);
		fileOrDirectory.delete();
	}
	
	public void switchToFurniture(){

		// An open comment window blocks the switch and asks to save the pending defect instead. A
		// previous section of 0 selects the key-defect message.
		if (Global.isCommnetWindowopend && previousSelectedSection == 0) {
			showAlertForcommentSave(saveKeydefect);
		
		} else if (Global.isCommnetWindowopend) {
			showAlertForcommentSave(saveRoomDefect);
		} else {
			
			currentSelectedSection = 5;
			performDBOperations();
			
		}
	}
	public void updateSignedInspectionData() {
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}
		if(report_mapsDao == null){
			report_mapsDao =  daoSession.getReport_report_mapsDao();
		}
		FI_master model = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();

		// The signature flag is cleared synchronously so the record reads as unsigned as soon as
		// this returns, whatever the background cleanup is still doing.
		isHavingSignedInspection = false;
		model.setSignature_status(false);
		fi_masterDao.update(model);

		// The deletion runs on a background thread while switchToFurniture below runs at once, so
		// the furniture view can load before the signer rows, OC links and OC records are gone.
		new DeletingData().execute(Global.linkedInspectionUuid);
		switchToFurniture();



	}

	
	private void deleteOCData(String uuid){
		if(oc_masterDao == null){
			oc_masterDao = daoSession.getOC_masterDao();
		}
		if(oc_chargesDao == null){
			oc_chargesDao = daoSession.getOC_chargesDao();
		}
		if (mSigned_report_tenantsDao == null) {
			mSigned_report_tenantsDao = daoSession
					.getSigned_report_tenantsDao();
		}
		List<signed_report_tenants> list = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
		if(list!=null && list.size()>0){
			mSigned_report_tenantsDao.deleteInTx(list);
		}

		// report_mapsDao is not initialised here, so it must already be set.
		// updateSignedInspectionData assigns it before it starts DeletingData.
		List<Report_report_maps> list_child = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();

		if (list_child!=null && list_child.size()>0){

			HashSet<String> set = new HashSet<>();
			for(Report_report_maps model1: list_child){
				set.add(model1.getChild_report_uuid());
			}

			report_mapsDao.deleteInTx(list_child);

			List<OC_master> list1 = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(set)).list();
			if(list1!=null && list1.size()>0){
				for(OC_master oc_master:list1){
					List<OC_charges> oc_charges = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(oc_master.getId())).list();
					if(oc_charges!=null && oc_charges.size()>0){
						oc_chargesDao.deleteInTx(oc_charges);
					}

					if(oc_master.getSignature_status()!=null && oc_master.getSignature_status()){
						deleteSignedOCPDF(oc_master.getObject_uuid(),oc_master.getUuid());
					}
				}
				oc_masterDao.deleteInTx(list1);

			}



			List<Report_tenant_maps> tenantMap = daoSession.getReport_tenant_mapsDao().queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(set)).list();
			if(tenantMap!=null){
				daoSession.getReport_tenant_mapsDao().deleteInTx(tenantMap);
			}
		}
	}

	public void updateAdapterData() {
		// Runs on the UI thread after 100 ms, so expListView must already be bound.
		expListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(daoSession != null){
					daoSession = null;
				}
				// A fresh session is fetched so rows are read through it instead of the previous
				// session's cached entities.
				daoSession = InspectionDao.getDaoSession(getActivity());
				currentSelectedSection = 2;
				previousSelectedSection = 5;
				performDBOperations();
				addRoomDefectCount();
				// These statics are shared by every instance of this fragment, so the reset
				// reaches them all.
				childSelected = 0;
				currentRoomId = 0;
			}
		}, 100);
	}


	/**
	 * A value of 1 leads to the linked FI. An unsigned linked FI opens directly; otherwise a
	 * signed one is looked up.
	 */
	private  void clickOnFurnitureButton(){

		if(isHavingDetail_FI_Value() ==1){

			int id = getLinkedFIID(Global.reportId,false);

			if(id>0){
				performDBOperations();
			}
			else {
				int id_signed = getLinkedFIID(Global.reportId,true);
				if(id_signed >0){
					// Only a signed, archived, non-deleted FI triggers the info dialog. If none
					// matches, the advanced popup is offered.
					FI_master model = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid), FI_masterDao.Properties.Signature_status.eq(true), FI_masterDao.Properties.Is_archived.eq(1), FI_masterDao.Properties.Is_deleted.eq(0)).unique();


					if (model == null) {


						advancedPopup = new AdvancedFurnitureCreationPopup(ctx,
								editFurnitureReport, advancedListner);

						advancedPopup.showPopup(furniture_inventory);

						hpdialog = new HpAlertDialog(ctx);
						hpdialog.setRequest(20);
						// Controller texts replace the built-in alerts only when they are
						// non-empty. The OC alert always takes the localized string.
						if (InspectionController.first_alert_edit != null && InspectionController.first_alert_edit.length() > 0) {
							alert_first = InspectionController.first_alert_edit;

						}
						if (InspectionController.next_alert_edit != null && InspectionController.next_alert_edit.length() > 0) {
							alert_next = InspectionController.next_alert_edit;

						}
						alert_next_oc = (ConstantLocalization.getInstance(ctx)).alert_edit_signedPI;


					}else {

						hpdialog = new HpAlertDialog(ctx);
						hpdialog.setRequest(500);
						hpdialog.setListener(hpAlertListener);
						hpdialog.showInfo("Contained signed Report which has synced to web");

					}

				}

			}
		}
		else if(isHavingDetail_FI_Value() != -1){
			isHavingDetail_FI_Value();
		}
	}


	AdvancedFurnitureCreationPopup.AdvancedOptionListener advancedListner;


}
