/*
 * Shows a screen for picking an existing property object, either from the local list supplied by
 * ExistingSingleTon or from a paged search against the cloud service. onCreateView inflates the
 * layout once and calls addData, which loads the localized texts, binds every widget and wires the
 * listeners; onActivityCreated then creates the warning dialog and restores any cloud results
 * already kept in the singleton. Typing in the SearchView filters the local list in memory and,
 * when the cloud box is checked, starts RemoteObjectSearchAsyncTask, whose rows build up in a
 * shared list across "more results" pages. The sort spinner reorders the local list. A tap on a
 * row stores that object in ExistingSingleTon and hands the position and its source ("local" or
 * "cloud") to ExistingActivity.itemClicked.
 */
package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.ExistingActivity;
import com.app.android.homepad.pro.adapter.ExistingItemAdapter;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.ExistingSingleTon;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.services.ObjectSearchService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the item-click listener for both lists and the listener of its own warning
 * dialog. Widgets are looked up only inside addData, so every handler assumes addData has already
 * run on the cached view.
 */
public class ExistingListItemsFragment extends Fragment implements AdapterView.OnItemClickListener,HpAlertDialog.HPAlertDialogListener {

	/**
	 * Request code set on mDialog before each warning raised from a remote search result.
	 */
	private static final int VALIDATION_ERROR = 11;
	public static String result_local= "Results found in local";
	public static String result_cloud = "Results found in cloud";
	/**
	 * These three fields are static, so the label written by addData or AddLanguageFiles is shared
	 * by every instance of the fragment.
	 */
	public static String flatObject = "Flate object"; 
	QuickAction mObjectOptions_cloud,mObjectOptions_local;
	/**
	 * Latest cloud search task. Close, search cancel and item click cancel it, and onPostExecute
	 * then skips all list updates because isCancelled() is true.
	 */
	RemoteObjectSearchAsyncTask remoteObjectSearch;
	private HpAlertDialog mDialog;
	/**
	 * Label of the search-cancel text view; filled by addData or AddLanguageFiles.
	 */
	public String cancel;
	Context ctx;
	Spinner spinner,spinner_cloud;
	ListView lv,lv1;
	ExistingItemAdapter adapter,adapter1;
	InputMethodManager imm;
	String newInspection = "New Inspection";
	/**
	 * Offset of the first cloud row to request, sent as "from". New searches reset it to 0, and
	 * each tap on the "more results" button adds result_per_page to it.
	 */
	int from;
	/**
	 * Page size sent as "results_per_page". It stays 0 until objectSearch or a query change sets
	 * it to 3.
	 */
	int result_per_page;



	String available = "Inspection Available";
	String close = "Close";
	SearchView searchView;
	public static ExistingListItemsFragment getInstance(){
		return (new ExistingListItemsFragment());
	}
	TextView number_of_reports_local,number_of_reports_cloud,
	text,newInspectiontext,existing_inspection_close,
	existing_inspection_object_search_cancel_textview;
	LinearLayout existing_inspection_object_search_checkbox_layout;

	TextView cloud_txt;
	TextView local_txt;
	ImageButton tap_img_cloud;
	TextView tap_txt_cloud;
	TextView tap_txt_local;
	Button spinner_local_button,spinner_cloud_button;
	LinearLayout search_cloud,search_local,list_layout,list_cloud_layout;
	RelativeLayout heading_layout;
	CheckBox existing_inspection_object_search_local_checkbox,existing_inspection_object_search_cloud_checkbox;


	String create_docemnt = "Results found in local";
	String selectObj = "Please select the object for the reference";
	Animation animShow, animHide, enterLeft, enterRight, exitLeft, exitRight;
	/**
	 * Cloud rows still left from the current offset, computed as total minus from when a page
	 * arrives. It decides whether the "more results" row is shown.
	 */
	int no_res_;
	String no_res;
	/**
	 * Server-reported result count of the last cloud page; shown as the cloud count instead of the
	 * number of rows loaded.
	 */
	int total;
	SharedPreferences mSharedPreferences;
	TextView objRefeText;
	ObjectsTable mObjectsTable;

	/**
	 * Labels of the sort spinner, loaded per language. Positions 0, 1 and 2 mean city, zipcode and
	 * address in the spinner listener and in getOrderBy.
	 */
	String[] search; 


	View view,hr1;

	ArrayAdapter<String> adap;
	/**
	 * Set to 1 when the local "tap" row expands the local list, and back to 0 when the cloud box
	 * is unchecked.
	 */
	int flag=0;
	/**
	 * Copied from Global.LANGUAGE_CODE when the fragment is constructed and passed to ObjectType
	 * in addData.
	 */
	int languageCode = Global.LANGUAGE_CODE;
	String local = "local",cloud = "cloud";
	String commen = "commen";
	LinearLayout local_tap, cloud_tap;
	AnimationUtils animationUtil;
	/**
	 * objectList is the full local list and objectList2 the cloud rows cached in the singleton.
	 * list collects cloud rows across pages. The two *_search lists mirror what each ListView
	 * shows, and onItemClick indexes them by position, so they must change whenever an adapter is
	 * replaced.
	 */
	List<ObjectsTable> objectList,objectList2,list = new ArrayList<ObjectsTable>(),list_ObjectTable_search, list_ObjectTable_remote_search;

	String TAG_CREATE_NEW = "New inventory";
	public String tap = "Tap here for more results";
	public String search_local_txt = "Search in Local";
	public String search_cloud_txt = "Search in Cloud";
	public String orderby = "orderby :";
	public String search_hint_obj = "Search Object";
	
	public String hp_erro_17_loc = "Request is not type POST";
	public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
	public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
	public String hp_erro_18_loc = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
	public String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";

	public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
	public String hp_erro_23_loc = "Your login session got expired, please login again!";
	public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
	public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
	public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
	public String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
	public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
	public String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
	public String hp_erro_33_loc = "Session expired, please login again";
	public String hp_erro_34_loc = "Session expired, please login again";
	public String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";

