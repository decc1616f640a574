/*
 * Runs one authenticated POST to a caller-given URL as an AsyncTask, which the constructor starts
 * itself. On the worker thread it loads the stored session and device details and checks the
 * session with CheckValidityService. Only when the session is "valid" does it first post the same
 * payload to the sync-ability endpoint to refresh Global.isAbleToSync, and then post postObjct to
 * url. The is_alert flag is set on the worker thread and read on the UI thread. It decides whether
 * onPostExecute hands the raw response to ProtabListener or treats it as a validation error that
 * leads to a logout or a warning dialog.
 */
package com.app.android.homepad.pro.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance runs exactly once, because the constructor calls execute() and an AsyncTask cannot
 * be executed a second time.
 */
public class ProtabService extends AsyncTask<String, String, String> implements
        HpAlertDialog.HPAlertDialogListener {
    ProgressDialog dialg;
    Context context;
    JSONObject postObjct;
    String result;
    String url;
    ProtabListener protabListener;
    /**
     * Default messages for each server error code; the constructor replaces every one except
     * hp_erro_17_loc with localized text when ConstantLocalization is available.
     */
    public String hp_erro_17_loc = "Request is not type POST";// 17
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";// 15
    public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
    public String hp_erro_18_loc = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";// 18
    public String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";// 19
    public String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";// 20
    public String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";// 22
    public String hp_erro_23_loc = "Your login session got expired, please login again!";// 23
    public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";// 24
    public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";// 25
    public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";// 26
    public String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";// 28
    public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";// 29
    public String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";// 30
    public String hp_erro_33_loc = "Session expired, please login again";// 33, -
    public String hp_erro_34_loc = "Session expired, please login again";// 34, -
    public String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";// 31
    public String error_code_loc = "Error code";
    /**
     * True when doInBackground returned either the inner error object as text or null for a
     * non-valid session; onPostExecute resets it after reading it.
     */
    boolean is_alert = false;
    private proTabControllerListener mproTabControllerListener;
    private static final int VALIDATION_ERROR = 11;
    private HpAlertDialog mDialog;

    /**
     * The context must be an Activity, because onPreExecute and onPostExecute cast it. Because
     * execute() runs here, the object has to be built on the UI thread, and every field must be
     * assigned before that call.
     */
    public ProtabService(Context context, String url, JSONObject postObjct,
                         ProtabListener protabListener, proTabControllerListener
                                 listener) {
        this.url = url;
        this.context = context;
        this.postObjct = postObjct;
        this.protabListener = protabListener;
        this.mproTabControllerListener = listener;

        ConstantLocalization constanceLocalization = ConstantLocalization.getInstance(context);
        if (constanceLocalization != null) {
            hp_erro_15_loc = constanceLocalization.hp_erro_15_loc;
            hp_erro_16_loc = constanceLocalization.hp_erro_16_loc;
            hp_erro_18_loc = constanceLocalization.hp_erro_18_loc;
            hp_erro_19_loc = constanceLocalization.hp_erro_19_loc;
            hp_erro_20_loc = constanceLocalization.hp_erro_20_loc;
            hp_erro_21_loc = constanceLocalization.hp_erro_21_loc;
            hp_erro_22_loc = constanceLocalization.hp_erro_22_loc;
            hp_erro_23_loc = constanceLocalization.hp_erro_23_loc;
            hp_erro_24_loc = constanceLocalization.hp_erro_24_loc;
            hp_erro_25_loc = constanceLocalization.hp_erro_25_loc;
            hp_erro_26_loc = constanceLocalization.hp_erro_26_loc;
            hp_erro_28_loc = constanceLocalization.hp_erro_28_loc;
            hp_erro_29_loc = constanceLocalization.hp_erro_29_loc;
            hp_erro_30_loc = constanceLocalization.hp_erro_30_loc;
            hp_erro_33_loc = constanceLocalization.hp_erro_33_loc;
            hp_erro_34_loc = constanceLocalization.hp_erro_34_loc;
            hp_erro_31_loc = constanceLocalization.hp_erro_31_loc;// 31
            error_code_loc = constanceLocalization.error_code_loc;
        }

        // The alert dialog is created and given this listener before execute(), so it is ready by
        // the time onPostExecute may show a warning.
        mDialog = new HpAlertDialog(context);
        mDialog.setListener(this);
        execute();
    }

    @Override
    protected void onPreExecute() {
        // Skips the progress dialog when the activity is already destroyed, since showing a window
        // for a finished activity fails.
        if (!((Activity) context).isDestroyed()) {
            dialg = new ProgressDialog(context);
            dialg.setIndeterminate(false);
            dialg.setTitle("Contacting Server");
            // Global.loading is filled with a default only when unset, and its value replaces the
            // title set on the line above.
            if (Global.loading == null) {
                Global.loading = "Loading information...";
            }
            dialg.setTitle(Global.loading);
            dialg.setCancelable(false);
            dialg.show();
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Thread.currentThread().setName("Asynctask " + ProtabService.class.getName());
        JSONObject json_data;
        try {
            // Session and device details form the validity check payload; if loading them throws,
            // validity stays null and the task returns result, which is still null, with is_alert
            // false, so the listener receives null.
            json_data = DBHelper.getSession_user_deviceDelails(context,
                    1);
        } catch (Exception e) {
            e.printStackTrace();
            json_data = null;
        }
        JSONObject validity = null;
        if (json_data != null) {
            validity = CheckValidityService.getPOSTService(json_data);
        }
        try {
            // Three outcomes: an error_code returns the inner response object as JSON text for
            // onPostExecute to parse; a session other than the exact string "valid" returns null;
            // otherwise both requests run. A missing "session" key throws JSONException, which is
            // caught below, and result stays null.
            if (validity != null && validity.has("response")) {
                JSONObject object = validity.getJSONObject("response");
                if (object.has("error_code")) {
                    is_alert = true;
                    return validity.getString("response");
                } else {
                    String isSessionValid = object.getString("session");
                    if (!isSessionValid.equals("valid")) {
                        is_alert = true;
                        return null;
                    } else {
                        is_alert = false;
                        // for global constants
                        String syncResponse = processRequestForValid();
                        if (syncResponse != null && syncResponse.length() > 0) {
                            try {
                                JSONObject syncObject = new JSONObject(syncResponse);
                                if (syncObject.has("response")) {
                                    JSONObject object1 = syncObject.getJSONObject("response");
                                    if (object1.has("feature_handover_enabled")) {
                                        Global.isAbleToSync = object1
                                                .getString("feature_handover_enabled");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The main request's raw response becomes the task result and reaches
                        // ProtabListener unchanged, whether or not it is null.
                        result = ServiceRequest.sendRequest(
                                postObjct.toString(), url, false, null);
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String out) {

        super.onPostExecute(out);
        // The dialog is dismissed only while the activity is alive, and only if onPreExecute
        // actually created and showed it.
        if (!((Activity) context).isDestroyed()) {
            if (dialg != null && dialg.isShowing()) {
                dialg.dismiss();
            }
        }
        // The success path passes out straight to the listener; out can still be null when a
        // request failed.
        if (!is_alert) {
            if (protabListener != null) {
                protabListener.onResult(out);
            }

        } else {
            is_alert = false;
            // A null out means the session was not valid, and in that case nothing is shown or
            // called.
            if (out == null) {
                return;
            }
            try {
                JSONObject response = new JSONObject(out);
                if (response.has("error_code")) {
                    String code = response.getString("error_code");
                    // Tags the dialog with request code 11 before any warning is shown, so that
                    // onClick receives that code.
                    mDialog.setRequest(VALIDATION_ERROR);

                    if (code != null) {
                        // Codes 22, 23, 24, 25, 26, 33 and 34 start ProcessLogout with the
                        // matching localized message and number. Codes 17 and 15 only show a
                        // warning; for example, "hp-error-15" shows hp_erro_15_loc + " - Error
                        // code : 15". Any other code is ignored.
                        if (code.equals("hp-error-22")) {
                            new ProcessLogout(context, mproTabControllerListener, hp_erro_22_loc, 22).execute();

                        } else if (code.equals("hp-error-23")) {
                            new ProcessLogout(context, mproTabControllerListener, hp_erro_23_loc, 23).execute();


                        } else if (code.equals("hp-error-24")) {
                            new ProcessLogout(context, mproTabControllerListener, hp_erro_24_loc, 24).execute();

                        } else if (code.equals("hp-error-25")) {
                            new ProcessLogout(context, mproTabControllerListener, hp_erro_25_loc, 25).execute();


                        } else if (code.equals("hp-error-26")) {
                            new ProcessLogout(context, mproTabControllerListener, hp_erro_26_loc, 26).execute();

                        } else if (code.equals("hp-error-33")) {
                            new ProcessLogout(context, mproTabControllerListener
                                    , hp_erro_33_loc, 33).execute();

                        } else if (code.equals("hp-error-17")) {
                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + code.replace("hp-error-", ""));

                        } else if (code.equals("hp-error-15")) {
                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + code.replace("hp-error-", ""));

                        } else if (code.equals("hp-error-34")) {
                            new ProcessLogout(context, mproTabControllerListener, hp_erro_34_loc, 34).execute();

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback that receives the main request's response text on the UI thread, or null when a
     * request failed.
     */
    public static interface ProtabListener {
        public void onResult(String out);
    }

    /**
     * Posts the same postObjct to the sync-ability endpoint and must run off the UI thread because
     * it does network I/O; doInBackground calls it only after the session is confirmed valid.
     */
    public String processRequestForValid() {

        return ServiceRequest.sendRequest(postObjct.toString(),
                Constants.user_ableto_Sync, false, null);
    }

    /**
     * Warning dialogs need no follow-up action, so clicks are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int event, int request) {
    }
}
