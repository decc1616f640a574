/*
 * Wires the login form's fields and buttons, fills the form from a remembered user and starts
 * GetServerList, whose reply fills serverUrls and the spinner names in the same order, so a
 * spinner position is also an index into serverUrls. A button tap goes through login(), which
 * checks the input and builds loginData. DownloadJSON then sends it to the selected server on a
 * background thread. On a reply without error_code, saveLogin replaces the stored user row and
 * sets Global, Constants.SERVER_URL and the hp_preference_shared preferences before
 * listener.setClick() runs. The device id lives in that row, so once a login is saved, later
 * logins reuse it.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.IdentificationControllerListener;
import com.app.android.homepad.pro.model.IdentificationModel;
import com.app.android.homepad.pro.services.GetServerListService;
import com.app.android.homepad.pro.view.IdentificationView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The login screen: company reference, user name, password and server (or a B2C token) are sent
 * to the chosen server; a granted session is stored in the user row and the preferences, then the
 * listener's setClick() downloads the language files and opens the tabs.
 */
public class IdentificationController {

    EditText token_value;
    int isDelete;

    private final Activity activity;
    private final IdentificationControllerListener listener;
    private final ConstantLocalization con;
    private final EditText comp_ref, username, password;
    private final CheckBox remember;
    private final Spinner servers;
    /**
     * Filled once, by GetServerList, in step with the spinner's names. It stays empty when there
     * is no network at start or the list request fails, and login() then stops at its server
     * check.
     */
    private final List<String> serverUrls = new ArrayList<>();
    /**
     * Sent as device_UUID and saved as the row's mac_address, which the constructor reads back, so
     * a device keeps one id once a login has been stored.
     */
    private final String device_id;
    private final User remembered;
    /**
     * Built by login() on the UI thread, then read by DownloadJSON and by saveLogin for the
     * company ref and password fallbacks.
     */
    private JSONObject loginData;

