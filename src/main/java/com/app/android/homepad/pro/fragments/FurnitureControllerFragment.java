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

/**
 * Controller for the furniture inspection split view: an expandable list of rooms on the left,
 * detail fragments in the right holder, and a drawer locked closed. Much of its state is static,
 * so only one live instance is assumed at a time.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, QuickAction.OnActionItemClickListener, ItemCommentClickListener {
    public static String itemId;
    public static String categoryId;
    /**
     * Static and set by newInstance before the fragment is built, so onCreateView and inItRooms
     * read the flag of the last call. In advanced mode paths and room maps are keyed by the linked
     * inspection; otherwise by the current report.
     */
    public static boolean fromAdavanced = false;
    public static int roomChildPosition;
    public static boolean isHavingSignedInspection = false;
    public Button addRoomButton;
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
     * Holds the instance made by the last newInstance call; getInstance returns null until
     * newInstance has run once.
     */
    static FurnitureControllerFragment mFurnitureFragment;
    LayoutInflater inflator;
    private DaoSession daoSession;
    RoomsDao roomsDao;
    FI_roomsDao fi_roomsDao;
    private TextView fi_room_name;

    /**
     * Static so addImageCount can refresh the badge without an instance. It is assigned only in
     * inItViews, so addImageCount must not run before the first onCreateView.
     */
    static TextView photos_count;
    TextView remark_count;
    TextView charge_count;
    CheckBox deleteCheckBox;
    /**
     * Static, so constructing any instance with a listener replaces the listener seen by every
     * instance.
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
    List<Object> searchItemList, searchSelectedItemsList, generalsList, roomsList;
    HashMap<String, List<Object>> listDataChild;
    Context ctx;
    List<String> listDataHeader;
    ExpandableListView expListView;
    FiExpandablelistAdapter listAdapter;
    private RoomsList mRoomsList;
    FiSelectedItemsAdapter fi_obj_adapter;
    FIRoomProperty fiRoomProperty;
    private int languageCode = Global.LANGUAGE_CODE;
    AlertDialog.Builder alertDialog;
    RoomsList roomDatabaseList;
    private RoomsElement roomsElement;
    RoomElementsDao elementdDao;
    RoomElementComplimentsDao elementComplementDAO;
    RoomElementDefectsDao defectDao;
    private RoomElementsDao mElementsDao;
    private String furniture_inventory = "Furniture inventory";
    private int lastExpandedPosition;
    private TextView show_btn;
    PIRoomsDao pi_roomsDao;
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
    /**
     * Tags used to look up the right-hand fragments in the FragmentManager, so a fragment already
     * in the holder can be found again.
     */
    private final static String TAG_General_Comment_Fragment = "generalCommentFragmentTag";
    private final static String TAG_General_Cleaning_Fragment = "generalCleaningFragmentTag";
    private final static String TAG_ROOMS_FRAGMENT = "fiRoomsFragmentTag";
    private final static int RIGHT_FRAGMENT_HOLDER = R.id.right_fragment_holder;
    private PI_master pi_master;
    private PI_masterDao pi_masterDao;
    private PI_keysDao pi_keysDao;
    private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    String[] allTitles;
    int chargesCount, remarksCount;
    boolean should_consider_pi;
    RoomFurnitureDao mRoomFurnitureDao;
    RoomFurnitureData roomFurnitureData;
    private Rooms room;
    Handler handler;
    Dialog dialog_duplicate;
    Button btn_done;
    long previousRoomId;
    InputMethodManager imm;
    ReportRoomMapsDao roomMapsDao;
    ReportRoomMaps repoartRoomMaps;
    ReportRoomMapsDao reportMapsDao;
    ArrayList<ReportmapsInfo> nextList;
    private Report_report_mapsDao report_mapsDao;
    private static final int duplicateData = 1;
    private static final int dumpExistingData = 2;
    private static final int onPdf = 3;
    private SharedPreferences mSharedPreferences;
    FI_categories catgory = null;
    static File fileDir;
    int groupPosition = 0;
    String POSITIVE_LABLE = "Yes", NEGATIVE_LABLE = "No";
    long roomId;
    List<ReportRoomMaps> reportRoomMaps = null;
    List<Long> room_ids = null;
    String noRoomsAlert = "Please select atleast one room";
    List<PIRooms> piRooms = null;
    /**
     * One-based index of the room shown in advanced mode; stays 1, the first room, when no room
     * matches the current room id.
     */
    int position = 1;
    int counts = 0;
    ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<>();
    private String signed_linked_report_alert = "This inspection has signed linked report. You couldn't able to add/delete a room and also not to be edited the room title.";
    /**
     * -1 means no room row is selected. The comments watcher indexes roomsList with this value, so
     * it must hold a valid index before the comments field is edited.
     */
    private int childItem = -1;
    private long mLastClickTime = 0;
    private ReportRoomMaps reportRoomMapsObject = null;
    private List<String> totalUuids = new ArrayList<>();
    private List<String> inprogressUUids = new ArrayList<>();
    private List<String> signedUuids = new ArrayList<>();
    private ArrayList<String> list_imagepaths = new ArrayList<>();
    private String lastDate = "nd";

    public FurnitureControllerFragment() {
    }

    /**
     * Only sets the static listener; fromAdavanced keeps whatever value it already had.
     */
    public FurnitureControllerFragment(ContainerListener listener1) {
        listener = listener1;
    }

    /**
     * Sets the static flag first, because the flag is read later in onCreateView, not in the
     * constructor.
     */
    public static FurnitureControllerFragment newInstance(ContainerListener listener1, boolean fromAdavanced) {
        FurnitureControllerFragment.fromAdavanced = fromAdavanced;
        mFurnitureFragment = new FurnitureControllerFragment(listener1);
        return mFurnitureFragment;
    }

    public static FurnitureControllerFragment getInstance() {
        return mFurnitureFragment;
    }

    public static void addImageCount() {
        photos_count.setText("" + Global.photos_fi);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fi_splitview, container, false);
        fiRoomProperty = FIRoomProperty.getInstance();
        inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSharedPreferences = getActivity().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        // A null or blank user id is reloaded from the stored login, so later queries and paths
        // have an owner.
        if (Global.userID == null || Global.userID.trim().length() == 0) {
            Global.userID = new LoginHelper().getUser_Id(view.getContext());
        }
        // Views come first: inItList and inItDatabases take their context from the inflated view,
        // and the listeners wired here expect their widgets to exist.
        inItViews();
        inItList();
        inItDatabases();
        // The PDF directory follows the same key as the room maps: the linked inspection uuid in
        // advanced mode, the report id otherwise.
        if (fromAdavanced)
            dir = new HPDirectory(HPDirectoryTypes.FIROOMS, Global.getObjectUUID(), Global.linkedInspectionUuid, getActivity());
        else
            dir = new HPDirectory(HPDirectoryTypes.FIROOMS, Global.getObjectUUID(), Global.getReportId(), getActivity());
        fileDir = new File(dir.getFIPDFDir());
        // mkdirs also creates any missing parent directories.
        if (!fileDir.exists())
            fileDir.mkdirs();

        return view;
    }

    public void inItViews() {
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

        // Keeps at most one group open; see GroupExpandListener.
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
        show_btn.setOnClickListener(new OnViewClick());
        alert = new HpAlertDialog(getActivity());
        addRoomButton.setOnClickListener(this);
        split_menu.setOnClickListener(this);
        close_text.setOnClickListener(this);
        split_back.setOnClickListener(this);
        split_duplicate.setOnClickListener(this);
        // Toggling the box switches the adapter in and out of delete mode. listAdapter is
        // dereferenced here, so it must be assigned before the box can be toggled.
        deleteCheckBox.setOnCheckedChangeListener(new CheckBoxCheckChangeListener());
        comments_edittext.addTextChangedListener(new CommentsTextWatcher());
        quick.setOnActionItemClickListener(this);
        photos_count = (TextView) view.findViewById(R.id.badge_grey_count);
        remark_count = (TextView) view.findViewById(R.id.remark_count);
        charge_count = (TextView) view.findViewById(R.id.charge_count);
        // The "" + concatenation is required. setText(int) would treat the count as a string
        // resource id and fail to find it.
        photos_count.setText("" + Global.photos_fi);
        remark_count.setText("" + Global.remarks_fi);
        charge_count.setText("" + Global.charges_fi);
        // A transparent scrim and LOCKED_CLOSED mean the drawer opens only from code, never by a
        // swipe, and leaves the content visible when open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        createPdf.setOnClickListener(this);
        // Reset each time the view is built, so the flag from a previous inspection does not carry
        // over.
        isHavingSignedInspection = false;

        if (fromAdavanced)
            split_back.setBackgroundResource(R.drawable.green_btn);
    }

    /**
     * All DAOs come from one DaoSession, so they share its identity cache.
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

    /**
     * Fresh lists on every view creation. inItRooms only appends to roomsList, so without this
     * reset a recreated view would list every room twice.
     */
    public void inItList() {
        searchItemList = new ArrayList<>();
        searchSelectedItemsList = new ArrayList<>();
        generalsList = new ArrayList<>();
        roomsList = new ArrayList<>();
        listDataHeader = new ArrayList<>();
        mRoomsList = new RoomsList(view.getContext(), languageCode);
        listDataChild = new HashMap<>();
        roomDatabaseList = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
        roomsElement = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
    }

    /**
     * Loads the rooms mapped to the current report, or to the linked inspection in advanced mode.
     * Maps whose FI room is not found for linkedReportId are skipped. The rooms are then given
     * their titles, comments and remark counts.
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
            if (messageRooms != null)
                roomsList.add(messageRooms);
        }

        for (int i = 0; i < roomsList.size(); i++) {
            // The FI room stores the room id as an int; it is widened to long for the Rooms lookup
            // and the current-room comparison.
            int messageRooms_roomid = ((FI_rooms) roomsList.get(i)).getRooms_room_id();
            long ddd = messageRooms_roomid;
            Rooms messageRooms = (Rooms) roomsDao.getListByRooms(ddd).get(0);
            if (messageRooms != null) {
                // The title comes from the ref code in the current language. A user-entered room
                // name, when present, is kept as the comment so it does not replace the standard
                // title.
                String room_name = roomDatabaseList.getRoomTitle(messageRooms.getRef_code());
                ((FI_rooms) roomsList.get(i)).setName(room_name);
                if (messageRooms.getName() != null)
                    ((FI_rooms) roomsList.get(i)).setComment(messageRooms.getName());
                ((FI_rooms) roomsList.get(i)).setRemarks_count(getFIRemarkCount(((FI_rooms) roomsList.get(i)).getId()));
                // in advanced mode, remember the position of the room currently shown
                if (fromAdavanced) {
                    // Stored one-based: a match at i = 2, the third room, gives position 3.
                    if (ddd == SplitViewControllerFragment.currentRoomId)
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
                    // Brings back the platform action bar, not a support action bar.
                    getActivity().getActionBar().show();
                    break;

            }
        }
    }

    public class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the adapter's flag changes; notifyDataSetChanged redraws the rows so the delete
            // controls appear or vanish.
            listAdapter.showDelete(isChecked);
            listAdapter.notifyDataSetChanged();
        }
    }

    private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        @Override
        public void onGroupExpand(int groupPosition) {
            // The field starts at 0, not -1, so the first expansion of another group collapses
            // group 0. That has no effect when group 0 is already closed.
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {

                expListView.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
        }
    }

    /**
     * Copies every keystroke into the comment of the room at childItem and redraws the list, so
     * the row shows the text as it is typed. Nothing is saved to the database here.
     */
    public class CommentsTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            ((FI_rooms) roomsList.get(childItem)).setComment(arg0.toString());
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


}
