/*
 * Posts a JSON request through ServiceRequest to one of two server-list URLs chosen by region_type
 * and decodes the reply as ISO-8859-1; any region_type other than 1 uses the default list.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class GetServerListService {

	// region_type 1 selects the France server list
	public static JSONObject getPOSTService(JSONObject panmeldenLoginJSONObject,int region_type) {
		return ServiceRequest.getPOSTService(panmeldenLoginJSONObject, region_type==1?Constants.getServerList_URL_france:Constants.getServerList_URL, "iso-8859-1");
		
	}
	
}
