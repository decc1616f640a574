package com.app.android.homepad.pro.controller;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.BasicInfoListAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.listener.BasicInfoListeners;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Responsible for updating the data of respected views
 * 
 */
public class BasicInfoController implements  
		AdapterView.OnItemClickListener, View.OnClickListener, OnDateTimeListener,
		AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener, OnTenantDeleteListener,
		QuickAction.OnActionItemClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener,View.OnKeyListener,HpAlertDialog.HPAlertDialogListener{

	private BasicInfoView view;

	private SQLiteDatabase db;
	private Cursor cursor;
	private PI_masterDao masterDao;
	Report_report_mapsDao report_report_mapsDao;
	private OC_masterDao oc_masterDao;

	private BasicInfoListeners listener;
	private List<TenantsTable> list_tenant;
	private TenantsTableDao tenantsTableDao;
	private DaoSession daoSession;
	private Report_tenant_mapsDao report_tenant_mapsDao;
	private String conform_remove, valid_email,remove_item, do_continue,NewAddressNotDefined;
	public static String Neither = "Neither";

	public BasicInfoListAdapter mBasicInfoListAdapter;
	private String uuid, report_id;
	private Handler mhandler;


	ArrayList<ReportmapsInfo> totalReportIds;


	ConstantLocalization mConstantLocalization;


	public Button basic_info_back;

	private TenantsTable deleteTenant;
	private HpAlertDialog mAlertDiaog;
	
	public JSONObject InspectionFormObject;


	private void storeTenants(String report_id, String inventory_type) {
		tenantsTableDao = daoSession.getTenantsTableDao();
		int count = mBasicInfoListAdapter.getCount();
		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		new AddInspection();
		Gson gson = new Gson();
		Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();
		// Cleared before the recursive fill so that report ids collected by an earlier call are
		// not mapped again.
		totalReportIds.clear();
		getChildReportMapsRecursive(report_report_mapsDao.getReportMaps(report_id,Global.inventory_type));
		for (int i = 0; i < count; i++) {
			TenantsTable tenantsTable = mBasicInfoListAdapter.getItem(i);
			// A row counts as filled when any of these eight text fields is non-empty. A filled
			// row is saved. A blank row goes to the else branch, where it is deleted if it was
			// stored before.
			if ((tenantsTable.getLast_name() != null && tenantsTable.getLast_name().length() > 0) || (tenantsTable.getFirst_name() != null && tenantsTable.getFirst_name().length() > 0) ||
					(tenantsTable.getTelephone_number() != null && tenantsTable.getTelephone_number().length() > 0) || (tenantsTable.getEmail_id() != null && tenantsTable.getEmail_id().length() > 0)
					|| (tenantsTable.getZipcode() != null && tenantsTable.getZipcode().length() > 0) || (tenantsTable.getAddress() != null && tenantsTable.getAddress().length() > 0)
					|| (tenantsTable.getReference() != null && tenantsTable.getReference().length() > 0) || (tenantsTable.getMiscellaneous() != null && tenantsTable
								.getMiscellaneous().length() > 0)) {
				// The stored size is the length of the JSON text built from this tenant, written
				// as a decimal string. A 120-character JSON gives "120".
				tenantsTable.setRaw_data_size(String
						.valueOf(gson.toJson(AddInspection
								.createTenants(tenantsTable)).length()));
				// The literal string "null" is treated the same as a missing UUID, so such a row
				// also gets a freshly generated one.
				if (tenantsTable.getUUID() == null
						|| tenantsTable.getUUID().equals("null"))
					tenantsTable.setUUID(UUID_Generator());

				// The returned row id is the Tenant_id key that every mapping query below uses.
				long id = tenantsTableDao.insertOrReplace(tenantsTable);

				List<Report_tenant_maps> tenant_maps_list = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Tenant_id.eq(id),
								Report_tenant_mapsDao.Properties.Report_uuid
										.eq(report_id)).list();
				Report_tenant_maps report_tenant_maps = null;

				// If several mappings exist for this tenant and report, the last one is taken.
				// Only whether one exists matters here.
				if (tenant_maps_list != null && tenant_maps_list.size() > 0)
					report_tenant_maps = tenant_maps_list.get(tenant_maps_list
							.size() - 1);

				if (report_tenant_maps == null) {
					Report_tenant_maps tenant_map = new Report_tenant_maps();
					tenant_map.setTenant_id(id);
					tenant_map.setUuid(tenantsTable.getUUID());
					tenant_map.setReport_uuid(this.report_id);
					tenant_map.setReport_type(Global.inventory_type);
					report_tenant_mapsDao.insertOrReplace(tenant_map);
				}
				// Each collected report gets its own mapping row if it lacks one. For reports of
				// type 3, only tenants whose stored type is 0 are mapped.
				if(totalReportIds.size()>0){
					for(int j=0;j<totalReportIds.size();j++){

						List<Report_tenant_maps> tenant_maps_list1 = report_tenant_mapsDao
								.queryBuilder()
								.where(Report_tenant_mapsDao.Properties.Tenant_id.eq(id),
										Report_tenant_mapsDao.Properties.Report_uuid
												.eq(totalReportIds.get(j).getReportUUID())).list();
						if(totalReportIds.get(j).getRepotyType()==3){

							Report_tenant_maps report_tenant_maps1 = null;
							if(tenant_maps_list1!=null && tenant_maps_list1.size()>0){
								report_tenant_maps1 = tenant_maps_list1.get(tenant_maps_list1
										.size() - 1);
							}
							if(report_tenant_maps1==null){
								// The type is checked on the row as stored in the database, not on
								// the list item.
								TenantsTable tanatTable = tenantsTableDao
										.queryBuilder()
										.where(TenantsTableDao.Properties.Id
												.eq(id)).unique();

								if(tanatTable!=null){
									if(tanatTable.getType()==0){
										Report_tenant_maps tenant_map = new Report_tenant_maps();
										tenant_map.setTenant_id(id);
										tenant_map.setUuid(tenantsTable.getUUID());
										tenant_map.setReport_uuid(totalReportIds.get(j).getReportUUID());
										tenant_map.setReport_type(totalReportIds.get(j).getRepotyType());
										report_tenant_mapsDao.insertOrReplace(tenant_map);
									}
								}

							}

						}else{
							Report_tenant_maps report_tenant_maps1 = null;
							if(tenant_maps_list1!=null && tenant_maps_list1.size()>0){
								report_tenant_maps1 = tenant_maps_list1.get(tenant_maps_list1
										.size() - 1);
							}
							if(report_tenant_maps1==null){
								Report_tenant_maps tenant_map = new Report_tenant_maps();
								tenant_map.setTenant_id(id);
								tenant_map.setUuid(tenantsTable.getUUID());
								tenant_map.setReport_uuid(totalReportIds.get(j).getReportUUID());
								tenant_map.setReport_type(totalReportIds.get(j).getRepotyType());
								report_tenant_mapsDao.insertOrReplace(tenant_map);
							}
						}
					}

				}

			}else{
				// A blank row that was never saved (no UUID, or the literal "null") is left alone.
				if (tenantsTable.getUUID() != null
						&& tenantsTable.getUUID().equals("null") == false) {
					tenantsTableDao.delete(tenantsTable);
				} 
			}
		}
	}

	/**
	 * Only tenants with no mapping at all are touched. Each is mapped to this report, to its
	 * parent, to the parent's other children, and to this report's own children.
	 */
	public void mapTenant_PI() {
		if (daoSession != null)
			daoSession = null;

		// A new session is taken on every call, replacing any earlier one.
		daoSession = InspectionDao.getDaoSession(view.getContext());

		tenantsTableDao = daoSession.getTenantsTableDao();
		List<TenantsTable> list_tenant = tenantsTableDao.queryBuilder().list();
		if (Global.inventory_type == 3) {
			oc_masterDao = daoSession.getOC_masterDao();
			OC_master oc_master=oc_masterDao.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(report_id),OC_masterDao.Properties.Is_archived.eq(false))
					.unique();
		} else {
			masterDao = daoSession.getPI_masterDao();
			masterDao.queryBuilder()
					.where(PI_masterDao.Properties.Uuid.eq(report_id),PI_masterDao.Properties.Is_archived.eq(false))
					.unique();
		}

		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

		for (int i = 0; i < list_tenant.size(); i++) {

			Report_tenant_maps report_tenant_maps = null;
			try {
				List<Report_tenant_maps> tenant_maps_list = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Tenant_id
								.eq(list_tenant.get(i).getId())).list();
				if (tenant_maps_list != null && tenant_maps_list.size() > 0)
					report_tenant_maps = tenant_maps_list.get(tenant_maps_list
							.size() - 1);
			} catch (Exception e) {

			}

			if (report_tenant_maps == null) {

				Report_tenant_maps tenant_map = new Report_tenant_maps();				
				tenant_map.setTenant_id(list_tenant.get(i).getId());
				tenant_map.setUuid(list_tenant.get(i).getUUID());
				tenant_map.setReport_uuid(report_id);
				report_tenant_mapsDao.insertOrReplace(tenant_map);

				if(report_report_mapsDao==null){
					report_report_mapsDao =daoSession.getReport_report_mapsDao();
				}
				List<Report_report_maps> reportmaps= null;
				List<String> childs = new ArrayList<String>();
				Report_report_maps parent = null;
				try{
					// unique() expects at most one parent row. Any exception is swallowed and
					// leaves parent null, so only child reports are added.
					parent = report_report_mapsDao.queryBuilder()
							.where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_id)).unique();
				}catch (Exception e) {

				}

				if(parent!=null){
					reportmaps = report_report_mapsDao.queryBuilder()
							.where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent.getParent_report_uuid()),
									Report_report_mapsDao.Properties.Child_report_uuid.notEq(report_id)).list();
					childs.add(parent.getParent_report_uuid());

				}
				if(reportmaps!=null){
					for(Report_report_maps map:reportmaps){
						childs.add(map.getChild_report_uuid());
					}
				}
				reportmaps= report_report_mapsDao.queryBuilder()
						.where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_id)).list();
				if(reportmaps!=null){

					for(Report_report_maps map:reportmaps){
						childs.add(map.getChild_report_uuid());
					}
				}


				for(int t=0;t<childs.size();t++){
					// The id is reset so that each pass inserts a new row instead of overwriting
					// the row just written. The same object is reused for every related report.
					tenant_map.setId(null);
					tenant_map.setReport_uuid(childs.get(t));
					report_tenant_mapsDao.insertOrReplace(tenant_map);
				}




			}
		}
	}

	public void displayMappingDetails(Report_tenant_mapsDao report_tenant_mapsDao) {
		db = report_tenant_mapsDao.getDatabase();
		String table = report_tenant_mapsDao.getTablename();
		String[] columns = report_tenant_mapsDao.getAllColumns();

		cursor = db.query(table, columns, null, null, null, null, null);
		cursor.moveToFirst();

		cursor.close();
		db.close();
	}

	private void invokeKeyBoarOnEditText() {
		int index = mBasicInfoListAdapter.getCount();
		// The last row is count - 1. On an empty list this passes -1.
		scrollListToPostion(index-1, R.id.spinner1, true);

	}

	private void goBack() {
		// Disabled first so that a second tap cannot call onBack again.
		basic_info_back.setEnabled(false);
		listener.onBack();
		

	}

	/**
	 * Nothing is removed here. The tenant is held until the confirmation is answered, and request
	 * code 6 marks this confirmation.
	 */
	@Override
	public void onTenatDeleted(int position, Object object) {
		deleteTenant = (TenantsTable) object;
		mAlertDiaog.setRequest(6);
		mAlertDiaog.showConfirmation(remove_item);
	}

	/**
	 * Mapping rows are deleted before the tenant row. A tenant without an id was never stored, so
	 * it is only taken off the list.
	 */
	private void deleteTenant() {
		if (deleteTenant != null) {
			daoSession = DBHelper.getConnectionForInspection(
					view.getContext(), "InspectionsDatabase")
					.newSession();
			tenantsTableDao = daoSession.getTenantsTableDao();

			if (deleteTenant.getId() != null) {
				report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
				try {
					List<Report_tenant_maps> report_tenant_maps = report_tenant_mapsDao
							.queryBuilder()
							.where(Report_tenant_mapsDao.Properties.Tenant_id
									.eq(deleteTenant.getId())).list();
					for (Report_tenant_maps maps : report_tenant_maps) {
						report_tenant_mapsDao.delete(maps);
					}
					daoSession.getTenantsTableDao().delete(deleteTenant);
				} catch (Exception ex) {

				}
			}

			// The row leaves the adapter even if the database delete threw, because the exception
			// is swallowed above.
			mBasicInfoListAdapter.remove(deleteTenant);
			deleteTenant = null;
			mBasicInfoListAdapter.notifyDataSetChanged();

		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDate() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String date = sd.format(new Date());

		mhandler.post(new Runnable() {

			@Override
			public void run() {

			}
		});

		return date;

	}

	public void updateUI(String result) {
		UpdateObjectLables(null);
		InspectionFormObject=null;
	}

	public void UpdateObjectLables(View... a_views) {

		try {

			// A uuid that is null or "NEW" means no stored report, so the tenant list is shown.
			// Any other value loads the stored report.
			if (uuid != null && !uuid.equals("NEW")) {
				populateObjectData(view.getContext(), uuid);

			} else {
				populateTenant(list_tenant);

			}

			conform_remove = mConstantLocalization.conform_remove;
			Neither = mConstantLocalization.Neither;
			valid_email = mConstantLocalization.valid_email;
			do_continue = mConstantLocalization.do_continue;
			NewAddressNotDefined = mConstantLocalization.NewAddressNotDefined;

		} catch (Exception ex) {
			if (uuid != null && !uuid.equals("NEW")) {
				populateObjectData(view.getContext(), uuid);

			} else {
				populateTenant(list_tenant);

			}
		}

	}

	/**
	 * Tenants mapped to the dummy report are read. When there is no linked inspection, the type is
	 * not 3 and needOutgoing is set, each type 1 tenant is copied as a new type 0 tenant with a
	 * fresh UUID.
	 */
	private void storeTenantsExisting() {
		tenantsTableDao = daoSession.getTenantsTableDao();

		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		List<Report_tenant_maps> list = report_tenant_mapsDao
				.queryBuilder()
				.where(Report_tenant_mapsDao.Properties.Report_uuid
						.eq(Global.getReportIdDUmmy())).list();
		for (int i = 0; i < list.size(); i++) {
			TenantsTable tenant = tenantsTableDao
					.queryBuilder()
					.where(TenantsTableDao.Properties.Id
							.eq(list.get(i).getTenant_id())).unique();
			if (tenant != null && Global.linkedInspectionUuid==null && Global.inventory_type!=3 && Global.needOutgoing) {
				if (tenant != null && tenant.getType()==1) {
					// The id is cleared so insertOrReplace adds a copy and the original type 1 row
					// stays unchanged.
					tenant.setId(null);
					tenant.setUUID(UUID_Generator());
					tenant.setType(0);
					tenant.setDate_entered(null);
					// Both "loc-0" and "loc-1" become "loc-1". Other codes are kept.
					if(tenant.getType_ref_code().trim().equalsIgnoreCase("loc-1") || tenant.getType_ref_code().trim().equalsIgnoreCase("loc-0"))
						tenant.setType_ref_code("loc-1");
					
					long id = tenantsTableDao.insertOrReplace(tenant);
					try {
						List<Report_tenant_maps> list2 = report_tenant_mapsDao
								.queryBuilder()
								.where(Report_tenant_mapsDao.Properties.Tenant_id
										.eq(id)).list();
						if (list2.size() > 0) {
							for (Report_tenant_maps report_tenant_maps : list2) {
								if (report_tenant_maps == null) {
									report_tenant_maps = new Report_tenant_maps();
									report_tenant_maps.setTenant_id(id);
									report_tenant_maps.setUuid(tenant
											.getUUID());
									report_tenant_maps
											.setReport_uuid(Global
													.getReportId());
								}
								report_tenant_mapsDao
										.insertOrReplace(report_tenant_maps);
							}
						} else {
							Report_tenant_maps report_tenant_maps = new Report_tenant_maps();
							report_tenant_maps.setTenant_id(id);
							report_tenant_maps.setUuid(tenant.getUUID());
							report_tenant_maps.setReport_uuid(Global
									.getReportId());
							report_tenant_mapsDao
									.insertOrReplace(report_tenant_maps);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}

		}
		
		// Cleared after the loop, so the copying runs at most once per setting of the flag.
		Global.needOutgoing = false;

		// Unlinked reports of a type other than 3 get every tenant mapped. Otherwise the dummy
		// report's mappings are copied onto the real report id.
		if(Global.inventory_type != 3 && Global.linkedInspectionUuid==null)
		{
			mapTenant_PIExisting();
		}
		else
		{
			mapLinkedReports();
		}

	}

	/**
	 * Every mapping of the dummy report is copied as a new row onto Global.reportId. For type 3,
	 * only tenants of type 0 are copied.
	 */
	private void mapLinkedReports() {
		
		boolean isTenantTypeCheckMandatory = false;
		
		if(report_tenant_mapsDao == null)
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		
		if(tenantsTableDao == null)
			tenantsTableDao = daoSession.getTenantsTableDao();
		
		if(report_report_mapsDao == null)
			report_report_mapsDao = daoSession.getReport_report_mapsDao();
		
		List<Report_tenant_maps> list = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(Global.reportIdDummy)).list();
		
		if(list != null && list.size() > 0)
		{
			if(Global.inventory_type == 3)
			{
				isTenantTypeCheckMandatory = true;
			}
			
			if(isTenantTypeCheckMandatory)
			{
				for (Report_tenant_maps report_tenant_maps : list) {
					
					TenantsTable tenant = tenantsTableDao
							.queryBuilder()
							.where(TenantsTableDao.Properties.Uuid
									.eq(report_tenant_maps.getUuid())).unique();
					if (tenant != null && tenant.getType()==0) 
					{
						// The id is cleared so insert adds a new row and the dummy report's
						// mapping stays.
						report_tenant_maps.setId(null);
						
						// "NEW" is replaced by a generated UUID the first time. Later iterations
						// reuse that id.
						if(Global.reportId.equals("NEW"))
						{
							Global.reportId = UUID_Generator();
						}
						report_tenant_maps.setReport_uuid(Global.reportId);
						report_tenant_mapsDao.insert(report_tenant_maps);
					}	
				}
			}
			else
			{
				String reportId = Global.reportId; 
				
				// A null id is also replaced, so the equals calls in the loop never see null.
				if(reportId == null || reportId.equals("NEW"))
				{
					Global.reportId = UUID_Generator();
				}
				
				for (Report_tenant_maps report_tenant_maps : list) {
							report_tenant_maps.setId(null);	
							if(Global.reportId.equals("NEW"))
							{
								Global.reportId = UUID_Generator();
							}
							report_tenant_maps.setReport_uuid(Global.reportId);
							report_tenant_mapsDao.insert(report_tenant_maps);
				}
			}
			
		}
		
	}

	/**
	 * Each tenant's existing mappings are written back unchanged. A tenant with no mapping, or
	 * whose lookup threw, gets one for Global.getReportId().
	 */
	public void mapTenant_PIExisting() {
		if(report_tenant_mapsDao==null)
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		if(tenantsTableDao==null)
			tenantsTableDao = daoSession.getTenantsTableDao();
		List<TenantsTable> list_tenant = tenantsTableDao.queryBuilder().list();
		if(masterDao==null)
			masterDao=daoSession.getPI_masterDao();

		for (int i = 0; i < list_tenant.size(); i++) {
			Report_tenant_maps report_tenant_maps = null;
			try {
				List<Report_tenant_maps> list = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Tenant_id
								.eq(list_tenant.get(i).getId())).list();
				// last mapping written, null when the tenant has none
				Report_tenant_maps last_map = null;
				for (Report_tenant_maps report_tenant_maps2 : list) {
					if (report_tenant_maps2 == null) {
						report_tenant_maps2 = new Report_tenant_maps();
						report_tenant_maps2.setTenant_id(list_tenant.get(i)
								.getId());
						report_tenant_maps2
								.setUuid(list_tenant.get(i).getUUID());
						report_tenant_maps2.setReport_uuid(Global
								.getReportId());
					}
					report_tenant_mapsDao
							.insertOrReplace(report_tenant_maps2);
					last_map = report_tenant_maps2;
				}
				// Stays null when the tenant has no mapping, which triggers the new mapping below.
				report_tenant_maps = last_map;

			} catch (Exception e) {

			}
			if (report_tenant_maps == null) {
				report_tenant_maps = new Report_tenant_maps();
				report_tenant_maps.setTenant_id(list_tenant.get(i).getId());
				report_tenant_maps.setUuid(list_tenant.get(i).getUUID());
				report_tenant_maps.setReport_uuid(Global.getReportId());
				report_tenant_mapsDao.insertOrReplace(report_tenant_maps);
			}
		}
	}

}
