/*
 * Drives one room's inspection screen as a list with two row types. Element header rows carry
 * three mutually exclusive quick-definition buttons, a complements picker, a remark menu and a
 * change-info icon; defect rows beneath each header carry a photo count, a charge marker, edit and
 * delete. getView sends each row to populateRoomsItems or populateDefectItems, which share
 * element_position, mHolderRoom and defects_trackSize, so rows only make sense when bound top to
 * bottom. User actions change the RoomElements held by RoomElementProperty or its parent variant,
 * record change tokens in tracked_info, then redraw or call the controller listener.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.controller.Inspection_Room_Controller;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.CheckedInterface;
import com.app.android.homepad.pro.listener.Inspection_Living_Room_ControllerListener;
import com.app.android.homepad.pro.listener.OnComplementActions;
import com.app.android.homepad.pro.model.ComplementModel;
import com.app.android.homepad.pro.model.DataStore;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty_parent;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.view.ToggleableRadioButton;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.impl.TimeBasedGenerator;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Adapter for one room's inspection list. Rows that are RoomElements are element headers. Every
 * other row is cast to RoomElementDefects and belongs to the nearest header above it. When
 * parent_info is set, items come from the parent property and the quick-definition buttons, edit,
 * delete and comment actions get no listeners. When is_track_info_enable is set, each element
 * keeps a tracked_info string of comma-separated tokens such as "2 remark added", "1 complements
 * deleted" or "Added Quick Definition", and the info popup summarises them.
 */
public class Inspection_Room_ItemAdapter extends ArrayAdapter<PropertySection> implements KeyTitleEditText.OnSaveTitleListener, HpAlertDialog.HPAlertDialogListener, OnComplementActions, CheckedInterface {

    /**
     * View type ids returned by getItemViewType. ListView uses them as indexes into its recycler,
     * so they must stay between 0 and getViewTypeCount() - 1.
     */
    private final static int TYPE_HEADER = 1, TYPE_ITEM = 0;
    private LayoutInflater inflater;
    /**
     * Type reference code of the element whose complements button was clicked last; the
     * complements click listener sets it after opening the picker.
     */
    String ref_code = "";
    /**
     * Captured once at construction and handed to RoomRemarks and RoomsComplement; setText reads
     * Global.LANGUAGE_CODE directly instead of this field.
     */
    int languagecode = Global.LANGUAGE_CODE;

    /**
     * Holds the exact list given to the constructor through a cast, so the constructor needs an
     * ArrayList; any other List type throws ClassCastException there.
     */
    ArrayList<PropertySection> list_item = new ArrayList<PropertySection>();
    Context ctx;
    private Picasso mPicasso;
    private RoomElementProperty mRoomProperty;
    private RoomElements keyCurrentITem;
    /**
     * English defaults for the change popup. The constructor overwrites them from
     * ConstantLocalization, or from addLanguagesData when that lookup throws. The "%d" templates
     * are filled with String.replace, not String.format, so "%d remark(s) added" with a count of 2
     * becomes "2 remark(s) added".
     */
    public String DifferencePopoverTitle = "Data updated during the isnpection";
    /**
     * The key_image click opens the image popup only while this public field holds a non-empty
     * path.
     */
    public String image_path;
    public String remarks_added = "%d remark(s) added";
    public String remarks_deleted = "%d remark(s) deleted";
    public String complements_added = "%d complement(s) added";
    public String complements_deleted = "%d complement(s) deleted";
    public String photos_added = "%d photo(s) added";
    public String photos_deleted = "%d photo(s) deleted";
    public String outgoing_charges_added = "%d outgoing charge(s) added";
    public String owner_charges_added = "%d owner charge(s) added";
    public String element_color_added = "Added the element color";
    public String element_color_deleted = "Removed the element color";
    public String element_color_updated = "Updated the element color";
    public String element_count_added = "Added the element count";
    public String element_count_deleted = "Removed the element count";
    public String element_count_updated = "Updated the element count";
    public String element_quick_definition_added = "Added the element quick definition";
    public String element_quick_definition_deleted = "Removed the element quick definition";
    public String element_quick_definition_updated = "Updated the element quick definition";
    public String disabled_remarks_copy = "Disabled the remarks copy option";
    public String disabled_photos_copy = "Disabled the photos copy option";
    public String new_element = "Newly added element";
    /**
     * Receives the position, old title and new title after dialogForText renames an element.
     */
    private onOtherElementEdited other_element_listener;
    /**
     * Adapter position of the header whose quick-definition button changed last. It stays -1 until
     * the first change, and QuickDefTrackChanges records nothing while it is negative.
     */
    public int currentComplimentSection = -1;
    /**
     * Confirmation texts shown before a quick definition replaces existing remarks.
     * complimentMessages puts ne at index 0, in at index 1 and nw at index 2, and ComplimentRemark
     * picks one by button id.
     */
    String in = "Remarks are defined for this element. Would you like to delete them and specify this element \"In order\" ?";
    String ne = "Remarks are defined for this element. Would you like to delete them and specify this element \"New\" ?";
    String nw = "Remarks are defined for this element. Would you like to delete them and specify this element \"New ware\" ?";
    String comment = "Comment";
    String complement = "Complements";

    String edit = "Edit";

    /**
     * Labels for the isNew, inOrder and normallyUsed buttons, chosen by setText. A checked button
     * shows an empty label instead.
     */
    String txt_one = "";
    String txt_two = "";
    String txt_three = "";
    ImageCaptureController imageCapture;
    ImageEditorController imageEditor;
    private ImageSavedImpl mImageSavedImpl;
    private RoomRemarks roomRemarks;
    HpAlertDialog hpDialog;
    private SharedPreferences mSharedPreferences;
    private int parentPostion;
    /**
     * Quick-definition choice waiting on the confirmation dialog. ComplimentRemark sets it before
     * showAlertMessage, and onClick reads its position and button when the dialog answers.
     */
    private ComplimateSelection mCompliate;
    ListView listview;
    PI_master master;
    public QuickAction quickAction;
    InputMethodManager imm;
    Rooms rooms_;
    PIRooms piRooms;
    private List<RoomElementCompliments> parent_room_complements;
    RoomsComplement roomsComplement;
    boolean is_track_info_enable = false;
    boolean parent_info = false;
    /**
     * isChecked and the remark menu listener also write through this holder, so they act on
     * whichever header row was bound most recently.
     */
    ViewHolderRoomElement mHolderRoom = null;
    /**
     * isChecked reads the entry at the position it is given, so that position must be a valid
     * index here.
     */
    ArrayList<DataStore> data_list = new ArrayList<>();
    /**
     * Header position of the comment button clicked last. QuickMenuItemListener uses it to clear
     * flags, update tracked_info and tell the controller which element gets the remark.
     */
    private int currentPositionSelected = -1;
    /**
     * Type reference code of that element. It selects the remark options offered and is passed on
     * to nextScreen_keyComment.
     */
    protected String roomObjectRefereceID;
    private RoomElementProperty_parent mRoomProperty_parent;
    private PIRooms piRooms_parent;
    private RoomElementsDao elementsDao;
    private RoomElements currentRoomItemToModify;
    /**
     * A single change-summary popup shared by every header; each info click refills its text.
     */
    private QuickAction quick_info;
    private RoomElements parent_elements;
    /**
     * Scratch list that each row bind overwrites. When the property lookup throws, it keeps the
     * list from the row bound before.
     */
    private List<RoomElementDefects> roomelemet_defects;
    public QuickAction quick;
    /**
     * A single popup shared by the photo, charge and parent-comment clicks. cam1 to cam3,
     * propertinspection and close_btn are views inside its content and are reused on every show.
     */
    TextView propertinspection;
    private ImageButton cam1;
    private ImageButton cam2;
    private ImageButton cam3;
    Button close_btn;
    private int defect_edit_pos;
    private int element_position;
    private DaoSession daoSession;
    private RoomElementComplimentsDao roomElementComplimentsDao;
    private int defect_position;
    /**
     * Reused list of the non-empty defect track strings for the element being bound. Each bind
     * clears and refills it. OnClickListenersForActionViews reads it inside its constructor, so
     * later clearing does not change a summary that was already built.
     */
    private List<String> defects_trackSize = new ArrayList<String>();
    private String[] complimentMessages = new String[3];
    public ComplementModel complement_model;
    Inspection_Living_Room_ControllerListener listener;
    ComplimentRemark complimentRemarkListener;
    /**
     * This adapter, passed to the controller so that edit and remark screens can call
     * refreshTrackContent and refreshDefectTrackContent on it.
     */
    OnComplementActions complementListener;
    /**
     * Tag of the complements button clicked last; setSelection treats it as the header position
     * whose complements change.
     */
    int currentPosition;

