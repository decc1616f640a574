/*
 * Manages the user's report credits in an encrypted SQLCipher database: it fetches credits from
 * the server, stores them in CREDITS_MASTER and TokensMaster, deducts value when a report uses
 * credits, and logs each deduction in CreditUsageTracker for a repeating alarm to upload. A
 * user-driven request runs as dialog, then LoadCreditRequest, then requestForCredits, which checks
 * the session with CheckValidityService before calling RequestForCreditsService; onPostExecute
 * stores the reply and notifies the listeners. Server error codes either start ProcessLogout with
 * a localized message or show a warning through the shared HpAlertDialog. Most database methods
 * open a writable connection with the stored password into the shared db field and close it before
 * returning, and init must have run first.
 */
package com.app.android.homepad.pro.model;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ArrayAdapter;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.CreditUsageTracker;
import com.app.android.homepad.pro.dao.CreditsMaster;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.CreditManagementDataSQLHelper;
import com.app.android.homepad.pro.helper.CreditUsageTrackerSQLHelper;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.TokenMasterSQLHelper;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.CreditBroadcastReceiver;
import com.app.android.homepad.pro.services.GetAvailableCreditsService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.RequestForCreditsService;
import com.app.android.homepad.pro.services.UpdateCreditsUsageService;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HpAlertDialog listener so the shared warning dialog can call back, but its onClick
 * body is empty, so dismissing a warning triggers nothing here.
 */
public class CreditManagmentModel  implements HpAlertDialog.HPAlertDialogListener {

	/**
	 * Receives updateCredits with the raw server reply after credits are stored; each use is
	 * guarded by a null check.
	 */
	private CreditsManagementListener mCreditsManagementListener;
	/**
	 * Session payload built by DBHelper and reused across request methods; each request method
	 * reassigns it before sending.
	 */
	private JSONObject json_post_data;
	/**
	 * Latest server reply, written by each AsyncTask's doInBackground and read again in
	 * onPostExecute and in addB2CCreditsToAccount1.
	 */
	private JSONObject obj;
	
	private Context ctx;
	private proTabControllerListener listener;
	/**
	 * Request code handed to mDialog.setRequest before every warning or error dialog raised by
	 * this class.
	 */
	private static final int VALIDATION_ERROR = 11;
	private HpAlertDialog mDialog;
	

	/**
	 * Total computed by isCreditsAvailableWithValue on its last call.
	 */
	private float availableCredits;
	private float no_of_credits1;
	

	/**
	 * Set in init and passed to every getWritableDatabase call, so any database method called
	 * before init fails to open.
	 */
	String password;
	/**
	 * Overwritten by each database method with a new connection.
	 */
	SQLiteDatabase db;
	DaoSession daoSession1;
	CreditManagementDataSQLHelper mCreditManagementDataSQLHelper;
	PI_masterDao mPI_masterDao;
	CreditUsageTrackerSQLHelper mCreditUsageTrackerSQLHelper;
	SharedPreferences mSharedPreferences;
	TokenMasterSQLHelper mTokenMasterSQLHelper;
	private JSONObject validity;

	/**
	 * English defaults; init overwrites them with localized text when ConstantLocalization
	 * supplies an instance, otherwise these remain.
	 */
	public String hp_erro_03_loc = "User mapping not found, please contact your administrator!";
	public String hp_erro_04_loc = "Access denied, please contact your administrator!";
	public String hp_erro_05_loc = "Please provide all mandatory fields.";
	public String hp_erro_06_loc = "Invalid token, please enter a valid token!";
	public String hp_erro_07_loc = "Something went wrong with your profile, please contact your partner!";
	public String hp_erro_08_loc = "User mapping not found, please contact your partner!";
	public String hp_erro_09_loc = "Something went wrong with partner information, please contact your partner!";
	public String hp_erro_10_loc = "Partner mapping not found, please contact your partner!";
	public String hp_erro_11_loc = "Token has expired, please provide a valid token!";
	public String hp_erro_12_loc = "Token is already redeemed, please provide a valid token!";
	public String Provide_the_token = "Please provide your token and login!";
	public String invalid_token_alert = "Invalid token, Please enter a valid token!";
	public String hp_erro_17_loc = "Request is not type POST";
	public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
	public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
	public String hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
	public String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
	public String hp_erro_23_loc = "Your login session got expired, please login again!";
	public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
	public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
	public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
	public String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
	public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
	public String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
	public String hp_erro_33_loc = "Session expired, please login again";
	public String hp_erro_34_loc = "Session expired, please login again";
	public String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
	public String error_code_loc = "Error code";

	
	/**
	 * Stores the listeners and runs init, then keeps userListener so successful credit requests
	 * also call its update().
	 */
	public CreditManagmentModel(Context mContext, CreditsManagementListener mCreditsManagementCallback,proTabControllerListener listener,UpdateCreditProtab userListener){
		this.ctx = mContext;
		this.mCreditsManagementListener = mCreditsManagementCallback;
		this.listener = listener;
		this.init(mContext);
		this.userListener = userListener;
	}
	
