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

/**
 * Drives the basic information screen: the object header form, the list of persons and the popups
 * for floor, inspection type, cover page and duplicate objects. Behavior depends on
 * Global.inventory_type and Global.create_new_object at construction time.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener,
         OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener,
        AdapterView.OnItemSelectedListener, OnTenantDeleteListener, QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener,View.OnKeyListener,HpAlertDialog.HPAlertDialogListener {

    final   int PORTRAIT = 0;
    final  int LANDSCAPE =1;
    public static String incomming_tenant = "incoming tenant";
    public static String outgoing_tenant = "Outgoing tenant";
    public static String Neither ="Neither";
    /**
     * Reassigned from localization in the constructor. Being static, the last assignment is seen
     * by all instances.
     */
    public static String cancel ="Cancel" ;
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
    private String cover_image_path;
    public Button basic_info_start_inspection_btn;
    public String parent_report_uuid = null;
    public String parent_report_type = null;

    public List<TextView> textView2;
    Events_tracking event;
    String TAG_PROCEED = "For this you must send the tenant inventory by e-mail.Do you want to proceed ?";
    boolean is_object_updated=false;
    boolean is_cover_image_updated = false;
    boolean isFetchedChrages = false;
    private int languageCode = -1;
    private boolean scrolling;
    private List<TenantsTable> list_tenant = new ArrayList<TenantsTable>();
    private String fieldmark_alert = "Fields marked in red cannot be empty";
    private String valid_email = "Please enter a valid email";
    private String remove_item = "Do you want to remove this tenant?";
    private String conform_remove = "Do you really wants to remove the itme ?";
    private String do_continue = "Do you want to continue ?";
    private String NewAddressNotDefined = "You haven't defined a new address for the outgoing tenant";
    private String alert_proceed = "For this you must send the tenant inventory by e-mail. Do you want to proceed!";
    private String saving = "Saving Inspection(s)";
    private String[] objType = new String[5];
    /**
     * "NEW" marks an object not yet saved, and matches the value tested in the constructor.
     */
    private String uuid = "NEW";
    private String TAG_OUTGNG = "PersonLeaving";
    private String TAG_INCMNG = "PersonEntering";
    private String keys = "Keys";
    private final EditText access_code_text;
    private String clng_various = "Cleaning & various";
    private KeysList keysList;

    private KeysRemarksList keyRemarkList;

    private int isAdvancedFiAdded = -1;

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
    private SQLiteDatabase writableAdatper;
    private DaoSession daoSession;
    ObjectsTableDao odao;
    private TenantsTableDao tenantsTableDao;
    private BasicInfoControllerAlertListener mAlertListener;
    private HpAlertDialog mAlertDiaog;
    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;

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
    private int mPositionToScroll = -1;

    private AdvancedFurnitureCreationPopup advancedFurnitureCreationPopup;
    public QuickAction floor_quickaction;
    private String floor_level;
    public QuickAction inspection_quickaction;
    private String inspection_level;
    public QuickAction create_cover_page_quickAction ;

    private boolean goback;
    private InputMethodManager imm;
    private Button object_type;
    private Button edit_object;
    private int  cover_map_initial_orientattion =-1, cover_map_updated_orientattion=-1;
    private TextView title;
    public QuickAction add_tenants_quickAction;
    private int idNeedFocus = -1;
    public String zip_city = "Zip Code / City:"  ,  floor = "Floor" ,
            owner = "Owner" ,  owner_pop = "Owner",  apert_number = "Apartment Number :" , surface = "Surface (m2):"
            ,miscel="Miscellaneous:" , save_general_info = "Save the general information" , addres1_2 = "Address 1 / Address 2 :";
    String ref_tan = "Ref. :";
    String object_type_text = "Object Type:";

    private long mLastClickTime = 0;
    private Dialog dialog;

    ImageEditorController imageEditor;
    ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<ReportmapsInfo>();
    /**
     * While Global.create_new_object is set and all three flags are false, touching an object
     * field opens the duplicate popover instead of editing.
     */
    boolean is_first_option_selected = false,is_second_option_selected = false , is_third_option_selected = false;

    public BasicInfoController(BasicInfoView view, BasicInfoListeners listener) {
            this.view = view;
            this.ctx = view.getContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        mImageSavedImpl = new ImageSavedImpl();
            this.languageCode = Global.LANGUAGE_CODE;
        mConstantLocalization = ConstantLocalization.getInstance(ctx);
        // Two alert dialogs are kept. This one reports to the controller itself, while mAlertDiaog
        // below reports to BasicInfoControllerAlertListener, so request codes are handled in
        // different places.
        mHpAlertDialog = new HpAlertDialog(ctx);
        mHpAlertDialog.setListener(BasicInfoController.this);
        // A null or whitespace-only user id is reloaded from the login store before anything uses
        // it.
        if(Global.userID==null || Global.userID.trim().length()==0){
            Global.userID = new LoginHelper().getUser_Id(view.getContext());
        }
              mhandler = new Handler();
            this.listener = listener;
        // An unsaved object keeps uuid "NEW". Otherwise the controller takes over the global
        // object uuid.
        if (Global.getObjectUUID().equals("NEW")) {
                getCurrentDate();
        } else {
            uuid = Global.getObjectUUID();
        }
        // When localization is available its texts replace the English defaults. cancel is static,
        // so this changes it for every instance.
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
        // For any inventory_type other than 1, 2 or 3, the button keeps the text from the layout.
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
        // The cover page directory depends on the current date without time, and it is created on
        // first use if missing.
        hpDirectory = new HPDirectory(HPDirectoryTypes.COVERPAGE, cover_page, getCurrentDateWithOutTime(),view.getContext());

        fileDir = new File(hpDirectory.getImageDir());

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        lv = (ListView)view.findViewById(R.id.basic_info_list);
            addPerson = (Button)view.findViewById(R.id.add_a_person);
            basic_info_back = (Button)view.findViewById(R.id.basic_info_back);
            btn_inspectionType=(Button) view.findViewById(R.id.btn_inspectionType);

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

            LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Only inventory_type 1, 2 and 3 inflate a header. Any other value leaves headerView
            // null, and the lookups below throw.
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
            // These labels come from the outer view, not the header. They are the same views
            // collected in textView2.
            txt_11 = (TextView)view.findViewById(R.id.info);
            object_title = (TextView)headerView.findViewById(R.id.object_title);
            txt_12 = (TextView)view.findViewById(R.id.ref);
            txt_12.setText(Global.getCurrentDate());
            showButtonLabel = (TextView)view.findViewById(R.id.show_btn);
            titleLabel = (TextView)view.findViewById(R.id.title);

            // These fields route key events to this controller's onKey.
            edit_text_owner.setOnKeyListener(this);
            edit_text_apartment_no.setOnKeyListener(this);
            edit_text_misc.setOnKeyListener(this);
            edit_text_zip.setOnKeyListener(this);

        mFloor = (Button)headerView.findViewById(R.id.floor);
        // If the localized addres1_2 has no "/", index 1 throws. The catch leaves the labels
        // already set in this block in place. For example, "Address 1 / Address 2 :" gives
        // "Address 1 :" and " Address 2 :".
        try {
            zipcode_city_label.setText(zip_city);
            refLabel.setText(ref_tan);
            objectRefLabel.setText(object_type_text);
            floorLabel.setText(floor);
            ownerLabel.setText(owner);
            apartmentLabel.setText(apert_number);
            surfaceLabel.setText(surface);
            // With the default texts this reads "Miscellaneous: / Access code :".
            access_codeobj_label.setText(miscel+" / "+access_code);
            String []addressone_twoTxt =  addres1_2.split("/");
            addressLabel.setText(addressone_twoTxt[0]+":");
            addressLabelTwo.setText(addressone_twoTxt[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

       advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(ctx,mConstantLocalization.CreateFurnitureReportForThisInspection,BasicInfoController.this);



        // floor_level holds the reference code, not the shown title. "e-0" is its value until a
        // floor is picked.
        floor_quickaction = new QuickAction(ctx, 1);
        floor_level = "e-0";
        floor_quickaction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (et == null) {
                    et = new Etage(ctx, Global.LANGUAGE_CODE);
                }
                // The picked title is mapped back to its code, and et is recreated if it was
                // cleared.
                floor_level = et.getOBjectRefereceCode(source.getActionItem(pos).getTitle());
                mFloor.setText(source.getActionItem(pos).getTitle());
            }
        });

        mFloor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new object has been started and no duplicate option is chosen yet. The dummy
                // object is reloaded and the duplicate popover shown instead of the floor picker.
                // dialog must be set before the first tap.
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
        // "th-0" is the inspection type code until one is picked.
        inspection_level = "th-0";
        inspection_quickaction.setOnActionItemClickListener(this);

        // For inventory_type 3 the inspection type button gets no click listener.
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
            btn_cover_page_create.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  // An existing cover image opens in the image editor. Only without one is the
                  // create menu offered.
                  if(cover_image_path!=null&&!cover_image_path.isEmpty()){


                      imageEditor = new ImageEditorController(ctx,null, new File(cover_image_path),mImageSavedImpl,
                              "" ,
                              "" +cover_page,  true,true);

                  }else {
                      create_cover_page_quickAction.show(v);
                  }
              }
          });



            // The header is not yet attached to the list here, since addHeaderView runs later in
            // this constructor. The keyboard request is therefore posted 500 ms ahead, and the
            // manager is looked up lazily.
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


            // Returning false keeps the event flowing, so the button's click listener still runs
            // after the keyboard is hidden.
            mFloor.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hidekeyboard(view);
                    }
                    return false;
                }
            });

            initDuplicatePopover();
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
            // The edit button is shown only while a new object is being created.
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

                    // Focus is dropped so the next tap on the field fires this listener again,
                    // instead of leaving the field editable.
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
                    // The reference field opens the popover only when
                    // owner_reference_check_enabled is exactly "1".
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

            object_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidekeyboard(view);
                    // The keyboard is hidden first, so it does not cover the popover or the type
                    // picker.
                    if (Global.create_new_object&&!is_third_option_selected&&!is_second_option_selected&&!is_first_option_selected) {
                        ObjectsTable dummyobj = odao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(Global.dummy_objectUUID)).unique();
                        updateDataOfExistingObject(dummyobj,false);

                        dialog.show();
                    }else{
                        populateObjectType(view);
                    }
                }
            });
        // Whenever the first visible row changes, focus moves to the list. This takes it away from
        // a header field scrolled out of sight. scroll starts at 0, so the first change fires only
        // once the list has moved.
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
        // Positions passed to onItemClick count this header, so list rows start at position 1.
        lv.addHeaderView(headerView);
        lv.setOnItemClickListener(this);


        add_tenants_quickAction = new QuickAction(ctx, 1);
        // Action ids run 0, 1, 2 … in the order returned by populatePersonType.
        int i = 0;
        for (String tenantName : populatePersonType(view.getContext())) {
            ActionItem item = new ActionItem(i, tenantName);
                add_tenants_quickAction.addActionItem(item);
                i++;
        }
        try {
            // If localization is unavailable, the button falls back to English.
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
                        // If getTenant_ref_code returns null for a title other than "other",
                        // tag.equals throws. The catch below swallows it and the tap does nothing.
                        try {
                            String tag = mTenantType.getTenant_ref_code(source.getActionItem(pos).getTitle());
                            // A title of "other" in any letter case, or the code "loc-15", adds
                            // the person with an empty reference tag. The "other" test runs first,
                            // so a null tag with that title does not throw.
                            if (source.getActionItem(pos).getTitle()
                                    .toLowerCase().equals("other") || tag.equals("loc-15")) {
                                tag = "";
                            }

                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        view.getContext());
                                // The index of the chosen entry is passed on as which: 0 outgoing,
                                // 1 incoming, 2 neither. For inventory_type 3 only outgoing is
                                // offered, so which is always 0 there.
                                String[] cs = null;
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

                            // The codes "loc-0" and "loc-1" fix the direction, so the chooser is
                            // skipped. "loc-0" is stored as incoming (1) and "loc-1" as outgoing
                            // (0). Every other code goes through the dialog.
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

        populateInspectionType(view.getContext());

        populateEtage(view.getContext());
        populatecoverpageType(view.getContext());

        new UpdateUiTask().execute();




        // If localization is missing, only remove_item is reset. The other texts keep their
        // English defaults.
        try {
            alert_proceed = mConstantLocalization.alert_proceed;
            saving = mConstantLocalization.saving;
            remove_item = mConstantLocalization.remove_tenant;
            conform_tenant_remove = mConstantLocalization.conform_tenant_remove;
        }catch (Exception e){
            remove_item = "Do you want to remove this tenant?";
        }

        keyRemarkList = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        keysList = new KeysList(ctx, Global.LANGUAGE_CODE);
        roomList = new RoomsList(ctx, Global.LANGUAGE_CODE);
        roomElementList = new RoomsElement(ctx, Global.LANGUAGE_CODE);
        roomRemarksList = new RoomRemarks(ctx, Global.LANGUAGE_CODE);


       handler  = new Handler();
        // Offer to create a linked furniture report when the object type requires one
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Global.inventory_type==1){
                    // objType is read when the runnable runs, 200 ms after construction, not while
                    // the constructor is still running.
                    if (objType[2] != null && objType[2].trim().length() > 0) {
                        // && binds tighter than ||, so a set reportIdDummy always takes this
                        // branch. The inner check then requires reportIdDummy to be null, so with
                        // a dummy report the popup never appears. With only a report id, it
                        // appears when no linked furniture inspection exists.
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

        view.findViewById(R.id.basic_info_back).setOnClickListener(view1 -> {
            // Focus is taken off the header fields before their contents are checked.
            lv.requestFocus();
            // If isEMpty reports the fields as empty, the screen closes without asking to save.
            if (isEMpty(edit_text_city, edit_text_zip, edit_text_address, edit_text_address_two, edit_text_ref, edit_text_owner, edit_text_apartment_no, edit_text_surface, edit_text_misc)) {
                goBack();
            }else{
                // For a new object the goback flag is set before porceedOnBack, which reads it.
                // Otherwise a save confirmation is shown with request 5, handled by
                // mAlertListener.
                if (Global.create_new_object) {

                    goback = true;
                    porceedOnBack();

                }else {
                    mAlertDiaog.setRequest(5);
                    // German and Dutch share one message. Any language not listed gets the default
                    // text.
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





}
