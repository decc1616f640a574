/*
 * Shows the history of report sync transactions as a scrollable list and polls a server for the
 * processing state of transactions that are still pending. getHistoryData reads every
 * Synchronisations_History row, parses its JSON reportsInfo, looks up the matching PI, OC or FI
 * master rows and their tenants, and flattens the result into header, object and footer entries
 * for HistoriqueProAdapter. CheckSyncStatus is started when the fragment is first shown, every two
 * minutes by a Timer, and by the refresh button. It sends the pending transaction ids, writes the
 * returned states into history data and master rows, resets reports whose transactions were not
 * answered, then prunes old archived reports with their child rows and folders. The shared
 * daoSession and most DAO fields are filled lazily and reused across these paths, so some helpers
 * only work after another path has set the DAO they read.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.HistoriqueProAdapter;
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
import com.app.android.homepad.pro.dao.Synchronisations_History;
import com.app.android.homepad.pro.dao.Synchronisations_HistoryDao;
import com.app.android.homepad.pro.dao.Synchronisations_History_data;
import com.app.android.homepad.pro.dao.Synchronisations_History_dataDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HistoryClass;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NameUtil;
import com.app.android.homepad.pro.helper.PortabInspection;
import com.app.android.homepad.pro.helper.ProTabAddInspections;
import com.app.android.homepad.pro.helper.ProtabObjectCheck;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.TrackInspectionProcess;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single instance is kept in a static field and handed out by getInstance. The class implements
 * the HpAlertDialog listener so button presses on the warnings shown during a sync check come back
 * to onClick.
 */
public class HistoriqueFragment extends Fragment implements HpAlertDialog.HPAlertDialogListener {
    /**
     * Request code passed to mDialog.setRequest before any server error is handled, and matched
     * again in onClick when the dialog reports a button press.
     */
    private static final int VALIDATION_ERROR = 11;

    /**
     * Format string with a %s user slot and a %d count slot. onCreateView overwrites it either
     * from ConstantLocalization or from the per-language defaults, and because it is public and
     * static the new text is shared by every reader.
     */
    public static String footer = "User : %s - State Number of places : %d";
    /**
     * Both statics are assigned on every getInstance call, so the fragment always uses the
     * listener and title from the most recent caller, even when an existing instance is returned.
     */
    static proTabControllerListener logout_listener;
    static String inve_send = "Historique";

    /**
     * Cached single instance; created on the first getInstance call and returned unchanged after
     * that.
     */
    static HistoriqueFragment historyFragment;
    private FirebaseAnalytics firebaseAnalytics;
    ListView lv;
    TextView right_menu_title;
    TextView txt_noinspections_history;
    Button txt_refresh_history;

    /**
     * Transaction ids of history data rows whose SyncStatus is "P". The field is refilled at the
     * start of every check, and the timer task only starts a check while it is non-empty.
     */
    List<String> list_transactions = new ArrayList<>();
    /**
     * Maps a report id, as a decimal string, to the SyncStatus of its history data row. It is
     * cleared and rebuilt on each getHistoryData call, and its value wins over the sync_state
     * stored on the report itself.
     */
    HashMap<String, String> status_map = new HashMap<>();
    /**
     * The one check task currently referenced. Each path that starts a new check cancels the
     * previous one first, so normally only the latest task is live.
     */
    CheckSyncStatus checkSynck;
    DaoSession daoSession;
    Synchronisations_HistoryDao historyDao;
    Synchronisations_History_dataDao historyDaoData;
    InspectionSyncServices service;
    TrackInspectionProcess trackProcess;

    PI_masterDao pi_masterDao;
    OC_masterDao oc_masterDao;
    ProtabObjectCheck protabCheck;
    /**
     * Timer and its repeating task for the periodic check. stopTimer sets the task back to null so
     * a later callUpdateService call can schedule a fresh one.
     */
    Timer timer;
    TimerTask timertask;
    /**
     * Progress dialog shared by all CheckSyncStatus runs. It is only created when a task was
     * started with isShow set to true.
     */
    ProgressDialog dialogs;
    private PI_masterDao mPI_masterDao;
    private List<PI_master> mPI_master;
    private FI_masterDao mFI_masterDao;
    private List<FI_master> mFI_master;
    private OC_masterDao oc_master_dao;
    private List<OC_master> mOC_master;
    private FI_roomsDao fi_roomsDao;
    private FI_itemsDao itemsDao;
    private FI_categoriesDao categoriesDao;
    private FI_RemarksDao remarksDao;
    private FI_cleaning_configurationDao cleaningConfigDao;
    private PI_metersDao counterDao;
    private PI_keysDao keyDAO;
    private PI_flat_diagnosticsDao flat_diagnosticsDao;
    private PIRoomsDao piRoomsDao;
    private RoomElementsDao roomElementsDao;
    private PI_flat_cleaning_configurationDao flat_cleaning_configurationDao;
    private PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao;
    private PI_key_defectsDao defectDAO;
    private Report_tenant_mapsDao rtmDAO;
    private PiDocumentsInvoiceDao documentdao;
    private RoomElementComplimentsDao roomElementComplimentsDao;
    private RoomElementDefectsDao roomElementDefectsDao;
    private RoomFurnitureDao roomFurnitureDao;
    private OC_chargesDao charges_dao;
    private Report_report_mapsDao report_report_mapDao;
    FI_masterDao fi_masterDao;
    private TenantsTableDao mTenantTableDao;
    Refreshasync refreshAsync;

    private ReportRoomMapsDao reportRoomMapsDao;
    private Report_tenant_mapsDao mReport_tenant_mapsDao;

    ConstantLocalization constanceLocalization;

    /**
     * Status labels start in English, are overwritten from localization in onCreateView, and are
     * public and static, so the last fragment to load them sets them for everyone.
     */
    public static String uploaded = "Uploaded to cloud on";
    public static String synced = "Synced";
    public static String inprogress = "In Progress";
    public static String process_que = "(In queue for processing)";
    public static String syncedFalied = "(Failed to sync)";
    public static String reports = "Reports";

