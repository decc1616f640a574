/*
 * Drives the comment screen for one key of an inspection. The screen has a list of that key's
 * defects, a title and description form, three photo slots and an optional charge per defect.
 * onActivityCreated wires the views and fills the defect-type popup from KeysRemarksList. It then
 * either loads an existing defect (when the EDITABLE_POSITION argument is present) or starts a new
 * one from the type at selecteddefectPosition. The working defect, keyDefect, is shared by the
 * click handlers, the photo callback class and the charge popups. saveComment writes it into
 * KeyProperty, guarded by isActiveSaved. The back button saves and then asks the ContainerListener
 * to pop the screen.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.ChargersAdapter;
import com.app.android.homepad.pro.adapter.KeyDefectAdapter;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.InputFilterMinMax;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.ImageCaptureListener;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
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
import java.util.UUID;

import org.json.JSONObject;

/**
 * One instance serves as the click, list-item, radio, dialog, title-save, defect-edit and
 * image-capture listener, so every callback reads and writes the same keyDefect and flags.
 */
public class KeyCommentFragment extends Fragment implements SplitViewControllerFragment.SaveCommentdata, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, HpAlertDialog.HPAlertDialogListener, KeyTitleEditText.OnSaveTitleListener, KeyDefectAdapter.KeyDefectEditListener, ImageCaptureListener {

    /**
     * Key string for selected position to whether edit or create
     */
    public static final String EDITABLE_POSITION = "position_of_editable";
    /**
     * Request codes passed to HpAlertDialog; onClick(DialogInterface, int, int) switches on them
     * to pick the confirmation handler.
     */
    private static final int SAVE_CONFIRMATION = 1;
    private static final int PDF_INSTALLATION = 2;
    private static final int SAVE_CONFIRMATION_EDIT = 3;
    /**
     * Created when the fragment is constructed, so posted work runs on that thread's looper; it is
     * used for the deferred back press and for opening the PDF.
     */
    Handler handler = new Handler();
    /**
     * Target file in the external cache into which initPDF copies the bundled PDF asset.
     */
    private File dir;
    /**
     * True when the current defect has already been counted in Global.charges; each increment and
     * decrement checks it so that the same defect is not counted twice.
     */
    boolean ischarge = false;


    /**
     * JSON String format for charges comments
     */
    private static final String CHARGES_JSON_VALUE_FORMAT = "{\"object_ref_code\": \"%s\",\"value\": \"%s\"}";
    private static final String CHARGES_JSON_NOVALUE_FORMAT = "{\"object_ref_code\": \"%s\"}";
    /**
     * chargeType holds TENANT_CHARGE (0) or OWNER_CHARGE (3) depending on the radio selection. It
     * is stored on the defect through setCharge and written as "tenant_type" in the charge JSON.
     */
    int TENANT_CHARGE = 0;
    int OWNER_CHARGE = 3;
    int chargeType = 0;
    /**
     * Owner charge names, replaced each time the owner radio button is selected.
     */
    String owner[] = {};
    /**
     * Reference code of the tenant charge whose value dialog is open.
     */
    private String objectRefereceIdForCharges;
    /**
     * Title that saveComment writes to the defect. It is kept current by the title watcher,
     * onSave, the title dialog and the defect-type popup.
     */
    private String titleForNextComment;
    private ContainerListener listener_;
    /**
     * Format and heading for the charge value dialog, chosen in showEditableDialog by reference
     * code. If the code matches none of the three cases, they keep the values from the previous
     * call.
     */
    String msg = "";
    String alertTitle = "";
    /**
     * Reference string used to look up the defect type names for this key; it is set once in the
     * constructor.
     */
    private final String keyobjectRef;
    /**
     * Index of the key in KeyProperty whose defects this screen shows and extends.
     */
    private final int keyPosition;
    /**
     * Used as an index into defectTypes when creating, and into KeyProperty.getAllItems() when
     * editing.
     */
    private int selecteddefectPosition;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Image capture and editing controllers
     */
    ImageCaptureController imageController;
    ImageEditorController imageEditor;
    /**
     * A single OnSaveImage instance is given to every capture and editor controller; it routes
     * results to the slot in currentImageViewActive.
     */
    private OnSaveImage mSaveImageListener;

    /**
     * Key Property instance for saving comment
     */
    private KeyProperty keyProperty;
    /**
     * Preference file holding the "addedcharge" flag, which onItemClick sets after the first
     * charge is chosen.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * View Components
     */
    private EditText commentTitle;
    private TextView title;
    /**
     * mQuickAction lists the defect types and is handled by OnDefectOptionSelected;
     * mChargesQuickAction is handled by OnChargesOptionSelected.
     */
    private QuickAction mQuickAction;
    private QuickAction mChargesQuickAction;
    private EditText description;
    private Button incharge_outgoing;
    private Button allCommentButton,amor;
    private TextView title_text;
    private RelativeLayout chargelayout;
    private ImageView chargeDeleteButton;
    private EditText chargeEditText;
    private Button back;
    RadioButton tenant_button;
    RadioButton owner_button;
    /**
     * Popup built from the charges layout; it holds the tenant/owner radio group and the charge
     * list.
     */
    QuickAction quickAction;
    /**
     * Created on the first delete-charge tap and reused; its listener is replaced on each tap.
     */
    HpAlertDialog hpDialog;
    /**
     * Adapter for List view
     */
    private KeyDefectAdapter adapter;

    /**
     * Extension of popup to show tenant and owner charges list
     */
    ListView chargesList;
    ChargersAdapter chargesAdapter;

    /**
     * Image Button View for capturing image
     */
    private ImageButton commentImage_1;
    private ImageButton commentImage_2;
    private ImageButton commentImage_3;

    /**
     * Tenant & Owner Radio Group
     */
    RadioGroup mRadioGroup;

    /**
     * Input Manager for Key Board Handling
     */
    InputMethodManager imm;
    /**
     * Boolean value to detect whether current comment is editing
     */
    private boolean isEditable = false;
    /**
     * True once the current keyDefect has been saved, or once saving was declined. saveComment
     * does nothing while it is set, and starting a new or edited defect resets it.
     */
    private boolean isActiveSaved = false;


    /**
     * Picasso instance to show loading images
     */
    private Picasso mPicasso;

    /**
     * Defect Remarks List
     */
    private KeysRemarksList keyRemarkList;

    /**
     * Defect currently being created or edited
     */
    private PI_key_defects keyDefect;

    /**
     * Charges list for tenant
     */
    private OutgoingCharges mOutgoingCharges;

    /**
     * Charges list for owner
     */
    OwnerChargesList mOwnerOutgoingCharges;
    /**
     * Localized defect type names returned by getActionItemFor, in popup order.
     */
    private String[] defectTypes;

    /**
     * Defect selected for editing
     */
    PI_key_defects defectToEdit;
    /**
     * Photo slot (1 to 3) opened last. It stays -1 until a slot is tapped, so OnSaveImage ignores
     * callbacks that arrive before then.
     */
    private int currentImageViewActive = -1;

