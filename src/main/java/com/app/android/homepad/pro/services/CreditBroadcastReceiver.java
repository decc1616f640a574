/*
 * Receives a broadcast and, when the network is available, checks the device's stored credits with
 * the server on a background task. The task reads the available credit ids from
 * CreditManagmentModel and adds them to the session and device details taken from DBHelper. It
 * then posts everything through ValidateAvailableCreditsService. Back on the main thread, an array
 * reply is applied entry by entry to the credit validation status. Nothing is sent when there is
 * no network or no session data.
 */
package com.app.android.homepad.pro.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.app.android.homepad.pro.dao.CreditsMaster;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.model.CreditManagmentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditBroadcastReceiver extends BroadcastReceiver{
    /**
     * These outer fields are shared by every task this receiver starts, so a later run can see
     * values left by an earlier one.
     */
    JSONObject json_post_data,result;
    CreditManagmentModel creditModel;
    ArrayList<CreditsMaster> list;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkAvailablity.INSTANCE.checkNetwork(context)) {
            new ValidateCreditRequest(context).execute();
        }
    }

    private class ValidateCreditRequest extends AsyncTask<String, String, JSONObject> {

        Context ctx;

        public ValidateCreditRequest(Context appContext) {
            ctx = appContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... sUrl) {

            String threadName = "Asynctask " + ValidateCreditRequest.class.getName();
            Thread.currentThread().setName(threadName);

            // Created only on first use. onPostExecute depends on it being set here before it
            // writes statuses back.
            if(creditModel == null){
                creditModel = new CreditManagmentModel(ctx, null,null);
            }
            list = creditModel.getAvailableCreditIds();

            JSONArray array = new JSONArray();
            // Only the unique id of each credit is sent, in list order, so an empty list posts an
            // empty array.
            for(int index=0;index<list.size();index++){
                String uuid = list.get(index).getCreditUniqueId();
                array.put(uuid);
            }

            try {
                // A null session result skips both the extra fields and the request below.
                json_post_data= DBHelper.getSession_user_deviceDelails(ctx, 1);
                if(json_post_data != null){
                    json_post_data.put("credit_uuids",array);
                    json_post_data.put("ios_application_version", Constants.appVersion);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(json_post_data != null){
                result = ValidateAvailableCreditsService.getPOSTService(json_post_data);
            }

            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if(result!=null){
                try {
                    // The reply's "response" is either an object, which carries a session flag, or
                    // an array of per-credit results.
                    if(result.get("response") instanceof JSONObject){
                        JSONObject serverRes = result.getJSONObject("response");
                        String validity = serverRes.getString("session");
                        if(validity.equals("Invalid")){
                        }
                    }else if(result.get("response") instanceof JSONArray){
                        JSONArray array = result.getJSONArray("response");
                        for(int index=0;index<array.length();index++){
                            JSONObject validationStatus = array.getJSONObject(index);
                            // Each entry must hold "cuid" and "status". A missing key throws, the
                            // outer catch logs it, and the remaining entries are not applied.
                            creditModel.updateCreditValidationStatusForCreditsInfo(validationStatus.getString("cuid"),validationStatus.getString("status"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
