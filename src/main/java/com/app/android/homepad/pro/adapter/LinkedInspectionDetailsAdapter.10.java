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
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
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
import com.app.android.homepad.pro.viewpagerindicator.CirclePageIndicator;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

/**
 * List adapter for linked inspection rows. It also listens for the second-language option pop-up.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener,
        SecondLanguageOptionsPopup.SecondLanguageOptionListener {
    private EditText txt_credit_details_oc, txt_credit_details_fi;
    private TextView imageView_oc_shadow;
    private View view_first, view_scnd;
    private LinearLayout lnr_property, lnr_outgoing, lnr_furniture;
    private QuickAction quick_inspection;
    Context ctx;
    HpAlertDialog dialog;
    String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
    String alert_delete = "Do you want to delete the inspection?";
    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";
    String delete_inspection = "Do you want to delete this inspection?";
    String confirm_inspection_edit = "Would you like to edit ?";
    String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
    String warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
    String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
    String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";


    Handler handler;

    ConstantLocalization cl;

    InspectionFragment mInspectionFragment;
    OC_masterDao oc_masterDao;
    private DaoSession daoSession;
    private PI_masterDao pi_masterDao;
    PI_master pi_master;
    OC_master oc_master;
    FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences mSharedPreferences;
    ContainerListener listener;
    signed_report_tenantsDao mSigned_report_tenantsDao;

    /**
     * Holds a row's views so they can be reused without looking them up again.
     */
    private static class ViewHolder {
        private Gallery pager;
        private TextView not_defined;
        private TextView txt_fill;
        private TextView txt_comment;
        private TextView status;
        private TextView created_on;
        private ImageView statue_indicator;
        private CirclePageIndicator indicator;
        private LinearLayout parentLayout;
        private TextView inspection_manage_button;
        private TextView txt_comment_tag;
        LinearLayout linkedParentLayout;
        LinearLayout trans_layout_synched;
        TextView text_edit_restrict_green;
        TextView text_edit_restrict_status_green;


    }

    /**
     * Handles the pop-up menu for one inspection row, and the dialogs that follow from it: add a
     * linked inspection, edit a signed report, open it in the cloud, view the PDF, mail it, or
     * delete it.
     */
    private class OnSignedInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            QuickAction clickedQuickAction = (QuickAction) source;
            View view = clickedQuickAction.GetBaseView();
            // Tag has all detail of inspection. Because we inflated almost all views by using one list view item.
            String[] inspection_details = (String[]) view.getTag();

            // These are reset for every option, so state left over from an earlier handover or
            // inventory type is not carried into the action.
            Global.setHandoverIdDummy(-1l);

            int position = Integer.parseInt(inspection_details[6]);
            PI_master pi = (PI_master) getItem(position);

            Global.inventory_type = 1;

            // Option positions depend on the "b2c" preference. Without it, position 2 is the cloud
            // option, so PDF, mail and delete sit at 3, 4 and 5. With it, PDF, mail and delete sit
            // at 2, 3 and 4.
            switch (pos) {

                // Starts a linked inspection under this report. The report UUID becomes the dummy
                // report id and the linked inspection UUID, and the id from the tag becomes the
                // linked inspection id.
                case 0:
                    TextView textView = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = inspection_details[0];
                    showInspectionPopUp();
                    imageView_oc_shadow.setBackgroundColor(0);
                    view_first.setVisibility(View.GONE);
                    lnr_property.setVisibility(View.GONE);
                    view_scnd.setVisibility(View.VISIBLE);
                    lnr_furniture.setVisibility(View.VISIBLE);
                    lnr_outgoing.setEnabled(true);
                    // A true tag marks these views as enabled for the pop-up that opens next.
                    lnr_outgoing.setTag(true);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit = false;
                    Global.selectedInspectionType=1;
                    txt_credit_details_fi.setTag(true);
                    txt_credit_details_oc.setTag(true);
                    Global.reportIdDummy = inspection_details[1];
                    Global.linkedInspectionId = Integer.parseInt(inspection_details[5]);
                    Global.linkedInspectionUuid = inspection_details[1];
                    Global.isFromLinked = true;
                    boolean[] isReportExistsArray = checkLinkedInspectionsStatus(inspection_details[1],1);
                    if (isReportExistsArray != null) {
                        if (isReportExistsArray.length > 0) {
                            // Both linked reports already exist, so the in-progress alert is shown
                            // instead of the menu. If only one exists, its option is dimmed and
                            // disabled: [0] disables furniture, [1] disables outgoing.
                            if (isReportExistsArray[0] && isReportExistsArray[1]) {
                                showInprogressAlert();
                            } else {
                                if (isReportExistsArray[0]) {
                                    lnr_furniture.setEnabled(false);
                                    lnr_furniture.setAlpha(0.5f);
                                } else if (isReportExistsArray[1]) {
                                    lnr_outgoing.setEnabled(false);
                                    lnr_outgoing.setAlpha(0.5f);
                                }
                                // The menu is anchored to the row's manage button.
                                quick_inspection.show(textView);
                            }
                        }
                    }
                    break;
                case 1:
                    // A non-empty server-provided text replaces the default edit warning. Once
                    // replaced, it stays for later uses of this adapter.
                    if (InspectionController.next_alert_edit != null && InspectionController.next_alert_edit.length() > 0) {
                        alert_next = InspectionController.next_alert_edit;
                    }
                    try {
                            dialog.showConfirmation("Homepad", alert_next + "\n" + confirm_inspection_edit,
                                    POSITIVE_LABLE, NEGATIVE_LABLE);
                            dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, int request) {
                                    // Only "Yes" on the first dialog leads to the second warning,
                                    // which says what will be removed.
                                    if (which == -1) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                        boolean[] isReportExistsArray = getListOfReports(inspection_details[1], 1);
                                        String message = warningForErasingSignatures;

                                        // The later checks take precedence. With only [1] set, the
                                        // in-progress message is shown; with only [2], the
                                        // outgoing convention message; with both, the combined
                                        // message. Index 0 does not affect the text.
                                        if (isReportExistsArray[1])
                                            message = warningForErasingSignaturesAndToDeleteInProgressLinkedReport;

                                        if (isReportExistsArray[2])
                                            message = warningForErasingSignaturesAndToDeleteOC;

                                        if (isReportExistsArray[1] && isReportExistsArray[2])
                                            message = warningForErasingSignaturesAndToDeleteLinkedReports;

                                        builder.setMessage(message);
                                        builder.setPositiveButton(POSITIVE_LABLE,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The report id must be set here, before the queries
                                                        // below, because both look it up through
                                                        // Global.getReportId().
                                                        Global.setObjectUUID(inspection_details[0]);
                                                        Global.setReportId(inspection_details[1]);
                                                        Global.setReportIdDummy(null);
                                                        Global.linkedInspectionDummyUUid = null;
                                                        Global.linkedInspectionDummyId = -1l;
                                                        getPIRemarks(inspection_details[1]);
                                                        Global.charges_fi = 0;
                                                        Global.remarks_fi = 0;
                                                        Global.photos_fi = 0;
                                                        // The session and DAOs are created on first use and
                                                        // kept in fields for later calls.
                                                        if (daoSession == null) {
                                                            daoSession = DBHelper.getConnectionForInspection(ctx,
                                                                    "InspectionsDatabase").newSession();
                                                        }
                                                        if (pi_masterDao == null) {
                                                            pi_masterDao = daoSession.getPI_masterDao();
                                                        }
                                                        PI_master pi_master = null;
                                                        try {
                                                            pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.
                                                                    eq(Global.getReportId())).unique();
                                                        } catch (Exception e) {
                                                        }
                                                        // The update runs in its own try, so if it fails the
                                                        // signed tenant rows below are still removed.
                                                        try {
                                                            pi_master.setSignature_status(false);
                                                            pi_master.setRaw_data_size(null);
                                                            pi_master.setParent_PI_id(0);
                                                            // The report is marked unsigned, its raw data size
                                                            // is cleared and its parent id is reset to 0, so it
                                                            // can be edited again as a stand-alone report.
                                                            pi_masterDao.update(pi_master);
                                                            UpdateTenantsForLinkedReports(pi_master.getUuid(), 1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (mSigned_report_tenantsDao == null)
                                                                mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();

                                                            // Every signature row recorded for this report is
                                                            // deleted, which matches the warning that all
                                                            // signatures are removed.
                                                            List<signed_report_tenants> signed_report_tenantsList = mSigned_report_tenantsDao.queryBuilder().
                                                                    where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();
                                                            for (signed_report_tenants signed_report_tenants : signed_report_tenantsList) {
                                                                mSigned_report_tenantsDao.deleteInTx(signed_report_tenants);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        Global.inventory_type = 1;
                                                        getLinkedInspectionID(inspection_details[1], 1);
                                                        dialog.dismiss();
                                                        // Constants.add is set before the activity is
                                                        // closed.
                                                        Constants.add = 1;
                                                        ((Activity) ctx).finish();
                                                    }
                                                });
                                        builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                }

                            });
                    } catch (Exception e) {
                        Bundle params = new Bundle();
                        params.putString("Exception", this.getClass().getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", params);
                    }
                    break;
                case 2:
                    // Without "b2c", the cloud tab (index 4) is selected, the report id is stored
                    // in Global.checkInspection, and the activity closes so the tab can be shown.
                    // If no cloud listener is registered, nothing happens.
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        InspectionFragment.CloudListener cloudListener = InspectionFragment.cloudistener;
                        if (cloudListener != null) {
                            cloudListener.setProtab(4);
                            Global.checkInspection = inspection_details[1];
                            ((Activity) ctx).finish();
                        }
                    } else {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        Global.setReportIdDummy(null);
                        showPDF(pi.getFinal_pdf_path());
                    }
                    break;
                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        Global.setReportIdDummy(null);
                        showPDF(pi.getFinal_pdf_path());
                    } else {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        sendMail(pi.getUuid(), 1);
                    }
                    break;
                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        sendMail(pi.getUuid(), 1);
                    } else {
                        reportID = inspection_details[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 5:
                    // The server-provided text only replaces alert_delete, which is used for the
                    // second prompt. The first prompt always shows delete_inspection.
                    if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                        alert_delete = InspectionController.delet_alert;
                    }
                    reportID = inspection_details[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }

            // Runs after every option, including the ones that close the activity.
            InspectionFragment.offSearch();

        }

        /**
         * Marks the report as deleted, detaches its outgoing conventions, deletes its report maps
         * and then reloads the list.
         */
        private void updateInspectionIsDeleted(String reportID) {
            if (daoSession == null) {
                daoSession = DBHelper.getConnectionForInspection(ctx,
                        "InspectionsDatabase").newSession();
            }
            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }
            if (oc_masterDao == null) {
                oc_masterDao = daoSession.getOC_masterDao();
            }
            PI_master pi_master = null;
            List<OC_master> oc_masters = null;
            try {
                pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportID)).unique();
                oc_masters = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(reportID)).list();
            } catch (Exception e) {
                pi_master = null;
            }
            // This is a soft delete: the row stays, flagged as deleted with a date, instead of
            // being removed.
            pi_master.setIsDeleted(1);
            pi_master.setDate_of_deletion(Global.getCurrentDate());
            pi_masterDao.update(pi_master);
            if (oc_masters != null) {
                // Outgoing conventions that pointed at this report are detached by clearing their
                // PI_uuid rather than being deleted.
                for (OC_master oc_master : oc_masters) {
                    oc_master.setPI_uuid(null);
                    oc_masterDao.update(oc_master);
                }
            }
            deleteAllReportMaps(pi_master.getUuid());
            // Update UI after deletion
            mInspectionFragment.populateObjects(false);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which, int request) {
            // Deletion takes two confirmations on the same dialog, told apart by request code: 100
            // is the first prompt, 200 is the second. A which of -1 is
            // DialogInterface.BUTTON_POSITIVE, so only "Yes" moves on.
            if (request == 100) {
                if (which == -1) {
                    // The second prompt is posted 20 ms later instead of shown at once, so it
                    // opens after the click on the first prompt has been handled. The request code
                    // must be switched to 200 before showConfirmation, or the answer would be
                    // taken as another first step.
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (daoSession == null) {
                                                    daoSession = DBHelper.getConnectionForInspection(ctx,
                                                            "InspectionsDatabase").newSession();
                                                }
                                                if (oc_masterDao == null) {
                                                    oc_masterDao = daoSession.getOC_masterDao();
                                                }

                                                oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.
                                                        eq(reportID)).list();
                                                if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                                    alert_delete = InspectionController.delet_alert;
                                                }
                                                dialog.setRequest(200);
                                                // If linked inspections exist, the link-removal text
                                                // from ConstantLocalization is shown instead of the
                                                // usual delete message.
                                                if (((OnSignedInspectionOptionListener) OnSignedInspectionOptionListener.this).getOuterAdapter().checkLInkedInspectionsExist(reportID)) {
                                                    dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                                } else
                                                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

                                            }
                                        },
                            20);
                }
            } else if (request == 200) {
                // The activity closes after the second prompt whether the answer was yes or no.
                // Only "Yes" marks the report as deleted.
                if (which == -1) {
                    updateInspectionIsDeleted(reportID);
                }
                ((Activity) ctx).finish();
            }

        }

        /**
         * Lets the posted Runnable reach the enclosing adapter instance.
         */
        final LinkedInspectionDetailsAdapter getOuterAdapter() {
            return LinkedInspectionDetailsAdapter.this;
        }


    }

}
