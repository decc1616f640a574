package com.app.android.homepad.pro.fragments;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.GetInspectionReports;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that creates an inspection from a prepared options request, stores the returned report
 * id globally, then reports the handover inspection ids through a second request. Server error
 * codes 22 to 26 trigger a logout; 15, 17 and 29 show a warning.
 */
public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    //Custom Listeners
    proTabControllerListener protabListener;
    InspectionSyncServices inspectionSyncServices;
    //alertdailog
    private HpAlertDialog mDialog;
    ObjectsTable obj;
    private TextView object;
    public String dismiss = "Dismiss";
    public String hp_erro_17_loc = "Request is not type POST";
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    public String hp_erro_23_loc = "Your login session got expired, please login again!";
    public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    public String error_code_loc = "Error code";
    /**
     * Request body sent by CreateInspectionBasedonOptionAsyncTask. It stays empty unless set
     * before the task runs.
     */
    String createInspectionbasedonoptionsrequest = "";

    private String remoteObjectUUID = null;
    /**
     * Filled in the background only from a successful "response" array, and read in onPostExecute.
     */
    private String remoteReportID = null;

    /**
     * Creates the inspection on the server, parses it locally, and then starts SyncedService with
     * the handover ids.
     */
    private class CreateInspectionBasedonOptionAsyncTask extends AsyncTask<String, String, String> {
        GetInspectionReports inspectionReports;
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No dialog is created while the fragment is detached, so later dismiss calls check
            // pDialog for null.
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                pDialog.setTitle(Global.loading);
                pDialog.setIndeterminate(false);
                // The dialog cannot be cancelled, so the user stays on this screen until
                // onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CreateInspectionBasedonOptionAsyncTask.class.getName());
            String json = null;
            try {
                InspectionSyncServices syncServices = new InspectionSyncServices();
                json = syncServices.createInspectionBasedonOptions(createInspectionbasedonoptionsrequest, null);

                inspectionReports = new GetInspectionReports();

                // A resumed linked inspection is parsed with -1 in place of Global.inventory_type.
                if (!Global.resumeLinkedInspection) {
                    inspectionReports.parseInspectionsResponse(json, true, getActivity(), Global.inventory_type, false);
                } else {
                    inspectionReports.parseInspectionsResponse(json, true, getActivity(), -1, false);
                }

                if (json != null && json.length() > 0) {
                    JSONObject j = new JSONObject(json);
                    if (j.has("response")) {
                        if (j.get("response") instanceof JSONArray) {
                            JSONArray jsonArray = j.getJSONArray("response");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                // Type 1 reads "property_inspections"; any other value reads
                                // "furniture_inspections". Only the first entry's inspection_uuid
                                // is kept.
                                if (Global.selectedInspectionType == 1) {
                                    //Property Inspection
                                    Object inspections = jsonArray.getJSONObject(0).get("property_inspections");
                                    if (inspections instanceof JSONArray) {
                                        JSONArray propertyInspections = jsonArray.getJSONObject(0).getJSONArray("property_inspections");

                                        if (propertyInspections != null && propertyInspections.length() > 0) {
                                            String inspectionUUID = propertyInspections.getJSONObject(0).getString("inspection_uuid");
                                            remoteReportID = inspectionUUID;
                                        }
                                    }
                                } else {
                                    //Furniture Inspection
                                    Object inspections = jsonArray.getJSONObject(0).get("furniture_inspections");
                                    if (inspections instanceof JSONArray) {
                                        JSONArray furnituerInspections = jsonArray.getJSONObject(0).getJSONArray("furniture_inspections");

                                        if (furnituerInspections != null && furnituerInspections.length() > 0) {
                                            String inspectionUUID = furnituerInspections.getJSONObject(0).getString("inspection_uuid");
                                            remoteReportID = inspectionUUID;
                                        }
                                    }
                                }


                            }
                        } else if (j.get("response") instanceof JSONObject) {
                            // An object-valued "response" is returned unchanged so onPostExecute
                            // can look for an error code. remoteReportID is not set on this path.
                            return json;
                        }

                    }
                }

            } catch (Exception e) {
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                e.printStackTrace();
                // "fail" marks any exception here, whether from the request, parsing or JSON
                // access, and onPostExecute checks for it explicitly.
                json = "fail";
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result matches no branch, so the progress dialog stays showing.
            if (null != result) {
                // This is a substring test on the whole body. Any response text containing
                // "error_code" takes the error path, even if it does not parse.
                if (result.contains("error_code")) {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    JSONObject errorObject = null;
                    try {
                        JSONObject o = new JSONObject(result);
                        errorObject = o.getJSONObject("response");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errorObject != null && errorObject.has("error_code")) {
                        // The dialog is tagged with request 11 before any logout or warning is
                        // shown.
                        mDialog.setRequest(11);
                        String error = null;
                        try {
                            error = errorObject.getString("error_code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (error != null) {
                            // Codes 22 to 26 log the user out and pass both the localized message
                            // and the numeric code.
                            if (error.equals("hp-error-22")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                            } else if (error.equals("hp-error-23")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                            } else if (error.equals("hp-error-24")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc, 24).execute();
                            } else if (error.equals("hp-error-25")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc, 25).execute();
                            } else if (error.equals("hp-error-26")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc, 26).execute();
                            } else if (error.equals("hp-error-17")) {
                                // The prefix is removed from the shown code. For example,
                                // "hp-error-17" appears as "Request is not type POST - Error code
                                // : 17". Codes not listed here show nothing, and the progress
                                // dialog is already gone.
                                mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                            } else if (error.equals("hp-error-15")) {
                                mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                            } else if (error.equals("hp-error-29")) {

                                mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                            }
                        }
                    }
                } else if (result.equals("fail")) {
                    // After a failure the dialog stays up and non-cancelable, showing this
                    // message.
                    if (getActivity() != null) {
                        if (pDialog != null) {
                            pDialog.setMessage("JSON parsing failed");
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }

                    Constants.add = 2;

                    // Blank or missing ids leave the existing global values unchanged.
                    if (remoteObjectUUID != null && remoteObjectUUID.trim().length() > 0) {
                        Global.setObjectUUID(remoteObjectUUID);
                    }

                    if (remoteReportID != null && remoteReportID.trim().length() > 0) {
                        Global.setReportId(remoteReportID);
                    }

                    // Base payload for the sync request. The handover ids are added to it under
                    // "inspection_ids".
                    JSONObject mainObject = DBHelper.getSession_user_deviceDelails(getActivity(), 3);

                    try {
                        JSONObject listhourse = new JSONObject();
                        JSONArray idsjson = new JSONArray();
                        if (inspectionReports != null) {
                            // Reads the static lists that parseInspectionsResponse filled during
                            // doInBackground.
                            if (GetInspectionReports.list_handover != null && GetInspectionReports.list_handover.size() > 0) {
                                for (int i = 0; i < GetInspectionReports.list_handover.size(); i++) {
                                    idsjson.put(GetInspectionReports.list_handover.get(i));
                                }
                                listhourse.put("property_inspections", idsjson);
                            } else {
                                listhourse.put("property_inspections", new ArrayList<JSONObject>());
                            }

                            if (GetInspectionReports.list_fi_handover != null && GetInspectionReports.list_fi_handover.size() > 0) {
                                for (int i = 0; i < GetInspectionReports.list_fi_handover.size(); i++) {
                                    idsjson.put(GetInspectionReports.list_fi_handover.get(i));
                                }
                                listhourse.put("furniture_inspections", idsjson);
                            } else {
                                listhourse.put("furniture_inspections", new ArrayList<JSONObject>());
                            }

                        } else {
                            listhourse.put("property_inspections", new ArrayList<JSONObject>());
                            listhourse.put("furniture_inspections", new ArrayList<JSONObject>());
                        }
                        mainObject.put("inspection_ids", listhourse);
                        // When offline, the activity closes without sending the sync request.
                        if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
                            new SyncedService(mainObject).execute();
                        } else {
                            getActivity().finish();
                        }

                    } catch (Exception e) {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * Posts the handover ids to Constants.sendsyncedinspections_url. It finishes the activity on
     * an empty reply or a non-object "response". An object reply without "error_code" leaves the
     * activity open.
     */
    class SyncedService extends AsyncTask<String, String, String> {
        GetInspectionReports inspectionReports;
        JSONObject obj;
        ProgressDialog progresbar;

        public SyncedService(JSONObject obj) {
            this.obj = obj;
        }

        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                progresbar = new ProgressDialog(getActivity());
                progresbar.setTitle("Update the InventoryToReciveList.");
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + SyncedService.class.getName());
            // The service is created once and kept in the fragment field, so later runs reuse it.
            if (inspectionSyncServices == null) {
                inspectionSyncServices = new InspectionSyncServices();
            }
            return inspectionSyncServices.sendRequest(obj.toString(), Constants.sendsyncedinspections_url, false, null);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progresbar != null && progresbar.isShowing()) {
                    progresbar.dismiss();
                }

                if (result != null && result.length() > 0) {

                    try {
                        JSONObject j = new JSONObject(result);
                        if (j.has("response")) {
                            if (j.get("response") instanceof JSONObject) {
                                JSONObject jsonObject = j.getJSONObject("response");
                                if (jsonObject.has("error_code")) {
                                    // Error codes are handled the same way as in
                                    // CreateInspectionBasedonOptionAsyncTask: codes 22 to 26 log
                                    // out, and codes 15, 17 and 29 show a warning.
                                    mDialog.setRequest(11);
                                    String error = jsonObject.getString("error_code");
                                    if (error != null) {
                                        if (error.equals("hp-error-22")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                                        } else if (error.equals("hp-error-23")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                                        } else if (error.equals("hp-error-24")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc, 24).execute();
                                        } else if (error.equals("hp-error-25")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc, 25).execute();
                                        } else if (error.equals("hp-error-26")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc, 26).execute();
                                        } else if (error.equals("hp-error-17")) {
                                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                                        } else if (error.equals("hp-error-15")) {
                                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                                        } else if (error.equals("hp-error-29")) {
                                            mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                                        }
                                    }
                                }

                            } else {
                                // A "response" that is not an object, such as an array, is treated
                                // as success and closes the activity.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
