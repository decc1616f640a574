package com.app.android.homepad.pro.adapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.ManageObjectActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.util.List;

/**
 * List adapter for inspection objects. Each row's menus open quick actions for new inspections,
 * editing, settings and deletion, and every deletion goes through two confirmations.
 */
public class ObjectManagementAdapter extends BaseAdapter implements
        View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    Context ctx;
    Handler handler;
    String docType;
    View view;
    TextView inspection_manage_button;

    /**
     * These defaults are replaced by InspectionController texts when those are non-null and
     * non-empty.
     */
    String alert_delete = "Do you want to delete the inspection?";
    String alert_delete_object = "Remove Object?";
    QuickAction quick_inspection;
    HpAlertDialog dialog;
    String NEGATIVE_LABLE = "No", POSITIVE_LABLE = "Yes";
    PI_master pi_master;
    PI_masterDao pi_masterDao;
    private FI_masterDao fi_masterDao;
    OC_masterDao oc_masterDao;
    private DaoSession daoSession;
    FI_master fi_master;
    private EditText txt_credit_details_pi,
            txt_credit_details_fi, txt_credit_details_oc;
    private LinearLayout lnr_furniture, lnr_outgoing, lnr_property;
    private View view_first, view_scnd;
    private List<ObjectsTable> list;
    ContainerListener listener;
    String photos = "Photos", remarks = "Remarks", charges = "Charges",
            delete_inspection = "Do you want to remove this inspection?", waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
    private QuickAction mObjectOptions, mObjectOptionsOther, mObjectOptionsSigned;
    InspectionFragment mInspectionFragment;
    SharedPreferences mSharedPreferences;
    ConstantLocalization constanceLocalization;

    private class ExpandableListener implements ExpandablePanel.OnExpandListener {
        @Override
        public void onExpand(final View handle, View content) {
            hidekeyboard(content);
            // The list refresh and the arrow swap both run 500 ms after the panel expands, not at
            // once. handle is final so the Runnable can capture it.
            handle.postDelayed(new Runnable() {
                public void run() {
                    ObjectManagementAdapter.this.notifyDataSetChanged();
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_down);
                }
            }, 500);
        }

        @Override
        public void onCollapse(final View handle, View content) {
            handle.postDelayed(new Runnable() {
                public void run() {
                    ObjectManagementAdapter.this.notifyDataSetChanged();
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_default);
                }
            }, 500);
        }
    }

    private class OnInspectionOptionListener implements
            QuickAction.OnActionItemClickListener,
            HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos,
                                int actionId) {
            // The tag is a String array: [0] the object UUID and [1] the inspection UUID, with
            // optional photo, remark and charge counts at [2] to [4] and the linked inspection id
            // at [5]. Position 0 reads [5] without a length check, so a shorter array throws
            // there.
            String tags[] = (String[]) source.GetBaseView().getTag();
            // The dummy handover id is reset to -1 before any menu option runs.
            Global.setHandoverIdDummy(-1L);
            // pos is the index of the chosen entry in the inspection quick-action menu.
            switch (pos) {
                case 0:
                    TextView textView = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = tags[0];
                    showInspectionPopUp();
                    view_first.setVisibility(View.GONE);
                    view_scnd.setVisibility(View.VISIBLE);
                    lnr_property.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.VISIBLE);
                    // Opening a linked inspection from an existing one allows furniture only: the
                    // property row is hidden and the outgoing row is disabled and dimmed.
                    lnr_furniture.setTag(true);
                    Global.isFromEdit = false;
                    Global.selectedInspectionType = 1;
                    Global.reportIdDummy = tags[1];
                    Global.linkedInspectionUuid = tags[1];
                    // This throws NumberFormatException if tags[5] is not a plain integer.
                    Global.linkedInspectionId = Integer.parseInt(tags[5]);
                    Global.isFromLinked = true;
                    txt_credit_details_fi.setTag(true);
                    lnr_outgoing.setTag(true);
                    lnr_outgoing.setEnabled(false);
                    lnr_outgoing.setAlpha(0.5f);
                    // When the first returned flag is true, the in-progress alert is shown instead
                    // of the inspection popup.
                    boolean linkedInspectionStatus[] = checkLinkedInspectionsStatus(tags[1], 1);
                    txt_credit_details_oc.setTag(true);
                    if (linkedInspectionStatus[0]) {
                        showInprogressAlert();
                    } else {
                        quick_inspection.show(textView);
                    }
                    break;
                case 1:
                    Global.inventory_type = 1;
                    Global.setObjectUUID(tags[0]);
                    Global.setReportId(tags[1]);
                    Global.setReportIdDummy(null);
                    Global.isFromEdit = true;
                    Global.linkedInspectionDummyUUid = null;
                    Global.linkedInspectionDummyId = -1L;
                    getLinkedInspectionID(tags[1], 1);
                    // The count fields are optional, and each one is parsed only when the array is
                    // long enough.
                    if (tags.length > 2)
                        Global.photos = Integer.parseInt(tags[2]);
                    if (tags.length > 3)
                        Global.remarks = Integer.parseInt(tags[3]);
                    if (tags.length > 4)
                        Global.charges = Integer.parseInt(tags[4]);
                    listener.switchFragment(BaseInfoFragment
                            .newInstance(listener));
                    break;
                case 2:
                    // The "b2c" preference defaults to false. Without it, this option switches the
                    // cloud listener to tab 4 and nothing happens when that listener is null.
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener
                                    .setProtab(4);
                            Global.checkInspection = tags[1];
                        }
                    } else {
                        if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                            alert_delete = InspectionController.delet_alert;
                        }
                        reportID = tags[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", delete_inspection,
                                POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 3:
                    reportID = tags[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE,
                            NEGATIVE_LABLE);
                    break;
            }
            // Search is turned off after every menu choice, including positions that matched no
            // case.
            InspectionFragment.offSearch();
        }

        // Request 100 asks for a second confirmation, request 200 performs the deletion.
        @Override
        public void onClick(DialogInterface dialog, final int which, final int code) {
            if (100 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            ObjectManagementAdapter.this.dialog.setRequest(200);
                            // When the inspection has linked inspections, the localized
                            // link_remove text replaces the usual delete prompt.
                            if (outerAdapter().checkLInkedInspectionsExist(reportID)) {
                                ObjectManagementAdapter.this.dialog.showConfirmation("homePad", ObjectManagementAdapter.this.constanceLocalization.link_remove,
                                        POSITIVE_LABLE, NEGATIVE_LABLE);
                            } else {
                                ObjectManagementAdapter.this.dialog.showConfirmation("homePad", alert_delete,
                                        POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }
                    }, 20);
                }
            } else if (200 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE)
                    updateInspectionIsDeleted(reportID);
            }
        }

        /**
         * Gives the anonymous Runnable a reference to the enclosing adapter.
         */
        final ObjectManagementAdapter outerAdapter() {
            return ObjectManagementAdapter.this;
        }

        /**
         * This is a soft delete: the row stays and only the deleted flag and deletion date change.
         * Any exception from the query, including more than one match, is swallowed and ends in
         * the error log.
         */
        private void updateInspectionIsDeleted(String uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }
            PI_master p_master = null;
            try {
                p_master = pi_masterDao
                        .queryBuilder()
                        .where(PI_masterDao.Properties.Uuid
                                .eq(uuid)).unique();
            } catch (Exception e) {
            }

            if (p_master != null) {
                p_master.setIsDeleted(1);
                p_master.setDate_of_deletion(Global.getCurrentDate());
                pi_masterDao.update(p_master);
                // Report maps are removed only after the inspection row is updated, and then the
                // object list is rebuilt.
                deleteAllReportMaps(uuid);
                mInspectionFragment.populateObjects(false);
            } else {
                Log.e(OnInspectionOptionListener.class.getSimpleName(),
                        "pi_master is null !");
            }

        }
    }

    private class OnObjectOptionListener implements QuickAction.OnActionItemClickListener,
            HpAlertDialog.HPAlertDialogListener {
        String objectID;
        boolean is_archieved;

        /**
         * is_archieved decides both the sync check before deletion and which deletion path runs
         * after confirmation.
         */
        public OnObjectOptionListener(boolean is_archieved) {
            this.is_archieved = is_archieved;
        }

        @Override
        public void onItemClick(QuickAction source, int pos,
                                int actionId) {
            // The menu anchor's tag must be the Integer list position; any other tag type throws
            // ClassCastException.
            int obj_pos = (Integer) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            Global.setReportIdDummy(null);
            switch (pos) {
                case 0:
                    String obj_uubid = ((ObjectsTable) getItem(obj_pos)).getUuid();
                    showInspectionPopUp();
                    view_first.setVisibility(View.VISIBLE);
                    lnr_property.setVisibility(View.VISIBLE);
                    Global.objectUUID = obj_uubid;
                    Global.linkedInspectionUuid = null;
                    // Outgoing is tagged true only when getNumberOfInspections(true) returns 0.
                    // Property is tagged true only when there are no property inspections.
                    // Furniture is always tagged false on this path.
                    if (mInspectionFragment.getNumberOfInspections(true) > 0) {
                        lnr_outgoing.setTag(false);
                        txt_credit_details_oc.setTag(false);
                    } else {
                        lnr_outgoing.setTag(true);
                        txt_credit_details_oc.setTag(true);
                    }
                    if (mInspectionFragment.getNumberOfPropertyInspections() > 0) {
                        txt_credit_details_pi.setTag(false);
                        lnr_property.setTag(false);
                    } else {
                        txt_credit_details_pi.setTag(true);
                        lnr_property.setTag(true);
                    }
                    txt_credit_details_fi.setTag(false);
                    lnr_furniture.setTag(false);
                    quick_inspection.show(source.GetBaseView());
                    break;
                case 1:
                    objectID = ((ObjectsTable) getItem(obj_pos)).getUuid();
                    Global.setObjectUUID(objectID);
                    Intent object_intent = new Intent(ctx, ManageObjectActivity.class);
                    ((TabActivity) ctx).startActivityForResult(object_intent, 200);
                    break;
                case 2:
                    objectID = ((ObjectsTable) getItem(obj_pos)).getUuid();
                    // An archived object can be deleted only when
                    // checkForInprograssSyncInspections returns true. Otherwise the wait-for-sync
                    // alert is shown and no dialog opens.
                    if (is_archieved && !checkForInprograssSyncInspections(objectID)) {
                        showAlert(waitUntilSyncSuccessful);
                    } else {
                        if (InspectionController.delelet_object != null && InspectionController.delelet_object.length() > 0) {
                            alert_delete_object = InspectionController.delelet_object;
                        }
                        objectID = ((ObjectsTable) getItem(obj_pos)).getUuid();
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", alert_delete_object,
                                POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                        }
                    }
                    break;

            }
            InspectionFragment.offSearch();
        }

        // Request 100 asks for a second confirmation, request 200 performs the deletion.
        @Override
        public void onClick(DialogInterface dialog, final int which, final int code) {
            // After the first confirmation, the second one is posted 20 ms later on handler
            // instead of being shown inside this callback.
            if (100 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            ObjectManagementAdapter.this.dialog.setRequest(200);
                            ObjectManagementAdapter.this.dialog.showConfirmation("homePad", InspectionController.delet_object_inspections,
                                    POSITIVE_LABLE, NEGATIVE_LABLE);
                        }
                    }, 20);
                }
            }
            // The 200 step only acts on the positive button. objectID still holds the value set
            // when the menu was opened.
            if (200 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Archived objects have their reports removed through DeleteAllReports; other
                    // objects and their inspections get the soft-delete flag.
                    if (is_archieved) {
                        deleteObjectReleatedInspections(objectID);
                    } else {
                        updateObjectIsDeleted(objectID);
                    }
                }
            }
        }

        /**
         * Marks every property inspection (except tracking-only ones), furniture inspection and
         * outgoing check of the object as deleted. All three queries share one try, so one failure
         * nulls all three lists and nothing is marked.
         */
        private void updateInspectionIsDeletedForObject(String obj_uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }
            if (fi_masterDao == null) {
                fi_masterDao = daoSession.getFI_masterDao();
            }
            if (oc_masterDao == null) {
                oc_masterDao = daoSession.getOC_masterDao();
            }
            List<FI_master> fi_masters = null;
            List<OC_master> oc_masters = null;
            List<PI_master> pi_masters = null;
            try {
                pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(obj_uuid),
                        PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(false)).list();
                fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(obj_uuid)).list();
                oc_masters = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(obj_uuid)).list();
            } catch (Exception e) {
                pi_masters = null;
                fi_masters = null;
                oc_masters = null;
            }
            if (pi_masters != null) {
                for (PI_master p_master : pi_masters) {
                    p_master.setIsDeleted(1);
                    p_master.setDate_of_deletion(Global.getCurrentDate());
                    pi_masterDao.update(p_master);
                }
            }
            if (oc_masters != null) {
                for (OC_master o_master : oc_masters) {
                    o_master.setIs_deleted(true);
                    // Outgoing checks record the modification date here, while the other two
                    // record a deletion date.
                    o_master.setDate_of_modification(Global.getCurrentDate());
                    oc_masterDao.update(o_master);
                }
            }
            if (fi_masters != null) {
                for (FI_master f_master : fi_masters) {
                    f_master.setIs_deleted(true);
                    f_master.setDate_of_deletion(Global.getCurrentDate());
                    fi_masterDao.update(f_master);
                }
            }
            mInspectionFragment.populateObjects(false);
        }

        private void updateObjectIsDeleted(String uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            ObjectsTableDao objectsTableDao = daoSession.getObjectsTableDao();
            // Inspections are marked before the object. This helper already repopulates the list,
            // so populateObjects runs twice on this path.
            updateInspectionIsDeletedForObject(uuid);
            ObjectsTable objectsTable = null;
            try {
                objectsTable = objectsTableDao.queryBuilder()
                        .where(ObjectsTableDao.Properties.Uuid
                                .eq(uuid)).unique();
            } catch (Exception e) {
            }
            if (objectsTable != null) {
                objectsTable.setIsDeleted(1);
                objectsTableDao.update(objectsTable);
            }
            mInspectionFragment.populateObjects(false);
        }

        private void deleteObjectReleatedInspections(String uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            ObjectsTableDao objectsTableDao = daoSession.getObjectsTableDao();
            ObjectsTable objectsTable = null;
            try {
                objectsTable = objectsTableDao.queryBuilder()
                        .where(ObjectsTableDao.Properties.Uuid
                                .eq(uuid)).unique();
            } catch (Exception e) {
            }
            if (objectsTable != null) {
                // The object row is found first, and the reports are deleted only when it exists.
                new DeleteAllReports(objectsTable, ctx).execute();
                objectsTable.setIsDeleted(1);
            }
        }
    }

    private class OnViewClickListener implements View.OnClickListener {
        int type;

        public OnViewClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            hidekeyboard(v);
            // type 1 opens the object menu and type 3 the other-object menu. type 2 opens the
            // signed menu unless "b2c" is set or the list is archived.
            switch (type) {
                case 1:
                    mObjectOptions.show(v);
                    break;
                case 2:
                    // docType must not be null here, or equals throws.
                    if (!mSharedPreferences.getBoolean("b2c", false) && !docType.equals("archived")) {
                        mObjectOptionsSigned.show(v);
                    } else {
                        mObjectOptions.show(v);
                    }
                    break;
                case 3:
                    mObjectOptionsOther.show(v);
                    break;
            }

        }

    }

    /**
     * Holds row views so they are looked up once per row view instead of on every bind.
     */
    private static class ViewHolder {

        private TextView objUUID;
        private LinearLayout mLayout, mLayout1, mLayout_fi;
        private RelativeLayout mBorder, mBorder_fi;
        private RelativeLayout mHeaderView, mHeaderView_fi;
        private ExpandablePanel mExpandablePanel, mExpandablePanel1;
        private ExpandablePanel mExpandablePanel_fi;
        private TextView objManageButton, objZipCity, objRef, number_of_inspections, textView6_Inspections,
                number_of_inspections_oc, number_of_inspections_fi,
                textView6_Inspections_fi, objAddress,
                textView6_Inspections_oc,
                objType;
        TextView obj_name, txt_display_property, txt_display_oc, txt_display_fi;
    }

}
