/*
 * Drives the list of property objects. Each row shows one object and, in three expandable panels,
 * one child row per property inspection (type 1), furniture inspection (type 2) and outgoing
 * convention (type 3). The constructor resolves localized labels, builds every QuickAction menu
 * and binds each to an inner listener. getView and checkInspectionOptionStatus pick a row's menu
 * from ownership, signature state, docType and the b2c preference. Listeners pass context to later
 * screens through Global fields before switching fragments, or edit the DAO tables to unsign, soft
 * delete or cascade delete reports. Links between reports live in Report_report_maps rows, which
 * several methods walk.
 */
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.app.android.homepad.pro.activity.LinkedInspectionDetails;
import com.app.android.homepad.pro.activity.ManageObjectActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.PDFHelper;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.utils.NestorBehavior;
import com.app.android.homepad.pro.view.InspectionItemView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the rows of the new-report popup built by
 * showInspectionPopUp, and as the listener SecondLanguageOptionsPopup is given for new furniture
 * reports. One alert dialog, one Handler and all QuickAction menus are created once in the
 * constructor and reused for every row. Per-row context therefore always travels in view tags or
 * Global fields, never in the menus themselves.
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
     * Static, so whichever adapter was constructed last sets the label that every instance reads.
     * showInspectionPopUp reads it through the class name for the furniture row of the popup.
     * makeFiInspectionLayouts uses it as the fallback title of furniture rows.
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
    /**
     * Static like furniture_inspection. showInspectionPopUp reads it, together with
     * outgoing_inspection, through the class name as the titles of the property and convention
     * rows of the new-report popup.
     */
    public static String property_inspection = "Property Inspection";
    public static String outgoing_inspection = "Outgoing Convention";
    // text for perform oc.
    String outgoing_text = "Outgoing Convention";
    /**
     * Credit notices placed in the read-only text boxes of the new-report popup.
     * showInspectionPopUp puts popoverText on the property row, popvertext_oc on the convention
     * row and popoverFi on the furniture row.
     */
    private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    String linked_to = "Linked to :";
    String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
    String ok = "OK";
    String handover_canot_be_edited = "This inspection belongs to another user.\nYou cannot edit it.\n";
    /**
     * Second line under the read-only notice on rows owned by another user. It is set on both the
     * plain and the green overlay of property, furniture and convention rows.
     */
    String newHandoverCreated = "However, you can create a new inventory\nfrom this reference.";
    public static String sendingFurnitureInventory = "Sending the furniture inventory";
    public static String sendingConvention = "Sending the outgoing convention";
    // text for expanaby panel oc
    String hide_outgoing_convention = "Hide Outgoing Convention";
    // text for expandpanel property inspection
    String hide_property_inspection = "Hide Property Inspections";
    String hide_furniture_inspections = "Hide Furniture Inspections";
    String display_outgoing_convention = "Display Outgoing Conventions";
    String display_property_inspection = "Display Property Inspections";
    // String for furniture inspections
    String displa_furniture_inspections = "Display Furniture Inspections";
    String remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
    String delete_inspection = "Do you want to remove this inspection?";
    String confirm_inspection_edit = "Would you like to edit ?";
    /**
     * Edit warnings for signed reports. OnSignedInspectionOptionListener picks one of the four
     * property texts from getListOfReports, and OnFiSignedInspectionOptionListener picks one of
     * the three furniture texts the same way. The texts name what UpdateTenantsForLinkedReports
     * then removes: linked conventions and in-progress linked reports.
     */
    String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
    String warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
    String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
    String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
    String alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
    String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
    String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
    String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";
    /**
     * Shown instead of a delete prompt while an archived report still has sync_state I. It is also
     * shown when any report of an archived object still has that state.
     */
    String waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
    String archivedAlert = "This inspection has signed and synched to cloud";
    /**
     * Read-only notices for rows whose pro user id is set and differs from Global.userID. A tap
     * anywhere on such a row shows the matching text through showAlert.
     */
    String otherUserPiAlert = "This property inspection belongs to another user.\n  You cannot edit it.";
    String otherUserFiAlert = "This furniture inspection belongs to another user.\n  You cannot edit it.";
    public String already_contains_inprogress = "Already contains in progress reports";
    String otherUserOcAlert = "This outgoing convention belongs to another user.\n  You cannot edit it.";
    /**
     * Texts for the not-configured label of each child row. This adapter only sets the text of
     * that label; it never changes the label's visibility.
     */
    String piNotConfugred = "This property inspection was not configured";
    String fiNotConfugred = "This furniture inspection was not configured";
    String ocNotConfugred = "This outgoing convention was not configured";
    /**
     * Toasted by sendMail when no launch intent exists for the mail package it checks.
     * select_mail_type is the title of the share chooser that opens otherwise.
     */
    String no_email_configured = "There is no email composer for your device!";
    String select_mail_type = "Pick an Email provider";

   //Vars
    // sharedPreferences for B2C
    SharedPreferences mSharedPreferences;

    /**
     * Read only by the listeners' catch blocks. They log an Exception event carrying the listener
     * class name and the exception message; when the instance is null, nothing is logged.
     */
    private FirebaseAnalytics firebaseAnalytics;

    Context ctx;
    /**
     * Rows of the list. getCount treats null as no rows, while getItem and getView index it
     * directly.
     */
    private List<ObjectsTable> list;
    /**
     * Target of every switchFragment call that opens BaseInfoFragment for editing. The same
     * listener is also handed to the new fragment's newInstance.
     */
    ContainerListener listener;
    /**
     * Menu for the manage button of an object the user owns that still has unsigned reports.
     * mObjectOptionsOther serves objects of other users, and mOCInspection serves unsigned
     * conventions the user owns.
     */
    private QuickAction mObjectOptions;
    private QuickAction mObjectOptionsOther;
    private QuickAction mOCInspection;

    /**
     * List mode set by the fragment. archived swaps the object and signed-report menus for their
     * archive variants and limits row taps to opening a signed PDF. deleted hides the manage
     * buttons and blocks editing. Any other value is the normal list. It is compared with equals,
     * so it must not be null.
     */
    String docType;
    private LayoutInflater mInflater;
    /**
     * Owner fragment. This adapter calls back into it for remark counts, for the new-report flow
     * (fromBlankForm, fromExistingForm), for object and inspection counts, and for populateObjects
     * and updateArchiveCount to reload after a change.
     */
    InspectionFragment mInspectionFragment;
    /**
     * new Handler() binds to the looper of the thread that runs the constructor. Every postDelayed
     * below runs there, and so do the posts from the worker threads in showPDF.
     */
    Handler handler;
    ConstantLocalization constanceLocalization;
    /**
     * Non-cancelable progress dialog shown while a child row is opened for editing. A runnable
     * posted 100 ms later dismisses it if it is still showing.
     */
    final ProgressDialog alertDialog;
    /**
     * One alert dialog shared by every listener. Each flow calls setRequest and setListener before
     * showing it, and the request code handed back to onClick tells which step answered: 100 is
     * the first confirmation, 200 the final one, and 300 the wait-for-sync notice.
     */
    HpAlertDialog dialog;

    /**
     * Setup order matters. Labels are resolved first and loadActionText runs next, because each
     * ActionItem copies its label when created. Listeners switch on an item's position in its
     * menu, not on its action id, so the order of the addActionItem calls below is the contract.
     * The b2c branches drop the cloud item and shift later items up by one, which is why the
     * listeners read the b2c flag again. The archive listener choice made here from docType is
     * never revisited.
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
        handler = new Handler();
        // When this returns null, the else branch fills the same fields from addLanguageData.
        // loadActionText also reads this field and falls back to English when it is null.
        constanceLocalization = ConstantLocalization.getInstance(ctx);

        // Fills frombalnk, exist and confg_inspection, the texts of the blank-or-existing choice
        // dialog in onstartInspection.
        this.initLanguageData();

        // Copies the localized text of every label field below. Static fields such as manage and
        // property_inspection change for all adapter instances at once.
        if (constanceLocalization != null) {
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

        // Global.loading is a shared static. A null value is replaced with an English default so
        // this dialog and the progress dialogs of the DeleteAll tasks get a message.
        alertDialog = new ProgressDialog(ctx);
        if (Global.loading == null)
            Global.loading = "Loading...";

        alertDialog.setMessage(Global.loading);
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

        // The two instances differ only in is_archieved. The archived one checks sync state before
        // its delete prompt and then hard deletes through DeleteAllReports; the other only flags
        // the object and its reports as deleted.
        mObjectOptionListener = new OnObjectOptionListener(false);
        mObjectOptionListener_archieved = new OnObjectOptionListener(true);
        mOnInspectionOptionListener = new OnInspectionOptionListener();
        mOnSignedInspectionOptionListener = new OnSignedInspectionOptionListener();
        mOnSignedInspectionOptionListenerOther = new OnSignedInspectionOptionListenerOther();
        mOnOCSignedInspectionOptionListenerOther = new OnOCSignedInspectionOptionListenerOther();
        mArchiveInspectionOptionsListener = new OnArchiveInspectionOptionsListener();

        // Must run before the addActionItem calls below. It replaces create_new, edit, delete,
        // create_lnked, send_to, view_fianl and send_byreprt with localized text, and each
        // ActionItem keeps the value current at its creation.
        loadActionText();

        // Positions are 0 create, 1 edit and 2 delete, matching the cases of
        // OnObjectOptionListener. The signed variant built next adds position 3, send to cloud,
        // which that listener handles only when b2c is off.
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

        // Objects of another user get only create and edit. OnObjectOptionListener handles both
        // through its non-archived instance.
        mObjectOptionsOther.addActionItem(new ActionItem(1, create_new, ctx
                .getResources().getDrawable(R.drawable.new_document)));
        mObjectOptionsOther.addActionItem(new ActionItem(2, edit, ctx
                .getResources().getDrawable(R.drawable.edit_document)));

        // Without b2c the menu reads 0 create linked, 1 edit, 2 send to cloud, 3 delete. With b2c
        // the cloud item is left out, so delete moves to position 2. OnInspectionOptionListener
        // case 2 therefore checks b2c to tell the cloud action from delete, and its case 3 is
        // reachable only without b2c.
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

        // Signed property menu. Without b2c: 0 create linked, 1 edit, 2 cloud, 3 view final PDF, 4
        // mail, 5 delete. With b2c every item after edit moves up by one, so 2 is the PDF, 3 is
        // mail and 4 is delete. OnSignedInspectionOptionListener cases 2 to 4 branch on b2c to
        // match.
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

        // Archived unsigned property rows can only be deleted. Position 0 is delete in both
        // archive property menus, so OnArchiveInspectionOptionsListener can serve both.
        mArchiveInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));

        mArchiveSignedInspectionOptions
                .setOnActionItemClickListener(mArchiveInspectionOptionsListener);

        // Archived signed property menu: 0 delete, 1 view final PDF, 2 mail. The listener switches
        // on position, so the action ids passed here do not choose a branch.
        mArchiveSignedInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(R.drawable.simple_delete_icon)));

        mArchiveSignedInspectionOptions.addActionItem(new ActionItem(1,
                view_fianl, ctx.getResources().getDrawable(
                R.drawable.new_document)));
        mArchiveSignedInspectionOptions.addActionItem(new ActionItem(1,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));

        // Read-only menu for signed reports of all three types that belong to another user: 0 view
        // final PDF, 1 mail. Its listener takes the report type from element 6 of the row tag.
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

        // An adapter built for the archived list attaches the archive listener to both object
        // menus; every other docType gets the normal one.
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
        // Manage-button listeners. Type 1 shows mObjectOptions. Type 2 shows the signed object
        // menu when b2c is off and the list is not archived, and mObjectOptions otherwise. Type 3
        // shows the menu for other users' objects. getView picks the type for each row.
        mOnViewClickListener = new OnViewClickListener(1);
        mOnViewClickListenerOther = new OnViewClickListener(3);
        mOnViewClickAllSignedListener = new OnViewClickListener(2);

		/*
         * OC INITILIZATION
		 * */

        mOCInspection = new QuickAction(ctx, 1);
        mOnOCOptionListener = new OnOCOptionListener();
        // Unsigned convention owned by the user: 0 edit, 1 delete, as OnOCOptionListener expects.
        // There is no archive variant for unsigned conventions; checkInspectionOptionStatus
        // returns this menu whatever docType is.
        mOCInspection.addActionItem(new ActionItem(1, edit, ctx.getResources()
                .getDrawable(R.drawable.edit_document)));
        mOCInspection.addActionItem(new ActionItem(2, delete, ctx
                .getResources().getDrawable(R.drawable.simple_delete_icon)));
        mOCInspection.setOnActionItemClickListener(mOnOCOptionListener);

        mOCInspectionSigned = new QuickAction(ctx, 1);
        mOCSignedOptionListener = new OnOCSignedOptionListener();

        // Signed convention menu. Without b2c: 0 edit, 1 PDF, 2 cloud, 3 mail, 4 delete. With b2c
        // the cloud item is dropped, so 2 is mail and 3 is delete. OnOCSignedOptionListener cases
        // 2 and 3 read b2c to match.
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
        // Archived signed convention: 0 delete, 1 PDF, 2 mail, served by
        // OnOCArchiveInspectionOptionsListener.
        mArchiveOCSignedInspectionOptions = new QuickAction(ctx,
                1);
        mArchiveOCSignedInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(
                R.drawable.simple_delete_icon)));
        mArchiveOCSignedInspectionOptions.addActionItem(new ActionItem(1,
                view_fianl, ctx.getResources().getDrawable(
                R.drawable.new_document)));
        mArchiveOCSignedInspectionOptions.addActionItem(new ActionItem(2,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));
        mArchiveOCSignedInspectionOptions
                .setOnActionItemClickListener(monocArchiveInspectionOptionsListener);

		/*
		 * FI Initilization
		 */

        monFiInspectionOptionListener = new OnFIInspectionOptionListener();

        // Unsigned furniture menu. Without b2c: 0 create linked, 1 edit, 2 cloud, 3 delete. With
        // b2c delete moves to 2, which OnFIInspectionOptionListener case 2 detects through the b2c
        // flag.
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

        // Archived signed furniture: 0 delete, 1 PDF, 2 mail. The archived unsigned furniture menu
        // built below holds only delete at position 0, so both share
        // OnFurnitureArchiveInspectionOptionsListener.
        mArchiveFiSignedInspectionOptions = new QuickAction(ctx,
                1);
        mArchiveFiSignedInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(
                R.drawable.simple_delete_icon)));
        mArchiveFiSignedInspectionOptions.addActionItem(new ActionItem(1, view_fianl,
                ctx.getResources().getDrawable(R.drawable.new_document)));
        mArchiveFiSignedInspectionOptions.addActionItem(new ActionItem(2,
                send_byreprt, ctx.getResources().getDrawable(
                R.drawable.message_icon)));
        mFiArchiveOptionsListener =
                new OnFurnitureArchiveInspectionOptionsListener();
        mArchiveFiSignedInspectionOptions
                .setOnActionItemClickListener(mFiArchiveOptionsListener);

        // Initialize on FI signed option..
        mOnFiSignedInspectionOption = new QuickAction(ctx,
                1);

        // Signed furniture menu, laid out like the signed property menu. Without b2c: 0 linked, 1
        // edit, 2 cloud, 3 PDF, 4 mail, 5 delete. With b2c: 2 PDF, 3 mail, 4 delete.
        if (!mSharedPreferences.getBoolean("b2c", false)) {
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(1,
                    create_lnked, ctx.getResources().getDrawable(
                    R.drawable.new_document)));
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(2,
                    edit, ctx.getResources().getDrawable(
                    R.drawable.edit_document)));
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(3, send_to, ctx.getResources().getDrawable(R.drawable.pro_cloud_icon)));

            mOnFiSignedInspectionOption.addActionItem(new ActionItem(4,
                    view_fianl, ctx.getResources().getDrawable(
                    R.drawable.new_document)));
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(5,
                    send_byreprt, ctx.getResources().getDrawable(
                    R.drawable.message_icon)));
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(6,
                    delete, ctx.getResources().getDrawable(
                    R.drawable.simple_delete_icon)));

        } else {
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(1, create_lnked, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(2, edit, ctx
                    .getResources().getDrawable(R.drawable.edit_document)));

            mOnFiSignedInspectionOption.addActionItem(new ActionItem(3, view_fianl, ctx
                    .getResources().getDrawable(R.drawable.new_document)));
            mOnFiSignedInspectionOption.addActionItem(new ActionItem(4, send_byreprt, ctx
                    .getResources().getDrawable(R.drawable.message_icon)));

            mOnFiSignedInspectionOption.addActionItem(new ActionItem(5, delete, ctx
                    .getResources().getDrawable(R.drawable.simple_delete_icon)));
        }

        mFiSignedOptionListener = new OnFiSignedInspectionOptionListener();
        mOnFiSignedInspectionOption.setOnActionItemClickListener(mFiSignedOptionListener);

        // Unsigned archived furniture rows offer delete only. They share the furniture archive
        // listener, whose case 0 is delete.
        mArchiveFiInspectionOptions = new QuickAction(ctx,
                1);
        mArchiveFiInspectionOptions.addActionItem(new ActionItem(0, delete, ctx.getResources().getDrawable(
                R.drawable.simple_delete_icon)));
        mArchiveFiInspectionOptions
                .setOnActionItemClickListener(mFiArchiveOptionsListener);

        // Shown when a new furniture report is started from a blank form. It is given this adapter
        // as its listener, and onSecondLanguageSelection continues the flow.
        secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(ctx, this);

        expandableLinstener = new ExpandableListener();

        // Yes and No button labels come from string resources chosen by language code. fr, de and
        // nl each have their own pair, es and ca share the Spanish pair, and any other code gets
        // the default pair. Every confirmation dialog in the listeners uses these two fields.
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

        // Maps inventory type keys that start with th- to display titles for the created-on line
        // of property and furniture rows.
        handOverType = new HandoverType(ctx, Global.LANGUAGE_CODE);

        quick = new QuickAction(ctx, 1,
                R.layout.popup_linked_information);

    }


	/**
	 * Used only when ConstantLocalization returned no instance. Only fr has its own texts; every
	 * other language code, de and nl included, gets the English set. The English set differs
	 * slightly from the field defaults, for example in the plural panel titles and the half-credit
	 * note for conventions.
	 */
	private void addLanguageData() {

		switch (Global.getLanguage(ctx)) {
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

				// These literals use \n line breaks, like the English texts in the default
				// branch.
				popoverText = "Ce document permet d'établir un protocole d'état des lieux \n à signer entre parties. \n\n 1 rapport finalisé = 1 crédit.";
				popvertext_oc = "Ce document permet d'établir un récapitulatif des charges locataires \n valant reconnaissance de dette. \n\n 1 rapport finalisée = 0.5 crédit.";

				outgoing_text = "Synthèse des charges";
				popoverFi = "Ce document permet d'établir un inventaire mobilier détaillé \n à signer entre parties. \n\n 1 rapport finalisé=1 crédit.";

				already_contains_inprogress = "Contient déjà des rapport en cours d'exécution";
				sendingFurnitureInventory = "Envoi de l'inventaire mobilier";
				sendingConvention = "Envoi de la synthèse des charges";

				ok = "OK";
				handover_canot_be_edited = "Cet état des lieux appartient à un autre utilisateur.\n" +
						"Vous ne pouvez pas l’éditer\n";
				newHandoverCreated = "Il vous est cependant possible de créer un nouvel\n" +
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
				otherUserPiAlert = "Cet état des lieux appartient à un autre utilisateur.\n" +
						"Vous ne pouvez pas l'éditer.\n";
				otherUserFiAlert = "Cet inventaire mobilier appartient à un autre utilisateur.\n" +
						"Vous ne pouvez pas l'éditer.\n";
				otherUserOcAlert = "Cette synthèse des charges appartient à un autre utilisateur.\n" +
						"Vous ne pouvez pas l'éditer.\n";
				piNotConfugred = "Cet état des lieux n'est pas configuré correctement";
				fiNotConfugred = "Cet inventaire mobilier n'est pas configuré correctement";
				ocNotConfugred = "Cette synthèse des charges n'est pas configuré correctement";

				no_email_configured = "Vous n'avez aucun compte e-mail configuré sur votre tablette, merci d'ajouter un compte puis d'essayer d'envoyer votre rapport depuis homePad";
				select_mail_type = "Choisissez un fournisseur de messagerie";
				break;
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
				warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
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
	 * A null list shows as an empty list instead of failing.
	 */
	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * No range check is made here; the ListView only asks for positions below getCount.
	 */
	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	/**
	 * One listener of each kind serves every row. The object an object menu acts on comes from the
	 * Integer position set as the manage button's tag, not from the listener.
	 */
	private OnViewClickListener mOnViewClickListener, mOnViewClickListenerOther;
	private OnViewClickListener mOnViewClickAllSignedListener;
	private ExpandableListener expandableLinstener;
	/**
	 * Scratch entity fields shared by sendMail, getLanguageCode, deleteAllReportMaps,
	 * onSecondLanguageSelection and the link walk in getChildReports and getParentReports. Each of
	 * these overwrites them, so a value is only meaningful inside the method that just set it.
	 */
	PI_master pi_master;
	FI_master fi_master;
	/**
	 * Prefix of the reference line; loadActionText replaces it with the localized label or the
	 * Object string resource.
	 */
	String object = "Object";

	/**
	 * Builds one object row. The holder caches the views of a recycled row. The three child panels
	 * are emptied and rebuilt on every call, and counts are refreshed only for expanded panels.
	 * The manage button gets one of three listeners, chosen from ownership and from whether every
	 * owned child report is signed. ExpandableListener calls notifyDataSetChanged after a panel
	 * opens or closes, which re-enters this method and refreshes the counts.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		ObjectsTable result = (ObjectsTable) getItem(position);
		// A new row: every view is looked up once, stored in a ViewHolder and kept as the row's
		// tag. The static titles set in this branch stay on the view when it is recycled.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_element, null,
					false);
			holder = new ViewHolder();

			holder.obj_name = (TextView) convertView.findViewById(R.id.obj_name);
			holder.objAddress = (TextView) convertView
					.findViewById(R.id.object_address);
			holder.objZipCity = (TextView) convertView
					.findViewById(R.id.object_zip);
			holder.objRef = (TextView) convertView
					.findViewById(R.id.object_ref);
			holder.objUUID = (TextView) convertView
					.findViewById(R.id.object_uuid);
			holder.objType = (TextView) convertView
					.findViewById(R.id.object_type);
			holder.objManageButton = (TextView) convertView
					.findViewById(R.id.manage_object);
			holder.number_of_inspections = (TextView) convertView
					.findViewById(R.id.number_of_inspections);
			holder.number_of_inspections_oc = (TextView) convertView
					.findViewById(R.id.number_of_inspections_oc);

			holder.txt_display_property = (TextView) convertView
					.findViewById(R.id.txt_display_property);
			holder.txt_display_oc = (TextView) convertView
					.findViewById(R.id.txt_display_oc);
			holder.txt_display_fi = (TextView) convertView.findViewById(R.id.txt_display_fi);

			holder.mExpandablePanel = (ExpandablePanel) convertView
					.findViewById(R.id.foo);
			holder.mExpandablePanel1 = (ExpandablePanel) convertView
					.findViewById(R.id.foo1);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.value);
			holder.mLayout1 = (LinearLayout) convertView
					.findViewById(R.id.value1);
			holder.mHeaderView = (RelativeLayout) convertView
					.findViewById(R.id.header_view);
			holder.mBorder = (RelativeLayout) convertView
					.findViewById(R.id.border_);
			holder.textView6_Inspections = (TextView) convertView
					.findViewById(R.id.textView6_Inspections);
			holder.textView6_Inspections.setText(inspections);
			holder.textView6_Inspections_oc = (TextView) convertView
					.findViewById(R.id.textView6_Inspections_oc);
			holder.textView6_Inspections_oc.setText(outgoing_text);
			holder.objManageButton.setText(manage_object);
			// FI_master
			holder.mExpandablePanel_fi = (ExpandablePanel) convertView
					.findViewById(R.id.foo_fi);
			holder.mLayout_fi = (LinearLayout) convertView
					.findViewById(R.id.value_fi);
			holder.mHeaderView_fi = (RelativeLayout) convertView
					.findViewById(R.id.header_view_fi);
			holder.mBorder_fi = (RelativeLayout) convertView
					.findViewById(R.id.border_fi);
			holder.textView6_Inspections_fi = (TextView) convertView
					.findViewById(R.id.textView6_Inspections_fi);
			holder.number_of_inspections_fi = (TextView) convertView.findViewById(R.id.number_of_inspections_fi);
			convertView.setTag(holder);
		} else {
			// Recycled row: the holder carries the views, but the panels still hold the previous
			// object's children until they are cleared below.
			holder = (com.app.android.homepad.pro.adapter.ObjectManagementAdapter.ViewHolder) convertView
					.getTag();
		}
		holder.txt_display_property.setText(display_property_inspection);
		holder.txt_display_oc.setText(display_outgoing_convention);
		// mExpanded is read straight from the panel. Only while the property panel is open are
		// remark, charge and image counts recomputed and stored on each PI_master, which
		// makeInspectionLayouts then shows. A collapsed panel keeps whatever counts the entities
		// already carry.
		if (holder.mExpandablePanel.mExpanded) {

			if (result != null && result.getPI_Master() != null
					&& result.getPI_Master().size() > 0) {
				for (PI_master pi_master : result.getPI_Master()) {
					// count heading,inpsection and photo
					if (InspectionFragment.getInstances() == null) {
						InspectionFragment.newInstance();
					}
					// The returned array holds remarks at 0, charges at 1 and images at 2, as the
					// three setters below show.
					int[] remakrsCount = InspectionFragment.getInstances()
							.getRemakrsCount(pi_master.getUuid(),
									pi_master.getId(), 1);

					pi_master.setTotalRemarksCount(remakrsCount[0]);
					pi_master.setTotalChargesCount(remakrsCount[1]);
					pi_master.setTotalImageCount(remakrsCount[2]);

				}
			}
			holder.txt_display_property.setText(hide_property_inspection);
		} else {
			holder.txt_display_property.setText(display_property_inspection);
		}
		if (holder.mExpandablePanel1.mExpanded) {
			holder.txt_display_oc.setText(hide_outgoing_convention);
		} else {
			holder.txt_display_oc.setText(display_outgoing_convention);
		}

		// fi_master
		if (holder.mExpandablePanel_fi.mExpanded) {
			// Same refresh for furniture reports. The counts are also copied into
			// Global.remarks_fi, charges_fi and photos_fi, so with several furniture reports those
			// globals end up holding the last report's counts.
			if (result != null && result.getListOfFiMaster() != null
					&& result.getListOfFiMaster().size() > 0) {
				for (FI_master fi_master : result.getListOfFiMaster()) {
					// get count
					int[] fiRemakrsCount = InspectionFragment.getInstances()
							.getFIRemakrsCount(fi_master.getId());
					fi_master.setTotalRemarks(fiRemakrsCount[0]);
					fi_master.setTotalCharges(fiRemakrsCount[1]);
					fi_master.setTotalImages(fiRemakrsCount[2]);
					Global.remarks_fi = fiRemakrsCount[0];
					Global.charges_fi = fiRemakrsCount[1];
					Global.photos_fi = fiRemakrsCount[2];
				}
			}

			holder.txt_display_fi.setText(hide_furniture_inspections);
		} else {
			holder.txt_display_fi.setText(displa_furniture_inspections);
		}
		// One shared ExpandableListener is reattached on each bind. It needs no per-row state: it
		// only refreshes the whole list and swaps the arrow of the handle it receives.
		holder.mExpandablePanel.setOnExpandListener(expandableLinstener);
		holder.mExpandablePanel1.setOnExpandListener(expandableLinstener);
		holder.mExpandablePanel_fi.setOnExpandListener(expandableLinstener);
		holder.textView6_Inspections_fi.setText(furniture_inspection);

		// The second address line is appended after a space only when it has non-blank text. For
		// example, A plus B gives "A B", while A plus a blank second line stays "A".
		String vAddress = result.getAddress();
		if (null != result.getAddress_two()
				&& result.getAddress_two().trim().length() > 0) {
			vAddress = vAddress + " " + result.getAddress_two();
		}
		holder.objAddress.setText(vAddress);
		// The zip_city_value format resource receives the zip code first and the city second.
		holder.objZipCity.setText(String.format(
				ctx.getString(R.string.zip_city_value), result.getZipcode(),
				result.getCity()));
		holder.objType.setText(InspectionFragment.flat_object);
		// The shown name is the floor title and the object type title joined by a slash, or only
		// the type title when there is no floor title; see getObjectName.
		holder.obj_name.setText(getObjectName(result.getObject_type(),
				result.getFloor_type(), result.getFloor_level()));
		// A null or empty reference hides the line. Otherwise the line reads the object label, a
		// colon and the reference.
		if (result.getReference_number() == null
				|| result.getReference_number().length() <= 0) {
			holder.objRef.setVisibility(View.GONE);
		} else {
			holder.objRef.setVisibility(View.VISIBLE);
			holder.objRef.setText(object + " : " + result.getReference_number());
		}
		holder.objUUID.setText(InspectionFragment.objectId + " "
				+ result.getUuid());
		// A recycled row still holds the child views of the object it showed before, so all three
		// panels are emptied before this object's children are added.
		holder.mLayout.removeAllViews();
		holder.mLayout1.removeAllViews();
		holder.mLayout_fi.removeAllViews();
		// Each flag ends true when every child report of that type that belongs to the user is
		// signed, and a type with no reports counts as all signed. For example, two own property
		// reports, one signed and one in progress, give isAllIns false.
		boolean isAllIns = false, isAllOC = false, isAllFi = false;
		if (result.getPI_Master().size() > 0) {
			isAllIns = makeInspectionLayouts(holder.mLayout,
					result.getPI_Master(), result.getUuid(), result);
			holder.mHeaderView.setVisibility(View.VISIBLE);
			holder.mBorder.setVisibility(View.VISIBLE);
			// Bottom padding is 13 when no convention panel follows the property panel, and 0 when
			// one does.
			if (result.getOC_Master() == null
					|| result.getOC_Master().size() == 0) {
				holder.mExpandablePanel.setPadding(0, 0, 0, 13);
			} else {
				holder.mExpandablePanel.setPadding(0, 0, 0, 0);
			}
		} else {
			holder.mHeaderView.setVisibility(View.GONE);
			holder.mBorder.setVisibility(View.GONE);
			isAllIns = true;
		}

		// Furniture Inspection
		if (result.getListOfFiMaster().size() > 0) {
			isAllFi = makeFiInspectionLayouts(holder.mLayout_fi,
					result.getListOfFiMaster(), result.getUuid(), result);
			holder.mExpandablePanel_fi.setVisibility(View.VISIBLE);
		} else {
			holder.mExpandablePanel_fi.setVisibility(View.GONE);
			isAllFi = true;
		}

		if (result.getOC_Master().size() > 0) {
			isAllOC = makeOutgoingConventionLayouts(holder.mLayout1,
					result.getOC_Master(), result.getUuid(), result);
			holder.mExpandablePanel1.setVisibility(View.VISIBLE);
			// Conventions get a top padding of 10 when no property panel sits above them.
			if (result.getPI_Master() == null
					|| result.getPI_Master().size() == 0) {
				holder.mExpandablePanel1.setPadding(0, 10, 0, 0);
			} else {
				holder.mExpandablePanel1.setPadding(0, 0, 0, 0);
			}
		} else {
			holder.mExpandablePanel1.setVisibility(View.GONE);
			isAllOC = true;
		}
		// checking user id for listing
		if (docType.equals("deleted")) {
			holder.objManageButton.setVisibility(View.GONE);
		} else {
			// Ownership compares the object's pro user id, converted to a string, with
			// Global.userID, and a null on either side counts as another user's object. An owner
			// whose reports are all signed gets listener type 2, an owner with anything in
			// progress gets type 1, and anyone else gets type 3.
			if (result != null && Global.userID != null
					&& result.getPro_user_id() != null
					&& String.valueOf(result.getPro_user_id()).equals(
							Global.userID)) {
				if (isAllIns && isAllFi && isAllOC) {
					holder.objManageButton
							.setOnClickListener(mOnViewClickAllSignedListener);
				} else {
					holder.objManageButton.setOnClickListener(mOnViewClickListener);
				}
			} else {
				holder.objManageButton
						.setOnClickListener(mOnViewClickListenerOther);
			}
			// OnObjectOptionListener reads this Integer back from the menu's base view to find the
			// object in the list.
			holder.objManageButton.setTag(position);
		}

		// adding fi number
		holder.number_of_inspections_fi.setText(String.format("%02d",
				result.getListOfFiMaster().size()));

		holder.number_of_inspections.setText(String.format("%02d", result
				.getPI_Master().size()));
		holder.number_of_inspections_oc.setText(String.format("%02d", result
				.getOC_Master().size()));

		return convertView;
	}
    /**
     * View fields reused by the three layout builders. Each child row reassigns them right after
     * inflating, so they only point at the row being built. Click listeners therefore read the
     * row's own final locals, or the tapped view's tag, instead of these fields.
     */
    LinearLayout trans_layout, trans_layout_green;
    /**
     * Static status label, replaced with the localized text by loadActionText and shared by all
     * adapter instances.
     */
    public static String Signed = "Signed";
    HandoverType handOverType;
    /**
     * Scratch holder for the title part of a row's created-on line.
     */
    String inspection_tupe = "";
    TextView txt_view_pdf, inspection_manage_button;
    View view;
    TextView text_edit_restrict, status, created_on,
            text_edit_restrict_second_status, text_edit_restrict_green_secondstatus,
            text_edit_restrict_green, text_photo, text_rema, text_charge, text_link,
            text_inspectionon;
    ImageView statue_indicator, pi_image, oc_image, fi_image;
    /**
     * Underlined status text built for the overlays of other users' rows.
     */
    SpannableString content;
    TextView text_edit_restrict_status, text_edit_restrict_status_green;

    /**
     * Adds one child view per property report to parent and returns whether every report owned by
     * the user is signed. Rows of other users get a read-only overlay and no edit path, and they
     * never clear the flag. Own rows get their menu from checkInspectionOptionStatus and open the
     * PDF or the edit screen when tapped. Example: a list holding only another user's in-progress
     * report returns true, while one own in-progress report returns false. tag is the object uuid
     * passed on to setTagToManager.
     */
    private boolean makeInspectionLayouts(LinearLayout parent, List<PI_master> piList, String tag, ObjectsTable item) {
        boolean allSignedInspections = true;

        for (final PI_master master : piList) {

            // All three report types use the same row layout, inflated as an InspectionItemView;
            // only colour, texts and menu differ per type.
            final InspectionItemView itemView = (InspectionItemView) mInflater.
                    inflate(R.layout.listview_element3, null);
            trans_layout = (LinearLayout) itemView.findViewById(R.id.trans_layout);
            trans_layout_green = (LinearLayout) itemView.findViewById(R.id.trans_layout_green);
            final TextView txt_notconfigured = (TextView) itemView.findViewById(R.id.txt_notconfigured);
            text_edit_restrict_second_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_second);
            text_edit_restrict_green_secondstatus = (TextView) itemView.findViewById(R.id.text_edit_restrict_green_second);

            // Both second status lines are made visible here; whether they can be seen depends on
            // which overlay is shown later.
            text_edit_restrict_second_status.setVisibility(View.VISIBLE);
            text_edit_restrict_green_secondstatus.setVisibility(View.VISIBLE);

            text_edit_restrict = (TextView) itemView.findViewById(R.id.text_edit_restrict);
            text_edit_restrict_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_status);

            text_edit_restrict_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_green);
            text_edit_restrict_status_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_status_green);
            txt_notconfigured.setText(piNotConfugred);

            text_link = (TextView) itemView.findViewById(R.id.linked_to);
            text_photo = (TextView) itemView.findViewById(R.id.textView_Photos);
            text_rema = (TextView) itemView.findViewById(R.id.textView_Remarks);
            text_charge = (TextView) itemView.findViewById(R.id.textView3_Charges);
            created_on = (TextView) itemView.findViewById(R.id.created_on);
            text_inspectionon = (TextView) itemView.findViewById(R.id.textView5_Tenant_information);
            statue_indicator = (ImageView) itemView.findViewById(R.id.statue_indicator);
            status = (TextView) itemView.findViewById(R.id.status);

            inspection_manage_button = (TextView) itemView.findViewById(R.id.inspection_manage_button);
            text_inspectionon.setText(InspectionFragment.tenant_infor);

            pi_image = (ImageView) itemView.findViewById(R.id.pi_image);
            oc_image = (ImageView) itemView.findViewById(R.id.oc_image);
            fi_image = (ImageView) itemView.findViewById(R.id.fi_image);

            text_photo.setText(photos);
            text_rema.setText(remarks);
            text_charge.setText(charges);
            inspection_manage_button.setText(manage);

            // Link icons start hidden and are shown further down only for the links this report
            // has.
            pi_image.setVisibility(View.GONE);
            oc_image.setVisibility(View.GONE);
            fi_image.setVisibility(View.GONE);

            txt_view_pdf = (TextView) itemView.findViewById(R.id.txt_view_pdf);
            txt_view_pdf.setText(view_pdf);
            // Property rows use green for the PDF button; conventions use orange, and furniture
            // rows use the fi_theme_color resource.
            txt_view_pdf.setBackgroundColor(Color.parseColor("#1c891c"));
            // A report with no pro user id counts as the user's own. Only a non-null id that
            // differs from Global.userID makes the row read-only.
            if (master.getPro_user_id() != null && !master.getPro_user_id().equals(Global.userID)) {
                fi_image.setEnabled(false);
                oc_image.setEnabled(false);

                text_edit_restrict.setText(otherUserPiAlert);

                text_edit_restrict_second_status.setText(newHandoverCreated);

                text_edit_restrict_green.setText(otherUserPiAlert);

                text_edit_restrict_green_secondstatus.setText(newHandoverCreated);
                // On another user's row, a tap anywhere only explains that the report cannot be
                // edited.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlert(otherUserPiAlert);
                    }
                });

                // Signed rows show the Signed label and, on the green overlay, the archived
                // notice. In-progress rows show the underlined in-progress text on both overlays.
                if (master.getSignature_status()  != null && master.getSignature_status()) {
                    content = new SpannableString(Signed);
                    content.setSpan(new UnderlineSpan(), 0, Signed.length(), 0);
                    text_edit_restrict_status.setText(Signed);
                    text_edit_restrict_status_green.setText(archivedAlert);
                } else {
                    content = new SpannableString(InspectionFragment.inProgress);
                    content.setSpan(new UnderlineSpan(), 0, InspectionFragment.inProgress.length(), 0);
                    text_edit_restrict_status.setText(content);
                    text_edit_restrict_status_green.setText(content);
                }
                // The green overlay and the PDF button go with signed rows, the plain overlay with
                // in-progress rows.
                if (master.getSignature_status()  != null && master.getSignature_status()) {
                    trans_layout_green.setVisibility(View.VISIBLE);
                    txt_view_pdf.setVisibility(View.VISIBLE);
                } else {
                    trans_layout.setVisibility(View.VISIBLE);
                    txt_view_pdf.setVisibility(View.GONE);
                }

               // Signed rows of other users keep a visible manage button with the read-only PDF
               // and mail menu, since inventoryStatus false always yields
               // mOnSignedInspectionOptionOther. In-progress rows of other users get no menu and
               // an invisible button.
               if (master.getSignature_status()  != null && master.getSignature_status()) {
                    inspection_manage_button.setVisibility(View.VISIBLE);

                    itemView.addOptions(checkInspectionOptionStatus(master.getSignature_status(), false, 1));

                    itemView.updateStatus(Signed, R.drawable.signed_indicator);
                } else {
                    inspection_manage_button.setVisibility(View.INVISIBLE);

                    itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
                }
            } else {
                // Own report: no overlay. The manage button keeps its place but is invisible in
                // the deleted list.
                trans_layout.setVisibility(View.GONE);
                trans_layout_green.setVisibility(View.GONE);

               if (docType.equals("deleted")) {
                    inspection_manage_button.setVisibility(View.INVISIBLE);
                } else {
                    inspection_manage_button.setVisibility(View.VISIBLE);
                }

                // Own signed reports get the signed or archived signed menu, depending on docType.
                // Own in-progress reports get the in-progress or archived menu and set the
                // all-signed result to false.
                if (master.getSignature_status()  != null && master.getSignature_status()) {
                    itemView.addOptions(checkInspectionOptionStatus(master.getSignature_status(), true, 1));
                    itemView.updateStatus(Signed, R.drawable.signed_indicator);
                    txt_view_pdf.setVisibility(View.VISIBLE);
                } else {
                    itemView.addOptions(checkInspectionOptionStatus(false, true, 1));
                    itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
                    allSignedInspections = false;
                    txt_view_pdf.setVisibility(View.GONE);
                }
                // Enabled on every bind, because the click handler below disables the row.
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A disabled view receives no further taps while this one is handled; only
                        // the PDF branch enables the row again here.
                        itemView.setEnabled(false);

                        // A signed report with a non-blank final PDF path opens that PDF. Anything
                        // else is an edit, which the archived and deleted lists do not allow.
                        if (master.getSignature_status()  != null && master.getSignature_status() && (master.getFinal_pdf_path() != null && master.getFinal_pdf_path().trim().length() > 0)) {
                            viewPdf(master.getFinal_pdf_path());
                            itemView.setEnabled(true);

                        } else {
                            if ((docType.equals("archived") || docType.equals("deleted")))
                                return;

                            if (alertDialog != null) {
                                alertDialog.show();
                            }

                            // The edit screen receives its context only through Global: report
                            // type 1, object and report uuid, no dummy report and no linked dummy
                            // ids, isFromEdit true and create_new_object false.
                            Global.inventory_type = 1;
                            Global.setObjectUUID(master.getObject_uuid());
                            Global.setReportId(master.getUuid());
                            Global.setReportIdDummy(null);
                            Global.isFromEdit = true;

                            Global.linkedInspectionDummyUUid = null;
                            Global.linkedInspectionDummyId = -1L;

                            Global.create_new_object = false;

                            // Fills Global.linkedInspectionUuid and linkedInspectionId with a
                            // linked furniture report, if one exists, and copies its counts into
                            // the furniture globals. The returned value is always 0 and is not
                            // used.
                            getLinkedInspectionID(master.getUuid(), 1);

                            // These come from the entity counts, which getView refreshes while the
                            // property panel is expanded.
                            Global.photos = master.getTotalImages();
                            Global.remarks = master.getTotalRemarks();
                            Global.charges = master.getTotalCharges();

                            // The progress dialog comes down through the handler 100 ms after
                            // being shown, independently of the fragment switch below.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (alertDialog != null)
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                }
                            }, 100);

                            // A fresh BaseInfoFragment is created with the shared listener;
                            // everything it needs was placed in Global above.
                            listener.switchFragment(BaseInfoFragment.newInstance(listener));
                        }

                    }
                });
            }

            // Menu listeners read the row tag back as a String array: object uuid at 0, report
            // uuid at 1, photo, remark and charge counts at 2 to 4, report id at 5 and report type
            // at 6. These arguments supply those values, with 1 as the property type.
            itemView.setTagToManager(master.getUuid(), tag, master.getTotalImages() + "", master.getTotalRemarks() + "", master.getTotalCharges() + "", master.getId() + "", "1");
            // The report's tenant list feeds the row's pager.
            itemView.setAdapterToPager(master.getTenatList());

            // The last argument is true when the report links to a furniture report or a
            // convention.
            if (master.getHasLinkedOC() || master.isHasLinkedFi()) {
                itemView.UpdateCounters(master.getTotalImages(), master.getTotalRemarks(), master.getTotalCharges(), 1, true);
            } else {
                itemView.UpdateCounters(master.getTotalImages(), master.getTotalRemarks(), master.getTotalCharges(), 1, false);
            }

            // Created-on title. A type key starting with th- is translated by HandoverType, any
            // other non-blank text is shown as stored, and an empty result falls back to the
            // generic inspections label. Slashes in the inspection date become dashes before
            // formatting. Any exception leaves the created-on line unset for this row.
            if (master.getInventory_type() != null && master.getInventory_type().trim().length() > 0) {
                try {

                    if (master.getInventory_type().startsWith("th-"))
                        inspection_tupe = handOverType.getTitle(master.getInventory_type());
                    else
                        inspection_tupe = master.getInventory_type();

                    if (inspection_tupe != null && inspection_tupe.length() > 0)
                        inspection_tupe = inspection_tupe + " ";
                    else
                        inspection_tupe = InspectionFragment.inspections + " ";

                    itemView.createOn(inspection_tupe + "(" +
                            Global.getUpdatedDateFormat(master.getDate_of_inspection().replace("/", "-")) + ")");
                } catch (Exception e) {

                }
            } else {
                itemView.createOn(InspectionFragment.inspections + " (" +
                        Global.getUpdatedDateFormat(master.getDate_of_inspection().replace("/", "-")) + ")");
            }

            // The "Linked to" label is shown only when a furniture or convention icon is visible.
            boolean hasOtherInspections = false;

            if (master.isHasLinkedFi()) {
                hasOtherInspections = true;
                fi_image.setVisibility(View.VISIBLE);
            } else
                fi_image.setVisibility(View.GONE);

            if (master.getHasLinkedOC()) {
                hasOtherInspections = true;
                oc_image.setVisibility(View.VISIBLE);
            } else
                oc_image.setVisibility(View.GONE);

            // The click reads the path from the tapped view's tag, because txt_view_pdf is
            // reassigned for every row.
            txt_view_pdf.setTag(master.getFinal_pdf_path());
            txt_view_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag() != null)
                        viewPdf(v.getTag().toString());
                }
            });
            // Icon taps open LinkedInspectionDetails with the type of linked report wanted (3
            // convention, 2 furniture, 1 property), this report's uuid and whether the list is
            // archived.
            oc_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showLinkedInspectionPopup(3, master.getUuid(), docType.equals("archived"));
                }
            });
            fi_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showLinkedInspectionPopup(2, master.getUuid(), docType.equals("archived"));
                }
            });

            if (hasOtherInspections) {
                itemView.linkedTo(linked_to);
            } else {
                itemView.linkedTo("");
            }
            parent.addView(itemView);

        }
        return allSignedInspections;
    }

    /**
     * Informational dialog on the shared alert, whose only button dismisses it. The listener set
     * here replaces whatever listener an earlier flow left behind.
     */
    private void showAlert(String body) {

        dialog.showInfo("homePad", body);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface alert, int which, int buttonId) {
                alert.dismiss();
            }
        });
    }

	/**
	 * Convention variant of makeInspectionLayouts, with the same return rule: true unless an own
	 * convention is in progress. Differences: orange buttons, no archive menu for unsigned
	 * conventions and no linked-report lookup on edit. The counters show no photos, 1 or 0 as the
	 * second count depending on a property link, and the charge count.
	 */
	private boolean makeOutgoingConventionLayouts(LinearLayout parent, List<OC_master> list, String dateLbl, ObjectsTable object) {
		boolean isAllDataSetComplete = true;
		for(final OC_master oc_master: list){
			final InspectionItemView itemView  = (InspectionItemView) mInflater.inflate(R.layout.listview_element3, null);
			trans_layout = (LinearLayout) itemView.findViewById(R.id.trans_layout);
			trans_layout_green = (LinearLayout) itemView.findViewById(R.id.trans_layout_green);

			TextView notConfigured = (TextView) itemView.findViewById(R.id.txt_notconfigured);

			text_edit_restrict_second_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_second);
			text_edit_restrict_green_secondstatus = (TextView) itemView.findViewById(R.id.text_edit_restrict_green_second);

			text_edit_restrict_second_status.setVisibility(View.VISIBLE);
			text_edit_restrict_green_secondstatus.setVisibility(View.VISIBLE);

			text_edit_restrict = (TextView) itemView.findViewById(R.id.text_edit_restrict);
			text_edit_restrict_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_status);
			text_edit_restrict_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_green);
			text_edit_restrict_status_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_status_green);
			notConfigured.setText(ocNotConfugred);

			text_link = (TextView) itemView.findViewById(R.id.linked_to);
			text_photo = (TextView) itemView.findViewById(R.id.textView_Photos);
			text_rema = (TextView) itemView.findViewById(R.id.textView_Remarks);
			text_charge = (TextView) itemView.findViewById(R.id.textView3_Charges);
			created_on = (TextView) itemView.findViewById(R.id.created_on);
			text_inspectionon = (TextView) itemView.findViewById(R.id.textView5_Tenant_information);
			statue_indicator = (ImageView) itemView.findViewById(R.id.statue_indicator);
			status = (TextView) itemView.findViewById(R.id.status);
			inspection_manage_button = (TextView) itemView.findViewById(R.id.inspection_manage_button);

			// Convention rows colour the manage and PDF buttons orange.
			inspection_manage_button.setBackgroundColor(Color.parseColor("#D48216"));
			txt_view_pdf = (TextView) itemView.findViewById(R.id.txt_view_pdf);
			txt_view_pdf.setText(view_pdf);
			txt_view_pdf.setBackgroundColor(Color.parseColor("#D48216"));
			text_inspectionon.setText(InspectionFragment.tenant_infor);

			text_photo.setText(photos);
			text_rema.setText(remarks);
			text_charge.setText(charges);
			inspection_manage_button.setText(manage);
			oc_image = (ImageView) itemView.findViewById(R.id.oc_image);
			pi_image = (ImageView) itemView.findViewById(R.id.pi_image);
			fi_image = (ImageView) itemView.findViewById(R.id.fi_image);
			oc_image.setVisibility(View.GONE);
			// The furniture icon is not hidden here; its visibility is set from isFiLinked further
			// down.
			pi_image.setVisibility(View.GONE);

			// inspection owned by another user: read only
			if (oc_master.getProUserId() != null && !oc_master.getProUserId().equals(Global.userID)) {

				fi_image.setEnabled(false);
				pi_image.setEnabled(false);

				text_edit_restrict.setText(otherUserOcAlert);
				text_edit_restrict_second_status.setText(newHandoverCreated);

				text_edit_restrict_green.setText(otherUserOcAlert);
				text_edit_restrict_green_secondstatus.setText(newHandoverCreated);

				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showAlert(otherUserOcAlert);

					}
				});

				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					content = new SpannableString(Signed);
					content.setSpan(new UnderlineSpan(), 0, Signed.length(),
							0);
					text_edit_restrict_status.setText(Signed);
					text_edit_restrict_status_green.setText(archivedAlert);
				} else {
					content = new SpannableString(InspectionFragment.inProgress);
					content.setSpan(new UnderlineSpan(),0, InspectionFragment.inProgress.length(), 0);
					text_edit_restrict_status.setText(content);
					text_edit_restrict_status_green.setText(content);
				}

				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					trans_layout_green.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					trans_layout.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.GONE);

				}

				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					inspection_manage_button.setVisibility(View.VISIBLE);
					// Signed conventions of other users pass type 3 with inventoryStatus false,
					// which also yields the read-only PDF and mail menu.
					itemView.addOptions(checkInspectionOptionStatus(oc_master.getSignature_status(), false, 3));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
				} else {
					inspection_manage_button.setVisibility(View.INVISIBLE);
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
				}
			} else {

				trans_layout.setVisibility(View.GONE);
				trans_layout_green.setVisibility(View.GONE);
				if (docType.equals("deleted")) {
					inspection_manage_button.setVisibility(View.INVISIBLE);
				} else {
					inspection_manage_button.setVisibility(View.VISIBLE);
				}

				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					// Own conventions: signed ones get the archived or normal signed convention
					// menu, depending on docType. Unsigned ones get mOCInspection whatever docType
					// is, and they set the result to false.
					itemView.addOptions(checkInspectionOptionStatus(oc_master.getSignature_status(), true, 3));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					isAllDataSetComplete = false;
					itemView.addOptions(checkInspectionOptionStatus(false, true, 3));
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
					txt_view_pdf.setVisibility(View.GONE);
				}

				itemView.setEnabled(true);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemView.setEnabled(false);

						// Boolean.TRUE.equals also treats a null signature status as unsigned.
						if (Boolean.TRUE.equals(oc_master.getSignature_status()) && oc_master.getFinal_pdf_path() != null && oc_master.getFinal_pdf_path().trim().length()>0) {
							viewPdf(oc_master.getFinal_pdf_path());
							itemView.setEnabled(true);
						} else if (!docType.equals("archived") && !docType.equals("deleted")) {

							if (alertDialog != null) {
								alertDialog.show();
							}

							// Convention edit uses type 3 and resets the counters to 0. Unlike the
							// other two types, no linked report is looked up.
							Global.inventory_type = 3;
							Global.setObjectUUID(oc_master.getObject_uuid());

							Global.setReportId(oc_master.getUuid());
							Global.setReportIdDummy(null);

							Global.isFromEdit = true;
							Global.linkedInspectionDummyUUid = null;
							Global.linkedInspectionDummyId = -1L;

							Global.photos = 0;
							Global.create_new_object = false;
							Global.remarks = 0;
							Global.charges = 0;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (alertDialog != null && alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							}, 100);

							listener.switchFragment(BaseInfoFragment.newInstance(listener));

						}
					}
				});
			}

			txt_view_pdf.setTag(oc_master.getFinal_pdf_path());
			txt_view_pdf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						viewPdf(v.getTag().toString());
					}
				}
			});

			pi_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(1, oc_master.getUuid(), docType.equals("archived"));
				}
			});

			fi_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(2, oc_master.getUuid(), docType.equals("archived"));
				}
			});

			// Convention tags carry 0 for all three counts and type 3; OnOCOptionListener still
			// reads them into Global.
			itemView.setTagToManager(oc_master.getUuid(), dateLbl, "0", "0", "0", oc_master.getId() + "","3");
			itemView.setAdapterToPager(oc_master.getTenatList());
			// The second counter is 1 when the convention is linked to a property report and 0
			// otherwise, the third is its charge count, and the flag marks any link.
			if(oc_master.getLinked() || oc_master.isFiLinked()){
				itemView.UpdateCounters(0, oc_master.getLinked() ? 1 : 0, oc_master.getChargeCount(), 3, true);
				itemView.createOn(outgoing_text + " (" + Global.getUpdatedDateFormat(oc_master.getDate_of_creation().replace("/", "-")) + ")");
			}
			else{
				itemView.UpdateCounters(0, oc_master.getLinked() ? 1 : 0, oc_master.getChargeCount(), 3, false);
				itemView.createOn(outgoing_text + " (" + Global.getUpdatedDateFormat(oc_master.getDate_of_creation().replace("/", "-")) + ")");
			}
			itemView.UpdateCounters(0, oc_master.getLinked() ? 1 : 0, oc_master.getChargeCount(), 3, oc_master.getLinked() || oc_master.isFiLinked());
			itemView.createOn(outgoing_text + " (" + Global.getUpdatedDateFormat(oc_master.getDate_of_creation().replace("/", "-")) + ")");

			// Icons: the property icon when getLinked is true, the furniture icon when isFiLinked
			// is true; either one shows the "Linked to" label.
			boolean showLink = false;
			if(oc_master.getLinked()){
				pi_image.setVisibility(View.VISIBLE);
			    showLink = true;
			}
			else{
				pi_image.setVisibility(View.GONE);
			}

			if(oc_master.isFiLinked()){
			 	fi_image.setVisibility(View.VISIBLE);
			 	showLink = true;
			}
			else{
				fi_image.setVisibility(View.GONE);
			}

			if(showLink){
				itemView.linkedTo(linked_to);
			}
			else{
				itemView.linkedTo("");
			}

			parent.addView(itemView);
		}
		return  isAllDataSetComplete;
	}

	/**
	 * Furniture variant, with the same return rule. Own signed rows use the type 2 menus. The edit
	 * path sets Global.inventory_type to 2, resolves the linked property report and then writes
	 * this report's own counts into Global.photos, remarks and charges. dateLbl is the object uuid
	 * used as the tag.
	 */
	private boolean makeFiInspectionLayouts(LinearLayout parent, List<FI_master> list, String dateLbl, ObjectsTable object) {
		boolean isAllDataSetComplete = true;
		for (final FI_master fi_master: list) {
			final InspectionItemView itemView = (InspectionItemView) mInflater.inflate(R.layout.listview_element3, null);
			trans_layout = (LinearLayout) itemView.findViewById(R.id.trans_layout);
			trans_layout_green = (LinearLayout) itemView.findViewById(R.id.trans_layout_green);

			TextView notConfigured = (TextView) itemView.findViewById(R.id.txt_notconfigured);
			notConfigured.setText(fiNotConfugred);
			text_link = (TextView) itemView.findViewById(R.id.linked_to);
			text_photo = (TextView) itemView.findViewById(R.id.textView_Photos);
			text_rema = (TextView) itemView.findViewById(R.id.textView_Remarks);
			text_charge = (TextView) itemView.findViewById(R.id.textView3_Charges);
			created_on = (TextView) itemView.findViewById(R.id.created_on);

			text_edit_restrict_second_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_second);
			text_edit_restrict_green_secondstatus = (TextView) itemView.findViewById(R.id.text_edit_restrict_green_second);

			text_edit_restrict_second_status.setVisibility(View.VISIBLE);
			text_edit_restrict_green_secondstatus.setVisibility(View.VISIBLE);

			text_edit_restrict = (TextView) itemView.findViewById(R.id.text_edit_restrict);
			text_edit_restrict_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_status);
			text_edit_restrict_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_green);
			text_edit_restrict_status_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_status_green);

			text_inspectionon = (TextView) itemView.findViewById(R.id.textView5_Tenant_information);
			statue_indicator = (ImageView) itemView.findViewById(R.id.statue_indicator);
			status = (TextView) itemView.findViewById(R.id.status);
			inspection_manage_button = (TextView) itemView.findViewById(R.id.inspection_manage_button);
			text_inspectionon.setText(InspectionFragment.tenant_infor);

			pi_image = (ImageView) itemView.findViewById(R.id.pi_image);
			oc_image = (ImageView) itemView.findViewById(R.id.oc_image);
			fi_image = (ImageView) itemView.findViewById(R.id.fi_image);

			txt_view_pdf = (TextView) itemView.findViewById(R.id.txt_view_pdf);
			txt_view_pdf.setText(view_pdf);
			// Furniture rows colour the PDF and manage buttons with the fi_theme_color resource.
			txt_view_pdf.setBackgroundResource(R.color.fi_theme_color);

			text_photo.setText(photos);
			text_rema.setText(remarks);
			text_charge.setText(charges);
			created_on.setText(furniture_inspection);
			inspection_manage_button.setText(manage);
			pi_image.setVisibility(View.GONE);
			oc_image.setVisibility(View.GONE);

			// inspection owned by another user: read only
			if (fi_master.getPro_user_id() != null && !fi_master.getPro_user_id().equals(Global.userID)) {
				pi_image.setEnabled(false);
				oc_image.setEnabled(false);
				text_edit_restrict.setText(otherUserFiAlert);
				text_edit_restrict_second_status.setText(newHandoverCreated);

				text_edit_restrict_green.setText(otherUserFiAlert);
				text_edit_restrict_green_secondstatus.setText(newHandoverCreated);

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAlert(otherUserFiAlert);
					}
				});

				if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
					content = new SpannableString(Signed);
					content.setSpan(new UnderlineSpan(), 0, Signed.length(),0);
					text_edit_restrict_status.setText(Signed);
					text_edit_restrict_status_green.setText(archivedAlert);
				} else {
					content = new SpannableString(InspectionFragment.inProgress);
					content.setSpan(new UnderlineSpan(),0, InspectionFragment.inProgress.length(), 0);
					text_edit_restrict_status.setText(content);
					text_edit_restrict_status_green.setText(content);
				}

				if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
					trans_layout_green.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					trans_layout.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.GONE);

				}

				if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
					inspection_manage_button.setVisibility(View.VISIBLE);
					// Passing type 1 here still gives mOnSignedInspectionOptionOther, because
					// inventoryStatus is false. That menu's listener takes the real type, 2, from
					// the row tag.
					itemView.addOptions(checkInspectionOptionStatus(fi_master.getSignature_status(), false, 1));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
				} else {
					inspection_manage_button.setVisibility(View.INVISIBLE);
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
				}
			} else {

				trans_layout.setVisibility(View.GONE);
				trans_layout_green.setVisibility(View.GONE);
				if (docType.equals("deleted")) {
					inspection_manage_button.setVisibility(View.INVISIBLE);
				} else {
					inspection_manage_button.setVisibility(View.VISIBLE);
				}

				if (fi_master.getSignature_status() != null	&& fi_master.getSignature_status()) {
					// Own rows pass type 2, which maps to the furniture menus and their archive
					// variants.
					itemView.addOptions(checkInspectionOptionStatus(fi_master.getSignature_status(), true, 2));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					isAllDataSetComplete = false;
					itemView.addOptions(checkInspectionOptionStatus(false, true, 2));
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
					txt_view_pdf.setVisibility(View.GONE);
				}

				itemView.setEnabled(true);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemView.setEnabled(false);

						// A signed report with a PDF path opens the PDF; any other tap edits, but
						// only outside the archived and deleted lists.
						if (Boolean.TRUE.equals(fi_master.getSignature_status()) && fi_master.getFinal_pdf_path() != null && fi_master.getFinal_pdf_path().trim().length()>0) {
							viewPdf(fi_master.getFinal_pdf_path());
							itemView.setEnabled(true);
						} else if (!docType.equals("archived") && !docType.equals("deleted")) {

							if (alertDialog != null) {
								alertDialog.show();
							}

							Global.inventory_type = 2;
							Global.setObjectUUID(fi_master.getObject_uuid());
							Global.setReportId(fi_master.getUuid());
							Global.setReportIdDummy(null);
							Global.isFromEdit = true;
							Global.create_new_object = false;
							Global.linkedInspectionDummyUUid = null;
							Global.linkedInspectionDummyId = -1L;
							// Sets Global.linkedInspectionUuid and Id to a linked property report
							// and copies its counts into Global.photos, remarks and charges. The
							// three lines after it then replace those counts with this furniture
							// report's own.
							getLinkedInspectionID(fi_master.getUuid(), 2);

							Global.photos = fi_master.getTotalImages();
							Global.remarks = fi_master.getTotalRemarks();
							Global.charges = fi_master.getTotalCharges();

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (alertDialog != null && alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							}, 100);

							listener.switchFragment(BaseInfoFragment.newInstance(listener));

						}
					}
				});
			}

			txt_view_pdf.setTag(fi_master.getFinal_pdf_path());
			txt_view_pdf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						viewPdf(v.getTag().toString());
					}
				}
			});
			boolean showLink = false;
			if (fi_master.getHasLinkedOC()) {
				oc_image.setVisibility(View.VISIBLE);
				showLink = true;
			}
			else{
				oc_image.setVisibility(View.GONE);
			}
			if (fi_master.isHasLinkedPi()) {
				pi_image.setVisibility(View.VISIBLE);
				showLink = true;
			}
			else{
				pi_image.setVisibility(View.GONE);
			}

			oc_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(3, fi_master.getUuid(), docType.equals("archived"));
				}
			});

			pi_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(1, fi_master.getUuid(), docType.equals("archived"));
				}
			});

			// Same tag layout as the property rows, with type 2.
			itemView.setTagToManager(fi_master.getUuid(), dateLbl, fi_master.getTotalImages() + "", fi_master.getTotalRemarks() + "", fi_master.getTotalCharges() + "", fi_master.getId() + "", "2");
			itemView.setAdapterToPager(fi_master.getTenantBasicInfoList());
			if (fi_master.getHasLinkedOC() || fi_master.isHasLinkedPi()) {
				itemView.UpdateCounters(fi_master.getTotalImages(), fi_master.getTotalRemarks(), fi_master.getTotalCharges(), 2, true);
			} else {
				itemView.UpdateCounters(fi_master.getTotalImages(), fi_master.getTotalRemarks(), fi_master.getTotalCharges(), 2, false);
			}
			inspection_manage_button.setBackgroundResource(R.color.fi_theme_color);

			if (showLink) {
				itemView.linkedTo(linked_to);
			} else {
				itemView.linkedTo("");
			}

			// Title built as for property rows, but from inspection_type, with
			// furniture_inspection as the fallback and the creation date instead of the inspection
			// date.
			if(fi_master.getInspection_type() != null && fi_master.getInspection_type().trim().length()>0) {
				try {
					// "th-" types are handover type keys that map to a title
					if(fi_master.getInspection_type().startsWith("th-")){
						inspection_tupe = handOverType.getTitle(fi_master.getInspection_type());
					}
					else{
						inspection_tupe = fi_master.getInspection_type();
					}

					if(inspection_tupe!= null && inspection_tupe.length()>0){
						inspection_tupe = inspection_tupe + " ";
					}
					else{
						inspection_tupe = furniture_inspection + " ";
					}
					itemView.createOn(inspection_tupe + "(" + Global.getUpdatedDateFormat(fi_master.getDate_of_creation().replace("/", "-")) + ")");
				} catch (Exception e) {
				}
			}
			else{
				itemView.createOn(furniture_inspection + " (" + Global.getUpdatedDateFormat(fi_master.getDate_of_creation().replace("/", "-")) + ")");
			}

			parent.addView(itemView);
		}
		return isAllDataSetComplete;
	}


	/**
	 * Menus for each kind of child row, chosen by checkInspectionOptionStatus. The archive
	 * variants hold only delete, PDF and mail.
	 */
	private QuickAction mArchiveFiSignedInspectionOptions;

	private QuickAction mArchiveOCSignedInspectionOptions;

	private QuickAction mArchiveFiInspectionOptions;

	private QuickAction mOnFiSignedInspectionOption;

	private QuickAction mFiInspectionOptions;

	private QuickAction mOCInspectionSigned;

	private QuickAction mInspectionOptions, mArchiveInspectionOptions,
			mArchiveSignedInspectionOptions;

	private QuickAction mOnSignedInspectionOptionOther, mOnSignedInspectionOption;

	private QuickAction mOnOCSignedInspectionOptionOther, quick;

	// Item click listeners of the menus above, built in the constructor.
	private OnObjectOptionListener mObjectOptionListener, mObjectOptionListener_archieved;
	private OnInspectionOptionListener mOnInspectionOptionListener;
	private OnSignedInspectionOptionListener mOnSignedInspectionOptionListener;
	private OnSignedInspectionOptionListenerOther mOnSignedInspectionOptionListenerOther;
	private OnOCSignedInspectionOptionListenerOther mOnOCSignedInspectionOptionListenerOther;
	private OnArchiveInspectionOptionsListener mArchiveInspectionOptionsListener;
	private OnOCOptionListener mOnOCOptionListener;
	private OnOCSignedOptionListener mOCSignedOptionListener;
	private OnOCArchiveInspectionOptionsListener monocArchiveInspectionOptionsListener;
	private OnFIInspectionOptionListener monFiInspectionOptionListener;
	private OnFiSignedInspectionOptionListener mFiSignedOptionListener;
	private OnFurnitureArchiveInspectionOptionsListener mFiArchiveOptionsListener;

	/**
	 * Chooses the menu of a child row. currentInventory is the type (1 property, 2 furniture, 3
	 * convention), and inventoryStatus true means the report belongs to the user. Any report of
	 * another user, and any unknown type, gets the read-only PDF and mail menu. Own reports get
	 * the signed or unsigned menu of their type, swapped for the archive variant when docType is
	 * archived; unsigned conventions always get mOCInspection. Example: an own signed furniture
	 * report in the archive gives mArchiveFiSignedInspectionOptions.
	 */
	private QuickAction checkInspectionOptionStatus(boolean isSigned,
			boolean inventoryStatus, int currentInventory) {
		if (currentInventory == 1) {
			if (inventoryStatus) {
				if (isSigned) {
					if (docType.equals("archived"))
						return mArchiveSignedInspectionOptions;
					return mOnSignedInspectionOption;
				} else {
					if (docType.equals("archived"))
						return mArchiveInspectionOptions;
					return mInspectionOptions;
				}
			} else {
				return mOnSignedInspectionOptionOther;
			}
		} else if (currentInventory == 3) {
			if (inventoryStatus) {
				if (isSigned) {
					if (docType.equals("archived"))
						return mArchiveOCSignedInspectionOptions;
					return mOCInspectionSigned;
				} else {
					return mOCInspection;
				}
			} else {
				return mOnSignedInspectionOptionOther;
			}
		} else if (currentInventory == 2) {
			if (inventoryStatus) {
				if (isSigned) {
					if (docType.equals("archived"))
						return mArchiveFiSignedInspectionOptions;
					return mOnFiSignedInspectionOption;
				} else {
					if (docType.equals("archived"))
						return mArchiveFiInspectionOptions;
					return mFiInspectionOptions;
				}
			} else {
				return mOnSignedInspectionOptionOther;
			}
		}
		return mOnSignedInspectionOptionOther;
	}

	/**
	 * Loads menu and label texts from ConstantLocalization. If anything in the first block throws,
	 * for example because the localization instance is null, English fallbacks replace the menu
	 * labels. Labels assigned before the exception, such as Signed, keep their localized value.
	 */
	private void loadActionText() {

		try {

			Signed = constanceLocalization.signed;
			create_new = constanceLocalization.create_new_document;
			edit = constanceLocalization.edit_data;
			delete = constanceLocalization.delete;
			create_lnked = constanceLocalization.create_lnked;
			send_to = constanceLocalization.send_to;
			view_fianl = constanceLocalization.view_final;
			send_byreprt = constanceLocalization.send_by_report;
			object = constanceLocalization.object;
			object_id = constanceLocalization.object_id;
			created = ConstantLocalization.getInstance(ctx).created_on;
			sendingConvention = ConstantLocalization.getInstance(ctx).sendingConvention;
		} catch (Exception e) {
			create_new = "Create a new Inspection";
			edit = "Edit the data";
			delete = "Delete";
			create_lnked = "Create a linked document";
			send_to = "Send into \"cloud\" of homepad pro";
			view_fianl = "View final report (PDF)";
			send_byreprt = "Send report by mail";
			object = ctx.getString(R.string.Object);
			object_id = ctx.getString(R.string.Object_ID);

		}

		// tenant_inform takes the "Tenant information" value from the web localization JSON, then
		// from the local one, else an English default. An exception leaves it as it was.
		try {
			if (report_json_web != null
					&& report_json_web.has("Tenant information"))
				tenant_inform = report_json_web.getString("Tenant information");
			else if (report_json_loc != null
					&& report_json_loc.has("Tenant information"))
				tenant_inform = report_json_loc.getString("Tenant information");
			else
				tenant_inform = "Tenant Information";
		} catch (Exception e) {

		}
	}

	/**
	 * Scratch result of getObjectName.
	 */
	String name = "";

	/**
	 * English defaults; object_id and created are replaced by loadActionText.
	 */
	String object_id = "Object ID:",
			created = "Create On:", tenant_inform = "Tenant Information:";

	/**
	 * Created lazily by getValue. writableAdatper holds the database opened for the current query.
	 */
	DefaultDataBaseHelper mBaseHelper = null;

	SQLiteDatabase writableAdatper;

	HPDirectory dir;

	/**
	 * objectType is built once and reused, while floor is rebuilt on every getObjectName call.
	 */
	ObjectType objectType;
	Etage floor;
	ObjectsTableDao objectDao;
	private FI_masterDao fi_masterDao;
	PI_masterDao pi_masterDao;
	OC_masterDao oc_masterDao;

	/**
	 * Cache for the parsed config_text_tag.json asset, filled on the first fetchJson call.
	 */
	private JSONObject config_object;
	JSONObject report_json_loc;
	JSONObject report_json_web;

	/**
	 * Shared DAO session, fetched lazily from InspectionDao. Several methods drop it and fetch a
	 * fresh one first. Methods such as deleteTenantsData and deleteOcInspectionData assume an
	 * earlier call has already set it.
	 */
	private DaoSession daoSession;

	/**
	 * Builds the display name from two title lookups: the object type title from title, then the
	 * floor title from floor_title. A non-empty floor title goes in front, joined with a slash, so
	 * a floor titled F and a type titled T give F/T. With no floor title the result is just T.
	 */
	private String getObjectName(String title, String floortitle,
			String floor_title) {
		name = "";

		if (objectType == null) {
			objectType = new ObjectType(ctx, Global.LANGUAGE_CODE);
		}
		name = this.objectType.getTitle(title);

		floor = new Etage(ctx, Global.LANGUAGE_CODE);
		String tmp = floor.getTitle(floor_title);
		if (tmp != null && tmp.length() > 0) {
			name = tmp + "/" + name;
		}

		return name;
	}

	/**
	 * Reads one config text for the current Global.LANGUAGE_CODE. Table 0 means email body texts
	 * and any other value means PDF texts. Rows with is_default_to_device=1 are preferred, and rows
	 * with 0 are the fallback. The result is "" when no row matches or any exception is thrown.
	 */
	private String getValue(int table, String key, int language_code) {
		String value = "";
		Cursor mCursor = null;
		try {
			if (mBaseHelper == null)
				mBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);

			// The lookup runs inside a transaction on the writable database. The transaction is
			// marked successful before the value is read, and the finally block always ends it.
			writableAdatper = mBaseHelper.getWritableDatabase();
			writableAdatper.beginTransaction();
			String table_name = table == 0 ? "EmailBodyConfigTexts"
					: "PDFConfigTexts";
			// The key sits inside a quoted SQL literal with each single quote doubled, so it's
			// becomes 'it''s'. The language filter uses Global.LANGUAGE_CODE.
			String query = String.format(
					"SELECT value from %s " + "WHERE %s='%s' AND %s=%d AND %s=%d ",
					table_name, "key", key.replace("'", "''"),
					"language_ref_id",
					Global.LANGUAGE_CODE,
					"is_default_to_device", 1);

			mCursor = writableAdatper.rawQuery(query, null);

			String query_1;

			// No device-default row was found: the first cursor is closed and the same key and
			// language are tried with is_default_to_device 0.
			if (mCursor.getCount() <= 0) {
				query_1 = String
						.format("SELECT value from %s "
								+ "WHERE %s='%s' AND %s=%d AND %s=%d ",
								table_name, "key", key
										.replace("'", "''"),
								"language_ref_id",
								Global.LANGUAGE_CODE,
								"is_default_to_device",
								0);
				mCursor.close();
				mCursor = writableAdatper.rawQuery(query_1, null);
			}

			// With zero rows the cursor has no current row, so value stays empty. Otherwise the
			// value column of the first row is returned.
			mCursor.moveToFirst();
			int count = mCursor.getCount();
			writableAdatper.setTransactionSuccessful();
			if (count != 0) {
				value = mCursor.getString(mCursor
						.getColumnIndex("value"));
			}

		} catch (Exception e) {
			// Errors are printed, and the method returns whatever value holds, normally the empty
			// string.
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();

			writableAdatper.endTransaction();
		}
		return value;
	}

	/**
	 * Reads the asset once and caches it, so later calls return the same object. The stream is
	 * closed even when parsing fails, and I/O or JSON errors reach the caller.
	 */
	private JSONObject fetchJson() throws IOException, JSONException {
		if (config_object == null) {
			AssetManager assetManager = ctx.getResources().getAssets();
			InputStream open = assetManager.open("config_text_tag.json");
			try {
				String toString = IOUtils.toString(open);
				config_object = new JSONObject(toString);
			} finally {
				open.close();
			}
		}
		return config_object;
	}

	/**
	 * Hides the soft keyboard of the focused view in the hosting activity. ctx must be an
	 * Activity; any failure, including a failed cast, is ignored.
	 */
	private void hidekeyboard(View v) {
		try {
			if (imm == null)
				imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (((Activity) ctx).getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow((((Activity) ctx)
						.getCurrentFocus()).getWindowToken(), 0);
			}
		} catch (Exception e) {

		}

	}

	InputMethodManager imm;

	/**
	 * Sender block for the mail body: company name, contact first and last name, street, then
	 * postal code and city on one line. After a blank line come labelled lines for phone, fax,
	 * contact email and website, each only when its value is non-empty. Example: with only a phone
	 * number set, one extra line appears, holding the tel label, a colon and the number, which
	 * carries three leading spaces.
	 */
	private String companyAddress() {
		String address = "";
		Company_Configuration comInfo = CompanyDetails.getInstance(ctx)
				.getCompanyDetails();
		String contact_person_lastname = (comInfo
				.getContact_person_lastname() != null && !comInfo
				.getContact_person_lastname().equals("")) ? comInfo
				.getContact_person_lastname() : "";
		String contact_person_firstname = (comInfo
				.getContact_person_firstname() != null && !comInfo
				.getContact_person_firstname().equals("")) ? comInfo
				.getContact_person_firstname() : "";
		address = comInfo.getCompany_name() + "\n"
				+ contact_person_firstname + " " + contact_person_lastname
				+ "\n" + comInfo.getAddress() + "\n" + comInfo.getNPA() + "  "
				+ comInfo.getCity();
		String telephonenumber = "", companyfax = "", email = "";
		if (comInfo.getTelephone_number() != null
				&& !comInfo.getTelephone_number().equals("")) {

			telephonenumber = "   " + comInfo.getTelephone_number();
		}
		if (comInfo.getFax() != null && !comInfo.getFax().equals("")) {
			companyfax = comInfo.getFax();
		}
		if (comInfo.getContact_person_email_address() != null
				&& !comInfo.getContact_person_email_address().equals("")) {
			email = comInfo.getContact_person_email_address();
		}
		String website = comInfo.getCompany_website_address();
		address = address + "\n\n";
		if (telephonenumber != null && telephonenumber.trim().length() > 0)
			address = address + constanceLocalization.tel + " : "
					+ telephonenumber + "\n";
		if (companyfax != null && companyfax.length() > 0)
			address += (constanceLocalization.fax + " : " + companyfax + "\n");
		if (email != null && email.length() > 0)
			address += (constanceLocalization.section_Header + " : " + email + "\n");
		if (website != null && website.length() > 0)
			address += (constanceLocalization.Mngr_siteInternet + " : " + website);
		return address;
	}

	/**
	 * Opens a mail chooser for the final PDF of the report named by Global.inventory_type and
	 * Global.getReportId(). Subject: the report type label, the localized "on", a date, then
	 * reference, city and addresses of the object, each after a comma. Body: the configured
	 * message, the company block from companyAddress and the SHA line. Recipients are the report
	 * tenants' addresses plus the manager's. Callers set Global.setObjectUUID and setReportId just
	 * before calling.
	 */
	public void sendMail() {
		// Template holding a %@ placeholder, replaced by the SHA code further down.
		String appendHashKey = InspectionFragment.appendHashKey;
		String senderDetails = "";
		try {
			senderDetails = companyAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (daoSession == null) {
			daoSession = InspectionDao.getDaoSession(ctx);
		}
		if (objectDao == null)
			objectDao = daoSession.getObjectsTableDao();

		ObjectsTable object_table = null;
		File Dirs = null;
		String mailSubject = "", shaCode = "", mailBody = "";

		String messagebody = "";
		// Property report: the message body comes from the email body config texts under the
		// InspectionFragment.inventoryToSend key. The subject date prefers the inspection date and
		// falls back to the creation date.
		if (Global.inventory_type == 1) {

			if (pi_masterDao != null)
				pi_masterDao = null;
			pi_masterDao = daoSession.getPI_masterDao();

			getValue(0,
					InspectionFragment.inventoryToSend, 0);
			if (pi_master != null)
				pi_master = null;
			messagebody = getValue(0,
					InspectionFragment.inventoryToSend, 0);
			pi_master = pi_masterDao
					.queryBuilder()
					.where(PI_masterDao.Properties.Uuid
							.eq(Global.getReportId())).unique();
			try {
				if (pi_master.getDate_of_inspection() != null
						&& pi_master.getDate_of_inspection().trim().length() > 0)
					mailSubject = constanceLocalization.property_inspection + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
									.getDate_of_inspection());
				else if (pi_master.getDate_of_creation() != null
						&& pi_master.getDate_of_creation().trim().length() > 0)
					mailSubject = constanceLocalization.property_inspection + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
									.getDate_of_creation());

			} catch (Exception e) {
				e.printStackTrace();
			}
			object_table = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(pi_master
							.getObject_uuid())).unique();
			// The attachment is the stored final PDF path; it is attached later only when the file
			// exists.
			Dirs = new File(pi_master.getFinal_pdf_path());
			// A stored PDF unique code is used as is. Otherwise the checksum is computed for the
			// report by SHACheckSumForSignedPDF and left padded with zeros, so a 62-character
			// result gains two leading zeros. A failed computation leaves shaCode empty.
			if  (null!=pi_master.getPdf_unique_code()
					&& pi_master.getPdf_unique_code().trim().length() > 0)
				shaCode = pi_master.getPdf_unique_code();
			else{
				SHACheckSumForSignedPDF shaCalc=new SHACheckSumForSignedPDF(ctx,Global.getReportId());
				try {

					shaCode=shaCalc.geraHash();
					// left-pad the checksum to 64 hex digits
					while(shaCode.length()<64){
						shaCode="0"+shaCode;
					
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (Global.inventory_type == 3) {
			// Convention: the body key is sendingConvention, and the subject date prefers
			// modification over creation. The SHA code comes from pdf_secure_code or, when that is
			// blank, is computed and padded as above.
			OC_masterDao oc_masterDao = daoSession.getOC_masterDao();
			messagebody = getValue(0,
					sendingConvention, 0);
			OC_master oc_master = oc_masterDao
					.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(Global
							.getReportId())).unique();

			try {
				if (oc_master.getDate_of_modification() != null
						&& oc_master.getDate_of_modification().trim().length() > 0)
					mailSubject = constanceLocalization.outgoing_convention + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
									.getDate_of_modification());
				else if (oc_master.getDate_of_creation() != null
						&& oc_master.getDate_of_creation().trim().length() > 0)
					mailSubject = constanceLocalization.outgoing_convention + " "
							+ constanceLocalization.on + " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
									.getDate_of_creation());
			} catch (Exception e) {
			}

			object_table = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(oc_master
							.getObject_uuid())).unique();
			Dirs = new File(oc_master.getFinal_pdf_path());
			
			// For conventions the stored code is pdf_secure_code; a null or blank value leads to
			// the computed checksum.
			if(oc_master.getPdf_secure_code()
					 == null || oc_master.getPdf_secure_code().trim().equals(""))
			{
				SHACheckSumForSignedPDF shaCalc=new SHACheckSumForSignedPDF(ctx,Global.getReportId());
				try {
					shaCode=shaCalc.geraHash();
					while(shaCode.length()<64)
					{
						shaCode="0"+shaCode;
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
				shaCode=oc_master.getPdf_secure_code();

		} else if (Global.inventory_type == 2) {
			// Furniture: the body key is sendingFurnitureInventory, the subject date prefers
			// modification over creation, and the SHA comes from pdf_secure_code when it is
			// non-blank.
			if (fi_masterDao != null)
				fi_masterDao = null;
			fi_masterDao = daoSession.getFI_masterDao();

			messagebody = getValue(0,
					sendingFurnitureInventory, 0);
			if (fi_master != null)
				fi_master = null;
			fi_master = fi_masterDao
					.queryBuilder()
					.where(FI_masterDao.Properties.Uuid.eq(Global
							.getReportId())).unique();

			try {
				if (fi_master.getDate_of_modification() != null
						&& fi_master.getDate_of_modification().trim().length() > 0)
					mailSubject = ConstantLocalization
							.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization
									.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
									.getDate_of_modification());
				else if (fi_master.getDate_of_creation() != null
						&& fi_master.getDate_of_creation().trim().length() > 0)
					mailSubject = ConstantLocalization
							.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization
									.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
									.getDate_of_creation());
			} catch (Exception e) {
				e.printStackTrace();
			}

			object_table = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(fi_master
							.getObject_uuid())).unique();
			Dirs = new File(fi_master.getFinal_pdf_path());
			if  (fi_master.getPdf_secure_code()
					!=null && fi_master.getPdf_secure_code().trim().length() > 0)
				shaCode = fi_master.getPdf_secure_code();
			else{
				SHACheckSumForSignedPDF shaCalc=new SHACheckSumForSignedPDF(ctx,Global.getReportId());
				try {
					shaCode=shaCalc.geraHash();
					while(shaCode.length()<64)
						shaCode="0"+shaCode;
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			}

		// Object details are appended after commas: a non-blank reference, the city whenever it is
		// non-null, then each non-blank address line. Example: subject S with reference R and city
		// C gives "S, R, C".
		if (object_table.getReference_number() != null
				&& object_table.getReference_number().trim().length() > 0)
			mailSubject = mailSubject + ", "
					+ object_table.getReference_number();
		if (object_table.getCity() != null)
			mailSubject = mailSubject + ", " + object_table.getCity();
		if (object_table.getAddress() != null
				&& object_table.getAddress().trim().length() > 0)
			mailSubject = mailSubject + ", " + object_table.getAddress();
		if (object_table.getAddress_two() != null
				&& object_table.getAddress_two().trim().length() > 0)
			mailSubject = mailSubject + ", " + object_table.getAddress_two();

		// Every %@ in the template becomes the SHA code.
		String hashText = appendHashKey.replace("%@", shaCode);
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("text/plain");
		String tenantstr = getTenantList();
		// getTenantList returns comma-separated addresses ending with the manager's, so tenants t1
		// and t2 and manager m arrive as t1,t2,m and split into three recipients.
		String[] recipients = tenantstr.split(",");
		// A fixed copy recipient is added to every mail.
		String[] cc_recipient = { "copies@mailbox.example" };
		mail.putExtra(Intent.EXTRA_EMAIL, recipients);
		mail.putExtra(Intent.EXTRA_CC, cc_recipient);
		mail.putExtra(Intent.EXTRA_SUBJECT, mailSubject);

		mailBody += messagebody + "\n \n " + senderDetails + "\n\n"
				+ hashText + "\n\n ";
		
		// When the activation check here passes, an extra mail text from the string resources is
		// appended to the body.
		if (NestorBehavior.INSTANCE.isNestorActivated(ctx))
			mailBody += ctx.getResources().getString(R.string.gonestor_mail_fr);

		mail.putExtra(Intent.EXTRA_TEXT, mailBody);
		dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS,
				Global.getObjectUUID(), Global.getReportId(), ctx);
		new File(dir.getPDFDir());
		// The file is attached as a file URI. When the file does not exist, the method ends here
		// without opening anything.
		if (Dirs != null && Dirs.exists()) {
			Uri uri = Uri.fromFile(Dirs);
			mail.putExtra(Intent.EXTRA_STREAM, uri);
			try {

				PackageManager pm = ctx
						.getPackageManager();
				// The chooser opens only if the package manager returns a launch intent for the
				// mail application named here; otherwise no_email_configured is toasted. Any
				// exception while starting is printed and swallowed.
				Intent emailIntent = pm
						.getLaunchIntentForPackage("com.google.android.gm");
				if (emailIntent != null) {
					ctx.startActivity(Intent.createChooser(
							mail, select_mail_type));
				} else {
					Toast.makeText(
							ctx,
							no_email_configured,
							Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Views of the new-report popup, bound again each time showInspectionPopUp runs. The menu
	 * listeners adjust their visibility, enabled state and Boolean tags right after calling it.
	 */
	private TextView propertinspection, fi_inspection, oc_inspection,
			txt_close, txt_create_new, imageView_oc_shadow;

	private LinearLayout parent_layout,

	lnr_property, lnr_furniture, lnr_outgoing, tracks;

	private EditText txt_credit_details_pi, txt_credit_details_fi,
			txt_credit_details_oc;

	private View view_scnd, view_first;

	/**
	 * Localization JSON for the popup texts, loaded once by initLanguageData; the web copy wins
	 * over the local one.
	 */
	JSONObject obj_web, obj_loc;
	QuickAction quick_inspection;

	/**
	 * Texts of the blank-or-existing choice in onstartInspection, replaced by initLanguageData.
	 */
	String frombalnk = "From a blank version";
	String exist = "From an existing";
	String confg_inspection = "Configuring the inspection";
	private OC_chargesDao oc_chargesDao;
	private Report_report_mapsDao report_report_mapDao;
	private Report_tenant_mapsDao report_tenant_mapsDao;
	SecondLanguageOptionsPopup secondLanguageOptionsPopup;

	/** Opens the final PDF of the current report once it is loaded */
	private void showPDF() {
		try {
			if (Global.inventory_type == 1) {

				// The anonymous Runnable's field initializers run on the calling thread when it is
				// created, so the progress dialog opens and the report is queried before start().
				// The new thread only posts back to the handler, which dismisses the dialog, sets
				// the sign-document flag and opens the PDF.
				new Thread(new Runnable() {

					ProgressDialog progressDialog = ProgressDialog.show(ctx,
							"", "Opening PDF Document...");
					DaoSession daoSession_pdf = InspectionDao
							.getDaoSession(ctx);
					PI_masterDao pi_masterDao_pdf = daoSession_pdf
							.getPI_masterDao();

					PI_master pi_master = pi_masterDao_pdf
							.queryBuilder()
							.where(PI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								Global.setSignDocument(true);
								
								PDFHelper helper = new PDFHelper(ctx);
								// Only the property branch checks that the path is non-blank; the
								// convention and furniture branches pass the stored path straight
								// to openDocument.
								if (pi_master.getFinal_pdf_path() != null
										&& pi_master.getFinal_pdf_path().trim()
												.length() > 0) {
									helper.openDocument(pi_master
											.getFinal_pdf_path());
								}
							}
						});
					}
				}).start();

			} else if (Global.inventory_type == 3) {

				// Same pattern for a convention: dialog and query run when the Runnable is
				// constructed, and the handler opens its final PDF path.
				new Thread(new Runnable() {

					ProgressDialog progressDialog = ProgressDialog.show(ctx,
							"", "Opening PDF Document...");
					DaoSession daoSession_pdf = InspectionDao
							.getDaoSession(ctx);
					OC_masterDao oc_masterDao_pdf = daoSession_pdf
							.getOC_masterDao();

					OC_master oc_master = oc_masterDao_pdf
							.queryBuilder()
							.where(OC_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								Global.setSignDocument(true);
								
								PDFHelper helper = new PDFHelper(ctx);

								helper.openDocument(oc_master
										.getFinal_pdf_path());

							}
						});

					}
				}).start();

			} else if (Global.inventory_type == 2) {

				// Same pattern for a furniture report.
				new Thread(new Runnable() {

					ProgressDialog progressDialog = ProgressDialog.show(ctx,
							"", "Opening PDF Document...");
					DaoSession daoSession_pdf = InspectionDao
							.getDaoSession(ctx);
					FI_masterDao fi_masterDao_pdf = daoSession_pdf
							.getFI_masterDao();

					FI_master fi_master = fi_masterDao_pdf
							.queryBuilder()
							.where(FI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								Global.setSignDocument(true);
								PDFHelper helper = new PDFHelper(ctx);

								helper.openDocument(fi_master.getFinal_pdf_path());
							}
						});

					}
				}).start();

			}
		} catch (ActivityNotFoundException e) {

		}

	}

	/**
	 * Joins the mail addresses of the tenants mapped to Global.getReportId(), each followed by a
	 * comma, then appends Global.manager_email. Tenants with a null or empty address are skipped,
	 * so with no usable tenant the result is the manager address alone.
	 */
	private String getTenantList() {

		StringBuilder email_ids = new StringBuilder();

		TenantsDetails tenantsDetails = TenantsDetails
				.getInstance(ctx);

		List<Report_tenant_maps> tenent_ids = tenantsDetails.getReportTenant(Global
				.getReportId());

		List<TenantsTable> lstTenants = tenantsDetails
				.getTenants(tenent_ids);

		if (lstTenants != null) {

			for (TenantsTable tenantsTable : lstTenants) {
				if (tenantsTable.getEmail_id() != null
						&& !tenantsTable.getEmail_id().equals("")) {
					email_ids.append(tenantsTable.getEmail_id() + ",");
				}
			}
		}

		email_ids.append(Global.manager_email);

		return email_ids.toString();
	}

	/**
	 * Soft deletes an unsigned convention. Its property and furniture links are cleared, and
	 * deleteTenantsData drops its tenant maps when it is mapped as a child. The row is then
	 * flagged deleted and the list reloads through populateObjects(false).
	 */
	private void updateOCIsDeleted(String id) {

		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(ctx);

		if (oc_masterDao == null)
			oc_masterDao = daoSession.getOC_masterDao();
		OC_master oc_master = null;

		try {
			oc_master = oc_masterDao.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(id)).unique();

		} catch (Exception e) {

		}

		// The convention drops its own references to the property and furniture reports before it
		// is saved.
		if (oc_master.getPI_uuid() != null) {
			oc_master.setPI_uuid(null);
		}

		if (oc_master.getFI_uuid() != null) {
			oc_master.setFI_uuid(null);
		}
		deleteTenantsData(oc_master.getUuid());

		oc_master.setIs_deleted(true);
		oc_masterDao.update(oc_master);

		mInspectionFragment.populateObjects(false);
	}

	/**
	 * Acts only when a map row has this report as its child: the report's tenant maps and that map
	 * row are then deleted. unique() allows at most one such row, and daoSession must already be
	 * set by the caller.
	 */
	private void deleteTenantsData(String report_uuid) {

		// Delete tenants for Linked Inspections
		if (report_report_mapDao == null) {
			report_report_mapDao = daoSession.getReport_report_mapsDao();
		}
		if (report_tenant_mapsDao == null) {
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		}

		Report_report_maps report_report_map = report_report_mapDao
				.queryBuilder()
				.where(Report_report_mapsDao.Properties.Child_report_uuid
						.eq(report_uuid)).unique();

		if (report_report_map != null) {

			List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao
					.queryBuilder()
					.where(Report_tenant_mapsDao.Properties.Report_uuid
							.eq(report_uuid)).list();

			if (tenant_maps != null && tenant_maps.size() > 0) {
				report_tenant_mapsDao.deleteInTx(tenant_maps);
			}

			report_report_mapDao.delete(report_report_map);

		}

	}

	/**
	 * Clears isFromLinked and isFromEdit, then opens LinkedInspectionDetails with the wanted type,
	 * the source report uuid and the archive flag. ctx must be the TabActivity.
	 */
	private void showLinkedInspectionPopup(int inspectionType,
			String inspectionId, boolean isArchive) {

		Global.isFromLinked = false;
		Global.isFromEdit = false;

		Intent intent = new Intent(ctx, LinkedInspectionDetails.class);
		intent.putExtra("inspectionType", inspectionType);
		intent.putExtra("inspectionId", inspectionId);
		intent.putExtra("isFromArchive", isArchive);
		((TabActivity) ctx).startActivity(intent);

	}

	private FrameLayout oc_imageLayout;

	/**
	 * Builds a fresh popup from the selection layout each time and binds its views into the
	 * adapter fields. By default it shows the furniture row and second divider and sets titles and
	 * credit texts. The three report rows and the close button report to onClick. The caller then
	 * hides or disables rows, sets each row's Boolean tag and shows the popup.
	 */
	private void showInspectionPopUp() {

		if (quick_inspection != null)
			quick_inspection = null;

		quick_inspection = new QuickAction(ctx, 1,
				R.layout.object_managment_popup_selection_a);
		View mRootMenu = quick_inspection.mWindow.getContentView();
		// ConstantLocalization is fetched again with the popup's context, replacing the adapter's
		// instance.
		constanceLocalization = ConstantLocalization.getInstance(mRootMenu
				.getContext());

		mRootMenu.findViewById(R.id.property_inspection);
		propertinspection = (TextView) mRootMenu
				.findViewById(R.id.propertinspection);
		fi_inspection = (TextView) mRootMenu.findViewById(R.id.txt_fi);
		oc_inspection = (TextView) mRootMenu.findViewById(R.id.txt_oc);
		txt_create_new = (TextView) mRootMenu
				.findViewById(R.id.txt_create_new);
		oc_imageLayout = (FrameLayout) mRootMenu
				.findViewById(R.id.oc_inspection);
		txt_credit_details_pi = (EditText) mRootMenu
				.findViewById(R.id.txt_credit_details_pi);
		txt_credit_details_fi = (EditText) mRootMenu
				.findViewById(R.id.txt_credit_details_fi);
		txt_credit_details_oc = (EditText) mRootMenu
				.findViewById(R.id.txt_credit_details_oc);
		txt_close = (TextView) mRootMenu.findViewById(R.id.txt_close);
		tracks = (LinearLayout) mRootMenu.findViewById(R.id.tracks);
		imageView_oc_shadow = (TextView) mRootMenu
				.findViewById(R.id.imageView_oc_shadow);

		lnr_property = (LinearLayout) mRootMenu.findViewById(R.id.lnr_property);
		lnr_furniture = (LinearLayout) mRootMenu
				.findViewById(R.id.lnr_furniture);
		lnr_outgoing = (LinearLayout) mRootMenu.findViewById(R.id.lnr_outgoing);
		view_first = mRootMenu.findViewById(R.id.view_first);
		view_scnd = mRootMenu.findViewById(R.id.view_scnd);

		parent_layout = (LinearLayout) mRootMenu
				.findViewById(R.id.parent_layout);

		lnr_property.setOnClickListener(this);
		lnr_furniture.setOnClickListener(this);
		lnr_outgoing.setOnClickListener(this);
		txt_close.setOnClickListener(this);

		lnr_furniture.setVisibility(View.VISIBLE);

		view_scnd.setVisibility(View.VISIBLE);

		txt_credit_details_fi.setText(popoverFi);

		fi_inspection.setText(ObjectManagementAdapter.furniture_inspection);
		txt_create_new.setText(constanceLocalization.create_new_document);
		txt_close.setText(constanceLocalization.close);

		propertinspection
				.setText(ObjectManagementAdapter.property_inspection);
		oc_inspection.setText(ObjectManagementAdapter.outgoing_inspection);
		txt_credit_details_pi.setText(popoverText);
		txt_credit_details_oc.setText(popvertext_oc);

	}

	/**
	 * Popup row taps set Global.inventory_type (1 property, 2 furniture, 3 convention) and start a
	 * report, passing the row's Boolean tag on as isFresh. The caller must have set that tag,
	 * because unboxing a missing tag fails.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.lnr_property:
			Global.inventory_type = 1;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.lnr_furniture:
			Global.inventory_type = 2;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.lnr_outgoing:
			Global.inventory_type = 3;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_credit_details_pi:
			Global.inventory_type = 1;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_credit_details_fi:
			Global.inventory_type = 2;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_credit_details_oc:
			Global.inventory_type = 3;
			onstartInspection((Boolean)v.getTag());
			break;

		case R.id.txt_close:

			if (quick_inspection != null && quick_inspection.mWindow.isShowing()) {

				quick_inspection.dismiss();

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Select type of inspection to start
	 * 
	 * @param isFresh
	 *            - Start directly from a blank form instead of asking whether
	 *            the form should be blank or from an existing record
	 */
	private void onstartInspection(boolean isFresh) {
		// Asks "blank or existing" only when the fragment reports at least one object and the row
		// was not tagged fresh; otherwise it goes straight to a blank form.
		if (mInspectionFragment.getNumberOfObjects() > 0 && !isFresh) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(confg_inspection);
			builder.setItems(new String[] { frombalnk, exist },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// From a blank version
							case 0:

								// NEW marks a report that has not been saved yet. Furniture
								// reports go through the second-language popup, anchored at the
								// popup's base view, and continue in onSecondLanguageSelection.
								// Property reports and conventions go straight to
								// fromBlankForm(true).
								Global.reportId = "NEW";
								if (Global.inventory_type == 2) {
									quick_inspection.dismiss();
									secondLanguageOptionsPopup.setValue(true);
									secondLanguageOptionsPopup
											.showSecondLanguageOptions(quick_inspection
													.GetBaseView());
								} else {
									mInspectionFragment.fromBlankForm(true);
									quick_inspection.dismiss();
								}

								break;
							// From an existing
							case 1:
								// Path that starts from an existing report; Global.reportId is not
								// set to NEW here.
								mInspectionFragment.fromExistingForm(true);
								quick_inspection.dismiss();
								break;
							}
						}
					});
			builder.create().show();
		} else {
			// Fresh start without asking: the same steps as the blank choice above, with the popup
			// dismissed first.
			quick_inspection.dismiss();
			Global.reportId = "NEW";
			if (Global.inventory_type == 2) {
				quick_inspection.dismiss();
				secondLanguageOptionsPopup.setValue(true);
				secondLanguageOptionsPopup
						.showSecondLanguageOptions(quick_inspection
								.GetBaseView());
			} else {
				mInspectionFragment.fromBlankForm(true);
			}
		}
	}

	/** Initiate the language information for showing popups */
	private void initLanguageData() {
		// Web texts win over local ones, and both win over the English defaults. Each localization
		// object is loaded once and kept. Any exception resets all three texts to English.
		try {
			if (obj_loc == null)
				obj_loc = new LocalizationService().getLocalizationObjectLocal(
						ctx, Global.getRegion(), Constants.NEWREPORT_POPOVER);
			if (obj_web == null)
				obj_web = new LocalizationService().getLocalizationObjectWeb(
						ctx, Global.getRegion(), Constants.NEWREPORT_POPOVER);

			// frombalnk
			if (obj_web != null && obj_web.has("CreateNewHandover")) {

				frombalnk = obj_web.getString("CreateNewHandover");
			} else if (obj_loc != null && obj_loc.has("CreateNewHandover")) {
				frombalnk = obj_loc.getString("CreateNewHandover");
			} else {
				frombalnk = "From a blank version";
			}

			// exist
			if (obj_web != null && obj_web.has("CreateHandOverFromExistingOne")) {

				exist = obj_web.getString("CreateHandOverFromExistingOne");
			} else if (obj_loc != null
					&& obj_loc.has("CreateHandOverFromExistingOne")) {
				exist = obj_loc.getString("CreateHandOverFromExistingOne");
			} else {
				exist = "From an existing";
			}

			// confg_inspection
			if (obj_web != null && obj_web.has("Configuring the inspection")) {

				confg_inspection = obj_web.getString("Configuring the inspection");
			} else if (obj_loc != null
					&& obj_loc.has("Configuring the inspection")) {
				confg_inspection = obj_loc.getString("Configuring the inspection");
			} else {
				confg_inspection = "Configuring the inspection";
			}

		} catch (Exception ex) {
			frombalnk = "From a blank version";
			exist = "From an existing";
			confg_inspection = "Configuring the inspection";
		}
	}

	/** Disable tracking for the property inspections whose parent is the given report */
	private void disableTrackingForChilds(String reportIdToFind) {

		// The session is always replaced with a fresh one before the query.
		if (daoSession != null)
			daoSession = null;

		daoSession = InspectionDao.getDaoSession(ctx);
		pi_masterDao = daoSession.getPI_masterDao();

		List<PI_master> lstPSList = null;
		try {
			lstPSList = pi_masterDao
					.queryBuilder()
					.where(PI_masterDao.Properties.parent_report_uuid
							.eq(reportIdToFind)).list();
		} catch (Exception ex) {

		}
		// Each child report is flagged as not tracked, stamped with the current date and updated
		// one at a time. A failed query leaves the list null, and nothing changes.
		if (lstPSList != null && lstPSList.size() > 0) {

			for (PI_master pi_master : lstPSList) {
				pi_master.setIs_tracking_enabled(false);

				pi_master.setDate_of_modification(Global.getCurrentDate());

				pi_masterDao.update(pi_master);
			}
		}
	}

	/**
	 * Delete the outgoing reports linked to the given parent report, with their
	 * charges, signed PDFs and tenant maps, then update the report maps
	 * */
	private void UpdateTenantsForLinkedReports(String _report_uuid,
			int inspectionType) {
		// Delete tenants for Linked Inspections

		if (daoSession != null)
			daoSession = null;

		// The old session is dropped for a fresh one, and the DAO fields below are filled only
		// where they are still null.
		daoSession = InspectionDao.getDaoSession(ctx);

		if (report_report_mapDao == null)
			report_report_mapDao = daoSession.getReport_report_mapsDao();

		if (report_tenant_mapsDao == null)
			report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

		if (oc_masterDao == null)
			oc_masterDao = daoSession.getOC_masterDao();

		if (oc_chargesDao == null)
			oc_chargesDao = daoSession.getOC_chargesDao();

		if (fi_masterDao == null)
			fi_masterDao = daoSession.getFI_masterDao();

		if (pi_masterDao == null)
			pi_masterDao = daoSession.getPI_masterDao();

		// report_report_map
		List<Report_report_maps> report_report_map = report_report_mapDao
				.queryBuilder()
				.where(Report_report_mapsDao.Properties.Parent_report_uuid
						.eq(_report_uuid),
						Report_report_mapsDao.Properties.Child_report_type
								.eq(3)).list();

		if (report_report_map != null && report_report_map.size() > 0) {

			Set<String> tenants_uuids = new HashSet<String>(); // tenants uuids
																// (report uuid)
																// for linked
																// OC report

			for (Report_report_maps report_report_maps : report_report_map) {

				tenants_uuids.add(report_report_maps.getChild_report_uuid());

			}

			// The map rows go first. The convention rows follow with their charges and, for signed
			// conventions, the signed tenant rows through deleteSignedOCPDF; their tenant maps go
			// last.
			report_report_mapDao.deleteInTx(report_report_map);

			List<OC_master> oc_masterList = oc_masterDao.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.in(tenants_uuids))
					.list();

			if (oc_masterList != null && oc_masterList.size() > 0) {

				// Charges are matched by the convention's numeric id, not by its uuid.
				for (OC_master oc_master : oc_masterList) {
					List<OC_charges> oc_chargesList = oc_chargesDao
							.queryBuilder()
							.where(OC_chargesDao.Properties.Convention_id
									.eq(oc_master.getId())).list();

					if (oc_chargesList != null && oc_chargesList.size() > 0) {

						oc_chargesDao.deleteInTx(oc_chargesList);

					}

					if (oc_master.getSignature_status() != null
							&& oc_master.getSignature_status()) {
						deleteSignedOCPDF(oc_master.getObject_uuid(),
								oc_master.getUuid());
					}

				} // end of oc_charge report loop

				oc_masterDao.deleteInTx(oc_masterList);
			}

			if (tenants_uuids != null && tenants_uuids.size() > 0) {

				List<Report_tenant_maps> tenants_maps = report_tenant_mapsDao
						.queryBuilder()
						.where(Report_tenant_mapsDao.Properties.Report_uuid
								.in(tenants_uuids)).list();
				if (tenants_maps != null)
					report_tenant_mapsDao.deleteInTx(tenants_maps);
			}

		}

		// Must run before the map updates below: it refills inprogressUUids, which
		// updatePIReportMaps and updateReportMaps read to decide what to delete.
		onEditingOfSignedLinkedInspection(_report_uuid);

		// Type 1 means a property report was edited; any other value is handled as furniture.
		if (inspectionType == 1) {
			updatePIReportMaps(_report_uuid);
		} else {
			updateReportMaps(_report_uuid);
		}

	}

    signed_report_tenantsDao mSigned_report_tenantsDao;
    /**
     * Filled by onEditingOfSignedLinkedInspection with the uuids of unsigned reports reachable
     * through report links.
     */
    List<String> inprogressUUids;

    /**
     * After a furniture edit, deletes every furniture report in inprogressUUids except the edited
     * one, along with all map rows touching it and its tenant maps. The edited report can be in
     * that list because it was unsigned before the walk. Then, for each map on either side of the
     * edited report, the property report at the other end is loaded, and when it is unsigned the
     * map's signed-link marker is cleared.
     */
    private void updateReportMaps(String child_uuid) {
        List<FI_master> fiList = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(inprogressUUids), FI_masterDao.Properties.Uuid.notEq(child_uuid)).list();
        if (fiList != null) {
            fi_masterDao.deleteInTx(fiList);
            for (FI_master fi_master : fiList) {
                List<Report_report_maps> ds = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi_master.getUuid()), Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi_master.getUuid())).list();
                report_report_mapDao.deleteInTx(ds);
                List<Report_tenant_maps> rptn = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                if (rptn != null) {
                    report_tenant_mapsDao.deleteInTx(rptn);
                }
            }
        }
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps) {

            PI_master pi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report_report_maps1.getParent_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }
        List<Report_report_maps> report_report_maps_parent = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps_parent) {
            PI_master pi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report_report_maps1.getChild_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }

    }

    /**
     * Property counterpart of updateReportMaps. In-progress property reports in inprogressUUids,
     * other than the edited one, are deleted with their maps and tenant maps. The signed-link
     * marker is cleared on maps whose furniture report at the other end is unsigned.
     */
    private void updatePIReportMaps(String child_uuid) {
        List<PI_master> fiList = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(inprogressUUids), PI_masterDao.Properties.Uuid.notEq(child_uuid)).list();
        if (fiList != null) {
            pi_masterDao.deleteInTx(fiList);
            for (PI_master fi_master : fiList) {
                List<Report_report_maps> ds = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi_master.getUuid()), Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi_master.getUuid())).list();
                report_report_mapDao.deleteInTx(ds);
                List<Report_tenant_maps> rptn = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                if (rptn != null) {
                    report_tenant_mapsDao.deleteInTx(rptn);
                }
            }
        }
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps) {

            FI_master pi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps1.getParent_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }
        List<Report_report_maps> report_report_maps_parent = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps_parent) {
            FI_master pi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps1.getChild_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }
    }

    /**
     * The path from getOCPDFDir loses its last two segments, so a/b/c/d becomes a/b, and that
     * directory goes to DeleteRecursive when it exists. Then every signed tenant row of the
     * convention is deleted; errors there are printed.
     */
    private void deleteSignedOCPDF(String object_uuid, String oc_uuid) {
        HPDirectory mHpDirectory = new HPDirectory(HPDirectoryTypes.INSPECTIONS, object_uuid, oc_uuid, ctx);
        String mFilePath = mHpDirectory.getOCPDFDir();

        mFilePath = mFilePath.substring(0, mFilePath.lastIndexOf("/"));
        mFilePath = mFilePath.substring(0, mFilePath.lastIndexOf("/"));
        File subDir = new File(mFilePath);
        if (subDir.exists()) {
            DeleteRecursive(subDir);
        }
        try {
            if (mSigned_report_tenantsDao == null) {
                mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
            }

            List<signed_report_tenants> mSignedTenantsList = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(oc_uuid)).list();
            if (mSignedTenantsList != null && mSignedTenantsList.size() > 0) {
                for (signed_report_tenants signed_report_tenants : mSignedTenantsList
                        ) {
                    mSigned_report_tenantsDao.deleteInTx(signed_report_tenants);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void DeleteRecursive(File objectFile) {
        if (objectFile.isDirectory())
            for (File child : objectFile.listFiles())
                DeleteRecursive(child);

    }

    /**
     * Soft deletes an unsigned furniture report. Its map rows go, which resets the detail flag of
     * linked property reports, and its report room maps and rooms are deleted. The row is flagged
     * deleted with today's date before the list reloads.
     */
    private void updateFIInspectionIsDeleted(String fi_uuid) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }

        FI_master fi_master = null;
        try {
            fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(fi_uuid)).unique();
        } catch (Exception e) {
        }
        deleteAllReportMaps(fi_master.getUuid());
        deleteAllReport_roomMaps(fi_master.getUuid(), 2, fi_master.getId());
        fi_master.setIs_deleted(true);
        fi_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(fi_master);
        mInspectionFragment.populateObjects(false);

    }

    /**
     * Hard deletes an unsigned convention with its charges, map rows and tenant maps. daoSession
     * and oc_masterDao must already be set.
     */
    public void deleteOcInspectionData(OC_master obj) {

        if (oc_chargesDao == null) {
            oc_chargesDao = daoSession.getOC_chargesDao();
        }
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }
        List<OC_charges> tList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(obj.getId())).list();
        if (tList != null && tList.size() > 0) {
            oc_chargesDao.deleteInTx(tList);
        }
        deleteAllReportMaps(obj.getUuid());
        List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(obj.getUuid())).list();
        if (tenant_maps != null && tenant_maps.size() > 0) {
            report_tenant_mapsDao.deleteInTx(tenant_maps);
        }

        oc_masterDao.deleteInTx(obj);
    }

    /**
     * Deletes the map rows where uuid is the parent when isParent is true, or where it is the
     * child otherwise.
     */
    public void deleteReportReportMap(String uuid, boolean isParent) {
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_report_maps> mapList = null;
        if (isParent) {
            mapList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();
        } else {
            mapList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();
        }
        if (mapList != null && mapList.size() > 0) {
            report_report_mapDao.deleteInTx(mapList);
        }
    }

    /**
     * Moves tenant maps onto this convention. Every child of the convention's property report is
     * collected, and their tenant maps are rewritten to point at the convention's uuid; with
     * children C1 and C2, the maps of both then name the convention. The convention then goes
     * through deleteSignedOCPDF.
     */
    private void updateReportTenantMaps(OC_master obj) {
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_tenant_maps> uList = new ArrayList<>();
        List<Report_report_maps> lst = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(obj.getPI_uuid())).list();
        Set<String> ids = new HashSet<>();
        if (lst != null && lst.size() > 0) {
            for (Report_report_maps reportMaps : lst
                    ) {
                ids.add(reportMaps.getChild_report_uuid());
            }
        }
        List<Report_tenant_maps> tenantLst = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(ids)).list();
        if (tenantLst != null && tenantLst.size() > 0) {
            for (Report_tenant_maps reportTenantObj : tenantLst
                    ) {
                reportTenantObj.setReport_uuid(obj.getUuid());
                uList.add(reportTenantObj);
            }
            report_tenant_mapsDao.updateInTx(uList);
        }
        deleteSignedOCPDF(obj.getObject_uuid(), obj.getUuid());
    }

    /**
     * Returns {link flag for a type other than 1, link flag for type 1, convention linked}. Index
     * 2 is true when any map has uuid as parent and a convention as child, whatever its signature.
     * The non-convention query, with uuid on either side, fills index 1 for type 1 and index 0 for
     * any other type. Example: a property report with a linked furniture report and a convention
     * gives {false, true, true} for type 1.
     */
    private boolean[] getListOfReports(String uuid, int type) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_report_maps> mList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),
                Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
        boolean doesItHasSignedOc = mList != null && mList.size() > 0 ? true : false;
        doesItHasSignedOc = mList != null && mList.size() > 0;
        boolean hasLinkedOc = false;
        boolean hasLinkedOtherReports = false;

        if (type == 1) {
            mList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),
                    Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            hasLinkedOtherReports = mList != null && mList.size() > 0;
        } else {
            mList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),
                    Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            hasLinkedOc = mList != null && mList.size() > 0;
        }

        return new boolean[]{hasLinkedOc, hasLinkedOtherReports, doesItHasSignedOc};
    }

    /**
     * Makes sure the map, tenant-map, convention and charge DAOs exist, then returns the map rows
     * that have uuid as parent.
     */
    private List<Report_report_maps> getListOfReports(String uuid) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }
        if (oc_masterDao == null) {
            oc_masterDao = daoSession.getOC_masterDao();
        }
        if (oc_chargesDao == null) {
            oc_chargesDao = daoSession.getOC_chargesDao();
        }
        List<Report_report_maps> mList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();

        return mList;
    }
    /**
     * Returns the furniture report's secondary language as an int, or -1 when it is null or blank;
     * a non-numeric value throws NumberFormatException. It also overwrites the shared fi_master
     * field and needs daoSession to be set.
     */
    public int getLanguageCode(String uuid) {
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
        if (fi_master != null && fi_master.getSecondary_language() != null && fi_master.getSecondary_language().trim().length() > 0)
            return Integer.parseInt(fi_master.getSecondary_language());
        else return -1;

    }

    /**
     * Soft deletes a signed furniture report. Conventions pointing at it lose their furniture uuid
     * first, then the same steps as updateFIInspectionIsDeleted run.
     */
    private void updateSignedFIdelete(String obj) {

        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (oc_masterDao == null) {
            oc_masterDao = daoSession.getOC_masterDao();
        }

        FI_master fi_master = null;
        List<OC_master> oc_masterList = null;
        try {
            fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(obj)).unique();
            oc_masterList = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(obj)).list();
        } catch (Exception e) {
            fi_master = null;
        }
        if (oc_masterList != null) {
            for (OC_master oc_master : oc_masterList) {
                oc_master.setFI_uuid(null);
                oc_masterDao.update(oc_master);
            }
        }
        deleteAllReportMaps(fi_master.getUuid());
        deleteAllReport_roomMaps(fi_master.getUuid(), 2, fi_master.getId());
        fi_master.setIs_deleted(true);
        fi_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(fi_master);
        mInspectionFragment.populateObjects(false);

    }

    private boolean[] checkLinkedInspectionsStatus(String child_uuid, int hpType) {
        // Returns {linked FI/PI report in progress, linked OC report in progress}
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        // Convention part: the child uuids of the type 3 maps are checked for an unsigned
        // convention that is not deleted.
        boolean doesOCContainsInprogress = false;
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_report_maps> mList = report_report_mapDao.getChildReportMapsWithChildType(child_uuid, 3);

        if (mList != null && mList.size() > 0) {
            Set<String> uuids = new HashSet<>();
            for (Report_report_maps report_report_maps : mList) {
                uuids.add(report_report_maps.getChild_report_uuid());
            }
            if (oc_masterDao == null) {
                oc_masterDao = daoSession.getOC_masterDao();
            }
            if (oc_masterDao != null) {
                doesOCContainsInprogress = uuids.size() > 0 && oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(uuids), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list().size() > 0;

            }
        }

        // For furniture (hpType 2), property reports linked as parents are checked first, then
        // those linked as children; for property (hpType 1), the same is done with furniture
        // reports. The first match returns at once. Example: a furniture report whose parent
        // property report is unsigned and not deleted returns {true, convention flag}. Other
        // hpType values return {false, convention flag}.
        switch (hpType) {
            case 2:
                mList = report_report_mapDao.getParentReportMapsWithParentType(child_uuid, 1);
                Set<String> ids = new HashSet<>();
                if (mList != null && mList.size() > 0) {
                    for (Report_report_maps maps : mList
                            ) {
                        ids.add(maps.getParent_report_uuid());
                    }

                }
                this.pi_masterDao = daoSession.getPI_masterDao();
                if (ids.size() > 0) {
                    if (pi_masterDao != null) {
                        if (pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(ids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list().size() > 0)
                            return new boolean[]{true, doesOCContainsInprogress};
                    }
                }
                mList = report_report_mapDao.getChildReportMapsWithChildType(child_uuid, 1);
                ids.clear();

                for (Report_report_maps maps : mList) {
                    ids.add(maps.getChild_report_uuid());
                }
                if (ids.size() > 0) {
                    if (pi_masterDao != null) {
                        return new boolean[]{pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(ids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list().size() > 0, doesOCContainsInprogress};
                    }
                }

                break;
            case 1:
                mList = report_report_mapDao.getParentReportMapsWithParentType(child_uuid, 2);
                ids = new HashSet<>();
                if (mList != null && mList.size() > 0) {
                    for (Report_report_maps maps : mList
                            ) {
                        ids.add(maps.getParent_report_uuid());
                    }
                }
                if (ids.size() > 0) {
                    this.fi_masterDao = daoSession.getFI_masterDao();
                    if (fi_masterDao != null) {
                        if (fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(ids), FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list().size() > 0) {
                            return new boolean[]{true, doesOCContainsInprogress};
                        }
                    }

                }
                ids.clear();
                mList = report_report_mapDao.getChildReportMapsWithChildType(child_uuid, 2);
                for (Report_report_maps maps : mList
                        ) {
                    ids.add(maps.getChild_report_uuid());
                }
                if (ids.size() > 0) {
                    this.fi_masterDao = daoSession.getFI_masterDao();
                    if (fi_masterDao != null) {
                        return new boolean[]{fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(ids), FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list().size() > 0, doesOCContainsInprogress};
                    }
                }

                break;
        }
        return new boolean[]{false, doesOCContainsInprogress};
    }

    /**
     * Tells the user the report already has in-progress linked reports. The shared dialog's
     * listener is replaced by one that only dismisses.
     */
    private void showInprogressAlert() {

        dialog.showInfo(already_contains_inprogress);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int alertDialogButtonType, int positiveButtonType) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Visited set and signed list of the link walk; totalUuids feeds the notIn filters that keep
     * the recursion from visiting a report twice.
     */
    List<String> totalUuids, signedUuids;

    //    delete report maps
    private void deleteAllReportMaps(String report_uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        // Before every map row with this report on either side is removed, each property report
        // found at a non-convention map's child end, or else its parent end, gets
        // is_having_detail_FI 0 unless another furniture link remains. Example: property P linked
        // to furniture F1 and F2; removing F1's maps finds F2, so P keeps its flag. Each property
        // report found is updated either way.
        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_uuid),
                Report_report_mapsDao.Properties.Child_report_uuid.eq(report_uuid)).list();

        if (report_report_mapses != null && report_report_mapses.size() > 0) {

            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();

            //check for other leanked fI inspection

            for (Report_report_maps inspection_maps : report_report_mapses
            ) {
                if (inspection_maps.getChild_report_type() != 3) {
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(inspection_maps.getChild_report_uuid())).unique();

                    if (pi_master != null) {
                        if (!checkLInkedFIInspectionsExist(pi_master.getUuid(), report_uuid))
                            pi_master.setIs_having_detail_FI(0);

                        pi_masterDao.update(pi_master);
                    } else {
                        pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(inspection_maps.getParent_report_uuid())).unique();

                        if (pi_master != null) {
                            if (!checkLInkedFIInspectionsExist(pi_master.getUuid(), report_uuid))
                                pi_master.setIs_having_detail_FI(0);

                            pi_masterDao.update(pi_master);
                        }
                    }
                }
            }

            report_report_mapDao.deleteInTx(report_report_mapses);
        }
    }

    /**
     * Only type 2 (furniture) does anything. Report room maps of linked_uuid and furniture rooms
     * of insp_id are removed with bulk delete queries that leave cached entities attached.
     */
    private void deleteAllReport_roomMaps(String linked_uuid, int report_type, long insp_id) {

        if (report_type == 2) {
            ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(linked_uuid)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            FI_roomsDao fi_roomsDao = daoSession.getFI_roomsDao();
            fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Inspection_id.eq(insp_id)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Continues a new furniture report once its second language was picked. When
     * Global.linkedInspectionUuid is set, the property report with that uuid is marked as having
     * detailed furniture data (is_having_detail_FI 1); then the fragment opens the form.
     */
    @Override
    public void onSecondLanguageSelection(boolean isFromBlankForm) {

        if (Global.linkedInspectionUuid != null) {
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (pi_master != null)
                pi_master = null;

            pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();
            pi_master.setIs_having_detail_FI(1);
            pi_masterDao.update(pi_master);
        }
        mInspectionFragment.fromBlankForm(isFromBlankForm);
    }

    /**
     * Collects every report reachable through map rows from inspUuid into three fresh lists:
     * totalUuids (visited), signedUuids and inprogressUUids. Direct children and their descendants
     * come first, then direct parents with their descendants and ancestors. Types 1 and 2 are
     * sorted by signature, while other types, such as conventions, are only marked visited.
     * Example: furniture F with parent property P; walking P's children finds F itself, which the
     * caller unsigned beforehand, so F lands in inprogressUUids.
     */
    private void onEditingOfSignedLinkedInspection(String inspUuid) {
        //get all reports connected to this reportForm
        if (totalUuids != null)
            totalUuids = null;
        totalUuids = new ArrayList<>();

        if (inprogressUUids != null)
            inprogressUUids = null;
        inprogressUUids = new ArrayList<>();

        if (signedUuids != null)
            signedUuids = null;
        signedUuids = new ArrayList<>();

        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();

        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        List<Report_report_maps> report_report_mapsesAsChild = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(inspUuid)).list();

        List<Report_report_maps> report_report_mapsesAsParent = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(inspUuid)).list();

        if (report_report_mapsesAsParent != null && report_report_mapsesAsParent.size() > 0) {

            for (Report_report_maps report : report_report_mapsesAsParent
            ) {
                totalUuids.add(report.getChild_report_uuid());

                if (report.getChild_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())
                        signedUuids.add(report.getChild_report_uuid());
                    else
                        inprogressUUids.add(report.getChild_report_uuid());

                } else if (report.getChild_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else
                        inprogressUUids.add(report.getChild_report_uuid());
                }
                getChildReports(report.getChild_report_uuid());
            }
        }
        if (report_report_mapsesAsChild != null && report_report_mapsesAsChild.size() > 0) {

            for (Report_report_maps report : report_report_mapsesAsChild
            ) {
                totalUuids.add(report.getParent_report_uuid());

                if (report.getParent_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else
                        inprogressUUids.add(report.getParent_report_uuid());

                } else if (report.getParent_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else
                        inprogressUUids.add(report.getParent_report_uuid());
                }
                getChildReports(report.getParent_report_uuid());
                getParentReports(report.getParent_report_uuid());
            }
        }
    }

    /**
     * Depth-first descent: map rows with parent_uuid as parent whose child has not been visited
     * are classified and marked visited, and then the walk descends into each child.
     */
    private void getChildReports(String parent_uuid) {
        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_uuid),
                Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids)).list();

        List<String> reportUuids = new ArrayList<>();

        if (report_report_mapses != null && report_report_mapses.size() > 0) {
            //get all  reportForm uuids
            for (Report_report_maps report : report_report_mapses
            ) {
                reportUuids.add(report.getChild_report_uuid());
                totalUuids.add(report.getChild_report_uuid());

                // check whether uuid is a PI or an FI inspection
                if (report.getChild_report_type() == 1) {   // PI inspection
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())
                        signedUuids.add(report.getChild_report_uuid());
                    else
                        inprogressUUids.add(report.getChild_report_uuid());

                } else if (report.getChild_report_type() == 2) {    // FI inspection
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else
                        inprogressUUids.add(report.getChild_report_uuid());
                }
            }
        }

        if (reportUuids.size() > 0) {
            for (String uuid : reportUuids
            ) {
                getChildReports(uuid);
            }
        }
    }

    /**
     * Expands in both directions from child_uuid. Unvisited parents and unvisited children are
     * classified and marked, and the walk continues from each with this same method, so the whole
     * connected group of reports is reached.
     */
    private void getParentReports(String child_uuid) {

        //get all parents
        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid),
                Report_report_mapsDao.Properties.Parent_report_uuid.notIn(totalUuids)).list();

        //get all childs
        List<Report_report_maps> child_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid),
                Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids)).list();

        List<String> reportUuids = new ArrayList<>();

        if (report_report_mapses != null && report_report_mapses.size() > 0) {
            //get all  reportForm uuids
            for (Report_report_maps report : report_report_mapses
            ) {
                reportUuids.add(report.getParent_report_uuid());
                totalUuids.add(report.getParent_report_uuid());

                // check whether uuid is a PI or an FI inspection
                if (report.getParent_report_type() == 1) {   // PI inspection
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())    // signed
                        signedUuids.add(report.getParent_report_uuid());
                    else
                        inprogressUUids.add(report.getParent_report_uuid());    // inprogress

                } else if (report.getParent_report_type() == 2) {    // FI inspection
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else
                        inprogressUUids.add(report.getParent_report_uuid());
                }
            }
        }

        if (child_report_mapses != null && child_report_mapses.size() > 0) {
            //get all  reportForm uuids
            for (Report_report_maps report : child_report_mapses
            ) {
                reportUuids.add(report.getChild_report_uuid());
                totalUuids.add(report.getChild_report_uuid());

                // check whether uuid is a PI or an FI inspection
                if (report.getChild_report_type() == 1) {   // PI inspection
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())
                        signedUuids.add(report.getChild_report_uuid());
                    else
                        inprogressUUids.add(report.getChild_report_uuid());

                } else if (report.getChild_report_type() == 2) {    // FI inspection
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else
                        inprogressUUids.add((report.getChild_report_uuid()));
                }
            }
        }

        if (reportUuids.size() > 0) {
            for (String uuid : reportUuids
            ) {
                getParentReports(uuid);
            }
        }
    }

    /**
     * True when any map row names the report as parent or as child.
     */
    public boolean checkLInkedInspectionsExist(String report_uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_uuid)).list();

        if (report_report_mapses != null && report_report_mapses.size() > 0)
            return true;
        else {
            report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_uuid)).list();
            if (report_report_mapses != null && report_report_mapses.size() > 0)
                return true;
        }
        return false;
    }

    /**
     * True when the property report has a furniture link other than fi_report_uuid, either as
     * parent of a furniture report or as child of one.
     */
    public boolean checkLInkedFIInspectionsExist(String report_uuid, String fi_report_uuid) {

        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_uuid),
                Report_report_mapsDao.Properties.Child_report_type.eq(2),
                Report_report_mapsDao.Properties.Child_report_uuid.notEq(fi_report_uuid)).list();

        if (report_report_mapses != null && report_report_mapses.size() > 0)
            return true;
        else {
            report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_uuid),
                    Report_report_mapsDao.Properties.Parent_report_type.eq(2),
                    Report_report_mapsDao.Properties.Parent_report_uuid.notEq(fi_report_uuid)).list();

            if (report_report_mapses != null && report_report_mapses.size() > 0)
                return true;
        }
        return false;

    }

    /**
     * A null path shows a short toast; any other path, even an empty one, goes to PDFHelper.
     */
    private void viewPdf(String pdfPath) {
        PDFHelper pdfHelper = new PDFHelper(ctx);
        if (pdfPath != null)
            pdfHelper.openDocument(pdfPath);
        else {
            Toast.makeText(ctx, "No PDf available!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the report linked to report_uuid into Global.linkedInspectionUuid and
     * linkedInspectionId. Property (type 1) looks at furniture reports linked as parents, then as
     * children; furniture (type 2) looks at property reports. In each group an unsigned report
     * that is not deleted wins (the first in the list), else the last signed one. A match among
     * parents returns at once. Counts come from setImageCont. When nothing matches, the globals
     * keep their earlier values. Always returns 0.
     */
    private int getLinkedInspectionID(String report_uuid, int inspection_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();

        if (inspection_type == 1) {
            List<Report_report_maps> inspection_maps = report_report_mapsDao.getParentReportMapsWithParentType(report_uuid, 2);

            Set<String> reportUuids = new HashSet<>();
            if (inspection_maps != null && inspection_maps.size() > 0) {
                for (Report_report_maps report : inspection_maps
                ) {
                    reportUuids.add(report.getParent_report_uuid());
                }
            }

            if (reportUuids.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    //check for non signed
                    List<FI_master> fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(0),
                            FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (fi_masters.size() > 0) {  // inprogress fI inspection exists
                        Global.linkedInspectionUuid = fi_masters.get(0).getUuid();
                        Global.linkedInspectionId = fi_masters.get(0).getId();
                        setImageCont(1);
                        return 0;
                    } else {    //only signed FI inspections exit, get latest one
                        List<FI_master> fi_masters_signed = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(1),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                        if (fi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = fi_masters_signed.get(fi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = fi_masters_signed.get(fi_masters_signed.size() - 1).getId();
                            setImageCont(1);
                            return 0;
                        }
                    }
                }
            }

            inspection_maps = report_report_mapsDao.getChildReportMapsWithChildType(report_uuid, 2);

            reportUuids.clear();
            for (Report_report_maps report : inspection_maps
            ) {
                reportUuids.add(report.getChild_report_uuid());
            }

            if (reportUuids.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    //check for non signed
                    List<FI_master> fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(0),
                            FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (fi_masters.size() > 0) {  // inprogress fI inspection exists
                        Global.linkedInspectionUuid = fi_masters.get(0).getUuid();
                        Global.linkedInspectionId = fi_masters.get(0).getId();
                        setImageCont(1);
                    } else {    //only signed FI inspections exit, get latest one
                        List<FI_master> fi_masters_signed = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(1),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                        if (fi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = fi_masters_signed.get(fi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = fi_masters_signed.get(fi_masters_signed.size() - 1).getId();
                            setImageCont(1);
                        }
                    }
                }
            }
        } else if (inspection_type == 2) {
            List<Report_report_maps> floor_inspection_maps = report_report_mapsDao.getParentReportMapsWithParentType(report_uuid, 1);

            Set<String> reportUuids = new HashSet<>();
            if (floor_inspection_maps != null && floor_inspection_maps.size() > 0) {
                for (Report_report_maps report : floor_inspection_maps
                ) {
                    reportUuids.add(report.getParent_report_uuid());
                }
            }
            pi_masterDao = daoSession.getPI_masterDao();
            if (reportUuids.size() > 0) {
                if (pi_masterDao != null) {

                    //check for non signed
                    List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(0),
                            PI_masterDao.Properties.IsDeleted.eq(0)).list();
                    if (pi_masters.size() > 0) {
                        Global.linkedInspectionUuid = pi_masters.get(0).getUuid();
                        Global.linkedInspectionId = pi_masters.get(0).getId();
                        setImageCont(2);
                        return 0;
                    } else {

                        List<PI_master> pi_masters_signed = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(1),
                                PI_masterDao.Properties.IsDeleted.eq(0)).list();
                        if (pi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = pi_masters_signed.get(pi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = pi_masters_signed.get(pi_masters_signed.size() - 1).getId();
                            setImageCont(2);
                            return 0;
                        }
                    }
                }
            }

            floor_inspection_maps = report_report_mapsDao.getChildReportMapsWithChildType(report_uuid, 1);
            reportUuids.clear();
            for (Report_report_maps report : floor_inspection_maps
            ) {
                reportUuids.add(report.getChild_report_uuid());
            }
            if (reportUuids.size() > 0) {

                if (pi_masterDao != null) {

                    //check for non signed
                    List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(0),
                            PI_masterDao.Properties.IsDeleted.eq(0)).list();
                    if (pi_masters.size() > 0) {
                        Global.linkedInspectionUuid = pi_masters.get(0).getUuid();
                        Global.linkedInspectionId = pi_masters.get(0).getId();
                        setImageCont(2);
                    } else {

                        List<PI_master> pi_masters_signed = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(1),
                                PI_masterDao.Properties.IsDeleted.eq(0)).list();
                        if (pi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = pi_masters_signed.get(pi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = pi_masters_signed.get(pi_masters_signed.size() - 1).getId();
                            setImageCont(2);
                        }
                    }
                }
            }
        }
        return 0;
    }


    /**
     * Copies the counts of the linked report into globals: case 1, a furniture report, fills the
     * _fi globals, and case 2, a property report, fills the plain ones. The arrays hold remarks at
     * 0, charges at 1 and photos at 2.
     */
    private void setImageCont(int tapCount) {
        switch (tapCount) {
            case 1:
                int[] remarksArrayfi = mInspectionFragment.getFIRemakrsCount(Global.linkedInspectionId);
                if (remarksArrayfi.length >= 2) {
                    Global.charges_fi = remarksArrayfi[1];
                    Global.remarks_fi = remarksArrayfi[0];
                    Global.photos_fi = remarksArrayfi[2];
                }
                break;
            case 2:
                int[] remarksArray = mInspectionFragment.getRemakrsCount(Global.linkedInspectionUuid, Global.linkedInspectionId, 1);
                if (remarksArray.length >= 2) {

                    Global.charges = remarksArray[1];
                    Global.remarks = remarksArray[0];
                    Global.photos = remarksArray[2];
                }
                break;
        }
    }

    // Base folder on external storage that holds the inspection files
    public String rootDirectory(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Homepad";
    }

    void DeleteRecursiveFiles(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                DeleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * False when any property, furniture or convention report of the object has sync_state I,
     * otherwise true. OnObjectOptionListener uses it to show the wait notice instead of the delete
     * prompts for an archived object.
     */
    private boolean checkForInprograssSyncInspections(String objectId){
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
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

        List<PI_master> piAlldata = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Sync_state.eq("I"), PI_masterDao.Properties.Object_uuid.eq(objectId)).list();
        if(piAlldata!=null && piAlldata.size()>0){
            return false;
        }else {
            List<FI_master> fiAllData = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Sync_state.eq("I"), FI_masterDao.Properties.Object_uuid.eq(objectId)).list();
            if(fiAllData!=null && fiAllData.size()>0){
                return false;
            }else {
                List<OC_master> ocAllData = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Sync_state.eq("I"), OC_masterDao.Properties.Object_uuid.eq(objectId)).list();
                if(ocAllData!=null && ocAllData.size()>0){
                    return false;
                }else {
                    return true;
                }
            }
        }
    }

    /**
     * Positions double as ids; the list has no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hard deletes every report of one object off the UI thread, behind a non-cancelable progress
     * dialog. Property reports that are not tracking-only are deleted, except those with
     * unarchived child reports, which are kept and marked tracking-only. Then all furniture
     * reports and conventions of the object go with their dependent rows, and afterwards the
     * archive count and the list reload. The task's fields shadow the adapter fields of the same
     * names.
     */
    public class DeleteAllReports extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        Context ctx;
        private DaoSession daoSession;
        private List<PI_master> mPI_master_archived ;
        private List<FI_master> mFI_master ;
        private List<OC_master> mOC_master ;
        FI_roomsDao fi_roomsDao ;
        FI_RemarksDao remarksDao ;
        FI_itemsDao itemsDao ;
        FI_categoriesDao categoriesDao ;
        RoomFurnitureDao roomFurnitureDao ;
        RoomElementsDao roomElementsDao ;
        ReportRoomMapsDao reportRoomMapsDao ;
        PI_key_defectsDao defectDAO ;
        PI_flat_diagnosticsDao flat_diagnosticsDao ;
        private PI_keysDao keyDAO ;
        PI_metersDao counterDao ;
        PIRoomsDao piRoomsDao ;
        FI_cleaning_configurationDao cleaningConfigDao ;
        PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao ;
        PI_flat_cleaning_configurationDao flat_cleaning_configurationDao ;
        PiDocumentsInvoiceDao documentdao ;
        OC_chargesDao charges_dao ;
        RoomElementComplimentsDao roomElementComplimentsDao ;
        RoomElementDefectsDao roomElementDefectsDao ;
        ObjectsTable objectsTable ;
        private PI_masterDao mPI_masterDao;
        private FI_masterDao mFI_masterDao;
        private OC_masterDao oc_master_dao;
        Report_report_mapsDao report_report_mapDao;
        Report_tenant_mapsDao mReport_tenant_mapsDao;

        public DeleteAllReports(ObjectsTable objectsTable, Context ctx) {
            this.objectsTable = objectsTable;
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Names the worker thread after this task class.
            Thread.currentThread().setName("Asynctask " + DeleteAllReports.class.getName());
            daoSession = InspectionDao.getDaoSession(ctx);
            mPI_masterDao = daoSession.getPI_masterDao();
            mFI_masterDao = daoSession.getFI_masterDao();
            oc_master_dao = daoSession.getOC_masterDao();
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            report_report_mapDao = daoSession.getReport_report_mapsDao();

            mPI_master_archived = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(0), PI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid())).list();
            if (mPI_master_archived != null && mPI_master_archived.size() > 0) {
                // Removing inside an index loop: i is stepped back so the element that slides into
                // slot i is checked too. With A, B, C and A removed at 0, i returns to 0 and reads
                // B next.
                for (int i = 0; i < mPI_master_archived.size(); i++) {
                    PI_master mPIMasterModel = mPI_master_archived.get(i);
                    // Reports that still have non-archived child reports are kept for tracking only
                    List<PI_master> mChildInspection = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.parent_report_uuid.eq(mPIMasterModel.getUuid()), PI_masterDao.Properties.Is_archived.eq(false)).list();
                    if (mChildInspection != null && mChildInspection.size() > 0) {
                        mPI_master_archived.remove(mPIMasterModel);
                        i--;
                        mPIMasterModel.setIs_it_only_for_tracking_purpose(true);
                        mPI_masterDao.update(mPIMasterModel);
                    }
                }
                deletePiInspections(mPI_master_archived);
            }

            if (mFI_master != null)
                mFI_master.clear();
            mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid())).list();
            if (mFI_master != null && mFI_master.size() > 0) {
                deleteFurnitureData(mFI_master);
            }

            mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid())).list();
            if (mOC_master != null && mOC_master.size() > 0) {
                deleteOcData(mOC_master);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);
        }

        /**
         * Cascade for a batch of property reports. Ids of keys, rooms, elements and cleaning
         * configurations are collected before those rows are deleted, so the lookups of their
         * children still have the keys. Order: report folders, keys then key defects, meters,
         * report room maps, elements with their compliments and defects, furniture, rooms,
         * diagnostics, configured cleaning categories and configurations, tenant maps, documents,
         * map rows and finally the reports.
         */
        private void deletePiInspections(List<PI_master> list) {
            counterDao = daoSession.getPI_metersDao();
            keyDAO = daoSession.getPI_keysDao();
            flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
            piRoomsDao = daoSession.getPIRoomsDao();
            roomElementsDao = daoSession.getRoomElementsDao();
            flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
            defectDAO = daoSession.getPI_key_defectsDao();
            documentdao = daoSession.getPiDocumentsInvoiceDao();
            roomElementComplimentsDao = daoSession.getRoomElementComplimentsDao();

            roomElementDefectsDao = daoSession.getRoomElementDefectsDao();
            roomFurnitureDao = daoSession.getRoomFurnitureDao();
            configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

            // The set drops duplicate ids before they are copied into the list the DAO lookups
            // take.
            Set<Long> handoverMasterIds = new HashSet<>();
            List<Long> InspectionIds = new ArrayList<>();
            Set<String> CurrentHandoverUuids = new HashSet<>();
            for (PI_master InspectionData : list) {
                handoverMasterIds.add(InspectionData.getId());
                CurrentHandoverUuids.add(InspectionData.getUuid());
                // Folders follow root/objectUuid/property_inspection/reportUuid.
                String physicalPath = rootDirectory(ctx.getApplicationContext()) + "/%s/property_inspection/%s";
                String imagePath = String.format(physicalPath,
                        InspectionData.getObject_uuid(), InspectionData.getUuid());
                File dir = new File(imagePath);
                if (dir.exists()) {
                    DeleteRecursive(dir);
                }
            }
            InspectionIds.addAll(handoverMasterIds);
            List<PI_keys> keysAllData = keyDAO.getListByHandoverIds(InspectionIds);
            if (keysAllData != null && keysAllData.size() > 0) {
                List<Long> listKeyId = new ArrayList<>();
                for (PI_keys data : keysAllData) {
                    listKeyId.add(data.getId());
                }
                keyDAO.deleteInTx(keysAllData);
                if (listKeyId.size() > 0) {
                    List<PI_key_defects> invoiceDefectList = defectDAO.getListBykeyIds(listKeyId);
                    if (invoiceDefectList != null && invoiceDefectList.size() > 0) {
                        defectDAO.deleteInTx(invoiceDefectList);
                    }
                }
            }

            List<PI_meters> metersAllData = counterDao.getListByHandoverIds(InspectionIds);
            if (metersAllData != null && metersAllData.size() > 0) {
                counterDao.deleteInTx(metersAllData);
            }

            List<ReportRoomMaps> report_maps_list = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(CurrentHandoverUuids)).list();
            if (report_maps_list != null && report_maps_list.size() > 0) {
                reportRoomMapsDao.deleteInTx(report_maps_list);
            }

            List<PIRooms> roomsAllData = piRoomsDao.getListByInspectionIds(InspectionIds);
            if (roomsAllData != null && roomsAllData.size() > 0) {
                List<Long> listroomid = new ArrayList<>();
                for (PIRooms data : roomsAllData) {
                    listroomid.add(data.getId());
                }
                if (listroomid.size() > 0) {
                    List<RoomElements> roomelementsData = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(listroomid)).list();
                    if (roomelementsData != null && roomelementsData.size() > 0) {
                        List<Long> listelementid = new ArrayList<>();
                        for (RoomElements data : roomelementsData) {
                            listelementid.add(data.getId());
                        }

                        if (listelementid.size() > 0) {
                            List<RoomElementCompliments> elementcompliments = roomElementComplimentsDao.getListByElementIds(listelementid);
                            if (elementcompliments != null && elementcompliments.size() > 0) {
                                roomElementComplimentsDao.deleteInTx(elementcompliments);
                            }

                            List<RoomElementDefects> elementdefect = roomElementDefectsDao.getListByElementIds(listelementid);
                            if (elementdefect != null && elementdefect.size() > 0) {
                                roomElementDefectsDao.deleteInTx(elementdefect);
                            }
                        }
                        roomElementsDao.deleteInTx(roomelementsData);
                    }

                    List<RoomFurniture> roomfurnitureData = roomFurnitureDao.getListByRoomIds(listroomid);
                    if (roomfurnitureData != null && roomfurnitureData.size() > 0) {
                        roomFurnitureDao.deleteInTx(roomfurnitureData);
                    }
                }
                piRoomsDao.deleteInTx(roomsAllData);
            }

            List<PI_flat_diagnostics> diagnosticalldata = flat_diagnosticsDao.getListByHandoverIds(InspectionIds);
            if (diagnosticalldata != null && diagnosticalldata.size() > 0) {
                flat_diagnosticsDao.deleteInTx(diagnosticalldata);
            }

            List<PI_flat_cleaning_configuration> cleaning_configurationAllData = flat_cleaning_configurationDao.getListByHandoverIds(InspectionIds);
            if (cleaning_configurationAllData != null && cleaning_configurationAllData.size() > 0) {
                List<Long> listcleaning_config_id = new ArrayList<>();
                for (PI_flat_cleaning_configuration data : cleaning_configurationAllData) {
                    listcleaning_config_id.add(data.getId());
                }

                if (listcleaning_config_id.size() > 0) {
                    List<PI_configured_cleaning_categories> configured_cleaning_categories = configured_cleaning_categoriesDao.getListByconfigId(listcleaning_config_id);
                    if (configured_cleaning_categories != null && configured_cleaning_categories.size() > 0) {
                        configured_cleaning_categoriesDao.deleteInTx(configured_cleaning_categories);
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(cleaning_configurationAllData);
            }

            List<Report_tenant_maps> mReportTenantMapList = mReport_tenant_mapsDao.getListByInspectionUUIDs(CurrentHandoverUuids);
            if (mReportTenantMapList != null && mReportTenantMapList.size() > 0) {
                mReport_tenant_mapsDao.deleteInTx(mReportTenantMapList);
            }

            List<PiDocumentsInvoice> allPIMediaData = documentdao.getListOfDocsforReportList(InspectionIds);
            if (allPIMediaData != null && allPIMediaData.size() > 0) {
                documentdao.deleteInTx(allPIMediaData);
            }

            List<Report_report_maps> mReportsMapList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.in(CurrentHandoverUuids), Report_report_mapsDao.Properties.Child_report_uuid.in(CurrentHandoverUuids)).list();
            if (mReportsMapList != null && mReportsMapList.size() > 0) {
                report_report_mapDao.deleteInTx(mReportsMapList);
            }
            mPI_masterDao.deleteInTx(list);
        }

        /**
         * Furniture cascade: rooms, then categories by room, items by category and remarks by
         * item, deleted bottom-up, with cleaning configurations only when rooms exist. Tenant
         * maps, map rows on either side, report room maps and the reports follow whenever the id
         * list is non-empty.
         */
        private void deleteFurnitureData(List<FI_master> list){
            fi_roomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
            List<Long> inspection_id = new ArrayList<>();
            Set<String> master_id = new HashSet<>();
            for (FI_master entity : list) {
                inspection_id.add(entity.getId());
                master_id.add(entity.getUuid());

                String inpectionFolderPath = rootDirectory(ctx.getApplicationContext()) + "/%s/furniture_inspection/%s";
                String path = String.format(inpectionFolderPath, entity.getObject_uuid(), entity.getUuid());

                File inspectionDirectory = new File(path);
                if (inspectionDirectory.exists()) {
                    DeleteRecursive(inspectionDirectory);
                }
            }

            if (inspection_id.size() > 0) {

                List<Long> remarks_item_ids = new ArrayList<>();
                List<Long> room_id = new ArrayList<>();
                List<Long> category_id = new ArrayList<>();
                List<FI_rooms> room_list = fi_roomsDao.getListByInspectionIds(inspection_id);
                if (room_list != null && room_list.size() > 0) {
                    remarks_item_ids.clear();
                    for (FI_rooms room : room_list) {
                        room_id.add(room.getId());
                    }
                    if (room_id.size() > 0) {
                        List<FI_categories> categor_list = categoriesDao.getListByRoomids(room_id);
                        if (categor_list != null && categor_list.size() > 0) {
                            room_id.clear();
                            for (FI_categories categories : categor_list) {
                                category_id.add(categories.getId());
                            }

                            if (category_id.size() > 0) {
                                List<FI_items> items_list = itemsDao.getListByCategoryIds(category_id);
                                category_id.clear();
                                if (items_list != null && items_list.size() > 0) {
                                    for (FI_items items : items_list) {
                                        remarks_item_ids.add(items.getId());
                                    }

                                    List<FI_Remarks> remark_list = remarksDao.getListByItemIds(remarks_item_ids);
                                    if (remark_list != null && remark_list.size() > 0) {
                                        remarksDao.deleteInTx(remark_list);
                                    }
                                    itemsDao.deleteInTx(items_list);
                                }
                            }
                            categoriesDao.deleteInTx(categor_list);
                        }
                    }
                    fi_roomsDao.deleteInTx(room_list);
                    List<FI_cleaning_configuration> clearningConfigList = cleaningConfigDao.getListByFIids(inspection_id);
                    if (clearningConfigList != null && clearningConfigList.size() > 0) {
                        cleaningConfigDao.deleteInTx(clearningConfigList);
                    }

                }

                List<Report_tenant_maps> mReportTenantMapList = mReport_tenant_mapsDao.getListByInspectionUUIDs(master_id);
                if (mReportTenantMapList != null && mReportTenantMapList.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(mReportTenantMapList);
                }

                List<Report_report_maps> mReportsMapList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.in(master_id), Report_report_mapsDao.Properties.Child_report_uuid.in(master_id)).list();
                if (mReportsMapList != null && mReportsMapList.size() > 0) {
                    report_report_mapDao.deleteInTx(mReportsMapList);
                }

                List<ReportRoomMaps> report_maps_list = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(master_id)).list();
                if (report_maps_list != null && report_maps_list.size() > 0) {
                    reportRoomMapsDao.deleteInTx(report_maps_list);
                }
                mFI_masterDao.deleteInTx(list);
            }
        }

        /**
         * Convention cascade: folders, charges, map rows where the convention is the child, the
         * conventions themselves, then their tenant maps.
         */
        private void deleteOcData(List<OC_master> master_list) {
            charges_dao = daoSession.getOC_chargesDao();
            List<Long> ids = new ArrayList<>();
            Set<String> uuids = new HashSet<>();
            for (OC_master master : master_list) {
                ids.add(master.getId());
                uuids.add(master.getUuid());
                // The folder segment is conevntion_inspection, spelled as here; changing the
                // spelling would point at a different folder.
                String images_dir = String.format(rootDirectory(ctx.getApplicationContext()) + "/%s/conevntion_inspection/%s", master.getObject_uuid(), master.getUuid());
                File old_file = new File(images_dir);
                if (old_file.exists()) {
                    DeleteRecursive(old_file);
                }
            }
            if (ids.size() > 0) {
                List<OC_charges> list_charges = charges_dao.getCharges(ids);
                if (list_charges != null && list_charges.size() > 0) {
                    charges_dao.deleteInTx(list_charges);
                }
                List<Report_report_maps> report_maps_list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.in(uuids)).list();
                if (report_maps_list != null && report_maps_list.size() > 0) {
                    report_report_mapDao.deleteInTx(report_maps_list);
                }
                oc_master_dao.deleteInTx(master_list);
                List<Report_tenant_maps> report_tenant_maps_list = mReport_tenant_mapsDao.getListByInspectionUUIDs(uuids);
                if (report_tenant_maps_list != null && report_tenant_maps_list.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(report_tenant_maps_list);
                }
            }
        }

    }


    /**
     * Deletes one convention with its folder and charges in the background, then reloads the
     * archive count and the list. Its map rows and tenant maps are left to the caller.
     */
    public class DeleteAllOCData extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        private OC_master oc_master;
        private DaoSession daoSession;
        private OC_masterDao oc_master_dao;
        private OC_chargesDao charges_dao;

        public DeleteAllOCData(OC_master oc_master) {
            this.oc_master = oc_master;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // name the worker thread
            Thread.currentThread().setName("Asynctask " + DeleteAllOCData.class.getName());
            deleteOcData(oc_master);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);

        }

        private void deleteOcData(OC_master master) {
            daoSession = InspectionDao.getDaoSession(ctx);
            oc_master_dao = daoSession.getOC_masterDao();
            charges_dao = daoSession.getOC_chargesDao();
            String images_dir = String.format(rootDirectory(ctx) + "/%s/conevntion_inspection/%s", master.getObject_uuid(), master.getUuid());
            File old_file = new File(images_dir);
            if (old_file.exists()) {
                DeleteRecursive(old_file);
            }
            List<OC_charges> list_charges = charges_dao.getCharges(master.getId());
            if (list_charges != null && list_charges.size() > 0) {
                charges_dao.deleteInTx(list_charges);
            }
            oc_master_dao.deleteInTx(master);
        }

    }

    /**
     * Deletes one furniture report in the background: its folder, its rooms with their categories,
     * items and remarks, and its cleaning configurations, then its map rows, report room maps and
     * the row itself. The list reloads afterwards.
     */
    public class DeleteAllFIData extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        private FI_master fi_master;
        private DaoSession daoSession;
        private FI_masterDao mFI_masterDao;
        FI_roomsDao fi_roomsDao;
        FI_itemsDao itemsDao;
        FI_categoriesDao categoriesDao;
        FI_RemarksDao remarksDao;
        FI_cleaning_configurationDao cleaningConfigDao;

        public DeleteAllFIData(FI_master fi_master) {
            this.fi_master = fi_master;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // name the worker thread
            Thread.currentThread().setName("Asynctask " + DeleteAllFIData.class.getName());
            if (fi_master != null) {
                deleteFurnitureData(fi_master);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);

        }

        private void deleteFurnitureData(FI_master master) {
            daoSession = InspectionDao.getDaoSession(ctx);
            mFI_masterDao = daoSession.getFI_masterDao();
            fi_roomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
            String images_dir = String.format(rootDirectory(ctx) + "/%s/furniture_inspection/%s", master.getObject_uuid(), master.getUuid());
            File old_file = new File(images_dir);
            if (old_file.exists()) {
                DeleteRecursiveFiles(old_file);
            }
            List<Long> ids = new ArrayList<>();
            // Room, category and item ids reuse one list, which is cleared before each level is
            // collected.
            List<FI_rooms> rooms_list = fi_roomsDao.getListByInspectionId(master.getId());
            if (rooms_list != null && rooms_list.size() > 0) {
                ids.clear();
                for (FI_rooms rooms : rooms_list) {
                    ids.add(rooms.getId());
                }

                if (ids.size() > 0) {
                    List<FI_categories> categories_list = categoriesDao.getListByRoomids(ids);
                    if (categories_list != null && categories_list.size() > 0) {
                        ids.clear();
                        for (FI_categories categories : categories_list) {
                            ids.add(categories.getId());
                        }
                        if (ids.size() > 0) {
                            List<FI_items> items_list = itemsDao.getListByCategoryIds(ids);
                            ids.clear();
                            if (items_list != null && items_list.size() > 0) {
                                for (FI_items items : items_list) {
                                    ids.add(items.getId());
                                }
                                List<FI_Remarks> remarks_list = remarksDao.getListByItemIds(ids);
                                if (remarks_list != null && remarks_list.size() > 0) {
                                    remarksDao.deleteInTx(remarks_list);
                                }
                                itemsDao.deleteInTx(items_list);
                            }
                        }
                        categoriesDao.deleteInTx(categories_list);
                    }

                }

                fi_roomsDao.deleteInTx(rooms_list);

                List<FI_cleaning_configuration> cleaning_configuration_list = cleaningConfigDao.getListByFIid(master.getId());
                if (cleaning_configuration_list != null && cleaning_configuration_list.size() > 0) {
                    cleaningConfigDao.deleteInTx(cleaning_configuration_list);
                }
            }
            // remove the report links of this inspection
            deleteAllReportMaps(master.getUuid());
            // fi_master is the report given to the constructor, the same object as master.
            deleteAllReport_roomMaps(fi_master.getUuid(), 2, fi_master.getId());
            mFI_masterDao.deleteInTx(master);
        }

    }

    /**
     * Deletes one property report and its dependent rows in the background. Map rows are not
     * touched here; updateArchivedInspectionIsDeleted removes them before it starts this task.
     */
    public class DeleteAllPIData extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        private PI_master master;
        private DaoSession daoSession;
        private PI_masterDao mPI_masterDao;
        private PIRoomsDao piRoomsDao;
        private PI_flat_cleaning_configurationDao flat_cleaning_configurationDao;
        private PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao;
        private PI_metersDao counterDao;
        private PI_keysDao keyDAO;
        private PI_flat_diagnosticsDao flat_diagnosticsDao;
        private PI_key_defectsDao defectDAO;
        private PiDocumentsInvoiceDao documentdao;
        private RoomElementsDao roomElementsDao;
        private RoomFurnitureDao roomFurnitureDao;
        private RoomElementDefectsDao roomElementDefectsDao;
        private RoomElementComplimentsDao roomElementComplimentsDao;
        private ReportRoomMapsDao reportRoomMapsDao;
        private Report_tenant_mapsDao mReport_tenant_mapsDao;

        public DeleteAllPIData(PI_master master) {
            this.master = master;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // name the worker thread
            Thread.currentThread().setName("Asynctask " + DeleteAllPIData.class.getName());
            deletePiInspections(master);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);

        }

        private void deletePiInspections(PI_master master) {
            daoSession = InspectionDao.getDaoSession(ctx);
            mPI_masterDao = daoSession.getPI_masterDao();

            counterDao = daoSession.getPI_metersDao();
            keyDAO = daoSession.getPI_keysDao();
            flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
            piRoomsDao = daoSession.getPIRoomsDao();
            roomElementsDao = daoSession.getRoomElementsDao();
            flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
            defectDAO = daoSession.getPI_key_defectsDao();
            documentdao = daoSession.getPiDocumentsInvoiceDao();
            roomElementComplimentsDao = daoSession.getRoomElementComplimentsDao();
            roomElementDefectsDao = daoSession.getRoomElementDefectsDao();
            roomFurnitureDao = daoSession.getRoomFurnitureDao();
            configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            String images_dir = String.format(rootDirectory(ctx) + "/%s/property_inspection/%s", master.getObject_uuid(), master.getUuid());
            File old_file = new File(images_dir);
            if (old_file.exists()) {
                DeleteRecursiveFiles(old_file);
            }
            // Key ids are gathered before the keys are deleted, so their defects can still be
            // found.
            List<PI_keys> key_List = keyDAO.getListByHandoverIds(master.getId());
            if (key_List != null && key_List.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (PI_keys keys : key_List) {
                    ids.add(keys.getId());
                }
                keyDAO.deleteInTx(key_List);
                if (ids.size() > 0) {
                    List<PI_key_defects> keydefets_list = defectDAO.getListBykeyIds(ids);
                    if (keydefets_list != null && keydefets_list.size() > 0) {
                        defectDAO.deleteInTx(keydefets_list);
                    }
                }

            }

            List<PI_meters> meter_list = counterDao.getListByHandoverIds(master.getId());
            if (meter_list != null && meter_list.size() > 0) {
                counterDao.deleteInTx(meter_list);
            }

            List<ReportRoomMaps> report_room_list = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(master.getUuid())).list();
            if (report_room_list != null && report_room_list.size() > 0) {
                reportRoomMapsDao.deleteInTx(report_room_list);
            }
            List<PIRooms> rooms_list = piRoomsDao.getListByInspectionIds(master.getId());
            if (rooms_list != null && rooms_list.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (PIRooms room : rooms_list) {
                    ids.add(room.getId());
                }
                if (ids.size() > 0) {
                    List<RoomElements> roomelements_list = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(ids)).list();
                    if (roomelements_list != null && roomelements_list.size() > 0) {
                        List<Long> element_id_list = new ArrayList<>();
                        for (RoomElements elements : roomelements_list) {
                            element_id_list.add(elements.getId());
                        }
                        if (element_id_list.size() > 0) {
                            List<RoomElementCompliments> compliment_list = roomElementComplimentsDao.getListByElementIds(element_id_list);
                            if (compliment_list != null && compliment_list.size() > 0) {
                                roomElementComplimentsDao.deleteInTx(compliment_list);
                            }
                            List<RoomElementDefects> defect_list = roomElementDefectsDao.getListByElementIds(element_id_list);
                            if (defect_list != null && defect_list.size() > 0) {
                                roomElementDefectsDao.deleteInTx(defect_list);
                            }
                        }
                        roomElementsDao.deleteInTx(roomelements_list);
                    }
                    List<RoomFurniture> furniture_list = roomFurnitureDao.getListByRoomIds(ids);
                    if (furniture_list != null && furniture_list.size() > 0) {
                        roomFurnitureDao.deleteInTx(furniture_list);
                    }

                }
                piRoomsDao.deleteInTx(rooms_list);
            }

            List<PI_flat_diagnostics> diagnostic_list = flat_diagnosticsDao.getListByHandoverIds(master.getId());
            if (diagnostic_list != null && diagnostic_list.size() > 0) {
                flat_diagnosticsDao.deleteInTx(diagnostic_list);
            }

            List<PI_flat_cleaning_configuration> cleaning_config_list = flat_cleaning_configurationDao.getListByHandoverIds(master.getId());
            if (cleaning_config_list != null && cleaning_config_list.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (PI_flat_cleaning_configuration config_con : cleaning_config_list) {
                    ids.add(config_con.getId());
                }
                if (ids.size() > 0) {
                    List<PI_configured_cleaning_categories> categories_list = configured_cleaning_categoriesDao.getListByconfigId(ids);
                    if (categories_list != null && categories_list.size() > 0) {
                        configured_cleaning_categoriesDao.deleteInTx(categories_list);
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(cleaning_config_list);
            }

            List<PiDocumentsInvoice> documents_list = documentdao.getListOfDocsforReport(master.getId());
            if (documents_list != null && documents_list.size() > 0) {
                documentdao.deleteInTx(documents_list);
            }
            List<Report_tenant_maps> report_tenant_maps_list = mReport_tenant_mapsDao.getListByInspectionUUIDs(master.getUuid());
            if (report_tenant_maps_list != null && report_tenant_maps_list.size() > 0) {
                mReport_tenant_mapsDao.deleteInTx(report_tenant_maps_list);
            }
            mPI_masterDao.deleteInTx(master);
        }

    }


    /**
     * Default texts of the final delete prompts. alert_delete is replaced with
     * InspectionController.delet_alert whenever that is non-empty.
     */
    String alert_delete = "Do you want to delete the inspection?";
    String remove_furniture_report = "Remove furniture inspection?";

    /**
     * Menu of an own unsigned furniture report: 0 create linked, 1 edit, 2 cloud or delete
     * depending on b2c, 3 delete. reportID keeps the uuid between the first and the second
     * confirmation.
     */
    private class OnFIInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // Row tag: object uuid, report uuid, photo, remark and charge counts, report id,
            // report type.
            final String[] myObjectArray = (String[]) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            Global.reportIdDummy= null;
            Global.inventory_type = 2;
            reportID = myObjectArray[1];

            // Creates a report linked to this furniture report. The popup hides the furniture row,
            // offers property as a fresh start and greys out conventions. If a linked property
            // report is already in progress, the user is told so instead.
            switch (pos) {
                case 0:

                    TextView attach_inspection = (TextView) source.GetBaseView()
                            .findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = myObjectArray[0];
                    Global.reportIdDummy = myObjectArray[1];
                    Global.linkedInspectionUuid = myObjectArray[1];
                    Global.selectedInspectionType = 2;
                    Global.linkedInspectionId = Integer.parseInt(myObjectArray[5]);
                    showInspectionPopUp();
                    view_scnd.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.GONE);
                    lnr_property.setTag(true);
                    lnr_outgoing.setTag(true);
                    lnr_outgoing.setEnabled(false);
                    lnr_outgoing.setAlpha(0.5f);

                    Global.isFromEdit=false;
                    txt_credit_details_pi.setTag(true);
                    txt_credit_details_oc.setTag(true);
                    Global.isFromLinked=true;
                    boolean[] checkLinkedIsActive=checkLinkedInspectionsStatus(myObjectArray[1],2);
                    if(checkLinkedIsActive[0]){
                        showInprogressAlert();
                    } else {
                        quick_inspection.show(attach_inspection);
                    }
                    break;

                // Edit: besides the report globals, the secondary language comes from the report
                // and the furniture counts from the tag, while the property counts are reset to 0.
                case 1:
                    Global.setObjectUUID(myObjectArray[0]);
                    Global.setReportId(myObjectArray[1]);
                    Global.setReportIdDummy(null);
                    Global.isFromEdit = true;
                    getLinkedInspectionID(myObjectArray[1],2);
                    Global.linkedInspectionDummyUUid = null;
                    Global.linkedInspectionDummyId = -1L;
                    Global.SECOND_LANGUAGE_CODE = getLanguageCode(myObjectArray[1]);
                    if(myObjectArray.length >= 2)
                        Global.photos_fi = Integer.parseInt(myObjectArray[2]);
                    if(myObjectArray.length >= 3)
                        Global.remarks_fi = Integer.parseInt(myObjectArray[3]);
                    if(myObjectArray.length >= 4)
                        Global.charges_fi =Integer.parseInt(myObjectArray[4]);
                    Global.charges = 0;
                    Global.remarks = 0;
                    Global.photos = 0;
                    listener.switchFragment(BaseInfoFragment.newInstance(listener));
                    break;
                case 2:

                    // Position 2 is delete under b2c and send to cloud otherwise. The cloud path
                    // switches the fragment to tab 4 and remembers the report in
                    // Global.checkInspection.
                    if (mSharedPreferences.getBoolean("b2c", false)) {
                        reportID = myObjectArray[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);

                    } else {
                        InspectionFragment.CloudListener cloudistener = InspectionFragment.cloudistener;
                        if (cloudistener != null){
                            cloudistener.setProtab(4);
                            Global.checkInspection = myObjectArray[1];
                        }
                    }

                    break;
                case 3 :
                    reportID = myObjectArray[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);

                    break;
            }
            InspectionFragment.offSearch();

        }

        /**
         * Two-step delete. A yes to request 100 reopens the shared dialog from a runnable posted
         * 20 ms later, with request 200 and the link_remove text when map rows exist. The listener
         * stays this object, so a yes to 200 arrives here and soft deletes the report.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int which, int request_code) {
            switch (request_code) {
                case 100:
                    if(which==DialogInterface.BUTTON_POSITIVE)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(InspectionController.delet_alert != null && InspectionController.delet_alert.length()>0) {
                                    alert_delete = InspectionController.delet_alert;
                                }
                                dialog.setRequest(200);
                                if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                    dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                } else {

                                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                                }
                            }
                        }, 20);
                break;
                case 200:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        updateFIInspectionIsDeleted(reportID);
                    }
                    break;
            }

        }

        final ObjectManagementAdapter outerAdapter(){
            return ObjectManagementAdapter.this;
        }
    }

    /**
     * Menu of an own signed furniture report. Positions are as built in the constructor, with
     * cloud at 2 only without b2c.
     */
    private class OnFiSignedInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {

        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            final String[] myObjectArray = (String[]) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            Global.inventory_type = 2;
            reportID = myObjectArray[1];
            switch (pos) {
                case 0:
                    TextView attach_inspection = (TextView) source.GetBaseView()
                            .findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = myObjectArray[0];
                    Global.selectedInspectionType = 2;
                    showInspectionPopUp();
                    imageView_oc_shadow.setBackgroundColor(Color.TRANSPARENT);
                    view_first.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.GONE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(true);
                    Global.isFromEdit=false;
                    Global.linkedInspectionUuid = myObjectArray[1];
                    lnr_property.setTag(true);
                    txt_credit_details_pi.setTag(true);
                    txt_credit_details_oc.setTag(true);
                    Global.reportIdDummy = myObjectArray[1];
                    Global.isFromLinked=true;
                    Global.linkedInspectionId = Integer.parseInt(myObjectArray[5]);
                    // When both a property report and a convention are already in progress, only
                    // the notice shows. Otherwise the row of the in-progress kind is greyed out
                    // (property checked first) and the popup opens.
                    boolean[] linkedStatus=checkLinkedInspectionsStatus(myObjectArray[1],2);
                    if(linkedStatus!=null && linkedStatus.length > 0) {
                        if(linkedStatus[0] && linkedStatus[1]){
                            showInprogressAlert();
                        } else {
                            if(linkedStatus[0]) {
                                lnr_property.setEnabled(false);
                                lnr_property.setAlpha(0.5f);
                            }else if(linkedStatus[1]){
                                lnr_outgoing.setEnabled(false);
                                lnr_outgoing.setAlpha(0.5f);
                            }
                            quick_inspection.show(attach_inspection);
                        }
                    }
                    break;

                case 1:
                    try {
                        // Edit asks twice. For the second message, any non-convention link from
                        // getListOfReports selects the in-progress warning, and a linked
                        // convention overrides it with the convention warning. On yes the report
                        // is unsigned, and UpdateTenantsForLinkedReports removes its linked
                        // conventions and in-progress linked furniture reports. Its signed tenants
                        // are deleted and the linked property report is resolved before the edit
                        // screen opens.
                        dialog.showConfirmation("Homepad", alertTitleForEditingFurnitureReport +"\n" + confirm_inspection_edit , POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, int location) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
                                    boolean[] linkedInspectionStatus=getListOfReports(myObjectArray[1],2);
                                    String alertMessageToUse;
                                    if(linkedInspectionStatus[0]){
                                        alertMessageToUse = warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport;
                                    }
                                    else {
                                        alertMessageToUse = warningForErasingFurnitureReportSignatures;
                                    }

                                    if(linkedInspectionStatus[2])
                                        alertMessageToUse = warningForErasingFurnitureReportSignaturesAndToRemoveOC ;

                                    alertBuilder.setMessage(alertMessageToUse);
                                    alertBuilder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick( DialogInterface dialog, int which) {

                                            Global.setObjectUUID(myObjectArray[0]);
                                            Global.setReportId(myObjectArray[1]);
                                            Global.setReportIdDummy(null);
                                            Global.SECOND_LANGUAGE_CODE = getLanguageCode(myObjectArray[1]);
                                            if (myObjectArray.length >= 2)
                                                Global.photos_fi = Integer.parseInt(myObjectArray[2]);
                                            if (myObjectArray.length >= 3)
                                                Global.remarks_fi = Integer.parseInt(myObjectArray[3]);
                                            if (myObjectArray.length >= 4)
                                                Global.charges_fi = Integer.parseInt(myObjectArray[4]);
                                            Global.charges = 0;
                                            Global.remarks =  0;
                                            Global.photos = 0;
                                            // Clear the signature state and raw data size of the report
                                            if (daoSession == null) {
                                                daoSession = InspectionDao.getDaoSession(ctx);
                                            }
                                            if (fi_masterDao == null) {
                                                fi_masterDao =daoSession.getFI_masterDao();
                                            }
                                            FI_master myReport=null;
                                            try {
                                                myReport = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            } catch (Exception e) {

                                            }
                                            try {
                                                myReport.setSignature_status(false);
                                                myReport.setRaw_data_size(null);
                                                fi_masterDao.update(myReport);
                                                UpdateTenantsForLinkedReports(myReport.getUuid(),2);
                                            } catch (Exception ex ){
                                                ex.printStackTrace();
                                            }
                                            // Delete the signed tenants of this report
                                            try {
                                                if(mSigned_report_tenantsDao == null) {
                                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                                                }
                                                List<signed_report_tenants> myTenants = mSigned_report_tenantsDao.queryBuilder()
                                                        .where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();
                                                for(signed_report_tenants tenant : myTenants){
                                                    mSigned_report_tenantsDao.deleteInTx(tenant);
                                                }
                                            } catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            Global.inventory_type = 2;
                                            getLinkedInspectionID(myObjectArray[1],2);
                                            dialog.dismiss();
                                            listener.switchFragment(BaseInfoFragment.newInstance(listener));
                                        }
                                    });

                                    alertBuilder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertBuilder.show();

                                }
                            }
                        });
                    } catch (Exception ex) {
                        // Failures while building the dialogs are logged as an analytics event
                        // with the listener class and the message.
                        if(firebaseAnalytics != null) {
                            Bundle params = new Bundle();
                            params.putString("Exception", OnFiSignedInspectionOptionListener.class.getName());
                            params.putString("Exception_Message", ex.getLocalizedMessage());
                            firebaseAnalytics.logEvent("Exception", params);
                        }
                    }
                    break;
                case 2:

                    // Position 2 is the cloud tab without b2c and the PDF with it; positions 3 and
                    // 4 shift the same way.
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        InspectionFragment.CloudListener cloudistener = InspectionFragment.cloudistener;
                        if (cloudistener != null){
                            cloudistener.setProtab(4);
                            Global.checkInspection = myObjectArray[1];
                        }
                    } else {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        Global.setReportIdDummy(null);
                        showPDF();
                    }
                    break;
                case 3:

                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        Global.setReportIdDummy(null);
                        showPDF();
                    } else {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        sendMail();
                    }
                    break;
                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(myObjectArray[0]);
                        Global.setReportId(myObjectArray[1]);
                        sendMail();
                    } else {
                        reportID = myObjectArray[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);

                    }

                    break;
                case 5:
                    reportID = myObjectArray[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;

            }
            InspectionFragment.offSearch();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which, int request_code) {
            switch (request_code) {
                case 100:
                    if(which==DialogInterface.BUTTON_POSITIVE)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                dialog.setRequest(200);
                                if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                    dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                } else {

                                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                                }
                            }
                        }, 20);
                    break;
                case 200:
                    if(which==DialogInterface.BUTTON_POSITIVE){
                        updateSignedFIdelete(reportID);
                    }
                    break;
            }

        }

        final ObjectManagementAdapter outerAdapter(){
            return ObjectManagementAdapter.this;
        }

    }

