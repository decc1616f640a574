/*
 * Shows a details page for one object: its city, reference, address, owner, apartment, floor,
 * surface and type, plus a header naming the inspection kind with its formatted date, and a tenant
 * list. Each getInstance overload picks a constructor, and that constructor fixes the data source
 * in which. With 100 the data is a local ObjectsTable plus a PortabInspection tenant list. With
 * 200 it is an HPObject plus a PortabReceive, and the tenants are then fetched from the server in
 * the background. With 300 it is the ObjectsTable alone. onCreateView resolves localized labels
 * and fills the text views, hiding any that are empty; onActivityCreated wires the back button to
 * the container listener.
 */
package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.TenantListAdapter;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.PortabInspection;
import com.app.android.homepad.pro.helper.PortabReceive;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.sync.GetInspectionReports;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TenantsDetilesFragment extends Fragment {
	/**
	 * Created in onCreateView. It is used here only to log exceptions from etage.getTitle.
	 */
	private FirebaseAnalytics firebaseAnalytics;
	ListView listview_tenant, listview_charges;
	TextView header_, header_obj, header_tenant, txt_date_of_creation;
	TextView txt_city, txt_ref, txt_addrss, txt_owner, txt_object, txt_apartmnt, txt_floor, txt_surface;
	TextView title_detail;
	LinearLayout lnr_charges;
	View view;
	ContainerListener mListener;
	/**
	 * Request list filled in CallResponseForInspection; it holds inspectionId only when
	 * inspectionType is 1.
	 */
	List<String> property_inspections = new ArrayList<String>();
	String title = "Information of the tenants", object_infor = "Information about the object",
			title_inspection = "Detail of the inspection", inspectionId;
	/**
	 * Static, so the localized value loaded by any instance in onCreateView is seen by every
	 * instance.
	 */
	public static String furniture_inventory = "Furniture Inventory";
	List<String> furnitureInspections = new ArrayList<String>();

	/**
	 * at is placed between the date and the time by dateFormatdMMMyyyy.
	 */
	String insepction = "Inspection", date_of_creation, at = "at";
	Floor floorType;
	List<TenantBasicInfo> list_tenant;
	List<TenantsUI> list_tenant2;
	String obj, level, city, ref, address, owner, floor, surface;
	ObjectsTable objTable;
	HPObject objTable2;
	Etage etage;
	ObjectType objecttype;
	CharSequence headerTitle;
	/**
	 * Label JSON objects, each fetched only while still null, so a later onCreateView on the same
	 * instance reuses them.
	 */
	JSONObject tenantobj_local,tenantobj_web;
	/**
	 * Set by the constructor; decides the header and the fetch for this instance.
	 */
	int inspectionType;
	/**
	 * Data source selector: 100, 200 or 300. It stays 0 with the no-argument constructor, and then
	 * no object fields are read and every field view is hidden.
	 */
	int which;
	Button back_tenant;
	/**
	 * Default label prefixes. They are replaced by the localized "208.text" to "211.text" entries
	 * in onCreateView.
	 */
	String name_ref="Ref :",name_owner="Owner :", name_aprtmnt="Apart.No :", name_surfc="Surface :";

	/**
	 * Used when the system recreates the page, which then shows no object or tenants and has no
	 * listener.
	 */
	public TenantsDetilesFragment() {
	}

	private TenantsDetilesFragment(ContainerListener mListener, ObjectsTable objTable) {
		this.mListener = mListener;
		this.objTable = objTable;
		// 300 fills the detail fields from objTable and shows no tenant list.
		// inspectionType keeps its default value.
		which = 300;
	}

	/**
	 * listTypee 1 uses the inspection date, any other value the creation date. In onCreateView, 1
	 * gives the inspection header and 2 the furniture inventory header.
	 */
	private TenantsDetilesFragment(ContainerListener mListener, ObjectsTable objTable, PortabInspection inspect,
								   int listTypee) {
		this.mListener = mListener;
		this.list_tenant = inspect.getList_tenants();
		if (listTypee == 1)
			this.date_of_creation = inspect.getDate_of_inspection();
		else
			this.date_of_creation = inspect.getDate_of_creation();
		this.objTable = objTable;
		which = 100;
		inspectionType = listTypee;
	}

	/**
	 * The tenant list stored here is not shown. The visible list is set only after the server
	 * fetch that uses inspectionId.
	 */
	public TenantsDetilesFragment(ContainerListener mListener, HPObject objTable2, PortabReceive inspect,
			int listTypee) {
		this.mListener = mListener;
		this.list_tenant2 = inspect.getList_tenants();
		if (listTypee == 1)
			this.date_of_creation = inspect.getDate_of_inspection();
		else
			this.date_of_creation = inspect.getDate_of_creation();
		this.objTable2 = objTable2;
		which = 200;
		inspectionId = inspect.getInspectionId();
		inspectionType = listTypee;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
		view = inflater.inflate(R.layout.tenant_detailes, null, false);
		listview_tenant = view.findViewById(R.id.listview_tenant);
		// If Floor cannot be built the error is swallowed and floorType stays null.
		try {
			floorType = new Floor(view.getContext(), Global.LANGUAGE_CODE);
		} catch (Exception e) {
		}
		etage = new Etage(view.getContext(), Global.LANGUAGE_CODE);
		objecttype = new ObjectType(view.getContext(), Global.LANGUAGE_CODE);
		// Only source 100 has its tenant list when the view is created; source 200 gets its
		// adapter in onPostExecute.
		if (which == 100) {
			TenantListAdapter adapter = new TenantListAdapter(getActivity(), list_tenant);
			listview_tenant.setAdapter(adapter);
		}
		// If the first lookup throws, all four strings keep their defaults. The second try block
		// is independent of this one.
		try {
			object_infor = ConstantLocalization.getInstance(view.getContext()).info_object;
			title = ConstantLocalization.getInstance(view.getContext()).info_tenant;
			title_inspection = ConstantLocalization.getInstance(view.getContext()).retail_info;
			furniture_inventory = ConstantLocalization.getInstance(view.getContext()).furniture_inventory;
		} catch (Exception e) {

		}
		try {
			insepction = ConstantLocalization.getInstance(view.getContext()).inspection;
			at = ConstantLocalization.getInstance(view.getContext()).at;
		} catch (Exception e) {
		}

		LocalizationService localizationService=new LocalizationService();

		if(tenantobj_local==null){
			tenantobj_local=localizationService.getLocalizationObjectLocal(view.getContext(), Global.region, Constants.INSPECTION_BASIC_SCREEN);
		}
		if(tenantobj_web==null){
			tenantobj_web=localizationService.getLocalizationObjectWeb(view.getContext(), Global.region, Constants.INSPECTION_BASIC_SCREEN);
		}

		// Local labels override the web ones
		try {
			// One try covers all four keys. An exception stops the lookups that follow, so those
			// labels keep the value they already had. Example: if "208.text" is in both objects,
			// the local string is the one kept.
			if (tenantobj_web != null) {
				if (tenantobj_web.has("208.text")) {
					name_ref = tenantobj_web.getString("208.text");


				}
			}
			if (tenantobj_local != null) {
				if (tenantobj_local.has("208.text")) {
					name_ref = tenantobj_local.getString("208.text");
				}
			}
			if (tenantobj_web != null) {
				if (tenantobj_web.has("209.text")) {
					name_owner = tenantobj_web.getString("209.text");
				}
			}
			if (tenantobj_local != null) {
				if (tenantobj_local.has("209.text")) {
					name_owner = tenantobj_local.getString("209.text");
				}
			}
			if (tenantobj_web != null) {
				if (tenantobj_web.has("210.text")) {
					name_aprtmnt = tenantobj_web.getString("210.text");
				}
			}
			if (tenantobj_local != null) {
				if (tenantobj_local.has("210.text")) {
					name_aprtmnt = tenantobj_local.getString("210.text");
				}
			}
			if (tenantobj_web != null) {
				if (tenantobj_web.has("211.text")) {
					name_surfc = tenantobj_web.getString("211.text");
				}
			}
			if (tenantobj_local != null) {
				if (tenantobj_local.has("211.text")) {
					name_surfc = tenantobj_local.getString("211.text");
				}
			}

		}catch (Exception e){
		}

		title_detail = (TextView) view.findViewById(R.id.title_detail);
		title_detail.setText(title_inspection);
		header_obj = (TextView) view.findViewById(R.id.header_obj);
		header_obj.setText(object_infor);
		header_ = (TextView) view.findViewById(R.id.header_);
		// Any other inspectionType, such as the default 0 for source 300, leaves header_ with the
		// layout's own text.
		if (inspectionType == 1)
			header_.setText(insepction);
		else if (inspectionType == 2)
			header_.setText(furniture_inventory);

		header_tenant = (TextView) view.findViewById(R.id.header_tenant);
		header_tenant.setText(title);
		txt_date_of_creation = (TextView) view.findViewById(R.id.txt_date_of_creation);
		// An empty or null date leaves the date view with its layout text.
		if (date_of_creation != null && date_of_creation.length() > 0)
			txt_date_of_creation.setText(dateFormatdMMMyyyy(date_of_creation));

		txt_city = (TextView) view.findViewById(R.id.txt_city);
		txt_ref = (TextView) view.findViewById(R.id.txt_ref);
		txt_addrss = (TextView) view.findViewById(R.id.txt_address);
		txt_owner = (TextView) view.findViewById(R.id.txt_owner);
		txt_object = (TextView) view.findViewById(R.id.txt_objct);
		txt_apartmnt = (TextView) view.findViewById(R.id.txt_aprtmnt);
		txt_floor = (TextView) view.findViewById(R.id.txt_floor);
		txt_surface = (TextView) view.findViewById(R.id.txt_surface);
		lnr_charges = (LinearLayout) view.findViewById(R.id.lnr_charges);
		listview_charges = (ListView) view.findViewById(R.id.listview_charges);
		// Both local sources read from objTable, which must not be null here.
		if (which == 100 || which == 300) {
			city = objTable.getCity();
			ref = objTable.getReference_number();
			address = objTable.getAddress();
			// A non-blank second address line is appended after a space: "Main St 5" and "Block B"
			// give "Main St 5 Block B".
			if (objTable.getAddress_two() != null && objTable.getAddress_two().trim().length() > 0)
				address += " " + objTable.getAddress_two();
			owner = objTable.getOwner_name();
			obj = objTable.getObject_type();
			level = objTable.getFloor_level();
			surface = objTable.getSurface();
			floor = objTable.getAppartment_number();
			try{
				// Replaces the stored level with its Etage title. If that throws, the raw level
				// stays and the class name and message are logged to analytics.
				if (etage != null)
					level = etage.getTitle(level);
			}catch (Exception e){
				if (firebaseAnalytics!=null){
					Bundle params = new Bundle();
					params.putString("Exception", TenantsDetilesFragment.class.getName());
					params.putString("Exception_Message", e.getLocalizedMessage());
					firebaseAnalytics.logEvent("Exception", params);
				}
			}
			// The charges section is hidden for the local sources.
			listview_charges.setVisibility(View.GONE);
			lnr_charges.setVisibility(View.GONE);
		} else if (which == 200) {
			city = objTable2.getCity();
			// For this source ref comes from the owner reference number. The fetch started below
			// runs in the background, so the tenant list is filled later.
			ref = objTable2.getOwner_ref_number();
			address = objTable2.getAddress();
			owner = objTable2.getOwner_name();
			obj = objTable2.getObject_type();
			level = objTable2.getFloor_type();
			surface = objTable2.getSurface_area();
			floor = objTable2.getApartment_number();
			getInspectionDetails(inspectionId);
			try{
				if (etage != null)
					level = etage.getTitle(level);
			}catch (Exception e){
				if (firebaseAnalytics!=null){
					Bundle params = new Bundle();
					params.putString("Exception", TenantsDetilesFragment.class.getName());
					params.putString("Exception_Message", e.getLocalizedMessage());
					firebaseAnalytics.logEvent("Exception", params);
				}
			}
			 
		}
		
		// Runs for every source.
		if(objecttype!=null)
			obj = objecttype.getTitle(obj);
		// Each field is shown only when it is non-null and non-empty, otherwise it is set to GONE.
		// Prefixes are joined without a space, so "Ref :" and "A12" give "Ref :A12".
		if (city != null && city.length() > 0) {
			txt_city.setText(city);
			txt_city.setVisibility(View.VISIBLE);
		} else {
			txt_city.setVisibility(View.GONE);
		}
		if (ref != null && ref.length() > 0) {
			txt_ref.setText(name_ref + ref);
			txt_ref.setVisibility(View.VISIBLE);
		} else {
			txt_ref.setVisibility(View.GONE);
		}
		if (address != null && address.length() > 0) {
			txt_addrss.setText(address);
			txt_addrss.setVisibility(View.VISIBLE);
		} else {
			txt_addrss.setVisibility(View.GONE);
		}
		if (owner != null && owner.length() > 0) {
			txt_owner.setText(name_owner + owner);
			txt_owner.setVisibility(View.VISIBLE);
		} else {
			txt_owner.setVisibility(View.GONE);
		}
		if (floor != null && floor.length() > 0) {
			txt_apartmnt.setText(name_aprtmnt + floor);
			txt_apartmnt.setVisibility(View.VISIBLE);
		} else {
			txt_apartmnt.setVisibility(View.GONE);
		}
		if (level != null && level.length() > 0) {
			txt_floor.setText(level);
			txt_floor.setVisibility(View.VISIBLE);
		} else {
			txt_floor.setVisibility(View.GONE);
		}
		if (surface != null && surface.length() > 0) {
			txt_surface.setText(name_surfc + surface );
			txt_surface.setVisibility(View.VISIBLE);
		} else {
			txt_surface.setVisibility(View.GONE);
		}
		if (obj != null && obj.length() > 0) {
			txt_object.setText(obj);
			txt_object.setVisibility(View.VISIBLE);
		} else {
			txt_object.setVisibility(View.GONE);
		}
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		String back="Back";

		try {
			// view was set in onCreateView. If the lookup fails, the English default is kept.
			back = ConstantLocalization.getInstance(view.getContext()).back;
		}catch (Exception e){

		}

		// getView returns the view from onCreateView, so the button can be found here.
		back_tenant=getView().findViewById(R.id.back_tenant);
		back_tenant.setText(back);
		back_tenant.setOnClickListener(new MoveBack());
		super.onActivityCreated(savedInstanceState);


	}

	/**
	 * Does nothing when there is no listener, as after the no-argument constructor.
	 */
	private class MoveBack implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if(mListener!=null)
				mListener.onFragmentBackPressed();
		}
	}



	public static final Fragment getInstance(ContainerListener mListener, ObjectsTable objTable,
			PortabInspection inspect, int listTypee) {
		return new TenantsDetilesFragment(mListener, objTable, inspect, listTypee);
	}

	public static Fragment getInstance(ContainerListener mListener, HPObject objTable2, PortabReceive inspect,
			int listTypee) {
		return new TenantsDetilesFragment(mListener, objTable2, inspect, listTypee);
	}

	public static final Fragment getInstance(ContainerListener mListener, ObjectsTable objTable) {
		return new TenantsDetilesFragment(mListener, objTable);
	}

	/**
	 * Fetches one inspection. inspectionType decides whether inspectionId goes into the
	 * property list or the furniture list; the other list is sent empty.
	 */
	class CallResponseForInspection extends AsyncTask<String, String, String> {
		/**
		 * Created only when an activity is attached, so onPostExecute checks it before dismissing.
		 */
		ProgressDialog progresbar;
		List<HPObject> hpObject;

		@Override
		protected void onPreExecute() {
			if (getActivity() != null) {
				progresbar = new ProgressDialog(getActivity());
				// Fills the shared Global.loading when it is unset, which every later user of it
				// then sees.
				if (Global.loading == null)
					Global.loading = "Loading...";
				progresbar.setTitle(Global.loading);
				progresbar.setCancelable(false);
				progresbar.show();
			}

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Thread.currentThread().setName("Asynctask " + CallResponseForInspection.class.getName());
			final InspectionSyncServices inspectionsService = new InspectionSyncServices();
			final GetInspectionReports inspectReports = new GetInspectionReports();
			// The shared request lists are cleared on each run, so exactly one id is sent.
			property_inspections.clear();
			furnitureInspections.clear();
			if (inspectionType == 1)
				property_inspections.add(inspectionId);
			else
				furnitureInspections.add(inspectionId);
			final String response = inspectionsService.getInspectionDetails(inspectReports.getInspectionsRequest(
					getActivity(), property_inspections, 0, furnitureInspections), null);
			// The parsed objects are kept in hpObject for onPostExecute, and the raw response is
			// returned.
			hpObject = inspectReports.parseInspectionsResponse(response, false, getActivity(), inspectionType, false);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if (getActivity() != null && progresbar != null && progresbar.isShowing()) {
				progresbar.dismiss();
			}
			// Only the first object and its first inspection of the requested kind are used.
			if (hpObject != null && hpObject.size() > 0) {
				List<TenantsUI> tenants;
				JsonArray chargesArray = null;
				if (inspectionType == 1) {
					tenants = hpObject.get(0).getProperty_inspections().get(0).getTenants();
					chargesArray = hpObject.get(0).getProperty_inspections().get(0).getChargesArray();
				} else {
					tenants = hpObject.get(0).getFurniture_inspections().get(0).getTenants();
					chargesArray = hpObject.get(0).getFurniture_inspections().get(0).getChargesArray();
				}
				if (chargesArray != null && chargesArray.size() > 0) {
					listview_charges.setVisibility(View.GONE);
					lnr_charges.setVisibility(View.GONE);
				} else {
					listview_charges.setVisibility(View.GONE);
					lnr_charges.setVisibility(View.GONE);
				}
				// Tenants are shown only for source 200, through the adapter constructor that
				// takes a TenantsUI list.
				if (tenants != null && tenants.size() > 0) {
					if (which == 200) {
						listview_tenant.setAdapter(new TenantListAdapter(getActivity(), tenants, ""));
					}
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * get the detail of the saved inspection which is associated with
	 * inpsection id
	 * 
	 * @param inspectionId
	 */
	private void getInspectionDetails(String inspectionId) {

		// Without a network nothing is fetched, and the tenant list stays empty with no message.
		if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
			final CallResponseForInspection callToGetInspectionDetailsFromServer = new CallResponseForInspection();
			callToGetInspectionDetailsFromServer.execute();
		}
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm" string into day, short month name and year, then adds at and the
	 * time. For example, a time of 14:05 gives "<d MMM yyyy> at 14:05". Both formats use the
	 * device's default locale, so the month name follows it.
	 */
	public String dateFormatdMMMyyyy(String date) {
		SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMM yyyy");

		String parsed_date = "";
		try {
			Date d = dateParser.parse(date);
			parsed_date = dateFormatter.format(d);
			try {
				// The time is copied as written after the first space. If there is no second part,
				// only the date is returned.
				String inspection_time = date.split(" ")[1];

				parsed_date += " " + at + " " + inspection_time;
			} catch (Exception e) {
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the input string is returned unchanged.
			parsed_date = date;
		}
		return parsed_date;
	}
}
