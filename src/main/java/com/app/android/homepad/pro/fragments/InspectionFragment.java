package com.app.android.homepad.pro.fragments;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.model.IdentificationModel;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.utils.AppRating;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.app.android.homepad.pro.activity.ExistingActivity;
import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.activity.VideoPlayActivityNew;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.adapter.ObjectManagementReceiveAdapter;
import com.app.android.homepad.pro.adapter.OutgoingChargesPopupAdapter;
import com.app.android.homepad.pro.controller.ApplicationConfigurationController;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.ConfigText;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.FileDownloader;
import com.app.android.homepad.pro.helper.HpAlertDialog.HPAlertDialogListener;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.GetReadytoSyncInspectionCountRequestUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.GetCompanyDetailsService;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.IsUpdateService;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.Request;
import com.app.android.homepad.pro.services.ServiceRequest;
import com.app.android.homepad.pro.sync.GetInspectionReports;
import com.app.android.homepad.pro.sync.GetPendingReports;
import com.app.android.homepad.pro.sync.GetReadytoSyncInspectionCount;
import com.app.android.homepad.pro.view.InspectionView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction.OnActionItemClickListener;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.impl.TimeBasedGenerator;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing inspections with local, ready to sync and archive counts. It also drives the zero
 * credit popup and the credit purchase entry points. It registers itself as the static pro tab
 * listener and as Global.credit_listener, so the most recently created instance receives those
 * callbacks.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener
        , RadioGroup.OnCheckedChangeListener, CreditsManagementListener
        , proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener
        , QuickAction.OnActionItemClickListener {

    /**
     * These statics point at the views of the most recently created instance, so they can be
     * reached without a fragment reference.
     */
    static TextView ready_to_sync_count;
    /**
	 * Static, so the same SearchView reference is shared by every instance of this fragment.
	 */
    static SearchView searchView;
    static TextView txt_noReports;
    LayoutInflater inflater;
    Spinner spinner;
    SharedPreferences mSharedPreferences;
    Handler mHandler;
    Button spinner_button;
    RelativeLayout promo_layout;
    //    Variables for new design of All Inspections List Screen
    TextView ins_create_new_document_button, local_document_count, archive_document_count,
            textView_loc, textView_rec, textView_arch;
    LinearLayout menu_layout, inspections_layout;
    RelativeLayout inspection_inner_layout, loading_layout;
    TextView loading_text;

    // vars for low credit
    QuickAction mCredit_low;
    TextView CreditsHeadingInHandoverDispaly, show_btn;
    TextView cancel;
    View view;
    ConstantLocalization constanceLocalization;
    AlertDialog.Builder builder;
    TextView credit;
    String[] search;
    /*keys list*/
    KeysRemarksList keyRemarkList;
    KeysList keysList;
    RoomsList roomList;
    RoomsElement roomElementList;
    RoomRemarks roomRemarksList;
    String orderBy = "orderby :";
    private CreditManagmentModel creditModel;
    private IdentificationModel identificationModel;
    private FirebaseAnalytics firebaseAnalytics;
    MyResultReceiver resultReceiver;

    /*
     * Static, so every instance shares the listener handed to ProcessLogout on logout errors.
     */
    /**
	 * Static, so every instance of this fragment shares the same listener, pending count and count
	 * label.
	 */
    public static proTabControllerListener mproTabControllerListener;
    String transfer_credit = "Transfer Credits";
    private String token_value_loc, token_format;
    /*
     * Positions of the hyphens in token_format, filled in onCreateView.
     */
    /**
	 * Positions in the token field where a dash belongs. A dash is inserted when the character
	 * just before the cursor lands on one of these indices.
	 */
    ArrayList<Integer> al = new ArrayList<Integer>();
    /**
		     * These five fields have no initializer and stay null until initLanguageFiles runs.
		     * Any dialog built before that call would show no text for them.
		     */
    private String Provide_the_token1;
    private String getCredits;
    private String b2c_LCAPtext;
    // credit low popup
    String remind_later = "Remind me later";
    String dont_remind = "Do not remind me again";
    String lc_title = "You currently have 0 credit";
    String lc_customer_info = "Dear Customer, \r \r You are currently using our version \"Pro\" of homePad. "
            + "\n To finalize an inspection with signatures, you must have a min of 1 credit (1 credit = 1 inspection).";
    String lc_text = "You can obtain credit by pressing on the button \"Transfer credits\" \r\r The homePad team";
    String creditsHeadingInHandoverDispaly = "Credits available";
    // NO NETWORK ACCESS
    String no_network_text = "Actually you have no network access, please check your network settings";
    /**
	  		 * These package-private fields start out with the English text so they hold a value
	  		 * before initLanguageFiles runs. That method then overwrites them.
	  		 */
    String ok = "OK";
    private String zeroCreditsReceived = "Zero credit received";
    private String synch_updated_customlist_alert_msg = "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
    private String text_updated_alert = "The custom list has been updated at web end, Would you like to sync?";
    private String get_it = "Get it";
    private String close = "Close";
    /*
     * English texts used when the server reports these error codes. Codes 33 and 34 share the same
     * text.
     */
    /**
		     * Several codes share identical English text (19 to 21, 33 and 34, and 24 and 28).
		     * Each keeps its own field so a language can word them differently, as the French
		     * branch does for 24 and 28.
		     */
    private String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    private String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
    private String hp_erro_18_loc = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
    private String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    private String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    private String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
    private String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    private String hp_erro_23_loc = "Your login session got expired, please login again!";
    private String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    private String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    private String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    private String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
    private String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    private String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
    private String hp_erro_33_loc = "Session expired, please login again";
    private String hp_erro_34_loc = "Session expired, please login again";
    private String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
    private String error_code_loc = "Error code";
    private String sent_to_cloud = "Sent to the cloud";
    private String deleted_in_tablet = "Deleted in tablet";
    private HpAlertDialog mDialog;
    private String signed_report_title = "Signed reports";
    private String send_signed_reports = "Send the signed reports";
    /**
     * The %s receives the number of signed inspections.
     */
    public String reminder_info = "Dear Customer,\n   \n You have %s 'Signed inspections' in your Tablet. Please send these reports to our cloud.";
    private String sync_remind_me_text = "Remind me in two days";
    private String delete_all_reports_confirmation_alert_message = "Do you want to delete all reports archived in your tablet permanently?";
    /**
     * The "\\n" sequences are a backslash followed by n, not line breaks. The %d needs an integer
     * argument.
     */
    String localNotificationAlertBody = "Dear Customer,\\n \\nYou have %d signed reports in your device. Please send these reports to our cloud by tapping on 'Synchrnoize the list' in 'Pro' tab";
    public String display_reports = "Display the archive";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
        this.inflater = inflater;
        mHandler = new Handler(Looper.getMainLooper());
        mSharedPreferences = getActivity().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.inspection_layout, container, false);

        AppRating.INSTANCE.appRating(view.getContext());

        loading_layout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        inspections_layout = (LinearLayout) view.findViewById(R.id.inspections_layout);

        loading_text = (TextView) view.findViewById(R.id.loading_text);

        if (Global.getLanguage(Global.ctx).equals("fr")) {
            loading_text.setText("Chargement des informations ...");
        } else {
            loading_text.setText("Loading information...");
        }
        // The list stays hidden behind the loading panel. Nothing in this method switches them
        // back.
        inspections_layout.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);

        mDialog = new HpAlertDialog(view.getContext());
        mDialog.setListener(this);

        identificationModel = new IdentificationModel();

        constanceLocalization = ConstantLocalization.getInstance(view.getContext());
        // Each valuFromLogin call passes a lookup key together with the English text for that key.
        // Without a localization instance, initLanguageFiles sets the strings instead.
        if (constanceLocalization != null) {
            Provide_the_token1 = constanceLocalization
                    .valuFromLogin("Provide the token-redeem",
                            "Please provide your token to get credits");

            getCredits = constanceLocalization
                    .valuFromLogin("GetCredits",
                            "Get credits");
            b2c_LCAPtext = constanceLocalization
                    .valuFromLogin("B2C.LCAPtext",
                            "You can obtain credit by pressing on the button \"Get credits\" .\r\rThe homePad team");
            token_value_loc = constanceLocalization
                    .valuFromLogin("Token placeholder",
                            "Please insert the token here");
            token_format = constanceLocalization
                    .valuFromLogin("token format",
                            "xxx-xxx-xxx");
            /* Assign all the localized string from Constantlocalization file*/
            lc_text = constanceLocalization.low_credits_text4;
            lc_title = constanceLocalization.low_credits_text1;
            lc_customer_info = constanceLocalization.low_credits_text3;
            transfer_credit = constanceLocalization.low_credits_text2;
            remind_later = constanceLocalization.low_credits_text8;
            dont_remind = constanceLocalization.low_credits_text9;
            no_network_text = constanceLocalization.no_network_text;
            ok = constanceLocalization.ok;

            this.zeroCreditsReceived = constanceLocalization.zeroCreditsReceived;
            this.synch_updated_customlist_alert_msg = constanceLocalization.synch_updated_customlist_alert_msg;
            this.text_updated_alert = constanceLocalization.text_updated_alert;
            this.get_it = constanceLocalization.get_it;
            this.close = constanceLocalization.close;
            this.creditsHeadingInHandoverDispaly = constanceLocalization.creditsHeadingInHandoverDispaly;

            this.hp_erro_15_loc = constanceLocalization.hp_erro_15_loc;
            this.hp_erro_16_loc = constanceLocalization.hp_erro_16_loc;
            this.hp_erro_18_loc = constanceLocalization.hp_erro_18_loc;
            this.hp_erro_19_loc = constanceLocalization.hp_erro_19_loc;
            this.hp_erro_20_loc = constanceLocalization.hp_erro_20_loc;
            this.hp_erro_21_loc = constanceLocalization.hp_erro_21_loc;
            this.hp_erro_22_loc = constanceLocalization.hp_erro_22_loc;
            this.hp_erro_23_loc = constanceLocalization.hp_erro_23_loc;
            this.hp_erro_24_loc = constanceLocalization.hp_erro_24_loc;
            this.hp_erro_25_loc = constanceLocalization.hp_erro_25_loc;
            this.hp_erro_26_loc = constanceLocalization.hp_erro_26_loc;
            this.hp_erro_28_loc = constanceLocalization.hp_erro_28_loc;
            this.hp_erro_29_loc = constanceLocalization.hp_erro_29_loc;
            this.hp_erro_30_loc = constanceLocalization.hp_erro_30_loc;
            this.hp_erro_33_loc = constanceLocalization.hp_erro_33_loc;
            this.hp_erro_34_loc = constanceLocalization.hp_erro_34_loc;
            this.hp_erro_31_loc = constanceLocalization.hp_erro_31_loc;
            this.error_code_loc = constanceLocalization.error_code_loc;
            this.sent_to_cloud = constanceLocalization.sent_to_cloud;
            this.deleted_in_tablet = constanceLocalization.deleted_in_tablet;
            this.send_signed_reports = constanceLocalization.send_signed_reports;
            this.sync_remind_me_text = constanceLocalization.sync_remind_me_text;
            this.delete_all_reports_confirmation_alert_message = constanceLocalization.delete_all_reports_confirmation_alert_message;
            this.delete_second_alert = constanceLocalization.delete_second_alert;
            this.delete_all = constanceLocalization.delete_all;
            this.wait_to_delete = constanceLocalization.wait_to_delete;
            this.display_reports = constanceLocalization.display_reports;
            this.signed_report_title = constanceLocalization.signed_report_title;
            this.send_signed_reports = constanceLocalization.send_signed_reports;
            this.reminder_info = constanceLocalization.reminder_info;
            this.localNotificationAlertBody = constanceLocalization.localNotificationAlertBody;
        } else {
            /*Fall back to the default strings*/
            initLanguageFiles();
        }
        // initilize hyphun positions
        al.clear();
        // Collects the index of every hyphen in token_format, for example "xxx-xxx-xxx" gives 3
        // and 7. The list is cleared first so that recreating the view does not append the same
        // positions twice.
        for (int i = -1; (i = token_format.indexOf("-", i + 1)) != -1; ) {
            al.add(i);
        }
        initSignedInspectionsAlert();
        ins_create_new_document_button = (TextView) view.findViewById(R.id.ins_create_new_document_button);
        textView_loc = (TextView) view.findViewById(R.id.textView_loc);
        textView_rec = (TextView) view.findViewById(R.id.textView_rec);
        textView_arch = (TextView) view.findViewById(R.id.textView_arch);

        inspection_inner_layout = (RelativeLayout) view.findViewById(R.id.inspection_inner_layout);

        ready_to_sync_count = (TextView) view.findViewById(R.id.ready_to_sync_count);
        local_document_count = (TextView) view.findViewById(R.id.local_document_count);
        archive_document_count = (TextView) view.findViewById(R.id.archive_document_count);
        promo_layout = (RelativeLayout) view.findViewById(R.id.promo_layout);
        txt_noReports = (TextView) view.findViewById(R.id.txt_noReports);
        CreditsHeadingInHandoverDispaly = (TextView) view.findViewById(R.id.CreditsHeadingInHandoverDispaly);
        keyRemarkList = new KeysRemarksList(getActivity(), Global.LANGUAGE_CODE);
        keysList = new KeysList(getActivity(), Global.LANGUAGE_CODE);
        roomList = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
        roomElementList = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
        roomRemarksList = new RoomRemarks(getActivity(), Global.LANGUAGE_CODE);
        // Any inspection linked earlier is cleared every time this screen's view is built.
        Global.linkedInspectionUuid = null;
        CreditsHeadingInHandoverDispaly.setText(creditsHeadingInHandoverDispaly);
        resultReceiver = new MyResultReceiver(null);

        initFreePackageLayout(view);
        // This fragment becomes the target of the static listener, replacing whatever instance
        // held it before.
        mproTabControllerListener = this;

        Global.credit_listener = this;

        menu_layout = (LinearLayout) view.findViewById(R.id.menu_layout);
        // The menu area and the show button behave the same: they hide the keyboard and bring back
        // the action bar.
        menu_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hidekeyboard(v);
                getActivity().getActionBar().show();
            }
        });

        show_btn = (TextView) view.findViewById(R.id.show_btn);
        show_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hidekeyboard(v);
                getActivity().getActionBar().show();
            }
        });

        credit = (TextView) view.findViewById(R.id.basic_info_credit);
        credit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Network is checked before either credit flow starts. Without a connection only
                // an OK dialog appears, and it cancels itself when tapped.
                if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                    if (mSharedPreferences.getBoolean("b2c", false)) {
                        callB2CCredits();
                    } else {
                        // credits management
                        creditModel.showCreditsManagementAlertBox();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(no_network_text);
                    builder.setPositiveButton(ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int id) {
                                    di.cancel();
                                }
                            });
                    builder.show();
                }
                hidekeyboard(arg0);
            }
        });

        spinner_button = (Button) view.findViewById(R.id.spinner_button);

        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView.setQueryHint("Search inspection");
        spinner = (Spinner) view.findViewById(R.id.spinner);
        /*Getting local heading here*/
        try {
            // The app language selects both the sort label and the search options array. If this
            // throws, orderBy keeps its previous text and search may stay unset.
            if (Global.getLanguage(getContext()).equalsIgnoreCase("fr")) {
                orderBy = "Trier par: ";
                search = view.getContext().getResources().getStringArray(R.array.search_by_fr);
            } else if (Global.getLanguage(getContext()).equalsIgnoreCase("de")) {
                orderBy = "Sorteer op :";
                search = view.getContext().getResources().getStringArray(R.array.search_by_de);
            } else if (Global.getLanguage(getContext()).equalsIgnoreCase("nl")) {
                orderBy = "Sorteer op :";
                search = view.getContext().getResources().getStringArray(R.array.search_by_nl);
            } else if (Global.getLanguage(getContext()).equalsIgnoreCase("es")) {
                orderBy = "Ordenat per :";
                search = view.getContext().getResources().getStringArray(R.array.search_by_es);
            } else if (Global.getLanguage(getContext()).equalsIgnoreCase("ca")) {
                orderBy = "Ordenado por :";
                search = view.getContext().getResources().getStringArray(R.array.search_by_ca);
            } else {
                orderBy = "Order by :";
                search =
                        view.getContext().getResources().getStringArray(R.array.search_by);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*assign the order by based on language*/
        spinner_button.setText(orderBy);
        /*Setting up the picture limit reminder*/
        Global.isRemind_picture_limit = true;

        return view;
    }

    /**
     * Does nothing once the fragment is detached. It installs the zero credit check as the
     * heading's click listener and then fires that check at once, so the popup can appear without
     * a tap.
     */
    public void creditLess() {
        if (getActivity() != null) {
            CreditsHeadingInHandoverDispaly.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The credit label must hold a plain number such as "2" or "1.5". This parse
                    // sits outside the inner try, so text that is not a number throws from the
                    // click itself. When the click comes from creditLessPerformClick, that
                    // caller's try catches it.
                    Global.TotalCredit = Double.parseDouble(credit.getText().toString());
                    // The low credit popup opens only when all three hold: the credit text parses
                    // to exactly zero ("0" and "0.0" qualify, "0.5" does not), the user has not
                    // chosen never to be reminded, and the current screen is "HomeScreen".
                    if (Double.parseDouble(credit.getText().toString()) == 0 && !Global.credits_remind_me && Global.getCurrentScreen().equals("HomeScreen")) {

                        try {
                            // The popup window is created once and then reused. Its texts and
                            // click handlers are set again on every showing, so a change of the
                            // "b2c" flag is picked up.
                            if (mCredit_low == null) {
                                mCredit_low = new QuickAction(getActivity(), 1,
                                        R.layout.credit_low_popup_view);
                            }

                            View view = mCredit_low.mWindow.getContentView();

                            TextView text = (TextView) view.findViewById(R.id.lc_text);
                            // B2C accounts get the "Get credits" wording and flow. Other accounts
                            // get the transfer credits wording and the credits management box.
                            if (mSharedPreferences.getBoolean("b2c", false)) {
                                text.setText(b2c_LCAPtext);
                            } else {
                                text.setText(lc_text);
                            }

                            TextView title = (TextView) view.findViewById(R.id.title);
                            title.setText(lc_title);
                            TextView info = (TextView) view.findViewById(R.id.info);
                            info.setText(lc_customer_info);
                            Button transfer_credits = (Button) view.findViewById(R.id.transfer_credits);
                            // b2c or not
                            if (mSharedPreferences.getBoolean("b2c", false)) {
                                transfer_credits.setText(getCredits);
                            } else {
                                transfer_credits.setText(transfer_credit);
                            }
                            transfer_credits.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The popup is closed before the credit flow starts, so it
                                    // does not stay on screen behind it.
                                    mCredit_low.dismiss();
                                    if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                                        if (mSharedPreferences.getBoolean("b2c", false)) {
                                            callB2CCredits();
                                        } else {
                                            creditModel.showCreditsManagementAlertBox();
                                        }
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setCancelable(false);
                                        builder.setMessage(no_network_text);
                                        builder.setPositiveButton(ok,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface di, int id) {
                                                        di.cancel();
                                                    }
                                                });
                                        builder.show();
                                    }

                                }
                            });

                            Button credits_remind_me = (Button) view.findViewById(R.id.credits_remind_me);
                            credits_remind_me.setText(remind_later);
                            credits_remind_me.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Only closes the popup, so the next check with zero credits
                                    // shows it again.
                                    mCredit_low.dismiss();
                                }
                            });

                            Button credits_never_remind_me = (Button) view.findViewById(R.id.credits_never_remind_me);
                            credits_never_remind_me.setText(dont_remind);
                            credits_never_remind_me.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCredit_low.dismiss();
                                    // Setting this flag makes the check above skip the popup for
                                    // as long as the flag stays set.
                                    Global.credits_remind_me = true;
                                }
                            });

                            Button close_btn = (Button) view.findViewById(R.id.close_p);
                            close_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCredit_low.dismiss();
                                }
                            });
                            // The popup is anchored to the credit label.
                            mCredit_low.show(credit);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            try {
                creditLessPerformClick(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses any open low credit popup first, so that the re-run check opens a fresh one rather
     * than stacking on the old one. performClick only runs the check if creditLess has already
     * installed the listener. Otherwise the click does nothing.
     */
    public void creditLessPerformClick(boolean isFirstRun) {
        // check if popover is showing then dismiss it then call
        // CreditsHeadingInHandoverDispaly
        if (mCredit_low != null && !mCredit_low.isDismissed) {
            mCredit_low.dismiss();
        }
        if (CreditsHeadingInHandoverDispaly != null) {
            CreditsHeadingInHandoverDispaly.performClick();
        }
        // Only a first run also asks whether the custom list text has been updated.
        if (isFirstRun) {
            callIsTextUpdate();
        }
        // The preferences are assigned in onCreateView. Before that the counts cannot be
        // refreshed, so the method stops here.
        if (mSharedPreferences == null) {
            return;
        }
        // Only non-B2C accounts get the signed reports popover and the archive counts.
        if (!mSharedPreferences.getBoolean("b2c", false)) {

            checkAndShowSignedPopover();

            int sentItems_count = getArchieved();
            int deleted_count = getDeleted();
            // The combined archive count is sent plus deleted reports, for example 4 sent and 2
            // deleted gives 6. That total is shown only when neither archive filter is active.
            archiveCount = sentItems_count + deleted_count;
            // In each filtered archive view, the count and the delete-all button follow only that
            // view's own reports. The button shows only when that count is above zero.
            if (searchField == archiveSearch) {
                archive_document_count.setText(sentItems_count + "");
                if (sentItems_count > 0)
                    delete_all_reports.setVisibility(View.VISIBLE);
                else
                    delete_all_reports.setVisibility(View.GONE);
            } else if (searchField == delete_search) {
                archive_document_count.setText(deleted_count + "");
                if (deleted_count > 0)
                    delete_all_reports.setVisibility(View.VISIBLE);
                else
                    delete_all_reports.setVisibility(View.GONE);
            } else {
                // In the combined view the section title is hidden and emptied, and delete-all is
                // never offered.
                archive_section_title.setVisibility(View.GONE);
                archive_section_title.setText("");
                archive_document_count.setText(archiveCount + "");
                delete_all_reports.setVisibility(View.GONE);
            }
        }
    }

/*
 * Lists the user's inspection reports (PI, FI and OC), the objects they belong to and the archived
 * reports. It also handles the search, the credit count, the archive selector and the buttons that
 * start a new or existing form.
 */

	/*
     * Static fields outlive any single fragment instance and are shared by all of them.
     */
	/*
	 * Static, so every instance shares this container listener. fromBlankForm checks it for null
	 * before switching fragments.
	 */
	/**
     * Static, so every instance of this fragment shares one listener, and it is passed into every
     * adapter built here.
     */
	public static ContainerListener listener;
	/** The instance made last by newInstance; other screens reach the list through it. */
	public static InspectionFragment inspectionFragment;

	public static InspectionFragment newInstance() {
		inspectionFragment = new InspectionFragment();
		return inspectionFragment;
	}

	public static InspectionFragment getInstances() {
		return inspectionFragment;
	}

	public void setLiseners(ContainerListener listener, CloudListener cloudListener) {
		InspectionFragment.listener = listener;
		cloudistener = cloudListener;
	}

	/** Clears the search query without submitting it and hides the keyboard. */
	public static void offSearch() {
		if (searchView != null) {
			searchView.setQuery("", false);
			searchView.clearFocus();
		}
	}
	InspectionController inspectionController;
	public static String noReportsAvailable = "No Reports available.";
	/*
     * These fields are static, so their values and views are shared by every instance of this
     * fragment.
     */
	/**
	 * Static counts of archived and deleted reports. populateObjects adds them to the object count
	 * to choose between the archive list and the promo screen.
	 */
	static int n_archives, n_deleted;
	ListView mListView;
	private RadioGroup mRadioGroup;
	CheckedTextView checked_objcts,  checked_docs;
	Report_report_mapsDao report_report_mapsDao;
	TextView archive_section_title;
	private TextView delete_all_reports;
	String searchHint = "search objects, documents, etc";
	List<ObjectsTable> list_ObjectTable_search;
	List<ObjectsTable> list_ObjectTable;
	/*
	 * Values of searchField; each selects which lists searchBased sorts and which adapter it
	 * shows.
	 */
	/*
     * Values compared against searchField. Each one selects a branch in updateSearch; a
     * searchField outside 0..3 leaves the list untouched.
     */
	/**
     * searchField holds localSearch, archiveSearch or delete_search and decides which list the
     * objects tab reloads. It starts at 0, the local mode. searchItems holds SEARCH_OBJECTS or
     * SEARCH_DOCUMNTS.
     */
	int archiveSearch = 2;
	/**
     * Values compared against searchItems; any other value makes updateSearch do nothing.
     */
	int SEARCH_OBJECTS = 0;
	int searchItems = 0;
	int searchField;
	ObjectManagementAdapter adapter;
	QuickAction  mObjectOptions, archives_selection;
	/**
     * Passed as the last adapter argument so the adapter knows the rows came from the archived or
     * deleted list; active objects pass an empty string instead.
     */
	String archived = "archived";
	/**
     * Written by the service's background thread and read by the fragment after a "pass" result.
     */
	static Integer readytosyncount = 0;
	private float no_of_credits1;
	private RadioButton  archives_tab;
	private String b2c_pro_text;
	HashMap<String, Object> user_details;
	private TenantType mTenatType;
	private DaoSession daoSession;
	TenantsTableDao mTenantTableDao;
	Report_tenant_mapsDao rtmDAO;
	signed_report_tenantsDao mSignedTenantTableDao;
	private int localInspections=0;
	private String delete_all = "Delete all the reports archived in your tablet";
	/**
	 * The search array must hold at least three entries before this runs, because indices 0 to 2
	 * feed the search options. The credit view must also be bound before this runs, since it is
	 * written without a null check.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		searchField = 0;
		inspectionController = new InspectionController((InspectionView) getView().findViewById(R.id.inspection_view),
				this);
		mListView = (ListView) getView().findViewById(R.id.listview);
		mRadioGroup = (RadioGroup) getView().findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);
		mObjectOptions = new QuickAction(getActivity(), 1);
		mObjectOptions.addActionItem(new ActionItem(1, search[0], null));
		mObjectOptions.addActionItem(new ActionItem(2, search[1], null));
		mObjectOptions.addActionItem(new ActionItem(2, search[2], null));
		archives_selection = new QuickAction(getActivity(), 1);
		archives_selection.addActionItem(new ActionItem(1,sent_to_cloud));
		archives_selection.addActionItem(new ActionItem(2,deleted_in_tablet));
		archives_selection.setOnActionItemClickListener(this);
		checked_objcts = (CheckedTextView) getView().findViewById(R.id.checked_objcts);
		checked_docs = (CheckedTextView) getView().findViewById(R.id.checked_docs);
		checked_objcts.setChecked(true);
		checked_docs.setChecked(false);
		searchItems = SEARCH_OBJECTS;
		checked_objcts.setOnClickListener(this);
		checked_docs.setOnClickListener(this);
		archive_section_title = (TextView) view.findViewById(R.id.archive_section_title);
		delete_all_reports = (TextView) view.findViewById(R.id.delete_all_reports);
		delete_all_reports.setVisibility(View.GONE);
		delete_all_reports.setOnClickListener(this);
		delete_all_reports.setText(delete_all);
		archive_section_title.setVisibility(View.GONE);
		archive_section_title.setText("");
		archives_tab =(RadioButton) view.findViewById(R.id.archives_tab);
		archives_tab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				archives_selection.show(v);
			}
		});
		// The credit model and tenant type are created only when null, so a repeated call keeps
		// the existing instances.
		if(creditModel == null)
			creditModel = new CreditManagmentModel(getActivity(), this, this);

		no_of_credits1 = creditModel.getCreditList();
		credit.setText(String.valueOf(no_of_credits1));
		// Sends the credit count to Intercom as a float custom attribute, but only when a
		// non-blank user GUID is set.
		if(null != Global.userGuid && Global.userGuid.trim().length() > 0){
			user_details = new HashMap<String, Object>();
			user_details.put("available user credits", no_of_credits1);
			UserAttributes.Builder builder = new UserAttributes.Builder();
			Intercom.client().updateUser(builder.withCustomAttributes(user_details).build());
		}
		mObjectOptions.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {		

			public void onItemClick(QuickAction source, int pos, int actionId) {
				// The position of the tapped option is passed on, not its action id.
				searchBased(pos);
			}
		});
		if(mTenatType == null)
			mTenatType = new TenantType(getActivity(), Global.LANGUAGE_CODE);
		searchView.setQueryHint(searchHint);
		//Load Screen translated Data
		new LoadLocalization().execute();
		if (null == mDialog) {
			mDialog = new HpAlertDialog(view.getContext());
			mDialog.setListener(this);
		}
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Shows the archived reports when showArchives is set, otherwise reloads
	 * the objects list.
	 */
	public void populateObjects(boolean showArchives) {
		if (mSharedPreferences.getBoolean("b2c", false)) {
			ready_to_sync_count.setText("NA"+"");
		} else {
			ready_to_sync_count.setText(readytosyncount+"");
		}

		if (!showArchives) {
			loadInspectionsAndObjects(false);
		} else {
			txt_noReports.setText(noReportsAvailable);
			if (mSharedPreferences.getBoolean("b2c", false)) {
				mListView.setAdapter(null);
				txt_noReports.setVisibility(View.VISIBLE);
				txt_noReports.setText(b2c_pro_text);
			} else {
				txt_noReports.setVisibility(View.GONE);
				// The archive list is shown when objects, archived reports and deleted reports add
				// up to more than zero. For example, 0 objects, 2 archived and 0 deleted gives 2,
				// so the list is shown. Only 0 + 0 + 0 falls through to the promo screen.
				if (ObjectSingleTon.getInstance().getObjectList().size() + n_archives+n_deleted > 0) {
					searchField = archiveSearch;
					// Only the empty label and the delete-all link depend on whether archived
					// reports exist. The adapter below is built from the archived list either way.
					if (null != ObjectSingleTon.getInstance()
							.getArchievedList()
							&& ObjectSingleTon.getInstance().getArchievedList()
									.size() > 0) {
						txt_noReports.setVisibility(View.GONE);
						delete_all_reports.setVisibility(View.VISIBLE);
					} else {
						txt_noReports.setVisibility(View.VISIBLE);
						delete_all_reports.setVisibility(View.GONE);
					}
					adapter = new ObjectManagementAdapter(getActivity(),
							ObjectSingleTon.getInstance().getArchievedList(),
							listener, this,archived);
					mListView.setAdapter(adapter);
					archive_section_title.setVisibility(View.VISIBLE);
					// The title always reads "Sent to the cloud" here, and the count shows
					// n_archives.
					archive_section_title.setText(sent_to_cloud);
					archive_document_count.setText(n_archives+"");

				} else {
					inspectionController.updatePromoScreen(n_archives, n_deleted);
				}
			}
		}

	}

	@Override
	public void onPause() {
		// This only requests a collection, and the runtime may ignore it.
		System.gc();
		super.onPause();
	}

	@Override
	public void fromExistingForm(boolean showScansScreen) {
		Constants.add=0;
		offSearch();
		startActivity(new Intent(getActivity(), ExistingActivity.class)
				.putExtra("isFrom", showScansScreen));
	}

	@Override
	public void fromBlankForm(boolean ifFrombaseinfo) {
		offSearch();
		// When not coming from base info, the current object UUID is set to the marker "NEW" and
		// the report id is cleared. When ifFrombaseinfo is true, both keep their values.
		if (!ifFrombaseinfo) {
			Global.setObjectUUID("NEW");
			Global.setReportId(null);
		}
		if (listener != null) {
			listener.switchFragment(BaseInfoFragment.newInstance(listener));
		}
	}

	/**
	 * this method execute the query and loading the data to adapter
	 */
	private void loadInspectionsAndObjects(boolean response) {

		searchView.setQueryHint(searchHint);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// A submit refreshes the search state and then reloads from the database.
				// Returning false leaves SearchView's default submit handling in place.
				updateSearch();
				loadDataFromDB();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Clearing the text, including to whitespace only, resets the search without
				// reloading from the database.
				if(newText.trim().length() == 0){
					updateSearch();
				}
				return false;
			}
		});

		spinner_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				mObjectOptions.show(v);
			}
		});
		new LoadObjectsDataasync(response).execute();
	}

	/**
	 * building the user interface.
	 */
	private void upDateUI(boolean btnClick) {
		adapter = null;
		if (ObjectSingleTon.getInstance().getObjectList().size() > 0) {
			txt_noReports.setVisibility(View.GONE);
		} else {
			txt_noReports.setVisibility(View.VISIBLE);
		}
		list_ObjectTable = ObjectSingleTon.getInstance().getObjectList();
		adapter = new ObjectManagementAdapter(getActivity(),
				list_ObjectTable, listener, this,"");

		if (!(btnClick)) {
			((RadioButton)mRadioGroup.findViewById(R.id.doc_in_local_tab)).setChecked(true);
		}
		// The search result list starts empty on every rebuild, and the first search option is
		// then applied.
		list_ObjectTable_search = new ArrayList<ObjectsTable>();
		searchBased(0);
	}

	/**
	 * Joins two parts with "/", and is used for both zip/city and first/last name. For example,
	 * ("A", "B") gives "A/B" and ("A", " ") gives "A". When the first part is null or blank, the
	 * second is returned unchanged, even if it is itself null or blank.
	 */
	private String makeNameZipFormat(String frist_name, String last_name) {
		String first = frist_name;
		String second = last_name;
		StringBuilder builder = new StringBuilder();
		if((first == null || first.trim().isEmpty())){
			return second;
		}else if(((second == null || second.trim().isEmpty()) && !(first == null || first.trim().isEmpty()))){
			return first;
		}
		return builder.append(first).append("/").append(second).toString();
	}

	// type: 1 = PI reports, 2 = FI reports, 3 = OC reports
	private void populateListToDisplay(List<PI_master> PI,boolean localList,int type,List<OC_master> OC, List<FI_master> FI) {
		Global.getLanguage(Global.ctx);
		if(rtmDAO == null){
			rtmDAO = daoSession.getReport_tenant_mapsDao();
		}
		if(report_report_mapsDao == null){
			report_report_mapsDao = daoSession.getReport_report_mapsDao();
		}
		if(mSignedTenantTableDao == null)
			mSignedTenantTableDao = daoSession.getSigned_report_tenantsDao();
		if(mTenantTableDao == null)
			mTenantTableDao = daoSession.getTenantsTableDao();
		List<Report_report_maps> inspections = null ;
		switch(type){
		case 2:
			for(FI_master fi : FI){
				// An FI has a linked OC when it is the parent of any type-3 child report.
				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
				if(inspections != null && inspections.size()>0 )
					fi.setLinkedOC(true);
				else
					fi.setLinkedOC(false);

				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(1)).list();
				// A PI link counts in either direction: the FI is the parent of a type-1 child, or
				// the child of a type-1 parent.
				List<Report_report_maps> list2 = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi.getUuid()),Report_report_mapsDao.Properties.Parent_report_type.eq(1)).list();
				if((inspections != null && inspections.size()>0) || (list2 != null && list2.size()>0))
					fi.setHasLinkedPi(true);
				else
					fi.setHasLinkedPi(false);

				int[] values = new int[3];
				fi.setTotalRemarks((values[0]));
				fi.setTotalCharges(values[1]);
				fi.setTotalImages(values[2]);

				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				// A null signature status is treated as unsigned, so the tenants then come from
				// the report-tenant maps.
				if(null != fi.getSignature_status() && fi.getSignature_status()){
					List<signed_report_tenants> signed_tenants_list = mSignedTenantTableDao.queryBuilder().
							where(signed_report_tenantsDao.Properties.Report_uuid.eq(fi.getUuid())).list();

					if(signed_tenants_list != null && signed_tenants_list.size() >0 ){
						for(signed_report_tenants signedTenant : signed_tenants_list){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							basicInfo.setTitle(mTenatType.getTenantTitle(signedTenant.getType_ref_code()));
							basicInfo.setEmail(signedTenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(signedTenant.getZipcode(),signedTenant.getCity()));
							basicInfo.setName(makeNameZipFormat(signedTenant.getFirst_name(), signedTenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				else{
					List<Report_tenant_maps> report_tenants_list = rtmDAO.queryBuilder().
							where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi.getUuid())).list();

					// Each map row's uuid is looked up in the tenants table. Rows without a match
					// add no entry, so the tenant list can be shorter than the map list.
					for(Report_tenant_maps report : report_tenants_list){

						List<TenantsTable> ten = mTenantTableDao.queryBuilder().
								where(TenantsTableDao.Properties.Uuid.eq(report.getUuid())).list();

						if(ten != null && ten.size()>0){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							// Only the first matching tenant row is used.
							TenantsTable tenant = ten.get(0);
							basicInfo.setTitle(mTenatType.getTenantTitle(tenant.getType_ref_code()));
							tenant.getType_ref_code();
							basicInfo.setEmail(tenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(tenant.getZipcode(), tenant.getCity()));
							basicInfo.setName(makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				fi.setTenantBasicInfoList(tenantInfoList);
				if(localList)
					localInspections++;
			}
			break;
		case 1:
			for(PI_master pi : PI){
				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(pi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
				if(inspections != null && inspections.size()>0 )
					pi.setLinkedOC(true);
				else
					pi.setLinkedOC(false);

				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(pi.getUuid()),Report_report_mapsDao.Properties.Child_report_type.eq(2)).list();
				// Same two-way rule as for FI, here against type-2 reports, to set the linked-FI
				// flag.
				List<Report_report_maps> list3 = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(pi.getUuid()),Report_report_mapsDao.Properties.Parent_report_type.eq(2)).list();
				if((inspections != null && inspections.size()>0) || (list3 != null && list3.size()>0))
					pi.setHasLinkedFi(true);
				else
					pi.setHasLinkedFi(false);
				int[] values = new int[3];
				pi.setTotalRemarksCount(values[0]);
				pi.setTotalChargesCount(values[1]);
				pi.setTotalImageCount(values[2]);

				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				// Fetched again in case this branch runs first, although the top of the method
				// already ensures it.
				if(mSignedTenantTableDao == null)
					mSignedTenantTableDao = daoSession.getSigned_report_tenantsDao();

				if(null != pi.getSignature_status() && pi.getSignature_status()){
					List<signed_report_tenants> signed_tenants_list = mSignedTenantTableDao.queryBuilder().
							where(signed_report_tenantsDao.Properties.Report_uuid.eq(pi.getUuid())).list();

					if(signed_tenants_list != null && signed_tenants_list.size() >0 ){
						for(signed_report_tenants signedTenant : signed_tenants_list){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							basicInfo.setTitle(mTenatType.getTenantTitle(signedTenant.getType_ref_code()));
							basicInfo.setEmail(signedTenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(signedTenant.getZipcode(),signedTenant.getCity()));

							basicInfo.setName(makeNameZipFormat(signedTenant.getFirst_name(), signedTenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				else{
					List<Report_tenant_maps> report_tenants_list = rtmDAO.queryBuilder().
							where(Report_tenant_mapsDao.Properties.Report_uuid.eq(pi.getUuid())).list();

					for(Report_tenant_maps report : report_tenants_list){

						List<TenantsTable> ten = mTenantTableDao.queryBuilder().
								where(TenantsTableDao.Properties.Uuid.eq(report.getUuid())).list();

						if(ten != null && ten.size()>0){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							TenantsTable tenant = ten.get(0);
							basicInfo.setTitle(mTenatType.getTenantTitle(tenant.getType_ref_code()));
							tenant.getType_ref_code();
							basicInfo.setEmail(tenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(tenant.getZipcode(),tenant.getCity()));

							basicInfo.setName(makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				pi.setTenatList(tenantInfoList);
				if(localList)
					localInspections++;
			}
			break;
		case 3:
			for(OC_master oc : OC){
				// OC links are checked only from the child side: a type-1 parent sets the linked
				// flag, and a type-2 parent sets the FI-linked flag.
				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc.getUuid()), Report_report_mapsDao.Properties.Parent_report_type.eq(1)).list();
				if(inspections != null && inspections.size()>0 )
					oc.setLInked(true);
				else
					oc.setLInked(false);

				inspections = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc.getUuid()), Report_report_mapsDao.Properties.Parent_report_type.eq(2)).list();
				if(inspections != null && inspections.size()>0 )
					oc.setFiLinked(true);
				else
					oc.setFiLinked(false);
				int[] values = new int[3];
				oc.setChargeCount(values[1]);

				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				if(null != oc.getSignature_status() && oc.getSignature_status()){
					List<signed_report_tenants> signed_tenants_list = mSignedTenantTableDao.queryBuilder().
							where(signed_report_tenantsDao.Properties.Report_uuid.eq(oc.getUuid())).list();

					if(signed_tenants_list.size() >0 ){
						for(signed_report_tenants signedTenant : signed_tenants_list){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							basicInfo.setTitle(mTenatType.getTenantTitle(signedTenant.getType_ref_code()));
							basicInfo.setEmail(signedTenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(signedTenant.getZipcode(),signedTenant.getCity()));
							basicInfo.setName(makeNameZipFormat(signedTenant.getFirst_name(), signedTenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				else{
					List<Report_tenant_maps> report_tenants_list = rtmDAO.queryBuilder().
							where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc.getUuid())).list();

					for(Report_tenant_maps report : report_tenants_list){

						List<TenantsTable> ten = mTenantTableDao.queryBuilder().
								where(TenantsTableDao.Properties.Uuid.eq(report.getUuid())).list();

						if(ten.size()>0){
							TenantBasicInfo basicInfo = new TenantBasicInfo();
							TenantsTable tenant = ten.get(0);
							basicInfo.setTitle(mTenatType.getTenantTitle(tenant.getType_ref_code()));
							tenant.getType_ref_code();
							basicInfo.setEmail(tenant.getEmail_id());
							basicInfo.setZipCity(makeNameZipFormat(tenant.getZipcode(),tenant.getCity()));
							basicInfo.setName(makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
							tenantInfoList.add(basicInfo);
						}
					}
				}
				oc.setTenatList(tenantInfoList);
				if(localList)
					localInspections++;
			}
			break;
		}
	}

/*
 * Fragment that counts reports, and their defects, charges and images, from the greenDAO session
 * and from image folders on external storage.
 */
	
	List<PI_master> lists;
	List<FI_master> listFi;
	
	PI_masterDao pi_masterDao;
	FI_masterDao fi_masterDao;

	private PIRoomsDao piRoomsDao;
	PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
	PI_keysDao pi_keysDao;
	ReportRoomMapsDao reportRoomMapsDao;

	/**
	 * Each entry ends in a slash because it is appended as the last part of FILE_PATH.
	 */
	String filepath [] = {"keys/","counters/","inspections/","generals/"};
	/**
	 * Filled in this order: objectId, inspectionId, subfolder.
	 */
	private String FILE_PATH = "%s/property_inspection/%s/images/%s";

	private String lastDate = "nd";
	
	/**
	 * Counts files on disk across the four subfolders. For example, objectId 7 and inspectionId 12
	 * give <external storage>/Homepad/property_inspection/7/12/images/keys/ and the three sibling
	 * folders. A missing folder adds zero, and every entry in an existing folder counts,
	 * subfolders included.
	 */
	public int getImageCount(String objectId,String inspectionId){
		
		int count=0;
		
		for(String path:filepath){
			
			count += getCounterForFolder(objectId,inspectionId,path);
		}
		return count;
		
	}
	
	private int getCounterForFolder(String objectId,String inspectionId,String path){
		
		String folderFullPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"Homepad/"+String.format(FILE_PATH,objectId,inspectionId,path);
		
		File  directory = new File(folderFullPath);
		
		if(directory.exists())
			return directory.listFiles().length;
		else return 0;
		
	}

	// The image file name carries its timestamp after the first underscore
	private String getDate(String imagePath) {

		// With no underscore indexOf gives -1, so the whole name is parsed. The parse reads a
		// leading yyyyMMdd_HHmmss and ignores anything after it, so a file extension does no harm:
		// "x_yyyyMMdd_HHmmss.jpg" comes back as ddMMyyyy.
		String timestamp = imagePath.substring(imagePath.indexOf("_") + 1);

		if (timestamp != null && timestamp.length() > 0) {

			Date date = null;

			String dateValue = null;

			try {

				date = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(timestamp);

				dateValue = new SimpleDateFormat("ddMMyyyy").format(date);

				return dateValue;

			} catch (ParseException e) {

				e.printStackTrace();

				// An unparsable name yields an empty string, which the same-day check treats as a
				// different day.
				return "";

			}

		}

		return "";

	}

	/**
	 * Keeps Global's same-day flag true only while every date equals the first date seen. Once
	 * false it stays false until resetIsPhotosTheSameDay is called.
	 */
	private void compareWithPreviousDate(String date) {

		if (Global.isIsPhotosTheSameDay()) {

			// "nd" means no photo date has been recorded yet. The first date becomes the reference
			// and is never replaced afterwards.
			if (lastDate.equals("nd")) {

				lastDate = date;

			} else {

				if (date == null || date.length() <= 0 || lastDate == null || lastDate.length() <= 0 || !date.equals(lastDate))

					Global.setIsPhotosTheSameDay(false);

				else if (date.equals(lastDate))

					Global.setIsPhotosTheSameDay(true);

			}

		}

	}

	// Returns {number of defects, number of charges, number of images}
	public int[] getRemakrsCount(String inspectionStatus, long inventory_id, int inventory_type) {

		// Must run before any image is compared, otherwise the flag left by an earlier count would
		// decide the result.
		Global.resetIsPhotosTheSameDay();
		
		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(getActivity());
		if (inventory_type == 1) {
			List<ReportRoomMaps> reportRoomMapsList = null;

			if (reportRoomMapsDao == null)
				reportRoomMapsDao = daoSession.getReportRoomMapsDao();

			// The first parameter is matched against Linked_report_uuid.
			reportRoomMapsList = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(inspectionStatus)).list();

			int inspectionsimagesCount = 0;
			int charge = 0, noOfDefects=0;

			if (reportRoomMapsList != null && !reportRoomMapsList.isEmpty()) {
				AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();
				AbstractDao<PIRooms, Long> pIRoomsDao = daoSession.getPIRoomsDao();
				AbstractDao<RoomFurniture, Long> roomFurnitureDao = daoSession.getRoomFurnitureDao();
				for (ReportRoomMaps reportRoomMaps : reportRoomMapsList) {
					if (roomsDao != null) {
						List<Rooms> roomsMasterList = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(reportRoomMaps.getRoom_id())).list();
						for (Rooms rooms : roomsMasterList) {
							Long roomId = rooms.getId();
							QueryBuilder<PIRooms> qb_pIRooms = pIRoomsDao.queryBuilder();
							qb_pIRooms.where(PIRoomsDao.Properties.Room_id.eq(roomId), PIRoomsDao.Properties.Inspection_id.eq(inventory_id));
							List<PIRooms> pIRoomMasterList = qb_pIRooms.list();
							for (PIRooms pIRooms : pIRoomMasterList) {
								// A path counts as an image only if its trimmed length exceeds
								// one. The file name after the last slash supplies the date.
								if (pIRooms.getGeneral_image1() != null && pIRooms.getGeneral_image1().trim().length() > 1) {
									compareWithPreviousDate(getDate(pIRooms.getGeneral_image1().split("/")[pIRooms.getGeneral_image1().split("/").length - 1]));
									inspectionsimagesCount++;
								}
								if (pIRooms.getGeneral_image2() != null && pIRooms.getGeneral_image2().trim().length() > 1) {
									compareWithPreviousDate(getDate(pIRooms.getGeneral_image2().split("/")[pIRooms.getGeneral_image2().split("/").length - 1]));
									inspectionsimagesCount++;
								}
								if (pIRooms.getGeneral_image3() != null && pIRooms.getGeneral_image3().trim().length() > 1) {
									compareWithPreviousDate(getDate(pIRooms.getGeneral_image3().split("/")[pIRooms.getGeneral_image3().split("/").length - 1]));
									inspectionsimagesCount++;
								}

								List<RoomFurniture> roomFurnitureMasterList = roomFurnitureDao.queryBuilder()
										.where(RoomFurnitureDao.Properties.Room_id.eq(pIRooms.getId())).list();
								for (RoomFurniture roomFurniture : roomFurnitureMasterList) {
									if (roomFurniture.getImage1() != null && roomFurniture.getImage1().trim().length() > 1) {
										compareWithPreviousDate(getDate(roomFurniture.getImage1().split("/")[roomFurniture.getImage1().split("/").length - 1]));
										inspectionsimagesCount++;
									}
									if (roomFurniture.getImage2() != null && roomFurniture.getImage2().trim().length() > 1) {
										compareWithPreviousDate(getDate(roomFurniture.getImage2().split("/")[roomFurniture.getImage2().split("/").length - 1]));
										inspectionsimagesCount++;
									}
									if (roomFurniture.getImage3() != null && roomFurniture.getImage3().trim().length() > 1) {
										compareWithPreviousDate(getDate(roomFurniture.getImage3().split("/")[roomFurniture.getImage3().split("/").length - 1]));
										inspectionsimagesCount++;
									}
								}

								if (daoSession != null && daoSession.getRoomElementsDao() != null) {
									List<RoomElements> roomElementsList = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(pIRooms.getId())).list();

									if (roomElementsList != null && !roomElementsList.isEmpty()) {
										for (RoomElements roomElements : roomElementsList) {
											if (daoSession != null && daoSession.getRoomElementDefectsDao() != null) {
												// A NullPointerException while reading an element's
												// defects is logged. It skips only that element's
												// remaining defects, and counting goes on with the
												// next element.
												try {
													List<RoomElementDefects> roomElementDefectsList = daoSession.getRoomElementDefectsDao()
															.queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElements.getId())).list();

													if (roomElementDefectsList != null && !roomElementDefectsList.isEmpty()) {
														for (RoomElementDefects roomElementDefects : roomElementDefectsList) {
															noOfDefects++;
															// A defect is charged when it has a non-blank charge
															// type and its charge is not 3. Every defect row
															// adds one defect, whether charged or not.
															if (roomElementDefects.getDefect_charge_type() != null && roomElementDefects.getDefect_charge_type().trim().length() > 0 && roomElementDefects.getCharge() != 3) {
																charge++;
															}
															if (roomElementDefects.getDefect_image1() != null && roomElementDefects.getDefect_image1().trim().length() > 1) {
																compareWithPreviousDate(getDate(roomElementDefects.getDefect_image1().split("/")[roomElementDefects.getDefect_image1().split("/").length - 1]));
																inspectionsimagesCount++;
															}
															if (roomElementDefects.getDefect_image2() != null && roomElementDefects.getDefect_image2().trim().length() > 1) {
																compareWithPreviousDate(getDate(roomElementDefects.getDefect_image2().split("/")[roomElementDefects.getDefect_image2().split("/").length - 1]));
																inspectionsimagesCount++;
															}
															if (roomElementDefects.getDefect_image3() != null && roomElementDefects.getDefect_image3().trim().length() > 1) {
																compareWithPreviousDate(getDate(roomElementDefects.getDefect_image3().split("/")[roomElementDefects.getDefect_image3().split("/").length - 1]));
																inspectionsimagesCount++;
															}
														}

													}
												} catch (NullPointerException ex) {
													Log.e("NullPointerException", ex.getLocalizedMessage());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(getActivity());

			if (pi_keysDao == null)
				pi_keysDao = daoSession.getPI_keysDao();

			List<PI_keys> keys = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inventory_id)).list();
			for (PI_keys pi_keys : keys) {
				// Keys contribute their stored defect count, with null counted as zero. Their
				// key-defect rows below add charges and images but no further defects.
				noOfDefects += pi_keys.getNumber_of_defects() == null ? 0 : pi_keys.getNumber_of_defects();
				if (pi_keys.getImage_path() != null && pi_keys.getImage_path().trim().length() > 1) {
					compareWithPreviousDate(getDate(pi_keys.getImage_path().split("/")[pi_keys.getImage_path().split("/").length - 1]));
					inspectionsimagesCount++;
				}
				// Key-defect rows are read only when the key has a non-null defect count.
				if (daoSession != null && pi_keys.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
					List<PI_key_defects> keysDefects = daoSession.getPI_key_defectsDao().queryBuilder()
							.where(PI_key_defectsDao.Properties.Key_id.eq(pi_keys.getId())).list();

					if (keysDefects != null && !keysDefects.isEmpty()) {
						for (PI_key_defects pi_key_defects : keysDefects) {
							if (pi_key_defects.getCharge_type() != null && pi_key_defects.getCharge_type().trim().length() > 0 && pi_key_defects.getCharge() != 3) {
								charge++;
							}
							if (pi_key_defects.getDefect_image1() != null && pi_key_defects.getDefect_image1().trim().length() > 1) {
								compareWithPreviousDate(getDate(pi_key_defects.getDefect_image1().split("/")[pi_key_defects.getDefect_image1().split("/").length - 1]));
								inspectionsimagesCount++;
							}
							if (pi_key_defects.getDefect_image2() != null && pi_key_defects.getDefect_image2().trim().length() > 1) {
								compareWithPreviousDate(getDate(pi_key_defects.getDefect_image2().split("/")[pi_key_defects.getDefect_image2().split("/").length - 1]));
								inspectionsimagesCount++;
							}
							if (pi_key_defects.getDefect_image3() != null && pi_key_defects.getDefect_image3().trim().length() > 1) {
								compareWithPreviousDate(getDate(pi_key_defects.getDefect_image3().split("/")[pi_key_defects.getDefect_image3().split("/").length - 1]));
								inspectionsimagesCount++;
							}
						}
					}
				}
			}

			if (pi_flat_cleaning_configurationDao == null && daoSession == null)
				daoSession = InspectionDao.getDaoSession(getActivity());

			if (daoSession != null)
				pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();

			if (pi_flat_cleaning_configurationDao != null){
				QueryBuilder<PI_flat_cleaning_configuration> qb_dscrList = pi_flat_cleaning_configurationDao.queryBuilder();

				List<PI_flat_cleaning_configuration> list = qb_dscrList.where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(inventory_id)).list();
				// Only the first cleaning row is used. A non-blank cleaning level counts as one
				// defect. Its images count from a trimmed length of one, unlike the other images.
				if (list.size() > 0) {
					String level=list.get(0).getFlat_cleaning_level();
					if(list.get(0).getChargetype() != null && list.get(0).getChargetype().length()>0 && list.get(0).getCharge()!=3){
						charge++;
					}
					if(level!=null && !level.trim().isEmpty())
						noOfDefects++;
					if (list.get(0).getClean_image_1() != null && list.get(0).getClean_image_1().trim().length() > 0) {
						compareWithPreviousDate(getDate(list.get(0).getClean_image_1().split("/")[list.get(0).getClean_image_1().split("/").length - 1]));
						inspectionsimagesCount++;
					}
					if (list.get(0).getClean_image_2() != null && list.get(0).getClean_image_2().trim().length() > 0) {
						compareWithPreviousDate(getDate(list.get(0).getClean_image_2().split("/")[list.get(0).getClean_image_2().split("/").length - 1]));
						inspectionsimagesCount++;
					}
					if (list.get(0).getClean_image_3() != null && list.get(0).getClean_image_3().trim().length() > 0) {
						compareWithPreviousDate(getDate(list.get(0).getClean_image_3().split("/")[list.get(0).getClean_image_3().split("/").length - 1]));
						inspectionsimagesCount++;
					}

				}

			}

			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(getActivity());
			// Meter snapshots add to the image count but take no part in the same-day check.
			ArrayList<PI_meters> me= new ArrayList<>(daoSession.getPI_metersDao().queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(inventory_id)).list());
			for (int i=0;i<me.size();i++){
				PI_meters pi_meter=me.get(i);
				if (pi_meter.getSnapShot_path() != null && pi_meter.getSnapShot_path().trim().length() > 1)
					inspectionsimagesCount++;
			}

			return new int[] {noOfDefects, charge, inspectionsimagesCount };
		} else if (inventory_type == 3) {

			// For type 3 only charges are reported, one per OC_charges row of the convention.
			// Defects and images are always zero.
			int keys = 0, charge = 0, image = 0;

			AbstractDao<OC_charges, Long> oC_chargesDao = daoSession.getOC_chargesDao();

			List<OC_charges> occ = oC_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(inventory_id)).list();
			charge = occ.size();

			return new int[] { keys, charge, image };
		} else {
			// Any other type reports all zeros.
			int keys = 0, charge = 0, image = 0;

			return new int[] { keys, charge, image };
		}

	}

	/**
	 * daoSession must already be set, for example by getRemakrsCount, because this method does not
	 * obtain it. For type 3 only signed, undeleted PI and FI reports of the current user count,
	 * and a null user gives 0. For other types every undeleted report counts. The results stay in
	 * lists and listFi.
	 */
	@Override
	public int getNumberOfObjects(){
		
		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		// Fetched again on every call; the null assignment above has no further effect.
		pi_masterDao=daoSession.getPI_masterDao();
		
		if(fi_masterDao!=null){
			fi_masterDao=null;
		}
		fi_masterDao = daoSession.getFI_masterDao();
		
		lists=null;
		listFi=null;
		
		if(Global.inventory_type==3) {
			if(Global.userID == null){
				return 0;
			}
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Signature_status.eq(1), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();
			
			if (lists == null && listFi == null) {

				return 0;

			} else
				return lists.size()+ listFi.size();
			
		}else{

			// listLazyUncached gives a greenDAO lazy list whose size is known at once, while
			// entities load only when accessed.
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0)).listLazyUncached();
			
			if (lists == null && listFi == null) {

				return 0;

			} else
				return lists.size()+ listFi.size();
		}
	}

	/**
	 * For type 3 this counts the same signed, undeleted reports of the current user as
	 * getNumberOfObjects. Any other type always returns 1 without querying. Requires daoSession to
	 * be set.
	 */
	@Override
	public int getNumberOfObjectsForInspectionCreation(){

		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		pi_masterDao=daoSession.getPI_masterDao();

		if(fi_masterDao!=null){
			fi_masterDao=null;
		}
		fi_masterDao = daoSession.getFI_masterDao();

		lists=null;
		listFi=null;

		if(Global.inventory_type==3) {
			if(Global.userID == null){
				return 0;
			}
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Signature_status.eq(1), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();

			if (lists == null && listFi == null) {
				return 0;
			} else
				return lists.size()+ listFi.size();
		}else{
			return 1;
		}
	}

	/**
	 * Both branches count only undeleted PI and FI reports of Global.objectUUID. source_screen
	 * true further limits the count to signed ones. Requires daoSession to be set.
	 */
	public int getNumberOfInspections(boolean source_screen){

		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		pi_masterDao=daoSession.getPI_masterDao();

		if(fi_masterDao!=null){
			fi_masterDao=null;
		}
		fi_masterDao = daoSession.getFI_masterDao();
		
		if(lists!=null){
			lists=null;
		}
		
		if(listFi!=null){
			listFi=null;
		}
		
		if(source_screen){

			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Signature_status.eq(1),PI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Signature_status.eq(1),FI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			
			if (lists == null && listFi == null) {
				return 0;
			} else
				return lists.size()+ listFi.size();
		}else{
			
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0),PI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0),FI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			
			if (lists == null && listFi == null) {
				return 0;
			} else
				return lists.size()+ listFi.size();
		}
	}
	
	/**
	 * Counts undeleted PI reports of Global.objectUUID only; listFi is not queried again here.
	 * Requires daoSession to be set.
	 */
	public int getNumberOfPropertyInspections(){
		
		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		pi_masterDao=daoSession.getPI_masterDao();

		if(lists!=null){
			lists=null;
		}
		
		lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0),PI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
		
		if (lists == null && listFi == null){ 
			return 0;
		} else
			
			return lists.size();

	}

/*
 * Fragment that lists inspection objects across local, to-receive, archived and deleted views;
 * searchField records which view search and sorting apply to.
 */

	/**
	 * These static fields are shared by every instance of this fragment, not held per instance.
	 */
	static ObjectManagementReceiveAdapter adaptersReceive;
	/**
     * Static like hpObjects_search, searchView and adaptersReceive, so these values are shared by
     * all instances and outlive any single view of this fragment.
     */
	static List<HPObject> hpObjects;
	static List<HPObject> hpObjects_search;
	static ArrayList<HPObject> orderListReceive;
	static ArrayList<HPObject> swap_listReceive;
	InputMethodManager imm;
	ArrayList<ObjectsTable> orderList;
	ArrayList<ObjectsTable> swap_list;

	List<FI_master> fi_lists;
	private int archiveCount = 0;

	/**
	 * Counts FI_master rows with Is_deleted == 0 for Global.objectUUID; daoSession must already be
	 * set.
	 */
	public int getNumberOfFurnitureInspections() {
		if (fi_masterDao != null) {
			fi_masterDao = null;
		}

		fi_masterDao = daoSession.getFI_masterDao();
		if (fi_lists != null) {
			fi_lists = null;
		}
		fi_lists = fi_masterDao
				.queryBuilder()
				.where(FI_masterDao.Properties.Is_deleted.eq(0),
						FI_masterDao.Properties.Object_uuid
								.eq(Global.objectUUID)).listLazyUncached();

		if (fi_lists != null || fi_lists != null) {

			return fi_lists.size();
		}

		return 0;
	}

	/**
	 * The manager is fetched once and cached; any exception, such as running with no activity
	 * attached, is swallowed so the call does nothing.
	 */
	private void hidekeyboard(View v) {
		try {

            if(imm == null)
			imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getActivity().getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						0);
			}

		} catch (Exception ignored) {

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checked) {
		// Runs before either tab loads, for every checked id.
		offSearch();
		hidekeyboard(radioGroup);
		switch (checked) {
			case R.id.doc_to_receive_tab:

				// Resets the empty-state text to the default while it stays hidden during the web
				// load.
				txt_noReports.setText(noReportsAvailable);
				txt_noReports.setVisibility(View.GONE);
                getDocumentsFromWeb();
                break;

			case R.id.doc_in_local_tab:
				Log.v("Is called",
						"Is called checking and loading Inspections");
				txt_noReports.setVisibility(View.GONE);
				txt_noReports.setText(noReportsAvailable);
				// Makes later searchBased calls work on the local lists.
				searchField = localSearch;
                List<ObjectsTable> list_objects = ObjectSingleTon.getInstance().getObjectList();
                // A null list and an empty list both show the empty message, but only a non-null
                // list replaces the adapter, so a null list leaves the previous rows on screen.
                if(list_objects!=null) {
                    if(list_objects.size() > 0) {
                        txt_noReports.setVisibility(View.GONE);
                    } else {
                        txt_noReports.setVisibility(View.VISIBLE);
                    }
                    ObjectManagementAdapter adapter = new ObjectManagementAdapter(getActivity(),list_objects,
                            listener, this,"");
                    mListView.setAdapter(adapter);
                }else{
                    txt_noReports.setVisibility(View.VISIBLE);
                }
				n_archives = getArchieved();
				n_deleted = getDeleted();
				// Badge shows archived plus deleted, e.g. 3 archived and 2 deleted show "5".
				archiveCount = n_archives + n_deleted;
				archive_section_title.setVisibility(View.GONE);
				archive_section_title.setText("");
				// Concatenated to a String because TextView.setText(int) treats an int as a
				// resource id.
				archive_document_count.setText(""+archiveCount);
				delete_all_reports.setVisibility(View.GONE);

                inspectionController.updatePromoScreen(n_archives, n_deleted);

				break;

			default:
				break;
		}

	}

	// Puts the objects whose city (0), zip code (1) or address (2) contains the query first; by zip code the result is then sorted.
	private ArrayList<ObjectsTable> getOrderBy(List<ObjectsTable> list, int opt, String query) {
		// Both buffers are fields reused on every call, so the returned list is overwritten by the
		// next call.
		if (orderList == null) {
			orderList = new ArrayList<ObjectsTable>();
		}
		if (swap_list == null) {
			swap_list = new ArrayList<ObjectsTable>();
		}
		swap_list.clear();
		orderList.clear();

		// An opt outside 0..2 matches nothing and returns an empty list. Matching is
		// case-sensitive, and an empty query matches every object.
		if (opt == 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCity().contains(query)) {
					orderList.add(list.get(i));
				} else {
					swap_list.add(list.get(i));
				}
			}
		} else if (opt == 1) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getZipcode().contains(query)) {
					orderList.add(list.get(i));
				} else {
					swap_list.add(list.get(i));
				}
			}
		} else if (opt == 2) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAddress().contains(query)) {
					orderList.add(list.get(i));
				} else {
					swap_list.add(list.get(i));
				}
			}
		}

		for (int i = 0; i < swap_list.size(); i++) {
			orderList.add(swap_list.get(i));
		}

		// The sort reorders by compare_zip alone, so matches stay ahead only among objects it
		// ranks equal. Example: query "10" on zips 2010, 3000, 1000 gives 2010, 1000, 3000 before
		// the sort.
		if (opt == 1) {
			Collections.sort(orderList, compare_zip);
		}
		return orderList;
	}

	// Order of the search options (city, zip code, address) as in ExistingListItemsFragment, for
	// the local objects (ObjectsTable) and the objects to receive (HPObject) alike.
	Comparator<Object> compare_city = new ObjectOrder(0), compare_zip = new ObjectOrder(1), compare_address = new ObjectOrder(2);

	static class ObjectOrder implements Comparator<Object> {
		final int opt;

		ObjectOrder(int opt) {
			this.opt = opt;
		}

		String value(Object o) {
			if (o instanceof HPObject) {
				HPObject h = (HPObject) o;
				return opt == 0 ? h.getCity() : opt == 1 ? h.getZipcode() : h.getAddress();
			}
			ObjectsTable t = (ObjectsTable) o;
			return opt == 0 ? t.getCity() : opt == 1 ? t.getZipcode() : t.getAddress();
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return value(rhs).compareTo(value(lhs));
		}
	}

	// Same ordering as getOrderBy, for the objects to receive.
	private ArrayList<HPObject> getOrderByReceive(List<HPObject> list, int opt, String query) {
		// Static buffers, shared by all instances and overwritten by each call.
		if (orderListReceive == null) {
			orderListReceive = new ArrayList<HPObject>();
		}
		if (swap_listReceive == null) {
			swap_listReceive = new ArrayList<HPObject>();
		}
		swap_listReceive.clear();
		orderListReceive.clear();

		if (opt == 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCity().contains(query)) {
					orderListReceive.add(list.get(i));
				} else {
					swap_listReceive.add(list.get(i));
				}
			}
		} else if (opt == 1) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getZipcode().contains(query)) {
					orderListReceive.add(list.get(i));
				} else {
					swap_listReceive.add(list.get(i));
				}
			}
		} else if (opt == 2) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAddress().contains(query)) {
					orderListReceive.add(list.get(i));
				} else {
					swap_listReceive.add(list.get(i));
				}
			}
		}

		for (int i = 0; i < swap_listReceive.size(); i++) {
			orderListReceive.add(swap_listReceive.get(i));
		}

		if (opt == 1) {
			Collections.sort(orderListReceive, compare_zip);
		}
		return orderListReceive;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Constants.add is reset here only for 1 and 3; after 2 or 4 it keeps its value.
		if (Constants.add == 1) {
			if (listener != null) {
				listener.switchFragment(BaseInfoFragment
						.newInstance(listener));

			}
			Constants.add = 0;

		} else if (Constants.add == 2) {

			populateObjects(false);

		} else if (Constants.add == 3) {

			// -1 and "" put neither error extra, so only the session alert flag is passed.
			logout(-1, "");
			Constants.add = 0;
		}else if (Constants.add == 4) {

			getActivity().finish();
			Intent splash = new Intent(getActivity(),
					SplashScreenActivity.class);
			startActivity(splash);

		}
	}

	@Override
	public void updateCredits(JSONObject json) {
		// A float is shown as-is, e.g. 5 credits display as "5.0".
		no_of_credits1 = creditModel.getCreditList();

		credit.setText(String.valueOf(no_of_credits1));

        // Intercom gets the count only when a non-blank user guid is set.
        if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
            user_details = new HashMap<String, Object>();
            user_details.put("available user credits", no_of_credits1);
            UserAttributes.Builder builder = new UserAttributes.Builder();
            Intercom.client().updateUser(builder.withCustomAttributes(user_details).build());
        }

		// A missing or malformed "response" ends the method without a dialog; any other JSON error
		// is swallowed.
		if (json != null) {
			try {
				if (json.has("response")) {
					JSONObject responseArray;

					//noinspection NestedTryStatement
					try {
						responseArray = json.getJSONObject("response");

					} catch (Exception e) {
						return;
					}

					if (responseArray != null
							&& responseArray.has("credit_details")) {

						JSONObject credit_details;
						credit_details = responseArray
								.getJSONObject("credit_details");

						// Zero or negative credits_received shows the notice.
						if (credit_details != null

								&& credit_details
								.has("credits_received")
								&& credit_details
								.getInt("credits_received") < 1) {

							AlertDialog alertDialog = new AlertDialog.Builder(
									getActivity()).create();

							alertDialog.setTitle(zeroCreditsReceived);

							alertDialog.setButton(ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							// Showing Alert Message
							alertDialog.show();
						}
					}
				}

			} catch (Exception ignored) {

			}
		}

	}

	@Override
	public void logout(final int error_code, final String error_message) {
		Bundle bundle = new Bundle();
		Intent loginintent = new Intent(getActivity(),
				IdentificationActivity.class);
		// setFlags replaces any flags already set.
		loginintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bundle.putBoolean("show_session_alert", true);

		// Error extras are added only for a non-empty message and a positive code.
		if (error_message != null && error_message.length() > 0) {
			bundle.putString("error_message", error_message);
		}
		if (error_code > 0) {
			bundle.putInt("error_code", error_code);
		}
		loginintent.putExtras(bundle);
		getActivity().startActivity(loginintent);
		getActivity().finish();
	}

	private void searchBased(int opt){
		// A non-empty query builds match-first lists from the *_search lists; an empty query sorts
		// the full lists in place, including the shared ObjectSingleTon lists.
		if(searchView.getQuery().length()>0){
			if (searchField == localSearch) {
				adapter = new ObjectManagementAdapter(getActivity(), getOrderBy(
						list_ObjectTable_search, opt,
						searchView.getQuery().toString()), listener, this,"");
			}  else if (searchField == webSearch) {
				// With no search results, the previous receive adapter is kept.
				if (hpObjects_search!=null && hpObjects_search.size() > 0) {
					adaptersReceive = new ObjectManagementReceiveAdapter(
							getActivity(), getOrderByReceive(hpObjects_search,
							opt, searchView.getQuery().toString()), listener);
				}

			} else if (searchField == archiveSearch) {
				adapter = new ObjectManagementAdapter(
						getActivity(),
						getOrderBy(list_ObjectTable_search, opt,
								searchView.getQuery().toString()), listener,
						this, archived);

			} else if (searchField == delete_search) {
				adapter = new ObjectManagementAdapter(
						getActivity(),
						getOrderBy(list_ObjectTable_search, opt,
								searchView.getQuery().toString()), listener,
						this, deleted);
			}

		}else{
			if (opt == 0) {
				if (searchField == localSearch) {
					Collections.sort(list_ObjectTable, compare_city);
					if (list_ObjectTable.size() > 0) {
						adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable, listener, this,"");
					}
				} else if (searchField == webSearch) {
					if (hpObjects != null && hpObjects.size() > 0) {
						Collections.sort(hpObjects, compare_city);
						adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(),hpObjects,listener);
					}

				} else if (searchField == archiveSearch) {
					Collections.sort(ObjectSingleTon.getInstance().getArchievedList(), compare_city);
					adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),listener, this, archived);

				} else if (searchField == delete_search) {
					Collections.sort(ObjectSingleTon.getInstance().getdeletedList(), compare_city);
					adapter = new ObjectManagementAdapter(
							getActivity(),
							ObjectSingleTon.getInstance().getdeletedList(),
							listener, this, deleted);
				}

			} else if (opt == 1) {
				if (searchField == localSearch) {
					Collections.sort(list_ObjectTable, compare_zip);
					adapter = new ObjectManagementAdapter(getActivity(),
							list_ObjectTable, listener, this,"");
				}  else if (searchField == webSearch) {
					if (hpObjects != null && hpObjects.size() > 0) {
						Collections.sort(hpObjects, compare_zip);
						adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(),hpObjects,listener);
					}

				} else if (searchField == archiveSearch) {
					Collections.sort(ObjectSingleTon.getInstance().getArchievedList(), compare_zip);
					adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),listener, this, archived);

				} else if (searchField == delete_search) {
					Collections.sort(ObjectSingleTon.getInstance().getdeletedList(), compare_zip);
					adapter = new ObjectManagementAdapter(
							getActivity(),
							ObjectSingleTon.getInstance().getdeletedList(),
							listener, this, deleted);
				}
			} else if (opt == 2) {
				if (searchField == localSearch) {

					Collections.sort(list_ObjectTable, compare_address);
					adapter = new ObjectManagementAdapter(getActivity(),
							list_ObjectTable, listener, this,"");
				}else if (searchField == webSearch) {
					if (hpObjects != null && hpObjects.size() > 0) {
						Collections.sort(hpObjects, compare_address);
						adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(),hpObjects,listener);
					}
				} else if (searchField == archiveSearch) {
					Collections.sort(ObjectSingleTon.getInstance().getArchievedList(), compare_address);
					adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),listener, this, archived);
				} else if (searchField == delete_search) {
					Collections.sort(ObjectSingleTon.getInstance().getdeletedList(), compare_address);
					adapter = new ObjectManagementAdapter(
							getActivity(),
							ObjectSingleTon.getInstance().getdeletedList(),
							listener, this, deleted);
				}

			}
		}

		// opt also indexes search[], so it must be within that array's bounds.
		setText(" " + search[opt]);

		// A null adapter leaves the current list on screen.
		if (searchField == localSearch) {
			if(adapter != null)
				mListView.setAdapter(adapter);
		}  else if (searchField == webSearch) {
			if(adaptersReceive != null)
				mListView.setAdapter(adaptersReceive);
		} else if (searchField == archiveSearch) {
			if(adapter != null)
				mListView.setAdapter(adapter);
		} else if (searchField == delete_search) {
			if(adapter != null)
				mListView.setAdapter(adapter);
		}

	}

	/**
	 * Shows the "orderby :" label in light grey followed by str in white.
	 */
	private void setText(String str) {

		Spannable spn=new SpannableString(orderBy);
		spn.setSpan(new ForegroundColorSpan(Color.parseColor("#D3D3D3")), 0,spn.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		Spannable spn1=new SpannableString( str);
		spn1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0,spn1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Clearing and then appending keeps each part's colour span.
		spinner_button.setText("");
		spinner_button.append(spn);
		spinner_button.append(spn1);
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
        // pos 0 opens the archive and any other position opens the deleted list.
        if(pos==0){
            txt_noReports.setText(noReportsAvailable);
            // When the "b2c" preference is set, the archive is hidden and b2c_pro_text is shown
            // instead; the deleted list has no such check.
            if (mSharedPreferences.getBoolean("b2c", false)) {
                mListView.setAdapter(null);
                txt_noReports.setVisibility(View.VISIBLE);
                txt_noReports.setText(b2c_pro_text);
            }else{
                txt_noReports.setVisibility(View.GONE);
                getArchieved();
                searchField = archiveSearch;
                // The delete-all control is shown only when the archive has entries.
                if (ObjectSingleTon.getInstance().getArchievedList() != null
                        && ObjectSingleTon.getInstance().getArchievedList().size() > 0) {
                    txt_noReports.setVisibility(View.GONE);
                    delete_all_reports.setVisibility(View.VISIBLE);
                } else {
                    txt_noReports.setVisibility(View.VISIBLE);
                    delete_all_reports.setVisibility(View.GONE);
                }
                adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),
                        listener,this,archived);
                mListView.setAdapter(adapter);
            }

        }else{
            txt_noReports.setVisibility(View.GONE);
            getDeleted();
            searchField = delete_search;
            // The delete-all control is shown only when the deleted list has entries.
            if (ObjectSingleTon.getInstance().getdeletedList() != null
                    && ObjectSingleTon.getInstance().getdeletedList().size() > 0) {
                txt_noReports.setVisibility(View.GONE);
                delete_all_reports.setVisibility(View.VISIBLE);
            } else {
                txt_noReports.setVisibility(View.VISIBLE);
                delete_all_reports.setVisibility(View.GONE);
            }
            adapter = new ObjectManagementAdapter(
                    getActivity(),
                    ObjectSingleTon.getInstance().getdeletedList(),
                    listener, this, deleted);
            mListView.setAdapter(adapter);
        }
    }
	String deleted = "deleted";
	AlertDialog dialog = null;
	/**
	 * Values of searchField; each selects which lists searchBased sorts and which adapter it
	 * shows.
	 */
	int localSearch = 0, webSearch = 1, delete_search = 3;

