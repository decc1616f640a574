package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.List;

public class FurnitureControllerFragment extends Fragment implements View.OnClickListener,
        ExpandableListView.OnChildClickListener,
        QuickAction.OnActionItemClickListener, ItemCommentClickListener {


    private TextView show_btn;
    private Button split_menu;
    public static boolean fromAdavanced;

    private int childItem = -1;

    FIRoomProperty fiRoomProperty;

    RoomFurnitureData roomFurnitureData;
    private DaoSession daoSession;
    RoomsDao roomsDao;
    FI_roomsDao fi_roomsDao;
    FI_categoriesDao categoriesDao;
    FI_itemsDao fi_itemsDao;
    long roomId;
    long previousRoomId;
    FiExpandablelistAdapter listAdapter;
    Handler handler;

    List<Object> roomsList;
    String[] allTitles;
    FI_basicDataBase db;
    View view;
    FI_RemarksDao fi_RemarksDao;

    ExpandableListView expListView;


    private int lastExpandedPosition;

    /**
     * Runs the long database work off the UI thread behind a blocking progress dialog. type 1
     * duplicates the selected room, type 2 reloads the rooms, type 3 checks the item configuration
     * before building the PDF. Any other type only reloads the rooms.
     */
    private class CopyRoomData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;
        boolean isResumeRemarks, isResumePhots, isRoomConfigured;
        String roomComment;
        int type;

        public CopyRoomData(boolean isResumeRemarks, boolean isResumePhots, String roomComment, int type) {
            this.isResumePhots = isResumePhots;
            this.isResumeRemarks = isResumeRemarks;
            this.roomComment = roomComment;
            this.type = type;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is only built while attached to an activity, so pDialog can stay null and
            // every later use checks for that.
            if (getActivity() != null) {
                pDialog = new ProgressDialog(getActivity());
                if (Global.loading == null) {
                    Global.loading = "Loading information...";
                }
                pDialog.setTitle(Global.loading);
                pDialog.setMessage("Loading ...");
                pDialog.setIndeterminate(false);
                // Not cancelable, so the user cannot leave while rows are half copied.
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Names the worker thread so it can be told apart in thread dumps.
            Thread.currentThread().setName("Asynctask " + CopyRoomData.class.getName());
            switch (type) {
                case 1:
                    roomFurnitureData.getSearchList().clear();
                    // Captured before the new room is inserted. The categories below are read from
                    // this id and written under roomId.
                    previousRoomId = roomId;
                    long fi_room_id;
                    String roomName = ((FI_rooms) roomsList.get
                            (childItem)).getName();
                    String rom = roomName;
                    // index stays -1 when the trimmed name matches no title. Only the room name is
                    // trimmed, not the titles.
                    int index = -1, index1 = 0;
                    for (String title : allTitles) {
                        if (rom.trim().equals(title)) {
                            index = index1;
                            break;
                        }
                        ++index1;
                    }
                    if (index != -1)
                        insertRoominDataBase(rom, index, roomComment, true, null, true);
                    else
                        insertRoominDataBase(rom, allTitles.length - 1, roomComment, true, rom, true);
                    if (daoSession != null)
                        daoSession = null;
                    // A new session is opened after the insert, and every DAO is taken again from
                    // it so all reads and writes below use the same session.
                    daoSession = DBHelper.getConnectionForInspection(view.getContext(), "InspectionsDatabase").newSession();
                    roomsDao = daoSession.getRoomsDao();
                    fi_roomsDao = daoSession.getFI_roomsDao();
                    categoriesDao = daoSession.getFI_categoriesDao();
                    fi_itemsDao = daoSession.getFI_itemsDao();
                    fi_RemarksDao = daoSession.getFI_RemarksDao();
                    int remarkCount = 0, photoCount = 0;
                    List<FI_categories> CatList = categoriesDao.getListByRoomid(previousRoomId);
                    {
                        for (int j = 0; j < CatList.size(); j++) {
                            FI_categories cat = new FI_categories();
                            String categoryName = db.getCategoryName(CatList
                                    .get(j).getRef_code(), Global.LANGUAGE_CODE);
                            cat.setCategoryName(categoryName);
                            // The id is cast to int, so it must fit in int range to be stored as
                            // is.
                            cat.setRoom_id((int) roomId);
                            // The id is cleared so the insert makes a new row instead of reusing
                            // the source category's key.
                            cat.setId(null);
                            cat.setDate_of_creation(Global.getCurrentDate());
                            cat.setDate_of_modification(Global.getCurrentDate());
                            cat.setRef_code(CatList.get(j).getRef_code());
                            cat.setCategory_uuid(UUID_Generator());
                            // fi_room_id holds the id of the newly inserted category and becomes
                            // the parent of the copied items.
                            fi_room_id = categoriesDao.insert(cat);
                            List<FI_items> roomsItemList = fi_itemsDao
                                    .getListByCategoryId(CatList.get(j).getId());

                            for (int jj = 0; jj < roomsItemList.size(); jj++) {
                                FI_items items = new FI_items();
                                items.setId(null);
                                items.setCategory_id((int) fi_room_id);
                                items.setItems_uuid(UUID_Generator());
                                items.setRef_code(roomsItemList.get(jj).getRef_code());
                                items.setCategory_ref_id(cat.getRef_code());
                                items.setComplement(roomsItemList.get(jj).getComplement());
                                // Photos are copied and counted only when asked for and when the
                                // path is not blank. Otherwise the copy has no image.
                                if (isResumePhots) {
                                    if (roomsItemList.get(jj).getImage_path() != null &&
                                            roomsItemList.get(jj).getImage_path().trim().length() > 0) {
                                        ++photoCount;
                                        items.setImage_path(addDupplicateRoomImage(roomsItemList.get(jj).getImage_path()));
                                        items.setImage_comment(roomsItemList.get(jj).getImage_comment());
                                    }
                                }
                                // Amounts are not carried over to the copy. The remark charges
                                // further down are cleared the same way.
                                items.setAmount(null);
                                items.setNumber_of_items(roomsItemList.get(jj).getNumber_of_items());
                                items.setIs_item_inorder(roomsItemList.get(jj).getIs_item_inorder());
                                items.setIs_item_new(roomsItemList.get(jj).getIs_item_new());
                                items.setIs_item_normally_used(roomsItemList.get(jj).getIs_item_normally_used());
                                items.setDate_of_creation(Global.getCurrentDate());
                                items.setDate_of_modification(Global.getCurrentDate());
                                String nameME = db.getFurnitureItemName(roomsItemList
                                                .get(jj).getRef_code(),
                                        items.getCategory_ref_id(), Global.LANGUAGE_CODE);
                                if(nameME == null)
                                    nameME = roomsItemList.get(jj).getRef_code();
                                items.setItemName(roomsItemList.get(jj).getRef_code());
                                // The new item id links the copied remarks to this copy, not to
                                // the source item.
                                long items_id = fi_itemsDao.insert(items);
                                if (isResumeRemarks) {
                                    List<FI_Remarks> remarksLists = fi_RemarksDao
                                            .getListByItemId(roomsItemList.get(jj).getId());
                                    // Every remark of the source item is counted, whether or not
                                    // it has photos.
                                    remarkCount = remarkCount + remarksLists.size();
                                    for (int rm = 0; rm < remarksLists.size(); rm++) {
                                        FI_Remarks remarks = new FI_Remarks();
                                        remarks.setId(null);
                                        remarks.setItem_id((int) items_id);
                                        remarks.setRemarks_uuid(UUID_Generator());

                                        remarks.setRemark(remarksLists.get(rm).getRemark());
                                        if (isResumePhots) {
                                            // Each of the three remark images is checked on its
                                            // own. One remark can add 0 to 3 to photoCount.
                                            if (remarksLists.get(rm).getImage_1_path() != null &&
                                                    remarksLists.get(rm).getImage_1_path().trim().length() > 0) {
                                                ++photoCount;
                                                remarks.setImage_1_path(addDupplicateRoomImage(remarksLists.get(rm).getImage_1_path()));
                                                remarks.setImage_1_comment(remarksLists.get(rm).getImage_1_comment());
                                            }
                                            if (remarksLists.get(rm).getImage_2_path() != null &&
                                                    remarksLists.get(rm).getImage_2_path().trim().length() > 0) {
                                                ++photoCount;
                                                remarks.setImage_2_path(addDupplicateRoomImage(remarksLists.get(rm).getImage_2_path()));
                                                remarks.setImage_2_comment(remarksLists.get(rm).getImage_2_comment());
                                            }
                                            if (remarksLists.get(rm).getImage_3_path() != null &&
                                                    remarksLists.get(rm).getImage_3_path().trim().length() > 0) {
                                                ++photoCount;
                                                remarks.setImage_3_path(addDupplicateRoomImage(remarksLists.get(rm).getImage_3_path()));
                                                remarks.setImage_3_comment(remarksLists.get(rm).getImage_3_comment());
                                            }
                                        }
                                        remarks.setDate_of_creation(Global.getCurrentDate());
                                        remarks.setDate_of_modification(Global.getCurrentDate());
                                        remarks.setCharge(null);
                                        remarks.setCharge_type(null);
                                        fi_RemarksDao.insert(remarks);
                                    }
                                }
                            }
                        }

                        // Takes the last room in fiRoomsList as the new copy, so that list must
                        // not be empty here.
                        FI_rooms lastRooms = (FI_rooms) fiRoomProperty.getFiRoomsList()
                                .get(fiRoomProperty.getFiRoomsList().size() - 1);
                        if (fromAdavanced) {
                            long fi_id = Global.linkedInspectionId;
                        } else {
                            long hand_id = Global.handoverId;
                        }
                        lastRooms.setRemarks_count(remarkCount);
                        roomsList.add(fiRoomProperty.getFiRoomsList()
                                .get(fiRoomProperty.getFiRoomsList().size() - 1));
                    }
                    // The global totals grow by what this copy added. Example: 4 remarks and 2
                    // photos add 4 and 2.
                    Global.remarks_fi =
                            Global.remarks_fi + remarkCount;
                    Global.photos_fi = Global.photos_fi + photoCount;
                    break;
                case 2:
                    if (Global.selectedInspectionType == 2)
                        dumpExistingFiRoomsData();
                    else
                        dumpExistingPidata();
                    break;
                case 3:
                    isRoomConfigured = checkItemConfiguration();
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is only dismissed while still attached, and only if it was shown.
            if (getActivity() != null) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
            switch (type) {
                case 1:
                    // updating list adapter
                    listAdapter.notifyDataSetChanged();
                    // With group 0 expanded, flat position 0 is the group row and the rooms follow
                    // at 1..size. Position roomsList.size() is the last room, the one just added.
                    // Example: 3 rooms selects flat position 3.
                    expListView.expandGroup(0);
                    expListView.performItemClick(expListView.getAdapter()
                            .getView(1, null, null), roomsList.size(), expListView.getAdapter()
                            .getItemId(1));

                    onDataChange();
                    break;
                case 3:
                    // The PDF is only built when the configuration check passed. Otherwise nothing
                    // happens.
                    if (isRoomConfigured) {
                        // When photos span several days the user chooses whether to hide their
                        // dates. Both answers store the choice before onPDF runs.
                        if (!Global.isIsPhotosTheSameDay()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoText)
                                    .setTitle(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoTitle)
                                    .setPositiveButton(ConstantLocalization.getInstance(getContext()).YES, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Global.setIsPhotosDatesHidden(true);
                                            onPDF();
                                        }
                                    })
                                    .setNegativeButton(ConstantLocalization.getInstance(getContext()).NO, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Global.setIsPhotosDatesHidden(false);
                                            onPDF();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            onPDF();
                        }
                    }
                    break;
                // Type 2 ends up here too, so the rooms are rebuilt after the dump.
                default:
                    inItRooms();
                    fiRoomProperty.getFiRoomsList().addAll(roomsList);
                    // The 50 ms delay gives the list time to take in the new rooms before it is
                    // expanded or clicked. With no rooms the split menu is opened instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (roomsList.size() > 0) {
                                expListView.expandGroup(0);
                                expListView.performItemClick(expListView.getAdapter()
                                        .getView(1, null, null), roomsList.size(), expListView.getAdapter()
                                        .getItemId(1));
                            } else {
                                split_menu.callOnClick();
                            }
                        }
                    }, 50);
                    break;
            }
        }
    }

    private class OnViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.show_btn) {
                getActivity().getActionBar().show();
            }
        }
    }

    /**
     * Opening group 0 or 1 also selects its first child after a 100 ms delay. The rooms group is
     * skipped when it has no rooms.
     */
    public class OnGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long groupId) {
            // Open category
            if (groupPosition == 1 && !parent.isGroupExpanded(1)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flat position comes from the packed position, so it stays right
                        // whatever other groups are expanded.
                        long packedPosition = ExpandableListView.getPackedPositionForChild(1, 0);
                        int flatPosition = expListView.getFlatListPosition(packedPosition);
                        expListView.performItemClick(expListView.getAdapter().getView(1, null, null), flatPosition, expListView.getAdapter()
                                .getItemId(1));

                    }
                }, 100);
            }//Open rooms
            else if (groupPosition == 0 && !parent.isGroupExpanded(0)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (roomsList.size() > 0) {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            int flatPosition = expListView.getFlatListPosition(packedPosition);
                            expListView.performItemClick(expListView.getAdapter().getView(1, null, null), flatPosition, expListView.getAdapter()
                                    .getItemId(1));
                        }
                    }
                }, 100);
            }
            // Returns false so the list still does its own expand or collapse.
            return false;
        }
    }

    /**
     * Keeps a single group open at a time by collapsing the previously expanded one. -1 means none
     * is recorded.
     */
    private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        @Override
        public void onGroupExpand(int groupPosition) {
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                expListView.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
        }
    }


    /**
     * Writes each edit straight into the selected room.
     */
    public class CommentsTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ((FI_rooms) roomsList.get
                    (childItem)).setComment(s.toString());
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The checkbox switches the adapter's delete mode, and the list is redrawn to show or hide it.
     */
    public class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            listAdapter.showDelete(isChecked);
            listAdapter.notifyDataSetChanged();
        }
    }

}
