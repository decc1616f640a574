/*
 * Checks session validity by passing JSON parameters to ServiceRequest.getIsUpdateService with the
 * session-validity endpoint from Constants, encoded as UTF-8.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class CheckValidityService {

    public CheckValidityService() {
    }

    public static JSONObject getPOSTService(JSONObject jsonParams) {
        JSONObject ret;
        ret = ServiceRequest.getIsUpdateService(jsonParams, Constants.checkSessionValidity_URL, "UTF-8");
        return ret;
    }
}
