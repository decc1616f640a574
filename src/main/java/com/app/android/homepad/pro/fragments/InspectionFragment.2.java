package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.ExistingActivity;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.view.InspectionView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the user's inspection reports (PI, FI and OC), the objects they belong to and the archived
 * reports. It also handles the search, the credit count, the archive selector and the buttons that
 * start a new or existing form.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener,proTabControllerListener, HpAlertDialog.HPAlertDialogListener,JosnListener , QuickAction.OnActionItemClickListener {

	/**
	 * Static, so every instance shares this container listener. fromBlankForm checks it for null
	 * before switching fragments.
	 */
	public static ContainerListener listener;
	InspectionController inspectionController;
	public static String noReportsAvailable = "No Reports available.";
	/**
	 * Static counts of archived and deleted reports. populateObjects adds them to the object count
	 * to choose between the archive list and the promo screen.
	 */
	static int n_archives, n_deleted;
	View view;
	ListView mListView;
	private RadioGroup mRadioGroup;
	CheckedTextView checked_objcts,  checked_docs;
	Report_report_mapsDao report_report_mapsDao;
	TextView archive_section_title, credit;
	private TextView delete_all_reports;
	String searchHint = "search objects, documents, etc";
	Button spinner_button;
	List<ObjectsTable> list_ObjectTable_search;
	List<ObjectsTable> list_ObjectTable;
	int archiveSearch = 2;
	int SEARCH_OBJECTS = 0;
	int searchItems = 0;
	String[] search;
	int searchField;
	ObjectManagementAdapter adapter;
	TextView archive_document_count;
	QuickAction  mObjectOptions, archives_selection;
	String archived = "archived";
	static TextView ready_to_sync_count;
	static TextView txt_noReports;
	static Integer readytosyncount = 0;
	private CreditManagmentModel creditModel;
	private float no_of_credits1;
	private RadioButton  archives_tab;
	SharedPreferences mSharedPreferences;
	private String b2c_pro_text;
	AlertDialog.Builder builder;
	HashMap<String, Object> user_details;
	private HpAlertDialog mDialog;
	private TenantType mTenatType;
	private DaoSession daoSession;
	TenantsTableDao mTenantTableDao;
	Report_tenant_mapsDao rtmDAO;
	signed_report_tenantsDao mSignedTenantTableDao;
	private int localInspections=0;
	private String sent_to_cloud = "Sent to the cloud";
	private String deleted_in_tablet = "Deleted in tablet";
	private String delete_all = "Delete all the reports archived in your tablet";
	/**
	 * The search array must hold at least three entries before this runs, because indices 0 to 2
	 * feed the search options. The credit view must also be bound before this runs, since it is
	 * written without a null check.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		searchField = 0;
		inspectionController = new InspectionController((InspectionView) getView().findViewById(R.id.inspection_view),
				this);
		mListView = (ListView) getView().findViewById(R.id.listview);
		mRadioGroup = (RadioGroup) getView().findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);
		mObjectOptions = new QuickAction(getActivity(), 1);
		mObjectOptions.addActionItem(new ActionItem(1, search[0], null));
		mObjectOptions.addActionItem(new ActionItem(2, search[1], null));
		mObjectOptions.addActionItem(new ActionItem(2, search[2], null));
		archives_selection = new QuickAction(getActivity(), 1);
		archives_selection.addActionItem(new ActionItem(1,sent_to_cloud));
		archives_selection.addActionItem(new ActionItem(2,deleted_in_tablet));
		archives_selection.setOnActionItemClickListener(this);
		checked_objcts = (CheckedTextView) getView().findViewById(R.id.checked_objcts);
		checked_docs = (CheckedTextView) getView().findViewById(R.id.checked_docs);
		checked_objcts.setChecked(true);
		checked_docs.setChecked(false);
		searchItems = SEARCH_OBJECTS;
		checked_objcts.setOnClickListener(this);
		checked_docs.setOnClickListener(this);
		archive_section_title = (TextView) view.findViewById(R.id.archive_section_title);
		delete_all_reports = (TextView) view.findViewById(R.id.delete_all_reports);
		delete_all_reports.setVisibility(View.GONE);
		delete_all_reports.setOnClickListener(this);
		delete_all_reports.setText(delete_all);
		archive_section_title.setVisibility(View.GONE);
		archive_section_title.setText("");
		archives_tab =(RadioButton) view.findViewById(R.id.archives_tab);
		archives_tab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				archives_selection.show(v);
			}
		});
		// The credit model and tenant type are created only when null, so a repeated call keeps
		// the existing instances.
		if(creditModel == null)
			creditModel = new CreditManagmentModel(getActivity(), this, this);

		no_of_credits1 = creditModel.getCreditList();
		credit.setText(String.valueOf(no_of_credits1));
		// Sends the credit count to Intercom as a float custom attribute, but only when a
		// non-blank user GUID is set.
		if(null != Global.userGuid && Global.userGuid.trim().length() > 0){
			user_details = new HashMap<String, Object>();
			user_details.put("available user credits", (float)no_of_credits1);
			UserAttributes.Builder builder = new UserAttributes.Builder();
			Intercom.client().updateUser(builder.withCustomAttributes(user_details).build());
		}
		mObjectOptions.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {		

			public void onItemClick(QuickAction source, int pos, int actionId) {
				// The position of the tapped option is passed on, not its action id.
				searchBased(pos);
			}
		});
		if(mTenatType == null)
			mTenatType = new TenantType(getActivity(), Global.LANGUAGE_CODE);
		searchView.setQueryHint(searchHint);
		//Load Screen translated Data
		new LoadLocalization().execute();
		if (null == mDialog) {
			mDialog = new HpAlertDialog(view.getContext());
			mDialog.setListener(this);
		}
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Shows the archived reports when showArchives is set, otherwise reloads
	 * the objects list.
	 */
	public void populateObjects(boolean showArchives) {
		if (mSharedPreferences.getBoolean("b2c", false)) {
			ready_to_sync_count.setText("NA"+"");
		} else {
			ready_to_sync_count.setText(readytosyncount+"");
		}

		if (!showArchives) {
			loadInspectionsAndObjects(false);
		} else {
			txt_noReports.setText(noReportsAvailable);
			if (mSharedPreferences.getBoolean("b2c", false)) {
				mListView.setAdapter(null);
				txt_noReports.setVisibility(View.VISIBLE);
				txt_noReports.setText(b2c_pro_text);
			} else {
				txt_noReports.setVisibility(View.GONE);
				// The archive list is shown when objects, archived reports and deleted reports add
				// up to more than zero. For example, 0 objects, 2 archived and 0 deleted gives 2,
				// so the list is shown. Only 0 + 0 + 0 falls through to the promo screen.
				if (ObjectSingleTon.getInstance().getObjectList().size() + n_archives+n_deleted > 0) {
					searchField = archiveSearch;
					// Only the empty label and the delete-all link depend on whether archived
					// reports exist. The adapter below is built from the archived list either way.
					if (null != ObjectSingleTon.getInstance()
							.getArchievedList()
							&& ObjectSingleTon.getInstance().getArchievedList()
									.size() > 0) {
						txt_noReports.setVisibility(View.GONE);
						delete_all_reports.setVisibility(View.VISIBLE);
					} else {
						txt_noReports.setVisibility(View.VISIBLE);
						delete_all_reports.setVisibility(View.GONE);
					}
					adapter = new ObjectManagementAdapter(getActivity(),
							ObjectSingleTon.getInstance().getArchievedList(),
							listener, this,archived);
					mListView.setAdapter(adapter);
					archive_section_title.setVisibility(View.VISIBLE);
					// The title always reads "Sent to the cloud" here, and the count shows
					// n_archives.
					archive_section_title.setText(sent_to_cloud);
					archive_document_count.setText(n_archives+"");

				} else {
					inspectionController.updatePromoScreen(n_archives, n_deleted);
				}
			}
		}

	}

	@Override
	public void onPause() {
		// This only requests a collection, and the runtime may ignore it.
		System.gc();
		super.onPause();
	}

	@Override
	public void fromExistingForm(boolean showScansScreen) {
		Constants.add=0;
		offSearch();
		startActivity(new Intent(getActivity(), ExistingActivity.class)
				.putExtra("isFrom", showScansScreen));
	}

	@Override
	public void fromBlankForm(boolean ifFrombaseinfo) {
		offSearch();
		// When not coming from base info, the current object UUID is set to the marker "NEW" and
		// the report id is cleared. When ifFrombaseinfo is true, both keep their values.
		if (!ifFrombaseinfo) {
			Global.setObjectUUID("NEW");
			Global.setReportId(null);
		}
		if (listener != null) {
			listener.switchFragment(BaseInfoFragment.newInstance(listener));
		}
	}

	/**
	 * Static, so the same SearchView reference is shared by every instance of this fragment.
	 */
	static SearchView searchView ;

	/**
	 * this method execute the query and loading the data to adapter
	 */
	private void loadInspectionsAndObjects(boolean response) {

		searchView.setQueryHint(searchHint);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// A submit refreshes the search state and then reloads from the database.
				// Returning false leaves SearchView's default submit handling in place.
				updateSearch();
				loadDataFromDB();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Clearing the text, including to whitespace only, resets the search without
				// reloading from the database.
				if(newText.trim().length() == 0){
					updateSearch();
				}
				return false;
			}
		});

		spinner_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				mObjectOptions.show(v);
			}
		});
		new LoadObjectsDataasync(response).execute();
	}

	/**
	 * building the user interface.
	 */
	private void upDateUI(boolean btnClick) {
		adapter = null;
		if (ObjectSingleTon.getInstance().getObjectList().size() > 0) {
			txt_noReports.setVisibility(View.GONE);
		} else {
			txt_noReports.setVisibility(View.VISIBLE);
		}
		list_ObjectTable = ObjectSingleTon.getInstance().getObjectList();
		if (list_ObjectTable.size() > 0) {
			adapter = new ObjectManagementAdapter(getActivity(),
					list_ObjectTable, listener, this,"");
		}

		if (!(btnClick)) {
			((RadioButton)mRadioGroup.findViewById(R.id.doc_in_local_tab)).setChecked(true);
		}
		// The search result list starts empty on every rebuild, and the first search option is
		// then applied.
		list_ObjectTable_search = new ArrayList<ObjectsTable>();
		searchBased(0);
	}

	/**
	 * Joins two parts with "/", and is used for both zip/city and first/last name. For example,
	 * ("A", "B") gives "A/B" and ("A", " ") gives "A". When the first part is null or blank, the
	 * second is returned unchanged, even if it is itself null or blank.
	 */
	private String makeNameZipFormat(String frist_name, String last_name) {
		String first = frist_name;
		String second = last_name;
		StringBuilder builder = new StringBuilder();
		if((first == null || first.trim().isEmpty())){
			return second;
		}else if(((second == null || second.trim().isEmpty()) && !(first == null || first.trim().isEmpty()))){
			return first;
		}
		return builder.append(first).append("/").append(second).toString();
	}

	// type: 1 = PI reports, 2 = FI reports, 3 = OC reports
	private void populateListToDisplay(List<PI_master> PI,boolean localList,int type,List<OC_master> OC, List<FI_master> FI) {
		Global.getLanguage(Global.ctx);
		if(rtmDAO == null){
			rtmDAO = daoSession.getReport_tenant_mapsDao();
		}
		if(report_report_mapsDao == null){
			report_report_mapsDao = daoSession.getReport_report_mapsDao();
		}
		if(mSignedTenantTableDao == null)
			mSignedTenantTableDao = daoSession.getSigned_report_tenantsDao();
		if(mTenantTableDao == null)
			mTenantTableDao = daoSession.getTenantsTableDao();
		List<Report_report_maps> inspections = null ;
		switch(type){
		case 2:
			for(FI_master fi : FI){
				// An FI has a linked OC when it is the parent of any type-3 child report.
				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
				if(inspections != null && inspections.size()>0 )
					fi.setLinkedOC(true);
				else
					fi.setLinkedOC(false);

				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(1)).list();
				// A PI link counts in either direction: the FI is the parent of a type-1 child, or
				// the child of a type-1 parent.
				List<Report_report_maps> list2 = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi.getUuid()),Report_report_mapsDao.Properties.Parent_report_type.eq(1)).list();
				if((inspections != null && inspections.size()>0) || (list2 != null && list2.size()>0))
					fi.setHasLinkedPi(true);
				else
					fi.setHasLinkedPi(false);

				int[] values = new int[3];
				fi.setTotalRemarks((values[0]));
				fi.setTotalCharges(values[1]);
				fi.setTotalImages(values[2]);


				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				// A null signature status is treated as unsigned, so the tenants then come from
				// the report-tenant maps.
				if(null != fi.getSignature_status() && fi.getSignature_status()){
					List<signed_report_tenants> signed_tenants_list = mSignedTenantTableDao.queryBuilder().
							where(signed_report_tenantsDao.Properties.Report_uuid.eq(fi.getUuid())).list();

					if(signed_tenants_list != null && signed_tenants_list.size() >0 ){
						for(signed_report_tenants signedTenant : signed_tenants_list){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							basicInfo.setTitle(mTenatType.getTenantTitle(signedTenant.getType_ref_code()));
							basicInfo.setEmail(signedTenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(signedTenant.getZipcode(),signedTenant.getCity()));
							basicInfo.setName(makeNameZipFormat(signedTenant.getFirst_name(), signedTenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				else{
					List<Report_tenant_maps> report_tenants_list = rtmDAO.queryBuilder().
							where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi.getUuid())).list();

					// Each map row's uuid is looked up in the tenants table. Rows without a match
					// add no entry, so the tenant list can be shorter than the map list.
					for(Report_tenant_maps report : report_tenants_list){

						List<TenantsTable> ten = mTenantTableDao.queryBuilder().
								where(TenantsTableDao.Properties.Uuid.eq(report.getUuid())).list();

						if(ten != null && ten.size()>0){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							// Only the first matching tenant row is used.
							TenantsTable tenant = ten.get(0);
							basicInfo.setTitle(mTenatType.getTenantTitle(tenant.getType_ref_code()));
							tenant.getType_ref_code();
							basicInfo.setEmail(tenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(tenant.getZipcode(), tenant.getCity()));
							basicInfo.setName(makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				fi.setTenantBasicInfoList(tenantInfoList);
				if(localList)
					localInspections++;
			}
			break;
		case 1:
			for(PI_master pi : PI){
				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(pi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
				if(inspections != null && inspections.size()>0 )
					pi.setLinkedOC(true);
				else
					pi.setLinkedOC(false);

				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(pi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(2)).list();
				// Same two-way rule as for FI, here against type-2 reports, to set the linked-FI
				// flag.
				List<Report_report_maps> list3 = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(pi.getUuid()),Report_report_mapsDao.Properties.Parent_report_type.eq(2)).list();
				if((inspections != null && inspections.size()>0) || (list3 != null && list3.size()>0))
					pi.setHasLinkedFi(true);
				else
					pi.setHasLinkedFi(false);
				int[] values = new int[3];
				pi.setTotalRemarksCount(values[0]);
				pi.setTotalChargesCount(values[1]);
				pi.setTotalImageCount(values[2]);


				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				// Fetched again in case this branch runs first, although the top of the method
				// already ensures it.
				if(mSignedTenantTableDao == null)
					mSignedTenantTableDao = daoSession.getSigned_report_tenantsDao();

				if(null != pi.getSignature_status() && pi.getSignature_status()){
					List<signed_report_tenants> signed_tenants_list = mSignedTenantTableDao.queryBuilder().
							where(signed_report_tenantsDao.Properties.Report_uuid.eq(pi.getUuid())).list();

					if(signed_tenants_list != null && signed_tenants_list.size() >0 ){
						for(signed_report_tenants signedTenant : signed_tenants_list){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							basicInfo.setTitle(mTenatType.getTenantTitle(signedTenant.getType_ref_code()));
							basicInfo.setEmail(signedTenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(signedTenant.getZipcode(),signedTenant.getCity()));

							basicInfo.setName(makeNameZipFormat(signedTenant.getFirst_name(), signedTenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				else{
					List<Report_tenant_maps> report_tenants_list = rtmDAO.queryBuilder().
							where(Report_tenant_mapsDao.Properties.Report_uuid.eq(pi.getUuid())).list();

					for(Report_tenant_maps report : report_tenants_list){

						List<TenantsTable> ten = mTenantTableDao.queryBuilder().
								where(TenantsTableDao.Properties.Uuid.eq(report.getUuid())).list();

						if(ten != null && ten.size()>0){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							TenantsTable tenant = ten.get(0);
							basicInfo.setTitle(mTenatType.getTenantTitle(tenant.getType_ref_code()));
							tenant.getType_ref_code();
							basicInfo.setEmail(tenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(tenant.getZipcode(),tenant.getCity()));

							basicInfo.setName(makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				pi.setTenatList(tenantInfoList);
				if(localList)
					localInspections++;
			}
			break;
		case 3:
			for(OC_master oc : OC){
				// OC links are checked only from the child side: a type-1 parent sets the linked
				// flag, and a type-2 parent sets the FI-linked flag.
				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc.getUuid()), Report_report_mapsDao.Properties.Parent_report_type.eq(1)).list();
				if(inspections != null && inspections.size()>0 )
					oc.setLInked(true);
				else
					oc.setLInked(false);

				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc.getUuid()), Report_report_mapsDao.Properties.Parent_report_type.eq(2)).list();
				if(inspections != null && inspections.size()>0 )
					oc.setFiLinked(true);
				else
					oc.setFiLinked(false);
				int[] values = new int[3];
				oc.setChargeCount(values[1]);

				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				if(null != oc.getSignature_status() && oc.getSignature_status()){
					List<signed_report_tenants> signed_tenants_list = mSignedTenantTableDao.queryBuilder().
							where(signed_report_tenantsDao.Properties.Report_uuid.eq(oc.getUuid())).list();

					if(signed_tenants_list.size() >0 ){
						for(signed_report_tenants signedTenant : signed_tenants_list){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							basicInfo.setTitle(mTenatType.getTenantTitle(signedTenant.getType_ref_code()));
							basicInfo.setEmail(signedTenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(signedTenant.getZipcode(),signedTenant.getCity()));
							basicInfo.setName(makeNameZipFormat(signedTenant.getFirst_name(), signedTenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				else{
					List<Report_tenant_maps> report_tenants_list = rtmDAO.queryBuilder().
							where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc.getUuid())).list();

					for(Report_tenant_maps report : report_tenants_list){

						List<TenantsTable> ten = mTenantTableDao.queryBuilder().
								where(TenantsTableDao.Properties.Uuid.eq(report.getUuid())).list();

						if(ten.size()>0){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							TenantsTable tenant = ten.get(0);
							basicInfo.setTitle(mTenatType.getTenantTitle(tenant.getType_ref_code()));
							tenant.getType_ref_code();
							basicInfo.setEmail(tenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(tenant.getZipcode(),tenant.getCity()));
							basicInfo.setName(makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				oc.setTenatList(tenantInfoList);
				if(localList)
					localInspections++;
			}
			break;
		}
	}
}
