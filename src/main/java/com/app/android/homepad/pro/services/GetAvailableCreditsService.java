/*
 * Posts JSON parameters to the available-credits endpoint via ServiceRequest, UTF-8 encoded.
 * Unlike its sibling services, the method needs an instance.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class GetAvailableCreditsService {
	
	public JSONObject getPOSTService(JSONObject jsonParams) {
		JSONObject ret = null;
			ret = ServiceRequest.getPOSTService(jsonParams, Constants.getavailablecredits_URL, "UTF-8");
		
		return ret;
	}
}
