/*
 * Holds the app's shared string constants and its mutable endpoint addresses. The server list
 * addresses are fixed when the class loads. Every other endpoint stays null until SERVER_URL is
 * assigned and setServer() is called, which rebuilds all of them from that base, so setServer must
 * run again after any change of server. The Volley helpers read backupToken_URL and
 * backupUpload_URL when they build a request, so they use whichever base setServer last applied.
 */
package com.app.android.homepad.pro.helper;

/**
 * Preference keys, localization file names and the web-service addresses. SERVER_URL comes from
 * the "selected_server" preference; setServer() derives every endpoint from it.
 */
public class Constants {

    public static final String appVersion = "1.7";

    // preference keys (hp_preference_shared)
    public static final String IS_SESSION_ACTIVE = "is_session_active";
    public static final String IS_LANGUAGE_REGION_CONFIGURED = "is_language_region_configured";
    public static final String SELECTED_REGION = "selected_region";
    public static final String SELECTED_LANGUAGE = "selected_language";
    public static final String SELECTED_LANGUAGE_CODE = "selected_language_code";
    public static final String SELECTED_REGION_POSITION = "selected_region_position";
    public static final String CONFIRM_SELECTED_REGION = "confirm_selected_region";
    public static final String DEFALUT_LANGUAGE = "default_language";
    public static final String TOKEN = "token";
    public static final String planType = "plan_type";
    public static final String version = "version";

    // localization files, read from assets/<Region>/ and from the downloaded copies in WebDataFiles/
    public static final String LOGIN_SCREEN = "login_screen.json";
    public static final String COMMONSTRING = "common_strings.json";
    public static final String HOMESCREEN = "home_screen.json";
    public static final String TAB_CONTROLLER = "tab_controller.json";
    public static final String APPLICATION_CONFIGURATION = "application_configuration.json";
    public static final String TENANT_INFO_SCREEN = "tenant_info_screen.json";
    public static final String PROTAB_MASTER_SCREEN = "protab_master_screen.json";
    public static final String PROTAB_DETAILS_VIEW = "protab_details_view.json";
    public static final String INSPECTION_BASIC_SCREEN = "inspection_basic_screen.json";
    public static final String DATEANDTIME = "date_and_time.json";
    public static final String METERDETAILSSCREEN = "meter_details_screen.json";
    public static final String GENERALSCLEANINGCONFIGURSCREEN = "generals_cleaning_configuration_screen.json";
    public static final String GENERALSDIAGNOSTICSSCREEN = "generals_diagnostics_screen.json";
    public static final String HELP_SCREEN = "help_screen.json";
    public static final String DEFECT_CONFIG = "defect_config.json";
    public static final String DEFECT_MODEL = "defect_model.json";
    public static final String CONTACTSCREEN = "contact_screen.json";
    public static final String INSPCETION_SPLITVIEW = "inspection_splitview.json";
    public static final String LOW_CREDIT_ALERT = "low_credit_alert.json";
    public static final String REPORTE_SELECTION_POPOVER = "report_selection_popover.json";
    public static final String SIGNED_REPORTS_POPOVER_SCREEN = "signed_reports_popover_screen.json";
    public static final String SUPPORT_DATA_BASESCREEN = "support_database_screen.json";
    public static final String TUTORIAL_SCREEN = "tutorial_screen.json";
    public static final String NEWREPORT_POPOVER = "new_report_popover.json";
    public static final String PROPERTY_INSPECTION_SCREEN = "property_inspection_screen.json";
    public static final String PDF_READER = "pdf_reader.json";
    public static final String FUNRNITURE_INSPECTION_PDFGENE = "furniture_inspection_pdf_generation.json";

    public static final String EXPRESSION_EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
    // keys of outside services (placeholders)
    public static final String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    public static final String YT_VID_KEY = "YOUR_YOUTUBE_API_KEY";
    /** Google Maps web APIs (geocode, static map); a run without them points this elsewhere. */
    public static String MAPS_URL = "https://maps.google.com/maps/api/";

    /** What InspectionFragment does when it comes back from the copy/receive screens (0 = nothing). */
    public static int add;

    // bootstrap: the server list, before any server is chosen (system property homepad.server)
    private static final String SERVER_LIST_HOST = System.getProperty("homepad.server", "http://127.0.0.1:8089/");
    /**
     * Built once at class load from the homepad.server system property, or its fallback, and
     * independent of SERVER_URL, so the server list can be fetched before any server is chosen.
     */
    public static String getServerList_URL = SERVER_LIST_HOST + "api/serverlist";
    public static String getServerList_URL_france = SERVER_LIST_HOST + "api/serverlist/france";

