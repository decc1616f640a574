package com.app.android.homepad.pro.services;

import org.json.JSONObject;

public interface JosnListener {
	
	/**
	 * iswhat is RequestJSONLoad's flag: true for a bundled asset, false for a cached web file.
	 */
	public void RequestComplete(JSONObject jsonObject,boolean iswhat);

	/**
	 * Request passes false when the file list or a download fails, or when it is cancelled.
	 */
	public void DownLoadFile(boolean filDownload);
	
}
