/*
 * Drives the form for adding and editing the defects (remarks) of one room element in an
 * inspection report: the user picks a defect type from a popup, types a title and description,
 * attaches up to three photos, and can set one tenant or owner charge. All edits go into the
 * RoomElementDefects held in roomElementDefect, which saveComment either adds to the element
 * through roomElementProperty or, when editing, leaves in place and refreshes the adapters.
 * isActiveSaved stops the same form from being stored twice, and ischarge records whether this
 * defect counts in the shared Global.charges total. When track info is enabled, comma-separated
 * counters such as "2 photos added" on the element or defect are raised or lowered as remarks,
 * photos and charges change. The form can also open a cached amortization table PDF in the reader
 * activity.
 */
package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.ChargersAdapter;
import com.app.android.homepad.pro.adapter.InspectionRoomCommentAdapter;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.InputFilterMinMax;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.ImageCaptureListener;
import com.app.android.homepad.pro.listener.OnComplementActions;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Besides being the defect form, the fragment receives callbacks from the split view
 * (saveCooment), its own alert dialogs (onClick with a request tag), the charge title field
 * (onSave), the defect list adapter (onEditDefect), the image capture flow (onDismiss), the
 * charges radio group and the charges list.
 */
public class Inspection_Comment_Fragment extends Fragment implements SplitViewControllerFragment.SaveCommentdata, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,View.OnClickListener, HpAlertDialog.HPAlertDialogListener, KeyTitleEditText.OnSaveTitleListener, InspectionRoomCommentAdapter.KeyDefectEditListener, ImageCaptureListener {
    /**
     * Only the presence of this key in the arguments matters: it switches onActivityCreated into
     * edit mode, and the defect to edit is then taken from selecteddefectPosition, not from the
     * bundle value.
     */
    public static final String EDITABLE_POSITION = "position_of_editable";
    private EditText description; // Defect description
    private Button allCommentButton;    // Button to add a new comment
    private Button incharge_outgoing;   // Button to show the charges popup
    /**
     * Filled by getActionItemFor in onActivityCreated; in the new-defect path it is indexed by
     * selecteddefectPosition to pick the initial type.
     */
    private String[] defectTypes; // Array of Comment type
    private RoomRemarks roomRemarks;    // To get the registred comments
    QuickAction quickAction;    // Popup window holding the charges list
    InputMethodManager imm; // Property to manage iput method
    private TextView title; // To show the room and element title
    /**
     * Kept in step with the title field by a TextWatcher, and also set from the type popup and the
     * free-title dialog; saveComment writes it into the defect's section title.
     */
    private String titleForNextComment; // To store the comment type string for signle comment
    private QuickAction mQuickAction;