/*
 * This fragment lists objects with their reports in local, archived and deleted views. It keeps
 * the ready-to-sync badge current and guards delete-all behind two confirmations.
 */
    public String localization_loaded = "The general application text has updated from homePad";
    ArrayList<String> list_pi_sync = new ArrayList<>();
    ArrayList<String> list_fi_sync = new ArrayList<>();
    HpAlertDialog alertDialog, delete_alert;
    /**
     * searchField holds localSearch, archiveSearch or delete_search and decides which list the
     * objects tab reloads. It starts at 0, the local mode. searchItems holds SEARCH_OBJECTS or
     * SEARCH_DOCUMNTS.
     */
    int SEARCH_DOCUMNTS = 1;
    ObjectsTableDao objectsTableDao;
    OC_masterDao oc_masterDao;
    /**
     * Total of pending PI, OC and FI records shown in local_document_count.
     */
    int n = 0;
    /**
     * The CheckIsUpdate tab argument is compared against these two values.
     */
    private int WEB_TAB = 2;
    private String delete_second_alert = "Do you really want to delete all reports archived in your tablet permanently?";
    private String wait_to_delete = "Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!";

    // Collects the objects that have archived reports and counts those reports
    public int getArchieved(){

        ObjectSingleTon.getInstance().resetArchiveList();

        if (daoSession != null)
            daoSession = null;

        // The DAOs are fetched again from the session on every call.
        daoSession = InspectionDao.getDaoSession(InspectionFragment.this.getActivity());

        if (rtmDAO != null) {
            rtmDAO = null;
        }
        rtmDAO = daoSession.getReport_tenant_mapsDao();
        if (objectsTableDao != null) {
            objectsTableDao = null;
        }

        objectsTableDao = daoSession.getObjectsTableDao();

        if (mTenantTableDao != null)
            mTenantTableDao = null;

        mTenantTableDao = daoSession.getTenantsTableDao();

        if (fi_masterDao != null)
            fi_masterDao = null;

        fi_masterDao = daoSession.getFI_masterDao();

        if (pi_masterDao != null)
            pi_masterDao = null;

        pi_masterDao = daoSession.getPI_masterDao();

        if (oc_masterDao != null)
            oc_masterDao = null;

        oc_masterDao = daoSession.getOC_masterDao();

        // Only objects not flagged as deleted are scanned.
        List<ObjectsTable> objects = objectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.isDeleted.eq(0)).list();

        List<ObjectsTable> list_archived_objects = new ArrayList<>();
        list_archived_objects.clear();

        n = 0;
        localInspections = 0;

        // Without a user ID no reports are gathered. An empty list is still stored and n stays 0.
        if(Global.userID != null) {

            for (ObjectsTable objectsTable : objects) {

                // Reports kept only for tracking purposes are left out, so they neither appear in
                // the archive nor count toward n.
                List<PI_master> pl = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()), PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Is_archived.eq(Boolean.TRUE), PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(Boolean.FALSE)).list();

                objectsTable.setPI_Master(pl);

                List<OC_master> ol = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()), OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Is_archived.eq(Boolean.TRUE)).list();

                objectsTable.setOC_Master(ol);

                if (pl != null && pl.size() > 0) {
                    populateListToDisplay(pl, false, 1, null, null);
                }
                if (ol != null && ol.size() > 0) {
                    populateListToDisplay(null, false, 3, ol, null);
                }

                List<FI_master> fl = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()), FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(Boolean.TRUE)).list();
                objectsTable.setFiMaster(fl);
                populateListToDisplay(null, false, 2, null, fl);
                if ((pl != null && pl.size() > 0) || (ol != null && ol.size() > 0) || (fl != null && fl.size() > 0)) {
                    list_archived_objects.add(objectsTable);
                    // Each object adds all its archived reports to n but is listed once: an object
                    // with 2 PI, 0 OC and 1 FI reports adds 3.
                    n += pl.size() + ol.size() + fl.size();

                }

            }

        }
        ObjectSingleTon.getInstance().setarchieveList(list_archived_objects);

        // A detached fragment has no activity to post to, so the count is returned without
        // touching the views.
        if (InspectionFragment.this.getActivity() == null)
            return n;

        // Views are changed through runOnUiThread, so this method can also run off the main
        // thread.
        InspectionFragment.this.getActivity().runOnUiThread(new Runnable() {
            public void run() {

                // In b2c mode the count is replaced by NA.
                if (mSharedPreferences.getBoolean("b2c", false)) {

                    archive_document_count.setText("");

                    archive_document_count.setText("NA");

                } else {

                    archive_document_count.setText("");

                    // n is read when the runnable runs, not when it was posted.
                    archive_document_count.setText(""+n);
                }

                archive_section_title.setVisibility(View.VISIBLE);

                archive_section_title.setText(sent_to_cloud);

            }
        });

        return n;
    }

    public void getDocumentsFromWeb(){

        // In b2c mode the web list is never fetched. The list is emptied and the b2c text is shown
        // instead.
        if(mSharedPreferences.getBoolean("b2c",false)) {

            mListView.setAdapter(null);
            txt_noReports.setVisibility(View.VISIBLE);
            txt_noReports.setText(b2c_pro_text);

        }else{

            // Without a network the list is emptied and the no-network text is shown. No task is
            // started.
            if(NetworkAvailablity.INSTANCE.checkNetwork(getActivity())){
                CheckIsUpdate task = new CheckIsUpdate(WEB_TAB,InspectionFragment.this);
                // THREAD_POOL_EXECUTOR lets this check run in parallel instead of queueing behind
                // other AsyncTasks on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{

                mListView.setAdapter(null);
                txt_noReports.setVisibility(View.VISIBLE);
                txt_noReports.setText(no_network_text);

            }

        }
    }

    public void UpdateUI(){

        ready_to_sync_count.setText("");

        // The badge colour follows the count even in b2c mode, where the text reads NA.
        if (readytosyncount > 0) {
            ready_to_sync_count.setBackgroundColor(Color.RED);
        }else{
            ready_to_sync_count.setBackgroundColor(Color.parseColor("#7C7C7C"));
        }

        if(mSharedPreferences.getBoolean("b2c",false)){

            ready_to_sync_count.setText("NA");

        }else{

            ready_to_sync_count.setText(""+ readytosyncount);
        }
        // Global.receivedInvetory mirrors the count shown here.
        Global.receivedInvetory = readytosyncount;
    }

    @Override
    public void DownLoadFile(boolean finished) {
        if(finished){
            alertDialog=new HpAlertDialog(getActivity());
            alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, int request) {
                    // The localization instance is cleared only after the user acknowledges the
                    // notice.
                    ConstantLocalization.clearInstance();
                    alertDialog.dismissAlert();
                }
            });
            alertDialog.showInfo(localization_loaded);

        }
    }

    public void startGetDocuments(Set<String> list_pi, Set<String> list_fi, int i, boolean fromDashboard,Context mContext){

        // Clearing first keeps selections from an earlier call out of this run.
        list_pi_sync.clear();
        list_pi_sync.addAll(list_pi);

        list_fi_sync.clear();
        list_fi_sync.addAll(list_fi);

        // execute() uses the default serial executor, so this task waits for earlier AsyncTasks
        // started the same way.
        new GetReports(i,fromDashboard,mContext).execute();

    }

    public void updateArchiveCount(){

        // Nothing changes until the archive count view exists.
        if(archive_document_count !=null) {

            // The count never goes below zero: 1 becomes 0, and 0 stays 0.
            if(n_archives > 0)
                --n_archives;

            if(mSharedPreferences.getBoolean("b2c",false))
                archive_document_count.setText("NA");
            else
                archive_document_count.setText("" + n_archives);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checked_objcts:
                checked_objcts.setChecked(true);
                checked_docs.setChecked(false);
                checked_objcts.setTextColor(Color.WHITE);
                checked_docs.setTextColor(Color.BLACK);
                searchItems = SEARCH_OBJECTS;
                if (searchField == localSearch) {

                    // Submitting an empty query clears any local filter before the objects are
                    // repopulated.
                    searchView.setQuery("",true);

                    populateObjects(false);
                } else if(searchField == archiveSearch){

                    getArchieved();

                    // The empty-list label is hidden only when the rebuilt list has at least one
                    // entry. A null list counts as empty.
                    if(ObjectSingleTon.getInstance().getArchievedList()!=null){
                        if(ObjectSingleTon.getInstance().getArchievedList().size()>0)
                        txt_noReports.setVisibility(View.GONE);
                        else
                        txt_noReports.setVisibility(View.VISIBLE);
                    }else{
                        txt_noReports.setVisibility(View.VISIBLE);
                    }

                    adapter = new ObjectManagementAdapter(getActivity(), ObjectSingleTon.getInstance().getArchievedList(), listener, this, archived);
                    mListView.setAdapter(adapter);
                }else if(searchField == delete_search){

                    getDeleted();

                    if(ObjectSingleTon.getInstance().getdeletedList()!=null){
                        if(ObjectSingleTon.getInstance().getdeletedList().size()>0)
                        txt_noReports.setVisibility(View.GONE);
                        else
                        txt_noReports.setVisibility(View.VISIBLE);
                    }else{
                        txt_noReports.setVisibility(View.VISIBLE);
                    }

                    adapter = new ObjectManagementAdapter(getActivity(), ObjectSingleTon.getInstance().getdeletedList(), listener, this, deleted);
                    mListView.setAdapter(adapter);
                }
                break;
            case R.id.checked_docs:
                checked_objcts.setChecked(false);
                checked_docs.setChecked(true);
                checked_objcts.setTextColor(Color.BLACK);
                checked_docs.setTextColor(Color.WHITE);
                searchItems = SEARCH_DOCUMNTS;
                // Choosing documents only flips the toggle and searchItems. No list is reloaded.
                break;
            case R.id.delete_all_reports:

                // In the deleted view both confirmations lead straight to deletion, with no sync
                // check.
                if (searchField == delete_search) {

                    delete_alert = new HpAlertDialog(getActivity());
                    delete_alert.setRequest(100);
                    delete_alert.setListener(new HpAlertDialog.HPAlertDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, int request) {

                            if (request == 100) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    // The same dialog is reused. Switching its request to 101
                                    // makes the next positive answer run the deletion instead of
                                    // asking again.
                                    delete_alert.setRequest(101);
                                    delete_alert.showConfirmation(delete_second_alert);

                                }else{

                                    delete_alert.dismissAlert();

                                }
                            }else{
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                   // searchField is read again when the second confirmation is
                                   // accepted. The deleted view passes 2 and any other mode passes
                                   // 1.
                                   if(searchField == delete_search) {
                                       new deleteAllReports(2).execute();
                                   }else{
                                       new deleteAllReports(1).execute();
                                   }

                                }else{

                                    delete_alert.dismissAlert();

                                }
                            }

                        }
                    });

                    delete_alert.showConfirmation(delete_all_reports_confirmation_alert_message);

                }else {

                    // Outside the deleted view, deletion is offered only when this check returns
                    // true. When it returns false, only the wait message is shown.
                    if (checkForInprograssSyncInspections()) {

                        delete_alert = new HpAlertDialog(getActivity());
                        delete_alert.setRequest(100);
                        delete_alert.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, int request) {

                                if (request == 100) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        delete_alert.setRequest(101);
                                        delete_alert.showConfirmation(delete_second_alert);

                                    }else{

                                        delete_alert.dismissAlert();

                                    }
                                }else{
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        if(searchField == delete_search) {
                                            new deleteAllReports(2).execute();
                                        }else{
                                            new deleteAllReports(1).execute();
                                        }

                                    }else{

                                        delete_alert.dismissAlert();

                                    }
                                }

                            }
                        });

                        delete_alert.showConfirmation(delete_all_reports_confirmation_alert_message);

                    } else {

                        alertDialog = new HpAlertDialog(getActivity());
                        alertDialog.showInfo("homePad", wait_to_delete, ok);
                        alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which, int request) {
                                alertDialog.dismissAlert();

                            }
                        });

                    }
                }

                break;
            default:
                break;
        }

        // After any click, a non-blank query is applied again to whatever the list now shows.
        if (searchView.getQuery().toString() != null && searchView.getQuery().toString().trim().length() > 0) {

            updateSearch();
        }

    }

