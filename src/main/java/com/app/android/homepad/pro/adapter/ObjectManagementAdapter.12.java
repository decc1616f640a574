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
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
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

/**
 * List adapter over ObjectsTable rows. The inner listeners drive the furniture inspection popup
 * menus and the dialogs they open, and pass their state to other screens through Global fields.
 */
public class ObjectManagementAdapter extends BaseAdapter implements
        View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
    private List<ObjectsTable> list;
    SharedPreferences mSharedPreferences;
    private TextView imageView_oc_shadow;
    private View view_first, view_scnd;
    private LinearLayout lnr_furniture, lnr_property, lnr_outgoing;
    private EditText txt_credit_details_pi, txt_credit_details_oc;

    Context ctx;
    QuickAction quick_inspection;
    FI_master fi_master;
    private FI_masterDao fi_masterDao;
    private DaoSession daoSession;
    signed_report_tenantsDao mSigned_report_tenantsDao;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Default English dialog texts. alert_delete can be replaced at runtime by
     * InspectionController.delet_alert, and the signed listener then uses the replaced text as
     * well.
     */
    String alert_delete = "Do you want to delete the inspection?";
    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";
    String photos = "Photos";
    String remarks = "Remarks";
    String charges = "Charges";
    String remove_furniture_report = "Remove furniture inspection?";
    String confirm_inspection_edit = "Would you like to edit ?";
    String alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
    String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
    String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
    String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";

    ContainerListener listener;
    HpAlertDialog dialog;
    Handler handler;
    ConstantLocalization constanceLocalization;
    TextView inspection_manage_button;
    View view;

    /**
     * Menu and dialog listener for an unsigned furniture inspection. One instance takes both the
     * menu click and the later confirmation answers. reportID keeps the target between them
     * because the dialog callback only gets a request code.
     */
    private class OnFIInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // The row view's tag is a String[] laid out as [0] object UUID, [1] report UUID, [2]
            // photos, [3] remarks, [4] charges, [5] linked inspection id.
            final String[] myObjectArray = (String[]) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            Global.reportIdDummy= null;
            Global.inventory_type = 2;
            reportID = myObjectArray[1];

            // Menu positions here are 0 link, 1 edit, 2 delete or cloud (depending on b2c), 3
            // delete.
            switch (pos) {
                case 0:

                    TextView attach_inspection = (TextView) source.GetBaseView()
                            .findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = myObjectArray[0];
                    Global.reportIdDummy = myObjectArray[1];
                    Global.linkedInspectionUuid = myObjectArray[1];
                    Global.selectedInspectionType = 2;
                    Global.linkedInspectionId = Integer.parseInt(myObjectArray[5]);
                    // The popup views are set up before the status check, so they are already
                    // configured if the popup is shown below. Only the property option stays
                    // enabled, because furniture is hidden and outgoing is greyed out.
                    showInspectionPopUp();
                    view_scnd.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.GONE);
                    lnr_property.setTag(true);
                    lnr_outgoing.setTag(true);
                    lnr_outgoing.setEnabled(false);
                    lnr_outgoing.setAlpha(0.5f);

                    Global.isFromEdit=false;
                    txt_credit_details_pi.setTag(true);
                    txt_credit_details_oc.setTag(true);
                    Global.isFromLinked=true;
                    // When the first flag is set, an in-progress alert is shown instead of the
                    // link popup.
                    boolean[] checkLinkedIsActive=checkLinkedInspectionsStatus(myObjectArray[1],2);
                    if(checkLinkedIsActive[0]){
                        showInprogressAlert();
                    } else {
                        quick_inspection.show(attach_inspection);
                    }
                    break;

                case 1:
                    Global.setObjectUUID(myObjectArray[0]);
                    Global.setReportId(myObjectArray[1]);
                    Global.setReportIdDummy(null);
                    Global.isFromEdit = true;
                    // Runs after setReportId, with the same report UUID that it was just given.
                    getLinkedInspectionID(myObjectArray[1],2);
                    Global.linkedInspectionDummyUUid = null;
                    Global.linkedInspectionDummyId = -1L;
                    Global.SECOND_LANGUAGE_CODE = getLanguageCode(myObjectArray[1]);
                    if(myObjectArray.length >= 2)
                        Global.photos_fi = Integer.parseInt(myObjectArray[2]);
                    if(myObjectArray.length >= 3)
                        Global.remarks_fi = Integer.parseInt(myObjectArray[3]);
                    if(myObjectArray.length >= 4)
                        Global.charges_fi =Integer.parseInt(myObjectArray[4]);
                    // The *_fi fields carry the saved counts from the tag, and these counters
                    // start again from zero for the edit session.
                    Global.charges = 0;
                    Global.remarks = 0;
                    Global.photos = 0;
                    listener.switchFragment(BaseInfoFragment.newInstance(listener));
                    break;
                case 2:

                    // Without b2c this item opens cloud tab 4 instead of deleting. If no cloud
                    // listener is registered, the click does nothing apart from clearing the
                    // search.
                    if (mSharedPreferences.getBoolean("b2c", false)) {
                        reportID = myObjectArray[1];
                        // Request 100 marks the first of two delete confirmations. The answer
                        // comes back to onClick below through setListener(this).
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);

                    } else {
                        InspectionFragment.CloudListener cloudistener = InspectionFragment.cloudistener;
                        if (cloudistener != null){
                            cloudistener.setProtab(4);
                            Global.checkInspection = myObjectArray[1];
                        }
                    }

                    break;
                case 3 :
                    reportID = myObjectArray[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);

                    break;
            }
            // Runs after every menu position, including ones that match no case.
            InspectionFragment.offSearch();

        }


        /**
         * Two-step delete. On a Yes to request 100, a second confirmation is shown with request
         * 200. Only a Yes to 200 deletes the report.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int which, int request_code) {
            switch (request_code) {
                case 100:
                    // The if has no braces, so it covers only the postDelayed call. The break
                    // below always runs.
                    if(which==DialogInterface.BUTTON_POSITIVE)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty localized text replaces the default. A null or empty
                                // one keeps the current text.
                                if(InspectionController.delet_alert != null && InspectionController.delet_alert.length()>0) {
                                    alert_delete = InspectionController.delet_alert;
                                }
                                // The request code is set before showing the dialog so the answer
                                // goes to case 200.
                                dialog.setRequest(200);
                                // If linked inspections exist, the prompt warns that links will be
                                // removed instead of asking a plain delete question.
                                if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                    dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                } else {

                                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                                }
                            }
                        }, 20);
                break;
                case 200:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        updateFIInspectionIsDeleted(reportID);
                    }
                    break;
            }

        }


        /**
         * Gives an explicit reference to the enclosing adapter. Inside the anonymous Runnable,
         * "this" is the Runnable.
         */
        final ObjectManagementAdapter outerAdapter(){
            return ObjectManagementAdapter.this;
        }
    }


    /**
     * Menu and dialog listener for a signed furniture inspection. It offers link, edit (which
     * removes the signatures), cloud, PDF, mail and delete.
     */
    private class OnFiSignedInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {

        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            final String[] myObjectArray = (String[]) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            Global.inventory_type = 2;
            reportID = myObjectArray[1];
            // With b2c the cloud item is missing and the later items move up by one. Without b2c
            // the order is 2 cloud, 3 PDF, 4 mail, 5 delete. With b2c it is 2 PDF, 3 mail, 4
            // delete.
            switch (pos) {
                case 0:
                    TextView attach_inspection = (TextView) source.GetBaseView()
                            .findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = myObjectArray[0];
                    Global.selectedInspectionType = 2;
                    showInspectionPopUp();
                    // Unlike the unsigned listener, this path leaves the outgoing option enabled
                    // and clears the shadow behind it.
                    imageView_oc_shadow.setBackgroundColor(Color.TRANSPARENT);
                    view_first.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.GONE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(true);
                    Global.isFromEdit=false;
                    Global.linkedInspectionUuid = myObjectArray[1];
                    lnr_property.setTag(true);
                    txt_credit_details_pi.setTag(true);
                    txt_credit_details_oc.setTag(true);
                    Global.reportIdDummy = myObjectArray[1];
                    Global.isFromLinked=true;
                    Global.linkedInspectionId = Integer.parseInt(myObjectArray[5]);
                    boolean[] linkedStatus=checkLinkedInspectionsStatus(myObjectArray[1],2);
                    // A null or empty status array shows nothing, and the menu click only clears
                    // the search.
                    if(linkedStatus!=null && linkedStatus.length > 0) {
                        // If both flags are set, the alert is shown. If only one is set, just that
                        // option is greyed out and the popup still opens.
                        if(linkedStatus[0] && linkedStatus[1]){
                            showInprogressAlert();
                        } else {
                            if(linkedStatus[0]) {
                                lnr_property.setEnabled(false);
                                lnr_property.setAlpha(0.5f);
                            }else if(linkedStatus[1]){
                                lnr_outgoing.setEnabled(false);
                                lnr_outgoing.setAlpha(0.5f);
                            }
                            quick_inspection.show(attach_inspection);
                        }
                    }
                    break;

                case 1:
                    try {
                        // Editing a signed report needs two confirmations: this general warning
                        // and then a message that names what else will be removed.
                        dialog.showConfirmation("Homepad", alertTitleForEditingFurnitureReport +"\n" + confirm_inspection_edit , POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, int location) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
                                    boolean[] linkedInspectionStatus=getListOfReports(myObjectArray[1],2);
                                    String alertMessageToUse;
                                    // The order matters. Flag [2] (outgoing convention) is checked
                                    // last, so its message overrides the in-progress message from
                                    // flag [0].
                                    if(linkedInspectionStatus[0]){
                                        alertMessageToUse = warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport;
                                    }
                                    else {
                                        alertMessageToUse = warningForErasingFurnitureReportSignatures;
                                    }

                                    if(linkedInspectionStatus[2])
                                        alertMessageToUse = warningForErasingFurnitureReportSignaturesAndToRemoveOC ;

                                    alertBuilder.setMessage(alertMessageToUse);
                                    alertBuilder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick( DialogInterface dialog, int which) {

                                            // The report id is stored before the lookup below,
                                            // because that query reads it back through
                                            // Global.getReportId().
                                            Global.setObjectUUID(myObjectArray[0]);
                                            Global.setReportId(myObjectArray[1]);
                                            Global.setReportIdDummy(null);
                                            Global.SECOND_LANGUAGE_CODE = getLanguageCode(myObjectArray[1]);
                                            if (myObjectArray.length >= 2)
                                                Global.photos_fi = Integer.parseInt(myObjectArray[2]);
                                            if (myObjectArray.length >= 3)
                                                Global.remarks_fi = Integer.parseInt(myObjectArray[3]);
                                            if (myObjectArray.length >= 4)
                                                Global.charges_fi = Integer.parseInt(myObjectArray[4]);
                                            Global.charges = 0;
                                            Global.remarks =  0;
                                            Global.photos = 0;
                                            // Clear the signature state and raw data size of the report
                                            if (daoSession == null) {
                                                // The DAOs are created lazily and kept in fields for
                                                // later clicks.
                                                daoSession = InspectionDao.getDaoSession(ctx);
                                            }
                                            if (fi_masterDao == null) {
                                                fi_masterDao =daoSession.getFI_masterDao();
                                            }
                                            FI_master myReport=null;
                                            try {
                                                myReport = (FI_master) fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            } catch (Exception e) {

                                            }
                                            // Failures here are only logged. The tenant cleanup
                                            // and the switch to BaseInfoFragment below still run.
                                            try {
                                                // The report is saved as unsigned and its raw data
                                                // size is cleared, and then the same reset is
                                                // applied to tenants of linked reports.
                                                myReport.setSignature_status(false);
                                                myReport.setRaw_data_size(null);
                                                fi_masterDao.update(myReport);
                                                UpdateTenantsForLinkedReports(myReport.getUuid(),2);
                                            } catch (Exception ex ){
                                                ex.printStackTrace();
                                            }
                                            // Delete the signed tenants of this report
                                            try {
                                                if(mSigned_report_tenantsDao == null) {
                                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                                                }
                                                List<signed_report_tenants> myTenants = mSigned_report_tenantsDao.queryBuilder()
                                                        .where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();
                                                for(signed_report_tenants tenant : myTenants){
                                                    // Each matching tenant row is deleted in its own
                                                    // transaction.
                                                    mSigned_report_tenantsDao.deleteInTx(tenant);
                                                }
                                            } catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            Global.inventory_type = 2;
                                            getLinkedInspectionID(myObjectArray[1],2);
                                            // This dialog is the callback parameter, which is the
                                            // builder's alert, not the HpAlertDialog field.
                                            dialog.dismiss();
                                            listener.switchFragment(BaseInfoFragment.newInstance(listener));
                                        }
                                    });

                                    alertBuilder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertBuilder.show();

                                }
                            }
                        });
                    } catch (Exception ex) {
                        // Failures while building or showing the dialogs are logged to Firebase
                        // Analytics only when it is available. Nothing is shown to the user.
                        if(firebaseAnalytics != null) {
                            Bundle params = new Bundle();
                            params.putString("Exception", OnFiSignedInspectionOptionListener.class.getName());
                            params.putString("Exception_Message", ex.getLocalizedMessage());
                            firebaseAnalytics.logEvent("Exception", params);
                        }
                    }
                    break;
                case 2:

                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        InspectionFragment.CloudListener cloudistener = InspectionFragment.cloudistener;
                        if (cloudistener != null){
                            cloudistener.setProtab(4);
                            Global.checkInspection = myObjectArray[1];
                        }
                    } else {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        Global.setReportIdDummy(null);
                        showPDF();
                    }
                    break;
                case 3:

                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        Global.setReportIdDummy(null);
                        showPDF();
                    } else {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        sendMail();
                    }
                    break;
                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        sendMail();
                    } else {
                        reportID = myObjectArray[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);

                    }


                    break;
                case 5:
                    reportID = myObjectArray[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;

            }
            InspectionFragment.offSearch();
        }

        /**
         * This is the same two-step flow as the unsigned listener, but it deletes through
         * updateSignedFIdelete. It does not reload alert_delete and uses whatever text the field
         * currently holds.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int which, int request_code) {
            switch (request_code) {
                case 100:
                    if(which==DialogInterface.BUTTON_POSITIVE)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                dialog.setRequest(200);
                                if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                    dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                } else {

                                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                                }
                            }
                        }, 20);
                    break;
                case 200:
                    if(which==DialogInterface.BUTTON_POSITIVE){
                        updateSignedFIdelete(reportID);
                    }
                    break;
            }

        }



        /**
         * Gives an explicit reference to the enclosing adapter for use inside the posted Runnable.
         */
        final ObjectManagementAdapter outerAdapter(){
            return ObjectManagementAdapter.this;
        }

    }

}
