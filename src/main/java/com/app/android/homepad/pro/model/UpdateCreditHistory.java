/*
 * Uploads locally recorded credit usage that has not yet reached the server. The constructor
 * snapshots the pending CreditUsageTracker records. doInBackground turns them into a
 * "toBeUpdatedCredits" array, adds the session details, and posts it when the network is up. Each
 * credit uid listed under response.success is matched back to its record and marked synced. Error
 * codes either trigger ProcessLogout or post a warning dialog to the main thread. With nothing
 * pending it refreshes the user's valid credits instead. onPostExecute always unregisters the
 * credit usage alarm and, when online, chains a ValidateCreditRequest. Callers must call execute()
 * themselves.
 */
package com.app.android.homepad.pro.model;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.app.android.homepad.pro.dao.CreditUsageTracker;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.ServiceRequest;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         this class will processes the pending credits to be updated to domain
 * 
 */
public class UpdateCreditHistory extends
		AsyncTask<String, String, JSONObject> implements
		HpAlertDialog.HPAlertDialogListener {
	Context ctx;
	CreditManagmentModel creditModel;
	/**
	 * Pending records captured in the constructor; doInBackground and getTracker both read this
	 * same list, so records added after construction wait for the next run.
	 */
	ArrayList<CreditUsageTracker> list;
	JSONObject json_post_data;
	JSONObject result;
	private static final int VALIDATION_ERROR = 11;
	private HpAlertDialog mDialog;
	// this object is used to refer local constants strings

	ConstantLocalization constanceLocalization;
	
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

	public UpdateCreditHistory(Context ctx) {
		this.ctx = ctx;
		mDialog  = new HpAlertDialog(ctx);
		mDialog.setListener(this);

        // Localization is built here without a null check, so every message except hp_erro_17_loc
        // is always replaced by localized text.
        constanceLocalization = new ConstantLocalization(ctx);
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
		if (creditModel == null) {
			// The model is tied to Global.credit_listener, and it supplies both the pending list
			// and the methods that later update sync status.
			creditModel = new CreditManagmentModel(ctx,
					Global.credit_listener, null);
		}
		list = creditModel.getPendingToUpdateCredits();
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... arg0) {
		Thread.currentThread().setName("Asynctask " + UpdateCreditHistory.class.getName());
		// A null or empty pending list skips the upload entirely and goes to the refresh branch
		// below.
		if (list != null && list.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				JSONObject creditobject = new JSONObject();
				try {
					// Builds one object per record; a null description is sent as an empty string
					// and the token key is added only when the record has a token. If a put
					// throws, the object is still appended with the keys set before the failure.
					creditobject.put("credit_uid", list.get(i)
							.getCreditUniqueId());
					creditobject.put("report_type", list.get(i)
							.getReportType());
					creditobject.put("report_id", list.get(i).getReportId());
					creditobject
							.put("report_description",
									list.get(i).getReportDescription() != null ? list
											.get(i).getReportDescription() : "");
					creditobject.put("consumed_credit_value", list.get(i)
							.getConsumedValue());
					creditobject.put("consumed_date", list.get(i).getUsedDate());
					creditobject.put("rowId", list.get(i).getId());
					//Token
					if(list.get(i).getToken() != null ) {
                        creditobject.put("token", list.get(i).getToken());
                    }

				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(creditobject);
			}

			// creating post object
			try {
				// With no stored session details nothing is posted, result stays null, and no
				// record changes status.
				json_post_data = DBHelper.getSession_user_deviceDelails(ctx, 1);
				if (json_post_data != null) {
					json_post_data.put("toBeUpdatedCredits", array);
					// The app version is sent under this key name as the server expects it; the
					// key name itself does not change for Android.
					json_post_data.put("ios_application_version", Constants.appVersion);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (json_post_data != null) {
				// processing post
				try {
					// When offline the post is skipped and result stays null, but onPostExecute
					// still runs and unregisters the alarm.
					if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {
						result = getPOSTService(json_post_data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// updating
			if (result != null) {
				try {
					// Only an object-valued "response" is handled; if the key is missing, get
					// throws and the catch below swallows the exception.
					if (result.get("response") instanceof JSONObject) {
						JSONObject response = result
								.getJSONObject("response");
						if (response.has("error_code")) {
							String code = response.getString("error_code");
							 mDialog.setRequest(VALIDATION_ERROR);

							if (code != null) {
								// Codes 22 to 26 start ProcessLogout through the static listener
								// on InspectionFragment. Codes 17, 15 and 29 only warn, and those
								// warnings are posted to the main looper because this code runs on
								// the worker thread while dialogs must be shown on the UI thread.
								if (code.equals("hp-error-22")) {
									new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_22_loc, 22).execute();

								} else if (code.equals("hp-error-23")) {
									new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_23_loc, 23).execute();

								} else if (code.equals("hp-error-24")) {
									new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_24_loc, 24).execute();

								} else if (code.equals("hp-error-25")) {
									new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_25_loc, 25).execute();

								} else if (code.equals("hp-error-26")) {
									new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_26_loc, 26).execute();

								} else if (code.equals("hp-error-17")) {
                                    new Handler ( Looper.getMainLooper()).post ( new Runnable () {
                                        public void run() {
                                            mDialog.showWarning ( hp_erro_17_loc + " - " + error_code_loc + " : " + code.replace ( "hp-error-","" ));
                                        }
                                    } );
								} else if (code.equals("hp-error-15")) {
                                    new Handler ( Looper.getMainLooper()).post ( new Runnable () {
                                        public void run() {
                                            mDialog.showWarning ( hp_erro_15_loc + " - " + error_code_loc + " : " + code.replace ( "hp-error-","" ));
                                        }
                                    } );
								} else if (code.equals("hp-error-29")) {
                                    new Handler ( Looper.getMainLooper()).post ( new Runnable () {
                                        public void run() {
                                            mDialog.showWarning ( hp_erro_29_loc + " - " + error_code_loc + " : " + code.replace ( "hp-error-","" ));
                                        }
                                    } );
								}
							}
						} else if (response.has("success")) {
							JSONObject array2 = response
									.getJSONObject("success");
							Iterator<?> iterator = array2.keys();
							while (iterator.hasNext()) {
								String tempKeysUniq = iterator.next().toString();
								String PartialString = array2
										.getString(tempKeysUniq);
                                 CreditUsageTracker tracker = getTracker(PartialString);
                                 // A uid that matches no pending record is skipped, so server
                                 // entries for credits not in this batch change nothing.
                                 if (tracker == null)
                                     continue;

								creditModel
										.updateCreditUsageSyncStatusForCredits(tracker);

							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}else{
			// With nothing to upload, the task refreshes the current user's valid credits instead
			// and returns null.
			creditModel.getValidCreditsForTheCurrentUser(ctx);
		}
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject out) {
		// Runs whatever the upload outcome was, and chains validation with the one-argument
		// constructor, so no progress dialog is shown.
		CreditManagmentModel.unRegisterCreditUsageAlarm(ctx);
	if(NetworkAvailablity.INSTANCE.checkNetwork(ctx))	
		new ValidateCreditRequest(ctx).execute();

	}

	/**
	 * Linear search of the snapshotted list by credit uid; it returns the first match or null when
	 * none exists.
	 */
	public CreditUsageTracker getTracker(String key) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCreditUniqueId().equals(key)) {
				return list.get(i);
			}
		}
		return null;
	}

	/**
	 * Posts to the credit usage update endpoint with UTF-8 encoding; any exception propagates to
	 * doInBackground, which catches it and leaves result null.
	 */
	public JSONObject getPOSTService(JSONObject json_data) throws Exception {
		return ServiceRequest.getPOSTService(json_data,
                Constants.updatecreditsusage_URL, "UTF-8");
	}

	@Override
	public void onClick(DialogInterface dialog, int event, int request) {
	}
}