    public IdentificationController(IdentificationView view, IdentificationControllerListener listener, Activity activity) {
        this.activity = activity;
        this.listener = listener;
        con = ConstantLocalization.getInstance(activity);
        comp_ref = (EditText) view.findViewById(R.id.company_ref_et);
        username = (EditText) view.findViewById(R.id.username_et);
        password = (EditText) view.findViewById(R.id.password_et);
        remember = (CheckBox) view.findViewById(R.id.remember_me);
        servers = (Spinner) view.findViewById(R.id.server_spinner);
        token_value = (EditText) view.findViewById(R.id.token_value);
        token_value.setOnKeyListener(new IdentificationKeyListener(this));

        // The stored row keeps the device id; a remembered user also gets the form filled in.
        remembered = DBHelper.getConnectionForUsers(activity, "user-db").newSession().getUserDao().queryBuilder().limit(1).unique();
        device_id = remembered != null && remembered.getMac_address() != null ? remembered.getMac_address() : UUID.randomUUID().toString();
        // Null-checked before unboxing. Only status 1, which saveLogin writes when remember me is
        // ticked, fills the form, including the saved password.
        if (remembered != null && remembered.getRemember_me_status() != null && remembered.getRemember_me_status() == 1) {
            comp_ref.setText(remembered.getCompany_ref());
            username.setText(remembered.getUname());
            password.setText(remembered.getPassword());
            remember.setChecked(true);
        }

        view.findViewById(R.id.identification_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(false);
            }
        });
        view.findViewById(R.id.login_by_token).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(true);
            }
        });
        view.findViewById(R.id.more_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!serverUrls.isEmpty()) Constants.SERVER_URL = serverUrls.get(servers.getSelectedItemPosition()); // the presentation page is on the chosen server
                IdentificationController.this.listener.setMoreInfo();
            }
        });
        // Without network at start the list is never requested, so serverUrls stays empty and
        // every login stops at the server check for as long as this controller lives.
        if (NetWorkInfo.getInstances().isNetworkAvailable(activity)) {
            new GetServerList().execute();
        }
    }

    /** Validates the form, then sends the login; empty fields and no network end in a message. */
    private void login(boolean byToken) {
        HpAlertDialog dialog = warning();
        String ref = comp_ref.getText().toString().trim(), user = username.getText().toString().trim();
        String pass = password.getText().toString(), token = token_value.getText().toString().trim();
        // A token login needs only the token, and a credentials login needs all three fields.
        // Company ref and user name are trimmed; the password is sent exactly as typed.
        if (byToken ? token.isEmpty() : (ref.isEmpty() || user.isEmpty() || pass.isEmpty())) {
            dialog.showWarning(byToken ? con.Provide_the_token : con.fillValidData);
        } else if (servers.getSelectedItemPosition() < 0 || serverUrls.isEmpty()) {
            dialog.showWarning(con.hp_erro_15_loc);
        } else if (!NetWorkInfo.getInstances().isNetworkAvailable(activity)) {
            dialog.showWarning(con.no_network);
        } else {
            // Each request carries device id, app version, OS version, region and language. A
            // token login leaves out company_ref, user_name and password.
            try {
                loginData = new JSONObject();
                if (byToken) {
                    loginData.put("token", token);
                } else {
                    loginData.put("company_ref", ref);
                    loginData.put("user_name", user);
                    loginData.put("password", pass);
                }
                loginData.put("device_UUID", device_id);
                loginData.put("ios_application_version", Constants.appVersion);
                loginData.put("device_os_version", Build.VERSION.RELEASE);
                loginData.put("region", Global.getRegion());
                loginData.put("language", Global.getLanguage(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // DownloadJSON reads the selected position again in onPreExecute, so changing the
            // spinner after this line has no effect on the request.
            new DownloadJSON().execute();
        }
    }

    /** A message whose OK just closes it. */
    private HpAlertDialog warning() {
        HpAlertDialog dialog = new HpAlertDialog(activity);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int reqCode) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** The localized text of a login error code, e.g. "hp-error-04". */
    private String errorText(String code) {
        // Known codes map to their own text; any other code, including an empty one, falls back to
        // login_failed.
        String text;
        switch (code) {
            case "hp-error-03": text = con.hp_erro_03_loc; break;
            case "hp-error-04": text = con.hp_erro_04_loc; break;
            case "hp-error-05": text = con.hp_erro_05_loc; break;
            case "hp-error-06": text = con.hp_erro_06_loc; break;
            case "hp-error-07": text = con.hp_erro_07_loc; break;
            case "hp-error-08": text = con.hp_erro_08_loc; break;
            case "hp-error-09": text = con.hp_erro_09_loc; break;
            case "hp-error-10": text = con.hp_erro_10_loc; break;
            case "hp-error-11": text = con.hp_erro_11_loc; break;
            case "hp-error-12": text = con.hp_erro_12_loc; break;
            case "hp-error-24": text = con.hp_erro_24_loc; break;
            case "hp-error-25": text = con.hp_erro_25_loc; break;
            case "hp-error-26": text = con.hp_erro_26_loc; break;
            default: text = con.login_failed;
        }
        // Example: "hp-error-04" gives hp_erro_04_loc + " - " + error_code_loc + " : 04". A code
        // without the prefix is shown whole.
        return text + " - " + con.error_code_loc + " : " + code.replace("hp-error-", "");
    }

    /** Stores the granted session: the single user row and the identity preferences. */
    private void saveLogin(JSONObject response) throws Exception {
        boolean rememberMe = remember.isChecked();
        String server = serverUrls.get(servers.getSelectedItemPosition());
        UserDao userDao = DBHelper.getConnectionForUsers(activity, "user-db").newSession().getUserDao();
        // Deleting first keeps the table to one row, which the constructor's limit(1) query relies
        // on.
        userDao.deleteAll();
        User user = new User();
        user.setCompany_id(1);
        // A token login sends no company_ref, so the reply's value is used if present, else the
        // request's, which optString then gives as "".
        user.setCompany_ref(response.optString("company_ref", loginData.optString("company_ref")));
        user.setUname(response.optString("user_name"));
        // The password is kept only with remember me ticked, which also writes the status 1 that
        // makes the constructor refill the form.
        user.setPassword(rememberMe ? loginData.optString("password") : null);
        user.setServer(server);
        // getString throws when session_id or user_id is missing. DownloadJSON catches that, shows
        // login_failed and skips setClick.
        user.setSession_id(response.getString("session_id"));
        user.setUser_id(response.getString("user_id"));
        user.setSession_validity_datetime(response.optString("session_validity_datetime"));
        user.setValidity_account_date(response.optString("validity_account_date"));
        user.setCompany_account_activated(response.optString("company_account_activated"));
        user.setAccount_type_handover(response.optString("account_type_handover"));
        user.setDisplay_fname(response.optString("first_name"));
        user.setDisplay_lname(response.optString("last_name"));
        user.setDisplay_email(response.optString("email_address"));
        user.setMac_address(device_id);
        user.setRemember_me_status(rememberMe ? 1 : 0);
        user.setIs_text_updated(response.optInt("is_text_updated"));
        userDao.insert(user);

        Global.userID = user.getUser_id();
        Global.userGuid = response.optString("user_guid");
        Global.isDevice = response.optInt("customlist");
        Global.planType = response.optString("gateway_package_id");
        Global.freePlanEndDate = response.optString("free_package_end_date");
        Constants.SERVER_URL = server;
        SharedPreferences.Editor editor = activity.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).edit();
        editor.putString("selected_server", server);
        editor.putString("userid", Global.userID);
        editor.putString("userguid", Global.userGuid);
        editor.putBoolean("b2c", response.optBoolean("b2c"));
        editor.putInt("customlist", Global.isDevice);
        editor.putString(Constants.planType, Global.planType);
        editor.putString("end date", Global.freePlanEndDate);
        editor.putString(Constants.TOKEN, response.optString("token"));
        editor.putString("partner_uuid", response.optString("partner_uuid"));
        // commit() writes synchronously, so the preferences are stored before listener.setClick()
        // runs.
        editor.commit();
    }

    /** Fills the server choice from the region's server list. */
    private class GetServerList extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject request = new JSONObject();
            try {
                request.put("region", Global.getRegion());
                request.put("ios_application_version", Constants.appVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Region position 1 is France, which has its own list.
            return GetServerListService.getPOSTService(request, Global.SELECTED_REGION_CODE == 1 ? 1 : 0);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            List<String> names = new ArrayList<>();
            try {
                // A null result or a reply without response.server_list throws here and is caught.
                // Entries read before that point stay, so an early failure leaves the spinner
                // empty.
                JSONArray list = result.getJSONObject("response").getJSONArray("server_list");
                for (int i = 0; i < list.length(); i++) {
                    names.add(list.getJSONObject(i).getString("server_name"));
                    serverUrls.add(list.getJSONObject(i).getString("server_url"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            servers.setAdapter(adapter);
            // Preselects the remembered server only if it is still listed; otherwise a non-empty
            // spinner shows its first entry.
            if (remembered != null && serverUrls.contains(remembered.getServer())) {
                servers.setSelection(serverUrls.indexOf(remembered.getServer()));
            }
        }
    }

    /** Sends the login; no reply offers a retry, an error code shows its message. */
    public class DownloadJSON extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog pDialog;
        String server;

        @Override
        protected void onPreExecute() {
            // Read on the UI thread before the background step; login() has already checked that
            // the list is not empty and a position is selected.
            server = serverUrls.get(servers.getSelectedItemPosition());
            pDialog = new ProgressDialog(activity);
            pDialog.setTitle(Global.loading);
            // Not cancelable, so back and outside taps cannot close it; only onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Switches the static server URL to the chosen server on the background thread before
            // the authentication call is made.
            Constants.SERVER_URL = server;
            Constants.setServer();
            return new IdentificationModel().userAuthentication(loginData);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null result means no usable reply. The dialog offers continue or cancel, and both
            // listeners receive this controller.
            if (result == null) {
                new AlertDialog.Builder(activity).setTitle(con.hp_erro_15_loc)
                        .setPositiveButton(con.continue_, new IdentificationDownloadListener(IdentificationController.this))
                        .setNegativeButton(con.cancel, new IdentificationCancelListener(IdentificationController.this)).show();
                return;
            }
            JSONObject response = result.optJSONObject("response");
            // A reply without a response object shows login_failed; one with error_code shows the
            // text errorText maps it to.
            if (response == null || response.has("error_code")) {
                warning().showWarning(response == null ? con.login_failed : errorText(response.optString("error_code")));
                return;
            }
            // setClick runs only after saveLogin finishes without throwing; any failure in between
            // shows login_failed instead.
            try {
                saveLogin(response);
                listener.setClick();
            } catch (Exception e) {
                e.printStackTrace();
                warning().showWarning(con.login_failed);
            }
        }
    }
}
