package com.app.android.homepad.pro.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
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
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This fragment lists objects with their reports in local, archived and deleted views. It keeps
 * the ready-to-sync badge current and guards delete-all behind two confirmations.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {



    public static ContainerListener listener;
    public String localization_loaded = "The general application text has updated from homePad";
    ListView mListView;
    TextView archive_section_title, archive_document_count;
    ObjectManagementAdapter adapter;
    String ok = "OK";
    SharedPreferences mSharedPreferences;
    ArrayList<String> list_pi_sync = new ArrayList<>();
    ArrayList<String> list_fi_sync = new ArrayList<>();
    CheckedTextView checked_objcts, checked_docs;
    HpAlertDialog alertDialog, delete_alert;
    /**
     * searchField holds localSearch, archiveSearch or delete_search and decides which list the
     * objects tab reloads. It starts at 0, the local mode. searchItems holds SEARCH_OBJECTS or
     * SEARCH_DOCUMNTS.
     */
    int localSearch = 0, archiveSearch = 2, delete_search = 3, SEARCH_OBJECTS = 0, SEARCH_DOCUMNTS = 1, searchItems = 0, searchField;
    /**
     * These fields are static, so their values and views are shared by every instance of this
     * fragment.
     */
    static int n_archives;
    static Integer readytosyncount = 0;
    static TextView ready_to_sync_count, txt_noReports;
    static SearchView searchView;
    String archived = "archived";
    String deleted = "deleted";
    String no_network_text = "Actually you have no network access, please check your network settings";
    TenantsTableDao mTenantTableDao;
    ObjectsTableDao objectsTableDao;
    PI_masterDao pi_masterDao;
    OC_masterDao oc_masterDao;
    FI_masterDao fi_masterDao;
    Report_tenant_mapsDao rtmDAO;
    int n = 0;
    private DaoSession daoSession;
    private String b2c_pro_text;


    private int localInspections = 0;
    private int WEB_TAB = 2;
    private TextView delete_all_reports;
    private String sent_to_cloud = "Sent to the cloud";
    private String delete_all_reports_confirmation_alert_message = "Do you want to delete all reports archived in your tablet permanently?";
    private String delete_second_alert = "Do you really want to delete all reports archived in your tablet permanently?";
    private String wait_to_delete = "Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!";



    // Collects the objects that have archived reports and counts those reports
    public int getArchieved(){

        ObjectSingleTon.getInstance().resetArchiveList();

        if (daoSession != null)
            daoSession = null;

        // The DAOs are fetched again from the session on every call.
        daoSession = InspectionDao.getDaoSession(InspectionFragment.this.getActivity());

        if (rtmDAO != null) {
            rtmDAO = null;
        }
        rtmDAO = daoSession.getReport_tenant_mapsDao();
        if (objectsTableDao != null) {
            objectsTableDao = null;
        }

        objectsTableDao = daoSession.getObjectsTableDao();

        if (mTenantTableDao != null)
            mTenantTableDao = null;

        mTenantTableDao = daoSession.getTenantsTableDao();

        if (fi_masterDao != null)
            fi_masterDao = null;

        fi_masterDao = daoSession.getFI_masterDao();

        if (pi_masterDao != null)
            pi_masterDao = null;

        pi_masterDao = daoSession.getPI_masterDao();

        if (oc_masterDao != null)
            oc_masterDao = null;

        oc_masterDao = daoSession.getOC_masterDao();

        // Only objects not flagged as deleted are scanned.
        List<ObjectsTable> objects = objectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.isDeleted.eq(0)).list();

        List<ObjectsTable> list_archived_objects = new ArrayList<>();
        list_archived_objects.clear();

        n = 0;
        localInspections = 0;

        // Without a user ID no reports are gathered. An empty list is still stored and n stays 0.
        if(Global.userID != null) {

            for (ObjectsTable objectsTable : objects) {


                // Reports kept only for tracking purposes are left out, so they neither appear in
                // the archive nor count toward n.
                List<PI_master> pl = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()), PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Is_archived.eq(Boolean.TRUE), PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(Boolean.FALSE)).list();

                objectsTable.setPI_Master(pl);

                List<OC_master> ol = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()), OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Is_archived.eq(Boolean.TRUE)).list();

                objectsTable.setOC_Master(ol);

                if (pl != null && pl.size() > 0) {
                    populateListToDisplay(pl, false, 1, null, null);
                }
                if (ol != null && ol.size() > 0) {
                    populateListToDisplay(null, false, 3, ol, null);
                }

                List<FI_master> fl = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()), FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(Boolean.TRUE)).list();
                objectsTable.setFiMaster(fl);
                populateListToDisplay(null, false, 2, null, fl);
                if ((pl != null && pl.size() > 0) || (ol != null && ol.size() > 0) || (fl != null && fl.size() > 0)) {
                    list_archived_objects.add(objectsTable);
                    // Each object adds all its archived reports to n but is listed once: an object
                    // with 2 PI, 0 OC and 1 FI reports adds 3.
                    n += pl.size() + ol.size() + fl.size();

                }


            }

        }
        ObjectSingleTon.getInstance().setarchieveList(list_archived_objects);

        // A detached fragment has no activity to post to, so the count is returned without
        // touching the views.
        if (InspectionFragment.this.getActivity() == null)
            return n;

        // Views are changed through runOnUiThread, so this method can also run off the main
        // thread.
        InspectionFragment.this.getActivity().runOnUiThread(new Runnable() {
            public void run() {

                // In b2c mode the count is replaced by NA.
                if (mSharedPreferences.getBoolean("b2c", false)) {

                    archive_document_count.setText("");

                    archive_document_count.setText("NA");

                } else {

                    archive_document_count.setText("");

                    // n is read when the runnable runs, not when it was posted.
                    archive_document_count.setText(""+n);
                }

                archive_section_title.setVisibility(View.VISIBLE);

                archive_section_title.setText(sent_to_cloud);

            }
        });

        return n;
    }

    public void getDocumentsFromWeb(){

        // In b2c mode the web list is never fetched. The list is emptied and the b2c text is shown
        // instead.
        if(mSharedPreferences.getBoolean("b2c",false)) {

            mListView.setAdapter(null);
            txt_noReports.setVisibility(View.VISIBLE);
            txt_noReports.setText(b2c_pro_text);

        }else{

            // Without a network the list is emptied and the no-network text is shown. No task is
            // started.
            if(NetworkAvailablity.INSTANCE.checkNetwork(getActivity())){
                CheckIsUpdate task = new CheckIsUpdate(WEB_TAB,InspectionFragment.this);
                // THREAD_POOL_EXECUTOR lets this check run in parallel instead of queueing behind
                // other AsyncTasks on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{

                mListView.setAdapter(null);
                txt_noReports.setVisibility(View.VISIBLE);
                txt_noReports.setText(no_network_text);

            }

        }
    }

    public void UpdateUI(){

        ready_to_sync_count.setText("");

        // The badge colour follows the count even in b2c mode, where the text reads NA.
        if (readytosyncount > 0) {
            ready_to_sync_count.setBackgroundColor(Color.RED);
        }else{
            ready_to_sync_count.setBackgroundColor(Color.parseColor("#7C7C7C"));
        }

        if(mSharedPreferences.getBoolean("b2c",false)){

            ready_to_sync_count.setText("NA");

        }else{

            ready_to_sync_count.setText(""+ readytosyncount);
        }
        // Global.receivedInvetory mirrors the count shown here.
        Global.receivedInvetory = readytosyncount;
    }


    @Override
    public void DownLoadFile(boolean finished) {
        if(finished){
            alertDialog=new HpAlertDialog(getActivity());
            alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, int request) {
                    // The localization instance is cleared only after the user acknowledges the
                    // notice.
                    ConstantLocalization.clearInstance();
                    alertDialog.dismissAlert();
                }
            });
            alertDialog.showInfo(localization_loaded);


        }
    }


    public void startGetDocuments(Set<String> list_pi, Set<String> list_fi, int i, boolean fromDashboard,Context mContext){

        // Clearing first keeps selections from an earlier call out of this run.
        list_pi_sync.clear();
        list_pi_sync.addAll(list_pi);

        list_fi_sync.clear();
        list_fi_sync.addAll(list_fi);

        // execute() uses the default serial executor, so this task waits for earlier AsyncTasks
        // started the same way.
        new GetReports(i,fromDashboard,mContext).execute();

    }

    public void updateArchiveCount(){

        // Nothing changes until the archive count view exists.
        if(archive_document_count !=null) {

            // The count never goes below zero: 1 becomes 0, and 0 stays 0.
            if(n_archives > 0)
                --n_archives;

            if(mSharedPreferences.getBoolean("b2c",false))
                archive_document_count.setText("NA");
            else
                archive_document_count.setText("" + n_archives);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checked_objcts:
                checked_objcts.setChecked(true);
                checked_docs.setChecked(false);
                checked_objcts.setTextColor(Color.WHITE);
                checked_docs.setTextColor(Color.BLACK);
                searchItems = SEARCH_OBJECTS;
                if (searchField == localSearch) {



                    // Submitting an empty query clears any local filter before the objects are
                    // repopulated.
                    searchView.setQuery("",true);

                    populateObjects(false);
                } else if(searchField == archiveSearch){

                    getArchieved();

                    // The empty-list label is hidden only when the rebuilt list has at least one
                    // entry. A null list counts as empty.
                    if(ObjectSingleTon.getInstance().getArchievedList()!=null){
                        if(ObjectSingleTon.getInstance().getArchievedList().size()>0)
                        txt_noReports.setVisibility(View.GONE);
                        else
                        txt_noReports.setVisibility(View.VISIBLE);
                    }else{
                        txt_noReports.setVisibility(View.VISIBLE);
                    }

                    adapter = new ObjectManagementAdapter(getActivity(), ObjectSingleTon.getInstance().getArchievedList(), listener, this, archived);
                    mListView.setAdapter(adapter);
                }else if(searchField == delete_search){

                    getDeleted();

                    if(ObjectSingleTon.getInstance().getdeletedList()!=null){
                        if(ObjectSingleTon.getInstance().getdeletedList().size()>0)
                        txt_noReports.setVisibility(View.GONE);
                        else
                        txt_noReports.setVisibility(View.VISIBLE);
                    }else{
                        txt_noReports.setVisibility(View.VISIBLE);
                    }

                    adapter = new ObjectManagementAdapter(getActivity(), ObjectSingleTon.getInstance().getdeletedList(), listener, this, deleted);
                    mListView.setAdapter(adapter);
                }
                break;
            case R.id.checked_docs:
                checked_objcts.setChecked(false);
                checked_docs.setChecked(true);
                checked_objcts.setTextColor(Color.BLACK);
                checked_docs.setTextColor(Color.WHITE);
                searchItems = SEARCH_DOCUMNTS;
                // Choosing documents only flips the toggle and searchItems. No list is reloaded.
                break;
            case R.id.delete_all_reports:

                // In the deleted view both confirmations lead straight to deletion, with no sync
                // check.
                if (searchField == delete_search) {

                    delete_alert = new HpAlertDialog(getActivity());
                    delete_alert.setRequest(100);
                    delete_alert.setListener(new HpAlertDialog.HPAlertDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, int request) {


                            if (request == 100) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    // The same dialog is reused. Switching its request to 101
                                    // makes the next positive answer run the deletion instead of
                                    // asking again.
                                    delete_alert.setRequest(101);
                                    delete_alert.showConfirmation(delete_second_alert);

                                }else{

                                    delete_alert.dismissAlert();

                                }
                            }else{
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                   // searchField is read again when the second confirmation is
                                   // accepted. The deleted view passes 2 and any other mode passes
                                   // 1.
                                   if(searchField == delete_search) {
                                       new deleteAllReports(2).execute();
                                   }else{
                                       new deleteAllReports(1).execute();
                                   }

                                }else{

                                    delete_alert.dismissAlert();

                                }
                            }

                        }
                    });

                    delete_alert.showConfirmation(delete_all_reports_confirmation_alert_message);

                }else {

                    // Outside the deleted view, deletion is offered only when this check returns
                    // true. When it returns false, only the wait message is shown.
                    if (checkForInprograssSyncInspections()) {

                        delete_alert = new HpAlertDialog(getActivity());
                        delete_alert.setRequest(100);
                        delete_alert.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, int request) {


                                if (request == 100) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        delete_alert.setRequest(101);
                                        delete_alert.showConfirmation(delete_second_alert);

                                    }else{

                                        delete_alert.dismissAlert();

                                    }
                                }else{
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        if(searchField == delete_search) {
                                            new deleteAllReports(2).execute();
                                        }else{
                                            new deleteAllReports(1).execute();
                                        }

                                    }else{

                                        delete_alert.dismissAlert();

                                    }
                                }

                            }
                        });

                        delete_alert.showConfirmation(delete_all_reports_confirmation_alert_message);

                    } else {

                        alertDialog = new HpAlertDialog(getActivity());
                        alertDialog.showInfo("homePad", wait_to_delete, ok);
                        alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which, int request) {
                                alertDialog.dismissAlert();


                            }
                        });

                    }
                }

                break;
            default:
                break;
        }

        // After any click, a non-blank query is applied again to whatever the list now shows.
        if (searchView.getQuery().toString() != null && searchView.getQuery().toString().trim().length() > 0) {

            updateSearch();
        }

    }

}
