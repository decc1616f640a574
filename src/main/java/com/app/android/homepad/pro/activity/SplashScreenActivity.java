/*
 * Launch screen that prepares app state and then sends the user on to the next screen. onCreate
 * loads stored settings into Global and applies the saved language. It also reports
 * signed-but-unsynced report counts to Intercom, schedules or cancels a daily reminder alarm, and
 * checks runtime permissions. Once permissions are granted on a non-phone device, runFunctions
 * relocates databases, identifies the user and fetches company details in background tasks, then
 * starts GenerateUUIDSForOLDInspections. That task back-fills UUIDs on stored reports behind a
 * progress dialog and then opens region setup, identification or the main tabs. Phones get a
 * blocking incompatibility dialog instead.
 */
package com.app.android.homepad.pro.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.Events_tracking;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils;
import com.app.android.homepad.pro.externalinterface.utils.UtilsFiles;
import com.app.android.homepad.pro.helper.AlarmReceiver;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.EventsDatabaseHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.model.IdentificationModel;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.RegisterIntercomEvents;
import com.app.android.homepad.pro.utils.AppRating;
import com.fasterxml.uuid.Generators;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The background tasks share activity state. pDialog is shown by the UUID task and dismissed by
 * that task or by onPause. The event fields are filled by saveComanyContractInfromation before the
 * event methods can use them.
 */
public class SplashScreenActivity extends Activity {
	
