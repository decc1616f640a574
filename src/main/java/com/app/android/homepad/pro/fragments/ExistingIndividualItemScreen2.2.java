package com.app.android.homepad.pro.fragments;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExistingSingleTon;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the inspections of one object as a searchable list, together with the object's address
 * header. It also hosts a popup of copy options whose switches write straight into Global flags.
 */
public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    /**
     * These labels are static, so all instances share them.
     */
    static String back = "Back", inspectInfo = "Inspection Information", objInfor = "Object information",newInspe ="New Inspection";
    TextView name, backText, newInspectionText;
    ListView lv;
    ObjectManagement_Existing_Adapter adapter;
    ObjectsTable objectsTable;
    SearchView searchView;
    /**
     * "local" selects the local lists, and anything else takes the cloud branch.
     */
    static String objType;
    Button creat_btn;

    List<PI_master> pi_Master_main;
    private List<FI_master> fi_Master_main;
    private ArrayList<PI_master> cloud_piMaster;

    private ArrayList<FI_master> cloud_fiMaster;

    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;

    /**
     * Index of the selected row. It points into the PI list for inventory type 1 and into the FI
     * list otherwise.
     */
    int which;
    View view1;

    RelativeLayout heading_layout;
    Switch switch_one, switch_two, switch_three, switch_four, switch_five, switch_six, switch_linked_remarks, switch_linked_furniture, switch_linked_property_pdf, switch_new_object,
            switch_copy_cover, switch_linked_copy_cover, switch_linked_photos, switch_linked_documents, switch_pdf;

    RelativeLayout rel_tenant, rel_remarks, rel_furniture, rel_photos,
            rel_docs, rel_linked, rel_linked_remarks, rel_linked_furniture, rel_linked_photos, rel_linked_documents,rel_pdf,
            rel_linked_signed_pdf, rel_copy_cover, rel_linked_copy_cover;

    private TextView txt_tenant, txt_remrk, txt_furniture, txt_photos, txt_linked,
            propertinspection, txt_new_object, txt_copy;

    String resumeFiRemarks = "Resume the furniture report remarks",
            resumeFiphotos = "Resume the furniture report photos ?",
            resumePropertyInspection = "Resume the property inspection ?",
            resumeFurnitureInspection = "Resume the furniture report ?",
            resumeDocs = "Resume the Docs and Finance PDF";

    /**
     * Two drawables, picked by whether the app language is "fr".
     */
    int[] mResources = new int[2];
    QuickAction quick;
    public String flat_object = "Flat Object";
    public String Resume_the_inspection_cover_page_photos = "Resume the inspection cover page photos?";
    public String Resume_the_furniture_cover_page_photos = "Resume the furniture report cover page photos?";
    public String dismiss = "Dismiss";
    public String newOutGoingConvention = "New Outgoing convention";
    public String new_furniture_inspection = "New Furniture inspection";
    public String option_title2 = "Copy the items";
    public String option_p1 = "The ingoing tenant becomes outgoing ?";
    public String option_p2 = "Resume the remarks ?";
    public String option_p3 = "Resume the data of the furniture ?";
    public String option_p4 = "Resume the inventory photos ?";
    public String search_hint_inventory = "Search an inspection";
    public String create_new_inspection = "Create a new inspection";
    /**
     * One selection flag per list row, so its size must track the PI plus FI row count.
     */
    ArrayList<Boolean> list_isSelect = new ArrayList<>();

    private TextView address, zipCity, floorLevelObject, object, objectRef, objectUUID;
    private Etage floor;
    private ObjectType objectType;
    private HpAlertDialog mDialog;
    private Button replicate_inspection;
    private TextView txt_copy_cover;
    private TextView txt_linked_copy_cover;
    private int cloud_linked_copy_cover_images;
    private TextView txt_linked_signed_pdf;
    int cloud_linked_signed_pdf;
    private TextView txt_docs;
    private TextView txt_linked_documents;
    private TextView txt_linked_photos;
    /**
     * Counts for the linked inspection in cloud mode. When switch_six is on, only values above
     * zero show the matching row.
     */
    int cloudLinkedRemarks, cloudLinkedPhotos, cloudLinkedFurniture, cloudLinedDoc;
    private TextView txt_linked_furniture;
    private TextView txt_pdf;
    private TextView txt_linked_remarks;
    private ObjectManagement_Existing_Adapter.ExistingAdapterListaner existingListAdapter;

    private String NEGATIVE_LABLE;
    private String POSITIVE_LABLE;

    private String optionsForPI = "Options for creating a property inspection";
    private String optionsForFi = "Options for creating a furniture inspection";
    private String createPI = "Create a property inspection";
    private String createFI = "Create a furniture inspection";

    private String popWithOptions12 = "Resume the final PDF";
    private String popWithOptions10 = "Do you want to create this object as new object?";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        mDialog = new HpAlertDialog(getContext());

        mDialog.setListener(this);

        lv = (ListView) getView().findViewById(R.id.list);
        // Lets focusable views inside rows take focus. The list itself only gets focus when no
        // descendant wants it.
        lv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        lv.setItemsCanFocus(true);

        // This fragment is its own adapter listener.
        existingListAdapter = this;



        if (Global.getLanguage(getContext()).equals("fr")) {
            mResources[0] = R.drawable.icon_new_pdf;
            mResources[1] = R.drawable.ic_launcher;
        } else {
            mResources[0] = R.drawable.test1;
            mResources[1] = R.drawable.test2;

        }


        address = (TextView) getView().findViewById(R.id.address);
        zipCity = (TextView) getView().findViewById(R.id.zip_city);
        floorLevelObject = (TextView) getView().findViewById(R.id.floor_level_object);
        object = (TextView) getView().findViewById(R.id.object);
        objectRef = (TextView) getView().findViewById(R.id.object_ref);
        objectUUID = (TextView) getView().findViewById(R.id.object_uuid);
        replicate_inspection = (Button) getView().findViewById(R.id.replicate_inspection);
        // Starts disabled and dimming is applied on each search change. Nothing in this method
        // enables it.
        replicate_inspection.setEnabled(false);
        heading_layout = (RelativeLayout) getView().findViewById(R.id.heading_layout);
        newInspectionText = (TextView) getView().findViewById(R.id.newInspectionText);
        newInspectionText.setText(newInspe);
        // Types 3 and 2 recolour the header and button and change the heading text. Any other type
        // keeps the layout defaults.
        if (Global.inventory_type == 3) {
            heading_layout.setBackgroundResource(R.color.oc_color);
            replicate_inspection.setBackgroundResource(R.drawable.oc_object_manage_border);
            newInspectionText.setText(newOutGoingConvention);
        } else if (Global.inventory_type == 2) {
            heading_layout.setBackgroundResource(R.color.fi_theme_color);
            replicate_inspection.setBackgroundResource(R.drawable.fi_back_button);
            newInspectionText.setText(new_furniture_inspection);
        }
        secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(getActivity(), this);

        secondLanguageOptionsPopup.setValue(false);

        searchView = (SearchView) getView().findViewById(R.id.searchView);

        searchView.setQueryHint(search_hint_inventory);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every row's selection flag is reset below and a new adapter is set, so the
                // create button is disabled and dimmed to match.
                if (which >= 0) {
                    replicate_inspection.setEnabled(false);
                    replicate_inspection.setAlpha(0.5f);
                }
                if (objType.equals("local")) {

                    // The filtered result is written into objectsTable's own lists, which the
                    // adapter below is built from. The unfiltered rows stay in pi_Master_main and
                    // fi_Master_main.
                    objectsTable.getPI_Master().clear();
                    if (newText != null && newText.length() > 0) {

                        if (pi_Master_main != null && pi_Master_main.size() > 0) {

                            for (int i = 0; i < pi_Master_main.size(); i++) {
                                // A match is a case-sensitive substring of any tenant's zip/city
                                // or name. The break adds each master at most once: with tenants
                                // "Anna" and "Annabel", the query "Ann" still adds one row.
                                for (int j = 0; j < pi_Master_main.get(i).getTenatList().size(); j++) {
                                    if (((TenantBasicInfo) pi_Master_main.get(i).getTenatList().get(j)).getZipCity()
                                            .contains(newText)
                                            || ((TenantBasicInfo) pi_Master_main.get(i).getTenatList().get(j)).getName()
                                            .contains(newText)) {

                                        objectsTable.getPI_Master().add(pi_Master_main.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                        objectsTable.getListOfFiMaster().clear();

                        if (fi_Master_main != null && fi_Master_main.size() > 0) {

                            for (int i = 0; i < fi_Master_main.size(); i++) {
                                for (int j = 0; j < fi_Master_main.get(i).getTenantBasicInfoList().size(); j++) {
                                    if (((TenantBasicInfo) fi_Master_main.get(i).getTenantBasicInfoList().get(j)).getZipCity()
                                            .contains(newText)
                                            || ((TenantBasicInfo) fi_Master_main.get(i).getTenantBasicInfoList().get(j)).getName()
                                            .contains(newText)) {

                                        objectsTable.getListOfFiMaster().add(fi_Master_main.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                    } else {

                        // An empty query restores every row. pi_Master_main and fi_Master_main are
                        // only filled when setup runs with objType "local".
                        objectsTable.getPI_Master().clear();
                        objectsTable.getPI_Master().addAll(pi_Master_main);

                        objectsTable.getListOfFiMaster().clear();
                        objectsTable.getListOfFiMaster().addAll(fi_Master_main);
                    }

                    // Rebuilt with every flag false, PI rows first and then FI rows, so its size
                    // is PI count plus FI count. For example, 3 PI and 2 FI give 5 flags: indexes
                    // 0–2 are PI rows and 3–4 are FI rows.
                    list_isSelect.clear();

                    for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                        list_isSelect.add(false);
                    }

                    for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                        list_isSelect.add(false);

                    }

                    // A fresh adapter is built on every query change, from the rebuilt lists and
                    // flags.
                    adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable,
                            list_isSelect, inspectInfo, objType,ExistingIndividualItemScreen2.this);

                    lv.setAdapter(adapter);

                } else { // On Cloud

                    // The cloud lists may still be null here, and every use below checks for that.
                    if (newText != null && newText.length() > 0) {
                        objectsTable.getPI_Master().clear();

                        if (cloud_piMaster != null && cloud_piMaster.size() > 0) {

                            for (int i = 0; i < cloud_piMaster.size(); i++) {
                                for (int j = 0; j < cloud_piMaster.get(i).getTenatList().size(); j++) {
                                    if (((TenantBasicInfo) cloud_piMaster.get(i).getTenatList().get(j)).getZipCity()
                                            .contains(newText)
                                            || ((TenantBasicInfo) cloud_piMaster.get(i).getTenatList().get(j)).getName()
                                            .contains(newText)) {

                                        objectsTable.getPI_Master().add(cloud_piMaster.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                        if (cloud_fiMaster != null && cloud_fiMaster.size() > 0) {
                            objectsTable.getListOfFiMaster().clear();
                            for (int i = 0; i < cloud_fiMaster.size(); i++) {
                                for (int j = 0; j < cloud_fiMaster.get(i).getTenantBasicInfoList().size(); j++) {
                                    if (((TenantBasicInfo) cloud_fiMaster.get(i).getTenantBasicInfoList().get(j)).getZipCity()
                                            .contains(newText)
                                            || ((TenantBasicInfo) cloud_fiMaster.get(i).getTenantBasicInfoList().get(j)).getName()
                                            .contains(newText)) {

                                        objectsTable.getListOfFiMaster().add(cloud_fiMaster.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                    } else {
                        objectsTable.getPI_Master().clear();
                        if (cloud_piMaster != null)
                            objectsTable.getPI_Master().addAll(cloud_piMaster);

                        objectsTable.getListOfFiMaster().clear();

                        if (cloud_fiMaster != null)
                            objectsTable.getListOfFiMaster().addAll(cloud_fiMaster);

                    }

                    list_isSelect.clear();

                    for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                        list_isSelect.add(false);
                    }

                    for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                        list_isSelect.add(false);

                    }

                    adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable,
                            list_isSelect, inspectInfo, objType, ExistingIndividualItemScreen2.this);

                    lv.setAdapter(adapter);
                }

                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });

        name = (TextView) getView().findViewById(R.id.name);
        backText = (TextView) getView().findViewById(R.id.backText);
        backText.setText(back);
        name.setText(objInfor);

        // The option switches and rows live in this popup's content view, not in the fragment's
        // view.
        quick = new QuickAction(getActivity(), 1, R.layout.existing_popup);
        View contentView = quick.mWindow.getContentView();

        rel_tenant = (RelativeLayout) contentView.findViewById(R.id.rel_tenant);
        rel_remarks = (RelativeLayout) contentView.findViewById(R.id.rel_remarks);
        rel_furniture = (RelativeLayout) contentView.findViewById(R.id.rel_furniture);
        rel_photos = (RelativeLayout) contentView.findViewById(R.id.rel_photos);
        rel_docs = (RelativeLayout) contentView.findViewById(R.id.rel_docs);
        rel_linked = (RelativeLayout) contentView.findViewById(R.id.rel_linked);
        rel_linked_remarks = (RelativeLayout) contentView.findViewById(R.id.rel_linked_remarks);
        rel_linked_furniture = (RelativeLayout) contentView.findViewById(R.id.rel_linked_furniture);
        rel_linked_photos = (RelativeLayout) contentView.findViewById(R.id.rel_linked_photos);
        rel_linked_documents = (RelativeLayout) contentView.findViewById(R.id.rel_linked_documents);
        rel_pdf =(RelativeLayout) contentView.findViewById(R.id.rel_pdf);
        rel_linked_signed_pdf = (RelativeLayout) contentView.findViewById(R.id.rel_linked_signed_pdf);
        rel_copy_cover = (RelativeLayout) contentView.findViewById(R.id.rel_copy_cover);
        rel_linked_copy_cover = (RelativeLayout) contentView.findViewById(R.id.rel_linked_copy_cover);
        creat_btn = (Button) contentView.findViewById(R.id.creat_btn);
        int greenColor;
        // Type 1 keeps the create button's default background. Every other type gets the furniture
        // theme colour and a different thumb colour.
        if (Global.inventory_type == 1) {

            greenColor = 0xFF05A108;
        } else {

            creat_btn.setBackgroundResource(R.color.fi_theme_color);
            greenColor = 0xFF0EBFE9;

        }

        // thumb colour: theme colour when checked or by default, grey when disabled
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so order matters. A switch
        // that is checked and also disabled still shows the theme colour, not grey. The empty
        // state set matches everything and must stay last.
        states.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(greenColor));
        states.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFF333333));
        states.addState(new int[]{}, new ColorDrawable(greenColor));


        initConfirmationAlert();

        switch_one = (Switch) contentView.findViewById(R.id.switch_one);

        switch_two = (Switch) contentView.findViewById(R.id.switch_two);

        switch_three = (Switch) contentView.findViewById(R.id.switch_three);

        switch_four = (Switch) contentView.findViewById(R.id.switch_four);

        switch_five = (Switch) contentView.findViewById(R.id.switch_five);

        switch_six = (Switch) contentView.findViewById(R.id.switch_linked);

        switch_linked_remarks = (Switch) contentView.findViewById(R.id.switch_linked_remarks);

        switch_linked_furniture = (Switch) contentView.findViewById(R.id.switch_linked_furniture);

        switch_linked_photos = (Switch) contentView.findViewById(R.id.switch_linked_photos);

        switch_linked_documents = (Switch) contentView.findViewById(R.id.switch_linked_documents);

        switch_pdf = (Switch) contentView.findViewById(R.id.switch_pdf);

        switch_linked_property_pdf = (Switch) contentView.findViewById(R.id.switch_linked_property_pdf);

        switch_new_object = (Switch) contentView.findViewById(R.id.switch_new_object);

        switch_copy_cover = (Switch) contentView.findViewById(R.id.switch_copy_cover);

        switch_linked_copy_cover = (Switch) contentView.findViewById(R.id.switch_linked_copy_cover);

        // All switches get the same StateListDrawable instance.
        switch_one.setThumbDrawable(states);

        switch_two.setThumbDrawable(states);

        switch_three.setThumbDrawable(states);

        switch_four.setThumbDrawable(states);

        switch_five.setThumbDrawable(states);

        switch_six.setThumbDrawable(states);

        switch_linked_remarks.setThumbDrawable(states);

        switch_linked_furniture.setThumbDrawable(states);

        switch_linked_property_pdf.setThumbDrawable(states);

        switch_new_object.setThumbDrawable(states);

        switch_copy_cover.setThumbDrawable(states);

        switch_linked_copy_cover.setThumbDrawable(states);

        switch_linked_photos.setThumbDrawable(states);

        switch_linked_documents.setThumbDrawable(states);

        switch_pdf.setThumbDrawable(states);

        txt_tenant = (TextView) contentView.findViewById(R.id.txt_tenant);

        txt_remrk = (TextView) contentView.findViewById(R.id.txt_remark);

        txt_furniture = (TextView) contentView.findViewById(R.id.txt_furniture);

        txt_photos = (TextView) contentView.findViewById(R.id.txt_photos);

        txt_docs = (TextView) contentView.findViewById(R.id.txt_docs);

        txt_linked = (TextView) contentView.findViewById(R.id.txt_linked);

        txt_linked_remarks = (TextView) contentView.findViewById(R.id.txt_linked_remarks);

        txt_linked_furniture = (TextView) contentView.findViewById(R.id.txt_linked_furniture);

        txt_linked_photos = (TextView) contentView.findViewById(R.id.txt_linked_photos);

        txt_linked_documents = (TextView) contentView.findViewById(R.id.txt_linked_documents);

        txt_pdf = (TextView) contentView.findViewById(R.id.txt_pdf);

        txt_linked_signed_pdf = (TextView) contentView.findViewById(R.id.txt_linked_signed_pdf);

        txt_new_object = (TextView) contentView.findViewById(R.id.txt_new_object);

        txt_copy_cover = (TextView) contentView.findViewById(R.id.txt_copy_cover);

        txt_linked_copy_cover = (TextView) contentView.findViewById(R.id.txt_linked_copy_cover);

        propertinspection = (TextView) contentView.findViewById(R.id.propertinspection);

        txt_copy = (TextView) contentView.findViewById(R.id.text_copy);

        txt_tenant.setText(option_p1);

        txt_furniture.setText(option_p3);

        txt_copy.setText(option_title2);

        // The setText calls after this line read the label fields once this call has returned. The
        // three labels set above it read them before.
        initLanguageData();

        txt_linked_signed_pdf.setText(popWithOptions12);

        txt_new_object.setText(popWithOptions10);

        txt_copy_cover.setText(Resume_the_inspection_cover_page_photos);

        txt_linked_copy_cover.setText(Resume_the_furniture_cover_page_photos);

        txt_pdf.setText(popWithOptions12);

        txt_docs.setText(resumeDocs);

        // Type 1 starts from a property inspection, so the "linked" rows offer the furniture
        // report. Every other type gets the reverse labels.
        if (Global.inventory_type == 1) {

            txt_remrk.setText(option_p2);

            txt_photos.setText(option_p4);

            propertinspection.setText(optionsForPI);

            creat_btn.setText(createPI);

            txt_linked.setText(resumeFurnitureInspection);

            txt_linked_remarks.setText(resumeFiRemarks);

            txt_linked_photos.setText(resumeFiphotos);

        } else {

            txt_remrk.setText(resumeFiRemarks);

            txt_photos.setText(resumeFiphotos);

            txt_linked.setText(resumePropertyInspection);

            txt_linked_remarks.setText(option_p2);

            txt_linked_photos.setText(option_p4);

            txt_linked_documents.setText(resumeDocs);

            txt_linked_furniture.setText(option_p3);

            propertinspection.setText(optionsForFi);

            creat_btn.setText(createFI);

        }
        // "es" and "ca" share the same strings. Any code not listed falls back to the default
        // alert_yes and alert_No.
        if (Global.getLanguage(getContext()).equals("fr")) {

            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No_fr);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes_fr);
        } else if (Global.getLanguage(getContext()).equals("de")) {

            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No_sw);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes_sw);
        } else if (Global.getLanguage(getContext()).equals("nl")) {
            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No_nl);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes_nl);
        } else if (Global.getLanguage(getContext()).equals("es") || Global.getLanguage(getContext()).equals("ca")) {

            NEGATIVE_LABLE = getActivity().getString(R.string.no_lang_es);

            POSITIVE_LABLE = getActivity().getString(R.string.yes_lang_es);


        } else {
            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes);
        }

        switch_one.setTextOn(POSITIVE_LABLE);
        switch_one.setTextOff(NEGATIVE_LABLE);
        switch_two.setTextOn(POSITIVE_LABLE);
        switch_two.setTextOff(NEGATIVE_LABLE);
        switch_three.setTextOn(POSITIVE_LABLE);
        switch_three.setTextOff(NEGATIVE_LABLE);
        switch_four.setTextOn(POSITIVE_LABLE);
        switch_four.setTextOff(NEGATIVE_LABLE);
        switch_five.setTextOn(POSITIVE_LABLE);
        switch_five.setTextOff(NEGATIVE_LABLE);
        switch_six.setTextOn(POSITIVE_LABLE);
        switch_six.setTextOff(NEGATIVE_LABLE);
        switch_linked_furniture.setTextOn(POSITIVE_LABLE);
        switch_linked_furniture.setTextOff(NEGATIVE_LABLE);
        switch_linked_property_pdf.setTextOn(POSITIVE_LABLE);
        switch_linked_property_pdf.setTextOff(NEGATIVE_LABLE);
        switch_new_object.setTextOn(POSITIVE_LABLE);
        switch_new_object.setTextOff(NEGATIVE_LABLE);
        switch_copy_cover.setTextOn(POSITIVE_LABLE);
        switch_copy_cover.setTextOff(NEGATIVE_LABLE);
        switch_linked_copy_cover.setTextOn(POSITIVE_LABLE);
        switch_linked_copy_cover.setTextOff(NEGATIVE_LABLE);
        switch_linked_photos.setTextOn(POSITIVE_LABLE);
        switch_linked_photos.setTextOff(NEGATIVE_LABLE);
        switch_linked_documents.setTextOn(POSITIVE_LABLE);
        switch_linked_documents.setTextOff(NEGATIVE_LABLE);
        switch_pdf.setTextOn(POSITIVE_LABLE);
        switch_pdf.setTextOff(NEGATIVE_LABLE);
        switch_linked_remarks.setTextOn(POSITIVE_LABLE);
        switch_linked_remarks.setTextOff(NEGATIVE_LABLE);


        switch_one.setTextColor(Color.parseColor("#FFCCFF"));
        switch_two.setTextColor(Color.parseColor("#000000"));
        switch_three.setTextColor(Color.parseColor("#A10805"));
        switch_four.setTextAppearance(getActivity(), R.style.x);


        creat_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before either path runs.
                quick.dismiss();
                if (Global.inventory_type == 2) {


                    // For inventory type 2 with selectedInspectionType 1, the second-language
                    // options are shown first, anchored on replicate_inspection. Every other case
                    // creates right away.
                    if (Global.selectedInspectionType == 1) {

                        secondLanguageOptionsPopup.showSecondLanguageOptions(replicate_inspection);
                    } else {
                        onCreateClick();
                    }
                } else {
                    onCreateClick();
                }
            }
        });

        // Switches one to five only mirror their state into Global flags, which the create flow
        // reads later.
        switch_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.needOutgoing = isChecked;

            }
        });

        switch_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.remarksResume = isChecked;

            }
        });

        switch_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.furnitureResume = isChecked;

            }
        });

        switch_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.photosResume = isChecked;

            }
        });

        switch_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.needDocs = isChecked;

            }
        });
        // Switches one to three already have their listeners here, so these calls write
        // Global.needOutgoing, remarksResume and furnitureResume whenever the checked state
        // actually changes. switch_six and switch_pdf get their listeners further down, so these
        // two calls leave Global.resumeLinkedInspection and Global.resumePdf untouched.
        switch_six.setChecked(false);
        switch_one.setChecked(true);
        switch_two.setChecked(true);
        switch_three.setChecked(true);
        switch_pdf.setChecked(false);
        // switch_copy_cover has no listener yet and its state is not set here, so the flag is
        // seeded directly. Note that it is a String holding "true" or "false", not a boolean.
        Global.copy_cover_image = "true";

        switch_six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning the linked inspection on or off also sets the linked cover-image flag.
                // Turning it off clears the linked UUID, so a later "on" looks it up again.
                Global.resumeLinkedInspection = isChecked;

                Global.copy_linked_cover_image = isChecked;

                if (!isChecked)
                    Global.linkedInspectionDummyUUid = null;

                if (objType.equals("local")) {

                    if (Global.inventory_type == 1) {

                        // For inventory type 1, the linked documents, furniture and signed-PDF
                        // rows are always hidden, whether the switch is on or off.
                        rel_linked_documents.setVisibility(View.GONE);
                        rel_linked_furniture.setVisibility(View.GONE);
                        rel_linked_signed_pdf.setVisibility(View.GONE);

                        if (isChecked) {

                            // `which` must be a valid index into the PI list here. The next two
                            // lines read Global.linkedInspectionDummyUUid and
                            // Global.linkedInspectionDummyId right after this call, so the call
                            // must come first.
                            getLinkedFurnitureInspectionId(((PI_master) objectsTable.getPI_Master().get(which)).getUuid());
                            // The second argument is 2 when starting from a PI row and 1 when
                            // starting from an FI row.
                            boolean linkedCoverImageStatus = getLinkedCoverImageStatus(Global.linkedInspectionDummyUUid, 2);
                            // Only indexes 0 (remarks row) and 2 (photos row) are read in this
                            // branch.
                            int countArr[] = getFIRemakrsCount(Global.linkedInspectionDummyId);

                            if (countArr[0] > 0) {

                                rel_linked_remarks.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_remarks.setVisibility(View.GONE);
                            }

                            if (countArr[2] > 0) {

                                rel_linked_photos.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_photos.setVisibility(View.GONE);
                            }

                            if (linkedCoverImageStatus) {
                                rel_linked_copy_cover.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_copy_cover.setVisibility(View.GONE);
                            }
                        } else {

                            rel_linked_photos.setVisibility(View.GONE);
                            rel_linked_remarks.setVisibility(View.GONE);
                            rel_linked_copy_cover.setVisibility(View.GONE);
                        }
                    } else {

                        if (isChecked) {

                            // `which` must be a valid index into the FI list here. The lines after
                            // read Global.linkedInspectionDummyUUid and
                            // Global.linkedInspectionDummyId as left by this call.
                            getLinkedPropertyInspectionId(((FI_master) objectsTable.getListOfFiMaster().get(which)).getUuid());
                            boolean linkedCoverImageStatus = getLinkedCoverImageStatus(Global.linkedInspectionDummyUUid, 1);
                            // Indexes read: 0 remarks, 2 photos, 3 furniture, 4 documents, 5
                            // signed PDF. Index 1 is not read here.
                            int countArr[] = getRemakrsCount(Global.linkedInspectionDummyUUid, Global.linkedInspectionDummyId);

                            if (countArr[0] > 0) {

                                rel_linked_remarks.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_remarks.setVisibility(View.GONE);
                            }

                            if (countArr[2] > 0) {

                                rel_linked_photos.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_photos.setVisibility(View.GONE);
                            }

                            if (countArr[3] > 0) {

                                rel_linked_furniture.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_furniture.setVisibility(View.GONE);
                            }

                            if (countArr[4] > 0) {

                                rel_linked_documents.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_documents.setVisibility(View.GONE);
                            }

                            if (countArr[5] > 0) {

                                rel_linked_signed_pdf.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_signed_pdf.setVisibility(View.GONE);
                            }

                            if (linkedCoverImageStatus) {

                                rel_linked_copy_cover.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_copy_cover.setVisibility(View.GONE);

                            }

                        } else {
                            rel_linked_documents.setVisibility(View.GONE);
                            rel_linked_furniture.setVisibility(View.GONE);
                            rel_linked_photos.setVisibility(View.GONE);
                            rel_linked_remarks.setVisibility(View.GONE);
                            rel_linked_signed_pdf.setVisibility(View.GONE);
                            rel_linked_copy_cover.setVisibility(View.GONE);
                        }
                    }
                } else { // On Cloud 

                    // Cloud mode takes no lookup. Visibility comes from the cloud counters as they
                    // stand when the switch is toggled, and they are not recomputed here.
                    if (isChecked) {
                        if (cloudLinkedRemarks > 0) {

                            rel_linked_remarks.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_remarks.setVisibility(View.GONE);
                        }

                        if (cloudLinkedPhotos > 0) {

                            rel_linked_photos.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_photos.setVisibility(View.GONE);
                        }

                        if (cloudLinkedFurniture > 0) {

                            rel_linked_furniture.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_furniture.setVisibility(View.GONE);
                        }
                        if (cloudLinedDoc > 0) {

                            rel_linked_documents.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_documents.setVisibility(View.GONE);
                        }
                        if (cloud_linked_signed_pdf > 0) {

                            rel_linked_signed_pdf.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_signed_pdf.setVisibility(View.GONE);
                        }

                        if (cloud_linked_copy_cover_images > 0) {
                            rel_linked_copy_cover.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_copy_cover.setVisibility(View.GONE);

                        }

                    } else {
                        rel_linked_documents.setVisibility(View.GONE);
                        rel_linked_furniture.setVisibility(View.GONE);
                        rel_linked_photos.setVisibility(View.GONE);
                        rel_linked_remarks.setVisibility(View.GONE);
                        rel_linked_signed_pdf.setVisibility(View.GONE);
                        rel_linked_copy_cover.setVisibility(View.GONE);
                    }


                }
            }
        });

        switch_linked_remarks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedRemarks = isChecked;

            }
        });

        switch_linked_photos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedPhotos = isChecked;

            }
        });

        switch_linked_furniture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedFurniture = isChecked;

            }
        });

        switch_linked_documents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedDocs = isChecked;

            }
        });

        switch_pdf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                Global.resumePdf = isChecked;
            }
        });

        switch_linked_property_pdf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resume_linked_peroperty_Pdf = isChecked;

            }
        });

        switch_new_object.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.create_new_object = isChecked;
            }
        });

        switch_copy_cover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stored as the strings "true" or "false".
                if (isChecked) {
                    Global.copy_cover_image = "true";
                } else {
                    Global.copy_cover_image = "false";
                }

            }
        });

        switch_linked_copy_cover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Global.copy_linked_cover_image = isChecked;
            }
        });


        replicate_inspection.setText(create_new_inspection);

        replicate_inspection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Keeps the clicked view for use after eventOnReeplicationButton runs.
                view1 = v;

                eventOnReeplicationButton();
            }
        });

        // objectsTable comes from the shared singleton. The header fields below are read from it
        // in both local and cloud mode.
        objectsTable = ExistingSingleTon.getInstance().getSearchList();

        // A null objType takes the cloud path here. The search listener, by contrast, calls
        // objType.equals directly, so objType must be set before the first query change.
        if (objType != null && objType.equals("local")) {

            if (pi_Master_main != null)
                pi_Master_main = null;

            // The rows are copied into a new ArrayList, so the search filter can clear
            // objectsTable's lists and still rebuild from this list.
            pi_Master_main = new ArrayList<PI_master>();

            pi_Master_main.addAll(objectsTable.getPI_Master());

            if (fi_Master_main != null)
                fi_Master_main = null;

            fi_Master_main = new ArrayList<FI_master>();

            fi_Master_main.addAll(objectsTable.getListOfFiMaster());

            // One false flag per row, PI rows first, then FI rows, matching the adapter's row
            // order.
            for (int i = 0; i < pi_Master_main.size(); i++) {
                list_isSelect.add(false);
            }

            for (int i = 0; i < fi_Master_main.size(); i++) {
                list_isSelect.add(false);
            }

            adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable, list_isSelect,
                    inspectInfo, objType,ExistingIndividualItemScreen2.this);

            lv.setAdapter(adapter);

        } else { // On Cloud

            // The cloud list is only requested with a network connection and a non-empty object
            // UUID. Otherwise no adapter is set here.
            boolean networkAvailable = NetWorkInfo.getInstances().isNetworkAvailable(getActivity());

            if (networkAvailable) {
                if (objectsTable != null && objectsTable.getUuid() != null && !objectsTable.getUuid().isEmpty())
                    new RemoteObjectInspectionSearchAsyncTask(objectsTable.getUuid()).execute();
            }

        }

        getView().findViewById(R.id.on_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With "isBackToHome" set, the whole activity is finished. Otherwise only this
                // fragment is popped.
                if (getArguments().getBoolean("isBackToHome")) {
                    getActivity().finish();
                } else
                    getFragmentManager().popBackStack();
            }
        });

        object.setText(flat_object);

        objectUUID.setText(ConstantLocalization.getInstance(getActivity()).object_id + " "
                + objectsTable.getUuid());

        String referenceNumber = "";

        if (objectsTable.getReference_number() != null)
            referenceNumber = objectsTable.getReference_number();

        String objectRefNoStr = ConstantLocalization.getInstance(getActivity()).object_existing + referenceNumber;

        objectRef.setText(objectRefNoStr);

        address.setText(objectsTable.getAddress());

        // The second address line is appended with one space, and only when it is not blank.
        if (objectsTable.getAddress_two() != null && objectsTable.getAddress_two().trim().length() > 0) {

            String street2 = objectsTable.getAddress_two();

            address.append(" " + street2);
        }

        // The zip code and city are formatted through the zip_city_value string resource.
        String zipCity0 = String.format(getString(R.string.zip_city_value), objectsTable.getZipcode(),
                objectsTable.getCity());

        zipCity.setText(zipCity0);

        String floorAndObjectTypeNo = "";

        // Floor and object type are joined with "/". Example: titles "Ground" and "Flat" give
        // "Ground/Flat", and a floor with no type gives just "Ground".
        if (objectsTable.getFloor_level() != null && objectsTable.getFloor_level().trim().length() > 0) {

            String floorNo = floor.getTitle(objectsTable.getFloor_level());

            floorAndObjectTypeNo = floorNo;
        }

        if (objectsTable.getObject_type() != null && objectsTable.getObject_type().trim().length() > 0) {

            String objectTypeNo = "";

            objectTypeNo = objectType.getTitle(objectsTable.getObject_type());

            floorAndObjectTypeNo = floorAndObjectTypeNo + "/" + objectTypeNo;
        }

        // With no floor, the text starts with "/": "/Flat" becomes "Flat". replaceFirst treats "/"
        // as a plain character.
        if (floorAndObjectTypeNo != null && floorAndObjectTypeNo.trim().length() > 0
                && floorAndObjectTypeNo.startsWith("/")) {

            floorAndObjectTypeNo = floorAndObjectTypeNo.replaceFirst("/", "");
        }

        floorLevelObject.setText(floorAndObjectTypeNo);

        super.onActivityCreated(savedInstanceState);
    }
}
