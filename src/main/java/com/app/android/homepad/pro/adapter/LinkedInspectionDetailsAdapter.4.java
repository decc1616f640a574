package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {



    /**
     * These labels are static and public, so a change made through one adapter is seen by every
     * instance.
     */
    public static String furniture_inspection = "Furniture inspections";
    public static String outgoing_inspection = "Outgoing Convention";
    public static String property_inspection = "Property Inspection";
    private DaoSession daoSession;
    private TextView fi_inspection;
    private FI_masterDao fi_masterDao;
    private TextView imageView_oc_shadow;
    private LinearLayout lnr_furniture;
    private LinearLayout lnr_outgoing;

    private LinearLayout lnr_property;
    private OC_chargesDao oc_chargesDao;

    private FrameLayout oc_imageLayout;
    private TextView oc_inspection;
    OC_master oc_master;
    OC_masterDao oc_masterDao;
    private LinearLayout parent_layout;
    PI_master pi_master;

    private PI_masterDao pi_masterDao;

    private TextView propertinspection;


    private QuickAction quick_inspection;


    private Report_report_mapsDao report_report_mapDao;


    private Report_tenant_mapsDao report_tenant_mapsDao;


    private LinearLayout tracks;
    private TextView txt_close;

    private TextView txt_create_new;
    private EditText txt_credit_details_fi;
    private EditText txt_credit_details_oc;
    private EditText txt_credit_details_pi;

    private View view_first;
    private View view_scnd;
    public String already_contains_inprogress = "Already contains in progress reports";

    /**
     * The credit note is part of the text: one signed document costs one credit.
     */
    private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures."
            + " \n\n  1 document " + "signed = 1 credit";
    String frombalnk = "From a blank version";
    String exist = "From an existing";
    String confg_inspection = "Configuring the inspection";

    private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. "
            + "\n\n  1 document signed = 1 credit";
    String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";

    Context ctx;
    SecondLanguageOptionsPopup secondLanguageOptionsPopup;
    InspectionFragment mInspectionFragment;
    HpAlertDialog dialog;
    ConstantLocalization cl;


    /**
     * Builds the popup for choosing which inspection to create.
     */
    private void showInspectionPopUp() {
        // Each call builds a new popup and re-binds every view field to its content. Fields from
        // an earlier popup are replaced.
        if (quick_inspection != null)
            quick_inspection = null;
        quick_inspection = new QuickAction(ctx, 1, R.layout.object_managment_popup_selection_a);
        View cv = quick_inspection.mWindow.getContentView();
        cv.findViewById(R.id.property_inspection);
        propertinspection = (TextView) cv.findViewById(R.id.propertinspection);
        fi_inspection = (TextView) cv.findViewById(R.id.txt_fi);
        oc_inspection = (TextView) cv.findViewById(R.id.txt_oc);
        txt_create_new = (TextView) cv.findViewById(R.id.txt_create_new);

        oc_imageLayout = (FrameLayout) cv.findViewById(R.id.oc_inspection);

        txt_credit_details_pi = (EditText) cv.findViewById(R.id.txt_credit_details_pi);

        txt_credit_details_fi = (EditText) cv.findViewById(R.id.txt_credit_details_fi);
        txt_credit_details_oc = (EditText) cv.findViewById(R.id.txt_credit_details_oc);

        txt_close = (TextView) cv.findViewById(R.id.txt_close);
        tracks = (LinearLayout) cv.findViewById(R.id.tracks);

        imageView_oc_shadow = (TextView) cv.findViewById(R.id.imageView_oc_shadow);

        lnr_property = (LinearLayout) cv.findViewById(R.id.lnr_property);

        lnr_furniture = (LinearLayout) cv.findViewById(R.id.lnr_furniture);
        lnr_outgoing = (LinearLayout) cv.findViewById(R.id.lnr_outgoing);

        view_first = cv.findViewById(R.id.view_first);
        view_scnd = cv.findViewById(R.id.view_scnd);


        parent_layout = (LinearLayout) cv.findViewById(R.id.parent_layout);



        lnr_property.setOnClickListener(this);

        lnr_furniture.setOnClickListener(this);
        lnr_outgoing.setOnClickListener(this);


        txt_close.setOnClickListener(this);

        // The furniture row and its divider are made visible on every build, whatever the layout's
        // default.
        lnr_furniture.setVisibility(View.VISIBLE);
        view_scnd.setVisibility(View.VISIBLE);
        txt_credit_details_fi.setText(popoverFi);
        fi_inspection.setText(furniture_inspection);
        // Only these two labels come from the localization object. The other texts use the string
        // fields as they stand.
        txt_create_new.setText(cl.create_new_document);
        txt_close.setText(cl.close);
        propertinspection.setText(property_inspection);
        oc_inspection.setText(outgoing_inspection);
        txt_credit_details_pi.setText(popoverText);
        txt_credit_details_oc.setText(popvertext_oc);

    }

/**
*Stores the remark, charge and photo counts of the furniture inspection in Global.
*
*/
    public void getFIRemarks(String uuid1) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        // in() with a single uuid matches that one uuid. greenDAO's unique() throws if more than
        // one undeleted row shares the uuid, and returns null if none does.
        FI_master fi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuid1), FI_masterDao.Properties.Is_deleted.eq(0)).unique();
        if (fi != null) {
            // The counts are read as index 0 remarks, 1 charges, 2 photos. The Global values stay
            // unchanged when no furniture row is found.
            int[] counts = mInspectionFragment.getFIRemakrsCount(fi.getId());
            if (counts.length >= 2) {
                Global.charges_fi = counts[1];
                Global.remarks_fi = counts[0];
                Global.photos_fi = counts[2];

            }
        }
    }

    /**
     * Stores the remark, charge and photo counts of the property inspection in Global.
     */
    public void getPIRemarks(String uuid1) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        PI_master pi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuid1), PI_masterDao.Properties.IsDeleted.eq(0)).unique();
        if (pi != null) {
            // The property counts are taken by uuid and row id, with a fixed third argument of 1.
            // Indices map as they do for furniture.
            int[] counts = mInspectionFragment.getRemakrsCount(pi.getUuid(), pi.getId(), 1);
            if (counts.length >= 2) {
                Global.charges = counts[1];
                Global.remarks = counts[0];
                Global.photos = counts[2];
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lnr_furniture:
                // The inventory_type values follow the popup rows: 1 for property, 2 for
                // furniture, 3 for outgoing convention. They match the report types used in the
                // map queries.
                Global.inventory_type = 2;
                // The tag is unboxed to boolean, so each clickable row needs a Boolean tag. A null
                // tag throws NullPointerException, and any other type throws ClassCastException.
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_credit_details_fi:
                Global.inventory_type = 2;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_close:
                if (quick_inspection != null && quick_inspection.mWindow.isShowing())
                    quick_inspection.dismiss();
                break;

            case R.id.lnr_outgoing:
                Global.inventory_type = 3;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_credit_details_oc:
                Global.inventory_type = 3;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.lnr_property:
                Global.inventory_type = 1;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_credit_details_pi:
                Global.inventory_type = 1;
                onstartInspection((Boolean)v.getTag());
                break;

        }
    }


    private void onstartInspection(boolean isEditActive) {
        // The blank-or-existing choice appears only when the fragment has objects and editing is
        // not active. Otherwise a blank form starts directly.
        if (mInspectionFragment.getNumberOfObjects() > 0&& !isEditActive) {
            final AlertDialog.Builder DialogBox = new AlertDialog.Builder(ctx);
            DialogBox.setTitle(confg_inspection);
            String Array_of_options[] = {frombalnk,exist};
            DialogBox.setItems(Array_of_options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Only the blank path sets reportId to "NEW". The existing-form path
                            // leaves it as it was.
                            Global.reportId = "NEW";
                            // A furniture inspection does not open the blank form here. It opens
                            // the second-language popup, and onSecondLanguageSelection finishes
                            // the activity and starts the form.
                            if(Global.inventory_type != 2)
                            {
                                mInspectionFragment.fromBlankForm(true);
                                quick_inspection.dismiss();

                                ((Activity) ctx).finish();
                            }

                            else {
                                quick_inspection.dismiss();
                                secondLanguageOptionsPopup.setValue(true);
                                // The quick-action popup is dismissed first, and its base view is
                                // then used as the anchor for the language popup.
                                secondLanguageOptionsPopup.showSecondLanguageOptions(quick_inspection.GetBaseView());

                            }
                            break;
                        case 1:
                            mInspectionFragment.fromExistingForm(true);
                            quick_inspection.dismiss();
                            ((Activity) ctx).finish();
                            break;

                    }
                }
            });
            DialogBox.create().show();
        } else {
            // With no objects, or with editing active, this skips the choice dialog and behaves
            // like the "from a blank version" option.
            quick_inspection.dismiss();
            Global.reportId = "NEW";
            if(Global.inventory_type != 2) {
                mInspectionFragment.fromBlankForm(true);
                ((Activity) ctx).finish();

            }
            else{
                quick_inspection.dismiss();
                secondLanguageOptionsPopup.setValue(true);
                secondLanguageOptionsPopup.showSecondLanguageOptions(quick_inspection.GetBaseView());
            }
        }
    }

    /**
     * <pre>
     * This method return if linked reports are inprogress..
     * </pre>
     */
    private boolean[] checkLinkedInspectionsStatus(String parentUUID, int parent_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        boolean flag_inprogress_furniture = false;
        boolean flag_inprogress_convention_linked=false;
        // Outgoing conventions (child type 3) are checked for every parent type. The second flag
        // is true when any of them is unsigned (Signature_status 0) and not deleted.
        List<Report_report_maps> linked_inspections = report_report_mapDao.getChildReportMapsWithChildType(parentUUID, 3);
        if (linked_inspections != null && linked_inspections.size() > 0) {
            Set<String> uuidsForOC = new HashSet<>();
            for (Report_report_maps report_report_maps : linked_inspections) {
                uuidsForOC.add(report_report_maps.getChild_report_uuid());
            }
            //checking for the status
            if (oc_masterDao == null)
                oc_masterDao = daoSession.getOC_masterDao();
            // The in() filter receives the whole uuid set, so a single query checks every linked
            // convention.
            if (oc_masterDao != null && uuidsForOC.size() > 0) {
                List<OC_master> uuids = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(uuidsForOC), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                if (uuids != null && uuids.size() > 0)
                    flag_inprogress_convention_linked = true;
            }

        }

        // The first flag reports linked reports of the other inspection kind. A furniture parent
        // (type 2) checks property reports (type 1) it is linked to, and a property parent (type
        // 1) checks furniture reports (type 2). Parent links are checked before child links.
        if(parent_type == 2){
            Set<String> uuidsForFI = new HashSet<>();

                //checking and making flag true if at least one parent PI report is in-progress
                List<Report_report_maps> list = report_report_mapDao.getParentReportMapsWithParentType(parentUUID, 1);
                if (list != null && list.size() > 0) {
                    for (Report_report_maps report_report_maps : list) {
                        uuidsForFI.add(report_report_maps.getParent_report_uuid());
                    }
                }
                // The property DAO is always taken again from the current session here, and it
                // replaces any cached instance.
                pi_masterDao = daoSession.getPI_masterDao();
                if (uuidsForFI.size() > 0 && pi_masterDao != null) {
                    List<PI_master> uuids = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuidsForFI),
                            PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list();
                    if (uuids != null && uuids.size() > 0) {
                        flag_inprogress_furniture = true;
                        // This returns as soon as one unsigned, undeleted linked report is found.
                        // The convention flag is already computed above, so early returns keep it.
                        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                    }
                }
                //checking and making flag true if at least one child PI report is in-progress
                List<Report_report_maps> list2 = report_report_mapDao.getChildReportMapsWithChildType(parentUUID, 1);
                // The set is reused for the child lookup, so it is cleared first. Otherwise parent
                // uuids would be matched again as children.
                uuidsForFI.clear();
                for (Report_report_maps report_report_maps : list2) {
                    uuidsForFI.add(report_report_maps.getChild_report_uuid());
                }
                //checking for the status
                if (uuidsForFI.size() > 0) {
                    pi_masterDao = daoSession.getPI_masterDao();
                    if (pi_masterDao != null) {
                        List<PI_master> uuids = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuidsForFI),
                                PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list();
                        if (uuids != null && uuids.size() > 0) {
                            flag_inprogress_furniture = true;
                            return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                        }
                    }
                }
        }
        else if(parent_type == 1)
        {
            Set<String> uuidsForFI = new HashSet<>();

            //checking and making flag true if at least one parent FI report is in-progress
            List<Report_report_maps> list = report_report_mapDao.getParentReportMapsWithParentType(parentUUID, 2);
            if (list != null && list.size() > 0) {
                for (Report_report_maps report_report_maps : list) {
                    uuidsForFI.add(report_report_maps.getParent_report_uuid());
                }
            }

            if (uuidsForFI.size() > 0) {
                // The furniture DAO is taken again from the session before each status query.
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    List<FI_master> uuids = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuidsForFI),
                            FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (uuids != null && uuids.size() > 0) {
                        flag_inprogress_furniture = true;
                        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                    }
                }
            }
            //checking and making flag true if at least one child FI report is in-progress
            List<Report_report_maps> list2 = report_report_mapDao.getChildReportMapsWithChildType(parentUUID, 2);
            uuidsForFI.clear();
            for (Report_report_maps report_report_maps : list2) {
                uuidsForFI.add(report_report_maps.getChild_report_uuid());
            }
            //checking for the status
            if (uuidsForFI.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    List<FI_master> uuids = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuidsForFI),
                            FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (uuids != null && uuids.size() > 0) {
                        flag_inprogress_furniture = true;
                        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                    }
                }
            }
        }
        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

    }

    /**
     * <pre>
     * show warning as alert...
     * </pre>
     */
    private void showInprogressAlert() {

        // The text is shown before the listener is set. The listener only dismisses the dialog.
        dialog.showInfo(already_contains_inprogress);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int tag) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Method to initialize all the language data
     */
    private void initLanguageData() {

        // Each lookup falls back to the English text given as the second argument. The dialog
        // reads these fields when it is built, so the English defaults apply until this runs.
        frombalnk = ConstantLocalization.getInstance(ctx).valuFromNewReportView("CreateNewHandover", "From a blank version");
        exist = ConstantLocalization.getInstance(ctx).valuFromNewReportView("CreateHandOverFromExistingOne", "From an existing");
        confg_inspection = ConstantLocalization.getInstance(ctx).valuFromNewReportView("Configuring the inspection", "Configuring the inspection");

    }

    @Override
    public void onSecondLanguageSelection(boolean useDefault) {
        // The property row is written back only when a linked inspection uuid is set. This lookup
        // has no deleted filter.
        if(Global.linkedInspectionUuid != null)
        {
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
           if(pi_master != null)
              pi_master = null;
           pi_master =  pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();
            pi_masterDao.update(pi_master);

        }
        ((Activity)ctx).finish();
        mInspectionFragment.fromBlankForm(useDefault);

    }

    /**
     * <pre>
     * This helper method return if any inspection report already map with object or not..
     * </pre>
     */
    private boolean[] getListOfReports(String uuid, int inspection_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        boolean flag_for_convention = false;
        boolean flag_for_pi = false;
        boolean flag_for_fi = false;
        List<Report_report_maps> convention_list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
        if (convention_list != null && convention_list.size() > 0) {
            flag_for_convention = true;
        }
        if (convention_list != null && convention_list.size() > 0) {
            flag_for_convention = true;
        }
        List<Report_report_maps> others_list;
        if (inspection_type == 1) {
            // greenDAO joins whereOr and where with AND. The query is (parent is uuid OR child is
            // uuid) AND child type is not 3, which means any non-convention link in either
            // direction.
            others_list = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid))
                    .where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            if (others_list != null && others_list.size() > 0)
                flag_for_fi = true;
        } else {
            others_list = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid))
                    .where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            if (others_list != null && others_list.size() > 0)
                flag_for_pi = true;
        }
        // The order is {pi, fi, convention}. For inspection_type 1 a non-convention link sets the
        // fi slot; for any other type the same link sets the pi slot.
        return new boolean[]{flag_for_pi, flag_for_fi, flag_for_convention};
    }

    private void UpdateTenantsForLinkedReports(String uuid, int tenant_status) {
        if (daoSession != null)
            daoSession = null;
        // A new DaoSession is fetched on every call. DAO fields that are already set are kept as
        // they are.
        daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();
        if (oc_chargesDao == null)
            oc_chargesDao = daoSession.getOC_chargesDao();
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        // Only conventions linked as children of this report are removed. Each convention's
        // charges and signed PDF go first, then the convention rows, then their tenant maps.
        List<Report_report_maps> maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
        if (maps != null && maps.size() > 0) {
            Set<String> uuids_for_oc = new HashSet<>();
            for (Report_report_maps report : maps) {
                uuids_for_oc.add(report.getChild_report_uuid());
            }
            //deleting existing linked conventions
            report_report_mapDao.deleteInTx(maps);
            List<OC_master> ocfiles = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(uuids_for_oc)).list();
            if (ocfiles != null && ocfiles.size() > 0) {
                for (OC_master masterfile : ocfiles) {
                    // Charges are matched by each convention's row id. They are read from the
                    // in-memory list, so they can be deleted before the master rows.
                    List<OC_charges> chargeList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(masterfile.getId())).list();
                    if (chargeList != null && chargeList.size() > 0) {
                        oc_chargesDao.deleteInTx(chargeList);
                    }
                    // Signature_status is a Boolean here; null counts as unsigned. Only signed
                    // conventions have a PDF to delete.
                    if (masterfile.getSignature_status() != null && masterfile.getSignature_status()) {
                        deleteSignedOCPDF(masterfile.getObject_uuid(), masterfile.getUuid());
                    }
                }
                oc_masterDao.deleteInTx(ocfiles);
            }
            List<Report_tenant_maps> tenant_maps_ocs = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(uuids_for_oc)).list();
            if (tenant_maps_ocs != null) {
                report_tenant_mapsDao.deleteInTx(tenant_maps_ocs);
            }
        }

        // This runs whether or not any convention was linked. tenant_status 1 updates
        // property-report maps; any other value updates the general report maps.
        onEditingOfSignedLinkedInspection(uuid);
        if (tenant_status == 1) {
            updatePIReportMaps(uuid);
        } else {
            updateReportMaps(uuid);
        }
    }





}
