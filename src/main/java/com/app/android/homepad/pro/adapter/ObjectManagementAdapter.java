package com.app.android.homepad.pro.adapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;

/**
 * Adapter over the object rows that also owns every popup menu for an object or inspection row.
 * Menus are built once, in the constructor, with one menu for each combination of document type,
 * signed state, ownership, archive state and B2C mode.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener,
        SecondLanguageOptionsPopup.SecondLanguageOptionListener {


   // String constants
    String create_new = "Create new Document";
    String edit = "Edit the data";
    String delete = "Delete";
    String create_lnked = "Create a linked document";
    String send_to = "Send into \"cloud\" of homepad pro";
    /**
     * Public static labels are shared by every instance and by any class that reads them. Each
     * construction overwrites them with the current localized text.
     */
    public static String furniture_inspection = "Furniture inspections";
    String view_fianl = "View final report (PDF)";
    String view_pdf = "View PDF";
    String send_byreprt = "Send report by mail";
    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";
    String inspections = "Inspections";
    String manage_object = "Manage the object";
    public static String manage = "Manage";
    String photos = "Photos";
    String remarks = "Remarks";
    String charges = "Charges";
    public static String property_inspection = "Property Inspection";
    public static String outgoing_inspection = "Outgoing Convention";
    String outgoing_text = "Outgoing Convention";
    private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    String linked_to = "Linked to :";
    String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
    String ok = "OK";
    String handover_canot_be_edited = "This inspection belongs to another user.\nYou cannot edit it.\n";
    String newHandoverCreated = "However, you can create a new inventory\nfrom this reference.";
    public static String sendingFurnitureInventory = "Sending the furniture inventory";
    public static String sendingConvention = "Sending the outgoing convention";
    String hide_outgoing_convention = "Hide Outgoing Convention";
    String hide_property_inspection = "Hide Property Inspections";
    String hide_furniture_inspections = "Hide Furniture Inspections";
    String display_outgoing_convention = "Display Outgoing Conventions";
    String display_property_inspection = "Display Property Inspections";
    String displa_furniture_inspections = "Display Furniture Inspections";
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
    String otherUserPiAlert = "This property inspection belongs to another user.\n  You cannot edit it.";
    String otherUserFiAlert = "This furniture inspection belongs to another user.\n  You cannot edit it.";
    public String already_contains_inprogress = "Already contains in progress reports";
    String otherUserOcAlert = "This outgoing convention belongs to another user.\n  You cannot edit it.";
    String piNotConfugred = "This property inspection was not configured";
    String fiNotConfugred = "This furniture inspection was not configured";
    String ocNotConfugred = "This outgoing convention was not configured";
    String no_email_configured = "There is no email composer for your device!";
    String select_mail_type = "Pick an Email provider";



   //Vars
    // sharedPreferences for B2C
    SharedPreferences mSharedPreferences;


    private FirebaseAnalytics firebaseAnalytics;


    Context ctx;
    private List<ObjectsTable> list;
    ContainerListener listener;
    private QuickAction mObjectOptions;
    private QuickAction mObjectOptionsOther;
    private QuickAction mOCInspection;



    String docType;
    private LayoutInflater mInflater;
    InspectionFragment mInspectionFragment;
    Handler handler;
    ConstantLocalization constanceLocalization;
    /**
     * Final, so it must be assigned exactly once on every constructor path. The assignment happens
     * further down, after the localization step.
     */
    final ProgressDialog alertDialog;
    HpAlertDialog dialog;

    /**
     * The list is stored by reference, not copied, so the caller's later changes to it are what
     * this adapter sees. docType must not be null, because it is compared with equals() further
     * down.
     */
    public ObjectManagementAdapter(Context ctx, List<ObjectsTable> list,
                                   ContainerListener listener, InspectionFragment mInspectionFragment, String docType) {
        // sharedPreferences for B2C
        mSharedPreferences = ctx.getSharedPreferences(
                "hp_preference_shared", Context.MODE_PRIVATE);

        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);

        this.ctx = ctx;
        this.list = list;
        this.listener = listener;
        this.docType = docType;
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInspectionFragment = mInspectionFragment;
        // A Handler created with no arguments binds to the calling thread's Looper. The
        // constructor must run on a thread that has one, such as the main thread, or this throws.
        handler = new Handler();
        // May be null. The branch below then keeps the English defaults and calls addLanguageData
        // instead.
        constanceLocalization = ConstantLocalization.getInstance(ctx);

        this.initLanguageData();


        // Every label must be final before the menus are built. Each ActionItem receives the
        // String value at construction time, so reassigning a field afterwards does not change a
        // menu.
        if (constanceLocalization != null) {
            // The inspections label comes from P_I, not from a field with a matching name.
            inspections = constanceLocalization.P_I;
            manage_object = constanceLocalization.manage_object;
            manage = constanceLocalization.manage;
            photos = constanceLocalization.photos;
            remarks = constanceLocalization.remarks;
            charges = constanceLocalization.charges;
            property_inspection = constanceLocalization
                    .property_inspection;
            outgoing_inspection = constanceLocalization
                    .outgoing_convention;
            popoverText = constanceLocalization.popverText;
            popvertext_oc = constanceLocalization.popvertext_oc;
            outgoing_text = constanceLocalization.O_C;
            popoverFi = constanceLocalization.pvPromotionScreen;
            furniture_inspection = constanceLocalization.furnitureInsp;
            already_contains_inprogress = constanceLocalization
                    .already_contains_inprogress;
            sendingFurnitureInventory = constanceLocalization
                    .sendingFurnitureInventory;
            sendingConvention = constanceLocalization.sendingConvention;
            linked_to = constanceLocalization.linked_to;
            ok = constanceLocalization.ok;
            handover_canot_be_edited = constanceLocalization.handover_canot_be_edited;
            newHandoverCreated = constanceLocalization.newHandoverCreated;

            hide_outgoing_convention = constanceLocalization.hide_outgoing_conventions;
            hide_property_inspection = constanceLocalization.hide_property_inspections;
            hide_furniture_inspections = constanceLocalization.hide_furniture_inspections;
            display_outgoing_convention = constanceLocalization.displa_outgoing_conventions;
            display_property_inspection = constanceLocalization.displa_propertyInspections;
            displa_furniture_inspections = constanceLocalization.displa_furniture_inspections;
            view_pdf = constanceLocalization.view_pdf;
            remove_oc_inspection = constanceLocalization.remove_oc_inspection;
            confirm_inspection_edit = constanceLocalization.confirm_inspection_edit;
            delete_inspection = constanceLocalization.delete_inspection;


            warningForErasingSignaturesAndToDeleteLinkedReports = constanceLocalization.warningForErasingSignaturesAndToDeleteLinkedReports;
            warningForErasingSignaturesAndToDeleteOC             = constanceLocalization.warningForErasingSignaturesAndToDeleteOC;
            warningForErasingSignaturesAndToDeleteInProgressLinkedReport = constanceLocalization.warningForErasingSignaturesAndToDeleteInProgressLinkedReport;
            warningForErasingSignatures = constanceLocalization.warningForErasingSignatures;
            alertTitleForEditingFurnitureReport      = constanceLocalization.alertTitleForEditingFurnitureReport;
            warningForErasingFurnitureReportSignatures = constanceLocalization.warningForErasingFurnitureReportSignatures;
            warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = constanceLocalization.warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport;
            warningForErasingFurnitureReportSignaturesAndToRemoveOC = constanceLocalization.warningForErasingFurnitureReportSignaturesAndToRemoveOC;

            waitUntilSyncSuccessful = constanceLocalization.waitUntilSyncSuccessful;
            archivedAlert = constanceLocalization.archivedAlert;
            otherUserPiAlert = constanceLocalization.otherUserPiAlert;
            otherUserFiAlert = constanceLocalization.otherUserFiAlert;
            otherUserOcAlert = constanceLocalization.otherUserOcAlert;
            piNotConfugred = constanceLocalization.piNotConfugred;
            fiNotConfugred = constanceLocalization.fiNotConfugred;
            ocNotConfugred = constanceLocalization.ocNotConfugred;
            no_email_configured = constanceLocalization.no_email_configured;

            select_mail_type = constanceLocalization.select_mail_type;
        } else
            this.addLanguageData();

        alertDialog = new ProgressDialog(ctx);
        // Global.loading is shared state. When nothing has set it yet, this writes the English
        // default into Global for every other reader too.
        if (Global.loading == null)
            Global.loading = "Loading...";

        alertDialog.setMessage(Global.loading);
        // Not cancelable, so the user cannot dismiss the progress dialog with Back. Whoever shows
        // it must also dismiss it.
        alertDialog.setCancelable(false);
        dialog = new HpAlertDialog(ctx);

        mObjectOptions = new QuickAction(ctx, 1);
        mObjectOptionsOther = new QuickAction(ctx, 1);
        mObjectOptionsSigned = new QuickAction(ctx, 1);
        mInspectionOptions = new QuickAction(ctx, 1);
        mOnSignedInspectionOption = new QuickAction(ctx, 1);
        mOnSignedInspectionOptionOther = new QuickAction(ctx,
                1);
        mOnOCSignedInspectionOptionOther = new QuickAction(ctx,
                1);
        mArchiveInspectionOptions = new QuickAction(ctx, 1);
        mArchiveSignedInspectionOptions = new QuickAction(ctx,
                1);
        mFiInspectionOptions = new QuickAction(ctx, 1);


        // The same listener class is built twice. The true instance is attached only to the two
        // object menus, and only when docType is "archived".
        mObjectOptionListener = new OnObjectOptionListener(false);
        mObjectOptionListener_archieved = new OnObjectOptionListener(true);
        mOnInspectionOptionListener = new OnInspectionOptionListener();
        mOnSignedInspectionOptionListener = new OnSignedInspectionOptionListener();
        mOnSignedInspectionOptionListenerOther = new OnSignedInspectionOptionListenerOther();
        mOnOCSignedInspectionOptionListenerOther = new OnOCSignedInspectionOptionListenerOther();
        mArchiveInspectionOptionsListener = new OnArchiveInspectionOptionsListener();

        // Runs after the localization block and before any ActionItem is created, so any label it
        // changes still reaches the menus.
        loadActionText();


        // Item ids are local to each menu, and the same id means different actions in different
        // menus. Here id 3 is delete; in the non-B2C inspection menu id 3 is send-to-cloud and
        // delete is 4. Each listener must read ids against the menu it is attached to.
        mObjectOptions.addActionItem(new ActionItem(1, create_new, ctx
                .getResources().getDrawable(R.drawable.new_document)));
        mObjectOptions.addActionItem(new ActionItem(2, edit, ctx.getResources()
                .getDrawable(R.drawable.edit_document)));
        mObjectOptions.addActionItem(new ActionItem(3, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));

        mObjectOptionsSigned.addActionItem(new ActionItem(1, create_new, ctx
                .getResources().getDrawable(R.drawable.new_document)));
        mObjectOptionsSigned.addActionItem(new ActionItem(2, edit, ctx
                .getResources().getDrawable(R.drawable.edit_document)));
        mObjectOptionsSigned.addActionItem(new ActionItem(3, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));


        mObjectOptionsSigned.addActionItem(new ActionItem(4, send_to, ctx
                .getResources().getDrawable(R.drawable.pro_cloud_icon)));

        // The menu for another user's object has no delete entry, only create and edit.
        mObjectOptionsOther.addActionItem(new ActionItem(1, create_new, ctx
                .getResources().getDrawable(R.drawable.new_document)));
        mObjectOptionsOther.addActionItem(new ActionItem(2, edit, ctx
                .getResources().getDrawable(R.drawable.edit_document)));


        // B2C mode drops the send-to-cloud entry and renumbers the items after it. Non-B2C gives
        // create 1, edit 2, send 3, delete 4; B2C gives create 1, edit 2, delete 3.
        if (!mSharedPreferences.getBoolean("b2c", false)) {
            mInspectionOptions.addActionItem(new ActionItem(1, create_lnked, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mInspectionOptions.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));
            mInspectionOptions.addActionItem(new ActionItem(3, send_to, ctx
                    .getResources().getDrawable(R.drawable.pro_cloud_icon)));
            mInspectionOptions.addActionItem(new ActionItem(4, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));
        } else {
            mInspectionOptions.addActionItem(new ActionItem(1, create_lnked, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mInspectionOptions.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));
            mInspectionOptions.addActionItem(new ActionItem(3, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));
        }

        // Same renumbering for the signed inspection menu. Non-B2C has view report 4, mail 5,
        // delete 6; B2C shifts these to 3, 4, 5.
        if (!mSharedPreferences.getBoolean("b2c", false)) {
            mOnSignedInspectionOption.addActionItem(new ActionItem(1, create_lnked, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(3, send_to,
                    ctx.getResources().getDrawable(R.drawable.pro_cloud_icon)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(4,
                    view_fianl, ctx.getResources().getDrawable(
                    R.drawable.new_document)));

            mOnSignedInspectionOption.addActionItem(new ActionItem(5,
                    send_byreprt, ctx.getResources().getDrawable(
                    R.drawable.message_icon)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(6, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));
        } else {
            mOnSignedInspectionOption.addActionItem(new ActionItem(1, create_lnked, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(3,
                    view_fianl, ctx.getResources().getDrawable(
                    R.drawable.new_document)));

            mOnSignedInspectionOption.addActionItem(new ActionItem(4,
                    send_byreprt, ctx.getResources().getDrawable(
                    R.drawable.message_icon)));
            mOnSignedInspectionOption.addActionItem(new ActionItem(5, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));
        }

        // Archive menus start their ids at 0, with delete as 0, unlike the live menus that start
        // at 1.
        mArchiveInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));

        mArchiveSignedInspectionOptions
                .setOnActionItemClickListener(mArchiveInspectionOptionsListener);

        mArchiveSignedInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));

        mArchiveSignedInspectionOptions.addActionItem(new ActionItem(1,
                view_fianl, ctx.getResources().getDrawable(
                R.drawable.new_document)));
        mArchiveSignedInspectionOptions.addActionItem(new ActionItem(1,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));

        // Signed inspections that belong to another user get read-only menus: view the final
        // report or mail it, with no edit or delete.
        mOnSignedInspectionOptionOther.addActionItem(new ActionItem(0,
                view_fianl, ctx.getResources().getDrawable(
                R.drawable.new_document)));
        mOnSignedInspectionOptionOther.addActionItem(new ActionItem(1,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));

        mOnOCSignedInspectionOptionOther.addActionItem(new ActionItem(0,
                view_fianl, ctx.getResources().getDrawable(
                R.drawable.new_document)));
        mOnOCSignedInspectionOptionOther.addActionItem(new ActionItem(1,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));

        // Only the own and signed object menus switch listener for the archived list. The
        // other-user object menu below always uses the non-archived listener.
        if (docType.equals("archived")) {

            mObjectOptions
                    .setOnActionItemClickListener(mObjectOptionListener_archieved);
            mObjectOptionsSigned
                    .setOnActionItemClickListener(mObjectOptionListener_archieved);
        } else {
            mObjectOptions.setOnActionItemClickListener(mObjectOptionListener);
            mObjectOptionsSigned
                    .setOnActionItemClickListener(mObjectOptionListener);
        }


        mObjectOptionsOther.setOnActionItemClickListener(mObjectOptionListener);
        mInspectionOptions
                .setOnActionItemClickListener(mOnInspectionOptionListener);
        mOnSignedInspectionOption
                .setOnActionItemClickListener(mOnSignedInspectionOptionListener);
        mOnSignedInspectionOptionOther
                .setOnActionItemClickListener(mOnSignedInspectionOptionListenerOther);
        mOnOCSignedInspectionOptionOther
                .setOnActionItemClickListener(mOnOCSignedInspectionOptionListenerOther);
        mArchiveInspectionOptions
                .setOnActionItemClickListener(mArchiveInspectionOptionsListener);
        // Three instances of one click listener that differ only in the integer passed in.
        mOnViewClickListener = new OnViewClickListener(1);
        mOnViewClickListenerOther = new OnViewClickListener(3);
        mOnViewClickAllSignedListener = new OnViewClickListener(2);

		/*
         * OC INITILIZATION
		 * */

        mOCInspection = new QuickAction(ctx, 1);
        mOnOCOptionListener = new OnOCOptionListener();
        // Unsigned outgoing-convention menu: edit is 1 and delete is 2, with no create-linked
        // entry.
        mOCInspection.addActionItem(new ActionItem(1, edit, ctx.getResources()
                .getDrawable(R.drawable.edit_document)));
        mOCInspection.addActionItem(new ActionItem(2, delete, ctx
                .getResources().getDrawable(R.drawable.simple_delete_icon)));
        mOCInspection.setOnActionItemClickListener(mOnOCOptionListener);


        mOCInspectionSigned = new QuickAction(ctx, 1);
        mOCSignedOptionListener = new OnOCSignedOptionListener();

        // Signed outgoing-convention menu follows the same B2C rule. Non-B2C gives edit 1, view 2,
        // send 3, mail 4, delete 5; B2C drops send, so mail is 3 and delete is 4.
        if (!mSharedPreferences.getBoolean("b2c", false)) {

            mOCInspectionSigned.addActionItem(new ActionItem(1, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));

            mOCInspectionSigned.addActionItem(new ActionItem(2, view_fianl, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOCInspectionSigned.addActionItem(new ActionItem(3, send_to, ctx
                    .getResources().getDrawable(R.drawable.message_icon)));
            mOCInspectionSigned.addActionItem(new ActionItem(4, send_byreprt,
                    ctx.getResources().getDrawable(R.drawable.message_icon)));

            mOCInspectionSigned.addActionItem(new ActionItem(5, delete, ctx
                    .getResources().getDrawable(R.drawable.simple_delete_icon)));

        } else {
            mOCInspectionSigned.addActionItem(new ActionItem(1, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));

            mOCInspectionSigned.addActionItem(new ActionItem(2, view_fianl, ctx
                    .getResources().getDrawable(R.drawable.new_document)));

            mOCInspectionSigned.addActionItem(new ActionItem(3, send_byreprt,
                    ctx.getResources().getDrawable(R.drawable.message_icon)));

            mOCInspectionSigned.addActionItem(new ActionItem(4, delete, ctx
                    .getResources().getDrawable(R.drawable.simple_delete_icon)));
        }

        mOCInspectionSigned
                .setOnActionItemClickListener(mOCSignedOptionListener);

        monocArchiveInspectionOptionsListener = new OnOCArchiveInspectionOptionsListener();
        // Despite its name, this field holds a QuickAction menu. The listener is the object
        // created on the line above.
        OnOCArchiveSignedInspectionOptionsListener = new QuickAction(ctx,
                1);
        OnOCArchiveSignedInspectionOptionsListener.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(
                R.drawable.simple_delete_icon)));
        OnOCArchiveSignedInspectionOptionsListener.addActionItem(new ActionItem(1,
                view_fianl, ctx.getResources().getDrawable(
                R.drawable.new_document)));
        OnOCArchiveSignedInspectionOptionsListener.addActionItem(new ActionItem(2,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));
        OnOCArchiveSignedInspectionOptionsListener
                .setOnActionItemClickListener(monocArchiveInspectionOptionsListener);


		/*
		 * FI Initilization
		 */

        monFiInspectionOptionListener = new OnFIInspectionOptionListener();

        // Furniture inspection menu follows the same B2C numbering as the property inspection
        // menu. Delete is 4 without B2C and 3 with it.
        if (!mSharedPreferences.getBoolean("b2c", false)) {
            mFiInspectionOptions.addActionItem(new ActionItem(1, create_lnked,
                    ctx.getResources().getDrawable(R.drawable.new_document)));
            mFiInspectionOptions.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));
            mFiInspectionOptions.addActionItem(new ActionItem(3, send_to, ctx.getResources().getDrawable(R.drawable.pro_cloud_icon)));
            mFiInspectionOptions.addActionItem(new ActionItem(4, delete, ctx
                    .getResources().getDrawable(R.drawable.simple_delete_icon)));

        } else {
            mFiInspectionOptions.addActionItem(new ActionItem(1, create_lnked,
                    ctx.getResources().getDrawable(R.drawable.new_document)));
            mFiInspectionOptions.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));

            mFiInspectionOptions.addActionItem(new ActionItem(3, delete, ctx
                    .getResources().getDrawable(R.drawable.simple_delete_icon)));
        }

        mFiInspectionOptions.setOnActionItemClickListener(monFiInspectionOptionListener);

        // Signed archived furniture menu: delete 0, view 1, mail 2.
        fiArchieveSignedOptionListener = new QuickAction(ctx,
                1);
        fiArchieveSignedOptionListener.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(
                R.drawable.simple_delete_icon)));
        fiArchieveSignedOptionListener.addActionItem(new ActionItem(1, view_fianl,
                ctx.getResources().getDrawable(R.drawable.new_document)));
        fiArchieveSignedOptionListener.addActionItem(new ActionItem(2,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));
        fiSignedArchieveOptions =
                new OnFurnitureArchiveInspectionOptionsListener();
        fiArchieveSignedOptionListener
                .setOnActionItemClickListener(fiSignedArchieveOptions);

        // Initialize on FI signed option..
        mOnFiSignedInspectionOptionListener = new QuickAction(ctx,
                1);

        // Signed furniture menu mirrors the signed property menu. Non-B2C has delete at 6; B2C
        // drops send-to-cloud, so delete is 5.
        if (!mSharedPreferences.getBoolean("b2c", false)) {
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(1,
                    create_lnked, ctx.getResources().getDrawable(
                    R.drawable.new_document)));
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(2,
                    edit, ctx.getResources().getDrawable(
                    R.drawable.edit_document)));
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(3, send_to, ctx.getResources().getDrawable(R.drawable.pro_cloud_icon)));

            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(4,
                    view_fianl, ctx.getResources().getDrawable(
                    R.drawable.new_document)));
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(5,
                    send_byreprt, ctx.getResources().getDrawable(
                    R.drawable.message_icon)));
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(6,
                    delete, ctx.getResources().getDrawable(
                    R.drawable.simple_delete_icon)));

        } else {
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(1, create_lnked, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));

            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(3, view_fianl, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(4, send_byreprt, ctx
                    .getResources().getDrawable(R.drawable.message_icon)));

            mOnFiSignedInspectionOptionListener.addActionItem(new ActionItem(5, delete, ctx
                    .getResources().getDrawable(R.drawable.simple_delete_icon)));
        }

        fiSignedOptions = new OnFiSignedInspectionOptionListener();
        mOnFiSignedInspectionOptionListener.setOnActionItemClickListener(fiSignedOptions);

        // Shares its click handler with the signed archived furniture menu above. That handler
        // receives ids from both menus; id 0 is delete in each.
        fiArchieveOptionsListener = new QuickAction(ctx,
                1);
        fiArchieveOptionsListener.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(
                R.drawable.simple_delete_icon)));
        fiArchieveOptionsListener
                .setOnActionItemClickListener(fiSignedArchieveOptions);

        // The adapter itself receives the second-language popup's callbacks through the
        // SecondLanguageOptionListener it implements.
        secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(ctx, this);

        expandableLinstener = new ExpandableListener();

        // Global.getLanguage must return a non-null code, since equals() is called on its result.
        // Spanish and Catalan share the Spanish labels, and any other code falls back to the
        // default resource strings.
        if (Global.getLanguage(ctx).equals("fr")) {
            NEGATIVE_LABLE = ctx.getString(R.string.alert_No_fr);
            POSITIVE_LABLE = ctx.getString(R.string.alert_yes_fr);
        } else if (Global.getLanguage(ctx).equals("de")) {
            NEGATIVE_LABLE = ctx.getString(R.string.alert_No_sw);
            POSITIVE_LABLE = ctx.getString(R.string.alert_yes_sw);
        } else if (Global.getLanguage(ctx).equals("nl")) {
            NEGATIVE_LABLE = ctx.getString(R.string.alert_No_nl);
            POSITIVE_LABLE = ctx.getString(R.string.alert_yes_nl);
        } else if (Global.getLanguage(ctx).equals("es") || Global.getLanguage(ctx).equals("ca")) {
            NEGATIVE_LABLE = ctx.getString(R.string.no_lang_es);
            POSITIVE_LABLE = ctx.getString(R.string.yes_lang_es);
        } else {
            NEGATIVE_LABLE = ctx.getString(R.string.alert_No);
            POSITIVE_LABLE = ctx.getString(R.string.alert_yes);
        }

        // Built from Global.LANGUAGE_CODE, which is a different source from the
        // Global.getLanguage(ctx) used for the Yes/No labels above.
        handOverType = new HandoverType(ctx, Global.LANGUAGE_CODE);

        // Unlike the action menus, this popup is inflated from a custom layout rather than filled
        // with ActionItems.
        quick = new QuickAction(ctx, 1,
                R.layout.popup_linked_information);

    }

}
