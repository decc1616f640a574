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
    private IdentificationModel model11;
    private FirebaseAnalytics firebaseAnalytics;
    MyResultReceiver resultReceiver;

    public static proTabControllerListener mproTabControllerListener;
    String transfer_credit = "Transfer Credits";
    private String token_value_loc, token_format;
    /**
     * Positions of the hyphens in token_format, filled in onCreateView.
     */
    ArrayList<Integer> al = new ArrayList<Integer>();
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
    String ok = "OK";
    private String zeroCreditsReceived = "Zero credit received";
    private String synch_updated_customlist_alert_msg = "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
    private String text_updated_alert = "The custom list has been updated at web end, Would you like to sync?";
    private String get_it = "Get it";
    private String close = "Close";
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

        model11 = new IdentificationModel();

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

}
