package com.app.android.homepad.pro.services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The app's HTTP transport to the company's server: JSON bodies are posted and the reply is
 * returned as JSON or text. Every method returns null when the server cannot be reached.
 */
public class ServiceRequest {

	private static HttpClient client() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
		return httpClient;
	}

	/** Posts the body as text in the given charset and returns the reply text. */
	private static String post(String body, String url, String charset, String contentType, Map<String, String> headers) throws Exception {
		HttpPost httppost = new HttpPost(url);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				httppost.setHeader(header.getKey(), header.getValue());
			}
		}
		if (body != null) {
			StringEntity entity = new StringEntity(body, charset);
			entity.setContentType(contentType + "; charset=" + charset);
			httppost.setEntity(entity);
		}
		HttpResponse response = client().execute(httppost);
		return EntityUtils.toString(response.getEntity(), charset);
	}

	public static JSONObject getPOSTService(JSONObject json, String url, String charset) {
		try {
			return new JSONObject(post(json == null ? null : json.toString(), url, charset, "application/json", null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The session and update checks: the same POST as getPOSTService. */
	public static JSONObject getIsUpdateService(JSONObject json, String url, String charset) {
		return getPOSTService(json, url, charset);
	}

	/**
	 * Posts the body with the params as request headers; methodPost sends it as a raw
	 * octet-stream (the report upload), otherwise as JSON. Returns the reply text.
	 */
	public static String sendRequest(String body, String url, boolean methodPost, Map<String, String> params) {
		try {
			return post(body, url, "UTF-8", methodPost ? "application/octet-stream" : "application/json", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Downloads props[0] into dir as props[1]; returns the file's path, or null when it failed. */
	public static String downLoadPdf(File dir, String... props) {
		try {
			HttpResponse response = client().execute(new HttpGet(props[0]));
			if (response.getStatusLine().getStatusCode() != 200) {
				EntityUtils.toString(response.getEntity());
				return null;
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, props[1]);
			try (InputStream in = response.getEntity().getContent();
				 OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} catch (Exception e) {
				file.delete();
				throw e;
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
