/*
 * Drives the "create new document" flow of the inspection screen. The constructor loads a
 * QuickAction popover and finds its rows, localizes its texts and those of the promo screen, and
 * wires the clicks. A row click stores the document kind in Global.inventory_type and calls
 * onstartInspection. That method either asks, in an AlertDialog, whether to start from a blank
 * form or an existing one, or goes straight to a blank form, and it reports the choice to the
 * InspectionControllerListener. For kind 2, a blank start first goes through
 * SecondLanguageOptionsPopup, whose answer comes back in onSecondLanguageSelection.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.VideoPlayActivityNew;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.view.InspectionView;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import org.json.JSONObject;

/**
 * Serves as the click listener for the popover rows and the callback target of the second-language
 * popup, so both paths end in a listener call.
 */
public class InspectionController implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
	/**
	 * Popover that holds the three document rows and the close link; it is shown by the create
	 * button and dismissed once a choice is made.
	 */
	private QuickAction quick;
	InspectionControllerListener listener;
	
	ImageView oc_image;
	int languageCode;
	TextView image_video_play;
	QuickAction secondLanguagePopup;
	QuickAction language_selectionPopup;
	Context ctx;
	LinearLayout free_package_layout;
		
	TextView promo_heading,promo_propertyInspection,promo_versionTextView,promo_version_descTextView;
	EditText promo_proprty_editText,promo_outGoing_editText,promo_furniture_editText;
	TextView promo_outGoingConvention;
	ImageView pi_image;
	ImageView fi_image;
	TextView promo_furnitureInspection;
	RelativeLayout promo_layout;
	RelativeLayout inspection_inner_layout;
	Spinner spinner;
	/**
	 * These public static texts are overwritten in place by the constructor, so every class that
	 * reads them gets the localized text once a controller has been built. Before that, it gets
	 * the English defaults.
	 */
	public static String delet_object_inspections= "Inspections related to objects are removed";
	public  static String first_alert_edit= "Do you want to edit the inspection ?";
	public  static String next_alert_edit = "This inspection is completed and signed, if you still want to edit it all signatures will be removed";
	public  static String delet_alert = "Do you realy want to delete this inspection?";
	public  static String delelet_object  = "Remove Object?";
	public  static String delete_link_alert = "Existing links to reports will be removed";
	public  static String POSITIVE_LABLE = "Yes";
	public  static String NEGATIVE_LABLE = "No";
	public static String syncIsInProgressOnCloud = "Processing inspection (s) of data on cloud";
	String frombalnk = "From a blank version";
	String exist = "From an existing";
	String confg_inspection = "Configuring the inspection";
	
	EditText txt_credit_details_pi, txt_credit_details_fi, txt_credit_details_oc;
	private FrameLayout oc_imageLayout;
	String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
	String propertyInspection = "Property Inspection";
	String  popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
	String outgoing_conveention = "Outgoing Convention";
	String signed_alert_handover = "";
	String signed_alert_object = "";
	String TAG_SIGNED_HANDOVER_FIRST = "EditHandoverComment?";
	JSONObject obj_loc,obj_web;
	String TAG_SIGNED_HANDOVER = "AlertForEditingCompletedHandover";
	String TAG_SIGNED_OBJECT = "AlertTitleForEditingConvention";
	String TAG_SIGNED_FURNITURE = "AlertForEditingCompletedHandover";
	String TAG_POPVER = "3_pvPromotionScreen";
	String TAG_PROPERTy = "2_pvPromotionScreen";
	String TAG_DELETE = "Do you realy want to delete this inspection?";
	InputMethodManager imm;
	/**
	 * view holds the create button that opened the popover and anchors the second-language popup
	 * for the popover path; view_fi_bottom anchors the same popup for the promo screen path.
	 */
	View view,view_fi_bottom;
	TextView txt_close;
	String secondLangAlert = "Do you want to select secondary language ?";
	String popover_fi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
	String promo_heading_text = "Tap on a document you want to create";
	String promo_version = "Version homePad PRO";
	String promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
	String promo_video_id = "mOOjh6kEWJE";

	/**
	 * Promo screen shortcuts set the kind (3, 1 or 2) and skip the blank-or-existing dialog and
	 * the counter reset that onstartInspection performs.
	 */
	private class StartOCInspection implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Global.inventory_type = 3;
			listener.fromBlankForm(false);
		}
	}
	private class StartPIInspection implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Global.inventory_type = 1;
			listener.fromBlankForm(false);
		}
	}
	/**
	 * Kind 2 does not open the form directly: the second-language popup is shown first, and its
	 * answer reaches fromBlankForm through onSecondLanguageSelection.
	 */
	private class StartFIInspection implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Global.inventory_type = 2;
			secondLanguageOptionsPopup.setValue(false);
			secondLanguageOptionsPopup.showSecondLanguageOptions(view_fi_bottom);
		}
	}
	public LinearLayout tracks;
	public LinearLayout lnr_property, lnr_furniture, lnr_outgoing;
	View view_first, view_scnd;
	public LinearLayout parent_layout;
	private InspectionView mainView;
	TextView propertinspection, fi_inspection, oc_inspection, txt_create_new;
	String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
	String furniture_inspection = "Furniture inspection";
	/**
	 * Created in the constructor with this controller as its callback; both kind-2 paths rely on
	 * it being non-null.
	 */
	SecondLanguageOptionsPopup secondLanguageOptionsPopup;
	ConstantLocalization constanceLocalization;
	/**
	 * Sets up the popover views, then the promo views of the main view, then the texts. The order
	 * matters: addLanguageTexts writes to txt_create_new and txt_close, and setDataToPromoViews
	 * writes to the promo fields, so both sets of views must already be found.
	 */
	public InspectionController(InspectionView view, InspectionControllerListener listener){
		mainView = view;
		this.listener=listener;
		// The popover's content view is the root for all lookups below, separate from the main
		// view that initPromoViews searches, even where the ids are the same.
		quick=new QuickAction(view.getContext(), 1, R.layout.popover_existing);
		View parent = quick.mWindow.getContentView();
		ctx = view.getContext();

		// The constant text source is taken from the popover's context; if it is null, the
		// fallback branch further down uses hard-coded texts.
		constanceLocalization= ConstantLocalization.getInstance(parent.getContext());
		
		LinearLayout layout = (LinearLayout)parent.findViewById(R.id.property_inspection);
		propertinspection = (TextView)parent.findViewById(R.id.propertinspection);
		fi_inspection = (TextView)parent.findViewById(R.id.txt_fi);
		oc_inspection = (TextView)parent.findViewById(R.id.txt_oc);
		txt_create_new = (TextView)parent.findViewById(R.id.txt_create_new);
		oc_imageLayout = (FrameLayout)parent.findViewById(R.id.oc_inspection);
		txt_credit_details_pi = (EditText)parent.findViewById(R.id.txt_credit_details_pi);
		txt_credit_details_fi = (EditText)parent.findViewById(R.id.txt_credit_details_fi);
		txt_credit_details_oc = (EditText)parent.findViewById(R.id.txt_credit_details_oc);
		txt_close = (TextView)parent.findViewById(R.id.txt_close);
		tracks = (LinearLayout)parent.findViewById(R.id.tracks);
		popoverText = view.getContext().getString(R.string.object_managment_propert_inspection_edittxt);
		lnr_property = (LinearLayout)parent.findViewById(R.id.lnr_property);
		lnr_furniture = (LinearLayout)parent.findViewById(R.id.lnr_furniture);
		lnr_outgoing = (LinearLayout)parent.findViewById(R.id.lnr_outgoing);
		view_first=parent.findViewById(R.id.view_first);
		view_scnd=parent.findViewById(R.id.view_scnd);
		parent_layout = (LinearLayout) parent.findViewById(R.id.parent_layout);
		// Only these popover views get this class as their listener, so the id switch in onClick
		// never receives the promo views that share ids with them.
		lnr_property.setOnClickListener(this);
		lnr_furniture.setOnClickListener(this);
		lnr_outgoing.setOnClickListener(this);

		initPromoViews(view);
		secondLanguageOptionsPopup=new SecondLanguageOptionsPopup(ctx, this);
		// Global.loading is set only for the three language codes checked here; any other code
		// leaves the previous value.
		if(Global.getLanguage(ctx).equalsIgnoreCase("en")){
			Global.loading= view.getContext().getResources().getString(R.string.loading_en);
		}else if(Global.getLanguage(ctx).equalsIgnoreCase("fr")){
			Global.loading = view.getContext().getResources().getString(R.string.loading_fr);
		}else if(Global.getLanguage(ctx).equalsIgnoreCase("de")){
			Global.loading = view.getContext().getResources().getString(R.string.loading_ge);
		}
		 try{
				// Both JSON sources are loaded only when the field is still null, which is always
				// the case in a fresh controller.
				if(obj_loc==null)
					 obj_loc=new LocalizationService().getLocalizationObjectLocal(view.getContext(), Global.getRegion(),Constants.NEWREPORT_POPOVER);
				 if(obj_web==null)
					 obj_web=new LocalizationService().getLocalizationObjectWeb(view.getContext(), Global.getRegion(),Constants.NEWREPORT_POPOVER);
				 
				 // For each key, the web object wins over the local one, and a hard-coded English
				 // text is used when neither has it. For example, if only the local object has
				 // "CreateNewHandover", frombalnk takes the local value.
				 if(obj_web!=null && obj_web.has("CreateNewHandover")){
					 frombalnk = obj_web.getString("CreateNewHandover");
				 }else if(obj_loc!=null && obj_loc.has("CreateNewHandover")){
					 frombalnk = obj_loc.getString("CreateNewHandover");
				 }else{
					 frombalnk ="From a blank version";
				 }
				 if(obj_web!=null && obj_web.has("CreateHandOverFromExistingOne")){
					 exist = obj_web.getString("CreateHandOverFromExistingOne");
				 }else if(obj_loc!=null && obj_loc.has("CreateHandOverFromExistingOne")){
					 exist = obj_loc.getString("CreateHandOverFromExistingOne");
				 }else{
					 exist ="From an existing";
				 }
				 if(obj_web!=null && obj_web.has("Configuring the inspection")){
					 confg_inspection = obj_web.getString("Configuring the inspection");
				 }else if(obj_loc!=null && obj_loc.has("Configuring the inspection")){
					 confg_inspection = obj_loc.getString("Configuring the inspection");
				 }else{
					 confg_inspection ="Configuring the inspection";
				 }
				 // When the constant texts are available they override every popover and promo
				 // text, including the static alert texts shared with other classes.
				 if(constanceLocalization!=null){
				 popoverText = constanceLocalization.popverText;
				 propertyInspection = constanceLocalization.property_inspection;
				 first_alert_edit = constanceLocalization.first_alert_edit;
				 next_alert_edit = constanceLocalization.next_alert_edit;
				 delet_alert = constanceLocalization.delete_alert;
				 delelet_object  = constanceLocalization.delete_object;
				 // The confirmation title and its detail line are joined with a newline into a
				 // single message.
				 delet_object_inspections = ConstantLocalization.delet_object_confirmation+"\n"+constanceLocalization.delet_object_inspections;
				 popvertext_oc = constanceLocalization.popvertext_oc;
				 furniture_inspection = constanceLocalization.furniture_inspection;
				 delete_link_alert = constanceLocalization.link_remove+"\n"+constanceLocalization.do_continue;
				 syncIsInProgressOnCloud=constanceLocalization.syncIsInProgressOnCloud;
				 outgoing_conveention = constanceLocalization.outgoing_convention;
				 popoverFi = constanceLocalization.pvPromotionScreen;
				 txt_create_new.setText(constanceLocalization.create_new_document);
				 txt_close.setText(constanceLocalization.close);
				 promo_heading_text=constanceLocalization.promo_heading;
				 promo_version=constanceLocalization.promo_version;
				 promo_version_desc=constanceLocalization.promo_version_desc;
				 promo_video_id=constanceLocalization.promoVideo_youTubeID;
				 popover_fi=constanceLocalization.pvPromotionScreen;
				 secondLangAlert=constanceLocalization.selcondLangAlert;
				 }else{
					 // Without the constant texts, the choice between French and English follows
					 // the device language.
					 addLanguageTexts();
				 }
			 }catch (Exception e) {
				 frombalnk = "From a blank version";
				 exist ="From an existing" ;
				 confg_inspection ="Configuring the inspection";
			}
		 // Pushes the texts chosen above into the promo views; it must follow the localization
		 // block, or the promo screen shows the defaults.
		 setDataToPromoViews();
			
		// Lets a tap outside the popover close it, in addition to the close link.
		quick.mWindow.setOutsideTouchable(true);
		propertinspection.setText(propertyInspection);
		oc_inspection.setText(outgoing_conveention);
		fi_inspection.setText(furniture_inspection);
		txt_credit_details_pi.setText(popoverText);
		txt_credit_details_oc.setText(popvertext_oc);
		txt_credit_details_pi.setOnClickListener(this);
		txt_credit_details_fi.setOnClickListener(this);
		txt_credit_details_oc.setOnClickListener(this);
		txt_credit_details_fi.setText(popoverFi);
		txt_close.setOnClickListener(this);
		// Wires the main view's create button last, once the popover and its texts are ready to be
		// shown.
		defineOnClick(view);
	}
	
	 private void defineOnClick(InspectionView view){
		 //for create new handover
		 view.findViewById(R.id.ins_create_new_document_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				Global.reportIdDummy=null;
				Global.linkedInspectionUuid=null;
				Global.handoverIdDummy = -1L;
				// Stores the button so that a later kind-2 blank choice can anchor the
				// second-language popup on it.
				InspectionController.this.view=v;
				oc_imageLayout.setBackgroundColor(Color.TRANSPARENT);
				lnr_outgoing.setEnabled(true);
				view_first.setVisibility(View.VISIBLE);
				lnr_property.setVisibility(View.VISIBLE);
				// The popover is anchored to the tapped button.
				quick.show(v);
			}
		});
		 
	 }
	 
	 // French texts for "fr", English texts for every other language
	 private void addLanguageTexts() {
		 
		 String lang = Global.getLanguage(ctx);
		 if (!lang.equals("fr")) {
			
			 popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
			 propertyInspection = "Property Inspection";
			 first_alert_edit = "Do you want to edit the inspection ?";
			 next_alert_edit = "This inspection is completed and signed, if you still want to edit it all signatures will be removed";
			 delet_alert = "Do you realy want to delete this inspection?";
			 delelet_object  = "Remove Object?";
			 delet_object_inspections = "Inspections related to objects are removed";
			 popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
			 furniture_inspection = "Furniture inspection";
			 delete_link_alert = "Existing links to reports will be removed";
			 syncIsInProgressOnCloud="Processing inspection (s) of data on cloud";
			 outgoing_conveention = "Outgoing Convention";
			 popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
			 // These two texts go straight into the popover views instead of into fields, since
			 // nothing later copies them there.
			 txt_create_new.setText("create new Inspection");
			 txt_close.setText("Close");
			 promo_heading_text= "Tap on a document you want to create";
			 promo_version="Version homePad PRO";
			 promo_version_desc="This optimized version offers many advanced professional features and access to our platform homepad PRO";
			 promo_video_id="mOOjh6kEWJE";
			 popover_fi="The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
			 secondLangAlert="Do you want to select secondary language ?";
			 
		 } else {
			 popoverText = "Ce rapport vous permet de g\u00e9rer les t\u00e2ches identifi\u00e9 durant l'\u00e9tat des lieux'. \n\n  1 rapport sign\u00e9 = 1 credit";
			 propertyInspection = "Etat des lieux";
			 first_alert_edit = "Voulez-vous modifier l'\u00e9tat des lieux";
			 next_alert_edit = "Cet \u00e9tat des lieux est finalis\u00e9 et sign\u00e9. Si vous souhaitez l'\u00e9diter toutes les signatures seront supprim\u00e9es";
			 delet_alert = "Do you realy want to delete this inspection?";
			 delelet_object  = "Supprimer le lot ?";
			 delet_object_inspections = "Confirmation de suppression du lot\nLes documents li\u00e9s \u00e0 ce lot sont supprim\u00e9s";
			 popvertext_oc = "Ce document permet d'\u00e9tablir un r\u00e9capitulatif des charges locataires \n valant reconnaissance de dette. \n\n 1 rapport finalis\u00e9e = 0.5 cr\u00e9dit.";
			 furniture_inspection = "Inventaire mobilier";
			 delete_link_alert = "Les liens existants pour ce rapport seront supprim\u00e9s\nVoulez-vous continuer?";
			 syncIsInProgressOnCloud="Traitement des donn\u00e9es dans le cloud de homePad";
			 outgoing_conveention = "Synth\u00e8se des charges";
			 popoverFi = "Ce document permet d'\u00e9tablir un inventaire mobilier d\u00e9taill\u00e9 \n \u00e0 signer entre parties. \n\n 1 rapport finalis\u00e9=1 cr\u00e9dit.";
			 txt_create_new.setText("Cr\u00e9er un nouveau document");
			 txt_close.setText("Fermer");
			 promo_heading_text= "S\u00e9lectionnez le type de document que vous souhaitez cr\u00e9er";
			 promo_version="Version homePad PRO";
			 promo_version_desc="Cette version optimis\u00e9e offre de nombreuses fonctionnalit\u00e9s professionnelles avanc\u00e9es ainsi qu'un acc\u00e8s \u00e0 notre plateforme homepad PRO";
			 promo_video_id="3EiHxP-4oqM";
			 popover_fi="Ce document permet d'\u00e9tablir un inventaire mobilier d\u00e9taill\u00e9 \n \u00e0 signer entre parties. \n\n 1 rapport finalis\u00e9=1 cr\u00e9dit.";
			 secondLangAlert="Voulez-vous s\u00e9lectionner une seconde langue?";
		 }
	 }

	 /**
	  * Closes the soft keyboard of whichever view has focus. The input service is looked up once
	  * and cached in imm. The context is cast to Activity, and any exception, including a failed
	  * cast, is silently ignored.
	  */
	 private void hidekeyboard(View v) {
		 try {
			 if (imm == null) {
				 imm = (InputMethodManager) mainView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			 }
			 // With no focused view there is no window token to pass, so nothing is hidden.
			 if (((Activity) mainView.getContext()).getCurrentFocus() != null) {
				 imm.hideSoftInputFromWindow(((Activity) mainView.getContext()).getCurrentFocus().getWindowToken(), 0);
			 }
		 } catch (Exception e) {
		 }
	 }

	/**
	 * Maps each popover row and its description text to a document kind: 1 for property, 2 for
	 * furniture, 3 for outgoing. Both views of a row lead to the same start.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.lnr_property:
			Global.inventory_type = 1;
			onstartInspection();
			break;
		case R.id.lnr_furniture:
			Global.inventory_type = 2;
			onstartInspection();
			break;
		case R.id.lnr_outgoing:
			Global.inventory_type = 3;
			onstartInspection();
			break;
		case R.id.txt_credit_details_pi:
			Global.inventory_type = 1;
			onstartInspection();
			break;
			
		case R.id.txt_credit_details_fi:
			Global.inventory_type = 2;
			onstartInspection();
			break;
		case R.id.txt_credit_details_oc:
			Global.inventory_type = 3;
			onstartInspection();
			break;
		// The close link dismisses the popover only when it is showing; otherwise it does nothing.
		case R.id.txt_close:
			if(quick != null){
				if(quick.mWindow.isShowing()){
					quick.dismiss();
				}
			}
			break;
		}
	}
	
	/**
	 * Starts document creation for the kind already stored in Global.inventory_type.
	 */
	private void onstartInspection() {
		// The choice is offered only when the listener reports at least one object; with zero
		// objects, a blank form opens at once.
		if(listener.getNumberOfObjectsForInspectionCreation()>0){
		final CharSequence[] options = {frombalnk, exist};// Creating CharSequence Array for the list view options
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());

		builder.setTitle(confg_inspection);

		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The option indexes follow the order of the options array: 0 is frombalnk (blank
				// form) and 1 is exist (existing form).
				switch (which) {
				case 0:
					quick.dismiss();
					if(Global.inventory_type == 2){
						secondLanguageOptionsPopup.setValue(false);
						// Furniture goes through the second-language popup, anchored on the create
						// button kept in view, instead of calling the listener here.
						secondLanguageOptionsPopup.showSecondLanguageOptions(view);
					}else{
					listener.fromBlankForm(false);
					}
					break;
				case 1:
					listener.fromExistingForm(false);
					quick.dismiss();
					break;
				}
			}
		});
		builder.create().show(); // Showing the Alert Dialog
		}else{
			// Without objects, the popover is closed and a blank form opens without a second
			// language, whatever the kind, so kind 2 gets no language prompt on this path.
			quick.dismiss();
			listener.fromBlankForm(false);
		}
		// These resets run right after the dialog is shown, before the user picks an option,
		// because show does not block. The counters are therefore cleared on both branches.
		Global.photos = 0;
		Global.remarks = 0;
		Global.charges = 0;
		Global.photos_fi = 0;
		Global.remarks_fi = 0;
		Global.charges_fi = 0;
		Global.isFromLinked = false;
		Global.isFromEdit = false;
	}
	/**
	 * Finds the promo views in the main view and gives each its Start*Inspection listener. It also
	 * wires the video button.
	 */
	private void initPromoViews(View view) {
		
		promo_layout = (RelativeLayout)view.findViewById(R.id.promo_layout);
		inspection_inner_layout  =(RelativeLayout)view.findViewById(R.id.inspection_inner_layout);
		promo_proprty_editText = (EditText)view.findViewById(R.id.txt_credit_details_pi);
		promo_heading = (TextView)view.findViewById(R.id.promo_heading);
		promo_propertyInspection = (TextView)view.findViewById(R.id.propertinspection);
		promo_versionTextView = (TextView)view.findViewById(R.id.verson_label);
		promo_version_descTextView = (TextView)view.findViewById(R.id.verson_data);
		promo_outGoingConvention= (TextView)view.findViewById(R.id.txt_oc);
		image_video_play=(TextView)view.findViewById(R.id.image_video);
		promo_outGoing_editText= (EditText)view.findViewById(R.id.txt_credit_details_oc);
		promo_furnitureInspection = (TextView)view.findViewById(R.id.txt_fi);
		promo_furniture_editText = (EditText)view.findViewById(R.id.txt_credit_details_fi);
		// Anchor for the second-language popup when furniture is started from the promo screen.
		view_fi_bottom = view.findViewById(R.id.view_2fi);
		pi_image  = (ImageView) view.findViewById(R.id.pi_image);
		oc_image  = (ImageView) view.findViewById(R.id.oc_image);
		fi_image = (ImageView) view.findViewById(R.id.fi_image);
		// Image, title and description text of each document start the same flow, so the whole
		// promo block responds to a tap.
		pi_image.setOnClickListener(new StartPIInspection());
		promo_proprty_editText.setOnClickListener(new StartPIInspection());
		oc_image.setOnClickListener(new StartOCInspection());
		promo_outGoing_editText.setOnClickListener(new StartOCInspection());
		promo_propertyInspection.setOnClickListener(new StartPIInspection());
		promo_outGoingConvention.setOnClickListener(new StartOCInspection());
		promo_furniture_editText.setOnClickListener(new StartFIInspection());
		promo_furnitureInspection.setOnClickListener(new StartFIInspection());
		fi_image.setOnClickListener(new StartFIInspection());
		image_video_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Opens the video player with an address built from promo_video_id, which the
				// constructor may have localized. The isPromo flag is passed along.
				Intent i=new Intent(ctx,VideoPlayActivityNew.class);
				i.putExtra("url","https://www.youtube.com/v/" + promo_video_id);
				i.putExtra("isPromo", true);
				ctx.startActivity(i);

			}
		});
		
		
	}
	/**
	 * Copies the localized texts into the promo views; it needs initPromoViews to have run first.
	 */
	private void setDataToPromoViews() {
		promo_proprty_editText.setText(popoverText);
		promo_propertyInspection.setText(propertyInspection);
		promo_outGoingConvention.setText(outgoing_conveention);
		promo_outGoing_editText.setText(popvertext_oc);
		promo_heading.setText(promo_heading_text);
		promo_versionTextView.setText(promo_version);
		promo_version_descTextView.setText(promo_version_desc);
		promo_furniture_editText.setText(popover_fi);
		promo_furnitureInspection.setText(furniture_inspection);
	}
	/**
	 * Shows the regular inspection layout as soon as there is any object, report or contact, and
	 * the promo layout otherwise. For example, 0 objects, 0 reports and 1 contact shows the
	 * inspection layout, while all zero shows the promo. A null object list counts as empty.
	 */
	public void updatePromoScreen(int countReports,int countContacts) {
		if((ObjectSingleTon.getInstance().getObjectList() != null && ObjectSingleTon.getInstance().getObjectList().size()>0)|| countReports >0 || countContacts>0){
			inspection_inner_layout.setVisibility(View.VISIBLE);
			promo_layout.setVisibility(View.GONE);
			
		}else{
			inspection_inner_layout.setVisibility(View.GONE);
			promo_layout.setVisibility(View.VISIBLE);
			
		}
	}
	/**
	 * Called by the second-language popup with the user's answer, which becomes the flag passed to
	 * fromBlankForm.
	 */
	@Override
	public void onSecondLanguageSelection(boolean secondLang) {
		listener.fromBlankForm(secondLang);
	}

}
