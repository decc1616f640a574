/*
 * Wraps one POST call that acknowledges a list update: the JSON parameters go to ServiceRequest
 * with the matching endpoint from Constants.
 */
package com.app.android.homepad.pro.services;

import android.content.Context;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class AcknowledgementforlistupdatedService {


    Context ctx;

    public AcknowledgementforlistupdatedService(Context ctx) {
        this.ctx = ctx;

    }

    public static JSONObject getPOSTService(JSONObject jsonParams) throws Exception {
        JSONObject ret = null;
        // Encoded as UTF-8; any exception from ServiceRequest reaches the caller.
        ret = ServiceRequest.getPOSTService(jsonParams, Constants.acknowledgementforlistupdated_URL, "UTF-8");
        return ret;
    }
}
