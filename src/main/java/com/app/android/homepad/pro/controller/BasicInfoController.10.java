package com.app.android.homepad.pro.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

public class BasicInfoController implements AdapterView.OnItemClickListener,
		View.OnClickListener, OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener,
		AdapterView.OnItemSelectedListener, OnTenantDeleteListener,
		QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener,
		View.OnKeyListener, HpAlertDialog.HPAlertDialogListener {

	/**
	 * These are static, so every instance shares them. onPostExecute overwrites the tenant labels
	 * with localized text.
	 */
	public static String cancel = "Cancel";
	public static String incomming_tenant = "incoming tenant";
	public static String outgoing_tenant = "Outgoing tenant";

	public ListView lv;
	public Button basic_info_back;
	JSONObject object;

	public String create_a_cover_page, view_cover_page,
			AlertTitleForCoverPageImage, take_cover_photo,
			choose_cover_photo, zip_city, 
			floor,owner,owner_pop,apert_number,surface,miscel,
			save_general_info,addres1_2;

	private String clng_various;

	private boolean goback;
	private String cover_map_image_path;

	private Button btn_cover_page_create;
	boolean is_cover_image_updated;
	private int cover_map_updated_orientattion;
	private String cover_image_path;
	private TextView titleLabel;
	private TextView object_title, showButtonLabel;

	private TextView txt_11;
	ConstantLocalization mConstantLocalization;
	private HpAlertDialog mAlertDiaog;
	private EditText needFocus;
	private int mPositionToScroll;
	private int idNeedFocus;

	public class ProcessBasicInfoConfiguration extends
			AsyncTask<Void, Void, String> {

		boolean is_update_details;
		private ProgressDialog pDialog;

		public ProcessBasicInfoConfiguration(boolean is_update_details) {
			this.is_update_details = is_update_details;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by the user. It takes its title from saving, so
			// saving must already be set when the task starts.
			pDialog = new ProgressDialog(view.getContext());
			pDialog.setTitle(saving);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return null;
		}
	}

	private TenantsTable deleteTenant;
	private String report_id;

	/**
	 * Copies the file in 1024-byte chunks. On success it points the cover image at the copy and
	 * switches the button to the view state. On failure it returns the earlier cover_image_path,
	 * not destFilePath.
	 */
	private String copyImage(String originalFilePath, String destFilePath) {
		try {

			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(destFilePath);

			byte[] buffer = new byte[1024];
			int read;
			// read returns -1 at end of stream, which ends the loop. It never returns 0 here
			// because the buffer is not empty.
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
	 * cover_map_image_path changes only after a full copy. On failure the earlier path is
	 * returned.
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
	 * Unlike copyImage, this touches no fields and returns destFilePath even when the copy failed.
	 */
	private String copyImage_linked(String originalFilePath, String destFilePath) {
		String copieFilePath = destFilePath;
		try {

			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(copieFilePath);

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
		return copieFilePath;
	}

	/**
	 * Always returns destFilePath, whether or not the copy succeeded. cover_map_image_path is left
	 * unchanged.
	 */
	private String copyMapImage_linked(String originalFilePath,
			String destFilePath) {
		String copieFilePath = destFilePath;
		try {
			InputStream in = new FileInputStream(originalFilePath);
			OutputStream out = new FileOutputStream(copieFilePath);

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
		return copieFilePath;
	}

	/**
	 * The timestamp has a resolution of one second. Two calls in the same second return the same
	 * name.
	 */
	protected String getPhotoFilename() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		return "Photo_" + timeStamp + ".jpg";
	}

	/**
	 * Produces, for example, "Photo_<report_id>_yyyyMMdd_HHmmss.jpg". SaveImage later deletes
	 * files by matching report_id in their names, so this name must keep the id. A null report_id
	 * yields "Photo_null_...", which SaveImage also clears.
	 */
	protected String getPhotoFilename1() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		return "Photo_" + report_id + "_" + timeStamp + ".jpg";
	}

	public String getCurrentDateWithOutTime() {

		// The pattern uses the default locale, for example "yyyy-MM-dd" gives a four-digit year, a
		// two-digit month and a two-digit day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = dateFormat.format(new Date());
		return date;

	}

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
		// A file left at the exact destination path is removed before writing.
		File file = new File(destFilePath);
		if (file.exists()) {
			file.delete();
			file = new File(destFilePath);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 100. The stored path is updated only after the write and close
			// succeed.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			cover_map_image_path = destFilePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ImageSavedImpl implements OnImageSaved {

		@Override
		public void saveComment(String string) {

		}

		@Override
		public void onImageSaved(boolean annotated, String path) {

			cover_image_path = path;
			is_cover_image_updated = true;

			// The label changes only for a non-empty path, but the background is always switched.
			if (cover_image_path != null && !cover_image_path.isEmpty()) {
				btn_cover_page_create.setText(view_cover_page);
			}
			btn_cover_page_create.setBackgroundResource(R.drawable.coverpage_bg);
			Drawable drawableBg = Drawable.createFromPath(cover_image_path);
			// Equal height and width counts as landscape (1). Only a strictly taller image is
			// portrait (0).
			if (drawableBg.getMinimumHeight() > drawableBg.getMinimumWidth())
				cover_map_updated_orientattion = 0;	// Portrait
			else
				cover_map_updated_orientattion = 1; // Landscape

		}

		@Override
		public void onImageDeleted() {

			// A deleted cover is still marked as updated, so the change is saved as a removal.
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

	private class BasicInfoControllerAlertListener implements HpAlertDialog.HPAlertDialogListener{

		/**
		 * Request codes that pick the branch in onClick. They must stay distinct, and each dialog
		 * must be given the code of the branch it expects.
		 */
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
				// Android passes -1 (DialogInterface.BUTTON_POSITIVE) for the confirming button
				// and -2 (BUTTON_NEGATIVE) for the other. A positive answer sets goback before
				// porceedOnBack runs. Any other button goes straight to goBack.
				if(-1 == which){
					goback = true;
					porceedOnBack();
				}else{
					goBack();
				}
				break;
			case OBJECT_EMPTY_FIELD:
				try {
					needFocus.requestFocus();
					lv.setFocusable(false);
				} catch (Exception e) {
					// A failure to move focus is only logged, and only when analytics is set. The
					// dialog still closes normally.
					if (firebaseAnalytics != null) {
						Bundle bundle = new Bundle();
						bundle.putString("Exception", BasicInfoControllerAlertListener.class.getName());
						bundle.putString("Exception_Message", e.getLocalizedMessage());
						firebaseAnalytics.logEvent("Exception", bundle);
					}
				}
				break;
			case TENANTS_EMPTY_FIELD:
				scrollListToPostion(mPositionToScroll, idNeedFocus);
				break;
			case EMAIL_MISSING_FIELD:
				// The negative answer sends the user back to the field to fill in the missing
				// email.
				if (-2 == which) {
					scrollListToPostion(mPositionToScroll, idNeedFocus);
				} else {
					// Any answer other than the negative one re-checks the address fields 100 ms
					// later. It calls proceed only if that check returns true.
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
			case ADDRESS_FIELD_MISSING:
				// A positive answer continues without the address. Any other answer scrolls to the
				// field that needs it.
				if (-1 == which) {
					proceed();
				} else {
					scrollListToPostion(mPositionToScroll, idNeedFocus);
				}
				break;
			case TENANT_DELETE:
				if (-1 == which) {
					lv.postDelayed(new Runnable() {

						@Override
						public void run() {
							// The same dialog instance is reused, so the request code must change
							// before it is shown. Otherwise the next click would route back to
							// TENANT_DELETE. The tenant is deleted only after two positive
							// answers.
							mAlertDiaog.setRequest(TENANT_CONFIRMATION_DELETE);
							mAlertDiaog.showConfirmation("homePad Pro",
									conform_tenant_remove, TabActivity.continue_,
									TabActivity.cancel);
						}
					}, 50);

				}
				break;
			case TENANT_CONFIRMATION_DELETE:
				if (-1 == which) {
					lv.postDelayed(new Runnable() {

						@Override
						public void run() {
							
							// This runs only after the second confirmation, on the list's thread,
							// 50 ms after the click.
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
	private String conform_tenant_remove;

	String ref_tan;

	private String saving;

	String object_type_text;

	private FirebaseAnalytics firebaseAnalytics;

	private String fieldmark_alert;

	private String keys;
	private String viewObjectInfo, discardObjectInfoConfirmationAlert, updateObjectInfoConfirmationAlert, createNewObjectConfirmationAlert;

	private class InputTextListener implements TextWatcher {
		private Button positiveButton;

		public InputTextListener(Button positiveButton) {
			this.positiveButton = positiveButton;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text made only of whitespace counts as empty and keeps the positive button disabled.
			if (s.toString().trim().length() > 0) {
				positiveButton.setEnabled(true);
			} else {
				positiveButton.setEnabled(false);
			}
		}
	}

	Double latitude, longitute;

	/**
	 * Returns "lat,lng" of the first of up to 5 matches, for example "12.5,-3.25". It returns ""
	 * when the geocoder gives null, and also when an empty list or an error raises an exception.
	 */
	public String getLocationFromAddress(String strUrl) {
		String latitude_string = "";
		Geocoder coder = new Geocoder(ctx);
		List<Address> address;
		// These are cleared first, so a failed lookup leaves them null rather than holding the
		// previous address.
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



	private void addLanguageData() {

		String language = Global.getLanguage(view.getContext());
		// Every language except "fr" gets the English texts.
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

	private BasicInfoView view;

	private Context ctx;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	class UpdateUiTask extends AsyncTask<String, String, JSONObject> {
		LocalizationService service;
		ProgressDialog pdg;

		@Override
		protected void onPreExecute() {
			try {
				pdg = new ProgressDialog(view.getContext());

				// Fallback title used when no localized loading text has been set yet.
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

			// Existing tenants are stored only when a non-empty report id is set. The task always
			// returns null.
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
			// This runs on the UI thread after the background work. The labels are filled from
			// mConstantLocalization, which must already be loaded at this point.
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
}
