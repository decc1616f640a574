package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;
import com.app.android.homepad.pro.adapter.FiSelectedItemsAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.Toast;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.furnitureproperty.FIGeneralsProperty;
import com.app.android.homepad.pro.furnitureproperty.Fi_generalsChecks;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.pdfjet.GenerateFurniturePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.fasterxml.uuid.Generators;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import org.apache.commons.io.FileUtils;

/**
 * Acts as the click handler for its own buttons, the child-click handler of the drawer list, the
 * QuickAction handler that turns a picked room type into a new room, and the
 * ItemCommentClickListener through which the room pane reports added or removed remarks and
 * charges.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, QuickAction.OnActionItemClickListener, ItemCommentClickListener {
    /**
     * Ref code of the first item that checkItemConfiguration finds with no state flag and no
     * remark; showAlertForConfigRoomData sets it back to null.
     */
    public static String itemId;
    /**
     * Ref code of the category that holds itemId, set and cleared together with it.
     */
    public static String categoryId;
    /**
     * Static and set by newInstance, so it holds for every instance. When true, FI data is keyed
     * by Global.linkedInspectionId and linkedInspectionUuid, and inspection (PI) data by
     * Global.handoverId and reportId; when false the roles are swapped.
     */
    public static boolean fromAdavanced = false;
    /**
     * Static copy of the last room index clicked in group 0, updated by onChildClick.
     */
    public static int roomChildPosition;
    /**
     * Reset in inItViews and set from checkLinkedPIExist in onActivityCreated; when true,
     * dismissing the signed-report alert disables adding rooms, editing the room comment and
     * duplicating.
     */
    public static boolean isHavingSignedInspection = false;
    public Button addRoomButton;
    /**
     * Label defaults in English; inItLanguageData replaces them with localized text before
     * setLanguageData and prepareListData read them.
     */
    public String furniture_inspection = "Furniture Inspection";
    public String field_mandatory = "Fields marked in red cannot be empty";
    public String menu = "Menu";
    public String duplicate_this_room = "duplicate this room";
    public String complement = "Complement";
    public String generals = "Generals";
    public String roomString = "Rooms";
    public String no_of_photos = "Number of picture(s)";
    public String total_remarks = "Total of remark(s)";
    public String out_gng_charg = "Outgoing charges";
    public String close = "Close";
    public String add_room = "Add a room";
    public String general_cmnt = "General Comments";
    public String clng_various = "Cleaning & various";
    public String move_to_form_screen = "Go back to the general data";
    public String summary = "PDF & Signature";
    public String previous_report_signed_pdf = "Previous report signed PDF";
    FI_categoriesDao categoriesDao;
    HPDirectory dir;
    View view;
    private DrawerLayout drawerLayout;
    View duplicate_view;
    LinearLayout rightfragment;
    private Button split_back;
    private Button split_menu, split_duplicate;
    private FragmentManager mFragmentManageer;
    private FiCleaningFragment mGeneralCleanFragment;
    private FiCommentsFragment mGeneralCommentFragment;
    private FiRoomsFragment mfiroomsFragment;
    /**
     * Last instance built by newInstance; getInstance hands it out to code that has no direct
     * reference.
     */
    static FurnitureControllerFragment mFurnitureFragment;
    LayoutInflater inflator;
    private DaoSession daoSession;
    RoomsDao roomsDao;
    FI_roomsDao fi_roomsDao;
    private TextView fi_room_name;

    /**
     * Static so that the static addImageCount can refresh it; it points at the badge of the most
     * recently created view.
     */
    static TextView photos_count;
    TextView remark_count;
    TextView charge_count;
    CheckBox deleteCheckBox;
    /**
     * Static, so a listener passed to one constructor is shared by every instance; split_back and
     * updateViews call onFragmentBackPressed on it to leave the screen.
     */
    private static ContainerListener listener;
    private TextView txt_close;
    private TextView txt_comments;
    private TextView txt_complement;
    private TextView txt_furniture;
    private TextView txt_furniture_photos;
    TextView txt_photos_item;
    private TextView txt_photos;
    TextView txt_photos_Itemremark;
    private TextView txt_remark;
    private TextView txt_duplicate;
    TextView txt_remarks_Pi;
    TextView txt_photos_pi;
    private TextView txt_remark_photos;
    private TextView txt_room_photos;
    private TextView txt_room_title;
    private TextView txt_duplicate_title;
    TextView txt_duplicate_property;

    private TextView close_text;
    TextView cleanHeading;
    private EditText comments_edittext;
    Switch switch_comments;
    Switch switch_complement;
    Switch switch_photos_item;
    Switch switch_furniture_photos;
    Switch switch_photos;
    Switch switch_remark;
    Switch switch_furniture;
    Switch switch_photos_Itemremark;
    Switch switch_photos_pi;
    Switch switch_remark_photos;
    Switch switch_room_photos;
    Switch switch_remarks_Pi;
    Switch switch_duplicate_property;
    EditText edit_room_name;

    /**
     * Timestamp part of the last file name made by addDupplicateRoomImage.
     */
    String ts;
    private RelativeLayout rel_comments;
    private RelativeLayout rel_complement;
    private RelativeLayout rel_furniture;
    private RelativeLayout rel_photos_item;
    private RelativeLayout rel_furniture_photos;
    private RelativeLayout rel_remark;
    private RelativeLayout rel_photos;
    private RelativeLayout rel_photos_Itemremark;
    private RelativeLayout rel_remark_photos;
    private RelativeLayout rel_room_photos;
    private RelativeLayout rel_remarks_Pi;
    private RelativeLayout rel_photos_pi;
    private RelativeLayout rel_duplicate_property;
    private TextView no_of_pic_tag;
    private TextView total_remark_Tag;
    private TextView outgoing_charges_tag;
    private Button createPdf;
    private TextView inspection_name;
    HpAlertDialog alert;
    /**
     * roomsList is the same list object that prepareListData puts under the rooms header, so
     * adding to or removing from it changes group 0 of the adapter directly.
     */
    List<Object> searchItemList, searchSelectedItemsList, generalsList, roomsList;
    HashMap<String, List<Object>> listDataChild;
    Context ctx;
    List<String> listDataHeader;
    ExpandableListView expListView;
    FiExpandablelistAdapter listAdapter;
    private RoomsList mRoomsList;
    FiSelectedItemsAdapter fi_obj_adapter;
    FIRoomProperty fiRoomProperty;
    /**
     * Captured when the instance is built, so mRoomsList uses the language that was active at that
     * moment.
     */
    private int languageCode = Global.LANGUAGE_CODE;
    AlertDialog.Builder alertDialog;
    RoomsList roomDatabaseList;
    private RoomsElement roomsElement;
    RoomElementsDao elementdDao;
    RoomElementComplimentsDao elementComplementDAO;
    RoomElementDefectsDao defectDao;
    private RoomElementsDao mElementsDao;
    private String furniture_inventory = "Furniture inventory";
    /**
     * Starts at 0, so the first group 0 expansion collapses nothing, while expanding group 1
     * collapses group 0.
     */
    private int lastExpandedPosition;
    private TextView show_btn;
    PIRoomsDao pi_roomsDao;
    /**
     * These flags are filled by getPiRoomDetails for the room being duplicated and decide which
     * rows the duplicate popup shows when its property switch is turned on.
     */
    boolean isComments;
    boolean isComeplemnts;
    private QuickAction quick;
    boolean isFurniture;
    boolean isRoomPhotos;
    boolean isRemarkPhotos;
    boolean isremarks_Pi;
    boolean isphotos_pi;
    boolean isFurniturePhotos;

    boolean Fi_item_photos;
    boolean fi_itemRemark_photos, fi_photos;
    private FI_master fi_master;
    private TextView linkedInspection;
    FI_cleaning_configuration fi_cleaning_configuration;
    FI_RemarksDao fi_RemarksDao;
    FI_itemsDao fi_itemsDao;

    FI_cleaning_configurationDao cleaning_configurationDao;

    FI_masterDao fimasterDao;
    FI_basicDataBase db;
    private final static String TAG_General_Comment_Fragment = "generalCommentFragmentTag";
    private final static String TAG_General_Cleaning_Fragment = "generalCleaningFragmentTag";
    private final static String TAG_ROOMS_FRAGMENT = "fiRoomsFragmentTag";
    private final static int RIGHT_FRAGMENT_HOLDER = R.id.right_fragment_holder;
    private PI_master pi_master;
    private PI_masterDao pi_masterDao;
    private PI_keysDao pi_keysDao;
    private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    /**
     * Room-type titles from mRoomsList, in the same order as the QuickAction items; the last entry
     * stands for a free title typed in dialogForText.
     */
    String[] allTitles;
    /**
     * Working copies of the selected room's counts, reloaded from the FI_rooms object on every
     * change.
     */
    int chargesCount, remarksCount;
    /**
     * True when the room being duplicated has a PIRooms row in the linked inspection; it shows the
     * "duplicate property" row of the popup.
     */
    boolean should_consider_pi;
    RoomFurnitureDao mRoomFurnitureDao;
    RoomFurnitureData roomFurnitureData;
    private Rooms room;
    Handler handler;
    Dialog dialog_duplicate;
    Button btn_done;
    /**
     * FI room id of the source room during duplication, saved because insertRoominDataBase
     * overwrites roomId with the new room's id.
     */
    long previousRoomId;
    InputMethodManager imm;
    ReportRoomMapsDao roomMapsDao;
    ReportRoomMaps repoartRoomMaps;
    ReportRoomMapsDao reportMapsDao;
    ArrayList<ReportmapsInfo> nextList;
    private Report_report_mapsDao report_mapsDao;
    /**
     * Task types for CopyRoomData; onPostExecute has no case for dumpExistingData, so that type
     * ends in its default branch, which reloads the rooms.
     */
    private static final int duplicateData = 1;
    private static final int dumpExistingData = 2;
    private static final int onPdf = 3;
    private SharedPreferences mSharedPreferences;
    FI_categories catgory = null;
    /**
     * Folder for the generated PDF, created in onCreateView when it is missing.
     */
    static File fileDir;
    /**
     * Group of the last child click: 0 for rooms, 1 for generals. split_back and split_menu branch
     * on it.
     */
    int groupPosition = 0;
    String POSITIVE_LABLE = "Yes", NEGATIVE_LABLE = "No";
    /**
     * FI_rooms id of the selected room, or of the room most recently inserted by
     * insertRoominDataBase.
     */
    long roomId;
    List<ReportRoomMaps> reportRoomMaps = null;
    List<Long> room_ids = null;
    String noRoomsAlert = "Please select atleast one room";
    List<PIRooms> piRooms = null;
    /**
     * Flat list position clicked once the screen has loaded. 1 is the first room, because flat
     * position 0 is the group 0 header; inItRooms moves it to the room already open in advanced
     * mode.
     */
    int position = 1;
    /**
     * Grows by one on every addDupplicateRoomImage call, so copies made within the same second
     * still get different names.
     */
    int counts = 0;
    /**
     * Report maps collected by getChildReportMapsRecursive; checkLinkedPIExist clears it before
     * each walk.
     */
    ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<>();
    private String signed_linked_report_alert = "This inspection has signed linked report. You couldn't able to add/delete a room and also not to be edited the room title.";
    /**
     * -1 until a child is clicked; afterwards it indexes roomsList when groupPosition is 0, and
     * generalsList when it is 1.
     */
    private int childItem = -1;
    /**
     * Time of the last accepted click, for the one-second guard in onClick.
     */
    private long mLastClickTime = 0;
    private ReportRoomMaps reportRoomMapsObject = null;
    /**
     * Fields that checkLinkedPiAdjust, getChildReports and getParentReports fill while walking
     * linked reports; they are not cleared between calls.
     */
    private List<String> totalUuids = new ArrayList<>();
    private List<String> inprogressUUids = new ArrayList<>();
    private List<String> signedUuids = new ArrayList<>();
    /**
     * Source paths of images and documents queued during copying; copyDirectory copies a file only
     * when its path is in this list.
     */
    private ArrayList<String> list_imagepaths = new ArrayList<>();
    /**
     * "nd" marks that compareWithPreviousDate has not seen a photo date yet.
     */
    private String lastDate = "nd";

    /**
     * No-argument constructor for the platform to use when it recreates the fragment; the listener
     * then stays whatever the static field already holds.
     */
    public FurnitureControllerFragment() {
    }

    public FurnitureControllerFragment(ContainerListener listener1) {
        listener = listener1;
    }

    /**
     * Sets the static mode flag before building the instance, since onCreateView and every DAO
     * query read it.
     */
    public static FurnitureControllerFragment newInstance(ContainerListener listener1, boolean fromAdavanced) {
        FurnitureControllerFragment.fromAdavanced = fromAdavanced;
        mFurnitureFragment = new FurnitureControllerFragment(listener1);
        return mFurnitureFragment;
    }

    public static FurnitureControllerFragment getInstance() {
        return mFurnitureFragment;
    }

    /**
     * Can only run after onCreateView, because photos_count is assigned there.
     */
    public static void addImageCount() {
        photos_count.setText("" + Global.photos_fi);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inItViews must run before inItList and inItDatabases, which read view for its context,
        // and before onActivityCreated uses the views.
        view = inflater.inflate(R.layout.fi_splitview, container, false);
        fiRoomProperty = FIRoomProperty.getInstance();
        inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSharedPreferences = getActivity().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        // Fills the user id lazily when it is missing or blank.
        if (Global.userID == null || Global.userID.trim().length() == 0) {
            Global.userID = new LoginHelper().getUser_Id(view.getContext());
        }
        inItViews();
        inItList();
        inItDatabases();
        // The PDF folder belongs to the linked inspection uuid in advanced mode and to the current
        // report id otherwise.
        if (fromAdavanced)
            dir = new HPDirectory(HPDirectoryTypes.FIROOMS, Global.getObjectUUID(), Global.linkedInspectionUuid, getActivity());
        else
            dir = new HPDirectory(HPDirectoryTypes.FIROOMS, Global.getObjectUUID(), Global.getReportId(), getActivity());
        fileDir = new File(dir.getFIPDFDir());
        // mkdirs also creates missing parents; its result is not checked.
        if (!fileDir.exists())
            fileDir.mkdirs();

        return view;
    }

    public void inItViews() {
        // Room-type menu; prepareListOfRooms fills its items and onItemClick handles the picks.
        quick = new QuickAction(view.getContext(), 1);
        rightfragment = (LinearLayout) view.findViewById(R.id.rightfragment);

        split_back = (Button) view.findViewById(R.id.split_back);
        split_menu = (Button) view.findViewById(R.id.split_menu);
        split_duplicate = (Button) view.findViewById(R.id.split_duplicate);
        fi_room_name = (TextView) view.findViewById(R.id.room_name);
        close_text = (TextView) view.findViewById(R.id.close_text);
        comments_edittext = (EditText) view.findViewById(R.id.comments_edittext);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drwerLayout);

        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);

        expListView.setOnGroupExpandListener(new GroupExpandListener());

        addRoomButton = (Button) view.findViewById(R.id.addRoom);
        cleanHeading = (TextView) view.findViewById(R.id.cleanHeading);
        deleteCheckBox = (CheckBox) view.findViewById(R.id.checkBox_sign);
        no_of_pic_tag = (TextView) view.findViewById(R.id.no_of_pic);
        total_remark_Tag = (TextView) view.findViewById(R.id.total_remark);
        outgoing_charges_tag = (TextView) view.findViewById(R.id.outgoing_charges);
        createPdf = (Button) view.findViewById(R.id.sampeltest);
        inspection_name = (TextView) view.findViewById(R.id.inspection_name);
        show_btn = (TextView) view.findViewById(R.id.show_btn);
        // Only OnViewClick handles show_btn; it shows the activity's action bar.
        show_btn.setOnClickListener(new OnViewClick());
        alert = new HpAlertDialog(getActivity());
        addRoomButton.setOnClickListener(this);
        split_menu.setOnClickListener(this);
        close_text.setOnClickListener(this);
        split_back.setOnClickListener(this);
        split_duplicate.setOnClickListener(this);
        // Toggling the checkbox switches the adapter into or out of its delete mode.
        deleteCheckBox.setOnCheckedChangeListener(new CheckBoxCheckChangeListener());
        // Keeps the selected room's comment in memory as the user types; the database write
        // happens on menu, back or duplicate.
        comments_edittext.addTextChangedListener(new CommentsTextWatcher());
        quick.setOnActionItemClickListener(this);
        photos_count = (TextView) view.findViewById(R.id.badge_grey_count);
        remark_count = (TextView) view.findViewById(R.id.remark_count);
        charge_count = (TextView) view.findViewById(R.id.charge_count);
        // The badges show Global counters, which outlive this fragment, so they are filled
        // straight away and not recalculated.
        photos_count.setText("" + Global.photos_fi);
        remark_count.setText("" + Global.remarks_fi);
        charge_count.setText("" + Global.charges_fi);
        // Locked closed, the user cannot swipe the drawer open; openDrawer and closeDrawer still
        // move it programmatically, which the platform allows in this lock mode.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        createPdf.setOnClickListener(this);
        isHavingSignedInspection = false;

        if (fromAdavanced)
            split_back.setBackgroundResource(R.drawable.green_btn);
    }

    /**
     * Takes all DAOs from the one shared inspection session; later methods replace some of them
     * with a fresh session.
     */
    public void inItDatabases() {
        db = new FI_basicDataBase(getActivity());
        daoSession = InspectionDao
                .getDaoSession(view.getContext());
        roomsDao = daoSession.getRoomsDao();
        fi_roomsDao = daoSession.getFI_roomsDao();
        categoriesDao = daoSession.getFI_categoriesDao();
        fi_itemsDao = daoSession.getFI_itemsDao();
        fi_RemarksDao = daoSession.getFI_RemarksDao();
        cleaning_configurationDao = daoSession.getFI_cleaning_configurationDao();
        fimasterDao = daoSession.getFI_masterDao();
        report_mapsDao = daoSession.getReport_report_mapsDao();
    }

    public void inItList() {
        searchItemList = new ArrayList<>();
        searchSelectedItemsList = new ArrayList<>();
        generalsList = new ArrayList<>();
        roomsList = new ArrayList<>();
        listDataHeader = new ArrayList<>();
        // mRoomsList supplies titles and ref codes for new rooms, roomDatabaseList turns stored
        // ref codes into titles, and roomsElement lists the default elements of a room type.
        mRoomsList = new RoomsList(view.getContext(), languageCode);
        listDataChild = new HashMap<>();
        roomDatabaseList = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
        roomsElement = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
    }

    /**
     * Loads the FI rooms of this report: the room maps of the report uuid (the linked inspection
     * uuid in advanced mode) give Rooms ids, and each is looked up with the matching inspection
     * id. Found rooms are appended to roomsList without clearing it, then each gets its localized
     * title, its comment from Rooms.name and its remark count.
     */
    private void inItRooms() {
        long linkedReportId;
        List<ReportRoomMaps> roomMaps;
        ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        if (fromAdavanced) {
            linkedReportId = Global.linkedInspectionId;
            roomMaps = reportRoomMapsDao.queryBuilder()
                    .where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq((Global.linkedInspectionUuid))).list();
        } else {
            linkedReportId = Global.handoverId;
            roomMaps = reportRoomMapsDao.queryBuilder()
                    .where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq((Global.getReportId()))).list();
        }
        for (ReportRoomMaps reportRoomMaps : roomMaps) {
            FI_rooms messageRooms = fi_roomsDao.getRoomsByRoomId(
                    reportRoomMaps.getRoom_id(), linkedReportId);
            // Maps whose room has no FI row for this inspection are skipped.
            if (messageRooms != null)
                roomsList.add(messageRooms);
        }

        for (int i = 0; i < roomsList.size(); i++) {
            int messageRooms_roomid = ((FI_rooms) roomsList.get(i)).getRooms_room_id();
            long roomsRoomId = messageRooms_roomid;
            // getListByRooms is expected to return the Rooms row for every FI room; get(0) is
            // taken without a size check.
            Rooms messageRooms = roomsDao.getListByRooms(roomsRoomId).get(0);
            if (messageRooms != null) {
                // The displayed name comes from the ref code in the current language, while the
                // user's own text for the room is kept in Rooms.name and shown as the comment.
                String room_name = roomDatabaseList.getRoomTitle(messageRooms.getRef_code());
                ((FI_rooms) roomsList.get(i)).setName(room_name);
                if (messageRooms.getName() != null)
                    ((FI_rooms) roomsList.get(i)).setComment(messageRooms.getName());
                ((FI_rooms) roomsList.get(i)).setRemarks_count(getFIRemarkCount(((FI_rooms) roomsList.get(i)).getId()));
                // in advanced mode, remember the position of the room currently shown
                if (fromAdavanced) {
                    // The flat position is the index plus one because the group 0 header sits at
                    // flat position 0; the third room, at index 2, is clicked at flat position 3.
                    if (roomsRoomId == SplitViewControllerFragment.currentRoomId)
                        position = i + 1;
                }
            }
        }
    }

    private class OnViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.show_btn:
                    getActivity().getActionBar().show();
                    break;

            }
        }
    }

    /**
     * Shows or hides the adapter's delete controls for every row and redraws the list.
     */
    public class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            listAdapter.showDelete(isChecked);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps at most one group open: expanding group 1 while group 0 is open collapses group 0, and
     * the other way round.
     */
    private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        @Override
        public void onGroupExpand(int groupPosition) {
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {

                expListView.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
        }
    }

    /**
     * Only afterTextChanged acts; the two other callbacks are required by TextWatcher and left
     * empty.
     */
    public class CommentsTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            ((FI_rooms) roomsList.get(childItem)).setComment(arg0.toString());
            // Redraws the list so that the room row shows the new comment while it is being typed.
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }

    /**
     * Reads localized labels from ConstantLocalization. If that throws, it falls back to fixed
     * French text when the app language is "fr" and to English otherwise; the fallback sets only
     * part of the fields, so clng_various, general_cmnt, furniture_inspection,
     * furniture_inventory, the signed-report alert and noRoomsAlert keep their field defaults.
     */
    private void inItLanguageData() {
        try {
            ConstantLocalization constantLocalization = ConstantLocalization.getInstance(ctx);
            menu = constantLocalization.menu;
            complement = constantLocalization.complement;
            duplicate_this_room = constantLocalization.duplicate_this_room;
            generals = constantLocalization.generals;
            no_of_photos = constantLocalization.no_of_photos;
            total_remarks = constantLocalization.total_remarks;
            summary = constantLocalization.summary;
            out_gng_charg = constantLocalization.out_gng_charg_fi;
            close = constantLocalization.close;
            add_room = constantLocalization.add_room;
            roomString = constantLocalization.room;
            clng_various = constantLocalization.clng_various;
            general_cmnt = constantLocalization.general_cmnt;
            move_to_form_screen = constantLocalization.move_to_form_screen;
            furniture_inspection = constantLocalization.furniture_inspection;
            furniture_inventory = constantLocalization.furniture_Inventory;
            field_mandatory = constantLocalization.field_mandatory;
            signed_linked_report_alert = constantLocalization.signedLinkedReportAlert;
            previous_report_signed_pdf = constantLocalization.previous_report_signed_pdf;
            noRoomsAlert = constantLocalization.noRoomsAlert;
        } catch (Exception e) {
            String defaultlanguage = Global.getLanguage(ctx);
            switch (defaultlanguage) {
                case "fr":
                    menu = "Menu";
                    complement = "Compléments";
                    duplicate_this_room = "Dupliquez cette pièce";
                    generals = "Généralités";
                    no_of_photos = "Nombre de photos";
                    total_remarks = "Total des remarques";
                    summary = "PDF / Signatures";
                    out_gng_charg = "Charge du sortant";
                    close = "Fermer";
                    add_room = "Ajouter une pièce";
                    roomString = "Pièces";
                    move_to_form_screen = "Retour aux données de base";
                    field_mandatory = "Les champs marqués en rouge ne peuvent être vides";
                    break;
                default:
                    menu = "Menu";
                    complement = "Complement";
                    duplicate_this_room = "duplicate this room";
                    generals = "Generals";
                    no_of_photos = "Number of picture(s)";
                    total_remarks = "Total of remark(s)";
                    summary = "PDF & Signature";
                    out_gng_charg = "Outgoing charges";
                    close = "Close";
                    add_room = "Add a room";
                    roomString = "Rooms";
                    move_to_form_screen = "Go back to the general data";
                    field_mandatory = "Fields marked in red cannot be empty";
                    break;
            }
        }
    }

    /**
     * Pushes the labels into the views; it depends on inItLanguageData having run first.
     */
    private void setLanguageData() {
        split_menu.setText(menu);
        comments_edittext.setHint(complement);
        split_duplicate.setText(duplicate_this_room);
        no_of_pic_tag.setText(no_of_photos);
        total_remark_Tag.setText(total_remarks);
        createPdf.setText(summary);
        outgoing_charges_tag.setText(out_gng_charg);
        close_text.setText(close);
        addRoomButton.setText(add_room);
        split_back.setText(move_to_form_screen);
        inspection_name.setText(furniture_inventory);

    }

    /**
     * The order matters: labels are localized before prepareListData builds the headers from them,
     * the rooms pane is committed before rooms are selected, and the adapter exists before rooms
     * are added or clicked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ctx = getActivity();
        inItLanguageData();
        setLanguageData();
        db.getAllCategories();

        // Commits the rooms fragment into the right pane first, so that mfiroomsFragment exists
        // for the drawer listener and for the first automatic click.
        loadRooms();
        prepareListData();
        prepareListOfRooms();
        readGenaralData();

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
                // The 50 ms delay lets the drawer settle before the rooms pane hides its search
                // box when there are no rooms. handler is only assigned further down, but the
                // drawer is locked closed and moves only later through openDrawer or closeDrawer,
                // which run after that assignment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (roomsList.size() == 0) {
                            mfiroomsFragment.hideSearch2(true);
                        }
                    }
                }, 50);
            }

            @Override
            public void onDrawerClosed(View view) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (roomsList.size() == 0) {
                            mfiroomsFragment.hideSearch2(false);
                        }
                    }
                }, 50);
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        //setting adpter to expandable list view
        listAdapter = new FiExpandablelistAdapter(view.getContext(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        // Registers the adapter with the shared FIRoomProperty so that other screens can refresh
        // it.
        fiRoomProperty.registerAdatper(listAdapter);

        // When a linked report is already signed, an alert is shown and editing is disabled only
        // once it is dismissed; otherwise the controls are enabled at once.
        isHavingSignedInspection = checkLinkedPIExist();
        if (isHavingSignedInspection) {

            showAlertForSignedLinkedInspections();

        } else {
            addRoomButton.setEnabled(true);
            comments_edittext.setEnabled(true);
            split_duplicate.setEnabled(true);
        }

        // A non-null Global.reportIdDummy means an earlier report is being resumed, so its data is
        // copied first in the background and rooms are loaded in CopyRoomData.onPostExecute;
        // otherwise they are loaded here. The FIRoomProperty list is kept in the same order as
        // roomsList because several methods index both with childItem.
        if (Global.reportIdDummy != null) {
            new CopyRoomData(Global.remarksResume, Global.photosResume, " ", dumpExistingData).execute();
        } else {
            inItRooms();
            fiRoomProperty.getFiRoomsList().addAll(roomsList);
            listAdapter.notifyDataSetChanged();
        }

        /*
        * method
        * to get the child position
        * */
        expListView.setOnChildClickListener(this);
        expListView.setOnGroupClickListener(new OnGroupClickListener());

        handler = new Handler();
        // The 50 ms delay lets the list lay itself out before it is expanded and clicked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomsList.size() > 0) {
                    expListView.expandGroup(0);
                    // getView(1) and getItemId(1) only fill the view and id arguments;
                    // ExpandableListView turns the flat position into a group and child and then
                    // calls onChildClick.
                    View view = expListView.getAdapter().getView(1, null, null);
                    final long id = expListView.getAdapter().getItemId(1);
                    expListView.performItemClick(view, position, id);

                } else {

                    // With no rooms the drawer menu is opened, unless a dummy handover id is still
                    // set; the room-only header views are hidden either way.
                    if (Global.handoverIdDummy <= 0) {
                        split_menu.callOnClick();
                    }

                    comments_edittext.setVisibility(View.GONE);
                    split_duplicate.setVisibility(View.GONE);
                    fi_room_name.setVisibility(View.GONE);
                }
            }
        }, 50);

    }

    /**
     * Shown when the PDF button is pressed while there are no rooms.
     */
    private void showAlertForNoRooms() {
        alert.showInfo("Homepad pro", noRoomsAlert, "OK");
        alert.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int withTag) {
                alert.dismissAlert();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks closer than one second to the last accepted one are dropped; a second tap 400 ms
        // after the first does nothing. callOnClick calls from code pass through this same check.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        hidekeyboard(v);
        switch (v.getId()) {

            case R.id.addRoom:
                // Picking an item calls onItemClick, which adds a room of that type.
                quick.show(v);
                break;
            case R.id.close_text:
                closeDrawer();
                break;
            //create pdf
            case R.id.sampeltest:
                // The configuration check touches many tables, so it runs inside CopyRoomData; the
                // PDF itself is built later from onPostExecute.
                if (roomsList.size() > 0) {
                    new CopyRoomData(false, false, "", onPdf).execute();
                } else {
                    showAlertForNoRooms();
                }
                break;

            case R.id.split_back:
                // Leaving or going back always clears the resume marker, so later visits do not
                // copy the dummy report again.
                Global.reportIdDummy = null;
                // With a room selected and its data loaded, back goes to the rooms pane and the
                // room comment is saved; otherwise the whole screen is left.
                if (groupPosition == 0 && childItem != -1) {
                    if (roomsList.size() > 0 && roomFurnitureData != null) {
                        mfiroomsFragment.onMenuClick(true, false);

                        if (roomsList.size() > 0) {
                            ((FI_rooms) roomsList.get(childItem)).setComment(comments_edittext.getText().toString());
                            // roomId receives the FI room's row id; the FI row is written before
                            // and after the Rooms update with the same comment.
                            roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                            // The comment is also stored as Rooms.name, which inItRooms reads back
                            // as the room comment.
                            room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(((FI_rooms) roomsList.get(childItem)).getRooms_room_id())).unique();
                            room.setName(comments_edittext.getText().toString());
                            roomsDao.update(room);
                            roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                        }
                    } else {
                        Global.setHandoverIdDummy(-1);
                        Global.reportIdDummy = null;
                        // In advanced mode the split view is refreshed when it has a current room,
                        // before control goes back through the listener.
                        if (fromAdavanced && SplitViewControllerFragment.currentRoomId > 0) {
                            SplitViewControllerFragment.getInstance().updateAdapterData();
                        }
                        listener.onFragmentBackPressed();
                    }
                } else if (groupPosition == 1) {
                    if (childItem == 0) {
                        mGeneralCleanFragment.onMenuClick(true, false);
                    } else {
                        mGeneralCommentFragment.onSaveData(true);
                    }
                } else {
                    Global.setHandoverIdDummy(-1);
                    Global.reportIdDummy = null;
                    if(fromAdavanced && SplitViewControllerFragment.currentRoomId>0){
                        SplitViewControllerFragment.getInstance().updateAdapterData();
                    }
                    listener.onFragmentBackPressed();
                }
                break;

            case R.id.split_duplicate:

                // Only acts when a room with loaded data is shown; the comment is saved the same
                // way as on back.
                if (roomsList.size() > 0 && roomFurnitureData != null) {

                    mfiroomsFragment.onMenuClick(false, true);

                    if (roomsList.size() > 0) {
                        ((FI_rooms) roomsList.get(childItem)).setComment(comments_edittext.getText().toString());
                        roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                        room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(((FI_rooms) roomsList.get(childItem)).getRooms_room_id())).unique();

                        // Fills the has-photos, has-remarks, has-furniture and similar flags that
                        // initDuplicateRoomPopup reads for this room.
                        getPiRoomDetails(room);

                        room.setName(comments_edittext.getText().toString());
                        roomsDao.insertOrReplace(room);
                        ((FI_rooms) fiRoomProperty.getFiRoomsList().get(childItem)).setComment(comments_edittext.getText().toString());

                        // The duplicated-a-room user attribute is sent to Intercom at most once
                        // per install: the preference is set after a send, and also when offline,
                        // in which case nothing is sent and it is not tried again.
                        if (!mSharedPreferences.getBoolean("duplicateroom", false)) {

                            boolean isInternetAvailable = NetworkAvailablity.INSTANCE.checkNetwork(getActivity());

                            if (isInternetAvailable) {
                                HashMap<String, Object> customAttributes = new HashMap<>();
                                customAttributes.put("duplicated a room", true);
                                Intercom.client().updateUser(new UserAttributes.Builder()
                                        .withCustomAttributes(customAttributes)
                                        .build());
                                mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
                            } else {
                                mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
                            }
                        }

                    }
                }

                break;

            case R.id.split_menu:
                hidekeyboard(v);
                // Menu on a room hands the menu action to the rooms pane after saving the comment;
                // with no room loaded it simply opens the drawer.
                switch (groupPosition) {
                    case 0:
                        if (roomsList.size() > 0 && roomFurnitureData != null) {
                            mfiroomsFragment.onMenuClick(false, false);

                            if (roomsList.size() > 0) {
                                ((FI_rooms) roomsList.get(childItem)).setComment(comments_edittext.getText().toString());
                                roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                                room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(((FI_rooms) roomsList.get(childItem)).getRooms_room_id())).unique();
                                room.setName(comments_edittext.getText().toString());
                                roomsDao.insertOrReplace(room);

                                ((FI_rooms) fiRoomProperty.getFiRoomsList().get(childItem)).setComment(comments_edittext.getText().toString());
                            }

                        } else {
                            openDrawer();
                        }
                        break;
                    // Generals save their pane (false: not a back press), redraw the list and
                    // always open the drawer.
                    case 1:
                        if (childItem == 0) {
                            mGeneralCleanFragment.onMenuClick(false, false);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            mGeneralCommentFragment.onSaveData(false);
                            listAdapter.notifyDataSetChanged();
                        }
                        openDrawer();
                        break;

                }

                break;
        }
    }

    /**
     * Runs from CopyRoomData.doInBackground. An item counts as configured when any of its
     * in-order, new or normally-used flags is set, or when it has at least one remark. The first
     * item that fails opens its room and returns false; it returns true when all items pass, which
     * includes having no rooms.
     */
    private boolean checkItemConfiguration() {
        if (daoSession != null) {
            daoSession = null;
        }
        // Takes a fresh session and fresh DAOs for this background pass instead of the fields'
        // earlier ones.
        daoSession = InspectionDao.getDaoSession(view.getContext());

        if (categoriesDao != null) {
            categoriesDao = null;
        }
        categoriesDao = daoSession.getFI_categoriesDao();

        if (fi_itemsDao != null) {
            fi_itemsDao = null;
        }
        fi_itemsDao = daoSession.getFI_itemsDao();

        if (fi_RemarksDao != null) {
            fi_RemarksDao = null;
        }
        fi_RemarksDao = daoSession.getFI_RemarksDao();

        for (int k = 0; k < roomsList.size(); k++) {

            FI_rooms fi_rooms = (FI_rooms) roomsList.get(k);

            List<FI_categories> categories = categoriesDao.queryBuilder().
                    where(FI_categoriesDao.Properties.Room_id.eq(fi_rooms.getId())).list();

            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {

                    List<FI_items> items = fi_itemsDao.queryBuilder()
                            .where(FI_itemsDao.Properties.Category_id.eq(categories.get(i).getId())).list();

                    for (int j = 0; j < items.size(); j++) {

                        FI_items item = items.get(j);

                        // An item with any state flag set is accepted without checking remarks.
                        if (item.getIs_item_inorder() || item.getIs_item_new() || item.getIs_item_normally_used()) {
                            continue;
                        }
                        List<FI_Remarks> fi_remarksList = fi_RemarksDao.queryBuilder()
                                .where(FI_RemarksDao.Properties.Item_id.eq(item.getId())).list();

                        if (fi_remarksList == null || fi_remarksList.size() <= 0) {

                            // These statics let other code point at the unconfigured item by ref
                            // code.
                            itemId = item.getRef_code();
                            categoryId = categories.get(i).getRef_code();

                            // Copied into a final local because the Runnable below needs the room
                            // index.
                            final int roomPOsition = k;

                            // open the room that holds the item without any remark
                            handler.postDelayed(new Runnable() {
                                // handler was created on the UI thread, so this runnable runs
                                // there even though it is posted from the background thread; the
                                // 100 ms delay lets the progress dialog close first.
                                @Override
                                public void run() {
                                    expListView.expandGroup(0);
                                    // Converts (group 0, room k) into a flat position; with group
                                    // 0 expanded, room 2 maps to flat position 3.
                                    long pos = ExpandableListView.getPackedPositionForChild(0, roomPOsition);
                                    int position = expListView.getFlatListPosition(pos);
                                    View view = expListView.getAdapter().getView(1, null, null);
                                    final long id = expListView.getAdapter().getItemId(1);
                                    expListView.performItemClick(view, position, id);
                                }
                            }, 100);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds the two headers and their children once. The rooms child list is roomsList itself,
     * and the generals children are cleaning at index 0 and comments at index 1, which
     * onChildClick and split_back rely on.
     */
    private void prepareListData() {
        listDataHeader.clear();
        listDataHeader.add(roomString);
        listDataHeader.add(generals);

        listDataChild.put(listDataHeader.get(0), roomsList); // Header, Child data

        generalsList.add(new FIGeneralsProperty(clng_various));
        generalsList.add(new FIGeneralsProperty(general_cmnt));
        listDataChild.put(listDataHeader.get(1), generalsList);
    }

    /**
     * Each action id equals its index in allTitles, so onItemClick can map the picked position
     * back to a room type.
     */
    private void prepareListOfRooms() {
        allTitles = mRoomsList.getAllTitles();
        int k = 0;
        for (String a : allTitles) {
            quick.addActionItem(new ActionItem(k, a));
            k++;
        }
    }

    /**
     * Records which group and child were clicked, then shows that room in the rooms pane or the
     * chosen generals pane. Returning false leaves the click unconsumed by this listener.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, final int childPosition, long l) {

        this.groupPosition = groupPosition;
        this.childItem = childPosition;

        switch (groupPosition) {
            case 0:
                roomChildPosition = childPosition;
                // A new RoomFurnitureData on every room click, so no item list carries over from
                // the previously shown room.
                roomFurnitureData = new RoomFurnitureData(getActivity());

                if (fi_obj_adapter != null) {
                    fi_obj_adapter = null;
                }

                if (roomsList.size() > 0) {
                    // The rooms pane gets the FI_rooms id of the clicked room, cast to int.
                    roomId = ((FI_rooms) roomsList.get(childPosition)).getId();
                    mfiroomsFragment.onChildClick(roomFurnitureData, (int) roomId);
                }
                // The per-room counts are cleared here and reloaded from the room object when the
                // next remark or charge callback arrives.
                remarksCount = 0;
                chargesCount = 0;
                split_duplicate.setVisibility(View.VISIBLE);
                fi_room_name.setVisibility(View.VISIBLE);

                // The title is taken from the FIRoomProperty copy at the same index, which holds
                // only while both lists keep the same order.
                int roomRefID = ((FI_rooms) this.fiRoomProperty.getFiRoomsList().get(this.childItem)).getRooms_room_id();
                Rooms objectRooms = roomsDao.getListByRooms((long) roomRefID).get(0);
                String nameInLanguage = roomDatabaseList.getRoomTitle(objectRooms.getRef_code());
                fi_room_name.setText(nameInLanguage);
                comments_edittext.setVisibility(View.VISIBLE);
                // Setting the text also fires CommentsTextWatcher, which writes the same comment
                // back into the room object.
                comments_edittext.setText(((FI_rooms) roomsList.get(childPosition)).getComment());
                // Re-commits the rooms fragment in case a generals pane was shown.
                loadRooms();
                break;

            case 1:
                cleanHeading.setVisibility(View.VISIBLE);
                cleanHeading.setText(((FIGeneralsProperty) generalsList.get(childPosition)).getSectionTitle());

                comments_edittext.setVisibility(View.GONE);
                split_duplicate.setVisibility(View.GONE);
                fi_room_name.setVisibility(View.GONE);
                // Highlights the chosen generals row before the pane is swapped.
                updateChildLayout(childPosition);

                closeDrawer();

                if (childPosition == 0) {
                    loadCleanings();
                } else if (childPosition == 1) {
                    loadComments();
                }
                break;
        }

        return false;
    }
    /**
     * Removes the room at index which: its FI categories, items, remarks and their image files,
     * its FI row and this report's map row, and lowers the FI counters. When deleteInspectionRoom
     * is true the Rooms row, the linked PIRooms row, its images, map, elements and defects go too;
     * otherwise the PIRooms row is only marked as not considered in FI. Both in-memory lists are
     * then updated and another room is selected.
     */
    public void deleteRoomData(int which,boolean deleteInspectionRoom){
        if(reportMapsDao==null) {
            reportMapsDao = daoSession.getReportRoomMapsDao();
        }
        if(mElementsDao==null){
            mElementsDao=daoSession.getRoomElementsDao();
        }
        List<FI_categories> list=categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(((FI_rooms)roomsList.get(which)).getId())).list();
        for (int i = 0; i < list.size(); i++) {
            Long cateogry_id=list.get(i).getId();
            List<FI_items> items=fi_itemsDao.queryBuilder().where(FI_itemsDao.Properties.Category_id.eq(cateogry_id)).list();
            for (int j = 0; j < items.size(); j++) {
                // Before each image file is deleted, its date is read from the file name and fed
                // to compareWithPreviousDate, which tracks whether all photos share one day.
                if(items.get(j).getImage_path()!=null&&items.get(j).getImage_path().trim().length()>0){
                    // The file name is the last segment after "/"; for a copy named by
                    // addDupplicateRoomImage, getDate parses the part after its first underscore.
                    String timestamp=items.get(j).getImage_path().split("/")[items.get(j).getImage_path().split("/").length-1];
                    compareWithPreviousDate(getDate(timestamp));
                    roomFurnitureData.delete(items.get(j).getImage_path());
                }
                Long id=items.get(j).getId();
                List<FI_Remarks> remarks_list=fi_RemarksDao.queryBuilder().where(FI_RemarksDao.Properties.Item_id.eq(id)).list();
                // FI remark counter goes down by the number of remarks of this item; the charge
                // counter goes down by one for each remark whose charge is 0.
                Global.remarks_fi=Global.remarks_fi-remarks_list.size();
                for (int k = 0; k < remarks_list.size(); k++) {
                    FI_Remarks remarks=remarks_list.get(k);
                    if(remarks.getCharge()!=null){
                        if(remarks.getCharge()==0) {
                            Global.charges_fi--;
                        }
                    }
                    if(remarks.getImage_1_path()!=null&&!remarks.getImage_1_path().isEmpty()){
                        String timestamp=remarks.getImage_1_path().split("/")[remarks.getImage_1_path().split("/").length-1];
                        compareWithPreviousDate(getDate(timestamp));
                        roomFurnitureData.delete(remarks.getImage_1_path());
                    }
                    if(remarks.getImage_2_path()!=null&&!remarks.getImage_2_path().isEmpty()){
                        String timestamp=remarks.getImage_2_path().split("/")[remarks.getImage_2_path().split("/").length-1];
                        compareWithPreviousDate(getDate(timestamp));
                        roomFurnitureData.delete(remarks.getImage_2_path());
                    }
                    if(remarks.getImage_3_path()!=null&&!remarks.getImage_3_path().isEmpty()){
                        String timestamp=remarks.getImage_3_path().split("/")[remarks.getImage_3_path().split("/").length-1];
                        compareWithPreviousDate(getDate(timestamp));
                        roomFurnitureData.delete(remarks.getImage_3_path());
                    }
                }
                // Remarks are deleted once their image files have been handled.
                fi_RemarksDao.deleteInTx(remarks_list);
                if(items.get(j).getImage_path()!=null&&!items.get(j).getImage_path().isEmpty()){
                    String timestamp=items.get(j).getImage_path().split("/")[items.get(j).getImage_path().split("/").length-1];
                    compareWithPreviousDate(getDate(timestamp));
                    roomFurnitureData.delete(items.get(j).getImage_path());
                }
                fi_itemsDao.deleteInTx(items);
            }
        }
        // Categories are deleted last, after their items and remarks.
        categoriesDao.deleteInTx(list);
        fi_roomsDao.deleteByKey(((FI_rooms)roomsList.get(which)).getId());
        int room_id=((FI_rooms)roomsList.get(which)).getRooms_room_id();

        if(repoartRoomMaps!=null){
            repoartRoomMaps=null;
        }
        // This report's map row for the room: keyed by the linked inspection uuid in advanced mode
        // and by Global.reportId otherwise.
        if(fromAdavanced){
            repoartRoomMaps=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(room_id),ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid)).unique();
        }else{
            repoartRoomMaps=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(room_id),ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)).unique();
        }
        if(repoartRoomMaps!=null){
            reportMapsDao.delete(repoartRoomMaps);
        }
        // Full delete: the room also leaves the linked inspection.
        if(deleteInspectionRoom){
            if(pi_roomsDao==null){
                pi_roomsDao=daoSession.getPIRoomsDao();
            }
            roomsDao.deleteByKey((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id());
            PIRooms rooms=null;
            // The PIRooms row is found by Global.handoverId in advanced mode and by
            // Global.linkedInspectionId otherwise.
            if(fromAdavanced){
                rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId)).unique();
            }else{
                rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();
            }
            if(rooms!=null){
                String selectedImage1 = rooms.getGeneral_image1();
                String selectedImage2 = rooms.getGeneral_image2();
                String selectedImage3 = rooms.getGeneral_image3();
                // A general image counts when its path is longer than one character; each one
                // lowers the inspection photo counter Global.photos, which is separate from
                // photos_fi.
                if(selectedImage1!=null&&selectedImage1.length()>1){
                    Global.photos--;
                    deleteImage(selectedImage1);
                }
                if(selectedImage2!=null&&selectedImage2.length()>1){
                    Global.photos--;
                    deleteImage(selectedImage2);
                }
                if(selectedImage3!=null&&selectedImage3.length()>1){
                    Global.photos--;
                    deleteImage(selectedImage3);
                }
                pi_roomsDao.deleteInTx(rooms);
                // The map rows tied to the linked report are looked up by the PIRooms room id and
                // removed too.
                ReportRoomMaps repoartRoomMaps1=null;
                if(fromAdavanced){
                    repoartRoomMaps1=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.handoverId),ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id())).unique();
                }else {
                    repoartRoomMaps1=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid),ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id())).unique();
                }
                if(repoartRoomMaps1!=null){
                    reportMapsDao.delete(repoartRoomMaps1);
                }
                // Each element's defects go first through deleteElementFromRoomElementDefects,
                // which also adjusts the inspection counters, then the elements themselves.
                List<RoomElements> roomElementsList = mElementsDao.queryBuilder()
                        .where(RoomElementsDao.Properties.Room_id.eq(rooms.getId())).list();
                if(roomElementsList!=null&&roomElementsList.size()>0){
                    for (RoomElements r:roomElementsList) {
                        deleteElementFromRoomElementDefects(r.getId());
                    }
                    mElementsDao.deleteInTx(roomElementsList);
                }
                if(!fromAdavanced) {
                    repoartRoomMaps = reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id()), ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid)).unique();
                }else{
                    repoartRoomMaps = reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id()), ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)).unique();
                }
                if(repoartRoomMaps!=null){
                    reportMapsDao.delete(repoartRoomMaps);
                }
            }
        }else {
            // Partial delete: the PIRooms row stays in the inspection but is flagged 0 for FI,
            // which dumpExistingPidata reads later.
            if(pi_roomsDao==null){
                pi_roomsDao=daoSession.getPIRoomsDao();
            }
            PIRooms rooms=null;
            if(fromAdavanced){
                rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId)).unique();
            }else{
                 rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();
            }
            if(rooms!=null){
                rooms.setShould_consider_in_FI(0);
                pi_roomsDao.update(rooms);
            }
        }
        // The object is removed from the FIRoomProperty list first, because it is fetched from
        // roomsList at the same index just before roomsList loses it.
        fiRoomProperty.getFiRoomsList().remove(roomsList.get(which));
        roomsList.remove(which);
        // When the deleted room was the one shown, its item list in the right pane is emptied.
        if (childItem == which) {
            roomFurnitureData.getSearchList().clear();
            roomFurnitureData.updateAdapterDatasetChanged();
        }
        if(roomsList.size()>0){
            // Flat position roomsList.size() is the last room while group 0 is expanded; with 3
            // rooms left it is flat 3, which is room index 2.
            expListView.performItemClick(expListView.getAdapter().getView(1, null, null), roomsList.size(), expListView.getAdapter().getItemId(1));
        }else{
            comments_edittext.setVisibility(View.GONE);
            split_duplicate.setVisibility(View.GONE);
            fi_room_name.setVisibility(View.GONE);
            mfiroomsFragment.hideSearch();
            // Closing goes through onClick, so it is dropped if another click was accepted less
            // than a second earlier.
            close_text.callOnClick();
        }
        listAdapter.notifyDataSetChanged();
        // Refreshes the three badges from the lowered Global counters.
        onDataChange();
    }
    private void deleteImage(String imagePath){
        File file=new File(imagePath);
        if(file.exists()){
            file.delete();
        }
    }
    /**
     * Deletes every defect of one room element and lowers the inspection counters: one charge for
     * each defect with a charge type and charge 0, one photo for each non-null image and one
     * remark per defect. The element id is matched as a string.
     */
    private void deleteElementFromRoomElementDefects(long element_id){
        AbstractDao dao = daoSession.getRoomElementDefectsDao();
        QueryBuilder qb = dao.queryBuilder();
        qb.where(RoomElementDefectsDao.Properties.Element_id.eq(""+element_id));
        List list = qb.list();
        if (list != null) {
            List<RoomElementDefects> elementDefects = list;
            for (RoomElementDefects elementDefect : elementDefects) {
                if (elementDefect.getDefect_charge_type() != null && elementDefect.getCharge() == 0) {
                    Global.charges--;
                }
                if (elementDefect.getDefect_image1() != null) {
                    Global.photos--;
                }
                if (elementDefect.getDefect_image2() != null) {
                    Global.photos--;
                }
                if (elementDefect.getDefect_image3() != null) {
                    Global.photos--;
                }
            }
            Global.remarks = Global.remarks - list.size();
            dao.deleteInTx(list);
        }
    }
    /**
     * pos is the index of the picked room type. The last title opens the free-title dialog; any
     * other adds a room of that type, rebuilds roomsList from the FIRoomProperty list that
     * insertRoominDataBase appended to, and selects the new room.
     */
    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        quick.getActionItem(pos).getTitle();
        if (pos == allTitles.length - 1) {
            dialogForText(pos);
        } else {
            insertRoominDataBase(quick.getActionItem(pos).getTitle(), pos,null,true,null,false);
            roomsList.clear();
            roomsList.addAll(fiRoomProperty.getFiRoomsList());
            listAdapter.notifyDataSetChanged();
            expListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(expListView!=null){
                        expListView.expandGroup(0);
                        // After 50 ms the rooms group is expanded and flat position
                        // roomsList.size(), the last room, which is the new one, is clicked.
                        expListView.performItemClick(expListView.getAdapter().getView(1, null, null), roomsList.size(), expListView.getAdapter().getItemId(1));
                    }
                }
            },50);
        }
    }


    /**
     * nameOfTheRoom is the displayed title, position indexes the room types for the ref code,
     * data_ref becomes both Rooms.name and the FI comment, isinit enables the inspection side, a
     * non-null originalUuid is stored as the ref code itself (a free title) and isDuplicate copies
     * the selected room's inspection data. Callers read the new room as the last element of
     * fiRoomProperty.getFiRoomsList().
     */
    public void insertRoominDataBase(String nameOfTheRoom, int position,String data_ref,boolean isinit,String originalUuid,boolean isDuplicate) {

        if(roomMapsDao == null)
           roomMapsDao = daoSession.getReportRoomMapsDao();

        Rooms rooms = new Rooms();
        // data_ref is null for rooms added from the menu or the dialog, and is the typed room name
        // when duplicating.
        rooms.setName(data_ref);
        // A free title typed by the user becomes the ref code itself, so it cannot be looked up in
        // mRoomsList.
        if(originalUuid==null) rooms.setRef_code(mRoomsList.getObjRefCode(position));
        else rooms.setRef_code(originalUuid);
        rooms.setRooms_uuid(UUID_Generator());
        // The Rooms row goes in first because its generated id is the room id used by every other
        // table.
        long rooms_id = roomsDao.insert(rooms);

        FI_rooms rooms_list = new FI_rooms();
        int roomId1 = (int) rooms_id;
        rooms_list.setRooms_room_id(roomId1);
        rooms_list.setName(nameOfTheRoom);
        rooms_list.setComment(data_ref);
        // The FI room belongs to the handover in normal mode and to the linked inspection in
        // advanced mode.
        if (!fromAdavanced)
        rooms_list.setInspection_id((int) Global.getHandoverId());
        else rooms_list.setInspection_id((int)Global.linkedInspectionId);
        rooms_list.setDate_of_creation(Global.getCurrentDate());
        rooms_list.setDate_of_modification(Global.getCurrentDate());
        rooms_list.setRoom_uuid(UUID_Generator());
        if( rooms.getRooms_uuid()!=null)
            rooms_list.setRooms_room_uuid(rooms.getRooms_uuid());

        // The inspection side is only touched when a linked inspection exists and the caller
        // passed isinit.
        if(Global.linkedInspectionUuid!=null && isinit){
            if(isDuplicate)
            {
                // copy the selected room's inspection data into the new room
                if(switch_duplicate_property.isChecked()){
                    // The switches below exist because isDuplicate is true only on the path that
                    // starts from the duplicate popup's done button, which inflated them.
                    FI_rooms fiRooms = (FI_rooms) roomsList.get(childItem);
                    // oldId is the source room's Rooms id, under which its PIRooms rows are
                    // stored.
                    long oldId = fiRooms.getRooms_room_id();
                    boolean check_remarks = switch_remarks_Pi.isChecked();
                    if (check_remarks)
                    {
                        // When remarks are copied, the source room's defect count is copied onto
                        // the new Rooms row, which getPiRoomDetails later reads.
                        Rooms newRoom = null;
                        QueryBuilder<Rooms> l = roomsDao.queryBuilder();
                        l.where(RoomsDao.Properties.Id.eq(oldId));
                        newRoom = l.unique();
                        if(newRoom!=null){
                            if(newRoom.getmRoomDefectCount() > 0)
                            {
                                Rooms newRoomPaste = null;
                                QueryBuilder<Rooms> lPaste = roomsDao.queryBuilder();
                                lPaste.where(RoomsDao.Properties.Id.eq(rooms_id));
                                newRoomPaste = lPaste.unique();
                                newRoomPaste.setmRoomDefectCount(newRoom.getmRoomDefectCount());
                                roomsDao.update(newRoomPaste);
                            }
                        }
                    }

                    if(pi_roomsDao == null)
                        pi_roomsDao = daoSession.getPIRoomsDao();
                    QueryBuilder<PIRooms> piroomsStage = pi_roomsDao.queryBuilder();
                    // Takes every PIRooms row of the old room, whatever its inspection id, and
                    // copies each one to the new room.
                    piroomsStage.where(PIRoomsDao.Properties.Room_id.eq(oldId));
                    List<PIRooms> piRooms = piroomsStage.list();
                    // A type 1 map ties the new room to the linked report:
                    // Global.linkedInspectionUuid normally and Global.reportId in advanced mode.
                    reportRoomMapsObject = new ReportRoomMaps();
                    reportRoomMapsObject.setLinked_report_type(1);
                    if(fromAdavanced)
                    {
                        reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                        reportRoomMapsObject.setLinked_report_id((int) Global.handoverId);
                    }
                    else
                    {
                        reportRoomMapsObject.setLinked_report_uuid(Global.linkedInspectionUuid);
                        reportRoomMapsObject.setLinked_report_id((int) Global.linkedInspectionId);
                    }
                    reportRoomMapsObject.setRoom_id(roomId1);
                    roomMapsDao.insert(reportRoomMapsObject);
                    // Counts every image copied for this room; it is added to Global.photos once,
                    // after the loop.
                    int mphotoCount = 0;
                    for (PIRooms pIRooms : piRooms) {
                        // The old PIRooms id is kept before it is cleared, because elements and
                        // furniture are still stored under it.
                        long oldId_element = pIRooms.getId();

                        pIRooms.setRoom_id(rooms_id);

                        // A null id makes greenDAO insert a new row with a generated key instead
                        // of replacing the source row.
                        pIRooms.setId(null);

                        if(fromAdavanced)
                            pIRooms.setInspection_id((int) Global.handoverId);
                        else
                        pIRooms.setInspection_id((int) Global.linkedInspectionId);

                        // The general comment is copied only when its switch is on.
                        if (!switch_comments.isChecked())
                            pIRooms.setGeneral_comment(null);

                        // Each non-null image is queued and copied to a new file;
                        // addDupplicateRoomImage returns null for a null path or a failed copy, so
                        // that slot of the copy stays empty.
                        if (switch_room_photos.isChecked()) {
                            String fi1 = pIRooms.getGeneral_image1();
                            String fi2 = pIRooms.getGeneral_image2();
                            String fi3 = pIRooms.getGeneral_image3();

                            if(fi1!=null){
                                list_imagepaths.add(fi1);
                                mphotoCount++;
                            }
                            if(fi2!=null){
                                list_imagepaths.add(fi2);
                                mphotoCount++;
                            }
                            if(fi3!=null){
                                list_imagepaths.add(fi3);
                                mphotoCount++;
                            }

                            pIRooms.setGeneral_image1(addDupplicateRoomImage(fi1));
                            pIRooms.setGeneral_image2(addDupplicateRoomImage(fi2));
                            pIRooms.setGeneral_image3(addDupplicateRoomImage(fi3));
                        } else {
                            pIRooms.setGeneral_image1(null);
                            pIRooms.setGeneral_image2(null);
                            pIRooms.setGeneral_image3(null);
                        }

                        // New uuid and no parent uuid, so the copy is not linked back to its
                        // source.
                        pIRooms.setRoom_uuid(UUID_Generator());
                        pIRooms.setShould_consider_in_FI(1);
                        pIRooms.setParent_room_uuid(null);

                        long rid = pi_roomsDao.insert(pIRooms);

                        // Elements of the old PIRooms row are moved over to the new row id rid.
                        QueryBuilder<RoomElements> mEleenets = daoSession.getRoomElementsDao().queryBuilder();
                        mEleenets.where(RoomElementsDao.Properties.Room_id.eq(oldId_element));
                        List<RoomElements> roomElementses = mEleenets.list();
                        for (RoomElements roomElements : roomElementses) {
                            long oldId_defects = roomElements.getId();
                            RoomElementsDao roomElementsDao = daoSession.getRoomElementsDao();
                            roomElements.setRoom_id((int) rid);
                            roomElements.setId(null);

                            // With remark copy on, each element's defect count is kept and added
                            // to Global.remarks; otherwise it is set to 0 and no defects are
                            // copied.
                            if (switch_remarks_Pi.isChecked()) {
                                if(roomElements.getNumber_of_defects() != null){
                                    Global.remarks += roomElements.getNumber_of_defects();
                                }

                            } else
                                roomElements.setNumber_of_defects(0);

                            roomElements.setRoom_element_uuid(UUID_Generator());
                            // roomElementId is the new element id that complements and defects are
                            // re-pointed to.
                            long roomElementId = roomElementsDao.insert(roomElements);

                            if (switch_complement.isChecked()) {
                                RoomElementComplimentsDao mCompliments = daoSession.getRoomElementComplimentsDao();
                                QueryBuilder<RoomElementCompliments> mEleenets1 = mCompliments.queryBuilder();
                                // Complements are looked up with the old element id saved before
                                // setId(null).
                                mEleenets1.where(RoomElementComplimentsDao.Properties.ElementId.eq(oldId_defects));
                                List<RoomElementCompliments> mComplimentss = mEleenets1.list();
                                for (RoomElementCompliments roomElementCompliments : mComplimentss) {
                                    roomElementCompliments.setId(null);
                                    roomElementCompliments.setElementId(roomElementId);
                                    roomElementCompliments.setRoom_element_complement_uuid(UUID_Generator());
                                    mCompliments.insertInTx(roomElementCompliments);

                                }

                            }

                            if (switch_remarks_Pi.isChecked()) {
                                RoomElementDefectsDao mCompliments = daoSession.getRoomElementDefectsDao();
                                QueryBuilder<RoomElementDefects> mEleenets1 = mCompliments.queryBuilder();
                                mEleenets1.where(RoomElementDefectsDao.Properties.Element_id.eq(oldId_defects));
                                List<RoomElementDefects> roomElementDefectses = mEleenets1.list();
                                for (RoomElementDefects roomElementDefects : roomElementDefectses) {
                                    roomElementDefects.setId(null);
                                    // Charge types are never carried over to the copy.
                                    roomElementDefects.setDefect_charge_type(null);
                                    // Defect images follow the remark-photos switch the same way
                                    // room images follow theirs.
                                    if (switch_remark_photos.isChecked()) {
                                        String fi1 = roomElementDefects.getDefect_image1();
                                        String fi2 = roomElementDefects.getDefect_image2();
                                        String fi3 = roomElementDefects.getDefect_image3();
                                        if(fi1!=null){
                                            list_imagepaths.add(fi1);
                                            mphotoCount++;
                                        }
                                        if(fi2!=null){
                                            list_imagepaths.add(fi2);
                                            mphotoCount++;
                                        }
                                        if(fi3!=null){
                                            list_imagepaths.add(fi3);
                                            mphotoCount++;
                                        }

                                        roomElementDefects.setDefect_image1(addDupplicateRoomImage(fi1));
                                        roomElementDefects.setDefect_image2(addDupplicateRoomImage(fi2));
                                        roomElementDefects.setDefect_image3(addDupplicateRoomImage(fi3));
                                    } else {
                                        roomElementDefects.setDefect_image1(null);
                                        roomElementDefects.setDefect_image2(null);
                                        roomElementDefects.setDefect_image3(null);
                                    }

                                    roomElementDefects.setRoom_element_defect_uuid(UUID_Generator());
                                    // The long id is turned into an int through its decimal text.
                                    roomElementDefects.setElement_id(Integer.parseInt(roomElementId + ""));
                                    roomElementDefects.setDefect_charge_type(null);
                                    insertInElementDefect(roomElementDefects,roomElementId);
                                }

                            }

                        }

                        // Furniture of the old PIRooms row is copied under the new row id when its
                        // switch is on, with its images as the furniture-photos switch says.
                        if (switch_furniture.isChecked()) {
                            RoomFurnitureDao mFurnitures = daoSession.getRoomFurnitureDao();
                            QueryBuilder<RoomFurniture> queryBuilder = mFurnitures.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(oldId_element));
                            ArrayList<RoomFurniture> mRoomsFurniture = (ArrayList<RoomFurniture>) queryBuilder.list();
                            for (RoomFurniture roomFurniture : mRoomsFurniture) {
                                roomFurniture.setRoom_id(rid);
                                roomFurniture.setId(null);

                                if (switch_furniture_photos.isChecked()) {
                                    String fi1 = roomFurniture.getImage1();
                                    String fi2 = roomFurniture.getImage2();
                                    String fi3 = roomFurniture.getImage3();
                                    if(fi1!=null){
                                        list_imagepaths.add(fi1);
                                        mphotoCount++;
                                    }
                                    if(fi2!=null){
                                        list_imagepaths.add(fi2);
                                        mphotoCount++;
                                    }
                                    if(fi3!=null){
                                        list_imagepaths.add(fi3);
                                        mphotoCount++;
                                    }
                                    roomFurniture.setImage1(addDupplicateRoomImage(fi1));
                                    roomFurniture.setImage2(addDupplicateRoomImage(fi2));
                                    roomFurniture.setImage3(addDupplicateRoomImage(fi3));
                                } else {
                                    roomFurniture.setImage1(null);
                                    roomFurniture.setImage2(null);
                                    roomFurniture.setImage3(null);
                                }
                                roomFurniture.setRoom_furniture_uuid(UUID_Generator());
                                mFurnitures.insert(roomFurniture);
                            }
                        }

                    }
                    Global.photos+=mphotoCount;
                    // Marks the FI room as having inspection data; in the duplicate path this
                    // happens only when the property switch was on.
                    rooms_list.setShould_consider_in_PI(isinit);
                }
            }
            else
            {
                // new room: create an empty inspection room with the default elements
                if(pi_roomsDao == null)
                    pi_roomsDao = daoSession.getPIRoomsDao();

                if(mElementsDao == null){
                    mElementsDao = daoSession.getRoomElementsDao();
                }
                // A fresh room gets the same type 1 map to the linked report as a duplicate does.
                reportRoomMapsObject = new ReportRoomMaps();
                reportRoomMapsObject.setLinked_report_type(1);
                if(fromAdavanced)
                {
                    reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                    reportRoomMapsObject.setLinked_report_id((int) Global.handoverId);
                }
                else
                {
                    reportRoomMapsObject.setLinked_report_uuid(Global.linkedInspectionUuid);
                    reportRoomMapsObject.setLinked_report_id((int)Global.linkedInspectionId);
                }
                reportRoomMapsObject.setRoom_id(roomId1);
                roomMapsDao.insert(reportRoomMapsObject);

                PIRooms pIRoomsFI = new PIRooms();
                pIRoomsFI.setRoom_id(rooms_id);
                if(fromAdavanced)
                    pIRoomsFI.setInspection_id((int) Global.handoverId);
                else
                    pIRoomsFI.setInspection_id((int) Global.linkedInspectionId);
                // The new inspection room is marked for FI, matching what dumpExistingPidata looks
                // for.
                pIRoomsFI.setShould_consider_in_FI(1);
                pIRoomsFI.setRoom_uuid(UUID_Generator());
                long rid = pi_roomsDao.insert(pIRoomsFI);
                Cursor c;
                // For a free title the ref code is the typed text, so elements are listed from
                // mRoomsList's ref code at position instead, which is the last room type.
                if(originalUuid==null){
                     c = roomsElement.getListOfElements(rooms.getRef_code());
                }
                else {
                    c = roomsElement.getListOfElements(mRoomsList.getObjRefCode(position));
                }

                if (c != null && c.getCount() > 0) {

                    c.moveToFirst();
                    do {
                        RoomElements mRoomsElement1 = new RoomElements();
                        mRoomsElement1.setRoom_id((int) rid);
                        mRoomsElement1.setRoom_element_uuid(UUID_Generator());
                        // Column 3 of the element cursor is stored as the element's type ref code.
                        mRoomsElement1.setType_ref_code(c.getString(3));
                        mRoomsElement1.setDate_of_creation(Global.getCurrentDate());
                        mRoomsElement1.setDate_of_modification(Global.getCurrentDate());
                        // New elements start with every state flag false.
                        mRoomsElement1.setIs_in_order(false);
                        mRoomsElement1.setIs_new(false);
                        mRoomsElement1.setIs_normally_used(false);
                        mElementsDao.insert(mRoomsElement1);
                    } while (c.moveToNext());
                }
                c.close();
                rooms_list.setShould_consider_in_PI(isinit);
            }
        }
        // The FI row is written last so that its id can be stored on the object and in roomId for
        // callers such as CopyRoomData.
        long fi_room_id = fi_roomsDao.insert(rooms_list);
        rooms_list.setId(fi_room_id);
        roomId = fi_room_id;

        // A type 2 map ties the room to this report: the linked inspection in advanced mode, the
        // handover and Global.reportId otherwise.
        reportRoomMapsObject = new ReportRoomMaps();
        if(fromAdavanced){
            reportRoomMapsObject.setLinked_report_id((int) Global.linkedInspectionId);
        reportRoomMapsObject.setLinked_report_uuid(Global.linkedInspectionUuid);
        }
        else
        {
            reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
            reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
        }
        reportRoomMapsObject.setRoom_id(roomId1);
        reportRoomMapsObject.setLinked_report_type(2);

        roomMapsDao.insert(reportRoomMapsObject);
        // Hands the new room to the shared property; onItemClick, dialogForText and CopyRoomData
        // then read it back as the last entry of getFiRoomsList().
        fiRoomProperty.setFiRoomsList(rooms_list);
    }

    /**
     * Hides the soft keyboard for whichever view has focus; failures are printed and ignored.
     */
    private void hidekeyboard(View view){
        try {
            if(imm==null)
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(getActivity().getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Called when the room pane adds a remark: raises the FI total and the selected room's count,
     * counting a null room count as 0, so the first remark gives 1.
     */
    @Override
    public void onRemarkAddtion() {
        Global.remarks_fi+=1;
        remark_count.setText(Global.remarks_fi+"");

        if(((FI_rooms)roomsList.get(childItem)).getRemarks_count()!=null){
            remarksCount =    ((FI_rooms)roomsList.get(childItem)).getRemarks_count();
            remarksCount = remarksCount+1;
        }else {
            remarksCount = 1;
        }
        ((FI_rooms)roomsList.get(childItem)).setRemarks_count(remarksCount);
        listAdapter.notifyDataSetChanged();
    }
    /**
     * data_id is how many charges were removed. The FI total drops only when isDeletion is true,
     * while the room count drops whenever it is non-null; a room with 4 charges and data_id 2 ends
     * with 2.
     */
    @Override
    public void onchargeDeletion(int data_id, boolean isDeletion) {
        if(((FI_rooms)roomsList.get(childItem)).getCharges_count()!=null){
            if (isDeletion){
                Global.charges_fi-=data_id;
                charge_count.setText(Global.charges_fi+"");
            }
            chargesCount  =   ((FI_rooms)roomsList.get(childItem)).getCharges_count();
            chargesCount = chargesCount-data_id;
            ((FI_rooms)roomsList.get(childItem)).setCharges_count(chargesCount);
            listAdapter.notifyDataSetChanged();
        }
    }
    /**
     * data_id is how many remarks were removed; a null room count makes the unboxing throw, and
     * the catch then stores 0.
     */
    @Override
    public void onRemarkDeletion(int data_id) {
        Global.remarks_fi-=data_id;
        remark_count.setText(Global.remarks_fi+"");

        try {
            remarksCount =    ((FI_rooms)roomsList.get(childItem)).getRemarks_count();
            remarksCount = remarksCount-data_id;
        } catch (Exception ex) {
            remarksCount=0;
        }

        ((FI_rooms)roomsList.get(childItem)).setRemarks_count(remarksCount);
        listAdapter.notifyDataSetChanged();
    }
    /**
     * Mirror of onRemarkAddtion for charges: the FI total goes up by one and the room count goes
     * up, or starts at 1.
     */
    @Override
    public void onChargeAddition() {
        Global.charges_fi+=1;
        charge_count.setText(Global.charges_fi+"");
        if(((FI_rooms)roomsList.get(childItem)).getCharges_count()!=null){
            chargesCount =    ((FI_rooms)roomsList.get(childItem)).getCharges_count();
            chargesCount = chargesCount+1;
        }else {
            chargesCount = 1;
        }
        ((FI_rooms)roomsList.get(childItem)).setCharges_count(chargesCount);
        listAdapter.notifyDataSetChanged();
    }
    /**
     * Copies the three Global FI counters into the badges after bulk changes such as a delete or a
     * duplicate.
     */
    @Override
    public void onDataChange() {
        photos_count.setText(Global.photos_fi+"");
        remark_count.setText(Global.remarks_fi+"");
        charge_count.setText(Global.charges_fi+"");
    }

    /**
     * Uses the child fragment manager, so panes live inside this fragment and a new commit
     * replaces whatever pane is shown.
     */
    private void updateFragment(Fragment currentFragment,String fragmentTag){
        if(mFragmentManageer == null)
            mFragmentManageer  = getChildFragmentManager();
        mFragmentManageer.beginTransaction().replace(R.id.right_fragment_holder, currentFragment,fragmentTag).commit();
    }

    /**
     * Shows the room header views and puts the single rooms fragment instance into the right pane.
     */
    public void loadRooms() {
        comments_edittext.setVisibility(View.VISIBLE);
        split_duplicate.setVisibility(View.VISIBLE);
        fi_room_name.setVisibility(View.VISIBLE);
        cleanHeading.setVisibility(View.GONE);
            if (mfiroomsFragment==null) {
                mfiroomsFragment= FiRoomsFragment.newInstance(this);
            }
            updateFragment(mfiroomsFragment, "fiRoomsFragmentTag");
    }

    /**
     * Cleaning and comments panes are each built once, in the current mode, and reused afterwards.
     */
    public void loadCleanings() {
        if (mGeneralCleanFragment == null)
            mGeneralCleanFragment = FiCleaningFragment.newInstance(fromAdavanced);
        updateFragment(mGeneralCleanFragment, "generalCleaningFragmentTag");
    }

    public void loadComments() {
        if (mGeneralCommentFragment == null)
            mGeneralCommentFragment = FiCommentsFragment.newInstance(fromAdavanced);
        updateFragment(mGeneralCommentFragment, "generalCommentFragmentTag");
    }

    // highlights the selected one of the first two children of group 1
    private void updateChildLayout(int position) {
        // Rows are fetched with getChildAt, whose index counts visible rows, so the flat position
        // finds the right row only while the list is scrolled to its top. The #6E6E6E background
        // with white text marks the chosen row, #e8e8e8 with black text the other.
        switch (position) {
            case 0:
                long l = ExpandableListView.getPackedPositionForChild(1, 0);
                int ll = expListView.getFlatListPosition(l);
                View v = expListView.getChildAt(ll);
                v.setBackgroundColor(Color.parseColor("#6E6E6E"));
                CheckedTextView lsl = (CheckedTextView) v.findViewById(R.id.lblListItem);
                lsl.setTextColor(Color.WHITE);
                CheckedTextView s = (CheckedTextView) v.findViewById(R.id.desc_);
                s.setTextColor(Color.WHITE);
                long l1 = ExpandableListView.getPackedPositionForChild(1, 1);
                int ll1 = expListView.getFlatListPosition(l1);
                View v1 = expListView.getChildAt(ll1);
                v1.setBackgroundColor(Color.parseColor("#e8e8e8"));
                CheckedTextView lsl1 = (CheckedTextView) v1.findViewById(R.id.lblListItem);
                lsl1.setTextColor(Color.BLACK);
                CheckedTextView s1 = (CheckedTextView) v1.findViewById(R.id.desc_);
                s1.setTextColor(Color.BLACK);
                break;
            case 1:
                long l3 = ExpandableListView.getPackedPositionForChild(1, 0);
                int ll3 = expListView.getFlatListPosition(l3);
                View v3 = expListView.getChildAt(ll3);
                v3.setBackgroundColor(Color.parseColor("#e8e8e8"));
                CheckedTextView l4 = (CheckedTextView) v3.findViewById(R.id.lblListItem);
                l4.setTextColor(Color.BLACK);
                CheckedTextView sf4 = (CheckedTextView) v3.findViewById(R.id.desc_);
                sf4.setTextColor(Color.BLACK);

                long ld = ExpandableListView.getPackedPositionForChild(1, 1);
                int llf = expListView.getFlatListPosition(ld);
                View v5 = expListView.getChildAt(llf);
                v5.setBackgroundColor(Color.parseColor("#6E6E6E"));
                CheckedTextView ld6 = (CheckedTextView) v5.findViewById(R.id.lblListItem);
                ld6.setTextColor(Color.WHITE);
                CheckedTextView ds6 = (CheckedTextView) v5.findViewById(R.id.desc_);
                ds6.setTextColor(Color.WHITE);

                break;
        }
    }


    /**
     * Turns on the generals checks: comments when the FI master has a manager or tenant comment,
     * cleaning when the FI has at least one cleaning configuration. Advanced mode reads the linked
     * inspection's rows without the checks used for the handover.
     */
    private void readGenaralData() {
        FI_master headerData = null;
        int cleaning = 0;
        if (!fromAdavanced) {
            // getListByInspectionId is called up to three times here. The header is the first element of
            // the list, and both flags stay false when the DAO is null or the list is null or
            // empty.
            if (fimasterDao != null && fimasterDao.getListByInspectionId(Global.handoverId) != null && fimasterDao.getListByInspectionId(Global.handoverId).size() > 0) {
                headerData = fimasterDao.getListByInspectionId(Global.handoverId).get(0);
                cleaning = cleaning_configurationDao.getListByFIid(Global.handoverId).size();
            }
        } else {
            headerData = fimasterDao.getListByInspectionId(Global.linkedInspectionId).get(0);
            cleaning = cleaning_configurationDao.getListByFIid(Global.linkedInspectionId).size();
        }

        if (headerData != null) {
            if ((headerData.getManager_comment() != null && !headerData.getManager_comment().isEmpty()) ||
                    (headerData.getTenant_comment() != null && !headerData.getTenant_comment().isEmpty())) {
                Fi_generalsChecks.getInstance().setCommentsEnabled(true);
            }
        }
        if (cleaning > 0) {
            Fi_generalsChecks.getInstance().setCleaningEnabled(true);
        }

    }

    /**
     * With isDuplicate it opens the duplicate popup. Tab 1 returns to the selected room's header;
     * any other tab either leaves the screen, when the close icon was used, or opens the drawer.
     */
    public void updateViews(int fi_tab_id, boolean closeIconClicked, boolean isDuplicate, boolean isComplemts, boolean isFurniture, boolean isComments) {
        // The three flags are passed on in order and, in initDuplicateRoomPopup, drive the
        // item-photo row, the remark row and the item-remark-photo row.
        if (isDuplicate) {
            onDuplicateOptionListener(isComplemts, isFurniture, isComments);

        } else {
            switch (fi_tab_id) {
                case 1:
                    closeDrawer();
                    split_duplicate.setVisibility(View.VISIBLE);
                    fi_room_name.setVisibility(View.VISIBLE);
                    // Restores the title and comment from the selected room object.
                    fi_room_name.setText(((FI_rooms) roomsList.get(childItem)).getName());
                    comments_edittext.setVisibility(View.VISIBLE);
                    comments_edittext.setText(((FI_rooms) roomsList.get(childItem)).getComment());

                    break;
                default:
                    if (closeIconClicked) {
                        // leaving the screen: drop the dummy handover/report
                        Global.setHandoverIdDummy(-1L);
                        // Leaving clears the resume markers so that the next screen does not copy
                        // the dummy report.
                        Global.reportIdDummy = null;

                        if (fromAdavanced) {
                            if (SplitViewControllerFragment.currentRoomId > 0) {
                                SplitViewControllerFragment.getInstance().updateAdapterData();
                            }
                        }

                        listener.onFragmentBackPressed();
                    } else {
                        openDrawer();
                    }

            }

        }

    }

    public void closeDrawer() {
        // Posted with a 50 ms delay like openDrawer, so the rooms pane's search state is set
        // before the drawer moves.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomsList.size() == 0) {
                    mfiroomsFragment.hideSearch2(false);
                }
                drawerLayout.closeDrawers();
            }
        }, 50);
    }

    /**
     * Programmatic opening works although the drawer is locked closed; with no rooms the search
     * box of the rooms pane is hidden first.
     */
    public void openDrawer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomsList.size() == 0) {
                    mfiroomsFragment.hideSearch2(true);
                }
                drawerLayout.openDrawer(Gravity.START);
            }
        }, 50);
    }

    private void initDuplicateRoomPopup(boolean hasItemPhotos, boolean hasRemark, boolean hasItemRemarkPhotos) {
        // The popup view is inflated again on every duplicate, so the switch fields always point
        // at the dialog currently shown.
        duplicate_view = inflator.inflate(R.layout.furniture_duplicate_room, null);
        rel_remark = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remark);
        rel_duplicate_property = (RelativeLayout) duplicate_view.findViewById(R.id.rel_duplicate_property);
        rel_photos_pi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_pi);
        rel_remarks_Pi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remarks_Pi);
        rel_complement = (RelativeLayout) duplicate_view.findViewById(R.id.rel_complement);
        rel_furniture = (RelativeLayout) duplicate_view.findViewById(R.id.rel_furniture);
        rel_comments = (RelativeLayout) duplicate_view.findViewById(R.id.rel_Comments);
        rel_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos);
        rel_room_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_room_photos);
        rel_remark_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remark_photos);
        rel_furniture_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_furniture_photos);
        rel_photos_item = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_item);
        rel_photos_Itemremark = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_Itemremark);
        txt_duplicate = (TextView) duplicate_view.findViewById(R.id.txt_duplicate);
        txt_close = (TextView) duplicate_view.findViewById(R.id.txt_close);
        txt_duplicate_title = (TextView) duplicate_view.findViewById(R.id.txt_duplicate_title);
        txt_room_title = (TextView) duplicate_view.findViewById(R.id.txt_room_title);
        txt_remark = (TextView) duplicate_view.findViewById(R.id.txt_remark);
        txt_complement = (TextView) duplicate_view.findViewById(R.id.txt_complement);
        txt_furniture = (TextView) duplicate_view.findViewById(R.id.txt_furniture);
        txt_comments = (TextView) duplicate_view.findViewById(R.id.txt_comments);
        txt_photos = (TextView) duplicate_view.findViewById(R.id.txt_photos);
        txt_remark_photos = (TextView) duplicate_view.findViewById(R.id.txt_remark_photos);
        txt_room_photos = (TextView) duplicate_view.findViewById(R.id.txt_room_photos);
        txt_furniture_photos = (TextView) duplicate_view.findViewById(R.id.txt_furniture_photos);
        txt_duplicate_property = (TextView) duplicate_view.findViewById(R.id.txt_duplicate_property);
        txt_remarks_Pi = (TextView) duplicate_view.findViewById(R.id.txt_remarks_Pi);
        txt_photos_pi = (TextView) duplicate_view.findViewById(R.id.txt_photos_pi);
        txt_photos_Itemremark = (TextView) duplicate_view.findViewById(R.id.txt_photos_Itemremark);
        txt_photos_item = (TextView) duplicate_view.findViewById(R.id.txt_photos_item);
        edit_room_name = (EditText) duplicate_view.findViewById(R.id.edit_room_name);

        btn_done = (Button) duplicate_view.findViewById(R.id.btn_done);

        switch_remark = (Switch) duplicate_view.findViewById(R.id.switch_remark);
        switch_photos = (Switch) duplicate_view.findViewById(R.id.switch_photos);
        switch_duplicate_property = (Switch) duplicate_view.findViewById(R.id.switch_duplicate_property);
        switch_complement = (Switch) duplicate_view.findViewById(R.id.switch_complement);
        switch_remarks_Pi = (Switch) duplicate_view.findViewById(R.id.switch_remarks_Pi);
        switch_photos_pi = (Switch) duplicate_view.findViewById(R.id.switch_photos_pi);
        switch_furniture = (Switch) duplicate_view.findViewById(R.id.switch_furniture);
        switch_comments = (Switch) duplicate_view.findViewById(R.id.switch_comments);
        switch_remark_photos = (Switch) duplicate_view.findViewById(R.id.switch_remark_photos);
        switch_room_photos = (Switch) duplicate_view.findViewById(R.id.switch_room_photos);
        switch_furniture_photos = (Switch) duplicate_view.findViewById(R.id.switch_furniture_photos);
        switch_photos_item = (Switch) duplicate_view.findViewById(R.id.switch_photos_item);
        switch_photos_Itemremark = (Switch) duplicate_view.findViewById(R.id.switch_photos_Itemremark);

        // Labels come from ConstantLocalization without the fallback used by inItLanguageData.
        ConstantLocalization localizedMessages = ConstantLocalization.getInstance(getActivity());
        txt_duplicate.setText(localizedMessages.duplicateRoomFormSheetTitle);
        txt_duplicate_title.setText(localizedMessages.duplicate_room_description);
        txt_close.setText(localizedMessages.close);
        txt_remark.setText(localizedMessages.option_p2);

        txt_photos.setText(localizedMessages.fiimages);
        txt_duplicate_property.setText(localizedMessages.pi_rooms);
        txt_remarks_Pi.setText(localizedMessages.remarks);
        txt_comments.setText(localizedMessages.room_comments);
        txt_photos_pi.setText(localizedMessages.pictures);
        txt_room_photos.setText(localizedMessages.room_general_images);
        txt_remark_photos.setText(localizedMessages.remark_images);
        txt_photos_Itemremark.setText(localizedMessages.fiitemimages);
        txt_photos_item.setText(localizedMessages.firemarksimages);

        // This second assignment to txt_photos replaces the fiimages text set above.
        txt_photos.setText(localizedMessages.photos);

        btn_done.setText(localizedMessages.done);

        txt_comments.setText(localizedMessages.room_comments);
        edit_room_name.setHint(localizedMessages.part_name);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(0xFF0EBFE9));
        bg.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFF0EBFE9));
        bg.addState(new int[]{}, new ColorDrawable(0xFF0EBFE9));

        // The button takes the theme color; the StateListDrawable built just above is not applied
        // to any view.
        btn_done.setBackgroundResource(R.color.fi_theme_color);
        switch_remark.setTextOn(POSITIVE_LABLE);
        switch_remark.setTextOff(NEGATIVE_LABLE);
        switch_duplicate_property.setTextOn(POSITIVE_LABLE);
        switch_duplicate_property.setTextOff(NEGATIVE_LABLE);
        switch_remarks_Pi.setTextOn(POSITIVE_LABLE);
        switch_remarks_Pi.setTextOff(NEGATIVE_LABLE);
        switch_photos_pi.setTextOn(POSITIVE_LABLE);
        switch_photos_pi.setTextOff(NEGATIVE_LABLE);
        switch_complement.setTextOn(POSITIVE_LABLE);
        switch_complement.setTextOff(NEGATIVE_LABLE);
        switch_comments.setTextOn(POSITIVE_LABLE);
        switch_comments.setTextOff(NEGATIVE_LABLE);
        switch_photos.setTextOn(POSITIVE_LABLE);
        switch_photos.setTextOff(NEGATIVE_LABLE);
        switch_remark_photos.setTextOn(POSITIVE_LABLE);
        switch_remark_photos.setTextOff(NEGATIVE_LABLE);
        switch_room_photos.setTextOn(POSITIVE_LABLE);
        switch_room_photos.setTextOff(NEGATIVE_LABLE);
        switch_furniture_photos.setTextOn(POSITIVE_LABLE);
        switch_furniture_photos.setTextOff(NEGATIVE_LABLE);
        switch_furniture.setTextOn(POSITIVE_LABLE);
        switch_furniture.setTextOff(NEGATIVE_LABLE);
        // Photo sub-switches start disabled and are enabled only by their parent switches in the
        // listeners below.
        switch_room_photos.setEnabled(false);
        switch_remark_photos.setEnabled(false);

        switch_photos_item.setTextOn(POSITIVE_LABLE);
        switch_photos_item.setTextOff(NEGATIVE_LABLE);
        switch_photos_Itemremark.setTextOn(POSITIVE_LABLE);
        switch_photos_Itemremark.setTextOff(NEGATIVE_LABLE);
        switch_photos_item.setEnabled(false);
        switch_photos_Itemremark.setEnabled(false);

        // The remark row shows only when the second flag passed in is true.
        if (hasRemark) rel_remark.setVisibility(View.VISIBLE);
        else rel_remark.setVisibility(View.GONE);

        // fi_photos decides whether the photos row shows; it is true when either item photos or
        // item-remark photos exist.
        if (hasItemPhotos || hasItemRemarkPhotos) fi_photos = true;
        else fi_photos = false;

        if (fi_photos) rel_photos.setVisibility(View.VISIBLE);
        else rel_photos.setVisibility(View.GONE);

        if (hasItemPhotos) rel_photos_item.setVisibility(View.VISIBLE);
        else rel_photos_item.setVisibility(View.GONE);

        if (hasItemRemarkPhotos) rel_photos_Itemremark.setVisibility(View.VISIBLE);
        else rel_photos_Itemremark.setVisibility(View.GONE);

        // Turning photos on enables and checks the item-photo switch, and enables item-remark
        // photos only when remarks are on; turning it off disables both without unchecking them.
        switch_photos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_photos_item.setEnabled(true);
                    switch_photos_item.setChecked(true);
                    if(switch_remark.isChecked()){
                        switch_photos_Itemremark.setEnabled(true);
                    }
                } else {
                    switch_photos_item.setEnabled(false);
                    switch_photos_Itemremark.setEnabled(false);
                }

            }
        });

        // The remark switch enables item photos only while photos are on, and disables item photos
        // when it is turned off.
        switch_remark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(switch_photos.isChecked()){
                        switch_photos_item.setEnabled(true);
                    }

                } else {
                    switch_photos_item.setEnabled(false);
                }

            }
        });

        // One SwitchedResult instance serves all six inspection-side switches and tells them apart
        // by view id.
        SwitchedResult switchedResult = new SwitchedResult();
        switch_photos_pi.setOnCheckedChangeListener(switchedResult);
        switch_remarks_Pi.setOnCheckedChangeListener(switchedResult);
        switch_remark_photos.setOnCheckedChangeListener(switchedResult);
        switch_furniture_photos.setOnCheckedChangeListener(switchedResult);
        switch_furniture.setOnCheckedChangeListener(switchedResult);
        switch_room_photos.setOnCheckedChangeListener(switchedResult);

        // Turning the property switch on shows only the rows whose data exists, using the flags
        // from getPiRoomDetails; the three photo sub-rows also need isphotos_pi. Turning it off
        // hides every inspection-side row.
        switch_duplicate_property.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    if (isComeplemnts)
                        rel_complement.setVisibility(View.VISIBLE);
                    else rel_complement.setVisibility(View.GONE);

                    if (isFurniture)
                        rel_furniture.setVisibility(View.VISIBLE);
                    else rel_furniture.setVisibility(View.GONE);

                    if (isremarks_Pi)
                        rel_remarks_Pi.setVisibility(View.VISIBLE);
                    else rel_remarks_Pi.setVisibility(View.GONE);

                    if (isComments)
                        rel_comments.setVisibility(View.VISIBLE);
                    else rel_comments.setVisibility(View.GONE);

                    if (isphotos_pi) {
                        rel_photos_pi.setVisibility(View.VISIBLE);
                        if (isRoomPhotos)
                            rel_room_photos.setVisibility(View.VISIBLE);
                        else rel_room_photos.setVisibility(View.GONE);

                        if (isRemarkPhotos)
                            rel_remark_photos.setVisibility(View.VISIBLE);
                        else rel_remark_photos.setVisibility(View.GONE);

                        if (isFurniturePhotos)
                            rel_furniture_photos.setVisibility(View.VISIBLE);
                        else rel_furniture_photos.setVisibility(View.GONE);

                    } else {
                        rel_photos_pi.setVisibility(View.GONE);
                        rel_room_photos.setVisibility(View.GONE);
                        rel_remark_photos.setVisibility(View.GONE);
                        rel_furniture_photos.setVisibility(View.GONE);

                    }

                } else {
                    rel_photos_pi.setVisibility(View.GONE);
                    rel_room_photos.setVisibility(View.GONE);
                    rel_remark_photos.setVisibility(View.GONE);
                    rel_furniture_photos.setVisibility(View.GONE);

                    rel_comments.setVisibility(View.GONE);
                    rel_complement.setVisibility(View.GONE);
                    rel_remarks_Pi.setVisibility(View.GONE);
                    rel_furniture.setVisibility(View.GONE);
                }

            }
        });

        // The property row is offered only when the room has inspection data.
        if (should_consider_pi)
            rel_duplicate_property.setVisibility(View.VISIBLE);
        else rel_duplicate_property.setVisibility(View.GONE);

        // Every inspection-side row starts hidden, so the popup opens collapsed until the property
        // switch is turned on.
        rel_photos_pi.setVisibility(View.GONE);
        rel_remarks_Pi.setVisibility(View.GONE);
        rel_complement.setVisibility(View.GONE);
        rel_furniture.setVisibility(View.GONE);
        rel_comments.setVisibility(View.GONE);
        rel_room_photos.setVisibility(View.GONE);
        rel_remark_photos.setVisibility(View.GONE);
        rel_furniture_photos.setVisibility(View.GONE);
        rel_complement.setVisibility(View.GONE);

    }


    //.......................................Methods  Duplicate functionality

    private void onDuplicateOptionListener(boolean isIs_consider_advanced, boolean isFrom_pi_data, boolean isNon_curr_rooms) {
        /*........................ initiliazing the layout for dialog...........................................*/

        initDuplicateRoomPopup(isIs_consider_advanced, isFrom_pi_data, isNon_curr_rooms);
        /*.......................... setting the title and old room Name for duplication............................................*/

        alertDialog = new AlertDialog.Builder(getActivity());
        // Not cancelable: the dialog closes only through txt_close or a valid done.
        alertDialog.setCancelable(false);
        alertDialog.setView(duplicate_view);
        // Shows the source room's title as it appears in the header.
        txt_room_title.setText(fi_room_name.getText());
        dialog_duplicate = alertDialog.create();

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_duplicate.dismiss();

            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-blank new name is required; it goes to CopyRoomData as roomComment and
                // ends up as the copy's comment and Rooms.name.
                if (edit_room_name.getText().toString() != null && edit_room_name.getText().toString().trim().length() > 0) {

                    // The dialog closes before the copy starts, and the progress dialog takes
                    // over.
                    dialog_duplicate.dismiss();
                    (new CopyRoomData(switch_remark.isChecked(), switch_photos.isChecked(),
                            edit_room_name.getText().toString(), duplicateData)).execute();

                } else {

                    // A blank name only shows the mandatory-field message, and the popup stays
                    // open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setNeutralButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {

                                }
                            });

                    builder.setTitle(field_mandatory);
                    builder.show();

                }

            }
        });
        dialog_duplicate.show();
    }

    /**
     * Copies an image file into the same folder under a new name and returns the new path. With
     * counts 7 the name is Photo7_ followed by the yyyyMMdd_HHmmss time and .jpg. A null path or a
     * missing file throws inside the try, so null is returned and the copy has no image.
     */
    private String addDupplicateRoomImage(String oldFileName) {
        counts++;
        String newName = null;
        OutputStream out = null;
        try {
            InputStream in = new FileInputStream(oldFileName);

            if (ts != null) {
                ts = null;
            }
            // Locale.US keeps the digits in the file name ASCII whatever the device locale.
            ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                    .format(new Date());
            // The folder is everything before the last "/" of the source path, so the copy sits
            // next to its source.
            newName = oldFileName.substring(0, oldFileName.lastIndexOf("/"))
                    + "/" + "Photo" + counts + "_" + ts + ".jpg";
            out = new FileOutputStream(newName);

            // Copies in 1 KB blocks until read returns -1, which ends the loop since -1 is not
            // greater than 0.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

        } catch (Exception ex) {

        }
        return newName;
    }
    /**
     * Resumes a furniture report: copies every FI room of the dummy handover, with new Rooms rows,
     * FI rows, type 2 maps, categories, items, optionally remarks and photos, then cleaning
     * configurations and the master comments and language, into the current ids. It runs from
     * CopyRoomData.doInBackground and ends with the linked inspection data when that is requested.
     */
    private void dumpExistingFiRoomsData() {

        if (fi_roomsDao == null) {
            fi_roomsDao = daoSession.getFI_roomsDao();
        }
        if (roomsDao == null) {
            roomsDao = daoSession.getRoomsDao();
        }
        if (roomMapsDao == null) {
            roomMapsDao = daoSession.getReportRoomMapsDao();
        }
        // old room id -> new room id
        HashMap<Long,Long> roomIds =  new HashMap<>();

        /*.........................Copying old rooms ......................................*/
        List<FI_rooms> roomsList = fi_roomsDao.getListByInspectionId(Global.handoverIdDummy);
        // The local roomsList hides the field of the same name, so the screen's room list is not
        // touched here.
        for (int i = 0; i < roomsList.size(); i++) {
            Rooms rooms = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomsList.get(i).getRooms_room_id())).unique();
            long master_id = rooms.getId();
            // A null id makes the Rooms row insert as a new row; master_id keeps the old id for
            // the id map.
            rooms.setId(null);

            // Without remark resume the copied room's defect count starts at 0.
            if(!Global.resumeLinkedRemarks)
            {
                rooms.setmRoomDefectCount(0);
            }

            rooms.setRooms_uuid(UUID_Generator());
            if(rooms.getRooms_uuid() != null)
            {
                rooms.setParent_rooms_uuid(rooms.getRooms_uuid());
            }
            long room_id = roomsDao.insert(rooms);
            // Old Rooms id to new Rooms id, passed to dumpExistingLinkedPidata so that rooms
            // shared with the linked inspection are not cloned twice.
            roomIds.put(master_id,room_id);
            /*..................................Inserting FIrooms Data..........................*/
            FI_rooms fi_rooms = new FI_rooms();
            // Remark counts are carried over only with remark resume; charges always restart at 0.
            if(Global.remarksResume) {
                fi_rooms.setRemarks_count(roomsList.get(i).getRemarks_count());
            } else {
                fi_rooms.setRemarks_count(null);
            }

            fi_rooms.setCharges_count(0);
            fi_rooms.setComment(roomsList.get(i).getComment());
            fi_rooms.setDate_of_creation(Global.getCurrentDate());

            if (!FurnitureControllerFragment.fromAdavanced) {

                fi_rooms.setInspection_id((int) Global.handoverId);
            } else {

                fi_rooms.setInspection_id((int) Global.linkedInspectionId);
            }

            fi_rooms.setDate_of_modification(Global.getCurrentDate());
            fi_rooms.setName(roomsList.get(i).getName());
            fi_rooms.setRooms_room_id((int) room_id);
            fi_rooms.setRoom_uuid(UUID_Generator());
            // The copy points back to its source through the parent room uuid.
            if (roomsList.get(i).getRoom_uuid() != null) {
                fi_rooms.setParent_room_uuid(roomsList.get(i).getRoom_uuid());
            }
            fi_rooms.setRooms_room_uuid(rooms.getRooms_uuid());
            fi_rooms.setRooms_room_id((int) room_id);
            long fi_room_id = fi_roomsDao.insert(fi_rooms);

            //.....Inserting..into ReportRoomMaps  Dao
            reportRoomMapsObject = new ReportRoomMaps();
            // The map row always uses the handover id and Global.reportId, whatever the mode.
            reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
            reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
            reportRoomMapsObject.setRoom_id((int) room_id);
            reportRoomMapsObject.setLinked_report_type(2);
            roomMapsDao.insert(reportRoomMapsObject);

            if (categoriesDao == null) {
                categoriesDao = daoSession.getFI_categoriesDao();
            }
            // Categories are read by the source FI room id and re-created under the new FI room
            // id.
            List<FI_categories> categoriesList = categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(roomsList.get(i).getId())).list();
            for (int j = 0; j < categoriesList.size(); j++) {
                FI_categories fi_categories1 = new FI_categories();
                fi_categories1.setRoom_id((int) fi_room_id);

                fi_categories1.setDate_of_creation(Global.getCurrentDate());
                fi_categories1.setDate_of_modification(Global.getCurrentDate());
                fi_categories1.setRef_code(categoriesList.get(j).getRef_code());
                if (categoriesList.get(j).getCategory_uuid() != null) {
                    fi_categories1.setParent_category_uuid(categoriesList.get(j).getCategory_uuid());
                }
                fi_categories1.setCategory_uuid(UUID_Generator());
                long category_id = categoriesDao.insert(fi_categories1);

                if (fi_itemsDao == null) {
                    fi_itemsDao = daoSession.getFI_itemsDao();
                }
                List<FI_items> fiItems = fi_itemsDao.getListByCategoryId(categoriesList.get(j).getId());
                for (int k = 0; k < fiItems.size(); k++) {
                    FI_items fi_items = new FI_items();
                    fi_items.setCategory_id((int) category_id);
                    fi_items.setItems_uuid(UUID_Generator());
                    if (fiItems.get(k).getItems_uuid() != null) {
                        fi_items.setParent_items_uuid(fiItems.get(k).getItems_uuid());
                    }
                    fi_items.setRef_code(fiItems.get(k).getRef_code());
                    fi_items.setComplement(fiItems.get(k).getComplement());
                    // Amounts are not carried over.
                    fi_items.setAmount(null);
                    fi_items.setImage_comment(fiItems.get(k).getImage_comment());
                    // Image paths are rewritten to the current report only with photo resume;
                    // otherwise the copy has no image path.
                    if(Global.photosResume) {
                        fi_items.setImage_path(getImagePath(fiItems.get(k).getImage_path()));
                    }
                    fi_items.setNumber_of_items(fiItems.get(k).getNumber_of_items());
                    fi_items.setIs_item_inorder(fiItems.get(k).getIs_item_inorder());
                    fi_items.setIs_item_new(fiItems.get(k).getIs_item_new());
                    fi_items.setIs_item_normally_used(fiItems.get(k).getIs_item_normally_used());
                    fi_items.setDate_of_creation(Global.getCurrentDate());
                    fi_items.setDate_of_modification(Global.getCurrentDate());
                    long fi_item_id = fi_itemsDao.insert(fi_items);

                    // Remarks are copied only with remark resume, and their charges are cleared.
                    if(Global.remarksResume) {
                        if (fi_RemarksDao == null) {
                            fi_RemarksDao = daoSession.getFI_RemarksDao();
                        }
                        List<FI_Remarks> fiRemarks = fi_RemarksDao.getListByItemId(fiItems.get(k).getId());
                        for (int l = 0; l < fiRemarks.size(); l++) {
                            FI_Remarks fi_remarks = new FI_Remarks();

                            fi_remarks.setImage_1_comment(fiRemarks.get(l).getImage_1_comment());
                            fi_remarks.setImage_2_comment(fiRemarks.get(l).getImage_2_comment());
                            fi_remarks.setImage_3_comment(fiRemarks.get(l).getImage_3_comment());
                            if (Global.photosResume) {

                                fi_remarks.setImage_1_path(getImagePath(fiRemarks.get(l).getImage_1_path()));
                                fi_remarks.setImage_2_path(getImagePath(fiRemarks.get(l).getImage_2_path()));
                                fi_remarks.setImage_3_path(getImagePath(fiRemarks.get(l).getImage_3_path()));
                            }
                            fi_remarks.setItem_id((int) fi_item_id);
                            fi_remarks.setRemarks_uuid(UUID_Generator());
                            if (fiRemarks.get(l).getRemarks_uuid() != null) {
                                fi_remarks.setParent_remarks_uuid(fiRemarks.get(l).getRemarks_uuid());
                            }
                            fi_remarks.setRemark(fiRemarks.get(l).getRemark());
                            fi_remarks.setDate_of_creation(Global.getCurrentDate());
                            fi_remarks.setDate_of_modification(Global.getCurrentDate());
                            fi_remarks.setCharge(null);
                            fi_remarks.setCharge_type(null);
                            fi_RemarksDao.insert(fi_remarks);
                        }
                    }

                }

            }

        }

            if (cleaning_configurationDao == null) {
                cleaning_configurationDao = daoSession.getFI_cleaning_configurationDao();
            }

            /*..................................Insert  into fi_cleaning_configuration..........................*/

            for (int l = 0; l < cleaning_configurationDao.getListByFIid(Global.handoverIdDummy).size(); l++) {
                FI_cleaning_configuration fi_cleaning_configuration = new FI_cleaning_configuration();
                FI_cleaning_configuration fiCleaning = cleaning_configurationDao.getListByFIid(Global.handoverIdDummy).get(l);
                if (!FurnitureControllerFragment.fromAdavanced) {
                    fi_cleaning_configuration.setFI_id((int) Global.handoverId);
                } else {
                    fi_cleaning_configuration.setFI_id((int) Global.linkedInspectionId);
                }
                fi_cleaning_configuration.setSelected_date(fiCleaning.getSelected_date());
                fi_cleaning_configuration.setRef_code(fiCleaning.getRef_code());
                fi_cleaning_configuration.setDate_of_creation(Global.getCurrentDate());
                fi_cleaning_configuration.setDate_of_modification(Global.getCurrentDate());
                fi_cleaning_configuration.setRemark(fiCleaning.getRemark());
                if (fiCleaning.getCleaning_configuration_uuid() != null) {
                    fi_cleaning_configuration.setParent_cleaning_configuration_uuid(fiCleaning.getCleaning_configuration_uuid());
                }
                fi_cleaning_configuration.setCleaning_configuration_uuid(UUID_Generator());
                cleaning_configurationDao.insert(fi_cleaning_configuration);

            }

            // The current report's FI master takes the dummy master's manager and tenant comments
            // and its secondary language.
            FI_master fi_master;
            if (!FurnitureControllerFragment.fromAdavanced) {
                fi_master = fimasterDao.getListByInspectionId(Global.handoverId).get(0);
            } else {
                fi_master = fimasterDao.getListByInspectionId(Global.linkedInspectionId).get(0);
            }

            /*...................Copying comments and language from the old one ....................................*/

            FI_master fi_master2 = fimasterDao.getListByInspectionId(Global.handoverIdDummy).get(0);
            fi_master.setManager_comment(fi_master2.getManager_comment());
            fi_master.setTenant_comment(fi_master2.getTenant_comment());
            fi_master.setSecondary_language(fi_master2.getSecondary_language());
            fi_master.setDate_of_creation(Global.getCurrentDate());
            fi_master.setDate_of_modification(Global.getCurrentDate());
            fimasterDao.update(fi_master);
            // A non-blank secondary language is parsed as an integer code into
            // Global.SECOND_LANGUAGE_CODE, so it has to be numeric text.
            if(fi_master.getSecondary_language()!=null && fi_master.getSecondary_language().trim().length()>0)
            {

                Global.SECOND_LANGUAGE_CODE = Integer.parseInt(fi_master.getSecondary_language());

            }
            // Files are copied only with photo resume and when something was queued; copyDirectory
            // skips every file not in list_imagepaths, and errors are ignored.
            if (Global.photosResume) {
                if (list_imagepaths != null && list_imagepaths.size() > 0) {

                    try {
                        if (Global.imageSourceLocation != null && Global.imageDestineLocation != null) {
                            copyDirectory(Global.imageSourceLocation, Global.imageDestineLocation);
                        }
                    } catch (Exception e) {

                    }
                }
            }

        // Linked inspection data follows only when a dummy linked uuid exists and its resume was
        // chosen.
        if(Global.linkedInspectionDummyUUid!=null) {
            if (Global.resumeLinkedInspection) {
                dumpExistingLinkedPidata(roomIds);
            }
        }

    }

    /**
     * Rewrites an image path from the dummy report to the current one. A path containing the dummy
     * report id is queued for copying, that id is replaced by the current report id and, when a
     * new object was created, the dummy object uuid by the new one. Other paths are returned
     * unchanged and are not queued.
     */
    public String getImagePath(String s) {
        if (s != null) {
            if (s.contains(Global.getReportIdDUmmy()+"")) {
                list_imagepaths.add(s);
                s = s.replace(Global.getReportIdDUmmy()+"", Global.getReportId() + "");
                if(Global.create_new_object)
                {
                    if(Global.getDummy_objectUUID()!=null) {
                        s = s.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                    }
                }

            }
        }
        return s;
    }

    /**
     * Recursively mirrors the source tree into the target, creating folders as needed, but copies
     * a file only when its source path, as File.toString gives it, is in list_imagepaths. A
     * missing folder that cannot be created throws IOException.
     */
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            // Each child keeps its name under the target, so relative layout is preserved.
            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // make sure the directory we plan to store the file in exists
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }
            // only images referenced by the copied data are copied
            boolean result=list_imagepaths.contains(sourceLocation.toString().trim());
            // Paths are compared as exact strings, so a queued path spelled differently from the
            // File path is not copied.
            if(result){
                InputStream in = new FileInputStream(sourceLocation);
                try {
                    OutputStream out = new FileOutputStream(targetLocation);
                    try {
                        // Copy the bits from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }

        }
    }

    //.......................Methods for resume of pi data to fi data .............................
    private void dumpExistingPidata() {

        /*.......................Initializing daoSessions and Lists...................................*/

        if(daoSession!=null)
        {
            // Resumes into the current report from an inspection report (used when the selected
            // type is not 2): every PI room of the dummy report's maps becomes an FI room of the
            // current handover. Without a linked inspection each Rooms row is cloned; with one, FI
            // rooms reuse the existing Rooms ids.
            daoSession = null;
        }
        daoSession = InspectionDao.getDaoSession(getActivity());
        pi_roomsDao = daoSession.getPIRoomsDao();
        roomsDao = daoSession.getRoomsDao();
        fi_roomsDao = daoSession.getFI_roomsDao();
        if(reportRoomMaps!=null)
        {
            reportRoomMaps = null;
        }

        /*.......................Getting roomIds...................................................*/
        reportMapsDao = daoSession.getReportRoomMapsDao();
        // Map rows of the dummy report give the room ids whose PI rows are copied.
        reportRoomMaps = reportMapsDao.getSelectedList(Global.getReportIdDUmmy());

        if(room_ids!=null)
        {
            room_ids = null;
        }
        room_ids = new ArrayList<>();
        for (ReportRoomMaps reportRoomMap : reportRoomMaps) {
            room_ids.add(reportRoomMap.getRoom_id().longValue());
        }

        /*.........................Getting Pidata for Dummy------------*/
        if(piRooms!=null)
        {
            piRooms = null;
        }
        // Only PI rooms of these rooms that belong to the dummy handover are taken.
        piRooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.in(room_ids), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverIdDummy)).list();

        if (Global.linkedInspectionUuid == null) {
            //...........only linked piData condition..................

            /*.............................Each To Copy from Old UUID................................*/
            for (int j = 0; j < piRooms.size(); j++) {
                /*...........Getting Pidata RoomId and copying into new and Inserting values ............................*/
                int selectedRoomIds = piRooms.get(j).getRoom_id().intValue();
                List<Rooms> rooms1 = roomsDao.getListByRooms((long) selectedRoomIds);
                if (rooms1.size() > 0) {
                    // The Rooms row is cloned with a new id and uuid, because no linked inspection
                    // keeps the original.
                    Rooms rooms = daoSession.getRoomsDao().queryBuilder().where(RoomsDao.Properties.Id.eq(selectedRoomIds)).unique();

                    rooms.setId(null);
                    rooms.setRooms_uuid(UUID_Generator());
                    /*....................Inserting unselected Rooms into FI_Rooms Objects................................*/
                    long add_id = daoSession.getRoomsDao().insert(rooms);
                    FI_rooms fi_rooms1 = new FI_rooms();
                    fi_rooms1.setInspection_id((int) Global.handoverId);
                    fi_rooms1.setRooms_room_id((int) add_id);
                    fi_rooms1.setDate_of_creation(Global.getCurrentDate());
                    fi_rooms1.setDate_of_modification(Global.getCurrentDate());
                    // The FI comment is the room's Rooms.name.
                    fi_rooms1.setComment(rooms.getName());
                    fi_rooms1.setRoom_uuid(UUID_Generator());
                    fi_rooms1.setRooms_room_uuid(rooms.getRooms_uuid());
                    fi_roomsDao.insert(fi_rooms1);

                    //.......................Inserting into ReportRoomMaps..................................
                    reportRoomMapsObject = new ReportRoomMaps();
                    reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
                    reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                    reportRoomMapsObject.setRoom_id((int) add_id);
                    reportRoomMapsObject.setLinked_report_type(2);
                    reportMapsDao.insert(reportRoomMapsObject);

                }
            }

        }else{
            /*.............................Each To Copy from Old UUID................................*/
            for (int j = 0; j < piRooms.size(); j++) {

                // With a linked inspection, a PI room is turned into an FI room when its FI flag
                // is unset or 1; rooms marked 0 by a partial delete are skipped.
                if(piRooms.get(j).getShould_consider_in_FI() ==null || piRooms.get(j).getShould_consider_in_FI().intValue()==1) {
                /*...........Getting Pidata RoomId and copying into new and Inserting values ............................*/
                    FI_rooms fi_rooms1 = new FI_rooms();
                    fi_rooms1.setInspection_id((int) Global.handoverId);
                    // Here the FI room shares the existing Rooms id with the linked inspection
                    // instead of cloning it.
                    fi_rooms1.setRooms_room_id((int) piRooms.get(j).getRoom_id().longValue());
                    fi_rooms1.setDate_of_creation(Global.getCurrentDate());
                    fi_rooms1.setDate_of_modification(Global.getCurrentDate());
                    List<Rooms> rooms=roomsDao.getListByRooms(piRooms.get(j).getRoom_id().longValue());
                    if(rooms.size()>0) {
                        fi_rooms1.setComment(rooms.get(0).getName());
                    }
                    fi_rooms1.setRoom_uuid(UUID_Generator());
                    fi_roomsDao.insert(fi_rooms1);

                    //.......................Inserting into ReportRoomMaps..................................
                    reportRoomMapsObject = new ReportRoomMaps();
                    reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
                    reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                    reportRoomMapsObject.setRoom_id((int) piRooms.get(j).getRoom_id().longValue());
                    reportRoomMapsObject.setLinked_report_type(2);
                    reportMapsDao.insert(reportRoomMapsObject);
                }

            }
        }
    }

