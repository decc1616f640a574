/*
 * Turns a list of header titles and a map from each title to its child objects into a two-level
 * expandable list. Group 0 holds room records, each drawn with a selection highlight, a remarks
 * badge and a delete button. Every other group holds section entries whose green badge follows the
 * global cleaning and comments flags. Row views are recycled through view holders stored as view
 * tags. A room delete goes through the inner DeleteRoom confirmation flow, which may ask a second
 * question when a linked inspection has the same room, and then passes the position to the
 * furniture controller fragment.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.fragments.FurnitureControllerFragment;
import com.app.android.homepad.pro.furnitureproperty.Fi_generalsChecks;
import com.app.android.homepad.pro.furnitureproperty.FurnitureSection;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Children of group 0 are cast to FI_rooms and children of other groups to FurnitureSection, so
 * the map passed in must hold objects of those types under the matching header keys.
 */
public class FiExpandablelistAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * These are static, so every adapter instance shares one value of each, and each constructor
     * sets both back to true.
     */
    public static  boolean roomCount = true, counterCount = true;
    /**
     * These English defaults are replaced in the constructor by the localized strings, which
     * DeleteRoom then shows in its dialogs.
     */
    public String removeRoom = "Remove the selected room?";
    public String pi_roomDeletion = "Do you want to remove the room in the inspectio?";

    // child data in format of header title, child title
    private HashMap<String, List<Object>> _listDataChild;
    /**
     * The session is opened once in the constructor, and the DAOs for the room tables are taken
     * from it lazily in isHavingCommonRoom.
     */
    private DaoSession daoSession;
    /**
     * getChildView reads this flag each time it binds a room row, so a change applies to room rows
     * as they are next drawn.
     */
    private boolean showDelete;

    public FiExpandablelistAdapter(Context context, List<String> listDataHeader,
                                   HashMap<String, List<Object>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        // The inflater is fetched once and reused for every row view the adapter creates.
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //Connect to Database
        daoSession = DBHelper.getConnectionForInspection(_context, "InspectionsDatabase").newSession();

        //Get DAOs from the session
        roomsDao = daoSession.getRoomsDao();
        fiMasterDao = daoSession.getFI_masterDao();
        roomCount = true;
        counterCount = true;
        removeRoom = ConstantLocalization.getInstance(_context).removeRoom;
        pi_roomDeletion = ConstantLocalization.getInstance(_context).pi_roomDeletion;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    private LayoutInflater mInflater;
    RoomsDao roomsDao;
    FI_masterDao fiMasterDao;
    FI_roomsDao fi_roomsDao;
    PIRoomsDao pi_roomsDao;
    HpAlertDialog hpDialog;
    Fi_generalsChecks generalChecks;
    /**
     * These holder fields are overwritten on every bind, so they only point at the row being built
     * at that moment.
     */
    HeaderViewHolder mHeaderViewHolder;
    RoomViewHolder mRoomViewHolder;
    GeneralsViewHolder mGeneralViewHolder;
    InputMethodManager imm;


    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The type chooses which holder and binding branch are used. Because getChildTypeCount
        // reports 2, the list hands back only convert views of the same type, so the holder casts
        // below match.
        int childType = getChildType(groupPosition, childPosition);


        switch (childType) {
            case 0:
                // On a fresh inflate, inItRooms looks up the child views and stores the holder as
                // the view's tag, so a recycled view can get it back through getTag.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.fi_rightplain_rooms, null);
                    mRoomViewHolder = inItRooms(convertView);

                } else {
                    mRoomViewHolder = (RoomViewHolder)convertView.getTag();
                }

                // The delete button is tagged with the child position on every bind, and
                // DeleteRoom.onClick reads that tag back as the room index. A recycled button
                // therefore always carries the position of the row it currently shows.
                setTag(childPosition, mRoomViewHolder.mDeleteButton
                );

                //Checks whether current room is selected and change text color
                if (FurnitureControllerFragment.roomChildPosition == childPosition) {
                    mRoomViewHolder.mTitle.setTextColor(Color.WHITE);
                    mRoomViewHolder.desc.setTextColor(Color.WHITE);
                    mRoomViewHolder.mchecked_txt.setChecked(true);

                } else {
                    mRoomViewHolder.mTitle.setTextColor(Color.BLACK);
                    mRoomViewHolder.desc.setTextColor(Color.BLACK);
                    mRoomViewHolder.mchecked_txt.setChecked(false);
                }
                // INVISIBLE rather than GONE keeps the button's space, so the room row layout does
                // not shift when delete mode is toggled.
                if (showDelete) {
                    mRoomViewHolder.mDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    mRoomViewHolder.mDeleteButton.setVisibility(View.INVISIBLE);
                }

                String childText = ((FI_rooms) getChild(groupPosition, childPosition)).getName();
                mRoomViewHolder.mTitle.setText(childText);



                // A null or zero remarks count shows the green check. A count of 3, for example,
                // shows the red badge with the text "3" and hides the green check.
                if (((FI_rooms) getChild(groupPosition, childPosition)).getRemarks_count() != null
                        && ((FI_rooms) getChild(groupPosition, childPosition)).getRemarks_count() != 0) {

                    mRoomViewHolder.mConfigured.setVisibility(View.VISIBLE);
                    mRoomViewHolder.mGeneralCheck.setVisibility(View.GONE);

                    // The count is joined to an empty string to pass text. TextView.setText with a
                    // bare int would treat the value as a string resource id.
                    mRoomViewHolder.mConfigured.setText(""+ ((FI_rooms) getChild(groupPosition, childPosition)).getRemarks_count());
                } else {
                    mRoomViewHolder.mConfigured.setVisibility(View.GONE);
                    mRoomViewHolder.mGeneralCheck.setVisibility(View.VISIBLE);
                }

                // Each bind sets a new listener that holds no position of its own; the position is
                // taken from the button's tag when it is clicked.
                mRoomViewHolder.mDeleteButton.setOnClickListener(new DeleteRoom());
                mRoomViewHolder.desc.setText(((FI_rooms) getChild(groupPosition, childPosition)).getComment());
                break;
            case 1:
                if (convertView == null) {
                    // Section rows reuse the room layout but bind only the title and the green
                    // badge. The delete button and description views stay as the layout defines
                    // them.
                    convertView = mInflater.inflate(R.layout.fi_rightplain_rooms, null);
                    mGeneralViewHolder = inItGenerals(convertView);

                } else {
                    mGeneralViewHolder = (GeneralsViewHolder)convertView.getTag();

                }
                mGeneralViewHolder.mchecked_txt.setVisibility(View.GONE);
                // Child 1 shows its badge when comments are enabled, and child 0 shows its badge
                // when cleaning is enabled.
                if (childPosition == 1) {
                    if (Fi_generalsChecks.getInstance().isCommentsEnabled()) {
                        mGeneralViewHolder.mGeneralCheck.setVisibility(View.VISIBLE);
                    } else {
                        mGeneralViewHolder.mGeneralCheck.setVisibility(View.GONE);
                    }
                } else if (childPosition == 0) {
                    if (Fi_generalsChecks.getInstance().isCleaningEnabled()) {
                        mGeneralViewHolder.mGeneralCheck.setVisibility(View.VISIBLE);
                    } else {
                        mGeneralViewHolder.mGeneralCheck.setVisibility(View.GONE);
                    }
                }

                final String title = ((FurnitureSection) getChild(groupPosition, childPosition)).getSectionTitle();
                mGeneralViewHolder.mTitle.setText(title);

                break;

            default:
                // getChildType only returns 0 or 1, so the adapter's own calls never reach this
                // branch.
                return null;
        }

        return convertView;

    }


    /**
     * Null views are skipped, so a layout without one of the given ids does not crash the bind.
     */
    private void setTag(int tag, View... views){
        for (View view: views){
            if (view!=null){
                view.setTag(tag);
            }
        }
    }

    /**
     * This runs only when a room row is first inflated. The delete button's enabled state and
     * alpha are set here from the signed-inspection flag, so a recycled row keeps the state it had
     * when it was created.
     */
    public RoomViewHolder inItRooms(View convertView){
        RoomViewHolder viewHolder = new RoomViewHolder();

        viewHolder.mDeleteButton = convertView.findViewById(R.id.imageButton);
        viewHolder.mTitle =  convertView.findViewById(R.id.lblListItem);
        viewHolder.mConfigured = convertView.findViewById(R.id.badge_red_text);
        viewHolder.mGeneralCheck = convertView.findViewById(R.id.badge_green);
        viewHolder.desc = convertView.findViewById(R.id.desc_);
        viewHolder.mchecked_txt = convertView.findViewById(R.id.checked_txt);
        // This only sets the first colour, because getChildView sets the title colour again on
        // every bind from the selected room position.
        if(viewHolder.mchecked_txt.isChecked()){
            viewHolder.mTitle.setTextColor(Color.WHITE);
        }else{
            viewHolder.mTitle.setTextColor(Color.BLACK);
        }

        if (FurnitureControllerFragment.isHavingSignedInspection) {
            viewHolder.mDeleteButton.setEnabled(false);
            viewHolder.mDeleteButton.setAlpha(0.4f);

        } else {
            viewHolder.mDeleteButton.setEnabled(true);
            viewHolder.mDeleteButton.setAlpha(1);

        }
        convertView.setTag(viewHolder);
        return viewHolder;
    }
    /**
     * The red badge is hidden once, at inflation, since section rows never show a remarks count.
     * desc is not looked up here, so it stays null in this holder.
     */
    public GeneralsViewHolder inItGenerals(View convertView){
        GeneralsViewHolder viewHolder = new GeneralsViewHolder();

        viewHolder.mDeleteButton = convertView.findViewById(R.id.imageButton);
        viewHolder.mTitle =  convertView.findViewById(R.id.lblListItem);
        viewHolder.mConfigured = convertView.findViewById(R.id.badge_red_text);
        viewHolder.mGeneralCheck = convertView.findViewById(R.id.badge_green);
        viewHolder.mConfigured.setVisibility(View.GONE);
        viewHolder.mchecked_txt = convertView.findViewById(R.id.checked_txt);


        convertView.setTag(viewHolder);
        return viewHolder;
    }
    /**
     * Unlike the child helpers, this one does not set the view tag; getGroupView does that after
     * calling it.
     */
    public HeaderViewHolder inItHeader(View convertView){
        HeaderViewHolder viewHolder = new HeaderViewHolder();

        viewHolder.mTitle =  convertView.findViewById(R.id.lblListHeader);
        viewHolder.mCounterView = convertView.findViewById(R.id.group_header_count);
        viewHolder.grp_indicator = convertView.findViewById(R.id.grp_indicator);
        viewHolder.grp_check = convertView.findViewById(R.id.badge_green_check);
        return viewHolder;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_group, parent, false);
            mHeaderViewHolder = inItHeader(convertView);
            convertView.setTag(mHeaderViewHolder);
        }
        else{
            mHeaderViewHolder = (HeaderViewHolder)convertView.getTag();
        }
        // The counter is hidden on every bind, so a recycled header never shows a count.
        mHeaderViewHolder.mCounterView.setVisibility(View.INVISIBLE);

        mHeaderViewHolder.mTitle.setText(headerTitle);

        // The indicator image is chosen on every bind because a recycled header may come from a
        // group in the other expansion state.
        if (!isExpanded) {
            mHeaderViewHolder.grp_indicator.setImageResource(R.drawable.group_indicator_);
        } else {
            mHeaderViewHolder.grp_indicator.setImageResource(R.drawable.group_indicator_expanded_);
        }

        return convertView;
    }
    
    /**
     * Every value returned here must stay below getChildTypeCount, or view recycling breaks.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {

        if (groupPosition == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class RoomViewHolder {
        public ImageButton mDeleteButton;
        public CheckedTextView mTitle;
        public TextView mConfigured;
        public ImageView mGeneralCheck;
        public TextView desc;
        public CheckedTextView mchecked_txt;
    }
    public static class HeaderViewHolder {
        public TextView mTitle,mCounterView,desc;
        public ImageView grp_indicator,grp_check;
    }
    public static class GeneralsViewHolder {
        public ImageButton mDeleteButton;
        public CheckedTextView mTitle;
        public TextView mConfigured;
        public ImageView mGeneralCheck;
        public TextView desc;
        public CheckedTextView mchecked_txt;
    }

    /**
     * The flow runs in two steps on the shared hpDialog. Request 100 asks whether to remove the
     * room, and request 200 asks whether to also remove it from the linked inspection.
     */
    public class DeleteRoom implements View.OnClickListener, HpAlertDialog.HPAlertDialogListener {

        /**
         * The position is set when the button is clicked and read later in the dialog callback.
         */
        int position;

        @Override
        public void onClick(View v) {
            position = (int) v.getTag();
            // The dialog is created lazily and shared by all DeleteRoom listeners. Calling
            // setListener on each click sends the answer to the instance whose button was tapped
            // last.
            if (hpDialog == null) {
                hpDialog = new HpAlertDialog(_context);
            }
            hpDialog.setRequest(100);
            hpDialog.showConfirmation(_context.getString(R.string.app_name), removeRoom);
            hpDialog.setListener(this);
        }


        @Override
        public void onClick(DialogInterface dialog, int which, int requestCode) {
            // Example: with a linked inspection uuid and a matching inspection room, "yes"
            // reissues the dialog as request 200. A second "yes" then calls deleteRoomData(pos,
            // true), while "no" calls deleteRoomData(pos, false). Without a link or a matching
            // room, the first "yes" deletes with true straight away. "No" on the first question
            // does nothing.
            if (requestCode == 100) {
                if (which == Dialog.BUTTON_POSITIVE) {
                    //Check whether pi_rooms are synced with fi_rooms
                    if(Global.linkedInspectionUuid != null) {
                        if (isHavingCommonRoom(position)) {
                            hpDialog.showConfirmation(_context.getString(R.string.app_name), pi_roomDeletion);
                            hpDialog.setRequest(200);
                        }else{
                            FurnitureControllerFragment.getInstance().deleteRoomData(position, true);
                        }
                    }else{
                        FurnitureControllerFragment.getInstance().deleteRoomData(position, true);
                    }
                }
            } else {
                if (which == Dialog.BUTTON_POSITIVE) {
                        FurnitureControllerFragment.getInstance().deleteRoomData(position, true);

                } else {
                    FurnitureControllerFragment.getInstance().deleteRoomData(position, false);
                }
            }
        }
    }


    /**
     * This only stores the flag; room rows pick it up the next time they are bound.
     */
    public void showDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * The record is looked up by the handover id. If no row matches, a newly constructed FI_master
     * is returned instead of null, so callers need no null check.
     */
    public FI_master loadGeneralComments() {
        FI_master generalComments = fiMasterDao.queryBuilder().where(
                FI_masterDao.Properties.Id.eq(Global.getHandoverId())
        ).unique();
        if (generalComments == null) {
            generalComments = new FI_master();
        }
        return generalComments;
    }
    /**
     * Returns true when an inspection room row exists with the same room id as the room at this
     * position. The inspection id comes from Global.handoverId in advanced mode and from
     * Global.linkedInspectionId otherwise.
     */
    private boolean isHavingCommonRoom(int position){

        PIRooms pi_rooms = null;
        // Both DAOs are fetched on first use and then kept for later calls.
        if(fi_roomsDao == null){
            fi_roomsDao = daoSession.getFI_roomsDao();
        }
        if(pi_roomsDao == null){
            pi_roomsDao = daoSession.getPIRoomsDao();
        }
        // The lookup always reads group 0, because delete buttons are only bound in room rows.
        FI_rooms  fi_rooms = (FI_rooms) getChild(0, position);
        if(FurnitureControllerFragment.fromAdavanced) {
             pi_rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(fi_rooms.getRooms_room_id())
                    , PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId)).unique();
        }else{
             pi_rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(fi_rooms.getRooms_room_id())
                    , PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();
        }


        if(pi_rooms != null)
            return true;
        else
            return false;
    }
}
