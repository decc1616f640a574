/*
 * Logs the stored user out. doInBackground posts the session id, MAC address, app version and user
 * id of the user row through LogoutService. onPostExecute clears the local session once the
 * server's response object carries a logout, session or error_code key. The constructor loads that
 * user row, so it must run before execute. The listener receives the error code and message passed
 * to the constructor, not values taken from the response.
 */
package com.app.android.homepad.pro.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.proTabControllerListener;

import io.intercom.android.sdk.Intercom;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessLogout extends AsyncTask<Void, Void, JSONObject> {

    Context ctx;
    JSONObject json_post_logout = new JSONObject();
    proTabControllerListener listener;
    String error_message;
    int error_code;
    private SharedPreferences mSharedPreferences;
    private DaoSession daoSession;

    User user;
    UserDao userDao;

    /**
     * A user row must exist in the user database; with none, user is null and doInBackground
     * throws on user.getSession_id(). A null ctx leaves mSharedPreferences null, so onPostExecute
     * stops at its first preference edit, after the session id has already been cleared.
     */
    public ProcessLogout(Context ctx, proTabControllerListener listener, String error_message, int error_code) {
        this.listener = listener;
        this.ctx = ctx;
        this.error_message = error_message;
        this.error_code = error_code;

        if (ctx != null) {
            mSharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        }

        daoSession = DBHelper.getConnectionForUsers(ctx, "user-db").newSession();
        userDao = daoSession.getUserDao();
        user = userDao.queryBuilder().unique();

    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        Thread.currentThread().setName("Asynctask " + ProcessLogout.class.getName());

        // Only a failed put is caught here; the request is still sent with whatever fields were
        // added.
        try {
            json_post_logout.put("session_id", user.getSession_id());
            json_post_logout.put("mac_address", user.getMac_address());
            json_post_logout.put("ios_application_version", Constants.appVersion);
            json_post_logout.put("user_id", user.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return LogoutService.getPOSTService(json_post_logout);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                JSONObject data = jsonObject.getJSONObject("response");
                // Any one of the three keys is enough. A response without them leaves the session
                // untouched, and the listener is not called.
                if (data.has("logout") || data.has("session") || data.has("error_code")) {
                    // The user row stays (the login screen reuses its device id) but loses the
                    // session id.
                    user.setSession_id(null);
                    userDao.update(user);

                    Intercom.client().reset();
                    mSharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
                    // The preference key is the current Global.userGuid, so this write must come
                    // before Global.userGuid is reset on the next line.
                    mSharedPreferences.edit().putString(Global.userGuid, "").commit();
                    Global.userGuid = "";
                    mSharedPreferences.edit().putBoolean("added a remark", false).commit();
                    mSharedPreferences.edit().putBoolean("added a charge", false).commit();
                    mSharedPreferences.edit().putBoolean("duplicated a room", false).commit();

                    if (listener != null)
                        listener.logout(error_code, error_message);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
