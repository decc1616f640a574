/*
 * Lists properties available to receive, one row per HPObject, with a hidden non-property row at
 * position 0. hpObject and list_hp are read at the same index, position minus one. Each property
 * row has two checkable sections, property inspections and furniture inspections.
 * makeInspectionLayouts fills each section with one child view per PortabReceive. Check taps
 * change no state here; they report the row index, the requested state and a type (1 for property,
 * 2 for furniture) to CheckInterface, and a later rebind shows the new state from
 * ProTabReceiveInspections. Tapping a child opens TenantsDetilesFragment through the
 * ContainerListener.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.InventoryToReceiveFragment;
import com.app.android.homepad.pro.fragments.TenantsDetilesFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ExpandLayouts;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.NameUtil;
import com.app.android.homepad.pro.helper.PortabReceive;
import com.app.android.homepad.pro.helper.ProTabReceiveInspections;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.listener.CheckInterface;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InventoryToReceiveAdapter extends BaseAdapter {

    /**
     * One entry per list row; the entries are used only to answer getCount and getItemViewType.
     */
    private List<SynchroniseItem> items;
    private LayoutInflater inflater;
    /**
     * Matches the three row types getView handles: 0, 1 and 2.
     */
    private static final int VIEW_COUNT = 3;
    ContainerListener mListener;
    /**
     * A single shared field that each getView call overwrites; it refers to the row being bound
     * only during that call.
     */
    ViewHolder holder;
    List<ProTabReceiveInspections> hpObject;
    CheckInterface checkInteface;
    ObjectType objectType;
    Floor floor;
    List<HPObject> list_hp;
    /**
     * Shared instance that collects the header views of checked rows in getView.
     */
    ExpandLayouts exapandLayout;


    public InventoryToReceiveAdapter(Context context, List<ProTabReceiveInspections> hpObject,List<HPObject> list_hp,
                                     ContainerListener mListener, CheckInterface checkInteface) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<SynchroniseItem>();
        this.list_hp = list_hp;
        // This entry, built with 2, goes in before the per-property entries, so property rows
        // start at position 1 and getView subtracts 1. With three properties, getCount is 4 and
        // position 3 reads index 2.
        items.add(new InProgressItem(2));
        this.mListener = mListener;
        this.checkInteface = checkInteface;
        this.hpObject = hpObject;
        exapandLayout = ExpandLayouts.getInstance();

        // The loop variable is not read; the loop only adds one entry per property.
        for (HPObject property : list_hp) {
            items.add(new InProgressItem(1));
        }

        // If either lookup object fails to build, the failure is logged as a Firebase Analytics
        // "Exception" event with the class name and message. objectType or floor then stays null,
        // and getView later calls getTitle on both.
        try{
            objectType = new ObjectType(context, Global.LANGUAGE_CODE);
            floor = new Floor(context, Global.LANGUAGE_CODE);
        }catch (Exception e){
            Bundle params = new Bundle();
            params.putString("Exception", InventoryToReceiveAdapter.class.getName());
            params.putString("Exception_Message", e.getLocalizedMessage());
            mFirebaseAnalytics.logEvent("Exception", params);
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    public int getItemViewType(int i) {
        return ((SynchroniseItem) getItem(i)).getViewType();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Types 0 and 2 inflate a fresh, hidden layout on every call and ignore convertView; only
        // type 1 reuses a recycled view.
        int prograssId = getItemViewType(i);
        View rowView = view;
        if (prograssId == 0) {
            rowView = inflater.inflate(R.layout.inprogress_header, viewGroup, false);
            rowView.setVisibility(View.GONE);
        } else if (prograssId == 2) {
            rowView = inflater.inflate(R.layout.inprogress_footer, viewGroup, false);
            rowView.setVisibility(View.GONE);
        } else {
            // Reusing view is possible because getViewTypeCount lets ListView recycle rows by
            // type, so a type-1 convertView holds a ViewHolder tag.
            if (view == null) {
                view = inflater.inflate(R.layout.pro_listview_element_receive, viewGroup, false);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.object_zip = (TextView) view.findViewById(R.id.object_zip);
            holder.object_address = (TextView) view.findViewById(R.id.object_address);
            holder.textView6_Inspections = (TextView) view.findViewById(R.id.textView6_Inspections);
            holder.expand = view.findViewById(R.id.expand);
            holder.object_uuid = (TextView) view.findViewById(R.id.object_uuid);
            holder.number_of_reports = (TextView) view.findViewById(R.id.number_of_reports);
            holder.number_of_inspections = (TextView) view.findViewById(R.id.number_of_inspections);
            holder.inspectio_check = (CheckedTextView) view.findViewById(R.id.inspection_checked);
            holder.mLayout = (LinearLayout) view.findViewById(R.id.items);
            holder.panel = (RelativeLayout) view.findViewById(R.id.propertyLayout);
            holder.object_ref = (TextView) view.findViewById(R.id.object_ref);

            holder.inspectio_check_fi = (CheckedTextView) view.findViewById(R.id.inspection_fi_check);
            holder.mLayoutFi = (LinearLayout) view.findViewById(R.id.items_fi);
            holder.panel_fi = (RelativeLayout) view.findViewById(R.id.furnitureLayout);
            view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ProTabReceiveInspections prTabObject = hpObject.get(i - 1);
            HPObject object = list_hp.get(i - 1);

            holder.inspectio_check.setTag(i - 1);
            // The visible check state always comes from prTabObject, so a recycled row shows this
            // property's state and not the previous one's.
            if (prTabObject.getChecked()) {
                holder.inspectio_check.setChecked(true);
            } else {
                holder.inspectio_check.setChecked(false);
            }
            // Only checked rows register their header view with the shared ExpandLayouts instance.
            if (holder.inspectio_check.isChecked()) {
                exapandLayout.addView(holder.expand);
            }

            holder.name.setText(object.getAddress());
            holder.object_zip.setText(NameUtil.makeNameZipFormat(object.getZipcode(), object.getCity()));
            holder.object_address.setText(NameUtil.makeNameZipFormat(floor.getTitle(object.getFloor_type()),
                    objectType.getTitle(object.getObject_type())));
            holder.textView6_Inspections.setText(InventoryToReceiveFragment.reports);
            holder.object_uuid.setText(InspectionFragment.objectId+ object.getObject_uuid());
            holder.expand.setBackgroundResource(R.drawable.inventory_to_receive_header);
            holder.inspectio_check.setText(InventoryToReceiveFragment.proprtyInspections);
            holder.mLayout.setTag(object);
            // A recycled row may still hold another property's child views, so they are cleared
            // before makeInspectionLayouts adds this property's children.
            holder.mLayout.removeAllViews();

            // The view is not toggled here. The handler sends the negated current state, the
            // property index from the tag and type 1, and the new state shows only when the row is
            // bound again.
            holder.inspectio_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = !((CheckedTextView) v).isChecked();
                    checkInteface.changeCheck((Integer) v.getTag(), isChecked, 1);
                }
            });

            List<PI_masterUI> list_inspecitons = object.getProperty_inspections();

            int count = 0;
            if(list_inspecitons != null && list_inspecitons.size()>0){
                PI_masterUI masterUI = list_inspecitons.get(0);
                String dateofcrationInsp = masterUI.getDate_of_creation();
            }

            // The counts come from the HPObject's inspections, while the child views come from
            // prTabObject.getList_inspections(). number_of_reports set here is overwritten at the
            // end of getView.
            int inspectionCount = list_inspecitons != null ? list_inspecitons.size() : 0;
            holder.number_of_reports.setText("" + inspectionCount);
            holder.number_of_inspections.setText("" + inspectionCount);

            if (inspectionCount > 0) {

                count = count + list_inspecitons.size();

                holder.panel.setVisibility(View.VISIBLE);
                makeInspectionLayouts(prTabObject, holder.mLayout, prTabObject.getList_inspections(), i - 1, 1);

            } else {
                holder.panel.setVisibility(View.GONE);
            }

            holder.inspectio_check_fi.setText(InventoryToReceiveFragment.furniture_of_inspections);
            holder.inspectio_check_fi.setTag(i - 1);
            if (prTabObject.isFiChecked()) {
                holder.inspectio_check_fi.setChecked(true);
            } else {
                holder.inspectio_check_fi.setChecked(false);
            }

            holder.mLayoutFi.removeAllViews();
            holder.mLayoutFi.setTag(object);
            List<Fi_masterUI> list_fi_inspections = object.getFurniture_inspections();

            holder.inspectio_check_fi.setTag(i - 1);
            // Same reporting as the property check, with type 2 for furniture inspections.
            holder.inspectio_check_fi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = !((CheckedTextView) v).isChecked();
                   checkInteface.changeCheck((Integer) v.getTag(), isChecked, 2);
                }
            });

            if (list_fi_inspections != null && list_fi_inspections.size() > 0) {
                count = count + list_fi_inspections.size();

                holder.panel_fi.setVisibility(View.VISIBLE);
                makeInspectionLayouts(prTabObject, holder.mLayoutFi, prTabObject.getListFiInspections(), i - 1, 2);

            } else {
                holder.panel_fi.setVisibility(View.GONE);
            }
            // Shows the sum of both sections with a leading space; 2 property inspections and 1
            // furniture inspection give " 3".
            holder.number_of_reports.setText(" " + count);
            rowView = view;
        }


        return rowView;
    }

