/*
 * Checks with the server whether the locally available credits are still valid. In the background
 * it gathers their uids from CreditManagmentModel, adds them to the stored session details under
 * "credit_uuids", and posts them only when at least one uid exists. onPostExecute writes back each
 * returned cuid and status, or starts ProcessLogout when the server returns an error code.
 */
package com.app.android.homepad.pro.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.android.homepad.pro.dao.CreditsMaster;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.ValidateAvailableCreditsService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class will perform credit validation operation
 * 
 *    create the post JSONobject with the available credit ids, call the
 *    validation json service and then update the results to db
 * 
 */
public class ValidateCreditRequest extends
		AsyncTask<String, String, JSONObject> {
	// constructor variables
	Context ctx;
	ArrayList<CreditsMaster> list;
	CreditManagmentModel creditModel;
	// post service variables
	JSONObject json_post_data;
	JSONObject result;
	// progressdialog
	ProgressDialog mProgressDialog11;
	// show progressdialog flag
	boolean is_show = false;

	public ValidateCreditRequest(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * The only way to get a progress dialog is to pass true here.
	 */
	public ValidateCreditRequest(Context ctx, boolean progrssDialogVisible) {
		this.ctx = ctx;
		is_show = progrssDialogVisible;
	}

	@Override
	protected void onPreExecute() {

		if (is_show) {
			// A failure to show the dialog is swallowed so the validation still runs.
			try {
				mProgressDialog11 = new ProgressDialog(ctx);
				mProgressDialog11.setCancelable(false);
				mProgressDialog11.show();
			} catch (Exception e) {
			}
		}
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... arg0) {
		Thread.currentThread().setName("Asynctask " + ValidateCreditRequest.class.getName());
		// The model is created lazily on the worker thread; onPostExecute later reuses this same
		// instance to store statuses.
		if (creditModel == null) {
			creditModel = new CreditManagmentModel(ctx, null, null);
		}

		list = creditModel.getAvailableCreditIds();
		// json object
		JSONArray array = new JSONArray();

		for (int i = 0; i < list.size(); i++) {
			array.put(list.get(i).getCreditUniqueId());
		}
		try {
			json_post_data = DBHelper.getSession_user_deviceDelails(ctx, 1);
			if (json_post_data != null) {
				json_post_data.put("credit_uuids", array);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// process POST request
		if (json_post_data != null) {
			// processing post
			if (array.length() > 0)
				result = ValidateAvailableCreditsService
						.getPOSTService(json_post_data);
			else
				return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(JSONObject out) {
		// if is_show flag true means progress dialog is visible so stopping it
		if (is_show) {
			if (mProgressDialog11 != null && mProgressDialog11.isShowing()) {
				mProgressDialog11.dismiss();
			}
		}
		/*
		 * response handling
		 * 
		 * { "response": [ { "cuid": "...", "status": "..." }, ... ] }
		 */
		// error code
		/*
		 * { "response": { "error_code": "..." } }
		 */
		// session
		/*
		 * { "response": { "session": "Invalid" } }
		 */
		if (out != null) {
			try {
				// An object-valued response signals an error or session state, while an array
				// response holds one {cuid, status} entry per credit that is written to the model
				// in order.
				if (out.get("response") instanceof JSONObject) {
					if (out.getJSONObject("response").has("error_code")) {
						// Any error code logs out with an empty message and the code -1.
						new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener,  "", -1).execute();
					} else {
						String session = out.getJSONObject("response")
								.getString("session");
						if (session.equals("Invalid")) {

						} else {

						}

					}
				} else if (out.get("response") instanceof JSONArray) {
					JSONArray array = out.getJSONArray("response");

					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						creditModel.updateCreditValidationStatusForCreditsInfo(
								object.getString("cuid"),
								object.getString("status"));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