/*
 * <h1> RoomFurniture information Screen</h1>
 */

	private void dumpExistingLinkedPidata(
			HashMap<Long, Long> clonedRoomIdsMap) {
		
		// Copies the dummy linked inspection into the current linked inspection: rooms, PI rooms,
		// elements, complements, optional defects, furniture and documents, then generals, meters
		// and keys, then the queued files and optionally the signed PDF. The resume flags in
		// Global choose what is copied.
		if(daoSession!=null){
			daoSession = null;
		}

		daoSession = InspectionDao.getDaoSession(getActivity());
		pi_roomsDao = daoSession.getPIRoomsDao();
		roomsDao = daoSession.getRoomsDao();
		fi_roomsDao = daoSession.getFI_roomsDao();
		
		if(reportRoomMaps!=null){
			reportRoomMaps = null;	
		}
		
		reportMapsDao = daoSession.getReportRoomMapsDao();
		QueryBuilder<ReportRoomMaps> qb = reportMapsDao.queryBuilder();
		// Room maps of the dummy linked inspection name the rooms to copy.
		qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionDummyUUid));
		List<ReportRoomMaps> linkedMaps = qb.list();
		
		RoomsDao roomsDao;
		PIRooms piRooms;
		List<PIRooms> allPiRooms;
		RoomElements roomElements;
		List<RoomElements> allroomElementsList;
		AbstractDao<RoomElements, Long> roomelementsDao;
		AbstractDao<RoomElementCompliments, Long> roomelemntComplimentsDao;
		
		for(ReportRoomMaps maps:linkedMaps){
			QueryBuilder<Rooms> qb_rooms = daoSession.getRoomsDao().queryBuilder();
			qb_rooms.where(RoomsDao.Properties.Id.eq(maps.getRoom_id()));
			List<Rooms> roomList = qb_rooms.list();
			roomsDao = daoSession.getRoomsDao();
			for(Rooms room:roomList){
				
				long roomId = room.getId();
// export room
				long roomIdInt = maps.getRoom_id();
				// A room already cloned by dumpExistingFiRoomsData is reused: with a map of {12 to
				// 40}, dummy room 12 maps to 40, while room 13, absent from the map, is cloned as
				// a new Rooms row.
				if(clonedRoomIdsMap != null){
					if(clonedRoomIdsMap.containsKey(roomIdInt)){
						roomIdInt = clonedRoomIdsMap.get(roomIdInt);
					}else{
						room.setId(null);
						if(!Global.resumeLinkedRemarks){
							room.setmRoomDefectCount(0);
						}
						roomIdInt = (int) roomsDao.insert(room);
					}
				}else{
					room.setId(null);
					if(!Global.resumeLinkedRemarks){
						room.setmRoomDefectCount(0);
					}
					roomIdInt = (int) roomsDao.insert(room);
				}

				// Each copied room gets a type 1 map to the current linked inspection.
				ReportRoomMaps reportRoomMaps_new = new ReportRoomMaps();
				reportRoomMaps_new.setRoom_id((int) roomIdInt);
				reportRoomMaps_new.setLinked_report_id((int) Global.linkedInspectionId);
				reportRoomMaps_new.setLinked_report_uuid(Global.linkedInspectionUuid);
				reportRoomMaps_new.setLinked_report_type(1);
				reportMapsDao.insertInTx(reportRoomMaps_new);
				
				AbstractDao<PIRooms, Long> piroomsDao = daoSession.getPIRoomsDao();
				QueryBuilder<PIRooms> qb_pirooms = piroomsDao.queryBuilder();
// link with pi rooms
				qb_pirooms.where(PIRoomsDao.Properties.Room_id.eq(roomId),PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionDummyId));
				// PI rows are read by the original Rooms id and the dummy linked inspection id.
				allPiRooms = qb_pirooms.list();
// link with dummy id
				for(int j=0;j<allPiRooms.size();j++){
					piRooms = allPiRooms.get(j);	
					// The old PI room id is kept because elements and furniture are still stored
					// under it.
					long piRoomId = piRooms.getId();
					
					piRooms.setRoom_id(roomIdInt);//change new rooms id
					piRooms.setId(null);
					piRooms.setInspection_id((int) Global.linkedInspectionId);//change new inspection id
					
					if(Global.resumeLinkedPhotos){
						String general_image1 = piRooms.getGeneral_image1();
						String general_image2 = piRooms.getGeneral_image2();
						String general_image3 = piRooms.getGeneral_image3();
						// Only images inside the dummy inspection's folder are queued and
						// rewritten; an image path outside it is kept as it is.
						if(general_image1!=null && general_image1.contains(Global.linkedInspectionDummyUUid)){
							list_imagepaths.add(general_image1);
							general_image1 = general_image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								general_image1 = general_image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
						}
						if(general_image2!=null && general_image2.contains(Global.linkedInspectionDummyUUid)){
							list_imagepaths.add(general_image2);
							general_image2 = general_image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								general_image2 = general_image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
						}
						if(general_image3!=null && general_image3.contains(Global.linkedInspectionDummyUUid)){
							list_imagepaths.add(general_image3);
							general_image3 = general_image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								general_image3 = general_image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
						}
						piRooms.setGeneral_image1(general_image1);
						piRooms.setGeneral_image2(general_image2);
						piRooms.setGeneral_image3(general_image3);
					}else{
						piRooms.setGeneral_image1(null);
						piRooms.setGeneral_image2(null);
						piRooms.setGeneral_image3(null);
					}
					
					// The copy records its source uuid as its parent before getting a new uuid.
					piRooms.setParent_room_uuid(piRooms.getRoom_uuid());
					piRooms.setRoom_uuid(UUID_Generator());
					
					long pi_new_roomid = piroomsDao.insert(piRooms);

					QueryBuilder<RoomElements> qb_roomelements = daoSession.getRoomElementsDao().queryBuilder();
					qb_roomelements.where(RoomElementsDao.Properties.Room_id.eq(piRoomId));
					allroomElementsList =  qb_roomelements.list();
// export room elements
					for(int k=0;k<allroomElementsList.size();k++){
						roomElements = allroomElementsList.get(k);
						long roomElementIdd = roomElements.getId();
						roomelementsDao = daoSession.getRoomElementsDao();
						roomElements.setRoom_id((int) pi_new_roomid);
						roomElements.setId(null);
						// Tracked info starts empty and is set only when remarks are dropped.
						roomElements.setTracked_info("");

						int remarksCount = 0;

						if(roomElements.getNumber_of_defects() != null){
							remarksCount += roomElements.getNumber_of_defects();
						}

						// Without remark resume the defect count is zeroed; when the element had
						// remarks, tracked_info records that remarks, and photos if any defect had
						// one, were not copied.
						if(!Global.resumeLinkedRemarks){
							roomElements.setNumber_of_defects(0);
							if(remarksCount > 0){
								boolean anyImageAvailable = false;
								List<RoomElementDefects> elem_defectList = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElementIdd)).list();
								for(RoomElementDefects roomElementDefects: elem_defectList){
									String defect_image1 = roomElementDefects.getDefect_image1();
									String defect_image2 = roomElementDefects.getDefect_image2();
									String defect_image3 = roomElementDefects.getDefect_image3();

									if((defect_image1 != null && defect_image1.trim().length() > 0) || (defect_image2 != null && defect_image2.trim().length() > 0) || (defect_image3 != null && defect_image3.trim().length() > 0)){
										anyImageAvailable = true;
										break;
									}
								}
								if(anyImageAvailable){
									roomElements.setTracked_info("Disabled the remarks copy option,Disabled the photos copy option");
								}else{
									roomElements.setTracked_info("Disabled the remarks copy option");
								}
							}
						}

						roomElements.setParent_room_element_uuid(roomElements.getRoom_element_uuid());
						roomElements.setRoom_element_uuid(UUID_Generator());
						
						long pi_new_roomElementId = roomelementsDao.insert(roomElements);
						
						// Complements are copied whatever the resume flags are.
						roomelemntComplimentsDao = daoSession.getRoomElementComplimentsDao();
						QueryBuilder<RoomElementCompliments> qb_roomelementCompliments = roomelemntComplimentsDao.queryBuilder();
						qb_roomelementCompliments.where(RoomElementComplimentsDao.Properties.ElementId.eq(roomElementIdd));
						List<RoomElementCompliments> r_c = qb_roomelementCompliments.list();
						for(RoomElementCompliments entry : r_c){
							entry.setId(null);
							entry.setElementId(pi_new_roomElementId);
							entry.setParent_room_element_complement_uuid(entry.getRoom_element_complement_uuid());
							entry.setRoom_element_complement_uuid(UUID_Generator());
							roomelemntComplimentsDao.insertInTx(entry);
						}

						// Defects are copied only with remark resume; their charge types are
						// cleared and images follow the photo flag.
						if(Global.resumeLinkedRemarks){
							QueryBuilder<RoomElementDefects> qb_elem_defect = daoSession.getRoomElementDefectsDao().queryBuilder();
							qb_elem_defect.where(RoomElementDefectsDao.Properties.Element_id.eq(roomElementIdd));
							List<RoomElementDefects> elem_defectList = qb_elem_defect.list();
							for(RoomElementDefects roomElementDefects: elem_defectList){
								roomElementDefects.setId(null);
								roomElementDefects.setDefect_charge_type(null);
								if(Global.resumeLinkedPhotos){
									String defect_image1 = roomElementDefects.getDefect_image1();
									String defect_image2 = roomElementDefects.getDefect_image2();
									String defect_image3 = roomElementDefects.getDefect_image3();

									if(defect_image1 != null && defect_image1.contains(Global.linkedInspectionDummyUUid)){
										list_imagepaths.add(defect_image1);
										defect_image1 = defect_image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
										if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
											defect_image1 = defect_image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
									}
									if(defect_image2 != null && defect_image2.contains(Global.linkedInspectionDummyUUid)){
										list_imagepaths.add(defect_image2);
										defect_image2 = defect_image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
										if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
											defect_image2 = defect_image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
									}
									if(defect_image3 != null && defect_image3.contains(Global.linkedInspectionDummyUUid)){
										list_imagepaths.add(defect_image3);
										defect_image3 = defect_image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
										if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
											defect_image3 = defect_image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
									}

									roomElementDefects.setDefect_image1(defect_image1);
									roomElementDefects.setDefect_image2(defect_image2);
									roomElementDefects.setDefect_image3(defect_image3);
								}else{
									roomElementDefects.setDefect_image1(null);
									roomElementDefects.setDefect_image2(null);
									roomElementDefects.setDefect_image3(null);
								}

								roomElementDefects.setParent_room_element_defect_uuid(roomElementDefects.getRoom_element_defect_uuid());
								roomElementDefects.setRoom_element_defect_uuid(UUID_Generator());
								roomElementDefects.setElement_id(Integer.parseInt(""+pi_new_roomElementId));
								insertInElementDefect(roomElementDefects,pi_new_roomElementId);
							}
						}

					}
					// Furniture follows its own resume flag, with images rewritten or dropped as
					// for rooms.
					if(Global.resumeLinkedFurniture){
						AbstractDao<RoomFurniture, Long> roomfurnitureDaoo = daoSession.getRoomFurnitureDao();
						QueryBuilder<RoomFurniture> qb_roomfurniture = roomfurnitureDaoo.queryBuilder();
						qb_roomfurniture.where(RoomFurnitureDao.Properties.Room_id.eq(piRoomId));
						ArrayList<RoomFurniture> r_f = (ArrayList<RoomFurniture>) qb_roomfurniture.list();
						for(int k=0;k<r_f.size();k++){
							RoomFurniture rooms_furniture_entry = r_f.get(k);
							rooms_furniture_entry.setRoom_id(pi_new_roomid);//new room id
							rooms_furniture_entry.setId(null);
							if(Global.resumeLinkedPhotos){
								String image1 = rooms_furniture_entry.getImage1();
								String image2 = rooms_furniture_entry.getImage2();
								String image3 = rooms_furniture_entry.getImage3();
								if(image1!=null && image1.contains(Global.linkedInspectionDummyUUid)){
									list_imagepaths.add(image1);
									image1 = image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
									if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
										image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
								}
								if(image2!=null && image2.contains(Global.linkedInspectionDummyUUid)){
									list_imagepaths.add(image2);
									image2 = image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
									if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
										image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
								}
								if(image3!=null && image3.contains(Global.linkedInspectionDummyUUid)){
									list_imagepaths.add(image3);
									image3 = image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
									if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
										image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
								}
								rooms_furniture_entry.setImage1(image1);
								rooms_furniture_entry.setImage2(image2);
								rooms_furniture_entry.setImage3(image3);
							}else{
								rooms_furniture_entry.setImage1(null);
								rooms_furniture_entry.setImage2(null);
								rooms_furniture_entry.setImage3(null);
							}
							rooms_furniture_entry.setParent_room_furniture_uuid(rooms_furniture_entry.getRoom_furniture_uuid());
							rooms_furniture_entry.setRoom_furniture_uuid(UUID_Generator());
							roomfurnitureDaoo.insert(rooms_furniture_entry);
						}
					}
				}
			}
		}
				// Documents keyed by the dummy linked uuid are moved to the linked uuid; every
				// non-empty file name is queued, and rewritten when it holds the dummy uuid.
				if(Global.resumeLinkedDocs){
					AbstractDao<PiDocumentsInvoice, Long> pidocumentsDaoo = daoSession.getPiDocumentsInvoiceDao();
					QueryBuilder<PiDocumentsInvoice> qb_pidocuments = pidocumentsDaoo.queryBuilder();
					qb_pidocuments.where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.linkedInspectionDummyUUid));
					List<PiDocumentsInvoice> p_d = qb_pidocuments.list();
					for(int k=0;k<p_d.size();k++){
						PiDocumentsInvoice pi_entry = p_d.get(k);
						pi_entry.setId(null);
						String images_documents = pi_entry.getPdfFile_name();

						pi_entry.setHandover_id(Global.linkedInspectionUuid);
						if(images_documents != null && images_documents.length() > 0){
							list_imagepaths.add(images_documents);
							if(images_documents.contains(Global.linkedInspectionDummyUUid)){
								images_documents = images_documents.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							}
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								images_documents = images_documents.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
							pi_entry.setPdfFile_name(images_documents);
						}

						pi_entry.setParent_di_uuid(pi_entry.getDi_uuid());
						pi_entry.setDi_uuid(UUID_Generator());
						pidocumentsDaoo.insert(pi_entry);
					}

				}
		
		// These copies also queue image paths, so they have to run before the file copy below.
		loadGenearalCommentsExist();
		loadCounterFromDataBaseExist();
		getKeysFromDBExist();

		// copy the files of the dummy inspection into the linked inspection's folders
		if(Global.resumeLinkedPhotos || Global.resumeLinkedDocs){
			if(list_imagepaths != null && list_imagepaths.size() > 0){
				try {

					// The source folder uses the dummy object uuid when a new object was created;
					// the target always uses Global.objectUUID.
					HPDirectory directory_pdfs = null;
					if(Global.create_new_object){
						directory_pdfs = new HPDirectory(HPDirectoryTypes.INSPECTIONS ,""+Global.getDummy_objectUUID() , ""+Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
					}else{
						directory_pdfs = new HPDirectory(HPDirectoryTypes.INSPECTIONS ,""+Global.objectUUID , ""+Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
					}
					directory_pdfs.getImageDir();

					HPDirectory directory_actual_pdfs = new HPDirectory(HPDirectoryTypes.INSPECTIONS ,""+Global.objectUUID , ""+Global.linkedInspectionUuid, getActivity().getApplicationContext());
					if(Global.resumeLinkedPhotos){
						// The part of each path before the first "images" is the inspection's
						// folder; whole folders are mirrored and copyDirectory keeps only the
						// queued files.
						String[] dir = directory_actual_pdfs.getImageDir().split("images");
						String[] dir_temp = directory_pdfs.getImageDir().split("images");
						copyDirectory(new File(dir_temp[0]), new File(dir[0]));
					}
					if(Global.resumeLinkedDocs){
						// Documents are copied the same way, with the folder taken as the part
						// before the first "pdf".
						String[] dir = directory_actual_pdfs.getPDFDir().split("pdf");
						String[] dir_temp = directory_pdfs.getPDFDir().split("pdf");
						copyDirectory(new File(dir_temp[0]), new File(dir[0]));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The dummy inspection's signed PDF is attached as a document only when that option was
		// chosen.
		if(Global.resume_linked_peroperty_Pdf)
			copyInspectionPdf();
	}

	/**
	 * Inserts or replaces one defect under pi_new_roomElementId. During a resume (dummy report id
	 * set) the id is cleared and the dates are kept; otherwise creation and modification dates are
	 * stamped now and the id is left as the caller set it.
	 */
	private void insertInElementDefect(RoomElementDefects entry,long pi_new_roomElementId) {
		if(entry.getTitle().contains("rer-20")){
			entry.setTitle(entry.getSectionTitle());
		}

		if(Global.getReportIdDUmmy()!=null  && Global.getReportIdDUmmy().length()>0){
			AbstractDao<RoomElementDefects, Long> mRoomElementDefectDao = daoSession.getRoomElementDefectsDao();
			entry.setElement_id((int) pi_new_roomElementId);
			entry.setId(null);
	    	mRoomElementDefectDao.insertOrReplaceInTx(entry);
		}else{
			AbstractDao<RoomElementDefects, Long> mRoomElementDefectDao = daoSession.getRoomElementDefectsDao();
			entry.setElement_id((int) pi_new_roomElementId);
			entry.setDate_of_creation(Global.getCurrentDate());
			entry.setDate_of_modification(Global.getCurrentDate());
	    	mRoomElementDefectDao.insertOrReplaceInTx(entry);
		}
	}

	/**
	 * currentSel indexes the room pane's item list; the message is "category/item" followed by the
	 * pane's mis_config text. The item markers are cleared afterwards.
	 */
	public void showAlertForConfigRoomData(int currentSel){
		String titleName = ((FI_items) roomFurnitureData.getSearchList().get(currentSel)).getItemName();
		String parentname = db.getCategoryName(((FI_items) roomFurnitureData.getSearchList().get(currentSel)).getCategory_ref_id(), Global.LANGUAGE_CODE);
		mfiroomsFragment.onCanceled(currentSel,parentname+"/"+titleName +" "+mfiroomsFragment.mis_config,false);
		itemId = null;
		categoryId = null;
	}

	// Open PDF Document
	public void openDocument(String document_path) {
		File file = new File(document_path);
		// Directories are ignored; only a file path opens the reader.
		if (!file.isDirectory()) {
			showDocument(file.getAbsolutePath());
		}
	}
	// Open PDF Document
	public void showDocument(String document_path) {
		Intent mIntent = new Intent(getActivity(), PDFReaderAct.class);
		mIntent.putExtra("PDFPath", document_path);
		mIntent.putExtra("PDFPswd", "");
		mIntent.putExtra("PDFSign", "sign");
		mIntent.putExtra("IsFromAdavnce", fromAdavanced);
		mIntent.putExtra("is_here", true);
		// Started through the activity, so the result comes back to the activity and not to this
		// fragment.
		getActivity().startActivityForResult(mIntent, 300);
	}


            /**
             * Builds temp.pdf in the FI PDF folder on a worker thread and opens it in the reader.
             * The progress dialog is created on the calling UI thread, because field initializers
             * of the anonymous Runnable run when it is constructed.
             */
            private void onPDF() {
            File tar;
            tar = new File(dir.getFIPDFDir());
            GenerateFurniturePDF pdf = new GenerateFurniturePDF(getActivity(), fromAdavanced);
            new Thread(new Runnable() {
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading..");
                Boolean isOk = false;

                public void run() {
                    // After the build, when the draw flag is set, the dialog is dismissed on the
                    // UI thread through handler and the PDF is opened; otherwise the dialog is
                    // dismissed from the worker thread.
                    doSomeWork();

                    if(Global.isDrawOnPDF()){
                        handler.post(new Runnable() {
                            public void run() {
                                //Turn off the loading popup
                                progressDialog.dismiss();
                                isOk = true;
                            }
                        });

                        openDocument(dir.getFIPDFDir() + "/temp.pdf");
                        // The resume marker is cleared once the PDF is opened.
                        Global.reportIdDummy=null;
                    }else{
                        progressDialog.dismiss();
                        isOk = true;
                    }
                }

                private void doSomeWork() {
                    String folderPath="";
                    try {
                        // Removes old signature files before building a fresh document.
                        folderPath = dir.getFIPDFDir() + "/sign";
                        File file = new File(folderPath);
                        FileUtils.deleteDirectory(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // Signature data left from an earlier run is cleared so it does not appear
                        // in the new PDF.
                        Global.signaturaPage.clear();
                        Global.signatureList2.clear();
                        Global.setDrawOnPDF(false);
                        Global.setSignDocument(false);
                        PDFConstants.clearInstance();
                        // The first createPDF is guarded by the flag that was just cleared; the
                        // flag is then raised and the document is built a second time into the
                        // same temp.pdf.
                        if(!Global.isDrawOnPDF()){
                            pdf.createPDF(tar, "temp.pdf", getActivity());
                            Global.setDrawOnPDF(true);
                        }
                        pdf.createPDF(tar, "temp.pdf", getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                // Runs only when the garbage collector finalizes the Runnable, and shows an error
                // toast if isOk was never set; its timing is not under the code's control.
                protected void finalize() throws Throwable {
                    super.finalize();
                    if(!isOk)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(ctx.getApplicationContext(), "Error in pdf generation",Toast.LENGTH_LONG).show();
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                    }
                }

            }).start();
    }

    /**
     * Collects reports linked to Global.reportId in both directions and sorts them into signed and
     * in-progress uuids. It sets isHavingSignedInspection from the signed list, and when an
     * in-progress uuid belongs to an unsigned, not deleted, not archived PI master it makes the
     * first such master the linked inspection and returns true.
     */
    private boolean checkLinkedPiAdjust() {
        if (report_mapsDao == null) {
            report_mapsDao = daoSession.getReport_report_mapsDao();
        }
        if(fimasterDao==null)
        {
            fimasterDao=daoSession.getFI_masterDao();
        }
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        totalUuids.add(Global.reportId);
        List<Report_report_maps> parent_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(Global.reportId)).list();
        List<Report_report_maps> child_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(Global.reportId)).list();
        if (child_report_maps != null && child_report_maps.size() > 0) {
            for (Report_report_maps report : child_report_maps) {
                totalUuids.add(report.getChild_report_uuid());
                // For the direct neighbours the signed state comes from the map row's own flag,
                // and a null flag counts as in progress.
                if (report.getDoes_it_has_signed_linked_report() != null) {
                    if (report.getDoes_it_has_signed_linked_report()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else {
                        inprogressUUids.add(report.getChild_report_uuid());
                    }
                } else {
                    inprogressUUids.add(report.getChild_report_uuid());
                }

                // Children of each direct child are then walked recursively.
                getChildReports(report.getChild_report_uuid());
            }
        }

        if (parent_report_maps != null && parent_report_maps.size() > 0) {
            for (Report_report_maps report : parent_report_maps) {
                totalUuids.add(report.getParent_report_uuid());
                if (report.getDoes_it_has_signed_linked_report() != null) {
                    if (report.getDoes_it_has_signed_linked_report()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else {
                        inprogressUUids.add(report.getParent_report_uuid());
                    }
                } else {
                    inprogressUUids.add(report.getParent_report_uuid());
                }

                getChildReports(report.getParent_report_uuid());
                // A parent's other children and its own parents are both walked, so reports
                // reached through a shared parent are found too.
                getParentReports(report.getParent_report_uuid());
            }
        }

        if (signedUuids.size() > 0) {
            isHavingSignedInspection = true;
        } else
            isHavingSignedInspection = false;

        if (inprogressUUids.size() > 0) {
            // Signature_status 0 together with IsDeleted 0 and Is_archived 0 keeps only open
            // inspections.
            List<PI_master> pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(inprogressUUids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Is_archived.eq(0)).list();
            if (pi_master != null && pi_master.size() > 0) {

                Global.linkedInspectionUuid = pi_master.get(0).getUuid();
                Global.linkedInspectionId = pi_master.get(0).getId();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Walks down from child_uuid. notIn(totalUuids) skips reports already seen, which also stops
     * cycles, and each new report is sorted by its master's signature status; a report of any type
     * other than 1 or 2 is recorded as seen but in neither list.
     */
    private void getChildReports(String child_uuid) {
        List<Report_report_maps> mReport_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid), Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids)).list();
        List<String> getNextUuids = new ArrayList<String>();
        if (mReport_report_maps != null && mReport_report_maps.size() > 0) {
            for (Report_report_maps report : mReport_report_maps) {
                getNextUuids.add(report.getChild_report_uuid());
                // Each report is marked as seen before recursing, so a later query from a deeper
                // level excludes it.
                totalUuids.add(report.getChild_report_uuid());
                // Type 1 reports are stored in PI_master, type 2 in FI_master
                if (report.getChild_report_type().intValue() == 1) {
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status()) {

                        signedUuids.add(report.getChild_report_uuid());
                    } else {
                        inprogressUUids.add(report.getChild_report_uuid());
                    }
                } else if(report.getChild_report_type().intValue() == 2) {

                    fi_master = fimasterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if(fi_master != null && fi_master.getSignature_status()!= null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    }

                    else {
                        inprogressUUids.add(report.getChild_report_uuid());
                    }
                }
            }
        }
        // Recursion happens after the whole level is recorded.
        if (getNextUuids.size() > 0) {
            for (String uuid : getNextUuids) {
                getChildReports(uuid);
            }
        }
    }

    /**
     * Mirror of getChildReports that walks from child to parent through the same map table.
     */
    private void getParentReports(String child_uuid) {
        List<Report_report_maps> mReport_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid), Report_report_mapsDao.Properties.Parent_report_uuid.notIn(totalUuids)).list();
        List<String> getNextUuids = new ArrayList<String>();
        if (mReport_report_maps != null && mReport_report_maps.size() > 0) {
            for (Report_report_maps report : mReport_report_maps) {
                getNextUuids.add(report.getParent_report_uuid());
                totalUuids.add(report.getParent_report_uuid());
                if (report.getParent_report_type().intValue() == 1) {
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else {
                        inprogressUUids.add(report.getParent_report_uuid());
                    }
                }
                else if(report.getParent_report_type().intValue() == 2) {

                    fi_master = fimasterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if(fi_master != null && fi_master.getSignature_status()!= null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    }

                    else {
                        inprogressUUids.add(report.getParent_report_uuid());
                    }
                }
            }
        }
        if (getNextUuids.size() > 0) {
            for (String uuid : getNextUuids) {
                getParentReports(uuid);
            }
        }
    }

    private void showAlertForSignedLinkedInspections() {

        // A new alert is built each time; editing is disabled only after the user dismisses it.
        alert = new HpAlertDialog(getActivity());
        alert.showMessage(signed_linked_report_alert);
        alert.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton, int isLongClick) {
                alert.dismissAlert();
                addRoomButton.setEnabled(false);
                comments_edittext.setEnabled(false);
                split_duplicate.setEnabled(false);
            }

        });

    }

    /**
     * Recounts FI badge totals from an inspection's data: photos from room general images,
     * furniture, defects, keys, cleaning and meters; remarks from element and key defect counts
     * plus one for a cleaning level comment; charges from defects with a charge type whose charge
     * is not 3, plus the same test on cleaning. The results overwrite Global.remarks_fi,
     * charges_fi and photos_fi.
     */
    private void getRemakrsCount( String inspection_uuid, long inspection_id) {
        int remarks_count = 0, photos_count = 0, charges_count = 0;
        if(daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }

        if(reportMapsDao==null)
            reportMapsDao=daoSession.getReportRoomMapsDao();

        // Rooms come from the map rows of the given inspection uuid.
        List<ReportRoomMaps> reportRoomMaps = reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(inspection_uuid)).list();
        if(reportRoomMaps != null && !reportRoomMaps.isEmpty()) {

            RoomsDao roomsDao = daoSession.getRoomsDao();
            PIRoomsDao piRoomsDao = daoSession.getPIRoomsDao();
            RoomFurnitureDao roomFurnitureDao = daoSession.getRoomFurnitureDao();
            for (ReportRoomMaps pmaps : reportRoomMaps) {
                if(roomsDao != null) {
                    List<Rooms> rooms = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(pmaps.getRoom_id())).list();

                    for (Rooms room : rooms) {
                        long mRoom_id = room.getId();
                        QueryBuilder qBuilderPIRooms = piRoomsDao.queryBuilder();
                        qBuilderPIRooms.where(PIRoomsDao.Properties.Room_id.eq(mRoom_id), PIRoomsDao.Properties.Inspection_id.eq(inspection_id));
                        List<PIRooms> piRooms = qBuilderPIRooms.list();
                        for(PIRooms piRoom: piRooms) {

                            // Most images count when the trimmed path is longer than one
                            // character, while cleaning images further down count when it is
                            // longer than zero.
                            if (piRoom.getGeneral_image1() != null && piRoom.getGeneral_image1().trim().length() > 1) {
                                photos_count++;
                            }

                            if (piRoom.getGeneral_image2() != null && piRoom.getGeneral_image2().trim().length() > 1) {
                                photos_count++;
                            }

                            if (piRoom.getGeneral_image3() != null && piRoom.getGeneral_image3().trim().length() > 1) {
                                photos_count++;
                            }

                            // get furniture items for each piroom
                            QueryBuilder qBuilderFurniture = roomFurnitureDao.queryBuilder();
                            qBuilderFurniture.where(RoomFurnitureDao.Properties.Room_id.eq(piRoom.getId()));

                            ArrayList<RoomFurniture> furniture = (ArrayList<RoomFurniture>) qBuilderFurniture.list();

                            for (RoomFurniture f : furniture) {

                                if (f.getImage1() != null && f.getImage1().trim().length() > 1) {
                                    photos_count++;
                                }

                                if (f.getImage2() != null && f.getImage2().trim().length() > 1) {
                                    photos_count++;
                                }

                                if (f.getImage3() != null && f.getImage3().trim().length() > 1) {
                                    photos_count++;
                                }
                            }
                            if(daoSession != null && daoSession.getRoomElementsDao()!=null)
                            {
                                List<RoomElements> roomElements = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(piRoom.getId())).list();
                                if(roomElements != null && !roomElements.isEmpty())
                                {
                                    for (RoomElements roomElement: roomElements) {

                                        // A null defect count adds nothing, and defects are only
                                        // listed for elements whose count is non-null.
                                        remarks_count = remarks_count + (roomElement.getNumber_of_defects() == null ? 0 : roomElement.getNumber_of_defects());
                                        if(daoSession != null && roomElement.getNumber_of_defects() != null && daoSession.getRoomElementDefectsDao() != null)
                                        {
                                            List<RoomElementDefects> roomElementDefects = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElement.getId())).list();
                                            if(roomElementDefects != null && !roomElementDefects.isEmpty())
                                            {
                                                for (RoomElementDefects roomElementDefect: roomElementDefects) {

                                                    String charge_type = roomElementDefect.getDefect_charge_type();
                                                    if (charge_type != null && charge_type.trim().length() > 0)
                                                    {
                                                        if(roomElementDefect.getCharge() != 3)
                                                            charges_count++;
                                                    }

                                                    if(roomElementDefect.getDefect_image1() != null && roomElementDefect.getDefect_image1().trim().length() > 1)
                                                    {
                                                        photos_count ++;
                                                    }

                                                    if(roomElementDefect.getDefect_image2() != null && roomElementDefect.getDefect_image2().trim().length() > 1)
                                                    {
                                                        photos_count ++;
                                                    }

                                                    if(roomElementDefect.getDefect_image3() != null && roomElementDefect.getDefect_image3().trim().length() > 1)
                                                    {
                                                        photos_count ++;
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

        if(daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }
        if(pi_keysDao == null) {
            pi_keysDao = daoSession.getPI_keysDao();
        }
        // Keys of the inspection add their defect counts, key photos, defect photos and charges in
        // the same way.
        List<PI_keys> pi_keys = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
        for(PI_keys keys : pi_keys) {

            remarks_count = remarks_count + (keys.getNumber_of_defects() == null ? 0 : keys.getNumber_of_defects());

            if(keys.getImage_path() != null && keys.getImage_path().trim().length() > 1) {
                photos_count ++;
            }

            if(daoSession != null && keys.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null)
            {
                List<PI_key_defects> pi_key_defects = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(keys.getId())).list();
                if(pi_key_defects != null && !pi_key_defects.isEmpty())
                {
                    for (PI_key_defects defect: pi_key_defects) {

                        String charge_type = defect.getCharge_type();
                        if (charge_type != null && charge_type.trim().length() > 0)
                        {
                            if(defect.getCharge() != 3)
                                charges_count++;
                        }

                        if(defect.getDefect_image1() != null && defect.getDefect_image1().trim().length() > 1)
                        {
                            photos_count ++;
                        }

                        if(defect.getDefect_image2() != null && defect.getDefect_image2().trim().length() > 1)
                        {
                            photos_count ++;
                        }

                        if(defect.getDefect_image3() != null && defect.getDefect_image3().trim().length() > 1)
                        {
                            photos_count ++;
                        }

                    }
                }
            }

        }

        if(pi_flat_cleaning_configurationDao == null && daoSession  == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }

        pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        if(pi_flat_cleaning_configurationDao  != null) {

            List<PI_flat_cleaning_configuration> flat_cleaning_info =  pi_flat_cleaning_configurationDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
            // Only the first cleaning row is counted.
            if(flat_cleaning_info.size() > 0)
            {
                String comments= flat_cleaning_info.get(0).getFlat_cleaning_level();
                if(flat_cleaning_info.get(0).getChargetype() != null && flat_cleaning_info.get(0).getChargetype().length() > 0)
                {
                    if(flat_cleaning_info.get(0).getCharge() != 3)
                        charges_count=charges_count+1;
                }

                if(comments != null && !comments.trim().isEmpty())
                    remarks_count++;

                if(flat_cleaning_info.get(0).getClean_image_1() != null && flat_cleaning_info.get(0).getClean_image_1().trim().length() > 0)
                {
                    photos_count++;
                }

                if(flat_cleaning_info.get(0).getClean_image_2() != null && flat_cleaning_info.get(0).getClean_image_2().trim().length() > 0)
                {
                    photos_count++;
                }

                if(flat_cleaning_info.get(0).getClean_image_3() != null && flat_cleaning_info.get(0).getClean_image_3().trim().length() > 0)
                {
                    photos_count++;
                }
            }
        }

        if(daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }
        PI_metersDao pi_metersDao = daoSession.getPI_metersDao();

        ArrayList<PI_meters> piMeters = (ArrayList<PI_meters>) pi_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(inspection_id)).list();

        for(int i=0; i < piMeters.size(); i++)
        {
            PI_meters piMeter = piMeters.get(i);
            if(piMeter.getSnapShot_path() != null && piMeter.getSnapShot_path().trim().length() > 1)
            {
                photos_count ++;
            }

        }

        // The totals replace the previous counters rather than adding to them.
        Global.remarks_fi=remarks_count;
        Global.charges_fi=charges_count;
        Global.photos_fi=photos_count;

    }


    /**
     * Enables the dialog's positive button only while the trimmed text is non-empty, so typing
     * only spaces keeps it disabled.
     */
    private class InputTextListener implements TextWatcher {
        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    }

    /**
     * Asks for a free room title; viewId is the last room-type index. On continue the typed text
     * is used both as the title and as the ref code, then roomsList is rebuilt and the new last
     * room is selected.
     */
    public void dialogForText(final int viewId) {
        LayoutInflater decor = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = decor.inflate(R.layout.alert_custom_box, null);
        final EditText input = (EditText) view.findViewById(R.id.input_vlaue);
        // Plain single-line text input.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        TextView textDialog = (TextView) view.findViewById(R.id.title);
        // The dialog title is the enter-title text followed by the rooms label.
        textDialog.setText(Global.enter_title + " " + roomString);
        builder.setNegativeButton(TabActivity.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                insertRoominDataBase(input.getText().toString(), viewId, null, true, input.getText().toString(), false);
                roomsList.clear();
                roomsList.addAll(fiRoomProperty.getFiRoomsList());
                listAdapter.notifyDataSetChanged();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expListView.expandGroup(0);
                        expListView.performItemClick(expListView.getAdapter().getView(1, null, null), roomsList.size(), expListView.getAdapter().getItemId(1));

                    }
                }, 50);
            }
        });
        // getButton returns the button only after show(), so the listener and the initial disabled
        // state are set afterwards, which keeps continue unusable until a title is typed.
        AlertDialog alertDialog = builder.show();
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        input.addTextChangedListener(new InputTextListener(btnPositive));
        btnPositive.setEnabled(false);
    }

    /**
     * Returns true when any report reachable from this FI report (from the linked inspection uuid
     * in advanced mode) is flagged signed in its map or has a signed PI or FI master. Returns
     * false when nothing is linked.
     */
    private boolean checkLinkedPIExist() {
        ArrayList<String> reportIds = new ArrayList<>();
        if (fromAdavanced) {
            Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();

            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (null == fimasterDao)
                fimasterDao = daoSession.getFI_masterDao();

            // The walk appends to totalReportIds, so it is emptied first.
            totalReportIds.clear();
            // Fills totalReportIds with the linked report maps
            getChildReportMapsRecursive(report_report_mapsDao.getReportMaps(Global.linkedInspectionUuid, 2));

            for (ReportmapsInfo reportmapsInfo : totalReportIds) {
                // A map that already flags a signed report ends the check without querying the
                // masters.
                if (reportmapsInfo.isShouldContainesSignedreport()) {
                    return true;
                }
                reportIds.add(reportmapsInfo.getReportUUID());
            }

            if (pi_masterDao.getSignedReports(reportIds).size() > 0)
                return true;
            if (fimasterDao.getSignedReports(reportIds).size() > 0)
                return true;

            reportIds.clear();
        } else {
            Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (null == fimasterDao)
                fimasterDao = daoSession.getFI_masterDao();

            totalReportIds.clear();
            getChildReportMapsRecursive(report_report_mapsDao.getReportMaps(Global.reportId, 2));

            for (ReportmapsInfo reportmapsInfo : totalReportIds) {
                if (reportmapsInfo.isShouldContainesSignedreport()) {
                    return true;
                }
                reportIds.add(reportmapsInfo.getReportUUID());
            }

            if (pi_masterDao.getSignedReports(reportIds).size() > 0)
                return true;
            if (fimasterDao.getSignedReports(reportIds).size() > 0)
                return true;

            reportIds.clear();
        }
        return false;
    }

    /**
     * Replaces the current linked inspection's meters with copies of the dummy linked inspection's
     * meters, giving them new ids and uuids and rewriting or dropping their snapshot paths as the
     * photo flag says.
     */
    private void loadCounterFromDataBaseExist() {
        new MetersList(getActivity(), Global.LANGUAGE_CODE);
        ArrayList<PI_meters> list;
        AbstractDao<PI_meters, Long> pi_metersDao = daoSession.getPI_metersDao();
        // The source list is copied into a new ArrayList before the existing target rows are
        // deleted.
        list = new ArrayList<>(pi_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list());
        List<PI_meters> temp = pi_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(Global.linkedInspectionId)).list();
        pi_metersDao.deleteInTx(temp);
        for (int i = 0; i < list.size(); i++) {
            String snapShotPath;
            PI_meters pi_meters = list.get(i);
            if (Global.resumeLinkedPhotos) {
                snapShotPath = pi_meters.getSnapShot_path();
                // Only snapshots inside the dummy inspection's folder are queued and rewritten;
                // here the object uuid is not swapped.
                if (null != snapShotPath && snapShotPath.contains(Global.linkedInspectionDummyUUid + "")) {
                    list_imagepaths.add(snapShotPath);
                    snapShotPath = snapShotPath.replace(Global.linkedInspectionDummyUUid + "", Global.linkedInspectionUuid + "");
                    pi_meters.setSnapShot_path(snapShotPath);
                }
            } else {
                pi_meters.setSnapShot_path(null);
            }
            pi_meters.setHandover_id(Global.linkedInspectionId);
            pi_meters.setId(null);
            pi_meters.setMeter_uuid(UUID_Generator());
            pi_metersDao.insert(pi_meters);
        }

    }

    /**
     * Copies the dummy linked inspection's keys into the current linked inspection, with images
     * rewritten or dropped by the photo flag and defects copied only with remark resume.
     */
    private void getKeysFromDBExist() {

        AbstractDao<PI_keys, Long> pi_keysDao = daoSession.getPI_keysDao();
        List<PI_keys> list_keys = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();
        for (PI_keys pi_k : list_keys) {

            AbstractDao<PI_key_defects, Long> pi_Defects = daoSession.getPI_key_defectsDao();
            // Defects are read before the key's id is cleared, because the query needs the old key
            // id.
            List<PI_key_defects> list_defects = pi_Defects.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(pi_k.getId())).list();
            pi_k.setId(null);
            pi_k.setHandover_id((int) Global.linkedInspectionId);
            pi_k.setKey_uuid(UUID_Generator());

            if (Global.resumeLinkedPhotos) {
                String imagePath = pi_k.getImage_path();
                if (null != imagePath && imagePath.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(imagePath);
                    imagePath = imagePath.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        imagePath = imagePath.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                    pi_k.setImage_path(imagePath);
                }
            } else {
                pi_k.setImage_path(null);
            }
            if (!Global.resumeLinkedRemarks) {
                pi_k.setNumber_of_defects(0);
            }
            // The new key id is needed before the defects can be re-pointed to it.
            int key_id = (int) pi_keysDao.insert(pi_k);//GETTING THE KEYS ID
            if (Global.resumeLinkedRemarks) {
                for (PI_key_defects pi_d : list_defects) {
                    // Copied key defects lose their charge type.
                    pi_d.setCharge_type(null);
                    String image1path = pi_d.getDefect_image1();
                    String image2path = pi_d.getDefect_image2();
                    String image3path = pi_d.getDefect_image3();
                    if (Global.resumeLinkedPhotos) {

                        if (null != image1path && image1path.contains(Global.linkedInspectionDummyUUid)) {
                            list_imagepaths.add(image1path);
                            image1path = image1path.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                            if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                                image1path = image1path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }

                        if (null != image2path && image2path.contains(Global.linkedInspectionDummyUUid)) {
                            list_imagepaths.add(image2path);
                            image2path = image2path.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                            if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                                image2path = image2path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }

                        if (null != image3path && image3path.contains(Global.linkedInspectionDummyUUid)) {
                            list_imagepaths.add(image3path);
                            image3path = image3path.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                            if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                                image3path = image3path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }

                        pi_d.setDefect_image1(image1path);
                        pi_d.setDefect_image2(image2path);
                        pi_d.setDefect_image3(image3path);
                    } else {
                        pi_d.setDefect_image1(null);
                        pi_d.setDefect_image2(null);
                        pi_d.setDefect_image3(null);
                    }
                    pi_d.setKey_id(key_id);
                    pi_d.setId(null);
                    pi_d.setKey_defects_uuid(UUID_Generator());
                    pi_Defects.insert(pi_d);
                }
            }
        }

    }

    /**
     * Loads the dummy linked inspection's diagnostics and cleaning rows into Global lists,
     * rewrites the last cleaning row's images and clears its charge, and picks up the configured
     * cleaning categories of the first row. saveCheckMade, saveGeneralCleaning and
     * saveGeneraComments then write these into the linked inspection.
     */
    private void loadGenearalCommentsExist() {
        Global.check_list = daoSession.getPI_flat_diagnosticsDao().queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();
        Global.list_cleaning = daoSession.getPI_flat_cleaning_configurationDao().queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();

        if (Global.list_cleaning != null && Global.list_cleaning.size() > 0) {
            if (Global.resumeLinkedPhotos) {
                // Only the last cleaning row gets its images and charge changed.
                String clean_image1 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_1();
                String clean_image2 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_2();
                String clean_image3 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_3();
                if (null != clean_image1 && clean_image1.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(clean_image1);
                    clean_image1 = clean_image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        clean_image1 = clean_image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                }

                if (null != clean_image2 && clean_image2.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(clean_image2);
                    clean_image2 = clean_image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        clean_image2 = clean_image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                }

                if (null != clean_image3 && clean_image3.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(clean_image3);
                    clean_image3 = clean_image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        clean_image3 = clean_image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                }

                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(clean_image1);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(clean_image2);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(clean_image3);
            } else {
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(null);
            }
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setCharge(0);
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setChargetype(null);
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setHandover_id(Global.linkedInspectionId);
            // The categories are read while the first row still has its old id, because
            // saveGeneralCleaning clears the ids before inserting.
            Global.list_configure_cleaning = daoSession.getPI_configured_cleaning_categoriesDao().queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(Global.list_cleaning.get(0).getId())).list();
        }
        saveCheckMade();
        saveGeneralCleaning();

        saveGeneraComments();

    }

    /**
     * Deletes the linked inspection's diagnostics by scanning every diagnostics row, then inserts
     * copies of Global.check_list under the linked inspection id with new uuids and parent uuids
     * pointing at their sources.
     */
    public void saveCheckMade() {

        AbstractDao<PI_flat_diagnostics, Long> pi_flat_diagnostics_of_loadedPI = null;
        pi_flat_diagnostics_of_loadedPI = daoSession.getPI_flat_diagnosticsDao();

        List<PI_flat_diagnostics> dummy_Diagonsticsetc = pi_flat_diagnostics_of_loadedPI.queryBuilder().list();
        PI_flat_diagnostics tempDiagnostics = new PI_flat_diagnostics();

        for (int i = 0; i < dummy_Diagonsticsetc.size(); i++) {
            tempDiagnostics = dummy_Diagonsticsetc.get(i);
            if (tempDiagnostics.getHandover_id() == Global.linkedInspectionId)
                pi_flat_diagnostics_of_loadedPI.delete(tempDiagnostics);

        }

        for (PI_flat_diagnostics pi_flat_diagnostics_object : Global.check_list) {
            pi_flat_diagnostics_object.setId(null);
            pi_flat_diagnostics_object.setHandover_id(Global.linkedInspectionId);
            pi_flat_diagnostics_object.setParent_fd_uuid(pi_flat_diagnostics_object.getFd_uuid());
            pi_flat_diagnostics_object.setFd_uuid(UUID_Generator());
            pi_flat_diagnostics_of_loadedPI.insertInTx(pi_flat_diagnostics_object);
        }

    }

    /**
     * Inserts copies of Global.list_cleaning under the linked inspection id. config_id ends as the
     * id of the last row inserted; the categories stored under that id are deleted and
     * Global.list_configure_cleaning is inserted under it instead. The size is then stored and
     * Global.list_cleaning is set to null.
     */
    public void saveGeneralCleaning() {
        AbstractDao<PI_configured_cleaning_categories, Long> pi_configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
        AbstractDao<PI_configured_cleaning_categories, Long> pi_configuredNEW_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
        PI_flat_cleaning_configurationDao pi_flat_cleaning_configuration_of_loadedPI_newInsert = null;
        PI_flat_cleaning_configuration temp_flat_cleaning_configuration = null;
        long config_id = 0;

        pi_flat_cleaning_configuration_of_loadedPI_newInsert = daoSession.getPI_flat_cleaning_configurationDao();

        for (PI_flat_cleaning_configuration pi_flat_cleaning_configuration : Global.list_cleaning) {
            temp_flat_cleaning_configuration = pi_flat_cleaning_configuration;
            temp_flat_cleaning_configuration.setId(null);
            temp_flat_cleaning_configuration.setHandover_id(Global.linkedInspectionId);
            temp_flat_cleaning_configuration.setParent_fcc_uuid(temp_flat_cleaning_configuration.getFcc_uuid());
            temp_flat_cleaning_configuration.setFcc_uuid(UUID_Generator());

            config_id = pi_flat_cleaning_configuration_of_loadedPI_newInsert.insertOrReplace(temp_flat_cleaning_configuration);
        }

        List<PI_configured_cleaning_categories> dummy_cleaningcatetc = pi_configuredNEW_cleaning_categoriesDao.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(config_id)).list();
        pi_configuredNEW_cleaning_categoriesDao.deleteInTx(dummy_cleaningcatetc);

        if (null != Global.list_configure_cleaning) {
            for (PI_configured_cleaning_categories pi_configured_cleaning_categories : Global.list_configure_cleaning) {
                pi_configured_cleaning_categories.setConfig_Id((int) config_id);
                pi_configured_cleaning_categories.setParent_ccc_uuid(pi_configured_cleaning_categories.getCcc_uuid());
                pi_configured_cleaning_categories.setCcc_uuid(UUID_Generator());
                pi_configuredNEW_cleaning_categoriesDao.insertOrReplaceInTx(pi_configured_cleaning_categories);
            }
        }

        // The size is stored on the last row inserted, computed from the first cleaning row and
        // the diagnostics list.
        if (null != Global.list_cleaning & Global.list_cleaning.size() > 0) {
            storeGeneralSize(pi_flat_cleaning_configuration_of_loadedPI_newInsert, temp_flat_cleaning_configuration, Global.list_cleaning.get(0), Global.check_list, daoSession);
        }

        Global.list_cleaning = null;
    }

    /**
     * Copies the manager and tenant remarks from the dummy linked master onto the current linked
     * inspection's master and points its external handover id at the linked inspection id.
     */
    public void saveGeneraComments() {
        AbstractDao<PI_master, Long> pi_masterDao_oldLoaded = daoSession.getPI_masterDao();
        Global.pi_master = pi_masterDao_oldLoaded.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.linkedInspectionDummyId)).unique();

        PI_master pi_master_newLOaded = pi_masterDao_oldLoaded.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();

        pi_master_newLOaded.setExternal_handoverType_ref_id((int) Global.linkedInspectionId);
        pi_master_newLOaded.setRemarks_by_manager(Global.pi_master.getRemarks_by_manager());
        pi_master_newLOaded.setRemarks_by_tenant(Global.pi_master.getRemarks_by_tenant());
        pi_masterDao_oldLoaded.insertOrReplaceInTx(pi_master_newLOaded);

    }

	/**
	 * Stores the raw data size of the cleaning row robj as text: the cleaning size plus the
	 * diagnostics size, with the cleaning part taken as 0 when its conversion throws. 1200 and 300
	 * give "1500".
	 */
	public void storeGeneralSize(PI_flat_cleaning_configurationDao Configdao,
			PI_flat_cleaning_configuration robj,
			PI_flat_cleaning_configuration gener,
			List<PI_flat_diagnostics> diaList, DaoSession daoSession) {
		AddInspection stuff = new AddInspection();
		int genereal_size;
		try {
			genereal_size = stuff.createGenerals_cleaning(gener, daoSession);
		} catch (CustomBase64ConvertionException e) {
			e.printStackTrace();
			genereal_size = 0;
		}
		int diagnostics_size = stuff.createGenerals_diagnostics(diaList);

		int totalSize = genereal_size + diagnostics_size;

		robj.setRaw_data_size("" + totalSize);
		Configdao
				.updateInTx(new PI_flat_cleaning_configuration[] { robj });
	}

	/**
	 * Walks report maps depth-first from the given reports and collects each reachable report once
	 * into totalReportIds. A report that is already collected is skipped and the pass over the
	 * current list goes on.
	 */
	public ArrayList<ReportmapsInfo> getChildReportMapsRecursive(
			ArrayList<ReportmapsInfo> reports) {

		// A report already in totalReportIds is skipped and the loop moves on to the next one.
		for (ReportmapsInfo report : reports) {

			// check for report already exists or not
			boolean exist = false;
			for (int i = 0; i < totalReportIds.size(); i++) {

				if (totalReportIds.get(i).getReportUUID()
						.equals(report.getReportUUID())) {
					exist = true;
					break;
				}
			}

			if (exist)
				continue; // if exists skip it

			// nextList is a field reassigned for each report; the recursive call holds its own
			// list object, so reassigning the field does not change the list a caller is
			// iterating.
			nextList = new ArrayList<ReportmapsInfo>();

			List<ReportmapsInfo> childReportMaps = daoSession
					.getReport_report_mapsDao().getReportMaps(
							report.getReportUUID(),
							report.getRepotyType());

			// Duplicates are removed only within this batch; reports already collected are skipped
			// at the start of the next call.
			for (ReportmapsInfo reportInfo : childReportMaps) {

				// check for report already exists or not
				exist = false;
				for (int i = 0; i < nextList.size(); i++) {

					if (nextList
							.get(i)
							.getReportUUID()
							.equals(reportInfo.getReportUUID())) {
						exist = true;
						break;
					}
				}

				if (exist)
					continue;

				nextList.add(reportInfo);
			}

			// The report is recorded before its children are walked, so a cycle back to it stops
			// there.
			totalReportIds.add(report);

			if (nextList.size() > 0)
				getChildReportMapsRecursive(nextList);
		}

		return totalReportIds;
	}

	/**
	 * Resets and recomputes the flags that shape the duplicate popup for one Rooms row. The FI
	 * side checks whether any item or remark has a photo; the PI side uses the room's PIRooms row
	 * in the linked inspection (handover in advanced mode) to set has-room-photos,
	 * has-complements, has-remarks, has-remark-photos, has-furniture, has-furniture-photos and
	 * has-comments.
	 */
	private void getPiRoomDetails(Rooms room) {
		isFurniturePhotos = false;
		isRemarkPhotos = false;
		isRoomPhotos = false;
		isRoomPhotos = false;
		isphotos_pi = false;
		isFurniture = false;
		isComments = false;
		isComeplemnts = false;
		isremarks_Pi = false;
		should_consider_pi = false;

		fi_itemRemark_photos = false;
		Fi_item_photos = false;

		if (pi_roomsDao == null)
			pi_roomsDao = daoSession.getPIRoomsDao();

		if (fi_RemarksDao == null)
			fi_RemarksDao = daoSession.getFI_RemarksDao();

		if (fi_itemsDao == null)
			fi_itemsDao = daoSession.getFI_itemsDao();

		if (categoriesDao == null)
			categoriesDao = daoSession.getFI_categoriesDao();

		// get fi details
		long inspection_id = fromAdavanced ? Global.linkedInspectionId
				: Global.handoverId;

		// The FI room is looked up by Rooms id and the FI inspection id for the current mode.
		FI_rooms fiRoom = fi_roomsDao
				.queryBuilder()
				.where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId()),
						FI_roomsDao.Properties.Inspection_id.eq(inspection_id))
				.unique();
		if (fiRoom != null) {
			List<FI_categories> categories = categoriesDao.queryBuilder()
					.where(FI_categoriesDao.Properties.Room_id.eq(fiRoom.getId()))
					.list();

			for (int c = 0; c < categories.size(); c++) {
				List<FI_items> items = fi_itemsDao
						.getListByCategoryId(categories.get(c).getId());

				for (int i = 0; i < items.size(); i++) {
					List<FI_Remarks> remarks = fi_RemarksDao.queryBuilder()
							.where(FI_RemarksDao.Properties.Item_id.eq(items.get(i).getId()))
							.list();

					for (int k = 0; k < remarks.size(); k++) {
						FI_Remarks se = remarks.get(k);
						// break leaves only the remarks loop of the current item; the flag stays
						// true while the other items are still scanned.
						if (se.getImage_1_path() != null
								&& se.getImage_1_path().trim().length() > 0) {
							fi_itemRemark_photos = true;
							break;
						} else if (se.getImage_2_path() != null
								&& se.getImage_2_path().trim().length() > 0) {

							fi_itemRemark_photos = true;
							break;
						} else if (se.getImage_3_path() != null
								&& se.getImage_3_path().trim().length() > 0) {

							fi_itemRemark_photos = true;
							break;
						}
					}
				}

				for (int i = 0; i < items.size(); i++) {

					if (items.get(i).getImage_path() != null
							&& items.get(i).getImage_path().trim().length() > 0) {

						Fi_item_photos = true;
						break;
					}
				}

			}

		}

		// fi_photos is only ever set true here, never reset by this method.
		if (Fi_item_photos || fi_itemRemark_photos) {
			fi_photos = true;
		}

		PIRooms pirooms = pi_roomsDao
				.queryBuilder()
				.where(PIRoomsDao.Properties.Room_id.eq(room.getId()),
						PIRoomsDao.Properties.Inspection_id.eq(fromAdavanced ? Global.handoverId : Global.linkedInspectionId))
				.unique();
		// Without a PIRooms row, every inspection flag stays false and the property row is hidden.
		if (pirooms != null) {

			should_consider_pi = true;

			// Room photos count when any of the three general images has a trimmed path longer
			// than one character.
			if (pirooms.getGeneral_image1() != null
					&& pirooms.getGeneral_image1().trim().length() > 1)
				isRoomPhotos = true;
			else if (pirooms.getGeneral_image2() != null
					&& pirooms.getGeneral_image2().trim().length() > 1)
				isRoomPhotos = true;
			else if (pirooms.getGeneral_image3() != null
					&& pirooms.getGeneral_image3().trim().length() > 1)
				isRoomPhotos = true;
			else
				isRoomPhotos = false;
			if (elementdDao == null)
				elementdDao = daoSession.getRoomElementsDao();

			if (defectDao == null)
				defectDao = daoSession.getRoomElementDefectsDao();

			if (mRoomFurnitureDao == null)
				mRoomFurnitureDao = daoSession.getRoomFurnitureDao();

			if (elementComplementDAO == null)
				elementComplementDAO = daoSession
						.getRoomElementComplimentsDao();
			List<RoomElements> elements = elementdDao
					.queryBuilder()
					.where(RoomElementsDao.Properties.Room_id.eq(pirooms
							.getId())).list();
			for (RoomElements element : elements) {

				List<?> compliments = elementComplementDAO
						.queryBuilder()
						.where(RoomElementComplimentsDao.Properties.ElementId
								.eq(element.getId())).list();
				// One element with complements is enough.
				if (compliments.size() > 0) {
					isComeplemnts = true;
					break;
				}
			}
			// to check if has remarks available and check them one by one if
			// images available
			if (room.getmRoomDefectCount() > 0) {
				// Remarks count as present when the Rooms row's defect count is positive, and
				// their photos are searched element by element.
				isremarks_Pi = true;
				for (RoomElements element : elements) {

					List<RoomElementDefects> defects = defectDao
							.queryBuilder()
							.where(RoomElementDefectsDao.Properties.Element_id
									.eq(element.getId())).list();

					for (RoomElementDefects defect : defects) {

						if (defect.getDefect_image1() != null
								&& defect.getDefect_image1().trim().length() > 1) {

							isRemarkPhotos = true;
							break;
						} else if (defect.getDefect_image2() != null
								&& defect.getDefect_image2().trim().length() > 1) {
							isRemarkPhotos = true;
							break;
						} else if (defect.getDefect_image3() != null
								&& defect.getDefect_image3().trim().length() > 1) {
							isRemarkPhotos = true;
							break;
						}
					}
				}
			}
			List<RoomFurniture> furnitures = mRoomFurnitureDao
					.queryBuilder()
					.where(RoomFurnitureDao.Properties.Room_id.eq(pirooms
							.getId())).list();

			if (furnitures.size() > 0)
				isFurniture = true;

			for (RoomFurniture furniture : furnitures) {

				if (furniture.getImage1() != null
						&& furniture.getImage1().trim().length() > 1) {

					isFurniturePhotos = true;
					break;
				} else if (furniture.getImage2() != null
						&& furniture.getImage2().trim().length() > 1) {

					isFurniturePhotos = true;
					break;
				} else if (furniture.getImage3() != null
						&& furniture.getImage3().trim().length() > 1) {

					isFurniturePhotos = true;
					break;
				}
			}

			// checking for comments

			if (pirooms.getGeneral_comment() != null
					&& pirooms.getGeneral_comment().trim().length() > 0) {
				isComments = true;
			} else
				isComments = false;

			// The inspection photo row is offered when any of the three photo kinds exists.
			if (isRoomPhotos || isFurniturePhotos || isRemarkPhotos)
				isphotos_pi = true;

		} else
			should_consider_pi = false;

	}

	/**
	 * Sums remarks over every category and item of the FI room; a room with no categories gives 0.
	 */
	private int getFIRemarkCount(long roomId) {

		if (fi_RemarksDao == null)
			fi_RemarksDao = daoSession.getFI_RemarksDao();

		if (fi_itemsDao == null)
			fi_itemsDao = daoSession.getFI_itemsDao();

		if (categoriesDao == null)
			categoriesDao = daoSession.getFI_categoriesDao();

		int itemCount = 0;
		List<FI_categories> categories = categoriesDao.getListByRoomid(roomId);
		for (FI_categories category : categories) {
			List<FI_items> items = fi_itemsDao.getListByCategoryId(category
					.getId());

			for (FI_items item : items) {
				List<FI_Remarks> remarks = fi_RemarksDao
						.getListByItemId(item.getId());
				if (remarks != null && remarks.size() > 0) {

					itemCount = itemCount + remarks.size();
				}
			}
		}
		return itemCount;
	}

	/**
	 * Attaches the dummy inspection's signed PDF to the current linked inspection: the file is
	 * copied into the linked inspection's PDF folder and a document row pointing at the copy is
	 * written. A failed copy is only printed, and the row is still written.
	 */
	private void copyInspectionPdf() {

		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(getActivity());

		AbstractDao dao = daoSession.getPiDocumentsInvoiceDao();

		if (pi_masterDao == null)
			pi_masterDao = daoSession.getPI_masterDao();

		// get pdf details and copy to handover

		PI_master piMaster = pi_masterDao
				.queryBuilder()
				.where(PI_masterDao.Properties.Uuid
						.eq(Global.linkedInspectionDummyUUid)).unique();
		if (piMaster != null) {

			PiDocumentsInvoice invoice = new PiDocumentsInvoice();

			invoice.setHandover_id(Global.linkedInspectionUuid);
			// The title is fixed English text and not previous_report_signed_pdf.
			invoice.setTitle("Previous report signed PDF");
			invoice.setDescription("");
			invoice.setAmount("");

			// The currency falls back to CHF when Global has none.
			if (Global.curreny != null)
				invoice.setCurrency(Global.curreny);
			else
				invoice.setCurrency("CHF");

			invoice.setPdfFile_data("");

			int user_type = 0;

			invoice.setUser_type(user_type);
			invoice.setIsInvoice(false);
			invoice.setPdf_date(Global.getCurrentDate());

			HPDirectory ObjHPDDirectory = new HPDirectory(
					HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(),
					Global.linkedInspectionUuid, getActivity());
			File imgFile = new File(ObjHPDDirectory.getPDFDir());

			if (!imgFile.exists()) {

				imgFile.mkdirs();

			}

			// copy files here and make entry

			OutputStream out = null;

			try {

				InputStream input = new FileInputStream(
						piMaster.getFinal_pdf_path());

				// The copy keeps the source file's name, the part after its last "/".
				out = new FileOutputStream(imgFile.getAbsolutePath()
						+ "/"
						+ piMaster.getFinal_pdf_path().substring(
								piMaster.getFinal_pdf_path().lastIndexOf("/") + 1));

				// Transfer bytes from in to out
				int read = 0;
				byte[] buffer = new byte[1024];
				while ((read = input.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				input.close();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			invoice.setPdfFile_name(imgFile.getAbsolutePath()
					+ "/"
					+ piMaster.getFinal_pdf_path().substring(
							piMaster.getFinal_pdf_path().lastIndexOf("/") + 1));

			invoice.setDi_uuid(UUID_Generator());

			// insertOrReplace with a fresh uuid and no id adds a new document row.
			dao.insertOrReplace(invoice);

		}

	}

	/**
	 * Builds a time-based (version 1) UUID with the java-uuid-generator library and upper-cases
	 * it; every copied or new row gets one.
	 */
	private String UUID_Generator() {
		UUID uuid = Generators.timeBasedGenerator().generate();
		String uuidStr = uuid.toString();
		return uuidStr.toUpperCase();
	}

	/**
	 * Turns a photo file name into a ddMMyyyy date. The text after the first underscore is parsed
	 * as yyyyMMdd_HHmmss, and parse ignores trailing text such as ".jpg". A name with no
	 * underscore is parsed whole, and any parse failure returns an empty string.
	 */
	private String getDate(String fileName) {

		Date pdf_date;
		String final_date = "";
		String date = fileName.substring(fileName.indexOf("_") + 1);

		if (date != null && date.length() > 0) {
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
				pdf_date = df.parse(date);

				SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
				String dateFormatted = formatter.format(pdf_date);
				final_date = dateFormatted;

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		return final_date;

	}

	// compares the given photo date with the previously seen one

	private void compareWithPreviousDate(String date) {

		// Acts only while the same-day flag is still true. The first date is remembered, an equal
		// later date keeps the flag, and any different or empty date clears it, after which
		// nothing changes; dates D1, D1, D2 leave it false.
		if (Global.isIsPhotosTheSameDay()) {

			// lastDate is set only on the first call, so every later date is compared with that
			// first one.
			if (lastDate.equals("nd")) // check for new one
				lastDate = date;
			else if (date != null && date.length() > 0 && lastDate != null
					&& lastDate.length() > 0 && date.equals(lastDate)) {

				Global.setIsPhotosTheSameDay(true);
			} else
				Global.setIsPhotosTheSameDay(false);

		}

	}

	/**
	 * Keeps the inspection-side switches consistent: a photo sub-switch is enabled only while both
	 * the photos switch and its content switch are on, and turning a parent off also unchecks the
	 * dependent photo switches.
	 */
	class SwitchedResult implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(final CompoundButton buttonView,
				boolean checked) {

			switch (buttonView.getId()) {

			case R.id.switch_photos_pi:

				if (checked) {

					switch_room_photos.setEnabled(true);
					if (switch_remarks_Pi.isChecked())
						switch_remark_photos.setEnabled(true);

					if (switch_furniture.isChecked())
						switch_furniture_photos.setEnabled(true);

				} else {

					// Photos off disables and unchecks the room, remark and furniture photo
					// switches.
					switch_room_photos.setEnabled(false);
					switch_room_photos.setChecked(false);
					switch_remark_photos.setEnabled(false);
					switch_remark_photos.setChecked(false);

					switch_furniture_photos.setEnabled(false);
					switch_furniture_photos.setChecked(false);

				}

				break;
			// Furniture on enables furniture photos only while photos are on; furniture off
			// disables and unchecks them.
			case R.id.switch_furniture:

				if (checked) {

					if (switch_photos_pi.isChecked())
						switch_furniture_photos.setEnabled(true);
					else
						switch_furniture_photos.setEnabled(false);
				} else {

					switch_furniture_photos.setEnabled(false);
					switch_furniture_photos.setChecked(false);

				}

				break;

			case R.id.switch_remarks_Pi:

				if (checked) {

					// Disabled first, then enabled again only when photos are on.
					switch_remark_photos.setEnabled(false);
					if (switch_photos_pi.isChecked())
						switch_remark_photos.setEnabled(true);

				} else {

					switch_remark_photos.setEnabled(false);
					switch_remark_photos.setChecked(false);

				}

				break;

			}

		}

	}

    /**
     * Runs the long database work off the UI thread behind a blocking progress dialog.
     * duplicateData duplicates the selected room, dumpExistingData reloads the rooms, onPdf checks
     * the item configuration before building the PDF. Any other type only reloads the rooms.
     */
    private class CopyRoomData extends AsyncTask<Void, Void, Void> {
        /**
         * Blocking progress dialog shown in onPreExecute; it is created only while the fragment is
         * attached.
         */
        private ProgressDialog pDialog;
        /**
         * isRoomConfigured carries checkItemConfiguration's result from doInBackground to
         * onPostExecute.
         */
        boolean isResumeRemarks, isResumePhots, isRoomConfigured;
        String roomComment;
        int type;

        public CopyRoomData(boolean isResumeRemarks, boolean isResumePhots, String roomComment, int type) {
            this.isResumePhots = isResumePhots;
            this.isResumeRemarks = isResumeRemarks;
            this.roomComment = roomComment;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                // Falls back to a default title when no localized loading text is set.
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                pDialog.setTitle(Global.loading);
                pDialog.setMessage("Loading ...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Names the worker thread after the task class.
            Thread.currentThread().setName("Asynctask " + CopyRoomData.class.getName());
            switch (type) {
                case duplicateData:
                    // The source FI room id is saved before insertRoominDataBase replaces roomId
                    // with the new room's id.
                    previousRoomId = roomId;
                    long fi_room_id;
                    String roomName = ((FI_rooms) roomsList.get
                            (childItem)).getName();
                    int index = -1, index1 = 0;
                    // Finds the source title among the room types; a title not found there was
                    // typed freely, so the last index is used and the title itself becomes the ref
                    // code.
                    for (String title : allTitles) {
                        if (roomName.trim().equals(title)) {
                            index = index1;
                            break;
                        }
                        ++index1;
                    }
                    if (index != -1)
                        insertRoominDataBase(roomName, index, roomComment, true, null, true);
                    else
                        insertRoominDataBase(roomName, allTitles.length - 1, roomComment, true, roomName, true);
                    if (daoSession != null)
                        daoSession = null;
                    // Switches to a new session from the inspections database connection and
                    // rebuilds the DAOs from it; later calls use these fields.
                    daoSession = DBHelper.getConnectionForInspection(view.getContext(), "InspectionsDatabase").newSession();
                    roomsDao = daoSession.getRoomsDao();
                    fi_roomsDao = daoSession.getFI_roomsDao();
                    categoriesDao = daoSession.getFI_categoriesDao();
                    fi_itemsDao = daoSession.getFI_itemsDao();
                    fi_RemarksDao = daoSession.getFI_RemarksDao();
                    int remarkCount = 0, photoCount = 0;
                    // Categories are read from the source FI room and re-created under the new
                    // roomId.
                    List<FI_categories> CatList = categoriesDao.getListByRoomid(previousRoomId);
                    {
                        for (int j = 0; j < CatList.size(); j++) {
                            FI_categories cat = new FI_categories();
                            String categoryName = db.getCategoryName(CatList
                                    .get(j).getRef_code(), Global.LANGUAGE_CODE);
                            cat.setCategoryName(categoryName);
                            cat.setRoom_id((int) roomId);
                            cat.setId(null);
                            cat.setDate_of_creation(Global.getCurrentDate());
                            cat.setDate_of_modification(Global.getCurrentDate());
                            cat.setRef_code(CatList.get(j).getRef_code());
                            cat.setCategory_uuid(UUID_Generator());
                            fi_room_id = categoriesDao.insert(cat);
                            List<FI_items> roomsItemList = fi_itemsDao
                                    .getListByCategoryId(CatList.get(j).getId());

                            for (int jj = 0; jj < roomsItemList.size(); jj++) {
                                FI_items items = new FI_items();
                                items.setId(null);
                                items.setCategory_id((int) fi_room_id);
                                items.setItems_uuid(UUID_Generator());
                                items.setRef_code(roomsItemList.get(jj).getRef_code());
                                // Copied items take their category ref code from the new category.
                                items.setCategory_ref_id(cat.getRef_code());
                                items.setComplement(roomsItemList.get(jj).getComplement());
                                // An item image is copied only with photos on and a non-blank
                                // path, and its comment only together with it.
                                if (isResumePhots) {
                                    if (roomsItemList.get(jj).getImage_path() != null &&
                                            roomsItemList.get(jj).getImage_path().trim().length() > 0) {
                                        ++photoCount;
                                        items.setImage_path(addDupplicateRoomImage(roomsItemList.get(jj).getImage_path()));
                                        items.setImage_comment(roomsItemList.get(jj).getImage_comment());
                                    }
                                }
                                items.setAmount(null);
                                items.setNumber_of_items(roomsItemList.get(jj).getNumber_of_items());
                                items.setIs_item_inorder(roomsItemList.get(jj).getIs_item_inorder());
                                items.setIs_item_new(roomsItemList.get(jj).getIs_item_new());
                                items.setIs_item_normally_used(roomsItemList.get(jj).getIs_item_normally_used());
                                items.setDate_of_creation(Global.getCurrentDate());
                                items.setDate_of_modification(Global.getCurrentDate());
                                // The item name comes from the furniture catalogue, or from the
                                // ref code when the lookup returns null.
                                String nameME = db.getFurnitureItemName(roomsItemList
                                                .get(jj).getRef_code(),
                                        items.getCategory_ref_id(), Global.LANGUAGE_CODE);
                                if(nameME == null)
                                    nameME = roomsItemList.get(jj).getRef_code();
                                items.setItemName(nameME);
                                long items_id = fi_itemsDao.insert(items);
                                // With remarks on, every remark of the source item is copied with
                                // its photos as the photos flag says, and without charges.
                                if (isResumeRemarks) {
                                    List<FI_Remarks> remarksLists = fi_RemarksDao
                                            .getListByItemId(roomsItemList.get(jj).getId());
                                    remarkCount = remarkCount + remarksLists.size();
                                    for (int rm = 0; rm < remarksLists.size(); rm++) {
                                        FI_Remarks remarks = new FI_Remarks();
                                        remarks.setId(null);
                                        remarks.setItem_id((int) items_id);
                                        remarks.setRemarks_uuid(UUID_Generator());

                                        remarks.setRemark(remarksLists.get(rm).getRemark());
                                        if (isResumePhots) {
                                            if (remarksLists.get(rm).getImage_1_path() != null &&
                                                    remarksLists.get(rm).getImage_1_path().trim().length() > 0) {
                                                ++photoCount;
                                                remarks.setImage_1_path(addDupplicateRoomImage(remarksLists.get(rm).getImage_1_path()));
                                                remarks.setImage_1_comment(remarksLists.get(rm).getImage_1_comment());
                                            }
                                            if (remarksLists.get(rm).getImage_2_path() != null &&
                                                    remarksLists.get(rm).getImage_2_path().trim().length() > 0) {
                                                ++photoCount;
                                                remarks.setImage_2_path(addDupplicateRoomImage(remarksLists.get(rm).getImage_2_path()));
                                                remarks.setImage_2_comment(remarksLists.get(rm).getImage_2_comment());
                                            }
                                            if (remarksLists.get(rm).getImage_3_path() != null &&
                                                    remarksLists.get(rm).getImage_3_path().trim().length() > 0) {
                                                ++photoCount;
                                                remarks.setImage_3_path(addDupplicateRoomImage(remarksLists.get(rm).getImage_3_path()));
                                                remarks.setImage_3_comment(remarksLists.get(rm).getImage_3_comment());
                                            }
                                        }
                                        remarks.setDate_of_creation(Global.getCurrentDate());
                                        remarks.setDate_of_modification(Global.getCurrentDate());
                                        remarks.setCharge(null);
                                        remarks.setCharge_type(null);
                                        fi_RemarksDao.insert(remarks);
                                    }
                                }
                            }
                        }

                        // The new room is the last entry of the shared list, and it takes the
                        // number of remarks copied.
                        FI_rooms lastRooms = (FI_rooms) fiRoomProperty.getFiRoomsList()
                                .get(fiRoomProperty.getFiRoomsList().size() - 1);
                        if (fromAdavanced) {
                            long fi_id = Global.linkedInspectionId;
                        } else {
                            long hand_id = Global.handoverId;
                        }
                        lastRooms.setRemarks_count(remarkCount);
                    }
                    // The counters change on the worker thread; onPostExecute shows them through
                    // onDataChange.
                    Global.remarks_fi =
                            Global.remarks_fi + remarkCount;
                    Global.photos_fi = Global.photos_fi + photoCount;
                    break;
                case dumpExistingData:
                    // Type 2 reports resume their furniture rooms; any other type builds FI rooms
                    // from inspection rooms.
                    if (Global.selectedInspectionType == 2)
                        dumpExistingFiRoomsData();
                    else
                        dumpExistingPidata();
                    break;
                case onPdf:
                    // The check may also post a click that opens the first unconfigured room.
                    isRoomConfigured = checkItemConfiguration();
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed only while the fragment is still attached.
            if (getActivity() != null) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
            switch (type) {
                case duplicateData:
                    // The lists behind the adapters change here, on the UI thread, not in
                    // doInBackground.
                    roomFurnitureData.getSearchList().clear();
                    // The new room is taken from the end of the shared list and appended to
                    // roomsList, keeping both lists in the same order.
                    roomsList.add(fiRoomProperty.getFiRoomsList()
                            .get(fiRoomProperty.getFiRoomsList().size() - 1));
                    // updating list adapter
                    listAdapter.notifyDataSetChanged();
                    expListView.expandGroup(0);
                    // Selects the new room at flat position roomsList.size(), the last room.
                    expListView.performItemClick(expListView.getAdapter()
                            .getView(1, null, null), roomsList.size(), expListView.getAdapter()
                            .getItemId(1));

                    onDataChange();
                    break;
                case onPdf:
                    // With an unconfigured item nothing more happens here. Otherwise, when the
                    // photos are not all from the same day, the user chooses whether photo dates
                    // are hidden in the PDF before onPDF runs.
                    if (isRoomConfigured) {
                        if (!Global.isIsPhotosTheSameDay()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoText)
                                    .setTitle(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoTitle)
                                    .setPositiveButton(ConstantLocalization.getInstance(getContext()).YES, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Global.setIsPhotosDatesHidden(true);
                                            onPDF();
                                        }
                                    })
                                    .setNegativeButton(ConstantLocalization.getInstance(getContext()).NO, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Global.setIsPhotosDatesHidden(false);
                                            onPDF();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            onPDF();
                        }
                    }
                    break;
                default:
                    // Resume path: rooms are loaded only now that the copied data is in the
                    // database, then mirrored into the shared list.
                    inItRooms();
                    fiRoomProperty.getFiRoomsList().addAll(roomsList);
                    // After 50 ms the last room is selected, or the drawer menu opens when there
                    // are no rooms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (roomsList.size() > 0) {
                                expListView.expandGroup(0);
                                expListView.performItemClick(expListView.getAdapter()
                                        .getView(1, null, null), roomsList.size(), expListView.getAdapter()
                                        .getItemId(1));
                            } else {
                                split_menu.callOnClick();
                            }
                        }
                    }, 50);
                    break;
            }
        }
    }

    /**
     * Opening a group also opens its first child after 100 ms: cleaning for generals, and the
     * first room for rooms when there is one. Returning false lets the list expand or collapse the
     * group itself.
     */
    public class OnGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long groupId) {
            // Open category
            if (groupPosition == 1 && !parent.isGroupExpanded(1)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Child 0 of group 1 is the cleaning entry, as laid out by
                        // prepareListData.
                        long packedPosition = ExpandableListView.getPackedPositionForChild(1, 0);
                        int flatPosition = expListView.getFlatListPosition(packedPosition);
                        expListView.performItemClick(expListView.getAdapter().getView(1, null, null), flatPosition, expListView.getAdapter()
                                .getItemId(1));

                    }
                }, 100);
            }//Open rooms
            else if (groupPosition == 0 && !parent.isGroupExpanded(0)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The rooms group with no rooms only expands.
                        if (roomsList.size() > 0) {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            int flatPosition = expListView.getFlatListPosition(packedPosition);
                            expListView.performItemClick(expListView.getAdapter().getView(1, null, null), flatPosition, expListView.getAdapter()
                                    .getItemId(1));
                        }
                    }
                }, 100);
            }
            return false;
        }
    }

}
