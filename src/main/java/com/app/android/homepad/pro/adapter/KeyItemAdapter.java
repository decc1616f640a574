/*
 * Backs a list that mixes key rows (PI_keys) with defect rows (PI_key_defects) from one
 * PropertySection list, inflating a separate layout and view holder for each kind. getView picks
 * the kind through getItemViewType and tags each interactive child view with its list position,
 * and the listener classes read that tag back to find their item. Key count, description and key
 * photo changes are written onto the PI_keys item and forwarded through the shared KeyProperty
 * instance's key action listener, while remark choices and defect edits go to the
 * KeyControllerListener passed in. The description and image callbacks share
 * currectKeyItemToModify, so they act on whichever key a focus gain or key image click set last.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.camera.android.CameraHostProvider;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.ImageControllerListener;
import com.app.android.homepad.pro.listener.KeyControllerListener;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Each item is either a PI_keys header or a defect row. getView inflates its own layouts, so the
 * resource and text view ids handed to the ArrayAdapter constructor are not used for drawing rows.
 */
public class KeyItemAdapter extends ArrayAdapter<PropertySection> {

    /**
     * View type codes from getItemViewType. Android needs them to lie in 0 to getViewTypeCount() -
     * 1, which here is 0 and 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Remark lookup built with the global language code; getActionItemFor asks it for the remark
     * names of a key's type ref code.
     */
    private final KeysRemarksList KeyRemart;
    /**
     * Holds the remark popup built by the latest comment click.
     */
    public QuickAction quickAction;
    /**
     * Photo path last read from a key on a key image click, or last reported by ImageSavedImpl
     * after a save.
     */
    public String image_path;
    TextView propertinspection;
    /**
     * Container Context
     */
    Context ctx;
    ImageCaptureController imageCapture;
    ImageEditorController imageEditor;
    ImageControllerListener imageListener;
    /**
     * Default labels, replaced in the constructor by localized text when it loads. editButton_ is
     * applied when a defect holder is created, and comment and desc when a key holder is created
     * or bound.
     */
    String editButton_ = "Edit", comment = "Comment", desc = "Description";
    CameraHostProvider host;
    private int parentPostion;
    private long mLastClickTime = 0;
    private KeyProperty mKeyProperty;
    /**
     * Key being edited. It is set when a description field gains focus or a key image is clicked,
     * and it is read by OnFoucs on focus loss and by every ImageSavedImpl callback. It stays null
     * until one of those events happens.
     */
    private PI_keys currectKeyItemToModify;
    /**
     * One watcher shared by all rows. It is replaced on each focus gain and removed before a row
     * is rebound, so that loading a stored description is not forwarded as typing.
     */
    private OnDescriptionTextChange descriptionWatcher;
    private LayoutInflater inflater;
    private ImageSavedImpl mImageSavedImpl;
    private SharedPreferences mSharedPreferences;
    private JSONObject obj_web, obj_loc;
    private Picasso mPicasso;
    Button close_btn;
    String photTitle;
    protected String keyObjectRefereceID;

    /**
     * Defect model strings for the current region, used to localize the Edit label, with web text
     * taking priority over local text.
     */
    private JSONObject obj_DefectModelScreen_web, obj_DefectModelScreen_local;


    KeyControllerListener listener;
    /**
     * List position of the key whose comment button was clicked last, or -1 before any click.
     * QuickMenuItemListener passes it on with the chosen remark.
     */
    private int currentPositionSelected = -1;
    /**
     * Thumbnail buttons inside the shared hint popup, one for each of a defect's three image
     * paths.
     */
    private ImageButton cam1, cam2, cam3;
    InputMethodManager imm;
    /**
     * hint popup
     */
    QuickAction image_charges_hint_popup;
    /**
     * Created on the first delete click and reused after that. Each delete click replaces its
     * listener, so an answer acts on the button clicked most recently.
     */
    HpAlertDialog hpDialog;

