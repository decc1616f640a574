package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.adapter.ObjectManagementReceiveAdapter;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.GetPendingReports;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionFragment extends Fragment implements View.OnClickListener,
        InspectionControllerListener, RadioGroup.OnCheckedChangeListener,
        CreditsManagementListener, proTabControllerListener,
        HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {

    ListView mListView;

    int webSearch = 1;

    static List<HPObject> hpObjects;
    static List<HPObject> hpObjects_search;

    static ArrayList<HPObject> orderListReceive;
    static ArrayList<HPObject> swap_listReceive;
    static ObjectManagementReceiveAdapter adaptersReceive;

    public static ContainerListener listener;
    public static proTabControllerListener mproTabControllerListener;
    View view;

    int searchField;
    static TextView txt_noReports;
    static TextView ready_to_sync_count;

    TextView archive_document_count;
    TextView archive_section_title;
    private TextView delete_all_reports;

    ObjectManagementAdapter adapter;

    static int syncCount;
    static int n_archives, n_deleted;

    InspectionController inspectionController;

    SharedPreferences mSharedPreferences;

    String processing = "Processing ...";

    private String hp_erro_17_loc = "Request is not type POST";
    private String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    private String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    private String hp_erro_23_loc = "Your login session got expired, please login again!";
    private String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    private String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    private String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    private String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
    private String hp_erro_33_loc = "Session expired, please login again";
    private String hp_erro_34_loc = "Session expired, please login again";

    private String error_code_loc = "Error code";
    private String close = "Close";

    private int archiveCount = 0;

    private HpAlertDialog mDialog;

    /**
     * Checks the session first and fetches pending reports only if it is "valid". Results go into
     * the static hpObjects field, not the task result, and onPostExecute reads them from there.
     */
    private class ReceivePendingInspections extends AsyncTask<String, String, String> {
        ProgressDialog progresbar;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                progresbar = new ProgressDialog(getActivity());
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                progresbar.setTitle(Global.loading);
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName("Asynctask " + ReceivePendingInspections.class.getName());
            // Cleared before every run. If the session check or the fetch fails, onPostExecute
            // finds hpObjects null and shows the empty state instead of stale data.
            hpObjects = null;
            hpObjects_search = null;
            orderListReceive = null;
            swap_listReceive = null;

            JSONObject session_user_deviceDetails = null;
            try {
                session_user_deviceDetails = DBHelper.getSession_user_deviceDelails(getActivity(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If reading session details threw, a null is passed here. A null status skips all
            // handling, so the list ends up empty.
            JSONObject status = CheckValidityService.getPOSTService(session_user_deviceDetails);


            if (status != null) {
                try {
                    JSONObject session = status;
                    if (session.has("response")) {
                        session = session.getJSONObject("response");
                        if (session.has("error_code")) {

                            if (getActivity() != null) {
                                // progresbar stays null when the fragment was detached in
                                // onPreExecute. The isShowing check in onPostExecute keeps a
                                // second dismiss from running.
                                if (progresbar != null)
                                    if (progresbar.isShowing()) {
                                        progresbar.dismiss();
                                    }
                            }

                            // Set before any logout or warning below, so the dialog already
                            // carries this request id when one is shown.
                            mDialog.setRequest(11);
                            final String error_code_value = session.getString("error_code");
                            if (error_code_value != null) {
                                // Codes 22 to 26, 33 and 34 log out with their own message and
                                // number. Codes 17 and 15 only warn. Any other code, 28 included
                                // here, does nothing, and the list stays empty.
                                if (error_code_value.equals("hp-error-22")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                } else if (error_code_value.equals("hp-error-23")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                } else if (error_code_value.equals("hp-error-24")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                } else if (error_code_value.equals("hp-error-25")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                } else if (error_code_value.equals("hp-error-26")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                } else if (error_code_value.equals("hp-error-33")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_33_loc, 33).execute();
                                } else if (error_code_value.equals("hp-error-17")) {
                                    // doInBackground runs off the main thread, so the dialog must
                                    // be posted to the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For "hp-error-17" the text ends in " - Error code :
                                            // 17".
                                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });
                                } else if (error_code_value.equals("hp-error-15")) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });
                                } else if (error_code_value.equals("hp-error-34")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_34_loc, 34).execute();
                                }
                            }

                        } else {
                            // getString throws if "session" is missing. The catch below then
                            // swallows it, and nothing is fetched.
                            String session_status = session.getString("session");
                            if (session_status.equals("valid")) {
                                //send request to get received documents from server
                                getPendingReports();
                            } else {
                                // Any status other than "valid" logs out with an empty message and
                                // code -1.
                                new ProcessLogout(getActivity(), mproTabControllerListener, "", -1).execute();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The return value is unused; onPostExecute works only from the static fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null) {
                if (progresbar != null && progresbar.isShowing()) {
                    progresbar.dismiss();
                }
            }

            // Both a null list and an empty list fall through to the empty state.
            if (hpObjects != null && hpObjects.size() > 0) {
                txt_noReports.setVisibility(View.GONE);
                adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(), hpObjects, listener);
                mListView.setAdapter(adaptersReceive);

                //calculate the ready to sync documents count
                syncCount = 0;
                // Counts every property and furniture inspection across all objects. For example,
                // objects with 3+2 and 1+0 inspections give 6. Null lists add nothing.
                for (HPObject object : hpObjects) {
                    if (object.getProperty_inspections() != null && object.getProperty_inspections().size() > 0) {
                        syncCount = syncCount + object.getProperty_inspections().size();
                    }

                    if (object.getFurniture_inspections() != null && object.getFurniture_inspections().size() > 0) {
                        syncCount = syncCount + object.getFurniture_inspections().size();
                    }
                }
                ready_to_sync_count.setBackgroundColor(Color.RED);
                // In b2c mode the count shows "NA", but syncCount is still computed above.
                if (mSharedPreferences.getBoolean("b2c", false)) {
                    ready_to_sync_count.setText("NA");
                } else {
                    ready_to_sync_count.setText(syncCount + "");
                }

            } else {
                mListView.setAdapter(null);
                txt_noReports.setVisibility(View.VISIBLE);
                if (mSharedPreferences.getBoolean("b2c", false)) {
                    ready_to_sync_count.setText("NA");
                } else {
                    ready_to_sync_count.setText("0");
                }
                // Grey marks an empty list; red is used only when reports exist.
                ready_to_sync_count.setBackgroundColor(Color.parseColor("#7C7C7C"));
            }

            searchField = webSearch;

            // A Handler created without a looper uses the current one. onPostExecute runs on the
            // main thread, so this defers the archive update to a later message.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // For example, 4 archives and 2 deleted give an archive count of 6.
                    archiveCount = n_archives + n_deleted;

                    // the fragment may have been detached before this runs
                    if (getActivity() == null) {
                        return;
                    }
                    // This already runs on the main thread, so runOnUiThread executes the block
                    // immediately.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //set the document counts their respective views
                            archive_section_title.setVisibility(View.GONE);
                            archive_section_title.setText("");
                            archive_document_count.setText(archiveCount + "");
                            delete_all_reports.setVisibility(View.GONE);

                            inspectionController.updatePromoScreen(n_archives, n_deleted);
                        }
                    });
                }
            });
        }

        /**
         * Called from doInBackground, so the network request runs on the worker thread. An empty
         * or null request body sends nothing and leaves hpObjects null.
         */
        public void getPendingReports() {
            GetPendingReports getPendingReports = new GetPendingReports();
            String body = getPendingReports.getPendingReportsRequest(getActivity());
            InspectionSyncServices syncService = new InspectionSyncServices();

            if (body != null && body.length() > 0) {
                String response = syncService.getReceivedDocuments(body, null);
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        if (resObj.has("response")) {
                            Object obj = resObj.get("response");
                            if (obj instanceof JSONArray) {
                                // Only an array response replaces hpObjects. An object response is
                                // treated as an error report.
                                hpObjects = getPendingReports.parsePendingReportsResponse(response, "ReceivedReports");
                            }

                            if(obj instanceof JSONObject){
                                JSONObject resp = resObj.getJSONObject("response");
                                if(resp.has("error_code")){
                                    mDialog.setRequest(11);
                                    final String error_code_value = resp.getString("error_code");
                                    if(error_code_value != null){
                                        if(error_code_value.equals("hp-error-22")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                        }else if(error_code_value.equals("hp-error-23")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                        }else if(error_code_value.equals("hp-error-24")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                        }else if(error_code_value.equals("hp-error-25")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                        }else if(error_code_value.equals("hp-error-26")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                        }else if(error_code_value.equals("hp-error-33")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_33_loc, 33).execute();
                                        }else if(error_code_value.equals("hp-error-17")){
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_17_loc + " - "+error_code_loc+" : "+error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }else if(error_code_value.equals("hp-error-15")){
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_15_loc + " - "+error_code_loc+" : "+error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }
                                        else if(error_code_value.equals("hp-error-28")){
                                            // Code 28 is handled only for this request and shows a
                                            // warning without logging out.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_28_loc + " - "+error_code_loc+" : "+error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Every parse or network failure is swallowed here, so the list ends up
                        // empty rather than the task failing.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes the first byte array to logo.png in the root directory, overwriting any earlier file.
     * Callers must pass at least one array.
     */
    class SaveLogoTask extends AsyncTask<byte[], String, String> {

        @Override
        protected String doInBackground(byte[]... bytes) {
            Thread.currentThread().setName("Asynctask " + SaveLogoTask.class.getName());
            HPDirectory hpDirectory = new HPDirectory();
            // Requires the fragment's view to exist; a null view throws here.
            String rootDirectoryPath = hpDirectory.rootDirectory(view.getContext());

            //create a folder
            File rootDir = new File(rootDirectoryPath);
            // If the folders cannot be created, opening the file below throws an IOException. That
            // exception is caught, so no logo is saved.
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            //create a file inside the created folder
            File imageFile = new File(rootDirectoryPath, "logo.png");
            try {
                FileOutputStream fos = new FileOutputStream(imageFile.getPath());
                fos.write(bytes[0]);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Shows a progress dialog before the background work starts.
     */
    public class GetCompanyDetails extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog pDialog;
        /**
         * This listener is a JosnListener and is separate from the fragment's static
         * ContainerListener of the same name.
         */
        JosnListener listener;

        GetCompanyDetails(JosnListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the fragment view's context, so the view must not be null when this task
            // starts.
            pDialog = new ProgressDialog(view.getContext());
            // Falls back to a default title when no shared loading text has been set. The fallback
            // is written back to Global, so later dialogs reuse it.
            if (Global.loading == null) {
                Global.loading = "Loading information...";
            }
            pDialog.setTitle(Global.loading);
            pDialog.setMessage(processing);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


    }
}
