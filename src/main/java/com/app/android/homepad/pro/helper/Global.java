/*
 * Keeps application-wide state in public static fields, read and written directly or through plain
 * get/set pairs, plus helpers that derive values from it. getLanguage compares the cached region
 * and language with the app's shared preferences. On a mismatch it reloads them through setRegion
 * and then setLanguage. setLanguage, setDefaultLanguage and setSecond_language turn a language
 * code and the current region into LANGUAGE_CODE, DEFAULT_LANGUAGECODE and SECOND_LANGUAGE_CODE;
 * the first two dereference region, so it must be set before they run. The date helpers re-format
 * date strings with SimpleDateFormat and return the input unchanged when parsing fails.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.externalinterface.utils.UtilsFiles;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.LanguageChangeListener;
import com.app.android.homepad.pro.pdf.PhotoDetails;
import com.pdfjet.Page;
import com.radaee.pdf.Ink;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Global {

    /**
     * Global Variables used for whole application
     */
    public static String app_version = "1.8.12";
    /**
     * Built once when the class loads, so reassigning app_version later leaves APP_NAME with the
     * version it had at that time.
     */
    public static final String APP_NAME = "homePad pro v" + app_version;
    /**
     * Fallback used by getLanguage when it gets a null Context; as a final field set to null it
     * stays null, so that fallback leaves getLanguage with no preferences to read.
     */
    public static final Context context = null;
    public static boolean resume_linked_peroperty_Pdf;
    public static boolean resumePdf;
    /**
     * Starts as the string "NEW" rather than null; setObjectUUID replaces it.
     */
    public static String objectUUID = "NEW";
    public static String dummy_objectUUID;
    public static String new_uuid_avaiable;
    public static List<PI_flat_diagnostics> check_list;
    public static int sign_page_no;
    public static boolean needDocs = false;

    /**
     * Returns the empty string when context is null; otherwise the context is only checked, and
     * the path is built from UtilsFiles' root directory, ending in a slash after WebDataFiles.
     */
    public static String getDirectory_Web(Context context) {
        String dir = "";
        if (context != null) {
            dir = UtilsFiles.Companion.rootDirectory() + File.separator + "WebDataFiles/";
        }
        return dir;
    }

    /**
     * Unlike getDirectory_Web, this dereferences context, so a null argument throws
     * NullPointerException; the result sits under the app's cache directory and ends in a slash.
     */
    public static String getDirectory_Default(Context context) {
        String dir = context.getCacheDir() + File.separator + "DefaultDataFiles/";
        return dir;
    }



    /**
     * Returns one more than the stored value: after setFinalPageNo(4) this gives 5, so feeding the
     * getter's result back into the setter shifts it by one each time.
     */
    public static int getFinalPageNo() {
        return finalPageNo + 1;
    }

    public static void setFinalPageNo(int finalPageNo) {
        Global.finalPageNo = finalPageNo;
    }

    static int signOutPage;
    static String key;
    public static PI_master pi_master;
    public static int finalPageNo;
    static int no_pages;
    static String pdf_title;
    static String pdf_msg;
    public static String pdfTitle;
    public static int canvasType;
    public static Page page;
    public static int viewPagerPosition;
    private static String currentScreen;
    public static int img_id1;
    public static int img_id2;
    public static int img_id3;
    public static long parentId = -1;
    public static int isPdfView = 0;

    public static boolean drawOnPDF = false;
    public static int canvasCount;
    public static int signPage;
    public static boolean signDocument;
    public static ArrayList<Integer> signaturaPage = new ArrayList<>();
    public static int pageNo;
    public static int currentPage;
    public static int totalSignePages;


    public static float textBoxHeight;

    public static boolean isDrawOnPDF() {
        return drawOnPDF;
    }

    public static boolean isSignDocument() {
        return signDocument;
    }

    public static void setSignDocument(boolean signDocument) {
        Global.signDocument = signDocument;
    }

    public static void setDrawOnPDF(boolean drawOnPDF) {
        Global.drawOnPDF = drawOnPDF;
    }

    public static int getCanvasCount() {
        return canvasCount;
    }

    public static void setCanvasCount(int canvasCount) {
        Global.canvasCount = canvasCount;
    }

    public static int getPageNo() {
        return pageNo;
    }

    public static void setPageNo(int pageNo) {
        Global.pageNo = pageNo;
    }

    public static float getTextBoxHeight() {
        return textBoxHeight;
    }

    public static void setTextBoxHeight(float textBoxHeight) {
        Global.textBoxHeight = textBoxHeight;
    }

    public static long handoverId;
    public static long handoverIdDummy;
    public static long handoverIdDummyCounter;
    public static String reportId;
    public static String reportIdDummy;
    public static File path;
    static String needdate = "";
    public static String region;
    public static String language = "en";
    public static String userID;
    private static String session_id;
    private static String user_id;
    private static UserDao userDAO;
    public static float xPos;
    public static float yPos;
    public static com.radaee.pdf.Page sign_page;
    public static int property_inspection = 1;
    public static int furniture_inspection = 2;
    public static int outgoing_convention = 3;


    public static int handover_status_signed = 1;
    public static int handover_status_inprogress = 0;
    // Status of the split view's incomplete-element alert raised by a tap on a section header; going on opens the generals.
    public static final int BADGE_TYPE_RED = 1;

    public static boolean needOutgoing = true;
    public static boolean remarksResume = true;
    public static boolean furnitureResume = true;
    public static boolean photosResume = false;

    /**
     * The four PDF colors are #RRGGBB hex strings; headings default to a black background with
     * white text.
     */
    public static String pdf_headings_bg_color = "#000000";
    public static String pdf_headings_text_color = "#ffffff";
    public static String pdf_general_text_color = "#000000";
    public static String pdf_lighten_bg_color = "#c8c8c8";
    public static String pi_elements_pdf_display_format = "Default";

    public static String owner_reference_check_enabled = "0";

    public static boolean resumeLinkedRemarks;
    public static boolean resumeLinkedFurniture;
    public static boolean resumeLinkedDocs;
    public static boolean resumeLinkedPhotos;

    public static boolean is_tracking_enabled = false;

    public static boolean testFlag;
    public static int photos, remarks, charges, photos_fi, remarks_fi, charges_fi;
    /**
     * Shared preferences cache: getLanguage fills it only when it is null, while
     * getSelectedLanguage overwrites it on every call, so both end up pointing at the
     * "hp_preference_shared" file.
     */
    static SharedPreferences mSharedPreferences;
    public static int FLAG = 0;
    public static int selectedCanvas, selectedCanvas_index;
    public static float rectCanvas[];
    public static int screenWidth, screenHeight;
    public static float screenHeightDp, screenWidthDp;
    public static Context ctx;

    public static float ascpectRatio;

    public static PointF linkPoint;
    public static List<PI_configured_cleaning_categories> list_configure_cleaning;
    public static ArrayList<PI_configured_cleaning_categories> cleaning_categories = new ArrayList<PI_configured_cleaning_categories>();
    public static List<PI_flat_cleaning_configuration> list_cleaning;
    public static ArrayList<PhotoDetails> imageList = new ArrayList<>();
    public static int photoCount;
    public static int photoCount_fi;
    public static ImageCountListener imageCountListener;
    public static File imageSourceLocation;
    public static File imageDestineLocation;

    public static float SignYPos = 0f;
    public static boolean isSendCloud = false;
    public static boolean isUserAcount = false;
    public static boolean isRoomAdded = false;
    public static boolean isRefused = false;
    public static boolean isConfigDataUpdated;
    public static int pdfNo = 0;
    public static String isInspectionSynched;
    public static ArrayList<Ink> inkList = new ArrayList<Ink>();
    public static boolean isRoomDefect = false;
    public static int selectedpage = 0;
    public static boolean inkPresent;
    public static int receivedInvetory;
    public static boolean needClear = false;
    public static float currentRect[];
    /**
     * Parser shared by getUpdatedDateFormatWithDate and getUpdatedDateFormatWith12HDate; created
     * on first use with a pattern that includes seconds, then kept.
     */
    static private SimpleDateFormat format;
    static SimpleDateFormat formatMonth;
    public static float currentSignRect[];
    /**
     * Output formatter that both of those methods replace on every call, so it holds whichever
     * pattern the most recent call set.
     */
    private static SimpleDateFormat formatneed;
    static SimpleDateFormat formatneedMonth;
    public static ArrayList<Bitmap> alB = new ArrayList<Bitmap>();
    public static ArrayList<Integer> signatureListPage = new ArrayList<Integer>();
    public static String isAbleToSync = "1";
    public static int isDevice = 0;
    public static String userGuid = "";
    public static String obj_local;

    public static String usePhoto = "Use Photo";
    public static String enter_title = "Enter title for";


    public static boolean isCommnetWindowopend = false;
    public static SplitViewControllerFragment.SaveCommentdata commentinterface = null;
    public static boolean isPurNow = false;

    //Pricing Plan
    public static String planType;
    public static String freePlanEndDate;

    public static CreditsManagementListener credit_listener;

    public static double TotalCredit;
    /**
     * One comma-separated string; splitting on commas yields 19 entries, from "none" to "other".
     */
    public static String comlement_colors = "none,beige,black,blue,brown,golden,green,grey,mauve,orange,pink,red,salmon,silver,turquoise,violet,white,yellow,other";
    public static String clear_signature = "Do you want to clear signature?";
    public static boolean isRemind_picture_limit = true;
    public static boolean isDelete = false;
    public static String checkInspection = "";

    public static boolean isExapnd = false;
    public static int inventory_type = 1;
    /**
     * Stays -1 until getLanguage reloads preferences and copies the stored region position into
     * it.
     */
    public static int SELECTED_REGION_CODE = -1;
    public static String Second_language = "";

    public static int selectedInspectionType = -1;
    public static boolean isFromLinked = false;
    public static Integer linkedReportType = 1;
    public static boolean isFromEdit = false;
    public static boolean create_new_object = false;
    public static String copy_cover_image = "null";
    /**
     * These two flags default to true and false; resetIsPhotosTheSameDay restores exactly these
     * values.
     */
    private static boolean isPhotosTheSameDay = true;
    private static boolean isPhotosDatesHidden = false;


    public static boolean isIsPhotosTheSameDay() {
        return isPhotosTheSameDay;
    }

    public static void setIsPhotosTheSameDay(boolean isPhotosTheSameDay) {
        Global.isPhotosTheSameDay = isPhotosTheSameDay;
    }

    public static boolean isIsPhotosDatesHidden() {
        return isPhotosDatesHidden;
    }

    public static void setIsPhotosDatesHidden(boolean isPhotosDatesHidden) {
        Global.isPhotosDatesHidden = isPhotosDatesHidden;
    }

    public static void resetIsPhotosTheSameDay() {
        Global.isPhotosTheSameDay = true;
        Global.isPhotosDatesHidden = false;
    }

    public static boolean copy_linked_cover_image = false;
    public static String linkedInspectionDummyUUid = null;
    public static long linkedInspectionDummyId = -1L;


    /**
     * Parses "yyyy-MM-dd hh:mm" and writes "dd-MM-yyyy hh:mm aa" in the default locale. Text after
     * the minutes, such as seconds, is ignored by the parse. On a parse failure the input is
     * returned as given.
     */
    public static String getUpdatedDateFormat(String date) {
        // This method builds its own formatters on each call, so it does not use the format and
        // formatneed fields shared by the two methods below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm");

        SimpleDateFormat formatneed = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault());

        try {
            Date newdate = format.parse(date);
            date = formatneed.format(newdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Keeps only the date part, written as "dd-MM-yyyy". The input must carry a seconds field to
     * match the shared parser; a string without it fails to parse and comes back unchanged.
     */
    public static String getUpdatedDateFormatWithDate(String date) {


        if (format == null)
            format = new SimpleDateFormat("yyyy-MM-dd hh:mm:s");

        // Whichever branch runs, the next statement assigns a fresh formatter, so formatneed
        // always ends up with this method's pattern.
        if (formatneed == null) {

        } else {
            formatneed = null;
        }

        formatneed = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            Date newdate = format.parse(date);
            date = formatneed.format(newdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Same flow as getUpdatedDateFormatWithDate, but the output keeps a 12-hour time with a dot
     * between hours and minutes and an AM/PM marker, as "dd-MM-yyyy hh.mm aa".
     */
    public static String getUpdatedDateFormatWith12HDate(String date) {


        if (format == null)
            format = new SimpleDateFormat("yyyy-MM-dd hh:mm:s");

        if (formatneed == null) {

        } else {
            formatneed = null;
        }

        formatneed = new SimpleDateFormat("dd-MM-yyyy hh.mm aa", Locale.getDefault());
        try {
            Date newdate = format.parse(date);
            date = formatneed.format(newdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    public static List<SignatureOption> signOPT;
    public static ArrayList<Integer> signatureList2 = new ArrayList<>();

    /**
     * Uses a 24-hour clock (HH) and the default time zone, unlike the 12-hour hh patterns of the
     * re-format helpers; a new formatter is built on each call.
     */
    public static String getCurrentDate() {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = date.format(new Date());
        return current_date;
    }

    public static float getSignYPos() {
        return SignYPos;
    }

    public static void setSignYPos(float signYPos) {
        SignYPos = signYPos;
    }

    public static int getPdfNo() {
        return pdfNo;
    }

    public static void setPdfNo(int pdf) {
        pdfNo = pdf;
    }

    public static String loading = "Loading information...";

    public static int canvasID;

    public static int getCanvasID() {
        return canvasID;
    }

    public static void setCanvasID(int canvasID) {
        Global.canvasID = canvasID;
    }

    public static float getAscpectRatio() {
        return ascpectRatio;
    }

    public static void setAscpectRatio(float ascpectRatio) {
        Global.ascpectRatio = ascpectRatio;
    }

    public static PointF getLinkPoint() {
        return linkPoint;
    }

    public static void setLinkPoint(PointF linkPoint) {
        Global.linkPoint = linkPoint;
    }

    public static int getSignOutPage() {
        return signOutPage;
    }

    public static void setSignOutPage(int signOutPage) {
        Global.signOutPage = signOutPage;
    }

    public static int getSignPage() {
        return signPage;
    }

    public static void setSignPage(int signPage) {
        Global.signPage = signPage;
    }

    public static void setPdf_msg(String pdf_msg) {
        Global.pdf_msg = pdf_msg;
    }

    public static void setPdf_title(String pdf_title) {
        Global.pdf_title = pdf_title;
    }

    public static int getNo_pages() {
        return no_pages;
    }

    public static void setNo_pages(int no_pages) {
        Global.no_pages = no_pages;
    }

    public static String getPdf_title() {
        return pdf_title;
    }

    public static String getPdf_msg() {
        return pdf_msg;
    }

    public static String getKey() {
        return key;
    }

    /**
     * An instance method, unlike the other accessors, yet it writes the static key; it needs an
     * instance of Global to call but changes what every caller of getKey sees.
     */
    public void setKey(String key) {
        Global.key = key;
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    public static void setCurrentScreen(String currentScreen) {
        Global.currentScreen = currentScreen;
    }


    public static int getPhotoCount() {
        return photoCount;
    }

    public static void setPhotoCount(int photoCount) {
        Global.photoCount = photoCount;
    }

    public static Page getPage() {
        return page;
    }

    public static void setPage(Page page) {
        Global.page = page;
    }

    public static float getxPos() {
        return xPos;
    }

    public static void setxPos(float xPos) {
        Global.xPos = xPos;
    }

    public static float getyPos() {
        return yPos;
    }

    public static void setyPos(float yPos) {
        Global.yPos = yPos;
    }

    public static UserDao getUserDAO() {
        return userDAO;
    }

    public static void setUserDAO(UserDao userDAO) {
        Global.userDAO = userDAO;
    }

    public static String getUser_id() {
        return user_id;
    }

    public static void setUser_id(String user_id) {
        Global.user_id = user_id;
    }

    public static String getSession_id() {
        return session_id;
    }

    public static void setSession_id(String session_id) {
        Global.session_id = session_id;
    }

    /**
     * Returns the cached language, first reloading region, language, userID, isDevice and
     * SELECTED_REGION_CODE from preferences when either cached value differs from what is stored.
     * Example: region cached as "Switzerland" but stored as "Others" clears language, which forces
     * the reload, so LANGUAGE_CODE is recomputed with the "Others" offset. Falls back to "en"
     * whenever language is still null at the end.
     */
    public static String getLanguage(Context mContext) {

        // The fallback field is null, so a null argument skips the whole block below and returns
        // the cached language or "en".
        if (mContext == null) {
            mContext = context;
        }
        if (mContext != null) {
            if (mSharedPreferences == null)
                mSharedPreferences = mContext
                        .getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);

            // A missing or changed region nulls language so that the next check always reloads;
            // absent keys read as "Not configured".
            if (getRegion() == null
                    || !getRegion().equals(
                    mSharedPreferences.getString(
                            Constants.SELECTED_REGION,
                            "Not configured")
            )) {
                language = null;

            }

            // Also reloads when only the language changed in preferences, e.g. cached "en" against
            // stored "fr".
            if (language == null
                    || !language.equals(
                    mSharedPreferences.getString(
                            Constants.SELECTED_LANGUAGE_CODE,
                            "Not configured")
            )) {

                // Region has to be stored before setLanguage, because setLanguage branches on
                // region.equals(...) and would throw on a null region.
                setRegion(mSharedPreferences.getString(
                        Constants.SELECTED_REGION, "Not configured"));

                setLanguage(mSharedPreferences.getString(
                        Constants.SELECTED_LANGUAGE_CODE, "Not configured"));

                // userID and isDevice are read only on this reload path; when the cached region
                // and language already match, they keep their earlier values.
                userID = mSharedPreferences.getString("userid", "");

                isDevice = mSharedPreferences.getInt("customlist", 0);

                mSharedPreferences.getBoolean(
                        Constants.IS_LANGUAGE_REGION_CONFIGURED, false);

                int r = mSharedPreferences.getInt(
                        Constants.SELECTED_REGION_POSITION, -1);

                // The position is stored as read, so an absent key puts SELECTED_REGION_CODE back
                // to -1.
                Global.SELECTED_REGION_CODE = r;


            }
        }

        return language == null ? "en" : language;
    }

    // Stores the language and derives its region-dependent language code
    public static void setLanguage(String mlang) {

        // A null or empty code returns before anything changes, leaving both language and
        // LANGUAGE_CODE as they were.
        if (mlang != null && !mlang.isEmpty())
            language = mlang;
        else
            return;

        // region is dereferenced here, so setRegion must have run with a non-null value first.
        if (region.equals("French")) {
            int index = 0;

            for (int i = 0; i < LanguageChangeListener.LANGUAGE_CODE_FR.length; i++) {
                // The search stops at the first match; a code listed twice resolves to its
                // earliest position.
                if (LanguageChangeListener.LANGUAGE_CODE_FR[i].equals(mlang)) {
                    index = i;
                    break;
                }
            }
            // French mapping: the position in LANGUAGE_CODE_FR, with 2 moved to 5, plus 4, so
            // positions 0, 1 and 2 give 4, 5 and 9. A code not in the array keeps index 0 and so
            // also gives 4.
            if (index == 2)
                index = 5;
            index += 4;
            Global.LANGUAGE_CODE = index;
        } else if (region.equals("Spain")) {
            int index = 0;

            for (int i = 0; i < LanguageChangeListener.LANGUAGE_CODE_SP.length; i++) {
                if (LanguageChangeListener.LANGUAGE_CODE_SP[i].equals(mlang)) {
                    index = i;
                    break;
                }
            }

            // For Spain, ca, es and en map to the fixed codes 14, 13 and 15. Any other code uses
            // its raw position in LANGUAGE_CODE_SP with no offset, or 0 when not found.
            switch (mlang) {
                case "ca":
                    Global.LANGUAGE_CODE = 14;
                    break;
                case "es":
                    Global.LANGUAGE_CODE = 13;
                    break;
                case "en":
                    Global.LANGUAGE_CODE = 15;
                    break;
                default:
                    Global.LANGUAGE_CODE = index;
                    break;

            }

        } else {
            int index = 0;

            for (int i = 0; i < LanguageChangeListener.LANGUAGE_CODE.length; i++) {
                if (LanguageChangeListener.LANGUAGE_CODE[i].equals(mlang)) {
                    index = i;
                    break;
                }
            }
            // Any other region uses the position in LANGUAGE_CODE plus an offset: 6 for Others, 1
            // for Switzerland, 4 otherwise. Position 2 under Others gives 8.
            if (region.equals("Others")) {
                index += 6;
                Global.LANGUAGE_CODE = index;
            } else if (region.equals("Switzerland")) {
                index += 1;
                Global.LANGUAGE_CODE = index;
            } else {
                index += 4;
                Global.LANGUAGE_CODE = index;
            }

        }
    }

    /**
     * Computes DEFAULT_LANGUAGECODE with the same position-plus-offset rule as the last branch of
     * setLanguage, with no French or Spain cases, and stores no language string. region must be
     * non-null; a code not found counts as position 0.
     */
    public static void setDefaultLanguage(String mlang) {
        int index = 0;

        for (int i = 0; i < LanguageChangeListener.LANGUAGE_CODE.length; i++) {
            if (LanguageChangeListener.LANGUAGE_CODE[i].equals(mlang)) {
                index = i;
                break;
            }
        }
        if (region.equals("Others")) {
            index += 6;
            Global.DEFAULT_LANGUAGECODE = index;
        } else if (region.equals("Switzerland")) {
            index += 1;
            Global.DEFAULT_LANGUAGECODE = index;
        } else {
            index += 4;
            Global.DEFAULT_LANGUAGECODE = index;
        }
    }

    public static String getRegion() {
        return region;
    }

    public static void setRegion(String region) {
        Global.region = region;
    }

    public static File getPath() {
        return path;
    }

    public static void setPath(File path) {
        Global.path = path;
    }

    public static String getObjectUUID() {
        return objectUUID;
    }

    public static void setObjectUUID(String obj) {
        objectUUID = obj;
    }

    public static String getDummy_objectUUID() {
        return dummy_objectUUID;
    }

    public static void setDummy_objectUUID(String dummy_objectUUID) {
        Global.dummy_objectUUID = dummy_objectUUID;
    }

    public static String getNew_uuid_avaiable() {
        return new_uuid_avaiable;
    }

    public static void setNew_uuid_avaiable(String new_uuid_avaiable) {
        Global.new_uuid_avaiable = new_uuid_avaiable;
    }

    public static long getHandoverId() {
        return handoverId;
    }

    public static void setHandoverId(long id) {
        handoverId = id;
    }

    public static long getHandoverIdDummy() {
        return handoverIdDummy;
    }

    public static void setHandoverIdDummy(long id) {
        handoverIdDummy = id;
    }

    public static long getHandoverIdDummyCounter() {
        return handoverIdDummyCounter;
    }

    public static void setHandoverIdDummyCounter(long id) {
        handoverIdDummyCounter = id;
    }

    public static String getReportId() {
        return reportId;
    }

    public static void setReportId(String id) {
        reportId = id;
    }

    public static String getReportIdDUmmy() {
        return reportIdDummy;
    }

    public static void setReportIdDummy(String id) {
        reportIdDummy = id;
    }

    static String booktitle;

    /**
     * Reads the stored language code and returns it only when it is en, fr, de or nl. Every other
     * value, and any exception such as one from a null mContext, yields "en". Apart from
     * mSharedPreferences, no cached field is touched.
     */
    public static String getSelectedLanguage(Context mContext) {
        String selected_code = "en";
        try {
            mSharedPreferences = mContext.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
            if (mSharedPreferences == null)
                return selected_code;

            String code = mSharedPreferences.getString(Constants.SELECTED_LANGUAGE_CODE, "en");

            if (code.equals("en"))
                return code;

            if (code.equals("fr"))
                return code;

            if (code.equals("de"))
                return code;

            if (code.equals("nl"))
                return code;

            else
                return selected_code;
        } catch (Exception e) {

            return selected_code;
        }

    }


    /**
     * Turns a "yyyy-MM-dd" date into "dd-MMMM-yyyy", with the full month name in the default
     * locale. The parse reads only the leading date, so a value that also has a time still
     * converts. On failure the input itself is returned, and the result is kept in the static
     * needdate as well.
     */
    public static String getUpdatedDateFormatMonth(String date) {
        if (formatMonth == null)
            formatMonth = new SimpleDateFormat("yyyy-MM-dd");
        if (formatneedMonth == null)
            formatneedMonth = new SimpleDateFormat("dd-MMMM-yyyy");

        try {
            Date newdate = formatMonth.parse(date);
            needdate = formatneedMonth.format(newdate);
        } catch (Exception e) {
            needdate = date;
            e.printStackTrace();
        }
        return needdate;
    }


    public static int DEFAULT_LANGUAGECODE;
    public static String city_name = "";

    /**
     * Holds 1 until setLanguage computes a value from the language and region.
     */
    public static int LANGUAGE_CODE = 1;

    public static long signed_pi_id;


    public static String curreny = ".- CHF";
    public static String furniture_in_the_room = "Furniture in the room";

    public static String getSecond_language() {
        return Second_language;
    }

    /**
     * Stores the code and derives SECOND_LANGUAGE_CODE as the position in LANGUAGE_CODE plus 6 for
     * Others, 1 for Switzerland, 4 otherwise. Unlike setLanguage, a null region is allowed and
     * takes the 4 offset. Example: a code at position 1 with region null gives 5.
     */
    public static void setSecond_language(String second_language) {
        Global.Second_language = second_language;
        int index = 0;

        for (int i = 0; i < LanguageChangeListener.LANGUAGE_CODE.length; i++) {
            if (LanguageChangeListener.LANGUAGE_CODE[i].equals(Global.Second_language)) {
                index = i;
                break;
            }
        }
        if (Global.region != null && Global.region.equals("Others")) {
            index += 6;
            Global.SECOND_LANGUAGE_CODE = index;
        } else if (Global.region != null
                && Global.region.equals("Switzerland")) {
            index += 1;
            Global.SECOND_LANGUAGE_CODE = index;
        } else {
            index += 4;
            Global.SECOND_LANGUAGE_CODE = index;
        }

    }

    /**
     * Stays -1 until setSecond_language runs; every path there writes a value of at least 1.
     */
    public static int SECOND_LANGUAGE_CODE = -1;
    public static String select_date = "Select Date";
    public static String select_time = "Select Time";
    public static String set = "Set";
    public static boolean credits_remind_me = false;

    public static String inspectionDate, managerName = "", manager_email = "";
    public static long linkedInspectionId;
    public static boolean resumeLinkedInspection = false;
    public static String linkedInspectionUuid;
    public static boolean is_Remarks = false;
    public static boolean  ask_auto_photos=false;
    public static boolean  ask_save_gallery=false;


    public static ArrayList<SignatureOption> signOption = new ArrayList<>();
}
