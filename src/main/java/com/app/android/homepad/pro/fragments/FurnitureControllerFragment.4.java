package com.app.android.homepad.pro.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.query.QueryBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the rooms, cleaning and comments panes in right_fragment_holder. Keeps remark, charge and
 * photo totals in Global, and per-room counts on FI_rooms entries in roomsList.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener,ExpandableListView.OnChildClickListener,QuickAction.OnActionItemClickListener,ItemCommentClickListener{

    private TextView fi_room_name;

    private EditText comments_edittext;

    private Button split_duplicate;

    private FragmentManager mFragmentManageer;

    static TextView photos_count;
    TextView charge_count;
    TextView remark_count;
    TextView cleanHeading;

    FiExpandablelistAdapter listAdapter;
    List<Object> roomsList;
    Switch switch_furniture;
    Switch switch_comments;
    Switch switch_complement;
    Switch switch_remarks_Pi;
    Switch switch_duplicate_property;

    Switch switch_remark_photos;
    Switch switch_room_photos;
    Switch switch_furniture_photos;

    ExpandableListView expListView;

    /**
     * Index into roomsList of the selected room, -1 until one is chosen; the count callbacks and
     * duplication read it.
     */
    private int childItem = -1;

    public static boolean fromAdavanced;

    private DaoSession daoSession;

    private RoomsList mRoomsList;
    private FiCleaningFragment mGeneralCleanFragment;
    private FiCommentsFragment mGeneralCommentFragment;
    RoomsDao roomsDao;
    private FiRoomsFragment mfiroomsFragment;
    private RoomsElement roomsElement;
    FI_roomsDao fi_roomsDao;
    long roomId;
    PIRoomsDao pi_roomsDao;

    private RoomElementsDao mElementsDao;
    ReportRoomMapsDao roomMapsDao;
    private ReportRoomMaps reportRoomMapsObject = null;

    /**
     * Collects source image paths across calls; it is never cleared here.
     */
    private ArrayList<String> list_imagepaths = new ArrayList<>();

    FIRoomProperty fiRoomProperty;

    InputMethodManager imm;

    /**
     * Inserts a Rooms row and an FI_rooms row linked to it by id and uuid, plus a type-2 report
     * map. With a linked inspection uuid and isinit, it also creates inspection rooms, either
     * copied from the selected room or new with default elements. Duplication needs childItem to
     * index an FI_rooms in roomsList.
     */
    public void insertRoominDataBase(String nameOfTheRoom, int position,String data_ref,boolean isinit,String originalUuid,boolean isDuplicate) {

        if(roomMapsDao == null)
           roomMapsDao = daoSession.getReportRoomMapsDao();

        Rooms rooms = new Rooms();
        rooms.setName(data_ref);
        if(originalUuid==null) rooms.setRef_code(mRoomsList.getObjRefCode(position));
        else rooms.setRef_code(originalUuid);
        rooms.setRooms_uuid(UUID_Generator());
        long rooms_id = roomsDao.insert(rooms);


        FI_rooms rooms_list = new FI_rooms();
        // The FI and map tables take int room ids, so the long row id is narrowed here.
        int roomId1 = (int) rooms_id;
        rooms_list.setRooms_room_id(roomId1);
        rooms_list.setName(nameOfTheRoom);
        rooms_list.setComment(data_ref);
        // fromAdavanced is static, so it picks the inspection id for every instance.
        if (!fromAdavanced)
        rooms_list.setInspection_id((int) Global.getHandoverId());
        else rooms_list.setInspection_id((int)Global.linkedInspectionId);
        rooms_list.setDate_of_creation(Global.getCurrentDate());
        rooms_list.setDate_of_modification(Global.getCurrentDate());
        rooms_list.setRoom_uuid(UUID_Generator());
        if( rooms.getRooms_uuid()!=null)
            rooms_list.setRooms_room_uuid(rooms.getRooms_uuid());


        // Without a linked inspection uuid, or when isinit is false, no inspection data and no
        // type-1 map are made, and should_consider_in_PI stays unset on the FI row.
        if(Global.linkedInspectionUuid!=null && isinit){
            if(isDuplicate)
            {
                // copy the selected room's inspection data into the new room
                if(switch_duplicate_property.isChecked()){
                    // The selected room is found through Rooms_room_id, which is the Rooms primary
                    // key used as oldId below. With childItem still -1, get throws.
                    FI_rooms fiRooms = (FI_rooms) roomsList.get(childItem);
                    int primary = fiRooms.getRooms_room_id();
                    long oldId = primary;
                    boolean check_remarks = switch_remarks_Pi.isChecked();
                    // The defect count is carried over only with remarks on and a positive source
                    // count. The new Rooms row is read again by rooms_id before it is updated.
                    if (check_remarks)
                    {
                        Rooms newRoom = null;
                        QueryBuilder<Rooms> l = roomsDao.queryBuilder();
                        l.where(RoomsDao.Properties.Id.eq(oldId));
                        newRoom = l.unique();
                        if(newRoom!=null){
                            if(newRoom.getmRoomDefectCount() > 0)
                            {
                                Rooms newRoomPaste = null;
                                QueryBuilder<Rooms> lPaste = roomsDao.queryBuilder();
                                lPaste.where(RoomsDao.Properties.Id.eq(rooms_id));
                                newRoomPaste = lPaste.unique();
                                newRoomPaste.setmRoomDefectCount(newRoom.getmRoomDefectCount());
                                roomsDao.update(newRoomPaste);
                            }
                        }
                    }

                    if(pi_roomsDao == null)
                        pi_roomsDao = daoSession.getPIRoomsDao();
                    QueryBuilder<PIRooms> piroomsStage = pi_roomsDao.queryBuilder();
                    piroomsStage.where(PIRoomsDao.Properties.Room_id.eq(oldId));
                    List<PIRooms> piRooms = piroomsStage.list();
                    reportRoomMapsObject = new ReportRoomMaps();
                    reportRoomMapsObject.setLinked_report_type(1);
                    if(fromAdavanced)
                    {
                        reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                        reportRoomMapsObject.setLinked_report_id((int) Global.handoverId);
                    }
                    else
                    {
                        reportRoomMapsObject.setLinked_report_uuid(Global.linkedInspectionUuid);
                        reportRoomMapsObject.setLinked_report_id((int) Global.linkedInspectionId);
                    }
                    reportRoomMapsObject.setRoom_id(roomId1);
                    roomMapsDao.insert(reportRoomMapsObject);
                    // Counts every image copied for this room, whether room, remark or furniture.
                    // It is added to Global.photos once, after the loop.
                    int mphotoCount = 0;
                    for (PIRooms pIRooms : piRooms) {
                        // The old id is kept before the id is cleared, because elements and
                        // furniture of the source are found by this PIRooms id, not by the Rooms
                        // id.
                        long oldId_element = pIRooms.getId();

                        pIRooms.setRoom_id(rooms_id);

                        // The source entity object is reused: clearing its id makes insert create
                        // a new row instead of writing over the source key. Elements, compliments,
                        // defects and furniture below follow the same pattern.
                        pIRooms.setId(null);

                        if(fromAdavanced)
                            pIRooms.setInspection_id((int) Global.handoverId);
                        else
                        pIRooms.setInspection_id((int) Global.linkedInspectionId);

                        if (!switch_comments.isChecked())
                            pIRooms.setGeneral_comment(null);

                        if (switch_room_photos.isChecked()) {
                            String fi1 = pIRooms.getGeneral_image1();
                            String fi2 = pIRooms.getGeneral_image2();
                            String fi3 = pIRooms.getGeneral_image3();

                            // Only non-null slots are counted and recorded in list_imagepaths; all
                            // three slots still go through addDupplicateRoomImage.
                            if(fi1!=null){
                                list_imagepaths.add(fi1);
                                mphotoCount++;
                            }
                            if(fi2!=null){
                                list_imagepaths.add(fi2);
                                mphotoCount++;
                            }
                            if(fi3!=null){
                                list_imagepaths.add(fi3);
                                mphotoCount++;
                            }

                            pIRooms.setGeneral_image1(addDupplicateRoomImage(fi1));
                            pIRooms.setGeneral_image2(addDupplicateRoomImage(fi2));
                            pIRooms.setGeneral_image3(addDupplicateRoomImage(fi3));
                        } else {
                            pIRooms.setGeneral_image1(null);
                            pIRooms.setGeneral_image2(null);
                            pIRooms.setGeneral_image3(null);
                        }

                        // Every copied row gets a fresh uuid, so no copy shares a uuid with its
                        // source.
                        pIRooms.setRoom_uuid(UUID_Generator());
                        pIRooms.setShould_consider_in_FI(1);
                        // The parent link is cleared so the copy stands alone.
                        pIRooms.setParent_room_uuid(null);

                        // rid is the new PIRooms id; copied elements and furniture point at it,
                        // while the PIRooms row itself points at rooms_id.
                        long rid = pi_roomsDao.insert(pIRooms);

                        QueryBuilder<RoomElements> mEleenets = daoSession.getRoomElementsDao().queryBuilder();
                        mEleenets.where(RoomElementsDao.Properties.Room_id.eq(oldId_element));
                        List<RoomElements> roomElementses = mEleenets.list();
                        for (RoomElements roomElements : roomElementses) {
                            long oldId_defects = roomElements.getId();
                            RoomElementsDao roomElementsDao = daoSession.getRoomElementsDao();
                            roomElements.setRoom_id((int) rid);
                            roomElements.setId(null);

                            // With remarks on, each element's defect count adds to Global.remarks,
                            // and a null count adds nothing. Otherwise the count is zeroed so the
                            // copy shows no defects.
                            if (switch_remarks_Pi.isChecked()) {
                                if(roomElements.getNumber_of_defects() != null){
                                    Global.remarks += roomElements.getNumber_of_defects();
                                }

                            } else
                                roomElements.setNumber_of_defects(0);

                            roomElements.setRoom_element_uuid(UUID_Generator());
                            long roomElementId = roomElementsDao.insert(roomElements);

                            // Compliments are found by the old element id and re-pointed at the
                            // new element; each row is inserted in its own transaction.
                            if (switch_complement.isChecked()) {
                                RoomElementComplimentsDao mCompliments = daoSession.getRoomElementComplimentsDao();
                                QueryBuilder<RoomElementCompliments> mEleenets1 = mCompliments.queryBuilder();
                                mEleenets1.where(RoomElementComplimentsDao.Properties.ElementId.eq(oldId_defects));
                                List<RoomElementCompliments> mComplimentss = mEleenets1.list();
                                for (RoomElementCompliments roomElementCompliments : mComplimentss) {
                                    roomElementCompliments.setId(null);
                                    roomElementCompliments.setElementId(roomElementId);
                                    roomElementCompliments.setRoom_element_complement_uuid(UUID_Generator());
                                    mCompliments.insertInTx(roomElementCompliments);

                                }

                            }

                            // Defects are copied only with remarks on. Charge type is cleared so
                            // charges never carry over to the copy.
                            if (switch_remarks_Pi.isChecked()) {
                                RoomElementDefectsDao mCompliments = daoSession.getRoomElementDefectsDao();
                                QueryBuilder<RoomElementDefects> mEleenets1 = mCompliments.queryBuilder();
                                mEleenets1.where(RoomElementComplimentsDao.Properties.ElementId.eq(oldId_defects));
                                List<RoomElementDefects> roomElementDefectses = mEleenets1.list();
                                for (RoomElementDefects roomElementDefects : roomElementDefectses) {
                                    roomElementDefects.setId(null);
                                    roomElementDefects.setDefect_charge_type(null);
                                    if (switch_remark_photos.isChecked()) {
                                        String fi1 = roomElementDefects.getDefect_image1();
                                        String fi2 = roomElementDefects.getDefect_image2();
                                        String fi3 = roomElementDefects.getDefect_image3();
                                        if(fi1!=null){
                                            list_imagepaths.add(fi1);
                                            mphotoCount++;
                                        }
                                        if(fi2!=null){
                                            list_imagepaths.add(fi2);
                                            mphotoCount++;
                                        }
                                        if(fi3!=null){
                                            list_imagepaths.add(fi3);
                                            mphotoCount++;
                                        }

                                        roomElementDefects.setDefect_image1(addDupplicateRoomImage(fi1));
                                        roomElementDefects.setDefect_image2(addDupplicateRoomImage(fi2));
                                        roomElementDefects.setDefect_image3(addDupplicateRoomImage(fi3));
                                    } else {
                                        roomElementDefects.setDefect_image1(null);
                                        roomElementDefects.setDefect_image2(null);
                                        roomElementDefects.setDefect_image3(null);
                                    }

                                    roomElementDefects.setRoom_element_defect_uuid(UUID_Generator());
                                    // The long id goes to int through its decimal text, so 42L
                                    // becomes "42" and then 42; an id outside the int range throws
                                    // NumberFormatException.
                                    roomElementDefects.setElement_id(Integer.parseInt(roomElementId + ""));
                                    roomElementDefects.setDefect_charge_type(null);
                                    insertInElementDefect(roomElementDefects,roomElementId);
                                }

                            }

                        }

                        // Furniture is found by the old PIRooms id and moved to rid. With
                        // furniture photos off, image slots are cleared.
                        if (switch_furniture.isChecked()) {
                            RoomFurnitureDao mFurnitures = daoSession.getRoomFurnitureDao();
                            QueryBuilder<RoomFurniture> queryBuilder = mFurnitures.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(oldId_element));
                            ArrayList<RoomFurniture> mRoomsFurniture = (ArrayList<RoomFurniture>) queryBuilder.list();
                            for (RoomFurniture roomFurniture : mRoomsFurniture) {
                                roomFurniture.setRoom_id(rid);
                                roomFurniture.setId(null);

                                if (switch_furniture_photos.isChecked()) {
                                    String fi1 = roomFurniture.getImage1();
                                    String fi2 = roomFurniture.getImage2();
                                    String fi3 = roomFurniture.getImage3();
                                    if(fi1!=null){
                                        list_imagepaths.add(fi1);
                                        mphotoCount++;
                                    }
                                    if(fi2!=null){
                                        list_imagepaths.add(fi2);
                                        mphotoCount++;
                                    }
                                    if(fi3!=null){
                                        list_imagepaths.add(fi3);
                                        mphotoCount++;
                                    }
                                    roomFurniture.setImage1(addDupplicateRoomImage(fi1));
                                    roomFurniture.setImage2(addDupplicateRoomImage(fi2));
                                    roomFurniture.setImage3(addDupplicateRoomImage(fi3));
                                } else {
                                    roomFurniture.setImage1(null);
                                    roomFurniture.setImage2(null);
                                    roomFurniture.setImage3(null);
                                }
                                roomFurniture.setRoom_furniture_uuid(UUID_Generator());
                                mFurnitures.insert(roomFurniture);
                            }
                        }

                    }
                    Global.photos+=mphotoCount;
                    // This runs only when the duplicate-property switch is on; a duplicate with it
                    // off leaves the flag unset and creates no inspection rows.
                    rooms_list.setShould_consider_in_PI(isinit);
                }
            }
            else
            {
                // new room: create an empty inspection room with the default elements
                if(pi_roomsDao == null)
                    pi_roomsDao = daoSession.getPIRoomsDao();

                if(mElementsDao == null){
                    mElementsDao = daoSession.getRoomElementsDao();
                }
                // A new room always gets a type-1 map, with no switch involved.
                reportRoomMapsObject = new ReportRoomMaps();
                reportRoomMapsObject.setLinked_report_type(1);
                if(fromAdavanced)
                {
                    reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                    reportRoomMapsObject.setLinked_report_id((int) Global.handoverId);
                }
                else
                {
                    reportRoomMapsObject.setLinked_report_uuid(Global.linkedInspectionUuid);
                    reportRoomMapsObject.setLinked_report_id((int)Global.linkedInspectionId);
                }
                reportRoomMapsObject.setRoom_id(roomId1);
                roomMapsDao.insert(reportRoomMapsObject);

                PIRooms pIRoomsFI = new PIRooms();
                pIRoomsFI.setRoom_id(rooms_id);
                if(fromAdavanced)
                    pIRoomsFI.setInspection_id((int) Global.handoverId);
                else
                    pIRoomsFI.setInspection_id((int) Global.linkedInspectionId);
                pIRoomsFI.setShould_consider_in_FI(1);
                pIRoomsFI.setRoom_uuid(UUID_Generator());
                long rid = pi_roomsDao.insert(pIRoomsFI);
                Cursor c;
                // Both branches take default elements from the list entry at position, because
                // without originalUuid the ref code was set from that same entry; a given
                // originalUuid changes only the stored ref code.
                if(originalUuid==null){
                     c = roomsElement.getListOfElements(rooms.getRef_code());
                }
                else {
                    c = roomsElement.getListOfElements(mRoomsList.getObjRefCode(position));
                }


                // Column 3 of the element cursor holds the type ref code. Each row gives one
                // element with all flags false, and an empty cursor gives none.
                if (c != null && c.getCount() > 0) {

                    c.moveToFirst();
                    do {
                        RoomElements mRoomsElement1 = new RoomElements();
                        mRoomsElement1.setRoom_id((int) rid);
                        mRoomsElement1.setRoom_element_uuid(UUID_Generator());
                        mRoomsElement1.setType_ref_code(c.getString(3));
                        mRoomsElement1.setDate_of_creation(Global.getCurrentDate());
                        mRoomsElement1.setDate_of_modification(Global.getCurrentDate());
                        mRoomsElement1.setIs_in_order(false);
                        mRoomsElement1.setIs_new(false);
                        mRoomsElement1.setIs_normally_used(false);
                        mElementsDao.insert(mRoomsElement1);
                    } while (c.moveToNext());
                }
                c.close();
                rooms_list.setShould_consider_in_PI(isinit);
            }
        }
        // The FI row is inserted last, after all inspection data. Its new id is written back
        // before the row is handed to fiRoomProperty.
        long fi_room_id = fi_roomsDao.insert(rooms_list);
        rooms_list.setId(fi_room_id);
        // roomId holds the FI_rooms id, not the Rooms id.
        roomId = fi_room_id;

        // The type-2 map uses the opposite reports from the type-1 map: advanced mode links the
        // linked inspection here, while normal mode links the handover id and Global.reportId.
        reportRoomMapsObject = new ReportRoomMaps();
        if(fromAdavanced){
            reportRoomMapsObject.setLinked_report_id((int) Global.linkedInspectionId);
        reportRoomMapsObject.setLinked_report_uuid(Global.linkedInspectionUuid);
        }
        else
        {
            reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
            reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
        }
        reportRoomMapsObject.setRoom_id(roomId1);
        reportRoomMapsObject.setLinked_report_type(2);

        roomMapsDao.insert(reportRoomMapsObject);
        fiRoomProperty.setFiRoomsList(rooms_list);
    }

    /**
     * Fetches the input manager once and reuses it. Nothing happens when no view has focus;
     * exceptions, such as those from a detached fragment, are only printed.
     */
    private void hidekeyboard(View view){
        try {
            if(imm==null)
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(getActivity().getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    int remarksCount;
    int chargesCount;

    @Override
    public void onRemarkAddtion() {
        Global.remarks_fi+=1;
        remark_count.setText(Global.remarks_fi+"");

        // A null per-room count counts as zero, so the first remark sets it to 1.
        if(((FI_rooms)roomsList.get(childItem)).getRemarks_count()!=null){
            remarksCount =    ((FI_rooms)roomsList.get(childItem)).getRemarks_count();
            remarksCount = remarksCount+1;
        }else {
            remarksCount = 1;
        }
        ((FI_rooms)roomsList.get(childItem)).setRemarks_count(remarksCount);
        listAdapter.notifyDataSetChanged();
    }
    @Override
    public void onchargeDeletion(int data_id, boolean isDeletion) {
        if(((FI_rooms)roomsList.get(childItem)).getCharges_count()!=null){
            if (isDeletion){
                Global.charges_fi-=data_id;
                charge_count.setText(Global.charges_fi+"");
            }
            chargesCount  =   ((FI_rooms)roomsList.get(childItem)).getCharges_count();
            chargesCount = chargesCount-data_id;
            ((FI_rooms)roomsList.get(childItem)).setCharges_count(chargesCount);
            listAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onRemarkDeletion(int data_id) {
        Global.remarks_fi-=data_id;
        remark_count.setText(Global.remarks_fi+"");

        try {
            remarksCount =    ((FI_rooms)roomsList.get(childItem)).getRemarks_count();
            remarksCount = remarksCount-data_id;
        } catch (Exception ex) {
            remarksCount=0;
        }

        ((FI_rooms)roomsList.get(childItem)).setRemarks_count(remarksCount);
        listAdapter.notifyDataSetChanged();
    }
    @Override
    public void onChargeAddition() {
        Global.charges_fi+=1;
        charge_count.setText(Global.charges_fi+"");
        if(((FI_rooms)roomsList.get(childItem)).getCharges_count()!=null){
            chargesCount =    ((FI_rooms)roomsList.get(childItem)).getCharges_count();
            chargesCount = chargesCount+1;
        }else {
            chargesCount = 1;
        }
        ((FI_rooms)roomsList.get(childItem)).setCharges_count(chargesCount);
        listAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDataChange() {
        photos_count.setText(Global.photos_fi+"");
        remark_count.setText(Global.remarks_fi+"");
        charge_count.setText(Global.charges_fi+"");
    }

    /**
     * Child fragments are swapped inside this fragment's holder; commit schedules the transaction
     * instead of running it at once.
     */
    private void updateFragment(Fragment currentFragment,String fragmentTag){
        if(mFragmentManageer == null)
            mFragmentManageer  = getChildFragmentManager();
        mFragmentManageer.beginTransaction().replace(R.id.right_fragment_holder, currentFragment,fragmentTag).commit();
    }

    /**
     * The rooms fragment is created once and reused. The room editing fields are shown and the
     * cleaning heading hidden.
     */
    public void loadRooms() {
        comments_edittext.setVisibility(View.VISIBLE);
        split_duplicate.setVisibility(View.VISIBLE);
        fi_room_name.setVisibility(View.VISIBLE);
        cleanHeading.setVisibility(View.GONE);
            if (mfiroomsFragment==null) {
                mfiroomsFragment= FiRoomsFragment.newInstance(this);
            }
            updateFragment(mfiroomsFragment, "fiRoomsFragmentTag");
    }

    public void loadCleanings() {
        // The flag is passed only when the fragment is first created; the cached one is reused
        // after that.
        if (mGeneralCleanFragment == null)
            mGeneralCleanFragment = FiCleaningFragment.newInstance(fromAdavanced);
        updateFragment(mGeneralCleanFragment, "generalCleaningFragmentTag");
    }

    public void loadComments() {
        if (mGeneralCommentFragment == null)
            mGeneralCommentFragment = FiCommentsFragment.newInstance(fromAdavanced);
        updateFragment(mGeneralCommentFragment, "generalCommentFragmentTag");
    }

    // highlights the selected one of the first two children of group 1
    private void updateChildLayout(int position) {
        // Only children 0 and 1 of group 1 are styled, and other positions do nothing. The
        // selected row gets a dark grey background with white text, the other light grey with
        // black text. getChildAt indexes visible rows, so the flat position matches only while
        // those rows are on screen.
        switch (position) {
            case 0:
                long l = ExpandableListView.getPackedPositionForChild(1, 0);
                int ll = expListView.getFlatListPosition(l);
                View v = expListView.getChildAt(ll);
                v.setBackgroundColor(Color.parseColor("#6E6E6E"));
                CheckedTextView lsl = (CheckedTextView) v.findViewById(R.id.lblListItem);
                lsl.setTextColor(Color.WHITE);
                CheckedTextView s = (CheckedTextView) v.findViewById(R.id.desc_);
                s.setTextColor(Color.WHITE);
                long l1 = ExpandableListView.getPackedPositionForChild(1, 1);
                int ll1 = expListView.getFlatListPosition(l1);
                View v1 = expListView.getChildAt(ll1);
                v1.setBackgroundColor(Color.parseColor("#e8e8e8"));
                CheckedTextView lsl1 = (CheckedTextView) v1.findViewById(R.id.lblListItem);
                lsl1.setTextColor(Color.BLACK);
                CheckedTextView s1 = (CheckedTextView) v1.findViewById(R.id.desc_);
                s1.setTextColor(Color.BLACK);
                break;
            case 1:
                long l3 = ExpandableListView.getPackedPositionForChild(1, 0);
                int ll3 = expListView.getFlatListPosition(l3);
                View v3 = expListView.getChildAt(ll3);
                v3.setBackgroundColor(Color.parseColor("#e8e8e8"));
                CheckedTextView l4 = (CheckedTextView) v3.findViewById(R.id.lblListItem);
                l4.setTextColor(Color.BLACK);
                CheckedTextView sf4 = (CheckedTextView) v3.findViewById(R.id.desc_);
                sf4.setTextColor(Color.BLACK);

                long ld = ExpandableListView.getPackedPositionForChild(1, 1);
                int llf = expListView.getFlatListPosition(ld);
                View v5 = expListView.getChildAt(llf);
                v5.setBackgroundColor(Color.parseColor("#6E6E6E"));
                CheckedTextView ld6 = (CheckedTextView) v5.findViewById(R.id.lblListItem);
                ld6.setTextColor(Color.WHITE);
                CheckedTextView ds6 = (CheckedTextView) v5.findViewById(R.id.desc_);
                ds6.setTextColor(Color.WHITE);

                break;
        }
    }

}