	/**
	 * Default text for the progress dialog. onCreate replaces it with the string resource before
	 * any task can show the dialog.
	 */
	public  String Preparing_for_an_update = "Preparing for the update of your reports for enabling the differences tracking, please wait";
	/**
	 * The first permission request and the retry both use this request code, and
	 * onRequestPermissionsResult only acts on results that carry it.
	 */
	int REQUEST_ID_MULTIPLE_PERMISSIONS = 0;
	private ProgressDialog pDialog;
	public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
	public TextView year_field;
	public String year_text = "\u00A92012 - %s";
	private HpAlertDialog alertDialog;
	/**
	 * isShown limits the incompatibility dialog to one showing, because onWindowFocusChanged runs
	 * every time focus returns. isMobile ends up true only when the resource flag is set and the
	 * screen is smaller than large.
	 */
	boolean isShown = false,isMobile;
	/**
	 * Both flags are read once in onCreate and later decide which activity the UUID task opens.
	 */
	private boolean isRegionConfigured,isSessionActive;
	private SharedPreferences mSharedPreferences;
	/**
	 * Static, so it outlives this activity. The UUID task sets it from the launch intent just
	 * before opening the tabs, and the next onCreate reads it to skip scheduling the reminder.
	 */
	public static boolean is_from_notification;
	/**
	 * Fallback language code, overwritten in onCreate from Global before the Locale is built.
	 */
	private String languageToLoad = "en";
	private String source_location = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ java.io.File.separator
			+ "Homepad";
	private String destination_location = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ java.io.File.separator
			+ "Android"
			+ java.io.File.separator
			+ "data"
			+ java.io.File.separator
			+ "com.app.android.homepad.pro";
	/**
	 * Rebuilt by checkAndRequestPermissions with every permission not yet granted. The initial
	 * request and the retry button both read it, so it must be filled before either runs.
	 */
	List<String> listPermissionsNeeded;
	Events_tracking event;
	/**
	 * dbhelper and event_register are created only in saveComanyContractInfromation, so storeEvent
	 * and registerEvents need that method to have run first.
	 */
	EventsDatabaseHelper dbhelper;
	JSONObject object;
	RegisterIntercomEvents event_register;
	/**
	 * Shared between the UUID task's completion and runFunctions. runFunctions creates the builder
	 * only when it is still null.
	 */
	UserAttributes.Builder userAttributes;
	Map<String,Object> userMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exception from the orientation lock is swallowed so that startup continues.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
		}

		// The cache directory is emptied on every start of this screen.
		UtilsFiles.Companion.deleteFilesAndDirectory(getCacheDir());
		Preparing_for_an_update = getString(R.string.Preparing_for_an_update);
		// All stored settings come from this private preferences file. The two helper calls below
		// read it, so it must be assigned first.
		mSharedPreferences = getSharedPreferences("hp_preference_shared", MODE_PRIVATE);
		// Must run before the Global.userID check further down, because this call is what loads
		// userID from preferences.
		isRegionConfigured = isLanguageRegionConfigured();
		isSessionActive = isSessionActive();
		languageToLoad = Global.getLanguage(getApplicationContext());
		// The chosen locale is pushed into the resources before setContentView, so the inflated
		// layout uses that language.
		Locale locale = new Locale(languageToLoad);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		setContentView(R.layout.splashscreen);
		String year_val = String.format(year_text,
				Calendar.getInstance().get(Calendar.YEAR));
		year_field = (TextView) findViewById(R.id.year_field);
		year_field.setText(year_val);
		String BRAND = Build.MANUFACTURER + " " + Build.MODEL;
		// Each stored value falls back to what Global already holds, so a missing key leaves the
		// in-memory default in place.
		Global.DEFAULT_LANGUAGECODE = mSharedPreferences.getInt(Constants.DEFALUT_LANGUAGE, Global.LANGUAGE_CODE);
		Global.pdf_headings_bg_color = mSharedPreferences.getString("pdf_headings_bg_color",Global.pdf_headings_bg_color);
		Global.pdf_headings_text_color = mSharedPreferences.getString("pdf_headings_text_color",Global.pdf_headings_text_color);
		Global.pdf_general_text_color = mSharedPreferences.getString("pdf_general_text_color",Global.pdf_general_text_color);
		Global.pdf_lighten_bg_color = mSharedPreferences.getString("pdf_lighten_bg_color",Global.pdf_lighten_bg_color);
		Global.pi_elements_pdf_display_format = mSharedPreferences.getString("pi_elements_pdf_display_format",Global.pi_elements_pdf_display_format);
		Global.owner_reference_check_enabled = mSharedPreferences.getString("owner_reference_check_enabled",Global.owner_reference_check_enabled);
		Global.userGuid = mSharedPreferences.getString("userguid",Global.userGuid);
		Global.planType = mSharedPreferences.getString(Constants.planType,"");
		Global.freePlanEndDate = mSharedPreferences.getString("end date",Global.freePlanEndDate);
		// Example: the flag is true and the screen is normal size, so isTablet is false and
		// isMobile stays true. Permissions are still requested, but runFunctions is skipped and
		// onWindowFocusChanged shows the blocking dialog.
		isMobile = getResources().getBoolean(R.bool.isMobile);
		if(isMobile){
			isMobile = !isTablet(this);
		}
		// Counts and the mail flag are sent only for a user with a non-blank GUID. The counting
		// itself also needs Global.userID to be non-null.
		if(Global.userGuid!=null && Global.userGuid.trim().length()>0){
			Map<String, Object> user_network_counts = new HashMap<String, Object>();
			if(Global.userID!=null) {
				DaoSession session = InspectionDao.getDaoSession(getApplicationContext());
				PI_masterDao pi_masterDao = session.getPI_masterDao();
				FI_masterDao fi_masterDao = session.getFI_masterDao();
				OC_masterDao oc_masterDao = session.getOC_masterDao();
				// Counts this user's PI reports that are signed, not deleted, not archived and
				// have sync state "0". The same filters are applied to OC and FI below.
				long pi_signed_count = pi_masterDao.queryBuilder().where(
						PI_masterDao.Properties.IsDeleted.eq(0),
						PI_masterDao.Properties.Sync_state.eq("0"),
						PI_masterDao.Properties.Is_archived.eq(false),
						PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID)
				).count();
				long oc_signed_count = oc_masterDao.queryBuilder().where(
						OC_masterDao.Properties.Signature_status.eq(1),
						OC_masterDao.Properties.Is_deleted.eq(0),
						OC_masterDao.Properties.Sync_state.eq("0"),
						OC_masterDao.Properties.Is_archived.eq(false), OC_masterDao.Properties.Pro_user_id.eq(Global.userID)
				).count();
				long fi_signed_count = fi_masterDao.queryBuilder().where(
						FI_masterDao.Properties.Signature_status.eq(1),
						FI_masterDao.Properties.Is_deleted.eq(0),
						FI_masterDao.Properties.Is_archived.eq(false),
						FI_masterDao.Properties.Sync_state.eq("0"), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)
				).count();
				// For example, 2 PI, 1 FI and 0 OC reports give 3, which reaches the reminder
				// threshold.
				long signed_in_device_and_need_to_sync = pi_signed_count + fi_signed_count + oc_signed_count;
				// This second figure counts every signed, non-deleted report of the three kinds on
				// the device, with no user, archive or sync filter.
				long signed_on_the_device_in_device_and_need_to_sync = pi_masterDao.queryBuilder().where(
						PI_masterDao.Properties.IsDeleted.eq(0),
						PI_masterDao.Properties.Signature_status.eq(1)
				).count() + oc_masterDao.queryBuilder().where(
						OC_masterDao.Properties.Signature_status.eq(1),
						OC_masterDao.Properties.Is_deleted.eq(0)).count() + fi_masterDao.queryBuilder().where(
						FI_masterDao.Properties.Signature_status.eq(1),
						FI_masterDao.Properties.Is_deleted.eq(0)).count();
				user_network_counts.put("number of reports signed on the device but not synced", signed_in_device_and_need_to_sync);
				user_network_counts.put("number of reports signed on the device", signed_on_the_device_in_device_and_need_to_sync);
				// At three or more unsynced signed reports a reminder is scheduled. It is skipped
				// when this launch came from the notification or when Notification_added says one
				// is already scheduled.
				if (signed_in_device_and_need_to_sync >= 3) {
					if (!is_from_notification) {
						if (mSharedPreferences.getInt("Notification_added", 0) == 0) {
							String msg = String.format("Dear Customer,\\n \\nYou have %d signed reports in your device. Please send these reports to our cloud by tapping on 'Synchrnoize the list' in 'Pro' tab", signed_in_device_and_need_to_sync);
							Calendar calendar = Calendar.getInstance();
							// The alarm fires first at the current time and repeats daily. The
							// PendingIntent uses request code 0 and targets AlarmReceiver, like
							// the cancel branch below. Intent matching ignores extras, so that
							// branch finds this same alarm.
							Intent intent = new Intent(getApplicationContext(),
									AlarmReceiver.class);
							intent.putExtra("message", msg);
							PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
									0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
							alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
									AlarmManager.INTERVAL_DAY, pendingIntent);

							// commit writes synchronously. The flag stops the alarm from being
							// scheduled again on each launch until the count drops below three.
							mSharedPreferences.edit().putInt("Notification_added", 1).commit();

						}
					}
				} else {
					// Below the threshold any scheduled reminder is cancelled and the flag is
					// reset, so a later launch can schedule it again.
					if (signed_in_device_and_need_to_sync < 3) {
						Intent intent = new Intent(getApplicationContext(),
								AlarmReceiver.class);
						PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
								0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager.cancel(pendingIntent);
						mSharedPreferences.edit().putInt("Notification_added", 0).commit();
					}
				}
			}
			if(checkEmailAdjust()){
				user_network_counts.put("is_mail_configured in Android device",true);
			}else{
				user_network_counts.put("is_mail_configured in Android device",false);
			}
			UserAttributes.Builder builder=new UserAttributes.Builder();
			// The counts and the mail flag go to Intercom in one update.
			Intercom.client().updateUser(builder.withCustomAttributes(user_network_counts).build());
		}
		// When every permission is already granted, runFunctions runs straight away unless the
		// device is a phone. Otherwise the missing ones are requested, and the flow continues in
		// onRequestPermissionsResult.
		if (checkAndRequestPermissions()) {

			if(!isMobile) {
				runFunctions();
			}


		}
		else {
			requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
					REQUEST_ID_MULTIPLE_PERMISSIONS);
		}
	}

	/**
	 * Sets the Intercom user hash to an HMAC of the GUID. Both callers do this before
	 * registerIdentifiedUser, so registration carries the hash.
	 */
	public void intercomCheckSecureMode(String Guid){
		Intercom.client().setUserHash(generateHash(Guid, "YOUR_INTERCOM_SECRET_KEY"));
	}
	/**
	 * The product is computed in long before the float division. Example: 4096-byte blocks times
	 * 262144 free blocks is 1073741824 bytes, and dividing by 1048576 gives 1024.0.
	 */
	public static float megabytesAvailable(File f) {
		StatFs stat = new StatFs(f.getPath());
		return stat.getBlockSizeLong() * stat.getAvailableBlocksLong() / (1024.f * 1024.f);
	}
	/**
	 * Computes HMAC-SHA256 over the bytes of jwt, keyed with app_secret. Both strings are encoded
	 * with the platform default charset. Any failure makes the method return an empty string.
	 */
	public   String generateHash(String jwt, String app_secret)  {
		try {
			Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			SecretKeySpec secret_key = new SecretKeySpec(app_secret.getBytes(), "HmacSHA256");
			sha256_HMAC.init(secret_key);
			byte[] jwtParam = sha256_HMAC.doFinal(jwt.getBytes());
			StringBuffer result = new StringBuffer();
			for (byte b : jwtParam) {
				// "%02X" pads to two digits, so byte 0x0A becomes "0A" rather than "A". The
				// 32-byte digest therefore becomes 64 characters, lowercased on return.
				result.append(String.format("%02X", b));
			}
			return result.toString().toLowerCase();
		}catch (Exception e){

		}
return "";
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes can arrive after finish() was called; nothing is shown then.
		if(isFinishing())
			return;

		// On a phone the dialog cannot be cancelled. The only way out is Ok, which finishes the
		// activity after 500 ms.
		if (isMobile) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String USER = Build.MANUFACTURER + " " + Build.PRODUCT;
			builder.setTitle("Sorry, homePad Pro " + Global.app_version + " is not compatable with " + USER + " to run!");
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							finish();
						}

					}, 500);
				}
			});
			// Sets the flag before showing, so later focus changes do not stack more copies of the
			// dialog.
			if (!isShown) {
				isShown = true;
				builder.show();
			}

		}
	}

	private boolean isLanguageRegionConfigured() {
		// Missing keys read as "Not configured". Only an empty stored language is replaced: "en"
		// is saved and a toast asks the user to configure it.
		String configured_region = mSharedPreferences.getString(Constants.SELECTED_REGION, "Not configured");
		String configured_language = mSharedPreferences.getString(Constants.SELECTED_LANGUAGE_CODE, "Not configured");
		// defualt english language
		if (configured_language.isEmpty()) {
			SharedPreferences.Editor edit = mSharedPreferences.edit();
			edit.putString(Constants.SELECTED_LANGUAGE_CODE, "en");
			edit.apply();
			Toast.makeText(SplashScreenActivity.this, "Please configure your language !", Toast.LENGTH_LONG).show();
			configured_language = "en";
		}
		// Defaults to an empty string, so Global.userID is never null after this call.
		// Global.isDevice defaults to 0.
		Global.userID =mSharedPreferences.getString("userid" ,"");
		Global.isDevice =mSharedPreferences.getInt("customlist",0);
		Global.setRegion(configured_region);
		Global.setLanguage(configured_language);
		// The result is the stored configured flag, false when absent. Region and language are
		// applied to Global either way.
		boolean isLanguageRegionConfigured = mSharedPreferences.getBoolean(Constants.IS_LANGUAGE_REGION_CONFIGURED, false);
		// -1 when no region position has been stored.
		Global.SELECTED_REGION_CODE = mSharedPreferences.getInt(Constants.SELECTED_REGION_POSITION, -1);

		return isLanguageRegionConfigured;
	}


	private boolean isSessionActive() {
		// The stored server URL is restored first, because Constants.setServer is called right
		// after it.
		Constants.SERVER_URL = mSharedPreferences.getString("selected_server", "");
		Constants.setServer();
		boolean isSessionActive = mSharedPreferences.getBoolean(Constants.IS_SESSION_ACTIVE, false);
		return isSessionActive;
	}

	/**
	 * Opens the default database once and closes it again.
	 */
	private void loadDataBase() {
		// Any exception from the helper is swallowed. The finally closes the handle only when one
		// was obtained and is still open.
		SQLiteDatabase freindsDb = null;
		try {
			DefaultDataBaseHelper defaultDb = DefaultDataBaseHelper.getDataHelper(this);
			freindsDb = defaultDb.getWritableDatabase();
		} catch (Exception exception) {
		} finally {
			if (freindsDb != null) {
				if (freindsDb.isOpen()) {
					freindsDb.close();
				}
			}
		}

	}

	/**
	 * Runs loadDataBase off the main thread. runFunctions starts it with execute(), which queues
	 * it on AsyncTask's serial executor ahead of the network tasks started after it.
	 */
	private class LoadDataBaseInBackground extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Renames the pool thread so it appears under this task's class name in thread
			// listings.
			Thread.currentThread().setName("Asynctask " + LoadDataBaseInBackground.class.getName());
			loadDataBase();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches company details in the background and, when a GUID is present, identifies the user
	 * to Intercom and saves the contract information. user_type true is reported as B2C, false as
	 * B2B. The returned GUID is not used in onPostExecute.
	 */
	private class GetUserGuid extends AsyncTask<String, String, String> {
		boolean user_type;
		Context ctx;
		IdentificationModel model =new IdentificationModel();
		public GetUserGuid(Context ctx,boolean user_type){
			this.ctx = ctx;
			this.user_type = user_type;
		}
		@Override
		protected String doInBackground(String... urls) {
			Thread.currentThread().setName("Asynctask " + GetUserGuid.class.getName());
			JSONObject company_response = model.getCompanyDetails(ctx);
			if (company_response != null) {
				JSONObject responseJSONObject = null;
				try {
					// Only an object-shaped response is processed. Any other shape, or any
					// exception thrown while reading it, makes the task return an empty string.
					if (company_response.get("response") instanceof JSONObject) {
						responseJSONObject = company_response.getJSONObject("response");
						String userGuid = responseJSONObject.getJSONObject("general_information").getString("user_guid");
						// Global.userGuid is overwritten even when the server sends a blank GUID.
						Global.userGuid =userGuid;
						if(userGuid!=null && userGuid.trim().length()>0) {

							// Order matters: the hash is set before registration, and
							// saveComanyContractInfromation then runs on this background thread.
							intercomCheckSecureMode(Global.userGuid);
							Intercom.client().registerIdentifiedUser(Registration.create().withUserId(Global.userGuid));
							String UserType="B2B";
							if(user_type){
								UserType="B2C";
							}
							saveComanyContractInfromation(company_response.getJSONObject("response"), UserType);
						}
						return userGuid;
					}
				}
				catch (Exception e){

				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	public boolean isTablet(Context context) {
		// Masks the size bits out of screenLayout and compares them with LARGE (3). Example:
		// NORMAL (2) gives false, XLARGE (4) gives true.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Background pass that gives UUIDs to the child rows of PI, FI and OC reports still marked as
	 * lacking them. Each report is flagged is_having_uuids only after its children are written.
	 * When done, it routes to the next activity.
	 */
	private class GenerateUUIDSForOLDInspections extends AsyncTask<String,String,String>{
		Context context;
		private PI_masterDao mPI_masterDao;
		private FI_masterDao mFI_masterDao;
		private OC_masterDao oc_master_dao;

		private DaoSession daoSession;
		private List<PI_master> mPI_master;
		private List<FI_master> mFI_master;
		private List<OC_master> mOC_master;
		private FI_roomsDao roomsDao;
		private FI_categoriesDao fi_categories_dao;
		private FI_itemsDao fi_items_dao;
		private FI_RemarksDao remarks_dao;
		private FI_cleaning_configurationDao fi_cleaning_config_dao;
		View view  = null;
		public GenerateUUIDSForOLDInspections(Context context){
			this.context = context;

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The session and master DAOs are fetched on the main thread before the background
			// work. A null DAO makes its pass skip.
			this.daoSession = InspectionDao.getDaoSession(this.context);
			this.mPI_masterDao = daoSession.getPI_masterDao();
			this.mFI_masterDao = daoSession.getFI_masterDao();
			this.oc_master_dao = daoSession.getOC_masterDao();

			// pDialog is an activity field, so onPause can also dismiss it if the activity leaves
			// the foreground mid-run.
			pDialog = new ProgressDialog(this.context);
			pDialog.setMessage(Preparing_for_an_update);
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Thread.currentThread().setName("Asynctask " + GenerateUUIDSForOLDInspections.class.getName());

			// The field is null on a first run. Clearing it first means a leftover list is never
			// reused before the fresh query.
			if (mPI_master != null) {
				mPI_master.clear();
			}
			if(mPI_masterDao!=null){
				// Selects PI reports that are not archived, not deleted and still have
				// is_having_uuids false.
				mPI_master = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.is_having_uuids.eq(false),
						PI_masterDao.Properties.Is_archived.eq(0),PI_masterDao.Properties.IsDeleted.eq(0)).list();
			}
			if (mPI_master != null && mPI_master.size() > 0) {
				// The report is flagged only after its child rows are written. If the run stops
				// midway, the report stays unflagged and all its child UUIDs are generated again
				// on the next launch.
				for (PI_master master : mPI_master) {
					KeysUUIDgeneration(master.getId());
					MetersUUIDgeneration(master.getId());
					GeneralsUUIDgeneration(master.getId());
					PIDocumentsUUIDgeneration(master.getId());
					RoomsUUIDgeneration(master);

					master.setIs_having_uuids(true);
					mPI_masterDao.insertOrReplace(master);
				}
			}
			if (mFI_master != null) {
				mFI_master.clear();
			}
			if(mFI_masterDao!=null){
				mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.is_having_uuids.eq(false),
						FI_masterDao.Properties.Is_archived.eq(0),FI_masterDao.Properties.Is_deleted.eq(0)).list();
			}
			// Unlike the PI helpers, addFurnitureUuids fills only blank UUIDs, so rerunning it
			// keeps values that already exist.
			if (mFI_master != null && mFI_master.size() > 0) {
				for (FI_master master : mFI_master) {
					addFurnitureUuids(master);
					master.setIs_having_uuids(true);
					mFI_masterDao.insertOrReplace(master);
				}

			}
			if (mOC_master != null) {
				mOC_master.clear();
			}
			if(oc_master_dao!=null){
				mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.is_having_uuids.eq(false),
						OC_masterDao.Properties.Is_archived.eq(0),OC_masterDao.Properties.Is_deleted.eq(0)).list();
			}
			if (mOC_master != null && mOC_master.size() > 0) {
				OC_chargesDao mOC_CHarges = daoSession.getOC_chargesDao();
				for (OC_master master : mOC_master) {
					List<OC_charges> charges = mOC_CHarges.getCharges(master.getId());
					for(OC_charges charges1:charges){
						// Only charges with a blank UUID get a new one and are written. The master
						// is flagged whether or not any charge changed.
						if(charges1.getCharges_uuid()==null || charges1.getCharges_uuid().trim().length()==0){
							charges1.setCharges_uuid(UUID_Generator());
							mOC_CHarges.insertOrReplace(charges1);
						}
					}
					master.setIs_having_uuids(true);
					oc_master_dao.insertOrReplace(master);
				}

			}
			return "";
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// isShowing is checked because onPause may already have dismissed the dialog.
			if(pDialog!=null && pDialog.isShowing()){
				pDialog.dismiss();
			}
			List<PI_master> list = null,archivedList = null;
			if(mPI_masterDao!=null) {
				list = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.is_having_uuids.eq(false),
						PI_masterDao.Properties.Is_archived.eq(0),PI_masterDao.Properties.IsDeleted.eq(0)).list();
			}
			if(mPI_masterDao!=null) {
				archivedList = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.is_having_uuids.eq(false),
						PI_masterDao.Properties.Is_archived.eq(1),PI_masterDao.Properties.IsDeleted.eq(0)).list();
			}
			// The Intercom flag is sent only when no PI report, archived or not, still lacks
			// UUIDs. FI and OC reports are not part of this check.
			if(list!=null && list.size()==0 && archivedList!=null && archivedList.size()==0){
				userMap = new HashMap<String, Object>();
				userMap.put("Does_all_reports_upgraded_with_UUIDs_in_Android",true);
				userAttributes = new UserAttributes.Builder();
				Intercom.client().updateUser(userAttributes.withCustomAttributes(userMap).build());
			}
			// After 500 ms the routing is: region not configured opens Region_LanguageActivity, an
			// inactive session opens IdentificationActivity, and otherwise TabActivity opens. In
			// the last case is_from_notification records whether the launch intent carried that
			// extra.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					SplashScreenActivity.this.finish();
					if (!isRegionConfigured) {
						startActivity(new Intent(SplashScreenActivity.this, Region_LanguageActivity.class));
					} else if(!isSessionActive){
						Intent intent = new Intent(SplashScreenActivity.this, IdentificationActivity.class);
						startActivity(intent);
					} else{
						if (getIntent() != null && getIntent().hasExtra("is_from_notification")) {
							is_from_notification = true;
						} else {
							is_from_notification = false;
						}
						Intent intent = new Intent(SplashScreenActivity.this, TabActivity.class);
						startActivity(intent);
					}
					finish();
				}

			}, 500);


		}


		/**
		 * Every key of the report and every defect of each key gets a fresh UUID, overwriting any
		 * existing value. Defects are written before their key. A null id does nothing.
		 */
		private void KeysUUIDgeneration(Long handover_id){
			List<PI_keys> keys;
			PI_keysDao keysDao;
			PI_key_defectsDao defectsDao;
			List<PI_key_defects> defectsList;
			if(handover_id!=null) {
				keysDao = daoSession.getPI_keysDao();
				keys = keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(handover_id)).list();

				if (keys != null && keys.size() > 0) {
					for (PI_keys pi_keys : keys) {
						defectsDao = daoSession.getPI_key_defectsDao();
						defectsList = defectsDao.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(pi_keys.getId())).list();
						if (defectsList != null && defectsList.size() > 0) {
							for (PI_key_defects pi_key_defects : defectsList) {
								pi_key_defects.setKey_defects_uuid(UUID_Generator());
								defectsDao.insertOrReplace(pi_key_defects);
							}
						}
						pi_keys.setKey_uuid(UUID_Generator());
						keysDao.insertOrReplace(pi_keys);
					}
				}
			}
		}
		private void MetersUUIDgeneration(Long handover_id){
			ArrayList<PI_meters> mMeters;
			PI_metersDao meterDao;
			if(handover_id!=null) {
				meterDao = daoSession.getPI_metersDao();
				// The query result is copied into an ArrayList before each meter gets a fresh UUID
				// and is written back.
				mMeters = new ArrayList<>(meterDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(handover_id)).list());
				if (mMeters != null && mMeters.size() > 0) {
					for (PI_meters meters : mMeters) {
						meters.setMeter_uuid(UUID_Generator());
						meterDao.insertOrReplace(meters);
					}
				}
			}
		}
		/**
		 * Diagnostics get fresh UUIDs first. For each cleaning configuration the UUID is set in
		 * memory, its configured categories get UUIDs and are written, and then the configuration
		 * is written.
		 */
		private void GeneralsUUIDgeneration(Long handover_id){
			List<PI_flat_diagnostics> mFlatDiagnostic;
			List<PI_flat_cleaning_configuration> mFlatCleaningCOnfigurations;
			List<PI_configured_cleaning_categories> cleaningCategoriesList;
			PI_configured_cleaning_categoriesDao cleaningCategoriesDao;
			PI_flat_diagnosticsDao diagnosticsDao;
			PI_flat_cleaning_configurationDao cleaningConfgDao;
			if(handover_id!=null) {
				diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
				mFlatDiagnostic = diagnosticsDao.queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(handover_id)).list();
				if (mFlatDiagnostic != null && mFlatDiagnostic.size() > 0) {
					for (PI_flat_diagnostics diagnostics : mFlatDiagnostic) {
						diagnostics.setFd_uuid(UUID_Generator());
						diagnosticsDao.insertOrReplace(diagnostics);
					}
				}
				cleaningConfgDao = daoSession.getPI_flat_cleaning_configurationDao();
				mFlatCleaningCOnfigurations = cleaningConfgDao.queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(handover_id)).list();
				if (mFlatCleaningCOnfigurations != null && mFlatCleaningCOnfigurations.size() > 0) {
					for (PI_flat_cleaning_configuration confgModel : mFlatCleaningCOnfigurations) {
						confgModel.setFcc_uuid(UUID_Generator());
						cleaningCategoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
						cleaningCategoriesList = cleaningCategoriesDao.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(confgModel.getId())).list();
						if (cleaningCategoriesList != null && cleaningCategoriesList.size() > 0) {
							for (PI_configured_cleaning_categories cleaningCategories : cleaningCategoriesList) {
								cleaningCategories.setCcc_uuid(UUID_Generator());
								cleaningCategoriesDao.insertOrReplace(cleaningCategories);
							}
						}
						cleaningConfgDao.insertOrReplace(confgModel);
					}
				}
			}
		}
		private void PIDocumentsUUIDgeneration(Long handover_id){
			List<PiDocumentsInvoice> mDocuments;
			PiDocumentsInvoiceDao documentsInvoiceDao;
			if(handover_id!=null) {
				documentsInvoiceDao = daoSession.getPiDocumentsInvoiceDao();
				// Every document row of the report gets a fresh UUID, replacing any existing
				// value.
				mDocuments = documentsInvoiceDao.queryBuilder().where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(handover_id)).list();
				if (mDocuments != null && mDocuments.size() > 0) {
					for (PiDocumentsInvoice invoice : mDocuments) {
						invoice.setDi_uuid(UUID_Generator());
						documentsInvoiceDao.insertOrReplace(invoice);
					}
				}
			}
		}
		/**
		 * Walks the room maps linked to the report's UUID, down to rooms, PI rooms, elements with
		 * their compliments and defects, and furniture. Each row gets a fresh UUID. PI rooms and
		 * elements also copy the room's UUID as a reference, and the map stores it too. Nothing
		 * happens for a null master.
		 */
		private void RoomsUUIDgeneration(PI_master mMaster){
			List<ReportRoomMaps> mReportRoomMaps;
			ReportRoomMapsDao mRoomMaps;
			RoomsDao mRooms1Dao;
			List<Rooms> roomsList;
			PIRoomsDao piRoomsDao;
			List<PIRooms> mPIMaps;
			RoomElementsDao mElements1Dao;
			List<RoomElements> mElements1;
			RoomFurnitureDao furnitureDao;
			List<RoomFurniture> mFurnitures;
			RoomElementDefectsDao defectsDao;
			List<RoomElementDefects> mDefects;
			RoomElementComplimentsDao complimentsDao;
			List<RoomElementCompliments> mCompliments;

			if(mMaster!=null) {
				mRoomMaps = daoSession.getReportRoomMapsDao();
				mReportRoomMaps = mRoomMaps.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(mMaster.getUuid())).list();
				if (mReportRoomMaps != null && mReportRoomMaps.size() > 0) {
					for (ReportRoomMaps maps : mReportRoomMaps) {
						// Holds the UUID of the last matched room. It stays null when no room has
						// the map's room_id, and the map is still written with that null.
						String room_uuid = null;
						mRooms1Dao = daoSession.getRoomsDao();
						roomsList = mRooms1Dao.queryBuilder().where(RoomsDao.Properties.Id.eq(maps.getRoom_id())).list();
						if (roomsList != null && roomsList.size() > 0) {
							for (Rooms rooms : roomsList) {
								rooms.setRooms_uuid(UUID_Generator());
								room_uuid = rooms.getRooms_uuid();
								piRoomsDao = daoSession.getPIRoomsDao();
								mPIMaps = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(rooms.getId())).list();
								if (mPIMaps != null && mPIMaps.size() > 0) {
									for (PIRooms pirooms : mPIMaps) {
										pirooms.setRoom_uuid(UUID_Generator());
										// Each PI room gets its own new UUID and also records the
										// parent room's UUID.
										pirooms.setRooms_room_uuid(rooms.getRooms_uuid());
										piRoomsDao.insertOrReplace(pirooms);
									}
								}
								mElements1Dao = daoSession.getRoomElementsDao();
								mElements1 = mElements1Dao.queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(rooms.getId())).list();
								if (mElements1 != null && mElements1.size() > 0) {
									for (RoomElements roomElements : mElements1) {
										roomElements.setRoom_element_uuid(UUID_Generator());
										roomElements.setRooms_room_uuid(rooms.getRooms_uuid());
										complimentsDao = daoSession.getRoomElementComplimentsDao();
										mCompliments = complimentsDao.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(roomElements.getId())).list();
										if (mCompliments != null && mCompliments.size() > 0) {
											for (RoomElementCompliments compliments : mCompliments) {
												compliments.setRoom_element_complement_uuid(UUID_Generator());
												complimentsDao.insertOrReplace(compliments);
											}
										}
										defectsDao = daoSession.getRoomElementDefectsDao();
										mDefects = defectsDao.queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElements.getId())).list();
										if (mDefects != null && mDefects.size() > 0) {
											for (RoomElementDefects defects2 : mDefects) {
												defects2.setRoom_element_defect_uuid(UUID_Generator());
												defectsDao.insertOrReplace(defects2);
											}
										}
										// The element row is written after its compliments and
										// defects, and it already carries the room UUID set above.
										mElements1Dao.insertOrReplace(roomElements);
									}
								}
								furnitureDao = daoSession.getRoomFurnitureDao();
								mFurnitures = furnitureDao.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(rooms.getId())).list();
								if (mFurnitures != null && mFurnitures.size() > 0) {
									for (RoomFurniture furniture : mFurnitures) {
										furniture.setRoom_furniture_uuid(UUID_Generator());
										furnitureDao.insertOrReplace(furniture);
									}
								}
								// The room is written last, after all its children have been
								// updated with its UUID.
								mRooms1Dao.insertOrReplace(rooms);
							}
						}
						maps.setRooms_room_uuid(room_uuid);
						mRoomMaps.insertOrReplace(maps);
					}
				}
			}
		}
		private void addFurnitureUuids(FI_master mMaster){
			if(mMaster!=null) {
				List<FI_categories> mCategoryList;
				List<FI_Remarks> mRemarksList;
				// The FI DAOs are fetched on the first call and cached in task fields, so later FI
				// reports in the same run reuse them.
				if (roomsDao == null) {
					roomsDao = daoSession.getFI_roomsDao();
				}
				if (fi_categories_dao == null) {
					fi_categories_dao = daoSession.getFI_categoriesDao();
				}
				if (fi_items_dao == null) {
					fi_items_dao = daoSession.getFI_itemsDao();
				}
				if (remarks_dao == null) {
					remarks_dao = daoSession.getFI_RemarksDao();
				}
				if (fi_cleaning_config_dao == null) {
					fi_cleaning_config_dao = daoSession.getFI_cleaning_configurationDao();
				}
				List<FI_rooms> roomsList = roomsDao.getListByInspectionId(mMaster.getId());
				if (roomsList!=null && roomsList.size()>0) {
					for (FI_rooms rooms : roomsList) {
						// An existing room UUID is kept. The room is still written at the end of
						// its loop.
						if (rooms.getRoom_uuid() == null || rooms.getRoom_uuid().trim().length() == 0) {
							rooms.setRoom_uuid(UUID_Generator());
						}

						mCategoryList = fi_categories_dao.getListByRoomid(rooms.getId());
						for (FI_categories mCategories : mCategoryList) {
							if (mCategories.getCategory_uuid() == null || mCategories.getCategory_uuid().trim().length() == 0) {
								mCategories.setCategory_uuid(UUID_Generator());
							}

							List<FI_items> mItemsList = fi_items_dao.getListByCategoryId(mCategories.getId());
							for (FI_items mItems1 : mItemsList) {
								if (mItems1.getItems_uuid() == null || mItems1.getItems_uuid().trim().length() == 0) {
									mItems1.setItems_uuid(UUID_Generator());
								}
								else{
									continue;
								}

								mRemarksList = remarks_dao.getListByItemId(mItems1.getId());
								for (FI_Remarks mRemarks : mRemarksList) {
									if (mRemarks.getRemarks_uuid() == null || mRemarks.getRemarks_uuid().trim().length() == 0) {
										mRemarks.setRemarks_uuid(UUID_Generator());
										remarks_dao.insertOrReplace(mRemarks);
									}
								}
								fi_items_dao.insertOrReplace(mItems1);
							}
							fi_categories_dao.insertOrReplace(mCategories);
						}
						roomsDao.insertOrReplace(rooms);
					}
				}
				// Only cleaning configurations with a blank UUID are given one and written.
				List<FI_cleaning_configuration> mCleaningList = fi_cleaning_config_dao.getListByFIid(mMaster.getId());
				for(FI_cleaning_configuration cleaning_configuration_model: mCleaningList){
					if(cleaning_configuration_model.getCleaning_configuration_uuid()==null || cleaning_configuration_model.getCleaning_configuration_uuid().trim().length()==0){
						cleaning_configuration_model.setCleaning_configuration_uuid(UUID_Generator());
						fi_cleaning_config_dao.insertOrReplace(cleaning_configuration_model);
					}
				}
			}
		}
	}
	private String UUID_Generator() {

		// Uses java-uuid-generator's time-based generator and uppercases the usual 36-character
		// form. Each call yields a new value, so no two rows updated here share one.
		return Generators.timeBasedGenerator().generate().toString()
				.toUpperCase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The UUID task's onPostExecute also checks isShowing, so dismissing here does not collide
		// with that later dismiss.
		if(pDialog!=null && pDialog.isShowing()){
			pDialog.dismiss();
		}
	}
	public static void copyFile(File sourceFile, File destFile)
			throws IOException {
		// Missing parent directories and an empty destination file are created first.
		// FileOutputStream then truncates the destination, and transferFrom copies from position 0
		// for the source's size.
		if (!destFile.getParentFile().exists())
			destFile.getParentFile().mkdirs();

		if (!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}

	}

	/**
	 * Returns true only when GET_ACCOUNTS is granted and at least one account of the given type
	 * exists. Any exception yields false.
	 */
	private boolean checkEmailAdjust(){
		boolean isemailConfigured = false;
		try {
			int permissionCheckGet_Accounts = ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.GET_ACCOUNTS);
			if(permissionCheckGet_Accounts== PackageManager.PERMISSION_GRANTED) {
				AccountManager manager = AccountManager.get(getApplicationContext());
				Account[] accounts = manager.getAccountsByType("com.google");
				List<Account> possibleEmails = new LinkedList<>();
				for (Account account : accounts) {
					possibleEmails.add(account);
				}
				if(possibleEmails.size()>0){
					isemailConfigured = true;
				}
			}
		}catch (Exception e){

		}
      return isemailConfigured;
	}

	private boolean checkAndRequestPermissions() {
		// Checks write-storage, accounts and camera permissions. The result is true only when none
		// is missing, and the missing ones are left in listPermissionsNeeded for the request.
		int permissionSendMessage = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permission_get_accounts  = ContextCompat.checkSelfPermission(this,Manifest.permission.GET_ACCOUNTS);
		int read_contacts_permission  = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
		listPermissionsNeeded = new ArrayList<>();

		if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (permission_get_accounts != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
		}
		if (read_contacts_permission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			return false;
		}
		return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
			boolean isGranted = true;
			// Any denied entry clears isGranted. An empty result array leaves it true, so
			// runFunctions may still run.
			for (int i = 0; i < grantResults.length; i++) {
				if(grantResults[i]== PackageManager.PERMISSION_DENIED){
					isGranted = false;
				}
			}
			if(isGranted){
				if(!isMobile) {
					runFunctions();
				}
			}else{
				// Re-try asks again for the same listPermissionsNeeded; deny closes the activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("With out these permissions app will not able to run, do you want really want to deny it?");
				builder.setPositiveButton("Re-try", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
								REQUEST_ID_MULTIPLE_PERMISSIONS);
					}
				});
				builder.setNegativeButton("deny", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.show();
			}
		}
	}
	private void runFunctions(){
		// The old private database is copied to the SD card before the shared-space database is
		// moved into private space.
		DatabaseDirectoryUtils.INSTANCE.copyOldPrivateDbToSdCard(getApplicationContext());
		DatabaseDirectoryUtils.INSTANCE.moveCommonSpaceDbToPrivateSpace(getApplicationContext());
		new LoadDataBaseInBackground().execute();
		if(Global.userGuid!=null && Global.userGuid.trim().length()>0){
			intercomCheckSecureMode(Global.userGuid);
			Intercom.client().registerIdentifiedUser(Registration.create().withUserId(Global.userGuid));
			// Example: stored 0 and versionCode 17 sends the attribute and stores 17, so later
			// launches on 17 skip it. If the package lookup fails, current_version stays 0 and
			// nothing is sent.
			int preveious_version = mSharedPreferences.getInt(Constants.version, 0);
			int current_version =0;
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
				current_version   = packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(preveious_version<current_version) {
				// Upgraded to Android 1.7
				userMap = new HashMap<String, Object>();
				userMap.put("Upgraded_to_Android_1.7_at", getUnixTime(Global.getCurrentDate()));
				if(userAttributes==null){
					userAttributes = new UserAttributes.Builder();
				}
				Intercom.client().updateUser(userAttributes.withCustomAttributes(userMap).build());
				mSharedPreferences.edit().putInt(Constants.version, current_version).commit();
			}
				// Both network tasks use execute(), so they run one after another on the serial
				// executor, behind LoadDataBaseInBackground.
				if(NetworkAvailablity.INSTANCE.checkNetwork(this)) {
					new GetUserPlanType(this).execute();
					boolean isB2c = mSharedPreferences.getBoolean("b2c",false);
					new GetUserGuid(this,isB2c).execute();

				}

		}else{
			// Without a GUID but with a user id, the GUID is fetched when online. Offline, a
			// dialog is shown whose button closes the activity. The UUID task below starts in
			// either case.
			if(Global.userID!=null && Global.userID.length()>0){
				if (NetworkAvailablity.INSTANCE.checkNetwork(SplashScreenActivity.this)) {
					boolean isB2c = mSharedPreferences.getBoolean("b2c",false);
					new GetUserGuid(this,isB2c).execute();
				} else {
					alertDialog = new HpAlertDialog(SplashScreenActivity.this);
					alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, int type) {
							SplashScreenActivity.this.finish();
						}
					});
					alertDialog.showInfo("No Network connection is available");
				}
			}
		}
		// The thread-pool executor lets the UUID task run alongside the serially queued tasks
		// instead of waiting behind the network calls.
		new GenerateUUIDSForOLDInspections(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and divides milliseconds by 1000,
	 * dropping the fraction. For example, 1500000000999 ms becomes 1500000000. On a parse failure
	 * the current time in seconds is used.
	 */
	private long getUnixTime(String CreatedAT){
		long unixtime;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			unixtime = (long) dateFormat.parse(CreatedAT).getTime()/1000;
		}catch(ParseException e){
			unixtime = System.currentTimeMillis() / 1000L;
			e.printStackTrace();
		}
		return unixtime;
	}

	/**
	 * Builds an Events_tracking row with the GUID, a metadata JSON of app version and inspection
	 * UUID, the creation time in seconds as text and sync_state false, then inserts it through
	 * dbhelper.
	 */
	private void storeEvent(String name, String inspection_Uuid, String CreatedAT){
		long createdTime = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			createdTime = dateFormat.parse(CreatedAT).getTime()/1000;
		}catch(ParseException e){
			createdTime = System.currentTimeMillis() / 1000L;
			e.printStackTrace();
		}
		event = new Events_tracking();
		event.setEvent_name(name);
		event.setUser_guid(Global.userGuid);
		try {
			object = new JSONObject();
			object.put("app_version", Global.app_version);
			object.put("Inspection_UUID", inspection_Uuid);
			event.setMeta_data(object.toString());
		}catch (Exception e){

		}
		event.setCreated_at(""+createdTime);
		event.setSync_state(false);
		dbhelper.insert(event);
	}
	/**
	 * Posts the event as JSON through event_register. A response code other than 202 saves the
	 * event locally through storeEvent. Returns the code, or -1 when building the JSON fails.
	 */
	private int registerEvents(String name, String inspection_Uuid, String CreatedAT){
		int code=-1;
		long createdTime = 0;
		object = new JSONObject();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			createdTime = dateFormat.parse(CreatedAT).getTime() / 1000;
		} catch (ParseException e) {
			createdTime = System.currentTimeMillis() / 1000L;
			e.printStackTrace();
		}
		try {
			object.put("user_id",Global.userGuid);
			object.put("event_name",name);
			object.put("created_at",createdTime);
			JSONObject objectmetadata = new JSONObject();
			objectmetadata.put("app_version",Global.app_version);
			objectmetadata.put("Inspection_UUID",inspection_Uuid);
			object.put("metadata", objectmetadata);
			code = event_register.getPOSTService(object);
			if(code!=202) {
				storeEvent(name, inspection_Uuid, CreatedAT);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Fetches company details and updates Global.planType and Global.freePlanEndDate from the
	 * contract information. Any missing key or wrong shape is swallowed, and the values read so
	 * far stay in Global.
	 */
	private class GetUserPlanType extends AsyncTask<Void, Void, Void> {
		IdentificationModel model = new IdentificationModel();
		Context ctx;
		public GetUserPlanType(Context ctx){
			this.ctx = ctx;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			Thread.currentThread().setName("Asynctask " + GetUserPlanType.class.getName());
			JSONObject company_response = model.getCompanyDetails(ctx);
			if (company_response != null) {
				JSONObject responseJSONObject = null;
				try {
					if (company_response.get("response") instanceof JSONObject) {
						responseJSONObject = company_response.getJSONObject("response");
						JSONObject contract_information = responseJSONObject.getJSONObject("contract_information");
						// getString throws when the key is absent, so the plan type is changed
						// only for a present, non-blank gateway_package_id.
						if (contract_information.getString("gateway_package_id") != null && contract_information.getString("gateway_package_id").trim().length() > 0) {
							Global.planType = contract_information.getString("gateway_package_id");
						}
						if (contract_information.has("free_package_end_date")) {
							Global.freePlanEndDate = contract_information.getString("free_package_end_date");
						}
					}
				}
				catch (Exception e){

				}
			}
			return null;
		}
	}

	/**
	 * Builds the Intercom user attributes from the local user row and the company response,
	 * updates Global plan fields, and sends everything in one update. A JSONException anywhere
	 * before the update skips it entirely.
	 */
	private void saveComanyContractInfromation(JSONObject responseJSONObject,String user_type){
		Map<String,Object> userMap = new HashMap<String,Object>();
		UserAttributes.Builder userAttributes = new UserAttributes.Builder();
		dbhelper = new EventsDatabaseHelper(SplashScreenActivity.this);
		event_register = new RegisterIntercomEvents();
		try {
			UserDao mUserDao = null;
			DaoSession sessionhelper = DBHelper.getConnectionForUsers(SplashScreenActivity.this, "user-db").newSession();
			mUserDao = sessionhelper.getUserDao();
			// The local user with company id 1 supplies the name and company reference. Its email
			// and first and last names are overwritten below by the server values.
			User user = mUserDao.queryBuilder().where(UserDao.Properties.Company_id.eq(1)).unique();
			if(user!=null){
				userMap.put("email",user.getDisplay_email());
				userMap.put("name",user.getUname());
				userMap.put("user first name",user.getDisplay_fname());
				userMap.put("user last name",user.getDisplay_lname());
				userMap.put("company reference",user.getCompany_ref());

			}
			userMap.put("language",Global.language);
			userMap.put("app type","Android");
			userMap.put("user type",user_type);
			userMap.put("email",responseJSONObject.getJSONObject("general_information").getString("email_address"));
			userMap.put("user first name",responseJSONObject.getJSONObject("general_information").getString("contact_person_firstname"));
			userMap.put("user last name",responseJSONObject.getJSONObject("general_information").getString("contact_person_lastname"));
			userMap.put("company name",responseJSONObject.getJSONObject("general_information").getString("company"));
			userMap.put("phone",responseJSONObject.getJSONObject("general_information").getString("phone"));
			// Contract dates are sent as Unix seconds. An unparsable date is replaced by the
			// current time.
			userMap.put("company_contract_start_date_at",getUnixTime(responseJSONObject.getJSONObject("contract_information").getString("start_date")));
			userMap.put("company_contract_end_date_at",getUnixTime(responseJSONObject.getJSONObject("contract_information").getString("end_date")));

			// The owner email attribute is added only when the server value is non-blank.
			if(responseJSONObject.getJSONObject("general_information").getString("contact_person_email_id")!=null && responseJSONObject.getJSONObject("general_information").getString("contact_person_email_id").trim().length()>0){
				userMap.put("company account owner email",responseJSONObject.getJSONObject("general_information").getString("contact_person_email_id"));
			}
			userMap.put("partner name",responseJSONObject.getJSONObject("contract_information").getString("partner_name"));
			userMap.put("company plan type",responseJSONObject.getJSONObject("contract_information").getString("company_plan_type"));
			// The credit attributes are sent only when credits_consumed is non-blank. getLong on
			// total_credits or credits_consumed throws JSONException when a value is not numeric,
			// which aborts the whole method.
			if(responseJSONObject.getJSONObject("contract_information").get("credits_consumed").toString().trim().length()>0) {
				userMap.put("available company credits", responseJSONObject.getJSONObject("contract_information").getLong("total_credits"));
				userMap.put("company credits used", responseJSONObject.getJSONObject("contract_information").getString("credits_consumed"));
				try {
					// Stores the consumed credits for AppRating. Number and null errors are caught
					// here, so the remaining attributes are still sent.
					Long creditConsumed = responseJSONObject.getJSONObject("contract_information").getLong("credits_consumed");
					AppRating.INSTANCE.setCreditConsumed(creditConsumed);
				}catch (NumberFormatException ex){
					ex.fillInStackTrace();
				}catch (NullPointerException ex){
					ex.fillInStackTrace();
				}
			}
			userMap.put("company currency",responseJSONObject.getJSONObject("contract_information").getString("currency"));
			userMap.put("company country",Global.getRegion());

			// Role codes are mapped as MA to "Manager and Admin", A to "Admin" and M to "Manager".
			// Any other code is sent as received.
			if(responseJSONObject.getJSONObject("general_information").getString("user_role").equals("MA")){
				userMap.put("user role","Manager and Admin");
			}
			else if(responseJSONObject.getJSONObject("general_information").getString("user_role").equals("A")){
				userMap.put("user role","Admin");
			}
			else if(responseJSONObject.getJSONObject("general_information").getString("user_role").equals("M")){
				userMap.put("user role","Manager");
			}else{
				userMap.put("user role",responseJSONObject.getJSONObject("general_information").getString("user_role"));
			}
			// Same plan-type and end-date update as in GetUserPlanType, applied here from the
			// response already in hand.
			if(responseJSONObject.getJSONObject("contract_information").getString("gateway_package_id")!=null && responseJSONObject.getJSONObject("contract_information").getString("gateway_package_id").trim().length()>0){
				Global.planType = responseJSONObject.getJSONObject("contract_information").getString("gateway_package_id");
			}
			if (responseJSONObject.getJSONObject("contract_information").has("free_package_end_date")) {
				Global.freePlanEndDate = responseJSONObject.getJSONObject("contract_information").getString("free_package_end_date");
			}
			Intercom.client().updateUser(userAttributes.withCustomAttributes(userMap).build());

			DaoSession session = DBHelper.getConnectionForInspection(SplashScreenActivity.this,"InspectionsDatabase").newSession();
			PI_masterDao piDao = session.getPI_masterDao();
			FI_masterDao fiDao = session.getFI_masterDao();
			OC_masterDao ocDao = session.getOC_masterDao();
			piDao.queryBuilder()
					.where(PI_masterDao.Properties.Pro_user_id.eq(Global.userID))
					.list();
			fiDao.queryBuilder().where(FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).list();
			ocDao.queryBuilder().where(OC_masterDao.Properties.Pro_user_id.eq(Global.userID)).list();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
