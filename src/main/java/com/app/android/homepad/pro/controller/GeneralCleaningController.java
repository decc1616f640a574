/*
 * Binds the cleaning-and-various section of a handover screen to one
 * PI_flat_cleaning_configuration record. That record holds a cleaning level picked from a popup,
 * free remarks, up to three photos with comments, an optional outgoing charge stored as JSON, and
 * a list of miscellaneous categories. The constructor looks up the views, clears them and starts
 * LoadDataInBackground, which builds the default lists and loads the stored record off the UI
 * thread; its onPostExecute wires the level popup and calls updateUI() to copy the record into the
 * views. Popup choices, dialogs and image callbacks write straight into the record, and
 * saveGeneralCleaning() replaces the stored rows for the current handover. The shared counters in
 * Global and the marks in GeneralSingleTon are raised and lowered under the ishave and charge
 * flags.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.ChargersAdapter;
import com.app.android.homepad.pro.adapter.CleaningCategoriesAdapter;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.database.GeneralCleaningLevel;
import com.app.android.homepad.pro.database.GeneralOthersList;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.CustomAutoEditText;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.InputFilterMinMax;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.GeneralCleaningControllerListener;
import com.app.android.homepad.pro.listener.ImageCaptureListener;
import com.app.android.homepad.pro.model.GeneralOther;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.view.GeneralCleaningView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One instance serves as the listener for the charge list, the tenant/owner radio group, the
 * charge title editor, the three image buttons and the camera dismiss callback, so all of these
 * share the fields below.
 */
public class GeneralCleaningController implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, QuickAction.OnActionItemClickListener, KeyTitleEditText.OnSaveTitleListener, View.OnClickListener, ImageCaptureListener {

	private Context ctx;
	private LayoutInflater mInflater;
	private DaoSession daoSession;
	public CleaningCategoriesAdapter adapter;
	private PI_configured_cleaning_categoriesDao mPI_configured_cleaning_categoriesDao;
	public CustomAutoEditText levelView;
	public RelativeLayout topLayout;
	public ImageView removeChargeView;
	public EditText remarkDescView;
	public Button chargesButton;
	public RelativeLayout chargeLayout;
	public EditText chageTextView;
	public ListView miscellaneousListView;
	public ImageButton commentImage1;
	public ImageButton commentImage2;
	public ImageButton commentImage3;
	public ImageView resetImage;
	/**
	 * Title of the amount dialog; showEditableDialog sets it only for tcl3, tcl4 and tcl5 codes,
	 * so for other codes it keeps the value from the previous call.
	 */
	private String alertTitle = "";


	/**
	 * Tenant charge list; it is rebuilt whenever the charge popup opens or the tenant button is
	 * checked, so positions passed to getObjectRefCodeForKey refer to the list currently on
	 * screen.
	 */
	private OutgoingCharges mOutgoingCharges;


	/**
	 * Popup whose item clicks are handled by OnChargesOptionSelected.
	 */
	private QuickAction incharge_quick;
	public QuickAction levelQuick;
	/**
	 * Popup inflated from chrages_layout; its content view holds the tenant/owner radio group and
	 * the charge list used by onCheckedChanged and onItemClick.
	 */
	public QuickAction quickAction;

	ListView chargesList;
	ChargersAdapter chargesAdapter;
	RadioGroup mRadioGroup;

	/**
	 * Charge code that is waiting for an amount while showEditableDialog is open.
	 */
	private String objectRefereceIdForCharges;

	RadioButton tenant_button;
	RadioButton owner_button;

	/**
	 * Record being edited; every handler writes into this object, LoadDataInBackground replaces it
	 * with the stored record, and saveGeneralCleaning persists it.
	 */
	PI_flat_cleaning_configuration mPI_flat_cleaning_configuration;
	private LoadDataInBackground mDataInBackground;
	private OnSaveImage mSaveImageListener;
	private GeneralCleaningControllerListener listener;

	InputMethodManager imm;



	/**
	 * Templates for a charge reference with and without a value; the charge string that is stored
	 * on the record is built by createChargesJSON instead.
	 */
	private static final String CHARGES_JSON_VALUE_FORMAT = "{\"object_ref_code\": \"%s\",\"value\": \"%s\"}";
	private static final String CHARGES_JSON_NOVALUE_FORMAT = "{\"object_ref_code\": \"%s\"}";

	/**
	 * ishave is true once a cleaning level is shown or picked, and charge is true while a tenant
	 * charge is counted in Global.charges; both guard the shared counters so that a section is not
	 * counted twice.
	 */
	boolean first = false,second = false,ishave = false,charge=false;

	private GeneralCleaningLevel mDefaultCleaningLevelList;

	private GeneralOthersList mDefaultGeneralMiscellaneous;


	private TextView general_cleaning_title_header;
	private TextView general_cleaning_title;
	private TextView general_cleaning_title_mis;

	// chrages prop

	String[] owner = new String[0];
	/**
	 * Owner charge list; it is built when the owner button is checked and is read in onItemClick
	 * and updateUI.
	 */
	OwnerChargesList mOwnerOutgoingCharges;
	/**
	 * chargeType takes TENANT_CHARGE (0) or OWNER_CHARGE (3) from the radio group and is copied
	 * into the record's charge field and into the tenant_type key of the charge JSON.
	 */
	int TENANT_CHARGE = 0;
	int OWNER_CHARGE = 3;
	int chargeType = 0;
	ImageCaptureController captureController;
	/**
	 * English label defaults; updateUI(String) replaces them from ConstantLocalization, or from
	 * addLanguageFiles when that lookup throws.
	 */
	String clng_various = "Cleaning & various";
	String clng = "Cleaning";
	String miscel = "Miscellaneous:";
	String outgoing_charge = "Outgoing charge";
	String clng_plca_holder = "Cleaning level";
	String remarks = "Remarks";

	private SharedPreferences mSharedPreferences;

	/**
	 * Finds every view inside the given GeneralCleaningView, so that view must already be inflated
	 * with the cleaning layout.
	 */
	public GeneralCleaningController(GeneralCleaningView mPrePurchaseView,GeneralCleaningControllerListener listener) {
		this.listener = listener;
		this.ctx = mPrePurchaseView.getContext();




		levelView = (CustomAutoEditText) mPrePurchaseView.findViewById(R.id.general_cleaning_spinner);

		topLayout = (RelativeLayout) mPrePurchaseView.findViewById(R.id.cleaning_quality);
		removeChargeView = (ImageView) mPrePurchaseView.findViewById(R.id.big_minus);
		remarkDescView = (EditText) mPrePurchaseView.findViewById(R.id.comments);

		chargesButton = (Button) mPrePurchaseView.findViewById(R.id.outgoing_charges);
		chargeLayout = (RelativeLayout) mPrePurchaseView.findViewById(R.id.charges_layout);
		chageTextView = (EditText) mPrePurchaseView.findViewById(R.id.chagre_edittext);

		miscellaneousListView = (ListView) mPrePurchaseView.findViewById(R.id.general_other_listview);
		commentImage1 = (ImageButton) mPrePurchaseView.findViewById(R.id.img1);
		commentImage2 = (ImageButton) mPrePurchaseView.findViewById(R.id.img2);
		commentImage3 = (ImageButton) mPrePurchaseView.findViewById(R.id.img3);
		resetImage = (ImageView) mPrePurchaseView.findViewById(R.id.reset);

		// Shared DAO session; both the background load and saveGeneralCleaning read the
		// configuration and category tables through it.
		daoSession = InspectionDao.getDaoSession(ctx);
		// The level field stays disabled until LoadDataInBackground.onPostExecute has built the
		// level popup.
		levelView.setEnabled(false);
		levelView.resetTheContent(false);
		chargesButton.setEnabled(false);
		mSharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);