	/**
	 * Leaves userListener null, so the update() step after a successful request is skipped for
	 * models built this way.
	 */
	public CreditManagmentModel(Context mContext, CreditsManagementListener mCreditsManagementCallback,proTabControllerListener listener){
		this.ctx = mContext;
		this.mCreditsManagementListener = mCreditsManagementCallback;
		this.listener = listener;
		this.init(mContext);
	}
	/**
	 * Static so every instance shares one alarm; unRegisterCreditUsageAlarm cancels whichever
	 * PendingIntent was created last.
	 */
	static AlarmManager creditUsageAlarmManager;
	static PendingIntent sender1;
	/**
	 * Schedules a wakeup broadcast to UpdateCreditsUsageService 3000 ms from now and then every 2
	 * * 60 * 1000 = 120000 ms. AlarmManager cancels an existing alarm for an equal PendingIntent
	 * before setting a new one, so calling this after each deduction resets the schedule.
	 */
	public static void registerCreditUsageAlarm(Context mContext){
		sender1 = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, UpdateCreditsUsageService.class), PendingIntent.FLAG_IMMUTABLE);
		long firstTime = SystemClock.elapsedRealtime();	
		firstTime += 3000; 
		creditUsageAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		creditUsageAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 2 * 60 * 1000, sender1);
	}
	
	/**
	 * Does nothing when no alarm was registered in this process, because the static manager is
	 * still null.
	 */
	public static void unRegisterCreditUsageAlarm(Context context){
		if (creditUsageAlarmManager != null) {
			creditUsageAlarmManager.cancel(sender1);
		}
	}
	
	static AlarmManager registerAlarmManager;
	static PendingIntent sender;
	
	/**
	 * Same pattern as the usage alarm but targets CreditBroadcastReceiver with a 2 * 1000 = 2000
	 * ms repeat interval.
	 */
	public static void registerAlarm(Context mContext){
		sender = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, CreditBroadcastReceiver.class), 0);
		long firstTime = SystemClock.elapsedRealtime();	
		firstTime += 3000; 
		registerAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		registerAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 2 * 1000, sender);
	}
	
	/**
	 * Cancels only when registerAlarm ran earlier in this process; the context argument is not
	 * used.
	 */
	public static void unRegisterAlarm(Context context){
		if (registerAlarmManager != null) {
			registerAlarmManager.cancel(sender);
		}
	}
	
	/**
	 * Kept as a field because the credit-request tasks read con.synced_credits for their success
	 * message.
	 */
	ConstantLocalization con; 
	/**
	 * Prepares all per-instance state: localized strings, the shared preference file, the warning
	 * dialog with this object as its listener, the database password and helpers. Both
	 * constructors call it, and every database method depends on it.
	 */
	public void init(Context mContext){
		con = ConstantLocalization.getInstance(mContext);
		if(con != null){
			hp_erro_03_loc = con.hp_erro_03_loc;
			hp_erro_04_loc = con.hp_erro_04_loc;
			hp_erro_05_loc = con.hp_erro_05_loc;
			hp_erro_06_loc = con.hp_erro_06_loc;
			hp_erro_07_loc = con.hp_erro_07_loc;
			hp_erro_08_loc = con.hp_erro_08_loc;
			hp_erro_09_loc=  con.hp_erro_09_loc;
			hp_erro_10_loc=  con.hp_erro_10_loc;
			hp_erro_11_loc=  con.hp_erro_11_loc;
			hp_erro_12_loc=  con.hp_erro_12_loc;
			hp_erro_15_loc= con.hp_erro_15_loc;
			hp_erro_16_loc = con.hp_erro_16_loc;
			hp_erro_18_loc =  con.hp_erro_18_loc;
			hp_erro_19_loc =  con.hp_erro_19_loc;
			hp_erro_20_loc  =  con.hp_erro_20_loc;
			hp_erro_21_loc  =  con.hp_erro_21_loc;
			hp_erro_22_loc  = con.hp_erro_22_loc;
			hp_erro_23_loc  = con.hp_erro_23_loc;
			hp_erro_24_loc  = con.hp_erro_24_loc;
			hp_erro_25_loc  = con.hp_erro_25_loc;
			hp_erro_26_loc  = con.hp_erro_26_loc;
			hp_erro_28_loc  = con.hp_erro_28_loc;
			hp_erro_29_loc  = con.hp_erro_29_loc;
			hp_erro_30_loc  = con.hp_erro_30_loc;
			hp_erro_33_loc  = con.hp_erro_33_loc;
			hp_erro_34_loc  = con.hp_erro_34_loc;
			hp_erro_31_loc  = con.hp_erro_31_loc;
			
			
			error_code_loc = con.error_code_loc;				
			
			Provide_the_token =  con.Provide_the_token;
			invalid_token_alert = con.invalid_token_alert;
		 }
	
		// Preference keys read from this file include "b2c", "partner_uuid", Constants.TOKEN and,
		// in isEligibleForLessCreditsDeduction, "number_days_between_handover".
		mSharedPreferences = mContext.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
		mDialog = new HpAlertDialog(mContext);
		mDialog.setListener(this);
		
		password = "<database-password>";
		mCreditManagementDataSQLHelper = new CreditManagementDataSQLHelper(mContext);
		// The tracker and token helpers only act as non-null gates; every table,
		// CreditUsageTracker and TokensMaster included, is opened through
		// mCreditManagementDataSQLHelper.
		mCreditUsageTrackerSQLHelper = new CreditUsageTrackerSQLHelper();
		mTokenMasterSQLHelper = new TokenMasterSQLHelper();
		
	}
	
	/**
	 * Callback fired on the UI thread once requested credits are stored, for screens that must
	 * refresh a credit display.
	 */
	public interface UpdateCreditProtab{
		public void update();
	}
	UpdateCreditProtab userListener;
	
	/**
	 * Used as-is when the device language matches none of the codes checked in
	 * showCreditsManagementAlertBox.
	 */
	String select_credits="Select credits";
	String requested_credits="Credits requested : ";
	/**
	 * Two-step dialog: the user picks a count from 1 to 15, confirms it, and a LoadCreditRequest
	 * is started with that count as a string. It builds AlertDialogs, so it needs the UI thread
	 * and an Activity context.
	 */
	public void showCreditsManagementAlertBox(){
		
		// Checks use contains in a fixed order, so the first code found in the language string
		// decides the labels.
		if(Global.getLanguage(ctx).contains("en")){
			select_credits=ctx.getString(R.string.select_credits_en);
			requested_credits=ctx.getString(R.string.reuested_credits_en);
		}else if(Global.getLanguage(ctx).contains("fr")){
			select_credits=ctx.getString(R.string.select_credits_fr);
			requested_credits=ctx.getString(R.string.reuested_credits_fr);
		}else if(Global.getLanguage(ctx).contains("de")){
			select_credits=ctx.getString(R.string.select_credits_de);
			requested_credits=ctx.getString(R.string.reuested_credits_de);
		}else if(Global.getLanguage(ctx).contains("nl")){
			select_credits=ctx.getString(R.string.select_credits_de);
			requested_credits=ctx.getString(R.string.reuested_credits_de);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(select_credits);
		ArrayList<String> al = new ArrayList<String>();
		
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ctx,
				android.R.layout.select_dialog_singlechoice, al);

		// Row text is 1-based while the click index is 0-based: index 0 maps to "1", index 14 to
		// "15".
		for(int i=1;i<=15;i++){
			arrayAdapter.add(""+i);
		}
		
		builder.setNegativeButton(TabActivity.cancel,    new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
						});

		builder.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For a tap on the fifth row, strName is "5"; it is shown in the
						// confirmation and sent unchanged as no_of_credits.
						final String strName = arrayAdapter.getItem(which);
						AlertDialog.Builder builderInner = new AlertDialog.Builder(ctx);
						builderInner.setMessage(strName);
						builderInner.setTitle(requested_credits);
						builderInner.setPositiveButton(TabActivity.ok,
								new DialogInterface.OnClickListener() {
			
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Network work happens in the task's background thread;
										// the confirmation dialog closes immediately.
										new LoadCreditRequest(strName).execute();
										dialog.dismiss();

									}
								});
						builderInner.setNegativeButton(TabActivity.cancel,
								new DialogInterface.OnClickListener() {
			
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

									}
								});
						builderInner.show();
					}
				});
		builder.show();
	}
	
	JSONObject obj1=null;
	/**
	 * Blocking network call, so it must run off the main thread. mContext must be a TabActivity,
	 * because the listener update is posted through its runOnUiThread. Local credits are replaced
	 * only when the reply has response.credit_details; any other reply, or any exception, leaves
	 * the tables untouched.
	 */
	public void getValidCreditsForTheCurrentUser(final Context mContext){
		try {
			// If building the payload throws, json_post_data keeps whatever an earlier call
			// stored.
			json_post_data = DBHelper.getSession_user_deviceDelails(ctx, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		GetAvailableCreditsService mCreditsService = new GetAvailableCreditsService();
		try {
			// Stored in a field rather than a local so the Runnable below can read it.
			obj1 = mCreditsService.getPOSTService(json_post_data);
			if (obj1 != null) {
				if (obj1 != null && obj1.has("response")) {
					JSONObject response_obj = obj1.getJSONObject("response");
					if (response_obj != null) {
						if (response_obj.has("credit_details")) {
							// Delete-then-insert makes CREDITS_MASTER mirror the server list
							// exactly, so current values afterwards come from this reply.
							removeAllCreditsFrommAccount();
							addCreditsToAccount(obj1);
							
							((TabActivity)mContext).runOnUiThread(new Runnable() {
							       public void run() {
										if (mCreditsManagementListener != null) {
											mCreditsManagementListener.updateCredits(obj1);
										}
							    }
							});
						}
					}
			}
		}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds TokensMaster rows from response.credit_details, one row per distinct token_uuid.
	 * For entries with tokens A, A and B, only two rows are inserted. partneruuid falls back to
	 * the literal "partner_uuid" when the preference is missing, and the modification date starts
	 * equal to the creation date.
	 */
	private void addB2CCreditsToAccount(JSONObject obj) {
		try {
			if (obj != null && obj.has("response")) {
				JSONObject response_obj = obj.getJSONObject("response");
				if (mTokenMasterSQLHelper != null) {	
					db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
					JSONArray credit_details_array;
					// When credit_details is not an array, nothing is inserted but the connection
					// is still closed.
					if (response_obj.get("credit_details") instanceof JSONArray) {
						credit_details_array = response_obj.getJSONArray("credit_details");
						ArrayList<String> token_uuid_list= new ArrayList<String>();
						for (int i=0;i<credit_details_array.length();i++) {
							JSONObject json = credit_details_array.getJSONObject(i);
							if(!token_uuid_list.contains(json.getString("token_uuid"))){
								token_uuid_list.add( json.getString("token_uuid"));
								ContentValues values = new ContentValues();
								values.put("tokenuuid", json.getString("token_uuid"));
								values.put("partneruuid", mSharedPreferences.getString("partner_uuid", "partner_uuid"));
								values.put("creditscount", json.getString("no_of_credits_for_token"));
								values.put("expirydate", json.getString("validity_time"));
								values.put("dateofcreation",json.getString("date_of_creation"));
								values.put("dateofmodification", json.getString("date_of_creation"));
								values.put("validity", "v");
								db.insert("TokensMaster",null, values);
								values.clear();
							}
						}
					}
					db.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Background task for a B2C token request; the string given to getB2CTokens reaches
	 * requestForB2CCredits as its token_uuid argument.
	 */
	private class LoadB2CCreditRequest extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		private JSONObject validity;
		private String no_of_credits;
		
		public LoadB2CCreditRequest(String credits) {
			this.no_of_credits = credits;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();				
				// Non-cancelable progress dialog; Global.loading gets an English fallback when no
				// localized text was set.
				pDialog = new ProgressDialog(ctx);
				if(Global.loading == null){
					Global.loading = "Loading...";
				}
				pDialog.setTitle(Global.loading);
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				// show() sits in a try so a failure to display the dialog does not stop the task
				// from running.
				try {
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

		}

		@Override
		protected JSONObject doInBackground(String... args) {
			Thread.currentThread().setName("Asynctask "+LoadB2CCreditRequest.class.getName()); 
			// The reply is also kept in the obj field, which addB2CCreditsToAccount1 reads later.
			obj = requestForB2CCredits(ctx, no_of_credits);
			return obj;
		}

		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(JSONObject obj) {
				if (pDialog != null)
					pDialog.dismiss();
				if (obj == null) {
					boolean isConnected = NetworkAvailablity.INSTANCE.checkNetwork(ctx);
					if (isConnected) {
						new ProcessLogout(ctx, listener, "", -1).execute();
					}
				}else {
					try {
						// Handles all three reply shapes (credit array, error code string, session
						// object). The listeners below are notified whichever shape arrived.
						addRedeemCreditsToAccount(obj);
						if (mCreditsManagementListener != null) {
							mCreditsManagementListener.updateCredits(obj);
						}
						if(userListener != null){
							userListener.update();
						}
						pDialog.dismiss();
						// Success message is formatted with the count of redeemed entries; a
						// response array of 3 entries fills the format with 3.
						if(obj != null && obj.has("response"))
						try {
							if (obj.get("response") instanceof JSONArray) {
								JSONArray response_array = obj
										.getJSONArray("response");
								mDialog.setRequest(VALIDATION_ERROR);
								mDialog.showWarning(String.format(con.synced_credits, response_array.length()));
							}										

						}catch (Exception e) {
							e.printStackTrace();
						}
											
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}

		

	}
	
	/**
	 * Blocking call for the main credit request, run from LoadCreditRequest's background thread.
	 * It first validates the session, then asks RequestForCreditsService for the given count. It
	 * returns null when offline, on any error code, on an invalid or unrecognised session value,
	 * or on a JSON failure; only a valid session yields the server reply.
	 */
	public JSONObject requestForCredits(Context mContext, String no_of_credits) {
		JSONObject obj = null;
		try {
			// First payload is only for the validity check; a fresh one is fetched again before
			// the request fields are added.
			json_post_data = DBHelper.getSession_user_deviceDelails(mContext, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject validity = null;
		// When offline, validity stays null and the method returns null without contacting either
		// service.
		boolean isConnected = NetworkAvailablity.INSTANCE.checkNetwork(mContext);
		if (isConnected) {
			validity = CheckValidityService.getPOSTService(json_post_data);
		}

		if (validity != null) {
			try {
				JSONObject validity_obj = validity
						.getJSONObject("response");
				if (validity_obj.has("error_code")) {

					// The request code is set for every error code, including those that lead to
					// logout.
					mDialog.setRequest(VALIDATION_ERROR);

					final String hp_error_code = validity_obj.getString("error_code");
					if (hp_error_code != null) {
						// Codes 22, 23, 24, 25, 26, 33 and 34 start ProcessLogout with the
						// matching localized text and numeric code. Codes 15 and 17 only show a
						// warning, and any other code does nothing.
						if (hp_error_code.equals("hp-error-22")) {

							new ProcessLogout(mContext, listener,hp_erro_22_loc,22).execute();

						} else if (hp_error_code.equals("hp-error-23")) {
							new ProcessLogout(mContext, listener,hp_erro_23_loc,23).execute();

						} else if (hp_error_code.equals("hp-error-24")) {

							new ProcessLogout(mContext, listener,hp_erro_24_loc,24).execute();

						} else if (hp_error_code.equals("hp-error-25")) {
							
							new ProcessLogout(mContext, listener,hp_erro_25_loc,25).execute();
						} else if (hp_error_code.equals("hp-error-26")) {

							new ProcessLogout(mContext, listener,hp_erro_26_loc,26).execute();
						} else if (hp_error_code.equals("hp-error-33")) {

							new ProcessLogout(mContext, listener,hp_erro_33_loc,33).execute();
						}else if (hp_error_code.equals("hp-error-17")) {

							// This method runs on a worker thread, so the dialog must be shown
							// through a Handler on the main looper.
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									// The message carries the numeric part of the code;
									// "hp-error-17" appears as the text, then " - ", the
									// error-code label, " : 17".
									mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));
								}
							});

						}else if (hp_error_code.equals("hp-error-15")) {

							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));
								}
							});

						}else if (hp_error_code.equals("hp-error-34")) {
							new ProcessLogout(mContext, listener,hp_erro_34_loc,34).execute();
						}
					}
				} else if (validity_obj.getString("session").equals("valid")) {
					try {
						json_post_data = DBHelper.getSession_user_deviceDelails(mContext, 1);
						// The version is sent under the key ios_application_version, together with
						// the requested count.
						json_post_data.put("ios_application_version", Constants.appVersion);
						json_post_data.put("no_of_credits", no_of_credits);	
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestForCreditsService requestForCredistService = new RequestForCreditsService();
					obj = requestForCredistService.getPOSTService(json_post_data);
				} else if (validity_obj.getString("session").equals("Invalid")) {
					boolean isNetworkConnected = NetworkAvailablity.INSTANCE.checkNetwork(mContext);
					if (isNetworkConnected) {
						new ProcessLogout(mContext, listener,"",-1).execute();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return obj;
	}
	
	/**
	 * Same session check and error dispatch as requestForCredits, but a valid session sends the
	 * token_uuid to getPOSTRedeemTokenService. There is no "Invalid" branch here, so an invalid
	 * session returns null and LoadB2CCreditRequest.onPostExecute decides on logout.
	 */
	public JSONObject requestForB2CCredits(Context mContext, String token_uuid) {
		JSONObject obj = null;
		try {
			json_post_data = DBHelper.getSession_user_deviceDelails(mContext, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject validity = null;
		boolean isConnected = NetworkAvailablity.INSTANCE.checkNetwork(mContext);
		if (isConnected) {
			validity = CheckValidityService.getPOSTService(json_post_data);
		}

		if (validity != null) {
			try {
				JSONObject validity_obj = validity
						.getJSONObject("response");
				if (validity_obj.has("error_code")) {

					mDialog.setRequest(VALIDATION_ERROR);

					final String hp_error_code = validity_obj.getString("error_code");
					if (hp_error_code != null) {
						if (hp_error_code.equals("hp-error-22")) {

							new ProcessLogout(mContext, listener,hp_erro_22_loc,22).execute();

						} else if (hp_error_code.equals("hp-error-23")) {
							new ProcessLogout(mContext, listener,hp_erro_23_loc,23).execute();

						} else if (hp_error_code.equals("hp-error-24")) {

							new ProcessLogout(mContext, listener,hp_erro_24_loc,24).execute();

						} else if (hp_error_code.equals("hp-error-25")) {
							
							new ProcessLogout(mContext, listener,hp_erro_25_loc,25).execute();
						} else if (hp_error_code.equals("hp-error-26")) {

							new ProcessLogout(mContext, listener,hp_erro_26_loc,26).execute();
						} else if (hp_error_code.equals("hp-error-33")) {

							new ProcessLogout(mContext, listener,hp_erro_33_loc,33).execute();
						}else if (hp_error_code.equals("hp-error-17")) {

							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));
								}
							});

						}else if (hp_error_code.equals("hp-error-15")) {

							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));
								}
							});

						}else if (hp_error_code.equals("hp-error-34")) {
							new ProcessLogout(mContext, listener,hp_erro_34_loc,34).execute();
						}
					}
				} else if (validity_obj.getString("session").equals("valid")) {
					try {
						json_post_data = DBHelper.getSession_user_deviceDelails(mContext, 1);
						json_post_data.put("token_uuid", token_uuid);	
						json_post_data.put("ios_application_version", Constants.appVersion);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestForCreditsService requestForCredistService = new RequestForCreditsService();
					obj = requestForCredistService.getPOSTRedeemTokenService(json_post_data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return obj;
	}
	
	/**
	 * Inserts TokensMaster rows from the top-level "response" array of the obj field, which
	 * LoadB2CCreditRequest sets before addRedeemCreditsToAccount calls this. Duplicates are
	 * skipped only within one reply, because the table is not cleared here.
	 */
	private void addB2CCreditsToAccount1(JSONObject obj) {
		try {
			if (this.obj != null && this.obj.has("response")) {
				if (mTokenMasterSQLHelper != null) {	
					db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
					JSONArray credit_details_array;
					if (this.obj.get("response") instanceof JSONArray) {
						ArrayList<String> token_uuid_list= new ArrayList<String>();
						credit_details_array = this.obj.getJSONArray("response");
						for (int i=0;i<credit_details_array.length();i++) {
							JSONObject response_obj = credit_details_array.getJSONObject(i);
							if(!token_uuid_list.contains(response_obj.getString("token_uuid"))){
								token_uuid_list.add( response_obj.getString("token_uuid"));
								ContentValues values = new ContentValues();
								values.put("tokenuuid", response_obj.getString("token_uuid"));
								values.put("partneruuid", mSharedPreferences.getString("partner_uuid", "partner_uuid"));
								values.put("creditscount", response_obj.getString("no_of_credits_for_token"));
								values.put("expirydate", response_obj.getString("validity_time"));
								values.put("dateofcreation",response_obj.getString("date_of_creation"));
								values.put("dateofmodification", response_obj.getString("date_of_creation"));
								values.put("validity", "v");
								db.insert("TokensMaster",null, values);
								values.clear();
							}
						}
					}
					db.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts one valid CREDITS_MASTER row tagged with the stored token, or the literal "token"
	 * when the preference is missing. The caller owns opening and closing db.
	 */
	private void addCredit(String CUID,Float fcredit_value,String date_of_creation,SQLiteDatabase db){
		ContentValues values = new ContentValues();
		values.put("CreditUniqueId", CUID);
		values.put("CurrentValue", fcredit_value);
		values.put("dateOfCreation", date_of_creation);				
		values.put("validity", "v");
		values.put("token", mSharedPreferences.getString(Constants.TOKEN, "token"));	
		db.insert("CREDITS_MASTER",null, values);
		values.clear();					
	}

	/**
	 * Empties CREDITS_MASTER in its own connection; getValidCreditsForTheCurrentUser calls it
	 * right before refilling the table.
	 */
	public void removeAllCreditsFrommAccount(){
		try {
			if (mCreditManagementDataSQLHelper != null) {
				db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
				db.delete("CREDITS_MASTER", null, null);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inserts one CREDITS_MASTER row per credit_details entry, parsing credit_value as a float, so
	 * "2.5" is stored as 2.5. An entry that fails to parse ends the loop in the catch, and rows
	 * inserted before it stay.
	 */
	public void addCreditsToAccount(JSONObject obj) {
		try {
			if (obj != null && obj.has("response")) {
				JSONObject response_obj = obj.getJSONObject("response");
				if (mCreditManagementDataSQLHelper != null) {	
					db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
					JSONArray credit_details_array;
					if (response_obj.get("credit_details") instanceof JSONArray) {
						credit_details_array = response_obj.getJSONArray("credit_details");
						for (int i=0;i<credit_details_array.length();i++) {
							JSONObject json = credit_details_array.getJSONObject(i);
							addCredit(json.getString("cuid"),
									Float.parseFloat(json.getString("credit_value")),
									json.getString("date_of_creation"),
									db);
						}
						// For B2C users the token table is rebuilt from the same reply after the
						// credits are stored.
						if (mSharedPreferences.getBoolean("b2c", false)) {
							removeAllDataFromTokenMasterTable();
							addB2CCreditsToAccount(obj);
						}
					}
					db.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears TokensMaster so addB2CCreditsToAccount can refill it without keeping rows from
	 * earlier replies.
	 */
	private void removeAllDataFromTokenMasterTable() {
		try {
			if (mCreditManagementDataSQLHelper != null) {
				db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
				db.delete("TokensMaster", null, null);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sums CurrentValue over valid rows with a positive value; rows of 1.0, 0.5 and 2.0 give 3.5,
	 * and an empty table gives 0. It reads columns by position, assuming id at 0, unique id at 1
	 * and value at 2.
	 */
	public float getCreditList() {
		float totalCreditsAvaialble = 0.0f;
		if (mCreditManagementDataSQLHelper != null) {
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			String selection = "validity='v' AND CurrentValue>0";
			Cursor cursor = db.query("CREDITS_MASTER",null, selection, null, null, null, null);
			CreditsMaster credit = null;
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					credit = new CreditsMaster();
					credit.setId(cursor.getLong(0));
					credit.setCreditUniqueId(cursor.getString(1));
					credit.setCurrentValue(cursor.getFloat(2));	
					totalCreditsAvaialble += credit.getCurrentValue();
				}while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
		}
		return totalCreditsAvaialble;
	}

	/**
	 * Refreshes availableCredits from the database on each call; with a total of 3.5, a value of 4
	 * returns false and 3.5 returns true.
	 */
	public boolean isCreditsAvailableWithValue(float value) {
		availableCredits = getCreditList();
		if (availableCredits >= value) {
			return true;
		}
		return false;
	}
	
	// Deducts the required value from the (at most two) smallest available credits.
	public void getcreditIdsContainingValue(float requiredValue, boolean is_linked_ins, String reportDesc) {
		// Holds at most the two smallest positive valid credits, smallest first.
		ArrayList<CreditsMaster> creditsListToBeConsumed = getNextAvailableCreditsToBeConsumedFromTheList();
		float firstCreditValue = 0.0f;
		float secondCreditValue = 0.0f;
		
		if (creditsListToBeConsumed.size() > 0) {
			firstCreditValue = creditsListToBeConsumed.get(0).getCurrentValue();
		}

		if (creditsListToBeConsumed.size() > 1) {
			secondCreditValue = creditsListToBeConsumed.get(1).getCurrentValue();
		}

		// When the smallest credit covers everything, only it changes. For a required 0.3 against
		// 0.5, it drops to 0.2 and a 0.3 usage row is logged.
		if (firstCreditValue >= requiredValue) {
			float value_yet_not_consumed = firstCreditValue - requiredValue;
			float deductedVal = requiredValue;
			creditsListToBeConsumed.get(0).setCurrentValue(value_yet_not_consumed);
			updateUsageForCreditWithValue(creditsListToBeConsumed.get(0),
					deductedVal, is_linked_ins, reportDesc);
		} else {
			// Precondition: at least one positive credit must exist, otherwise get(0) throws. For
			// credits 0.5 and 2.0 with 1.0 required, the first drops to 0 with a 0.5 usage row and
			// diff becomes 0.5.
			float diff = requiredValue - firstCreditValue;
			creditsListToBeConsumed.get(0).setCurrentValue(0f);
			updateUsageForCreditWithValue(creditsListToBeConsumed.get(0),
					firstCreditValue, is_linked_ins, reportDesc);
			// Continuing the example, 2.0 covers 0.5, so the second credit becomes 1.5 with a 0.5
			// usage row. If the second credit is also short, only the first credit's deduction is
			// recorded.
			if (secondCreditValue >= diff) {
				float value_yet_not_consumed = secondCreditValue - diff;
				float deductedVal = diff;
				creditsListToBeConsumed.get(1).setCurrentValue(value_yet_not_consumed);
				updateUsageForCreditWithValue(creditsListToBeConsumed.get(1), deductedVal,
						is_linked_ins, reportDesc);
			}
		}
		// Restarts the two-minute usage upload schedule so the new tracker rows get sent.
		registerCreditUsageAlarm(ctx);
	}
	
	/**
	 * Returns the two smallest usable credits for deduction. ORDER BY and LIMIT ride on the
	 * selection string because they follow the WHERE clause in the generated SQL; column 9 is read
	 * as the token.
	 */
	public ArrayList<CreditsMaster> getNextAvailableCreditsToBeConsumedFromTheList() {
		ArrayList<CreditsMaster> mCurrentSortedCreditIds = new ArrayList<CreditsMaster>();
		if (mCreditManagementDataSQLHelper != null) {
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			String selection = "validity='v' AND CurrentValue > 0 ORDER BY CurrentValue ASC LIMIT 2";
			Cursor cursor = db.query("CREDITS_MASTER",null, selection, null, null, null, null);
			CreditsMaster credit = null;
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					credit = new CreditsMaster();
					credit.setId(cursor.getLong(0));
					credit.setCreditUniqueId(cursor.getString(1));
					credit.setCurrentValue(cursor.getFloat(2));	
					credit.setToken(cursor.getString(9));
					mCurrentSortedCreditIds.add(credit);
				}while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
		}
		return mCurrentSortedCreditIds;
	}
	
	/**
	 * Minute precision, the same "yyyy-MM-dd HH:mm" pattern that intervalInSeconds parses.
	 */
	private String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		return sdf.format(date);
	}
	
	/**
	 * Writes the credit's new CurrentValue, then appends a CreditUsageTracker row with the
	 * deducted amount, user, time, report and description. The two writes use separate
	 * connections. Linked inspections log report type 2 with Global.linkedInspectionUuid; others
	 * use Global.inventory_type and Global.reportId. The token is stored only for B2C users and is
	 * empty otherwise.
	 */
	public void updateUsageForCreditWithValue(CreditsMaster credit,
			float deductedValue, boolean is_linked_ins, String reportDesc) {
		String date = getCurrentDate();
		
		if (mCreditManagementDataSQLHelper != null) {
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			credit.setDateOfModification(date);
			ContentValues values = new ContentValues();
			values.put("dateOfModification",credit.getDateOfModification());
			values.put("CurrentValue",credit.getCurrentValue());

			// Matches on CreditUniqueId, so every row sharing that id gets the new value and date.
			db.update("CREDITS_MASTER", values, "CreditUniqueId=?", new String[] { String.valueOf(credit.getCreditUniqueId()) });
			db.close();
			
			
			// Gated on the tracker helper, but the usage table is opened through the
			// credit-management helper like everything else.
			if (mCreditUsageTrackerSQLHelper != null) {
				db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
				ContentValues values1 = new ContentValues();
				values1.put("creditUniqueId", credit.getCreditUniqueId());
				values1.put("consumedValue",deductedValue);
				values1.put("proUserId",Global.userID);
				values1.put("usedDate",date);
				if (!is_linked_ins) {
					values1.put("reportType",Global.inventory_type);
					values1.put("reportId",Global.reportId);
				} else {
					values1.put("reportType",2);
					values1.put("reportId",Global.linkedInspectionUuid);
				}
				if (mSharedPreferences.getBoolean("b2c", false))
					values1.put("token",credit.getToken());
				else
					values1.put("token","");
				
				values1.put("reportDescription",reportDesc);
				db.insert("CreditUsageTracker",null, values1);
				values1.clear();
				db.close();
			}
		}
	}
	
	
	/**
	 * Collects usage rows not yet uploaded, those whose isSyncedToWeb is null or not 1, reading
	 * columns by position 0 to 9.
	 */
	public ArrayList<CreditUsageTracker> getPendingToUpdateCredits() {
		ArrayList<CreditUsageTracker> mCreditUsageTrackerList = new ArrayList<CreditUsageTracker>();
		if (mCreditUsageTrackerSQLHelper != null) {
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			String selection = "isSyncedToWeb is null or isSyncedToWeb!=1";
			Cursor cursor = db.query("CreditUsageTracker",null, selection, null, null, null, null);
			CreditUsageTracker tracker = null;
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					tracker = new CreditUsageTracker();
					tracker.setId(cursor.getLong(0));
					tracker.setCreditUniqueId(cursor.getString(1));
					tracker.setProUserId(cursor.getInt(2));
					tracker.setConsumedValue(cursor.getFloat(3));
					tracker.setUsedDate(cursor.getString(4));
					tracker.setReportType(cursor.getInt(5));
					tracker.setReportId(cursor.getString(6));	
					tracker.setReportDescription(cursor.getString(7));
					// Any stored value other than 1 is read as not synced, which matches the
					// selection above.
					tracker.setIsSyncedToWeb((cursor.getInt(8) == 1)?true:false);
					tracker.setToken(cursor.getString(9));
					mCreditUsageTrackerList.add(tracker);
				}while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
		}
		return mCreditUsageTrackerList;
	}

	/**
	 * Marks every tracker row for this credit id as uploaded, not just the given row. It then
	 * stamps CREDITS_MASTER with the upload flag and time when a matching credit row exists.
	 */
	public void updateCreditUsageSyncStatusForCredits(CreditUsageTracker creditUsageTracker) {
		if (mCreditManagementDataSQLHelper != null) {
			creditUsageTracker.setIsSyncedToWeb(true);
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			ContentValues values = new ContentValues();
			values.put("isSyncedToWeb",creditUsageTracker.getIsSyncedToWeb()?1:0);
			db.update("CreditUsageTracker", values, "creditUniqueId=?", new String[] { String.valueOf(creditUsageTracker.getCreditUniqueId()) });
			db.close();
			
			getCurrentDate();
			
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			String selection = "CreditUniqueId=?";
			String[] selectionArgs = new String[] { String.valueOf(creditUsageTracker.getCreditUniqueId()) };
			Cursor cursor = db.query("CREDITS_MASTER",null,selection,selectionArgs,null,null,null);
			// The credit row is only updated when it still exists; a credit already removed by a
			// full refresh is skipped.
			if (cursor != null && cursor.getCount() > 0) {
				ContentValues values1 = new ContentValues();
				values1.put("isUpdatedStatusToWeb",creditUsageTracker.getIsSyncedToWeb() ? 1:0);
				values1.put("UpdatedToWebDate",getCurrentDate());
				db.update("CREDITS_MASTER", values1, selection, selectionArgs);
			}
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * Like getCreditList but returns the rows with their tokens instead of a sum; an empty result
	 * is an empty list.
	 */
	public ArrayList<CreditsMaster> getAvailableCreditIds() {
		ArrayList<CreditsMaster> list = new ArrayList<CreditsMaster>();
		db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
		String selection = "validity='v' AND CurrentValue > 0 ";
		Cursor cursor = db.query("CREDITS_MASTER",null, selection, null, null, null, null);
		CreditsMaster credit = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				credit = new CreditsMaster();
				credit.setId(cursor.getLong(0));
				credit.setCreditUniqueId(cursor.getString(1));
				credit.setCurrentValue(cursor.getFloat(2));	
				credit.setToken(cursor.getString(9));
				list.add(credit);
			}while (cursor.moveToNext());
			
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Sets the VALIDITY column for one credit. The row is loaded only to get its unique id; when
	 * none matches, String.valueOf turns the null id into the text "null", and the update uses
	 * that as its key.
	 */
	public void updateCreditValidationStatusForCreditsInfo(String creditId,String validityStatus) {
		if (mCreditManagementDataSQLHelper != null) {
			db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
			String selection = "CreditUniqueId=?";
			Cursor cursor = db.query("CREDITS_MASTER",null,selection,new String[] { String.valueOf(creditId) },null,null,null);
			CreditsMaster credit = new CreditsMaster();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					credit.setId(cursor.getLong(0));
					credit.setCreditUniqueId(cursor.getString(1));
					credit.setCurrentValue(cursor.getFloat(2));	
					credit.setToken(cursor.getString(9));
				} while (cursor.moveToNext());
			}
			cursor.close();	
			// Any status other than "v" removes the credit from every query in this class that
			// filters on validity='v'.
			credit.setValidity(validityStatus);
			ContentValues values = new ContentValues();
			values.put("VALIDITY",credit.getValidity());
			db.update("CREDITS_MASTER", values, "CreditUniqueId=?", new String[] { String.valueOf(credit.getCreditUniqueId()) });
			db.close();
		}	
	}
	
	/**
	 * For inventory type 1, a report qualifies only when it has a parent (id not 0 or -1), the
	 * parent exists, both share an object_uuid, and the inspection dates are less than N days
	 * apart. Type 3 and every other type return false. The DAO session is created lazily, and the
	 * report row for paramLong must exist, since its parent id is read without a null check.
	 */
	public boolean isEligibleForLessCreditsDeduction(long paramLong) {
		boolean flag = false;
		if (daoSession1 == null)
			daoSession1 = DBHelper.getConnectionForInspection(ctx,"InspectionsDatabase").newSession();
		if (Global.inventory_type == 1) {
			if (mPI_masterDao == null)
				mPI_masterDao = daoSession1.getPI_masterDao();
			boolean flag1 = false;
			PI_master pi_master = (PI_master) mPI_masterDao.queryBuilder()
					.where(PI_masterDao.Properties.Id.eq(paramLong))
					.unique();
			PI_master pi_master_mutual = null;
			if (pi_master.getParent_PI_id() != 0) {
				if(pi_master.getParent_PI_id() != -1){
					pi_master_mutual = (PI_master) mPI_masterDao
							.queryBuilder()
							.where(PI_masterDao.Properties.Id.eq(pi_master.getParent_PI_id())).unique();
						if (pi_master_mutual != null) {
							String str = pi_master_mutual.getDate_of_inspection();		
							String str1 = pi_master.getDate_of_inspection();
							long time_diff = 0; 
							try {
								// Seconds from the parent's inspection to this one; a parse
								// failure yields 0, which passes the threshold test below.
								time_diff = intervalInSeconds(str,str1);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// With the default of 3 days the limit is 3 * 86400 = 259200 s, so a
							// report 2 days (172800 s) after its parent qualifies. A negative gap,
							// with the child dated earlier, also passes.
							if (time_diff< ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getInt("number_days_between_handover", 3) * 24 * 60 * 60){
								flag = true;
							}else
								flag = false;
						}else{
							flag = false;
						}
				}else
					flag = false;
			}else
				flag = false;
			
			// The date test alone is not enough; parent and child must also refer to the same
			// object_uuid.
			if (flag){
				if(pi_master_mutual != null && pi_master.getObject_uuid().equals(pi_master_mutual.getObject_uuid()))
					flag1 = true;
				else
					flag1 = false;
			}else{
				flag1 = false;
			}
			flag = flag1;
		} else if (Global.inventory_type == 3) {
			OC_master oc = (OC_master) daoSession1.getOC_masterDao().queryBuilder().where(OC_masterDao.Properties.Id
							.eq(Global.handoverId)).unique();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Returns date2 minus date1 in whole seconds, with both as the reports store them ("yyyy-MM-dd HH:mm"). For example,
	 * values one day apart give 86400. Any parse failure is swallowed and returns 0, so the
	 * declared ParseException is never thrown.
	 */
	public long intervalInSeconds(String date1, String date2) throws ParseException {
		long result = 0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d1 = null;
			Date d2 = null;
			d1 = simpleDateFormat.parse(date1);
			d2 = simpleDateFormat.parse(date2);
			long diff = d2.getTime() - d1.getTime();
			long diffSeconds = diff / 1000;
			result =  diffSeconds;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Starts the B2C token task, so it must be called from the UI thread like any AsyncTask start.
	 */
	public void getB2CTokens(String noOfCredits) {
		new LoadB2CCreditRequest(noOfCredits).execute();
	}


	/**
	 * Branches on the type of "response": an array means credits were granted and are stored (plus
	 * token rows for B2C users), a string is an error code mapped to a warning, and an object is a
	 * session status that may trigger logout.
	 */
	public void addRedeemCreditsToAccount(JSONObject obj) {
		try {
			if (obj != null && obj.has("response")) {
				Object response_obj = obj.get("response");
				if (mCreditManagementDataSQLHelper != null) {	
					db = mCreditManagementDataSQLHelper.getWritableDatabase(password);
					if (response_obj instanceof JSONArray) {
						JSONArray response_array = obj.getJSONArray("response");
						for (int i=0;i<response_array.length();i++) {
							JSONObject response_obj1 = response_array.getJSONObject(i);
							addCredit(response_obj1.getString("cuid"),
									Float.parseFloat(response_obj1.getString("credit_value")),
									response_obj1.getString("date_of_creation"),
									db);
						}
						// Token rows are added only for B2C users, using the reply kept in the obj
						// field.
						if (mSharedPreferences.getBoolean("b2c", false)) {
							addB2CCreditsToAccount1(obj);
						}
					} else if (response_obj instanceof String) {
						if (obj != null && obj.has("response")) {
							mDialog.setRequest(VALIDATION_ERROR);
							String hp_error_code = obj.getString("response");
							if (hp_error_code.equals("hp-error-03")) {
								mDialog.showWarning(hp_erro_08_loc); 

							} else if (hp_error_code.equals("hp-error-04")) {
								mDialog.showWarning(hp_erro_04_loc); 

							} else if (hp_error_code.equals("hp-error-05")) {
								mDialog.showWarning(hp_erro_05_loc);

							} else if (hp_error_code.equals("hp-error-06")) {
								mDialog.showWarning(hp_erro_06_loc);
							} else if (hp_error_code.equals("hp-error-07")) {
								mDialog.showWarning(hp_erro_07_loc);
							} else if (hp_error_code.equals("hp-error-08")) {

								mDialog.showWarning(hp_erro_08_loc);
							} else if (hp_error_code.equals("hp-error-09")) {

								mDialog.showWarning(hp_erro_09_loc);
							} else if (hp_error_code.equals("hp-error-10")) {

								mDialog.showWarning(hp_erro_10_loc);
							} else if (hp_error_code.equals("hp-error-11")) {

								mDialog.showWarning(hp_erro_11_loc);
							} else if (hp_error_code.equals("hp-error-12")) {

								mDialog.showWarning(hp_erro_12_loc);
							} else 
								mDialog.showWarning(Provide_the_token);

						}
					} 
					else if(response_obj instanceof JSONObject){
						// Stored in the validity field; only a session value of exactly "Invalid"
						// with a live network leads to logout.
						validity = obj
								.getJSONObject("response");
						if (validity.getString("session")
								.equals("Invalid")) {
							boolean isConnected = NetworkAvailablity.INSTANCE.checkNetwork(ctx);
							if (isConnected) {
								new ProcessLogout(ctx, listener, "", -1).execute();
							}
						} 
					}
					db.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Background task for the standard credit request started from the selection dialog; the count
	 * travels as a string to requestForCredits.
	 */
	private class LoadCreditRequest extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		private String no_of_credits;
		
		public LoadCreditRequest(String credits) {
			this.no_of_credits = credits;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();				
				pDialog = new ProgressDialog(ctx);
				if(Global.loading == null){
					Global.loading = "Loading...";
				}
				pDialog.setTitle(Global.loading);
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				// Unlike the B2C task, show() is not wrapped, so a failure to display the dialog
				// stops the task here.
				pDialog.show();

		}

		@Override
		protected JSONObject doInBackground(String... args) {
			Thread.currentThread().setName("Asynctask "+LoadCreditRequest.class.getName()); 
			// The reply is kept in the obj field, which onPostExecute reads.
			obj = requestForCredits(ctx, no_of_credits);
			return obj;
		}

		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(JSONObject obj1) {
				if (pDialog != null)
					pDialog.dismiss();
				// A null reply means the request produced nothing; a logout with code -1 then
				// starts only while the network is up.
				if (obj == null) {
					boolean isConnected = NetworkAvailablity.INSTANCE.checkNetwork(ctx);
					if (isConnected) {
						new ProcessLogout(ctx, listener, "", -1).execute();
					}
				}else {
					pDialog.dismiss();
					if(obj != null && obj.has("response")){
						try {
							JSONObject response_obj = obj
									.getJSONObject("response");
							// Here the session already passed, so this is the credit service's own
							// error. Codes 22 to 26 log out, 29, 31 and 33 show a warning with the
							// code number, and others show nothing. No Handler is needed because
							// onPostExecute already runs on the UI thread.
							if (response_obj.has("error_code")) {
								mDialog.setRequest(VALIDATION_ERROR);

								final String hp_error_code = response_obj.getString("error_code");
								if (hp_error_code != null) {
									if (hp_error_code.equals("hp-error-22")) {

										new ProcessLogout(ctx, listener,hp_erro_22_loc,22).execute();

									} else if (hp_error_code.equals("hp-error-23")) {
										new ProcessLogout(ctx, listener,hp_erro_23_loc,23).execute();

									} else if (hp_error_code.equals("hp-error-24")) {

										new ProcessLogout(ctx, listener,hp_erro_24_loc,24).execute();

									} else if (hp_error_code.equals("hp-error-25")) {
										
										new ProcessLogout(ctx, listener,hp_erro_25_loc,25).execute();
									} else if (hp_error_code.equals("hp-error-26")) {

										new ProcessLogout(ctx, listener,hp_erro_26_loc,26).execute();
									} else if (hp_error_code.equals("hp-error-29")) {

										mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));

									} else if (hp_error_code.equals("hp-error-33")) {

										mDialog.showWarning(hp_erro_33_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));

									}else if (hp_error_code.equals("hp-error-31")) {

										mDialog.showWarning(hp_erro_31_loc+" - "+error_code_loc+" : "+hp_error_code.replace("hp-error-", ""));

									}
								}
					        }else if (response_obj != null && response_obj.has("credit_details")) {
							// Stores the granted credits, then notifies both listeners so the UI
							// reflects the new total.
							addCreditsToAccount(obj);
							if (mCreditsManagementListener != null) {
								mCreditsManagementListener.updateCredits(obj);
							}
							if(userListener != null){
								userListener.update();
							}
							// Seconds since the epoch are sent to Intercom as the custom attribute
							// credits_synced_at for this user.
							long unixTimeStamp =  System.currentTimeMillis()/1000L;

							HashMap<String, Object> customAttributes = new HashMap<String, Object>();
								customAttributes.put("credits_synced_at", unixTimeStamp);
							UserAttributes.Builder builder = new UserAttributes.Builder();
								Intercom.client().updateUser(builder.withCustomAttributes(customAttributes).build());
									
							if (response_obj.get("credit_details") instanceof JSONArray) {
								JSONArray response_array = response_obj.getJSONArray("credit_details");
			
								mDialog.setRequest(VALIDATION_ERROR);
								// The message reports how many credit entries the reply contained;
								// 4 entries fill the format with 4.
								mDialog.showWarning(String.format(con.synced_credits, response_array.length()));
							}
						}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
		}

		

	}


	/**
	 * Receives the request code set through setRequest, but takes no action for any code.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int i, int mRequest) {
		
		
	}	
}
