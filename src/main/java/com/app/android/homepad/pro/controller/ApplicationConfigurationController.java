/*
 * Drives the application-configuration screen: it binds the widgets, fills the form from company
 * row 1 read through greenDAO, and writes edits back with hand-built UPDATE statements. It edits
 * per-language email and PDF texts: getValue loads an entry and records its key and source row, so
 * that updateDatabase writes back into that same row. Language changes, saves and sync share one
 * HpAlertDialog, and the request code on it picks the branch in the dialog onClick.
 * ProcessUpdatingApplicationConfiguration reloads the form, while GetCompanyDetails pulls company
 * data, texts, colors, default PDFs and the logo from the server.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.CursorToStringConverter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.activity.TutorialScreen;
import com.app.android.homepad.pro.adapter.ConfigAdapter;
import com.app.android.homepad.pro.adapter.EntryItem;
import com.app.android.homepad.pro.adapter.LanguageCustomAdapter;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.database.ConfigText;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.ManagerTypes;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.CustomAutoEditText;
import com.app.android.homepad.pro.helper.CustomAutoEditText.AutoEditTextListener;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.FileDownloader;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.HpAlertDialog.HPAlertDialogListener;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.OnLanguageChange;
import com.app.android.homepad.pro.listener.IdentificationControllerListener;
import com.app.android.homepad.pro.listener.LanguageChangeListener;
import com.app.android.homepad.pro.model.Application_Configuration_Model;
import com.app.android.homepad.pro.model.IdentificationModel;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdfjet.GeneratePDFTemplet;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.services.GetCompanyDetailsService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.utils.AppRating;
import com.app.android.homepad.pro.view.ApplicationConfigurationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.stream.JsonReader;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as several listeners: the currency spinner's item-selected listener, the
 * text list's item-click listener, the click listener of the save-and-display button and the logo,
 * the dialog callback, the title field's suggestion listener and the key listener of the text
 * fields. The overloaded onClick and onItemSelected methods therefore branch on the view id or the
 * request code they receive.
 */
public class ApplicationConfigurationController implements OnItemClickListener, OnClickListener, OnItemSelectedListener, HPAlertDialogListener, AutoEditTextListener, OnKeyListener {

    /**
     * Taken from ConstantLocalization.getInstance in the constructor, like constnceLocalization
     * further down. The email warning, the sync confirmation and the server error strings read
     * this field. The null check, the labels in addTags and the company address labels read
     * constnceLocalization.
     */
    ConstantLocalization constanceLocalization;
    public Spinner spinner_curency;

    public TextView configuration;
    public TextView txt_title;
    public TextView txt_general_info;
    public TextView txt_company;
    public TextView txt_lastname;
    public TextView txt_firstname;
    public TextView txt_zip;
    public TextView txt_address;
    public TextView txt_tel;
    public TextView txt_website;
    public TextView txt_company_email;
    public TextView txt_your_email;
    public TextView txt_this_mail;
    public TextView txt_your_title;
    public TextView txt_currency;
    public TextView txt_miscellaneous;
    public TextView txt_text_config;
    public Button btn_save_display;
    public Button btn_save_application_configration;
    public Button viewtutorial;
    public Button sync_config;

    public EditText edit_text_company;
    public EditText edit_text_lastname;
    public EditText edit_text_firstname;
    public EditText edit_text_zip;
    public EditText edit_text_address;
    public EditText edit_text_tele_fax;
    public EditText edit_text_website;
    public EditText edit_text_company_email;
    public EditText edit_text_your_email;
    public EditText edit_text_misc;
    public EditText edit_text_city;
    public EditText edit_text_fax;
    public ImageView logoImage;
    public TextView show_btn;

    public TextView txt_ask_auto;
    public Switch switch_auto_photos;
    public TextView txt_save_galary;
    public Switch switch_galery;
    public EditText configEditText;


    /**
     * Handle on the "hp_preference_shared" file. That file also holds the b2c flag, the selected
     * region position, the tutorial-shown flag and the PDF options written by the sync.
     * GetCompanyDetails rebinds this field to the same file.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * The constructor assigns a new IdentificationModel here directly. GetCompanyDetails uses it
     * for its three server calls: the list read through getCompanyDetails2, the acknowledgement
     * and the company details.
     */
    @Inject
    IdentificationModel model11;

    /**
     * Labels from R.array.currency. They seed wordList, and updateCurrency maps wordList positions
     * 0 to 3 to USD, EUR, CHF and GBP.
     */
    String[] currency_array;
    Context ctx;
    OnLanguageChange languagechangelistaner;
    ManagerTypes managerType;
    /**
     * The single dialog used for confirmations, warnings and messages. Each action attaches a
     * request code with setRequest, and the answer comes back to onClick(DialogInterface, int,
     * int) together with that code.
     */
    private HpAlertDialog mHpAlertDialog;

    /**
     * Currency labels shown in spinner_curency and written to the company row by updateCurrency.
     * The list is rebuilt on every load; one extra entry is appended when the stored currency
     * starts with none of USD, EUR, CHF or GBP.
     */
    private ArrayList<String> wordList;

    private SQLiteDatabase db;

    /**
     * Writable handle on the default database, used for the language list, ManagerTypes and both
     * config-text tables. Each access here is wrapped in beginTransaction and endTransaction, and
     * endTransaction rolls back unless setTransactionSuccessful was reached first.
     */
    private SQLiteDatabase writableAdatper;
    private SimpleCursorAdapter simpleCursorAdapter;
    private Cursor cursor;

    /**
     * Request codes attached to mHpAlertDialog through setRequest. The dialog onClick dispatches
     * on them, and -1 stands for no pending action.
     */
    final protected static int REQUEST_LANGUAGE_CHANGE = 400;
    private static final int SAVE_APPLICATOIN_CONFIGURATION_DATA = 500;
    private static final int SAVE_CONFIG_TEXT_REQUEST = 300;
    private static final int SAVED_CONTENT = 600;
    ConstantLocalization constnceLocalization;
    /**
     * Passed with the image picker intent to TabActivity.startActivityForResult, so the host
     * activity can tell the picked logo apart from other results.
     */
    public static final int SELECT_PHOTO_REQUEST_CODE = 100;
    private SharedPreferences.Editor mEditor;
    /**
     * Server response object stored by GetCompanyDetails.doInBackground and returned by both
     * background tasks. It keeps the last stored value from one run to the next.
     */
    JSONObject obj;
    /**
     * Parsed config_text_tag.json asset. fetchJson caches it after the first successful read, so
     * later list rebuilds skip the asset.
     */
    JSONObject config_object;
    HPDirectory dir;
    File file;
    DefaultDataBaseHelper mBaseHelper;
    private ApplicationConfigurationView appConfiguratoinView;
    /**
     * File name of the preview PDF, which doSomeWork creates inside the pdfTemp folder under the
     * app root directory.
     */
    final String path = "templet.pdf";
    /**
     * DAO for the company table. setTitleAdatper creates it only while it is still null, and every
     * ProcessUpdatingApplicationConfiguration load replaces it with one from a new session. The
     * raw UPDATE helpers need it set; the constructor sets it through setTitleAdatper, unless that
     * call throws before reaching the assignment.
     */
    private Company_ConfigurationDao company_configurationDao;
    private DaoSession daoSession;
    Company_Configuration company_configuration;
    /**
     * Holds the id of the field validate examined last. When validation fails this is the first
     * empty field, so focusONView can move the focus there.
     */
    private Object objectNeedAttention;
    protected final static int REQUEST_SYNC_CONFIG = 700;
    private static final int VALIDATION_ERROR = 11;
    /**
     * English defaults. The constructor replaces most of them from ConstantLocalization, or
     * through addLanguageData when no instance is available. GetCompanyDetails shows them for
     * server error codes with the number appended, e.g. "hp-error-15" gives "... - Error code :
     * 15".
     */
    public String hp_erro_17_loc = "Request is not type POST";
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
    public String hp_erro_18_loc = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
    public String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    public String hp_erro_23_loc = "Your login session got expired, please login again!";
    public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    public String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    public String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
    public String hp_erro_33_loc = "Session expired, please login again";
    public String hp_erro_34_loc = "Session expired, please login again";
    public String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
    public String error_code_loc = "Error code";
    /**
     * Obtained from the system service the first time hidekeyboard runs, then reused.
     */
    InputMethodManager imm;
    InputStream in;
    InputStream in2;
    IdentificationControllerListener listener;
    private int configID;
    private String title;
    /**
     * Message of the sync progress dialog.
     */
    private String processing = "Processing ...";
    /**
     * Contact email of the company row as read at the start of a sync.
     */
    String dis_email = "";

    /**
     * Leaves the widget fields unbound. The two-argument constructor is the one that binds the
     * widgets and loads the screen.
     */
    public ApplicationConfigurationController() {
        super();
    }

    /**
     * Runs the raw UPDATE strings against the company table. It also supplies the company cursor
     * used to resolve the contact type.
     */
    Application_Configuration_Model model = new Application_Configuration_Model();
    private LanguageCustomAdapter languageAdapter;
    public Spinner lang_list;
    /**
     * Free-text field, with suggestions, for the contact person's title. setTitleAdatper fills the
     * suggestions from ManagerTypes, and OnAutoEditTextItemClick stores a picked suggestion at
     * once.
     */
    public CustomAutoEditText title_spinner;
    /**
     * List of config-text entries. The clicked position decides which text appears in the editor
     * and which category is used for database access.
     */
    public ListView lv;

