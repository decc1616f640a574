/*
 * Binds a mixed list of history objects to a ListView, choosing one of three layouts by each
 * element's runtime class. HistoryClass entries become header rows showing creation date,
 * transaction ID and upload date. HiStoryFooter entries become a footer line filled from a format
 * string. ProTabAddInspections entries become a property card with up to three expandable
 * sections, for regular, OC and furniture inspections, whose rows are appended by
 * makeInspectionLayouts. Labels come from the ConstantLocalization singleton when it exists,
 * otherwise from a language switch run once in the constructor; several static strings on
 * HistoriqueFragment are read and rewritten in place while binding.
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
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.HistoriqueFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HistoryClass;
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

public class HistoriqueProAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SynchroniseItem> items;
	/**
	 * The backing list, kept as the reference the caller passed in; getCount and getItem read it
	 * directly, so the caller's later edits to that list are what the next layout pass shows.
	 */
	List<Object> objectsTables;
	/**
	 * Matches the three values 0, 1 and 2 that getItemViewType returns; ListView requires every
	 * type to lie in the range from zero to this count minus one.
	 */
	private static final int VIEW_COUNT = 3;
	/**
	 * Public static and reassigned by every constructor call, so the language of the most recently
	 * built adapter applies to every reader; used as the per-row label for furniture inspection
	 * rows (type 2).
	 */
	public static String furniture_inventory = "Furniture Inventory";
	/**
	 * Header label of the furniture section; written onto the card only when a card view is first
	 * inflated, not when a recycled view is rebound.
	 */
	public static String furniture_of_inspections = "Furniture Inspections";
	/**
	 * Title lookups for floor and object type codes; they stay null if their construction throws,
	 * and the card's address line then falls back to empty text through the catch in getView.
	 */
	Floor floor;
	ObjectType objectType;
	/**
	 * Defaults that the constructor overwrites from either the localization singleton or the
	 * language switch.
	 */
	String object="Object";
	String inspection="inspection";
	/**
	 * Swaps the arrow icon inside the handle to the down or default drawable when a panel expands
	 * or collapses.
	 */
	private class ExpandableListener implements ExpandablePanel.OnExpandListener {

		@Override
		public void onExpand(final View handle, View content) {
			// Posting to the handle view runs the icon change on the UI thread 500 ms later, after
			// the panel's own transition has started.
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					((ImageView) handle.findViewById(R.id.arw_default))
							.setImageResource(R.drawable.split_arrow_black_down);
				}
			}, 500);
		}

		@Override
		public void onCollapse(final View handle, View content) {
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					((ImageView) handle.findViewById(R.id.arw_default))
							.setImageResource(R.drawable.split_arrow_black_default);
				}
			}, 500);
		}
	}

    /**
     * Caches the child views of a property card so a recycled row is rebound without repeating the
     * findViewById calls.
     */
    public static class ViewHolder {
        private TextView name;
        private ImageView arw_default;
        private RelativeLayout rel_handle;
        private LinearLayout mLayout, mLayoutOc;
        private TextView number_of_inspections,number_of_inspections_oc;
        private TextView number_of_reports;
        private LinearLayout reports;
        private CheckedTextView inspectio_check, oc_check;
        private ExpandablePanel report, panel,oc_panel;
        private CheckBox check_signed, check_pending, check_signed_;
        private TextView object_zip;
        private TextView object_address;
        private TextView object_uuid;
        private TextView object_ref;
        private RelativeLayout content;
        @SuppressWarnings("unused")
		private View expand;
        private LinearLayout bottom_view;
        private TextView inspection_txt;
        /**
         * Furniture Inspection
         */
        private ExpandablePanel panel_fi;
        private LinearLayout mLayoutFi;
        private TextView number_of_inspections_fi;
        private CheckedTextView inspectio_check_fi;
        private TextView inspection_txt_fi;
        private RelativeLayout contentFi;
        private TextView  textView6_Inspections;
    }

    /**
     * Caches the three text views of a header row plus the HistoryClass last bound to it.
     */
    public static class HeaderViewHolder {
        private TextView txt_transaction, txt_created, txt_uploaded;
        private HistoryClass historyObject;
        private ProgressBar progressbar;
    }

	/**
	 * The localization singleton is fetched first, then the floor and type lookups; if building
	 * the lookups throws, the failure is logged to Firebase Analytics as an "Exception" event with
	 * this class name and the message, and construction carries on.
	 */
	public HistoriqueProAdapter(Context context,
                                List<Object> listobject) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.objectsTables = listobject;
		items = new ArrayList<SynchroniseItem>();
		items.add(new InProgressItem(0));
		items.add(new InProgressItem(1));
		items.add(new InProgressItem(1));
		items.add(new InProgressItem(2));
        constanceLOLocalization=ConstantLocalization.getInstance(context) ;
        try {
            objectType=new ObjectType(context, Global.LANGUAGE_CODE);
            floor= new Floor(context, Global.LANGUAGE_CODE);
        }
        catch (Exception e)
        {
            Bundle params = new Bundle();
            params.putString("Exception", HistoriqueProAdapter.class.getName());
            params.putString("Exception_Message", e.getLocalizedMessage());
            mFirebaseAnalytics.logEvent("Exception", params);

        }
		// When the singleton is present its four labels win; otherwise the device language picks
		// fixed French or English text.
		if(constanceLOLocalization!=null)
         addConstantLocalization();
        else
            addLanguagesData(context);
	}

    /**
     * "fr" selects French labels; "en" and any other code fall through to English, and both
     * branches also overwrite the two static furniture labels.
     */
    private void addLanguagesData(Context context) {
        String language = Global.getLanguage(context);
        switch (language) {
            case "fr":
                object="Lot : ";
                inspection="Etat des lieux";
                furniture_of_inspections = "Inventaires mobilier";
                furniture_inventory = "Inventaire mobilier";
                break;
            case "en":
            default:
                object="Object";
                inspection="Inspection";
                furniture_inventory = "Furniture Inventory";
                furniture_of_inspections = "Furniture Inspections";
                break;
        }
    }

    /**
     * Also read during binding: when it is null, the main section label falls back to the
     * inspection field, while the OC, signed and in-progress labels become empty strings.
     */
    ConstantLocalization constanceLOLocalization;

    /**
     * Copies the four labels the adapter keeps in its own fields; other labels are read from the
     * singleton at bind time.
     */
    private void addConstantLocalization() {
        {
            object=constanceLOLocalization.object;
            inspection=constanceLOLocalization.inspection;
            furniture_of_inspections= constanceLOLocalization.furniture_of_inspections;
            furniture_inventory=constanceLOLocalization.furniture_inventory;
        }
    }

	@Override
	public int getViewTypeCount() {
		return VIEW_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		if (item instanceof HistoryClass)
			return 0;
		else if (item instanceof HistoriqueFragment.HiStoryFooter)
			return 2;
		else
			return 1;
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
		return 0;
	}

	/**
	 * Branches on the view type: header rows and cards reuse convertView through their holder
	 * tags, while footers are inflated on every call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ProTabAddInspections proInspections;
        View vi = null;
        // A fresh holder is built on every call, but it is kept only when a new header is
        // inflated; on reuse it is replaced by the recycled view's tag.
        HeaderViewHolder headerViewHolder = new HeaderViewHolder();
        int type = getItemViewType(position);
        switch (type) {
            case 0:

                HistoryClass headerObject = null;
                Object ob = objectsTables.get(position);
                if (ob instanceof HistoryClass) {
                    headerObject = (HistoryClass) ob;
                }

                // ListView only hands back a convertView of the same view type, so the tag read in
                // the else branch is always a HeaderViewHolder.
                if (convertView == null) {
                    vi = inflater.inflate(R.layout.historique_header_sync, parent,
                            false);
                    headerViewHolder.txt_created = (TextView) vi
                            .findViewById(R.id.txt_created);
                    headerViewHolder.txt_transaction = (TextView) vi
                            .findViewById(R.id.txt_transaction);
                    headerViewHolder.txt_uploaded = (TextView) vi
                            .findViewById(R.id.txt_uploaded);
                    // Default label; it is overwritten below when the entry has an upload date.
                    headerViewHolder.txt_uploaded.setText(HistoriqueFragment.uploaded);

                    headerViewHolder.historyObject = headerObject;
                    vi.setTag(headerViewHolder);
                } else {
                    vi = convertView;
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }

                Object header = getItem(position);
                if (header instanceof HistoryClass) {
                    HistoryClass hc = (HistoryClass) header;
                    if (hc != null) {
                        if (hc.getDateOfCreation() != null) {
                            // Rendered as "<count>) <formatted date>"; each of the three fields is
                            // written only when its value is non-null.
                            headerViewHolder.txt_created.setText(hc.getCount() + ") "
                                    + getDate(hc.getDateOfCreation()));
                        }
                        if (hc.getTransactioId() != null) {
                            headerViewHolder.txt_transaction.setText("ID: "
                                    + hc.getTransactioId());
                        }
                        if (hc.getDateOfUpload() != null) {
                            // Strips the "%@" placeholder and stores the result back into the
                            // static field, so the strip happens once and every later reader sees
                            // the cleaned label; the date is then appended after a space.
                            if (HistoriqueFragment.uploaded != null && HistoriqueFragment.uploaded.contains("%@"))
                                HistoriqueFragment.uploaded = HistoriqueFragment.uploaded.replace("%@", "");

                            headerViewHolder.txt_uploaded.setText(HistoriqueFragment.uploaded + " "
                                    + getDate(hc.getDateOfUpload()));
                        } else {
                            // Without an upload date the bare label is written, which also clears
                            // any date left on a recycled row.
                            headerViewHolder.txt_uploaded.setText(HistoriqueFragment.uploaded);
                        }

                        // Points the holder at the entry now shown, replacing the one stored when
                        // the view was inflated.
                        headerViewHolder.historyObject = hc;
                    }
                }
                break;
            case 1:
                ViewHolder holder;
                // First inflation: collect the card's views, hide the arrow, blank the inspection
                // text and set the furniture header; everything after the else branch runs on
                // every bind.
                if (convertView == null) {
                    holder = new ViewHolder();

                    vi = inflater.inflate(R.layout.pro_listview_element, parent,
                            false);

                    holder.name = (TextView) vi.findViewById(R.id.name);

                    holder.arw_default = (ImageView) vi
                            .findViewById(R.id.arw_default);

                    holder.arw_default.setVisibility(View.GONE);

                    holder.object_zip = (TextView) vi
                            .findViewById(R.id.object_zip);
                    holder.object_address = (TextView) vi
                            .findViewById(R.id.object_address);
                    holder.object_ref = (TextView) vi
                            .findViewById(R.id.object_ref);

                    holder.panel = (ExpandablePanel) vi.findViewById(R.id.foo);

                    holder.inspectio_check = (CheckedTextView) vi
                            .findViewById(R.id.inspection_checked);

                    holder.mLayout = (LinearLayout) vi.findViewById(R.id.items);
                    holder.number_of_reports = (TextView) vi
                            .findViewById(R.id.number_of_reports);
                    holder.number_of_inspections = (TextView) vi
                            .findViewById(R.id.number_of_inspections);

                    holder.check_signed = (CheckBox) vi
                            .findViewById(R.id.check_signed);

                    holder.check_pending = (CheckBox) vi
                            .findViewById(R.id.check_pending);

                    holder.object_ref = (TextView) vi
                            .findViewById(R.id.object_ref);
                    holder.object_uuid = (TextView) vi
                            .findViewById(R.id.object_uuid);

                    holder.content = (RelativeLayout) vi
                            .findViewById(R.id.value);
                    holder.expand = vi.findViewById(R.id.expand);

                    holder.bottom_view = (LinearLayout) vi
                            .findViewById(R.id.bottom_view);

                    holder.inspection_txt = (TextView) vi
                            .findViewById(R.id.inspection_txt);
                    holder.inspection_txt.setText("");

                    holder.mLayoutOc = (LinearLayout) vi
                            .findViewById(R.id.items_oc);
                    holder.number_of_inspections_oc = (TextView) vi
                            .findViewById(R.id.number_of_inspections_oc);
                    holder.oc_check = (CheckedTextView) vi
                            .findViewById(R.id.inspection_checked_oc);
                    holder.oc_panel = (ExpandablePanel) vi
                            .findViewById(R.id.foo_oc);

                    /**
                     * Furniture Inspection
                     */
                    holder.panel_fi = (ExpandablePanel) vi
                            .findViewById(R.id.foo_fi);
                    holder.contentFi = (RelativeLayout) vi
                            .findViewById(R.id.value_fi);
                    holder.inspectio_check_fi = (CheckedTextView) vi
                            .findViewById(R.id.inspection_checked_fi);
                    holder.inspectio_check_fi .setText(furniture_of_inspections);
                    holder.inspection_txt_fi = (TextView) vi
                            .findViewById(R.id.inspection_txt_fi);
                    holder.number_of_inspections_fi = (TextView) vi
                            .findViewById(R.id.number_of_inspections_fi);
                    holder.mLayoutFi = (LinearLayout) vi
                            .findViewById(R.id.items_fi);

                    holder.textView6_Inspections = (TextView)vi.findViewById(R.id.textView6_Inspections);
                    vi.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    vi = convertView;
                }

                // Per-bind resets of the badge background and of the check views' backgrounds and
                // compound drawables, so nothing from a previously shown item carries over.
                holder.number_of_inspections
                        .setBackgroundResource(R.drawable.bg_green_badge);
                holder.inspectio_check.setBackgroundDrawable(null);

                holder.inspectio_check.setText(constanceLOLocalization != null ? constanceLOLocalization.P_I : inspection);
                holder.inspection_txt.setVisibility(View.VISIBLE);

                holder.inspectio_check.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0);

                holder.oc_check.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        0);

                /**
                 * Furniture Inspection
                 */
                holder.inspectio_check_fi
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // View type 1 items that are not ProTabAddInspections skip all of the data binding
                // below.
                Object child = getItem(position);
                if (child instanceof ProTabAddInspections) {
                    proInspections = (ProTabAddInspections) child;
                    holder.bottom_view.setVisibility(View.GONE);
                    try {
                        holder.name.setText(proInspections.getObjectAddres());

                        holder.object_zip.setText(NameUtil.makeNameZipFormat(
                                proInspections.getObjectZip(),
                                proInspections.getObjectCity()));

                        // Floor and object type titles are joined by makeNameZipFormat; an
                        // exception in this block, including from null lookups, blanks only the
                        // address line, while name and zip keep what was set before the throw.
                        holder.object_address.setText(NameUtil.makeNameZipFormat(
                                floor.getTitle(proInspections.getObjectFloor()),
                                objectType.getTitle(proInspections.getObjectType())));

                    } catch (Exception e) {
                        holder.object_address.setText("");
                    }
                    // Sums the regular, OC and furniture list sizes; for example, 2 regular, 1 OC
                    // and 3 furniture inspections write 3 to the reports badge first and then 6
                    // once the furniture section is added.
                    int mInspectionCount = 0;
                    // Stores position - 1, the same value later passed to makeInspectionLayouts
                    // and tagged onto each inspection row.
                    holder.mLayout.setTag(position - 1);
                    holder.mLayoutOc.setTag(position - 1);

                    // The containers must be emptied because makeInspectionLayouts only appends,
                    // and a recycled card would otherwise keep an earlier item's rows; the
                    // furniture container is cleared further down.
                    holder.mLayoutOc.removeAllViews();
                    holder.mLayout.removeAllViews();
                    holder.mLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.oc_check.setBackgroundDrawable(null);

                    holder.oc_check.setText(constanceLOLocalization != null ? constanceLOLocalization.O_C : "");

                    holder.object_uuid.setText(InspectionFragment.objectId + " "
                            + proInspections.getUuid());

                    holder.textView6_Inspections.setText(HistoriqueFragment.reports);
                    // The section badges take their counts from the master lists and are set only
                    // when those lists are non-null.
                    if (proInspections.getList_pimasters() != null) {
                        holder.number_of_inspections.setText("" + proInspections.getList_pimasters().size());
                    }
                    if (proInspections.getList_ocmasters() != null) {
                        holder.number_of_inspections_oc.setText("" + proInspections.getList_ocmasters().size());
                    }
                    // The final argument selects the row label: 1 is the inspection label, 3 is
                    // the OC label and 2 is the furniture inventory label.
                    if (proInspections.getList_inspections().size() > 0) {
                        mInspectionCount = proInspections.getList_inspections()
                                .size();
                        makeInspectionLayouts(proInspections, holder.mLayout,
                                proInspections.getList_inspections(),
                                position - 1,
                                holder.check_signed.isChecked(),
                                holder.check_pending.isChecked(), 1);
                        holder.panel.setVisibility(View.VISIBLE);

                    } else {
                        holder.panel.setVisibility(View.GONE);
                    }

                    if (proInspections.getList_Ocinspections().size() > 0) {
                        mInspectionCount += proInspections
                                .getList_Ocinspections().size();
                        makeInspectionLayouts(proInspections, holder.mLayoutOc,
                                proInspections.getList_Ocinspections(),
                                position - 1,
                                holder.check_signed.isChecked(),
                                holder.check_pending.isChecked(), 3);
                        holder.oc_panel.setVisibility(View.VISIBLE);

                    } else {
                        holder.oc_panel.setVisibility(View.GONE);
                    }

                    holder.number_of_reports.setText(""
                            + mInspectionCount);

                    // A non-blank reference is shown as "<label> : <ref>"; otherwise only the
                    // label is shown.
                    if (proInspections.getObjRef() != null
                            && proInspections.getObjRef().trim().length() > 0) {
                        holder.object_ref.setText(object+" : "
                                + proInspections.getObjRef());
                    } else {
                        holder.object_ref.setText(object);
                    }

                    /**
                     * Furniture Inspections
                     */

                    holder.number_of_inspections_fi.setText(""
                            + proInspections.getList_Fiinspections().size());
                    // Cleared here for the same reason as the other two containers, before its
                    // rows are appended.
                    holder.mLayoutFi.removeAllViews();
                    if (proInspections.getList_Fiinspections().size() > 0) {
                        mInspectionCount += proInspections
                                .getList_Fiinspections().size();
                        makeInspectionLayouts(proInspections, holder.mLayoutFi,
                                proInspections.getList_Fiinspections(),
                                position - 1,
                                holder.check_signed.isChecked(),
                                holder.check_pending.isChecked(), 2);
                        holder.panel_fi.setVisibility(View.VISIBLE);

                    } else {
                        holder.panel_fi.setVisibility(View.GONE);
                    }
                    // Rewrites the reports badge with the total that now includes furniture
                    // inspections.
                    holder.number_of_reports.setText("" + mInspectionCount);
                }
                // Runs on every type 1 bind, whether or not the item was a ProTabAddInspections.
                holder.panel.setExpand(true);
                break;

            case 2:
                // Inflated fresh each time rather than reusing convertView.
                vi = inflater.inflate(R.layout.inprogress_footer, parent,
                        false);

                // The cast holds because type 2 is chosen only for HiStoryFooter instances.
                HistoriqueFragment.HiStoryFooter footerObject = (HistoriqueFragment.HiStoryFooter) getItem(position);
                if (footerObject != null) {
                    TextView footerTxt = (TextView) vi.findViewById(R.id.text_no);

                    // Converts "%@" placeholders to "%s" and stores the result back into the
                    // static field, so String.format then fills them with the manager name and the
                    // inspection count, in that order.
                    if (HistoriqueFragment.footer != null && HistoriqueFragment.footer.contains("%@"))
                        HistoriqueFragment.footer = HistoriqueFragment.footer.replace("%@", "%s");

                    footerTxt.setText(String.format(HistoriqueFragment.footer,
                            Global.managerName,
                            footerObject.getNoOfInspections()));
                }
                break;
        }
        return vi;
    }

	/**
	 * Appends one history_inspections row per inspection to the given container. Rows are inflated
	 * with a null parent, so attributes on the XML root's layout params are not applied and
	 * addView gives each row default LinearLayout params. An inspection_type other than 1, 2 or 3
	 * leaves the row's type label as set in the layout.
	 */
	private void makeInspectionLayouts(ProTabAddInspections proInspections,
			LinearLayout mLayout, ArrayList<PortabInspection> inspections,
			int position, boolean is_signed, boolean is_pending,
			int inspection_type) {
        int index=0;
		for (PortabInspection portabinspection : inspections) {
			View header_inspection = inflater.inflate(
					R.layout.history_inspections, null);
			portabinspection.getDate_of_creation();

			CheckedTextView check_box = (CheckedTextView) header_inspection
					.findViewById(R.id.status_check_box);
			// These rows show no selection or signed/pending filter controls; the two check boxes
			// are hidden a few lines below as well.
			check_box.setVisibility(View.GONE);

			LinearLayout lnr_child_header = (LinearLayout) header_inspection
					.findViewById(R.id.lnr_child_header);
			lnr_child_header.setTag(position);

			// Status code start.
			TextView status = (TextView) header_inspection
					.findViewById(R.id.status);
			ImageView indicator = (ImageView) header_inspection
					.findViewById(R.id.indicator);

			// "P" shows pending, "S" shows synced, and "E" or "0" shows failed; a null or any
			// other code leaves the indicator and text as the layout defines them.
			if (portabinspection.getSyncStatus() != null) {
				if (portabinspection.getSyncStatus().equals("P")) {
					indicator.setImageResource(R.drawable.pendingindicator);
					status.setText(HistoriqueFragment.process_que);
				} else if (portabinspection.getSyncStatus().equals("S")) {
					indicator.setImageResource(R.drawable.successindicator);
					status.setText(HistoriqueFragment.synced);

				} else if (portabinspection.getSyncStatus().equals("E") ||
                        portabinspection.getSyncStatus().equals("0")) {
					indicator.setImageResource(R.drawable.failedindicator);
					status.setText(HistoriqueFragment.syncedFalied);
				}
			}

			// Status code end.

			// Type of inspection code start
			TextView ins_send_inspection = (TextView) header_inspection
					.findViewById(R.id.ins_send_inspection);
			if (inspection_type == 1)
				ins_send_inspection.setText(inspection);
			else if (inspection_type == 3)
				ins_send_inspection.setText(constanceLOLocalization != null ? constanceLOLocalization.O_C : "");
			else if (inspection_type == 2)
				ins_send_inspection.setText(furniture_inventory);

			// setPadding takes pixels, so this is a 5 px left inset regardless of screen density.
			ins_send_inspection.setPadding(5, 0, 0, 0);

			CheckBox check_signed = (CheckBox) header_inspection
					.findViewById(R.id.check_signed);

			CheckBox check_pending = (CheckBox) header_inspection
					.findViewById(R.id.Check_unsigned);

			check_signed.setVisibility(View.GONE);
			check_pending.setVisibility(View.GONE);
			
			TextView ins_created_date = (TextView) header_inspection
					.findViewById(R.id.ins_created_date);

			CheckedTextView ins_signed_status = (CheckedTextView) header_inspection
					.findViewById(R.id.ins_signed_status);
			// Parsed as "yyyy-MM-dd HH:mm" and shown as "d MMM yyyy"; text that does not parse is
			// shown unchanged.
			if (portabinspection.getDate_of_creation() != null) {
				ins_created_date.setText(dateFormatdMMMyyyy(portabinspection
						.getDate_of_creation()));
			} else {
				ins_created_date.setText("");
			}

			// The status sits in parentheses with the checked state set to match; without the
			// localization singleton the text reads "()".
			if (portabinspection.getSignature_status()) {
				ins_signed_status.setText("(" + (constanceLOLocalization != null ? constanceLOLocalization.signed : "") + ")");
				ins_signed_status.setChecked(true);
			} else {
				ins_signed_status.setText("(" + (constanceLOLocalization != null ? constanceLOLocalization.inprogress : "") + ")");
				ins_signed_status.setChecked(false);
			}
			List<TenantBasicInfo> tenants = portabinspection.getList_tenants();
			TextView ins_first_name = (TextView) header_inspection
					.findViewById(R.id.ins_first_name);
			TextView ins_last_name = (TextView) header_inspection
					.findViewById(R.id.ins_last_name);

			ins_first_name.setPadding(5, 0, 0, 0);
			ins_last_name.setPadding(5, 0, 0, 0);

			// Only the first two tenants are shown, each with "/" replaced by spaces; with no
			// tenants both fields keep their layout text.
			if (tenants.size() > 0)
				ins_first_name.setText(tenants.get(0).getName()
						.replace("/", " "));
			if (tenants.size() > 1)
				ins_last_name.setText(tenants.get(1).getName()
						.replace("/", " "));

			View seperator = header_inspection.findViewById(R.id.seperator);

			// No separator after the last row
			if (index == inspections.size() - 1)
				seperator.setVisibility(View.GONE);
			else
				seperator.setVisibility(View.VISIBLE);
            // Counts the rows appended so far, which is what lets the separator check recognise
            // the last row.
            index++;
			mLayout.addView(header_inspection);
		}
	}
	/**
	 * Created on first use and reused on later calls instead of being built for every row.
	 */
	SimpleDateFormat fromUser;
	SimpleDateFormat myFormat;

	/**
	 * DateFormat.parse reads from the start of the string and ignores trailing text, so extra
	 * characters after the minutes still parse; on a ParseException the input is returned
	 * unchanged.
	 */
	public String dateFormatdMMMyyyy(String dateToFormat) {
		if (fromUser == null)
			fromUser = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
		if (myFormat == null)
			myFormat = new SimpleDateFormat("d MMM yyyy");

		try {
			return myFormat.format(fromUser.parse(dateToFormat));
		} catch (ParseException e) {
			e.printStackTrace();
			return dateToFormat;
		}
	}
    /**
     * Holds the substring computed by the latest getDate call.
     */
    String date;
	// Uses the part after the first "_" as the date
	private String getDate(String dateToFormat)
    {
        // indexOf returns -1 when there is no "_", so adding 1 gives 0 and the whole string is
        // parsed; for "T_<date>" only "<date>" is parsed.
        date = dateToFormat.substring(dateToFormat.indexOf("_")+1);
        try {
            // Output is the day, month and year joined by dashes, then a space, the hour, "h", and
            // the two digits that followed the colon in the input; on failure the full original
            // argument is returned, not the substring.
            Date originalDate = new SimpleDateFormat("dd/MM/yyyy HH:ss").parse(date);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String stime = dateFormat.format(originalDate);
            String hh = new SimpleDateFormat("HH").format(originalDate);
            String mm = new SimpleDateFormat("ss").format(originalDate);
            stime = stime + " " + hh + "h" + mm;
            return stime;
        } catch (ParseException e) {
            e.printStackTrace();
            return dateToFormat;
        }

    }
}
