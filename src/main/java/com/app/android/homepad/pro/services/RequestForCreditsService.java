/*
 * Sends credit requests and token redemptions to the server. Each method posts the given JSON in
 * UTF-8 through ServiceRequest.getPOSTService, to the credits-sync URL or the token-redeem URL,
 * and returns its reply.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class RequestForCreditsService {


    public JSONObject getPOSTService(JSONObject jsonObject) {
        JSONObject responseJSONObject = ServiceRequest.getPOSTService(jsonObject, Constants.requestcreditssync_URL, "UTF-8");
        return responseJSONObject;
    }

    public JSONObject getPOSTRedeemTokenService(JSONObject jsonObject) {
        JSONObject responseJSONObject = ServiceRequest.getPOSTService(jsonObject, Constants.token_redeem_URL, "UTF-8");

        return responseJSONObject;
    }
}
