/*
 * Shows a screen with localized texts, a button that reveals the action bar and a logout button.
 * Logout asks for confirmation with Yes/No labels chosen by the current language. On Yes, when a
 * network is available, ProcessLogout posts the stored user's session id, MAC address and user id
 * to LogoutService and then clears the session locally; offline, the local session is cleared at
 * once. Both paths reset the same preference flags, Global.userGuid and Intercom, then open
 * IdentificationActivity and finish the current activity. The view and preferences set in
 * onCreateView are used by every later step.
 */
package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.services.LogoutService;

import io.intercom.android.sdk.Intercom;

import org.json.JSONException;
import org.json.JSONObject;

public class BToCFragment extends Fragment implements View.OnClickListener {

    View view;
    SharedPreferences mSharedPreferences;
    UserDao userDao;
    DaoSession daoSession;
    private String b2c_pro_text;
    public String welcomhomepad = "Welcome %@";
    String menu = "Menu";
    String logout_text = "Logout";
    /**
     * Defaults that onActivityCreated replaces from ConstantLocalization, or from
     * initLanguageFiles when that is null.
     */
    String calloborative_title = "homePad "+"\'"+"\"" +"\'" + "Collaborative" + "\'" +"\'";
    ConstantLocalization constanceLocalization;
    private  String NEGATIVE_LABLE = "No";
    private  String POSITIVE_LABLE = "Yes";

    public  static  BToCFragment newInstance(){
        return  new BToCFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the XML root are not applied.
        view = inflater.inflate(R.layout.btoc_pro_layout, null);
        // Private preference file that the logout steps later write session flags into.
        mSharedPreferences = getActivity().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        return view;
    }


    TextView textView_wel;
    TextView txt_remember;
    TextView show_btn;
    Button logout;
    TextView text_info;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textView_wel = (TextView) view.findViewById(R.id.textView_wel);
        txt_remember = (TextView) view.findViewById(R.id.txt_remember);
        show_btn=(TextView)view.findViewById(R.id.show_btn) ;
        logout= (Button)view.findViewById(R.id.logout);
        text_info= (TextView)view.findViewById(R.id.text_info);
        show_btn.setOnClickListener(this);
        logout.setOnClickListener(this);

