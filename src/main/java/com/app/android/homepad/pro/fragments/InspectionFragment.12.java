package com.app.android.homepad.pro.fragments;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.Date;
import java.util.List;

public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener,
        RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {

    HpAlertDialog alertDialog;
    /**
     * This is static, so one listener is shared by all instances. It is null-checked before each
     * use.
     */
    public static CloudListener cloudistener;
    static int n_archives = 0;
    static int n_deleted = 0;
    int archieve_count;
    int deleted_count;
    private DaoSession daoSession;
    FI_masterDao fi_masterDao;
    OC_masterDao oc_masterDao;
    PI_masterDao pi_masterDao;
    ReportRoomMapsDao reportRoomMapsDao;
    InspectionController inspectionController;
    View view;
    TextView archive_document_count, archive_section_title;
    String localNotificationAlertBody = "Dear Customer,\\n \\nYou have %d signed reports in your device. Please send these reports to our cloud by tapping on 'Synchrnoize the list' in 'Pro' tab";
    private int archiveCount = 0;

    public interface CloudListener {
        public void setProtab(int protab);
    }

    /**
     * Counts the signed, not yet synchronized reports of the current user and
     * reminds the user to synchronize them when there are three or more.
     */
    class UpdateInspectionCount extends AsyncTask<Void, Long, Long> {

        @Override
        protected Long doInBackground(Void... args) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());
            SplashScreenActivity.is_from_notification = false;
            // The DAOs are created lazily and kept in fields, so later runs reuse the same session
            // instead of opening a new one.
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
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
            // The total covers PI, OC and FI reports together. Each one must be signed (status 1),
            // not deleted, not archived, not yet synced (state "0") and owned by Global.userID.
            long count = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0),
                    PI_masterDao.Properties.Sync_state.eq("0"), PI_masterDao.Properties.Is_archived.eq(false),
                    PI_masterDao.Properties.Signature_status.eq(1),
                    PI_masterDao.Properties.Pro_user_id.eq(Global.userID)).count()
                    + daoSession.getOC_masterDao().queryBuilder().where(OC_masterDao.Properties.Signature_status.eq(1),
                    OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Sync_state.eq("0"),
                    OC_masterDao.Properties.Is_archived.eq(false),
                    OC_masterDao.Properties.Pro_user_id.eq(Global.userID)).count()
                    + fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Signature_status.eq(1),
                    FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(false),
                    FI_masterDao.Properties.Sync_state.eq("0"),
                    FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).count();

            final HpAlertDialog syncAlertDialog = new HpAlertDialog(view.getContext());
            syncAlertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, int id) {
                    // The neutral button switches to tab 4 through the static listener, and only
                    // if one is registered. Any other button just dismisses the dialog.
                    if (which == DialogInterface.BUTTON_NEUTRAL) {
                        if (cloudistener != null) {
                            cloudistener.setProtab(4);
                        }
                    } else {
                        syncAlertDialog.dismissAlert();
                    }
                }
            });
            return count;
        }

        @Override
        protected void onPostExecute(Long count) {
            super.onPostExecute(count);
            // The reminder appears only from three pending reports upward. Counts of 0 to 2 show
            // nothing.
            if (count >= 3L) {
                // %d takes the Long count directly, so 5 pending reports produce "You have 5
                // signed reports".
                alertDialog.showMessage(String.format(localNotificationAlertBody, count));
            }
        }
    }

    /**
     * Loads objects from the database behind a non-cancelable progress dialog, then refreshes the
     * list, counters and close state.
     */
    class LoadObjectsDataasync extends AsyncTask<Void, Void, Void> {
        ProgressDialog progresDialog = null;
        boolean isSearch = false;
        long timetaken;

        LoadObjectsDataasync(boolean _isSearch) {
            isSearch = _isSearch;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (getActivity() != null) {
                    progresDialog = new ProgressDialog(getActivity());
                    // The default loading text is written into the shared Global field once and
                    // reused by later dialogs.
                    if (Global.loading == null) {
                        Global.loading = "Loading information...";
                    }
                    progresDialog.setTitle(Global.loading);
                    progresDialog.setCancelable(false);
                    progresDialog.show();
                    timetaken = new Date().getTime();
                }
            } catch (Exception IllegalArgumentException) {
            }
        }

        protected Void doInBackground(Void... args) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());
            loadDataFromDB();
            // The static counters are copied after loadDataFromDB returns, so the UI uses the
            // values current at that point.
            archieve_count = n_archives;
            deleted_count = n_deleted;
            // The fragment can be detached while the background work runs. Without an activity,
            // the promo screen update is skipped.
            if (getActivity() == null) {
                return null;
            }

            // updatePromoScreen touches views, so it is posted to the UI thread instead of running
            // on the worker thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inspectionController.updatePromoScreen(archieve_count, deleted_count);
                }
            });
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (progresDialog != null && progresDialog.isShowing()) {
                    progresDialog.dismiss();
                }
                upDateUI(isSearch);
                UpdatFreelogoScreen();
                // The close state is enabled when there is at least one object, or any archived or
                // deleted report.
                if (ObjectSingleTon.getInstance().getObjectList().size() > 0 ||
                        archieve_count > 0 || deleted_count > 0) {
                    updateClose(true);
                } else {
                    updateClose(false);
                }
                // The badge shows archived and deleted reports combined. For example, 2 archived
                // and 3 deleted show "5".
                archiveCount = archieve_count + deleted_count;
                archive_document_count.setText("" + archiveCount);
                archive_section_title.setVisibility(View.GONE);
                archive_section_title.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The session check is started only when a network connection is available.
            if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                new CheckSessionValidity().execute();
            }

        }
    }

    /**
     * Removes reports of all three kinds for one section. Section 2 takes reports marked deleted;
     * any other value takes archived reports.
     */
    public class deleteAllReports extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        private PI_masterDao mPI_masterDao;
        private FI_masterDao mFI_masterDao;
        private OC_masterDao oc_master_dao;
        private List<PI_master> mPI_master;
        private List<PI_master> mPI_master_archived;
        private List<FI_master> mFI_master;
        private List<OC_master> mOC_master;
        private PI_keysDao keyDAO;
        private DaoSession daoSession;
        PI_metersDao counterDao;
        PI_key_defectsDao defectDAO;
        FI_RemarksDao remarksDao;
        FI_categoriesDao categoriesDao;
        PI_flat_diagnosticsDao flat_diagnosticsDao;
        FI_roomsDao fi_roomsDao;
        FI_itemsDao itemsDao;
        RoomElementsDao roomElementsDao;
        RoomElementDefectsDao roomElementDefectsDao;
        RoomElementComplimentsDao roomElementComplimentsDao;
        FI_cleaning_configurationDao cleaningConfigDao;
        OC_chargesDao charges_dao;
        ReportRoomMapsDao reportRoomMapsDao;
        PI_flat_cleaning_configurationDao flat_cleaning_configurationDao;
        PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao;
        PIRoomsDao piRoomsDao;
        PiDocumentsInvoiceDao documentdao;
        RoomFurnitureDao roomFurnitureDao;
        Report_tenant_mapsDao mReport_tenant_mapsDao;
        Report_report_mapsDao report_report_mapDao;

        int section = 0;

        public deleteAllReports(int section) {
            this.section = section;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(view.getContext());
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());

            // The DAOs are fetched again on every run rather than reusing the fragment's fields.
            // This class declares its own daoSession and shadows the outer one.
            daoSession = InspectionDao.getDaoSession(view.getContext());
            mPI_masterDao = daoSession.getPI_masterDao();
            mFI_masterDao = daoSession.getFI_masterDao();
            oc_master_dao = daoSession.getOC_masterDao();
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            report_report_mapDao = daoSession.getReport_report_mapsDao();

            {
                if (section == 2) {//delete section
                    if (mPI_master != null) {
                        mPI_master.clear();
                    }

                    // In the delete section every PI report flagged IsDeleted is removed, whatever
                    // its archive or child state.
                    mPI_master = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(1)).list();
                    if (mPI_master != null && mPI_master.size() > 0)
                        deletePiInspections(mPI_master);
                } else {
                    if (mPI_master_archived != null) {
                        mPI_master_archived.clear();
                    }
                    //archived reports that still have non-archived child reports are kept and marked as tracking only
                    mPI_master_archived = mPI_masterDao.queryBuilder().where(
                            PI_masterDao.Properties.Is_archived.eq(1), PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(0)).list();
                    if (mPI_master_archived != null && mPI_master_archived.size() > 0) {

                        for (int i = 0; i < mPI_master_archived.size(); i++) {

                            PI_master object = mPI_master_archived.get(i);

                            // A child counts as still in use only when it is not archived itself.
                            // Archived children do not keep the parent.
                            List<PI_master> children = mPI_masterDao.queryBuilder().where(
                                    PI_masterDao.Properties.parent_report_uuid.eq(object.getUuid()), PI_masterDao.Properties.Is_archived.eq(false)).list();

                            if (children != null && children.size() > 0) {
                                // Removing the current element shifts every later element down by
                                // one, so i is stepped back to revisit the same index. For
                                // example, with list [A, B, C] at i = 0, removing A makes B index
                                // 0, and i-- then the loop's i++ bring i back to 0, so B is not
                                // skipped.
                                mPI_master_archived.remove(object);
                                i--;
                                // The kept report is flagged so that later runs of this query,
                                // which require the flag to be 0, no longer pick it up.
                                object.setIs_it_only_for_tracking_purpose(true);
                                mPI_masterDao.update(object);
                            }
                        }

                        // This list may be empty here if every archived report still had
                        // non-archived children.
                        deletePiInspections(mPI_master_archived);

                    }
                }

                if (mFI_master != null) {
                    mFI_master.clear();
                }
                // FI and OC reports are selected only by their deleted or archived flag, with no
                // check for child reports.
                if (section == 2) {//delete section
                    mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(1)).list();
                } else
                    mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_archived.eq(1)).list();
                if (mFI_master != null && mFI_master.size() > 0)
                    deleteFurnitureData(mFI_master);
            }
            {
                if (section == 2) {//delete section
                    mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.Is_deleted.eq(1)).list();
                } else
                    mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.Is_archived.eq(1)).list();
                if (mOC_master != null && mOC_master.size() > 0)
                    deleteOcData(mOC_master);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (section == 2) {
                // Section 2 reloads with false; every other section reloads with true.
                populateObjects(false);
            } else {
                populateObjects(true);
            }

        }
    }

}
