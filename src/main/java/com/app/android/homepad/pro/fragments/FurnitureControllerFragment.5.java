package com.app.android.homepad.pro.fragments;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.furnitureproperty.Fi_generalsChecks;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.List;

/**
 * This screen shows room details and the room drawer, and builds the duplicate-room popup. Its
 * content is driven by the tab id and duplicate flags passed to updateViews.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener,
        QuickAction.OnActionItemClickListener, ItemCommentClickListener {
    public String close = "Close";
    /**
     * This flag is static and so shared by every instance. It picks between the linked inspection
     * and the handover in readGenaralData, and enables the split-view refresh on close.
     */
    public static boolean fromAdavanced = false;
    /**
     * The listener is static, so the close path uses whichever listener was stored last. It must
     * be non-null before the close icon is handled.
     */
    private static ContainerListener listener;

    private int childItem = -1;

    private EditText comments_edittext;
    private TextView txt_room_title;
    private TextView fi_room_name;
    LayoutInflater inflator;

    List<Object> roomsList;


    private FiRoomsFragment mfiroomsFragment;
    private DrawerLayout drawerLayout;
    FI_masterDao fimasterDao;
    FI_cleaning_configurationDao cleaning_configurationDao;
    Handler handler;
    private Button split_duplicate;

    private void readGenaralData() {
        FI_master headerData = null;
        int cleaning = 0;
        if (!fromAdavanced) {
            // getListByRoomid is called up to three times here. The header is the first element of
            // the list, and both flags stay false when the DAO is null or the list is null or
            // empty.
            if (fimasterDao != null && fimasterDao.getListByRoomid(Global.handoverId) != null && fimasterDao.getListByRoomid(Global.handoverId).size() > 0) {
                headerData = (FI_master) fimasterDao.getListByRoomid(Global.handoverId).get(0);
                cleaning = cleaning_configurationDao.getListByFIid(Global.handoverId).size();
            }
        } else {
            // In advanced mode the header and cleaning count come from the linked inspection
            // instead of the handover. Unlike the branch above, this path does no null or empty
            // check.
            headerData = (FI_master) fimasterDao.getListByRoomid(Global.linkedInspectionId).get(0);
            cleaning = cleaning_configurationDao.getListByFIid(Global.linkedInspectionId).size();
        }

        if (headerData != null) {
            if ((headerData.getManager_comment() != null && !headerData.getManager_comment().isEmpty()) ||
                    (headerData.getTenant_comment() != null && !headerData.getTenant_comment().isEmpty())) {
                // The comments flag is switched on when either the manager or the tenant comment
                // has text. This method only ever sets the flags to true, so a true value from an
                // earlier call is kept.
                Fi_generalsChecks.getInstance().setCommentsEnabled(true);
            }
        }
        // A single cleaning configuration row is enough to enable cleaning. Zero rows leave the
        // flag as it was.
        if (cleaning > 0) {
            Fi_generalsChecks.getInstance().setCleaningEnabled(true);
        }

    }

    /**
     * Duplicate requests take precedence: when isDuplicate is true, fi_tab_id and closeIconClicked
     * are ignored and only the three content flags are passed on.
     */
    public void updateViews(int fi_tab_id, boolean closeIconClicked, boolean isDuplicate, boolean isComplemts, boolean isFurniture, boolean isComments) {
        if (isDuplicate) {
            onDuplicateOptionListener(isComplemts, isFurniture, isComments);

        } else {
            switch (fi_tab_id) {
                case 1:
                    closeDrawer();
                    split_duplicate.setVisibility(View.VISIBLE);
                    fi_room_name.setVisibility(View.VISIBLE);
                    fi_room_name.setText(((FI_rooms) roomsList.get(childItem)).getName());
                    comments_edittext.setVisibility(View.VISIBLE);
                    // Tab 1 reads roomsList at childItem, which starts at -1. A room must already
                    // be selected, with childItem a valid index into roomsList, before tab 1
                    // arrives, or get() throws.
                    comments_edittext.setText(((FI_rooms) roomsList.get(childItem)).getComment());


                    break;
                default:
                    if (closeIconClicked) {
                        // leaving the screen: drop the dummy handover/report
                        Global.setHandoverIdDummy(-1L);
                        Global.reportIdDummy = null;

                        if (fromAdavanced) {
                            // The split view is refreshed only in advanced mode and only when it
                            // has a positive current room id. A value of 0 or less means there is
                            // no room to refresh.
                            if (SplitViewControllerFragment.currentRoomId > 0) {
                                SplitViewControllerFragment.getInstance().updateAdapterData();
                            }
                        }

                        listener.onFragmentBackPressed();
                    } else {
                        openDrawer();
                    }

            }

        }


    }

    public void closeDrawer() {
        // Both drawer moves run 50 ms later on handler, not immediately. The search toggle is
        // applied only when roomsList is empty: closing passes false and opening passes true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomsList.size() == 0) {
                    mfiroomsFragment.hideSearch2(false);
                }
                drawerLayout.closeDrawers();
            }
        }, 50);
    }

    public void openDrawer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomsList.size() == 0) {
                    mfiroomsFragment.hideSearch2(true);
                }
                drawerLayout.openDrawer(Gravity.START);
            }
        }, 50);
    }

    View duplicate_view;

    private TextView txt_duplicate, txt_duplicate_title, txt_room_photos, txt_remark, txt_complement, txt_comments, txt_photos, txt_remark_photos, txt_close, txt_furniture_photos, txt_furniture;
    TextView txt_duplicate_property, txt_remarks_Pi, txt_photos_pi;
    private RelativeLayout rel_remark, rel_duplicate_property, rel_photos_pi, rel_remarks_Pi, rel_complement, rel_furniture, rel_comments, rel_photos, rel_remark_photos, rel_room_photos, rel_furniture_photos,rel_photos_item,rel_photos_Itemremark;
    EditText edit_room_name;
    Button btn_done;
    String POSITIVE_LABLE = "Yes";
    String NEGATIVE_LABLE = "No";
    Switch switch_remark, switch_duplicate_property, switch_photos_pi, switch_remarks_Pi, switch_complement, switch_furniture, switch_comments, switch_photos, switch_remark_photos, switch_room_photos, switch_furniture_photos;
    TextView txt_photos_item,txt_photos_Itemremark;
    Switch switch_photos_item,switch_photos_Itemremark;

    private void initDuplicateRoomPopup(boolean hasItemPhotos, boolean hasRemark, boolean hasItemRemarkPhotos) {
        // The popup layout is inflated without a parent, so its root layout params are not applied
        // until it is attached. Every field below points into this view and is replaced each time
        // the popup is built.
        duplicate_view = inflator.inflate(R.layout.furniture_duplicate_room, null);
        rel_remark = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remark);
        rel_duplicate_property = (RelativeLayout) duplicate_view.findViewById(R.id.rel_duplicate_property);
        rel_photos_pi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_pi);
        rel_remarks_Pi = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remarks_Pi);
        rel_complement = (RelativeLayout) duplicate_view.findViewById(R.id.rel_complement);
        rel_furniture = (RelativeLayout) duplicate_view.findViewById(R.id.rel_furniture);
        rel_comments = (RelativeLayout) duplicate_view.findViewById(R.id.rel_Comments);
        rel_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos);
        rel_room_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_room_photos);
        rel_remark_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_remark_photos);
        rel_furniture_photos = (RelativeLayout) duplicate_view.findViewById(R.id.rel_furniture_photos);
        rel_photos_item = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_item);
        rel_photos_Itemremark = (RelativeLayout) duplicate_view.findViewById(R.id.rel_photos_Itemremark);
        txt_duplicate = (TextView) duplicate_view.findViewById(R.id.txt_duplicate);
        txt_close = (TextView) duplicate_view.findViewById(R.id.txt_close);
        txt_duplicate_title = (TextView) duplicate_view.findViewById(R.id.txt_duplicate_title);
        txt_room_title = (TextView) duplicate_view.findViewById(R.id.txt_room_title);
        txt_remark = (TextView) duplicate_view.findViewById(R.id.txt_remark);
        txt_complement = (TextView) duplicate_view.findViewById(R.id.txt_complement);
        txt_furniture = (TextView) duplicate_view.findViewById(R.id.txt_furniture);
        txt_comments = (TextView) duplicate_view.findViewById(R.id.txt_comments);
        txt_photos = (TextView) duplicate_view.findViewById(R.id.txt_photos);
        txt_remark_photos = (TextView) duplicate_view.findViewById(R.id.txt_remark_photos);
        txt_room_photos = (TextView) duplicate_view.findViewById(R.id.txt_room_photos);
        txt_furniture_photos = (TextView) duplicate_view.findViewById(R.id.txt_furniture_photos);
        txt_duplicate_property = (TextView) duplicate_view.findViewById(R.id.txt_duplicate_property);
        txt_remarks_Pi = (TextView) duplicate_view.findViewById(R.id.txt_remarks_Pi);
        txt_photos_pi = (TextView) duplicate_view.findViewById(R.id.txt_photos_pi);
        txt_photos_Itemremark = (TextView) duplicate_view.findViewById(R.id.txt_photos_Itemremark);
        txt_photos_item = (TextView) duplicate_view.findViewById(R.id.txt_photos_item);
        edit_room_name = (EditText) duplicate_view.findViewById(R.id.edit_room_name);


        btn_done = (Button) duplicate_view.findViewById(R.id.btn_done);


        switch_remark = (Switch) duplicate_view.findViewById(R.id.switch_remark);
        switch_photos = (Switch) duplicate_view.findViewById(R.id.switch_photos);
        switch_duplicate_property = (Switch) duplicate_view.findViewById(R.id.switch_duplicate_property);
        switch_complement = (Switch) duplicate_view.findViewById(R.id.switch_complement);
        switch_remarks_Pi = (Switch) duplicate_view.findViewById(R.id.switch_remarks_Pi);
        switch_photos_pi = (Switch) duplicate_view.findViewById(R.id.switch_photos_pi);
        switch_furniture = (Switch) duplicate_view.findViewById(R.id.switch_furniture);
        switch_comments = (Switch) duplicate_view.findViewById(R.id.switch_comments);
        switch_remark_photos = (Switch) duplicate_view.findViewById(R.id.switch_remark_photos);
        switch_room_photos = (Switch) duplicate_view.findViewById(R.id.switch_room_photos);
        switch_furniture_photos = (Switch) duplicate_view.findViewById(R.id.switch_furniture_photos);
        switch_photos_item = (Switch) duplicate_view.findViewById(R.id.switch_photos_item);
        switch_photos_Itemremark = (Switch) duplicate_view.findViewById(R.id.switch_photos_Itemremark);

        ConstantLocalization localizedMessages = ConstantLocalization.getInstance(getActivity());
        txt_duplicate.setText(localizedMessages.duplicateRoomFormSheetTitle);
        txt_duplicate_title.setText(localizedMessages.duplicate_room_description);
        txt_close.setText(localizedMessages.close);
        txt_remark.setText(localizedMessages.option_p2);

        txt_photos.setText(localizedMessages.fiimages);
        txt_duplicate_property.setText(localizedMessages.pi_rooms);
        txt_remarks_Pi.setText(localizedMessages.remarks);
        txt_comments.setText(localizedMessages.room_comments);
        txt_photos_pi.setText(localizedMessages.pictures);
        txt_room_photos.setText(localizedMessages.room_general_images);
        txt_remark_photos.setText(localizedMessages.remark_images);
        txt_photos_Itemremark.setText(localizedMessages.fiitemimages);
        txt_photos_item.setText(localizedMessages.firemarksimages);

        // This replaces the fiimages label set above, so the photos row shows
        // localizedMessages.photos.
        txt_photos.setText(localizedMessages.photos);

        btn_done.setText(localizedMessages.done);

        txt_comments.setText(localizedMessages.room_comments);
        edit_room_name.setHint(localizedMessages.part_name);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(0xFF0EBFE9));
        bg.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFF0EBFE9));
        bg.addState(new int[]{}, new ColorDrawable(0xFF0EBFE9));

        btn_done.setBackgroundResource(R.color.fi_theme_color);
        switch_remark.setTextOn(POSITIVE_LABLE);
        switch_remark.setTextOff(NEGATIVE_LABLE);
        switch_duplicate_property.setTextOn(POSITIVE_LABLE);
        switch_duplicate_property.setTextOff(NEGATIVE_LABLE);
        switch_remarks_Pi.setTextOn(POSITIVE_LABLE);
        switch_remarks_Pi.setTextOff(NEGATIVE_LABLE);
        switch_photos_pi.setTextOn(POSITIVE_LABLE);
        switch_photos_pi.setTextOff(NEGATIVE_LABLE);
        switch_complement.setTextOn(POSITIVE_LABLE);
        switch_complement.setTextOff(NEGATIVE_LABLE);
        switch_comments.setTextOn(POSITIVE_LABLE);
        switch_comments.setTextOff(NEGATIVE_LABLE);
        switch_photos.setTextOn(POSITIVE_LABLE);
        switch_photos.setTextOff(NEGATIVE_LABLE);
        switch_remark_photos.setTextOn(POSITIVE_LABLE);
        switch_remark_photos.setTextOff(NEGATIVE_LABLE);
        switch_room_photos.setTextOn(POSITIVE_LABLE);
        switch_room_photos.setTextOff(NEGATIVE_LABLE);
        switch_furniture_photos.setTextOn(POSITIVE_LABLE);
        switch_furniture_photos.setTextOff(NEGATIVE_LABLE);
        switch_furniture.setTextOn(POSITIVE_LABLE);
        switch_furniture.setTextOff(NEGATIVE_LABLE);
        // Room and remark photo switches start disabled and are never enabled in this method. Item
        // photo switches start disabled until switch_photos turns them on.
        switch_room_photos.setEnabled(false);
        switch_remark_photos.setEnabled(false);

        switch_photos_item.setTextOn(POSITIVE_LABLE);
        switch_photos_item.setTextOff(NEGATIVE_LABLE);
        switch_photos_Itemremark.setTextOn(POSITIVE_LABLE);
        switch_photos_Itemremark.setTextOff(NEGATIVE_LABLE);
        switch_photos_item.setEnabled(false);
        switch_photos_Itemremark.setEnabled(false);


        if (hasRemark) rel_remark.setVisibility(View.VISIBLE);
        else rel_remark.setVisibility(View.GONE);

        // The photos row appears if either kind of item photo exists. Its two sub-rows are then
        // shown or hidden separately below.
        if (hasItemPhotos || hasItemRemarkPhotos) fi_photos = true;
        else fi_photos = false;

        if (fi_photos) rel_photos.setVisibility(View.VISIBLE);
        else rel_photos.setVisibility(View.GONE);


        if (hasItemPhotos) rel_photos_item.setVisibility(View.VISIBLE);
        else rel_photos_item.setVisibility(View.GONE);


        if (hasItemRemarkPhotos) rel_photos_Itemremark.setVisibility(View.VISIBLE);
        else rel_photos_Itemremark.setVisibility(View.GONE);



        // Turning photos on enables and checks the item-photo switch. It enables the
        // item-remark-photo switch only when remarks are also on. Turning photos off disables
        // both, but leaves their checked state unchanged.
        switch_photos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_photos_item.setEnabled(true);
                    switch_photos_item.setChecked(true);
                    if(switch_remark.isChecked()){
                        switch_photos_Itemremark.setEnabled(true);
                    }
                } else {
                    switch_photos_item.setEnabled(false);
                    switch_photos_Itemremark.setEnabled(false);
                }

            }
        });


        // The remark switch affects only the item-photo switch. That switch becomes enabled again
        // only when photos is already on.
        switch_remark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(switch_photos.isChecked()){
                        switch_photos_item.setEnabled(true);
                    }

                } else {
                    switch_photos_item.setEnabled(false);
                }

            }
        });

        // One SwitchedResult instance is shared by six switches, so any state it keeps is common
        // to all of them.
        SwitchedResult switchedResult = new SwitchedResult();
        switch_photos_pi.setOnCheckedChangeListener(switchedResult);
        switch_remarks_Pi.setOnCheckedChangeListener(switchedResult);
        switch_remark_photos.setOnCheckedChangeListener(switchedResult);
        switch_furniture_photos.setOnCheckedChangeListener(switchedResult);
        switch_furniture.setOnCheckedChangeListener(switchedResult);
        switch_room_photos.setOnCheckedChangeListener(switchedResult);

        // The row flags are fields read at toggle time, so their values when the switch changes
        // decide which rows appear. The three photo sub-rows are shown only when isphotos_pi is
        // true. Unchecking hides every property row.
        switch_duplicate_property.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    if (isComeplemnts)
                        rel_complement.setVisibility(View.VISIBLE);
                    else rel_complement.setVisibility(View.GONE);


                    if (isFurniture)
                        rel_furniture.setVisibility(View.VISIBLE);
                    else rel_furniture.setVisibility(View.GONE);

                    if (isremarks_Pi)
                        rel_remarks_Pi.setVisibility(View.VISIBLE);
                    else rel_remarks_Pi.setVisibility(View.GONE);

                    if (isComments)
                        rel_comments.setVisibility(View.VISIBLE);
                    else rel_comments.setVisibility(View.GONE);

                    if (isphotos_pi) {
                        rel_photos_pi.setVisibility(View.VISIBLE);
                        if (isRoomPhotos)
                            rel_room_photos.setVisibility(View.VISIBLE);
                        else rel_room_photos.setVisibility(View.GONE);

                        if (isRemarkPhotos)
                            rel_remark_photos.setVisibility(View.VISIBLE);
                        else rel_remark_photos.setVisibility(View.GONE);

                        if (isFurniturePhotos)
                            rel_furniture_photos.setVisibility(View.VISIBLE);
                        else rel_furniture_photos.setVisibility(View.GONE);

                    } else {
                        rel_photos_pi.setVisibility(View.GONE);
                        rel_room_photos.setVisibility(View.GONE);
                        rel_remark_photos.setVisibility(View.GONE);
                        rel_furniture_photos.setVisibility(View.GONE);

                    }


                } else {
                    rel_photos_pi.setVisibility(View.GONE);
                    rel_room_photos.setVisibility(View.GONE);
                    rel_remark_photos.setVisibility(View.GONE);
                    rel_furniture_photos.setVisibility(View.GONE);

                    rel_comments.setVisibility(View.GONE);
                    rel_complement.setVisibility(View.GONE);
                    rel_remarks_Pi.setVisibility(View.GONE);
                    rel_furniture.setVisibility(View.GONE);
                }


            }
        });


        // The whole duplicate-property option is offered only when should_consider_pi is true.
        // When it is hidden, none of the property sub-rows can be revealed.
        if (should_consider_pi)
            rel_duplicate_property.setVisibility(View.VISIBLE);
        else rel_duplicate_property.setVisibility(View.GONE);


        // All property sub-rows start hidden whatever the flags say. They appear only after
        // switch_duplicate_property is toggled on, because setting visibility here does not fire
        // its listener.
        rel_photos_pi.setVisibility(View.GONE);
        rel_remarks_Pi.setVisibility(View.GONE);
        rel_complement.setVisibility(View.GONE);
        rel_furniture.setVisibility(View.GONE);
        rel_comments.setVisibility(View.GONE);
        rel_room_photos.setVisibility(View.GONE);
        rel_remark_photos.setVisibility(View.GONE);
        rel_furniture_photos.setVisibility(View.GONE);
        rel_complement.setVisibility(View.GONE);


    }

    /**
     * These flags are read by the duplicate-property listener each time it fires, not copied when
     * the popup is built.
     */
    boolean fi_photos;
    boolean isphotos_pi;
    boolean isremarks_Pi;
    boolean isComeplemnts;
    boolean isFurniture;
    boolean isComments;
    boolean isRoomPhotos;
    boolean isRemarkPhotos;
    boolean isFurniturePhotos;
    boolean should_consider_pi;

}
