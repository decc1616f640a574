/*
 * Downloads localization files into the web cache directory behind a progress dialog the user
 * cannot close, then reports the outcome through JosnListener.DownLoadFile. The constructor starts
 * the task itself when the network check passes. doInBackground fetches the list of file names as
 * text. onPostExecute picks the region folder, parses the list and hands it to the inner
 * DownloadFiles task. That task fetches each file from the region's download URL, writes it into
 * the cache directory and, for updates, acknowledges the refresh to the server. The listener hears
 * true or false from onPostExecute, DownloadFiles or onCancelled(String).
 */
package com.app.android.homepad.pro.services;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.model.IdentificationModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class Request extends AsyncTask<String, Integer, String> {
    private String which = "start";
    public static String connectionUrl;
    Dialog dialog;
    /**
     * Static, so this one stream slot is shared by doInBackground, DownloadFiles and every Request
     * instance. Each reader closes the stream it stored here.
     */
    static InputStream inputStream;
    Context context;
    JosnListener listener;
    ProgressDialog pDialog;
    String[] url;
    boolean is_update;
    /**
     * cache_dir and region are set in onPostExecute before DownloadFiles starts; DownloadFiles
     * then reads them for its target folder and URL.
     */
    File cache_dir;
    String region;
    AlertDialog.Builder builder;
    /**
     * Error label. The constructor sets it to "NetworkException"; doInBackground sets it from the
     * exception type or a cancellation. A non-null value makes onPostExecute report false and skip
     * the download.
     */
    String exceptionMessage;

    /**
     * context must be an Activity, because the casts here and in onPostExecute throw
     * ClassCastException otherwise. The task runs only when the network check passes. Without a
     * network only the label is set, nothing executes and the listener gets no call.
     */
    public Request(Context context, JosnListener listener, boolean is_update) {
        this.context = context;
        Activity activity = (Activity) context;
        this.listener = listener;
        this.is_update = is_update;
        if (NetworkAvailablity.INSTANCE.checkNetwork(context)) {
            this.execute(url);
        } else {
            exceptionMessage = "NetworkException";
        }
    }

    @Override
    protected void onPreExecute() {

        try {
            pDialog = new ProgressDialog(context);
            if (Global.loading == null)
                Global.loading = "Loading information...";
            // Only list updates get the localized loading message. The title is always
            // Global.loading, which is given a default just above when it is unset.
            if (is_update) {
                pDialog.setMessage(ConstantLocalization.getInstance(context).localization_loading);
            }
            pDialog.setTitle(Global.loading);
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot close it; only the dismiss calls in this class
            // close it.
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected String doInBackground(String... params) {
        Thread.currentThread().setName("Asynctask " + Request.class.getName());
        String readinglist = null;
        try {


            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParameters = httpClient.getParams();
            // Connect and read timeouts are both 3000 ms, so a slow server ends in the
            // SocketTimeoutException or ConnectTimeoutException branch below.
            final int timerOut = 3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timerOut);
            HttpConnectionParams.setSoTimeout(httpParameters, timerOut);
            HttpConnectionParams.setTcpNoDelay(httpParameters, true);

            HttpPost httppost = new HttpPost(Constants.getIntial_language_filenames);
            HttpResponse response = httpClient.execute(httppost);
            HttpEntity entity = response.getEntity();
            // Any status other than 200 leaves readinglist null without setting exceptionMessage.
            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = entity.getContent();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // The body is decoded as ISO-8859-1 and each line gets a trailing "\n", so a
                // two-line body a, b becomes "a\nb\n".
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inputStream.close();
                readinglist = sb.toString();
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            exceptionMessage = "socketException";
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            exceptionMessage = "connectionTimeOut";
        } catch (Exception e) {
            e.printStackTrace();
            exceptionMessage = "generalException";
        }
        // A cancellation overrides any earlier label. AsyncTask then calls onCancelled(String)
        // instead of onPostExecute.
        if (isCancelled()) {
            exceptionMessage = "threadCancelled";
        }
        return readinglist;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // On any recorded error the label is reset and the method returns. No download starts,
            // the dialog is closed and the listener is told false.
            if (exceptionMessage != null) {
                exceptionMessage = null;
                dismissDialog();
                listener.DownLoadFile(false);
                return;
            } else {

                if (result != null) {
                    cache_dir = new File(Global.getDirectory_Web(context));
                    // Picks the region folder for the download URL. The name checks run before the
                    // code check, so a region containing "Switzerland" maps to "swiss" even when
                    // SELECTED_REGION_CODE is 2. Spain gives "spain", code 2 gives "belgium" and
                    // anything else gives "france".
                    if (Global.getRegion().contains("Switzerland")) {
                        region = "swiss";
                    } else if (Global.getRegion().contains("Others")) {
                        region = "other";
                    } else if (Global.getRegion().contains("Spain")) {
                        region = "Spain".toLowerCase();
                    } else if (Global.SELECTED_REGION_CODE == 2) {
                        region = "belgium";
                    } else {
                        region = "france";

                    }
                    // Creates the cache directory and any parent directories before DownloadFiles
                    // opens files inside it.
                    if (!cache_dir.exists()) {
                        cache_dir.mkdirs();
                    }

                    // If the activity is finishing, the list is not parsed. The dialog is closed
                    // and the listener is not called.
                    if (result != null && !((Activity) context).isFinishing()) {

                        JSONObject data_response = new JSONObject(result);
                        // For a body like {"response":{"file_names":["a.json"]}}, the download
                        // task takes over closing the dialog and calling the listener. Without
                        // "response" there is nothing to fetch, so success is reported at once.
                        if (data_response.has("response")) {
                            JSONArray jArray = data_response.getJSONObject("response").getJSONArray("file_names");
                            new DownloadFiles(jArray).execute();
                        } else {
                            dismissDialog();
                            listener.DownLoadFile(true);
                        }
                    } else {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }


            }
        } catch (Exception e) {
            // A parse failure, a missing file_names array or a failure to start DownloadFiles ends
            // here and reports false.
            e.printStackTrace();
            dismissDialog();
            listener.DownLoadFile(false);
        }
    }

    /**
     * Runs after the list task, on its own background thread. It owns the final dialog dismiss and
     * the listener call for the list it was given.
     */
    private class DownloadFiles extends AsyncTask<String, String, Boolean> {

        JSONArray json_array;

        public DownloadFiles(JSONArray jArray) {
            json_array = jArray;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Boolean doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + DownloadFiles.class.getName());
            // If dwownload_url is U and region is "swiss", file a.json is requested from U +
            // "swiss/a.json".
            String base_url = Constants.dwownload_url + region;
            String file_name = "";
            HttpResponse response = null;
            HttpPost httpget = null;
            DefaultHttpClient httpClient = null;
            HttpParams httpParameters = null;

            try {


                // One client is reused for every file. Its parameters are set again on each pass,
                // always with the same 3000 ms values.
                httpClient = new DefaultHttpClient();
                httpParameters = httpClient.getParams();

                for (int i = 0; i < json_array.length(); i++) {
                    file_name = json_array.getString(i);
                    // A name such as "../x.json" resolves outside cache_dir, so it is skipped
                    // without a request.
                    if (!isInsideDirectory(cache_dir, new File(cache_dir, file_name))) {
                        continue;
                    }
                    final int timerOut = 3000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timerOut);
                    HttpConnectionParams.setSoTimeout(httpParameters, timerOut);
                    HttpConnectionParams.setTcpNoDelay(httpParameters, true);

                    httpget = new HttpPost(base_url + "/" + file_name);
                    response = httpClient.execute(httpget);

                    // Files with a status other than 200 are skipped; the loop goes on, and the
                    // task can still return true.
                    if (response.getStatusLine().getStatusCode() == 200) {

                        inputStream = response.getEntity().getContent();

                        StringBuilder str = new StringBuilder();


                        boolean mExternalStorageAvailable = false;
                        String state = Environment.getExternalStorageState();

                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            // We can read and write the media
                            mExternalStorageAvailable = true;
                        }
                        // Any cached copy is deleted first, so each fetched file fully replaces
                        // the old one.
                        File file = new File(cache_dir, file_name);
                        if (file.exists()) {
                            file.delete();
                            file = new File(cache_dir, file_name);
                        }
                        FileOutputStream outputStream = new FileOutputStream(file);
                        OutputStreamWriter output_writer = new OutputStreamWriter(
                                outputStream);

                        // The whole body is buffered in memory before writing. Because the output
                        // stream is already open, a read failure leaves an empty new file in the
                        // cache.
                        try {
                            int bytes;
                            char[] buffer = new char[1024];
                            // Reads the stream as text in the platform default charset. The
                            // writer below re-encodes with that same default.
                            InputStreamReader input_reader = new InputStreamReader(inputStream);
                            while ((bytes = input_reader.read(buffer)) > 0) {
                                str.append(buffer, 0, bytes);
                            }

                            output_writer.write(str.toString());
                        } finally {
                            // With this nested finally, the output and input streams are still
                            // closed even if closing the writer throws.
                            try {
                                output_writer.close();
                            } finally {
                                outputStream.close();
                                inputStream.close();
                            }
                        }
                    }


                }

                // acknowledge the list update to the server
                if (is_update) {
                    String values = "0";
                    IdentificationModel identificationModel = new IdentificationModel();
                    JSONObject jsonObject = identificationModel.acknowledgementforlistupdated(context, 1, 0);
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.get("response") instanceof JSONObject) {
                                values = "1";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            } catch (Exception e) {
                // Any exception stops the remaining downloads; files already written stay in the
                // cache.
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Dismiss errors are swallowed here, so the listener is still called with the download
            // result.
            try {
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            } catch (Exception e) {
            }
            listener.DownLoadFile(aBoolean);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Reached instead of onPostExecute after a cancel, and reports false. It does not call super,
     * so the no-argument onCancelled above is not invoked on this path.
     */
    @TargetApi(11)
    @Override
    protected void onCancelled(String s) {
        dismissDialog();
        listener.DownLoadFile(false);
    }

    /**
     * Exceptions from dismiss are printed and not rethrown, so each caller still goes on to notify
     * the listener.
     */
    private void dismissDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The appended separator stops a sibling directory with a shared prefix from passing. With
     * base /c/web, the file /c/web2/a does not start with "/c/web/" and fails. An unresolvable
     * canonical path throws IOException, which DownloadFiles treats as a failed download.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    public void socketTimeoutDialog() {
        if (!((Activity) context).isFinishing()) {

        }
    }

    /**
     * Registers a TLS socket factory for https on port 443 on the given client's connection
     * manager, using the default key and trust managers and strict hostname checking. It then
     * returns a new client built on that manager and the client's params. The given client's
     * scheme registry is changed in place, and any failure returns null.
     */
    @SuppressWarnings("deprecation")
    public HttpClient getHttpsClients(HttpClient client) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers of the platform
            sslContext.init(null, null, null);
            SSLSocketFactory ssf = new ExSSLSocketFactory(sslContext);
            ssf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            ClientConnectionManager ccm = client.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            sr.register(new Scheme("https", ssf, 443));
            return new DefaultHttpClient(ccm, client.getParams());
        } catch (Exception e) {
            return null;
        }
    }
}