    /**
     * rooms_.getPIRooms() must return a room, and with parent_info so must getPi_parent_rooms().
     * Localized texts come from ConstantLocalization, with addLanguagesData as the fallback.
     * complimentMessages is filled afterwards so that it picks up the localized confirmation
     * texts, and the shared photo and charge popup is built once here.
     */
    public Inspection_Room_ItemAdapter(Context ctx, List<PropertySection> list, Inspection_Living_Room_ControllerListener listener, Rooms rooms_, boolean is_track_info_enable, boolean parent_info, int resource, onOtherElementEdited other_element_listener) {
        // The resource and text view ids only serve ArrayAdapter's default view creation. getView
        // is overridden and inflates its own row layouts.
        super(ctx, resource, R.id.inspection_living_room_item, list);
        this.ctx = ctx;
        this.roomRemarks = new RoomRemarks(ctx, languagecode);
        this.mImageSavedImpl = new ImageSavedImpl();
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPicasso = Picasso.get();
        piRooms = rooms_.getPIRooms();
        mRoomProperty = piRooms.getElementObject();
        // Parent data is loaded only for parent_info. Every parent branch below dereferences
        // mRoomProperty_parent, so it must be set whenever that flag is true.
        if (parent_info) {
            piRooms_parent = rooms_.getPi_parent_rooms();
            mRoomProperty_parent = piRooms_parent.getElementObject_parent();
        }
        this.rooms_ = rooms_;
        this.is_track_info_enable = is_track_info_enable;
        this.parent_info = parent_info;
        roomsComplement = new RoomsComplement(this.ctx, languagecode);
        // Private preferences that keep the addedremark flag, which limits the remark analytics
        // update to a single attempt.
        mSharedPreferences = this.ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        quick_info = new QuickAction(this.ctx, 1, R.layout.element_diff_popup);
        this.other_element_listener = other_element_listener;
        // Fills the button labels before localization runs; the fields set later do not touch
        // them.
        setText();
        // If getInstance or any field read throws, addLanguagesData runs. Fields assigned before
        // the exception keep their value unless the fallback overwrites them.
        try {
            ConstantLocalization instance = ConstantLocalization.getInstance(ctx);
            complement = instance.complement;
            comment = instance.comment;
            in = instance.in_delete_alert;
            ne = instance.ne_delete_alert;
            nw = instance.nw_delete_alert;
            edit = instance.edit;

            DifferencePopoverTitle = instance.DifferencePopoverTitle;
            remarks_added = instance.remarks_added;
            remarks_deleted = instance.remarks_deleted;
            complements_added = instance.complements_added;
            complements_deleted = instance.complements_deleted;
            photos_added = instance.photos_added;
            photos_deleted = instance.photos_deleted;
            outgoing_charges_added = instance.outgoing_charges_added;
            owner_charges_added = instance.owner_charges_added;
            element_color_added = instance.element_color_added;
            element_color_deleted = instance.element_color_deleted;
            element_color_updated = instance.element_color_updated;
            element_count_added = instance.element_count_added;
            element_count_deleted = instance.element_count_deleted;
            element_count_updated = instance.element_count_updated;
            element_quick_definition_added = instance.element_quick_definition_added;
            element_quick_definition_deleted = instance.element_quick_definition_deleted;
            element_quick_definition_updated = instance.element_quick_definition_updated;
            disabled_remarks_copy = instance.disabled_remarks_copy;
            disabled_photos_copy = instance.disabled_photos_copy;
            new_element = instance.new_element;
        } catch (Exception e) {
            addLanguagesData();
        }

        // Indexes follow ComplimentRemark: 0 for the New button, 1 for In order, 2 for the third
        // button.
        complimentMessages[1] = in;
        complimentMessages[0] = ne;
        complimentMessages[2] = nw;
        // Exceptions here are swallowed, and the popup view fields then stay null.
        try {

            quick = new QuickAction(ctx, 1, R.layout.image_dollar_popup);
            View popupWindowView = quick.mWindow.getContentView();

            propertinspection = (TextView) popupWindowView.findViewById(R.id.propertinspection);
            cam1 = (ImageButton) popupWindowView.findViewById(R.id.cam1);
            cam2 = (ImageButton) popupWindowView.findViewById(R.id.cam2);
            cam3 = (ImageButton) popupWindowView.findViewById(R.id.cam3);
            close_btn = (Button) popupWindowView.findViewById(R.id.close_btn);
            close_btn.setText(SplitViewControllerFragment.close);
            // The close button only dismisses the shared popup. A failure while dismissing is
            // ignored.
            close_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (quick != null) {
                            quick.dismiss();
                        }
                    } catch (Exception e) {
                    }

                }
            });

        } catch (Exception e) {
        }
        // The same list object ArrayAdapter received, so getItem and list_item see the same rows.
        list_item = (ArrayList<PropertySection>) list;
        complementListener = this;
        complement_model = new ComplementModel(ctx, this);
        this.listener = listener;
        complimentRemarkListener = new ComplimentRemark();
    }

    /**
     * Fallback localization keyed on Global.getLanguage. "fr" sets every text. Any other value
     * resets only the count templates and change messages, so complement, comment, in, ne, nw,
     * edit and DifferencePopoverTitle keep the values they already held.
     */
    private void addLanguagesData() {
        String language = Global.getLanguage(ctx);
        switch (language) {
            case "fr":
                complement = "Complément";
                comment = "Remarque";
                in = "Des remarques sont définies pour cet élément. Souhaitez-vous les supprimer et indiquer cet élément \"bon état\" ?";
                ne = "Des remarques sont définies pour cet élément. Souhaitez-vous les supprimer et indiquer cet élément \"neuf\" ?";
                nw = "Des remarques sont définies pour cet élément. Voulez-vous les supprimer et définir cet élément \"état d\'usage \" ?";
                edit = "Editer";

                DifferencePopoverTitle = "Données mises à jour";
                remarks_added = "%d remarque(s) ajoutée(s)";
                remarks_deleted = "%d remarque(s) supprimée(s)";
                complements_added = "%d complément(s) ajoutéI(s)";
                complements_deleted = "%d complément(s) supprimé(s)";
                photos_added = "%d photo(s) ajoutée(s)";
                photos_deleted = "%d photo(s) supprimée(s)";
                outgoing_charges_added = "%d charge(s) pour le sortant ajoutée(s)";
                owner_charges_added = "%d charge(s) pour le propriétaire ajoutée(s)";
                element_color_added = "Ajouté la couleur de l'élément";
                element_color_deleted = "Supprimé la couleur de l'élélment";
                element_color_updated = "Mise à jour de la couleur de l'élément";
                element_count_added = "Ajouté le nombre d'élément";
                element_count_deleted = "Supprimé le nombre d'élément";
                element_count_updated = "Mise à jour le nombre d'élément";
                element_quick_definition_added = "Ajouté une indication sur l'état de l'élément";
                element_quick_definition_deleted = "Supprimé une indication sur l'état de l'élément";
                element_quick_definition_updated = "Mise à jour de l'indication sur l'état de l'élément";
                disabled_remarks_copy = "Désactivé l'option de copie des reamrques";
                disabled_photos_copy = "Désactivé l'option de copie des photos";
                new_element = "Nouvel élément ajouté";
                break;
            default:
                remarks_added = "%d remark(s) added";
                remarks_deleted = "%d remark(s) deleted";
                complements_added = "%d complement(s) added";
                complements_deleted = "%d complement(s) deleted";
                photos_added = "%d photo(s) added";
                photos_deleted = "%d photo(s) deleted";
                outgoing_charges_added = "%d outgoing charge(s) added";
                owner_charges_added = "%d owner charge(s) added";
                element_color_added = "Added the element color";
                element_color_deleted = "Removed the element color";
                element_color_updated = "Updated the element color";
                element_count_added = "Added the element count";
                element_count_deleted = "Removed the element count";
                element_count_updated = "Updated the element count";
                element_quick_definition_added = "Added the element quick definition";
                element_quick_definition_deleted = "Removed the element quick definition";
                element_quick_definition_updated = "Updated the element quick definition";
                disabled_remarks_copy = "Disabled the remarks copy option";
                disabled_photos_copy = "Disabled the photos copy option";
                new_element = "Newly added element";
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 if getItem throws NullPointerException. That value equals
        // Adapter.IGNORE_ITEM_VIEW_TYPE, so such a view is not recycled, and getView binds it as a
        // defect row.
        int type = -1;
        try {
            type = getItem(position) instanceof RoomElements ? TYPE_HEADER : TYPE_ITEM;
        } catch (NullPointerException e) {
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two constants above. ListView sizes its recycler from this count and the
        // type ids.
        return 2;
    }

    /**
     * Rows must be bound in list order. Binding a header records its position in parentPostion and
     * element_position and its holder in mHolderRoom, and the defect rows bound after it read
     * element_position and mHolderRoom.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent must be a ListView, or this cast throws ClassCastException.
        listview = (ListView) parent;
        int rowType = getItemViewType(position);
        if (rowType == TYPE_HEADER) {
            // Records the position of the header bound last.
            parentPostion = position;
            // ListView only passes back a convertView of the same view type, so the tag cast to
            // ViewHolderRoomElement matches the inflated layout.
            if (convertView == null) {
                convertView = getRoomElementView(parent);
                mHolderRoom = initKeyViews(convertView);
                convertView.setTag(mHolderRoom);
            } else {
                mHolderRoom = (ViewHolderRoomElement) convertView.getTag();
            }
            // Each clickable view stores this row's adapter position as its tag. The listeners
            // read it back with getTag because a recycled view moves between positions.
            setTag(position, mHolderRoom.title_EditText, mHolderRoom.complimentSpinner, mHolderRoom.commentButton, mHolderRoom.inOrder, mHolderRoom.isNew, mHolderRoom.normallyUsed, mHolderRoom.commentOptions, mHolderRoom.show_info);
            populateRoomsItems(position, mHolderRoom);

        } else {
            // Every row that is not a RoomElements row is bound here and cast to
            // RoomElementDefects in populateDefectItems.
            ViewHolderRoomElementDefects mHolderRoomDefects = null;
            if (convertView == null) {
                convertView = getKeyDefectView(parent);
                mHolderRoomDefects = initKeyDefectViews(convertView);
                convertView.setTag(mHolderRoomDefects);
            } else {
                mHolderRoomDefects = (ViewHolderRoomElementDefects) convertView.getTag();
            }
            // Tags are stored again on imageCount and show_parent_comment inside
            // populateDefectItems.
            setTag(position, mHolderRoomDefects.deleteButton, mHolderRoomDefects.dollorImage, mHolderRoomDefects.editButton, mHolderRoomDefects.imageCount, mHolderRoomDefects.keyDefectTitle);
            populateDefectItems(position, mHolderRoomDefects);
        }
        return convertView;
    }

    /**
     * Null views are skipped, so a layout that lacks one of the passed views does not fail.
     */
    private void setTag(int position, View... views) {
        for (View v : views) {
            if (v != null)
                v.setTag(position);
        }
    }

    /**
     * Walks upward to the nearest RoomElements row and stops at 0 even if row 0 is not a header.
     * For rows [H0, D1, D2, H3, D4], position 2 gives 0 and position 4 gives 3.
     */
    private int findHeaderPosition(int position) {
        int pos = position;
        while (pos > 0 && !(getItem(pos) instanceof RoomElements))
            pos--;
        return pos;
    }

    /**
     * Looks the defect row's views up once per inflated view. The edit label is set here once, not
     * on every bind.
     */
    private ViewHolderRoomElementDefects initKeyDefectViews(View convertView) {
        ViewHolderRoomElementDefects viewHolderRoomElementDefects = new ViewHolderRoomElementDefects();
        viewHolderRoomElementDefects.deleteButton = (ImageButton) convertView.findViewById(R.id.comment_delete_button);
        viewHolderRoomElementDefects.keyDefectTitle = (TextView) convertView.findViewById(R.id.key_type);
        viewHolderRoomElementDefects.editButton = (Button) convertView.findViewById(R.id.edit_button);
        viewHolderRoomElementDefects.imageCount = (ImageButton) convertView.findViewById(R.id.key_image_count);
        viewHolderRoomElementDefects.dollorImage = (TextView) convertView.findViewById(R.id.dollar_sign);
        viewHolderRoomElementDefects.show_parent_comment = (ImageView) convertView.findViewById(R.id.show_parent_comment);
        viewHolderRoomElementDefects.editButton.setText(edit);
        convertView.setTag(viewHolderRoomElementDefects);

        return viewHolderRoomElementDefects;
    }

    /**
     * Looks the header row's views up once per inflated view. The comment label and complement
     * hint are set here once, not on every bind.
     */
    private ViewHolderRoomElement initKeyViews(View convertView) {
        ViewHolderRoomElement viewHolderRoomElement = new ViewHolderRoomElement();
        viewHolderRoomElement.title_EditText = (TextView) convertView.findViewById(R.id.inspection_living_room_item);
        viewHolderRoomElement.complimentSpinner = (Button) convertView.findViewById(R.id.inspection_room_complement);
        viewHolderRoomElement.commentButton = (Button) convertView.findViewById(R.id.comment_button);

        viewHolderRoomElement.commentOptions = (RadioGroup) convertView.findViewById(R.id.comment_options);
        viewHolderRoomElement.isNew = (ToggleableRadioButton) convertView.findViewById(R.id.is_new);
        viewHolderRoomElement.inOrder = (ToggleableRadioButton) convertView.findViewById(R.id.in_order);
        viewHolderRoomElement.normallyUsed = (ToggleableRadioButton) convertView.findViewById(R.id.normally_used);
        viewHolderRoomElement.show_info = (ImageView) convertView.findViewById(R.id.show_popup);
        viewHolderRoomElement.lineat = (LinearLayout) convertView.findViewById(R.id.linear_layout);

        viewHolderRoomElement.commentButton.setText(comment);
        viewHolderRoomElement.complimentSpinner.setHint(complement);
        convertView.setTag(viewHolderRoomElement);

        return viewHolderRoomElement;
    }

    /**
     * parent_info selects the parent layout for every row. attachToRoot is false because ListView
     * adds the returned row itself.
     */
    private View getKeyDefectView(ViewGroup parent) {
        if (parent_info)
            return inflater.inflate(R.layout.keys_sublist_section_row_type1_parent, parent, false);
        else
            return inflater.inflate(R.layout.keys_sublist_section_row_type1, parent, false);
    }

    private View getRoomElementView(ViewGroup parent) {
        if (parent_info)
            return inflater.inflate(R.layout.inspection_list_header_row_type1_parent, parent, false);
        else
            return inflater.inflate(R.layout.inspection_list_header_row_type1, parent, false);

    }

    /**
     * Builds a new menu on each click, listing the remark strings RoomRemarks returns for the
     * reference code. Each ActionItem id is its index in that array, which QuickMenuItemListener
     * receives as pos.
     */
    private void getActionItemFor(String referenceObjectID, View anchoredView) {
        String[] RefObj = roomRemarks.getRooms(referenceObjectID);

        quickAction = new QuickAction(ctx, 1);
        quickAction.mWindow.setOutsideTouchable(true);
        quickAction.setOnActionItemClickListener(new QuickMenuItemListener());
        int index = 0;
        for (String i : RefObj) {
            ActionItem item = new ActionItem(index, i);
            quickAction.addActionItem(item);
            index++;
        }
        quickAction.show(anchoredView);
    }

    /**
     * Binds one defect row: its title, parent-comment icon, charge marker, photo count icon and
     * click listeners. It also refreshes the header's info icon using the element_position and
     * mHolderRoom left by the header bound just before it.
     */
    private void populateDefectItems(int position, ViewHolderRoomElementDefects mHolderRoomDefects) {
        // Records the position of the defect row bound last.
        defect_position = position;
        RoomElementDefects elementDefect = (RoomElementDefects) getItem(position);
        // Ties the defect to the nearest header above it. OnClick later uses this index to
        // find the element to edit.
        elementDefect.setRoomItemIndex(findHeaderPosition(position));
        mHolderRoomDefects.keyDefectTitle.setText(elementDefect.getSectionTitle());
        // Only editable rows get delete and edit listeners. Parent rows hide the edit button
        // instead, and show the comment icon only for a non-empty description.
        if (!parent_info) {
            mHolderRoomDefects.deleteButton.setOnClickListener(new OnClickListenersForActionViews("", null));
            mHolderRoomDefects.editButton.setOnClickListener(new OnClick());
            mHolderRoomDefects.show_parent_comment.setVisibility(View.GONE);
        } else {
            mHolderRoomDefects.editButton.setVisibility(View.GONE);

            if (elementDefect.getDescription() != null && !elementDefect.getDescription().equals(""))
                mHolderRoomDefects.show_parent_comment.setVisibility(View.VISIBLE);
            else
                mHolderRoomDefects.show_parent_comment.setVisibility(View.GONE);
        }

        // The header row is read as RoomElements, and that same adapter position is passed to
        // getRoomElement for its defect list.
        RoomElements elementitem = (RoomElements) getItem(element_position);
        // A failed lookup prints the stack trace and leaves the defect list from the row bound
        // before.
        try {
            if (parent_info)
                roomelemet_defects = mRoomProperty_parent.getRoomElement(element_position).getAllDefects();
            else
                roomelemet_defects = mRoomProperty.getRoomElement(element_position).getAllDefects();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Collects the defect track strings that show the info icon and feed the charge counts in
        // the summary.
        defects_trackSize.clear();
        if (roomelemet_defects != null) {
            for (RoomElementDefects def : roomelemet_defects) {
                if (def.getDefects_track_info() != null && !def.getDefects_track_info().equals("")) {
                    defects_trackSize.add(def.getDefects_track_info());
                }
            }
        }
        // Skipped until a header has been bound. With tracking on, the icon shows when the element
        // has tracked_info or any defect has a track string. An element with tracked_info "" and
        // no defect strings keeps it invisible.
        if (mHolderRoom != null) {
            if (is_track_info_enable) {
                if (elementitem.getTracked_info() == null || elementitem.getTracked_info().equals("")) {
                    if (defects_trackSize == null || defects_trackSize.size() <= 0) {
                        mHolderRoom.show_info.setVisibility(View.INVISIBLE);
                    } else {
                        mHolderRoom.show_info.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHolderRoom.show_info.setVisibility(View.VISIBLE);
                }
            } else {
                mHolderRoom.show_info.setVisibility(View.INVISIBLE);
            }
            // Replaces the header's info listener with one built now, so the popup shows the
            // summary as of this bind.
            mHolderRoom.show_info.setOnClickListener(new OnClickListenersForActionViews(elementitem.getTracked_info(), defects_trackSize));
        }
        // The image and comment branches of OnClickforPopup ignore the charge argument. Only the
        // dollar-sign branch reads it.
        mHolderRoomDefects.imageCount.setOnClickListener(new OnClickforPopup(100));
        mHolderRoomDefects.dollorImage.setOnClickListener(new OnClickforPopup(elementDefect.getCharge()));
        mHolderRoomDefects.show_parent_comment.setOnClickListener(new OnClickforPopup(-1));
        int count_images = 0;

        // The marker shows only for a non-blank charge type. A charge value of 3 draws it blue and
        // any other value red.
        if (elementDefect.getDefect_charge_type() != null && elementDefect.getDefect_charge_type().trim().length() > 0) {
            mHolderRoomDefects.dollorImage.setVisibility(View.VISIBLE);
            if (elementDefect.getCharge() == 3)
                mHolderRoomDefects.dollorImage.setTextColor(Color.BLUE);
            else
                mHolderRoomDefects.dollorImage.setTextColor(Color.RED);
        } else {
            mHolderRoomDefects.dollorImage.setVisibility(View.INVISIBLE);
        }
        // Counts the non-empty image paths, giving 0 to 3. A defect with paths only in slots 1 and
        // 3 counts 2.
        if (elementDefect.getDefect_image1() != null && elementDefect.getDefect_image1().length() > 0) {
            count_images = count_images + 1;
        }
        if (elementDefect.getDefect_image2() != null && elementDefect.getDefect_image2().length() > 0) {
            count_images = count_images + 1;
        }
        if (elementDefect.getDefect_image3() != null && elementDefect.getDefect_image3().length() > 0) {
            count_images = count_images + 1;
        }

        mHolderRoomDefects.imageCount.setTag(position);
        mHolderRoomDefects.show_parent_comment.setTag(position);
        // Picks the icon for 1 to 3 photos. With none, the image is cleared and the button is
        // hidden so that a recycled row shows no stale icon.
        if (count_images > 0) {
            mHolderRoomDefects.imageCount.setVisibility(View.VISIBLE);
            switch (count_images) {
                case 1:
                    mHolderRoomDefects.imageCount.setImageResource(R.drawable.camera_icon_one);
                    break;
                case 2:
                    mHolderRoomDefects.imageCount.setImageResource(R.drawable.camera_icon_two);
                    break;
                case 3:
                    mHolderRoomDefects.imageCount.setImageResource(R.drawable.camera_icon_three);
                    break;
                default:
                    break;
            }
        } else {
            mHolderRoomDefects.imageCount.setImageResource(0);
            mHolderRoomDefects.imageCount.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Binds one header row: its title, the quick-definition buttons, the info icon and the
     * complements button. It stores the position in element_position, which the defect rows that
     * follow depend on.
     */
    private void populateRoomsItems(int position, ViewHolderRoomElement mHolderRoom) {
        element_position = position;
        RoomElements elementItem = (RoomElements) getItem(position);
        mHolderRoom.title_EditText.setText(elementItem.getSectionTitle());
        // Unchecked labels are restored first; the branches below blank the label of the checked
        // button.
        mHolderRoom.normallyUsed.setText(txt_three);
        mHolderRoom.isNew.setText(txt_one);
        mHolderRoom.inOrder.setText(txt_two);

        // Listeners are removed before clearCheck and check, so restoring a recycled row's state
        // does not call ComplimentRemark as if the user had tapped.
        mHolderRoom.isNew.setOnCheckedChangeListener(null);
        mHolderRoom.inOrder.setOnCheckedChangeListener(null);
        mHolderRoom.normallyUsed.setOnCheckedChangeListener(null);
        mHolderRoom.commentOptions.clearCheck();

        // in_order wins over new, and new over normally_used. When no flag is set, every button
        // stays unchecked.
        if (elementItem.getIs_in_order()) {
            mHolderRoom.commentOptions.check(R.id.in_order);
            mHolderRoom.inOrder.setText("");
            mHolderRoom.isNew.setText(txt_one);
            mHolderRoom.normallyUsed.setText(txt_three);
        } else if (elementItem.getIs_new()) {
            mHolderRoom.commentOptions.check(R.id.is_new);
            mHolderRoom.isNew.setText("");
            mHolderRoom.inOrder.setText(txt_two);
            mHolderRoom.normallyUsed.setText(txt_three);
        } else if (elementItem.getIs_normally_used()) {
            mHolderRoom.commentOptions.check(R.id.normally_used);
            mHolderRoom.normallyUsed.setText("");
            mHolderRoom.isNew.setText(txt_one);
            mHolderRoom.inOrder.setText(txt_two);
        }
        // Only editable rows get listeners. Parent rows disable the three buttons, so the stored
        // choice shows but cannot change.
        if (!parent_info) {

            mHolderRoom.commentButton.setOnClickListener(new OnClickListenersForActionViews("", null));
            mHolderRoom.isNew.setOnCheckedChangeListener(new ComplimentRemark());
            mHolderRoom.inOrder.setOnCheckedChangeListener(new ComplimentRemark());
            mHolderRoom.normallyUsed.setOnCheckedChangeListener(new ComplimentRemark());
        } else {
            mHolderRoom.isNew.setEnabled(false);
            mHolderRoom.inOrder.setEnabled(false);
            mHolderRoom.normallyUsed.setEnabled(false);
        }
        try {
            if (parent_info)
                roomelemet_defects = mRoomProperty_parent.getRoomElement(element_position).getAllDefects();
            else
                roomelemet_defects = mRoomProperty.getRoomElement(element_position).getAllDefects();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title becomes clickable only when it equals the type reference code. The click opens
        // dialogForText with the current title.
        if (elementItem.getType_ref_code() != null && elementItem.getSectionTitle().equals(elementItem.getType_ref_code())) {
            mHolderRoom.title_EditText.setEnabled(true);
            mHolderRoom.title_EditText.setOnClickListener(new onOtherElementTitleClickListener(position, elementItem.getSectionTitle()));
        } else {
            mHolderRoom.title_EditText.setEnabled(false);
        }

        // Same info-icon rule as populateDefectItems, applied to this header's own element.
        defects_trackSize.clear();
        if (roomelemet_defects != null) {
            for (RoomElementDefects def : roomelemet_defects) {
                if (def.getDefects_track_info() != null && !def.getDefects_track_info().equals("")) {
                    defects_trackSize.add(def.getDefects_track_info());
                }
            }
        }
        if (is_track_info_enable) {
            if (elementItem.getTracked_info() == null || elementItem.getTracked_info().equals("")) {
                if (defects_trackSize == null || defects_trackSize.size() <= 0) {
                    mHolderRoom.show_info.setVisibility(View.INVISIBLE);
                } else {
                    mHolderRoom.show_info.setVisibility(View.VISIBLE);
                }
            } else {
                mHolderRoom.show_info.setVisibility(View.VISIBLE);
            }
        } else {
            mHolderRoom.show_info.setVisibility(View.INVISIBLE);
        }
        mHolderRoom.show_info.setOnClickListener(new OnClickListenersForActionViews(elementItem.getTracked_info(), defects_trackSize));
        // A non-empty complements title fills the button and switches to the green border. An
        // empty one clears the text and restores the plain border. getComplemetsTitle must not
        // return null.
        if (elementItem.getComplemetsTitle().length() > 0) {
            mHolderRoom.complimentSpinner.setText(elementItem.getComplemetsTitle());
            mHolderRoom.complimentSpinner.setBackgroundResource(R.drawable.date_entry_bordergreen);
        } else {
            mHolderRoom.complimentSpinner.setText("");
            mHolderRoom.complimentSpinner.setBackgroundResource(R.drawable.date_entry_border);
        }
        try {
            if (elementItem.getSectionTitle().equals("Other") || elementItem.getSectionTitle().equals("Autre") || elementItem.getSectionTitle().equals("Weiteres") || elementItem.getSectionTitle().equals("Andere")) {
            }
        } catch (Exception e) {

        }
        // In parent mode the complements picker opens only when the database holds complements for
        // this element id. A failed query counts as none. Otherwise it always opens. ref_code and
        // currentPosition are recorded after the picker is started, and setSelection later reads
        // currentPosition.
        mHolderRoom.complimentSpinner.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(final View v) {

                hidekeyboard(v);
                if (parent_info) {
                    try {
                        daoSession = InspectionDao.getDaoSession(ctx);
                        roomElementComplimentsDao = daoSession.getRoomElementComplimentsDao();
                        parent_room_complements = roomElementComplimentsDao.queryBuilder().where(
                                RoomElementComplimentsDao.Properties.ElementId.eq(elementItem.getId())).list();
                    } catch (Exception e) {
                        parent_room_complements = null;
                    }
                    if (parent_room_complements != null && parent_room_complements.size() > 0) {
                        complement_model.displayComplement(elementItem, v, is_track_info_enable, parent_info);
                        complement_model.display();
                    }
                } else {
                    complement_model.displayComplement(elementItem, v, is_track_info_enable, parent_info);
                    complement_model.display();
                }
                ref_code = elementItem.getType_ref_code();
                currentPosition = (Integer) v.getTag();

            }

        });
    }

    /**
     * Loads the file into the view through Picasso, resized to the thumbnail dimensions.
     */
    public void loadBitmap(String imageUrl, final ImageView view) {
        Picasso.get().load(new File(imageUrl)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(view);

    }

    /**
     * Sets the chosen flag and clears the other two, so after the call at most one flag is true.
     * For in_order with isChecked true, the result is in_order true and new and normally_used
     * false.
     */
    private void updateComplimenRemakr(int postion, int id, boolean isChecked) {
        RoomElements item;
        if (parent_info)
            item = mRoomProperty_parent.getRoomElement(postion);
        else
            item = mRoomProperty.getRoomElement(postion);
        switch (id) {
            case R.id.is_new:
                item.setIs_new(isChecked);
                item.setIs_in_order(false);
                item.setIs_normally_used(false);
                break;
            case R.id.in_order:
                item.setIs_new(false);
                item.setIs_in_order(isChecked);
                item.setIs_normally_used(false);
                break;
            case R.id.normally_used:
                item.setIs_new(false);
                item.setIs_in_order(false);
                item.setIs_normally_used(isChecked);
                break;
        }
        QuickDefTrackChanges(id, isChecked);
    }

    /**
     * Asks to confirm deleting the element's remarks before applying the pending quick definition;
     * onClick below handles the answer.
     */
    public void showAlertMessage() {
        HpAlertDialog hpDialog = new HpAlertDialog(getContext());
        hpDialog.setRequest(100);
        hpDialog.setListener(this);
        hpDialog.showMessageConfirmation(mCompliate.getMessage());
    }

    /**
     * On confirm, counts the pending element's defects, deletes them all, and lowers the room's
     * defect count by that number only if the delete reports success. The radio button is then
     * checked and tracked as a new quick definition. On cancel, the button is unchecked again.
     */
    @Override
    public void onClick(DialogInterface dialog, int request, int position) {
        if (request == DialogInterface.BUTTON_POSITIVE) {
            int defect_size = 0;
            if (parent_info) {
                defect_size = mRoomProperty_parent.getRoomElement(mCompliate.getPosition()).getAllDefects().size();
                if (mRoomProperty_parent.deleteAllDefectForElement(mCompliate.getPosition(), is_track_info_enable))
                    rooms_.decrementDefect(defect_size);
            } else {
                defect_size = mRoomProperty.getRoomElement(mCompliate.getPosition()).getAllDefects().size();
                if (mRoomProperty.deleteAllDefectForElement(mCompliate.getPosition(), is_track_info_enable))
                    rooms_.decrementDefect(defect_size);
            }

            // setChecked fires the row's ComplimentRemark listener again if it is still attached.
            mCompliate.getRadioButton().setChecked(true);
            RoomProperty.getInstance(ctx).updateAdapter();
            notifyDataSetChanged();
            QuickDefTrackChanges(mCompliate.getRadioButton().getId(), true);
        }

        if (request == DialogInterface.BUTTON_NEGATIVE) {
            mCompliate.getRadioButton().setChecked(false);
            notifyDataSetChanged();
        }

    }

    /**
     * Updates tracked_info after a quick-definition change, using the parent element's choice as
     * the baseline. With no parent choice, a check adds "Added Quick Definition". A choice
     * different from the parent's adds "Updated Quick Definition", and a choice equal to it
     * removes both the updated and the deleted markers. Removals use String.replace, which leaves
     * empty comma segments that the summary parser skips.
     */
    private void QuickDefTrackChanges(int id, final boolean isChecked) {
        String current_select_issue = null;
        String nu = "NU", n = "N", io = "IN";
        // Maps the button id to the same codes used for the parent's choice, so the two can be
        // compared.
        switch (id) {

            case R.id.is_new:
                current_select_issue = "N";
                break;
            case R.id.in_order:
                current_select_issue = "IN";
                break;
            case R.id.normally_used:
                current_select_issue = "NU";
                break;
        }
        // Records nothing while tracking is off or before any quick-definition button has changed.
        if (is_track_info_enable && currentComplimentSection >= 0) {

            RoomElements item = (RoomElements) getItem(currentComplimentSection);
            if (item.getParent_room_element_uuid() != null && !item.getParent_room_element_uuid().equals("")) {
                try {
                    daoSession = InspectionDao.getDaoSession(ctx);
                    elementsDao = daoSession.getRoomElementsDao();
                    parent_elements = elementsDao.queryBuilder().where(RoomElementsDao.Properties.room_element_uuid.eq(item.getParent_room_element_uuid())).unique();
                } catch (Exception e) {
                    parent_elements = null;
                }
                // The later assignments win. A parent with both in_order and new set yields "N",
                // and a parent with normally_used set always yields "NU".
                if (parent_elements != null) {
                    nu = parent_elements.getIs_in_order() ? io : null;
                    nu = parent_elements.getIs_new() ? n : nu;
                    nu = parent_elements.getIs_normally_used() ? "NU" : nu;
                } else nu = null;
            } else {
                nu = null;
            }
            if (item.getTracked_info() == null)
                item.setTracked_info("");
            if (isChecked) {
                if (nu == null) {
                    if (!item.getTracked_info().contains("Added Quick Definition")) {
                        if (!item.getTracked_info().equals("")) {
                            item.setTracked_info(item.getTracked_info() + "," + "Added Quick Definition");
                        } else
                            item.setTracked_info("Added Quick Definition");
                    }
                    // The deleted marker is stored as the localized text
                    // element_quick_definition_deleted. The summary parser has no case for it and
                    // shows it as written.
                    if (item.getTracked_info().contains(element_quick_definition_deleted)) {
                        item.setTracked_info(item.getTracked_info().replace(element_quick_definition_deleted, ""));
                    }
                } else if (!nu.equals(current_select_issue)) {
                    if (item.getTracked_info().contains(element_quick_definition_deleted)) {
                        item.setTracked_info(item.getTracked_info().replace(element_quick_definition_deleted, ""));
                    }
                    if (!item.getTracked_info().contains("Updated Quick Definition")) {
                        if (!item.getTracked_info().equals("")) {
                            item.setTracked_info(item.getTracked_info() + "," + "Updated Quick Definition");
                        } else
                            item.setTracked_info("Updated Quick Definition");
                    }
                } else {
                    if (item.getTracked_info().contains(element_quick_definition_deleted)) {
                        item.setTracked_info(item.getTracked_info().replace(element_quick_definition_deleted, ""));
                    }
                    if (item.getTracked_info().contains("Updated Quick Definition")) {
                        item.setTracked_info(item.getTracked_info().replace("Updated Quick Definition", ""));
                    }
                }
                refreshTrackContent(item.getTracked_info());
            } else {
                if (item.getTracked_info().contains("Added Quick Definition") && !item.getIs_new() && !item.getIs_in_order() && !item.getIs_normally_used()) {
                    item.setTracked_info(item.getTracked_info().replace("Added Quick Definition", ""));
                } else if (nu != null) {
                    if (nu.equals(current_select_issue)) {
                        if (!item.getTracked_info().contains(element_quick_definition_deleted) && !item.getTracked_info().contains("Updated Quick Definition")) {
                            if (!item.getTracked_info().equals("")) {
                                item.setTracked_info(item.getTracked_info() + "," + element_quick_definition_deleted);
                            } else
                                item.setTracked_info(element_quick_definition_deleted);
                        }
                    } else if (!item.getTracked_info().contains(element_quick_definition_deleted) && !item.getIs_new() && !item.getIs_in_order() && !item.getIs_normally_used()) {
                        if (!item.getTracked_info().equals("")) {
                            item.setTracked_info(item.getTracked_info() + "," + element_quick_definition_deleted);
                        } else
                            item.setTracked_info(element_quick_definition_deleted);
                    }
                }
                if (item.getTracked_info().contains("Updated Quick Definition") && !item.getIs_new() && !item.getIs_in_order() && !item.getIs_normally_used()) {
                    item.setTracked_info(item.getTracked_info().replace("Updated Quick Definition", ""));
                }
                refreshTrackContent(item.getTracked_info());
            }
        }

    }

    /**
     * Called with the title field, whose tag is the header's adapter position. The trimmed text
     * becomes both the title and the type reference code, a new UUID replaces the element's id,
     * and the creation and modification dates are both set to the current date.
     */
    @Override
    public void onSave(View v) {
        RoomElements item = (RoomElements) getItem((Integer) v.getTag());
        String value = ((EditText) v).getText().toString().trim();
        item.setType_ref_code(value);
        item.setRoom_element_uuid(UUID_Generator());
        item.setSectionTitle(value);
        item.setDate_of_creation(Global.getCurrentDate());
        item.setDate_of_modification(Global.getCurrentDate());
    }

    /**
     * Returns the UUID in canonical hyphenated form, upper-cased.
     */
    private String UUID_Generator() {
        TimeBasedGenerator gen = Generators.timeBasedGenerator();
        UUID uuid = gen.generate(); // Creates Version 1 (time-based) UUIDs
        return uuid.toString().toUpperCase();
    }


    /**
     * Edits the complements button text of the header bound last. A check appends the value after
     * a comma, or starts the list when the text is empty. An uncheck removes ",value". For
     * example, "A" plus "B" gives "A,B", and unchecking "B" gives "A" again.
     */
    @Override
    public void isChecked(int position, boolean isChecked) {
        String value = mHolderRoom.complimentSpinner.getText().toString();
        if (isChecked) {
            if (value.length() > 0) {
                value = value + "," + data_list.get(position).getData();
            } else {

                if (!value.contains(data_list.get(position).getData()))
                    value = value + data_list.get(position).getData();
            }
        } else {
            if (value.contains(data_list.get(position).getData().toString())) {
                value = value.replace("," + data_list.get(position).getData().toString(), "");
            }
        }
        mHolderRoom.complimentSpinner.setText(value);

    }

    /**
     * The picker's callback for the header at currentPosition. Track data changes only when
     * setComplementsTitles or deleteComplementsTitle returns true. A currentPosition that points
     * at a defect row makes the cast fail; that is logged and nothing changes.
     */
    @Override
    public void setSelection(String title,
                             boolean checked, int type, String titled) {

        try {
            RoomElements item = (RoomElements) getItem(currentPosition);
            if (item != null) {
                if (checked) {
                    if (item.setComplementsTitles(titled))
                        AddComplementTrackData(item);
                } else {
                    if (item.deleteComplementsTitle(titled))
                        deleteComplementTrackData(item);
                }


                notifyDataSetChanged();
            }
        } catch (ClassCastException e) {
            Log.e(Inspection_Room_ItemAdapter.class.getName(), e.getLocalizedMessage());
        }
    }

    @Override
    public void setComplementTitle() {

    }

    /**
     * The argument is ignored. Redrawing rebinds each row, which recomputes the info icons and
     * rebuilds the summaries from the stored tracked_info.
     */
    @Override
    public void refreshTrackContent(String track_info) {
        notifyDataSetChanged();
    }

    @Override
    public void refreshDefectTrackContent(String track_info) {
        notifyDataSetChanged();
    }

    /**
     * Keeps one net complement token in tracked_info. An existing "N complements deleted" is
     * incremented. Otherwise an existing "N complements added" is decremented and dropped at 0.
     * Otherwise "1 complements deleted" is appended. For example, "2 complements added" becomes "1
     * complements added". A token whose remainder is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private void deleteComplementTrackData(RoomElements item) {
        if (is_track_info_enable) {
            int completions_del_count = 0;
            if (item.getTracked_info() == null)
                item.setTracked_info("");
            if (item.getTracked_info().contains("complements deleted")) {
                String new_text = "";
                String[] track_array = item.getTracked_info().split(",");
                for (String str : track_array) {
                    if (str.contains("complements deleted")) {
                        completions_del_count = Integer.parseInt(str.replace("complements deleted", "").trim());
                        completions_del_count++;
                    } else {
                        if (!new_text.equals("")) {
                            new_text = new_text + "," + str;
                        } else
                            new_text = str;
                    }
                }
                // When new_text is empty, the result starts with a comma, such as ",2 complements
                // deleted"; the summary parser skips the empty first segment.
                if (completions_del_count > 0) {
                    item.setTracked_info(new_text + "," + completions_del_count + " complements deleted");
                } else
                    item.setTracked_info(new_text);
            } else if (item.getTracked_info().contains("complements added")) {
                String new_text = "";
                String[] track_array = item.getTracked_info().split(",");
                int complements_count = 0;
                for (String str : track_array) {
                    if (str.contains("complements added")) {
                        complements_count = Integer.parseInt(str.replace("complements added", "").trim());
                        complements_count--;
                    } else {
                        if (!new_text.equals("")) {
                            new_text = new_text + "," + str;
                        } else
                            new_text = str;
                    }
                }
                if (complements_count > 0) {
                    item.setTracked_info(new_text + "," + complements_count + " complements added");
                } else
                    item.setTracked_info(new_text);
            } else {
                if (!item.getTracked_info().equals("")) {
                    item.setTracked_info(item.getTracked_info() + "," + "1 complements deleted");
                } else
                    item.setTracked_info("1 complements deleted");
            }
        }
    }

    /**
     * Mirror of deleteComplementTrackData. For example, "1 complements deleted" followed by an add
     * drops to 0, so the token is removed and only the other segments remain.
     */
    private void AddComplementTrackData(RoomElements item) {
        if (is_track_info_enable) {
            int completions_added_count = 0;
            if (item.getTracked_info() == null)
                item.setTracked_info("");
            if (item.getTracked_info().contains("complements added")) {
                String new_text = "";
                String[] track_array = item.getTracked_info().split(",");
                for (String str : track_array) {
                    if (str.contains("complements added")) {
                        completions_added_count = Integer.parseInt(str.replace("complements added", "").trim());
                        completions_added_count++;
                    } else {
                        if (!new_text.equals("")) {
                            new_text = new_text + "," + str;
                        } else
                            new_text = str;
                    }
                }
                if (completions_added_count > 0) {
                    item.setTracked_info(new_text + "," + completions_added_count + " complements added");
                } else
                    item.setTracked_info(new_text);
            } else if (item.getTracked_info().contains("complements deleted")) {
                String new_text = "";
                String[] track_array = item.getTracked_info().split(",");
                int complements_count = 0;
                for (String str : track_array) {
                    if (str.contains("complements deleted")) {
                        complements_count = Integer.parseInt(str.replace("complements deleted", "").trim());
                        complements_count--;
                    } else {
                        if (!new_text.equals("")) {
                            new_text = new_text + "," + str;
                        } else
                            new_text = str;
                    }
                }
                if (complements_count > 0) {
                    item.setTracked_info(new_text + "," + complements_count + " complements deleted");
                } else
                    item.setTracked_info(new_text);
            } else {
                if (!item.getTracked_info().equals("")) {
                    item.setTracked_info(item.getTracked_info() + "," + "1 complements added");
                } else
                    item.setTracked_info("1 complements added");
            }
        }
    }

    /**
     * Returns 1 after loading a thumbnail for a non-empty path. Otherwise it hides the button and
     * returns 0. The caller adds these results to get the count in the popup header, after making
     * all three buttons visible first.
     */
    private int updateImagesFromFile(ImageButton cam, String url) {
        if (url != null && !url.isEmpty()) {
            mPicasso.load(new File(url)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(cam);
            return 1;
        } else {
            cam.setVisibility(View.INVISIBLE);
            return 0;
        }

    }

    /**
     * One listener class serves the comment button, the delete button and the info icon, and only
     * the info icon uses track_info. With tracking on, the constructor builds the summary at once,
     * during the bind. For a non-empty trackInfo it requires mHolderRoom to be set, and it reads
     * the element at element_position.
     */
    private class OnClickListenersForActionViews implements View.OnClickListener {
        String track_info = "";

        public OnClickListenersForActionViews(String trackInfo, List<String> defects_track_info) {
            super();
            if (is_track_info_enable) {

                if (trackInfo != null && !trackInfo.trim().equals("")) {
                    mHolderRoom.show_info.setVisibility(View.VISIBLE);
                    int image_count = 0, remarks_count, complements_count;
                    int images_del_count = 0, remarks_del_count, complements_del_count;
                    String nu = "NU", n = "N", io = "IN";
                    String current_select_issue = null;
                    Integer current_element_count = 0, parent_element_count = 0;

                    RoomElements item = (RoomElements) getItem(element_position);
                    // The parent element supplies the baseline: its quick-definition code and its
                    // element count, with null counted as 0.
                    if (item.getParent_room_element_uuid() != null && !item.getParent_room_element_uuid().equals("")) {
                        try {
                            daoSession = InspectionDao.getDaoSession(ctx);
                            elementsDao = daoSession.getRoomElementsDao();
                            parent_elements = elementsDao.queryBuilder().where(RoomElementsDao.Properties.room_element_uuid.eq(item.getParent_room_element_uuid())).unique();
                        } catch (Exception e) {
                            parent_elements = null;
                        }
                        if (parent_elements != null) {
                            nu = parent_elements.getIs_in_order() ? io : null;
                            nu = parent_elements.getIs_new() ? n : nu;
                            nu = parent_elements.getIs_normally_used() ? "NU" : nu;
                            parent_element_count = parent_elements.getElementCount() != null ? parent_elements.getElementCount() : 0;
                        } else nu = null;
                    } else {
                        nu = null;
                    }
                    // The current element's code uses the same precedence as the parent's, so the
                    // two compare directly.
                    if (item != null) {
                        current_select_issue = item.getIs_in_order() ? io : null;
                        current_select_issue = item.getIs_new() ? n : current_select_issue;
                        current_select_issue = item.getIs_normally_used() ? "NU" : current_select_issue;
                        current_element_count = item.getElementCount() != null ? item.getElementCount() : 0;
                    }


                    // Blank segments are skipped. Count tokens are summed per kind, known phrases
                    // become localized lines, "no added" and "no deleted" are dropped, and any
                    // other segment is shown as it stands. For "2 remark added,1 remark
                    // added,Added Quick Definition", the loop writes the quick-definition line,
                    // and the remark total of 3 is added after the loop.
                    String[] track_array = trackInfo.split(",");
                    int remarks_count_int = 0, complements_count_int = 0, images_count_int = 0, remarks_del_count_int = 0, complements_del_count_int = 0, images_del_count_int = 0;
                    for (int i = 0; i < track_array.length; i++) {
                        if (!track_array[i].trim().equals("")) {
                            if (track_array[i].contains("remarks_parent deleted")) {
                                String value = track_array[i].replace("remarks_parent deleted", "").trim();
                                remarks_del_count_int = remarks_del_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("remark deleted")) {
                                String value = track_array[i].replace("remark deleted", "").trim();
                                remarks_del_count_int = remarks_del_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("photos_parent deleted")) {
                                String value = track_array[i].replace("photos_parent deleted", "").trim();
                                images_del_count_int = images_del_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("photos added")) {
                                String value = track_array[i].replace("photos added", "").trim();
                                images_count_int = images_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("photos deleted")) {
                                String value = track_array[i].replace("photos deleted", "").trim();
                                images_del_count_int = images_del_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("remark added")) {
                                String value = track_array[i].replace("remark added", "").trim();
                                remarks_count_int = remarks_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("complements added")) {
                                String value = track_array[i].replace("complements added", "").trim();
                                complements_count_int = complements_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("complements deleted")) {
                                String value = track_array[i].replace("complements deleted", "").trim();
                                complements_del_count_int = complements_del_count_int + Integer.parseInt(value);
                            } else if (track_array[i].contains("Element color added")) {
                                track_info = track_info + "- " + element_color_added + "\n";
                            } else if (track_array[i].contains("Element color updated")) {
                                track_info = track_info + "- " + element_color_updated + "\n";
                            } else if (track_array[i].contains("Element color deleted")) {
                                track_info = track_info + "- " + element_color_deleted + "\n";
                            } else if (track_array[i].contains("no added") || track_array[i].contains("no deleted")) {

                            } else if (track_array[i].contains("Added Quick Definition")) {
                                track_info = track_info + "- " + element_quick_definition_added + "\n";
                            } else if (track_array[i].contains("Updated Quick Definition")) {
                                track_info = track_info + "- " + element_quick_definition_updated + "\n";
                            } else if (track_array[i].contains("Disabled the remarks copy option")) {
                                track_info = track_info + "- " + disabled_remarks_copy + "\n";
                            } else if (track_array[i].contains("Disabled the photos copy option")) {
                                track_info = track_info + "- " + disabled_photos_copy + "\n";
                            } else {
                                track_info = track_info + "- " + track_array[i].trim() + "\n";
                            }
                        }
                    }
                    remarks_count = remarks_count_int;
                    remarks_del_count = remarks_del_count_int;
                    complements_count = complements_count_int;
                    complements_del_count = complements_del_count_int;
                    image_count = images_count_int;
                    images_del_count = images_del_count_int;

                    // The summed counts are appended after all per-segment lines, always in the
                    // order remarks, complements, photos, and only when above zero.
                    if (remarks_count > 0) {
                        track_info = track_info + "- " + remarks_added.replace("%d", "" + remarks_count) + "\n";
                    }

                    if (remarks_del_count > 0) {
                        track_info = track_info + "- " + remarks_deleted.replace("%d", "" + remarks_del_count) + "\n";
                    }

                    if (complements_count > 0) {
                        track_info = track_info + "- " + complements_added.replace("%d", "" + complements_count) + "\n";
                    }

                    if (complements_del_count > 0) {
                        track_info = track_info + "- " + complements_deleted.replace("%d", "" + complements_del_count) + "\n";
                    }


                    if (image_count > 0) {
                        track_info = track_info + "- " + photos_added.replace("%d", "" + image_count) + "\n";
                    }

                    if (images_del_count > 0) {
                        track_info = track_info + "- " + photos_deleted.replace("%d", "" + images_del_count) + "\n";
                    }

                    // The parent had a quick definition and the element now has none, so the
                    // deleted line is added unless it is already in the text.
                    if (nu != null && current_select_issue == null) {
                        if (!track_info.contains(element_quick_definition_deleted)) {
                            track_info = track_info + "- " + element_quick_definition_deleted + "\n";
                        }
                    }
                    // Compares element counts. Parent 0 and current 3 gives added, parent 2 and
                    // current 3 gives updated, parent 2 and current 1 gives deleted, and equal
                    // counts add nothing.
                    if (parent_element_count == 0 && current_element_count > parent_element_count) {
                        track_info = track_info + "- " + element_count_added + "\n";
                    } else if (parent_element_count >= 0 && current_element_count > parent_element_count) {
                        track_info = track_info + "- " + element_count_updated + "\n";
                    } else if (parent_element_count >= 0 && current_element_count < parent_element_count) {
                        track_info = track_info + "- " + element_count_deleted + "\n";
                    }
                }
                // Runs even when trackInfo is empty. Charge tokens net out: two "tenant charge
                // added" and one "tenant charge deleted" give 1 outgoing charge. Totals of 0 or
                // less are not shown.
                if (defects_track_info != null && defects_track_info.size() > 0) {
                    int tenant_charges_count = 0;
                    int owner_charges_count = 0;
                    for (String str : defects_track_info) {
                        if (str != null && str.contains("tenant charge added")) {
                            tenant_charges_count++;
                        } else if (str != null && str.contains("tenant charge deleted")) {
                            tenant_charges_count--;
                        } else if (str != null && str.contains("owner charge added")) {
                            owner_charges_count++;
                        } else if (str != null && str.contains("owner charge deleted")) {
                            owner_charges_count--;
                        }
                    }
                    if (tenant_charges_count > 0) {
                        track_info = track_info + "- " + outgoing_charges_added.replace("%d", "" + tenant_charges_count) + "\n";
                    }
                    if (owner_charges_count > 0) {
                        track_info = track_info + "- " + owner_charges_added.replace("%d", "" + owner_charges_count) + "\n";
                    }
                }
                // An empty summary hides the header's info icon.
                if (track_info.trim().length() == 0 && mHolderRoom != null) {
                    mHolderRoom.show_info.setVisibility(View.INVISIBLE);
                }
                // A newly added element shows only the new element message
                if (track_info.trim().contains("Added new Element")) {
                    track_info = "- " + new_element + "\n";
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Remembers the header and its reference code, then opens the remark menu. The
                // addedremark preference is set whether or not the network check passed, so the
                // Intercom attribute update is tried at most once while that preference is kept.
                case R.id.comment_button:
                    hidekeyboard(v);
                    currentPositionSelected = (Integer) v.getTag();
                    RoomElements element_selcted = (RoomElements) getItem(currentPositionSelected);
                    roomObjectRefereceID = element_selcted.getType_ref_code();

                    getActionItemFor(roomObjectRefereceID, v);
                    if (!mSharedPreferences.getBoolean("addedremark", false)) {
                        if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("added a remark", true);

                            UserAttributes.Builder userBuilder = new UserAttributes.Builder();
                            Intercom.client().updateUser(userBuilder.withCustomAttributes(map).build());
                        }
                        mSharedPreferences.edit().putBoolean("addedremark", true).commit();
                    }
                    break;
                // Asks for confirmation before deleting. On confirm, the defect at this row's tag
                // is deleted, the room's defect count drops by one only if the delete succeeded,
                // Global.isRoomDefect is set, and RoomProperty refreshes its adapter. The dialog
                // object is reused, and its listener is replaced on every click.
                case R.id.comment_delete_button:
                    hidekeyboard(v);
                    notifyDataSetChanged();
                    if (hpDialog == null)
                        hpDialog = new HpAlertDialog(ctx);

                    hpDialog.showConfirmation("Homepad", SplitViewControllerFragment.delteDefect);
                    hpDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int request, int position) {
                            if (request == DialogInterface.BUTTON_POSITIVE) {

                                if (parent_info) {
                                    if (mRoomProperty_parent.deleteRoomElementDefect(0, (Integer) v.getTag(), is_track_info_enable)) {
                                        rooms_.decrementDefect();
                                        Global.isRoomDefect = true;
                                    }
                                } else {
                                    if (mRoomProperty.deleteRoomElementDefect(0, (Integer) v.getTag(), is_track_info_enable)) {
                                        rooms_.decrementDefect();
                                        Global.isRoomDefect = true;
                                    }

                                }
                                RoomProperty.getInstance(ctx).updateAdapter();
                            }
                        }
                    });
                    break;
                // Resolves the element through the property's indexer. The image popup opens only
                // when image_path is non-empty.
                case R.id.key_image:
                    hidekeyboard(v);
                    if (parent_info) {
                        int adapterRoomElementPosition = mRoomProperty_parent.getIndexerPosition((Integer) v.getTag());
                        currentRoomItemToModify = mRoomProperty_parent.getAllRoomElement().get(adapterRoomElementPosition);
                    } else {
                        int adapterRoomElementPosition = mRoomProperty.getIndexerPosition((Integer) v.getTag());
                        currentRoomItemToModify = mRoomProperty.getAllRoomElement().get(adapterRoomElementPosition);
                    }

                    imageEditor = null;
                    imageCapture = null;
                    if (image_path != null && !image_path.isEmpty()) {
                        QuickAction quickInst = getQuickInst();
                        quickInst.show(new Button(ctx));
                        quickInst.mWindow.setOutsideTouchable(false);
                    }
                    break;
                // Shows the shared popup and then fills it with the summary built when this row
                // was bound.
                case R.id.show_popup:

                    quick_info.show(v);
                    View popupWindowView = quick_info.mWindow.getContentView();
                    TextView header_text_view = (TextView) popupWindowView.findViewById(R.id.popup_header);

                    header_text_view.setText(DifferencePopoverTitle);

                    TextView header_info_view = (TextView) popupWindowView.findViewById(R.id.popup_content);
                    if (track_info != null)
                        header_info_view.setText(track_info);

                    ImageView close_popup = (ImageView) popupWindowView.findViewById(R.id.close_popup);
                    close_popup.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            quick_info.dismiss();
                        }
                    });

                    break;
                default:
                    break;
            }
        }

        private QuickAction getQuickInst() {
            QuickAction quickAction = new QuickAction(ctx, 1, R.layout.image_view);
            return quickAction;

        }
    }

    /**
     * Shows a parent defect's photo with its comment in a centred popup sized to 40% of the
     * screen. A 1200 by 1920 display gives 480 by 768. Drawable.createFromPath returns null for a
     * file it cannot decode, and the view then has no background.
     */
    private class onImageClick implements View.OnClickListener {
        PopupWindow popup;
        String commentText;
        String imagePath;

        public onImageClick(String comment_text, String image_path) {
            this.commentText = comment_text;
            this.imagePath = image_path;
            // One popup per listener, reused for every click on that photo button.
            popup = new PopupWindow(ctx);
            popup.setOutsideTouchable(true);
        }

        @Override
        public void onClick(View v) {
            LayoutInflater popup_inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View chrgeLayout = popup_inflater.inflate(R.layout.popup_chrge_imageview, null);
            TextView comment_text = (TextView) chrgeLayout.findViewById(R.id.comment_text);
            comment_text.setText(commentText);
            TextView image_view = (TextView) chrgeLayout.findViewById(R.id.charge_image);
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

            double windowWidth = displayMetrics.widthPixels;
            double windowHeight = displayMetrics.heightPixels;
            popup.setContentView(chrgeLayout);
            popup.setWidth((int) (windowWidth * 0.4));
            popup.setHeight((int) (windowHeight * 0.4));
            image_view.setBackground(Drawable.createFromPath(imagePath));
            popup.showAtLocation(chrgeLayout, Gravity.CENTER, 0, 0);


        }

    }

    /**
     * Fills and shows the shared quick popup for the three defect-row icons. The row's tag is used
     * as an index into the property's getAllItems list, so adapter positions and that list must
     * line up.
     */
    private class OnClickforPopup implements View.OnClickListener {


        int chargeCatagory = -1;

        public OnClickforPopup(int chargeCatagory) {
            this.chargeCatagory = chargeCatagory;
        }

        @Override
        public void onClick(View v) {
            hidekeyboard(v);
            switch (v.getId()) {
                // All three photo buttons are made visible first, and updateImagesFromFile hides
                // the ones without an image. Parent mode also attaches a full-size viewer to each
                // photo that exists.
                case R.id.key_image_count:
                    defect_edit_pos = (Integer) v.getTag();
                    RoomElementDefects defect;
                    if (parent_info) {
                        defect = (RoomElementDefects) mRoomProperty_parent.getAllItems().get(defect_edit_pos);
                    } else {
                        defect = (RoomElementDefects) mRoomProperty.getAllItems().get(defect_edit_pos);
                    }
                    cam1.setVisibility(View.VISIBLE);
                    cam2.setVisibility(View.VISIBLE);
                    cam3.setVisibility(View.VISIBLE);
                    int count_images = 0;
                    count_images = count_images + updateImagesFromFile(cam1, defect.getDefect_image1());
                    count_images = count_images + updateImagesFromFile(cam2, defect.getDefect_image2());
                    count_images = count_images + updateImagesFromFile(cam3, defect.getDefect_image3());

                    if (parent_info) {
                        if (defect.getDefect_image1() != null && defect.getDefect_image1().length() > 0) {
                            cam1.setOnClickListener(new onImageClick(defect.getDefect_image1_comment(), defect.getDefect_image1()));
                        }
                        if (defect.getDefect_image2() != null && defect.getDefect_image2().length() > 0) {
                            cam2.setOnClickListener(new onImageClick(defect.getDefect_image2_comment(), defect.getDefect_image2()));
                        }
                        if (defect.getDefect_image3() != null && defect.getDefect_image3().length() > 0) {
                            cam3.setOnClickListener(new onImageClick(defect.getDefect_image3_comment(), defect.getDefect_image3()));
                        }
                    }
                    propertinspection.setText(String.format(SplitViewControllerFragment.image_info, count_images));
                    quick.show(v);
                    break;
                // Hides the photo buttons and shows the charge text. The manager text is used for
                // charge category 3.
                case R.id.dollar_sign:
                    cam1.setVisibility(View.INVISIBLE);
                    cam2.setVisibility(View.INVISIBLE);
                    cam3.setVisibility(View.INVISIBLE);
                    if (chargeCatagory == 3) {
                        propertinspection.setText(SplitViewControllerFragment.charge_info_manager);
                    } else {
                        propertinspection.setText(SplitViewControllerFragment.charge_info);
                    }
                    quick.show(v);
                    break;
                // Only parent rows with a non-empty description open the popup; any other case
                // does nothing.
                case R.id.show_parent_comment:
                    defect_edit_pos = (Integer) v.getTag();
                    if (parent_info) {
                        cam1.setVisibility(View.INVISIBLE);
                        cam2.setVisibility(View.INVISIBLE);
                        cam3.setVisibility(View.INVISIBLE);
                        RoomElementDefects roomItem = (RoomElementDefects) mRoomProperty_parent.getAllItems().get(defect_edit_pos);
                        if (roomItem != null) {
                            if (roomItem.getDescription() != null && !roomItem.getDescription().equals("")) {
                                propertinspection.setText(roomItem.getDescription());
                                quick.show(v);
                            }
                        }
                    }
                    break;
                default:


                    break;
            }


        }

    }

    /**
     * Redraws the list and then, 500 ms later, reads the row's tag, finds its element through the
     * roomItemIndex stored during the bind, and asks the controller to edit that defect. The tag
     * is read when the delayed task runs, not at the time of the click.
     */
    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            notifyDataSetChanged();
            hidekeyboard(v);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    defect_edit_pos = (Integer) v.getTag();
                    RoomElementDefects defect = (RoomElementDefects) getItem(defect_edit_pos);
                    int defect_elemenet_position = defect.getRoomItemIndex();
                    String ref_code;
                    if (parent_info)
                        ref_code = mRoomProperty_parent.getRoomElement(defect_elemenet_position).getType_ref_code();
                    else
                        ref_code = mRoomProperty.getRoomElement(defect_elemenet_position).getType_ref_code();

                    listener.editDefect(defect_elemenet_position, ref_code, defect_edit_pos, is_track_info_enable, complementListener);

                }
            }, 500);
        }

    }

    /**
     * Keeps the confirmation message, the header position and the tapped button while the dialog
     * is open. String.format("%s") turns a null message into the text "null".
     */
    private class ComplimateSelection {
        private String message;
        private int position;
        private CompoundButton buttonView;

        ComplimateSelection(String message, int position, CompoundButton buttonView) {
            this.message = String.format("%s", message);
            this.position = position;
            this.buttonView = buttonView;
        }

        public String getMessage() {
            return message;
        }

        public int getPosition() {
            return position;
        }

        public RadioButton getRadioButton() {
            return (RadioButton) buttonView;
        }

    }

    /**
     * Cached in the header row's tag so that rebinds skip findViewById.
     */
    public static class ViewHolderRoomElement {


        public TextView title_EditText;

        public ToggleableRadioButton isNew;
        public ToggleableRadioButton inOrder;
        public ToggleableRadioButton normallyUsed;
        public RadioGroup commentOptions;
        public LinearLayout lineat;

        public Button commentButton;
        public Button complimentSpinner;

        public ImageView show_info;

    }

    private static class ViewHolderRoomElementDefects {

        public ImageButton deleteButton;
        public ImageButton imageCount;
        public TextView dollorImage;
        public TextView keyDefectTitle;
        public Button editButton;
        public ImageView show_parent_comment;
    }

    /**
     * Called after dialogForText renames an element, with the old title passed as the old
     * reference code.
     */
    public interface onOtherElementEdited {
        void onEditOtherElement(int position, String oldRefcode, String newRefcode);
    }

    /**
     * Choosing a remark clears all three quick-definition flags. With tracking on, it then removes
     * every segment containing "Quick Definition" (case-sensitive) and updates the net remark
     * token. Finally it opens the remark screen for the chosen menu index.
     */
    private class QuickMenuItemListener implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // here we can filter which action item was clicked with pos or actionId parameter
            if (parent_info) {
                mRoomProperty_parent.getRoomElement(currentPositionSelected).setIs_in_order(false);
                mRoomProperty_parent.getRoomElement(currentPositionSelected).setIs_new(false);
                mRoomProperty_parent.getRoomElement(currentPositionSelected).setIs_normally_used(false);
            } else {
                mRoomProperty.getRoomElement(currentPositionSelected).setIs_in_order(false);
                mRoomProperty.getRoomElement(currentPositionSelected).setIs_new(false);
                mRoomProperty.getRoomElement(currentPositionSelected).setIs_normally_used(false);
            }
            if (is_track_info_enable) {
                RoomElements item = (RoomElements) getItem(currentPositionSelected);
                if (item.getTracked_info() == null)
                    item.setTracked_info("");
                if (item.getTracked_info().contains("Quick Definition")) {
                    String new_text = "";
                    String[] track_array = item.getTracked_info().split(",");
                    for (String str : track_array) {
                        if (!str.contains("Quick Definition")) {
                            if (!new_text.equals("")) {
                                new_text = new_text + "," + str;
                            } else
                                new_text = str;
                        }
                    }
                    item.setTracked_info(new_text);
                }
                // An existing "N remark added" is incremented. Otherwise an existing "N remark
                // deleted" is decremented and dropped at 0. Otherwise "1 remark added" is
                // appended. For example, "1 remark deleted" becomes empty.
                if (item.getTracked_info().contains("remark added")) {
                    String new_text = "";
                    String[] track_array = item.getTracked_info().split(",");
                    int remarks_count = 0;
                    for (String str : track_array) {
                        if (str.contains("remark added")) {
                            remarks_count = Integer.parseInt(str.replace("remark added", "").trim());
                            remarks_count++;
                        } else {
                            if (!new_text.equals("")) {
                                new_text = new_text + "," + str;
                            } else
                                new_text = str;
                        }
                    }
                    if (remarks_count > 0) {
                        item.setTracked_info(new_text + "," + remarks_count + " remark added");
                    } else
                        item.setTracked_info(new_text);
                } else if (item.getTracked_info().contains("remark deleted")) {
                    String new_text = "";
                    String[] track_array = item.getTracked_info().split(",");
                    int remarks_count = 0;
                    for (String str : track_array) {
                        if (str.contains("remark deleted")) {
                            remarks_count = Integer.parseInt(str.replace("remark deleted", "").trim());
                            remarks_count--;
                        } else {
                            if (!new_text.equals("")) {
                                new_text = new_text + "," + str;
                            } else
                                new_text = str;
                        }
                    }
                    if (remarks_count > 0) {
                        item.setTracked_info(new_text + "," + remarks_count + " remark deleted");
                    } else
                        item.setTracked_info(new_text);
                } else {
                    if (!item.getTracked_info().equals("")) {
                        item.setTracked_info(item.getTracked_info() + "," + "1 remark added");
                    } else
                        item.setTracked_info("1 remark added");
                }
                if (item.getTracked_info() != null && !item.getTracked_info().equals("")) {
                    // Shows the info icon on the header bound last, not necessarily the one whose
                    // comment button was clicked.
                    mHolderRoom.show_info.setVisibility(View.VISIBLE);
                }
                refreshTrackContent(item.getTracked_info());
            }

            listener.nextScreen_keyComment(currentPositionSelected, roomObjectRefereceID, pos, rooms_, is_track_info_enable, complementListener);
        }
    }

    /**
     * Maps Global.LANGUAGE_CODE to the three button labels. Codes not listed leave all three
     * labels empty.
     */
    private void setText() {
        switch (Global.LANGUAGE_CODE) {
            case 1:
            case 4:
            case 6:
            case 15:

                txt_one = "N";
                txt_two = "IO";
                txt_three = "NW";
                break;
            case 2:

                txt_one = "N";
                txt_two = "EO";
                txt_three = "UN";
                break;
            case 3:
            case 8:

                txt_one = "N";
                txt_two = "IO";
                txt_three = "NA";
                break;
            case 5:
            case 7:

                txt_one = "N";
                txt_two = "BE";
                txt_three = "EU";
                break;
            case 9:

                txt_one = "N";
                txt_two = "GS";
                txt_three = "HG";
                break;
            case 13:
            case 14:
                txt_one = "N";
                txt_two = "BE";
                txt_three = "U";
                break;
            default:
                break;
        }
    }

    private void hidekeyboard(View v) {
        try {
            if (imm == null) {
                ((Activity) ctx).getCurrentFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rename dialog for a custom element. Continue stays disabled until the text is non-blank. On
     * confirm, the untrimmed text replaces the title and reference code on both the list item and
     * mRoomProperty's element, even in parent mode. The title before the rename is passed as the
     * old reference code.
     */
    private void dialogForText(final String orignal_text, final int pos) {
        LayoutInflater factory = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.alert_custom_box, null);
        final EditText input_value = (EditText) view.findViewById(R.id.input_vlaue);
        input_value.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder d = new AlertDialog.Builder(ctx);
        d.setView(view);
        d.setCancelable(false);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(Inspection_Room_Controller.name_element);
        d.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        d.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = input_value.getText().toString();
                String refCode = getItem(pos).getSectionTitle();
                PropertySection current_element = getItem(pos);
                current_element.setSectionTitle(title);
                ((RoomElements) getItem(pos)).setType_ref_code(title);
                mRoomProperty.getRoomElement(pos).setSectionTitle(title);
                mRoomProperty.getRoomElement(pos).setType_ref_code(title);
                other_element_listener.onEditOtherElement(pos, refCode, title);
                notifyDataSetChanged();
            }
        });
        // Show dialog window
        AlertDialog dialog = d.show();
        // getButton returns the button only after show(), which is why the watcher and the initial
        // enabled state are set after the dialog opens.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        input_value.addTextChangedListener(new InputTextListener(okButton));
        // Prefilling a non-blank title lets the user confirm right away; a blank original keeps
        // Continue disabled.
        if (orignal_text != null && orignal_text.trim().length() > 0) {
            input_value.setText(orignal_text);
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Enables the positive button only for text that is non-blank after trimming; "   " keeps it
     * disabled.
     */
    private class InputTextListener implements TextWatcher {
        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * When the view gains focus, records the header at its tag in keyCurrentITem and attaches a
     * new OnDescriptionTextChange watcher.
     */
    private class OnFoucs implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int adapterRoomElementPosition = mRoomProperty.getIndexerPosition((Integer) v.getTag());
                keyCurrentITem = (RoomElements) getItem((Integer) v.getTag());
                TextView edittext = (TextView) v;
                edittext.addTextChangedListener(new OnDescriptionTextChange());
            }
        }

    }


    private class OnDescriptionTextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (currentRoomItemToModify != null) {
                RoomElements element = keyCurrentITem;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * Captures the position and title at bind time, and the dialog is prefilled with that title.
     */
    private class onOtherElementTitleClickListener implements View.OnClickListener {
        int position;
        String orignal_text;

        public onOtherElementTitleClickListener(int position, String title) {
            this.position = position;
            this.orignal_text = title;
        }

        @Override
        public void onClick(View v) {
            dialogForText(orignal_text, position);
        }

    }

    private class ImageSavedImpl implements OnImageSaved {

        @Override
        public void onImageDeleted() {

        }

        @Override
        public void onImageSaved(boolean res, String path) {
        }

        @Override
        public void saveComment(String text) {

        }

    }

    /**
     * Handles a tap on a quick-definition button at the header position stored in its tag. An
     * uncheck restores the label, clears the flag and tracks the removal. A check blanks the label
     * and, if the element has defects, unchecks the button and asks for confirmation before
     * anything is stored. Otherwise the choice is stored at once.
     */
    private class ComplimentRemark implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            hidekeyboard(buttonView);
            int pos = (Integer) buttonView.getTag();
            // Must be set before QuickDefTrackChanges runs, because that method reads the element
            // from this position.
            currentComplimentSection = pos;
            if (!isChecked) {
                switch (buttonView.getId()) {
                    case R.id.is_new:
                        buttonView.setText(txt_one);
                        // The flag is cleared on mRoomProperty even in parent mode; parent rows
                        // have their buttons disabled, so this listener is not attached to them.
                        mRoomProperty.getRoomElement(pos).setIs_new(false);
                        break;
                    case R.id.in_order:
                        buttonView.setText(txt_two);
                        mRoomProperty.getRoomElement(pos).setIs_in_order(false);
                        break;
                    case R.id.normally_used:
                        buttonView.setText(txt_three);
                        mRoomProperty.getRoomElement(pos).setIs_normally_used(false);
                        break;
                }
                buttonView.setTextColor(Color.BLACK);
                QuickDefTrackChanges(buttonView.getId(), isChecked);
                return;
            }
            buttonView.setText("");
            switch (buttonView.getId()) {
                case R.id.is_new:
                    mCompliate = new ComplimateSelection(complimentMessages[0], pos, buttonView);
                    break;
                case R.id.in_order:
                    mCompliate = new ComplimateSelection(complimentMessages[1], pos, buttonView);
                    break;
                case R.id.normally_used:
                    mCompliate = new ComplimateSelection(complimentMessages[2], pos, buttonView);
                    break;
            }
            // setChecked(false) calls this listener again through the unchecked branch before the
            // dialog appears, which clears the flag and tracks a removal.
            if (parent_info) {

                if (mRoomProperty_parent.getRoomElement(pos).getAllDefects().size() > 0) {
                    buttonView.setChecked(false);
                    showAlertMessage();
                    return;
                }
            } else {
                if (mRoomProperty.getRoomElement(pos).getAllDefects().size() > 0) {
                    buttonView.setChecked(false);
                    showAlertMessage();
                    return;
                }
            }
            updateComplimenRemakr(pos, buttonView.getId(), isChecked);

        }

    }

}
