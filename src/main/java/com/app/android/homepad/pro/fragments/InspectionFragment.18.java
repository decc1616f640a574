package com.app.android.homepad.pro.fragments;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.json.sync.beans.GetReadytoSyncInspectionCountRequestUI;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.IsUpdateService;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.Request;
import com.app.android.homepad.pro.sync.GetReadytoSyncInspectionCount;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.gson.Gson;
import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionFragment extends Fragment implements View.OnClickListener,
        CreditsManagementListener, RadioGroup.OnCheckedChangeListener,
        InspectionControllerListener, proTabControllerListener,
        HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {
    /**
     * These static fields are shared by all instances and by the nested service. They are created
     * lazily on first use.
     */
    static InspectionSyncServices syncServices;
    static Gson gson;
    static TextView txt_noReports;
    static SearchView searchView;
    public static String noReportsAvailable = "No Reports available.";
    public static proTabControllerListener mproTabControllerListener;
    public static ContainerListener listener;
    /**
     * Written by the service's background thread and read by the fragment after a "pass" result.
     */
    static Integer readytosyncount = 0;
    CheckedTextView checked_objcts, checked_docs;
    View view;
    MyResultReceiver resultReceiver;
    TextView ins_create_new_document_button, textView_rec, textView_loc,
            textView_arch, show_btn;
    LinearLayout free_package_layout;
    HpAlertDialog alertDialog;
    LocalizationService localizationService;
    SharedPreferences mSharedPreferences;
    public String display_reports = "Display the archive";
    String lc_customer_info = "Dear Customer, \r \r You are currently using our version \"Pro\" of homePad. \n To finalize an inspection with signatures, you must have a min of 1 credit (1 credit = 1 inspection).";
    String lc_text = "You can obtain credit by pressing on the button \"Transfer credits\" \r\r The homePad team";
    String create_new_document = "Create a new Inspection";
    String documents_in_Local = "Documents in Local";
    String document_to_receive = "Documents to receive";
    String menu = "Menu";
    String search_objects = "Objects";
    String search_documents = "Documents";
    JSONArray updated_sections;
    boolean is_lang_file_updated, is_custom_list_updated;
    private String text_updated_alert = "The custom list has been updated at web end, Would you like to sync?";
    private String synch_updated_customlist_alert_msg = "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
    /**
     * The CheckIsUpdate tab argument is compared against these two values.
     */
    private int LOCAL_TAB = 1, WEB_TAB = 2;

    public class GetCompanyDetails extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog pDialog;

        JosnListener listener;

        GetCompanyDetails(JosnListener listener) {
            this.listener = listener;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            if (object != null) {

                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                }

                // Set on every non-null company response, before the optional language and
                // pending-inspection requests.
                Global.isConfigDataUpdated = true;
                if (NetWorkInfo.getInstances().isNetworkAvailable(view.getContext()) && is_lang_file_updated)
                    new Request(getActivity(), listener, true);

                if (is_custom_list_updated)
                    new ReceivePendingInspections().execute(new String[]{});


            } else {
                // No company details: mark the session as inactive
                mSharedPreferences = view.getContext().getSharedPreferences("hp_preference_shared",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                mEditor.putBoolean(Constants.IS_SESSION_ACTIVE, false);
                mEditor.commit();

                Handler handler = new Handler();
                // The dialog closes one second later, and only if the fragment is still attached.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, 1000);
            }
        }
    }


    private class LoadLocalization extends AsyncTask<String, String, String> {

        ProgressDialog progresDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                progresDialog = new ProgressDialog(getActivity());
                // A fallback title is used when no localized loading text has been set yet.
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }

                progresDialog.setTitle(Global.loading);
                progresDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            Thread.currentThread().setName("Asynctask " + LoadLocalization.class.getName());
            if (localizationService == null)
                localizationService = new LocalizationService();

            addPromoLanguageTexts();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Any failure while dismissing the dialog or setting the checkbox labels is swallowed,
            // so the remaining labels below are still applied.
            try {

                if (progresDialog != null && progresDialog.isShowing()) {
                    progresDialog.dismiss();
                }

                checked_docs.setText(search_documents);
                checked_objcts.setText(search_objects);
            } catch (Exception e) {

            }

            // Carriage returns become newlines for display. For example, "Dear Customer, \r \r
            // You" becomes "Dear Customer, \n \n You".
            lc_text = lc_text.replace("\r", "\n");
            lc_customer_info = lc_customer_info.replace("\r", "\n");

            // The search is cleared without submitting.
            searchView.setQuery("", false);
            txt_noReports.setText(noReportsAvailable);
            ins_create_new_document_button.setText(create_new_document);
            show_btn.setText(menu);
            textView_loc.setText(documents_in_Local);
            textView_rec.setText(document_to_receive);
            textView_arch.setText(display_reports);
            // The archive count is fetched only after all labels are applied.
            new FetchInitialArchivesCount().execute(new String[] {});

        }
    }

    private class CheckIsUpdate extends AsyncTask<String, String, String> implements
            HpAlertDialog.HPAlertDialogListener {

        ProgressDialog progresbar;
        int tab_selected = -1;
        JosnListener listener;

        /**
         * The flags and sections are cleared on every new check, so a previous check's results
         * never trigger a sync or language request.
         */
        public CheckIsUpdate(int tab_selected, JosnListener listener) {

            this.tab_selected = tab_selected;
            is_lang_file_updated = false;
            is_custom_list_updated = false;
            updated_sections = null;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                if (Global.planType != null
                        && Global.planType.equalsIgnoreCase("free")) {
                    // A "free" plan in any letter case shows the free-package layout. Nothing here
                    // hides it again.
                    free_package_layout.setVisibility(View.VISIBLE);
                }
                progresbar = new ProgressDialog(getActivity());

                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                progresbar.setTitle(Global.loading);
                // Not cancelable, so the user cannot dismiss the dialog while the check is in
                // progress.
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CheckIsUpdate.class.getName());
            JSONObject jsonObject = null;
            JSONObject response = null;
            try {

                // Session and device details go into the update-check request. If they fail to
                // load, the request is still sent, with a null body.
                jsonObject = DBHelper.getSession_user_deviceDelails(getActivity(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                response = IsUpdateService.getPOSTService(jsonObject);
                if (response != null && response.has("response")) {
                    response = response.getJSONObject("response");

                    // These flags are set before the branches below return. Callers can see them
                    // whatever the final result is.
                    if (response.has("are_language_files_updated") && response.getString("are_language_files_updated").equals("1"))
                        is_lang_file_updated = true;

                    // An empty array is ignored, so a non-null updated_sections always holds at
                    // least one entry.
                    if (response.has("updated_sections") && response.getJSONArray("updated_sections").length() > 0)
                        updated_sections = response.getJSONArray("updated_sections");

                    // "yes" takes priority over an invalid session. "no" is returned only when
                    // neither is flagged. An empty string means no usable response.
                    if (response.has("is_text_updated") && response.getString("is_text_updated").equals("1")) {
                        return "yes";
                    } else if (response.has("session") && response.getString("session").equals("Invalid")) {
                        return "Invalid";
                    } else {
                        return "no";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (getActivity() != null) {
                if (progresbar != null && progresbar.isShowing())
                    progresbar.dismiss();
            }

            // Only the web tab acts on the result. An empty result (no response or an error) does
            // nothing here, and a tab value of -1 matches neither branch.
            if (tab_selected == WEB_TAB) {

                if (result.equals("yes")) {
                    alertDialog = new HpAlertDialog(getActivity());
                    alertDialog.setListener(this);
                    alertDialog.showMessageConfirmation(text_updated_alert);
                    alertDialog.setRequest(100);
                } else if (result.equals("no")) {
                    new ReceivePendingInspections().execute(new String[]{});

                } else if (result.equals("Invalid")) {

                    new ProcessLogout(getActivity(), mproTabControllerListener, "", -1).execute();
                }
            } else if (tab_selected == LOCAL_TAB) {

                if (result.equals("yes")) {
                    alertDialog = new HpAlertDialog(getActivity());
                    alertDialog.setListener(this);
                    alertDialog.showMessage(synch_updated_customlist_alert_msg);
                    alertDialog.setRequest(200);
                } else {
                    // Updated sections take precedence over a language-file update. Only one of
                    // the two requests is started.
                    if (updated_sections != null && updated_sections.length() > 0) {
                        new GetOptionsBasedResults(listener).execute();
                    } else if (is_lang_file_updated) {
                        new Request(getActivity(), listener, true);
                    }
                }
            }

        }

        /**
         * Request code 100 is the web-tab sync confirmation and 200 is the local-tab notice. Any
         * other code falls back to receiving pending inspections.
         */
        @Override
        public void onClick(DialogInterface dailog, int which, int code) {

            if (code == 100) {
                if (getActivity() != null) {
                    if (progresbar != null && progresbar.isShowing()) {
                        progresbar.dismiss();
                    }
                }
                dailog.dismiss();
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    new ReceivePendingInspections().execute(new String[]{});

                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The flag is set after execute(), but onPostExecute runs later on the UI
                    // thread, so GetCompanyDetails still sees it and receives pending inspections.
                    new GetCompanyDetails(listener).execute();

                    is_custom_list_updated = true;
                } else {
                    new ReceivePendingInspections().execute(new String[]{});
                }

            } else if (code == 200) {
                // Without a network, closing the notice does nothing further.
                if (NetWorkInfo.getInstances().isNetworkAvailable(view.getContext())) {

                    if (updated_sections != null && updated_sections.length() > 0) {
                        new GetOptionsBasedResults(listener).execute();
                    } else if (is_lang_file_updated) {
                        new Request(getActivity(), listener, true);
                    }
                }
            } else {

                progresbar.dismiss();
                dailog.dismiss();
                new ReceivePendingInspections().execute(new String[]{});
            }
        }
    }

    class MyResultReceiver extends ResultReceiver {

        public MyResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Only code 200 with "pass" refreshes the UI, and only while the fragment is attached.
            // A "fail" result is ignored.
            if (resultCode == 200) {
                String result = resultData.getString("result");
                if (result.equals("pass")) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UpdateUI is posted to the UI thread because the service sends
                                // from a background thread.
                                UpdateUI();
                            }
                        });
                }
            }
        }
    }

    public interface CloudListener {
        public void setProtab(int tabnumber);
    }

