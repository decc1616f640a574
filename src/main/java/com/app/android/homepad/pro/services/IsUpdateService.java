/*
 * Posts the given JSON to the is-update URL through ServiceRequest.getIsUpdateService in UTF-8 and
 * returns the server's JSON reply.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class IsUpdateService {
    public static JSONObject getPOSTService(JSONObject jsonObject) {
        JSONObject responseJSONObject = ServiceRequest.getIsUpdateService(jsonObject, Constants.getIsUpdate_url, "UTF-8");
        return responseJSONObject;
    }
}
