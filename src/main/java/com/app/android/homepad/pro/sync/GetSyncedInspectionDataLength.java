/*
 * Asks the server for the stored data length of inspections identified by their unique reference
 * ids and reads the lengths back. The request carries the current user's session and device data
 * plus the ids. parseResponse maps each id found in the answer to its length.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.GsonUtil;
import com.app.android.homepad.pro.json.sync.beans.GetSyncedInspectionDataLengthRequestUI;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetSyncedInspectionDataLength {
	
	private static DaoSession daoSession;
	
	public GetSyncedInspectionDataLength() {
	}
	
	/**
	 * this method return the request message
	 * @param context Application Context
	 * @param not_uploaded_ref_ids List 
	 * @return String
	 */
	public String getSyncedInspectionLengthRequest(Context context, List<String> not_uploaded_ref_ids){
		
		// Each call replaces the static session with a new one on the "user-db" connection.
		daoSession = DBHelper.getConnectionForUsers(context, "user-db").newSession();
		
		
		User user = daoSession.getUserDao().getUserByuserId(Global.userID,context);
		
		GetSyncedInspectionDataLengthRequestUI requestUI = new GetSyncedInspectionDataLengthRequestUI();
		
		requestUI.setUser_id(user.getUser_id());
		requestUI.setSession_id(user.getSession_id());
		requestUI.setDevice_UUID(user.getMac_address());
		requestUI.setIos_application_version(Constants.appVersion);
		requestUI.setUnique_ref_ids(not_uploaded_ref_ids);
		requestUI.setMac_address(user.getMac_address());
		requestUI.setDevice_os_version(android.os.Build.VERSION.RELEASE);
		
		
		String json = GsonUtil.convertObjectToJSON(requestUI);
		
		return json;
	}

	
	public Map<String, Long> parseResponse(JsonObject jResponse, List<String> refIds){
		
		Map<String, Long> resuBeans = new HashMap<String, Long>();
		
		try{
			
			// A null response object, or a null id list (which throws and is caught), gives an
			// empty map.
			if(jResponse != null){
				// Ids missing from the answer are skipped, so the map can be smaller than refIds;
				// for example {"A":"1024"} with ids A and B gives {A=1024}.
				for(String ref_id : refIds){
					if(jResponse.has(ref_id)){
						// The value is read as a string and parsed as a long. A non-numeric value
						// throws, and the entries put so far are returned.
						Long len = Long.valueOf(jResponse.get(ref_id).getAsString());
						resuBeans.put(ref_id, len);
						
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return resuBeans;
		
	}
}
