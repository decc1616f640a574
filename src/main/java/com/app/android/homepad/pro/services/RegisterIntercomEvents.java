package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RegisterIntercomEvents {

	/**
	 * Posts one usage event {user_id, event_name, created_at, metadata} and returns the HTTP
	 * status (202 = delivered), or -1 when the server cannot be reached.
	 */
	public int getPOSTService(JSONObject event) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
			HttpPost httppost = new HttpPost(Constants.registerEvents_URL);
			StringEntity entity = new StringEntity(event.toString(), "UTF-8");
			entity.setContentType("application/json; charset=UTF-8");
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			EntityUtils.toString(response.getEntity());
			return response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}