    /**
     * English defaults, replaced in addTags when localization exists. alert_lan uses %@ as the
     * placeholder for the language name; the constructor turns it into %s when it loads the
     * localized text.
     */
    String field_mandatory = "Fields marked in red cannot be empty";
    String confirm_alert = "Are you sure about the confirmation information above?";
    String alert_lan = "Do you really want to change the language of your application to %@ ";
    String alert_middle = "You should not change the language while handover creation is in-progress.";
    String confirm_alert_saved = "Configuration details are saved";
    /**
     * Stops the "should not change language" info from being shown again while it is open. Every
     * dialog answer resets it, and so does reselecting the current language.
     */
    boolean isShowing = false;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Steps run in a set order. Widgets are bound first, then the localized strings, then the
     * database handle, because setLanguageAdatper queries writableAdatper and sets languageCode,
     * which updateConfigText then uses. The form itself is filled later, when the
     * ProcessUpdatingApplicationConfiguration started here reaches onPostExecute on the main
     * thread.
     */
    public ApplicationConfigurationController(
            ApplicationConfigurationView appConfiguratoinView,
            OnLanguageChange languagechangelistaner) {
        super();
        // Used only to log caught exceptions as "Exception" events carrying the class name and the
        // message.
        firebaseAnalytics = FirebaseAnalytics.getInstance(appConfiguratoinView.getContext());

        lang_list = (Spinner) appConfiguratoinView.findViewById(R.id.lang_spinner);
        title_spinner = (CustomAutoEditText) appConfiguratoinView.findViewById(R.id.transfer_low_credits);

        lv = (ListView) appConfiguratoinView.findViewById(R.id.listview);

        spinner_curency = (Spinner) appConfiguratoinView.findViewById(R.id.spinner_curency);
        configuration = (TextView) appConfiguratoinView.findViewById(R.id.configuration);
        txt_title = (TextView) appConfiguratoinView.findViewById(R.id.title);
        txt_general_info = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_general_info);
        txt_company = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_company);
        txt_lastname = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_lastname);
        txt_firstname = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_firstname);
        txt_zip = (TextView) appConfiguratoinView.findViewById(R.id.txt_zip);
        txt_address = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_address);
        txt_tel = (TextView) appConfiguratoinView.findViewById(R.id.txt_tel);
        txt_website = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_website);
        txt_company_email = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_company_email);
        txt_your_email = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_your_email);
        txt_this_mail = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_this_mail);
        txt_your_title = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_your_title);
        txt_currency = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_currency);
        txt_miscellaneous = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_miscellaneous);
        txt_text_config = (TextView) appConfiguratoinView
                .findViewById(R.id.txt_text_config);
        btn_save_display = (Button) appConfiguratoinView
                .findViewById(R.id.btn_save_display);
        btn_save_application_configration = (Button) appConfiguratoinView
                .findViewById(R.id.btn_save_application_configration);
        viewtutorial = (Button) appConfiguratoinView.findViewById(R.id.viewtutorial);
        sync_config = (Button) appConfiguratoinView.findViewById(R.id.sync_config);
        edit_text_company = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_company);
        edit_text_lastname = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_lastname);
        edit_text_firstname = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_firstname);
        edit_text_zip = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_zip);
        edit_text_address = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_address);
        edit_text_tele_fax = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_tele_fax);
        edit_text_website = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_website);
        edit_text_company_email = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_company_email);
        edit_text_your_email = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_your_email);
        edit_text_misc = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_misc);
        edit_text_city = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_city);
        edit_text_fax = (EditText) appConfiguratoinView
                .findViewById(R.id.edit_text_fax);
        logoImage = (ImageView) appConfiguratoinView
                .findViewById(R.id.logo_image);
        show_btn = (TextView) appConfiguratoinView.findViewById(R.id.show_btn);
        txt_ask_auto = (TextView) appConfiguratoinView.findViewById(R.id.txt_ask_auto);
        switch_auto_photos = (Switch) appConfiguratoinView.findViewById(R.id.switch_auto_photos);

        txt_save_galary = (TextView) appConfiguratoinView.findViewById(R.id.txt_save_galary);
        switch_galery = (Switch) appConfiguratoinView.findViewById(R.id.switch_galery);
        configEditText = (EditText) appConfiguratoinView.findViewById(R.id.editext);
        // Same preferences file that showTutorialScreen reads and the sync task rewrites.
        mSharedPreferences = appConfiguratoinView.getContext().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        model11 = new IdentificationModel();
        currency_array = appConfiguratoinView.getContext().getResources().getStringArray(R.array.currency);
        constanceLocalization = ConstantLocalization
                .getInstance(appConfiguratoinView.getContext());

        spinner_curency = (Spinner) appConfiguratoinView
                .findViewById(R.id.spinner_curency);

        this.appConfiguratoinView = appConfiguratoinView;
        ctx = appConfiguratoinView.getContext();
        this.languagechangelistaner = languagechangelistaner;
        managerType = new ManagerTypes(ctx);
        mHpAlertDialog = new HpAlertDialog(appConfiguratoinView.getContext());
        mHpAlertDialog.setListener(this);
        constnceLocalization = ConstantLocalization.getInstance(ctx);
        // Only this branch loads the server error texts and alert_lan from localization. Without
        // an instance, addLanguageData picks built-in French or English strings according to the
        // current language.
        if (constnceLocalization != null) {
            ok = constnceLocalization.ok;
            no_email_configured = constnceLocalization.no_email_configured;
            select_mail_type = constnceLocalization.select_mail_type;
            hp_erro_15_loc = constanceLocalization.hp_erro_15_loc;
            hp_erro_16_loc = constanceLocalization.hp_erro_16_loc;
            hp_erro_18_loc = constanceLocalization.hp_erro_18_loc;
            hp_erro_19_loc = constanceLocalization.hp_erro_19_loc;
            hp_erro_20_loc = constanceLocalization.hp_erro_20_loc;
            hp_erro_21_loc = constanceLocalization.hp_erro_21_loc;
            hp_erro_22_loc = constanceLocalization.hp_erro_22_loc;
            hp_erro_23_loc = constanceLocalization.hp_erro_23_loc;
            hp_erro_24_loc = constanceLocalization.hp_erro_24_loc;
            hp_erro_25_loc = constanceLocalization.hp_erro_25_loc;
            hp_erro_26_loc = constanceLocalization.hp_erro_26_loc;
            hp_erro_28_loc = constanceLocalization.hp_erro_28_loc;
            hp_erro_29_loc = constanceLocalization.hp_erro_29_loc;
            hp_erro_30_loc = constanceLocalization.hp_erro_30_loc;
            hp_erro_33_loc = constanceLocalization.hp_erro_33_loc;
            hp_erro_34_loc = constanceLocalization.hp_erro_34_loc;
            hp_erro_31_loc = constanceLocalization.hp_erro_31_loc;
            error_code_loc = constanceLocalization.error_code_loc;
            alert_lan = constnceLocalization.languageChangeConfirmation;
            // String.format does not understand %@, so it becomes %s. A pattern "... to %s" with
            // the name "Deutsch" then yields "... to Deutsch".
            alert_lan = alert_lan.replaceAll("%@", "%s");
            alert_middle = constnceLocalization.shouldnotChangeLanguage;
        } else {
            addLanguageData();
        }

        title_spinner.resetTheContent(false);
        // Editor kept for changeLanguage, which writes the chosen language code through it.
        mEditor = mSharedPreferences.edit();

        appConfiguratoinView.addEditorWatcher(new TextUpdate());
        // Key events of these fields go to onKey, which swallows left and right arrows.
        edit_text_company_email.setOnKeyListener(this);
        edit_text_your_email.setOnKeyListener(this);
        configEditText.setOnKeyListener(this);
        edit_text_misc.setOnKeyListener(this);
        edit_text_lastname.setOnKeyListener(this);
        edit_text_firstname.setOnKeyListener(this);
        edit_text_zip.setOnKeyListener(this);
        edit_text_address.setOnKeyListener(this);
        edit_text_website.setOnKeyListener(this);
        edit_text_company.setOnKeyListener(this);
        dir = new HPDirectory();
        // The helper comes from DefaultDataBaseHelper.getDataHelper and is reused below, where the
        // same check repeats.
        if (mBaseHelper == null) {
            mBaseHelper = DefaultDataBaseHelper.getDataHelper(appConfiguratoinView.getContext());
        }
        writableAdatper = mBaseHelper.getWritableDatabase();

        setLanguageAdatper(appConfiguratoinView.getContext());

        // Loads the company row into the form. Its progress dialog is not cancelable, so the
        // screen waits until onPostExecute dismisses it.
        new ProcessUpdatingApplicationConfiguration().execute();

        // Single-choice mode keeps exactly one entry checked, matching the one text being edited.
        // Clicks on the list reach onItemClick.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(this);

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity.
        viewtutorial.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidekeyboard();
                Intent intent = new Intent(v.getContext(), TutorialScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });

        // The sync button is made visible only when the b2c preference is true; otherwise it keeps
        // the visibility set by the layout.
        if (mSharedPreferences.getBoolean("b2c", false)) {
            sync_config.setVisibility(View.VISIBLE);
        }


        // A positive answer comes back with REQUEST_SYNC_CONFIG and starts GetCompanyDetails when
        // a network is available.
        sync_config.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mHpAlertDialog.showConfirmation("",
                        constanceLocalization.hud_alert_msg,
                        constanceLocalization.continue_, constanceLocalization.cancel);

                mHpAlertDialog.setRequest(REQUEST_SYNC_CONFIG);

            }
        });

        // Spinner callbacks also fire for programmatic selections. The first one, caused by the
        // initial selection, therefore only records language_prev. After that, choosing a new
        // position asks for confirmation under REQUEST_LANGUAGE_CHANGE, while choosing
        // language_prev again just clears isShowing. Example: English is at 0 and the user picks
        // position 1. language_selected_position becomes 1, the name is formatted into alert_lan,
        // and languageCode is read from that row's _id.
        lang_list
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, final int position, long id) {
                        // When Global.FLAG is not 0 the change is refused: the spinner snaps back
                        // to language_prev, and alert_middle is shown once until the user answers
                        // it.
                        if (Global.FLAG == 0) {
                            if (!languageSpineerSelection) {
                                // the first callback comes from the initial selection
                                languageSpineerSelection = true;
                                language_prev = position;
                            } else {
                                language_selected_position = position;
                                selectLangugaeName = ((TextView) view).getText().toString();
                                if (language_prev != position) {
                                    if (languageAdapter != null) {
                                        languageAdapter.setHidePosition(position);
                                    }
                                    mHpAlertDialog.setRequest(REQUEST_LANGUAGE_CHANGE);
                                    mHpAlertDialog.showMessageConfirmation(String.format(alert_lan, selectLangugaeName) + "? ");
                                    try {
                                        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                                        // The adapter is cursor-backed, so the item is a Cursor
                                        // positioned at that row. If reading it fails,
                                        // languageCode falls back to Global.LANGUAGE_CODE.
                                        languageCode = cursor.getInt(cursor.getColumnIndex("_id"));
                                    } catch (Exception e) {
                                        if (firebaseAnalytics != null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Exception", getClass().getName());
                                            bundle.putString("Exception_Message", e.getLocalizedMessage());
                                            firebaseAnalytics.logEvent("Exception", bundle);
                                        }
                                        languageCode = Global.LANGUAGE_CODE;
                                    }

                                } else
                                    isShowing = false;
                            }

                        } else {
                            lang_list.setSelection(language_prev);
                            if (!isShowing) {
                                mHpAlertDialog.showInfo("HouseApp", alert_middle, ok);
                                isShowing = true;

                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // Hides the keyboard when the finger goes down. Returning false leaves the touch to the
        // spinner, so its dropdown still opens.
        lang_list.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hidekeyboard();
                }
                return false;
            }
        });

        if (mBaseHelper == null) {
            mBaseHelper = DefaultDataBaseHelper.getDataHelper(appConfiguratoinView.getContext());
        }
        writableAdatper = mBaseHelper.getWritableDatabase();
        // Needs writableAdatper from just above. It also creates company_configurationDao, which
        // the raw updates rely on.
        setTitleAdatper(appConfiguratoinView.getContext());

        // Builds the text list and simulates a click on configCurrentSelectionPosition, which is 1
        // at this point; that click loads the entry into the editor.
        updateConfigText(languageCode);
        btn_save_display.setOnClickListener(this);
        logoImage.setOnClickListener(this);

        // isValidate comes from validate(), run once in the constructor. When it is false, the
        // save button's click runs instead, which validates again and reports the problem.
        show_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isValidate) {
                    hidekeyboard();
                    ((TabActivity) ctx).getActionBar().show();

                } else {
                    btn_save_application_configration.performClick();
                }
            }
        });

        showTutorialScreen();

        if (validate()) {
            isValidate = true;
        } else {
            isValidate = false;
        }

        // All three entries use the same color. The empty state set matches every state, so
        // placing it last makes it the fallback after the checked and disabled entries.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(
                new int[]{android.R.attr.state_checked},
                new ColorDrawable(0xff05A108));
        drawable.addState(
                new int[]{-android.R.attr.state_enabled},
                new ColorDrawable(0xff05A108));
        drawable.addState(
                new int[]{},
                new ColorDrawable(0xff05A108));

        switch_auto_photos.setThumbDrawable(drawable);
        switch_galery.setThumbDrawable(drawable);

        String off;
        String on;
        String language = Global.getLanguage(appConfiguratoinView
                .getContext().getApplicationContext());
        // The yes/no labels follow the app language. es and ca share the Spanish resources, and
        // every other language gets the default ones.
        if (language.equals("fr")) {
            off = appConfiguratoinView.getContext().getString(R.string.alert_No_fr);
            on = appConfiguratoinView.getContext().getString(R.string.alert_yes_fr);
        } else if (language.equals("de")) {
            off = appConfiguratoinView.getContext().getString(R.string.alert_No_sw);
            on = appConfiguratoinView.getContext().getString(R.string.alert_yes_sw);
        } else if (language.equals("nl")) {
            off = appConfiguratoinView.getContext().getString(R.string.alert_No_nl);
            on = appConfiguratoinView.getContext().getString(R.string.alert_yes_nl);
        } else if (language.equals("es") || language.equals("ca")) {
            off = ctx.getString(R.string.no_lang_es);
            on = ctx.getString(R.string.yes_lang_es);
        } else {
            off = appConfiguratoinView.getContext().getString(R.string.alert_No);
            on = appConfiguratoinView.getContext().getString(R.string.alert_yes);
        }


        switch_galery.setTextOn(on);

        switch_galery.setTextOff(off);

        switch_auto_photos.setTextOn(on);

        switch_auto_photos.setTextOff(off);

        // The switches write straight into Global, where the chosen options are kept.
        switch_galery.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Global.ask_save_gallery = b;
            }
        });

        switch_auto_photos.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Global.ask_auto_photos = b;
            }
        });

        // Both options start off each time the controller is built. setChecked notifies listeners
        // only when the state actually changes, so the globals are also set directly.
        switch_auto_photos.setChecked(false);
        Global.ask_auto_photos = false;

        switch_galery.setChecked(false);
        Global.ask_save_gallery = false;

    }

    /**
     * Reads the whole stream into memory. On IOException it returns null, which the logo download
     * checks before saving anything.
     */
    public static byte[] streamToByes(InputStream is) {
        byte[] content = null;
        try {
            content = IOUtils.toByteArray(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns null when the bytes do not decode, and throws on a null array. The form loader
     * catches either case through createScaledBitmap and shows the camera icon instead.
     */
    public static Bitmap bytes2Bitmap(byte[] imageInByte) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageInByte, 0,
                imageInByte.length);
        return bitmap;
    }

    private String selectLangugaeName = "";
    /**
     * True when the selected entry has section id 0. It routes reads and writes to
     * EmailBodyConfigTexts instead of PDFConfigTexts, and makes showPreview compose an email
     * instead of building a PDF.
     */
    private boolean isSelectedTableisEmail = true;
    /**
     * Text loaded into the editor for the selected entry.
     */
    private String currentConfigText = "";
    /**
     * Stays false until the language spinner's first callback, the one from the initial selection,
     * has been consumed.
     */
    private boolean languageSpineerSelection = false;

    /**
     * Stores the language code taken from the region's array (France, Spain or the default list)
     * in preferences and in Global. It then derives Global.LANGUAGE_CODE from the region and the
     * position, clears the localization cache and calls Finish on the listener. An out-of-range
     * position makes the array access throw; that exception is caught and printed, and the numeric
     * code is still set.
     */
    private void changeLanguage(int language_selected_position) {
        try {
            if (Global.getRegion().equals("France")) {

                mEditor.putString(Constants.SELECTED_LANGUAGE_CODE, LanguageChangeListener.LANGUAGE_CODE_FR[language_selected_position]);
                Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE_FR[language_selected_position]);
            } else if (Global.getRegion().equals("Spain")) {

                mEditor.putString(Constants.SELECTED_LANGUAGE_CODE, LanguageChangeListener.LANGUAGE_CODE_SP[language_selected_position]);
                Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE_SP[language_selected_position]);
            } else {

                mEditor.putString(Constants.SELECTED_LANGUAGE_CODE, LanguageChangeListener.LANGUAGE_CODE[language_selected_position]);
                Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE[language_selected_position]);
            }
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appending to an empty string turns a null region into "null", so the checks below fall
        // through to the last branch instead of throwing.
        String CountryZipCode = "";
        CountryZipCode = CountryZipCode + Global.getRegion();

        // Examples by region. Others: position 0 gives 6. Switzerland: position 0 gives 1. Spain
        // switches on Global.getLanguage: es 13, ca 14, en 15, otherwise the position itself. Any
        // other region maps 0 to 4, 1 to 5 and 2 to 9, because 2 is first raised to 5.
        if (CountryZipCode.equals("Others"))
            Global.LANGUAGE_CODE = language_selected_position + 6;

        else if (CountryZipCode.equals("Switzerland"))
            Global.LANGUAGE_CODE = language_selected_position + 1;

        else if (CountryZipCode.equals("Spain")) {
            switch (Global.getLanguage(ctx)) {

                case "es":
                    Global.LANGUAGE_CODE = 13;
                    break;

                case "ca":
                    Global.LANGUAGE_CODE = 14;
                    break;

                case "en":
                    Global.LANGUAGE_CODE = 15;
                    break;

                default:
                    Global.LANGUAGE_CODE = language_selected_position;
                    break;
            }

        } else {
            if (language_selected_position == 2) {
                language_selected_position = 5;
            }

            Global.LANGUAGE_CODE = language_selected_position + 4;
        }
        // Dropping the cached instance makes the next getInstance load its texts in the new
        // language.
        ConstantLocalization.clearInstance();
        if (languagechangelistaner != null)
            languagechangelistaner.Finish();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * The entry shown first (1) and its category. category sets category_id in every config-text
     * query and picks the PDF template in doSomeWork.
     */
    private int configCurrentSelectionPosition = 1;
    private int category = 1;

    /**
     * Switches the editor to the clicked entry. The edited text of the entry being left is saved
     * first, unless Global.isConfigDataUpdated is set. category is recomputed only after that
     * save, so the save uses the old entry's category. Mapping: positions 1 and 5 to 8 give 1,
     * positions 2 and 9 to 12 give 2, every other position gives 3; e.g. 10 gives 2 and 3 gives 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        configCurrentSelectionPosition = position;
        // store the edited text of the previously selected entry
        if (!Global.isConfigDataUpdated)
            updateDatabase();
        if(configCurrentSelectionPosition == 1 || (position >=5 && position <= 8))
            category = 1;
        else if (configCurrentSelectionPosition == 2 || (position >= 9 && position <= 12))
            category = 2;
        else
            category = 3;
        hidekeyboard();
        appConfiguratoinView.enableEditor();
        EntryItem entryItem = (EntryItem) parent.getItemAtPosition(position);
        if (entryItem.getSectionID() == 0)
            isSelectedTableisEmail = true;
        else
            isSelectedTableisEmail = false;

        String key = entryItem.getKeyText();
        // getValue also records keyToUpdate and fromToUpdate for this entry, which the next
        // updateDatabase uses to write the edit back.
        currentConfigText = getValue(entryItem.getSectionID(), key, languageCode);
        appConfiguratoinView.setText(currentConfigText);
    }

    boolean isValidate = false;
    private ConfigAdapter configAdapter;

    /**
     * Relabels the screen and reloads the dialog strings. addTags does nothing when no
     * localization instance exists.
     */
    private void udpateLables() throws JSONException {
        addTags(viewtutorial, sync_config, configuration, txt_title, txt_general_info, txt_company, txt_lastname, txt_firstname,
                txt_zip, txt_address, txt_tel, txt_website, txt_company_email, txt_your_email, txt_this_mail, txt_your_title,
                txt_currency, txt_miscellaneous, txt_text_config, show_btn, txt_ask_auto, txt_save_galary);

    }

    /**
     * Checks the six required fields in order and stops at the first empty one, leaving its id in
     * objectNeedAttention. Company, website, company email, misc, city and fax are not required.
     * Example: last name filled and first name empty returns false, with the first-name id kept.
     */
    public boolean validate() {
        Object[] arrayIDs_Fields = {R.id.edit_text_lastname,
                R.id.edit_text_firstname, R.id.edit_text_zip,
                R.id.edit_text_address, R.id.edit_text_tele_fax,
                R.id.edit_text_your_email};
        for (int i = 0; i < arrayIDs_Fields.length; i++) {
            objectNeedAttention = arrayIDs_Fields[i];
            if (appConfiguratoinView.checkForNullEmpty(arrayIDs_Fields[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Saving needs the required fields plus a contact email matching
            // Constants.EXPRESSION_EMAIL. With edits (is_updated), a confirmation is asked and
            // is_updated is cleared, so a later click without new edits just returns to tab 0.
            case R.id.btn_save_application_configration:
                if (validate()) {
                    if (appConfiguratoinView
                            .getTextFromID(R.id.edit_text_your_email)
                            .matches(Constants.EXPRESSION_EMAIL)) {

                        if (is_updated) {
                            mHpAlertDialog.setRequest(SAVE_APPLICATOIN_CONFIGURATION_DATA);
                            mHpAlertDialog.showMessageConfirmation(confirm_alert);
                            is_updated = false;
                        } else
                            ((TabActivity) ctx).navigateToTab(0);

                    } else {
                        mHpAlertDialog.showWarning(constanceLocalization.email,
                                constanceLocalization.valid_email);
                    }
                } else {
                    mHpAlertDialog.showMessage(field_mandatory);
                    focusONView();
                }
                break;
            // The text is stored before the preview, so the editor and the database hold the same
            // value when the preview is built.
            case R.id.btn_save_display:
                hidekeyboard();
                updateDatabase();
                showPreview();
                break;
            case R.id.logo_image:
                hidekeyboard();
                Intent imageIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
                imageIntent.setType("image/*");
                ((TabActivity) ctx).startActivityForResult(imageIntent, SELECT_PHOTO_REQUEST_CODE);
                break;
        }

    }

    /**
     * Does nothing before validate has run. The ids are stored as boxed Integers, hence the
     * instanceof check.
     */
    private void focusONView() {
        if (objectNeedAttention == null)
            return;
        if (objectNeedAttention instanceof Integer)
            appConfiguratoinView.focusOn((int) objectNeedAttention);
    }

    /**
     * Writes every form field into row Company_Id 1 with one UPDATE. Values are embedded as SQL
     * string literals, so each single quote is doubled: l'atelier becomes 'l''atelier'. When row 1
     * does not exist, the statement changes nothing. The cached CompanyDetails is released so
     * later reads see the new values.
     */
    private void saveApplicationConfigurationData() {

        String cursorUpdate11 = "update COMPANY__CONFIGURATION set "
                + Company_ConfigurationDao.Properties.Company_name.columnName + "='"
                + edit_text_company.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Contact_person_lastname.columnName + "='"
                + edit_text_lastname.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Contact_person_firstname.columnName + "='"
                + edit_text_firstname.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.NPA.columnName + "='"
                + edit_text_zip.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Address.columnName + "='"
                + edit_text_address.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Telephone_number.columnName + "='"
                + edit_text_tele_fax.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Company_website_address.columnName + "='"
                + edit_text_website.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Company_email_address.columnName + "='"
                + edit_text_company_email.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Contact_person_email_address.columnName + "='"
                + edit_text_your_email.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Contact_person_type.columnName + "='"
                + title_spinner.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Miscellaneous.columnName + "='"
                + edit_text_misc.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.City.columnName + "='"
                + edit_text_city.getText().toString().replace("'", "''") + "', "
                + Company_ConfigurationDao.Properties.Fax.columnName + "='"
                + edit_text_fax.getText().toString().replace("'", "''") + "' where "
                + Company_ConfigurationDao.Properties.Company_Id.columnName + "=1";

        model.updateCompanyDetails(company_configurationDao,
                cursorUpdate11);

        CompanyDetails.releaseInstance();

        // The SAVED_CONTENT request is attached 50 ms after the message is shown, so dismissing
        // the "saved" message returns to tab 0 through the dialog onClick.
        appConfiguratoinView.postDelayed(new Runnable() {

            @Override
            public void run() {

                mHpAlertDialog.setRequest(SAVED_CONTENT);
            }
        }, 50);

        mHpAlertDialog.showMessage(confirm_alert_saved);

    }

    private String currency;

    /**
     * Stores wordList's label at position as the currency of row 1. It then sets Global.curreny by
     * position: 0 USD, 1 EUR, 2 CHF, 3 GBP, and the CHF text for any other position. A position
     * past the end of wordList throws IndexOutOfBoundsException.
     */
    public void updateCurrency(final int position) {

        currency = wordList.get(position);
        String cursorUpdate11 = "update COMPANY__CONFIGURATION set "
                + Company_ConfigurationDao.Properties.Currency.columnName + "='"
                + currency + "' where "
                + Company_ConfigurationDao.Properties.Company_Id.columnName + "=1";


        model.updateCompanyDetails(company_configurationDao,
                cursorUpdate11);
        switch (position) {
            case 0:
                Global.curreny = ".- USD";
                break;
            case 1:
                Global.curreny = ".- EUR";
                break;
            case 2:
                Global.curreny = ".- CHF";
                break;
            case 3:
                Global.curreny = ".- GBP";
                break;
            default:
                Global.curreny = ".- CHF";
                break;
        }

    }

    /**
     * Only the currency spinner is acted on; the branch for the title field's id is empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        if (parent.getId() == R.id.spinner_curency) {
            updateCurrency(position);
        } else if (parent.getId() == R.id.transfer_low_credits) {
        }
    }

    /**
     * Fills the language spinner with the rows for the region's languages. France gives en and fr,
     * plus nl when the stored region position is 2; Spain gives es, ca and en; other regions give
     * en, fr and de. It then selects and hides the current language and sets languageCode: en 1,
     * fr 2, nl or de 3, es 13, ca 14. The query has no ORDER BY, so the positions used here follow
     * the table's row order. A language missing from its region's list leaves the selection and
     * languageCode unchanged.
     */
    public void setLanguageAdatper(Context cont) {
        String[] columnsName = {"_id", "language", "lang_code"};
        String[] from = new String[]{
                "language"};

        int[] to = new int[]{android.R.id.text1};
        writableAdatper.beginTransaction();
        try {

            // For France only, alert_lan and alert_middle are also taken from string resources
            // that match the current language.
            if (Global.getRegion().equalsIgnoreCase("France")) {
                Cursor cursor;
                if (mSharedPreferences.getInt(Constants.SELECTED_REGION_POSITION, -1) == 2)
                    cursor = writableAdatper
                            .query(true, "language", columnsName, "lang_code in('en', 'fr','nl')", null,
                                    null, null, null, null);
                else
                    cursor = writableAdatper
                            .query(true, "language", columnsName, "lang_code in('en', 'fr')", null,
                                    null, null, null, null);
                languageAdapter = new LanguageCustomAdapter(cont,
                        android.R.layout.simple_spinner_dropdown_item, cursor, from, to, 0);

                lang_list.setAdapter(languageAdapter);
                if (Global.getLanguage(ctx).contains("en")) {
                    lang_list.setSelection(0);
                    languageAdapter.setHidePosition(0);
                    languageCode = 1;
                    alert_lan = cont.getString(R.string.alert_lan_);
                    alert_middle = cont.getString(R.string.alert_middle);

                } else if (Global.getLanguage(ctx).contains("fr")) {
                    lang_list.setSelection(1);
                    languageAdapter.setHidePosition(1);
                    languageCode = 2;

                    alert_lan = cont.getString(R.string.alert_lan_fr);
                    alert_middle = cont.getString(R.string.alert_middle_fr);

                } else if (Global.getLanguage(ctx).contains("nl")) {
                    lang_list.setSelection(2);
                    languageAdapter.setHidePosition(2);
                    languageCode = 3;

                    alert_lan = cont.getString(R.string.alert_lan_de);
                    alert_middle = cont.getString(R.string.alert_middle_de);

                }
            } else if (Global.getRegion().equalsIgnoreCase("spain")) {
                Cursor cursor = writableAdatper
                        .query(true, "language", columnsName, "lang_code in('es','ca', 'en')", null,
                                null, null, null, null);
                languageAdapter = new LanguageCustomAdapter(cont,
                        android.R.layout.simple_spinner_dropdown_item, cursor, from, to, 0);

                lang_list.setAdapter(languageAdapter);

                if (Global.getLanguage(ctx).contains("es")) {
                    lang_list.setSelection(0);
                    languageAdapter.setHidePosition(0);
                    languageCode = 13;
                } else if (Global.getLanguage(ctx).contains("ca")) {
                    lang_list.setSelection(1);
                    languageAdapter.setHidePosition(1);
                    languageCode = 14;
                } else if (Global.getLanguage(ctx).contains("en")) {
                    lang_list.setSelection(2);
                    languageAdapter.setHidePosition(2);
                    languageCode = 1;
                }

            } else {
                Cursor cursor = writableAdatper
                        .query(true, "language", columnsName, "lang_code in('en', 'fr','de')", null,
                                null, null, null, null);
                languageAdapter = new LanguageCustomAdapter(cont,
                        android.R.layout.simple_spinner_dropdown_item, cursor, from, to, 0);

                lang_list.setAdapter(languageAdapter);

                if (Global.getLanguage(ctx).contains("en")) {
                    lang_list.setSelection(0);
                    languageAdapter.setHidePosition(0);
                    languageCode = 1;
                } else if (Global.getLanguage(ctx).contains("fr")) {
                    lang_list.setSelection(1);
                    languageAdapter.setHidePosition(1);
                    languageCode = 2;
                } else if (Global.getLanguage(ctx).contains("de")) {
                    lang_list.setSelection(2);
                    languageAdapter.setHidePosition(2);
                    languageCode = 3;
                }
            }

            // Errors are printed, and the spinner is left in whatever state it had reached.
            writableAdatper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableAdatper.endTransaction();
        }
    }


    /**
     * Offers the ManagerTypes values for the current Global.LANGUAGE_CODE as suggestions. If the
     * stored contact person type is not among them, it is appended so the current value still
     * appears. Without a company row yet (first run), only the suggestions are set.
     */
    public void setTitleAdatper(final Context cont) {
        String[] columnsName = {"_id", "Value", "is_deleted", "obj_ref_code"};

        writableAdatper.beginTransaction();
        try {

            // The language filter uses Global.LANGUAGE_CODE, not languageCode, so the suggestions
            // follow the numeric code that changeLanguage sets.
            Cursor cursorMng = writableAdatper
                    .query(true, "ManagerTypes", columnsName, "lang_ref_id=" + Global.LANGUAGE_CODE
                            , null, null, null, null, null);
            // A fresh session is opened for the company query each call. The DAO is taken from it
            // only when none exists yet.
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
            if (company_configurationDao == null) {
                company_configurationDao = daoSession.getCompany_ConfigurationDao();
            }

            QueryBuilder<Company_Configuration> qb = company_configurationDao.queryBuilder();
            qb.where(Company_ConfigurationDao.Properties.Company_Id.eq(1));
            List<Company_Configuration> list = qb.list();
            List<String> areas = new ArrayList<>();
            boolean containCurrentValue = false;
            // Column 1 is Value in columnsName. Each value becomes a suggestion, and
            // containCurrentValue records whether the stored contact type is one of them.
            cursorMng.moveToFirst();
            for (int i = 0; i < cursorMng.getCount(); i++) {
                areas.add(cursorMng.getString(1));
                if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getContact_person_type()
                        != null && cursorMng.getString(1).equals(list.get(0).getContact_person_type())
                        ) {
                    containCurrentValue = true;
                }
                cursorMng.moveToNext();
            }
            // The suggestions are copied into a plain list, so the cursor can be closed before the
            // adapter is built.
            cursorMng.close();
            // Example: suggestions Manager and Owner with a stored type Agent give Manager, Owner,
            // Agent. A stored null adds nothing.
            if (!containCurrentValue && !list.isEmpty() && list.get(0).getContact_person_type() != null) {
                areas.add(list.get(0).getContact_person_type());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(cont, android.R.layout.simple_spinner_dropdown_item, areas);

            title_spinner.setAdapter(adapter);
            // The stored contact type is shown as it is. ProcessUpdatingApplicationConfiguration
            // later replaces it when it finds a matching ManagerTypes row.
            if (!list.isEmpty()) title_spinner.setText(list.get(0).getContact_person_type());

            // The converter, which turns a chosen row into its Value text, is set only when a
            // cursor adapter exists.
            if (simpleCursorAdapter != null)
            simpleCursorAdapter.setCursorToStringConverter(new CursorToStringConverter() {
                @Override
                public CharSequence convertToString(Cursor cursor) {

                    int columnIndex = cursor.getColumnIndexOrThrow("Value");

                    String str = cursor.getString(columnIndex);
                    return str;
                }
            });
            writableAdatper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableAdatper.endTransaction();
        }
    }

    /**
     * changeCursor swaps in the ManagerTypes rows for the current Global.LANGUAGE_CODE and closes
     * the previous cursor. Without a cursor adapter, the suggestions are rebuilt by setTitleAdatper.
     */
    public void updateTitleAdapter() {
        // Runs the same query as setTitleAdatper. When it falls back to setTitleAdatper, that
        // method opens its own transaction nested inside this one, which SQLite treats as part of
        // the outer transaction.
        writableAdatper.beginTransaction();
        try {
            String[] columnsName = {"_id", "Value", "is_deleted", "obj_ref_code"};
            Cursor cursorMng = writableAdatper
                    .query(true, "ManagerTypes", columnsName, "lang_ref_id=" + Global.LANGUAGE_CODE
                            , null, null, null, null, null);

            // With a cursor adapter, the new rows replace the old cursor, and changeCursor closes
            // the old one.
            if (simpleCursorAdapter != null) {
                simpleCursorAdapter.changeCursor(cursorMng);
            } else {
                cursorMng.close();
                setTitleAdatper(ctx);
            }
            writableAdatper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableAdatper.endTransaction();
        }
    }

    /**
     * Rebuilds the list from the cached asset JSON and clicks configCurrentSelectionPosition.
     * onItemClick then saves the previous text (unless Global.isConfigDataUpdated is set) and
     * loads the selected one. Afterwards the form is reloaded. Asset or JSON errors are printed
     * and leave the list as it was.
     */
    public void updateConfigText(int languageCode) {
        try {
            configAdapter = new ConfigAdapter(ctx, fetchJson());
            configAdapter.initateList();
            lv.setAdapter(configAdapter);
            // The item view comes from getView because performItemClick needs a view, and the
            // list's children may not be laid out right after setAdapter.
            View view = lv.getAdapter().getView(configCurrentSelectionPosition, null, null);
            lv.performItemClick(view, configCurrentSelectionPosition, view.getId());
            // Starts the same form reload that the constructor starts.
            new ProcessUpdatingApplicationConfiguration().execute();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter's entries and reloads the text of the selected entry.
     * configCurrentSelectionPosition must point at an EntryItem, as the cast below requires.
     */
    public void changeConfigTextLanguage(int languageCode) {
        configAdapter.initateList();
        configAdapter.notifyDataSetChanged();

        EntryItem entryItem = (EntryItem) lv.getAdapter().getItem(configCurrentSelectionPosition);

        String key = entryItem.getKeyText();
        currentConfigText = getValue(entryItem.getSectionID(), key, languageCode);
        appConfiguratoinView.setText(currentConfigText);
    }

    /**
     * Row key of the entry in the editor, already quote-escaped by getValue, plus the language and
     * the source flag found there (1 for the device row, 0 for the default row). Before any
     * getValue, fromToUpdate is -1, so an update matches only rows whose is_default_to_device is
     * -1.
     */
    private String keyToUpdate = "";
    private int languageToUpdate = -1;
    private int fromToUpdate = -1;

    /**
     * Writes the editor text back into the row the last getValue loaded. The row is matched on the
     * same key, Global.LANGUAGE_CODE, fromToUpdate and the current category, in the table chosen
     * by isSelectedTableisEmail. Example condition: key='k' AND language_ref_id=2 AND
     * is_default_to_device=0 AND category_id=1. When no row matches, nothing is written and no row
     * is inserted. Afterwards the entry is reloaded, so the editor shows what the table holds.
     */
    public void updateDatabase() {

        String valueToUpdate = String.format("key='%s' AND language_ref_id=%d AND is_default_to_device=%d AND category_id=%d ", keyToUpdate, Global.LANGUAGE_CODE, fromToUpdate, category);
        ContentValues cv = new ContentValues();
        cv.put("value", appConfiguratoinView.getTextFromID(R.id.editext));

        writableAdatper.beginTransaction();
        try {
            // isSelectedTableisEmail was set in the same onItemClick that loaded keyToUpdate, so
            // table and key belong to the same entry.
            if (isSelectedTableisEmail)
                writableAdatper.update("EmailBodyConfigTexts", cv,
                        valueToUpdate, null);
            else
                writableAdatper.update("PDFConfigTexts", cv, valueToUpdate,
                        null);
            writableAdatper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableAdatper.endTransaction();
        }


        changeConfigTextLanguage(languageCode);

    }


    /**
     * Regenerates the preview PDF for the current category into pdfTemp/templet.pdf under the app
     * root, then opens it. The Global drawing and signing flags are set, and the cached PDF
     * constants and company details are cleared, before generation starts. Any exception is
     * printed, and no viewer opens.
     */
    private void doSomeWork() {
        try {
            file = new File(dir.rootDirectory(ctx) + "/pdfTemp");
            GeneratePDFTemplet generatePDF = new GeneratePDFTemplet(ctx);
            Global.setSignDocument(true);
            PDFConstants.clearInstance();
            Global.setDrawOnPDF(true);
            CompanyDetails.releaseInstance();
            if(category == 1)
                generatePDF.createPDF(file, path, ctx, 1);
            else if(category == 3)
                generatePDF.createPDF(file, path, ctx, 3);
            else if (category == 2)
                generatePDF.createPDF(file, path, ctx, 2);

            openDocument(file + "/" + path);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a path that names a directory. A missing file is still passed on to the viewer.
     */
    public void openDocument(String url) {

        File mFile = new File(url);
        if (!mFile.isDirectory()) {
            showDocument(mFile.getAbsolutePath());
        }
    }

    /**
     * Opens the built-in PDF viewer with empty password and signature extras and both boolean
     * extras false. ctx must be an Activity for the cast.
     */
    public void showDocument(String filename) {
        Intent intent = new Intent(ctx, PDFReaderAct.class);
        intent.putExtra("PDFPath", filename);
        intent.putExtra("PDFPswd", "");
        intent.putExtra("PDFSign", "");
        intent.putExtra("IsFromAdavnce", false);
        intent.putExtra("is_here", false);
        ((Activity) (ctx)).startActivity(intent);
    }


    /**
     * Opens the asset only until a parse succeeds. The stream is closed even when parsing fails,
     * and a parse error leaves config_object null, so the next call tries again.
     */
    private JSONObject fetchJson() throws IOException, JSONException {
        if (config_object == null) {
            AssetManager am = ctx.getResources().getAssets();
            InputStream open_text_tag_stream = am.open("config_text_tag.json");
            try {
                config_object = new JSONObject(IOUtils.toString(open_text_tag_stream));
            } finally {
                open_text_tag_stream.close();
            }
        }
        return config_object;
    }

    /**
     * Numeric language of the texts shown. setLanguageAdatper sets it, and so does the spinner
     * from the row's _id; it starts at 1.
     */
    private int languageCode = 1;

    /**
     * Looks up the text for key in the section's table. It first tries the device row
     * (is_default_to_device 1) for Global.LANGUAGE_CODE and the current category, then the default
     * row (0), and fromToUpdate records which one was found. With neither, a fallback key is
     * picked from languageToUpdate and configCurrentSelectionPosition and searched as a device row
     * in that language; if that also fails, "" is returned. key must not be null, since the query
     * escapes it.
     */
    private String getValue(int sectionId, String key, int languageToUpdate) {
        Cursor cursor = null;
        String valueToreturn = key;
        writableAdatper.beginTransaction();
        try {
            // The key is escaped here, so updateDatabase can place it straight into its condition.
            if (key != null)
                keyToUpdate = key.replace("'", "''");
            this.languageToUpdate = languageToUpdate;
            String tableName;
            if (sectionId == 0)
                tableName = "EmailBodyConfigTexts";
            else tableName = "PDFConfigTexts";


            String valueToFetchAlreadySaved = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d AND %s=%d", tableName,
                    "key", key.replace("'", "''"), "language_ref_id", Global.LANGUAGE_CODE, "is_default_to_device", 1, "category_id", category);

            cursor = writableAdatper.rawQuery(valueToFetchAlreadySaved, null);

            // With no device row, the default row is tried and fromToUpdate becomes 0, so a later
            // save edits that default row.
            if (cursor.getCount() <= 0) {
                fromToUpdate = 0;

                String valueToFetch = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d AND %s=%d", tableName,
                        "key", key.replace("'", "''"), "language_ref_id", Global.LANGUAGE_CODE, "is_default_to_device", 0, "category_id", category);

                cursor.close();
                cursor = writableAdatper.rawQuery(valueToFetch, null);
            } else
                fromToUpdate = 1;

            // Example: position 1 in language 2 gives the key "Envoi de l'état des lieux", which
            // is escaped to 'Envoi de l''état des lieux' in the query. Positions without a
            // fallback keep the original key.
            if (cursor.getCount() == 0) {
                if (languageToUpdate == 1) {
                    if (configCurrentSelectionPosition == 1)
                        valueToreturn = "Sending the inspection";
                    else if (configCurrentSelectionPosition == 2)
                        valueToreturn = "Sending the outgoing convention";
                    else if (configCurrentSelectionPosition == 4)
                        valueToreturn = "The ingoing tenant acknowledges";
                    else if (configCurrentSelectionPosition == 5)
                        valueToreturn = "The ingoing tenant bears the costs";
                    else if (configCurrentSelectionPosition == 6)
                        valueToreturn = "Acknowledgments of debt";
                    else if (configCurrentSelectionPosition == 7)
                        valueToreturn = "Hand written signatures";
                    else if (configCurrentSelectionPosition == 9)
                        valueToreturn = "The outgoing tenant bears the costs";
                    else if (configCurrentSelectionPosition == 10)
                        valueToreturn = "The outgoing tenant acknowledges";
                    else if (configCurrentSelectionPosition == 11)
                        valueToreturn = "Hand written signatures";
                } else if (languageToUpdate == 2) {
                    if (configCurrentSelectionPosition == 1)
                        valueToreturn = "Envoi de l'état des lieux";
                    else if (configCurrentSelectionPosition == 2)
                        valueToreturn = "Envoi de la convention de sortie";
                    else if (configCurrentSelectionPosition == 4)
                        valueToreturn = "Le locataire entrant prend acte";
                    else if (configCurrentSelectionPosition == 5)
                        valueToreturn = "Le locataire entrant supporte les frais";
                    else if (configCurrentSelectionPosition == 6)
                        valueToreturn = "Reconnaisances de dettes";
                    else if (configCurrentSelectionPosition == 7)
                        valueToreturn = "Signatures manuscrites";
                    else if (configCurrentSelectionPosition == 9)
                        valueToreturn = "Le locataire sortant supporte les frais";
                    else if (configCurrentSelectionPosition == 10)
                        valueToreturn = "Le locataire sortant prend acte";
                    else if (configCurrentSelectionPosition == 11)
                        valueToreturn = "Signatures manuscrites";
                } else if (languageToUpdate == 3) {
                    if (configCurrentSelectionPosition == 1)
                        valueToreturn = "Sendung der Bestandesaufnahme";
                    else if (configCurrentSelectionPosition == 2)
                        valueToreturn = "Sendung der Kostenauflistung";
                    else if (configCurrentSelectionPosition == 4)
                        valueToreturn = "Der neue Mieter erkennt";
                    else if (configCurrentSelectionPosition == 5)
                        valueToreturn = "Der neue Mieter trägt die Kosten";
                    else if (configCurrentSelectionPosition == 6)
                        valueToreturn = "Schuldanerkennung";
                    else if (configCurrentSelectionPosition == 7)
                        valueToreturn = "Handschriftliche Unterschriften";
                    else if (configCurrentSelectionPosition == 9)
                        valueToreturn = "Der scheidende Mieter trägt die Kosten";
                    else if (configCurrentSelectionPosition == 10)
                        valueToreturn = "Die ausscheidenden Pächter Notizen";
                    else if (configCurrentSelectionPosition == 11)
                        valueToreturn = "Handschriftliche Unterschriften";
                } else if (languageToUpdate == 13) {
                    if (configCurrentSelectionPosition == 1)
                        valueToreturn = "Enviando la inspección";
                } else if (languageToUpdate == 14) {
                    if (configCurrentSelectionPosition == 1)
                        valueToreturn = "Enviant la inspecció";
                } else {
                    // Languages other than 1, 2, 3, 13 and 14 have fallbacks only for positions 14
                    // to 17.
                    if (configCurrentSelectionPosition == 14)
                        valueToreturn = "Text 1";
                    else if (configCurrentSelectionPosition == 15)
                        valueToreturn = "Text 2";
                    else if (configCurrentSelectionPosition == 16)
                        valueToreturn = "Text 3";
                    else if (configCurrentSelectionPosition == 17)
                        valueToreturn = "Text 4";
                }


                String valueToFetchByDefault = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d AND %s=%d ", tableName,
                        "key", valueToreturn.replace("'", "''"), "language_ref_id", languageToUpdate, "is_default_to_device", 1, "category_id", category);

                cursor.close();
                cursor = writableAdatper.rawQuery(valueToFetchByDefault, null);
                if (cursor.getCount() == 0) {
                    // This early return skips setTransactionSuccessful. The finally block still
                    // closes the cursor and ends the transaction, which only read data.
                    valueToreturn = "";
                    return valueToreturn;
                }
            }
            // When several rows match, the last one is taken.
            cursor.moveToLast();

            valueToreturn = cursor.getString(cursor
                    .getColumnIndex("value"));

            writableAdatper.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            writableAdatper.endTransaction();
        }

        return valueToreturn;
    }

    /**
     * Builds either the email preview or the PDF preview, depending on the selected table. The
     * company address, the subject and the reference are each built in their own try, so a failure
     * leaves that part empty instead of stopping the preview.
     */
    private void showPreview() {

        String cmpny_address = "";
        try {
            cmpny_address = companyAddress();
        } catch (Exception e) {

        }
        String subject = "";
        try {
            if (Global.getCurrentDate() != null
                    && Global.getCurrentDate().trim().length() > 0) {
                subject = ConstantLocalization.getInstance(ctx).property_inspection + " "
                        + ConstantLocalization.getInstance(ctx).on + " : "
                        + Global.getUpdatedDateFormatWithDate(Global.getCurrentDate());
            }
        } catch (Exception e) {

        }
        String ref = "";
        try {
            if (InspectionFragment.appendHashKey != null)
                ref = InspectionFragment.appendHashKey;

            // Any %@ placeholder in the reference is removed before it goes into the body.
            ref = ref.replace("%@", "");
        } catch (Exception e) {

        }

        if (isSelectedTableisEmail) {
            try {
                // The email path needs a launch intent for one specific mail package; otherwise
                // only a toast appears. ACTION_SENDTO with a bare mailto: URI offers only email
                // apps, and a fixed CC recipient is added.
                if (ctx.getPackageManager().getLaunchIntentForPackage("com.google.android.gm") != null) {

                    Intent msg = new Intent(Intent.ACTION_SENDTO);
                    msg.setData(Uri.parse("mailto:"));
                    msg.putExtra(Intent.EXTRA_CC, new String[]{"backup@houseapp.example"});
                    msg.putExtra(Intent.EXTRA_SUBJECT, subject);
                    msg.putExtra(Intent.EXTRA_TEXT, appConfiguratoinView
                            .getTextFromID(R.id.editext)
                            + "\n \n "
                            + cmpny_address
                            + "\n\n "
                            + ref);

                    ctx.startActivity(msg);

                } else {
                    Toast.makeText(ctx, no_email_configured,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        } else {
            doSomeWork();
        }
    }

    /**
     * Every answer resets isShowing. SAVE_CONFIG_TEXT_REQUEST previews and then saves on a
     * positive answer. A confirmed language change makes the new position the previous one and
     * applies it. A refusal reselects language_prev without animation; the spinner callback that
     * follows matches language_prev, so it only clears isShowing instead of asking again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, int request) {
        isShowing = false;
        if (request == -1) {
            // no request attached to the dialog
        } else if (request == SAVE_CONFIG_TEXT_REQUEST) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                showPreview();
                updateDatabase();
            }
        } else if (request == REQUEST_LANGUAGE_CHANGE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                language_prev = language_selected_position;
                changeLanguage(language_prev);
            } else {
                try {
                    lang_list.setSelection(language_prev, false);
                    languageAdapter.setHidePosition(language_prev);
                } catch (Exception e) {
                    if (firebaseAnalytics != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Exception", ApplicationConfigurationController.class
                                .getName());
                        bundle.putString("Exception_Message", e.getLocalizedMessage());
                        firebaseAnalytics.logEvent("Exception", bundle);
                    }
                }

            }
        } else if (request == SAVE_APPLICATOIN_CONFIGURATION_DATA) {


            // A refused save reloads the row from the database, discarding the unsaved edits in
            // the form, and then returns to tab 0.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                saveApplicationConfigurationData();
            } else {
                new ProcessUpdatingApplicationConfiguration().execute();
                ((TabActivity) ctx).navigateToTab(0);
            }

        } else if (request == SAVED_CONTENT) {
            // used once: a later plain message (e.g. an empty mandatory field) must not leave the tab
            mHpAlertDialog.setRequest(-1);
            ((TabActivity) ctx).navigateToTab(0);
        } else if (request == REQUEST_SYNC_CONFIG) {
            // Without a network, the confirmed sync does nothing and shows no message.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (NetWorkInfo.getInstances().isNetworkAvailable(ctx))
                    new GetCompanyDetails().execute();
            }
        }
    }

    /**
     * Returning true consumes DPAD left and right, so they do not move the caret or the focus in
     * these fields. All other keys pass through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            return true;
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
            return true;
        return false;
    }

    public void showAlert(final String title, final String message) {

        mHpAlertDialog.showWarning(title,
                message);

    }

    /**
     * Opens the tutorial on the first run only. commit writes the flag synchronously, so it is set
     * before the next check.
     */
    public void showTutorialScreen() {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("is_tutorial_screen_shown", false)) {

            viewtutorial.performClick();
            sharedPreferences.edit().putBoolean("is_tutorial_screen_shown", true).commit();
        }
    }

    /**
     * A picked suggestion is written to the row at once, before any save, and is_updated makes the
     * next save ask for confirmation.
     */
    @Override
    public void OnAutoEditTextItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        String value = adapterView.getItemAtPosition(position).toString();
        updateManagerTitle(value);
        is_updated = true;
    }

    /**
     * Stores a picked logo as the sync does: logo.png through SaveLogoTask and company_logo of row 1.
     * A logo that could not be read (null) leaves the stored logo unchanged.
     */
    public void updateLogo(byte[] logo) {
        // A null logo returns before anything is started or written.
        if (logo == null)
            return;
        new SaveLogoTask().execute(logo);
        // Passing the byte array as a bound argument stores it as a BLOB. The file copy runs in
        // the background task while this update runs on the caller's thread, and
        // company_configurationDao must already be set.
        company_configurationDao.getDatabase().execSQL("update COMPANY__CONFIGURATION set " + Company_ConfigurationDao.Properties.Company_logo.columnName + "=? where "
                + Company_ConfigurationDao.Properties.Company_Id.columnName + "=1", new Object[]{logo});
    }

    /**
     * Stores txt as the contact type of row 1. Single quotes are doubled for the SQL literal, e.g.
     * l'agent becomes 'l''agent'.
     */
    private void updateManagerTitle(final String txt) {
        String cursorUpdate11 = "update COMPANY__CONFIGURATION set "
                + Company_ConfigurationDao.Properties.Contact_person_type.columnName + "='"
                + txt.replace("'", "''") + "' where "
                + Company_ConfigurationDao.Properties.Company_Id.columnName + "=1";


        model.updateCompanyDetails(company_configurationDao,
                cursorUpdate11);
    }

    private void loadFiles() {
        try {
            String countryZip = Global.getRegion();
            if (countryZip.equals("Others")) {
            } else if (countryZip.equals("Switzerland")) {

            } else {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies localized texts to the labels and buttons and reloads the dialog strings from
     * constnceLocalization.
     */
    private void addTags(View... views) {

        if (constnceLocalization != null) {


            field_mandatory = constnceLocalization.field_mandatory;
            confirm_alert = constnceLocalization.confirm_alert;
            confirm_alert_saved = constnceLocalization.confirm_alert_saved;
            manager = constnceLocalization.manager;
            btn_save_application_configration.setText(constnceLocalization.save_configuration);
            btn_save_display.setText(constnceLocalization.save_and_display);
            sync_config.setText(constnceLocalization.sync_config);
            viewtutorial.setText(constnceLocalization.viewTutorial);
            // The tutorial button is marked selected while pressed and unmarked on release.
            // Returning false keeps its click listener working.
            viewtutorial.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewtutorial.setSelected(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewtutorial.setSelected(false);
                    }
                    return false;
                }
            });
            configuration.setSelected(true);
            btn_save_display.setSelected(true);
            txt_title.setText(constnceLocalization.app_config);
            txt_general_info.setText(constnceLocalization.general_info);
            txt_company.setText(constnceLocalization.cmpny);
            txt_lastname.setText(constnceLocalization.last_name);
            txt_firstname.setText(constnceLocalization.first_name);
            txt_zip.setText(constnceLocalization.zip_city_);
            txt_address.setText(constnceLocalization.address_);
            txt_tel.setText(constnceLocalization.tel_fax);
            txt_website.setText(constnceLocalization.website);
            txt_company_email.setText(constnceLocalization.cmpny_email);
            txt_your_email.setText(constnceLocalization.your_email);
            txt_this_mail.setText(constnceLocalization.this_email);
            txt_your_title.setText(constnceLocalization.your_title);
            configuration.setText(constnceLocalization.configuration);
            txt_currency.setText(constnceLocalization.currrency);
            txt_miscellaneous.setText(constnceLocalization.misceli_);
            txt_text_config.setText(constnceLocalization.text_config);
            show_btn.setText(constnceLocalization.menu);
            txt_ask_auto.setText(constnceLocalization.ask_defalut_photos);
            txt_save_galary.setText(constnceLocalization.should_save_gallery);
        }
    }

    /**
     * Hides the soft keyboard of the focused view's window; with no focused view, nothing happens.
     * A context that is not an Activity throws a ClassCastException, which is caught here.
     */
    private void hidekeyboard() {
        try {
            if (imm == null) {
                imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (((Activity) ctx).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow((((Activity) ctx)
                        .getCurrentFocus().getWindowToken()), 0);
            }
        } catch (Exception e) {

        }
    }

    private class TextUpdate implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            charSequence.equals(currentConfigText);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editable.toString().equals(currentConfigText);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    /**
     * Shows a non-cancelable progress dialog and runs loadFiles off the main thread. Then, in
     * onPostExecute on the main thread, it reads the company row and fills the form. Everything
     * after the first form field depends on row 1 existing: with an empty list, list.get(0)
     * throws, the exception is printed and the dialog dismissed, and the form stays unfilled.
     */
    private class ProcessUpdatingApplicationConfiguration extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(appConfiguratoinView.getContext());
            if (Global.loading == null)
                Global.loading = "Loading information...";
            pDialog.setTitle(Global.loading);
            pDialog.setMessage("Language ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        private ProgressDialog pDialog;

        @Override
        protected JSONObject doInBackground(Void... params) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());
            loadFiles();
            return obj;
        }


        /**
         * Spinner position chosen for the stored currency.
         */
        int currencyPosition;

        @Override
        protected void onPostExecute(JSONObject result) {
            try {

                udpateLables();

                // a new session each load, so rows written through other sessions are not read from its cache
                daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
                company_configurationDao = daoSession.getCompany_ConfigurationDao();
                QueryBuilder<Company_Configuration> qb = company_configurationDao.queryBuilder();
                qb.where(Company_ConfigurationDao.Properties.Company_Id.eq(1));
                // Rows with Company_Id 1; only the first one fills the form.
                List<Company_Configuration> list = qb.list();
                edit_text_company.setText(list.get(0).getCompany_name());

                // Example: a stored "EUR" selects position 1 and sets ".-EUR". An empty or null
                // value selects CHF at position 2. A value such as "JPY" is appended to the end of
                // wordList and selected there, with Global.curreny set to it.
                wordList = new ArrayList<>(Arrays.asList(currency_array));
                {
                    List<String> names = new ArrayList<>();
                    names.add("USD");
                    names.add("EUR");
                    names.add("CHF");
                    names.add("GBP");
                    String sharedCurrency = list.get(0).getCurrency();
                    if (sharedCurrency == null)
                        sharedCurrency = "";
                    boolean contains = false;
                    for (int i = 0; i < names.size(); i++) {
                        if (sharedCurrency.startsWith(names.get(i))) {
                            contains = true;
                            break;
                        }
                    }

                    if (!contains) {
                        if (sharedCurrency.equals("")) {
                            currencyPosition = 2;
                            Global.curreny = ".-CHF";
                        } else {
                            currencyPosition = wordList.size();
                            Global.curreny = sharedCurrency;
                            wordList.add(sharedCurrency);
                        }
                    } else if (sharedCurrency != null && sharedCurrency.trim().startsWith("CHF")) {
                        currencyPosition = 2;
                        Global.curreny = ".-CHF";
                    } else if (sharedCurrency != null && sharedCurrency.trim().startsWith("EUR")) {
                        currencyPosition = 1;
                        Global.curreny = ".-EUR";
                    } else if (sharedCurrency != null && sharedCurrency.trim().startsWith("USD")) {
                        currencyPosition = 0;
                        Global.curreny = ".-USD";
                    } else if (sharedCurrency != null && sharedCurrency.trim().startsWith("GBP")) {
                        currencyPosition = 3;
                        Global.curreny = ".-GBP";
                    }


                    String[] stockArr = new String[wordList.size()];
                    stockArr = wordList.toArray(stockArr);

                    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(edit_text_lastname.getContext(), R.layout.item_simple_text, stockArr);
                    spinner_curency
                            .setAdapter(spinnerArrayAdapter);
                    try {
                        // updateCurrency then writes the selected label back to row 1 and sets
                        // Global.curreny again from its own position switch.
                        spinner_curency.setSelection(currencyPosition);
                        updateCurrency(currencyPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    edit_text_lastname.setText(list.get(0).getContact_person_lastname());
                    edit_text_firstname.setText(list.get(0).getContact_person_firstname());
                    edit_text_zip.setText(list.get(0).getNPA());
                    edit_text_address.setText(list.get(0).getAddress());
                    edit_text_tele_fax.setText(list.get(0).getTelephone_number());
                    edit_text_website.setText(list.get(0).getCompany_website_address());
                    edit_text_company_email.setText(list.get(0).getCompany_email_address());
                    edit_text_your_email.setText(list.get(0).getContact_person_email_address());
                    edit_text_misc.setText(list.get(0).getMiscellaneous());
                    edit_text_city.setText(list.get(0).getCity());
                    edit_text_fax.setText(list.get(0).getFax());


                    // The watchers are added after the fields are filled, and each keeps its
                    // loaded text, so loading does not set is_updated. A later edit that differs
                    // from that text does set it, and it stays set until the save click shows the
                    // confirmation.
                    edit_text_company_email.addTextChangedListener(new EditTextWatcher(edit_text_company_email.getText().toString()));
                    edit_text_your_email.addTextChangedListener(new EditTextWatcher(edit_text_your_email.getText().toString()));
                    configEditText.addTextChangedListener(new EditTextWatcher(configEditText.getText().toString()));
                    edit_text_misc.addTextChangedListener(new EditTextWatcher(edit_text_misc.getText().toString()));
                    edit_text_lastname.addTextChangedListener(new EditTextWatcher(edit_text_lastname.getText().toString()));
                    edit_text_firstname.addTextChangedListener(new EditTextWatcher(edit_text_firstname.getText().toString()));
                    edit_text_zip.addTextChangedListener(new EditTextWatcher(edit_text_zip.getText().toString()));
                    edit_text_address.addTextChangedListener(new EditTextWatcher(edit_text_address.getText().toString()));
                    edit_text_website.addTextChangedListener(new EditTextWatcher(edit_text_website.getText().toString()));
                    edit_text_company.addTextChangedListener(new EditTextWatcher(edit_text_company.getText().toString()));
                    edit_text_fax.addTextChangedListener(new EditTextWatcher(edit_text_fax.getText().toString()));
                    edit_text_tele_fax.addTextChangedListener(new EditTextWatcher(edit_text_tele_fax.getText().toString()));
                    try {
                        // The logo is scaled to 80 by 80 pixels. A missing or undecodable logo
                        // throws inside createScaledBitmap, and the camera icon is shown instead.
                        logoImage.setImageBitmap(Bitmap.createScaledBitmap(bytes2Bitmap(list.get(0).getCompany_logo()), 80, 80, true));
                    } catch (Exception e) {
                        logoImage.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.camera_icon));
                    }
                    // Builds the manager name from the loaded fields, adding a leading space
                    // before each part: first name First and last name Last give " First Last".
                    // Empty parts are skipped.
                    Global.managerName = "";
                    Global.manager_email = "";
                    if (edit_text_your_email != null)
                        Global.manager_email = edit_text_your_email.getText().toString();
                    if (edit_text_firstname.getText() != null && edit_text_firstname.getText().toString().trim().length() > 0) {
                        Global.managerName = Global.managerName + " " + edit_text_firstname.getText();
                    }
                    if (edit_text_lastname.getText() != null && edit_text_lastname.getText().toString().trim().length() > 0) {
                        Global.managerName = Global.managerName + " " + edit_text_lastname.getText();
                    }
                    spinner_curency.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                hidekeyboard();
                            }
                            return false;
                        }
                    });

                    spinner_curency
                            .setOnItemSelectedListener(ApplicationConfigurationController.this);

                    title_spinner.setOnAutoEditTextListener(ApplicationConfigurationController.this);
                    title_spinner.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                hidekeyboard();
                            }
                            return false;
                        }
                    });

                    // The stored contact type is treated as an obj_ref_code, and its display Value
                    // in the current language is looked up, preferring the row with
                    // is_default_to_device 0 over 1. A null code shows the mt-0 value and stores
                    // mt-0. With no company row, the manager text is shown and mt-0 is stored,
                    // which then updates no row. If no ManagerTypes row matches, the title keeps
                    // the text set by setTitleAdatper.
                    try {
                        Cursor cursor = model.displayCompanyDetails(company_configurationDao);
                        int cursorSize = cursor.getCount();
                        if (cursorSize > 0) {
                            String contactType = cursor.getString(cursor.getColumnIndex("CONTACT_PERSON_TYPE"));
                            cursor.close();
                            if (contactType != null) {
                                String[] columnsName = {"_id", "Value", "is_deleted", "obj_ref_code"};

                                Cursor cursor1 = writableAdatper
                                        .query(true, "ManagerTypes", columnsName, "lang_ref_id=" + Global.LANGUAGE_CODE + " AND obj_ref_code = ? AND is_default_to_device = ?", new String[]{contactType, "0"}, null, null, null, null);

                                if (cursor1.getCount() <= 0) {
                                    cursor1.close();
                                    cursor1 = writableAdatper
                                            .query(true, "ManagerTypes", columnsName, "lang_ref_id=" + Global.LANGUAGE_CODE + " AND obj_ref_code = ? AND is_default_to_device = ?", new String[]{contactType, "1"}, null, null, null, null);
                                }

                                cursor1.moveToFirst();

                                if (cursor1.getCount() > 0)
                                    title_spinner.setText(cursor1.getString(cursor1.getColumnIndex("Value")));
                                cursor1.close();
                            } else {
                                String[] columnsName = {"_id", "Value", "is_deleted", "obj_ref_code"};

                                Cursor cursor1 = writableAdatper
                                        .query(true, "ManagerTypes", columnsName, "lang_ref_id=" + Global.LANGUAGE_CODE + " AND obj_ref_code = ? AND is_default_to_device = ?", new String[]{"mt-0", "0"}, null, null, null, null);

                                if (cursor1.getCount() <= 0) {
                                    cursor1.close();
                                    cursor1 = writableAdatper
                                            .query(true, "ManagerTypes", columnsName, "lang_ref_id=" + Global.LANGUAGE_CODE + " AND obj_ref_code = ? AND is_default_to_device = ?", new String[]{"mt-0", "1"}, null, null, null, null);
                                }

                                cursor1.moveToFirst();

                                if (cursor1.getCount() > 0)
                                    title_spinner.setText(cursor1.getString(cursor1.getColumnIndex("Value")));
                                cursor1.close();
                                updateManagerTitle("mt-0");
                            }
                        } else {
                            title_spinner.setText(manager);
                            updateManagerTitle("mt-0");
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                if (pDialog != null)
                    pDialog.dismiss();
            }

        }

    }

    /**
     * Sets is_updated once the field's text differs from the text it had when the watcher was
     * added. Typing the original text back does not clear it.
     */
    private class EditTextWatcher implements TextWatcher {
        private String before_text;

        public EditTextWatcher(String text) {
            this.before_text = text;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(before_text)) {
                is_updated = true;
            }
        }
    }

    /**
     * Set by field edits and title picks, and cleared when the save confirmation is shown. It
     * decides whether a save asks for confirmation or simply leaves the tab.
     */
    boolean is_updated = false;

    String address;

    /**
     * Builds the company block for the email body from the cached CompanyDetails. Company name and
     * contact come first, then the address, then zip and city separated by two spaces. After that
     * comes one line each for phone, fax, email and website when present. The phone carries three
     * leading spaces, so phone 012 gives "<tel label> :    012". A null company name or address
     * prints as "null". If constnceLocalization is null, showPreview catches the exception and
     * leaves the address empty.
     */
    private String companyAddress() {

        Company_Configuration company_configuration = CompanyDetails
                .getInstance(ctx).getCompanyDetails();
        String lastName = "";
        if (company_configuration.getContact_person_lastname() != null
                && !company_configuration.getContact_person_lastname().equals(
                "")) {
            lastName = company_configuration
                    .getContact_person_lastname();
        }

        String firstName = "";
        if (company_configuration.getContact_person_firstname() != null
                && !company_configuration.getContact_person_firstname()
                .equals("")) {
            firstName = company_configuration
                    .getContact_person_firstname();
        }

        String cmpnyName = company_configuration.getCompany_name() + "\n"
                + firstName + " " + lastName;
        String address = company_configuration.getAddress() + "\n"
                + company_configuration.getNPA() + "  "
                + company_configuration.getCity();

        String phone = "";
        if (company_configuration.getTelephone_number() != null
                && !company_configuration.getTelephone_number().equals("")) {
            phone = "   " + company_configuration.getTelephone_number();
        }

        String fax = "";
        if (company_configuration.getFax() != null
                && !company_configuration.getFax().equals("")) {
            fax = company_configuration.getFax();
        }

        String email = "";
        if (company_configuration.getContact_person_email_address() != null
                && !company_configuration
                .getContact_person_email_address().equals("")) {
            email = company_configuration
                    .getContact_person_email_address();
        }

        String cmpnyWebsite = company_configuration
                .getCompany_website_address();

        address = cmpnyName + "\n" + address + "\n\n";
        if (phone != null && phone.trim().length() > 0)
            address += constnceLocalization.tel+" : " + phone + "\n";
        if (fax != null && fax.length() > 0)
            address += constnceLocalization.fax+" : " + fax + "\n";
        if (email != null && email.length() > 0)
            address += constnceLocalization.section_Header+" : " + email + "\n";
        if (cmpnyWebsite != null && cmpnyWebsite.length() > 0)
            address += constnceLocalization.Mngr_siteInternet+" : " + cmpnyWebsite;
        return address;
    }

    /**
     * Resets to the first entry and reloads the list and its text, clearing
     * Global.isConfigDataUpdated only afterwards. The simulated click reaches onItemClick while
     * the flag is still set, so updateDatabase is skipped and the editor's old text is not written
     * over the updated data.
     */
    public void notifyDataChanged() {

        this.configCurrentSelectionPosition = 1;
        updateConfigText(Global.LANGUAGE_CODE);
        Global.isConfigDataUpdated = false;
    }

    String manager = "Manager", ok = "OK",
            no_email_configured = "There is no email composer for your device!",
            select_mail_type = "Pick an Email provider";

    /**
     * Fallback texts used when no localization instance exists: French for fr, English for every
     * other language.
     */
    private void addLanguageData() {
        String language = Global.getLanguage(ctx);
        switch (language) {
            case "fr":
                ok = "OK";
                no_email_configured = "Vous n'avez aucun compte e-mail configuré sur votre tablette, merci d'ajouter un compte puis d'essayer d'envoyer votre rapport depuis HouseApp";
                select_mail_type = "Choisissez un fournisseur de messagerie";
                hp_erro_15_loc = "Impossible de nous connecter à notre plateforme, nous travaillons sur ce problème, merci d'essayer plus tard svp.";
                hp_erro_16_loc = "Impossilbe de gérer votre requêtte, merci d'essayez à nouveau svp";
                hp_erro_18_loc = "Nous ne pouvons traiter votre demande différente informations techniques sont manquantes, merci d'essayez à nouveau svp";
                hp_erro_19_loc = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
                hp_erro_20_loc = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
                hp_erro_21_loc = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
                hp_erro_22_loc = "Nous avons détecté un problème avec votre jetton, merci de contacter notre équipe de support";
                hp_erro_23_loc = "Votre session est expirée, merci de vous identifier à nouveau svp";
                hp_erro_24_loc = "Bonjour, votre contrat a expiré, merci de contacter notre équipe de support pour avoir plus de détails";
                hp_erro_25_loc = "Il y a un problème avec les détails du compte de votre société, merci de contacter notre équipe de support svp";
                hp_erro_26_loc = "Il y a un problème avec les détails de votre compte utilisateur, merci de contacter notre équipe de support svp!";
                hp_erro_28_loc = "L'accès au cloud est désactivé, merci de contacter notre équipe technique de support svp";
                hp_erro_29_loc = "Il manque des informations techniques dans votre requête, merci d'essayer à nouveau svp, si le problème persiste veuillez contacter notre équipe de support svp";
                hp_erro_30_loc = "Impossible de trouver les détails de ce rapport, merci de contacter notre équipe support svp";
                hp_erro_33_loc = "Votre session a expiré, merci de vous identifier à nouveau svp";
                hp_erro_34_loc = "Votre session a expiré, merci de vous identifier à nouveau svp";
                hp_erro_31_loc = "Il y a un problème avec les détails de votre compte, merci de contacter notre équipe de support svp";
                error_code_loc = "Code erreur";
                break;
            default:
                ok = "ok";
                no_email_configured = "There is no email composer for your device!";
                select_mail_type = "Pick an Email provider";
                hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
                hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
                hp_erro_18_loc = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
                hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
                hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
                hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
                hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
                hp_erro_23_loc = "Your login session got expired, please login again!";
                hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
                hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
                hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
                hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
                hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
                hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
                hp_erro_33_loc = "Session expired, please login again";
                hp_erro_34_loc = "Session expired, please login again";
                hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
                error_code_loc = "Error code";
                break;
        }
    }

    /**
     * The position waiting for confirmation and the last accepted position. A refusal returns the
     * spinner to language_prev.
     */
    private int language_selected_position = -1;
    private int language_prev = 0;

    /**
     * callOnClick runs the save button's listener without the click sound or accessibility event,
     * taking the same validation path as a tap.
     */
    public void validateData() {

        btn_save_application_configration.callOnClick();
    }


    /**
     * Syncs with the server behind a non-cancelable progress dialog. The task reads a list through
     * getCompanyDetails2 and parses it, sends the acknowledgement and stops on any error code. It
     * then fetches the company details, merges the texts, rewrites row 1, stores the PDF options
     * and downloads the default PDFs and the logo. A null result marks the session inactive in
     * onPostExecute.
     */
    public class GetCompanyDetails extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ctx);
            if (Global.loading == null)
                Global.loading = "Loading information...";
            pDialog.setTitle(Global.loading);
            pDialog.setMessage(processing);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());
            // Reuses the controller's session and DAO when they are set; otherwise it opens
            // InspectionDao's session. dis_email comes from the last row with Company_Id 1.
            if (daoSession == null)
                daoSession = InspectionDao.getDaoSession(ctx);

            if (company_configurationDao == null)
                company_configurationDao = daoSession.getCompany_ConfigurationDao();
            QueryBuilder<Company_Configuration> qb = company_configurationDao.queryBuilder();
            qb.where(Company_ConfigurationDao.Properties.Company_Id.eq(1));
            List<Company_Configuration> list = qb.list();
            if (list != null && !list.isEmpty()) {
                dis_email = list.get(list.size() - 1).getContact_person_email_address();
            }
            // Raw asset text, parsed later to map server text keys to local rows.
            String content = null;
            try {
                AssetManager am = ctx.getResources().getAssets();
                InputStream open_text_tag_stream = am.open("config_text_tag.json");
                content = IOUtils.toString(open_text_tag_stream);
                IOUtils.closeQuietly(open_text_tag_stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonReader jsonReader = model11.getCompanyDetails2(ctx);

            try {
                GetCompanyDetailsService gs = new GetCompanyDetailsService(
                        ctx);
                // Without a reader, the task returns null at once, and onPostExecute then marks
                // the session inactive.
                if (jsonReader == null)
                    return null;
                gs.parseJSONCustomList(jsonReader);
            } catch (IOException e1) {
                e1.printStackTrace();
            }


            JSONObject ros = null;

            try {
                ros = model11.acknowledgementforlistupdated(ctx, 0, 1);
            } catch (Exception e) {
                e.printStackTrace();

            }


            try {
                if (ros != null) {
                    // An error_code in the response stops the sync. Codes 22 to 26 start
                    // ProcessLogout with the matching message and number. Codes 15, 17 and 29 post
                    // a warning to the main thread, since dialogs cannot be shown from this
                    // background thread. Every error code returns null.
                    if (ros.get("response") instanceof JSONObject) {

                        JSONObject error = ros.getJSONObject("response");

                        if (error.has("error_code")) {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                            mHpAlertDialog.setRequest(VALIDATION_ERROR);
                            final String error_code_value = error.getString("error_code");
                            if (error_code_value != null) {
                                if (error_code_value.equals("hp-error-22")) {
                                    new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_22_loc, 22).execute();

                                } else if (error_code_value.equals("hp-error-23")) {
                                    new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_23_loc, 23).execute();

                                } else if (error_code_value.equals("hp-error-24")) {
                                    new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_24_loc, 24).execute();

                                } else if (error_code_value.equals("hp-error-25")) {
                                    new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_25_loc, 25).execute();

                                } else if (error_code_value.equals("hp-error-26")) {
                                    new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_26_loc, 26).execute();

                                } else if (error_code_value.equals("hp-error-17")) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mHpAlertDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });

                                } else if (error_code_value.equals("hp-error-15")) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mHpAlertDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });

                                } else if (error_code_value.equals("hp-error-29")) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mHpAlertDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });
                                }
                            }

                            return null;
                        }
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            JSONObject companyDetails = model11.getCompanyDetails(ctx);
            if (companyDetails != null) {
                try {
                    // A response whose "response" value is not an object leaves obj as it was and
                    // stores nothing.
                    if (companyDetails.get("response") instanceof JSONObject) {

                        obj = companyDetails.getJSONObject("response");
                        JSONObject customerObject = null;
                        try {
                            customerObject = new JSONObject(content);
                            SQLiteOpenHelper openHelper = DefaultDataBaseHelper.getDataHelper(ctx);
                            SQLiteDatabase database = openHelper.getWritableDatabase();
                            try {

                                // Merges the server texts into the local tables. The server gives
                                // category, then key, then text; the asset's property_inspections
                                // gives, per category and key, the row key, language_ref_id,
                                // is_default_to_device and order. language_ref_id is shifted by
                                // region: Others +5, Switzerland +0, otherwise +3. Asset id 1
                                // therefore becomes 6, 1 or 4, the same codes changeLanguage gives
                                // for position 0.
                                if (obj.has("text_configuration")) {
                                    JSONObject textConfJson = obj.getJSONObject("text_configuration");
                                    Iterator<String> category_name = textConfJson.keys();
                                    while (category_name.hasNext()) {

                                        String category = category_name.next();

                                        JSONObject jsonObject = textConfJson.getJSONObject(category);
                                        if (customerObject.has("property_inspections")) {
                                            JSONObject custoJSONObject = customerObject.getJSONObject("property_inspections");
                                            Iterator<String> keys_text_data = jsonObject.keys();
                                            JSONObject item_text_entry = custoJSONObject.getJSONObject(category);
                                            while (keys_text_data.hasNext()) {
                                                String key = keys_text_data.next();
                                                // Keys are matched by name between the server object
                                                // and the asset. Entries the asset does not describe
                                                // are skipped, since their row key, language and
                                                // order are unknown.
                                                if (!item_text_entry.has(key)) continue;
                                                JSONObject cu_text_data_ = item_text_entry.getJSONObject(key);
                                                String key_ = cu_text_data_.getString("key");
                                                String key_value = jsonObject.getString(key);
                                                int language_ref_id = cu_text_data_.getInt("language_ref_id");
                                                int is_default_to_device = cu_text_data_.getInt("is_default_to_device");
                                                int order = cu_text_data_.getInt("order");

                                                if (Global.region.equals("Others")) {
                                                    language_ref_id += 5;
                                                } else if (Global.region.equals("Switzerland")) {
                                                    language_ref_id += 0;
                                                } else {
                                                    language_ref_id += 3;
                                                }
                                                // sending_inventory goes to EmailBodyConfigTexts and
                                                // every other key to PDFConfigTexts, with category
                                                // 1. A row is updated by key, category and language,
                                                // and inserted when the update matched none.
                                                if (key.equals("sending_inventory")) {
                                                    ContentValues cv = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 1, key_, key_value, order, language_ref_id, is_default_to_device);
                                                    int update = database.update("EmailBodyConfigTexts", cv, ConfigText.whereCluase(key_, 1, language_ref_id), null);
                                                    if (update == 0) {
                                                        database.insert("EmailBodyConfigTexts", null, cv);
                                                    }
                                                } else {
                                                    ContentValues cv = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 1, key_, key_value, order, language_ref_id, is_default_to_device);
                                                    int update = database.update("PDFConfigTexts", cv, ConfigText.whereCluase(key_, 1, language_ref_id), null);
                                                    if (update == 0) {
                                                        database.insert("PDFConfigTexts", null, cv);
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                                // Same merge for outgoing conventions, using the asset's
                                // outgoing_conventions section and category 2. sending_convention
                                // goes to the email table.
                                if (obj.has("conv_text_configuration")) {
                                    JSONObject conv_textjsonObject = obj.getJSONObject("conv_text_configuration");
                                    Iterator<String> category_name = conv_textjsonObject.keys();
                                    while (category_name.hasNext()) {
                                        String category = category_name.next();
                                        JSONObject jsonObject = conv_textjsonObject.getJSONObject(category);
                                        if (customerObject.has("outgoing_conventions")) {
                                            JSONObject custoJSONObject = customerObject.getJSONObject("outgoing_conventions");
                                            JSONObject item_text_entry = custoJSONObject.getJSONObject(category);
                                            Iterator<String> keys_text_data = jsonObject.keys();
                                            while (keys_text_data.hasNext()) {
                                                String key = keys_text_data.next();
                                                if (!item_text_entry.has(key)) continue;
                                                JSONObject cu_text_data_ = item_text_entry.getJSONObject(key);
                                                String key_ = cu_text_data_.getString("key");
                                                String key_value = jsonObject.getString(key);
                                                int language_ref_id = cu_text_data_.getInt("language_ref_id");
                                                int is_default_to_device = cu_text_data_.getInt("is_default_to_device");
                                                int order = cu_text_data_.getInt("order");
                                                if (Global.region.equals("Others")) {
                                                    language_ref_id += 5;
                                                } else if (Global.region.equals("Switzerland")) {
                                                    language_ref_id += 0;
                                                } else {
                                                    language_ref_id += 3;
                                                }
                                                if (key.equals("sending_convention")) {
                                                    ContentValues cv = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 2, key_, key_value, order, language_ref_id, is_default_to_device);
                                                    int update = database.update("EmailBodyConfigTexts", cv, ConfigText.whereCluase(key_, 2, language_ref_id), null);
                                                    if (update == 0) {
                                                        database.insert("EmailBodyConfigTexts", null, cv);
                                                    }
                                                } else {
                                                    ContentValues cv = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 2, key_, key_value, order, language_ref_id, is_default_to_device);
                                                    int update = database.update("PDFConfigTexts", cv, ConfigText.whereCluase(key_, 2, language_ref_id), null);
                                                    if (update == 0) {
                                                        database.insert("PDFConfigTexts", null, cv);
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }

                                openHelper.close();

                            } catch (JSONException e) {
                                // A category missing from the asset throws JSONException, caught
                                // here, which ends the rest of the merge before openHelper.close.
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Row 1 is read again through a new session, after the raw table writes
                        // above.
                        if (daoSession != null) daoSession = null;
                        try {

                            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();

                            Company_ConfigurationDao company_ConfigurationDao = daoSession.getCompany_ConfigurationDao();

                            Company_Configuration company_configuration = null;
                            try {
                                // unique() throws when more than one row matches. The catch then
                                // leaves null, and a new entity is built, which insertOrReplace
                                // stores under id 1.
                                company_configuration = company_ConfigurationDao.queryBuilder().where(Company_ConfigurationDao.Properties.Company_Id.eq(1)).unique();
                            } catch (Exception e) {
                            }
                            if (company_configuration == null)
                                company_configuration = new Company_Configuration();
                            company_configuration.setCompany_Id(1l);
                            company_configuration.setCompany_name(obj.getJSONObject("general_information").getString("company"));
                            company_configuration.setCompany_email_address(obj.getJSONObject("general_information").getString("email_address"));
                            company_configuration.setContact_person_firstname(obj.getJSONObject("general_information").getString("contact_person_firstname"));
                            company_configuration.setContact_person_lastname(obj.getJSONObject("general_information").getString("contact_person_lastname"));
                            company_configuration.setCity(obj.getJSONObject("general_information").getString("city"));
                            company_configuration.setNPA(obj.getJSONObject("general_information").getString("zipcode"));
                            company_configuration.setAddress(obj.getJSONObject("general_information").getString("address"));
                            company_configuration.setTelephone_number(obj.getJSONObject("general_information").getString("phone"));
                            company_configuration.setFax(obj.getJSONObject("general_information").getString("fax"));
                            company_configuration.setContact_person_email_address(obj.getJSONObject("general_information").getString("contact_person_email_id"));
                            company_configuration.setCompany_website_address(obj.getJSONObject("general_information").getString("website"));
                            company_configuration.setDidPurchasedTheApp(false);
                            company_configuration.setCurrency(obj.getJSONObject("contract_information").getString("currency"));
                            int is_sync = 0;
                            try {
                                // is_go_nestor_enabled equal to 1 enables the flag. Any other
                                // number disables it, and so does a missing key.
                                is_sync = obj.getJSONObject("contract_information").getInt("is_go_nestor_enabled");
                                company_configuration.setIs_go_nestor_enabled(is_sync == 1);
                            } catch (JSONException e) {
                                company_configuration.setIs_go_nestor_enabled(false);
                            }

                            JSONObject general_inf_json = obj.getJSONObject("general_information");
                            if (general_inf_json != null) {
                                // Each PDF color or option present in general_information is
                                // stored in preferences and mirrored in Global.
                                if (general_inf_json.has("pdf_headings_bg_color")) {
                                    String headingbgcolor = general_inf_json.getString("pdf_headings_bg_color");
                                    mSharedPreferences.edit().putString("pdf_headings_bg_color", headingbgcolor).commit();
                                    Global.pdf_headings_bg_color = headingbgcolor;
                                }

                                if (general_inf_json.has("pdf_headings_text_color")) {
                                    String headingtextcolor = general_inf_json.getString("pdf_headings_text_color");
                                    mSharedPreferences.edit().putString("pdf_headings_text_color", headingtextcolor).commit();
                                    Global.pdf_headings_text_color = headingtextcolor;
                                }

                                if (general_inf_json.has("pdf_general_text_color")) {
                                    String pdfgeneraltextcolor = general_inf_json.getString("pdf_general_text_color");
                                    mSharedPreferences.edit().putString("pdf_general_text_color", pdfgeneraltextcolor).commit();
                                    Global.pdf_general_text_color = pdfgeneraltextcolor;
                                }

                                if (general_inf_json.has("pdf_lighten_bg_color")) {
                                    String pdf_lighten_bg_color = general_inf_json.getString("pdf_lighten_bg_color");
                                    mSharedPreferences.edit().putString("pdf_lighten_bg_color", pdf_lighten_bg_color).commit();
                                    Global.pdf_lighten_bg_color = pdf_lighten_bg_color;
                                }

                                if (general_inf_json.has("pi_elements_pdf_display_format")) {
                                    String pi_elements_pdf_display_format = general_inf_json.getString("pi_elements_pdf_display_format");
                                    mSharedPreferences.edit().putString("pi_elements_pdf_display_format", pi_elements_pdf_display_format).apply();
                                    Global.pi_elements_pdf_display_format = pi_elements_pdf_display_format;
                                }

                                if (general_inf_json.has("owner_reference_check_enabled")) {
                                    String owner_reference_check_enabled = general_inf_json.getString("owner_reference_check_enabled");
                                    mSharedPreferences.edit().putString("owner_reference_check_enabled", owner_reference_check_enabled).apply();
                                    Global.owner_reference_check_enabled = owner_reference_check_enabled;
                                }
                                // Default PDFs are kept in DefaultPDFS under the app root; the
                                // folder is created if missing.
                                HPDirectory dir1 = new HPDirectory();
                                String printPath = dir1.rootDirectory(ctx);
                                File homePadDir = new File(printPath);
                                if (!homePadDir.exists())
                                    homePadDir.mkdirs();

                                File pdfpath = new File(homePadDir.getAbsolutePath(), "DefaultPDFS");
                                if (!pdfpath.exists())
                                    pdfpath.mkdir();

                                // Same rule for all nine default PDF slots (pi, fi and oc, 1 to
                                // 3). An empty path deletes the local copy. Any other path has
                                // "./" removed and is fetched from Constants.SERVER_URL:
                                // "./docs/a.pdf" is fetched from SERVER_URL + "docs/a.pdf" into
                                // pi_pdf1.pdf. A key absent from the response leaves the local
                                // file as it is.
                                if (general_inf_json.has("pi_default_pdf_1_path")) {
                                    String pi_pdf1path = general_inf_json.getString("pi_default_pdf_1_path");
                                    File pi_file = new File(pdfpath, "pi_pdf1.pdf");
                                    if (pi_pdf1path == null || pi_pdf1path.equals("")) {
                                        if (pi_file.exists())
                                            pi_file.delete();
                                    } else {
                                        String pi_pdf1pathNew = pi_pdf1path.replace("./", "");
                                        String link = Constants.SERVER_URL + pi_pdf1pathNew;
                                        FileDownloader.downloadFile(link, pi_file);
                                    }

                                }

                                // Second slot of the same group, stored as pi_pdf2.pdf under the
                                // same rule.
                                if (general_inf_json.has("pi_default_pdf_2_path")) {
                                    String pi_pdf2path = general_inf_json.getString("pi_default_pdf_2_path");
                                    File pi_file = new File(pdfpath, "pi_pdf2.pdf");
                                    if (pi_pdf2path == null || pi_pdf2path.equals("")) {
                                        if (pi_file.exists())
                                            pi_file.delete();
                                    } else {
                                        String pi_pdf2pathNew = pi_pdf2path.replace("./", "");
                                        String link = Constants.SERVER_URL + pi_pdf2pathNew;
                                        FileDownloader.downloadFile(link, pi_file);
                                    }
                                }

                                if (general_inf_json.has("pi_default_pdf_3_path")) {
                                    String pi_pdf3path = general_inf_json.getString("pi_default_pdf_3_path");
                                    File pi_file = new File(pdfpath, "pi_pdf3.pdf");
                                    if (pi_pdf3path == null || pi_pdf3path.equals("")) {
                                        if (pi_file.exists())
                                            pi_file.delete();
                                    } else {
                                        String pi_pdf3pathNew = pi_pdf3path.replace("./", "");
                                        String link = Constants.SERVER_URL + pi_pdf3pathNew;
                                        FileDownloader.downloadFile(link, pi_file);
                                    }
                                }

                                // The fi slots follow the same rule, stored as fi_pdf1 to fi_pdf3.
                                if (general_inf_json.has("fi_default_pdf_1_path")) {
                                    String fi_pdf1path = general_inf_json.getString("fi_default_pdf_1_path");
                                    File in_file = new File(pdfpath, "fi_pdf1.pdf");
                                    if (fi_pdf1path == null || fi_pdf1path.equals("")) {
                                        if (in_file.exists())
                                            in_file.delete();
                                    } else {
                                        String fi_pdf1pathNew = fi_pdf1path.replace("./", "");
                                        String link = Constants.SERVER_URL + fi_pdf1pathNew;
                                        FileDownloader.downloadFile(link, in_file);
                                    }
                                }

                                if (general_inf_json.has("fi_default_pdf_2_path")) {
                                    String fi_pdf2path = general_inf_json.getString("fi_default_pdf_2_path");
                                    File in_file = new File(pdfpath, "fi_pdf2.pdf");
                                    if (fi_pdf2path == null || fi_pdf2path.equals("")) {
                                        if (in_file.exists())
                                            in_file.delete();
                                    } else {
                                        String fi_pdf2pathNew = fi_pdf2path.replace("./", "");
                                        String link = Constants.SERVER_URL + fi_pdf2pathNew;
                                        FileDownloader.downloadFile(link, in_file);
                                    }
                                }

                                if (general_inf_json.has("fi_default_pdf_3_path")) {
                                    String fi_pdf3path = general_inf_json.getString("fi_default_pdf_3_path");
                                    File in_file = new File(pdfpath, "fi_pdf3.pdf");
                                    if (fi_pdf3path == null || fi_pdf3path.equals("")) {
                                        if (in_file.exists())
                                            in_file.delete();
                                    } else {
                                        String fi_pdf3pathNew = fi_pdf3path.replace("./", "");
                                        String link = Constants.SERVER_URL + fi_pdf3pathNew;
                                        FileDownloader.downloadFile(link, in_file);
                                    }
                                }

                                // The oc slots follow the same rule, stored as oc_pdf1 to oc_pdf3.
                                if (general_inf_json.has("oc_default_pdf_1_path")) {
                                    String oc_pdf1path = general_inf_json.getString("oc_default_pdf_1_path");
                                    File out_file = new File(pdfpath, "oc_pdf1.pdf");
                                    if (oc_pdf1path == null || oc_pdf1path.equals("")) {
                                        if (out_file.exists())
                                            out_file.delete();
                                    } else {
                                        String oc_pdf1pathNew = oc_pdf1path.replace("./", "");
                                        String link = Constants.SERVER_URL + oc_pdf1pathNew;
                                        FileDownloader.downloadFile(link, out_file);
                                    }

                                }

                                if (general_inf_json.has("oc_default_pdf_2_path")) {
                                    String oc_pdf2path = general_inf_json.getString("oc_default_pdf_2_path");
                                    File out_file = new File(pdfpath, "oc_pdf2.pdf");
                                    if (oc_pdf2path == null || oc_pdf2path.equals("")) {
                                        if (out_file.exists())
                                            out_file.delete();
                                    } else {
                                        String oc_pdf2pathNew = oc_pdf2path.replace("./", "");
                                        String link = Constants.SERVER_URL + oc_pdf2pathNew;
                                        FileDownloader.downloadFile(link, out_file);
                                    }
                                }

                                if (general_inf_json.has("oc_default_pdf_3_path")) {
                                    String oc_pdf3path = general_inf_json.getString("oc_default_pdf_3_path");
                                    File out_file = new File(pdfpath, "oc_pdf3.pdf");
                                    if (oc_pdf3path == null || oc_pdf3path.equals("")) {
                                        if (out_file.exists())
                                            out_file.delete();
                                    } else {
                                        String oc_pdf3pathNew = oc_pdf3path.replace("./", "");
                                        String link = Constants.SERVER_URL + oc_pdf3pathNew;
                                        FileDownloader.downloadFile(link, out_file);
                                    }
                                }


                            }
                            // credits_consumed is applied only when it is not blank. A missing key
                            // throws, and the outer catch then skips saving the row.
                            if (obj.getJSONObject("contract_information") != null
                                    && obj.getJSONObject("contract_information").get("credits_consumed").toString().trim().length() > 0) {
                                company_configuration.setTotal_credits_used(obj.getJSONObject("contract_information").getLong("credits_consumed"));
                                AppRating.INSTANCE.setCreditConsumed(company_configuration.getTotal_credits_used());
                            }
                            company_configuration.setAvailable_credits(obj.getJSONObject("contract_information").getLong("total_credits"));
                            company_configuration.setDateOfCreation(obj.getJSONObject("general_information").getString("date_of_creation"));
                            company_configuration.setDateOfModification(obj.getJSONObject("general_information").getString("date_of_last_modified"));
                            company_configuration.setCompany_stamp(null);
                            String logo_url = obj.getJSONObject("contract_information").getString("company_logo_pdf");
                            // A leading dot is dropped, so "./logo.png" becomes "/logo.png" before
                            // SERVER_URL is prepended.
                            if (logo_url.startsWith(".")) {
                                logo_url = logo_url.substring(1);
                            }

                            // A non-blank default language updates Global, and
                            // Global.DEFAULT_LANGUAGECODE is then saved to preferences.
                            String default_lang = obj.getJSONObject("contract_information").getString("default_language");
                            if (default_lang != null && default_lang.trim().length() > 0) {
                                Global.setDefaultLanguage(default_lang);
                            }
                            mSharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                            mEditor.putInt(Constants.DEFALUT_LANGUAGE, Global.DEFAULT_LANGUAGECODE);
                            mEditor.commit();

                            // A failed logo download leaves the loaded row's stored logo
                            // untouched. A received logo is saved to logo.png and put into the
                            // row.
                            try {
                                InputStream logo_url_result = GetCompanyDetailsService.getGetService(Constants.SERVER_URL + logo_url);
                                byte[] content_array = streamToByes(logo_url_result);
                                if (content_array != null) {
                                    new SaveLogoTask().execute(content_array);
                                    company_configuration.setCompany_logo(content_array);
                                }

                            } catch (Exception e) {
                            }

                            // Writes the row under id 1, replacing the existing one.
                            company_ConfigurationDao.insertOrReplace(company_configuration);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns the shared obj field. When this run got no company details, it holds
            // whatever an earlier run stored, possibly null.
            return obj;
        }

        /**
         * A null result marks IS_SESSION_ACTIVE false. That happens with a missing first response,
         * a server error code, or no stored response at all.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            if (pDialog != null)
                pDialog.dismiss();

            if (result == null) {
                mSharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                mEditor.putBoolean(Constants.IS_SESSION_ACTIVE, false);
                mEditor.commit();
            }

        }

    }

    /**
     * Writes the logo bytes to logo.png in the app root, creating the folder when needed and
     * overwriting any earlier file. An IOException is printed.
     */
    class SaveLogoTask extends AsyncTask<byte[], String, String> {

        @Override
        protected String doInBackground(byte[]... paramsArr) {
            Thread.currentThread().setName("Asynctask " + SaveLogoTask.class.getName());
            HPDirectory dir = new HPDirectory();
            String printPath = dir.rootDirectory(ctx);
            File homePadDir = new File(printPath);
            if (!homePadDir.exists())
                homePadDir.mkdirs();

            File inputStream = new File(printPath, "logo.png");

            try {
                FileOutputStream outputStream = new FileOutputStream(inputStream.getPath());
                byte[] buffer = paramsArr[0];
                outputStream.write(buffer);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
