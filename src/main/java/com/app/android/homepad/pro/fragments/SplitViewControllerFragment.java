package com.app.android.homepad.pro.fragments;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.DocumentsChargesAdapter;
import com.app.android.homepad.pro.adapter.DocumentsObjectAdapter;
import com.app.android.homepad.pro.adapter.Split_ExpandableListAdapter;
import com.app.android.homepad.pro.controller.SplitController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.Inspection_Living_Room_ControllerListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

	/**
	 * Each of these dialog and state codes uses a different value: ON_BACK 200, the PDF
	 * confirmation 12, the validation error 11, INVALID -1 and the signed-edit codes 20 to 23.
	 */
	private final static int ON_BACK = 200;

	/**
	 * Section positions use the values 0 to 5. KEY_POSITION is 0 even though it is declared after
	 * COUNTER_POSITION. Any new position needs a value outside this range.
	 */
	private final static int COUNTER_POSITION = 0x01;
	private final static int INSPECTION_POSITION = 0x02;
	private final static int GENERALS_POSITION = 0x03;
	private final static int KEY_POSITION = 0x00;
	private final static int PDF_POSITION = 0x04;
	private final static int ADVANCEDFI = 0x05;
	/**
	 * The four signed-edit codes are consecutive, from 20 to 23. None of them equals another code
	 * declared in this class.
	 */
	private final static int EDIT_SIGNED_FI = 20;
	private final static int EDIT_SIGNED_FI_SCND = 21;
	private final static int EDIT_SIGNED_FI_OC_ALERT = 22;
	private final static int EDIT_SIGNED_FI_OC_ALERT_NEXT = 23;

	/**
	 * These static texts are English defaults. Each construction overwrites most of them with
	 * localized text, and because they are static, every instance sees the text loaded by the most
	 * recent construction.
	 */
	public static String real_cost ="Real cost, max. estimated amount";
	public static String real_cost_msg ="Enter Estimated Amount of Charge";
	public static String amount_defined ="Amount defined";
	public static String amnt_defined_msg ="Please enter the amount";
	public static String outGoing ="Outgoing Tenants";
	public static String owner ="Owner";
	public static String paid_by ="% paid by the outgoing tenant";
	public static String paid_by_msg ="% paid by the outgoing tenant";	
	public static String roomComment ="Comment for the room";
	/**
	 * This value is copied from Global when the class loads. A later change to Global does not
	 * reach it until a constructor reassigns it.
	 */
	public static String noOfFurniture =Global.furniture_in_the_room;
	public static String deleteItem ="Do you really want to remove the item";
	public static String fi_roomDeletion = "This room linked with Furniture Report as well. Do you want to remove the room in Furniture Report as well?";
	public static String statementOfFurniture ="Statement of furniture:";
	public static String addFurniture ="Add a furniture";
	public static String desc = "description";
	public static String saveRoomDefect = "Do you want to save the Room defect?";
	public static String saveKeydefect = "Do you want to save the key defect?";
	public static String close = "Close";
	public static String charge_info = "This remark contain a charge for the outgoing tenant";
	public static String charge_info_manager = "This remark contain a charge for owner";
	/**
	 * This text contains a %d placeholder and needs an integer argument in String.format. The
	 * constructor never reassigns it, so it keeps this default.
	 */
	public static String image_info = "You have actually %d picture(s) for this remark";
	public static String no_room_alert = "To view the summary, it is necessary to have at least one room defined in the inspection";
	public static String zero_rooms = "You currently have no room defined";
	public static String zero_meters = "You currently have not defined a counter";
	public static String zero_keys = "You currently have no defined key";
	public static String none = "none";
	public static String room_name = "Name of the room";
	public static String add_new_complmnt = "Please add new compliment name";
	public static String add_an_item = "Add an item";
	public static String ImageTakingAlert ="Would you like to take general pictures of this room?";
	public static String finish = "Finish";
	public static String furniture_inventory_text = "Furniture Inventory";
	public static String furniture = "furniture";
	public static String cancel = "Cancel";
	/**
	 * The statics below are shared by every instance of this fragment. Any instance that writes
	 * one changes it for all of them.
	 */
	public static int childSelected = 0;
	public static String delteDefectCharge = "Do you want to remove charge for this item ?";
	public static long currentRoomId = 0;
	public static String delete_furniture = "Do you want to delete this item?";
	public static String saveComment = "You have not saved the current remark, would you like to save it ?";
	public static boolean isAdded = false,isAddedDelete = false;
	public static boolean isHavingSignedInspection = false;
	private final static int ALERT_PDF_CONFIRMATION = 12;


	/**
	 * Holds the container id taken from the generated R class.
	 */
	private final static int RIGHT_FRAGMENT_HOLDER = R.id.right_fragment_holder;
	private final static String TAG_InspectionFragment="inspectionFragmentTag";
	private final static String TAG_General_Comment_Fragment="generalCommentFragmentTag";
	private final static String TAG_General_Cleaning_Fragment="generalCleaningFragmentTag";
	private final static String TAG_General_Check_Fragment="generalCheckFragmentTag";
	private final static String TAG_CounterFragment="conterFragmentTag";
	private static final int VALIDATION_ERROR =11;
	/**
	 * A value of -1 marks "no position". The section indices below use the same value before
	 * anything is selected.
	 */
	private static final int INVALID = -1;

	private View splitFragmentView;
	public static FragmentManager fragmentManager;
	private FragmentManager mFragmentManageer;

	private Fragment mInspectionFragment;
	private Generals_Comments_Fragment mGeneralCommentFragment;
	private Generals_Cleaning_Fragment mGeneralCleanFragment;
	private Generals_Checks_Fragment mGeneralCheckFragment;
	private Fragment mCounterFragment;
	private HpAlertDialog mDialog;

	Fragment f1;
	Fragment f21;
	Fragment f3;

	private KeyProperty mKeyProperty;

	private CounterProperty mCounterProperty;

	private RoomProperty roomProperty;

	private RoomRemarks roomRemarks;

	private RoomsElement roomsElement;

	private RoomsFurniture roomsFurniture;

	private int roomPosition;

	private MetersList mMeterList;

	KeysList mKeyList;

	LinearLayout show_documents;
	private TextView total_remark;

	private static TextView no_of_pic;

	private TextView grayBadge;

	private TextView desc_;

	TextView city_name;
	private TextView outgoing_charges;
	private TextView currentTitle;
	private Rooms lastSelectedRoom;
	static SplitViewControllerFragment mSplitViewControllerFragment;
	private int lastExpandedPosition;

	Split_ExpandableListAdapter listAdapter;

	List<String> listDataHeader;

	HashMap<String, List<PropertySection>> listDataChild;

	ExpandableListView expListView;

	private FI_itemsDao fi_itemsDao;

	private FI_categoriesDao fi_categoriesDao;

	private FI_RemarksDao fi_remarksDao;

	FI_roomsDao fi_roomsDao;

	FI_masterDao fi_masterDao;

	InputMethodManager imm;

	Inspection_Living_Room_ControllerListener listener2;

	SplitController mSplitController;
	/**
	 * method responsible to get singleton instance of this class that
	 * represent the this screen
	 */
	public static SplitViewControllerFragment getInstance() {
		// Returns the instance stored by the last newInstance call. It returns null if newInstance
		// has never run, because the constructors do not set this field.
		return mSplitViewControllerFragment;
	}

	/**
	 * Each call creates a new fragment and replaces the stored instance. Code that kept the
	 * previous one still holds the older object.
	 */
	public static SplitViewControllerFragment newInstance(
			ContainerListener listener) {
		{
			mSplitViewControllerFragment = new SplitViewControllerFragment(
					listener);
		}
		return mSplitViewControllerFragment;
	}

	/**
	 * A single static listener shared by all instances. Each constructor call overwrites it, and
	 * the no-arg constructor reads it back.
	 */
	private static ContainerListener listener;

	/**
	 * Field initializers run before this body. The body first wires the listeners, then prepares
	 * the PDF folder, and finally loads localized strings, which overwrite those defaults.
	 */
	public SplitViewControllerFragment(ContainerListener containerListener) {
		listener = containerListener;
		hpAlertListener = this;
		advancedListner = this;
		// A Handler created without a Looper binds to the constructing thread's Looper. That
		// thread must therefore have one, as the main thread does.
		mHandler = new Handler();
		saveData = new Savedata();


		dir = new HPDirectory(HPDirectoryTypes.FIROOMS,Global.getObjectUUID(),Global.getReportId(),getActivity());
		// mkdirs also creates any missing parent folders. Its boolean result is not checked, so a
		// failed creation goes unnoticed here.
		fileDir =  new File(dir.getPDFDir());
		if(!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		// Every assignment in this block runs in order. If one throws, the assignments before it
		// keep their localized value and the ones after it keep their English default.
		try{
			ConstantLocalization instance =ConstantLocalization.getInstance(ctx);
			delteDefect = instance.alert_delteDefect;
			delteDefectCharge = instance.alert_delteDefectCharge;
			ImageTakingAlert = instance.ImageTakingAlert;
			roomComment = instance.roomComment;
			noOfFurniture = instance.noOfFurniture;
			deleteItem = instance.deleteItem;
			fi_roomDeletion = instance.fi_roomDeletion;
			previous_report_signed_pdf = instance.previous_report_signed_pdf;
			pdf_alert = instance.pdf_alert;
			statementOfFurniture = instance.statementOfFurniture;
			addFurniture = instance.addFurniture;
			desc = instance.description;
			saveKeydefect = instance.saveKeydefect;
			saveRoomDefect = instance.saveRoomDefect;
			opened_invoices = instance.opened_invoices;
			information_obj = instance.info_object;
			close = instance.close;
			date = instance.date;
			amount = instance.amount;
			file = instance.file;
			title = instance.title;
			saveComment = instance.saveComment;
			furniture = instance.furniture;
			delete_furniture = instance.delete_furniture;
			cancel = instance.cancel;
			// Keeps only the text before the first "%". For example, "Remove %@ ?" becomes "Remove
			// ". If the localized text contains no "%", indexOf returns -1 and substring throws,
			// which skips every assignment after this line.
			deleteItem = deleteItem.substring(0, deleteItem.indexOf("%"));
			ok = instance.ok;
			editFurnitureReport = instance.editFurnitureReport;
			furniture_inventory_text = instance.furniture_Inventory;


			hp_erro_15_loc = instance.hp_erro_15_loc;
			hp_erro_16_loc = instance.hp_erro_16_loc;
			hp_erro_18_loc = instance.hp_erro_18_loc;
			hp_erro_19_loc = instance.hp_erro_19_loc;
			hp_erro_20_loc = instance.hp_erro_20_loc;
			hp_erro_21_loc = instance.hp_erro_21_loc;
			hp_erro_22_loc = instance.hp_erro_22_loc;
			hp_erro_23_loc = instance.hp_erro_23_loc;
			hp_erro_24_loc = instance.hp_erro_24_loc;
			hp_erro_25_loc = instance.hp_erro_25_loc;
			hp_erro_26_loc = instance.hp_erro_26_loc;
			hp_erro_28_loc = instance.hp_erro_28_loc;
			hp_erro_29_loc = instance.hp_erro_29_loc;
			hp_erro_30_loc = instance.hp_erro_30_loc;
			hp_erro_33_loc = instance.hp_erro_33_loc;
			hp_erro_34_loc = instance.hp_erro_34_loc;
			hp_erro_31_loc = instance.hp_erro_31_loc;
			error_code_loc = instance.error_code_loc;


			real_cost = instance.real_cost;
			real_cost_msg = instance.real_cost_msg;
			amount_defined =instance.amount_defined ;
			amnt_defined_msg = instance.amnt_defined_msg;
			paid_by_msg = instance.paid_by_msg;
			paid_by = instance.paid_by;
			outGoing = instance.out_gng_charg;
			owner = instance.owner_pop;


			alertMessageForMisconfiguredRoomElement = instance.alertMessageForMisconfiguredRoomElement;
			// Converts the "%@" placeholder style into Java's "%s" so that String.format can fill
			// it. If an exception is thrown before this line, the field keeps its "%@" default.
			alertMessageForMisconfiguredRoomElement = alertMessageForMisconfiguredRoomElement.replaceAll("%@", "%s");
			alertTitleForMisconfiguredRoomElement = instance.alertTitleForMisconfiguredRoomElement;
			alertTitleForMisconfiguredRoomElement = alertTitleForMisconfiguredRoomElement.replaceAll("%@", "%s");


		}catch (Exception e) {
			// Any failure falls back to addLanguageFIles. The strings that were assigned before
			// the failure are not rolled back.
			e.printStackTrace();
			addLanguageFIles();
		}
		// This call runs whether or not the localization step succeeded.
		GeneralSingleTon.setSignletOnNull();
	}

	/**
	 * Android recreates fragments through a no-arg constructor. This one reuses the static
	 * listener from the most recent construction, which is null if none has happened yet.
	 */
	public SplitViewControllerFragment() {
		this(listener);
	}


	HpAlertDialog hpdialog;
	String ts;
	int count;
	Button createPDF;
	Context ctx;
	private Handler mHandler;
	/**
	 * These per-instance texts are defaults that the constructor replaces with localized values.
	 */
	public String previous_report_signed_pdf = "Previous report signed PDF";
	public String opened_invoices = "Opened invoices";
	public String information_obj = "Information about the object";
	public String date = "Date";
	public String amount = "Amount";
	public String file = "File";
	public String title = "Title";

	/**
	 * The constructor never reassigns this field, so it always starts with this English text.
	 */
	public String hp_erro_17_loc ="Request is not type POST";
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
	 * The "%@" placeholders are turned into "%s" only when the localized value loads. If loading
	 * fails earlier, these defaults keep "%@", and String.format would print that text literally.
	 */
	public String alertTitleForMisconfiguredRoomElement = "The item \u201d%@\u201d is incomplete";
	/**
	 * After conversion this message has three "%s" slots, so String.format needs three arguments
	 * in that order.
	 */
	String alertMessageForMisconfiguredRoomElement = "The %@ %@ / %@ contains a complement but no remarks. This complement will not be displayed in the PDF. Do you want to continue ?";


	FI_masterDao fi_masterdao;
	QuickAction quickAction;

	int mode = 0;
	TextView furniture_inventory;
	ListView list_charge_invoice;
	ListView list_objects;
	DocumentsChargesAdapter chrgeAdapter;
	DocumentsObjectAdapter  objAdapter;
	DaoSession daoSession ;
	OC_chargesDao oc_chargesDao;
	public static  String delteDefect = "Do you want to remove this remark?";

	FI_basicDataBase db;

	TextView badge_grey_count;

	TextView charge_count;

	List<PiDocumentsInvoice> documents_list;
	long status = 0;
	String pdf_alert = "Generating PDF Please wait";


	Button split_back;
	String alert_first = "Do you want to edit the signed inspections?";
	String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
	String alert_next_oc = "This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";

	String alert_delete = "Do you want to delete the inspection?";
	String alert_delete_object = "Remove Object?";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	OC_masterDao oc_masterDao;
	ProgressDialog mProgressDialog;
	ProgressDialog mProgressDialog1;
	PI_masterDao pi_masterDao;
	FI_masterDao fimasterDao = null;
	Report_report_mapsDao report_mapsDao = null;


	String ok = "OK";
	String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"";
	PiDocumentsInvoiceDao documentdao;
	HpAlertDialog alertDialog;
	ProgressDialog pDialog;
	View view;
	TextView txt_close,txt_date_,txt_amnt_,txt_file_,txt_title_,txt_hdr,txt_date,txt_amnt,txt_file,txt_title,txt_obj;
	TextView  txt_charg,remark_count;
	int previousPos = 0;
	int currentPos = 0;

	int counts = 0;
	ArrayList<String> list_imagepaths = new ArrayList<String>();
	boolean isDeleted = false;
	int ii = 0;
	boolean isSel = true;
	boolean isOnsaved = false;

	boolean hasToFinish = false;
	List<RoomElements> elements = null;
	Dialog finishdialog = null;
	Dialog dialog = null;


	private boolean isDuplicated = false;

	private boolean isOnLoad = true;
	/**
	 * A value of -1 means no section has been selected yet.
	 */
	int currentSelectedSection = -1,previousSelectedSection = -1;

	private boolean isPdfViewer = false;
	boolean is_need_to_check = true;
	AdvancedFurnitureCreationPopup.AdvancedOptionListener advancedListner;

	Handler handler = new Handler();
	private String alert_third ="Editing this furniture report will result in the renoval of all signatures, do you want to continue?";
	String TAG = "alertForDeletingDefect";
	private String alert_scnd = "This furniture report is completed and signed, if you still wan to edit it all signatures will be removed\n whould you like to edit?";

	private String alert_oc_signed = "This furniture report is signed and it has linked outgoing convention. if you want to edit, all signatures for this inspection and linked outgoing convention will be removed. Do you want to proceed to edit?";
	private String alert_oc_signed_scnd= "Editing this furniture inspection will result in the remova; of all signatures and the linked outgoing convention, do you want to continue?";
	AdvancedFurnitureCreationPopup	advancedPopup ;

	HpAlertDialog.HPAlertDialogListener hpAlertListener;

	Savedata saveData;
	HPDirectory dir;
	PI_flat_diagnosticsDao mPI_flat_diagnosticsDao;
	/**
	 * This is static, so every instance points to the PDF folder of the most recently constructed
	 * one.
	 */
	static File fileDir;

	signed_report_tenantsDao mSigned_report_tenantsDao;
	Report_report_mapsDao report_report_mapsDao;
	ReportRoomMapsDao mReportRoomMapDao;



}