/*
 * Fragment that lists inspection objects and filters them from a SearchView. searchField picks the
 * data source (local, web, archived, deleted) and searchItems picks whether the query is matched
 * against the object's own address or against the tenants of its inspections.
 */

    /**
     * Rebuilds the list view from the current query. Each call builds a new adapter over the
     * filtered list. Matching uses String.contains, so it is a case-sensitive substring test:
     * "Main" matches "Mainstreet 4" but "main" does not.
     */
    private void updateSearch(){

        String searchedValue = searchView.getQuery().toString();
        if(searchedValue != null) {

        // Object search: an entry is kept when its address, second address line, city or zip code
        // contains the query.
        if (searchItems == SEARCH_OBJECTS) {
            if (searchField == localSearch) { //for Local

                // Read again from ObjectSingleTon on every search so the filter runs over the list
                // as it is loaded now, not a snapshot from an earlier call.
                list_ObjectTable = ObjectSingleTon.getInstance().getObjectList();

                if (list_ObjectTable != null) {
                    // Cleared first so results from the previous query never carry over into this
                    // one.
                    list_ObjectTable_search.clear();
                    for (int i = 0; i < list_ObjectTable.size(); i++) {
                        // A null second address line counts as no match instead of being searched.
                        if (list_ObjectTable.get(i).getAddress().contains(searchedValue) || ((list_ObjectTable.get(i).getAddress_two() != null) && (list_ObjectTable.get(i).getAddress_two().contains(searchedValue))) || list_ObjectTable.get(i).getCity().contains(searchedValue) || (list_ObjectTable.get(i).getZipcode().contains(searchedValue)))
                            list_ObjectTable_search.add(list_ObjectTable.get(i));

                    }
                    // An empty last argument marks these rows as active objects, not archived or
                    // deleted ones.
                    adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, "");
                    mListView.setAdapter(adapter);
                }

            } else if (searchField == webSearch) {        //for web
                if (hpObjects != null) {
                    // Created on first use because the field is static and starts out null.
                    if (hpObjects_search == null) {
                        hpObjects_search = new ArrayList<>();
                    }
                    hpObjects_search.clear();
                    for (int i = 0; i < hpObjects.size(); i++) {
                        // Same four fields as the local branch, read from the HPObject getters.
                        if (hpObjects.get(i).getAddress().contains(searchedValue) || ((hpObjects.get(i).getAddress_2() != null) && (hpObjects.get(i).getAddress_2().contains(searchedValue))) || hpObjects.get(i).getCity().contains(searchedValue) || (hpObjects.get(i).getZipcode().contains(searchedValue)))
                            hpObjects_search.add(hpObjects.get(i));

                    }
                    adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(), hpObjects_search, listener);
                    mListView.setAdapter(adaptersReceive);
                }
            }else if (searchField == archiveSearch) {

                // A null archived list leaves the current adapter in place; nothing is cleared or
                // shown.
                if(ObjectSingleTon.getInstance().getArchievedList()!=null){
                    list_ObjectTable_search.clear();
                    for(int i = 0; i< ObjectSingleTon.getInstance().getArchievedList().size(); i++) {
                        if (ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress().contains(searchedValue) ||((ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress_two()!=null) && (ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress_two().contains(searchedValue))) ||ObjectSingleTon.getInstance().getArchievedList().get(i).getCity().contains(searchedValue) || (ObjectSingleTon.getInstance().getArchievedList().get(i).getZipcode().contains(searchedValue)))
                            list_ObjectTable_search.add(ObjectSingleTon.getInstance().getArchievedList().get(i));

                    }
                    adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener ,this ,archived);
                    mListView.setAdapter(adapter);
                }

            }else if (searchField == delete_search ) {

                // Same rule for the deleted list: if it is null, the view keeps whatever it showed
                // before.
                if(ObjectSingleTon.getInstance().getdeletedList()!=null){
                    list_ObjectTable_search.clear();
                    for(int i = 0; i< ObjectSingleTon.getInstance().getdeletedList().size(); i++)
                        if(ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress().contains(searchedValue) ||((ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress_two()!=null) && (ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress_two().contains(searchedValue))) ||ObjectSingleTon.getInstance().getdeletedList().get(i).getCity().contains(searchedValue) || (ObjectSingleTon.getInstance().getdeletedList().get(i).getZipcode().contains(searchedValue)))
                            list_ObjectTable_search.add(ObjectSingleTon.getInstance().getdeletedList().get(i));

                    adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener ,this ,deleted);
                    mListView.setAdapter(adapter);
                }

            }

        }else if(searchItems == SEARCH_DOCUMNTS){

            // Document search: an object is kept when at least one of its PI, OC or FI entries has
            // a tenant whose name, address or zip/city contains the query. For example, an object
            // with three property inspections where only the second has a matching tenant ends up
            // with just that one inspection, empty OC and FI lists, and is listed.
            if (searchField == localSearch) { //for Local
                list_ObjectTable_search.clear();
                // A blank or whitespace-only query skips tenant matching and reloads the full list
                // further down.
                if (searchedValue != null && searchedValue.trim().length() > 0) {
                    List<ObjectsTable> newData = new ArrayList<ObjectsTable>();

                    List<ObjectsTable> objectList = ObjectSingleTon.getInstance().getObjectList();
                    if (objectList != null) {
                        list_ObjectTable_search.clear();
                        for (int i = 0; i < objectList.size(); i++) {

                            ObjectsTable objectData = objectList.get(i);
                            List<PI_master> pIData,pIDatalist;
                            List<OC_master> oCData,oCDatalist;
                            List<FI_master> fIData,fIDataList;

                            // The children are copied into new local lists, so the loops below
                            // iterate over these copies and not over the lists that the setters
                            // replace later.
                            pIData= new ArrayList<PI_master>();
                            pIDatalist= new ArrayList<PI_master>();
                            for (PI_master data:objectData.getPI_Master()){
                                pIData.add(data);
                            }

                             oCData= new ArrayList<OC_master>();
                            oCDatalist= new ArrayList<OC_master>();

                            for (OC_master data:objectData.getOC_Master()){
                                oCData.add(data);
                            }
                            fIData= new ArrayList<FI_master>();
                            fIDataList = new ArrayList<FI_master>();
                            for (FI_master data: objectData.getListOfFiMaster()){
                                fIData.add(data);
                            }

                            // Each loop below adds an inspection at most once, however many of its
                            // tenants match. The contains check on the result list relies on the
                            // element's equals.
                            if (pIData.size() > 0) {
                               for (int j = 0; j < pIData.size(); j++){
                                   List<TenantBasicInfo> tenantBasicInfoList = pIData
                                           .get(j).getTenatList();
                                   // An inspection with a null or empty tenant list can never
                                   // match.
                                   if (tenantBasicInfoList != null
                                           && tenantBasicInfoList.size() > 0) {
                                       for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                           // Each tenant field is checked for null before
                                           // contains, so a missing name, address or zip/city just
                                           // fails that part of the test.
                                           if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                   .get(k).getName().contains(searchedValue))
                                                   || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                   .get(k).getAddress()
                                                   .contains(searchedValue)) || (tenantBasicInfoList
                                                   .get(k).getZipCity() != null && tenantBasicInfoList
                                                   .get(k).getZipCity()
                                                   .contains(searchedValue)))
                                                   && (!pIDatalist
                                                   .contains(pIData.get(j)))) {

                                               pIDatalist.add(pIData.get(j));
                                           }
                                       }
                                   }

                               }
                            }
                            if (oCData.size() > 0) {
                                for (int j = 0; j < oCData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = oCData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!oCDatalist
                                                    .contains(oCData.get(j)))) {

                                                oCDatalist.add(oCData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            if (fIData.size() > 0) {
                                for (int j = 0; j < fIData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = fIData
                                            .get(j).getTenantBasicInfoList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!fIDataList
                                                    .contains(fIData.get(j)))) {

                                                fIDataList.add(fIData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // Skips an object already in the results, so a duplicate entry in the
                            // source list is listed only once.
                            if(!list_ObjectTable_search.contains(objectData)){
                                // The filtered lists are set on the entry even if all three are
                                // empty. The entry is only added to the results when at least one
                                // list is non-empty.
                                objectList.get(i).setPI_Master(pIDatalist);
                                objectList.get(i).setOC_Master(oCDatalist);
                                objectList.get(i).setFiMaster(fIDataList);
                                if(pIDatalist.size() >0 ||oCDatalist.size() >0||fIDataList.size() >0) {
                                    list_ObjectTable_search.add(objectList.get(i));
                                }
                            }
                        }
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, "");
                        mListView.setAdapter(adapter);
                    }

                }else {
                    // Blank query: falls back to the unfiltered load instead of showing an empty
                    // list.
                    loadInspectionsAndObjects(true);
                }

            } else if (searchField == webSearch) {        //for web
                // Web document search covers only property and furniture inspections and compares
                // a tenant's first name, last name, address and zip code.
                if (hpObjects != null) {
                    if (hpObjects_search == null) {
                        hpObjects_search = new ArrayList<>();
                    }
                    hpObjects_search.clear();
                    for (int i = 0; i < hpObjects.size(); i++) {
                        HPObject hpObject = hpObjects.get(i);

                        List<PI_masterUI> pIDatalist = new ArrayList<PI_masterUI>();
                       List<PI_masterUI> pIData = new ArrayList<PI_masterUI>();
                        // addAll copies the HPObject's inspections into a local list, so the later
                        // setProperty_inspections call does not change the list being iterated.
                        pIData.addAll(hpObject.getProperty_inspections());
                        if (pIData.size() > 0) {
                            for (int a = 0; a < pIData.size(); a++) {
                                List<TenantsUI> tenants = pIData
                                        .get(a).getTenants();
                                // As in the local branch, an inspection with no tenants is never
                                // kept.
                                if (tenants != null
                                        && tenants.size() > 0) {
                                    for (int b = 0; b < tenants.size(); b++) {
                                        if (((tenants.get(b).getFirst_name().contains(searchedValue))
                                                || (tenants.get(b).getLast_name().contains(searchedValue)) || (tenants
                                                .get(b).getAddress()
                                                .contains(searchedValue)) || (tenants.get(b).getZipcode()
                                                .contains(searchedValue)))
                                                && (!pIDatalist
                                                .contains(pIData.get(a)))) {

                                            pIDatalist.add(pIData.get(a));

                                        }
                                    }
                                }
                            }
                        }

                        List<Fi_masterUI> fIDatalist = new ArrayList<Fi_masterUI>();
                        List<Fi_masterUI> fIData = new ArrayList<Fi_masterUI>();
                        fIData.addAll(hpObject.getFurniture_inspections());
                        if (fIData.size() > 0) {
                            for (int a = 0; a < fIData.size(); a++) {
                                List<TenantsUI> tenants = fIData
                                        .get(a).getTenants();
                                if (tenants != null
                                        && tenants.size() > 0) {
                                    for (int b = 0; b < tenants.size(); b++) {
                                        if (((tenants.get(b).getFirst_name().contains(searchedValue))
                                                || (tenants.get(b).getLast_name().contains(searchedValue)) || (tenants
                                                .get(b).getAddress()
                                                .contains(searchedValue)) || (tenants.get(b).getZipcode()
                                                .contains(searchedValue)))
                                                && (!fIDatalist
                                                .contains(fIData.get(a)))) {

                                            fIDatalist.add(fIData.get(a));

                                        }
                                    }
                                }
                            }
                        }
                                // Unlike the local branch, the inspection lists are only replaced
                                // when something matched. Objects with no match keep their lists
                                // and are not added.
                                if(!hpObjects_search.contains(hpObject)) {

                                    if (pIDatalist.size() > 0 ||fIDatalist.size() >0) {
                                        hpObjects.get(i).setProperty_inspections(pIDatalist);
                                        hpObjects.get(i).setFurniture_inspections(fIDatalist);
                                        hpObjects_search.add(hpObjects.get(i));
                                    }
                                }

                    }
                    // hpObjects_search is rebuilt from scratch on every call, so the adapter
                    // always shows only this query's matches.
                    adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(), hpObjects_search, listener);
                    mListView.setAdapter(adaptersReceive);
                }
            }else if (searchField == archiveSearch) {
                list_ObjectTable_search.clear();
                // A blank query reloads the archived list and then runs the plain address filter
                // below instead of the tenant search.
                if (searchedValue != null && searchedValue.trim().length() > 0) {

                    if(ObjectSingleTon.getInstance().getArchievedList()!=null){
                        list_ObjectTable_search.clear();
                        for(int i = 0; i< ObjectSingleTon.getInstance().getArchievedList().size(); i++) {

                            // Same tenant rule as the local document search, applied to each
                            // archived object.
                            ObjectsTable OTData = ObjectSingleTon.getInstance().getArchievedList().get(i);
                            List<PI_master> pIData,pIDatalist;
                            List<OC_master> oCData,oCDatalist;
                            List<FI_master> fIData,fIDataList;

                            pIData= new ArrayList<PI_master>();
                            pIDatalist= new ArrayList<PI_master>();
                            // addAll makes a separate list, so the filtering loops do not iterate
                            // over a list that the setters replace.
                            pIData.addAll( OTData.getPI_Master());

                            oCData= new ArrayList<OC_master>();
                            oCDatalist= new ArrayList<OC_master>();

                            oCData.addAll( OTData.getOC_Master());

                            fIData= new ArrayList<FI_master>();
                            fIDataList = new ArrayList<FI_master>();
                            fIData.addAll( OTData.getListOfFiMaster());

                            if (pIData.size() > 0) {
                                for (int j = 0; j < pIData.size(); j++){
                                    List<TenantBasicInfo> tenantBasicInfoList = pIData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!pIDatalist
                                                    .contains(pIData.get(j)))) {

                                                pIDatalist.add(pIData.get(j));
                                            }
                                        }
                                    }

                                }
                            }
                            if (oCData.size() > 0) {
                                for (int j = 0; j < oCData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = oCData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!oCDatalist
                                                    .contains(oCData.get(j)))) {

                                                oCDatalist.add(oCData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            if (fIData.size() > 0) {
                                for (int j = 0; j < fIData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = fIData
                                            .get(j).getTenantBasicInfoList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!fIDataList
                                                    .contains(fIData.get(j)))) {

                                                fIDataList.add(fIData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // The entry fetched again from ObjectSingleTon at index i is the same
                            // object as OTData, and it is the one that gets the filtered lists and
                            // is added to the results.
                            if(!list_ObjectTable_search.contains(OTData)){
                                ObjectSingleTon.getInstance().getArchievedList().get(i).setPI_Master(pIDatalist);
                                ObjectSingleTon.getInstance().getArchievedList().get(i).setOC_Master(oCDatalist);
                                ObjectSingleTon.getInstance().getArchievedList().get(i).setFiMaster(fIDataList);
                                if(pIDatalist.size() >0 ||oCDatalist.size() >0||fIDataList.size() >0) {
                                    list_ObjectTable_search.add(ObjectSingleTon.getInstance().getArchievedList().get(i));
                                }
                            }
                        }
                        // The archived marker tells the adapter these rows come from the archived
                        // list.
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, archived);
                        mListView.setAdapter(adapter);
                    }

                } else {
                    // Refreshes the archived list first, so the filter below runs over freshly
                    // loaded entries.
                    getArchieved();
                    if (ObjectSingleTon.getInstance().getArchievedList() != null) {
                        list_ObjectTable_search.clear();
                        for (int i = 0; i < ObjectSingleTon.getInstance().getArchievedList().size(); i++) {
                            // Only address, city and zip code are checked here, with the untrimmed
                            // query. A query of one space reaches this branch and keeps only
                            // entries whose address, city or zip contains a space.
                            if (ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress().contains(searchedValue) || (ObjectSingleTon.getInstance().getArchievedList().get(i).getCity().contains(searchedValue)) || (ObjectSingleTon.getInstance().getArchievedList().get(i).getZipcode().contains(searchedValue)))
                                list_ObjectTable_search.add(ObjectSingleTon.getInstance().getArchievedList().get(i));

                        }
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, archived);
                        mListView.setAdapter(adapter);
                    }
                }

            }else if (searchField == delete_search) {
                list_ObjectTable_search.clear();
                // As for archived objects, a blank query reloads the deleted list and uses the
                // plain address filter instead of the tenant search.
                if (searchedValue != null && searchedValue.trim().length() > 0) {

                    if(ObjectSingleTon.getInstance().getdeletedList()!=null){
                        list_ObjectTable_search.clear();

                        for(int i = 0; i< ObjectSingleTon.getInstance().getdeletedList().size(); i++) {

                            // Same tenant rule as the local document search, applied to each
                            // deleted object.
                            ObjectsTable OTData = ObjectSingleTon.getInstance().getdeletedList().get(i);
                            List<PI_master> pIData,pIDatalist;
                            List<OC_master> oCData,oCDatalist;
                            List<FI_master> fIData,fIDataList;

                            pIData= new ArrayList<PI_master>();
                            pIDatalist= new ArrayList<PI_master>();
                            // A separate copy again, so the loops do not iterate over the list
                            // that setPI_Master replaces.
                            pIData.addAll( OTData.getPI_Master());

                            oCData= new ArrayList<OC_master>();
                            oCDatalist= new ArrayList<OC_master>();

                            oCData.addAll( OTData.getOC_Master());

                            fIData= new ArrayList<FI_master>();
                            fIDataList = new ArrayList<FI_master>();
                            fIData.addAll( OTData.getListOfFiMaster());

                            if (pIData.size() > 0) {
                                for (int j = 0; j < pIData.size(); j++){
                                    List<TenantBasicInfo> tenantBasicInfoList = pIData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!pIDatalist
                                                    .contains(pIData.get(j)))) {

                                                pIDatalist.add(pIData.get(j));
                                            }
                                        }
                                    }

                                }
                            }
                            if (oCData.size() > 0) {
                                for (int j = 0; j < oCData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = oCData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!oCDatalist
                                                    .contains(oCData.get(j)))) {

                                                oCDatalist.add(oCData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            if (fIData.size() > 0) {
                                for (int j = 0; j < fIData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = fIData
                                            .get(j).getTenantBasicInfoList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!fIDataList
                                                    .contains(fIData.get(j)))) {

                                                fIDataList.add(fIData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // An entry already in the results is skipped. Otherwise it gets the
                            // filtered lists and is listed only if any of them is non-empty.
                            if(!list_ObjectTable_search.contains(OTData)){
                                ObjectSingleTon.getInstance().getdeletedList().get(i).setPI_Master(pIDatalist);
                                ObjectSingleTon.getInstance().getdeletedList().get(i).setOC_Master(oCDatalist);
                                ObjectSingleTon.getInstance().getdeletedList().get(i).setFiMaster(fIDataList);
                                if(pIDatalist.size() >0 ||oCDatalist.size() >0||fIDataList.size() >0) {
                                    list_ObjectTable_search.add(ObjectSingleTon.getInstance().getdeletedList().get(i));
                                }
                            }
                        }
                        // The deleted marker tells the adapter these rows come from the deleted
                        // list.
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, deleted);
                        mListView.setAdapter(adapter);
                    }

                } else {

                    // Refreshes the deleted list before filtering it.
                    getDeleted();
                    if (ObjectSingleTon.getInstance().getdeletedList() != null) {
                        list_ObjectTable_search.clear();
                        for (int i = 0; i < ObjectSingleTon.getInstance().getdeletedList().size(); i++) {
                            // As in the archived fallback, the second address line is not checked,
                            // and the untrimmed query is used.
                            if (ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress().contains(searchedValue) || (ObjectSingleTon.getInstance().getdeletedList().get(i).getCity().contains(searchedValue)) || (ObjectSingleTon.getInstance().getdeletedList().get(i).getZipcode().contains(searchedValue))) {
                                list_ObjectTable_search.add(ObjectSingleTon.getInstance().getdeletedList().get(i));
                            }

                        }
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, deleted);
                        mListView.setAdapter(adapter);
                    }
                }

            }
        }

        }

    }