        // When the localization instance is null, initLanguageFiles supplies hard-coded strings
        // instead.
        constanceLocalization = ConstantLocalization.getInstance(getActivity());
        if (constanceLocalization==null){
            initLanguageFiles();
        } else {
            b2c_pro_text = constanceLocalization.b2c_pro_text;
            welcomhomepad = constanceLocalization.welcome_home;
            menu = constanceLocalization.menu;
            logout_text = constanceLocalization.logout;
            calloborative_title = constanceLocalization.calloborative_title;
        }
        // Texts are set only after both branches above have filled the fields, so the localized
        // values win over the declared defaults.
        show_btn.setText(menu);
        logout.setText(logout_text);
        txt_remember.setText(calloborative_title);
        text_info.setText(b2c_pro_text);
    }

    private void logout() {

        // Labels are chosen by exact language code; any code not listed, "en" included, takes the
        // default alert_No and alert_yes strings.
        if (Global.getLanguage(view.getContext()).equals("fr")) {
            NEGATIVE_LABLE = view.getContext().getString(R.string.alert_No_fr);
            POSITIVE_LABLE = view.getContext().getString(R.string.alert_yes_fr);
        } else if (Global.getLanguage(view.getContext()).equals("de")) {
            NEGATIVE_LABLE = view.getContext().getString(R.string.alert_No_sw);
            POSITIVE_LABLE = view.getContext().getString(R.string.alert_yes_sw);
        } else if (Global.getLanguage(view.getContext()).equals("nl")) {
            NEGATIVE_LABLE = view.getContext().getString(R.string.alert_No_nl);
            POSITIVE_LABLE = view.getContext().getString(R.string.alert_yes_nl);
        }  else if (Global.getLanguage(view.getContext()).equals("es") || Global.getLanguage(view.getContext()).equals("es")) {
            NEGATIVE_LABLE = view.getContext().getString(R.string.no_lang_es);
            POSITIVE_LABLE = view.getContext().getString(R.string.yes_lang_es);
        } else {
            NEGATIVE_LABLE = view.getContext().getString(R.string.alert_No);
            POSITIVE_LABLE = view.getContext().getString(R.string.alert_yes);

        }


        // The message shown is the static TabActivity.logout text; the listener is set after the
        // dialog is shown.
        HpAlertDialog builder = new HpAlertDialog(view.getContext());
        builder.showMessageConfirmation(TabActivity.logout, POSITIVE_LABLE, NEGATIVE_LABLE);
        builder.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int id, int clickType) {
                switch (id) {

                    case DialogInterface.BUTTON_POSITIVE:
                        // The network is checked when Yes is tapped, not when the dialog opens.
                        if (NetWorkInfo.getInstances().isNetworkAvailable(view.getContext())) {
                            new ProcessLogout().execute();
                        } else {
                            Bundle bundle = new Bundle();
                            // Each edit is committed on its own, synchronously, so every flag is
                            // on disk before the next activity starts.
                            mSharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
                            // The preference key is the current value of Global.userGuid, so this
                            // write must come before the global is blanked on the next line.
                            mSharedPreferences.edit().putString(Global.userGuid, "").commit();
                            Global.userGuid = "";

                            mSharedPreferences.edit().putBoolean("added a remark", false).commit();
                            mSharedPreferences.edit().putBoolean("added a charge", false).commit();

                            mSharedPreferences.edit().putBoolean("duplicated a room", false).commit();

                            // Clears the Intercom user so the next login starts without the
                            // previous identity.
                            Intercom.client().reset();
                            Intent main = new Intent(getActivity(), IdentificationActivity.class);
                            // Only this offline path sets show_session_alert to false; the online
                            // path starts IdentificationActivity with no extras.
                            bundle.putBoolean("show_session_alert", false);
                            main.putExtras(bundle);
                            // The new activity is started before this one finishes, so the screen
                            // is replaced rather than left empty.
                            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(main);
                            getActivity().finish();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;


                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logout:
                logout();
                break;

            case R.id.show_btn:
                getActivity().getActionBar().show();
                break;
        }
    }

    /**
     * Logs out on the server, then clears local state. The constructor runs on the calling thread
     * and loads the one user row from the "user-db" connection; that user supplies the posted
     * fields and later has its session id cleared.
     */
    private class ProcessLogout extends AsyncTask<Void, Void, JSONObject> {
        JSONObject json_post_logout = new JSONObject();
        String contacting_server = "Contacting Server";
        User user;

        public ProcessLogout() {
            // Assigns the outer userDao field, which doInBackground later replaces.
            userDao = DBHelper.getConnectionForUsers(view.getContext(), "user-db").newSession().getUserDao();
            user = userDao.queryBuilder().unique();
        }


        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Uses contains, so a code such as "en_US" matches; if no branch matches, the
                // title stays "Contacting Server".
                if (Global.getLanguage(view.getContext()).contains("en")) {
                    contacting_server = view.getContext().getString(R.string.contacting_server);
                } else if (Global.getLanguage(view.getContext()).contains("fr")) {
                    contacting_server = view.getContext().getString(R.string.contacting_server_fr);
                } else if (Global.getLanguage(view.getContext()).contains("de")) {
                    contacting_server = view.getContext().getString(R.string.contacting_server_de);
                } else if (Global.getLanguage(view.getContext()).contains("nl")) {
                    contacting_server = view.getContext().getString(R.string.contacting_server_de);
                }

                pDialog = new ProgressDialog(view.getContext());
                pDialog.setTitle(contacting_server);
                pDialog.setIndeterminate(false);
                // Cancelling only dismisses the dialog; the task keeps running and still navigates
                // away when it finishes.
                pDialog.setCancelable(true);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... values) {
            // Names the worker thread so it can be told apart in thread dumps and logs.
            Thread.currentThread().setName("Asynctask "+ProcessLogout.class.getName());
            daoSession = InspectionDao.getUserDaoSession(view.getContext());
            // userDao now comes from the InspectionDao session, so the update in onPostExecute
            // goes through this dao rather than the constructor's.
            userDao = daoSession.getUserDao();
            try {
                json_post_logout.put("session_id", user.getSession_id());
                json_post_logout.put("mac_address", user.getMac_address());
                json_post_logout.put("user_id", user.getUser_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs on the worker thread; the returned object is handed to onPostExecute on the
            // main thread.
            return LogoutService.getPOSTService(json_post_logout);
        }

        @Override
        protected void onPostExecute(JSONObject json_logout) {
            try {

                // Whatever the reply says, the local session is cleared below; a null reply throws
                // inside the try, so the dialog is dismissed and the user stays on this screen.
                if (json_logout.has("logout")) {
                    if (json_logout.getString("logout").equals("yes")) {
                    }
                }

                mSharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
                // Clearing the stored session id makes the saved user row carry no active session.
                user.setSession_id(null);
                userDao.update(user);

                pDialog.dismiss();

                mSharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
                // Same key-order rule as the offline path: the guid value is the key, so it is
                // written before Global.userGuid is emptied.
                mSharedPreferences.edit().putString(Global.userGuid, "").commit();
                Global.userGuid = "";

                mSharedPreferences.edit().putBoolean("added a remark", false).commit();
                mSharedPreferences.edit().putBoolean("added a charge", false).commit();

                mSharedPreferences.edit().putBoolean("duplicated a room", false).commit();

                Intercom.client().reset();
                Intent main = new Intent(getActivity(), IdentificationActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(main);
                getActivity().finish();
            } catch (Exception e) {
                if (pDialog != null)
                    pDialog.dismiss();
                e.printStackTrace();
            }
        }

    }

    /**
     * Only "fr" has its own strings; every other language code gets the English defaults.
     * Global.getLanguage must not return null here, because switching on a null String throws.
     */
    private void initLanguageFiles() {
        switch(Global.getLanguage(view.getContext()))
        {
            case "fr":
                b2c_pro_text = "Ces fonctionnalités sont réservées aux clients ayant un contrat avec homePad";
                welcomhomepad = "Bienvenue %@";
                menu = "Menu";
                logout_text = "Se déconnecter";
                calloborative_title = "homePad Pro";
                break;
            default:
                b2c_pro_text = "Pro section is reserved for B2C Pro and B2B customers";
                welcomhomepad = "Welcome %@";
                calloborative_title = "homePad Pro";
                logout_text = "Logout";
                menu = "Menu";
                break;
        }
    }
}