    /**
     * Loads the localized labels, the remark lookup and the hint popup once. A failure in either
     * try block is swallowed, which leaves the default labels or a partly built popup with some of
     * its views still null.
     */
    public KeyItemAdapter(Context ctx, List<PropertySection> objects, KeyControllerListener listener, JSONObject obj_web, JSONObject obj_loc, String photTitle) {
        super(ctx, R.layout.keys_list_header_row_type1, R.id.key_type, objects);
        this.ctx = ctx;
        this.obj_web = obj_web;
        this.obj_loc = obj_loc;
        KeyRemart = new KeysRemarksList(ctx, Global.LANGUAGE_CODE);
        mImageSavedImpl = new ImageSavedImpl();
        inflater = (LayoutInflater) ctx
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mKeyProperty = KeyProperty.getInstance();
        this.listener = listener;
        obj_DefectModelScreen_web = new LocalizationService().getLocalizationObjectWeb(ctx, Global.getRegion(), Constants.DEFECT_MODEL);
        obj_DefectModelScreen_local = new LocalizationService().getLocalizationObjectLocal(ctx, Global.getRegion(), Constants.DEFECT_MODEL);
        this.photTitle = photTitle;
        Global.is_Remarks = true;
        mPicasso = Picasso.get();
        mSharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);

        try {
            comment = ConstantLocalization.getInstance(ctx).comment;
            desc = ConstantLocalization.getInstance(ctx).description;
            // Web localization wins over local. If neither has an Edit entry, the label stays
            // "Edit".
            if (obj_DefectModelScreen_web != null && obj_DefectModelScreen_web.has("Edit")) {
                editButton_ = obj_DefectModelScreen_web.getString("Edit");
            } else if (obj_DefectModelScreen_local != null && obj_DefectModelScreen_local.has("Edit")) {

                editButton_ = obj_DefectModelScreen_local.getString("Edit");
            }
        } catch (Exception ex) {

        }


