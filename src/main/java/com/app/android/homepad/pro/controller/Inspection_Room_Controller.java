/*
 * Drives the room-editing screen of an inspection report. The constructor binds the widgets inside
 * the given FrameLayout, loads localized strings, and looks up the current PI_master by report id.
 * When tracking is on and the room has a parent room uuid, it also fills a "previous information"
 * banner. The current Rooms object and its PIRooms record are the shared state that the three
 * general image buttons, the comment popup, the element search, the furniture popups and the
 * duplication dialog all read and write. Furniture handling branches on the report's detailed-FI
 * value and on linked FI_master records found through report maps. It ends either in the simple
 * furniture popup or in switchToFurniture. Global statics such as reportId, linkedInspectionId,
 * linkedInspectionUuid and SECOND_LANGUAGE_CODE are read and overwritten here, so getLinkedFIID
 * must run before the code that depends on them.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.FurnitureItemAdapter;
import com.app.android.homepad.pro.adapter.Inspection_Room_ItemAdapter;
import com.app.android.homepad.pro.adapter.LinkedInspectionDetailsAdapter;
import com.app.android.homepad.pro.adapter.RoomElementsSearchAdapter;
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
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.view.Inspection_Living_Room_View;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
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
import java.util.Set;

/**
 * Acts as the callback target for several widgets at once. onItemClick serves createNewFiPopup,
 * onPositive/NegativeClickListener serve the advanced creation popup, and clickItem serves the
 * signed-FI list adapter. onSelectElement and onFilterResults serve the element search adapter,
 * onQueryText* serve the SearchView, and onEditOtherElement serves the element list adapter.
 */