    /**
     * Used when the system recreates the screen, which then has no key and no listener.
     */
    public KeyCommentFragment() {
        // Position -1 and a null listener mark an instance with no key; onActivityCreated tests
        // only listener_ to detect it.
        this(-1, null, null, 0);
    }

    /**
     * Binds the fragment to one key (position and remark reference) and to the defect index used
     * on first display. Registers itself in Global.commentinterface until the back button or
     * detach clears it.
     */
    public KeyCommentFragment(int position, String keyDefectStrings, ContainerListener listener, int selecteddefectPosition) {
        keyPosition = position;
        keyobjectRef = keyDefectStrings;
        listener_ = listener;
        this.selecteddefectPosition = selecteddefectPosition;
        // KeyProperty is a shared singleton that holds the keys and their defects, so changes made
        // here are seen by the rest of the inspection.
        keyProperty = KeyProperty.getInstance();
        mSaveImageListener = new OnSaveImage();
        Global.commentinterface=this;
    }


    /**
     * No arguments bundle is set here, so onActivityCreated takes the create path unless the
     * caller adds EDITABLE_POSITION through setArguments.
     */
    public static KeyCommentFragment newInstance(int position, String keyDefectStrings, ContainerListener listener,int selectedPosition) {
        KeyCommentFragment keyCommentFragment = new KeyCommentFragment(position, keyDefectStrings, listener,selectedPosition);
        return keyCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reads its context from container, so inflating without a parent container would fail
        // here; the instance is used in onDetach to log dismiss failures.
        firebaseAnalytics=FirebaseAnalytics.getInstance(container.getContext());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.comment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated through the empty constructor, the screen has no key: it goes back to its
        // container, the parent fragment, once that can pop it.
        if (listener_ == null) {
            // The parent fragment must implement ContainerListener, or this cast throws.
            listener_ = (ContainerListener) getParentFragment();
            Global.isCommnetWindowopend = false;
            // Posting defers the back press until the current lifecycle callback has returned,
            // instead of popping the fragment in the middle of it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener_.onFragmentBackPressed();
                }
            });
            // Returning here skips all view setup; this is why the dismiss calls in onDetach are
            // wrapped in try blocks.
            return;
        }
        // The asset is copied only when the cached file is missing, so later opens reuse it.
        initPDF();
        mSharedPreferences = getActivity().getSharedPreferences("hp_preference_shared", Activity.MODE_PRIVATE);
        Global.isCommnetWindowopend = true;
        keyProperty.getKey(keyPosition).getSectionTitle();

        // imm must be set before showKeyBoard runs at the end of this method, because showKeyBoard
        // uses it without a null check.
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        // Each QuickAction is created with the same second argument; setOutsideTouchable lets each
        // popup window receive touches outside its bounds.
        mQuickAction = new QuickAction(getActivity(), 1);
        mChargesQuickAction = new QuickAction(getActivity(), 1);
        mQuickAction.mWindow.setOutsideTouchable(true);
        mChargesQuickAction.mWindow.setOutsideTouchable(true);

        mQuickAction.setOnActionItemClickListener(new OnDefectOptionSelected());
        mChargesQuickAction.setOnActionItemClickListener(new OnChargesOptionSelected());

        //here we are finding the UI views
        allCommentButton = (Button) getView().findViewById(R.id.button3);


        mPicasso = Picasso.get();

        obj_defect_web = new LocalizationService().getLocalizationObjectWeb(getActivity(), Global.getRegion(), Constants.DEFECT_CONFIG);
        obj_defect_loc = new LocalizationService().getLocalizationObjectLocal(getActivity(), Global.getRegion(), Constants.DEFECT_CONFIG);
        // The charges popup uses a custom layout, so its radio group and list are found in the
        // popup's content view rather than in the fragment view.
        quickAction = new QuickAction(getActivity(), 1, R.layout.chrages_layout);
        View view = quickAction.mWindow.getContentView();
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        chargesList = (ListView) view.findViewById(R.id.list_charges);
        chargesList.setOnItemClickListener(this);
        tenant_button = (RadioButton) mRadioGroup.findViewById(R.id.tenant_button);
        owner_button=(RadioButton) mRadioGroup.findViewById(R.id.owner_button);
        // Radio labels come from static strings on SplitViewControllerFragment, which must already
        // be filled when this runs.
        tenant_button.setText(SplitViewControllerFragment.outGoing);
        owner_button.setText(SplitViewControllerFragment.owner);
        String add_defect = "";
        constanceLocalization = ConstantLocalization.getInstance(getActivity());
        // A missing localization entry leaves the empty label in place rather than aborting setup;
        // the same pattern repeats for each label below.
        try {
            add_defect = constanceLocalization.add_defect;
        } catch (Exception e) {
            e.printStackTrace();
        }
        allCommentButton.setText(add_defect);
        chargeDeleteButton = (ImageView) getView().findViewById(R.id.big_minus);
        incharge_outgoing = (Button) getView().findViewById(R.id.incharge_outgoing);
        String charge_tenant = "";
        try {
            charge_tenant = ConstantLocalization.getInstance(incharge_outgoing.getContext()).charge_tenant;
        } catch (Exception e) {
            e.printStackTrace();
        }
        incharge_outgoing.setText(charge_tenant);
        incharge_outgoing.setOnClickListener(this);
        chargeDeleteButton.setOnClickListener(this);
        chargeEditText = (EditText) getView().findViewById(R.id.chagre_edittext);
        // The field was just inflated, so its text, and therefore ischarge, normally starts empty
        // and false.
        if(chargeEditText.getText().toString().trim().length()>0){
            ischarge = true;
        }else{
            ischarge = false;
        }
        ((KeyTitleEditText) chargeEditText).setListener(this);
        chargelayout = (RelativeLayout) getView().findViewById(R.id.charges_layout);
        description = (EditText) getView().findViewById(R.id.comments);
        String your_desc = "";
        try {
            your_desc = ConstantLocalization.getInstance(incharge_outgoing.getContext()).your_desc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        description.setHint(your_desc);
        amor = (Button) getView().findViewById(R.id.amortization_table);

        // Concatenating with "" turns a missing cache directory into the path "null". listFiles
        // then returns null, and the guard below leaves the list empty.
        String path = getActivity().getExternalCacheDir() + "";
        File directory = new File(path);
        File[] files = directory.listFiles();
        filenames = new ArrayList<String>();
        if(files != null) {
            if (files.length > 0) {
                // Only plain files are collected; subdirectories are skipped.
                for (File file : files) {
                    if (file.isFile())
                        filenames.add(file.getName());
                }
            }
        }

        // The button stays hidden unless the language-specific table is found below.
        amor.setVisibility(View.GONE);


        // The button needs at least two cache files and a table file for the current language. For
        // example, with language "de" and a cache holding amortization.pdf and
        // Tabelle_avertissement_de.pdf, the size is 2 and the file matches, so the button shows.
        // If only the table file is cached, the size is 1 and the button stays hidden.
        if(filenames!= null && filenames.size()>1) {
            if (Global.getLanguage(getContext()) != null && Global.getLanguage(getContext()).equals("fr")) {
                if (filenames.contains("Tabelle_avertissement_fr.pdf"))
                    amor.setVisibility(View.VISIBLE);
            } else if (Global.getLanguage(getContext()) != null && Global.getLanguage(getContext()).equals("nl")) {
                if (filenames.contains("Tabelle_avertissement_nl.pdf"))
                    amor.setVisibility(View.VISIBLE);
            } else if (Global.getLanguage(getContext()) != null && Global.getLanguage(getContext()).equals("de")) {
                if (filenames.contains("Tabelle_avertissement_de.pdf"))
                    amor.setVisibility(View.VISIBLE);
            } else if (filenames.contains("Tabelle_avertissement_en.pdf"))
                amor.setVisibility(View.VISIBLE);
        }



        String amort_table = "";
        try {
            amort_table = ConstantLocalization.getInstance(incharge_outgoing.getContext()).amort_table;
        } catch (Exception e) {
            e.printStackTrace();
        }
        amor.setText(amort_table);
        amor.setOnClickListener(this);

        commentTitle = (EditText) getView().findViewById(R.id.comment_title);
        title = (TextView) getView().findViewById(R.id.title);
        // Only afterTextChanged is used: it keeps titleForNextComment equal to whatever the user
        // types in the title field.
        commentTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                titleForNextComment = editable.toString();
            }
        });
        initImageCapureObjects();
        allCommentButton.setOnClickListener(this);

        back = (Button) getView().findViewById(R.id.button2);
        String keys = "";
        try {
            keys = ConstantLocalization.getInstance(back.getContext()).keys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        back.setText(keys);
        back.setOnClickListener(this);

        malAlertDialog = new HpAlertDialog(getActivity());
        malAlertDialog.setListener(this);

        // The adapter shows the key's defects. Registering it lets
        // KeyProperty.updateAdapterDatasetChanged refresh the list after saves, and onDetach
        // unregisters it.
        adapter = new KeyDefectAdapter(getActivity(), keyProperty.getAllDefectsForKey(keyPosition), keyPosition, this);
        keyProperty.registerAdatper(adapter);
        ListView defectList = (ListView) getView().findViewById(R.id.comment_listview);
        defectList.setAdapter(adapter);
        Bundle argument = getArguments();
        // This must run before the create branch, because it also fills keyRemarkList, which is
        // used there to find the reference code.
        defectTypes = getActionItemFor(keyobjectRef);
        if (argument != null) {
            // Edit path: selecteddefectPosition indexes KeyProperty.getAllItems(), not this key's
            // defect list. A bundle without EDITABLE_POSITION takes neither branch, so keyDefect
            // stays unset.
            if (argument.containsKey(EDITABLE_POSITION)) {
                isEditable = true;
                keyDefect = (PI_key_defects) keyProperty.getAllItems().get(selecteddefectPosition);
                titleForNextComment = keyDefect.getSectionTitle();
                populateDataForEdit(keyDefect);
            }
        } else {
            // Create path: selecteddefectPosition must lie between 0 and defectTypes.length - 1,
            // or the array access throws.
            titleForNextComment = defectTypes[selecteddefectPosition];
            keyDefect = new PI_key_defects();
            // The defect's title stores the object reference code for the chosen name, while the
            // section title keeps the localized name shown to the user.
            keyDefect.setTitle(keyRemarkList.getOBjectRefereceCode(titleForNextComment));
            keyDefect.setSectionTitle(titleForNextComment);
        }
        // In edit mode populateDataForEdit has already filled these fields; in create mode a
        // generic "Other" type opens the title dialog instead.
        if (isEditable) {
            commentTitle.setText(keyDefect.getSectionTitle());
            description.setText(keyDefect.getDescription());
        } else
            changeCommentTitle(titleForNextComment);
        String keysLabel = "";
        try {
            keysLabel = ConstantLocalization.getInstance(back.getContext()).keys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // %1$s takes the key's section title. With a label "Keys" and a key titled "Front door",
        // the header reads "Keys : Front door".
        String str_keys = keysLabel + " : %1$s";
        title_text = (TextView) getView().findViewById(R.id.title);
        title_text.setText(String.format(str_keys, keyProperty.getKey(keyPosition).getSectionTitle()));
        // The delay gives the view time to attach before the soft keyboard is requested for the
        // description.
        showKeyBoard(description, 500);
    }




    /**
     * Changes the Title of the Command according the defect titles name
     *
     * @param title Name of the defect
     */
    private void changeCommentTitle(String title) {
        // The generic type is matched against four literal spellings; any other name becomes the
        // comment title directly. This sets titleForNextComment, which equals title at both call
        // sites.
        if (title.equals("Other") || title.equals("Autre") || title.equals("Weiteres") || title.equals("Andere")) {
            // An empty code with isCharge false makes the dialog ask for a title; position 0 adds
            // no input filter.
            showEditableDialog("",false, 0);
        } else
            commentTitle.setText(titleForNextComment);
    }

    /**
     * Clears and enables the title field, then requests the soft keyboard after 500 ms so the
     * focus change has been applied.
     */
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

    private void initPDF() {
        // The cached file name is fixed, so the asset is copied once per cache lifetime.
        dir = new File(getActivity().getExternalCacheDir(), "amortization.pdf");
        if (!dir.exists()) {
            CopyAssetsbrochure(dir);
        }
    }

    private void initImageCapureObjects() {
        commentImage_1 = (ImageButton) getView().findViewById(R.id.comment_img1);
        commentImage_2 = (ImageButton) getView().findViewById(R.id.comment_img2);
        commentImage_3 = (ImageButton) getView().findViewById(R.id.comment_img3);
        commentImage_1.setOnClickListener(this);
        commentImage_2.setOnClickListener(this);
        commentImage_3.setOnClickListener(this);
        // The tags 1 to 3 are read back in showOrEdit to choose which defect image field a slot
        // edits.
        commentImage_1.setTag(1);
        commentImage_2.setTag(2);
        commentImage_3.setTag(3);

    }

    @Override
    public void onDetach() {
        // The global is cleared only if it still points to this instance, so a newer comment
        // screen that has registered itself is left in place.
        if (Global.commentinterface == this) {
            Global.commentinterface = null;
        }
        keyProperty.unregisterAdapter(adapter);
       // A failed popup dismiss, for example when setup was skipped and the popup is null, is
       // logged as an analytics event instead of being thrown during detach.
       try{
           mQuickAction.mWindow.dismiss();
       }catch (Exception exception){
           if(firebaseAnalytics!=null) {
               Bundle b = new Bundle();
               b.putString("Exception", KeyCommentFragment.class.getName());
               b.putString("Exception_Message", exception.getLocalizedMessage());
               firebaseAnalytics.logEvent("Exception", b);
           }
       }

       try{
           quickAction.mWindow.dismiss();
       }catch (Exception exception){
           if(firebaseAnalytics!=null) {
               Bundle b = new Bundle();
               b.putString("Exception", KeyCommentFragment.class.getName());
               b.putString("Exception_Message", exception.getLocalizedMessage());
               firebaseAnalytics.logEvent("Exception", b);
           }
       }

        super.onDetach();

    }

    private String[] getActionItemFor(String locaKey) {

        // The list is kept in keyRemarkList, so the create path in onActivityCreated can map names
        // back to reference codes.
        keyRemarkList = new KeysRemarksList(getActivity(), Global.LANGUAGE_CODE);
        String[] keys = keyRemarkList.getKeys(locaKey);
        int count = 0;
        for (String key : keys) {
            // Action ids follow the array order (0, 1, 2…), so the popup position matches the
            // index into the returned keys.
            ActionItem item = new ActionItem(count++, key);
            mQuickAction.addActionItem(item);
        }
        return keys;
    }

    private String keyReffCode(String key) {
        // A fresh KeysRemarksList is built on each call, using the current Global.LANGUAGE_CODE.
        KeysRemarksList remarksList = new KeysRemarksList(getActivity(), Global.LANGUAGE_CODE);
        return remarksList.getOBjectRefereceCode(key);
    }

    /*
     * View click handling
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // onSave with a view other than the charge field copies the typed title into
            // titleForNextComment before the PDF opens.
            case R.id.amortization_table:
                onSave(v);
                showPDF();
                break;
            // The add button first saves the current defect (a no-op if it is already saved) and
            // then opens the type popup. Picking a type in OnDefectOptionSelected starts a fresh
            // defect.
            case R.id.button3:
                hideKeyboard();
                ischarge = false;
                saveComment();
                mQuickAction.show(allCommentButton);
                break;
            case R.id.incharge_outgoing:
                hideKeyboard();
                showCharges(v);
                break;
            case R.id.button2:
                // The order matters: the title is flushed by onSave before saveComment writes it,
                // and the screen is popped only after saving.
                Global.isCommnetWindowopend = false;
                onSave(v);
                saveComment();
                hideKeyboard();
                listener_.onFragmentBackPressed();
                Global.commentinterface=null;
                break;
            case R.id.big_minus:
                hideKeyboard();
                if (hpDialog == null)
                    hpDialog = new HpAlertDialog(v.getContext());
                // The listener is set after showConfirmation; it is replaced on every tap, so only
                // the latest handler runs.
                hpDialog.showConfirmation(SplitViewControllerFragment.delteDefectCharge);
                hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, int requestCode) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            chargelayout.setVisibility(View.INVISIBLE);
                            chargeEditText.setText("");
                            keyDefect.setCharge_type(null);
                            // The decrement happens only if this defect had been counted, and
                            // never below zero. addOutGoingCharCount is called after any confirmed
                            // delete so the listener can refresh.
                            if(ischarge){
                                if (Global.charges > 0)
                                    Global.charges--;
                            }
                            ischarge = false;
                            if (Global.imageCountListener != null)
                                Global.imageCountListener.addOutGoingCharCount();
                        }
                    }
                });

                break;
        }

    }

    private void showCharges(View v) {

        // The tenant list is rebuilt from OutgoingCharges on every open, so it follows the current
        // language code.
        if (chargesAdapter != null) {
            chargesAdapter = null;
        }
        if (mOutgoingCharges != null) {
            mOutgoingCharges = null;
        }
        mOutgoingCharges = new OutgoingCharges(getActivity(), Global.LANGUAGE_CODE);
        String[] chages = mOutgoingCharges.getKeys();
        chargesAdapter = new ChargersAdapter(getActivity(), chages);
        chargesList.setAdapter(chargesAdapter);
        // Checking tenant fires onCheckedChanged when the state changes, which sets chargeType to
        // TENANT_CHARGE and rebuilds the list once more.
        tenant_button.setChecked(true);
        quickAction.show(v);

    }

    /**
     * Cache file names collected during setup; showPDF reuses this snapshot instead of rescanning
     * the cache.
     */
    ArrayList<String> filenames;


    private void showPDF() {
        try {
            // The global flags are set before the reader activity starts.
            Global.isPdfView = 1;
            new Thread(new Runnable() {
                // The progress dialog is created when the Runnable is constructed, on the calling
                // thread. The worker thread only posts back to the handler, which dismisses the
                // dialog and opens the file.
                ProgressDialog progressbar = ProgressDialog.show(getActivity(), "",
                        "Opening PDF Document...");

                public void run() {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressbar.dismiss();
                            boolean isFound=false;
                            Global.setSignDocument(true);
                            // The file is chosen with the same language rules and the two-file
                            // minimum as the button visibility in onActivityCreated.
                            if(filenames!= null && filenames.size()>1) {
                                if (Global.getLanguage(getContext()) != null && Global.getLanguage(getContext()).equals("fr")) {
                                    if (filenames.contains("Tabelle_avertissement_fr.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_fr.pdf");
                                        isFound = true;
                                    }
                                }else if (Global.getLanguage(getContext()) != null && Global.getLanguage(getContext()).equals("nl")) {
                                    if (filenames.contains("Tabelle_avertissement_nl.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_nl.pdf");
                                        isFound = true;
                                    }
                                }else if (Global.getLanguage(getContext()) != null && Global.getLanguage(getContext()).equals("de")) {
                                    if (filenames.contains("Tabelle_avertissement_de.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_de.pdf");
                                        isFound = true;
                                    }
                                }else {
                                    if (filenames.contains("Tabelle_avertissement_en.pdf")) {
                                        openDocument(getActivity().getExternalCacheDir() + "/Tabelle_avertissement_en.pdf");
                                        isFound = true;
                                    }
                                }
                            }
                            else {
                                isFound = false;
                            }
                            // The bundled amortization.pdf is a fallback only for the regions
                            // Switzerland and Luxembourg (compared ignoring case), and only when
                            // no language table was opened.
                            if(Global.getRegion().equalsIgnoreCase("Switzerland")||Global.getRegion().equalsIgnoreCase("Luxembourg")){
                                if(!isFound){
                                    openDocument(getActivity().getExternalCacheDir() + "/amortization.pdf");
                                }
                            }
                        }
                    });
                }
            }).start();
        } catch (ActivityNotFoundException e) {
            // In the shown code, this is the only place a request code is set on malAlertDialog;
            // answering the dialog calls installPDFConfrimation.
            malAlertDialog.setRequest(PDF_INSTALLATION);
            malAlertDialog.showConfirmation("Application Not Found", "Install the application to check PDF");
        }

    }

    public void openDocument(String path) {
        File file = new File(path);
        // Only directories are rejected: a path that does not exist is still handed to the reader.
        if (!file.isDirectory()) {
            showDocument(file.getAbsolutePath());
        }
    }

    public void showDocument(String path) {
        // The reader is started with empty password and signature extras.
        Intent intent = new Intent(getActivity(), PDFReaderAct.class);
        intent.putExtra("PDFPath", path);
        intent.putExtra("PDFPswd", "");
        intent.putExtra("PDFSign", "");
        intent.putExtra("IsFromAdavnce", false);
        intent.putExtra("is_here", false);
        // Because the activity starts the reader, result code 300 is delivered to the activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 300);
    }


    private void CopyAssetsbrochure(File dir) {
        AssetManager assetManager = getActivity().getAssets();
        InputStream in = null;
        OutputStream out = null;
        // The bundled asset is written under the target name amortization.pdf.
        try {
            in = assetManager.open("tabelle_fr.pdf");
            out = new FileOutputStream(dir.toString());
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
            // A failed copy deletes the partial file, so initPDF finds nothing and tries again on
            // the next setup.
            dir.delete();
        } finally {
            // The streams are closed again in finally to cover the exception path; errors from a
            // second close are ignored.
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


    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Only the bytes actually read are
        // written, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void showOrEdit(ImageButton v) {
        String path = null;
        String comments = "";
                // The tag set in initImageCapureObjects selects the slot. currentImageViewActive
                // is set first so that OnSaveImage writes results to the same slot.
                switch ((int) v.getTag()) {
            case 1:
                currentImageViewActive = 1;
                path = keyDefect.getDefect_image1();
                comments = keyDefect.getDefect_image1_comments();
                break;

            case 2:
                currentImageViewActive = 2;
                path = keyDefect.getDefect_image2();
                comments = keyDefect.getDefect_image2_comments();
                break;
            case 3:
                currentImageViewActive = 3;
                path = keyDefect.getDefect_image3();
                comments = keyDefect.getDefect_image3_comments();
                break;
        }

        // With a header of "Keys : Front door" and a title of "Scratch", the name is "Keys : Front
        // door/Scratch". The replace below turns it into "Keys / Front door/Scratch".
        String imageName = title.getText().toString() + "/" + commentTitle.getText().toString();

        String str_title = imageName != null ? imageName.replace(":", "/") : "";

        // An empty slot opens the capture controller; a slot that already has a file opens the
        // editor with the stored photo comment.
        if (path == null || path.isEmpty()) {
            imageController = new ImageCaptureController(v, v.getContext(), v, HPDirectoryTypes.KEYS, mSaveImageListener, path, str_title,true);
            imageController.setListener(this);
        } else {
            imageEditor = new ImageEditorController(getActivity(), v, new File(path), mSaveImageListener, comments, str_title,true);
        }
        // The fragment keeps no reference to either controller; results reach it only through
        // mSaveImageListener, and for captures through this fragment as listener.
        imageController = null;
        imageEditor = null;
    }


    private HpAlertDialog malAlertDialog;


    @Override
    public void onClick(DialogInterface dialog, int which, int requestCode) {
        switch (requestCode) {
            case SAVE_CONFIRMATION:
                // SAVE_CONFIRMATION saves (or skips saving) and then reopens the defect-type
                // popup.
                onSaveConfirmation(which);
                break;
            case PDF_INSTALLATION:
                installPDFConfrimation(which);
                break;
            case SAVE_CONFIRMATION_EDIT:
                // After the save decision, onEditMode switches the form to defectToEdit.
                onEditSavedConfirmation(which);
                onEditMode();
                break;
        }

    }

    String inProgressAlertMessage;

    /**
     * One dialog serves two purposes: entering a free title (isCharge false) and entering a value
     * for a tenant charge (isCharge true). Its OK button stays disabled until the input holds
     * non-blank text.
     */
    public void showEditableDialog(String objectRefCode, boolean isCharge, int postion) {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.alert_custom_box, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(view);
        builder.setCancelable(false);

        /**
         * Limiting the given defect input to 0-100
         */
        if (postion == 3) {
            // For the charge at list position 3, entry is limited by InputFilterMinMax to the
            // range 0 to 100.
            EditText input = (EditText) view.findViewById(R.id.input_vlaue);
            input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        }
        /**
         * Setting max input length for given defect input
         */
        if (postion == 4 || postion == 5) {
            // For list positions 4 and 5, entry is capped at 10 characters.
            EditText input = (EditText) view.findViewById(R.id.input_vlaue);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }


        // Hyphens are removed before matching, so "tcl-4" becomes "tcl4". With hypothetical
        // strings "Amount" and currency "CHF", entering 50 then produces "Amount : 50CHF".
        if (objectRefCode.replace("-", "").contains("tcl3")) {
            msg = "%s%" + SplitViewControllerFragment.paid_by;
            alertTitle = SplitViewControllerFragment.paid_by_msg;
        } else if (objectRefCode.replace("-", "").contains("tcl4")) {
            msg = SplitViewControllerFragment.amount_defined + " : %s" + Global.curreny;
            alertTitle = SplitViewControllerFragment.amnt_defined_msg;
        } else if (objectRefCode.replace("-", "").contains("tcl5")) {
            msg = SplitViewControllerFragment.real_cost + " : %s" + Global.curreny;
            alertTitle = SplitViewControllerFragment.real_cost_msg;
        }

        this.getResources().getIdentifier(objectRefCode.replace("-", "") + "_title", "string", "com.app.android.homepad.pro");
        // Looks up a string resource named after the code without hyphens, with the suffix
        // "_message"; the result is 0 when no such resource exists.
        int messageId = this.getResources().getIdentifier(objectRefCode.replace("-", "") + "_message", "string", "com.app.android.homepad.pro");
        EditText input = null;
        // Only the charge dialog gets a cancel button. The title dialog is also non-cancelable, so
        // it closes only through OK, after a title has been entered.
        if (isCharge) {
            builder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The view is captured by the closure, so the input is read from this dialog's own
                // layout.
                EditText input = (EditText) view.findViewById(R.id.input_vlaue);
                String comment = input.getText().toString();
                if (isCharge) {
                    String chargesMsg = "";
                    // When msg has no %s, messageId must name an existing string resource,
                    // otherwise getString fails.
                    if (msg != null && msg.contains("%s"))
                        chargesMsg = String.format(msg, comment);
                    else
                        chargesMsg = String.format(getString(messageId), comment);
                    chargelayout.setVisibility(View.VISIBLE);
                    chargeEditText.setText(chargesMsg);
                    // The raw entry is stored as "amount" next to the code, while the charge field
                    // shows the formatted message.
                    keyDefect.setCharge_type(createChargesJSON(objectRefCode, comment));
                    keyDefect.setCharge(chargeType);
                    // The defect is counted in Global.charges only the first time it receives a
                    // tenant charge.
                    if(!ischarge){
                        Global.charges++;
                        if (Global.imageCountListener != null)
                            Global.imageCountListener.addOutGoingCharCount();
                        ischarge = true;
                    }
                } else {
                    // Title mode updates both the field and titleForNextComment, so saveComment
                    // uses the entered text.
                    commentTitle.setText(comment);
                    titleForNextComment = comment;
                }
            }
        });


        if (isCharge) {
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(alertTitle);
            textView.setTextColor(Color.BLACK);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.title);
            // The heading combines the global prompt with the localized keys and defect labels.
            textView.setText(Global.enter_title + " : " + constanceLocalization.keys + " " + constanceLocalization.defect);
        }

        AlertDialog dialog = builder.show();
        // The positive button is available only after show(); it starts disabled, and
        // InputTextListener enables it once the input is non-blank.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        input = (EditText) view.findViewById(R.id.input_vlaue);

        if (!isCharge) {
            // Title entry switches to plain text; charge entry keeps the input type set in the
            // layout.
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        input.addTextChangedListener(new InputTextListener(button));
        button.setEnabled(false);
    }

    /**
     * The field must be a KeyTitleEditText because of the editMode cast. The soft keyboard is
     * requested after 200 ms, once focus has settled.
     */
    public void enableEditOption(final EditText elementTextView) {
        elementTextView.setEnabled(true);
        elementTextView.requestFocus();
        ((KeyTitleEditText) elementTextView).editMode();
        elementTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm != null) {
                    imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(elementTextView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);

    }

    private void installPDFConfrimation(int which) {
        // Only the positive answer opens the store listing; any other answer closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openGooglePlay();
        }
    }

    private void openGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.adobe.reader"));
        startActivity(intent);
    }

    private void onSaveConfirmation(int which) {
        // Either answer ends the pending save: yes writes the defect, while no marks it as saved
        // so later saveComment calls skip it. The type popup opens in both cases.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ischarge = false;
            saveComment();
        } else
            isActiveSaved = true;
        mQuickAction.show(allCommentButton);
    }

    private void onEditSavedConfirmation(int which) {
        // As in onSaveConfirmation, but without reopening the popup.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            saveComment();
        } else
            isActiveSaved = true;

    }

    private void saveComment() {
        hideKeyboard();
        // The guard makes repeated calls (add, back, edit, save-confirmation) write the same
        // defect at most once, until isActiveSaved is reset.
        if (!isActiveSaved) {
            // When the title holds the reference code "kdl-6", the typed title replaces the
            // reference code as well, so the stored title is the user's text.
            if(keyDefect.getTitle().equals("kdl-6")) {
                keyDefect.setSectionTitle(titleForNextComment);
                keyDefect.setTitle(titleForNextComment);
            }
            keyDefect.setSectionTitle(titleForNextComment);
            keyDefect.setDescription(description.getText().toString());
            // Every save assigns a fresh time-based UUID, in edit mode as well.
            keyDefect.setKey_defects_uuid(UUID_Generator());
            // A new defect increments Global.remarks and is added under keyPosition. An edited
            // defect is already held by KeyProperty, so only the list needs refreshing.
            if (!isEditable) {
                Global.remarks++;
                keyProperty.addKeyDefect(keyPosition, keyDefect);
                KeyProperty.getInstance().updateAdapterDatasetChanged();
            } else
                keyProperty.updateAdapterDatasetChanged();
            isActiveSaved = true;
        }
    }

    private String UUID_Generator() {
        // A time-based generator gives a version-1 UUID, returned in the standard 8-4-4-4-12 hex
        // form in upper case.
        UUID uuid = Generators.timeBasedGenerator().generate();
        return uuid.toString().toUpperCase();
    }

    @Override
    public void onSave(View v) {
        // Called by KeyTitleEditText when typing ends. For the charge field, the free text itself
        // becomes "charge_type" with an empty amount. For example, "Key fee" is stored as
        // {"charge_type":"Key fee","amount":"",…}, and populateDataForEdit later shows it through
        // its final else branch.
        if (v.getId() == chargeEditText.getId()) {
            keyDefect.setCharge_type(createChargesJSON(((TextView) v).getText().toString(), ""));
            keyDefect.setCharge(chargeType);
        } else
            titleForNextComment = commentTitle.getText().toString();
    }

    @Override
    public void onEditDefect(PI_key_defects defect) {
        // The current defect is saved before switching; if it was already saved this does nothing,
        // and onEditMode then loads the chosen defect.
        hideKeyboard();
        defectToEdit = defect;
        saveComment();
        onEditMode();
    }

    /**
     * On Editing the given records
     */
    private void onEditMode() {
        // isEditable is set even when defectToEdit is null, so a later saveComment refreshes the
        // list instead of adding a defect.
        isEditable = true;
        if (defectToEdit != null) {
            populateDataForEdit(defectToEdit);
            defectToEdit = null;
            // Resetting isActiveSaved lets the next saveComment write the edits.
            isActiveSaved=false;
        }
    }


    /**
     * populating the data to edit in current window
     */
    private void populateDataForEdit(PI_key_defects defectToEdit) {
        commentTitle.setText(defectToEdit.getSectionTitle());
        description.setText(defectToEdit.getDescription());
        // From here on keyDefect is the given object, so later setters change it directly.
        this.keyDefect = defectToEdit;
        // A non-empty charge_type is parsed as JSON. getString throws if "charge_type" or "amount"
        // is missing, and the catch then leaves the charge field empty.
        if (keyDefect.getCharge_type() != null && !keyDefect.getCharge_type().isEmpty()) {
            chargelayout.setVisibility(View.VISIBLE);
            JSONObject object;
            String code = "";
            try {
                object = new JSONObject(keyDefect.getCharge_type());
                code = object.getString("charge_type");
                String comment = object.getString("amount");

                if (code != null) {

                    // A tenant code with an amount other than empty or "0" gets a formatted
                    // message; tenant codes without an amount show just the charge name.
                    if (comment != null && comment.length() > 0 && !comment.equals("0") && code.contains("tcl-")) {
                        if (mOutgoingCharges == null) {
                            // This lookup list is built with the fixed language argument 1, not
                            // Global.LANGUAGE_CODE.
                            mOutgoingCharges = new OutgoingCharges(getActivity(), 1);
                        }
                        String msg = null;
                        // These are the same formats as in showEditableDialog, so a reopened
                        // defect shows the same message that was first displayed.
                        if (code.replace("-", "").contains("tcl3")) {
                            msg =   "%s%" + SplitViewControllerFragment.paid_by;
                        } else if (code.replace("-", "").contains("tcl4")) {
                            msg = SplitViewControllerFragment.amount_defined + " : %s" + Global.curreny;

                        } else if (code.replace("-", "").contains("tcl5")) {
                            msg = SplitViewControllerFragment.real_cost + " : %s" + Global.curreny;
                        }

                        if (msg != null && msg.trim().length() > 0) {
                            String str_title = msg;
                            String str_message = String.format(str_title, comment);
                            chargeEditText.setText(str_message);

                        } else {
                            mOutgoingCharges.getTitleForReffCode(code);
                            // Fallback for other tenant codes: the "<code>_message" string
                            // resource, with ".- CHF" replaced by the current currency before the
                            // amount is filled in.
                            int identifier = this.getResources().getIdentifier(code.replace("-", "") + "_message", "string", "com.app.android.homepad.pro");
                            String inProgressAlertMessage = this.getString(identifier);
                            inProgressAlertMessage = inProgressAlertMessage.replace(".- CHF", Global.curreny);
                            String chargesMsg = String.format(inProgressAlertMessage, object.getString("amount"));
                            chargeEditText.setText(chargesMsg);
                        }
                        ischarge = true;

                    } else if (code.contains("tcl-")) {
                        if (mOutgoingCharges == null) {
                            mOutgoingCharges = new OutgoingCharges(getActivity(), 1);
                        }
                        String chargeTitle = mOutgoingCharges.getTitleForReffCode(code);
                        chargeEditText.setText(chargeTitle);

                        ischarge = true;
                    } else if (code.contains("ocl-")) {
                        if (mOwnerOutgoingCharges == null) {
                            mOwnerOutgoingCharges = new OwnerChargesList(getActivity(), 1);
                        }
                        String chargeTitle = mOwnerOutgoingCharges.getTitleForReffCode(code);
                        chargeEditText.setText(chargeTitle);

                        ischarge = false;
                    } else {
                        // Codes from neither list, such as free text saved through onSave, are
                        // shown as stored.
                        chargeEditText.setText(code);
                        ischarge = false;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                chargeEditText.setText("");
            }
            // The final value overrides the branches above: the charge counts only when text is
            // shown and the stored charge is not OWNER_CHARGE (3).
            if(chargeEditText.getText().toString().trim().length()>0 && keyDefect.getCharge()!=3){
                ischarge = true;
            }else{
                ischarge = false;
            }

        } else {
            ischarge = false;
            chargelayout.setVisibility(View.INVISIBLE);
        }
        // Each slot shows the stored photo, or the camera icon when its path is empty.
        updateImagesFromFile(commentImage_1, keyDefect.getDefect_image1());
        updateImagesFromFile(commentImage_2, keyDefect.getDefect_image2());
        updateImagesFromFile(commentImage_3, keyDefect.getDefect_image3());

    }

    private void updateImagesFromFile(ImageButton view, String path) {
        if (path != null && !path.isEmpty()) {
            File imgFile = new File(path);
            // Thumbnails are scaled to the thumb dimensions, so large photos are not loaded at
            // full size into the buttons.
            mPicasso.load(imgFile).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(view);
        } else {
            mPicasso.load(R.drawable.camera_icon).into(view);
        }
    }


    public void hideKeyboard() {
        try {
            // Any failure, for example when no view has focus and getCurrentFocus returns null, is
            // ignored, so hiding the keyboard never interrupts a click.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching the radio rebuilds the list from the matching source, sets chargeType, and
        // swaps the text colors so the selected side shows in white.
        switch (checkedId) {
            case R.id.tenant_button:
                chargesList.invalidate();
                if (mOutgoingCharges != null) {
                mOutgoingCharges=null;
                }
                mOutgoingCharges = new OutgoingCharges(getActivity(), Global.LANGUAGE_CODE);
                String chages[] = mOutgoingCharges.getKeys();
                chargesAdapter = new ChargersAdapter(getActivity(), chages);
                if (chargesAdapter != null)
                    chargesList.setAdapter(chargesAdapter);
                chargeType = TENANT_CHARGE;

                tenant_button.setTextColor(Color.parseColor("#FFFFFF"));
                owner_button.setTextColor(Color.parseColor("#0000FF"));
                break;
            case R.id.owner_button:
                chargesList.invalidate();
                if (mOwnerOutgoingCharges != null) {
                mOwnerOutgoingCharges=null;
                }
                mOwnerOutgoingCharges = new OwnerChargesList(getActivity(), Global.LANGUAGE_CODE);
                if (owner != null) {
                    owner=null;
                }
                owner = mOwnerOutgoingCharges.getKeys();
                if (chargesAdapter != null) {
                    chargesAdapter=null;
                }
                chargesAdapter = new ChargersAdapter(getActivity(), owner);
                chargesList.setAdapter(chargesAdapter);
                chargeType = OWNER_CHARGE;

                tenant_button.setTextColor(Color.parseColor("#FF0000"));
                owner_button.setTextColor(Color.parseColor("#FFFFFF"));
                break;

        }
    }

    /**
     * List view item OnClick Listener
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before the choice is applied, so any value dialog opens on its own.
        if (quickAction != null)
            quickAction.dismiss();
        String title = chargesAdapter.getItem(position);
        // The first charge ever chosen sets the Intercom user attribute "added a charge" when the
        // network is up. Offline, the flag is set anyway, so the attribute is not sent later.
        if(!mSharedPreferences.getBoolean("addedcharge",false)){
            if(NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                Map<String, Object> map = new HashMap();
                map.put("added a charge", true);
                UserAttributes.Builder builderUser = new UserAttributes.Builder();
                Intercom.client().updateUser(builderUser.withCustomAttributes(map).build());
                mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
            }else {
                mSharedPreferences.edit().putBoolean("addedcharge", true).commit();
            }
        }

        if (chargeType == TENANT_CHARGE) {

            String code = mOutgoingCharges.getObjectRefCodeForKey(title, position);
            // Tenant positions 0–2, 6 and 7 are applied immediately. Positions 3–5 ask for a value
            // through the dialog. Any other position opens the charge field for free text. For
            // example, position 4 opens the dialog with a 10-character limit.
            if ((position >= 0 && position <= 2) || position == 6 || position == 7) {

               chargeEditText.setEnabled(false);
                keyDefect.setCharge_type(createChargesJSON(code, ""));

                chargelayout.setVisibility(View.VISIBLE);
                keyDefect.setCharge(chargeType);
                chargeEditText.setText(title);

                if(!ischarge){
                    Global.charges++;
                    if (Global.imageCountListener != null)
                        Global.imageCountListener.addOutGoingCharCount();
                    ischarge = true;
                }

            } else if (position >= 3 && position <= 5) {
                chargeEditText.setEnabled(false);
                objectRefereceIdForCharges = code;
                // The position is passed so that showEditableDialog applies the matching input
                // filter.
                showEditableDialog(code,true, position);
            } else {
                showKeyBoard(chargeEditText, 500);
                
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText("");
                enableEditOption(chargeEditText);
                if(!ischarge){
                    Global.charges++;
                    if (Global.imageCountListener != null)
                        Global.imageCountListener.addOutGoingCharCount();
                    ischarge = true;
                }
            }


        } else if (chargeType == OWNER_CHARGE) {

            String code = mOwnerOutgoingCharges.getObjectRefCodeForKey(title, position);
            keyDefect.setCharge(chargeType);
            // Any owner code containing "ocl-4" opens the field for free text; all other owner
            // codes are stored directly. In both cases a previously counted tenant charge is
            // uncounted, because owner charges are not counted.
            if (code.contains("ocl-4")) {
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText("");
                enableEditOption(chargeEditText);
                if (ischarge) {
                    if (Global.charges > 0)
                        Global.charges--;
                    if (Global.imageCountListener != null)
                        Global.imageCountListener.addOutGoingCharCount();
                    ischarge = false;
                }
            } else {

                    chargeEditText.setEnabled(false);
                    keyDefect.setCharge_type(createChargesJSON(code, ""));
                    keyDefect.setCharge(chargeType);
                    chargelayout.setVisibility(View.VISIBLE);
                    chargeEditText.setText(title);
                    if (ischarge) {
                        if (Global.charges > 0)
                            Global.charges--;
                        if (Global.imageCountListener != null)
                            Global.imageCountListener.addOutGoingCharCount();
                        ischarge = false;
                    }

            }
        }

    }


    /**
     * Builds the stored charge record. With code "tcl-1", an empty comment and chargeType 0, it
     * gives
     * {"charge_type":"tcl-1","amount":"","tenant_type":"0","date_of_creation":"","date_of_modification":""}.
     * If building fails, null is returned and stored.
     */
    private String createChargesJSON(String code, String comment) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("charge_type", code);
            obj.put("amount", comment);
            obj.put("tenant_type", chargeType + "");
            obj.put("date_of_creation", "");
            obj.put("date_of_modification", "");
            return obj.toString();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Receives photo results from the capture and editor controllers and writes them into the slot
     * recorded in currentImageViewActive.
     */
    private class OnSaveImage implements OnImageSaved {
        @Override
        public void onImageSaved(boolean status, String path) {
            if(currentImageViewActive==-1)
                return;
            switch (currentImageViewActive) {
                case 1:
                    keyDefect.setDefect_image1(path);
                    break;
                case 2:
                    keyDefect.setDefect_image2(path);
                    break;
                case 3:
                    keyDefect.setDefect_image3(path);
                    break;
            }
        }

        @Override
        public void onImageDeleted()
        {
            if(currentImageViewActive==-1)
                return;
            switch (currentImageViewActive)
            {
                case 1:
                    // A deleted photo clears the slot's path, so the next tap on that slot opens
                    // capture again.
                    keyDefect.setDefect_image1(null);
                    break;
                case 2:
                    keyDefect.setDefect_image2(null);
                    break;
                case 3:
                    keyDefect.setDefect_image3(null);
                    break;
            }
        }

        @Override
        public void saveComment(String comment){
            if(currentImageViewActive==-1)
                return;
            switch (currentImageViewActive)
            {
                case 1:
                    keyDefect.setDefect_image1_comments(comment);
                    // With Global.ask_auto_photos on and slot 2 empty, saving slot 1's comment
                    // opens slot 2 after 500 ms; slot 2 leads to slot 3 in the same way, and slot
                    // 3 ends the chain.
                    if((keyDefect.getDefect_image2()==null || keyDefect.getDefect_image2().length()<=0) && Global.ask_auto_photos)
                        commentImage_2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This check runs before the delayed open.
                                if(commentImage_2.getContext()!=null)
                                    showOrEdit(commentImage_2);
                            }
                        },500);
                    break;
                case 2:
                    keyDefect.setDefect_image2_comments(comment);
                    if((keyDefect.getDefect_image3()==null || keyDefect.getDefect_image3().length()<=0) && Global.ask_auto_photos)
                        commentImage_3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(commentImage_3.getContext()!=null)
                                    showOrEdit(commentImage_3);
                            }
                        },500);
                    break;
                case 3:
                    keyDefect.setDefect_image3_comments(comment);
                    break;
            }


        }


    }

    /**
     * Handles the second popup with the same tenant rules as onItemClick, with two differences.
     * Positions 6 and 7 fall through to free text here, and the dialog gets position 0, so no
     * input filter is applied. mOutgoingCharges must already exist.
     */
    private class OnChargesOptionSelected implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            String title = source.getActionItem(pos).getTitle();
            String code = mOutgoingCharges.getObjectRefCodeForKey(title, pos);

            if (pos >= 0 && pos <= 2) {
                chargeEditText.setEnabled(false);
                keyDefect.setCharge_type(createChargesJSON(code, ""));
                keyDefect.setCharge(chargeType);
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText(title);
                if(!ischarge){
                    Global.charges++;
                    if (Global.imageCountListener != null)
                        Global.imageCountListener.addOutGoingCharCount();
                    ischarge = true;
                }

            } else if (pos >= 3 && pos <= 5) {
                chargeEditText.setEnabled(false);
                objectRefereceIdForCharges = code;
                showEditableDialog(objectRefereceIdForCharges,true, 0);
            } else {
                showKeyBoard(chargeEditText, 500);
                chargelayout.setVisibility(View.VISIBLE);
                chargeEditText.setText("");
                enableEditOption(chargeEditText);
                if(!ischarge){
                    Global.charges++;
                    if (Global.imageCountListener != null)
                        Global.imageCountListener.addOutGoingCharCount();
                    ischarge = true;
                }
            }
        }
    }

    /**
     * Starts a fresh defect from the chosen type. It resets the form, the thumbnails, the charge
     * layout and all three flags, so the next saveComment adds a new entry. Creation and
     * modification dates are set only on this path.
     */
    private class OnDefectOptionSelected implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            keyDefect = new PI_key_defects();
            titleForNextComment = source.getActionItem(pos).getTitle();
            keyDefect.setTitle(keyReffCode(titleForNextComment));
            keyDefect.setDate_of_creation(Global.getCurrentDate());
            keyDefect.setDate_of_modification(Global.getCurrentDate());
            commentTitle.setText(titleForNextComment);
            if (titleForNextComment.equals("Other") || titleForNextComment.equals("Autre") || titleForNextComment.equals("Weiteres") || titleForNextComment.equals("Andere"))
                showEditableDialog("",false, 0);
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
        }
    }


    /**
     * Enables the dialog's positive button only while the input contains non-blank text; for
     * example, "   " keeps it disabled.
     */
    private class InputTextListener implements TextWatcher {
        private Button mPositiveButton;

        public InputTextListener(Button button) {
            mPositiveButton = button;

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            /**
             * Enabling OK button if text length is greater 0 otherwise
             * disabling
             */
            if (editable.toString().trim().length() > 0) {
                mPositiveButton.setEnabled(true);
            } else
                mPositiveButton.setEnabled(false);


        }
    }

    /**
     * Makes the field focusable and focuses it, then shows the keyboard after the given delay. imm
     * must already be set; any exception is printed and ignored.
     */
    private void showKeyBoard(final EditText editText, int delay) {
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.requestFocusFromTouch();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Localized labels, loaded in onActivityCreated and read again when building the title dialog
     * heading.
     */
    ConstantLocalization constanceLocalization;
    JSONObject obj_defect_web;
    JSONObject obj_defect_loc;

    @Override
    public void saveCooment() {
        // Simulating the back click runs the full back handling: flag reset, title flush, save,
        // and popping the screen.
        back.performClick();

    }


    /**
     * Nothing needs to happen when the HpAlertDialog is dismissed.
     */
    @Override
    public void onDismiss() {

    }
}
