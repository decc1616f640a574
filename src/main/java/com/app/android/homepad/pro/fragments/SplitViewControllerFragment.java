/*
 * Runs a split inspection screen: an ExpandableListView lists keys, counters, rooms and generals
 * as groups 0 to 3, and the right pane shows a fragment for the chosen entry. Group changes go
 * through DBOperatioProcess, which saves the section in previousSelectedSection and loads the one
 * in currentSelectedSection. Room changes go through LoadRooms, which saves the previous room and
 * loads the new one. When Global holds an earlier report's ids, fetchKey and dumpRoomsExisting
 * copy its data, photos and linked FI rows under new UUIDs. Room duplication, the summary PDF and
 * unsigning a linked FI are handled here too. State is shared through Global, static fields and
 * the property singletons.
 */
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentTransaction;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.GeneralMenuSection;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.MetersComplimentsList;
import com.app.android.homepad.pro.database.MetersRemarksList;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.fragments.container.InspectionDetailContainer;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.model.ValidateCreditRequest;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdfjet.GeneratePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty_parent;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.services.ServiceRequest;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.view.SplitView;
import com.fasterxml.uuid.Generators;
import com.google.gson.Gson;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

	/**
	 * Same value as the section code 200 that onSplitBack puts in currentSelectedSection. With
	 * that code, DBOperatioProcess finishes the screen instead of loading a section. The code
	 * compares against the literal 200, so changing this constant alone changes nothing.
	 */
	private final static int ON_BACK = 200;

	private final static int COUNTER_POSITION = 0x01;
	private final static int INSPECTION_POSITION = 0x02;
	private final static int GENERALS_POSITION = 0x03;
	private final static int KEY_POSITION = 0x00;
	private final static int PDF_POSITION = 0x04;
	private final static int ADVANCEDFI = 0x05;
	/**
	 * Request codes for the signed FI edit dialogs; onClick(dialog, button, request) handles the
	 * same numbers as literals. 20 and 22 open the second confirmation (21 or 23). 21 clears the
	 * FI signatures, and 23 also removes the linked OC data before the furniture screen opens.
	 */
	private final static int EDIT_SIGNED_FI = 20;
	private final static int EDIT_SIGNED_FI_SCND = 21;
	private final static int EDIT_SIGNED_FI_OC_ALERT = 22;
	private final static int EDIT_SIGNED_FI_OC_ALERT_NEXT = 23;

	/**
	 * Static display texts with English defaults. The constructor overwrites them from
	 * ConstantLocalization, or addLanguageFIles does when that fails. Creating any instance
	 * therefore resets them for every reader of these fields.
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
	 * Starts from Global.furniture_in_the_room and is replaced by the localized value in the
	 * constructor.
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
	 * Format text with a %d placeholder, meant to be filled with the number of pictures of a
	 * remark.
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
	 * Index of the selected room inside group 2. The element warning in the click listeners, the
	 * summary button and onSplitBack all read the room at this index. DBOperatioProcess uses it to
	 * set currentRoomId before opening the furniture screen.
	 */
	public static int childSelected = 0;
	public static String delteDefectCharge = "Do you want to remove charge for this item ?";
	/**
	 * Id of the room selected when leaving for the furniture screen. It is set in
	 * DBOperatioProcess section 5 and reset to 0 by updateAdapterData.
	 */
	public static long currentRoomId = 0;
	public static String delete_furniture = "Do you want to delete this item?";
	public static String saveComment = "You have not saved the current remark, would you like to save it ?";
	/**
	 * isAdded is set by onRoomAdd with mode 1, so the next LoadRooms saves the new room (and its
	 * FI room) and inserIntPIrooms marks it for FI; LoadRooms then clears it. isAddedDelete is set
	 * on the same path and cleared by group clicks, generals children and saveSingleRoomOnDelete.
	 * Fragment.isAdded() is a different member: calls with parentheses reach that method, not this
	 * field.
	 */
	public static boolean isAdded = false,isAddedDelete = false;
	/**
	 * True when checkLinkedFIExist finds a signed report linked to this one. It is set in
	 * onActivityCreated and cleared by updateSignedInspectionData.
	 */
	public static boolean isHavingSignedInspection = false;
	/**
	 * Same value as the request that onPDF sets when no room exists. onClick handles request 12 by
	 * clicking the rooms group.
	 */
	private final static int ALERT_PDF_CONFIRMATION = 12;

	/**
	 * Container id of the right pane. The load*Fragment methods use R.id.right_fragment_holder and
	 * the same tag strings as below, written as literals.
	 */
	private final static int RIGHT_FRAGMENT_HOLDER = R.id.right_fragment_holder;
	private final static String TAG_InspectionFragment="inspectionFragmentTag";
	private final static String TAG_General_Comment_Fragment="generalCommentFragmentTag";
	private final static String TAG_General_Cleaning_Fragment="generalCleaningFragmentTag";
	private final static String TAG_General_Check_Fragment="generalCheckFragmentTag";
	private final static String TAG_CounterFragment="conterFragmentTag";
	/**
	 * Same number as the request that mDialog gets in CheckSessionValidity before it shows a
	 * server error.
	 */
	private static final int VALIDATION_ERROR =11;
	private static final int INVALID = -1;

	private View splitFragmentView;
	public static FragmentManager fragmentManager;
	/**
	 * Child fragment manager, fetched lazily by updateRightSidePan so the right pane is nested
	 * inside this fragment.
	 */
	private FragmentManager mFragmentManageer;

	/**
	 * Right pane fragments. The counter and generals ones are created once per instance and reused
	 * on each visit. mInspectionFragment is replaced on every room load.
	 */
	private Fragment mInspectionFragment;
	private Generals_Comments_Fragment mGeneralCommentFragment;
	private Generals_Cleaning_Fragment mGeneralCleanFragment;
	private Generals_Checks_Fragment mGeneralCheckFragment;
	private Fragment mCounterFragment;
	private HpAlertDialog mDialog;

	/**
	 * f1 holds the last container made by checkTag.
	 */
	Fragment f1;
	Fragment f21;
	Fragment f3;

	/**
	 * Singleton holders re-fetched by initKeyProperty, initCounterProperty and
	 * initInspectionProperty after releaseInstance, so each screen starts from empty data.
	 */
	private KeyProperty mKeyProperty;

	// Main Property realted object;
	private CounterProperty mCounterProperty;

	private RoomProperty roomProperty;

	private RoomRemarks roomRemarks;

	private RoomsElement roomsElement;

	private RoomsFurniture roomsFurniture;

	/**
	 * Index of the room whose detail was last requested. onRoomDescriptionChange uses it to find
	 * the list row whose description text it updates.
	 */
	private int roomPosition;

	/**
	 * Rebuilt on each counter load with Global.LANGUAGE_CODE to turn ml- codes into titles.
	 */
	private MetersList mMeterList;

	KeysList mKeyList;

	LinearLayout show_documents;
	private TextView total_remark;

	/**
	 * Static so the static DownloadPdf, startpdf and callPadfViewer can reach a Context through
	 * it. It is set in onActivityCreated, so those helpers need that method to have run.
	 */
	private static TextView no_of_pic;

	private TextView grayBadge;

	private TextView desc_;

	TextView city_name;
	private TextView outgoing_charges;
	private TextView currentTitle;
	/**
	 * Room shown in the detail pane by LoadRooms or by a duplication. DBOperatioProcess saves it
	 * when leaving the rooms section, and saveSingleRoomOnDelete saves it before a delete.
	 */
	private Rooms lastSelectedRoom;
	/**
	 * Instance created by the latest newInstance call. getInstance returns it, or null before any
	 * call.
	 */
	static SplitViewControllerFragment mSplitViewControllerFragment;
	/**
	 * Group expanded last. As an int field it starts at 0, so the first expansion of any other
	 * group collapses group 0.
	 */
	private int lastExpandedPosition;

	/**
	 * Adapter for the left list. The properties register it so that changes to keys, counters and
	 * rooms redraw the list.
	 */
	Split_ExpandableListAdapter listAdapter;

	/**
	 * Group titles in the order keys, counters, rooms, generals. The order must match the group
	 * positions 0 to 3 used by the listeners and DBOperatioProcess.
	 */
	List<String> listDataHeader;

	/**
	 * Children of each group, keyed by the group title taken from listDataHeader.
	 */
	HashMap<String, List<PropertySection>> listDataChild;

	ExpandableListView expListView;

	/**
	 * FI DAOs, fetched lazily by addDuplicateRoomForFI, saveSingleRoomInDB and dumpRoomsExisting.
	 */
	private FI_itemsDao fi_itemsDao;

	private FI_categoriesDao fi_categoriesDao;

	private FI_RemarksDao fi_remarksDao;

	FI_roomsDao fi_roomsDao;

	FI_masterDao fi_masterDao;

	InputMethodManager imm;

	Inspection_Living_Room_ControllerListener listener2;

	/**
	 * Wraps the SplitView of the layout. It is created in onActivityCreated with this fragment as
	 * its listener.
	 */
	SplitController mSplitController;
	/**
	 * method responsible to get singleton instance of this class that
	 * represent the this screen
	 */
	public static SplitViewControllerFragment getInstance() {
		return mSplitViewControllerFragment;
	}

	public static SplitViewControllerFragment newInstance(
			ContainerListener listener) {
		{
			// Each call replaces the static instance, so getInstance returns the newest screen.
			mSplitViewControllerFragment = new SplitViewControllerFragment(
					listener);
		}
		return mSplitViewControllerFragment;
	}

	/**
	 * Static so the no-argument constructor, used when the framework recreates the fragment, can
	 * reuse the listener of the last constructed instance.
	 */
	private static ContainerListener listener;

	/**
	 * Instance field initializers have already run, so the localized texts assigned here replace
	 * their English defaults. The fragment is not attached yet, so getActivity() returns null, and
	 * ctx is still null at this point.
	 */
	public SplitViewControllerFragment(ContainerListener containerListener) {
		listener = containerListener;
		hpAlertListener = this;
		advancedListner = this;
		mHandler = new Handler();
		saveData = new Savedata();

		// Builds a FIROOMS directory and creates its PDF folder. startUIInvoke later replaces dir
		// and fileDir with the INSPECTIONS directory for the same object and report.
		dir = new HPDirectory(HPDirectoryTypes.FIROOMS,Global.getObjectUUID(),Global.getReportId(),getActivity());
		fileDir =  new File(dir.getPDFDir());
		if(!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		try{
			// Runs with ctx still null. Any exception thrown while reading the localized texts,
			// here or below, jumps to the catch, which fills the texts from addLanguageFIles
			// instead.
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
			// Keeps the text before the first %. For "Remove %@ from %@" the result is "Remove ".
			// If the text has no %, indexOf returns -1, substring(0, -1) throws, and the catch
			// switches to addLanguageFIles.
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
			// Turns the %@ placeholders into %s so String.format accepts them: "The item %@ is
			// incomplete" becomes "The item %s is incomplete". replaceAll takes a regular
			// expression, and %@ holds no special characters.
			alertMessageForMisconfiguredRoomElement = alertMessageForMisconfiguredRoomElement.replaceAll("%@", "%s");
			alertTitleForMisconfiguredRoomElement = instance.alertTitleForMisconfiguredRoomElement;
			alertTitleForMisconfiguredRoomElement = alertTitleForMisconfiguredRoomElement.replaceAll("%@", "%s");

		}catch (Exception e) {
			e.printStackTrace();
			// Falls back to fixed French or English texts, chosen by Global.getLanguage.
			addLanguageFIles();
		}
		// Drops the generals singleton so the next GeneralSingleTon.getInstance starts fresh.
		GeneralSingleTon.setSignletOnNull();
	}

	/**
	 * Used when the framework recreates the fragment. It delegates to the main constructor with
	 * the static listener left by the last instance.
	 */
	public SplitViewControllerFragment() {
		this(listener);
	}

	HpAlertDialog hpdialog;
	/**
	 * Timestamp part of the file names made by addDupplicateRoomImage.
	 */
	String ts;
	/*This method is to get the data from the dummy inspection and keys*/
	int count;
	/**
	 * Summary button. Its click saves the current section and builds the PDF through section 4.
	 */
	Button createPDF;
	Context ctx;
	/**
	 * Posts key and room additions back to the thread that created it. startUIInvoke recreates it
	 * in onActivityCreated, which runs on the main thread.
	 */
	private Handler mHandler;
	public String previous_report_signed_pdf = "Previous report signed PDF";
	public String opened_invoices = "Opened invoices";
	public String information_obj = "Information about the object";
	public String date = "Date";
	public String amount = "Amount";
	public String file = "File";
	public String title = "Title";

	/**
	 * Not reassigned in this class, so the hp-error-17 warning shows this English text.
	 */
	public String hp_erro_17_loc ="Request is not type POST";
	//Error Messages
	public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
	/**
	 * Messages for the hp-error codes returned by the session check. CheckSessionValidity picks
	 * one by code and passes it to ProcessLogout or to a warning.
	 */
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
	 * The placeholders are written as %@. The constructor rewrites them to %s, and
	 * showConfigurationErrorAlert replaces them again before formatting, which does nothing once
	 * they are %s.
	 */
	public String alertTitleForMisconfiguredRoomElement = "The item \u201d%@\u201d is incomplete";
	String alertMessageForMisconfiguredRoomElement = "The %@ %@ / %@ contains a complement but no remarks. This complement will not be displayed in the PDF. Do you want to continue ?";

	FI_masterDao fi_masterdao;
	/**
	 * Popup built by showDocuments, kept so its close button can dismiss it.
	 */
	QuickAction quickAction;

	/**
	 * Last mode given to onRoomAdd: 1 for an added room, 2 for a deletion, anything else for a
	 * plain selection.
	 */
	int mode = 0;
	TextView furniture_inventory;
	/**
	 * Lists of the documents popup: list_charge_invoice for invoices, list_objects for other
	 * documents.
	 */
	ListView list_charge_invoice;
	ListView list_objects;
	DocumentsChargesAdapter chrgeAdapter;
	DocumentsObjectAdapter  objAdapter;
	DaoSession daoSession ;
	OC_chargesDao oc_chargesDao;
	public static  String delteDefect = "Do you want to remove this remark?";

	/**
	 * Created on first use in addDuplicateRoomForFI to look up category and item names by
	 * reference code.
	 */
	FI_basicDataBase db;

	/**
	 * Header badges for photos, remarks and charges, set from Global.photos, Global.remarks and
	 * Global.charges.
	 */
	TextView badge_grey_count;

	TextView charge_count;

	/**
	 * Documents of the report, copied or re-read by fetchKey to decide whether the documents
	 * button is shown.
	 */
	List<PiDocumentsInvoice> documents_list;
	/**
	 * Set to 1 by LoadRooms after it saves a newly added room.
	 */
	long status = 0;
	String pdf_alert = "Generating PDF Please wait";

	/**
	 * Back button. onSplitBack disables it, and DBOperatioProcess enables it again after
	 * onFragmentBackPressed.
	 */
	Button split_back;
	/**
	 * Texts for editing a signed report. clickOnFurnitureButton may replace them with
	 * InspectionController values or with localized text.
	 */
	String alert_first = "Do you want to edit the signed inspections?";
	String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
	String alert_next_oc = "This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";

	String alert_delete = "Do you want to delete the inspection?";
	String alert_delete_object = "Remove Object?";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	OC_masterDao oc_masterDao;
	ProgressDialog mProgressDialog;
	/**
	 * Shown by the room click listener while a room loads. LoadRooms.onPostExecute dismisses it.
	 */
	ProgressDialog mSavingDialog;
	PI_masterDao pi_masterDao;
	/**
	 * Set by checkLinkedFIExist during onActivityCreated. dumpRoomsExisting relies on it having
	 * been set there when it copies the linked FI master fields.
	 */
	FI_masterDao fimasterDao = null;
	/**
	 * Filled on first use by checkLinkedFIExist and by the signed-FI clean-up methods.
	 */
	Report_report_mapsDao report_mapsDao = null;

	String ok = "OK";
	/**
	 * Message of AdvancedFurnitureCreationPopup when the linked FI is signed. The constructor
	 * replaces it with the localized text.
	 */
	String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"";
	/**
	 * DAO of the report documents and invoices, fetched on demand.
	 */
	PiDocumentsInvoiceDao documentdao;
	HpAlertDialog alertDialog;
	ProgressDialog pDialog;
	View view;
	TextView txt_close,txt_date_,txt_amnt_,txt_file_,txt_title_,txt_hdr,txt_date,txt_amnt,txt_file,txt_title,txt_obj;
	TextView  txt_charg,remark_count;
	/**
	 * previousPos and currentPos are room indices in group 2. Each room selection copies
	 * currentPos into previousPos before storing the new index. LoadRooms saves the room at
	 * previousPos before loading the one at the position it was given.
	 */
	int previousPos = 0;
	int currentPos = 0;

	/**
	 * Increases on each addDupplicateRoomImage call, so copies made within the same second get
	 * different names.
	 */
	int counts = 0;
	/**
	 * Source paths of the images to copy. The copy routines add each original path they rewrite,
	 * and copyDirectory copies a file only when its path is in this list.
	 */
	ArrayList<String> list_imagepaths = new ArrayList<String>();
	/**
	 * Set by onRoomAdd with mode 2. The next LoadRooms reloads the room at its position without
	 * saving the previous one, then clears the flag.
	 */
	boolean isDeleted = false;
	// set while the first load still has to skip saving the previous room
	int ii = 0;
	/**
	 * Blocks a second room click while the one-second delayed load of an earlier click is still
	 * pending.
	 */
	boolean isSel = true;
	/**
	 * Set by onSaveInstanceState. While it is set, fragment replacements are skipped, because
	 * committing after the state is saved throws. hasToFinish is set instead, and onResume
	 * restarts the app from SplashScreenActivity.
	 */
	boolean isOnsaved = false;

	boolean hasToFinish = false;
	/**
	 * Element rows loaded by the last addRoomElement or addParentRoomElement call.
	 */
	List<RoomElements> elements = null;
	Dialog finishdialog = null;
	/**
	 * Image limit dialog built by showImageLimit.
	 */
	Dialog dialog = null;

	/**
	 * Set by onAddDuplicateRoom. While it is set, addPIRooms also loads elements and furniture,
	 * and the next LoadRooms takes the duplicate branch and clears it.
	 */
	private boolean isDuplicated = false;

	/**
	 * True until group 1 is first clicked. Counters are loaded from the database only on that
	 * first click.
	 */
	private boolean isOnLoad = true;
	/**
	 * Section codes: 0 keys, 1 counters, 2 rooms, 3 generals, 4 PDF summary, 5 furniture screen,
	 * 200 leave the screen, -1 none. DBOperatioProcess saves the previous section, loads the
	 * current one, then makes the current one the new previous.
	 */
	int currentSelectedSection = -1,previousSelectedSection = -1;

	/**
	 * Set when showDocument opens the PDF viewer. onResume clears it and reselects the keys group
	 * unless Global.isPdfView is nonzero.
	 */
	private boolean isPdfViewer = false;
	/**
	 * When false, the next room, group, back or summary action skips the complement-without-remark
	 * warning once. loadRoomFragment clears it, and the handlers set it back afterwards.
	 */
	boolean is_need_to_check = true;
	/**
	 * Set to this in the constructor and passed to AdvancedFurnitureCreationPopup.
	 */
	AdvancedFurnitureCreationPopup.AdvancedOptionListener advancedListner;

	/**
	 * Created with the instance. The PDF thread posts the dismissal of its progress dialog through
	 * it.
	 */
	Handler handler = new Handler();
	private String alert_third ="Editing this furniture report will result in the renoval of all signatures, do you want to continue?";
	String TAG = "alertForDeletingDefect";
	/**
	 * Texts for the two confirmations before editing a signed FI. The oc variants are used when
	 * the FI has linked OC reports.
	 */
	private String alert_scnd = "This furniture report is completed and signed, if you still wan to edit it all signatures will be removed\n whould you like to edit?";

	private String alert_oc_signed = "This furniture report is signed and it has linked outgoing convention. if you want to edit, all signatures for this inspection and linked outgoing convention will be removed. Do you want to proceed to edit?";
	private String alert_oc_signed_scnd= "Editing this furniture inspection will result in the remova; of all signatures and the linked outgoing convention, do you want to continue?";
	AdvancedFurnitureCreationPopup	advancedPopup ;

	/**
	 * Set to this in the constructor; used as the listener of the info dialog in
	 * clickOnFurnitureButton.
	 */
	HpAlertDialog.HPAlertDialogListener hpAlertListener;

	/**
	 * Key and counter save task. onKeyAdd and onCounterAdd replace it with a new one, because an
	 * AsyncTask runs only once.
	 */
	Savedata saveData;
	/**
	 * Directory of the current object and report. Its PDF folder holds temp.pdf and the copied
	 * PDFs.
	 */
	HPDirectory dir;
	PI_flat_diagnosticsDao mPI_flat_diagnosticsDao;
	/**
	 * PDF folder shared with the static download helpers; reset by the constructor and by
	 * startUIInvoke.
	 */
	static File fileDir;

	/**
	 * DAOs fetched lazily by the signed-report clean-up and FI room methods.
	 */
	signed_report_tenantsDao mSigned_report_tenantsDao;
	Report_report_mapsDao report_report_mapsDao;
	ReportRoomMapsDao mReportRoomMapDao;

    private class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The sign checkbox toggles delete mode in the adapter, and notifyDataSetChanged
            // redraws the rows in the new mode.
            listAdapter.showDelete(isChecked);
            listAdapter.notifyDataSetChanged();
        }
    }

    private class OnViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the show_btn id is handled; it shows the activity's action bar again.
            if (view.getId() == R.id.show_btn) {
                getActivity().getActionBar().show();
            }
        }
    }

    /**
     * Static, so it keeps no reference to a fragment instance; it takes its Context from the
     * static no_of_pic view.
     */
    public static class DownloadPdf extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable dialog that blocks input until the download finishes.
            dialog = new ProgressDialog(no_of_pic.getContext());
            dialog.setTitle(Global.loading);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... props) {
            Thread.currentThread().setName("Asynctask " + DownloadPdf.class.getName());
            // props are the URL and the file name passed by startpdf. The download goes into the
            // shared fileDir, and the result is the local path.
            return ServiceRequest.downLoadPdf(fileDir, props);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // A null or empty result counts as a failed download, and nothing is opened.
            if (result != null && result.length() > 0) {
                callPadfViewer(result);
            }
        }

    }

    /**
     * Opens a server PDF and downloads it only when it is missing. For pdfPath "docs/a.pdf", the
     * URL is Constants.SERVER_URL plus that path and the guessed file name is "a.pdf". If
     * fileDir/a.pdf exists, it is opened directly.
     */
    public static void startpdf(String pdfPath) {
        String url = Constants.SERVER_URL + pdfPath;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileName = URLUtil.guessFileName(url, null, extension);
        File file = new File(fileDir, fileName);
        boolean isfileExist = file.exists();
        if (isfileExist) {
            String filePath = file.getAbsolutePath();
            callPadfViewer(filePath);
        } else {
            try {
                // Without a network connection nothing happens; exceptions are only logged.
                boolean isNetAvilable = NetWorkInfo.getInstances().isNetworkAvailable(
                        no_of_pic.getContext());
                if (isNetAvilable) {
                    new DownloadPdf().execute(url, fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts PDFReaderAct with an empty password and signature and the flags for a plain view,
     * using the activity behind no_of_pic.
     */
    static private void callPadfViewer(String path) {

        Intent i = new Intent(no_of_pic.getContext(), PDFReaderAct.class);
        i.putExtra("PDFPath", path);
        i.putExtra("PDFPswd", "");
        i.putExtra("PDFSign", "");
        i.putExtra("IsFromAdavnce", false);
        i.putExtra("is_here", false);

        ((Activity) no_of_pic.getContext()).startActivity(i);
    }

    /**
     * Releases the company details and rebuilds the key, counter and room singletons, so data from
     * an earlier report does not carry over. It runs from startUIInvoke, before prepareListData
     * reads the properties.
     */
    private void initAllProperties() {
        CompanyDetails.releaseInstance();
        initKeyProperty();
        initCounterProperty();
        initInspectionProperty();
        initGeneralProperty();

    }

    /**
     * Registers this fragment for key callbacks such as title, description and badge changes.
     */
    private void initKeyProperty() {
        KeyProperty.releaseInstance();
        mKeyProperty = KeyProperty.getInstance();
        mKeyProperty.setKeyActionLister(this);
    }

    /**
     * Same reset for counters, with this fragment receiving the counter title and position
     * callbacks.
     */
    private void initCounterProperty() {
        CounterProperty.releaseInstance();
        // get the properties
        mCounterProperty = CounterProperty.getInstance();
        mCounterProperty.setCounterActionLister(this);

    }

    /**
     * Needs ctx, which onCreateView sets before onActivityCreated calls this. The room property
     * sends both key-style and room callbacks to this fragment.
     */
    private void initInspectionProperty() {
        RoomProperty.releaseInstance();
        roomProperty = RoomProperty.getInstance(ctx);
        roomProperty.setKeyActionLister(this);
        roomProperty.setRoomActionLister(this);
    }

    /**
     * Inflates the layout and prepares the state other callbacks need. That state is the user id
     * (restored from LoginHelper when blank), ctx, the alert dialog with this fragment as
     * listener, and the DAO session.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.split, container, false);

        if (Global.userID == null || Global.userID.trim().length() == 0) {
            Global.userID = new LoginHelper().getUser_Id(view.getContext());
        }
        ctx = view.getContext();
		mDialog = new HpAlertDialog(ctx);
		mDialog.setListener(this);
        daoSession = InspectionDao.getDaoSession(getActivity());
        return view;
	}

    /**
     * Wires the whole screen after the view exists. startUIInvoke must run before prepareListData,
     * because the menu children come from the property singletons. checkLinkedFIExist also fills
     * DAO fields that later copying relies on. The method ends by expanding group 0 and starting
     * DBOperatioProcess with section 0, which loads the keys. previousSelectedSection is still -1,
     * so nothing is saved first.
     */
    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		startUIInvoke();
		furniture_inventory = (TextView) view.findViewById(R.id.furniture_inventory);

		// Also initializes report_mapsDao, fimasterDao and pi_masterDao, which dumpRoomsExisting
		// and the signed-FI methods use later.
		isHavingSignedInspection = checkLinkedFIExist();
		// The furniture inventory entry appears only when the PI master of this report has
		// is_having_detail_FI equal to 1.
		if (isLinkedFiExist()) {

            furniture_inventory.setVisibility(View.VISIBLE);
            furniture_inventory.setText(furniture_inventory_text);
            furniture_inventory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // With a remark window open, the user is asked to save first. The message
                    // names a key defect when the last section was keys (0), and a room defect
                    // otherwise.
                    if (!Global.isCommnetWindowopend) {
                        // Section 5 makes DBOperatioProcess open the furniture screen once
                        // clickOnFurnitureButton starts it.
                        currentSelectedSection = 5;
                        clickOnFurnitureButton();
                    } else if (previousSelectedSection == 0) {
                        showAlertForcommentSave(saveKeydefect);
                    } else {
                        showAlertForcommentSave(saveRoomDefect);
                    }
                }
            });

        }

        no_of_pic = (TextView) view.findViewById(R.id.no_of_pic);
        total_remark = (TextView) view.findViewById(R.id.total_remark);
        outgoing_charges = (TextView) view.findViewById(R.id.outgoing_charges);
        city_name = (TextView) view.findViewById(R.id.city_name);
        if (Global.city_name != null) {
			city_name.setText(Global.city_name);
		}

        badge_grey_count = (TextView) view.findViewById(R.id.badge_grey_count);
        remark_count = (TextView) view.findViewById(R.id.remark_count);
        charge_count = (TextView) view.findViewById(R.id.charge_count);
        // Header counters start from the totals kept in Global; the listener methods below keep
        // them up to date.
        badge_grey_count.setText("" + Global.photos);
		remark_count.setText("" + Global.remarks);
		charge_count.setText("" + Global.charges);
        // Receives image, charge and remark count changes through the ImageCountListener methods.
        Global.imageCountListener = this;

		createPDF = (Button) view.findViewById(R.id.sampeltest);
		split_back = (Button) view.findViewById(R.id.split_back);
		// If localization fails, the buttons keep their layout texts and the exception is ignored.
		try {
			 split_back.setText(ConstantLocalization.getInstance(ctx).back);
			 outgoing_charges.setText(ConstantLocalization.getInstance(ctx).out_gng_charg_fi);
			 no_of_pic.setText(ConstantLocalization.getInstance(ctx).no_of_photos);
			 total_remark.setText(ConstantLocalization.getInstance(ctx).total_remarks);
			 createPDF.setText(ConstantLocalization.getInstance(ctx).summary);
		} catch (Exception e) {
		}

        createPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidekeyboard(arg0);

                // Summary flow. If the last section was rooms, the selected room is first checked
                // for elements that have complements but no remarks and no state flag. Otherwise,
                // or after the check passes, the PDF path runs through section 4.
                if (!Global.isCommnetWindowopend) {
                    if (is_need_to_check) {
                        // Checked only when the rooms group was the last section and at least one
                        // room exists; the room at childSelected is the one checked.
                        if (previousSelectedSection == 2 && roomProperty.getAllRooms() != null && roomProperty.getAllRooms().size() > 0) {
                            Rooms roomsObject = roomProperty.getAllRooms().get(childSelected);
                            PIRooms piRoomsObject = roomsObject.getPIRooms();
                            if (piRoomsObject != null) {
                                List<RoomElements> roomElements = piRoomsObject.getElementObject().getAllRoomElement();
                                for (RoomElements roomElement : roomElements) {
                                    // An element needs attention when it has complements, no
                                    // defects, and none of in order, new or normally used set.
                                    // Such an element raises the warning with status 3 and stops
                                    // the summary.
                                    if (roomElement.getAllComments()!=null && roomElement.getAllComments().size() > 0 && ( roomElement.getAllDefects() == null || roomElement.getAllDefects().size() == 0 ) && !roomElement.getIs_in_order() && !roomElement.getIs_new() && !roomElement.getIs_normally_used()) {
                                        showConfigurationErrorAlert(roomElement.getSectionTitle(), 0, roomsObject.getSectionTitle(), roomsObject.getName(), 3);
                                        return;
                                    }
                                }

                            }
                        }
                    }
                    // When the photos were not all taken on the same day, the user's answer sets
                    // Global.setIsPhotosDatesHidden to true (yes) or false (no). Either answer
                    // then continues to section 4.
                    if (!Global.isIsPhotosTheSameDay()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoText)
                                .setTitle(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoTitle)
                                .setPositiveButton(ConstantLocalization.getInstance(getContext()).YES, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Global.setIsPhotosDatesHidden(true);
                                        currentSelectedSection = 4;
                                        performDBOperations();
                                    }
                                })
                                .setNegativeButton(ConstantLocalization.getInstance(getContext()).NO, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Global.setIsPhotosDatesHidden(false);
                                        currentSelectedSection = 4;
                                        performDBOperations();

                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else {
                        currentSelectedSection = 4;
                        performDBOperations();
                    }

                } else if (previousSelectedSection == 0) {

                    showAlertForcommentSave(saveKeydefect);
                } else {
                    showAlertForcommentSave(saveRoomDefect);
                }
            }
        });

        show_documents = (LinearLayout) view.findViewById(R.id.show_documents);

        show_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDocuments(arg0);
            }
        });

        // getView() returns the view built in onCreateView, because onActivityCreated runs after
        // it.
        splitFragmentView = getView();
        mSplitController = new SplitController((SplitView) splitFragmentView
                .findViewById(R.id.split_mainView), this);

        expListView = (ExpandableListView) splitFragmentView.findViewById(R.id.lvExp);
        // Group clicks are consumed by GroupClickListener, which leaves expansion to
        // DBOperatioProcess. The expand listener keeps a single group open.
        expListView.setOnGroupClickListener( new GroupClickListener());
        expListView.setOnGroupCollapseListener( new GroupCollapseListener());

        expListView.setOnChildClickListener(new ChildClickListener());
        expListView.setOnGroupExpandListener(new GroupExpandListener());

		splitFragmentView.findViewById(R.id.show_btn).setOnClickListener(
                new OnViewClick());

        ((CheckBox) splitFragmentView.findViewById(R.id.checkBox_sign))
                .setOnCheckedChangeListener(new CheckBoxCheckChangeListener());

        // Static texts used by the adapters and dialogs. On failure they keep their defaults.
        try {

            add_an_item = ConstantLocalization.getInstance(ctx).add_an_item;
            zero_rooms = ConstantLocalization.getInstance(ctx).zero_rooms;
            no_room_alert = ConstantLocalization.getInstance(ctx).no_room_alert;
            none = ConstantLocalization.getInstance(ctx).none;
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            room_name = ConstantLocalization.getInstance(ctx).room_name;
            add_new_complmnt = ConstantLocalization.getInstance(ctx).add_new_complmnt;
            charge_info = ConstantLocalization.getInstance(ctx).charge_info_tenant;
			charge_info_manager = ConstantLocalization.getInstance(ctx).charge_info_manager;
            image_info = ConstantLocalization.getInstance(ctx).imge_info;
            finish = ConstantLocalization.getInstance(ctx).finish;
            zero_keys = ConstantLocalization.getInstance(ctx).zero_keys;
        } catch (Exception e) {
        }

        // Builds the headers and children from the properties filled by startUIInvoke.
        prepareListData();
        listAdapter = new Split_ExpandableListAdapter(splitFragmentView.getContext(), listDataHeader, listDataChild);

        // Registering the adapter lets each property and the room data notify the list when its
        // content changes.
        mKeyProperty.registerAdatper(listAdapter);
        mCounterProperty.registerAdatper(listAdapter);
        roomProperty.registerAdapterForUpdate(listAdapter);
        com.app.android.homepad.pro.datamodel.Rooms.getInstance().registerAdatperToNotified(listAdapter);
        expListView.setAdapter(listAdapter);
        GeneralSingleTon.getInstance().setAdapterForListener(listAdapter);
        // Starts on the keys group: group 0 is expanded and selected, section 0 is marked, and the
        // first load runs. That load calls fetchKey and then shows the key pane.
        expListView.expandGroup(0);
        expListView.setSelectedGroup(0);
        currentSelectedSection = 0;

        performDBOperations();

        // The documents button is shown only when document or invoice rows exist for this report.
        // INVISIBLE keeps its layout space.
        if (Global.reportId != null) {

            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            documentdao = daoSession.getPiDocumentsInvoiceDao();

            List<?> invoiceDocument = documentdao.queryBuilder()
                    .where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();

            if (invoiceDocument != null && invoiceDocument.size() > 0) {

                show_documents.setVisibility(View.VISIBLE);

            } else {
                show_documents.setVisibility(View.INVISIBLE);

            }
        }

		// More than 80 photos triggers the limit popup when the screen opens.
		if (Global.photos>80){
			showImageLimit();
		}
		super.onActivityCreated(savedInstanceState);
	}

    private class GroupExpandListener implements
            ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {

            // keep only one group expanded at a time
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                // Collapsing the old group fires the collapse listener, which does nothing.
                expListView.collapseGroup(lastExpandedPosition);

            }

            // Recorded after the collapse, so the next expansion of a different group closes this
            // one.
            lastExpandedPosition = groupPosition;

        }
    }

    private class GroupCollapseListener implements
            ExpandableListView.OnGroupCollapseListener {

        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    }

    /**
     * KeySectionLoader shows the key detail pane once its background step ends.
     */
    private void loadKeyFragment() {
        new KeySectionLoader().execute();
    }

    /**
     * Created on first use and reused afterwards. The pane is swapped only when the state has not
     * been saved.
     */
    private void loadCounterFragment() {
        if (mCounterFragment == null) {
            mCounterFragment = CounterFragment.newInstance(listener);
        }
        updateRightSidePan(mCounterFragment, "conterFragmentTag");
    }

    /**
     * roomPosition records the index for description updates. count becomes the firstRun of
     * LoadRooms, where 1 marks the first load after entering the rooms section.
     */
    private void loadInspectionFragment(int position,int count,boolean isAddRoomsType) {

        roomPosition = position;

        new LoadRooms(position, count).execute();
    }

    private void loadGeneralCleaningFragment() {
        if (mGeneralCleanFragment == null) {
            mGeneralCleanFragment = Generals_Cleaning_Fragment
                    .newInstance(listener);
        }
        updateRightSidePan(mGeneralCleanFragment, "generalCleaningFragmentTag");
    }

    private void loadGeneralCheckFragment() {
        if (mGeneralCheckFragment == null) {
            mGeneralCheckFragment = Generals_Checks_Fragment
                    .newInstance(listener);
        }
        updateRightSidePan(mGeneralCheckFragment, "generalCheckFragmentTag");
    }

	private void loadGeneralCommentFragment() {
		if (mGeneralCommentFragment == null) {
			mGeneralCommentFragment = Generals_Comments_Fragment
					.newInstance(listener);
		}
		updateRightSidePan(mGeneralCommentFragment, "generalCommentFragmentTag");
	}

    /**
     * Replaces the right pane under the given tag. After onSaveInstanceState a commit would throw
     * IllegalStateException, so the swap is skipped and hasToFinish makes onResume restart the
     * app. isOnsaved is cleared so the next call commits again.
     */
    private void updateRightSidePan(Fragment replacer, String tagClasses){
        if(mFragmentManageer==null)mFragmentManageer=getChildFragmentManager();
        FragmentTransaction ft = mFragmentManageer.beginTransaction();
        if (!isOnsaved) {
            ft.replace(R.id.right_fragment_holder, replacer, tagClasses).commit();
            hasToFinish=false;
        }else {
            hasToFinish=true;
            isOnsaved=false;
        }
    }

    /**
     * Children 0, 1 and 2 of the generals group show the cleaning, checks and comments panes and
     * highlight the matching row.
     */
    private void onChildOfGenerals(int id) {
        isAddedDelete = false;
        switch (id) {
            case 0:
                loadGeneralCleaningFragment();
                updateGeneralLayout(0);
                break;
            case 1:
                loadGeneralCheckFragment();
                updateGeneralLayout(1);
                break;
            case 2:
                loadGeneralCommentFragment();
                updateGeneralLayout(2);
                break;
        }
    }

    /**
     * Shifts the room indices so LoadRooms saves the room at previousPos and shows the one at
     * child. mode 0 marks a plain selection.
     */
    final void onChildOfInspection(int child) {
        previousPos = currentPos;
        currentPos = child;
        mode = 0;
        loadInspectionFragment(currentPos, 0, isHavingSignedInspection);
    }

    /**
     * Transactions are allowed again after onStart, so the saved-state guard is cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        isOnsaved = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Marks that the state was saved, so later pane swaps are deferred instead of committed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isOnsaved = true;
    }

    /**
     * Starts a new DBOperatioProcess. The task reads previousSelectedSection and
     * currentSelectedSection when it runs, so callers set currentSelectedSection first.
     */
    final void performDBOperations() {
        new DBOperatioProcess().execute();
    }

    /**
     * Copies the counters of the previous handover into the current handover.
     */
    private void loadCounterFromDataBaseExist() {

        // Copies each meter of the dummy handover into the current handover. The counter titles
        // are resolved later by loadCounterFromDataBase.
        mMeterList = new MetersList(getActivity(), Global.LANGUAGE_CODE);
        PI_metersDao meterDao = daoSession.getPI_metersDao();
        // Meters of the earlier handover, read before anything is deleted or inserted.
        ArrayList<PI_meters> existing_meter = new ArrayList<>(meterDao.queryBuilder().where(
                PI_metersDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list());

        // Clears the current handover's meters so the copies replace them instead of adding to
        // them.
        meterDao.deleteInTx(meterDao.queryBuilder().where(
                PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId())).list());
        for (int i = 0; i < existing_meter.size(); i++) {

            PI_meters meter = existing_meter.get(i);
            // With photosResume off, the copied meters lose their snapshot.
            if (Global.photosResume) {
                String snapshot_path = meter.getSnapShot_path();
                if (snapshot_path != null) {
                    // Only paths under the dummy report are rewritten. If the dummy report id is
                    // "A" and the current one is "B", "/x/A/m.jpg" becomes "/x/B/m.jpg", and the
                    // original path is queued in list_imagepaths for copying. Other paths are kept
                    // as they are.
                    if (snapshot_path.contains("" + Global.getReportIdDUmmy())) {
                        list_imagepaths.add(snapshot_path);

                        String new_path = snapshot_path.replace("" + Global.getReportIdDUmmy(), "" + Global.getReportId());
                        // When the report moves to a new object, the dummy object UUID in the path
                        // is swapped for the new one as well.
                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                new_path = new_path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                        meter.setSnapShot_path(new_path);
                    }
                }

            } else
                meter.setSnapShot_path(null);
            meter.setHandover_id(Global.getHandoverId());
            // A null id makes insert create a new row instead of overwriting the source. The old
            // meter UUID becomes the parent, and a fresh one is generated.
            meter.setId(null);
            meter.setParent_meter_uuid(meter.getMeter_uuid());
            meter.setMeter_uuid(UUID_Generator());
            meterDao.insert(meter);

        }
    }

    /**
     * Loads the current handover's meters into the counter property, together with their titles
     * and the kind of input each counter offers.
     */
    private void loadCounterFromDataBase() {
        mMeterList = new MetersList(getActivity(), Global.LANGUAGE_CODE);
        PI_metersDao meterDao = daoSession.getPI_metersDao();
        ArrayList<PI_meters> meter = new ArrayList<>(meterDao.queryBuilder().where(
                PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId())).list());

        for (int a = 0; a < meter.size(); a++) {

            PI_meters temp = meter.get(a);
            // Codes starting with ml- are catalogue codes translated by MetersList; any other code
            // is shown as its own title.
            temp.setSectionTitle(meter.get(a).getType_ref_code().startsWith("ml-") ? mMeterList.getCounterTitle(meter.get(a).getType_ref_code()) : meter.get(a).getType_ref_code());
            String temp_counter_code = meter.get(a).getType_ref_code();
            temp.setType_ref_code(temp_counter_code);
            MetersRemarksList remarks = new MetersRemarksList(getActivity(), Global.LANGUAGE_CODE);

            // Chooses the counter view: 1 when the code has a remark list, 2 when it has only a
            // compliment list, 3 when it has neither. A code with remarks gets view 1 and those
            // remarks as spinner choices.
            ArrayList<String> list_remarks = remarks.getMetersRemark(temp_counter_code);
            if (list_remarks == null) {
                MetersComplimentsList complimentslist = new MetersComplimentsList(getActivity(), Global.LANGUAGE_CODE);

                ArrayList<String> list_compliments = complimentslist.getMetersCompliments(temp_counter_code);

                if (list_compliments == null) {
                    temp.setCounterView(3);
                } else {
                    temp.setCounterView(2);
                    temp.setSelectionSpinner(list_compliments);

                }
            } else {
                temp.setCounterView(1);
                temp.setSelectionSpinner(list_remarks);

            }
            mCounterProperty.addCounters(temp);
        }
    }

    /**
     * When resuming from a previous handover, copies its data into the current one,
     * then resets the resume flags and loads the keys.
     */
    public void fetchKey() {
        // Runs inside DBOperatioProcess.doInBackground, so view changes go through runOnUiThread
        // and key additions go through mHandler.
        KeyProperty keyProperty = KeyProperty.getInstance();
        keyProperty.clearAllData();
        Global.list_cleaning = null;
        // Keys, counters and generals are copied only when a dummy handover id is set (greater
        // than 0), the inspection type is 1 and a dummy report id exists.
        if (Global.getHandoverIdDummy() > 0L && Global.selectedInspectionType == 1 && Global.reportIdDummy != null) {
            list_imagepaths.clear();
            // Generals, counters, and keys with their defects are read from the dummy handover and
            // written to the current one. Each of them adds the photo paths it finds to
            // list_imagepaths.
            loadGenearalCommentsExist();
            loadCounterFromDataBaseExist();
            getKeysFromDBExist();
            // Documents of the dummy report are inserted again under the current report, with new
            // UUIDs and the old ones kept as parents.
            if (Global.needDocs) {
                daoSession = InspectionDao.getDaoSession(getActivity());
                documentdao = daoSession.getPiDocumentsInvoiceDao();
                documents_list = documentdao.queryBuilder().where(
                        PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportIdDummy)).list();
                for (PiDocumentsInvoice invoice : documents_list) {
                    invoice.setId(null);
                    invoice.setHandover_id(Global.reportId);
                    invoice.setParent_di_uuid(invoice.getDi_uuid());
                    invoice.setDi_uuid(UUID_Generator());
                    documentdao.insert(invoice);
                }
                if (daoSession == null) {
                    daoSession = InspectionDao.getDaoSession(getActivity());
                }
                if (documentdao == null) {
                    documentdao = daoSession.getPiDocumentsInvoiceDao();
                }
                // Re-read for the current report, so the documents button reflects what now
                // exists.
                documents_list = documentdao.queryBuilder().where(
                        PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (documents_list != null && documents_list.size() > 0) {
                            show_documents.setVisibility(View.VISIBLE);
                        } else {
                            show_documents.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
        // Rooms are copied whenever a dummy report id is set, independent of the type check above;
        // dumpRoomsExisting chooses how to copy by inspection type.
        if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
            if (Global.resumePdf) {
                // Adds the earlier report's signed PDF as a document and shows the documents
                // button.
                copyInspectionPdf();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_documents.setVisibility(View.VISIBLE);
                    }
                });
            }
            dumpRoomsExisting();
        }
        // Resetting the dummy handover id and every resume flag makes the copy happen once. Later
        // loads see no dummy data and only read the current keys.
        Global.setHandoverIdDummy(-1L);
        keyProperty.clearAllData();
        Global.is_Remarks = false;
        Global.remarksResume = false;
        Global.photosResume = false;
        Global.furnitureResume = false;
        Global.needOutgoing = false;
        Global.needDocs = false;
        Global.resumeLinkedDocs = false;
        Global.resumeLinkedFurniture = false;
        Global.resumeLinkedInspection = false;
        Global.resumeLinkedPhotos = false;
        Global.resumeLinkedRemarks = false;
        Global.resumePdf = false;
        Global.create_new_object = false;
        // The text "null" is stored here, not a null reference.
        Global.copy_cover_image = "null";
        Global.copy_linked_cover_image = false;
        Global.setNew_uuid_avaiable("");
        Global.setDummy_objectUUID("");
        Global.is_tracking_enabled = false;
        // Loads the current handover's keys, which now include the copies.
        getKeysFromDB();
    }

    private void loadGenearalCommentsExist() {
        // Copies the generals of the dummy handover through Global into the current handover:
        // diagnostics into check_list, cleaning rows into list_cleaning.
        Global.check_list = daoSession.getPI_flat_diagnosticsDao().queryBuilder().where(
                PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();

        Global.list_cleaning = daoSession.getPI_flat_cleaning_configurationDao().queryBuilder().where(
                PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();

        // Only the last cleaning row is adjusted: its images are rewritten or dropped, its charge
        // is cleared and its handover is switched.
        if (Global.list_cleaning != null && Global.list_cleaning.size() > 0) {
            if (Global.photosResume) {
                // Each non-null path under the dummy report is rewritten to the current report and
                // queued for copying. Paths elsewhere stay unchanged.
                String path1 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_1();
                String path2 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_2();
                String path3 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_3();

                if (path1 != null) {
                    if (path1.contains(Global.getReportIdDUmmy())) {
                        list_imagepaths.add(path1);
                        path1 = path1.replace(Global.getReportIdDUmmy(), Global.getReportId());

                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                path1 = path1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                    }
                }
                if (path2 != null) {
                    if (path2.contains(Global.getReportIdDUmmy())) {
                        list_imagepaths.add(path2);
                        path2 = path2.replace(Global.getReportIdDUmmy(), Global.getReportId());

                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                path2 = path2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                    }
                }
                if (path3 != null) {
                    if (path3.contains(Global.getReportIdDUmmy())) {
                        list_imagepaths.add(path3);
                        path3 = path3.replace(Global.getReportIdDUmmy(), Global.getReportId());

                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                path3 = path3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                    }
                }
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(path1);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(path2);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(path3);
            } else {
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(null);
            }

            // The copied cleaning starts without a charge.
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setCharge(0);
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setChargetype(null);

            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setHandover_id(Global.handoverId);

            // Must run before saveGeneralCleaning, which nulls the ids. The configured categories
            // are read by the id of the first cleaning row, which still holds its old value here.
            Global.list_configure_cleaning = daoSession.getPI_configured_cleaning_categoriesDao().queryBuilder().where(
                    PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(Global.list_cleaning.get(0).getId())).list();

        }

        // Writes the diagnostics, the cleaning rows and the manager and tenant remarks to the
        // current handover, in that order.
        saveCheckMade();
        saveGeneralCleaning();
        saveGeneraComments();
    }

    private void prepareListData() {
        // local stays null if ConstantLocalization fails in the first try. The second try then
        // throws too, and both parts fall back to English.
        ConstantLocalization local = null;
        this.listDataHeader = new ArrayList<String>();
        this.listDataChild = new HashMap<String, List<PropertySection>>();

        try {
            local = ConstantLocalization.getInstance(ctx);
            // Adding header data
            this.listDataHeader.add(local.keys);
            this.listDataHeader.add(local.meters);
            this.listDataHeader.add(local.inspection);
            this.listDataHeader.add(local.generals);

        } catch (Exception e) {
            listDataHeader.clear();
            this.listDataHeader.add("Keys");
            this.listDataHeader.add("Counter / Statements");
            this.listDataHeader.add("Inspection");
            this.listDataHeader.add("Generals");
            e.printStackTrace();
        }

        List<PropertySection> genaral = new ArrayList<>();
        try {
            genaral.add(new GeneralMenuSection(local.clng_various));
            genaral.add(new GeneralMenuSection(local.diagnostics));
            genaral.add(new GeneralMenuSection(local.general_cmnt));
        } catch (Exception e) {
            genaral.clear();
            genaral.add(new GeneralMenuSection("Cleaning & various"));
            genaral.add(new GeneralMenuSection("Checks made"));
            genaral.add(new GeneralMenuSection("General comments"));
            e.printStackTrace();
        }

        // Children are bound by group index, so the header order 0 keys, 1 counters, 2 rooms, 3
        // generals must stay the same.
        this.listDataChild.put(this.listDataHeader.get(0), this.mKeyProperty.getAllKeysForMenu()); // Adding child data
        this.listDataChild.put(this.listDataHeader.get(1), this.mCounterProperty.getAllKeysForMenu());
        this.listDataChild.put(this.listDataHeader.get(2), this.roomProperty.getAllRoomsForMenu());
        this.listDataChild.put(this.listDataHeader.get(3), genaral);

    }

    @Override
    public void onSplitBack() {
        // Leaving through back: with no remark window open, the selected room is checked as on a
        // section change. A problem element shows the warning with status 4 and stops the exit.
        if (!Global.isCommnetWindowopend) {
            if (previousSelectedSection == 2 && is_need_to_check) {
                if (roomProperty.getAllRooms() != null) {
                    if (roomProperty.getAllRooms().size() > 0) {
                        Rooms selected_room = roomProperty.getAllRooms().get(childSelected);
                        PIRooms p_room = selected_room.getPIRooms();
                        if (p_room != null) {
                            List<RoomElements> room_element = p_room.getElementObject().getAllRoomElement();
                            for (RoomElements element : room_element) {
                                if (element.getAllComments() != null) {
                                    if (element.getAllComments().size() > 0) {
                                        if (element.getAllDefects() == null || element.getAllDefects().size() == 0) {
                                            // Any of the three state flags makes an element with
                                            // complements acceptable.
                                            if (element.getIs_in_order() || element.getIs_new() || element.getIs_normally_used()) {

                                            } else {
                                                showConfigurationErrorAlert(element.getSectionTitle(), 0, selected_room.getSectionTitle(), selected_room.getName(), 4);
                                                return;
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // Re-arms the check that loadRoomFragment skipped once.
            if (!is_need_to_check)
                is_need_to_check = true;
            // Disabled until DBOperatioProcess has saved and called onFragmentBackPressed, which
            // blocks a second back press during the save.
            split_back.setEnabled(false);
            // 200 makes DBOperatioProcess save the last section, compute the room raw sizes, reset
            // the dummy ids and leave.
            currentSelectedSection = 200;
            performDBOperations();

        } else {
            if (previousSelectedSection == 0) {
                showAlertForcommentSave(saveKeydefect);
            } else {
                showAlertForcommentSave(saveRoomDefect);
            }
        }
    }

    /**
     * Shows an InspectionDetailContainer for code in right_fragment_container under tag fragment3.
     * It uses the same deferral after a state save as updateRightSidePan.
     */
    public void checkTag(String code, View view) {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment newf = InspectionDetailContainer.newInstance(code, "inspection");
        f1 = newf;
        if (!isOnsaved) {
            ft.replace(R.id.right_fragment_container, newf, "fragment3").commit();
            hasToFinish=false;
        }else {
            hasToFinish=true;
            isOnsaved=false;
        }
    }

    @Override
    public void onKeyTitleChange(final int pos, final String title) {
        // List rows may be off screen or missing, so any exception leaves the text unchanged.
        try {
            // pos 2 targets the row of the last room in group 2; other values target the row found
            // by getViewAtPositon().
            if(pos == 2){
                View view = getViewAtPositon(pos, pos);
                    if(view != null){
                        currentTitle = (TextView) view.findViewById(R.id.lblListItem);
                        if(currentTitle != null){
                            currentTitle.setText("");
                            currentTitle.setText(title);
                        }
                    }
            }else{
            currentTitle = (TextView) getViewAtPositon().findViewById(R.id.lblListItem);
                currentTitle.setText("");
                currentTitle.setText(title);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCounterTitleChange(int pos, String title) {
        try {
            currentTitle.setText(title);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getChildAt takes an index among visible rows. With the keys group expanded at the top, index
     * 0 is its header and the key rows follow, so index keyCount is the last key: 3 keys give
     * index 3.
     */
    private View getViewAtPositon() {
        View item = null;
        int keyCount = mKeyProperty.getAllKeys().size();
        item = expListView.getChildAt(keyCount);
        return item;
    }

    /**
     * Index 0 is the collapsed keys header and 1 the counters header. With 3 counters, index 4 is
     * therefore the last counter row, provided the list is at the top.
     */
    private View getViewAtPositonCounters() {
        View item = null;
        int keyCount = mCounterProperty.getAllKeys().size() + 1;
        item = expListView.getChildAt(keyCount);
        return item;
    }

    /**
     * Type 2 returns the row of the last room in group 2. Any other type returns the visible child
     * at position + 1, skipping the group header, so position 0 gives child 1. getChildAt returns
     * null outside the visible range.
     */
    private View getViewAtPositon(int position, int type) {
        View item = null;
        switch (type) {
            case 2:
            // last room row inside the rooms group
            try {
                // Converts group 2, last child, to a flat list index. A missing room list throws
                // the NullPointerException caught below.
                long elementFlat = ExpandableListView.getPackedPositionForChild(2, roomProperty.getAllRooms().size() - 1);
                int position2 = expListView.getFlatListPosition(elementFlat);
                item = expListView.getChildAt(position2);
            }catch (NullPointerException excep){
                excep.printStackTrace();
            }
                break;
            default:
                item = expListView.getChildAt(position + 1);
                break;
        }
        return item;
    }

    /**
     * Row of the room at position in group 2. The flat position equals the getChildAt index only
     * while the list is scrolled to its first row.
     */
    private View getViewAtPositon(int position) {
        View item = null;
        try {
            long elementFlat = ExpandableListView.getPackedPositionForChild(2, position);
            int position2 = expListView.getFlatListPosition(elementFlat);
            item = expListView.getChildAt(position2);
        }catch (NullPointerException excep){
            excep.printStackTrace();
        }
        return item;
    }

    /**
     * Updates the description of the key row found from keypos.
     */
    @Override
    public void onKeyDescriptionChange(int pos, String description, int keypos) {
        try {

            desc_ = (TextView) getViewAtPositon(keypos,0).findViewById(R.id.desc_);
            if(desc_!=null){
            desc_.setText(description);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Updates the description of the row for the room in roomPosition.
     */
    @Override
    public void onRoomDescriptionChange(String description) {
        try {

            desc_ = (TextView) getViewAtPositon(roomPosition).findViewById(R.id.desc_);
            if(desc_!=null){
                desc_.setText(description);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the new count into the grey badge of the row for position.
     */
    @Override
    public void onKeyCounterChange(int position, int counter) {

        View item = getViewAtPositon(position, 0);
        if(item!=null){
            grayBadge = (TextView) item.findViewById(R.id.badge_grey);

        if(grayBadge!=null) {
            grayBadge.setText("" + counter);
        }
    }
    }

    /**
     * Caches the title view of the last key row so later title changes can write to it.
     */
    @Override
    public void onKeyPositionChanged() {
        try {
            currentTitle = (TextView) getViewAtPositon().findViewById(R.id.lblListItem);

        } catch (Exception e) {
            }
    }

    /**
     * Caches the title view of the last counter row; onCounterTitleChange writes to it.
     */
    @Override
    public void onCounterPositionChanged() {
        try {
            currentTitle = (TextView) getViewAtPositonCounters().findViewById(R.id.lblListItem);

        } catch (Exception e) {
        }
    }

    /**
     * Caches the title, badge and description views of the row for pos and type.
     */
    @Override
    public void onKeyPositionChanged(int pos, int type) {
        View item = getViewAtPositon(pos , type);
        if(item!=null){
        currentTitle = (TextView) item.findViewById(R.id.lblListItem);
            grayBadge = (TextView) item.findViewById(R.id.badge_grey);
            desc_ = (TextView) item.findViewById(R.id.desc_);

        }
    }

    /**
     * Type 3 is not 2, so the row is the visible child at pos + 1.
     */
    @Override
    public void onCounterPositionChanged(int pos) {
        View item = getViewAtPositon(pos, 3);
        if(item!=null)
            currentTitle = (TextView) item.findViewById(R.id.lblListItem);
    }

    /**
     * Reads the current handover's keys and hands each one to the key property through mHandler.
     * Each posted runnable adds a key and then its defects, so the index of the last item in
     * getDefectsFromDB refers to that key.
     */
    private void getKeysFromDB() {
        // A fresh session is fetched on every load.
        daoSession = null;
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }

        final List<PI_keys> piKeysList = daoSession.getPI_keysDao().queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverId())).list();
        String sectionTitle = "";
        mKeyProperty.clearAllData();
        for (final PI_keys ds : piKeysList) {
            sectionTitle = ds.getType_ref_code();
            // kl- codes are catalogue codes translated by KeysList; other codes are shown
            // unchanged.
            if (sectionTitle.startsWith("kl-")) {
                sectionTitle = getSectionTitle(sectionTitle);
            }
            ds.setSectionTitle(sectionTitle);
            // The additions run on the handler's thread, in the order posted.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mKeyProperty.addKey(ds);
                    getDefectsFromDB(ds);
                }
            });
        }
    }
    /**
     * Copies the keys of the dummy handover into the current handover. Their defects follow only
     * when remarks are resumed.
     */
    private void getKeysFromDBExist() {

        AbstractDao<PI_keys, Long> pi_keysDao = daoSession.getPI_keysDao();

        count = 0;
        List<PI_keys> piKeysListExist = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();
        mKeyProperty.clearAllData();
        for (PI_keys piKeys : piKeysListExist) {

            AbstractDao<PI_key_defects, Long> pi_key_defectsDao = daoSession.getPI_key_defectsDao();
            // Defects are read by the old key id, before that id is cleared.
            List<PI_key_defects> piKeyDefect = pi_key_defectsDao.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(piKeys.getId())).list();

            piKeys.setId(null);
            piKeys.setHandover_id((int) Global.getHandoverId());

            // Key photos are kept and rewritten only with photosResume; otherwise the image path
            // is cleared.
            if (Global.photosResume == true) {

                if (piKeys.getImage_path() != null) {

                    String pathKey = piKeys.getImage_path();

                    if(pathKey.contains(Global.getReportIdDUmmy())){
                        list_imagepaths.add(pathKey);
                        pathKey =   pathKey.replace(Global.getReportIdDUmmy(),Global.getReportId());

                        if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                            pathKey =   pathKey.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                        }
                        piKeys.setImage_path(pathKey);
                    }

                }
            } else {
                piKeys.setImage_path(null);
            }

            // With remarks resumed, the key gets a new UUID and keeps the old one as its parent.
            // Without them, only its defect count is reset to 0, and its UUID is unchanged.
            if (Global.remarksResume == true) {
                piKeys.setParent_key_uuid(piKeys.getKey_uuid());
                piKeys.setKey_uuid(UUID_Generator());
            } else {
                piKeys.setNumber_of_defects(0);
            }

            // insert returns the new row id, which the copied defects then point to.
            long keyID = pi_keysDao.insert(piKeys);

            if (Global.remarksResume == true) {
                for (PI_key_defects piKeyDefectsObj : piKeyDefect) {

                    PI_key_defects piKeyDefects = piKeyDefectsObj;
                    // Copied defects lose their charge type.
                    piKeyDefects.setCharge_type(null);

                    String image_path_1 = piKeyDefects.getDefect_image1();
                    String image_path_2 = piKeyDefects.getDefect_image2();
                    String image_path_3 = piKeyDefects.getDefect_image3();
                    if (Global.photosResume == true) {

                        // Each defect photo under the dummy report is rewritten and queued in the
                        // same way as the key photo.
                        if (image_path_1 != null) {

                            if(image_path_1.contains(Global.getReportIdDUmmy())){

                                list_imagepaths.add(image_path_1);
                                image_path_1 =   image_path_1.replace(Global.getReportIdDUmmy(),Global.getReportId());

                                if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                                    image_path_1 =   image_path_1.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                                }

                            }

                        }

                        if (image_path_2 != null) {

                            if(image_path_2.contains(Global.getReportIdDUmmy())){

                                list_imagepaths.add(image_path_2);
                                image_path_2 =   image_path_2.replace(Global.getReportIdDUmmy(),Global.getReportId());

                                if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                                    image_path_2 =   image_path_2.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                                }

                            }

                        }

                        if (image_path_3 != null) {

                            if(image_path_3.contains(Global.getReportIdDUmmy())){

                                list_imagepaths.add(image_path_3);
                                image_path_3 =   image_path_3.replace(Global.getReportIdDUmmy(),Global.getReportId());

                                if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                                    image_path_3 =   image_path_3.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                                }

                            }

                        }

                        piKeyDefects.setDefect_image1(image_path_1);
                        piKeyDefects.setDefect_image2(image_path_2);
                        piKeyDefects.setDefect_image3(image_path_3);
                    } else {
                        piKeyDefects.setDefect_image1(null);
                        piKeyDefects.setDefect_image2(null);
                        piKeyDefects.setDefect_image3(null);
                    }

                    // Attaching each defect to keyID and clearing its id inserts it as a new row
                    // under the new key, with a new UUID and the old one as parent.
                    piKeyDefects.setKey_id((int) keyID);
                    piKeyDefects.setId(null);
                    piKeyDefects.setParent_key_defects_uuid(piKeyDefects.getKey_defects_uuid());
                    piKeyDefects.setKey_defects_uuid(UUID_Generator());

                    pi_key_defectsDao.insert(piKeyDefects);

                }
            }
        }

        // Keeps the dummy handover id in a second field, because fetchKey resets the dummy id to
        // -1 afterwards.
        Global.setHandoverIdDummyCounter(Global.getHandoverIdDummy());
    }

    private void getDefectsFromDB(PI_keys keys) {
        // sectionPosition is the index of the key that the posted runnable in getKeysFromDB has
        // just added.
        List<PI_key_defects> piKeysList = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(keys.getId())).list();
        int sectionPosition = mKeyProperty.getAllItems().size() - 1;
        String sectionTitle;
        for (PI_key_defects ds : piKeysList) {
            sectionTitle = ds.getTitle();

            // For catalogue keys (kl-), kdl- remark codes are translated against that key's code.
            // For custom keys the translation uses kl-10 as the reference. Titles containing
            // kdl-6, which also covers codes such as kdl-61, and titles without kdl- stay as
            // stored.
            if (keys.getType_ref_code().contains("kl-")) {
             if (sectionTitle.startsWith( "kdl-") ){
                if (!sectionTitle.contains( "kdl-6" )){
                    sectionTitle = getDefectTitle(sectionTitle,keys.getType_ref_code());
                }
            }
}
            else {
                  if (sectionTitle.startsWith("kdl-") && !sectionTitle.contains( "kdl-6" )) {
                            sectionTitle = getDefectTitle(sectionTitle, "kl-10");
                        }

            }
            ds.setSectionTitle(sectionTitle);
            mKeyProperty.addKeyDefect(sectionPosition, ds);
        }

    }

    /**
     * Each call builds a new KeysRemarksList for Global.LANGUAGE_CODE.
     */
    private String getDefectTitle(String code,String keys) {
        KeysRemarksList keyRemarksList = new KeysRemarksList(getActivity(), Global.LANGUAGE_CODE);
        return  keyRemarksList.getTitleForRefereceCode(code,keys);
    }
    /**
     * Builds a KeysList for the language, keeps it in mKeyList and returns the title for the code.
     */
    private String getSectionTitle(String code) {
        KeysList keysList = new KeysList(getActivity(), Global.LANGUAGE_CODE);
        mKeyList = keysList;
        return keysList.getTitleForReffCode(code);
    }

    /**
     * Rewrites all keys of the current handover from the key property. Existing rows are deleted
     * first, each key is inserted, and its defects are saved under the returned id.
     */
    private void saveKeysInDB(int mode) {
        AbstractDao<PI_keys, Long> pi_keysDao = daoSession.getPI_keysDao();
        pi_keysDao.deleteInTx(pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverId())).list());
        List<PI_keys> piKeys = mKeyProperty.getAllKeys();
        long keyID = 0;
        for (int i = 0; i < piKeys.size(); i++) {
            keyID = pi_keysDao.insert(piKeys.get(i));
            saveDefectInDB((int) keyID, piKeys.get(i).getAllDefects());

            // mode 1 comes from DBOperatioProcess and also stores each key's serialized size;
            // Savedata passes 0.
            if(mode == 1){
                storeSizeForKey( piKeys.get(i));
                pi_keysDao.update(piKeys.get(i));
            }

        }

    }

    /**
     * Replaces the defects of one key: rows with that key id are deleted, then each defect is
     * inserted with the key id and both dates set to now.
     */
    private void saveDefectInDB(int keyID, List<PI_key_defects> piKeyDefects) {
        AbstractDao<PI_key_defects, Long> pi_key_defectsDao = daoSession.getPI_key_defectsDao();
        pi_key_defectsDao.deleteInTx(pi_key_defectsDao.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(keyID)).list());
        for (int i = 0; i < piKeyDefects.size(); i++) {
            PI_key_defects data = piKeyDefects.get(i);
            data.setKey_id(keyID);
            data.setDate_of_creation(Global.getCurrentDate());
            data.setDate_of_modification(Global.getCurrentDate());
            pi_key_defectsDao.insert(piKeyDefects.get(i));
        }
    }

    /**
     * Rebuilds the room list of the report from its room maps. The room additions are posted to
     * mHandler, so they land on the main thread after this background step.
     */
    private void fetchRooms() {
        roomProperty.clearInstance();
        QueryBuilder<ReportRoomMaps> queryBuilder = daoSession.getReportRoomMapsDao().queryBuilder();
        queryBuilder.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId()));
        List<ReportRoomMaps> list = queryBuilder.list();
        for (ReportRoomMaps roomMaps : list) {
            addRoomsToRoomProperty(roomMaps.getRoom_id(), 0);
        }
    }

    /**
     * For each room row with roomID, a posted runnable sets its title, links its PI room for the
     * current handover, adds it, and adds its parent room or a null entry. The null keeps the
     * parent list aligned by index with the room list, which LoadRooms relies on when it reads
     * both by position.
     */
    private void addRoomsToRoomProperty(Integer roomID, int i) {

        QueryBuilder<Rooms> queryBuilder = daoSession.getRoomsDao().queryBuilder();
        queryBuilder.where(RoomsDao.Properties.Id.eq(roomID));
        List<Rooms> rooms = queryBuilder.list();
        final RoomsList mRoomList = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
        final int handler = i;
        for (final Rooms room : rooms) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Codes containing ri- are catalogue codes; when their lookup throws, the
                    // title is empty.
                    if (room.getRef_code().contains("ri-")) {
                        try {

                            room.setSectionTitle(mRoomList.getRoomTitle(room.getRef_code()));

                        } catch (Exception e) {
                            room.setSectionTitle("");
                        }
                    }
                    else {
                        room.setSectionTitle(room.getRef_code());
                    }

                    addPIRooms(room, handler);
                    roomProperty.addRoom(room);

                    // A non-empty parent UUID links this PI room to a room of an earlier report.
                    // That room is loaded with its elements as the parent.
                    if (room.getPIRooms().getParent_room_uuid()!=null && !room.getPIRooms().getParent_room_uuid().equals("")) {
                        QueryBuilder<PIRooms> queryBuilder = daoSession.getPIRoomsDao().queryBuilder();
                        queryBuilder.where(PIRoomsDao.Properties.room_uuid
                                .eq(room.getPIRooms().getParent_room_uuid()));
                        List<PIRooms> pirooms = queryBuilder.list();
                        for (PIRooms pIRooms : pirooms) {
                            QueryBuilder<Rooms> queryBuilder1 = daoSession.getRoomsDao().queryBuilder();
                            queryBuilder1.where(RoomsDao.Properties.Id.eq(pIRooms.getRoom_id()));
                            List<Rooms> roomsList = queryBuilder1.list();
                            for (Rooms rooms : roomsList) {
                                addPIParentRooms(rooms, handler);
                                roomProperty.addParentRoom(rooms);
                            }
                        }
                    } else {
                        roomProperty.addParentRoom(null);
                    }
                }
            });

        }
    }

    /**
     * Loads each PI room of the parent room into its parent element object and stores it on the
     * room; the last one wins.
     */
    private void addPIParentRooms(Rooms rooms, int i) {

        long roomID = rooms.getId();

        QueryBuilder<PIRooms> queryBuilder = daoSession.getPIRoomsDao().queryBuilder();
        queryBuilder.where(PIRoomsDao.Properties.Room_id.eq(roomID));
        List<PIRooms> piRooms = queryBuilder.list();
        for (PIRooms pirooms: piRooms) {
            addParentRoomElement(rooms, pirooms);
            rooms.setPi_parent_rooms(pirooms);
        }
    }

    /**
     * Links the PI room of this room for the current handover. Elements and furniture are loaded
     * here only during a duplication; otherwise LoadRooms loads them when the room is opened.
     */
    private void addPIRooms(Rooms rooms, int i) {
        long roomID = rooms.getId();
        QueryBuilder<PIRooms> queryBuilder = daoSession.getPIRoomsDao().queryBuilder();
        queryBuilder.where(PIRoomsDao.Properties.Room_id.eq(roomID),
                PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
        List<PIRooms> piRooms = queryBuilder.list();
            for (PIRooms pirooms : piRooms) {

                if (isDuplicated && pirooms != null) {
                    addRoomElement(rooms, pirooms);
                    addRoomFurniture(rooms, pirooms);
                }

                if (pirooms != null) {
                    rooms.setPIRooms(pirooms);
                }
            }
    }

    /**
     * Drops the in-memory elements and furniture of a room after it is saved, so only the open
     * room holds them.
     */
    private void removeElementsAndFurniture(Rooms rooms) {
        rooms.getPIRooms().getElementObject().clearAllData();
        rooms.getPIRooms().getFurnitureObject().clearAllData();
    }

    /**
     * Refills the element property of pirooms from the database: titles, complements, defects and
     * the room's defect count.
     */
    private void addRoomElement(Rooms rooms, PIRooms pirooms) {
        RoomElementProperty elementProperty = pirooms.getElementObject();
        elementProperty.clearAllData();
        QueryBuilder<RoomElements> queryBuilder = daoSession.getRoomElementsDao().queryBuilder();
        queryBuilder.where(RoomElementsDao.Properties.Room_id.eq(pirooms.getId()));

        if (elements != null) {
            elements = null;
        }

        elements = queryBuilder.list();
        rooms.setResetDefectCount();
        String roomCode = rooms.getRef_code();

        for (RoomElements element : elements) {

            // re- codes are catalogue codes translated with the room code; others are custom
            // names.
            if (!element.getType_ref_code().startsWith("re-")) {
                element.setSectionTitle(element.getType_ref_code());
            } else {
                element.setSectionTitle(roomElementInstance().getRoomName(roomCode, element.getType_ref_code()));
            }
            elementProperty.addRoomElement(element);
            addRoomElementComplements(elementProperty, element);
            addRoomElementDefect(elementProperty, element);
            // The count is reset before the loop, and each element's number_of_defects is passed
            // to setmRoomDefectCount.
            if (element.getNumber_of_defects() != null) {
                rooms.setmRoomDefectCount(element.getNumber_of_defects());
            }
        }

    }


    /**
     * Same as addRoomElement, but for the parent room's element object.
     */
    private void addParentRoomElement(Rooms room, PIRooms pirooms) {
        RoomElementProperty_parent roomElementProperty = pirooms.getElementObject_parent();
        roomElementProperty.clearAllData();
        QueryBuilder<RoomElements> queryBuilderElements = daoSession.getRoomElementsDao()
                .queryBuilder();
        queryBuilderElements.where(RoomElementsDao.Properties.Room_id.eq(pirooms.getId()));
        if (elements != null)
            elements = null;
        elements = queryBuilderElements.list();
        room.setResetDefectCount();
        String roomRefCode = room.getRef_code();
        for (RoomElements re : elements) {

            if (!re.getType_ref_code().startsWith("re-")) {
                re.setSectionTitle(re.getType_ref_code());
            } else {
                re.setSectionTitle(roomElementInstance().getRoomName(roomRefCode,
                        re.getType_ref_code()));
            }
            roomElementProperty.addRoomElement(re);
            addParentRoomElementComplements(roomElementProperty, re);
            addParentRoomElementDefect(roomElementProperty, re);
            if (re.getNumber_of_defects() != null) {
                room.setmRoomDefectCount(re.getNumber_of_defects());
            }

        }

    }

    /**
     * Rebuilds the complement titles of re. rec- codes come from the RoomsComplement catalogue for
     * the element type; others are stored text.
     */
    private void addParentRoomElementComplements(RoomElementProperty_parent
                                                         roomelementProperty, RoomElements re) {
        QueryBuilder<RoomElementCompliments> queryBuilderElementsComplemts = daoSession
                .getRoomElementComplimentsDao().queryBuilder();
        queryBuilderElementsComplemts.where(RoomElementComplimentsDao.Properties.ElementId.eq(re
                .getId()));
        List<RoomElementCompliments> listComplemt = queryBuilderElementsComplemts.list();
        RoomsComplement roomComplemt = new RoomsComplement(getActivity(), Global.LANGUAGE_CODE);
        re.clearTitle();
        for (RoomElementCompliments rmComplemt : listComplemt) {
            re.checkCompliment(re.getType_ref_code(), rmComplemt.getCompliment_ref_code());
            if (rmComplemt.getCompliment_ref_code().startsWith("rec-")) {
                re.setComplementsTitles(roomComplemt.addRoomComplements(re.getType_ref_code(),
                        rmComplemt.getCompliment_ref_code()));
            } else {
                re.setComplementsTitles(rmComplemt.getCompliment_ref_code());
            }

        }
    }

    /**
     * Defect titles: rer- codes are translated against the element code, or against re-60 for
     * custom elements. Other titles are stored text.
     */
    private void addParentRoomElementDefect(RoomElementProperty_parent roomelementProperty,
                                            RoomElements re) {
        QueryBuilder<RoomElementDefects> queryBuilderElementdefect = daoSession
                .getRoomElementDefectsDao().queryBuilder();
        queryBuilderElementdefect.where(RoomElementDefectsDao.Properties.Element_id.eq(re.getId
                ()));
        List<RoomElementDefects> listDefect = queryBuilderElementdefect.list();
        for (RoomElementDefects defects : listDefect) {
            if (re.getType_ref_code().startsWith("re-")) {
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                re.getType_ref_code()) : defects.getTitle();
                defects.setSectionTitle(title);
            } else {
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                "re-60") : defects.getTitle();
                defects.setSectionTitle(title);
            }
            roomelementProperty.addDefect(defects);
        }
    }

    /**
     * Refills the furniture property. rfr- codes get catalogue names for the room code; other
     * codes are shown unchanged.
     */
    private void addRoomFurniture(Rooms room, PIRooms pIroom) {
        RoomFurnitureProperty roomFurnitureproperty = pIroom.getFurnitureObject();
        roomFurnitureproperty.clearAllData();
        QueryBuilder<RoomFurniture> roomFurnitureQueryBuilder = daoSession
                .getRoomFurnitureDao().queryBuilder();
        roomFurnitureQueryBuilder.where(RoomFurnitureDao.Properties.Room_id.eq(pIroom
                .getId()));
        List<RoomFurniture> furniture = roomFurnitureQueryBuilder.list();
        String roomRefCode = room.getRef_code();
        for (RoomFurniture rf : furniture) {

            if (!rf.getType_ref_code().startsWith("rfr-")) {
                rf.setSectionTitle(rf.getType_ref_code());
            } else {
                rf.setSectionTitle(roomFurnitureInstance().getRoomFurnitureName(roomRefCode,
                        rf.getType_ref_code()));
            }
            roomFurnitureproperty.addRoomFurniture(rf);
        }

    }

    /**
     * Same complement rebuild as addParentRoomElementComplements, for an element of the current
     * room.
     */
    private void addRoomElementComplements(RoomElementProperty property,
                                           RoomElements re) {
        QueryBuilder<RoomElementCompliments> queryBuilderElementsComplemts = daoSession
                .getRoomElementComplimentsDao().queryBuilder();
        queryBuilderElementsComplemts.where(RoomElementComplimentsDao.Properties.ElementId.eq(re
                .getId()));
        List<RoomElementCompliments> listComplemt = queryBuilderElementsComplemts.list();
        RoomsComplement roomComplemt = new RoomsComplement(getActivity(), Global.LANGUAGE_CODE);
        re.clearTitle();
        for (RoomElementCompliments rmComplemt : listComplemt) {
            re.checkCompliment(re.getType_ref_code(), rmComplemt.getCompliment_ref_code());
            if (rmComplemt.getCompliment_ref_code().startsWith("rec-")) {
                re.setComplementsTitles(roomComplemt.addRoomComplements(re.getType_ref_code(),
                        rmComplemt.getCompliment_ref_code()));
            } else {
                re.setComplementsTitles(rmComplemt.getCompliment_ref_code());
            }

        }
    }

    /**
     * Created once per instance, for Global.LANGUAGE_CODE, on first use.
     */
    private RoomsElement roomElementInstance() {
        if (roomsElement == null) {
            roomsElement = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
        }
        return roomsElement;
    }

    /**
     * Same title rules as addParentRoomElementDefect, adding the defects to the current element
     * property.
     */
    private void addRoomElementDefect(RoomElementProperty property, RoomElements re) {
        QueryBuilder<RoomElementDefects> queryBuilderElementdefect = daoSession
                .getRoomElementDefectsDao().queryBuilder();
        queryBuilderElementdefect.where(RoomElementDefectsDao.Properties.Element_id.eq(re.getId
                ()));
        List<RoomElementDefects> listDefect = queryBuilderElementdefect.list();
        for (RoomElementDefects defects : listDefect) {
            if (re.getType_ref_code().startsWith("re-")) {
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                re.getType_ref_code()) : defects.getTitle();
                defects.setSectionTitle(title);
            } else {
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                "re-60") : defects.getTitle();
                defects.setSectionTitle(title);
            }
            property.addDefect(defects);
        }
    }
    /** insert a room in db **/
    public long saveSingleRoomInDB(Rooms model) {

        // Writes a room and everything loaded in it. That covers the room row and its report map,
        // the PI room, the linked FI room name, the elements with complements and defects, and the
        // furniture. Returns the room row id.
        long roomId = prepareNewRoom(model);
        PIRooms mPiRooms = model.getPIRooms();
        // Returned PI room id; the elements and furniture are attached to it.
        long piRoomId = inserIntPIrooms(mPiRooms, roomId);
        // When a linked FI exists, its room entry for this room gets the room name as its comment.
        if (Global.linkedInspectionUuid != null) {
            if (fi_roomsDao == null) {
                fi_roomsDao = daoSession.getFI_roomsDao();
            }
            FI_rooms fi_rooms = fi_roomsDao.queryBuilder()
                    .where(FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId),
                            FI_roomsDao.Properties.Rooms_room_id.eq(roomId)).unique();
            if (fi_rooms != null) {
                fi_rooms.setComment(model.getName());
                fi_roomsDao.update(fi_rooms);
            }
        }
        model.getId().longValue();
        // Deletes the PI room's elements and their defects before inserting them again, so removed
        // elements do not remain.
        deleteElementFromRoomElement(piRoomId);
        List<RoomElements> allElements = mPiRooms.getElementObject().getAllRoomElement();
        AbstractDao roomCompliments = daoSession.getRoomElementComplimentsDao();
        for (RoomElements element : allElements) {
            long elementId = insertElement(element, piRoomId);
            Map<String, List<String>> commentsMap = element.getAllComments();
            // The element's complement rows are replaced by the codes in its comments map, one row
            // per code, each with a new UUID.
            roomCompliments.deleteInTx(roomCompliments.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(elementId)).list());

            roomCompliments.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId
                    .eq(elementId)).list();

            for (String key : commentsMap.keySet()) {
                List<RoomElementCompliments> commentsList = new ArrayList<>();
                for (String element1 : commentsMap.get(key)) {
                    RoomElementCompliments eleComplements = new RoomElementCompliments();
                    eleComplements.setCompliment_ref_code(element1);
                    eleComplements.setRoom_element_complement_uuid(UUID_Generator());
                    eleComplements.setElementId(elementId);
                    commentsList.add(eleComplements);
                }
                if (commentsList.size() != 0) {
                    roomCompliments.insertOrReplaceInTx(commentsList);
                }
            }
            List<RoomElementDefects> elementDefects = element.getAllDefects();
            for (RoomElementDefects elementDefect : elementDefects) {
                insertInElementDefect(elementDefect, elementId);
            }

        }
        List<RoomFurniture> allfurniture = mPiRooms.getFurnitureProperty()
                .getAllRoomFurniture();
        AbstractDao roomFurnitureDao = daoSession.getRoomFurnitureDao();
        // Reads the whole furniture table and deletes the rows of this PI room, so the inserts
        // below replace them.
        List<RoomFurniture> existingRecords = roomFurnitureDao.queryBuilder().list();
        if (!existingRecords.isEmpty()) {
            for (RoomFurniture room : existingRecords) {
                new RoomFurniture();
                if (room.getRoom_id() != null && room.getRoom_id() == piRoomId) {

                    roomFurnitureDao.delete(room);
                }
            }
        }

        for (RoomFurniture furniture : allfurniture) {
            // Only pieces without a room id are assigned to this PI room.
            if (furniture.getRoom_id() == null) {
                furniture.setRoom_id(piRoomId);
            }
            // with a dummy report id the furniture is saved as a new copy linked to its parent
            if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
                furniture.setId(null);
                furniture.setParent_room_furniture_uuid(furniture.getRoom_furniture_uuid());
                furniture.setRoom_furniture_uuid(UUID_Generator());
                roomFurnitureDao.insertOrReplaceInTx(furniture);
            } else {
                // A new UUID is generated on every save.
                furniture.setRoom_furniture_uuid(UUID_Generator());
                roomFurnitureDao.insertOrReplaceInTx(furniture);
            }
        }

        return roomId;
    }

    /**
     * Time-based UUID from java-uuid-generator, in upper case.
     */
    private String UUID_Generator() {

        return Generators.timeBasedGenerator().generate().toString()
                .toUpperCase();

    }

    /**
     * Copies the rooms of the dummy report into the current report, together with their elements,
     * complements, defects, furniture and images, and, when a linked inspection is resumed, its FI data.
     */
    private void dumpRoomsExisting() {
        // The current report's rooms are removed before copying, so repeated copies do not pile
        // up.
        deleteAllDataForRoom();

        // Type 2 creates fresh rooms. Each dummy room row is copied, mapped to this report and
        // given a new PI room. Its elements come from the catalogue list for the room code, with
        // all flags false and without photos, remarks or furniture.
        if (Global.selectedInspectionType == 2) {
            AbstractDao<ReportRoomMaps, Long> reportRoomMapDao = daoSession.getReportRoomMapsDao();
            QueryBuilder<ReportRoomMaps> qb = reportRoomMapDao.queryBuilder();

            QueryBuilder qbq;
            HashMap<Long, Long> dummy_room_new_room_id_list = new HashMap<>();

            AbstractDao<PIRooms, Long> pi_roomsDao = daoSession.getPIRoomsDao();
            AbstractDao<RoomElements, Long> roomElDao = daoSession.getRoomElementsDao();

            List<ReportRoomMaps> listOfRooms = qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportIdDUmmy())).list();
            AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();

            roomsElement = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
            Cursor mCursor = null;
            for (ReportRoomMaps obj : listOfRooms) {
                qbq = daoSession.getRoomsDao().queryBuilder();
                qbq.where(RoomsDao.Properties.Id.eq(obj.getRoom_id()));
                List<Rooms> datalist = qbq.list();
                for (Rooms singleData : datalist) {
                    long room_id = singleData.getId();
                    singleData.setId(null);
                    singleData.setmRoomDefectCount(0);
                    int new_room_id = (int) roomsDao.insert(singleData);
                    dummy_room_new_room_id_list.put(room_id, new_room_id * 1L);
                    ReportRoomMaps mapData = new ReportRoomMaps();
                    mapData.setRoom_id(new_room_id);
                    mapData.setLinked_report_type(1);
                    mapData.setLinked_report_id((int) Global.getHandoverId());
                    mapData.setLinked_report_uuid(Global.getReportId());
                    reportRoomMapDao.insertInTx(mapData);

                    PIRooms roomData = new PIRooms();
                    roomData.setRoom_id(new_room_id * 1L);
                    roomData.setId(null);
                    roomData.setInspection_id((int) Global.handoverId);
                    roomData.setGeneral_image1(null);
                    roomData.setGeneral_image2(null);
                    roomData.setGeneral_image3(null);
                    roomData.setShould_consider_in_FI(1);
                    roomData.setRoom_uuid(UUID_Generator());
                    long pi_roomid = pi_roomsDao.insert(roomData);

                    // Closes the cursor of the previous room before asking for the next one.
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    mCursor = roomsElement.getListOfElements(singleData.getRef_code());
                    if (mCursor != null && mCursor.getCount() > 0) {
                        mCursor.moveToFirst();
                        do {
                            RoomElements re = new RoomElements();
                            re.setRoom_id((int) pi_roomid);
                            // Column 3 of the catalogue cursor holds the element code.
                            re.setType_ref_code(mCursor.getString(3));
                            re.setDate_of_creation(Global.getCurrentDate());
                            re.setDate_of_modification(Global.getCurrentDate());
                            re.setRoom_element_uuid(UUID_Generator());
                            re.setIs_in_order(false);
                            re.setIs_new(false);
                            re.setIs_normally_used(false);
                            roomElDao.insert(re);
                        } while (mCursor.moveToNext());
                    }

                }
            }
            // The cursor left from the last room is closed here.
            if (mCursor != null) {
                mCursor.close();
            }
            // Clearing the dummy report id ends copy mode for insertElement and
            // insertInElementDefect.
            Global.setReportIdDummy(null);
        } else {
            // Other types copy each room completely. Each copied row gets a new UUID and keeps its
            // source UUID as its parent.
            AbstractDao<ReportRoomMaps, Long> reportRoomMapDao = daoSession.getReportRoomMapsDao();
            AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();
            QueryBuilder<ReportRoomMaps> qb = reportRoomMapDao.queryBuilder();
            QueryBuilder qbq;
            HashMap<Long, Long> dummy_room_new_room_id_list = new HashMap<>();
            AbstractDao<Rooms, Long> roomsAbstractDao = daoSession.getRoomsDao();
            List<ReportRoomMaps> mapList=qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportIdDUmmy())).list();
            for(ReportRoomMaps reportdata : mapList )
            {
                qbq = roomsDao.queryBuilder();
                qbq.where(RoomsDao.Properties.Id.eq(reportdata.getRoom_id()));
                List<Rooms> datalist=qbq.list();
                for(Rooms singleData:datalist)
                {
                    long room_id=singleData.getId();
                    singleData.setId(null);
                    singleData.setParent_rooms_uuid(singleData.getRooms_uuid());
                    singleData.setRooms_uuid(UUID_Generator());
                    int new_room_id= (int) roomsAbstractDao.insert(singleData);
                    // Old room id to new room id. The linked FI copy below uses this map to reuse
                    // rooms already copied.
                    dummy_room_new_room_id_list.put(room_id,new_room_id * 1L);
                    ReportRoomMaps mapData=new ReportRoomMaps();
                    mapData.setRoom_id(new_room_id);
                    mapData.setLinked_report_type(1);
                    mapData.setLinked_report_id((int) Global.getHandoverId());
                    mapData.setLinked_report_uuid(Global.getReportId());
                    mapData.setRooms_room_uuid(singleData.getRooms_uuid());
                    reportRoomMapDao.insertInTx(mapData);

                    AbstractDao<PIRooms,Long> pi_roomsDao= daoSession.getPIRoomsDao();
                    AbstractDao<RoomElements,Long> roomElDao=daoSession.getRoomElementsDao();

                    QueryBuilder<PIRooms> pi_roomsQB=pi_roomsDao.queryBuilder();
                    // PI rooms of the old room in the dummy handover.
                    pi_roomsQB.where(PIRoomsDao.Properties.Room_id.eq(room_id), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverIdDummy));
                    List<PIRooms> pi_room_list=pi_roomsQB.list();

                    for(PIRooms roomdata : pi_room_list)
                    {
                        long pi_room_id=roomdata.getId();
                        roomdata.setRoom_id(new_room_id * 1L);
                        roomdata.setId(null);
                        roomdata.setInspection_id((int)Global.handoverId);
                        roomdata.setParent_room_uuid(roomdata.getRoom_uuid());
                        roomdata.setRoom_uuid(UUID_Generator());
                        roomdata.setRooms_room_uuid(singleData.getRooms_uuid());
                        // General photos are kept only with photosResume. Paths under the dummy
                        // report are rewritten and queued for copying.
                        if (Global.photosResume) {
                            String image1=roomdata.getGeneral_image1();
                            String image2=roomdata.getGeneral_image2();
                            String image3=roomdata.getGeneral_image3();
                            if(image1!=null&&image1.contains(Global.getReportIdDUmmy()))
                            {
                                list_imagepaths.add(image1);
                                image1=image1.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                    image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                }
                            }
                            if(image2!=null&&image2.contains(Global.getReportIdDUmmy()))
                            {
                                list_imagepaths.add(image2);
                                image2=image2.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                    image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                }
                            }

                            if(image3!=null&&image3.contains(Global.getReportIdDUmmy()))
                            {
                                list_imagepaths.add(image3);
                                image3=image3.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                    image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                }
                            }
                            roomdata.setGeneral_image1(image1);
                            roomdata.setGeneral_image2(image2);
                            roomdata.setGeneral_image3(image3);
                        }
                        else {
                            roomdata.setGeneral_image1(null);
                            roomdata.setGeneral_image2(null);
                            roomdata.setGeneral_image3(null);
                        }
                        long pi_new_room = pi_roomsDao.insert(roomdata);

                        // Elements are read by the old PI room id and inserted again under the new
                        // one.
                        QueryBuilder<RoomElements> roomElementsdata=roomElDao.queryBuilder();
                        roomElementsdata.where(RoomElementsDao.Properties.Room_id.eq(pi_room_id));
                        List<RoomElements> room_EL_list=roomElementsdata.list();
                        for(RoomElements roomele:room_EL_list)
                        {
                            long element_id=roomele.getId();
                            AbstractDao<RoomElements,Long> roomElDao1=daoSession.getRoomElementsDao();
                            roomele.setRoom_id((int) pi_new_room);
                            roomele.setId(null);
                            // tracked_info is cleared here and may be set below when remarks are
                            // not copied.
                            roomele.setTracked_info("");
                            roomele.setParent_room_element_uuid(roomele.getRoom_element_uuid());
                            roomele.setRoom_element_uuid(UUID_Generator());
                            roomele.setRooms_room_uuid(singleData.getRooms_uuid());

                            // Without remarks resumed, the copied element gets 0 defects. If it
                            // had some, tracked_info records that remarks were not copied, and
                            // adds photos when any of its defects had a photo. An element with 2
                            // defects, one of them with a photo, gets both notes.
                            int defect_count=0;
                            if(roomele.getNumber_of_defects()!=null)
                            {
                                defect_count+=roomele.getNumber_of_defects();
                            }

                            if (Global.remarksResume) {
                                if(roomele.getNumber_of_defects()!=null)
                                {
                                    defect_count=roomele.getNumber_of_defects();
                                }
                            }
                            else {
                                roomele.setNumber_of_defects(0);
                                if(defect_count>0)
                                {
                                    boolean isDefectPhotosAvailable=false;
                                    QueryBuilder<RoomElementDefects> roomElementDefectsdata=daoSession.getRoomElementDefectsDao().queryBuilder();
                                    roomElementDefectsdata.where(RoomElementDefectsDao.Properties.Element_id.eq(element_id));
                                    List<RoomElementDefects> room_EL_Defect_list=roomElementDefectsdata.list();
                                    for(RoomElementDefects roomElDefect:room_EL_Defect_list)
                                    {
                                        String image1=roomElDefect.getDefect_image1();
                                        String image2=roomElDefect.getDefect_image2();
                                        String image3=roomElDefect.getDefect_image3();
                                        if((image1!=null&&image1.trim().length()>0)||(image2!=null&&image2.trim().length()>0)||(image3!=null&&image3.trim().length()>0))
                                        {
                                            isDefectPhotosAvailable=true;
                                            break;
                                        }
                                    }
                                    if(isDefectPhotosAvailable)
                                    {
                                      roomele.setTracked_info("Disabled the remarks copy option,Disabled the photos copy option");
                                    }else
                                        {
                                            roomele.setTracked_info("Disabled the remarks copy option");
                                        }
                                }
                            }
                            long new_element_id=roomElDao1.insert(roomele);

                            // Complements are copied in every case.
                            AbstractDao<RoomElementCompliments,Long> roomceLDao=daoSession.getRoomElementComplimentsDao();
                            List<RoomElementCompliments> complementsList=roomceLDao.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(element_id)).list();
                            for(RoomElementCompliments complement : complementsList)
                            {
                                complement.setId(null);
                                complement.setElementId(new_element_id);
                                complement.setParent_room_element_complement_uuid(complement.getRoom_element_complement_uuid());
                                complement.setRoom_element_complement_uuid(UUID_Generator());
                                roomceLDao.insertInTx(complement);
                            }
                            // Defects are copied only with remarksResume. They lose their charge
                            // type, and their photos follow the same rules as above.
                            if (Global.remarksResume) {
                                QueryBuilder<RoomElementDefects> roomElementDefectsdata=daoSession.getRoomElementDefectsDao().queryBuilder();
                                roomElementDefectsdata.where(RoomElementDefectsDao.Properties.Element_id.eq(element_id));
                                List<RoomElementDefects> room_EL_Defect_list=roomElementDefectsdata.list();
                                for(RoomElementDefects roomElDefect:room_EL_Defect_list)
                                {
                                    roomElDefect.setId(null);
                                    roomElDefect.setDefect_charge_type(null);
                                    roomElDefect.setParent_room_element_defect_uuid(roomElDefect.getRoom_element_defect_uuid());
                                    roomElDefect.setRoom_element_defect_uuid(UUID_Generator());
                                    if (Global.photosResume) {
                                        String image1=roomElDefect.getDefect_image1();
                                        String image2=roomElDefect.getDefect_image2();
                                        String image3=roomElDefect.getDefect_image3();
                                        if(image1!=null&&image1.contains(Global.getReportIdDUmmy()))
                                        {
                                            list_imagepaths.add(image1);
                                            image1=image1.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                            if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                                image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                            }
                                        }
                                        if(image2!=null&&image2.contains(Global.getReportIdDUmmy()))
                                        {
                                            list_imagepaths.add(image2);
                                            image2=image2.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                            if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                                image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                            }
                                        }
                                        if(image3!=null&&image3.contains(Global.getReportIdDUmmy()))
                                        {
                                            list_imagepaths.add(image3);
                                            image3=image3.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                            if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                                image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                            }
                                        }
                                        roomElDefect.setDefect_image1(image1);
                                        roomElDefect.setDefect_image2(image2);
                                        roomElDefect.setDefect_image3(image3);
                                    }
                                    else {
                                        roomElDefect.setDefect_image1(null);
                                        roomElDefect.setDefect_image2(null);
                                        roomElDefect.setDefect_image3(null);
                                    }
                                    // insertInElementDefect sees that the dummy report id is still
                                    // set and inserts the defect as a new row.
                                    roomElDefect.setElement_id(Integer.parseInt("" + new_element_id));
                                    insertInElementDefect(roomElDefect,new_element_id);
                                }
                            }
                        }

                        // Furniture is copied only with furnitureResume; each piece gets a new
                        // UUID with the old one as parent.
                        if(Global.furnitureResume)
                        {
                            AbstractDao<RoomFurniture,Long>	furnitureDao=daoSession.getRoomFurnitureDao();
                            List<RoomFurniture> furnituresList = furnitureDao.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(pi_room_id)).list();
                            for(RoomFurniture furniture:furnituresList)
                            {
                                String old_room_furniture_uuid = furniture.getRoom_furniture_uuid();
                                furniture.setRoom_id(pi_new_room);
                                furniture.setId(null);
                                if (Global.photosResume) {
                                    String image1=furniture.getImage1();
                                    String image2=furniture.getImage2();
                                    String image3=furniture.getImage3();
                                    if(image1!=null&&image1.contains(Global.getReportIdDUmmy()))
                                    {
                                        list_imagepaths.add(image1);
                                        image1=image1.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                        if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                            image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                        }
                                    }
                                    if(image2!=null&&image2.contains(Global.getReportIdDUmmy()))
                                    {
                                        list_imagepaths.add(image2);
                                        image2=image2.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                        if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                            image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                        }
                                    }
                                    if(image3!=null&&image3.contains(Global.getReportIdDUmmy()))
                                    {
                                        list_imagepaths.add(image3);
                                        image3=image3.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                        if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                            image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                        }
                                    }
                                    furniture.setImage1(image1);
                                    furniture.setImage2(image2);
                                    furniture.setImage3(image3);
                                }else {
                                    furniture.setImage1(null);
                                    furniture.setImage2(null);
                                    furniture.setImage3(null);
                                }
                                furniture.setRoom_furniture_uuid(UUID_Generator());
                                furniture.setParent_room_furniture_uuid(old_room_furniture_uuid);
                                furnitureDao.insert(furniture);
                            }

                        }
                    }
                }

            }

            Global.setHandoverIdDummy(-1L);

            // Photos are copied only when photosResume collected paths; copyDirectory then clears
            // the dummy report id itself. Copy errors are ignored, and the rewritten paths stay in
            // place.
            if(Global.photosResume&&list_imagepaths!=null&&list_imagepaths.size()>0) {
                try {
                    if (Global.imageSourceLocation != null && Global.imageDestineLocation != null)
                        copyDirectory(Global.imageSourceLocation, Global.imageDestineLocation);
                } catch (Exception e) {

                }
            } else {
                Global.setReportIdDummy(null);

            }
            // Emptied so the linked FI copy collects only its own photo paths.
            list_imagepaths.clear();

            // When the linked FI is resumed, its room maps, rooms, categories, items, remarks,
            // cleaning settings and master comments are copied to the current linked FI.
            if(Global.linkedInspectionDummyUUid!=null && Global.resumeLinkedInspection)
            {
                AbstractDao<ReportRoomMaps, Long> linked_reportRoomMapDao=daoSession.getReportRoomMapsDao();
                QueryBuilder<ReportRoomMaps> linkedMapQB=linked_reportRoomMapDao.queryBuilder();
                List<ReportRoomMaps> mapsList=linkedMapQB.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionDummyUUid)).list();
                for(ReportRoomMaps mapdata:mapsList)
                {
                    ReportRoomMaps lmapData=new ReportRoomMaps();
                    long room_id=mapdata.getRoom_id();
                    // Rooms already copied above are reused. Other rooms are copied now and added
                    // to the map, and room_id stays -1 when the source room is missing.
                    if(dummy_room_new_room_id_list.containsKey(room_id))
                    {
                        room_id=dummy_room_new_room_id_list.get(room_id);
                    }
                    else {
                        QueryBuilder<Rooms> mapRoomQuery=roomsDao.queryBuilder();
                        mapRoomQuery.where(RoomsDao.Properties.Id.eq(mapdata.getRoom_id()));
                        List<Rooms> mapRoomList=mapRoomQuery.list();
                        room_id=-1;
                        for(Rooms room :mapRoomList)
                        {
                            room.setId(null);
                            room.setmRoomDefectCount(0);
                            int new_lroom_id= (int) roomsAbstractDao.insert(room);
                            room_id=new_lroom_id;
                            dummy_room_new_room_id_list.put((long) mapdata.getRoom_id(),room_id*1L);
                        }
                    }
                    lmapData.setRoom_id((int) room_id);
                    lmapData.setLinked_report_id((int) Global.linkedInspectionId);
                    lmapData.setLinked_report_type(2);
                    lmapData.setLinked_report_uuid(Global.linkedInspectionUuid);
                    linked_reportRoomMapDao.insertOrReplace(lmapData);
                }

                if(fi_roomsDao==null)
                    fi_roomsDao= daoSession.getFI_roomsDao();
                // FI rooms of the dummy linked FI; each gets the same room reuse rule as the maps
                // above.
                List<FI_rooms> listRoomsFI=fi_roomsDao.getListByInspectionId(Global.linkedInspectionDummyId);
                FI_itemsDao fi_itemsDao=null;

                AbstractDao<FI_categories, Long> fi_categoriesDao=null;
                Rooms dummyObj=null;
                FI_RemarksDao fi_remarksDao=null;
                FI_cleaning_configurationDao fi_cleaningDao=null;
                for (int i = 0; i < listRoomsFI.size(); i++) {
                    long FI_new_room_id=-1;
                    long old_room_fi_id=listRoomsFI.get(i).getRooms_room_id();
                    if(dummy_room_new_room_id_list.containsKey(old_room_fi_id))
                    {
                        FI_new_room_id=dummy_room_new_room_id_list.get(old_room_fi_id);
                        dummyObj=null;
                    }else {
                        AbstractDao<Rooms, Long> fi_createRoomsDao=null;
                        fi_createRoomsDao=daoSession.getRoomsDao();
                        Rooms newRoomObj=null;
                        QueryBuilder<Rooms> newfiRoomsQB=fi_createRoomsDao.queryBuilder();
                        newfiRoomsQB.where(RoomsDao.Properties.Id.eq(listRoomsFI.get(i).getRooms_room_id()));
                        newRoomObj=newfiRoomsQB.unique();
                        dummyObj=newRoomObj;
                        newRoomObj.setId(null);
                        FI_new_room_id =  fi_createRoomsDao.insert(newRoomObj);
                    }

                    FI_rooms objRooms=new FI_rooms();
                    // Remark counts are kept only when linked remarks are resumed; charges start
                    // at 0.
                    if(Global.resumeLinkedRemarks) {
                        objRooms.setRemarks_count(listRoomsFI.get(i).getRemarks_count());
                    }else {
                        objRooms.setRemarks_count(null);
                    }
                    objRooms.setCharges_count(0);
                    objRooms.setComment(listRoomsFI.get(i).getComment());
                    objRooms.setDate_of_creation(Global.getCurrentDate());
                    objRooms.setInspection_id((int) Global.linkedInspectionId);
                    objRooms.setDate_of_modification(Global.getCurrentDate());
                    objRooms.setName(listRoomsFI.get(i).getName());
                    objRooms.setRooms_room_id((int) FI_new_room_id);
                    objRooms.setRoom_uuid(UUID_Generator());
                    // Only a room copied in this loop has its UUID stored here.
                    if(dummyObj!=null && dummyObj.getRooms_uuid()!=null)
                    {
                        objRooms.setRooms_room_uuid(dummyObj.getRooms_uuid());
                    }
                    long room_FI_auto_ID= fi_roomsDao.insert(objRooms);

                    if(fi_categoriesDao==null)
                        fi_categoriesDao= daoSession.getFI_categoriesDao();

                    QueryBuilder<FI_categories> fi_categoriesDaoQB=fi_categoriesDao.queryBuilder();
                    fi_categoriesDaoQB.where(FI_categoriesDao.Properties.Room_id.eq(listRoomsFI.get(i).getId()));
                    List<FI_categories> listFICategories=fi_categoriesDaoQB.list();

                    for(int cati=0;cati<listFICategories.size();cati++) {

                        FI_categories obj=new FI_categories();
                        obj.setRoom_id((int)room_FI_auto_ID);
                        obj.setDate_of_creation(Global.getCurrentDate());
                        obj.setDate_of_modification(Global.getCurrentDate());
                        obj.setRef_code(listFICategories.get(cati).getRef_code());
                        obj.setCategory_uuid(UUID_Generator());
                        // The returned key is the new category's id. Items below attach to it.
                        long category_id=fi_categoriesDao.insert(obj);
                        if(fi_itemsDao==null)
                            fi_itemsDao= daoSession.getFI_itemsDao();
                        List<FI_items> listItems=fi_itemsDao.getListByCategoryId(listFICategories.get(cati).getId());

                        for(int j=0;j<listItems.size();j++) {
                            FI_items item = new FI_items();
                            item.setCategory_id((int)category_id);
                            item.setItems_uuid(UUID_Generator());
                            item.setRef_code(listItems.get(j).getRef_code());
                            item.setComplement(listItems.get(j).getComplement());
                            // Copied items start without an amount.
                            item.setAmount(null);
                            item.setImage_comment(listItems.get(j).getImage_comment());
                            // A photo path is set only when it is non-blank. Otherwise
                            // the new item has no image path.
                            if(Global.resumeLinkedPhotos) {
                                String itemPhoto=getImagePath(listItems.get(j).getImage_path());
                                if(itemPhoto!=null&&itemPhoto.trim().length()>0) {
                                    item.setImage_path(itemPhoto);
                                }
                            }
                            item.setNumber_of_items(listItems.get(j).getNumber_of_items());
                            item.setIs_item_inorder(listItems.get(j).getIs_item_inorder());
                            item.setIs_item_new(listItems.get(j).getIs_item_new());
                            item.setIs_item_normally_used(listItems.get(j).getIs_item_normally_used());
                            item.setDate_of_creation(Global.getCurrentDate());
                            item.setDate_of_modification(Global.getCurrentDate());
                            long item_id=fi_itemsDao.insert(item);
                            // Remarks are copied only with resumeLinkedRemarks. Each copied remark
                            // adds 1 to Global.remarks_fi.
                            if (Global.resumeLinkedRemarks) {
                                if (fi_remarksDao == null)
                                    fi_remarksDao = daoSession.getFI_RemarksDao();
                                List<FI_Remarks> listRemarks = fi_remarksDao.getListByItemId(listItems.get(j).getId());

                                for (int k = 0; k < listRemarks.size(); k++) {
                                    FI_Remarks obj1 = new FI_Remarks();
                                    obj1.setImage_1_comment(listRemarks.get(k).getImage_1_comment());
                                    obj1.setImage_2_comment(listRemarks.get(k).getImage_2_comment());
                                    obj1.setImage_3_comment(listRemarks.get(k).getImage_3_comment());
                                    if (Global.resumeLinkedPhotos) {
                                        String remarkPhoto1=getImagePath(getImagePath(listRemarks.get(k).getImage_1_path()));
                                        if(remarkPhoto1!=null&&remarkPhoto1.trim().length()>0) {
                                            obj1.setImage_1_path(remarkPhoto1);
                                        }
                                        String remarkPhoto2=getImagePath(getImagePath(listRemarks.get(k).getImage_2_path()));
                                        if(remarkPhoto2!=null&&remarkPhoto2.trim().length()>0) {
                                            obj1.setImage_2_path(remarkPhoto2);
                                        }
                                        String remarkPhoto3=getImagePath(getImagePath(listRemarks.get(k).getImage_3_path()));
                                        if(remarkPhoto3!=null&&remarkPhoto3.trim().length()>0) {
                                            obj1.setImage_3_path(remarkPhoto3);
                                        }
                                    }
                                    obj1.setItem_id((int) item_id);
                                    obj1.setRemarks_uuid(UUID_Generator());
                                    obj1.setRemark(listRemarks.get(k).getRemark());
                                    obj1.setDate_of_creation(Global.getCurrentDate());
                                    obj1.setDate_of_modification(Global.getCurrentDate());
                                    // Copied remarks start without a charge.
                                    obj1.setCharge(null);
                                    obj1.setCharge_type(null);
                                    fi_remarksDao.insert(obj1);
                                    Global.remarks_fi++;
                                }
                            }
                        }
                    }

                    // The cleaning configuration and master comments are copied inside the first
                    // room's pass. They are copied once, and not at all when the dummy FI has no
                    // rooms.
                    if (i == 0) {
                    if(fi_cleaningDao==null)
                        fi_cleaningDao=daoSession.getFI_cleaning_configurationDao();

                    List<FI_cleaning_configuration> clenconfig=fi_cleaningDao.getListByFIid(Global.linkedInspectionDummyId);
                    for(int k=0;k<clenconfig.size();k++){

                        FI_cleaning_configuration obj_cleaning_config=new FI_cleaning_configuration();
                        FI_cleaning_configuration obj = clenconfig.get(k);
                        obj_cleaning_config.setFI_id((int) Global.linkedInspectionId);
                        obj_cleaning_config.setSelected_date(obj.getSelected_date());
                        obj_cleaning_config.setRef_code(obj.getRef_code());
                        obj_cleaning_config.setDate_of_creation(Global.getCurrentDate());
                        obj_cleaning_config.setDate_of_modification(Global.getCurrentDate());
                        obj_cleaning_config.setRemark(obj.getRemark());
                        obj_cleaning_config.setCleaning_configuration_uuid(UUID_Generator());
                        fi_cleaningDao.insert(obj_cleaning_config);
                    }
                    // fimasterDao comes from checkLinkedFIExist. The first master for each
                    // inspection id is used.
                    FI_master  fi_master_obj=fimasterDao.getListByInspectionId(Global.linkedInspectionId).get(0);
                    FI_master  fi_master_new=fimasterDao.getListByInspectionId(Global.linkedInspectionDummyId).get(0);

                    fi_master_obj.setManager_comment(fi_master_new.getManager_comment());
                    fi_master_obj.setTenant_comment(fi_master_new.getTenant_comment());
                    fi_master_obj.setSecondary_language(fi_master_new.getSecondary_language());
                    fi_master_obj.setDate_of_creation(Global.getCurrentDate());
                    fi_master_obj.setDate_of_modification(Global.getCurrentDate());
                    fimasterDao.update(fi_master_obj);
                    if(fi_master_obj.getSecondary_language()!=null&&fi_master_obj.getSecondary_language().trim().length()>0)
                    {
                        // A stored secondary language becomes the global second language code.
                        Global.SECOND_LANGUAGE_CODE=Integer.parseInt(fi_master_obj.getSecondary_language());
                    }
                    }
                    // Copies the image tree of the dummy FI into the current FI. Both image
                    // directories are cut at their first "images", so "/a/R1/images" gives
                    // "/a/R1/". From there, copyDirectory copies only files whose path is in
                    // list_imagepaths.
                    if(Global.resumeLinkedPhotos) {
                        if (list_imagepaths!=null&&list_imagepaths.size() > 0) {
                            try {
                                HPDirectory mainDir = null;
                                if (Global.create_new_object) {
                                    mainDir = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.getDummy_objectUUID(), "" + Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
                                } else {
                                    mainDir = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.objectUUID, "" + Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
                                }
                                String filePath=mainDir.getImageDir();
                                HPDirectory desDir = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.objectUUID, "" + Global.linkedInspectionUuid, getActivity().getApplicationContext());
                                String fileDesPath=desDir.getImageDir();
                                String[] paths=fileDesPath.split("images");
                                String[] copyPaths=filePath.split("images");
                                copyDirectory(new File(copyPaths[0]), new File(paths[0]));
                                // The FI photo total becomes the number of paths collected.
                                Global.photos_fi = list_imagepaths.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Rewrites a linked FI path to the current linked FI and queues the original. With dummy UUID
     * "D" and current "C", "/x/D/p.jpg" becomes "/x/C/p.jpg". A null path, or one without the
     * dummy UUID, comes back unchanged.
     */
    public String getImagePath(String path) {
        if (path != null && path.contains("" + Global.linkedInspectionDummyUUid)) {
            list_imagepaths.add(path);
            path = path.replace("" + Global.linkedInspectionDummyUUid, "" + Global.linkedInspectionUuid);
            if (Global.create_new_object && Global.getDummy_objectUUID() != null) {
                path = path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
            }
        }
        return path;
    }

    /**
     * Stores a new defect count on the room row; a missing row is ignored.
     */
    void updateRoomDefect(long roomId, int defectCount) {
        AbstractDao<Rooms, Long> dao = daoSession.getRoomsDao();
        Rooms entity = dao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomId)).unique();
        if (entity != null) {
            entity.setmRoomDefectCount(defectCount);
            dao.update(entity);
        }
    }

    /**
     * Titles with rer-20 are replaced by the shown section title before saving. While a dummy
     * report id is set, the defect is inserted as a new row with its dates kept. Otherwise both
     * dates are set to now, and insertOrReplace keeps the existing id.
     */
    private void insertInElementDefect(RoomElementDefects elementObj, long roomTableId) {
        if (elementObj.getTitle().contains("rer-20")) {
            elementObj.setTitle(elementObj.getSectionTitle());
        }
        if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
            AbstractDao<RoomElementDefects, Long> entity = daoSession.getRoomElementDefectsDao();
            elementObj.setElement_id((int) roomTableId);
            elementObj.setId(null);
            entity.insertOrReplaceInTx(elementObj);
        } else {
            AbstractDao<RoomElementDefects, Long> entity = daoSession.getRoomElementDefectsDao();
            elementObj.setElement_id((int) roomTableId);
            elementObj.setDate_of_creation(Global.getCurrentDate());
            elementObj.setDate_of_modification(Global.getCurrentDate());
            entity.insertOrReplaceInTx(elementObj);
        }
    }

    /**
     * Same pattern for elements: in copy mode the id is cleared and only the modification date
     * changes; otherwise both dates are set. Returns the row id.
     */
    private long insertElement(RoomElements roomElement, long roomTableId) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        AbstractDao<RoomElements, Long> entity = daoSession.getRoomElementsDao();
        if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
            roomElement.setRoom_id((int) roomTableId);
            roomElement.setId(null);
            roomElement.setDate_of_modification(Global.getCurrentDate());
            return entity.insertOrReplace(roomElement);
        } else {
            roomElement.setRoom_id((int) roomTableId);
            roomElement.setDate_of_creation(Global.getCurrentDate());
            roomElement.setDate_of_modification(Global.getCurrentDate());
            return entity.insertOrReplace(roomElement);
        }
    }

    /**
     * Points the PI room at room row row and at the current handover, and marks it for FI while a
     * newly added room is being saved. Returns its row id.
     */
    private long inserIntPIrooms(PIRooms rooms, long row) {
        AbstractDao<PIRooms, Long> entitiess = daoSession.getPIRoomsDao();
        rooms.setRoom_id(row);
        rooms.setInspection_id((int) Global.handoverId);
        if (isAdded) {
            rooms.setShould_consider_in_FI(1);
        }
        return entitiess.insertOrReplace(rooms);
    }

    private void deleteAllDataForRoom() {
        deleteAllRoomsForThisInspection();
    }

    /**
     * Deletes the report's rooms in cascade: each map's room, its PI rooms, their elements and the
     * elements' defects, then the maps themselves.
     */
    private void deleteAllRoomsForThisInspection() {
        AbstractDao<ReportRoomMaps, Long> reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        List<ReportRoomMaps> listmaps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId())).list();
        for (ReportRoomMaps report : listmaps) {
            deleteRoomsFromRooms(report.getRoom_id());
        }
        reportRoomMapsDao.deleteInTx(listmaps);
        try {
            // Pauses the calling background thread for one second before the copy continues.
            Thread.sleep(1000L);

        } catch (InterruptedException e) {
            e.printStackTrace();

        }
    }

    private void deleteRoomsFromRooms(int Room_id) {
        AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();
        QueryBuilder<Rooms> qb = roomsDao.queryBuilder();
        qb.where(RoomsDao.Properties.Id.eq(Room_id));
        List<Rooms> entity = qb.list();
        for (Rooms rooms : entity) {
            deleteRoomsFromPIRooms(rooms.getId());
        }
        roomsDao.deleteInTx(entity);
    }

    private void deleteRoomsFromPIRooms(Long id) {
        AbstractDao<PIRooms, Long> roomssDao = daoSession.getPIRoomsDao();
        QueryBuilder<PIRooms> qb = roomssDao.queryBuilder();
        qb.where(PIRoomsDao.Properties.Room_id.eq(id));
        List<PIRooms> entity = qb.list();
        for (PIRooms rooms : entity) {
            deleteElementFromRoomElement(rooms.getId());
        }
        if (entity != null && entity.size() > 0) {
            roomssDao.deleteInTx(entity);
        }
    }

    private void deleteElementFromRoomElement(Long id) {
        AbstractDao<RoomElements, Long> roomELementDao = daoSession.getRoomElementsDao();
        QueryBuilder<RoomElements> qb = roomELementDao.queryBuilder();
        qb.where(RoomElementsDao.Properties.Room_id.eq(id));
        List<RoomElements> roomElements = qb.list();
        // Failures while deleting elements or defects are ignored.
        try {
            for (RoomElements roomElement : roomElements) {
                deleteDefectsOfElement(roomElement.getId());
            }
            if (roomElements != null && roomElements.size() > 0) {
                roomELementDao.deleteInTx(roomElements);
            }
        } catch (Exception e) {
        }
    }

    private void deleteDefectsOfElement(long id) {
        AbstractDao<RoomElementDefects, Long> roomelementdefectDao = daoSession.getRoomElementDefectsDao();
        QueryBuilder<RoomElementDefects> qb = roomelementdefectDao.queryBuilder();
        // The element id is compared as text.
        qb.where(RoomElementDefectsDao.Properties.Element_id.eq("" + id));
        roomelementdefectDao.deleteInTx(qb.list());
    }

    /**
     * Inserts or updates the room row and makes sure one map row links it to this report. An
     * existing map for the same room and report UUID is updated instead of duplicated.
     */
    private long prepareNewRoom(Rooms rms) {
        // The id is cast to int before being widened back to long.
        long rooms_id = (int) daoSession.getRoomsDao().insertOrReplace(rms);
        AbstractDao<ReportRoomMaps, Long> reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        ReportRoomMaps maps = reportRoomMapsDao.queryBuilder()
                .where(ReportRoomMapsDao.Properties.Room_id.eq(rooms_id),
                        (ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)))
                .unique();
        if (maps == null) {
            maps = new ReportRoomMaps();
        }
        maps.setRoom_id((int) rooms_id);
        maps.setLinked_report_id((int) Global.getHandoverId());
        maps.setLinked_report_uuid(Global.getReportId());
        maps.setLinked_report_type(1);
        maps.setRooms_room_uuid(rms.getRooms_uuid());
        reportRoomMapsDao.insertOrReplaceInTx(maps);
        return rooms_id;
    }

    /**
     * Replaces the current handover's meters with those in the counter property. With type 1, each
     * meter's serialized size is stored afterwards.
     */
    private void saveCountersInDB(int type) {
        AbstractDao<PI_meters, Long> mPiMetersDao = daoSession.getPI_metersDao();
        QueryBuilder<PI_meters> qb = mPiMetersDao.queryBuilder();
        qb.where(PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId()));
        mPiMetersDao.deleteInTx(qb.list());
        List<PI_meters> piMeterList = mCounterProperty.getAllKeys();
        for (int i = 0; i < piMeterList.size(); i++) {
            mPiMetersDao.insertOrReplace(piMeterList.get(i));
        }
        if (type == 1)
            storeSizeForCounters();
    }

    private RoomsFurniture roomFurnitureInstance() {

        if (roomsFurniture == null)
            roomsFurniture = new RoomsFurniture(getActivity(), Global.LANGUAGE_CODE);

        return roomsFurniture;
    }

    private RoomRemarks getRoomRemarks() {
        if (roomRemarks == null)
            roomRemarks = new RoomRemarks(getActivity(), Global.LANGUAGE_CODE);

        return roomRemarks;
    }

    /**
     * Directories are ignored; a file path opens the viewer.
     */
    public void openDocument(String file) {
        File f = new File(file);

        if (!f.isDirectory()) {

            showDocument(f.getAbsolutePath());

        }
    }

    /**
     * Opens a PDF in PDFReaderAct for signing, and the activity receives the result (request 300).
     * isPdfViewer makes onResume reselect the keys group afterwards.
     */
    public void showDocument(String filePath) {

        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), PDFReaderAct.class);
        isPdfViewer = true;
        intent.putExtra("PDFPath", filePath);
        intent.putExtra("PDFPswd", "");
        intent.putExtra("PDFSign", "sign");
        intent.putExtra("IsFromAdavnce", false);
        intent.putExtra("is_here",true);
        getActivity().startActivityForResult(intent, 300);

    }

    /**
     * Builds the summary PDF. Without rooms, alert request 12 sends the user to the rooms group.
     * Otherwise the open generals panes are saved, and a worker thread generates temp.pdf in the
     * report's PDF folder and opens it.
     */
    private void onPDF() {
        if (!checkRoomPresents()) {
            HpAlertDialog hpalert = new HpAlertDialog(getActivity());
            hpalert.setListener(this);
            hpalert.setRequest(12);
            hpalert.showMessage(no_room_alert);
            return;
        }

        if (mGeneralCleanFragment != null) {
            mGeneralCleanFragment.save();
        }
        if (mGeneralCheckFragment != null) {
            mGeneralCheckFragment.save();
        }
        if (mGeneralCommentFragment != null) {
            mGeneralCommentFragment.save();
        }
        final File pdfDir = new File(dir.getPDFDir());
        final GeneratePDF generatePDF = new GeneratePDF(getActivity());
        Thread thread = new Thread(new Runnable() {
            // This is a field initializer of the Runnable, so the progress dialog is shown on the
            // calling thread when the Runnable is built, before the worker starts.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", pdf_alert);

            @Override
            public void run() {

                doSomeWork();
                // doSomeWork sets the draw flag after its first pass. When generation succeeds,
                // the dismissal is posted to the main thread and temp.pdf is opened. If the flag
                // stays false, the dismissal is tried from the worker thread.
                if (Global.isDrawOnPDF()) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                    try {
                        openDocument(dir.getPDFDir() + "/" + "temp.pdf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Clears the previous signature folder and the signature state, then generates
            // temp.pdf twice: first with the draw flag off, then with it on, the second run
            // overwriting the first. Errors are only logged.
            private void doSomeWork() {
                try {
                    try {
                        FileUtils.deleteDirectory(new File(dir.getPDFDir() + "/sign"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Global.signaturaPage.clear();
                    Global.signatureList2.clear();
                    Global.setDrawOnPDF(false);
                    Global.setSignDocument(false);
                    PDFConstants.clearInstance();
                    if (!Global.isDrawOnPDF()) {
                        generatePDF.createPDF(pdfDir, "temp.pdf", getActivity());
                        Global.setDrawOnPDF(true);
                    }
                    generatePDF.createPDF(pdfDir, "temp.pdf", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();

    }

    /**
     * True when the current report has at least one room map; false when there is no report id.
     */
    private boolean checkRoomPresents() {
        AbstractDao<ReportRoomMaps, Long> maps = daoSession.getReportRoomMapsDao();
        if (Global.getReportId() == null) {
            return false;
        }
        List<ReportRoomMaps> list = maps.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId())).list();
        return list != null && list.size() > 0;
    }

    /**
     * Routes dialog answers by request code. 12 clicks the rooms group. On yes, 20 and 22 open the
     * second confirmation. 21 clears the FI signatures, 23 also deletes the linked OC data, and
     * both then open the furniture screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int button, int request) {
        switch (request) {
            case 12:
                try {
                    // Builds a view for list position 2 and performs an item click with it.
                    expListView.performItemClick(expListView.getAdapter().getView(2, null, null), 2, expListView.getAdapter().getItemId(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    hpdialog = new HpAlertDialog(ctx);
                    hpdialog.setListener(SplitViewControllerFragment.this);
                    hpdialog.setRequest(21);
                    hpdialog.showConfirmation("Homepad", alert_scnd, POSITIVE_LABLE, NEGATIVE_LABLE);
                }
                break;
            case 21:

                if (button == DialogInterface.BUTTON_POSITIVE) {
                    updateSignedFI(Global.linkedInspectionUuid);
                    if (listener != null) {
                        listener.switchFragment(FurnitureControllerFragment.newInstance(listener, true));
                    }
                }
                break;
            case 22:

                if (button == DialogInterface.BUTTON_POSITIVE) {
                    hpdialog = new HpAlertDialog(ctx);
                    hpdialog.setListener(SplitViewControllerFragment.this);
                    hpdialog.setRequest(23);
                    hpdialog.showConfirmation("Homepad", alert_oc_signed_scnd, POSITIVE_LABLE, NEGATIVE_LABLE);
                }
                break;
            case 23:

                if (button == DialogInterface.BUTTON_POSITIVE) {
                    updateSignedFI(Global.linkedInspectionUuid);
                    deleteOCForSignedFi(Global.linkedInspectionUuid);
                    if (listener != null) {
                        listener.switchFragment(FurnitureControllerFragment.newInstance(listener, true));
                    }
                }
                break;
        }
    }

    /**
     * A pane swap skipped after a state save restarts the app from SplashScreenActivity. After the
     * PDF viewer, the keys group is reselected 200 ms later unless Global.isPdfView is nonzero; in
     * that case it is reset to 0 instead.
     */
    @Override
    public void onResume() {

        if (hasToFinish) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            hasToFinish = false;
        }
        isOnsaved = false;
        if (isPdfViewer) {
            isPdfViewer = false;
            expListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Global.isPdfView == 0) {
                        expListView.setSelectedGroup(0);
                        expListView.expandGroup(0);
                        previousSelectedSection = 0;
                        loadKeyFragment();
                    } else {
                        Global.isPdfView = 0;
                    }
                }
            }, 200);
        }
        super.onResume();
    }

    /**
     * The listener callbacks copy Global's totals into the header badges.
     */
    @Override
    public void addImageCount() {
        badge_grey_count.setText("" + Global.photos);
    }

    @Override
    public void addOutGoingCharCount() {
        charge_count.setText("" + Global.charges);
    }

    @Override
    public void addRoomDefectCount() {
        remark_count.setText("" + Global.remarks);
        badge_grey_count.setText("" + Global.photos);
        charge_count.setText("" + Global.charges);
    }

    /**
     * The remark total is refreshed only while Global.is_Remarks is set; photos and charges are
     * refreshed on every call.
     */
    @Override
    public void addcountForComment() {
        if (Global.is_Remarks)
            remark_count.setText("" + Global.remarks);
        badge_grey_count.setText("" + Global.photos);
        charge_count.setText("" + Global.charges);
    }

    /**
     * Recursively mirrors sourceLocation into targetLocation, creating folders as needed, but
     * copies a file only if its path is in list_imagepaths. Every call, each recursive one
     * included, clears Global's dummy report id at the end.
     */
    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // make sure the parent directory of the target exists
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            // The trimmed path must match a queued path exactly; other files are skipped.
            if (list_imagepaths.contains(sourceLocation.toString().trim())) {
                InputStream in = new FileInputStream(sourceLocation);
                try {
                    OutputStream out = new FileOutputStream(targetLocation);
                    try {
                        // Copy the bits from input stream to output stream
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
        Global.setReportIdDummy(null);

    }


    /**
     * Declares saveCooment, the method that showAlertForcommentSave calls on
     * Global.commentinterface.
     */
    public interface SaveCommentdata {

        public void saveCooment();
    }

    /**
     * Room list callback. mode 1 (added) selects the new row and sets isAdded so LoadRooms saves
     * it. mode 2 (deleted) sets isDeleted, and other modes only select. Example: addedIndex 3 with
     * mode 1 checks group 2 child 3 and sets childSelected to 3; LoadRooms then saves the previous
     * room and room 3.
     */
    @Override
    public void onRoomAdd(final int addedIndex, int mode) {
        this.mode = mode;
        previousPos = currentPos;
        currentPos = addedIndex;
        // & evaluates both sides; with booleans the result equals that of &&.
        if (addedIndex >= 0 & mode == 1) {
            childSelected = addedIndex;
            long position = ExpandableListView.getPackedPositionForChild(2, addedIndex);
            int flatListPosition = expListView.getFlatListPosition(position);
            expListView.setItemChecked(flatListPosition, true);
            isAdded = true;
            isAddedDelete = true;
        } else {
            childSelected = addedIndex;
            long position = ExpandableListView.getPackedPositionForChild(2, addedIndex);
            if (position != -1) {
                int flatListPosition = expListView.getFlatListPosition(position);
                expListView.setItemChecked(flatListPosition, true);
            }

            if (mode == 2) {

                isDeleted = true;
            }
        }

        loadInspectionFragment(addedIndex, 0, isHavingSignedInspection);
    }

    /**
     * A new Savedata is needed for each run, because an AsyncTask executes once; 0 saves the keys.
     */
    @Override
    public void onKeyAdd() {
        if (saveData != null) {
            saveData = null;
        }
        saveData = new Savedata();
        saveData.execute(0);
    }

    /**
     * 1 saves the counters.
     */
    @Override
    public void onCounterAdd() {
        if (saveData != null) {
            saveData = null;
        }
        saveData = new Savedata();
        saveData.execute(1);
    }

    /**
     * Highlights the general child item at the given index (0, 1 or 2) and resets the other two.
     */
    private void updateGeneralLayout(int mode) {
        // The selected row gets one background color with white text, and the other two get
        // another color with black text. Rows come from getChildAt, so the generals group must be
        // expanded and visible.
        View generalView;
        TextView tv;

        switch (mode) {
            case 0:
                long keys = ExpandableListView.getPackedPositionForChild(3, 0);
                int flatKeys = expListView.getFlatListPosition(keys);
                generalView = expListView.getChildAt(flatKeys);
                generalView.setBackgroundColor(Color.parseColor("#6E6E6E"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.WHITE);
                long size = ExpandableListView.getPackedPositionForChild(3, 1);
                int flatSize = expListView.getFlatListPosition(size);
                generalView = expListView.getChildAt(flatSize);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long utility = ExpandableListView.getPackedPositionForChild(3, 2);
                int flatUtility = expListView.getFlatListPosition(utility);
                generalView = expListView.getChildAt(flatUtility);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                break;
            case 1:
                long size1 = ExpandableListView.getPackedPositionForChild(3, 0);
                int flatSize1 = expListView.getFlatListPosition(size1);
                generalView = expListView.getChildAt(flatSize1);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long utility1 = ExpandableListView.getPackedPositionForChild(3, 1);
                int flatUtility1 = expListView.getFlatListPosition(utility1);
                generalView = expListView.getChildAt(flatUtility1);
                generalView.setBackgroundColor(Color.parseColor("#6E6E6E"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.WHITE);
                long keys1 = ExpandableListView.getPackedPositionForChild(3, 2);
                int flatKeys1 = expListView.getFlatListPosition(keys1);
                generalView = expListView.getChildAt(flatKeys1);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                break;
            case 2:
                long size2 = ExpandableListView.getPackedPositionForChild(3, 0);
                int flatSize2 = expListView.getFlatListPosition(size2);
                generalView = expListView.getChildAt(flatSize2);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long utility2 = ExpandableListView.getPackedPositionForChild(3, 1);
                int flatUtility2 = expListView.getFlatListPosition(utility2);
                generalView = expListView.getChildAt(flatUtility2);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long keys2 = ExpandableListView.getPackedPositionForChild(3, 2);
                int flatKeys2 = expListView.getFlatListPosition(keys2);
                generalView = expListView.getChildAt(flatKeys2);
                generalView.setBackgroundColor(Color.parseColor("#6E6E6E"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.WHITE);
                break;
        }

    }

    /**
     * Hiding keyboard
     */
    private void hidekeyboard(View view) {

        // Hides the soft keyboard for the focused view. A missing focus or any error is ignored.
        try {
            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
            }
            if ((getActivity().getCurrentFocus() != null)) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a popup with two lists for the report: documents (IsInvoice false) and invoices
     * (IsInvoice true). An empty list hides its whole section.
     */
    private void showDocuments(View view) {

        quickAction = new QuickAction(getActivity(),
                1, R.layout.documents_invoice);

        View val = quickAction.mWindow.getContentView();

        list_objects = (ListView) val.findViewById(R.id.list_objects);
        list_charge_invoice = (ListView) val.findViewById(R.id.list_charge_invoice);

        list_objects.setOnItemClickListener(this);
        list_charge_invoice.setOnItemClickListener(this);

        LinearLayout lnr_doc = (LinearLayout) val.findViewById(R.id.lnr_doc);
        LinearLayout lnr_invoices = (LinearLayout) val.findViewById(R.id.lnr_invoices);
        txt_hdr = (TextView) val.findViewById(R.id.title_txt);
        txt_close = (TextView) val.findViewById(R.id.title_close);
        txt_obj = (TextView) val.findViewById(R.id.txt_obj);
        txt_title = (TextView) val.findViewById(R.id.txt_ttl);
        txt_date = (TextView) val.findViewById(R.id.txt_date);
        txt_amnt = (TextView) val.findViewById(R.id.txt_amnt);
        txt_file = (TextView) val.findViewById(R.id.txt_file);
        txt_charg = (TextView) val.findViewById(R.id.txt_invoice);
        txt_title_ = (TextView) val.findViewById(R.id.txt_ttl_);
        txt_date_ = (TextView) val.findViewById(R.id.txt_date_);
        txt_amnt_ = (TextView) val.findViewById(R.id.txt_amnt_);
        txt_file_ = (TextView) val.findViewById(R.id.txt_file_);

        txt_hdr.setText(information_obj);
        txt_close.setText(close);
        txt_obj.setText(information_obj);
        txt_title.setText(title);
        txt_date.setText(date);
        txt_amnt.setText(amount);
        txt_file.setText(file);
        txt_charg.setText(opened_invoices);
        txt_title_.setText(title);
        txt_date_.setText(date);
        txt_amnt_.setText(amount);
        txt_file_.setText(file);

        txt_title.setPaintFlags(txt_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_title_.setPaintFlags(txt_title_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_date.setPaintFlags(txt_date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_date_.setPaintFlags(txt_date_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_amnt.setPaintFlags(txt_amnt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_amnt_.setPaintFlags(txt_amnt_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_file.setPaintFlags(txt_file.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_file_.setPaintFlags(txt_file_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quickAction != null)
                    quickAction.dismiss();
            }
        });
        if (documentdao == null)
            documentdao = daoSession.getPiDocumentsInvoiceDao();
        List<PiDocumentsInvoice> inspectionList = documentdao.queryBuilder().where(
                PiDocumentsInvoiceDao.Properties.IsInvoice.eq(false),
                PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();

        if (inspectionList != null && inspectionList.size() > 0) {

            if (objAdapter != null)
                objAdapter = null;
            objAdapter = new DocumentsObjectAdapter(getActivity(), inspectionList, previous_report_signed_pdf);
            list_objects.setAdapter(objAdapter);

        } else {
            lnr_doc.setVisibility(View.GONE);
        }

        List<PiDocumentsInvoice> invoicesList = documentdao.queryBuilder().where(
                PiDocumentsInvoiceDao.Properties.IsInvoice.eq(true),
                PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();
        if (invoicesList != null && invoicesList.size() > 0) {

            if (chrgeAdapter != null)
                chrgeAdapter = null;
            chrgeAdapter = new DocumentsChargesAdapter(getActivity(), invoicesList);
            list_charge_invoice.setAdapter(chrgeAdapter);
        } else {

            lnr_invoices.setVisibility(View.GONE);
        }

        // Stops the parent from taking the touch, so each list scrolls inside the popup.
        list_objects.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        list_charge_invoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        quickAction.show(view);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int id_ = view.getId();

    }

    /**
     * Offers one OK button, which asks Global.commentinterface to save the pending remark. The
     * title comes from TabActivity.saveCommentTitle.
     */
    final void showAlertForcommentSave(String errMsg) {

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setTitle(TabActivity.saveCommentTitle);
        alert.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (Global.commentinterface != null) {
                    Global.commentinterface.saveCooment();
                }

            }
        });
        alert.show();

    }

    /**
     * Initializing the UI components and setting to start the process
     */

    private void startUIInvoke() {
        // Recreates the handler on the current thread and points dir at the INSPECTIONS folder for
        // the object and report. It then creates the PDF folder and resets the generals and
        // property singletons.
        mHandler = new Handler();

        dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global.getReportId(), getActivity());
        fileDir = new File(dir.getPDFDir());

        if (!(fileDir.exists())) {
            fileDir.mkdirs();

        }

        GeneralSingleTon.setSignletOnNull();

        initAllProperties();

    }

    /**
     * Inserts each cleaning row from Global.list_cleaning as a new row for the current handover,
     * then attaches the configured categories to the id of the last row inserted.
     * Global.list_cleaning must not be null on entry, and it is set to null at the end.
     */
    public void saveGeneralCleaning() {
        daoSession.getPI_configured_cleaning_categoriesDao();
        AbstractDao<PI_configured_cleaning_categories, Long> abstractDaoConfig = daoSession.getPI_configured_cleaning_categoriesDao();
        PI_flat_cleaning_configurationDao abstractDaoRoom = daoSession.getPI_flat_cleaning_configurationDao();

        Iterator it = Global.list_cleaning.iterator();
        PI_flat_cleaning_configuration cleaning = null;
        long id = 0;
        while (it.hasNext()) {
            cleaning = (PI_flat_cleaning_configuration) it.next();
            cleaning.setId(null);
            cleaning.setHandover_id(Global.handoverId);
            cleaning.setParent_fcc_uuid(cleaning.getFcc_uuid());
            cleaning.setFcc_uuid(UUID_Generator());
            id = abstractDaoRoom.insertOrReplace(cleaning);
        }

        //delete first
        List<PI_configured_cleaning_categories> li = abstractDaoConfig.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(id)).list();
        // Clears the categories already tied to that id before inserting the copies.
        abstractDaoConfig.deleteInTx(li);

        List<PI_configured_cleaning_categories> list = Global.list_configure_cleaning;
        if (list != null) {

            for (PI_configured_cleaning_categories confi : list) {

                confi.setConfig_Id((int) id);
                confi.setParent_ccc_uuid(confi.getCcc_uuid());
                confi.setCcc_uuid(UUID_Generator());
                abstractDaoConfig.insertOrReplaceInTx(confi);

            }
        }

        // The raw size is stored on the last inserted row. It is computed from the first list item
        // and the diagnostics in Global.check_list.
        if (Global.list_cleaning != null & (Global.list_cleaning.size() > 0)) {
            storeGeneralSize(abstractDaoRoom, cleaning, Global.list_cleaning.get(0), Global.check_list, daoSession);
        }
        Global.list_cleaning = null;
    }

    /**
     * The counts from createGenerals_cleaning and createGenerals_diagnostics are added and stored
     * as text: 2 and 3 give "5". A conversion error counts the cleaning part as 0.
     */
    public void storeGeneralSize(PI_flat_cleaning_configurationDao abstractDaoRoom, PI_flat_cleaning_configuration cleaning, PI_flat_cleaning_configuration item, List<PI_flat_diagnostics> generalsList, DaoSession mDaoSession) {
        AddInspection addInspection = new AddInspection();

        String size = "";
        int totalSize = 0;
        int imageList = 0;
        try {
            imageList = addInspection.createGenerals_cleaning(item, mDaoSession);

        } catch (CustomBase64ConvertionException e) {
            e.printStackTrace();
        }

        int value = 0;
        value = addInspection.createGenerals_diagnostics(generalsList);

        imageList += value;

        //Getting the total size
        totalSize = imageList;
        size = String.valueOf(totalSize);
        cleaning.setRaw_data_size(size);

        abstractDaoRoom.updateInTx(cleaning);
    }


	/**
	 * Replaces the current handover's diagnostics with copies of Global.check_list. Old rows are
	 * found by scanning the whole table and comparing handover ids.
	 */
	public void saveCheckMade() {
		AbstractDao<PI_flat_diagnostics, Long> pi_flat_diagnostics_dao = daoSession.getPI_flat_diagnosticsDao();

		List<PI_flat_diagnostics> pflList = pi_flat_diagnostics_dao.queryBuilder().list();
		PI_flat_diagnostics pft = new PI_flat_diagnostics();
		for(int i = 0;i< pflList.size();i++)
		{
			pft = pflList.get(i);
			if(pft.getHandover_id()==Global.handoverId)
			{
				pi_flat_diagnostics_dao.delete(pft);
			}

		}

		// Each copy gets a new row and UUID and keeps the old UUID as its parent.
		for (PI_flat_diagnostics pi_flat_diagnostics : Global.check_list) {
			pi_flat_diagnostics.setId(null);
			pi_flat_diagnostics.setHandover_id(Global.handoverId);

			pi_flat_diagnostics.setParent_fd_uuid(pi_flat_diagnostics.getFd_uuid());
			pi_flat_diagnostics.setFd_uuid(UUID_Generator());

			pi_flat_diagnostics_dao.insertInTx(pi_flat_diagnostics);
		}
		
	}

	/**
	 * Copies the manager and tenant remarks from the dummy master (found by id) to the current
	 * report's master (found by UUID), and stores the current handover id in it. Global.pi_master
	 * keeps the dummy master.
	 */
	public void saveGeneraComments() {

		AbstractDao<PI_master, Long> pi_master_dao = daoSession.getPI_masterDao();

		Global.pi_master = pi_master_dao.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.getHandoverIdDummy())).unique();

		PI_master pi_master_obj = pi_master_dao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();

		pi_master_obj.setExternal_handoverType_ref_id((int) Global.getHandoverId());
		pi_master_obj.setRemarks_by_manager(Global.pi_master.getRemarks_by_manager());
		pi_master_obj.setRemarks_by_tenant(Global.pi_master.getRemarks_by_tenant());

		pi_master_dao.insertOrReplaceInTx(pi_master_obj);
	}

    /**
     * Stores the JSON length of the key's sync form as its raw size. A conversion error leaves the
     * text empty, which gives "0".
     */
    private void storeSizeForKey(PI_keys model){
        AddInspection ai = new AddInspection();
        String jsonOutput = "";
        Gson gson = new Gson();
        try {
            jsonOutput = gson.toJson(ai.createKeys(model, daoSession));
        } catch (CustomBase64ConvertionException e) {
            e.printStackTrace();
        }
        model.setRaw_data_size(String.valueOf("" + jsonOutput.length()));
    }

    /**
     * Reads back the saved meters of the handover and stores each one's JSON length in the same
     * way.
     */
    private void storeSizeForCounters(){

        AbstractDao<PI_meters, Long> dao_meters = daoSession.getPI_metersDao();
        List<PI_meters> meters_list = dao_meters.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId())).list();

        AddInspection ai = new AddInspection();
        Gson gson = new Gson();
        for(int i=0; i<meters_list.size();i++) {
            PI_meters meters = meters_list.get(i);
            String jsonOutput = "";
            try {
                jsonOutput = gson.toJson(ai.createMeters(meters));
            } catch (CustomBase64ConvertionException e) {
                e.printStackTrace();
            }
            meters.setRaw_data_size(String.valueOf("" + jsonOutput.length()));
            dao_meters.update(meters);
        }
    }

	/**
	 * Stores the JSON length of each PI room of the current handover, for every room of the
	 * report, saving through inserIntPIrooms. Query failures leave the list empty, and nothing is
	 * done unless the handover id is positive.
	 */
	public void calculateRoomRawDataSize()
    {
        AddInspection ai = new AddInspection();
        Gson gson = new Gson();

        // Ask all rooms from report and store the raw data size of each room inspection
        AbstractDao<ReportRoomMaps, Long> dao_rooms_uuid = daoSession
                .getReportRoomMapsDao();
        List<ReportRoomMaps> list_rooms_uuid = new ArrayList<ReportRoomMaps>();
        try {
            list_rooms_uuid = dao_rooms_uuid
                    .queryBuilder()
                    .where(ReportRoomMapsDao.Properties.Linked_report_uuid
                            .eq(Global.getReportId())).list();
        } catch (IllegalArgumentException e) {
        } catch (NullPointerException e) {
        }

        for (ReportRoomMaps room_uuid : list_rooms_uuid) {
            QueryBuilder<Rooms> rm = daoSession.getRoomsDao()
                    .queryBuilder();
            rm.where(RoomsDao.Properties.Id.eq(room_uuid.getRoom_id()));
            List<Rooms> list_rooms = rm.list();
            for (Rooms rooms : list_rooms) {
                if (Global.handoverId > 0) {
                    long roomId = (long) rooms.getId();
                    QueryBuilder<PIRooms> qba = daoSession
                            .getPIRoomsDao().queryBuilder();
                    qba.where(PIRoomsDao.Properties.Room_id
                            .eq(roomId), PIRoomsDao.Properties.Inspection_id
                            .eq(Global.handoverId));
                    List<PIRooms> list_pi_rooms = qba.list();
                    for (PIRooms pirooms : list_pi_rooms) {
                        String jsonOutput = "";
                        try {
                            jsonOutput = gson.toJson(ai.createInRooms(pirooms,
                                    Global.handoverId,daoSession));
                        } catch (CustomBase64ConvertionException e) {
                            e.printStackTrace();
                        }
                        pirooms.setRaw_data_size(String.valueOf("" + jsonOutput.length()));

                        inserIntPIrooms(pirooms, roomId);

                    }

                }
            }
        }
    }
    
	/**
	 * Duplicates roomToAdd under roomName. The source is saved first, then a new room row and
	 * report map are created. Its PI rooms are copied with elements, complements, defects,
	 * furniture and photos as selected. Photo and remark counts are added to Global, and the new
	 * room is loaded, selected and shown. With isFI and a linked FI, the FI room is duplicated
	 * too.
	 */
	@Override
	public void onAddDuplicateRoom(Rooms roomToAdd,String roomName,boolean isDefect,boolean isElementsComplements,boolean isFurniture,
								   boolean isElements,boolean isDefectImages,boolean isRoomFeatruresImages,boolean isFurnitureImages,boolean isRemarks,boolean isFI,boolean is_itemized, boolean isImagesCountIncluded) {
		isDuplicated = true;

		// save the source room first
		saveSingleRoomInDB(roomToAdd);

		// The id exists once saveSingleRoomInDB has stored the room.
		long oldRoomID = roomToAdd.getId();
		daoSession.getRoomsDao();

		Rooms cRoom = new Rooms();
		cRoom.setId(null);
		cRoom.setName(roomName);
		cRoom.setmRoomDefectCount(0);
		cRoom.setRef_code(roomToAdd.getRef_code());

		cRoom.setExternal_ref_id(roomToAdd.getExternal_ref_id());

        String uuid_rooms = UUID_Generator();
        cRoom.setRooms_uuid(uuid_rooms);

		long lon_room_id = (int) daoSession.getRoomsDao().insert(cRoom);

        // Save report to Room mapping
        AbstractDao<ReportRoomMaps, Long> dao_rooms_mapping = daoSession
                .getReportRoomMapsDao();
        ReportRoomMaps rrmap = new ReportRoomMaps();
        rrmap.setRoom_id((int) lon_room_id);
        rrmap.setLinked_report_id((int) Global.getHandoverId());
		rrmap.setLinked_report_uuid(Global.getReportId());
		rrmap.setLinked_report_type(1);
        rrmap.setRooms_room_uuid(uuid_rooms);

        dao_rooms_mapping.insertInTx(rrmap);

		AbstractDao<PIRooms, Long> pi_room_dao = daoSession.getPIRoomsDao();

		QueryBuilder<PIRooms> qbb = pi_room_dao.queryBuilder();
		// PI rooms of the source room in the current handover.
		qbb.where(PIRoomsDao.Properties.Room_id.eq(oldRoomID), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));

		List<PIRooms> list_pi_rooms = qbb.list();
		int remarks = 0;
		int photos = 0;

		for (PIRooms pirooms : list_pi_rooms) {
			long oldInRoomID = pirooms.getId();
			pirooms.setRoom_id(lon_room_id);
			pirooms.setId(null);

            pirooms.setRoom_uuid(UUID_Generator());
			// The duplicate has no parent link and gets fresh UUIDs.
			pirooms.setParent_room_uuid(null);
            pirooms.setRooms_room_uuid(uuid_rooms);

			// Without isRemarks, the room's general comment is dropped.
			if(!isRemarks)
			{
				pirooms.setGeneral_comment(null);
			}

			// Each non-null general photo is counted, queued and copied to a new file. A null path
			// makes the copy fail inside addDupplicateRoomImage, which then returns null.
			if (isRoomFeatruresImages) {
				String path1 = pirooms.getGeneral_image1();
				String path2 = pirooms.getGeneral_image2();
				String path3 = pirooms.getGeneral_image3();
				if (path1 != null)
				{
					list_imagepaths.add(path1);

					photos++;
				}
				if (path2 != null)
				{
					list_imagepaths.add(path2);

					photos++;
				}
				if (path3 != null)
				{
					list_imagepaths.add(path3);

					photos++;
				}

				String c_path1 = "";
				String c_path2 = "";
				String c_path3 = "";
				c_path1 = addDupplicateRoomImage(path1);
				c_path2 = addDupplicateRoomImage(path2);
				c_path3 = addDupplicateRoomImage(path3);

				pirooms.setGeneral_image1(c_path1);
				pirooms.setGeneral_image2(c_path2);
				pirooms.setGeneral_image3(c_path3);
			}
			else
			{
				pirooms.setGeneral_image1(null);
				pirooms.setGeneral_image2(null);
				pirooms.setGeneral_image3(null);
			}

			if (isFI) {
				pirooms.setShould_consider_in_FI(1);
			}

			long lon_inroom_id = pi_room_dao.insert(pirooms);

			///////////////////////// PIROOM DONE **************************************

			///////////////////////// ROOMELEMENTS ************************************
			AbstractDao<RoomElements, Long> elements_dao = daoSession
					.getRoomElementsDao();

			QueryBuilder<RoomElements> qbc = elements_dao.queryBuilder();
			qbc.where(RoomElementsDao.Properties.Room_id.eq(oldInRoomID));

			List<RoomElements> list_elements = qbc.list();
			for (RoomElements elements : list_elements) {

				long lon_element_id = elements.getId();

				AbstractDao<RoomElements, Long> elemen_dao = daoSession
						.getRoomElementsDao();
				elements.setRoom_id((int) lon_inroom_id);
				elements.setId(null);
				elements.setRoom_element_uuid(UUID_Generator());
				elements.setParent_room_element_uuid(null);
	            elements.setRooms_room_uuid(uuid_rooms);
				// Without isDefect, the element's defect count is reset to 0.
				if(!isDefect)
				{
					elements.setNumber_of_defects(0);
				}
				long lon_insert_element_id = elemen_dao.insert(elements);

				// Complements are read by the old element id and inserted under the new one.
				if (isElementsComplements) {

					// ELEMENT COMPLIMENTS --------------------------------
					AbstractDao<RoomElementCompliments, Long> elecom_dao = daoSession
							.getRoomElementComplimentsDao();

					QueryBuilder<RoomElementCompliments> qbd = elecom_dao
							.queryBuilder();
					qbd.where(RoomElementComplimentsDao.Properties.ElementId
							.eq(lon_element_id));

					List<RoomElementCompliments> list_compliments = qbd.list();
					for (RoomElementCompliments compliments : list_compliments) {
						compliments.setId(null);
						compliments.setElementId(lon_insert_element_id);

						compliments.setRoom_element_complement_uuid(UUID_Generator());
						compliments.setParent_room_element_complement_uuid(null);
						elecom_dao.insertInTx(compliments);
					}

					// ELEMENT COMPLIMENTS --------------------------------
				}

				// Copied defects lose their charge type and get new UUIDs; each one adds 1 to the
				// remark count.
				if (isDefect) {

					// ELEMENT DEFECT --------------------------------
					AbstractDao<RoomElementDefects, Long> defects_dao = daoSession
							.getRoomElementDefectsDao();

					QueryBuilder<RoomElementDefects> qbf = defects_dao
							.queryBuilder();
					qbf.where(RoomElementDefectsDao.Properties.Element_id
							.eq(lon_element_id));

					List<RoomElementDefects> list_defects = qbf.list();
					for (RoomElementDefects defects : list_defects) {
						defects.setId(null);
	                   defects.setDefect_charge_type(null);
						defects.setRoom_element_defect_uuid(UUID_Generator());
						defects.setParent_room_element_defect_uuid(null);

						if (isDefectImages) {
							String img1 = defects.getDefect_image1();
							String img2 = defects.getDefect_image2();
							String img3 = defects.getDefect_image3();

							if(img1!=null){
								list_imagepaths.add(img1);

								photos++;
							}

							if(img2!=null){
								list_imagepaths.add(img2);

								photos++;
							}

							if(img3!=null){
								list_imagepaths.add(img3);

								photos++;
							}

							img1 = addDupplicateRoomImage(img1);
							img2 = addDupplicateRoomImage(img2);
							img3 = addDupplicateRoomImage(img3);

							defects.setDefect_image1(img1);
							defects.setDefect_image2(img2);
							defects.setDefect_image3(img3);
						} else {

							defects.setDefect_image1(null);
							defects.setDefect_image2(null);
							defects.setDefect_image3(null);
						}
						defects.setElement_id(Integer.parseInt("" + lon_insert_element_id));
	                    defects.setDefect_charge_type(null);
						insertInElementDefect(defects, lon_insert_element_id);
						remarks=remarks+1;

					}

					// ELEMENT DEFECT ----------------------------------------
				}

			}

			// Furniture is read by the old PI room id. Each piece gets a new UUID and, with
			// isFurnitureImages, copied photos.
			if (isFurniture) {

				/* ROOM FUTNITURE *******************************************/

				AbstractDao<RoomFurniture, Long> roomfurniture_dao = daoSession
						.getRoomFurnitureDao();

				QueryBuilder<RoomFurniture> qbfu = roomfurniture_dao
						.queryBuilder();
				qbfu.where(RoomFurnitureDao.Properties.Room_id.eq(oldInRoomID));

				List<RoomFurniture> list_furniture = qbfu.list();
				for (RoomFurniture furniture : list_furniture) {
					furniture.setRoom_id(lon_inroom_id);
					furniture.setId(null);

					if (isFurnitureImages) {
						String img1 = furniture.getImage1();
						String img2 = furniture.getImage2();
						String img3 = furniture.getImage3();

						if(img1!=null){
							list_imagepaths.add(img1);

							photos++;
						}

						if(img2!=null){
							list_imagepaths.add(img2);

							photos++;
						}

						if(img3!=null){
							list_imagepaths.add(img3);

							photos++;
						}

						img1 = addDupplicateRoomImage(img1);
						img2 = addDupplicateRoomImage(img2);
						img3 = addDupplicateRoomImage(img3);

						furniture.setImage1(img1);
						furniture.setImage2(img2);
						furniture.setImage3(img3);
					} else {
						furniture.setImage1(null);
						furniture.setImage2(null);
						furniture.setImage3(null);
					}

					furniture.setRoom_furniture_uuid(UUID_Generator());

					roomfurniture_dao.insert(furniture);

				}
			}

		}
		// Adds the copied totals to Global and refreshes the badges.
		Global.remarks += remarks;
		Global.photos += photos;
        remark_count.setText( Global.remarks + "");
        badge_grey_count.setText( Global.photos+ "");
        charge_count.setText( Global.charges + "");

		addRoomDefectCount();

		// now load the new Room for overview edit

		daoSession = InspectionDao
				.getDaoSession(getActivity());

		QueryBuilder<Rooms> qb = daoSession.getRoomsDao()
				.queryBuilder();
		qb.where(RoomsDao.Properties.Id.eq(lon_room_id));

		// Reads back the new room so it can be shown.
		Rooms toReturnRooms = qb.unique();

		// get the room title here
		RoomsList rl = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
		if (toReturnRooms.getRef_code().contains("ri-")) {
			toReturnRooms.setSectionTitle(rl.getRoomTitle(toReturnRooms.getRef_code()));
		} else {
			toReturnRooms.setSectionTitle(toReturnRooms.getRef_code());
		}

        // isDuplicated is still true, so elements and furniture are loaded too.
        addPIRooms(toReturnRooms, 0);

		roomProperty.addRoom(toReturnRooms);
         // A null parent entry keeps the parent list aligned with the room list.
         roomProperty.addParentRoom(null);
		lastSelectedRoom = toReturnRooms;
		// The new room is last in the list, so it becomes the current and selected position.
		currentPos=roomProperty.getAllRooms().size()-1;
		roomPosition=roomProperty.getAllRooms().size()-1;
		if(null!=expListView)
		{
			int index = expListView.getFlatListPosition( ExpandableListView.getPackedPositionForChild(2, currentPos));
			expListView.setItemChecked(index, true);
			childSelected = currentPos;
		}
        // Detail pane for the new room and the last parent entry.
        mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection",
                        roomProperty.getAllRooms().get(roomProperty.getAllRooms().size()-1),
                        roomProperty.getAllParentRooms().get(roomProperty.getAllParentRooms().size()-1));
        updateRightSidePan(mInspectionFragment,"inspectionFragmentTag");
		if (Global.photos > 80) {
			showImageLimit();
		}
		// duplicate the room for the linked FI as well
		if (Global.linkedInspectionId > 0 && isFI) {
			// The call passes is_itemized as isImageIncluded and isImagesCountIncluded as
			// isRemarkIncluded.
			addDuplicateRoomForFI(oldRoomID, lon_room_id, is_itemized, isImagesCountIncluded);
		}
	}

	/**
	 * Saves lastSelectedRoom, the room open in the detail pane, and clears isAddedDelete.
	 */
	@Override
	public void saveSingleRoomOnDelete(Rooms rooms) {
		saveSingleRoomInDB(lastSelectedRoom);
		isAddedDelete=false;
	}

	/**
	 * Copies a photo next to the original as Photo<counts>_<yyyyMMdd_HHmmss>.jpg and returns the
	 * new path. For example, "/p/img.jpg" with counts 5 becomes "/p/Photo5_<timestamp>.jpg". On
	 * failure it returns null, or the new name if the failure comes after that name was built.
	 */
	private String addDupplicateRoomImage(String img1) {
		this.counts++;

		String new_filename  = null;
		try {
			// full file name and path of your old file
			String path1 = img1;
			InputStream in = new FileInputStream(path1);

			if(ts!=null) {
				ts = null;
			}
			ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
					.format(new Date());

			new_filename  = path1.substring(0, path1.lastIndexOf("/")) + "/Photo" + counts+"_"+ts
					+ ".jpg";

			// full file name and path of your new file
			OutputStream out = new FileOutputStream(new_filename );

			// create a buffer so that we read 1kb at a time
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();

			// write the output file (You have now copied the file)
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return new_filename ;
	}


    // Display a pop up for Image limit.
    private void showImageLimit() {
        // Image limit popup. Up to 80 photos uses limti_msg1, up to 150 limti_msg2 and up to 175
        // limti_msg3, each formatted with the count. Above 175, the layout text stays. With 120
        // photos, limti_msg2 is shown.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_limit_alert, null);
        TextView txt_title = (TextView) view.findViewById(R.id.title);
        TextView txt_info = (TextView) view.findViewById(R.id.txt_info);
        Button btn_CLOSE = (Button) view.findViewById(R.id.btn_close);
        Button btnDont = (Button) view.findViewById(R.id.btn_not_remind);

        if (ConstantLocalization.getInstance(ctx) != null) {
            btn_CLOSE.setText(ConstantLocalization.getInstance(ctx).close);
            if (Global.photos <= 80)
                txt_info.setText(String.format(ConstantLocalization.getInstance(ctx).limti_msg1, Global.photos));
            else if (Global.photos <= 150)
                txt_info.setText(String.format(ConstantLocalization.getInstance(ctx).limti_msg2, Global.photos));
            else if (Global.photos <= 175)
                txt_info.setText(String.format(ConstantLocalization.getInstance(ctx).limti_msg3, Global.photos));

            txt_title.setText(String.format(ConstantLocalization.getInstance(ctx).reached_images, Global.photos));
            btnDont.setText(ConstantLocalization.getInstance(ctx).do_not_remind_me);
        }
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_CLOSE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
            }
        });
        // To handle click event action of don't remind button.
        btnDont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
                // "Do not remind" clears Global.isRemind_picture_limit.
                Global.isRemind_picture_limit = false;
            }
        });
        dialog.show();
    }

    // Check if linked FI exist
    private boolean isLinkedFiExist() {
        // True only when the report's PI master has is_having_detail_FI equal to 1. No report id,
        // a failed query or any other value gives false.
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        if (Global.reportId != null) {
            PI_master p_master = null;
            try {
                p_master = pi_masterDao.queryBuilder().where(PI_masterDao
                        .Properties.Uuid.eq(Global.reportId)).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (p_master != null)
                if (p_master.getIs_having_detail_FI() != null) {
                    if (p_master.getIs_having_detail_FI() == 1) {
                        return true;
                    } else if (p_master.getIs_having_detail_FI() == 0) {
                        return false;
                    } else if (p_master.getIs_having_detail_FI() == -1) {
                    }
                }

        }

        return false;
    }

    // Get linked FI value
    private int isHavingDetail_FI_Value() {
        // Delegates to the DAO's hasDetailedFI for the report; daoSession must already be set.
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        return pi_masterDao.hasDetailedFI(Global.reportId);
    }

    /**
     * Finds the FI masters linked to MappedUuid that have the given signature status and are not
     * deleted, first through parent maps of type 2, then through child maps. The last match
     * becomes Global's linked inspection and its secondary language is applied. Returns the match
     * count, or -1 for none. Two unsigned parents give 2, with the second one stored.
     */
    private int getLinkedFIID(String MappedUuid, boolean sign_Status) {

        if (report_report_mapsDao == null)
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list_maps;

        // Get mapped parent report maps with type FI
        list_maps = report_report_mapsDao.getParentReportMapsWithParentType(MappedUuid, 2);
        // Create as HashSet for report parent UUId.
        Set<String> parent_uuid_set = new HashSet<>();

        if (list_maps != null && list_maps.size() > 0) {

            // Add all UUID's of parent report
            for (Report_report_maps report_maps : list_maps) {
                parent_uuid_set.add(report_maps.getParent_report_uuid());
            }
        }

        if (parent_uuid_set.size() > 0) {

            // Get Mapped FI_id
            fi_masterDao = daoSession.getFI_masterDao();

            if (fi_masterDao != null) {
                // Get all FI'S which present in parentList

                List<FI_master> list = fi_masterDao.queryBuilder().
                        where(FI_masterDao.Properties.Uuid.in(parent_uuid_set),
                                FI_masterDao.Properties.Signature_status.eq(sign_Status),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                if (list.size() > 0) {
                    Global.linkedInspectionUuid = list.get(list.size() - 1).getUuid();
                    Global.linkedInspectionId = list.get(list.size() - 1).getId();

                    // Secondary language of the linked FI
                    if (list.get(list.size() - 1).getSecondary_language() != null)
                        Global.SECOND_LANGUAGE_CODE = Integer.parseInt(list.get(list.size() - 1).getSecondary_language());

                    return list.size();
                }

            }
        }

        parent_uuid_set.clear();
        list_maps = report_report_mapsDao.getChildReportMapsWithChildType(MappedUuid, 2);

        for (Report_report_maps report_maps : list_maps)
            parent_uuid_set.add(report_maps.getChild_report_uuid());

        if (parent_uuid_set.size() > 0) {

            // Get Mapped FI_id
            fi_masterDao = daoSession.getFI_masterDao();

            if (fi_masterDao != null) {
                // Get all FI'S which present in child list

                List<FI_master> list = fi_masterDao.queryBuilder().
                        where(FI_masterDao.Properties.Uuid.in(parent_uuid_set),
                                FI_masterDao.Properties.Signature_status.eq(sign_Status),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();

                if (list.size() > 0) {
                    Global.linkedInspectionUuid = list.get(list.size() - 1).getUuid();
                    Global.linkedInspectionId = list.get(list.size() - 1).getId();
                    // Secondary language of the linked FI
                    if (list.get(list.size() - 1).getSecondary_language() != null)
                        Global.SECOND_LANGUAGE_CODE = Integer.parseInt(list.get(list.size() - 1).getSecondary_language());

                    return list.size();
                }

            }
        }
        return -1;
    }

    /**
     * Creates the linked FI room for a new PI room, using the room name as comment when it is not
     * empty. It also maps the room to the linked report, updating an existing map instead of
     * adding one.
     */
    private void insertIntoFIRooms(long roomId, String checked_only_moving_furnitures_str) {
        FI_rooms fi_rooms = new FI_rooms();
        fi_rooms.setRooms_room_id((int) roomId);

        if (checked_only_moving_furnitures_str != null && !checked_only_moving_furnitures_str.equals(""))
            fi_rooms.setComment(checked_only_moving_furnitures_str);
        fi_rooms.setInspection_id((int) Global.linkedInspectionId);

        fi_rooms.setDate_of_creation(Global.getCurrentDate());
        fi_rooms.setDate_of_modification(Global.getCurrentDate());
        fi_rooms.setShould_consider_in_PI(true);

        fi_roomsDao = daoSession.getFI_roomsDao();

        fi_roomsDao.insertOrReplaceInTx(fi_rooms);

        // Map the room to the linked report
        mReportRoomMapDao = daoSession.getReportRoomMapsDao();

        ReportRoomMaps rm = null;

        if (Global.linkedInspectionUuid != null)
            rm = mReportRoomMapDao.queryBuilder().where(ReportRoomMapsDao
                            .Properties.Room_id.eq(roomId),
                    ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid))
                    .unique();

        if (rm == null)
            rm = new ReportRoomMaps();

        rm.setRoom_id((int) roomId);
        rm.setLinked_report_id((int) Global.linkedInspectionId);
        rm.setLinked_report_uuid(Global.linkedInspectionUuid);
        mReportRoomMapDao.insertOrReplaceInTx(rm);
    }

    /**
     * Copies the linked FI content of room Pi_RoomId to the duplicated room FI_RoomId. That means
     * a new FI room and map, each category with its localized name, each item with its name
     * (falling back to the ref code), and optionally photos and remarks. The photo count is added
     * to Global, and the remark count is stored on the new FI room and added to Global.
     */
    private void addDuplicateRoomForFI(long Pi_RoomId, long FI_RoomId, boolean isImageIncluded, boolean isRemarkIncluded) {
        int remrks_count = 0;
        int image_crount = 0;

        PI_master pi_master = daoSession.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();

        if (db == null)
            db = new FI_basicDataBase(getActivity());

        if (fi_roomsDao == null)
            fi_roomsDao = daoSession.getFI_roomsDao();

        if (fi_itemsDao == null)
            fi_itemsDao = daoSession.getFI_itemsDao();

        if (fi_categoriesDao == null)
            fi_categoriesDao = daoSession.getFI_categoriesDao();

        if (fi_remarksDao == null)
            fi_remarksDao = daoSession.getFI_RemarksDao();

        //  Get room from final inspection
        FI_rooms fi_roomsHeader = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties
                        .Rooms_room_id.eq(Pi_RoomId),
                FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();

        List<FI_categories> list_categories = fi_categoriesDao.getListByRoomid(fi_roomsHeader
                .getId());

        // Add duplicate room to Exisiting FI
        FI_rooms fi_rooms_dupplicate = new FI_rooms();
        fi_rooms_dupplicate.setRooms_room_id((int) FI_RoomId);
        fi_rooms_dupplicate.setInspection_id((int) Global.linkedInspectionId);
        fi_rooms_dupplicate.setDate_of_creation(Global.getCurrentDate());
        fi_rooms_dupplicate.setDate_of_modification(Global.getCurrentDate());
        fi_rooms_dupplicate.setShould_consider_in_PI(true);
        fi_rooms_dupplicate.setRoom_uuid(UUID_Generator());
        long final_room_id = fi_roomsDao.insert(fi_rooms_dupplicate);

        // Room report map
        ReportRoomMaps reportRoomMaps = new ReportRoomMaps();
        reportRoomMaps.setLinked_report_id((int) Global.linkedInspectionId);
        reportRoomMaps.setLinked_report_uuid(Global.linkedInspectionUuid);
        reportRoomMaps.setLinked_report_type(2);
        reportRoomMaps.setRoom_id((int) FI_RoomId);
        reportRoomMaps.setLinked_report_type(2);
        daoSession.getReportRoomMapsDao().insert(reportRoomMaps);

        // Add all categories which present in pi_room to Existing final inspec
        for (int i = 0; i < list_categories.size(); i++) {

            FI_categories fi_categories = new FI_categories();
            fi_categories.setCategoryName(db.getCategoryName(
                    list_categories.get(i).getRef_code(), Global.LANGUAGE_CODE));
            fi_categories.setRoom_id((int) final_room_id);
            fi_categories.setId(null);
            fi_categories.setDate_of_creation(Global.getCurrentDate());
            fi_categories.setDate_of_modification(Global.getCurrentDate());
            fi_categories.setRef_code(list_categories.get(i).getRef_code());
            fi_categories.setCategory_uuid(UUID_Generator());

            long final_cat_id = fi_categoriesDao.insert(fi_categories);

            // Add Items to Categories
            List<FI_items> list_items = fi_itemsDao.getListByCategoryId(list_categories.get(i).getId());

            for (int j = 0; j < list_items.size(); j++) {
                FI_items items = new FI_items();
                items.setId(null);
                items.setCategory_id((int) final_cat_id);
                items.setItems_uuid(UUID_Generator());
                items.setRef_code(list_items.get(j).getRef_code());
                items.setCategory_ref_id(fi_categories.getRef_code());
                items.setComplement(list_items.get(j).getComplement());
                // A photo is copied only when images are included and the path is not blank; each
                // copy adds 1 to the count.
                items.setImage_path(null);
                // Add image and image comment
                if (isImageIncluded && list_items.get(j).getImage_path() != null && list_items.get(j).getImage_path().trim().length() > 0) {
                    image_crount++;

                    items.setImage_path(addDupplicateRoomImage(list_items.get(j).getImage_path()));
                    items.setImage_comment(list_items.get(j).getImage_comment());
                }
                items.setAmount(null);
                items.setNumber_of_items(list_items.get(j).getNumber_of_items());
                items.setIs_item_inorder(list_items.get(j).getIs_item_inorder());
                items.setIs_item_new(list_items.get(j).getIs_item_new());
                items.setIs_item_normally_used(list_items.get(j).getIs_item_normally_used());
                items.setDate_of_creation(Global.getCurrentDate());
                items.setDate_of_modification(Global.getCurrentDate());

                String modified_items_name = db.getFurnitureItemName(list_items.get(j).getRef_code(), items.getCategory_ref_id(), Global.LANGUAGE_CODE);

                if (modified_items_name == null)
                    modified_items_name = list_items.get(j).getRef_code();

                items.setItemName(modified_items_name);

                long final_item_id = fi_itemsDao.insert(items);

                // Add Remarks if Selected
                if (isRemarkIncluded) {

                    List<FI_Remarks> list_remarks = fi_remarksDao.getListByItemId(list_items.get(j).getId());

                    remrks_count += list_remarks.size();
                    for (int k = 0; k < list_remarks.size(); k++) {
                        FI_Remarks remarks = new FI_Remarks();
                        remarks.setId(null);
                        remarks.setItem_id((int) final_item_id);
                        remarks.setRemarks_uuid(UUID_Generator());
                        remarks.setRemark(list_remarks.get(k).getRemark());

                        // Included Remarks Image Check.
                        if (isImageIncluded) {

                            // Image 1 details
                            if (list_remarks.get(k).getImage_1_path() != null &&
                                    list_remarks.get(k).getImage_1_path().trim().length() > 0) {
                                image_crount++;

                                remarks.setImage_1_path(addDupplicateRoomImage(list_remarks.get(k).getImage_1_path()));
                                remarks.setImage_1_comment(list_remarks.get(k).getImage_1_comment());
                            }

                            // Image 2 details
                            if (list_remarks.get(k).getImage_2_path() != null &&
                                    list_remarks.get(k).getImage_2_path().trim().length() > 0) {
                                image_crount++;

                                remarks.setImage_2_path(addDupplicateRoomImage(list_remarks.get(k).getImage_2_path()));
                                remarks.setImage_2_comment(list_remarks.get(k).getImage_2_comment());
                            }

                            // Image 3 details
                            if (list_remarks.get(k).getImage_3_path() != null &&
                                    list_remarks.get(k).getImage_3_path().trim().length() > 0) {
                                image_crount++;

                                remarks.setImage_3_path(addDupplicateRoomImage(list_remarks.get(k).getImage_3_path()));
                                remarks.setImage_3_comment(list_remarks.get(k).getImage_3_comment());
                            }
                        }

                        // Remarks creation and modification date
                        remarks.setDate_of_creation(Global.getCurrentDate());
                        remarks.setDate_of_modification(Global.getCurrentDate());

                        remarks.setCharge(null);
                        remarks.setCharge_type(null);

                        fi_remarksDao.insert(remarks);
                    }
                }
            }

        }

        // Update count of photos and Remarks
        FI_rooms fi = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq
                        (FI_RoomId),
                FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();

        // The new FI room is read back to store the number of remarks copied.
        fi.setRemarks_count(remrks_count);

        fi_roomsDao.update(fi);

        Global.remarks_fi += remrks_count;

        Global.photos_fi += image_crount;

    }

	// Removes the signed data of the given report in the background
	private class DeletingData extends AsyncTask<String, String, String> {

		/**
		 * Background task that runs deleteOCData for the given report UUID.
		 */
		@Override
		protected String doInBackground(String... strings) {
			Thread.currentThread().setName("Asynctask "+DeletingData.class.getName());
			deleteOCData(strings[0]);
			return null;
		}
	}

	/**
	 * True when a signed report is linked. It checks FI links of type 2 above or below this report
	 * (by flag or signed FI master), then PI links of type 1 of the parent FIs (by flag or signed
	 * PI master). The first hit returns early. It also fills the DAO fields other methods rely on.
	 */
	private boolean checkLinkedFIExist(){
		ArrayList<String>  uuidList = new ArrayList<>();
		if(report_mapsDao == null){
			report_mapsDao = daoSession.getReport_report_mapsDao();
		}

		if(fimasterDao ==null){

			fimasterDao= daoSession.getFI_masterDao();
		}
		if(pi_masterDao == null){
			pi_masterDao = daoSession.getPI_masterDao();
		}
		if(Global.reportId ==null){

			return false;
		}
		List<Report_report_maps> list = report_mapsDao.getChildReportMapsWithChildType(Global.reportId,2);

		List<Report_report_maps> list1 = report_mapsDao.getParentReportMapsWithParentType(Global.reportId,2);

		for(Report_report_maps model: list1){
				if(model.getDoes_it_has_signed_linked_report() !=null && model.getDoes_it_has_signed_linked_report())
				{
					return true;
				}
				uuidList.add(model.getParent_report_uuid());

		}

		List<FI_master> listFI = fimasterDao.getSignedReports(uuidList);
		if(listFI.size()>0){
			return true;
		}
		uuidList.clear();
		for (Report_report_maps model: list){
			if(model.getDoes_it_has_signed_linked_report() !=null && model.getDoes_it_has_signed_linked_report())
			{
				return true;
			}

			uuidList.add(model.getChild_report_uuid());
		}

		List<FI_master>listFI_SIGNED = fimasterDao.getSignedReports(uuidList);
		if(listFI_SIGNED.size()>0){
			return true;
		}

		uuidList.clear();
		for(Report_report_maps model: list1){
			List<Report_report_maps> list2  = report_mapsDao.getChildReportMapsWithChildType(model.getParent_report_uuid(),1);
			List<Report_report_maps> list3  = report_mapsDao.getParentReportMapsWithParentType(model.getParent_report_uuid(),1);

			for(Report_report_maps model1: list3){
				if(model1.getDoes_it_has_signed_linked_report() !=null && model1.getDoes_it_has_signed_linked_report())
				{
					return true;
				}
				uuidList.add(model1.getParent_report_uuid());
			}
			for(Report_report_maps model1: list2){
				if(model1.getDoes_it_has_signed_linked_report() !=null && model1.getDoes_it_has_signed_linked_report())
				{
					return true;
				}
				uuidList.add(model1.getChild_report_uuid());
			}
		}

		return pi_masterDao.getSignedReports(uuidList).size()>0;
	}

	/**
	 * Answer of the advanced furniture popup. If the linked FI has OC children (type 3), the OC
	 * confirmation with request 22 is shown; otherwise the plain one with request 20.
	 */
	@Override
	public void onPositiveClickListener() {
		hpdialog = new HpAlertDialog(ctx);
		hpdialog.setListener(SplitViewControllerFragment.this);

		List<Report_report_maps> list_child1 = daoSession.getReport_report_mapsDao().getChildReportMapsWithChildType(Global.linkedInspectionUuid,3);

		if (list_child1!=null && list_child1.size()>0){
			hpdialog.setRequest(22);
			hpdialog.showConfirmation("Homepad",alert_oc_signed, POSITIVE_LABLE,NEGATIVE_LABLE);
		}else {

			hpdialog.setRequest(20);

			hpdialog.showConfirmation("Homepad", alert_scnd, POSITIVE_LABLE, NEGATIVE_LABLE);
		}
	}
	/**
	 * Unsigns the FI with this UUID. Its final PDF file or folder is deleted; its signature
	 * status, raw size, PDF path and secure code are cleared; and its signed tenant rows are
	 * removed.
	 */
	private void updateSignedFI(String uuid){
		if(fimasterDao == null){
			fimasterDao = daoSession.getFI_masterDao();
		}
		FI_master model= fimasterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
		File file = new File(model.getFinal_pdf_path());
		if(file.exists()){
			DeleteRecursive(file);
		}

		model.setSignature_status(false);
		model.setRaw_data_size(null);
		model.setFinal_pdf_path(null);
		model.setPdf_secure_code(null);
		fimasterDao.update(model);
		if (mSigned_report_tenantsDao == null) {
			mSigned_report_tenantsDao = daoSession
					.getSigned_report_tenantsDao();
		}
		List<signed_report_tenants> list = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
		for(signed_report_tenants model1: list){
			mSigned_report_tenantsDao.deleteInTx(model1);
		}

	}
	/**
	 * Removes the OC reports linked below the FI (child type 3). That covers the maps, each OC's
	 * charges, signed PDFs and tenant signatures, the OC masters, and their tenant maps.
	 */
	private void deleteOCForSignedFi(String uuid){

		if(report_mapsDao == null){

			report_mapsDao = daoSession.getReport_report_mapsDao();
		}
		Report_tenant_mapsDao report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		OC_masterDao oc_masterDao = daoSession.getOC_masterDao();

		OC_chargesDao oc_chargesDao = daoSession.getOC_chargesDao();

		if(pi_masterDao == null){
			pi_masterDao  = daoSession.getPI_masterDao();
		}

		List<Report_report_maps> list_child = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();

		if (list_child!=null && list_child.size()>0){

			HashSet<String> set = new HashSet<>();
			for(Report_report_maps model1: list_child){
				set.add(model1.getChild_report_uuid());
			}
			daoSession.getReport_report_mapsDao().deleteInTx(list_child);

			List<OC_master> list1 = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(set)).list();
			if(list1!=null && list1.size()>0){
				for(OC_master oc_master:list1){
					List<OC_charges> oc_charges = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(oc_master.getId())).list();
					if(oc_charges!=null && oc_charges.size()>0){
						oc_chargesDao.deleteInTx(oc_charges);
					}

					if(oc_master.getSignature_status()!=null && oc_master.getSignature_status()){
						deleteSignedOCPDF(oc_master.getFinal_pdf_path(),oc_master.getUuid());
					}
				}
				oc_masterDao.deleteInTx(list1);
				List<Report_tenant_maps> list2 = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(set)).list();
				if(list2!=null)
				{
					report_tenant_mapsDao.deleteInTx(list2);
				}
			}
		}
	}
	/**
	 * Deletes the file or folder at path and the signed tenant rows of uuid; errors on the rows
	 * are only logged.
	 */
	private void deleteSignedOCPDF(String path,String uuid){
		File file = new File(path);
		if(file.exists()){
			DeleteRecursive(file);
		}
		try {
			if (mSigned_report_tenantsDao == null) {
				mSigned_report_tenantsDao = daoSession
						.getSigned_report_tenantsDao();
			}
			List<signed_report_tenants> list = mSigned_report_tenantsDao.queryBuilder().
					where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
			for(signed_report_tenants model1: list){
				mSigned_report_tenantsDao.deleteInTx(model1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}		

	/**
	 * Deletes children before their folder, because a non-empty folder cannot be deleted.
	 */
	void DeleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				DeleteRecursive(child);
		fileOrDirectory.delete();
	}
	
	/**
	 * Unless a remark window is open, section 5 makes DBOperatioProcess save the current section
	 * and open the furniture screen.
	 */
	public void switchToFurniture(){

		if (Global.isCommnetWindowopend && previousSelectedSection == 0) {
			showAlertForcommentSave(saveKeydefect);
		
		} else if (Global.isCommnetWindowopend) {
			showAlertForcommentSave(saveRoomDefect);
		} else {
			
			currentSelectedSection = 5;
			performDBOperations();
			
		}
	}
	/**
	 * Marks the linked FI unsigned, clears the local flag, deletes its signatures and OC data in
	 * the background, then switches to furniture. With the default serial AsyncTask executor, the
	 * deletion runs before the DBOperatioProcess that switchToFurniture starts.
	 */
	public void updateSignedInspectionData() {
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}
		if(report_mapsDao == null){
			report_mapsDao =  daoSession.getReport_report_mapsDao();
		}
		FI_master model = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();

		isHavingSignedInspection = false;
		model.setSignature_status(false);
		fi_masterDao.update(model);

		new DeletingData().execute(Global.linkedInspectionUuid);
		switchToFurniture();

	}

	/**
	 * Deletes the signed tenant rows of uuid and the OC reports linked below it, as
	 * deleteOCForSignedFi does. report_mapsDao must already be set, which
	 * updateSignedInspectionData ensures.
	 */
	private void deleteOCData(String uuid){
		if(oc_masterDao == null){
			oc_masterDao = daoSession.getOC_masterDao();
		}
		if(oc_chargesDao == null){
			oc_chargesDao = daoSession.getOC_chargesDao();
		}
		if (mSigned_report_tenantsDao == null) {
			mSigned_report_tenantsDao = daoSession
					.getSigned_report_tenantsDao();
		}
		List<signed_report_tenants> list = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
		if(list!=null && list.size()>0){
			mSigned_report_tenantsDao.deleteInTx(list);
		}

		List<Report_report_maps> list_child = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();

		if (list_child!=null && list_child.size()>0){

			HashSet<String> set = new HashSet<>();
			for(Report_report_maps model1: list_child){
				set.add(model1.getChild_report_uuid());
			}

			report_mapsDao.deleteInTx(list_child);

			List<OC_master> list1 = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(set)).list();
			if(list1!=null && list1.size()>0){
				for(OC_master oc_master:list1){
					List<OC_charges> oc_charges = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(oc_master.getId())).list();
					if(oc_charges!=null && oc_charges.size()>0){
						oc_chargesDao.deleteInTx(oc_charges);
					}

					if(oc_master.getSignature_status()!=null && oc_master.getSignature_status()){
						deleteSignedOCPDF(oc_master.getFinal_pdf_path(),oc_master.getUuid());
					}
				}
				oc_masterDao.deleteInTx(list1);

			}

			List<Report_tenant_maps> tenantMap = daoSession.getReport_tenant_mapsDao().queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(set)).list();
			if(tenantMap!=null){
				daoSession.getReport_tenant_mapsDao().deleteInTx(tenantMap);
			}
		}
	}

	/**
	 * After 100 ms, reloads the rooms section with a fresh session. A previousSelectedSection of 5
	 * is not a saved section, so nothing is saved first; the selection and the room id are reset
	 * to 0.
	 */
	public void updateAdapterData() {
		expListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(daoSession != null){
					daoSession = null;
				}
				daoSession = InspectionDao.getDaoSession(getActivity());
				currentSelectedSection = 2;
				previousSelectedSection = 5;
				performDBOperations();
				addRoomDefectCount();
				childSelected = 0;
				currentRoomId = 0;
			}
		}, 100);
	}

	/**
	 * With a detail FI value of 1, an unsigned linked FI opens the furniture screen through
	 * DBOperatioProcess, using section 5 set by the caller. For a signed one, the unlock popup is
	 * shown when the FI is not archived, and an info alert otherwise.
	 */
	private  void clickOnFurnitureButton(){

		if(isHavingDetail_FI_Value() ==1){

			int id = getLinkedFIID(Global.reportId,false);

			if(id>0){
				performDBOperations();
			}
			else {
				int id_signed = getLinkedFIID(Global.reportId,true);
				if(id_signed >0){
					FI_master model = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid), FI_masterDao.Properties.Signature_status.eq(true), FI_masterDao.Properties.Is_archived.eq(1), FI_masterDao.Properties.Is_deleted.eq(0)).unique();

					// model is null when the signed FI is not archived, so it can still be
					// unlocked from the popup.
					if (model == null) {

						advancedPopup = new AdvancedFurnitureCreationPopup(ctx,
								editFurnitureReport, advancedListner);

						advancedPopup.showPopup(furniture_inventory);

						hpdialog = new HpAlertDialog(ctx);
						hpdialog.setRequest(20);
						// The controller texts replace the defaults only when they are not empty.
						if (InspectionController.first_alert_edit != null && InspectionController.first_alert_edit.length() > 0) {
							alert_first = InspectionController.first_alert_edit;

						}
						if (InspectionController.next_alert_edit != null && InspectionController.next_alert_edit.length() > 0) {
							alert_next = InspectionController.next_alert_edit;

						}
						alert_next_oc = (ConstantLocalization.getInstance(ctx)).alert_edit_signedPI;

					}else {

						hpdialog = new HpAlertDialog(ctx);
						hpdialog.setRequest(500);
						hpdialog.setListener(hpAlertListener);
						// Request 500 has no case in onClick, so this alert only informs.
						hpdialog.showInfo("Contained signed Report which has synced to web");

					}

				}

			}
		}
		else if(isHavingDetail_FI_Value() != -1){
			isHavingDetail_FI_Value();
		}
	}


    /**
     * Attaches the dummy report's final PDF to the current report. The file is copied into
     * fileDir, and a non-invoice document row points at the copy, with the currency defaulting to
     * CHF. A copy failure is only logged, and the row is still inserted.
     */
    private void copyInspectionPdf() {
        if(daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if(documentdao == null)
            documentdao = daoSession.getPiDocumentsInvoiceDao();
        if(pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        PI_master pi_masterdata = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportIdDummy)).unique();
        if (pi_masterdata!=null) {
            PiDocumentsInvoice piDocument = new PiDocumentsInvoice();
            piDocument.setHandover_id(Global.reportId);
            piDocument.setTitle("Previous report signed PDF");
            piDocument.setDescription("");
            piDocument.setAmount("");

            if (Global.curreny != null)
                piDocument.setCurrency(Global.curreny);
            else
                piDocument.setCurrency("CHF");
            piDocument.setPdfFile_data("");
            piDocument.setUser_type(0);
            piDocument.setIsInvoice(false);
            piDocument.setPdf_date(Global.getCurrentDate());
            piDocument.setDi_uuid(UUID_Generator());

            try {
                String file = pi_masterdata.getFinal_pdf_path();
                InputStream in = new FileInputStream(pi_masterdata.getFinal_pdf_path());
                OutputStream out = new FileOutputStream(fileDir.getAbsolutePath()+ "/"+ file.substring(file.lastIndexOf("/") + 1));

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (Exception fnfe1) {
                fnfe1.printStackTrace();
            }
            // The file name is stored only when the source path is not blank.
            if (pi_masterdata.getFinal_pdf_path() != null && pi_masterdata.getFinal_pdf_path().trim().length() > 0) {
                String pdfName = pi_masterdata.getFinal_pdf_path();
                piDocument.setPdfFile_name(fileDir.getAbsolutePath() + "/"
                        + pdfName.substring(pdfName.lastIndexOf("/") + 1));
            }
            documentdao.insertOrReplace(piDocument);
        }
    }

    /**
     * Fallback texts for when localization loading fails: French for "fr", English otherwise.
     */
    private void addLanguageFIles() {
        switch (Global.getLanguage(ctx)) {
            case "fr":
                delteDefect = "Souhaitez-vous supprimer cette remarque ?";
                delteDefectCharge = "Voulez-vous supprimer cette charge ?";
                ImageTakingAlert = "Souhaitez-vous prendre des photos générales de cette pièce";
                roomComment = "Commentaire de la pièce";
                noOfFurniture = "Mobilier de la pièce";
                deleteItem = "Etes-vous sûr de supprimer l’élément %@ de %@";
                fi_roomDeletion = "Souhaitez-vous supprimer la pièce?";

                previous_report_signed_pdf = "Rapport signé précédemment";
                pdf_alert = "Création du PDF, patientez svp";

                statementOfFurniture = "Relevé du mobilier :";
                addFurniture = "Ajouter du mobilier";
                desc = "Description";

                saveKeydefect ="Vous avez ajouté une remarque pour une clé que vous n’avez pas sauvée, souhaitez-vous effectuer la sauvegarde ?";
                saveRoomDefect ="Vous avez ajouté une remarque pour une pièce que vous n’avez pas sauvée, souhaitez-vous effectuer la sauvegarde ?";
                opened_invoices = "Contentieux financier";
                information_obj = "Informations concernant l'état des lieux";
                close = "Fermer";
                date = "Date";
                amount = "Montant";
                file = "Fichier";
                title = "Titre";
                saveComment = "Vous n'avez pas enregistré la remarque actuelle, souhaitez-vous le faire ?";
                furniture = "Mobilier";
                delete_furniture = "Voulez-vous supprimer ce lot ?";
                cancel = "Annuler";
                deleteItem = "Etes-vous sûr de supprimer l’élément %@ de %@".substring(0,deleteItem
                        .indexOf("%"));
                ok = "OK";
                editFurnitureReport = "Vous avez actuellement un inventaire mobilier clôturé pour cet état des lieux.\n \n 1) Vous pouvez débloquer cet inventaire mobilier et ajouter votre mobilier.\n \n 2) Vous pouvez ajouter ce mobilier dans le document de l'état dex lieux";
                furniture_inventory_text = "Inventaire mobilier";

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

                real_cost = "frais effectifs, montant estimatif max";
                real_cost_msg = "Montant estimé maximum svp";
                amount_defined = "Montant forfaitaire";
                amnt_defined_msg = "Entrez le montant forfaitaire svp";
                paid_by = "% à la charge du locataire sortant";
                paid_by_msg = "% à la charge du locataire sortant";
                outGoing = "Locataire(s) sortant(s)";
                owner = "Propriétaire";
                break;
            default:
                delteDefect = "Do you want to remove this remark?";
                delteDefectCharge = "Do you want to remove charge for this item ?";
                ImageTakingAlert = "Would you like to take general pictures of this room?";
                roomComment = "Comment for the room";
                noOfFurniture = "Furniture in the room";
                deleteItem = "Do you really want to remove the item";
                fi_roomDeletion = "This room linked with Furniture Report as well. Do you want to remove the room in Furniture Report as well?";
                previous_report_signed_pdf = "Previous report signed PDF";
                pdf_alert = "Generating PDF Please wait";
                statementOfFurniture = "Statement of furniture:";
                addFurniture = "Add a furniture";
                desc = "description";
                saveKeydefect = "Do you want to save the key defect?";
                saveRoomDefect = "Do you want to save the Room defect?";
                opened_invoices = "Opened invoices";
                information_obj = "Information about the object";
                close = "Close";
                date = "Date";
                amount = "Amount";
                file = "File";
                title = "Title";
                saveComment = "You have not saved the current remark, would you like to save it ?";
                furniture = "furniture";
                delete_furniture = "Do you want to delete this item?";
                cancel = "Cancel";
                // keep only the text before the first placeholder, if there is one
                if (deleteItem.indexOf("%") >= 0) {
                    deleteItem = deleteItem.substring(0, deleteItem.indexOf("%"));
                }
                ok = "OK";
                editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"";
                furniture_inventory_text = "Furniture Inventory";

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

                real_cost = "Real cost, max. estimated amount";
                real_cost_msg = "Enter Estimated Amount of Charge";
                amount_defined = "Amount defined";
                amnt_defined_msg = "Please enter the amount";
                paid_by = "% paid by the outgoing tenant";
                paid_by_msg ="% paid by the outgoing tenant";
                outGoing = "Outgoing Tenants";
                owner = "Owner";
                break;
        }
    }

    // Warns that a room element has a complement but no remarks
    private void showConfigurationErrorAlert(String alertTitle, int elementId, String kDiagName, String roomName, int status) {
        // Shows the complement-without-remark warning, formatted with the element title, the room
        // section title and the room name. In English, section "Kitchen", name "Kitchen 1" and
        // element "Oven" give "The Kitchen Kitchen 1 / Oven contains a complement but no
        // remarks...". On yes, a status equal to Global.BADGE_TYPE_RED opens the generals; any
        // other status goes to the room at elementId.
        alertDialog = new HpAlertDialog(getActivity());
        alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int requestcode) {
                if (which == DialogInterface.BUTTON_POSITIVE)
                    onPositiveClickListener();
                else
                    onNegativeClickListener();
            }

            public void onPositiveClickListener() {
                if (status ==Global.BADGE_TYPE_RED){
                    callOnGeneralClick();
                }else {
                    loadRoomFragment(elementId);
                }
            }

            public void onNegativeClickListener() {
            }
        });
        // the texts use "%@" placeholders, which String.format does not accept
        alertDialog.showConfirmation(String.format(alertTitleForMisconfiguredRoomElement.replace("%@", "%s"), alertTitle),
                String.format(alertMessageForMisconfiguredRoomElement.replace("%@", "%s"), kDiagName, roomName, alertTitle));
    }

    // Goes on to the room at position as a tap on it does, skipping the room check once.
    private void loadRoomFragment(int position) {
        is_need_to_check = false;
        new ChildClickListener().onChildClick(expListView, expListView, 2, position, 0);
    }

    /**
     * Shows the cleaning pane, marks section 3 and fills the generals singleton. "Check made" is
     * set when the current handover has diagnostics, and "manager commented" is set when its PI
     * master has manager remarks.
     */
    final void callOnGeneralClick(){
        loadGeneralCleaningFragment();
        currentSelectedSection = 3;
        if(mPI_flat_diagnosticsDao != null){
            mPI_flat_diagnosticsDao = null;
        }
        daoSession = null;
        if(daoSession == null){
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        mPI_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
        List<PI_flat_diagnostics> piCleanliness = mPI_flat_diagnosticsDao.queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.getHandoverId())).list();
        if(piCleanliness.size()>0){
            GeneralSingleTon.getInstance().setCheckMadeChecked(true);
        } else {
            GeneralSingleTon.getInstance().setCheckMadeChecked(false);
        }
        try{
            PI_master pi_master = daoSession.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.getHandoverId())).unique();
            String managerSigned = pi_master.getRemarks_by_manager();
            if(managerSigned != null && managerSigned.length()>0){
                GeneralSingleTon.getInstance().setManagerCommented(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initGeneralProperty() {
    }

    private void loadKeysFromDataBase() {
    }

    private void onChildOfCounter(int i) {
    }

    private void onChildOfKeys(int i) {
    }

    @Override
    public void onNegativeClickListener() {

    }

    @Override
    public void addFIImageCount() {

    }

// Background tasks that check the session, load and save rooms, and save keys and counters.

    private class Savedata extends AsyncTask<Integer, Integer, Integer> {

        /**
         * A new non-cancelable dialog is created for each run.
         */
        @Override
        protected void onPreExecute() {
            if (pDialog != null) {
                pDialog = null;
            }
            pDialog = new ProgressDialog(ctx);
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            Thread.currentThread().setName("Asynctask " + Savedata.class.getName());

            // Only forwards the section code, so the save itself happens in onProgressUpdate on
            // the main thread.
            publishProgress(params[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 0 shows "keys" and saves the keys; any other value shows "meters", and 1 saves the
            // counters.
            pDialog.setMessage("Saving : " + (values[0] == 0 ? "keys" : "meters"));
            switch (values[0]) {
                case 0:
                    saveKeysInDB(0);
                    break;
                case 1:
                    saveCountersInDB(0);
                    break;
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(integer);
        }
    }

    /**
     * Saves and loads rooms for the detail pane. doInBackground only publishes progress, so the
     * work runs in onProgressUpdate on the main thread.
     */
    public class LoadRooms extends AsyncTask<String, String, String> {
        int position;
        /**
         * 1 on the first load after entering the rooms section; the room at the given position
         * then opens without saving room 0.
         */
        int firstRun;

        int del = 0;

        public LoadRooms(int position, int firstRun) {
            this.position = position;
            this.firstRun = firstRun;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Thread.currentThread().setName("Asynctask " + LoadRooms.class.getName());

            publishProgress(params);
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Chooses how to switch rooms. With no rooms, an empty detail is shown. For an added
            // room, the new room (and the previous one) is saved. A deleted room is reloaded, and
            // a duplicate saves the previous room before reloading. Otherwise the previous room is
            // saved and the new one loaded.
            if (roomProperty.getAllRooms().size() <= 0) {
                mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection");
                updateRightSidePan(mInspectionFragment, "inspectionFragmentTag");
            } else {
                if (roomProperty.getAllRooms().size() == 0) {
                    currentPos = 0;
                    previousPos = 0;
                }
                Rooms floor = null;
                if (isAdded) {
                    // A single room is just saved; with more rooms, the previous room is saved
                    // before the new one. With a detail FI, the new room also gets an FI room
                    // named after it.
                    if(roomProperty.getAllRooms().size() <=1) {
                        floor = roomProperty.getAllRooms().get(position);
                        long room_id = saveSingleRoomInDB(floor);
                        if(isHavingDetail_FI_Value()==1&&room_id>0)insertIntoFIRooms(room_id,floor.getName());

                    }else {
                        floor = roomProperty.getAllRooms().get(previousPos);
                        saveSingleRoomInDB(floor);
                         floor = roomProperty.getAllRooms().get(position);
                        long room_id = saveSingleRoomInDB(floor);
                        if(isHavingDetail_FI_Value()==1&&room_id>0)insertIntoFIRooms(room_id,floor.getName());

                    }
                    status = 1;
                    isAdded = false;
                } else if (isDeleted) {
                    // Reloads the room now at position, reading its PI room, elements and
                    // furniture again; nothing is saved.
                    if (position >= 0 && position < roomProperty.getAllRooms().size()) {

                        floor = roomProperty.getAllRooms().get(position);
                        floor.setPIRooms(null);

                        daoSession = InspectionDao.getDaoSession(getActivity());
                        QueryBuilder<PIRooms> qb2 = daoSession.getPIRoomsDao().queryBuilder();
                        qb2.where(PIRoomsDao.Properties.Room_id.eq(floor.getId()), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
                        PIRooms piRooms = qb2.unique();

                        if (piRooms != null) addRoomElement(floor, piRooms);

                        if (piRooms != null) addRoomFurniture(floor, piRooms);

                        if (piRooms != null)
                            floor.setPIRooms(piRooms);

                        floor.setPi_parent_rooms(null);
                        isDeleted = false;
                    }
                } else if (isDuplicated) {
                    // Saves and frees the previous room, then reloads the room at position from
                    // the database.
                    floor = roomProperty.getAllRooms().get(previousPos);
                    saveSingleRoomInDB(floor);
                    removeElementsAndFurniture(floor);
                    floor.setPIRooms(null);
                    floor = roomProperty.getAllRooms().get(position);

                    daoSession = InspectionDao.getDaoSession(getActivity());
                    QueryBuilder<PIRooms> qb2 = daoSession.getPIRoomsDao().queryBuilder();
                    qb2.where(PIRoomsDao.Properties.Room_id.eq(floor.getId()), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
                    PIRooms piRooms = qb2.unique();

                    if (piRooms != null) addRoomElement(floor, piRooms);

                    if (piRooms != null) addRoomFurniture(floor, piRooms);

                    if (piRooms != null)
                        floor.setPIRooms(piRooms);

                    floor.setPi_parent_rooms(null);
                    isDuplicated = false;
                } else {
                    // on the first run the previous room is not saved
                    if (previousPos == 0 && firstRun == 1) {
                        firstRun = 0;
                        ii = 1;
                    }
                    // Example: entering the rooms section calls this with position 0 and firstRun
                    // 1, so ii becomes 1 and room 0 loads without a save. A later click from room
                    // 0 to room 2 finds ii at 0, so room 0 is saved and freed and room 2 loads.
                    if (previousPos == 0 && ii == 1) {
                        floor = roomProperty.getAllRooms().get(position);
                        ii = 0;
                    } else {

                        if (isDuplicated) {
                            isDuplicated = false;
                        } else {
                            floor = roomProperty.getAllRooms().get(previousPos);
                            saveSingleRoomInDB(floor);
                            removeElementsAndFurniture(floor);
                            floor.setPIRooms(null);
                        }

                        floor = roomProperty.getAllRooms().get(position);
                    }

                    // The PI room is dropped and read again, so the detail shows the stored state.
                    floor.setPIRooms(null);

                    daoSession = InspectionDao.getDaoSession(getActivity());
                    QueryBuilder<PIRooms> qb2 = daoSession.getPIRoomsDao().queryBuilder();
                    qb2.where(PIRoomsDao.Properties.Room_id.eq(floor.getId()), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
                    PIRooms piRooms = qb2.unique();

                    if (piRooms != null) addRoomElement(floor, piRooms);

                    if (piRooms != null) addRoomFurniture(floor, piRooms);

                    if (piRooms != null)
                        floor.setPIRooms(piRooms);

                    floor.setPi_parent_rooms(null);

                }

                lastSelectedRoom = floor;
                // There may be fewer parent entries than rooms; the detail then gets no parent.
                if (position < roomProperty.getAllParentRooms().size())
                    mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection", roomProperty.getAllRooms().get(position), roomProperty.getAllParentRooms().get(position));
                else
                    mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection", roomProperty.getAllRooms().get(position), null);
                updateRightSidePan(mInspectionFragment, "inspectionFragmentTag");
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the saving dialog shown by the room click.
            if (mSavingDialog != null && mSavingDialog.isShowing()) mSavingDialog.dismiss();
        }
    }

    private class CheckSessionValidity extends AsyncTask<String, JSONObject, JSONObject> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            try {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } catch (Exception e) {

            }
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CheckSessionValidity.class.getName());
            try {

                // Posts the session and device details to the validity service. Any error returns
                // null, which matches neither branch below, so no PDF is built.
                JSONObject jsonObject = CheckValidityService.getPOSTService(DBHelper.getSession_user_deviceDelails(getActivity(), 3));

                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jObject) {
            super.onPostExecute(jObject);
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Error codes 22, 23, 24, 25, 26, 33 and 34 log out with their message and number.
                // 15 and 17 show a warning ending in the code number, so "hp-error-15" ends in
                // "Error code : 15" in English. Other codes do nothing.
                if (jObject != null && jObject.has("error_code")) {
                    mDialog.setRequest(11);
                    String err_code = null;
                    try {
                        err_code = jObject.getString("error_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (err_code != null) {
                        if (err_code.equals("hp-error-22")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_22_loc, 22).execute();
                        } else if (err_code.equals("hp-error-23")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_23_loc, 23).execute();
                        } else if (err_code.equals("hp-error-24")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_24_loc, 24).execute();
                        } else if (err_code.equals("hp-error-25")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_25_loc, 25).execute();
                        } else if (err_code.equals("hp-error-26")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_26_loc, 26).execute();
                        } else if (err_code.equals("hp-error-33")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_33_loc, 33).execute();
                        } else if (err_code.equals("hp-error-17")) {
                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + err_code.replace("hp-error-", ""));
                        } else if (err_code.equals("hp-error-15")) {
                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + err_code.replace("hp-error-", ""));
                        }
                        else if (err_code.equals("hp-error-34")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_34_loc, 34).execute();
                        }
                    }

                } else if (jObject != null && jObject.has("response")) {
                    JSONObject jsonObject = jObject.getJSONObject("response");
                    String value = jsonObject.getString("session");

                    // An Invalid session logs out with no message and code -1.
                    if (value.equals("Invalid")) {

                        new ProcessLogout(view.getContext(), InspectionFragment.mproTabControllerListener, "", -1).execute();

                    } else {

                        // A valid session starts the credit check when online, then builds the
                        // PDF.
                        try {
                            if (getActivity() != null && NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                                ValidateCreditRequest validateCreditRequest = new ValidateCreditRequest(getActivity(), true);
                                validateCreditRequest.execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onPDF();
                        }

                        onPDF();

                    }
                }
            } catch (Exception e) {

                // Any parse error still builds the PDF.
                onPDF();

            }

        }
    }