    /**
     * Messages shown for server error codes. Neither localization path assigns hp_erro_17_loc, so
     * it keeps this English text whatever the language.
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
    public String error_code_loc = "Error code";

    /**
     * Returns the shared instance and stores the title and logout listener in static fields first.
     * Example: calling with "A" and then with "B" returns the same fragment, and its next
     * onCreateView shows "B" as the title.
     */
    public static Fragment getInstance(String sendString, proTabControllerListener logout_list) {

        inve_send = sendString;
        logout_listener = logout_list;
        if (historyFragment == null)
            historyFragment = new HistoriqueFragment();

        return historyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root and attachToRoot false, so the root view's layout_ attributes
        // are not applied against the container; the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.historique_protab_layout, null, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());


        right_menu_title = (TextView) view.findViewById(R.id.right_menu_title);
        right_menu_title.setText(inve_send);
        lv = (ListView) view.findViewById(R.id.history_listview);
        txt_noinspections_history = (TextView) view.findViewById(R.id.txt_noinspections_history);
        // The empty-state text comes from a static label on InspectionFragment rather than from
        // the labels defined in this class.
        txt_noinspections_history.setText(InspectionFragment.noReportsAvailable);

        txt_refresh_history = (Button) view.findViewById(R.id.txt_refresh_history);

        constanceLocalization = ConstantLocalization.getInstance(view.getContext());

        // Manual refresh: cancels any running check and builds a new one that shows a progress
        // dialog. When the network check fails, the new task is created but never executed, while
        // the old one has already been cancelled.
        txt_refresh_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkSynck != null)
                    checkSynck.cancel(true);
                checkSynck = new CheckSyncStatus(true);
                if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity()))
                    checkSynck.execute();
            }
        });

        // When a ConstantLocalization instance is available, its strings replace every label
        // except hp_erro_17_loc; otherwise addLanguageData picks built-in text. Any exception is
        // swallowed, which leaves whatever labels were assigned before the failure in place.
        try {
            if (constanceLocalization != null) {
                uploaded = constanceLocalization.uploaded;
                synced = constanceLocalization.synced;
                inprogress = constanceLocalization.inprogress;
                process_que = constanceLocalization.process_que;
                footer = constanceLocalization.footer;
                syncedFalied = constanceLocalization.syncedFalied;
                reports = constanceLocalization.reports;

                //error labels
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
                addLanguageData();
            }

        } catch (Exception ec) {

        }
        return view;
    }

    /**
     * Chooses built-in labels by the language code from Global.getLanguage: "fr" selects the
     * French set and any other value selects the English set. Switching on a null String throws
     * NullPointerException, which the catch in onCreateView absorbs.
     */
    private void addLanguageData() {
        String language = Global.getLanguage(getContext());
        switch (language) {
            case "fr": {
                uploaded = "Envoyé sur le cloud le %@";
                synced = "(Synchronisé(s))";
                inprogress = "En attente";
                process_que = "(Dans la liste de traitement)";
                footer = "Utilisateur : %@ \t- Nbre d’état des lieux : %d";
                syncedFalied = "(Erreur de synchronisation)";
                reports = "Reports";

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
            }
            break;
            default: {
                uploaded = "Uploaded to cloud on";
                synced = "Synced";
                inprogress = "In progress";
                process_que = "(In queue for processing)";
                footer = "User : %s - State Number of places : %d";
                syncedFalied = "(Failed to sync)";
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
            }
            break;
        }
    }

    /**
     * The order matters here. displayData needs lv from onCreateView, and mDialog must exist
     * before any check runs because doInBackground calls it. The first check is only started when
     * online and something is pending. callUpdateService always schedules its timer, and the
     * timer's first run at delay zero cancels and replaces that check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        displayData();

        mDialog = new HpAlertDialog(getActivity());
        mDialog.setListener(this);

        list_transactions = fetchTransactionsList();
        checkSynck = new CheckSyncStatus(false);
        if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
            if (list_transactions != null && list_transactions.size() > 0)
                checkSynck.execute();
        }
        callUpdateService();

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Shows the list when getHistoryData returns at least one entry and the empty message
     * otherwise. Any exception leaves the views as they were and is logged to Firebase Analytics
     * as an "Exception" event with the class name and message.
     */
    private void displayData() {
        try {
            ProtabObjectCheck protabCheck1 = getHistoryData();
            if (protabCheck1 != null && protabCheck1.getListObjectsInprogress() != null && protabCheck1.getListObjectsInprogress().size() > 0) {
                lv.setVisibility(View.VISIBLE);
                txt_noinspections_history.setVisibility(View.GONE);
                HistoriqueProAdapter objectInprogrssAdaptr = new HistoriqueProAdapter(getActivity(), protabCheck1.getListObjectsInprogress());
                lv.setAdapter(objectInprogrssAdaptr);
            } else {
                lv.setVisibility(View.GONE);
                txt_noinspections_history.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", HistoriqueFragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }

    }

    /**
     * Builds the flat list that HistoriqueProAdapter renders, and reuses or creates the session
     * and history DAOs on the way. For each history row it adds a HistoryClass header. Then, for
     * each object in the row's JSON, it adds a ProTabAddInspections entry followed by a
     * HiStoryFooter, but only when at least one of the listed reports still exists locally.
     */
    private ProtabObjectCheck getHistoryData() {
        status_map.clear();
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (historyDao == null)
            historyDao = daoSession.getSynchronisations_HistoryDao();

        if (historyDaoData == null)
            historyDaoData = daoSession.getSynchronisations_History_dataDao();

        // Example: a data row with report_id 42 and status "S" stores "42" -> "S". That string key
        // matches the report_id read as a string from the JSON below, which lets the lookup
        // succeed.
        List<Synchronisations_History_data> list_history_data = historyDaoData.queryBuilder().list();
        for (Synchronisations_History_data data : list_history_data) {
            int reportId = data.getReport_id();
            String status = data.getSyncStatus();
            status_map.put("" + reportId, status);
        }

        AbstractDao<ObjectsTable, Long> objectDao = daoSession.getObjectsTableDao();
        pi_masterDao = daoSession.getPI_masterDao();
        fi_masterDao = daoSession.getFI_masterDao();
        protabCheck = new ProtabObjectCheck();
        // The query result is copied in reverse, so the rows are listed in the opposite order to
        // the one the unordered query returns.
        List<Synchronisations_History> listhistory = historyDao.queryBuilder().list();
        List<Synchronisations_History> list = new ArrayList<>();
        int cnt = 0;
        for (int i = listhistory.size() - 1; i >= 0; i--) {
            list.add(listhistory.get(i));
        }
        for (Synchronisations_History history : list) {
            // cnt is incremented before use, so the first history row shown is numbered 1, the
            // second 2, and so on, even if a row's header is removed later.
            cnt++;
            String data = history.getReportsInfo();
            Long id = history.getId();

            HistoryClass hc = new HistoryClass();
            hc.setTransactioId(history.getSyncTransactionId());
            hc.setDateOfCreation(history.getDate_of_creation());
            hc.setCount(cnt);
            hc.setDateOfUpload(history.getDateOfUpload());
            protabCheck.addObjectTableInprogress(hc);

            // reportsInfo is a JSON array of objects, each with an object_uuid and a
            // selected_reports_info array whose items carry report_uuid, report_id and report_type
            // as strings.
            if (data != null && data.length() > 0) {
                try {

                    JSONArray array = new JSONArray(data);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            JSONArray array2 = jObject.getJSONArray("selected_reports_info");
                            String obj_uuid = jObject.getString("object_uuid");
                            ProTabAddInspections inspection = new ProTabAddInspections();
                            List<PI_master> listPimaster = new ArrayList<>();
                            List<OC_master> listOCmaster = new ArrayList<>();
                            List<FI_master> listFImaster = new ArrayList<>();
                            int cntit = 0;
                            if (array2 != null && array2.length() > 0) {
                                for (int j = 0; j < array2.length(); j++) {

                                    String report_uuid = array2.getJSONObject(j).getString("report_uuid");
                                    String report_id = array2.getJSONObject(j).getString("report_id");

                                    String type_report = array2.getJSONObject(j).getString("report_type");
                                    // The type code selects the master table: 1 for PI, 3 for OC
                                    // and 2 for FI. A non-numeric value throws
                                    // NumberFormatException, and the catch below then skips the
                                    // rest of this history row.
                                    int type = Integer.parseInt(type_report);
                                    // The report must match both the object uuid and the report
                                    // uuid; only the first matching row is used, and cntit counts
                                    // the reports actually found.
                                    if (type == 1) {
                                        QueryBuilder<PI_master> queryBuilder = pi_masterDao.queryBuilder();
                                        WhereCondition con1 = PI_masterDao.Properties.Object_uuid.eq(obj_uuid);
                                        WhereCondition con2 = PI_masterDao.Properties.Uuid.eq(report_uuid);
                                        List<PI_master> list_data = queryBuilder.where(con1, con2).list();
                                        if (list_data != null && list_data.size() > 0) {
                                            cntit++;
                                            PI_master pi_master = list_data.get(0);
                                            listPimaster.add(pi_master);
                                            PortabInspection portablInsp = new PortabInspection();
                                            portablInsp.setChecked(false);
                                            portablInsp.setDate_of_creation(pi_master.getDate_of_creation());

                                            // Signed reports take their tenants from the
                                            // signed_report_tenants snapshot; unsigned reports
                                            // take the tenants currently mapped to the report. A
                                            // null signature status counts as unsigned.
                                            if (pi_master.getSignature_status() != null && pi_master.getSignature_status())
                                                pi_master.setTenatList(getSignedTeanatList(report_uuid));
                                            else
                                                pi_master.setTenatList(getTenantsList(report_uuid));
                                            portablInsp.setList_tenants(pi_master.getTenatList());
                                            portablInsp.setInspectionId(pi_master.getUuid());
                                            if (pi_master.getSignature_status() != null && pi_master.getSignature_status())
                                                portablInsp.setSignature_status(true);
                                            else
                                                portablInsp.setSignature_status(false);
                                            // The status from history data wins. The report's own
                                            // sync_state is only used when no history data row
                                            // exists for that report id.
                                            if (status_map.containsKey(report_id)) {
                                                portablInsp.setSyncStatus(status_map.get(report_id));
                                            } else
                                                portablInsp.setSyncStatus(pi_master.getSync_state());
                                            inspection.addList_inspections(portablInsp);
                                        }
                                    } else if (type == 3) {
                                        if (oc_masterDao == null)
                                            oc_masterDao = daoSession.getOC_masterDao();
                                        QueryBuilder<OC_master> queryBuilder = oc_masterDao.queryBuilder();
                                        WhereCondition con1 = OC_masterDao.Properties.Object_uuid.eq(obj_uuid);
                                        WhereCondition con2 = OC_masterDao.Properties.Uuid.eq(report_uuid);
                                        List<OC_master> list_data = queryBuilder.where(con1, con2).list();
                                        if (list_data != null && list_data.size() > 0) {
                                            cntit++;
                                            OC_master oc_master = list_data.get(0);
                                            listOCmaster.add(oc_master);
                                            PortabInspection portablInsp = new PortabInspection();
                                            portablInsp.setChecked(false);
                                            portablInsp.setDate_of_creation(oc_master.getDate_of_inspection());

                                            // OC reports always read the signed tenant list,
                                            // whatever their signature status, unlike the PI and
                                            // FI branches.
                                            oc_master.setTenatList(getSignedTeanatList(report_uuid));
                                            portablInsp.setList_tenants(oc_master.getTenatList());
                                            portablInsp.setInspectionId(oc_master.getUuid());
                                            if (oc_master.getSignature_status() != null && oc_master.getSignature_status())
                                                portablInsp.setSignature_status(true);
                                            else
                                                portablInsp.setSignature_status(false);
                                            if (status_map.containsKey(report_id)) {
                                                portablInsp.setSyncStatus(status_map.get(report_id));
                                            } else
                                                portablInsp.setSyncStatus(oc_master.getSync_state());
                                            inspection.addList_Ocinspections(portablInsp);
                                        }


                                    } else if (type == 2) {
                                        List<FI_master> list_fi_data = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(obj_uuid),
                                                FI_masterDao.Properties.Uuid.eq(report_uuid)).list();
                                        if (list_fi_data != null && list_fi_data.size() > 0) {
                                            cntit++;
                                            FI_master fi_master = list_fi_data.get(0);
                                            listFImaster.add(fi_master);
                                            PortabInspection portablInsp = new PortabInspection();
                                            portablInsp.setChecked(false);
                                            portablInsp.setDate_of_creation(fi_master.getDate_of_creation());
                                            if (fi_master.getSignature_status() != null && fi_master.getSignature_status())
                                                fi_master.setTenantBasicInfoList(getSignedTeanatList(report_uuid));
                                            else
                                                fi_master.setTenantBasicInfoList(getTenantsList(report_uuid));
                                            portablInsp.setList_tenants(fi_master.getTenantBasicInfoList());
                                            portablInsp.setInspectionId(fi_master.getUuid());
                                            if (fi_master.getSignature_status() != null && fi_master.getSignature_status())
                                                portablInsp.setSignature_status(true);
                                            else
                                                portablInsp.setSignature_status(false);
                                            if (status_map.containsKey(report_id)) {
                                                portablInsp.setSyncStatus(status_map.get(report_id));
                                            } else
                                                portablInsp.setSyncStatus(fi_master.getSync_state());
                                            inspection.addList_FIinspections(portablInsp);
                                        }
                                    }
                                }
                            }

                            // The footer carries the number of reports found locally, not the
                            // number listed in the JSON. Example: three listed and two found gives
                            // a footer count of 2.
                            HiStoryFooter footerCnt = new HiStoryFooter();
                            footerCnt.setNoOfInspections(cntit);
                            // When the object row is missing, neither the object entry nor the
                            // footer is added, and this history row's header stays in the list.
                            List<ObjectsTable> listObects = objectDao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(obj_uuid)).list();
                            if (listObects != null && listObects.size() > 0) {
                                ObjectsTable obectTable = listObects.get(0);
                                inspection.setChecked(false);
                                inspection.setList_pimasters(listPimaster);
                                inspection.setList_ocmasters(listOCmaster);
                                inspection.setUuid(obectTable.getUuid());
                                inspection.setObjectAddres(obectTable.getAddress());
                                // A non-blank second address line is appended after a space, for
                                // example "12 Main St" plus "Apt 3" gives "12 Main St Apt 3".
                                if (obectTable.getAddress_two() != null && obectTable.getAddress_two().trim().length() > 0) {
                                    inspection.setObjectAddres(inspection.getObjectAddres() + " " + obectTable.getAddress_two());
                                }
                                inspection.setObjectCity(obectTable.getCity());
                                inspection.setObjectZip(obectTable.getZipcode());
                                inspection.setObjectType(obectTable.getObject_type());
                                inspection.setObjectFloor(obectTable.getFloor_level());
                                inspection.setObjRef(obectTable.getReference_number());

                                // The object and its footer are added only when at least one PI,
                                // FI or OC report was found. Otherwise the header added for this
                                // history row is removed from the list.
                                if ((inspection.getList_inspections() != null && inspection.getList_inspections().size() > 0) ||
                                        (inspection.getList_Fiinspections() != null && inspection.getList_Fiinspections().size() > 0) ||
                                        (inspection.getList_Ocinspections() != null && inspection.getList_Ocinspections().size() > 0)) {

                                    protabCheck.addObjectTableInprogress(inspection);
                                    protabCheck.addObjectTableInprogress(footerCnt);
                                } else {
                                    protabCheck.getListObjectsInprogress().remove(hc);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse or lookup error abandons the rest of this history row, but entries
                    // already added for it, including its header, stay in the list.
                    continue;
                }

            }
        }
        return protabCheck;

    }

    /**
     * Collects the transaction ids of every history data row in state "P" by looking up its parent
     * history row. Example: a history row with three pending reports contributes its transaction
     * id three times. historyDao is not created here, so getHistoryData must have run first, as it
     * does through displayData in onActivityCreated.
     */
    private List<String> fetchTransactionsList() {

        List<String> list = new ArrayList<>();
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (historyDaoData == null)
            historyDaoData = daoSession.getSynchronisations_History_dataDao();
        List<Synchronisations_History_data> data = historyDaoData.queryBuilder().where(Synchronisations_History_dataDao.Properties.SyncStatus.eq("P")).list();
        for (Synchronisations_History_data d : data) {
            long history_id = d.getHistory_id();
            List<Synchronisations_History> hs = historyDao.queryBuilder().where(Synchronisations_HistoryDao.Properties.Id.eq(history_id)).list();
            for (Synchronisations_History history : hs) {
                String transid = history.getSyncTransactionId();
                list.add(transid);
            }
        }

        return list;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * The timer and the check are stopped here because both go on to rebuild the adapter of lv,
     * which belongs to the view being destroyed.
     */
    @Override
    public void onDestroyView() {
        stopTimer();
        super.onDestroyView();
    }

    /**
     * Repeats the cancel for the case where the view was not destroyed first; cancelling a Timer a
     * second time has no further effect.
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (checkSynck != null)
            checkSynck.cancel(true);
        super.onDestroy();
    }

    /**
     * Creates a new Timer each time, but schedules on it only when no task is set. The task first
     * runs immediately and then every 120000 ms, which is two minutes, on the Timer's own thread.
     * It starts a check only while list_transactions is non-empty and the device is online.
     */
    private void callUpdateService() {
        timer = new Timer();
        if (timertask == null) {
            timertask = new TimerTask() {
                @Override
                public void run() {
                    if (list_transactions != null && list_transactions.size() > 0) {
                        if (checkSynck != null)
                            checkSynck.cancel(true);
                        checkSynck = new CheckSyncStatus(false);
                        if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity()))
                            checkSynck.execute();
                    }


                }
            };
            timer.schedule(timertask, 0, 120000);
        }
    }

    /**
     * Clears timertask so the next callUpdateService call schedules again, cancels the timer and
     * any running check, and ignores any exception thrown while doing so.
     */
    public void stopTimer() {
        try {
            if (timertask != null) {
                timertask.cancel();
                timertask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            if (checkSynck != null)
                checkSynck.cancel(true);
        } catch (Exception e) {

        }
    }


    /**
     * Resolves a report's tenants in two steps: report uuid to Report_tenant_maps rows, then their
     * tenant ids to TenantsTable rows, each turned into a TenantBasicInfo with a name formatted by
     * NameUtil. It reads daoSession without creating it, so the session must already be set.
     */
    public List<TenantBasicInfo> getTenantsList(String report_uuid) {

        if (mTenantTableDao == null) {
            mTenantTableDao = daoSession.getTenantsTableDao();
        }
        if (rtmDAO == null) {
            rtmDAO = daoSession.getReport_tenant_mapsDao();
        }
        List<Report_tenant_maps> list1 = rtmDAO.getListByInspectionUUIDs(report_uuid);
        List<Long> tenant_ids = new ArrayList<>();
        for (Report_tenant_maps rtm : list1) {
            tenant_ids.add(rtm.getTenant_id());
        }
        List<TenantsTable> tt = mTenantTableDao.getListBytenantsIds(tenant_ids);
        List<TenantBasicInfo> list = new ArrayList<>();
        for (TenantsTable tentTable : tt) {
            TenantBasicInfo t = new TenantBasicInfo();
            t.setName(NameUtil.makeNameZipFormat(tentTable.getFirst_name(), tentTable.getLast_name()));
            t.setType(tentTable.getType());
            t.setEmail(tentTable.getEmail_id());
            t.setTell(tentTable.getTelephone_number());
            t.setMobile(tentTable.getMobile_number());
            t.setAddress(tentTable.getAddress());
            list.add(t);
        }
        return list;

    }

    /**
     * Reads the tenants stored against the signed report itself, so the names and contacts come
     * from that stored copy rather than the current tenant table. No matching rows gives an empty
     * list.
     */
    public List<TenantBasicInfo> getSignedTeanatList(String report_uuid) {
        List<signed_report_tenants> tt = daoSession.getSigned_report_tenantsDao().queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(report_uuid)).list();
        List<TenantBasicInfo> list = new ArrayList<>();
        for (signed_report_tenants tentTable : tt) {
            TenantBasicInfo t = new TenantBasicInfo();
            t.setName(NameUtil.makeNameZipFormat(tentTable.getFirst_name(), tentTable.getLast_name()));
            t.setType(tentTable.getType());
            t.setEmail(tentTable.getEmail_id());
            t.setTell(tentTable.getTelephone_number());
            t.setMobile(tentTable.getMobile_number());
            t.setAddress(tentTable.getAddress());
            list.add(t);
        }
        return list;
    }


    /**
     * One status poll against the server. isShow decides whether a progress dialog is shown; only
     * the refresh button passes true.
     */
    class CheckSyncStatus extends AsyncTask<String, String, String> {

        boolean isShow;

        public CheckSyncStatus(boolean isShow) {
            this.isShow = isShow;
        }

        /**
         * Any dialog still showing from an earlier run is dismissed before a new one may be
         * created. The field is set to null only when that dialog was actually showing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialogs != null) {
                if (dialogs.isShowing()) {
                    dialogs.dismiss();
                    dialogs = null;
                }
            }
            if (isShow) {
                dialogs = new ProgressDialog(getActivity());
                dialogs.setTitle(Global.loading);
                dialogs.show();
            }

        }

        /**
         * Rereads the pending transactions from the database so the request reflects the current
         * state. When nothing is pending, itemIds stays null, no request is sent and the task ends
         * with no progress update.
         */
        @Override
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName("Asynctask " + CheckSyncStatus.class.getName());

            if (trackProcess == null)
                trackProcess = new TrackInspectionProcess();
            // The list is refreshed on the background thread, and the timer task reads this same
            // field to decide whether to start a check.
            list_transactions.clear();
            list_transactions = fetchTransactionsList();
            String itemIds = null;
            if (list_transactions != null && list_transactions.size() > 0)
                itemIds = trackProcess.getTrackInspectionProcessRequest(getActivity(), list_transactions);
            String reponse = null;
            if (service == null)
                service = new InspectionSyncServices();

            // The response is handled by shape. With no "response" key nothing is written. A
            // string value resets every pending transaction through getBackInspections. An object
            // with error_code is handled as a server error and ends the task. Any other object is
            // read as per-transaction report states.
            if (itemIds != null) {
                reponse = service.trackInspectionProcess(itemIds, null);
                if (reponse != null && reponse.length() > 0) {
                    try {
                        JSONObject jobj = new JSONObject(reponse);
                        if (jobj.has("response")) {
                            if (!(jobj.get("response") instanceof String)) {
                                JSONObject jobject = jobj.getJSONObject("response");
                                if (jobject != null && jobject.has("error_code")) {
                                    // Codes 22 to 25 start ProcessLogout with the matching message
                                    // and numeric code. Codes 15, 17, 28, 29, 31, 32 and 33 show a
                                    // warning, and the posted ones run on the main looper. Any
                                    // other code only sets the request. Example: "hp-error-29"
                                    // shows hp_erro_29_loc + " - Error code : 29", because the
                                    // prefix is stripped.
                                    mDialog.setRequest(VALIDATION_ERROR);
                                    final String error_code_value = jobject.getString("error_code");
                                    if (error_code_value != null) {
                                        if (error_code_value.equals("hp-error-22")) {
                                            new ProcessLogout(getActivity(), logout_listener, hp_erro_22_loc, 22).execute();
                                        } else if (error_code_value.equals("hp-error-23")) {
                                            new ProcessLogout(getActivity(), logout_listener, hp_erro_23_loc, 23).execute();
                                        } else if (error_code_value.equals("hp-error-24")) {
                                            new ProcessLogout(getActivity(), logout_listener, hp_erro_24_loc, 24).execute();
                                        } else if (error_code_value.equals("hp-error-25")) {
                                            new ProcessLogout(getActivity(), logout_listener, hp_erro_25_loc, 25).execute();
                                        } else if (error_code_value.equals("hp-error-17")) { //Request is not type POST
                                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                        } else if (error_code_value.equals("hp-error-15")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        } else if (error_code_value.equals("hp-error-29")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        } else if (error_code_value.equals("hp-error-28")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_28_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        } else if (error_code_value.equals("hp-error-31")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_31_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        } else if (error_code_value.equals("hp-error-33")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_33_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        } else if (error_code_value.equals("hp-error-32")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.showWarning(hp_erro_33_loc + " - " + error_code_loc + " : " + error_code_value.replace("hp-error-", ""));
                                                }
                                            });
                                        }
                                    }
                                    // Returning here skips publishProgress, so the list is not
                                    // rebuilt after an error response, and only onPostExecute
                                    // dismisses the dialog.
                                    return null;

                                } else {

                                    // A fresh session and fresh PI and OC DAOs are fetched before
                                    // any writes, so the updates below go through the session that
                                    // InspectionDao returns now.
                                    if (daoSession != null)
                                        daoSession = null;
                                    daoSession = InspectionDao.getDaoSession(getActivity());
                                    if (pi_masterDao != null)
                                        pi_masterDao = null;
                                    pi_masterDao = daoSession.getPI_masterDao();

                                    if(oc_masterDao!=null)
                                        oc_masterDao = null;
                                    oc_masterDao = daoSession.getOC_masterDao();

                                    // state and type carry over between transactions until overwritten
                                    String current_state = null;
                                    String inspection_type = null;
                                    // Each pending transaction is looked up in the response by its
                                    // id. When an id is present, every report uuid key under it is
                                    // processed; when it is absent, updateHistoryData resets that
                                    // transaction's reports and marks its history data "C".
                                    for (String transidk : list_transactions) {

                                        if (jobject.has(transidk)) {
                                            JSONObject transactionReports = jobject.getJSONObject(transidk);
                                            Iterator<String> it;
                                            it = transactionReports.keys();
                                            while (it.hasNext()) {
                                                String reportUuid = it.next();
                                                JSONObject object = transactionReports.getJSONObject(reportUuid);
                                                if (object != null) {
                                                    // A report object without inspection_type or
                                                    // current_state reuses the value from the previous
                                                    // report, even within the same transaction.
                                                    if (object.has("inspection_type"))
                                                        inspection_type = object.getString("inspection_type");
                                                    if (object.has("current_state"))
                                                        current_state = object.getString("current_state");

                                                    // "S" is tested before "E" with contains, so a state
                                                    // holding both letters takes this branch. A state
                                                    // holding neither letter writes nothing. Example:
                                                    // "S" leads here, "E" leads to the next branch, and
                                                    // "P" is skipped.
                                                    if (current_state != null && current_state.contains("S")) {

                                                        List<Synchronisations_History_data> list_history_data = historyDaoData.queryBuilder().
                                                                where(Synchronisations_History_dataDao.Properties.Report_uuid.eq(reportUuid)).list();
                                                        for (Synchronisations_History_data data : list_history_data) {
                                                            data.setSyncStatus(current_state);
                                                            historyDaoData.update(data);
                                                        }
                                                        // History data rows for the report take the exact
                                                        // state string, and the report of the given type
                                                        // takes the same state with is_archived set to true.
                                                        // That state and flag are what
                                                        // CheckAndDeleteInspections later selects on.
                                                        if (inspection_type.equals("1")) {
                                                            List<PI_master> list_pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportUuid)).list();
                                                            if(list_pi_master!=null && list_pi_master.size()>0) {
                                                                for (PI_master pi_master : list_pi_master) {
                                                                    pi_master.setSync_state(current_state);
                                                                    pi_master.setIs_archived(true);
                                                                    pi_masterDao.update(pi_master);
                                                                }
                                                            }
                                                        } else if(inspection_type.equals("3")){
                                                            List<OC_master> list_oc_master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(reportUuid)).list();
                                                            if(list_oc_master!=null && list_oc_master.size()>0) {
                                                                for (OC_master oc_master : list_oc_master) {
                                                                    oc_master.setSync_state(current_state);
                                                                    oc_master.setIs_archived(true);
                                                                    oc_masterDao.update(oc_master);
                                                                }
                                                            }
                                                        }
                                                        else if(inspection_type.equals("2")){
                                                            List<FI_master> list_fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(reportUuid)).list();
                                                            for (FI_master fi_master : list_fi_master) {
                                                                fi_master.setSync_state(current_state);
                                                                fi_master.setIs_archived(true);
                                                                fi_masterDao.update(fi_master);
                                                            }
                                                        }
                                                    }else if(current_state!=null && current_state.contains("E")){
                                                        List<Synchronisations_History_data> list_history_data = historyDaoData.queryBuilder().
                                                                where(Synchronisations_History_dataDao.Properties.Report_uuid.eq(reportUuid)).list();
                                                        for (Synchronisations_History_data data : list_history_data) {
                                                            data.setSyncStatus(current_state);
                                                            historyDaoData.update(data);
                                                        }
                                                        if(inspection_type.equals("1")){
                                                            List<PI_master> list_pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportUuid)).list();
                                                            for (PI_master pi_master : list_pi_master) {
                                                                pi_master.setSync_state("E");
                                                                pi_master.setIs_archived(false);
                                                                pi_masterDao.update(pi_master);
                                                            }
                                                        }else if(inspection_type.equals("3")){
                                                            List<OC_master> list_oc_master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(reportUuid)).list();
                                                            for (OC_master oc_master : list_oc_master) {
                                                                oc_master.setSync_state("E");
                                                                oc_master.setIs_archived(false);
                                                                oc_masterDao.update(oc_master);
                                                            }
                                                        }else if(inspection_type.equals("2")){
                                                            List<FI_master> list_fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(reportUuid)).list();
                                                            for (FI_master fi_master : list_fi_master) {
                                                                fi_master.setSync_state("E");
                                                                fi_master.setIs_archived(false);
                                                                fi_masterDao.update(fi_master);
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        } else {
                                            updateHistoryData(transidk);
                                        }
                                    }
                                    // Pruning runs only after all states from the response have
                                    // been written, so reports that have just moved to "S" and
                                    // archived are counted in the 50-per-type limit.
                                    CheckAndDeleteInspections();
                                }
                            } else {
                                getBackInspections(list_transactions);
                            }
                        }
                        // publishProgress makes onProgressUpdate rebuild the list on the main
                        // thread. The dialog is also dismissed here directly.
                        publishProgress("");
                        if (dialogs != null && dialogs.isShowing()) {
                            dialogs.dismiss();
                        }

                    } catch (Exception e) {
                        // A JSON or database error stops processing the remaining transactions.
                        // Writes already made stay, and the list is not rebuilt.
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }

        /**
         * Runs on the main thread. It rebuilds the history list and replaces the adapter only when
         * the rebuilt list has entries; it does not change whether the list or the empty message
         * is visible.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                ProtabObjectCheck protabCheck = getHistoryData();
                if (protabCheck != null && protabCheck.getListObjectsInprogress() != null && protabCheck.getListObjectsInprogress().size() > 0) {
                    HistoriqueProAdapter objectInprogrssAdaptr = new HistoriqueProAdapter(getActivity(), protabCheck.getListObjectsInprogress());
                    lv.setAdapter(objectInprogrssAdaptr);
                }
                checkSynck.cancel(false);
            } catch (Exception E) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Exception", CheckSyncStatus.class.getName());
                    bundle.putString("Exception_Message", E.getLocalizedMessage());
                    firebaseAnalytics.logEvent("Exception", bundle);
                }
                E.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialogs != null && dialogs.isShowing()) {
                dialogs.dismiss();
            }
        }
    }

    /**
     * Resets every given transaction through updateHistoryData after setting historyDao again from
     * the current session.
     */
    private void getBackInspections(List<String> list_transactions) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        historyDao = daoSession.getSynchronisations_HistoryDao();
        for (String tranxId : list_transactions) {
            updateHistoryData(tranxId);
        }
    }

    /**
     * Restores the reports of one transaction that belong to the current Global.userID. Matching
     * reports that are archived and not deleted get sync_state "0", the transaction id and
     * is_archived false. The history data rows are then marked "C", outside the try, so this
     * happens even when the JSON cannot be parsed. pi_masterDao and fi_masterDao are not created
     * here and must already be set.
     */
    private void updateHistoryData(String tranxId) {

        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if (historyDao == null)
            historyDao = daoSession.getSynchronisations_HistoryDao();
        if (historyDaoData == null)
            historyDaoData = daoSession.getSynchronisations_History_dataDao();

        List<Synchronisations_History> listhistory = historyDao.queryBuilder().where(Synchronisations_HistoryDao.Properties.SyncTransactionId.eq(tranxId), Synchronisations_HistoryDao.Properties.UserId.eq(Global.userID)).list();
        for (Synchronisations_History history : listhistory) {
            String data = history.getReportsInfo();
            long history_id = history.getId();

            if (data != null && data.length() > 0) {
                try {

                    JSONArray array = new JSONArray(data);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            JSONArray array2 = jObject.getJSONArray("selected_reports_info");
                            String obj_uuid = jObject.getString("object_uuid");
                            if (array2 != null && array2.length() > 0) {
                                for (int j = 0; j < array2.length(); j++) {
                                    String report_uuid = array2.getJSONObject(j).getString("report_uuid");
                                    String report_id = array2.getJSONObject(j).getString("report_id");
                                    String type_report = array2.getJSONObject(j).getString("report_type");
                                    int type = Integer.parseInt(type_report);
                                    if (type == 1) {
                                        QueryBuilder<PI_master> queryBuilder = pi_masterDao.queryBuilder();
                                        WhereCondition con1 = PI_masterDao.Properties.Uuid.eq(report_uuid);
                                        WhereCondition con2 = PI_masterDao.Properties.Pro_user_id.eq(Global.userID);
                                        WhereCondition con3 = PI_masterDao.Properties.Object_uuid.eq(obj_uuid);
                                        // Only archived, non-deleted reports owned by the current
                                        // user and on the same object are reset; other copies
                                        // sharing the uuid are left untouched.
                                        WhereCondition con4 = PI_masterDao.Properties.IsDeleted.eq(0);
                                        WhereCondition con5 = PI_masterDao.Properties.Is_archived.eq(true);
                                        List<PI_master> list_data = queryBuilder.where(con1, con2, con3, con4, con5).list();
                                        if (list_data != null && list_data.size() > 0) {
                                            for (PI_master pi_master : list_data) {
                                                pi_master.setSync_state("0");
                                                pi_master.setSync_transaction_id(tranxId);
                                                pi_master.setIs_archived(false);
                                                pi_masterDao.update(pi_master);
                                            }
                                        }
                                    } else if (type == 3) {
                                        if (oc_masterDao == null)
                                            oc_masterDao = daoSession.getOC_masterDao();
                                        QueryBuilder<OC_master> queryBuilder = oc_masterDao.queryBuilder();
                                        WhereCondition con1 = OC_masterDao.Properties.Uuid.eq(report_uuid);
                                        WhereCondition con2 = OC_masterDao.Properties.Pro_user_id.eq(Global.userID);
                                        WhereCondition con3 = OC_masterDao.Properties.Object_uuid.eq(obj_uuid);
                                        WhereCondition con4 = OC_masterDao.Properties.Is_deleted.eq(0);
                                        WhereCondition con5 = OC_masterDao.Properties.Is_archived.eq(true);
                                        List<OC_master> list_data = queryBuilder.where(con1, con2, con3, con4, con5).list();
                                        if (list_data != null && list_data.size() > 0) {
                                            for (OC_master oc_master : list_data) {
                                                oc_master.setSync_state("0");
                                                oc_master.setSync_transaction_id(tranxId);
                                                oc_master.setIs_archived(false);
                                                oc_masterDao.update(oc_master);
                                            }
                                        }
                                    } else if (type == 2) {
                                        List<FI_master> list_fi_data = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_uuid),
                                                FI_masterDao.Properties.Pro_user_id.eq(Global.userID), FI_masterDao.Properties.Object_uuid.eq(obj_uuid),
                                                FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(true)).list();
                                        for (FI_master fi_master : list_fi_data) {
                                            fi_master.setSync_state("0");
                                            fi_master.setSync_transaction_id(tranxId);
                                            fi_master.setIs_archived(false);
                                            fi_masterDao.update(fi_master);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            cancellHistoryDataStatus(history_id);
        }

    }

    /**
     * Sets every history data row of the given history row to "C". Because fetchTransactionsList
     * selects only "P", that transaction is no longer polled.
     */
    private void cancellHistoryDataStatus(Long history_id) {
        List<Synchronisations_History_data> list_history_data = historyDaoData.queryBuilder().
                where(Synchronisations_History_dataDao.Properties.History_id.eq(history_id)).list();
        for (Synchronisations_History_data data : list_history_data) {
            data.setSyncStatus("C"); // C for cancel inspection at history
            historyDaoData.update(data);
        }
    }


    /**
     * Shows a progress dialog, then hands control back to the main thread through publishProgress
     * so displayData can touch the views, and dismisses the dialog when done.
     */
    private class Refreshasync extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(getActivity());
                dialog.setTitle(Global.loading);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName("Asynctask " + Refreshasync.class.getName());
            // Passing null makes the varargs array itself null; onProgressUpdate ignores its
            // values, so nothing reads it.
            publishProgress(null);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            displayData();
            super.onProgressUpdate(values);
        }
    }


    /**
     * Caps each report type at 50 reports in state "S" that are archived and not deleted, removing
     * the oldest by id. Example: 53 such PI reports give cnt 3, so the reports at indexes 0 to 2
     * become candidates. The session and DAO fields are replaced first, and the delete helpers use
     * them.
     */
    public void CheckAndDeleteInspections() {

        if (daoSession != null)
            daoSession = null;
        daoSession = InspectionDao.getDaoSession(getActivity());
        mPI_masterDao = daoSession.getPI_masterDao();
        mFI_masterDao = daoSession.getFI_masterDao();
        oc_master_dao = daoSession.getOC_masterDao();
        reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (mPI_master != null)
            mPI_master.clear();

        QueryBuilder<PI_master> queryBuilder = mPI_masterDao.queryBuilder();
        WhereCondition whereCondition = queryBuilder.and(PI_masterDao.Properties.Sync_state.eq("S"), PI_masterDao.Properties.Is_archived.eq(1), PI_masterDao.Properties.IsDeleted.eq(0));
        mPI_master = queryBuilder.where(whereCondition).orderAsc(PI_masterDao.Properties.Id).list();
        if (mPI_master != null && mPI_master.size() > 0) {
            // Only the oldest cnt entries are considered. A candidate that is skipped is not
            // replaced by a newer report, so more than 50 can remain.
            int cnt = mPI_master.size() - 50;
            if(cnt>0) {
                List<PI_master> list_pimaster = new ArrayList<>();
                for(int i = 0 ;i < cnt ; i++){
                    PI_master master = mPI_master.get(i);
                    // A PI report stays while any PI report that is not archived names it as
                    // parent_report_uuid. Example: if index 1 has such a child, only indexes 0 and
                    // 2 are deleted.
                    List<PI_master> list_pimasters = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.parent_report_uuid.eq(master.getUuid()),PI_masterDao.Properties.Is_archived.eq(Boolean.FALSE)).list();
                    if(list_pimasters!=null && list_pimasters.size()>0){
                        continue;
                    }else{
                        list_pimaster.add(master);
                    }
                }
                if(list_pimaster.size()>0)
                    deletePiInspections(list_pimaster); // delete Pi
            }
        }


        if (mFI_master != null)
            mFI_master.clear();
        QueryBuilder<FI_master> queryBuilder1 = mFI_masterDao.queryBuilder();
        WhereCondition whereCondition1 = queryBuilder1.and(FI_masterDao.Properties.Sync_state.eq("S"), FI_masterDao.Properties.Is_archived.eq(true), FI_masterDao.Properties.Is_deleted.eq(false));
        mFI_master = queryBuilder1.where(whereCondition1).orderAsc(FI_masterDao.Properties.Id).list();
        if (mFI_master != null && mFI_master.size() > 0) {
            // FI and OC reports have no parent check, so the oldest cnt of each are deleted
            // outright. Example: 51 FI reports remove exactly the one at index 0.
            int cnt = mFI_master.size() - 50;
            if(cnt>0) {
                List<FI_master> list = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    list.add(mFI_master.get(i));
                }
                if(list.size()>0)
                    deleteFurnitureData(list); // delete FI
            }
        }


        if (mOC_master != null)
            mOC_master.clear();

        QueryBuilder<OC_master> queryBuilder2 = oc_master_dao.queryBuilder();
        WhereCondition whereCondition2 = queryBuilder2.and(OC_masterDao.Properties.Sync_state.eq("S"), OC_masterDao.Properties.Is_archived.eq(true), OC_masterDao.Properties.Is_deleted.eq(false));
        mOC_master = queryBuilder2.where(whereCondition2).orderAsc(OC_masterDao.Properties.Id).list();
        if (mOC_master != null && mOC_master.size() > 0) {
            int  cnt = mOC_master.size() - 50;
            if(cnt>0) {
                List<OC_master> list = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    list.add(mOC_master.get(i));
                }
                if(list.size()>0)
                    deleteOcData(list); // delete OC
            }
        }

    }

    /**
     * Removes the given PI reports completely: their folders first, then child rows from the
     * deepest level upward (keys and key defects, meters, room maps, rooms with their elements,
     * compliments, defects and furniture, diagnostics, cleaning configs and categories, tenant
     * maps, documents, report links in either direction), and the masters last.
     */
    private void deletePiInspections(List<PI_master> list) {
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

        // Ids are collected in a Set so duplicates collapse, then copied into rList because the
        // DAO lookups take a List.
        Set<Long> masterList = new HashSet<Long>();
        List<Long> rList = new ArrayList<>();
        Set<String> reportUUID = new HashSet<String>();
        for (PI_master mater : list) {
            masterList.add(mater.getId());
            reportUUID.add(mater.getUuid());

            // Example: object uuid "o1" and report uuid "r1" give
            // <root>/o1/property_inspection/r1, where <root> comes from rootDirectory.
            String folderPath = String.format(rootDirectory(getActivity()) + "/%s/property_inspection/%s", mater.getObject_uuid(), mater.getUuid());
            File folder = new File(folderPath);
            if (folder.exists())
                DeleteRecursive(folder);

        }

        rList.addAll(masterList);

        List<PI_keys> deleteKeys = keyDAO.getListByHandoverIds(rList);
        if (deleteKeys != null) {
            if (deleteKeys.size() > 0) {
                // Key ids are captured before the keys are deleted, because the key defects are
                // looked up by those ids afterwards.
                List<Long> dlist = new ArrayList<>();
                for (PI_keys key : deleteKeys) {
                    dlist.add(key.getId());
                }
                keyDAO.deleteInTx(deleteKeys);
                if (dlist.size() > 0) {
                    List<PI_key_defects> delete_keydefects = defectDAO.getListBykeyIds(dlist);
                    if (delete_keydefects != null && delete_keydefects.size() > 0) {
                        defectDAO.deleteInTx(delete_keydefects);
                    }

                }
            }
        }

        List<PI_meters> deleteCount = counterDao.getListByHandoverIds(rList);
        if (deleteCount != null) {
            if (deleteCount.size() > 0) {
                counterDao.deleteInTx(deleteCount);
            }
        }

        // Room maps are matched by linked_report_uuid against the uuids of the deleted reports.
        List<ReportRoomMaps> list_reportromsmaps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(reportUUID)).list();
        if(list_reportromsmaps!=null && list_reportromsmaps.size()>0)
            reportRoomMapsDao.deleteInTx(list_reportromsmaps);

        List<PIRooms> deleteRooms = piRoomsDao.getListByInspectionIds(rList);
        if (deleteRooms != null) {
            if (deleteRooms.size() > 0) {
                List<Long> ilist = new ArrayList<>();
                for (PIRooms room : deleteRooms) {
                    ilist.add(room.getId());
                }
                if (ilist.size() > 0) {
                    // Elements are found by room id, and their ids are collected so compliments
                    // and defects can be deleted before the elements themselves.
                    List<RoomElements> delete_RoomElements = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(ilist)).list();
                    if (delete_RoomElements != null) {
                        if (delete_RoomElements.size() > 0) {
                            List<Long> elist = new ArrayList<>();
                            for (RoomElements elements : delete_RoomElements) {
                                elist.add(elements.getId());
                            }
                            if (elist.size() > 0) {
                                List<RoomElementCompliments> delete_RoomElementscompliments = roomElementComplimentsDao.getListByElementIds(elist);
                                if (delete_RoomElementscompliments != null) {
                                    if (delete_RoomElementscompliments.size() > 0)
                                        roomElementComplimentsDao.deleteInTx(delete_RoomElementscompliments);
                                }
                                List<RoomElementDefects> delete_RoomElementsdefects = roomElementDefectsDao.getListByElementIds(elist);
                                if (delete_RoomElementsdefects != null) {
                                    if (delete_RoomElementsdefects.size() > 0)
                                        roomElementDefectsDao.deleteInTx(delete_RoomElementsdefects);
                                }

                            }
                            roomElementsDao.deleteInTx(delete_RoomElements);
                        }
                    }
                    List<RoomFurniture> delete_roomFurniture = roomFurnitureDao.getListByRoomIds(ilist);
                    if (delete_roomFurniture != null) {
                        if (delete_roomFurniture.size() > 0) {
                            roomFurnitureDao.deleteInTx(delete_roomFurniture);
                        }
                    }

                }
                // Rooms are deleted last in this branch, after their elements and furniture have
                // been looked up and removed by room id.
                piRoomsDao.deleteInTx(deleteRooms);
            }
        }

        /*  Delete Flat_diagnostice table  */
        List<PI_flat_diagnostics> deleteflatdignostics = flat_diagnosticsDao.getListByHandoverIds(rList);
        if (deleteflatdignostics != null) {
            if (deleteflatdignostics.size() > 0) {
                flat_diagnosticsDao.deleteInTx(deleteflatdignostics);
            }
        }
        /*  Delete Flat_cleaning table  */
        List<PI_flat_cleaning_configuration> delete_flat_cleanings = flat_cleaning_configurationDao.getListByHandoverIds(rList);
        if (delete_flat_cleanings != null) {
            if (delete_flat_cleanings.size() > 0) {
                List<Long> flist = new ArrayList<>();
                for (PI_flat_cleaning_configuration flatclean : delete_flat_cleanings) {
                    flist.add(flatclean.getId());
                }
                if (flist.size() > 0) {
                    // Categories are found through the ids of the cleaning configurations, so they
                    // are removed before those configurations are deleted.
                    List<PI_configured_cleaning_categories> delete_flat_cleanings_categories = configured_cleaning_categoriesDao.getListByconfigId(flist);
                    if (delete_flat_cleanings_categories != null) {
                        if (delete_flat_cleanings_categories.size() > 0) {
                            configured_cleaning_categoriesDao.deleteInTx(delete_flat_cleanings_categories);
                        }
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(delete_flat_cleanings);
            }
        }

        List<Report_tenant_maps> tanentList = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUID);
        if (tanentList != null && tanentList.size() > 0)
            mReport_tenant_mapsDao.deleteInTx(tanentList);

        List<PiDocumentsInvoice> deletedocument = documentdao.getListOfDocsforReportList(rList);
        if (deletedocument != null) {
            if (deletedocument.size() > 0)
                documentdao.deleteInTx(deletedocument);
        }

        // Links are removed whether the deleted report is the parent or the child, which leaves no
        // link pointing at a removed uuid.
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.in(reportUUID),
                Report_report_mapsDao.Properties.Child_report_uuid.in(reportUUID)).list();
        if (report_report_maps != null) {
            if (report_report_maps.size() > 0)
                report_report_mapDao.deleteInTx(report_report_maps);
        }
        mPI_masterDao.deleteInTx(list);

    }


    /**
     * Removes the given FI reports: folders, then rooms, categories, items and remarks from the
     * bottom up, cleaning configurations, tenant maps, report links in either direction, room
     * maps, and finally the masters.
     */
    private void deleteFurnitureData(List<FI_master> list) {

        fi_roomsDao = daoSession.getFI_roomsDao();
        itemsDao = daoSession.getFI_itemsDao();
        categoriesDao = daoSession.getFI_categoriesDao();
        remarksDao = daoSession.getFI_RemarksDao();
        cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();

        List<Long> masterList = new ArrayList<>();
        Set<String> reportUUID = new HashSet<String>();
        for (FI_master mater : list) {
            masterList.add(mater.getId());
            reportUUID.add(mater.getUuid());

            // Example: object uuid "o1" and report uuid "r1" give
            // <root>/o1/furniture_inspection/r1.
            String dirPath = String.format(rootDirectory(getActivity()) + "/%s/furniture_inspection/%s", mater.getObject_uuid(), mater.getUuid());
            File dirFile = new File(dirPath);
            if (dirFile.exists())
                DeleteRecursive(dirFile);


        }

        if (masterList.size() > 0) {

            List<FI_rooms> listData = fi_roomsDao.getListByInspectionIds(masterList);
            if (listData != null && listData.size() > 0) {

                List<Long> room_ids = new ArrayList();

                for (FI_rooms room : listData) {
                    room_ids.add(room.getId());
                }
                if (room_ids.size() > 0) {

                    List<FI_categories> categoryList = categoriesDao.getListByRoomids(room_ids);
                    if (categoryList != null && categoryList.size() > 0) {

                        // room_ids is reused in turn for room ids, then category ids, then item
                        // ids; each clear prepares it for the next level down.
                        room_ids.clear();
                        for (FI_categories cat : categoryList) {
                            room_ids.add(cat.getId());
                        }
                        if (room_ids.size() > 0) {
                            List<FI_items> itemsList = itemsDao.getListByCategoryIds(room_ids);
                            room_ids.clear();
                            if (itemsList != null && itemsList.size() > 0) {

                                for (FI_items items : itemsList)
                                    room_ids.add(items.getId());

                                List<FI_Remarks> remark_list = remarksDao.getListByItemIds(room_ids);
                                if (remark_list != null && remark_list.size() > 0) {
                                    remarksDao.deleteInTx(remark_list);
                                }

                                itemsDao.deleteInTx(itemsList);
                            }
                        }

                        categoriesDao.deleteInTx(categoryList);
                    }
                }
                fi_roomsDao.deleteInTx(listData);
                // Cleaning configurations are looked up only inside the rooms branch, so they are
                // removed only when the reports have at least one room.
                List<FI_cleaning_configuration> cleaning_list = cleaningConfigDao.getListByFIids(masterList);
                if (cleaning_list != null && cleaning_list.size() > 0) {
                    cleaningConfigDao.deleteInTx(cleaning_list);
                }
            }

            List<Report_tenant_maps> tanentList = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUID);
            if (tanentList != null && tanentList.size() > 0)
                mReport_tenant_mapsDao.deleteInTx(tanentList);

            List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().
                    whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.in(reportUUID),
                            Report_report_mapsDao.Properties.Child_report_uuid.in(reportUUID)).list();
            if (report_report_maps != null && report_report_maps.size() > 0)
                report_report_mapDao.deleteInTx(report_report_maps);

            List<ReportRoomMaps> list_reportromsmaps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(reportUUID)).list();
            if(list_reportromsmaps!=null && list_reportromsmaps.size()>0)
                reportRoomMapsDao.deleteInTx(list_reportromsmaps);

            mFI_masterDao.deleteInTx(list);
        }

    }

    /**
     * Removes the given OC reports: folders, charges, report links where the report is the child,
     * the masters, and then their tenant maps. Unlike the PI and FI paths, links where an OC
     * report is the parent are kept.
     */
    private void deleteOcData(List<OC_master> list) {

        charges_dao = daoSession.getOC_chargesDao();

        List<Long> masterList = new ArrayList<>();
        Set<String> reportUUID = new HashSet<String>();

        for (OC_master mater : list) {
            masterList.add(mater.getId());
            reportUUID.add(mater.getUuid());

            // Example: object uuid "o1" and report uuid "r1" give
            // <root>/o1/conevntion_inspection/r1, using the segment exactly as written.
            String folderPath = String.format(rootDirectory(getActivity()) + "/%s/conevntion_inspection/%s", mater.getObject_uuid(), mater.getUuid());
            File folder = new File(folderPath);
            if (folder.exists())
                DeleteRecursive(folder);

        }

        if (masterList.size() > 0) {

            List<OC_charges> charges_list = charges_dao.getCharges(masterList);
            if (charges_list != null && charges_list.size() > 0)
                charges_dao.deleteInTx(charges_list);

            List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().
                    where(Report_report_mapsDao.Properties.Child_report_uuid.in(reportUUID)).list();
            if (report_report_maps != null && report_report_maps.size() > 0)
                report_report_mapDao.deleteInTx(report_report_maps);

            oc_master_dao.deleteInTx(list);

            List<Report_tenant_maps> tanentList = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUID);
            if (tanentList != null && tanentList.size() > 0)
                mReport_tenant_mapsDao.deleteInTx(tanentList);

        }
    }

    /**
     * Deletes depth first, children before their parent, because File.delete does not remove a
     * directory that still has entries. Failed deletes are not reported.
     */
    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);
        }
        fileOrDirectory.delete();
    }


    /**
     * Builds the root path as the external storage directory plus a fixed folder name, joined with
     * the platform separator. The context argument is not read.
     */
    public String rootDirectory(Context context) {
        File extarnal = Environment.getExternalStorageDirectory();

        String imagePath = extarnal.getAbsolutePath() + File.separator + "Homepad";

        return imagePath;
    }

    /**
     * Receives dialog button presses with the request code set by setRequest. Only
     * VALIDATION_ERROR is matched, and nothing further is done for it.
     */
    @Override
    public void onClick(DialogInterface dialog, int request, int alert_title) {
        switch (request) {
            case VALIDATION_ERROR: {

            }
            break;
        }
    }

    /**
     * List entry placed after each object's entry, carrying the number of that object's reports
     * found locally.
     */
    public class HiStoryFooter {

        int noOfInspections;

        public int getNoOfInspections() {
            return noOfInspections;
        }

        public void setNoOfInspections(int noOfInspections) {
            this.noOfInspections = noOfInspections;
        }
    }

    /**
     * Created in onActivityCreated before the first check, since doInBackground sets its request
     * and shows warnings through it.
     */
    private HpAlertDialog mDialog;

}
