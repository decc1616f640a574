/*
 * Lets the user pick one existing property (PI) or furniture (FI) inspection of an object and
 * start a new report from it, choosing which parts to copy. Rows come from the local database when
 * objType is "local", otherwise from a server search; both paths fill objectsTable's PI and FI
 * lists and list_isSelect, one flag per row with PI rows first. isClicked records the chosen row
 * in which, the create button counts what that report holds and opens the options pop-up, and each
 * switch writes a static Global flag. Creation then either prepares Global state and finishes the
 * activity, or posts a copy request and then the synced ids to the server.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.ExistingCloudSerchTenantModel;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.PagerAdapter;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.ExistingSingleTon;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.json.sync.beans.CopyOptionsRequestUI;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.GetInspectionsForObjectService;
import com.app.android.homepad.pro.services.PrepareCopyOptionsForInspectionService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.sync.CreateInspectionBasedonOptions;
import com.app.android.homepad.pro.sync.GetInspectionReports;
import com.fasterxml.uuid.Generators;
import com.google.gson.Gson;
import de.greenrobot.dao.AbstractDao;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistingIndividualItemScreen2 extends Fragment implements com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    /**
     * Format pattern with three %s slots that builds a path of the form
     * <a>/property_inspection/<b>/images/<c>; callers must pass the three parts in that order.
     */
    private static final String FILE_PATH = "%s/property_inspection/%s/images/%s";
    public final static String OBJECT_POSITION = "object_positon";

    View viewMain;
    QuickAction quick;
    ListView lv;

    TextView name;
    RelativeLayout heading_layout;

    LayoutInflater mInflater;

    /**
     * Localized on and off captions for every switch in the options pop-up. onActivityCreated
     * picks them from string resources by language, so they are null until then.
     */
    private String NEGATIVE_LABLE;
    private String POSITIVE_LABLE;
    /**
     * Default English caption for the object label. initLanguageData overwrites it, from
     * ConstantLocalization or from the built-in French or English text, before onActivityCreated
     * puts it on screen.
     */
    public String flat_object = "Flat Object";
    public String Resume_the_inspection_cover_page_photos = "Resume the inspection cover page photos?";
    public String Resume_the_furniture_cover_page_photos = "Resume the furniture report cover page photos?";

    /**
     * Texts for the PI tracking message. initLanguageData replaces them from ConstantLocalization
     * when it exists; its built-in French and English fallbacks set only the PI tracking title and
     * the newer message.
     */
    public String EnablePITrackingFeature = "Ok, sync this report to cloud. I will create from existing through cloud search";
    public String DisablePITrackingFeature = "Its OK, I don't require this feature. Continue to create new inspection";
    public String PITracking = "PI tracking feature";
    public String InfoMessageForPITrackingFetaure = "We have new feature to show the differences for PI room elements. If you want to have this feature, please sync parent inspection to cloud and create a new inspection from existing through cloud search.";
    public String dismiss = "Dismiss";
    public String newInfoMessageForPITrackingFetaure = "We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports";

    public String ok = "OK";
    /**
     * Error texts keyed by server code hp-error-N. The async tasks append " - ", error_code_loc, "
     * : " and the bare number, so hp-error-15 shows as the hp_erro_15_loc text followed by " -
     * Error code : 15". initLanguageData replaces each of them except hp_erro_17_loc, which keeps
     * this English default.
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
     * Tag passed to mDialog.setRequest in every server-error path of the async tasks, before any
     * logout starts or warning is shown.
     */
    private static final int VALIDATION_ERROR = 11;
    /**
     * These captions and objType are static, so setData on any instance changes them for every
     * instance. They must be set before onActivityCreated reads them for the heading, back text,
     * adapter header and data source.
     */
    static String newInspe = "New Inspection";
    static String back = "Back";
    static String objInfor = "Object information";
    static String inspectInfo = "Inspection Information";
    /**
     * Data source selector: "local" means objectsTable already holds database rows, any other
     * non-null value means inspections are fetched from the server. onActivityCreated treats null
     * as the server path, while the search listener, onCreateClick and the linked switch call
     * equals on it directly, so it must not be null there.
     */
    static String objType;
    static String select = "Please select the inspection";
    static String already_have_inprogress = "Already contains inprogress reports.";
    /**
     * Document/invoice DAO, taken from daoSession each time getRemakrsCount or checkPiFromPI
     * counts documents by report uuid.
     */
    private PiDocumentsInvoiceDao documentdao;
    private ObjectType objectType;
    /**
     * Database session created lazily from InspectionDao by whichever method first needs it; every
     * DAO used in the fragment is derived from it.
     */
    DaoSession daoSession;

    private OC_masterDao oc_masterDao;
    private PI_masterDao pi_masterDao;
    private com.app.android.homepad.pro.dao.Report_report_mapsDao report_mapsDao;
    //alertdailog
    private HpAlertDialog mDialog;
    private HpAlertDialog alert_confirmation;
    /**
     * Object being shown, taken from ExistingSingleTon. Its PI and FI lists are the rows the
     * adapter displays, cleared and refilled by searches, and startInspection may rewrite its
     * uuid, dates and id when a new object is created.
     */
    ObjectsTable objectsTable;
    ObjectsTable obj;
    /**
     * Complete server results for the object, kept so the search filter can rebuild the visible
     * lists from them on every query change.
     */
    private ArrayList<FI_master> cloud_fiMaster;
    private ArrayList<PI_master> cloud_piMaster;
    public String newOutGoingConvention = "New Outgoing convention";
    public String new_furniture_inspection = "New Furniture inspection";
    public String option_title1 = "Options for creating an inventory";
    public String option_title2 = "Copy the items";
    public String option_p1 = "The ingoing tenant becomes outgoing ?";
    public String option_p2 = "Resume the remarks ?";
    public String option_p3 = "Resume the data of the furniture ?";
    public String option_p4 = "Resume the inventory photos ?";
    public String search_hint_inventory = "Search an inspection";
    public String create_new_inspection = "Create a new inspection";
    /**
     * Selection flags shared with the adapter, one per visible row: PI rows first, then FI rows.
     * With 3 PI and 2 FI rows there are 5 flags and FI row 1 sits at index 3 + 1 = 4. It must be
     * rebuilt whenever either list changes size, or the indexes stop lining up.
     */
    ArrayList<Boolean> list_isSelect = new ArrayList<Boolean>();
    /**
     * JSON request text built by onCloudCreateClick and read later by
     * CreateInspectionBasedonOptionAsyncTask on its background thread, which takes no parameters.
     */
    String createInspectionbasedonoptionsrequest = "";
    String Inprogress = "InProgress";
    String objInforamtion = "Object information";
    private String Signed = "Signed";
    String[] filepath = {"keys/", "counters/", "inspections/", "generals/"};

    String select_FurnitureInspcetion = "Select the furniture inspection";
    String deselect_FurnitureInspcetion = "Deselect the furniture inspection";
    String resumeFiRemarks = "Resume the furniture report remarks";
    String resumeFiphotos = "Resume the furniture report photos ?";
    String resumePropertyInspection = "Resume the property inspection ?";
    String resumeFurnitureInspection = "Resume the furniture report ?";
    String resumeDocs = "Resume the Docs and Finance PDF";

    private String select_propertyInspection = "Select the property inspection";
    private String deselect_propertyInspection = "Deselect the property inspection";
    private String optionsForPI = "Options for creating a property inspection";
    private String optionsForFi = "Options for creating a furniture inspection";
    private String createPI = "Create a property inspection";
    private String createFI = "Create a furniture inspection";

    //Custom Listeners
    proTabControllerListener protabListener;
    /**
     * Assigned this fragment in onActivityCreated; each adapter created here is also given the
     * fragment directly as its listener.
     */
    private ObjectManagement_Existing_Adapter.ExistingAdapterListaner existingListAdapter;
    ObjectManagement_Existing_Adapter adapter;
    ContainerListener listener;
    private FirebaseAnalytics firebaseAnalytics;
    private InputMethodManager imm;

    /**
     * Server flags for the selected report, each 0 when the part is absent.
     * PrepareCopyOptionsForInspectionAsyncTask fills them and hides or shows the matching rows;
     * resetCloudOptions zeroes them first so values from a previous selection do not carry over.
     */
    int cloudFurni;
    int cloudTenant;
    int cloudRemarks;

    /**
     * Factory returning a fresh fragment; the static captions set through setData still apply to
     * it.
     */
    public static ExistingIndividualItemScreen2 getInstance() {
        return new ExistingIndividualItemScreen2();
    }

    static boolean isExpand;
    private Dialog dialog;
    /**
     * Create button under the list. It stays disabled and half-transparent until isClicked selects
     * a row, and its clicked view is kept in view1 as the pop-up anchor.
     */
    private Button replicate_inspection;

    /**
     * Uuid of the selected server report, set by eventOnReeplicationButton and sent by
     * onCloudCreateClick as the source of the copy.
     */
    String report_uuid;
    /**
     * Switches of the options pop-up. switch_one to switch_five write Global.needOutgoing,
     * remarksResume, furnitureResume, photosResume and needDocs; switch_six turns the linked
     * report on and reveals the linked rows; the others write the linked-part, PDF, cover and
     * new-object flags.
     */
    Switch switch_new_object;
    Switch switch_one;
    Switch switch_two;
    Switch switch_three;
    Switch switch_pdf;
    Switch switch_four;
    Switch switch_five;
    Switch switch_six;
    /**
     * Rows of the options pop-up, each wrapping one switch and its label. A row is shown only when
     * the selected report has something of that kind to copy.
     */
    RelativeLayout rel_docs;
    RelativeLayout rel_linked;
    RelativeLayout rel_photos;
    RelativeLayout rel_furniture;
    RelativeLayout rel_remarks;
    RelativeLayout rel_pdf;
    RelativeLayout rel_tenant;
    private TextView txt_new_object;
    private TextView txt_photos;
    private TextView txt_furniture;
    private TextView txt_remrk;
    private TextView txt_tenant;
    private TextView txt_copy;
    private TextView txt_linked;
    private TextView txt_docs;
    private TextView txt_pdf;
    Button creat_btn;

    private TextView address;
    private TextView object;
    private TextView objectRef;
    private TextView objectUUID;
    private TextView propertinspection;
    private TextView zipCity;

    private TextView floorLevelObject;
    private Etage floor;

    /**
     * Two drawable ids picked by language in onActivityCreated; CustomPagerAdapter shows one page
     * per entry.
     */
    int[] mResources = new int[2];
    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;

    /**
     * cloudDocs is the server's PDF flag; totalRemarks and totalImages are counts read from the
     * selected local master, reset to 0 at the start of checkPiFromPI and checkPiFromFi.
     */
    int cloudDocs;
    int totalRemarks;
    int totalImages;

    /**
     * Service instance created on first use by SyncedService and reused by later runs.
     */
    InspectionSyncServices inspectionSyncServices;

    //copy cover page params
    Switch switch_copy_cover;
    RelativeLayout rel_copy_cover;
    private TextView txt_copy_cover;
    /**
     * Whether the selected report has a cover photo. Local checks set it from cover_photo1_path,
     * the server reply from its cover-page flag, and it decides whether rel_copy_cover is shown.
     */
    boolean is_cover_image_exists = false;

    /**
     * Server flag for photos on the selected report; 0 hides rel_photos.
     */
    int cludoPhoto;
    /**
     * Raw furniture_inspections array from the object search reply, kept as received.
     */
    JSONArray furniture_inspection;

    /**
     * Counts for the selected local report, reset at the start of checkPiFromPI; a count above 0
     * shows the matching row.
     */
    int tenantCount = 0;
    int furniturCount = 0;
    int docsCount = 0;

    /**
     * Unfiltered copies of the object's inspections, taken when the list is first filled, so a
     * cleared search box can restore every row.
     */
    private List<FI_master> fi_Master_main;
    List<PI_master> pi_Master_main;

    /**
     * Report-to-room map DAO, created lazily in checkPiFromPI.
     */
    ReportRoomMapsDao mReportRoomMapDao;
    JSONArray property_inspection;

    int previous = 0;

    /**
     * Set by the async task constructors: remoteObjectUUID to the searched object, remoteReportID
     * to the source report, which the creation reply then overwrites with the new report's uuid.
     * After a successful creation each becomes Global's object or report id when non-blank.
     */
    private String remoteObjectUUID = null;
    private String remoteReportID = null;
    ExistingCloudSerchTenantModel existingTenantModel;

    /**
     * 1 when the selected local PI master reports having uuids, else 0; together with is_signed it
     * decides Global.is_tracking_enabled.
     */
    int is_having_uuids = 0;

    // Linked Inspection

    private TextView txt_linked_copy_cover;
    RelativeLayout rel_linked_copy_cover;
    Switch switch_linked_copy_cover;

    /**
     * Server flags for the signed PDF and for each part of the linked report. The linked ones are
     * read from the reply only when cloudLink is 1; otherwise they stay 0 from resetCloudOptions.
     */
    int cloud_signed_pdf;
    int cloud_linked_signed_pdf;
    private int cloud_linked_copy_cover_images;
    int cloudLink;
    int cloudLinkedPhotos;
    int cloudLinkedDoc;
    int cloudLinkedFurniture;
    int cloudLinkedRemarks;

    RelativeLayout rel_linked_signed_pdf;
    Switch switch_linked_property_pdf;
    private TextView txt_linked_signed_pdf;

    RelativeLayout rel_linked_furniture;
    Switch switch_linked_furniture;
    private TextView txt_linked_furniture;

    RelativeLayout rel_linked_photos;
    Switch switch_linked_photos;
    private TextView txt_linked_photos;

    RelativeLayout rel_linked_remarks;
    Switch switch_linked_remarks;
    private TextView txt_linked_remarks;

    RelativeLayout rel_linked_documents;
    Switch switch_linked_documents;
    private TextView txt_linked_documents;

    /**
     * True when a report-map row links the selected local report to one of the other type; it
     * shows rel_linked.
     */
    boolean isHaveLinkedInspection = false;

    TextView newInspectionText;
    TextView backText;

    /**
     * Anchor view for the options pop-up, saved from the create button's click.
     */
    View view1;

    SearchView searchView;
    /**
     * is_signed feeds the PDF row and the tracking flag in checkPiFromPI; creat_new_object is set
     * to true there before its final test.
     */
    boolean is_signed = false;
    boolean creat_new_object = true;

    /**
     * Position of the selected row within its own list: objectsTable.getPI_Master() when
     * Global.selectedInspectionType is 1, getListOfFiMaster() when it is 2. It is not an index
     * into list_isSelect, which holds both lists.
     */
    int which;

    /**
     * Labels for the final PDF row, the new-object row and the new-object confirmation;
     * initLanguageData replaces all three.
     */
    private String popWithOptions12 = "Resume the final PDF";
    private  String popWithOptions10 = "Do you want to create this object as new object?";
    private  String createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";

    /**
     * Stores the captions and data source in static fields, so the values also hold for later
     * instances. objType must be "local" or a server marker before onActivityCreated runs, because
     * the list setup branches on it.
     */
    public void setData(String newInspe, String objInfor, String select, String back, String inspectInfo,
            String objType, String already_have_inprogress) {
        ExistingIndividualItemScreen2.newInspe = newInspe;
        ExistingIndividualItemScreen2.back = back;
        ExistingIndividualItemScreen2.select = select;
        ExistingIndividualItemScreen2.objInfor = objInfor;
        ExistingIndividualItemScreen2.inspectInfo = inspectInfo;
        ExistingIndividualItemScreen2.objType = objType;
        ExistingIndividualItemScreen2.already_have_inprogress = already_have_inprogress;
    }

    /**
     * Creates helpers before inflating: floor and object-type title lookups for the header, and
     * the localized captions through loadLocalization, which has to run first because
     * onActivityCreated copies those strings into views. The layout is inflated without attaching
     * and the view is kept in viewMain.
     */
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup group, Bundle bundle) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(group.getContext());
        protabListener = this;
        floor = new Etage(getActivity(), Global.LANGUAGE_CODE);
        protabListener = this;
        // Built only once per fragment; getObjectName also creates it on demand if this has not
        // run.
        if (objectType == null) {
            objectType = new ObjectType(getActivity(), Global.LANGUAGE_CODE);
        }
        this.mInflater = mInflater;
        loadLocalization();
        return viewMain = mInflater.inflate(R.layout.object_management_existing_inspection_screen2, group, false);
    }

    // Builds "floor/type" when a floor title exists, otherwise just the type title.
    private String getObjectName(String typeKey, String objectName, String floorKey) {
        if (objectType == null) {
            objectType = new ObjectType(getActivity(), Global.LANGUAGE_CODE);
        }
        // Both titles come from lookups in the current language. Example: floor title "2" and type
        // title "Flat" give "2/Flat"; a null or empty floor title gives just "Flat".
        String title = objectType.getTitle(typeKey);
        String floorTitle = new Etage(getActivity(), Global.LANGUAGE_CODE).getTitle(floorKey);
        return floorTitle != null && floorTitle.length() > 0 ? floorTitle + "/" + title : title;
    }

    /**
     * Server flag for the linked property PDF. PrepareCopyOptionsForInspectionAsyncTask writes
     * this field and the linked switch reads it to show rel_linked_documents.
     */
    int cloudLinedDoc;

    /**
     * Wires the screen in a fixed order: dialogs, list, search box, options pop-up and switches,
     * create and back buttons, then the data source and the object header. Listeners are attached
     * before the initial setChecked calls so those calls also set the matching Global flags; the
     * rows are filled last, from the local lists or from a server search.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // mDialog shows server warnings; this fragment is its listener, and its onClick does
        // nothing.
        mDialog = new HpAlertDialog(getContext());

        mDialog.setListener(this);

        lv = (ListView) getView().findViewById(R.id.list);
        // Lets widgets inside each row take focus; the list itself takes focus only when no row
        // child wants it.
        lv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        lv.setItemsCanFocus(true);

        existingListAdapter = this;

        // French gets one pair of page images, every other language another.
        if (Global.getLanguage(getContext()).equals("fr")) {
            mResources[0] = R.drawable.icon_new_pdf;
            mResources[1] = R.drawable.ic_launcher;
        } else {
            mResources[0] = R.drawable.test1;
            mResources[1] = R.drawable.test2;

        }

        address = (TextView) getView().findViewById(R.id.address);
        zipCity = (TextView) getView().findViewById(R.id.zip_city);
        floorLevelObject = (TextView) getView().findViewById(R.id.floor_level_object);
        object = (TextView) getView().findViewById(R.id.object);
        objectRef = (TextView) getView().findViewById(R.id.object_ref);
        objectUUID = (TextView) getView().findViewById(R.id.object_uuid);
        replicate_inspection = (Button) getView().findViewById(R.id.replicate_inspection);
        // No row is selected yet, so creation is blocked until isClicked enables the button.
        replicate_inspection.setEnabled(false);
        heading_layout = (RelativeLayout) getView().findViewById(R.id.heading_layout);
        newInspectionText = (TextView) getView().findViewById(R.id.newInspectionText);
        newInspectionText.setText(newInspe);
        // inventory_type 3 and 2 re-theme the header and button and replace the heading text; any
        // other type keeps the layout's look and the newInspe caption.
        if (Global.inventory_type == 3) {
            heading_layout.setBackgroundResource(R.color.oc_color);
            replicate_inspection.setBackgroundResource(R.drawable.oc_object_manage_border);
            newInspectionText.setText(newOutGoingConvention);
        } else if (Global.inventory_type == 2) {
            heading_layout.setBackgroundResource(R.color.fi_theme_color);
            replicate_inspection.setBackgroundResource(R.drawable.fi_back_button);
            newInspectionText.setText(new_furniture_inspection);
        }
        secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(getActivity(), this);

        // The second-language pop-up starts with its value set to false.
        secondLanguageOptionsPopup.setValue(false);

        searchView = (SearchView) getView().findViewById(R.id.searchView);

        searchView.setQueryHint(search_hint_inventory);

        // Filters the rows on every keystroke. Both lists are rebuilt from the unfiltered copies,
        // list_isSelect is reset to all false at the new sizes, and a new adapter replaces the old
        // one, so any selection is lost with each change.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The rebuilt list has no selected row, so the create button is disabled to match;
                // which keeps its old value until the next row click.
                if (which >= 0) {
                    replicate_inspection.setEnabled(false);
                    replicate_inspection.setAlpha(0.5f);
                }
                if (objType.equals("local")) {

                    // A master is kept when any of its tenants has the query as a case-sensitive
                    // substring of zip-city or name; break stops at the first match so each master
                    // is added once. Example: query "690" keeps a master whose second tenant has
                    // zip-city "69000 Lyon", and "lyon" would not match it.
                    objectsTable.getPI_Master().clear();
                    if (newText != null && newText.length() > 0) {

                        if (pi_Master_main != null && pi_Master_main.size() > 0) {

                            for (int i = 0; i < pi_Master_main.size(); i++) {
                                for (int j = 0; j < pi_Master_main.get(i).getTenatList().size(); j++) {
                                    if (pi_Master_main.get(i).getTenatList().get(j).getZipCity()
                                            .contains(newText)
                                            || pi_Master_main.get(i).getTenatList().get(j).getName()
                                            .contains(newText)) {

                                        objectsTable.getPI_Master().add(pi_Master_main.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                        // The FI list is filtered the same way against each FI master's tenant
                        // info.
                        objectsTable.getListOfFiMaster().clear();

                        if (fi_Master_main != null && fi_Master_main.size() > 0) {

                            for (int i = 0; i < fi_Master_main.size(); i++) {
                                for (int j = 0; j < fi_Master_main.get(i).getTenantBasicInfoList().size(); j++) {
                                    if (fi_Master_main.get(i).getTenantBasicInfoList().get(j).getZipCity()
                                            .contains(newText)
                                            || fi_Master_main.get(i).getTenantBasicInfoList().get(j).getName()
                                            .contains(newText)) {

                                        objectsTable.getListOfFiMaster().add(fi_Master_main.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                    } else {

                        // An empty query restores every row from the unfiltered copies.
                        objectsTable.getPI_Master().clear();
                        objectsTable.getPI_Master().addAll(pi_Master_main);

                        objectsTable.getListOfFiMaster().clear();
                        objectsTable.getListOfFiMaster().addAll(fi_Master_main);
                    }

                    // One false flag per visible row, PI rows first, so the indexes line up with
                    // the new adapter.
                    list_isSelect.clear();

                    for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                        list_isSelect.add(false);
                    }

                    for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                        list_isSelect.add(false);

                    }

                    adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable,
                            list_isSelect, inspectInfo, objType,ExistingIndividualItemScreen2.this);

                    lv.setAdapter(adapter);

                } else { // On Cloud

                    // Server path: the same filter, run against the lists built from the search
                    // reply.
                    if (newText != null && newText.length() > 0) {
                        objectsTable.getPI_Master().clear();

                        if (cloud_piMaster != null && cloud_piMaster.size() > 0) {

                            for (int i = 0; i < cloud_piMaster.size(); i++) {
                                for (int j = 0; j < cloud_piMaster.get(i).getTenatList().size(); j++) {
                                    if (cloud_piMaster.get(i).getTenatList().get(j).getZipCity()
                                            .contains(newText)
                                            || cloud_piMaster.get(i).getTenatList().get(j).getName()
                                            .contains(newText)) {

                                        objectsTable.getPI_Master().add(cloud_piMaster.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                        if (cloud_fiMaster != null && cloud_fiMaster.size() > 0) {
                            objectsTable.getListOfFiMaster().clear();
                            for (int i = 0; i < cloud_fiMaster.size(); i++) {
                                for (int j = 0; j < cloud_fiMaster.get(i).getTenantBasicInfoList().size(); j++) {
                                    if (cloud_fiMaster.get(i).getTenantBasicInfoList().get(j).getZipCity()
                                            .contains(newText)
                                            || cloud_fiMaster.get(i).getTenantBasicInfoList().get(j).getName()
                                            .contains(newText)) {

                                        objectsTable.getListOfFiMaster().add(cloud_fiMaster.get(i));

                                        break;
                                    }

                                }
                            }
                        }

                    } else {
                        // Empty query restores the full server lists; the null checks cover a
                        // search that has not returned or had no results.
                        objectsTable.getPI_Master().clear();
                        if (cloud_piMaster != null)
                            objectsTable.getPI_Master().addAll(cloud_piMaster);

                        objectsTable.getListOfFiMaster().clear();

                        if (cloud_fiMaster != null)
                            objectsTable.getListOfFiMaster().addAll(cloud_fiMaster);

                    }

                    list_isSelect.clear();

                    for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                        list_isSelect.add(false);
                    }

                    for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                        list_isSelect.add(false);

                    }

                    adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable,
                            list_isSelect, inspectInfo, objType, ExistingIndividualItemScreen2.this);

                    lv.setAdapter(adapter);
                }

                return false;
            }
        });

        name = (TextView) getView().findViewById(R.id.name);
        backText = (TextView) getView().findViewById(R.id.backText);
        backText.setText(back);
        name.setText(objInfor);

        // Options pop-up built from the existing_popup layout; its rows, switches and labels are
        // all looked up in its content view below.
        quick = new QuickAction(getActivity(), 1, R.layout.existing_popup);
        View contentView = quick.mWindow.getContentView();

        rel_tenant = (RelativeLayout) contentView.findViewById(R.id.rel_tenant);
        rel_remarks = (RelativeLayout) contentView.findViewById(R.id.rel_remarks);
        rel_furniture = (RelativeLayout) contentView.findViewById(R.id.rel_furniture);
        rel_photos = (RelativeLayout) contentView.findViewById(R.id.rel_photos);
        rel_docs = (RelativeLayout) contentView.findViewById(R.id.rel_docs);
        rel_linked = (RelativeLayout) contentView.findViewById(R.id.rel_linked);
        rel_linked_remarks = (RelativeLayout) contentView.findViewById(R.id.rel_linked_remarks);
        rel_linked_furniture = (RelativeLayout) contentView.findViewById(R.id.rel_linked_furniture);
        rel_linked_photos = (RelativeLayout) contentView.findViewById(R.id.rel_linked_photos);
        rel_linked_documents = (RelativeLayout) contentView.findViewById(R.id.rel_linked_documents);
        rel_pdf =(RelativeLayout) contentView.findViewById(R.id.rel_pdf);
        rel_linked_signed_pdf = (RelativeLayout) contentView.findViewById(R.id.rel_linked_signed_pdf);
        rel_copy_cover = (RelativeLayout) contentView.findViewById(R.id.rel_copy_cover);
        rel_linked_copy_cover = (RelativeLayout) contentView.findViewById(R.id.rel_linked_copy_cover);
        creat_btn = (Button) contentView.findViewById(R.id.creat_btn);
        int greenColor;
        // Type 1 keeps the button's layout background and uses one ARGB colour for the thumbs;
        // every other type re-themes the create button and uses another.
        if (Global.inventory_type == 1) {

            greenColor = 0xFF05A108;
        } else {

            creat_btn.setBackgroundResource(R.color.fi_theme_color);
            greenColor = 0xFF0EBFE9;

        }

        // thumb colour: theme colour when checked or by default, grey when disabled
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(greenColor));
        states.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFF333333));
        states.addState(new int[]{}, new ColorDrawable(greenColor));

        // Must run before any create click, since onCreateClick and onSecondLanguageSelection show
        // alert_confirmation.
        initConfirmationAlert();

        switch_one = (Switch) contentView.findViewById(R.id.switch_one);

        switch_two = (Switch) contentView.findViewById(R.id.switch_two);

        switch_three = (Switch) contentView.findViewById(R.id.switch_three);

        switch_four = (Switch) contentView.findViewById(R.id.switch_four);

        switch_five = (Switch) contentView.findViewById(R.id.switch_five);

        switch_six = (Switch) contentView.findViewById(R.id.switch_linked);

        switch_linked_remarks = (Switch) contentView.findViewById(R.id.switch_linked_remarks);

        switch_linked_furniture = (Switch) contentView.findViewById(R.id.switch_linked_furniture);

        switch_linked_photos = (Switch) contentView.findViewById(R.id.switch_linked_photos);

        switch_linked_documents = (Switch) contentView.findViewById(R.id.switch_linked_documents);

        switch_pdf = (Switch) contentView.findViewById(R.id.switch_pdf);

        switch_linked_property_pdf = (Switch) contentView.findViewById(R.id.switch_linked_property_pdf);

        switch_new_object = (Switch) contentView.findViewById(R.id.switch_new_object);

        switch_copy_cover = (Switch) contentView.findViewById(R.id.switch_copy_cover);

        switch_linked_copy_cover = (Switch) contentView.findViewById(R.id.switch_linked_copy_cover);

        // All switches share the single state-list drawable built above.
        switch_one.setThumbDrawable(states);

        switch_two.setThumbDrawable(states);

        switch_three.setThumbDrawable(states);

        switch_four.setThumbDrawable(states);

        switch_five.setThumbDrawable(states);

        switch_six.setThumbDrawable(states);

        switch_linked_remarks.setThumbDrawable(states);

        switch_linked_furniture.setThumbDrawable(states);

        switch_linked_property_pdf.setThumbDrawable(states);

        switch_new_object.setThumbDrawable(states);

        switch_copy_cover.setThumbDrawable(states);

        switch_linked_copy_cover.setThumbDrawable(states);

        switch_linked_photos.setThumbDrawable(states);

        switch_linked_documents.setThumbDrawable(states);

        switch_pdf.setThumbDrawable(states);

        txt_tenant = (TextView) contentView.findViewById(R.id.txt_tenant);

        txt_remrk = (TextView) contentView.findViewById(R.id.txt_remark);

        txt_furniture = (TextView) contentView.findViewById(R.id.txt_furniture);

        txt_photos = (TextView) contentView.findViewById(R.id.txt_photos);

        txt_docs = (TextView) contentView.findViewById(R.id.txt_docs);

        txt_linked = (TextView) contentView.findViewById(R.id.txt_linked);

        txt_linked_remarks = (TextView) contentView.findViewById(R.id.txt_linked_remarks);

        txt_linked_furniture = (TextView) contentView.findViewById(R.id.txt_linked_furniture);

        txt_linked_photos = (TextView) contentView.findViewById(R.id.txt_linked_photos);

        txt_linked_documents = (TextView) contentView.findViewById(R.id.txt_linked_documents);

        txt_pdf = (TextView) contentView.findViewById(R.id.txt_pdf);

        txt_linked_signed_pdf = (TextView) contentView.findViewById(R.id.txt_linked_signed_pdf);

        txt_new_object = (TextView) contentView.findViewById(R.id.txt_new_object);

        txt_copy_cover = (TextView) contentView.findViewById(R.id.txt_copy_cover);

        txt_linked_copy_cover = (TextView) contentView.findViewById(R.id.txt_linked_copy_cover);

        propertinspection = (TextView) contentView.findViewById(R.id.propertinspection);

        txt_copy = (TextView) contentView.findViewById(R.id.text_copy);

        txt_tenant.setText(option_p1);

        txt_furniture.setText(option_p3);

        txt_copy.setText(option_title2);

        // Called midway through setup: labels set above use strings from loadLocalization, while
        // the labels set right after it use the texts initLanguageData has just loaded.
        initLanguageData();

        txt_linked_signed_pdf.setText(popWithOptions12);

        txt_new_object.setText(popWithOptions10);

        txt_copy_cover.setText(Resume_the_inspection_cover_page_photos);

        txt_linked_copy_cover.setText(Resume_the_furniture_cover_page_photos);

        txt_pdf.setText(popWithOptions12);

        txt_docs.setText(resumeDocs);

        // The same rows carry different texts by target type. When creating a PI, the main rows
        // describe PI remarks and photos and the linked rows the furniture report; otherwise the
        // main rows describe furniture remarks and photos and the linked rows the property
        // inspection, including its documents and furniture.
        if (Global.inventory_type == 1) {

            txt_remrk.setText(option_p2);

            txt_photos.setText(option_p4);

            propertinspection.setText(optionsForPI);

            creat_btn.setText(createPI);

            txt_linked.setText(resumeFurnitureInspection);

            txt_linked_remarks.setText(resumeFiRemarks);

            txt_linked_photos.setText(resumeFiphotos);

        } else {

            txt_remrk.setText(resumeFiRemarks);

            txt_photos.setText(resumeFiphotos);

            txt_linked.setText(resumePropertyInspection);

            txt_linked_remarks.setText(option_p2);

            txt_linked_photos.setText(option_p4);

            txt_linked_documents.setText(resumeDocs);

            txt_linked_furniture.setText(option_p3);

            propertinspection.setText(optionsForFi);

            creat_btn.setText(createFI);

        }
        // Yes and no captions by language: fr, de and nl have their own pairs, es and ca share
        // one, and every other code falls back to the default resources.
        if (Global.getLanguage(getContext()).equals("fr")) {

            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No_fr);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes_fr);
        } else if (Global.getLanguage(getContext()).equals("de")) {

            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No_sw);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes_sw);
        } else if (Global.getLanguage(getContext()).equals("nl")) {
            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No_nl);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes_nl);
        } else if (Global.getLanguage(getContext()).equals("es") || Global.getLanguage(getContext()).equals("ca")) {

            NEGATIVE_LABLE = getActivity().getString(R.string.no_lang_es);

            POSITIVE_LABLE = getActivity().getString(R.string.yes_lang_es);

        } else {
            NEGATIVE_LABLE = getActivity().getString(R.string.alert_No);

            POSITIVE_LABLE = getActivity().getString(R.string.alert_yes);
        }

        switch_one.setTextOn(POSITIVE_LABLE);
        switch_one.setTextOff(NEGATIVE_LABLE);
        switch_two.setTextOn(POSITIVE_LABLE);
        switch_two.setTextOff(NEGATIVE_LABLE);
        switch_three.setTextOn(POSITIVE_LABLE);
        switch_three.setTextOff(NEGATIVE_LABLE);
        switch_four.setTextOn(POSITIVE_LABLE);
        switch_four.setTextOff(NEGATIVE_LABLE);
        switch_five.setTextOn(POSITIVE_LABLE);
        switch_five.setTextOff(NEGATIVE_LABLE);
        switch_six.setTextOn(POSITIVE_LABLE);
        switch_six.setTextOff(NEGATIVE_LABLE);
        switch_linked_furniture.setTextOn(POSITIVE_LABLE);
        switch_linked_furniture.setTextOff(NEGATIVE_LABLE);
        switch_linked_property_pdf.setTextOn(POSITIVE_LABLE);
        switch_linked_property_pdf.setTextOff(NEGATIVE_LABLE);
        switch_new_object.setTextOn(POSITIVE_LABLE);
        switch_new_object.setTextOff(NEGATIVE_LABLE);
        switch_copy_cover.setTextOn(POSITIVE_LABLE);
        switch_copy_cover.setTextOff(NEGATIVE_LABLE);
        switch_linked_copy_cover.setTextOn(POSITIVE_LABLE);
        switch_linked_copy_cover.setTextOff(NEGATIVE_LABLE);
        switch_linked_photos.setTextOn(POSITIVE_LABLE);
        switch_linked_photos.setTextOff(NEGATIVE_LABLE);
        switch_linked_documents.setTextOn(POSITIVE_LABLE);
        switch_linked_documents.setTextOff(NEGATIVE_LABLE);
        switch_pdf.setTextOn(POSITIVE_LABLE);
        switch_pdf.setTextOff(NEGATIVE_LABLE);
        switch_linked_remarks.setTextOn(POSITIVE_LABLE);
        switch_linked_remarks.setTextOff(NEGATIVE_LABLE);

        // Individual text colours and a style for the first four switches, applied after the
        // shared captions.
        switch_one.setTextColor(Color.parseColor("#FFCCFF"));
        switch_two.setTextColor(Color.parseColor("#000000"));
        switch_three.setTextColor(Color.parseColor("#A10805"));
        switch_four.setTextAppearance(getActivity(), R.style.x);

        creat_btn.setOnClickListener(new View.OnClickListener() {

            // Closes the pop-up first. Only a furniture report created from a selected PI asks for
            // the second-language choice; its callback onSecondLanguageSelection then takes the
            // same path as onCreateClick.
            @Override
            public void onClick(View v) {
                quick.dismiss();
                if (Global.inventory_type == 2) {

                    if (Global.selectedInspectionType == 1) {

                        secondLanguageOptionsPopup.showSecondLanguageOptions(replicate_inspection);
                    } else {
                        onCreateClick();
                    }
                } else {
                    onCreateClick();
                }
            }
        });

        // Each switch mirrors its state into a static Global flag, read later by startInspection
        // or onCloudCreateClick; nothing is stored on the fragment itself.
        switch_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.needOutgoing = isChecked;

            }
        });

        switch_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.remarksResume = isChecked;

            }
        });

        switch_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.furnitureResume = isChecked;

            }
        });

        switch_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.photosResume = isChecked;

            }
        });

        switch_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.needDocs = isChecked;

            }
        });
        // Initial states. With the listeners already attached, turning switches one to three on
        // also sets needOutgoing, remarksResume and furnitureResume to true; setChecked fires a
        // listener only when the state actually changes.
        switch_six.setChecked(false);
        switch_one.setChecked(true);
        switch_two.setChecked(true);
        switch_three.setChecked(true);
        switch_pdf.setChecked(false);
        // Cover copying starts on; this flag is a string that onCloudCreateClick compares with
        // "true".
        Global.copy_cover_image = "true";

        // Turning the linked report on copies the state into resumeLinkedInspection and
        // copy_linked_cover_image and, for local data, looks up the linked report to decide which
        // linked rows to show. Turning it off clears the dummy uuid and hides those rows. On the
        // server path the rows follow the flags from the last copy-options reply.
        switch_six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedInspection = isChecked;

                Global.copy_linked_cover_image = isChecked;

                if (!isChecked)
                    Global.linkedInspectionDummyUUid = null;

                if (objType.equals("local")) {

                    // Creating a PI: the linked report is a furniture one, so the documents,
                    // furniture and signed-PDF rows stay hidden whatever the switch says.
                    if (Global.inventory_type == 1) {

                        rel_linked_documents.setVisibility(View.GONE);
                        rel_linked_furniture.setVisibility(View.GONE);
                        rel_linked_signed_pdf.setVisibility(View.GONE);

                        if (isChecked) {

                            // Must run first: it stores the linked report's uuid and id in
                            // Global.linkedInspectionDummyUUid and linkedInspectionDummyId, which
                            // the two calls below read. When no link is found those globals keep
                            // their earlier values.
                            getLinkedFurnitureInspectionId(objectsTable.getPI_Master().get(which).getUuid());
                            boolean linkedCoverImageStatus = getLinkedCoverImageStatus(Global.linkedInspectionDummyUUid, 2);
                            // getFIRemakrsCount returns {remarks, charges, images}; only remarks
                            // (index 0) and images (index 2) decide rows here. Example: {4, 1, 0}
                            // shows the remarks row and hides the photos row.
                            int countArr[] = getFIRemakrsCount(Global.linkedInspectionDummyId);

                            if (countArr[0] > 0) {

                                rel_linked_remarks.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_remarks.setVisibility(View.GONE);
                            }

                            if (countArr[2] > 0) {

                                rel_linked_photos.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_photos.setVisibility(View.GONE);
                            }

                            if (linkedCoverImageStatus) {
                                rel_linked_copy_cover.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_copy_cover.setVisibility(View.GONE);
                            }
                        } else {

                            rel_linked_photos.setVisibility(View.GONE);
                            rel_linked_remarks.setVisibility(View.GONE);
                            rel_linked_copy_cover.setVisibility(View.GONE);
                        }
                    } else {

                        if (isChecked) {

                            // Creating a furniture report: find the linked property inspection of
                            // the selected FI row, which again fills the dummy uuid and id used
                            // just below.
                            getLinkedPropertyInspectionId(objectsTable.getListOfFiMaster().get(which).getUuid());
                            boolean linkedCoverImageStatus = getLinkedCoverImageStatus(Global.linkedInspectionDummyUUid, 1);
                            // getRemakrsCount returns {remarks, charges, images, furniture,
                            // documents, signed}; each index above 0 shows its row. Example: {0,
                            // 0, 3, 2, 0, 1} shows photos, furniture and signed PDF and hides
                            // remarks and documents.
                            int countArr[] = getRemakrsCount(Global.linkedInspectionDummyUUid, Global.linkedInspectionDummyId);

                            if (countArr[0] > 0) {

                                rel_linked_remarks.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_remarks.setVisibility(View.GONE);
                            }

                            if (countArr[2] > 0) {

                                rel_linked_photos.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_photos.setVisibility(View.GONE);
                            }

                            if (countArr[3] > 0) {

                                rel_linked_furniture.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_furniture.setVisibility(View.GONE);
                            }

                            if (countArr[4] > 0) {

                                rel_linked_documents.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_documents.setVisibility(View.GONE);
                            }

                            if (countArr[5] > 0) {

                                rel_linked_signed_pdf.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_signed_pdf.setVisibility(View.GONE);
                            }

                            if (linkedCoverImageStatus) {

                                rel_linked_copy_cover.setVisibility(View.VISIBLE);
                            } else {
                                rel_linked_copy_cover.setVisibility(View.GONE);

                            }

                        } else {
                            rel_linked_documents.setVisibility(View.GONE);
                            rel_linked_furniture.setVisibility(View.GONE);
                            rel_linked_photos.setVisibility(View.GONE);
                            rel_linked_remarks.setVisibility(View.GONE);
                            rel_linked_signed_pdf.setVisibility(View.GONE);
                            rel_linked_copy_cover.setVisibility(View.GONE);
                        }
                    }
                } else { // On Cloud 

                    // Server path: no lookup here; the flags stored by
                    // PrepareCopyOptionsForInspectionAsyncTask decide each linked row.
                    if (isChecked) {
                        if (cloudLinkedRemarks > 0) {

                            rel_linked_remarks.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_remarks.setVisibility(View.GONE);
                        }

                        if (cloudLinkedPhotos > 0) {

                            rel_linked_photos.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_photos.setVisibility(View.GONE);
                        }

                        if (cloudLinkedFurniture > 0) {

                            rel_linked_furniture.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_furniture.setVisibility(View.GONE);
                        }
                        if (cloudLinedDoc > 0) {

                            rel_linked_documents.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_documents.setVisibility(View.GONE);
                        }
                        if (cloud_linked_signed_pdf > 0) {

                            rel_linked_signed_pdf.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_signed_pdf.setVisibility(View.GONE);
                        }

                        if (cloud_linked_copy_cover_images > 0) {
                            rel_linked_copy_cover.setVisibility(View.VISIBLE);
                        } else {
                            rel_linked_copy_cover.setVisibility(View.GONE);

                        }

                    } else {
                        rel_linked_documents.setVisibility(View.GONE);
                        rel_linked_furniture.setVisibility(View.GONE);
                        rel_linked_photos.setVisibility(View.GONE);
                        rel_linked_remarks.setVisibility(View.GONE);
                        rel_linked_signed_pdf.setVisibility(View.GONE);
                        rel_linked_copy_cover.setVisibility(View.GONE);
                    }

                }
            }
        });

        // The linked-part switches only store flags; onCloudCreateClick turns them into request
        // fields.
        switch_linked_remarks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedRemarks = isChecked;

            }
        });

        switch_linked_photos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedPhotos = isChecked;

            }
        });

        switch_linked_furniture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedFurniture = isChecked;

            }
        });

        switch_linked_documents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resumeLinkedDocs = isChecked;

            }
        });

        switch_pdf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                Global.resumePdf = isChecked;
            }
        });

        switch_linked_property_pdf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.resume_linked_peroperty_Pdf = isChecked;

            }
        });

        // New-object choice. On the server path onCreateClick asks for confirmation when it is on;
        // locally startInspection writes a new object record.
        switch_new_object.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Global.create_new_object = isChecked;
            }
        });

        // Stored as the strings "true" and "false" rather than as a boolean.
        switch_copy_cover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Global.copy_cover_image = "true";
                } else {
                    Global.copy_cover_image = "false";
                }

            }
        });

        switch_linked_copy_cover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Global.copy_linked_cover_image = isChecked;
            }
        });

        replicate_inspection.setText(create_new_inspection);

        replicate_inspection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The clicked button becomes the anchor of the options pop-up opened later by
                // showPopUp.
                view1 = v;

                eventOnReeplicationButton();
            }
        });

        // objectsTable is the shared search-result object from the singleton, so the filter and
        // the server search below rewrite its lists in place.
        objectsTable = ExistingSingleTon.getInstance().getSearchList();

        // Local path: snapshot both lists for the search filter, add one false flag per row and
        // show the rows at once.
        if (objType != null && objType.equals("local")) {

            if (pi_Master_main != null)
                pi_Master_main = null;

            pi_Master_main = new ArrayList<PI_master>();

            pi_Master_main.addAll(objectsTable.getPI_Master());

            if (fi_Master_main != null)
                fi_Master_main = null;

            fi_Master_main = new ArrayList<FI_master>();

            fi_Master_main.addAll(objectsTable.getListOfFiMaster());

            for (int i = 0; i < pi_Master_main.size(); i++) {
                list_isSelect.add(false);
            }

            for (int i = 0; i < fi_Master_main.size(); i++) {
                list_isSelect.add(false);
            }

            adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable, list_isSelect,
                    inspectInfo, objType,ExistingIndividualItemScreen2.this);

            lv.setAdapter(adapter);

        } else { // On Cloud

            // Server path: the search runs only with a network and a non-empty object uuid;
            // otherwise no adapter is set and the list stays empty.
            boolean networkAvailable = NetWorkInfo.getInstances().isNetworkAvailable(getActivity());

            if (networkAvailable) {
                if (objectsTable != null && objectsTable.getUuid() != null && !objectsTable.getUuid().isEmpty())
                    new RemoteObjectInspectionSearchAsyncTask(objectsTable.getUuid()).execute();
            }

        }

        getView().findViewById(R.id.on_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The caller decides through the isBackToHome argument whether back closes the
                // whole activity or only pops this fragment.
                if (getArguments().getBoolean("isBackToHome")) {
                    getActivity().finish();
                } else
                    getFragmentManager().popBackStack();
            }
        });

        object.setText(flat_object);

        // Header: object id, reference number (blank when null), address with an optional second
        // line, and zip/city formatted from a string resource.
        objectUUID.setText(ConstantLocalization.getInstance(getActivity()).object_id + " "
                + objectsTable.getUuid());

        String referenceNumber = "";

        if (objectsTable.getReference_number() != null)
            referenceNumber = objectsTable.getReference_number();

        String objectRefNoStr = ConstantLocalization.getInstance(getActivity()).object_existing + referenceNumber;

        objectRef.setText(objectRefNoStr);

        address.setText(objectsTable.getAddress());

        if (objectsTable.getAddress_two() != null && objectsTable.getAddress_two().trim().length() > 0) {

            String street2 = objectsTable.getAddress_two();

            address.append(" " + street2);
        }

        String zipCity0 = String.format(getString(R.string.zip_city_value), objectsTable.getZipcode(),
                objectsTable.getCity());

        zipCity.setText(zipCity0);

        // Builds "floor/type" from the title lookups. Example: floor "Ground" and type "Studio"
        // give "Ground/Studio"; with no floor the text starts as "/Studio", and the leading slash
        // is removed to leave "Studio".
        String floorAndObjectTypeNo = "";

        if (objectsTable.getFloor_level() != null && objectsTable.getFloor_level().trim().length() > 0) {

            String floorNo = floor.getTitle(objectsTable.getFloor_level());

            floorAndObjectTypeNo = floorNo;
        }

        if (objectsTable.getObject_type() != null && objectsTable.getObject_type().trim().length() > 0) {

            String objectTypeNo = "";

            objectTypeNo = objectType.getTitle(objectsTable.getObject_type());

            floorAndObjectTypeNo = floorAndObjectTypeNo + "/" + objectTypeNo;
        }

        if (floorAndObjectTypeNo != null && floorAndObjectTypeNo.trim().length() > 0
                && floorAndObjectTypeNo.startsWith("/")) {

            floorAndObjectTypeNo = floorAndObjectTypeNo.replaceFirst("/", "");
        }

        floorLevelObject.setText(floorAndObjectTypeNo);

        // The superclass call comes last, after every view and listener is in place.
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Checks whether the linked report, still unsigned (status 0) and not deleted, has a non-empty
     * cover_photo1_path. Type 2 looks in furniture masters, type 1 in property masters, and any
     * other type returns false. unique() expects at most one row matching the uuid.
     */
    private boolean getLinkedCoverImageStatus(String uuid_master, int inventory_type) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (inventory_type == 2) {
            FI_masterDao asdao = daoSession.getFI_masterDao();
            FI_master fi_master = asdao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuid_master),
                    FI_masterDao.Properties.Signature_status.eq(0),
                    FI_masterDao.Properties.Is_deleted.eq(0)).unique();
            if (fi_master != null && fi_master.getCover_photo1_path() != null && !fi_master.getCover_photo1_path().equals("")) {
                return true;
            }
        } else if (inventory_type == 1) {
            PI_masterDao pidao = daoSession.getPI_masterDao();
            PI_master pi_master = pidao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuid_master),
                    PI_masterDao.Properties.Signature_status.eq(0),
                    PI_masterDao.Properties.IsDeleted.eq(0)).unique();
            if (pi_master != null && pi_master.getCover_photo1_path() != null && !pi_master.getCover_photo1_path().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prepares the pop-up before server flags are applied: tenant, remarks, furniture and photos
     * rows visible, documents hidden, linked report off. The reply handler then hides whichever
     * rows the flags mark as absent.
     */
    public void resetOptions() {
        rel_tenant.setVisibility(View.VISIBLE);
        rel_remarks.setVisibility(View.VISIBLE);
        rel_furniture.setVisibility(View.VISIBLE);
        rel_photos.setVisibility(View.VISIBLE);
        rel_docs.setVisibility(View.GONE);

        // Unchecking fires the linked switch listener if it was on, which hides the linked rows
        // and clears the dummy uuid.
        switch_six.setChecked(false);
    }

    /**
     * Zeroes every server flag so values from an earlier selection cannot reveal rows for the
     * current one; the linked flags are only re-read when the reply says a linked report exists.
     */
    public void resetCloudOptions() {
        cloudTenant = 0;
        cloudRemarks = 0;
        cloudFurni = 0;
        cludoPhoto = 0;
        cloudDocs = 0;
        cloud_signed_pdf = 0;
        cloudLink = 0;
        cloudLinkedRemarks = 0;
        cloudLinedDoc = 0;
        cloudLinkedFurniture = 0;
        cloudTenant = 0;
        cloudLinkedPhotos = 0;
        cloudLinkedFurniture = 0;
        cloud_linked_signed_pdf = 0;
        cloud_linked_copy_cover_images = 0;
    }

    /**
     * Hides every option row and turns off the linked, linked-part, linked-PDF and new-object
     * switches; called at the start of each row click so a new selection starts from a blank
     * pop-up.
     */
    public void resetSwitchOptions() {
        rel_tenant.setVisibility(View.GONE);
        rel_remarks.setVisibility(View.GONE);
        rel_furniture.setVisibility(View.GONE);
        rel_photos.setVisibility(View.GONE);
        rel_docs.setVisibility(View.GONE);
        rel_linked.setVisibility(View.GONE);
        rel_linked_remarks.setVisibility(View.GONE);
        rel_linked_photos.setVisibility(View.GONE);
        rel_linked_documents.setVisibility(View.GONE);
        rel_linked_furniture.setVisibility(View.GONE);
        rel_linked_signed_pdf.setVisibility(View.GONE);

        switch_six.setChecked(false);
        switch_linked_remarks.setChecked(false);
        switch_linked_furniture.setChecked(false);
        switch_linked_photos.setChecked(false);
        switch_linked_documents.setChecked(false);
        switch_linked_property_pdf.setChecked(false);
        switch_new_object.setChecked(false);
    }

    /**
     * Row click from the adapter. which is the row's position within the PI or FI list, chosen by
     * isPI. For outgoing conventions it first warns when the chosen report already has an
     * unsigned, non-deleted convention. It then toggles the selection: tapping an unselected row
     * selects only it and enables create; tapping the selected row again clears every flag and
     * disables create.
     */
    @Override
    public void isClicked(boolean isClicked, int which, boolean isPI) {

        resetSwitchOptions();
        if (Global.inventory_type == 3) {
            String uuid_master = "";
            if (isPI) {
                PI_master pi_master = objectsTable.getPI_Master().get(which);
                uuid_master = pi_master.getUuid();
            } else {
                FI_master fi_master = objectsTable.getListOfFiMaster().get(which);
                uuid_master = fi_master.getUuid();
            }
            List<OC_master> oc_masterList = null;
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            OC_masterDao ocdao = daoSession.getOC_masterDao();
            if (uuid_master != null && ocdao != null) {
                if (isPI) {
                    oc_masterList = ocdao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(uuid_master), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                } else {
                    oc_masterList = ocdao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(uuid_master), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                }
                // The warning does not block: the selection below still runs, and only the
                // dialog's button resets every flag, rebuilds the adapter and disables the create
                // button.
                if (oc_masterList != null && oc_masterList.size() > 0) {
                    HpAlertDialog hpAlertDialog = new HpAlertDialog(getActivity());
                    hpAlertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int ide, int i1) {
                            list_isSelect.clear();
                            for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                                list_isSelect.add(false);
                            }
                            for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                                list_isSelect.add(false);
                            }
                            adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable, list_isSelect, inspectInfo, objType, ExistingIndividualItemScreen2.this);
                            lv.setAdapter(adapter);
                            replicate_inspection.setAlpha((float) 0.5);
                            replicate_inspection.setEnabled(false);
                        }
                    });
                    hpAlertDialog.showWarning(already_have_inprogress);
                }
            }
        }

        hidekeyboard();
        searchView.clearFocus();

        replicate_inspection.setEnabled(true);
        replicate_inspection.setAlpha((float) 1);
        boolean isThisPreSelected = false;
        this.which = which;
        // Reads the row's current flag. Example: with 2 PI and 3 FI rows, tapping FI row 1 reads
        // flag 2 + 1 = 3.
        if (isPI)
            isThisPreSelected = list_isSelect.get(which);
        else
            isThisPreSelected = list_isSelect.get(objectsTable.getPI_Master().size() + which);
        // Rebuilt from scratch so at most one flag is true afterwards.
        list_isSelect.clear();

        if (isPI) {
            // The selected type goes into Global, where eventOnReeplicationButton and both
            // creation paths read it.
            Global.selectedInspectionType = 1;
            for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                if (i == which && !isThisPreSelected) {
                    list_isSelect.add(true);
                } else {
                    list_isSelect.add(false);
                }
            }

            for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                list_isSelect.add(false);
            }

        } else {
            Global.selectedInspectionType = 2;
            for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                list_isSelect.add(false);
            }

            for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                if (i == which && !isThisPreSelected) {
                    list_isSelect.add(true);
                } else {
                    list_isSelect.add(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // A second tap on the same row left every flag false, so creation is blocked again.
        if (isThisPreSelected) {
            replicate_inspection.setEnabled(false);
            replicate_inspection.setAlpha((float) 0.5);
        }
    }

    /**
     * Copies a file or a whole directory tree. Directories are created as needed and each child is
     * copied by a recursive call; files are streamed in 1024-byte chunks. An IOException is thrown
     * when a directory cannot be created, and both streams are closed in finally blocks even when
     * a read or write fails.
     */
    public void copyDirectory(File sourceLocation , File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i=0; i<children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation,children[i]));
            }
        } else {

            File parent = targetLocation.getParentFile(); // create the parent dir
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create dir " + parent.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            try {
                OutputStream out = new FileOutputStream(targetLocation);
                try {
                    // Copy the bits from InputStream to OutputStream
                    byte[] buf = new byte[1024];
                    int length;
                    while ((length = in.read(buf)) > 0) {
                        out.write(buf, 0, length);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Generates a time-based uuid and also stores it as Global's report id, so every call changes
     * the current report id; callers use the result as the new report's uuid.
     */
    private String getObjectUUID() {
        String uuid_generated = (Generators.timeBasedGenerator().generate()).toString();
        Global.setReportId(uuid_generated);
        return uuid_generated;
    }

    /**
     * Resets the copy flags to their defaults (tenant, remarks and furniture on, the rest off) and
     * syncs the switches before showing the pop-up at the anchor. The cover-image, new-object and
     * linked-PDF flags are not touched here and keep their values.
     */
    private void showPopUp(View anchor) {
        Global.needOutgoing = true;
        Global.remarksResume = true;
        Global.furnitureResume = true;
        Global.photosResume = false;
        Global.needDocs = false;
        Global.resumeLinkedDocs = false;
        Global.resumeLinkedFurniture = false;
        Global.resumeLinkedInspection = false;
        Global.resumeLinkedPhotos = false;
        Global.resumeLinkedRemarks = false;
        Global.resumePdf = false;
        switch_one.setChecked(true);
        switch_two.setChecked(true);
        switch_three.setChecked(true);
        switch_four.setChecked(false);
        switch_five.setChecked(false);
        switch_six.setChecked(false);
        switch_linked_documents.setChecked(false);
        switch_linked_furniture.setChecked(false);
        switch_linked_photos.setChecked(false);
        switch_linked_remarks.setChecked(false);
        switch_pdf.setChecked(false);
        quick.show(anchor);
    }

    /**
     * Local creation: resets counters and Constants.add, saves the source object uuid, optionally
     * writes a new object record, works out the source and new image folders when photos are
     * copied, stores the source report ids and counts in Global and finishes the activity.
     */
    private void startInspection() {
        Global.photos = 0;
        Global.remarks = 0;
        Global.charges = 0;
        HPDirectory dirSource = null;
        HPDirectory dirDestine = null;
        Constants.add = 1;
        // Saved before any change, because creating a new object below rewrites objectsTable's
        // uuid while the source folders still need the old one.
        String objectUUID = objectsTable.getUuid();
        Global.setDummy_objectUUID(objectUUID);
        // New object: an upper-case uuid, the current user and today's dates are written onto the
        // shared objectsTable, and its id is cleared so insertOrReplace stores a new row.
        // Global.userID must hold a number, since parseInt throws otherwise.
        if (Global.create_new_object) {
            String uuidnew = UUID_Generator();
            uuidnew = uuidnew + "";
            Global.setNew_uuid_avaiable(uuidnew);
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            AbstractDao table_dao = daoSession.getObjectsTableDao();
            objectsTable.setUuid(uuidnew);
            objectsTable.setPro_user_id(Integer.parseInt(Global.userID));
            objectsTable.setDateOfCreation(Global.getCurrentDate());
            objectsTable.setDateOfModification(Global.getCurrentDate());
            objectsTable.setId(null);
            table_dao.insertOrReplace(objectsTable);
        }

        if (Global.selectedInspectionType == 2) {
            // Furniture source: the folders are keyed by object uuid and source report uuid.
            dirSource = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + objectUUID, "" + objectsTable.getListOfFiMaster().get(which).getUuid(), getActivity().getApplicationContext());
            String imagePath = dirSource.getImageDir();
            String[] pieces = new String[2];
            if (Global.create_new_object) {
                // The new report gets a fresh uuid from getObjectUUID, which also becomes Global's
                // report id, under either the new or the original object.
                dirDestine = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.getNew_uuid_avaiable(), "" + getObjectUUID(), getActivity().getApplicationContext());
            } else {
                dirDestine = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + objectUUID, "" + getObjectUUID(), getActivity().getApplicationContext());
            }

            String imagePath_New = dirDestine.getImageDir();

            // Splitting at the first "images" keeps the report folder. Example: an image dir
            // "A/B/images/" gives "A/B/" as the folder to copy from or to.
            if (Global.photosResume) {
                String[] pice_listSam = imagePath_New.split("images");
                pieces = imagePath.split("images");
                String destinationReportDir = pice_listSam[0];

                String sourceReportDir = pieces[0];
                Global.imageSourceLocation = new File(sourceReportDir);
                Global.imageDestineLocation = new File(destinationReportDir);
            }

            if (Global.create_new_object) {
                Global.setObjectUUID(Global.getNew_uuid_avaiable());
            } else {
                Global.setObjectUUID(objectUUID);
            }
            // -1 marks that the new report has no id yet; the dummy id and uuid point at the
            // source report.
            Global.setHandoverId(-1L);
            Global.setHandoverIdDummy(objectsTable.getListOfFiMaster().get(which).getId());
            Global.setReportIdDummy(objectsTable.getListOfFiMaster().get(which).getUuid());

            // Copying furniture to furniture carries over image and remark totals, set to 0 when
            // those options are off; creating a PI from a furniture report turns every resume flag
            // off.
            if (Global.inventory_type == 2) {
                FI_master fi_master;
                try {

                    fi_master = objectsTable.getListOfFiMaster().get(which);

                    Global.photos_fi = fi_master.getTotalImages();
                    Global.remarks_fi = fi_master.getTotalRemarks();
                    Global.charges_fi = 0;

                    if (!Global.remarksResume) {
                        Global.remarks_fi = 0;
                        Global.charges_fi = 0;
                    }
                    if (!Global.photosResume) {
                        Global.photos_fi = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Global.inventory_type == 1) {
                Global.photosResume = false;
                Global.remarksResume = false;
                Global.furnitureResume = false;
                Global.resumeLinkedDocs = false;
            }

            // The activity closes here; every choice travels on through Global.
            getActivity().finish();

        } else {
            // which indexes objectsTable.getPI_Master(), the list shown and selected.
            Global.parentId = objectsTable.getPI_Master().get(which).getId();
            Global.selectedInspectionType = 1;
            // Property source: folders of type KEYS keyed by object uuid and source report uuid.
            dirSource = new HPDirectory(HPDirectoryTypes.KEYS, "" + objectUUID, "" + objectsTable.getPI_Master().get(which).getUuid(), getActivity().getApplicationContext());
            String imagePath = dirSource.getImageDir();
            String[] pieces = new String[2];
            if (Global.create_new_object) {
                dirDestine = new HPDirectory(HPDirectoryTypes.KEYS, "" + Global.getNew_uuid_avaiable(), "" + getObjectUUID(), getActivity().getApplicationContext());
            } else {
                dirDestine = new HPDirectory(HPDirectoryTypes.KEYS, "" + objectUUID, "" + getObjectUUID(), getActivity().getApplicationContext());
            }

            String imagePath_New = dirDestine.getImageDir();
            if (Global.photosResume) {
                String[] pice_listSam = imagePath_New.split("images");
                pieces = imagePath.split("images");
                String destinationReportDir = pice_listSam[0];

                String sourceReportDir = pieces[0];
                Global.imageSourceLocation = new File(sourceReportDir);
                Global.imageDestineLocation = new File(destinationReportDir);
            }

            if (Global.create_new_object) {
                Global.setObjectUUID(Global.getNew_uuid_avaiable());
            } else {
                Global.setObjectUUID(objectUUID);
            }
            Global.setHandoverId(-1L);
            Global.setHandoverIdDummy(objectsTable.getPI_Master().get(which).getId());
            Global.setReportIdDummy(objectsTable.getPI_Master().get(which).getUuid());

            // The counts apply only when creating a PI; any exception while reading them is
            // ignored and the counters keep the 0 set at the start of the method.
            try {
                if (Global.inventory_type == 1) {
                    Global.remarks = objectsTable.getPI_Master().get(which).getTotalRemarks();
                    Global.charges = 0;
                    Global.photos = objectsTable.getPI_Master().get(which).getTotalImages();

                    if (!Global.remarksResume) {
                        Global.remarks = 0;
                        Global.charges = 0;
                    }
                    if (!Global.photosResume) {
                        Global.photos = 0;
                    }
                }

            } catch (Exception e) {

            }
            getActivity().finish();
        }
    }

    /**
     * Time-based uuid in upper case, used for new object records; report uuids from getObjectUUID
     * stay lower case.
     */
    private String UUID_Generator() {

        String uuid_generated = (Generators.timeBasedGenerator().generate()).toString();
        return uuid_generated.toUpperCase();
    }

    /**
     * Returns the length in characters of the object's JSON as built by AddInspection and
     * serialized with Gson.
     */
    public int storeRawSizeObject(ObjectsTable table) {

        AddInspection add = new AddInspection();

        String data = new Gson().toJson(add.createObject(table));
        return data.length();
    }

    /**
     * Hides the soft keyboard from whichever view has focus; the manager is cached, nothing
     * happens when no view is focused, and any exception is swallowed.
     */
    private void hidekeyboard() {
        try {

            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Turns the search reply's property_inspections array into PI_master rows: handover_status "1"
     * means signed, plus creation date, uuid and tenants. A missing key stops the loop, logs an
     * analytics event, and the rows parsed so far are returned.
     */
    private ArrayList<PI_master> getListOfCloudInspections(JSONArray handoverData) {
        PI_master pi_master;
        ArrayList<PI_master> pi_masters = new ArrayList<>();
        ExistingCloudSerchTenantModel searchTenantModel = new ExistingCloudSerchTenantModel(getActivity());
        try {
            for (int i = 0; i < handoverData.length(); i++) {
                pi_master = new PI_master();
                String signatureStatus = handoverData.getJSONObject(i).getString("handover_status");
                if (signatureStatus != null && signatureStatus.equals("1")) {
                    pi_master.setSignature_status(true);
                } else {
                    pi_master.setSignature_status(false);
                }
                pi_master.setDate_of_creation(handoverData.getJSONObject(i).getString("date_of_creation"));
                pi_master.setUuid(handoverData.getJSONObject(i).getString("handover_uuid"));
                pi_master.setTenatList(searchTenantModel.getTenatList(handoverData.getJSONObject(i).getJSONArray("tenants")));
                pi_masters.add(pi_master);
            }
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundleevnt = new Bundle();
                bundleevnt.putString("Exception", ExistingIndividualItemScreen2.class.getName());
                bundleevnt.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundleevnt);
            }
        }
        return pi_masters;
    }

    /**
     * Same conversion for furniture_inspections using inspection_status and inspection_uuid; a
     * failure also returns the rows parsed before it.
     */
    private ArrayList<FI_master> getListOfFiCloudInspections(JSONArray jsonArray) {
        ArrayList<FI_master> arrayList = new ArrayList<>();
        ExistingCloudSerchTenantModel object = new ExistingCloudSerchTenantModel(getActivity());
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                FI_master model = new FI_master();
                String status = jsonArray.getJSONObject(i).getString("inspection_status");
                if (status != null && status.equals("1")) {
                    model.setSignature_status(true);
                } else {
                    model.setSignature_status(false);
                }
                model.setDate_of_creation(jsonArray.getJSONObject(i).getString("date_of_creation"));
                model.setUuid(jsonArray.getJSONObject(i).getString("inspection_uuid"));
                model.setTenantBasicInfoList(object.getTenatList(jsonArray.getJSONObject(i).getJSONArray("tenants")));
                arrayList.add(model);
            }
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", ExistingIndividualItemScreen2.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        return arrayList;
    }

    /**
     * Turns the Global flags into a copy request. For furniture targets the linked report is a
     * property inspection, so linked flags map to property fields; for other targets they map to
     * furniture fields. Nothing is sent without a network, and report_uuid must already hold the
     * source report.
     */
    public void onCloudCreateClick() {
        CreateInspectionBasedonOptions createInspectionBasedonOptions = new CreateInspectionBasedonOptions();
        CopyOptionsRequestUI request = new CopyOptionsRequestUI();
        if (Global.inventory_type == 2) {
            if (Global.needOutgoing) {
                request.setCopy_tenants(1);
            }
            if (Global.remarksResume) {
                request.setCopy_fi_remarks(1);
            }
            if (Global.photosResume) {
                request.setCopy_fi_photos(1);
            }
            if (Global.resumeLinkedInspection) {
                request.setCopy_linked_property(1);
            }
            if (Global.resumeLinkedDocs) {
                request.setCopy_linked_property_pdf(1);
            }
            if (Global.resumeLinkedFurniture) {
                request.setCopy_linked_property_furniture(1);
            }
            if (Global.resumeLinkedPhotos) {
                request.setCopy_linked_property_images(1);
            }
            if (Global.resumeLinkedRemarks) {
                request.setCopy_linked_property_remarks(1);
            }
            if (Global.resume_linked_peroperty_Pdf) {
                request.setCopy_linked_property_signed_pdf(1);
            }
        } else {
            if (Global.needOutgoing) {
                request.setCopy_tenants(1);
            }
            if (Global.remarksResume) {
                request.setCopy_pi_remarks(1);
            }
            if (Global.furnitureResume) {
                request.setCopy_pi_furniture(1);
            }
            if (Global.photosResume) {
                request.setCopy_pi_photos(1);
            }
            if (Global.needDocs) {
                request.setCopy_pdf(1);
            }
            if (Global.resumeLinkedInspection) {
                request.setCopy_linked_furniture(1);
            }
            if (Global.resumeLinkedPhotos) {
                request.setCopy_linked_furniture_images(1);
            }
            if (Global.resumeLinkedRemarks) {
                request.setCopy_linked_furniture_remarks(1);
            }
            if (Global.resumePdf) {
                request.setInclude_signed_pdf(1);
            }
        }
        // Consumed once: the flag goes into the request and is cleared, so a later creation does
        // not make another object unless it is set again.
        if (Global.create_new_object) {
            request.setCreate_new_object(1);
            Global.create_new_object = false;
        }
        if (Global.copy_cover_image.equals("true")) {
            request.setInclude_cover_page(1);
        }
        if (Global.copy_linked_cover_image) {
            request.setInclude_linked_cover_page(1);
        }
        if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
            // The request is stored on the fragment because the async task reads it from there
            // rather than as a parameter.
            createInspectionbasedonoptionsrequest = createInspectionBasedonOptions.getCopyOptionsRequest(getActivity(), objectsTable.getUuid(), report_uuid, Global.selectedInspectionType, Global.inventory_type, request);
            new CreateInspectionBasedonOptionAsyncTask().execute();
        }
    }

    /**
     * Local data goes straight to startInspection. On the server path a requested new object first
     * needs confirmation; alert_confirmation's listener then sets the flag from the answer and
     * calls onCloudCreateClick.
     */
    public void onCreateClick() {
        if (objType.equals("local")) {
            startInspection();
        } else {
            if (!Global.create_new_object) {
                onCloudCreateClick();
            } else {
                alert_confirmation.showConfirmation(createNewObjectConfirmationAlert);
            }
        }
    }

    /**
     * The language choice itself is not used here; the same branching as onCreateClick follows.
     */
    @Override
    public void onSecondLanguageSelection(boolean isSecondLanguageSelected) {
        if (objType.equals("local")) {
            startInspection();
        } else {
            if (!Global.create_new_object) {
                onCloudCreateClick();
            } else {
                alert_confirmation.showConfirmation(createNewObjectConfirmationAlert);
            }
        }
    }

    /**
     * Returns true when a map row links the report to one of the given type in either direction.
     * Example with uuid U and type 2: a row with parent U and child type 2, or one with child U
     * and parent type 2, both count.
     */
    public boolean checkLInkedInspectionsExist(String uuid, int report_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if (report_mapsDao == null) {
            report_mapsDao = daoSession.getReport_report_mapsDao();
        }

        List<Report_report_maps> maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(report_type)).list();
        if (maps != null && maps.size() > 0) {
            return true;
        }
        maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Parent_report_type.eq(report_type)).list();

        if (maps != null && maps.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts a local PI as {remarks, charges, images, furniture, documents, signed}. Rooms come
     * from report maps for the uuid, then PIRooms of the inspection id. Images count when the
     * trimmed path is longer than one character, except cleaning images, which need one. A charge
     * counts when its type is non-blank and getCharge() is not 3. Example: one room with 2 general
     * images and one charged defect with 1 image, plus a key holding 2 defects and no rows or
     * image, gives remarks 3, charges 1, images 3.
     */
    private int[] getRemakrsCount(String reportuuid, long inspection_id) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        PI_keysDao PiKeysdao = daoSession.getPI_keysDao();

        int remark_cnt = 0;
        int charge_cnt = 0;
        int image_cnt = 0;
        int furniture_cnt = 0;

        List<ReportRoomMaps> reportRoomMaps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(reportuuid)).list();
        if (reportRoomMaps != null && (!reportRoomMaps.isEmpty())) {
            RoomsDao roomsDao = daoSession.getRoomsDao();
            PIRoomsDao piroomDao = daoSession.getPIRoomsDao();
            RoomFurnitureDao roomFurnitureDao = daoSession.getRoomFurnitureDao();
            for (ReportRoomMaps roomMap : reportRoomMaps) {
                if (roomsDao != null) {
                    // Each mapped room id is looked up in Rooms, then its PIRooms rows belonging
                    // to this inspection.
                    List<Rooms> RoomList = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomMap.getRoom_id())).list();
                    if (RoomList != null && (!RoomList.isEmpty())) {
                        for (Rooms rooms : RoomList) {
                            long roomid = rooms.getId();
                            List<PIRooms> piRoomsList = piroomDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(roomid), PIRoomsDao.Properties.Inspection_id.eq(inspection_id)).list();
                            if (piRoomsList != null && (!piRoomsList.isEmpty())) {
                                for (PIRooms piRooms : piRoomsList) {
                                    if (piRooms.getGeneral_image1() != null && piRooms.getGeneral_image1().trim().length() > 1) {
                                        image_cnt++;
                                    }
                                    if (piRooms.getGeneral_image2() != null && piRooms.getGeneral_image2().trim().length() > 1) {
                                        image_cnt++;
                                    }
                                    if (piRooms.getGeneral_image3() != null && piRooms.getGeneral_image3().trim().length() > 1) {
                                        image_cnt++;
                                    }
                                    // Furniture is matched on the PIRooms row's own id, while room
                                    // elements below are matched on its room id.
                                    List<RoomFurniture> furnitureList = roomFurnitureDao.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(piRooms.getId())).list();
                                    furniture_cnt += furnitureList.size();
                                    for (RoomFurniture furnitures : furnitureList) {
                                        if (furnitures.getImage1() != null && furnitures.getImage1().trim().length() > 1) {
                                            image_cnt++;
                                        }
                                        if (furnitures.getImage2() != null && furnitures.getImage2().trim().length() > 1) {
                                            image_cnt++;
                                        }
                                        if (furnitures.getImage3() != null && furnitures.getImage3().trim().length() > 1) {
                                            image_cnt++;
                                        }
                                    }
                                    if (daoSession != null && daoSession.getRoomElementsDao() != null) {
                                        List<RoomElements> roomElements = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(piRooms.getRoom_id())).list();
                                        if (roomElements != null && (!roomElements.isEmpty())) {
                                            for (RoomElements elements : roomElements) {
                                                if (daoSession != null && daoSession.getRoomElementDefectsDao() != null) {
                                                    List<RoomElementDefects> roomElementDefects = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(elements.getId())).list();
                                                    if (roomElementDefects != null && (!roomElementDefects.isEmpty())) {
                                                        for (RoomElementDefects roomElementDefect : roomElementDefects) {
                                                            // Every defect row adds one remark.
                                                            remark_cnt++;
                                                            String charge_String = roomElementDefect.getDefect_charge_type();
                                                            if (charge_String != null && charge_String.trim().length() > 0 && roomElementDefect.getCharge() != 3) {
                                                                charge_cnt++;
                                                            }
                                                            if (roomElementDefect.getDefect_image1() != null && roomElementDefect.getDefect_image1().trim().length() > 1) {
                                                                image_cnt++;
                                                            }
                                                            if (roomElementDefect.getDefect_image2() != null && roomElementDefect.getDefect_image2().trim().length() > 1) {
                                                                image_cnt++;
                                                            }
                                                            if (roomElementDefect.getDefect_image3() != null && roomElementDefect.getDefect_image3().trim().length() > 1) {
                                                                image_cnt++;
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

                    }
                }
            }
        }

        // remarks, charges and images from the keys
        if (PiKeysdao == null)
            PiKeysdao = daoSession.getPI_keysDao();
        // A key adds its stored defect count to the remarks (null counts as 0); its defect rows
        // are read only when that count is non-null.
        List<PI_keys> PiKeyList = PiKeysdao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
        for (PI_keys key : PiKeyList) {
            remark_cnt += (key.getNumber_of_defects() == null ? 0 : key.getNumber_of_defects());
            if (key.getImage_path() != null && key.getImage_path().trim().length() > 1) {
                image_cnt++;
            }
            if (daoSession != null && key.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
                List<PI_key_defects> pi_key_defects = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(key.getId())).list();
                if (pi_key_defects != null && (!pi_key_defects.isEmpty())) {
                    for (PI_key_defects key_defect : pi_key_defects) {
                        if (key_defect.getCharge_type() != null && key_defect.getCharge_type().trim().length() > 0 && key_defect.getCharge() != 3) {
                            charge_cnt++;
                        }
                        if (key_defect.getDefect_image1() != null && key_defect.getDefect_image1().trim().length() > 1) {
                            image_cnt++;
                        }
                        if (key_defect.getDefect_image2() != null && key_defect.getDefect_image2().trim().length() > 1) {
                            image_cnt++;
                        }
                        if (key_defect.getDefect_image3() != null && key_defect.getDefect_image3().trim().length() > 1) {
                            image_cnt++;
                        }
                    }
                }
            }
        }

        AbstractDao flatCleaningConfigDao = daoSession.getPI_flat_cleaning_configurationDao();
        if (flatCleaningConfigDao != null) {
            List<PI_flat_cleaning_configuration> cleaningConfigurations = flatCleaningConfigDao.queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(inspection_id)).list();
            // Only the first cleaning configuration is used: its charge, its level as one remark,
            // and up to three images.
            if (cleaningConfigurations.size() > 0) {
                String levelCategory = cleaningConfigurations.get(0).getFlat_cleaning_level();
                if (cleaningConfigurations.get(0).getChargetype() != null && cleaningConfigurations.get(0).getChargetype().length() > 0 && cleaningConfigurations.get(0).getCharge() != 3) {
                    charge_cnt++;
                }
                if (levelCategory != null && (!levelCategory.trim().isEmpty())) {
                    remark_cnt++;
                }

                if (cleaningConfigurations.get(0).getClean_image_1() != null && cleaningConfigurations.get(0).getClean_image_1().trim().length() > 0) {
                    image_cnt++;
                }

                if (cleaningConfigurations.get(0).getClean_image_2() != null && cleaningConfigurations.get(0).getClean_image_2().trim().length() > 0) {
                    image_cnt++;
                }

                if (cleaningConfigurations.get(0).getClean_image_3() != null && cleaningConfigurations.get(0).getClean_image_3().trim().length() > 0) {
                    image_cnt++;
                }

            }
        }

        PI_metersDao pI_metersDao = daoSession.getPI_metersDao();
        ArrayList<PI_meters> pi_metersList = new ArrayList<>(pI_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(inspection_id)).list());
        for (int i = 0; i < pi_metersList.size(); i++) {
            PI_meters pi_meters = pi_metersList.get(i);
            if (pi_meters.getSnapShot_path() != null && pi_meters.getSnapShot_path().trim().length() > 1) {
                image_cnt++;
            }
        }

        documentdao = daoSession.getPiDocumentsInvoiceDao();
        // Documents are matched by the report uuid stored in Handover_id.
        List documentsInvoices = documentdao.queryBuilder().where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(reportuuid)).list();

        int report_status = 0;
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportuuid)).unique();
        // The last element is 1 when the PI master with this uuid is signed, else 0.
        if (pi_master != null && pi_master.getSignature_status()) {
            report_status = 1;
        }

        return new int[]{remark_cnt, charge_cnt, image_cnt, furniture_cnt, (documentsInvoices != null && documentsInvoices.size() > 0) ? documentsInvoices.size() : 0, report_status};
    }

    /**
     * Counts a local furniture report as {remarks, charges, images}. Charges come from each room's
     * stored count, added only when both its remark and charge counts are non-null; remarks and
     * images are counted item by item, with one item image and up to three images per remark.
     */
    private int[] getFIRemakrsCount(long inspection_id) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        FI_categoriesDao categoriesDao = daoSession.getFI_categoriesDao();
        FI_itemsDao itemsDao = daoSession.getFI_itemsDao();
        FI_RemarksDao remarksDao = daoSession.getFI_RemarksDao();

        List<FI_rooms> roomslist = daoSession.getFI_roomsDao().getListByInspectionId(inspection_id);
        int remark_cnt = 0;
        int chages_cnt = 0;
        int image_cnt = 0;
        for (int a = 0; a < roomslist.size(); a++) {
            if (roomslist.get(a).getRemarks_count() != null && roomslist.get(a).getCharges_count() != null) {
                chages_cnt += roomslist.get(a).getCharges_count();
            }
            List<FI_categories> categoriesList = categoriesDao.getListByRoomid((roomslist.get(a).getId()));
            for (FI_categories categories : categoriesList) {
                List<FI_items> itemsList = itemsDao.getListByCategoryId(categories.getId());
                for (FI_items items : itemsList) {
                    if (items.getImage_path() != null && items.getImage_path().length() > 0) {
                        image_cnt++;
                    }
                    List<FI_Remarks> remarkList = remarksDao.getListByItemId(items.getId());
                    if (remarkList != null && remarkList.size() > 0) {
                        remark_cnt += remarkList.size();
                    }
                    for (FI_Remarks remark : remarkList) {
                        if (remark.getImage_1_path() != null && remark.getImage_1_path().length() > 0) {
                            image_cnt++;
                        }
                        if (remark.getImage_2_path() != null && remark.getImage_2_path().length() > 0) {
                            image_cnt++;
                        }
                        if (remark.getImage_3_path() != null && remark.getImage_3_path().length() > 0) {
                            image_cnt++;
                        }
                    }
                }
            }

        }
        return new int[]{remark_cnt, chages_cnt, image_cnt};
    }


    /**
     * Replicate inspection
     */
    private void eventOnReeplicationButton() {

        // Create button handler. Locally it opens the option check for the pair of target and
        // selected types, or, for outgoing conventions, sets Global directly and finishes. On the
        // server path it stores the source uuid and asks the server which options apply.
        if (objType.equals("local")) {

            // Local pairs: a same-type copy goes to checkPiFromPI and a cross-type copy to
            // checkPiFromFi, each given the source type.
            switch (Global.inventory_type) {

                case 1:

                    switch (Global.selectedInspectionType) {
                        case 1:
                            checkPiFromPI(1);

                            break;

                        case 2:
                            checkPiFromFi(2);
                            break;

                        default:
                            break;

                    }
                    break;
                case 2:

                    switch (Global.selectedInspectionType) {
                        case 1:
                            checkPiFromFi(1);

                            break;

                        case 2:
                            checkPiFromPI(2);

                            break;

                        default:
                            break;

                    }
                    break;

                case 3:

                    switch (Global.selectedInspectionType) {
                        case 1:
                            // Outgoing convention from a PI: a new report uuid is generated and
                            // stored by getObjectUUID, the object uuid is kept, and the source
                            // report becomes the dummy. Here inventory_type is 3 and the selected
                            // type 1, so the test fails and the linked globals are cleared.
                            String objUuid = objectsTable.getUuid();
                            getObjectUUID();
                            Global.setObjectUUID(objUuid);
                            Constants.add = 1;
                            Global.setHandoverId(-1L);

                            if (Global.inventory_type == Global.selectedInspectionType && Global.resumeLinkedInspection) {
                                Global.linkedInspectionUuid = objectsTable.getPI_Master().get(which).getUuid();
                                Global.linkedInspectionId = objectsTable.getPI_Master().get(which).getId();
                            } else {
                                Global.linkedInspectionUuid = null;
                                Global.linkedInspectionId = -1L;
                                Global.resumeLinkedInspection = false;
                            }

                            Global.setHandoverIdDummy(objectsTable.getPI_Master().get(which).getId());
                            Global.setReportIdDummy(objectsTable.getPI_Master().get(which).getUuid());

                            getActivity().finish();
                            break;

                        case 2:
                            // Same steps for a furniture source, using the FI row.
                            String obj_uuid = objectsTable.getUuid();
                            getObjectUUID();
                            Global.setObjectUUID(obj_uuid);
                            Constants.add = 1;
                            Global.setHandoverId(-1L);

                            if (Global.inventory_type == Global.selectedInspectionType && Global.resumeLinkedInspection) {
                                Global.linkedInspectionUuid = objectsTable.getListOfFiMaster().get(which).getUuid();
                                Global.linkedInspectionId = objectsTable.getListOfFiMaster().get(which).getId();
                            } else {
                                Global.linkedInspectionUuid = null;
                                Global.linkedInspectionId = -1L;
                                Global.resumeLinkedInspection = false;
                            }

                            Global.setHandoverIdDummy(objectsTable.getListOfFiMaster().get(which).getId());
                            Global.setReportIdDummy(objectsTable.getListOfFiMaster().get(which).getUuid());
                            getActivity().finish();
                            break;

                        default:
                            break;

                    }
                    break;

            }
        } else {
            // Server path: the source uuid is remembered for onCloudCreateClick, and the
            // copy-options check starts only with a network; without one the click does nothing.
            switch (Global.selectedInspectionType) {
                case 1:
                    try {
                        if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
                            report_uuid = objectsTable.getPI_Master().get(which).getUuid();
                            new PrepareCopyOptionsForInspectionAsyncTask(report_uuid).execute();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    break;
                case 2:
                    try {
                        if (Global.selectedInspectionType == 2) {
                            if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
                                report_uuid = objectsTable.getListOfFiMaster().get(which).getUuid();
                                new PrepareCopyOptionsForInspectionAsyncTask(report_uuid).execute();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Local option check for a same-type copy. i_which is the source type: 1 reads the selected
     * PI, 2 the selected FI. It gathers counts, links, signature and cover, shows one row per
     * non-empty part and opens the pop-up.
     */
    private void checkPiFromPI(int i_which) {

        tenantCount = 0;
        furniturCount = 0;
        docsCount = 0;
        is_having_uuids = 0;
        isHaveLinkedInspection = false;
        is_signed = false;
        is_cover_image_exists = false;
        totalImages = 0;
        totalRemarks = 0;
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }

        if (i_which == 1) {

            try {
                // Counts from InspectionFragment are stored on the selected master; a
                // NullPointerException there is ignored and the stored counts stay as they were.
                int[] remarksCount = InspectionFragment.getInstances().getRemakrsCount(objectsTable.getPI_Master().get(which).getUuid(), objectsTable.getPI_Master().get(which).getId(), 1);
                objectsTable.getPI_Master().get(which).setTotalRemarksCount(remarksCount[0]);
                objectsTable.getPI_Master().get(which).setTotalChargesCount(remarksCount[1]);
                objectsTable.getPI_Master().get(which).setTotalImageCount(remarksCount[2]);
            } catch (NullPointerException exception) {
            }

            // Signature and tenants are read only when creating a PI.
            if (Global.inventory_type == 1) {
                if (objectsTable.getPI_Master() != null && objectsTable.getPI_Master().size() > which) {
                    is_signed = objectsTable.getPI_Master().get(which).getSignature_status();
                    if (objectsTable.getPI_Master().get(which).getTenatList() != null)
                        tenantCount = objectsTable.getPI_Master().get(which).getTenatList().size();
                }
            }
            if (daoSession == null) {
                daoSession = DBHelper.getConnectionForInspection(getActivity(), "InspectionsDatabase").newSession();
            }

            if (mReportRoomMapDao == null)
                mReportRoomMapDao = daoSession.getReportRoomMapsDao();

            // Rooms are found in two steps. First the room ids linked to this report are
            // collected, then only PIRooms of this inspection are kept. Example: maps give room
            // ids 3 and 4, matching PIRooms rows have ids 7 and 9, and furniture is counted
            // where Room_id is in (7, 9).
            List<ReportRoomMaps> reportRoomMaps = mReportRoomMapDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(objectsTable.getPI_Master().get(which).getUuid())).list();
            List<PIRooms> pIRooms = new ArrayList<>();
            List<Integer> mIds = new ArrayList<>();
            List<Long> mPublishedIds = new ArrayList<>();

            for (ReportRoomMaps mMaps :
                    reportRoomMaps) {
                mIds.add(mMaps.getRoom_id());
            }

            // With no mapped rooms the PIRooms query is skipped and furniture stays at 0.
            if (mIds.size() > 0) {
                pIRooms = daoSession.getPIRoomsDao().queryBuilder().where(PIRoomsDao.Properties.Room_id.in(mIds), PIRoomsDao.Properties.Inspection_id.eq(objectsTable.getPI_Master().get(which).getId())).list();
            }

            for (PIRooms rooms :
                    pIRooms) {
                mPublishedIds.add(rooms.getId());
            }

            // Furniture is the number of RoomFurniture rows over all matched PIRooms.
            if (pIRooms.size() > 0) {
                ArrayList<RoomFurniture> roomFurnitureList = new ArrayList<>(daoSession.getRoomFurnitureDao().queryBuilder().where(RoomFurnitureDao.Properties.Room_id.in(mPublishedIds)).list());
                if (roomFurnitureList != null && roomFurnitureList.size() > 0) {
                    furniturCount = roomFurnitureList.size();
                }
            }

            documentdao = daoSession.getPiDocumentsInvoiceDao();
            List documentsInvoiceList = documentdao.queryBuilder().where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(objectsTable.getPI_Master().get(which).getUuid())).list();
            if (documentsInvoiceList != null && documentsInvoiceList.size() > 0) {
                docsCount = documentsInvoiceList.size();
            }

            totalImages = objectsTable.getPI_Master().get(which).getTotalImages();
            totalRemarks = objectsTable.getPI_Master().get(which).getTotalRemarks();

            // A PI is checked for links to furniture reports (type 2); an FI below is checked for
            // links to property inspections (type 1).
            isHaveLinkedInspection = checkLInkedInspectionsExist(objectsTable.getPI_Master().get(which).getUuid(), 2);
            String cover = objectsTable.getPI_Master().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;

            is_having_uuids = (objectsTable.getPI_Master().get(which).getIs_having_uuids() ? 1 : 0);
            objectsTable.getPI_Master().get(which).getIs_archived().booleanValue();

        } else if (i_which == 2) {
            totalImages = objectsTable.getListOfFiMaster().get(which).getTotalImages();
            totalRemarks = objectsTable.getListOfFiMaster().get(which).getTotalRemarks();
            if (objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList() != null) {
                tenantCount = objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList().size();
            }

            isHaveLinkedInspection = checkLInkedInspectionsExist(objectsTable.getListOfFiMaster().get(which).getUuid(), 1);
            String cover = objectsTable.getListOfFiMaster().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;
        }

        // Each row is shown only when its part exists; a count of 0 hides it.
        if (totalRemarks < 1) {
            rel_remarks.setVisibility(View.GONE);
        } else {
            rel_remarks.setVisibility(View.VISIBLE);
        }
        if (totalImages < 1) {
            rel_photos.setVisibility(View.GONE);
        } else {
            rel_photos.setVisibility(View.VISIBLE);
        }
        if (tenantCount > 0) {
            rel_tenant.setVisibility(View.VISIBLE);
        } else {
            rel_tenant.setVisibility(View.GONE);
        }
        if (furniturCount > 0) {
            rel_furniture.setVisibility(View.VISIBLE);
        } else {
            rel_furniture.setVisibility(View.GONE);
        }
        if (docsCount > 0) {
            rel_docs.setVisibility(View.VISIBLE);
        } else {
            rel_docs.setVisibility(View.GONE);
        }

        if (isHaveLinkedInspection) {
            rel_linked.setVisibility(View.VISIBLE);
        } else {
            rel_linked.setVisibility(View.GONE);
        }

        // A signed source also turns on Global.resumePdf and shows the PDF row.
        if (is_signed) {
            Global.resumePdf=true;
            rel_pdf.setVisibility(View.VISIBLE);
        } else {
            rel_pdf.setVisibility(View.GONE);
        }

        if (is_cover_image_exists) {
            rel_copy_cover.setVisibility(View.VISIBLE);
        } else {
            rel_copy_cover.setVisibility(View.GONE);
        }

        // With creat_new_object set true here, both branches below reach showPopUp; what differs
        // is Global.is_tracking_enabled, true only for a signed source that has uuids.
        creat_new_object = true;

        if (is_signed == true && is_having_uuids == 1) {
            Global.is_tracking_enabled = true;

            if (totalRemarks > 0 || totalImages > 0 || tenantCount > 0 || furniturCount > 0 || docsCount > 0 || isHaveLinkedInspection || is_signed == true || 1 == 1) {
                showPopUp(view1);
            } else {
                if (Global.inventory_type == 2 && Global.selectedInspectionType == 1) {
                    secondLanguageOptionsPopup.showSecondLanguageOptions(replicate_inspection);
                } else {
                    showPopUp(view1);
                }
            }
        } else {
            Global.is_tracking_enabled = false;
            if (totalRemarks > 0 || totalImages > 0 || tenantCount > 0 || furniturCount > 0 || docsCount > 0 || isHaveLinkedInspection || is_signed || creat_new_object) {

                showPopUp(view1);
            } else {
                if (Global.inventory_type == 2 && Global.selectedInspectionType == 1) {
                    secondLanguageOptionsPopup.showSecondLanguageOptions(replicate_inspection);
                } else {
                    showPopUp(view1);
                }
            }
        }
    }

    /**
     * Local option check for a cross-type copy; which_one is the source type. Remark and photo
     * counts start and stay at 0, and furniture, documents and linked rows are hidden, so only
     * tenant, PDF and cover rows can appear. is_signed and tenantCount are locals here, so the
     * fields of the same name are left as they were.
     */
    private void checkPiFromFi(int which_one) {
        totalImages = 0;
        totalRemarks = 0;
        boolean is_signed = false;
        int tenantCount = 0;
        is_cover_image_exists = false;

        if (which_one == 2) {
            tenantCount = objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList() != null ? objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList().size() : 0;
            String cover = objectsTable.getListOfFiMaster().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;

        } else if (which_one == 1) {
            // The signature is read only when inventory_type is 1; for any other target is_signed
            // stays false.
            is_signed = Global.inventory_type == 1 ? objectsTable.getPI_Master().get(which).getSignature_status() : is_signed;
            tenantCount = objectsTable.getPI_Master().get(which).getTenatList() != null ? objectsTable.getPI_Master().get(which).getTenatList().size() : 0;
            String cover = objectsTable.getPI_Master().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;

        }

        if (totalRemarks < 1) {
            rel_remarks.setVisibility(View.GONE);
        } else {
            rel_remarks.setVisibility(View.VISIBLE);
        }

        if (totalImages < 1) {
            rel_photos.setVisibility(View.GONE);
        } else {
            rel_photos.setVisibility(View.VISIBLE);
        }

        if (tenantCount > 0) {
            rel_tenant.setVisibility(View.VISIBLE);
        } else {
            rel_tenant.setVisibility(View.GONE);
        }

        rel_furniture.setVisibility(View.GONE);
        rel_docs.setVisibility(View.GONE);
        rel_linked.setVisibility(View.GONE);

        if (is_signed) {
            rel_pdf.setVisibility(View.VISIBLE);
        } else {
            rel_pdf.setVisibility(View.GONE);
        }

        if (is_cover_image_exists) {
            rel_copy_cover.setVisibility(View.VISIBLE);
        } else {
            rel_copy_cover.setVisibility(View.GONE);
        }

        showPopUp(view1);
    }

    //Finds the linked furniture inspection of the given report and stores it as the linked dummy inspection
    private void getLinkedFurnitureInspectionId(String uuid) {
        // Stores the linked furniture report of a PI; callers read it from
        // Global.linkedInspectionDummyUUid and linkedInspectionDummyId.
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());

        if (report_mapsDao == null)
            report_mapsDao = daoSession.getReport_report_mapsDao();

        FI_masterDao fi_master = daoSession.getFI_masterDao();

        List<String> mids = new ArrayList<>();
        // Candidate uuids come from both directions: type-2 children of this report first, then
        // type-2 parents.
        List<Report_report_maps> headReports = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(2)).list();
        if (headReports != null && headReports.size() > 0) {
            for (Report_report_maps map : headReports) {
                mids.add(map.getChild_report_uuid());
            }
        }
        List<Report_report_maps> children = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Parent_report_type.eq(2)).list();
        if (children != null && children.size() > 0) {
            for (Report_report_maps map : children) {
                mids.add(map.getParent_report_uuid());
            }
        }
        // An unsigned, non-deleted candidate is preferred; if there is none, the last candidate
        // collected is used whatever its state. Example: candidates [A, B], both signed, gives B.
        // Nothing is stored when no report is found.
        FI_master fiMaster = fi_master.queryBuilder().where(FI_masterDao.Properties.Uuid.in(mids), FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).unique();
        if (fiMaster == null && mids.size() > 0) {
            fiMaster = fi_master.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(mids.get(mids.size() - 1))).unique();
        }
        if (fiMaster != null) {
            Global.linkedInspectionDummyUUid = fiMaster.getUuid();
            Global.linkedInspectionDummyId = fiMaster.getId();
        }
    }

    /**
     * Mirror of the furniture lookup for property inspections (type 1): collect linked uuids in
     * both directions, prefer an unsigned non-deleted one, else take the last, and store it in the
     * dummy linked globals.
     */
    private void getLinkedPropertyInspectionId(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());

        if (report_mapsDao == null)
            report_mapsDao = daoSession.getReport_report_mapsDao();

        PI_masterDao pi_master = daoSession.getPI_masterDao();

        List<String> mids = new ArrayList<>();
        List<Report_report_maps> headReports = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(1)).list();
        if (headReports != null && headReports.size() > 0){
            for (Report_report_maps map : headReports) {
                mids.add(map.getChild_report_uuid());
            }
    }
        List<Report_report_maps> children = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Parent_report_type.eq(1)).list();
        if (children != null && children.size() > 0){
            for (Report_report_maps map : children) {
                mids.add(map.getParent_report_uuid());
            }
    }

        PI_master piMaster = pi_master.queryBuilder().where(PI_masterDao.Properties.Uuid.in(mids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).unique();
        if (piMaster == null && mids.size() > 0){
            piMaster = pi_master.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(mids.get(mids.size() - 1))).unique();
    }
        if (piMaster != null) {
            Global.linkedInspectionDummyUUid = piMaster.getUuid();
            Global.linkedInspectionDummyId = piMaster.getId();
    }
    }

    /**
     * Called as this fragment's proTabControllerListener, which each ProcessLogout receives; sets
     * Constants.add to 3 and closes the activity if still attached.
     */
    @Override
    public void logout(int reasonCode, String errorMessage) {
        Constants.add = 3;

        if (getActivity() != null)
            getActivity().finish();
    }


    /**
     * Both answers send the request; the answer only decides whether a new object is created.
     */
    private void initConfirmationAlert(){

        alert_confirmation = new HpAlertDialog(getActivity());
        alert_confirmation.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int position) {
                // Positive answer creates the report as a new object
                if(which == DialogInterface.BUTTON_POSITIVE){
                    Global.create_new_object = true;
                    onCloudCreateClick();
                }else {
                    Global.create_new_object = false;
                    onCloudCreateClick();
                }

            }
        });

    }

    /**
     * Loads option, PI tracking and error texts from ConstantLocalization when it exists;
     * otherwise falls back to built-in French for "fr" and English for every other language.
     */
    public void initLanguageData(){
        ConstantLocalization localizationObject = ConstantLocalization.getInstance(getActivity());
        if(localizationObject != null)
        {
            resumeFurnitureInspection = localizationObject.resumeFurnitureInspection;
            resumeFiRemarks = localizationObject.resumeFiRemarks;
            resumeFiphotos = localizationObject.resumeFiphotos;
            resumePropertyInspection = localizationObject.resumePropertyInspection;
            popWithOptions12 = localizationObject.popWithOptions12;
            popWithOptions10 = localizationObject.popWithOptions10;
            Resume_the_inspection_cover_page_photos = localizationObject.Resume_the_inspection_cover_page_photos;
            Resume_the_furniture_cover_page_photos = localizationObject.Resume_the_furniture_cover_page_photos;
            createNewObjectConfirmationAlert = localizationObject.createNewObjectConfirmationAlert;
            hp_erro_15_loc = localizationObject.hp_erro_15_loc;
            hp_erro_16_loc = localizationObject.hp_erro_16_loc;
            hp_erro_18_loc = localizationObject.hp_erro_18_loc;
            hp_erro_19_loc = localizationObject.hp_erro_19_loc;
            hp_erro_20_loc = localizationObject.hp_erro_20_loc;
            hp_erro_21_loc = localizationObject.hp_erro_21_loc;
            hp_erro_22_loc = localizationObject.hp_erro_22_loc;
            hp_erro_23_loc = localizationObject.hp_erro_23_loc;
            hp_erro_24_loc = localizationObject.hp_erro_24_loc;
            hp_erro_25_loc = localizationObject.hp_erro_25_loc;
            hp_erro_26_loc = localizationObject.hp_erro_26_loc;
            hp_erro_28_loc = localizationObject.hp_erro_28_loc;
            hp_erro_29_loc = localizationObject.hp_erro_29_loc;
            hp_erro_30_loc = localizationObject.hp_erro_30_loc;
            hp_erro_33_loc = localizationObject.hp_erro_33_loc;
            hp_erro_34_loc = localizationObject.hp_erro_34_loc;
            hp_erro_31_loc = localizationObject.hp_erro_31_loc;
            error_code_loc =localizationObject.error_code_loc;
            EnablePITrackingFeature = localizationObject.EnablePITrackingFeature;
            DisablePITrackingFeature = localizationObject.DisablePITrackingFeature;
            PITracking = localizationObject.PITracking;
            InfoMessageForPITrackingFetaure = localizationObject.InfoMessageForPITrackingFetaure;
            newInfoMessageForPITrackingFetaure = localizationObject.newInfoMessageForPITrackingFetaure;
            ok = localizationObject.ok;
            dismiss = localizationObject.dismiss;
            resumeDocs = localizationObject.resumeDocs;
            optionsForFi = localizationObject.optionsForFi;
            optionsForPI = localizationObject.optionsForPI;
            createFI = localizationObject.createFI;
            createPI = localizationObject.createPI;
            flat_object = localizationObject.flat_object;

        } else {
            // Fallback path: the switch on the language code needs a non-null value from
            // Global.getLanguage.
            String language = Global.getLanguage(getContext());
            switch (language) {

                case "fr": {

                    resumeFurnitureInspection = "Reprendre les données de l'inventaire mobilier?";
                    resumeFiRemarks = "Reprendre les données du mobilier de l'inventaire ?";
                    resumeFiphotos = "Reprendre les photos du mobilier de l'inventaire?";
                    resumePropertyInspection = "Reprendre l'état des lieux ?";
                    popWithOptions12 = "Reprendre le PDF signé pour lecture?";
                    popWithOptions10 = "Voulez-vous créer un nouvel objet (lot) à partir de ce rapport?";
                    Resume_the_inspection_cover_page_photos ="Reprendre la photo de la page de garde existante?";
                    Resume_the_furniture_cover_page_photos ="Reprendre la photo de la page de garde existante?";
                    createNewObjectConfirmationAlert ="Voulez-vous vraiment créer un nouveau lot ?";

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
                    PITracking = "Comparaison des éléemtns de la pièce";
                    newInfoMessageForPITrackingFetaure = "Nous avons développé une nouvelle fonctionnalité qui permet de comparer les états des lieux d'entrée et de sortie. Pour profiter de cette fonction merci de votre connecté dès que possible à internet avec votre tablette pour que nous puissions mettre à jour tous vos rapports.";
                    ok = "OK";

                    dismiss = "Annuler";
                    resumeDocs = "Afficher les documents PDFs";
                    optionsForFi = "Options pour créer l'inventaire mobilier";
                    optionsForPI = "Options pour créer l'état des lieux";
                    createFI = "Créer un inventaire mobilier";
                    createPI = "Créer un état des lieux";
                    flat_object = "Appartement / Maison";

                }
                break;
                default:{

                    resumeFurnitureInspection = "Resume the furniture report ?";
                    resumeFiRemarks = "Resume the furniture report remarks";
                    resumeFiphotos = "Resume the furniture report photos ?";
                    resumePropertyInspection = "Resume the property inspection ?";
                    popWithOptions12 = "Resume the final PDF";
                    popWithOptions10 = "Do you want to create this object as new object?";
                    Resume_the_inspection_cover_page_photos ="Resume the inspection cover page photos?";
                    Resume_the_furniture_cover_page_photos ="Resume the furniture report cover page photos?";
                    createNewObjectConfirmationAlert ="Do you really wants to create it as a new object ?";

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
                    PITracking = "PI tracking feature";
                    newInfoMessageForPITrackingFetaure = "We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports.";
                    ok = "OK";

                    dismiss = "Dismiss";
                    resumeDocs = "Resume the Docs and Finance PDF";
                    optionsForFi = "Options for creating a furniture inspection";
                    optionsForPI = "Options for creating a property inspection";
                    createFI = "Create a furniture inspection";
                    createPI = "Create a property inspection";
                    flat_object = "FlatObject";

                }
                break;

            }

        }

    }

    /**
     * Fills a blank Global.userID from LoginHelper, then loads heading, search and option captions
     * the same way as initLanguageData: from ConstantLocalization, or built-in French or English.
     */
    private void loadLocalization(){
        String userIDVal = Global.userID;
        if(userIDVal == null || userIDVal.trim().length() == 0)
            Global.userID = new LoginHelper().getUser_Id(getActivity());

        ConstantLocalization localizationObject = ConstantLocalization.getInstance(getActivity());
        if(localizationObject != null) {
            option_title1 = localizationObject.option_title1;
            option_title2 = localizationObject.option_title2;
            option_p1 = localizationObject.option_p1;
            option_p2 = localizationObject.option_p2;
            option_p3 = localizationObject.option_p3;
            option_p4 = localizationObject.option_p4;

            new_furniture_inspection = localizationObject.new_furniture_inspection;
            newOutGoingConvention = localizationObject.newOutGoingConvention;
            create_new_inspection = localizationObject.new_inventory;
            search_hint_inventory = localizationObject.search_hint_inventory;
        }
        else
        {
            String language = Global.getLanguage(getContext());
            switch (language) {

                case "fr": {

                    create_new_inspection = "Créer un nouveau document";
                    search_hint_inventory = "Chercher un rapport";

                    new_furniture_inspection = "Nouvel inventaire mobilier";
                    option_title1 = "Options pour la création de l'état des lieux";
                    option_title2 = "Reprise des éléments :";
                    option_p1 = "Le locataire entrant devient sortant ?";
                    option_p2 = "Reprenndre les remarques?";
                    option_p3 = "Reprendre les données de l'inventaire mobilier?";
                    option_p4 = "Reprendre les photos de l'état des lieux ?";

                    newOutGoingConvention = "Nouvelle synthèse des charges";

                }
                break;
                default:{

                    create_new_inspection = "Create a new inspection";
                    search_hint_inventory = "Search an inspection";

                    option_title1 = "Options for creating an inventory";
                    option_title2 = "Copy the items : ";
                    option_p1 = "The ingoing tenant becomes outgoing ?";
                    option_p2 = "Resume the remarks ?";
                    option_p3 = "Resume the data of the furniture ?";
                    option_p4 = "Resume the inventory photos ?";
                    newOutGoingConvention = "New Outgoing convention";
                    new_furniture_inspection = "New Furniture inspection";

                }
                break;

            }
        }

    }

    /**
     * Pager over the two page images in mResources. destroyItem and isViewFromObject cast the page
     * to LinearLayout, so pager_item's root view must be a LinearLayout.
     */
    private class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setImageResource(mResources[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * mDialog's own button clicks need no handling here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, int position) {

    }

    /**
     * No action for hide from the tab controller.
     */
    @Override
    public void hide(boolean show) {

    }


    /**
     * Sends the copy request built by onCloudCreateClick, passes the reply to
     * GetInspectionReports, and on success reports the synced ids through SyncedService.
     */
    private class CreateInspectionBasedonOptionAsyncTask extends AsyncTask<String, String, String> {
        GetInspectionReports inspectionReports;
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                pDialog.setTitle(Global.loading);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The reply goes to parseInspectionsResponse with the target type, or with -1 when a
            // linked report is copied too.
            Thread.currentThread().setName("Asynctask " + CreateInspectionBasedonOptionAsyncTask.class.getName());
            String json = null;
            try {
                InspectionSyncServices syncServices = new InspectionSyncServices();
                json = syncServices.createInspectionBasedonOptions(createInspectionbasedonoptionsrequest, null);

                inspectionReports = new GetInspectionReports();

                if (!Global.resumeLinkedInspection) {
                    inspectionReports.parseInspectionsResponse(json, true, getActivity(), Global.inventory_type, false);
                } else {
                    inspectionReports.parseInspectionsResponse(json, true, getActivity(), -1, false);
                }

                // The new report's uuid comes from the first response element:
                // property_inspections when the selected type is 1, furniture_inspections
                // otherwise, taking the first entry's inspection_uuid. A response that is an
                // object is returned as is, for the error check in onPostExecute.
                if (json != null && json.length() > 0) {
                    JSONObject j = new JSONObject(json);
                    if (j.has("response")) {
                        if (j.get("response") instanceof JSONArray) {
                            JSONArray jsonArray = j.getJSONArray("response");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                if (Global.selectedInspectionType == 1) {
                                    //Property Inspection
                                    Object inspections = jsonArray.getJSONObject(0).get("property_inspections");
                                    if (inspections instanceof JSONArray) {
                                        JSONArray propertyInspections = jsonArray.getJSONObject(0).getJSONArray("property_inspections");

                                        if (propertyInspections != null && propertyInspections.length() > 0) {
                                            String inspectionUUID = propertyInspections.getJSONObject(0).getString("inspection_uuid");
                                            remoteReportID = inspectionUUID;
                                        }
                                    }
                                } else {
                                    //Furniture Inspection
                                    Object inspections = jsonArray.getJSONObject(0).get("furniture_inspections");
                                    if (inspections instanceof JSONArray) {
                                        JSONArray furnituerInspections = jsonArray.getJSONObject(0).getJSONArray("furniture_inspections");

                                        if (furnituerInspections != null && furnituerInspections.length() > 0) {
                                            String inspectionUUID = furnituerInspections.getJSONObject(0).getString("inspection_uuid");
                                            remoteReportID = inspectionUUID;
                                        }
                                    }
                                }

                            }
                        } else if (j.get("response") instanceof JSONObject) {
                            return json;
                        }

                    }
                }

            } catch (Exception e) {
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                e.printStackTrace();
                // Any exception turns the result into "fail" and closes the progress dialog.
                json = "fail";
            }
            return json;
        }

        /**
         * Three outcomes: a reply containing error_code logs out or warns by code; "fail" only
         * changes the progress message; anything else is success. Success sets Constants.add to 2,
         * moves the remote ids into Global, and posts the synced PI and FI ids, or finishes the
         * activity without a network.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (null != result) {
                if (result.contains("error_code")) {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    JSONObject errorObject = null;
                    try {
                        JSONObject o = new JSONObject(result);
                        errorObject = o.getJSONObject("response");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errorObject != null && errorObject.has("error_code")) {
                        // The dialog is tagged with VALIDATION_ERROR before any logout or warning
                        // is shown.
                        mDialog.setRequest(VALIDATION_ERROR);
                        String error = null;
                        try {
                            error = errorObject.getString("error_code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (error != null) {
                            // Codes 22 to 26 end the session through ProcessLogout with their
                            // message and number; 17, 15 and 29 show a warning with the number
                            // appended.
                            if (error.equals("hp-error-22")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                            } else if (error.equals("hp-error-23")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                            } else if (error.equals("hp-error-24")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc, 24).execute();
                            } else if (error.equals("hp-error-25")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc, 25).execute();
                            } else if (error.equals("hp-error-26")) {
                                new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc, 26).execute();
                            } else if (error.equals("hp-error-17")) {
                                mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                            } else if (error.equals("hp-error-15")) {
                                mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                            } else if (error.equals("hp-error-29")) {

                                mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                            }
                        }
                    }
                } else if (result.equals("fail")) {
                    if (getActivity() != null) {
                        if (pDialog != null) {
                            pDialog.setMessage("JSON parsing failed");
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }

                    Constants.add = 2;

                    if (remoteObjectUUID != null && remoteObjectUUID.trim().length() > 0) {
                        Global.setObjectUUID(remoteObjectUUID);
                    }

                    if (remoteReportID != null && remoteReportID.trim().length() > 0) {
                        Global.setReportId(remoteReportID);
                    }

                    JSONObject mainObject = DBHelper.getSession_user_deviceDelails(getActivity(), 3);

                    try {
                        JSONObject listhourse = new JSONObject();
                        JSONArray idsjson = new JSONArray();
                        if (inspectionReports != null) {
                            // The id lists are static fields of GetInspectionReports; an empty
                            // list is put for each missing kind so both keys always exist in the
                            // payload.
                            if (GetInspectionReports.list_handover != null && GetInspectionReports.list_handover.size() > 0) {
                                for (int i = 0; i < GetInspectionReports.list_handover.size(); i++) {
                                    idsjson.put(GetInspectionReports.list_handover.get(i));
                                }
                                listhourse.put("property_inspections", idsjson);
                            } else {
                                listhourse.put("property_inspections", new ArrayList<JSONObject>());
                            }

                            if (GetInspectionReports.list_fi_handover != null && GetInspectionReports.list_fi_handover.size() > 0) {
                                idsjson = new JSONArray();
                                for (int i = 0; i < GetInspectionReports.list_fi_handover.size(); i++) {
                                    idsjson.put(GetInspectionReports.list_fi_handover.get(i));
                                }
                                listhourse.put("furniture_inspections", idsjson);
                            } else {
                                listhourse.put("furniture_inspections", new ArrayList<JSONObject>());
                            }

                        } else {
                            listhourse.put("property_inspections", new ArrayList<JSONObject>());
                            listhourse.put("furniture_inspections", new ArrayList<JSONObject>());
                        }
                        mainObject.put("inspection_ids", listhourse);
                        if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
                            new SyncedService(mainObject).execute();
                        } else {
                            getActivity().finish();
                        }

                    } catch (Exception e) {
                        // Any failure while building the payload just closes the activity.
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * Posts the synced inspection ids to the server. An error object in the response logs out or
     * warns by code; a response of another kind, or an empty reply, closes the activity. A
     * response object without error_code, or a reply with no response key, leaves the screen open.
     */
    class SyncedService extends AsyncTask<String, String, String> {
        GetInspectionReports inspectionReports;
        JSONObject obj;
        ProgressDialog progresbar;

        public SyncedService(JSONObject obj) {
            this.obj = obj;
        }

        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                progresbar = new ProgressDialog(getActivity());
                // The progress dialog is created only while attached and cannot be cancelled.
                progresbar.setTitle("Update the InventoryToReciveList.");
                progresbar.setCancelable(false);
                progresbar.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + SyncedService.class.getName());
            if (inspectionSyncServices == null) {
                inspectionSyncServices = new InspectionSyncServices();
            }
            // Runs on the background thread with the payload as a string; the shared service is
            // created on first use.
            return inspectionSyncServices.sendRequest(obj.toString(), Constants.sendsyncedinspections_url, false, null);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progresbar != null && progresbar.isShowing()) {
                    progresbar.dismiss();
                }

                if (result != null && result.length() > 0) {

                    try {
                        JSONObject j = new JSONObject(result);
                        if (j.has("response")) {
                            if (j.get("response") instanceof JSONObject) {
                                JSONObject jsonObject = j.getJSONObject("response");
                                if (jsonObject.has("error_code")) {
                                    mDialog.setRequest(VALIDATION_ERROR);
                                    String error = jsonObject.getString("error_code");
                                    if (error != null) {
                                        if (error.equals("hp-error-22")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                                        } else if (error.equals("hp-error-23")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                                        } else if (error.equals("hp-error-24")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc, 24).execute();
                                        } else if (error.equals("hp-error-25")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc, 25).execute();
                                        } else if (error.equals("hp-error-26")) {
                                            new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc, 26).execute();
                                        } else if (error.equals("hp-error-17")) {
                                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                                        } else if (error.equals("hp-error-15")) {
                                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                                        } else if (error.equals("hp-error-29")) {
                                            mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + error.replace("hp-error-", ""));

                                        }
                                    }
                                }

                            } else {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server which copy options apply to the selected report and uses the answer to set
     * up the options pop-up. The report uuid passed in is also stored in remoteReportID.
     */
    private class PrepareCopyOptionsForInspectionAsyncTask extends AsyncTask<Void, Void, JSONObject> {

        private ProgressDialog pDialog;
        String report_uuid;

        public PrepareCopyOptionsForInspectionAsyncTask(String report_uuid) {
            this.report_uuid = report_uuid;
            remoteReportID = report_uuid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setTitle("Contacting Server");
                if (Global.loading == null){
                    Global.loading = "Loading information...";
                }
                pDialog.setMessage(Global.loading);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject result = null;
            Thread.currentThread().setName("Asynctask " + PrepareCopyOptionsForInspectionAsyncTask.class.getName());
            // Any exception leaves the result null, which onPostExecute treats as a failed session
            // and logs out.
            try {
                result = prepareCopyOptionsForInspectionService(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The remote singleton instance is reset before the reply is read.
            ExistingSingleTon.getInstance().resetRemoteInstance();
            JSONObject subResult = null;
            try {
                subResult = result.getJSONObject("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Codes 22 to 26, 33 and 34 log out; 15, 17, 28, 29 and 30 show a warning with the
            // number appended.
            if (subResult != null && subResult.has("error_code")) {
                mDialog.setRequest(VALIDATION_ERROR);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String errorCode = null;
                try {
                    errorCode = subResult.getString("error_code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (errorCode != null) {
                    if (errorCode.equals("hp-error-22")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                    } else if (errorCode.equals("hp-error-23")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                    } else if (errorCode.equals("hp-error-24")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc, 24).execute();
                    } else if (errorCode.equals("hp-error-25")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc, 25).execute();
                    } else if (errorCode.equals("hp-error-26")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc, 26).execute();
                    } else if (errorCode.equals("hp-error-33")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_33_loc, 33).execute();
                    } else if (errorCode.equals("hp-error-17")) {
                        mDialog.showWarning(hp_erro_17_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    }else if (errorCode.equals("hp-error-15")) {
                        mDialog.showWarning(hp_erro_15_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    } else if (errorCode.equals("hp-error-34")) {
                        new ProcessLogout(getActivity(), protabListener, hp_erro_34_loc, 34).execute();
                    } else if (errorCode.equals("hp-error-29")) {
                        mDialog.showWarning(hp_erro_29_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    } else if (errorCode.equals("hp-error-30")) {
                        mDialog.showWarning(hp_erro_30_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    } else if (errorCode.equals("hp-error-28")) {
                        mDialog.showWarning(hp_erro_28_loc+ " - "+ error_code_loc+ " : "+ errorCode.replace("hp-error-", ""));
                    }
                }
            } else if (result == null) {
                // No reply at all: close the progress dialog and log out with an empty message and
                // code -1.
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                new ProcessLogout(getActivity(), protabListener, "", -1).execute();
            } else {
                // Success: the pop-up rows go back to their defaults and every flag to 0 before
                // the reply is read.
                pDialog.dismiss();
                resetOptions();
                resetCloudOptions();
                try {
                    // A cross-type copy only learns whether tenants exist, so every other row ends
                    // hidden. A same-type furniture copy reads photos, defects, tenants, linked
                    // flags and is_cover_page_exist; a same-type property copy reads photos,
                    // furniture, defects, tenants, signed, PDF and linked flags and
                    // include_cover_page.
                    if (Global.selectedInspectionType != Global.inventory_type) {
                        pDialog.dismiss();
                        subResult = result.getJSONObject("response");
                        cloudTenant = subResult.getInt("is_tenant_exists");
                    } else {
                        if (Global.inventory_type == 2) {
                            subResult = result.getJSONObject("response");
                            cludoPhoto = subResult.getInt("is_photos_exists");
                            cloudLink = subResult.getInt("does_have_linked_report");
                            cloudRemarks = subResult.getInt("is_defect_exists");
                            if (cloudLink == 1) {
                                cloudLinedDoc = subResult.getInt("include_linked_property_pdf");
                                cloudLinkedFurniture = subResult.getInt("include_linked_property_furniture");
                                cloudLinkedPhotos = subResult.getInt("include_linked_property_images");
                                cloudLinkedRemarks = subResult.getInt("include_linked_property_defects");
                                cloud_linked_signed_pdf = subResult.getInt("include_linked_property_signed_pdf");
                                cloud_linked_copy_cover_images = subResult.getInt("include_linked_cover_page");
                            }
                            cloudTenant = subResult.getInt("is_tenant_exists");

                            if (subResult.has("is_cover_page_exist")){
                                if (subResult.getInt("is_cover_page_exist") == 1){
                                    is_cover_image_exists = true;
                                }else{
                                    is_cover_image_exists = false;
                                }
                            }else{
                                is_cover_image_exists = false;
                            }

                        } else {
                            // A missing key here is swallowed, keeping the flags read so far with
                            // the rest at 0, and the pop-up still opens.
                            try {
                                subResult = result.getJSONObject("response");
                                cludoPhoto = subResult.getInt("is_photos_exists");
                                cloudFurni = subResult.getInt("is_furniture_exists");
                                cloudRemarks = subResult.getInt("is_defect_exists");
                                cloudTenant = subResult.getInt("is_tenant_exists");
                                cloud_signed_pdf = subResult.getInt("is_signed_inspection");
                                cloudDocs = subResult.getInt("is_pdf_exists");
                                cloudLink = subResult.getInt("is_linked_report_exists");
                                if(cloudLink == 1){
                                    cloudLinkedRemarks = subResult.getInt("include_linked_furniture_remarks");
                                    cloudLinkedPhotos = subResult.getInt("include_linked_furniture_images");
                                    cloud_linked_copy_cover_images = subResult.getInt("include_linked_cover_page");
                                }

                                if (subResult.getInt("include_cover_page") == 1){
                                    is_cover_image_exists = true;
                                }else{
                                    is_cover_image_exists = false;
                                }
                                pDialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }
                    /***
                     * If values exists --> visible
                     * else -> gone
                     */
                    if (cludoPhoto == 0) {
                        // A flag of 0 hides its row and any other value shows it, except the
                        // linked, signed-PDF, documents and linked-cover flags, which must equal 1
                        // to show.
                        rel_photos.setVisibility(View.GONE);
                    } else {
                        rel_photos.setVisibility(View.VISIBLE);
                    }
                    if (cloudTenant == 0) {
                        rel_tenant.setVisibility(View.GONE);
                    } else {
                        rel_tenant.setVisibility(View.VISIBLE);
                    }

                    if (cloudRemarks == 0) {
                        rel_remarks.setVisibility(View.GONE);
                    } else {
                        rel_remarks.setVisibility(View.VISIBLE);
                    }
                    if (cloudFurni == 0) {
                        rel_furniture.setVisibility(View.GONE);
                    } else {
                        rel_furniture.setVisibility(View.VISIBLE);
                    }
                    if (cloudLink == 1) {
                        rel_linked.setVisibility(View.VISIBLE);
                    } else {
                        rel_linked.setVisibility(View.GONE);
                    }
                    if (cloud_signed_pdf == 1) {
                        rel_pdf.setVisibility(View.VISIBLE);
                    } else {
                        rel_pdf.setVisibility(View.GONE);
                    }
                    if (cloudDocs == 1) {
                        rel_docs.setVisibility(View.VISIBLE);
                    } else {
                        rel_docs.setVisibility(View.GONE);
                    }

                    if (is_cover_image_exists){
                        rel_copy_cover.setVisibility(View.VISIBLE);
                    }else{
                        rel_copy_cover.setVisibility(View.GONE);
                    }

                    if (cloud_linked_copy_cover_images == 1){
                        rel_linked_copy_cover.setVisibility(View.VISIBLE);
                    }else{
                        rel_linked_copy_cover.setVisibility(View.GONE);
                    }

                    /** Incase if no values available */
                    if (cludoPhoto <= 0 && cloudRemarks <= 0 && cloudTenant <= 0 && cloudFurni <= 0 && cloudDocs <= 0 && cloudLink <= 0 && cloud_signed_pdf <= 0 && cloud_linked_signed_pdf <= 0) {
                        // nothing is done here; the pop-up is shown either way
                    }
                    /***
                     *  Go to pop view
                     */
                    showPopUp(view1);

                } catch (JSONException e) {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs on the background thread in two steps: a session validity check, returned as is
         * when it carries error_code, then, when the session reads valid, a POST of
         * inspections_info holding one entry with the report uuid, its type and the type to
         * create. Any other outcome returns null.
         */
        public JSONObject prepareCopyOptionsForInspectionService(Context context) throws Exception {
            JSONObject getSessionInfo = null;
            JSONObject parameters = null;
            try {
                getSessionInfo = DBHelper.getSession_user_deviceDelails(context, 1);
            } catch (Exception e) {
                //always print the error
                e.printStackTrace();
            }
            JSONObject result = CheckValidityService.getPOSTService(getSessionInfo);
            if (result != null) {
                JSONObject subResult = null;
                try {
                    subResult = result.getJSONObject("response");
                    if (subResult.has("error_code")) {
                        return result;
                    }
                } catch (JSONException e) {
                }
                try {
                    subResult = result.getJSONObject("response");
                    if (subResult.getString("session").equals("valid")) {
                        try {

                            getSessionInfo = DBHelper.getSession_user_deviceDelails(context, 1);
                            // inspections_info first gets the bare uuid and is then replaced by
                            // the one-entry array below.
                            getSessionInfo.put("inspections_info", report_uuid);
                            JSONObject getInspection = new JSONObject();
                            getInspection.put("inspection_uuid", report_uuid);
                            getInspection.put("inspection_type", Global.selectedInspectionType);
                            getInspection.put("to_be_created_inspection_type", Global.inventory_type);
                            JSONArray getArray = new JSONArray();
                            getArray.put(getInspection);

                            getSessionInfo.put("inspections_info", getArray);
                        } catch (JSONException e) {
                             //always print the error
                            e.printStackTrace();
                            getActivity().finish();
                        }
                        parameters = getSessionInfo;
                        result = PrepareCopyOptionsForInspectionService.getPOSTService(parameters);
                        if (result != null) {
                            return result;
                        }
                    }
                } catch (JSONException e) {
                     //always print the error
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

/* Fragment that shows the existing items of one object. It searches the object's
 inspections in the background, handles the server's reply, and updates the list
 and its selection flags. */

    private class RemoteObjectInspectionSearchAsyncTask extends AsyncTask<Void, Void, JSONObject> {
        private ProgressDialog pDialog;
        String uuid;

        /**
         * Also stores the searched object uuid in remoteObjectUUID, which a later successful
         * creation copies into Global.
         */
        public RemoteObjectInspectionSearchAsyncTask(String uuid) {
            this.uuid = uuid;
            remoteObjectUUID = uuid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                if(Global.loading == null){
                    Global.loading = "Loading information...";
                }
                pDialog.setTitle(Global.loading);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        /**
         * Any exception leaves the reply null, which onPostExecute treats as a failed session and
         * logs out.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {
            Thread.currentThread().setName("Asynctask " + RemoteObjectInspectionSearchAsyncTask.class.getName());
            JSONObject responseJSON = null;
            try {
                responseJSON = objectInspectionSearch(getActivity());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return responseJSON;
        }

        /**
         * Handles the search reply: error codes log out or warn, no reply logs out, and otherwise
         * the PI and FI arrays replace both the visible lists and the unfiltered copies before a
         * new adapter is set.
         */
        @Override
        protected void onPostExecute(JSONObject responseJSON) {

            JSONObject responseObject =null;
            try {
                if (responseJSON != null) {
                    responseObject= responseJSON.getJSONObject("response");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String errorCode = null;
            // Codes 22 to 26, 33 and 34 log out; 15, 17 and 29 show a warning with the number
            // appended.
            if(responseObject != null && responseObject.has("error_code")){
                mDialog.setRequest(VALIDATION_ERROR);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    errorCode = responseObject.getString("error_code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(errorCode != null){
                    if (errorCode.equals("hp-error-22")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_22_loc, 22).execute();
                    }
                    else if (errorCode.equals("hp-error-23")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_23_loc, 23).execute();
                    }
                    else if (errorCode.equals("hp-error-24")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_24_loc,24).execute();
                    }
                    else if (errorCode.equals("hp-error-25")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_25_loc,25).execute();
                    }
                    else if (errorCode.equals("hp-error-26")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_26_loc,26).execute();
                    }
                    else if (errorCode.equals("hp-error-33")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_33_loc,33).execute();
                    }
                    else if (errorCode.equals("hp-error-17")){
                        mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+errorCode.replace("hp-error-", ""));
                    }
                    else if (errorCode.equals("hp-error-15")){
                        mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+errorCode.replace("hp-error-", ""));
                    }
                    else if (errorCode.equals("hp-error-34")){
                        new ProcessLogout(getActivity(), protabListener, hp_erro_34_loc,34).execute();
                    }
                    else if (errorCode.equals("hp-error-29")){
                        mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+errorCode.replace("hp-error-", ""));
                    }
                }
            }else if (responseJSON == null) {
                if (getActivity() != null) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                new ProcessLogout(getActivity(), protabListener, "", -1).execute();
            } else {
                JSONObject response = null;
                try {
                    response = responseJSON.getJSONObject("response");
                    if (response.has("property_inspections")) {
                        property_inspection = response.getJSONArray("property_inspections");
                        // An empty array only closes the dialog and leaves that list as it was.
                        if (property_inspection.length() <= 0) {
                            pDialog.dismiss();
                        } else {
                            cloud_piMaster = getListOfCloudInspections(property_inspection);
                            pi_Master_main = new ArrayList<>();
                            pi_Master_main.addAll(cloud_piMaster);
                            objectsTable.getPI_Master().clear();
                            objectsTable.getPI_Master().addAll(cloud_piMaster);
                        }
                    }
                    if (response.has("furniture_inspections")) {
                        furniture_inspection = response.getJSONArray("furniture_inspections");
                        if (furniture_inspection.length() <= 0) {
                            pDialog.dismiss();
                        } else {
                            cloud_fiMaster = getListOfFiCloudInspections(furniture_inspection);
                            if (cloud_fiMaster != null && cloud_fiMaster.size()>0) {
                                if (fi_Master_main != null)
                                    fi_Master_main = null;
                                fi_Master_main = new ArrayList<>();
                                fi_Master_main.addAll(cloud_fiMaster);
                                objectsTable.getListOfFiMaster().clear();
                                objectsTable.getListOfFiMaster().addAll(cloud_fiMaster);
                            }
                        }
                    }
                    // one unselected flag per listed inspection
                    if (cloud_piMaster != null)
                        for (int i = 0; i < cloud_piMaster.size(); i++) {
                            list_isSelect.add(false);
                        }
                    if (cloud_fiMaster != null) {
                        for (int i = 0; i < cloud_fiMaster.size(); i++) {
                            list_isSelect.add(false);
                        }
                    }
                    // The flags were appended rather than rebuilt, so list_isSelect must be empty
                    // beforehand; on the server path onActivityCreated adds none.
                    adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable, list_isSelect, inspectInfo , objType, ExistingIndividualItemScreen2.this);
                    lv.setAdapter(adapter);
                    pDialog.dismiss();
                } catch (JSONException e) {
                    if (getActivity() != null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            }
        }

        /**
         * Two steps on the background thread: a validity check, returned as is when it carries
         * error_code, then the object search. object_uuid and type_of_inspections (property,
         * furniture and outgoing convention values from Global) are added only when the session
         * reads valid, while the search POST is made in either case.
         */
        public JSONObject objectInspectionSearch(Context context) throws Exception {

            JSONObject requestJson = null;
            try {
                requestJson = DBHelper.getSession_user_deviceDelails(context, 1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            JSONObject checkValidityResponse = CheckValidityService.getPOSTService(requestJson);
            JSONObject responseJSON = checkValidityResponse;
            if (responseJSON != null) {
                JSONObject response = null;
                try {
                    response = responseJSON.getJSONObject("response");
                    if(response.has("error_code")){
                        return checkValidityResponse;
                    }
                    if (response.getString("session").equals("valid")) {
                        try {
                            requestJson = DBHelper.getSession_user_deviceDelails(context, 1);
                            requestJson.put("object_uuid", uuid);
                            JSONArray typeOfInspArr = new JSONArray();
                            typeOfInspArr.put(0, Global.property_inspection);
                            typeOfInspArr.put(1, Global.furniture_inspection);
                            typeOfInspArr.put(2, Global.outgoing_convention);
                            requestJson.put("type_of_inspections",typeOfInspArr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    responseJSON = GetInspectionsForObjectService.getPOSTService(requestJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseJSON = null;
                }
            }
            return responseJSON;
        }
    }

}