/*
 * Home screen for creating documents. It shows a promo screen with property inspection and
 * outgoing convention entries and can offer an outgoing convention for a signed inspection.
 */
    EditText promo_proprty_editText, promo_outGoing_editText;
    /**
     * The credit cost shown to the user is part of this text, 1 credit per signed document.
     */
    String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    TextView promo_heading, promo_propertyInspection, promo_versionTextView, promo_version_descTextView,
            promo_outGoingConvention, image_video_play;
    ImageView pi_image, oc_image;

    String propertyInspection = "Property Inspection";
    /**
     * This text states 0.5 credit per signed outgoing convention, matching
     * popup_oc_creation_heading.
     */
    String popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
    String outgoing_conveention = "Outgoing Convention";
    String promo_heading_text = "Tap on a document you want to create";
    String promo_version = "Version homePad PRO";
    String promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
    String promo_video_id = "mOOjh6kEWJE";

    PopupWindow OCChargesPopUp;
    String close_ = "Close";
    String cancel_ = "Cancel";
    String outgoing_convention = "Outgoing Conevtion";
    String photos = "Photos";
    String description = "Description";
    String popup_oc_creation_heading = "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.";
    String charges_of_inspection = "Charges of inspection";
    String popup_create_oc = "Create the outgoing convention";

    PI_master pi_masters = null;

    /**
     * Needs inflater set before the call. It inflates the promo screen, points the entries at
     * their actions, fills the texts and adds the screen filling rl_content.
     */
    private void initPromoViews(RelativeLayout rl_content) {
        View promoScreen = inflater.inflate(R.layout.promo_screen, null);
        promo_proprty_editText = promoScreen.findViewById(R.id.txt_credit_details_pi);
        promo_heading = promoScreen.findViewById(R.id.promo_heading);
        promo_propertyInspection = promoScreen.findViewById(R.id.propertinspection);
        promo_versionTextView = promoScreen.findViewById(R.id.verson_label);
        promo_version_descTextView = promoScreen.findViewById(R.id.verson_data);
        promo_outGoingConvention = promoScreen.findViewById(R.id.txt_oc);
        image_video_play = promoScreen.findViewById(R.id.image_video);
        promo_outGoing_editText = promoScreen.findViewById(R.id.txt_credit_details_oc);
        pi_image = promoScreen.findViewById(R.id.pi_image);
        oc_image = promoScreen.findViewById(R.id.oc_image);

        // The image, text and description of each entry share one action, so a tap anywhere on it
        // starts the same document.
        pi_image.setOnClickListener(new StartPIInspection());
        promo_proprty_editText.setOnClickListener(new StartPIInspection());
        oc_image.setOnClickListener(new StartOCInspection());
        promo_outGoing_editText.setOnClickListener(new StartOCInspection());
        promo_propertyInspection.setOnClickListener(new StartPIInspection());
        promo_outGoingConvention.setOnClickListener(new StartOCInspection());
        image_video_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), VideoPlayActivityNew.class);
                // Triggers show_btn's click handler before the video player is launched.
                show_btn.callOnClick();
                // The player receives a YouTube URL built from promo_video_id and is flagged as
                // promo playback.
                i.putExtra("url", "https://www.youtube.com/v/" + promo_video_id);
                i.putExtra("isPromo", true);
                startActivity(i);
            }
        });

        setDataToPromoViews();
        rl_content.addView(promoScreen, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Offers an outgoing convention built from the charges of the last signed inspection. On open
     * it records that inspection as the linked one and its UUID as the report id.
     */
    private void showOCCreationPopup() {
        // Runs only while a signed inspection id is pending. -1 and 0 both skip the whole method.
        if (Global.signed_pi_id > 0) {
            if (daoSession == null)
                daoSession = InspectionDao.getDaoSession(getActivity());

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup_oc_creation, null);
            List<OC_charges> oc_chargesList = null;
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            // The popup takes 75% of the screen height and 90% of the width, truncated. For
            // example, 1920x1080 pixels gives 1440x972.
            int height = (int) (((double) displaymetrics.heightPixels) * 0.75);
            int width = (int) (((double) displaymetrics.widthPixels) * 0.90);
            OCChargesPopUp = new PopupWindow(popupView, width, height);
            // Type 1 reads the property inspection and its charges. Any other type reads the
            // furniture inspection.
            if (Global.inventory_type == 1) {
                if (pi_masterDao == null)
                    pi_masterDao = daoSession.getPI_masterDao();
                pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.signed_pi_id))
                        .unique();
                // A missing row leaves the charges null, which falls through to the reset branch
                // below.
                if (pi_masters != null) {
                    Long piMasterPrimaryKey = pi_masters.getId();
                    Global.setObjectUUID(pi_masters.getObject_uuid());
                    oc_chargesList = getInspectionCharges(piMasterPrimaryKey, pi_masters.getUuid());
                    Global.selectedInspectionType = 1;
                    Global.linkedInspectionUuid = pi_masters.getUuid();
                    Global.linkedInspectionId = pi_masters.getId();
                    Global.reportIdDummy = pi_masters.getUuid();
                }
            } else {
                if (fi_masterDao == null)
                    fi_masterDao = daoSession.getFI_masterDao();
                FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Id.eq(Global.signed_pi_id))
                        .unique();
                Global.selectedInspectionType = 2;
                oc_chargesList = getFurnitureInspectionCharges();
                Global.setObjectUUID(fi_master.getObject_uuid());
                Global.linkedInspectionId = fi_master.getId();
                Global.linkedInspectionUuid = fi_master.getUuid();
                Global.reportIdDummy = fi_master.getUuid();
            }
            if (oc_chargesList != null && oc_chargesList.size() > 0) {
                // display the list of ocs in ListView
                ListView chargesList = popupView.findViewById(R.id.charges_list);
                OutgoingChargesPopupAdapter outgoingChargesPopupAdapter = new OutgoingChargesPopupAdapter(
                        OCChargesPopUp.getContentView().getContext(), oc_chargesList);
                chargesList.setAdapter(outgoingChargesPopupAdapter);
                // show the popup at the center of the screen
                OCChargesPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                TextView popupHeading = popupView.findViewById(R.id.popup_heading);
                popupHeading.setText(outgoing_convention);
                TextView descriptionTextView = popupView.findViewById(R.id.description_label);
                descriptionTextView.setText(description);
                TextView oc_creationTag = popupView.findViewById(R.id.create_tag);
                oc_creationTag.setText(popup_oc_creation_heading);
                descriptionTextView.setPaintFlags(descriptionTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                TextView photosTextView = popupView.findViewById(R.id.pictures_lable);
                photosTextView.setText(photos);
                photosTextView.setPaintFlags(photosTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                TextView close = popupView.findViewById(R.id.popup_close);
                close.setText(close_);
                TextView charges_of_inspectionTextView = popupView.findViewById(R.id.charge_heading);
                charges_of_inspectionTextView.setText(charges_of_inspection);
                TextView create_ocTV = popupView.findViewById(R.id.create_oc);
                create_ocTV.setText(popup_create_oc);
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing without creating clears the object UUID, handover id, report id
                        // and selected type that opening the popup prepared.
                        Global.objectUUID = null;
                        Global.setHandoverIdDummy(-1L);
                        Global.setReportIdDummy(null);
                        Global.selectedInspectionType = -1;
                        closeOCPopup();
                    }
                });
                TextView cancel = popupView.findViewById(R.id.cancel);
                cancel.setText(cancel_);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same reset as Close, so both dismiss buttons leave the globals alike.
                        Global.objectUUID = null;
                        Global.setHandoverIdDummy(-1L);
                        Global.selectedInspectionType = -1;
                        Global.setReportIdDummy(null);
                        closeOCPopup();
                    }
                });
                create_ocTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed first. The globals are then switched to a new
                        // outgoing convention, type 3, with a fresh report id and no handover.
                        closeOCPopup();
                        Global.setReportId(UUID_Generator());
                        Global.inventory_type = 3;
                        Constants.add = 1;
                        Global.setHandoverId(-1L);
                        Global.create_new_object = false;
                        if (Global.inventory_type == 1) {
                            Global.linkedReportType = 1;
                        } else if (Global.inventory_type == 2) {
                            Global.linkedReportType = 2;
                        }
                        // Calls onResume directly instead of waiting for the lifecycle, so its
                        // logic runs at once with the globals just set.
                        onResume();
                    }
                });
            } else {
                // With no charges, the id drops to -1 so the guard above fails and the popup is
                // not offered again. This also happens when the property inspection row was not
                // found.
                Global.signed_pi_id = -1L;
            }
        }
    }

    /**
     * Any exception is printed and swallowed, so the labels after the failing one stay unset.
     */
    private void setDataToPromoViews() {
        try {
            promo_proprty_editText.setText(popoverText);
            promo_propertyInspection.setText(propertyInspection);
            promo_outGoingConvention.setText(outgoing_conveention);
            promo_outGoing_editText.setText(popvertext_oc);
            promo_heading.setText(promo_heading_text);
            promo_versionTextView.setText(promo_version);
            promo_version_descTextView.setText(promo_version_desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets inventory_type to 1 before fromBlankForm runs, so that call sees the property
     * inspection type.
     */
    private class StartPIInspection implements OnClickListener {

        @Override
        public void onClick(View v) {
            Global.inventory_type = 1;
            fromBlankForm(false);
        }

    }

    /**
     * Same as StartPIInspection, but with type 3 for an outgoing convention.
     */
    private class StartOCInspection implements OnClickListener {

        @Override
        public void onClick(View v) {
            Global.inventory_type = 3;
            fromBlankForm(false);
        }

    }

/*
 * Fragment that counts the inspection documents stored on the device and not yet synced, and
 * builds charge lists from recorded defects.
 */
    RoomsDao roomDao;
    /**
     * First segment of key charge titles; the cleaning charge title is the field below.
     */
    String keys = "Keys";
    String clng_various = "Cleaning & various";

    /**
     * Builds the charge list for one inspection from three sources, in this order: room element
     * defects, key defects, and the flat cleaning record. The result is empty, never null, when
     * none qualify.
     */
    private List<OC_charges> getInspectionCharges(long inspectionId, String objectName) {
        List<OC_charges> charges = new ArrayList<>();
        // DAOs are created on demand, so this method also works when loadDataFromDB has not run
        // yet.
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (roomDao == null)
            roomDao = daoSession.getRoomsDao();

        if (piRoomsDao == null)
            piRoomsDao = daoSession.getPIRoomsDao();
        List<PIRooms> rooms = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Inspection_id.eq(inspectionId)).list();
        if (rooms != null && !rooms.isEmpty()) {
            for (PIRooms piRooms : rooms) {
                // If the session or a DAO is missing, that room is skipped instead of aborting the
                // whole list.
                if (daoSession != null && daoSession.getRoomElementsDao() != null) {
                    List<RoomElements> roomElements = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(piRooms.getId())).list();
                    if (roomElements != null && !roomElements.isEmpty()) {
                        for (RoomElements roomElement : roomElements) {
                            String roomName = "";
                            long roomId = roomElement.getRoom_id();
                            //for get room title/reference code
                            Rooms job_rooms = roomDao.getListByRooms(piRooms.getRoom_id()).get(0);
                            // Only "ri-" codes are looked up through roomList; any other code is
                            // shown as typed, and a blank lookup result falls back to the raw code
                            // below.
                            if (job_rooms.getRef_code().contains("ri-")) {
                                roomName = roomList.getRoomTitle(job_rooms.getRef_code());
                            } else {
                                roomName = job_rooms.getRef_code();
                            }
                            if (roomName.trim().length() <= 0)
                                roomName = job_rooms.getRef_code();
                            // Defects are read only when the element has a non-null defect count.
                            if (daoSession != null && roomElement.getNumber_of_defects() != null && daoSession.getRoomElementDefectsDao() != null) {
                                List<RoomElementDefects> roomElementDefects = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElement.getId())).list();
                                String elementTitle = "";
                                if (roomElementDefects != null && !roomElementDefects.isEmpty()) {
                                    // Element codes without the "re-" prefix are free text and are
                                    // used as the title; "re-" codes are looked up through
                                    // roomElementList.
                                    if (!roomElement.getType_ref_code().startsWith("re-")) {
                                        elementTitle = roomElement.getType_ref_code();
                                    } else {
                                        elementTitle = roomElementList.getRoomElementTitle(roomElement.getType_ref_code());
                                    }
                                    if (elementTitle.trim().length() <= 0)
                                        elementTitle = roomElement.getType_ref_code();

                                    for (RoomElementDefects roomElementDefect : roomElementDefects) {
                                        String chargeType = "";
                                        chargeType = roomElementDefect.getDefect_charge_type();
                                        // A defect becomes a charge only when it has a non-blank
                                        // charge type and its charge value is not 3; every other
                                        // defect is left out of the list.
                                        if (chargeType != null && chargeType.trim().length() > 0 && roomElementDefect.getCharge() != 3) {
                                            OC_charges oc_charges = new OC_charges();
                                            oc_charges.setCharge_type(chargeType);
                                            String definitionTitle = "";
                                            if (roomElement.getType_ref_code().startsWith("re-")) {
                                                if (!roomElementDefect.getTitle().startsWith("rer-")) {
                                                    definitionTitle = roomElementDefect.getTitle();
                                                } else {
                                                    // A "rer-" remark title is resolved against the code
                                                    // of the element it belongs to.
                                                    definitionTitle = roomRemarksList.getTitleForRefereceCode(roomElementDefect.getTitle(), roomElement.getType_ref_code());
                                                }
                                            } else {
                                                if (!roomElementDefect.getTitle().startsWith("rer-")) {
                                                    definitionTitle = roomElementDefect.getTitle();
                                                } else {
                                                    // A free-typed element has no list code of its own,
                                                    // so its "rer-" remarks are looked up under the
                                                    // fixed element code "re-60".
                                                    definitionTitle = roomRemarksList.getTitleForRefereceCode(roomElementDefect.getTitle(), "re-60");
                                                }
                                            }
                                            if (definitionTitle.trim().length() <= 0)
                                                definitionTitle = roomElementDefect.getTitle();
                                            // The title joins room, element and remark with "/",
                                            // e.g. "Kitchen" + "Oven" + "Scratched" gives
                                            // "Kitchen/Oven/Scratched".
                                            oc_charges.setCharge_title(roomName + "/" + elementTitle + "/" + definitionTitle);

                                            // A defect image path counts only when it is longer
                                            // than one character after trimming; comments use the
                                            // same rule.
                                            if (roomElementDefect.getDefect_image1() != null && roomElementDefect.getDefect_image1().trim().length() > 1) {

                                                // The last path segment is the file name, e.g.
                                                // "/a/b/IMG_1.jpg" gives "IMG_1.jpg". Splitting it
                                                // again on "/" returns the same string, since no
                                                // slash is left. The name goes through getDate and
                                                // then compareWithPreviousDate before the path is
                                                // stored.
                                                String[] temp = roomElementDefect.getDefect_image1().split("/");
                                                String dstr = temp[temp.length - 1];
                                                String ok=getDate(dstr.split("/")[0]);
                                                compareWithPreviousDate(ok);
                                                oc_charges.setImage_1_path(roomElementDefect.getDefect_image1());
                                            }
                                            if (roomElementDefect.getDefect_image1_comment() != null && roomElementDefect.getDefect_image1_comment().trim().length() > 1)
                                                oc_charges.setImage_1_path_comment(roomElementDefect.getDefect_image1_comment());
                                            if (roomElementDefect.getDefect_image2() != null && roomElementDefect.getDefect_image2().trim().length() > 1){
                                                String[] temp = roomElementDefect.getDefect_image2().split("/");
                                                String dstr = temp[temp.length - 1];
                                                String ok=getDate(dstr.split("/")[0]);
                                                compareWithPreviousDate(ok);
                                                oc_charges.setImage_2_path(roomElementDefect.getDefect_image2());
                                            }
                                            if (roomElementDefect.getDefect_image2_comment() != null && roomElementDefect.getDefect_image2_comment().trim().length() > 1)
                                                oc_charges.setImage_2_path_comment(roomElementDefect.getDefect_image2_comment());
                                            if (roomElementDefect.getDefect_image3() != null && roomElementDefect.getDefect_image3().trim().length() > 1){
                                                String[] temp = roomElementDefect.getDefect_image3().split("/");
                                                String dstr = temp[temp.length - 1];
                                                String ok=getDate(dstr.split("/")[0]);
                                                compareWithPreviousDate(ok);

                                                oc_charges.setImage_3_path(roomElementDefect.getDefect_image3());
                                            }
                                            if (roomElementDefect.getDefect_image3_comment() != null && roomElementDefect.getDefect_image3_comment().trim().length() > 1)
                                                oc_charges.setImage_3_path_comment(roomElementDefect.getDefect_image3_comment());

                                            charges.add(oc_charges);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //Add Defects From Keys
        if (pi_keysDao == null)
            pi_keysDao = daoSession.getPI_keysDao();
        List<PI_keys> keysTable = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspectionId)).list();
        // Keys are linked to the inspection through Handover_id, which holds the inspection id
        // here.
        for (PI_keys key : keysTable) {
            String keyNAme = "";
            // Only "kl-" codes are looked up through keysList; a blank lookup result falls back to
            // the raw code below.
            if (key.getType_ref_code().startsWith("kl-")) {
                keyNAme = keysList.getTitleForReffCode(key.getType_ref_code());
            } else {
                keyNAme = key.getType_ref_code();
            }
            if (keyNAme.trim().length() <= 0)
                keyNAme = key.getType_ref_code();

            // Defects are read only when the key has a non-null defect count.
            if (daoSession != null && key.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
                List<PI_key_defects> key_defects = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(key.getId())).list();
                if (key_defects != null && !key_defects.isEmpty()) {
                    for (PI_key_defects keyDefects : key_defects) {
                        if (keyDefects.getCharge_type() != null && keyDefects.getCharge_type().trim().length() > 0 && keyDefects.getCharge() != 3) {
                            OC_charges oc_charges = new OC_charges();
                            String definitionTtile = "";
                            if (key.getType_ref_code().contains("kl-")) {
                                // A title is looked up only when it starts with "kdl-" and does
                                // not contain "kdl-6"; contains() also matches longer codes such
                                // as "kdl-61", so those keep their stored title as well.
                                if (keyDefects.getTitle().startsWith("kdl-") && !keyDefects.getTitle().contains("kdl-6")) {
                                    definitionTtile = keyRemarkList.getTitleForRefereceCode(keyDefects.getTitle(),key.getType_ref_code());
                                } else {
                                    definitionTtile = keyDefects.getTitle();
                                }
                            }
                            else{
                                if (keyDefects.getTitle().startsWith("kdl-") && !keyDefects.getTitle().contains("kdl-6")) {
                                    // A free-typed key has no list code of its own, so its "kdl-"
                                    // remarks are looked up under the fixed key code "kl-10".
                                    definitionTtile = keyRemarkList.getTitleForRefereceCode(keyDefects.getTitle(), "kl-10");
                                } else {
                                    definitionTtile = keyDefects.getTitle();
                                }
                            }
                            if (definitionTtile.trim().length() <= 0)
                                definitionTtile = keyDefects.getTitle();
                            oc_charges.setCharge_type(keyDefects.getCharge_type());
                            // Key charges are titled "Keys/<key name>/<remark>", e.g. "Keys/Front
                            // door/Missing".
                            oc_charges.setCharge_title(keys + "/" + keyNAme + "/" + definitionTtile);

                            if (keyDefects.getDefect_image1() != null && keyDefects.getDefect_image1().trim().length() > 1){
                                String[] temp = keyDefects.getDefect_image1().split("/");
                                String dstr = temp[temp.length - 1];
                                String ok=getDate(dstr.split("/")[0]);
                                compareWithPreviousDate(ok);
                                oc_charges.setImage_1_path(keyDefects.getDefect_image1());
                            }
                            if (keyDefects.getDefect_image1_comments() != null && keyDefects.getDefect_image1_comments().trim().length() > 1)
                                oc_charges.setImage_1_path_comment(keyDefects.getDefect_image1_comments());

                            if (keyDefects.getDefect_image2() != null && keyDefects.getDefect_image2().trim().length() > 1){
                                String[] temp = keyDefects.getDefect_image2().split("/");
                                String dstr = temp[temp.length - 1];
                                String ok=getDate(dstr.split("/")[0]);
                                compareWithPreviousDate(ok);
                                oc_charges.setImage_2_path(keyDefects.getDefect_image2());
                            }
                            if (keyDefects.getDefect_image2_comments() != null && keyDefects.getDefect_image2_comments().trim().length() > 1)
                                oc_charges.setImage_2_path_comment(keyDefects.getDefect_image2_comments());

                            if (keyDefects.getDefect_image3() != null && keyDefects.getDefect_image3().trim().length() > 1){
                                String[] temp = keyDefects.getDefect_image3().split("/");
                                String dstr = temp[temp.length - 1];
                                String ok=getDate(dstr.split("/")[0]);
                                compareWithPreviousDate(ok);
                                oc_charges.setImage_3_path(keyDefects.getDefect_image3());
                            }
                            if (keyDefects.getDefect_image3_comments() != null && keyDefects.getDefect_image3_comments().trim().length() > 1)
                                oc_charges.setImage_3_path_comment(keyDefects.getDefect_image3_comments());

                            charges.add(oc_charges);
                        }
                    }
                }
            }
        }

        //Add Defects from flat cleaning giving respective title as Cleaning & Various

        if (pi_flat_cleaning_configurationDao == null)
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        if (pi_flat_cleaning_configurationDao != null) {
            List<PI_flat_cleaning_configuration> flatCleaningList = pi_flat_cleaning_configurationDao.queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(inspectionId)).list();
            // Only the first cleaning row is used, so one inspection yields at most one cleaning
            // charge.
            if (flatCleaningList.size() > 0) {
                if (flatCleaningList.get(0).getChargetype() != null && flatCleaningList.get(0).getChargetype().length() > 0 && flatCleaningList.get(0).getCharge() != 3) {
                    OC_charges oc_charges = new OC_charges();
                    oc_charges.setCharge_type(flatCleaningList.get(0).getChargetype());
                    // A cleaning charge always has the fixed title "Cleaning & various", without
                    // room or element parts.
                    oc_charges.setCharge_title(clng_various);
                    // Cleaning image paths count when they have at least one non-blank character,
                    // which is looser than the defect image rule.
                    if (flatCleaningList.get(0).getClean_image_1() != null && flatCleaningList.get(0).getClean_image_1().trim().length() > 0){
                        String[] temp = flatCleaningList.get(0).getClean_image_1().split("/");
                        String dstr = temp[temp.length - 1];
                        String ok=getDate(dstr.split("/")[0]);
                        compareWithPreviousDate(ok);

                        oc_charges.setImage_1_path(flatCleaningList.get(0).getClean_image_1());
                    }

                    if (flatCleaningList.get(0).getClean_image_1_comment() != null && flatCleaningList.get(0).getClean_image_1_comment().trim().length() > 1)
                        oc_charges.setImage_1_path_comment(flatCleaningList.get(0).getClean_image_1_comment());

                    if (flatCleaningList.get(0).getClean_image_2() != null && flatCleaningList.get(0).getClean_image_2().trim().length() > 0){
                        String[] temp = flatCleaningList.get(0).getClean_image_2().split("/");
                        String dstr = temp[temp.length - 1];
                        String ok=getDate(dstr.split("/")[0]);
                        compareWithPreviousDate(ok);
                        oc_charges.setImage_2_path(flatCleaningList.get(0).getClean_image_2());
                    }
                    if (flatCleaningList.get(0).getClean_image_2_comment() != null && flatCleaningList.get(0).getClean_image_2_comment().trim().length() > 1)
                        oc_charges.setImage_2_path_comment(flatCleaningList.get(0).getClean_image_2_comment());

                    if (flatCleaningList.get(0).getClean_image_3() != null && flatCleaningList.get(0).getClean_image_3().trim().length() > 0){
                        String[] temp = flatCleaningList.get(0).getClean_image_3().split("/");
                        String dstr = temp[temp.length - 1];
                        String ok=getDate(dstr.split("/")[0]);
                        compareWithPreviousDate(ok);
                        oc_charges.setImage_3_path(flatCleaningList.get(0).getClean_image_3());
                    }
                    if (flatCleaningList.get(0).getClean_image_3_comment() != null && flatCleaningList.get(0).getClean_image_3_comment().trim().length() > 1)
                        oc_charges.setImage_3_path_comment(flatCleaningList.get(0).getClean_image_3_comment());
                    charges.add(oc_charges);
                }

            }
        }
        return charges;

    }

    /**
     * Returns a time-based UUID in upper case, e.g. 36 characters with hyphens, such as
     * "1B4E28BA-2FA1-11D2-883F-0016D3CCA427".
     */
    public String UUID_Generator() {
        TimeBasedGenerator generator = Generators.timeBasedGenerator();
        UUID uuid = generator.generate();
        String uuidAsString = uuid.toString();
        return uuidAsString.toUpperCase();
    }

    /**
     * The signed PI id is reset to -1 even when there is no popup to dismiss.
     */
    public void closeOCPopup() {
        Global.signed_pi_id = -1L;
        if (OCChargesPopUp != null) {
            if (OCChargesPopUp.isShowing())
                OCChargesPopUp.dismiss();
        }
    }
    /**
     * Rebuilds the object list of the singleton and the count of local documents. Only objects
     * that have at least one pending PI, FI or OC record are kept.
     */
    private void loadDataFromDB() {
        daoSession = InspectionDao.getDaoSession(getActivity());
        rtmDAO = daoSession.getReport_tenant_mapsDao();
        objectsTableDao = daoSession.getObjectsTableDao();
        mTenantTableDao = daoSession.getTenantsTableDao();
        pi_masterDao = daoSession.getPI_masterDao();
        mSignedTenantTableDao = daoSession.getSigned_report_tenantsDao();
        fi_masterDao = daoSession.getFI_masterDao();
        oc_masterDao = daoSession.getOC_masterDao();

        // Only objects not marked deleted are checked.
        List<ObjectsTable> objectList = objectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.isDeleted.eq(0)).list();
        List<ObjectsTable> objectsTables = new ArrayList<>();
        // The counters start at zero on every load, so a reload replaces the total instead of
        // adding to it.
        n = 0;
        localInspections = 0;
        for (ObjectsTable table : objectList) {

            // A PI counts when it is not deleted, not archived, has sync state "0" and is not only
            // for tracking. OC and FI below use the same filters except the tracking one.
            List<PI_master> piMasters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(table.getUuid()), PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Sync_state.eq("0"), PI_masterDao.Properties.Is_archived.eq(Boolean.FALSE), PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(Boolean.FALSE)).list();
            table.setPI_Master(piMasters);
            //OC Handling
            List<OC_master> ocs = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(table.getUuid()), OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Sync_state.eq("0"), OC_masterDao.Properties.Is_archived.eq(Boolean.FALSE)).list();
            table.setOC_Master(ocs);
            //FI Handling
            List<FI_master> fis = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(table.getUuid()), FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(Boolean.FALSE), FI_masterDao.Properties.Sync_state.eq("0")).list();
            table.setFiMaster(fis);

            // The number selects the record type: 1 for PI, 2 for FI, 3 for OC, each with its list
            // in the matching argument.
            populateListToDisplay(piMasters, true, 1, null, null);
            populateListToDisplay(null, true, 2, null, fis);
            populateListToDisplay(null, true, 3, ocs, null);
            // Each object adds all of its pending records, e.g. 2 PI, 1 OC and 0 FI add 3.
            n = n + piMasters.size() + ocs.size() + fis.size();
            if (piMasters.size() > 0 || ocs.size() > 0 || fis.size() > 0) {
                objectsTables.add(table);
            }

        }
        ObjectSingleTon.getInstance().setObjectList(objectsTables);
        // Without an activity the count is not shown, but the singleton has already been updated.
        if (getActivity() == null)
            return;
        // The view is changed on the UI thread, because Android allows views to be touched only
        // there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                local_document_count.setText("");
                local_document_count.setText(n + "");
            }
        });
    }

