/*
 * Shows one object's existing property inspections (PI_master) and furniture inspections
 * (FI_master) as a single list row that holds two expandable panels. getView inflates or reuses
 * the header views, clears both panel containers, and then has makePiLayout and makeFILayout
 * inflate one item view per inspection, each with a tenant gallery built by setAdapterPage. The
 * shared list_select holds selection flags: property inspections come first, then furniture
 * inspections offset by the property count. Tapping an item greys it and reports its index and
 * kind to ExistingAdapterListaner. The constructor loads localized labels through getLocaliz,
 * which falls back to hardcoded French or English text.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class ObjectManagement_Existing_Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context ctx;
    Handler handler;
    Viewholder holder;
    ViewHolderHeader header;
    ObjectsTable obj;
    /**
     * Public default label; getLocaliz replaces it in the constructor, because field initializers
     * run before the constructor body.
     */
    public String select_inspection = "Please select the inspection";
    /**
     * Replaced by the constructor argument and shown as the footer text of every inspection item.
     */
    String inspectInfo = "Inspection information";

    String objType;

    private JSONArray property_inspection;
    ExistingAdapterListaner listener;
    /**
     * One flag per inspection: indices 0 to PI count minus one are property inspections and the
     * furniture flags follow. True dims the item and shows the deselect label. If the list is null
     * or too short, the item stays fully opaque and keeps the layout's own label.
     */
    ArrayList<Boolean> list_select;

    private String Signed = "Signed";
    private List<TenantBasicInfo> list_json;

    /**
     * English defaults, overwritten by getLocaliz or addLanguagesData when the adapter is built.
     */
    private String
            select_propertyInspection = "Select the property inspection",
            deselect_propertyInspection = "Deselect the property inspection",
            select_FurnitureInspcetion = "Select the furniture inspection",
            deselect_FurnitureInspcetion = "Deselect the furniture inspection";


    public ObjectManagement_Existing_Adapter(Context ctx, ObjectsTable object,
                                             ArrayList<Boolean> list_select, String
                                                     inspectInfo, String objType, ExistingAdapterListaner lis) {
        super();
        this.mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.list_select = list_select;
        this.inspectInfo = inspectInfo;
        this.objType = objType;
        this.listener = lis;
        // Must run after ctx is assigned, because getLocaliz reads ctx for ConstantLocalization
        // and for the language fallback.
        getLocaliz();
        this.obj = object;
        this.mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handler = new Handler();
    }

    @Override
    public int getCount() {
        // The whole object is one row, so getItem returns obj for any position and getView is only
        // asked for position 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The first bind inflates the header and caches its views in the tag; a recycled view
        // reuses the cached ViewHolderHeader.
        if (view == null) {
            header = new ViewHolderHeader();
            view = mInflater.inflate(R.layout.listobjectinspections, parent, false);
            header.value = view.findViewById(R.id.value);
            header.value_fi = view.findViewById(R.id.value_fi);
            header.selectInspectionPI = view.findViewById(R.id.text_label);
            header.selectInspectionFI = view.findViewById(R.id.text_label_fi);
            header.mExpandablePanel = view.findViewById(R.id.foo);
            header.mExpandablePanel_fi = view.findViewById(R.id.foo_fi);

            header.photos_count = view.findViewById(R.id.photos_count);
            header.photos_count_fi = view.findViewById(R.id.photos_count_fi);


            view.setTag(header);
        } else {
            header = (ViewHolderHeader) view.getTag();
        }
        header.selectInspectionPI.setText(select_inspection);
        header.selectInspectionFI.setText(select_inspection);
        header.mExpandablePanel_fi.setOnExpandListener(new ExpandableListener());
        header.mExpandablePanel.setOnExpandListener(new ExpandableListener());

        // A recycled row still holds the item views from its last bind, so without this every
        // rebind would append duplicate inspection items.
        header.value.removeAllViews();
        header.value_fi.removeAllViews();

        // Both master lists are dereferenced unconditionally, so obj must return non-null lists;
        // an empty list leaves its panel empty.
        if (obj.getPI_Master().size() > 0) {
            makePiLayout(header.value, obj.getPI_Master(), position);
        }

        if (obj.getListOfFiMaster().size() > 0) {
            makeFILayout(header.value_fi, obj.getListOfFiMaster(), position);
        }

        // The count labels show how many inspections of each kind exist, e.g. 3 property and 0
        // furniture inspections show "3" and "0".
        header.photos_count.setText(String.valueOf(obj.getPI_Master().size()));
        header.photos_count_fi.setText(String.valueOf(obj.getListOfFiMaster().size()));

        return view;
    }

    /**
     * Inflates one item per property inspection into lnr_parent, setting its date, signed or
     * in-progress status, tenant gallery, selection dimming and click handler.
     */
    private void makePiLayout(LinearLayout lnr_parent, List<PI_master> piLists, int position) {
        for (final PI_master piMaster : piLists) {
            // The holder field is overwritten on each loop pass and is not stored as a tag; it
            // only groups the current item's views while they are set up.
            holder = new ObjectManagement_Existing_Adapter.Viewholder();
            View piView = mInflater.inflate(R.layout.object_management_existing_inspection_item1_screen2, null);
            holder.pager = piView.findViewById(R.id.pager);
            holder.text_date = piView.findViewById(R.id.text_date);
            holder.text_status = piView.findViewById(R.id.text_status);
            holder.indicator = piView.findViewById(R.id.indicator);
            holder.text_selectProperty = piView.findViewById(R.id.text_selectProperty);
            holder.relative_parent = piView.findViewById(R.id.lnr_parent);
            holder.textView4 = piView.findViewById(R.id.txt_footer);
            holder.textView5 = piView.findViewById(R.id.txt_fill);
            holder.textView5.setText(InspectionFragment.tenant_infor);
            holder.textView4.setText(inspectInfo);
            // The click handler reads this tag back as the inspection's index within piLists.
            holder.relative_parent.setTag(piLists.indexOf(piMaster));
            String creationDate = piMaster.getDate_of_creation();
            setAdapterPage(holder.pager, piMaster.getTenatList(), holder.indicator, position);
            // getSignature_status is a Boolean that can be null; null is shown the same as false,
            // as in progress.
            if (piMaster.getSignature_status() != null && piMaster.getSignature_status()) {
                holder.text_status.setText(Signed);
            } else {
                holder.text_status.setText(InspectionFragment.inProgress);
            }
            holder.text_date.setText(creationDate);

            holder.relative_parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The grey background is not reset here; a later rebind inflates fresh item
                    // views.
                    v.setBackgroundColor(Color.GRAY);
                    if (listener != null) {
                        // Reports setValue true, the index within the property list, and
                        // isProperty true.
                        listener.isClicked(true, (int) v.getTag(), true);
                    }
                }
            });

            // Example: with list_select of size 2, the property inspection at index 2 fails the
            // size check and stays fully opaque.
            if (list_select == null || list_select.size() <= piLists.indexOf(piMaster)) {
                piView.setAlpha(1.0f);
            } else {
                if (list_select.get(piLists.indexOf(piMaster)).booleanValue()) {
                    // Selected items are drawn at 40% opacity and offer the deselect text.
                    piView.setAlpha(0.40f);
                    holder.text_selectProperty
                            .setText(deselect_propertyInspection);
                } else {
                    piView.setAlpha(1.0f);
                    holder.text_selectProperty
                            .setText(select_propertyInspection);
                }
            }
            lnr_parent.addView(piView);
        }
    }

    /**
     * Builds furniture inspection items the same way as makePiLayout, but takes tenants from
     * getTenantBasicInfoList and reads selection flags after the property flags.
     */
    private void makeFILayout(LinearLayout lnr_parent, List<FI_master> fiLists, int position) {
        for (final FI_master fiMaster : fiLists) {

            holder = new Viewholder();
            View fiView = mInflater.inflate(R.layout.object_management_existing_inspection_item1_screen2, null);

            holder.pager = fiView.findViewById(R.id.pager);
            holder.text_date = fiView.findViewById(R.id.text_date);
            holder.text_status = fiView.findViewById(R.id.text_status);
            holder.indicator = fiView.findViewById(R.id.indicator);
            holder.relative_parent = fiView.findViewById(R.id.lnr_parent);
            holder.textView4 = fiView.findViewById(R.id.txt_footer);
            holder.textView5 = fiView.findViewById(R.id.txt_fill);
            holder.textView5.setText(InspectionFragment.tenant_infor);
            holder.textView4.setText(inspectInfo);
            holder.relative_parent.setTag(fiLists.indexOf(fiMaster));
            holder.text_selectProperty = fiView.findViewById(R.id.text_selectProperty);
            String creationDate = fiMaster.getDate_of_creation();
            setAdapterPage(holder.pager, fiMaster.getTenantBasicInfoList(), holder.indicator, position);
            if (fiMaster.getSignature_status() != null && fiMaster.getSignature_status()) {
                holder.text_status.setText(Signed);
            } else {
                holder.text_status.setText(InspectionFragment.inProgress);
            }
            holder.text_date.setText(creationDate);

            holder.relative_parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setBackgroundColor(Color.GRAY);
                    if (listener != null) {
                        // The reported index is within fiLists and is not offset by the property
                        // count, while isProperty false tells the listener which list it is.
                        listener.isClicked(true, (int) v.getTag(), false);
                    }
                }
            });
            // furniture selections follow the property selections in list_select
            if (list_select == null || list_select.size() <= obj.getPI_Master().size() + fiLists.indexOf(fiMaster)) {
                fiView.setAlpha(1.0f);
            } else {
                // Example: with 2 property inspections, furniture item 1 reads list_select index
                // 3.
                if (list_select.get(obj.getPI_Master().size() + fiLists.indexOf(fiMaster)).booleanValue()) {
                    fiView.setAlpha(0.40f);
                    holder.text_selectProperty
                            .setText(deselect_FurnitureInspcetion);
                } else {
                    fiView.setAlpha(1.0f);
                    holder.text_selectProperty
                            .setText(select_FurnitureInspcetion);
                }
            }
            lnr_parent.addView(fiView);
        }
    }

    /**
     * Swaps the arrow image on a panel's handle when it opens or closes; the handle must contain
     * an ImageView with id arw_default.
     */
    private class ExpandableListener implements ExpandablePanel.OnExpandListener {
        @Override
        public void onExpand(final View handle, View content) {
            // The arrow swap is posted 500 ms later on the handle's view, not applied immediately.
            int Delay = 500;

            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_down);
                }
            }, Delay);


        }


        @Override
        public void onCollapse(final View handle, View content) {
            int Delay = 500;

            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_default);
                }
            }, Delay);
        }
    }

    /**
     * Holds the row's header views and is cached in the view tag so that getView can skip
     * findViewById on rebinds.
     */
    private static class ViewHolderHeader {
        LinearLayout value, value_fi;
        TextView photos_count, photos_count_fi;
        TextView selectInspectionPI, selectInspectionFI;
        ExpandablePanel mExpandablePanel;
        ExpandablePanel mExpandablePanel_fi;
    }


    /**
     * Holds the views of one inspection item while makePiLayout or makeFILayout fills it.
     */
    private static class Viewholder {
        Gallery pager;
        CirclePageIndicator indicator;
        TextView text_date;
        TextView textView4, textView5;
        TextView text_status;
        TextView text_selectProperty;
        LinearLayout relative_parent;
    }

    private String getCreationDateFormat(String date) {
        String formatedDate = "";
        if (objType.equals("local")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            try {
                Date date1 = dateFormat.parse(date);
                formatedDate = new SimpleDateFormat("dd-MM-yyyy hh:mm").format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-yy HH:mm:ss");
            try {
                Date date1 = dateFormat.parse(date);
                formatedDate = new SimpleDateFormat("dd-MM-yyyy hh:mm").format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatedDate;
    }

    /**
     * An empty tenant list hides the gallery, but the indicator is left as it is; otherwise a new
     * TenantInformationAdapter is attached and the indicator is bound to the gallery.
     */
    private void setAdapterPage(Gallery viewPager, List<TenantBasicInfo> tenat, CirclePageIndicator
            indicator, int position) {
        if (tenat.size() == 0) {
            viewPager.setVisibility(View.GONE);
        } else {
            TenantInformationAdapter adapter = new TenantInformationAdapter(ctx, tenat);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }
    }


    /**
     * Callback for item taps; this adapter always passes setValue true, and isProperty
     * distinguishes a property index from a furniture index.
     */
    public interface ExistingAdapterListaner {
        void isClicked(boolean setValue, int position, boolean isProperty);
    }

    /**
     * Reads the six labels from ConstantLocalization; any exception, even after some labels were
     * assigned, makes addLanguagesData overwrite all six. inspectInfo is not localized here.
     */
    private void getLocaliz() {
        try {
            ConstantLocalization localizationConstatns = ConstantLocalization.getInstance(ctx);
            select_inspection = localizationConstatns.select_inspection;
            Signed = localizationConstatns.signed;

            deselect_propertyInspection = localizationConstatns.deselect_propertyInspcetion;
            select_propertyInspection = localizationConstatns.select_propertyInspcetion;

            deselect_FurnitureInspcetion = localizationConstatns.deselect_FurnitureInspcetion;
            select_FurnitureInspcetion = localizationConstatns.select_FurnitureInspcetion;

        } catch (Exception exxe) {
            addLanguagesData();
        }
    }

    /**
     * A language code of "fr" selects the French labels; every other code gets the English ones.
     */
    private void addLanguagesData() {
        switch (Global.getLanguage(ctx)) {
            case "fr":
                select_inspection = "Merci de sélectionner l'état des lieux";
                Signed = "Signé(s)";

                deselect_propertyInspection = "Décochez l'état des lieux";
                select_propertyInspection = "Sélectionnez l'état des lieux";

                deselect_FurnitureInspcetion = "Décochez l'inventaire mobilier";
                select_FurnitureInspcetion = "Sélectionnez l'inventaire mobilier";
                break;
            default:
                select_inspection = "Please select the inspection";
                Signed = "Signed";

                deselect_propertyInspection = "Deselect the property inspection";
                select_propertyInspection = "Select the property inspection";

                deselect_FurnitureInspcetion = "Deselect the furniture inspection";
                select_FurnitureInspcetion = "Select the furniture inspection";
                break;
        }
    }
}
