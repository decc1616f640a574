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

/**
 * Screen fragment that registers itself as the listener for the existing-items adapter,
 * second-language popup, tab controller and alert dialog callbacks. Display texts start as English
 * defaults held in fields.
 */
public class ExistingIndividualItemScreen2 extends Fragment implements com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {


    /**
     * Three %s placeholders filled in order. Example: format(FILE_PATH, "a", "b", "c") gives
     * "a/property_inspection/b/images/c".
     */
    private static final String FILE_PATH = "%s/property_inspection/%s/images/%s";
    /**
     * The literal, not the constant name, is the key. Code reading entries under this key matches
     * this exact spelling.
     */
    public final static String OBJECT_POSITION = "object_positon";


    View viewMain;
    QuickAction quick;
    ListView lv;


    TextView name;
    RelativeLayout heading_layout;

    LayoutInflater mInflater;

    private String NEGATIVE_LABLE;
    private String POSITIVE_LABLE;
    public String flat_object = "Flat Object";
    public String Resume_the_inspection_cover_page_photos = "Resume the inspection cover page photos?";
    public String Resume_the_furniture_cover_page_photos = "Resume the furniture report cover page photos?";

    public String EnablePITrackingFeature = "Ok, sync this report to cloud. I will create from existing through cloud search";
    public String DisablePITrackingFeature = "Its OK, I don't require this feature. Continue to create new inspection";
    public String PITracking = "PI tracking feature";
    public String InfoMessageForPITrackingFetaure = "We have new feature to show the differences for PI room elements. If you want to have this feature, please sync parent inspection to cloud and create a new inspection from existing through cloud search.";
    public String dismiss = "Dismiss";
    public String newInfoMessageForPITrackingFetaure = "We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports";


    public String ok = "OK";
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
    private static final int VALIDATION_ERROR = 11;
    /**
     * Static texts are shared by all instances and changed only through setData. objType stays
     * null until setData supplies it.
     */
    static String newInspe = "New Inspection";
    static String back = "Back";
    static String objInfor = "Object information";
    static String inspectInfo = "Inspection Information";
    static String objType;
    static String select = "Please select the inspection";
    static String already_have_inprogress = "Already contains inprogress reports.";
    private PiDocumentsInvoiceDao documentdao;
    private ObjectType objectType;
    DaoSession daoSession;

    private OC_masterDao oc_masterDao;
    private PI_masterDao pi_masterDao;
    private com.app.android.homepad.pro.dao.Report_report_mapsDao report_mapsDao;
    private HpAlertDialog mDialog;
    private HpAlertDialog alert_confirmation;
    ObjectsTable objectsTable;
    ObjectsTable obj;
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
    ArrayList<Boolean> list_isSelect = new ArrayList<Boolean>();
    String createInspectionbasedonoptionsrequest = "";
    String Inprogress = "InProgress";
    String objInforamtion = "Object information";
    private String Signed = "Signed";
    /**
     * Each entry ends with "/" so a file name can be appended directly.
     */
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


    proTabControllerListener protabListener;
    private ObjectManagement_Existing_Adapter.ExistingAdapterListaner existingListAdapter;
    ObjectManagement_Existing_Adapter adapter;
    ContainerListener listener;
    private FirebaseAnalytics firebaseAnalytics;
    private InputMethodManager imm;

    int cloudFurni;
    int cloudTenant;
    int cloudRemarks;

    /**
     * Always returns a new instance with no arguments bundle. The shared texts come from setData,
     * not from arguments.
     */
    public static ExistingIndividualItemScreen2 getInstance() {
        return new ExistingIndividualItemScreen2();
    }


    /**
     * Static, so the expanded state is shared across all instances of this screen.
     */
    static boolean isExpand;
    private Dialog dialog;
    private Button replicate_inspection;

    String report_uuid;
    Switch switch_new_object;
    Switch switch_one;
    Switch switch_two;
    Switch switch_three;
    Switch switch_pdf;
    Switch switch_four;
    Switch switch_five;
    Switch switch_six;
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
     * Fixed length 2. Only indexes 0 and 1 are valid.
     */
    int[] mResources = new int[2];
    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;

    int cloudDocs;
    int totalRemarks;
    int totalImages;

    InspectionSyncServices inspectionSyncServices;

    //copy cover page params
    Switch switch_copy_cover;
    RelativeLayout rel_copy_cover;
    private TextView txt_copy_cover;
    boolean is_cover_image_exists = false;

    int cludoPhoto;
    JSONArray furniture_inspection;

    /**
     * Counters start at zero for each new fragment instance.
     */
    int tenantCount = 0;
    int furniturCount = 0;
    int docsCount = 0;


    private List<FI_master> fi_Master_main;
    List<PI_master> pi_Master_main;

    ReportRoomMapsDao mReportRoomMapDao;
    JSONArray property_inspection;

    int previous = 0;

    /**
     * Both stay null until a remote report is chosen. Check for null before use.
     */
    private String remoteObjectUUID = null;
    private String remoteReportID = null;
    ExistingCloudSerchTenantModel existingTenantModel;

    /**
     * Starts at 0 for each fragment instance.
     */
    int is_having_uuids = 0;

    // Linked Inspection

    private TextView txt_linked_copy_cover;
    RelativeLayout rel_linked_copy_cover;
    Switch switch_linked_copy_cover;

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

    boolean isHaveLinkedInspection = false;


    TextView newInspectionText;
    TextView backText;


    View view1;

    SearchView searchView;
    boolean is_signed = false;
    boolean creat_new_object = true;

    int which;

    private String popWithOptions12 = "Resume the final PDF";
    private  String popWithOptions10 = "Do you want to create this object as new object?";
    private  String createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";


    /**
     * Writes static fields, so every instance sees the new texts and the last call wins.
     * Parameters are stored as given, including null. Call it before the texts are shown.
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

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup group, Bundle bundle) {
        // Needs a non-null container: group.getContext() throws NullPointerException when group is
        // null.
        firebaseAnalytics = FirebaseAnalytics.getInstance(group.getContext());
        protabListener = this;
        // Built with the language code current at view creation. A later change of
        // Global.LANGUAGE_CODE is not reflected in floor until the view is created again.
        floor = new Etage(getActivity(), Global.LANGUAGE_CODE);
        protabListener = this;
        // Created only once per fragment instance and reused when the view is recreated, so it
        // keeps the language it was first built with.
        if (objectType == null) {
            objectType = new ObjectType(getActivity(), Global.LANGUAGE_CODE);
        }
        this.mInflater = mInflater;
        // Runs before inflation, so any text fields it sets are already in place when viewMain is
        // created.
        loadLocalization();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach it twice. The inflated view is also kept in
        // viewMain.
        return viewMain = mInflater.inflate(R.layout.object_management_existing_inspection_screen2, group, false);
    }

    // Builds "floor/type" when a floor title exists, otherwise just the type title.
    private String getObjectName(String typeKey, String objectName, String floorKey) {
        // Same lazy creation as in onCreateView, so this method works even if it is called before
        // onCreateView has run.
        if (objectType == null) {
            objectType = new ObjectType(getActivity(), Global.LANGUAGE_CODE);
        }
        String title = objectType.getTitle(typeKey);
        // A fresh Etage is built on each call with the current language code, independent of the
        // floor field.
        String floorTitle = new Etage(getActivity(), Global.LANGUAGE_CODE).getTitle(floorKey);
        // Example: floor title "2" and type title "Flat" give "2/Flat". A null or empty floor
        // title gives just "Flat".
        return floorTitle != null && floorTitle.length() > 0 ? floorTitle + "/" + title : title;
    }

}
