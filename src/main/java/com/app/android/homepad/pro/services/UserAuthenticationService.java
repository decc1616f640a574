package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class UserAuthenticationService {
    /**
     * Posts the login body to the chosen server as UTF-8; null when the server gives no reply.
     */
    public JSONObject getPOSTService(JSONObject jsonObject) {
        return ServiceRequest.getPOSTService(jsonObject, Constants.login_URL, "UTF-8");
    }
}