		reset();
		// After reset the level text is empty, so ishave normally stays false here.
		if (levelView.getText().toString().trim().length() > 0) {
			ishave = true;
		}

		initImageCapureObjects();

		incharge_quick = new QuickAction(ctx, 1);
		incharge_quick.setOnActionItemClickListener(new OnChargesOptionSelected());

		mPI_flat_cleaning_configuration = new PI_flat_cleaning_configuration();
		// Starts as a new record tied to the current handover; the background load replaces it
		// when a stored or copied record exists.
		mPI_flat_cleaning_configuration.setHandover_id(Global.getHandoverId());

		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSaveImageListener = new OnSaveImage();


		general_cleaning_title_header = (TextView) mPrePurchaseView.findViewById(R.id.general_cleaning_title_header);
		general_cleaning_title= (TextView) mPrePurchaseView.findViewById(R.id.general_cleaning_title);
		general_cleaning_title_mis= (TextView) mPrePurchaseView.findViewById(R.id.general_cleaning_title_mis);

		// Sets the localized labels and starts LoadDataInBackground; it must come after the record
		// is created, because doInBackground writes the record's id.
		updateUI(Global.getLanguage(ctx));


		// The popup's content view comes from chrages_layout, and the radio group and list inside
		// it forward their events to this class.
		quickAction = new QuickAction(ctx, 1, R.layout.chrages_layout);

