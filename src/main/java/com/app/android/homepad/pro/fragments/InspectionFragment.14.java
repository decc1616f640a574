package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.FileDownloader;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.IdentificationModel;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.Request;
import com.app.android.homepad.pro.services.ServiceRequest;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that refreshes company configuration and default PDFs from the server, opens the portal
 * login URL and checks session validity. The background tasks write to fragment fields from worker
 * threads, so those fields may change while a task runs.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener,
        RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener,
        JosnListener, QuickAction.OnActionItemClickListener {

    /**
     * Static fields outlive any single fragment instance and are shared by all of them.
     */
    public static ContainerListener listener;

    private IdentificationModel model11;
    View view;
    public static proTabControllerListener mproTabControllerListener;
    public JSONObject obj;
    private Company_ConfigurationDao company_configurationDao;
    private DaoSession daoSession;
    JSONArray updated_sections;
    SharedPreferences mSharedPreferences;
    boolean is_lang_file_updated;

    private HpAlertDialog mDialog;

    /**
     * English texts used when the server reports these error codes. Codes 33 and 34 share the same
     * text.
     */
    private String hp_erro_17_loc = "Request is not type POST", hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can",
            hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team", hp_erro_23_loc = "Your login session got expired, please login again!",
            hp_erro_24_loc = "There is an issue with your contract, please contact our support team!", hp_erro_25_loc = "There is an issue with company details, please contact our support team!",
            hp_erro_26_loc = "There is an issue with user details, please contact our support team!", hp_erro_33_loc = "Session expired, please login again", hp_erro_34_loc = "Session expired, please login again",
            error_code_loc = "Error code";


    public class GetOptionsBasedResults extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog pDialog;

        JosnListener listener;

        @Override
        protected JSONObject doInBackground(Void... params) {
            // A distinct thread name makes this task recognisable in thread dumps and debuggers.
            Thread.currentThread().setName("Asynctask " + GetOptionsBasedResults.class.getName());
            // The DAO objects are created lazily, on the first run that needs them.
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            if (company_configurationDao == null) {
                company_configurationDao = daoSession.getCompany_ConfigurationDao();
            }
            if (updated_sections == null) {

                updated_sections = new JSONArray();

            }
            // updated_sections is guaranteed non-null here, so the server always receives an
            // array, possibly empty. The same array is sent back in the acknowledgement.
            JSONObject response = model11.getDetailsBasedonOptions(view.getContext(), updated_sections);
            if (response != null) {
                try {
                    if (response.get("response") instanceof JSONObject) {
                        // obj is assigned before any general_information key is read, so if a
                        // getString call below throws, onPostExecute still gets a non-null result,
                        // runs the success path and sets Global.isConfigDataUpdated, even though
                        // no configuration row was saved.
                        obj = response.getJSONObject("response");
                        if (obj.has("general_information")) {
                            JSONObject gen_info = obj.getJSONObject("general_information");
                            if (daoSession != null) {
                                daoSession = null;
                            }
                            // The session is fetched again from the view's context, replacing the
                            // one obtained earlier from getActivity(). view must still be attached
                            // while the task runs.
                            daoSession = InspectionDao.getDaoSession(view.getContext());
                            Company_ConfigurationDao configurationDao = daoSession.getCompany_ConfigurationDao();
                            Company_Configuration configuration = null;
                            try {
                                // There is a single configuration row, keyed by Company_Id 1.
                                // unique() throws if more than one row matches; that case is
                                // treated like no row, so a fresh object is filled and written
                                // over id 1.
                                configuration = configurationDao.queryBuilder().where(Company_ConfigurationDao.Properties.Company_Id.eq(1)).unique();
                            } catch (Exception ex) {
                                configuration = null;
                            }

                            if (configuration == null) {
                                configuration = new Company_Configuration();
                            }
                            // The id is forced to 1 even on a new object, so insertOrReplace at
                            // the end overwrites the row the query looked for instead of adding
                            // another.
                            configuration.setCompany_Id((long) 1);
                            // Each of these keys must be present: getString throws JSONException
                            // on a missing key. The outer catch then skips the colour prefs, the
                            // PDF downloads, the save and the acknowledgement.
                            configuration.setCompany_name(gen_info.getString("company"));
                            configuration.setCompany_email_address(gen_info.getString("email_address"));
                            configuration.setContact_person_firstname(gen_info.getString("contact_person_firstname"));
                            configuration.setContact_person_lastname(gen_info.getString("contact_person_lastname"));
                            configuration.setCity(gen_info.getString("city"));
                            configuration.setNPA(gen_info.getString("zipcode"));
                            configuration.setAddress(gen_info.getString("address"));
                            configuration.setTelephone_number(gen_info.getString("phone"));
                            configuration.setFax(gen_info.getString("fax"));
                            configuration.setContact_person_email_address(obj.getJSONObject("general_information").getString("contact_person_email_id"));
                            configuration.setCompany_website_address(gen_info.getString("website"));
                            configuration.setDidPurchasedTheApp(false);

                            // Display settings are kept both in preferences and in Global, so the
                            // current process sees them without reading preferences again.
                            if (gen_info != null) {
                                if (gen_info.has("pdf_headings_bg_color")) {
                                    String pdf_headings_bg_color = gen_info.getString("pdf_headings_bg_color");
                                    // commit() writes synchronously, which is acceptable on this
                                    // worker thread. The display-format and owner-check keys below
                                    // use apply(), which queues the write. mSharedPreferences must
                                    // already be set before this task runs; a null here is
                                    // swallowed by the outer catch.
                                    mSharedPreferences.edit().putString("pdf_headings_bg_color", pdf_headings_bg_color).commit();
                                    Global.pdf_headings_bg_color = pdf_headings_bg_color;
                                }
                                if (gen_info.has("pdf_headings_text_color")) {
                                    String pdf_headings_text_color = gen_info.getString("pdf_headings_text_color");
                                    mSharedPreferences.edit().putString("pdf_headings_text_color", pdf_headings_text_color).commit();
                                    Global.pdf_headings_text_color = pdf_headings_text_color;
                                }
                                if (gen_info.has("pdf_general_text_color")) {
                                    String pdf_general_text_color = gen_info.getString("pdf_general_text_color");
                                    mSharedPreferences.edit().putString("pdf_general_text_color", pdf_general_text_color).commit();
                                    Global.pdf_general_text_color = pdf_general_text_color;
                                }

                                if (gen_info.has("pdf_lighten_bg_color")) {
                                    String pdf_lighten_bg_color = gen_info.getString("pdf_lighten_bg_color");
                                    mSharedPreferences.edit().putString("pdf_lighten_bg_color", pdf_lighten_bg_color).commit();
                                    Global.pdf_lighten_bg_color = pdf_lighten_bg_color;
                                }
                                if (gen_info.has("pi_elements_pdf_display_format")) {
                                    String pi_elements_pdf_display_format = gen_info.getString("pi_elements_pdf_display_format");
                                    mSharedPreferences.edit().putString("pi_elements_pdf_display_format", pi_elements_pdf_display_format).apply();
                                    Global.pi_elements_pdf_display_format = pi_elements_pdf_display_format;
                                }
                                if (gen_info.has("owner_reference_check_enabled")) {
                                    String owner_reference_check_enabled = gen_info.getString("owner_reference_check_enabled");
                                    mSharedPreferences.edit().putString("owner_reference_check_enabled", owner_reference_check_enabled).apply();
                                    Global.owner_reference_check_enabled = owner_reference_check_enabled;
                                }
                                // The root comes from Global.ctx, not from this fragment. mkdirs
                                // creates missing parents, while mkdir below creates only one
                                // level and relies on the root existing.
                                String rootPath = new HPDirectory().rootDirectory(Global.ctx);
                                File root_directory = new File(rootPath);
                                if (!root_directory.exists()) {
                                    root_directory.mkdirs();
                                }
                                File defaul_pdfs_directory = new File(root_directory.getAbsolutePath(), "DefaultPDFS");
                                if (!defaul_pdfs_directory.exists()) {
                                    defaul_pdfs_directory.mkdir();
                                }
                                // Each default PDF slot follows the same rule. If the key is
                                // absent, the local file is left as it is. If the key holds an
                                // empty string, the local file is deleted. Otherwise the file is
                                // downloaded over the old one. replace strips every "./", not only
                                // a leading one: "./a/./b.pdf" becomes SERVER_URL + "a/b.pdf".
                                if (gen_info.has("pi_default_pdf_1_path")) {
                                    String pi_default_pdf_1_url = gen_info.getString("pi_default_pdf_1_path");
                                    File file_pdf_1 = new File(defaul_pdfs_directory, "pi_pdf1.pdf");
                                    if (pi_default_pdf_1_url != null && !pi_default_pdf_1_url.equals("")) {
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_1_url.replace("./", ""), file_pdf_1);
                                    } else {
                                        if (file_pdf_1.exists()) {
                                            file_pdf_1.delete();
                                        }
                                    }
                                }
                                if (gen_info.has("pi_default_pdf_2_path")) {
                                    String pi_default_pdf_2_url = gen_info.getString("pi_default_pdf_2_path");
                                    File file_pdf_2 = new File(defaul_pdfs_directory, "pi_pdf2.pdf");
                                    if (pi_default_pdf_2_url != null && !pi_default_pdf_2_url.equals("")) {
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_2_url.replace("./", ""), file_pdf_2);
                                    } else {
                                        if (file_pdf_2.exists()) {
                                            file_pdf_2.delete();
                                        }
                                    }
                                }
                                if (gen_info.has("pi_default_pdf_3_path")) {
                                    String pi_default_pdf_3_url = gen_info.getString("pi_default_pdf_3_path");
                                    File file_pdf_3 = new File(defaul_pdfs_directory, "pi_pdf3.pdf");
                                    if (pi_default_pdf_3_url != null && !pi_default_pdf_3_url.equals("")) {
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_3_url.replace("./", ""), file_pdf_3);
                                    } else {
                                        if (file_pdf_3.exists()) {
                                            file_pdf_3.delete();
                                        }
                                    }
                                }

                                //for fi pdf
                                if (gen_info.has("fi_default_pdf_1_path")) {
                                    String pi_default_pdf_1_url = gen_info.getString("fi_default_pdf_1_path");
                                    File file_pdf_1 = new File(defaul_pdfs_directory, "fi_pdf1.pdf");
                                    if (pi_default_pdf_1_url != null && !pi_default_pdf_1_url.equals("")) {
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_1_url.replace("./", ""), file_pdf_1);
                                    } else {
                                        if (file_pdf_1.exists()) {
                                            file_pdf_1.delete();
                                        }
                                    }
                                }
                                if (gen_info.has("fi_default_pdf_2_path")) {
                                    String pi_default_pdf_2_url = gen_info.getString("fi_default_pdf_2_path");
                                    File file_pdf_2 = new File(defaul_pdfs_directory, "fi_pdf2.pdf");
                                    if (pi_default_pdf_2_url != null
                                            && !pi_default_pdf_2_url.equals("")) {
                                        FileDownloader.downloadFile(
                                                Constants.SERVER_URL
                                                        + pi_default_pdf_2_url
                                                        .replace("./", ""),
                                                file_pdf_2);
                                    } else {
                                        if (file_pdf_2.exists()) {
                                            file_pdf_2.delete();
                                        }
                                    }
                                }
                                if (gen_info.has("fi_default_pdf_3_path")) {
                                    String pi_default_pdf_3_url = gen_info.getString("fi_default_pdf_3_path");
                                    File file_pdf_3 = new File(defaul_pdfs_directory, "fi_pdf3.pdf");
                                    if (pi_default_pdf_3_url != null
                                            && !pi_default_pdf_3_url.equals("")) {
                                        FileDownloader.downloadFile(
                                                Constants.SERVER_URL
                                                        + pi_default_pdf_3_url
                                                        .replace("./", ""),
                                                file_pdf_3);
                                    } else {
                                        if (file_pdf_3.exists()) {
                                            file_pdf_3.delete();
                                        }
                                    }
                                }


                                //for oc pdf
                                if (gen_info.has("oc_default_pdf_1_path")) {
                                    String pi_default_pdf_1_url = gen_info.getString("oc_default_pdf_1_path");
                                    File file_pdf_1 = new File(defaul_pdfs_directory, "oc_pdf1.pdf");
                                    if (pi_default_pdf_1_url != null && !pi_default_pdf_1_url.equals("")) {
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_1_url.replace("./", ""), file_pdf_1);
                                    } else {
                                        if (file_pdf_1.exists()) {
                                            file_pdf_1.delete();
                                        }
                                    }
                                }
                                if (gen_info.has("oc_default_pdf_2_path")) {
                                    String pi_default_pdf_2_url = gen_info.getString("oc_default_pdf_2_path");
                                    File file_pdf_2 = new File(defaul_pdfs_directory, "oc_pdf2.pdf");
                                    if (pi_default_pdf_2_url != null
                                            && !pi_default_pdf_2_url.equals("")) {
                                        FileDownloader.downloadFile(
                                                Constants.SERVER_URL
                                                        + pi_default_pdf_2_url
                                                        .replace("./", ""),
                                                file_pdf_2);
                                    } else {
                                        if (file_pdf_2.exists()) {
                                            file_pdf_2.delete();
                                        }
                                    }
                                }
                                if (gen_info.has("oc_default_pdf_3_path")) {
                                    String pi_default_pdf_3_url = gen_info.getString("oc_default_pdf_3_path");
                                    File file_pdf_3 = new File(defaul_pdfs_directory, "oc_pdf3.pdf");
                                    if (pi_default_pdf_3_url != null
                                            && !pi_default_pdf_3_url.equals("")) {
                                        FileDownloader.downloadFile(
                                                Constants.SERVER_URL
                                                        + pi_default_pdf_3_url
                                                        .replace("./", ""),
                                                file_pdf_3);
                                    } else {
                                        if (file_pdf_3.exists()) {
                                            file_pdf_3.delete();
                                        }
                                    }
                                }

                                // The row is written only after every PDF step above has finished.
                                // If any of them throws, nothing from this reply is stored or
                                // acknowledged.
                                configurationDao.insertOrReplace(configuration);
                                // The server is acknowledged with updated_sections only after the
                                // local row is written.
                                model11.acknowledgementforoptionsUpdate(view.getContext(), updated_sections);

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // This returns the obj field, not the local response. When the reply is null or
            // "response" is not an object, obj keeps whatever an earlier run stored (null on the
            // first run). A stale value therefore also counts as success in onPostExecute.
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The dialog is touched only while the fragment still has an activity.
            if (result != null) {
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                Global.isConfigDataUpdated = true;
                if (NetWorkInfo.getInstances().isNetworkAvailable(view.getContext())) {
                    if (is_lang_file_updated) {
                        // This passes the task's own listener field, not the static one on the
                        // fragment. If the network is missing, or the language file is not flagged
                        // as updated, only the alert is shown.
                        new Request(getActivity(), listener, true);
                    } else {
                        showAlert();
                    }
                } else {
                    showAlert();
                }
            } else {

                // A null result marks the session inactive in "hp_preference_shared" before the
                // dialog is hidden.
                mSharedPreferences = view.getContext().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putBoolean(Constants.IS_SESSION_ACTIVE, false);
                editor.commit();


                // onPostExecute runs on the main thread, so this Handler posts to the main looper.
                // The dialog closes 1000 ms later, and only while the fragment is still attached
                // to an activity.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    private class GetPortalSession extends AsyncTask<String, String, String> implements
            proTabControllerListener {

        ProgressDialog progresbar;

        @Override
        protected void onPreExecute() {
            // With no activity, no progress dialog is created; onPostExecute checks for null
            // before dismissing.
            if (getActivity() != null) {
                progresbar = new ProgressDialog(getActivity());
                // English fallback text, used when no loading text has been set yet.
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                progresbar.setTitle(Global.loading);
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + GetPortalSession.class.getName());
            try {
                JSONObject jObject = ServiceRequest.getPOSTService(
                        DBHelper.getSession_user_deviceDelails(getActivity(), 1), Constants.SERVER_URL + "api/common/generateportalloginurl",
                        "UTF-8");
                if (jObject != null) {
                    if (jObject.has("response")) {
                        JSONObject response = jObject
                                .getJSONObject("response");
                        if (response.has("portal_login_url")) {
                            // The URL is used as returned, without checks. Any reply other than a
                            // URL or session "Invalid" yields null, as does any exception, which
                            // is swallowed.
                            String url = response.get("portal_login_url").toString();
                            return url;
                        } else {
                            if (response.has("session")) {
                                String token = response.getString("session");
                                if (token.equals("Invalid")) {
                                    return "Invalid";
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progresbar != null && progresbar.isShowing()) {
                progresbar.dismiss();
            }
            // Null or blank results are dropped silently; failures in doInBackground end up here
            // as null.
            if (result != null && result.trim().length() > 0) {
                // "Invalid" is a marker returned by doInBackground, not a URL. Code -1 means
                // logout() adds no error_code extra.
                if (result.equals("Invalid")) {
                    new ProcessLogout(getActivity(), this, "", -1).execute();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
                    startActivity(i);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public void logout(int code, String logincode) {
            Bundle data = new Bundle();
            Intent mIntent = new Intent(getActivity(),
                    IdentificationActivity.class);
            // finish() below closes the current activity, so Back does not return to a screen with
            // an ended session.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data.putBoolean("show_session_alert", true);
            // An empty message is omitted rather than sent as an empty extra.
            if (logincode != null && logincode.length() > 0)
                data.putString("error_message", logincode);
            // Only positive codes are passed on, so the -1 used for a plain invalid session sends
            // show_session_alert without error_code.
            if (code > 0) {
                data.putInt("error_code", code);
            }
            mIntent.putExtras(data);
            getActivity().startActivity(mIntent);
            getActivity().finish();

        }

        @Override
        public void hide(boolean isNetworkAvailable) {
        }
    }

    private class CheckSessionValidity extends AsyncTask<String, JSONObject, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CheckSessionValidity.class.getName());
            try {
                // Any exception yields null, and onPostExecute then does nothing.
                JSONObject jObject = CheckValidityService.getPOSTService(
                        DBHelper.getSession_user_deviceDelails(getActivity(), 3));
                return jObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    if (result.has("response")) {
                        JSONObject response = result.getJSONObject("response");
                        if (response.has("error_code")) {
                            // The dialog is created once and reused, with this fragment as its
                            // listener.
                            if (mDialog == null) {
                                mDialog = new HpAlertDialog(view.getContext());
                                mDialog.setListener(InspectionFragment.this);
                            }
                            mDialog.setRequest(11);
                            String errorcode = response.getString("error_code");
                            if (errorcode != null) {
                                // Codes 17 and 15 only show a warning and keep the session. The
                                // other listed codes log out through the static
                                // mproTabControllerListener, which must be set beforehand.
                                // Unlisted codes do nothing. The warning shows, for example, "...-
                                // Error code : 15" for "hp-error-15".
                                if (errorcode.equals("hp-error-22"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                else if (errorcode.equals("hp-error-23"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                else if (errorcode.equals("hp-error-24"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                else if (errorcode.equals("hp-error-25"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                else if (errorcode.equals("hp-error-26"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                else if (errorcode.equals("hp-error-33"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_33_loc, 33).execute();
                                else if (errorcode.equals("hp-error-17"))
                                    mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + errorcode.replace("hp-error-", ""));
                                else if (errorcode.equals("hp-error-15"))
                                    mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + errorcode.replace("hp-error-", ""));
                                else if (errorcode.equals("hp-error-34"))
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_34_loc, 34).execute();
                            }
                        } else if (response.getString("session").equals("Invalid")) {
                            // Code -1 means no error code is attached to the logout.
                            new ProcessLogout(view.getContext(), mproTabControllerListener, "", -1).execute();
                        } else {
                            // The update runs only when the reply has no error_code and the
                            // session is not "Invalid".
                            updateInventorysReceiveCout();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
