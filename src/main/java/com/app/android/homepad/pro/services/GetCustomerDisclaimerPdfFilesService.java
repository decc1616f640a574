/*
 * Fetches the list of customer disclaimer PDFs and caches the files in the app's external cache
 * directory. getPOSTService posts the session and device details, reads the reply and starts a
 * DownloadFiles task on its "response" object, whose keys become file names and whose values are
 * server paths. A failure at any step before the task starts deletes the four known PDFs instead.
 * The context field is set by getPOSTService and shared with deleteDir and the task, so
 * getPOSTService must run first.
 */
package com.app.android.homepad.pro.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class GetCustomerDisclaimerPdfFilesService {

	
	/**
	 * Set on each getPOSTService call and read by deleteDir and DownloadFiles.
	 */
	Context context;
	/**
	 * Returns the whole parsed reply, or null if it could not be parsed; the downloads run
	 * asynchronously and may still be in progress when this returns.
	 */
	public JSONObject getPOSTService(Context context) {
		this.context = context;
		JSONObject jobject = null;
		InputStream is = null;
		String result = "";
		DownloadFiles downloadFiles = null;
		JSONObject jsonObject = null, urlObjects = null;

		try{
			JSONObject obj = DBHelper.getSession_user_deviceDelails(context, 3);
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Constants.getcustomerpisclaimerpdffiles);
			httppost.setEntity(new StringEntity(obj.toString()));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
		}
		//convert response to string
		try{
			// The body is decoded as ISO-8859-1 and rebuilt line by line with "\n" appended, so
			// "\r\n" endings become "\n"; 8 is the reader's buffer size in characters.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}catch(Exception e){
			Log.e("log_tag", "Error converting result "+e.toString());
		}
		//parse json data
		try{
			jsonObject = new JSONObject(result);
			urlObjects= jsonObject.getJSONObject("response");
			// Only reached with a parsed reply that holds a "response" object; execute() runs
			// doInBackground on a background thread.
			downloadFiles = new DownloadFiles(urlObjects);
			downloadFiles.execute();
		}catch(Exception e){
			Log.e("log_tag", "Error parsing data "+e.toString());
			// Any parse failure, including the empty result left by a network error, removes the
			// cached PDFs.
			deleteDir();
		}
		
		jobject = jsonObject;
		return jobject;
	}
	/**
	 * Removes the four fixed-name PDFs from the external cache directory if present; context must
	 * already be set.
	 */
	public void deleteDir(){
		String[] fileNames = new String[4];
		fileNames[0] = "Tabelle_avertissement_en.pdf";
		fileNames[1] = "Tabelle_avertissement_fr.pdf";
		fileNames[2] = "Tabelle_avertissement_nl.pdf";
		fileNames[3] = "Tabelle_avertissement_de.pdf";
		//deleting old files
				for(int i=0;i<4;i++){
					String nameString = context.getApplicationContext().getExternalCacheDir() + File.separator + fileNames[i];
					File file = new File(nameString);
					if(file.exists()){
						file.delete();
					}
				}
	}
	/**
	 * Downloads each file listed in jsonObject one after another into the external cache
	 * directory, returning true only if the loop ends without an exception.
	 */
	private class DownloadFiles extends AsyncTask<String, String, Boolean>{

		JSONObject jsonObject;

		public DownloadFiles(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			Thread.currentThread().setName("Asynctask "+DownloadFiles.class.getName());
			try{
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();

				//deleting old files
				deleteDir();
				//downloading files
				Iterator<String> it = jsonObject.keys();

				// The old files are removed before any download starts, so after a failure some or
				// all of them may be missing.
				while(it.hasNext()){
					String name = it.next();
					String filepath = jsonObject.getString(name);
					// Skips any key that, once "-" becomes "_", would resolve outside the cache
					// directory; "../x.pdf" is skipped, while "Tabelle-avertissement-fr.pdf" is
					// saved as "Tabelle_avertissement_fr.pdf".
					if(!isInsideDir(context.getExternalCacheDir(), name.replaceAll("-", "_"))){
						continue;
					}

					String url = Constants.SERVER_URL+filepath;
					// Only spaces are percent-encoded; any other character in the path must
					// already be valid for URI, or the constructor throws and ends the loop.
					URI uri = new URI(url.replace(" ", "%20"));
					// Set the timeout in milliseconds until a connection is established.
					// The default value is zero, that means the timeout is not used. 
					int timeoutConnection = 3000;
					// Timeouts are set on the client's shared params on every pass: 3000 ms to
					// connect, 3000 ms between reads, and Nagle's algorithm turned off.
					HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
					//timeout for getting file from net.
					int timeoutSocket = 3000;
					HttpConnectionParams.setSoTimeout(params, timeoutSocket);
					HttpConnectionParams.setTcpNoDelay(params, true);

					HttpPost post = new HttpPost(uri);

					HttpResponse response = client.execute(post);

					// A reply other than 200 writes nothing for that key, and the loop moves on.
					if(response.getStatusLine().getStatusCode() == 200){

						// The body stream is kept in the static Request.inputStream field while it
						// is copied and closed.
						Request.inputStream = response.getEntity().getContent();
						try{
							name=name.replaceAll("-", "_");
							File file = new File(context.getExternalCacheDir(), name);

							FileOutputStream fileOutputStream = new FileOutputStream(file);
							try{
								// Copies in 1 KB chunks; a read returning 0 or -1 ends the copy.
								byte[] buffer = new byte[1024];
								int length;
								while ((length = Request.inputStream.read(buffer)) > 0) {
									fileOutputStream.write(buffer, 0, length);
								}
							}catch(IOException e){
								file.delete();
								throw e;
							}finally{
								fileOutputStream.close();
							}
						}finally{
							Request.inputStream.close();
						}
					}
				}
			}catch(Exception e){
				// One failure stops the loop. Files already written stay on disk; a file cut off
				// mid-stream is deleted first.
				return false;
			}
			return true;
		}

		/**
		 * Compares canonical paths, which resolve ".." and symbolic links; appending the separator
		 * to the base keeps a sibling such as "cache2" from passing as inside "cache". A null dir
		 * falls back to the current working directory.
		 */
		private boolean isInsideDir(File dir, String name) throws IOException {
			File base = (dir != null) ? dir : new File("");
			String basePath = base.getCanonicalPath();
			String filePath = new File(dir, name).getCanonicalPath();
			return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		}
	}
}
