/*
 * Builds JSON request bodies for login and company-data server calls and hands them to the service
 * classes, which carry out the POSTs. Four methods open a new session on the user database, query
 * the user table and read the user id, session id and MAC_ADDRESS column from its first row; the
 * two acknowledgement methods also add the company reference and OS version. Two other methods get
 * their body from DBHelper and return a streaming reader, and two read JSON from a local stream
 * for testing. The cursor and json_post_data fields are shared, and each call overwrites them.
 */
package com.app.android.homepad.pro.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.AcknowledgementforlistupdatedService;
import com.app.android.homepad.pro.services.GetCompanyDetailsService;
import com.app.android.homepad.pro.services.UserAuthenticationService;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentificationModel
{
    UserDao userDao;
    private DaoSession daoSession ;
    private SQLiteDatabase db;
    /**
     * Shared by every database method here: each one closes any earlier cursor before querying and
     * closes its own before posting.
     */
    private Cursor cursor;

    /**
     * Each method replaces this with a new object, so it only ever holds the last request body
     * built.
     */
    JSONObject json_post_data;

    SharedPreferences mSharedPreferences;

    /**
     * Passes the caller's body straight to UserAuthenticationService and returns its response
     * unchanged.
     */
    public JSONObject userAuthentication (JSONObject json_post_data)
    {
        UserAuthenticationService oAuthService = new UserAuthenticationService();
        JSONObject oResponse = oAuthService.getPOSTService (json_post_data);

        return oResponse;
    }

    /**
     * Test login details
     * This function helps to test the functionality using the local json file
     * */
    public JSONObject getCompanyDetailsFile(InputStream inputStream){

        // Null is returned when reading or parsing fails, because the exception is only printed.
        // The stream is not closed here, so closing it is left to the caller.
        JSONObject response = null;
        String json = "";
        try {
            json = IOUtils.toString(inputStream, "UTF-8");
            response = new JSONObject(json);
            return response;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Download custom list
     * */
    public JsonReader getCompanyDetails1(Context c){

        JsonReader reader;

        mSharedPreferences=c.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);

        json_post_data = new JSONObject();
        // The body comes from the stored session and device details. The only difference from
        // getCompanyDetails2 is the argument 2 here against 4 there.
        json_post_data = DBHelper.getSession_user_deviceDelails (c,2);
        // Returns a streaming JsonReader rather than a parsed object, so the caller reads the
        // custom list token by token.
        reader = GetCompanyDetailsService.getCustomListPOSTService(json_post_data);

        return reader;
    }
    /**
     * Download custom list
     * */
    public JsonReader getCompanyDetails2(Context c){

        JsonReader reader;

        mSharedPreferences=c.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);

        json_post_data = new JSONObject();

        // Uses 4 where getCompanyDetails1 uses 2; otherwise the two methods are the same.
        json_post_data = DBHelper.getSession_user_deviceDelails (c,4);

        reader = GetCompanyDetailsService.getCustomListPOSTService(json_post_data);

        return reader;
    }
    /**
     * Download all details
     * */
    public JSONObject getCompanyDetails(Context mContext){
        JSONObject response = null;
        daoSession = DBHelper.getConnectionForUsers(mContext, "user-db").newSession();
        userDao = daoSession.getUserDao();
        db = userDao.getDatabase();

        // Closes a cursor left open by an earlier call on this instance before the field is
        // reassigned.
        if(cursor!=null &&! cursor.isClosed()){
            cursor.close();
        }

        cursor = db.query(userDao.getTablename(), userDao.getAllColumns(), null, null, null, null, null);

        cursor.moveToFirst();
        // An empty user table is queried once more. If it is still empty, the stored session is
        // marked inactive. The first getString below then throws CursorIndexOutOfBoundsException,
        // which is caught, so the request still goes out with only the keys put before the
        // failure, here just ios_application_version.
        if (cursor.getCount()==0) {
            cursor.requery();

            if(cursor.getCount()==0){
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
            }
        }

        try {
            json_post_data = new JSONObject();

            json_post_data.put("ios_application_version", Constants.appVersion);
            json_post_data.put("user_id",       cursor.getString(cursor.getColumnIndex("USER_ID")));
            // includecustomlist follows the global device flag here, while
            // getDetailsBasedonOptions always sends false.
            json_post_data.put("includecustomlist", Global.isDevice);
            json_post_data.put("region",Global.getRegion());
            json_post_data.put("session_id",    cursor.getString(cursor.getColumnIndex("SESSION_ID")));
            json_post_data.put("mac_address",   cursor.getString(cursor.getColumnIndex("MAC_ADDRESS")));

        } catch (JSONException | CursorIndexOutOfBoundsException e) {
            e.printStackTrace();

            if(cursor!=null &&! cursor.isClosed()){
                cursor.close();
            }
        }

        // The cursor is closed before the network call. On the exception path it is already
        // closed, and the isClosed check skips a second close.
        if(cursor!=null &&! cursor.isClosed()){
            cursor.close();
        }

        // json_post_data cannot be null here, because it is assigned before any put that might
        // fail.
        response = GetCompanyDetailsService.getPOSTService(json_post_data);

        return response;
    }

    /**
     * Download details for the required options
     * */
    public JSONObject getDetailsBasedonOptions(Context mContext, JSONArray elements){
        JSONObject response = null;
        daoSession = DBHelper.getConnectionForUsers(mContext, "user-db").newSession();
        userDao = daoSession.getUserDao();
        db = userDao.getDatabase();

        if(cursor!=null &&! cursor.isClosed()){
            cursor.close();
        }

        cursor = db.query(userDao.getTablename(), userDao.getAllColumns(), null, null, null, null, null);

        cursor.moveToFirst();
        // Unlike getCompanyDetails, a table that stays empty does not clear the session flag here;
        // the request still goes out with fewer keys.
        if (cursor.getCount()==0) {
            cursor.requery();
        }

        try {
            json_post_data = new JSONObject();

            json_post_data.put("ios_application_version", Constants.appVersion);
            json_post_data.put("user_id", cursor.getString(cursor.getColumnIndex("USER_ID")));
            json_post_data.put("includecustomlist", false);

            json_post_data.put("region",Global.getRegion());
            json_post_data.put("session_id", cursor.getString(cursor.getColumnIndex("SESSION_ID")));
            json_post_data.put("mac_address", cursor.getString(cursor.getColumnIndex("MAC_ADDRESS")));
            // The caller's array of wanted sections goes in last, under required, so a cursor
            // failure on an earlier line leaves it out of the body.
            json_post_data.put("required", elements);
        } catch (JSONException | CursorIndexOutOfBoundsException e) {
            e.printStackTrace();

            if(cursor!=null &&! cursor.isClosed()){
                cursor.close();
            }
        }

        if(cursor!=null &&! cursor.isClosed()){
            cursor.close();
        }

        response = GetCompanyDetailsService.getPOSTService(json_post_data);
        return response;
    }

    /**
     * Acknowledgement
     * */
    public JSONObject acknowledgementforlistupdated(Context mContext,int is_text_updated,int are_language_files_updated) throws Exception{

        JSONObject response;

        daoSession = DBHelper.getConnectionForUsers(mContext, "user-db").newSession();
        userDao = daoSession.getUserDao();
        db = userDao.getDatabase();

        if(cursor!=null &&! cursor.isClosed()){
            cursor.close();
        }

        cursor = db.query(userDao.getTablename(), userDao.getAllColumns(), null, null, null, null, null);

        cursor.moveToFirst();

        if (cursor.getCount()==0) {
            cursor.requery();
        }

        try {
            json_post_data = new JSONObject();
            json_post_data.put("user_id", cursor.getString(cursor.getColumnIndex("USER_ID")));
            json_post_data.put("company_ref", cursor.getString(cursor.getColumnIndex("COMPANY_REF")));
            json_post_data.put("session_id", cursor.getString(cursor.getColumnIndex("SESSION_ID")));
            // The device_UUID key is filled from the MAC_ADDRESS column.
            json_post_data.put("device_UUID", cursor.getString(cursor.getColumnIndex("MAC_ADDRESS")));
            json_post_data.put("ios_application_version", Constants.appVersion);
            json_post_data.put("device_os_version",  android.os.Build.VERSION.RELEASE);

            // Each flag is sent only when it is 0. Any other value leaves its key out of the body
            // entirely.
            if (is_text_updated == 0) {
                json_post_data.put("is_text_updated", is_text_updated);
            }

            if (are_language_files_updated==0) {
                json_post_data.put("are_language_files_updated", are_language_files_updated);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            cursor.close();
        } catch (CursorIndexOutOfBoundsException e) {
            cursor.close();
            throw e;
        }

        cursor.close();
        response = AcknowledgementforlistupdatedService.getPOSTService(json_post_data);
        return response;
    }


    /****************** TESTING FUNCTIONALITY - LOCALIZATION ***********************************/
    public JSONObject testLocalizationFile(InputStream inputStream){

        // Works like getCompanyDetailsFile but closes the stream here on both success and failure.
        // An error while closing on the failure path is ignored, and null is returned when reading
        // or parsing fails.
        JSONObject response = null;
        String json = "";

        try {
            json = IOUtils.toString(inputStream, "UTF-8");
            response = new JSONObject(json);
            inputStream.close();
            return response;

        } catch (Exception e) {
            e.printStackTrace();

            try{
                inputStream.close();
            }catch(Exception ex){

            }
        }

        return response;
    }

    /**
     * Works like acknowledgementforlistupdated, but sends the caller's updated_sections array
     * instead of the two flags. Only JSONException is caught, so an empty user table passes
     * CursorIndexOutOfBoundsException to the caller and no request is sent.
     */
    public JSONObject acknowledgementforoptionsUpdate(Context mContext,JSONArray jsonOptions) throws Exception{

        JSONObject response;

        daoSession = DBHelper.getConnectionForUsers(mContext, "user-db").newSession();
        userDao = daoSession.getUserDao();
        db = userDao.getDatabase();

        if(cursor!=null &&! cursor.isClosed()){
            cursor.close();
        }

        cursor = db.query(userDao.getTablename(), userDao.getAllColumns(), null, null, null, null, null);

        cursor.moveToFirst();

        if (cursor.getCount()==0) {
            cursor.requery();
        }

        try {
            json_post_data = new JSONObject();
            json_post_data.put("user_id", cursor.getString(cursor.getColumnIndex("USER_ID")));
            json_post_data.put("company_ref", cursor.getString(cursor.getColumnIndex("COMPANY_REF")));
            json_post_data.put("session_id", cursor.getString(cursor.getColumnIndex("SESSION_ID")));
            json_post_data.put("device_UUID", cursor.getString(cursor.getColumnIndex("MAC_ADDRESS")));
            json_post_data.put("ios_application_version", Constants.appVersion);
            json_post_data.put("updated_sections", jsonOptions);
            json_post_data.put("device_os_version",  Build.VERSION.RELEASE);

        } catch (JSONException e) {
            e.printStackTrace();
            cursor.close();
        }

        cursor.close();
        response = AcknowledgementforlistupdatedService.getPOSTService(json_post_data);
        return response;
    }
}