public static class GetPendingReportCountService extends Service {
    ResultReceiver resultReceiver;
    String result = "fail";
    private boolean isRunning = false;

    @Override
    public void onCreate() {
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One bundle carries the single result back to the receiver.
        final Bundle bundle = new Bundle();
        // After a sticky restart the intent can be null, so the receiver may stay null. Every send
        // is guarded.
        if (intent != null) {
            try {
                resultReceiver = intent.getParcelableExtra("receiver");
                // The result is reset on each start, so a previous "pass" is not reported again.
                result = "fail";
            } catch (Exception e) {
                e.printStackTrace();
                result = "fail";
                bundle.putString("result", result);
                if (resultReceiver != null)
                    resultReceiver.send(200, bundle);
                stopSelf();
            }

        }

        // Fetch the ready-to-sync count off the main thread and report it to the receiver
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetReadytoSyncInspectionCount getReadytoSyncInspectionCount = new GetReadytoSyncInspectionCount();
                GetReadytoSyncInspectionCountRequestUI getReadytoSyncInspectionCountRequest = getReadytoSyncInspectionCount.getGetReadytoSyncInspectionCountRequest(getApplicationContext());

                if (syncServices == null){
                    syncServices = new InspectionSyncServices();
                }
                if (gson == null){
                    gson = new Gson();
                }

                String jsonstr = gson.toJson(getReadytoSyncInspectionCountRequest);
                String str = syncServices.getReadytoSyncInspectionCount(jsonstr, null);

                // A null response leaves the count unchanged and reports "fail".
                if (str != null) {
                    readytosyncount = getReadytoSyncInspectionCount.parseResponse(str);
                    result = "pass";
                }
                bundle.putString("result", result);
                if (resultReceiver != null)
                    resultReceiver.send(200, bundle);
                stopSelf();

            }
        }).start();


        // With START_STICKY, the system may restart the service with a null intent if it is
        // killed.
        return Service.START_STICKY;

    }

    @Override
    public void onDestroy() {

        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

}
