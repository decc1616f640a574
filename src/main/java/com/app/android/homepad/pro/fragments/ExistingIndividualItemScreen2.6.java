package com.app.android.homepad.pro.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;

/**
 * Fragment for an existing individual item. It holds localized prompt and error strings, the
 * create-new-object confirmation dialog and a two-page image pager. Its own dialog and tab
 * callbacks are empty.
 */
public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner,  SecondLanguageOptionsPopup.SecondLanguageOptionListener,proTabControllerListener, HpAlertDialog.HPAlertDialogListener {
    /**
     * English default only. initLanguageData overwrites it, and the instance path or the language
     * fallback can give it a different value.
     */
    public String flat_object ="Flat Object";

    private HpAlertDialog alert_confirmation;

    /**
     * Builds the create-new-object confirmation dialog. Its answers go to the anonymous listener
     * below, not to this fragment's own onClick.
     */
    private void initConfirmationAlert(){

        alert_confirmation = new HpAlertDialog(getActivity());
        alert_confirmation.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int position) {
                // Positive answer creates the report as a new object
                if(which == DialogInterface.BUTTON_POSITIVE){
                    // Both answers set the flag before calling onCloudCreateClick, so the choice
                    // is already in place when that call runs. Any button other than positive,
                    // including negative or neutral, takes the else path and clears the flag.
                    Global.create_new_object = true;
                    onCloudCreateClick();
                }else {
                    Global.create_new_object = false;
                    onCloudCreateClick();
                }

            }
        });

    }

    /**
     * English defaults. They stay in use until initLanguageData runs and replaces them.
     */
    public String Resume_the_inspection_cover_page_photos ="Resume the inspection cover page photos?";
    public String Resume_the_furniture_cover_page_photos ="Resume the furniture report cover page photos?";

    public String EnablePITrackingFeature ="Ok, sync this report to cloud. I will create from existing through cloud search";
    public String DisablePITrackingFeature ="Its OK, I don't require this feature. Continue to create new inspection";
    public String PITracking ="PI tracking feature";
    public String InfoMessageForPITrackingFetaure ="We have new feature to show the differences for PI room elements. If you want to have this feature, please sync parent inspection to cloud and create a new inspection from existing through cloud search.";

    public String dismiss ="Dismiss";
    public String newInfoMessageForPITrackingFetaure ="We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports";
    public String ok ="OK";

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

    /**
     * English defaults. loadLocalization replaces them, not initLanguageData.
     */
    public String newOutGoingConvention = "New Outgoing convention";
    public String new_furniture_inspection = "New Furniture inspection";
    public String option_title1 = "Options for creating an inventory";
    public String option_title2 = "Copy the items";
    public String option_p1 = "The ingoing tenant becomes outgoing ?";
    public String option_p2 = "Resume the remarks ?";
    public String option_p3 = "Resume the data of the furniture ?";
    public String option_p4 = "Resume the inventory photos ?";
    public String search_hint_inventory = "Search an inspection";
    public String create_new_inspection = "Create a new inspection";

    String resumeFiRemarks = "Resume the furniture report remarks";
    String resumeFiphotos = "Resume the furniture report photos ?";
    String resumePropertyInspection = "Resume the property inspection ?";
    String resumeFurnitureInspection = "Resume the furniture report ?";

    String resumeDocs = "Resume the Docs and Finance PDF";

    /**
     * Uses the shared ConstantLocalization instance when one exists. Otherwise it falls back to
     * built-in strings: "fr" gets French and every other language code gets English. Call it only
     * while the fragment is attached, because getActivity() and getContext() return null
     * otherwise.
     */
    public void initLanguageData(){
        // Values from the instance are copied as they are, so a null field in the instance
        // replaces the English default held here.
        ConstantLocalization localizationObject = ConstantLocalization.getInstance(getActivity());
        if(localizationObject != null)
        {
            resumeFurnitureInspection = localizationObject.resumeFurnitureInspection;
            resumeFiRemarks = localizationObject.resumeFiRemarks;
            resumeFiphotos = localizationObject.resumeFiphotos;
            resumePropertyInspection = localizationObject.resumePropertyInspection;
            popWithOptions12 = localizationObject.popWithOptions12;
            popWithOptions10 = localizationObject.popWithOptions10;
            Resume_the_inspection_cover_page_photos = localizationObject.Resume_the_inspection_cover_page_photos;
            Resume_the_furniture_cover_page_photos = localizationObject.Resume_the_furniture_cover_page_photos;
            createNewObjectConfirmationAlert = localizationObject.createNewObjectConfirmationAlert;
            hp_erro_15_loc = localizationObject.hp_erro_15_loc;
            hp_erro_16_loc = localizationObject.hp_erro_16_loc;
            hp_erro_18_loc = localizationObject.hp_erro_18_loc;
            hp_erro_19_loc = localizationObject.hp_erro_19_loc;
            hp_erro_20_loc = localizationObject.hp_erro_20_loc;
            hp_erro_21_loc = localizationObject.hp_erro_21_loc;
            hp_erro_22_loc = localizationObject.hp_erro_22_loc;
            hp_erro_23_loc = localizationObject.hp_erro_23_loc;
            hp_erro_24_loc = localizationObject.hp_erro_24_loc;
            hp_erro_25_loc = localizationObject.hp_erro_25_loc;
            hp_erro_26_loc = localizationObject.hp_erro_26_loc;
            hp_erro_28_loc = localizationObject.hp_erro_28_loc;
            hp_erro_29_loc = localizationObject.hp_erro_29_loc;
            hp_erro_30_loc = localizationObject.hp_erro_30_loc;
            hp_erro_33_loc = localizationObject.hp_erro_33_loc;
            hp_erro_34_loc = localizationObject.hp_erro_34_loc;
            hp_erro_31_loc = localizationObject.hp_erro_31_loc;
            error_code_loc =localizationObject.error_code_loc;
            EnablePITrackingFeature = localizationObject.EnablePITrackingFeature;
            DisablePITrackingFeature = localizationObject.DisablePITrackingFeature;
            PITracking = localizationObject.PITracking;
            InfoMessageForPITrackingFetaure = localizationObject.InfoMessageForPITrackingFetaure;
            newInfoMessageForPITrackingFetaure = localizationObject.newInfoMessageForPITrackingFetaure;
            ok = localizationObject.ok;
            dismiss = localizationObject.dismiss;
            resumeDocs = localizationObject.resumeDocs;
            optionsForFi = localizationObject.optionsForFi;
            optionsForPI = localizationObject.optionsForPI;
            createFI = localizationObject.createFI;
            createPI = localizationObject.createPI;
            flat_object = localizationObject.flat_object;

        } else {
            // A switch on a String throws NullPointerException when the value is null, so the
            // language must be non-null here.
            String language = Global.getLanguage(getContext());
            switch (language) {

                // This fallback leaves EnablePITrackingFeature, DisablePITrackingFeature and
                // InfoMessageForPITrackingFetaure untouched, so they keep their English
                // initializers in every language.
                case "fr": {

                    resumeFurnitureInspection = "Reprendre les données de l'inventaire mobilier?";
                    resumeFiRemarks = "Reprendre les données du mobilier de l'inventaire ?";
                    resumeFiphotos = "Reprendre les photos du mobilier de l'inventaire?";
                    resumePropertyInspection = "Reprendre l'état des lieux ?";
                    popWithOptions12 = "Reprendre le PDF signé pour lecture?";
                    popWithOptions10 = "Voulez-vous créer un nouvel objet (lot) à partir de ce rapport?";
                    Resume_the_inspection_cover_page_photos ="Reprendre la photo de la page de garde existante?";
                    Resume_the_furniture_cover_page_photos ="Reprendre la photo de la page de garde existante?";
                    createNewObjectConfirmationAlert ="Voulez-vous vraiment créer un nouveau lot ?";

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
                    PITracking = "Comparaison des éléemtns de la pièce";
                    newInfoMessageForPITrackingFetaure = "Nous avons développé une nouvelle fonctionnalité qui permet de comparer les états des lieux d'entrée et de sortie. Pour profiter de cette fonction merci de votre connecté dès que possible à internet avec votre tablette pour que nous puissions mettre à jour tous vos rapports.";
                    ok = "OK";

                    dismiss = "Annuler";
                    resumeDocs = "Afficher les documents PDFs";
                    optionsForFi = "Options pour créer l'inventaire mobilier";
                    optionsForPI = "Options pour créer l'état des lieux";
                    createFI = "Créer un inventaire mobilier";
                    createPI = "Créer un état des lieux";
                    flat_object = "Appartement / Maison";

                }
                // The break sits outside the case braces but still ends the "fr" case, so the
                // default strings are not applied on top of the French ones.
                break;
                default:{

                    resumeFurnitureInspection = "Resume the furniture report ?";
                    resumeFiRemarks = "Resume the furniture report remarks";
                    resumeFiphotos = "Resume the furniture report photos ?";
                    resumePropertyInspection = "Resume the property inspection ?";
                    popWithOptions12 = "Resume the final PDF";
                    popWithOptions10 = "Do you want to create this object as new object?";
                    Resume_the_inspection_cover_page_photos ="Resume the inspection cover page photos?";
                    Resume_the_furniture_cover_page_photos ="Resume the furniture report cover page photos?";
                    createNewObjectConfirmationAlert ="Do you really wants to create it as a new object ?";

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
                    PITracking = "PI tracking feature";
                    newInfoMessageForPITrackingFetaure = "We have new feature to show the differences for property inspection room elements. Please connect to a network connection when it is possible for you to let us updated automatically your reports.";
                    ok = "OK";

                    dismiss = "Dismiss";
                    resumeDocs = "Resume the Docs and Finance PDF";
                    optionsForFi = "Options for creating a furniture inspection";
                    optionsForPI = "Options for creating a property inspection";
                    createFI = "Create a furniture inspection";
                    createPI = "Create a property inspection";
                    flat_object = "FlatObject";


                }
                break;

            }

        }


    }

    /**
     * Fills Global.userID first, then loads the option and search labels. These use the same
     * instance-or-fallback pattern as initLanguageData.
     */
    private void loadLocalization(){
        String userIDVal = Global.userID;
        // trim() makes a whitespace-only id count as missing. An id that is already set is kept
        // and is not looked up again.
        if(userIDVal == null || userIDVal.trim().length() == 0)
            Global.userID = new LoginHelper().getUser_Id(getActivity());


        ConstantLocalization localizationObject = ConstantLocalization.getInstance(getActivity());
        if(localizationObject != null) {
            option_title1 = localizationObject.option_title1;
            option_title2 = localizationObject.option_title2;
            option_p1 = localizationObject.option_p1;
            option_p2 = localizationObject.option_p2;
            option_p3 = localizationObject.option_p3;
            option_p4 = localizationObject.option_p4;

            new_furniture_inspection = localizationObject.new_furniture_inspection;
            newOutGoingConvention = localizationObject.newOutGoingConvention;
            // The source field has a different name from the target; the new-inspection label is
            // read from new_inventory.
            create_new_inspection = localizationObject.new_inventory;
            search_hint_inventory = localizationObject.search_hint_inventory;
        }
        else
        {
            String language = Global.getLanguage(getContext());
            // The same null-language rule applies as in initLanguageData. Only "fr" is
            // special-cased, and every other code gets English.
            switch (language) {

                case "fr": {

                    create_new_inspection = "Créer un nouveau document";
                    search_hint_inventory = "Chercher un rapport";

                    new_furniture_inspection = "Nouvel inventaire mobilier";
                    option_title1 = "Options pour la création de l'état des lieux";
                    option_title2 = "Reprise des éléments :";
                    option_p1 = "Le locataire entrant devient sortant ?";
                    option_p2 = "Reprenndre les remarques?";
                    option_p3 = "Reprendre les données de l'inventaire mobilier?";
                    option_p4 = "Reprendre les photos de l'état des lieux ?";

                    newOutGoingConvention = "Nouvelle synthèse des charges";

                }
                break;
                default:{

                    create_new_inspection = "Create a new inspection";
                    search_hint_inventory = "Search an inspection";

                    option_title1 = "Options for creating an inventory";
                    option_title2 = "Copy the items : ";
                    option_p1 = "The ingoing tenant becomes outgoing ?";
                    option_p2 = "Resume the remarks ?";
                    option_p3 = "Resume the data of the furniture ?";
                    option_p4 = "Resume the inventory photos ?";
                    newOutGoingConvention = "New Outgoing convention";
                    new_furniture_inspection = "New Furniture inspection";


                }
                break;

            }
        }


    }

    /**
     * One page per entry of mResources. Each page inflates pager_item and shows the drawable at
     * that index.
     */
    private class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;



        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count follows the array length, which is fixed at 2, so the pager always
            // has two pages whatever the slots hold.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the inflated views themselves, so this identity check holds only for
            // the object returned by instantiateItem. The cast requires the root of pager_item to
            // be a LinearLayout; any other root type throws ClassCastException here and in
            // destroyItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand. With true, inflate would
            // return the container, and that container would become the page key, so
            // isViewFromObject would no longer match.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // The position comes from the pager and stays within 0..getCount()-1, so the index is
            // in bounds.
            imageView.setImageResource(mResources[position]);



            // PagerAdapter requires instantiateItem to add the page to the container itself.
            // destroyItem removes it again.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same LinearLayout cast as isViewFromObject. It removes the exact view that
            // instantiateItem added.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Both slots start at 0 until something assigns a drawable id. The length is fixed here, so
     * the adapter's page count never changes.
     */
    int[] mResources = new int[2];

    private String optionsForPI = "Options for creating a property inspection";
    private String optionsForFi = "Options for creating a furniture inspection";
    private String createPI = "Create a property inspection";
    private String createFI = "Create a furniture inspection";

    /**
     * These defaults are replaced by initLanguageData from either the localization instance or the
     * language fallback.
     */
    private String popWithOptions12 = "Resume the final PDF";
    private String popWithOptions10 = "Do you want to create this object as new object?";
    private String createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";

    /**
     * Required by HpAlertDialog.HPAlertDialogListener. The body is empty, so a dialog that reports
     * to this fragment has no effect.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, int position) {

    }

    /**
     * Required by proTabControllerListener. The argument is ignored and nothing happens.
     */
    @Override
    public void hide(boolean show) {

    }


}
