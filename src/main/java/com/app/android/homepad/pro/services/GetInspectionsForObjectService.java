/*
 * Posts a JSON request to the inspections-for-object URL through ServiceRequest, decoding the
 * reply as UTF-8 and passing any exception to the caller.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class GetInspectionsForObjectService {
	
	public static JSONObject getPOSTService(JSONObject reqJSONObject) throws Exception {
		return ServiceRequest.getPOSTService(reqJSONObject, Constants.getinspectionsforobject_URL, "UTF-8");

	
	}
	
}
