/*
 * Posts JSON to the prepare-copy-options-for-inspection URL through ServiceRequest in UTF-8 and
 * returns the JSON reply from ServiceRequest.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class PrepareCopyOptionsForInspectionService {

	public static JSONObject getPOSTService(JSONObject jsonObject) throws Exception {
        JSONObject responseJSONObject = ServiceRequest.getPOSTService(jsonObject, Constants.preparecopyoptionsforinspection_URL, "UTF-8");
        return responseJSONObject;
    }

}
