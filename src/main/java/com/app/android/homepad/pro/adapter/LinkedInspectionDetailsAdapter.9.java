package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

/**
 * This list adapter over inspection rows also handles clicks and second-language choices. The two
 * inner listeners drive the quick-action menus for signed OC rows and for in-progress rows.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements
        View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
    private DaoSession daoSession;
    ContainerListener listener;
    OC_master oc_master;
    private QuickAction quick_inspection;

    /**
     * A single alert dialog is shared by both menus. The request code and listener set just before
     * each show decide who receives the answer.
     */
    HpAlertDialog dialog;
    ConstantLocalization cl;
    private PI_masterDao pi_masterDao;
    String alert_first = "Do you want to edit the signed inspections?";
    String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
    String alert_delete = "Do you want to delete the inspection?";
    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";

    OC_masterDao oc_masterDao;
    private Report_tenant_mapsDao report_tenant_mapsDao;
    String remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";

    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * This handles the quick-action menu for signed OC reports: edit, which removes signatures,
     * plus view, mail and remove. It also handles the two-step remove confirmation.
     */
    private class OnOCSignedOptionListener implements
            QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // The row view's tag must hold the list position as an Integer. The cast unboxes it,
            // so any other tag type throws ClassCastException.
            int position = (int) source.GetBaseView().getTag();
            OC_master oc = (OC_master) getItem(position);
            // Every menu choice first resets the handover id to -1, even choices that only open a
            // dialog.
            Global.setHandoverIdDummy(-1L);
            switch (pos) {
                case 0:
                    // The controller's texts replace the defaults only when they are non-empty.
                    // The fields keep the replaced text for later clicks.
                    if (InspectionController.first_alert_edit != null
                            && InspectionController.first_alert_edit.length() > 0) {
                        alert_first = InspectionController.first_alert_edit;
                    }

                    if (InspectionController.next_alert_edit != null
                            && InspectionController.next_alert_edit.length() > 0) {
                        alert_next = InspectionController.next_alert_edit;
                    }
                    // This try covers only showing the first confirmation and attaching its
                    // listener. The button handlers run later, outside it, so their exceptions are
                    // not caught here.
                    try {
                        dialog.showConfirmation("Homepad", alert_first, POSITIVE_LABLE, NEGATIVE_LABLE);
                        // The dialog is shared, so this listener replaces whichever listener was
                        // set on it before.
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialogInterface, int i, int i1) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        AlertDialog.Builder oc_builder = new AlertDialog.Builder(ctx);
                                        oc_builder.setTitle("Editing signed inspection");
                                        oc_builder.setMessage(alert_next);

                                        oc_builder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Global.inventory_type = 3;
                                                Global.setObjectUUID(oc.getObject_uuid());
                                                Global.setReportId(oc.getUuid());
                                                Global.setReportIdDummy(null);

                                                Global.photos = 0;
                                                Global.remarks = 0;
                                                Global.charges = 0;
                                                Constants.add = 1;

                                                // The session is opened lazily and kept in the
                                                // field, so later edits and deletes reuse it.
                                                if (daoSession == null) {
                                                    daoSession = DBHelper
                                                            .getConnectionForInspection(
                                                                    ctx, "InspectionsDatabase")
                                                            .newSession();
                                                }

                                                if (oc_masterDao == null)
                                                    oc_masterDao = daoSession.getOC_masterDao();


                                                // Removing the unsigned sibling and copying tenants
                                                // only happen when this report is linked to a
                                                // PI_uuid. Otherwise only the signature reset below
                                                // runs.
                                                if (oc.getPI_uuid() != null && oc.getPI_uuid().length() > 0) {

                                                    // Drop the unsigned outgoing inspection linked to the same initial inspection
                                                    OC_master unsignedOCMaster = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(oc.getPI_uuid()), OC_masterDao.Properties.Is_deleted.eq(false), OC_masterDao.Properties.Signature_status.eq(0)).unique();
                                                    if (unsignedOCMaster != null) {
                                                        deleteOcInspectionData(unsignedOCMaster);
                                                    }

                                                    if (report_tenant_mapsDao == null)
                                                        report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

                                                    // Copy the type 0 tenants of the initial inspection to this report
                                                    List<Report_tenant_maps> tenant_map = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc.getPI_uuid())).list();
                                                    if (tenant_map != null && tenant_map.size() > 0) {

                                                        for (Report_tenant_maps rt : tenant_map) {
                                                            TenantsTable tenant = daoSession.getTenantsTableDao().queryBuilder().where(TenantsTableDao.Properties.Uuid.eq(rt.getUuid())).unique();
                                                            // Only tenants whose type is 0 are copied. Map rows
                                                            // whose tenant no longer exists are skipped.
                                                            if (tenant != null && tenant.getType() == 0) {

                                                                // This existence check keeps repeated edits from
                                                                // inserting the same tenant twice for this report.
                                                                Report_tenant_maps rtmap = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc.getUuid()), Report_tenant_mapsDao.Properties.Uuid.eq(rt.getUuid())).unique();
                                                                if (rtmap == null) {
                                                                    Report_tenant_maps t_map = new Report_tenant_maps();
                                                                    t_map.setUuid(rt.getUuid());
                                                                    t_map.setTenant_id(rt.getTenant_id());
                                                                    t_map.setReport_uuid(oc.getUuid());
                                                                    report_tenant_mapsDao.insert(t_map);
                                                                }
                                                            }

                                                        }
                                                    }


                                                }

                                                // Clearing the signature status and the raw data
                                                // size is saved before the activity finishes. This
                                                // is what turns the signed report back into an
                                                // editable one.
                                                oc.setSignature_status(false);
                                                oc.setRaw_data_size(null);
                                                oc_masterDao.update(oc);


                                                ((Activity) ctx).finish();

                                            }
                                        });

                                        oc_builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        });
                                        oc_builder.show();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        Bundle params = new Bundle();
                        params.putString("Exception", OnOCSignedOptionListener.class.getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", params);
                    }

                    break;
                case 1:

                    // The "b2c" preference shifts the menu. Without it, the order is 1 cloud tab,
                    // 2 PDF, 3 mail and 4 remove. With it, the order is 1 PDF, 2 mail and 3
                    // remove.
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        ((Activity) ctx).finish();
                        // The activity is finished whether or not a cloud listener is registered.
                        // The tab switch and checkInspection are set only when one is.
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                            Global.checkInspection = oc.getUuid();
                        }
                    } else {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        Global.setReportIdDummy(null);
                        // With no final PDF path, only the globals are set and nothing is shown.
                        if (oc.getFinal_pdf_path() != null
                                && oc.getFinal_pdf_path().length() > 0) {
                            showPDF(oc.getFinal_pdf_path());

                        }
                    }

                    break;
                case 2:
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        Global.setReportIdDummy(null);
                        if (oc.getFinal_pdf_path() != null
                                && oc.getFinal_pdf_path().length() > 0) {
                            showPDF(oc.getFinal_pdf_path());

                        }
                    } else {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        sendMail(oc.getUuid(),3);
                    }
                    break;
                case 3:
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        sendMail(oc.getUuid(),3);
                    } else {
                        reportID = oc.getUuid();
                        // Request code 100 sends the answer to the first-confirmation branch of
                        // onClick. setListener(this) makes the shared dialog call this object
                        // back.
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad",
                                remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 4:
                    reportID = oc.getUuid();
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad",
                            remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }
        }

        @Override
        public void onClick(android.content.DialogInterface dialogInterface, int i, int requestCode) {

            // 100: first confirmation, 200: final delete confirmation
            if (requestCode == 100) {

                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        // The second confirmation is posted 20 ms later so it is shown after this
                        // click callback has returned, rather than from inside it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                    alert_delete = InspectionController.delet_alert;
                                }
                                // The request code must change to 200 before showing, or the
                                // answer would loop back into the first branch.
                                dialog.setRequest(200);
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }, 20);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            } else if (requestCode == 200) {
                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        // reportID is the value captured at the last menu click. A newer click
                        // before this answer would replace it.
                        updateOCIsDeleted(reportID);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        }
    }

    private LinearLayout lnr_furniture, lnr_property, lnr_outgoing;
    private EditText txt_credit_details_fi;
    private EditText txt_credit_details_oc;
    private View view_scnd, view_first;
    SharedPreferences mSharedPreferences;
    InspectionFragment mInspectionFragment;

    /**
     * This text is for the first delete confirmation. alert_delete, or link_remove, is used for
     * the second.
     */
    String delete_inspection = "Do you want to delete this inspection?";
    Handler handler;

    /**
     * This handles the menu for in-progress inspections: add a linked inspection, edit, cloud and
     * delete. It also handles the two-step delete confirmation.
     */
    private class OnInprogressInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        /**
         * This gives the delayed Runnable access to the enclosing adapter's linked-inspection
         * check.
         */
        LinkedInspectionDetailsAdapter outerAdapter() {
            return LinkedInspectionDetailsAdapter.this;
        }

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {

            // The tag is a String array. Index 0 is the object uuid, index 1 is the report uuid
            // and index 5 must parse as an int, so it needs at least six entries.
            String[] tag = (String[]) source.GetBaseView().getTag();

            Global.setHandoverIdDummy(-1L);
            switch (pos) {
                case 0:
                    TextView view = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = tag[0];
                    showInspectionPopUp();
                    view_first
                            .setVisibility(View.GONE);
                    view_scnd
                            .setVisibility(View.VISIBLE);
                    lnr_property
                            .setVisibility(View.GONE);
                    lnr_furniture
                            .setVisibility(View.VISIBLE);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit = false;
                    Global.selectedInspectionType = 1;
                    Global.reportIdDummy = tag[1];
                    Global.linkedInspectionUuid = tag[1];
                    // Integer.parseInt throws NumberFormatException if tag[5] is not a plain
                    // integer.
                    Global.linkedInspectionId = Integer.parseInt(tag[5]);
                    Global.isFromLinked = true;
                    txt_credit_details_fi.setTag(true);

                    // The outgoing option stays visible but is disabled and dimmed to half alpha
                    // while a linked inspection is being added.
                    lnr_outgoing.setTag(true);
                    lnr_outgoing.setEnabled(false);
                    lnr_outgoing.setAlpha(0.5f);

                    // When the first flag is set, the in-progress alert is shown instead of the
                    // inspection type menu.
                    boolean[] isValid = checkLinkedInspectionsStatus(tag[1], 1);
                    txt_credit_details_oc.setTag(true);
                    if (isValid[0]) {
                        showInprogressAlert();
                    } else {

                        quick_inspection.show(view);
                    }

                    break;

                case 1:
                    Global.inventory_type = 1;
                    Global.setObjectUUID(tag[0]);
                    Global.setReportId(tag[1]);
                    Global.setReportIdDummy(null);
                    Global.isFromEdit = true;
                    // The linked dummy uuid and id are cleared so the edit does not carry a link
                    // left by an earlier add.
                    Global.linkedInspectionDummyUUid = null;
                    Global.linkedInspectionDummyId = -1;

                    // The PI remarks are loaded before the activity finishes.
                    getPIRemarks(tag[1]);

                    Constants.add = 1;

                    ((Activity) ctx).finish();
                    break;

                case 2:
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                            Global.checkInspection = tag[1];
                            ((Activity) ctx).finish();
                        }
                    } else {
                        reportID = tag[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad",
                                delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 3:
                    reportID = tag[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad",
                            delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }

            // The search is closed after every menu choice, including ones that only open a
            // dialog.
            InspectionFragment.offSearch();

        }

        @Override
        public void onClick(android.content.DialogInterface dialogInterface, int i, int requestCode) {

            // 100: first confirmation, 200: final delete confirmation
            if (requestCode == 100) {

                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                    alert_delete = InspectionController.delet_alert;
                                }
                                dialog.setRequest(200);

                                // A report that still has linked inspections gets the link_remove
                                // text instead of the delete text. Both answers arrive under
                                // request 200.
                                if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                    dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                }else
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }, 20);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            } else if (requestCode == 200) {
                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        // The report is marked deleted before the activity finishes.
                        updateInspectionIsDeleted(reportID);
                        ((Activity) ctx).finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        }

        /**
         * This is a soft delete. The PI_master row stays but is flagged with IsDeleted 1 and the
         * deletion date, its report maps are removed, and the list is repopulated.
         */
        private void updateInspectionIsDeleted(String reportId) {

            if (daoSession == null) {
                daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
            }

            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }

            PI_master pi_master = null;

            try {
                pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportId)).unique();
            } catch (Exception e) {
            }

            pi_master.setIsDeleted(1);
            pi_master.setDate_of_deletion(Global.getCurrentDate());

            pi_masterDao.update(pi_master);


            // The maps are removed after the flag is saved, and the fragment then reloads its
            // objects.
            deleteAllReportMaps(reportId);
            mInspectionFragment.populateObjects(false);
        }
    }


    Context ctx;
    PI_master pi_master;
}