public class Inspection_Room_Controller implements ImageCaptureListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener,
		QuickAction.OnActionItemClickListener,
		AdvancedFurnitureCreationPopup.AdvancedOptionListener,
		LinkedInspectionDetailsAdapter.OnListItemClick,
		RoomElementsSearchAdapter.onSelectListener,
		SearchView.OnQueryTextListener, Inspection_Room_ItemAdapter.onOtherElementEdited {
	public static boolean isEditingInspection;
	public static boolean isPresentInFi = true;
	/**
	 * Static, so the localized value written by the constructor is shared by every instance.
	 * dialogForText uses it as the title when a user-defined element is being named.
	 */
	public static String name_element = "Name of the element";

	TextView add_furniture;
	/**
	 * Query hint for the element SearchView; the constructor replaces it with the localized text.
	 */
	String typeText = "Type your text here";
	TextView textView;
	TextView created_on;
	ImageView oc_image;
	ImageView fi_image;
	ImageView mcheckbox;
	ImageView pi_image;
	TextView text_link;
	TextView text_rema;
	TextView text_photo;
	TextView text_charge;
	PopupWindow OCChargesPopUp;
	InputMethodManager imm;
	ImageView statue_indicator;
	ImageView img_clear;
	TextView parent_info_close;
	LinearLayout search_layout;
	SearchView search_elements;
	ListView search_elements_list;
	FrameLayout roomelement_search_layout;
	TextView search_info;
	EditText edit_room_name;
	TextView inspection_manage_button;
	TextView status;
	TextView txt_view_pdf;
	String roomTitle;
	FurnitureListener saveIndividualRoomListener;


	public TextView right_title;
	public ListView lView;
	public AlertDialog alert;
	public QuickAction addRoomQuickMenu;

	public RelativeLayout commentView;
	public RelativeLayout furnitureView;
	public LinearLayout mTopView;
	public LinearLayout mBottomView;

	public EditText roomName;

	public QuickAction furniture_quick;
	public EditText manager_comments;
	public TextView furCount;
	public KeyTitleEditText titleView;
	public QuickAction comment_quick;
	public ListView furniture_lView;
	public Inspection_Living_Room_View inspection_living_room_mainView_parent;
	public LinearLayout show_previous_info;
	public TextView show_previous_info_text;
	public TextView show_previous_info_bottom_textview;
	ConstantLocalization constanceLocalization;
	private PI_masterDao masterDao;
	private PI_master master;
	private String signature_date;
	CompanyDetails company;
	Company_Configuration companyList;
	private String manager_name;
	PDFConstants pdfContance;
	int count;

	private SharedPreferences mSharedPreferences;

	public ImageButton imageView1;
	public ImageButton imageView2;
	public ImageButton imageView3;

	public Button addRoomButton;
	public Button add_item_button;

	ArrayList<RoomFurniture> furnitureList;

	private RoomFurnitureProperty mRoomFurnitureProperty;

	private RoomProperty mRoomProperty;

	private RoomsElement mRoomElements;

	private RoomsFurniture mRoomsFurniture;

	private RoomsList mRoomsList;

	public Inspection_Room_ItemAdapter roomItemAdapter;

	private FurnitureItemAdapter furnitureItemAdapter;

	private ImageCaptureController imageCapture;

	ImageEditorController imageEditor;

	private ActionOnImageView mActionOnImageView;

	private OnClickAction mOnClick;

	private OnImageSaved mSaveImageListener;

	private TitleChange mTitleChange;

	private TitleTextChange titleTextChange;

	/**
	 * A single watcher instance, so updateList can remove and re-add the same object and keep
	 * exactly one registration on roomName.
	 */
	private final OnDescriptionTextChange descriptionTextChange = new OnDescriptionTextChange();
	Rooms room;
	private Rooms parent_room;

	private PIRooms piRooms;
	String room_name_forparent;
	Inspection_Living_Room_ControllerListener listener;
	String tag;
	private String type;
	ListView furListView;
	TextView txt_furniture_header;
	TextView img_noContent;
	AdvancedFurnitureCreationPopup.AdvancedOptionListener mAdvancedOptionListener;
	RoomFurnitureProperty furnitureObject;
	RoomElementProperty elementObject;
	String POSITIVE_LABLE = "Yes";
	String NEGATIVE_LABLE = "No";
	TextView textView_furniture;
	HpAlertDialog dialog;
	private HpAlertDialog hp_alertDialog;
	Button duplicate_btn, addFurniture_btn;
	/**
	 * Running total of FI items found for this room in the linked inspection.
	 * getFurnitureCountForLinkedInspections only adds to it, and the furniture badge shows local
	 * furniture plus this total.
	 */
	private int itemsCount;
	private AdvancedFurnitureCreationPopup advancedFurnitureCreationPopup;

	LayoutInflater inflator;
	View duplicate_view;
	// layout declarations
	RelativeLayout rel_remark, rel_complement, rel_furniture, rel_comments, rel_photos, rel_room_photos, rel_remark_photos, rel_furniture_photos, rel_should_fi, rel_remarks_fi,
			rel_photos_fi;

	// text view declarations
	TextView txt_duplicate, txt_close, txt_duplicate_title, txt_room_title, txt_remark, txt_complement, txt_furniture, txt_comments, txt_photos, txt_remark_photos, txt_room_photos,
			txt_furniture_photos, txt_should_fi, txt_remarks_fi, txt_photos_fi;

	// switch declaration
	Button btn_done;
	Switch switch_remark, switch_complement, switch_furniture, switch_comments, switch_photos, switch_remark_photos, switch_room_photos, switch_furniture_photos, switch_should_fi,
			switch_remarks_fi, switch_photos_fi;
	AlertDialog.Builder alertDialog;
	public Dialog dialog_duplicate;
	boolean callOnce = true;
	int whichImage = -1;
	boolean isRoomAdd = false;
	String ok = "OK";
	String addCurrentRoomToFI = "This room does not exists in Furniture report. Would you like to add?";
	DaoSession daoSession;
	FI_masterDao fi_masterDao;
	FI_master fi_master;
	PI_master pi_master;
	private PI_masterDao pi_masterDao;
	boolean isFurniture;
	boolean isComeplemnts;
	boolean isRemarks;
	boolean isPhotos;
	boolean isRoomPhotos;
	boolean isRemarkPhotos;
	boolean isFurniturePhotos;
	String show_previous_info_text_localization = "Show the previous information about the property inspection";
	/**
	 * The "%@" placeholders are rewritten to "%s" in the constructor by replacing every '@' with
	 * 's', so String.format can fill in the signature date and the manager name.
	 */
	String show_previous_info_bottom_textview_localization = "Date of signature: %@ - property manager: %@";
	String additemtoconfigure = "To add a new item, use our search engine";
	Report_report_mapsDao report_report_mapsDao;
	Report_tenant_mapsDao report_tenant_mapsDao;
	signed_report_tenantsDao mSigned_report_tenantsDao;
	OC_chargesDao oc_chargesDao;
	List<FI_master> list_signedFi;
	/**
	 * Holds the result of the latest getLinkedFIID call: the number of matching FI masters, or -1
	 * when none matched. onItemClick reads it without refreshing it.
	 */
	int linkedFiCount;
	String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n" + " \n"
			+ " 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n" + " \n"
			+ " 2) You can add this furniture in the document of the property inspection with the options \"simple\"";
	private QuickAction openFurniturePopup;
	/**
	 * Boxed flag that starts false. It becomes true only when the current report has tracking
	 * enabled, and the constructor clears it again when the room has no non-empty parent room
	 * uuid.
	 */
	private Boolean is_track_info_enable = false;
	/**
	 * Selects which general image slot (1 to 3) receives results from the capture or editor
	 * controller; -1 means no slot yet, and OnSaveImage ignores callbacks in that state.
	 */
	private int currentImageViewActive = -1;
	private boolean isCameraShow = false;
	/**
	 * Guards the misconfigured-element check run by the duplicate and add-room buttons. Confirming
	 * the warning sets it false so the re-triggered click skips the check, and that click sets it
	 * back to true.
	 */
	private boolean is_need_to_check = true;
	/**
	 * Three placeholders, filled in order with the room title, the room name and the element title
	 * by showConfigurationErrorAlert.
	 */
	String alertMessageForMisconfiguredRoomElement = "The %@ %@ / %@ contains a complement but no remarks. This complement will not be displayed in the PDF. Do you want to continue ?";
	String alertTitleForMisconfiguredRoomElement = "The item \u201d%@\u201d is incomplete";
	private QuickAction createNewFiPopup;
	private RoomsDao roomsDao;
	private FI_roomsDao fi_roomsDao;
	private FI_itemsDao fi_itemsDao;
	private FI_categoriesDao fi_categoriesDao;
	private FirebaseAnalytics firebaseAnalytics;
	private FrameLayout mainView;
	int languagecode;
	/**
	 * Element catalogue used by the search adapter. dialogForText appends user-created elements to
	 * it so they show up in later searches.
	 */
	List<RoomElements> roomElements;
	private RoomElementsSearchAdapter searchAdapter;
	private FI_RemarksDao fi_remarksDao;
	/**
	 * hasFi_remarks and has_photos are recomputed on every duplicate click from the linked FI
	 * data, then read by SwitchedResult to show or hide the FI sub-options.
	 */
	boolean hasFi_remarks;
	boolean has_photos;


	/**
	 * Order matters here. initAddRoomTypes creates addRoomQuickMenu and mRoomElements, which the
	 * delayed menu display and the search setup use later. getFurnitureCountForLinkedInspections
	 * must fill itemsCount before initComment writes the furniture badge. piRooms is assigned only
	 * in the room != null branch, so initComment prefills the comment only for an existing room.
	 */
	public Inspection_Room_Controller(FrameLayout mainView, Inspection_Living_Room_ControllerListener listener, String tag, Rooms room, Rooms parent_room) {
		firebaseAnalytics = FirebaseAnalytics.getInstance(mainView.getContext());
		this.mainView = mainView;
		this.listener = listener;
		this.tag = tag;
		this.room = room;
		this.languagecode = Global.LANGUAGE_CODE;
		this.parent_room = parent_room;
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
		show_previous_info = (LinearLayout) mainView.findViewById(R.id.show_previous_info);
		show_previous_info_text = (TextView) mainView.findViewById(R.id.show_previous_info_text);
		show_previous_info_bottom_textview = (TextView) mainView.findViewById(R.id.show_previous_info_bottom_textview);
		mcheckbox = (ImageView) mainView.findViewById(R.id.badge_grey_comment_comment);
		textView = (TextView) mainView.findViewById(R.id.textView);
		textView_furniture = (TextView) mainView.findViewById(R.id.textView_furniture);
		parent_info_close = (TextView) mainView.findViewById(R.id.parent_info_close);
		search_layout = (LinearLayout) mainView.findViewById(R.id.search_layout);
		search_elements = (SearchView) mainView.findViewById(R.id.search_elements);
		img_clear = (ImageView) mainView.findViewById(R.id.img_clear);
		search_info = (TextView) mainView.findViewById(R.id.search_info);
		search_elements_list = (ListView) mainView.findViewById(R.id.search_elements_list);
		roomelement_search_layout = (FrameLayout) mainView.findViewById(R.id.roomelement_search_layout);
		constanceLocalization = ConstantLocalization.getInstance(mainView.getContext());
		// Without the localization singleton, the strings fall back to hard-coded French when the
		// app language is "fr" and to English otherwise.
		if(constanceLocalization!=null){
			show_previous_info_text_localization = constanceLocalization.previous_info_text;
			show_previous_info_bottom_textview_localization = constanceLocalization.date_of_signature;
			additemtoconfigure = constanceLocalization.additemtoconfigure;
			name_element = constanceLocalization.name_element;
			typeText = constanceLocalization.type_text;
			alertMessageForMisconfiguredRoomElement = constanceLocalization.alertMessageForMisconfiguredRoomElement;
			// Converts the localized "%@" placeholder style into Java format syntax, so "The %@ %@
			// / %@" becomes "The %s %s / %s" and can be passed to String.format.
			alertMessageForMisconfiguredRoomElement = alertMessageForMisconfiguredRoomElement.replaceAll("%@", "%s");
			alertTitleForMisconfiguredRoomElement = constanceLocalization.alertTitleForMisconfiguredRoomElement;
			alertTitleForMisconfiguredRoomElement = alertTitleForMisconfiguredRoomElement.replaceAll("%@", "%s");
		}else if(Global.getLanguage(mainView.getContext()).equals("fr")){
			show_previous_info_text_localization = "Afficher les informations précédent de la pièce";
			show_previous_info_bottom_textview_localization = "Date de la signature: %@ - Gestionnaire : %@";
			additemtoconfigure = "Pour ajouter un nouvel élément, utilisez notre moteur de recherche";
			typeText = "Écrivez votre texte ici";
		}else {
			additemtoconfigure = "To add a new item, use our search engine";
			show_previous_info_text_localization = "Show the previous information about the property inspection";
			show_previous_info_bottom_textview_localization = "Date of signature: %@ - property manager: %@";
			typeText = "Type your text here";
		}
		// The search starts collapsed: only the info label shows. Tapping it (see defineOnClick)
		// swaps in the SearchView, and img_clear swaps back.
		search_info.setVisibility(View.VISIBLE);
		search_info.setText(additemtoconfigure);
		search_layout.setVisibility(View.GONE);
		show_previous_info_bottom_textview_localization = show_previous_info_bottom_textview_localization.replaceAll("@", "s");
		// Any exception from the session or the lookup leaves master null, which skips the whole
		// tracking block below.
		try {
			daoSession = InspectionDao.getDaoSession(mainView.getContext());
			masterDao = daoSession.getPI_masterDao();
			master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
		} catch (Exception e) {
			master = null;
		}
		if (master != null) {

			if (master.getIs_tracking_enabled() != null) {
				is_track_info_enable = master.getIs_tracking_enabled();
			}
			// With tracking on, the master field is replaced by the parent report found through
			// parent_report_uuid. That report's modification date, reformatted by
			// parseDateToddMMyyyy, becomes the signature date shown in the banner.
			if (is_track_info_enable) {
				if (master != null) {
					try {
						daoSession = InspectionDao.getDaoSession(mainView.getContext());
						masterDao = daoSession.getPI_masterDao();
						master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(master.getParent_report_uuid())).unique();
					} catch (Exception e) {
						master = null;
					}
					if (master != null) {
						if (master.getDate_of_modification() != null) {
							signature_date = parseDateToddMMyyyy(master.getDate_of_modification());
						}
					}
				}
				company = CompanyDetails.getInstance(mainView.getContext());
				companyList = company.getCompanyDetails();
				// Builds the manager label from the company contact. For first name F and last
				// name L the result is "F" + " " + " " + "L\n", that is "F  L\n". A missing first
				// or last name contributes nothing, but the middle space is always added.
				manager_name = "";
				if (companyList.getContact_person_firstname() == null || companyList.getContact_person_firstname().equals("")) {
					manager_name += "";
				} else {
					manager_name += (companyList.getContact_person_firstname().trim()) + " ";
				}
				manager_name += " ";

				if (companyList.getContact_person_lastname() == null || companyList.getContact_person_lastname().equals("")) {
					manager_name += "";
				} else {
					manager_name += (companyList.getContact_person_lastname().trim() + "\n");
				}
				show_previous_info_text.setText(show_previous_info_text_localization);
				show_previous_info_bottom_textview.setText(String.format(show_previous_info_bottom_textview_localization, signature_date, manager_name));
			}
		}
		// The previous-information banner only makes sense for a room copied from a parent room. A
		// missing room or an empty parent room uuid turns tracking off, so updateList will not
		// show the banner.
		if (room != null) {
			if (room.getPIRooms().getParent_room_uuid() != null && room.getPIRooms().getParent_room_uuid().trim().length() > 0) {
			} else {
				is_track_info_enable = false;
			}
		} else {
			is_track_info_enable = false;
		}
		pdfContance = PDFConstants.getInstance(mainView.getContext());

		ok = constanceLocalization.ok;
		editFurnitureReport = constanceLocalization.editFurnitureReport;
		addCurrentRoomToFI = constanceLocalization.addCurrentRoomToFI;
		count = 0;
		// Private preferences file; this class uses it only for the "duplicateroom" flag that
		// limits the analytics update below.
		mSharedPreferences = mainView.getContext().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
		furnitureList = new ArrayList<RoomFurniture>();
		// OnClickAction keeps its own copy of the constructor's room. Its add-room and furniture
		// handlers use that copy even after addNewRoom or dialogForText change this.room.
		mOnClick = new OnClickAction(room);
		mRoomsList = new RoomsList(mainView.getContext(), languagecode);
		mRoomsFurniture = new RoomsFurniture(mainView.getContext(), languagecode);
		mSaveImageListener = new OnSaveImage();
		mTitleChange = new TitleChange();
		titleView.setListener(mTitleChange);
		titleTextChange = new TitleTextChange();
		roomName.addTextChangedListener(descriptionTextChange);
		roomName.setHint(SplitViewControllerFragment.room_name);
		img_noContent = (TextView) mainView.findViewById(R.id.img_noContent);
		img_noContent.setText(SplitViewControllerFragment.zero_rooms);

		// Kept as a field so the furniture click handler, an inner class, can pass this controller
		// to AdvancedFurnitureCreationPopup.
		mAdvancedOptionListener = this;
		initImageViews();
		initAddRoomTypes();
		getFurnitureCountForLinkedInspections();
		addRoomButton.setText(ConstantLocalization.getInstance(mainView.getContext()).add_room);
		right_title.setText(ConstantLocalization.getInstance(mainView.getContext()).inspection);
		furnitureView.setOnClickListener(mOnClick);
		dialog = new HpAlertDialog(mainView.getContext());
		duplicate_btn = (Button) mainView.findViewById(R.id.duplicate_btn);
		// An existing room enables the image buttons and shows its sections. With no room,
		// everything is hidden and the room-type menu opens automatically after 500 ms, anchored
		// on addRoomButton, so the user has to pick a room type first.
		if (room != null) {
			imageView1.setEnabled(true);
			imageView2.setEnabled(true);
			imageView3.setEnabled(true);
			updateList(room);
			piRooms = room.getPIRooms();
			updateGeneralImages();
			furnitureView.setVisibility(View.VISIBLE);
			commentView.setVisibility(View.VISIBLE);
			roomName.setVisibility(View.VISIBLE);
			duplicate_btn.setVisibility(View.VISIBLE);
			roomelement_search_layout.setVisibility(View.VISIBLE);
		} else {
			imageView1.setEnabled(false);
			imageView2.setEnabled(false);
			imageView3.setEnabled(false);
			furnitureView.setVisibility(View.GONE);
			commentView.setVisibility(View.GONE);
			roomName.setVisibility(View.GONE);
			duplicate_btn.setVisibility(View.INVISIBLE);
			roomelement_search_layout.setVisibility(View.GONE);
			addRoomButton.postDelayed(new Runnable() {

				@Override
				public void run() {
					addRoomQuickMenu.show(addRoomButton);
				}
			}, 500);

		}

		add_item_button.setText(SplitViewControllerFragment.add_an_item);
		initComment();


		// The duplication form is inflated once and reused by every duplicate click. That click
		// resets the switches and row visibility each time instead of building a new view.
		inflator = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		if (room != null && room.getSectionTitle() != null) {
			txt_room_title.setText(room.getSectionTitle());
		}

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

		// One StateListDrawable with the same color for the checked, disabled and default states
		// is shared by all eleven switches, so the thumb looks the same whatever its state.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(0xff05a108));
		states.addState(new int[] { -android.R.attr.state_enabled }, new ColorDrawable(0xff05a108));
		states.addState(new int[] {}, new ColorDrawable(0xff05a108));

		switch_remark.setThumbDrawable(states);
		switch_complement.setThumbDrawable(states);
		switch_comments.setThumbDrawable(states);
		switch_furniture.setThumbDrawable(states);
		switch_photos.setThumbDrawable(states);
		switch_remark_photos.setThumbDrawable(states);
		switch_room_photos.setThumbDrawable(states);
		switch_furniture_photos.setThumbDrawable(states);
		switch_should_fi.setThumbDrawable(states);
		switch_remarks_fi.setThumbDrawable(states);
		switch_photos_fi.setThumbDrawable(states);

		// For Language
		if (Global.getLanguage(mainView.getContext()).equals("fr")) {
			// Yes/no labels for the duplication switches follow the app language; "es" and "ca"
			// share the same strings and any other language gets the default ones.
			NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No_fr);
			POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes_fr);
		} else if (Global.getLanguage(mainView.getContext()).equals("de")) {
			NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No_sw);
			POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes_sw);
		} else if (Global.getLanguage(mainView.getContext()).equals("nl")) {
			NEGATIVE_LABLE = mainView.getContext().getString(R.string.alert_No_nl);
			POSITIVE_LABLE = mainView.getContext().getString(R.string.alert_yes_nl);
		}
		else if (Global.getLanguage(mainView.getContext()).equals("es")|| Global.getLanguage(mainView.getContext()).equals("ca")) {
			NEGATIVE_LABLE = mainView.getContext().getString(R.string.no_lang_es);
			POSITIVE_LABLE = mainView.getContext().getString(R.string.yes_lang_es);
		}
		else {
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
		// Non-cancelable, so the dialog closes only through txt_close or a valid btn_done.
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

				// getText().toString() is never null, so this check comes down to a non-blank
				// name. A blank name keeps the dialog open and shows a mandatory-field alert
				// instead.
				if (edit_room_name.getText().toString() != null && edit_room_name.getText().toString().trim().length() > 0) {
					// Uses the controller's current room, not the one captured by OnClickAction,
					// so the room being shown is the one duplicated.
					addRoomElements(Inspection_Room_Controller.this.room);
					dialog_duplicate.dismiss();
				} else {
					AlertDialog.Builder alertnamevalidation = new AlertDialog.Builder(mainView.getContext());
					alertnamevalidation.setNeutralButton(ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertnamevalidation.setTitle(constanceLocalization.field_mandatory);
					alertnamevalidation.show();
				}
			}
		});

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

		duplicate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Each click recomputes which content kinds the room actually has, so the dialog
				// shows only rows for existing remarks, complements, furniture, comments and photo
				// types.
				PIRooms piRooms = Inspection_Room_Controller.this.room.getPIRooms();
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

				if (piRooms != null) {
					List<RoomElements> allRoomElementList = piRooms.getElementObject().getAllRoomElement();
					if (is_need_to_check) {
						for (RoomElements roomElements : allRoomElementList) {
							// An element counts as misconfigured when it has comments but no
							// defects and none of the in-order, new or normally-used flags is set.
							// The first such element shows the warning and aborts the click;
							// confirming re-runs it with the check skipped.
							if (roomElements.getAllComments() != null && roomElements.getAllComments().size() > 0
									&& (roomElements.getAllDefects() == null || roomElements.getAllDefects()
											.size() == 0)
									&& !roomElements.getIs_in_order()
									&& !roomElements.getIs_new()
									&& !roomElements.getIs_normally_used()) {
								showConfigurationErrorAlert(
										roomElements.getSectionTitle(),
										true,
										Inspection_Room_Controller.this.room.getSectionTitle(),
										Inspection_Room_Controller.this.room.getName());
								return;
							}
						}
					}
					// Restores the check after a confirmed bypass, so the next click validates
					// again.
					if (!is_need_to_check)
						is_need_to_check = true;
					// Room Photos
					if (piRooms.getGeneral_image1() != null
							&& piRooms.getGeneral_image1().trim().length() > 1) {
						// A general image counts only when its trimmed path is longer than one
						// character. The three slots are tried in order, and any one of them is
						// enough.
						isRoomPhotos = true;
					} else if (piRooms.getGeneral_image2() != null
							&& piRooms.getGeneral_image2().trim().length() > 1) {
						isRoomPhotos = true;
					} else if (piRooms.getGeneral_image3() != null
							&& piRooms.getGeneral_image3().trim().length() > 1) {
						isRoomPhotos = true;
					}

					// complements
					for (RoomElements roomElements : allRoomElementList) {
						// One non-blank complement title is enough to offer the complement row, so
						// the loop stops at the first one.
						String complement = roomElements.getComplemetsTitle();
						if (complement != null && complement.trim().length() > 0) {
							// room has complements
							isComeplemnts = true;
							break;
						}
					}

					// remarks
					if (Inspection_Room_Controller.this.room.getmRoomDefectCount() > 0) {
						// Remark photos are looked for only when the room has defects. The break
						// leaves only the current element's defect loop; later elements can still
						// set the flag again, which has no further effect.
						isRemarks = true;

						// photos
						for (RoomElements roomElements : allRoomElementList) {
							List<RoomElementDefects> allRoomElementDefects = roomElements.getAllDefects();
							for (RoomElementDefects defects : allRoomElementDefects) {
								if (defects.getDefect_image1() != null
										&& defects.getDefect_image1().trim().length() > 1) {
									isRemarkPhotos = true;
									break;
								} else if (defects.getDefect_image2() != null
										&& defects.getDefect_image2().trim().length() > 1) {
									isRemarkPhotos = true;
									break;
								} else if (defects.getDefect_image3() != null
										&& defects.getDefect_image3().trim().length() > 1) {
									isRemarkPhotos = true;
									break;
								}
							}
						}
					}

					// furniture
					RoomFurnitureProperty furnitureObject = piRooms
							.getFurnitureObject();
					if (furnitureObject.getAllRoomFurniture().size() > 0) {
						isFurniture = true;
					}
					List<RoomFurniture> allRoomFurntiure = furnitureObject
							.getAllRoomFurniture();
					for (RoomFurniture roomFurniture : allRoomFurntiure) {
						if (roomFurniture.getImage1() != null && roomFurniture.getImage1().trim().length() > 1) {
							isFurniturePhotos = true;
							break;
						} else if (roomFurniture.getImage2() != null && roomFurniture.getImage2().trim().length() > 1) {
							isFurniturePhotos = true;
							break;
						} else if (roomFurniture.getImage3() != null && roomFurniture.getImage3().trim().length() > 1) {
							isFurniturePhotos = true;
							break;
						}
					}

					// comments
					if (Inspection_Room_Controller.this.room.getPIRooms().getGeneral_comment() != null
							&& Inspection_Room_Controller.this.room.getPIRooms().getGeneral_comment().trim().length() > 0) {
						// The comments row depends directly on a non-blank general comment; no
						// flag is kept for it.
						rel_comments.setVisibility(View.VISIBLE);
					} else {
						rel_comments.setVisibility(View.GONE);
					}

					// photos
					if (isRoomPhotos || isFurniturePhotos || isRemarkPhotos) {
						// The master photos row is shown if any of the three photo kinds exists;
						// each sub-row is then shown only for its own kind.
						isPhotos = true;
					}

					// The listener is attached before the switches are reset. Unchecking a switch
					// that was left on from a previous use then runs the dependency logic that
					// disables and unchecks its photo sub-switches.
					SwitchedResult mSwitchedResult = new SwitchedResult();
					switch_remark.setOnCheckedChangeListener(mSwitchedResult);
					switch_complement
							.setOnCheckedChangeListener(mSwitchedResult);
					switch_furniture.setOnCheckedChangeListener(mSwitchedResult);
					switch_photos.setOnCheckedChangeListener(mSwitchedResult);
					switch_remark_photos
							.setOnCheckedChangeListener(mSwitchedResult);
					switch_room_photos
							.setOnCheckedChangeListener(mSwitchedResult);
					switch_furniture_photos
							.setOnCheckedChangeListener(mSwitchedResult);
					switch_should_fi
							.setOnCheckedChangeListener(mSwitchedResult);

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

					// The FI remark and photo rows stay hidden until switch_should_fi is checked;
					// SwitchedResult then shows them according to hasFi_remarks and has_photos.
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
				// The DAOs are fetched lazily because the constructor may not have set them all
				// yet, depending on which paths ran.
				if (fi_roomsDao == null)
					fi_roomsDao = daoSession.getFI_roomsDao();
				if (fi_itemsDao == null)
					fi_itemsDao = daoSession.getFI_itemsDao();
				if (fi_categoriesDao == null)
					fi_categoriesDao = daoSession.getFI_categoriesDao();
				if (fi_remarksDao == null)
					fi_remarksDao = daoSession.getFI_RemarksDao();

				// Finds this room's FI room inside the linked inspection, then walks categories,
				// items and remarks. Any remark sets hasFi_remarks, and the first remark or item
				// image path sets has_photos. The break exits only the current remark list, so the
				// loops still go on to find remarks in other items.
				int room_id = piRooms.getRoom_id().intValue();
				FI_rooms fiRoomObj = fi_roomsDao.getRoomsByRoomId(room_id, Global.linkedInspectionId);
				if (fiRoomObj != null) {
					List<FI_categories> fi_categories = fi_categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(fiRoomObj.getId())).list();
					for (FI_categories categories : fi_categories) {
						List<FI_items> fi_items = fi_itemsDao.queryBuilder().where(FI_itemsDao.Properties.Category_id.eq(categories.getId())).list();
						for (FI_items fi_item : fi_items) {
							List<FI_Remarks> fi_remarksList = fi_remarksDao.queryBuilder().where(FI_RemarksDao.Properties.Item_id.eq(fi_item.getId())).list();
							for (FI_Remarks fi_remarks : fi_remarksList) {
								hasFi_remarks = true;
								if (!has_photos) {
									if (fi_remarks.getImage_1_path() != null && fi_remarks.getImage_1_path().trim().length() > 0) {
										has_photos = true;
										break;
									} else if (fi_remarks.getImage_2_path() != null && fi_remarks.getImage_2_path().trim().length() > 0) {
										has_photos = true;
										break;
									} else if (fi_remarks.getImage_3_path() != null && fi_remarks.getImage_3_path().trim().length() > 0) {
										has_photos = true;
										break;
									}
								}
							}
						}
						// An item's own image path also counts as an FI photo, independent of its
						// remarks.
						for (FI_items items : fi_items) {
							if (items.getImage_path() != null && items.getImage_path().trim().length() > 0) {
								has_photos = true;
								break;
							}
						}

					}
				}

				// The dialog opens before the analytics update, so a slow network call does not
				// delay it.
				dialog_duplicate.show();
				// The preference is written in both branches. The custom attribute is therefore
				// attempted at most once while the preference persists, and skipped entirely when
				// the device is offline at the first duplication.
				if (!mSharedPreferences.getBoolean("duplicateroom", false)) {
					if (NetworkAvailablity.INSTANCE.checkNetwork(mainView.getContext())) {
						HashMap<String, Boolean> customAttributes = new HashMap<String, Boolean>();
						customAttributes.put("duplicated a room", true);
						UserAttributes.Builder builder = new UserAttributes.Builder();
						Intercom.client()
								.updateUser(builder.withCustomAttributes(customAttributes).build());
						mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
					} else {
						mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
					}

				}

			}
		});

		this.daoSession = InspectionDao.getDaoSession(mainView.getContext());
		getCurrentPiInspection();
		initoptionsPopup();
		openOptionsPopup();

		// A signed linked inspection locks room creation, duplication and renaming: the controls
		// are dimmed and made unclickable, and the alert's listener later disables them at 0.4
		// alpha.
		if (SplitViewControllerFragment.isHavingSignedInspection) {
			duplicate_btn.setClickable(false);
			duplicate_btn.setAlpha(0.5f);
			addRoomButton.setClickable(false);
			addRoomButton.setAlpha(0.5f);
			roomName.setEnabled(false);
			roomName.setAlpha(0.5f);
			showAlertForSignedInspections();
		} else {
			duplicate_btn.setClickable(true);
			duplicate_btn.setAlpha(1);
			addRoomButton.setClickable(true);
			addRoomButton.setAlpha(1);
			roomName.setEnabled(true);
			roomName.setAlpha(1);
			setAlpha(1, true);
		}
		// The "should FI" duplication option is shown only when some FI_rooms row, in any
		// inspection, references this room's id.
		if (room != null && room.getPIRooms() != null) {

			if (!checkRoomPresentinFI()) {
				rel_should_fi.setVisibility(View.GONE);
			} else {
				rel_should_fi.setVisibility(View.VISIBLE);
			}
		}

		// The search is wired up only when the catalogue is non-empty. Otherwise searchAdapter
		// stays null and no query listener is attached. add_item_button stays hidden until a
		// search returns no match.
		roomElements = mRoomElements.getAllRoomElementsForSearch();
		if (roomElements != null && roomElements.size() > 0) {
			searchAdapter = new RoomElementsSearchAdapter(mainView.getContext(), roomElements, this);
			search_elements_list.setAdapter(searchAdapter);
			search_elements.setOnQueryTextListener(this);
			search_elements.setQueryHint(typeText);
			add_item_button.setVisibility(View.INVISIBLE);
			search_elements_list.setVisibility(View.GONE);
		}
		defineOnClick(mainView);
	}

	/**
	 * Each tap on the previous-information banner builds a new Inspection_Room_Controller_new
	 * bound to the overlay view, with the parent room and the title saved by updateList. The close
	 * label only hides the overlay again.
	 */
	private void defineOnClick(FrameLayout mainView) {
		mainView.findViewById(R.id.show_previous_info).setOnClickListener(view -> {
			new Inspection_Room_Controller_new((Inspection_Living_Room_View) mainView.findViewById(R.id.inspection_living_room_mainView_parent), listener, tag, parent_room,
					room_name_forparent);
			inspection_living_room_mainView_parent.setVisibility(View.VISIBLE);
		});
		mainView.findViewById(R.id.parent_info_close).setOnClickListener(view -> inspection_living_room_mainView_parent.setVisibility(View.GONE));

		// Tapping the info label expands and focuses the SearchView; img_clear does the reverse
		// and also empties the query without submitting it.
		mainView.findViewById(R.id.search_info).setOnClickListener(view -> {
			search_info.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			search_elements.setFocusable(true);
			search_elements.requestFocus();
			search_elements.onActionViewExpanded();
		});

		mainView.findViewById(R.id.img_clear).setOnClickListener(view -> {
			search_info.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);
			search_elements.setQuery("", false);
			search_elements.onActionViewCollapsed();
		});
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp to day.month.year with dots and drops the time.
	 * It uses the default locale and time zone, and returns null when the input does not parse.
	 */
	public String parseDateToddMMyyyy(String time) {
		String inputPattern = "yyyy-MM-dd HH:mm:ss";
		String outputPattern = "dd.MM.yyyy";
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
	 * Builds the room-type menu with action ids 0..n-1 in the order of RoomsList titles.
	 * RoomTypeSelectedListener later turns the clicked position back into a ref code through
	 * getObjRefCode(position), so both lists must keep the same order.
	 */
	private void initAddRoomTypes() {

		addRoomButton.setOnClickListener(mOnClick);

		addRoomQuickMenu = new QuickAction(mainView.getContext(), 1);
		RoomTypeSelectedListener roomTypeSelectListener = new RoomTypeSelectedListener();
		addRoomQuickMenu.setOnActionItemClickListener(roomTypeSelectListener);

		mRoomProperty = RoomProperty.getInstance(mainView.getContext());
		mRoomFurnitureProperty = RoomFurnitureProperty.getInstance();
		mRoomElements = new RoomsElement(mainView.getContext(), languagecode);
		prepareListOfRooms();
	}

	/**
	 * Global.isRoomAdded is set by the add-room click. The first controller built afterwards loads
	 * the thumbnails and, if ask_auto_photos is on, asks whether to take photos. "Yes" opens the
	 * capture for slot 1 when it is still empty. The flag is cleared so the question is asked only
	 * once per added room.
	 */
	private void updateGeneralImages() {
		if (Global.isRoomAdded) {
			updateImagesFromFileDefault(imageView1, piRooms.getGeneral_image1());
			updateImagesFromFileDefault(imageView2, piRooms.getGeneral_image2());
			updateImagesFromFileDefault(imageView3, piRooms.getGeneral_image3());
			dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton, int position) {
					if (whichButton == DialogInterface.BUTTON_POSITIVE) {
						updateImagesFromFile(imageView1, piRooms.getGeneral_image1());
					}
				}
			});
			if (Global.ask_auto_photos)
				dialog.showMessageConfirmation(SplitViewControllerFragment.ImageTakingAlert, "Yes", "No");

			Global.isRoomAdded = false;
		} else {
			updateImagesFromFileDefault(imageView1, piRooms.getGeneral_image1());
			updateImagesFromFileDefault(imageView2, piRooms.getGeneral_image2());
			updateImagesFromFileDefault(imageView3, piRooms.getGeneral_image3());
		}
	}

	/**
	 * Action ids follow list order starting at 0, matching the position-based lookup in
	 * addNewRoom.
	 */
	private void prepareListOfRooms() {
		String[] list = mRoomsList.getAllTitles();
		int count = 0;
		for (String room : list) {
			addRoomQuickMenu.addActionItem(new ActionItem(count++, room));
		}
	}

	/**
	 * Rebuilds the simple-furniture popup on every call and binds a new adapter to the room's
	 * furniture property. The badge shows local furniture plus itemsCount, for example 3 local
	 * items and 5 linked FI items display "8". An empty list auto-clicks the add button so the
	 * furniture-type picker opens straight away.
	 */
	private void initiFurniture() {
		furniture_quick = new QuickAction(mainView.getContext(), 1, R.layout.inspection_room_furniture_view);

		furniture_quick.mWindow.setBackgroundDrawable(new ColorDrawable());

		View root = furniture_quick.mWindow.getContentView();
		Button finish_btn = (Button) root.findViewById(R.id.send);
		finish_btn.setOnClickListener(mOnClick);
		finish_btn.setText(SplitViewControllerFragment.finish);
		txt_furniture_header = (TextView) root.findViewById(R.id.txt_furniture_header);
		txt_furniture_header.setText(SplitViewControllerFragment.statementOfFurniture);
		try {

			furnitureObject = room.getPIRooms().getFurnitureProperty();
			furnitureItemAdapter = new FurnitureItemAdapter(mainView.getContext(), furnitureObject.getAllRoomFurniture(), this.piRooms);

			furnitureObject.registerAdatper(furnitureItemAdapter);

			addFurniture_btn = (Button) root.findViewById(R.id.add_furniture_btn);
			addFurniture_btn.setText(SplitViewControllerFragment.addFurniture);
			addFurniture_btn.setOnClickListener(mOnClick);

			furListView = (ListView) root.findViewById(R.id.furniture_list);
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
			if (furnitureObject != null && furnitureObject.getAllRoomFurniture().size() <= 0)
				addFurniture_btn.performClick();
		} catch (Exception e) {
			// Failures here are reported to Firebase Analytics as an "Exception" event carrying
			// the class name and the message, then printed; the popup may stay partly set up.
			if (firebaseAnalytics != null) {
				Bundle params = new Bundle();
				params.putString("Exception", Inspection_Room_Controller.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
			e.printStackTrace();
		}

	}

	/**
	 * The comment popup is built once per controller. It is prefilled from piRooms when a room
	 * exists, and the badge icon reflects whether that comment is non-empty.
	 */
	private void initComment() {
		comment_quick = new QuickAction(mainView.getContext(), 1, R.layout.inspection_room_comment_view);

		View root = comment_quick.mWindow.getContentView();
		TextView title = (TextView) root.findViewById(R.id.room_comment_title);
		title.setText(SplitViewControllerFragment.roomComment);
		Button finish_btn = (Button) root.findViewById(R.id.room_comment_finish);
		finish_btn.setOnClickListener(mOnClick);
		finish_btn.setText(SplitViewControllerFragment.finish);

		manager_comments = (EditText) root.findViewById(R.id.manager_comments);

		manager_comments.requestFocus();

		if (piRooms != null) {
			manager_comments.setText(piRooms.getGeneral_comment());
			if (manager_comments.getText().toString().length() > 0) {
				mcheckbox.setImageResource(R.drawable.green);
			} else {
				mcheckbox.setImageResource(R.drawable.green_empty);
			}

			try {
				// The furniture badge takes the FI theme color only when the report's detailed-FI
				// value is exactly 1 (see isLinkedFiExist).
				if (isLinkedFiExist()) {
					furCount.setBackgroundResource(R.color.fi_theme_color);
				}
				furCount.setText("" + (room.getPIRooms().getFurnitureProperty().getAllRoomFurniture().size() + itemsCount));
			} catch (Exception e) {
			}
		}
		commentView.setOnClickListener(mOnClick);
	}

	/**
	 * The tags 1, 2 and 3 are what showOrEdit uses to map a button to general image slot 1, 2 or
	 * 3.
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

	/**
	 * Chooses the furniture titles offered for this room's ref code. A ref code that does not
	 * start with "ri-" falls back to the list for "ri-18".
	 */
	private void showFurnitureList() {
		final String[] furniture_items;
		if (!room.getRef_code().startsWith("ri-")) {
			String roomObject = mRoomsList.getRoomObject("ri-18");
			furniture_items = mRoomsFurniture.getRoomFurniture(roomObject);
		} else {
			String roomObject = mRoomsList.getRoomObject(room.getRef_code());
			furniture_items = mRoomsFurniture.getRoomFurniture(roomObject);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());
		builder.setTitle(TabActivity.furniture_title);
		builder.setItems(furniture_items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RoomFurniture mFurniture = new RoomFurniture();

				// "Other" in any of four languages opens a free-text dialog. Any other title
				// becomes a RoomFurniture linked to the current PIRooms id, with the ref code
				// looked up from the title; it is appended, the badge is refreshed and the list
				// scrolls to the new last row.
				if (furniture_items[which].equals("Other") || furniture_items[which].equals("Autre") || furniture_items[which].equals("Weiteres") || furniture_items[which].equals("Andere")) {
					dialogForTextFurniture();
				} else {
					if (mRoomsFurniture != null) {

						mFurniture.setSectionTitle(furniture_items[which]);
						mFurniture.setRoom_id(piRooms.getId());
						mFurniture.setType_ref_code(mRoomsFurniture.getRoomFurnitureRefCode(furniture_items[which]));
						mFurniture.setDate_of_modification(Global.getCurrentDate());
						mFurniture.setDate_of_creation(Global.getCurrentDate());
						furnitureObject.addRoomFurniture(mFurniture);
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
	 * An empty slot opens the camera capture; a filled slot opens the editor on that file with its
	 * saved comment. Both get the label "<right title>/<room title>" and report back through
	 * mSaveImageListener. That listener writes into the slot selected by currentImageViewActive,
	 * which is why it is set first.
	 */
	private void showOrEdit(ImageButton imageButtonWhichClicked) {
		String edit_imagepath = null;
		String edit_comment = "";

		if ((Integer) imageButtonWhichClicked.getTag() == 1) {
			currentImageViewActive = 1;
			edit_imagepath = piRooms.getGeneral_image1();
			edit_comment = piRooms.getGeneral_image1_comment();
		} else if ((Integer) imageButtonWhichClicked.getTag() == 2) {
			currentImageViewActive = 2;
			edit_imagepath = piRooms.getGeneral_image2();
			edit_comment = piRooms.getGeneral_image2_comment();
		} else if ((Integer) imageButtonWhichClicked.getTag() == 3) {
			currentImageViewActive = 3;
			edit_imagepath = piRooms.getGeneral_image3();
			edit_comment = piRooms.getGeneral_image3_comment();
		}
		if (edit_imagepath == null || edit_imagepath.isEmpty()) {
			imageCapture = new ImageCaptureController(imageButtonWhichClicked, imageButtonWhichClicked.getContext(), imageButtonWhichClicked, HPDirectoryTypes.INSPECTIONS, mSaveImageListener,
					edit_imagepath, right_title.getText().toString() + "/" + titleView.getText().toString(), true);
			imageCapture.setListener(this);
		} else {
			imageEditor = new ImageEditorController(lView.getContext(), imageButtonWhichClicked, new File(edit_imagepath), mSaveImageListener, edit_comment, right_title.getText().toString()
					+ "/" + titleView.getText().toString(), true);
		}
		// The references are cleared right after creation, so later results arrive only through
		// the listeners handed to the controllers.
		imageCapture = null;
		imageEditor = null;

	}

	/**
	 * "Other" titles hand off to dialogForText with titleView. Because that argument is non-null,
	 * the dialog takes its room branch, and the room is created only if the user confirms. Any
	 * other title creates the room immediately from the menu position.
	 */
	private void addNewRoom(String selectedRoomTitle, int position) {
		Rooms mRoom = new Rooms();
		if (selectedRoomTitle.equals("Other") || selectedRoomTitle.equals("Autre") || selectedRoomTitle.equals("Weiteres") || selectedRoomTitle.equals("Andere")) {
			dialogForText(titleView, false, mRoom, position, null);
		} else {
			mRoom.setName("");
		}
		if ((selectedRoomTitle.equals("Other") || selectedRoomTitle.equals("Autre") || selectedRoomTitle.equals("Weiteres") || selectedRoomTitle.equals("Andere"))) {
		} else {
			// The ref code comes from the menu position, not from the title, so localized titles
			// still map to the right template elements.
			String selectedRoomTitle_code = mRoomsList.getObjRefCode(position);
			mRoom.setRef_code(selectedRoomTitle_code);
			mRoom.setRooms_uuid(UUID_Generator());
			mRoomProperty.addRoom(mRoom);
			mRoomElements.addRoomElements(selectedRoomTitle_code);
			piRooms = mRoom.getPIRooms();
			piRooms.setDate_of_creation(Global.getCurrentDate());
			piRooms.setDate_of_modification(Global.getCurrentDate());
			piRooms.setRoom_uuid(UUID_Generator());
			piRooms.setRooms_room_uuid(mRoom.getRooms_uuid());
			imageView1.setEnabled(true);
			imageView2.setEnabled(true);
			imageView3.setEnabled(true);
			this.room = mRoom;
			OnKeyActions mOnKeyActions = RoomProperty.getInstance(mainView.getContext()).getKeyActionLister();
			// Reports the new room as the last index of RoomProperty's list. The section title is
			// set only after this call, and updateList then shows the room.
			mOnKeyActions.onRoomAdd(RoomProperty.getInstance(mainView.getContext()).getAllRooms().size() - 1, 1);
			mRoom.setSectionTitle(selectedRoomTitle);

			updateList(mRoom);
		}

	}

	/**
	 * Time-based UUID, uppercased. onSecondLanguageSelection builds its own UUID without
	 * uppercasing, so the two kinds differ in letter case.
	 */
	private String UUID_Generator() {
		String uuid = Generators.timeBasedGenerator().generate().toString().toUpperCase();
		return uuid;
	}

	/**
	 * Binds a room to the screen. A null room changes nothing. The element adapter is created and
	 * registered on the element property only when the room has items; otherwise only the
	 * empty-content label is shown.
	 */
	private void updateList(Rooms room) {
		if (room == null) {
			return;
		}
		mBottomView.setVisibility(View.VISIBLE);
		if (is_track_info_enable) {
			show_previous_info.setVisibility(View.VISIBLE);
		}

		mTopView.setVisibility(View.VISIBLE);
		PIRooms piRooms = room.getPIRooms();
		elementObject = piRooms.getElementObject();

		if (elementObject.getAllItems() != null && elementObject.getAllItems().size() > 0) {
			roomItemAdapter = new Inspection_Room_ItemAdapter(mainView.getContext(), elementObject.getAllItems(), listener, room, is_track_info_enable, false,
					R.layout.inspection_list_header_row_type1, this);
			lView.setAdapter(roomItemAdapter);
			elementObject.registerAdatper(roomItemAdapter);
			roomItemAdapter.notifyDataSetChanged();
			img_noContent.setVisibility(View.GONE);
		} else {
			img_noContent.setVisibility(View.VISIBLE);
		}

		// Removing before adding keeps exactly one registration of the watcher, however many times
		// updateList runs.
		roomName.removeTextChangedListener(descriptionTextChange);
		roomName.addTextChangedListener(descriptionTextChange);
		mTitleChange.setForRoom(room);
		titleView.setText(room.getSectionTitle());

		roomName.setText(room.getName());

		// Saved for defineOnClick, which passes this title to the previous-information controller.
		room_name_forparent = room.getSectionTitle();

		this.room = room;
	}

	/**
	 * With no file, this opens the capture for slot 1 (imageView1) whatever button was passed.
	 * With a file, it loads the thumbnail and refreshes slots 2 and 3 from piRooms.
	 */
	private void updateImagesFromFile(ImageButton button, String file) {
		if (file == null || file.isEmpty()) {
			whichImage = 1;
			showOrEdit(imageView1);
		} else {
			Picasso.get().load(new File(file)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(button);
			updateImagesFromFileDefault(imageView2, piRooms.getGeneral_image2());
			updateImagesFromFileDefault(imageView3, piRooms.getGeneral_image3());
		}
	}

	/**
	 * An empty or null path leaves whatever image the button already shows.
	 */
	private void updateImagesFromFileDefault(ImageButton button, String file) {
		if (file == null || file.isEmpty()) {
		} else {
			Picasso.get().load(new File(file)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(button);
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
				// The query is read before img_clear empties it, so the element-name dialog opens
				// prefilled with what the user searched for.
				final String query = search_elements.getQuery().toString();
				img_clear.callOnClick();
				dialogForText(null, true, null, -1, query);
				break;
			default:
				break;
			}
		}

	}

	private class OnSaveImage implements OnImageSaved {

		@Override
		public void onImageSaved(boolean status, String imagePath) {
			// Results that arrive before any slot was chosen are dropped, because they cannot be
			// attributed to a PIRooms image field.
			if (currentImageViewActive == -1)
				return;
			switch (currentImageViewActive) {
				case 1:
					piRooms.setGeneral_image1(imagePath);
					break;
				case 2:
					piRooms.setGeneral_image2(imagePath);
					break;
				case 3:
					piRooms.setGeneral_image3(imagePath);
					break;

				default:
					break;
			}
		}

		@Override
		public void onImageDeleted() {
			if (currentImageViewActive == -1)
				return;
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
				default:
					break;
			}
		}

		@Override
		public void saveComment(String comment) {
			if (currentImageViewActive == -1)
				return;
			switch (currentImageViewActive) {
				case 1:
					piRooms.setGeneral_image1_comment(comment);
					// Saving slot 1's comment chains to slot 2 when slot 2 is empty and auto
					// photos are on. imageView2 is disabled during the 500 ms delay, then
					// re-enabled and opened.
					if ((piRooms.getGeneral_image2() == null || piRooms.getGeneral_image2().length() <= 0) && Global.ask_auto_photos) {
						imageView2.setEnabled(false);
						imageView2.postDelayed(new Runnable() {
							@Override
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
					// Slot 2 chains to slot 3 the same way but without disabling the button; slot
					// 3 ends the chain.
					if ((piRooms.getGeneral_image3() == null || piRooms.getGeneral_image3().length() <= 0) && Global.ask_auto_photos) {
						imageView3.postDelayed(new Runnable() {
							@Override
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
				default:
					break;
			}
		}

	}

	private class OnDescriptionTextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit of the description copies the full text into the current room's name and
			// notifies the room action listener, so the room list can follow.
			if (room != null)
				room.setName(s.toString());
			mRoomProperty.getRoomActionLister().onRoomDescriptionChange(s.toString());

		}

	}

	/**
	 * Saves an edited title into both the section title and the name of the room set by
	 * setForRoom.
	 */
	private class TitleChange implements KeyTitleEditText.OnSaveTitleListener {

		private Rooms rooms;

		@Override
		public void onSave(View code) {
			titleView.removeTextChangedListener(titleTextChange);
			EditText mEditText = (EditText) code;
			String string = mEditText.getText().toString();
			if (string == null)
				string = "";
			if (rooms != null) {
				rooms.setSectionTitle(string);
				rooms.setName(string);
				// Passes the index of the last room in RoomProperty, not the index of the edited
				// room.
				RoomProperty.getInstance(mainView.getContext()).getKeyActionLister().onRoomAdd(RoomProperty.getInstance(mainView.getContext()).getAllRooms().size() - 1, 1);
			}
		}

		public void setForRoom(Rooms mRoom) {
			this.rooms = mRoom;

		}

	}

	private class TitleTextChange implements TextWatcher {

		OnKeyActions keyActionLister;

		public TitleTextChange() {
			keyActionLister = RoomProperty.getInstance(mainView.getContext()).getKeyActionLister();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Forwards every keystroke with key 2 to the key action listener.
			keyActionLister.onKeyTitleChange(2, s.toString());
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}

	}

	private class OnClickAction implements View.OnClickListener {

		/**
		 * Fixed at construction; it shadows the controller's room field inside every handler of
		 * this class.
		 */
		Rooms room;

		public OnClickAction(Rooms room) {
			this.room = room;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				// The comment is saved both when the popup is dismissed and when Finish is
				// pressed, so it is kept either way. Blank text is stored as "" and the badge
				// switches to the empty icon.
				case R.id.add_comment_for_room:
					comment_quick.show(v);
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
							} catch (Exception e) {
							}

						}
					});
					comment_quick.mWindow.setFocusable(true);
					// The keyboard is requested 500 ms later so the popup window exists before
					// focus is given to the text field.
					manager_comments.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								manager_comments.setFocusable(true);
								comment_quick.mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
								if (imm == null)
									imm = (InputMethodManager) mainView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(manager_comments, InputMethodManager.SHOW_IMPLICIT);
							} catch (Exception e) {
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
					} catch (Exception e) {
					}
					try {
						comment_quick.dismiss();
					} catch (Exception e) {
					}

					break;
				case R.id.add_a_roomjjjj:
					hidekeyboard(v);
					if (room != null) {
						PIRooms piRooms = this.room.getPIRooms();
						// The same misconfigured-element check as duplication, reporting
						// isFromDuplicate = false so a confirmed warning re-clicks addRoomButton.
						if (piRooms != null && is_need_to_check) {
							List<RoomElements> allRoomElementList = piRooms
									.getElementObject().getAllRoomElement();
							for (RoomElements roomElements : allRoomElementList) {
								if (roomElements.getAllComments() != null
										&& roomElements.getAllComments().size() > 0
										&& (roomElements.getAllDefects() == null || roomElements
												.getAllDefects().size() == 0)
										&& !roomElements.getIs_in_order()
										&& !roomElements.getIs_new()
										&& !roomElements.getIs_normally_used()) {
									showConfigurationErrorAlert(
											roomElements.getSectionTitle(),
											false,
											this.room.getSectionTitle(),
											this.room.getName());
									return;
								}
							}
						}
					}
					if (!is_need_to_check)
						is_need_to_check = true;
					addRoomQuickMenu.show(v);
					// Set when the menu opens, before a type is picked; updateGeneralImages reads
					// it when a controller is next built for a room.
					Global.isRoomAdded = true;

					break;

				case R.id.add_furniture_btn:
					hidekeyboard(v);
					showFurnitureList();

					break;
				case R.id.send:
					hidekeyboard(v);
					furniture_quick.dismiss();
					break;
				case R.id.add_a_furniture_layout:
					hidekeyboard(v);
					// A detailed-FI value of 1 leads to the advanced paths.
					// getLinkedFIID(reportId, false) counts the unsigned linked FI masters and
					// points the Globals at the first one.
					if (isHavingDetail_FI_Value() == 1) {
						linkedFiCount = getLinkedFIID(Global.reportId, false);
						if (linkedFiCount > 0) {
							// The linked FI must already contain this room. If it does, existing
							// local furniture lets the user choose general or advanced; otherwise
							// the app switches straight to the furniture screen. If it does not,
							// the user is offered to add the room to the FI.
							if (fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId()), FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).count() > 0) {
								if (room.getPIRooms().getFurnitureProperty().getAllRoomFurniture().size() > 0) {
									openFurniturePopup.show(v);
								} else {
									switchToFurniture();
								}

							} else {
								showAlertForNoLinkedRoom();
							}
						} else {
							// With no unsigned linked FI, local furniture still gets the
							// general/advanced choice; with none, the create-or-edit FI menu
							// opens.
							if (room.getPIRooms().getFurnitureProperty().getAllRoomFurniture().size() > 0) {
								openFurniturePopup.show(v);
							} else {
								createNewFiPopup.show(v);
							}
						}
					} else if (isHavingDetail_FI_Value() == 0) {
						// Value 0 means simple furniture only, so the popup opens directly.
						initiFurniture();
						furniture_quick.show(v);
					} else if (isHavingDetail_FI_Value() < 0) {
						// A negative value means no choice has been made yet, so the popup
						// offering to create a detailed furniture report is shown.
						advancedFurnitureCreationPopup = null;
						advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(mainView.getContext(), constanceLocalization.CreateFurnitureReportForThisInspection, mAdvancedOptionListener);
						advancedFurnitureCreationPopup.showPopup(v);
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Creates the picked room, then reveals the room sections. They are also revealed for "Other",
	 * where the room itself is created only if the name dialog is confirmed.
	 */
	private class RoomTypeSelectedListener implements QuickAction.OnActionItemClickListener {

		@Override
		public void onItemClick(QuickAction quickAction, int position, int actionId) {
			ActionItem actionItem = quickAction.getActionItem(position);
			addNewRoom(actionItem.getTitle(), position);
			furnitureView.setVisibility(View.VISIBLE);
			commentView.setVisibility(View.VISIBLE);
			img_noContent.setVisibility(View.GONE);
			roomelement_search_layout.setVisibility(View.VISIBLE);
			roomName.setVisibility(View.VISIBLE);
			duplicate_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Casts the view's context to Activity to find the focused window. Any failure, including a
	 * non-Activity context, is only printed.
	 */
	private void hidekeyboard(View v) {
		try {
			if (imm == null)
				imm = (InputMethodManager) mainView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (((Activity) mainView.getContext()).getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(((Activity) mainView.getContext()).getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Serves two callers. With editText null and isElement true it names a new user element for
	 * the current room; otherwise it names a new "Other" room built on mCom, with position
	 * selecting the element template. The Continue button stays disabled until the text is
	 * non-blank, or is enabled at once when existingText prefills it.
	 */
	private void dialogForText(final EditText editText, final boolean isElement, final Rooms mCom, final int position, final String existingText) {
		LayoutInflater inflater = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.alert_custom_box, null);

		EditText input = (EditText) view.findViewById(R.id.input_vlaue);
		input.setInputType(InputType.TYPE_CLASS_TEXT);

		AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());
		builder.setView(view);
		builder.setCancelable(false);

		TextView title = (TextView) view.findViewById(R.id.title);
		if (isElement) {
			title.setText(name_element);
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
			public void onClick(DialogInterface arg0, int arg1) {
				EditText editText1 = (EditText) view.findViewById(R.id.input_vlaue);
				String typed_ref_code = editText1.getText().toString();
				// A user-created element starts with zero defects and all condition flags false.
				// The typed text serves as both its ref code and its title.
				if (editText == null && isElement) {
					RoomElements mRoomElement = new RoomElements();
					mRoomElement.setType_ref_code(typed_ref_code);
					mRoomElement.setSectionTitle(typed_ref_code);
					mRoomElement.setDate_of_creation(Global.getCurrentDate());
					mRoomElement.setIs_added_by_user(true);
					mRoomElement.setNumber_of_defects(0);
					mRoomElement.setIs_in_order(false);
					mRoomElement.setIs_new(false);
					mRoomElement.setIs_normally_used(false);
					mRoomElement.setRoom_element_uuid(UUID_Generator());
					// The element caller passes mCom as null, so this link to the room uuid is
					// skipped on that path.
					if (mCom != null && mCom.getRooms_uuid() != null) {
						mRoomElement.setRooms_room_uuid(mCom.getRooms_uuid());
					}

					if (is_track_info_enable) {
						mRoomElement.setTracked_info("Added new Element");
					}
					elementObject.addRoomElement(mRoomElement);
					// The element is also added to the search catalogue and stored for this room's
					// ref code, so it can be found by later searches.
					if (roomElements != null) {
						RoomElements mElements = new RoomElements();
						mElements.setType_ref_code(typed_ref_code);
						mElements.setIs_added_by_user(true);
						mElements.setSectionTitle(typed_ref_code);
						roomElements.add(mElements);
						if (room != null && room.getRef_code() != null) {
							mRoomElements.insertIntoElements(mRoomElement, room.getRef_code());
						}
					}
					img_clear.callOnClick();
					try {
						scrollListToPostion(lView, elementObject.getAllRoomElement().size() - 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// For a custom room, the typed text becomes the ref code and, further down,
					// the section title. The template elements still come from the menu position
					// of the "Other" entry.
					mCom.setRef_code(typed_ref_code);
					mCom.setRooms_uuid(UUID_Generator());
					mRoomProperty.addRoom(mCom);
					String selectedRoomTitle_code = mRoomsList.getObjRefCode(position);
					mRoomElements.addRoomElements(selectedRoomTitle_code);

					piRooms = mCom.getPIRooms();
					piRooms.setDate_of_creation(Global.getCurrentDate());
					piRooms.setDate_of_modification(Global.getCurrentDate());
					piRooms.setRoom_uuid(UUID_Generator());
					piRooms.setRooms_room_uuid(mCom.getRooms_uuid());
					updateList(mCom);
					imageView1.setEnabled(true);
					imageView2.setEnabled(true);
					imageView3.setEnabled(true);
					room = mCom;
					OnKeyActions mOnKeyActions = RoomProperty.getInstance(mainView.getContext()).getKeyActionLister();

					// Moves the key position to 2 and publishes the new title before onRoomAdd
					// reports the room as the last one in RoomProperty.
					mOnKeyActions.onKeyPositionChanged(2, 2);
					mOnKeyActions.onKeyTitleChange(2, typed_ref_code);
					mCom.setSectionTitle(typed_ref_code);
					mCom.setName("");

					mOnKeyActions.onRoomAdd(RoomProperty.getInstance(mainView.getContext()).getAllRooms().size() - 1, 1);
				}

			}
		});

		AlertDialog alertDialog = builder.show();
		Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText editText2 = (EditText) view.findViewById(R.id.input_vlaue);
		editText2.addTextChangedListener(new InputTextListener(b));
		if (existingText != null && existingText.trim().length() > 0) {
			editText2.setText(existingText);
			b.setEnabled(true);
		} else
			b.setEnabled(false);
	}

	private class InputTextListener implements TextWatcher {

		private Button b;

		public InputTextListener(Button dialog) {
			b = dialog;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Keeps the dialog's Continue button enabled only while the trimmed input is
			// non-empty.
			if (s.toString().trim().length() > 0) {
				b.setEnabled(true);
			} else {
				b.setEnabled(false);
			}
		}

	}

	/**
	 * Names a custom furniture item for the current room. The typed text serves as both its title
	 * and its ref code, and the badge and list are then refreshed as for a picked item.
	 */
	private void dialogForTextFurniture() {
		LayoutInflater inflater = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.alert_custom_box, null);

		EditText input = (EditText) view.findViewById(R.id.input_vlaue);
		input.setInputType(InputType.TYPE_CLASS_TEXT);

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
			public void onClick(DialogInterface arg0, int arg1) {
				EditText editText = (EditText) view.findViewById(R.id.input_vlaue);
				String title = editText.getText().toString();

				RoomFurniture mFurniture = new RoomFurniture();
				if (mRoomsFurniture != null) {
					mFurniture.setSectionTitle(title);
					mFurniture.setRoom_id(piRooms.getId());
					mFurniture.setType_ref_code(title);
					mFurniture.setDate_of_modification(Global.getCurrentDate());
					mFurniture.setDate_of_creation(Global.getCurrentDate());
					furnitureObject.addRoomFurniture(mFurniture);
				}

				furCount.setText(String.valueOf(furnitureObject.getAllRoomFurniture().size() + itemsCount));

				furnitureItemAdapter.notifyDataSetChanged();
				if (furnitureObject.getAllRoomFurniture() != null && furnitureObject.getAllRoomFurniture().size() > 0) {
					scrollListToPostion(furListView, furnitureObject.getAllRoomFurniture().size() - 1);
				}

			}

		});

		AlertDialog alertDialog = builder.show();

		Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText editText = (EditText) view.findViewById(R.id.input_vlaue);
		editText.addTextChangedListener(new InputTextListener(b));

		b.setEnabled(false);
		b.setEnabled(false);
	}

	@Override
	public void onDismiss() {
		// isCameraShow is reset to false 2 seconds after the capture UI is dismissed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isCameraShow = false;
			}
		}, 2000);
	}

	private void scrollListToPostion(final ListView lv, final int position) {

		// The scroll starts after 100 ms and takes 600 ms.
		lv.getSelectedView();
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.smoothScrollToPosition(position, 600);

			}
		}, 100);
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Index of the target row among the list's visible children, after removing header
				// rows from the first visible position.
				int firstVisibleChild = position - (lv.getFirstVisiblePosition() - lv.getHeaderViewsCount());
				if (firstVisibleChild >= 0 && firstVisibleChild >= lv.getChildCount()) {
				}
			}
		}, 800);

	}

	/**
	 * Hands the dialog's choices to the key action listener in a fixed order: name, remark,
	 * complement, furniture, photos, remark photos, room photos, furniture photos, comments,
	 * should FI, FI photos, FI remarks. This order has to match onAddDuplicateRoom's parameters.
	 */
	public void addRoomElements(Rooms rooms) {
		OnKeyActions mOnKeyActions = RoomProperty.getInstance(mainView.getContext()).getKeyActionLister();

		mOnKeyActions.onAddDuplicateRoom(rooms, edit_room_name.getText().toString(), switch_remark.isChecked(), switch_complement.isChecked(), switch_furniture.isChecked(),
				switch_photos.isChecked(), switch_remark_photos.isChecked(), switch_room_photos.isChecked(), switch_furniture_photos.isChecked(), switch_comments.isChecked(),
				switch_should_fi.isChecked(),switch_photos_fi.isChecked(),switch_remarks_fi.isChecked());

	}

	private void initoptionsPopup() {
		createNewFiPopup = new QuickAction(mainView.getContext());
		// Position 0 starts a new FI through the second-language popup in onItemClick; position 1
		// edits an existing one.
		createNewFiPopup.addActionItem(new ActionItem(0, constanceLocalization.createNewFI));
		createNewFiPopup.addActionItem(new ActionItem(1, constanceLocalization.editExistingOne));
		createNewFiPopup.setOnActionItemClickListener(this);

	}

	private void openOptionsPopup() {
		openFurniturePopup = new QuickAction(mainView.getContext());
		// Position 0 opens the simple furniture popup and position 1 the advanced furniture screen
		// (see onOpenFurnitureListener).
		openFurniturePopup.addActionItem(new ActionItem(0, constanceLocalization.OpenGeneralFurniture));
		openFurniturePopup.addActionItem(new ActionItem(1, constanceLocalization.OpenAdvanced));
		openFurniturePopup.setOnActionItemClickListener(new onOpenFurnitureListener());
	}

	private class onOpenFurnitureListener implements QuickAction.OnActionItemClickListener {

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// For the advanced choice, the linked-FI lookup is refreshed first. An unsigned linked
			// FI goes straight to the furniture screen; otherwise the create-or-edit menu is
			// anchored on furnitureView.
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

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		// Creating a new FI first asks about a second language; onSecondLanguageSelection then
		// creates the FI master and its maps.
		if (pos == 0) {
			SecondLanguageOptionsPopup mPopup = new SecondLanguageOptionsPopup(mainView.getContext(), this);
			mPopup.showSecondLanguageOptions(source.GetBaseView());
		} else if (pos == 1) {
			// Relies on linkedFiCount from the last getLinkedFIID call. Without an unsigned linked FI,
			// the signed ones are listed for editing.
			if (linkedFiCount > 0) {
				switchToFurniture();
			} else {
				showSignedFiList();
			}
		}
	}

	private void getCurrentPiInspection() {

		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}

		// With no report id, pi_master keeps its earlier value.
		if (Global.reportId != null) {
			pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
		}
	}

	private void onShowingAdvancedFurniture() {
		switchToFurniture();
	}

	private void switchToFurniture() {
		// The room id is handed over through a static field before the fragment singleton switches
		// screens, so the furniture screen knows which room to open.
		SplitViewControllerFragment.currentRoomId = room.getId();
		SplitViewControllerFragment.getInstance().switchToFurniture();
	}

	private int isHavingDetail_FI_Value() {
		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		// The integer is read by the furniture click handler as three cases: 1, 0 or negative.
		return pi_masterDao.hasDetailedFI(Global.reportId);
	}

	public void showAlertForEditingSignedInspection() {
		if (advancedFurnitureCreationPopup != null) {
			advancedFurnitureCreationPopup = null;
		}
		advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(mainView.getContext(), editFurnitureReport, new onEditingSignedLinkedInspections());
		advancedFurnitureCreationPopup.showPopup(furnitureView);
	}

	private void showAlertForSignedInspections() {
		// The listener dims and disables the room controls once the signed-inspection alert is
		// dismissed.
		if (SplitViewControllerFragment.isHavingSignedInspection) {
			dialog = new HpAlertDialog(mainView.getContext());
			dialog.showMessage(constanceLocalization.signedLinkedReportAlert);
			dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton, int position) {
					dialog.dismiss();
					setAlpha(0.4f, false);

				}
			});
		} else {
			setAlpha(0.4f, false);
		}
	}

	private void setAlpha(float alpha, boolean enable) {
		// Sets enabled state and alpha together for the add, duplicate and room-name controls.
		addRoomButton.setEnabled(enable);
		addRoomButton.setAlpha(alpha);
		duplicate_btn.setEnabled(enable);
		duplicate_btn.setAlpha(alpha);
		roomName.setEnabled(enable);
		roomName.setAlpha(alpha);
	}

	private void showAlertForNoLinkedRoom() {
		dialog = new HpAlertDialog(mainView.getContext());
		dialog.showConfirmation("HomePad", addCurrentRoomToFI);
		dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton, int position) {
				// Accepting links the room to the linked inspection. It inserts a ReportRoomMaps
				// row with linked type 2, flags the room's PIRooms as considered in FI, and
				// creates the matching FI_rooms row before switching to the furniture screen.
				if (whichButton == DialogInterface.BUTTON_POSITIVE) {
					ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
					PIRoomsDao piRoomsDao = daoSession.getPIRoomsDao();
					ReportRoomMaps reportRoomMaps = new ReportRoomMaps();
					reportRoomMaps.setLinked_report_uuid(Global.linkedInspectionUuid);
					reportRoomMaps.setLinked_report_id((int) Global.linkedInspectionId);
					reportRoomMaps.setLinked_report_type(2);
					long roomId = room.getId();
					reportRoomMaps.setRoom_id((int) roomId);
					reportRoomMapsDao.insert(reportRoomMaps);
					PIRooms linkedPiRooms = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(roomId)).unique();
					if (linkedPiRooms != null) {
						linkedPiRooms.setShould_consider_in_FI(1);
						piRoomsDao.update(linkedPiRooms);
					}
					if (fi_roomsDao == null)
						fi_roomsDao = daoSession.getFI_roomsDao();

					RoomsList roomsList = new RoomsList(mainView.getContext(), Global.LANGUAGE_CODE);
					// The FI room name is the localized room-type title for the room's ref code,
					// not the user's room name.
					FI_rooms fi_rooms = new FI_rooms();
					fi_rooms.setRooms_room_id(room.getId().intValue());
					fi_rooms.setName(roomsList.getRoomTitle(room.getRef_code()));
					fi_rooms.setInspection_id((int) Global.linkedInspectionId);
					fi_rooms.setDate_of_creation(Global.getCurrentDate());
					fi_rooms.setDate_of_modification(Global.getCurrentDate());
					fi_rooms.setShould_consider_in_PI(true);
					fi_rooms.setRoom_uuid(UUID_Generator());
					if (room.getRooms_uuid() != null) {
						fi_rooms.setRooms_room_uuid(room.getRooms_uuid());
					}
					fi_roomsDao.insert(fi_rooms);
					switchToFurniture();
				} else {
					// Declining falls back to the simple furniture popup.
					dialog.dismiss();
					initiFurniture();
					furniture_quick.show(furnitureView);
				}
			}
		});
	}

	@Override
	public void onPositiveClickListener() {
		// Anchored on the creation popup's view; onSecondLanguageSelection continues the flow.
		SecondLanguageOptionsPopup mPopup = new SecondLanguageOptionsPopup(mainView.getContext(), this);
		mPopup.showSecondLanguageOptions(advancedFurnitureCreationPopup.getView());

	}

	@Override
	public void onNegativeClickListener() {
		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		// Declining the detailed report stores 0 on the current report, so later furniture taps
		// take the simple branch directly.
		pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
		pi_master.setIs_having_detail_FI(0);
		pi_masterDao.update(pi_master);

		initiFurniture();
		furniture_quick.show(furnitureView);

	}

	@Override
	public void onSecondLanguageSelection(boolean isSelected) {
		// Creates a new linked FI for the current report. The order matters: updateFiData inserts
		// the FI master and sets Global.linkedInspectionId, and storeReportReportMaps then reads
		// that id while building its arguments.
		Global.isFromEdit = true;
		String parentUUiD = Global.reportId;
		String uuid = Generators.timeBasedGenerator().generate().toString();
		Global.linkedInspectionUuid = uuid;
		// Creates the FI master only when none exists for this uuid, and copies the report's room
		// links into it.
		updateFiData(uuid, parentUUiD);
		storeReportReportMaps(Global.handoverId, Global.reportId, 1, Global.linkedInspectionId, uuid, 2);
		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();

		if (pi_master != null) {
			pi_master.setIs_having_detail_FI(1);
			pi_masterDao.update(pi_master);
		}
		// The report's tenant maps are copied to the new FI. Clearing the id makes each insert
		// create a new row instead of replacing the original.
		Report_tenant_mapsDao report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		List<Report_tenant_maps> report_tenant_mapsList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(Global.reportId))
				.list();
		for (Report_tenant_maps report_tenant_maps : report_tenant_mapsList) {
			report_tenant_maps.setId(null);
			report_tenant_maps.setReport_uuid(Global.linkedInspectionUuid);
			report_tenant_mapsDao.insert(report_tenant_maps);
		}
		switchToFurniture();

	}

	private void storeReportReportMaps(long parentID, String parentUuid, int parentType, long childID, String childUuid, int childType) {
		if (report_report_mapsDao == null) {
			report_report_mapsDao = daoSession.getReport_report_mapsDao();
		}
		// A map with the same parent and child uuids already present makes this a no-op, so
		// repeated calls add no duplicates.
		Report_report_maps report_report_maps = report_report_mapsDao.queryBuilder()
				.where(Report_report_mapsDao.Properties.Child_report_uuid.eq(childUuid), Report_report_mapsDao.Properties.Parent_report_uuid.eq(parentUuid)).unique();
		if (report_report_maps != null) {
			return;
		}

		report_report_maps = new Report_report_maps();
		report_report_maps.setParent_report_uuid(parentUuid);
		report_report_maps.setChild_report_uuid(childUuid);
		report_report_maps.setParent_report_type(parentType);
		report_report_maps.setChild_report_type(childType);
		report_report_maps.setChild_report_id((int) childID);
		// The ids are narrowed from long to int to fit the map's fields.
		report_report_maps.setParent_report_id((int) parentID);
		report_report_mapsDao.insertOrReplace(report_report_maps);
	}

	private void updateFiData(String linkedInspectionUuid, String parentUUid) {
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}
		FI_master master = null;
		try {

			master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(linkedInspectionUuid)).unique();
		} catch (Exception e) {
			if (firebaseAnalytics != null) {
				Bundle params = new Bundle();
				params.putString("Exception", Inspection_Room_Controller.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
		// New FI masters start unsigned, not archived, not deleted and in sync state "0". A
		// positive second-language code is stored as its string form.
		if (master == null) {
			master = new FI_master();
			master.setUuid(linkedInspectionUuid);
			master.setObject_uuid(Global.objectUUID);
			master.setInspection_type("th-0");

			master.setDate_of_creation(getCurrentDate());
			master.setDate_of_modification(getCurrentDate());
			master.setSync_state("0");
			master.setIs_archived(false);
			master.setIs_deleted(false);
			master.setPro_user_id(Global.userID);
			master.setSignature_status(false);
			master.setLanguage(String.valueOf(Global.getLanguage(mainView.getContext())));
			master.setIs_having_uuids(true);
			if (Global.SECOND_LANGUAGE_CODE > 0) {
				master.setSecondary_language(String.valueOf(Global.SECOND_LANGUAGE_CODE));
			}
			// insertOrReplace returns the row id, which becomes the global linked inspection id
			// used by copyLinkedFiRooms.
			Global.linkedInspectionId = fi_masterDao.insertOrReplace(master);
			if (Global.linkedInspectionUuid != null) {
				copyLinkedFiRooms(Global.reportId, 2);
			}
		}
	}

	private String getCurrentDate() {
		// Same pattern as parseDateToddMMyyyy's input, so dates written here can be read back by
		// it.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return simpleDateFormat.format(date);
	}

	private void copyLinkedFiRooms(String parentUuid, int parenType) {
		ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
		// Every room linked to the parent report gets a copy of its link pointing at the new FI.
		// With type 2, an FI_rooms row is also created for each of those rooms.
		List<ReportRoomMaps> roomreportMapList = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(parentUuid)).list();
		List<Integer> roomIdList = new ArrayList<>();
		for (ReportRoomMaps reportRoomMaps : roomreportMapList) {
			roomIdList.add(reportRoomMaps.getRoom_id());
			ReportRoomMaps reportRoomMaps2 = new ReportRoomMaps();
			reportRoomMaps2.setLinked_report_uuid(Global.linkedInspectionUuid);
			reportRoomMaps2.setLinked_report_id((int) Global.linkedInspectionId);
			reportRoomMaps2.setLinked_report_type(parenType);
			reportRoomMaps2.setRoom_id(reportRoomMaps.getRoom_id());
			reportRoomMapsDao.insert(reportRoomMaps2);
		}

		if (parenType == 2) {

			RoomsDao roomsDao = daoSession.getRoomsDao();
			List<Rooms> roomsList = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.in(roomIdList)).list();
			if (fi_roomsDao == null)
				fi_roomsDao = daoSession.getFI_roomsDao();

			RoomsList mRoomsList = new RoomsList(mainView.getContext(), Global.LANGUAGE_CODE);
			for (Rooms rooms : roomsList) {
				FI_rooms fi_rooms = new FI_rooms();
				fi_rooms.setRooms_room_id(rooms.getId().intValue());
				fi_rooms.setName(mRoomsList.getRoomTitle(rooms.getRef_code()));
				fi_rooms.setInspection_id((int) Global.linkedInspectionId);
				fi_rooms.setDate_of_creation(Global.getCurrentDate());
				fi_rooms.setDate_of_modification(Global.getCurrentDate());
				fi_rooms.setShould_consider_in_PI(true);
				fi_rooms.setRoom_uuid(UUID_Generator());
				if (rooms.getRooms_uuid() != null) {
					fi_rooms.setRooms_room_uuid(rooms.getRooms_uuid());
				}

				fi_roomsDao.insert(fi_rooms);
			}
		}

	}

	/**
	 * Returns how many FI masters with the requested signature status are linked to the report, or
	 * -1 when none are; the name notwithstanding, it returns a count, not an id. Maps where the
	 * report appears with parent type 2 are tried first, then child maps. When matches exist, the
	 * first one is written to the Globals, so two unsigned masters give 2 and point the Globals at
	 * the first.
	 */
	private int getLinkedFIID(String parentUuid, boolean signed_status) {

		if (report_report_mapsDao == null) {
			report_report_mapsDao = daoSession.getReport_report_mapsDao();
		}

		Set<String> set = new HashSet<>();

		List<Report_report_maps> listreport_report_maps = report_report_mapsDao.getParentReportMapsWithParentType(parentUuid, 2);
		set = new HashSet<>();
		if (listreport_report_maps != null && listreport_report_maps.size() > 0) {
			for (Report_report_maps report_report_maps : listreport_report_maps) {
				set.add(report_report_maps.getParent_report_uuid());
			}
		}
		if (set.size() > 0) {
			fi_masterDao = daoSession.getFI_masterDao();
			if (fi_masterDao != null) {

				List<FI_master> list = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(set)).where(FI_masterDao.Properties.Signature_status.eq(signed_status))
						.where(FI_masterDao.Properties.Is_deleted.eq(0)).list();
				// list.get(0) becomes the active linked inspection, and its secondary language
				// code, when present, becomes the global second language.
				if (list.size() > 0) {
					Global.linkedInspectionUuid = list.get(0).getUuid();
					Global.linkedInspectionId = list.get(0).getId();
					if (list.get(0).getSecondary_language() != null) {
						Global.SECOND_LANGUAGE_CODE = Integer.parseInt(list.get(0).getSecondary_language());
					}
					return list.size();
				}
			}
		}

		// The child-map search runs only when the parent-map search found no match.
		set = new HashSet<>();
		listreport_report_maps = report_report_mapsDao.getChildReportMapsWithChildType(parentUuid, 2);
		for (Report_report_maps reportReportMaps : listreport_report_maps) {
			set.add(reportReportMaps.getChild_report_uuid());
		}
		if (set.size() > 0) {
			fi_masterDao = daoSession.getFI_masterDao();
			if (fi_masterDao != null) {
				List<FI_master> list = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(set)).where(FI_masterDao.Properties.Signature_status.eq(signed_status))
						.where(FI_masterDao.Properties.Is_deleted.eq(0)).list();
				if (list.size() > 0) {
					Global.linkedInspectionUuid = list.get(0).getUuid();
					Global.linkedInspectionId = list.get(0).getId();
					if (list.get(0).getSecondary_language() != null) {
						Global.SECOND_LANGUAGE_CODE = Integer.parseInt(list.get(0).getSecondary_language());
					}
					return list.size();
				}
			}
		}
		return -1;
	}

	private void showSignedFiList() {
		LayoutInflater inflater = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_linked_information, null);
		
		DisplayMetrics displayMetrics = mainView.getContext().getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		// The popup takes 90% of the screen width and 75% of its height, so a 1000 x 800 px
		// display gives 900 x 600 px.
		double pop_width = width  * 0.9;
		double pop_height = height* 0.75;

		View header = view.findViewById(R.id.header_view);
		header.setBackgroundColor(Color.parseColor("#2EA1B3"));
		view.findViewById(R.id.view_).setBackgroundColor(Color.parseColor("#2EA1B3"));

		TextView text_link = (TextView) view.findViewById(R.id.text_link);
		TextView popup_heading = (TextView) view.findViewById(R.id.popup_heading);
		popup_heading.setText(constanceLocalization.furnitureInsp);
		text_link.setText(constanceLocalization.linked_furniture_inspction);

		TextView number_of_report = (TextView) view.findViewById(R.id.number_of_reports_);
		number_of_report.setBackgroundColor(Color.parseColor("#2EA1B3"));
		ListView linked_list = (ListView) view.findViewById(R.id.linked_list);

		// Tapping a row only closes the list. Editing is started through the adapter's listener
		// (clickItem), not here.
		linked_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OCChargesPopUp.dismiss();
			}
		});

		OCChargesPopUp = new PopupWindow(view, (int) pop_width, (int) pop_height);
		OCChargesPopUp.setOutsideTouchable(true);

		list_signedFi = getSignedFi(Global.reportId);
		if (list_signedFi != null) {
			number_of_report.setText("" + list_signedFi.size());
		}

		// Lists the signed FIs in mode 2; tapping an entry calls clickItem with its position in
		// list_signedFi.
		LinkedInspectionDetailsAdapter linkedInfoAdater = new LinkedInspectionDetailsAdapter(mainView.getContext(), null, null, list_signedFi, 2, false, false);
		linkedInfoAdater.setListener(this);
		RelativeLayout linkedData = (RelativeLayout) view.findViewById(R.id.linked_data);
		linkedData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OCChargesPopUp.dismiss();
			}
		});

		linked_list.setAdapter(linkedInfoAdater);
		OCChargesPopUp.showAtLocation(view, Gravity.CENTER, 0, 0);

		TextView linked_popup_close = (TextView) view.findViewById(R.id.popup_close);
		linked_popup_close.setText(constanceLocalization.close);
		linked_popup_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OCChargesPopUp.dismiss();
			}
		});

	}

	/**
	 * Collects signed FI masters linked to the report through child maps, then parent maps,
	 * attaching tenant details from the signed tenant records. It uses report_report_mapsDao,
	 * which getLinkedFIID initializes; both callers reach here only after that call.
	 */
	private List<FI_master> getSignedFi(String UUiD) {
		List<FI_master> signedfis = new ArrayList<FI_master>();
		List<Report_report_maps> report_report_maps_List = report_report_mapsDao.getChildReportMapsWithChildType(UUiD, 2);
		for (Report_report_maps report_report_maps : report_report_maps_List) {
			FI_master master = daoSession.getFI_masterDao().queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
					.where(FI_masterDao.Properties.Signature_status.eq(1)).unique();
			if (master != null) {
				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				List<signed_report_tenants> reportTenantsList = daoSession.getSigned_report_tenantsDao().queryBuilder()
						.where(signed_report_tenantsDao.Properties.Report_uuid.eq(master.getUuid())).list();
				TenantType tenantType = new TenantType(mainView.getContext(), Global.LANGUAGE_CODE);
				if (reportTenantsList != null && reportTenantsList.size() > 0) {
					for (signed_report_tenants mReport_tenants : reportTenantsList) {
						TenantBasicInfo mTenantBasicInfo = new TenantBasicInfo();
						mTenantBasicInfo.setTitle(tenantType.getTenantTitle(mReport_tenants.getType_ref_code()));
						mTenantBasicInfo.setEmail(mReport_tenants.getEmail_id());
						mTenantBasicInfo.setZipCity(makeNameZipFormat(mReport_tenants.getZipcode(), mReport_tenants.getCity()));
						mTenantBasicInfo.setName(makeNameZipFormat(mReport_tenants.getFirst_name(), mReport_tenants.getLast_name()));
						tenantInfoList.add(mTenantBasicInfo);
					}
				}
				master.setTenantBasicInfoList(tenantInfoList);
				signedfis.add(master);
			}
		}

		List<Report_report_maps> parentreport_report_maps_List = report_report_mapsDao.getParentReportMapsWithParentType(UUiD, 2);

		for (Report_report_maps report_report_maps : parentreport_report_maps_List) {
			FI_master master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
					.where(FI_masterDao.Properties.Signature_status.eq(1)).unique();
			if (master != null) {
				List<TenantBasicInfo> tenantInfoList = new ArrayList<TenantBasicInfo>();
				List<signed_report_tenants> reportTenantsList = daoSession.getSigned_report_tenantsDao().queryBuilder()
						.where(signed_report_tenantsDao.Properties.Report_uuid.eq(master.getUuid())).list();
				TenantType tenantType = new TenantType(mainView.getContext(), Global.LANGUAGE_CODE);
				if (reportTenantsList != null && reportTenantsList.size() > 0) {
					for (signed_report_tenants mReport_tenants : reportTenantsList) {
						TenantBasicInfo mTenantBasicInfo = new TenantBasicInfo();
						mTenantBasicInfo.setTitle(tenantType.getTenantTitle(mReport_tenants.getType_ref_code()));
						mTenantBasicInfo.setEmail(mReport_tenants.getEmail_id());
						mTenantBasicInfo.setZipCity(makeNameZipFormat(mReport_tenants.getZipcode(), mReport_tenants.getCity()));
						mTenantBasicInfo.setName(makeNameZipFormat(mReport_tenants.getFirst_name(), mReport_tenants.getLast_name()));
						tenantInfoList.add(mTenantBasicInfo);
					}
				}
				master.setTenantBasicInfoList(tenantInfoList);
				signedfis.add(master);
			}
		}
		return signedfis;
	}

	private String makeNameZipFormat(String strVal1, String strVal2) {
		StringBuilder strBuffer = new StringBuilder();
		String name;
		// Joins two parts as "X/Y" when both are non-blank. When one is blank the other is
		// returned. When the first is blank, the second is returned as is, even if it is null or
		// blank.
		if (strVal1 == null || strVal1.trim().isEmpty()) {
			name = strVal2;
		} else {
			if (strVal2 == null || strVal2.trim().isEmpty()) {
				name = strVal1;
			} else {
				strBuffer.append(strVal1).append("/").append(strVal2);
				name = strBuffer.toString();
			}
		}
		return name;
	}

	@Override
	public void clickItem(int pos) {
		// The list closes before the edit confirmation opens. The clicked position is kept in the
		// listener so the confirmation acts on the same entry.
		OCChargesPopUp.dismiss();
		advancedFurnitureCreationPopup = new AdvancedFurnitureCreationPopup(mainView.getContext(), editFurnitureReport, new onEditSignedFurnitureListener(pos));
		advancedFurnitureCreationPopup.showPopup(furnitureView);
	}

	/**
	 * Unlocks a signed FI for editing once the user confirms.
	 */
	public class onEditSignedFurnitureListener implements AdvancedFurnitureCreationPopup.AdvancedOptionListener {

		int position;

		private onEditSignedFurnitureListener(int pos) {
			position = pos;
		}

		@Override
		public void onPositiveClickListener() {
			// Stale positions are ignored when the list was rebuilt with fewer entries.
			if (list_signedFi != null && list_signedFi.size() > position) {

				if (report_report_mapsDao == null) {
					daoSession.getReport_report_mapsDao();
				}
				if (oc_chargesDao == null) {
					oc_chargesDao = daoSession.getOC_chargesDao();
				}
				if (report_tenant_mapsDao == null) {
					report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
				}
				// Every child report of type 3 under this FI is removed together with its charges
				// and tenant maps. When it is signed, its signed tenants and final PDF are removed
				// too, and then the master itself.
				List<Report_report_maps> report_report_maps_list = report_report_mapsDao.getChildReportMapsWithChildType(list_signedFi.get(position).getUuid(), 3);
				for (Report_report_maps report_report_maps : report_report_maps_list) {
					OC_master master = daoSession.getOC_masterDao().queryBuilder().where(OC_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
							.unique();
					List<OC_charges> charges_list = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(master.getUuid())).list();
					if (charges_list != null && charges_list.size() > 0) {
						oc_chargesDao.deleteInTx(charges_list);
					}
					List<Report_tenant_maps> report_tenant_mapsList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(master.getUuid()))
							.list();
					if (report_tenant_mapsList != null && report_tenant_mapsList.size() > 0) {
						report_tenant_mapsDao.deleteInTx(report_tenant_mapsList);
					}
					if (master.getSignature_status()) {
						if (mSigned_report_tenantsDao == null) {
							mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
						}

						List<signed_report_tenants> signed_report_tenants_List = mSigned_report_tenantsDao.queryBuilder()
								.where(signed_report_tenantsDao.Properties.Report_uuid.eq(master.getUuid())).list();
						mSigned_report_tenantsDao.deleteInTx(signed_report_tenants_List);
						File file = new File(master.getFinal_pdf_path());
						if (file.exists()) {
							DeleteRecursive(file);
						}
					}
					daoSession.getOC_masterDao().delete(master);
				}
				if (report_report_maps_list.size() > 0) {
					report_report_mapsDao.deleteInTx(report_report_maps_list);
				}
				// The FI loses its signed state, signed tenants and final PDF. It then becomes the
				// active linked inspection, with its second language, before the furniture screen
				// opens.
				fi_master = list_signedFi.get(position);
				fi_master.setSignature_status(false);
				fi_masterDao.update(fi_master);
				if (mSigned_report_tenantsDao == null) {
					mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
				}
				List<signed_report_tenants> signed_report_tenants_List = mSigned_report_tenantsDao.queryBuilder()
						.where(signed_report_tenantsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
				mSigned_report_tenantsDao.deleteInTx(signed_report_tenants_List);
				File file = new File(fi_master.getFinal_pdf_path());
				if (file.exists()) {
					DeleteRecursive(file);
				}
				Global.linkedInspectionUuid = fi_master.getUuid();
				Global.linkedInspectionId = fi_master.getId();

				if (fi_master.getSecondary_language() != null && fi_master.getSecondary_language().trim().length() > 0) {
					Global.SECOND_LANGUAGE_CODE = Integer.parseInt(fi_master.getSecondary_language());
				}
				switchToFurniture();

			}
		}

		@Override
		public void onNegativeClickListener() {
			// Declining the unlock falls back to the simple furniture popup.
			initiFurniture();
			furniture_quick.show(furnitureView);

		}

	}

	void DeleteRecursive(File fileOrDirectory) {
		// Deletes the children first, since File.delete fails on a directory that is not empty.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				DeleteRecursive(child);
		fileOrDirectory.delete();
	}

	/**
	 * Keeps the duplication switches consistent. A photo sub-switch can be enabled only while both
	 * its parent (remark or furniture) and the master photo switch are on. Turning a parent off
	 * disables and unchecks its sub-switch.
	 */
	class SwitchedResult implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			switch (buttonView.getId()) {
				case R.id.switch_remark: {
					// Remark photos are enabled only when both remarks and photos are checked.
					if (isChecked) {
						if (switch_photos.isChecked()) {
							switch_remark_photos.setEnabled(true);
						}
					} else {
						switch_remark_photos.setEnabled(false);
						switch_remark_photos.setChecked(false);
					}
				}
				break;

				case R.id.switch_furniture: {
					if (isChecked) {
						if (switch_photos.isChecked()) {
							switch_furniture_photos.setEnabled(true);
						} else {
							switch_furniture_photos.setEnabled(false);
						}
					} else {
						switch_furniture_photos.setEnabled(false);
						switch_furniture_photos.setChecked(false);
					}
				}
				break;

				// Turning photos off disables and unchecks all three photo sub-switches. Turning
				// it on re-enables room photos, and the remark and furniture photo switches only
				// when their parents are checked.
				case R.id.switch_photos: {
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
				}
				break;

				// The FI sub-rows appear only while should FI is checked, each one also requiring
				// FI data found by the last duplicate click.
				case R.id.switch_should_fi: {
					if (isChecked) {
						if (has_photos) {
							rel_photos_fi.setVisibility(View.VISIBLE);
						} else {
							rel_photos_fi.setVisibility(View.GONE);
						}
						if (hasFi_remarks) {
							rel_remarks_fi.setVisibility(View.VISIBLE);
						}else{
							rel_remarks_fi.setVisibility(View.GONE);
						}

					} else {
						rel_photos_fi.setVisibility(View.GONE);
						rel_remarks_fi.setVisibility(View.GONE);
					}
				}

				default: break;
			}
		}
	}

	public void getFurnitureCountForLinkedInspections() {
		if (daoSession == null) {
			daoSession = InspectionDao.getDaoSession(mainView.getContext());
		}

		// The DAOs are always reassigned here, and the duplicate handler reuses them.
		fi_roomsDao = daoSession.getFI_roomsDao();
		fi_categoriesDao = daoSession.getFI_categoriesDao();
		fi_itemsDao = daoSession.getFI_itemsDao();

		if (room != null) {

			// Items are counted only when this room has an FI room in the current linked
			// inspection. Every category's items are added, so categories with 3 and 2 items add 5
			// to itemsCount.
			List<FI_rooms> fi_roomsList = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId())).list();
			boolean isFIRoomExist = false;
			if (fi_roomsList != null && fi_roomsList.size() > 0) {
				isFIRoomExist = true;
			}

			if (isFIRoomExist) {
				FI_rooms rooms = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId()), FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId))
						.unique();
				if (rooms != null) {
					List<FI_categories> fi_categoriesList = fi_categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(rooms.getId())).list();
					if (fi_categoriesList != null && fi_categoriesList.size() > 0) {
						for (FI_categories categories : fi_categoriesList) {
							List<FI_items> fi_itemsList = fi_itemsDao.queryBuilder().where(FI_itemsDao.Properties.Category_id.eq(categories.getId())).list();
							if (fi_itemsList != null && fi_itemsList.size() > 0) {
								itemsCount += fi_itemsList.size();
							}
						}
					}
				}
			}

		}
	}

	private boolean checkRoomPresentinFI() {
		if (daoSession == null) {
			daoSession = InspectionDao.getDaoSession(mainView.getContext());
		}
		if (fi_roomsDao == null) {
			fi_roomsDao = daoSession.getFI_roomsDao();
		}
		boolean isFIRoomExist = false;
		if (room != null) {

			// Any FI_rooms row for this room id counts, whatever inspection it belongs to; with no
			// room the answer is false.
			List<FI_rooms> fi_roomsList = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId())).list();

			if (fi_roomsList != null && fi_roomsList.size() > 0) {
				isFIRoomExist = true;
			}
		}
		return isFIRoomExist;
	}

	private boolean isLinkedFiExist() {
		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
		if (pi_master != null) {
			// Only a stored value of exactly 1 counts as a linked FI; 0, -1, any other value,
			// null, or a missing report all give false.
			if (pi_master.getIs_having_detail_FI() != null) {

				if (pi_master.getIs_having_detail_FI() == 1) {
					return true;
				} else if (pi_master.getIs_having_detail_FI() == 0) {
					return false;
				} else if (pi_master.getIs_having_detail_FI() == -1) {
					return false;
				}
			}

		}
		return false;
	}

	private class onEditingSignedLinkedInspections implements AdvancedFurnitureCreationPopup.AdvancedOptionListener {

		@Override
		public void onPositiveClickListener() {
			// Confirming re-enables the room controls at full opacity and asks the fragment to
			// refresh its signed-inspection data.
			setAlpha(1, true);
			SplitViewControllerFragment.getInstance().updateSignedInspectionData();

		}

		@Override
		public void onNegativeClickListener() {
			if (pi_masterDao == null) {
				pi_masterDao = daoSession.getPI_masterDao();
			}
			pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
			// Declining marks the report as simple furniture only (0) before opening the simple
			// popup.
			pi_master.setIs_having_detail_FI(0);
			pi_masterDao.update(pi_master);
			initiFurniture();
			furniture_quick.show(furnitureView);
		}
	}

	@Override
	public void onSelectElement(RoomElements element) {
		// Builds a fresh element from the catalogue entry, with zero defects, cleared condition
		// flags, no id and a new uuid, so it is stored as a new row.
		RoomElements mRoomElement = new RoomElements();
		mRoomElement.setDate_of_creation(Global.getCurrentDate());
		mRoomElement.setNumber_of_defects(0);
		mRoomElement.setIs_in_order(false);
		mRoomElement.setIs_new(false);
		mRoomElement.setType_ref_code(element.getType_ref_code());
		mRoomElement.setSectionTitle(element.getSectionTitle());
		mRoomElement.setIs_normally_used(false);
		mRoomElement.setId(null);
		mRoomElement.setRoom_element_uuid(UUID_Generator());
		if (is_track_info_enable) {
			mRoomElement.setTracked_info("Added new Element");
		}
		elementObject.addRoomElement(mRoomElement);
		try {
			scrollListToPostion(lView, elementObject.getAllRoomElement().size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		search_info.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		search_elements.onActionViewCollapsed();
		search_elements.setQuery("", false);
		// The chosen element is also stored for this room's ref code.
		if (room != null && room.getRef_code() != null) {
			mRoomElements.insertIntoElements(mRoomElement, room.getRef_code());
		}
	}

	@Override
	public void onFilterResults(int count) {
		// When nothing matches, add_item_button appears so the query can become a user-defined
		// element; matches show the results list instead.
		if (count > 0) {
			add_item_button.setVisibility(View.INVISIBLE);
			search_elements_list.setVisibility(View.VISIBLE);
		} else {
			add_item_button.setVisibility(View.VISIBLE);
			search_elements_list.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filtering runs only for non-blank text. Blank text clears the results and hides both the
		// list and the add button.
		if (newText != null && newText.trim().length() > 0) {
			searchAdapter.getFilter().filter(newText);
		} else {
			searchAdapter.clearResults();
			add_item_button.setVisibility(View.INVISIBLE);
			search_elements_list.setVisibility(View.GONE);
		}

		return true;
	}

	private void showConfigurationErrorAlert(String title, boolean isFromDuplicate, String roomTitle_, String roomName_) {
		hp_alertDialog = new HpAlertDialog(mainView.getContext());
		// The negative button only closes the alert. Any other button sets is_need_to_check false
		// and re-clicks the button that raised the alert, so the action finishes without another
		// warning.
		hp_alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, int position) {
				if (which == AlertDialog.BUTTON_NEGATIVE) {
					hp_alertDialog.dismissAlert();
				} else {
					is_need_to_check = false;
					if (isFromDuplicate) {
						duplicate_btn.callOnClick();
					} else {
						addRoomButton.callOnClick();
					}
				}
			}
		});
		// A null room name becomes " " so the formatted message does not show "null".
		if (roomName_ == null)
			roomName_ = " ";
		hp_alertDialog.showConfirmation(String.format(alertTitleForMisconfiguredRoomElement, title), String.format(alertMessageForMisconfiguredRoomElement, roomTitle_, roomName_, title));
	}

	@Override
	public void onEditOtherElement(int position, String ref_code, String title) {
		// The renamed element is updated in the catalogue for this room's ref code, only when the
		// catalogue is non-empty.
		if (roomElements != null && roomElements.size() > 0) {
			mRoomElements.updateElements(ref_code, title, room.getRef_code());
		}
	}

}
