/*
 * Builds the JSON request that asks the server for inspection details and parses the answer in one
 * of two modes. getInspectionsRequest looks up the current user by Global.userID in the user
 * database. It wraps that user's session and device data, plus the property and furniture
 * inspection ids, into a request object. In handover mode, parseInspectionsResponse hands the
 * "response" array to PersistInspectionDetails and stores the returned id lists in the two static
 * lists. In the other mode it converts each element to an HPObject and returns the list. Working
 * values sit in instance fields that each call overwrites, so one instance serves one call at a
 * time.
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
import com.app.android.homepad.pro.json.sync.beans.GetInspectionsRequestUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.Inspection_UUIDsUI;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetInspectionReports {

    /**
     * Shared by every instance and filled only by the handover branch of parseInspectionsResponse.
     * That branch returns null, so callers read the property and furniture handover ids from these
     * two lists instead of from the return value.
     */
    public static List<String> list_handover = new ArrayList<String>();
    public static List<String> list_fi_handover = new ArrayList<String>();
	
	//Variables
	private DaoSession daoSession;
	/**
	 * Scratch state for the two methods; each call replaces these values, so nothing here carries
	 * a meaningful value from one call to the next.
	 */
	User user = null;
	GetInspectionsRequestUI inspectionsRequestUI = null;
	Inspection_UUIDsUI uuiDsUI = null;
	String jsonString = null;
	JsonElement jelement = null;
	JsonObject  jobject = null;
	JsonArray jarray = null;
	List<HPObject> hpObjects = null;
	ConvertJSONObjectToUIObject convertJSONObjectToUIObject = null;
	HPObject hpObject = null;
    UserDao userDao;
    PersistInspectionDetails persistInspectionDetails;
	/**
	 * this method return the request message
	 * @param context Application Context
	 * @param inspectionIDs 
	 * @param pinspectionIDs 
	 * @return String
	 */
	public String getInspectionsRequest(Context context, List<String> inspectionIDs, int moreDetails, List<String> pinspectionIDs){
		// Clears and drops the session left by an earlier call before opening a new one on the
		// "user-db" connection.
		if(daoSession != null){
			daoSession.clear();
			daoSession = null;
		}
		
		daoSession = DBHelper.getConnectionForUsers(context, "user-db").newSession();
		
		if(userDao != null){
			userDao = null;
		}
		userDao = daoSession.getUserDao();
		
		if(user != null){
			user = null;
		}
		// There is no null check here, so if the lookup finds no user for Global.userID, the first
		// setter below throws NullPointerException.
		user = userDao.getUserByuserId(Global.userID,context);
		
		if(inspectionsRequestUI != null)
		{
			inspectionsRequestUI = null;
		}
		inspectionsRequestUI = new GetInspectionsRequestUI();
		
		inspectionsRequestUI.setUser_id(user.getUser_id());
		inspectionsRequestUI.setSession_id(user.getSession_id());
		// Both the device UUID and the MAC address fields are filled from the stored MAC address.
		inspectionsRequestUI.setDevice_UUID(user.getMac_address());
		inspectionsRequestUI.setMac_address(user.getMac_address());
		inspectionsRequestUI.setIos_application_version(Constants.appVersion);
		inspectionsRequestUI.setMore_details(moreDetails);
		inspectionsRequestUI.setDevice_os_version(android.os.Build.VERSION.RELEASE);
		
		if(uuiDsUI != null)
		{
			uuiDsUI = null;
		}
		uuiDsUI = new Inspection_UUIDsUI();
		// Null id lists are replaced with empty ones, so the request object always holds a list
		// for both property and furniture inspections.
		if(inspectionIDs != null){
			uuiDsUI.setProperty_inspections(inspectionIDs);
		}else{
			uuiDsUI.setProperty_inspections(new ArrayList<String>());
		}
		
		if(pinspectionIDs != null){
			uuiDsUI.setFurniture_inspections(pinspectionIDs);
		}else{
			uuiDsUI.setFurniture_inspections(new ArrayList<String>());
		}
		
		
		
		inspectionsRequestUI.setInspection_uuids(uuiDsUI);
		
		if(jsonString != null)
		{ 
			jsonString = null; 
		}
		jsonString = GsonUtil.convertObjectToJSON(inspectionsRequestUI);
		return jsonString;
	}
	
	/**
	 * this method will return the UI Object depending on inspection type
	 * @param json
	 * @return List<HPObject>
	 */
	public List<HPObject> parseInspectionsResponse(String json, boolean isHandover, Context context, int moreDetails, boolean isPROPERTY){
		// Any exception below, including one from a string that is not a JSON object, ends in the
		// catch and makes the method return null.
		try{
			if(jelement != null){ jelement = null;}
			jelement = new JsonParser().parse(json);

			if(jobject != null){ jobject = null;}
			jobject = jelement.getAsJsonObject();
			
			if(jarray != null){ jarray = null;}
			
			// A missing "response" member, or one that is not an array, gives an empty list in
			// both modes before the static lists are touched; for example {"response":{}} returns
			// [].
			if(jobject.has("response") && jobject.get("response").isJsonArray()){
				jarray = jobject.getAsJsonArray("response");
			}else{
				if(hpObjects != null){ hpObjects = null;}
				hpObjects = new ArrayList<HPObject>();
				return hpObjects;
			}
			
			if(isHandover){
				//CALLED FROM AUTO HANDOVER TIMESTAMP

                if(persistInspectionDetails != null){ persistInspectionDetails = null; }
                persistInspectionDetails = new PersistInspectionDetails();

                // The static lists are created if null and emptied before copying, so ids from an
                // earlier handover run do not survive.
                if(list_handover != null){ }else{
                    list_handover = new ArrayList<String>();
                }
                list_handover.clear();

                if(list_fi_handover != null){ }else{
                    list_fi_handover = new ArrayList<String>();
                }
                list_fi_handover.clear();

                // PersistInspectionDetails receives the raw array and returns the ids keyed
                // "PIHandovers" and "FIHandovers". When it returns null, both lists stay empty;
                // otherwise each list becomes whatever the map holds for its key.
                HashMap<String, List<String>> handOverMap =	persistInspectionDetails.copyInspectionDetails(jarray, context, isPROPERTY);
                if(handOverMap != null){
                    list_handover = handOverMap.get("PIHandovers");
                    list_fi_handover = handOverMap.get("FIHandovers");
                }
			}else{
				//CALLED FROM MORE DETAILS
				if(hpObjects != null){ hpObjects = null; }
				hpObjects = new ArrayList<HPObject>();
				
				if(convertJSONObjectToUIObject != null){ convertJSONObjectToUIObject = null; }
				convertJSONObjectToUIObject = new ConvertJSONObjectToUIObject();
				// Each array element must be a JSON object; it is converted with the
				// "InspectionDetails" type and appended in response order.
				for(int i = 0; i < jarray.size(); i++){
					jobject = jarray.get(i).getAsJsonObject();
					if(hpObject != null){ hpObject = null; }
					hpObject =  convertJSONObjectToUIObject.createHPObjects(jobject, "InspectionDetails");
					hpObjects.add(hpObject);
				}
				
				// The converter is cleared only after all elements are converted, and the
				// collected HPObjects are returned.
				convertJSONObjectToUIObject.clearObjects();
				return hpObjects;
			}
			
		}catch(Exception e){ 
			e.printStackTrace(); 
			// After a failure in handover mode, both static lists are replaced by fresh empty
			// lists, so readers find them empty.
			if(isHandover){
				list_handover = new ArrayList<String>();
				list_fi_handover = new ArrayList<String>();
			}
		}
		// Reached after the handover branch and after any exception, so null is the normal result
		// in handover mode.
		return null;
	}
}
