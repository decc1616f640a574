/*
 * Hosts the app's main screen: five action-bar tabs (reports, chat, videos, configuration, pro)
 * bound one-to-one to the pages of a ViewPager, kept in step because tab selection moves the pager
 * and a page swipe selects the tab. onCreate starts UiChange, which loads localized strings off
 * the main thread and then builds the pager and tabs, applies per-language strings and starts
 * network tasks. Background AsyncTasks check the session and may log out, acknowledge locally
 * deleted reports to the server, and post usage events to Intercom, storing them in the events
 * database when offline. Static fields such as newestTabActivity, mproTabControllerListener,
 * imgListener and several localized strings are shared with other classes and with UpdateReceiver.
 */
package com.app.android.homepad.pro.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.Events_tracking;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.fragments.ApplicationConfigurationFragment;
import com.app.android.homepad.pro.fragments.BToCFragment;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.ChatFragment;
import com.app.android.homepad.pro.fragments.HelpFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.InventoryToSendFragment;
import com.app.android.homepad.pro.fragments.ProTabFragment;
import com.app.android.homepad.pro.fragments.container.InspectionContainer;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.EventsDatabaseHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HomeWatcher;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.OnHomePressedListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.model.UpdateCreditHistory;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.RegisterIntercomEvents;
import com.app.android.homepad.pro.services.ServiceRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends FragmentActivity implements ActionBar.TabListener,
        proTabControllerListener, HpAlertDialog.HPAlertDialogListener, InspectionFragment.CloudListener {

    /**
     * Assigned from getActionBar() in onCreate; runFunctions adds the five tabs to it and
     * navigateToTab selects tabs through it.
     */
    ActionBar actionBar;
    /**
     * Tab that was selected just before the chat tab (position 1) was chosen; onResume navigates
     * back to it.
     */
    private int currentTab;
    /**
     * Request code set on mAlertDiaog before CheckSessionValidity handles an error code from the
     * server.
     */
    private static final int VALIDATION_ERROR = 11;
    /**
     * Shared alert dialog whose clicks come back through onClick with the request code set before
     * showing; code 12 marks the exit confirmation.
     */
    HpAlertDialog mAlertDiaog;
    /**
     * Non-cancelable progress dialog shown by UiChange while the tabs are being built and
     * dismissed once runFunctions returns or throws.
     */
    ProgressDialog pDialog;
    InputMethodManager imm;
    /**
     * Backed by the "hp_preference_shared" file; read for the selected language code, the "b2c"
     * flag that decides which fragment page 4 shows, and the tutorial flag.
     */
    public SharedPreferences mSharedPreferences;
    /**
     * Set by the adapter when page 4 is created in non-b2c mode; the page listener uses it to
     * start a session check or refresh its UI.
     */
    ProTabFragment proTabFragment;
    /**
     * Static hook set outside this class; a non-canceled result for request code 8 calls
     * showImageEditor on it when it is not null.
     */
    public static ImageCaptureController imgListener;
    private DaoSession daoSession;
    RegisterIntercomEvents event_register;
    EventsDatabaseHelper dbhelper;
    /**
     * Static reference to the current instance, set in onCreate and handed to ProcessLogout so
     * that the logout callback reaches this activity.
     */
    public static proTabControllerListener mproTabControllerListener;
    /**
     * Refetched from BaseInfoFragment.getInstance() each time request code 121 returns, then given
     * the result by hand.
     */
    BaseInfoFragment fragment;
    /**
     * Value of the "Position" launch extra, 0 when the extra is absent; 1 makes runFunctions open
     * the configuration tab.
     */
    int from;
    /**
     * Latest session check started from page 4; a new task replaces the reference each time that
     * page is shown while online.
     */
    ProTabFragment.SessionValidity sessionValidity;

    private User userDB;
    private UserDao userDao;

    /**
     * English defaults for the server error messages, overwritten by addLocalizations;
     * hp_erro_17_loc is not reassigned there and keeps this text in every language.
     */
    public String hp_erro_17_loc = "Request is not type POST";
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
    public String hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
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

    /**
     * Label placed between the message and the number in warning texts, e.g. message + " - Error
     * code : 15".
     */
    public String error_code_loc = "Error code";


    /**
     * Static so that other screens read the language-specific text; addLocalizations overwrites it
     * together with the other static strings below.
     */
    public static String address = "Example Corp\n" +
            "Rue Exemple 1\n" +
            "0000 Exempleville\n" +
            "Suisse\n" +
            "\n\n" +
            "www.company.example\n" +
            "info@company.example\n\n" +
            "n\u00a9 Copyright 2012 - %@ Example Corp";
    /**
     * Static dialog titles, replaced with the language's resource string in runFunctions and read
     * by other classes.
     */
    public static String furniture_title = "Make your room furniture selection";
    public static String contacts_title = "Contacts and information";
    public static String contacts = "Contact";
    public static String ok = "OK";
    public static CharSequence saveCommentTitle = "Saving the remarks data";
    /**
     * Tab and page labels; home, configuration and protab feed getPageTitle, while reports, chat,
     * videos, configuration and protab become the custom tab texts in runFunctions.
     */
    String home = "Help";
    String configuration = "Configuration";
    String contact = "Contact";
    String protab = "Pro / Back office";
    public static String continue_ = "Continue";
    public static String logout = "Do you want to logout from homePad Collaborative?\n" +
            " You will no longer be able to access to your local inspection assigned to you";
    /**
     * Set to true in onResume when coming back from the chat tab; nothing in this class sets it
     * back to false.
     */
    public static boolean is_chat_option_selected = false;
    String chat = "Customer service";
    String videos = "Videos";
    /**
     * Text of the exit confirmation, replaced per language in runFunctions before showCloseAlert
     * can use it.
     */
    String alert_exit = "Would you like to exit the application?";
    private String hide = "Hide";
    private String reports = "Reports";

    /**
     * Created in runFunctions; mViewPager and this adapter stay null until UiChange has finished.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    private ChatFragment chatFragment;
    private ApplicationConfigurationFragment configFrgment;
    ViewPager mViewPager;
    /**
     * Singleton holding localized strings; when it is null addLocalizations falls back to the
     * hardcoded French or English texts.
     */
    ConstantLocalization constanceLocalization;

    /**
     * Set to this in onCreate and given to the reports container when the adapter creates page 0.
     */
    InspectionFragment.CloudListener listener;

    /**
     * Static context of the most recently created TabActivity, used for language lookups and by
     * UpdateReceiver, which does nothing while it is null.
     */
    static Context newestTabActivity;

    /**
     * Reports container created by the adapter for page 0; it stays null until the pager first
     * builds that page, so every caller checks for null.
     */
    public InspectionContainer inspectionInstance;

    /**
     * Logs the current language for every touch that reaches the activity, then leaves handling to
     * the default implementation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Log.d("DEBUT", Global.getLanguage(newestTabActivity));
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Replaces the first menu item's action view with a custom "hide" label that hides the action
     * bar when tapped. The language checks use contains() in the order en, fr, de, nl, so the
     * first match wins; for any other language the label keeps the value runFunctions last gave
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.test, paramMenu);
        // localized label of the hide button
        if (Global.getLanguage(newestTabActivity).contains("en")) {
            hide = getString(R.string.hide_en);
        } else if (Global.getLanguage(newestTabActivity).contains("fr")) {
            hide = getString(R.string.hide_fr);
        } else if (Global.getLanguage(newestTabActivity).contains("de")) {
            hide = getString(R.string.hide_de);
        } else if (Global.getLanguage(newestTabActivity).contains("nl")) {
            hide = getString(R.string.hide_nl);
        }
        // Inflated without a parent because the view is attached as the menu item's action view,
        // not to a layout.
        View v1 = getLayoutInflater().inflate(R.layout.menu_hide, null);
        TextView btn = (TextView) v1.findViewById(R.id.hide_btn);
        btn.setText(hide);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActivity.this.getActionBar().hide();
            }
        });
        // Assumes the inflated menu has at least one item; getItem(0) fails otherwise.
        paramMenu.getItem(0).setActionView(v1);
        return super.onCreateOptionsMenu(paramMenu);
    }

    /**
     * Only the R.id.sh item is handled here; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // The keyboard is hidden before the bar so that no focused input keeps the soft
            // keyboard open once the bar is gone.
            case R.id.sh:
                hidekeyboard();
                getActionBar().hide();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Stores the selected tab index and the user id; only the user id is read back in
     * onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        // getActionBar() is assumed to be non-null here because onCreate requested the action bar
        // window feature.
        savedInstanceState.putInt("tab", getActionBar().getSelectedNavigationIndex());
        if (Global.userID != null)
            savedInstanceState.putString("user_id", Global.userID);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        // A relaunch happens only when the static Global.userID is null while the saved bundle
        // still carries a non-null user id; the launch intent with FLAG_ACTIVITY_CLEAR_TOP then
        // restarts the app from its entry activity.
        if (Global.userID == null) {
            if (savedInstanceState.containsKey("user_id")) {
                if (savedInstanceState.getString("user_id") != null) {
                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The returned language is not used; the call is made only for its effect
                    // inside Global.
                    Global.getLanguage(newestTabActivity);
                    startActivity(i);
                }
            }
        }


    }

    /**
     * Reselecting the current tab brings back the action bar, which many other paths hide.
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Global.getLanguage(newestTabActivity);
        getActionBar().show();
    }

    /**
     * Runs for every tab change, including the ones made by navigateToTab and by the page
     * listener, so all work here also happens after a swipe.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        Global.getLanguage(newestTabActivity);
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tabText);
        // The custom tab view is set in runFunctions; a tab without one would make getCustomView()
        // return null here.
        tv.setTextColor(ContextCompat.getColor(this, R.color.tab_text_select));

        // chat tab: show the Intercom messenger
        if (tab.getPosition() == 1) {

            // Null until the adapter has created page 1.
            if (chatFragment != null) {
                chatFragment.updateText();
            }

            // The messenger opens only when the network check passes; offline, the chat page shows
            // without it.
            if (NetworkAvailablity.INSTANCE.checkNetwork(this)) {
                Intercom.client().displayMessenger();
            }
            // Must run before lastSelectedTabPosition is overwritten: coming from reports (0) to
            // chat (1) stores currentTab = 0, and onResume later returns to tab 0.
            currentTab = lastSelectedTabPosition;
        }
        // Updated for every tab; onResume reads it to detect that the chat tab was the last one
        // chosen.
        lastSelectedTabPosition = tab.getPosition();


        // Leaving the reports tab closes any open popup in the reports container.
        if (inspectionInstance != null && tab.getPosition() != 0)
            inspectionInstance.callOCClosePopup();
        // Switches pages without animation so that the page matches the tab at once.
        mViewPager.setCurrentItem(tab.getPosition(), false);
        if (tab.getPosition() == 0) {
            Global.setCurrentScreen("HomeScreen");
            // The static sync-failure flag is cleared after one refresh, so the list is reloaded
            // once per failure and not on every visit.
            if (InventoryToSendFragment.isSyncFailed && inspectionInstance != null) {
                inspectionInstance.updateInspectoinFragment();
                InventoryToSendFragment.isSyncFailed = false;
            }
            // Global.FLAG is set to 0 when the adapter creates page 0; the text update only runs
            // while it still has that value.
            if (Global.FLAG == 0) {
                if (inspectionInstance != null) {
                    inspectionInstance.callIsTextUpdate();
                }
            }

        }
        // The videos-page visit is tracked only for a known user whose guid is not blank, since
        // the event is keyed by that guid.
        if (tab.getPosition() == 2) {
            if (Global.userID != null && Global.userGuid != null && Global.userGuid.trim().length() > 0) {
                new OnVisitVideosPage(this).execute();
            }
        }
        // The configuration tab always hides the action bar.
        if (tab.getPosition() == 3) {
            Global.setCurrentScreen("ApplicationScreen");
            if (getActionBar() != null) {
                getActionBar().hide();
            }
            if (inspectionInstance != null) {
                inspectionInstance.callIsTextUpdate();
            }
        }
        if (tab.getPosition() == 4) {
            if (inspectionInstance != null) {
                inspectionInstance.callIsTextUpdate();
            }
        }
        // Every visit to the reports tab refreshes the credits shown by the container.
        if (tab.getPosition() == 0) {
            if (inspectionInstance != null) {
                inspectionInstance.callCredits();
            }
        }
        // Each tab selection starts a new acknowledgment of locally deleted reports; the task
        // sends nothing when there are none.
        new AcknowledgeDeleteInspections().execute();
    }

    /**
     * Resets the tab text colour; onTabSelected sets the selected colour on the newly chosen tab.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tabText);
        tv.setTextColor(ContextCompat.getColor(this, R.color.tab_text_unselect));

    }

    /**
     * Back is consumed in every case because super is never called: it only shows the exit
     * confirmation on page 0 while Global.FLAG is 0, and otherwise does nothing.
     */
    @Override
    public void onBackPressed() {
        if (Global.viewPagerPosition == 0 && Global.FLAG == 0)
            showCloseAlert();
    }

    /*
     * show alert dialog for exit the application
     * */
    private void showCloseAlert() {
        // Request code 12 is what onClick checks to finish the activity on the positive button.
        mAlertDiaog.setRequest(12);
        mAlertDiaog.showConfirmation("Homepad", alert_exit);
    }

    /**
     * Selecting a tab fires onTabSelected, which then moves the pager and runs that tab's work.
     */
    public void navigateToTab(int index) {
        Global.getLanguage(newestTabActivity);
        actionBar.setSelectedNavigationItem(index);
    }


    /**
     * Routes results by request code: 200 refreshes reports; 300 goes to the pro tab on result 1
     * or to reports with a refresh on result 2; 8 opens the image editor; 500 is ignored; 121 and
     * 100 are passed by hand to BaseInfoFragment and the configuration fragment. super runs only
     * for 200 and for 300 with other results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            super.onActivityResult(requestCode, resultCode, data);
            if (inspectionInstance != null)
                inspectionInstance.updateInspectoinFragment();
        } else if (requestCode == 300) {
            // resultCode values 1 and 2 are custom codes from the started screen, not RESULT_OK
            // (-1) or RESULT_CANCELED (0).
            if (resultCode == 1) {
                navigateToTab(4);
            } else if (resultCode == 2) {
                navigateToTab(0);
                if (inspectionInstance != null)
                    inspectionInstance.updateInspectoinFragment();

            } else
                super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 8) {
            // Any result other than RESULT_CANCELED, including RESULT_OK, opens the image editor.
            if (resultCode != RESULT_CANCELED) {
                if (imgListener != null)
                    imgListener.showImageEditor();
            }
        } else if (requestCode == 500) {
            // nothing to do for this request
        } else if (requestCode == 121) {
            // Fetched here and not cached because the fragment instance may have changed since the
            // request started.
            fragment = BaseInfoFragment.getInstance();
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 100) {
            // Null until the adapter has created page 3, in which case the result is dropped.
            if (this.configFrgment != null) {
                this.configFrgment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
     * update inspection items
     * */

    public void onUpdateInspectionItems() {
        // Refreshes the reports list only when page 0 already exists.
        if (inspectionInstance != null)
            inspectionInstance.updateInspectoinFragment();
    }

    /*
     * handle dialog button clicks
     * */

    @Override
    public void onClick(DialogInterface dialog, int which, int reqCode) {

        // A request code of -1 is ignored; only request 12, the exit confirmation, acts, and only
        // on the positive button.
        if (reqCode == -1)
            return;
        // exit confirmation: close the activity on the positive button
        if (reqCode == 12) {
            if (which == DialogInterface.BUTTON_POSITIVE) { // click on ok button
                finish();
            }
        }
    }

    /**
     * Moves to the page without animation and then sets Global.isSendCloud; the page listener
     * clears that flag for every page except 4, so it has to be set after the move.
     */
    @Override
    public void setProtab(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
            Global.isSendCloud = true;
        }
    }


    public static String cancel = "Cancel";

    /**
     * Cancels the credit alarm with the application context before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        CreditManagmentModel.unRegisterAlarm(getApplicationContext());
        super.onDestroy();
    }

    /**
     * requestWindowFeature must come before super.onCreate and setContentView, because window
     * features cannot be requested once content is added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Global.getLanguage(newestTabActivity);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // An IllegalStateException from the orientation request is ignored, and the activity keeps
        // its default orientation.
        try {

            // lock the app in portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ise) {
        }
        setContentView(R.layout.activity_host);
        // Same preference file that runFunctions, RegisterEvents and the fragments read.
        mSharedPreferences = getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        // A missing or blank static user id is restored through LoginHelper, since the user lookup
        // below and the later tasks key on it.
        if (Global.userID == null || Global.userID.trim().length() == 0) {
            LoginHelper helper = new LoginHelper();
            Global.userID = helper.getUser_Id(this);
        }
        // newestTabActivity is only assigned here. Before this line it holds the previous TabActivity or
        // null, including at the language lookup at the top of onCreate.
        newestTabActivity = TabActivity.this;


        // Published as a static listener so that ProcessLogout tasks can call logout on this
        // instance.
        mproTabControllerListener = this;

        // Created before UiChange starts because its onPreExecute shows this dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        actionBar = getActionBar();

        event_register = new RegisterIntercomEvents();
        dbhelper = EventsDatabaseHelper.getEventsDatabaseHelper(TabActivity.this);
        // getInt returns 0 when the extras have no "Position" key, which leads to the default tab
        // choice.
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt("Position");
        }

        // Runs on the thread-pool executor so that it does not wait behind AsyncTasks queued on
        // the default serial executor.
        new UiChange().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        mAlertDiaog = new HpAlertDialog(this);
        mAlertDiaog.setListener(this);


        listener = this;

        // set Crashlytics attributes for the current user
        if (getApplicationContext() != null) {

            // The lookup requires company id 1 and the current user id; any exception from the
            // query leaves userDB null, and the Crashlytics keys are then skipped.
            daoSession = InspectionDao.getUserDaoSession(getApplicationContext());
            userDao = daoSession.getUserDao();
            try {

                userDB = userDao.queryBuilder().where(UserDao.Properties.Company_id.eq(1), UserDao.Properties.User_id.eq(Global.userID)).unique();

            } catch (Exception e) {
                userDB = null;
            }

            if (userDB != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("Company Reference", userDB.getCompany_ref());
                FirebaseCrashlytics.getInstance().setCustomKey("User Name", userDB.getUname());
                FirebaseCrashlytics.getInstance().setUserId(Global.userID);
                FirebaseCrashlytics.getInstance().setCustomKey("User Country", Global.getRegion());
                FirebaseCrashlytics.getInstance().setCustomKey("User Current Language", Global.getLanguage(newestTabActivity));
            }

            // The default "false" marks a language code that was never saved; the info dialog's
            // listener only dismisses it.
            if (mSharedPreferences.getString(Constants.SELECTED_LANGUAGE_CODE, "false").equals("false")) {

                HpAlertDialog mAlertDiaog1 = new HpAlertDialog(TabActivity.this);
                mAlertDiaog1.showInfo("Language not set ! Please select a language in the settings.");
                mAlertDiaog1.setListener(new HpAlertDialog.HPAlertDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, int reqCode) {
                        dialog.dismiss();
                    }
                });

            }
        }

    }

    /**
     * Runs on UiChange's background thread. It copies every label and error text from the
     * ConstantLocalization singleton, or, when that is null, picks hardcoded texts by an exact
     * match on the language code: "fr" gets French and any other value gets English. Because the
     * match is exact, unlike the contains() checks elsewhere, a code that merely contains "fr"
     * takes the English branch. The static fields changed here are seen by every class that reads
     * them.
     */
    private void addLocalizations() {
        // getInstance receives the application context so that the singleton does not hold this
        // activity.
        constanceLocalization = ConstantLocalization.getInstance(getApplicationContext());
        if (constanceLocalization != null) {
            home = constanceLocalization.home;
            configuration = constanceLocalization.configuration;
            contact = constanceLocalization.contacts;
            protab = constanceLocalization.protab;
            continue_ = constanceLocalization.continue_;
            logout = constanceLocalization.logout_alert;
            address = constanceLocalization.address;
            contacts_title = constanceLocalization.contacts_title;
            contacts = constanceLocalization.contacts;
            cancel = constanceLocalization.cancel;
            ok = constanceLocalization.ok;
            chat = constanceLocalization.chat;
            videos = constanceLocalization.video;
            reports = constanceLocalization.reports;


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

        } else {
            // The switch needs a non-null language string; a null value would throw before any
            // branch is chosen.
            switch (Global.getLanguage(getApplicationContext())) {
                case "fr":
                    home = "R" + "apports";
                    configuration = "Configuration";
                    contact = "Contact";
                    protab = "Pro";
                    continue_ = "continuer";
                    logout = "Souhaitez-vous vous d\u00e9connecter de votre compte? " +
                            "Attention, vous n'aurez plus acc\u00e8s \u00e0 homePad (vous pouvez rester connect\u00e9 sans connexion Internet).";
                    address = "\"L\u2019\u00e9quipe en France de homePad; Exemple Distribution (distributeur officiel)\n" +
                            "Exemple Distribution\n" +
                            "1 rue Exemple\n" +
                            "00000 Exempleville / France\n" +
                            "Site Internet : www.distributor.example / E-mail: info@distributor.example\n\n" +
                            "Souhaitez-vous une connexion avec votre logiciel m\u00e9tier ? " +
                            "Il est possible de cr\u00e9er une passerelle d'exportation des donn\u00e9es avec le logiciel homePad. " +
                            "Pour plus d\u2019informations, contactez-nous sur www.distributor.example\n\n\n" +
                            "Distributeur international & fondateur\n" +
                            "Example Corp\n" +
                            "Rue Exemple 1\n" +
                            "0000 Exempleville / Suisse\n\n" +
                            "\u00a9 Copyright 2012 - %@ Example Corp\"";
                    contacts_title = "Contact et infos";
                    contacts = "Contact";
                    cancel = "Annuler";
                    ok = "ok";
                    chat = "Live chat";
                    videos = "Vid\u00e9os";
                    reports = "Reports";


                    hp_erro_15_loc = "Impossible de nous connecter \u00e0 notre plateforme, nous travaillons sur ce probl\u00e8me, merci d'essayer plus tard svp.";
                    hp_erro_16_loc = "Impossilbe de g\u00e9rer votre requ\u00eatte, merci d'essayez \u00e0 nouveau svp";
                    hp_erro_18_loc = "Nous ne pouvons traiter votre demande diff\u00e9rente informations techniques sont manquantes, merci d'essayez \u00e0 nouveau svp";
                    hp_erro_19_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
                    hp_erro_20_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
                    hp_erro_21_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
                    hp_erro_22_loc = "Nous avons d\u00e9tect\u00e9 un probl\u00e8me avec votre jetton, merci de contacter notre \u00e9quipe de support";
                    hp_erro_23_loc = "Votre session est expir\u00e9e, merci de vous identifier \u00e0 nouveau svp";
                    hp_erro_24_loc = "Bonjour, votre contrat a expir\u00e9, merci de contacter notre \u00e9quipe de support pour avoir plus de d\u00e9tails";
                    hp_erro_25_loc = "Il y a un probl\u00e8me avec les d\u00e9tails du compte de votre soci\u00e9t\u00e9, merci de contacter notre \u00e9quipe de support svp";
                    hp_erro_26_loc = "Il y a un probl\u00e8me avec les d\u00e9tails de votre compte utilisateur, merci de contacter notre \u00e9quipe de support svp!";
                    hp_erro_28_loc = "L'acc\u00e8s au cloud est d\u00e9sactiv\u00e9, merci de contacter notre \u00e9quipe technique de support svp";
                    hp_erro_29_loc = "Il manque des informations techniques dans votre requ\u00eate, merci d'essayer \u00e0 nouveau svp, si le probl\u00e8me persiste veuillez contacter notre \u00e9quipe de support svp";
                    hp_erro_30_loc = "Impossible de trouver les d\u00e9tails de ce rapport, merci de contacter notre \u00e9quipe support svp";
                    hp_erro_33_loc = "Votre session a expir\u00e9, merci de vous identifier \u00e0 nouveau svp";
                    hp_erro_34_loc = "Votre session a expir\u00e9, merci de vous identifier \u00e0 nouveau svp";
                    hp_erro_31_loc = "Il y a un probl\u00e8me avec les d\u00e9tails de votre compte, merci de contacter notre \u00e9quipe de support svp";

                    error_code_loc = "Code erreur";

                    break;

                default:

                    home = "Help";
                    configuration = "Configuration";
                    contact = "Contact";
                    protab = "Pro";
                    continue_ = "Continue";
                    logout = "Do you want to logout from homePad Collaborative?\n" +
                            " You will no longer be able to access to your local inspection assigned to you";

                    address = "Example Corp\n" +
                            "Rue Exemple 1\n" +
                            "0000 Exempleville\n" +
                            "Suisse\n" +
                            "\n\n" +
                            "www.company.example\n" +
                            "info@company.example\n\n" +
                            "n\u00a9 Copyright 2012 - %@ Example Corp";
                    contacts_title = "Contacts and information";
                    contacts = "Contact";
                    cancel = "Cancel";
                    ok = "OK";
                    chat = "Chat";
                    videos = "Videos";
                    reports = "Reports";


                    hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
                    hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
                    hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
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
    }

    /**
     * Builds the UI in three steps: the dialog is shown on the main thread, strings are filled in
     * the background, and tabs and pager are created back on the main thread. Tabs exist only
     * after onPostExecute, so mViewPager and the adapter are null until then.
     */
    class UiChange extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // pDialog is created in onCreate before this task starts, so it is normally present
            // here.
            if (pDialog != null)
                pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Names the worker thread after this task so that it can be recognized in thread dumps
            // and crash reports.
            Thread.currentThread().setName("Asynctask " + UiChange.class.getName());
            addLocalizations();
            addUILables();
            return null;
        }

        /**
         * runFunctions must run on the main thread because it touches views and the action bar.
         */
        @Override
        protected void onPostExecute(String arg0) {
            super.onPostExecute(arg0);
            // An IllegalArgumentException from runFunctions is swallowed and the dialog is
            // dismissed; the finally block dismisses it in every other case, and isShowing()
            // prevents a second dismissal.
            try {
                runFunctions();
            } catch (IllegalArgumentException e) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            } finally {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
        }
    }

    private void addUILables() {

    }

    /**
     * The order matters: the adapter and pager are set up before the tabs are added, because
     * adding and selecting a tab calls onTabSelected, which uses mViewPager. The tabs are then
     * added in the adapter's page order, so tab position n always shows page n.
     */
    private void runFunctions() {

        // Tries to embed the tabs in the action bar before any tab is added.
        forceTabs();

        actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));

        // Create the adapter that will return a fragment for each section
        // of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager1);
        // The adapter returns five pages, positions 0 to 4.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // A limit of 5 keeps every neighbour of every page in memory, so with five pages none is
        // destroyed, and fields such as inspectionInstance and chatFragment stay valid while the
        // activity lives.
        mViewPager.setOffscreenPageLimit(5);

        // Keeps the selected tab in step with swipes and records the page in
        // Global.viewPagerPosition, which onBackPressed and UpdateReceiver read.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getActionBar().setSelectedNavigationItem(position);
                hidekeyboard();

                Global.viewPagerPosition = position;

                // Each arrival on page 0 while online starts a session check, which may log the
                // user out.
                if (position == 0 && NetworkAvailablity.INSTANCE.checkNetwork(TabActivity.this)) {
                    new CheckSessionValidity().execute();
                }


                // notifyDataSetChanged makes the adapter call getItemPosition, which calls
                // update() on the configuration fragment; the isConfigDataUpdated flag is not
                // cleared here.
                if (position == 3 && Global.isConfigDataUpdated) {
                    mViewPager.getAdapter().notifyDataSetChanged();
                }

                // In non-b2c mode page 4 either starts a fresh session check when a network is
                // available or, offline, just refreshes the fragment's UI. If no fragment is held,
                // it creates one through newInstance before the refresh.
                if (position == 4) {
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        boolean connectedOrConnecting = NetWorkInfo.getInstances().isNetworkAvailable(getApplicationContext());
                        if (connectedOrConnecting) {
                            if (sessionValidity != null) {
                                sessionValidity = null;
                            }
                            if (proTabFragment != null && getApplicationContext() != null) {
                                // SessionValidity is an inner class of ProTabFragment, so it is
                                // created through the fragment instance.
                                sessionValidity = proTabFragment.new SessionValidity(getApplicationContext());
                                sessionValidity.execute();
                            }
                        } else {
                            if (proTabFragment == null) {
                                proTabFragment = ProTabFragment.newInstance();
                            }
                            proTabFragment.updateUI();
                        }
                    }
                } else {
                    // Leaving for any page other than 4 clears the send-to-cloud flag that
                    // setProtab sets.
                    Global.isSendCloud = false;
                }

            }
        });

        // The bar starts hidden; reselecting a tab or the menu actions change its visibility
        // later.
        getActionBar().hide();

        // Each tab uses the shared custom_tab layout with its own text and icon selector;
        // onTabSelected and onTabUnselected recolour the tabText view inside it.
        View reportsTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView reportsText = (TextView) reportsTab.findViewById(R.id.tabText);
        reportsText.setText(reports);
        ImageView reportsIcon = (ImageView) reportsTab.findViewById(R.id.tabIcon);
        reportsIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_home_selector));
        // Reports tab, position 0, backed by the reports container.
        actionBar.addTab(actionBar.newTab().setCustomView(reportsTab).setTabListener(this));


        View chatTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView chatText = (TextView) chatTab.findViewById(R.id.tabText);
        chatText.setText(chat);
        ImageView chatIcon = (ImageView) chatTab.findViewById(R.id.tabIcon);
        chatIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_contact_selector));
        actionBar.addTab(actionBar.newTab().setCustomView(chatTab).setTabListener(this));

        View videosTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView videosText = (TextView) videosTab.findViewById(R.id.tabText);
        videosText.setText(videos);
        ImageView videosIcon = (ImageView) videosTab.findViewById(R.id.tabIcon);
        videosIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_help_selector));
        actionBar.addTab(actionBar.newTab().setCustomView(videosTab).setTabListener(this));

        View configurationTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView configurationText = (TextView) configurationTab.findViewById(R.id.tabText);
        configurationText.setText(configuration);
        ImageView configurationIcon = (ImageView) configurationTab.findViewById(R.id.tabIcon);
        configurationIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_configuration_selector));
        actionBar.addTab(actionBar.newTab().setCustomView(configurationTab).setTabListener(this));

        View proTab = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView proTabText = (TextView) proTab.findViewById(R.id.tabText);
        proTabText.setText(protab);
        ImageView proTabIcon = (ImageView) proTab.findViewById(R.id.tabIcon);
        proTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_protab_selector));
        actionBar.addTab(actionBar.newTab().setCustomView(proTab).setTabListener(this));

        // Navigation mode is set after all five tabs are added, so the bar only starts showing
        // tabs once it has the full set.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(false);

        // Until the tutorial flag is stored as true, the configuration tab (3) opens first with
        // the bar hidden; a launch with Position 1 does the same, and otherwise the reports tab
        // opens.
        if (!(getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getBoolean("is_tutorial_screen_shown", false))) {
            navigateToTab(3);
            actionBar.hide();
        }
        // opened with position 1: go to the configuration tab
        else if (from == 1) {
            navigateToTab(3);
            actionBar.hide();
        } else {
            //By default open the home (reports tab)
            navigateToTab(0);
        }

        // localized strings for the selected language
        if (Global.getLanguage(newestTabActivity).contains("fr")) {

            // Branches are tried in the order fr, de, nl, es, ca with contains(), and the first
            // match wins; every other language gets the English resources. The Global fields
            // written here are shared with other screens.
            alert_exit = getString(R.string.alert_exit_fr);
            Global.enter_title = getString(R.string.enter_title_for_fr);
            Global.select_date = getString(R.string.select_date_fr);
            Global.select_time = getString(R.string.select_time_fr);
            Global.set = getString(R.string.select_set_fr);
            hide = getString(R.string.hide_fr);
            furniture_title = getString(R.string.furniture_alert_title_fr);
            saveCommentTitle = getString(R.string.save_remark_fr);
            Global.loading = getString(R.string.loading_fr);


        } else if (Global.getLanguage(newestTabActivity).contains("de")) {

            alert_exit = getString(R.string.alert_exit_de);
            Global.enter_title = getString(R.string.enter_title_for_sw);
            Global.select_date = getString(R.string.select_date_de);
            Global.select_time = getString(R.string.select_time_de);
            Global.set = getString(R.string.select_set_de);
            hide = getString(R.string.hide_de);
            furniture_title = getString(R.string.furniture_alert_title_de);
            saveCommentTitle = getString(R.string.save_remark_de);
            Global.loading = getString(R.string.loading_ge);


        } else if (Global.getLanguage(newestTabActivity).contains("nl")) {

            // dutch language
            alert_exit = getString(R.string.alert_exit_de);
            Global.enter_title = getString(R.string.enter_title_for_sw);
            Global.select_date = getString(R.string.select_date_nl);
            Global.select_time = getString(R.string.select_time_nl);
            Global.set = getString(R.string.select_set_nl);
            hide = getString(R.string.hide_nl);
            furniture_title = getString(R.string.furniture_alert_title_de);
            saveCommentTitle = getString(R.string.save_remark_de);
            Global.loading = getString(R.string.loading_ge);


        } else if (Global.getLanguage(newestTabActivity).contains("es")) {

            // spanish language
            alert_exit = getString(R.string.alert_exit_es);
            Global.enter_title = getString(R.string.enter_title_for_es);
            Global.select_date = getString(R.string.select_date_es);
            Global.select_time = getString(R.string.select_time_es);
            Global.set = getString(R.string.select_set_es);
            hide = getString(R.string.hide_es);
            furniture_title = getString(R.string.furniture_alert_title_es);
            saveCommentTitle = getString(R.string.save_remark_es);
            Global.loading = getString(R.string.loading_es);


        } else if (Global.getLanguage(newestTabActivity).contains("ca")) {

            // catalan language
            alert_exit = getString(R.string.alert_exit_ca);
            Global.enter_title = getString(R.string.enter_title_for_ca);
            Global.select_date = getString(R.string.select_date_ca);
            Global.select_time = getString(R.string.select_time_ca);
            Global.set = getString(R.string.select_set_ca);
            hide = getString(R.string.hide_ca);
            furniture_title = getString(R.string.furniture_alert_title_ca);
            saveCommentTitle = getString(R.string.save_remark_ca);
            Global.loading = getString(R.string.loading_ca);


        } else {

            // english language
            alert_exit = getString(R.string.alert_exit);
            Global.enter_title = getString(R.string.enter_title_for_en);
            Global.select_date = getString(R.string.select_date_en);
            Global.select_time = getString(R.string.select_time_en);
            Global.set = getString(R.string.select_set_en);
            hide = getString(R.string.hide_en);
            furniture_title = getString(R.string.furniture_alert_title_en);
            saveCommentTitle = getString(R.string.save_remark_en);
            Global.loading = getString(R.string.loading_en);
        }

        // Both tasks start only when a network is available; offline, UpdateReceiver starts them
        // later once wifi connects.
        boolean connectedOrConnecting = NetworkAvailablity.INSTANCE.checkNetwork(getApplicationContext());
        if (connectedOrConnecting) {
            // Started with execute(), so it runs on AsyncTask's default serial executor.
            new UpdateCreditHistory(TabActivity.this).execute();

            // Stored events are posted only for a user with a non-blank guid.
            if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
                new RegisterEvents(TabActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    // embeds the tabs in the action bar through reflection
    public void forceTabs() {
        try {
            // setHasEmbeddedTabs is not public ActionBar API, so it is looked up by reflection on
            // the runtime class. Any failure is ignored, including a null custom view at the
            // layout-params line; in that case the tabs are already embedded because invoke ran
            // first.
            Method setHasEmbeddedTabs = actionBar.getClass().getDeclaredMethod("setHasEmbeddedTabs", boolean.class);
            setHasEmbeddedTabs.setAccessible(true);
            setHasEmbeddedTabs.invoke(actionBar, true);
            // Gives the bar's custom view full width and a fixed height of 20 pixels.
            actionBar.getCustomView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
        } catch (Exception e) {
        }
    }


    /*
     ** setting the sections according to position
     ***/
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
         * position, so the fields assigned in getItem are set once per creation. When the manager
         * restores fragments from saved state, getItem is not called and those fields stay null,
         * which is why callers check them.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Calls update() on the configuration fragment and then returns the default result, so
         * notifyDataSetChanged refreshes that page in place without replacing any fragment.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof ApplicationConfigurationFragment) {
                ApplicationConfigurationFragment fragmentObject = (ApplicationConfigurationFragment) object;
                if (fragmentObject != null)
                    fragmentObject.update();
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {

            // Each case stores the created fragment in a field wherever the activity talks to that
            // page later.
            switch (position) {
                case 0:
                    // Resets Global.FLAG to 0 when the reports page is created; onBackPressed and
                    // onTabSelected act only while it is 0.
                    Global.FLAG = 0;
                    inspectionInstance = (InspectionContainer) InspectionContainer.newInstance();
                    inspectionInstance.setCloudListener(listener);
                    return inspectionInstance;
                case 1:
                    chatFragment = ChatFragment.newInstance();
                    return chatFragment;
                case 2:
                    return HelpFragment.newInstance();
                case 3:
                    configFrgment = ApplicationConfigurationFragment.newInstance();
                    return configFrgment;
                case 4:
                    // The "b2c" preference is read only when page 4 is created, so changing it
                    // later does not swap the fragment while this one exists.
                    if (mSharedPreferences.getBoolean("b2c", false)) {
                        return BToCFragment.newInstance();
                    } else {
                        proTabFragment = ProTabFragment.newInstance();
                        return proTabFragment;
                    }
                default:
                    return PlaceholderFragment.newInstance(position + 1);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device's default locale; positions outside 0 to 4
            // get null.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return home.toUpperCase(l);
                case 1:
                    return chat.toUpperCase(l);
                case 2:
                    return videos.toUpperCase(l);
                case 3:
                    return configuration.toUpperCase(l);
                case 4:
                    return protab.toUpperCase(l);

            }
            return null;

        }

        /**
         * Must match the five tabs added in runFunctions, because tab positions are used directly
         * as page indexes.
         */
        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * Fragment that shows a fixed "No Network connection is available" message centred in a
     * full-size layout.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle under ARG_SECTION_NUMBER.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            TextView tv = new TextView(getActivity());
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv.setText("No Network connection is available");
            // The size is multiplied by the display density before setTextSize, which reads it as
            // sp: at a density of 2.0 the value passed is 40.
            float scaledDensity = getResources().getDisplayMetrics().density;
            tv.setTextSize(20 * scaledDensity);
            tv.setPadding(20, 20, 20, 20);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            layout.setGravity(Gravity.CENTER);
            layout.addView(tv);
            return layout;
        }
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus; with no focused view nothing
     * happens, and any exception is ignored.
     */
    private void hidekeyboard() {

        try {
            // The InputMethodManager is fetched once and cached in imm.
            if (imm == null)
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus() is called again inside the branch, so the focus must not change
            // between the two calls.
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Not a lifecycle override, so Android never calls it by itself. When called, it starts a
     * HomeWatcher that shows the exit confirmation on a home press or long press, and then calls
     * super.onPause().
     */
    protected void onPause1() {

        // A new watcher is created on every call, each with its own listener.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                showCloseAlert();
            }

            @Override
            public void onHomeLongPressed() {
                showCloseAlert();
            }
        });
        mHomeWatcher.startWatch();

        super.onPause();
    }


    /*
     ** Logs the user out by sending them to the identification screen,
     ** passing an optional error message and error code for the alert.
     ***/

    @Override
    public void logout(int error_code, String msg) {
        // "show_session_alert" is always set to true; the message is added only when it is
        // non-empty, and the code only when it is above 0, so ProcessLogout calls made with "" and
        // -1 pass neither.
        Bundle ep = new Bundle();
        Intent i = new Intent(TabActivity.this, IdentificationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set because ProcessLogout may reach this method from any
        // context; finish() then removes this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ep.putBoolean("show_session_alert", true);
        if (msg != null && msg.length() > 0) {
            ep.putString("error_message", msg);
        }
        // Error code 0 or below is left out, so the identification screen receives no "error_code"
        // extra.
        if (error_code > 0) {
            ep.putInt("error_code", error_code);
        }
        i.putExtras(ep);
        startActivity(i);
        finish();
    }


    /**
     * Checks the login session with the server whenever page 0 is shown while online. An error
     * code either logs the user out with a localized message or shows a warning; without an error
     * code, a "session" value of "Invalid" logs out, and any other value refreshes the reports
     * count.
     */
    private class CheckSessionValidity extends AsyncTask<String, JSONObject, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            // Names the worker thread after this task.
            Thread.currentThread().setName("Asynctask " + CheckSessionValidity.class.getName());

            JSONObject responseObject = null;
            try {
                // The session and device details are built with mode 3 and posted; any exception
                // leaves the response null, and onPostExecute then does nothing.
                JSONObject postParamsObject = DBHelper.getSession_user_deviceDelails(TabActivity.this, 3);
                responseObject = CheckValidityService.getPOSTService(postParamsObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Responses without a "response" object are ignored, and every JSON exception below is
            // swallowed by the outer catch.
            if (result != null) {
                try {
                    if (result.has("response")) {
                        JSONObject session = result.getJSONObject("response");
                        // The request code is set before the dialog can be shown, so onClick sees
                        // VALIDATION_ERROR, which it ignores.
                        if (session != null && session.has("error_code")) {
                            mAlertDiaog.setRequest(VALIDATION_ERROR);
                            String errorCode = null;
                            try {
                                errorCode = session.getString("error_code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Codes 22 to 26, 33 and 34 log out with the matching localized text
                            // and numeric code; 15 and 17 only show a warning; any other code does
                            // nothing after the request code is set.
                            if (errorCode != null) {
                                if (errorCode.equals("hp-error-22"))
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_22_loc, 22).execute();
                                else if (errorCode.equals("hp-error-23"))
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_23_loc, 23).execute();
                                else if (errorCode.equals("hp-error-24"))
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_24_loc, 24).execute();
                                else if (errorCode.equals("hp-error-25"))
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_25_loc, 25).execute();
                                else if (errorCode.equals("hp-error-26"))
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_26_loc, 26).execute();
                                else if (errorCode.equals("hp-error-33"))
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_33_loc, 33).execute();
                                else if (errorCode.equals("hp-error-17"))
                                    mAlertDiaog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + errorCode.replace("hp-error-", ""));
                                else if (errorCode.equals("hp-error-15")) {
                                    // The "hp-error-" prefix is stripped for display:
                                    // "hp-error-15" gives a warning ending in "Error code : 15".
                                    mAlertDiaog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + errorCode.replace("hp-error-", ""));
                                } else if (errorCode.equals("hp-error-34")) {
                                    new ProcessLogout(TabActivity.this, mproTabControllerListener, hp_erro_34_loc, 34).execute();
                                }
                            }
                        } else {
                            // getString throws when "session" is missing; the outer catch ignores
                            // it and nothing happens.
                            String session_response = session.getString("session");
                            if (session_response.equals("Invalid")) {
                                new ProcessLogout(TabActivity.this, mproTabControllerListener, "", -1).execute();
                            } else {
                                // instantiateItem returns the existing page-0 fragment or creates
                                // it through getItem, which also sets inspectionInstance before it
                                // is checked below.
                                mSectionsPagerAdapter.instantiateItem(mViewPager, 0);
                                if (inspectionInstance != null) {
                                    inspectionInstance.updateInspectionsCount();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Records one "Visited videos page" event for the current user: it is posted to Intercom when
     * online, and stored locally for a later retry when offline or when the server does not accept
     * it.
     */
    private class OnVisitVideosPage extends AsyncTask<Void, Void, Void> {

        Context ctx;

        OnVisitVideosPage(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Thread.currentThread().setName("Asynctask " + OnVisitVideosPage.class.getName());
            String userGuid = Global.userGuid;
            String eventName = "Visited videos page in mobile app";
            // Intercom takes seconds, so milliseconds are divided by 1000: 1234567 ms gives 1234.
            long created_time = System.currentTimeMillis() / 1000L;
            boolean connectedOrConnecting = NetworkAvailablity.INSTANCE.checkNetwork(ctx);
            JSONObject obj = new JSONObject();
            if (connectedOrConnecting) {
                try {
                    obj.put("user_id", userGuid);
                    obj.put("event_name", eventName);
                    obj.put("created_at", created_time);
                    JSONObject metaData = new JSONObject();
                    metaData.put("app_version", Global.app_version);
                    obj.put("metadata", metaData);
                    // Only a 202 status counts as accepted; any other status stores the event
                    // locally. A JSONException while building the body stores nothing.
                    int statusCode = event_register.getPOSTService(obj);
                    if (statusCode != 202) {
                        storeEvent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Offline, the event is saved for RegisterEvents to send later.
                storeEvent();
            }
            return null;
        }
    }

    /**
     * Builds the same videos-page event as OnVisitVideosPage with a fresh seconds timestamp and
     * inserts it unsynced into the events database. It is called from that task's background
     * thread, and RegisterEvents later reads these rows.
     */
    private void storeEvent() {
        String userGuid = Global.userGuid;
        String eventName = "Visited videos page in mobile app";
        long created_time = System.currentTimeMillis() / 1000L;
        Events_tracking new_event = new Events_tracking();
        new_event.setEvent_name(eventName);
        new_event.setUser_guid(userGuid);
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("app_version", Global.app_version);
            new_event.setMeta_data(metaData.toString());
        } catch (Exception e) {
        }
        // The timestamp is stored as text; RegisterEvents parses it back as a number.
        new_event.setCreated_at(created_time + "");
        new_event.setSync_state(false);
        // Uses the helper fetched in onCreate.
        dbhelper.insert(new_event);
    }

    @Override
    public void hide(boolean b) {
    }

    /**
     * Static so that UpdateReceiver can start it without an activity instance. It sends every
     * stored event to Intercom, deletes the rows that were accepted or are older than a fixed
     * cutoff, and then pushes boolean usage flags from preferences as Intercom custom attributes.
     */
    private static class RegisterEvents extends AsyncTask<Void, Void, Void> {
        RegisterIntercomEvents event_register;
        JSONObject jsonObject;
        Context ctx;
        SharedPreferences shSharedPreferences;
        JSONObject meta_data_obj;

        RegisterEvents(Context ctx) {
            super();
            this.ctx = ctx;
            event_register = new RegisterIntercomEvents();
            shSharedPreferences = this.ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);

        }

        // whether posting an event for this user already failed
        private boolean isUserProblematic(List<String> probelatnUsers, String user_id) {
            // Linear scan over the users that failed earlier in this run; a null list or null id
            // counts as not failed.
            if (probelatnUsers != null && user_id != null)
                for (String s : probelatnUsers) {
                    if (s.equals(user_id))
                        return true;
                }
            return false;
        }

        // posting stored events to Intercom
        @Override
        protected Void doInBackground(Void... args) {
            // Names the worker thread after this task.
            Thread.currentThread().setName("Asynctask " + RegisterEvents.class.getName());
            List<String> problemsomeUser = new ArrayList<String>();
            EventsDatabaseHelper dbHelper = EventsDatabaseHelper.getEventsDatabaseHelper(ctx);
            // Reads every stored event, whatever its user or sync state.
            ArrayList<Events_tracking> userEvent = dbHelper.getallUserEvents();
            ArrayList<Integer> idList = new ArrayList<Integer>();

            for (Events_tracking obj : userEvent) {
                // An event whose stored seconds value is below this fixed number is queued for
                // deletion up front, whether or not the send below succeeds.
                if (new Long(obj.getCreated_at()) < 1564617600)
                    idList.add(Integer.valueOf(obj.getId()));
            }
            // The loop and the delete run only when there are stored events.
            if (userEvent.size() > 0) {
                for (Events_tracking obj : userEvent) {

                    // After one failed send for a user, that user's remaining events are skipped
                    // in this run and stay stored.
                    if (!isUserProblematic(problemsomeUser, obj.getUser_guid())) {
                        jsonObject = new JSONObject();
                        try {
                            meta_data_obj = new JSONObject(obj.getMeta_data());

                            jsonObject.put("user_id", obj.getUser_guid());
                            jsonObject.put("event_name", obj.getEvent_name());
                            jsonObject.put("created_at", obj.getCreated_at());
                            jsonObject.put("metadata", meta_data_obj);
                            // The status decides each event's fate: 202 queues the row for
                            // deletion; below 200 or 400 and above marks the user as failed; any
                            // other 2xx or 3xx keeps the row without marking the user. For
                            // example, statuses 202, 204 and 500 delete the first row, keep the
                            // second, and stop sending for the third row's user.
                            int statusCode = event_register.getPOSTService(jsonObject);
                            // An id may be added twice, once by the cutoff check and once here.
                            if (statusCode == 202)
                                idList.add(Integer.valueOf(obj.getId()));
                            else if (statusCode < 200 || statusCode >= 400) {
                                problemsomeUser.add(obj.getUser_guid());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Deletes every id collected, both accepted events and events below the cutoff.
                dbHelper.deleteEvents(idList);

            }

            // Each boolean preference set to true becomes one custom attribute.
            HashMap<String, Boolean> map = new HashMap<>();
            if (shSharedPreferences.getBoolean("addedremark", false))
                map.put("added a remark", true);
            if (shSharedPreferences.getBoolean("addedremark", false))
                map.put("added a charge", true);
            if (shSharedPreferences.getBoolean("duplicateroom", false))
                map.put("duplicated a room", true);
            // Intercom is updated only when at least one flag is set.
            if (map.size() > 0) {
                UserAttributes.Builder userAttributes = new UserAttributes.Builder();
                Intercom.client().updateUser(userAttributes.withCustomAttributes(map).build());

            }
            return null;
        }
    }


    /**
     * Besides the language lookup and Intercom push handling, this returns from the chat tab: when
     * the last selected tab is 1, it selects the tab stored in currentTab and records it as the
     * last one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Global.getLanguage(newestTabActivity);
        // Runs on every resume while chat is the last selected tab; navigateToTab also fires
        // onTabSelected, which sets lastSelectedTabPosition again.
        if (lastSelectedTabPosition == 1) {
            is_chat_option_selected = true;
            navigateToTab(currentTab);
            lastSelectedTabPosition = currentTab;
        }
        // Lets Intercom handle a push message that opened the app.
        Intercom.client().handlePushMessage();
    }

    /**
     * Starts at 0, the reports tab, so a first resume never takes the chat branch.
     */
    private int lastSelectedTabPosition = 0;

    /**
     * Reports local reports marked deleted and not yet acknowledged, both type 1 (PI_master) and
     * type 2 (FI_master), to the server, then marks the uuids the server returns as acknowledged.
     * The DAOs are assigned in doInBackground and used in onPostExecute, which AsyncTask always
     * runs afterwards.
     */
    private class AcknowledgeDeleteInspections extends AsyncTask<Void, Void, JSONObject> {
        PI_masterDao pi_masterDao;
        FI_masterDao fi_masterDao;

        @Override
        protected JSONObject doInBackground(Void... params) {
            Thread.currentThread().setName("Asynctask " + AcknowledgeDeleteInspections.class.getName());
            // The session details are built with mode 1 and become the request body, with the
            // records added under "inspections_info".
            JSONObject session = DBHelper.getSession_user_deviceDelails(TabActivity.this, 1);
            daoSession = InspectionDao.getDaoSession(TabActivity.this);
            pi_masterDao = daoSession.getPI_masterDao();
            fi_masterDao = daoSession.getFI_masterDao();
            // Picks reports that are deleted, not archived and not yet acknowledged; archived
            // reports are never reported.
            List<PI_master> reports = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(1), PI_masterDao.Properties.Is_archived.eq(false), PI_masterDao.Properties.Is_delete_acknowledged.notEq(1)).list();
            JSONArray records = new JSONArray();
            try {
                if (reports != null && reports.size() > 0) {
                    for (PI_master pi_master : reports) {
                        JSONObject pi_master_obj = new JSONObject();
                        pi_master_obj.put("report_uuid", pi_master.getUuid());
                        pi_master_obj.put("report_type", 1);
                        if (pi_master.getDate_of_deletion() != null)
                            pi_master_obj.put("deleted_date", pi_master.getDate_of_deletion());
                        else
                            pi_master_obj.put("deleted_date", pi_master.getDate_of_modification());
                        records.put(pi_master_obj);
                    }
                }
                // Same filter for FI_master items, sent with report_type 2.
                List<FI_master> fi_master_items = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(true), FI_masterDao.Properties.Is_delete_acknowledged.notEq(1), FI_masterDao.Properties.Is_archived.eq(false)).list();
                if (fi_master_items != null && fi_master_items.size() > 0) {
                    for (FI_master fi_master : fi_master_items) {
                        JSONObject fi_master_obj = new JSONObject();
                        fi_master_obj.put("report_uuid", fi_master.getUuid());
                        fi_master_obj.put("report_type", 2);
                        if (fi_master.getDate_of_deletion() != null)
                            fi_master_obj.put("deleted_date", fi_master.getDate_of_deletion());
                        else
                            fi_master_obj.put("deleted_date", fi_master.getDate_of_modification());
                        records.put(fi_master_obj);
                    }
                }
                // Nothing is posted when there are no records; the task then returns null and
                // onPostExecute does nothing.
                if (records.length() > 0) {
                    session.put("inspections_info", records);
                    return ServiceRequest.getPOSTService(session, Constants.deleteAcknowledgeURL, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Any exception, including a missing "response" key, is swallowed, and the rows stay
         * unacknowledged for the next tab change.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                if (jsonObject != null) {
                    // An array response lists the acknowledged records; an object response is
                    // checked for a session problem.
                    if (jsonObject.get("response") instanceof JSONArray) {
                        List<String> reports_id = new ArrayList<>();
                        List<String> sketch_ids = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // On Android, org.json's getString also turns a numeric value into
                            // text, so both 1 and "1" match here.
                            if (obj.getString("report_type").equals("1"))
                                reports_id.add(obj.getString("report_uuid"));
                            if (obj.getString("report_type").equals("2"))
                                sketch_ids.add(obj.getString("report_uuid"));
                        }
                        // Each returned uuid is looked up and flagged with Is_delete_acknowledged
                        // = 1, so the next run no longer selects that row.
                        List<PI_master> piList = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reports_id)).list();
                        List<FI_master> fiList = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(sketch_ids)).list();
                        for (PI_master pi_master : piList) {
                            pi_master.setIs_delete_acknowledged(1);
                            pi_masterDao.update(pi_master);
                        }
                        for (FI_master fi_master : fiList) {
                            fi_master.setIs_delete_acknowledged(1);
                            fi_masterDao.update(fi_master);
                        }
                    } else {
                        // A "session" key in an object response logs the user out, but only while
                        // a network is available.
                        JSONObject res = jsonObject.getJSONObject("response");
                        if (res.has("session"))
                            if (NetworkAvailablity.INSTANCE.checkNetwork(TabActivity.this))
                                new ProcessLogout(TabActivity.this, TabActivity.this, "", -1).execute();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    // refreshes credits and posts stored events once wifi is connected
    public static class UpdateReceiver extends BroadcastReceiver {
        /**
         * Acts only after a TabActivity has been created and only while wifi is connected or
         * connecting and the general network check passes. It then refreshes credit history, sends
         * stored events for a non-blank user guid, and opens the messenger if page 1 is showing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // newestTabActivity is static, so it is null until the first TabActivity has run
            // onCreate.
            if (newestTabActivity != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // getNetworkInfo may return null on devices without wifi, which counts as not
                // connected.
                boolean wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
                if (wifiConnected && NetworkAvailablity.INSTANCE.checkNetwork(newestTabActivity)) {
                    new UpdateCreditHistory(newestTabActivity).execute();
                    if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
                        new RegisterEvents(newestTabActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // Page 1 is the chat page, tracked through Global.viewPagerPosition by the
                    // page listener.
                    if (Global.viewPagerPosition == 1) {
                        Intercom.client().displayMessenger();
                    }
                }
            }
        }
    }


}
