/*
 * Builds the JSON body of a cancel-sync request from the current user's stored record and the
 * given json_uuid, and reads the "response" field out of the server's reply. The two methods share
 * no state: prepareCancelSyncRequest opens a new DAO session on "user-db" on each call.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;
import android.os.Build;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.GsonUtil;
import com.app.android.homepad.pro.json.sync.beans.CancelSyncRequestUI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CancelSyncRequest 
{ private static DaoSession daoSession;
public String prepareCancelSyncRequest(Context context,String json_uuid) {
	String requestjson=null;
	daoSession = DBHelper.getConnectionForUsers(context, "user-db").newSession();
	
	// The user id, session id and both device fields below all come from this one stored user row.
	User users=daoSession.getUserDao().getUserByuserId(Global.userID, context);
	
	CancelSyncRequestUI cancelSyncrequest=new CancelSyncRequestUI();
	cancelSyncrequest.setUser_id(users.getUser_id());
	cancelSyncrequest.setSession_id(users.getSession_id());
	// Device_UUID and mac_address are both filled from the same stored mac address.
	cancelSyncrequest.setDevice_UUID(users.getMac_address());
	cancelSyncrequest.setIos_application_version(Constants.appVersion);
	cancelSyncrequest.setJson_uuid(json_uuid);
	cancelSyncrequest.setMac_address(users.getMac_address());
	cancelSyncrequest.setDevice_os_version(Build.VERSION.RELEASE);
	
	  requestjson=GsonUtil.convertObjectToJSON(cancelSyncrequest);
	return requestjson;
}
public String parseResponse(String responsemsg)
{
	JsonParser parser=new JsonParser();
	 String message = null;
	// A reply that is not a JSON object makes getAsJsonObject throw, and nothing here catches
	// that.
	JsonObject object=parser.parse(responsemsg).getAsJsonObject();  
	 if(object!=null)
	 {
		 try {
			// If "response" is absent, msg is null, the next line throws, the catch prints it, and
			// null is returned.
			JsonElement msg= object.get("response");
			 // A primitive yields its text, so {"response":"ok"} gives ok; an object or array
			 // yields its JSON text, such as {"a":1}.
			 message=msg.isJsonPrimitive() ? msg.getAsString() : msg.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

	 }
	return message;
}
}
