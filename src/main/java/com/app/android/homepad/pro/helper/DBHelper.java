/*
 * Keeps two lazily opened, process-wide database connections, one for inspection data and one for
 * users, cached in static fields until closeDb drops them. getSession_user_deviceDelails reads the
 * current user from the users database and builds the JSON session payload sent with server
 * requests. When no user is stored, it sends the app to the login screen instead.
 */
package com.app.android.homepad.pro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.dao.DaoMaster;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils;

import org.json.JSONObject;

public class DBHelper {

	private static DaoMaster.DevOpenHelper sDevOpenHelper_ForInspection;
	private static DaoMaster master_Inspection;
	private static DaoMaster.DevOpenHelper sDevOpenHelper_ForUsers;
	private static DaoMaster master_Users;

	/**
	 * The opener is built once, with the file name of the first call; later calls with any other
	 * name still get a connection from that first opener, even after closeDb. Failures are printed
	 * and null is returned.
	 */
	public static DaoMaster getConnectionForInspection(Context context, String inspectionFileName) {
		try {
			if (sDevOpenHelper_ForInspection == null) {
				sDevOpenHelper_ForInspection = new DaoMaster.DevOpenHelper(context, DatabaseDirectoryUtils.INSTANCE.getCurrentDbDirectory(context)+inspectionFileName, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (master_Inspection == null && sDevOpenHelper_ForInspection != null) {
				master_Inspection = new DaoMaster(sDevOpenHelper_ForInspection.getWritableDatabase());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return master_Inspection;
	}

	/**
	 * Same caching as the inspection connection; if the opener could not be built, the second step
	 * fails inside its catch and null is returned.
	 */
	public static DaoMaster getConnectionForUsers(Context context, String userFileName) {
		try {
			if (sDevOpenHelper_ForUsers == null) {
				sDevOpenHelper_ForUsers = new DaoMaster.DevOpenHelper(context, DatabaseDirectoryUtils.INSTANCE.getCurrentDbDirectory(context)+userFileName, null);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (master_Users == null) {
				master_Users = new DaoMaster(sDevOpenHelper_ForUsers.getWritableDatabase());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return master_Users;
	}

	/**
	 * Closes the openers and drops the cached DaoMaster instances, so later calls reopen the
	 * databases.
	 */
	public static void closeDb() {
		if (sDevOpenHelper_ForInspection != null)
			sDevOpenHelper_ForInspection.close();
		if (sDevOpenHelper_ForUsers != null)
			sDevOpenHelper_ForUsers.close();
		master_Inspection = null;
		master_Users = null;
	}



	/**
	 * Looks up the user whose User_id equals Global.userID in user-db. The flag selects the
	 * payload: 1 gives five keys (session_id, app version, user_id, device_UUID, OS version),
	 * while 2 and 4 add includecustomlist and region. Flag 3 adds company_ref and two zero update
	 * flags. Any other flag returns null, and a failing put returns the object built so far.
	 */
	public static JSONObject getSession_user_deviceDelails(Context ctx, int flag) {
		DaoSession session = DBHelper.getConnectionForUsers(ctx, "user-db").newSession();
		UserDao dao = session.getUserDao();
		JSONObject json_post_data = null;
		try {

			User user = dao.queryBuilder().where(UserDao.Properties.User_id.eq(Global.userID)).unique();
			// With no stored user, the session flag is cleared, the identification screen is
			// started in a new task and ctx is finished, which requires ctx to be an Activity;
			// null is returned.
			if (user == null) {
				SharedPreferences preferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
				preferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
				Intent login = new Intent(ctx, IdentificationActivity.class);
				login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(login);
				((Activity) ctx).finish();
			} else if (flag == 1) {
				json_post_data = new JSONObject();
				json_post_data.put("session_id", user.getSession_id());
				json_post_data.put("ios_application_version", Constants.appVersion);
				json_post_data.put("user_id", user.getUser_id());
				json_post_data.put("device_UUID", user.getMac_address());
				json_post_data.put("device_os_version", Build.VERSION.RELEASE);
			} else if (flag == 2) {
				json_post_data = new JSONObject();
				json_post_data.put("session_id", user.getSession_id());
				json_post_data.put("user_id", user.getUser_id());
				json_post_data.put("device_UUID", user.getMac_address());
				json_post_data.put("ios_application_version", Constants.appVersion);
				// Taken from the user record here, whereas flag 4 always sends "1".
				json_post_data.put("includecustomlist", user.getIs_text_updated());
				json_post_data.put("region", Global.getRegion());
				json_post_data.put("device_os_version", Build.VERSION.RELEASE);
			} else if (flag == 3) {
				json_post_data = new JSONObject();
				json_post_data.put("session_id", user.getSession_id());
				json_post_data.put("user_id", user.getUser_id());
				json_post_data.put("device_UUID", user.getMac_address());
				json_post_data.put("company_ref", user.getCompany_ref());
				json_post_data.put("ios_application_version", Constants.appVersion);
				json_post_data.put("is_text_updated", 0);
				json_post_data.put("are_language_files_updated", 0);
				json_post_data.put("device_os_version", Build.VERSION.RELEASE);


			} else if (flag == 4) {
				json_post_data = new JSONObject();
				json_post_data.put("session_id", user.getSession_id());
				json_post_data.put("user_id", user.getUser_id());
				json_post_data.put("device_UUID", user.getMac_address());
				json_post_data.put("ios_application_version", Constants.appVersion);
				json_post_data.put("includecustomlist", "1");
				json_post_data.put("region", Global.getRegion());
				json_post_data.put("device_os_version", Build.VERSION.RELEASE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json_post_data;

	}
}
