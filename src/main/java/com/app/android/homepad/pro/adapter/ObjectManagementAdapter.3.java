package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;

/**
 * Adapter for the object list. Each row shows one object with three expandable panels: property
 * inspections, outgoing conventions and furniture inspections.
 */
public class ObjectManagementAdapter extends BaseAdapter implements
		View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
	public static String furniture_inspection = "Furniture inspections";
	Context ctx;
	private LayoutInflater mInflater;
	private OnViewClickListener mOnViewClickListener, mOnViewClickListenerOther;
	private OnViewClickListener mOnViewClickAllSignedListener;
	private ExpandableListener expandableLinstener;
	String docType;
	PI_master pi_master;
	FI_master fi_master;
	String object = "Object";
	String inspections = "Inspections";
	String manage_object = "Manage the object";
	// text for perform oc.
	String outgoing_text = "Outgoing Convention";

	// text for expandpanel property inspection
	String display_property_inspection = "Display Property Inspections";
	// text for expanaby panel oc
	String display_outgoing_convention = "Display Outgoing Conventions";

	// text for expandpanel property inspection
	String hide_property_inspection = "Hide Property Inspections";
	// text for expanaby panel oc
	String hide_outgoing_convention = "Hide Outgoing Convention";

	// String for furniture inspections
	String displa_furniture_inspections = "Display Furniture Inspections";

	String hide_furniture_inspections = "Hide Furniture Inspections";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		ObjectsTable result = (ObjectsTable) getItem(position);
		if (convertView == null) {
			// Inflated with no parent, so the root's layout params from the XML are not applied.
			// The holder is stored as the tag so recycled rows skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.listview_element, null,
					false);
			holder = new ViewHolder();

			holder.obj_name = (TextView) convertView.findViewById(R.id.obj_name);
			holder.objAddress = (TextView) convertView
					.findViewById(R.id.object_address);
			holder.objZipCity = (TextView) convertView
					.findViewById(R.id.object_zip);
			holder.objRef = (TextView) convertView
					.findViewById(R.id.object_ref);
			holder.objUUID = (TextView) convertView
					.findViewById(R.id.object_uuid);
			holder.objType = (TextView) convertView
					.findViewById(R.id.object_type);
			holder.objManageButton = (TextView) convertView
					.findViewById(R.id.manage_object);
			holder.number_of_inspections = (TextView) convertView
					.findViewById(R.id.number_of_inspections);
			holder.number_of_inspections_oc = (TextView) convertView
					.findViewById(R.id.number_of_inspections_oc);

			holder.txt_display_property = (TextView) convertView
					.findViewById(R.id.txt_display_property);
			holder.txt_display_oc = (TextView) convertView
					.findViewById(R.id.txt_display_oc);
			holder.txt_display_fi = (TextView) convertView.findViewById(R.id.txt_display_fi);

			holder.mExpandablePanel = (ExpandablePanel) convertView
					.findViewById(R.id.foo);
			holder.mExpandablePanel1 = (ExpandablePanel) convertView
					.findViewById(R.id.foo1);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.value);
			holder.mLayout1 = (LinearLayout) convertView
					.findViewById(R.id.value1);
			holder.mHeaderView = (RelativeLayout) convertView
					.findViewById(R.id.header_view);
			holder.mBorder = (RelativeLayout) convertView
					.findViewById(R.id.border_);
			holder.textView6_Inspections = (TextView) convertView
					.findViewById(R.id.textView6_Inspections);
			holder.textView6_Inspections.setText(inspections);
			holder.textView6_Inspections_oc = (TextView) convertView
					.findViewById(R.id.textView6_Inspections_oc);
			holder.textView6_Inspections_oc.setText(outgoing_text);
			holder.objManageButton.setText(manage_object);
			// FI_master
			holder.mExpandablePanel_fi = (ExpandablePanel) convertView
					.findViewById(R.id.foo_fi);
			holder.mLayout_fi = (LinearLayout) convertView
					.findViewById(R.id.value_fi);
			holder.mHeaderView_fi = (RelativeLayout) convertView
					.findViewById(R.id.header_view_fi);
			holder.mBorder_fi = (RelativeLayout) convertView
					.findViewById(R.id.border_fi);
			holder.textView6_Inspections_fi = (TextView) convertView
					.findViewById(R.id.textView6_Inspections_fi);
			holder.number_of_inspections_fi = (TextView) convertView.findViewById(R.id.number_of_inspections_fi);
			convertView.setTag(holder);
		} else {
			holder = (com.app.android.homepad.pro.adapter.ObjectManagementAdapter.ViewHolder) convertView
					.getTag();
		}
		holder.txt_display_property.setText(display_property_inspection);
		holder.txt_display_oc.setText(display_outgoing_convention);
		// Counts are recomputed only while the panel is open, on every bind. Index 0 is remarks, 1
		// is charges and 2 is images, for both PI and FI.
		if (holder.mExpandablePanel.mExpanded) {

			if (result != null && result.getPI_Master() != null
					&& result.getPI_Master().size() > 0) {
				for (PI_master pi_master : result.getPI_Master()) {
					// count heading,inpsection and photo
					if (InspectionFragment.getInstances() == null) {
						InspectionFragment.newInstance();
					}
					int[] remakrsCount = InspectionFragment.getInstances()
							.getRemakrsCount(pi_master.getUuid(),
									pi_master.getId(), 1);

					pi_master.setTotalRemarksCount(remakrsCount[0]);
					pi_master.setTotalChargesCount(remakrsCount[1]);
					pi_master.setTotalImageCount(remakrsCount[2]);

				}
			}
			holder.txt_display_property.setText(hide_property_inspection);
		} else {
			holder.txt_display_property.setText(display_property_inspection);
		}
		if (holder.mExpandablePanel1.mExpanded) {
			holder.txt_display_oc.setText(hide_outgoing_convention);
		} else {
			holder.txt_display_oc.setText(display_outgoing_convention);
		}

		// fi_master
		if (holder.mExpandablePanel_fi.mExpanded) {
			if (result != null && result.getListOfFiMaster() != null
					&& result.getListOfFiMaster().size() > 0) {
				for (FI_master fi_master : result.getListOfFiMaster()) {
					// get count
					int[] fiRemakrsCount = InspectionFragment.getInstances()
							.getFIRemakrsCount(fi_master.getId());
					fi_master.setTotalRemarks(fiRemakrsCount[0]);
					fi_master.setTotalCharges(fiRemakrsCount[1]);
					fi_master.setTotalImages(fiRemakrsCount[2]);
					// These globals are overwritten on each pass. After the loop they hold the
					// last FI_master's counts. With three entries, they hold the third one's
					// counts.
					Global.remarks_fi = fiRemakrsCount[0];
					Global.charges_fi = fiRemakrsCount[1];
					Global.photos_fi = fiRemakrsCount[2];
				}
			}

			holder.txt_display_fi.setText(hide_furniture_inspections);
		} else {
			holder.txt_display_fi.setText(displa_furniture_inspections);
		}
		// Rows are recycled, so the listener is set again on every bind.
		holder.mExpandablePanel.setOnExpandListener(expandableLinstener);
		holder.mExpandablePanel1.setOnExpandListener(expandableLinstener);
		holder.mExpandablePanel_fi.setOnExpandListener(expandableLinstener);
		holder.textView6_Inspections_fi.setText(furniture_inspection);

		// The second address line is appended after a space, and only when it is not blank. For
		// example, "Main St 5" and "Apt 2" give "Main St 5 Apt 2".
		String vAddress = result.getAddress();
		if (null != result.getAddress_two()
				&& result.getAddress_two().trim().length() > 0) {
			vAddress = vAddress + " " + result.getAddress_two();
		}
		holder.objAddress.setText(vAddress);
		holder.objZipCity.setText(String.format(
				ctx.getString(R.string.zip_city_value), result.getZipcode(),
				result.getCity()));
		holder.objType.setText(InspectionFragment.flat_object);
		holder.obj_name.setText(getObjectName(result.getObject_type(),
				result.getFloor_type(), result.getFloor_level()));
		// The reference line is hidden when the reference is null or empty. It is shown again
		// otherwise, since a recycled row may have hidden it.
		if (result.getReference_number() == null
				|| result.getReference_number().length() <= 0) {
			holder.objRef.setVisibility(View.GONE);
		} else {
			holder.objRef.setVisibility(View.VISIBLE);
			holder.objRef.setText(object + " : " + result.getReference_number());
		}
		holder.objUUID.setText(InspectionFragment.objectId + " "
				+ result.getUuid());
		// Recycled rows still hold the previous object's child rows. Without clearing them, rows
		// would pile up on every bind.
		holder.mLayout.removeAllViews();
		holder.mLayout1.removeAllViews();
		holder.mLayout_fi.removeAllViews();
		// An empty category counts as true, so it never keeps the manage button from getting the
		// all-category listener.
		boolean isAllIns = false, isAllOC = false, isAllFi = false;
		if (result.getPI_Master().size() > 0) {
			isAllIns = makeInspectionLayouts(holder.mLayout,
					result.getPI_Master(), result.getUuid(), result);
			holder.mHeaderView.setVisibility(View.VISIBLE);
			holder.mBorder.setVisibility(View.VISIBLE);
			if (result.getOC_Master() == null
					|| result.getOC_Master().size() == 0) {
				// These padding values are in pixels. The extra 13 at the bottom applies only when
				// no outgoing-convention panel follows.
				holder.mExpandablePanel.setPadding(0, 0, 0, 13);
			} else {
				holder.mExpandablePanel.setPadding(0, 0, 0, 0);
			}
		} else {
			holder.mHeaderView.setVisibility(View.GONE);
			holder.mBorder.setVisibility(View.GONE);
			isAllIns = true;
		}

		// Furniture Inspection
		if (result.getListOfFiMaster().size() > 0) {
			isAllFi = makeFiInspectionLayouts(holder.mLayout_fi,
					result.getListOfFiMaster(), result.getUuid(), result);
			holder.mExpandablePanel_fi.setVisibility(View.VISIBLE);
		} else {
			holder.mExpandablePanel_fi.setVisibility(View.GONE);
			isAllFi = true;
		}

		if (result.getOC_Master().size() > 0) {
			isAllOC = makeOutgoingConventionLayouts(holder.mLayout1,
					result.getOC_Master(), result.getUuid(), result);
			holder.mExpandablePanel1.setVisibility(View.VISIBLE);
			if (result.getPI_Master() == null
					|| result.getPI_Master().size() == 0) {
				// The extra 10 at the top applies only when no property-inspection panel comes
				// before this one.
				holder.mExpandablePanel1.setPadding(0, 10, 0, 0);
			} else {
				holder.mExpandablePanel1.setPadding(0, 0, 0, 0);
			}
		} else {
			holder.mExpandablePanel1.setVisibility(View.GONE);
			isAllOC = true;
		}
		// checking user id for listing
		if (docType.equals("deleted")) {
			holder.objManageButton.setVisibility(View.GONE);
		} else {
			// The owner is matched by comparing the object's user id, as a string, with the
			// logged-in id. Non-owners always get the other listener.
			if (result != null && Global.userID != null
					&& result.getPro_user_id() != null
					&& String.valueOf(result.getPro_user_id()).equals(
							Global.userID)) {
				// The all-category listener applies only when every category's layout builder
				// returned true.
				if (isAllIns && isAllFi && isAllOC) {
					holder.objManageButton
							.setOnClickListener(mOnViewClickAllSignedListener);
				} else {
					holder.objManageButton.setOnClickListener(mOnViewClickListener);
				}
			} else {
				holder.objManageButton
						.setOnClickListener(mOnViewClickListenerOther);
			}
			// The shared listener reads this tag to find which row was tapped.
			holder.objManageButton.setTag(position);
		}

		// adding fi number
		holder.number_of_inspections_fi.setText(String.format("%02d",
				result.getListOfFiMaster().size()));

		holder.number_of_inspections.setText(String.format("%02d", result
				.getPI_Master().size()));
		holder.number_of_inspections_oc.setText(String.format("%02d", result
				.getOC_Master().size()));

		return convertView;
	}
}
