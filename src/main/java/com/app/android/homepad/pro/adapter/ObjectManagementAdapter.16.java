package com.app.android.homepad.pro.adapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
    QuickAction quick_inspection;
    private FirebaseAnalytics firebaseAnalytics;
    private List<ObjectsTable> list;
    Context ctx;
    View view;
    ContainerListener listener;
    SharedPreferences mSharedPreferences;
    /**
     * These are default English texts. Some of them are replaced at runtime by localized strings.
     */
    String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
    String alert_next_oc = "This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";
    String alert_delete = "Do you want to delete the inspection?";
    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";
    String photos = "Photos";
    String remarks = "Remarks";
    String charges = "Charges";
    String delete_inspection = "Do you want to remove this inspection?";
    String confirm_inspection_edit = "Would you like to edit ?";
    String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
    String warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
    String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
    String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";

    ConstantLocalization constanceLocalization;
    TextView inspection_manage_button;
    private TextView fi_inspection;
    private EditText txt_credit_details_fi;
    private EditText txt_credit_details_oc;
    private TextView imageView_oc_shadow;
    Handler handler;
    private DaoSession daoSession;
    PI_master pi_master;
    InspectionFragment mInspectionFragment;
    signed_report_tenantsDao mSigned_report_tenantsDao;
    PI_masterDao pi_masterDao;
    OC_masterDao oc_masterDao;
    private View view_first;
    private View view_scnd;
    private LinearLayout lnr_property;
    private LinearLayout lnr_furniture;
    private LinearLayout lnr_outgoing;
    private TextView propertinspection;
    private TextView oc_inspection;
    HpAlertDialog dialog;




    /**
     * This listener handles the quick-action menu of a signed inspection row and both delete
     * confirmation dialogs. reportID holds the chosen report between the two confirmations.
     */
    private class OnSignedInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // The row tag is a String array in which index 0 is the object UUID, index 1 the
            // report UUID, indices 2 to 4 the photo, remark and charge counts, and index 5 the
            // linked inspection id. Indices 2 to 5 are parsed as int, so a non-numeric entry
            // throws NumberFormatException.
            String[] views = (String[]) source.GetBaseView().getTag();

            // Every menu choice first resets the dummy handover id to -1 and the inventory type to
            // 1.
            Global.setHandoverIdDummy(-1L);
            Global.inventory_type = 1;

            // Menu positions depend on the "b2c" preference. Without it, positions 2 to 5 are
            // cloud tab, PDF, mail and delete. With it, positions 2 to 4 are PDF, mail and delete.
            switch (pos) {
                case 0:
                    TextView propertyInspection = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);

                    Global.objectUUID = views[0];
                    showInspectionPopUp();
                    // The property option is hidden and the furniture option shown, since the new
                    // inspection links to an existing property inspection.
                    imageView_oc_shadow.setBackgroundColor(0);
                    view_first.setVisibility(View.GONE);
                    lnr_property.setVisibility(View.GONE);
                    view_scnd.setVisibility(View.VISIBLE);
                    lnr_furniture.setVisibility(View.VISIBLE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(true);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit=false;
                    Global.selectedInspectionType = 1;

                    txt_credit_details_fi.setTag(true);
                    txt_credit_details_oc.setTag(true);

                    // Option 0 starts a new inspection linked to this one, so the current report
                    // UUID becomes both the dummy report id and the linked UUID.
                    Global.reportIdDummy = views[1];
                    Global.linkedInspectionId = Integer.parseInt(views[5]);
                    Global.linkedInspectionUuid = views[1];
                    Global.isFromLinked=true;

                    propertinspection.setTextColor(Color.BLACK);
                    fi_inspection.setTextColor(Color.BLACK);
                    oc_inspection.setTextColor(Color.BLACK);

                    // If both flags are set, the in-progress alert replaces the popup. Otherwise
                    // the option whose flag is set is dimmed and disabled. A null or empty result
                    // shows neither the alert nor the popup.
                    boolean[] linkedReportStatus = checkLinkedInspectionsStatus(views[1], 1);
                    if (linkedReportStatus != null && linkedReportStatus.length > 0) {
                        if (linkedReportStatus[0] && linkedReportStatus[1]) {
                            showInprogressAlert();
                        } else {
                            if (linkedReportStatus[0]) {
                                lnr_furniture.setEnabled(false);
                                lnr_furniture.setAlpha(0.5f);
                            } else if (linkedReportStatus[1]) {
                                lnr_outgoing.setEnabled(false);
                                lnr_outgoing.setAlpha(0.5f);
                            }
                            quick_inspection.show(propertyInspection);
                        }
                    }

                    break;
                case 1:
                    // The localized text replaces the default only when it is non-empty. Otherwise
                    // the field keeps its previous value.
                    String s = InspectionController.next_alert_edit;
                    if (s != null && s.length() > 0) {
                        alert_next = InspectionController.next_alert_edit;
                    }

                    alert_next_oc = constanceLocalization.alert_edit_signedPI;
                    try {
                        // Only building the dialog is guarded. Exceptions there are reported to
                        // Firebase Analytics, and only when an instance is set.
                        dialog.showConfirmation("Homepad", alert_next + "\n" + confirm_inspection_edit, POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button, int buttonPosition) {
                                if (button == DialogInterface.BUTTON_POSITIVE) {
                                    AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
                                    // In these flags, index 1 marks a linked in-progress report
                                    // and index 2 a linked outgoing convention. Index 0 is not
                                    // read here.
                                    boolean[] linkedReportStatus = getListOfReports(views[1], 1);
                                    String alertMsg = warningForErasingSignatures;
                                    if(linkedReportStatus[1]){
                                        alertMsg = warningForErasingSignaturesAndToDeleteInProgressLinkedReport;
                                    }

                                    if(linkedReportStatus[2]){
                                        alertMsg = warningForErasingSignaturesAndToDeleteOC;
                                    }

                                    // This check must stay after the two single checks so the
                                    // combined message wins when both an in-progress report and a
                                    // linked outgoing convention exist.
                                    if(linkedReportStatus[1] && linkedReportStatus[2]){
                                        alertMsg = warningForErasingSignaturesAndToDeleteLinkedReports;
                                    }
                                    ab.setMessage(alertMsg);
                                    ab.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Global.setObjectUUID(views[0]);
                                            Global.setReportId(views[1]);
                                            Global.setReportIdDummy(null);
                                            Global.linkedInspectionDummyUUid = null;
                                            Global.linkedInspectionDummyId = -1L;
                                            int size = views.length;
                                            if (size >= 2)
                                                Global.photos = Integer.parseInt(views[2]);
                                            if (size >= 3)
                                                Global.remarks = Integer.parseInt(views[3]);
                                            if (size >= 4)
                                                Global.charges = Integer.parseInt(views[4]);
                                            // Furniture counters restart at zero because editing
                                            // always starts from the property inspection.
                                            Global.charges_fi = 0;
                                            Global.remarks_fi = 0;
                                            Global.photos_fi = 0;
                                            if (daoSession == null)
                                                daoSession = InspectionDao.getDaoSession(ctx);
                                            if (pi_masterDao == null)
                                                pi_masterDao = daoSession.getPI_masterDao();
                                            PI_master pi_master = null;
                                            try {
                                                pi_master = pi_masterDao.queryBuilder()
                                                        .where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            } catch (Exception e) {
                                            }

                                            // If the lookup above failed, pi_master is null and
                                            // the exception is caught here, so the signature
                                            // deletion below still runs.
                                            try {
                                                // Clearing the signature status, the raw data size
                                                // and the parent id marks the report unsigned and
                                                // detaches it from a parent PI before it is reopened
                                                // for editing.
                                                pi_master.setSignature_status(false);
                                                pi_master.setRaw_data_size(null);
                                                pi_master.setParent_PI_id(0);
                                                pi_masterDao.update(pi_master);

                                                // The children and linked tenants are updated only
                                                // after the report row itself has been saved.
                                                disableTrackingForChilds(pi_master.getUuid());
                                                UpdateTenantsForLinkedReports(pi_master.getUuid(), 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // signatures of an edited report are no longer valid
                                                if (mSigned_report_tenantsDao == null) {
                                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                                                }
                                                List<signed_report_tenants> tenants = mSigned_report_tenantsDao.queryBuilder()
                                                        .where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();
                                                for (signed_report_tenants mSigned_report_tenants : tenants) {
                                                    mSigned_report_tenantsDao.deleteInTx(mSigned_report_tenants);
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            Global.inventory_type = 1;

                                            // This runs after the global report state above has
                                            // been reset, with inventory type 1.
                                            getLinkedInspectionID(views[1], 1);

                                            // Here dialog is the AlertDialog's own interface
                                            // parameter, not the adapter field. It is dismissed
                                            // before the fragment is switched.
                                            dialog.dismiss();
                                            listener.switchFragment(BaseInfoFragment.newInstance(listener));
                                        }
                                    });

                                    ab.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ab.show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if(firebaseAnalytics!=null){
                            Bundle bundle = new Bundle();
                            bundle.putString("Exception",OnSignedInspectionOptionListener.class.getName());
                            bundle.putString("Exception_Message",e.getLocalizedMessage());
                            firebaseAnalytics.logEvent("Exception", bundle);
                        }
                    }
                    break;
                case 2:
                    // "b2c" defaults to false when the preference is absent.
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                            Global.checkInspection = views[1];
                        }
                    } else {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        Global.setReportIdDummy(null);
                        showPDF();
                    }
                    break;
                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        Global.setReportIdDummy(null);

                        showPDF();
                    } else {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        sendMail();

                    }
                    break;
                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        sendMail();
                    } else {
                        reportID = views[1];
                        // Request 100 routes the answer to the first-confirmation branch of
                        // onClick.
                        dialog.setRequest(100);
                        dialog.setListener(OnSignedInspectionOptionListener.this);
                        dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 5:
                    reportID = views[1];
                    dialog.setRequest(100);
                    dialog.setListener(OnSignedInspectionOptionListener.this);
                    dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }
            // Search is switched off after every choice, including positions not handled above.
            InspectionFragment.offSearch();
        }

        // request 100: first delete confirmation, request 200: final confirmation before deleting
        @Override
        public void onClick(DialogInterface dialogInterface, int button, int buttonPosition) {
            // buttonPosition carries the code passed to setRequest. 100 is the first delete
            // confirmation and 200 the final one, so each dialog must set its code before it is
            // shown.
            if (buttonPosition == 100) {
                if (button == DialogInterface.BUTTON_POSITIVE) {

                    // The second confirmation is shown from a runnable posted with a 20 ms delay,
                    // after this click callback has returned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (daoSession == null)
                                daoSession = InspectionDao.getDaoSession(ctx);
                            if (oc_masterDao == null)
                                oc_masterDao = daoSession.getOC_masterDao();

                            oc_masterDao.queryBuilder()
                                    .where(OC_masterDao.Properties.PI_uuid.eq(reportID)).list();
                            // The localized delete text replaces the default only when it is
                            // non-empty.
                            String s = InspectionController.delet_alert;
                            if (s != null && s.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            // The request is switched to 200 before showing, so that a Yes on this
                            // second dialog reaches the deleting branch and not the
                            // first-confirmation branch again.
                            dialog.setRequest(200);
                            // When linked inspections exist, the link-removal warning is shown
                            // instead of the plain delete question.
                            if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                            } else {
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }
                    }, 20L);


                }
            } else if (buttonPosition == 200) {
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    updateInspectionIsDeleted(reportID);
                }
            }
        }

        /**
         * This is a soft delete. The report is flagged with isDeleted 1 and a deletion date, and
         * linked outgoing conventions are kept but detached by clearing their PI_uuid. After that
         * the report maps are removed and the list is reloaded.
         */
        private void updateInspectionIsDeleted(String reportId) {
            if (daoSession == null)
                daoSession = InspectionDao.getDaoSession(ctx);
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (oc_masterDao == null)
                oc_masterDao = daoSession.getOC_masterDao();
            PI_master pi_master = null;
            List<OC_master> oc_masters = null;
            try {
                pi_master = pi_masterDao.queryBuilder()
                        .where(PI_masterDao.Properties.Uuid.eq(reportId)).unique();
                oc_masters = oc_masterDao.queryBuilder()
                        .where(OC_masterDao.Properties.PI_uuid.eq(reportId)).list();
            } catch (Exception e) {
                pi_master = null;
            }

            pi_master.setIsDeleted(1);
            pi_master.setDate_of_deletion(Global.getCurrentDate());
            pi_masterDao.update(pi_master);

            // oc_masters stays null when the query threw, and then no convention is detached.
            if(oc_masters != null) {
                for (OC_master masterOC : oc_masters) {
                    masterOC.setPI_uuid(null);
                    oc_masterDao.update(masterOC);
                }
            }

            deleteAllReportMaps(pi_master.getUuid());
            // Passing false to populateObjects reloads the object list so the deleted inspection
            // disappears.
            mInspectionFragment.populateObjects(false);

        }

        /**
         * This gives the inner listener access to the enclosing adapter's helper methods.
         */
        final ObjectManagementAdapter outerAdapter() {
            return ObjectManagementAdapter.this;
        }

    }
}
