/*
 * Builds the request for the number of inspections ready to sync and reads the counts back. The
 * context given to the request method is kept in a field and used by parseResponse, so the request
 * method must run first on the same instance. On the session-expiry path that context is cast to
 * TabActivity, so it must be one.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.GetReadytoSyncInspectionCountRequestUI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GetReadytoSyncInspectionCount {
	
	/**
	 * Set by getGetReadytoSyncInspectionCountRequest. parseResponse needs it to reach shared
	 * preferences and to start and finish activities.
	 */
	Context context;
	public GetReadytoSyncInspectionCountRequestUI getGetReadytoSyncInspectionCountRequest(Context context) {
		this.context=context;
		GetReadytoSyncInspectionCountRequestUI countRequestUI = new GetReadytoSyncInspectionCountRequestUI();
		UserDao mUserDao = DBHelper.getConnectionForUsers(context, "user-db").newSession().getUserDao();
		String userId=Global.userID;
		// Without a logged-in user id, the request object is returned with none of its fields set.
		if(userId==null)
			return countRequestUI;
		User mUser = mUserDao.getUserByuserId(userId,context);
		countRequestUI.setUser_id(mUser.getUser_id());
		countRequestUI.setSession_id(mUser.getSession_id());
		countRequestUI.setDevice_UUID(mUser.getMac_address());
		countRequestUI.setMac_address(mUser.getMac_address());
		countRequestUI.setIos_application_version(Constants.appVersion);
		countRequestUI.setDevice_os_version(android.os.Build.VERSION.RELEASE);
		return countRequestUI;
	}

	/**
	 * count of pi and fi in json 
	 * @param response
	 * @return
	 */
	public Integer parseResponse(String response) {
		JsonParser jsonParser = new JsonParser();
		// Parsing is outside the try, so a response that is not a JSON object throws to the
		// caller.
		JsonObject jObj_parent = jsonParser.parse(response).getAsJsonObject();
		Integer pi_count=0;
		Integer fi_count=0;
		Integer total_count = 0;
		try {
			JsonObject jobj = jObj_parent.getAsJsonObject("response");
			// A "response" object holding "PI_count" is read as a live session and the sum is
			// returned; for example PI_count 3 and FI_count 2 give 5. If "FI_count" is absent, the
			// read throws, the catch runs and 0 is returned.
			if(jobj != null && jobj.has("PI_count")){
				pi_count= jobj.get("PI_count").getAsInt();
				fi_count= jobj.get("FI_count").getAsInt();
				total_count = pi_count + fi_count;
			}else{
				// Otherwise the session counts as expired. The flag is cleared in preferences, the
				// identification screen is started in a new task with the session alert off, the
				// tab activity is finished, and 0 is returned.
				SharedPreferences sharedPreferences = context.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
				sharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
				Bundle bundle = new Bundle();
				Intent intent = new Intent(context, IdentificationActivity.class);
				bundle.putBoolean("show_session_alert", false);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				TabActivity tabActivity = (TabActivity) context;
				tabActivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total_count;
	}
}
