package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.ExistingSingleTon;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.PrepareCopyOptionsForInspectionService;
import com.app.android.homepad.pro.services.ProcessLogout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    View view1;
    boolean is_cover_image_exists;
    int cloudTenant, cloudFurni, cloudRemarks, cloudLink, cloudLinedDoc, cloudLinkedRemarks, cloudLinkedPhotos, cloudLinkedFurniture, cloudDocs, cloud_signed_pdf, cludoPhoto, cloud_linked_signed_pdf;
    proTabControllerListener protabListener;

    RelativeLayout rel_tenant, rel_furniture, rel_remarks , rel_linked , rel_pdf, rel_docs,rel_photos, rel_copy_cover, rel_linked_copy_cover;

    private TextView object;
    public String dismiss = "Dismiss";
    public String hp_erro_17_loc = "Request is not type POST", hp_erro_15_loc="Unable to communicate with our server, we are working on getting this fixed as soon as we can", hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team", hp_erro_23_loc = "Your login session got expired, please login again!", hp_erro_24_loc = "There is an issue with your contract, please contact our support team!", hp_erro_25_loc = "There is an issue with company details, please contact our support team!", hp_erro_26_loc = "There is an issue with user details, please contact our support team!", hp_erro_28_loc = "There is an issue with your contract, please contact our support team!", hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"", hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!", hp_erro_33_loc = "Session expired, please login again", hp_erro_34_loc = "Session expired, please login again", error_code_loc = "Error code";

    private HpAlertDialog mDialog;

    private String  remoteReportID = null;

    String report_uuid;
    private int cloud_linked_copy_cover_images;

    /**
     * Fetches copy options for one report in two server calls, a session validity check and then
     * the copy-options request, and shows or hides each copy option row before opening the pop-up.
     */
    private class PrepareCopyOptionsForInspectionAsyncTask extends AsyncTask<Void, Void, JSONObject> {

        private ProgressDialog pDialog;
        String report_uuid;

        public PrepareCopyOptionsForInspectionAsyncTask(String report_uuid) {
            this.report_uuid = report_uuid;
            // Also records the uuid on the enclosing fragment, so remoteReportID is set as soon as
            // the task is built, before it runs or succeeds.
            remoteReportID = report_uuid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no attached activity no dialog is made and pDialog stays null, which is why
            // most later dismiss calls check it first.
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setTitle("Contacting Server");
                // Falls back to an English message when Global.loading is still null; once set
                // here it stays set for later tasks.
                if (Global.loading == null){
                    Global.loading = "Loading information...";
                }
                pDialog.setMessage(Global.loading);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject result = null;
            Thread.currentThread().setName("Asynctask " + PrepareCopyOptionsForInspectionAsyncTask.class.getName());
            // Any failure is swallowed and turns into a null result, which onPostExecute handles
            // through the logout branch.
            try {
                result = prepareCopyOptionsForInspectionService(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The remote singleton instance is reset first, whatever the outcome below.
            ExistingSingleTon.getInstance().resetRemoteInstance();
            JSONObject subResult = null;
            // A null result throws here and is caught, leaving subResult null so the error-code
            // branch is skipped and the null-result branch runs.
            try {
                subResult = result.getJSONObject("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (subResult != null && subResult.has("error_code")) {
                // The request id is set before any code is matched, so it applies even to error
                // codes not listed below, which only dismiss the dialog.
                mDialog.setRequest(11);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String errorCode = null;
                try {
                    errorCode = subResult.getString("error_code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (errorCode != null) {
                    // Codes 22, 23, 24, 25, 26, 33 and 34 end the session through ProcessLogout;
                    // 15, 17, 28, 29 and 30 only show a warning.
                    if (errorCode.equals("hp-error-22")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                    } else if (errorCode.equals("hp-error-23")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                    } else if (errorCode.equals("hp-error-24")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc, 24).execute();
                    } else if (errorCode.equals("hp-error-25")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc, 25).execute();
                    } else if (errorCode.equals("hp-error-26")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc, 26).execute();
                    } else if (errorCode.equals("hp-error-33")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_33_loc, 33).execute();
                    } else if (errorCode.equals("hp-error-17")) {
                        // The number is cut from the code for display, so "hp-error-17" shows as
                        // "Request is not type POST - Error code : 17".
                        mDialog.showWarning(hp_erro_17_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    }else if (errorCode.equals("hp-error-15")) {
                        mDialog.showWarning(hp_erro_15_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    } else if (errorCode.equals("hp-error-34")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_34_loc, 34).execute();
                    } else if (errorCode.equals("hp-error-29")) {
                        mDialog.showWarning(hp_erro_29_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    } else if (errorCode.equals("hp-error-30")) {
                        mDialog.showWarning(hp_erro_30_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    } else if (errorCode.equals("hp-error-28")) {
                        mDialog.showWarning(hp_erro_28_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    }
                }
            } else if (result == null) {
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                // No result at all, including an invalid session, is treated as a logout with an
                // empty message and code -1.
                new ProcessLogout(getActivity(), protabListener, "", -1).execute();
            } else {
                pDialog.dismiss();
                resetOptions();
                resetCloudOptions();
                try {
                    // For other inspection types only the tenant flag is read; every other flag
                    // keeps what the reset calls above left.
                    if (Global.selectedInspectionType != Global.inventory_type) {
                        pDialog.dismiss();
                        subResult = result.getJSONObject("response");
                        cloudTenant = subResult.getInt("is_tenant_exists");
                    } else {
                        if (Global.inventory_type == 2) {
                            subResult = result.getJSONObject("response");
                            cludoPhoto = subResult.getInt("is_photos_exists");
                            cloudLink = subResult.getInt("does_have_linked_report");
                            cloudRemarks = subResult.getInt("is_defect_exists");
                            // Linked-report keys are read only when a linked report exists, so
                            // their fields are not updated otherwise.
                            if (cloudLink == 1) {
                                cloudLinedDoc = subResult.getInt("include_linked_property_pdf");
                                cloudLinkedFurniture = subResult.getInt("include_linked_property_furniture");
                                cloudLinkedPhotos = subResult.getInt("include_linked_property_images");
                                cloudLinkedRemarks = subResult.getInt("include_linked_property_defects");
                                cloud_linked_signed_pdf = subResult.getInt("include_linked_property_signed_pdf");
                                cloud_linked_copy_cover_images = subResult.getInt("include_linked_cover_page");
                            }
                            cloudTenant = subResult.getInt("is_tenant_exists");

                            // The cover page key is optional for this type and its absence counts
                            // as no cover page.
                            if (subResult.has("is_cover_page_exist")){
                                if (subResult.getInt("is_cover_page_exist") == 1){
                                    is_cover_image_exists = true;
                                }else{
                                    is_cover_image_exists = false;
                                }
                            }else{
                                is_cover_image_exists = false;
                            }

                        } else {
                            // Any missing key here is swallowed, so the fields after it keep their
                            // earlier values and the rows are still updated and the pop-up still
                            // shown.
                            try {
                                subResult = result.getJSONObject("response");
                                cludoPhoto = subResult.getInt("is_photos_exists");
                                cloudFurni = subResult.getInt("is_furniture_exists");
                                cloudRemarks = subResult.getInt("is_defect_exists");
                                cloudTenant = subResult.getInt("is_tenant_exists");
                                cloud_signed_pdf = subResult.getInt("is_signed_inspection");
                                cloudDocs = subResult.getInt("is_pdf_exists");
                                cloudLink = subResult.getInt("is_linked_report_exists");
                                if(cloudLink == 1){
                                    cloudLinkedRemarks = subResult.getInt("include_linked_furniture_remarks");
                                    cloudLinkedPhotos = subResult.getInt("include_linked_furniture_images");
                                    cloud_linked_copy_cover_images = subResult.getInt("include_linked_cover_page");
                                }

                                // Unlike the branch above, include_cover_page is required here;
                                // without it the flag keeps its earlier value.
                                if (subResult.getInt("include_cover_page") == 1){
                                    is_cover_image_exists = true;
                                }else{
                                    is_cover_image_exists = false;
                                }
                                pDialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }
                    /***
                     * If values exists --> visible
                     * else -> gone
                     */
                    if (cludoPhoto == 0) {
                        rel_photos.setVisibility(View.GONE);
                    } else {
                        rel_photos.setVisibility(View.VISIBLE);
                    }
                    if (cloudTenant == 0) {
                        rel_tenant.setVisibility(View.GONE);
                    } else {
                        rel_tenant.setVisibility(View.VISIBLE);
                    }

                    if (cloudRemarks == 0) {
                        rel_remarks.setVisibility(View.GONE);
                    } else {
                        rel_remarks.setVisibility(View.VISIBLE);
                    }
                    if (cloudFurni == 0) {
                        rel_furniture.setVisibility(View.GONE);
                    } else {
                        rel_furniture.setVisibility(View.VISIBLE);
                    }
                    // Linked, signed PDF, documents and linked cover rows show only on exactly 1.
                    if (cloudLink == 1) {
                        rel_linked.setVisibility(View.VISIBLE);
                    } else {
                        rel_linked.setVisibility(View.GONE);
                    }
                    if (cloud_signed_pdf == 1) {
                        rel_pdf.setVisibility(View.VISIBLE);
                    } else {
                        rel_pdf.setVisibility(View.GONE);
                    }
                    if (cloudDocs == 1) {
                        rel_docs.setVisibility(View.VISIBLE);
                    } else {
                        rel_docs.setVisibility(View.GONE);
                    }

                    if (is_cover_image_exists){
                        rel_copy_cover.setVisibility(View.VISIBLE);
                    }else{
                        rel_copy_cover.setVisibility(View.GONE);
                    }

                    if (cloud_linked_copy_cover_images == 1){
                        rel_linked_copy_cover.setVisibility(View.VISIBLE);
                    }else{
                        rel_linked_copy_cover.setVisibility(View.GONE);
                    }

                    /** Incase if no values available */
                    if (cludoPhoto <= 0 && cloudRemarks <= 0 && cloudTenant <= 0 && cloudFurni <= 0 && cloudDocs <= 0 && cloudLink <= 0 && cloud_signed_pdf <= 0 && cloud_linked_signed_pdf <= 0) {
                        // nothing is done here; the pop-up is shown either way
                    }
                    /***
                     *  Go to pop view
                     */
                    showPopUp(view1);

                } catch (JSONException e) {
                    // A JSON failure in the tenant or type-2 reads ends here, dismissing the
                    // dialog without updating rows or showing the pop-up.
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
         * Returns the validity response when it carries an error_code, the copy-options response
         * when the session is valid, and null otherwise.
         */
        public JSONObject prepareCopyOptionsForInspectionService(Context context) throws Exception {
            JSONObject getSessionInfo = null;
            JSONObject parameters = null;
            try {
                getSessionInfo = DBHelper.getSession_user_deviceDelails(context, 1);
            } catch (Exception e) {
                //always print the error
                e.printStackTrace();
            }
            JSONObject result = CheckValidityService.getPOSTService(getSessionInfo);
            if (result != null) {
                JSONObject subResult = null;
                try {
                    subResult = result.getJSONObject("response");
                    // Passing the error response back lets onPostExecute map the code to a logout
                    // or warning.
                    if (subResult.has("error_code")) {
                        return result;
                    }
                } catch (JSONException e) {
                }
                try {
                    subResult = result.getJSONObject("response");
                    // Any session value other than "valid" skips the copy-options request and
                    // returns null.
                    if (subResult.getString("session").equals("valid")) {
                        try {

                            // The session data is read again, so the request body starts from
                            // session fields and does not reuse the object sent to the validity
                            // check.
                            getSessionInfo = DBHelper.getSession_user_deviceDelails(context, 1);
                            getSessionInfo.put("inspections_info", report_uuid);
                            JSONObject getInspection = new JSONObject();
                            getInspection.put("inspection_uuid", report_uuid);
                            // The server gets both the current inspection type and the type to be
                            // created, taken from the globals when the task runs.
                            getInspection.put("inspection_type", Global.selectedInspectionType);
                            getInspection.put("to_be_created_inspection_type", Global.inventory_type);
                            JSONArray getArray = new JSONArray();
                            getArray.put(getInspection);

                            getSessionInfo.put("inspections_info", getArray);
                        } catch (JSONException e) {
                             //always print the error
                            e.printStackTrace();
                            getActivity().finish();
                        }
                        parameters = getSessionInfo;
                        result = PrepareCopyOptionsForInspectionService.getPOSTService(parameters);
                        // A null reply from the copy-options service falls through to the final
                        // null return.
                        if (result != null) {
                            return result;
                        }
                    }
                } catch (JSONException e) {
                     //always print the error
                    e.printStackTrace();
                }
            }
            return null;
        }

    }
}
