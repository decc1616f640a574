/*
 * Shows the reports the server holds for this device, grouped by object, lets the user tick
 * property and furniture inspections, and downloads the ticked ones. Loading starts in
 * onActivityCreated or from the refresh button: CheckIsUpdate runs first, then
 * ReceivePendingInspections checks the session and parses the pending list into hpObjects, and its
 * onPostExecute builds the protabCheck checkbox model behind a new InventoryToReceiveAdapter. The
 * sync button gathers ticked ids into list_sync and list_sync_fi, GetReports downloads them, and
 * SyncedService posts the handed-over ids back, reloading the list on an empty reply. getInstance
 * must run first because it fills the static title and listeners.
 */
package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.InventoryToReceiveAdapter;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.ExpandLayouts;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.PortabReceive;
import com.app.android.homepad.pro.helper.ProTabReceiveInspections;
import com.app.android.homepad.pro.helper.ProtabHPObjectCheck;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.listener.ChangeInprogressCountListener;
import com.app.android.homepad.pro.listener.CheckInterface;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.IsUpdateService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.GetInspectionReports;
import com.app.android.homepad.pro.sync.GetPendingReports;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own CheckInterface, which the adapters receive for their checkbox callbacks, and as
 * the listener of mDialog, whose button presses it ignores.
 */
public class InventoryToReceiveFragment extends Fragment implements CheckInterface, HpAlertDialog.HPAlertDialogListener {

    /**
     * Static, so every instance shares the listeners and texts passed to the latest getInstance
     * call; a later call replaces them for a fragment that is already showing.
     */
    static ContainerListener containerlistener;
    static ChangeInprogressCountListener countListener;
    /**
     * Public static labels start in English and are overwritten with localized text in
     * onCreateView; being static, the localized values outlive this instance.
     */
    public static String inprogress = "In Progress";
    /**
     * The %@ placeholder is filled with a size text in ReceivePendingInspections; the French
     * fallback in initLanguageFiles has no placeholder, so that replacement is skipped there.
     */
    String bytesSend = "Data to receive : %@";
    public static String proprtyInspections = "Property Inspections";
    public static String furniture_inventory = "Furniture Inventory";
    public static String furniture_of_inspections = "Furniture Inspections";
    public static String reports = "Reports";
    public static String inspection = "Inspection";
    static String btn = "Synchronise the List";
    String TAG = "Bytes to receive";
    String TAG3 = "Inprogress";
    String bytesSends = "Data to receive : ";
    static String title = "Inventaries to Receive";
    private static proTabControllerListener mproTabControllerListener;
    /**
     * Request code set on mDialog before server error handling; the fragment's own onClick ignores
     * it.
     */
    private static final int VALIDATION_ERROR = 11;
    Button sync_button;
    HpAlertDialog alertDialog;
    Button selection_all;
    /**
     * Selection the next Select all press applies: true ticks every report, false clears them;
     * each press flips it and swaps the button label.
     */
    boolean checked_selction = true;
    InventoryToReceiveAdapter adapter;
    ExpandLayouts exapandLayout;
    /**
     * Pending objects parsed from the server on ReceivePendingInspections' worker thread and read
     * on the UI thread in its onPostExecute; every adapter also receives it.
     */
    List<HPObject> hpObjects;
    /**
     * Set to this fragment at the end of onCreateView and handed to every adapter, which can then
     * call changeCheck and onChildChangeCheck.
     */
    CheckInterface checkelistener;
    private TextView right_menu_title;
    private ListView mInventoryToReceiveListView;
    TextView txt_noinspections_receive;
    Button txt_refresh_receive;
    /**
     * Checkbox model for the list, one ProTabReceiveInspections per object; null until the first
     * non-empty load, and the sync and Select all handlers do nothing with it while null.
     */
    ProtabHPObjectCheck protabCheck;
    /**
     * Ids of ticked property inspections (list_sync) and furniture inspections (list_sync_fi),
     * rebuilt on each sync press and sent together by GetReports.
     */
    List<String> list_sync = new ArrayList<String>();
    List<String> list_sync_fi = new ArrayList<String>();
    /**
     * Alert used for server error warnings; it is created in onActivityCreated, before any load
     * task can report an error.
     */
    private HpAlertDialog mDialog;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Shared by all load tasks; GetReports and SyncedService create it only when missing, while
     * ReceivePendingInspections always replaces it.
     */
    InspectionSyncServices inspectionSyncServices;

    /**
     * English defaults for server error messages, replaced in onCreateView with localized text or
     * by initLanguageFiles; hp_erro_17_loc is never replaced there and keeps this English text.
     */
    public String hp_erro_17_loc = "Request is not type POST";
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
    public String hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
    public String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    public String hp_erro_23_loc = "Your login session got expired, please login again!";
    public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    public String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    public String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
    public String hp_erro_33_loc = "Session expired, please login again";
    public String hp_erro_34_loc = "Session expired, please login again";
    public String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
    public String error_code_loc = "Error code";
    public String SelectAllReports = "Select all the reports";
    public String DeselectAllReports = "Deselect all the reports";

