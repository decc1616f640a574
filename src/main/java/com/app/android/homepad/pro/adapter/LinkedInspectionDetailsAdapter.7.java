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
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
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

/**
 * List adapter for inspections linked to a report. Its option listeners pass the selected report
 * to other screens through Global fields.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    /**
     * These English defaults are used in the dialogs below. alert_delete can be overwritten at run
     * time.
     */
    String alert_delete = "Do you want to delete the inspection?";

    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";
    SharedPreferences mSharedPreferences;
    String ok = "OK";
    Handler handler;

    HpAlertDialog dialog;
    String remove_furniture_report = "Remove furniture inspection?";
    String confirm_inspection_edit = "Would you like to edit ?";
    ConstantLocalization cl;

    String alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
    String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
    String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
    String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";

    String waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";

    FirebaseAnalytics mFirebaseAnalytics;

    ContainerListener listener;

    private QuickAction quick_inspection;
    private TextView imageView_oc_shadow;
    private View view_first;
    private LinearLayout lnr_outgoing;
    private LinearLayout lnr_property;
    private LinearLayout lnr_furniture;


    private EditText txt_credit_details_oc;
    private EditText txt_credit_details_pi;

    private FI_master fi_master;

    private FI_masterDao fi_masterDao;
    Context ctx;


    private DaoSession daoSession;

    signed_report_tenantsDao mSigned_report_tenantsDao;

    /**
     * Options menu for a signed furniture inspection. The view tag is a String array: index 0 is
     * the object UUID, 1 the report UUID, 5 the linked inspection id and 6 the list position.
     * Position 0 links a new inspection, 1 edits the signed report, and the rest depend on "b2c".
     */
    private class OnFISignedOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // tag holds the inspection data, index 6 is the list position
            final String[] options = (String[]) source.GetBaseView().getTag();
            int position = Integer.parseInt(options[6]);
            FI_master item = (FI_master) getItem(position);
            // These are reset for every option, before the switch. The type 2 matches the value
            // passed to the linked-report lookups below.
            Global.setHandoverIdDummy(-1L);
            Global.inventory_type = 2;
            reportID = options[1];
            switch (pos) {
                // Link a new inspection
                case 0:
                    TextView view = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = options[0];
                    Global.selectedInspectionType = 2;
                    showInspectionPopUp();
                    // All of this state is written before the link check, so it stays set even
                    // when only the in-progress alert appears.
                    imageView_oc_shadow.setBackgroundColor(0);
                    view_first.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.GONE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(Boolean.TRUE);
                    Global.isFromEdit = false;
                    Global.linkedInspectionUuid = options[1];
                    lnr_property.setTag(Boolean.TRUE);
                    txt_credit_details_pi.setTag(Boolean.TRUE);
                    txt_credit_details_oc.setTag(Boolean.TRUE);
                    Global.reportIdDummy = options[1];
                    Global.isFromLinked = true;
                    // A non-numeric value at index 5 throws here, before any popup or alert is
                    // shown.
                    Global.linkedInspectionId = Integer.parseInt(options[5]);
                    boolean[] linked = checkLinkedInspectionsStatus(options[1], 2);
                    // If the status array is null or empty, nothing is shown. If both links exist,
                    // only the in-progress alert appears. If one exists, the matching option is
                    // dimmed to half alpha and disabled before the popup opens.
                    if (linked != null && linked.length > 0) {
                        if (linked[0] && linked[1]) {
                            showInprogressAlert();
                        } else {
                            if (linked[0]) {
                                lnr_property.setEnabled(false);
                                lnr_property.setAlpha(0.5F);
                            } else if (linked[1]) {
                                lnr_outgoing.setEnabled(false);
                                lnr_outgoing.setAlpha(0.5F);
                            }
                            quick_inspection.show(view);
                        }
                    }
                    break;

                // Edit signed report
                case 1:
                    try {
                        dialog.showConfirmation("Homepad", alertTitleForEditingFurnitureReport + "\n" + confirm_inspection_edit, POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int pButton, int request) {
                                if (pButton == DialogInterface.BUTTON_POSITIVE) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    boolean[] reports = getListOfReports(options[1], 2);
                                    String message = reports[0] ? warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport : warningForErasingFurnitureReportSignatures;
                                    // The outgoing-convention warning (reports[2]) takes
                                    // precedence over the in-progress linked report warning
                                    // (reports[0]). The returned array needs at least three
                                    // entries.
                                    builder.setMessage(reports[2] ? warningForErasingFurnitureReportSignaturesAndToRemoveOC : message);
                                    builder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface positiveDialog, int which) {
                                            Global.setObjectUUID(options[0]);
                                            // The report id must be set before the query and the
                                            // tenant deletion below, because both read it back
                                            // through Global.getReportId().
                                            Global.setReportId(options[1]);
                                            Global.setReportIdDummy(null);
                                            getFIRemarks(options[1]);
                                            getLinkedInspectionID(options[1], 2);
                                            if (daoSession == null) {
                                                daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
                                            }
                                            if (fi_masterDao == null) {
                                                fi_masterDao = daoSession.getFI_masterDao();
                                            }
                                            FI_master fi_master = null;
                                            try {
                                                fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            } catch (Exception e) {
                                                // a missing record is ignored by the update below
                                            }
                                            // If the lookup failed, fi_master is null. The
                                            // exception is then caught here, so the signature
                                            // reset and the tenant update are skipped, but the
                                            // signed tenants below are still deleted.
                                            try {
                                                // Clearing the signature status and raw data size
                                                // turns the report back into an unsigned, editable
                                                // one before the linked tenants are updated.
                                                fi_master.setSignature_status(false);
                                                fi_master.setRaw_data_size(null);
                                                fi_masterDao.update(fi_master);
                                                UpdateTenantsForLinkedReports(fi_master.getUuid(), 2);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            try {
                                                if (mSigned_report_tenantsDao == null)
                                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();

                                                // Each signed tenant row of the report is deleted in
                                                // its own transaction.
                                                for (signed_report_tenants object : mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list()) {
                                                    mSigned_report_tenantsDao.deleteInTx(object);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            Global.inventory_type = 2;
                                            positiveDialog.dismiss();
                                            Constants.add = 1;
                                            ((Activity) ctx).finish();
                                        }
                                    });
                                    builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface negativeDialog, int which) {
                                            negativeDialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Exception", OnFISignedOptionListener.class.getName());
                        bundle.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", bundle);
                    }
                    break;

                // The option positions depend on the "b2c" preference. Without it, 2 switches to
                // the cloud tab, 3 shows the PDF, 4 mails it and 5 removes the report. With it, 2
                // shows the PDF, 3 mails it and 4 removes the report. The popup's item order must
                // stay in step with these cases.
                case 2:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        InspectionFragment.CloudListener cloudListener = InspectionFragment.cloudistener;
                        if (cloudListener != null) {
                            // Switching to tab 4 and recording the inspection happen only when a
                            // cloud listener is registered. The activity finishes either way.
                            cloudListener.setProtab(4);
                            Global.checkInspection = options[1];
                        }
                        ((Activity) ctx).finish();
                    } else {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        Global.setReportIdDummy(null);
                        showPDF(item.getFinal_pdf_path());
                    }
                    break;

                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        Global.setReportIdDummy(null);
                        showPDF(item.getFinal_pdf_path());
                    } else {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        sendMail(item.getFinal_pdf_path(), 2);
                    }
                    break;

                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        sendMail(item.getFinal_pdf_path(), 2);
                    } else {
                        reportID = options[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;

                // Remove report
                case 5:
                    reportID = options[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }
            // Runs after every option, including positions that match no case.
            InspectionFragment.offSearch();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int pButton, int request) {
            if (request == 100) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {
                    // The second confirmation is posted 20 ms later rather than shown inline, so
                    // the same dialog is re-shown only after this click has been handled. Request
                    // 200 marks the second step.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setRequest(200);
                            // The wording changes when the report still has linked inspections,
                            // but both texts lead to the same delete on request 200.
                            if (checkLInkedInspectionsExist(reportID)) {
                                dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                            } else {
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }
                    }, 20);
                }
            } else if (request == 200 && pButton == DialogInterface.BUTTON_POSITIVE) {
                // Deletion happens only on the second positive answer, and the activity is then
                // closed.
                updateSignedFIdelete(reportID);
                ((Activity) ctx).finish();
            }
        }
    }

    /**
     * View-only menu for a signed furniture report. Only position 0 does anything.
     */
    private class OnSignedFiInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            FI_master item;

            // Unlike the signed furniture menu, this tag holds the list position as a boxed
            // Integer.
            int position  = (int) source.GetBaseView().getTag();

            item = (FI_master) getItem(position);
            switch (pos) {
                // View report
                case 0:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());
                    Global.setReportIdDummy(null);
                    showPDF(item.getFinal_pdf_path());
                    break;
            }
        }
    }


    /**
     * View-only menu for a signed property inspection. The tag holds the list position.
     */
    private class OnSignedPiInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            PI_master item;

            int position  = (int) source.GetBaseView().getTag();

            item = (PI_master) getItem(position);
            switch (pos) {
                // View report
                case 0:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());
                    Global.setReportIdDummy(null);

                    showPDF(item.getFinal_pdf_path());
                    break;
            }
        }
    }

    /**
     * View-only menu for a signed outgoing convention. The tag holds the list position.
     */
    private class OnSignedOcInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            OC_master item;

            int position  = (int) source.GetBaseView().getTag();

            item = (OC_master) getItem(position);
            switch (pos) {
                // View report
                case 0:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());
                    Global.setReportIdDummy(null);
                    showPDF(item.getFinal_pdf_path());
                    break;
            }
        }
    }


    /**
     * Options for an archived furniture inspection: position 0 deletes it and position 1 shows its
     * PDF.
     */
    private class OnArchiveFIInspectionOptionsListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            FI_master item = null;

            int position  = Integer.parseInt(((String[]) source.GetBaseView().getTag())[6]);
            item = (FI_master) getItem(position);
            reportID = item.getUuid();
            switch (pos) {
                // Delete report
                case 0:

                    // A non-empty text from InspectionController replaces the default delete
                    // prompt. The field keeps it for all later dialogs in this adapter.
                    String str = InspectionController.delet_alert;
                    if (str != null && str.length() > 0) {
                        alert_delete = InspectionController.delet_alert;
                    }


                    if (daoSession != null) {
                        daoSession = null;
                    }
                    // The session and DAO are always replaced here with ones from InspectionDao,
                    // whereas the edit path opens a session lazily only when none exists.
                    daoSession = InspectionDao.getDaoSession(ctx);
                    if (fi_masterDao != null) {
                        fi_masterDao = null;
                    }
                    fi_masterDao = daoSession.getFI_masterDao();


                    try {
                        // A report whose sync state is "i" (any case) cannot be deleted yet. Only
                        // an info dialog with request 300 is shown.
                        if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
                            dialog.setRequest(300);
                            dialog.setListener(this);
                            dialog.showInfo("homePad", waitUntilSyncSuccessful, ok);

                        } else {
                            dialog.setRequest(100);
                            dialog.setListener(this);
                            dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                        }
                    } catch (Exception e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Exception", OnArchiveFIInspectionOptionsListener.class.getName());
                        bundle.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", bundle);
                    }


                    break;

                // View report
                case 1:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());

                    showPDF(item.getFinal_pdf_path());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int pButton, int request) {

            // Deleting takes three confirmations (100, then 200, then 400) before
            // updateInspectionIsDeleted runs. Request 300 is only the sync-in-progress notice.
            if (request == 100) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String str = InspectionController.delet_alert;
                            if (str != null && str.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            dialog.setRequest(200);
                            dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                        }
                    }, 20);


                }
            } else if (request == 200) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {

                    // The third confirmation uses a new dialog that replaces the field, so every
                    // later use of dialog in this adapter refers to this instance.
                    dialog = new HpAlertDialog(ctx);
                    dialog.setRequest(400);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);


                }


            } else if (request == 400) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {

                    updateInspectionIsDeleted(reportID);

                }
            } else if (request == 300) {
              // The notice is dismissed whichever button was pressed.
              dialog.dismissAlert();
            }
        }
    }


}
