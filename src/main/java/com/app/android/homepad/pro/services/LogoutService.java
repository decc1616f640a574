/*
 * Posts the logout JSON to Constants.logout as UTF-8 through ServiceRequest and returns the JSON
 * reply.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class LogoutService {
    public static JSONObject getPOSTService(JSONObject jsonObject) {
        return ServiceRequest.getPOSTService(jsonObject, Constants.logout, "UTF-8");
    }
}