    /**
     * Stores the title, button text and three listeners in static fields and returns a fragment
     * with no arguments Bundle, so these values live only in the static fields.
     */
    public static Fragment getInstance(String mtitle, String sync_btn,
                                       ContainerListener listener,
                                       ChangeInprogressCountListener changeInprogressCountListener, proTabControllerListener controlerListener) {
        title = mtitle;
        btn = sync_btn;
        containerlistener = listener;
        countListener = changeInprogressCountListener;
        mproTabControllerListener = controlerListener;
        return new InventoryToReceiveFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not applied at inflate
        // time.
        View mView = inflater.inflate(R.layout.inventory_to_receive, null, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(mView.getContext());
        right_menu_title = (TextView) mView.findViewById(R.id.right_menu_title);
        sync_button = (Button) mView.findViewById(R.id.sync_button);
        selection_all = (Button) mView.findViewById(R.id.selection_all);
        SelectAllReports = ConstantLocalization.getInstance(mView.getContext()).SelectAllReports;
        DeselectAllReports = ConstantLocalization.getInstance(mView.getContext()).DeselectAllReports;

        //This below statements are used to get user_id
        if (Global.userID == null || Global.userID.trim().length() == 0)
            Global.userID = new LoginHelper().getUser_Id(mView.getContext());
        // The label starts as Select all to match checked_selction starting true.
        selection_all.setText(SelectAllReports);
        txt_noinspections_receive = (TextView) mView.findViewById(R.id.txt_noinspections_receive);
        txt_noinspections_receive.setText(InspectionFragment.noReportsAvailable);
        txt_refresh_receive = (Button) mView.findViewById(R.id.txt_refresh_receive);
        mInventoryToReceiveListView = (ListView) mView.findViewById(R.id.inventory_to_send_list_view);
        exapandLayout = ExpandLayouts.getInstance();
        txt_refresh_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the press does nothing; with one it restarts the whole load
                // chain from CheckIsUpdate.
                if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity()))
                    new CheckIsUpdate().execute();
            }
        });
        sync_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both id lists are cleared first so ids unticked since the last press are not
                // sent again.
                list_sync.clear();
                list_sync_fi.clear();
                // Whether or not the object row is ticked, both branches collect only the
                // individually ticked children. Example: an object with p1 ticked, p2 unticked and
                // f1 ticked gives list_sync [p1] and list_sync_fi [f1].
                if (protabCheck != null) {
                    for (int i = 0; i < protabCheck.getListObjects().size(); i++) {
                        if (protabCheck.getListObjects().get(i).getChecked()) {
                            for (int j = 0; j < protabCheck.getListObjects().get(i).getList_inspections().size(); j++) {
                                // Property inspections go to list_sync, furniture inspections to
                                // list_sync_fi below.
                                if ((protabCheck.getListObjects().get(i).getList_inspections().get(j)).getChecked()) {
                                    list_sync.add(protabCheck.getListObjects().get(i).getList_inspections().get(j).getInspectionId());
                                }
                            }
                            for (int j = 0; j < protabCheck.getListObjects().get(i).getListFiInspections().size(); j++) {
                                if ((protabCheck.getListObjects().get(i).getListFiInspections().get(j)).getChecked()) {
                                    list_sync_fi.add(protabCheck.getListObjects().get(i).getListFiInspections().get(j).getInspectionId());
                                }
                            }
                        } else {
                            for (int j = 0; j < protabCheck.getListObjects().get(i).getList_inspections().size(); j++) {
                                if ((protabCheck.getListObjects().get(i).getList_inspections().get(j)).getChecked()) {
                                    list_sync.add(protabCheck.getListObjects().get(i).getList_inspections().get(j).getInspectionId());
                                }
                            }
                            for (int j = 0; j < protabCheck.getListObjects().get(i).getListFiInspections().size(); j++) {
                                if ((protabCheck.getListObjects().get(i).getListFiInspections().get(j)).getChecked()) {
                                    list_sync_fi.add(protabCheck.getListObjects().get(i).getListFiInspections().get(j).getInspectionId());
                                }
                            }
                        }
                    }
                }
                // Called even when nothing was collected; dumpDataForInspections then starts no
                // request.
                dumpDataForInspections();
            }
        });
        selection_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first non-empty load this does nothing, leaving checked_selction and
                // the label unchanged.
                if (protabCheck != null) {
                    for (int i = 0; i < protabCheck.getListObjects().size(); i++) {

                        // Only groups that have children get their flags changed, so an object
                        // with furniture inspections only has its furniture flag set here, not its
                        // main flag.
                        ProTabReceiveInspections object = protabCheck.getListObjects().get(i);
                        if (object.getList_inspections().size() > 0) {
                            object.setChecked(checked_selction);
                            for (int j = 0; j < object.getList_inspections().size(); j++) {
                                PortabReceive details = object.getList_inspections().get(j);
                                details.setChecked(checked_selction);
                                // Each changed child is written back at its own index, and the
                                // object at its position below.
                                object.setList_inspections(j, details);
                            }
                        }
                        if (object.getListFiInspections().size() > 0) {
                            object.setFiChecked(checked_selction);
                            for (int j = 0; j < object.getListFiInspections().size(); j++) {
                                PortabReceive details = object.getListFiInspections().get(j);
                                details.setChecked(checked_selction);
                                object.setFiInspection(j, details);
                            }
                        }
                        protabCheck.setProtabAddInspection(i, object);
                    }
                    // The flag flips after it is applied, so the label names the next action:
                    // after ticking everything it offers Deselect all.
                    if (checked_selction) {
                        checked_selction = false;
                        selection_all.setText(DeselectAllReports);
                    } else {
                        checked_selction = true;
                        selection_all.setText(SelectAllReports);
                    }
                    // exapandLayout's view list is cleared before a new adapter is set; 500 ms
                    // later every view then in that list is clicked, which gives the list time to
                    // build its new rows first.
                    exapandLayout.resetList();
                    // A fresh adapter is built on the current protabCheck objects rather than
                    // notifying the old one.
                    adapter = new InventoryToReceiveAdapter(getActivity(), protabCheck.getListObjects(), hpObjects, containerlistener, checkelistener);
                    adapter.notifyDataSetChanged();
                    mInventoryToReceiveListView.setAdapter(adapter);
                    mInventoryToReceiveListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            for (int i = 0; i < exapandLayout.getList().size(); i++) {
                                View view = exapandLayout.getList().get(i);
                                view.performClick();
                            }
                        }
                    }, 500);
                }
            }
        });
        // Localized texts replace the English defaults; if ConstantLocalization throws,
        // initLanguageFiles picks texts by the language Global.getLanguage reports.
        try {
            ConstantLocalization constantLocalization = ConstantLocalization.getInstance(mView.getContext());
            inprogress = constantLocalization.inprogress;
            bytesSend = constantLocalization.bytes_to_send;
            proprtyInspections = constantLocalization.P_I;
            inspection = constantLocalization.inspection;
            reports = constantLocalization.reports;
            furniture_of_inspections = constantLocalization.furniture_of_inspections;
            furniture_inventory = constantLocalization.furniture_inventory;
            hp_erro_15_loc = constantLocalization.hp_erro_15_loc;
            hp_erro_16_loc = constantLocalization.hp_erro_16_loc;
            hp_erro_18_loc = constantLocalization.hp_erro_18_loc;
            hp_erro_19_loc = constantLocalization.hp_erro_19_loc;
            hp_erro_20_loc = constantLocalization.hp_erro_20_loc;
            hp_erro_21_loc = constantLocalization.hp_erro_21_loc;
            hp_erro_22_loc = constantLocalization.hp_erro_22_loc;
            hp_erro_23_loc = constantLocalization.hp_erro_23_loc;
            hp_erro_24_loc = constantLocalization.hp_erro_24_loc;
            hp_erro_25_loc = constantLocalization.hp_erro_25_loc;
            hp_erro_26_loc = constantLocalization.hp_erro_26_loc;
            hp_erro_28_loc = constantLocalization.hp_erro_28_loc;
            hp_erro_29_loc = constantLocalization.hp_erro_29_loc;
            hp_erro_30_loc = constantLocalization.hp_erro_30_loc;
            hp_erro_33_loc = constantLocalization.hp_erro_33_loc;
            hp_erro_34_loc = constantLocalization.hp_erro_34_loc;
            hp_erro_31_loc = constantLocalization.hp_erro_31_loc;
            error_code_loc = constantLocalization.error_code_loc;
        } catch (Exception e) {
            initLanguageFiles();
        }
        // Shows the static title from the latest getInstance call.
        right_menu_title.setText(title);
        // Assigned after the views exist; adapters are only built later, when a load task finishes
        // or a button is pressed.
        checkelistener = this;
        return mView;
    }

    /**
     * Starts a download only when at least one id was collected and a network is available;
     * otherwise the press is ignored.
     */
    private void dumpDataForInspections() {
        // The && pairs bind before ||, so either non-empty list is enough. Example: list_sync
        // empty and list_sync_fi [f1] still starts GetReports.
        if (list_sync != null && list_sync.size() > 0 || list_sync_fi != null && list_sync_fi.size() > 0) {
            if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity()))
                new GetReports().execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mDialog is created before the load chain starts because SyncedService and
        // ReceivePendingInspections report server errors through it.
        mDialog = new HpAlertDialog(getActivity());
        mDialog.setListener(this);
        if (getActivity() != null) {
            // Runs on each activity creation and only when online, so the pending list is fetched
            // again whenever the host activity is created.
            if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity()))
                new CheckIsUpdate().execute();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Downloads the inspections whose ids are in list_sync and list_sync_fi, then reports the
     * handed-over ids to the server and switches the host to its first tab.
     */
    class GetReports extends AsyncTask<String, String, String> {
        ProgressDialog progresbar;
        GetInspectionReports inspectionReports;

        @Override
        protected void onPreExecute() {
            progresbar = new ProgressDialog(getActivity());
            // The default title is used only when no global loading text exists, and it then stays
            // in Global.loading for later tasks.
            if (Global.loading == null)
                Global.loading = "Loading...";
            progresbar.setTitle(Global.loading);
            progresbar.setCancelable(false);
            progresbar.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Names the worker thread after the task class so it can be told apart in thread
            // listings.
            Thread.currentThread().setName("Asynctask " + GetReports.class.getName());
            inspectionReports = new GetInspectionReports();
            // Both id lists go into one request, with 1 passed as the third argument.
            String request = inspectionReports.getInspectionsRequest(getActivity(), list_sync, 1, list_sync_fi);
            if (inspectionSyncServices == null)
                inspectionSyncServices = new InspectionSyncServices();
            // The parsed result is not returned; onPostExecute reads GetInspectionReports' static
            // handover lists instead of result, which is always null.
            String reponse = inspectionSyncServices.getInspectionDetails(request, null);
            inspectionReports.parseInspectionsResponse(reponse, true, getActivity(), -1, false);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is closed before any further step, whatever the outcome.
            super.onPostExecute(result);
            if (progresbar != null && progresbar.isShowing())
                progresbar.dismiss();
            if (inspectionReports != null) {
                // Nothing further happens unless at least one property or furniture id is in the
                // handover lists.
                if ((GetInspectionReports.list_handover != null &&
                        GetInspectionReports.list_handover.size() > 0) ||
                        GetInspectionReports.list_fi_handover != null &&
                                GetInspectionReports.list_fi_handover.size() > 0) {
                    JSONObject object = null;
                    // The session and device details fetched with argument 3 form the body, with
                    // the handover ids added under inspection_ids. Example: handover [a] and no
                    // furniture ids give inspection_ids {property_inspections:[a],
                    // furniture_inspections:[]} next to the session fields.
                    object = DBHelper.getSession_user_deviceDelails(getActivity(), 3);
                    try {
                        JSONObject ids_object = new JSONObject();
                        JSONArray array = new JSONArray();
                        // Each list is copied only when it is non-null; a null list leaves its
                        // array empty.
                        if (GetInspectionReports.list_handover != null)
                            for (int i = 0; i < GetInspectionReports.list_handover.size(); i++)
                                array.put(GetInspectionReports.list_handover.get(i));
                        JSONArray fi_array = new JSONArray();
                        if (GetInspectionReports.list_fi_handover != null)
                            for (int i = 0; i < GetInspectionReports.list_fi_handover.size(); i++)
                                fi_array.put(GetInspectionReports.list_fi_handover.get(i));
                        ids_object.put("property_inspections", array);
                        ids_object.put("furniture_inspections", fi_array);
                        object.put("inspection_ids", ids_object);
                        // SyncedService starts asynchronously, so the list refresh and tab switch
                        // below run before its reply arrives.
                        if (getActivity()!=null) {
                            if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity()))
                                new SyncedService(object).execute();
                        }
                        // The adapter is rebuilt from the existing model, so the rows stay until a
                        // later reload replaces protabCheck.
                        if (protabCheck != null
                                && protabCheck.getListObjects().size() > 0) {
                            adapter = new InventoryToReceiveAdapter(
                                    getActivity(), protabCheck.getListObjects(), hpObjects, containerlistener, checkelistener);
                            adapter.notifyDataSetChanged();
                            mInventoryToReceiveListView.setAdapter(adapter);
                        }
                        ((TabActivity) getActivity()).onUpdateInspectionItems();
                        ((TabActivity) getActivity()).navigateToTab(0);
                    } catch (Exception e) {
                        // Any exception, including a null session object or a host activity that
                        // is not a TabActivity, is printed and the remaining steps are skipped.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts the handover id JSON to Constants.sendsyncedinspections_url; an empty or null reply
     * reloads the pending list, and a reply with an error_code shows a warning or logs out.
     */
    private class SyncedService extends AsyncTask<String, String, String> {
        JSONObject obj;
        ProgressDialog progresbar;
        GetInspectionReports inspectionReports;

        public SyncedService(JSONObject object) {
            this.obj = object;
        }

        @Override
        protected void onPreExecute() {
            progresbar = new ProgressDialog(getActivity());
            progresbar.setCancelable(false);
            progresbar.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + SyncedService.class.getName());
            if (inspectionSyncServices == null) {
                inspectionSyncServices = new InspectionSyncServices();
            }
            // The reply is parsed in onPostExecute on the UI thread, so mDialog can be used there
            // without posting to a Handler.
            return inspectionSyncServices.sendRequest(obj.toString(), Constants.sendsyncedinspections_url, false, null);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog closes before the reply is examined.
            if (progresbar != null && progresbar.isShowing())
                progresbar.dismiss();
            // A non-empty reply without an error_code ends the chain with no reload; only an empty
            // or null reply refreshes the list.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only an object under response is examined; an array or a missing key is
                    // ignored.
                    if (object.has("response") && object.get("response") instanceof JSONObject) {
                        JSONObject response = object.getJSONObject("response");
                        if (response.has("error_code")) {
                            // The request code is set before branching, so it is set even for
                            // codes that show nothing.
                            mDialog.setRequest(VALIDATION_ERROR);
                            String error_code = response.getString("error_code");
                            if (error_code != null) {
                                // Codes 22 to 26 end the session through ProcessLogout with the
                                // localized message and the numeric code; 17, 15 and 29 only show
                                // a warning; any other code is ignored.
                                if (error_code.equals("hp-error-22")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                } else if (error_code.equals("hp-error-23")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                } else if (error_code.equals("hp-error-24")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                } else if (error_code.equals("hp-error-25")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                } else if (error_code.equals("hp-error-26")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                } else if (error_code.equals("hp-error-17")) {
                                    // The warning joins message, label and the code digits.
                                    // Example: hp-error-17 becomes Request is not type POST -
                                    // Error code : 17 in English.
                                    mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                } else if (error_code.equals("hp-error-15")) {
                                    mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                } else if (error_code.equals("hp-error-29")) {
                                    mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no network the list is not reloaded.
                if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity()))
                    new ReceivePendingInspections().execute();
            }
        }
    }

    /**
     * Checks the session, fetches the pending reports into hpObjects and rebuilds the list, counts
     * and selection from them.
     */
    private class ReceivePendingInspections extends AsyncTask<String, String, String> {
        ProgressDialog progresbar;
        GetInspectionReports inspectionReports;

        @Override
        protected void onPreExecute() {

            progresbar = new ProgressDialog(getActivity());
            if (Global.loading == null)
                Global.loading = "Loading information...";
            progresbar.setTitle(Global.loading);
            progresbar.setCancelable(false);
            progresbar.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Thread name follows the same pattern as the other tasks.
            Thread.currentThread().setName("Asynctask " + ReceivePendingInspections.class.getName());
            GetPendingReports pendingReports = new GetPendingReports();
            JSONObject object = null;
            // Always replaces the shared service, unlike the other tasks, which create it only
            // when missing.
            inspectionSyncServices = new InspectionSyncServices();
            String response = null;
            // The request is built before the session check but sent only when the session is
            // valid.
            String request = pendingReports.getPendingReportsRequest(getActivity());
            try {
                // Session and device details fetched with argument 1; if that throws, the object
                // stays null and is still passed to the validity check.
                object = DBHelper.getSession_user_deviceDelails(getActivity(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject resObject = CheckValidityService.getPOSTService(object);
            try {
                // Only a reply with session equal to valid leads to the pending-report request; an
                // error_code stops the load here.
                if (resObject != null && resObject.has("response")) {
                    JSONObject response_obj = resObject.getJSONObject("response");
                    if (response_obj != null && response_obj.has("error_code")) {
                        // An error_code means the progress dialog is closed here, before
                        // onPostExecute runs.
                        if (progresbar != null && progresbar.isShowing())
                            progresbar.dismiss();
                        mDialog.setRequest(VALIDATION_ERROR);
                        final String error_code = response_obj.getString("error_code");
                        if (error_code != null) {
                            // Validity errors: 22 to 26, 33 and 34 log out with the localized
                            // message and the numeric code; 17 and 15 show a warning; other codes
                            // show nothing but still skip the fetch.
                            if (error_code.equals("hp-error-22")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                            } else if (error_code.equals("hp-error-23")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                            } else if (error_code.equals("hp-error-24")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                            } else if (error_code.equals("hp-error-25")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                            } else if (error_code.equals("hp-error-26")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                            } else if (error_code.equals("hp-error-33")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_33_loc, 33).execute();
                            } else if (error_code.equals("hp-error-17")) {
                                // doInBackground runs off the UI thread, so the warning is posted
                                // to the main looper; error_code is final so the Runnable can
                                // capture it.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                    }
                                });

                            } else if (error_code.equals("hp-error-15")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                    }
                                });
                            } else if (error_code.equals("hp-error-34")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_34_loc, 34).execute();
                            }
                        }
                    } else if (response_obj != null && response_obj.getString("session").equals("valid")) {
                        if (request != null && request.length() > 0) {
                            // Fetched only with a non-empty request; otherwise hpObjects keeps its
                            // earlier value.
                            response = inspectionSyncServices.getPendingReports(request, null);
                            try {
                                if (response != null && response.length() > 0) {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.has("response")) {
                                        Object response_job = obj.get("response");
                                        // An array reply is the success shape and replaces
                                        // hpObjects; an object reply is checked for an error_code.
                                        if (response_job instanceof JSONArray) {
                                            hpObjects = pendingReports.parsePendingReportsResponse(response, "PendingReports");
                                        } else if (response_job instanceof JSONObject) {
                                            // This error set differs from the validity step: it
                                            // adds warnings for 28 and 29 and has no branches for
                                            // 33 or 34.
                                            response_obj = obj.getJSONObject("response");
                                            if (response_obj != null && response_obj.has("error_code")) {
                                                if (progresbar != null && progresbar.isShowing())
                                                    progresbar.dismiss();
                                                mDialog.setRequest(VALIDATION_ERROR);
                                                final String error_code = response_obj.getString("error_code");
                                                if (error_code != null) {
                                                    if (error_code.equals("hp-error-22")) {
                                                        new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                                    } else if (error_code.equals("hp-error-23")) {
                                                        new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                                    } else if (error_code.equals("hp-error-24")) {
                                                        new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                                    } else if (error_code.equals("hp-error-25")) {
                                                        new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                                    } else if (error_code.equals("hp-error-26")) {
                                                        new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                                    } else if (error_code.equals("hp-error-17")) {
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                                            }
                                                        });
                                                    } else if (error_code.equals("hp-error-15")) {
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                                            }
                                                        });
                                                    } else if (error_code.equals("hp-error-28")) {
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.showWarning(hp_erro_28_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                                            }
                                                        });
                                                    } else if (error_code.equals("hp-error-29")) {
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error_code.replace("hp-error-", ""));
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Any session value other than valid logs out with an empty message and
                        // code -1.
                        new ProcessLogout(getActivity(), mproTabControllerListener, "", -1).execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns null; onPostExecute works only from hpObjects, which is assigned only on a
            // successful array reply, so a failed load rebuilds the list from the previous
            // hpObjects.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progresbar != null && progresbar.isShowing())
                progresbar.dismiss();
            // A non-empty hpObjects rebuilds the whole model; protabCheck is replaced, so earlier
            // ticks are gone before the automatic Select all click below.
            if (hpObjects != null && hpObjects.size() > 0) {
                // Counts every received inspection, property and furniture alike, across all
                // objects. Example: one object with two property and one furniture inspection plus
                // one with a single property inspection gives 4.
                Global.receivedInvetory = 0;
                protabCheck = new ProtabHPObjectCheck();
                for (HPObject object : hpObjects) {
                    List<PI_masterUI> p_i_List = object.getProperty_inspections();
                    ProTabReceiveInspections inspections = new ProTabReceiveInspections();
                    for (PI_masterUI p_i : p_i_List) {
                        PortabReceive receiveModles = new PortabReceive();
                        // Every row starts unticked; setInspectionType(1) marks property
                        // inspections here and 2 marks furniture ones below.
                        receiveModles.setChecked(false);
                        receiveModles.setDate_of_inspection(p_i.getData_of_inspection());
                        receiveModles.setDate_of_creation(p_i.getDate_of_creation());
                        receiveModles.setList_tenants(p_i.getTenants());
                        receiveModles.setInspectionId(p_i.getInspection_uuid());
                        receiveModles.setRaw_data_size(p_i.getRaw_data_size());
                        receiveModles.setInspectionType(1);
                        // The linked furniture id lets the check callbacks tick the matching
                        // furniture inspection together with this one.
                        if (p_i.getLinked_FI_report() != null &&
                                p_i.getLinked_FI_report() != "") {
                            receiveModles.setLinkedinspection_uuid(p_i.getLinked_FI_report());
                        }
                        // Signature status is true only for exactly 1; null or any other value
                        // gives false.
                        if (p_i.getSignature_status() != null &&
                                p_i.getSignature_status() == 1) {
                            receiveModles.setSignature_status(true);
                        } else {
                            receiveModles.setSignature_status(false);
                        }
                        Global.receivedInvetory = Global.receivedInvetory + 1;
                        inspections.addList_inspections(receiveModles);
                    }
                    // Furniture rows are built the same way but have no inspection date, and their
                    // link points to a property inspection.
                    List<Fi_masterUI> fi_inspections = object.getFurniture_inspections();
                    for (Fi_masterUI p_i : fi_inspections) {
                        PortabReceive receiveModles = new PortabReceive();
                        receiveModles.setChecked(false);
                        receiveModles.setDate_of_creation(p_i.getDate_of_creation());
                        receiveModles.setList_tenants(p_i.getTenants());
                        receiveModles.setInspectionId(p_i.getUuid());
                        receiveModles.setInspectionType(2);
                        receiveModles.setRaw_data_size(p_i.getRaw_data_size());
                        if (p_i.getLinked_PI_report() != null &&
                                p_i.getLinked_PI_report() != "") {
                            receiveModles.setLinkedinspection_uuid(p_i.getLinked_PI_report());
                        }
                        if (p_i.getSignature_status() != null &&
                                p_i.getSignature_status() == 1) {
                            receiveModles.setSignature_status(true);
                        } else {
                            receiveModles.setSignature_status(false);
                        }
                        // Same counter as for property inspections, so the total covers both
                        // kinds.
                        Global.receivedInvetory = Global.receivedInvetory + 1;
                        inspections.addFiInspection(receiveModles);
                    }
                    inspections.setChecked(false);
                    // The raw master lists are kept on the group alongside the built rows.
                    inspections.setList_pimasters(p_i_List);
                    inspections.setList_fiMasters(fi_inspections);
                    inspections.setUuid(object.getObject_uuid());
                    inspections.setObjectAddres(object.getAddress());
                    inspections.setObjectCity(object.getCity());
                    inspections.setObjectZip(object.getZipcode());
                    inspections.setObjectType(object.getObject_type());
                    inspections.setObjectFloor(object.getFloor_type());
                    // Objects are added in the order hpObjects lists them, so row positions in the
                    // adapter match protabCheck indexes.
                    protabCheck.addObjectTable(inspections);
                }
                // Reports the total with 1 as second argument; the empty branch reports 0.
                if (countListener != null)
                    countListener.updateCount(Global.receivedInvetory, 1);
                sync_button.setVisibility(View.VISIBLE);
                // bytesSends gets the placeholder filled with 0.0 MB; a text without %@ leaves it
                // unchanged.
                if (bytesSend != null && bytesSend.contains("%@")) {
                    bytesSends = bytesSend.replace("%@", "0.0 MB");
                }
                mInventoryToReceiveListView.setVisibility(View.VISIBLE);
                txt_noinspections_receive.setVisibility(View.GONE);
                selection_all.setVisibility(View.VISIBLE);
                // The adapter is built only while attached because it needs the activity as
                // context.
                if (getActivity() != null) {
                    adapter = new InventoryToReceiveAdapter(getActivity(), protabCheck.getListObjects(), hpObjects, containerlistener, checkelistener);
                    adapter.notifyDataSetChanged();
                    mInventoryToReceiveListView.setAdapter(adapter);
                }
            } else {
                if (countListener != null)
                    countListener.updateCount(0, 1);
                // With nothing to receive, the list and both buttons are hidden and the empty
                // message is shown.
                mInventoryToReceiveListView.setVisibility(View.GONE);
                sync_button.setVisibility(View.INVISIBLE);
                selection_all.setVisibility(View.GONE);
                txt_noinspections_receive.setVisibility(View.VISIBLE);
            }
            // performClick fires the listener even when the button is hidden; because
            // checked_selction starts true the first load ticks every report, and later loads
            // apply and flip whatever the flag holds. Before any non-empty load protabCheck is
            // null and the click does nothing.
            if (selection_all != null)
                selection_all.performClick();
        }
    }

    /**
     * Asks whether the server's texts were updated; if so it shows a message and waits for a
     * button, otherwise it goes straight to ReceivePendingInspections. The task is its own dialog
     * listener.
     */
    private class CheckIsUpdate extends AsyncTask<String, String, String> implements HpAlertDialog.HPAlertDialogListener {
        ProgressDialog progresbar;

        @Override
        protected void onPreExecute() {
            // The progress dialog is created only while attached; progresbar stays null otherwise.
            if (getActivity() != null) {
                progresbar = new ProgressDialog(getActivity());
                if (Global.loading == null)
                    Global.loading = "Loading information...";
                progresbar.setTitle(Global.loading);
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CheckIsUpdate.class.getName());
            // Starts empty, so a missing response or an exception yields neither yes nor no;
            // onPostExecute treats that like no.
            String response = "";
            JSONObject object = null;
            try {
                // Session and device details fetched with argument 3; on failure the null object
                // is still passed on.
                object = DBHelper.getSession_user_deviceDelails(getActivity(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject resObject = IsUpdateService.getPOSTService(object);
                if (resObject != null && resObject.has("response")) {
                    JSONObject response_obj = resObject.getJSONObject("response");
                    // Only the string 1 counts as updated; any other value or a missing key gives
                    // no.
                    if (response_obj.has("is_text_updated") && response_obj.getString("is_text_updated").equals("1")) {
                        response = "yes";
                    } else
                        response = "no";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result is always a non-null string from doInBackground: empty, yes or no.
            if (result.equals("yes")) {
                if (getActivity() != null) {
                    if (progresbar != null && progresbar.isShowing())
                        progresbar.dismiss();
                    alertDialog = new HpAlertDialog(getActivity());
                    alertDialog.setListener(this);
                    // Request code 100 is set after the message is shown; onClick reads it when a
                    // button is pressed.
                    alertDialog.showMessage(ConstantLocalization.getInstance(getActivity()).synch_updated_customlist_alert_msg);
                    alertDialog.setRequest(100);
                }
            } else {
                if (getActivity() != null) {
                    if (progresbar != null && progresbar.isShowing())
                        progresbar.dismiss();
                    // Loading continues only while attached; a detached fragment ends the chain
                    // here.
                    new ReceivePendingInspections().execute();
                }
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which, int request) {
            // Every branch dismisses the progress dialog and loads the pending list while
            // attached; the neutral button of request 100 is the only case that does not also
            // dismiss the alert itself.
            if (request == 100) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    progresbar.dismiss();
                    if (getActivity() != null)
                        new ReceivePendingInspections().execute();
                } else {
                    progresbar.dismiss();
                    dialog.dismiss();
                    if (getActivity() != null)
                        new ReceivePendingInspections().execute();
                }
            } else {
                progresbar.dismiss();
                dialog.dismiss();
                if (getActivity() != null)
                    new ReceivePendingInspections().execute();
            }
        }
    }

    /**
     * Ticks or unticks a whole group of the object at position in protabCheck: type 1 applies flag
     * to every property inspection, any other type to every furniture inspection, and linked
     * inspections in the other list follow. Example: checking a property group whose p1 links to
     * furniture f1 also ticks f1.
     */
    @Override
    public void changeCheck(int position, boolean flag, int type) {
        ProTabReceiveInspections object = protabCheck.getListObjects().get(position);
        // The main flag is set for either type; the furniture branch also sets the furniture flag.
        object.setChecked(flag);
        if (type == 1) {
            object.setChecked(flag);
            int j = 0;
            for (PortabReceive details : object.getList_inspections()) {
                details.setChecked(flag);
                object.setList_inspections(j, details);
                // The linked id is compared with every inspection id in the other list, so all
                // matches follow, not only the first.
                if (details.getLinkedinspection_uuid() != null) {
                    int count = 0;
                    for (PortabReceive records : object.getListFiInspections()) {
                        if ((records.getInspectionId()).equals(details.getLinkedinspection_uuid())) {
                            records.setChecked(flag);
                            object.setFiInspection(count, records);
                        }
                        count++;
                    }
                }
                j++;
            }
        } else {
            // Mirror of the property branch, with the lists swapped.
            object.setFiChecked(flag);
            int j = 0;
            for (PortabReceive details : object.getListFiInspections()) {
                details.setChecked(flag);
                object.setFiInspection(j, details);
                if (details.getLinkedinspection_uuid() != null) {
                    int count = 0;
                    for (PortabReceive records : object.getList_inspections()) {
                        if ((records.getInspectionId()).equals(details.getLinkedinspection_uuid())) {
                            records.setChecked(flag);
                            object.setList_inspections(count, records);
                        }
                        count++;
                    }
                }
                j++;
            }
        }
        getSize();
        // The edited object is stored back at the same position before the adapter is rebuilt from
        // the list.
        protabCheck.setProtabAddInspection(position, object);
        // As with Select all, the rows are rebuilt and, after 500 ms, every view recorded in
        // exapandLayout is clicked again.
        exapandLayout.resetList();
        adapter = new InventoryToReceiveAdapter(getActivity(), protabCheck.getListObjects(), hpObjects, containerlistener, checkelistener);
        adapter.notifyDataSetChanged();
        mInventoryToReceiveListView.setAdapter(adapter);
        mInventoryToReceiveListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < exapandLayout.getList().size(); i++) {
                    View view = exapandLayout.getList().get(i);
                    view.performClick();
                }
            }
        }, 500);
    }

    /**
     * Handles one child box: position indexes the child within its list, object_position the
     * object in protabCheck, type 1 means property and any other type furniture.
     */
    @Override
    public void onChildChangeCheck(int position, boolean chk_flag, int object_position, int type) {
        ProTabReceiveInspections object = protabCheck.getListObjects().get(object_position);
        if (type == 1) {
            PortabReceive details = object.getList_inspections().get(position);
            details.setChecked(chk_flag);
            object.setList_inspections(position, details);
            ArrayList<PortabReceive> inspections = object.getList_inspections();

            // Ticking a child clears the group's main flag while siblings are still unticked;
            // ticking the last one does not set it, and unticking leaves it as it was.
            if (chk_flag) {
                boolean check_all = true;
                for (PortabReceive ins : inspections) {
                    if (!ins.getChecked()) {
                        check_all = false;
                        break;
                    }
                }
                if (!check_all)
                    object.setChecked(false);

            }
            // The linked inspection in the other list takes the same state.
            if (details.getLinkedinspection_uuid() != null) {
                int count = 0;
                for (PortabReceive records : object.getListFiInspections()) {
                    if ((records.getInspectionId()).equals(details.getLinkedinspection_uuid())) {
                        records.setChecked(chk_flag);
                        object.setFiInspection(count, records);
                    }
                    count++;
                }
            }
        } else {
            // The furniture branch applies the same rules, and it also clears the main flag rather
            // than the furniture flag.
            PortabReceive details = object.getListFiInspections().get(position);
            details.setChecked(chk_flag);
            object.setFiInspection(position, details);
            ArrayList<PortabReceive> inspections = object.getListFiInspections();
            if (chk_flag) {
                boolean check_all = true;
                for (PortabReceive ins : inspections) {
                    if (!ins.getChecked()) {
                        check_all = false;
                        break;
                    }
                }
                if (!check_all)
                    object.setChecked(false);
            }

            if (details.getLinkedinspection_uuid() != null) {
                int count = 0;
                for (PortabReceive records : object.getList_inspections()) {
                    if ((records.getInspectionId()).equals(details.getLinkedinspection_uuid())) {
                        records.setChecked(chk_flag);
                        object.setList_inspections(count, records);
                    }
                    count++;
                }
            }
        }
        // Unlike changeCheck, the expanded-row list is not reset and no re-expand click is posted.
        getSize();
        protabCheck.setProtabAddInspection(object_position, object);
        adapter = new InventoryToReceiveAdapter(getActivity(), protabCheck.getListObjects(), hpObjects, containerlistener, checkelistener);
        mInventoryToReceiveListView.setAdapter(adapter);
    }

    /**
     * Walks only ticked property inspections and parses each non-empty raw size as a long; a
     * non-numeric size throws NumberFormatException out of the calling check callback.
     */
    private void getSize() {
        for (ProTabReceiveInspections object : protabCheck.getListObjects()) {
            for (PortabReceive details : object.getList_inspections()) {
                if (details.getChecked()) {
                    if (details.getRaw_data_size() != null &&
                            details.getRaw_data_size().length() > 0) {
                        Long.parseLong(details.getRaw_data_size());
                    }
                }
            }
        }
    }

    /**
     * Unit names indexed by how many times a size was divided by 1024.
     */
    String[] fileSizeUnits = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};

    /**
     * Divides by 1024 until the value is below 1024 and picks the unit by the number of divisions.
     * Example: 5242880 gives 5120 then 5, so 5.00 MB; 512 stays 512.00 bytes. The index stays
     * within the nine units only for inputs below 1024 to the ninth power.
     */
    public String calculateProperFileSize(double bytes) {
        String sizeToReturn = "";
        int index = 0;
        for (index = 0; index < fileSizeUnits.length; index++) {
            if (bytes < 1024) {
                break;
            }
            bytes = bytes / 1024;
        }
        // String.format uses the default locale, so the decimal separator follows it, such as 5,00
        // under a French locale.
        sizeToReturn = String.format("%.2f", bytes) + " " + fileSizeUnits[index];
        return sizeToReturn;
    }

    /**
     * Fallback when ConstantLocalization fails: French texts for fr, English for any other
     * language code.
     */
    private void initLanguageFiles() {
        String ln= Global.getLanguage(getContext());
        switch (ln) {
            case "fr":

                // The French set has no %@ in bytesSend, so no size is filled into it.
                inprogress = "En attente";
                bytesSend = "Bytes to send";
                proprtyInspections = "Etat des lieux";
                inspection = "Etat des lieux";
                reports = "Reports";
                furniture_of_inspections = "Inventaires mobilier";
                furniture_inventory = "Inventaire mobilier";
                hp_erro_15_loc = "Impossible de nous connecter \u00e0 notre plateforme, nous travaillons sur ce probl\u00e8me, merci d'essayer plus tard svp.";
                hp_erro_16_loc = "Impossilbe de g\u00e9rer votre requ\u00eatte, merci d'essayez \u00e0 nouveau svp";
                hp_erro_18_loc = "Nous ne pouvons traiter votre demande diff\u00e9rente informations techniques sont manquantes, merci d'essayez \u00e0 nouveau svp";
                hp_erro_19_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
                hp_erro_20_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
                hp_erro_21_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
                hp_erro_22_loc = "Nous avons d\u00e9tect\u00e9 un probl\u00e8me avec votre jetton, merci de contacter notre \u00e9quipe de support";
                hp_erro_23_loc = "Votre session est expir\u00e9e, merci de vous identifier \u00e0 nouveau svp";
                hp_erro_24_loc = "Bonjour, votre contrat a expir\u00e9, merci de contacter notre \u00e9quipe de support pour avoir plus de d\u00e9tails";
                hp_erro_25_loc = "Il y a un probl\u00e8me avec les d\u00e9tails du compte de votre soci\u00e9t\u00e9, merci de contacter notre \u00e9quipe de support svp";
                hp_erro_26_loc = "Il y a un probl\u00e8me avec les d\u00e9tails de votre compte utilisateur, merci de contacter notre \u00e9quipe de support svp!";
                hp_erro_28_loc = "L'acc\u00e8s au cloud est d\u00e9sactiv\u00e9, merci de contacter notre \u00e9quipe technique de support svp";
                hp_erro_29_loc = "Il manque des informations techniques dans votre requ\u00eate, merci d'essayer \u00e0 nouveau svp, si le probl\u00e8me persiste veuillez contacter notre \u00e9quipe de support svp";
                hp_erro_30_loc = "Impossible de trouver les d\u00e9tails de ce rapport, merci de contacter notre \u00e9quipe support svp";
                hp_erro_33_loc = "Votre session a expir\u00e9, merci de vous identifier \u00e0 nouveau svp";
                hp_erro_34_loc = "Votre session a expir\u00e9, merci de vous identifier \u00e0 nouveau svp";
                hp_erro_31_loc = "Il y a un probl\u00e8me avec les d\u00e9tails de votre compte, merci de contacter notre \u00e9quipe de support svp";
                error_code_loc = "Code erreur";
                break;
            default:


                inprogress = "In Progress";
                // Unlike the field default, this English text says send rather than receive.
                bytesSend = "Data to send : %@";
                proprtyInspections = "Property Inspections";
                inspection = "Inspection";
                reports = "Reports";
                furniture_inventory = "Furniture Inventory";
                furniture_of_inspections = "Furniture Inspections";
                hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
                hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
                hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
                hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
                hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
                hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
                hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
                hp_erro_23_loc = "Your login session got expired, please login again!";
                hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
                hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
                hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
                hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
                hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
                hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
                hp_erro_33_loc = "Session expired, please login again";
                hp_erro_34_loc = "Session expired, please login again";
                hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
                error_code_loc = "Error code";
                break;
        }
    }

    /**
     * Presses on mDialog's buttons, including those of VALIDATION_ERROR warnings, trigger nothing
     * further.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, int request) {
    }
}