	public String error_code_loc = "Error code";
	public String newOutGoingConvention = "New Outgoing convention";
	public String new_furniture_inspection = "New Furniture inspection";
	 
	
	ObjectType mObjectType;
	/**
	 * Reused buffers for getOrderBy. Each call clears and refills the same orderList instance,
	 * which an adapter built from an earlier call may still hold.
	 */
	ArrayList<ObjectsTable> orderList;
	ArrayList<ObjectsTable> swap_list;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field, so the setup below runs only the first time. Later
		// calls only detach the view from its old parent so it can be attached again.
		if (view == null) {
			// The "b2c" flag in these preferences, when true, keeps the search options and the
			// cloud search row hidden.
			mSharedPreferences = getActivity().getSharedPreferences
					("hp_preference_shared", getActivity().MODE_PRIVATE);
			view = layoutInflater.inflate(R.layout.object_management_existing_inspection_screen,
					container, false);
			animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
			animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
			enterLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_left);
			enterRight = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
			exitLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_from_left);
			exitRight = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_from_right);
			// Fills the global user id from LoginHelper when it is null or blank before anything
			// else reads it.
			if(Global.userID == null || Global.userID.trim().length() == 0) {
				LoginHelper mLoginHelper = new LoginHelper();
				Global.userID = mLoginHelper.getUser_Id(view.getContext());
			}
			searchView = (SearchView) view.findViewById(R.id.searchView);
			// Expanding the SearchView reveals the cancel label and the local/cloud checkboxes
			// unless "b2c" is set. It picks the list border from Global.inventory_type (1, 3,
			// otherwise the furniture style) and hides the divider.
			searchView.setOnSearchClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(!mSharedPreferences.getBoolean("b2c", false)) {
						existing_inspection_object_search_cancel_textview.setAnimation(enterRight);
						existing_inspection_object_search_cancel_textview.setVisibility(View.VISIBLE);
						existing_inspection_object_search_checkbox_layout.setAnimation(enterRight);
						existing_inspection_object_search_checkbox_layout.setVisibility(View.VISIBLE);
						searchView.setIconifiedByDefault(false);	
						if(Global.inventory_type == 1)
							list_layout.setBackgroundResource(R.drawable.object_border4);
						else if(Global.inventory_type == 3)
							list_layout.setBackgroundResource(R.drawable.oc_object_border);
						else
							list_layout.setBackgroundResource(R.drawable.fi_back_button);
						hr1.setAnimation(animHide);
						hr1.setVisibility(View.INVISIBLE);
						// setChecked does not fire a CheckBox's OnClickListener, so checking the
						// cloud box here only marks it. The cloud search itself starts from the
						// query listener.
						existing_inspection_object_search_local_checkbox.setChecked(true);
						if(NetWorkInfo.getInstances().isNetworkAvailable(getActivity())){
							existing_inspection_object_search_cloud_checkbox.setChecked(true);
						}
					}


				}
			});

			// Picks the spinner labels for French, German or Dutch, and the default array for any
			// other language. An exception from the lookup is swallowed.
			try {
				if(Global.getLanguage(ctx).equalsIgnoreCase("fr")) {
					search = view.getContext().getResources().getStringArray(R.array.search_by_fr);
				}else if(Global.getLanguage(ctx).equalsIgnoreCase("de")) {
					search = view.getContext().getResources().getStringArray(R.array.search_by_de);
				}else if(Global.getLanguage(ctx).equalsIgnoreCase("nl")) {
					search = view.getContext().getResources().getStringArray(R.array.search_by_nl);
				}else {
					search = view.getContext().getResources().getStringArray(R.array.search_by);
				}
			}catch(Exception ex) {

			}
			// Sort spinner adapter. Its collapsed view prefixes each label with the localized
			// "orderby" text.
			adap = new AddAdapter(view.getContext(), android.R.layout.simple_dropdown_item_1line, search);
			addData();
		} else {
			// The cached view may still belong to the previous container, and a view can have only
			// one parent.
			if ((ViewGroup) view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);    
		}
		return view; 
	}



	/**
	 * Runs after onCreateView, so lv1 and list_ObjectTable_remote_search already exist when
	 * addData has run. The dialog is created here, before any remote result can need it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		mDialog = new HpAlertDialog(ctx);
		mDialog.setListener(this);
		objectList2 = ExistingSingleTon.getInstance().getRemoteObjectList(); 
		// Restores cloud rows kept in the singleton, for example after the fragment is recreated,
		// and refills the click mirror so positions still map to the right objects.
		if(objectList2!=null && objectList2.size()>0 && lv1!=null){
			try
			{   
				adapter1 = new ExistingItemAdapter(getActivity(),objectList2,cloud);
				adapter1.notifyDataSetChanged();
				lv1.setAdapter(adapter1);
				list_ObjectTable_remote_search.clear();
				list_ObjectTable_remote_search.addAll(objectList2);
			} catch (Exception e){
			}}
	}

	/**
	 * Handle list items click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {

		// Works for both lists. The parent's id decides which mirror list supplies the object and
		// which source tag is passed on.
		hidekeyboard();
		String from_subMente="";
		if(parent.getId() == R.id.list_local){
			ExistingSingleTon.getInstance().setSearchObject(list_ObjectTable_search.get(position));
			from_subMente=local;
		}

		/*this code use for click on item in cloud list view*/
		if(parent.getId() == R.id.list_cloud){
			ExistingSingleTon.getInstance().setSearchObject(list_ObjectTable_remote_search.get(position));
			from_subMente=cloud;
		}
		// Stops a running cloud search so its result cannot repaint the lists after the user has
		// picked an object.
		if(remoteObjectSearch!=null){
			remoteObjectSearch.cancel(true);
		}
		((ExistingActivity)getActivity()).itemClicked(position,from_subMente,false);

	}


	/**
	 * Add data for variables
	 */
	private void addData() {
		// Takes the localized texts from ConstantLocalization when it is available, otherwise from
		// the hard-coded tables in AddLanguageFiles.
		ConstantLocalization localization = ConstantLocalization.getInstance(view.getContext());
		if(localization!=null){
			cancel = localization.cancel;
			newInspection = localization.new_property_inspec;
			close = localization.close;
			available = localization.available_pi;
			result_local= localization.result_local;
			result_cloud= localization.result_cloud;
			tap = localization.tap;
			search_cloud_txt = localization.search_cloud_txt;
			search_local_txt = localization.search_local_txt;
			orderby = localization.order_by;
			search_hint_obj = localization.search_hint_obj_existing;
			new_furniture_inspection = localization.new_furniture_inspection;

			hp_erro_15_loc = localization.hp_erro_15_loc;
			hp_erro_16_loc  = localization.hp_erro_16_loc;
			hp_erro_18_loc  = localization.hp_erro_18_loc;
			hp_erro_19_loc  = localization.hp_erro_19_loc;
			hp_erro_20_loc  = localization.hp_erro_20_loc;
			hp_erro_21_loc  = localization.hp_erro_21_loc;
			hp_erro_22_loc  = localization.hp_erro_22_loc;
			hp_erro_23_loc  = localization.hp_erro_23_loc;
			hp_erro_24_loc  = localization.hp_erro_24_loc;
			hp_erro_25_loc  = localization.hp_erro_25_loc;
			hp_erro_26_loc  = localization.hp_erro_26_loc;
			hp_erro_28_loc  = localization.hp_erro_28_loc;
			hp_erro_29_loc  = localization.hp_erro_29_loc;
			hp_erro_30_loc  = localization.hp_erro_30_loc;
			hp_erro_33_loc  = localization.hp_erro_33_loc;
			hp_erro_34_loc  = localization.hp_erro_34_loc;
			hp_erro_31_loc  = localization.hp_erro_31_loc;
			error_code_loc = localization.error_code_loc;
			selectObj = localization.selectObj;
			create_docemnt = "Please select the reference to create your document";
			newOutGoingConvention = localization.newOutGoingConvention;

			flatObject = localization.flat_object;
		} else
			AddLanguageFiles();
		mObjectType = new ObjectType(getActivity(),languageCode);
		// ctx is first assigned here; the remote task's dialogs and error handling use it later.
		ctx = getActivity();
		TextView existing_inspection_close = (TextView) view.findViewById(R.id.existing_inspection_close);
		existing_inspection_close.setText(close);
		// Close cancels any cloud search, clears the remote results held in the singleton so the
		// next screen starts empty, and finishes the activity.
		existing_inspection_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard();
				if(remoteObjectSearch!=null){
					remoteObjectSearch.cancel(true);
				}
				ExistingSingleTon.getInstance().resetRemoteInstance();
				getActivity().finish();
			}
		});

		text = (TextView) view.findViewById(R.id.text_local1);
		text.setText(result_local);
		TextView text_cloud=(TextView) view.findViewById(R.id.text_cloud);
		text_cloud.setText(result_cloud);
		objRefeText = (TextView) view.findViewById(R.id.objRefeText);
		newInspectiontext = (TextView) view.findViewById(R.id.newInspectiontext);
		this.existing_inspection_close = (TextView) view.findViewById(R.id.existing_inspection_close);
		existing_inspection_object_search_cancel_textview = (TextView) view.findViewById(R.id.existing_inspection_object_search_cancel_textview);
		existing_inspection_object_search_checkbox_layout = (LinearLayout)view.findViewById(R.id.existing_inspection_object_search_checkbox_layout);
		search_cloud=(LinearLayout)view.findViewById(R.id.search_cloud);
		// The cloud search row is made visible only for non-"b2c" users. The outgoing-convention
		// branch below hides it again.
		if(!mSharedPreferences.getBoolean("b2c", false)) {
			search_cloud.setVisibility(View.VISIBLE);
		}

		cloud_txt = (TextView) view.findViewById(R.id.cloud_txt);
		cloud_txt.setText(search_cloud_txt);
		list_layout = (LinearLayout)view.findViewById(R.id.list_layout);
		list_cloud_layout=(LinearLayout)view.findViewById(R.id.list_cloud_layout);
		hr1 = view.findViewById(R.id.hr1);
		local_tap = (LinearLayout) view.findViewById(R.id.local_tap);
		tap_txt_local = (TextView) view.findViewById(R.id.tap_txt_local);
		tap_txt_local.setText(tap);

		existing_inspection_object_search_local_checkbox = (CheckBox) view.findViewById(R.id.existing_inspection_object_search_local_checkbox);
		existing_inspection_object_search_cloud_checkbox = (CheckBox) view.findViewById(R.id.existing_inspection_object_search_cloud_checkbox);

		tap_img_cloud = (ImageButton) view.findViewById(R.id.tap_img_cloud);
		cloud_tap = (LinearLayout) view.findViewById(R.id.cloud_tap);
		tap_txt_cloud = (TextView) view.findViewById(R.id.tap_txt_cloud);
		tap_txt_cloud.setText(tap);
		search_local=(LinearLayout)view.findViewById(R.id.search_local);
		local_txt = (TextView) view.findViewById(R.id.local_txt);
		local_txt.setText(search_local_txt);

		heading_layout = (RelativeLayout)view.findViewById(R.id.heading_layout);
		number_of_reports_local = (TextView) view.findViewById(R.id.number_of_reports_local);
		number_of_reports_cloud = (TextView) view.findViewById(R.id.number_of_reports_cloud);
		// Inventory type 3 gets the outgoing-convention theme and cannot search the cloud. Type 2
		// gets the furniture theme, and any other type keeps the cloud checkbox enabled.
		if(Global.inventory_type == 3){
			// outgoing convention: no cloud search
			heading_layout.setBackgroundResource(R.color.oc_color);
			number_of_reports_local.setBackgroundResource(R.drawable.oc_object_manage_border);
			search_cloud.setVisibility(View.GONE);
			number_of_reports_local.setPadding(5, 5, 5, 5);
			existing_inspection_object_search_cloud_checkbox.setEnabled(false);
			newInspectiontext.setText(newOutGoingConvention);
		} else {
			if(Global.inventory_type == 2){
				// furniture inspection theme
				heading_layout.setBackgroundResource(R.drawable.fi_back_button);
				number_of_reports_local.setBackgroundResource(R.drawable.fi_back_button);
				number_of_reports_cloud.setBackgroundResource(R.drawable.fi_back_button);
				hr1.setBackgroundResource(R.color.fi_theme_color);
				list_cloud_layout.setBackgroundResource(R.color.fi_theme_color);
				newInspectiontext.setText(new_furniture_inspection);
			}
			existing_inspection_object_search_cloud_checkbox.setEnabled(true);
		}
		// Reflects the cloud checkbox's state at setup time, so cloud results and the local "tap"
		// row start visible if it is already checked.
		if(existing_inspection_object_search_cloud_checkbox.isChecked()){
			search_cloud.setVisibility(View.VISIBLE);
			list_cloud_layout.setAnimation(animShow);
			list_cloud_layout.setVisibility(View.VISIBLE);	
			local_tap.setVisibility(View.VISIBLE);
		}

		number_of_reports_local = (TextView) view.findViewById(R.id.number_of_reports_local);
		number_of_reports_cloud = (TextView) view.findViewById(R.id.number_of_reports_cloud);


		text.setText(result_local);
		objRefeText.setText(selectObj);
		// Only type 1 takes the property-inspection heading; types 2 and 3 set theirs in the theme
		// blocks above.
		if(Global.inventory_type == 1){
			newInspectiontext.setText(newInspection);
		}

		lv =  (ListView) view.findViewById(R.id.list_local);
		lv.setOnItemClickListener(this);

		// The local list comes from ExistingSingleTon. The count shown is the adapter's row count.
		objectList = ExistingSingleTon.getInstance().getObjectList(); 
		adapter = new ExistingItemAdapter(getActivity(),objectList,local);
		lv.setAdapter(adapter);
		number_of_reports_local.setText(String.valueOf(lv.getCount()));


		/*setting all fields vice a vice for remote list view*/
		lv1 =  (ListView) view.findViewById(R.id.list_cloud);
		lv1.setOnItemClickListener(this);
		spinner = (Spinner) view.findViewById(R.id.spinner_local);

		spinner_cloud = (Spinner) view.findViewById(R.id.spinner_cloud);

		spinner.setAdapter(adap);
		spinner_cloud.setAdapter(adap);
		// Click mirror of the local list; it starts as a copy of objectList in the same order as
		// the adapter.
		list_ObjectTable_search = new ArrayList<ObjectsTable>();
		list_ObjectTable_search.clear();
		list_ObjectTable_search.addAll(objectList);
		heading_layout = (RelativeLayout)view.findViewById(R.id.heading_layout);
		if(Global.inventory_type == 3){
			heading_layout.setBackgroundResource(R.color.oc_color);
			number_of_reports_local.setBackgroundResource(R.drawable.oc_object_manage_border);
			search_cloud.setVisibility(View.GONE);
			number_of_reports_local.setPadding(5, 5, 5, 5);
			existing_inspection_object_search_cloud_checkbox.setEnabled(false);
			newInspectiontext.setText(newOutGoingConvention);
		}else{
			existing_inspection_object_search_cloud_checkbox.setEnabled(true);
		}

		// Click mirror of the cloud list. It is filled only when a page of results is shown or
		// restored.
		list_ObjectTable_remote_search = new ArrayList<ObjectsTable>();
		searchView.setQueryHint(search_hint_obj);

		// Same expansion as the search-click listener in onCreateView, bound to the view click for
		// non-"b2c" users. Here an inventory type other than 1, 2 or 3 leaves the list background
		// unchanged.
		if(!mSharedPreferences.getBoolean("b2c", false)){
			searchView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					existing_inspection_object_search_cancel_textview.setAnimation(enterRight);
					existing_inspection_object_search_cancel_textview.setVisibility(View.VISIBLE);
					existing_inspection_object_search_checkbox_layout.setAnimation(enterRight);
					existing_inspection_object_search_checkbox_layout.setVisibility(View.VISIBLE);
					searchView.setIconifiedByDefault(false);
					if(Global.inventory_type == 1)
						list_layout.setBackgroundResource(R.drawable.object_border4);
					else if(Global.inventory_type == 3)
						list_layout.setBackgroundResource(R.drawable.oc_object_border);
					else if(Global.inventory_type == 2)
						list_layout.setBackgroundResource(R.drawable.fi_back_button);
					hr1.setAnimation(animHide);
					hr1.setVisibility(View.INVISIBLE);
					existing_inspection_object_search_local_checkbox.setChecked(true);
					if(NetWorkInfo.getInstances().isNetworkAvailable(getActivity())){
						existing_inspection_object_search_cloud_checkbox.setChecked(true);
					}

				}
			});	
		}

		existing_inspection_object_search_cancel_textview.setText(cancel);
		// Cancel reverses the expansion: it hides the options, collapses the SearchView, removes
		// the list border and shows the divider again. It also stops a running cloud search, but
		// the rows already loaded stay.
		existing_inspection_object_search_cancel_textview.setOnClickListener(new  View.OnClickListener() {

			@Override
			public void onClick(View v) {
				existing_inspection_object_search_cancel_textview.setAnimation(exitRight);
				existing_inspection_object_search_cancel_textview.setVisibility(View.GONE);
				existing_inspection_object_search_checkbox_layout.setAnimation(exitRight);
				existing_inspection_object_search_checkbox_layout.setVisibility(View.GONE);
				searchView.setIconifiedByDefault(true);
				list_layout.setBackgroundResource(0);// no background
				hr1.setAnimation(animShow);
				hr1.setVisibility(View.VISIBLE);
				if(remoteObjectSearch!=null){
					remoteObjectSearch.cancel(true);
				}
			}
		});	
		// Unchecking hides the local list, collapses its container to 10 pixels and shows 0.
		// Checking restores wrap-content height and the real row count.
		existing_inspection_object_search_local_checkbox.setOnClickListener(new  View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb  =  (CheckBox) v;
				if (cb.isChecked()){
					search_local.setVisibility(View.VISIBLE);
					lv.setAnimation(animShow);
					lv.setVisibility(View.VISIBLE);	
					local_tap.setVisibility(View.VISIBLE);
					list_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

					number_of_reports_local.setText(String.valueOf(lv.getCount()));
				}else{
					lv.setAnimation(animHide);
					lv.setVisibility(View.GONE);
					local_tap.setVisibility(View.GONE);
					list_layout.getLayoutParams().height = 10;
					number_of_reports_local.setText(String.valueOf(0));
					search_local.setVisibility(View.GONE);

				}
			}
		});	

		// Checking the cloud box starts from a clean state: the singleton's remote list, the
		// offset, the accumulated rows and the adapter are all reset. A search runs only when the
		// query is not blank and a network is available.
		existing_inspection_object_search_cloud_checkbox.setOnClickListener(new  View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb  =  (CheckBox) v;
				if (cb.isChecked()){
					search_cloud.setVisibility(View.VISIBLE);
					ExistingSingleTon.getInstance().resetRemoteInstance();
					from = 0;
					list.clear();
					list_ObjectTable_remote_search.clear();
					lv1.invalidate();
					lv1.setAdapter(null);
					number_of_reports_cloud.setText(String.valueOf(0));
					if (searchView.getQuery() != null && searchView.getQuery().toString().trim().length() > 0) {
						if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
							// Any earlier task is cancelled first so its result cannot be appended
							// to the freshly cleared list.
							if (remoteObjectSearch != null) {
								remoteObjectSearch.cancel(true);
								remoteObjectSearch = null;
							}

							remoteObjectSearch = new RemoteObjectSearchAsyncTask();
							remoteObjectSearch.execute(searchView.getQuery().toString());
						}
					}
					list_cloud_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
					lv1.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				}else{
					// Unchecking only hides the cloud search row and resets flag. Rows already
					// loaded and a running task are left as they are.
					search_cloud.setVisibility(View.GONE);
					list_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
					flag=0;
				}
			}
		});	

		// Requests the next cloud page for the same query. With result_per_page 3, from goes 0, 3,
		// 6, and the new rows are appended to list because list is not cleared on this path.
		tap_img_cloud.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from = from + result_per_page;
				no_res_ = no_res_ - result_per_page;
				if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
					// The earlier task reference is dropped without cancelling it before a new
					// task starts.
					if (remoteObjectSearch != null) {
						remoteObjectSearch = null;
					}

					remoteObjectSearch = new RemoteObjectSearchAsyncTask();
					remoteObjectSearch.execute(searchView.getQuery().toString());
				}
				list_cloud_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				lv1.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}
		});	
		// Expands the local list to its full height and hides the tap row itself.
		local_tap.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				lv.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				flag=1;
				local_tap.setVisibility(View.GONE);
			}
		});	

		// Runs on every keystroke. The local filter runs in memory and a fresh cloud search
		// restarts from offset 0.
		searchView.setOnQueryTextListener(new  SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the SearchView.
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				number_of_reports_cloud.setText(String.valueOf(lv1.getCount()));

				if(objectList!=null){

					list_ObjectTable_search.clear();
					for(int i=0;i<objectList.size(); i++){
						// Case-sensitive substring match on address, address_two when present,
						// city or zipcode. An empty query matches every object because
						// String.contains("") is true. For example, "Par" keeps a row with city
						// "Paris" but not one with "paris".
						if(objectList.get(i).getAddress().contains(newText) 
								|| objectList.get(i).getAddress_two()!=null && objectList.get(i).getAddress_two().contains(newText)
								|| objectList.get(i).getCity().contains(newText)
								|| objectList.get(i).getZipcode().contains(newText)){
							list_ObjectTable_search.add(objectList.get(i));
						}
					}
					// A new adapter is built over the filtered mirror, so positions clicked in lv
					// match list_ObjectTable_search.
					adapter = new ExistingItemAdapter(getActivity(),list_ObjectTable_search,local);
					adapter.notifyDataSetChanged();
					lv.setAdapter(adapter);

					// With the local box checked the count comes from the list view. Otherwise it
					// is the filtered size, even though the list is hidden.
					if(existing_inspection_object_search_local_checkbox.isChecked())
						number_of_reports_local.setText(String.valueOf(lv.getCount()));
					else
						number_of_reports_local.setText(String.valueOf(list_ObjectTable_search.size()));
				}

				if(existing_inspection_object_search_cloud_checkbox.isChecked()){
					// Until the new search answers, the previous cloud rows from the singleton are
					// shown again, and the accumulated rows and the offset are reset.
					if(objectList2!=null){
						from = 0;
						list.clear();
						list_ObjectTable_remote_search.clear();
						result_per_page = 3;
						adapter1 = new ExistingItemAdapter(getActivity(),objectList2,cloud);
						lv1.setAdapter(adapter1);
						number_of_reports_cloud.setText(String.valueOf(lv1.getCount()));
					}
					// A blank query after trimming does not start a cloud search, so clearing the
					// text keeps the cached cloud rows on screen.
					if(newText!=null && newText.trim().length() > 0)
					{
						if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
							if (remoteObjectSearch != null) {
								remoteObjectSearch.cancel(true);
								remoteObjectSearch = null;
							}
							from = 0;
							remoteObjectSearch = new RemoteObjectSearchAsyncTask();
							remoteObjectSearch.execute(searchView.getQuery().toString());
						}
					}
					list_cloud_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
					lv1.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
				// Returning false keeps the SearchView's default behaviour.
				return false;
			}
		});

		// Hides the keyboard on touch-down and returns false, so the spinner still opens its
		// dropdown.
		spinner.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN){
					hidekeyboard();
				}
				return false;
			}
		});

		// Spinner also reports its first selection once it is laid out, so the local list is
		// sorted by city when the screen opens. With no query, objectList is sorted in place and
		// copied into the click mirror. With a query, getOrderBy puts the matches first.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {


				switch(position){
				case 0:
					if(searchView.getQuery().length()>0){

						adapter = new ExistingItemAdapter(getActivity(),getOrderBy(list_ObjectTable_search, 0,searchView.getQuery().toString()),local);
					}else{
						Collections.sort(objectList,compare_city);
						list_ObjectTable_search.clear();
						list_ObjectTable_search.addAll(objectList);
						adapter = new ExistingItemAdapter(getActivity(),objectList,local);
					}
					break;
				case 1:
					if(searchView.getQuery().length()>0){
						adapter = new ExistingItemAdapter(getActivity(),getOrderBy(list_ObjectTable_search, 1,searchView.getQuery().toString()),local);
					}else{
						Collections.sort(objectList,compare_zip);
						list_ObjectTable_search.clear();
						list_ObjectTable_search.addAll(objectList);
						adapter = new ExistingItemAdapter(getActivity(),objectList,local);
					}
					break;

				case 2:
					if(searchView.getQuery().length()>0){

						adapter = new ExistingItemAdapter(getActivity(),getOrderBy(list_ObjectTable_search, 2,searchView.getQuery().toString()),local);
					}else{
						Collections.sort(objectList,compare_address);
						list_ObjectTable_search.clear();
						list_ObjectTable_search.addAll(objectList);

						adapter = new ExistingItemAdapter(getActivity(),objectList,local);
					}
					break;

				}


				// Each branch builds a new adapter, and getOrderBy or the copy above has already
				// updated list_ObjectTable_search to the same order.
				lv.setAdapter(adapter);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {	
			}
		});
	}


	/**
	 * Splits searchlist into rows whose chosen field contains the query and the others, keeping
	 * the original order in each group, and joins them with matches first. For example, cities
	 * [Lyon, Paris, Parisot] with query "Par" and orderBY 0 give [Paris, Parisot, Lyon]. The
	 * result also replaces the contents of list_ObjectTable_search.
	 */
	private ArrayList<ObjectsTable> getOrderBy(List<ObjectsTable> searchlist, int orderBY, String searchQuery) {

		int i,pos;
		// The buffers are created on first use and cleared on every call, so the returned list is
		// the same object each time.
		if(orderList == null)
			orderList = new ArrayList<ObjectsTable>();
		if(swap_list == null)
			swap_list = new ArrayList<ObjectsTable>();
		swap_list.clear();
		orderList.clear();
		switch (orderBY) {
		case 0:     /*---for city---*/

			for(i=0; i<searchlist.size(); i++){
				if(searchlist.get(i).getCity().contains(searchQuery))
					orderList.add(searchlist.get(i));
				else
					swap_list.add(searchlist.get(i));
			}
			break;

		case 1:    /*---for zipcode---*/
			for(i=0; i<searchlist.size(); i++){
				if(searchlist.get(i).getZipcode().contains(searchQuery))
					orderList.add(searchlist.get(i));
				else
					swap_list.add(searchlist.get(i));
			}
			break;
		case 2:    /*---for address---*/
			for(i=0; i<searchlist.size(); i++){
				if(searchlist.get(i).getAddress().contains(searchQuery))
					orderList.add(searchlist.get(i));
				else
					swap_list.add(searchlist.get(i));
			}
			break;
		}    

		// Non-matching rows are appended after all matches.
		for(pos = 0; pos < swap_list.size(); pos++)
			orderList.add(swap_list.get(pos));

		// For zipcode the joined list is then sorted by compare_zip, so the final order follows
		// descending zipcode instead of matches first.
		if(orderBY == 1){
			Collections.sort(orderList,compare_zip);
			list_ObjectTable_search.clear();
			list_ObjectTable_search.addAll(orderList);
		}
		else{
			list_ObjectTable_search.clear();
			list_ObjectTable_search.addAll(orderList);
		}
		// searchlist is normally list_ObjectTable_search itself, which is why the partition is
		// read fully before that list is cleared and refilled.
		return orderList;
	}

	/**
	 * Creates the InputMethodManager on first use and hides the keyboard from the focused view's
	 * window. With no focused view, or on any exception, nothing happens.
	 */
	private void hidekeyboard(){
		try{
			if(imm == null)
				imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(getActivity().getCurrentFocus() != null){
				imm.hideSoftInputFromWindow (getActivity().getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception ex){
		}
	}



	/**
	 * Search by
	 */
	Comparator<ObjectsTable> compare_city = new Comparator<ObjectsTable>() {
		@Override
		public int compare(ObjectsTable lhs, ObjectsTable rhs) {
			// Compares rhs to lhs, so sorting is descending: "Paris" comes before "Lyon".
			return(rhs.getCity().compareTo(lhs.getCity()));
		}
	};
	Comparator<ObjectsTable> compare_zip = new Comparator<ObjectsTable>() {
		@Override
		public int compare(ObjectsTable lhs, ObjectsTable rhs) {
			// Descending by zipcode string. The comparison is lexicographic, so "9000" sorts
			// before "10000".
			return(rhs.getZipcode().compareTo(lhs.getZipcode()));
		}
	};
	Comparator<ObjectsTable> compare_address = new Comparator<ObjectsTable>() {
		@Override
		public int compare(ObjectsTable lhs, ObjectsTable rhs) {
			// Descending by address string, compared case-sensitively.
			return(rhs.getAddress().compareTo(lhs.getAddress()));
		}
	};


	/**
	 * Sub Adapter
	 *
	 */
	class AddAdapter extends ArrayAdapter<String>{
		/**
		 * Label array kept so getView can read the label at the selected position.
		 */
		String[] objects;
		public AddAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return super.getDropDownView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The collapsed spinner shows a new white TextView with the "orderby" prefix, for
			// example "orderby : " followed by the label. Dropdown rows keep the default layout.
			TextView name = new TextView(getActivity().getApplicationContext());
			name.setText(orderby+" "+objects[position]);
			name.setTextColor(Color.WHITE);
			return name;
		}
	}

	/*remote search list for adapter*/
	private class RemoteObjectSearchAsyncTask extends AsyncTask<String, Void, JSONObject> {

		/**
		 * Progress dialog for this search; every exit path of onPostExecute dismisses it only if
		 * it is showing.
		 */
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Uses ctx, which addData sets, and falls back to a default loading text when
			// Global.loading is null.
			pDialog = new ProgressDialog(ctx);
			pDialog.setTitle("Contacting Server");
			if(Global.loading == null)
				Global.loading = "Loading information...";
			pDialog.setMessage(Global.loading);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
		}

		@Override
		protected JSONObject doInBackground(String... arg0) {

			// Names the worker thread, waits 100 ms, then posts the search. Any exception leaves
			// the result null, which onPostExecute reports as the server-communication warning.
			Thread.currentThread().setName("Asynctask "+ RemoteObjectSearchAsyncTask.class.getName());

			JSONObject jsonObject = null;
			try {
				Thread.sleep(100);

				jsonObject = objectSearch(getActivity(), arg0[0]);

			} catch (Exception ex) {}
			return jsonObject;

		}	

		@Override
		protected void onPostExecute(JSONObject jsonObject) {



			// A cancelled task changes no lists or counts; it only closes its dialog.
			if (!isCancelled()) {
				if (jsonObject == null) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
					mDialog.setRequest(VALIDATION_ERROR);
					mDialog.showWarning(hp_erro_15_loc);
				} else {
					try {
						// The payload is read from the "response" object; a missing key throws
						// JSONException, which the catch below only logs.
						JSONObject json = jsonObject.getJSONObject("response");

						// Error codes 22 to 26 run ProcessLogout with the localized message and
						// the code number. Codes 17, 15 and 29 show a warning ending in the bare
						// number, for example "hp-error-15" becomes "... - Error code : 15". Any
						// other code only sets the request code and shows nothing.
						if(json.has("error_code")) {
							mDialog.setRequest(VALIDATION_ERROR);
							String error_code = json.getString("error_code");
							if(error_code != null) {
								if(error_code.equals("hp-error-22")) {
									ProcessLogout logout = new ProcessLogout(ctx,InspectionFragment.mproTabControllerListener,hp_erro_22_loc,22);
									logout.execute();
								} else if(error_code.equals("hp-error-23")) {
									ProcessLogout logout = new ProcessLogout(ctx,InspectionFragment.mproTabControllerListener,hp_erro_23_loc,23);
									logout.execute();
								}else if(error_code.equals("hp-error-24")) {
									ProcessLogout logout = new ProcessLogout(ctx,InspectionFragment.mproTabControllerListener,hp_erro_24_loc,24);
									logout.execute();
								}else if(error_code.equals("hp-error-25")) {
									ProcessLogout logout = new ProcessLogout(ctx,InspectionFragment.mproTabControllerListener,hp_erro_25_loc,25);
									logout.execute();
								}else if(error_code.equals("hp-error-26")) {
									ProcessLogout logout = new ProcessLogout(ctx,InspectionFragment.mproTabControllerListener,hp_erro_26_loc,26);
									logout.execute();
								}else if(error_code.equals("hp-error-17")) {
									mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+error_code.replace("hp-error-", ""));
								}else if(error_code.equals("hp-error-15")) {
									mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+error_code.replace("hp-error-", ""));
								}else if(error_code.equals("hp-error-29")) {
									mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+error_code.replace("hp-error-", ""));
								}
							}
						} else if(json.has("search_results")){


							// A zero count or an empty array only closes the dialog, so the rows
							// already displayed stay.
							JSONArray jObjects = json.getJSONArray("search_results");

							if(json.getString("no_of_results").equals("0") || jObjects.length()==0){
								pDialog.dismiss();
							}else{
								// Each result becomes an ObjectsTable. A missing address, zipcode,
								// city, type, floor type, uuid or count throws JSONException and
								// stops the loop, while address_2 is optional.
								for (int i = 0; i < jObjects.length(); i++) {
									JSONObject objDetail = jObjects.getJSONObject(i);
									mObjectsTable = new ObjectsTable();
									mObjectsTable.setAddress(objDetail.getString("address"));
									if(objDetail.has("address_2") && !objDetail.isNull("address_2")){
										mObjectsTable.setAddress_two(objDetail.getString("address_2"));
									}
									mObjectsTable.setZipcode(objDetail.getString("zipcode"));
									mObjectsTable.setCity(objDetail.getString("city"));
									mObjectsTable.setObject_type(objDetail.getString("object_type"));
									mObjectsTable.setFloor_type(objDetail.getString("floor_type"));
									mObjectsTable.setUuid(objDetail.getString("object_uuid"));

									mObjectsTable.setPI_count(objDetail.getInt("property_inspection_count"));
									mObjectsTable.setFI_count(objDetail.getInt("furniture_inspection_count"));

									// Rows are appended to list, which persists between pages
									// until a new search clears it.
									list.add(mObjectsTable);	
								}


								// no_res_ is the server total less the rows before this page.
								// cloud_tap is shown only while that remainder exceeds one page of
								// result_per_page (3).
								no_res = json.getString("no_of_results");
								// values are set for future reference
								if(!no_res.equals("")){
									total = Integer.parseInt(no_res);
									// For example, with total 10, from 0 gives 10 and the row is
									// shown, from 6 gives 4 and it is still shown, and from 9
									// gives 1 and it is hidden.
									no_res_ = total - from;
								}
								if (no_res_ > result_per_page)
									cloud_tap.setVisibility(View.VISIBLE);
								else
									cloud_tap.setVisibility(View.INVISIBLE);
								// A response whose rows all failed to parse returns here, leaving
								// the cloud list as it was.
								if(list.isEmpty()){
									return;
								}else{
									// The accumulated rows go into the singleton and are read back
									// as objectList2, so onActivityCreated and the query listener
									// can show them again.
									ExistingSingleTon.getInstance().setRemoteObjectList(list);
									objectList2 = ExistingSingleTon.getInstance().getRemoteObjectList();

									adapter1 = new ExistingItemAdapter(getActivity(),objectList2,cloud);
									lv1.setAdapter(adapter1);
									// The count shows the server total, not the number of rows
									// loaded so far.
									number_of_reports_cloud.setText(""+total);
									list_ObjectTable_remote_search.clear();
									list_ObjectTable_remote_search.addAll(objectList2);
								}
							}
						} else {
							// A response with neither an error code nor results only closes the
							// dialog.
							if (pDialog != null && pDialog.isShowing()) {
								pDialog.dismiss();
							}
						}

					}catch (JSONException ex){
						ex.printStackTrace();
					} 

					// Reached after success, a handled error or a parse failure, so the dialog is
					// closed in every non-cancelled case.
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			}
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}


		/**
		 * Builds the request from the session and device details returned by DBHelper, adds the
		 * query, offset and page size, and posts it through ObjectSearchService. It runs on the
		 * background thread and reads from as the UI thread last set it.
		 */
		public JSONObject objectSearch(Context ctx, String searchQuery) throws Exception {	   

			JSONObject items = null;
			// Fixes the page size at 3 before the request is built; the "more results" handler
			// reuses this value.
			result_per_page = 3;


			try {
				items = DBHelper.getSession_user_deviceDelails(ctx, 1);


			} catch (Exception ex){
				ex.printStackTrace();
			}
			try {
				// If this lookup returns null, the put calls throw a NullPointerException, which
				// doInBackground catches and turns into a null result.
				items = DBHelper.getSession_user_deviceDelails(ctx, 1);
				items.put("search_key", searchQuery);
				items.put("from", from);
				items.put("results_per_page",result_per_page);
			} catch (JSONException ex){
				ex.printStackTrace();
			}
			return ObjectSearchService.getPOSTService(items);
		}
	}




	/**
	 * Fallback texts used when ConstantLocalization is unavailable. French gets the French table
	 * and every other language gets English.
	 */
	public void AddLanguageFiles() {
		String text = Global.getLanguage(ctx);
		// The string's hash picks the case and equals then confirms the exact text. A string with
		// the same hash but a different value falls through to the English table.
		switch (text.hashCode()) { 			
		case 3276: 
			if (text.equals("fr")) { 

				cancel = "Annuler";
				newInspection = "Nouvel des lieux";
				close = "Fermer";
				available = "État(s) des lieux disponible(s)";
				result_local= "Résultats trouvés sur la tablette";
				result_cloud= "Resultat trouver dans le cloud de homePad Pro";
				tap = "Cliquez ici pour plus de résultats";
				search_cloud_txt = "Chercher dans la plateforme web homePAd";
				search_local_txt = "Chercher en local";
				orderby = "Trier par :";
				search_hint_obj = "Rechercher un objet";
				new_furniture_inspection = "Nouvel inventaire mobilier";



				hp_erro_15_loc  = "Impossible de nous connecter à notre plateforme, nous travaillons sur ce problème, merci d'essayer plus tard svp.";
				hp_erro_16_loc  = "Impossilbe de gérer votre requêtte, merci d'essayez à nouveau svp";
				hp_erro_18_loc  = "Nous ne pouvons traiter votre demande différente informations techniques sont manquantes, merci d'essayez à nouveau svp";
				hp_erro_19_loc  = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
				hp_erro_20_loc  = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
				hp_erro_21_loc  = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
				hp_erro_22_loc  = "Nous avons détecté un problème avec votre jetton, merci de contacter notre équipe de support";
				hp_erro_23_loc  = "Votre session est expirée, merci de vous identifier à nouveau svp";
				hp_erro_24_loc  = "Bonjour, votre contrat a expiré, merci de contacter notre équipe de support pour avoir plus de détails";
				hp_erro_25_loc  = "Il y a un problème avec les détails du compte de votre société, merci de contacter notre équipe de support svp";
				hp_erro_26_loc  = "Il y a un problème avec les détails de votre compte utilisateur, merci de contacter notre équipe de support svp!";
				hp_erro_28_loc  = "L'accès au cloud est désactivé, merci de contacter notre équipe technique de support svp";
				hp_erro_29_loc  = "Il manque des informations techniques dans votre requête, merci d'essayer à nouveau svp, si le problème persiste veuillez contacter notre équipe de support svp";
				hp_erro_30_loc  = "Impossible de trouver les détails de ce rapport, merci de contacter notre équipe support svp";
				hp_erro_33_loc  = "Votre session a expiré, merci de vous identifier à nouveau svp";
				hp_erro_34_loc  = "Votre session a expiré, merci de vous identifier à nouveau svp";
				hp_erro_31_loc  = "Il y a un problème avec les détails de votre compte, merci de contacter notre équipe de support svp";
				error_code_loc = "Code erreur";
				selectObj = "Merci de sélectionner le lot de référence";
				create_docemnt = "Please select the reference to create your document";
				newOutGoingConvention = "Nouvelle synthèse des charges";
				flatObject = "Appartement / Maison";
				break;
			}
			// any other language with the same hash falls back to English
		default: 

			// English defaults, matching the initial values of the fields.
			cancel = "Cancel";
			newInspection = "New Property inspection";
			close = "Close";
			available = "Inspection Available";
			result_local= "Results found in local";
			result_cloud= "Results found in cloud";
			tap = "Tap here for more results";
			search_cloud_txt = "Search in Cloud";
			search_local_txt = "Search in Local";
			orderby = "orderby :";
			search_hint_obj = "Search Object";
			new_furniture_inspection = "New Furniture inspection";



			hp_erro_15_loc  = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
			hp_erro_16_loc  = "We couldn't process your request due to empty user information, please re-sync the report(s)";
			hp_erro_18_loc  = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
			hp_erro_19_loc  = "Some of the report(s) details were missing, please re-sync the report(s)";
			hp_erro_20_loc  = "Some of the report(s) details were missing, please re-sync the report(s)";
			hp_erro_21_loc  = "Some of the report(s) details were missing, please re-sync the report(s)";
			hp_erro_22_loc  = "We have noticed an issue with your token, please contact our support team";
			hp_erro_23_loc  = "Your login session got expired, please login again!";
			hp_erro_24_loc  = "There is an issue with your contract, please contact our support team!";
			hp_erro_25_loc  = "There is an issue with company details, please contact our support team!";
			hp_erro_26_loc  = "There is an issue with user details, please contact our support team!";
			hp_erro_28_loc  = "There is an issue with your contract, please contact our support team!";
			hp_erro_29_loc  = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
			hp_erro_30_loc  = "Requested report details were not found in cloud, please contact our support team!";
			hp_erro_33_loc  = "Session expired, please login again";
			hp_erro_34_loc  = "Session expired, please login again";
			hp_erro_31_loc  = "There is an issue with user details, please contact our support team!";
			error_code_loc = "Error code";
			selectObj = "Please select the object for the reference";
			create_docemnt = "Please select the reference to create your document";
			newOutGoingConvention = "New Outgoing convention";
			flatObject = "Flate object";
		}
	}
	/**
	 * Button callbacks from mDialog are accepted and ignored, so closing a warning leaves the
	 * screen as it is.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which, int request) {
	}
}