        try {
            // One popup with three camera thumbnails and a text line, shared by the image count
            // and dollar sign clicks. OnClickforPopup sets the thumbnails and the text before each
            // show.
            image_charges_hint_popup = new QuickAction(ctx, 1, R.layout.image_dollar_popup);
            View popup = image_charges_hint_popup.mWindow.getContentView();
            cam1 = (ImageButton) popup.findViewById(R.id.cam1);
            cam2 = (ImageButton) popup.findViewById(R.id.cam2);
            cam3 = (ImageButton) popup.findViewById(R.id.cam3);
            propertinspection = (TextView) popup.findViewById(R.id.propertinspection);
            close_btn = (Button) popup.findViewById(R.id.close_btn);
            close_btn.setText(SplitViewControllerFragment.close);
            close_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Dismissing also hides any open keyboard first.
                        hidekeyboard(v);
                        if (image_charges_hint_popup != null) {
                            image_charges_hint_popup.dismiss();
                        }

                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception ex) {

        }


    }

    @Override
    public int getItemViewType(int position) {
        // Only a PI_keys item counts as a header. Every other PropertySection becomes an item row,
        // and populateDefectItems later casts it to PI_key_defects.
        return (getItem(position) instanceof PI_keys) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderKeyDefects mHolderKeyDefects;
        ViewHolderKey mHolderKey;

        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // This records the key row's position. populateDefectItems stamps the position of the
            // nearest key row above each defect row as its key item index, which the edit button
            // later passes to mKeyProperty.getKey().
            parentPostion = position;
            if (convertView == null) {
                convertView = getKeyView(parent);

                mHolderKey = initKeyViews(convertView);
                convertView.setTag(mHolderKey);
            } else {
                mHolderKey = (ViewHolderKey) convertView.getTag();

            }
            // Overwrites any tag left on a recycled child with the current position. The listeners
            // read this tag instead of capturing the position, so it must be refreshed on every
            // bind.
            setTag(position, mHolderKey.title_EditText,
                    mHolderKey.keycount_spinner,
                    mHolderKey.desc_EditText,
                    mHolderKey.keyImage, mHolderKey.commentButton);

            // Must run after setTag, because populateKeyItems reads the spinner's tag to work out
            // the indexer position.
            populateKeyItems(position, mHolderKey);
        } else {
            if (convertView == null) {
                convertView = getKeyDefectView(parent);

                mHolderKeyDefects = initKeyDefectViews(convertView);
                convertView.setTag(mHolderKeyDefects);
            } else {
                mHolderKeyDefects = (ViewHolderKeyDefects) convertView
                        .getTag();
            }
            // imageCount and dollorImage point at the same views as key_image_count and
            // dollar_sign, so those two views are tagged here. populateDefectItems tags
            // key_image_count again.
            setTag(position, mHolderKeyDefects.deleteButton,
                    mHolderKeyDefects.dollorImage,
                    mHolderKeyDefects.editButton,
                    mHolderKeyDefects.imageCount,
                    mHolderKeyDefects.keyDefectTitle
            );

            populateDefectItems(position, mHolderKeyDefects);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Tags each view with the list position.
     */
    private void setTag(int position, View... views) {
        for (View v : views)
            v.setTag(position);
    }

    /**
     * Initialize all views from item view
     *
     * @return ViewHolderKeyDefects
     */
    private ViewHolderKeyDefects initKeyDefectViews(View convertView) {
        // Called only for newly inflated defect rows, so the edit label is set once for each row
        // view and not on every rebind.
        ViewHolderKeyDefects mHolder = new ViewHolderKeyDefects();
        mHolder.deleteButton = (ImageButton) convertView
                .findViewById(R.id.comment_delete_button);
        mHolder.keyDefectTitle = (TextView) convertView
                .findViewById(R.id.key_type);
        mHolder.editButton = (Button) convertView
                .findViewById(R.id.edit_button);
        mHolder.key_image_count = (ImageButton) convertView
                .findViewById(R.id.key_image_count);

        mHolder.dollar_sign = (TextView) convertView
                .findViewById(R.id.dollar_sign);
        mHolder.editButton.setText(editButton_);

        // These two lookups reuse the ids of key_image_count and dollar_sign, so each pair of
        // holder fields names one view.
        mHolder.imageCount = (ImageButton) convertView
                .findViewById(R.id.key_image_count);
        mHolder.dollorImage = (TextView) convertView
                .findViewById(R.id.dollar_sign);

        // getView stores the same holder again after this returns.
        convertView.setTag(mHolder);
        return mHolder;
    }

    /**
     * Initialize views for key item
     */
    private ViewHolderKey initKeyViews(View convertView) {

        ViewHolderKey mHolder = new ViewHolderKey();

        mHolder.title_EditText = (TextView) convertView
                .findViewById(R.id.key_type);
        mHolder.keycount_spinner = (Spinner) convertView
                .findViewById(R.id.delear_info);
        mHolder.desc_EditText = (EditText) convertView
                .findViewById(R.id.desc);
        mHolder.keyImage = (ImageView) convertView
                .findViewById(R.id.key_image);


        mHolder.commentButton = (Button) convertView
                .findViewById(R.id.comment);


        // Keeps a long key title to one line in the header.
        mHolder.title_EditText.setSingleLine(true);
        mHolder.commentButton.setText(comment);

        mHolder.desc_EditText.setHint(desc);


        convertView.setTag(mHolder);
        return mHolder;
    }

    /**
     * Keys defect
     */
    private View getKeyDefectView(ViewGroup parent) {
        // attachToRoot is false, which leaves attaching the row to the ListView.
        return inflater.inflate(R.layout.keys_sublist_section_row_type1,
                parent, false);
    }

    /**
     * Keys
     *
     * @param parent
     * @return View
     */
    private View getKeyView(ViewGroup parent) {
        return inflater.inflate(R.layout.keys_list_header_row_type1, parent,
                false);
    }

    /**
     * Remarks list click listener
     */
    private class OnClickListenersForActionViews implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.comment_delete_button:
                    KeyItemAdapter.this.notifyDataSetChanged();
                    hidekeyboard(v);

                    if (hpDialog == null) {
                        hpDialog = new HpAlertDialog(ctx);
                    }
                    hpDialog.showConfirmation("Homepad", SplitViewControllerFragment.delteDefect);

                    // The listener is set after the dialog is shown, and only the positive button
                    // leads to a delete. The deletion call gets 0 and the defect's list position,
                    // which is read from the tag when the dialog is answered.
                    hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int which, int buttonType) {
                            if (which != DialogInterface.BUTTON_POSITIVE) {
                                return;
                            }
                            mKeyProperty.deleteKeyDefect(0, (Integer) v.getTag());
                        }
                    });

                    break;
                case R.id.comment:

                    hidekeyboard(v);
                    // Comment buttons exist only on key rows, so the item at the tagged position
                    // is cast to PI_keys.
                    currentPositionSelected = (Integer) v.getTag();
                    keyObjectRefereceID = ((PI_keys) getItem(currentPositionSelected)).getType_ref_code();
                    getActionItemFor(keyObjectRefereceID, v);
                    // Runs only while addedremark is false, and both branches set it to true. So
                    // the first comment click ends the check, and the custom user attribute is
                    // sent only if the network was available on that click.
                    if (!mSharedPreferences.getBoolean("addedremark", false)) {
                        if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {
                            HashMap<String, Object> customAttributes = new HashMap<>();
                            customAttributes.put("added a remark", Boolean.TRUE);
                            UserAttributes userAttributes = new UserAttributes.Builder().withCustomAttributes(customAttributes).build();
                            Intercom.client().updateUser(userAttributes);
                            // commit writes the flag synchronously before the handler returns.
                            mSharedPreferences.edit().putBoolean("addedremark", true).commit();

                        } else {
                            mSharedPreferences.edit().putBoolean("addedremark", true).commit();
                        }
                    }

                    break;

                default:
                    break;
            }

        }
    }


    /**
     * Action bar itemclick listener
     */
    private class QuickMenuItemListener implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int position,
                                int actionId) {
            listener.nextScreen_keyComment(currentPositionSelected,
                    keyObjectRefereceID, position);

        }

    }

    /**
     * Key counter.
     */
    private class OnKeyCounters implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> spin, View view,
                                   int position, long id) {

            // The spinner's tag is the key row's list position. The count check skips a tag that
            // now lies past the end of the list.
            int popScreenPosition = (int) spin.getTag();
            if (KeyItemAdapter.this.getCount() > popScreenPosition) {

                PI_keys key = (PI_keys) getItem(popScreenPosition);
                // The item gets the parsed entry, while onKeyCounterChange gets position + 1.
                // populateKeyItems restores the spinner with number_of_keys - 1, so the values
                // agree when entry i reads i + 1: choosing index 2 sends 3. Since populateKeyItems
                // attaches this listener before calling setSelection, rebinding a row can also
                // reach this method.
                key.setNumber_of_keys(Integer.parseInt((String) spin
                        .getItemAtPosition(position)));

                int keyIndexPositon = mKeyProperty
                        .getIndexerPosition(((Integer) spin.getTag()));
                mKeyProperty
                        .getKeyActionLister()
                        .onKeyCounterChange(keyIndexPositon,
                                position + 1);
            }


        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }


    /**
     * Description line handling on focus and fetch description input
     */
    private class OnFoucs implements View.OnFocusChangeListener {
        int indexerPosition;

        public OnFoucs(int indexerPosition) {
            this.indexerPosition = indexerPosition;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int keyIndexPositon = mKeyProperty.getIndexerPosition(((Integer) v.getTag()));
                mKeyProperty.getKeyActionLister()
                        .onKeyPositionChanged(keyIndexPositon, 0);
                currectKeyItemToModify = (PI_keys) getItem((Integer) v.getTag());
                ((TextView) v).removeTextChangedListener(descriptionWatcher);
                descriptionWatcher = new OnDescriptionTextChange(keyIndexPositon);
                ((TextView) v).addTextChangedListener(descriptionWatcher);

            } else {

                EditText inputTextView = (EditText) v;
                inputTextView.removeTextChangedListener(descriptionWatcher);
                // Writes to the key set by the latest focus gain or key image click.
                currectKeyItemToModify.setDescription(inputTextView.getText()
                        .toString());

                // This step uses the indexer position captured when the row was bound, while the
                // watcher uses the one computed on focus gain.
                mKeyProperty.getKeyActionLister().onKeyDescriptionChange(
                        0,
                        inputTextView.getText().toString(), indexerPosition);
            }
        }

    }

    /**
     * Description onchange listener
     */
    private class OnDescriptionTextChange implements TextWatcher {
        /**
         * Forwards each edit of the focused description to the key action listener as it is typed.
         * The PI_keys item itself is updated only when focus is lost.
         */
        int indexerPosition;

        public OnDescriptionTextChange(int indexerPosition) {
            this.indexerPosition = indexerPosition;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Ignores text changes that happen before any key has been made current.
            if (currectKeyItemToModify == null)
                return;
            mKeyProperty.getKeyActionLister().onKeyDescriptionChange(
                    0,
                    s.toString(), indexerPosition);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }

    /**
     * Internal class Image impl
     */
    private class ImageSavedImpl implements OnImageSaved {

        @Override
        public void onImageSaved(boolean isSaved, String file_path) {


            image_path = file_path;

            currectKeyItemToModify.setImage_path(image_path);


        }

        @Override
        public void onImageDeleted() {
            // With the path cleared, the next bind of this key shows the camera_icon placeholder.
            currectKeyItemToModify.setImage_path(null);
        }

        @Override
        public void saveComment(String comment) {
            currectKeyItemToModify.setImage_comment(comment);
        }

    }

    /**
     * Click listener
     */
    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            KeyItemAdapter.this.notifyDataSetChanged();
            hidekeyboard(v);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int tag = (int) v.getTag();
                    PI_key_defects defect = (PI_key_defects) getItem(tag);
                    // The key item index is the position of the nearest key row above, set during
                    // the defect's last bind. For a list of key, defect, defect, key, defect, the
                    // defect at position 4 gives 3, and that key's type ref code is sent along
                    // with the defect's own position.
                    int countNew = defect.getKeyItemIndex();

                    String type = mKeyProperty.getKey(countNew)
                            .getType_ref_code();
                    listener.editDefect(countNew, type, tag);

                }
            }, 500);

        }

    }

    /**
     * Method to populate defect items;
     */
    private void populateDefectItems(int position,
                                     ViewHolderKeyDefects mHolderKeyDefects) {
        // Binds one defect row: its title, click handlers, charge sign and image count icon.
        PI_key_defects key_defects = (PI_key_defects) getItem(position);

        // The defect takes the position of the nearest key row above it. The edit click sends that
        // value on as the key index.
        key_defects.setKeyItemIndex(findKeyRowPosition(position));

        mHolderKeyDefects.keyDefectTitle.setText(key_defects.getSectionTitle());
        mHolderKeyDefects.deleteButton.setOnClickListener((new OnClickListenersForActionViews()));
        mHolderKeyDefects.editButton.setOnClickListener((new OnClick()));
        // The key_image_count branch of OnClickforPopup never reads the value passed to its
        // constructor.
        mHolderKeyDefects.key_image_count.setOnClickListener(new OnClickforPopup(100));

        mHolderKeyDefects.dollar_sign.setOnClickListener(new OnClickforPopup(key_defects.getCharge()));

        // The charge sign is shown only for a non-blank charge type. A charge of 3 is blue and any
        // other charge red, and OnClickforPopup picks manager text for 3. INVISIBLE keeps the
        // sign's space in the layout.
        if (key_defects.getCharge_type() != null && key_defects.getCharge_type().trim().length() > 0) {
            mHolderKeyDefects.dollar_sign.setVisibility(View.VISIBLE);
            if (key_defects.getCharge() == 3) {
                mHolderKeyDefects.dollar_sign.setTextColor(Color.BLUE);
            } else {
                mHolderKeyDefects.dollar_sign.setTextColor(Color.RED);
            }
        } else {
            mHolderKeyDefects.dollar_sign.setVisibility(View.INVISIBLE);
        }
        // Counts the non-empty image paths. For example, with image1 and image3 set, sum is 2 and
        // the row shows camera_icon_two.
        int sum = 0;


        if (key_defects.getDefect_image1() != null && key_defects.getDefect_image1().length() > 0) {
            sum += 1;
        }
        if (key_defects.getDefect_image2() != null && key_defects.getDefect_image2().length() > 0) {
            sum += 1;
        }
        if (key_defects.getDefect_image3() != null && key_defects.getDefect_image3().length() > 0) {
            sum += 1;
        }

        mHolderKeyDefects.key_image_count.setTag(position);

        if (sum > 0) {
            switch (sum) {
                case 1:
                    mHolderKeyDefects.key_image_count.setImageResource(R.drawable.camera_icon_one);
                    mHolderKeyDefects.key_image_count.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mHolderKeyDefects.key_image_count.setImageResource(R.drawable.camera_icon_two);
                    mHolderKeyDefects.key_image_count.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mHolderKeyDefects.key_image_count.setImageResource(R.drawable.camera_icon_three);
                    mHolderKeyDefects.key_image_count.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            // Clears any icon left from a recycled row that had images.
            mHolderKeyDefects.key_image_count.setImageResource(0);
            mHolderKeyDefects.key_image_count.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Walks up from position until it reaches a PI_keys item or index 0. It returns 0 when no key
     * lies above, even if item 0 is not a key. In key, defect, key, defect, defect, position 4
     * gives 2.
     */
    private int findKeyRowPosition(int position) {
        int p = position;
        while (p > 0 && !(getItem(p) instanceof PI_keys)) {
            p--;
        }
        return p;
    }

    /**
     * Method to populate key items;
     */
    private void populateKeyItems(int position, final ViewHolderKey mHolderKey) {
        // Binds one key row: title, description, comment button, photo, key count and focus
        // handling.
        PI_keys key = (PI_keys) getItem(position);
        mHolderKey.title_EditText.setText(key.getSectionTitle());
        mHolderKey.desc_EditText.setHint(desc);
        // The watcher is detached before setText, so the stored description is not forwarded as a
        // typed change.
        mHolderKey.desc_EditText.removeTextChangedListener(descriptionWatcher);
        mHolderKey.desc_EditText.setText(key.getDescription());
        mHolderKey.commentButton
                .setOnClickListener((new OnClickListenersForActionViews()));

        //dialog launching for key image
        mHolderKey.keyImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(final View v) {

                hidekeyboard(v);

                int tag = (int) v.getTag();

                // Maps the row's list position to an index in KeyProperty's key list. The key
                // found there becomes the target of the ImageSavedImpl callbacks.
                int countNew = mKeyProperty.getIndexerPosition(tag);
                currectKeyItemToModify = mKeyProperty.getAllKeys().get(countNew);
                image_path = currectKeyItemToModify.getImage_path();
                String image_comment = currectKeyItemToModify.getImage_comment();


                // One controller is created per click: an editor when the key already has a photo,
                // a capture controller otherwise. Both report back through mImageSavedImpl and use
                // the adapter title plus the row title as their title.
                imageEditor = null;
                imageCapture = null;
                if (image_path != null && !image_path.isEmpty()) {
                    imageEditor = new ImageEditorController(ctx, (ImageButton) v, new File(image_path), mImageSavedImpl, image_comment, photTitle + "/" + mHolderKey.title_EditText.getText().toString(), true);
                } else {
                    imageCapture = new ImageCaptureController(v, getContext(), (ImageButton) v, HPDirectoryTypes.KEYS, mImageSavedImpl, image_path, photTitle + "/" + mHolderKey.title_EditText.getText().toString(), true);
                }

            }

            private QuickAction getQuickInst1() {
                return new QuickAction(ctx, 1, R.layout.image_view);
            }
        });

        mHolderKey.keycount_spinner.setOnItemSelectedListener(new OnKeyCounters());
        // A stored count of n selects index n - 1. A null count leaves the selection a recycled
        // spinner already had.
        if (key.getNumber_of_keys() != null) {
            mHolderKey.keycount_spinner.setSelection(key.getNumber_of_keys() - 1);
        }

        // Shows the key photo as a resized thumbnail, or the camera_icon placeholder when there is
        // no path.
        if (key.getImage_path() != null && !key.getImage_path().isEmpty()) {
            loadBitmap(key.getImage_path(), mHolderKey.keyImage);

        } else {
            mHolderKey.keyImage.setImageResource(R.drawable.camera_icon);
        }

        // Reports the bound key's indexer position, with 0, every time the row is bound.
        int indexerPosition = mKeyProperty
                .getIndexerPosition(((Integer) mHolderKey.keycount_spinner.getTag()));
        mKeyProperty.getKeyActionLister().onKeyPositionChanged(indexerPosition,
                0);

        // Limits the key description to 20 characters.
        mHolderKey.desc_EditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)});
        mHolderKey.desc_EditText
                .setOnFocusChangeListener(new OnFoucs(mKeyProperty
                        .getIndexerPosition((Integer) mHolderKey.keycount_spinner
                                .getTag())));


        // Returning false lets the spinner still handle the touch. The listener only hides the
        // keyboard when a press begins.
        mHolderKey.keycount_spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hidekeyboard(v);
                }
                return false;
            }
        });


    }

    /*
    * image count and dollar sign click listener
    * */
    private class OnClickforPopup implements View.OnClickListener {
        int chargeCatagory = -1;

        public OnClickforPopup(int chargeCatagory) {
            this.chargeCatagory = chargeCatagory;
        }

        @Override
        public void onClick(final View v) {
            hidekeyboard(v);
            switch (v.getId()) {

                case R.id.key_image_count:
                    int sum = 0;
                    try {

                        int tag = (int) v.getTag();
                        PI_key_defects key_defects = ((PI_key_defects) getItem(tag));
                        // All three thumbnails are made visible first, then updateImagesFromFile
                        // hides any without a path. With only image2 set, sum is 1 and only cam2
                        // stays visible.
                        cam1.setVisibility(View.VISIBLE);
                        cam2.setVisibility(View.VISIBLE);
                        cam3.setVisibility(View.VISIBLE);


                        /*
                         * update images
                         * @input @1--->ImageButton ,@2 file path
                         * @output  1 if valid  else 0
                         * */
                        sum += updateImagesFromFile(cam1, key_defects.getDefect_image1());
                        sum += updateImagesFromFile(cam2, key_defects.getDefect_image2());
                        sum += updateImagesFromFile(cam3, key_defects.getDefect_image3());


                    } catch (Exception ex) {

                    }
                    // The count line is formatted even if the block above threw, using whatever
                    // sum had reached by then.
                    propertinspection.setText(String.format(SplitViewControllerFragment.image_info, sum));

                    image_charges_hint_popup.show(v);
                    break;
                case R.id.dollar_sign:

                    cam1.setVisibility(View.INVISIBLE);
                    cam2.setVisibility(View.INVISIBLE);
                    cam3.setVisibility(View.INVISIBLE);

                    // A charge of 3 picks the manager text, matching the blue sign in
                    // populateDefectItems.
                    if (chargeCatagory == 3) {
                        propertinspection.setText(SplitViewControllerFragment.charge_info_manager);
                    } else {
                        propertinspection.setText(SplitViewControllerFragment.charge_info);
                    }
                    image_charges_hint_popup.show(v);
                    break;
                default:
                    break;
            }

        }

    }


    /*
     * update images
     * @input @1--->ImageButton ,@2 file path
     * @output  1 if valid  else 0
     * */
    private int updateImagesFromFile(ImageButton cameraView, String filepath) {
        if (filepath != null && !filepath.isEmpty()) {
            mPicasso.load(new File(filepath)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(cameraView);

            return 1;
        } else {
            cameraView.setVisibility(View.INVISIBLE);
        }
        return 0;
    }

    /*
     * hide keyboard.
     * */
    private void hidekeyboard(View v) {
        try {
            if (imm == null) {
                imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            if (((Activity) ctx).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    /**
     * Builds a new remark popup on each call, with one action per remark name given ids 0, 1, 2 in
     * the order the lookup returns them. That is why QuickMenuItemListener can pass the clicked
     * position straight on.
     */
    private void getActionItemFor(String type_ref_code, View v) {
        hidekeyboard(v);
        String[] actionslistGettingFromDatabase = KeyRemart.getKeys(type_ref_code);
        quickAction = new QuickAction(ctx, 1);
        quickAction.mWindow.setOutsideTouchable(true);
        quickAction.setOnActionItemClickListener(new QuickMenuItemListener());
        int kcount = 0;
        for (String name : actionslistGettingFromDatabase) {
            ActionItem item = new ActionItem(kcount, name);
            quickAction.addActionItem(item);
            kcount++;
        }
        quickAction.show(v);

    }

    public void loadBitmap(String path, ImageView imageView) {

        // Same thumbnail sizing as updateImagesFromFile, so key photos and defect thumbnails share
        // one size.
        mPicasso.load(new File(path)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(imageView);

    }

    /**
     * Holder for defect rows. Pairs of fields that reuse one id refer to the same view.
     */
    private static class ViewHolderKeyDefects {
        public ImageButton deleteButton, key_image_count, imageCount;
        public TextView keyDefectTitle, dollorImage;
        private TextView dollar_sign;
        public Button editButton;
    }

    /**
     * Holder for key rows. The spinner's tag doubles as the row position source for indexer
     * lookups.
     */
    private static class ViewHolderKey {
        public TextView title_EditText;
        public EditText desc_EditText;
        public Button commentButton;
        public Spinner keycount_spinner;
        public ImageView keyImage;
    }
}
