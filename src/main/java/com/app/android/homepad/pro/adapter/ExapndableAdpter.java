/*
 * Backs an expandable list where each in-progress request in the supplied list becomes one group
 * row with exactly one child row. Each group row attaches its progress bar and progress text to
 * the request it shows, and each bind expands that group through the parent ExpandableListView.
 * Taps on a group's manage text go to the SyncManage callback, with the group position read back
 * from the view's tag. Child rows are not filled from data; every bind resets them to the same
 * fixed state.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.InprogressRequests;
import com.app.android.homepad.pro.helper.PortabInspection;
import com.app.android.homepad.pro.helper.ProTabAddInspections;
import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class ExapndableAdpter extends BaseExpandableListAdapter {

    Context context;
    LayoutInflater inflater;
    List<InprogressRequests> requestedList;
    /**
     * Receives manage taps. When it is null, taps are ignored.
     */
    SyncManage syncmanagelistener;

    public ExapndableAdpter(Context context, List<InprogressRequests> requestedList, SyncManage syncmanagelistener) {
        this.requestedList = requestedList;
        this.context = context;
        this.syncmanagelistener = syncmanagelistener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row: the layout is inflated, each child view is looked
        // up once, and the holder is stored in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pro_listview_element, parent, false);

            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.object_zip = (TextView) convertView.findViewById(R.id.object_zip);
            viewHolder.object_address = (TextView) convertView.findViewById(R.id.object_address);
            viewHolder.object_ref = (TextView) convertView.findViewById(R.id.object_ref);

            viewHolder.panel = (ExpandablePanel) convertView.findViewById(R.id.foo);
            viewHolder.inspectio_check = (CheckBox) convertView.findViewById(R.id.inspection_checked);

            viewHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.items);
            viewHolder.number_of_reports = (TextView) convertView.findViewById(R.id.number_of_reports);
            viewHolder.number_of_inspections = (TextView) convertView.findViewById(R.id.number_of_inspections);
            viewHolder.check_signed = (CheckBox) convertView.findViewById(R.id.check_signed);
            viewHolder.check_pending = (CheckBox) convertView.findViewById(R.id.check_pending);
            viewHolder.object_ref = (TextView) convertView.findViewById(R.id.object_ref);
            viewHolder.object_uuid = (TextView) convertView.findViewById(R.id.object_uuid);
            viewHolder.content = (RelativeLayout) convertView.findViewById(R.id.value);

            viewHolder.expand = convertView.findViewById(R.id.expand);

            viewHolder.bottom_view = (LinearLayout) convertView.findViewById(R.id.bottom_view);
            viewHolder.inspection_txt = (TextView) convertView.findViewById(R.id.inspection_txt);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind resets the row to the same state: green badges, hidden inspection checkbox,
        // visible inspection text, hidden bottom bar, blank name and an empty item container.
        // Nothing from a previously shown child stays on a recycled row.
        viewHolder.number_of_inspections.setBackgroundResource(R.drawable.bg_green_badge);
        viewHolder.number_of_reports.setBackgroundResource(R.drawable.bg_green_badge);
        viewHolder.inspectio_check.setVisibility(View.GONE);
        viewHolder.inspection_txt.setVisibility(View.VISIBLE);
        viewHolder.bottom_view.setVisibility(View.GONE);
        viewHolder.name.setText("");
        // Without clearing, views added to a recycled row's container would pile up across binds.
        viewHolder.mLayout.removeAllViews();
        // Simulates a tap on the ExpandablePanel on every bind, so its click handling runs each
        // time this child is drawn, recycled rows included.
        viewHolder.panel.performClick();
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so 3 requests give 3 group rows and 3 child rows.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // One group per request. The list reference from the constructor is kept, so changes to it
        // show once the adapter is notified.
        return this.requestedList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // Read before the recycle check because both paths need it: a fresh row stores it as its
        // first bound request, and a recycled row swaps it in below.
        final InprogressRequests requestObj = this.requestedList.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expand_list_item, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.text = (TextView) convertView.findViewById(R.id.txt_tid);
            headerViewHolder.Progressbar = (ProgressBar) convertView.findViewById(R.id.ProgressBar);
            headerViewHolder.txt_manage = (TextView) convertView.findViewById(R.id.txt_manage);
            headerViewHolder.txt_progress = (TextView) convertView.findViewById(R.id.txt_progress);
            // Seeding requestObject here means the detach step below always has a request to work
            // on. For a fresh row it detaches and then reattaches the same request.
            headerViewHolder.requestObject = requestObj;
            convertView.setTag(headerViewHolder);

        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The position is stored on the view itself, so the listener reports the row's current
        // group even after the row is recycled for another position.
        headerViewHolder.txt_manage.setTag(groupPosition);
        headerViewHolder.txt_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (syncmanagelistener != null) {
                    syncmanagelistener.syncManage(v, (Integer) v.getTag());
                }
            }
        });
        // Detach the views from the request previously bound to this row before binding the new one
        headerViewHolder.requestObject.setProgressBar(null);
        headerViewHolder.requestObject.setTextview(null);
        headerViewHolder.requestObject = requestObj;
        // After these calls, only the current request holds this row's progress bar and text. The
        // request previously shown here no longer references views that now show another request.
        headerViewHolder.requestObject.setProgressBar(headerViewHolder.Progressbar);
        headerViewHolder.requestObject.setTextview(headerViewHolder.txt_progress);

        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Implemented by the list's owner to handle a group's manage action. groupPosition indexes the
     * requested list.
     */
    public interface SyncManage {
       public void syncManage(View v, int groupPosition);
    }

    /**
     * Inflates one inventory_to_send_item row per inspection and appends it to mLayout in list
     * order. Each row's header is tagged with groupPosition. The status checkbox is made
     * invisible, so it keeps its space, and the signed and unsigned checkboxes are set to GONE.
     */
    private void makeInspectionLayouts(ProTabAddInspections inspection, LinearLayout mLayout, ArrayList<PortabInspection> inspections, int groupPosition, boolean PI_FI, boolean status) {
        for (final PortabInspection portabInspection : inspections) {
            View view = inflater.inflate(R.layout.inventory_to_send_item, null);
            portabInspection.getDate_of_creation();

            view.findViewById(R.id.status_check_box).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.lnr_child_header).setTag(groupPosition);
            ((CheckBox) view.findViewById(R.id.check_signed)).setVisibility(View.GONE);
            ((CheckBox) view.findViewById(R.id.Check_unsigned)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.ins_created_date)).setText(InventoryToSendAdapter.dateFormatdMMMyyyy(portabInspection.getDate_of_creation()));
            // Both name fields get the tenant's name, and each tenant overwrites the one before.
            // With tenants A then B, both fields show B; with no tenants, they keep the layout's
            // text.
            for (TenantBasicInfo tenants : portabInspection.getList_tenants()) {
                ((TextView) view.findViewById(R.id.ins_first_name)).setText(tenants.getName());
                ((TextView) view.findViewById(R.id.ins_last_name)).setText(tenants.getName());
            }
            mLayout.addView(view);
        }
    }

    /**
     * Holds the request currently bound to the header row, so the next bind can detach its views
     * before attaching another request.
     */
    private class HeaderViewHolder {

        ProgressBar Progressbar;
        InprogressRequests requestObject;
        TextView text, txt_manage, txt_progress;

    }

    public static class ViewHolder {
        private TextView name;

        private TextView object_ref;
        private TextView object_address;
        private TextView object_zip;
        private ExpandablePanel panel;
        private LinearLayout mLayout;
        private TextView number_of_inspections;
        private TextView number_of_reports;
        private CheckBox check_signed, check_pending;
        private CheckBox check_signed_;
        private TextView object_uuid;
        private RelativeLayout rel_handle;
        private RelativeLayout content;
        private View expand;
        private CheckBox inspectio_check;
        private LinearLayout bottom_view;
        private TextView inspection_txt;

    }

}
