/*
 * Loads a localization file on a background thread and passes the result, together with the iswhat
 * flag, to JosnListener.RequestComplete. When iswhat is true it reads a bundled asset; when false
 * it reads the downloaded copy in the web cache.
 */
package com.app.android.homepad.pro.services;

import android.content.Context;
import android.os.AsyncTask;

import com.app.android.homepad.pro.helper.Global;

import org.json.JSONObject;

public class RequestJSONLoad extends AsyncTask<String, String, JSONObject> {

	boolean iswhat;
	String filename;
	JosnListener listener;
	Context mcontect;
	public RequestJSONLoad(Context mcontect, JosnListener listener, String filename,
			boolean iswhat) {
		this.mcontect = mcontect;
		this.listener = listener;
		this.filename = filename;
		this.iswhat = iswhat;
	}

	

	@Override
	protected JSONObject doInBackground(String... strings) {
		Thread.currentThread().setName("Asynctask " + RequestJSONLoad.class.getName());
		JSONObject jsonObject = null;
		String urls = "";
		// Maps the region to a folder. "Others" and "Switzerland" keep their names; anything else,
		// such as "Spain" or a null region read as "null", becomes "France".
		urls += Global.getRegion();
		if (!urls.equals("Others")) {
			if (urls.equals("Switzerland")) {
				urls = "Switzerland";
			}else{
				urls = "France";
			}
		} else{
			urls = "Others";
		}
		if(iswhat){
			jsonObject = new LocalizationService().getLocalizationObjectLocal(mcontect, urls , filename);
		}
		else{
			jsonObject = new LocalizationService().getLocalizationObjectWeb(mcontect, urls , filename);
		}
		return jsonObject;
	}

	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		if(listener != null)
			listener.RequestComplete(jsonObject,iswhat);
	}

}