		View view = quickAction.mWindow.getContentView();
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);

		chargesList = (ListView) view.findViewById(R.id.list_charges);
		chargesList.setOnItemClickListener(this);

		tenant_button = (RadioButton) mRadioGroup.findViewById(R.id.tenant_button);
		owner_button = (RadioButton) mRadioGroup.findViewById(R.id.owner_button);

		// The radio labels come from static strings on SplitViewControllerFragment, which must be
		// filled before this constructor runs.
		tenant_button.setText(SplitViewControllerFragment.outGoing);
		owner_button.setText(SplitViewControllerFragment.owner);


		((KeyTitleEditText)chageTextView).setListener(this);

		defineOnClick(mPrePurchaseView);

	}

	HpAlertDialog hpDialog;

	/**
	 * Wires the charge button, the remove-charge icon and the reset icon; the two destructive
	 * actions ask for confirmation through the shared HpAlertDialog before changing any state.
	 */
	private void defineOnClick(GeneralCleaningView mPrePurchaseView) {

		mPrePurchaseView.findViewById(R.id.outgoing_charges)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						hidekeyboard(v);
						// Rebuilds the tenant list on every open so it follows the current
						// Global.LANGUAGE_CODE.
						if(chargesAdapter != null )
						{
							chargesAdapter = null;
						}

						if(mOutgoingCharges != null)
							mOutgoingCharges = null;

						mOutgoingCharges = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);
						String[] keys = mOutgoingCharges.getKeys();
						chargesAdapter = new ChargersAdapter(ctx, keys);


						chargesList.setAdapter(chargesAdapter);
						// When this changes the checked state, onCheckedChanged also fires,
						// rebuilds the tenant list and sets chargeType to TENANT_CHARGE before the
						// popup is shown.
						tenant_button.setChecked(true);
						quickAction.show(v);

					}
				});


		mPrePurchaseView.findViewById(R.id.big_minus)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						hidekeyboard(v);
						// A single dialog instance is shared by both confirmations, and its
						// listener is set again on every click so it matches the action that was
						// tapped.
						if (hpDialog == null) {
							hpDialog = new HpAlertDialog(ctx);
						}
						hpDialog.showConfirmation(SplitViewControllerFragment.delteDefectCharge);
						hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, int position) {
								// On confirm, clears the charge from the view and the record; the
								// section stays marked when a cleaning level is still set through
								// ishave.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									chageTextView.setText("");
									chargeLayout.setVisibility(View.INVISIBLE);
									mPI_flat_cleaning_configuration.setChargetype(null);
									if(ishave)
									{
										GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,0);

									}else
									{
										GeneralSingleTon.getInstance().setIsCleaningVariousMarked(false,0);
									}
									// Only a counted tenant charge is undone; Global.charges does
									// not go below zero, and the listener is told so that the
									// visible count refreshes.
									if(charge)
									{
										if(Global.charges>0){
											Global.charges = Global.charges -1;
										}
										if( Global.imageCountListener != null){
											Global.imageCountListener.addOutGoingCharCount();
										}

										charge = false;
									}
								}
							}
						});
					}
				});

		mPrePurchaseView.findViewById(R.id.reset)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						hidekeyboard(v);
						if (hpDialog == null) {
							hpDialog = new HpAlertDialog(ctx);
						}
						hpDialog.showConfirmation("Homepad",SplitViewControllerFragment.delteDefect);
						hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, int position) {
								if (which == DialogInterface.BUTTON_POSITIVE) {

									// Removes photo files whose paths are longer than one
									// character; delete() also lowers Global.photos for each file
									// it finds.
									if (mPI_flat_cleaning_configuration != null) {
										if (mPI_flat_cleaning_configuration.getClean_image_1() != null && mPI_flat_cleaning_configuration.getClean_image_1().length() > 1) {
											delete(mPI_flat_cleaning_configuration.getClean_image_1());
										}
										if (mPI_flat_cleaning_configuration.getClean_image_2() != null && mPI_flat_cleaning_configuration.getClean_image_2().length() > 1) {
											delete(mPI_flat_cleaning_configuration.getClean_image_2());
										}
										if (mPI_flat_cleaning_configuration.getClean_image_3() != null && mPI_flat_cleaning_configuration.getClean_image_3().length() > 1) {
											delete(mPI_flat_cleaning_configuration.getClean_image_3());
										}
									}

									if (charge) {
										Global.charges--;
										charge = false;
									}

									// Clears both flags before reset() so that a later level pick
									// or charge counts again.
									ishave = false;
									charge = false;
									reset();
									// Global.remarks does not go below zero; the listener then
									// refreshes the remark count shown elsewhere.
									if (Global.remarks > 0) {
										Global.remarks = Global.remarks - 1;

									}

									if( Global.imageCountListener != null){
										Global.imageCountListener.addRoomDefectCount();
									}

								}
							}
						});
					}
				});
	}

	/**
	 * Tags 1 to 3 are read back in showOrEdit to choose which photo slot of the record an image
	 * belongs to.
	 */
	private void initImageCapureObjects() {

		commentImage1.setOnClickListener(this);
		commentImage2.setOnClickListener(this);
		commentImage3.setOnClickListener(this);

		commentImage1.setTag(1);
		commentImage2.setTag(2);
		commentImage3.setTag(3);
	}


	/**
	 * Clears and disables every input except the level field, and wipes the charge, the image
	 * paths, the level, the remarks and the uuid on the record; the image comments and the record
	 * id are left as they are.
	 */
	final void reset()
	{
		chargeLayout.setVisibility(View.INVISIBLE);
		chageTextView.setText("");
		levelView.setText("");
		remarkDescView.setText("");
		remarkDescView.setEnabled(false);
		chargesButton.setEnabled(false);
		commentImage1.setImageResource(R.drawable.camera_icon);
		commentImage2.setImageResource(R.drawable.camera_icon);
		commentImage3.setImageResource(R.drawable.camera_icon);
		commentImage1.setEnabled(false);
		commentImage2.setEnabled(false);
		commentImage3.setEnabled(false);
		resetImage.setEnabled(false);
		if (mPI_flat_cleaning_configuration != null) {
			mPI_flat_cleaning_configuration.setChargetype(null);

			mPI_flat_cleaning_configuration.setClean_image_1(null);
			mPI_flat_cleaning_configuration.setClean_image_2(null);
			mPI_flat_cleaning_configuration.setClean_image_3(null);

			mPI_flat_cleaning_configuration.setFlat_cleaning_level(null);
			mPI_flat_cleaning_configuration.setRemarks(null);
			mPI_flat_cleaning_configuration.setFcc_uuid(null);
		}

		// The cleaning mark is cleared only after loading has created the adapter and only when
		// GeneralSingleTon reports the cleaning object as enabled.
		if(adapter != null)
		{
			if(GeneralSingleTon.getInstance().isCleaningObjectEnabled())
			{
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(false,0);
			}
		}
	}

	/**
	 * Deletes the file at the path when it exists and lowers the shared photo count, which does
	 * not go below zero; a missing file changes nothing.
	 */
	public void delete( String requestPath) {
		File toBeDeleted = new File(requestPath);
		if(toBeDeleted.exists())
		{
			toBeDeleted.delete();
			if(Global.photos>0)
				Global.photos --;


		}

	}






	/**
	 * Slot (1 to 3) opened last by showOrEdit; OnSaveImage ignores every callback while it is
	 * still -1.
	 */
	private int currentImageViewActive = -1;



	/**
	 * Hides the keyboard first, then sends the three image buttons to showOrEdit; any other view
	 * is ignored.
	 */
	@Override
	public void onClick(View v) {

		hidekeyboard(v);

		switch (v.getId()) {
			case R.id.img1:
				showOrEdit(commentImage1);
				break;
			case R.id.img2:
				showOrEdit(commentImage2);
				break;
			case R.id.img3:
				showOrEdit(commentImage3);
				break;
			default:
				break;
		}
	}

	/**
	 * Chooses the slot from the button tag. An existing path opens ImageEditorController on that
	 * file with the stored comment; otherwise ImageCaptureController starts a capture and reports
	 * back through mSaveImageListener and onDismiss.
	 */
	private void showOrEdit(ImageButton imageButton)
	{


		String imagePath =null,comment = null;
		if(((int)imageButton.getTag()) == 1)
		{
			currentImageViewActive = 1;
			imagePath = mPI_flat_cleaning_configuration.getClean_image_1();
			comment = mPI_flat_cleaning_configuration.getClean_image_1_comment();
		}
		else if(((int)imageButton.getTag()) == 2)
		{
			currentImageViewActive = 2;
			imagePath = mPI_flat_cleaning_configuration.getClean_image_2();
			comment = mPI_flat_cleaning_configuration.getClean_image_2_comment();
		}
		else if(((int)imageButton.getTag()) == 3)
		{
			currentImageViewActive = 3;
			imagePath = mPI_flat_cleaning_configuration.getClean_image_3();
			comment = mPI_flat_cleaning_configuration.getClean_image_3_comment();
		}

		if(imagePath != null && !imagePath.isEmpty())
		{

			new ImageEditorController(ctx, imageButton, new File(imagePath),mSaveImageListener,comment,general_cleaning_title_header.getText().toString(),true);
		}
		else{
			// Stays true from camera launch until two seconds after onDismiss.
			isCameraShow = true;
			captureController = new ImageCaptureController(imageButton,imageButton.getContext(), imageButton, HPDirectoryTypes.KEYS, mSaveImageListener, imagePath,general_cleaning_title_header.getText().toString(),true);
			captureController.setListener(this);
		}
	}

	/**
	 * Called by KeyTitleEditText when a title is saved; for the charge field the typed text
	 * becomes the charge_type with an empty amount, under the current chargeType.
	 */
	@Override
	public void onSave(View view) {

		if(view.getId() == chageTextView.getId()){
			String description = ((TextView)view).getText().toString();
			mPI_flat_cleaning_configuration.setChargetype(createChargesJSON(description,""));
			mPI_flat_cleaning_configuration.setCharge(chargeType);
		}else
		{
			EditText editText = (EditText)view;
			String description = editText.getText().toString();

			mPI_flat_cleaning_configuration.setFlat_cleaning_level("some smaple");
		}
	}

	/**
	 * Copies the record into the views: it enables the inputs, decodes the charge JSON for
	 * display, turns a stored level code into its title, fills the remarks and loads thumbnails
	 * for the saved photos.
	 */
	public void updateUI() {

		remarkDescView.setEnabled(true);
		chargesButton.setEnabled(true);

		commentImage1.setEnabled(true);
		commentImage2.setEnabled(true);
		commentImage3.setEnabled(true);

		resetImage.setEnabled(true);

		String chargetype = mPI_flat_cleaning_configuration.getChargetype();

		if (chargetype != null && chargetype.length() > 0) {
			chargeLayout.setVisibility(View.VISIBLE);

			try {
				// The charge JSON must carry charge_type and amount keys, as written by
				// createChargesJSON; a missing key throws and falls into the catch below.
				JSONObject jsonHandoverObject = new JSONObject(chargetype);
				String charges_code = jsonHandoverObject.getString("charge_type");
				String value = jsonHandoverObject.getString("amount");

				if(charges_code != null)
				{
					// A non-empty amount other than "0" means the charge was entered through the
					// amount dialog, so the amount is shown inside its label.
					if(value != null && value.length() > 0 && !value.equals("0"))
					{

						if(charges_code.contains("tcl-")) {
							if (mOutgoingCharges == null) {
								mOutgoingCharges = new OutgoingCharges(ctx, 1);

							}
							String displayString = null;
							// Dashes are removed before matching, so "tcl-4" matches "tcl4". For
							// example, charge_type "tcl-4" with amount "50" shows amount_defined +
							// " : 50" followed by Global.curreny.
							if (charges_code.replace("-", "").contains("tcl3")) {

								displayString = "%s"+"%"+SplitViewControllerFragment.paid_by;

							} else if (charges_code.replace("-", "").contains("tcl4")) {

								displayString = SplitViewControllerFragment.amount_defined + " : " + "%s" + (Global.curreny);

							} else if (charges_code.replace("-", "").contains("tcl5")) {

								displayString = SplitViewControllerFragment.real_cost + " : " + "%s" + (Global.curreny);

							}

							if (displayString !=null && displayString.trim().length() > 0) {
								chageTextView.setText(String.format(displayString, value));
							}else
							{
								// Other tenant codes with an amount use the string resource named
								// after the code without dashes plus "_message", for example
								// "tcl-6" gives "tcl6_message"; ".- CHF" in that text is replaced
								// by Global.curreny and the amount is formatted in.
								mOutgoingCharges.getTitleForReffCode(charges_code);
								String messageKey = charges_code.replace("-", "") + "_message";
								int resourceId = ctx.getResources().getIdentifier(messageKey, "string", "com.app.android.homepad.pro");
								chageTextView.setText(String.format((ctx.getString(resourceId)).replace(".- CHF",Global.curreny), jsonHandoverObject.getString("amount")));
							}
						}else
						{
							// Owner codes show their title from the owner list, and any other code
							// is shown as it is stored.
							if(charges_code.contains("ocl-"))
							{
								if (mOwnerOutgoingCharges == null) {
									mOwnerOutgoingCharges = new OwnerChargesList(ctx, 1);
								}
								String title = mOwnerOutgoingCharges.getTitleForReffCode(charges_code);
								chageTextView.setText(title);
							}
							else
								chageTextView.setText(charges_code);
						}
					}
					else{
						// With no amount, or an amount of "0", the charge is shown by its list
						// title.
						if(charges_code.contains("tcl-"))
						{
							if (mOutgoingCharges == null) {
								mOutgoingCharges = new OutgoingCharges(ctx, 1);
							}
							String title = mOutgoingCharges.getTitleForReffCode(charges_code);
							chageTextView.setText(title);
						}
						else if(charges_code.contains("ocl-"))
						{
							if (mOwnerOutgoingCharges == null) {
								mOwnerOutgoingCharges = new OwnerChargesList(ctx, 1);
							}
							String title = mOwnerOutgoingCharges.getTitleForReffCode(charges_code);
							chageTextView.setText(title);
						}
						else
							chageTextView.setText(charges_code);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				chageTextView.setText("");
			}
			// Only non-owner charges set the charge flag, in line with onItemClick, where only
			// tenant charges are added to Global.charges.
			if((mPI_flat_cleaning_configuration.getCharge() != OWNER_CHARGE))
				charge = true;
			GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
		}

		// Codes starting with "ndr-" are turned back into their localized titles, while free text
		// from the "Other" dialog is shown unchanged; when the level list has not loaded, the
		// field is left empty.
		String remarks = "";
		if (mDefaultCleaningLevelList != null) {
			if (mPI_flat_cleaning_configuration.getFlat_cleaning_level() != null) {
				remarks = mPI_flat_cleaning_configuration.getFlat_cleaning_level();
			}
			if (remarks != null && remarks.trim().length() > 0
					&& remarks.startsWith("ndr-")) {

				remarks = mDefaultCleaningLevelList.getTitle(remarks);
			}
		}
		levelView.setText(remarks);
		remarkDescView.setText((mPI_flat_cleaning_configuration.getRemarks() != null ? mPI_flat_cleaning_configuration.getRemarks() : ""));
		// Sets ishave without touching Global.remarks, so a later pick in the level popup does not
		// count this section again.
		if (levelView.getText().toString().trim().length() > 0) {

			ishave = true;
			remarkDescView.setEnabled(true);
			chargesButton.setEnabled(true);

			commentImage1.setEnabled(true);
			commentImage2.setEnabled(true);
			commentImage3.setEnabled(true);

			resetImage.setEnabled(true);

			if(charge)
			{
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
			}else{
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,0);
			}

			}

		updateImagesFromFile(commentImage1, mPI_flat_cleaning_configuration.getClean_image_1());
		updateImagesFromFile(commentImage2, mPI_flat_cleaning_configuration.getClean_image_2());
		updateImagesFromFile(commentImage3, mPI_flat_cleaning_configuration.getClean_image_3());
	}

	/**
	 * Loads a thumbnail from the file at the thumb dimensions with Picasso; a null or empty path
	 * leaves the camera icon that reset() set.
	 */
	private void updateImagesFromFile(ImageButton commentImage, String image)
	{

		if(image != null && !image.isEmpty())
		 Picasso.get().load(new File(image)).resizeDimen(R.dimen.thumb_width,R.dimen.thumb_height).into(commentImage);
	}




	/**
	 * number is the list position (3 to 5): position 3 limits input to 0–100 through
	 * InputFilterMinMax, and positions 4 and 5 limit it to ten characters. The charge is written
	 * only when the positive button is pressed.
	 */
	public void showEditableDialog(final String objectRefereceId, int number) {
		final View view = mInflater.inflate(R.layout.alert_custom_box, null);

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(ctx);
		mBuilder.setView(view);

		if(number == 3) {
			EditText descText = (EditText) view.findViewById(R.id.input_vlaue);
			descText.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
		}else  if(number == 4 || number == 5) {
			EditText descText = (EditText) view.findViewById(R.id.input_vlaue);
			descText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		}

		String titleKey = null;
		// msg is a field, so the template chosen here is also what the positive handler reads
		// later; a code that is not tcl3, tcl4 or tcl5 leaves the previous value in place.
		if(objectRefereceId.replace("-", "").contains("tcl3")){

			msg = "%s" + "%" + SplitViewControllerFragment.paid_by;
			alertTitle =  SplitViewControllerFragment.paid_by_msg;
		}
		else if(objectRefereceId.replace("-", "").contains("tcl4")){
			msg = SplitViewControllerFragment.amount_defined + " : " + "%s" +Global.curreny;
			alertTitle =SplitViewControllerFragment.amnt_defined_msg;
		}
		else if(objectRefereceId.replace("-", "").contains("tcl5")){
			msg = SplitViewControllerFragment.real_cost + ": " + "%s" + Global.curreny;
			alertTitle = SplitViewControllerFragment.real_cost_msg;

		}

		 titleKey = objectRefereceId.replace("-", "") + "_title";
		int resourceId = ctx.getResources().getIdentifier(titleKey, "string", "com.app.android.homepad.pro");

		mBuilder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		mBuilder.setPositiveButton(TabActivity.continue_,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						EditText descText = (EditText) view.findViewById(R.id.input_vlaue);
						String desc = descText.getText().toString();
						String message = null;
						// Uses the template when it has a "%s" slot; otherwise it falls back to
						// the code's "_message" string resource.
						if(msg != null && msg.contains("%s"))
						{
							message = String.format(msg, desc);
						}
						else
							message = String.format(getMessageString(objectRefereceId), desc);

						chargeLayout.setVisibility(View.VISIBLE);
						chageTextView.setText(message);

						String json = String.format(CHARGES_JSON_VALUE_FORMAT,objectRefereceId,desc);
						// Stores the typed amount with the code, for example code "tcl-4" and
						// input "20" give charge_type "tcl-4" and amount "20".
						mPI_flat_cleaning_configuration.setChargetype(createChargesJSON(objectRefereceId,desc));
						mPI_flat_cleaning_configuration.setCharge(chargeType);
						GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
						// The first charge adds one to Global.charges; later edits replace the
						// charge without counting it again.
						if(!charge)
						{
							Global.charges++;
							if( Global.imageCountListener != null){
								Global.imageCountListener.addOutGoingCharCount();
							}

							charge = true;
						}
					}
				});

		// getButton only returns the button once the dialog has been shown, so the button is
		// looked up after show().
		AlertDialog alert = mBuilder.show();

		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(alertTitle);
		title.setTextColor(Color.BLACK);

		Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

		EditText descText = (EditText) view.findViewById(R.id.input_vlaue);
		// The continue button starts disabled and is enabled by InputTextListener once the input
		// holds non-blank text.
		descText.addTextChangedListener(new InputTextListener(positiveButton));

		positiveButton.setEnabled(false);

	}



	/**
	 * Looks up the string resource named after the code without dashes plus "_message";
	 * getIdentifier returns 0 when no such resource exists, and getString then throws
	 * Resources.NotFoundException.
	 */
	private String getMessageString( String objectRefereceId ){
		String messageKey = objectRefereceId.replace("-", "") + "_message";

		int resourceId_ = ctx.getResources().getIdentifier(messageKey, "string", "com.app.android.homepad.pro");
		return ctx.getString(resourceId_);

	}

	/**
	 * Enables the dialog's positive button only while the input holds non-blank text, so an empty
	 * amount cannot be confirmed.
	 */
	private class InputTextListener implements TextWatcher{

		private Button positiveButton;

		public InputTextListener(Button button){
			positiveButton = button;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(s.toString().trim().length() > 0)
			{
				positiveButton.setEnabled(true);
			}else{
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
	 * Puts the KeyTitleEditText into edit mode with focus; the soft keyboard request is posted 200
	 * ms later on the view's queue, and the InputMethodManager is cached in imm.
	 */
	public void enableEditOption(final EditText editText) {
		editText.setEnabled(true);
		editText.requestFocus();
		((KeyTitleEditText) editText).editMode();
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (imm == null)
					imm = (InputMethodManager) ctx
							.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}



	/**
	 * Does nothing until loading has created the adapter. Every stored configuration for the
	 * current handover is deleted before the record is inserted, so the handover keeps a single
	 * row; its categories are then deleted and inserted again with Config_Id set to the new row
	 * id.
	 */
	public void saveGeneralCleaning(){

		if(adapter != null)
		{
			mPI_flat_cleaning_configuration.setRemarks(remarkDescView.getText().toString());
			// The level is translated back to a code here only when isTitleOther is set; otherwise
			// the level popup already stored the code.
			if (isTitleOther) {
				String valueOther = "";
				if (mDefaultCleaningLevelList != null) {

					if (levelView.getText().toString() != null) {
						valueOther = levelView.getText().toString();
					}
					if (valueOther.trim().length() > 0) {
						valueOther = mDefaultCleaningLevelList
								.getOBjectRefereceCode(valueOther);
					}
				}

				mPI_flat_cleaning_configuration.setFlat_cleaning_level(valueOther);
				mPI_flat_cleaning_configuration.setFcc_uuid(UUID_Generator());
			}

			mPI_configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

			PI_flat_cleaning_configurationDao p =  daoSession.getPI_flat_cleaning_configurationDao();

			// The old rows are deleted before the insert, so a copied record whose id was cleared
			// does not leave a duplicate row behind.
			List<PI_flat_cleaning_configuration> ret_list = p.queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(Global.getHandoverId())).list();

			p.deleteInTx(ret_list);

			long row_id = p.insertOrReplace(mPI_flat_cleaning_configuration);

			List<PI_configured_cleaning_categories> category_list = mPI_configured_cleaning_categoriesDao.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(mPI_flat_cleaning_configuration.getId())).list();

			mPI_configured_cleaning_categoriesDao.deleteInTx(category_list);

			// Categories are written after the configuration because each one needs its row id;
			// the row id is narrowed to int for Config_Id.
			List<PI_configured_cleaning_categories> list_defect = adapter.getUpdateResult();

			for (PI_configured_cleaning_categories indexed_defect : list_defect) {
				indexed_defect.setConfig_Id((int)row_id);
				mPI_configured_cleaning_categoriesDao.insertOrReplace(indexed_defect);
			}

			// Store the raw data size of the general cleaning

			AddInspection mAddInspection = new AddInspection();
			// raw_size stays 0 when the Base64 conversion fails, and the record is still updated
			// with that value.
			int raw_size = 0;
			try {
				raw_size = mAddInspection.createGenerals_cleaning(mPI_flat_cleaning_configuration, daoSession);
			} catch (CustomBase64ConvertionException e) {
				e.printStackTrace();
			}

			mPI_flat_cleaning_configuration.setRaw_data_size(String.valueOf(raw_size));

			p.updateInTx(mPI_flat_cleaning_configuration);


		}
	}

	/**
	 * Applies the localized labels and starts a new LoadDataInBackground, so each call reloads the
	 * defaults and the stored record.
	 */
	private void updateUI(String languag_code){



		try {
			ConstantLocalization data = ConstantLocalization
					.getInstance(ctx);
			 clng_various = data.clng_various;
			 clng = data.clng;
			 miscel = data.miscel;
			 outgoing_charge = data.outgoing_charge;
			 clng_plca_holder = data.clng_plca_holder;
			 remarks = data.remarks;
		} catch (Exception e) {
			addLanguageFiles();
		}

		general_cleaning_title_header.setText(clng_various);
		general_cleaning_title.setText(clng);
		general_cleaning_title_mis.setText(miscel);
		chargesButton.setText(outgoing_charge);
		levelView.setHint(clng_plca_holder);
		remarkDescView.setHint(remarks);

		mDataInBackground = new LoadDataInBackground();
		mDataInBackground.execute();
	}
	/**
	 * Hard-coded fallback labels: French when the app language is "fr", English for every other
	 * language.
	 */
	private void addLanguageFiles() {

		if (Global.getLanguage(ctx).equals("fr")) {
			clng_various = "Nettoyage + divers";
			clng = "Nettoyage";
			miscel = "Divers"+" :";
			outgoing_charge = "Charge sortant";
			clng_plca_holder = "Qualité du nettoyage";
			remarks = "Remarques";
		} else {
			clng_various = "Cleaning & various";
			clng = "Cleaning";
			miscel = "Miscellaneous:";
			outgoing_charge = "Outgoing charge";
			clng_plca_holder = "Cleaning level";
			remarks = "Remarks";
		}
	}

	/**
	 * Builds the default lists and loads the stored record off the UI thread, while a
	 * non-cancelable progress dialog blocks input; onPostExecute then hooks everything into the
	 * views.
	 */
	private class LoadDataInBackground extends
			AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(ctx);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setName("Asynctask " + LoadDataInBackground.class.getName());

			// loadDefaultMiscellaneous creates the adapter, which must exist before the saved
			// categories are applied further down.
			loadDefaultCleaningLevel();
			loadDefaultCharges();
			loadDefaultMiscellaneous();

			PI_flat_cleaning_configurationDao p = daoSession
					.getPI_flat_cleaning_configurationDao();

			List<PI_flat_cleaning_configuration> ret_list = new ArrayList<>();

			// A record staged in Global.list_cleaning is copied: its id is cleared and its
			// handover set to the current one, so saving inserts it as a new row; the staged list
			// is then cleared so it is used only once.
			if(Global.list_cleaning != null)
			{
				ret_list.add(Global.list_cleaning.get(0));
				mPI_flat_cleaning_configuration.setId(ret_list.get(0).getId());
				if (ret_list != null && ret_list.size() != 0
						&& ret_list.size() == 1) {

					mPI_flat_cleaning_configuration = ret_list
							.get(0);
					mPI_flat_cleaning_configuration.setId(null);
					mPI_flat_cleaning_configuration.setHandover_id(Global.handoverId);

				}
				Global.list_cleaning = null;
			}else
			{
				// Without a staged record, the stored row for this handover is used only when
				// exactly one row matches.
				ret_list = p
						.queryBuilder()
						.where(PI_flat_cleaning_configurationDao.Properties.Handover_id
								.eq(Global.getHandoverId())).list();

				if (ret_list != null && ret_list.size() != 0
						&& ret_list.size() == 1) {

					mPI_flat_cleaning_configuration = ret_list
							.get(0);
				}

			}

			// Saved categories come from Global.list_configure_cleaning when it is staged (and
			// that list is then cleared), otherwise from the database by the record id; a record
			// without an id gets an empty list.
			if (ret_list != null && ret_list.size() > 0) {

				List<PI_configured_cleaning_categories> configured_category_list = null;

				if(Global.list_configure_cleaning != null)
				{
					configured_category_list = Global.list_configure_cleaning;
					Global.list_configure_cleaning= null;
				}else
				{
					mPI_configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

					if(mPI_flat_cleaning_configuration.getId() != null)
					configured_category_list = mPI_configured_cleaning_categoriesDao.queryBuilder().
							where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(mPI_flat_cleaning_configuration.getId())).list();
					else
						configured_category_list = new ArrayList<>();
				}

				for (PI_configured_cleaning_categories indexed_category : configured_category_list) {
					adapter.updateResultantValue(indexed_category);
				}
			}
			return null;
		}

		private void loadDefaultMiscellaneous(){

			mDefaultGeneralMiscellaneous = new GeneralOthersList(
					ctx, Global.LANGUAGE_CODE);

			List<GeneralOther> category_list = mDefaultGeneralMiscellaneous
					.categoryList();

			adapter = new CleaningCategoriesAdapter(
					ctx, category_list);
		}

		private void loadDefaultCharges(){
			mOutgoingCharges = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);
		}

		/**
		 * Level titles and codes are built in the current language code, and onPostExecute and
		 * updateUI read them afterwards.
		 */
		private void loadDefaultCleaningLevel(){
			mDefaultCleaningLevelList = new GeneralCleaningLevel(
					ctx, Global.LANGUAGE_CODE);
		}

		/**
		 * Runs on the UI thread after loading: it closes the progress dialog, enables the level
		 * field, builds the level popup and refreshes the views from the loaded record.
		 */
		@Override
		protected void onPostExecute(Void result) {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			levelView.setEnabled(true);

			// Action ids run from 0 upward in the order returned by getCleaningLevels.
			levelQuick = new QuickAction(ctx, 1);
			String[] cleaningLevels = mDefaultCleaningLevelList.getCleaningLevels();
			int id = 0;
			for (String str : cleaningLevels) {
				ActionItem item = new ActionItem(id, str);
				levelQuick.addActionItem(item);
				id++;
			}

			levelView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					levelQuick.show(v);
				}
			});

			// Applies a picked level title. "Other" in any of the four languages opens a free-text
			// dialog; any other title is stored as its code together with a fresh uuid.
			levelQuick.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos,
										int actionId) {

					String remarks = source.getActionItem(pos).getTitle();
					levelView.setText(remarks);
					remarkDescView.setEnabled(true);
					chargesButton.setEnabled(true);

					commentImage1.setEnabled(true);
					commentImage2.setEnabled(true);
					commentImage3.setEnabled(true);

					resetImage.setEnabled(true);

					String title = levelView.getText().toString();

					// isTitleOther becomes true only when the title is empty, and
					// saveGeneralCleaning checks it to decide whether to translate the level text
					// back to a code.
					if (!title.equals("")) {
						if (title.equalsIgnoreCase("Other") || title.equalsIgnoreCase("Autre") || title.equalsIgnoreCase("Weiteres") || title.equalsIgnoreCase("Andere")) {
							dialogForGeneralOther(levelView,mPI_flat_cleaning_configuration,"Cleaning Level");

						} else {
							String valueOther = mDefaultCleaningLevelList.getOBjectRefereceCode(title);
							mPI_flat_cleaning_configuration.setFlat_cleaning_level(valueOther);
							mPI_flat_cleaning_configuration.setFcc_uuid(UUID_Generator());
						}
						isTitleOther = false;
					} else {
						isTitleOther = true;
					}

					// The first level picked for this section adds one to Global.remarks and
					// notifies the count listener; ishave blocks any further increment.
					if(!ishave)
					{

						Global.is_Remarks = true;
						Global.remarks++;
						if( Global.imageCountListener != null){
							Global.imageCountListener.addRoomDefectCount();
						}

						ishave = true;
					}

					GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,0);

					// The Intercom "added a remark" attribute is sent at most once; the preference
					// flag is written whether or not the network is available, so an offline first
					// remark is never sent.
					if(!mSharedPreferences.getBoolean("addedremark", false))
					{
						if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {
							Map<String, Object> customAttributes = new HashMap<>();
							customAttributes.put("added a remark", true);
							UserAttributes userAttributes = new UserAttributes.Builder()
									.withCustomAttributes(customAttributes)
									.build();
							Intercom.client().updateUser(userAttributes);
							mSharedPreferences.edit().putBoolean("addedremark", true).commit();

						} else
						{

							mSharedPreferences.edit().putBoolean("addedremark", true).commit();
						}
					}
				}
			});

			// A stored non-empty level means the section was already filled, so the views are
			// refreshed from the record.
			if (mPI_flat_cleaning_configuration != null) {
				String response = mPI_flat_cleaning_configuration.getFlat_cleaning_level();
				if (response != null && response.length() > 0) {
					GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,0);

					updateUI();
				}else
				{
					GeneralSingleTon.getInstance().setIsCleaningVariousMarked(false,0);

				}
			}

			// The miscellaneous mark follows whether the adapter holds any results after the saved
			// categories were applied.
			if (adapter != null) {
				miscellaneousListView.setAdapter(adapter);
				if(adapter.getUpdateResult().size() > 0) {

					GeneralSingleTon.getInstance().setCleaningVariousMisslinMarked(true);
				}else {

					GeneralSingleTon.getInstance().setCleaningVariousMisslinMarked(false);
				}
			}

			super.onPostExecute(result);
		}
	}



	/**
	 * Asks for a free-text level after "Other" was picked. The text is stored as typed, not as an
	 * "ndr-" code, so updateUI shows it unchanged; Cancel leaves "Other" in the field and the
	 * record as it was.
	 */
	private void dialogForGeneralOther(final CustomAutoEditText description, final PI_flat_cleaning_configuration mPI_flat_cleaning_configuration, String title) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.alert_custom_box, null);

		EditText myEditText = (EditText) view.findViewById(R.id.input_vlaue);
		TextView textView = (TextView) view.findViewById(R.id.title);
		textView.setText(Global.enter_title+" "+title);
		myEditText.setInputType(InputType.TYPE_CLASS_TEXT);

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(ctx);
		mBuilder.setView(view);
		mBuilder.setCancelable(false);
		mBuilder.setNegativeButton(TabActivity.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		mBuilder.setPositiveButton(TabActivity.continue_,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditText desc = (EditText) view.findViewById(R.id.input_vlaue);
						String desc_ = desc.getText().toString();
						description.setText(desc_);
						mPI_flat_cleaning_configuration.setFlat_cleaning_level(description.getText().toString());
						mPI_flat_cleaning_configuration.setFcc_uuid(UUID_Generator());

					}
				});
		AlertDialog alert = mBuilder.show();

		Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText descText = (EditText) view.findViewById(R.id.input_vlaue);
		descText.addTextChangedListener(new InputTextListener1(positiveButton));
		// The continue button stays disabled until InputTextListener1 sees non-blank text.
		positiveButton.setEnabled(false);
		positiveButton.setEnabled(false);

	}



	/**
	 * Same rule as InputTextListener: the positive button is enabled only while the input holds
	 * non-blank text.
	 */
	private class InputTextListener1 implements TextWatcher{

		private Button positiveButton;

		public InputTextListener1(Button button){
			positiveButton = button;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(s.toString().trim().length() > 0)
			{
				positiveButton.setEnabled(true);
			}else{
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
	 * Read by saveGeneralCleaning to decide whether the level text must be mapped to a code before
	 * saving.
	 */
	private boolean isTitleOther = false;

	/**
	 * Requires ctx to be an Activity; a failed cast or a missing focus leaves the keyboard as it
	 * is, because every exception is swallowed.
	 */
	private void hidekeyboard(View v)
	{
		try
		{

			if(imm == null)
				imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(((Activity) ctx).getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(), 0);
		}catch(Exception e)
		{

		}
	}

	/**
	 * Loads the owner or the tenant list into the popup and sets chargeType, which later decides
	 * how onItemClick reads a position; the text colours of the two buttons are swapped so that
	 * the choice shows.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checked_id) {


		switch (checked_id)
		{
			case R.id.owner_button:
				chargesList.invalidate();

				if(mOwnerOutgoingCharges != null)
					mOwnerOutgoingCharges = null;

				mOwnerOutgoingCharges = new OwnerChargesList(ctx, Global.LANGUAGE_CODE);
				if(owner != null)
				{
					owner = null;
				}

				owner = mOwnerOutgoingCharges.getKeys();

				if(chargesAdapter != null )
				{
					chargesAdapter = null;
				}


				chargesAdapter = new ChargersAdapter(ctx, owner);

				chargesList.setAdapter(chargesAdapter);

				chargeType = OWNER_CHARGE;

				tenant_button.setTextColor(Color.parseColor("#FF0000"));

				owner_button.setTextColor(Color.parseColor("#FFFFFF"));



				break;

			case R.id.tenant_button:
				chargesList.invalidate();

				if(mOutgoingCharges != null)
					mOutgoingCharges = null;

				mOutgoingCharges = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);
				String[] keys = mOutgoingCharges.getKeys();

				chargesAdapter = new ChargersAdapter(ctx, keys);

				if(chargesAdapter != null)
					chargesList.setAdapter(chargesAdapter);

				chargeType = TENANT_CHARGE;

				tenant_button.setTextColor(Color.parseColor("#FFFFFF"));
				owner_button.setTextColor(Color.parseColor("#FF0000"));

				break;
		}


	}

	/**
	 * Handles incharge_quick clicks with the tenant list: positions 0–2, 6 and 7 store a fixed
	 * charge, 3–5 ask for an amount, and any other position opens free text; the first charge adds
	 * one to Global.charges.
	 */
	private class OnChargesOptionSelected implements
			QuickAction.OnActionItemClickListener {

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String title = source.getActionItem(pos).getTitle();
			String object_ref_code = mOutgoingCharges.getObjectRefCodeForKey(title, pos);

			if ((pos >= 0 && pos <= 2) || pos == 6 || pos == 7) {
				mPI_flat_cleaning_configuration.setChargetype(createChargesJSON(object_ref_code,""));
				mPI_flat_cleaning_configuration.setCharge(chargeType);
				chargeLayout.setVisibility(View.VISIBLE);
				chageTextView.setText(title);
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
				if(!charge)
				{
					Global.charges++;
					if( Global.imageCountListener != null){
						Global.imageCountListener.addOutGoingCharCount();
					}

					charge = true;
				}
			} else if (pos >= 3 && pos <= 5) {
				objectRefereceIdForCharges = object_ref_code;

				showEditableDialog(objectRefereceIdForCharges, pos);
			} else {
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
				chargeLayout.setVisibility(View.VISIBLE);
				chageTextView.setText("");
				enableEditOption(chageTextView);
				if(!charge)
				{
					Global.charges++;
					if( Global.imageCountListener != null){
						Global.imageCountListener.addOutGoingCharCount();
					}

					charge = true;
				}
			}
		}
	}


	/**
	 * Empty handler required by QuickAction.OnActionItemClickListener.
	 */
	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {

	}

	/**
	 * Handles a tap in the charge popup list: it closes the popup, sends the Intercom "added a
	 * charge" attribute once, then stores the charge by chargeType and list position.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {


		if(quickAction != null)
		{
			quickAction.dismiss();
		}

		String title = chargesAdapter.getItem(pos);


		if(!mSharedPreferences.getBoolean("addedcharge", false))
		{
			if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {
				Map<String, Object> customAttributes = new HashMap<>();
				customAttributes.put("added a charge", true);
				UserAttributes userAttributes = new UserAttributes.Builder()
						.withCustomAttributes(customAttributes)
						.build();
				Intercom.client().updateUser(userAttributes);
				mSharedPreferences.edit().putBoolean("addedcharge", true).commit();

			} else
			{

				mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
			}
		}


		if(chargeType == TENANT_CHARGE)
		{
			String object_ref_code = mOutgoingCharges.getObjectRefCodeForKey(title, pos);

			// Tenant positions 0–2 and 7 store the code with no amount, 3–5 open the amount dialog
			// with the position as its number, and any other position opens the free-text charge
			// editor.
			if ((pos >= 0 && pos <= 2) || pos == 7) {
				mPI_flat_cleaning_configuration.setChargetype(createChargesJSON(object_ref_code,""));
				mPI_flat_cleaning_configuration.setCharge(chargeType);
				chargeLayout.setVisibility(View.VISIBLE);
				chageTextView.setText(title);
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
				if(!charge)
				{
					Global.charges++;
					if( Global.imageCountListener != null){
						Global.imageCountListener.addOutGoingCharCount();
					}

					charge = true;
				}
			} else if (pos >= 3 && pos <= 5) {
				objectRefereceIdForCharges = object_ref_code;

				showEditableDialog(objectRefereceIdForCharges, pos);
			} else {
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);

				chargeLayout.setVisibility(View.VISIBLE);
				chageTextView.setText("");
				enableEditOption(chageTextView);
				if(!charge)
				{
					Global.charges++;
					if( Global.imageCountListener != null){
						Global.imageCountListener.addOutGoingCharCount();
					}

					charge = true;
				}
			}
		}else if(chargeType == OWNER_CHARGE)
		{
			// Owner choices never count in Global.charges: a counted tenant charge is taken back
			// off, with a floor of zero, and the charge flag is cleared.
			String object_ref_code = mOwnerOutgoingCharges.getObjectRefCodeForKey(title, pos);

			// "ocl-4" opens the free-text editor, and its text is stored through onSave; every
			// other owner code is stored directly with no amount.
			if(object_ref_code.contains("ocl-4"))
			{
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
				chargeLayout.setVisibility(View.VISIBLE);
				chageTextView.setText("");
				enableEditOption(chageTextView);
				if(charge)
				{
					if(Global.charges>0)
					Global.charges--;

					if( Global.imageCountListener != null){
						Global.imageCountListener.addOutGoingCharCount();
					}

					charge = false;
				}



			}else
			{
				mPI_flat_cleaning_configuration.setChargetype(createChargesJSON(object_ref_code,""));
				mPI_flat_cleaning_configuration.setCharge(chargeType);
				chargeLayout.setVisibility(View.VISIBLE);
				chageTextView.setText(title);
				GeneralSingleTon.getInstance().setIsCleaningVariousMarked(true,1);
				if(charge)
				{
					if(Global.charges>0)
						Global.charges--;
					if( Global.imageCountListener != null){
						Global.imageCountListener.addOutGoingCharCount();
					}

					charge = false;
				}
			}
		}
	}

	/**
	 * Display template chosen by showEditableDialog and read later by its positive handler.
	 */
	private String msg = "";
	private boolean isCameraShow = false;

	/**
	 * Builds the stored charge string. For example, ("tcl-4", "50") with chargeType 0 gives
	 * charge_type "tcl-4", amount "50", tenant_type "0" and empty creation and modification dates;
	 * it returns null if JSONObject throws.
	 */
	private String createChargesJSON(String object_ref_code,String value){

		JSONObject jsonHandoverObject = new JSONObject();
		try {
			jsonHandoverObject.put("charge_type", object_ref_code);
			jsonHandoverObject.put("amount", value);
			jsonHandoverObject.put("tenant_type", String.valueOf(chargeType));
			jsonHandoverObject.put("date_of_creation", "");
			jsonHandoverObject.put("date_of_modification", "");

			return jsonHandoverObject.toString();

		} catch (Exception e) {
			return null;

		}
	}


	/**
	 * Routes image callbacks to the slot last opened by showOrEdit, storing or clearing that
	 * slot's path and comment on the record.
	 */
	private class OnSaveImage implements OnImageSaved {

		@Override
		public void onImageSaved(boolean save, String path) {

			if(currentImageViewActive == -1)
				return;

			switch (currentImageViewActive) {
				case 1:
					mPI_flat_cleaning_configuration.setClean_image_1(path);
					break;
				case 2:
					mPI_flat_cleaning_configuration.setClean_image_2(path);
					break;
				case 3:
					mPI_flat_cleaning_configuration.setClean_image_3(path);
					break;
			}
		}

		@Override
		public void saveComment(String comment) {

			if(currentImageViewActive == -1)
				return;

			// When Global.ask_auto_photos is set, saving a comment on slot 1 or 2 opens the next
			// slot 500 ms later if that slot has no image yet, so photos can be taken one after
			// another; slot 3 ends the chain.
			switch (currentImageViewActive) {
				case 1:
					mPI_flat_cleaning_configuration.setClean_image_1_comment(comment);
					if((mPI_flat_cleaning_configuration.getClean_image_2() == null
							|| mPI_flat_cleaning_configuration.getClean_image_2().length() <= 0)&& Global.ask_auto_photos)
					{
						commentImage2.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(commentImage2.getContext() != null){
									GeneralCleaningController.this.showOrEdit(commentImage2);
								}

							}
						},500);

					}
					break;
				case 2:
					mPI_flat_cleaning_configuration.setClean_image_2_comment(comment);
					if((mPI_flat_cleaning_configuration.getClean_image_3() == null
							|| mPI_flat_cleaning_configuration.getClean_image_3().length() <= 0)&& Global.ask_auto_photos)
					{
						commentImage3.postDelayed(new Runnable() {
							@Override
							public void run() {


								if(commentImage3.getContext() != null){
									GeneralCleaningController.this.showOrEdit(commentImage3);
								}

							}
						},500);

					}

					break;
				case 3:
					mPI_flat_cleaning_configuration.setClean_image_3_comment(comment);
					break;
			}
		}

		@Override
		public void onImageDeleted() {

			if(currentImageViewActive == -1)
				return;

			switch (currentImageViewActive) {
				case 1:
					mPI_flat_cleaning_configuration.setClean_image_1(null);
					break;
				case 2:
					mPI_flat_cleaning_configuration.setClean_image_2(null);
					break;
				case 3:
					mPI_flat_cleaning_configuration.setClean_image_3(null);
					break;
			}
		}
	}

	/**
	 * isCameraShow is cleared two seconds after the capture view closes, through a Handler on the
	 * calling thread's looper.
	 */
	@Override
	public void onDismiss() {

		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isCameraShow = false;
			}
		},2000);

	}

	/**
	 * Returns an upper-case time-based UUID from java-uuid-generator; it is written as fcc_uuid
	 * whenever a level is set.
	 */
	private String UUID_Generator(){

		UUID uuid = Generators.timeBasedGenerator().generate();
		return uuid.toString().toUpperCase();
	}
}
