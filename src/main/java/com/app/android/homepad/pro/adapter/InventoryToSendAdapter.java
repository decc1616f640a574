/*
 * Binds a list of inspection groups into list rows, each showing an object's address, reference
 * and id plus three expandable sub-lists: inspection, OC and FI. The constructor builds a parallel
 * item list of one leading entry followed by one entry per group, and getView maps list position p
 * to group p - 1. For each data row, getView fills a recycled ViewHolder, sets the group
 * checkboxes from the model, and calls makeInspectionLayouts to inflate one child row per
 * inspection into each sub-list container. Checkbox taps are not applied on screen but reported
 * through CheckInterface with the row index and a kind code 1, 2 or 3. Child taps open a
 * tenant-details fragment through the ContainerListener. The isSigned and isPending flags given at
 * construction decide which child rows start checked.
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
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.InventoryToSendFragment;
import com.app.android.homepad.pro.fragments.TenantsDetilesFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExpandLayouts;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.NameUtil;
import com.app.android.homepad.pro.helper.PortabInspection;
import com.app.android.homepad.pro.helper.ProTabAddInspections;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InventoryToSendAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every instance. The constructor clears it and each bind appends
     * the row's expand view unless it is already listed.
     */
    public static ArrayList<View> list_expand = new ArrayList<>();
    /**
     * Reassigned on every data-row bind to the holder of the row being bound; the click listeners
     * read their row index from view tags rather than from this field.
     */
    ViewHolder holder;
    CheckInterface checkInteface;
    ContainerListener mListener;
    List<ProTabAddInspections> objectsTables;
    List<ObjectsTable> objectsTables_;
    Context ctx;
    private List<SynchroniseItem> items;
    private static final int VIEW_COUNT = 3;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime; makeInspectionLayouts uses them to decide which child rows
     * start checked.
     */
    boolean isSigned, isPending;
    CheckBox inspectio_check;
    /**
     * Index of the child row being built inside makeInspectionLayouts; reset to zero at each call
     * and used both as the child checkbox tag and to spot the last child.
     */
    int count = 0;
    ExpandLayouts exapandLayout;
    ConstantLocalization cl;
    /**
     * Localised title lookups built in the constructor; if building them throws, they stay null
     * and the address line in getView falls into its catch.
     */
    ObjectType objectType;
    Floor floor;
    boolean isInspection;
    /**
     * Overwritten for each child in makeInspectionLayouts; it holds the raw date string of the
     * child being built.
     */
    String date_of_creation;


    /**
     * Makes items one leading entry plus one per element of docPojos, so getCount is
     * docPojos.size() + 1, e.g. 4 for three groups, and 0 when docPojos is null or empty. docPojos
     * and objectsTables_ are stored as given and read on every bind.
     */
    public InventoryToSendAdapter(Context context, List<ProTabAddInspections> docPojos, ContainerListener mListener,
                                  boolean isSigned, boolean isPending, final CheckInterface checkInterface, List<ObjectsTable> objectsTables_) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        inflater = LayoutInflater.from(context);
        items = new ArrayList<SynchroniseItem>();
        ctx = context;
        exapandLayout = ExpandLayouts.getInstance();
        if (docPojos != null && docPojos.size() > 0) {
            items.add(new InProgressItem(2));
            for (ProTabAddInspections item : docPojos) {
                items.add(new InProgressItem(1));
            }
        }

        list_expand.clear();
        // A failure here is only logged as an Analytics "Exception" event with the class name and
        // message; construction carries on.
        try {
            objectType = new ObjectType(context, Global.LANGUAGE_CODE);
            floor = new Floor(context, Global.LANGUAGE_CODE);
        } catch (Exception e) {
            Bundle params = new Bundle();
            params.putString("Exception", InventoryToSendAdapter.class.getName());
            params.putString("Exception_Message", e.getLocalizedMessage());
            mFirebaseAnalytics.logEvent("Exception", params);
        }
        this.objectsTables_ = objectsTables_;
        this.checkInteface = checkInterface;
        this.isSigned = isSigned;
        this.isPending = isPending;
        this.mListener = mListener;
        objectsTables = docPojos;


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds come from the SynchroniseItem entries built in the constructor; getView treats
        // 0 and 2 as hidden header and footer rows and anything else as a data row.
        return ((SynchroniseItem) getItem(position)).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds keep recycling separate, so a data row is only handed a convertView inflated
        // from the data-row layout and carrying a ViewHolder tag.
        return VIEW_COUNT;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Used only to log exceptions from the address lookups further down.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(parent.getContext());

        if (getItemViewType(position) == 0) {

            // Header and footer rows are inflated afresh on each call and set to GONE, so they
            // take no space.
            convertView = inflater.inflate(R.layout.inprogress_header, parent, false);
            convertView.setVisibility(View.GONE);
            return convertView;


        } else if (getItemViewType(position) == 2) {
            convertView = inflater.inflate(R.layout.inprogress_footer, parent, false);
            convertView.setVisibility(View.GONE);
            return convertView;

        }

        // A null convertView means a new row: every child view is looked up once and the holder is
        // stored as the row's tag; a recycled row reuses its stored holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.pro_listview_element, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.object_zip = (TextView) convertView.findViewById(R.id.object_zip);
            holder.object_address = (TextView) convertView.findViewById(R.id.object_address);
            holder.object_ref = (TextView) convertView.findViewById(R.id.object_ref);
            holder.panel = (ExpandablePanel) convertView.findViewById(R.id.foo);
            holder.inspectio_check = (CheckedTextView) convertView.findViewById(R.id.inspection_checked);

            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.items);
            holder.number_of_reports = (TextView) convertView.findViewById(R.id.number_of_reports);
            holder.number_of_inspections = (TextView) convertView.findViewById(R.id.number_of_inspections);

            holder.inspection_txt = (TextView) convertView.findViewById(R.id.inspection_txt);
            holder.inspection_txt.setText("");
            // A new row first shows the bare reference label; the bind below appends the group's
            // reference when it has one.
            holder.object_ref.setText(InventoryToSendFragment.obj_ref);
            holder.object_ref = (TextView) convertView.findViewById(R.id.object_ref);


            holder.object_uuid = (TextView) convertView.findViewById(R.id.object_uuid);
            holder.content = (RelativeLayout) convertView.findViewById(R.id.value);
            holder.expand = convertView.findViewById(R.id.expand);
            holder.mLayoutOc = (LinearLayout) convertView.findViewById(R.id.items_oc);
            holder.number_of_inspections_oc = (TextView) convertView.findViewById(R.id.number_of_inspections_oc);
            holder.oc_check = (CheckedTextView) convertView.findViewById(R.id.inspection_checked_oc);
            holder.oc_panel = (ExpandablePanel) convertView.findViewById(R.id.foo_oc);


            holder.inspectio_check_fi = (CheckedTextView) convertView.findViewById(R.id.inspection_checked_fi);
            holder.inspectio_check_fi.setText(InventoryToSendFragment.furniture_of_inspections);
            holder.number_of_inspections_fi = (TextView) convertView.findViewById(R.id.number_of_inspections_fi);
            holder.mLayoutFi = (LinearLayout) convertView.findViewById(R.id.items_fi);
            holder.panel_fi = (ExpandablePanel) convertView.findViewById(R.id.foo_fi);
            holder.textView6_Inspections = (TextView) convertView.findViewById(R.id.textView6_Inspections);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Row 0 is a hidden placeholder, so data rows start at position 1
        int posi = position - 1;


        // posi indexes objectsTables directly, so items must stay exactly one longer than
        // objectsTables for positions and indexes to line up.
        ProTabAddInspections proInspections = objectsTables.get(posi);
        // Each group checkbox carries posi in its tag, so its listener can report the group
        // without reading holder, which changes with each bind.
        holder.inspectio_check.setTag(posi);
        if (proInspections.getChecked()) {
            holder.inspectio_check.setChecked(true);
        } else {
            holder.inspectio_check.setChecked(false);
        }

        if (proInspections.isOCChecked()) {
            holder.oc_check.setChecked(true);
        } else {
            holder.oc_check.setChecked(false);

        }

        holder.inspectio_check_fi.setTag(posi);
        if (proInspections.isFiChecked()) {
            holder.inspectio_check_fi.setChecked(true);
        } else {
            holder.inspectio_check_fi.setChecked(false);
        }

        // The contains check keeps a recycled row's expand view from being listed twice.
        if (!list_expand.contains(holder.expand)) {
            list_expand.add(holder.expand);
        }

        // The listener does not toggle the checkbox; it sends the opposite of the current state
        // with kind code 1, and the box changes only when the row is bound again from the model's
        // getChecked. The FI and OC listeners below work the same way with codes 2 and 3.
        holder.inspectio_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInteface != null) {
                    CheckedTextView chk = (CheckedTextView) v;
                    checkInteface.changeCheck((Integer) v.getTag(), !chk.isChecked(), 1, false);
                }
            }
        });

        holder.inspectio_check_fi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInteface != null) {
                    CheckedTextView chk = (CheckedTextView) v;
                    checkInteface.changeCheck((Integer) v.getTag(), !chk.isChecked(), 2, false);
                }
            }
        });


        holder.oc_check.setTag(posi);
        holder.oc_check.setText(InventoryToSendFragment.outgoing_convention);
        holder.textView6_Inspections.setText(InventoryToSendFragment.reports);
        holder.inspectio_check.setText(InventoryToSendFragment.propertyInspections);


        holder.oc_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInteface != null) {
                    CheckedTextView chk = (CheckedTextView) v;
                    checkInteface.changeCheck((Integer) v.getTag(), !chk.isChecked(), 3, false);

                }
            }
        });


        if (proInspections.getObjRef() != null) {
            holder.object_ref.setText(InventoryToSendFragment.obj_ref + " " + proInspections.getObjRef());
        }

        try {
            holder.name.setText(proInspections.getObjectAddres());
            // Each line joins two values with makeNameZipFormat; an exception in any lookup is
            // logged and leaves the remaining lines showing their previous text.
            holder.object_zip.setText(NameUtil.makeNameZipFormat(proInspections.getObjectZip(), proInspections.getObjectCity()));
            holder.object_address.setText(NameUtil.makeNameZipFormat(floor.getTitle(proInspections.getObjectFloor()), objectType.getTitle(proInspections.getObjectType())));

        } catch (Exception e) {
            Bundle params = new Bundle();
            params.putString("Exception", InventoryToSendAdapter.class.getName());
            params.putString("Exception_Message", e.getLocalizedMessage());
            mFirebaseAnalytics.logEvent("Exception", params);
        }
        // The container tags hold the object at getObjectPosition in objectsTables_, which must be
        // a valid index there; child click handlers read it back to open tenant details.
        holder.mLayout.setTag(objectsTables_.get(proInspections.getObjectPosition()));
        holder.mLayoutOc.setTag(objectsTables_.get(proInspections.getObjectPosition()));

        // Recycled rows still hold the previous group's children, so each container is emptied
        // before it is rebuilt.
        holder.mLayout.removeAllViews();

        // An empty listener still makes the container clickable, so taps on it are consumed here.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        holder.object_uuid.setText(InspectionFragment.objectId + " " +
                proInspections.getUuid());

        // Running total for the reports label: PI masters plus OC masters, with FI masters added
        // further down; for 2, 1 and 3 masters the label ends at 6.
        int inspections_numer = 0;
        List portabInspections = proInspections.getList_pimasters();
        List portabInspections_oc = proInspections.getList_ocmasters();

        List<FI_master> portabIs_fi = proInspections.getList_fimasters();

        // A sub-list's panel is shown only when its master list is non-empty; a null list counts
        // as empty.
        if (portabInspections != null && portabInspections.size() > 0) {
            inspections_numer = portabInspections.size();
            holder.number_of_inspections.setText(portabInspections.size() + "");
            holder.panel.setVisibility(View.VISIBLE);
        } else {
            holder.panel.setVisibility(View.GONE);
        }

        if (portabInspections_oc != null && portabInspections_oc.size() > 0) {
            inspections_numer += portabInspections_oc.size();
            holder.number_of_inspections_oc.setText(portabInspections_oc.size() + "");
            holder.oc_panel.setVisibility(View.VISIBLE);
        } else {
            holder.oc_panel.setVisibility(View.GONE);
        }


        holder.number_of_reports.setText(inspections_numer + "");

        // getList_inspections and getList_Ocinspections are used without null checks, so they must
        // be non-null, though they may be empty.
        if (proInspections.getList_inspections().size() > 0) {
            makeInspectionLayouts(proInspections, holder.mLayout, proInspections.getList_inspections(), posi, 1);
        }

        holder.mLayoutOc.removeAllViews();

        if (proInspections.getList_Ocinspections().size() > 0) {
            makeInspectionLayouts(proInspections, holder.mLayoutOc, proInspections.getList_Ocinspections(), posi, 3);
        }


        holder.inspectio_check_fi.setTag(posi);

        holder.mLayoutFi.removeAllViews();

        holder.mLayoutFi.setTag(objectsTables_.get(proInspections.getObjectPosition()));
        // The FI count shown comes from the FI inspection list, while panel visibility and the
        // total use the FI master list.
        holder.number_of_inspections_fi.setText("" + proInspections.getList_Fiinspections().size());
        if (portabIs_fi != null && portabIs_fi.size() > 0) {
            inspections_numer += portabIs_fi.size();
            makeInspectionLayouts(proInspections, holder.mLayoutFi, proInspections.getList_Fiinspections(), posi, 2);
            holder.panel_fi.setVisibility(View.VISIBLE);
        } else {
            holder.panel_fi.setVisibility(View.GONE);
        }

        // Checked groups also register their expand view with the shared ExpandLayouts instance.
        if (proInspections.getChecked()) {
            exapandLayout.addView(holder.expand);
        }
        // Written again so the total includes the FI masters added after the first write.
        holder.number_of_reports.setText(inspections_numer + "");

        return convertView;
    }


    /**
     * Inflates one child row per PortabInspection and appends it to mLayoutIn, which must already
     * be empty and carry an ObjectsTable tag. type picks the caption (1, 2 or 3) and how tenants
     * are read; posi is the group index sent with child check taps.
     */
    private void makeInspectionLayouts(final ProTabAddInspections pro, LinearLayout mLayoutIn, ArrayList<PortabInspection> list_inspections,
                                       final int posi, final int type) {
        count = 0;
        for (final PortabInspection in_master : list_inspections) {
            // Inflated without a parent, so the root layout params from the XML are not applied;
            // addView at the end gives the row the container's defaults.
            View nv = inflater.inflate(R.layout.inventory_to_send_item, null);

            date_of_creation = in_master.getDate_of_inspection();

            final CheckedTextView check = (CheckedTextView) nv.findViewById(R.id.status_check_box);

            final LinearLayout lnr_child_header = (LinearLayout) nv.findViewById(R.id.lnr_child_header);

            lnr_child_header.setTag(posi);
            TextView txt_status = (TextView) nv.findViewById(R.id.status);

            if (in_master.getSignature_status()) {

                txt_status.setText(InventoryToSendFragment.signed);
                txt_status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signed_indicator, 0, 0);
            } else {
                txt_status.setText(InventoryToSendFragment.inprogress);
                txt_status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.inprogress_indicator, 0, 0);
            }

            final TextView txt_send_inspection = (TextView) nv.findViewById(R.id.ins_send_inspection);

            final CheckBox check_signed = (CheckBox) nv.findViewById(R.id.check_signed);
            final CheckBox check_unsigned = (CheckBox) nv.findViewById(R.id.Check_unsigned);
            // The child checkbox tag is its index within this list and the header tag is the group
            // index; a tap sends both, with the child's own type parsed from getType, which must
            // be an integer string or parseInt throws.
            check.setTag(count);
            check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkInteface != null) {
                        CheckedTextView chk = (CheckedTextView) v;
                        checkInteface.onChildChangeCheck((Integer) v.getTag(), !chk.isChecked(), (Integer) lnr_child_header.getTag(), Integer.parseInt(in_master.getType()));
                    }
                }
            });

            // Initial check state: signed and pending together check every child; signed alone
            // checks signed children and leaves the rest at the layout default; pending alone
            // checks unsigned children; neither copies in_master.getChecked(), whatever
            // pro.getChecked() returns. E.g. with only isPending set, an unsigned child starts
            // checked and a signed one unchecked.
            if (isSigned && isPending) {
                check.setChecked(true);
            } else if (isSigned) {
                if (in_master.getSignature_status()) {
                    check.setChecked(true);
                }
            } else if (isPending) {
                check.setChecked(false);
                if (!in_master.getSignature_status()) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }
            } else {
                check.setChecked(false);
                if (pro.getChecked()) {
                    if (in_master.getChecked()) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }

                } else {
                    if (in_master.getChecked()) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }

                }

            }


            if (type == 1) {
                txt_send_inspection.setText(InventoryToSendFragment.inspection);

            } else if (type == 3) {
                txt_send_inspection.setText(InventoryToSendFragment.outgoing_convention);
            } else if (type == 2) {
                txt_send_inspection.setText(InventoryToSendFragment.furniture_inventory);
            }
            // With a null date the date view keeps its layout text.
            if (date_of_creation != null) {
                TextView ins_created_date = (TextView) nv.findViewById(R.id.ins_created_date);
                String date = dateFormatdMMMyyyy(date_of_creation);
                ins_created_date.setText(date);
            }

            final List<TenantBasicInfo> tenants_inspections = in_master.getList_tenants();
            nv.setTag(in_master);
            // Tapping a child opens TenantsDetilesFragment for the container's ObjectsTable, this
            // child's PortabInspection and the sub-list kind.
            nv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mListener.switchFragment(
                            TenantsDetilesFragment
                                    .getInstance(mListener, (ObjectsTable) mLayoutIn.getTag(),
                                            (PortabInspection) view.getTag(), type));
                }
            });
            // For kind 1, tenants of type 0 fill the first-name view and type 1 the last-name
            // view, and a later tenant of the same type overwrites an earlier one; the list must
            // be non-null here. Other kinds put the first two tenants, in order, into those views.
            if (type == 1) {
                for (TenantBasicInfo tenants : tenants_inspections) {

                    if (tenants.getType() == 0) {
                        TextView ins_first_name = (TextView) nv.findViewById(R.id.ins_first_name);
                        ins_first_name.setText(tenants.getName());
                    } else if (tenants.getType() == 1) {
                        TextView ins_last_name = (TextView) nv.findViewById(R.id.ins_last_name);
                        ins_last_name.setText(tenants.getName());
                    }
                }
            } else {
                if (tenants_inspections != null) {
                    if (tenants_inspections.size() > 0)
                        ((TextView) nv.findViewById(R.id.ins_first_name)).setText(tenants_inspections.get(0).getName());
                    if (tenants_inspections.size() > 1)
                        ((TextView) nv.findViewById(R.id.ins_last_name)).setText(tenants_inspections.get(1).getName());

                }
            }
            View seperator = nv.findViewById(R.id.seperator);

            // Only the last child hides its separator: for three children, indexes 0 and 1 show it
            // and index 2 hides it.
            if (count == list_inspections.size() - 1) {
                seperator.setVisibility(View.GONE);
            } else {
                seperator.setVisibility(View.VISIBLE);
            }
            count++;
            mLayoutIn.addView(nv);

        }
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm" string as "d MMM yyyy" in the default locale, so the day has
     * no leading zero and the month is a short name. Parsing reads from the start and may ignore
     * trailing text; on ParseException the input is returned unchanged. Callers must not pass
     * null; the caller in this class checks for it.
     */
    public static String dateFormatdMMMyyyy(String datee) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat writeFormat = new SimpleDateFormat("d MMM yyyy");


        Date date = null;
        try {
            date = parseFormat.parse(datee);

            return writeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datee;
    }

    /**
     * Receives check changes; the adapter never sets a checkbox in response to a tap. changeCheck
     * gets a group index, the requested state and a kind code 1, 2 or 3, with isPager always false
     * from this adapter; onChildChangeCheck gets a child index, the requested state, the group
     * index and the child's parsed type.
     */
    public interface CheckInterface {


        public void changeCheck(int position, boolean isChecked, int type, boolean isPager);

        public void onChildChangeCheck(int position, boolean isChecked, int headerPos, int type);


        public void changeCheckAll(int posi, boolean ischeck, String tag, int type);
    }

    /**
     * Holds the child views of one data row and is stored as the row's tag, so a recycled row
     * skips findViewById.
     */
    public static class ViewHolder {
        private CheckedTextView inspectio_check;
        private CheckBox check_pending1, check_signed_;
        private CheckedTextView inspectio_check_fi;
        public TextView number_of_inspections_fi;
        private CheckedTextView oc_check;
        private TextView number_of_inspections, inspection_txt, number_of_inspections_oc, inspection_txt_oc;
        private TextView name;
        private TextView object_zip;
        private TextView object_address;
        private TextView object_ref;
        private TextView object_uuid;
        private ExpandablePanel panel;
        private TextView number_of_reports;
        public ExpandablePanel panel_fi;
        private ExpandablePanel oc_panel;
        private LinearLayout mLayout, mLayoutFi, mLayoutOc;
        private RelativeLayout content, rel_handle;
        private View expand;
        private TextView textView6_Inspections;
    }

    /**
     * Swaps the arrow image in the panel handle half a second after an expand or collapse;
     * postDelayed runs the change on the handle's UI thread.
     */
    private class ExpandableListener implements ExpandablePanel.OnExpandListener {

        @Override
        public void onExpand(final View handle, View content) {
            handle.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_down);
                }
            }, 500L);
        }

        @Override
        public void onCollapse(final View handle, View content) {

            handle.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_default);
                }
            }, 500L);
        }

    }

}
