package com.app.android.homepad.pro.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Fragment that handles the split view's listener callbacks and holds its display texts as fields,
 * in English until addLanguageFIles switches them.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions,
        HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener,
        OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {
    PI_flat_diagnosticsDao mPI_flat_diagnosticsDao;
    DaoSession daoSession;
    PI_masterDao pi_masterDao;
    PiDocumentsInvoiceDao documentdao;
    Context ctx;
    /**
     * Static, so one directory is shared by all instances; copyInspectionPdf writes into it.
     */
    static File fileDir;
    public String previous_report_signed_pdf = "Previous report signed PDF";
    /**
     * Static texts are shared by every instance and by any class that reads them, so
     * addLanguageFIles switches them for all at once.
     */
    public static String delteDefect = "Do you want to remove this remark?";
    public static String delteDefectCharge = "Do you want to remove charge for this item ?";
    public static String ImageTakingAlert = "Would you like to take general pictures of this room?";
    public static String roomComment = "Comment for the room";
    public static String noOfFurniture = Global.furniture_in_the_room;
    public static String deleteItem = "Do you really want to remove the item";
    public static String fi_roomDeletion = "This room linked with Furniture Report as well. Do you want to remove the room in Furniture Report as well?";

    public String opened_invoices = "Opened invoices";
    public String information_obj = "Information about the object";
    public String date = "Date";
    public String amount = "Amount";
    public String file = "File";
    public String title = "Title";
    String pdf_alert ="Generating PDF Please wait";
    public static String statementOfFurniture = "Statement of furniture:";
    public static String addFurniture = "Add a furniture";
    public static String desc = "description";
    public static String saveRoomDefect = "Do you want to save the Room defect?";
    public static String saveKeydefect = "Do you want to save the key defect?";
    public static String close = "Close";
    public static String furniture_inventory_text= "Furniture Inventory";

    //Error Messages
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
    public String hp_erro_18_loc = "We couldnâ€™t process your request due to missing user information, please re-sync the report(s)";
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
    public static String real_cost = "Real cost, max. estimated amount";
    public static String real_cost_msg = "Enter Estimated Amount of Charge";
    public static String amount_defined = "Amount defined";
    public static String amnt_defined_msg = "Please enter the amount";
    public static String paid_by = "% paid by the outgoing tenant";
    public static String paid_by_msg ="% paid by the outgoing tenant";
    public static String outGoing = "Outgoing Tenants";
    public static String owner = "Owner";

    private void copyInspectionPdf() {
        if(daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if(documentdao == null)
            documentdao = daoSession.getPiDocumentsInvoiceDao();
        if(pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        // The master row is looked up by Global.reportIdDummy, while the new document is attached
        // to Global.reportId on line 106. If no row matches, nothing is copied or inserted.
        PI_master pi_masterdata = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportIdDummy)).unique();
        if (pi_masterdata!=null) {
            PiDocumentsInvoice piDocument = new PiDocumentsInvoice();
            piDocument.setHandover_id(Global.reportId);
            piDocument.setTitle("Previous report signed PDF");
            piDocument.setDescription("");
            piDocument.setAmount("");

            // Falls back to "CHF" when no currency is set.
            if (Global.curreny != null)
                piDocument.setCurrency(Global.curreny);
            else
                piDocument.setCurrency("CHF");
            piDocument.setPdfFile_data("");
            piDocument.setUser_type(0);
            piDocument.setIsInvoice(false);
            piDocument.setPdf_date(Global.getCurrentDate());
            piDocument.setDi_uuid(UUID_Generator());

            // A failed copy is only logged, and the document row is still inserted below. A null
            // final path makes the FileInputStream constructor throw NullPointerException, which
            // this catch also takes; the row then gets no PDF file name.
            try {
                String file = pi_masterdata.getFinal_pdf_path();
                InputStream in = new FileInputStream(pi_masterdata.getFinal_pdf_path());
                // The copy keeps only the base name of the source, so a file of that name already
                // in fileDir is overwritten. For example "/a/b/report.pdf" is written to fileDir +
                // "/report.pdf".
                OutputStream out = new FileOutputStream(fileDir.getAbsolutePath()+ "/"+ file.substring(file.lastIndexOf("/") + 1));

                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, which ends the loop. With this non-empty
                // buffer it never returns 0.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (Exception fnfe1) {
                fnfe1.printStackTrace();
            }
            if (pi_masterdata.getFinal_pdf_path() != null && pi_masterdata.getFinal_pdf_path().trim().length() > 0) {
                String pdfName = pi_masterdata.getFinal_pdf_path();
                // fileDir is read here outside the try, so it must be set before this method runs,
                // or the call throws instead of being logged.
                piDocument.setPdfFile_name(fileDir.getAbsolutePath() + "/"
                        + pdfName.substring(pdfName.lastIndexOf("/") + 1));
            }
            documentdao.insertOrReplace(piDocument);
        }
    }

    private void addLanguageFIles() {
        // A null language would make this String switch throw NullPointerException. Only "fr" gets
        // French, and every other code falls to the English branch.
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
                // Takes the index from deleteItem, which line 153 has just set to this same French
                // text, so the cut is right only while both literals stay identical and line 153
                // runs first. The result is "Etes-vous sûr de supprimer l’élément " with its
                // trailing space kept.
                deleteItem = "Etes-vous sûr de supprimer l’élément %@ de %@".substring(0,deleteItem
                        .indexOf("%"));
                ok = "OK";
                editFurnitureReport = "Vous avez actuellement un inventaire mobilier clôturé pour cet état des lieux.\\n \\n 1) Vous pouvez débloquer cet inventaire mobilier et ajouter votre mobilier.\\n \\n 2) Vous pouvez ajouter ce mobilier dans le document de l'état dex lieux";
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
            // Every English text is assigned again so that switching back from French restores it.
            // The field initializers hold English only until the first French call.
            default:
                delteDefect = "Do you want to remove this remark?";
                delteDefectCharge = "Do you want to remove charge for this item ?";
                ImageTakingAlert = "Would you like to take general pictures of this room?";
                roomComment = "Comment for the room";
                noOfFurniture = "Furniture in the room";
                // This text has no "%", so the guard below leaves it unchanged.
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
    String editFurnitureReport = "You currently have a furniture inspection for this property inspection. \n \n 1) You can unlock this advanced inventory and add your furniture. (0.25 credit count applicable for signature). \n \n 2) You can add this furniture in the document of the property inspection with the options \"simple\"";
    String ok= "OK";
    public static String delete_furniture = "Do you want to delete this item?";

    public static String cancel = "Cancel";
    public static String saveComment = "You have not saved the current remark, would you like to save it ?";
    public static String furniture = "furniture";
    HpAlertDialog alertDialog;

    // Warns that a room element has a complement but no remarks
    private void showConfigurationErrorAlert(String alertTitle, int elementId, String kDiagName, String roomName, int status) {
        alertDialog = new HpAlertDialog(getActivity());
        alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onPositiveClickListener() {
                // A red badge sends the user to the general section; any other status opens the
                // room with elementId.
                if (status ==Global.BADGE_TYPE_RED){
                    callOnGeneralClick();
                }else {
                    loadRoomFragment(elementId);
                }
            }

            // Cancelling takes no action here.
            @Override
            public void onNegativeClickListener() {
            }
        });
        // the texts use "%@" placeholders, which String.format does not accept
        alertDialog.showConfirmation(String.format(alertTitleForMisconfiguredRoomElement.replace("%@", "%s"), alertTitle),
                String.format(alertMessageForMisconfiguredRoomElement.replace("%@", "%s"), kDiagName, roomName, alertTitle));
    }

    /**
     * Opens the general cleaning view, marks section 3 as current and refreshes the two
     * GeneralSingleTon flags from the database.
     */
    final void callOnGeneralClick(){
        loadGeneralCleaningFragment();
        currentSelectedSection = 3;
        if(mPI_flat_diagnosticsDao != null){
            mPI_flat_diagnosticsDao = null;
        }
        // The session is dropped and fetched again on every call, so the check below is always
        // true.
        daoSession = null;
        if(daoSession == null){
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        mPI_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
        List<PI_flat_diagnostics> piCleanliness = mPI_flat_diagnosticsDao.queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.getHandoverId())).list();
        // The check flag is true exactly when at least one flat diagnostics row exists for the
        // handover.
        if(piCleanliness.size()>0){
            GeneralSingleTon.getInstance().setCheckMadeChecked(true);
        } else {
            GeneralSingleTon.getInstance().setCheckMadeChecked(false);
        }
        // If no master row matches, line 325 throws. The catch logs it and leaves the manager flag
        // as it was.
        try{
            // This matches Id against the handover id, while line 317 matches Handover_id.
            PI_master pi_master = daoSession.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.getHandoverId())).unique();
            String managerSigned = pi_master.getRemarks_by_manager();
            // The flag is only ever set to true here and never reset, so a true value from an
            // earlier call is kept.
            if(managerSigned != null && managerSigned.length()>0){
                GeneralSingleTon.getInstance().setManagerCommented(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The "%@" placeholders are turned into "%s" before formatting. The title takes one argument
     * and the message takes three.
     */
    public String alertTitleForMisconfiguredRoomElement = "The item ”%@” is incomplete";
    String alertMessageForMisconfiguredRoomElement = "The %@ %@ / %@ contains a complement but no remarks. This complement will not be displayed in the PDF. Do you want to continue ?";

    private void initGeneralProperty() {
    }

    private void loadKeysFromDataBase() {
    }

    private void onChildOfCounter(int i) {
    }

    private void onChildOfKeys(int i) {
    }

    /**
     * The fragment's own negative-button callback does nothing; the configuration alert uses its
     * own listener.
     */
    @Override
    public void onNegativeClickListener() {

    }

    @Override
    public void addFIImageCount() {

    }


    /**
     * Runs deleteOCData off the UI thread for the first argument only. execute must get at least
     * one argument, or inspection[0] throws; extra arguments are ignored.
     */
    private class DeletingData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... inspection) {
            // Names the worker thread so it can be told apart in thread dumps and logs.
            Thread.currentThread().setName("Asynctask " + DeletingData.class.getName());
            deleteOCData(inspection[0]);
            return null;
        }
    }

    /**
     * Starts at -1; callOnGeneralClick sets it to 3.
     */
    int currentSelectedSection = -1;


}
