package com.app.android.homepad.pro.fragments;

import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;

/**
 * The fragment implements each of these callback interfaces itself, so every method they declare
 * must be present in this class.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener,
																InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener{

		    /**
		     * These five fields have no initializer and stay null until initLanguageFiles runs.
		     * Any dialog built before that call would show no text for them.
		     */
		    private String Provide_the_token1;
		    private String b2c_LCAPtext;
		    private String getCredits;
		    private String token_format;
		    private String token_value_loc;
	  
	  		/**
	  		 * These package-private fields start out with the English text so they hold a value
	  		 * before initLanguageFiles runs. That method then overwrites them.
	  		 */
	  		String ok= "OK";
		    String transfer_credit="Transfer Credits";
		    String remind_later ="Remind me later";
		    String dont_remind="Do not remind me again"; 
		    String lc_title = "You currently have 0 credit";
		    String lc_customer_info =  "Dear Customer, \r \r You are currently using our version \"Pro\" of homePad. \n To finalize an inspection with signatures, you must have a min of 1 credit (1 credit = 1 inspection).";
		    String lc_text = "You can obtain credit by pressing on the button \"Transfer credits\" \r\r The homePad team";
		     
			  String no_network_text = "Actually you have no network access, please check your network settings";
			  
		   
		    /**
		     * Several codes share identical English text (19 to 21, 33 and 34, and 24 and 28).
		     * Each keeps its own field so a language can word them differently, as the French
		     * branch does for 24 and 28.
		     */
		    private String hp_erro_15_loc="Unable to communicate with our server, we are working on getting this fixed as soon as we can";
		    private String hp_erro_16_loc="We couldn't process your request due to empty user information, please re-sync the report(s)";
		    private String hp_erro_18_loc="We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
		    private String hp_erro_19_loc="Some of the report(s) details were missing, please re-sync the report(s)";
		    private String hp_erro_20_loc="Some of the report(s) details were missing, please re-sync the report(s)";
		    private String hp_erro_21_loc="Some of the report(s) details were missing, please re-sync the report(s)";
		    private String hp_erro_22_loc="We have noticed an issue with your token, please contact our support team";
		    private String hp_erro_23_loc="Your login session got expired, please login again!";
		    private String hp_erro_24_loc="There is an issue with your contract, please contact our support team!";
		    private String hp_erro_25_loc="There is an issue with company details, please contact our support team!";
		    private String hp_erro_26_loc="There is an issue with user details, please contact our support team!";
		    private String hp_erro_28_loc="There is an issue with your contract, please contact our support team!";
		    private String hp_erro_29_loc="There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
		    private String hp_erro_30_loc="Requested report details were not found in cloud, please contact our support team!";
		    private String hp_erro_33_loc="Session expired, please login again";
		    private String hp_erro_34_loc="Session expired, please login again";
		    private String hp_erro_31_loc="There is an issue with user details, please contact our support team!";
		    private String error_code_loc="Error code";
		    private String zeroCreditsReceived = "Zero credit received";
		    private String synch_updated_customlist_alert_msg= "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
		    private String text_updated_alert = "The custom list has been updated at web end, Would you like to sync?";
		   	private String get_it = "Get it";
		   	private String close = "Close";
		   	
		   	
		   	   private String signed_report_title="Signed reports";
			   private String send_signed_reports="Send the signed reports";
			   private String sync_remind_me_text = "Remind me in two days";
			   private String delete_all_reports_confirmation_alert_message = "Do you want to delete all reports archived in your tablet permanently?";
			   private String delete_second_alert = "Do you really want to delete all reports archived in your tablet permanently?";
			   private String delete_all = "Delete all the reports archived in your tablet";
			   private String wait_to_delete="Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!";
				  
		    
		    // French texts for "fr", English texts for every other language
		    private void initLanguageFiles(){
		    	
		    	
		    	// The language is read through the shared Global.ctx rather than this fragment's
		    	// own context. If getLanguage returns null, the string switch below throws a
		    	// NullPointerException.
		    	String selectedLanguage = Global.getLanguage(Global.ctx);
				// The match is exact and case-sensitive, so "FR" or "fr_FR" falls to the default
				// branch. Placing default first does not change matching, because "fr" is still
				// checked before default is taken.
				switch (selectedLanguage){
					
					
					default:{
						
						// This branch must assign every field the "fr" branch assigns. If one is
						// left out, a later call after switching away from French would keep the
						// French text for that field.
						Provide_the_token1 = "Please provide your token to get credits";
						getCredits =  "Get credits";
						b2c_LCAPtext = "You can obtain credit by pressing on the button \"Get credits\" .\n\nThe homePad team";
						
						 token_value_loc = "Please insert the token here";
						 // This is a display pattern of three groups of three characters joined by
						 // hyphens, 11 characters in all. It is the same in both languages.
						 token_format="xxx-xxx-xxx";
						
						
						lc_text = "You can obtain credit by pressing on the button \"Transfer credits\" \n\n The homePad team";
						lc_title = "You currently have 0 credit";
						lc_customer_info = "Dear Customer, \n \n You are currently using our version \"Pro\" of homePad. \n To finalize an inspection with signatures, you must have a min of 1 credit (1 credit = 1 inspection).";
						transfer_credit = "Transfer Credits";
						remind_later = "Remind me later";
						dont_remind = "Do not remind me again";
						
						no_network_text = "Actually you have no network access, please check your network settings";
						ok ="OK";
						
						zeroCreditsReceived = "Zero credit received";
						
						synch_updated_customlist_alert_msg= "The custom list has been updated at web end, you can sync it under Corporate account in pro tab";
						text_updated_alert = "The custom list has been updated at web end, Would you like to sync?";
						get_it = "Get it";
						close = "Close";		
						
						 hp_erro_15_loc="Unable to communicate with our server, we are working on getting this fixed as soon as we can";
						    hp_erro_16_loc="We couldn't process your request due to empty user information, please re-sync the report(s)";
						    hp_erro_18_loc="We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
						    hp_erro_19_loc="Some of the report(s) details were missing, please re-sync the report(s)";
						    hp_erro_20_loc="Some of the report(s) details were missing, please re-sync the report(s)";
						    hp_erro_21_loc="Some of the report(s) details were missing, please re-sync the report(s)";
						    hp_erro_22_loc="We have noticed an issue with your token, please contact our support team";
						    hp_erro_23_loc="Your login session got expired, please login again!";
						    hp_erro_24_loc="There is an issue with your contract, please contact our support team!";
						    hp_erro_25_loc="There is an issue with company details, please contact our support team!";
						    hp_erro_26_loc="There is an issue with user details, please contact our support team!";
						    hp_erro_28_loc="There is an issue with your contract, please contact our support team!";
						    hp_erro_29_loc="There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
						    hp_erro_30_loc="Requested report details were not found in cloud, please contact our support team!";
						    hp_erro_33_loc="Session expired, please login again";
						    hp_erro_34_loc="Session expired, please login again";
						    hp_erro_31_loc="There is an issue with user details, please contact our support team!";
						    error_code_loc="Error code";
						    
						    signed_report_title="Signed reports";
						   	  send_signed_reports="Send the signed reports";
						   	sync_remind_me_text = "Remind me in two days";
						   	delete_all_reports_confirmation_alert_message = "Do you want to delete all reports archived in your tablet permanently?";
						   	delete_second_alert = "Do you really want to delete all reports archived in your tablet permanently?";
							delete_all = "Delete all the reports archived in your tablet";
							wait_to_delete="Report(s) syncing is in progress. Please wait until the report(s) synced to cloud successfully!";
						
						// Without this break, execution would fall through into the "fr" case and
						// overwrite all of the English text with French.
						break;
					}

				
					// Only the exact value "fr" reaches this branch.
					case "fr":{
						Provide_the_token1 = "Merci de fournir votre code pour obternir vos crédits";
						getCredits = "Obternir des crédits";
						b2c_LCAPtext = "Vous pouvez obetnir des crédits en pressant sur le bouton \\\"Obternir des crédits\\\" .\\r\\r";
						
						 token_value_loc = "Veuillez insérer le code ici svp";
						 token_format="xxx-xxx-xxx";
						
						
						lc_text = "Vous pouvez par conséquent obtenir des crédits via le compte de votre entreprise en cliquant sur \\\"Obtenir des crédits\\\".\\r\\rL’équipe homePad";
						
						lc_title = "Vous avez actuellement 0 crédit";
						lc_customer_info = "Vous pouvez par cons";
						transfer_credit = "Obtenir des crédits";
						remind_later = "Me le rappeler ultérieurement";
						dont_remind = "Ne plus me le rappeler";
						
						no_network_text = "Vous n’avez actuellement aucune connexion internet, merci de vérifier vos paramètres réseau";
						ok ="OK";
						
						zeroCreditsReceived = "Aucun crédit reçu";
						
						synch_updated_customlist_alert_msg= "Votre liste d'éléments personnalisés a été modifiée, veuillez mettre a jour votre application en allant sur l'onglet Pro / Compte entreprise";
						text_updated_alert = "Votre liste d'éléments personnalisés a été modifiée sur le cloud, voulez-vous la syncronisée?";
						get_it = "Les recevoir";
						close = "Fermer";	
						
						
						hp_erro_15_loc="Impossible de nous connecter à notre plateforme, nous travaillons sur ce problème, merci d'essayer plus tard svp.";
					    hp_erro_16_loc="Impossilbe de gérer votre requêtte, merci d'essayez à nouveau svp";
					    hp_erro_18_loc="Nous ne pouvons traiter votre demande différente informations techniques sont manquantes, merci d'essayez à nouveau svp";
					    hp_erro_19_loc="Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
					    hp_erro_20_loc="Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
					    hp_erro_21_loc="Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
					    hp_erro_22_loc="Nous avons détecté un problème avec votre jetton, merci de contacter notre équipe de support";
					    hp_erro_23_loc="Votre session est expirée, merci de vous identifier à nouveau svp";
					    hp_erro_24_loc="Bonjour, votre contrat a expiré, merci de contacter notre équipe de support pour avoir plus de détails";
					    hp_erro_25_loc="Il y a un problème avec les détails du compte de votre société, merci de contacter notre équipe de support svp";
					    hp_erro_26_loc="Il y a un problème avec les détails de votre compte utilisateur, merci de contacter notre équipe de support svp!";
					    hp_erro_28_loc="L'accès au cloud est désactivé, merci de contacter notre équipe technique de support svp";
					    hp_erro_29_loc="Il manque des informations techniques dans votre requête, merci d'essayer à nouveau svp, si le problème persiste veuillez contacter notre équipe de support svp";
					    hp_erro_30_loc="Impossible de trouver les détails de ce rapport, merci de contacter notre équipe support svp";
					    hp_erro_33_loc="Votre session a expiré, merci de vous identifier à nouveau svp";
					    hp_erro_34_loc="Votre session a expiré, merci de vous identifier à nouveau svp";
					    hp_erro_31_loc="Il y a un problème avec les détails de votre compte, merci de contacter notre équipe de support svp";
					    error_code_loc="Code erreur";	
					     
					    
					    signed_report_title="Rapports signés";
					   	  send_signed_reports="Envoyer les rapports signés";
					   	sync_remind_me_text = "appelez-moi dans 2 jours";
					   	
					   	delete_all_reports_confirmation_alert_message = "Voulez-vous supprimer de manière définitive les rapports?";
					    delete_second_alert = "Merci de confirmer que vous souhaitez les supprimer définitivement svp?";
					    delete_all = "Supprimer tous les rapports archivés dans votre tablette";
					    wait_to_delete = "La synchronisation des rapports est en cours sur notre plateforme web. Merci de patienter jusqu’a ce que l’opération soit terminée.";
					    
					    // This is the last case, so the break has no effect today. It keeps a case
					    // added below from being entered by fall-through.
					    break;
					}
					
				}
		    	
		    }
	  
}
