package com.app.android.homepad.pro.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Fragment for the inspections home screen. Its label fields start in English and are replaced by
 * addPromoLanguageTexts; several of them are static, so every instance shares and overwrites them.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {

    /**
     * Static, so the listener set here is shared by all instances. The signed-reports alert does
     * nothing on "send" while it is null.
     */
    public static CloudListener cloudistener;
    /**
     * "%@" is a literal token, not a java.util.Formatter specifier, so String.format leaves it
     * untouched and it must be substituted by plain text replacement.
     */
    public static String appendHashKey = "The unique code identifying the PDF of the inspection is: (%@). If this document is changed, this unique number will change and will not be valid anymore !";
    public static String flat_object = "FlatObject", inProgress = "In Progress", inventoryToSend = "Sending the inspection", noReportsAvailable = "No Reports available.", notConfigured = "inspection not configured";
    public static String objectId = "Object ID :", inspections = "Inspections", tenant_infor = "Tenant information :";
    static int n_archives, n_deleted;
    private String entityDetails_Configuring = "The general configuration has been updating from homePad, please wait...";
    private String updated_alert = "The general configuration has updated from homePad";
    public String localization_loaded = "The general application text has updated from homePad";
    TextView archive_document_count;
    TextView archive_section_title;
    SharedPreferences mSharedPreferences;
    ConstantLocalization constanceLocalization;
    LinearLayout inspections_layout;
    RelativeLayout loading_layout;
    FI_masterDao fi_masterDao;
    PI_masterDao pi_masterDao;
    OC_masterDao oc_masterDao;
    private DaoSession daoSession;
    LinearLayout close_signed_alert;
    private Dialog signed_alert_dialog;
    private TextView alert_title;
    private TextView content_text;
    private String signed_report_title = "Signed reports";
    private String send_signed_reports = "Send the signed reports";
    private Button sync_remind_me;
    private Button show_signed_inspections;
    private String sync_remind_me_text = "Remind me in two days";
    private String b2c_pro_text;
    private String txt_title_loc;
    private int archiveCount = 0;
    public String reminder_info = "Dear Customer,\n   \n You have %s 'Signed inspections' in your Tablet. Please send these reports to our cloud.";
    String searchHint = "search objects, documents, etc";
    String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    String propertyInspection = "Property Inspection";
    String popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
    String outgoing_conveention = "Outgoing Convention";
    String promo_heading_text = "Tap on a document you want to create";
    String promo_version = "Version homePad PRO";
    String promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
    String clng_various = "Cleaning & various";
    String view_packages = "View packages";
    String advantages = "Advantages";
    String advantages_on_upgrading = "Advantages on upgrading your account";
    String list_of_adv_text = "Continue using our professional solution*#*Receive all the new features which will be published in the future*#*Live support directly in our apps*#*Improve and secure your reports*#*More than 1100 agencies trust homePad for managing their renting";
    String exp_date = "Your free subscription will be expired on : %@";
    String upgrade_information = "Please upgrade your account to use our app without any interruption.";
    String view_adv = "View advantages";
    String orderBy = "orderby :";
    String create_new_document = "Create a new Inspection";
    String documents_in_Local = "Documents in Local";
    String document_to_receive = "Documents to receive";
    String archives = "Archieves";
    String creditsHeadingInHandoverDispaly = "Credits available";
    String menu = "Menu";
    String keys = "Keys";
    String promo_video_id = "mOOjh6kEWJE";
    String close_ = "Close";
    String cancel_ = "Cancel";
    String outgoing_convention = "Outgoing Conevtion";
    String photos = "Photos";
    String description = "Description";
    String popup_oc_creation_heading = "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.";
    String charges_of_inspection = "Charges of inspection";
    String popup_create_oc = "Create the outgoing convention";
    String search_objects = "Objects";
    String search_documents = "Documents";
    String furniture_inspection = "Furniture inspection";

    /**
     * Receives the tab index that the signed-reports alert asks the host to switch to.
     */
    public interface CloudListener {
        void setProtab(int tab);
    }

    // true when no report is currently being synchronized
    private boolean checkForInprograssSyncInspections() {
        // Each DAO is fetched again from daoSession on every call, so daoSession must already be
        // set. Unlike checkAndShowSignedPopover, this method does not create the session lazily.
        if (pi_masterDao != null) {
            pi_masterDao = null;
        }
        pi_masterDao = daoSession.getPI_masterDao();
        if (fi_masterDao != null) {
            fi_masterDao = null;
        }
        fi_masterDao = daoSession.getFI_masterDao();

        if (oc_masterDao != null) {
            oc_masterDao = null;
        }
        oc_masterDao = daoSession.getOC_masterDao();

        // Sync_state "I" marks a row as in progress. One such row in any of the three tables is
        // enough to return false, and the later tables are then not queried.
        List<PI_master> all_piMaster = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Sync_state.eq("I")).list();
        if (all_piMaster != null && all_piMaster.size() > 0)
            return false;
        List<FI_master> all_fiMaster = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Sync_state.eq("I")).list();
        if (all_fiMaster != null && all_fiMaster.size() > 0)
            return false;
        List<OC_master> all_ocMaster = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Sync_state.eq("I")).list();
        if (all_ocMaster != null && all_ocMaster.size() > 0)
            return false;
        return true;
    }

    private void addPromoLanguageTexts() {

        // Labels from the downloaded localization take priority. The hard-coded texts below are
        // used only when no localization object exists.
        if (constanceLocalization != null) {

            // creditsHeadingInHandoverDispaly is not assigned in this branch, so it keeps its
            // previous value.
            b2c_pro_text = constanceLocalization.b2c_pro_text;
            txt_title_loc = constanceLocalization.get_credits_using_token;
            inventoryToSend = constanceLocalization.inventoryToSend;
            appendHashKey = constanceLocalization.appendHashKey;
            objectId = constanceLocalization.object_id;
            orderBy = constanceLocalization.order_by;
            create_new_document = constanceLocalization.new_inventory;
            document_to_receive = constanceLocalization.document_to_receive;
            documents_in_Local = constanceLocalization.documents_in_Local;
            archives = constanceLocalization.archives;
            menu = constanceLocalization.menu;
            notConfigured = constanceLocalization.notConfigured;
            inProgress = constanceLocalization.inprogress;
            tenant_infor = constanceLocalization.tenant_infor;
            noReportsAvailable = constanceLocalization.no_reports;
            inspections = constanceLocalization.inspections;
            searchHint = constanceLocalization.search_hint_obj;
            flat_object = constanceLocalization.flat_object;
            popoverText = constanceLocalization.popverText;
            propertyInspection = constanceLocalization.property_inspection;
            popvertext_oc = constanceLocalization.popvertext_oc;
            outgoing_conveention = constanceLocalization.outgoing_convention;
            promo_heading_text = constanceLocalization.promo_heading;
            promo_version = constanceLocalization.promo_version;
            promo_version_desc = constanceLocalization.promo_version_desc;
            promo_video_id = constanceLocalization.promoVideo_youTubeID;
            localization_loaded = constanceLocalization.localization_loaded;
            clng_various = constanceLocalization.clng_various;
            keys = constanceLocalization.keys;
            close_ = constanceLocalization.close;
            cancel_ = constanceLocalization.cancel;
            outgoing_convention = constanceLocalization.outgoing_convention;
            description = constanceLocalization.description;
            photos = constanceLocalization.photos;
            popup_oc_creation_heading = constanceLocalization.popup_oc_creation_heading;
            charges_of_inspection = constanceLocalization.charges_of_inspection;
            popup_create_oc = constanceLocalization.popup_create_oc;
            search_objects = constanceLocalization.search_objects;
            search_documents = constanceLocalization.search_documents;
            furniture_inspection = constanceLocalization.furniture_inspection;

            view_packages = constanceLocalization.view_packages;
            advantages = constanceLocalization.advantages;
            advantages_on_upgrading = constanceLocalization.advantages_on_upgrading;
            list_of_adv_text = constanceLocalization.list_of_adv;
            exp_date = constanceLocalization.exp_date;
            upgrade_information = constanceLocalization.upgrade_information;
            view_adv = constanceLocalization.view_adv;
            entityDetails_Configuring = constanceLocalization.entityDetails_Configuring;
            updated_alert = constanceLocalization.updated_alert;

        } else {

            // A switch on a String throws NullPointerException if language is null. Any code other
            // than "fr" falls through to the English texts.
            String language = Global.getLanguage(Global.ctx);
            switch (language) {
                // updated_alert is not assigned for "fr", so it keeps whatever value it already
                // held.
                case "fr":
                    b2c_pro_text = "Ces fonctionnalités sont réservées aux clients ayant un contrat avec homePad";
                    txt_title_loc = "Obtenir des crédits à l'aide de jetons";
                    inventoryToSend = "Envoi de l'état des lieux";
                    appendHashKey = "Le code unique identifiant le PDF est :  (%@). Si ce document est modifié, le numéro unique du PDF changera et ce document ne sera plus valide.";
                    objectId = "ID du lot :";
                    orderBy = "Trier par :";
                    create_new_document = "Créer un nouveau document";
                    document_to_receive = "Rapport à recevoir";
                    documents_in_Local = "Rapport dans la tablette";
                    archives = "Archives";
                    creditsHeadingInHandoverDispaly = "Crédits disponibles";
                    menu = "Menu";
                    notConfigured = "Etat des lieux non configuré";
                    inProgress = "En attente";
                    tenant_infor = "Informations locataire :";
                    noReportsAvailable = "Pas de rapports disponibles";
                    inspections = "Etat des lieux";
                    searchHint = "Recherchez les objets, documents, etc.";
                    flat_object = "Appartement \\/ Maison";
                    popoverText = "Ce document permet d'établir un protocole d'état des lieux \\n à signer entre parties. \\n\\n 1 rapport finalisé = 1 crédit";
                    propertyInspection = "Pour télécharger homepad PRO, cliquez ici";
                    popvertext_oc = "Ce document permet d'établir un récapitulatif des charges locataires \n valant reconnaissance de dette. \n\n 1 rapport finalisée = 0.5 crédit.";
                    outgoing_conveention = "Synthèse des charges";
                    promo_heading_text = "Sélectionnez le type de document que vous souhaitez créerr";
                    promo_version = "Version homePad PRO";
                    promo_version_desc = "Cette version optimisée offre de nombreuses fonctionnalités professionnelles avancées ainsi qu'un accès à notre plateforme homepad PRO.";
                    promo_video_id = "3EiHxP-4oqM";
                    localization_loaded = "La mise  à jour des textes est terminée, merci de votre patience !";
                    clng_various = "Nettoyage + divers";
                    keys = "Clés";
                    close_ = "Fermer";
                    cancel_ = "Fichier";
                    outgoing_convention = "Synthèse des charges";
                    description = "Description";
                    photos = "Photos";
                    popup_oc_creation_heading = "Voulez-vous créer une synthèse des charges ? \\nConsommation : 0.5 crédit à la signature.";
                    charges_of_inspection = "Charges de l’état des lieux";
                    popup_create_oc = "Créer la synthèse des charges";
                    search_objects = "Lots";
                    search_documents = "Documents";
                    furniture_inspection = "Inventaire mobilier";
                    view_packages = "Afficher les avantages";
                    advantages = "Avantages";
                    advantages_on_upgrading = "Avantages de souscrire  à homePad Pro";
                    // Entries in this list are separated by the token "*#*".
                    list_of_adv_text = "Continuer d'utiliser notre solution professionnelle*#*Recevoir toutes les mises à jour de notre application*#*Aide via notre live chat en direct*#*Permets de personnaliser notre application selon vos besoins (listes, couleurs, logo, TEXT l\\u00e9gaux, etc.)*#*Plus de 1100 agences utilisent notre solution rejoignez nous";
                    exp_date = "Votre abonnement de test va expiré le : %@";
                    upgrade_information = "Merci de souscrire à homePad Pro pour pouvoir continuer a utiliser notre solution.";
                    view_adv = "Voir les avantages";
                    entityDetails_Configuring = "La configuration du compte de votre société a été mise à jour par votre administrateur, merci de patienter pendant la mise à jour de votre tablette";
                    break;
                default:
                    b2c_pro_text = "Pro section is reserved for B2C Pro and B2B customers";
                    txt_title_loc = "Get credits using token";
                    inventoryToSend = "Sending the inspection";
                    appendHashKey = "he unique code identifying the PDF of the inspection is: (%@). If this document is changed, this unique number will change and will not be valid anymore !";
                    objectId = "Object ID :";
                    orderBy = "orderby :";
                    create_new_document = "Create a new Inspection";
                    document_to_receive = "Documents to receive";
                    documents_in_Local = "Documents in Local";
                    archives = "Archives";
                    creditsHeadingInHandoverDispaly = "Credits available";
                    menu = "Menu";
                    notConfigured = "inspection not configured";
                    inProgress = "In Progress";
                    tenant_infor = "Tenant information :";
                    noReportsAvailable = "No Reports available.";
                    inspections = "Inspections";
                    searchHint = "search objects, documents, etc";
                    flat_object = "FlatObject";
                    popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
                    propertyInspection = "Property Inspection";
                    popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
                    outgoing_conveention = "Outgoing Convention";
                    promo_heading_text = "Tap on a document you want to create";
                    promo_version = "Version homePad PRO";
                    promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
                    promo_video_id = "mOOjh6kEWJE";
                    localization_loaded = "The general application text has updated from homePad";
                    clng_various = "Cleaning & various";
                    keys = "Keys";
                    close_ = "Close";
                    cancel_ = "Cancel";
                    outgoing_convention = "Outgoing Conevtion";
                    description = "Description";
                    photos = "Photos";
                    popup_oc_creation_heading = "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.";
                    charges_of_inspection = "Charges of inspection";
                    popup_create_oc = "Create the outgoing convention";
                    search_objects = "Objects";
                    search_documents = "Documents";
                    furniture_inspection = "Furniture inspection";
                    view_packages = "View packages";
                    advantages = "Advantages";
                    advantages_on_upgrading = "Advantages on upgrading your account";
                    list_of_adv_text = "Continue using our professional solution*#*Receive all the new features which will be published in the future*#*Live support directly in our apps*#*Improve and secure your reports*#*More than 1100 agencies trust homePad for managing their renting";
                    exp_date = "Your free subscription will be expired on : %@";
                    upgrade_information = "Please upgrade your account to use our app without any interruption.";
                    view_adv = "View advantages";
                    entityDetails_Configuring = "The general configuration has been updating from homePad, please wait...";
                    updated_alert = "The general configuration has updated from homePad";

                    break;
            }
        }
    }

    /**
     * Builds the dialog once. checkAndShowSignedPopover needs content_text and signed_alert_dialog
     * from here before it can show anything.
     */
    private void initSignedInspectionsAlert() {
        signed_alert_dialog = new Dialog(getActivity());
        signed_alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signed_alert_dialog.setContentView(R.layout.signed_inspections_alert);
        // Back and outside touches cannot close the dialog, so only the three controls below
        // dismiss it.
        signed_alert_dialog.setCancelable(false);
        content_text = (TextView) signed_alert_dialog.findViewById(R.id.info);
        close_signed_alert = (LinearLayout) signed_alert_dialog.findViewById(R.id.close_lnr);
        alert_title = (TextView) signed_alert_dialog.findViewById(R.id.alert_title);
        alert_title.setText(signed_report_title);
        close_signed_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not store a reminder date, so the alert can appear again at the
                // next check.
                signed_alert_dialog.dismiss();
            }
        });
        sync_remind_me = (Button) signed_alert_dialog.findViewById(R.id.sync_remind_me);
        sync_remind_me.setText(sync_remind_me_text);
        sync_remind_me.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit() writes synchronously. The stored date is read back with the pattern
                // "yyyy-MM-dd HH:mm:ss", so Global.getCurrentDate() must produce that exact form.
                mSharedPreferences.edit().putString("signed_reminder_date", Global.getCurrentDate()).commit();
                signed_alert_dialog.dismiss();
            }
        });
        show_signed_inspections = (Button) signed_alert_dialog.findViewById(R.id.send_signed_reports);
        show_signed_inspections.setText(send_signed_reports);
        show_signed_inspections.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the dialog stays open.
                if (cloudistener != null) {
                    cloudistener.setProtab(4);
                    Global.checkInspection = "";
                    signed_alert_dialog.dismiss();
                }
            }
        });
    }

    // Reminds to send signed reports once five or more are waiting, at most every two days
    private void checkAndShowSignedPopover() {

        // Session and DAOs are created lazily, so this method can run before
        // checkForInprograssSyncInspections has set them.
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (oc_masterDao == null) {
            oc_masterDao = daoSession.getOC_masterDao();
        }
        // Counts only this user's reports that are signed, not deleted, not archived and still
        // unsent (Sync_state "0").
        long pi_signedCount = pi_masterDao.queryBuilder()
                .where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Sync_state.eq("0"), PI_masterDao.Properties.Is_archived.eq(false),
                        PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID))
                .count();
        long fi_signedCount = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Signature_status.eq(1), FI_masterDao.Properties.Is_deleted.eq(0),
                FI_masterDao.Properties.Is_archived.eq(false), FI_masterDao.Properties.Sync_state.eq("0"), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).count();

        long oc_signedCount = oc_masterDao.queryBuilder()
                .where(OC_masterDao.Properties.Signature_status.eq(1), OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Sync_state.eq("0"),
                        OC_masterDao.Properties.Is_archived.eq(false), OC_masterDao.Properties.Pro_user_id.eq(Global.userID))
                .count();

        // The three document types are counted together. For example, 2 PI + 2 FI + 1 OC = 5,
        // which reaches the threshold.
        long signedCount = pi_signedCount + oc_signedCount + fi_signedCount;
        if (signedCount >= 5) {
            try {
                SimpleDateFormat currentFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                boolean show = false;
                // No stored date means "Remind me" was never pressed, so the alert is due at once.
                String signed_reminder_date = mSharedPreferences.getString("signed_reminder_date", null);
                if (signed_reminder_date == null)
                    show = true;
                else {
                    // A stored value that does not match the pattern throws ParseException. The
                    // catch below swallows it, and the alert is then never shown.
                    Date olderDate = currentFormate.parse(signed_reminder_date);
                    Calendar calendarNew = Calendar.getInstance();
                    calendarNew.setTime(olderDate);
                    // The next reminder falls two calendar days after the stored time. Pressed on
                    // day D at 10:00:00, the alert is suppressed until just after day D+2 at
                    // 10:00:00.
                    calendarNew.add(Calendar.DATE, 2);
                    // Formatting and parsing again only truncates to whole seconds. The comparison
                    // below is strict, so an exact match still counts as too early.
                    olderDate = currentFormate.parse(currentFormate.format(calendarNew.getTime()));

                    if (new Date().after(olderDate))
                        show = true;
                }

                // The alert shows only when Global.FLAG is 0, even if the reminder is due.
                if (show && Global.FLAG == 0) {
                    // %s accepts the long count. A count of 7 yields "You have 7 'Signed
                    // inspections'".
                    String set_content = String.format(reminder_info, signedCount);
                    content_text.setText(set_content);
                    // If initSignedInspectionsAlert has not run, content_text is null. The
                    // resulting NullPointerException is caught below and no alert appears.
                    signed_alert_dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * This pattern is day-first, unlike the "yyyy-MM-dd HH:mm:ss" used for signed_reminder_date.
     * Strings from it cannot be parsed back with that pattern.
     */
    private String getDateString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Callbacks required by the implemented listener interfaces. This fragment deliberately
     * ignores them.
     */
    @Override
    public void RequestComplete(JSONObject dataObjects, boolean dataReceivedWithoutError) {
    }

    @Override
    public void hide(boolean hide) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which, int position) {
    }

    /**
     * Loads the archive counts off the main thread, then reveals the inspection list.
     */
    class FetchInitialArchivesCount extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            // Naming the worker thread makes it identifiable in thread dumps and profilers.
            Thread.currentThread().setName("Asynctask " + FetchInitialArchivesCount.class.getName());
            // Results go into static fields and archiveCount. onPostExecute reads them on the main
            // thread after this method returns.
            n_archives = getArchieved();
            n_deleted = getDeleted();
            archiveCount = n_archives + n_deleted;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The list is populated before the layouts are swapped below, so the loading view
            // covers the fill.
            populateObjects(false);
            // Concatenating with "" converts the int for setText. Passing a bare int would be
            // treated as a string resource id.
            archive_document_count.setText(archiveCount + "");
            archive_section_title.setVisibility(View.GONE);
            archive_section_title.setText("");
            showOCCreationPopup();

            inspections_layout.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);


            // A launch from a notification skips the delayed credit check and refreshes the
            // inspection count instead.
            if (!SplashScreenActivity.is_from_notification) {
                int interval = 2000;
                // Created in onPostExecute, so the handler is bound to the main thread's looper
                // and the runnable runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Runs 2000 ms later whether or not the fragment is still attached.
                        creditLess();
                    }
                }, interval);
            } else {
                new UpdateInspectionCount().execute();
            }

        }

    }
}