/**
 * Adds one child view per entry of ins_list to layout. insp_fi_report 1 shows the inspection date
 * with the inspection label, and 2 shows the creation date with the furniture label. position is
 * the property index passed back in child check callbacks.
 */
private void makeInspectionLayouts(final ProTabReceiveInspections prTabObject,final LinearLayout layout,ArrayList<PortabReceive> ins_list,
                                   final int position,final int insp_fi_report){

    int i = 0;
    for (final PortabReceive items : ins_list) {
        // Inflated without a parent, so the layout params come from the later addView call.
        final View view2 = inflater.inflate(R.layout.inventory_to_send_item, null);
        String dateofcration;
        if(insp_fi_report == 1){
            dateofcration = items.getDate_of_inspection();
        }else {
            dateofcration = items.getDate_of_creation();
        }

        final CheckedTextView status = (CheckedTextView)view2.findViewById(R.id.status_check_box);
        final LinearLayout lnr_header = (LinearLayout) view2.findViewById(R.id.lnr_child_header);
        // The header tag carries the property index, which the child check click reads back.
        lnr_header.setTag(position);
        TextView At_status = (TextView) view2.findViewById(R.id.status);
        At_status.setText(InventoryToReceiveFragment.inprogress);

        TextView inspection = (TextView) view2.findViewById(R.id.ins_send_inspection);

        CheckBox checkBox_signed = (CheckBox)view2.findViewById(R.id.check_signed);
        CheckBox checkBox_unsign = (CheckBox)view2.findViewById(R.id.Check_unsigned);

        TextView createdDate = (TextView) view2.findViewById(R.id.ins_created_date);
        // A null date leaves the field empty; any other value goes through dateFormatdMMMyyyy,
        // which returns it unchanged if it does not parse.
        if (dateofcration != null){
            String datecreated_insp = dateFormatdMMMyyyy(dateofcration);
            createdDate.setText(datecreated_insp);
        }else{
            createdDate.setText("");
        }
        // The tag is the child's index within ins_list, counted by i.
        status.setTag(i);
        status.setPadding(8,0,0,0);

        if(insp_fi_report ==1){
            inspection.setText(InventoryToReceiveFragment.inspection);
        }else if(insp_fi_report ==2){
            inspection.setText(InventoryToReceiveFragment.furniture_inventory);
        }
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the negated state, the child index, the property index and the section
                // type. Nothing is reported when checkInteface is null.
                boolean isChecked = !((CheckedTextView) view).isChecked();

                CheckInterface checkInterface = checkInteface;

                if(checkInterface != null)
                    checkInterface.onChildChangeCheck((Integer) view.getTag(), isChecked,(Integer) lnr_header.getTag(),insp_fi_report);
            }
        });

        // Both branches set the child's state from items.getChecked(), whatever the property's own
        // check state is.
        if(prTabObject.getChecked()){
            if(items.getChecked()) {
                status.setChecked(true);
            }else {
                status.setChecked(false);
            }
        }else{
            if(items.getChecked()) {
                status.setChecked(true);
            }else {
                status.setChecked(false);
            }
        }

        view2.setTag(items);
        // The click reads the PortabReceive from this view's tag and the HPObject stored in
        // layout's tag by getView.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mListener.switchFragment(TenantsDetilesFragment.getInstance(mListener,(HPObject)layout.getTag(),(PortabReceive) view.getTag(),insp_fi_report));
            }
        });
        List<TenantsUI> listTenants = items.getList_tenants();
        view2.setTag(items);

        // Each pass writes the same two fields, so the names shown are those of the last tenant in
        // the list; an empty list leaves the layout's defaults.
        for(TenantsUI tenantsUI:listTenants){
            TextView firstname = (TextView) view2.findViewById(R.id.ins_first_name);
            firstname.setText(tenantsUI.getFirst_name());
            TextView lastname = (TextView) view2.findViewById(R.id.ins_last_name);
            lastname.setText(tenantsUI.getLast_name());

        }
        View seperator = view2.findViewById(R.id.seperator);
        // The separator is hidden under the last child only; with 3 entries, it is hidden when i
        // is 2.
        if(i == ins_list.size() -1){
            seperator.setVisibility(View.GONE);
        }else {
            seperator.setVisibility(View.VISIBLE);
        }

        layout.addView(view2);
        i++;
    }
}

