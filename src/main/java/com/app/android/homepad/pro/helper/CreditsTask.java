/*
 * Uploads locally recorded credit usage, then asks the server to validate the credit ids still
 * available, off the UI thread. doInBackground turns each CreditUsageTracker in list into a JSON
 * entry, attaches the array to DBHelper's flag-1 session payload and posts it with getPOSTService.
 * Each uid echoed under response.success is matched back through getTracker and marked synced. The
 * same payload, now with every available credit uid, goes to ValidateAvailableCreditsService, and
 * onPostExecute stores each returned cuid and status through creditModel.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.app.android.homepad.pro.dao.CreditUsageTracker;
import com.app.android.homepad.pro.dao.CreditsMaster;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.services.ValidateAvailableCreditsService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsTask extends AsyncTask<String, String, JSONObject> {
    Context ctx;
    /**
     * Pending usage records; when null or empty, doInBackground skips the upload and only
     * refreshes the valid credits.
     */
    ArrayList<CreditUsageTracker> list;
    CreditManagmentModel creditModel;
    JSONObject result;
    /**
     * Built only in the upload branch and reused, with credit_uuids added, for the validation
     * post; while it is null, neither post is made.
     */
    JSONObject json_post_data;
    public CreditsTask(Context ctx){
        this.ctx = ctx;
        if (creditModel == null) {
            creditModel = new CreditManagmentModel(ctx, Global.credit_listener, null);
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        Thread.currentThread().setName("Asynctask " + CreditsTask.class.getName());
        if (list != null && list.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                try {
                    // A failed put leaves this entry partial, but it is still added to the array.
                    obj.put("credit_uid", list.get(i).getCreditUniqueId());
                    obj.put("report_type", list.get(i).getReportType());
                    obj.put("report_id", list.get(i).getReportId());
                    obj.put("report_description", "asd");
                    obj.put("consumed_credit_value", list.get(i).getConsumedValue());
                    obj.put("consumed_date", list.get(i).getUsedDate());
                    obj.put("rowId", list.get(i).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(obj);
            }
            try {
                // A null payload means no stored user was found, so nothing is posted.
                json_post_data = DBHelper.getSession_user_deviceDelails(ctx, 1);
                if (json_post_data != null)
                    json_post_data.put("toBeUpdatedCredits", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json_post_data != null)
                result = getPOSTService(json_post_data);
            // The values of response.success, not its keys, are credit uids:
            // {"response":{"success":{"0":"c-7"}}} marks the tracker with uid c-7 synced, and uids
            // not in list are skipped. Any parse error ends the loop, leaving later trackers
            // unsynced.
            if (result != null) {
                try {
                    if (result.get("response") instanceof JSONObject) {
                        JSONObject json_response = result.getJSONObject("response");
                        if (json_response.has("success")) {
                            JSONObject json_success = json_response.getJSONObject("success");
                            Iterator<?> keys = json_success.keys();
                            while (keys.hasNext()) {
                                String key = keys.next().toString();
                                CreditUsageTracker tracker = getTracker(json_success.getString(key));
                                if (tracker == null) {
                                    continue;
                                }
                                creditModel.updateCreditUsageSyncStatusForCredits(tracker);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }else{
            creditModel.getValidCreditsForTheCurrentUser(ctx);
        }
        // Read after any sync updates, so the uid list reflects the model's current state.
        ArrayList<CreditsMaster> masterCreditsIds = creditModel.getAvailableCreditIds();
        JSONArray array = new JSONArray();
        for (int i = 0; i < masterCreditsIds.size(); i++) {
            array.put(masterCreditsIds.get(i).getCreditUniqueId());
        }
        try {
            if (json_post_data!=null)
                json_post_data.put("credit_uuids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If this post is skipped, result still holds the upload response (or null), and that is
        // what onPostExecute receives.
        if (json_post_data!=null)
            result = ValidateAvailableCreditsService.getPOSTService(json_post_data);
        return result;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                if (result.get("response") instanceof JSONObject) {
                    JSONObject json_response = result.getJSONObject("response");
                    json_response.getString("session").equals("Invalid");
                } else if (result.get("response") instanceof JSONArray) {

                    // Only an array response is applied; each element needs cuid and status
                    // strings, and a missing key stops the remaining updates.
                    JSONArray json_response = result.getJSONArray("response");
                    for(int i=0;i<json_response.length();i++){
                        JSONObject obj = json_response.getJSONObject(i);
                        creditModel.updateCreditValidationStatusForCreditsInfo(obj.getString("cuid"),obj.getString("status"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the payload as a string body to Constants.updatecreditsusage_URL with 3000 ms connect
     * and read timeouts and returns the parsed JSON reply. Any failure, including a timeout or a
     * non-JSON body, returns null. The client is created per call and shut down in finally.
     */
    public JSONObject getPOSTService(JSONObject json_post_data) {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpParams httpParameters = defaultHttpClient.getParams();
        HttpConnectionParams
                .setConnectionTimeout(httpParameters, 3000);
        HttpConnectionParams.setSoTimeout(httpParameters,
                3000);
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        HttpConnectionParams.setConnectionTimeout(
                defaultHttpClient.getParams(),
                3000);
        JSONObject json_response = null;
        InputStream content = null;
        try {
            HttpPost request_json_get = new HttpPost(Constants.updatecreditsusage_URL);
            request_json_get.setEntity(new StringEntity(json_post_data.toString()));
            HttpResponse res = defaultHttpClient.execute(request_json_get);
            if (res != null) {
                content = res.getEntity().getContent();
                String responseBody = IOUtils.toString(content, "UTF-8");
                json_response = new JSONObject(responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(content);
            defaultHttpClient.getConnectionManager().shutdown();
        }
        return json_response;
    }
    /**
     * Linear scan for the first tracker with an equal credit uid, or null when none matches; list
     * must be non-null, which holds where doInBackground calls it.
     */
    public CreditUsageTracker getTracker(String cuid){
        CreditUsageTracker tracker = null;
        for(int i=0;i<list.size();i++){
            if(list.get(i).getCreditUniqueId().equals(cuid)){
                tracker = list.get(i);
                break;
            }
        }
        return tracker;
    }
}
