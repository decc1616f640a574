package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class ValidateAvailableCreditsService {

	/** Posts the credit_uuids; the reply's "response" lists {cuid, status} per credit. */
	public static JSONObject getPOSTService(JSONObject jsonParams) {
		return ServiceRequest.getPOSTService(jsonParams, Constants.validatecredits_URL, "UTF-8");
	}
}