/*
 * Lists the objects shown in the inspection fragment.
 */

	private class OnFurnitureArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		/**
		 * Archived furniture menus, signed and unsigned, where position 0 is delete in both.
		 * reportID carries the uuid through the confirmations.
		 */
		String reportID;
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			final String[] ids = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type=2;
			reportID = ids[1];
			switch (pos) {
				case 0:
					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0)
						alert_delete = InspectionController.delet_alert;
					reportID = ids[1];
					if (daoSession != null) {
						daoSession = null;
					}
					daoSession = InspectionDao.getDaoSession(ctx);
					if (fi_masterDao != null) {
						fi_masterDao = null;
					}
					fi_masterDao = daoSession.getFI_masterDao();
					try {
						// A sync_state of i, in either case, shows the wait notice with request
						// 300 instead of a delete prompt. A missing row throws and is logged.
						FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(reportID)).list().get(0);
						if (fi_master.getSync_state()!=null && fi_master.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful, "OK");
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
						}
					}catch (Exception e){
						if (firebaseAnalytics != null){
							Bundle bundle = new Bundle();
							bundle.putString("Exception",OnFurnitureArchiveInspectionOptionsListener.class.getName());
							bundle.putString("Exception_Message",e.getLocalizedMessage());
							firebaseAnalytics.logEvent("Exception",bundle);
						}
					}
					break;
				case 1: //Show PDF
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);

					showPDF();
					break;
				case 2: //Send mail
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					sendMail();
				default:
					break;
			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int reqcode) {

			// 100 then 200 as in the other listeners; 300 only closes the sync notice.
			if (reqcode == 100) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							String delet_alert = InspectionController.delet_alert;
							if (delet_alert != null && delet_alert.length() > 0)
								alert_delete = InspectionController.delet_alert;

							dialog.setRequest(200);
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

						}
					},20);
				}
			}else if(reqcode==200)
			{
				if (which == DialogInterface.BUTTON_POSITIVE) {
					deleteArchiveData(reportID);
				}
			}else if(reqcode==300)
			{
				   dialog.dismissAlert();
			}

		}

		/**
		 * Conventions pointing at the report lose their furniture uuid before DeleteAllFIData
		 * removes the report in the background.
		 */
		private void deleteArchiveData(String reportId){
			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(ctx);
			if (fi_masterDao == null)
				fi_masterDao = daoSession.getFI_masterDao();
			if (oc_masterDao == null)
				oc_masterDao = daoSession.getOC_masterDao();
			FI_master result = null;
			List<OC_master> linked = null;
			try {
				result = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(reportId)).unique();
				linked = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(reportId)).list();
			} catch (Exception e) {
				result = null;
			}
			if (linked != null) {
				for (OC_master oc : linked) {
					oc.setFI_uuid(null);
					oc_masterDao.update(oc);
				}
			}
			if(result!=null) {
				new DeleteAllFIData(result).execute();
			}
		}

	}

	/**
	 * Archived signed conventions: 0 delete, 1 PDF, 2 mail. Deletion waits for sync, as in the
	 * furniture archive listener.
	 */
	private class OnOCArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		String reportID;
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			final String[] ids = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);

			Global.inventory_type = 3;
			switch (pos) {
				case 0:
					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0)
						alert_delete = InspectionController.delet_alert;
					reportID = ids[1];
					if (daoSession != null) {
						daoSession = null;
					}
					daoSession = InspectionDao.getDaoSession(ctx);
					if (oc_masterDao != null) {
						oc_masterDao = null;
					}
					oc_masterDao = daoSession.getOC_masterDao();
					try {
						
						OC_master ocMaster = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(reportID)).list().get(0);
						
						if (ocMaster.getSync_state()!=null && ocMaster.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful, ok);
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
						}
						
					}catch (Exception e){
					}
					break;
				case 1: //Show PDF
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					showPDF();
					break;
				case 2: //Send mail
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					sendMail();
				default:
					break;
			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int reqcode) {

			if (reqcode == 100) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							String delet_alert = InspectionController.delet_alert;
							if (delet_alert != null && delet_alert.length() > 0)
								alert_delete = InspectionController.delet_alert;

							dialog.setRequest(200);
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

						}
					},20);
				}
			}else if(reqcode==200)
			{
				if (which == DialogInterface.BUTTON_POSITIVE) {
					updateOCArchiveIsDeleted(reportID);
				}
			}else if(reqcode==300)
			{
				dialog.dismissAlert();
			}

		}

		/**
		 * Tenant maps go synchronously and the rest in DeleteAllOCData; the list reloads now and
		 * again when the task finishes.
		 */
		private void updateOCArchiveIsDeleted(String reportId) {
			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(ctx);
			if (oc_masterDao == null)
				oc_masterDao = daoSession.getOC_masterDao();

			OC_master result = null;
			try {
				result = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(reportId)).unique();
			} catch (Exception e) {
			}
			if (result != null)
			{
				deleteTenantsData(result.getUuid());
				new DeleteAllOCData(result).execute();
				mInspectionFragment.populateObjects(true);
			}
		}
	}

	/**
	 * Show option menu items for outgoing convention details listitem
	 */
	private class OnOCOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		/**
		 * Menu of an own unsigned convention: 0 edit, 1 delete.
		 */
		String reportID;
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			final String[] ids = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:
					Global.inventory_type = 3;
					Global.setObjectUUID(ids[0]);
					Global.setReportId(ids[1]);
					Global.setReportIdDummy(null);
					Global.linkedInspectionDummyUUid = null;
					Global.linkedInspectionDummyId = -1;

					Global.inventory_type = 3;

					// A tag entry is read only when the array is long enough. Convention tags
					// carry 0 counts, so a full tag sets all three counts to 0.
					if (ids.length >= 3)
						Global.photos = Integer.parseInt(ids[2]);
					if (ids.length >= 4)
						Global.remarks = Integer.parseInt(ids[3]);
					if (ids.length >= 5)
						Global.charges = Integer.parseInt(ids[4]);

					listener.switchFragment(BaseInfoFragment.newInstance(listener));
					break;
				case 1: //OC Inspection Delete
					reportID = ids[1];
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad", remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
					break;
				default:
					break;
			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int reqcode) {

			if (reqcode == 100) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							String delet_alert = InspectionController.delet_alert;
							if (delet_alert != null && delet_alert.length() > 0)
								alert_delete = InspectionController.delet_alert;

							dialog.setRequest(200);
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

						}
					},20);
				}
			}else if(reqcode==200)
			{
				if (which == DialogInterface.BUTTON_POSITIVE) {
					updateOCIsDeleted(reportID);
				}
			}

		}
	}
	/**
	 * Default texts of the two edit prompts for signed reports, replaced by InspectionController
	 * values when those are non-empty.
	 */
	String alert_first = "Do you want to edit the signed inspections?";
	String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";

	/**
	 * Menu of an own signed convention. Edit asks twice. If the convention is the child of a map
	 * row, the unsigned sibling convention under the same parent is deleted and the parent's type
	 * 0 tenants are copied onto this convention where missing. The convention is then unsigned and
	 * its signed tenants are deleted before the edit screen opens.
	 */
	private class OnOCSignedOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener
	{
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId)
		{
			final String tag[] = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type = 3;
			switch (pos)
			{

			case 0:
				if (InspectionController.first_alert_edit != null && InspectionController.first_alert_edit.length() > 0) {
					alert_first = InspectionController.first_alert_edit;
				}
				if (InspectionController.next_alert_edit != null && InspectionController.next_alert_edit.length() > 0) {
					alert_next = InspectionController.next_alert_edit;
				}

				try {
					dialog.showConfirmation("Homepad",alert_first,POSITIVE_LABLE,NEGATIVE_LABLE);
					dialog.setListener(new HpAlertDialog.HPAlertDialogListener(){
						@Override
						public void onClick(DialogInterface dialog, int which,
											int request) {
							if(which == DialogInterface.BUTTON_POSITIVE) {
								AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
								builder.setMessage(alert_next);
								builder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										Global.setObjectUUID(tag[0]);
										Global.setReportId(tag[1]);
										Global.setReportIdDummy(null);

										if (daoSession == null) {
											daoSession = InspectionDao.getDaoSession(ctx);
										}

										if (oc_masterDao == null) {
											oc_masterDao = daoSession.getOC_masterDao();
										}

										if (report_report_mapDao == null) {
											report_report_mapDao = daoSession.getReport_report_mapsDao();
										}

										/**-Check whether this report is in the report_report_map table to find the
										 * dependent reports linked with inventory-**/
										OC_master oc_master = null;
										 try{
											  oc_master   = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
										 }catch(Exception e){
										 }
										Report_report_maps report_report_maps = null;
										try{
											// unique() expects at most one parent map for a
											// convention. An exception leaves the map null, which
											// skips the sibling and tenant steps.
											report_report_maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc_master.getUuid())).unique();
										 }catch(Exception e){
										 }
										/**-Find the parent report. I. e. PI or FI. Either
										 *  this report is dependent on a PI report or a FI report.
										 * ->Case I: The parent could be a PI
										 * ->Case II:A FI could be the parent.
										 *  Determine the case by parent report type which is kept in the report_report_map table.
										 *  -**/
										try{
											if(report_report_maps != null){
												
												OC_master obj = null;
												/**-Case I-**/
												if(report_report_maps.getParent_report_type() == 1){
													// The sibling query matches signature_status 0 only,
													// so the convention being edited, still signed at
													// this point, is never the one removed.
													obj = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(oc_master.getPI_uuid()),
															OC_masterDao.Properties.Is_deleted.eq(false),
															OC_masterDao.Properties.Signature_status.eq(0))
															.unique();
												}
												/**-Case II-**/
												else {
													obj = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(oc_master.getFI_uuid()),
															OC_masterDao.Properties.Is_deleted.eq(false),
															OC_masterDao.Properties.Signature_status.eq(0))
															.unique();
												}

												if(obj != null){
													/**-Remove the unsigned OC report that is linked with the same PI or FI-**/
													deleteOcInspectionData(obj);
												}

												/**-Copy the tenants of parent report of that dependent report to dependent report-**/

												List<Report_tenant_maps> report_tenant_maps_list;
												if(report_tenant_mapsDao == null){
													report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
												}
												report_tenant_maps_list = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(report_report_maps.getParent_report_uuid())).list();

												if (report_tenant_maps_list != null && report_tenant_maps_list.size() > 0) {
													TenantsTable mTenantsTable;

													// insert a list of connections between all tenants for a report
													for (Report_tenant_maps mRTM : report_tenant_maps_list) {
														/**
														 * Only tenants of type 0 are copied, and only when the
														 * dependent report is not yet linked with them
														 * -**/
														mTenantsTable = daoSession.getTenantsTableDao().queryBuilder().where(TenantsTableDao.Properties.Uuid.eq(mRTM.getUuid())).unique();
														if (mTenantsTable != null) {

															if (mTenantsTable.getType() == 0) {
																Report_tenant_maps mRTMAP = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao
																				.Properties.Report_uuid.eq
																				(oc_master.getUuid()),
																		Report_tenant_mapsDao.Properties.Uuid.eq(mRTM.getUuid
																				())).unique();
																// Tenants already mapped to this convention are
																// skipped, so no duplicate map is inserted.
																if (mRTMAP == null) {
																	Report_tenant_maps mNewRTM = new Report_tenant_maps();
																	mNewRTM.setUuid(mRTM.getUuid());
																	mNewRTM.setTenant_id(mRTM.getTenant_id());
																	mNewRTM.setReport_uuid(oc_master.getUuid());
																	report_tenant_mapsDao.insert(mNewRTM);
																}
															}
														}
													}
												}
											}

											/**-Mark the OC as unsigned. I. e make signature_status = false-*/
											oc_master.setSignature_status(false);
											oc_master.setRaw_data_size(null);
											oc_masterDao.update(oc_master);

										}catch(Exception e){
											e.printStackTrace();
										}

										/**-Delete cossigned signatures if any-**/
										try{
											if (mSigned_report_tenantsDao == null) {
												mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
											}

											List<signed_report_tenants> signed_report_tenants_list;
											signed_report_tenants_list = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();

											for(signed_report_tenants mSigned_report_tenants:signed_report_tenants_list){
												mSigned_report_tenantsDao.deleteInTx(mSigned_report_tenants);
											}
										}catch(Exception e){
											e.printStackTrace();
										}

										/**-Now switch to the base info fragment-**/
										Global.inventory_type = 3;
										dialog.dismiss();
										listener.switchFragment(BaseInfoFragment.newInstance(listener));
									}
								});

								builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								builder.show();
							}
						}});
				} catch (Exception e) {
					if(firebaseAnalytics != null){
						Bundle bundle = new Bundle();
						bundle.putString("Exception", OnOCSignedOptionListener.class.getName());
						bundle.putString("Exception_Message", e.getLocalizedMessage());
						firebaseAnalytics.logEvent("Exception", bundle);
					}
				}
				break;
			case 1:
				Global.setObjectUUID(tag[0]);
				Global.setReportId(tag[1]);
				Global.setReportIdDummy(null);
				showPDF();
				break;

			case 2:
				// Without b2c position 2 is the cloud tab; with b2c it is mail, and position 3 is
				// delete.
				if(!mSharedPreferences.getBoolean("b2c",false)){
					if (InspectionFragment.cloudistener != null) {
						InspectionFragment.cloudistener.setProtab(4);
						Global.checkInspection = tag[1];
					}
				}else{
					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					sendMail();
				}
				break;
			case 3:
					if(!mSharedPreferences.getBoolean("b2c",false)){
						Global.setObjectUUID(tag[0]);
						Global.setReportId(tag[1]);
						sendMail();
					}else{
						reportID = tag[1];
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad",remove_oc_inspection,POSITIVE_LABLE,NEGATIVE_LABLE);
					}

				break;
			case 4:

					reportID = tag[1];
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad",remove_oc_inspection,POSITIVE_LABLE,NEGATIVE_LABLE);

				break;
			default:
				break;

			}

		}

		/**
		 * Shows the second delete prompt 20 ms after a yes to request 100, and soft deletes
		 * through updateOCIsDeleted after a yes to 200.
		 */
		@Override
		public void onClick(DialogInterface dialogInterface, int which, int req) {
			if(req == 100)
			{

				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					handler.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
								alert_delete = InspectionController.delet_alert;
							}
							dialog.setRequest(200);
							dialog.showConfirmation("homePad",alert_delete,POSITIVE_LABLE,NEGATIVE_LABLE);
						}

					},20);

				}
			}else  if(req == 200) {

				if (which == DialogInterface.BUTTON_POSITIVE) {
					updateOCIsDeleted(reportID);
				}

			}
		}

	};

	private class OnOCSignedInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener , HpAlertDialog.HPAlertDialogListener
	{
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId)
		{
			String tag[] = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type = 3;
			switch (pos)
			{
				case 0:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					showPDF();

					break;

				case 1:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					sendMail();
					break;
			}

			InspectionFragment.offSearch();
		}
		@Override
		public void onClick(DialogInterface dialog, int which, int req) {

		}
	}

	/**
	 * Read-only menu for other users' signed reports. Element 6 of the tag sets the type, so 2
	 * makes showPDF or sendMail look in the furniture table.
	 */
	private class OnSignedInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener
	{
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId)
		{
			String tag[] = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);

			if (tag[6].equals("1")) {
				Global.inventory_type = 1;
			} else if (tag[6].equals("2")) {
				Global.inventory_type = 2;
			} else if (tag[6].equals("3")) {
				Global.inventory_type = 3;
			}

			switch (pos)
			{
				case 0:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					showPDF();

					break;

				case 1:

					Global.setObjectUUID(tag[0]);
					Global.setReportId(tag[1]);
					Global.setReportIdDummy(null);
					sendMail();
					break;
			}

			InspectionFragment.offSearch();
		}

		@Override
		public void onClick(DialogInterface dialog, int which, int req) {

		}

	}

	/**
	 * Archived property rows. Delete is refused with the wait notice while the report syncs. The
	 * second prompt uses link_remove when getListOfReports finds other links or a convention.
	 */
	private class OnArchiveInspectionOptionsListener implements
			QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
		
		String reportID;
		
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String[] tags = (String[]) source.GetBaseView().getTag();
			
			Global.setHandoverIdDummy(-1L);
			Global.inventory_type = 1;	
			
			switch (pos) {
			
			case 0: // If DELETE option is selected.
				
				String delet_alert = InspectionController.delet_alert;
				if(delet_alert != null && delet_alert.length()>0){
					alert_delete = InspectionController.delet_alert;
				}
				
				reportID = tags[1];
				if (daoSession != null) {
					daoSession = null;
				}
				daoSession = InspectionDao.getDaoSession(ctx);
				if (pi_masterDao != null) {
					pi_masterDao = null;
				}
				pi_masterDao = daoSession.getPI_masterDao();
				try {
					List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportID)).
							list();
					PI_master pi_master = pi_masters.get(0);
					if(pi_master.getSync_state()!=null && pi_master.getSync_state().equalsIgnoreCase("i")){
						//You can't delete the inspection now. Please wait until sync inspection is success.
						dialog.setRequest(300);
						dialog.setListener(OnArchiveInspectionOptionsListener.this);
						dialog.showInfo("homePad", waitUntilSyncSuccessful, ok);
					}else{
						dialog.setRequest(100);
						dialog.setListener(OnArchiveInspectionOptionsListener.this);
						dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE,
								NEGATIVE_LABLE);						
					}
				} catch (Exception e) {
					if (firebaseAnalytics != null) {
						Bundle params = new Bundle();
						params.putString("Exception", OnArchiveInspectionOptionsListener.class.getName());
						params.putString("Exception_Message", e.getLocalizedMessage());
						firebaseAnalytics.logEvent("Exception", params);
					}
				}
				
				break;
				
			case 1: // If VIEW PDF option is selected.
				Global.setObjectUUID(tags[0]);
				Global.setReportId(tags[1]);
				showPDF();
				break;

			case 2: // If SEND EMAIL option is selected.
				Global.setObjectUUID(tags[0]);
				Global.setReportId(tags[1]);
				sendMail();
				break;

			default:

				break;
			}
		}

		@Override
		public void onClick(final DialogInterface dialogInterface, final int which,
				int requestCode) {
			
			if (requestCode == 100) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// Ask for a second confirmation, warning when the report has linked reports

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(daoSession == null){
							daoSession = InspectionDao.getDaoSession(ctx);
						}
						
						if(oc_masterDao == null){
							oc_masterDao = daoSession.getOC_masterDao();
						}

						oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(reportID)).
								 list();
						dialog.setRequest(200);
						boolean doAnch [] ;
						doAnch = getOuterAdapter().getListOfReports(reportID, 1); 
						if(!doAnch[1] && !doAnch[2]){
							dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE,
									NEGATIVE_LABLE);
						}else{
							dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE,
									NEGATIVE_LABLE);
						}
					}
				}, 20);

			}
			}else if (requestCode == 200){

				if (which == DialogInterface.BUTTON_POSITIVE){
					updateArchivedInspectionIsDeleted(reportID);
				}
			}else if(requestCode == 300){
				dialog.dismissAlert();
			}
		}

		// Keeps the report for tracking only while unarchived child reports exist,
		// otherwise deletes it together with its data.
		private void updateArchivedInspectionIsDeleted(String reportUuid) {
			if (daoSession == null) {
				daoSession = InspectionDao
						.getDaoSession(ctx);
			}
			if (pi_masterDao == null) {
				pi_masterDao = daoSession
						.getPI_masterDao();
			}
			PI_master pi_master = null;
			try {
				pi_master = pi_masterDao
						.queryBuilder()
						.where(com.app.android.homepad.pro.dao.PI_masterDao.Properties.Uuid
								.eq(reportUuid)).unique();
			} catch (Exception ignored) {

			}

			if (pi_master != null) {
				List<PI_master> list = pi_masterDao
						.queryBuilder()
						.where(PI_masterDao.Properties.parent_report_uuid.eq(pi_master.getUuid()),
								PI_masterDao.Properties.Is_archived.eq(false)).list();

				// Map rows are removed in both outcomes, before deciding whether the report stays
				// for tracking or is deleted in the background.
				deleteAllReportMaps(pi_master.getUuid());
				if (list != null && list.size() != 0) {
					pi_master.setIs_it_only_for_tracking_purpose(true);
					pi_masterDao.update(pi_master);
					mInspectionFragment.updateArchiveCount();
					mInspectionFragment.populateObjects(true);
				} else {
					DeleteAllPIData deleteAllPIData = new DeleteAllPIData(
							pi_master);
					deleteAllPIData.execute();
				}
			}
		}
		
		final ObjectManagementAdapter getOuterAdapter() {
			return ObjectManagementAdapter.this;
		}
	}
    /**
     * Default text of the signed property edit warning that mentions a linked convention; it is
     * replaced from ConstantLocalization on edit.
     */
    String alert_next_oc = "This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";

    /**
     * Menu of an own signed property report. Positions are as built in the constructor, with cloud
     * at 2 only without b2c.
     */
    private class OnSignedInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            String[] views = (String[]) source.GetBaseView().getTag();

            Global.setHandoverIdDummy(-1L);
            Global.inventory_type = 1;

            switch (pos) {
                case 0:
                    TextView propertyInspection = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);

                    Global.objectUUID = views[0];
                    showInspectionPopUp();
                    imageView_oc_shadow.setBackgroundColor(0);
                    view_first.setVisibility(View.GONE);
                    // The popup hides the property row and offers furniture and convention as
                    // fresh starts. checkLinkedInspectionsStatus with type 1 reports in-progress
                    // furniture at index 0 and an in-progress convention at index 1.
                    lnr_property.setVisibility(View.GONE);
                    view_scnd.setVisibility(View.VISIBLE);
                    lnr_furniture.setVisibility(View.VISIBLE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(true);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit=false;
                    Global.selectedInspectionType = 1;

                    txt_credit_details_fi.setTag(true);
                    txt_credit_details_oc.setTag(true);

                    Global.reportIdDummy = views[1];
                    Global.linkedInspectionId = Integer.parseInt(views[5]);
                    Global.linkedInspectionUuid = views[1];
                    Global.isFromLinked=true;

                    propertinspection.setTextColor(Color.BLACK);
                    fi_inspection.setTextColor(Color.BLACK);
                    oc_inspection.setTextColor(Color.BLACK);

                    boolean[] linkedReportStatus = checkLinkedInspectionsStatus(views[1], 1);
                    if (linkedReportStatus != null && linkedReportStatus.length > 0) {
                        if (linkedReportStatus[0] && linkedReportStatus[1]) {
                            showInprogressAlert();
                        } else {
                            if (linkedReportStatus[0]) {
                                lnr_furniture.setEnabled(false);
                                lnr_furniture.setAlpha(0.5f);
                            } else if (linkedReportStatus[1]) {
                                lnr_outgoing.setEnabled(false);
                                lnr_outgoing.setAlpha(0.5f);
                            }
                            quick_inspection.show(propertyInspection);
                        }
                    }

                    break;
                case 1:
                    String s = InspectionController.next_alert_edit;
                    if (s != null && s.length() > 0) {
                        alert_next = InspectionController.next_alert_edit;
                    }

                    alert_next_oc = constanceLocalization.alert_edit_signedPI;
                    try {
                        dialog.showConfirmation("Homepad", alert_next + "\n" + confirm_inspection_edit, POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button, int buttonPosition) {
                                if (button == DialogInterface.BUTTON_POSITIVE) {
                                    AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
                                    // Warning choice: other links give the in-progress warning, a
                                    // convention gives the convention warning, and both give the
                                    // combined one. Example: a linked furniture report plus a
                                    // convention picks
                                    // warningForErasingSignaturesAndToDeleteLinkedReports.
                                    boolean[] linkedReportStatus = getListOfReports(views[1], 1);
                                    String alertMsg = warningForErasingSignatures;
                                    if(linkedReportStatus[1]){
                                        alertMsg = warningForErasingSignaturesAndToDeleteInProgressLinkedReport;
                                    }

                                    if(linkedReportStatus[2]){
                                        alertMsg = warningForErasingSignaturesAndToDeleteOC;
                                    }

                                    if(linkedReportStatus[1] && linkedReportStatus[2]){
                                        alertMsg = warningForErasingSignaturesAndToDeleteLinkedReports;
                                    }
                                    ab.setMessage(alertMsg);
                                    ab.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Global.setObjectUUID(views[0]);
                                            Global.setReportId(views[1]);
                                            Global.setReportIdDummy(null);
                                            Global.linkedInspectionDummyUUid = null;
                                            Global.linkedInspectionDummyId = -1L;
                                            int size = views.length;
                                            if (size >= 2)
                                                Global.photos = Integer.parseInt(views[2]);
                                            if (size >= 3)
                                                Global.remarks = Integer.parseInt(views[3]);
                                            if (size >= 4)
                                                Global.charges = Integer.parseInt(views[4]);
                                            Global.charges_fi = 0;
                                            Global.remarks_fi = 0;
                                            Global.photos_fi = 0;
                                            if (daoSession == null)
                                                daoSession = InspectionDao.getDaoSession(ctx);
                                            if (pi_masterDao == null)
                                                pi_masterDao = daoSession.getPI_masterDao();
                                            PI_master pi_master = null;
                                            try {
                                                pi_master = pi_masterDao.queryBuilder()
                                                        .where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            } catch (Exception e) {
                                            }

                                            // The report is unsigned and its parent id set to 0,
                                            // its child reports stop being tracked, and
                                            // UpdateTenantsForLinkedReports removes linked
                                            // conventions and in-progress linked property reports.
                                            // Errors are printed, and the edit still opens.
                                            try {
                                                pi_master.setSignature_status(false);
                                                pi_master.setRaw_data_size(null);
                                                pi_master.setParent_PI_id(0);
                                                pi_masterDao.update(pi_master);

                                                disableTrackingForChilds(pi_master.getUuid());
                                                UpdateTenantsForLinkedReports(pi_master.getUuid(), 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // signatures of an edited report are no longer valid
                                                if (mSigned_report_tenantsDao == null) {
                                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                                                }
                                                List<signed_report_tenants> tenants = mSigned_report_tenantsDao.queryBuilder()
                                                        .where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();
                                                for (signed_report_tenants mSigned_report_tenants : tenants) {
                                                    mSigned_report_tenantsDao.deleteInTx(mSigned_report_tenants);
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            Global.inventory_type = 1;

                                            getLinkedInspectionID(views[1], 1);

                                            dialog.dismiss();
                                            listener.switchFragment(BaseInfoFragment.newInstance(listener));
                                        }
                                    });

                                    ab.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ab.show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if(firebaseAnalytics!=null){
                            Bundle bundle = new Bundle();
                            bundle.putString("Exception",OnSignedInspectionOptionListener.class.getName());
                            bundle.putString("Exception_Message",e.getLocalizedMessage());
                            firebaseAnalytics.logEvent("Exception", bundle);
                        }
                    }
                    break;
                case 2:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                            Global.checkInspection = views[1];
                        }
                    } else {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        Global.setReportIdDummy(null);
                        showPDF();
                    }
                    break;
                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        Global.setReportIdDummy(null);

                        showPDF();
                    } else {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        sendMail();

                    }
                    break;
                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(views[0]);
                        Global.setReportId(views[1]);
                        sendMail();
                    } else {
                        reportID = views[1];
                        dialog.setRequest(100);
                        dialog.setListener(OnSignedInspectionOptionListener.this);
                        dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 5:
                    reportID = views[1];
                    dialog.setRequest(100);
                    dialog.setListener(OnSignedInspectionOptionListener.this);
                    dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }
            InspectionFragment.offSearch();
        }

        // request 100: first delete confirmation, request 200: final confirmation before deleting
        @Override
        public void onClick(DialogInterface dialogInterface, int button, int buttonPosition) {
            if (buttonPosition == 100) {
                if (button == DialogInterface.BUTTON_POSITIVE) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (daoSession == null)
                                daoSession = InspectionDao.getDaoSession(ctx);
                            if (oc_masterDao == null)
                                oc_masterDao = daoSession.getOC_masterDao();

                            oc_masterDao.queryBuilder()
                                    .where(OC_masterDao.Properties.PI_uuid.eq(reportID)).list();
                            String s = InspectionController.delet_alert;
                            if (s != null && s.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            dialog.setRequest(200);
                            if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                dialog.showConfirmation("homePad", constanceLocalization.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                            } else {
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }
                    }, 20L);

                }
            } else if (buttonPosition == 200) {
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    updateInspectionIsDeleted(reportID);
                }
            }
        }

        /**
         * Soft deletes the property report, detaches its conventions and removes its map rows,
         * then reloads.
         */
        private void updateInspectionIsDeleted(String reportId) {
            if (daoSession == null)
                daoSession = InspectionDao.getDaoSession(ctx);
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (oc_masterDao == null)
                oc_masterDao = daoSession.getOC_masterDao();
            PI_master pi_master = null;
            List<OC_master> oc_masters = null;
            try {
                pi_master = pi_masterDao.queryBuilder()
                        .where(PI_masterDao.Properties.Uuid.eq(reportId)).unique();
                oc_masters = oc_masterDao.queryBuilder()
                        .where(OC_masterDao.Properties.PI_uuid.eq(reportId)).list();
            } catch (Exception e) {
                pi_master = null;
            }

            pi_master.setIsDeleted(1);
            pi_master.setDate_of_deletion(Global.getCurrentDate());
            pi_masterDao.update(pi_master);

            if(oc_masters != null) {
                for (OC_master masterOC : oc_masters) {
                    masterOC.setPI_uuid(null);
                    oc_masterDao.update(masterOC);
                }
            }

            deleteAllReportMaps(pi_master.getUuid());
            mInspectionFragment.populateObjects(false);

        }

        final ObjectManagementAdapter outerAdapter() {
            return ObjectManagementAdapter.this;
        }

    }

    String alert_delete_object = "Remove Object?";
    private QuickAction mObjectOptionsSigned;

    /**
     * Both callbacks wait 500 ms, refresh the whole list so getView recomputes counts and titles,
     * and set the handle's arrow; expanding also hides the keyboard.
     */
    private class ExpandableListener implements ExpandablePanel.OnExpandListener {
        @Override
        public void onExpand(final View handle, View content) {
            hidekeyboard(content);
            handle.postDelayed(new Runnable() {
                public void run() {
                    ObjectManagementAdapter.this.notifyDataSetChanged();
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_down);
                }
            }, 500);
        }

        @Override
        public void onCollapse(final View handle, View content) {
            handle.postDelayed(new Runnable() {
                public void run() {
                    ObjectManagementAdapter.this.notifyDataSetChanged();
                    ((ImageView) handle.findViewById(R.id.arw_default)).setImageResource(R.drawable.split_arrow_black_default);
                }
            }, 500);
        }
    }

    /**
     * Menu of an own in-progress property report. Create linked offers only furniture, with
     * conventions greyed out, and is refused when a linked furniture report is already in
     * progress.
     */
    private class OnInspectionOptionListener implements
            QuickAction.OnActionItemClickListener,
            HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos,
                                int actionId) {
            String tags[] = (String[]) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            switch (pos) {
                case 0:
                    TextView textView = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = tags[0];
                    showInspectionPopUp();
                    view_first.setVisibility(View.GONE);
                    view_scnd.setVisibility(View.VISIBLE);
                    lnr_property.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.VISIBLE);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit = false;
                    Global.selectedInspectionType = 1;
                    Global.reportIdDummy = tags[1];
                    Global.linkedInspectionUuid = tags[1];
                    Global.linkedInspectionId = Integer.parseInt(tags[5]);
                    Global.isFromLinked = true;
                    txt_credit_details_fi.setTag(true);
                    lnr_outgoing.setTag(true);
                    lnr_outgoing.setEnabled(false);
                    lnr_outgoing.setAlpha(0.5f);
                    boolean linkedInspectionStatus[] = checkLinkedInspectionsStatus(tags[1], 1);
                    txt_credit_details_oc.setTag(true);
                    if (linkedInspectionStatus[0]) {
                        showInprogressAlert();
                    } else {
                        quick_inspection.show(textView);
                    }
                    break;
                case 1:
                    Global.inventory_type = 1;
                    Global.setObjectUUID(tags[0]);
                    Global.setReportId(tags[1]);
                    Global.setReportIdDummy(null);
                    Global.isFromEdit = true;
                    Global.linkedInspectionDummyUUid = null;
                    Global.linkedInspectionDummyId = -1L;
                    getLinkedInspectionID(tags[1], 1);
                    // Counts are taken from the tag only when it is long enough; a seven-element
                    // tag sets all three.
                    if (tags.length > 2)
                        Global.photos = Integer.parseInt(tags[2]);
                    if (tags.length > 3)
                        Global.remarks = Integer.parseInt(tags[3]);
                    if (tags.length > 4)
                        Global.charges = Integer.parseInt(tags[4]);
                    listener.switchFragment(BaseInfoFragment
                            .newInstance(listener));
                    break;
                case 2:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener
                                    .setProtab(4);
                            Global.checkInspection = tags[1];
                        }
                    } else {
                        if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                            alert_delete = InspectionController.delet_alert;
                        }
                        reportID = tags[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", delete_inspection,
                                POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 3:
                    reportID = tags[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE,
                            NEGATIVE_LABLE);
                    break;
            }
            InspectionFragment.offSearch();
        }

        // Request 100 asks for a second confirmation, request 200 performs the deletion.
        @Override
        public void onClick(DialogInterface dialog, final int which, final int code) {
            if (100 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            ObjectManagementAdapter.this.dialog.setRequest(200);
                            if (outerAdapter().checkLInkedInspectionsExist(reportID)) {
                                ObjectManagementAdapter.this.dialog.showConfirmation("homePad", ObjectManagementAdapter.this.constanceLocalization.link_remove,
                                        POSITIVE_LABLE, NEGATIVE_LABLE);
                            } else {
                                ObjectManagementAdapter.this.dialog.showConfirmation("homePad", alert_delete,
                                        POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }
                    }, 20);
                }
            } else if (200 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE)
                    updateInspectionIsDeleted(reportID);
            }
        }

        final ObjectManagementAdapter outerAdapter() {
            return ObjectManagementAdapter.this;
        }

        /**
         * Soft delete with a deletion date and removal of the report's map rows; a missing report
         * is only logged.
         */
        private void updateInspectionIsDeleted(String uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }
            PI_master p_master = null;
            try {
                p_master = pi_masterDao
                        .queryBuilder()
                        .where(PI_masterDao.Properties.Uuid
                                .eq(uuid)).unique();
            } catch (Exception e) {
            }

            if (p_master != null) {
                p_master.setIsDeleted(1);
                p_master.setDate_of_deletion(Global.getCurrentDate());
                pi_masterDao.update(p_master);
                deleteAllReportMaps(uuid);
                mInspectionFragment.populateObjects(false);
            } else {
                Log.e(OnInspectionOptionListener.class.getSimpleName(),
                        "pi_master is null !");
            }

        }
    }

    /**
     * Object menu. is_archieved decides whether deletion first checks sync state and then hard
     * deletes everything, or only flags the object and its reports as deleted.
     */
    private class OnObjectOptionListener implements QuickAction.OnActionItemClickListener,
            HpAlertDialog.HPAlertDialogListener {
        String objectID;
        boolean is_archieved;

        public OnObjectOptionListener(boolean is_archieved) {
            this.is_archieved = is_archieved;
        }

        @Override
        public void onItemClick(QuickAction source, int pos,
                                int actionId) {
            int obj_pos = (Integer) source.GetBaseView().getTag();
            Global.setHandoverIdDummy(-1L);
            Global.setReportIdDummy(null);
            switch (pos) {
                case 0:
                    String obj_uubid = ((ObjectsTable) getItem(obj_pos)).getUuid();
                    showInspectionPopUp();
                    view_first.setVisibility(View.VISIBLE);
                    lnr_property.setVisibility(View.VISIBLE);
                    Global.objectUUID = obj_uubid;
                    Global.linkedInspectionUuid = null;
                    // Row tags become isFresh in onstartInspection. Conventions start fresh only
                    // when the fragment has no inspections, property reports only when it has no
                    // property reports, and furniture never counts as fresh. For example, with
                    // existing property reports the property row asks "blank or existing".
                    if (mInspectionFragment.getNumberOfInspections(true) > 0) {
                        lnr_outgoing.setTag(false);
                        txt_credit_details_oc.setTag(false);
                    } else {
                        lnr_outgoing.setTag(true);
                        txt_credit_details_oc.setTag(true);
                    }
                    if (mInspectionFragment.getNumberOfPropertyInspections() > 0) {
                        txt_credit_details_pi.setTag(false);
                        lnr_property.setTag(false);
                    } else {
                        txt_credit_details_pi.setTag(true);
                        lnr_property.setTag(true);
                    }
                    txt_credit_details_fi.setTag(false);
                    lnr_furniture.setTag(false);
                    quick_inspection.show(source.GetBaseView());
                    break;
                case 1:
                    objectID = ((ObjectsTable) getItem(obj_pos)).getUuid();
                    Global.setObjectUUID(objectID);
                    // Editing an object opens ManageObjectActivity for a result with request code
                    // 200; ctx must be the TabActivity.
                    Intent object_intent = new Intent(ctx, ManageObjectActivity.class);
                    ((TabActivity) ctx).startActivityForResult(object_intent, 200);
                    break;
                case 2:
                    objectID = ((ObjectsTable) getItem(obj_pos)).getUuid();
                    // In the archived list, an object with a report still syncing gets the wait
                    // notice instead of the delete prompts.
                    if (is_archieved && !checkForInprograssSyncInspections(objectID)) {
                        showAlert(waitUntilSyncSuccessful);
                    } else {
                        if (InspectionController.delelet_object != null && InspectionController.delelet_object.length() > 0) {
                            alert_delete_object = InspectionController.delelet_object;
                        }
                        objectID = ((ObjectsTable) getItem(obj_pos)).getUuid();
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", alert_delete_object,
                                POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                        }
                    }
                    break;

            }
            InspectionFragment.offSearch();
        }

        // Request 100 asks for a second confirmation, request 200 performs the deletion.
        @Override
        public void onClick(DialogInterface dialog, final int which, final int code) {
            // The second step shows InspectionController.delet_object_inspections as its text.
            if (100 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            ObjectManagementAdapter.this.dialog.setRequest(200);
                            ObjectManagementAdapter.this.dialog.showConfirmation("homePad", InspectionController.delet_object_inspections,
                                    POSITIVE_LABLE, NEGATIVE_LABLE);
                        }
                    }, 20);
                }
            }
            if (200 == code) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Archived objects lose all report rows through DeleteAllReports; all other
                    // objects are flagged deleted together with their reports.
                    if (is_archieved) {
                        deleteObjectReleatedInspections(objectID);
                    } else {
                        updateObjectIsDeleted(objectID);
                    }
                }
            }
        }

        /**
         * Flags the object's non-tracking property reports, all its furniture reports and all its
         * conventions as deleted; conventions store the date in date_of_modification.
         */
        private void updateInspectionIsDeletedForObject(String obj_uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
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
            List<FI_master> fi_masters = null;
            List<OC_master> oc_masters = null;
            List<PI_master> pi_masters = null;
            try {
                pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(obj_uuid),
                        PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(false)).list();
                fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(obj_uuid)).list();
                oc_masters = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(obj_uuid)).list();
            } catch (Exception e) {
                pi_masters = null;
                fi_masters = null;
                oc_masters = null;
            }
            if (pi_masters != null) {
                for (PI_master p_master : pi_masters) {
                    p_master.setIsDeleted(1);
                    p_master.setDate_of_deletion(Global.getCurrentDate());
                    pi_masterDao.update(p_master);
                }
            }
            if (oc_masters != null) {
                for (OC_master o_master : oc_masters) {
                    o_master.setIs_deleted(true);
                    o_master.setDate_of_modification(Global.getCurrentDate());
                    oc_masterDao.update(o_master);
                }
            }
            if (fi_masters != null) {
                for (FI_master f_master : fi_masters) {
                    f_master.setIs_deleted(true);
                    f_master.setDate_of_deletion(Global.getCurrentDate());
                    fi_masterDao.update(f_master);
                }
            }
            mInspectionFragment.populateObjects(false);
        }

        private void updateObjectIsDeleted(String uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            ObjectsTableDao objectsTableDao = daoSession.getObjectsTableDao();
            updateInspectionIsDeletedForObject(uuid);
            ObjectsTable objectsTable = null;
            try {
                objectsTable = objectsTableDao.queryBuilder()
                        .where(ObjectsTableDao.Properties.Uuid
                                .eq(uuid)).unique();
            } catch (Exception e) {
            }
            if (objectsTable != null) {
                objectsTable.setIsDeleted(1);
                objectsTableDao.update(objectsTable);
            }
            mInspectionFragment.populateObjects(false);
        }

        /**
         * The background task is started and the object flagged deleted at once, without waiting
         * for the task to finish.
         */
        private void deleteObjectReleatedInspections(String uuid) {
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(ctx);
            }
            ObjectsTableDao objectsTableDao = daoSession.getObjectsTableDao();
            ObjectsTable objectsTable = null;
            try {
                objectsTable = objectsTableDao.queryBuilder()
                        .where(ObjectsTableDao.Properties.Uuid
                                .eq(uuid)).unique();
            } catch (Exception e) {
            }
            if (objectsTable != null) {
                new DeleteAllReports(objectsTable, ctx).execute();
                objectsTable.setIsDeleted(1);
                objectsTableDao.update(objectsTable);
            }
        }
    }

    /**
     * type 1: own object with unsigned reports; type 2: own object with everything signed; type 3:
     * another user's object.
     */
    private class OnViewClickListener implements View.OnClickListener {
        int type;

        public OnViewClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            hidekeyboard(v);
            switch (type) {
                case 1:
                    mObjectOptions.show(v);
                    break;
                case 2:
                    if (!mSharedPreferences.getBoolean("b2c", false) && !docType.equals("archived")) {
                        mObjectOptionsSigned.show(v);
                    } else {
                        mObjectOptions.show(v);
                    }
                    break;
                case 3:
                    mObjectOptionsOther.show(v);
                    break;
            }

        }

    }

    /**
     * Cached views of one object row: mExpandablePanel and mLayout hold property reports,
     * mExpandablePanel1 and mLayout1 hold conventions, and the _fi views hold furniture reports.
     */
    private static class ViewHolder {

        private TextView objUUID;
        private LinearLayout mLayout, mLayout1, mLayout_fi;
        private RelativeLayout mBorder, mBorder_fi;
        private RelativeLayout mHeaderView, mHeaderView_fi;
        private ExpandablePanel mExpandablePanel, mExpandablePanel1;
        private ExpandablePanel mExpandablePanel_fi;
        private TextView objManageButton, objZipCity, objRef, number_of_inspections, textView6_Inspections,
                number_of_inspections_oc, number_of_inspections_fi,
                textView6_Inspections_fi, objAddress,
                textView6_Inspections_oc,
                objType;
        TextView obj_name, txt_display_property, txt_display_oc, txt_display_fi;
    }

}
