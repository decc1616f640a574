/*
 * Builds the request that asks the server for the processing state of inspection transactions, and
 * walks the answer by transaction id. The request pairs the current user's session and device data
 * with the given transaction ids. parseResponse has no return value, and any failure inside its
 * try is only logged.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.GsonUtil;
import com.app.android.homepad.pro.json.sync.beans.TrackInspectionProcessRequestUI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TrackInspectionProcess {
	
	private static DaoSession daoSession;
	
	/**
	 * this method return the request message
	 * @param context Application Context
	 * @param transaction_ids 
	 * @return String
	 */
	public String getTrackInspectionProcessRequest(Context context, List<String> transaction_ids){
		
		daoSession = DBHelper.getConnectionForUsers(context, "user-db").newSession();
		UserDao mUserDao = daoSession.getUserDao();
		String userId=Global.userID;
		// With no logged-in user id, the method returns an empty string rather than a request.
		if(userId==null)
			return "";
		User user = mUserDao.getUserByuserId(userId,context);
		TrackInspectionProcessRequestUI requestUI = new TrackInspectionProcessRequestUI();
		
		requestUI.setUser_id(user.getUser_id());
		requestUI.setSession_id(user.getSession_id());
		requestUI.setDevice_UUID(user.getMac_address());
		requestUI.setIos_application_version(Constants.appVersion);
		requestUI.setTransaction_ids(transaction_ids);
		requestUI.setDevice_os_version(android.os.Build.VERSION.RELEASE);
		
		String json = GsonUtil.convertObjectToJSON(requestUI);
		
		return json;
	}
	
	
	
	public void parseResponse(String json, Context context, List<String> transaction_ids){
		
		List<String> pi_fi_ref_ids;
		JsonParser jsonParser = new JsonParser();
		// Parsing is outside the try, so a string that is not a JSON object throws to the caller.
		JsonObject jObj_parent = jsonParser.parse(json).getAsJsonObject();
		
		try{
			JsonObject jobj_response = jObj_parent.getAsJsonObject("response");
			
			// Without a "response" object nothing further is read; otherwise each given
			// transaction id is looked up as a member of it.
			if(jobj_response != null){
				for(String txid: transaction_ids){
					JsonObject jobj_txs = jobj_response.getAsJsonObject(txid);
					
					pi_fi_ref_ids = new ArrayList<String>();
					
					for (String ref_id : pi_fi_ref_ids) {
						
						JsonObject jobj_ref = jobj_txs.getAsJsonObject(ref_id);
						jobj_ref.getAsJsonObject("inspection_type").getAsString();
						jobj_ref.getAsJsonObject("current_state").getAsString();
					}
				}
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}

}