/**
 * Caches a property row's views. panel and panel_fi wrap the two sections and are hidden when the
 * matching list is empty.
 */
public static class ViewHolder {
    private TextView name, object_zip, object_address, object_uuid, number_of_reports, number_of_inspections,object_ref,
            textView6_Inspections;
    private CheckedTextView inspectio_check, inspectio_check_fi;
    private LinearLayout mLayout, mLayoutFi;
    private View expand;
    public RelativeLayout panel, panel_fi;
   }


    /**
     * Swaps the arrow image inside the handle 500 ms after an expand or collapse. postDelayed runs
     * the change on the handle's UI thread.
     */
    private class ExpandableListener implements ExpandablePanel.OnExpandListener {

        @Override
        public void onExpand(final View handle, View content) {

            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageView imaeview = (ImageView) handle.findViewById(R.id.arw_default);
                    imaeview.setImageResource(R.drawable.split_arrow_black_down);
                }
            }, 500);
        }

        @Override
        public void onCollapse(final View handle, View content) {

            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageView imaeview = (ImageView) handle.findViewById(R.id.arw_default);
                    imaeview.setImageResource(R.drawable.split_arrow_black_default);
                }
            }, 500);
        }
    }

    /**
     * Parses year-month-day hour:minute:second, where a single "s" accepts one or two second
     * digits. The result is the day without a leading zero, the abbreviated month name in the
     * default locale, and a four-digit year. On a ParseException the stack trace is printed and
     * the input is returned unchanged.
     */
    public static String dateFormatdMMMyyyy(String strDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
        try {
            Date date = sdf.parse(strDate);
            return df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }
}
