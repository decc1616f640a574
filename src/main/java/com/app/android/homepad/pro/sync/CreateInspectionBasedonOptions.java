/*
 * Builds the JSON request asking the server to create a new inspection from an existing one with
 * the chosen copy options. The user id, session id and device id come from the current user's
 * stored row in "user-db", read through a new DAO session. The object, source inspection, its
 * type, the type to create and the options bean are passed through unchanged.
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
import com.app.android.homepad.pro.json.sync.beans.CopyOptionsRequestUI;
import com.app.android.homepad.pro.json.sync.beans.CreateInspectionBasedonOptionsRequestUI;

public class CreateInspectionBasedonOptions { 
	/**
	 * Static, so all instances share one session, and each call replaces it.
	 */
	private static DaoSession daoSession;
		public String getCopyOptionsRequest(Context con , String objectUUID,String inspectionUUID,Integer inspection_type,Integer to_be_id_type,CopyOptionsRequestUI options) {
		String requestjson=null;

		daoSession = DBHelper.getConnectionForUsers(con, "user-db").newSession();
		User mUser=daoSession.getUserDao().getUserByuserId(Global.userID, con);

		

		CreateInspectionBasedonOptionsRequestUI mRequest = new CreateInspectionBasedonOptionsRequestUI();
		mRequest.setUser_id(mUser.getUser_id());
		mRequest.setSession_id(mUser.getSession_id());
		// The device UUID is the stored mac address, the same value the cancel-sync request sends.
		mRequest.setDevice_UUID(mUser.getMac_address());
		mRequest.setObject_uuid(objectUUID);
		mRequest.setSelected_inspection_uuid(inspectionUUID);
		mRequest.setSelected_inspection_type(inspection_type);
		mRequest.setTo_be_created_inspection_type(to_be_id_type);
		mRequest.setOptions(options);
		mRequest.setIos_application_version(Constants.appVersion);
		mRequest.setDevice_os_version(Build.VERSION.RELEASE);
		
		requestjson=GsonUtil.convertObjectToJSON(mRequest);
		return requestjson;
		}
}
