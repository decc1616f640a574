/*
 * Posts an object-search request as UTF-8 JSON to the object search URL through ServiceRequest and
 * returns the reply; it is declared to throw Exception.
 */
package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.json.JSONObject;

public class ObjectSearchService {
	public static JSONObject getPOSTService(JSONObject jsonObject) throws Exception {
        JSONObject responseJSONObject = ServiceRequest.getPOSTService(jsonObject, Constants.object_search_URL, "UTF-8");
        return responseJSONObject;
    }
}