    /**
     * Every value is passed to the constructor and kept in fields rather than in an arguments
     * bundle, so an instance rebuilt through the empty constructor has no room and is sent back by
     * onActivityCreated.
     */
    public static Inspection_Comment_Fragment newInstance(int keyPosition,String keyobjectRef,
            ContainerListener listener_, int selecteddefectPosition, Rooms rooms ,
            boolean is_track_info_enable, OnComplementActions complementListener) {
        return new Inspection_Comment_Fragment(keyPosition,keyobjectRef, listener_, selecteddefectPosition, rooms,is_track_info_enable,complementListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The analytics instance is taken from the container's context, so this needs a non-null
        // container; onDetach uses it to log popup dismissal failures.
        firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
        View view =  inflater.inflate(R.layout.comment, container, false);
        return view;
    }

    /**
     * Used when the system recreates the fragment; it leaves rooms, listener_ and the other fields
     * unset.
     */
    public Inspection_Comment_Fragment() {
    }

    OnComplementActions _complementListener;
    /**
     * The room must be non-null here, because the element object is read from it straight away;
     * the fragment also registers itself in Global.commentinterface.
     */
    public Inspection_Comment_Fragment(int key_position,String keyobjectRef,ContainerListener listener, int selecteddefectPosition, Rooms currentActiveRoom, boolean is_track_info_enable,
            OnComplementActions complementListener) {
        keyPosition = key_position;
        this.keyobjectRef = keyobjectRef;
        listener_ = listener;
        this.selecteddefectPosition = selecteddefectPosition;
        this.rooms = currentActiveRoom;
        this.is_track_info_enable = is_track_info_enable;
        roomElementProperty = this.rooms.getPIRooms().getElementObject();
        // Created here so the image listener exists before showOrEdit hands it to a capture or
        // editor controller.
        mSaveImageListener=new OnSaveImage();
        // This registers the fragment for external save requests until Back or detach clears it.
        Global.commentinterface = Inspection_Comment_Fragment.this;
        this._complementListener = complementListener;
        if(roomElementProperty == null){
            roomElementProperty = this.rooms.getPIRooms().getElementObject();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated through the empty constructor, the fragment has no room: it goes back to its
        // container, the parent fragment.
        if (rooms == null) {
            // The cast fails with a ClassCastException if the parent fragment does not implement
            // ContainerListener.
            listener_ = (ContainerListener) getParentFragment();
            somethingWentWrong();
            return;
        }
        // The bundled table is copied into the external cache before that directory is listed
        // below, so amortization.pdf is already among the listed file names.
        initPDF();
        // These preferences hold only the one-time "addedcharge" flag used in onItemClick.
        mSharedPreferences = getActivity().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        // Cleared again when Back is pressed.
        Global.isCommnetWindowopend = true;
        String sectionTitle = "";
        if(rooms != null && rooms.getSectionTitle() != null){
            sectionTitle = rooms.getSectionTitle();
        }
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // mQuickAction lists the defect types and starts a new defect when one is chosen;
        // mChargesQuickAction routes selections to OnChargesOptionSelected.
        mQuickAction = new QuickAction(getActivity(), 1);
        mChargesQuickAction = new QuickAction(getActivity(), 1);
        mQuickAction.mWindow.setOutsideTouchable(true);
        mChargesQuickAction.mWindow.setOutsideTouchable(true);
        mQuickAction.setOnActionItemClickListener(new OnDefectOptionSelected());
        mChargesQuickAction.setOnActionItemClickListener(new OnChargesOptionSelected());
        allCommentButton = (Button) getView().findViewById(R.id.button3);
        mPicasso = Picasso.get();
        obj_defect_web = new LocalizationService().getLocalizationObjectWeb(getActivity(), Global.getRegion(), Constants.DEFECT_CONFIG);
        obj_defect_loc = new LocalizationService().getLocalizationObjectLocal(getActivity(), Global.getRegion(), Constants.DEFECT_CONFIG);
        // The charges popup uses its own layout, so the radio group and list are looked up in the
        // popup's content view, not in the fragment's view.
        quickAction = new QuickAction(getActivity(), 1, R.layout.chrages_layout);

        mRadioGroup = (RadioGroup) quickAction.mWindow.getContentView().findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        chargesList = ((ListView) quickAction.mWindow.getContentView().findViewById(R.id.list_charges));
        chargesList.setOnItemClickListener(this);

        tenant_button = (RadioButton) mRadioGroup.findViewById(R.id.tenant_button);
        owner_button = (RadioButton) mRadioGroup.findViewById(R.id.owner_button);

        // Both labels come from static strings held by SplitViewControllerFragment.
        tenant_button.setText(SplitViewControllerFragment.outGoing);
        owner_button.setText(SplitViewControllerFragment.owner);

        constanceLocalization = ConstantLocalization.getInstance(getActivity());
        String addDefectText;
        // Each localized label is read inside try/catch and falls back to an empty string, so a
        // missing localization leaves that control blank instead of stopping the setup.
        try {
            addDefectText = constanceLocalization.add_defect;
        } catch (Exception e) {
            e.printStackTrace();
            addDefectText = "";
        }
        allCommentButton.setText(addDefectText);
        chargeDeleteButton = (ImageView) getView().findViewById(R.id.big_minus); // Delete button to Delete the charges
        incharge_outgoing = (Button) getView().findViewById(R.id.incharge_outgoing);
        String chargeTenantText;
        try {
            chargeTenantText = ConstantLocalization.getInstance(incharge_outgoing.getContext()).charge_tenant;
        } catch (Exception e) {
            e.printStackTrace();
            chargeTenantText = "";
        }
        incharge_outgoing.setText(chargeTenantText);
        incharge_outgoing.setOnClickListener(this);
        chargeDeleteButton.setOnClickListener(this);

        chargeEditText = (EditText) getView().findViewById(R.id.chagre_edittext);
        // At this point the field holds only what the layout put in it; populateDataForEdit
        // recomputes ischarge once a defect with a charge is loaded.
        if (chargeEditText.getText().toString().trim().length() > 0) {
            ischarge = true;
        } else {
            ischarge = false;
        }
        ((KeyTitleEditText) chargeEditText).setListener(this);
        chargelayout = (RelativeLayout) getView().findViewById(R.id.charges_layout);
        description = (EditText) getView().findViewById(R.id.comments); // Defect description
        String descriptionHint;
        try {
            descriptionHint = ConstantLocalization.getInstance(description.getContext()).your_desc;
        } catch (Exception e) {
            e.printStackTrace();
            descriptionHint = "";
        }
        description.setHint(descriptionHint);
        amor = (Button) getView().findViewById(R.id.amortization_table); // Button to show the amortization table
        // Show the amortization table button only when the language specific PDF is cached
        String storageDir = "" + getActivity().getExternalCacheDir();
        File directory = new File(storageDir);
        File[] files = directory.listFiles();
        filenames = new ArrayList<>();
        if(files!=null&&files.length>0) {
            for (File each : files) {
                if (each.isFile()) {
                    filenames.add(each.getName());
                }
            }
        }
        amor.setVisibility(View.GONE);
        if(filenames!=null&&filenames.size()>1) {
            if (Global.getLanguage(getContext())!=null && Global.getLanguage(getContext()).equals("fr")) {
                for(String name:filenames) {
                    if (filenames.contains("Tabelle_avertissement_fr.pdf")) {
                        amor.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else if (Global.getLanguage(getContext())!=null && Global.getLanguage(getContext()).equals("nl")) {
                for(String name:filenames) {
                    if (filenames.contains("Tabelle_avertissement_nl.pdf")) {
                        amor.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else if (Global.getLanguage(getContext())!=null && Global.getLanguage(getContext()).equals("de")) {
                for(String name:filenames) {
                    if (filenames.contains("Tabelle_avertissement_de.pdf")) {
                        amor.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                for(String name:filenames) {
                    if (filenames.contains("Tabelle_avertissement_en.pdf")) {
                        amor.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        String amortTableText;
        try {
            amortTableText = ConstantLocalization.getInstance(incharge_outgoing.getContext()).amort_table;
        } catch (Exception e) {
            e.printStackTrace();
            amortTableText = "";
        }
        amor.setText(amortTableText);
        amor.setOnClickListener(this);
        commentTitle = (EditText) getView().findViewById(R.id.comment_title);
        title = (TextView) getView().findViewById(R.id.title); // Property to hold the room and element title

        //**** Property to  handle the Comment text change
        commentTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                titleForNextComment = s.toString();
            }
        });
        // The image buttons are bound before populateDataForEdit runs below, because that method
        // loads thumbnails into them.
        initImageCapureObjects();
        allCommentButton.setOnClickListener(this);
        back = (Button) getView().findViewById(R.id.button2);
        String backText = "";
        try {
            backText = ConstantLocalization.getInstance(back.getContext()).inspection;
        } catch (Exception e) {
            e.printStackTrace();
        }
        back.setText(backText);
        back.setOnClickListener(this);
        malAlertDialog = new HpAlertDialog(getActivity());
        malAlertDialog.setListener(this);
        // The adapter lists the defects of the element at keyPosition and is registered with the
        // element property so that adds and updates refresh it; onDetach unregisters it. A
        // NullPointerException here shows a toast and leaves the list without an adapter.
        try {
            adapter = new InspectionRoomCommentAdapter(getActivity(),
                    roomElementProperty.getRoomElement(keyPosition).getAllDefects(), keyPosition, this,rooms,is_track_info_enable,roomElementProperty.getRoomElement(keyPosition));
            roomElementProperty.registerAdatper(adapter);
            ListView lv = (ListView) getView().findViewById(R.id.comment_listview);
            lv.setAdapter(adapter);
        }catch (NullPointerException e){
            Log.e("crash",e.getLocalizedMessage());
            Toast.makeText(getContext(), "Error, please reload the report", Toast.LENGTH_LONG).show();
        }

        Bundle arguments = this.getArguments();
        // Loaded before the mode branch, since the new-defect path indexes this array; the call
        // also fills mQuickAction with one item per type.
        defectTypes = getActionItemFor(keyobjectRef); // getting the Comment types
        // Arguments carrying EDITABLE_POSITION load the existing defect at selecteddefectPosition
        // for editing; with no arguments a new defect is built from the type at that position.
        if (arguments != null) {
            if (arguments.containsKey(EDITABLE_POSITION)) {
                isEditable = true;
                int editablePosition = selecteddefectPosition;
                roomElementDefect = (RoomElementDefects) roomElementProperty
                        .getAllItems().get(editablePosition); // get the commnet data for edit
                titleForNextComment = roomElementDefect.getSectionTitle();
                populateDataForEdit(roomElementDefect); // get the commnet data
            }
        }else{
            // For example, selecteddefectPosition 2 picks the third type in the list; its display
            // text becomes the section title and roomRemarks maps it to the reference code stored
            // as the defect's title.
            titleForNextComment =  defectTypes[selecteddefectPosition];
            roomElementDefect = new RoomElementDefects();
            roomElementDefect.setTitle(roomRemarks.getOBjectRefereceCode(titleForNextComment,keyobjectRef));
            roomElementDefect.setSectionTitle(titleForNextComment);
        }
        // In edit mode the fields are filled from the stored defect; a new defect goes through
        // changeCommentTitle, which may open the free-title dialog instead.
        if(isEditable){
            commentTitle.setText(roomElementDefect.getSectionTitle());
            description.setText(roomElementDefect.getDescription());
        }else{
            changeCommentTitle(titleForNextComment);
        }

        boolean isError = false;
        // When the element object is still missing it is read from the room again; without a room
        // the error path runs and the header title is not set.
        if(roomElementProperty == null){
            if(rooms == null){
                somethingWentWrong();
                isError = true;
            }

            if(!isError){
                roomElementProperty = rooms.getPIRooms().getElementObject();
            }
        }
        if(!isError){
            title_text = (TextView) getView().findViewById(R.id.title);
            // The header reads "<room section> : <element section>", for example "Kitchen :
            // Walls"; showOrEdit later turns the " : " into "/" for photo titles.
            title_text.setText(String.format("%1$s : %2$s", sectionTitle,roomElementProperty.getRoomElement(keyPosition).getSectionTitle()));
        }
        // The delay lets the layout settle before the soft keyboard is requested for the
        // description.
        showKeyBoard(description, 500);
    }

    /**
     * The exact, case-sensitive match against the four localized words for "Other" opens the
     * free-title dialog rather than setting a title. The parameter shadows the field, so the field
     * is reached through this; the value written is titleForNextComment, which is what the only
     * caller passes.
     */
    private void changeCommentTitle(String commentTitle) {
        if(commentTitle.equals("Other") || commentTitle.equals("Autre") || commentTitle.equals("Weiteres") || commentTitle.equals("Andere")){
            showEditableDialog("",false,0);
        }else{
            this.commentTitle.setText(titleForNextComment);
        }
    }

    private void makeTitleEdit() {
        commentTitle.setText("");
        commentTitle.setEnabled(true);
        commentTitle.setFocusable(true);
        commentTitle.requestFocusFromTouch();
        commentTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) commentTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentTitle, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Copies the bundled table to amortization.pdf in the external cache only when that file is
     * absent; showPDF opens it as the Switzerland and Luxembourg fallback.
     */
    private void initPDF() {
        dir = new File(getActivity().getExternalCacheDir(),
                "amortization.pdf");
        if(!dir.exists()){
            CopyAssetsbrochure(dir);
        }
    }

    /**
     * The tags 1 to 3 are what showOrEdit reads to pick the photo slot and its stored path and
     * comment.
     */
    private void initImageCapureObjects() {
        commentImage_1 = (ImageButton)getView().findViewById(R.id.comment_img1);
        commentImage_2 = (ImageButton)getView().findViewById(R.id.comment_img2);
        commentImage_3 = (ImageButton)getView().findViewById(R.id.comment_img3);
        commentImage_1.setOnClickListener(this);
        commentImage_2.setOnClickListener(this);
        commentImage_3.setOnClickListener(this);
        commentImage_1.setTag(1);
        commentImage_2.setTag(2);
        commentImage_3.setTag(3);
    }

    @Override
    public void onDetach() {
        // The global registration is cleared only if it still points to this instance, so a newer
        // comment fragment that has registered itself is not unhooked.
        if (Global.commentinterface == this) {
            Global.commentinterface = null;
        }
        if (roomElementProperty != null) {
            roomElementProperty.unregisterAdapter(adapter);
        }
        // Both popups are dismissed so their windows do not stay on screen after the fragment
        // leaves; any failure is logged to Firebase Analytics instead of being thrown.
        try{mQuickAction.mWindow.dismiss();}catch (Exception e){
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Comment_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try{quickAction.mWindow.dismiss();}catch (Exception e){
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Comment_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        super.onDetach();
    }

    /**
     * Reads the remark types for the element's reference code in Global.LANGUAGE_CODE and adds
     * each to mQuickAction with its index as the action id. It also stores roomRemarks, which the
     * new-defect path uses to map a type to its reference code. It needs mQuickAction to exist,
     * and each call appends items again.
     */
    private String[] getActionItemFor(String keyobjectreffcode){
        roomRemarks = new RoomRemarks(getActivity(),Global.LANGUAGE_CODE);
        String roomStrings[] = roomRemarks.getRooms(keyobjectreffcode);
        int length = roomStrings.length;
        for(int i = 0;i < length;i++){
            ActionItem action = new ActionItem(i, roomStrings[i]);
            mQuickAction.addActionItem(action);
        }
        return roomStrings;
    }

    /**
     * Maps a displayed defect type back to its reference code for the current element, using a
     * fresh RoomRemarks each time.
     */
    private String keyReffCode(String commentType){
        return new RoomRemarks(getActivity(),Global.LANGUAGE_CODE).getOBjectRefereceCode(commentType,keyobjectRef);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, Back no longer pops the fragment directly; it sets hasToFinish and
        // the work is done on the next resume.
        isOnsaved = true;
    }

    @Override
    public void onResume() {
        // A Back that arrived after the state was saved ends the activity here and restarts the
        // app at the splash screen.
        if(hasToFinish){
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            hasToFinish = false;
        }
        isOnsaved = false;
        super.onResume();
    }

    /**
     * Shows an error toast and then asks the container to go back; posting the call defers it
     * until the current lifecycle step has finished.
     */
    private void somethingWentWrong() {
        Toast.makeText(getContext(), "An error occured, please reload the report", Toast.LENGTH_LONG).show();
        // This runs while the fragment is being built, when the container cannot pop it yet.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener_.onFragmentBackPressed();
            }
        });
    }

    private Button back; // Button to go back
    private FirebaseAnalytics firebaseAnalytics;
    OwnerChargesList mOwnerOutgoingCharges;
    HpAlertDialog hpDialog;
    private EditText commentTitle;
    Handler handler = new Handler();
    private static final String CHARGES_JSON_NOVALUE_FORMAT = "{\"object_ref_code\": \"%s\"}";
    private static final String CHARGES_JSON_VALUE_FORMAT = "{\"object_ref_code\": \"%s\",\"value\": \"%s\"}";
    boolean ischarge = false; //Bollean to check the charge
    /**
     * These two values are what the defect stores through setCharge: 0 for a tenant charge and 3
     * for an owner charge, matching the checks in the delete handler and populateDataForEdit.
     */
    int TENANT_CHARGE = 0;  // Tenant charge type
    int OWNER_CHARGE = 3;   // owner charge type
    private TextView title_text;
    /**
     * Follows the radio buttons in onCheckedChanged and is copied into the defect and into the
     * tenant_type of the charge JSON.
     */
    int chargeType = 0; // Type of charge i.e Outgoing or owner
    ChargersAdapter chargesAdapter; // ADapter for charges
    ListView chargesList;   // List to display the charges
    private InspectionRoomCommentAdapter adapter;   // Adapter for Comment list
    RadioGroup mRadioGroup; // Radiogrop to handle the Radio button
    RadioButton tenant_button;  // Radio button to get the type of charge i.e owner or outgoing
    RadioButton owner_button;   // Radio button to get the type of charge i.e owner or outgoing
    private ImageView chargeDeleteButton; // Button to delete the charge
    private OutgoingCharges mOutgoingCharges; // Object for Outgoing charges
    private EditText chargeEditText;  // Edit text to Show the charge
    private ImageButton commentImage_1,commentImage_2,commentImage_3;
    private Button amor;  // button to show the amortization table
    ConstantLocalization constanceLocalization; // config variable
    private QuickAction mChargesQuickAction;    // is a Popup window for charges selection
    private int selecteddefectPosition;  // Position of the comment for edit
    private RelativeLayout chargelayout;    // Layout to hold the charge view
    /**
     * Keys of the owner charges list, refreshed each time the owner radio button is checked.
     */
    String[] owner = new String[]{}; // Array of Owner charges
    boolean isOnsaved = false;  // Set once the instance state has been saved
    /**
     * Set by Back when the state was already saved, and consumed in onResume.
     */
    boolean hasToFinish = false;
    private String objectRefereceIdForCharges;
    private boolean isEditable = false;
    /**
     * Defect handed over by the adapter; onEditMode loads it into the form and then clears it.
     */
    RoomElementDefects defectToEdit;
    private RoomElementDefects roomElementDefect; // Defect currently shown in the form
    /**
     * True once the current form is stored; a new type pick or a newly loaded edit sets it back to
     * false, so each form is added at most once.
     */
    private boolean isActiveSaved = false; // Property to see the comment updated or not
    private Rooms rooms;
    private RoomElementProperty roomElementProperty;
    private int keyPosition;
    private String keyobjectRef;
    private String msg;
    private ContainerListener listener_;
    boolean is_track_info_enable;
    ArrayList<String> filenames; // Names of the files in the external cache directory
    JSONObject obj_defect_web;
    JSONObject obj_defect_loc;
    private HpAlertDialog malAlertDialog;
    String inProgressAlertMessage;
    //******** Image Capture objects
    private Picasso mPicasso;
    /**
     * Request tags given to malAlertDialog, used by onClick(DialogInterface, int, int) to route
     * the answer.
     */
    private static final int SAVE_CONFIRMATION = 1;
    private static final int PDF_INSTALLATION = 2;
    private static final int SAVE_CONFIRMATION_EDIT = 3;
    private SharedPreferences mSharedPreferences;
    ImageCaptureController imageController;
    ImageEditorController imageEditor;
    /**
     * The photo slot (1 to 3) last opened by showOrEdit; while it is -1 every OnSaveImage callback
     * is ignored.
     */
    private int currentImageViewActive = -1;
    private boolean isCameraShow = false;
    private OnSaveImage mSaveImageListener;
    private String alertTitle;


    /**
     * Enables the dialog's positive button only while the input holds non-blank text; for example
     * "   " keeps it disabled, while " 5 " enables it.
     */
    private class InputTextListener implements TextWatcher {

        private Button positiveButton;

        public InputTextListener(Button posButton) {
            positiveButton = posButton;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            String input = s.toString();

            if (input.trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }

        }

    };


    /** Action performs when the user click on Correcpned button */
    @Override
    public void onClick(View v) {
        // Checking the view id
        switch (v.getId()) {
            case R.id.amortization_table:
                // onSave with this button takes the non-charge branch, so the typed title is
                // captured before the PDF is shown.
                onSave(v);
                showPDF();
                break;
            case R.id.big_minus: // Deleting the Charge
                hideKeyboard();
                // The confirmation dialog is created once and reused; its listener is replaced on
                // every tap, so only the latest handler runs.
                if(hpDialog==null){
                    hpDialog = new HpAlertDialog(v.getContext());
                }
                hpDialog.showConfirmation(SplitViewControllerFragment.delteDefectCharge);
                hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,int id) {
                        if(which == Dialog.BUTTON_POSITIVE){
                            // When tracking is on, deleting a charge that was added in this
                            // session cancels the "charge added" note by clearing the track info;
                            // otherwise a deletion is recorded. Charge 3 is an owner charge and 0
                            // a tenant charge.
                            if(is_track_info_enable){
                                if (roomElementDefect.getCharge() == 3) {
                                    if(roomElementDefect.getDefects_track_info()!=null&&roomElementDefect.getDefects_track_info().contains("owner charge added")){
                                        roomElementDefect.setDefects_track_info(null);
                                    }else {
                                        roomElementDefect.setDefects_track_info("1 owner charge deleted");
                                    }
                                } else if (roomElementDefect.getCharge() == 0) {
                                    if(roomElementDefect.getDefects_track_info()!=null&&roomElementDefect.getDefects_track_info().contains("tenant charge added")){
                                        roomElementDefect.setDefects_track_info(null);
                                    }else {
                                        roomElementDefect.setDefects_track_info("1 tenant charge deleted");
                                    }
                                }
                                try{
                                    _complementListener.refreshDefectTrackContent(roomElementDefect.getDefects_track_info());
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // The charge JSON is cleared, and Global.charges is lowered only when
                            // this defect was counted in it, never going below zero.
                            chargelayout.setVisibility(View.INVISIBLE);
                            chargeEditText.setText("");
                            roomElementDefect.setDefect_charge_type(null);
                            if (ischarge) {
                                if (Global.charges > 0) {
                                    Global.charges--;
                                }
                            }
                            ischarge = false;
                            if (Global.imageCountListener != null) {
                                Global.imageCountListener.addOutGoingCharCount();
                            }
                        }

                    }
                });
                break;
            case R.id.button3: // Adding the comment data
                // The current defect is stored first; the popup then lets the user pick the type
                // of the next one, which OnDefectOptionSelected builds.
                hideKeyboard();
                ischarge = false;
                saveComment();
                mQuickAction.show(allCommentButton);
                break;
            case R.id.button2: // Got Back to the Report page
                // The order matters: onSave copies the typed title, saveComment stores the defect,
                // and only then is the fragment popped, or the pop is left to onResume when the
                // state is already saved.
                Global.isCommnetWindowopend=false;
                onSave(v);
                saveComment();
                hideKeyboard();
                if (!isOnsaved) {
                    listener_.onFragmentBackPressed();
                    hasToFinish = false;
                } else {
                    hasToFinish = true;
                    isOnsaved = false;
                }
                Global.commentinterface = null;
                break;

            case R.id.incharge_outgoing: // Showing the charges popup
                hideKeyboard();
                showCharges(v);
                break;

            case R.id.comment_img1:
                hideKeyboard();
                showOrEdit(commentImage_1);
                break;

            case R.id.comment_img2:
                hideKeyboard();
                showOrEdit(commentImage_2);
                break;

            case R.id.comment_img3:
                hideKeyboard();
                showOrEdit(commentImage_3);
                break;

        }
    }

    /**
     * A fresh tenant list is loaded each time the popup opens. Checking the tenant button fires
     * onCheckedChanged only if the owner button was checked, and that resets chargeType to the
     * tenant type.
     */
    private void showCharges(View view) {
        if (chargesAdapter != null) {
            chargesAdapter = null;
        }
        if (mOutgoingCharges != null) {
            mOutgoingCharges = null;

        }
        mOutgoingCharges = new OutgoingCharges(getActivity(),Global.LANGUAGE_CODE); // Getting Charges
        String[] items = mOutgoingCharges.getKeys();
        chargesAdapter = new ChargersAdapter(getActivity(), items);

        chargesList.setAdapter(chargesAdapter);
        tenant_button.setChecked(true);
        quickAction.show(view);
    }


    /**
     * The progress dialog is created when the Runnable is built, on the calling thread; the worker
     * thread only posts back to the handler, so the dismissal and the document launch run on the
     * main thread. The cached table in the current language is opened when present, and for
     * Switzerland or Luxembourg amortization.pdf is opened when none was.
     */
    private void showPDF() {
        try {
            Global.isPdfView=1;
            new Thread(new Runnable() {
                ProgressDialog progressDialog=ProgressDialog.show(getActivity(), "", "Opening PDF Document...");
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.dismiss();
                            boolean isShown = false;
                            Global.setSignDocument(true);
                            if(filenames!=null&&filenames.size()>1) {
                                if (Global.getLanguage(getContext())!=null && Global.getLanguage(getContext()).equals("fr")) {
                                    if (filenames.contains("Tabelle_avertissement_fr.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_fr.pdf");
                                        isShown = true;
                                    }
                                } else if (Global.getLanguage(getContext())!=null && Global.getLanguage(getContext()).equals("nl")) {
                                    if (filenames.contains("Tabelle_avertissement_nl.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_nl.pdf");
                                        isShown = true;
                                    }
                                } else if (Global.getLanguage(getContext())!=null && Global.getLanguage(getContext()).equals("de")) {
                                    if (filenames.contains("Tabelle_avertissement_de.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_de.pdf");
                                        isShown = true;
                                    }
                                } else {
                                    if (filenames.contains("Tabelle_avertissement_en.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_en.pdf");
                                        isShown = true;
                                    }
                                }
                            }
                            if((Global.getRegion().equalsIgnoreCase("Switzerland") || Global.getRegion().equalsIgnoreCase("Luxembourg")) && !isShown){
                                openDocument(getActivity().getExternalCacheDir() + "/amortization.pdf");
                            }
                        }
                    });
                }
            }).start();
        } catch (ActivityNotFoundException anfe) {
            malAlertDialog.setRequest(PDF_INSTALLATION);
            malAlertDialog.showConfirmation("Application Not Found",
                    "Install the application to check PDF");
        }
    }

    /**
     * A path that does not exist is not a directory either, so it is still passed on to the
     * reader.
     */
    public void openDocument(String path) {
        // Opening the PDF only when the path is not a directory
        File f = new File(path);
        if (!f.isDirectory()) {
            showDocument(f.getAbsolutePath());
        }
    }

    /**
     * The reader is started through the activity with request code 300, so its result goes to the
     * activity's onActivityResult and not to this fragment's; the password and signature extras
     * are empty.
     */
    public void showDocument(String path) {
        Intent mIntent = new Intent(getActivity(), PDFReaderAct.class);
        mIntent.putExtra("PDFPath", path);
        mIntent.putExtra("PDFPswd", "");
        mIntent.putExtra("PDFSign", "");
        mIntent.putExtra("IsFromAdavnce",false);
        getActivity().startActivityForResult(mIntent, 300);
    }

    private File dir;

    /**
     * This copies the bundled table asset to the given file. Failures are logged and the partial
     * file is removed, so a later call copies it again.
     */
    private void CopyAssetsbrochure(File dir) {
        AssetManager assetManager = getActivity().getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("tabelle_fr.pdf");
            out = new FileOutputStream(dir.toString());
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
            dir.delete();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

    }
    /**
     * Copies in 1 KB chunks until read returns -1, writing only the bytes actually read; a
     * 2500-byte asset goes out as 1024, 1024 and 452 bytes.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The button tag selects the slot and its stored path and comment. A slot that already has a
     * photo opens the editor; an empty slot opens the camera flow. The results come back through
     * mSaveImageListener, which writes to the slot recorded in currentImageViewActive.
     */
    private void showOrEdit(ImageButton imageButton){
        String imagePath = null;
        String comment = "";
        if(((int)imageButton.getTag()) == 1){
            currentImageViewActive = 1;
            imagePath = roomElementDefect.getDefect_image1();
            comment = roomElementDefect.getDefect_image1_comment();
        }else if(((int)imageButton.getTag()) == 2){
            currentImageViewActive = 2;
            imagePath = roomElementDefect.getDefect_image2();
            comment = roomElementDefect.getDefect_image2_comment();
        }else if(((int)imageButton.getTag()) == 3){
            currentImageViewActive = 3;
            imagePath = roomElementDefect.getDefect_image3();
            comment = roomElementDefect.getDefect_image3_comment();
        }
        // The photo title joins the header and the defect title: "Kitchen : Walls" and "Crack"
        // become "Kitchen : Walls/Crack", then "Kitchen / Walls/Crack", then
        // "Kitchen/Walls/Crack".
        String imageTitle = title.getText().toString()+ "/" + commentTitle.getText().toString();
        imageTitle = imageTitle !=null ? imageTitle.replace(":","/"):"";
        imageTitle = imageTitle.replace(" / ","/");
        if(imagePath!=null&&!imagePath.isEmpty()){
            imageEditor = new ImageEditorController(getActivity(),imageButton, new File(imagePath),mSaveImageListener,comment,imageTitle,true);
        }else{
            imageController = new ImageCaptureController(imageButton,imageButton.getContext(),imageButton, HPDirectoryTypes.INSPECTIONS,mSaveImageListener,imagePath,imageTitle,true);
            imageController.setListener(this);
        }
        // Both fields are dropped right after creation, since the controllers report back only
        // through the listener objects they were given.
        imageController = null;
        imageEditor = null;
    }

    /**
     * The element's tracked info is a comma-separated list of "N label" entries. Adding a remark
     * raises an existing "remark added" count, else lowers a "remark deleted" count, dropping it
     * at zero, else appends "1 remark added".
     */
    private void AddRemarkTrackData(){
        if(is_track_info_enable) {
            RoomElements elements = roomElementProperty.getRoomElement(keyPosition);
            if (elements.getTracked_info() == null) {
                elements.setTracked_info("");
            }
            // The "remark added" entry is checked first. For example "1 photos added,2 remark
            // added" becomes "1 photos added,3 remark added"; the updated entry is always
            // rewritten at the end of the list.
            if (elements.getTracked_info().contains("remark added")) {
                String[] infoarry = elements.getTracked_info().split(",");
                int added_remarks = 0;
                String finaltrackinfo = "";
                for (String each : infoarry) {
                    if (each.contains("remark added")) {
                        added_remarks = Integer.parseInt(each.replace("remark added", "").trim());
                        added_remarks = added_remarks + 1;
                    } else if (!finaltrackinfo.equals("")) {
                        finaltrackinfo = finaltrackinfo + "," + each;
                    } else {
                        finaltrackinfo = each;
                    }
                }
                if (added_remarks > 0) {
                    elements.setTracked_info(finaltrackinfo + "," + added_remarks + " remark added");
                } else {
                    elements.setTracked_info(finaltrackinfo);
                }
            } else if (elements.getTracked_info().contains("remark deleted")) {
                String[] infoarry = elements.getTracked_info().split(",");
                int delete_remarks = 0;
                String finaltrackinfo = "";
                for (String each : infoarry) {
                    if (each.contains("remark deleted")) {
                        delete_remarks = Integer.parseInt(each.replace("remark deleted", "").trim());
                        delete_remarks = delete_remarks - 1;
                    } else if (!finaltrackinfo.equals("")) {
                        finaltrackinfo = finaltrackinfo + "," + each;
                    } else {
                        finaltrackinfo = each;
                    }
                }
                if (delete_remarks > 0) {
                    elements.setTracked_info(finaltrackinfo + "," + delete_remarks + " remark deleted");
                } else {

                    elements.setTracked_info(finaltrackinfo);
                }
            } else {
                if (!elements.getTracked_info().equals("")) {
                    elements.setTracked_info(elements.getTracked_info() + "," + "1 remark added");
                } else {
                    elements.setTracked_info("1 remark added");
                }
            }
        }
    }

    /**
     * Produces a time-based UUID in upper case; saveComment assigns a new one on every save,
     * including saves of an edited defect.
     */
    private String UUID_Generator(){
        String uuidStr = Generators.timeBasedGenerator()
                .generate().toString();
        uuidStr = uuidStr.toUpperCase();
        return uuidStr;
    }

    /**
     * Dialog Listener method
     *
     */
    @Override
    public void onClick(DialogInterface dialog, int which, int tag) {
        // SAVE_CONFIRMATION_EDIT first handles the answer and then loads any defect waiting in
        // defectToEdit.
        switch (tag) {
            case SAVE_CONFIRMATION:
                onSaveConfirmation(which);
                break;

            case PDF_INSTALLATION:
                installPDFConfrimation(which);
                break;

            case SAVE_CONFIRMATION_EDIT:
                onEditSavedConfirmation(which);
                onEditMode();
                break;

        }
    }

    /**
     * Serves two cases: with isCharge false it asks for a free defect title (for the "Other"
     * types), and with isCharge true it asks for the amount of a tenant charge at list positions 3
     * to 5. The non-charge title dialog cannot be cancelled, so a title has to be entered.
     */
    public void showEditableDialog(String item, boolean isCharge,int position){
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_custom_box,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(view);
        // Position 3 limits the input to values from 0 to 100; positions 4 and 5 allow at most 10
        // characters.
        if(position == 3) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilterMinMax("0","100");
            ((EditText) view.findViewById(R.id.input_vlaue)).setFilters(filterArray);
        }

        if(position==4 || position==5) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            ((EditText) view.findViewById(R.id.input_vlaue)).setFilters(filterArray);
        }

        // The dashes are removed before matching, so "tcl-4" is tested as "tcl4". For tcl4 an
        // input of 120 is shown as the localized "amount defined" label, " : 120" and
        // Global.curreny.
        if(item.replace("-","").contains("tcl3")) {

            msg = "%s%"+SplitViewControllerFragment.paid_by;
            alertTitle = SplitViewControllerFragment.paid_by_msg;

        } else if(item.replace("-","").contains("tcl4")) {

            msg =   SplitViewControllerFragment.amount_defined+" : %s"+Global.curreny;
            alertTitle = SplitViewControllerFragment.amnt_defined_msg;
        } else if(item.replace("-","").contains("tcl5")) {

            msg =   SplitViewControllerFragment.real_cost+" : %s"+Global.curreny;
            alertTitle = SplitViewControllerFragment.real_cost_msg;
        }

        // The fallback message is a string resource named after the dash-free code plus
        // "_message"; it is used only when msg has no "%s".
        int messageId = getResources().getIdentifier(item.replace("-","") + "_message", "string", "com.app.android.homepad.pro");

        if (isCharge) {
            builder.setNegativeButton(SplitViewControllerFragment.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
        builder.setPositiveButton(TabActivity.continue_,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String inputVlaue = ((EditText)view.findViewById(R.id.input_vlaue)).getText().toString();
                    // Confirming a charge shows the formatted text, stores the code and amount as
                    // JSON, records a tenant charge when tracking, and counts the defect in
                    // Global.charges once.
                    if (isCharge) {

                        String chargeText = "";
                        if(msg!=null && msg.contains("%s")) {
                            chargeText = String.format(msg, inputVlaue);
                        }else {
                            chargeText = String.format(getString(messageId), inputVlaue);
                        }
                        chargelayout.setVisibility(View.VISIBLE);
                        chargeEditText.setText(chargeText);
                        roomElementDefect.setDefect_charge_type(createChargesJSON(item, inputVlaue));
                        if(is_track_info_enable){
                            roomElementDefect.setDefects_track_info("1 tenant charge added");
                            try{
                                _complementListener.refreshDefectTrackContent(roomElementDefect.getDefects_track_info());
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        roomElementDefect.setCharge(chargeType);
                        if (!ischarge) {
                            Global.charges++;
                            if (Global.imageCountListener != null) {
                                Global.imageCountListener.addOutGoingCharCount();
                            }
                            ischarge = true;
                        }

                    } else {
                        // Confirming a title sets both the field and titleForNextComment, so the
                        // next save stores it.
                        commentTitle.setText(inputVlaue);
                        titleForNextComment = inputVlaue;
                    }
                }
            });
        if(isCharge){
            TextView title = (TextView)view.findViewById(R.id.title);
            title.setText(alertTitle);
            title.setTextColor(Color.BLACK);
        }else{
            ((TextView)view.findViewById(R.id.title)).setText(Global.enter_title + " " +constanceLocalization.room+" "+ constanceLocalization.defect);
        }
        // Dialog buttons exist only after show(), so the positive button is looked up and disabled
        // afterwards; the text watcher enables it once input is typed.
        AlertDialog dialog = builder.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        EditText editText = (EditText) view.findViewById(R.id.input_vlaue);
        // Title input is switched to plain text; charge input keeps the layout's input type.
        if (!isCharge) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        editText.addTextChangedListener(new InputTextListener(
                button));
        button.setEnabled(false);
    }

    /**
     * Enables the charge field for free typing through editMode and opens the keyboard after 200
     * ms, so the typed text later comes back through onSave.
     */
    public void enableEditOption(final EditText editText){
        editText.setEnabled(true);
        editText.requestFocus();
        ((KeyTitleEditText)editText).editMode();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm != null) {
                    imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(editText,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    private void installPDFConfrimation(int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            openGooglePlay();
        }
    }

    /**
     * Opens the store page of a PDF reader app through a market: URI when the user confirms the
     * install dialog.
     */
    private void openGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.adobe.reader"));
        startActivity(intent);
    }

    /**
     * Confirming stores the form; declining marks it as saved so it is not stored later. Either
     * way the type popup opens for the next defect.
     */
    private void onSaveConfirmation(int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            ischarge = false;
            saveComment();
        } else {
            isActiveSaved = true;
        }
        mQuickAction.show(allCommentButton);
    }

    /**
     * Confirming stores the form before an edit switch; declining drops it by marking it saved.
     */
    private void onEditSavedConfirmation(int which) {
        if(which == Dialog.BUTTON_POSITIVE){
            saveComment();
        }else{
            isActiveSaved = true;
        }
    }

    /** Method to get the data entered by the user while adding the comment */
    private void saveComment() {
        hideKeyboard();
        if (!isActiveSaved) {
            // For the kdl-6 reference code the typed title replaces the code itself, so the
            // defect's title holds the free text.
            if(roomElementDefect.getTitle().equals("kdl-6")){
                roomElementDefect.setSectionTitle(titleForNextComment);
                roomElementDefect.setTitle(titleForNextComment);
            }
            roomElementDefect.setRoom_element_defect_uuid(UUID_Generator());
            roomElementDefect.setSectionTitle(titleForNextComment);
            roomElementDefect.setDescription(description.getText().toString());
            if(!isEditable){
                Global.isRoomDefect = true;
                rooms.incrementDefect();
                Global.remarks ++;
                roomElementProperty.addRoomElementDefect(keyPosition, roomElementDefect);
                RoomProperty.getInstance(getActivity()).updateAdapter();
            }else{
                roomElementProperty.updateAdapterDatasetChanged();
                RoomProperty.getInstance(getActivity()).updateAdapter();
            }
            isActiveSaved = true;
        }
    }

    /**
     * Called by the charge title field when a typed charge is saved, and by Back and the
     * amortization button. For the charge field the free text becomes charge_type with an empty
     * amount; for any other view the typed title is copied.
     */
    @Override
    public void onSave(View v) {

        if (v.getId() == chargeEditText.getId()) {
            roomElementDefect.setDefect_charge_type(createChargesJSON(((TextView) v).getText().toString(),""));
            roomElementDefect.setCharge(chargeType);
            if(is_track_info_enable){
                if(chargeType == TENANT_CHARGE){
                    roomElementDefect.setDefects_track_info("1 tenant charge added");
                }else if(chargeType == OWNER_CHARGE){
                    roomElementDefect.setDefects_track_info("1 owner charge added");
                }
                try{
                    _complementListener.refreshDefectTrackContent(roomElementDefect.getDefects_track_info());
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            RoomProperty.getInstance(getActivity()).updateAdapter();
        } else {

            titleForNextComment = commentTitle.getText().toString();
            RoomProperty.getInstance(getActivity()).updateAdapter();
        }
    }

    /**
     * The defect shown now is stored first, and only then is the tapped defect loaded; the
     * adapter's flag replaces the tracking setting for the rest of the session.
     */
    @Override
    public void onEditDefect(RoomElementDefects defects, boolean isFrom) {
        hideKeyboard();
        defectToEdit  = defects;
        is_track_info_enable = isFrom;
        saveComment();
        onEditMode();
    }

    /**
     * Runs after a save so the form is never overwritten before its data is stored; clearing
     * defectToEdit makes a second call do nothing.
     */
    private void onEditMode(){
        isEditable = true;
        if(defectToEdit != null){
            populateDataForEdit(defectToEdit);
            defectToEdit = null;
            isActiveSaved = false;
        }
    }

    /**
     * Loads a stored defect into the form and rebuilds the charge text from its JSON. A tenant
     * code with an amount other than "0" is formatted with an amount; a tenant code without one
     * shows its list title; an "ocl-" code shows the owner title; any other code is free text and
     * is shown as it is.
     */
    private void populateDataForEdit(RoomElementDefects roomElementDefect1) {
        commentTitle.setText(roomElementDefect1.getSectionTitle());
        description.setText(roomElementDefect1.getDescription());
        roomElementDefect = roomElementDefect1;
        if(roomElementDefect.getDefect_charge_type() != null && !roomElementDefect.getDefect_charge_type().isEmpty()){
            chargelayout.setVisibility(View.VISIBLE);
            try{
                // A JSON without "charge_type" or "amount" throws in getString and ends in the
                // catch, which empties the charge field.
                JSONObject obj = new JSONObject(roomElementDefect.getDefect_charge_type());
                String chargeCode = obj.getString("charge_type");
                String amount = obj.getString("amount");
                if(chargeCode != null){
                if(amount != null && amount.length() > 0 && !amount.equals("0") && chargeCode.contains("tcl-")){
                    if(mOutgoingCharges == null){
                        mOutgoingCharges = new OutgoingCharges(getActivity(), 1);
                    }

                    String m = null;
                        if (chargeCode.replace("-", "").contains("tcl3")) {
                            m = "%s%" + SplitViewControllerFragment.paid_by;
                        } else if (chargeCode.replace("-", "").contains("tcl4")) {
                            m = SplitViewControllerFragment.amount_defined + " : %s" + Global.curreny;
                        } else if (chargeCode.replace("-", "").contains("tcl5")) {
                            m = SplitViewControllerFragment.real_cost+" : %s" + Global.curreny;
                        }
                    String s = "";
                        if(m!=null && m.trim().length()>0) {
                            // For example {"charge_type":"tcl-4","amount":"120"} shows the
                            // amount-defined label, " : 120" and the currency.
                            s = String.format(m, amount);
                            chargeEditText.setText(s);
                        }else {
                            String title = mOutgoingCharges.getTitleForReffCode(chargeCode);
                            int messageId = getResources().getIdentifier(chargeCode.replace("-", "") + "_message", "string", "com.app.android.homepad.pro");
                            // The resource text's ".- CHF" is swapped for Global.curreny before
                            // the amount is filled in.
                            s = String.format(getString(messageId).replace(".- CHF", Global.curreny), obj.getString("amount"));
                            chargeEditText.setText(s);
                        }


                    ischarge = true;
                }else if(chargeCode.contains("tcl-")){
                    if(mOutgoingCharges == null){
                        mOutgoingCharges = new OutgoingCharges(getActivity(), 1);
                    }
                    String titile = mOutgoingCharges.getTitleForReffCode(chargeCode);
                    chargeEditText.setText(titile);
                    ischarge = true;
                }else if(chargeCode.contains("ocl-")){
                    if(mOwnerOutgoingCharges == null){
                        mOwnerOutgoingCharges = new OwnerChargesList(getActivity(), 1);
                    }
                        String titile = mOwnerOutgoingCharges.getTitleForReffCode(chargeCode);
                        chargeEditText.setText(titile);
                    ischarge = false;
                }else{
                    chargeEditText.setText(chargeCode);
                    ischarge = false;
                }
                }

            }catch (Exception e){
                e.printStackTrace();
                chargeEditText.setText("");

            }
            // This overrides the flags set in the branches above: the defect counts as charged
            // only when text is shown and it is not an owner charge (3).
            if(chargeEditText.getText().toString().trim().length() > 0 && roomElementDefect.getCharge() != 3){
                ischarge = true;
            }else{
                ischarge = false;
            }


        }else{
            ischarge = false;
            chargelayout.setVisibility(View.INVISIBLE);
        }
        // Each slot shows its stored photo as a thumbnail, or the camera icon when it has none.
        updateImagesFromFile(commentImage_1,roomElementDefect.getDefect_image1());
        updateImagesFromFile(commentImage_2,roomElementDefect.getDefect_image2());
        updateImagesFromFile(commentImage_3,roomElementDefect.getDefect_image3());
    }

    private void updateImagesFromFile(ImageButton button,String path){
        if(path!=null&&!path.isEmpty()){
            mPicasso.load(new File(path)).resizeDimen(R.dimen.thumb_width,R.dimen.thumb_height).into(button);
        }else{
            mPicasso.load(R.drawable.camera_icon).into(button);
        }
    }

    /**
     * Adding a photo first cancels one pending deletion ("2 photos deleted" becomes "1 photos
     * deleted"), else raises "photos added" ("1 tenant charge added,2 photos added" becomes "1
     * tenant charge added,3 photos added"), else appends "1 photos added".
     */
    private void AddPhotoTrackData(RoomElements elements){
        if(elements.getTracked_info() == null){
           elements.setTracked_info("");
        }
        if(elements.getTracked_info().contains("photos deleted")){
            String[] infoarry = elements.getTracked_info().split(",");
            int delete_photos = 0;
            String finaltrackinfo = "";
            for(String each:infoarry){
                if(each.contains("photos deleted")){
                    delete_photos = Integer.parseInt(each.replace("photos deleted", "").trim());
                    // The count is lowered by one. "3 photos deleted" becomes "2 photos
                    // deleted", while "1 photos deleted" reaches 0 and the entry is dropped.
                    if(delete_photos>0) {
                        delete_photos = delete_photos - 1;
                    }
                }else if(!finaltrackinfo.equals("")){
                    finaltrackinfo = finaltrackinfo+","+each;
                }else{
                    finaltrackinfo = each;
                }
            }
            if(delete_photos>0) {
                elements.setTracked_info(finaltrackinfo + "," + delete_photos+" photos deleted");
            }else{
                elements.setTracked_info(finaltrackinfo);
            }
        }else if(elements.getTracked_info().contains("photos added")){
            String[] infoarry = elements.getTracked_info().split(",");
            int added_photos = 0;
            String finaltrackinfo = "";
            for(String each:infoarry){
                if(each.contains("photos added")){
                    added_photos = Integer.parseInt(each.replace("photos added","").trim());
                    added_photos = added_photos + 1;
                }else if(!finaltrackinfo.equals("")){
                    finaltrackinfo = finaltrackinfo+","+each;
                }else{
                    finaltrackinfo = each;
                }
            }
            if(added_photos>0) {
               elements.setTracked_info(finaltrackinfo +","+ added_photos+" photos added");
            }else{
                elements.setTracked_info(finaltrackinfo);
            }
        }else{
            if(!elements.getTracked_info().equals("")) {
                elements.setTracked_info(elements.getTracked_info() + "," + "1 photos added");
            }else{
                elements.setTracked_info("1 photos added");
            }
        }
    }

    /**
     * The mirror of AddPhotoTrackData: a deletion raises "photos deleted", else cancels one
     * "photos added" ("1 photos added" leaves an empty string), else appends "1 photos deleted".
     */
    private void deletePhotoTrackData(RoomElements elements){
        if(elements.getTracked_info() == null){
            elements.setTracked_info("");
        }
        if(elements.getTracked_info().contains("photos deleted")){
            String[] infoarry = elements.getTracked_info().split(",");
            int delete_photos = 0;
            String finaltrackinfo = "";
            for(String each:infoarry){
                if(each.contains("photos deleted")){
                    delete_photos = Integer.parseInt(each.replace("photos deleted", "").trim());
                    delete_photos = delete_photos + 1;
                }else if(!finaltrackinfo.equals("")){
                    finaltrackinfo = finaltrackinfo+","+each;
                }else{
                    finaltrackinfo = each;
                }
            }
            if(delete_photos>0) {
                elements.setTracked_info(finaltrackinfo + "," + delete_photos+" photos deleted");
            }else{
                elements.setTracked_info(finaltrackinfo);
            }
        }else if(elements.getTracked_info().contains("photos added")){
            String[] infoarry = elements.getTracked_info().split(",");
            int added_photos = 0;
            String finaltrackinfo = "";
            for(String each:infoarry){
                if(each.contains("photos added")){
                    added_photos = Integer.parseInt(each.replace("photos added","").trim());
                    added_photos = added_photos - 1;
                }else if(!finaltrackinfo.equals("")){
                    finaltrackinfo = finaltrackinfo+","+each;
                }else{
                    finaltrackinfo = each;
                }
            }
            if(added_photos>0) {
                elements.setTracked_info(finaltrackinfo +","+ added_photos+" photos added");
            }else{
                elements.setTracked_info(finaltrackinfo);
            }
        }else{
            if(!elements.getTracked_info().equals("")) {
                elements.setTracked_info(elements.getTracked_info() + "," + "1 photos deleted");
            }else{
                elements.setTracked_info("1 photos deleted");
            }
        }

        // Only an element with a positive id has the deletion passed to roomElementProperty as
        // well.
        if(elements.getId()!= null && elements.getId() > 0){
            roomElementProperty.addPhotoDeletedRemark(elements.getId());

        }
    }

    /** Method to hide the key board */
    public void hideKeyboard() {
        // Any failure, such as no view having focus, is ignored, so callers can hide the keyboard
        // without checking first.
        try {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio buttons swap the list between tenant and owner charges, set chargeType for the
        // next selection, and swap the label colors to mark the active side.
        switch (checkedId) {
            case R.id.tenant_button:
                chargesList.invalidate();
                if (mOutgoingCharges != null) {
                    mOutgoingCharges = null;
                }
                mOutgoingCharges = new OutgoingCharges(getActivity(),Global.LANGUAGE_CODE);
                String[] items = mOutgoingCharges.getKeys();
                chargesAdapter = new ChargersAdapter(getActivity(), items);
                if (chargesAdapter != null) {
                    chargesList.setAdapter(chargesAdapter);
                }
                chargeType = TENANT_CHARGE;
                tenant_button.setTextColor(Color.parseColor("#FFFFFF"));
                owner_button.setTextColor(Color.parseColor("#0000FF"));
                break;
            case R.id.owner_button:
                chargesList.invalidate();  // Refresh the list which is in the popup window
                if (mOwnerOutgoingCharges != null) {
                    mOwnerOutgoingCharges = null;
                }
                mOwnerOutgoingCharges = new OwnerChargesList(getActivity(),Global.LANGUAGE_CODE);
                if (owner != null) {
                    owner = null;
                }
                owner = mOwnerOutgoingCharges.getKeys();
                if (chargesAdapter != null) {
                    chargesAdapter = null;
                }
                chargesAdapter = new ChargersAdapter(getActivity(), owner);
                // Setting the Adapter
                chargesList.setAdapter(chargesAdapter);
                chargeType = OWNER_CHARGE;
                tenant_button.setTextColor(Color.parseColor("#FF0000"));
                owner_button.setTextColor(Color.parseColor("#FFFFFF"));
                break;

        }
    }

    /**
     * Applies a picked charge to the current defect. Tenant positions 0 to 2, 6 and 7 are fixed
     * charges stored at once, positions 3 to 5 ask for an amount, and any other position lets the
     * user type one. An owner "ocl-4" charge is typed; other owner charges are stored at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (quickAction != null) {
            quickAction.dismiss();
        }
        String title = chargesAdapter.getItem(position);
        /** Reporting the first added charge to Intercom once */
        if(!mSharedPreferences.getBoolean("addedcharge", false)) {
            if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {

                Map attributes = new HashMap();
                attributes.put("added a charge", true);
                UserAttributes userAttributes = new UserAttributes.Builder().withCustomAttributes(attributes).build();
                Intercom.client().updateUser(userAttributes);
                mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
            }
            else{
                mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
            }
        }

        if (chargeType==TENANT_CHARGE) {
            String reffCode = mOutgoingCharges.getObjectRefCodeForKey(title, position);
            if (position >= 0 && position <= 2||position==6 || position==7) {
                chargeEditText.setEnabled(false);
                roomElementDefect.setDefect_charge_type(createChargesJSON(reffCode,""));
                roomElementDefect.setCharge(chargeType);
                if(is_track_info_enable){
                    roomElementDefect.setDefects_track_info("1 tenant charge added");
                    try{
                        _complementListener.refreshDefectTrackContent(roomElementDefect.getDefects_track_info());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText(title);
                if (!ischarge) {
                    Global.charges++;
                    if (Global.imageCountListener != null) {
                        Global.imageCountListener.addOutGoingCharCount();
                    }
                    ischarge = true;
                }
            } else if (position >= 3 && position <= 5) {
                chargeEditText.setEnabled(false);
                objectRefereceIdForCharges = reffCode;
                showEditableDialog(reffCode,true,position);
            }else {
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText("");

                enableEditOption(chargeEditText);
                if (!ischarge) {
                    Global.charges++;
                    if (Global.imageCountListener != null) {
                        Global.imageCountListener.addOutGoingCharCount();
                    }
                    ischarge = true;
                }
            }
        } else if (chargeType == OWNER_CHARGE) {

            String ownerReff = mOwnerOutgoingCharges.getObjectRefCodeForKey(title, position);
            if (ownerReff.contains("ocl-4")) {
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText("");
                enableEditOption(chargeEditText);
                // Owner charges are not counted in Global.charges, so switching a counted defect
                // to an owner charge lowers the total, for example from 5 to 4.
                if(ischarge) {
                    if(Global.charges > 0){
                        Global.charges = Global.charges - 1;
                    }
                    if (Global.imageCountListener != null) {
                        Global.imageCountListener.addOutGoingCharCount();
                    }
                    ischarge = false;
                }
            } else {
                chargeEditText.setEnabled(false);
                roomElementDefect.setDefect_charge_type(createChargesJSON(ownerReff,""));

                chargelayout.setVisibility(View.VISIBLE);
                roomElementDefect.setCharge(chargeType);
                if(is_track_info_enable){
                    roomElementDefect.setDefects_track_info("1 owner charge added");
                    try{
                        _complementListener.refreshDefectTrackContent(roomElementDefect.getDefects_track_info());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                chargeEditText.setText(title);
                if(ischarge) {
                    if(Global.charges > 0){
                        Global.charges = Global.charges - 1;
                    }
                    if (Global.imageCountListener != null) {
                        Global.imageCountListener.addOutGoingCharCount();
                    }
                    ischarge = false;
                }
            }
        }
    }

    private void AddOwnerChargeTrackData(){
        if(is_track_info_enable){
            RoomElements elements = roomElementProperty.getRoomElement(keyPosition);
            if(elements.getTracked_info() == null){
                elements.setTracked_info("");
            }
            if(elements.getTracked_info().contains("owner charge deleted")){
                String[] infoarry = elements.getTracked_info().split(",");
                int delete_owner_charge = 0;
                String finaltrackinfo = "";
                for(String each:infoarry){
                    if(each.contains("owner charge deleted")){
                        delete_owner_charge = Integer.parseInt(each.replace("owner charge deleted","").trim());
                        delete_owner_charge = delete_owner_charge - 1;
                    }else if(!finaltrackinfo.equals("")){
                        finaltrackinfo = finaltrackinfo+","+each;
                    }else{
                        finaltrackinfo = each;
                    }
                }
                if(delete_owner_charge>0) {
                    elements.setTracked_info(finaltrackinfo +","+ delete_owner_charge+" owner charge deleted");
                }else{
                    elements.setTracked_info(finaltrackinfo);
                }
            }else if(elements.getTracked_info().contains("owner charge added")){
                String[] infoarry = elements.getTracked_info().split(",");
                int added_owner_charge = 0;
                String finaltrackinfo = "";
                for(String each:infoarry){
                    if(each.contains("owner charge added")){
                        added_owner_charge = Integer.parseInt(each.replace("owner charge added", "").trim());
                        added_owner_charge = added_owner_charge + 1;
                    }else if(!finaltrackinfo.equals("")){
                        finaltrackinfo = finaltrackinfo+","+each;
                    }else{
                        finaltrackinfo = each;
                    }
                }
                if(added_owner_charge>0) {
                    elements.setTracked_info(finaltrackinfo +","+ added_owner_charge+" owner charge added");
                }else{
                    elements.setTracked_info(finaltrackinfo);
                }
            }else{
                if(!elements.getTracked_info().equals("")) {
                    elements.setTracked_info(elements.getTracked_info() + "," + "1 owner charge added");
                }else{
                    elements.setTracked_info("1 owner charge added");
                }
            }
        }
    }

    private void AddTenantChargeTrackData(){
        if(is_track_info_enable){
            RoomElements elements = roomElementProperty.getRoomElement(keyPosition);
            if(elements.getTracked_info() == null){
                elements.setTracked_info("");
            }
            if(elements.getTracked_info().contains("tenant charge deleted")){
                String[] infoarry = elements.getTracked_info().split(",");
                int delete_tenant_charge = 0;
                String finaltrackinfo = "";
                for(String each:infoarry){
                    if(each.contains("tenant charge deleted")){
                        delete_tenant_charge = Integer.parseInt(each.replace("tenant charge deleted","").trim());
                        delete_tenant_charge = delete_tenant_charge - 1;
                    }else if(!finaltrackinfo.equals("")){
                        finaltrackinfo = finaltrackinfo+","+each;
                    }else{
                        finaltrackinfo = each;
                    }
                }
                if(delete_tenant_charge>0) {
                    elements.setTracked_info(finaltrackinfo +","+ delete_tenant_charge+" tenant charge deleted");
                }else{
                    elements.setTracked_info(finaltrackinfo);
                }
            }else if(elements.getTracked_info().contains("tenant charge added")){
                String[] infoarry = elements.getTracked_info().split(",");
                int added_tenant_charge = 0;
                String finaltrackinfo = "";
                for(String each:infoarry){
                    if(each.contains("tenant charge added")){
                        added_tenant_charge = Integer.parseInt(each.replace("tenant charge added", "").trim());
                        added_tenant_charge = added_tenant_charge + 1;
                    }else if(!finaltrackinfo.equals("")){
                        finaltrackinfo = finaltrackinfo+","+each;
                    }else{
                        finaltrackinfo = each;
                    }
                }
                if(added_tenant_charge>0) {
                    elements.setTracked_info(finaltrackinfo +","+ added_tenant_charge+" tenant charge added");
                }else{
                    elements.setTracked_info(finaltrackinfo);
                }
            }else{
                if(!elements.getTracked_info().equals("")) {
                    elements.setTracked_info(elements.getTracked_info() + "," + "1 tenant charge added");
                }else{
                    elements.setTracked_info("1 tenant charge added");
                }
            }
        }
    }

    /**
     * Builds the stored charge JSON with five keys: the charge code, the amount (empty for fixed
     * charges), the current chargeType as text, and empty creation and modification dates. It
     * returns null if building fails; populateDataForEdit reads charge_type and amount back.
     */
    private String createChargesJSON(String type,String value){
        JSONObject obj = new JSONObject();
        try{
           obj.put("charge_type",type);
           obj.put("amount",value);
           obj.put("tenant_type",chargeType+"");
           obj.put("date_of_creation","");
           obj.put("date_of_modification","");
            return obj.toString();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * An outside save request replays the Back button, so it also stores the defect and leaves the
     * fragment.
     */
    @Override
    public void saveCooment() {
        back.performClick();
    }

    /**
     * Listener for the defect type selection popup
     */
    private class OnDefectOptionSelected implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            roomElementDefect = new RoomElementDefects();
            titleForNextComment = source.getActionItem(pos).getTitle();
            roomElementDefect.setTitle(keyReffCode(titleForNextComment));

                roomElementDefect.setDate_of_creation(Global.getCurrentDate());
                roomElementDefect.setDate_of_modification(Global.getCurrentDate());

            commentTitle.setText(titleForNextComment);
            if(titleForNextComment.equals("Other") || titleForNextComment.equals("Autre") || titleForNextComment.equals("Weiteres") || titleForNextComment.equals("Andere")){
                showEditableDialog("",false,0);
            }
            description.setText("");
            chargeEditText.setText("");

            mPicasso.load(R.drawable.camera_icon).into(commentImage_1);
            mPicasso.load(R.drawable.camera_icon).into(commentImage_2);
            mPicasso.load(R.drawable.camera_icon).into(commentImage_3);
            chargelayout.setVisibility(View.INVISIBLE);
            isEditable = false;
            isActiveSaved = false;
            ischarge = false;
            showKeyBoard(description, 200);
            // With tracking on, the remark is counted when its type is picked, not when it is
            // saved.
            AddRemarkTrackData();

        }
    }

    /**
     * Handles picks from mChargesQuickAction like tenant picks in onItemClick, except that
     * positions 6 and 7 open the typed charge field here and no track info is written; it reads
     * mOutgoingCharges, which showCharges fills.
     */
    private class OnChargesOptionSelected implements QuickAction.OnActionItemClickListener {
        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {

            String title = source.getActionItem(pos).getTitle();
            String reffCode = mOutgoingCharges.getObjectRefCodeForKey(title, pos);
            if (pos >= 0 && pos <= 2) {
                chargeEditText.setEnabled(false);
                roomElementDefect.setDefect_charge_type(createChargesJSON(reffCode,""));
                roomElementDefect.setCharge(chargeType);
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText(title);
                if (!ischarge) {
                    Global.charges++;
                    if (Global.imageCountListener != null) {
                        Global.imageCountListener.addOutGoingCharCount();
                    }
                    ischarge = true;
                }
            } else if (pos >= 3 && pos <= 5) {
                chargeEditText.setEnabled(false);
                objectRefereceIdForCharges = reffCode;
                showEditableDialog(objectRefereceIdForCharges,true,pos);
            } else {
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText("");

                enableEditOption(chargeEditText);
                if (!ischarge) {
                    Global.charges++;
                    if (Global.imageCountListener != null) {
                        Global.imageCountListener.addOutGoingCharCount();
                    }
                    ischarge = true;
                }
            }
        }
    }
    /**
     * Receives photo results from the capture and editor controllers and applies them to the slot
     * recorded in currentImageViewActive.
     */
    private class OnSaveImage implements OnImageSaved {
        @Override
        public void onImageSaved(boolean isImage, String imagePath) {
            if(currentImageViewActive == -1)
                return;
            switch (currentImageViewActive){
                case 1:
                    roomElementDefect.setDefect_image1(imagePath);
                    break;
                case 2:
                    roomElementDefect.setDefect_image2(imagePath);
                    break;
                case 3:
                    roomElementDefect.setDefect_image3(imagePath);
                    break;
            }
            // With tracking on, each saved photo also updates the element's photo counters.
            if(is_track_info_enable){
                RoomElements elements = roomElementProperty.getRoomElement(keyPosition);
                AddPhotoTrackData(elements);
            }
        }

        @Override
        public void onImageDeleted() {
            if(currentImageViewActive == -1)
                return;
            switch (currentImageViewActive){
                case 1:
                    roomElementDefect.setDefect_image1(null);
                    break;
                case 2:
                    roomElementDefect.setDefect_image2(null);
                    break;
                case 3:
                    roomElementDefect.setDefect_image3(null);
                    break;
            }
            if(is_track_info_enable){
                RoomElements elements = roomElementProperty.getRoomElement(keyPosition);
                deletePhotoTrackData(elements);
            }
        }

        @Override
        public void saveComment(String comment) {
            if(currentImageViewActive == -1){
                return;
            }
            switch (currentImageViewActive){
                case 1:
                    roomElementDefect.setDefect_image1_comment(comment);
                    if(roomElementDefect.getDefect_image2()==null ||roomElementDefect.getDefect_image2().length()<=0) {
                        if(Global.ask_auto_photos) {
                            commentImage_2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (commentImage_2.getContext() != null) {
                                        showOrEdit(commentImage_2);
                                    }
                                }
                            }, 400);
                        }
                    }
                    break;
                case 2:
                    roomElementDefect.setDefect_image2_comment(comment);
                    if(roomElementDefect.getDefect_image3()==null ||roomElementDefect.getDefect_image3().length()<=0) {
                        if(Global.ask_auto_photos) {
                            commentImage_3.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (commentImage_3.getContext() != null) {
                                        showOrEdit(commentImage_3);
                                    }
                                }
                            }, 400);
                        }
                    }
                    break;
                case 3:
                    roomElementDefect.setDefect_image3_comment(comment);
                    break;
            }
        }
    }

    /**
     * Focuses the field at once and asks for the keyboard after the given delay, using the input
     * manager set in onActivityCreated; any failure is only printed.
     */
    private void showKeyBoard(final EditText editText, int delay){
        try{
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.requestFocusFromTouch();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText,
                            InputMethodManager.SHOW_IMPLICIT);
                }
            }, delay);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears isCameraShow two seconds after the capture view is dismissed.
     */
    @Override
    public void onDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCameraShow = false;
            }
        },2000);
    }

}
