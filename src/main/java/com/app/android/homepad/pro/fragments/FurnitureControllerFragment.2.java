package com.app.android.homepad.pro.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;
import com.app.android.homepad.pro.adapter.FiSelectedItemsAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.furnitureproperty.FIGeneralsProperty;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import java.util.HashMap;
import java.util.List;

public class FurnitureControllerFragment extends Fragment implements View.OnClickListener,
        ExpandableListView.OnChildClickListener,
        QuickAction.OnActionItemClickListener,
        ItemCommentClickListener {

    /**
     * Ref codes of the first item found without a remark, set by checkItemConfiguration().
     */
    public static String itemId;
    public static String categoryId;
    public static int roomChildPosition;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives it.
     */
    public static boolean isHavingSignedInspection = false;
    public static boolean fromAdavanced = false;
    int chargesCount;
    int remarksCount;
    public Button addRoomButton;
    private Button split_menu, split_duplicate, split_back;
    private TextView fi_room_name;
    TextView cleanHeading;
    private TextView no_of_pic_tag;
    private TextView total_remark_Tag;
    long roomId;
    int groupPosition = 0;
    /**
     * Flat list position of the first room when group 0 is expanded.
     */
    int position = 1;
    private TextView outgoing_charges_tag;
    private TextView close_text;
    private TextView inspection_name;
    private static ContainerListener listener;
    HpAlertDialog alert;
    RoomFurnitureData roomFurnitureData;


    Context ctx;
    private FiRoomsFragment mfiroomsFragment;
    private Rooms room;
    private FiCleaningFragment mGeneralCleanFragment;
    private FiCommentsFragment mGeneralCommentFragment;
    private Button createPdf;
    private QuickAction quick;
    private RoomsList mRoomsList;
    String[] allTitles;
    private EditText comments_edittext;
    FI_basicDataBase db;
    FI_itemsDao fi_itemsDao;
    FIRoomProperty fiRoomProperty;
    FiExpandablelistAdapter listAdapter;
    FI_roomsDao fi_roomsDao;
    RoomsDao roomsDao;
    FI_categoriesDao categoriesDao;
    FI_RemarksDao fi_RemarksDao;
    FiSelectedItemsAdapter fi_obj_adapter;
    private DrawerLayout drawerLayout;
    private DaoSession daoSession;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<Object>> listDataChild;
    View view;
    /**
     * -1 means no child has been clicked yet.
     */
    private int childItem = -1;
    List<Object> roomsList;


    RoomsList roomDatabaseList;
    List<Object> generalsList;


    String noRoomsAlert = "Please select atleast one room";
    Handler handler;

    private void inItLanguageData() {
        try {
            ConstantLocalization constantLocalization = ConstantLocalization.getInstance(ctx);
            menu = constantLocalization.menu;
            complement = constantLocalization.complement;
            duplicate_this_room = constantLocalization.duplicate_this_room;
            generals = constantLocalization.generals;
            no_of_photos = constantLocalization.no_of_photos;
            total_remarks = constantLocalization.total_remarks;
            summary = constantLocalization.summary;
            out_gng_charg = constantLocalization.out_gng_charg_fi;
            close = constantLocalization.close;
            add_room = constantLocalization.add_room;
            roomString = constantLocalization.room;
            clng_various = constantLocalization.clng_various;
            general_cmnt = constantLocalization.general_cmnt;
            move_to_form_screen = constantLocalization.move_to_form_screen;
            furniture_inspection = constantLocalization.furniture_inspection;
            furniture_inventory = constantLocalization.furniture_Inventory;
            field_mandatory = constantLocalization.field_mandatory;
            signed_linked_report_alert = constantLocalization.signedLinkedReportAlert;
            previous_report_signed_pdf = constantLocalization.previous_report_signed_pdf;
            noRoomsAlert = constantLocalization.noRoomsAlert;
        } catch (Exception e) {
            // Fallback when localization fails. Only French gets its own strings, and every other
            // language uses English. clng_various, general_cmnt, furniture_inspection,
            // signed_linked_report_alert, previous_report_signed_pdf and noRoomsAlert keep their
            // current values here.
            String defaultlanguage = Global.getLanguage(ctx);
            switch (defaultlanguage) {
                case "fr":
                    menu = "Menu";
                    complement = "Compléments";
                    duplicate_this_room = "Dupliquez cette pièce";
                    generals = "Généralités";
                    no_of_photos = "Nombre de photos";
                    total_remarks = "Total des remarques";
                    summary = "PDF / Signatures";
                    out_gng_charg = "Charge du sortant";
                    close = "Fermer";
                    add_room = "Ajouter une pièce";
                    roomString = "Pièces";
                    move_to_form_screen = "Retour aux données de base";
                    field_mandatory = "Les champs marqués en rouge ne peuvent être vides";
                    break;
                default:
                    menu = "Menu";
                    complement = "Complement";
                    duplicate_this_room = "duplicate this room";
                    generals = "Generals";
                    no_of_photos = "Number of picture(s)";
                    total_remarks = "Total of remark(s)";
                    summary = "PDF & Signature";
                    out_gng_charg = "Outgoing charges";
                    close = "Close";
                    add_room = "Add a room";
                    roomString = "Rooms";
                    move_to_form_screen = "Go back to the general data";
                    field_mandatory = "Fields marked in red cannot be empty";
                    break;
            }
        }
    }

    private void setLanguageData() {
        split_menu.setText(menu);
        comments_edittext.setHint(complement);
        split_duplicate.setText(duplicate_this_room);
        no_of_pic_tag.setText(no_of_photos);
        total_remark_Tag.setText(total_remarks);
        createPdf.setText(summary);
        outgoing_charges_tag.setText(out_gng_charg);
        close_text.setText(close);
        addRoomButton.setText(add_room);
        split_back.setText(move_to_form_screen);
        inspection_name.setText(furniture_inventory);


    }

    private long mLastClickTime = 0;
    public String furniture_inspection = "Furniture Inspection";
    public String field_mandatory = "Fields marked in red cannot be empty";
    public String menu = "Menu";
    public String duplicate_this_room = "duplicate this room";
    public String complement = "Complement";
    public String generals = "Generals";
    public String roomString = "Rooms";
    public String no_of_photos = "Number of picture(s)";
    public String total_remarks = "Total of remark(s)";
    public String out_gng_charg = "Outgoing charges";
    public String close = "Close";
    public String add_room = "Add a room";
    public String clng_various = "Cleaning & various";
    public String general_cmnt = "General Comments";
    public String move_to_form_screen = "Go back to the general data";
    private String furniture_inventory = "Furniture inventory";
    public String summary = "PDF & Signature";
    public String previous_report_signed_pdf = "Previous report signed PDF";


    private SharedPreferences mSharedPreferences;
    private String signed_linked_report_alert = "This inspection has signed linked report. You couldn't able to add/delete a room and also not to be edited the room title.";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ctx = getActivity();
        // Strings must be loaded before setLanguageData() copies them into the views.
        inItLanguageData();
        setLanguageData();
        db.getAllCategories();

        loadRooms();
        prepareListData();
        prepareListOfRooms();
        readGenaralData();


        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
                // Only reached when the drawer moves, after onActivityCreated has assigned handler
                // below. The 50 ms delay lets the drawer callback finish before the rooms fragment
                // is touched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no rooms, the search in the rooms fragment is hidden while the
                        // drawer is open and shown again when it closes.
                        if (roomsList.size() == 0) {
                            mfiroomsFragment.hideSearch2(true);
                        }
                    }
                }, 50);
            }

            @Override
            public void onDrawerClosed(View view) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (roomsList.size() == 0) {
                            mfiroomsFragment.hideSearch2(false);
                        }
                    }
                }, 50);
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });


        //setting adpter to expandable list view
        listAdapter = new FiExpandablelistAdapter(view.getContext(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        fiRoomProperty.registerAdatper(listAdapter);

        // Only the unsigned case enables the add, comment and duplicate controls here.
        isHavingSignedInspection = checkLinkedPIExist();
        if (isHavingSignedInspection) {

            showAlertForSignedLinkedInspections();

        } else {
            addRoomButton.setEnabled(true);
            comments_edittext.setEnabled(true);
            split_duplicate.setEnabled(true);
        }


        if (Global.reportIdDummy != null) {
            new CopyRoomData(Global.remarksResume, Global.photosResume, " ", 2).execute();
        } else {
            inItRooms();
            // fiRoomProperty's list must keep the same order as roomsList. onChildClick and the
            // menu handlers read both lists with the same childItem index.
            fiRoomProperty.getFiRoomsList().addAll(roomsList);
            listAdapter.notifyDataSetChanged();
        }



        /*
        * method
        * to get the child position
        * */
        expListView.setOnChildClickListener(this);
        expListView.setOnGroupClickListener(new OnGroupClickListener());


        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomsList.size() > 0) {
                    expListView.expandGroup(0);
                    // With group 0 expanded, flat position 0 is the "Rooms" header and flat
                    // position 1 is the first room. This click therefore opens room 0, using the
                    // field position (1).
                    View view = expListView.getAdapter().getView(1, null, null);
                    final long id = expListView.getAdapter().getItemId(1);
                    expListView.performItemClick(view, position, id);

                } else {

                    // With no rooms, groupPosition is still 0 and roomFurnitureData is still null,
                    // so the simulated menu tap falls through to openDrawer().
                    if (Global.handoverIdDummy <= 0) {
                        split_menu.callOnClick();
                    }


                    comments_edittext.setVisibility(View.GONE);
                    split_duplicate.setVisibility(View.GONE);
                    fi_room_name.setVisibility(View.GONE);
                }
            }
        }, 50);


    }


    private void showAlertForNoRooms() {
        alert.showInfo("Homepad pro", noRoomsAlert, "OK");
        alert.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int withTag) {
                alert.dismissAlert();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Taps less than 1000 ms after the last accepted tap are dropped. The stamp is updated
        // only for accepted taps, so a burst of taps is timed from the first one that got through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        hidekeyboard(v);
        switch (v.getId()) {

            case R.id.addRoom:
                quick.show(v);
                break;
            case R.id.close_text:
                closeDrawer();
                break;
            //create pdf
            case R.id.sampeltest:
                // A PDF can only be created when at least one room exists.
                if (roomsList.size() > 0) {
                    new CopyRoomData(false, false, "", 3).execute();
                } else {
                    showAlertForNoRooms();
                }
                break;

            case R.id.split_back:
                Global.reportIdDummy = null;
                // childItem is -1 until a child has been clicked. This branch needs a selected
                // room.
                if (groupPosition == 0 && childItem != -1) {
                    if (roomsList.size() > 0 && roomFurnitureData != null) {
                        mfiroomsFragment.onMenuClick(true, false);

                        if (roomsList.size() > 0) {
                            ((FI_rooms) roomsList.get(childItem)).setComment(comments_edittext.getText().toString());
                            roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                            room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(((FI_rooms) roomsList.get(childItem)).getRooms_room_id())).unique();
                            room.setName(comments_edittext.getText().toString());
                            roomsDao.update(room);
                            roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                        }
                    } else {
                        Global.setHandoverIdDummy(-1);
                        Global.reportIdDummy = null;
                        if (fromAdavanced && SplitViewControllerFragment.currentRoomId > 0) {
                            SplitViewControllerFragment.getInstance().updateAdapterData();
                        }
                        listener.onFragmentBackPressed();
                    }
                } else if (groupPosition == 1) {
                    // In the generals group, child 0 is cleaning and anything else is comments.
                    if (childItem == 0) {
                        mGeneralCleanFragment.onMenuClick(true, false);
                    } else {
                        mGeneralCommentFragment.onSaveData(true);
                    }
                } else {
                    Global.setHandoverIdDummy(-1);
                    Global.reportIdDummy = null;
                    if(fromAdavanced && SplitViewControllerFragment.currentRoomId>0){
                        SplitViewControllerFragment.getInstance().updateAdapterData();
                    }
                    listener.onFragmentBackPressed();
                }
                break;

            case R.id.split_duplicate:

                if (roomsList.size() > 0 && roomFurnitureData != null) {

                    mfiroomsFragment.onMenuClick(false, true);

                    if (roomsList.size() > 0) {
                        ((FI_rooms) roomsList.get(childItem)).setComment(comments_edittext.getText().toString());
                        roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                        room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(((FI_rooms) roomsList.get(childItem)).getRooms_room_id())).unique();

                        getPiRoomDetails(room);

                        room.setName(comments_edittext.getText().toString());
                        roomsDao.insertOrReplace(room);
                        ((FI_rooms) fiRoomProperty.getFiRoomsList().get(childItem)).setComment(comments_edittext.getText().toString());

                        // The "duplicated a room" attribute is sent to Intercom at most once per
                        // preference store. The flag is set even when offline, so a first
                        // duplicate made offline is never reported later.
                        if (!mSharedPreferences.getBoolean("duplicateroom", false)) {

                            boolean isInternetAvailable = NetworkAvailablity.INSTANCE.checkNetwork(getActivity());

                            if (isInternetAvailable) {
                                HashMap<String, Object> customAttributes = new HashMap<>();
                                customAttributes.put("duplicated a room", true);
                                Intercom.client().updateUser(new UserAttributes.Builder()
                                        .withCustomAttributes(customAttributes)
                                        .build());
                                mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
                            } else {
                                mSharedPreferences.edit().putBoolean("duplicateroom", true).commit();
                            }
                        }


                    }
                }

                break;


            case R.id.split_menu:
                hidekeyboard(v);
                switch (groupPosition) {
                    case 0:
                        if (roomsList.size() > 0 && roomFurnitureData != null) {
                            mfiroomsFragment.onMenuClick(false, false);

                            if (roomsList.size() > 0) {
                                ((FI_rooms) roomsList.get(childItem)).setComment(comments_edittext.getText().toString());
                                roomId = fi_roomsDao.insertOrReplace((FI_rooms) roomsList.get(childItem));
                                room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(((FI_rooms) roomsList.get(childItem)).getRooms_room_id())).unique();
                                room.setName(comments_edittext.getText().toString());
                                roomsDao.insertOrReplace(room);

                                ((FI_rooms) fiRoomProperty.getFiRoomsList().get(childItem)).setComment(comments_edittext.getText().toString());
                            }

                        } else {
                            openDrawer();
                        }
                        break;
                    case 1:
                        // Saves the open general section, then refreshes the list before opening
                        // the drawer.
                        if (childItem == 0) {
                            mGeneralCleanFragment.onMenuClick(false, false);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            mGeneralCommentFragment.onSaveData(false);
                            listAdapter.notifyDataSetChanged();
                        }
                        openDrawer();
                        break;

                }


                break;
        }
    }


    /**
     * Returns false at the first item, in room order, that is not marked in order, new or normally
     * used and has no remark. It stores that item's and category's ref codes in the static fields
     * and opens its room after 100 ms. Returns true only when every such item has at least one
     * remark. Empty rooms or empty categories pass.
     */
    private boolean checkItemConfiguration() {
        if (daoSession != null) {
            daoSession = null;
        }
        daoSession = InspectionDao.getDaoSession(view.getContext());

        if (categoriesDao != null) {
            categoriesDao = null;
        }
        categoriesDao = daoSession.getFI_categoriesDao();

        if (fi_itemsDao != null) {
            fi_itemsDao = null;
        }
        fi_itemsDao = daoSession.getFI_itemsDao();

        if (fi_RemarksDao != null) {
            fi_RemarksDao = null;
        }
        fi_RemarksDao = daoSession.getFI_RemarksDao();


        for (int k = 0; k < roomsList.size(); k++) {

            FI_rooms fi_rooms = (FI_rooms) roomsList.get(k);

            List<FI_categories> categories = categoriesDao.queryBuilder().
                    where(FI_categoriesDao.Properties.Room_id.eq(fi_rooms.getId())).list();

            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {

                    List<FI_items> items = fi_itemsDao.queryBuilder()
                            .where(FI_itemsDao.Properties.Category_id.eq(categories.get(i).getId())).list();

                    for (int j = 0; j < items.size(); j++) {

                        FI_items item = items.get(j);

                        if (item.getIs_item_inorder() || item.getIs_item_new() || item.getIs_item_normally_used()) {
                            continue;
                        }
                        List<FI_Remarks> fi_remarksList = fi_RemarksDao.queryBuilder()
                                .where(FI_RemarksDao.Properties.Item_id.eq(item.getId())).list();

                        if (fi_remarksList == null || fi_remarksList.size() <= 0) {

                            itemId = item.getRef_code();
                            categoryId = categories.get(i).getRef_code();

                            // Final copy so the delayed Runnable sees this loop's room index.
                            final int roomPOsition = k;

                            // open the room that holds the item without any remark
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    expListView.expandGroup(0);
                                    // Group 0 holds the rooms, so child roomPOsition of group 0 is
                                    // converted to its flat list position for the click.
                                    long pos = ExpandableListView.getPackedPositionForChild(0, roomPOsition);
                                    int position = expListView.getFlatListPosition(pos);
                                    View view = expListView.getAdapter().getView(1, null, null);
                                    final long id = expListView.getAdapter().getItemId(1);
                                    expListView.performItemClick(view, position, id);
                                }
                            }, 100);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Index 0 of the headers is the rooms group and index 1 the generals group. The clicks and
     * onClick switch on these indexes. listDataChild holds the roomsList object itself, so changes
     * to roomsList appear in the adapter after notifyDataSetChanged().
     */
    private void prepareListData() {
        listDataHeader.clear();
        listDataHeader.add(roomString);
        listDataHeader.add(generals);


        listDataChild.put(listDataHeader.get(0), roomsList); // Header, Child data


        // Order matters: child 0 is cleaning and child 1 is general comments, matching the
        // childPosition and childItem checks in onChildClick and onClick. generalsList is not
        // cleared here, so each call appends two more entries.
        generalsList.add(new FIGeneralsProperty(clng_various));
        generalsList.add(new FIGeneralsProperty(general_cmnt));
        listDataChild.put(listDataHeader.get(1), generalsList);
    }


    private void prepareListOfRooms() {
        allTitles = mRoomsList.getAllTitles();
        int k = 0;
        for (String a : allTitles) {
            // Each action id equals the title's index in allTitles, starting at 0.
            quick.addActionItem(new ActionItem(k, a));
            k++;
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, final int childPosition, long l) {

        // groupPosition and childItem record the current selection that onClick acts on.
        this.groupPosition = groupPosition;
        this.childItem = childPosition;

        switch (groupPosition) {
            case 0:
                roomChildPosition = childPosition;
                roomFurnitureData = new RoomFurnitureData(getActivity());

                if (fi_obj_adapter != null) {
                    fi_obj_adapter = null;
                }

                if (roomsList.size() > 0) {
                    roomId = ((FI_rooms) roomsList.get(childPosition)).getId();
                    mfiroomsFragment.onChildClick(roomFurnitureData, (int) roomId);
                }
                remarksCount = 0;
                chargesCount = 0;
                split_duplicate.setVisibility(View.VISIBLE);
                fi_room_name.setVisibility(View.VISIBLE);

                // Same index as roomsList, which depends on the copy made in onActivityCreated.
                int roomRefID = ((FI_rooms) this.fiRoomProperty.getFiRoomsList().get(this.childItem)).getRooms_room_id();
                // getListByRooms must return at least one row for this room reference, or get(0)
                // throws.
                Rooms objectRooms = (Rooms) roomsDao.getListByRooms((long) roomRefID).get(0);
                String nameInLanguage = roomDatabaseList.getRoomTitle(objectRooms.getRef_code());
                fi_room_name.setText(nameInLanguage);
                comments_edittext.setVisibility(View.VISIBLE);
                comments_edittext.setText(((FI_rooms) roomsList.get(childPosition)).getComment());
                loadRooms();
                break;

            case 1:
                cleanHeading.setVisibility(View.VISIBLE);
                cleanHeading.setText(((FIGeneralsProperty) generalsList.get(childPosition)).getSectionTitle());

                comments_edittext.setVisibility(View.GONE);
                split_duplicate.setVisibility(View.GONE);
                fi_room_name.setVisibility(View.GONE);
                updateChildLayout(childPosition);

                closeDrawer();

                if (childPosition == 0) {
                    loadCleanings();
                } else if (childPosition == 1) {
                    loadComments();
                }
                break;
        }


        // Returning false leaves the click unconsumed, so the list view's default handling still
        // runs.
        return false;
    }


}
