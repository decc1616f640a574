/*
 * Runs the basic-information screen of an inspection. It binds the object header form and the
 * tenant list of a BasicInfoView, fills them from greenDAO tables when Global holds an existing
 * object UUID, and checks the input before saving. The constructor wires views and listeners, then
 * UpdateUiTask loads labels and data. Saving goes through proceed, an optional duplicate-object
 * popover and ProcessBasicInfoConfiguration. That task geocodes the address and writes the
 * ObjectsTable row, a PI_master, FI_master or OC_master row chosen by Global.inventory_type,
 * report links, copied charges and tenants. Report, dummy and linked-inspection ids live in static
 * Global fields that these steps read, set and reset, so their order matters.
 */
package com.app.android.homepad.pro.controller;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.Events_tracking;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.EventsDatabaseHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.listener.BasicInfoListeners;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.services.RegisterIntercomEvents;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Spinner;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.BasicInfoListAdapter;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.CustomTenantSpinner;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.wheel.widget.OnWheelChangedListener;
import com.app.android.homepad.pro.wheel.widget.OnWheelScrollListener;
import com.app.android.homepad.pro.wheel.widget.WheelView;
import com.app.android.homepad.pro.wheel.widget.adapters.ArrayWheelAdapter;
import com.app.android.homepad.pro.wheel.widget.adapters.WheelViewAdapter;
import com.fasterxml.uuid.Generators;
import com.google.gson.Gson;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for its own views and dialogs. Several interface methods have empty bodies:
 * onItemSelected, onNothingSelected, the list onItemClick and the three-argument dialog onClick.
 * The working callbacks are onClick for the date, onDateTimeSelect, onItemClick for QuickAction
 * menus, onTenatDeleted, onKey and the furniture and second-language popup callbacks.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener,
         OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener,
        AdapterView.OnItemSelectedListener, OnTenantDeleteListener, QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener,View.OnKeyListener,HpAlertDialog.HPAlertDialogListener {

    final   int PORTRAIT = 0;
    final  int LANDSCAPE =1;
    /**
     * Static labels for the tenant-role picker, shared by every instance.
     * UpdateUiTask.onPostExecute overwrites incomming_tenant and outgoing_tenant with localized
     * text, UpdateObjectLables overwrites Neither, and the constructor replaces cancel when a
     * ConstantLocalization instance exists.
     */
    public static String incomming_tenant = "incoming tenant";
    public static String outgoing_tenant = "Outgoing tenant";
    public static String Neither ="Neither";
    public static String cancel ="Cancel" ;
    /**
     * Texts of the duplicate-object popover. initDuplicatePopover replaces these four and homePad
     * with localized values before it labels the popover's views.
     */
    public String create_it_as_a_new_object = "Ok, create it as a new object";
    public String add_this_inspection_to_old_object = "Add this inspection to existing object by discarding my new changes to the object";
    public String dismiss_and_update_object_details = "Add this inspection to existing object with my new changes to the object";
    public String FoundObjectWithSimilarInformation = "We have found a object similar to the object for which you are trying to create a inspection. What would you like to do ?";
    public String homePad = "homePad Pro";

    public String access_code = "Access code :";
    public String create_a_cover_page ="Create a cover page";
    public String view_cover_page  ="View existing cover page";
    public String AlertTitleForCoverPageImage = "Image should be 350x465px or 510x340 min size";
    public String take_cover_photo ="Take cover page photo";
    public String choose_cover_photo ="Choose cover page from library";
    public String cover_page ="Cover page";
    /**
     * Path of the current cover photo file; null or empty means there is none. copyImage,
     * ImageSavedImpl and populateObjectData set it, while onImageDeleted and a picked image that
     * is too small clear it. Whether it is empty decides the cover button's text and whether a tap
     * opens the editor or the take/choose menu.
     */
    private String cover_image_path;
    public Button basic_info_start_inspection_btn;
    /**
     * Set by populateObjectData from a dummy report: the uuid of the FI_master or PI_master found
     * there, with type "2" or "1". When non-null, both are written as parent report into new
     * PI_master, FI_master and OC_master rows.
     */
    public String parent_report_uuid = null;
    public String parent_report_type = null;

    public List<TextView> textView2;
    Events_tracking event;
    String TAG_PROCEED = "For this you must send the tenant inventory by e-mail.Do you want to proceed ?";
    /**
     * Set by doInBackground when the object is new or its address or cover changed. While online
     * it allows one more geocode and a static map download for the cover page, and it is reset to
     * false afterwards.
     */
    boolean is_object_updated=false;
    /**
     * True once the cover image was copied, replaced or deleted on this screen. In the update flow
     * doInBackground counts it as an object change even when the address is unchanged, and an
     * offline save resets it.
     */
    boolean is_cover_image_updated = false;
    /**
     * Guards charge collection, so getInspectionCharges or getFurnitureInspectionCharges copy a
     * linked inspection's charges at most once per controller, even when the save runs several
     * times.
     */
    boolean isFetchedChrages = false;
    /**
     * Language id copied from Global.LANGUAGE_CODE at construction. It is concatenated into the
     * lang_ref_id filter of every configuration query, so the wheels, menus and tenant spinner
     * load rows of that language only.
     */
    private int languageCode = -1;
    /**
     * True between onScrollingStarted and onScrollingFinished of any of the three object-type
     * wheels.
     */
    private boolean scrolling;
    /**
     * Tenants mapped to the current report. populateObjectData fills it and passes it to
     * populateTenant, which pads it to at least two rows before it builds the adapter.
     */
    private List<TenantsTable> list_tenant = new ArrayList<TenantsTable>();
    private String fieldmark_alert = "Fields marked in red cannot be empty";
    private String valid_email = "Please enter a valid email";
    private String remove_item = "Do you want to remove this tenant?";
    private String conform_remove = "Do you really wants to remove the itme ?";
    private String do_continue = "Do you want to continue ?";
    private String NewAddressNotDefined = "You haven't defined a new address for the outgoing tenant";
    private String alert_proceed = "For this you must send the tenant inventory by e-mail. Do you want to proceed!";
    private String saving = "Saving Inspection(s)";
    /**
     * Slots 0, 1 and 2 hold the object type title, the number-of-rooms title and the floor type
     * text. They are joined with spaces for the object type button, and mapped back to ref codes
     * when the object is saved or searched for duplicates.
     */
    private String[] objType = new String[5];
    /**
     * Object uuid. It stays "NEW" for a new object until doInBackground generates one, and takes
     * an existing object's uuid when the user adopts that object in the duplicate popover.
     */
    private String uuid = "NEW";
    private String TAG_OUTGNG = "PersonLeaving";
    private String TAG_INCMNG = "PersonEntering";
    private String keys = "Keys";
    /**
     * Assigned once in the constructor from the header; its text is saved as the object's access
     * code.
     */
    private final EditText access_code_text;
    private String clng_various = "Cleaning & various";
    private KeysList keysList;

    private KeysRemarksList keyRemarkList;

    /**
     * Answer to the furniture-report popup. -1 means not asked or already handled, 0 declined, 1
     * accepted after the second-language choice. Values of 0 or more are written to
     * Is_having_detail_FI; 1 makes doInBackground create a linked FI_master and then reset this
     * field to -1.
     */
    private int isAdvancedFiAdded = -1;

    /**
     * Coordinates of the object, read from the stored row or from geocoding. They are null when
     * unknown, and a null value is saved as an empty string.
     */
    Double latitude = null;
    Double longitute = null;

    private BasicInfoView view;
    private Context ctx;

    private String conform_tenant_remove = "Confirm that action please";
    private String viewObjectInfo =  "View old object information";
    private String discardObjectInfoConfirmationAlert= "Do you really wants to add this inspection to old object by discarding your new changes to the object";
    private String updateObjectInfoConfirmationAlert = "Do you really wants to add this inspection to old object with your new changes to the object";
    private String createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";

    private FirebaseAnalytics firebaseAnalytics;
    private ImageSavedImpl mImageSavedImpl;
    ConstantLocalization mConstantLocalization;
    private HpAlertDialog mHpAlertDialog;
    private Handler mhandler;
    private BasicInfoListeners listener;

    public Button addPerson;
    public ListView lv;
    public Button btn_inspectionType, basic_info_back;
    HPDirectory hpDirectory;
    File fileDir;
    EventsDatabaseHelper dbhelper;

    RegisterIntercomEvents event_register;
    private ObjectType ot;
    private Etage et;
    private NumberOfRooms nor;
    private String edit = "Edit";
    private Floor fl;
    private HandoverType mHandoverType;
    TenantType mTenantType;
    /**
     * Raw database from DefaultDataBaseHelper. It is queried directly for the FloorConfiguration,
     * NumberOfRooms, ObjectTypes, Etage and TenantTypes configuration tables, outside the greenDAO
     * session.
     */
    private SQLiteDatabase writableAdatper;
    // db variables
    private DaoSession daoSession;
    ObjectsTableDao odao;
    private TenantsTableDao tenantsTableDao;
    /**
     * Receives answers from mAlertDiaog. Each alert sets a request code first, so the listener
     * knows which check raised it and which step to resume.
     */
    private BasicInfoControllerAlertListener mAlertListener;
    private HpAlertDialog mAlertDiaog;
    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;

    /**
     * Header row of the list that holds the object form; the constructor inflates it from a layout
     * that depends on the inventory type.
     */
    View headerView;

    private EditText edit_text_city;
    private EditText edit_text_zip;
    private EditText edit_text_address;
    private EditText edit_text_address_two;
    private EditText edit_text_ref;
    private EditText edit_text_owner;
    private EditText edit_text_apartment_no;
    private EditText edit_text_surface;
    private EditText edit_text_misc;
    private Button btn_cover_page_create;
    private TextView access_codeobj_label,cityLabel,addressLabel,addressLabelTwo,objectRefLabel,floorLabel,refLabel,ownerLabel,apartmentLabel,surfaceLabel;
    private TextView zipcode_city_label,txt_11,object_title,txt_12,showButtonLabel,titleLabel;
    private Button mFloor;
    /**
     * Row index of the tenant that failed the last check. It is set inside each validation loop
     * and read by the alert listener to scroll to that row; it is -1 until a check has run.
     */
    private int mPositionToScroll = -1;

    private AdvancedFurnitureCreationPopup advancedFurnitureCreationPopup;
    public QuickAction floor_quickaction;
    /**
     * Ref code written to Floor_level. It starts at "e-0" and changes when a floor is picked or an
     * object is loaded; an empty value is replaced by "e-0" before saving or before the duplicate
     * search.
     */
    private String floor_level;
    public QuickAction inspection_quickaction;
    /**
     * Inspection type written to PI_master.Inventory_type. It is a ref code from the menu, or free
     * text when the custom type is chosen, and starts at "th-0".
     */
    private String inspection_level;
    public QuickAction create_cover_page_quickAction ;

    /**
     * True when the save was started from the back button. onPostExecute then leaves the screen
     * instead of opening the split controller, and clears this flag.
     */
    private boolean goback;
    private InputMethodManager imm;
    private Button object_type;
    private Button edit_object;
    /**
     * Cover orientation when loaded and after the latest change: -1 unknown, 0 portrait (taller
     * than wide), 1 landscape. When the two differ at an offline save, the map image path is
     * dropped so a map of the other shape is not kept.
     */
    private int  cover_map_initial_orientattion =-1, cover_map_updated_orientattion=-1;
    private TextView title;
    public QuickAction add_tenants_quickAction;
    /**
     * Id of the tenant-row field to focus after a failed check: the email, address or last-name
     * field.
     */
    private int idNeedFocus = -1;
    public String zip_city = "Zip Code / City:"  ,  floor = "Floor" ,
            owner = "Owner" ,  owner_pop = "Owner",  apert_number = "Apartment Number :" , surface = "Surface (m2):"
            ,miscel="Miscellaneous:" , save_general_info = "Save the general information" , addres1_2 = "Address 1 / Address 2 :";
    String ref_tan = "Ref. :";
    String object_type_text = "Object Type:";

    /**
     * Time of the last start tap in SystemClock.elapsedRealtime() milliseconds; taps within 3000
     * ms of it are ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Duplicate-object popover, built once by initDuplicatePopover; updateDataOfExistingObject
     * fills it before each show.
     */
    private Dialog dialog;

    ImageEditorController imageEditor;
    /**
     * Reports reachable from the current report through Report_report_maps.
     * getChildReportMapsRecursive gathers them, and storeTenants clears the list before each run.
     */
    ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<ReportmapsInfo>();
    /**
     * Which duplicate-popover option the user confirmed. Option 1 adopts the found object without
     * updating it, option 2 adopts and updates it, option 3 keeps a new object. Once any flag is
     * true, field taps no longer reopen the popover and proceed saves without searching again.
     */
    boolean is_first_option_selected = false,is_second_option_selected = false , is_third_option_selected = false;

    /**
     * Wires every view and listener, so the view passed in must already hold the screen's layout.
     * Localization strings are read before labels are set. initDuplicatePopover runs before any
     * listener can show the dialog, and the header is added before populateTenant sets the
     * adapter. UpdateUiTask starts near the end, so the form is filled asynchronously after
     * wiring.
     */
    public BasicInfoController(BasicInfoView view, BasicInfoListeners listener) {
            this.view = view;
            this.ctx = view.getContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        mImageSavedImpl = new ImageSavedImpl();
            this.languageCode = Global.LANGUAGE_CODE;
        mConstantLocalization = ConstantLocalization.getInstance(ctx);
        mHpAlertDialog = new HpAlertDialog(ctx);
        mHpAlertDialog.setListener(BasicInfoController.this);
        // The user id is resolved when empty, because new objects later parse it with
        // Integer.parseInt for pro_user_id.
        if(Global.userID==null || Global.userID.trim().length()==0){
            Global.userID = new LoginHelper().getUser_Id(view.getContext());
        }
              mhandler = new Handler();
            this.listener = listener;
        // For a new object, uuid keeps its "NEW" default so doInBackground generates one;
        // otherwise the object to load is taken from Global.
        if (Global.getObjectUUID().equals("NEW")) {
                getCurrentDate();
        } else {
            uuid = Global.getObjectUUID();
        }
        // Localized strings replace the English defaults; without a ConstantLocalization instance,
        // addLanguageData picks English or French texts instead.
        if(mConstantLocalization!=null) {
            viewObjectInfo =   mConstantLocalization.viewObjectInfo;
            discardObjectInfoConfirmationAlert =  mConstantLocalization.discardObjectInfoConfirmationAlert;
            updateObjectInfoConfirmationAlert =   mConstantLocalization.updateObjectInfoConfirmationAlert;
            createNewObjectConfirmationAlert =   mConstantLocalization.createNewObjectConfirmationAlert;

            create_a_cover_page = mConstantLocalization.create_a_cover_page;
            view_cover_page = mConstantLocalization.view_cover_page;
            AlertTitleForCoverPageImage = mConstantLocalization.AlertTitleForCoverPageImage;
            take_cover_photo = mConstantLocalization.take_cover_photo;
            choose_cover_photo = mConstantLocalization.choose_cover_photo;
            cancel = mConstantLocalization.cancel;
            access_code = mConstantLocalization.access_code;
                zip_city = mConstantLocalization.zip_city;
                ref_tan = mConstantLocalization.ref_tan;
                object_type_text = mConstantLocalization.object_type;
                floor = mConstantLocalization.floor;
                owner = mConstantLocalization.owner;
                owner_pop = mConstantLocalization.owner_pop;
                apert_number = mConstantLocalization.apert_number;
                surface = mConstantLocalization.surface;
                miscel = mConstantLocalization.miscel;
                save_general_info = mConstantLocalization.save_general_info;
                addres1_2 = mConstantLocalization.addres1_2;
            }else{
            addLanguageData();
        }

        dbhelper = EventsDatabaseHelper.getEventsDatabaseHelper(ctx);

        basic_info_start_inspection_btn = (Button) view.findViewById(R.id.basic_info_start_inspection_btn);
        // The start button text depends on Global.inventory_type being 3, 1 or 2; any other value
        // keeps the layout's text.
        if(Global.inventory_type==3 ){
            basic_info_start_inspection_btn.setText(ConstantLocalization.getInstance(ctx).startOutgoingConvention);
        }else if(Global.inventory_type==1){
            basic_info_start_inspection_btn.setText(ConstantLocalization.getInstance(ctx).start_the_inspection);
        }else if(Global.inventory_type==2){
            basic_info_start_inspection_btn.setText(ConstantLocalization.getInstance(ctx).start_the_furniture_inspection);
        }
        basic_info_start_inspection_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onStartInspection();
            }
        });
        // Cover images are saved under a dated cover-page directory. It is created here when
        // absent because copyImage, SaveImage and the copy helpers write into it without checking.
        hpDirectory = new HPDirectory(HPDirectoryTypes.COVERPAGE, cover_page, getCurrentDateWithOutTime(),view.getContext());

        fileDir = new File(hpDirectory.getImageDir());

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        lv = (ListView)view.findViewById(R.id.basic_info_list);
            addPerson = (Button)view.findViewById(R.id.add_a_person);
            basic_info_back = (Button)view.findViewById(R.id.basic_info_back);
            btn_inspectionType=(Button) view.findViewById(R.id.btn_inspectionType);

        // Four header text views kept in one list; the same views are looked up again below as
        // txt_12, showButtonLabel, titleLabel and txt_11.
        textView2 = new ArrayList<TextView>();
            textView2.add((TextView) view.findViewById(R.id.ref));
            textView2.add((TextView) view.findViewById(R.id.show_btn));
            textView2.add((TextView) view.findViewById(R.id.title));
            textView2.add((TextView) view.findViewById(R.id.info));

        event_register = new RegisterIntercomEvents();

        ot = new ObjectType(view.getContext(), languageCode);
        et = new Etage(view.getContext(), languageCode);
        nor = new NumberOfRooms(view.getContext(), languageCode);
        fl = new Floor(view.getContext(), languageCode);
        mHandoverType = new HandoverType(view.getContext(), languageCode);
        mTenantType = new TenantType(view.getContext(), languageCode);
        writableAdatper = DefaultDataBaseHelper.getDataHelper(view.getContext()).getWritableDatabase();
        daoSession = InspectionDao.getDaoSession(view.getContext());
        odao = daoSession.getObjectsTableDao();
        tenantsTableDao = daoSession.getTenantsTableDao();
        mAlertListener = new BasicInfoControllerAlertListener();
        mAlertDiaog = new HpAlertDialog(view.getContext());
        mAlertDiaog.setListener(mAlertListener);
        secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(ctx, this);

            // Inventory types 3, 1 and 2 each inflate their own header layout. All form fields
            // below are looked up in that header, so Global.inventory_type must hold one of these
            // values at this point.
            LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            if(Global.inventory_type==3) {
                headerView = inflater.inflate(R.layout.basic_info_object_row_oc, null);
            }else if(Global.inventory_type==1) {
                headerView = inflater.inflate(R.layout.basic_info_object_row, null);
            }else if(Global.inventory_type==2) {
                headerView = inflater.inflate(R.layout.basic_info_object_row_fi, null);
            }

            edit_text_city = (EditText)headerView.findViewById(R.id.edit_text_city);
            edit_text_zip = (EditText)headerView.findViewById(R.id.edit_text_zip);
            edit_text_address = (EditText)headerView.findViewById(R.id.edit_text_address);
            edit_text_address_two = (EditText)headerView.findViewById(R.id.edit_text_address_two);
            edit_text_ref = (EditText)headerView.findViewById(R.id.edit_text_ref);
            edit_text_owner = (EditText)headerView.findViewById(R.id.edit_text_owner);
            edit_text_apartment_no = (EditText)headerView.findViewById(R.id.edit_text_apartment_no);
            edit_text_surface = (EditText)headerView.findViewById(R.id.edit_text_surface);
            edit_text_misc = (EditText)headerView.findViewById(R.id.edit_text_misc);
            btn_cover_page_create = (Button)headerView.findViewById(R.id.object_coverpage);
            // cover_image_path has not been loaded yet here, so the button starts in its create
            // state; populateObjectData switches it once a cover is found.
            if(cover_image_path!=null&&!cover_image_path.isEmpty()){
                btn_cover_page_create.setText(view_cover_page);
                btn_cover_page_create.setBackgroundResource(R.drawable.coverpage_bg);
            }else{
                btn_cover_page_create.setText(create_a_cover_page);
                btn_cover_page_create.setBackgroundResource(R.drawable.gray_drop_down_bg);
            }

            access_code_text  = (EditText)headerView.findViewById(R.id.access_code_text);

            access_codeobj_label = (TextView)headerView.findViewById(R.id.access_codeobj_label);
            cityLabel = (TextView)headerView.findViewById(R.id.city_infoobj_label);
            addressLabel = (TextView)headerView.findViewById(R.id.address_infobj_label);
            addressLabelTwo = (TextView)headerView.findViewById(R.id.address_infobj_label_two);
            objectRefLabel =(TextView)headerView.findViewById(R.id.objtype_infobj_label);
            floorLabel =(TextView)headerView.findViewById(R.id.floor_infobj_label);
            refLabel = (TextView)headerView.findViewById(R.id.ref_infobj_label);
            ownerLabel =(TextView)headerView.findViewById(R.id.owner_infobj_label);
            apartmentLabel =(TextView)headerView.findViewById(R.id.apartmnt_infobj_label);
            surfaceLabel = (TextView)headerView.findViewById(R.id.surface_infobj_label);
            zipcode_city_label = (TextView)headerView.findViewById(R.id.zipcode_city_label);
            txt_11 = (TextView)view.findViewById(R.id.info);
            object_title = (TextView)headerView.findViewById(R.id.object_title);
            txt_12 = (TextView)view.findViewById(R.id.ref);
            txt_12.setText(Global.getCurrentDate());
            showButtonLabel = (TextView)view.findViewById(R.id.show_btn);
            titleLabel = (TextView)view.findViewById(R.id.title);

            // These four fields consume left and right D-pad keys through onKey.
            edit_text_owner.setOnKeyListener(this);
            edit_text_apartment_no.setOnKeyListener(this);
            edit_text_misc.setOnKeyListener(this);
            edit_text_zip.setOnKeyListener(this);

        mFloor = (Button)headerView.findViewById(R.id.floor);
        // addres1_2 is split at "/" into two labels, so "Address 1 / Address 2 :" gives "Address 1
        // :" and " Address 2 :". A text without "/" throws on index 1; the catch logs it and the
        // labels already set stay.
        try {
            zipcode_city_label.setText(zip_city);
            refLabel.setText(ref_tan);
            objectRefLabel.setText(object_type_text);
            floorLabel.setText(floor);
            ownerLabel.setText(owner);
            apartmentLabel.setText(apert_number);
            surfaceLabel.setText(surface);
            access_codeobj_label.setText(miscel+" / "+access_code);
            String []addressone_twoTxt =  addres1_2.split("/");
            addressLabel.setText(addressone_twoTxt[0]+":");
            addressLabelTwo.setText(addressone_twoTxt[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

       // Popup that offers a linked furniture report. Its answers arrive in
       // onPositiveClickListener and onNegativeClickListener and end up in isAdvancedFiAdded.
       advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(ctx,mConstantLocalization.CreateFurnitureReportForThisInspection,BasicInfoController.this);

        // Floor menu: the picked title is shown on the button and mapped back to a ref code for
        // floor_level. The floor lookup is recreated if it is null.
        floor_quickaction = new QuickAction(ctx, 1);
        floor_level = "e-0";
        floor_quickaction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (et == null) {
                    et = new Etage(ctx, Global.LANGUAGE_CODE);
                }
                floor_level = et.getOBjectRefereceCode(source.getActionItem(pos).getTitle());
                mFloor.setText(source.getActionItem(pos).getTitle());
            }
        });

        mFloor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While a new object is being created and no duplicate option was confirmed, the
                // tap loads the object with Global.dummy_objectUUID into the duplicate popover
                // instead of opening the floor menu.
                if (Global.create_new_object && !is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                    ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                    updateDataOfExistingObject(dummyobj,false);
                    dialog.show();
                } else {
                    floor_quickaction.show(v);
                }
            }
        });

        inspection_quickaction = new QuickAction(ctx, 1);
        inspection_level = "th-0";
        inspection_quickaction.setOnActionItemClickListener(this);

        // Inventory type 3 gets no inspection-type menu on this button.
        if(Global.inventory_type!=3) {
            btn_inspectionType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    inspection_quickaction.show(v);
                }
            });
        }

            create_cover_page_quickAction = new QuickAction(ctx, 1);
            create_cover_page_quickAction.setOnActionItemClickListener(this);
            // With an existing cover, the tap opens the image editor on that file; otherwise the
            // take/choose menu appears, handled in onItemClick.
            btn_cover_page_create.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  if(cover_image_path!=null&&!cover_image_path.isEmpty()){

                      imageEditor = new ImageEditorController(ctx,null, new File(cover_image_path),mImageSavedImpl,
                              "" ,
                              "" +cover_page,  true,true);

                  }else {
                      create_cover_page_quickAction.show(v);
                  }
              }
          });

            // The keyboard is requested after 500 ms, giving the zip field time to be attached and
            // focused.
            if(edit_text_zip.hasFocusable()) {
                edit_text_zip.postDelayed(new Runnable() {
                    public void run() {
                        if(imm==null){
                            imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        imm.showSoftInput(edit_text_zip, InputMethodManager.SHOW_IMPLICIT);
                    }
                    }, 500);

            }

            // Touching the floor button hides the keyboard on press; returning false lets the
            // normal click still fire.
            mFloor.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hidekeyboard(view);
                    }
                    return false;
                }
            });

            // Must run before any listener calls dialog.show().
            initDuplicatePopover();
            // Same keyboard hiding for the back button, before its click handler runs.
            basic_info_back.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hidekeyboard(view);
                    }
                    return false;
                }
            });

            object_type = (Button)headerView.findViewById(R.id.object_type_basic);
            edit_object =  (Button)headerView.findViewById(R.id.edit_object);

            edit_object.setText(edit);
            // The edit button is offered only while a new object is being created.
            if(Global.create_new_object) {
                edit_object.setVisibility(View.VISIBLE);
            }else{
                edit_object.setVisibility(View.GONE);
            }

            edit_object.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Global.create_new_object&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);
                    dialog.show();
                    }
                }
            });

            // While a new object is being created and no duplicate option was chosen, editing an object field opens the duplicate popover instead
            edit_text_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (Global.create_new_object&&b&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);

                        dialog.show();

                    edit_text_address.clearFocus();
                    }
                }
            });

            edit_text_address_two.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (Global.create_new_object&&b&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);
                        dialog.show();
                        edit_text_address_two.clearFocus();
                    }
                }
            });

            edit_text_ref.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // The reference field only intercepts when the owner-reference check is "1".
                    // This matches proceed, which compares Reference_number only in that mode.
                    if (Global.create_new_object&&b&&Global.owner_reference_check_enabled.equals("1")&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = daoSession.getObjectsTableDao().queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);
                        dialog.show();
                        edit_text_ref.clearFocus();
                    }
                }
            });

            edit_text_apartment_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (Global.create_new_object&&b&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);

                        dialog.show();
                        edit_text_apartment_no.clearFocus();
                    }
                }
            });

            edit_text_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (Global.create_new_object&&b&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);

                        dialog.show();
                        edit_text_city.clearFocus();
                    }
                }
            });

            edit_text_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (Global.create_new_object&&b&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);

                        dialog.show();
                        edit_text_zip.clearFocus();
                    }
                }
            });

            // Hides the keyboard first. It then opens the duplicate popover (new object, no option
            // yet) or the three-wheel object type picker.
            object_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidekeyboard(view);
                    if (Global.create_new_object&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);

                        dialog.show();
                    }else{
                        populateObjectType(view);
                    }
                }
            });
        // Whenever the first visible row changes, the list takes focus, so a tenant field scrolled
        // out of view no longer keeps focus.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            int scroll = 0;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {}
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (scroll != firstVisibleItem) {
                    scroll = firstVisibleItem;
                    lv.requestFocus();
                }
            }
        });
        // The header is added before any adapter is set; populateTenant sets the adapter later,
        // from UpdateUiTask.
        lv.addHeaderView(headerView);
        lv.setOnItemClickListener(this);

        // One menu entry per person type, in the order returned by populatePersonType, with the
        // list index as action id.
        add_tenants_quickAction = new QuickAction(ctx, 1);
        int i = 0;
        for (String tenantName : populatePersonType(view.getContext())) {
            ActionItem item = new ActionItem(i, tenantName);
                add_tenants_quickAction.addActionItem(item);
                i++;
        }
        try {
            addPerson.setText(mConstantLocalization.add_person);
        }catch (Exception e){
            addPerson.setText("Add a Person");
        }
        addPerson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                add_tenants_quickAction.show(v);
            }
        });

        add_tenants_quickAction
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos,
                                            int actionId) {
                        try {
                            // The picked title is mapped to a tenant ref code. "other" or loc-15
                            // becomes an empty code, which later opens the edit dialog for a free
                            // role.
                            String tag = mTenantType.getTenant_ref_code(source.getActionItem(pos).getTitle());
                            if (source.getActionItem(pos).getTitle()
                                    .toLowerCase().equals("other") || tag.equals("loc-15")) {
                                tag = "";
                            }

                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        view.getContext());
                                String[] cs = null;
                                // Role choice: index 0 outgoing, 1 incoming, 2 neither, and the
                                // index is passed on as the tenant type. Inventory type 3 offers
                                // only the outgoing role, so index 0.
                                if (Global.inventory_type != 3) {
                                     cs = new String[]{outgoing_tenant, incomming_tenant, Neither};
                                }else{
                                     cs = new String[]{outgoing_tenant};
                                }
                                final String refTag = tag;

                            builder.setItems(cs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            updateTenantDataBase(refTag, which);
                                        }
                                    });

                            // loc-0 is added directly as type 1 and loc-1 as type 0; every other
                            // code asks for the role first.
                            if (refTag.equals("loc-0")) {
                                updateTenantDataBase(refTag, 1);
                            } else if (refTag.equals("loc-1")) {
                                updateTenantDataBase(refTag, 0);
                            } else {
                                builder.show();
                            }
                        } catch (NullPointerException npe) {

                        }

                    }
                });

        // The inspection-type, floor and cover menus are filled before the user can open them.
        populateInspectionType(view.getContext());

        populateEtage(view.getContext());
        populatecoverpageType(view.getContext());

        // Loading continues asynchronously. UpdateUiTask copies tenants of a dummy report in the
        // background, then sets localized labels and fills the form.
        new UpdateUiTask().execute();

        try {
            // Localized alert texts; if localization fails, only remove_item gets its English
            // default here.
            alert_proceed = mConstantLocalization.alert_proceed;
            saving = mConstantLocalization.saving;
            remove_item = mConstantLocalization.remove_tenant;
            conform_tenant_remove = mConstantLocalization.conform_tenant_remove;
        }catch (Exception e){
            remove_item = "Do you want to remove this tenant?";
        }

        // Localized lists used when charge titles are built from ref codes in getInspectionCharges
        // and getFurnitureInspectionCharges.
        keyRemarkList = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        keysList = new KeysList(ctx, Global.LANGUAGE_CODE);
        roomList = new RoomsList(ctx, Global.LANGUAGE_CODE);
        roomElementList = new RoomsElement(ctx, Global.LANGUAGE_CODE);
        roomRemarksList = new RoomRemarks(ctx, Global.LANGUAGE_CODE);

       mhandler  = new Handler();
        // Offer to create a linked furniture report when the object type requires one
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later, for inventory type 1 with a floor type set. With a dummy
                // report the popup stays hidden. For a stored report it shows only when
                // isLinkedFiExist finds no recorded answer. Otherwise it shows directly.
                if(Global.inventory_type==1){
                    if (objType[2] != null && objType[2].trim().length() > 0) {
                        if(Global.reportId!=null&&Global.reportId !="NEW" || Global.reportIdDummy!=null) {
                            if (!isLinkedFiExist()&&Global.reportIdDummy==null) {
                                advancedFurnitureCreationPopup.showPopup(object_type);
                            }
                        }else{
                            advancedFurnitureCreationPopup.showPopup(object_type);
                        }
                    }

                }
            }
        },200);

        // Back: an empty form leaves at once. A new object is saved first and the screen is left
        // through goback. Otherwise the user is asked whether to save, with a text chosen by
        // language; de and nl share one string.
        view.findViewById(R.id.basic_info_back).setOnClickListener(view1 -> {
            lv.requestFocus();
            if (isEMpty(edit_text_city, edit_text_zip, edit_text_address, edit_text_address_two, edit_text_ref, edit_text_owner, edit_text_apartment_no, edit_text_surface, edit_text_misc)) {
                goBack();
            }else{
                if (Global.create_new_object) {

                    goback = true;
                    porceedOnBack();

                }else {
                    mAlertDiaog.setRequest(BasicInfoControllerAlertListener.ON_BACKPRESSED);
                    if (Global.getLanguage(ctx).equals("fr")) {
                        mAlertDiaog.showMessageConfirmation(view.getContext().getString(R.string.alert_save_data_fr));
                    } else if (Global.getLanguage(ctx).equals("de")) {
                        mAlertDiaog.showMessageConfirmation(view.getContext().getString(R.string.alert_save_data_sw));
                    }  else if (Global.getLanguage(ctx).equals("nl")) {
                        mAlertDiaog.showMessageConfirmation(view.getContext().getString(R.string.alert_save_data_sw));
                    } else if (Global.getLanguage(ctx).equals("es")) {
                        mAlertDiaog.showMessageConfirmation(ctx.getString(R.string.alert_save_data_es));
                    } else if (Global.getLanguage(ctx).equals("ca")) {
                        mAlertDiaog.showMessageConfirmation(ctx.getString(R.string.alert_save_data_ca));
                    } else {
                        mAlertDiaog.showMessageConfirmation(view.getContext().getString(R.string.alert_save_data));
                    }
                }
            }
        });
    }

	/**
	 * Inspection date as "yyyy-MM-dd HH:mm". It is set by populateObjectData, onDateTimeSelect, or
	 * the current date when null, and written as the date of inspection.
	 */
	private String dateTime;
	/**
	 * Report uuid being saved. doInBackground sets it from Global or generates it, and the master
	 * writers, the tenant mapping and the map image names use it.
	 */
	private String report_id, inspection_level1;
	private PI_masterDao masterDao;
	private FI_masterDao fi_masterDao;
	private OC_masterDao oc_masterDao;

	private ObjectsTableDao objectsTableDao;

	private Cursor cursor;
	private Report_tenant_mapsDao report_tenant_mapsDao;
	/**
	 * Path of the static map image for the cover. copyMapImage and SaveImage set it. It is cleared
	 * when copying is off, when no map can be fetched, or when the orientation changed at an
	 * offline save.
	 */
	private String cover_map_image_path;

	/**
	 * Loads the report master chosen by Global.inventory_type and copies its cover photo and map
	 * into fileDir according to Global.copy_cover_image. It then fills the form from the
	 * ObjectsTable row and the tenant list from Report_tenant_maps. It requires a stored object
	 * with objectUUID.
	 */
	private void populateObjectData(final Context context, final String objectUUID)
	{
		// inventory type: 1 = protocol, 3 = occupancy, 2 = handover
		if (Global.inventory_type == 1) {
			masterDao = daoSession.getPI_masterDao();
			// Only a stored report, with an id other than "NEW", matching this object and
			// Global.reportId is read.
			if (!Global.getReportId().equals("NEW")) {
				PI_master master = masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(objectUUID), PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
				if (master != null) {
					if (master.getDate_of_creation() == null) {
						dateTime = master.getDate_of_creation();
					} else {
						dateTime = master.getDate_of_modification();
					}
					report_id = master.getUuid();
					if ( master.getDate_of_inspection()!=null){
						dateTime=master.getDate_of_inspection();
					}
					else{
						dateTime=master.getDate_of_modification();
					}

					inspection_level1 = master.getInventory_type();
					// An inventory type containing "th-" is a menu ref code, shown by its title;
					// anything else is custom text, shown as it is.
					if (inspection_level1!=null && inspection_level1.trim().contains("th-")) {
						inspection_level = inspection_level1;
						btn_inspectionType.setText(mHandoverType.getTitle(inspection_level));
					}
                else {
                    inspection_level = inspection_level1;
                    btn_inspectionType.setText(inspection_level);
                }

					// copy_cover_image works as a three-state string. "true" or "null" copy the
					// cover photo and map into this screen's directory under new names; "false"
					// starts without cover images.
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path()!=null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
				}
			}
			// With a dummy report, the FI_master and then the PI_master of that uuid are read.
			// When both exist the later PI_master values win, so parent_report_type ends as "1".
			if (Global.getHandoverIdDummy()>0 && Global.getReportIdDUmmy()!=null){
				fi_masterDao = daoSession.getFI_masterDao();
				FI_master fimaster = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (fimaster!=null) {
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (fimaster.getCover_photo1_path()!=null   && !fimaster.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(fimaster.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (fimaster.getCover_photo1_map_path()!=null) {
							cover_map_image_path = copyMapImage(fimaster.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}

					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
					if (fimaster.getUuid()!=null) {
						parent_report_uuid = fimaster.getUuid();
					}
					parent_report_type = "2";
				}

				masterDao = daoSession.getPI_masterDao();
				PI_master master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (master != null) {
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path()!=null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
					if (master.getUuid()!=null) {
						parent_report_uuid = master.getUuid();
					}
					parent_report_type = "1";

					inspection_level1 = master.getInventory_type();
					if (inspection_level1!=null && inspection_level1.trim().contains("th-")) {
						inspection_level = inspection_level1;
						btn_inspectionType.setText(mHandoverType.getTitle(inspection_level));
					}
					else {
						inspection_level = inspection_level1;
						btn_inspectionType.setText(inspection_level);
					}

				}

			}
			// Reset to "null" so the next load copies images by default.
			Global.copy_cover_image = "null";
		}
		else if (Global.inventory_type == 3) {
			oc_masterDao = daoSession.getOC_masterDao();
			if (!Global.getReportId().equals("NEW")) {
				OC_master master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(objectUUID),
						OC_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
				if (master != null) {
					if ( master.getDate_of_inspection()!=null){
						dateTime=master.getDate_of_inspection();
					}
					else{
						dateTime=master.getDate_of_modification();
					}
					report_id = master.getUuid();

					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path() != null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
					Global.copy_cover_image = "null";
				}
			}
		}
		else if (Global.inventory_type == 2) {
			fi_masterDao = daoSession.getFI_masterDao();
			if (!Global.getReportId().equals("NEW")) {
				FI_master master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(objectUUID),
						FI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
				if (master != null) {
					if (master.getDate_of_modification() == null) {
						dateTime = master.getDate_of_creation();
					} else {
						dateTime = master.getDate_of_modification();
					}
					report_id = master.getUuid();

					// The secondary language is stored as a number string, so "3" sets
					// SECOND_LANGUAGE_CODE to 3. With none stored it becomes -1 when
					// Global.selectedInspectionType is 2.
					if ( master.getSecondary_language()!=null && master.getSecondary_language().trim().length()>0) {
						Global.SECOND_LANGUAGE_CODE = Integer.parseInt(master.getSecondary_language());
					}
					else if (Global.selectedInspectionType == 2){

						Global.SECOND_LANGUAGE_CODE = -1;

					}
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path() != null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}

				}
			}

			// For inventory type 2, PI_master is read before FI_master, so an FI_master with the
			// dummy uuid overrides the cover paths.
			if (Global.getHandoverIdDummy()>0 && Global.getReportIdDUmmy()!=null){
				masterDao = daoSession.getPI_masterDao();
				PI_master master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (master!=null) {
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path() != null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
				}
				fi_masterDao = daoSession.getFI_masterDao();
				FI_master fimaster = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (fimaster!=null) {
					if (Global.copy_cover_image.equals("true") || Global.copy_cover_image.equals("null")) {
						if (fimaster.getCover_photo1_path() != null && !fimaster.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(fimaster.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (fimaster.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(fimaster.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					} else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}

				}
			}
		}

		// The displayed date is always the current date, whatever was read from a master row
		// above.
		dateTime = Global.getCurrentDate();
		TextView ref = (TextView)view.findViewById(R.id.ref);
		ref.setText(dateTime);

		QueryBuilder<ObjectsTable> qbObject;
		objectsTableDao = daoSession.getObjectsTableDao();
		qbObject = objectsTableDao.queryBuilder();
		qbObject.where(ObjectsTableDao.Properties.Uuid.eq(objectUUID));
		List<ObjectsTable> rowData = qbObject.list();

		// rowData.get(0) needs at least one ObjectsTable row with this uuid; only the first row is
		// used.
		Global.city_name = rowData.get(0).getCity();

		edit_text_city.setText(rowData.get(0).getCity());
		edit_text_zip.setText(rowData.get(0).getZipcode());
		edit_text_address.setText(rowData.get(0).getAddress());
		edit_text_address_two.setText(rowData.get(0).getAddress_two());
		edit_text_ref.setText(rowData.get(0).getReference_number());
		edit_text_owner.setText(rowData.get(0).getOwner_name());
		edit_text_apartment_no.setText(rowData.get(0).getAppartment_number());
		edit_text_surface.setText(rowData.get(0).getSurface());
		edit_text_misc.setText(rowData.get(0).getMiscellaneous());
		String flr = et.getTitle(rowData.get(0).getFloor_level());
		access_code_text.setText(rowData.get(0).getAccess_code());

        // Stored coordinates are strings; an empty or null value leaves the field as it was.
        if (rowData.get(0).getLatitude()!= null && !(rowData.get(0).getLatitude().equals("")))
            latitude = Double.valueOf(rowData.get(0).getLatitude());
        if (rowData.get(0).getLongitude()!= null && !(rowData.get(0).getLongitude().equals("")))
            longitute = Double.valueOf(rowData.get(0).getLongitude());

		// When the floor text still contains "e-" it is taken as the ref code; otherwise the title
		// is mapped back to its code for floor_level.
		if (flr!=null && flr.trim().contains("e-")){
			floor_level = flr;
			mFloor.setText(et.getTitle(flr));
		}
		else {

			floor_level = et.getOBjectRefereceCode(flr);
			mFloor.setText(flr);
		}
                objType[0] =  ot.getTitle(rowData.get(0).getObject_type());
                objType[1] =  nor.getTitle(rowData.get(0).getNumber_of_rooms());
                objType[2] =  rowData.get(0).getFloor_type();
		
		if (objType[0] == null ) {
			objType[0] = "";
		}
		if (objType[1] == null) {
			objType[1] = "";
		}
		if (objType[2] == null) {
			objType[2] = "";
		}

		// Slots are joined with single spaces, so empty slots leave extra spaces: "Flat", "" and
		// "" give "Flat  ".
		object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);

		QueryBuilder<Report_tenant_maps> qbReports;
		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		qbReports = report_tenant_mapsDao.queryBuilder();
		qbReports.where(Report_tenant_mapsDao.Properties.Report_uuid.eq(Global.getReportId()));
		List<Report_tenant_maps> reportTenantMapData = qbReports.list();

		// With no mappings and a "NEW" report, a uuid is generated now, so later saves and tenant
		// mappings share it.
		if (reportTenantMapData.size() == 0 && Global.getReportId().equals("NEW")) {
			Global.setReportId(UUID_Generator());
		}

		TenantsTable tTable;

		// Each mapping's tenant is loaded by id; mappings whose tenant row no longer exists are
		// skipped.
		for (int i = 0; i < reportTenantMapData.size(); i++) {
			QueryBuilder<TenantsTable> tenantTableData = tenantsTableDao.queryBuilder();
			tenantTableData.where(TenantsTableDao.Properties.Id.eq(reportTenantMapData.get(i).getTenant_id()));
			tTable = tenantTableData.unique();

			if (tTable != null)
			list_tenant.add(tTable);
		}

		populateTenant(list_tenant);

		// The cover button and its background follow whether a cover path is now set.
		if (cover_image_path==null || cover_image_path.isEmpty()) {
			btn_cover_page_create.setText(create_a_cover_page);
			btn_cover_page_create.setBackgroundResource(R.drawable.gray_drop_down_bg);
		}
		else{
			btn_cover_page_create.setText(view_cover_page);
			btn_cover_page_create.setBackgroundResource(R.drawable.coverpage_bg);
			Drawable drawable = Drawable.createFromPath(cover_image_path);
			// Orientation kept for the offline map check: 0 when taller than wide, else 1.
			if (drawable.getMinimumHeight() > drawable.getMinimumWidth()) {
				cover_map_initial_orientattion = 0;
			}
			else {
				cover_map_initial_orientattion = 1;
			}

		}

	}

	/**
	 * For document URIs, the document id is split at ":", so "image:42" gives id "42". The _data
	 * column of that MediaStore image row is returned, and an id without exactly one ":" gives "".
	 * Other URIs return their path.
	 */
	@SuppressLint("NewApi")
	public static String getRealPathFromURI_API19(Context context, Uri uri) {
		String filePath = "";
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			if (split.length == 2) {
				String id = split[1];

				String selection = "_id=?";
				String[] selectionArgs = {id};

				String column = "_data";
				String[] projection = {column};

				Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
				int columnIndex = cursor.getColumnIndex(projection[0]);

				if (cursor.moveToFirst()) {
					filePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		} else {
			filePath = uri.getPath();
		}

		return filePath;
	}

	/**
	 * Posts the address, URL-encoded as UTF-8, to the geocode endpoint under Constants.MAPS_URL
	 * and parses the body as JSON. Any network or parse error yields an empty JSONObject, and the
	 * caller's get("results") then throws JSONException. It blocks; in this class only
	 * doInBackground calls it.
	 */
	public static JSONObject getLocationInfo(String address) {
		HttpPost httppost;

		Log.e("time", "beggining");
		StringBuilder stringBuilder = new StringBuilder();
		try
		{
			httppost = new HttpPost(Constants.MAPS_URL + "geocode/json?address=" +
					URLEncoder.encode(address, "UTF8") + "&sensor=true" + "&key=" + "YOUR_API_KEY");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			stringBuilder = new StringBuilder();
			response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			int b;
			// Bytes are appended one at a time as chars, so only single-byte characters come back
			// unchanged.
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("time", "ending");
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject = new JSONObject(stringBuilder.toString());

		}
		catch (Exception nfe) {
			nfe.printStackTrace();
		}

		//---return the JSONObject---
		return jsonObject;
	}

	/**
	 * Re-enables the start button when the screen comes back.
	 */
	public void onResume(){
		//start inspection
		basic_info_start_inspection_btn.setEnabled(true);
	}

    public QuickAction quickAction;
    public BasicInfoListAdapter mBasicInfoListAdapter;

    /**
     * Returns the index whose item view text equals myString, ignoring case. When nothing matches
     * it returns 0, the same as a match on the first item.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;
        int size = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            View objSpinner = spinner.getAdapter().getView(i,
                    spinner.getSelectedView(), null);

            if (objSpinner instanceof TextView) {
                if (((TextView) objSpinner).getText().toString().equalsIgnoreCase(myString)) {
                    index = i;
                    size = spinner.getCount();
                    break;

                }
            }
        }
        return index;
    }

    /**
     * Same search over a wheel adapter: items " ", "Flat", "House" with myString "flat" give 1,
     * and an unknown text gives 0.
     */
    private int getIndex_wheel(WheelViewAdapter wheel,
                               String myString) {

        int index = 0;
        int size = 0;
        for (int i = 0; i < wheel.getItemsCount(); i++) {
            View objSpinner = wheel.getItem(i, null, null);

            if (objSpinner instanceof TextView) {
                if (((TextView) objSpinner).getText().toString()
                        .equalsIgnoreCase(myString)) {
                    index = i;
                    size = wheel.getItemsCount();
                    break;

                }
            }
        }
        return index;
    }

    /**
     * Builds a three-wheel picker for object type, rooms and floor type from the configuration
     * tables, preset from objType. Scrolling a wheel writes its value into objType through
     * updateObject and refreshes the button text.
     */
    private void populateObjectType(View v) {

        quickAction = new QuickAction(v.getContext(), 1, R.layout.cities_layout);

        View view = quickAction.mWindow.getContentView();
        Button ok_button = (Button) view.findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK turns null slots into "" and shows the joined text. For inventory type 1 with
                // a floor type, it offers the furniture popup unless isLinkedFiExist finds an
                // answer for a stored report.
                if (objType[0] == null) {
                    objType[0] = "";
                }
                if (objType[1] == null) {
                    objType[1] = "";
                }
                if (objType[2] == null) {
                    objType[2] = "";
                }
                object_type.setText(objType[0] + " " + objType[1] + " "
                        + objType[2]);
                quickAction.dismiss();
                if (Global.inventory_type == 1 && objType[2] != null && objType[2].trim().length() > 0) {
                    if (!(Global.reportId != null && Global.reportId != "NEW")) {
                        advancedFurnitureCreationPopup.showPopup(object_type);
                    } else if (!isLinkedFiExist()) {
                        advancedFurnitureCreationPopup.showPopup(object_type);
                    }
                }
            }
        });

        final String[] floors;
        String[] projection = {"Value"};

        // User-defined rows (is_default_to_device='0') are preferred; when there are none, the
        // device defaults ('1') load instead. The same rule applies to the object types below and
        // the floor and person menus.
        String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='0'";
        Cursor floorpicker = writableAdatper.query(true, "FloorConfiguration", projection, WHERE_CLAUSE, null, null, null, null, null);

        if(floorpicker.getCount() > 0){
        }else{
            floorpicker.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='1'";
            floorpicker = writableAdatper.query(true, "FloorConfiguration", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        // Null values become " " so each wheel index still matches its row.
        floorpicker.moveToFirst();
        floors = new String[floorpicker.getCount()];

        for (int i = 0; i < floorpicker.getCount(); i++) {
            String name = floorpicker.getString(floorpicker.getColumnIndex("Value"));
            if (name == null) {
                floors[i] = " ";
            } else {
                floors[i] = name;
            }
            floorpicker.moveToNext();
        }

        floorpicker.close();

        final String[] room_num;
        String[] fromColumns = {"Value"};
        WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0'";

        // The room-number list has no user/default split; every non-deleted row of the language is
        // used.
        Cursor roompicker = writableAdatper.query(true, "NumberOfRooms", fromColumns, WHERE_CLAUSE,
                null, null, null, null, null);
        roompicker.moveToFirst();
        room_num = new String[roompicker.getCount()];
        for (int i = 0; i < roompicker.getCount(); i++) {
            String name = roompicker.getString(roompicker
                    .getColumnIndex("Value"));
            if (name == null) {
                room_num[i] = " ";
            } else {
                room_num[i] = name;
            }
            roompicker.moveToNext();
        }
        roompicker.close();

        projection = new String[]{"Value"};

        WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='0'";

        Cursor typeCurosr = writableAdatper.query(true, "ObjectTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        if(typeCurosr.getCount() > 0){
        }else{
            typeCurosr.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='1'";
            typeCurosr = writableAdatper.query(true, "ObjectTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        typeCurosr.moveToFirst();
        String[] obj_type;

        obj_type = new String[typeCurosr.getCount()];
        for (int i = 0; i < typeCurosr.getCount(); i++) {
            String name = typeCurosr.getString(typeCurosr.getColumnIndex("Value"));
            if (name == null) {
                obj_type[i] = " ";
            } else {
                obj_type[i] = name;
            }
            typeCurosr.moveToNext();
        }
        typeCurosr.close();

        WheelView country, city, street;
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(view.getContext(), room_num);
        city = (WheelView) view.findViewById(R.id.city);
        ArrayWheelAdapter<String> objade = new ArrayWheelAdapter<String>(view.getContext(), obj_type);
        ArrayWheelAdapter<String> flor_adapt = new ArrayWheelAdapter<String>(view.getContext(), floors);

        street = (WheelView) view.findViewById(R.id.floor);
        country = (WheelView) view.findViewById(R.id.country);

        // Floor wheel
        street.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // When the object type wheel sits on a blank first entry, the floor wheel is
                // forced back to 0 before its value is stored.
                if (country.getCurrentItem() <= 0 && (obj_type[country.getCurrentItem()] == null || obj_type[country.getCurrentItem()].equals("") || obj_type[country.getCurrentItem()].equals(" "))) {
                    street.setCurrentItem(0);
                }

                updateObject(null, null, floors, street.getCurrentItem());
                addTextToButton();
            }
        });
        flor_adapt.setTextSize(20);
        street.setViewAdapter(flor_adapt);

        // Preselects the current floor type; an unknown text gives index 0.
        street.setCurrentItem(getIndex_wheel(street.getViewAdapter(), objType[2]));

        // Object type wheel
        country.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // A real object type (index above 0) needs at least one room, so a room wheel at 0
                // moves to 1. The blank type resets rooms and floor to 0. Each such move is
                // written into objType before the type itself.
                if (country.getCurrentItem() > 0) {
                    if (city.getCurrentItem() <= 0) {
                        city.setCurrentItem(1);
                        updateObject(null, room_num, null,
                                city.getCurrentItem());
                    }
                } else {
                    city.setCurrentItem(0);
                    street.setCurrentItem(0);
                    updateObject(null, room_num, null,
                            city.getCurrentItem());
                    updateObject(null, null, floors,
                            street.getCurrentItem());
                }
                updateObject(obj_type, null, null,
                        country.getCurrentItem());
                addTextToButton();
            }
        });
        objade.setTextSize(20);
        country.setViewAdapter(objade);
        country.setCurrentItem(getIndex_wheel(country.getViewAdapter(), objType[0]));

        city.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (scrolling) {

                } else {

                }
            }
        });

        // Room nummer wheel
        city.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // Rooms follow the same rule: index 0 with a blank object type, at least 1
                // otherwise.
                if (country.getCurrentItem() <= 0 && (obj_type[country.getCurrentItem()] == null || obj_type[country.getCurrentItem()].equals("") || obj_type[country.getCurrentItem()].equals(" "))) {
                    city.setCurrentItem(0);
                } else if (city.getCurrentItem() <= 0) {
                    city.setCurrentItem(1);
                }

                updateObject(null, room_num, null,
                        city.getCurrentItem());
                addTextToButton();
            }
        });
        adapter.setTextSize(20);
        city.setViewAdapter(adapter);

        city.setCurrentItem(getIndex_wheel(city.getViewAdapter(), objType[1]));

        // The picker does not close on outside touches, so the OK button has to be used.
        quickAction.mWindow.setOutsideTouchable(false);
        quickAction.show(v);
    }

    /**
     * Same null-to-empty step as the OK button, then the joined object type text is shown.
     */
    protected void addTextToButton() {
        if (objType[0] == null) {
            objType[0] = "";
        }
        if (objType[1] == null) {
            objType[1] = "";
        }
        if (objType[2] == null) {
            objType[2] = "";
        }
        object_type.setText(objType[0] + " " + objType[1] + " "
                + objType[2]);
    }

    /**
     * Stores the selected wheel value in the objType slot of the first non-null array.
     */
    private void updateObject(String[] values, String[] values1,
                              String[] values2, int index) {
        try {

            // An index outside the array throws inside the try, and the slot keeps its previous
            // value.
            if (values != null) {
                objType[0] = values[index];

            } else if (values1 != null) {
                objType[1] = values1[index];
            } else if (values2 != null) {
                objType[2] = values2[index];
            }

        } catch (Exception e) {

        }
    }

    /**
     * Populate the inspection type menu
     */
    private void populateInspectionType(Context ctx) {
        // Menu action ids are the array indexes; onItemClick maps the clicked title back to a ref
        // code and does not use the id.
        String[] array = new HandoverType(ctx, Global.LANGUAGE_CODE).getInspectionTypes();
        for (int i = 0; i < array.length; i++) {
            ActionItem action_add_organize_folder = new ActionItem(i, array[i]);
            inspection_quickaction.addActionItem(action_add_organize_folder);
        }
    }

    /**
     * Adds the options to take or choose a cover photo
     */
    private void populatecoverpageType(Context ctx) {

        // Ids 0 and 1; onItemClick tells these entries apart by title, not by id.
        create_cover_page_quickAction.addActionItem(new ActionItem(0, take_cover_photo));
        create_cover_page_quickAction.addActionItem(new ActionItem(1, choose_cover_photo));
    }

    /**
     * Fills the floor menu with the Value column, index 1, of the Etage rows, preferring user rows
     * over device defaults like the wheels do.
     */
    private void populateEtage(Context ctx) {
        String[] projection = {"_id", "Value", "obj_ref_code"};
        String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'";
        Cursor Cursor = writableAdatper.query(true, "Etage", projection, WHERE_CLAUSE, null, null, null, null, null);
        if(Cursor.getCount() > 0){
        }else{
            Cursor.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'";
            Cursor = writableAdatper.query(true, "Etage", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        if (Cursor.getCount() > 0) {
            Cursor.moveToFirst();
            int index = 0;
            do {
                ActionItem action_add_organize_folder = new ActionItem(index, Cursor.getString(1));
                floor_quickaction.addActionItem(action_add_organize_folder);
                index = index + 1;
            } while (Cursor.moveToNext());
        }

        Cursor.close();
    }

    /**
     * Returns the person-type titles in cursor order. For inventory type 3 the loc-0 row is left
     * out, the same rule populateTenant applies to its spinner cursor.
     */
    private ArrayList<String> populatePersonType(Context ctx) {
        ArrayList<String> mylist = new ArrayList<>();
        mylist.clear();
        String[] projection = {"_id", "Value", "obj_ref_code"};
        String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'";
        Cursor Cursor = writableAdatper.query(true, "TenantTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        if(Cursor.getCount() > 0){
        }else{
            Cursor.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'";
            Cursor = writableAdatper.query(true, "TenantTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        Cursor.moveToFirst();
        while (!Cursor.isAfterLast()) {
            if (Global.inventory_type != 3) {
                mylist.add(Cursor.getString(1));
            } else {
                if (!Cursor.getString(2).equals("loc-0")) {
                    mylist.add(Cursor.getString(1));
                }
            }
            Cursor.moveToNext();
        }
        // Closing Cursor
        Cursor.close();
        return mylist;
    }

    /**
     * Pads the list to two rows, binds a spinner adapter over the TenantTypes cursor and sets a
     * new BasicInfoListAdapter on the list. The cursor stays open for that adapter.
     */
    private void populateTenant(List<TenantsTable> tenantsTables) {
        List<TenantsTable> tenantsTableList = tenantsTables;
        // No tenants gives two default rows, and a single tenant gets a partner, so a type 1
        // tenant is joined by a type 0 loc-1 row.
        if (tenantsTableList.size() == 0) {
            tenantsTableList = addTwoElements();
        }
        if (tenantsTableList.size() == 1) {
            tenantsTableList = addOneElements(tenantsTableList);

        }
        String[] columns = {"_id", "Value", "obj_ref_code"};
        String[] mFromColumns = {"Value"};
        final int[] mTo = {android.R.id.text1};

        Cursor mCursor;
        // Same user-row preference as elsewhere; for inventory type 3 the SQL itself excludes
        // loc-0.
        if (Global.inventory_type != 3) {
            String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'";
            mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            if(mCursor.getCount() > 0){
            }else{
                mCursor.close();
                WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'";
                mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            }
        } else {
            String WHERE_CLAUSE = "lang_ref_id=" + languageCode
                    + " AND is_default_to_device = 0"
                    + " AND is_deleted='0'"
                    + " AND obj_ref_code"
                    + "!= 'loc-0'" ;

            mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            if(mCursor.getCount() > 0){
            }else{
                mCursor.close();
                WHERE_CLAUSE = "lang_ref_id=" + languageCode
                        + " AND is_default_to_device = 1"
                        + " AND is_deleted='0'"
                        + " AND obj_ref_code" + "!= 'loc-0'";

                mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            }
        }

        // Spinner entries show the Value column in the platform's simple dropdown item layout.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, mCursor, mFromColumns, mTo, 0);
        mBasicInfoListAdapter = new BasicInfoListAdapter(view.getContext(), tenantsTableList, adapter, this);
        lv.setAdapter(mBasicInfoListAdapter);
    }

    /**
     * Appends an unsaved tenant of the given type and ref code; storeTenants writes it later only
     * if one of its fields is filled.
     */
    private void updateTenantDataBase(String tenant_ref_id, int type) {
        TenantsTable tenantsTable = new TenantsTable();
        tenantsTable.setType(type);
        tenantsTable.setType_ref_code(tenant_ref_id);
        mBasicInfoListAdapter.insert(tenantsTable, mBasicInfoListAdapter.getCount());
        mBasicInfoListAdapter.notifyDataSetChanged();
        // The selection is posted so it runs after the list has laid out the new row.
        lv.post(new Runnable() {
            @Override
            public void run() {
                lv.setSelection(mBasicInfoListAdapter.getCount() - 1);
            }
        });
        // An empty ref code, meaning a free role, opens the edit dialog on the new last row.
        if (tenant_ref_id.isEmpty()) {
            lv.setSelection(mBasicInfoListAdapter.getCount() - 1);
            mBasicInfoListAdapter.showEditableDialog(mBasicInfoListAdapter.getItem(mBasicInfoListAdapter.getCount() - 1));
        }
    }

    /**
     * Default rows are a type 1 loc-0 row and a type 0 loc-1 row; inventory type 3 gets two type 0
     * loc-1 rows.
     */
    private List<TenantsTable> addTwoElements() {
        List<TenantsTable> tenantsTables = new ArrayList<>();
        TenantsTable tenantsTable = new TenantsTable();
        if (Global.inventory_type != 3) {
            tenantsTable.setType(1);
            tenantsTable.setType_ref_code("loc-0");
        } else {
            tenantsTable.setType(0);
            tenantsTable.setType_ref_code("loc-1");
        }
        tenantsTables.add(tenantsTable);

        tenantsTable = new TenantsTable();
        tenantsTable.setType(0);
        tenantsTable.setType_ref_code("loc-1");
        tenantsTables.add(tenantsTable);

        return tenantsTables;
    }

    /**
     * The partner depends on the first row's type. Type 1 adds a type 0 loc-1 row. Any other type
     * adds a type 1 loc-0 row, or a type 0 loc-1 row for inventory type 3.
     */
    private List<TenantsTable> addOneElements(List<TenantsTable> tenantsTables) {

        if (tenantsTables.get(0).getType() == 1) {
            TenantsTable tenantsTable = new TenantsTable();
            tenantsTable.setType(0);
            tenantsTable.setType_ref_code("loc-1");
            tenantsTables.add(tenantsTable);
        } else {
            TenantsTable tenantsTable = new TenantsTable();
            if (Global.inventory_type != 3) {
                tenantsTable.setType(1);
                tenantsTable.setType_ref_code("loc-0");
            } else {
                tenantsTable.setType(0);
                tenantsTable.setType_ref_code("loc-1");
            }
            tenantsTables.add(tenantsTable);
        }

        return tenantsTables;
    }

    /**
     * Opens the date picker on the current dateTime, parsed as "yyyy-MM-dd HH:mm" and passed as
     * epoch milliseconds; a null dateTime first takes Global.getCurrentDate().
     */
    @Override
    public void onClick(View v) {
        long dateInMili = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            if (dateTime == null) {
                dateTime = Global.getCurrentDate();
            }
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateInMili = date.getTime();

        listener.showDate(dateInMili);

    }

    /**
     * Builds dateTime in the same "yyyy-MM-dd HH:mm" form that onClick parses, padding each part
     * to two digits. month is zero-based, so month 2, day 5, hour 9 and min 7 give "03", "05",
     * "09" and "07".
     */
    @Override
    public void onDateTimeSelect(int day, int month, int year, int hour, int min) {
        try {
            String monthString = (month + 1) + "";
            if (monthString.length() == 1) {
                monthString = "0" + monthString;
            }
            String dayString = day + "";
            if (dayString.length() == 1) {
                dayString = "0" + dayString;
            }
            String hourString = hour + "";
            if (hourString.length() == 1) {
                hourString = "0" + hourString;
            }
            String minString = min + "";
            if (minString.length() == 1) {
                minString = "0" + minString;
            }
            dateTime = String
                    .format("%d-%s-%s %s:%s", year, monthString, dayString,
                            hourString, minString);
            view.setInventoryDate(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


	List<ObjectsTable> obj_table_list;
	private EditText needFocus;

	/**
	 * Time-based UUID in upper case, used for object, report, tenant, room and charge uuids.
	 */
	private String UUID_Generator() {
		return Generators.timeBasedGenerator().generate().toString().toUpperCase();
	}

	/**
	 * Validates and saves. Taps within 3 s of the last one are ignored and a cached
	 * amortization.pdf is deleted. The checks then run in order, and proceed starts the save only
	 * if all of them pass.
	 */
	void onStartInspection() {
		// Prevent a user to perform more that one inspection action with in a
		// certain time interval
		if (SystemClock.elapsedRealtime() - mLastClickTime < 3000L) {
			return;
		}
		File oldFile = new File(ctx.getExternalCacheDir(), "amortization.pdf");
		if (oldFile.exists()) {
			oldFile.delete();
		}
		goback = false;
		lv.requestFocus();

		// Check first for emails emptiness
		checkEmailPresence();
		// Check the presence of any empty fields.
		if (checkForEmptyLastNames() && chekcForEmailValidity()
				&& checkForEmptyFieldsForEmails()
				&& checkForEmptyFieldsForAddress()) {
			// && short-circuits, so only the first failing check shows its alert. The email and
			// address alerts can resume the save from the alert listener.
			proceed();
		}
		// The timestamp is taken after every attempt, passing or failing, so a failed tap also
		// starts the 3 s wait.
		mLastClickTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Save from the back button: only last names and email format are checked. The back button is
	 * disabled before proceed, and the duplicate popover buttons enable it again.
	 */
	private void porceedOnBack() {
		// Check first for emails emptiness
		checkEmailPresence();
		// Check the presence of any empty fields.
		if (checkForEmptyLastNames() && chekcForEmailValidity()) {
			// Disable the back button while proceeding
			basic_info_back.setEnabled(false);
			proceed();
		}
	}

	/**
	 * Chooses how to save. With no report and no dummy report, or while creating a new object, it
	 * saves by a confirmed duplicate option or searches ObjectsTable for an object with the same
	 * details and shows the popover on a match. Any other state saves with details updated.
	 */
	private void proceed() {
		String reportId = Global.getReportId();
		if (reportId == null && Global.getReportIdDUmmy() == null
				|| Global.create_new_object) {
			// Option 1 saves without updating the stored object's details; options 2 and 3 save
			// with updates.
			if (is_third_option_selected || is_second_option_selected
					|| is_first_option_selected) {
				// If the property Address exists

				if (is_first_option_selected) {
					new ProcessBasicInfoConfiguration(false)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (is_second_option_selected) {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (is_third_option_selected) {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} else {
				// If its a new property

				/*
				 * Check whether an object with the same address, zip code,
				 * city, object type, number of rooms, floor type, floor level
				 * and apartment number already exists.
				 */
				try {
					// A null floor type and an empty floor_level become "" and "e-0", the same
					// values the save writes.
					if (objType[2] == null) {
						objType[2] = "";
					}
					if (floor_level.equals("")) {
						floor_level = "e-0";
					}
					obj_table_list = null;
					// If the owner reference number check is disabled
					if (Global.owner_reference_check_enabled.equals("0")) {
						if (!Global.create_new_object) {
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()))

									.list();
						} else {

							// Case when its a duplicate object avoid checking
							// for current duplicate or inspection object for
							// same uid
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Uuid
											.eq(Global.dummy_objectUUID))

									.list();
							// If the dummy object itself does not match, any other object with the
							// same details is searched for.
							if (obj_table_list == null
									|| obj_table_list.size() == 0) {
								obj_table_list = odao
										.queryBuilder()
										.where(ObjectsTableDao.Properties.Address
												.eq(edit_text_address.getText()
														.toString()),
												ObjectsTableDao.Properties.Address_two
												.eq(edit_text_address_two.getText()
														.toString()),
												ObjectsTableDao.Properties.Zipcode
												.eq(edit_text_zip.getText()
														.toString()),
												ObjectsTableDao.Properties.City
												.eq(edit_text_city.getText()
														.toString()),
												ObjectsTableDao.Properties.Object_type
												.eq(ot
														.getOBjectRefereceCode(objType[0])),
												ObjectsTableDao.Properties.Number_of_rooms
												.eq(nor
														.getOBjectRefereceCode(objType[1])),
												ObjectsTableDao.Properties.Floor_type
												.eq(objType[2]),
												ObjectsTableDao.Properties.Floor_level
												.eq(floor_level),
												ObjectsTableDao.Properties.isDeleted
												.eq(0),
												ObjectsTableDao.Properties.Appartment_number
												.eq(edit_text_apartment_no
														.getText()
														.toString()))

										.list();
							}
						}
					} else if (Global.owner_reference_check_enabled.equals("1")) {
						if (!Global.create_new_object) {
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Reference_number
											.eq(edit_text_ref.getText()
													.toString()),
											ObjectsTableDao.Properties.isDeleted
											.eq(0))

									.list();
						} else {
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Reference_number
											.eq(edit_text_ref.getText()
													.toString()),
											ObjectsTableDao.Properties.Uuid
											.eq(Global.dummy_objectUUID))

									.list();
							if (obj_table_list == null
									|| obj_table_list.size() == 0) {
								obj_table_list = odao
										.queryBuilder()
										.where(ObjectsTableDao.Properties.Address
												.eq(edit_text_address.getText()
														.toString()),
												ObjectsTableDao.Properties.Address_two
												.eq(edit_text_address_two
														.getText()
														.toString()),
												ObjectsTableDao.Properties.Zipcode
												.eq(edit_text_zip.getText()
														.toString()),
												ObjectsTableDao.Properties.City
												.eq(edit_text_city.getText()
														.toString()),
												ObjectsTableDao.Properties.Object_type
												.eq(ot
														.getOBjectRefereceCode(objType[0])),
												ObjectsTableDao.Properties.Number_of_rooms
												.eq(nor
														.getOBjectRefereceCode(objType[1])),
												ObjectsTableDao.Properties.Floor_type
												.eq(objType[2]),
												ObjectsTableDao.Properties.Floor_level
												.eq(floor_level),
												ObjectsTableDao.Properties.isDeleted
												.eq(0),
												ObjectsTableDao.Properties.Appartment_number
												.eq(edit_text_apartment_no
														.getText()
														.toString()),
												ObjectsTableDao.Properties.Reference_number
												.eq(edit_text_ref.getText()
														.toString()))

										.list();
							}

						}
					}

				} catch (Exception e) {
					// A failed query counts as no match, so the save goes ahead as a new object.
					e.printStackTrace();
					obj_table_list = null;
				}

				// The first match with a non-empty uuid opens the popover. Its buttons decide, and
				// because it came from save they start ProcessBasicInfoConfiguration themselves.
				if ((obj_table_list != null && obj_table_list.size() > 0 && obj_table_list
						.get(0).getUuid() != null)
						&& (!obj_table_list.get(0).getUuid().equals(""))) {
					updateDataOfExistingObject(obj_table_list.get(0), true);

					if (dialog != null) {
						dialog.show();
					}
				} else {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);

				}
			}
		} else {

			new ProcessBasicInfoConfiguration(true).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/**
	 * Marks every present tenant without an email as having an empty email.
	 */
	private void checkEmailPresence() {
		int size = mBasicInfoListAdapter.getCount();
		TenantsTable tenantObj;
		for (int i = 0; i < size; i++) {
			tenantObj = mBasicInfoListAdapter.getItem(i);
			if (tenantObj.getIs_present()) {
				if (tenantObj.getEmail_id() == null
						|| tenantObj.getEmail_id().isEmpty()) {
					tenantObj.setEmailEmpty(true);
				}
			}
			// The adapter is notified inside the loop, once per row, so rows redraw with the
			// empty-email mark.
			mBasicInfoListAdapter.notifyDataSetChanged();
		}
	}

	private boolean checkForEmptyLastNames() {
		return validate();
	}

	private boolean chekcForEmailValidity() {
		boolean finalReturn = true;
		// Check for validations

		int size = mBasicInfoListAdapter.getCount();
		idNeedFocus = R.id.edit_text_tenant_email;
		for (int i = 0; i < size; i++) {
			mPositionToScroll = i;
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			if ((item.getEmail_id() != null && !item.getEmail_id().isEmpty())
					&& !item.getEmail_id().matches(
							"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

				mAlertDiaog.setRequest(BasicInfoControllerAlertListener.TENANTS_EMPTY_FIELD);

				mAlertDiaog.showMessage(valid_email);
				finalReturn = false;
				break;

			}
		}
		return finalReturn;
	}

	/**
	 * A present tenant without an email raises a confirmation and this returns false. A positive
	 * answer resumes with the address check in the alert listener; a negative one scrolls to the
	 * row.
	 */
	private boolean checkForEmptyFieldsForEmails() {
		boolean finalReturn = true;
		idNeedFocus = R.id.edit_text_tenant_email;
		// Make it false if any of the tenant obj breaks down
		// Check for validations

		int size = mBasicInfoListAdapter.getCount();

		for (int i = 0; i < size; i++) {
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			mPositionToScroll = i;
			if (item.getIs_present()
					&& (item.getEmail_id() == null || item.getEmail_id()
							.isEmpty())) {
				mAlertDiaog.setRequest(BasicInfoControllerAlertListener.EMAIL_MISSING_FIELD);
				mAlertDiaog.showConfirmation(alert_proceed);
				finalReturn = false;
				break;

			}
		}

		return finalReturn;

	}

	/**
	 * Present tenants with type 0 or a negative type need an address. A blank one asks for
	 * confirmation, and a positive answer calls proceed.
	 */
	private boolean checkForEmptyFieldsForAddress() {
		boolean finalReturn = true;
		idNeedFocus = R.id.edit_text_tenant_address;
		// Make it false if any of the tenant obj breaks down
		// Check for validations

		int size = mBasicInfoListAdapter.getCount();

		for (int i = 0; i < size; i++) {
			mPositionToScroll = i;
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			if (item.getIs_present()
					&& (item.getType() == 0 || item.getType() < 0)
					&& ((item.getAddress() == null || item.getAddress().trim()
							.length() < 1))) {
				mAlertDiaog.setRequest(BasicInfoControllerAlertListener.ADDRESS_FIELD_MISSING);
				mAlertDiaog.showConfirmation(NewAddressNotDefined);
				finalReturn = false;
				break;
			}
		}

		return finalReturn;

	}

	/**
	 * 
	 * @param strToBeValidated
	 *            string to be valid.
	 * @return true if not null and not blank else false;
	 */
	private boolean validateForEmptyNull(String strToBeValidated) {
		if (strToBeValidated == null) {
			return false;
		}
		// "  " trims to length 0, so it gives false.
		return !(strToBeValidated.trim().length() < 1);
	}

	/**
	 * Checks zip, city and address in that order, then tenant last names. The first empty field
	 * becomes needFocus so the alert listener can focus it.
	 */
	private boolean validate() {

		mAlertDiaog.setRequest(BasicInfoControllerAlertListener.OBJECT_EMPTY_FIELD);

		if (!validateForEmptyNull(edit_text_zip.getText().toString())) {
			needFocus = edit_text_zip;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}

		if (!validateForEmptyNull(edit_text_city.getText().toString())) {
			needFocus = edit_text_city;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}

		if (!validateForEmptyNull(edit_text_address.getText().toString())) {
			needFocus = edit_text_address;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}
		if (!validateTenants()) {
			return false;
		}

		return true;
	}

	private boolean validateTenants() {

		int size = mBasicInfoListAdapter.getCount();
		for (int i = 0; i < size; i++) {
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
		}
		// Make it false if any of the tenant obj breaks down
		// Check for validations

		for (int i = 0; i < size; i++) {
			// A present tenant needs a non-blank last name; the first row without one raises the
			// alert and stops the check.
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			mPositionToScroll = i;
			if (item.getIs_present()) {
				if (!validateForEmptyNull(item.getLast_name())) {
					idNeedFocus = R.id.edit_text_tenant_lastname;
					mAlertDiaog.setRequest(BasicInfoControllerAlertListener.TENANTS_EMPTY_FIELD);
					mAlertDiaog.showMessage(fieldmark_alert);
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * @param position
	 *            : required to scroll to a view of the list view.
	 * @param id
	 *            : id of the view to request focus and show keyboard.
	 */
	private void scrollListToPostion(final int position, final int id) {
		// The header row shifts list positions, so tenant 2 with one header is list position 3.
		final int wantedChild = position + lv.getHeaderViewsCount();
		lv.getSelectedView();
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.smoothScrollToPosition(wantedChild, 600);

			}
		}, 100);

		// Focus the field and show the keyboard once scrolled
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The child index is the position relative to the first visible tenant row.
				// Position 2, first visible position 1 and one header give 2-(1-1) = 2. Rows not
				// on screen are skipped.
				int childIndex = position
						- (lv.getFirstVisiblePosition() - lv
								.getHeaderViewsCount());
				if (childIndex < 0 || childIndex >= lv.getChildCount()) {
					return;
				}
				View neededChild = lv.getChildAt(childIndex);

				if (neededChild != null) {
					EditText editDob = (EditText) neededChild
							.findViewById(id);
					editDob.requestFocus();

					InputMethodManager imm = (InputMethodManager) lv
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(
							(EditText) neededChild.findViewById(id),
							InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 800);

	}
	/**
	 * Same scroll as above, but on the row's CustomTenantSpinner it calls voidInvokeKeyboard
	 * instead of focusing an EditText.
	 */
	private void scrollListToPostion(final int position, final int id, boolean v){
		final int wantedChild = position + lv.getHeaderViewsCount();
		lv.getSelectedView();
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.smoothScrollToPosition(wantedChild, 600);

			}
		}, 100);
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				int childIndex = position
						- (lv.getFirstVisiblePosition() - lv
								.getHeaderViewsCount());
				if (childIndex < 0 || childIndex >= lv.getChildCount()) {
					return;
				}
				View neededChild = lv.getChildAt(childIndex);

				if (neededChild != null) {
					CustomTenantSpinner spTenant = (CustomTenantSpinner) neededChild
							.findViewById(id);
					spTenant.voidInvokeKeyboard();
				}
			}
		}, 800);
	}

/*
 * Responsible for updating the data of respected views
 * 
 */

	private SQLiteDatabase db;
	Report_report_mapsDao report_report_mapsDao;

	private TenantsTable deleteTenant;
	
	public JSONObject InspectionFormObject;

	/**
	 * Saves the adapter's tenants and maps them to the report and to every linked report. A tenant
	 * with any filled field is written; an empty tenant that already has a uuid is deleted
	 * instead.
	 */
	private void storeTenants(String report_id, String inventory_type) {
		tenantsTableDao = daoSession.getTenantsTableDao();
		int count = mBasicInfoListAdapter.getCount();
		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		new AddInspection();
		Gson gson = new Gson();
		Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();
		totalReportIds.clear();
		// Linked reports are collected first; the extra mappings below loop over totalReportIds.
		getChildReportMapsRecursive(report_report_mapsDao.getReportMaps(report_id,Global.inventory_type));
		for (int i = 0; i < count; i++) {
			TenantsTable tenantsTable = mBasicInfoListAdapter.getItem(i);
			if ((tenantsTable.getLast_name() != null && tenantsTable.getLast_name().length() > 0) || (tenantsTable.getFirst_name() != null && tenantsTable.getFirst_name().length() > 0) ||
					(tenantsTable.getTelephone_number() != null && tenantsTable.getTelephone_number().length() > 0) || (tenantsTable.getEmail_id() != null && tenantsTable.getEmail_id().length() > 0)
					|| (tenantsTable.getZipcode() != null && tenantsTable.getZipcode().length() > 0) || (tenantsTable.getAddress() != null && tenantsTable.getAddress().length() > 0)
					|| (tenantsTable.getReference() != null && tenantsTable.getReference().length() > 0) || (tenantsTable.getMiscellaneous() != null && tenantsTable
								.getMiscellaneous().length() > 0)) {
				// The raw size is the length of the tenant's sync JSON.
				tenantsTable.setRaw_data_size(String
						.valueOf(gson.toJson(AddInspection
								.createTenants(tenantsTable)).length()));
				// A null uuid, or the text "null", gets a new uuid before insert.
				if (tenantsTable.getUUID() == null
						|| tenantsTable.getUUID().equals("null"))
					tenantsTable.setUUID(UUID_Generator());

				// insertOrReplace returns the row id, which is used as Tenant_id in every mapping
				// below.
				long id = tenantsTableDao.insertOrReplace(tenantsTable);

				List<Report_tenant_maps> tenant_maps_list = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Tenant_id.eq(id),
								Report_tenant_mapsDao.Properties.Report_uuid
										.eq(report_id)).list();
				Report_tenant_maps report_tenant_maps = null;

				if (tenant_maps_list != null && tenant_maps_list.size() > 0)
					report_tenant_maps = tenant_maps_list.get(tenant_maps_list
							.size() - 1);

				// A mapping to this report is added only if none exists for this tenant and
				// report.
				if (report_tenant_maps == null) {
					Report_tenant_maps tenant_map = new Report_tenant_maps();
					tenant_map.setTenant_id(id);
					tenant_map.setUuid(tenantsTable.getUUID());
					tenant_map.setReport_uuid(this.report_id);
					tenant_map.setReport_type(Global.inventory_type);
					report_tenant_mapsDao.insertOrReplace(tenant_map);
				}
				if(totalReportIds.size()>0){
					for(int j=0;j<totalReportIds.size();j++){

						List<Report_tenant_maps> tenant_maps_list1 = report_tenant_mapsDao
								.queryBuilder()
								.where(Report_tenant_mapsDao.Properties.Tenant_id.eq(id),
										Report_tenant_mapsDao.Properties.Report_uuid
												.eq(totalReportIds.get(j).getReportUUID())).list();
						// Linked reports of type 3 get only tenants whose stored type is 0; other
						// linked reports get every saved tenant. Each mapping is created once per
						// tenant and report.
						if(totalReportIds.get(j).getRepotyType()==3){

							Report_tenant_maps report_tenant_maps1 = null;
							if(tenant_maps_list1!=null && tenant_maps_list1.size()>0){
								report_tenant_maps1 = tenant_maps_list1.get(tenant_maps_list1
										.size() - 1);
							}
							if(report_tenant_maps1==null){
								TenantsTable tanatTable = tenantsTableDao
										.queryBuilder()
										.where(TenantsTableDao.Properties.Id
												.eq(id)).unique();

								if(tanatTable!=null){
									if(tanatTable.getType()==0){
										Report_tenant_maps tenant_map = new Report_tenant_maps();
										tenant_map.setTenant_id(id);
										tenant_map.setUuid(tenantsTable.getUUID());
										tenant_map.setReport_uuid(totalReportIds.get(j).getReportUUID());
										tenant_map.setReport_type(totalReportIds.get(j).getRepotyType());
										report_tenant_mapsDao.insertOrReplace(tenant_map);
									}
								}

							}

						}else{
							Report_tenant_maps report_tenant_maps1 = null;
							if(tenant_maps_list1!=null && tenant_maps_list1.size()>0){
								report_tenant_maps1 = tenant_maps_list1.get(tenant_maps_list1
										.size() - 1);
							}
							if(report_tenant_maps1==null){
								Report_tenant_maps tenant_map = new Report_tenant_maps();
								tenant_map.setTenant_id(id);
								tenant_map.setUuid(tenantsTable.getUUID());
								tenant_map.setReport_uuid(totalReportIds.get(j).getReportUUID());
								tenant_map.setReport_type(totalReportIds.get(j).getRepotyType());
								report_tenant_mapsDao.insertOrReplace(tenant_map);
							}
						}
					}

				}

			}else{
				if (tenantsTable.getUUID() != null
						&& tenantsTable.getUUID().equals("null") == false) {
					tenantsTableDao.delete(tenantsTable);
				} 
			}
		}
	}

	/**
	 * Maps each tenant in the whole table that has no mapping to report_id and its related
	 * reports: its parent, the parent's other children, and report_id's own children. With parent
	 * P of R and S, and C a child of R, an unmapped tenant is mapped to R, P, S and C.
	 */
	public void mapTenant_PI() {
		if (daoSession != null)
			daoSession = null;

		// Starts from a new DAO session from InspectionDao, replacing the shared one.
		daoSession = InspectionDao.getDaoSession(view.getContext());

		tenantsTableDao = daoSession.getTenantsTableDao();
		List<TenantsTable> list_tenant = tenantsTableDao.queryBuilder().list();
		if (Global.inventory_type == 3) {
			oc_masterDao = daoSession.getOC_masterDao();
			OC_master oc_master=oc_masterDao.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(report_id),OC_masterDao.Properties.Is_archived.eq(false))
					.unique();
		} else {
			masterDao = daoSession.getPI_masterDao();
			masterDao.queryBuilder()
					.where(PI_masterDao.Properties.Uuid.eq(report_id),PI_masterDao.Properties.Is_archived.eq(false))
					.unique();
		}

		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

		for (int i = 0; i < list_tenant.size(); i++) {

			Report_tenant_maps report_tenant_maps = null;
			try {
				List<Report_tenant_maps> tenant_maps_list = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Tenant_id
								.eq(list_tenant.get(i).getId())).list();
				if (tenant_maps_list != null && tenant_maps_list.size() > 0)
					report_tenant_maps = tenant_maps_list.get(tenant_maps_list
							.size() - 1);
			} catch (Exception e) {

			}

			if (report_tenant_maps == null) {

				Report_tenant_maps tenant_map = new Report_tenant_maps();				
				tenant_map.setTenant_id(list_tenant.get(i).getId());
				tenant_map.setUuid(list_tenant.get(i).getUUID());
				tenant_map.setReport_uuid(report_id);
				report_tenant_mapsDao.insertOrReplace(tenant_map);

				if(report_report_mapsDao==null){
					report_report_mapsDao =daoSession.getReport_report_mapsDao();
				}
				List<Report_report_maps> reportmaps= null;
				List<String> childs = new ArrayList<String>();
				Report_report_maps parent = null;
				try{
					parent = report_report_mapsDao.queryBuilder()
							.where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_id)).unique();
				}catch (Exception e) {

				}

				// The parent is read with unique(); when that throws, for example on several
				// parents, it is treated as none.
				if(parent!=null){
					reportmaps = report_report_mapsDao.queryBuilder()
							.where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent.getParent_report_uuid()),
									Report_report_mapsDao.Properties.Child_report_uuid.notEq(report_id)).list();
					childs.add(parent.getParent_report_uuid());

				}
				if(reportmaps!=null){
					for(Report_report_maps map:reportmaps){
						childs.add(map.getChild_report_uuid());
					}
				}
				reportmaps= report_report_mapsDao.queryBuilder()
						.where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_id)).list();
				if(reportmaps!=null){

					for(Report_report_maps map:reportmaps){
						childs.add(map.getChild_report_uuid());
					}
				}

				// Setting the id to null each time makes insertOrReplace add one new row per
				// related report instead of overwriting the previous one.
				for(int t=0;t<childs.size();t++){
					tenant_map.setId(null);
					tenant_map.setReport_uuid(childs.get(t));
					report_tenant_mapsDao.insertOrReplace(tenant_map);
				}

			}
		}
	}

	/**
	 * Opens and closes a cursor over the mapping table, then closes that DAO's database.
	 */
	public void displayMappingDetails(Report_tenant_mapsDao report_tenant_mapsDao) {
		db = report_tenant_mapsDao.getDatabase();
		String table = report_tenant_mapsDao.getTablename();
		String[] columns = report_tenant_mapsDao.getAllColumns();

		cursor = db.query(table, columns, null, null, null, null, null);
		cursor.moveToFirst();

		cursor.close();
		db.close();
	}

	/**
	 * Scrolls to the last tenant row and opens the keyboard on its spinner.
	 */
	private void invokeKeyBoarOnEditText() {
		int index = mBasicInfoListAdapter.getCount();
		scrollListToPostion(index-1, R.id.spinner1, true);

	}

	/**
	 * Disables back against repeated taps, then lets the listener leave.
	 */
	private void goBack() {
		basic_info_back.setEnabled(false);
		listener.onBack();

	}

	@Override
	public void onTenatDeleted(int position, Object object) {
		deleteTenant = (TenantsTable) object;
		mAlertDiaog.setRequest(BasicInfoControllerAlertListener.TENANT_DELETE);
		mAlertDiaog.showConfirmation(remove_item);
	}

	/**
	 * Deletes the tenant chosen in onTenatDeleted. A saved tenant (non-null id) loses its mappings
	 * and then its row through a new session; an unsaved one is only removed from the adapter.
	 * Errors are ignored, and the row still leaves the list.
	 */
	private void deleteTenant() {
		if (deleteTenant != null) {
			daoSession = DBHelper.getConnectionForInspection(
					view.getContext(), "InspectionsDatabase")
					.newSession();
			tenantsTableDao = daoSession.getTenantsTableDao();

			if (deleteTenant.getId() != null) {
				report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
				try {
					List<Report_tenant_maps> report_tenant_maps = report_tenant_mapsDao
							.queryBuilder()
							.where(Report_tenant_mapsDao.Properties.Tenant_id
									.eq(deleteTenant.getId())).list();
					for (Report_tenant_maps maps : report_tenant_maps) {
						report_tenant_mapsDao.delete(maps);
					}
					daoSession.getTenantsTableDao().delete(deleteTenant);
				} catch (Exception ex) {

				}
			}

			mBasicInfoListAdapter.remove(deleteTenant);
			deleteTenant = null;
			mBasicInfoListAdapter.notifyDataSetChanged();

		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDate() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String date = sd.format(new Date());

		mhandler.post(new Runnable() {

			@Override
			public void run() {

			}
		});

		return date;

	}

	/**
	 * The argument is not read; the method refreshes the form and drops InspectionFormObject.
	 */
	public void updateUI(String result) {
		UpdateObjectLables(null);
		InspectionFormObject=null;
	}

	/**
	 * Loads the object when uuid is known, otherwise shows the padded empty tenant list, then
	 * takes the localized alert texts. On any exception the same load runs again in the catch.
	 */
	public void UpdateObjectLables(View... a_views) {

		try {

			if (uuid != null && !uuid.equals("NEW")) {
				populateObjectData(view.getContext(), uuid);

			} else {
				populateTenant(list_tenant);

			}

			conform_remove = mConstantLocalization.conform_remove;
			Neither = mConstantLocalization.Neither;
			valid_email = mConstantLocalization.valid_email;
			do_continue = mConstantLocalization.do_continue;
			NewAddressNotDefined = mConstantLocalization.NewAddressNotDefined;

		} catch (Exception ex) {
			if (uuid != null && !uuid.equals("NEW")) {
				populateObjectData(view.getContext(), uuid);

			} else {
				populateTenant(list_tenant);

			}
		}

	}

	/**
	 * Copies tenants of the dummy report into this report. With no linked inspection, an inventory
	 * type other than 3 and Global.needOutgoing set, each type 1 tenant becomes a new type 0 row
	 * with a new id and uuid, and loc-0 or loc-1 become loc-1. needOutgoing is then cleared.
	 */
	private void storeTenantsExisting() {
		tenantsTableDao = daoSession.getTenantsTableDao();

		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		List<Report_tenant_maps> list = report_tenant_mapsDao
				.queryBuilder()
				.where(Report_tenant_mapsDao.Properties.Report_uuid
						.eq(Global.getReportIdDUmmy())).list();
		for (int i = 0; i < list.size(); i++) {
			TenantsTable tenant = tenantsTableDao
					.queryBuilder()
					.where(TenantsTableDao.Properties.Id
							.eq(list.get(i).getTenant_id())).unique();
			if (tenant != null && Global.linkedInspectionUuid==null && Global.inventory_type!=3 && Global.needOutgoing) {
				if (tenant != null && tenant.getType()==1) {
					// A null id makes insertOrReplace add a new row instead of overwriting the
					// source tenant.
					tenant.setId(null);
					tenant.setUUID(UUID_Generator());
					tenant.setType(0);
					tenant.setDate_entered(null);
					if(tenant.getType_ref_code().trim().equalsIgnoreCase("loc-1") || tenant.getType_ref_code().trim().equalsIgnoreCase("loc-0"))
						tenant.setType_ref_code("loc-1");
					
					long id = tenantsTableDao.insertOrReplace(tenant);
					try {
						List<Report_tenant_maps> list2 = report_tenant_mapsDao
								.queryBuilder()
								.where(Report_tenant_mapsDao.Properties.Tenant_id
										.eq(id)).list();
						if (list2.size() > 0) {
							for (Report_tenant_maps report_tenant_maps : list2) {
								if (report_tenant_maps == null) {
									report_tenant_maps = new Report_tenant_maps();
									report_tenant_maps.setTenant_id(id);
									report_tenant_maps.setUuid(tenant
											.getUUID());
									report_tenant_maps
											.setReport_uuid(Global
													.getReportId());
								}
								report_tenant_mapsDao
										.insertOrReplace(report_tenant_maps);
							}
						} else {
							Report_tenant_maps report_tenant_maps = new Report_tenant_maps();
							report_tenant_maps.setTenant_id(id);
							report_tenant_maps.setUuid(tenant.getUUID());
							report_tenant_maps.setReport_uuid(Global
									.getReportId());
							report_tenant_mapsDao
									.insertOrReplace(report_tenant_maps);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}

		}
		
		Global.needOutgoing = false;

		// Mappings are then completed: mapTenant_PIExisting for inventory types other than 3
		// without a linked inspection, mapLinkedReports otherwise.
		if(Global.inventory_type != 3 && Global.linkedInspectionUuid==null)
		{
			mapTenant_PIExisting();
		}
		else
		{
			mapLinkedReports();
		}

	}

	/**
	 * Copies every mapping of the dummy report to Global.reportId, generating that id when it is
	 * "NEW". For inventory type 3 only tenants of type 0 are copied. Nulling the id makes insert
	 * add new rows.
	 */
	private void mapLinkedReports() {
		
		boolean isTenantTypeCheckMandatory = false;
		
		if(report_tenant_mapsDao == null)
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		
		if(tenantsTableDao == null)
			tenantsTableDao = daoSession.getTenantsTableDao();
		
		if(report_report_mapsDao == null)
			report_report_mapsDao = daoSession.getReport_report_mapsDao();
		
		List<Report_tenant_maps> list = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(Global.reportIdDummy)).list();
		
		if(list != null && list.size() > 0)
		{
			if(Global.inventory_type == 3)
			{
				isTenantTypeCheckMandatory = true;
			}
			
			if(isTenantTypeCheckMandatory)
			{
				for (Report_tenant_maps report_tenant_maps : list) {
					
					TenantsTable tenant = tenantsTableDao
							.queryBuilder()
							.where(TenantsTableDao.Properties.Uuid
									.eq(report_tenant_maps.getUuid())).unique();
					if (tenant != null && tenant.getType()==0) 
					{
						report_tenant_maps.setId(null);
						
						// The report id is generated here at the latest, so every copied mapping
						// gets the same id.
						if(Global.reportId.equals("NEW"))
						{
							Global.reportId = UUID_Generator();
						}
						report_tenant_maps.setReport_uuid(Global.reportId);
						report_tenant_mapsDao.insert(report_tenant_maps);
					}	
				}
			}
			else
			{
				String reportId = Global.reportId; 
				
				if(reportId == null || reportId.equals("NEW"))
				{
					Global.reportId = UUID_Generator();
				}
				
				for (Report_tenant_maps report_tenant_maps : list) {
							report_tenant_maps.setId(null);	
							if(Global.reportId.equals("NEW"))
							{
								Global.reportId = UUID_Generator();
							}
							report_tenant_maps.setReport_uuid(Global.reportId);
							report_tenant_mapsDao.insert(report_tenant_maps);
				}
			}
			
		}
		
	}

	/**
	 * For every tenant in the table its existing mappings are written back unchanged, and a tenant
	 * with none is mapped to Global.getReportId().
	 */
	public void mapTenant_PIExisting() {
		if(report_tenant_mapsDao==null)
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		if(tenantsTableDao==null)
			tenantsTableDao = daoSession.getTenantsTableDao();
		List<TenantsTable> list_tenant = tenantsTableDao.queryBuilder().list();
		if(masterDao==null)
			masterDao=daoSession.getPI_masterDao();

		for (int i = 0; i < list_tenant.size(); i++) {
			Report_tenant_maps report_tenant_maps = null;
			try {
				List<Report_tenant_maps> list = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Tenant_id
								.eq(list_tenant.get(i).getId())).list();
				// last mapping written, null when the tenant has none
				Report_tenant_maps last_map = null;
				for (Report_tenant_maps report_tenant_maps2 : list) {
					if (report_tenant_maps2 == null) {
						report_tenant_maps2 = new Report_tenant_maps();
						report_tenant_maps2.setTenant_id(list_tenant.get(i)
								.getId());
						report_tenant_maps2
								.setUuid(list_tenant.get(i).getUUID());
						report_tenant_maps2.setReport_uuid(Global
								.getReportId());
					}
					report_tenant_mapsDao
							.insertOrReplace(report_tenant_maps2);
					last_map = report_tenant_maps2;
				}
				report_tenant_maps = last_map;

			} catch (Exception e) {

			}
			// No mapping was found or the query failed, so a new mapping to the current report is
			// written.
			if (report_tenant_maps == null) {
				report_tenant_maps = new Report_tenant_maps();
				report_tenant_maps.setTenant_id(list_tenant.get(i).getId());
				report_tenant_maps.setUuid(list_tenant.get(i).getUUID());
				report_tenant_maps.setReport_uuid(Global.getReportId());
				report_tenant_mapsDao.insertOrReplace(report_tenant_maps);
			}
		}
	}

    ImageCaptureController imageCapture;

    /**
     * Hides the keyboard for whatever has focus in the Activity; the argument is not used.
     * Failures, such as a context that is not an Activity, are ignored.
     */
    private void hidekeyboard(View view) {
        try {
            if (imm == null)
                imm=  (InputMethodManager) this.view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);;
            if (((Activity)this.view.getContext()).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity)this.view.getContext()).getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Size in characters of the object's sync JSON, saved as its raw data size.
     */
    public int storeRawSizeObject(ObjectsTable object)
    {
        AddInspection addInspection = new AddInspection();
        Gson gson = new Gson();
        return gson.toJson(addInspection.createObject(object)).length();
    }

    /**
     * True when every given field is blank after trimming, so a surface of "  " still counts as
     * empty. Each view must be an EditText.
     */
    private boolean isEMpty(View... views){
        if(views!=null)
        {
            for(View view:views)
            {
                String refCode = ((EditText)view).getText().toString().trim() ;
                if(refCode.length()>0)
                {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Shared handler for the cover and inspection-type menus, told apart by title. The choose
     * entry opens the document picker through TabActivity, so ctx must be one. The take entry
     * opens the camera, or the editor when an image exists. Any other title is an inspection type.
     */
    @Override
    public void onItemClick(QuickAction quickAction, int pos, int actionId) {
        if(quickAction.getActionItem(pos).getTitle()!=null&&quickAction.getActionItem(pos).getTitle().equals(choose_cover_photo)) {
            hidekeyboard(view);
            Intent intent = new Intent (Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ((TabActivity)ctx).startActivityForResult(intent, 121);
        }else if(quickAction.getActionItem(pos).getTitle()!=null&&quickAction.getActionItem(pos).getTitle().equals(take_cover_photo)){
            imageEditor = null;
            imageCapture = null;

            if(cover_image_path==null||cover_image_path.isEmpty())
                imageCapture = new ImageCaptureController(view, ctx, null, HPDirectoryTypes.COVERPAGE, mImageSavedImpl, cover_image_path, ""+ cover_page,true,true);
            else
                imageEditor = new ImageEditorController(ctx, null, new File(cover_image_path), mImageSavedImpl, "", ""+ cover_page,true,true);
        }else {
            if (mHandoverType == null) {
                mHandoverType = new HandoverType(ctx, Global.LANGUAGE_CODE);
            }
            // The title is mapped back to a ref code. A regular type is shown and also kept in
            // inspection_level1, so a cancelled custom entry can restore it.
            inspection_level = mHandoverType.getOBjectRefereceCode(quickAction.getActionItem(pos).getTitle());
            // a custom inspection type asks the user for its name
            if (inspection_level.contains("th-100")){
                dialogForText();
            }else {
                btn_inspectionType.setText(quickAction.getActionItem(pos).getTitle());
                inspection_level1 = inspection_level;
            }
        }
    }

    /**
     * Creates or updates the PI_master row for report_id and stores its row id as the Global
     * handover id. A new row gets dates, user, language, cover paths and parent report. Depending
     * on the Global link state, it also copies rooms from a linked inspection or creates a linked
     * FI_master.
     */
    private void updatePropertyInspectiondata()
    {

        masterDao = daoSession.getPI_masterDao();
        PI_master pi_master_entry=null;
        try{
            pi_master_entry = masterDao.queryBuilder().where(PI_masterDao.Properties
                    .Uuid.eq(report_id)).unique();
        }catch (Exception ignore){}

        // Global.city_name follows the edited city.
        Global.city_name = edit_text_city.getText().toString();

        if(pi_master_entry==null)
        {
            pi_master_entry=new PI_master();
            pi_master_entry.setUuid(report_id);
            pi_master_entry.setObject_uuid(uuid);
            pi_master_entry.setInventory_type(inspection_level);
            pi_master_entry.setDate_of_creation(getCurrentDate());
            pi_master_entry.setDate_of_modification(getCurrentDate());
            // dateTime falls back to the current date when no date was picked.
            if(dateTime==null)
                dateTime=Global.getCurrentDate();
            pi_master_entry.setDate_of_inspection(dateTime);
            pi_master_entry.setSync_state("0");
            pi_master_entry.setIs_archived(false);
            pi_master_entry.setSignature_status(false);
            pi_master_entry.setPro_user_id(Global.userID);
            pi_master_entry.setLanguage(""+Global.LANGUAGE_CODE);
            pi_master_entry.setCover_photo1_path(this.cover_image_path);
            pi_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            if(parent_report_uuid!=null) {
                pi_master_entry.setParent_report_uuid(parent_report_uuid);
                pi_master_entry.setParent_report_type(parent_report_type);
            }
            pi_master_entry.setIs_having_uuids(true);
            pi_master_entry.setIs_it_only_for_tracking_purpose(false);

            if(Global.is_tracking_enabled)
            {
                pi_master_entry.setIs_tracking_enabled(true);
            }

            // The furniture answer is written only once it was given (0 or 1).
            if(isAdvancedFiAdded >= 0) {
                pi_master_entry.setIs_having_detail_FI(isAdvancedFiAdded);
            }
            if(Global.parentId > 0)
                pi_master_entry.setParent_PI_id((int) Global.parentId);
            long id;
            // With a linked inspection and selected type 2, the PI is marked as having detailed
            // FI, and the linked report's rooms are copied as PI rooms with their default
            // elements.
            if(Global.linkedInspectionUuid != null && Global.selectedInspectionType == 2){
                pi_master_entry.setIs_having_detail_FI(1);
                id = masterDao.insertOrReplace(pi_master_entry);
                Global.setHandoverId(id);
                copyLinkedFiRooms(Global.linkedInspectionUuid, 1, id);
            } else if(Global.linkedInspectionDummyUUid != null  && Global.resumeLinkedInspection){
                pi_master_entry.setIs_having_detail_FI(1);
                id = masterDao.insertOrReplace(pi_master_entry);
                Global.setHandoverId(id);
                String uuid = UUID_Generator();
                if(fi_masterDao == null)
                    fi_masterDao = daoSession.getFI_masterDao();
                FI_master fi_master = null; // Check the inspection duplicate.
                try{
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
                } catch (Exception e){
                    if(firebaseAnalytics != null) {
                        Bundle params = new Bundle();
                        params.putString("Exception", BasicInfoController.class.getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        firebaseAnalytics.logEvent("Exception", params);
                    }
                }

                FI_master fi_master_link = null; // Linked Inspection
                try{
                    fi_master_link = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionDummyUUid)).unique();
                } catch (Exception e){
                    if(firebaseAnalytics != null) {
                        Bundle params = new Bundle();
                        params.putString("Exception", BasicInfoController.class.getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        firebaseAnalytics.logEvent("Exception", params);
                    }
                }

                if(fi_master == null){
                    fi_master = new FI_master();
                    fi_master.setUuid(uuid);
                    fi_master.setObject_uuid(this.uuid);
                    fi_master.setInspection_type("th-0");
                    fi_master.setDate_of_creation(getCurrentDate());
                    fi_master.setDate_of_modification(getCurrentDate());
                    fi_master.setSync_state("0");
                    fi_master.setIs_archived(false);
                    fi_master.setIs_deleted(false);
                    fi_master.setPro_user_id(Global.userID);
                    fi_master.setSignature_status(false);
                    fi_master.setLanguage(""+Global.getLanguage(ctx));
                    fi_master.setIs_having_uuids(true);
                    fi_master.setIs_it_only_for_tracking_purpose(false);
                    // The linked cover copies get new file names in this screen's directory; the
                    // dummy FI's files are not reused.
                    if(Global.copy_linked_cover_image && fi_master_link != null){
                        if(fi_master_link.getCover_photo1_path() != null && !fi_master_link.getCover_photo1_path().equals("")){
                            String path = copyImage_linked(fi_master_link.getCover_photo1_path(), fileDir.getAbsolutePath()+"/"+getPhotoFilename());
                            fi_master.setCover_photo1_path(path);
                        }

                        if(fi_master_link.getCover_photo1_map_path() != null && !fi_master_link.getCover_photo1_map_path().equals("")){
                            String path = copyMapImage_linked(fi_master_link.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
                            fi_master.setCover_photo1_map_path(path);
                        }
                    }
                    if (Global.SECOND_LANGUAGE_CODE > 0) {
                        fi_master.setSecondary_language(""+Global.SECOND_LANGUAGE_CODE);
                    }
                    long id_f = fi_masterDao.insertOrReplace(fi_master);
                    Global.linkedInspectionUuid = uuid;
                    Global.linkedInspectionId = (int) id_f;
                    storeReportReportMaps(Global.handoverId, Global.reportId, 1, id_f, uuid, 2);
                }
            } else {
                id = masterDao.insertOrReplace(pi_master_entry);
                Global.setHandoverId(id);
            }

            long update_time = System.currentTimeMillis() / 1000; // Present time in unix seconds
            // Online, the creation event is posted now; offline it is stored through
            // EventsDatabaseHelper.
            if(NetworkAvailablity.INSTANCE.checkNetwork(ctx))
            {
                registerEvents("Property Inspection created", report_id);
            }
            else
            {
                storeEvent("Property Inspection created",report_id);
            }
        }
        else
        {
            // For an existing row, the sync state is reset to "0" and type, dates and cover paths
            // are updated; the user id is filled only when null.
            pi_master_entry.setSync_state("0");
            pi_master_entry.setIs_archived(false);
            pi_master_entry.setInventory_type(inspection_level);
            pi_master_entry.getLanguage();
            pi_master_entry.setDate_of_modification(getCurrentDate());
            pi_master_entry.setDate_of_inspection(dateTime);
            pi_master_entry.getLanguage();
            pi_master_entry.setCover_photo1_path(this.cover_image_path);
            pi_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            pi_master_entry.setIs_having_uuids(true);
            if(Global.is_tracking_enabled)
            {
                pi_master_entry.setIs_tracking_enabled(true);
            }
            if(pi_master_entry.getPro_user_id()==null) {
                pi_master_entry.setPro_user_id(Global.userID);
            }

            if (Global.linkedInspectionUuid != null && Global.selectedInspectionType == 2) {
                pi_master_entry.setIs_having_detail_FI(1);
            } else {
                if (isAdvancedFiAdded >= 0) {
                    pi_master_entry.setIs_having_detail_FI(isAdvancedFiAdded);
                }
            }

            Global.setHandoverId(masterDao.insertOrReplace(pi_master_entry)) ;
        }
    }
    /**
     * Creates or updates the OC_master for report_id and writes its row id to the Global handover
     * id. The currency drops ".-", so "CHF.-" becomes "CHF".
     */
    private void updateOutgoingConventiondata()
    {
        oc_masterDao = daoSession.getOC_masterDao();
        OC_master oc_master_entry = oc_masterDao.queryBuilder().where(OC_masterDao.Properties
                .Uuid.eq(report_id)).unique();
        if(oc_master_entry==null){
            oc_master_entry = new OC_master();
            oc_master_entry.setCurrency(Global.curreny.replace(".-", ""));
            oc_master_entry.setDate_of_creation(getCurrentDate());
            oc_master_entry.setDate_of_modification(getCurrentDate());
            oc_master_entry.setFI_uuid(null);
            oc_master_entry.setPI_uuid(null);
            oc_master_entry.setFinal_pdf_path(null);
            oc_master_entry.setIs_archived(false);
            oc_master_entry.setIs_deleted(false);
            oc_master_entry.setIs_synched(false);
            oc_master_entry.setObject_uuid(uuid);
            if(parent_report_uuid!=null){
                oc_master_entry.setParent_report_type(parent_report_type);
                oc_master_entry.setParent_report_uuid(parent_report_uuid);
            }
            // With a linked inspection, selected type 1 stores the dummy report as PI_uuid, any
            // other type as FI_uuid.
            if(Global.linkedInspectionUuid != null ) {
                if (Global.selectedInspectionType == 1) {
                    oc_master_entry.setPI_uuid(Global.reportIdDummy);
                } else {
                    oc_master_entry.setFI_uuid(Global.reportIdDummy);
                }
            }
            oc_master_entry.setRaw_data_size(null);
            oc_master_entry.setSignature_status(false);
            oc_master_entry.setRemarks(null);
            oc_master_entry.setSigned_date(null);
            oc_master_entry.setSync_state("0");
            oc_master_entry.setSync_transaction_id(null);
            oc_master_entry.setUuid(report_id);
            oc_master_entry.setPro_UserId(Global.userID);
            oc_master_entry.setIs_having_uuids(true);
            oc_master_entry.setCover_photo1_path(this.cover_image_path);
            oc_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            if(dateTime==null)
                dateTime=Global.getCurrentDate();
            oc_master_entry.setDate_of_inspection(dateTime);
            if(NetworkAvailablity.INSTANCE.checkNetwork(ctx))
            {
                registerEvents("Outgoing convention created", report_id);
            }
            else
            {
                storeEvent("Outgoing convention created",report_id);
            }
        }
        else
        {
            // An existing row keeps its creation data; only the sync state, dates, cover paths and
            // a null user id change.
            if(oc_master_entry.getProUserId()==null) {
                oc_master_entry.setPro_UserId(Global.userID);
            }
            oc_master_entry.setSync_state("0");
            oc_master_entry.setIs_archived(false);
            oc_master_entry.setDate_of_modification(getCurrentDate());
            oc_master_entry.setDate_of_inspection(dateTime);
            oc_master_entry.setCover_photo1_path(this.cover_image_path);
            oc_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            oc_master_entry.setIs_having_uuids(true);

        }

        Global.setHandoverId(oc_masterDao.insertOrReplace(oc_master_entry)) ;
    }

    /**
     * Asks for a custom inspection type, and the positive button stays disabled until non-blank
     * text is typed. Cancel restores inspection_level from inspection_level1; continue shows and
     * stores the typed text.
     */
    private void dialogForText() {

        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = li.inflate(R.layout.alert_custom_box, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(Global.enter_title + " " + mConstantLocalization.keys);
        EditText input = (EditText) view.findViewById(R.id.input_vlaue);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(ctx);
        alertdialog.setView(view);
        alertdialog.setCancelable(false);
        alertdialog.setNegativeButton(cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        inspection_level = inspection_level1;
                    }
                });
        alertdialog.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String inspectionType = ((EditText) view.findViewById(R.id.input_vlaue)).getText().toString();
                        btn_inspectionType.setText(inspectionType);
                        inspection_level = inspectionType;
                    }
                });
        AlertDialog alert = alertdialog.show();

        Button createBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText inputText = (EditText) view.findViewById(R.id.input_vlaue);
        inputText.addTextChangedListener(new InputTextListener(createBtn));
        createBtn.setEnabled(false);
        createBtn.setEnabled(false);

    }

    // enables the positive button only while the input holds non-blank text
    private class InputTextListener implements TextWatcher {

        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            final String enterText = editable.toString().trim();

            if (enterText.length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }
    }

    /**
     * Adds one parent-to-child report link unless either uuid is null or the same pair already
     * exists. Row ids are narrowed to int.
     */
    private void storeReportReportMaps(long parent_report_id, String parent_report_uuid, int parent_report_type, long child_report_id, String child_report_uuid, int child_report_type){
        if(report_report_mapsDao == null)
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        if(parent_report_uuid != null && child_report_uuid != null) {
            if(report_report_mapsDao.queryBuilder()
                    .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_report_uuid),
                            Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_report_uuid)).unique() != null) {
                return;
            }
            Report_report_maps report_report_maps = new Report_report_maps();
            report_report_maps.setParent_report_uuid(parent_report_uuid);
            report_report_maps.setChild_report_uuid(child_report_uuid);
            report_report_maps.setParent_report_type(parent_report_type);
            report_report_maps.setChild_report_type(child_report_type);
            report_report_maps.setChild_report_id((int) child_report_id);
            report_report_maps.setParent_report_id((int) parent_report_id);

            report_report_mapsDao.insertOrReplace(report_report_maps);
        }

    }
	private RoomsDao roomDao;
	private RoomElementsDao roomElementsDao;
	private RoomElementDefectsDao roomelementsDefectsDao;
	private RoomRemarks roomRemarksList;

	private OutgoingCharges chargesLIst;
	private OC_chargesDao mOcChargesDao;
	JSONObject object;

	private RoomsList roomList;
	private RoomsElement roomElementList;

	private PIRoomsDao piRoomsDao;

	private PI_keysDao pi_keysDao;
	private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;

	/**
	 * Collects the charges of an inspection (room element defects, key defects and
	 * flat cleaning) and saves them in one batch.
	 */
	private void getInspectionCharges (long inspectionid, String mHandoverType) {
		chargesLIst = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);

		List<OC_charges> list = new ArrayList<>();

		if (daoSession == null) {
			daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
		}

		if (roomDao == null) {
			roomDao = daoSession.getRoomsDao();
		}
		if (piRoomsDao == null) {
			piRoomsDao = daoSession.getPIRoomsDao();
		}

		if (roomelementsDefectsDao == null) {
			roomelementsDefectsDao = daoSession.getRoomElementDefectsDao();
		}

		// Room element defects: for each PI room of the inspection, every element defect with a
		// charge type and a charge other than 3 becomes a charge titled room/element/defect.
		List<PIRooms> piRoomsList = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Inspection_id.eq(inspectionid))
				.list();
		if (piRoomsList != null && !piRoomsList.isEmpty()) {
			for (PIRooms tempRoom : piRoomsList) {
				if (roomElementsDao == null) {
					roomElementsDao = daoSession.getRoomElementsDao();
				}
				List<RoomElements> list_of_elements = roomElementsDao.queryBuilder()
						.where(RoomElementsDao.Properties.Room_id.eq(tempRoom.getId())).list();
				if (list_of_elements != null && !list_of_elements.isEmpty()) {

					for (RoomElements element : list_of_elements) {

						// Element titles: codes starting "re-" are looked up, other codes are free
						// text, and an empty lookup falls back to the code.
						String re_ref_code = "";
						if (!element.getType_ref_code().startsWith("re-")) {
							re_ref_code = element.getType_ref_code();
						} else {
							re_ref_code = roomElementList.getRoomElementTitle(element.getType_ref_code());
						}

						if (re_ref_code.trim().length() <= 0) {
							re_ref_code = element.getType_ref_code();
						}

						long room_id = element.getRoom_id().intValue();

						PIRooms piroom_at_element = piRoomsDao.queryBuilder()
								.where(PIRoomsDao.Properties.Id.eq(room_id)).unique();

						// The room's ref code comes from the first Rooms row of the PI room's room
						// id.
						Rooms room_refcode = roomDao.getListByRooms(tempRoom.getRoom_id()).get(0);

						String ref_code = "";

						if (room_refcode.getRef_code().contains("ri-")) {
							ref_code = roomList.getRoomTitle(room_refcode.getRef_code());
						} else {
							ref_code = room_refcode.getRef_code();
						}

						if (ref_code != null && ref_code.trim().length() <= 0) {
							ref_code = room_refcode.getRef_code();
						}

						if (daoSession != null) {

							if (element.getNumber_of_defects() != null && roomelementsDefectsDao != null) {
								List<RoomElementDefects> list_of_defects = roomelementsDefectsDao.queryBuilder()
										.where(RoomElementDefectsDao.Properties.Element_id.eq(element.getId())).list();
								if (list_of_defects != null && !list_of_defects.isEmpty()) {
									for (RoomElementDefects defect : list_of_defects) {

										String defect_ref_code = "";
										if (element.getType_ref_code().startsWith("re-")) {
											// Defect codes starting "rer-" are looked up against
											// the element's code, or against "re-60" for free-text
											// elements; other titles are kept.
											if (!defect.getTitle().startsWith("rer-")) {
												defect_ref_code = defect.getTitle();
											} else {
												defect_ref_code = roomRemarksList.getTitleForRefereceCode(defect.getTitle(),
														element.getType_ref_code());
											}
										} else {
											if (!defect.getTitle().startsWith("rer-")) {
												defect_ref_code = defect.getTitle();
											} else {
												defect_ref_code = roomRemarksList.getTitleForRefereceCode(defect.getTitle(),
														"re-60");
											}
										}
										if (defect_ref_code != null && defect_ref_code.trim().length() <= 0) {
											defect_ref_code = defect.getTitle();
										}

										if (defect.getDefect_charge_type() != null
												&& defect.getDefect_charge_type().trim().length() > 0
												&& defect.getCharge() != 3) {

											OC_charges charges = new OC_charges();
											charges.setCharge_title(
													ref_code + "/" + re_ref_code + "/" + defect_ref_code);

											// The charge type JSON
											// {"charge_type":"tcl-1","amount":"50"} gives
											// ["tcl-1","50"].
											String dummy_ctypes[] = getChargeDetails(defect.getDefect_charge_type());

											if (dummy_ctypes[0] != null && dummy_ctypes[0].trim().length() > 0) {
												String ctitle = "";
												try {
													ctitle = chargesLIst.getTitleForReffCode(dummy_ctypes[0]);
												} catch (Exception ex) {
													ctitle = dummy_ctypes[0];
												}

												// tcl-3 formats the amount into the charge type
												// text, using a pattern built from "%s%" and
												// SplitViewControllerFragment.paid_by, and sets no
												// amount. tcl-4 and tcl-5 get no type but keep the
												// amount. Other codes get their title and amount.
												if (dummy_ctypes[0].equals("tcl-3")) {
													charges.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by, dummy_ctypes[1]));
												} else if (dummy_ctypes[0].equals("tcl-4")
														|| dummy_ctypes[0].equals("tcl-5")) {

												} else {
													charges.setCharge_type(ctitle);
												}

											}

											if (!dummy_ctypes[0].equals("tcl-3")) {
												charges.setCharge_amount(dummy_ctypes[1]);
											}
											charges.setIs_defined_by_user(true);
											charges.setConvention_id(Global.handoverId);

											list.add(charges);
										}
									}
								}
							}

						}

					}

				}
			}

		}

		if (pi_keysDao == null) {
			pi_keysDao = daoSession.getPI_keysDao();
		}

		// Key defects follow the same rules with titles "Keys/key/defect", where keys is
		// localized. Defect codes starting "kdl-", except those containing "kdl-6", are looked up,
		// against "kl-10" for free-text keys.
		List<PI_keys> keyslist = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspectionid))
				.list();
		for (PI_keys pi_keys : keyslist) {

			String ref_code = "";
			if (pi_keys.getType_ref_code().startsWith("kl-")) {
				ref_code = keysList.getTitleForReffCode(pi_keys.getType_ref_code());
			} else {
				ref_code = pi_keys.getType_ref_code();
			}

			if (ref_code != null && ref_code.trim().length() <= 0) {
				ref_code = pi_keys.getType_ref_code();
			}

			if (daoSession != null) {
				if (pi_keys.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
					List<PI_key_defects> pi_kdlist = daoSession.getPI_key_defectsDao().queryBuilder()
							.where(PI_key_defectsDao.Properties.Key_id.eq(pi_keys.getId())).list();

					if (pi_kdlist != null && !pi_kdlist.isEmpty()) {
						for (PI_key_defects defects : pi_kdlist) {

							if (defects.getCharge_type() != null && defects.getCharge_type().trim().length() > 0
									&& defects.getCharge() != 3) {
								OC_charges charges = new OC_charges();

								String defect_title = "";
								if (pi_keys.getType_ref_code().contains("kl-")) {
									if (defects.getTitle().startsWith("kdl-") && !defects.getTitle().contains("kdl-6")) {

										defect_title = keyRemarkList.getTitleForRefereceCode(defects.getTitle(),
												pi_keys.getType_ref_code());
									} else {
										defect_title = defects.getTitle();
									}
								} else {
									if (defects.getTitle().startsWith("kdl-") && !defects.getTitle().contains("kdl-6")) {
										defect_title = keyRemarkList.getTitleForRefereceCode(defects.getTitle(), "kl-10");
									} else {
										defect_title = defects.getTitle();
									}
								}
								if (defect_title != null && defect_title.trim().length() <= 0) {
									defect_title = defects.getTitle();
								}

								charges.setCharge_title(keys + "/" + ref_code + "/" + defect_title);
								String dummy_ctypes[] = getChargeDetails(defects.getCharge_type());
								if (dummy_ctypes[0] != null && dummy_ctypes[0].trim().length() > 0) {
									String ctitle = "";
									try {
										ctitle = chargesLIst.getTitleForReffCode(dummy_ctypes[0]);
									} catch (Exception ex) {
										ctitle = dummy_ctypes[0];
									}

									if (dummy_ctypes[0].equals("tcl-3")) {
										charges.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by, dummy_ctypes[1]));
									} else if (dummy_ctypes[0].equals("tcl-4") || dummy_ctypes[0].equals("tcl-5")) {

									} else {
										charges.setCharge_type(ctitle);
									}

								}
								if (!dummy_ctypes[0].equals("tcl-3")) {
									charges.setCharge_amount(dummy_ctypes[1]);
								}
								charges.setIs_defined_by_user(true);
								charges.setConvention_id(Global.handoverId);
								list.add(charges);

							}
						}
					}
				}
			}
		}

        if (pi_flat_cleaning_configurationDao == null) {
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        }
        List<PI_flat_cleaning_configuration> fclist;
        fclist = pi_flat_cleaning_configurationDao.queryBuilder()
                .where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(inspectionid)).list();
        // Cleaning: only the first flat-cleaning row is used, titled clng_various.
        if (fclist.size() > 0) {
            if (fclist.get(0).getChargetype() != null
                    && fclist.get(0).getChargetype().length() > 0
                    && fclist.get(0).getCharge() != 3) {
                OC_charges charges = new OC_charges();
                charges.setCharge_title(clng_various);
                String dummy_ctypes[] = getChargeDetails(fclist.get(0).getChargetype());
                if (dummy_ctypes[0] != null && dummy_ctypes[0].trim().length() > 0) {
                    String ctitle = "";
                    try {
                        ctitle = chargesLIst.getTitleForReffCode(dummy_ctypes[0]);
                    } catch (Exception ex) {
                        ctitle = dummy_ctypes[0];
                    }

                    if (dummy_ctypes[0].equals("tcl-3")) {
                        charges.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by, dummy_ctypes[1]));
                    } else if (dummy_ctypes[0].equals("tcl-4") || dummy_ctypes[0].equals("tcl-5")) {

                    } else {
                        charges.setCharge_type(ctitle);
                    }

                }
                if (!dummy_ctypes[0].equals("tcl-3")) {
                    charges.setCharge_amount(dummy_ctypes[1]);
                }
                charges.setIs_defined_by_user(true);
                charges.setConvention_id(Global.handoverId);
                list.add(charges);
            }

        }

		if(mOcChargesDao==null){
			mOcChargesDao=daoSession.getOC_chargesDao();
		}
		// All charges are inserted in one transaction; then the dummy handover id and report id
		// are cleared and the charges are marked as fetched.
		mOcChargesDao.insertInTx(list);
		Global.handoverIdDummy = -1L;
		Global.reportIdDummy = null;
		isFetchedChrages = true;
	}

	/**
	 * Reads charge_type and amount from a JSON string. A bad or absent field leaves "" for it and
	 * for any field after it, so JSON with only charge_type gives [type, ""].
	 */
	private String[] getChargeDetails(String json) {
		String ctype = "";
		String cams = "";
		try {
			JSONObject obj = new JSONObject(json);
			ctype = obj.getString("charge_type");
			cams = obj.getString("amount");
		} catch (Exception ex) {
			// malformed or incomplete JSON leaves the empty defaults
		}

		return new String[] { ctype, cams };
	}

    ArrayList<ReportmapsInfo> nextList;
    private PI_masterDao pi_masterDao;
    FI_basicDataBase fi_basicDataBase;
    private FI_roomsDao fi_roomsDao;
    private FI_RemarksDao remarksDao;
    private FI_itemsDao itemsDao;
    private FI_categoriesDao categoriesDao;
    private OC_chargesDao oc_chargesDao;

    /**
     * Creates or updates the FI_master with fi_uuid and returns its row id. A new row also copies
     * rooms from a linked PI, or with a linked dummy creates a linked PI_master with a fresh uuid,
     * linked as a child of this FI.
     */
    private long updateFiData(String fi_uuid, String pi_uuid) {
        long fi_id;
        FI_master fi_master = null;
        FI_master fi_master1 = null;
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        try {
            fi_master1 = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(fi_uuid)).unique();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("Exception", BasicInfoController.class.getName());
                params.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", params);
            }
        }
        if (fi_master1 == null) {
            fi_master = new FI_master();
            fi_master.setUuid(fi_uuid);
            fi_master.setObject_uuid(uuid);
            fi_master.setInspection_type("th-0");
            fi_master.setDate_of_creation(getCurrentDate());
            fi_master.setDate_of_modification(getCurrentDate());
            fi_master.setSync_state("0");/*UnSynced*/
            fi_master.setIs_archived(false);
            fi_master.setIs_deleted(false);
            fi_master.setPro_user_id(Global.userID);
            fi_master.setSignature_status(false);
            fi_master.setLanguage(String.valueOf(Global.getLanguage(ctx)));
            if (parent_report_uuid != null) {
                fi_master.setParent_report_uuid(parent_report_uuid);
                fi_master.setParent_report_type(parent_report_type);

            }
            fi_master.setCover_photo1_path(cover_image_path);
            fi_master.setCover_photo1_map_path(cover_map_image_path);
            fi_master.setIs_having_uuids(true);
            // The secondary language is stored only when positive.
            int seocnd_lang=Global.SECOND_LANGUAGE_CODE;
            if(seocnd_lang>0){
                fi_master.setSecondary_language(String.valueOf(seocnd_lang));
            }
            fi_id = fi_masterDao.insertOrReplace(fi_master);
            // With a linked PI, its rooms are copied as FI rooms of this new FI.
            if (Global.linkedInspectionUuid != null) {//Furniture inspection is having associated PI
                copyLinkedFiRooms(Global.linkedInspectionUuid, 2, fi_id);
            } else if (Global.linkedInspectionDummyUUid != null) {
                pi_uuid = UUID_Generator();
                PI_master pi_master1 = null;
                PI_master pi_master= null;
                try {
                    pi_master1 = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(pi_uuid)).unique();
                }
                catch (Exception e){

                }
                try {
                    pi_master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionDummyUUid)).unique();
                }
                catch (Exception e){

                }
                // The new PI inherits tracking when the dummy PI is signed, and names the dummy as
                // its parent of type "1".
                if (pi_master1 == null) {
                    pi_master1 = new PI_master();
                    pi_master1.setUuid(pi_uuid);
                    pi_master1.setObject_uuid(uuid);
                    pi_master1.setInventory_type(inspection_level);
                    pi_master1.setDate_of_creation(getCurrentDate());
                    pi_master1.setDate_of_modification(getCurrentDate());
                    /*First time only*/
                    if (dateTime == null) {
                        dateTime = Global.getCurrentDate();
                    }
                    pi_master1.setDate_of_inspection(dateTime);
                    pi_master1.setSync_state("0");/*UnSynced*/
                    pi_master1.setIs_archived(false);
                    pi_master1.setSignature_status(false);
                    pi_master1.setPro_user_id(Global.userID);
                    pi_master1.setLanguage(String.valueOf(Global.LANGUAGE_CODE));
                    pi_master1.setIs_having_detail_FI(1);
                    pi_master1.setIs_having_uuids(true);
                    if (pi_master != null) {
                        if(pi_master.getSignature_status()){
                            pi_master1.setIs_tracking_enabled(true);
                        }
                        pi_master1.setParent_report_type("1");
                        pi_master1.setParent_report_uuid(pi_master.getUuid());
                    }
                    if (Global.copy_linked_cover_image && pi_master != null) {
                        if (pi_master.getCover_photo1_path() != null && !pi_master.getCover_photo1_path().equals("")) {
                            String new_cover_image = copyImage_linked(pi_master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
                            pi_master1.setCover_photo1_path(new_cover_image);
                        }

                        if (pi_master.getCover_photo1_map_path() != null && !pi_master.getCover_photo1_map_path().equals("")) {
                            String new_map_image = copyMapImage_linked(pi_master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
                            pi_master1.setCover_photo1_map_path(new_map_image);
                        }
                    }

                }
                long piId = daoSession.getPI_masterDao().insertOrReplace(pi_master1);
                Global.linkedInspectionUuid = pi_uuid;
                Global.linkedInspectionId = (int) piId;
                storeReportReportMaps(fi_id, Global.reportId, 2, piId, pi_uuid, 1);
            }

            if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) registerEvents("Furniture Inventory created", report_id);
            else storeEvent("Furniture Inventory created", report_id);
            return fi_id;
        } else {
            // An existing FI only changes its sync state, type, cover paths, modification date and
            // a null user id.
            if (fi_master1.getPro_user_id() == null) {
                fi_master1.setPro_user_id(Global.userID);
            }
            fi_master1.setSync_state("0");/*UnSynced*/
            fi_master1.setIs_archived(false);
            fi_master1.setInspection_type("th-0");
            fi_master1.setCover_photo1_path(cover_image_path);
            fi_master1.setCover_photo1_map_path(cover_map_image_path);
            fi_master1.setDate_of_modification(dateTime);
            fi_id = fi_masterDao.insertOrReplace(fi_master1);
            return fi_id;
        }

    }

    /**
     * Collects furniture remark charges of the FI. Each remark with a charge type and a charge
     * other than 3 becomes a charge titled room/category/item/remark with a new uuid. All are
     * inserted in one transaction, then the dummy ids are cleared.
     */
    private void getFurnitureInspectionCharges(long fi_id) {
        List<OC_charges> oc_charges = new ArrayList<>();
        chargesLIst = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (fi_basicDataBase == null) {
            fi_basicDataBase = new FI_basicDataBase(ctx);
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

        List<FI_rooms> tenantRooms = fi_roomsDao.getListByInspectionId(fi_id);
        Set<Integer> room_ids = new HashSet<>();

        for (FI_rooms pr : tenantRooms) {
            room_ids.add(pr.getRooms_room_id());
        }
        // Each FI room takes its name from its own Rooms row in ls, found by its room id.
        List<Rooms> ls = roomDao.queryBuilder().where(RoomsDao.Properties.Id.in(room_ids)).list();
        for (int j = 0; j < tenantRooms.size(); j++) {
            FI_rooms fr = tenantRooms.get(j);
            Rooms room = null;
            for (Rooms r : ls) {
                // The last matching Rooms row wins; its ref code gives the room name, or the code
                // itself when the title is blank.
                if (r.getId().intValue() == fr.getRooms_room_id()) room = r;
            }

            String room_name = roomList.getRoomTitle(room.getRef_code());
            if (room_name.trim().length() <= 0) {
                room_name = room.getRef_code();
            }
            List<FI_categories> fis_cats = categoriesDao.getListByRoomid(fr.getId());
            for (FI_categories fi_categories : fis_cats) {
                List<FI_items> items = itemsDao.getListByCategoryId(fi_categories.getId());
                for (FI_items fi : items) {
                    String item_name = fi_basicDataBase.getFurnitureItemName(fi.getRef_code(), fi_categories.getRef_code(), Global.LANGUAGE_CODE);
                    // An item without a name falls back to its ref code.
                    if (item_name == null) {
                        item_name = fi.getRef_code();
                    }
                    List<FI_Remarks> list_fiRemarks = remarksDao.getListByItemId(fi.getId());
                    if (list_fiRemarks != null && list_fiRemarks.size() > 0) {
                        for (FI_Remarks fi_remarks : list_fiRemarks) {
                            if (fi_remarks.getCharge() != null && fi_remarks.getCharge_type() != null && fi_remarks.getCharge().intValue() != 3) {
                                OC_charges challengeTenant = new OC_charges();
                                challengeTenant.setCharges_uuid(UUID_Generator());/*Set the uuid*/
                                String challengeType = room_name + "/" + fi_basicDataBase.getCategoryName(fi_categories.getRef_code(), Global.LANGUAGE_CODE) + "/" + item_name;
                                String remarks_lchallengeType = challengeType + "/" + fi_remarks.getRemark();
                                challengeTenant.setCharge_title(remarks_lchallengeType);
                                String[] summaryCharge = getChargeDetails(fi_remarks.getCharge_type());
                                if (summaryCharge[0] != null && summaryCharge[0].trim().length() > 0) {
                                    String summaryChargeType = "";
                                    try {
                                        summaryChargeType = chargesLIst.getTitleForReffCode(summaryCharge[0]);
                                    } catch (Exception e) {
                                        summaryChargeType = summaryCharge[0];
                                    }
                                    if (summaryCharge[0].equals("tcl-3")) {
                                        challengeTenant.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by,
                                                summaryCharge[1]));
                                    } else if (!summaryCharge[0].equals("tcl-4") && !summaryCharge[0].equals("tcl-5")) {
                                        // tcl-4 and tcl-5 charges get no charge type
                                        challengeTenant.setCharge_type(summaryChargeType);
                                    }
                                    if (!summaryCharge[0].equals("tcl-3")) {
                                        challengeTenant.setCharge_amount(summaryCharge[1]);
                                    }
                                    // The convention id is set only when the charge type is
                                    // present.
                                    challengeTenant.setConvention_id(Global.handoverId);
                                }
                                oc_charges.add(challengeTenant);
                            }
                        }
                    }
                }
            }
        }
        if (oc_chargesDao == null) {
            oc_chargesDao = daoSession.getOC_chargesDao();
        }
        oc_chargesDao.insertInTx(oc_charges);
        Global.handoverIdDummy = -1L;
        Global.reportIdDummy = null;
        isFetchedChrages = true;
    }

    @Override
    public void onSecondLanguageSelection(boolean isNoLanguageOptionSelected) {
        isAdvancedFiAdded=1;
    }

    /**
     * True when the PI_master of Global.reportId has Is_having_detail_FI 1 or 0, meaning the
     * furniture question was answered. A null value, another value or no row give false.
     */
    private boolean isLinkedFiExist() {

        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (report_report_mapsDao == null) {
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        }
        PI_master piMaster = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid
                .eq(Global.reportId)).unique();
        if (piMaster != null && piMaster.getIs_having_detail_FI() != null) {
            if (piMaster.getIs_having_detail_FI() == 1) {
                return true;
            } else if (piMaster.getIs_having_detail_FI() == 0) {
                return true;

            }
        }

        return false;

    }

    /**
     * Reformats "yyyy-MM-dd HH:mm" to "d MMM yyyy HH:mm:s". The input has no seconds, so the
     * output ends in ":0". Unparsable input is returned unchanged.
     */
    public String dateFormatdMMMyyyy(String dateVal) {
        SimpleDateFormat sdfDateFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:s");
            Date date = sdfDateFrom.parse(dateVal);
            formattedDate = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return dateVal;
        }
        return formattedDate;
    }

    @Override
    public void onPositiveClickListener() {
        secondLanguageOptionsPopup.showSecondLanguageOptions(advancedFurnitureCreationPopup.getView());
    }

    @Override
    public void onNegativeClickListener() {
        // Declining records 0, which is later written to Is_having_detail_FI.
        isAdvancedFiAdded=0;
    }

    /**
     * Copies the room links of the linked report to Global.reportId with the given type and id.
     * Type 2 also creates FI_rooms named by room title. Type 1 creates PIRooms for
     * Global.handoverId, each with one RoomElements row per default element of the room's code.
     */
    private void copyLinkedFiRooms(String linked_inspection_uuid, int linked_type, long furniture_id) {
        AbstractDao abstractDao = daoSession.getReportRoomMapsDao();
        List<ReportRoomMaps> ls = abstractDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid
                .eq(linked_inspection_uuid)).list();
        List<Integer> ints = new ArrayList<>();
        for (ReportRoomMaps rr : ls) {
            ints.add(rr.getRoom_id());
            ReportRoomMaps rr1 = new ReportRoomMaps();
            rr1.setLinked_report_uuid(Global.reportId);
            rr1.setLinked_report_id((int) furniture_id);
            rr1.setLinked_report_type(linked_type);
            rr1.setRoom_id(rr.getRoom_id());
            abstractDao.insert(rr1);

        }
        if (linked_type == 2) {
            RoomsDao roomsDao = daoSession.getRoomsDao();
            List<Rooms> rooms_list = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.in(ints)).list();
            if (fi_roomsDao == null) {
                fi_roomsDao = daoSession.getFI_roomsDao();
            }
            RoomsList roomList = new RoomsList(ctx, Global.LANGUAGE_CODE);
            for (Rooms rooms : rooms_list) {
                FI_rooms fi_rooms = new FI_rooms();
                fi_rooms.setRooms_room_id(rooms.getId().intValue());
                fi_rooms.setName(roomList.getRoomTitle(rooms.getRef_code()));
                fi_rooms.setRoom_uuid(UUID_Generator());
                if (rooms.getRooms_uuid() != null) {
                    fi_rooms.setRooms_room_uuid(rooms.getRooms_uuid());
                }
                fi_rooms.setInspection_id((int) furniture_id);
                fi_rooms.setDate_of_creation(Global.getCurrentDate());
                fi_rooms.setDate_of_modification(Global.getCurrentDate());
                fi_rooms.setShould_consider_in_PI(true);
                fi_roomsDao.insert(fi_rooms);
            }
        } else if (linked_type == 1) {
            AbstractDao tr_dao = daoSession.getPIRoomsDao();
            AbstractDao re_dao = daoSession.getRoomElementsDao();

            RoomsDao roomsDao = daoSession.getRoomsDao();
            List<Rooms> rooms_list = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.in(ints)).list();
            RoomsElement roomsElement = new RoomsElement(ctx, Global.LANGUAGE_CODE);
            Cursor co = null;
            for (Rooms rooms : rooms_list) {
                //Insert rooms into PIROOMS table
                PIRooms pr = new PIRooms();
                pr.setRoom_id(rooms.getId());
                pr.setInspection_id((int) Global.handoverId);
                pr.setShould_consider_in_FI(1);
                long v_id = tr_dao.insert(pr);
                co = roomsElement.getListOfElements(rooms.getRef_code());
                if (co != null && co.getCount() > 0) {
                    co.moveToFirst();
                    do {
                        RoomElements re = new RoomElements();
                        re.setRoom_id((int) v_id);
                        // Column 3 of the element cursor is used as the element ref code.
                        re.setType_ref_code(co.getString(3));
                        re.setDate_of_creation(Global.getCurrentDate());
                        re.setDate_of_modification(Global.getCurrentDate());
                        re.setRoom_element_uuid(UUID_Generator());
                        re.setIs_in_order(false);
                        re.setIs_new(false);
                        re.setIs_normally_used(false);
                        re_dao.insert(re);

                    } while (co.moveToNext());
                }
            }
            if (co != null) co.close();
        }
    }

    /**
     * Walks Report_report_maps depth-first from reportList, adding each report to totalReportIds
     * before its children; each child list is deduplicated by uuid. It stops the current list at
     * the first report already collected, which also ends cycles: A→B→C gives [A, B, C], and A→B→A
     * stops after B.
     */
    public ArrayList<ReportmapsInfo> getChildReportMapsRecursive(ArrayList<ReportmapsInfo> reportList) {
        boolean isEndReturned = false;
        for (ReportmapsInfo parentReport : reportList) {
            for (int i = 0; i < totalReportIds.size(); i++) {
                if (totalReportIds.get(i).getReportUUID().equals(parentReport.getReportUUID())) {
                    isEndReturned = true;
                    break;
                }
            }

            if (isEndReturned) {
                break;
            }
            // nextList is a shared field replaced at every level; the loop iterates reportList, so
            // replacing nextList does not disturb it.
            nextList = new ArrayList<>();
            List<ReportmapsInfo> childReportIds = daoSession.getReport_report_mapsDao().getReportMaps(parentReport.getReportUUID(),
                    parentReport.getRepotyType());
            int checkList = 0;
            for (ReportmapsInfo child : childReportIds) {
                checkList = 0;

                for (int j = 0; j < nextList.size(); j++) {
                    ReportmapsInfo rInfo = nextList.get(j);
                    if (rInfo.getReportUUID().equals(child.getReportUUID())) {
                        checkList = 1;
                        break;
                    }
                }
                if (checkList == 0) {
                    nextList.add(child);
                }
            }
            totalReportIds.add(parentReport);
            if (nextList.size() > 0) {
                getChildReportMapsRecursive(nextList);

            }
        }
        return totalReportIds;
    }

    private TextView create_new_obect_basic, add_this_to_old_object,
            manage_object_cancel, update_obect_details;
    private TextView obj_text, object_header;
    private TextView text_add_two_label, text_misc_label,
            text_address_label, text_owner_label;
    private TextView text_zip, text_city_label, text_ref_label;
    private TextView text_address_two, text_surface_label, text_apartment_no_label,
            text_object_type_label, text_floor_label, text_object_uuid;
    private TextView text_surface, text_apartment_no, text_object_type, text_misc, text_ref;
    private TextView text_floor, text_owner, text_address;
    private HpAlertDialog mSecondConfirmAlert;

    /**
     * Stores a tracking event with name, user guid, app version and inspection uuid as metadata, a
     * Unix-seconds timestamp and an unsynced state. It is skipped when no user guid is set.
     */
    private void storeEvent(String userAction, String Inspectionuuidid) {
        if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
            long timeStamp = System.currentTimeMillis() / 1000;
            event = new Events_tracking();
            event.setEvent_name(userAction);
            event.setUser_guid(Global.userGuid);
            try {
                object = new JSONObject();
                object.put("app_version", Global.app_version);
                object.put("Inspection_UUID", Inspectionuuidid);
                event.setMeta_data(object.toString());
            } catch (Exception e) {
            }
            event.setCreated_at("" + timeStamp);
            event.setSync_state(false);
            dbhelper.insert(event);
        }
    }

    /**
     * Posts the event at once on the calling thread; any result other than 202 stores it locally
     * instead. A JSON error drops the event.
     */
    private void registerEvents(String userAction, String Inspectionuuidid) {
        if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
            object = new JSONObject();
            long timeStamp = System.currentTimeMillis() / 1000;
            try {
                object.put("user_id", Global.userGuid);
                object.put("event_name", userAction);
                object.put("created_at", timeStamp);
                JSONObject appObject = new JSONObject();
                appObject.put("app_version", Global.app_version);
                appObject.put("Inspection_UUID", Inspectionuuidid);
                object.put("metadata", appObject);
                int result = event_register.getPOSTService(object);
                // keep the event locally when the server did not accept it
                if (result != 202) {
                    storeEvent(userAction, Inspectionuuidid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the popover once: no title, transparent background, not cancelable, and 90% of the
     * screen each way, so 1200x1920 gives 1080x1728. Labels are localized and the three option
     * buttons are colored by inventory type.
     */
    private void initDuplicatePopover() {
        dialog = new Dialog(this.ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.old_object_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        DisplayMetrics displaymetrics = ctx.getResources().getDisplayMetrics();

        int screenWidth = displaymetrics.widthPixels;
        int screenheight = displaymetrics.heightPixels;
        int height = (int) (screenheight * .90);
        int width = (int) (screenWidth * .90);

        if (dialog != null) {
            dialog.getWindow().setLayout(width, height);
        }

        create_it_as_a_new_object=mConstantLocalization.create_it_as_a_new_object;
        add_this_inspection_to_old_object=mConstantLocalization.add_this_inspection_to_old_object;
        dismiss_and_update_object_details=mConstantLocalization.dismiss_and_update_object_details;
        FoundObjectWithSimilarInformation=mConstantLocalization.FoundObjectWithSimilarInformation;
        homePad=mConstantLocalization.homePad;
        edit=mConstantLocalization.edit;
        text_address = (TextView) dialog.findViewById(R.id.text_address);
        text_address_two = (TextView) dialog.findViewById(R.id.text_address_two);
        text_zip = (TextView) dialog.findViewById(R.id.text_zip);
        text_ref = (TextView) dialog.findViewById(R.id.text_ref);
        text_object_type = (TextView) dialog.findViewById(R.id.text_object_type);

        text_floor = (TextView) dialog.findViewById(R.id.text_floor);
        text_owner = (TextView) dialog.findViewById(R.id.text_owner);
        text_apartment_no = (TextView) dialog.findViewById(R.id.text_apartment_no);
        text_surface = (TextView) dialog.findViewById(R.id.text_surface);
        text_misc = (TextView) dialog.findViewById(R.id.text_misc);
        update_obect_details = (TextView) dialog.findViewById(R.id.update_obect_details);
        create_new_obect_basic = (TextView) dialog.findViewById(R.id.create_new_obect_basic);
        add_this_to_old_object = (TextView) dialog.findViewById(R.id.add_this_to_old_object);
        manage_object_cancel = (TextView) dialog.findViewById(R.id.manage_object_cancel);
        text_object_uuid = (TextView) dialog.findViewById(R.id.text_object_uuid);
        obj_text = (TextView) dialog.findViewById(R.id.obj_text);
        obj_text.setText(viewObjectInfo);
        object_header = (TextView) dialog.findViewById(R.id.object_header);
        object_header.setText(FoundObjectWithSimilarInformation);
        update_obect_details.setText(dismiss_and_update_object_details);
        add_this_to_old_object.setText(add_this_inspection_to_old_object);
        create_new_obect_basic.setText(create_it_as_a_new_object);
        text_address_label = (TextView) dialog.findViewById(R.id.address_infobj_label);
        text_add_two_label = (TextView) dialog.findViewById(R.id.address_two_infobj_label);
        text_apartment_no_label = (TextView) dialog.findViewById(R.id.apartmnt_infobj_label);
        text_floor_label = (TextView) dialog.findViewById(R.id.floor_infobj_label);
        text_misc_label = (TextView) dialog.findViewById(R.id.miscellaneous_infobj_label);
        text_object_type_label = (TextView) dialog.findViewById(R.id.objtype_infobj_label);
        text_owner_label = (TextView) dialog.findViewById(R.id.owner_infobj_label);
        text_surface_label = (TextView) dialog.findViewById(R.id.surface_infobj_label);
        text_city_label = (TextView) dialog.findViewById(R.id.zipcode_city_label);
        text_ref_label = (TextView) dialog.findViewById(R.id.ref_infobj_label);

        text_city_label.setText(mConstantLocalization.zip_city);
        text_ref_label.setText(mConstantLocalization.ref_tan);
        manage_object_cancel.setText(mConstantLocalization.dismiss);
        text_object_type_label.setText(mConstantLocalization.object_type);
        text_floor_label.setText(mConstantLocalization.floor);
        text_owner_label.setText(mConstantLocalization.owner);
        text_apartment_no_label.setText(mConstantLocalization.apert_number);
        text_surface_label.setText(mConstantLocalization.surface);
        text_misc_label.setText(mConstantLocalization.miscel);
        // Same "/" split as the header's address labels.
        String[] labels = mConstantLocalization.addres1_2.split("/");
        text_address_label.setText(labels[0] + ":");
        text_add_two_label.setText(labels[1]);

        if (Global.inventory_type == 1) {
            update_obect_details
                    .setBackgroundResource(R.color.pi_theme_color);
            add_this_to_old_object
                    .setBackgroundResource(R.color.pi_theme_color);
            create_new_obect_basic
                    .setBackgroundResource(R.color.pi_theme_color);
        } else if (Global.inventory_type == 2) {
            update_obect_details
                    .setBackgroundResource(R.color.fi_theme_color);
            add_this_to_old_object
                    .setBackgroundResource(R.color.fi_theme_color);
            create_new_obect_basic
                    .setBackgroundResource(R.color.fi_theme_color);
        } else {
            update_obect_details
                    .setBackgroundResource(R.color.oc_color);
            add_this_to_old_object
                    .setBackgroundResource(R.color.oc_color);
            create_new_obect_basic
                    .setBackgroundResource(R.color.oc_color);
        }
    }

    /**
     * Shows table in the popover and rebinds the option buttons. It also overwrites floor_level
     * and objType with the found object's values before the user answers. Each option asks again
     * through a new mSecondConfirmAlert with request 1, 2 or 3.
     */
    private void updateDataOfExistingObject(final ObjectsTable table, final boolean is_from_save_button) {
        text_zip.setText(table.getZipcode() + " / "+ table.getCity());
        text_address_two.setText(table.getAddress_two());
        text_address.setText(table.getAddress());
        text_ref.setText(table.getReference_number());
        text_owner.setText(table.getOwner_name());
        text_apartment_no.setText(table.getAppartment_number());
        text_surface.setText(table.getSurface());
        text_misc.setText(table.getMiscellaneous());
        text_object_uuid.setText(table.getUuid());
        String floor = et.getTitle(table.getFloor_level());
        if (floor != null && floor.trim().contains("e-")) {
            floor_level = floor;
            text_floor.setText(et.getTitle(floor));
        } else {
            floor_level = et.getOBjectRefereceCode(floor);
            text_floor.setText(floor);
        }
        objType[0] = ot.getTitle(table.getObject_type());
        objType[1] = nor.getTitle(table.getNumber_of_rooms());
        objType[2] = table.getFloor_type();
        if (objType[0] == null) {
            objType[0] = "";
        }
        if (objType[1] == null) {
            objType[1] = "";
        }
        if (objType[2] == null) {
            objType[2] = "";
        }
        text_object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);

        mSecondConfirmAlert = new HpAlertDialog(view.getContext());

        // Each option button closes the popover, re-enables back and asks for confirmation; cancel
        // only closes and re-enables.
        add_this_to_old_object.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSecondConfirmAlert.setRequest(1);
                mSecondConfirmAlert.showConfirmation(discardObjectInfoConfirmationAlert);
                basic_info_back.setEnabled(true);
            }
        });

        update_obect_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSecondConfirmAlert.setRequest(2);
                mSecondConfirmAlert.showConfirmation(updateObjectInfoConfirmationAlert);
                basic_info_back.setEnabled(true);
            }
        });
        create_new_obect_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSecondConfirmAlert.setRequest(3);
                mSecondConfirmAlert.showConfirmation(createNewObjectConfirmationAlert);
                basic_info_back.setEnabled(true);
            }
        });
        manage_object_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                basic_info_back.setEnabled(true);
            }
        });
        mSecondConfirmAlert.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int reqCode) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    switch (reqCode) {
                        // Option 1 adopts the found object's uuid and takes its surface, owner and
                        // misc text. When a new object was being created, the object with
                        // Global.getNew_uuid_avaiable() is deleted. From save it proceeds without
                        // updating details.
                        case 1:
                            uuid = table.getUuid();
                            Global.setObjectUUID(uuid);
                            dialog.dismiss();
                            edit_text_surface.setText(table.getSurface());
                            edit_text_owner.setText(table.getOwner_name());
                            edit_text_misc.setText(table.getMiscellaneous());
                            ObjectsTable rem_obj = null;
                            if (Global.create_new_object) {
                                try {

                                    rem_obj = odao
                                            .queryBuilder()
                                            .where(ObjectsTableDao.Properties.Uuid
                                                    .eq(Global
                                                            .getNew_uuid_avaiable()))
                                            .unique();
                                } catch (Exception e) {

                                }
                                if (rem_obj != null) {
                                    odao.delete(rem_obj);
                                }

                            }
                            is_first_option_selected = true;
                            edit_object.setVisibility(View.GONE);

                            if (is_from_save_button) {
                                new ProcessBasicInfoConfiguration(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            break;
                        // Option 2 adopts the uuid and deletes that new object too, but keeps the
                        // typed details and saves with updates.
                        case 2:
                            uuid = table.getUuid();
                            Global.setObjectUUID(uuid);
                            dialog.dismiss();

                            ObjectsTable rem_obj1 = null;
                            if (Global.create_new_object) {
                                try {

                                    rem_obj1 = odao
                                            .queryBuilder()
                                            .where(ObjectsTableDao.Properties.Uuid
                                                    .eq(Global
                                                            .getNew_uuid_avaiable()))
                                            .unique();
                                } catch (Exception e) {

                                }
                                if (rem_obj1 != null) {
                                    odao.delete(rem_obj1);
                                }

                            }
                            edit_object.setVisibility(View.GONE);
                            is_second_option_selected = true;
                            if (is_from_save_button) {
                                new ProcessBasicInfoConfiguration(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                            break;
                        // Option 3 keeps creating a new object; from save it proceeds with
                        // updates.
                        case 3:
                            is_third_option_selected = true;
                            edit_object.setVisibility(View.GONE);
                            if (is_from_save_button) {
                                new ProcessBasicInfoConfiguration(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            break;
                        default:
                            mSecondConfirmAlert.dismissAlert();

                            break;
                    }
                } else {
                    mSecondConfirmAlert.dismissAlert();
                }
            }
        });
    }

    /**
     * Validates a picked image and copies it as the cover. Portrait (taller) images need at least
     * 350 wide and 465 high, others at least 510 wide and 340 high, so 400x500 passes and 500x400
     * fails on width. Accepted images are copied into fileDir and opened in the editor; rejected
     * ones clear the cover and warn.
     */
    public void updateCoverPagePath(Uri uri) {
        String realPath = getRealPathFromURI_API19(ctx,uri);
        Bitmap yourSelectedImage = null;

        if (realPath != null && !realPath.equals("")) {
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        ctx.getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                yourSelectedImage = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
                if (yourSelectedImage.getHeight() > yourSelectedImage.getWidth()) {
                    if (yourSelectedImage.getHeight() >= 465
                            && yourSelectedImage.getWidth() >= 350) {
                        is_cover_image_updated = true;
                        String sdCardPath = fileDir.getAbsolutePath();
                        String filename = getPhotoFilename();
                        String mCoverImageToStored = sdCardPath + "/"
                                + filename;

                        // copyImage sets cover_image_path to the copy, so the editor below opens
                        // the copy.
                        copyImage(realPath, mCoverImageToStored);
                        if (cover_image_path != null && !cover_image_path.isEmpty()) {
                            imageEditor = new ImageEditorController(ctx, null, new File(cover_image_path), mImageSavedImpl, "", cover_page + "",true,true);

                        }
                    } else {
                        cover_image_path = null;
                        mHpAlertDialog.showWarning("Alert!",
                                AlertTitleForCoverPageImage);

                    }
                } else {
                    if (yourSelectedImage.getHeight() >= 340
                            && yourSelectedImage.getWidth() >= 510) {
                        is_cover_image_updated = true;
                        String sdCardPath = fileDir.getAbsolutePath();
                        String filename = getPhotoFilename();

                        String mCoverImageToStored = sdCardPath + "/"
                                + filename;
                        copyImage(realPath, mCoverImageToStored);
                        if (cover_image_path != null && !cover_image_path.isEmpty()) {
                            imageEditor = new ImageEditorController(ctx, null, new File(cover_image_path), mImageSavedImpl, "", cover_page + "",true,true);

                        }

                    } else {
                        cover_image_path=null;
                        mHpAlertDialog.showWarning("Alert!",
                                AlertTitleForCoverPageImage);

                    }
                }

                // Records the new orientation for the offline map check in doInBackground.
                if (cover_image_path != null
                        && cover_image_path.length() > 0) {
                    Drawable sourceImagedraw = Drawable
                            .createFromPath(cover_image_path);
                    if (sourceImagedraw.getMinimumHeight() > sourceImagedraw
                            .getMinimumWidth()) {
                        cover_map_updated_orientattion = 0;
                    } else {
                        cover_map_updated_orientattion = 1;
                    }

                }

            } catch (Exception e1) {
                // Any read or decode failure shows the size warning.
                e1.printStackTrace();
                mHpAlertDialog.showWarning("Alert!",
                        AlertTitleForCoverPageImage);
            }
        } else {
            mHpAlertDialog.showWarning("Alert!",
                    "Invalid image");
        }
    }

	/**
     * Background save of the basic info form. It geocodes the address and creates or updates the
     * ObjectsTable row. Online, it may fetch a static map image. It then writes report data,
     * report links and tenants. It returns "yes" on completion, also when the map download throws
     * an IOException.
     */
	public class ProcessBasicInfoConfiguration extends
			AsyncTask<Void, Void, String> {

		/**
		 * True writes the typed details onto an existing object; false, used by option 1, leaves
		 * the stored object's fields as they are.
		 */
		boolean is_update_details;
		private ProgressDialog pDialog;

		public ProcessBasicInfoConfiguration(boolean is_update_details) {
			this.is_update_details = is_update_details;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(view.getContext());
			pDialog.setTitle(saving);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

        public void displayDetails(ObjectsTableDao noteDao) {
            db = noteDao.getDatabase();
            cursor = db.query(noteDao.getTablename(), noteDao.getAllColumns(), null, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        }

        public void displayMasterDetails(PI_masterDao noteDao) {
            db = noteDao.getDatabase();
            cursor = db.query(noteDao.getTablename(), noteDao.getAllColumns(), null, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        }

        @Override
        protected String doInBackground(Void... params) {

            Thread.currentThread().setName("Asynctask "+ProcessBasicInfoConfiguration.class.getName());

            try {
                // The first geocode sets the coordinates saved with the object; a failure leaves
                // both null.
                JSONObject locationInfo = getLocationInfo(
                        edit_text_address.getText().toString() +","+
                        edit_text_address_two.getText().toString() +","+
                                edit_text_zip.getText().toString()+","+  edit_text_city.getText().toString()
                );
                JSONArray ress = (JSONArray) locationInfo.get("results");
                JSONObject geometry = ress.getJSONObject(0).getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");

                longitute = location.getDouble("lng");
                latitude = location.getDouble("lat");

            } catch (JSONException e) {
                latitude = null;
                longitute = null;
            }

            // a new object gets a fresh uuid
            if (uuid == null || uuid.equals("NEW")) {
                uuid = UUID_Generator() + "";
                Global.setObjectUUID(uuid);
            }

            // The report id comes from Global, or is newly generated and stored back in Global.
            if (Global.getReportId() == null || Global.getReportId().equals("NEW")) {
                report_id = UUID_Generator();
                Global.setReportId(report_id);
            } else {
                report_id = Global.getReportId();
            }
            ObjectsTableDao noteDao = daoSession.getObjectsTableDao();
            ObjectsTable cc = null;
            try {
                cc = noteDao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(uuid)).unique();
            } catch (Exception e) {
            }

            // no stored object with this uuid: create one, otherwise it is an update flow
            if (cc == null) {
                try {
                    is_object_updated = true;
                    cc = new ObjectsTable();
                    cc.setUuid(uuid);
                    cc.setCity(edit_text_city.getText().toString());
                    cc.setAddress_two(edit_text_address_two.getText().toString());
                    cc.setAddress(edit_text_address.getText().toString());
                    cc.setZipcode(edit_text_zip.getText().toString());
                    cc.setObject_type(ot.getOBjectRefereceCode(objType[0]));
                    cc.setNumber_of_rooms(nor.getOBjectRefereceCode(objType[1]));
                    cc.setFloor_type(objType[2]);
                    // An empty floor level is saved as "e-0".
                    if (floor_level.trim().length() == 0)
                        floor_level = "e-0";
                    cc.setFloor_level(floor_level);
                    cc.setReference_number(edit_text_ref.getText().toString());
                    cc.setOwner_name(edit_text_owner.getText().toString());
                    cc.setAppartment_number(edit_text_apartment_no.getText().toString());
                    cc.setSurface(edit_text_surface.getText().toString());
                    cc.setMiscellaneous(edit_text_misc.getText().toString());
                    cc.setExternal_numberOfRooms_ref_id(-1);
                    cc.setExternal_objectType_ref_id(-1);
                    cc.setDateOfCreation(getCurrentDate());
                    // The user id is resolved when empty, because pro_user_id is parsed as an
                    // integer.
                    if (Global.userID == null || Global.userID.trim().length() ==0) {
                        LoginHelper loginHelper = new LoginHelper();
                        Global.userID = loginHelper.getUser_Id(view.getContext());
                        cc.setPro_user_id(Integer.parseInt(Global.userID));
                    }else {
                        cc.setPro_user_id(Integer.parseInt(Global.userID));
                    }
                    cc.setAccess_code(access_code_text.getText().toString());

                    if(latitude !=null) {
                        cc.setLatitude(String.valueOf(latitude));
                    }
                    else {
                        cc.setLatitude("");
                    }
                    if(longitute !=null) {
                        cc.setLongitude(String.valueOf(longitute));
                    }
                    else {
                        cc.setLongitude("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (is_update_details) { // the object counts as updated when its address changed or the cover image was updated
                    if(cc.getAddress_two() ==null){
                        cc.setAddress_two("");

                    }
                    // A changed address, address 2, zip or city, or an updated cover, marks the
                    // object as updated for the map fetch.
                    if (!cc.getAddress().equals(edit_text_address.getText().toString())
                            ||
                            !cc.getAddress_two().equals(edit_text_address_two.getText().toString()) ||
                            !cc.getZipcode().equals(edit_text_zip.getText().toString()) ||
                            !cc.getCity().equals(edit_text_city.getText().toString()) ){
                        is_object_updated = true;
                    } else if(is_cover_image_updated){
                        is_object_updated = true;
                    }else {
                        is_object_updated = false;
                    }

                    cc.setCity(edit_text_city.getText().toString());
                    cc.setAddress_two(edit_text_address_two.getText().toString());
                    cc.setAddress(edit_text_address.getText().toString());
                    cc.setZipcode(edit_text_zip.getText().toString());
                    cc.setObject_type(ot.getOBjectRefereceCode(objType[0]));
                    cc.setNumber_of_rooms(nor.getOBjectRefereceCode(objType[1]));
                    cc.setFloor_type(objType[2]);
                    if (floor_level.trim().length() == 0)
                        floor_level = "e-0";
                    cc.setFloor_level(floor_level);
                    cc.setReference_number(edit_text_ref.getText().toString());
                    cc.setOwner_name(edit_text_owner.getText().toString());
                    cc.setAppartment_number(edit_text_apartment_no.getText().toString());
                    cc.setSurface(edit_text_surface.getText().toString());
                    cc.setMiscellaneous(edit_text_misc.getText().toString());
                    cc.setExternal_numberOfRooms_ref_id(-1);
                    cc.setExternal_objectType_ref_id(-1);
                    cc.setDateOfModification(getCurrentDate());
                    cc.setAccess_code(access_code_text.getText().toString());
                    if(latitude !=null) {
                        cc.setLatitude(String.valueOf(latitude));
                    }
                    else {
                        cc.setLatitude("");
                    }

                    if(longitute!=null) {
                        cc.setLongitude(String.valueOf(longitute));
                    }
                    else {
                        cc.setLongitude("");
                    }
                } else {
                    // With option 1 the fields are not copied, but the object still counts as
                    // updated.
                    is_object_updated = true;
                }
            }
            // The raw size is computed from the final values just before the write.
            cc.setRaw_data_size(String.valueOf(storeRawSizeObject(cc)));
            noteDao.insertOrReplace(cc);

            if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {

                // fetching the static map image for the object's address
                if (cover_image_path != null && !cover_image_path.equals("") && is_object_updated) {
                    // The address is geocoded again for the map image.
                    JSONObject locationInfo = getLocationInfo(

                            edit_text_address.getText().toString() +","+
                                    edit_text_address_two.getText().toString() +","+
                                    edit_text_zip.getText().toString()+","+  edit_text_city.getText().toString()

                    );

                    try {
                        JSONArray ress = (JSONArray) locationInfo.get("results");
                        JSONObject geometry = ress.getJSONObject(0).getJSONObject("geometry");
                        JSONObject location = geometry.getJSONObject("location");

                        longitute = location.getDouble("lng");
                        latitude = location.getDouble("lat");

                    } catch (JSONException e) {
                        latitude = null;
                        longitute = null;
                    }
                    if(latitude !=null && longitute != null) {
                        String latlng = latitude +"," + longitute;
                        Drawable img = Drawable.createFromPath(cover_image_path);
                        String imageUrl = "";
                        String map_zoom = "";
                        // Map size and zoom follow the cover's orientation: portrait gets 350x70
                        // at zoom 17, anything else 510x160 at zoom 18.
                        if (img.getMinimumHeight() > img.getMinimumWidth()) {
                            imageUrl = "350x70";
                            map_zoom = "17";
                        }else {
                            imageUrl = "510x160";
                            map_zoom = "18";
                        }
                        String uri = String.format(Constants.MAPS_URL + "staticmap?markers=%s&zoom=%s&size=%s&key=%s"
                                , latlng, map_zoom, imageUrl, Constants.API_KEY);

                        try {
                            URL requestUrl = new URL(uri);
                            HttpURLConnection con = (HttpURLConnection) requestUrl.openConnection();
                            con.setDoInput(true);
                            con.connect();
                            InputStream input = con.getInputStream();

                            Bitmap s = BitmapFactory.decodeStream(input);
                            // SaveImage sets cover_map_image_path only when the JPEG is written.
                            SaveImage(s, fileDir.getAbsolutePath() + "/" + getPhotoFilename1(), fileDir.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        cover_map_image_path = null;
                    }
                    // One map fetch per change; the flag is cleared even when no map was saved.
                    is_object_updated = false;
                }

            } else {
                // Offline, a cover whose orientation changed loses its old map path, and the new
                // orientation becomes the reference.
                if(cover_map_initial_orientattion != cover_map_updated_orientattion) {
                    cover_map_image_path = null;
                    cover_map_initial_orientattion = cover_map_updated_orientattion;
                }
                is_cover_image_updated = false;
            }
            int inventaryType = Global.inventory_type;

            // Master row by inventory type; for type 2 the FI row id becomes the handover id.
            if (inventaryType == 3) {
                updateOutgoingConventiondata();
            } else if (inventaryType == 1) {
                updatePropertyInspectiondata();
            } else if (inventaryType == 2) {
                long handover_ID = updateFiData(report_id, Global.linkedInspectionUuid);
                Global.setHandoverId(handover_ID);
            }

            // With the furniture report accepted, a new FI_master with a fresh uuid becomes a
            // child of this report. It receives FI rooms and room links copied from the report's
            // own room links.
            if (isAdvancedFiAdded > 0) {
                String dummyUUID = UUID_Generator();

                long inspectionId = updateFiData(dummyUUID, Global.reportId);

                if(Global.reportIdDummy == null) {
                    Global.selectedInspectionType = 2;
                }
                Global.linkedInspectionUuid = dummyUUID;
                Global.linkedInspectionId = (int)inspectionId;
                isAdvancedFiAdded = -1;
                masterDao = daoSession.getPI_masterDao();
                storeReportReportMaps(Global.handoverId, Global.reportId, 1,
                        inspectionId, dummyUUID, 2);

                ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();

                List<ReportRoomMaps> item = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)
                        , ReportRoomMapsDao.Properties.Linked_report_uuid.notEq(dummyUUID)).list();
                for (int i = 0; i < item.size(); i++) {
                    ReportRoomMaps reportRoomMaps = new ReportRoomMaps();
                    reportRoomMaps.setRoom_id(item.get(i).getRoom_id());
                    reportRoomMaps.setLinked_report_id((int) inspectionId);
                    reportRoomMaps.setLinked_report_type(2);
                    reportRoomMaps.setLinked_report_uuid(dummyUUID);
                    reportRoomMapsDao.insert(reportRoomMaps);

                    FI_rooms room = new FI_rooms();
                    room.setRooms_room_id(item.get(i).getRoom_id());
                    room.setRoom_uuid(UUID_Generator());
                    room.setInspection_id((int) inspectionId);
                    room.setDate_of_creation(Global.getCurrentDate());
                    room.setDate_of_modification(Global.getCurrentDate());
                    daoSession.getFI_roomsDao().insert(room);
                }
            }

            // A report opened from a linked report and not for editing is stored as its child, and
            // the dummy id is cleared.
            if (Global.inventory_type == 1 && Global.isFromLinked && !Global.isFromEdit) {
                storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 2,
                        Global.handoverId, Global.reportId, 1);
                Global.reportIdDummy = null;
            } else if (Global.inventory_type == 2 && Global.isFromLinked && !Global.isFromEdit) {
                storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 1,
                        Global.handoverId, Global.reportId, 2);
                Global.reportIdDummy = null;
            }

            // fetching and storing charges depending upon whether dealing with property inspection or handover
            if (Global.linkedInspectionUuid != null && Global.inventory_type == 3) {
                // Selected type 1 copies PI charges, any other type FI charges, at most once; the
                // convention is then linked as a child of type 3.
                if (Global.selectedInspectionType == 1) {
                    if (!isFetchedChrages) {
                        getInspectionCharges(Global.linkedInspectionId, Global.linkedInspectionUuid);
                    }
                    storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 1,
                            Global.handoverId, Global.reportId, 3);
                } else {
                    if (!isFetchedChrages) {
                        getFurnitureInspectionCharges(Global.linkedInspectionId);
                    }
                    storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 2,
                            Global.handoverId, Global.reportId, 3);
                }
            }
            // Tenants are stored last, once report ids and links exist.
            storeTenants(Global.reportId, Global.linkedInspectionUuid);

            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {

            if(goback){
                goback = false;
                goBack();
            }
            else{
                if (result != null && result.equals("yes")) {
                    Global.setObjectUUID(uuid);
                    edit_object.setVisibility(View.GONE);
                    listener.showSplitController();
                }
            }

            // The progress dialog closes in both cases.
            if(pDialog != null)
                pDialog.dismiss();
        }
	}

	/**
	 * Copies a file in 1 KB chunks and makes the copy the cover, updating the button. On failure
	 * the previous cover_image_path is returned.
	 */
	private String copyImage(String originalFilePath, String destFilePath) {
		try {

			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(destFilePath);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();

			cover_image_path = destFilePath;
			btn_cover_page_create.setText(view_cover_page);
			btn_cover_page_create.setBackgroundResource(R.drawable.coverpage_bg);
			is_cover_image_updated = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cover_image_path;
	}

	/**
	 * Same copy for the map image, setting cover_map_image_path.
	 */
	private String copyMapImage(String originalFilePath, String destFilePath) {
		try {
			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(destFilePath);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();

			cover_map_image_path = destFilePath;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cover_map_image_path;
	}

	/**
	 * Copies without touching the cover fields, and returns destFilePath whether or not the copy
	 * worked.
	 */
	private String copyImage_linked(String originalFilePath, String destFilePath) {
		try {

			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(destFilePath);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return destFilePath;
	}

	private String copyMapImage_linked(String originalFilePath,
			String destFilePath) {
		try {
			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(destFilePath);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return destFilePath;
	}

	/**
	 * Name "Photo_yyyyMMdd_HHmmss.jpg"; two calls within the same second give the same name.
	 */
	protected String getPhotoFilename() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		return "Photo_" + timeStamp + ".jpg";
	}

	/**
	 * Map image name that includes report_id; while report_id is null the name contains "null",
	 * which SaveImage also removes.
	 */
	protected String getPhotoFilename1() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		return "Photo_" + report_id + "_" + timeStamp + ".jpg";
	}

	public String getCurrentDateWithOutTime() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = dateFormat.format(new Date());
		return date;

	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 and sets cover_map_image_path only on success.
	 * Cover photos named by getPhotoFilename hold no report_id, so the cleanup keeps them.
	 */
	private void SaveImage(Bitmap finalBitmap, String destFilePath, String folderPath) {
		// Remove earlier images of this report (and unnamed ones) before writing the new one
		File[] files = new File(folderPath).listFiles();
		if (files != null && files.length > 0) {
			for (File oldFile : files) {
				if (oldFile.getName().contains(report_id)) {
					oldFile.delete();
				}
				if (oldFile.getName().contains("null")) {
					oldFile.delete();
				}
			}
		}
		File file = new File(destFilePath);
		if (file.exists()) {
			file.delete();
			file = new File(destFilePath);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			cover_map_image_path = destFilePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callbacks from the image editor and capture controllers.
	 */
	private class ImageSavedImpl implements OnImageSaved {

		@Override
		public void saveComment(String string) {

		}

		/**
		 * A saved image becomes the cover and sets the orientation that doInBackground compares.
		 */
		@Override
		public void onImageSaved(boolean annotated, String path) {

			cover_image_path = path;
			is_cover_image_updated = true;

			if (cover_image_path != null && !cover_image_path.isEmpty()) {
				btn_cover_page_create.setText(view_cover_page);
			}
			btn_cover_page_create.setBackgroundResource(R.drawable.coverpage_bg);
			Drawable drawableBg = Drawable.createFromPath(cover_image_path);
			if (drawableBg.getMinimumHeight() > drawableBg.getMinimumWidth())
				cover_map_updated_orientattion = 0;	// Portrait
			else
				cover_map_updated_orientattion = 1; // Landscape

		}

		@Override
		public void onImageDeleted() {

			cover_image_path = null;
			is_cover_image_updated = true;
			btn_cover_page_create.setText(create_a_cover_page);
			btn_cover_page_create
					.setBackgroundResource(R.drawable.gray_drop_down_bg);
		}
	}

	public void setLogoImage(Uri uri) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void receivedDate(String date) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which, int request) {

	}

	// Consumes left and right D-pad keys
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
	}

	/**
	 * Acts on alert answers by the request code set before each alert.
	 */
	private class BasicInfoControllerAlertListener implements HpAlertDialog.HPAlertDialogListener{

		public static final int OBJECT_EMPTY_FIELD = 1;
		
		public static final int TENANTS_EMPTY_FIELD = 2;
		
		public static final int EMAIL_MISSING_FIELD = 3;
		
		public static final int ADDRESS_FIELD_MISSING = 4;
		
		public static final int ON_BACKPRESSED = 5;
		
		public static final int TENANT_DELETE = 6;
		
		public static final int TENANT_CONFIRMATION_DELETE = 7;

		@Override
		public void onClick(DialogInterface dialog, int which, int request) {
			switch (request) {
			case ON_BACKPRESSED:
				// A positive answer sets goback before porceedOnBack runs. Any other button goes
				// straight to goBack.
				if(DialogInterface.BUTTON_POSITIVE == which){
					goback = true;
					porceedOnBack();
				}else{
					goBack();
				}
				break;
			// Focuses the first empty object field found by validate.
			case OBJECT_EMPTY_FIELD:
				try {
					needFocus.requestFocus();
					lv.setFocusable(false);
				} catch (Exception e) {
					if (firebaseAnalytics != null) {
						Bundle bundle = new Bundle();
						bundle.putString("Exception", BasicInfoControllerAlertListener.class.getName());
						bundle.putString("Exception_Message", e.getLocalizedMessage());
						firebaseAnalytics.logEvent("Exception", bundle);
					}
				}
				break;
			// Scrolls to the tenant row and focuses its field.
			case TENANTS_EMPTY_FIELD:
				scrollListToPostion(mPositionToScroll, idNeedFocus);
				break;
			// Negative scrolls to the row; any other answer runs the address check after 100 ms
			// and calls proceed if it passes.
			case EMAIL_MISSING_FIELD:
				if (DialogInterface.BUTTON_NEGATIVE == which) {
					scrollListToPostion(mPositionToScroll, idNeedFocus);
				} else {
					lv.postDelayed(new Runnable() {

						@Override
						public void run() {
							 
						  if (checkForEmptyFieldsForAddress()) {
							  proceed();
						  }

						}
					}, 100);
				}
				break;
			// Positive saves anyway; any other answer scrolls to the row.
			case ADDRESS_FIELD_MISSING:
				if (DialogInterface.BUTTON_POSITIVE == which) {
					proceed();
				} else {
					scrollListToPostion(mPositionToScroll, idNeedFocus);
				}
				break;
			// A positive answer posts the second confirmation 50 ms later.
			case TENANT_DELETE:
				if (DialogInterface.BUTTON_POSITIVE == which) {
					lv.postDelayed(new Runnable() {

						@Override
						public void run() {
							mAlertDiaog.setRequest(TENANT_CONFIRMATION_DELETE);
							mAlertDiaog.showConfirmation("homePad Pro",
									conform_tenant_remove, TabActivity.continue_,
									TabActivity.cancel);
						}
					}, 50);

				}
				break;
			case TENANT_CONFIRMATION_DELETE:
				// Only the second positive answer deletes the tenant.
				if (DialogInterface.BUTTON_POSITIVE == which) {
					lv.postDelayed(new Runnable() {

						@Override
						public void run() {
							
							deleteTenant();
						}
					}, 50);

				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Geocodes with Geocoder (up to 5 results, the first used) and returns "lat,lng", also setting
	 * latitude and longitute, which are reset to null first. A null list returns ""; other
	 * failures, such as an empty list, are logged and return "".
	 */
	public String getLocationFromAddress(String strUrl) {
		String latitude_string = "";
		Geocoder coder = new Geocoder(ctx);
		List<Address> address;
		latitude = null;
		longitute = null;
		try {
			address = coder.getFromLocationName(strUrl, 5);

			if (address == null) {
				return "";
			}

			Address location1 = address.get(0);
			latitude = location1.getLatitude();
			longitute = location1.getLongitude();

			latitude_string = latitude + "," + longitute;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return latitude_string;
	}

	/**
	 * Fallback texts for when no ConstantLocalization exists: French when the language is "fr",
	 * English otherwise.
	 */
	private void addLanguageData() {

		String language = Global.getLanguage(view.getContext());
		if (!language.equals("fr")) {
			viewObjectInfo = "View old object information";
			
			discardObjectInfoConfirmationAlert = "Do you really wants to add this inspection to old object by discarding your new changes to the object";
			
			updateObjectInfoConfirmationAlert = "Do you really wants to add this inspection to old object with your new changes to the object";
			
			createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";
			
			create_a_cover_page = "Create a cover page";
			view_cover_page = "View existing cover page";

			AlertTitleForCoverPageImage = "Image should be 350x465px or 510x340 min size";
			take_cover_photo = "Take cover page photo";
			choose_cover_photo = "Choose cover page from library";
			zip_city = "Zip Code / City:";
			ref_tan = "Ref. :";
			object_type_text = "Object Type:";
			
			floor = "Floor";
			owner = "Owner";
			owner_pop = "Owner";
			apert_number = "Apartment Number :";
			surface = "Surface (m2):";
			miscel = "Miscellaneous:";
			save_general_info = "Save the general information";
			addres1_2 = "Address 1 / Address 2 :";
		} else {
			viewObjectInfo = "Information concernant le lot existant";
			
			discardObjectInfoConfirmationAlert = "Voulez-vous vraiment ajouter ce rapport dans l'ancien lot et supprimer toutes les modifications effectuées sur le lot?";
			
			updateObjectInfoConfirmationAlert = "Voulez-vous vraiment ajouter ce rapport à l'ancien lot et mettre le lot à jour avec vos modifications ?";

			createNewObjectConfirmationAlert = "Voulez-vous vraiment créer un nouveau lot ?";
			
			create_a_cover_page = "Créer une page de garde";
			view_cover_page = "Affiche l'image de la page de garde";

			AlertTitleForCoverPageImage = "En verticale l'image doit être 350x465px en horizontal 510x340px au minimum";
			take_cover_photo = "Prendre une photo pour la couverture";
			choose_cover_photo = "Choisir une photo existante";
			zip_city = "Réf. / Autre :";
			ref_tan = "Réf. :";
			object_type_text = "Objet:";
			
			floor = "Etage :";
			owner = "Propriétaire";
			owner_pop = "Propriétaire";
			apert_number = "N° d'appart. :";
			surface = "Surface (m2) :";
			miscel = "Divers :";
			save_general_info = "Sauvegarder la configuration";
			addres1_2 = "AAdresse 1 / Adresse 2 :";
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Shows a loading dialog, copies dummy-report tenants in the background, then sets localized
	 * labels and calls updateUI to fill the form.
	 */
	class UpdateUiTask extends AsyncTask<String, String, JSONObject> {
		LocalizationService service;
		ProgressDialog pdg;

		@Override
		protected void onPreExecute() {
			try {
				pdg = new ProgressDialog(view.getContext());

				// A null Global.loading gets an English default, which stays in Global.
				if (Global.loading == null)
					Global.loading = "Loading information...";
				pdg.setTitle(Global.loading);
				pdg.setCancelable(false);
				pdg.show();
			} catch (Exception e) {
			}
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONObject dummy = null;
			Thread.currentThread().setName(
					"Asynctask " + UpdateUiTask.class.getName());
			String ok = "" + Global.getRegion();
			service = new LocalizationService();

			// Only with a non-empty dummy report id; storeTenantsExisting writes through
			// daoSession off the UI thread.
			if (Global.getReportIdDUmmy() != null
					&& Global.getReportIdDUmmy().length() > 0) {
				storeTenantsExisting();
			}

			return dummy;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {
				if (pdg != null && pdg.isShowing()) {
					pdg.dismiss();
				}
			} catch (Exception e) {
			}
			service = null;
			// Labels and alert texts are set on the UI thread before updateUI fills the form.
			showButtonLabel.setText(mConstantLocalization.menu);
			basic_info_back.setText(mConstantLocalization.back);
			object_title.setText(mConstantLocalization.object_existing);
			titleLabel.setText(mConstantLocalization.data);
			txt_11.setText(mConstantLocalization.inspection_type);
			fieldmark_alert = mConstantLocalization.field_mandatory;
			incomming_tenant = mConstantLocalization.incomng_tenant;
			outgoing_tenant = mConstantLocalization.outgng_tenant;
			keys = mConstantLocalization.keys;
			clng_various = mConstantLocalization.clng_various;
			updateUI(Global.getLanguage(ctx));

		}
	}
    private ReportRoomMapsDao reportRoomMapsDao;

}
