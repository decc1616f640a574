/*
 * Runs one room screen of a property inspection. It shows the room's elements, three general
 * photos, a room comment and a furniture count, and lets the user add rooms and elements,
 * duplicate the room, and open furniture either as a simple per-room list or through a linked
 * furniture inspection. The constructor wires everything in a fixed order, then shows the given
 * room or opens the add-room menu. Edits go into the in-memory Rooms and PIRooms objects and out
 * through RoomProperty's listeners. Report links are written through the DAO session, and static
 * Global fields for the report, linked inspection and second language are read and overwritten.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.FurnitureItemAdapter;
import com.app.android.homepad.pro.adapter.Inspection_Room_ItemAdapter;
import com.app.android.homepad.pro.adapter.LinkedInspectionDetailsAdapter;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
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
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCaptureListener;
import com.app.android.homepad.pro.listener.Inspection_Living_Room_ControllerListener;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty_parent;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.view.Inspection_Living_Room_View;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.impl.TimeBasedGenerator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The Inspection_Room_Controller_new class implements the OnActionItemClickListener , ImageCaptureListener
 * Inspection_Room_Controller_new's role is to manage the room screens.
 */
@SuppressWarnings("unused")
public class Inspection_Room_Controller_new implements ImageCaptureListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener,
        QuickAction.OnActionItemClickListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener, LinkedInspectionDetailsAdapter.OnListItemClick, Inspection_Room_ItemAdapter.onOtherElementEdited {

    static public boolean isEditingInspection = false;
    public static boolean isPresentInFi = true;
    public ListView furniture_lView;
    public Inspection_Living_Room_View inspection_living_room_mainView_parent;
    public TextView show_previous_info_text_parent;
    public TextView show_previous_info_bottom_textview_parent;
    public TextView right_title, furCount;
    public ListView lView;
    public RelativeLayout commentView;
    public ImageButton imageView1, imageView2, imageView3;
    public Button addRoomButton;
    public Button add_item_button;
    public RelativeLayout furnitureView;
    public KeyTitleEditText titleView;
    public EditText roomName;
    public QuickAction comment_quick;
    public QuickAction addRoomQuickMenu;
    public EditText manager_comments;
    public QuickAction furniture_quick;
    public LinearLayout mTopView;
    public LinearLayout mBottomView;
    public AlertDialog alert;
    public Inspection_Room_ItemAdapter roomItemAdapter;
    ImageView statue_indicator;
    TextView created_on, text_inspectionon, text_photo, text_rema, text_charge, text_link;
    TextView status;
    /**
     * Default on/off captions for the duplication switches. The constructor replaces both with the
     * strings for the current language before any switch text is set.
     */
    String POSITIVE_LABLE = "Yes";
    String NEGATIVE_LABLE = "No";
    Button addFurniture_btn;
    ImageView fi_image;
    ImageView oc_image;
    ImageView pi_image;
    TextView inspection_manage_button, add_furniture;
    boolean callOnce = true;
    int whichImage = -1;
    Rooms room;
    int languagecode;
    String tag;
    String roomTitle;
    Inspection_Living_Room_ControllerListener listener;
    String room_name_parent;
    boolean isRoomAdd = false;
    String ok = "OK";
    /**
     * English fallback text, overwritten from ConstantLocalization in the constructor. It is the
     * message of the confirmation that offers to add the current room to the linked furniture
     * report.
     */
    String addCurrentRoomToFI = "This room does not exists in Furniture report. Would you like to add?";
    String show_previous_info_text_localization = "Information about the previous report";
    /**
     * The "%@" placeholders are rewritten to "%s" in the constructor so that String.format can
     * fill in the signature date and the manager name.
     */
    String show_previous_info_bottom_textview_localization = "Date of signature: %@ - property manager: %@";
    TextView parent_info_close, txt_furniture_header, txt_view_pdf;
    ConstantLocalization constanceLocalization;
    PDFConstants pdfContance;
    private Inspection_Living_Room_View mainView;
    ImageView mcheckbox;
    TextView textView, textView_furniture;
    TextView img_noContent;
    /**
     * Fallback message, replaced from localization in the constructor. Both popups that offer to
     * reopen a signed furniture inspection show it.
     */
    String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"";
    /**
     * Modification date of the parent report, reformatted to dd.MM.yyyy. It is only set when both
     * the current and the parent PI_master rows are found.
     */
    private String signature_date;
    private String manager_name;
    int count;
    RoomElementProperty_parent elementObject;
    RoomFurnitureProperty furnitureObject;
    ArrayList<RoomFurniture> furnitureList;
    ListView furListView;
    InputMethodManager imm;
    private ImageCaptureController imageCapture;
    ImageEditorController imageEditor;
    private FragmentManager mFragmentManageer;
    private SharedPreferences mSharedPreferences;
    private FurnitureItemAdapter furnitureItemAdapter;
    private OnClickAction mOnClick;
    private RoomsList mRoomsList;
    private RoomsElement mRoomElements;
    private RoomsFurniture mRoomsFurniture;
    private ActionOnImageView mActionOnImageView;
    private OnImageSaved mSaveImageListener;
    private TitleChange mTitleChange;
    private TitleTextChange titleTextChange;
    /**
     * A single final instance lets updateList remove the watcher and add it again without
     * attaching a second copy each time a room is shown.
     */
    private final OnDescriptionTextChange descriptionTextChange = new OnDescriptionTextChange();
    private Boolean is_track_info_enable = false;
    private RoomProperty mRoomProperty;
    private RoomFurnitureProperty mRoomFurnitureProperty;
    private PIRooms piRooms;
    /**
     * Photo slot (1, 2 or 3) that the next OnSaveImage callback writes to. showOrEdit sets it from
     * the button tag. While it is -1 every callback returns without touching piRooms.
     */
    private int currentImageViewActive = -1;
    AdvancedFurnitureCreationPopup.AdvancedOptionListener mAdvancedOptionListener;
    DaoSession daoSession;
    /**
     * Loaded first for the current report and then replaced by its parent report, so after the
     * constructor it holds the parent, or null when either lookup fails.
     */
    private PI_master master;
    CompanyDetails company;
    Company_Configuration companyList;
    private PI_masterDao masterDao;
    private boolean isCameraShow = false;
    Report_tenant_mapsDao report_tenant_mapsDao;
    Report_report_mapsDao report_report_mapsDao;
    private FirebaseAnalytics firebaseAnalytics;
    OC_chargesDao oc_chargesDao;
    signed_report_tenantsDao mSigned_report_tenantsDao;
    /**
     * Shared by getCurrentPiInspection, onSecondLanguageSelection and both negative handlers. Each
     * re-queries the current report into it before use, so its value is whatever the last of them
     * loaded.
     */
    PI_master pi_master;
    private PI_masterDao pi_masterDao;
    private QuickAction openFurniturePopup;
    /**
     * The count returned by getLinkedFIID, -1 when none is found.
     */
    int linkedFiCount;
    FI_master fi_master;
    FI_masterDao fi_masterDao;
    /**
     * Signed furniture inspections shown by showSignedFiList. The position reported by the list
     * adapter indexes into this list in onEditSignedFurnitureListener, so the two must stay in the
     * same order.
     */
    List<FI_master> list_signedFi;
    /**
     * The popup that lists signed furniture inspections. clickItem and the list, background and
     * close handlers all dismiss it through this field, so it must have been created by
     * showSignedFiList first.
     */
    PopupWindow OCChargesPopUp;
    FurnitureListener saveIndividualRoomListener;
    HpAlertDialog dialog;
    private AdvancedFurnitureCreationPopup advancedFurnitureCreationPopup;
    private QuickAction createNewFiPopup;
    Button duplicate_btn;
    private FI_roomsDao fi_roomsDao;
    private FI_categoriesDao fi_categoriesDao;
    private FI_itemsDao fi_itemsDao;
    private FI_RemarksDao fi_remarksDao;
    /**
     * Number of detailed furniture items in this room's FI room for the linked inspection. It is
     * added to the room's own furniture count wherever furCount is shown, and grows by += inside
     * getFurnitureCountForLinkedInspections, which the constructor calls once.
     */
    private int itemsCount;
    // duplication views declaration
    LayoutInflater inflator;
    View duplicate_view;
    RelativeLayout rel_remark;
    RelativeLayout rel_complement;
    RelativeLayout rel_furniture;
    RelativeLayout rel_comments;
    RelativeLayout rel_photos;
    RelativeLayout rel_room_photos;
    RelativeLayout rel_remark_photos;
    RelativeLayout rel_furniture_photos;
    RelativeLayout rel_should_fi;
    RelativeLayout rel_remarks_fi;
    RelativeLayout rel_photos_fi;
    TextView txt_duplicate;
    TextView txt_close;
    TextView txt_duplicate_title;
    TextView txt_room_title;
    TextView txt_remark;
    TextView txt_complement;
    TextView txt_furniture;
    TextView txt_comments;
    TextView txt_photos;
    TextView txt_remark_photos;
    TextView txt_room_photos;
    TextView txt_furniture_photos;
    TextView txt_should_fi;
    TextView txt_remarks_fi;
    TextView txt_photos_fi;
    EditText edit_room_name;
    Button btn_done;
    Switch switch_remark;
    Switch switch_complement;
    Switch switch_furniture;
    Switch switch_comments;
    Switch switch_photos;
    Switch switch_remark_photos;
    Switch switch_room_photos;
    Switch switch_furniture_photos;
    Switch switch_should_fi;
    Switch switch_remarks_fi;
    Switch switch_photos_fi;
    AlertDialog.Builder alertDialog;
    public Dialog dialog_duplicate;
    /**
     * Flags recomputed on every tap of the duplicate button. They decide which option rows the
     * duplication dialog shows. has_photos and hasFi_remarks also drive the FI sub-rows in
     * SwitchedResult.
     */
    boolean hasFi_remarks;
    boolean isRemarks;
    boolean isComeplemnts;
    boolean isFurniture;
    boolean has_photos;
    boolean isFurniturePhotos;
    boolean isRemarkPhotos;
    boolean isRoomPhotos;
    boolean isPhotos;


    /**
     * Wires the room screen in a fixed order. Later steps read state the earlier ones set:
     * itemsCount before initComment, piRooms before updateGeneralImages, the add-room menu before
     * its delayed show. A null room means a new room must be picked first. The tag argument is
     * only stored.
     */
    public Inspection_Room_Controller_new(
            Inspection_Living_Room_View mainView,
            Inspection_Living_Room_ControllerListener listener, String tag,
            Rooms room, String room_name_parent) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(mainView.getContext());
        this.mainView = mainView;
        this.listener = listener;
        this.tag = tag;
        this.room = room;
        languagecode = Global.LANGUAGE_CODE;
        this.room_name_parent = room_name_parent;
        right_title = (TextView) mainView.findViewById(R.id.right_title);
        lView = (ListView) mainView.findViewById(R.id.living_room_lists);
        commentView = (RelativeLayout) mainView.findViewById(R.id.add_comment_for_room);
        imageView1 = (ImageButton) mainView.findViewById(R.id.inspection_img1);
        imageView2 = (ImageButton) mainView.findViewById(R.id.inspection_img2);
        imageView3 = (ImageButton) mainView.findViewById(R.id.inspection_img3);
        addRoomButton = (Button) mainView.findViewById(R.id.add_a_roomjjjj);
        add_item_button = (Button) mainView.findViewById(R.id.inspection_living_room_add_an_item_button);
        furnitureView = (RelativeLayout) mainView.findViewById(R.id.add_a_furniture_layout);
        titleView = (KeyTitleEditText) mainView.findViewById(R.id.title);
        roomName = (EditText) mainView.findViewById(R.id.room_name);
        mTopView = (LinearLayout) mainView.findViewById(R.id.readers);
        mBottomView = (LinearLayout) mainView.findViewById(R.id.bottom_section);
        furCount = (TextView) mainView.findViewById(R.id.ref);
        inspection_living_room_mainView_parent = (Inspection_Living_Room_View) mainView.findViewById(R.id.inspection_living_room_mainView_parent);
        show_previous_info_text_parent = (TextView) mainView.findViewById(R.id.show_previous_info_text_parent);
        show_previous_info_bottom_textview_parent = (TextView) mainView.findViewById(R.id.show_previous_info_bottom_textview_parent);
        mcheckbox = (ImageView) mainView.findViewById(R.id.badge_grey_comment_comment);
        textView = (TextView) mainView.findViewById(R.id.textView);
        textView_furniture = (TextView) mainView.findViewById(R.id.textView_furniture);
        parent_info_close = (TextView) mainView.findViewById(R.id.parent_info_close);
        // When the localization singleton is missing, the two "previous report" texts fall back to
        // hard-coded French or English, chosen by the language setting.
        constanceLocalization = ConstantLocalization.getInstance(mainView.getContext());
        if (constanceLocalization != null) {
            show_previous_info_text_localization = constanceLocalization.previous_info_text;
            show_previous_info_bottom_textview_localization = constanceLocalization.date_of_signature;
        } else {
            if (Global.getLanguage(mainView.getContext()) != null && Global.getLanguage(mainView.getContext()).equals("fr")) {
                show_previous_info_text_localization = "Afficher les informations précèdent de la pièce";
                show_previous_info_bottom_textview_localization = "Date de la signature: %@ - Gestionnaire : %@";
            } else {
                show_previous_info_text_localization = "Show the previous information about the property inspection";
                show_previous_info_bottom_textview_localization = "Date of signature: %@ - property manager: %@";
            }
        }
        // replaceAll swaps every "@", not only those in placeholders. "Date of signature: %@ -
        // property manager: %@" becomes "Date of signature: %s - property manager: %s", which
        // String.format then fills.
        show_previous_info_bottom_textview_localization = show_previous_info_bottom_textview_localization.replaceAll("@", "s");
        pdfContance = PDFConstants.getInstance(mainView.getContext());
        // These three strings are taken from the localization object with no null check, unlike
        // the texts just above.
        ok = constanceLocalization.ok;
        editFurnitureReport = constanceLocalization.editFurnitureReport;
        addCurrentRoomToFI = constanceLocalization.addCurrentRoomToFI;
        count = 0;
        // The private preference file also holds the one-time "duplicateroom" flag that the
        // duplicate button writes.
        mSharedPreferences = mainView.getContext().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        furnitureList = new ArrayList<RoomFurniture>();
        // One handler serves the add-room button, the comment area, the furniture area and the
        // buttons inside the comment and furniture popups. It tells them apart by view id.
        mOnClick = new OnClickAction(room);
        mRoomsList = new RoomsList(mainView.getContext(), languagecode);
        mRoomsFurniture = new RoomsFurniture(mainView.getContext(), languagecode);
        mSaveImageListener = new OnSaveImage();
        mTitleChange = new TitleChange();
        titleView.setListener(mTitleChange);
        titleTextChange = new TitleTextChange();
        roomName.addTextChangedListener(descriptionTextChange);
        img_noContent = (TextView) mainView.findViewById(R.id.img_noContent);
        img_noContent.setText(SplitViewControllerFragment.zero_rooms);
        mAdvancedOptionListener = this;
        // initImageViews sets the 1 to 3 tags that showOrEdit reads. initAddRoomTypes builds
        // addRoomQuickMenu, which the delayed runnable below shows.
        // getFurnitureCountForLinkedInspections fills itemsCount before initComment writes
        // furCount.
        initImageViews();
        initAddRoomTypes();
        getFurnitureCountForLinkedInspections();
        addRoomButton.setText(ConstantLocalization.getInstance(mainView.getContext()).add_room);
        right_title.setText(ConstantLocalization.getInstance(mainView.getContext()).inspection);
        parent_info_close.setText(ConstantLocalization.getInstance(mainView.getContext()).close);
        furnitureView.setOnClickListener(mOnClick);
        // Any exception from the DAO session or query leaves master null, so the signature-date
        // lookup is skipped instead of failing the screen.
        try {
            daoSession = InspectionDao.getDaoSession(mainView.getContext());
            masterDao = daoSession.getPI_masterDao();
            master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
        } catch (Exception ex) {
            master = null;
        }
        if (master != null) {
            // if master is not null, fetch parent master details to get correct signature date
            try {
                daoSession = InspectionDao.getDaoSession(mainView.getContext());
                masterDao = daoSession.getPI_masterDao();
                master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(master.getParent_report_uuid())).unique();
            } catch (Exception ex) {
                master = null;
            }
            if (master != null && master.getDate_of_modification() != null) {
                signature_date = master.getDate_of_modification();
                // Converts the stored "yyyy-MM-dd HH:mm:ss" text into dd.MM.yyyy, dropping the
                // time. A value that does not parse comes back as null.
                signature_date = parseDateToddMMyyyy(signature_date);
            }
        }
        company = CompanyDetails.getInstance(mainView.getContext());
        companyList = company.getCompanyDetails();
        // Builds first name, a space, another space, then last name and a newline. With first name
        // F and last name L the result is "F  L\n". With neither name set it is a single space.
        manager_name = "";
        if (companyList.getContact_person_firstname() != null && !companyList.getContact_person_firstname().equals("")) {
            manager_name = companyList.getContact_person_firstname().trim() + " ";
        }
        manager_name += " ";
        if (companyList.getContact_person_lastname() != null && !companyList.getContact_person_lastname().equals("")) {
            manager_name += companyList.getContact_person_lastname().trim() + "\n";
        }
        show_previous_info_text_parent.setText(show_previous_info_text_localization);
        show_previous_info_bottom_textview_parent.setText(String.format(show_previous_info_bottom_textview_localization,
                signature_date, manager_name));
        dialog = new HpAlertDialog(mainView.getContext());
        duplicate_btn = (Button) mainView.findViewById(R.id.duplicate_btn);

        // With a room the photo buttons are enabled and the list, photos and editing views appear.
        // Without one they stay disabled and hidden, and the add-room menu pops up after 500 ms,
        // anchored to its button.
        if (room != null) {
            imageView1.setEnabled(true);
            imageView2.setEnabled(true);
            imageView3.setEnabled(true);
            updateList(room);
            // piRooms must be assigned before updateGeneralImages, which reads the three image
            // paths from it.
            piRooms = room.getPIRooms();
            updateGeneralImages();
            furnitureView.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
            roomName.setVisibility(View.VISIBLE);
            duplicate_btn.setVisibility(View.VISIBLE);

        } else {
            imageView1.setEnabled(false);
            imageView2.setEnabled(false);
            imageView3.setEnabled(false);
            furnitureView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            roomName.setVisibility(View.GONE);
            duplicate_btn.setVisibility(View.GONE);
            addRoomButton.postDelayed(new Runnable() {
                public void run() {
                    addRoomQuickMenu.show(addRoomButton);
                }
            }, 500);
        }
        add_item_button.setText(SplitViewControllerFragment.add_an_item);
        // initComment needs piRooms. For a null room the comment indicator and furniture count are
        // left as the layout defines them.
        initComment();
        inflator = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The duplication form is inflated once per controller and reused: each tap of the
        // duplicate button resets its fields and shows the same dialog.
        duplicate_view = inflator.inflate(R.layout.room_duplication_options, null);
        rel_remark = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remark);
        rel_complement = (RelativeLayout) duplicate_view.findViewById(R.id.rel_complement);
        rel_furniture = (RelativeLayout) duplicate_view.findViewById(R.id.rel_furniture);
        rel_comments = (RelativeLayout) duplicate_view.findViewById(R.id.rel_Comments);
        rel_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos);
        rel_room_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_room_photos);
        rel_remark_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remark_photos);
        rel_furniture_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_furniture_photos);
        rel_should_fi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_should_fi);
        rel_remarks_fi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remarks_fi);
        rel_photos_fi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_fi);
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
        txt_should_fi = (TextView) duplicate_view.findViewById(R.id.txt_should_fi);
        txt_remarks_fi = (TextView) duplicate_view.findViewById(R.id.txt_remarks_fi);
        txt_photos_fi = (TextView) duplicate_view.findViewById(R.id.txt_photos_fi);
        if (room != null)
            if (room.getSectionTitle() != null)
                txt_room_title.setText(room.getSectionTitle());
        edit_room_name = (EditText) duplicate_view.findViewById(R.id.edit_room_name);
        btn_done = (Button) duplicate_view.findViewById(R.id.btn_done);
        switch_remark = (Switch) duplicate_view.findViewById(R.id.switch_remark);
        switch_complement = (Switch) duplicate_view.findViewById(R.id.switch_complement);
        switch_furniture = (Switch) duplicate_view.findViewById(R.id.switch_furniture);
        switch_comments = (Switch) duplicate_view.findViewById(R.id.switch_comments);
        switch_photos = (Switch) duplicate_view.findViewById(R.id.switch_photos);
        switch_remark_photos = (Switch) duplicate_view.findViewById(R.id.switch_remark_photos);
        switch_room_photos = (Switch) duplicate_view.findViewById(R.id.switch_room_photos);
        switch_furniture_photos = (Switch) duplicate_view.findViewById(R.id.switch_furniture_photos);
        switch_should_fi = (Switch) duplicate_view.findViewById(R.id.switch_should_fi);
        switch_remarks_fi = (Switch) duplicate_view.findViewById(R.id.switch_remarks_fi);
        switch_photos_fi = (Switch) duplicate_view.findViewById(R.id.switch_photos_fi);
        // One drawable is shared by all eleven switch thumbs and uses the same color for checked,
        // disabled and default states. The empty state set matches every state, and
        // StateListDrawable picks the first match, so it must be added last.
        StateListDrawable initialSwitchDrawable = new StateListDrawable();
        initialSwitchDrawable.addState(new int[]{android.R.attr.state_checked},
                new ColorDrawable(0xff05a108));
        initialSwitchDrawable.addState(new int[]{-android.R.attr.state_enabled},
                new ColorDrawable(0xff05a108));
        initialSwitchDrawable.addState(new int[]{},
                new ColorDrawable(0xff05a108)); // this one has to come last
        switch_remark.setThumbDrawable(initialSwitchDrawable);
        switch_complement.setThumbDrawable(initialSwitchDrawable);
        switch_comments.setThumbDrawable(initialSwitchDrawable);
        switch_furniture.setThumbDrawable(initialSwitchDrawable);
        switch_photos.setThumbDrawable(initialSwitchDrawable);
        switch_remark_photos.setThumbDrawable(initialSwitchDrawable);
        switch_room_photos.setThumbDrawable(initialSwitchDrawable);
        switch_furniture_photos.setThumbDrawable(initialSwitchDrawable);
        switch_should_fi.setThumbDrawable(initialSwitchDrawable);
        switch_remarks_fi.setThumbDrawable(initialSwitchDrawable);
        switch_photos_fi.setThumbDrawable(initialSwitchDrawable);


        // Yes/No captions follow the language code. "es" and "ca" share the Spanish strings, and
        // any code not listed gets the default strings.
        if (Global.getLanguage(mainView.getContext()).equals("fr")) {
            NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No_fr);
            POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes_fr);
        } else if (Global.getLanguage(mainView.getContext()).equals("de")) {
            NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No_sw);
            POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes_sw);
        } else if (Global.getLanguage(mainView.getContext()).equals("nl")) {
            NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No_nl);
            POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes_nl);
        } else if (Global.getLanguage(mainView.getContext()).equals("es") || Global.getLanguage(mainView.getContext()).equals("ca")) {
            NEGATIVE_LABLE = mainView.getContext().getString(R.string.no_lang_es);
            POSITIVE_LABLE = mainView.getContext().getString(R.string.yes_lang_es);
        } else {
            NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No);
            POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes);
        }

        switch_remark.setTextOn(POSITIVE_LABLE);
        switch_remark.setTextOff(NEGATIVE_LABLE);
        switch_comments.setTextOn(POSITIVE_LABLE);
        switch_comments.setTextOff(NEGATIVE_LABLE);
        switch_complement.setTextOn(POSITIVE_LABLE);
        switch_complement.setTextOff(NEGATIVE_LABLE);
        switch_furniture.setTextOn(POSITIVE_LABLE);
        switch_furniture.setTextOff(NEGATIVE_LABLE);
        switch_photos.setTextOn(POSITIVE_LABLE);
        switch_photos.setTextOff(NEGATIVE_LABLE);
        switch_remark_photos.setTextOn(POSITIVE_LABLE);
        switch_remark_photos.setTextOff(NEGATIVE_LABLE);
        switch_room_photos.setTextOn(POSITIVE_LABLE);
        switch_room_photos.setTextOff(NEGATIVE_LABLE);
        switch_furniture_photos.setTextOn(POSITIVE_LABLE);
        switch_furniture_photos.setTextOff(NEGATIVE_LABLE);
        switch_should_fi.setTextOn(POSITIVE_LABLE);
        switch_should_fi.setTextOff(NEGATIVE_LABLE);
        switch_remarks_fi.setTextOn(POSITIVE_LABLE);
        switch_remarks_fi.setTextOff(NEGATIVE_LABLE);
        switch_photos_fi.setTextOn(POSITIVE_LABLE);
        switch_photos_fi.setTextOff(NEGATIVE_LABLE);

        // The dialog is not cancelable, so only Close or Done can dismiss it; a tap outside or the
        // back button does nothing.
        alertDialog = new AlertDialog.Builder(mainView.getContext());
        alertDialog.setCancelable(false);
        alertDialog.setView(duplicate_view);
        dialog_duplicate = alertDialog.create();
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_duplicate.dismiss();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name shows a mandatory-field alert and keeps the
                // dialog open. Otherwise addRoomElements forwards the name and switch states for
                // the room currently in the controller.
                if (edit_room_name.getText().toString() == null || edit_room_name.getText().toString().trim().length() <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mainView.getContext());

                    builder.setNeutralButton(ok,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
                    builder.setTitle(constanceLocalization.field_mandatory);
                    builder.show();
                } else {
                    addRoomElements(Inspection_Room_Controller_new.this.room);
                    dialog_duplicate.dismiss();
                }
            }
        });
        // Texts in the duplication form are localized only when the localization object exists;
        // otherwise the layout's own texts stay.
        if (constanceLocalization != null) {
            textView_furniture.setText(constanceLocalization.furnitureInTheRoom);
            duplicate_btn.setText(constanceLocalization.duplicate_this_room);
            txt_duplicate.setText(constanceLocalization.duplicateRoomFormSheetTitle);
            txt_duplicate_title.setText(constanceLocalization.duplicate_room_description);
            txt_close.setText(constanceLocalization.close);
            txt_remark.setText(constanceLocalization.remarks);
            txt_complement.setText(constanceLocalization.compliments);
            txt_furniture.setText(constanceLocalization.furniture);
            txt_furniture_photos.setText(constanceLocalization.furniture_images);
            txt_remark_photos.setText(constanceLocalization.remark_images);
            txt_photos.setText(constanceLocalization.photos);
            btn_done.setText(constanceLocalization.done);
            txt_comments.setText(constanceLocalization.room_comments);
            edit_room_name.setHint(constanceLocalization.part_name);
            txt_should_fi.setText(constanceLocalization.AddRoomInFI);
            txt_remarks_fi.setText(constanceLocalization.option_p2);
            txt_photos_fi.setText(constanceLocalization.fiimages);
        }
        textView.setText(SplitViewControllerFragment.roomComment);

        // Each tap resets the flags and the name field, then scans the room's data to decide which
        // duplication options exist. Options with nothing to copy are hidden, so the user only
        // sees choices that apply.
        duplicate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasFi_remarks = false;
                has_photos = false;
                isFurniturePhotos = false;
                isRemarkPhotos = false;
                isRoomPhotos = false;
                isRoomPhotos = false;
                isPhotos = false;
                isFurniture = false;
                isComeplemnts = false;
                isRemarks = false;
                edit_room_name.setText("");
                // This local piRooms shadows the field and is read again from the controller's
                // current room, so it follows rooms added after construction.
                PIRooms piRooms = Inspection_Room_Controller_new.this.room.getPIRooms();
                if (piRooms != null) {
                    // A slot counts as a photo only when its trimmed path has more than one
                    // character. The else-if chain stops at the first match because one photo is
                    // enough to set the flag.
                    if (piRooms.getGeneral_image1() != null && piRooms.getGeneral_image1().trim().length() > 1) {
                        isRoomPhotos = true;
                    } else if (piRooms.getGeneral_image2() != null && piRooms.getGeneral_image2().trim().length() > 1) {
                        isRoomPhotos = true;
                    } else if (piRooms.getGeneral_image3() != null && piRooms.getGeneral_image3().trim().length() > 1) {
                        isRoomPhotos = true;
                    }
                    // Complements count as present as soon as one element has a non-blank
                    // complement title.
                    List<RoomElements> roomElementsList = piRooms.getElementObject().getAllRoomElement();
                    for (RoomElements roomElements : roomElementsList) {
                        if (roomElements.getComplemetsTitle() != null && roomElements.getComplemetsTitle().trim().length() > 0) {
                            isComeplemnts = true;
                            break;
                        }
                    }
                    // Remark photos are looked for only when the room reports at least one defect.
                    // Each break leaves only the inner loop over defects, but once the flag is
                    // true it stays true.
                    if (Inspection_Room_Controller_new.this.room.getmRoomDefectCount() > 0) {
                        isRemarks = true;
                        List<RoomElementDefects> defectsList;
                        for (RoomElements roomElements : roomElementsList) {
                            defectsList = roomElements.getAllDefects();
                            for (RoomElementDefects defects : defectsList) {
                                if (defects.getDefect_image1() != null && defects.getDefect_image1().trim().length() > 1) {
                                    isRemarkPhotos = true;
                                    break;
                                } else if (defects.getDefect_image2() != null && defects.getDefect_image2().trim().length() > 1) {
                                    isRemarkPhotos = true;
                                    break;
                                } else if (defects.getDefect_image3() != null && defects.getDefect_image3().trim().length() > 1) {
                                    isRemarkPhotos = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Any furniture at all enables the furniture option. Furniture photos use the
                    // same more-than-one-character rule as the room photos.
                    RoomFurnitureProperty furnitureObject = piRooms.getFurnitureObject();
                    if (furnitureObject.getAllRoomFurniture().size() > 0) {
                        isFurniture = true;
                    }
                    for (RoomFurniture furniture : furnitureObject.getAllRoomFurniture()) {
                        if (furniture.getImage1() != null && furniture.getImage1().trim().length() > 1) {
                            isFurniturePhotos = true;
                            break;
                        } else if (furniture.getImage2() != null && furniture.getImage2().trim().length() > 1) {
                            isFurniturePhotos = true;
                            break;
                        } else if (furniture.getImage3() != null && furniture.getImage3().trim().length() > 1) {
                            isFurniturePhotos = true;
                            break;
                        }
                    }
                    // The comments row depends directly on a non-blank general comment and has no
                    // flag of its own.
                    if (Inspection_Room_Controller_new.this.room.getPIRooms().getGeneral_comment() != null
                            && Inspection_Room_Controller_new.this.room.getPIRooms().getGeneral_comment().trim().length() > 0) {
                        rel_comments.setVisibility(View.VISIBLE);
                    } else {
                        rel_comments.setVisibility(View.GONE);
                    }
                    // The photo section shows when any of the three photo kinds exists. Its
                    // sub-rows are then shown one by one below.
                    if (isRoomPhotos || isFurniturePhotos || isRemarkPhotos) {
                        isPhotos = true;
                    }
                    // A new listener is attached on every tap. The comments, FI-remarks and
                    // FI-photos switches get none because no other switch depends on them.
                    SwitchedResult mSwitchedResult = new SwitchedResult();
                    switch_remark.setOnCheckedChangeListener(mSwitchedResult);
                    switch_complement.setOnCheckedChangeListener(mSwitchedResult);
                    switch_furniture.setOnCheckedChangeListener(mSwitchedResult);
                    switch_photos.setOnCheckedChangeListener(mSwitchedResult);
                    switch_remark_photos.setOnCheckedChangeListener(mSwitchedResult);
                    switch_room_photos.setOnCheckedChangeListener(mSwitchedResult);
                    switch_furniture_photos.setOnCheckedChangeListener(mSwitchedResult);
                    switch_should_fi.setOnCheckedChangeListener(mSwitchedResult);
                    // All switches start unchecked. Unchecking fires the listener only for
                    // switches that were on, which then disables and clears the switches that
                    // depend on them.
                    switch_remark.setChecked(false);
                    switch_complement.setChecked(false);
                    switch_comments.setChecked(false);
                    switch_furniture.setChecked(false);
                    switch_photos.setChecked(false);
                    switch_remark_photos.setChecked(false);
                    switch_room_photos.setChecked(false);
                    switch_furniture_photos.setChecked(false);
                    switch_should_fi.setChecked(false);
                    switch_remarks_fi.setChecked(false);
                    switch_photos_fi.setChecked(false);
                    // The FI remark and FI photo rows stay hidden until the "should FI" switch is
                    // turned on.
                    rel_remarks_fi.setVisibility(View.GONE);
                    rel_photos_fi.setVisibility(View.GONE);
                    if (isRemarks) {
                        rel_remark.setVisibility(View.VISIBLE);
                    } else {
                        rel_remark.setVisibility(View.GONE);
                    }
                    if (isComeplemnts) {
                        rel_complement.setVisibility(View.VISIBLE);
                    } else {
                        rel_complement.setVisibility(View.GONE);
                    }
                    if (isFurniture) {
                        rel_furniture.setVisibility(View.VISIBLE);
                    } else {
                        rel_furniture.setVisibility(View.GONE);
                    }
                    if (isPhotos) {
                        rel_photos.setVisibility(View.VISIBLE);
                        if (isRoomPhotos) {
                            rel_room_photos.setVisibility(View.VISIBLE);
                        } else {
                            rel_room_photos.setVisibility(View.GONE);
                        }
                        if (isRemarkPhotos) {
                            rel_remark_photos.setVisibility(View.VISIBLE);
                        } else {
                            rel_remark_photos.setVisibility(View.GONE);
                        }
                        if (isFurniturePhotos) {
                            rel_furniture_photos.setVisibility(View.VISIBLE);
                        } else {
                            rel_furniture_photos.setVisibility(View.GONE);
                        }
                    } else {
                        rel_photos.setVisibility(View.GONE);
                        rel_room_photos.setVisibility(View.GONE);
                        rel_remark_photos.setVisibility(View.GONE);
                        rel_furniture_photos.setVisibility(View.GONE);
                    }
                }
                // The furniture-inspection DAOs are fetched only once and then kept in fields for
                // later taps.
                if (fi_roomsDao == null)
                    fi_roomsDao = daoSession.getFI_roomsDao();
                if (fi_itemsDao == null)
                    fi_itemsDao = daoSession.getFI_itemsDao();
                if (fi_categoriesDao == null)
                    fi_categoriesDao = daoSession.getFI_categoriesDao();
                if (fi_remarksDao == null)
                    fi_remarksDao = daoSession.getFI_RemarksDao();
                FI_rooms fi_rooms;
                List<FI_categories> fi_categories;
                List<FI_items> fi_items;
                List<FI_Remarks> fi_remarks;
                // The room id is cast to int for the FI room lookup, which uses whichever linked
                // inspection Global.linkedInspectionId names at the time of the tap.
                long room_id = piRooms.getRoom_id();
                int lprimary = (int) room_id;
                fi_rooms = fi_roomsDao.getRoomsByRoomId(lprimary, Global.linkedInspectionId);
                // Walks categories, items and remarks of the linked FI room. Any remark sets
                // hasFi_remarks. A non-blank remark image path or item image path sets has_photos;
                // here one character is enough. Each break leaves only its innermost loop.
                if (fi_rooms != null) {
                    fi_categories = fi_categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(fi_rooms.getId())).list();
                    for (FI_categories categories : fi_categories) {
                        fi_items = fi_itemsDao.queryBuilder().where(FI_itemsDao.Properties.Category_id.eq(categories.getId())).list();
                        for (FI_items item : fi_items) {
                            fi_remarks = fi_remarksDao.queryBuilder().where(FI_RemarksDao.Properties.Item_id.eq(item.getId())).list();
                            for (FI_Remarks remarks : fi_remarks) {
                                hasFi_remarks = true;
                                if (!has_photos)
                                    if (remarks.getImage_1_path() != null && remarks.getImage_1_path().trim().length() > 0) {
                                        has_photos = true;
                                        break;
                                    } else if (remarks.getImage_2_path() != null && remarks.getImage_2_path().trim().length() > 0) {
                                        has_photos = true;
                                        break;
                                    } else if (remarks.getImage_3_path() != null && remarks.getImage_3_path().trim().length() > 0) {
                                        has_photos = true;
                                        break;
                                    }
                            }
                        }
                        for (FI_items item : fi_items) {
                            if (item.getImage_path() != null && item.getImage_path().trim().length() > 0) {
                                has_photos = true;
                                break;
                            }
                        }
                    }

                }
                // The dialog is shown only after all row visibilities are set, so it opens with
                // the final layout.
                dialog_duplicate.show();
                // The first duplication is reported once to Intercom as a custom user attribute,
                // when the network is up. The flag is stored either way, so an offline first
                // duplication is never reported.
                if (!mSharedPreferences.getBoolean("duplicateroom", false)) {
                    if (NetworkAvailablity.INSTANCE.checkNetwork(mainView.getContext())) {
                        Map<String, Boolean> clickCountDuplication = new HashMap<>();
                        clickCountDuplication.put("duplicated a room", true);
                        UserAttributes.Builder builder = new UserAttributes.Builder();
                        builder.withCustomAttributes(clickCountDuplication);
                        Intercom.client().updateUser(builder.build());
                        mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
                    } else {
                        mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
                    }
                }
            }
        });
        daoSession = InspectionDao.getDaoSession(mainView.getContext());
        // getCurrentPiInspection loads pi_master. The next two calls build createNewFiPopup and
        // openFurniturePopup, which the furniture click handler needs.
        getCurrentPiInspection();
        initoptionsPopup();
        openOptionsPopup();
        // When a signed inspection is linked, adding, duplicating and renaming are dimmed and
        // blocked, and an alert is shown. Confirming it dims the same controls further to 0.4 and
        // disables them.
        if (SplitViewControllerFragment.isHavingSignedInspection) {
            // turn off ui for creating room feature.
            duplicate_btn.setClickable(false);
            duplicate_btn.setAlpha(0.5f);
            addRoomButton.setClickable(false);
            addRoomButton.setAlpha(0.5f);
            roomName.setEnabled(false);
            roomName.setAlpha(0.5f);
            showAlertForSignedInspections();
        } else {
            duplicate_btn.setClickable(true);
            duplicate_btn.setAlpha(1f);
            addRoomButton.setClickable(true);
            addRoomButton.setAlpha(1f);
            roomName.setEnabled(true);
            roomName.setAlpha(1f);
            setAlpha(1f, true);
        }
        // The "add to FI" option in the duplication form shows only when the room already has at
        // least one FI room row.
        if (room != null && room.getPIRooms() != null) {
            if (!checkRoomPresentinFI()) {
                rel_should_fi.setVisibility(View.GONE);
            } else {
                rel_should_fi.setVisibility(View.VISIBLE);
            }
        }
        // The close label hides the panel with the previous report's signature information.
        mainView.findViewById(R.id.parent_info_close).setOnClickListener(
                view -> inspection_living_room_mainView_parent.setVisibility(View.GONE)
        );
    }

    /**
     * Parses with pattern "yyyy-MM-dd HH:mm:ss" and formats as "dd.MM.yyyy" in the default locale.
     * A ParseException is printed and null is returned. The constructor checks for a null value
     * before calling.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd.MM.yyyy";
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Init the add room quick menu
     */
    private void initAddRoomTypes() {
        // Must run before anything shows addRoomQuickMenu. It also sets mRoomProperty and
        // mRoomElements, which addNewRoom and dialogForText use to register new rooms.
        addRoomButton.setOnClickListener(mOnClick);
        addRoomQuickMenu = new QuickAction(mainView.getContext(), 1);
        addRoomQuickMenu.setOnActionItemClickListener(new RoomTypeSelectedListener());
        mRoomProperty = RoomProperty.getInstance(mainView.getContext());
        mRoomFurnitureProperty = RoomFurnitureProperty.getInstance();
        mRoomElements = new RoomsElement(mainView.getContext(), languagecode);
        prepareListOfRooms();
    }

    /**
     * Global.isRoomAdded is set when the add-room menu opens. It is consumed once here, to offer
     * taking the first photo; the saved thumbnails are loaded either way.
     */
    private void updateGeneralImages() {
        if (Global.isRoomAdded) {
            updateImagesFromFileDefault(imageView1, piRooms.getGeneral_image1());
            updateImagesFromFileDefault(imageView2, piRooms.getGeneral_image2());
            updateImagesFromFileDefault(imageView3, piRooms.getGeneral_image3());
            // The confirmation's positive answer only goes to the first slot: updateImagesFromFile
            // reloads it when a photo exists, or else opens the camera for slot 1. The listener is
            // set on the shared dialog field.
            dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int buttonType, int which) {
                    switch (buttonType) {
                        case DialogInterface.BUTTON_POSITIVE:
                            updateImagesFromFile(imageView1, piRooms.getGeneral_image1());
                            break;
                    }
                }
            });
            if (Global.ask_auto_photos) {
                dialog.showMessageConfirmation(SplitViewControllerFragment.ImageTakingAlert, "Yes", "No");
            }
            Global.isRoomAdded = false;
        } else {
            updateImagesFromFileDefault(imageView1, piRooms.getGeneral_image1());
            updateImagesFromFileDefault(imageView2, piRooms.getGeneral_image2());
            updateImagesFromFileDefault(imageView3, piRooms.getGeneral_image3());
        }
    }

    /**
     * Adds action add room menu
     */
    private void prepareListOfRooms() {
        // Each action item's id and position equal the index in getAllTitles.
        // RoomTypeSelectedListener passes that position to getObjRefCode, so both lists must keep
        // the same order.
        String[] titles = mRoomsList.getAllTitles();
        int index = 0;
        for (String title : titles) {
            ActionItem item = new ActionItem(index, title);
            addRoomQuickMenu.addActionItem(item);
            index++;
        }
    }

    /**
     * Builds a new furniture popup each time it is called. It binds the room's furniture list to
     * an adapter registered with furnitureObject so additions refresh the list. With no room, the
     * exception is logged to Firebase Analytics and the popup has no list.
     */
    private void initiFurniture() {
        furniture_quick = new QuickAction(mainView.getContext(),
                1, R.layout.inspection_room_furniture_view);
        furniture_quick.mWindow
                .setBackgroundDrawable(new ColorDrawable());
        View view = furniture_quick.mWindow.getContentView();
        Button furniture_finish_btn = (Button) view.findViewById(R.id.send);
        furniture_finish_btn.setOnClickListener(mOnClick);
        furniture_finish_btn.setText(SplitViewControllerFragment.finish);
        txt_furniture_header = (TextView) view.findViewById(R.id.txt_furniture_header);
        txt_furniture_header.setText(SplitViewControllerFragment.statementOfFurniture);
        try {
            furnitureObject = room.getPIRooms().getFurnitureProperty();
            furnitureItemAdapter = new FurnitureItemAdapter(mainView.getContext(),
                    furnitureObject.getAllRoomFurniture(), this.piRooms);
            furnitureObject.registerAdatper(furnitureItemAdapter);
            addFurniture_btn = (Button) view.findViewById(R.id.add_furniture_btn);
            addFurniture_btn.setText(SplitViewControllerFragment.addFurniture);
            addFurniture_btn.setOnClickListener(mOnClick);
            furListView = (ListView) view.findViewById(R.id.furniture_list);
            // The badge adds the room's own furniture to the detailed FI items. Three pieces of
            // furniture and five FI items show 8.
            furCount.setText(String.valueOf(furnitureObject.getAllRoomFurniture().size() + itemsCount));
            furnitureItemAdapter.notifyDataSetChanged();
            furListView.setAdapter(furnitureItemAdapter);
            furniture_quick.mWindow.setOutsideTouchable(false);
            furniture_quick.mWindow.setFocusable(true);
            furniture_quick.mWindow.update();
            furniture_quick.setOnDismissListener(new QuickAction.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // An empty furniture list triggers the add button right away, so the user lands
            // directly in the furniture type picker.
            if (furnitureObject != null && furnitureObject.getAllRoomFurniture().size() <= 0) {
                addFurniture_btn.performClick();
            }
        } catch (Exception ex) {
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("Exception", Inspection_Room_Controller_new.class.getName());
                params.putString("Exception_Message", ex.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", params);
            }
            ex.printStackTrace();
        }
    }

    /**
     * Builds the comment popup. When piRooms exists it preloads the saved comment, sets the
     * indicator to filled or empty, colors the count badge when the PI is marked for a detailed
     * FI, and writes the combined furniture count. Errors in the count step are swallowed.
     */
    private void initComment() {
        comment_quick = new QuickAction(mainView.getContext(),
                1, R.layout.inspection_room_comment_view);
        View v = comment_quick.mWindow.getContentView();
        TextView title = (TextView) v.findViewById(R.id.room_comment_title);
        title.setText(SplitViewControllerFragment.roomComment);
        Button button = (Button) v.findViewById(R.id.room_comment_finish);
        button.setOnClickListener(mOnClick);
        button.setText(SplitViewControllerFragment.finish);
        manager_comments = (EditText) v.findViewById(R.id.manager_comments);
        manager_comments.requestFocus();
        if (piRooms != null) {
            manager_comments.setText(piRooms.getGeneral_comment());
            if (manager_comments.getText().toString().length() > 0) {
                mcheckbox.setImageResource(R.drawable.green);
            } else {
                mcheckbox.setImageResource(R.drawable.green_empty);
            }
            try {
                if (isLinkedFiExist()) {
                    furCount.setBackgroundResource(R.color.fi_theme_color);
                }
                furCount.setText("" + (room.getPIRooms().getFurnitureProperty().getAllRoomFurniture().size() + itemsCount));
            } catch (Exception ex) {

            }
        }
        commentView.setOnClickListener(mOnClick);
    }

    /**
     * The tags 1 to 3 are read in showOrEdit to choose the photo slot. The add-item button shares
     * this listener and is told apart by its view id.
     */
    private void initImageViews() {
        mActionOnImageView = new ActionOnImageView();
        imageView1.setOnClickListener(mActionOnImageView);
        imageView2.setOnClickListener(mActionOnImageView);
        imageView3.setOnClickListener(mActionOnImageView);
        add_item_button.setOnClickListener(mActionOnImageView);
        imageView1.setTag(1);
        imageView2.setTag(2);
        imageView3.setTag(3);
    }

    private void showFurnitureList() {
        String[] items;
        // Custom rooms take the typed title as their ref code in dialogForText, so it does not
        // start with "ri-". Those rooms get the furniture list of the fixed code "ri-18".
        if (!room.getRef_code().startsWith("ri-")) {
            // If room is "Other", we support "Other" -> "Other" for furniture also
            String ref_code = mRoomsList.getRoomObject("ri-18");
            items = mRoomsFurniture.getRoomFurniture(ref_code);
        } else {
            String ref_code = mRoomsList.getRoomObject(room.getRef_code());
            items = mRoomsFurniture.getRoomFurniture(ref_code);
        }
        final String[] furniture_items = items;
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView
                .getContext());
        builder.setTitle(TabActivity.furniture_title);
        builder.setItems(furniture_items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RoomFurniture furniture = new RoomFurniture();
                        String title = furniture_items[which];
                        // Choosing "Other" in any of the four supported languages opens a
                        // free-text dialog instead of adding a predefined item.
                        if (title.equals("Other")
                                || title.equals("Autre")
                                || title.equals("Weiteres")
                                || title.equals("Andere")) {
                            dialogForTextFurniture();
                        } else {
                            if (mRoomsFurniture != null) {
                                furniture.setSectionTitle(title);
                                // New furniture is tied to the room through the PIRooms id.
                                // furnitureObject must already be set by initiFurniture.
                                furniture.setRoom_id(piRooms.getId());
                                furniture.setType_ref_code(mRoomsFurniture
                                        .getRoomFurnitureRefCode(title));
                                furniture.setDate_of_modification(Global.getCurrentDate());
                                furniture.setDate_of_creation(Global.getCurrentDate());
                                furnitureObject.addRoomFurniture(furniture);
                            }
                            furCount.setText(String.valueOf(furnitureObject.getAllRoomFurniture().size() + itemsCount));
                            furnitureItemAdapter.notifyDataSetChanged();
                            if (furnitureObject.getAllRoomFurniture() != null && furnitureObject.getAllRoomFurniture().size() > 0) {
                                scrollListToPostion(furListView, furnitureObject.getAllRoomFurniture().size() - 1);
                            }
                        }
                    }
                });
        alert = builder.create();
        alert.show();
    }

    /**
     * Picks the slot from the button tag and records it in currentImageViewActive, so OnSaveImage
     * writes to the matching PIRooms fields. An empty path starts a capture. An existing file
     * opens the editor with its comment. Both get a "section/room" title.
     */
    private void showOrEdit(ImageButton imageView) {
        String path = null;
        String comment = "";
        if ((Integer) imageView.getTag() == 1) {
            currentImageViewActive = 1;
            path = piRooms.getGeneral_image1();
            comment = piRooms.getGeneral_image1_comment();
        } else if ((Integer) imageView.getTag() == 2) {
            currentImageViewActive = 2;
            path = piRooms.getGeneral_image2();
            comment = piRooms.getGeneral_image2_comment();
        } else if ((Integer) imageView.getTag() == 3) {
            currentImageViewActive = 3;
            path = piRooms.getGeneral_image3();
            comment = piRooms.getGeneral_image3_comment();
        }

        if (path == null || path.isEmpty()) {
            imageCapture = new ImageCaptureController(imageView,
                    imageView.getContext(), imageView,
                    HPDirectoryTypes.INSPECTIONS, mSaveImageListener, path,
                    right_title.getText().toString() + "/" + titleView.getText().toString(), true);
            imageCapture.setListener(this);
        } else {
            imageEditor = new ImageEditorController(lView.getContext(), imageView,
                    new File(path), mSaveImageListener, comment,
                    right_title.getText().toString() + "/" + titleView.getText().toString(), true);
        }
        // The new controllers are not kept in these fields. Their results arrive only through
        // mSaveImageListener and, for capture, through this class as ImageCaptureListener.
        imageCapture = null;
        imageEditor = null;
    }

    /**
     * "Other" in any language leaves the room unnamed and hands creation to dialogForText, which
     * finishes when the user confirms. Any other title is created at once: ref code from the menu
     * position, new UUIDs, elements and dates, then onRoomAdd with the last index, where the new
     * room is expected.
     */
    private void addNewRoom(String title, int position) {
        Rooms room = new Rooms();
        if (!title.equals("Other") && !title.equals("Autre")
                && !title.equals("Weiteres") && !title.equals("Andere")) {
            room.setName("");
        }
        if (title.equals("Other") || title.equals("Autre")
                || title.equals("Weiteres") || title.equals("Andere")) {
            dialogForText(titleView, false, room, position);
        } else {
            String ref_code = mRoomsList.getObjRefCode(position);
            room.setRef_code(ref_code);

            room.setRooms_uuid(UUID_Generator());
            mRoomProperty.addRoom(room);
            mRoomElements.addRoomElements(ref_code);
            piRooms = room.getPIRooms();
            piRooms.setDate_of_creation(Global.getCurrentDate());
            piRooms.setDate_of_modification(Global.getCurrentDate());
            piRooms.setRoom_uuid(UUID_Generator());
            piRooms.setRooms_room_uuid(room.getRooms_uuid());
            imageView1.setEnabled(true);
            imageView2.setEnabled(true);
            imageView3.setEnabled(true);
            this.room = room;
            RoomProperty.getInstance(mainView.getContext()).getKeyActionLister()
                    .onRoomAdd(RoomProperty.getInstance(mainView.getContext()).getAllRooms().size() - 1, 1);
            room.setSectionTitle(title);
            updateList(this.room);
        }
    }

    /**
     * Produces a time-based UUID in upper case. onSecondLanguageSelection instead stores a
     * lower-case one for the new furniture inspection.
     */
    private String UUID_Generator() {
        TimeBasedGenerator timeBasedGenerator = Generators.timeBasedGenerator();
        UUID uuid = timeBasedGenerator.generate();
        return uuid.toString().toUpperCase();
    }

    /**
     * Updates the room item adapter
     *
     * @param room
     */
    private void updateList(Rooms room) {

        // The room list replaces the top section. The adapter is rebuilt only when the room has
        // items; otherwise the no-content label shows and the list keeps its previous adapter.
        mBottomView.setVisibility(View.VISIBLE);
        mTopView.setVisibility(View.GONE);
        elementObject = room.getPi_parent_rooms().getElementObject_parent();
        if (elementObject.getAllItems() != null && elementObject.getAllItems().size() > 0) {
            roomItemAdapter = new Inspection_Room_ItemAdapter(
                    mainView.getContext(), elementObject.getAllItems(),
                    listener, room, is_track_info_enable, true, R.layout.inspection_list_header_row_type1_parent, this);
            lView.setAdapter(roomItemAdapter);
            elementObject.registerAdatper(roomItemAdapter);
            img_noContent.setVisibility(View.GONE);
        } else {
            img_noContent.setVisibility(View.VISIBLE);
        }

        // Removing before adding keeps exactly one description watcher. The setText below fires
        // it, which writes the name to the controller's room field and notifies the room action
        // listener.
        roomName.removeTextChangedListener(descriptionTextChange);
        roomName.addTextChangedListener(descriptionTextChange);
        // The title shows the parent name passed to the constructor, not the room's own section
        // title.
        titleView.setText(room_name_parent);

        if (room.getName() != null && !room.getName().equals("")) {
            roomName.setText(room.getName());

        } else {
            // INVISIBLE keeps the field's space in the layout while hiding it.
            roomName.setVisibility(View.INVISIBLE);
        }
        this.room = room;
    }

    /**
     * With a path it loads the thumbnail through Picasso at the thumb dimensions and refreshes
     * slots 2 and 3. Without one it opens the camera for slot 1, whatever button was passed.
     */
    private void updateImagesFromFile(ImageButton button, String path) {
        if (path != null && !path.isEmpty()) {
            Picasso
                    .get()
                    .load(new File(path))
                    .resizeDimen(R.dimen.thumb_width,
                            R.dimen.thumb_height).into(button);
            updateImagesFromFileDefault(imageView2, piRooms.getGeneral_image2());
            updateImagesFromFileDefault(imageView3, piRooms.getGeneral_image3());
        } else {
            whichImage = 1;
            showOrEdit(imageView1);
        }
    }

    /**
     * An empty or null path leaves whatever image the button already shows.
     */
    private void updateImagesFromFileDefault(ImageButton button, String path) {
        if (path != null && !path.isEmpty()) {
            Picasso
                    .get()
                    .load(new File(path))
                    .resizeDimen(R.dimen.thumb_width,
                            R.dimen.thumb_height).into(button);
        }
    }

    /**
     * The view's context is cast to Activity to find the focused view. Any failure, such as a
     * non-Activity context, is printed and the keyboard stays as it is.
     */
    private void hidekeyboard(View v) {
        try {
            if (imm == null) {
                imm = (InputMethodManager) mainView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (((Activity) mainView.getContext()).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(
                        ((Activity) mainView.getContext()).getCurrentFocus()
                                .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves two cases. A null EditText with isElementAdd adds a custom element to the current
     * list. Anything else completes a custom "Other" room. Continue is disabled until the input
     * has non-blank text.
     */
    private void dialogForText(EditText edittext, boolean isElementAdd,
                               Rooms room, int position) {
        LayoutInflater factory = LayoutInflater.from(mainView.getContext());

        final View view = factory.inflate(R.layout.alert_custom_box, null);
        EditText roomName = (EditText) view.findViewById(R.id.input_vlaue);
        roomName.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());
        builder.setView(view);
        builder.setCancelable(false);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (isElementAdd) {
            title.setText(pdfContance.name_of_the_element);
        } else {
            title.setText(Global.enter_title + " " + constanceLocalization.room);
        }
        builder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText) view.findViewById(R.id.input_vlaue);
                String text = editText.getText().toString();
                // Elements take the typed text as both ref code and title and start with zero
                // defects. They are stamped with the given room's UUID, or the current room's when
                // none is passed.
                if (edittext == null && isElementAdd) {
                    RoomElements element = new RoomElements();
                    element.setType_ref_code(text);
                    element.setSectionTitle(text);
                    element.setDate_of_creation(Global.getCurrentDate());
                    element.setIs_added_by_user(true);
                    element.setNumber_of_defects(0);
                    element.setIs_in_order(false);
                    element.setIs_new(false);
                    element.setIs_normally_used(false);
                    element.setRoom_element_uuid(UUID_Generator());
                    // elements are added to the room currently shown when no room is passed
                    Rooms elementRoom = room != null ? room : Inspection_Room_Controller_new.this.room;
                    element.setRooms_room_uuid(elementRoom != null ? elementRoom.getRooms_uuid() : null);
                    elementObject.addRoomElement(element);
                    try {
                        scrollListToPostion(lView, elementObject.getAllRoomElement().size() - 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // The custom room uses the typed text as its ref code. Its elements come from
                    // the ref code at the "Other" menu position. Title and name are set after
                    // updateList, and onRoomAdd reports the last index as the new room.
                    room.setRef_code(text);

                    room.setRooms_uuid(UUID_Generator());
                    mRoomProperty.addRoom(room);
                    mRoomElements.addRoomElements(mRoomsList.getObjRefCode(position));
                    piRooms = room.getPIRooms();
                    piRooms.setDate_of_creation(Global.getCurrentDate());
                    piRooms.setDate_of_modification(Global.getCurrentDate());
                    piRooms.setRoom_uuid(UUID_Generator());
                    piRooms.setRooms_room_uuid(room.getRooms_uuid());
                    updateList(room);
                    imageView1.setEnabled(true);
                    imageView2.setEnabled(true);
                    imageView3.setEnabled(true);
                    Inspection_Room_Controller_new.this.room = room;

                    OnKeyActions keyActionLister = RoomProperty.getInstance(mainView
                            .getContext()).getKeyActionLister();
                    keyActionLister.onKeyPositionChanged(2, 2);
                    keyActionLister.onKeyTitleChange(2, text);
                    room.setSectionTitle(text);
                    room.setName("");
                    keyActionLister.onRoomAdd(RoomProperty.getInstance(mainView
                            .getContext()).getAllRooms().size() - 1, 1);
                }
            }
        });
        // getButton is read after show, when the dialog's buttons exist. The button is then kept
        // disabled until InputTextListener sees non-blank text.
        AlertDialog alertDialog1 = builder.show();
        final Button okButton = alertDialog1
                .getButton(DialogInterface.BUTTON_POSITIVE);
        EditText edt = (EditText) view.findViewById(R.id.input_vlaue);
        edt.addTextChangedListener(new InputTextListener(okButton));
        okButton.setEnabled(false);
        okButton.setEnabled(false);
    }

    /**
     * Same dialog pattern as dialogForText. The typed text becomes both the title and the ref code
     * of a new furniture item, and the count and list refresh as with predefined items.
     */
    private void dialogForTextFurniture() {
        LayoutInflater factory = LayoutInflater.from(mainView.getContext());
        final View view = factory.inflate(R.layout.alert_custom_box, null);
        EditText roomName = (EditText) view.findViewById(R.id.input_vlaue);
        roomName.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(Global.enter_title + " " + constanceLocalization.room + " " + constanceLocalization.furniture);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());
        builder.setView(view);
        builder.setCancelable(false);
        builder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText) view.findViewById(R.id.input_vlaue);
                String text = editText.getText().toString();
                RoomFurniture furniture = new RoomFurniture();
                if (mRoomsFurniture != null) {
                    furniture.setSectionTitle(text);
                    furniture.setRoom_id(piRooms.getId());
                    furniture.setType_ref_code(text);
                    furniture.setDate_of_modification(Global.getCurrentDate());
                    furniture.setDate_of_creation(Global.getCurrentDate());
                    furnitureObject.addRoomFurniture(furniture);
                }
                furCount.setText(String.valueOf(furnitureObject.getAllRoomFurniture().size() + itemsCount));
                furnitureItemAdapter.notifyDataSetChanged();
                if (furnitureObject.getAllRoomFurniture() != null && furnitureObject.getAllRoomFurniture().size() > 0) {
                    scrollListToPostion(furListView, furnitureObject.getAllRoomFurniture().size() - 1);
                }
            }
        });

        AlertDialog alertDialog1 = builder.show();
        final Button okButton = alertDialog1
                .getButton(DialogInterface.BUTTON_POSITIVE);
        EditText edt = (EditText) view.findViewById(R.id.input_vlaue);
        edt.addTextChangedListener(new InputTextListener(okButton));
        okButton.setEnabled(false);
        okButton.setEnabled(false);
    }


    @Override
    public void onDismiss() {
        // Called when the capture popup closes. isCameraShow is cleared two seconds later, not
        // right away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isCameraShow = false;
            }
        }, 2000);
    }

    /**
     * Forwards the source room, the new name and the switch states to the key action listener. The
     * last three arguments come in the order should_fi, photos_fi, remarks_fi and must match
     * onAddDuplicateRoom's parameter order.
     */
    public void addRoomElements(Rooms room1) {
        RoomProperty.getInstance(mainView.getContext()).getKeyActionLister().onAddDuplicateRoom(room1
                , edit_room_name.getText().toString(), switch_remark.isChecked(), switch_complement.isChecked()
                , switch_furniture.isChecked(), switch_photos.isChecked(), switch_remark_photos.isChecked()
                , switch_room_photos.isChecked(), switch_furniture_photos.isChecked(), switch_comments.isChecked(),
                switch_should_fi.isChecked(), switch_photos_fi.isChecked(), switch_remarks_fi.isChecked()
        );
    }

    /**
     * Returns the report's detailed-furniture flag. The furniture click handler branches on 1, 0
     * and negative values.
     */
    private int isHavingDetail_FI_Value() {
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        int isHavingDetail_FI = pi_masterDao.hasDetailedFI(Global.reportId);
        return isHavingDetail_FI;
    }

    /**
     * Item 0 creates a new furniture inspection, item 1 edits an existing one. Both are handled by
     * this class's onItemClick.
     */
    private void initoptionsPopup() {
        createNewFiPopup = new QuickAction(mainView.getContext());
        createNewFiPopup.addActionItem(new ActionItem(0, constanceLocalization.createNewFI));
        createNewFiPopup.addActionItem(new ActionItem(1, constanceLocalization.editExistingOne));
        createNewFiPopup.setOnActionItemClickListener(this);
    }

    /**
     * Item 0 opens the simple in-room furniture popup, item 1 the linked furniture inspection.
     * onOpenFurnitureListener handles both.
     */
    private void openOptionsPopup() {
        openFurniturePopup = new QuickAction(mainView.getContext());
        openFurniturePopup.addActionItem(new ActionItem(0, constanceLocalization.OpenGeneralFurniture));

        openFurniturePopup.addActionItem(new ActionItem(1, constanceLocalization.OpenAdvanced));
        openFurniturePopup.setOnActionItemClickListener(new onOpenFurnitureListener());
    }

    /**
     * Position 0 creates a new FI after the language choice. Position 1 relies on linkedFiCount having
     * been set just before this popup was shown (1505 or 1697).
     */
    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        switch (pos) {
            case 0:
                SecondLanguageOptionsPopup secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(mainView.getContext(), this);
                secondLanguageOptionsPopup.showSecondLanguageOptions(source.GetBaseView());
                break;
            case 1:
                // A count of zero or -1 means no unsigned linked inspection was found, so the list
                // of signed ones is offered instead.
                if (linkedFiCount > 0) {
                    switchToFurniture();
                } else {
                    showSignedFiList();
                }
        }
    }

    @Override
    public void onSecondLanguageSelection(boolean isSecondLanguageSet) {

        // Creates and links a new furniture inspection. The UUID goes into Global first because
        // updateFiData creates the FI_master, sets Global.linkedInspectionId and copies room maps
        // using that UUID. Only then can the report map take the new id. The PI is then marked as
        // having a detailed FI.
        Global.isFromEdit = true;

        String uuid_linkedFI = Generators.timeBasedGenerator().generate().toString();
        Global.linkedInspectionUuid = uuid_linkedFI;
        updateFiData(uuid_linkedFI, Global.reportId);
        storeReportReportMaps(Global.handoverId, Global.reportId, 1, Global.linkedInspectionId, uuid_linkedFI, 2);
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
        if (pi_master != null) {
            pi_master.setIs_having_detail_FI(1);
            pi_masterDao.update(pi_master);
        }

        Report_tenant_mapsDao report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        List<Report_tenant_maps> tenant_maps_list = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao
                .Properties.Report_uuid.eq(Global.reportId)).list();
        for (Report_tenant_maps tenantMaps : tenant_maps_list) {
            // Clearing the id makes insert add a new row for the furniture inspection instead of
            // clashing with the PI's row, so each tenant map is duplicated, not moved.
            tenantMaps.setId(null);
            tenantMaps.setReport_uuid(Global.linkedInspectionUuid);
            report_tenant_mapsDao.insert(tenantMaps);
        }


        switchToFurniture();
    }

    /**
     * Publishes the room id through a static field before switching, so the furniture view can
     * tell which room to open. The current room must be non-null.
     */
    private void switchToFurniture() {
        SplitViewControllerFragment.currentRoomId = this.room.getId();
        SplitViewControllerFragment.getInstance().switchToFurniture();
    }

    @Override
    public void onPositiveClickListener() {
        // Shows the language choice anchored to the advanced-creation popup. Picking a language
        // continues in onSecondLanguageSelection.
        SecondLanguageOptionsPopup secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(mainView.getContext(), this);
        secondLanguageOptionsPopup.showSecondLanguageOptions(advancedFurnitureCreationPopup.getView());
    }

    @Override
    public void onNegativeClickListener() {
        // Declining the detailed report stores flag 0 on the PI, so later taps go straight to the
        // simple furniture popup, which opens now.
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
        pi_master.setIs_having_detail_FI(0);
        pi_masterDao.update(pi_master);
        initiFurniture();
        furniture_quick.show(furnitureView);
    }

    @Override
    public void clickItem(int position) {
        // The position comes from the signed-FI list adapter and indexes list_signedFi. The list
        // closes and a confirmation about reopening that inspection appears.
        OCChargesPopUp.dismiss();
        advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(mainView.getContext(),
                editFurnitureReport,
                new onEditSignedFurnitureListener(position)
        );
        advancedFurnitureCreationPopup.showPopup(furnitureView);
    }

    /**
     * Deletes depth-first: children go before their directory because File.delete fails on a
     * directory that is not empty.
     */
    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (File child : files) {
                DeleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Confirming reopens a signed furniture inspection. Its child reports of type 3, each loaded
     * as OC_master, lose charges, tenant maps, signed tenants and, if signed, their PDFs, then the
     * rows themselves. The FI loses its signature, signed tenants and PDF, becomes the linked
     * inspection, and the furniture view opens. Nothing happens for an out-of-range position.
     */
    public class onEditSignedFurnitureListener implements AdvancedFurnitureCreationPopup.AdvancedOptionListener {
        int position;

        private onEditSignedFurnitureListener(int position) {
            this.position = position;
        }

        @Override
        public void onPositiveClickListener() {
            if (list_signedFi != null && list_signedFi.size() > position) {
                List<OC_charges> charges_list;
                List<Report_tenant_maps> tenant_maps_list;
                if (report_report_mapsDao == null)
                    daoSession.getReport_report_mapsDao();
                if (oc_chargesDao == null)
                    oc_chargesDao = daoSession.getOC_chargesDao();
                if (report_tenant_mapsDao == null)
                    report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
                List<Report_report_maps> child_list = report_report_mapsDao.getChildReportMapsWithChildType(list_signedFi.get(position).getUuid(), 3);
                for (Report_report_maps report_report_maps : child_list) {
                    OC_master oc_master = daoSession.getOC_masterDao().queryBuilder().where(OC_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid())).unique();
                    charges_list = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(oc_master.getUuid())).list();
                    if (charges_list != null && charges_list.size() > 0)
                        oc_chargesDao.deleteInTx(charges_list);
                    tenant_maps_list = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc_master.getUuid())).list();
                    if (tenant_maps_list != null && tenant_maps_list.size() > 0)
                        report_tenant_mapsDao.deleteInTx(tenant_maps_list);
                    if (oc_master.getSignature_status()) {
                        List<signed_report_tenants> signed_report_tenantsList;
                        if (mSigned_report_tenantsDao == null)
                            mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                        signed_report_tenantsList = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(oc_master.getUuid())).list();
                        mSigned_report_tenantsDao.deleteInTx(signed_report_tenantsList);
                        File file = new File(oc_master.getFinal_pdf_path());
                        if (file.exists()) {
                            // file exist
                            DeleteRecursive(file);
                        }
                    }
                    daoSession.getOC_masterDao().delete(oc_master);
                }
                if (child_list != null && child_list.size() > 0)
                    report_report_mapsDao.deleteInTx(child_list);

                // The FI keeps its row but is marked unsigned, which makes getLinkedFIID with
                // sign_status false find it again.
                fi_master = list_signedFi.get(position);
                fi_master.setSignature_status(false);
                fi_masterDao.update(fi_master);
                if (mSigned_report_tenantsDao == null)
                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                List<signed_report_tenants> report_tenantsList = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                mSigned_report_tenantsDao.deleteInTx(report_tenantsList);
                File file = new File(fi_master.getFinal_pdf_path());
                if (file.exists()) {
                    // file exist
                    DeleteRecursive(file);
                }
                Global.linkedInspectionUuid = fi_master.getUuid();
                Global.linkedInspectionId = fi_master.getId();
                // A non-blank secondary language must be an integer string, since it is parsed
                // into the global second-language code.
                if (fi_master.getSecondary_language() != null && fi_master.getSecondary_language().trim().length() > 0)
                    Global.SECOND_LANGUAGE_CODE = Integer.parseInt(fi_master.getSecondary_language());

                switchToFurniture();
            }
        }

        @Override
        public void onNegativeClickListener() {
            // Declining keeps the signed inspection and opens the simple furniture popup, without
            // changing the PI's detailed-FI flag.
            initiFurniture();
            furniture_quick.show(furnitureView);
        }
    }


    /**
     * Reloads the current report's PI_master into the shared pi_master field.
     */
    private void getCurrentPiInspection() {
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
    }

    private class onOpenFurnitureListener implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // Item 0 shows the simple furniture popup. Otherwise an unsigned linked inspection is
            // looked up: if found, Global already names it and the furniture view opens; if not,
            // the create-or-edit popup appears.
            if (pos == 0) {
                initiFurniture();
                furniture_quick.show(source.GetBaseView());
            } else {
                linkedFiCount = getLinkedFIID(Global.reportId, false);
                if (linkedFiCount > 0) {
                    switchToFurniture();
                } else {
                    createNewFiPopup.show(furnitureView);

                }
            }
        }
    }

    private void onShowingAdvancedFurniture() {
        switchToFurniture();
    }

    /**
     * Builds a new confirmation each time. Its handlers re-enable editing on yes and fall back to
     * simple furniture on no.
     */
    public void showAlertForEditingSignedInspection() {
        if (advancedFurnitureCreationPopup != null)
            advancedFurnitureCreationPopup = null;

        advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(
                mainView.getContext(),
                editFurnitureReport,
                new onEditingSignedLinkedInspections()
        );
        advancedFurnitureCreationPopup.showPopup(furnitureView);

    }

    /**
     * With a signed inspection linked, the notice shows first and editing is dimmed and disabled
     * only after it is dismissed.
     */
    private void showAlertForSignedInspections() {
        if (SplitViewControllerFragment.isHavingSignedInspection) {
            dialog = new HpAlertDialog(mainView.getContext());
            dialog.showMessage(constanceLocalization.signedLinkedReportAlert);
            dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int buttonType, int which) {
                    dialog.dismiss();
                    setAlpha(0.4f, false);
                }
            });
        } else {
            setAlpha(0.4f, false);
        }
    }

    /**
     * Enabled state and opacity are changed together for the add-room button, the duplicate button
     * and the room name field.
     */
    private void setAlpha(float v, boolean state) {
        addRoomButton.setEnabled(state);
        addRoomButton.setAlpha(v);
        duplicate_btn.setEnabled(state);
        duplicate_btn.setAlpha(v);
        roomName.setEnabled(state);
        roomName.setAlpha(v);
    }

    /**
     * True when any FI room row points at this room, whatever furniture inspection it belongs to.
     * A null room gives false.
     */
    private boolean checkRoomPresentinFI() {

        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(mainView.getContext());

        if (fi_roomsDao == null)
            fi_roomsDao = daoSession.getFI_roomsDao();
        List<FI_rooms> fi_roomsList;
        boolean isPresent = false;
        if (room != null) {
            fi_roomsList = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId())).list();
            if (fi_roomsList != null && fi_roomsList.size() > 0) {
                isPresent = true;
            }
        }
        return isPresent;
    }

    /**
     * Adds the item count of every category in this room's FI room for Global.linkedInspectionId
     * to itemsCount. Categories holding 2 and 3 items add 5. Nothing is added without a room, a
     * matching FI room or categories. Global.linkedInspectionId must already be set when the
     * constructor runs.
     */
    public void getFurnitureCountForLinkedInspections() {
        FI_rooms fi_rooms;

        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(mainView.getContext());
        }
        fi_roomsDao = daoSession.getFI_roomsDao();
        fi_categoriesDao = daoSession.getFI_categoriesDao();
        fi_itemsDao = daoSession.getFI_itemsDao();
        if (room != null) {
            List<FI_rooms> fi_roomsList = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId())).list();
            boolean isPresent = false;
            if (fi_roomsList != null && fi_roomsList.size() > 0)
                isPresent = true;
            if (isPresent) {
                List<FI_items> fi_items;
                fi_rooms = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId()), FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();
                if (fi_rooms != null) {
                    List<FI_categories> fi_categories = fi_categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(fi_rooms.getId())).list();
                    if (fi_categories != null && fi_categories.size() > 0) {
                        for (FI_categories categories : fi_categories) {
                            fi_items = fi_itemsDao.queryBuilder().where(FI_itemsDao.Properties.Category_id.eq(categories.getId())).list();
                            if (fi_items != null && fi_items.size() > 0) {
                                this.itemsCount += fi_items.size();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback from the element adapter for edited custom elements; this controller takes no
     * action on it.
     */
    @Override
    public void onEditOtherElement(int position, String incomplete_text, String text) {

    }

    private class OnClickAction implements View.OnClickListener {

        /**
         * The room passed at construction. The click cases below read the outer controller's room
         * instead.
         */
        Rooms room;

        public OnClickAction(Rooms room) {
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_a_roomjjjj:
                    hidekeyboard(v);
                    addRoomQuickMenu.show(v);
                    // The flag is set while the menu is open, so the screen built for the chosen
                    // room offers to take its first photo.
                    Global.isRoomAdded = true;
                    break;
                case R.id.add_comment_for_room:
                    comment_quick.show(v);
                    // Closing the popup any way saves the comment just like the finish button
                    // does. Whitespace-only text is stored as "" and the indicator shows empty.
                    // The modification date is updated either way.
                    comment_quick.setOnDismissListener(new QuickAction.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            try {
                                if (piRooms != null) {
                                    if (manager_comments.getText().toString().trim().length() > 0) {
                                        piRooms.setGeneral_comment(manager_comments.getText().toString());
                                        mcheckbox.setImageResource(R.drawable.green);
                                    } else {
                                        piRooms.setGeneral_comment("");
                                        mcheckbox.setImageResource(R.drawable.green_empty);
                                    }
                                    piRooms.setDate_of_modification(Global.getCurrentDate());
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                    comment_quick.mWindow.setFocusable(true);
                    // The keyboard is requested 500 ms after the popup shows. Failures are
                    // ignored.
                    manager_comments.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                manager_comments.setFocusable(true);
                                comment_quick.mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                if (imm == null) {
                                    imm = (InputMethodManager) mainView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                }
                                imm.showSoftInput(manager_comments, InputMethodManager.SHOW_IMPLICIT);
                            } catch (Exception ex) {

                            }
                        }
                    }, 500);
                    break;
                case R.id.room_comment_finish:
                    hidekeyboard(v);
                    try {
                        if (piRooms != null) {
                            if (manager_comments.getText().toString().trim().length() > 0) {
                                piRooms.setGeneral_comment(manager_comments.getText().toString());
                                mcheckbox.setImageResource(R.drawable.green);
                            } else {
                                piRooms.setGeneral_comment("");
                                mcheckbox.setImageResource(R.drawable.green_empty);
                            }
                            piRooms.setDate_of_modification(Global.getCurrentDate());
                        }
                    } catch (Exception ex) {
                    }
                    try {
                        comment_quick.dismiss();
                    } catch (Exception ex) {
                    }
                    break;
                // Only closes the popup. Furniture was already added to furnitureObject when it
                // was picked.
                case R.id.send:
                    hidekeyboard(v);
                    furniture_quick.dismiss();
                    break;
                case R.id.add_furniture_btn:
                    hidekeyboard(v);
                    showFurnitureList();
                    break;
                case R.id.add_a_furniture_layout:
                    hidekeyboard(v);
                    // Flag 1: with an unsigned linked FI, a room already in it gets the choice
                    // popup if it has simple furniture, else the FI opens; a room not in it gets
                    // an offer to add it. Without a linked FI the choice is between the furniture
                    // popup and creating one. Flag 0 goes simple; a negative flag offers creating
                    // a report.
                    if (isHavingDetail_FI_Value() == 1) {
                        linkedFiCount = getLinkedFIID(Global.reportId, false);
                        if (linkedFiCount > 0) {
                            if (checkRoomPresentinFI()) {
                                // The controller's room field is read here, not this class's
                                // own field captured when the constructor ran, so a room added
                                // later through addNewRoom is seen as well. checkRoomPresentinFI
                                // reads the same field.
                                if (Inspection_Room_Controller_new.this.room.getPIRooms().getFurnitureProperty().getAllRoomFurniture().size() > 0) {
                                    openFurniturePopup.show(v);
                                } else {
                                    switchToFurniture();
                                }
                            } else {
                                showAlertForNoLinkedRoom();
                            }

                        } else {
                            if (Inspection_Room_Controller_new.this.room.getPIRooms().getFurnitureProperty().getAllRoomFurniture().size() > 0) {
                                openFurniturePopup.show(v);
                            } else {
                                createNewFiPopup.show(v);
                            }
                        }
                    } else if (isHavingDetail_FI_Value() == 0) {
                        initiFurniture();
                        furniture_quick.show(v);

                    } else if (isHavingDetail_FI_Value() < 0) {
                        // The new popup reports back to this controller's own
                        // onPositiveClickListener and onNegativeClickListener.
                        advancedFurnitureCreationPopup = null;
                        advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(
                                mainView.getContext(),
                                constanceLocalization.CreateFurnitureReportForThisInspection,
                                mAdvancedOptionListener
                        );
                        advancedFurnitureCreationPopup.showPopup(v);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    private class onEditingSignedLinkedInspections implements AdvancedFurnitureCreationPopup.AdvancedOptionListener {

        @Override
        public void onPositiveClickListener() {
            // Re-enables room editing and asks the split-view fragment to refresh its
            // signed-inspection data.
            setAlpha(1f, true);
            SplitViewControllerFragment.getInstance().updateSignedInspectionData();
        }

        @Override
        public void onNegativeClickListener() {
            // Same as the outer negative handler: stores flag 0 on the PI and opens the simple
            // furniture popup.
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
            pi_master.setIs_having_detail_FI(0);
            pi_masterDao.update(pi_master);
            initiFurniture();
            furniture_quick.show(furnitureView);
        }
    }

    /**
     * Relies on Global.linkedInspectionId and Uuid having just been set by getLinkedFIID. Yes
     * links the room: a report-room map of type 2, the PIRooms marked for FI, and a new FI room
     * named by the room's localized title, then the furniture view opens. No opens the simple
     * popup.
     */
    private void showAlertForNoLinkedRoom() {
        dialog = new HpAlertDialog(mainView.getContext());
        dialog.showConfirmation("HomePad", addCurrentRoomToFI);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int buttonType, int which) {
                if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                    ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
                    PIRoomsDao piRoomsDao = daoSession.getPIRoomsDao();
                    ReportRoomMaps maps = new ReportRoomMaps();
                    maps.setLinked_report_uuid(Global.linkedInspectionUuid);
                    maps.setLinked_report_id((int) Global.linkedInspectionId);
                    maps.setLinked_report_type(2); // type for furniture inspection
                    long room_id = room.getId();
                    maps.setRoom_id((int) room_id);
                    reportRoomMapsDao.insert(maps);
                    // The PIRooms row is matched by room id. If none exists the map and FI room
                    // are still inserted.
                    PIRooms piRooms = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(room_id)).unique();
                    if (piRooms != null) {
                        piRooms.setShould_consider_in_FI(1);
                        piRoomsDao.update(piRooms);
                    }

                    if (fi_roomsDao == null)
                        fi_roomsDao = daoSession.getFI_roomsDao();
                    RoomsList roomsList = new RoomsList(mainView.getContext(), Global.LANGUAGE_CODE);
                    FI_rooms rooms = new FI_rooms();
                    rooms.setRooms_room_id(room.getId().intValue());
                    rooms.setName(roomsList.getRoomTitle(room.getRef_code()));
                    rooms.setInspection_id((int) Global.linkedInspectionId);
                    rooms.setDate_of_creation(Global.getCurrentDate());
                    rooms.setDate_of_modification(Global.getCurrentDate());
                    rooms.setShould_consider_in_PI(true);
                    rooms.setRoom_uuid(UUID_Generator());
                    fi_roomsDao.insert(rooms);
                    switchToFurniture();
                } else {
                    dialog.dismiss();
                    initiFurniture();
                    furniture_quick.show(furnitureView);
                }
            }
        });

    }

    class SwitchedResult implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Furniture photos need both furniture and photos on, remark photos need remark and
            // photos, room photos need photos. Turning a parent off disables and unchecks its
            // children. With photos on and remark off, remark photos stays disabled until remark
            // is turned on.
            switch (buttonView.getId()) {
                case R.id.switch_furniture:
                    if (isChecked) {
                        if (switch_photos.isChecked()) {
                            switch_furniture_photos.setEnabled(true);
                        } else switch_furniture_photos.setEnabled(false);

                    } else {
                        switch_furniture_photos.setEnabled(false);
                        switch_furniture_photos.setChecked(false);
                    }
                    break;
                case R.id.switch_photos:
                    if (isChecked) {
                        switch_room_photos.setEnabled(true);
                        if (switch_remark.isChecked()) {
                            switch_remark_photos.setEnabled(true);
                        }
                        if (switch_furniture.isChecked()) {
                            switch_furniture_photos.setEnabled(true);
                        }
                    } else {
                        switch_room_photos.setEnabled(false);
                        switch_room_photos.setChecked(false);
                        switch_remark_photos.setEnabled(false);
                        switch_remark_photos.setChecked(false);
                        switch_furniture_photos.setEnabled(false);
                        switch_furniture_photos.setChecked(false);
                    }
                    break;
                case R.id.switch_remark:
                    if (isChecked) {
                        if (switch_photos.isChecked())
                            switch_remark_photos.setEnabled(true);
                    } else {
                        switch_remark_photos.setEnabled(false);
                        switch_remark_photos.setChecked(false);
                    }
                    break;
                // FI sub-rows appear only for data found when the button was tapped: photos when
                // has_photos, remarks when hasFi_remarks.
                case R.id.switch_should_fi:
                    if (isChecked) {
                        if (has_photos)
                            rel_photos_fi.setVisibility(View.VISIBLE);
                        else
                            rel_photos_fi.setVisibility(View.GONE);
                        if (hasFi_remarks)
                            rel_remarks_fi.setVisibility(View.VISIBLE);
                        else
                            rel_remarks_fi.setVisibility(View.GONE);

                    } else {
                        rel_photos_fi.setVisibility(View.GONE);
                        rel_remarks_fi.setVisibility(View.GONE);
                    }
                    break;
            }
        }


    }

    private class OnSaveImage implements OnImageSaved {

        /**
         * Stores the saved path in the slot chosen by showOrEdit.
         */
        @Override
        public void onImageSaved(boolean isAdd, String path) {
            if (currentImageViewActive == -1) {
                return;
            }

            switch (currentImageViewActive) {
                case 1:
                    piRooms.setGeneral_image1(path);
                    break;
                case 2:
                    piRooms.setGeneral_image2(path);
                    break;
                case 3:
                    piRooms.setGeneral_image3(path);
                    break;
            }
        }

        @Override
        public void onImageDeleted() {
            if (currentImageViewActive == -1) {
                return;
            }

            switch (currentImageViewActive) {
                case 1:
                    piRooms.setGeneral_image1(null);
                    break;
                case 2:
                    piRooms.setGeneral_image2(null);
                    break;
                case 3:
                    piRooms.setGeneral_image3(null);
                    break;
            }
        }

        @Override
        public void saveComment(String comment) {
            if (currentImageViewActive == -1) {
                return;
            }
            switch (currentImageViewActive) {
                case 1:
                    piRooms.setGeneral_image1_comment(comment);
                    if ((piRooms.getGeneral_image2() == null || piRooms.getGeneral_image2().length() <= 0) && Global.ask_auto_photos) {
                        imageView2.setEnabled(false);
                        imageView2.postDelayed(new Runnable() {
                            public void run() {
                                if (imageView2.getContext() != null) {
                                    whichImage = 2;
                                    imageView2.setEnabled(true);
                                    showOrEdit(imageView2);
                                }
                            }
                        }, 500);
                    }
                    break;
                case 2:
                    piRooms.setGeneral_image2_comment(comment);
                    if ((piRooms.getGeneral_image3() == null || piRooms.getGeneral_image3().length() <= 0) && Global.ask_auto_photos) {
                        imageView3.postDelayed(new Runnable() {
                            public void run() {
                                if (imageView3.getContext() != null) {
                                    whichImage = 3;
                                    showOrEdit(imageView3);
                                }
                            }
                        }, 500);
                    }
                    break;
                case 3:
                    piRooms.setGeneral_image3_comment(comment);
                    break;
            }
        }
    }

    private class RoomTypeSelectedListener implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // The menu position indexes the room list, and addNewRoom uses it for the ref code.
            // The views are shown right away, even when an "Other" room still waits for its name.
            ActionItem actionItem = source.getActionItem(pos);
            String title = actionItem.getTitle();

            addNewRoom(title, pos);
            furnitureView.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
            img_noContent.setVisibility(View.GONE);
        }
    }

    private class ActionOnImageView implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hidekeyboard(v);
            switch (v.getId()) {
                case R.id.inspection_img1:
                    showOrEdit(imageView1);
                    break;
                case R.id.inspection_img2:
                    showOrEdit(imageView2);
                    break;
                case R.id.inspection_img3:
                    showOrEdit(imageView3);
                    break;
                case R.id.inspection_living_room_add_an_item_button:
                    // Element mode: no EditText, no room and position -1, so the element joins the
                    // room currently shown.
                    dialogForText(null, true, null, -1);
                    break;
            }
        }
    }

    private class TitleChange implements KeyTitleEditText.OnSaveTitleListener {

        private Rooms rooms;

        @Override
        public void onSave(View v) {
            titleView.removeTextChangedListener(titleTextChange);
            String title = ((EditText) v).getText().toString();
            if (rooms != null) {
                // Notify action listener to perform action
                RoomProperty.getInstance(mainView.getContext())
                        .getKeyActionLister()
                        .onRoomAdd(
                                RoomProperty.getInstance(mainView.getContext())
                                        .getAllRooms().size() - 1, 1);
            }
        }

        public void setForRoom(Rooms rooms) {
            this.rooms = rooms;
        }
    }

    private class TitleTextChange implements TextWatcher {

        OnKeyActions keyActionLister;

        /**
         * The key action listener is taken once at construction. Each keystroke then forwards the
         * whole title text with key 2.
         */
        public TitleTextChange() {
            keyActionLister = RoomProperty.getInstance(mainView.getContext())
                    .getKeyActionLister();
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            keyActionLister.onKeyTitleChange(2, s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    }

    private class OnDescriptionTextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // The typed text becomes the controller's current room name, if a room exists. The
            // room action listener is notified even when it does not.
            if (room != null) {
                room.setName(s.toString());
            }
            mRoomProperty.getRoomActionLister().onRoomDescriptionChange(s.toString());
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

    private class InputTextListener implements TextWatcher {
        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only non-blank text enables the button: "  " keeps it disabled, while " a" enables
            // it.
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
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
     * Collects signed furniture inspections linked to the report in both directions, child maps
     * first and then parent maps, each with a tenant summary from its signed tenants. An
     * inspection mapped both ways appears twice. report_report_mapsDao must already be set.
     */
    private List<FI_master> getSignedFi(String report_uuid) {
        List<FI_master> master_list = new ArrayList<>();
        // signed furniture inspections linked as children of this report
        List<Report_report_maps> report_report_maps = report_report_mapsDao.getChildReportMapsWithChildType(report_uuid, 2);
        for (Report_report_maps report_report_maps1 : report_report_maps) {
            FI_master fi_master = daoSession.getFI_masterDao().queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps1.getChild_report_uuid()), FI_masterDao.Properties.Signature_status.eq(1)).unique();
            if (fi_master != null) {
                List<TenantBasicInfo> tenantBasicInfoList = new ArrayList<>();
                TenantBasicInfo tenantBasicInfo;
                List<signed_report_tenants> tenantsList = daoSession.getSigned_report_tenantsDao().queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                TenantType tenantType = new TenantType(mainView.getContext(), Global.LANGUAGE_CODE);
                if (tenantsList != null && tenantsList.size() > 0) {
                    for (signed_report_tenants signed_report_tenants : tenantsList) {
                        tenantBasicInfo = new TenantBasicInfo();
                        tenantBasicInfo.setTitle(tenantType.getTenantTitle(signed_report_tenants.getType_ref_code()));
                        tenantBasicInfo.setEmail(signed_report_tenants.getEmail_id());
                        tenantBasicInfo.setZipCity(makeNameZipFormat(signed_report_tenants.getZipcode(), signed_report_tenants.getCity()));
                        tenantBasicInfo.setName(makeNameZipFormat(signed_report_tenants.getFirst_name(), signed_report_tenants.getLast_name()));
                        tenantBasicInfoList.add(tenantBasicInfo);
                    }
                }
                fi_master.setTenantBasicInfoList(tenantBasicInfoList);
                master_list.add(fi_master);
            }
        }
        List<Report_report_maps> reportMapsList = report_report_mapsDao.getParentReportMapsWithParentType(report_uuid, 2);
        for (Report_report_maps report_report_maps1 : reportMapsList) {
            FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps1.getParent_report_uuid()), FI_masterDao.Properties.Signature_status.eq(1)).unique();
            if (fi_master != null) {
                List<TenantBasicInfo> tenantBasicInfoList = new ArrayList<>();
                TenantBasicInfo tenantBasicInfo;
                List<signed_report_tenants> tenantsList = daoSession.getSigned_report_tenantsDao().queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                TenantType tenantType = new TenantType(mainView.getContext(), Global.LANGUAGE_CODE);
                if (tenantsList != null && tenantsList.size() > 0) {
                    for (signed_report_tenants signed_report_tenants : tenantsList) {
                        tenantBasicInfo = new TenantBasicInfo();
                        tenantBasicInfo.setTitle(tenantType.getTenantTitle(signed_report_tenants.getType_ref_code()));
                        tenantBasicInfo.setEmail(signed_report_tenants.getEmail_id());
                        tenantBasicInfo.setZipCity(makeNameZipFormat(signed_report_tenants.getZipcode(), signed_report_tenants.getCity()));
                        tenantBasicInfo.setName(makeNameZipFormat(signed_report_tenants.getFirst_name(), signed_report_tenants.getLast_name()));
                        tenantBasicInfoList.add(tenantBasicInfo);
                    }
                }
                fi_master.setTenantBasicInfoList(tenantBasicInfoList);
                master_list.add(fi_master);
            }
        }
        return master_list;
    }

    /**
     * Joins two parts with "/". "A" and "B" give "A/B". A blank or null first part returns the
     * second as it is, and a blank second part returns the first.
     */
    private String makeNameZipFormat(String title, String body) {
        StringBuilder stringBuilder = new StringBuilder();
        if (title == null || title.trim().isEmpty()) {
            return body;
        }
        if (body == null || body.trim().isEmpty()) {
            return title;
        }
        return stringBuilder.append(title).append("/").append(body).toString();
    }


    /**
     * Shows the signed inspections in a centered popup at 90% of the screen width and 75% of its
     * height; a 1000 by 800 pixel screen gives 900 by 600. Picking a row reaches clickItem through
     * the adapter listener. Tapping a row, the background or close also dismisses it.
     */
    private void showSignedFiList() {
        LayoutInflater layoutInflater = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_linked_information, null);
        DisplayMetrics displayMetrics = mainView.getContext().getResources().getDisplayMetrics();
        double width = displayMetrics.widthPixels * 0.9;
        double height = displayMetrics.heightPixels * 0.75;
        popupView.findViewById(R.id.header_view).setBackgroundColor(Color.parseColor("#2EA1B3"));
        popupView.findViewById(R.id.view_).setBackgroundColor(Color.parseColor("#2EA1B3"));
        TextView text_link = (TextView) popupView.findViewById(R.id.text_link);
        TextView popupHeading = (TextView) popupView.findViewById(R.id.popup_heading);

        popupHeading.setText(constanceLocalization.furnitureInsp);
        text_link.setText(constanceLocalization.linked_furniture_inspction);
        TextView number_of_reports_ = (TextView) popupView.findViewById(R.id.number_of_reports_);
        number_of_reports_.setBackgroundColor(Color.parseColor("#2EA1B3"));
        ListView linked_list = (ListView) popupView.findViewById(R.id.linked_list);
        linked_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OCChargesPopUp.dismiss();
            }
        });
        OCChargesPopUp = new PopupWindow(popupView, (int) width, (int) height);
        OCChargesPopUp.setOutsideTouchable(true);
        // Stored in the field so that the position reported later by clickItem indexes the same
        // list.
        list_signedFi = getSignedFi(Global.reportId);
        if (list_signedFi != null)
            number_of_reports_.setText("" + list_signedFi.size());
        LinkedInspectionDetailsAdapter inspectionDetailsAdapter = new LinkedInspectionDetailsAdapter(mainView.getContext(), null, null, list_signedFi, 2, false, false);
        inspectionDetailsAdapter.setListener(this);
        RelativeLayout relative_linked_data = (RelativeLayout) popupView.findViewById(R.id.linked_data);
        relative_linked_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OCChargesPopUp.dismiss();
            }
        });
        linked_list.setAdapter(inspectionDetailsAdapter);
        OCChargesPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        TextView popup_close = (TextView) popupView.findViewById(R.id.popup_close);
        popup_close.setText(constanceLocalization.close);
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OCChargesPopUp.dismiss();
            }
        });
    }

    /**
     * Adds at most one map per parent and child UUID pair and returns early when one exists. Both
     * ids are cast to int before storing.
     */
    private void storeReportReportMaps(long parent_id, String parent_uuid,
                                       int parent_report_type, long child_report_id, String child_report_uuid, int child_report_type) {
        if (report_report_mapsDao == null)
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        // check if main maps entry exists or not ? .
        // if not , then make the object once and insert to database.
        Report_report_maps report_report_maps = report_report_mapsDao.queryBuilder().where(
                Report_report_mapsDao.Properties.Child_report_uuid.eq(child_report_uuid),
                Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_uuid)).unique();
        if (report_report_maps != null) {
            return;
        }
        report_report_maps = new Report_report_maps();
        report_report_maps.setParent_report_uuid(parent_uuid);
        report_report_maps.setChild_report_uuid(child_report_uuid);
        report_report_maps.setParent_report_type(parent_report_type);
        report_report_maps.setChild_report_type(child_report_type);
        report_report_maps.setChild_report_id((int) child_report_id);
        report_report_maps.setParent_report_id((int) parent_id);
        report_report_mapsDao.insertOrReplace(report_report_maps);
    }

    /**
     * Looks first at inspections the report is mapped to as a parent, then as a child. Each side
     * keeps only FIs with the given signature status that are not deleted. On the first side with
     * a match, that list's first entry is written to Global and the count is returned, so two
     * matches give 2. No match gives -1.
     */
    private int getLinkedFIID(String report_id, boolean sign_status) {
        if (report_report_mapsDao == null) {
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        }
        Set<String> fi_uuid_set = new HashSet<>();
        List<Report_report_maps> report_report_maps_list = report_report_mapsDao.getParentReportMapsWithParentType(report_id, 2);
        Set<String> inspection_uuid_set = new HashSet<>();
        if (report_report_maps_list != null && report_report_maps_list.size() > 0)
            for (Report_report_maps report_report_maps : report_report_maps_list) {
                inspection_uuid_set.add(report_report_maps.getParent_report_uuid());
            }
        if (inspection_uuid_set.size() > 0) {
            fi_masterDao = daoSession.getFI_masterDao();
            if (fi_masterDao != null) {
                List<FI_master> fi_master_list = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(inspection_uuid_set)
                        , FI_masterDao.Properties.Signature_status.eq(sign_status), FI_masterDao.Properties.Is_deleted.eq(0)).list();
                if (fi_master_list.size() > 0) {
                    Global.linkedInspectionUuid = fi_master_list.get(0).getUuid();
                    Global.linkedInspectionId = fi_master_list.get(0).getId();
                    // The secondary language must be an integer string whenever it is not null, or
                    // parseInt throws.
                    if (fi_master_list.get(0).getSecondary_language() != null) {
                        Global.SECOND_LANGUAGE_CODE = Integer.parseInt(fi_master_list.get(0).getSecondary_language());
                    }
                    return fi_master_list.size();
                }
            }
        }
        inspection_uuid_set.clear();
        report_report_maps_list = report_report_mapsDao.getChildReportMapsWithChildType(report_id, 2);
        for (Report_report_maps report_report_maps : report_report_maps_list) {
            inspection_uuid_set.add(report_report_maps.getChild_report_uuid());
        }
        if (inspection_uuid_set.size() > 0) {
            fi_masterDao = daoSession.getFI_masterDao();
            if (fi_masterDao != null) {
                List<FI_master> fi_master_list = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(inspection_uuid_set)
                        , FI_masterDao.Properties.Signature_status.eq(sign_status), FI_masterDao.Properties.Is_deleted.eq(0)).list();
                if (fi_master_list.size() > 0) {
                    Global.linkedInspectionUuid = fi_master_list.get(0).getUuid();
                    Global.linkedInspectionId = fi_master_list.get(0).getId();
                    if (fi_master_list.get(0).getSecondary_language() != null) {
                        Global.SECOND_LANGUAGE_CODE = Integer.parseInt(fi_master_list.get(0).getSecondary_language());
                    }
                    return fi_master_list.size();
                }
            }
        }
        return -1;
    }

    /**
     * Current local time in "yyyy-MM-dd HH:mm:ss", used only for the new furniture inspection's
     * dates.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String dateString = sdf.format(new Date());
        return dateString;
    }

    /**
     * Creates the furniture inspection only when no FI_master has this UUID. It starts unsigned,
     * unarchived, in the app language, with a secondary language only when the global code is
     * positive. Its insert id becomes Global.linkedInspectionId before the room maps are copied.
     * An existing FI is left unchanged.
     */
    private void updateFiData(String linkUuId, String reportId) {
        FI_master fi_master = null;
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        try {
            fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(linkUuId)).unique();
        } catch (Exception ex) {
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("Exception", Inspection_Room_Controller_new.class.getName());
                params.putString("Exception_Message", ex.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", params);
            }
            fi_master = null;
        }
        if (fi_master == null) {
            fi_master = new FI_master();
            fi_master.setUuid(linkUuId);
            fi_master.setObject_uuid(Global.objectUUID);
            fi_master.setInspection_type("th-0");
            fi_master.setDate_of_creation(getCurrentDate());
            fi_master.setDate_of_modification(getCurrentDate());
            fi_master.setSync_state("0");
            fi_master.setIs_archived(false);
            fi_master.setIs_deleted(false);
            fi_master.setPro_user_id(Global.userID);
            fi_master.setSignature_status(false);
            fi_master.setLanguage(String.valueOf(Global.getLanguage(mainView.getContext())));
            fi_master.setIs_having_uuids(true);

            if (Global.SECOND_LANGUAGE_CODE > 0) {
                fi_master.setSecondary_language(String.valueOf(Global.SECOND_LANGUAGE_CODE));
            }
            long insertId = fi_masterDao.insertOrReplace(fi_master);
            Global.linkedInspectionId = insertId;
            if (Global.linkedInspectionUuid != null) {
                copyLinkedFiRooms(Global.reportId, 2);
            }
        }
    }

    /**
     * Copies every room map of the PI report to the linked inspection. For furniture inspections
     * (type 2) it also creates an FI room per mapped room, named by the room's localized title and
     * flagged to count in the PI.
     */
    private void copyLinkedFiRooms(String parentId, int linkedType) {
        ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        List<ReportRoomMaps> roomMapsList = reportRoomMapsDao.queryBuilder()
                .where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(parentId))
                .list();
        List<Object> ids = new ArrayList<>();
        for (ReportRoomMaps reportRoomMaps : roomMapsList) {
            ids.add(reportRoomMaps.getRoom_id());
            ReportRoomMaps roomMaps = new ReportRoomMaps();
            roomMaps.setLinked_report_uuid(Global.linkedInspectionUuid);
            roomMaps.setLinked_report_id((int) Global.linkedInspectionId);
            roomMaps.setLinked_report_type(linkedType);
            roomMaps.setRoom_id(reportRoomMaps.getRoom_id().intValue());
            reportRoomMapsDao.insert(roomMaps);
        }
        if (linkedType == 2) {
            // store an FI room for each mapped room
            List<Rooms> roomsList = daoSession.getRoomsDao().queryBuilder().where(RoomsDao.Properties.Id.in(ids)).list();

            if (fi_roomsDao == null) {
                fi_roomsDao = daoSession.getFI_roomsDao();
            }
            RoomsList roomsList1 = new RoomsList(this.mainView.getContext(), Global.LANGUAGE_CODE);
            for (Rooms rooms : roomsList) {
                FI_rooms fi_rooms = new FI_rooms();
                fi_rooms.setRooms_room_id(rooms.getId().intValue());
                fi_rooms.setName(roomsList1.getRoomTitle(rooms.getRef_code()));
                fi_rooms.setInspection_id((int) Global.linkedInspectionId);
                fi_rooms.setDate_of_creation(Global.getCurrentDate());
                fi_rooms.setDate_of_modification(Global.getCurrentDate());
                fi_rooms.setShould_consider_in_PI(true);
                fi_rooms.setRoom_uuid(UUID_Generator());
                fi_roomsDao.insert(fi_rooms);
            }

        }
    }

    /**
     * True only when the PI row exists and its detailed-FI flag is exactly 1; 0, -1, null or a
     * missing row give false.
     */
    private boolean isLinkedFiExist() {
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
        if (pi_master != null && pi_master.getIs_having_detail_FI() != null) {
            if (pi_master.getIs_having_detail_FI() == 1) {
                return true;
            } else if (pi_master.getIs_having_detail_FI() == 0) {
                return false;
            } else if (pi_master.getIs_having_detail_FI() == -1) {
                return false;
            }
        }
        return false;
    }

    private void scrollListToPostion(ListView listView, final int position){
    }

}