/*
 * Fragment showing the split list of keys, counters, rooms and general items
 * together with the handlers and background tasks that drive it.
 */

	private class ChildClickListener implements ExpandableListView.OnChildClickListener {

		/**
		 * Handles child clicks and returns true on every path, so the list does not act on them
		 * itself.
		 */
		@Override
		public boolean onChildClick(final ExpandableListView parent, final View v,
									final int groupPosition, final int childPosition, long id) {
			hidekeyboard(v);
			switch (groupPosition) {

				case 0:
					onChildOfKeys(childPosition);
					break;
				case 1:
					onChildOfCounter(childPosition);
					break;
				case 2:
					// Room clicks: with no remark window open, the selected room is checked first.
					// The new room then loads after a one-second delay, under a saving dialog.
					if (!Global.isCommnetWindowopend) {
						// Checking for warning while selecting another room if current room has
						// conditions for warning
						if (is_need_to_check
								&& (roomProperty.getAllRooms() != null && roomProperty
								.getAllRooms().size() > 0)) {
							Rooms room = roomProperty.getAllRooms().get(
									childSelected);
							PIRooms piRooms = room.getPIRooms();
							if (piRooms != null) {
								List<RoomElements> roomElements = piRooms.getElementObject().getAllRoomElement();
								for (RoomElements elements : roomElements) {
									// configuration warning:
									// element has comments but no defects and
									// none of is_new, is_in_order, is_normally_used is set
									if (elements.getAllComments() != null
											&& elements.getAllComments()
											.size() > 0) {
										if (elements.getAllDefects() == null
												|| elements.getAllDefects()
												.size() == 0) {
											if (!elements.getIs_in_order()
													&& !elements.getIs_new()
													&& !elements
													.getIs_normally_used()) {
												showConfigurationErrorAlert(
														elements.getSectionTitle(),
														childPosition,
														room.getSectionTitle(),
														room.getName(), 2);
												// The warning is shown with status 2; on yes it
												// opens the clicked room.
												return true;
											}

										}
									}
								}
							}
						}
						if (!is_need_to_check)
							is_need_to_check = true;

						// A click that arrives right after a delete is swallowed once, and
						// Global.isDelete is reset.
						if (!Global.isDelete) {
							if (isSel) {
								isSel = false;
								mSavingDialog = new ProgressDialog(getActivity());
								mSavingDialog.setCancelable(false);
								mSavingDialog
										.setMessage("Saving");
								mSavingDialog.show();

								// The Handler is built on the click thread, which is the main one.
								// After one second the row is checked and the room is loaded.
								new Handler().postDelayed(new Runnable() {
									int index;

									@Override
									public void run() {
										int selected = childPosition;
										getActivity().runOnUiThread(new Runnable() {

											@Override
											public void run() {
												index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
												parent.setItemChecked(index, true);
											}
										});
										// childSelected changes before the load, so the next check
										// looks at the new room.
										childSelected = selected;
										if (!Global.isCommnetWindowopend) {

											onChildOfInspection(selected);
										} else {
											showAlertForcommentSave(saveRoomDefect);
										}
										isSel = true;

									}
								}, 1000);

							}
						} else {
							Global.isDelete = false;
						}
					} else {
						showAlertForcommentSave(saveRoomDefect);
					}
					break;
				case 3:
					onChildOfGenerals(childPosition);
					break;

				default:
					break;
			}
			return true;
		}

	}

	/**
	 * Handles group clicks and returns true on every path, so expansion is left to
	 * DBOperatioProcess, which collapses the old group and expands the new one.
	 */
	private class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parentView,
									View clickedView, int groupPosition, long id) {
			hidekeyboard(clickedView);
			isAddedDelete = false;
			// if the user moves from the room section to another section,
			// check the selected room for warnings first
			if (!Global.isCommnetWindowopend) {
				// Leaving the rooms section first checks the selected room. A problem element
				// shows the warning with status 1.
				if (previousSelectedSection == 2 && is_need_to_check
						&& (roomProperty.getAllRooms() != null)
						&& (roomProperty.getAllRooms().size() > 0)) {
					Rooms room = roomProperty.getAllRooms().get(childSelected);
					PIRooms piRooms = room.getPIRooms();
					if (piRooms != null) {
						List<RoomElements> roomElements = piRooms.getElementObject().getAllRoomElement();
						for (RoomElements elements : roomElements) {
							// configuration warning:
							// element has comments but no defects and
							// none of is_new, is_in_order, is_normally_used is set
							if (elements.getAllComments() != null
									&& elements.getAllComments().size() > 0) {
								if (elements.getAllDefects() == null
										|| elements.getAllDefects().size() == 0) {
									if (!elements.getIs_in_order()
											&& !elements.getIs_new()
											&& !elements.getIs_normally_used()) {
										showConfigurationErrorAlert(
												elements.getSectionTitle(),
												groupPosition,
												room.getSectionTitle(), room
														.getName(), 1);
										return true;
									}

								}
							}
						}
					}
				}
				switch (groupPosition) {

					case 0:
						currentSelectedSection = 0;
						break;
					case 1:
						// Counters are loaded from the database only on the first visit.
						if (isOnLoad) {
							loadCounterFromDataBase();
							isOnLoad = false;
						}
						Split_ExpandableListAdapter.counterCount = false;
						currentSelectedSection = 1;
						break;
					case 2:
						Split_ExpandableListAdapter.roomCount = false;
						currentSelectedSection = 2;
						// start with the first room highlighted instead
						// of the last known one
						childSelected = 0;
						break;
					case 3:
						// Generals: shows the cleaning pane and sets the singleton flags; the DB
						// step then runs with section 3.
						callOnGeneralClick();
						break;
					// Group 4 collapses the previous group and selects no section.
					case 4:
						expListView.collapseGroup(previousSelectedSection);
						currentSelectedSection = -1;
						break;

					default:
						break;
				}
				// Saves the previous section and loads the chosen one in the background.
				performDBOperations();
			} else {

				if (previousSelectedSection == 0) {
					showAlertForcommentSave(saveKeydefect);
				} else {
					showAlertForcommentSave(saveRoomDefect);
				}
			}

			return true;
		}
	}

	/**
	 * Background step behind every section change. doInBackground saves previousSelectedSection
	 * and loads currentSelectedSection; onPostExecute shows the pane, expands the group and rolls
	 * the sections. Example: going from keys to rooms saves the keys and fetches the rooms. It
	 * then shows room 0, checks its row after 500 ms, collapses group 0 and expands group 2.
	 */
	public class DBOperatioProcess extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;
		int temp = 0;

		public DBOperatioProcess() {
		}

		// saves as the room section, restoring the previous section afterwards
		public DBOperatioProcess(int position) {
			// temp restores the real previous section after the room save below.
			temp = previousSelectedSection;
			previousSelectedSection = 2;
		}

		@Override
		protected void onPreExecute() {

			// A progress dialog shows while the task runs; errors while creating it are ignored.
			try {
				mProgressDialog = new ProgressDialog(getActivity());
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			} catch (Exception e) {

			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Asynctask " + DBOperatioProcess.class.getName());

			// -1 means there is nothing to save.
			if (previousSelectedSection != -1) {
				switch (previousSelectedSection) {
					case 0:
						saveKeysInDB(1);
						break;
					case 1:
						saveCountersInDB(1);
						break;
					case 2:
						// The room in the detail pane is saved only when rooms exist.
						if (lastSelectedRoom != null && (roomProperty.getAllRooms().size() > 0)) {
							saveSingleRoomInDB(lastSelectedRoom);
						}
						if (temp != 0)
							previousSelectedSection = temp;
						break;
					default:
						break;
				}
			}
			// Only sections 0, 1 and 2 load data here; the others need no background load.
			if (currentSelectedSection != -1) {
				switch (currentSelectedSection) {
					case 0:
						fetchKey();
						break;
					case 1:
						loadCounterFragment();
						break;
					case 2:
						Global.isRoomDefect = false;
						fetchRooms();
						break;
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (currentSelectedSection != -1) {
				switch (currentSelectedSection) {
					case 0:
						loadKeyFragment();
						break;
					case 2:
						currentPos = 0;
						previousPos = 0;
						// Opens room 0 as a first run, so nothing is saved.
						loadInspectionFragment(0, 1, isHavingSignedInspection);

						if (roomProperty.getAllRooms().size() > 0) {
							expListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (expListView != null) {
										int index = expListView
												.getFlatListPosition(ExpandableListView
														.getPackedPositionForChild(2,
																0));
										expListView.setItemChecked(index,
												true);
									}

								}
							}, 500);

						}
						break;
					case 3:
						expListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									updateGeneralLayout(0);
								} catch (Exception e) {
								}
							}
						}, 500);

						break;
					case 4:
                        // When online, the session is checked before the PDF is built; offline,
                        // the PDF is built directly.
                        if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity()))
							new CheckSessionValidity().execute();
						else
							onPDF();
						break;
					case 5:
						// take the current room id from the selected room
						if (previousSelectedSection == 2) {
							// currentRoomId takes the selected room's id when coming from rooms
							// and childSelected is in range.
							if (roomProperty.getAllRooms().size() > childSelected && childSelected >= 0)
								currentRoomId = roomProperty.getAllRooms()
										.get(childSelected).getId();
						}

						if (listener != null) {
							listener.switchFragment(FurnitureControllerFragment
									.newInstance(
											SplitViewControllerFragment.listener, true));
						}
						break;
					default:
						break;
				}

			}

			// section 200: finish and go back
			if ((currentSelectedSection) == 200) {
				// Runs on the main thread. It stores the room sizes, resets the dummy ids and
				// leaves 500 ms later through onFragmentBackPressed; the return skips the section
				// roll.
				calculateRoomRawDataSize();
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();

				// reseting IDs
				Global.setHandoverIdDummy(-1);
				Global.setReportIdDummy(null);
				Global.setHandoverIdDummyCounter(-1);
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				expListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							listener.onFragmentBackPressed();
							split_back.setEnabled(true);
						} catch (NullPointerException ee) {
						}
					}
				}, 500);

				return;
			}
			// Collapses the old group, and expands the new one for groups 0 to 3.
			if (previousSelectedSection != -1
					)
				expListView.collapseGroup(previousSelectedSection);
			if (currentSelectedSection != -1
					&& currentSelectedSection <= 3)
				expListView.expandGroup(currentSelectedSection);
			// The current section becomes the previous one for the next step.
			previousSelectedSection = currentSelectedSection;
			currentSelectedSection = -1;
			// The dialog is dismissed 500 ms later.
			if (mProgressDialog != null) {
				expListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mProgressDialog != null && mProgressDialog.isShowing())
							mProgressDialog.dismiss();

					}
				}, 500);

			}
		}
	}

	/**
	 * Downloads a PDF and opens it in the viewer.
	 */

	private class KeySectionLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Asynctask " + KeySectionLoader.class.getName());
			loadKeysFromDataBase();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			currentSelectedSection = 0;
			// This is Fragment.isAdded(), not the static isAdded field. The key detail pane
			// replaces the right pane only while the fragment is attached, with the same deferral
			// after a state save.
			if (isAdded()) {
				FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
				mTransaction.replace(R.id.right_fragment_holder, InspectionDetailContainer.newInstance("", "key"), "fragment1");
				if (!isOnsaved) {
					mTransaction.commit();
					hasToFinish = false;
				} else {
					hasToFinish = true;
					isOnsaved = false;
				}
			}
		}
	}

}
