package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.QuickAction;

/**
 * List adapter for linked inspection details. It keeps its UI texts in fields that
 * addLanguageData() fills for French or English.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener {

	public interface OnListItemClick {
		/**
		 * The interface for click provide identity by position
		 * @param position the item position
		 */
		void clickItem(int position);
	}
	ConstantLocalization cl;
	/**
	 * Case 0 uses these views right after showInspectionPopUp(), so they must be non-null by then.
	 */
	private LinearLayout lnr_outgoing, lnr_furniture, lnr_property;
	private View  view_scnd;
	private QuickAction quick_inspection;
	private EditText txt_credit_details_oc, txt_credit_details_pi;
	/**
	 * These titles are static, so each call to addLanguageData() overwrites them for every
	 * instance. The last language applied wins.
	 */
	public static String  property_inspection = "Property Inspection";
	public static String outgoing_inspection = "Outgoing Convention";
	public static String furniture_inspection = "Furniture inspections";
	ContainerListener listener;

	String comment_ = "Comment";
	String alert_next_oc="This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";
	String edit = "Edit the data";
	String delete = "Delete";
	String create_lnked = "Create linked document";
	String send_to = "Send into \"cloud\" of homepad pro";
	String view_fianl = "View final report (PDF)";
	String send_byreprt = "Send report by mail";
	String alert_delete = "Do you want to delete the inspection?";
	String tenant_infor = "Tenant information :";
	Handler handler;
	HpAlertDialog dialog;
	public String already_contains_inprogress = "Already contains in progress reports";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
	String not_defined = "Not defined";
	String ok = "OK";

	private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
	String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";

	String Signed = "Signed";
	String  remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
	String remove_furniture_report = "Remove furniture inspection?";
	String delete_inspection = "Do you want to delete this inspection?";

	String confirm_inspection_edit	= "Would you like to edit ?";
	String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
	String  warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
	String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
	String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
	String  alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
	String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
	String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
	String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";

	String  waitUntilSyncSuccessful =  "Please wait until the inspection synced to web successfully!";

	String archivedAlert = "This inspection has signed and synched to cloud";
	String no_email_configured = "There is no email composer for your device!";
	String select_mail_type = "Pick an Email provider";

	SharedPreferences mSharedPreferences;
	Context ctx;
	/**
	 * Only the exact code "fr" selects French; every other value, including an empty string,
	 * selects English. Global.getLanguage(ctx) must not return null, because equals() is called on
	 * its result.
	 */
	private void addLanguageData() {
		//any language other than French gets the English texts
		if(!Global.getLanguage(ctx).equals("fr")) {
			property_inspection = "Property Inspections";
			outgoing_inspection = "Outgoing Conventions";
			furniture_inspection = "Furniture Inspections";
			//popups
			popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
			// The outgoing convention costs 0.5 credit per signed document in English as well,
			// unlike the 1-credit default set in the field.
			popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
			popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
			//general alert
			already_contains_inprogress = "Already contains in progress reports";
			ok = "OK";
			remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
			confirm_inspection_edit = "Would you like to edit ?";
			delete_inspection = "Do you want to remove this inspection?";
			warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
			warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
			warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
			warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
			alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
			warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
			warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
			warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";
			waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
			archivedAlert = "This inspection has signed and synched to cloud";

			no_email_configured = "There is no email composer for your device!";
			select_mail_type = "Pick an Email provider";
			comment_ = "Comment";
			edit = "Edit the data";
			delete = "Delete";
			tenant_infor = "Tenant information :";
			create_lnked = "Create linked document";
			send_to = "Send in to the \"Cloud\" of homePad pro";
			view_fianl ="View final report(PDF)";
			send_byreprt ="Send report by email";
			not_defined = "Not defined";
			alert_next_oc = "This inspection is completed and signed and having linked O.C, if you still want to edit it all signatures and the linked O.C will be removed";
			Signed = "Signed";


		}
		//when user chooses French as language
		else {
			property_inspection = "Etat des lieux";
			outgoing_inspection = "Synth\u00e8se des charges";
			furniture_inspection = "Inventaires mobilier";
			//popups
			popoverText = "Ce document permet d'\u00e9tablir un protocole d'\u00e9tat des lieux \\n \u00e0 signer entre parties. \\n\\n 1 rapport finalis\u00e9 = 1 cr\u00e9dit.";
			popvertext_oc = "Ce document permet d'\u00e9tablir un r\u00e9capitulatif des charges locataires \\n valant reconnaissance de dette. \\n\\n 1 rapport finalis\u00e9e = 0.5 cr\u00e9dit.";
			popoverFi = "Ce document permet d'\u00e9tablir un inventaire mobilier d\u00e9taill\u00e9 \\n \u00e0 signer entre parties. \\n\\n 1 rapport finalis\u00e9=1 cr\u00e9dit.";
			//general alert
			already_contains_inprogress = "Contient d\u00e9j\u00e0 des rapport en cours d'ex\u00e9cution";
			ok = "OK";

			remove_oc_inspection = "Voulez-vous supprimer les donn\u00e9es de la synth\u00e8se des charges ?";
			confirm_inspection_edit = "Voulez-vous modifier ?";
			delete_inspection = "Voulez-vous supprimer cet \u00e9tat des lieux ?";
			warningForErasingSignaturesAndToDeleteLinkedReports = "Ce rapport \u00e0 des documents li\u00e9s. Si vous \u00e9ditez ce rapport, ceci effacera les signatures et les liens. Voulez-vous continuer?";
			warningForErasingSignaturesAndToDeleteOC = "Si vous \u00e9ditez ce rapport, toutes les signatures de ce dernier et des documents li\u00e9s seront effac\u00e9es. Voulez-vous continuer?";
			warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Ei vous \u00e9ditez ce rapport, toutes les signatures de ce dernier et des documents li\u00e9s seront effac\u00e9es. Voulez-vous continuer?";
			warningForErasingSignatures = "\u00c9diter cet \u00e9tat des lieux va entrainer la suppression de toutes les signatures, \u00eates-vous s\u00fbr ?";
			alertTitleForEditingFurnitureReport = "Cet inventaire mobilier est compl\u00e9t\u00e9 et sign\u00e9. Si vous l'\u00e9ditez, toutes les signatures seront supprim\u00e9es";
			warningForErasingFurnitureReportSignatures = "\u00c9diter cet inventaire mobilier va entrainer la suppression des signatures, voulez-vous continuer?";
			warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "\u00c9diter cet inventaire mobilier va engendrer la suppression des signatures et l\u2019effacement de l\u2019inventaire mobilier en cours, voulez-vous continuer ?";
			warningForErasingFurnitureReportSignaturesAndToRemoveOC = "\u00c9diter cet inventaire mobilier va entrainer la suppression des signatures de la synth\u00e8se des charges, voulez-vous continuer?";
			waitUntilSyncSuccessful = "Merci d'attendre que la syncronisation soit effectu\u00e9e avec succ\u00e8s";
			archivedAlert = "Le rapport est sign\u00e9 et synchronis\u00e9 sur notre cloud";

			no_email_configured = "Vous n'avez aucun compte e-mail configur\u00e9 sur votre tablette, merci d'ajouter un compte puis d'essayer d'envoyer votre rapport depuis homePad";
			select_mail_type = "Choisissez un fournisseur de messagerie";
			comment_ = "Remarque";
			edit = "Editer les donn\u00e9es";
			delete = "Supprimer";
			tenant_infor = "Informations locataire :";
			create_lnked = "Cr\u00e9er un rapport li\u00e9";
			send_to = "Envoyer dans le \"cloud\" de homePad Pro";
			view_fianl ="Visualiser le PDF final";
			send_byreprt ="Envoyer le rapport par e-mail";
			not_defined = "Non d\u00e9fini";
			alert_next_oc = "Ce document est sign\u00e9 et li\u00e9 \u00e0 un au autre. Si vous l'\u00e9diter, toutes les signatures seront effac\u00e9es. Voulez-vous continuer?";
			Signed = "Sign\u00e9(s)";
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when items are added or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	/**
	 * Handles the action menu of an in-progress furniture inspection and its two-step delete
	 * confirmation. Request code 100 marks the first prompt and 200 the second, both on the shared
	 * dialog.
	 */
	private class OnFI_Inprogress_OptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener{
		/**
		 * Set on every menu click and read later by the dialog callback, so the answer always
		 * applies to the most recently clicked item.
		 */
		String reportID;
		@SuppressWarnings("static-access")
		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			if(request == 100) {
				if(which == DialogInterface.BUTTON_POSITIVE) {

					// The shared dialog is reused for the second prompt, so that prompt is posted
					// to run 20 ms after the current click callback returns instead of being shown
					// from inside it.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// keep the default text when the controller's alert is null or empty
							String delet_alert = InspectionController.delet_alert;
							// The controller's delete text replaces the default only when it is
							// non-null and non-empty.
							if(delet_alert != null) {
								if(delet_alert.length() > 0) {
									alert_delete = InspectionController.delet_alert;
								}
							}

							// The request must be switched to 200 before showing, otherwise a
							// "Yes" would reopen this prompt instead of deleting.
							dialog.setRequest(200);
							// When linked inspections exist, the link-removal text from cl
							// replaces the plain delete question.
							if( checkLInkedInspectionsExist(reportID)) {
								dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
							}else {
								dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}
					}, 20);
				}
			}else if(request == 200) {
				// Only a positive answer to the second prompt deletes, so a delete needs two
				// confirmations.
				if(which == DialogInterface.BUTTON_POSITIVE) {
					updateFIInspectionIsDeleted(reportID);
				}
			}
		}

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// The row tag holds info[0] as the object UUID and info[1] as the report id. Case 0
			// also parses info[5] as an int, so the array needs at least six entries there, and a
			// non-numeric value throws NumberFormatException.
			String[] info = (String[]) source.GetBaseView().getTag();
			// These globals are reset before every action so values from an earlier selection
			// never leak into this one.
			Global.setHandoverIdDummy(-1L);
			Global.reportIdDummy = null;
			Global.inventory_type = 2;
			// pos is the index of the chosen menu entry. Indices outside 0 to 3 do nothing except
			// close the search.
			int id = pos;
			reportID = info[1];
			switch (id) {
				case 0:
					TextView textView = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
					Global.objectUUID = info[0];
					Global.reportIdDummy = info[1];
					Global.linkedInspectionUuid = info[1];
					Global.selectedInspectionType= 2;
					Global.linkedInspectionId = Integer.parseInt(info[5]);

					showInspectionPopUp();
					// The source is already a furniture inspection, so the furniture option is
					// hidden and the outgoing option is shown disabled at half opacity.
					view_scnd.setVisibility(View.GONE);
					lnr_furniture.setVisibility(View.GONE);
					lnr_property.setTag(true);

					lnr_outgoing.setTag(true);
					lnr_outgoing.setEnabled(false);
					lnr_outgoing.setAlpha((float) 0.5);

					Global.isFromEdit = false;
					txt_credit_details_pi.setTag(true);
					txt_credit_details_oc.setTag(true);
					Global.isFromLinked = true;

					// When the first status flag is true, the in-progress alert is shown instead
					// of the inspection menu.
					if(checkLinkedInspectionsStatus(info[1],2)[0]) showInprogressAlert();
					else quick_inspection.show(textView);

					break;
				//edit start
				case 1:
					Global.setObjectUUID(info[0]);
					Global.setReportId(info[1]);
					Global.setReportIdDummy(null);
					Global.isFromEdit = true;
					Global.linkedInspectionDummyUUid = null;
					Global.linkedInspectionDummyId = -1L;
					getFIRemarks(info[1]);
					getLinkedInspectionID(info[1], 2);
					// Every global is set before finish() so the values are in place once this
					// activity closes.
					Constants.add = 1;
					((Activity)ctx).finish();

					break;

				case 2:
					// A missing "b2c" key counts as false. In that case the cloud tab (4) is
					// selected and the activity closes. Otherwise this entry behaves like delete
					// (case 3).
					if(!mSharedPreferences.getBoolean("b2c", false)) {
						// With no listener registered, the activity still closes but
						// checkInspection is left unchanged.
						if(InspectionFragment.cloudistener!=null) {
							InspectionFragment.cloudistener.setProtab(4);
							Global.checkInspection = info[1];
						}
						((Activity)ctx).finish();
					}
					else {
						reportID = info[1];
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
					}
					break;
				case 3:
					reportID = info[1];
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
					break;


				default:
					break;
			}
			// Runs after every action, including unknown positions.
			InspectionFragment.offSearch();
		}

	}
}
