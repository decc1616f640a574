package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.GetInspectionsForObjectService;
import com.app.android.homepad.pro.services.ProcessLogout;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fragment that shows the existing items of one object. It searches the object's
 inspections in the background, handles the server's reply, and updates the list
 and its selection flags. */
public class ExistingIndividualItemScreen2 extends Fragment implements
        ObjectManagement_Existing_Adapter.ExistingAdapterListaner,
        SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {
    JSONArray property_inspection, furniture_inspection;
    private ArrayList<PI_master> cloud_piMaster;
    private ArrayList<FI_master> cloud_fiMaster;
    private List<PI_master> pi_Master_main;
    private List<FI_master> fi_Master_main;
    private TextView object;
    private String remoteObjectUUID = null;
    static String objType;
    ListView lv;
    static  String inspectInfo = "Inspection Information";
    proTabControllerListener protabListener;
    ObjectsTable objectsTable;
    private HpAlertDialog mDialog;
    ArrayList<Boolean> list_isSelect = new ArrayList<>();
    ObjectManagement_Existing_Adapter adapter;
    public String dismiss = "Dismiss";
    public String hp_erro_17_loc = "Request is not type POST";
    /**
     * Default English messages for the error warnings and logouts. Codes 33 and 34 share the same
     * text.
     */
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    public String hp_erro_23_loc = "Your login session got expired, please login again!";
    public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    public String hp_erro_33_loc = "Session expired, please login again";
    public String hp_erro_34_loc = "Session expired, please login again";
    public String error_code_loc = "Error code";

    /**
     * Background search for one object's inspections. It checks the session first, then asks for
     * the inspection lists and fills the list view from the reply.
     */
    private class RemoteObjectInspectionSearchAsyncTask extends AsyncTask<Void, Void, JSONObject> {
        private ProgressDialog pDialog;
        String uuid;

        public RemoteObjectInspectionSearchAsyncTask(String uuid) {
            this.uuid = uuid;
            // Also stores the id in the fragment's field, so the fragment keeps the last searched
            // object.
            remoteObjectUUID = uuid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                // Falls back to a default so the dialog title is never null.
                if(Global.loading == null){
                    Global.loading = "Loading information...";
                }
                pDialog.setTitle(Global.loading);
                pDialog.setIndeterminate(false);
                // Not cancelable, so the user cannot close it while the request runs; every branch
                // of onPostExecute is meant to dismiss it.
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Names the worker thread after this task class so it can be told apart in thread
            // dumps.
            Thread.currentThread().setName("Asynctask " + RemoteObjectInspectionSearchAsyncTask.class.getName());
            JSONObject responseJSON = null;
            try {
                responseJSON = objectInspectionSearch(getActivity());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return responseJSON;
        }

        @Override
        protected void onPostExecute(JSONObject responseJSON) {

            JSONObject responseObject =null;
            try {
                if (responseJSON != null) {
                    responseObject= responseJSON.getJSONObject("response");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String errorCode = null;
            // An error_code reply takes precedence over any inspection data. Codes 22, 23, 24, 25,
            // 26, 33 and 34 log out. Codes 15, 17 and 29 show a warning. Any other code only
            // closes the progress dialog.
            if(responseObject != null && responseObject.has("error_code")){
                // Set on every error reply, whether the code leads to a warning, a logout or
                // nothing.
                mDialog.setRequest(11);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    errorCode = responseObject.getString("error_code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(errorCode != null){
                    if (errorCode.equals("hp-error-22")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                    }
                    else if (errorCode.equals("hp-error-23")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                    }
                    else if (errorCode.equals("hp-error-24")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc,24).execute();
                    }
                    else if (errorCode.equals("hp-error-25")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc,25).execute();
                    }
                    else if (errorCode.equals("hp-error-26")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc,26).execute();
                    }
                    else if (errorCode.equals("hp-error-33")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_33_loc,33).execute();
                    }
                    else if (errorCode.equals("hp-error-17")){
                        // The prefix is stripped for display, e.g. "hp-error-17" gives "Request is
                        // not type POST - Error code : 17".
                        mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+errorCode.replace("hp-error-", ""));
                    }
                    else if (errorCode.equals("hp-error-15")){
                        mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+errorCode.replace("hp-error-", ""));
                    }
                    else if (errorCode.equals("hp-error-34")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_34_loc,34).execute();
                    }
                    else if (errorCode.equals("hp-error-29")){
                        mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+errorCode.replace("hp-error-", ""));
                    }
                }
            }else if (responseJSON == null) {
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                new ProcessLogout(getActivity(), protabListener, "", -1).execute();
            } else {
                JSONObject response = null;
                try {
                    response = responseJSON.getJSONObject("response");
                    if (response.has("property_inspections")) {
                        property_inspection = response.getJSONArray("property_inspections");
                        // An empty array only closes the dialog. Execution continues and the list
                        // is still built below.
                        if (property_inspection.length() <= 0) {
                            pDialog.dismiss();
                        } else {
                            cloud_piMaster = getListOfCloudInspections(property_inspection);
                            pi_Master_main = new ArrayList<>();
                            pi_Master_main.addAll(cloud_piMaster);
                            // The shared table is replaced with the server's list, and the adapter
                            // reads from that table.
                            objectsTable.getPI_Master().clear();
                            objectsTable.getPI_Master().addAll(cloud_piMaster);
                        }
                    }
                    if (response.has("furniture_inspections")) {
                        furniture_inspection = response.getJSONArray("furniture_inspections");
                        if (furniture_inspection.length() <= 0) {
                            pDialog.dismiss();
                        } else {
                            cloud_fiMaster = getListOfFiCloudInspections(furniture_inspection);
                            // The furniture lists are replaced only when parsing yields at least
                            // one item. Otherwise the table keeps its previous furniture entries.
                            if (cloud_fiMaster != null && cloud_fiMaster.size()>0) {
                                if (fi_Master_main != null)
                                    fi_Master_main = null;
                                fi_Master_main = new ArrayList<>();
                                fi_Master_main.addAll(cloud_fiMaster);
                                objectsTable.getListOfFiMaster().clear();
                                objectsTable.getListOfFiMaster().addAll(cloud_fiMaster);
                            }
                        }
                    }
                    // one unselected flag per listed inspection
                    if (cloud_piMaster != null)
                        for (int i = 0; i < cloud_piMaster.size(); i++) {
                            list_isSelect.add(false);
                        }
                    // Furniture flags are appended after the property flags, one per parsed item.
                    if (cloud_fiMaster != null) {
                        for (int i = 0; i < cloud_fiMaster.size(); i++) {
                            list_isSelect.add(false);
                        }
                    }
                    // The adapter gets the table and the flag list, not pi_Master_main or
                    // fi_Master_main.
                    adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable, list_isSelect, inspectInfo , objType, ExistingIndividualItemScreen2.this);
                    lv.setAdapter(adapter);
                    pDialog.dismiss();
                } catch (JSONException e) {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            }
        }

        /**
         * Two requests in order: a validity check, then the inspection search. A validity reply
         * carrying error_code is returned as is, so onPostExecute can handle the code.
         */
        public JSONObject objectInspectionSearch(Context context) throws Exception {

            JSONObject requestJson = null;
            try {
                // If this throws, requestJson stays null and is still passed to the validity
                // check.
                requestJson = DBHelper.getSession_user_deviceDelails(context, 1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            JSONObject checkValidityResponse = CheckValidityService.getPOSTService(requestJson);
            JSONObject responseJSON = checkValidityResponse;
            // A null validity reply is returned as null, which leads to a logout.
            if (responseJSON != null) {
                JSONObject response = null;
                try {
                    response = responseJSON.getJSONObject("response");
                    if(response.has("error_code")){
                        return checkValidityResponse;
                    }
                    // If the session is anything but "valid", the search is still sent, using the
                    // first request without object_uuid or the type list.
                    if (response.getString("session").equals("valid")) {
                        try {
                            // A fresh request is built here instead of reusing the one already
                            // sent for the validity check.
                            requestJson = DBHelper.getSession_user_deviceDelails(context, 1);
                            requestJson.put("object_uuid", uuid);
                            JSONArray typeOfInspArr = new JSONArray();
                            // Fixed order: property, furniture, then outgoing convention.
                            typeOfInspArr.put(0, Global.property_inspection);
                            typeOfInspArr.put(1, Global.furniture_inspection);
                            typeOfInspArr.put(2, Global.outgoing_convention);
                            requestJson.put("type_of_inspections",typeOfInspArr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    responseJSON = GetInspectionsForObjectService.getPOSTService(requestJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "response" or "session" key discards any reply and leads to a
                    // logout.
                    responseJSON = null;
                }
            }
            return responseJSON;
        }
    }
}