    /**
     * Empty until a server is chosen. Endpoints are formed by plain concatenation, so it needs its
     * trailing "/" or the paths run into the host. setServer() reads it only when called, so a
     * later change does not reach the endpoint fields until setServer() runs again.
     */
    public static String SERVER_URL = "";
    /**
     * All of these stay null until setServer() runs; they are grouped by path prefix: session,
     * company, language, user, credits, objects, copy, sync and receive.
     */
    public static String checkSessionValidity_URL, user_ableto_Sync, logout, getCompanyDetails_URL, getIsUpdate_url,
            acknowledgementforlistupdated_URL, getIntial_language_filenames, dwownload_url,
            getcustomerpisclaimerpdffiles, GETUSER_DETAILS, getavailablecredits_URL, requestcreditssync_URL,
            token_redeem_URL, updatecreditsusage_URL, object_search_URL, getinspectionsforobject_URL,
            preparecopyoptionsforinspection_URL, createinspectionbasedonoptions_url, addinspection_url,
            getReadytoSyncInspectionCount_url, cancelsyncrequest_url, getsyncedinspectiondatalength_url,
            trackinspectionprocess_url, deleteAcknowledgeURL, getDocumentsToReceive, getpendingreports_url,
            getinspectiondetails_url, UUID_URL, sendsyncedinspections_url;
    /**
     * backupToken_URL feeds PostLoginVolley's token request, and backupUpload_URL feeds
     * PostBackupDatasVolley's uploads.
     */
    public static String login_URL, validatecredits_URL, registerEvents_URL, backupToken_URL, backupUpload_URL;

    /** Derives every endpoint from SERVER_URL (which ends with "/"). */
    public static void setServer() {
        // Each assignment is the base plus a fixed path; with SERVER_URL set to "S/", this one
        // becomes "S/api/session/check".
        checkSessionValidity_URL = SERVER_URL + "api/session/check";
        user_ableto_Sync = SERVER_URL + "api/session/syncfeature";
        logout = SERVER_URL + "api/session/logout";
        getCompanyDetails_URL = SERVER_URL + "api/company/details";
        getIsUpdate_url = SERVER_URL + "api/company/isupdate";
        acknowledgementforlistupdated_URL = SERVER_URL + "api/company/acknowledgeupdate";
        getcustomerpisclaimerpdffiles = SERVER_URL + "api/company/disclaimerpdfs";
        getIntial_language_filenames = SERVER_URL + "api/language/filenames";
        dwownload_url = SERVER_URL + "languagefiles/";
        GETUSER_DETAILS = SERVER_URL + "api/user/details";
        getavailablecredits_URL = SERVER_URL + "api/credits/available";
        requestcreditssync_URL = SERVER_URL + "api/credits/request";
        token_redeem_URL = SERVER_URL + "api/credits/redeemtoken";
        updatecreditsusage_URL = SERVER_URL + "api/credits/usage";
        object_search_URL = SERVER_URL + "api/objects/search";
        getinspectionsforobject_URL = SERVER_URL + "api/objects/inspections";
        preparecopyoptionsforinspection_URL = SERVER_URL + "api/copy/options";
        createinspectionbasedonoptions_url = SERVER_URL + "api/copy/create";
        addinspection_url = SERVER_URL + "api/sync/addinspection";
        getReadytoSyncInspectionCount_url = SERVER_URL + "api/sync/readycount";
        cancelsyncrequest_url = SERVER_URL + "api/sync/cancel";
        getsyncedinspectiondatalength_url = SERVER_URL + "api/sync/datalength";
        trackinspectionprocess_url = SERVER_URL + "api/sync/track";
        deleteAcknowledgeURL = SERVER_URL + "api/sync/deleted";
        getDocumentsToReceive = SERVER_URL + "api/receive/documents";
        getpendingreports_url = SERVER_URL + "api/receive/pending";
        getinspectiondetails_url = SERVER_URL + "api/receive/details";
        UUID_URL = SERVER_URL + "api/receive/uuids";
        sendsyncedinspections_url = SERVER_URL + "api/receive/acknowledge";
        // login_URL is derived from the same base, so the chosen server has to be applied before a
        // login request is built.
        login_URL = SERVER_URL + "api/session/login";
        validatecredits_URL = SERVER_URL + "api/credits/validate";
        registerEvents_URL = SERVER_URL + "api/events";
        backupToken_URL = SERVER_URL + "backup/auth/tokens";
        // PostBackupDatasVolley appends the upload type and the zip name: base "S/", type "photos"
        // and file "b.zip" give "S/backup/upload/photos/b.zip".
        backupUpload_URL = SERVER_URL + "backup/upload/";
    }
}
