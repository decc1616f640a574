package com.app.android.homepad.pro.adapter;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import java.util.List;

/**
 * Adapter that lists ObjectsTable rows and also acts as the click listener and the second-language
 * option listener. Every user-facing string lives in a field so that addLanguageData can replace
 * it by language. The initial values are English text that stays in place until addLanguageData
 * runs.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
	/**
	 * Static, unlike most of the strings here, so one value is shared by every instance and by any
	 * other class that reads it. Each run of addLanguageData overwrites it, and the last language
	 * applied wins for all readers in the process. The same applies to manage,
	 * outgoing_inspection, furniture_inspection, sendingConvention and sendingFurnitureInventory.
	 */
	public static String property_inspection = "Property Inspection";
	String view_pdf = "View PDF";
	String inspections = "Inspections";
	public static String manage = "Manage";
	public static String outgoing_inspection = "Outgoing Convention";
	String manage_object = "Manage the object";
	String photos = "Photos";
	String remarks = "Remarks";
	String charges = "Charges";
	String outgoing_text = "Outgoing Convention";

	String display_property_inspection =  "Display Property Inspections";
	String display_outgoing_convention =  "Display Outgoing Conventions";
	String hide_property_inspection = "Hide Property Inspections";
	String hide_outgoing_convention = "Hide Outgoing Convention";
	String displa_furniture_inspections = "Display Furniture Inspections";
	String hide_furniture_inspections = "Hide Furniture Inspections";

	public static String furniture_inspection = "Furniture inspections";
	public static String sendingConvention = "Sending the outgoing convention";
	public static String sendingFurnitureInventory = "Sending the furniture inventory";
	/**
	 * Read by addLanguageData to look up the current language, so it has to be assigned before
	 * that method runs.
	 */
	Context ctx;
	/**
	 * May be null. getCount reports 0 in that case, so the adapter shows an empty list instead of
	 * failing.
	 */
	private List<ObjectsTable> list;
	String ok = "OK";
	String handover_canot_be_edited = "This inspection belongs to another user.\n" +
			"You cannot edit it.\n";
	String newHandoverCreated = "However, you can create a new inventory\n" +
			"from this reference.";
	String remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
	String delete_inspection = "Do you want to remove this inspection?";
	String confirm_inspection_edit = "Would you like to edit ?";
	String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
	String warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
	String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
	String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
	String alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
	String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
	String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
	String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";
	String waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
	String archivedAlert = "This inspection has signed and synched to cloud";
	String otherUserPiAlert = "This property inspection belongs to another user.\n" +
			"  You cannot edit it.";
	String otherUserFiAlert = "This furniture inspection belongs to another user.\n" +
			"  You cannot edit it.";
	/**
	 * Public instance field, so other code reads it straight off the adapter and sees whichever
	 * language was last applied to this instance.
	 */
	public String already_contains_inprogress = "Already contains in progress reports";
	String otherUserOcAlert = "This outgoing convention belongs to another user.\n" +
			"  You cannot edit it.";
	String piNotConfugred = "This property inspection was not configured";
	String fiNotConfugred = "This furniture inspection was not configured";
	String ocNotConfugred = "This outgoing convention was not configured";
	String no_email_configured = "There is no email composer for your device!";
	String select_mail_type = "Pick an Email provider";
	private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
	private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
	String linked_to = "Linked to :";
	String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";

	/**
	 * Replaces each localizable field with the text for the current language. Both branches assign
	 * the same set of fields, so calling this again after a language change fully swaps the texts.
	 * Because several of the fields are static, calling it on one adapter also changes what every
	 * other adapter and reader sees.
	 */
	private void addLanguageData() {

		// A switch on a String throws NullPointerException when the value is null, so
		// Global.getLanguage must return a non-null code here.
		switch (Global.getLanguage(ctx)) {
			// Matches only the exact, case-sensitive code "fr". Any other code, including other
			// French locale forms or an empty string, falls through to the English default branch.
			case "fr":
				inspections = "Etat des lieux";
				manage_object = "Gérer le lot";
				manage = "Gérer le rapport";
				photos = "Photos";
				remarks = "Remarques";
				charges = "Charges";
				linked_to = "Lié à  : ";
				hide_outgoing_convention = "Fermer les synthèses de charges";
				hide_property_inspection = "Fermer les états des lieux";
				display_outgoing_convention = "Afficher les synthèses des charges";
				display_property_inspection = "Afficher les états des lieux";
				hide_furniture_inspections = "Fermer les inventaires mobilier";
				displa_furniture_inspections = "Afficher les inventaires mobilier";
				property_inspection = "Etat des lieux";
				outgoing_inspection = "Synthèse des charges";
				furniture_inspection = "Inventaires mobilier";

				// These literals use escaped backslashes, so they hold the characters backslash
				// and n rather than line breaks. Whatever displays them receives that text exactly
				// as written.
				popoverText = "Ce document permet d'établir un protocole d'état des lieux \\n à signer entre parties. \\n\\n 1 rapport finalisé = 1 crédit.";
				popvertext_oc = "Ce document permet d'établir un récapitulatif des charges locataires \\n valant reconnaissance de dette. \\n\\n 1 rapport finalisée = 0.5 crédit.";

				outgoing_text = "Synthèse des charges";
				popoverFi = "Ce document permet d'établir un inventaire mobilier détaillé \\n à signer entre parties. \\n\\n 1 rapport finalisé=1 crédit.";

				already_contains_inprogress = "Contient déjà des rapport en cours d'exécution";
				sendingFurnitureInventory = "Envoi de l'inventaire mobilier";
				sendingConvention = "Envoi de la synthèse des charges";

				ok = "OK";
				handover_canot_be_edited = "Cet état des lieux appartient à un autre utilisateur.\\\n" +
						"Vous ne pouvez pas l’éditer\\n";
				newHandoverCreated = "Il vous est cependant possible de créer un nouvel\\n" +
						"état des lieux à partir de cette référence.";
				view_pdf = "Voir le PDF";
				remove_oc_inspection = "Voulez-vous supprimer les données de la synthèse des charges ?";
				confirm_inspection_edit = "Voulez-vous modifier ?";
				delete_inspection = "Voulez-vous supprimer cet état des lieux ?";
				warningForErasingSignaturesAndToDeleteLinkedReports = "Ce rapport à des documents liés. Si vous éditez ce rapport, ceci effacera les signatures et les liens. Voulez-vous continuer?";
				warningForErasingSignaturesAndToDeleteOC = "Si vous éditez ce rapport, toutes les signatures de ce dernier et des documents liés seront effacées. Voulez-vous continuer?";
				warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Ei vous éditez ce rapport, toutes les signatures de ce dernier et des documents liés seront effacées. Voulez-vous continuer?";
				warningForErasingSignatures = "Éditer cet état des lieux va entrainer la suppression de toutes les signatures, êtes-vous sûr ?";
				alertTitleForEditingFurnitureReport = "Cet inventaire mobilier est complété et signé. Si vous l'éditez, toutes les signatures seront supprimées";
				warningForErasingFurnitureReportSignatures = "Éditer cet inventaire mobilier va entrainer la suppression des signatures, voulez-vous continuer?";
				warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Éditer cet inventaire mobilier va engendrer la suppression des signatures et l’effacement de l’inventaire mobilier en cours, voulez-vous continuer ?";
				warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Éditer cet inventaire mobilier va entrainer la suppression des signatures de la synthèse des charges, voulez-vous continuer?";
				waitUntilSyncSuccessful = "Merci d'attendre que la syncronisation soit effectuée avec succès";
				archivedAlert = "Le rapport est signé et synchronisé sur notre cloud";
				otherUserPiAlert = "Cet état des lieux appartient à un autre utilisateur.\\\n" +
						"Vous ne pouvez pas l'éditer.\\n";
				otherUserFiAlert = "Cet inventaire mobilier appartient à un autre utilisateur.\\\n" +
						"Vous ne pouvez pas l'éditer.\\n";
				otherUserOcAlert = "Cette synthèse des charges appartient à un autre utilisateur.\\\n" +
						"Vous ne pouvez pas l'éditer.\\n";
				piNotConfugred = "Cet état des lieux n'est pas configuré correctement";
				fiNotConfugred = "Cet inventaire mobilier n'est pas configuré correctement";
				ocNotConfugred = "Cette synthèse des charges n'est pas configuré correctement";

				no_email_configured = "Vous n'avez aucun compte e-mail configuré sur votre tablette, merci d'ajouter un compte puis d'essayer d'envoyer votre rapport depuis homePad";
				select_mail_type = "Choisissez un fournisseur de messagerie";
				break;
			// Resets every field to English, including the static ones. Without this branch, a
			// process that earlier applied French would keep the French texts after switching to
			// any other language.
			default:
				inspections = "Inspections";
				manage_object = "Manage the object";
				manage = "Manage";
				photos = "Photos";
				remarks = "Remarks";
				charges = "Charges";
				linked_to = "Linked To : ";
				hide_outgoing_convention = "Hide Outgoing Convention";
				hide_property_inspection = "Hide Property Inspections";
				display_outgoing_convention = "Display Outgoing Conventions";
				display_property_inspection = "Display Property Inspections";
				hide_furniture_inspections = "Hide Furniture Inspections";
				displa_furniture_inspections = "Display Furniture Inspections";

				property_inspection = "Property Inspections";
				outgoing_inspection = "Outgoing Conventions";
				furniture_inspection = "Furniture Inspections";

				// The default popover texts are reassigned here instead of being left as
				// initialized. This matters because popvertext_oc's initializer differs from the
				// text set in this branch.
				popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
				popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
				outgoing_text = "Outgoing conventions";
				popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";

				already_contains_inprogress = "Already contains in progress reports";
				sendingFurnitureInventory = "Sending the furniture inventory";
				sendingConvention = "Sending the outgoing convention";

				ok = "OK";
				handover_canot_be_edited = "This inspection belongs to another user.\n" +
						"You cannot edit it.\n";
				newHandoverCreated = "However, you can create a new inventory\n" +
						"from this reference.";
				view_pdf = "View PDF";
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
				otherUserPiAlert = "This property inspection belongs to another user.\n" +
						"  You cannot edit it.";
				otherUserFiAlert = "This furniture inspection belongs to another user.\n" +
						"  You cannot edit it.";
				otherUserOcAlert = "This outgoing convention belongs to another user.\n" +
						"  You cannot edit it.";
				piNotConfugred = "This property inspection was not configured";
				fiNotConfugred = "This furniture inspection was not configured";
				ocNotConfugred = "This outgoing convention was not configured";

				no_email_configured = "There is no email composer for your device!";
				select_mail_type = "Pick an Email provider";
				break;
		}
	}

	/**
	 * Returning 0 for a null list keeps the view from ever calling getItem while no data is
	 * attached.
	 */
	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * The position must be in the range 0 to getCount() - 1. There is no bounds or null check
	 * here, so an out-of-range position makes List.get throw IndexOutOfBoundsException. Calling
	 * this while list is null throws NullPointerException.
	 */
	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

}
