/*
 * Builds the login screen. onCreate loads two pairs of localization JSON objects, one web and one
 * local each, for the login screen and the signed-reports popover screen. loadText then resolves
 * most labels, preferring web values over local ones and falling back to hard-coded defaults, and
 * loadFileds writes them into the layout. A radio group switches between a contract-login panel
 * and a token panel through onCheckedChanged. When DownLoadFile is called, it marks the session
 * active in shared preferences, opens TabActivity and closes this screen; an optional intent flag
 * shows a warning on start.
 */
package com.app.android.homepad.pro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.android.homepad.pro.BaseActivity;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.IdentificationController;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.IdentificationControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.Request;
import com.app.android.homepad.pro.view.IdentificationView;

import java.util.Calendar;

import javax.inject.Inject;

import org.json.JSONObject;

public class IdentificationActivity extends BaseActivity implements IdentificationControllerListener, JosnListener, RadioGroup.OnCheckedChangeListener, HpAlertDialog.HPAlertDialogListener {

    /**
     * Intent extras taken in onCreate and checked for the session-alert keys.
     */
    private Bundle bundle;
    /**
     * The first pair covers the login screen and the "latest" pair the signed-reports popover
     * screen; any of them may be null, which the lookup helpers allow for.
     */
    private JSONObject loginWeb, loginLocal, login_latest_web, login_latest_local;
    private ConstantLocalization con;
    private Button login_by_token;
    private String login_by_token_loc, no_account, no_token, forgot_pass_text;
    private LinearLayout login_ui, token_ui;
    private TextView txt_ref, txt_pass, txt_user, txt_info, txt_remember, txt_server, txt_fill, info_token;
    /**
     * Default values that loadText overwrites before loadFileds binds them to views.
     */
    private String header = "Identification in the Acme \"Collaborative\" plateforme";
    private String welcome = "Welcome on Acme Suite. This application is reserved to our professional customers";
    private String fillText = "Please fil the information";
    private String ref = "Company Ref :", ref_placeholder = "xx-xx-xx";
    private String usernemae = "User name";
    /**
     * The footer template has two placeholders, version first and year second; loadText turns "%@"
     * into "%s" so that String.format can fill them.
     */
    private String pass = "Password", footer = "Acme Suite v %@ - acme.example - © 2012 - %@ Acme Corp";
    private String server = "Servers";
    private String remember = "Remember me";
    private EditText username, password, editText_token;
    private Button identification_btn;
    private Button no_token_;
    private Button forgot_password;
    private Button idenification_device_id_btn;
    private TextView more_info;
    private String identification = "Identification";
    private SharedPreferences mSharedPreferences;
    private LocalizationService localizaationService;
    private RadioGroup radioGroup;
    private RadioButton have_contract, have_token;
    private String have_contract_loc, have_token_loc, token_value_loc, editText_token_loc, info_token_loc;
    /**
     * Forwarded to TabActivity as the "Position" extra; it stays 0 when the intent carries no
     * extras.
     */
    private int showTutorial;
    private EditText comp_ref;
    private String no_account_default = "Don't have an account ?";

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Inject
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any IllegalStateException from locking the orientation is swallowed so that creation
            // continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e1) {
        }
        // requestFeature must run before setContentView, otherwise Android throws; the action bar
        // is requested only to be hidden.
        getWindow().requestFeature(
                Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        // The same "hp_preference_shared" file holds the session flag and the "b2c" choice.
        mSharedPreferences = getSharedPreferences("hp_preference_shared", MODE_PRIVATE);
        con = new ConstantLocalization(this.getApplicationContext());
        HpAlertDialog alertDialog = new HpAlertDialog(this);
        alertDialog.setListener(this);
        localizaationService = new LocalizationService();
        // These lookups must come before loadText, which reads the four objects; otherwise every
        // label would keep its default.
        loginLocal = localizaationService.getLocalizationObjectLocal(this.getApplicationContext(), Global.getRegion(), Constants.LOGIN_SCREEN);
        loginWeb = localizaationService.getLocalizationObjectWeb(this.getApplicationContext(), Global.getRegion(), Constants.LOGIN_SCREEN);
        login_latest_local = localizaationService.getLocalizationObjectLocal(this.getApplicationContext(), Global.getRegion(), Constants.SIGNED_REPORTS_POPOVER_SCREEN);
        login_latest_web = localizaationService.getLocalizationObjectWeb(this.getApplicationContext(), Global.getRegion(), Constants.SIGNED_REPORTS_POPOVER_SCREEN);
        // Strings are resolved before the layout is inflated, because loadFileds copies them
        // straight into the views.
        loadText();
        setContentView(R.layout.identification_screen);
        loadFileds();
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the "showTutorial" key is absent.
            showTutorial = getIntent().getExtras().getInt("showTutorial");
        }
        try {
            // Wires the layout's IdentificationView to a controller with this activity as its
            // listener; a NullPointerException here is swallowed.
            IdentificationView identification = (IdentificationView) findViewById(R.id.identificationView);
            IdentificationController controller = new IdentificationController(identification, this, this);
        } catch (NullPointerException e) {
        }

        bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("show_session_alert")) {

                if (bundle.getBoolean("show_session_alert") == true) {

                    // Tags the dialog with request code 100; this activity's onClick callback does
                    // nothing with it.
                    alertDialog.setRequest(100);
                    if (bundle.containsKey("error_message") && bundle.containsKey("error_code")) {
                        // For example, error_message "Token invalid" and error_code 401 give
                        // "Token invalid - Error code :401"; without both keys, the localized
                        // session-expiry text is shown instead.
                        alertDialog.showWarning(bundle.getString("error_message") + " - Error code :" + bundle.getInt("error_code"));
                    } else {
                        alertDialog.showWarning(con.session_expire);
                    }

                }
            }
        }

    }

    @Override
    public void setClick() {

        // A Request is built only when a network is available, with this activity passed as both
        // context and listener; offline, the click does nothing.
        if (NetWorkInfo.getInstances().isNetworkAvailable(
                getApplicationContext())) {
            @SuppressWarnings("unused")
            Request request = new Request(IdentificationActivity.this,
                    IdentificationActivity.this, false);
        }

    }

    @Override
    public void setMoreInfo() {
        Class<?> nextTabClass = MoreInfoActivity.class;
        Intent intent = new Intent(this, nextTabClass);
        startActivity(intent);
    }

    @Override
    public void DownLoadFile(boolean data) {
        String dataFromFile = "";
        dataFromFile = readJsonData().trim();
        // commit() writes synchronously, so the session flag is stored before TabActivity starts.
        mSharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, true).commit();

        Class<?> nextTabClass = TabActivity.class;

        Intent intent = new Intent(this, nextTabClass);
        intent.putExtra("Position", showTutorial);
        startActivity(intent);
        // finish() takes the login screen off the back stack, so Back from the tabs does not
        // return here.
        finish();

    }

    private void loadText() {

        header = getTextName("Identify the platform", "Identification in the Acme \"Collaborative\" plateforme");
        welcome = getTextName("login_generalinfo", "Welcome on Acme Suite. This application is reserved to our professional customers");
        fillText = getTextName("Enter your information", "Please fil the information");
        ref = getTextName("homepad ref.", "Company Ref :");
        ref_placeholder = getTextName("hp ref placeholder", "ch-xx-xx");
        usernemae = getTextName("Username placeholder", "User name");
        pass = getTextName("Password", "Password");
        server = getTextName("Servers", "Servers");
        remember = getTextName("Remember me", "Remember me");
        identification = getTextName("Identify me", "Identification");

        have_contract_loc = getTextName("B2CPro login title", "I have a contract\nwith Acme Suite");
        have_token_loc = getTextName("B2C login title", "I bought a token");
        info_token_loc = getTextName("Identify the platform by token", "Identification in the Acme \"Collaborative\" plateforme by token");
        editText_token_loc = getTextName("B2C login descripotion", "Lorem ipsum dolor sit er elit lamet, consectetaur cillium adipisicing pecu");
        token_value_loc = getTextName("Token placeholder", "Please insert the token here");

        login_by_token_loc = getTextName("Login with token", "Login with my token");

        // For example, "v %@ - %@" becomes "v %s - %s".
        footer = footer.replaceAll("%@", "%s");

        no_account = getLatestTextName("Don't have an account ?", "Don't have an account ?");
        no_token = getLatestTextName("Don't have a token ?", "Don't have a token ?");
        forgot_pass_text = getLatestTextName("ForgotPassword", "Forgot password ?");
    }

    /**
     * Lookup order is the web dictionary, then the local one, then defaultValue. For example, a
     * key missing from both, such as "Servers", returns "Servers". Any JSON exception keeps the
     * default.
     */
    private String getTextName(String fieldName, String defaultValue) {
        try {
            if (loginWeb != null && loginWeb.has(fieldName)) {
                defaultValue = loginWeb.getString(fieldName);
            } else if (loginLocal != null && loginLocal.has(fieldName)) {
                defaultValue = loginLocal.getString(fieldName);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    private void loadFileds() {
        login_ui = (LinearLayout) findViewById(R.id.login_ui);
        token_ui = (LinearLayout) findViewById(R.id.token_ui);

        login_by_token = (Button) findViewById(R.id.login_by_token);
        login_by_token.setText(login_by_token_loc);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        have_contract = (RadioButton) findViewById(R.id.have_contract);
        have_token = (RadioButton) findViewById(R.id.have_token);

        EditText token_value = (EditText) findViewById(R.id.token_value);
        token_value.setHint(token_value_loc);

        info_token = (TextView) findViewById(R.id.info_token);
        info_token.setText(info_token_loc);
        editText_token = (EditText) findViewById(R.id.editText_token);
        editText_token.setText(editText_token_loc);

        have_contract.setTextColor(ContextCompat.getColor(IdentificationActivity.this, R.color.white));

        Typeface tf2 = Typeface.createFromAsset(IdentificationActivity.this.getAssets(), "helvetica_neue_bold.ttf");

        have_contract.setTypeface(tf2);
        have_token.setTypeface(tf2);
        token_value.setTypeface(tf2);

        have_contract.setText(have_contract_loc);
        have_token.setText(have_token_loc);

        // The listener is registered before the radio group is checked below, so that check runs
        // onCheckedChanged and sets panel visibility and colours.
        radioGroup.setOnCheckedChangeListener(this);

        txt_info = (TextView) findViewById(R.id.info);
        EditText editText1 = (EditText) findViewById(R.id.editText1);
        txt_fill = (TextView) findViewById(R.id.txt_fill);
        txt_ref = (TextView) findViewById(R.id.ref);
        txt_user = (TextView) findViewById(R.id.txt_user);
        txt_pass = (TextView) findViewById(R.id.txt_pass);
        txt_server = (TextView) findViewById(R.id.txt_server);
        txt_remember = (TextView) findViewById(R.id.txt_remember);
        TextView txt_footer = (TextView) findViewById(R.id.txt_footer);
        editText1.setText(welcome);
        identification_btn = (Button) findViewById(R.id.identification_btn);
        more_info = (TextView) findViewById(R.id.more_info);
        forgot_password = (Button) findViewById(R.id.forgot_password);
        no_token_ = (Button) findViewById(R.id.no_token_button);
        idenification_device_id_btn = (Button) findViewById(R.id.idenification_device_id_btn);
        txt_info.setText(header);
        txt_fill.setText(fillText);
        txt_ref.setText(ref);
        txt_user.setText(usernemae);
        txt_pass.setText(pass);
        txt_server.setText(server);
        txt_remember.setText(remember);
        // The first %s takes Global.app_version and the second the current year from getYear; the
        // formatted result replaces the template in the field.
        footer = String.format(footer, Global.app_version, getYear());
        txt_footer.setText(footer);
        more_info.setText(no_account);
        forgot_password.setText(forgot_pass_text);
        no_token_.setText(no_token);

        identification_btn.setText(identification);

        idenification_device_id_btn.setText(have_token_loc);
        // Clicking this button checks the contract option, which shows the login panel through
        // onCheckedChanged.
        idenification_device_id_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.have_contract);
            }
        });

        comp_ref = (EditText) findViewById(R.id.company_ref_et);
        username = (EditText) findViewById(R.id.username_et);
        password = (EditText) findViewById(R.id.password_et);

        comp_ref.setHint(ref_placeholder);
        username.setHint(usernemae);
        password.setHint(pass);

        // All three branches check have_contract, so the contract panel is selected whatever the
        // stored "b2c" value is.
        if (mSharedPreferences.contains("b2c")) {

            if (mSharedPreferences.getBoolean("b2c", false)) {
                radioGroup.check(R.id.have_contract);
            } else {
                radioGroup.check(R.id.have_contract);
            }
        } else {
            radioGroup.check(R.id.have_contract);
        }

    }

    private String readJsonData() {
        // Returns the "Allow Android App Access" value from the web help-screen dictionary. If
        // that dictionary is null or lacks the key, it returns the "OKREMOVE" fallback; if an
        // exception occurs, it prints the exception and keeps the fallback.
        String key = "OKREMOVE";
        try {
            LocalizationService localizaationService = new LocalizationService();
            JSONObject app_support = localizaationService.getLocalizationObjectWeb(this.getApplicationContext(), Global.getRegion(), Constants.HELP_SCREEN);
            if (app_support != null) {
                if (app_support.has("Allow Android App Access")) {
                    key = app_support.getString("Allow Android App Access");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, int extra) {

    }

    @Override
    public void RequestComplete(JSONObject actividad, boolean haveBackground) {

    }

    private String getYear() {
        Calendar calendar = Calendar.getInstance();
        // Returns the year as a string for the footer format.
        return calendar.get(Calendar.YEAR) + "";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.have_token) {
            // INVISIBLE, not GONE, keeps the hidden panel's space in the layout. The selected
            // option's label turns white and the other turns black.
            login_ui.setVisibility(View.INVISIBLE);
            token_ui.setVisibility(View.VISIBLE);

            have_token.setTextColor(ContextCompat.getColor(IdentificationActivity.this, R.color.white));
            have_contract.setTextColor(ContextCompat.getColor(IdentificationActivity.this, R.color.Black));

        } else if (checkedId == R.id.have_contract) {
            token_ui.setVisibility(View.INVISIBLE);
            login_ui.setVisibility(View.VISIBLE);

            have_contract.setTextColor(ContextCompat.getColor(IdentificationActivity.this, R.color.white));
            have_token.setTextColor(ContextCompat.getColor(IdentificationActivity.this, R.color.Black));

        }
    }

    /**
     * Uses the same web-then-local-then-default order as getTextName, but over the signed-reports
     * popover dictionaries.
     */
    private String getLatestTextName(String fieldName, String defaultValue) {
        try {
            if (login_latest_web != null && login_latest_web.has(fieldName)) {
                defaultValue = login_latest_web.getString(fieldName);
            } else if (login_latest_local != null && login_latest_local.has(fieldName)) {
                defaultValue = login_latest_local.getString(fieldName);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

}