/*
 * Inspection screen fragment that builds the remark, charge and image summaries for furniture
 * inspections, counts records deleted on the tablet, and drives the free-plan banner and the B2C
 * token dialog.
 */
	FI_roomsDao fi_roomsDao;
	TextView close_popup;
	FI_RemarksDao remarksDao;
	FI_itemsDao itemsDao;
	FI_categoriesDao categoriesDao;
	FI_basicDataBase fi_basicDataBase;

	AlertDialog.Builder builderCall;
	AlertDialog dialogCall;
	EditText edit_token;
	TextView advantage_text, sub_exp_text, pkg_text, view_pkg_text,
			advantage_head_text, view_pkg, advantage_heading, list_of_adv;
	LinearLayout free_package_layout;
	private String txt_title_loc;
	String view_packages = "View packages";
	String advantages = "Advantages";
	String advantages_on_upgrading = "Advantages on upgrading your account";
	String list_of_adv_text = "Continue using our professional solution*#*Receive all the new features which will be published in the future*#*Live support directly in our apps*#*Improve and secure your reports*#*More than 1100 agencies trust homePad for managing their renting";
	String exp_date = "Your free subscription will be expired on : %@";
	String upgrade_information = "Please upgrade your account to use our app without any interruption.";
	String view_adv = "View advantages";
	private int LOCAL_TAB = 1;
	private String updated_alert = "The general configuration has updated from homePad";

	/**
	 * Marks a pending deletion whenever the delete key reaches the token field.
	 */
	private class OnKeyListen implements OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			String active = edit_token.getText().toString();
			int cursorPos = edit_token.getSelectionStart();

			if ((keyCode == KeyEvent.KEYCODE_DEL)) {
				isDelete = 1;
			}

			// Returning false leaves the key event unconsumed, so the EditText still applies the
			// deletion itself.
			return false;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void callB2CCredits() {

		builderCall = new AlertDialog.Builder(view.getContext());
		LayoutInflater inflater = (LayoutInflater) view.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.b2clogin_layout, null);
		TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
		txt_title.setText(txt_title_loc);
		TextView txt_identfiy = (TextView) layout.findViewById(R.id.txt_identify);
		txt_identfiy.setText(get_it);
		TextView txt_close = (TextView) layout.findViewById(R.id.txt_close);
		txt_close.setText(close);
		edit_token = (EditText) layout.findViewById(R.id.edit_token);
		edit_token.setHint(token_value_loc);
		InputFilter fArray[] = new InputFilter[1];
		// Caps typed input at the length of token_format, so the token can never be longer than
		// the expected pattern.
		fArray[0] = new InputFilter.LengthFilter(token_format.length());
		edit_token.setFilters(fArray);
		edit_token.setOnKeyListener(new OnKeyListen());
		edit_token.addTextChangedListener(new OnTextChange());

		txt_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall.dismiss();

			}
		});
		txt_identfiy.setOnClickListener(new OnClickListener() {
			private String token;

			@Override
			public void onClick(View v) {

				// The dialog closes before validation, so an empty token shows the warning on its
				// own instead of over the input dialog.
				dialogCall.dismiss();
				token = edit_token.getText().toString().trim();
				// Dashes are stripped before the empty check, so a token made only of dashes
				// counts as empty.
				token = token.replaceAll("-", "");
				if (token == null || token.trim().equals("")) {
					if (mDialog == null) {
						mDialog = new HpAlertDialog(view.getContext());
						mDialog.setListener(InspectionFragment.this);
					}
					// Request code 11 is what this fragment's alert listener receives when the
					// empty-token warning is acknowledged.
					mDialog.setRequest(11);
					mDialog.showWarning(Provide_the_token1);

				} else {
					creditModel.getB2CTokens(token);

				}

			}

		});

		builderCall.setView(layout);
		dialogCall = builderCall.create();
		// Not cancelable: only the close or get-it buttons dismiss this dialog, not back or an
		// outside tap.
		dialogCall.setCancelable(false);
		dialogCall.show();

	}

	public void callIsTextUpdate() {
		CheckIsUpdate pushDoc = new CheckIsUpdate(LOCAL_TAB, this);
		// Runs on the thread pool instead of the default serial executor, so other AsyncTasks
		// cannot hold it up.
		pushDoc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds one charge entry for each charged remark in the signed inspection. The title reads
	 * "room/category/item/remark".
	 */
	private List<OC_charges> getFurnitureInspectionCharges() {
		List<OC_charges> oc_charges_list = new ArrayList<OC_charges>();
		if (fi_basicDataBase == null) {
			fi_basicDataBase = new FI_basicDataBase(getActivity());
		}
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}
		if (fi_roomsDao == null) {
			fi_roomsDao = daoSession.getFI_roomsDao();
		}
		if (remarksDao == null) {
			remarksDao = daoSession.getFI_RemarksDao();
		}
		if (itemsDao == null) {
			itemsDao = daoSession.getFI_itemsDao();
		}
		if (categoriesDao == null) {
			categoriesDao = daoSession.getFI_categoriesDao();
		}
		if (roomDao == null) {
			roomDao = daoSession.getRoomsDao();
		}
		List<FI_rooms> roomsList = fi_roomsDao
				.getListByInspectionId(Global.signed_pi_id);
		// A set, so a room used by several inspection rooms appears only once in the IN query.
		Set<Long> roomIds = new HashSet<Long>();
		for (FI_rooms rooms : roomsList) {
			roomIds.add((long) rooms.getRooms_room_id());
		}
		List<Rooms> roomlists = roomDao.queryBuilder()
				.where(RoomsDao.Properties.Id.in(roomIds)).list();
		for (int i = 0; i < roomsList.size(); i++) {
			// Each inspection room takes its title from its own Rooms row, found by its room id.
			Rooms room = null;
			for (Rooms r : roomlists) {
				if (r.getId().intValue() == roomsList.get(i).getRooms_room_id()) room = r;
			}
			String room_Title = roomList.getRoomTitle(room
					.getRef_code());
			// A blank translated title falls back to the room's reference code.
			if (room_Title.trim().length() <= 0) {
				room_Title = room.getRef_code();
			}

			List<FI_categories> categoryList = categoriesDao
					.getListByRoomid(roomsList.get(i).getId());
			for (int j = 0; j < categoryList.size(); j++) {
				List<FI_items> itemsList = itemsDao
						.getListByCategoryId(categoryList.get(j).getId());
				for (int k = 0; k < itemsList.size(); k++) {
					String itemName = fi_basicDataBase.getFurnitureItemName(
							itemsList.get(k).getRef_code(), categoryList
									.get(j).getRef_code(),
							Global.LANGUAGE_CODE);
					// An item with no translated name falls back to its reference code.
					if (itemName == null) {
						itemName = itemsList.get(k).getRef_code();
					}
					List<FI_Remarks> remarksList = remarksDao
							.getListByItemId(itemsList.get(k).getId());
					if (remarksList != null && remarksList.size() > 0) {
						for (FI_Remarks remark : remarksList) {
							// Only remarks with both a charge and a charge type become entries.
							// Charge value 3 is always excluded, and the same rule decides the
							// charge count in getFIRemakrsCount.
							if (remark.getCharge() != null
									&& remark.getCharge_type() != null
									&& remark.getCharge() != 3) {
								OC_charges oc_charges = new OC_charges();
								oc_charges
										.setCharge_title(room_Title
												+ "/"
												+ fi_basicDataBase.getCategoryName(
														categoryList.get(j)
																.getRef_code(),
														Global.LANGUAGE_CODE)
												+ "/" + itemName + "/"
												+ remark.getRemark());
								oc_charges
										.setCharge_type(remark.getCharge_type());
								// Only non-empty image paths are copied, so unset slots stay at
								// the OC_charges default.
								if (remark.getImage_1_path() != null
										&& remark.getImage_1_path().length() > 0) {
									oc_charges.setImage_1_path(remark
											.getImage_1_path());
								}
								if (remark.getImage_2_path() != null
										&& remark.getImage_2_path().length() > 0) {
									oc_charges.setImage_2_path(remark
											.getImage_2_path());
								}
								if (remark.getImage_3_path() != null
										&& remark.getImage_3_path().length() > 0) {
									oc_charges.setImage_3_path(remark
											.getImage_3_path());
								}
								oc_charges_list.add(oc_charges);
							}
						}
					}
				}
			}
		}
		return oc_charges_list;

	}

	// Returns {remark count, charge count, image count} for the given inspection.
	public int[] getFIRemakrsCount(long open_pi_id) {
		int icount[] = new int[3];
		int image_count = 0;
		int total_charge_count = 0;
		int total_remark_count = 0;
		if (fi_roomsDao == null) {
			fi_roomsDao = daoSession.getFI_roomsDao();
		}
		if (remarksDao == null) {
			remarksDao = daoSession.getFI_RemarksDao();
		}
		if (itemsDao == null) {
			itemsDao = daoSession.getFI_itemsDao();
		}
		if (categoriesDao == null) {
			categoriesDao = daoSession.getFI_categoriesDao();
		}
		List<FI_rooms> roomList = fi_roomsDao.getListByInspectionId(open_pi_id);
		for (int i = 0; i < roomList.size(); i++) {
			List<FI_categories> categoryList = categoriesDao
					.getListByRoomid(roomList.get(i).getId());
			for (FI_categories fi_categories : categoryList) {
				List<FI_items> itemsList = itemsDao
						.getListByCategoryId(fi_categories.getId());
				for (FI_items fi_items : itemsList) {
					if (fi_items.getImage_path() != null
							&& fi_items.getImage_path().length() > 0) {
						// The file name is the last "/" segment of the path. Its date is checked
						// against the previous one before the image is counted.
						compareWithPreviousDate(getDate(fi_items.getImage_path().split("/")[fi_items
								.getImage_path().split("/").length - 1]));
						image_count++;
					}
					List<FI_Remarks> remarksList = remarksDao
							.getListByItemId(fi_items.getId());
					if (remarksList != null && remarksList.size() > 0) {
						// Every remark counts toward the remark total, whether or not it carries a
						// charge.
						total_remark_count += remarksList.size();
					}
					for (FI_Remarks fi_Remarks : remarksList) {
						if (fi_Remarks.getCharge() != null
								&& fi_Remarks.getCharge_type() != null
								&& fi_Remarks.getCharge() != 3)
							total_charge_count++;
						// Each non-empty path counts as one image. One item image plus a remark
						// with all three images adds 4.
						if (fi_Remarks.getImage_1_path() != null
								&& fi_Remarks.getImage_1_path().length() > 0) {
							compareWithPreviousDate(getDate(fi_Remarks.getImage_1_path().split("/")[fi_Remarks
									.getImage_1_path().split("/").length - 1]));
							image_count++;
						}
						if (fi_Remarks.getImage_2_path() != null
								&& fi_Remarks.getImage_2_path().length() > 0) {
							compareWithPreviousDate(getDate(fi_Remarks.getImage_2_path().split("/")[fi_Remarks
									.getImage_2_path().split("/").length - 1]));
							image_count++;
						}
						if (fi_Remarks.getImage_3_path() != null
								&& fi_Remarks.getImage_3_path().length() > 0) {
							compareWithPreviousDate(getDate(fi_Remarks.getImage_3_path().split("/")[fi_Remarks
									.getImage_3_path().split("/").length - 1]));
							image_count++;
						}
					}
				}
			}
		}
		icount[0] = total_remark_count;
		icount[1] = total_charge_count;
		icount[2] = image_count;
		return icount;
	}

	public void updateInventorysReceiveCout() {
		// Pending counts are requested only while the first pager page is shown. The receiver
		// travels in the intent so the service can post its result back.
		if (Global.viewPagerPosition == 0) {
			Intent intent = new Intent(getActivity(),
					GetPendingReportCountService.class);
			intent.putExtra("receiver", resultReceiver);
			getActivity().startService(intent);
		}
	}

	/**
	 * True only when GET_ACCOUNTS is granted and at least one Google account exists. Any exception
	 * yields false.
	 */
	private boolean checkEmailAdjust() {
		boolean emailValue = false;
		try {
			if (view.getContext() != null) {
				int gettingPermission = ContextCompat
						.checkSelfPermission(view.getContext(),
								android.Manifest.permission.GET_ACCOUNTS);
				if (gettingPermission == PackageManager.PERMISSION_GRANTED) {
					AccountManager mAccountManager = AccountManager
							.get(view.getContext());
					Account[] accounts = mAccountManager
							.getAccountsByType("com.google");
					if (accounts != null && accounts.length > 0) {
						emailValue = true;
					}
				}
			}
		} catch (Exception e) {

		}
		return emailValue;
	}

	private void initFreePackageLayout(View view) {
		advantage_text = (TextView) view.findViewById(R.id.advantage_text);
		free_package_layout = (LinearLayout) view
				.findViewById(R.id.free_package_layout);
		sub_exp_text = (TextView) view.findViewById(R.id.sub_exp_text);
		pkg_text = (TextView) view.findViewById(R.id.pkg_text);
		pkg_text.setText(upgrade_information);
		view_pkg_text = (TextView) view.findViewById(R.id.view_pkg_text);
		view_pkg_text.setText(view_packages);
		advantage_text.setPaintFlags(advantage_text.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		// The advantages dialog is built once here and then reused for every show and dismiss.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.free_packages_advantages);
		list_of_adv = (TextView) dialog.findViewById(R.id.list_of_adv);
		// Entries are separated by "*#*" and numbered from 1, so the text becomes "1.Continue
		// using…", "2.Receive all…", and so on, one per line.
		String[] arr = list_of_adv_text.split("\\*\\#\\*");
		StringBuffer title = new StringBuffer();
		for (int i = 0; i <= arr.length - 1; i++) {
			title.append((i + 1)).append(".").append(arr[i]).append("\n");
		}
		list_of_adv.setText(title);
		advantage_heading = (TextView) dialog
				.findViewById(R.id.advantage_heading);
		advantage_heading.setText(advantages);
		cancel = (TextView) dialog.findViewById(R.id.cancel);
		advantage_head_text = (TextView) dialog
				.findViewById(R.id.advantage_head_text);
		advantage_head_text.setText(advantages_on_upgrading);
		close_popup = (TextView) view.findViewById(R.id.close_popup);
		view_pkg = (TextView) dialog.findViewById(R.id.view_pkg);
		view_pkg.setText(view_packages);
		advantage_text.setText(view_adv);
		UpdatFreelogoScreen();

		advantage_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}

		});
		close_popup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				free_package_layout.setVisibility(View.GONE);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		view_pkg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
					new GetPortalSession().execute();
				} else {
					Toast.makeText(getActivity(), no_network_text,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		view_pkg_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
					new GetPortalSession().execute();
				} else {
					Toast.makeText(getActivity(), no_network_text,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	private void UpdatFreelogoScreen() {
		// The banner's close control is made visible before the plan check, whatever the plan
		// type.
		updateClose(true);
		if (Global.planType != null
				&& Global.planType.equalsIgnoreCase("free")) {
			free_package_layout.setVisibility(View.VISIBLE);
			if (Global.freePlanEndDate != null) {
				// The localized text uses the "%@" placeholder, so it is turned into "%s" before
				// String.format runs.
				sub_exp_text.setText(String.format(exp_date.replace("%@", "%s"),
						dateFormatdMMMyyyy(Global.freePlanEndDate)));

			}
		} else {
			free_package_layout.setVisibility(View.GONE);
		}
	}

	public void updateClose(boolean isClose) {
		if (isClose) {
			close_popup.setVisibility(View.VISIBLE);
		} else {
			close_popup.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts a "yyyy-MM-dd HH:mm:s" timestamp into day, short month name and year. If parsing
	 * fails, the input string is returned unchanged.
	 */
	public String dateFormatdMMMyyyy(String model) {
		SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");

		SimpleDateFormat df_output = new SimpleDateFormat("d MMM yyyy");
		try {
			return df_output.format(df_input.parse(model));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return model;

	}

	private void showAlert() {
		alertDialog = new HpAlertDialog(getActivity());
		alertDialog.setListener(new HPAlertDialogListener() {
			@Override
			public void onClick(DialogInterface dialog, int tag, int request) {
				alertDialog.dismissAlert();
			}

		});
		alertDialog.showInfo(updated_alert);

	}

	/**
	 * Rebuilds the list of objects that have deleted records and returns how many deleted PI, OC
	 * and FI records were found.
	 */
	public int getDeleted() {
		// The shared delete list is cleared first, so a failure further down leaves it empty
		// rather than stale.
		ObjectSingleTon.getInstance().resetDeleteList();
		if (daoSession != null)
			daoSession = null;
		// The session and all DAOs are fetched again on every call instead of reusing cached ones.
		daoSession = InspectionDao.getDaoSession(getActivity());
		if (objectsTableDao != null)
			objectsTableDao = null;
		objectsTableDao = daoSession.getObjectsTableDao();
		if (fi_masterDao != null)
			fi_masterDao = null;
		fi_masterDao = daoSession.getFI_masterDao();
		if (pi_masterDao != null)
			pi_masterDao = null;
		pi_masterDao = daoSession.getPI_masterDao();
		if (oc_masterDao != null)
			oc_masterDao = null;
		oc_masterDao = daoSession.getOC_masterDao();
		List<ObjectsTable> objectsTables = objectsTableDao.queryBuilder()
				.list();
		int countOnlyFIDeleted = 0;
		List<ObjectsTable> list = new ArrayList<ObjectsTable>();
		localInspections = 0;
		// With no signed-in user nothing is scanned, and the method returns 0 with an empty delete
		// list.
		if (Global.userID != null) {
			for (ObjectsTable objectsTable : objectsTables) {

				// Deleted PI records used only for tracking are left out of both the display and
				// the count.
				List<PI_master> pi_masterList = pi_masterDao.queryBuilder()
						.where(PI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()),
					            PI_masterDao.Properties.IsDeleted.eq(1),
						PI_masterDao.Properties.is_it_only_for_tracking_purpose
								.eq(false)).list();
				objectsTable.setPI_Master(pi_masterList);
				List<OC_master> oc_masterList = oc_masterDao.queryBuilder()
						.where(OC_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()),
								OC_masterDao.Properties.Is_deleted.eq(1))
						.list();
				objectsTable.setOC_Master(oc_masterList);
				if (pi_masterList != null && pi_masterList.size() > 0) {
					populateListToDisplay(pi_masterList, false, 1, null, null);
				}

				if (oc_masterList != null && oc_masterList.size() > 0) {
					populateListToDisplay(null, false, 3, oc_masterList, null);
				}
				List<FI_master> fi_masterList = fi_masterDao.queryBuilder()
						.where(FI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()),
								FI_masterDao.Properties.Is_deleted.eq(1))
						.list();
				objectsTable.setFiMaster(fi_masterList);
				populateListToDisplay(null, false, 2, null, fi_masterList);
				// An object is listed only when at least one of its three lists is non-empty. Its
				// count adds all three, so 2 PI + 1 OC + 0 FI adds 3.
				if (((pi_masterList != null && pi_masterList.size() > 0) || (oc_masterList != null && oc_masterList
						.size() > 0))
						|| (fi_masterList != null && fi_masterList.size() > 0)) {
					list.add(objectsTable);
					countOnlyFIDeleted += pi_masterList.size()
							+ oc_masterList.size() + fi_masterList.size();
				}
			}
		}
		ObjectSingleTon.getInstance().setdeleteList(list);

		// Label update failures are swallowed so the count is still returned.
		try {
			archive_document_count.setText("" + countOnlyFIDeleted);
			archive_section_title.setVisibility(View.VISIBLE);
			archive_section_title.setText(deleted_in_tablet);

		} catch (RuntimeException e) {

		}
		return countOnlyFIDeleted;
	}

	void DeleteRecursive(File fileOrDirectory) {
		// Children are deleted first because File.delete does not remove a non-empty directory.
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				DeleteRecursive(child);
			}
		}

		fileOrDirectory.delete();
	}

	/**
	 * Returns the "Homepad" folder under the external storage root. The context argument is not
	 * used.
	 */
	public String rootDirectory(Context ctx) {
		String extRootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "Homepad";
		return extRootPath;
	}

/*
 * The fragment implements each of these callback interfaces itself, so every method they declare
 * must be present in this class.
 */

		    // French texts for "fr", English texts for every other language
		    private void initLanguageFiles(){

		    	// The language is read through the shared Global.ctx rather than this fragment's
		    	// own context. If getLanguage returns null, the string switch below throws a
		    	// NullPointerException.
		    	String selectedLanguage = Global.getLanguage(Global.ctx);
				// The match is exact and case-sensitive, so "FR" or "fr_FR" falls to the default
				// branch. Placing default first does not change matching, because "fr" is still
				// checked before default is taken.
				switch (selectedLanguage){

					default:{
						
						// This branch must assign every field the "fr" branch assigns. If one is
						// left out, a later call after switching away from French would keep the
						// French text for that field.
						Provide_the_token1 = "Please provide your token to get credits";
						getCredits =  "Get credits";
						b2c_LCAPtext = "You can obtain credit by pressing on the button \"Get credits\" .\n\nThe homePad team";
						
						 token_value_loc = "Please insert the token here";
						 // This is a display pattern of three groups of three characters joined by
						 // hyphens, 11 characters in all. It is the same in both languages.
						 token_format="xxx-xxx-xxx";

						lc_text = "You can obtain credit by pressing on the button \"Transfer credits\" \n\n The homePad team";
						lc_title = "You currently have 0 credit";
						lc_customer_info = "Dear Customer, \n \n You are currently using our version \"Pro\" of homePad. \n To finalize an inspection with signatures, you must have a min of 1 credit (1 credit = 1 inspection).";
						transfer_credit = "Transfer Credits";
						remind_later = "Remind me later";
						dont_remind = "Do not remind me again";
						
						no_network_text = "Actually you have no network access, please check your network settings";
						ok ="OK";
						
						zeroCreditsReceived = "Zero credit received";
						
						synch_updated_customlist_alert_msg= "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
						text_updated_alert = "The custom list has been updated at web end, Would you like to sync?";
						get_it = "Get it";
						close = "Close";		
						
						 hp_erro_15_loc="Unable to communicate with our server, we are working on getting this fixed as soon as we can";
						    hp_erro_16_loc="We couldn't process your request due to empty user information, please re-sync the report(s)";
						    hp_erro_18_loc="We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
						    hp_erro_19_loc="Some of the report(s) details were missing, please re-sync the report(s)";
						    hp_erro_20_loc="Some of the report(s) details were missing, please re-sync the report(s)";
						    hp_erro_21_loc="Some of the report(s) details were missing, please re-sync the report(s)";
						    hp_erro_22_loc="We have noticed an issue with your token, please contact our support team";
						    hp_erro_23_loc="Your login session got expired, please login again!";
						    hp_erro_24_loc="There is an issue with your contract, please contact our support team!";
						    hp_erro_25_loc="There is an issue with company details, please contact our support team!";
						    hp_erro_26_loc="There is an issue with user details, please contact our support team!";
						    hp_erro_28_loc="There is an issue with your contract, please contact our support team!";
						    hp_erro_29_loc="There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
						    hp_erro_30_loc="Requested report details were not found in cloud, please contact our support team!";
						    hp_erro_33_loc="Session expired, please login again";
						    hp_erro_34_loc="Session expired, please login again";
						    hp_erro_31_loc="There is an issue with user details, please contact our support team!";
						    error_code_loc="Error code";
						    
						    signed_report_title="Signed reports";
						   	  send_signed_reports="Send the signed reports";
						   	sync_remind_me_text = "Remind me in two days";
						   	delete_all_reports_confirmation_alert_message = "Do you want to delete all reports archived in your tablet permanently?";
						   	delete_second_alert = "Do you really want to delete all reports archived in your tablet permanently?";
							delete_all = "Delete all the reports archived in your tablet";
							wait_to_delete="Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!";
						
						// Without this break, execution would fall through into the "fr" case and
						// overwrite all of the English text with French.
						break;
					}

					// Only the exact value "fr" reaches this branch.
					case "fr":{
						Provide_the_token1 = "Merci de fournir votre code pour obternir vos crédits";
						getCredits = "Obternir des crédits";
						b2c_LCAPtext = "Vous pouvez obetnir des crédits en pressant sur le bouton \\\"Obternir des crédits\\\" .\\r\\r";
						
						 token_value_loc = "Veuillez insérer le code ici svp";
						 token_format="xxx-xxx-xxx";

						lc_text = "Vous pouvez par conséquent obtenir des crédits via le compte de votre entreprise en cliquant sur \\\"Obtenir des crédits\\\".\\r\\rL’équipe homePad";
						
						lc_title = "Vous avez actuellement 0 crédit";
						lc_customer_info = "Vous pouvez par cons";
						transfer_credit = "Obtenir des crédits";
						remind_later = "Me le rappeler ultérieurement";
						dont_remind = "Ne plus me le rappeler";
						
						no_network_text = "Vous n’avez actuellement aucune connexion internet, merci de vérifier vos paramètres réseau";
						ok ="OK";
						
						zeroCreditsReceived = "Aucun crédit reçu";
						
						synch_updated_customlist_alert_msg= "Votre liste d'éléments personnalisés a été modifiée, veuillez mettre a jour votre application en allant sur l'onglet Pro / Compte entreprise";
						text_updated_alert = "Votre liste d'éléments personnalisés a été modifiée sur le cloud, voulez-vous la syncronisée?";
						get_it = "Les recevoir";
						close = "Fermer";	

						hp_erro_15_loc="Impossible de nous connecter à notre plateforme, nous travaillons sur ce problème, merci d'essayer plus tard svp.";
					    hp_erro_16_loc="Impossilbe de gérer votre requêtte, merci d'essayez à nouveau svp";
					    hp_erro_18_loc="Nous ne pouvons traiter votre demande différente informations techniques sont manquantes, merci d'essayez à nouveau svp";
					    hp_erro_19_loc="Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
					    hp_erro_20_loc="Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
					    hp_erro_21_loc="Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
					    hp_erro_22_loc="Nous avons détecté un problème avec votre jetton, merci de contacter notre équipe de support";
					    hp_erro_23_loc="Votre session est expirée, merci de vous identifier à nouveau svp";
					    hp_erro_24_loc="Bonjour, votre contrat a expiré, merci de contacter notre équipe de support pour avoir plus de détails";
					    hp_erro_25_loc="Il y a un problème avec les détails du compte de votre société, merci de contacter notre équipe de support svp";
					    hp_erro_26_loc="Il y a un problème avec les détails de votre compte utilisateur, merci de contacter notre équipe de support svp!";
					    hp_erro_28_loc="L'accès au cloud est désactivé, merci de contacter notre équipe technique de support svp";
					    hp_erro_29_loc="Il manque des informations techniques dans votre requête, merci d'essayer à nouveau svp, si le problème persiste veuillez contacter notre équipe de support svp";
					    hp_erro_30_loc="Impossible de trouver les détails de ce rapport, merci de contacter notre équipe support svp";
					    hp_erro_33_loc="Votre session a expiré, merci de vous identifier à nouveau svp";
					    hp_erro_34_loc="Votre session a expiré, merci de vous identifier à nouveau svp";
					    hp_erro_31_loc="Il y a un problème avec les détails de votre compte, merci de contacter notre équipe de support svp";
					    error_code_loc="Code erreur";	

					    signed_report_title="Rapports signés";
					   	  send_signed_reports="Envoyer les rapports signés";
					   	sync_remind_me_text = "appelez-moi dans 2 jours";
					   	
					   	delete_all_reports_confirmation_alert_message = "Voulez-vous supprimer de manière définitive les rapports?";
					    delete_second_alert = "Merci de confirmer que vous souhaitez les supprimer définitivement svp?";
					    delete_all = "Supprimer tous les rapports archivés dans votre tablette";
					    wait_to_delete = "La synchronisation des rapports est en cours sur notre plateforme web. Merci de patienter jusqu’a ce que l’opération soit terminée.";
					    
					    // This is the last case, so the break has no effect today. It keeps a case
					    // added below from being entered by fall-through.
					    break;
					}
					
				}
		    	
		    }

/*
 * Fragment for the inspections home screen. Its label fields start in English and are replaced by
 * addPromoLanguageTexts; several of them are static, so every instance shares and overwrites them.
 */

    /*
     * This is static, so one listener is shared by all instances. It is null-checked before each
     * use.
     */
    /**
     * Static, so the listener set here is shared by all instances. The signed-reports alert does
     * nothing on "send" while it is null.
     */
    public static CloudListener cloudistener;
    /**
     * "%@" is a literal token, not a java.util.Formatter specifier, so String.format leaves it
     * untouched and it must be substituted by plain text replacement.
     */
    public static String appendHashKey = "The unique code identifying the PDF of the inspection is: (%@). If this document is changed, this unique number will change and will not be valid anymore !";
    public static String flat_object = "FlatObject", inProgress = "In Progress", inventoryToSend = "Sending the inspection", notConfigured = "inspection not configured";
    public static String objectId = "Object ID :", inspections = "Inspections", tenant_infor = "Tenant information :";
    private String entityDetails_Configuring = "The general configuration has been updating from homePad, please wait...";
    LinearLayout close_signed_alert;
    private Dialog signed_alert_dialog;
    private TextView alert_title;
    private TextView content_text;
    private Button sync_remind_me;
    private Button show_signed_inspections;
    String create_new_document = "Create a new Inspection";
    String documents_in_Local = "Documents in Local";
    String document_to_receive = "Documents to receive";
    String archives = "Archieves";
    String menu = "Menu";
    String search_objects = "Objects";
    String search_documents = "Documents";
    String furniture_inspection = "Furniture inspection";

    /**
     * Receives the tab index that the signed-reports alert asks the host to switch to.
     */
    public interface CloudListener {
        public void setProtab(int tabnumber);
    }

    // true when no report is currently being synchronized
    private boolean checkForInprograssSyncInspections() {
        // Each DAO is fetched again from daoSession on every call, so daoSession must already be
        // set. Unlike checkAndShowSignedPopover, this method does not create the session lazily.
        if (pi_masterDao != null) {
            pi_masterDao = null;
        }
        pi_masterDao = daoSession.getPI_masterDao();
        if (fi_masterDao != null) {
            fi_masterDao = null;
        }
        fi_masterDao = daoSession.getFI_masterDao();

        if (oc_masterDao != null) {
            oc_masterDao = null;
        }
        oc_masterDao = daoSession.getOC_masterDao();

        // Sync_state "I" marks a row as in progress. One such row in any of the three tables is
        // enough to return false, and the later tables are then not queried.
        List<PI_master> all_piMaster = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Sync_state.eq("I")).list();
        if (all_piMaster != null && all_piMaster.size() > 0)
            return false;
        List<FI_master> all_fiMaster = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Sync_state.eq("I")).list();
        if (all_fiMaster != null && all_fiMaster.size() > 0)
            return false;
        List<OC_master> all_ocMaster = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Sync_state.eq("I")).list();
        if (all_ocMaster != null && all_ocMaster.size() > 0)
            return false;
        return true;
    }

    private void addPromoLanguageTexts() {

        // Labels from the downloaded localization take priority. The hard-coded texts below are
        // used only when no localization object exists.
        if (constanceLocalization != null) {

            // creditsHeadingInHandoverDispaly is not assigned in this branch, so it keeps its
            // previous value.
            b2c_pro_text = constanceLocalization.b2c_pro_text;
            txt_title_loc = constanceLocalization.get_credits_using_token;
            inventoryToSend = constanceLocalization.inventoryToSend;
            appendHashKey = constanceLocalization.appendHashKey;
            objectId = constanceLocalization.object_id;
            orderBy = constanceLocalization.order_by;
            create_new_document = constanceLocalization.new_inventory;
            document_to_receive = constanceLocalization.document_to_receive;
            documents_in_Local = constanceLocalization.documents_in_Local;
            archives = constanceLocalization.archives;
            menu = constanceLocalization.menu;
            notConfigured = constanceLocalization.notConfigured;
            inProgress = constanceLocalization.inprogress;
            tenant_infor = constanceLocalization.tenant_infor;
            noReportsAvailable = constanceLocalization.no_reports;
            inspections = constanceLocalization.inspections;
            searchHint = constanceLocalization.search_hint_obj;
            flat_object = constanceLocalization.flat_object;
            popoverText = constanceLocalization.popverText;
            propertyInspection = constanceLocalization.property_inspection;
            popvertext_oc = constanceLocalization.popvertext_oc;
            outgoing_conveention = constanceLocalization.outgoing_convention;
            promo_heading_text = constanceLocalization.promo_heading;
            promo_version = constanceLocalization.promo_version;
            promo_version_desc = constanceLocalization.promo_version_desc;
            promo_video_id = constanceLocalization.promoVideo_youTubeID;
            localization_loaded = constanceLocalization.localization_loaded;
            clng_various = constanceLocalization.clng_various;
            keys = constanceLocalization.keys;
            close_ = constanceLocalization.close;
            cancel_ = constanceLocalization.cancel;
            outgoing_convention = constanceLocalization.outgoing_convention;
            description = constanceLocalization.description;
            photos = constanceLocalization.photos;
            popup_oc_creation_heading = constanceLocalization.popup_oc_creation_heading;
            charges_of_inspection = constanceLocalization.charges_of_inspection;
            popup_create_oc = constanceLocalization.popup_create_oc;
            search_objects = constanceLocalization.search_objects;
            search_documents = constanceLocalization.search_documents;
            furniture_inspection = constanceLocalization.furniture_inspection;

            view_packages = constanceLocalization.view_packages;
            advantages = constanceLocalization.advantages;
            advantages_on_upgrading = constanceLocalization.advantages_on_upgrading;
            list_of_adv_text = constanceLocalization.list_of_adv;
            exp_date = constanceLocalization.exp_date;
            upgrade_information = constanceLocalization.upgrade_information;
            view_adv = constanceLocalization.view_adv;
            entityDetails_Configuring = constanceLocalization.entityDetails_Configuring;
            updated_alert = constanceLocalization.updated_alert;

        } else {

            // A switch on a String throws NullPointerException if language is null. Any code other
            // than "fr" falls through to the English texts.
            String language = Global.getLanguage(Global.ctx);
            switch (language) {
                // updated_alert is not assigned for "fr", so it keeps whatever value it already
                // held.
                case "fr":
                    b2c_pro_text = "Ces fonctionnalités sont réservées aux clients ayant un contrat avec homePad";
                    txt_title_loc = "Obtenir des crédits à l'aide de jetons";
                    inventoryToSend = "Envoi de l'état des lieux";
                    appendHashKey = "Le code unique identifiant le PDF est :  (%@). Si ce document est modifié, le numéro unique du PDF changera et ce document ne sera plus valide.";
                    objectId = "ID du lot :";
                    orderBy = "Trier par :";
                    create_new_document = "Créer un nouveau document";
                    document_to_receive = "Rapport à recevoir";
                    documents_in_Local = "Rapport dans la tablette";
                    archives = "Archives";
                    creditsHeadingInHandoverDispaly = "Crédits disponibles";
                    menu = "Menu";
                    notConfigured = "Etat des lieux non configuré";
                    inProgress = "En attente";
                    tenant_infor = "Informations locataire :";
                    noReportsAvailable = "Pas de rapports disponibles";
                    inspections = "Etat des lieux";
                    searchHint = "Recherchez les objets, documents, etc.";
                    flat_object = "Appartement \\/ Maison";
                    popoverText = "Ce document permet d'établir un protocole d'état des lieux \n à signer entre parties. \n\n 1 rapport finalisé = 1 crédit";
                    propertyInspection = "Pour télécharger homepad PRO, cliquez ici";
                    popvertext_oc = "Ce document permet d'établir un récapitulatif des charges locataires \n valant reconnaissance de dette. \n\n 1 rapport finalisée = 0.5 crédit.";
                    outgoing_conveention = "Synthèse des charges";
                    promo_heading_text = "Sélectionnez le type de document que vous souhaitez créerr";
                    promo_version = "Version homePad PRO";
                    promo_version_desc = "Cette version optimisée offre de nombreuses fonctionnalités professionnelles avancées ainsi qu'un accès à notre plateforme homepad PRO.";
                    promo_video_id = "3EiHxP-4oqM";
                    localization_loaded = "La mise  à jour des textes est terminée, merci de votre patience !";
                    clng_various = "Nettoyage + divers";
                    keys = "Clés";
                    close_ = "Fermer";
                    cancel_ = "Annuler";
                    outgoing_convention = "Synthèse des charges";
                    description = "Description";
                    photos = "Photos";
                    popup_oc_creation_heading = "Voulez-vous créer une synthèse des charges ? \nConsommation : 0.5 crédit à la signature.";
                    charges_of_inspection = "Charges de l’état des lieux";
                    popup_create_oc = "Créer la synthèse des charges";
                    search_objects = "Lots";
                    search_documents = "Documents";
                    furniture_inspection = "Inventaire mobilier";
                    view_packages = "Afficher les avantages";
                    advantages = "Avantages";
                    advantages_on_upgrading = "Avantages de souscrire  à homePad Pro";
                    // Entries in this list are separated by the token "*#*".
                    list_of_adv_text = "Continuer d'utiliser notre solution professionnelle*#*Recevoir toutes les mises à jour de notre application*#*Aide via notre live chat en direct*#*Permets de personnaliser notre application selon vos besoins (listes, couleurs, logo, TEXT l\\u00e9gaux, etc.)*#*Plus de 1100 agences utilisent notre solution rejoignez nous";
                    exp_date = "Votre abonnement de test va expiré le : %@";
                    upgrade_information = "Merci de souscrire à homePad Pro pour pouvoir continuer a utiliser notre solution.";
                    view_adv = "Voir les avantages";
                    entityDetails_Configuring = "La configuration du compte de votre société a été mise à jour par votre administrateur, merci de patienter pendant la mise à jour de votre tablette";
                    break;
                default:
                    b2c_pro_text = "Pro section is reserved for B2C Pro and B2B customers";
                    txt_title_loc = "Get credits using token";
                    inventoryToSend = "Sending the inspection";
                    appendHashKey = "he unique code identifying the PDF of the inspection is: (%@). If this document is changed, this unique number will change and will not be valid anymore !";
                    objectId = "Object ID :";
                    orderBy = "orderby :";
                    create_new_document = "Create a new Inspection";
                    document_to_receive = "Documents to receive";
                    documents_in_Local = "Documents in Local";
                    archives = "Archives";
                    creditsHeadingInHandoverDispaly = "Credits available";
                    menu = "Menu";
                    notConfigured = "inspection not configured";
                    inProgress = "In Progress";
                    tenant_infor = "Tenant information :";
                    noReportsAvailable = "No Reports available.";
                    inspections = "Inspections";
                    searchHint = "search objects, documents, etc";
                    flat_object = "FlatObject";
                    popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
                    propertyInspection = "Property Inspection";
                    popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
                    outgoing_conveention = "Outgoing Convention";
                    promo_heading_text = "Tap on a document you want to create";
                    promo_version = "Version homePad PRO";
                    promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
                    promo_video_id = "mOOjh6kEWJE";
                    localization_loaded = "The general application text has updated from homePad";
                    clng_various = "Cleaning & various";
                    keys = "Keys";
                    close_ = "Close";
                    cancel_ = "Cancel";
                    outgoing_convention = "Outgoing Conevtion";
                    description = "Description";
                    photos = "Photos";
                    popup_oc_creation_heading = "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.";
                    charges_of_inspection = "Charges of inspection";
                    popup_create_oc = "Create the outgoing convention";
                    search_objects = "Objects";
                    search_documents = "Documents";
                    furniture_inspection = "Furniture inspection";
                    view_packages = "View packages";
                    advantages = "Advantages";
                    advantages_on_upgrading = "Advantages on upgrading your account";
                    list_of_adv_text = "Continue using our professional solution*#*Receive all the new features which will be published in the future*#*Live support directly in our apps*#*Improve and secure your reports*#*More than 1100 agencies trust homePad for managing their renting";
                    exp_date = "Your free subscription will be expired on : %@";
                    upgrade_information = "Please upgrade your account to use our app without any interruption.";
                    view_adv = "View advantages";
                    entityDetails_Configuring = "The general configuration has been updating from homePad, please wait...";
                    updated_alert = "The general configuration has updated from homePad";

                    break;
            }
        }
    }

    /**
     * Builds the dialog once. checkAndShowSignedPopover needs content_text and signed_alert_dialog
     * from here before it can show anything.
     */
    private void initSignedInspectionsAlert() {
        signed_alert_dialog = new Dialog(getActivity());
        signed_alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signed_alert_dialog.setContentView(R.layout.signed_inspections_alert);
        // Back and outside touches cannot close the dialog, so only the three controls below
        // dismiss it.
        signed_alert_dialog.setCancelable(false);
        content_text = (TextView) signed_alert_dialog.findViewById(R.id.info);
        close_signed_alert = (LinearLayout) signed_alert_dialog.findViewById(R.id.close_lnr);
        alert_title = (TextView) signed_alert_dialog.findViewById(R.id.alert_title);
        alert_title.setText(signed_report_title);
        close_signed_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not store a reminder date, so the alert can appear again at the
                // next check.
                signed_alert_dialog.dismiss();
            }
        });
        sync_remind_me = (Button) signed_alert_dialog.findViewById(R.id.sync_remind_me);
        sync_remind_me.setText(sync_remind_me_text);
        sync_remind_me.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit() writes synchronously. The stored date is read back with the pattern
                // "yyyy-MM-dd HH:mm:ss", so Global.getCurrentDate() must produce that exact form.
                mSharedPreferences.edit().putString("signed_reminder_date", Global.getCurrentDate()).commit();
                signed_alert_dialog.dismiss();
            }
        });
        show_signed_inspections = (Button) signed_alert_dialog.findViewById(R.id.send_signed_reports);
        show_signed_inspections.setText(send_signed_reports);
        show_signed_inspections.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the dialog stays open.
                if (cloudistener != null) {
                    cloudistener.setProtab(4);
                    Global.checkInspection = "";
                    signed_alert_dialog.dismiss();
                }
            }
        });
    }

    // Reminds to send signed reports once five or more are waiting, at most every two days
    private void checkAndShowSignedPopover() {

        // Session and DAOs are created lazily, so this method can run before
        // checkForInprograssSyncInspections has set them.
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (oc_masterDao == null) {
            oc_masterDao = daoSession.getOC_masterDao();
        }
        // Counts only this user's reports that are signed, not deleted, not archived and still
        // unsent (Sync_state "0").
        long pi_signedCount = pi_masterDao.queryBuilder()
                .where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Sync_state.eq("0"), PI_masterDao.Properties.Is_archived.eq(false),
                        PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID))
                .count();
        long fi_signedCount = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Signature_status.eq(1), FI_masterDao.Properties.Is_deleted.eq(0),
                FI_masterDao.Properties.Is_archived.eq(false), FI_masterDao.Properties.Sync_state.eq("0"), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).count();

        long oc_signedCount = oc_masterDao.queryBuilder()
                .where(OC_masterDao.Properties.Signature_status.eq(1), OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Sync_state.eq("0"),
                        OC_masterDao.Properties.Is_archived.eq(false), OC_masterDao.Properties.Pro_user_id.eq(Global.userID))
                .count();

        // The three document types are counted together. For example, 2 PI + 2 FI + 1 OC = 5,
        // which reaches the threshold.
        long signedCount = pi_signedCount + oc_signedCount + fi_signedCount;
        if (signedCount >= 5) {
            try {
                SimpleDateFormat currentFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                boolean show = false;
                // No stored date means "Remind me" was never pressed, so the alert is due at once.
                String signed_reminder_date = mSharedPreferences.getString("signed_reminder_date", null);
                if (signed_reminder_date == null)
                    show = true;
                else {
                    // A stored value that does not match the pattern throws ParseException. The
                    // catch below swallows it, and the alert is then never shown.
                    Date olderDate = currentFormate.parse(signed_reminder_date);
                    Calendar calendarNew = Calendar.getInstance();
                    calendarNew.setTime(olderDate);
                    // The next reminder falls two calendar days after the stored time. Pressed on
                    // day D at 10:00:00, the alert is suppressed until just after day D+2 at
                    // 10:00:00.
                    calendarNew.add(Calendar.DATE, 2);
                    // Formatting and parsing again only truncates to whole seconds. The comparison
                    // below is strict, so an exact match still counts as too early.
                    olderDate = currentFormate.parse(currentFormate.format(calendarNew.getTime()));

                    if (new Date().after(olderDate))
                        show = true;
                }

                // The alert shows only when Global.FLAG is 0, even if the reminder is due.
                if (show && Global.FLAG == 0) {
                    // %s accepts the long count. A count of 7 yields "You have 7 'Signed
                    // inspections'".
                    String set_content = String.format(reminder_info, signedCount);
                    content_text.setText(set_content);
                    // If initSignedInspectionsAlert has not run, content_text is null. The
                    // resulting NullPointerException is caught below and no alert appears.
                    signed_alert_dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * This pattern is day-first, unlike the "yyyy-MM-dd HH:mm:ss" used for signed_reminder_date.
     * Strings from it cannot be parsed back with that pattern.
     */
    private String getDateString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Callbacks required by the implemented listener interfaces. This fragment deliberately
     * ignores them.
     */
    @Override
    public void RequestComplete(JSONObject dataObjects, boolean dataReceivedWithoutError) {
    }

    @Override
    public void hide(boolean hide) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which, int position) {
    }

    /**
     * Loads the archive counts off the main thread, then reveals the inspection list.
     */
    class FetchInitialArchivesCount extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Naming the worker thread makes it identifiable in thread dumps and profilers.
            Thread.currentThread().setName("Asynctask " + FetchInitialArchivesCount.class.getName());
            // Results go into static fields and archiveCount. onPostExecute reads them on the main
            // thread after this method returns.
            n_archives = getArchieved();
            n_deleted = getDeleted();
            archiveCount = n_archives + n_deleted;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The list is populated before the layouts are swapped below, so the loading view
            // covers the fill.
            populateObjects(false);
            // Concatenating with "" converts the int for setText. Passing a bare int would be
            // treated as a string resource id.
            archive_document_count.setText(archiveCount + "");
            archive_section_title.setVisibility(View.GONE);
            archive_section_title.setText("");
            showOCCreationPopup();

            inspections_layout.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);

            // A launch from a notification skips the delayed credit check and refreshes the
            // inspection count instead.
            if (!SplashScreenActivity.is_from_notification) {
                int interval = 2000;
                // Created in onPostExecute, so the handler is bound to the main thread's looper
                // and the runnable runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Runs 2000 ms later whether or not the fragment is still attached.
                        creditLess();
                    }
                }, interval);
            } else {
                new UpdateInspectionCount().execute();
            }

        }

    }
    int archieve_count;
    int deleted_count;

    /**
     * Counts the signed, not yet synchronized reports of the current user and
     * reminds the user to synchronize them when there are three or more.
     */
    class UpdateInspectionCount extends AsyncTask<Void, Long, Long> {
        private HpAlertDialog syncAlertDialog;

        @Override
        protected Long doInBackground(Void... args) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());
            SplashScreenActivity.is_from_notification = false;
            // The DAOs are created lazily and kept in fields, so later runs reuse the same session
            // instead of opening a new one.
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }
            if (fi_masterDao == null) {
                fi_masterDao = daoSession.getFI_masterDao();
            }
            if (oc_masterDao == null) {
                oc_masterDao = daoSession.getOC_masterDao();
            }
            // The total covers PI, OC and FI reports together. Each one must be signed (status 1),
            // not deleted, not archived, not yet synced (state "0") and owned by Global.userID.
            long count = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0),
                    PI_masterDao.Properties.Sync_state.eq("0"), PI_masterDao.Properties.Is_archived.eq(false),
                    PI_masterDao.Properties.Signature_status.eq(1),
                    PI_masterDao.Properties.Pro_user_id.eq(Global.userID)).count()
                    + daoSession.getOC_masterDao().queryBuilder().where(OC_masterDao.Properties.Signature_status.eq(1),
                    OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Sync_state.eq("0"),
                    OC_masterDao.Properties.Is_archived.eq(false),
                    OC_masterDao.Properties.Pro_user_id.eq(Global.userID)).count()
                    + fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Signature_status.eq(1),
                    FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(false),
                    FI_masterDao.Properties.Sync_state.eq("0"),
                    FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).count();

            syncAlertDialog = new HpAlertDialog(view.getContext());
            syncAlertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, int id) {
                    // The neutral button switches to tab 4 through the static listener, and only
                    // if one is registered. Any other button just dismisses the dialog.
                    if (which == DialogInterface.BUTTON_NEUTRAL) {
                        if (cloudistener != null) {
                            cloudistener.setProtab(4);
                        }
                    } else {
                        syncAlertDialog.dismissAlert();
                    }
                }
            });
            return count;
        }

        @Override
        protected void onPostExecute(Long count) {
            super.onPostExecute(count);
            // The reminder appears only from three pending reports upward. Counts of 0 to 2 show
            // nothing.
            if (count >= 3L) {
                // %d takes the Long count directly, so 5 pending reports produce "You have 5
                // signed reports".
                syncAlertDialog.showMessage(String.format(localNotificationAlertBody, count));
            }
        }
    }

    /**
     * Loads objects from the database behind a non-cancelable progress dialog, then refreshes the
     * list, counters and close state.
     */
    class LoadObjectsDataasync extends AsyncTask<Void, Void, Void> {
        ProgressDialog progresDialog = null;
        boolean isSearch = false;
        long timetaken;

        LoadObjectsDataasync(boolean _isSearch) {
            isSearch = _isSearch;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (getActivity() != null) {
                    progresDialog = new ProgressDialog(getActivity());
                    // The default loading text is written into the shared Global field once and
                    // reused by later dialogs.
                    if (Global.loading == null) {
                        Global.loading = "Loading information...";
                    }
                    progresDialog.setTitle(Global.loading);
                    progresDialog.setCancelable(false);
                    progresDialog.show();
                    timetaken = new Date().getTime();
                }
            } catch (Exception IllegalArgumentException) {
            }
        }

        protected Void doInBackground(Void... args) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());
            loadDataFromDB();
            // The static counters are copied after loadDataFromDB returns, so the UI uses the
            // values current at that point.
            archieve_count = n_archives;
            deleted_count = n_deleted;
            // The fragment can be detached while the background work runs. Without an activity,
            // the promo screen update is skipped.
            if (getActivity() == null) {
                return null;
            }

            // updatePromoScreen touches views, so it is posted to the UI thread instead of running
            // on the worker thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inspectionController.updatePromoScreen(archieve_count, deleted_count);
                }
            });
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (progresDialog != null && progresDialog.isShowing()) {
                    progresDialog.dismiss();
                }
                upDateUI(isSearch);
                UpdatFreelogoScreen();
                // The close state is enabled when there is at least one object, or any archived or
                // deleted report.
                if (ObjectSingleTon.getInstance().getObjectList().size() > 0 ||
                        archieve_count > 0 || deleted_count > 0) {
                    updateClose(true);
                } else {
                    updateClose(false);
                }
                // The badge shows archived and deleted reports combined. For example, 2 archived
                // and 3 deleted show "5".
                archiveCount = archieve_count + deleted_count;
                archive_document_count.setText("" + archiveCount);
                archive_section_title.setVisibility(View.GONE);
                archive_section_title.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The session check is started only when a network connection is available.
            if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                new CheckSessionValidity().execute();
            }

        }
    }

    /*
     * Removes reports of all three kinds for one section. Section 2 takes reports marked deleted;
     * any other value takes archived reports.
     */
    /**
     * Wipes every property, check-out and furniture inspection along with their child rows and
     * their folders on disk. Each deleteInTx is its own transaction, so a failure partway leaves
     * the tables cleared before it already emptied.
     */
    public class deleteAllReports extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        private PI_masterDao mPI_masterDao;
        private FI_masterDao mFI_masterDao;
        private OC_masterDao oc_master_dao;
        private List<PI_master> mPI_master;
        private List<PI_master> mPI_master_archived;
        private List<FI_master> mFI_master;
        private List<OC_master> mOC_master;
        private PI_keysDao keyDAO;
        private DaoSession daoSession;
        PI_metersDao counterDao;
        PI_key_defectsDao defectDAO;
        FI_RemarksDao remarksDao;
        FI_categoriesDao categoriesDao;
        PI_flat_diagnosticsDao flat_diagnosticsDao;
        FI_roomsDao fi_roomsDao;
        FI_itemsDao itemsDao;
        RoomElementsDao roomElementsDao;
        RoomElementDefectsDao roomElementDefectsDao;
        RoomElementComplimentsDao roomElementComplimentsDao;
        FI_cleaning_configurationDao cleaningConfigDao;
        OC_chargesDao charges_dao;
        ReportRoomMapsDao reportRoomMapsDao;
        PI_flat_cleaning_configurationDao flat_cleaning_configurationDao;
        PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao;
        PIRoomsDao piRoomsDao;
        PiDocumentsInvoiceDao documentdao;
        RoomFurnitureDao roomFurnitureDao;
        Report_tenant_mapsDao mReport_tenant_mapsDao;
        Report_report_mapsDao report_report_mapDao;

        int section = 0;

        public deleteAllReports(int section) {
            this.section = section;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(view.getContext());
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Thread.currentThread().setName("Asynctask " + this.getClass().getName());

            // The DAOs are fetched again on every run rather than reusing the fragment's fields.
            // This class declares its own daoSession and shadows the outer one.
            daoSession = InspectionDao.getDaoSession(view.getContext());
            mPI_masterDao = daoSession.getPI_masterDao();
            mFI_masterDao = daoSession.getFI_masterDao();
            oc_master_dao = daoSession.getOC_masterDao();
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            report_report_mapDao = daoSession.getReport_report_mapsDao();

            {
                if (section == 2) {//delete section
                    if (mPI_master != null) {
                        mPI_master.clear();
                    }

                    // In the delete section every PI report flagged IsDeleted is removed, whatever
                    // its archive or child state.
                    mPI_master = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(1)).list();
                    if (mPI_master != null && mPI_master.size() > 0)
                        deletePiInspections(mPI_master);
                } else {
                    if (mPI_master_archived != null) {
                        mPI_master_archived.clear();
                    }
                    //archived reports that still have non-archived child reports are kept and marked as tracking only
                    mPI_master_archived = mPI_masterDao.queryBuilder().where(
                            PI_masterDao.Properties.Is_archived.eq(1), PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(0)).list();
                    if (mPI_master_archived != null && mPI_master_archived.size() > 0) {

                        for (int i = 0; i < mPI_master_archived.size(); i++) {

                            PI_master object = mPI_master_archived.get(i);

                            // A child counts as still in use only when it is not archived itself.
                            // Archived children do not keep the parent.
                            List<PI_master> children = mPI_masterDao.queryBuilder().where(
                                    PI_masterDao.Properties.parent_report_uuid.eq(object.getUuid()), PI_masterDao.Properties.Is_archived.eq(false)).list();

                            if (children != null && children.size() > 0) {
                                // Removing the current element shifts every later element down by
                                // one, so i is stepped back to revisit the same index. For
                                // example, with list [A, B, C] at i = 0, removing A makes B index
                                // 0, and i-- then the loop's i++ bring i back to 0, so B is not
                                // skipped.
                                mPI_master_archived.remove(object);
                                i--;
                                // The kept report is flagged so that later runs of this query,
                                // which require the flag to be 0, no longer pick it up.
                                object.setIs_it_only_for_tracking_purpose(true);
                                mPI_masterDao.update(object);
                            }
                        }

                        // This list may be empty here if every archived report still had
                        // non-archived children.
                        deletePiInspections(mPI_master_archived);

                    }
                }

                if (mFI_master != null) {
                    mFI_master.clear();
                }
                // FI and OC reports are selected only by their deleted or archived flag, with no
                // check for child reports.
                if (section == 2) {//delete section
                    mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(1)).list();
                } else
                    mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_archived.eq(1)).list();
                if (mFI_master != null && mFI_master.size() > 0)
                    deleteFurnitureData(mFI_master);
            }
            {
                if (section == 2) {//delete section
                    mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.Is_deleted.eq(1)).list();
                } else
                    mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.Is_archived.eq(1)).list();
                if (mOC_master != null && mOC_master.size() > 0)
                    deleteOcData(mOC_master);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (section == 2) {
                // Section 2 reloads with false; every other section reloads with true.
                populateObjects(false);
            } else {
                populateObjects(true);
            }

        }

        /**
         * Deletes the children of the given property inspections, deepest rows first, and deletes
         * the masters last. Folders go before any rows, so a database failure still leaves the
         * files removed.
         */
        private void deletePiInspections(List<PI_master> master) {
            counterDao = daoSession.getPI_metersDao();
            keyDAO = daoSession.getPI_keysDao();
            flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
            piRoomsDao = daoSession.getPIRoomsDao();
            roomElementsDao = daoSession.getRoomElementsDao();
            flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
            defectDAO = daoSession.getPI_key_defectsDao();
            documentdao = daoSession.getPiDocumentsInvoiceDao();
            roomElementComplimentsDao = daoSession.getRoomElementComplimentsDao();
            roomElementDefectsDao = daoSession.getRoomElementDefectsDao();
            roomFurnitureDao = daoSession.getRoomFurnitureDao();
            configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

            // A set, so a repeated master id is queried only once. It is copied into the list ids,
            // which the DAO queries take.
            Set<Long> inspectionIds = new HashSet<>();
            List<Long> ids = new ArrayList<>();
            List<Long> roomIds = new ArrayList<>();
            // Report uuids link this inspection to maps, tenant maps and parent/child report
            // links.
            Set<String> reportUUIDs = new HashSet<>();

            for (PI_master item : master) {
                inspectionIds.add(item.getId());
                reportUUIDs.add(item.getUuid());
                // Folder layout is root/object uuid/property_inspection/report uuid, for example
                // root/o1/property_inspection/r7.
                String dir = String.format(rootDirectory(getActivity()) +
                        "/%s/property_inspection/%s",
                        item.getObject_uuid(), item.getUuid());
                File f = new File(dir);
                if (f.exists()) {
                    DeleteRecursive(f);
                }
            }
            List<PI_meters> counters;
            List<PI_keys> keys;
            ids.addAll(inspectionIds);
            // The key ids are collected before the keys are deleted, because their defects are
            // found by key id afterwards.
            keys = keyDAO.getListByHandoverIds(ids);
            if (keys != null && keys.size() > 0) {
                // roomIds is reused for key ids, room ids and cleaning configuration ids. It is
                // cleared before each use so ids never mix.
                roomIds.clear();
                for (PI_keys item : keys) {
                    roomIds.add(item.getId());
                }
                keyDAO.deleteInTx(keys);
                if (roomIds.size() > 0) {
                    List<PI_key_defects> keydefects;
                    keydefects = defectDAO.getListBykeyIds(roomIds);
                    if (keydefects != null && keydefects.size() > 0) {
                        defectDAO.deleteInTx(keydefects);
                    }
                }
            }
            counters = counterDao.getListByHandoverIds(ids);
            if (counters != null && counters.size() > 0) {
                counterDao.deleteInTx(counters);
            }
            List<ReportRoomMaps> maps;
            maps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in
                    (reportUUIDs)).list();
            if (maps != null && maps.size() > 0) {
                reportRoomMapsDao.deleteInTx(maps);
            }
            List<PIRooms> piRooms;
            piRooms = piRoomsDao.getListByInspectionIds(ids);
            if (piRooms != null && piRooms.size() > 0) {
                roomIds.clear();
                for (PIRooms item : piRooms) {
                    roomIds.add(item.getId());
                }
                if (roomIds.size() > 0) {
                    List<RoomElements> roomElements;
                    // Element ids are gathered first because compliments and defects hang off
                    // elements and must go before the elements themselves.
                    roomElements = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(roomIds)).list();
                    if (roomElements != null && roomElements.size() > 0) {
                        List<Long> elementIds = new ArrayList<>();
                        for (RoomElements item : roomElements) {
                            elementIds.add(item.getId());
                        }
                        if (elementIds.size() > 0) {
                            List<RoomElementCompliments> roomCompliments;
                            roomCompliments = roomElementComplimentsDao.getListByElementIds(elementIds);
                            if (roomCompliments != null && roomCompliments.size() > 0) {
                                roomElementComplimentsDao.deleteInTx(roomCompliments);
                            }
                            List<RoomElementDefects> roomDefects;
                            roomDefects = roomElementDefectsDao.getListByElementIds(elementIds);
                            if (roomDefects != null && roomDefects.size() > 0) {
                                roomElementDefectsDao.deleteInTx(roomDefects);
                            }
                        }
                        roomElementsDao.deleteInTx(roomElements);
                    }
                    // Furniture is looked up by room id, so it has to be removed before the rooms
                    // below.
                    List<RoomFurniture> furnitureList;
                    furnitureList = roomFurnitureDao.getListByRoomIds(roomIds);
                    if (furnitureList != null && furnitureList.size() > 0) {
                        roomFurnitureDao.deleteInTx(furnitureList);
                    }
                }
                // Rooms are deleted only after their elements and furniture.
                piRoomsDao.deleteInTx(piRooms);
            }
            List<PI_flat_diagnostics> diagnostics;
            diagnostics = flat_diagnosticsDao.getListByHandoverIds(ids);
            if (diagnostics != null && diagnostics.size() > 0) {
                flat_diagnosticsDao.deleteInTx(diagnostics);
            }
            List<PI_flat_cleaning_configuration> cleaningConfiguration;
            cleaningConfiguration = flat_cleaning_configurationDao.getListByHandoverIds(ids);
            if (cleaningConfiguration != null && cleaningConfiguration.size() > 0) {
                // Here roomIds holds cleaning configuration ids, which key the configured
                // categories.
                roomIds.clear();
                for (PI_flat_cleaning_configuration item : cleaningConfiguration) {
                    roomIds.add(item.getId());
                }
                if (roomIds.size() > 0) {
                    List<PI_configured_cleaning_categories> categoriesList;
                    categoriesList = configured_cleaning_categoriesDao.getListByconfigId(roomIds);
                    if (categoriesList != null && categoriesList.size() > 0) {
                        configured_cleaning_categoriesDao.deleteInTx(categoriesList);
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(cleaningConfiguration);
            }
            List<Report_tenant_maps> reportTenantMaps;
            reportTenantMaps = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUIDs);
            if (reportTenantMaps != null && reportTenantMaps.size() > 0) {
                mReport_tenant_mapsDao.deleteInTx(reportTenantMaps);
            }

            List<PiDocumentsInvoice> documents;
            documents = documentdao.getListOfDocsforReportList(ids);
            if (documents != null && documents.size() > 0) {
                documentdao.deleteInTx(documents);
            }

            List<Report_report_maps> reportChildMaps;
            // Matches either side, so a link is removed whether this report is the parent or the
            // child.
            reportChildMaps = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties
                            .Parent_report_uuid.in(reportUUIDs),
                    Report_report_mapsDao.Properties.Child_report_uuid.in(reportUUIDs)).list();
            if (reportChildMaps != null && reportChildMaps.size() > 0) {
                report_report_mapDao.deleteInTx(reportChildMaps);
            }
            // Masters go last, after every row found through their ids or uuids.
            mPI_masterDao.deleteInTx(master);
        }

        /**
         * Deletes furniture inspections in this order: remarks, items, categories, rooms, then
         * cleaning configuration, report links and masters. Folders are removed first.
         */
        private void deleteFurnitureData(List<FI_master> master) {
            fi_roomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();

            List<Long> ids = new ArrayList<>();
            List<Long> subIds = new ArrayList<>();
            List<FI_rooms> rooms;
            Set<String> reportUUIDs = new HashSet<>();
            for (FI_master item : master) {
                ids.add(item.getId());
                reportUUIDs.add(item.getUuid());
                // Folder layout is root/object uuid/furniture_inspection/report uuid.
                String dir = String.format(rootDirectory(getActivity()) +
                        "/%s/furniture_inspection/%s", item.getObject_uuid(),
                        item.getUuid());
                File f = new File(dir);
                if (f.exists()) {
                    DeleteRecursive(f);
                }
            }
            // With no masters, nothing below is queried or deleted.
            if (ids.size() > 0) {
                //delete the remark, items, categories, rooms, master here
                rooms = fi_roomsDao.getListByInspectionIds(ids);
                if (rooms != null && rooms.size() > 0) {
                    subIds.clear();
                    for (FI_rooms item : rooms) {
                        subIds.add(item.getId());
                    }
                    if (subIds.size() > 0) {
                        List<FI_categories> categories;
                        categories = categoriesDao.getListByRoomids(subIds);
                        if (categories != null && categories.size() > 0) {
                            // subIds is reused down the chain: room ids, then category ids, then
                            // item ids. It is cleared before each refill.
                            subIds.clear();
                            for (FI_categories item : categories) {
                                subIds.add(item.getId());
                            }
                            if (subIds.size() > 0) {
                                List<FI_items> items;
                                items = itemsDao.getListByCategoryIds(subIds);
                                // Cleared before the items check, so it holds item ids only when
                                // items exist.
                                subIds.clear();
                                if (items != null && items.size() > 0) {
                                    for (FI_items item : items) {
                                        subIds.add(item.getId());
                                    }
                                    List<FI_Remarks> remarks;
                                    remarks = remarksDao.getListByItemIds(subIds);
                                    if (remarks != null && remarks.size() > 0) {
                                        remarksDao.deleteInTx(remarks);
                                    }
                                    // Items go after their remarks, and categories after their
                                    // items, so no child row outlives its parent.
                                    itemsDao.deleteInTx(items);
                                }
                            }
                            categoriesDao.deleteInTx(categories);
                        }
                    }
                    fi_roomsDao.deleteInTx(rooms);
                    List<FI_cleaning_configuration> cleaningConfigList;
                    cleaningConfigList = cleaningConfigDao.getListByFIids(ids);
                    if (cleaningConfigList != null && cleaningConfigList.size() > 0) {
                        cleaningConfigDao.deleteInTx(cleaningConfigList);
                    }
                }

                List<Report_tenant_maps> reportTenantMaps;
                reportTenantMaps = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUIDs);
                if (reportTenantMaps != null && reportTenantMaps.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(reportTenantMaps);
                }

                List<Report_report_maps> reportChildMaps;
                // Matches either side, so a link is removed whether the furniture report is the
                // parent or the child.
                reportChildMaps = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties
                                .Parent_report_uuid.in(reportUUIDs),
                        Report_report_mapsDao.Properties
                                .Child_report_uuid.in(reportUUIDs)).list();
                if (reportChildMaps != null && reportChildMaps.size() > 0) {
                    report_report_mapDao.deleteInTx(reportChildMaps);
                }

                List<ReportRoomMaps> maps;
                maps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties
                        .Linked_report_uuid.in(reportUUIDs)).list();
                if (maps != null && maps.size() > 0) {
                    reportRoomMapsDao.deleteInTx(maps);
                }
                mFI_masterDao.deleteInTx(master);
            }
        }

        /**
         * Deletes check-out data: folders first, then charges, child links and masters, and tenant
         * maps last.
         */
        private void deleteOcData(List<OC_master> ocMaster) {
            charges_dao = daoSession.getOC_chargesDao();
            List<Long> ids = new ArrayList<>();
            List<OC_charges> charges;
            Set<String> reportUUIDs = new HashSet<>();
            for (OC_master item : ocMaster) {
                ids.add(item.getId());
                reportUUIDs.add(item.getUuid());
                // The folder segment is used exactly as spelled here. It has to match the folder
                // name under which these files were stored.
                String dir = String.format(rootDirectory(getActivity()) +
                        "/%s/conevntion_inspection/%s", item.getObject_uuid(),
                        item.getUuid());
                File f = new File(dir);
                if (f.exists()) {
                    DeleteRecursive(f);
                }
            }
            if (ids.size() > 0) {
                charges = charges_dao.getCharges(ids);
                if (charges != null && charges.size() > 0) {
                    charges_dao.deleteInTx(charges);
                }
                List<Report_report_maps> reportChildMaps;
                // Only links where the check-out report is the child are removed here.
                reportChildMaps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties
                        .Child_report_uuid.in(reportUUIDs)).list();
                if (reportChildMaps != null && reportChildMaps.size() > 0) {
                    report_report_mapDao.deleteInTx(reportChildMaps);
                }
                oc_master_dao.deleteInTx(ocMaster);
                // The tenant maps are found by the uuids collected earlier, so deleting the
                // masters first does not affect this lookup.
                List<Report_tenant_maps> reportTenantMaps;
                reportTenantMaps = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUIDs);
                if (reportTenantMaps != null && reportTenantMaps.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(reportTenantMaps);
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog while the general configuration is fetched. doInBackground
     * currently returns null.
     */
    public class GetOptionsBasedResults extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Inside this task, listener means this field, not the fragment's static
         * ContainerListener.
         */
        JosnListener listener;
        ProgressDialog pDialog;

        GetOptionsBasedResults(JosnListener listener) {
            this.listener = listener;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread and needs the fragment's view already inflated, because the
            // dialog takes its context.
            pDialog = new ProgressDialog(view.getContext());
            pDialog.setTitle(Global.loading);
            pDialog.setMessage(entityDetails_Configuring);
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog while configuration runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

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
            JSONObject response = identificationModel.getDetailsBasedonOptions(view.getContext(), updated_sections);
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
                                new com.app.android.homepad.pro.services.GetCustomerDisclaimerPdfFilesService().getPOSTService(view.getContext());
                                configurationDao.insertOrReplace(configuration);
                                // The server is acknowledged with updated_sections only after the
                                // local row is written.
                                identificationModel.acknowledgementforoptionsUpdate(view.getContext(), updated_sections);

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
                // the configuration page on screen (first run) reloads the synced row, as on being selected
                if (Global.viewPagerPosition == 3 && getActivity() != null) ((androidx.viewpager.widget.ViewPager) getActivity().findViewById(R.id.pager1)).getAdapter().notifyDataSetChanged();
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

/*
 * Fragment that refreshes company configuration and default PDFs from the server, opens the portal
 * login URL and checks session validity. The background tasks write to fragment fields from worker
 * threads, so those fields may change while a task runs.
 */
    public JSONObject obj;
    private Company_ConfigurationDao company_configurationDao;
    JSONArray updated_sections;
    boolean is_lang_file_updated;

    /**
     * English texts used when the server reports these error codes. Codes 33 and 34 share the same
     * text.
     */
    private String hp_erro_17_loc = "Request is not type POST";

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
	static int syncCount;
	/**
	 * Set to 1 by the delete key and cleared by the next text change, so the dash-removal step is
	 * skipped for exactly one edit.
	 */
	int isDelete=0;
	InspectionSyncServices inspectionSyncServices;

	// Keeps the token field formatted: inserts dashes at the positions in al and removes misplaced or doubled ones.
	private class OnTextChange implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// A leading dash is dropped. This setText runs with the listener still attached, so
			// onTextChanged runs again on the shortened text.
			if(s.toString().startsWith("-"))
			{
				edit_token.setText(s.toString().substring(1));
			}
			// The listener is detached around setText so that inserting the dash does not call
			// back into this method. If the text already ends with "-", the dash is not inserted
			// again.
			if (al.contains(edit_token.getSelectionStart() - 1)) {
				StringBuffer sb=new StringBuffer(s.toString());
				if(!sb.toString().endsWith("-"))
				{
					edit_token.removeTextChangedListener(this);
					sb.insert(edit_token.getSelectionStart()-1, "-");
					edit_token.setText(sb);
					edit_token.addTextChangedListener(this);
				}
				edit_token.setSelection(sb.length());
			}
			else{
				// A deletion only consumes the flag. This keeps a backspace from being treated as
				// a stray dash typed at a non-dash position.
				if(isDelete==1)
				{
					isDelete=0;
				}
				else
				{
					if((edit_token.getSelectionStart() -1>0))
					{
						// A dash typed at a position not listed in al is removed, and the cursor
						// moves to the end.
						if((""+s.charAt(edit_token.getSelectionStart() -1)).equals("-"))
						{
							edit_token.removeTextChangedListener(this);
							StringBuffer sb=new StringBuffer(s.toString());
							String s_edit=s.toString();
							if((edit_token.getSelectionStart() -1)!=0)
							{
								edit_token.setText(s_edit.substring(0, edit_token.getSelectionStart() -1)+s_edit.substring(edit_token.getSelectionStart()));
								edit_token.setSelection(edit_token.getText().length());
								edit_token.addTextChangedListener(this);
							}
						}
					}
				}
				edit_token.setSelection(edit_token.getText().length());
			}
			// String.replace collapses non-overlapping pairs in one pass, so "A--B" becomes "A-B",
			// but "A---B" becomes "A--B".
			if (s.toString().contains("--")) {
				edit_token.removeTextChangedListener(this);
				String s_edit=s.toString().replace("--", "-");
				edit_token.setText(s_edit);
				edit_token.setSelection(edit_token.getText().length());

				edit_token.addTextChangedListener(this);
			}
		}
	}

	/**
	 * Fetches inspection reports in the background. It returns the raw response only when the
	 * server answers with an error_code object. Every other outcome returns null, and null leads
	 * onPostExecute to report the handed-over ids back to the server.
	 */
	class GetReports extends AsyncTask<String, String, String> {
		GetInspectionReports inspectionReports;
		int inspectionType;
		boolean is_from_splash=false;
		ProgressDialog progresbar;
		Context context;

		public GetReports(int inspectionType,boolean is_from_splash,Context con) {
			this.inspectionType=inspectionType;
			this.is_from_splash=is_from_splash;
			this.context=con;
		}
		@Override
		protected void onPreExecute() {
			// The progress dialog is shown only while the fragment is attached. onPostExecute
			// dismisses it only under the same check.
			if (getActivity() != null) {
				progresbar = new ProgressDialog(getActivity());
				if (Global.loading == null) {
					Global.loading = "Loading...";
				}
				progresbar.setTitle(Global.loading);
				progresbar.setCancelable(false);
				progresbar.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response=null;
			Thread.currentThread().setName("Asynctask " + GetReports.class.getName());
			inspectionReports = new GetInspectionReports();
			String resp = inspectionReports.getInspectionsRequest(getActivity(),list_pi_sync,1,list_fi_sync);
			if (inspectionSyncServices == null)
				inspectionSyncServices = new InspectionSyncServices();
			// A splash run asks getuuidsForReport. Otherwise it asks getInspectionDetails. Both
			// send the request built from list_pi_sync and list_fi_sync.
			if(is_from_splash)
			{
				response = inspectionSyncServices.getuuidsForReport (resp, null);
			}
			else
			{
				response = inspectionSyncServices.getInspectionDetails (resp, null);
			}
			try {
				if (response != null) {
					JSONObject resObject = new JSONObject(response);
					if (resObject.has("response")) {
						Object obj = resObject.get("response");
						if (obj instanceof JSONArray) {
							// A splash run parses with the Context passed to the constructor
							// rather than getActivity().
							if(is_from_splash)
							{
								inspectionReports.parseInspectionsResponse(response, true,context,inspectionType,true);
							}
							else
							{
								inspectionReports.parseInspectionsResponse(response, true,getActivity(),inspectionType,false);
							}
						}
						else
						{
							if (obj instanceof JSONObject) {
								JSONObject respObj = resObject.getJSONObject("response");
								if (respObj.has("error_code"))
								{
									// The response is handed to onPostExecute for the error dialog
									// or logout. A JSONObject without error_code returns null,
									// just like success.
									return response;
								}
								return null;
							}
							return null;
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if (getActivity() != null) {
				if (progresbar != null && progresbar.isShowing())
					progresbar.dismiss();
			}
			if (response != null && response.length() > 0) {
				try {
					JSONObject resObject = new JSONObject(response);
					Object obj = resObject.get("response");
					if (obj instanceof JSONObject) {
						JSONObject respObj = resObject
								.getJSONObject("response");
						if (respObj.has("error_code")) {
							// The dialog is created once and reused for later errors. It needs
							// view to be set.
							if(mDialog==null)
							{
								mDialog=new HpAlertDialog(view.getContext());
								mDialog.setListener(InspectionFragment.this);
							}
							mDialog.setRequest(11);
							String key=respObj.getString("error_code");
							if(key !=null)
							{
								// Codes 22 to 26 log the user out with the matching message. 17,
								// 15, 28, 29 and 31 show a warning. Any other code shows nothing.
								// For example, "hp-error-15" shows the hp_erro_15_loc text
								// followed by " - Error code : 15".
								if(key.equals("hp-error-22"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_22_loc,22).execute();
								}
								else if(key.equals("hp-error-23"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_23_loc,23).execute();
								}
								else if(key.equals("hp-error-24"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_24_loc,24).execute();
								}
								else if(key.equals("hp-error-25"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_25_loc,25).execute();
								}
								else if(key.equals("hp-error-26"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_26_loc,26).execute();
								}
								else if(key.equals("hp-error-17"))
								{
									mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-15"))
								{
									mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-28"))
								{
									mDialog.showWarning(hp_erro_28_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-29"))
								{
									mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-31"))
								{
									mDialog.showWarning(hp_erro_30_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{
				if(inspectionReports !=null)
				{
					// Only runs when parsing produced handed-over property or furniture ids to
					// confirm back to the server.
					if((inspectionReports != null && inspectionReports.list_handover !=null && inspectionReports.list_handover.size()>0) || (inspectionReports.list_fi_handover !=null && inspectionReports.list_fi_handover.size()>0))
					{
						JSONObject obj_sync=DBHelper.getSession_user_deviceDelails(getActivity(), 3);
						try {
							JSONObject obj_inspection=null;
							if((inspectionReports != null && inspectionReports.list_handover!=null && inspectionReports.list_handover !=null && inspectionReports.list_handover.size()>0) || (inspectionReports.list_fi_handover !=null && inspectionReports.list_fi_handover.size()>0))
							{
								obj_inspection=new JSONObject();
								JSONArray inventories=new JSONArray();
								if(inspectionReports.list_handover!=null)
								for(int i=0;i<inspectionReports.list_handover.size();i++)
								{
									inventories.put(inspectionReports.list_handover.get(i));
								}

								JSONArray furnitures_handover=new JSONArray();
								if(inspectionReports.list_fi_handover!=null)
								for(int i=0;i<inspectionReports.list_fi_handover.size();i++)
								{
									furnitures_handover.put(inspectionReports.list_fi_handover.get(i));
								}
								obj_inspection.put("property_inspections", inventories);
								obj_inspection.put("furniture_inspections", furnitures_handover);
								obj_inspection.put("ios_application_version", Constants.appVersion);
								// The pending count drops by the number of ids handed over. For
								// example, 5 pending with 2 property and 1 furniture id leaves 2.
								// The count is not decremented when it is already zero or below.
								if(syncCount>0)
								{
									syncCount=syncCount-(inventories.length()+furnitures_handover.length());
								}
							}
							if(obj_inspection !=null)
							{
								obj_sync.put("inspection_ids", obj_inspection);
							}
							// A splash run neither sends the confirmation nor touches the label,
							// since the fragment's views may not be in use.
							if(!is_from_splash)
							{
								new SyncedService (obj_sync).execute();
								// In b2c mode the label shows "NA" instead of a number.
								if (mSharedPreferences.getBoolean( "b2c", false ))
								{
									ready_to_sync_count.setText( "NA" );
								}
								else
								{
									ready_to_sync_count.setText( "" + syncCount );
								}
							}
						} catch (Exception e) {
							if(firebaseAnalytics!=null)
							{
								Bundle bundle=new Bundle();
								bundle.putString("Exception", GetReports.class.getName());
								bundle.putString("Exception_Message", e.getLocalizedMessage());
								firebaseAnalytics.logEvent("Exception", bundle);
							}
						}
					}
				}
				if(!is_from_splash)
				{
					if (mSharedPreferences.getBoolean( "b2c", false ))
					{
						ready_to_sync_count.setText( "NA" );
					}
					else
					{
						ready_to_sync_count.setText( "" + syncCount );
					}
					// The label is red while reports are waiting to sync and grey otherwise.
					if(syncCount>0)
					{
						ready_to_sync_count.setBackgroundColor(Color.RED);
					}
					else {
						ready_to_sync_count.setBackgroundColor(Color.parseColor("#7C7C7C"));
					}
					// The search mode is restored from localSearch before the list is repopulated.
					searchField=localSearch;
					populateObjects(false);
				}
			}
		}

	}

	/**
	 * Posts the handed-over ids to the synced-inspections endpoint. It handles errors like
	 * GetReports, but only codes 22 to 26, 17, 15 and 29 are acted on; any other code is ignored.
	 */
	private class SyncedService extends AsyncTask<String, String, String> {
		JSONObject obj;
		GetInspectionReports inspectionReports;
		ProgressDialog progresbar;

		public SyncedService(JSONObject obj) {
			this.obj = obj;
		}

		@Override
		protected void onPreExecute() {
			if (getActivity() != null) {
				progresbar = new ProgressDialog(getActivity());
				progresbar.setTitle("Update the InventoryToReciveList.");
				progresbar.setCancelable(false);
				progresbar.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Naming the worker thread makes this task identifiable in thread dumps and traces.
			Thread.currentThread().setName("Asynctask " + SyncedService.class.getName());
			if (inspectionSyncServices == null)
				inspectionSyncServices = new InspectionSyncServices();
			String response = inspectionSyncServices.sendRequest(obj.toString(),Constants.sendsyncedinspections_url,false,null);
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if (getActivity() != null) {
				if (progresbar != null && progresbar.isShowing())
					progresbar.dismiss();
			}
			if (response != null && response.length() > 0) {
				try {
					JSONObject resObject = new JSONObject(response);
					if (resObject.has("response")) {
						Object obj = resObject.get("response");
						if (obj instanceof JSONObject) {
							JSONObject respObj = resObject
									.getJSONObject("response");

							// Reuses the fragment's shared dialog, so an error here replaces any
							// warning still held from GetReports.
							if (respObj.has("error_code")) {
								if(mDialog==null)
								{
									mDialog=new HpAlertDialog(view.getContext());
									mDialog.setListener(InspectionFragment.this);
								}
								mDialog.setRequest(11);
								String key=respObj.getString("error_code");
								if(key !=null)
								{

									if(key.equals("hp-error-22"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_22_loc,22).execute();
									}
									else if(key.equals("hp-error-23"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_23_loc,23).execute();
									}
									else if(key.equals("hp-error-24"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_24_loc,24).execute();
									}
									else if(key.equals("hp-error-25"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_25_loc,25).execute();
									}
									else if(key.equals("hp-error-26"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_26_loc,26).execute();
									}
									else if(key.equals("hp-error-17"))
									{
										mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
									}
									else if(key.equals("hp-error-15"))
									{
										mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
									}
									else if(key.equals("hp-error-29"))
									{
										mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
									}
								}

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

    String processing = "Processing ...";

    /**
     * Checks the session first and fetches pending reports only if it is "valid". Results go into
     * the static hpObjects field, not the task result, and onPostExecute reads them from there.
     */
    private class ReceivePendingInspections extends AsyncTask<String, String, String> {
        ProgressDialog progresbar;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                progresbar = new ProgressDialog(getActivity());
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
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName("Asynctask " + ReceivePendingInspections.class.getName());
            // Cleared before every run. If the session check or the fetch fails, onPostExecute
            // finds hpObjects null and shows the empty state instead of stale data.
            hpObjects = null;
            hpObjects_search = null;
            orderListReceive = null;
            swap_listReceive = null;

            JSONObject session_user_deviceDetails = null;
            try {
                session_user_deviceDetails = DBHelper.getSession_user_deviceDelails(getActivity(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If reading session details threw, a null is passed here. A null status skips all
            // handling, so the list ends up empty.
            JSONObject status = CheckValidityService.getPOSTService(session_user_deviceDetails);

            if (status != null) {
                try {
                    JSONObject session = status;
                    if (session.has("response")) {
                        session = session.getJSONObject("response");
                        if (session.has("error_code")) {

                            if (getActivity() != null) {
                                // progresbar stays null when the fragment was detached in
                                // onPreExecute. The isShowing check in onPostExecute keeps a
                                // second dismiss from running.
                                if (progresbar != null)
                                    if (progresbar.isShowing()) {
                                        progresbar.dismiss();
                                    }
                            }

                            // Set before any logout or warning below, so the dialog already
                            // carries this request id when one is shown.
                            mDialog.setRequest(11);
                            final String error_code_value = session.getString("error_code");
                            if (error_code_value != null) {
                                // Codes 22 to 26, 33 and 34 log out with their own message and
                                // number. Codes 17 and 15 only warn. Any other code, 28 included
                                // here, does nothing, and the list stays empty.
                                if (error_code_value.equals("hp-error-22")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                } else if (error_code_value.equals("hp-error-23")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                } else if (error_code_value.equals("hp-error-24")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                } else if (error_code_value.equals("hp-error-25")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                } else if (error_code_value.equals("hp-error-26")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                } else if (error_code_value.equals("hp-error-33")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_33_loc, 33).execute();
                                } else if (error_code_value.equals("hp-error-17")) {
                                    // doInBackground runs off the main thread, so the dialog must
                                    // be posted to the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For "hp-error-17" the text ends in " - Error code :
                                            // 17".
                                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });
                                } else if (error_code_value.equals("hp-error-15")) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        }
                                    });
                                } else if (error_code_value.equals("hp-error-34")) {
                                    new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_34_loc, 34).execute();
                                }
                            }

                        } else {
                            // getString throws if "session" is missing. The catch below then
                            // swallows it, and nothing is fetched.
                            String session_status = session.getString("session");
                            if (session_status.equals("valid")) {
                                //send request to get received documents from server
                                getPendingReports();
                            } else {
                                // Any status other than "valid" logs out with an empty message and
                                // code -1.
                                new ProcessLogout(getActivity(), mproTabControllerListener, "", -1).execute();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The return value is unused; onPostExecute works only from the static fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null) {
                if (progresbar != null && progresbar.isShowing()) {
                    progresbar.dismiss();
                }
            }

            // Both a null list and an empty list fall through to the empty state.
            if (hpObjects != null && hpObjects.size() > 0) {
                txt_noReports.setVisibility(View.GONE);
                adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(), hpObjects, listener);
                mListView.setAdapter(adaptersReceive);

                //calculate the ready to sync documents count
                syncCount = 0;
                // Counts every property and furniture inspection across all objects. For example,
                // objects with 3+2 and 1+0 inspections give 6. Null lists add nothing.
                for (HPObject object : hpObjects) {
                    if (object.getProperty_inspections() != null && object.getProperty_inspections().size() > 0) {
                        syncCount = syncCount + object.getProperty_inspections().size();
                    }

                    if (object.getFurniture_inspections() != null && object.getFurniture_inspections().size() > 0) {
                        syncCount = syncCount + object.getFurniture_inspections().size();
                    }
                }
                ready_to_sync_count.setBackgroundColor(Color.RED);
                // In b2c mode the count shows "NA", but syncCount is still computed above.
                if (mSharedPreferences.getBoolean("b2c", false)) {
                    ready_to_sync_count.setText("NA");
                } else {
                    ready_to_sync_count.setText(syncCount + "");
                }

            } else {
                mListView.setAdapter(null);
                txt_noReports.setVisibility(View.VISIBLE);
                if (mSharedPreferences.getBoolean("b2c", false)) {
                    ready_to_sync_count.setText("NA");
                } else {
                    ready_to_sync_count.setText("0");
                }
                // Grey marks an empty list; red is used only when reports exist.
                ready_to_sync_count.setBackgroundColor(Color.parseColor("#7C7C7C"));
            }

            searchField = webSearch;

            // A Handler created without a looper uses the current one. onPostExecute runs on the
            // main thread, so this defers the archive update to a later message.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // For example, 4 archives and 2 deleted give an archive count of 6.
                    archiveCount = n_archives + n_deleted;

                    // the fragment may have been detached before this runs
                    if (getActivity() == null) {
                        return;
                    }
                    // This already runs on the main thread, so runOnUiThread executes the block
                    // immediately.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //set the document counts their respective views
                            archive_section_title.setVisibility(View.GONE);
                            archive_section_title.setText("");
                            archive_document_count.setText(archiveCount + "");
                            delete_all_reports.setVisibility(View.GONE);

                            inspectionController.updatePromoScreen(n_archives, n_deleted);
                        }
                    });
                }
            });
        }

        /**
         * Called from doInBackground, so the network request runs on the worker thread. An empty
         * or null request body sends nothing and leaves hpObjects null.
         */
        public void getPendingReports() {
            GetPendingReports getPendingReports = new GetPendingReports();
            String body = getPendingReports.getPendingReportsRequest(getActivity());
            InspectionSyncServices syncService = new InspectionSyncServices();

            if (body != null && body.length() > 0) {
                String response = syncService.getReceivedDocuments(body, null);
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        if (resObj.has("response")) {
                            Object obj = resObj.get("response");
                            if (obj instanceof JSONArray) {
                                // Only an array response replaces hpObjects. An object response is
                                // treated as an error report.
                                hpObjects = getPendingReports.parsePendingReportsResponse(response, "ReceivedReports");
                            }

                            if(obj instanceof JSONObject){
                                JSONObject resp = resObj.getJSONObject("response");
                                if(resp.has("error_code")){
                                    mDialog.setRequest(11);
                                    final String error_code_value = resp.getString("error_code");
                                    if(error_code_value != null){
                                        if(error_code_value.equals("hp-error-22")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                        }else if(error_code_value.equals("hp-error-23")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                        }else if(error_code_value.equals("hp-error-24")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                        }else if(error_code_value.equals("hp-error-25")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                        }else if(error_code_value.equals("hp-error-26")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                        }else if(error_code_value.equals("hp-error-33")){
                                            new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_33_loc, 33).execute();
                                        }else if(error_code_value.equals("hp-error-17")){
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_17_loc + " - "+error_code_loc+" : "+error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }else if(error_code_value.equals("hp-error-15")){
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_15_loc + " - "+error_code_loc+" : "+error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }
                                        else if(error_code_value.equals("hp-error-28")){
                                            // Code 28 is handled only for this request and shows a
                                            // warning without logging out.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_28_loc + " - "+error_code_loc+" : "+error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Every parse or network failure is swallowed here, so the list ends up
                        // empty rather than the task failing.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /*
     * Writes the first byte array to logo.png in the root directory, overwriting any earlier file.
     * Callers must pass at least one array.
     */
    /**
     * Writes the logo bytes to logo.png in the root folder, overwriting any earlier file. Only the
     * first array passed in is written, and the result is always null.
     */
    class SaveLogoTask extends AsyncTask<byte[], String, String> {

        @Override
        protected String doInBackground(byte[]... bytes) {
            Thread.currentThread().setName("Asynctask " + SaveLogoTask.class.getName());
            HPDirectory hpDirectory = new HPDirectory();
            // Requires the fragment's view to exist; a null view throws here.
            String rootDirectoryPath = hpDirectory.rootDirectory(view.getContext());

            //create a folder
            File rootDir = new File(rootDirectoryPath);
            // If the folders cannot be created, opening the file below throws an IOException. That
            // exception is caught, so no logo is saved.
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            //create a file inside the created folder
            File imageFile = new File(rootDirectoryPath, "logo.png");
            try {
                FileOutputStream fos = new FileOutputStream(imageFile.getPath());
                fos.write(bytes[0]);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /*
     * Shows a progress dialog before the background work starts.
     */
    /**
     * Background sync of company settings. It caches the contact email, loads the bundled tag map,
     * fetches custom lists, and checks the acknowledgement call for server error codes. It then
     * fetches company details and writes the text configurations, company row, PDF colours,
     * default PDFs and logo. It returns null on the early exits and obj otherwise.
     */
    public class GetCompanyDetails extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog pDialog;
        /**
         * This listener is a JosnListener and is separate from the fragment's static
         * ContainerListener of the same name.
         */
        JosnListener listener;

        GetCompanyDetails(JosnListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the fragment view's context, so the view must not be null when this task
            // starts.
            pDialog = new ProgressDialog(view.getContext());
            // Falls back to a default title when no shared loading text has been set. The fallback
            // is written back to Global, so later dialogs reuse it.
            if (Global.loading == null) {
                Global.loading = "Loading information...";
            }
            pDialog.setTitle(Global.loading);
            pDialog.setMessage(processing);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // A named thread makes this task identifiable in stack traces.
            Thread.currentThread().setName("Asynctask " + GetCompanyDetails.class.getName());

            String text_config_json = null;
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            if (company_configurationDao == null) {
                company_configurationDao = daoSession.getCompany_ConfigurationDao();
            }
            QueryBuilder queryBuilder = company_configurationDao.queryBuilder();
            // Only Company_Id 1 is looked up. When several rows match, the last one in the list
            // supplies dis_email. An empty result keeps dis_email as it was, "" on first use.
            queryBuilder.where(Company_ConfigurationDao.Properties.Company_Id.eq(1));
            List<Company_Configuration> company_configurations = queryBuilder.list();
            if (company_configurations != null && !company_configurations.isEmpty()) {
                dis_email = company_configurations.get(company_configurations.size() - 1).getContact_person_email_address();
            }

            try {

                // If the asset cannot be read, text_config_json stays null.
                text_config_json = IOUtils
                        .toString(view.getContext().getAssets().open("config_text_tag.json"));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            JsonReader customListResponse = identificationModel.getCompanyDetails2(view.getContext());
            try {
                GetCompanyDetailsService getCompDetails = new GetCompanyDetailsService(view.getContext());
                // A null custom-list response ends the whole task with null before the
                // acknowledgement and company details calls. An IOException while parsing is only
                // logged, and the task continues.
                if (customListResponse == null)
                    return null;
                getCompDetails.parseJSONCustomList(customListResponse);
            } catch (IOException e1) {

                e1.printStackTrace();
            }
            JSONObject responseT = null;
            try {
                // Any failure here leaves responseT null, which skips the error check and
                // continues with the company details request.
                responseT = identificationModel.acknowledgementforlistupdated(view.getContext(), 0, 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // If "response" is missing, get() throws. The catch below only logs it, and the
                // task goes on to fetch company details as if no error had been reported.
                if (responseT != null && responseT.get("response") instanceof JSONObject) {
                    JSONObject response = responseT.getJSONObject("response");
                    // Any error_code, including one not matched below, ends the task with null, so
                    // company details are not fetched or saved.
                    if (response.has("error_code")) {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        // The dialog is created once and reused. Its callbacks go to this
                        // fragment.
                        if (mDialog == null) {
                            mDialog = new HpAlertDialog(view.getContext());
                            mDialog.setListener(InspectionFragment.this);
                        }
                        mDialog.setRequest(11);
                        String error_code_value = "";
                        error_code_value = response.getString("error_code");

                        if (error_code_value != null) {
                            // Codes 22 to 26 log the user out through ProcessLogout with the
                            // matching message and number. Codes 17, 15 and 29 only show a
                            // warning.
                            if (error_code_value.equals("hp-error-22")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                            } else if (error_code_value.equals("hp-error-23")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                            } else if (error_code_value.equals("hp-error-24")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                            } else if (error_code_value.equals("hp-error-25")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                            } else if (error_code_value.equals("hp-error-26")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                            } else if (error_code_value.equals("hp-error-17")) {
                                // error_code_value is assigned twice, so it is not effectively
                                // final. The anonymous Runnable needs this final copy to capture
                                // it.
                                final String finalError_code_value = error_code_value;
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + finalError_code_value.replace("hp-error-", ""));
                                    }
                                });
                            } else if (error_code_value.equals("hp-error-15")) {
                                final String finalError_code_value1 = error_code_value;
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + finalError_code_value1.replace("hp-error-", ""));
                                    }
                                });
                            } else if (error_code_value.equals("hp-error-29")) {
                                final String finalError_code_value2 = error_code_value;
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + finalError_code_value2.replace("hp-error-", ""));
                                    }
                                });
                            }
                        }
                        return null;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Company details are requested only after the acknowledgement check has passed
            // without an error_code.
            JSONObject response = identificationModel.getCompanyDetails(view.getContext());
            if (response != null) {
                try {

                    if (response.get("response") instanceof JSONObject) {
                        obj = response.getJSONObject("response");
                        System.out.print(obj);

                        //---------------------------------------------------------------------- for Text Configurations
                        try {
                            // The tag config maps each server text key to a local key,
                            // language_ref_id, is_default_to_device and order. Server keys it does
                            // not list are skipped.
                            JSONObject jsObj_tag_config = new JSONObject(text_config_json);
                            SQLiteOpenHelper dbHelper = DefaultDataBaseHelper.getDataHelper(view.getContext());
                            SQLiteDatabase db = dbHelper.getWritableDatabase();

                            if (obj.has("text_configuration")) {
                                JSONObject text_configuration = obj.getJSONObject("text_configuration");
                                Iterator<String> texconfigkeys = text_configuration.keys();
                                String category = "";

                                while (texconfigkeys.hasNext()) {
                                    category = texconfigkeys.next();
                                    JSONObject curr_Text_config = text_configuration.getJSONObject(category);

                                    if (jsObj_tag_config.has("property_inspections")) {
                                        JSONObject ref_prop_text_cat = jsObj_tag_config.getJSONObject("property_inspections");
                                        Iterator<String> prop_config_Keys = curr_Text_config.keys();
                                        // Every category the server sends under text_configuration
                                        // must also exist under property_inspections in the tag
                                        // config. If one is missing, getJSONObject throws here,
                                        // and the JSONException ends all three text sections,
                                        // including the conventions and furniture blocks and the
                                        // dbHelper.close() call.
                                        JSONObject ref_prop_text_cat_obj = ref_prop_text_cat.getJSONObject(category);
                                        while (prop_config_Keys.hasNext()) {
                                            String text_cfg_key = prop_config_Keys.next();
                                            if (ref_prop_text_cat_obj.has(text_cfg_key)) {
                                                JSONObject cur_pi_text_cat_obj = ref_prop_text_cat_obj.getJSONObject(text_cfg_key);
                                                String key = cur_pi_text_cat_obj.getString("key");
                                                String text = curr_Text_config.getString(text_cfg_key);
                                                int langid = cur_pi_text_cat_obj.getInt("language_ref_id");
                                                int is_def_device = cur_pi_text_cat_obj.getInt("is_default_to_device");
                                                int order = cur_pi_text_cat_obj.getInt("order");

                                                // The stored language id is the tag config's
                                                // language_ref_id shifted by region. With
                                                // language_ref_id 1, region "Others" stores 6,
                                                // "Switzerland" stores 1 and any other region stores
                                                // 4. The same shift is repeated in the convention
                                                // and furniture blocks and must stay identical in
                                                // all three.
                                                if (Global.region.equals("Others"))
                                                    langid = langid + 5;
                                                else if (Global.region.equals("Switzerland"))
                                                    langid = langid + 0;
                                                else
                                                    langid = langid + 3;

                                                // Only the sending_inventory key goes to the email
                                                // body table. Every other mapped key goes to the PDF
                                                // texts table.
                                                if (text_cfg_key.equals("sending_inventory")) {
                                                    ContentValues values = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 1, key, text, order, langid, is_def_device);
                                                    // Upsert: update the row matching key, type 1 and
                                                    // langid, and insert only when no row matched, so
                                                    // running the sync again never duplicates a text.
                                                    if (db.update("EmailBodyConfigTexts", values, ConfigText.whereCluase(key, 1, langid), null) == 0) {
                                                        db.insert("EmailBodyConfigTexts", null, values);
                                                    }
                                                } else {
                                                    ContentValues values = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 1, key, text, order, langid, is_def_device);
                                                    if (db.update("PDFConfigTexts", values, ConfigText.whereCluase(key, 1, langid), null) == 0) {
                                                        db.insert("PDFConfigTexts", null, values);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                            }

                            // Conventions use type 2. Only sending_convention goes to the email
                            // body table.
                            if (obj.has("conv_text_configuration")) {

                                JSONObject conv_text_configuration = obj.getJSONObject("conv_text_configuration");
                                Iterator<String> conv_text_configuration_keys = conv_text_configuration.keys();
                                String current_convention = "";
                                while (conv_text_configuration_keys.hasNext()) {
                                    current_convention = conv_text_configuration_keys.next();
                                    JSONObject cur_conv_text_obj = conv_text_configuration.getJSONObject(current_convention);
                                    if (jsObj_tag_config.has("outgoing_conventions")) {
                                        JSONObject ref_convs_text_cat = jsObj_tag_config.getJSONObject("outgoing_conventions");
                                        // Same rule as the property block: a convention the tag
                                        // config does not list throws here and stops every
                                        // remaining text update in this try block.
                                        ref_convs_text_cat = ref_convs_text_cat.getJSONObject(current_convention);
                                        Iterator<String> conv_keys = cur_conv_text_obj.keys();
                                        while (conv_keys.hasNext()) {
                                            String current_conv_key = conv_keys.next();

                                            if (!ref_convs_text_cat.has(current_conv_key))
                                                continue;
                                            JSONObject ref_tag_conv_text_obj = ref_convs_text_cat.getJSONObject(current_conv_key);
                                            String key = ref_tag_conv_text_obj.getString("key");
                                            String text = cur_conv_text_obj.getString(current_conv_key);
                                            int langid = ref_tag_conv_text_obj.getInt("language_ref_id");
                                            int is_def_device = ref_tag_conv_text_obj.getInt("is_default_to_device");
                                            int order = ref_tag_conv_text_obj.getInt("order");
                                            if (Global.region.equals("Others"))
                                                langid = langid + 5;
                                            else if (Global.region.equals("Switzerland"))
                                                langid = langid + 0;
                                            else
                                                langid = langid + 3;
                                            if (current_conv_key.equals("sending_convention")) {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 2, key, text, order, langid, is_def_device);
                                                if (db.update("EmailBodyConfigTexts", values, ConfigText.whereCluase(key, 2, langid), null) == 0) {
                                                    db.insert("EmailBodyConfigTexts", null, values);
                                                }
                                            } else {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 2, key, text, order, langid, is_def_device);
                                                if (db.update("PDFConfigTexts", values, ConfigText.whereCluase(key, 2, langid), null) == 0) {
                                                    db.insert("PDFConfigTexts", null, values);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            // Furniture texts use type 3. Only sending_inventory goes to the email
                            // body table.
                            if (obj.has("furniture_text_configuration")) {
                                JSONObject furniture_text_configuration = obj.getJSONObject("furniture_text_configuration");
                                Iterator<String> furniture_text_configuration_keys = furniture_text_configuration.keys();
                                String current_furniture = "";
                                while (furniture_text_configuration_keys.hasNext()) {
                                    current_furniture = furniture_text_configuration_keys.next();
                                    JSONObject cur_furn_text_obj = furniture_text_configuration.getJSONObject(current_furniture);
                                    if (jsObj_tag_config.has("furniture_inspections")) {
                                        JSONObject ref_furniture_text_cat = jsObj_tag_config.getJSONObject("furniture_inspections");
                                        Iterator<String> furnitureK = cur_furn_text_obj.keys();
                                        // Unlike the property and convention blocks, a furniture
                                        // category missing from the tag config is skipped rather
                                        // than thrown on, so the other categories are still
                                        // written.
                                        if (!ref_furniture_text_cat.has(current_furniture))
                                            continue;
                                        ref_furniture_text_cat = ref_furniture_text_cat.getJSONObject(current_furniture);
                                        while (furnitureK.hasNext()) {
                                            String furn_key = furnitureK.next();
                                            if (!ref_furniture_text_cat.has(furn_key))
                                                continue;
                                            JSONObject ref_tag_furn_text_obj = ref_furniture_text_cat.getJSONObject(furn_key);
                                            String key = ref_tag_furn_text_obj.getString("key");
                                            String text = cur_furn_text_obj.getString(furn_key);
                                            int langid = ref_tag_furn_text_obj.getInt("language_ref_id");
                                            int is_def_device = ref_tag_furn_text_obj.getInt("is_default_to_device");
                                            int order = ref_tag_furn_text_obj.getInt("order");
                                            if (Global.region.equals("Others"))
                                                langid = langid + 5;
                                            else if (Global.region.equals("Switzerland"))
                                                langid = langid + 0;
                                            else
                                                langid = langid + 3;
                                            if (furn_key.equals("sending_inventory")) {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 3, key, text, order, langid, is_def_device);
                                                if (db.update("EmailBodyConfigTexts", values, ConfigText.whereCluase(key, 3, langid), null) == 0) {
                                                    db.insert("EmailBodyConfigTexts", null, values);
                                                }
                                            } else {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 3, key, text, order, langid, is_def_device);
                                                if (db.update("PDFConfigTexts", values, ConfigText.whereCluase(key, 3, langid), null) == 0) {
                                                    db.insert("PDFConfigTexts", null, values);
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                            // Reached only when no JSONException occurred above.
                            dbHelper.close();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //---------------------------------------------------------------------------------- for Company details
                        try {

                            // The session is replaced with a fresh one from the view's context
                            // before the company row is read. The local DAO below shadows the
                            // field.
                            if (daoSession != null) {
                                daoSession = null;

                            }
                            daoSession = InspectionDao.getDaoSession(view.getContext());
                            AbstractDao company_configurationDao = daoSession.getCompany_ConfigurationDao();
                            Company_Configuration company_configuration = null;
                            try {
                                // unique() throws when more than one row has Company_Id 1. That
                                // exception is ignored, and a fresh object is filled and written
                                // instead.
                                company_configuration = (Company_Configuration) company_configurationDao.queryBuilder()
                                        .where(Company_ConfigurationDao.Properties.Company_Id.eq(1)).unique();
                            } catch (Exception ex) {
                            }

                            if (company_configuration == null) {
                                company_configuration = new Company_Configuration();

                            }
                            // The row is always stored under Company_Id 1, which both lookups in
                            // this task depend on.
                            company_configuration.setCompany_Id(1L);
                            // Every getString and getJSONObject in this block requires its key.
                            // One missing key throws JSONException, caught at the end of the
                            // block, so nothing is saved and no acknowledgement is sent.
                            // Preferences and PDF files already handled before that point stay
                            // changed.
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
                            // Reset to false on every sync.
                            company_configuration.setDidPurchasedTheApp(false);
                            company_configuration.setCurrency(obj.getJSONObject("contract_information").getString("currency"));
                            JSONObject general_information = obj.getJSONObject("general_information");
                            if (general_information != null) {
                                // Each preference and its Global field are written together so
                                // both hold the same value. Keys the server omits leave the
                                // previous values in place.
                                if (general_information.has("pdf_headings_bg_color")) {
                                    String pdf_headings_bg_color = general_information.getString("pdf_headings_bg_color");
                                    // mSharedPreferences must already be set when this line runs.
                                    // In this task it is assigned from the view's context further
                                    // down. commit() writes synchronously, while the two keys
                                    // below use apply().
                                    mSharedPreferences.edit().putString("pdf_headings_bg_color", pdf_headings_bg_color).commit();
                                    Global.pdf_headings_bg_color = pdf_headings_bg_color;

                                }
                                if (general_information.has("pdf_headings_text_color")) {
                                    String pdf_headings_text_color = general_information.getString("pdf_headings_text_color");
                                    mSharedPreferences.edit().putString("pdf_headings_text_color", pdf_headings_text_color).commit();
                                    Global.pdf_headings_text_color = pdf_headings_text_color;
                                }
                                if (general_information.has("pdf_general_text_color")) {
                                    String pdf_general_text_color = general_information.getString("pdf_general_text_color");
                                    mSharedPreferences.edit().putString("pdf_general_text_color", pdf_general_text_color).commit();
                                    Global.pdf_general_text_color = pdf_general_text_color;
                                }
                                if (general_information.has("pdf_lighten_bg_color")) {
                                    String pdf_lighten_bg_color = general_information.getString("pdf_lighten_bg_color");
                                    mSharedPreferences.edit().putString("pdf_lighten_bg_color", pdf_lighten_bg_color).commit();
                                    Global.pdf_lighten_bg_color = pdf_lighten_bg_color;
                                }
                                if (general_information.has("pi_elements_pdf_display_format")) {
                                    String pi_elements_pdf_display_format = general_information.getString("pi_elements_pdf_display_format");
                                    mSharedPreferences.edit().putString("pi_elements_pdf_display_format", pi_elements_pdf_display_format).apply();
                                    Global.pi_elements_pdf_display_format = pi_elements_pdf_display_format;
                                }

                                if (general_information.has("owner_reference_check_enabled")) {
                                    String owner_reference_check_enabled = general_information.getString("owner_reference_check_enabled");
                                    mSharedPreferences.edit().putString("owner_reference_check_enabled", owner_reference_check_enabled).apply();
                                    Global.owner_reference_check_enabled = owner_reference_check_enabled;
                                }

                                // The root folder is resolved from Global.ctx here, while
                                // SaveLogoTask resolves it from the view's context.
                                String rootPath = (new HPDirectory().rootDirectory(Global.ctx));
                                File f = new File(rootPath);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                File defPDfs_folder = new File(f.getAbsolutePath(), "DefaultPDFS");
                                if (!defPDfs_folder.exists()) {
                                    defPDfs_folder.mkdir();
                                }
                                // The nine default PDF entries follow one rule. A non-empty path
                                // downloads to a fixed file name in DefaultPDFS, an empty path
                                // deletes the local copy, and an absent key leaves the file alone.
                                // Every "./" in the path is removed, so "./files/a.pdf" becomes
                                // SERVER_URL + "files/a.pdf".
                                if (general_information.has("pi_default_pdf_1_path")) {
                                    String pi_default_pdf_1_path = general_information.getString("pi_default_pdf_1_path");
                                    File pi_pdf1 = new File(defPDfs_folder, "pi_pdf1.pdf");
                                    if (pi_default_pdf_1_path != null && !pi_default_pdf_1_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_1_path.replace("./", ""), pi_pdf1);
                                    else if (pi_pdf1.exists()) {
                                        pi_pdf1.delete();
                                    }
                                }
                                if (general_information.has("pi_default_pdf_2_path")) {
                                    String pi_default_pdf_2_path = general_information.getString("pi_default_pdf_2_path");
                                    File pi_pdf2 = new File(defPDfs_folder, "pi_pdf2.pdf");
                                    if (pi_default_pdf_2_path != null && !pi_default_pdf_2_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_2_path.replace("./", ""), pi_pdf2);
                                    else if (pi_pdf2.exists())
                                        pi_pdf2.delete();
                                }
                                if (general_information.has("pi_default_pdf_3_path")) {
                                    String pi_default_pdf_3_path = general_information.getString("pi_default_pdf_3_path");

                                    File pi_pdf3 = new File(defPDfs_folder, "pi_pdf3.pdf");
                                    if (pi_default_pdf_3_path != null && !pi_default_pdf_3_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_3_path.replace("./", ""), pi_pdf3);
                                    else if (pi_pdf3.exists())
                                        pi_pdf3.delete();
                                }
                                if (general_information.has("fi_default_pdf_1_path")) {
                                    String fi_default_pdf_1_path = general_information.getString("fi_default_pdf_1_path");

                                    File fi_pdf1 = new File(defPDfs_folder, "fi_pdf1.pdf");
                                    if (fi_default_pdf_1_path != null && !fi_default_pdf_1_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + fi_default_pdf_1_path.replace("./", ""), fi_pdf1);
                                    else if (fi_pdf1.exists())
                                        fi_pdf1.delete();
                                }
                                if (general_information.has("fi_default_pdf_2_path")) {
                                    String fi_default_pdf_2_path = general_information.getString("fi_default_pdf_2_path");

                                    File fi_pdf2 = new File(defPDfs_folder, "fi_pdf2.pdf");
                                    if (fi_default_pdf_2_path != null && !fi_default_pdf_2_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + fi_default_pdf_2_path.replace("./", ""), fi_pdf2);
                                    else if (fi_pdf2.exists())
                                        fi_pdf2.delete();
                                }
                                if (general_information.has("fi_default_pdf_3_path")) {
                                    String fi_default_pdf_3_path = general_information.getString("fi_default_pdf_3_path");

                                    File fi_pdf3 = new File(defPDfs_folder, "fi_pdf3.pdf");
                                    if (fi_default_pdf_3_path != null && !fi_default_pdf_3_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + fi_default_pdf_3_path.replace("./", ""), fi_pdf3);
                                    else if (fi_pdf3.exists())
                                        fi_pdf3.delete();
                                }
                                if (general_information.has("oc_default_pdf_1_path")) {
                                    String oc_default_pdf_1_path = general_information.getString("oc_default_pdf_1_path");
                                    File oc_pdf1 = new File(defPDfs_folder, "oc_pdf1.pdf");
                                    if (oc_default_pdf_1_path != null && !oc_default_pdf_1_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + oc_default_pdf_1_path.replace("./", ""), oc_pdf1);
                                    else if (oc_pdf1.exists())
                                        oc_pdf1.delete();
                                }
                                if (general_information.has("oc_default_pdf_2_path")) {
                                    String oc_default_pdf_2_path = general_information.getString("oc_default_pdf_2_path");
                                    File oc_pdf2 = new File(defPDfs_folder, "oc_pdf2.pdf");
                                    if (oc_default_pdf_2_path != null && !oc_default_pdf_2_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + oc_default_pdf_2_path.replace("./", ""), oc_pdf2);
                                    else if (oc_pdf2.exists())
                                        oc_pdf2.delete();
                                }
                                if (general_information.has("oc_default_pdf_3_path")) {
                                    String oc_default_pdf_3_path = general_information.getString("oc_default_pdf_3_path");
                                    File oc_pdf3 = new File(defPDfs_folder, "oc_pdf3.pdf");
                                    if (oc_default_pdf_3_path != null && !oc_default_pdf_3_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + oc_default_pdf_3_path.replace("./", ""), oc_pdf3);
                                    else if (oc_pdf3.exists())
                                        oc_pdf3.delete();
                                }
                            }

                            // credits_consumed is only copied when its text is non-empty after
                            // trimming. An empty value would make getLong throw, so in that case
                            // the previously stored total is kept.
                            if (!(obj.getJSONObject("contract_information") == null) && obj.getJSONObject("contract_information").get("credits_consumed").toString().trim().length() > 0)
                                company_configuration.setTotal_credits_used(obj.getJSONObject("contract_information").getLong("credits_consumed"));

                            // total_credits from the contract is stored as the available credits.
                            company_configuration.setAvailable_credits(obj.getJSONObject("contract_information").getLong("total_credits"));
                            company_configuration.setDateOfCreation(obj.getJSONObject("general_information").getString("date_of_creation"));
                            company_configuration.setDateOfModification(obj.getJSONObject("general_information").getString("date_of_last_modified"));
                            // The stamp is cleared on every sync.
                            company_configuration.setCompany_stamp(null);

                            String pdf_logo_loc = obj.getJSONObject("contract_information").getString("company_logo_pdf");
                            // Only one leading character is dropped, so "./logo/a.png" becomes
                            // "/logo/a.png" before being appended to SERVER_URL. The PDF paths
                            // instead remove "./" entirely.
                            if (pdf_logo_loc.startsWith(".")) {
                                pdf_logo_loc = pdf_logo_loc.substring(1);
                            }
                            String DEFALUT_LANGUAGE = obj.getJSONObject("contract_information").getString("default_language");

                            // A blank default language leaves Global's current language unchanged.
                            // The preference below saves whatever Global.DEFAULT_LANGUAGECODE
                            // holds after this.
                            if (DEFALUT_LANGUAGE != null && DEFALUT_LANGUAGE.trim().length() > 0) {

                                Global.setDefaultLanguage(DEFALUT_LANGUAGE);
                            }
                            mSharedPreferences = view.getContext().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = mSharedPreferences.edit();
                            ed.putInt(Constants.DEFALUT_LANGUAGE, Global.DEFAULT_LANGUAGECODE);
                            ed.commit();
                            try {
                                // Logo download failures are ignored, and the row is still saved.
                                // When no bytes come back, the previously stored logo is kept.
                                InputStream reader = GetCompanyDetailsService.getGetService(Constants.SERVER_URL + pdf_logo_loc);
                                byte[] image_data = ApplicationConfigurationController.streamToByes(reader);
                                if (image_data != null) {
                                    // The same bytes go to disk through SaveLogoTask and into the
                                    // database row.
                                    new SaveLogoTask().execute(image_data);
                                    company_configuration.setCompany_logo(image_data);
                                }
                            } catch (Exception ex) {
                            }

                            company_configurationDao.insertOrReplace(company_configuration);

                            // This local array shadows the field of the same name. The
                            // acknowledgement for general_information is sent only after the row
                            // has been written.
                            JSONArray updated_sections = new JSONArray();
                            updated_sections.put("general_information");
                            identificationModel.acknowledgementforoptionsUpdate(view.getContext(), updated_sections);
                            InspectionFragment.this.updated_sections = null;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // When the company details call returns null or a non-object response, this returns
            // whatever obj held from an earlier run.
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            if (object != null) {

                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                }

                // Set on every non-null company response, before the optional language and
                // pending-inspection requests.
                Global.isConfigDataUpdated = true;
                if (NetWorkInfo.getInstances().isNetworkAvailable(view.getContext()) && is_lang_file_updated)
                    new Request(getActivity(), listener, true);

                if (is_custom_list_updated)
                    new ReceivePendingInspections().execute(new String[]{});

            } else {
                // No company details: mark the session as inactive
                mSharedPreferences = view.getContext().getSharedPreferences("hp_preference_shared",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                mEditor.putBoolean(Constants.IS_SESSION_ACTIVE, false);
                mEditor.commit();

                Handler handler = new Handler();
                // The dialog closes one second later, and only if the fragment is still attached.
                handler.postDelayed(new Runnable() {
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

    String dis_email = "";
    /**
     * These static fields are shared by all instances and by the nested service. They are created
     * lazily on first use.
     */
    static InspectionSyncServices syncServices;
    static Gson gson;
    LocalizationService localizationService;
    boolean is_custom_list_updated;

    private class LoadLocalization extends AsyncTask<String, String, String> {

        ProgressDialog progresDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                progresDialog = new ProgressDialog(getActivity());
                // A fallback title is used when no localized loading text has been set yet.
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }

                progresDialog.setTitle(Global.loading);
                progresDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            Thread.currentThread().setName("Asynctask " + LoadLocalization.class.getName());
            if (localizationService == null)
                localizationService = new LocalizationService();

            addPromoLanguageTexts();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Any failure while dismissing the dialog or setting the checkbox labels is swallowed,
            // so the remaining labels below are still applied.
            try {

                if (progresDialog != null && progresDialog.isShowing()) {
                    progresDialog.dismiss();
                }

                checked_docs.setText(search_documents);
                checked_objcts.setText(search_objects);
            } catch (Exception e) {

            }

            // Carriage returns become newlines for display. For example, "Dear Customer, \r \r
            // You" becomes "Dear Customer, \n \n You".
            lc_text = lc_text.replace("\r", "\n");
            lc_customer_info = lc_customer_info.replace("\r", "\n");

            // The search is cleared without submitting.
            searchView.setQuery("", false);
            txt_noReports.setText(noReportsAvailable);
            ins_create_new_document_button.setText(create_new_document);
            show_btn.setText(menu);
            textView_loc.setText(documents_in_Local);
            textView_rec.setText(document_to_receive);
            textView_arch.setText(display_reports);
            // The archive count is fetched only after all labels are applied.
            new FetchInitialArchivesCount().execute(new String[] {});

        }
    }

    private class CheckIsUpdate extends AsyncTask<String, String, String> implements
            HpAlertDialog.HPAlertDialogListener {

        ProgressDialog progresbar;
        int tab_selected = -1;
        JosnListener listener;

        /**
         * The flags and sections are cleared on every new check, so a previous check's results
         * never trigger a sync or language request.
         */
        public CheckIsUpdate(int tab_selected, JosnListener listener) {

            this.tab_selected = tab_selected;
            is_lang_file_updated = false;
            is_custom_list_updated = false;
            updated_sections = null;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                if (Global.planType != null
                        && Global.planType.equalsIgnoreCase("free")) {
                    // A "free" plan in any letter case shows the free-package layout. Nothing here
                    // hides it again.
                    free_package_layout.setVisibility(View.VISIBLE);
                }
                progresbar = new ProgressDialog(getActivity());

                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                progresbar.setTitle(Global.loading);
                // Not cancelable, so the user cannot dismiss the dialog while the check is in
                // progress.
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CheckIsUpdate.class.getName());
            JSONObject jsonObject = null;
            JSONObject response = null;
            try {

                // Session and device details go into the update-check request. If they fail to
                // load, the request is still sent, with a null body.
                jsonObject = DBHelper.getSession_user_deviceDelails(getActivity(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                response = IsUpdateService.getPOSTService(jsonObject);
                if (response != null && response.has("response")) {
                    response = response.getJSONObject("response");

                    // These flags are set before the branches below return. Callers can see them
                    // whatever the final result is.
                    if (response.has("are_language_files_updated") && response.getString("are_language_files_updated").equals("1"))
                        is_lang_file_updated = true;

                    // An empty array is ignored, so a non-null updated_sections always holds at
                    // least one entry.
                    if (response.has("updated_sections") && response.getJSONArray("updated_sections").length() > 0)
                        updated_sections = response.getJSONArray("updated_sections");

                    // "yes" takes priority over an invalid session. "no" is returned only when
                    // neither is flagged. An empty string means no usable response.
                    if (response.has("is_text_updated") && response.getString("is_text_updated").equals("1")) {
                        return "yes";
                    } else if (response.has("session") && response.getString("session").equals("Invalid")) {
                        return "Invalid";
                    } else {
                        return "no";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (getActivity() != null) {
                if (progresbar != null && progresbar.isShowing())
                    progresbar.dismiss();
            }

            // Only the web tab acts on the result. An empty result (no response or an error) does
            // nothing here, and a tab value of -1 matches neither branch.
            if (tab_selected == WEB_TAB) {

                if (result.equals("yes")) {
                    alertDialog = new HpAlertDialog(getActivity());
                    alertDialog.setListener(this);
                    alertDialog.showMessageConfirmation(text_updated_alert);
                    alertDialog.setRequest(100);
                } else if (result.equals("no")) {
                    new ReceivePendingInspections().execute(new String[]{});

                } else if (result.equals("Invalid")) {

                    new ProcessLogout(getActivity(), mproTabControllerListener, "", -1).execute();
                }
            } else if (tab_selected == LOCAL_TAB) {

                if (result.equals("yes")) {
                    alertDialog = new HpAlertDialog(getActivity());
                    alertDialog.setListener(this);
                    alertDialog.showMessage(synch_updated_customlist_alert_msg);
                    alertDialog.setRequest(200);
                } else {
                    // Updated sections take precedence over a language-file update. Only one of
                    // the two requests is started.
                    if (updated_sections != null && updated_sections.length() > 0) {
                        new GetOptionsBasedResults(listener).execute();
                    } else if (is_lang_file_updated) {
                        new Request(getActivity(), listener, true);
                    }
                }
            }

        }

        /**
         * Request code 100 is the web-tab sync confirmation and 200 is the local-tab notice. Any
         * other code falls back to receiving pending inspections.
         */
        @Override
        public void onClick(DialogInterface dailog, int which, int code) {

            if (code == 100) {
                if (getActivity() != null) {
                    if (progresbar != null && progresbar.isShowing()) {
                        progresbar.dismiss();
                    }
                }
                dailog.dismiss();
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    new ReceivePendingInspections().execute(new String[]{});

                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The flag is set after execute(), but onPostExecute runs later on the UI
                    // thread, so GetCompanyDetails still sees it and receives pending inspections.
                    new GetCompanyDetails(listener).execute();

                    is_custom_list_updated = true;
                } else {
                    new ReceivePendingInspections().execute(new String[]{});
                }

            } else if (code == 200) {
                // Without a network, closing the notice does nothing further.
                if (NetWorkInfo.getInstances().isNetworkAvailable(view.getContext())) {

                    if (updated_sections != null && updated_sections.length() > 0) {
                        new GetOptionsBasedResults(listener).execute();
                    } else if (is_lang_file_updated) {
                        new Request(getActivity(), listener, true);
                    }
                }
            } else {

                progresbar.dismiss();
                dailog.dismiss();
                new ReceivePendingInspections().execute(new String[]{});
            }
        }
    }

    class MyResultReceiver extends ResultReceiver {

        public MyResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Only code 200 with "pass" refreshes the UI, and only while the fragment is attached.
            // A "fail" result is ignored.
            if (resultCode == 200) {
                String result = resultData.getString("result");
                if (result.equals("pass")) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UpdateUI is posted to the UI thread because the service sends
                                // from a background thread.
                                UpdateUI();
                            }
                        });
                }
            }
        }
    }

public static class GetPendingReportCountService extends Service {
    ResultReceiver resultReceiver;
    String result = "fail";
    private boolean isRunning = false;

    @Override
    public void onCreate() {
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One bundle carries the single result back to the receiver.
        final Bundle bundle = new Bundle();
        // After a sticky restart the intent can be null, so the receiver may stay null. Every send
        // is guarded.
        if (intent != null) {
            try {
                resultReceiver = intent.getParcelableExtra("receiver");
                // The result is reset on each start, so a previous "pass" is not reported again.
                result = "fail";
            } catch (Exception e) {
                e.printStackTrace();
                result = "fail";
                bundle.putString("result", result);
                if (resultReceiver != null)
                    resultReceiver.send(200, bundle);
                stopSelf();
            }

        }

        // Fetch the ready-to-sync count off the main thread and report it to the receiver
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetReadytoSyncInspectionCount getReadytoSyncInspectionCount = new GetReadytoSyncInspectionCount();
                GetReadytoSyncInspectionCountRequestUI getReadytoSyncInspectionCountRequest = getReadytoSyncInspectionCount.getGetReadytoSyncInspectionCountRequest(getApplicationContext());

                if (syncServices == null){
                    syncServices = new InspectionSyncServices();
                }
                if (gson == null){
                    gson = new Gson();
                }

                String jsonstr = gson.toJson(getReadytoSyncInspectionCountRequest);
                String str = syncServices.getReadytoSyncInspectionCount(jsonstr, null);

                // A null response leaves the count unchanged and reports "fail".
                if (str != null) {
                    readytosyncount = getReadytoSyncInspectionCount.parseResponse(str);
                    result = "pass";
                }
                bundle.putString("result", result);
                if (resultReceiver != null)
                    resultReceiver.send(200, bundle);
                stopSelf();

            }
        }).start();

        // With START_STICKY, the system may restart the service with a null intent if it is
        // killed.
        return Service.START_STICKY;

    }

    @Override
    public void onDestroy() {

        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

}
