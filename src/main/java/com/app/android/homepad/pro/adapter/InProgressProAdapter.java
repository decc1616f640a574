/*
 * Feeds a ListView from one mixed list with two row kinds, chosen by getItemViewType: request rows
 * for InprogressRequests items and object rows for every other item. A request row shows the
 * request id and a reformatted creation date. A tap on its manage label goes to SyncManage with
 * the row position, and the row hands its progress bar and text view to the request object so the
 * request can show its own progress. An object row whose item is a ProTabAddInspections fills up
 * to three expandable sections (property inspections, outgoing convention, furniture inventory),
 * adding one inflated child per inspection through makeInspectionLayouts. Row labels come from
 * ConstantLocalization or a built-in French/English fallback, set once in the constructor.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.InProgressFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.InventoryToSendFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.InprogressRequests;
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

public class InProgressProAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context ctx;
    /**
     * The rows shown, held by reference: getCount and getItem read this caller-owned list
     * directly, so the caller's edits appear on the next refresh.
     */
    List<Object> objectsTables;
    /**
     * Read at index position - 1 for an object row, so the entry for the row at position p sits
     * one place earlier here.
     */
    List<ObjectsTable> objectsTables_;
    private List<SynchroniseItem> items;
    private static final int VIEW_COUNT = 2;// total count of view which is used to differentiate total number of types
    CheckInterface checkInteface;
    /**
     * Shared loop counter for makeInspectionLayouts. It is reset at the start of each call and
     * compared with the list size to find the last child.
     */
    int count = 0;
    boolean isSigned, isPending;
    SimpleDateFormat fromUser;
    SimpleDateFormat myFormat;
    ContainerListener mListener;
    ObjectType objectType;
    Floor floor;
    /**
     * English defaults that the constructor replaces with localized text before any row is built.
     */
    String manage = "Manage", object = "Object", inspection = "Inspection";
    boolean isInspection;
    CheckBox inspectio_check;
    SyncManage synklistener;
    List<InprogressRequests> requestedList;
    /**
     * Hold the id of the last bound request row and the creation date of the last inspection laid
     * out; both are overwritten on each bind.
     */
    String requestId, date_of_creation;

    public InProgressProAdapter(Context Ctx, List<Object> objectsTables, ContainerListener mListener,
                                boolean isSigned, boolean isPending, CheckInterface mInterfaceCheck, List<ObjectsTable> objectsTables_,
                                SyncManage synklistener, List<InprogressRequests> requestedList
    ) {
        super();
        // Used only to log exceptions from the lookups below as an "Exception" event.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Ctx);
        this.inflater = (LayoutInflater) Ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<SynchroniseItem>();
        this.ctx = Ctx;
        this.synklistener = synklistener;
        this.requestedList = requestedList;
        this.objectsTables = objectsTables;
        this.objectsTables_ = objectsTables_;
        this.checkInteface = mInterfaceCheck;
        this.isSigned = isSigned;
        this.isPending = isPending;
        this.mListener = mListener;

        // If either lookup throws, objectType and floor stay null. The title lookups in getView
        // then throw as well, and that failure is caught and logged there too.
        try {
            this.objectType = new ObjectType(ctx, Global.LANGUAGE_CODE);
            this.floor = new Floor(ctx, Global.LANGUAGE_CODE);
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("Exception", InProgressProAdapter.class.getName());
            bundle.putString("Exception_Message", e.getLocalizedMessage());
            firebaseAnalytics.logEvent("Exception", bundle);
        }

        // The shared localization is preferred. Only when getInstance returns null are the labels
        // picked from the device language.
        ConstantLocalization constantLocalization = ConstantLocalization.getInstance(ctx);
        if (constantLocalization != null) {
            object = constantLocalization.object;
            inspection = constantLocalization.inspection;
            manage = constantLocalization.manage;
        } else {
            addLanguagesData();
        }

    }

    /**
     * Chooses labels by the language code: "fr" gives the French texts, and any other code gives
     * the English ones.
     */
    private void addLanguagesData() {
        String lang = Global.getLanguage(ctx);
        switch (lang) {
            case "fr": {
                object = "Lot :";
                inspection = "Etat des lieux";
                manage = "Gérer le rapport";
                break;
            }
            default: {
                object = "Object";
                inspection = "Inspection";
                manage = "Manage";
                break;
            }
        }

    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    @Override
    public int getCount() {
        return objectsTables.size();
    }


    @Override
    public Object getItem(int position) {
        return objectsTables.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Returns 0 for a request row and 1 for anything else. Both values must stay below
     * getViewTypeCount (2), or ListView cannot recycle the row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof InprogressRequests ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Used by the catch block further down that logs failed address and title lookups.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(parent.getContext());

        // Default request for a new header holder; it is replaced by the row's own item below.
        // requestedList must hold at least one element, since this runs on every getView call,
        // whatever the row type.
        InprogressRequests inprogressRequests = requestedList.get(0);
        // A fresh holder is made each time but is discarded when a recycled view brings its own
        // holder from the tag.
        HeaderViewHolder holder = new HeaderViewHolder();
        int type = getItemViewType(position);

        if (type == 0) {
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.expand_list_item, parent, false);
                holder.mtxt_progress = (TextView) convertView.findViewById(R.id.txt_progress);
                holder.progressbar = (ProgressBar) convertView.findViewById(R.id.ProgressBar);

                holder.txt_manage = (TextView) convertView.findViewById(R.id.txt_manage);
                holder.txt_tid = (TextView) convertView.findViewById(R.id.txt_tid);
                holder.txt_manage.setText(manage);
                holder.txt_manage.setTag(position);
                holder.requestObject = inprogressRequests;
                holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
                convertView.setTag(holder);
            } else {

                // A recycled request row may still be tied to the request it showed before. If
                // that request differs from this row's item and still points at this holder's
                // progress bar, it is cut loose so its progress no longer draws into a row that
                // now shows another request.
                holder = (HeaderViewHolder) convertView.getTag();
                if (holder.requestObject != null && holder.requestObject != getItem(position)
                        && holder.requestObject.getProgressBar() == holder.progressbar) {
                    holder.requestObject.setProgressBar(null);
                    holder.requestObject.setTextview(null);
                }

            }

            if (getItem(position) instanceof InprogressRequests) {
                inprogressRequests = (InprogressRequests) getItem(position);
                requestId = inprogressRequests.getRequestId();
                holder.txt_tid.setText(requestId);
                // A null creation date leaves the date blank. Otherwise getDate reformats the text
                // after the first underscore.
                if (inprogressRequests.getDateofCreation() != null)
                    holder.txt_date.setText(getDate(inprogressRequests.getDateofCreation()));
                else
                    holder.txt_date.setText("");
            }
            // The tag is refreshed on every bind so a recycled row reports its current position,
            // not the one it was created for.
            holder.txt_manage.setTag(position);
            holder.txt_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (synklistener != null) {
                        synklistener.syncManage(view, (Integer) view.getTag());
                    }
                }
            });
            // Ties this request to the row's progress views; they were cleared first and then set,
            // so the request updates exactly the widgets now on screen.
            holder.requestObject = inprogressRequests;
            holder.requestObject.setProgressBar(null);
            holder.requestObject.setTextview(null);
            holder.requestObject.setProgressBar(holder.progressbar);
            holder.requestObject.setTextview(holder.mtxt_progress);
            convertView.setVisibility(View.VISIBLE);
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // The views below are looked up once per inflated row and cached in the holder.
                // Labels set here (object_ref, the furniture section texts) stay fixed for the
                // life of the view.
                convertView = inflater.inflate(R.layout.pro_listview_element, parent, false);

                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.object_zip = (TextView) convertView.findViewById(R.id.object_zip);
                viewHolder.object_address = (TextView) convertView.findViewById(R.id.object_address);
                viewHolder.object_ref = (TextView) convertView.findViewById(R.id.object_ref);
                viewHolder.panel = (ExpandablePanel) convertView.findViewById(R.id.foo);
                viewHolder.inspectio_check = (CheckedTextView) convertView.findViewById(R.id.inspection_checked);
                viewHolder.arw_default = (ImageView) convertView.findViewById(R.id.arw_default);
                viewHolder.arw_default.setVisibility(View.GONE);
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
                viewHolder.inspection_txt.setText("");

                viewHolder.mLayoutOc = (LinearLayout) convertView.findViewById(R.id.items_oc);
                viewHolder.number_of_inspections_oc = (TextView) convertView.findViewById(R.id.number_of_inspections_oc);
                viewHolder.oc_check = (CheckedTextView) convertView.findViewById(R.id.inspection_checked_oc);
                viewHolder.oc_panel = (ExpandablePanel) convertView.findViewById(R.id.foo_oc);
                viewHolder.inspection_txt_oc = (TextView) convertView.findViewById(R.id.inspection_txt_oc);

                viewHolder.panel_fi = (ExpandablePanel) convertView.findViewById(R.id.foo_fi);
                viewHolder.contentFi = (RelativeLayout) convertView.findViewById(R.id.value_fi);
                viewHolder.inspection_txt_fi = (TextView) convertView.findViewById(R.id.inspection_txt_fi);
                viewHolder.inspection_txt_fi.setText(inspection);
                viewHolder.number_of_inspections_fi = (TextView) convertView.findViewById(R.id.number_of_inspections_fi);
                viewHolder.mLayoutFi = (LinearLayout) convertView.findViewById(R.id.items_fi);
                viewHolder.inspectio_check_fi = (CheckedTextView) convertView.findViewById(R.id.inspection_checked_fi);
                viewHolder.inspectio_check_fi.setText(InProgressFragment.furniture_of_inspections);
                viewHolder.textView6_Inspections = (TextView) convertView.findViewById(R.id.textView6_Inspections);

                convertView.setTag(viewHolder);
                viewHolder.object_ref.setText(object);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // These resets run on every bind because a recycled row may arrive with another item's
            // badge, drawables or labels.
            viewHolder.number_of_inspections.setBackgroundResource(R.drawable.bg_green_badge);
            viewHolder.inspectio_check.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.inspectio_check_fi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.inspectio_check.setText(InProgressFragment.proprtyInspections);
            viewHolder.oc_check.setText(InProgressFragment.outgoing_convention);
            viewHolder.oc_check.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // A new listener is attached on each bind, replacing the previous one.
            viewHolder.panel.setOnExpandListener(new ExpandableListener());

            if (getItem(position) instanceof ProTabAddInspections) {
                final ProTabAddInspections inspectionsPro = (ProTabAddInspections) getItem(position);

                viewHolder.bottom_view.setVisibility(View.GONE);

                // Looks up titles from the floor and object-type tables. A failed lookup is logged
                // and leaves the remaining text views as the recycled row had them.
                try {
                    viewHolder.name.setText(inspectionsPro.getObjectAddres());
                    viewHolder.object_zip.setText(NameUtil.makeNameZipFormat(inspectionsPro.getObjectZip(), inspectionsPro.getObjectCity()));
                    viewHolder.object_address.setText(NameUtil.makeNameZipFormat(floor.getTitle(inspectionsPro.getObjectFloor()), objectType.getTitle(inspectionsPro.getObjectType())));
                } catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Exception", InProgressProAdapter.class.getName());
                    bundle.putString("Exception_Message", e.getLocalizedMessage());
                    firebaseAnalytics.logEvent("Exception", bundle);
                }

                // The section containers are tagged with position - 1, the same offset used into
                // objectsTables_.
                viewHolder.mLayout.setTag(position - 1);
                viewHolder.mLayoutOc.setTag(position - 1);
                // The old children must be cleared because a recycled row keeps the inspection
                // views of the item it showed before; without this they would pile up.
                viewHolder.mLayoutOc.removeAllViews();
                viewHolder.mLayout.removeAllViews();

                viewHolder.mLayoutFi.removeAllViews();

                viewHolder.object_uuid.setText(InspectionFragment.objectId + " " + inspectionsPro.getUuid());
                viewHolder.textView6_Inspections.setText(InProgressFragment.reports);
                int total = 0;
                // The badge for the property section counts list_pimasters, while the section's
                // visibility and its children come from getList_inspections.
                List list_pimasters = inspectionsPro.getList_pimasters();
                if (list_pimasters != null) {
                    viewHolder.number_of_inspections.setText("" + list_pimasters.size());
                }
                if (inspectionsPro.getList_Ocinspections() != null) {
                    viewHolder.number_of_inspections_oc.setText("" + inspectionsPro.getList_Ocinspections().size());
                }
                // getList_inspections and getList_Fiinspections are used without a null check, so
                // each ProTabAddInspections must supply non-null lists; the outgoing-convention
                // list may be null.
                if (inspectionsPro.getList_inspections().size() > 0) {
                    total += inspectionsPro.getList_inspections().size();
                    makeInspectionLayouts(inspectionsPro, viewHolder.mLayout, inspectionsPro.getList_inspections(), position - 1, viewHolder.check_signed.isChecked(), viewHolder.check_pending.isChecked(), 1);

                    viewHolder.panel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.panel.setVisibility(View.GONE);
                }
                // total sums the three section sizes; for example 2 property inspections, no
                // outgoing convention and 1 furniture inventory give 3 reports, with the middle
                // panel hidden.
                if (inspectionsPro.getList_Ocinspections() != null && inspectionsPro.getList_Ocinspections().size() > 0) {
                    total += inspectionsPro.getList_Ocinspections().size();
                    makeInspectionLayouts(inspectionsPro, viewHolder.mLayoutOc, inspectionsPro.getList_Ocinspections(), position - 1, viewHolder.check_signed.isChecked(), viewHolder.check_pending.isChecked(), 3);

                    viewHolder.oc_panel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.oc_panel.setVisibility(View.GONE);
                }
                // Unlike the other two containers, the furniture container is tagged with the
                // ObjectsTable entry itself rather than an index.
                viewHolder.mLayoutFi.setTag(objectsTables_.get(position - 1));
                viewHolder.mLayoutFi.removeAllViews();
                viewHolder.number_of_inspections_fi.setText("" + inspectionsPro.getList_Fiinspections().size());

                if (inspectionsPro.getList_Fiinspections().size() > 0) {
                    total += inspectionsPro.getList_Fiinspections().size();
                    makeInspectionLayouts(inspectionsPro, viewHolder.mLayoutFi, inspectionsPro.getList_Fiinspections(), position - 1, viewHolder.check_signed.isChecked(), viewHolder.check_pending.isChecked(), 2);
                    viewHolder.panel_fi.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.panel_fi.setVisibility(View.GONE);
                }
                viewHolder.number_of_reports.setText("" + total);
            }
            // Runs the panel's click handling on every bind of an object row, whatever the item's
            // class.
            viewHolder.panel.performClick();
            return convertView;
        }
        return convertView;
    }

    /**
     * Appends one inventory_to_send_item child to mLayout per inspection. inspectionType picks the
     * row label: 1 is the property inspection, 3 the outgoing convention and 2 the furniture
     * inventory. pos goes into each child header's tag.
     */
    private void makeInspectionLayouts(ProTabAddInspections inspectionsPro, LinearLayout mLayout, ArrayList<PortabInspection> ins_list, int pos, boolean isCheckedSigned, boolean isCheckePending, int inspectionType) {
        View v1;
        count = 0;
        for (PortabInspection portabInspection : ins_list) {
            // Inflated with no parent, so the item's root layout attributes are not turned into
            // LayoutParams; addView gives it the LinearLayout's default params.
            v1 = inflater.inflate(R.layout.inventory_to_send_item, null);
            date_of_creation = portabInspection.getDate_of_creation();
            CheckedTextView checked = (CheckedTextView) v1.findViewById(R.id.status_check_box);
            checked.setVisibility(View.GONE);
            LinearLayout lnr_child_header = (LinearLayout) v1.findViewById(R.id.lnr_child_header);
            lnr_child_header.setTag(pos);
            TextView status_checked = (TextView) v1.findViewById(R.id.status);
            // The signature flag picks both the status text and its top indicator drawable.
            if (portabInspection.getSignature_status()) {
                status_checked.setText(InventoryToSendFragment.signed);
                status_checked.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signed_indicator, 0, 0);
            } else {
                status_checked.setText(InProgressFragment.inprogress);
                status_checked.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.inprogress_indicator, 0, 0);
            }
            TextView mtextView9_Inspections = (TextView) v1.findViewById(R.id.ins_send_inspection);
            if (inspectionType == 1) {
                mtextView9_Inspections.setText(inspection);
            } else if (inspectionType == 3) {
                mtextView9_Inspections.setText(InProgressFragment.outgoing_convention);
            } else if (inspectionType == 2) {
                mtextView9_Inspections.setText(InProgressFragment.furniture_inventory);
            }
            CheckBox check_signed = (CheckBox) v1.findViewById(R.id.check_signed);
            CheckBox Check_unsigned = (CheckBox) v1.findViewById(R.id.Check_unsigned);
            check_signed.setVisibility(View.GONE);
            Check_unsigned.setVisibility(View.GONE);
            ImageView mimageviewactive = (ImageView) v1.findViewById(R.id.image_view);
            mimageviewactive.setVisibility(View.GONE);

            if (portabInspection.getDate_of_creation() != null) {
                TextView ins_create_date = (TextView) v1.findViewById(R.id.ins_created_date);
                ins_create_date.setText(dateFormatdMMMyyyy(portabInspection.getDate_of_creation()));
            } else {
                TextView ins_create_date = (TextView) v1.findViewById(R.id.ins_created_date);
                ins_create_date.setText("");
            }
            // The tenant list must be non-null. The first tenant fills the first-name field and
            // the second the last-name field, with each "/" turned into a space; any further
            // tenants are not shown.
            List<TenantBasicInfo> list_tenants = portabInspection.getList_tenants();
            if (list_tenants.size() > 0) {
                TextView ins_first_name = (TextView) v1.findViewById(R.id.ins_first_name);
                ins_first_name.setText((list_tenants.get(0).getName()).replace("/", " "));
            }
            if (list_tenants.size() > 1) {
                TextView ins_last_name = (TextView) v1.findViewById(R.id.ins_last_name);
                ins_last_name.setText((list_tenants.get(1).getName()).replace("/", " "));
            }
            View viewInst = v1.findViewById(R.id.seperator);
            // The separator is hidden only under the last child; for 3 inspections count runs 0,
            // 1, 2, so only the third child has no line.
            if (count == ins_list.size() - 1) {
                viewInst.setVisibility(View.GONE);
            } else {
                viewInst.setVisibility(View.VISIBLE);
            }
            count++;
            mLayout.addView(v1);
        }
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm form and returns it as day, short month name and year,
     * dropping the time. Day 05 of month 03 comes out as "5 Mar" followed by the year. Month names
     * follow the default locale. Text that does not parse is returned unchanged.
     */
    public String dateFormatdMMMyyyy(String date_given) {

        // The two formatters are built on first use and cached in fields, so later calls reuse
        // them.
        if (fromUser == null) {
            fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        if (myFormat == null) {
            myFormat = new SimpleDateFormat("d MMM yyyy");
        }

        String reformattedStr = date_given;
        try {
            reformattedStr = myFormat.format(fromUser.parse(date_given));

            return reformattedStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date_given;

    }

    /**
     * Caches the lookups of an object row so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        private TextView name;
        private TextView object_zip;
        private TextView object_address, object_ref, object_uuid;
        private TextView number_of_reports, number_of_inspections, number_of_inspections_oc, number_of_inspections_fi;
        private ExpandablePanel report,oc_panel, panel,panel_fi;
        private CheckedTextView inspectio_check,inspectio_check_fi,oc_check;
        private CheckBox check_pending, check_signed_;
        CheckBox check_signed;
        private ImageView arw_default;
        private LinearLayout mLayout, mLayoutFi, mLayoutOc, bottom_view;
        private RelativeLayout rel_handle, content,contentFi;
        private View expand;

        private TextView inspection_txt, inspection_txt_oc,inspection_txt_fi, textView6_Inspections;
    }

    /**
     * Caches a request row's views. requestObject records which request was last given this row's
     * progress widgets.
     */
    public static class HeaderViewHolder {
        private TextView txt_manage;
        private TextView txt_tid;
        private TextView mtxt_progress;
        private ProgressBar progressbar;
        private InprogressRequests requestObject;
        private TextView txt_date;
    }

    /**
     * After an expand or collapse, waits 500 ms and then swaps the arw_default arrow inside the
     * handle between the down and default images. If the handle has no such view, it does nothing.
     */
    private class ExpandableListener implements ExpandablePanel.OnExpandListener {

        public void onExpand(final View handle, View content) {
            handle.postDelayed(new Runnable() {
                public void run() {
                    ImageView arrow = (ImageView) handle.findViewById(R.id.arw_default);
                    if (arrow != null)
                        arrow.setImageResource(R.drawable.split_arrow_black_down);


                }
            }, 500);
        }

        public void onCollapse(final View handle, View content) {
            handle.postDelayed(new Runnable() {
                public void run() {
                    ImageView arrow = (ImageView) handle.findViewById(R.id.arw_default);
                    if (arrow != null)
                        arrow.setImageResource(R.drawable.split_arrow_black_default);

                }
            }, 500);
        }
    }


    /**
     * Drops everything up to and including the first underscore; with no underscore, indexOf gives
     * -1 and the whole string is kept. The rest is read as dd/MM/yyyy HH:ss. The output is
     * dd-MM-yyyy followed by the hour, "h" and the field after the colon, so a time of 14:30
     * becomes 14h30. That field is read and written with the same pattern letter, so its digits
     * carry over unchanged. On a parse failure the full original string is returned, prefix
     * included.
     */
    private String getDate(String dateOfCreation) {
        String date = dateOfCreation.substring(dateOfCreation.indexOf("_") + 1);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:ss");
        Date dateObj = null;
        try {
            dateObj = dateFormatter.parse(date);
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String DateToStr = df.format(dateObj);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH");
            String time = timeFormat.format(dateObj) + "h" + new SimpleDateFormat("ss").format(dateObj);
            return DateToStr + " " + time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateOfCreation;
    }

    /**
     * Row check callbacks passed in through the constructor and kept in checkInteface.
     */
    public interface CheckInterface {
        public void changeCheck(int pos, boolean state);

        public void changeCheckAll(int pos , boolean state,String type);

        public void onChildChangeCheck(int groupPos, boolean state, int childPos);
    }

    /**
     * Row action callbacks. syncManage receives the tapped manage label and the row position
     * stored in its tag.
     */
    public interface SyncManage {

        void syncManage(View v, int pos);
        void syncProgressbar(ProgressBar pbar, int pos);

    }
}
