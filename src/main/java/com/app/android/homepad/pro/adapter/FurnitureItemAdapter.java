/*
 * Binds a list of room furniture records to rows, each with a title, a description, a delete icon
 * and three photo buttons. getView reuses a row holder, tags every child view with the row
 * position, and populateFurnitureItems maps that position through the furniture property's indexer
 * to the record it shows, then wires the listeners. A photo tap goes through showOrEdit, which
 * stores the record and the slot (1 to 3) in shared fields; the OnSaveImage callbacks later read
 * those fields to store a path, a comment or a deletion. Descriptions are edited in a modal
 * dialog, and deletion uses a cached confirm dialog that reads its target position from a field.
 */
package com.app.android.homepad.pro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Adapter to show furniture items in inspection
 *
 */

public class FurnitureItemAdapter extends ArrayAdapter<RoomFurniture> implements
        KeyTitleEditText.OnSaveTitleListener{
    /**
     * Photo slot of the last tapped button, from 1 to 3. It stays -1 until showOrEdit first runs,
     * and the OnSaveImage callbacks ignore every event while it is -1.
     */
    private int currentImageViewActive = -1;
    private String NEGATIVE_LABLE = "No";
    private String POSITIVE_LABLE = "Yes";
    private LayoutInflater mInflater;
    Context ctx;
    public String imagepath;
    /**
     * Record that the image callbacks write into. showOrEdit sets it to the tapped row's record,
     * but populateFurnitureItems also overwrites it on every row bind, so it holds whichever
     * record was set last.
     */
    private RoomFurniture currectRoomFurnitureItemToModify;
    RoomFurnitureProperty mRoomFurnitureProperty;
    private OnSaveImage mSaveImageListener;
    Picasso with;
    /**
     * Detached view created once in the constructor and passed to ImageCaptureController as its
     * anchor.
     */
    View anchorView;

    /**
     * Caches the inflater, the room's furniture property, one Picasso instance and the shared
     * image callback. It then picks localized Yes/No labels for the delete dialog: "fr", "de",
     * "nl" and "es"/"ca" each get their own strings, and any other language code falls back to the
     * default ones.
     */
    public FurnitureItemAdapter(Context context,
                                List<RoomFurniture> collection, PIRooms roomFurnitureProperty) {
        super(context, 0, R.id.furniture_item_txt, collection);
        ctx = context;
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        anchorView = new View(ctx);
        piRooms = roomFurnitureProperty;
        mRoomFurnitureProperty = piRooms.getFurnitureProperty();
        mSaveImageListener = new OnSaveImage();
        with = Picasso.get();

        if (Global.getLanguage(context).equals("fr")) {
            NEGATIVE_LABLE = context
                    .getString(R.string.alert_No_fr);
            POSITIVE_LABLE = context
                    .getString(R.string.alert_yes_fr);
        }else if (Global.getLanguage(context).equals("de")) {
            NEGATIVE_LABLE = context
                    .getString(R.string.alert_No_sw);
            POSITIVE_LABLE = context
                    .getString(R.string.alert_yes_sw);

        } else if (Global.getLanguage(context).equals("nl")) {
            NEGATIVE_LABLE = context
                    .getString(R.string.alert_No_nl);
            POSITIVE_LABLE = context
                    .getString(R.string.alert_yes_nl);
        }
        else if (Global.getLanguage(context).equals("es") || Global.getLanguage(context).equals("ca")) {
            NEGATIVE_LABLE = context
                    .getString(R.string.no_lang_es);
            POSITIVE_LABLE = context
                    .getString(R.string.yes_lang_es);
        }
        else {
            NEGATIVE_LABLE = context
                    .getString(R.string.alert_No);
            POSITIVE_LABLE = context
                    .getString(R.string.alert_yes);
        }

    }

    /**
     * Built on the first delete tap and shown again on later taps, so its button listeners are
     * created only once. Because of this they must read the pos field, not a position captured
     * when the dialog was built.
     */
    private AlertDialog mAlertDialog;

    private View getFurnitureView(ViewGroup parent) {
        return mInflater.inflate(R.layout.furniture_room_item, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolderFurniture mHolderFurniture;
        if (convertView == null) {
            view = getFurnitureView(parent);
            mHolderFurniture = initFurnitureViews(view);
            view.setTag(mHolderFurniture);
        } else {
            view = convertView;
            mHolderFurniture = (ViewHolderFurniture) view.getTag();
        }
        // Each child view gets the current position as an Integer tag, so listeners that survive
        // recycling can look up the right record when clicked.
        setTag(position, mHolderFurniture.title, mHolderFurniture.delete,
                mHolderFurniture.description, mHolderFurniture.img1,
                mHolderFurniture.img2, mHolderFurniture.img3);
        populateFurnitureItems(position, mHolderFurniture);
        return view;
    }

    /**
     * Position of the row whose delete icon was tapped last; the cached dialog's Yes button reads
     * it when clicked.
     */
    int pos;
    PIRooms piRooms;

    private void setTag(int position, View... views) {
        for (View v : views) {
            v.setTag(Integer.valueOf(position));
        }
    }

    /**
     * getIndexerPosition turns the adapter position into an index into the full furniture list,
     * and both the adapter item and the list entry are read at that index. For example, if the
     * indexer maps row 2 to 5, row 2 shows and edits record 5.
     */
    private void populateFurnitureItems(final int position, final ViewHolderFurniture mHolderFurniture) {
        int _GlobalPosititon = mRoomFurnitureProperty.getIndexerPosition((Integer) mHolderFurniture.description.getTag());
        RoomFurniture roomFurnitureItem = getItem(_GlobalPosititon);

        // The title text is read here, at bind time, and passed to the listener; it is not read
        // again on click.
        mHolderFurniture.delete
                .setOnClickListener(new OnClickListenersForActionViews(
                        mHolderFurniture,mHolderFurniture.title.getText().toString()));
        mHolderFurniture.description.setHint(SplitViewControllerFragment.desc);
        currectRoomFurnitureItemToModify = mRoomFurnitureProperty
                .getAllRoomFurniture().get(_GlobalPosititon);

        // A null description is shown as an empty field, so a recycled row never keeps the
        // previous record's text.
        if (currectRoomFurnitureItemToModify.getDescription() != null) {
            mHolderFurniture.description
                    .setText(currectRoomFurnitureItemToModify.getDescription()
                            + "");
        } else {
            mHolderFurniture.description.setText("");
        }
        // Only "rfr-6" items get an editable title. The typed text is written into both
        // type_ref_code and sectionTitle, here on every text change while the field is enabled
        // and in onSave. A recycled row keeps the watchers of earlier editMode calls, so the field
        // is disabled first and the text set while binding is not written to the item.
        mHolderFurniture.title.setEnabled(false);
        // type_ref_code must be non-null here. Once a title is typed, type_ref_code holds that
        // text, so on later binds the record no longer matches "rfr-6" and its section title is
        // shown read-only.
        if(roomFurnitureItem.getType_ref_code().equals("rfr-6")){
            mHolderFurniture.title.editMode( new KeyTitleEditText.OnFocusListener() {
                @Override
                public void onTextChanged(EditText et) {
                    if (!et.isEnabled()) return;
                    // The row tag is read when the text changes, so a recycled field writes to the
                    // record it currently shows.
                    int pos = (int)et.getTag();
                    RoomFurniture obj = getItem(mRoomFurnitureProperty.getIndexerPosition(pos));
                    String text = et.getText().toString();
                    obj.setType_ref_code(text);
                    obj.setSectionTitle(text);
                }
            });


            // The adapter's onSave also receives this field's save event.
            mHolderFurniture.title.setListener(FurnitureItemAdapter.this);
        }else{
            // The save listener is cleared so that a recycled row which was editable before no
            // longer writes into records.
            mHolderFurniture.title.setListener(null);
            mHolderFurniture.title.setText(roomFurnitureItem.getSectionTitle());
        }

        // The description cannot take focus, so it is not typed into directly. A tap opens
        // dialogForTextFurniture with the record looked up from the tag at click time.
        mHolderFurniture.description.setFocusable(false);
        mHolderFurniture.description.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogForTextFurniture(mHolderFurniture.description,
                        mRoomFurnitureProperty.getAllRoomFurniture().get(
                                mRoomFurnitureProperty.getIndexerPosition((int) view.getTag())));
            }
        });

        mHolderFurniture.img1
                .setOnClickListener(new OnClickListenersForActionViews(
                        mHolderFurniture,mHolderFurniture.title.getText().toString()));
        mHolderFurniture.img2
                .setOnClickListener(new OnClickListenersForActionViews(
                        mHolderFurniture,mHolderFurniture.title.getText().toString()));
        mHolderFurniture.img3
                .setOnClickListener(new OnClickListenersForActionViews(
                        mHolderFurniture,mHolderFurniture.title.getText().toString()));
        // Each button shows its slot's saved thumbnail, or the camera icon when that slot is
        // empty.
        updateImagesFromFile(mHolderFurniture.img1,
                roomFurnitureItem.getImage1());
        updateImagesFromFile(mHolderFurniture.img2,
                roomFurnitureItem.getImage2());
        updateImagesFromFile(mHolderFurniture.img3,
                roomFurnitureItem.getImage3());
    }

    /**
     * Finds the tapped record from the view's position tag and stores it, with the slot, in the
     * shared fields before any controller opens, so the callbacks reach that slot. A slot with a
     * non-empty saved path opens ImageEditorController on that file with its comment. Otherwise
     * ImageCaptureController starts a capture into the inspections directory.
     */
    private void showOrEdit(ImageButton v, View view, String title) {
        String localImagePath = null;
        String comment="";
        int _GlobalPosititon = mRoomFurnitureProperty.getIndexerPosition((Integer) view.getTag());
        currectRoomFurnitureItemToModify = mRoomFurnitureProperty
                .getAllRoomFurniture().get(_GlobalPosititon);
        if (Integer.valueOf(v.getId()) == R.id.furniture_img1) {
            currentImageViewActive = 1;
            localImagePath = currectRoomFurnitureItemToModify.getImage1();
            comment = currectRoomFurnitureItemToModify.getImage1_comment();
        } else if (Integer.valueOf(v.getId()) == R.id.furniture_img2) {
            currentImageViewActive = 2;
            localImagePath = currectRoomFurnitureItemToModify.getImage2();
            comment = currectRoomFurnitureItemToModify.getImage2_comment();
        } else if (Integer.valueOf(v.getId()) == R.id.furniture_img3) {
            currentImageViewActive = 3;
            localImagePath = currectRoomFurnitureItemToModify.getImage3();
            comment = currectRoomFurnitureItemToModify.getImage3_comment();
        }
        // Adds the furniture label in front and collapses " / " to "/". For example, the title
        // "Sofa / Left" becomes the label followed by "/Sofa/Left".
        if(title!=null){
            title = SplitViewControllerFragment.furniture+"/"+title;
        }
        if(title!=null){
            title=  title.replace(" / ","/");
        }
        if (localImagePath != null && !localImagePath.isEmpty()) {
            new ImageEditorController(ctx, v, new File(localImagePath),
                    mSaveImageListener, comment, title,true);
        } else {
            new ImageCaptureController(anchorView, ctx, v, HPDirectoryTypes.INSPECTIONS,
                    mSaveImageListener, localImagePath, title, false);
        }
    }

    /**
     * Loads the saved file, resized to the thumbnail dimensions. A null or empty path loads the
     * camera icon at the same size instead, which also replaces any image a recycled button still
     * shows.
     */
    private void updateImagesFromFile(final ImageButton img, String localImagePath) {
        if (localImagePath != null && !localImagePath.isEmpty()) {
            with.load(new File(localImagePath))
                    .resizeDimen(R.dimen.thumb_width,
                            R.dimen.thumb_height)
                   .into(img);
        } else {
            with.load(
                    R.drawable.camera_icon)
                    .resizeDimen(R.dimen.thumb_width,
                            R.dimen.thumb_height)
                    .into(img);
        }

    }

    /**
     * pos is taken from the tapped view's tag before the dialog is shown. On Yes,
     * deleteRoomFurniture receives that position and the global image count listener is told, and
     * any exception is only printed. No just dismisses the dialog.
     */
    private void showDialog(ImageView v, View view) {
        pos = (int) view.getTag();
        if (mAlertDialog != null) {
            mAlertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view
                    .getContext());
            builder.setMessage(SplitViewControllerFragment.delete_furniture);

            builder.setPositiveButton(POSITIVE_LABLE,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                mRoomFurnitureProperty
                                        .deleteRoomFurniture(pos);
                                updateImageCount();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton(NEGATIVE_LABLE,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel the dialog
                            dialog.dismiss();
                        }
                    });
            mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    /**
     * One listener class serves the delete icon and all three photo buttons, choosing the action
     * by the clicked view's id. photTitle is the row title as it was read during binding.
     */
    private class OnClickListenersForActionViews implements View.OnClickListener {
        ViewHolderFurniture mHolderFurniture;

        String photTitle;

        public OnClickListenersForActionViews(ViewHolderFurniture mHolderFurniture, String photTitle){
            this.mHolderFurniture = mHolderFurniture;
            this.photTitle =photTitle;
        }

        @Override
        public void onClick(View view) {
            // Any id other than these four does nothing.
            switch (view.getId()) {
                case R.id.furniture_delete:
                    showDialog(mHolderFurniture.delete,
                            view);
                    break;
                case R.id.furniture_img1:
                    showOrEdit(mHolderFurniture.img1, view,photTitle );
                    break;
                case R.id.furniture_img2:
                    showOrEdit(mHolderFurniture.img2, view,photTitle );
                    break;
                case R.id.furniture_img3:
                    showOrEdit(mHolderFurniture.img3, view,photTitle );
                    break;
            }
        }

        private QuickAction getQuickInst() {
            QuickAction action = new QuickAction(ctx,
                    1, R.layout.image_view);
            return action;
        }
    }

    /**
     * Looks up the six child views once for each inflated row; getView stores the holder as the
     * row's tag.
     */
    private ViewHolderFurniture initFurnitureViews(View view) {
        ViewHolderFurniture holder = new ViewHolderFurniture();
        holder.title = (KeyTitleEditText) view
                .findViewById(R.id.furniture_item_txt);
        holder.delete = (ImageView) view
                .findViewById(R.id.furniture_delete);
        holder.description = (EditText) view
                .findViewById(R.id.furniture_item_desc);
        holder.img1 = (ImageButton) view
                .findViewById(R.id.furniture_img1);
        holder.img2 = (ImageButton) view
                .findViewById(R.id.furniture_img2);
        holder.img3 = (ImageButton) view
                .findViewById(R.id.furniture_img3);
        return holder;
    }

    private static class ViewHolderFurniture {
        public KeyTitleEditText title;
        public ImageView delete;
        public EditText description;
        public ImageButton img1, img2, img3;
    }

    /**
     * Callback from KeyTitleEditText. Only the title field's id is handled; the field's position
     * tag is mapped through the indexer to find the record. Other ids are ignored.
     */
    @Override
    public void onSave(View view) {
        switch (view.getId()) {
            case R.id.furniture_item_txt:
                int pos = (int)view.getTag();
                EditText et = (EditText)view;
                RoomFurniture obj = getItem(mRoomFurnitureProperty.getIndexerPosition(pos));
                String text = et.getText().toString();
                obj.setType_ref_code(text);
                obj.setSectionTitle(text);
                break;

            default:
                break;
        }
    }


    /**
     * Copies edited text into the description of the record held in its field, and does nothing
     * while that field is null.
     */
    private class OnDescriptionTextChange implements TextWatcher {
        RoomFurniture currectRoomFurnitureItemToModify_;

        @Override
        public void afterTextChanged(Editable paramEditable) {
            if (currectRoomFurnitureItemToModify_ != null) {
                currectRoomFurnitureItemToModify_.setDescription(paramEditable
                        .toString() + "");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence paramCharSequence,
                                      int paramInt1, int paramInt2, int paramInt3) {

        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

        }

    }

    /**
     * Calls addImageCount only when a global listener is registered.
     */
    private void updateImageCount() {
        if (Global.imageCountListener != null) {
            Global.imageCountListener.addImageCount();
        }
    }

    /**
     * Receives results from the image editor and capture controllers. Each callback uses
     * currentImageViewActive to pick the matching image or comment setter on
     * currectRoomFurnitureItemToModify. A value of -1, or any value outside 1 to 3, changes
     * nothing.
     */
    private class OnSaveImage implements OnImageSaved {

        @Override
        public void onImageSaved(boolean status, String imagePath) {
            if (currentImageViewActive == -1) {
                return;
            }
            switch (currentImageViewActive) {
                case 1:
                    currectRoomFurnitureItemToModify.setImage1(imagePath);
                    break;
                case 2:
                    currectRoomFurnitureItemToModify.setImage2(imagePath);
                    break;
                case 3:
                    currectRoomFurnitureItemToModify.setImage3(imagePath);
                    break;
            }
        }

        @Override
        public void saveComment(String comment) {
            if (currentImageViewActive == -1) {
                return;
            }

            switch (currentImageViewActive) {
                case 1:
                    currectRoomFurnitureItemToModify.setImage1_comment(comment);
                    break;
                case 2:
                    currectRoomFurnitureItemToModify.setImage2_comment(comment);
                    break;
                case 3:
                    currectRoomFurnitureItemToModify.setImage3_comment(comment);
                    break;
            }
        }

        @Override
        public void onImageDeleted() {
            if (currentImageViewActive == -1) {
                return;
            }

            switch (currentImageViewActive) {
                case 1:
                    currectRoomFurnitureItemToModify.setImage1(null);
                    break;
                case 2:
                    currectRoomFurnitureItemToModify.setImage2(null);
                    break;
                case 3:
                    currectRoomFurnitureItemToModify.setImage3(null);
                    break;
            }
        }
    }

    /**
     * Edits a description in a dialog that cannot be cancelled by tapping outside, prefilled with
     * the row's current text. Continue writes the entered text to both the row field and the
     * record; Cancel leaves both as they were.
     */
    private void dialogForTextFurniture(final EditText remarksEditText,
                                        final RoomFurniture roomFurnitureItem) {

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alert_custom_box, null);
        EditText editText = (EditText) layout.findViewById(R.id.input_vlaue);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView titleView = (TextView) layout.findViewById(R.id.title);

        titleView.setText(Global.enter_title + "  "
                + (ConstantLocalization.getInstance(ctx).furniture +" "+SplitViewControllerFragment.desc));

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setView(layout);
        alert.setCancelable(false);
        editText.setText(remarksEditText.getText().toString());
        alert.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String textRemarks = ((EditText) layout
                                .findViewById(R.id.input_vlaue)).getText()
                                .toString();

                        remarksEditText.setText(textRemarks);
                        roomFurnitureItem.setDescription(textRemarks);
                    }
                });
        // The positive button only exists after show(), so the watcher and the disabling must come
        // after this call.
        AlertDialog alertDialog=alert.show();
        Button posBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        EditText editText2 = (EditText)layout.findViewById(R.id.input_vlaue);
        editText2.addTextChangedListener(new InputTextListener(posBtn));
        // The 200-character filter is added after the text was prefilled, so it limits only later
        // input.
        editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });

        // The button starts disabled, so Continue stays off until an edit leaves non-blank text,
        // even when the prefilled description is already non-blank.
        posBtn.setEnabled(false);

        posBtn.setEnabled(false);
    }
    /**
     * Keeps the dialog's positive button enabled only while the trimmed input is non-empty. For
     * example, "   " disables it and " a " enables it.
     */
    private class InputTextListener implements TextWatcher {
        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }

    }
}
