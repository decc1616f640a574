package com.app.android.homepad.pro.controller;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;

/**
 * One instance is the listener for this screen's list clicks, buttons, date picker, popups,
 * dialogs and key events, so every callback below shares the same fields.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener,View.OnClickListener,OnDateTimeListener,
        AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener,
        OnTenantDeleteListener,QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnKeyListener,
        HpAlertDialog.HPAlertDialogListener
{
    ImageCaptureController imageCapture;
    ImageEditorController imageEditor;
    ConstantLocalization mConstantLocalization;
    File fileDir;
    public Button btn_inspectionType;
    private BasicInfoView view;
    private Context ctx;
    private String inspection_level1, inspection_level;
    private String cover_image_path, cover_map_image_path, report_id,uuid, dateTime, keys;
    private int isAdvancedFiAdded;
    private PI_masterDao masterDao;
    private OC_masterDao oc_masterDao;
    private FI_masterDao fi_masterDao;
    private DaoSession daoSession;
    private InputMethodManager imm;
    private ImageSavedImpl mImageSavedImpl;
    private FirebaseAnalytics firebaseAnalytics;
    private HandoverType mHandoverType;
    public static String cancel = "Cancel";
    public String take_cover_photo, choose_cover_photo, cover_page, parent_report_uuid, parent_report_type;
    private TextView title;
    Report_report_mapsDao report_report_mapsDao;
    private EditText edit_text_city;

    /**
     * Takes the context from this.view, not from the parameter. The context must be an Activity.
     * Any failure, such as a bad cast or no focused window, is swallowed and the keyboard stays
     * up.
     */
    private void hidekeyboard(View view) {
        try {
            if (imm == null)
                imm=  (InputMethodManager) this.view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);;
            if (((Activity)this.view.getContext()).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity)this.view.getContext()).getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the length in characters of the Gson JSON for the object, not its size in bytes. For
     * example, {"a":1} gives 7.
     */
    public int storeRawSizeObject(ObjectsTable object)
    {
        AddInspection addInspection = new AddInspection();
        Gson gson = new Gson();
        return gson.toJson(addInspection.createObject(object)).length();
    }

    /**
     * Returns true when no views are passed or every view holds only whitespace, and false at the
     * first view with visible text. Every argument must be an EditText or the cast throws.
     */
    private boolean isEMpty(View... views){
        if(views!=null)
        {
            for(View view:views)
            {
                String refCode = ((EditText)view).getText().toString().trim() ;
                if(refCode.length()>0)
                {
                    return false;
                }
            }

        }
        return true;
    }


    /**
     * Branches on the tapped title. The photo titles are compared with equals against
     * take_cover_photo and choose_cover_photo, so those must be set before the popup is used. Any
     * other title is treated as an inspection type.
     */
    @Override
    public void onItemClick(QuickAction quickAction, int pos, int actionId) {
        if(quickAction.getActionItem(pos).getTitle()!=null&&quickAction.getActionItem(pos).getTitle().equals(choose_cover_photo)) {
            hidekeyboard(view);
            // The openable category restricts the picker to documents that can be streamed. The
            // chosen image returns to TabActivity under request code 121.
            Intent intent = new Intent (Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ((TabActivity)ctx).startActivityForResult(intent, 121);
        }else if(quickAction.getActionItem(pos).getTitle()!=null&&quickAction.getActionItem(pos).getTitle().equals(take_cover_photo)){
            // Both are cleared so only the controller created below stays referenced.
            imageEditor = null;
            imageCapture = null;

            // With no cover yet, the camera flow starts. Otherwise the existing cover file opens
            // in the editor.
            if(cover_image_path==null||cover_image_path.isEmpty())
                imageCapture = new ImageCaptureController(view, ctx, null, HPDirectoryTypes.COVERPAGE, mImageSavedImpl, cover_image_path, ""+ cover_page,true,true);
            else
                imageEditor = new ImageEditorController(ctx, null, new File(cover_image_path), mImageSavedImpl, "", ""+ cover_page,true,true);
        }else {
            // Created once with the language code current at first use. A later language change
            // does not rebuild it.
            if (mHandoverType == null) {
                mHandoverType = new HandoverType(ctx, Global.LANGUAGE_CODE);
            }
            inspection_level = mHandoverType.getOBjectRefereceCode(quickAction.getActionItem(pos).getTitle());
            // a custom inspection type asks the user for its name
            if (inspection_level.contains("th-100")){
                dialogForText();
            }else {
                btn_inspectionType.setText(quickAction.getActionItem(pos).getTitle());
                // Remembers the last confirmed type so Cancel in dialogForText can restore it.
                inspection_level1 = inspection_level;
            }
        }
    }

    /**
     * Creates or updates the PI_master row keyed by report_id. A failing lookup, such as unique()
     * finding more than one row, is swallowed and treated as no row, so a new entry is inserted.
     */
    private void updatePropertyInspectiondata()
    {

        masterDao = daoSession.getPI_masterDao();
        PI_master pi_master_entry=null;
        try{
            pi_master_entry = masterDao.queryBuilder().where(PI_masterDao.Properties
                    .Uuid.eq(report_id)).unique();
        }catch (Exception ignore){}

        // The city name is published globally on every save, for new and existing rows alike.
        Global.city_name = edit_text_city.getText().toString();

        if(pi_master_entry==null)
        {
            pi_master_entry=new PI_master();
            pi_master_entry.setUuid(report_id);
            pi_master_entry.setObject_uuid(uuid);
            pi_master_entry.setInventory_type(inspection_level);
            pi_master_entry.setDate_of_creation(getCurrentDate());
            pi_master_entry.setDate_of_modification(getCurrentDate());
            // dateTime defaults to now only when a row is created. The update branch writes
            // dateTime as it stands.
            if(dateTime==null)
                dateTime=Global.getCurrentDate();
            pi_master_entry.setDate_of_inspection(dateTime);
            pi_master_entry.setSync_state("0");
            pi_master_entry.setIs_archived(false);
            pi_master_entry.setSignature_status(false);
            pi_master_entry.setPro_user_id(Global.userID);
            pi_master_entry.setLanguage(""+Global.LANGUAGE_CODE);
            pi_master_entry.setCover_photo1_path(this.cover_image_path);
            pi_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            if(parent_report_uuid!=null) {
                pi_master_entry.setParent_report_uuid(parent_report_uuid);
                pi_master_entry.setParent_report_type(parent_report_type);
            }
            pi_master_entry.setIs_having_uuids(true);
            pi_master_entry.setIs_it_only_for_tracking_purpose(false);

            if(Global.is_tracking_enabled)
            {
                pi_master_entry.setIs_tracking_enabled(true);
            }

            // A negative value leaves the detail flag at the entity default.
            if(isAdvancedFiAdded >= 0) {
                pi_master_entry.setIs_having_detail_FI(isAdvancedFiAdded);
            }
            // Narrowed to int, so ids above Integer.MAX_VALUE would wrap.
            if(Global.parentId > 0)
                pi_master_entry.setParent_PI_id((int) Global.parentId);
            long id;
            // There are three creation paths, and each stores the insert's row id as the handover
            // id. A linked inspection of type 2 copies the rooms of the linked one. A resumed
            // linked inspection builds a companion FI_master. Any other case is a plain insert.
            if(Global.linkedInspectionUuid != null && Global.selectedInspectionType == 2){
                pi_master_entry.setIs_having_detail_FI(1);
                id = masterDao.insertOrReplace(pi_master_entry);
                Global.setHandoverId(id);
                copyLinkedFiRooms(Global.linkedInspectionUuid, 1, id);
            } else if(Global.linkedInspectionDummyUUid != null  && Global.resumeLinkedInspection){
                pi_master_entry.setIs_having_detail_FI(1);
                id = masterDao.insertOrReplace(pi_master_entry);
                Global.setHandoverId(id);
                String uuid = UUID_Generator();
                if(fi_masterDao == null)
                    fi_masterDao = daoSession.getFI_masterDao();
                // The companion row is built only when no FI_master already holds this uuid.
                FI_master fi_master = null; // Check the inspection duplicate.
                try{
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
                } catch (Exception e){
                    // Lookup errors are only logged, and only when analytics is available.
                    // Processing continues with a null row.
                    if(firebaseAnalytics != null) {
                        Bundle params = new Bundle();
                        params.putString("Exception", BasicInfoController.class.getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        firebaseAnalytics.logEvent("Exception", params);
                    }
                }

                FI_master fi_master_link = null; // Linked Inspection
                try{
                    fi_master_link = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionDummyUUid)).unique();
                } catch (Exception e){
                    if(firebaseAnalytics != null) {
                        Bundle params = new Bundle();
                        params.putString("Exception", BasicInfoController.class.getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        firebaseAnalytics.logEvent("Exception", params);
                    }
                }

                if(fi_master == null){
                    fi_master = new FI_master();
                    fi_master.setUuid(uuid);
                    fi_master.setObject_uuid(this.uuid);
                    fi_master.setInspection_type("th-0");
                    fi_master.setDate_of_creation(getCurrentDate());
                    fi_master.setDate_of_modification(getCurrentDate());
                    fi_master.setSync_state("0");
                    fi_master.setIs_archived(false);
                    fi_master.setIs_deleted(false);
                    fi_master.setPro_user_id(Global.userID);
                    fi_master.setSignature_status(false);
                    fi_master.setLanguage(""+Global.getLanguage(ctx));
                    fi_master.setIs_having_uuids(true);
                    fi_master.setIs_it_only_for_tracking_purpose(false);
                    // Linked cover images are copied into fileDir under new names only when
                    // copying is requested and the linked row was found. Null or empty paths are
                    // skipped.
                    if(Global.copy_linked_cover_image && fi_master_link != null){
                        if(fi_master_link.getCover_photo1_path() != null && !fi_master_link.getCover_photo1_path().equals("")){
                            String path = copyImage_linked(fi_master_link.getCover_photo1_path(), fileDir.getAbsolutePath()+"/"+getPhotoFilename());
                            fi_master.setCover_photo1_path(path);
                        }

                        if(fi_master_link.getCover_photo1_map_path() != null && !fi_master_link.getCover_photo1_map_path().equals("")){
                            String path = copyMapImage_linked(fi_master_link.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
                            fi_master.setCover_photo1_map_path(path);
                        }
                    }
                    if (Global.SECOND_LANGUAGE_CODE > 0) {
                        fi_master.setSecondary_language(""+Global.SECOND_LANGUAGE_CODE);
                    }
                    long id_f = fi_masterDao.insertOrReplace(fi_master);
                    // Later steps treat the new FI row as the linked inspection.
                    Global.linkedInspectionUuid = uuid;
                    Global.linkedInspectionId = (int) id_f;
                    // Maps the PI report as parent, type 1, to the new FI report as child, type 2.
                    storeReportReportMaps(Global.handoverId, Global.reportId, 1, id_f, uuid, 2);
                }
            } else {
                id = masterDao.insertOrReplace(pi_master_entry);
                Global.setHandoverId(id);
            }

            long update_time = System.currentTimeMillis() / 1000; // Present time in unix seconds
            // The creation event is sent when the network is reachable and passed to storeEvent
            // otherwise.
            if(NetworkAvailablity.INSTANCE.checkNetwork(ctx))
            {
                registerEvents("Property Inspection created", report_id);
            }
            else
            {
                storeEvent("Property Inspection created",report_id);
            }
        }
        else
        {
            pi_master_entry.setSync_state("0");
            pi_master_entry.setIs_archived(false);
            pi_master_entry.setInventory_type(inspection_level);
            pi_master_entry.getLanguage();
            pi_master_entry.setDate_of_modification(getCurrentDate());
            pi_master_entry.setDate_of_inspection(dateTime);
            pi_master_entry.getLanguage();
            pi_master_entry.setCover_photo1_path(this.cover_image_path);
            pi_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            pi_master_entry.setIs_having_uuids(true);
            if(Global.is_tracking_enabled)
            {
                pi_master_entry.setIs_tracking_enabled(true);
            }
            // Existing rows keep their owner. The current user is filled in only when none is set.
            if(pi_master_entry.getPro_user_id()==null) {
                pi_master_entry.setPro_user_id(Global.userID);
            }

            // Matches the creation path: a linked inspection of type 2 always forces the detail
            // flag to 1.
            if (Global.linkedInspectionUuid != null && Global.selectedInspectionType == 2) {
                pi_master_entry.setIs_having_detail_FI(1);
            } else {
                if (isAdvancedFiAdded >= 0) {
                    pi_master_entry.setIs_having_detail_FI(isAdvancedFiAdded);
                }
            }

            // insertOrReplace returns the row id, which becomes the handover id.
            Global.setHandoverId(masterDao.insertOrReplace(pi_master_entry)) ;
        }
    }
    /**
     * Creates or updates the OC_master row keyed by report_id. This lookup is not guarded, so more
     * than one match throws out of the method.
     */
    private void updateOutgoingConventiondata()
    {
        oc_masterDao = daoSession.getOC_masterDao();
        OC_master oc_master_entry = oc_masterDao.queryBuilder().where(OC_masterDao.Properties
                .Uuid.eq(report_id)).unique();
        if(oc_master_entry==null){
            oc_master_entry = new OC_master();
            // Strips the ".-" suffix from the currency, so "CHF.-" is stored as "CHF".
            oc_master_entry.setCurrency(Global.curreny.replace(".-", ""));
            oc_master_entry.setDate_of_creation(getCurrentDate());
            oc_master_entry.setDate_of_modification(getCurrentDate());
            oc_master_entry.setFI_uuid(null);
            oc_master_entry.setPI_uuid(null);
            oc_master_entry.setFinal_pdf_path(null);
            oc_master_entry.setIs_archived(false);
            oc_master_entry.setIs_deleted(false);
            oc_master_entry.setIs_synched(false);
            oc_master_entry.setObject_uuid(uuid);
            if(parent_report_uuid!=null){
                oc_master_entry.setParent_report_type(parent_report_type);
                oc_master_entry.setParent_report_uuid(parent_report_uuid);
            }
            // The dummy report id fills the PI slot when the selected type is 1 and the FI slot
            // otherwise.
            if(Global.linkedInspectionUuid != null ) {
                if (Global.selectedInspectionType == 1) {
                    oc_master_entry.setPI_uuid(Global.reportIdDummy);
                } else {
                    oc_master_entry.setFI_uuid(Global.reportIdDummy);
                }
            }
            oc_master_entry.setRaw_data_size(null);
            oc_master_entry.setSignature_status(false);
            oc_master_entry.setRemarks(null);
            oc_master_entry.setSigned_date(null);
            oc_master_entry.setSync_state("0");
            oc_master_entry.setSync_transaction_id(null);
            oc_master_entry.setUuid(report_id);
            oc_master_entry.setPro_UserId(Global.userID);
            oc_master_entry.setIs_having_uuids(true);
            oc_master_entry.setCover_photo1_path(this.cover_image_path);
            oc_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            if(dateTime==null)
                dateTime=Global.getCurrentDate();
            oc_master_entry.setDate_of_inspection(dateTime);
            if(NetworkAvailablity.INSTANCE.checkNetwork(ctx))
            {
                registerEvents("Outgoing convention created", report_id);
            }
            else
            {
                storeEvent("Outgoing convention created",report_id);
            }
        }
        else
        {
            if(oc_master_entry.getProUserId()==null) {
                oc_master_entry.setPro_UserId(Global.userID);
            }
            oc_master_entry.setSync_state("0");
            oc_master_entry.setIs_archived(false);
            oc_master_entry.setDate_of_modification(getCurrentDate());
            oc_master_entry.setDate_of_inspection(dateTime);
            oc_master_entry.setCover_photo1_path(this.cover_image_path);
            oc_master_entry.setCover_photo1_map_path(this.cover_map_image_path);
            oc_master_entry.setIs_having_uuids(true);

        }

        // One insertOrReplace serves both branches, and its row id becomes the handover id.
        Global.setHandoverId(oc_masterDao.insertOrReplace(oc_master_entry)) ;
    }

    /**
     * Asks for a custom inspection type name. The dialog cannot be dismissed by back or an outside
     * tap. Cancel restores the last confirmed type.
     */
    private void dialogForText() {

        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = li.inflate(R.layout.alert_custom_box, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(Global.enter_title + " " + mConstantLocalization.keys);
        EditText input = (EditText) view.findViewById(R.id.input_vlaue);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(ctx);
        alertdialog.setView(view);
        alertdialog.setCancelable(false);
        alertdialog.setNegativeButton(cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        inspection_level = inspection_level1;
                    }
                });
        alertdialog.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is stored as typed, without trimming, although the button check
                        // trims it.
                        String inspectionType = ((EditText) view.findViewById(R.id.input_vlaue)).getText().toString();
                        btn_inspectionType.setText(inspectionType);
                        inspection_level = inspectionType;
                    }
                });
        AlertDialog alert = alertdialog.show();

        // getButton returns the button only after show(), so the listener and the initial disabled
        // state must follow it.
        Button createBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText inputText = (EditText) view.findViewById(R.id.input_vlaue);
        inputText.addTextChangedListener(new InputTextListener(createBtn));
        createBtn.setEnabled(false);
        createBtn.setEnabled(false);

    }

    // enables the positive button only while the input holds non-blank text
    private class InputTextListener implements TextWatcher {

        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Whitespace-only input counts as empty and keeps the button disabled.
            final String enterText = editable.toString().trim();

            if (enterText.length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }
    }

    /**
     * Does nothing when either uuid is null or when this parent and child pair is already mapped,
     * so repeated saves add no duplicate. Both ids are narrowed to int.
     */
    private void storeReportReportMaps(long parent_report_id, String parent_report_uuid, int parent_report_type, long child_report_id, String child_report_uuid, int child_report_type){
        if(report_report_mapsDao == null)
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        if(parent_report_uuid != null && child_report_uuid != null) {
            if(report_report_mapsDao.queryBuilder()
                    .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_report_uuid),
                            Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_report_uuid)).unique() != null) {
                return;
            }
            Report_report_maps report_report_maps = new Report_report_maps();
            report_report_maps.setParent_report_uuid(parent_report_uuid);
            report_report_maps.setChild_report_uuid(child_report_uuid);
            report_report_maps.setParent_report_type(parent_report_type);
            report_report_maps.setChild_report_type(child_report_type);
            report_report_maps.setChild_report_id((int) child_report_id);
            report_report_maps.setParent_report_id((int) parent_report_id);

            report_report_mapsDao.insertOrReplace(report_report_maps);
        }

    }
}
