/*
 * Builds the request for the user's pending inspection reports and turns the server's answer into
 * HPObjects. The request carries the current user's id, session and device data, looked up by
 * Global.userID. The parser keeps only the response entries that still list property or furniture
 * inspections.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.GsonUtil;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PendingInspectionsRequestUI;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GetPendingReports {

	private static DaoSession daoSession;
	
	/**
	 * this method return the request message
	 * @param context AppContext
	 * @return String
	 */
	public String getPendingReportsRequest(Context context){
		
		// Opens a fresh session on the "user-db" connection and stores it in the static field,
		// replacing any earlier one.
		daoSession = DBHelper.getConnectionForUsers(context, "user-db").newSession();
		
		User user = daoSession.getUserDao().getUserByuserId(Global.userID,context);
		PendingInspectionsRequestUI requestUI = new PendingInspectionsRequestUI();
		
		requestUI.setUser_id(user.getUser_id());
		requestUI.setSession_id(user.getSession_id());
		requestUI.setDevice_UUID(user.getMac_address());
		requestUI.setMac_address(user.getMac_address());
		requestUI.setIos_application_version(Constants.appVersion);
		requestUI.setDevice_os_version(android.os.Build.VERSION.RELEASE);
		
		return GsonUtil.convertObjectToJSON(requestUI);
	}
	
	/**
	 * this method will return the UI Object depending on inspection type
	 * @param json
	 * @return List<HPObject>
	 */
	public List<HPObject> parsePendingReportsResponse(String json, String type){
		// Parsing sits outside the try, so a string that is not a JSON object throws to the caller
		// instead of yielding an empty list.
		JsonObject jobj = new JsonParser().parse(json).getAsJsonObject();
		try{
			JsonArray jsonArray = jobj.getAsJsonArray("response");
			
			List<HPObject> hpPendingObjects = new ArrayList<HPObject>();
			ConvertJSONObjectToUIObject converttUIObject = new ConvertJSONObjectToUIObject();
			
			for(int i = 0; i < jsonArray.size(); i++){
				JsonObject jPendingObject = jsonArray.get(i).getAsJsonObject();
				
				JsonArray propertyPendingArray = jPendingObject.getAsJsonArray("property_inspections");
				
				JsonArray furniturePendingArray =  jPendingObject.getAsJsonArray("furniture_inspections");
				// An entry is kept when either array is present and non-empty. For example,
				// property_inspections [] with furniture_inspections ["a"] is kept, while an entry
				// whose two arrays are both empty or absent is dropped.
				if((propertyPendingArray != null && propertyPendingArray.size()> 0) ||
						(furniturePendingArray != null && furniturePendingArray.size()>0)){
					//PENDING REPORTS ARE AVAILABLE
					hpPendingObjects.add(converttUIObject.createHPObjects(jPendingObject, type));	
				}
			}
			return hpPendingObjects;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Any failure, such as a missing "response" array or a member of the wrong type, discards
		// the entries already collected and gives an empty list.
		return new ArrayList<HPObject>();
	}
}
