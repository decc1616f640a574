package com.app.android.homepad.pro.fragments;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import java.util.ArrayList;
import java.util.List;

public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {
    DaoSession daoSession;

    ExpandableListView expListView;
    private RoomProperty roomProperty;
    ArrayList<String> list_imagepaths = new ArrayList<String>();
    public String title = "Title";

    private TextView currentTitle;

    private int roomPosition;

    private Handler mHandler;

    private KeyProperty mKeyProperty;

    private CounterProperty mCounterProperty;
    private TextView grayBadge;

    private TextView desc_;


    @Override
    public void onKeyTitleChange(final int pos, final String title) {
        try {
            if(pos == 2){
                // pos doubles as the type here, so 2 takes the last-room branch of the lookup.
                View view = getViewAtPositon(pos, pos);
                    if(view != null){
                        currentTitle = (TextView) view.findViewById(R.id.lblListItem);
                        if(currentTitle != null){
                            currentTitle.setText("");
                            currentTitle.setText(title);
                        }
                    }
            }else{
            currentTitle = (TextView) getViewAtPositon().findViewById(R.id.lblListItem);
                currentTitle.setText("");
                currentTitle.setText(title);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCounterTitleChange(int pos, String title) {
        try {
            // currentTitle is whatever the last position-change callback found. If none was found,
            // the exception is printed.
            currentTitle.setText(title);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getViewAtPositon() {
        View item = null;
        // The key count is used directly as a view index. With 3 keys this reads child view 3.
        int keyCount = mKeyProperty.getAllKeys().size();
        item = expListView.getChildAt(keyCount);
        return item;
    }

    private View getViewAtPositonCounters() {
        View item = null;
        // One past the counter count is read. With 3 counters this reads child view 4.
        int keyCount = mCounterProperty.getAllKeys().size() + 1;
        item = expListView.getChildAt(keyCount);
        return item;
    }

    private View getViewAtPositon(int position, int type) {
        View item = null;
        switch (type) {
            case 2:
            // last room row inside the rooms group
            try {
                // Group 2 holds the rooms, and the child index picks the last room. With no rooms
                // the index is -1.
                long elementFlat = ExpandableListView.getPackedPositionForChild(2, roomProperty.getAllRooms().size() - 1);
                int position2 = expListView.getFlatListPosition(elementFlat);
                item = expListView.getChildAt(position2);
            }catch (NullPointerException excep){
                excep.printStackTrace();
            }
                break;
            default:
                // Rows are read one past the given position, so position 0 reads view index 1.
                item = expListView.getChildAt(position + 1);
                break;
        }
        return item;
    }

    private View getViewAtPositon(int position) {
        View item = null;
        try {
            long elementFlat = ExpandableListView.getPackedPositionForChild(2, position);
            int position2 = expListView.getFlatListPosition(elementFlat);
            item = expListView.getChildAt(position2);
        }catch (NullPointerException excep){
            excep.printStackTrace();
        }
        return item;
    }


    @Override
    public void onKeyDescriptionChange(int pos, String description, int keypos) {
        try {


            // A missing row gives a NullPointerException, which is swallowed here.
            desc_ = (TextView) getViewAtPositon(keypos,0).findViewById(R.id.desc_);
            if(desc_!=null){
            desc_.setText(description);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRoomDescriptionChange(String description) {
        try {

            // roomPosition is taken as the child index within group 2.
            desc_ = (TextView) getViewAtPositon(roomPosition).findViewById(R.id.desc_);
            if(desc_!=null){
                desc_.setText(description);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onKeyCounterChange(int position, int counter) {

        View item = getViewAtPositon(position, 0);
        if(item!=null){
            grayBadge = (TextView) item.findViewById(R.id.badge_grey);

        if(grayBadge!=null) {
            // Concatenating with "" passes a String. TextView.setText(int) would treat the counter
            // as a resource id.
            grayBadge.setText("" + counter);
        }
    }
    }

    @Override
    public void onKeyPositionChanged() {
        try {
            currentTitle = (TextView) getViewAtPositon().findViewById(R.id.lblListItem);

        } catch (Exception e) {
            }
    }

    @Override
    public void onCounterPositionChanged() {
        try {
            currentTitle = (TextView) getViewAtPositonCounters().findViewById(R.id.lblListItem);

        } catch (Exception e) {
        }
    }

    @Override
    public void onKeyPositionChanged(int pos, int type) {
        // The three views are cached so that the later title, counter and description callbacks
        // can update this row.
        View item = getViewAtPositon(pos , type);
        if(item!=null){
        currentTitle = (TextView) item.findViewById(R.id.lblListItem);
            grayBadge = (TextView) item.findViewById(R.id.badge_grey);
            desc_ = (TextView) item.findViewById(R.id.desc_);

        }
    }

    @Override
    public void onCounterPositionChanged(int pos) {
        // Type 3 falls into the default branch, which reads view position + 1.
        View item = getViewAtPositon(pos, 3);
        if(item!=null)
            currentTitle = (TextView) item.findViewById(R.id.lblListItem);
    }
    View view ;

    private void getKeysFromDB() {
        // The session is replaced on every call, so the null check below always passes.
        daoSession = null;
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }

        final List<PI_keys> piKeysList = daoSession.getPI_keysDao().queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverId())).list();
        String sectionTitle = "";
        // The data is cleared at once, but keys are re-added later on the handler. Until those
        // runnables run, the property stays empty.
        mKeyProperty.clearAllData();
        for (final PI_keys ds : piKeysList) {
            sectionTitle = ds.getType_ref_code();
            if (sectionTitle.startsWith("kl-")) {
                sectionTitle = getSectionTitle(sectionTitle);
            }
            ds.setSectionTitle(sectionTitle);
            // addKey and getDefectsFromDB must stay together in one posted runnable.
            // getDefectsFromDB files defects under the last item in mKeyProperty, which is only
            // correct right after this key was added.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mKeyProperty.addKey(ds);
                    getDefectsFromDB(ds);
                }
            });
        }
    }
/*This method is to get the data from the dummy inspection and keys*/
    int count;
    private void getKeysFromDBExist() {

        AbstractDao<PI_keys, Long> pi_keysDao = daoSession.getPI_keysDao();

        count = 0;
        // Keys of the dummy handover are copied into the current handover.
        List<PI_keys> piKeysListExist = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();
        mKeyProperty.clearAllData();
        for (PI_keys piKeys : piKeysListExist) {

            AbstractDao<PI_key_defects, Long> pi_key_defectsDao = daoSession.getPI_key_defectsDao();
            // The defects are fetched while piKeys still carries its source id. setId(null) below
            // would otherwise leave nothing to match.
            List<PI_key_defects> piKeyDefect = pi_key_defectsDao.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(piKeys.getId())).list();

            // A null id makes insert create a new row instead of overwriting the dummy handover's
            // key.
            piKeys.setId(null);
            piKeys.setHandover_id((int) Global.getHandoverId());

            if (Global.photosResume == true) {

                if (piKeys.getImage_path() != null) {

                    String pathKey = piKeys.getImage_path();

                    // Only paths containing the dummy report id are rewritten and recorded in
                    // list_imagepaths. Any other path is kept as it is.
                    if(pathKey.contains(Global.getReportIdDUmmy())){
                        list_imagepaths.add(pathKey);
                        pathKey =   pathKey.replace(Global.getReportIdDUmmy(),Global.getReportId());

                        if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                            // The object uuid in the path is swapped only when a new object is
                            // being created and a dummy uuid exists.
                            pathKey =   pathKey.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                        }
                        piKeys.setImage_path(pathKey);
                    }

                }
            } else {
                piKeys.setImage_path(null);
            }

            if (Global.remarksResume == true) {
                // When remarks are resumed, the copy keeps the source uuid as its parent and gets
                // its own uuid. Otherwise its defect count is zeroed and no defects are copied.
                piKeys.setParent_key_uuid(piKeys.getKey_uuid());
                piKeys.setKey_uuid(UUID_Generator());
            } else {
                piKeys.setNumber_of_defects(0);
            }

            // The returned row id becomes Key_id for every copied defect below.
            long keyID = pi_keysDao.insert(piKeys);

            if (Global.remarksResume == true) {
                for (PI_key_defects piKeyDefectsObj : piKeyDefect) {

                    // This is the fetched entity itself, not a copy. Its fields are changed in
                    // place and then inserted as a new row.
                    PI_key_defects piKeyDefects = piKeyDefectsObj;
                    piKeyDefects.setCharge_type(null);


                    String image_path_1 = piKeyDefects.getDefect_image1();
                    String image_path_2 = piKeyDefects.getDefect_image2();
                    String image_path_3 = piKeyDefects.getDefect_image3();
                    if (Global.photosResume == true) {

                        if (image_path_1 != null) {

                            if(image_path_1.contains(Global.getReportIdDUmmy())){

                                list_imagepaths.add(image_path_1);
                                image_path_1 =   image_path_1.replace(Global.getReportIdDUmmy(),Global.getReportId());

                                if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                                    image_path_1 =   image_path_1.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                                }

                            }

                        }

                        if (image_path_2 != null) {

                            if(image_path_2.contains(Global.getReportIdDUmmy())){

                                list_imagepaths.add(image_path_2);
                                image_path_2 =   image_path_2.replace(Global.getReportIdDUmmy(),Global.getReportId());

                                if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                                    image_path_2 =   image_path_2.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                                }

                            }

                        }

                        if (image_path_3 != null) {

                            if(image_path_3.contains(Global.getReportIdDUmmy())){

                                list_imagepaths.add(image_path_3);
                                image_path_3 =   image_path_3.replace(Global.getReportIdDUmmy(),Global.getReportId());

                                if(Global.create_new_object == true && Global.getDummy_objectUUID() != null){
                                    image_path_3 =   image_path_3.replace(Global.getDummy_objectUUID(),Global.getNew_uuid_avaiable());
                                }

                            }

                        }

                        piKeyDefects.setDefect_image1(image_path_1);
                        piKeyDefects.setDefect_image2(image_path_2);
                        piKeyDefects.setDefect_image3(image_path_3);
                    } else {
                        piKeyDefects.setDefect_image1(null);
                        piKeyDefects.setDefect_image2(null);
                        piKeyDefects.setDefect_image3(null);
                    }

                    // Key_id takes an int, so the long row id is narrowed here.
                    piKeyDefects.setKey_id((int) keyID);
                    piKeyDefects.setId(null);
                    // The old uuid has to be copied into the parent field before a fresh one
                    // overwrites it, so the copy stays linked to its source.
                    piKeyDefects.setParent_key_defects_uuid(piKeyDefects.getKey_defects_uuid());
                    piKeyDefects.setKey_defects_uuid(UUID_Generator());

                    pi_key_defectsDao.insert(piKeyDefects);

                }
            }
        }

        // The dummy handover id is recorded once all its keys have been copied.
        Global.setHandoverIdDummyCounter(Global.getHandoverIdDummy());
    }

    private void getDefectsFromDB(PI_keys keys) {
        List<PI_key_defects> piKeysList = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(keys.getId())).list();
        // This index points at the item that addKey has just appended. Any other add in between
        // would attach these defects to the wrong key.
        int sectionPosition = mKeyProperty.getAllItems().size() - 1;
        String sectionTitle;
        for (PI_key_defects ds : piKeysList) {
            sectionTitle = ds.getTitle();


            // For keys with a "kl-" code, "kdl-" defect titles are looked up against the key's own
            // code. Titles without that prefix keep their raw text.
            if (keys.getType_ref_code().contains("kl-")) {
             if (sectionTitle.startsWith( "kdl-") ){
                // contains() also matches longer codes such as "kdl-60", and those keep their raw
                // text as well.
                if (!sectionTitle.contains( "kdl-6" )){
                    sectionTitle = getDefectTitle(sectionTitle,keys.getType_ref_code());
                }
            }
}
            else {
                  // Keys without a "kl-" code look their defect titles up against "kl-10".
                  if (sectionTitle.startsWith("kdl-") && !sectionTitle.contains( "kdl-6" )) {
                            sectionTitle = getDefectTitle(sectionTitle, "kl-10");
                        }


            }
            ds.setSectionTitle(sectionTitle);
            mKeyProperty.addKeyDefect(sectionPosition, ds);
        }

    }

    private String getDefectTitle(String code,String keys) {
        KeysRemarksList mKeyCounterList = new KeysRemarksList(getActivity(), Global.LANGUAGE_CODE);
        return  mKeyCounterList.getTitleForRefereceCode(code,keys);
    }
    private String getSectionTitle(String code) {
        KeysList mKeyCounterList = new KeysList(getActivity(), Global.LANGUAGE_CODE);
        mKeyList = mKeyCounterList;
        return mKeyCounterList.getTitleForReffCode(code);
    }

    KeysList mKeyList;

    private void saveKeysInDB(int mode) {
        AbstractDao<PI_keys, Long> pi_keysDao = daoSession.getPI_keysDao();
        // Every key of this handover is deleted first and the whole in-memory list is inserted
        // again. Rows dropped from the list therefore vanish.
        pi_keysDao.deleteInTx(pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverId())).list());
        List<PI_keys> piKeys = mKeyProperty.getAllKeys();
        long keyID = 0;
        for (int i = 0; i < piKeys.size(); i++) {
            keyID = pi_keysDao.insert(piKeys.get(i));
            saveDefectInDB((int) keyID, piKeys.get(i).getAllDefects());

            // In mode 1 the size is stored after the insert, and the same row is then updated.
            if(mode == 1){
                storeSizeForKey( piKeys.get(i));
                pi_keysDao.update(piKeys.get(i));
            }

        }

    }

    private void saveDefectInDB(int keyID, List<PI_key_defects> piKeyDefects) {
        AbstractDao<PI_key_defects, Long> pi_key_defectsDao = daoSession.getPI_key_defectsDao();
        // The defects stored under this key id are replaced as a whole set.
        pi_key_defectsDao.deleteInTx(pi_key_defectsDao.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(keyID)).list());
        for (int i = 0; i < piKeyDefects.size(); i++) {
            PI_key_defects data = piKeyDefects.get(i);
            data.setKey_id(keyID);
            // Creation and modification dates are both set to now on every save.
            data.setDate_of_creation(Global.getCurrentDate());
            data.setDate_of_modification(Global.getCurrentDate());
            pi_key_defectsDao.insert(piKeyDefects.get(i));
        }
    }

    private void fetchRooms() {
        roomProperty.clearInstance();
        QueryBuilder<ReportRoomMaps> queryBuilder = daoSession.getReportRoomMapsDao().queryBuilder();
        queryBuilder.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId()));
        List<ReportRoomMaps> list = queryBuilder.list();
        for (ReportRoomMaps roomMaps : list) {
            // Every room of the current report is added with 0 as the handler value.
            addRoomsToRoomProperty(roomMaps.getRoom_id(), 0);
        }
    }

    private void addRoomsToRoomProperty(Integer roomID, int i) {

        QueryBuilder<Rooms> queryBuilder = daoSession.getRoomsDao().queryBuilder();
        queryBuilder.where(RoomsDao.Properties.Id.eq(roomID));
        List<Rooms> rooms = queryBuilder.list();
        final RoomsList mRoomList = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
        final int handler = i;
        for (final Rooms room : rooms) {

            // Each room is finished on the handler. addPIRooms runs before addRoom, so the room
            // carries its PIRooms when it is added.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (room.getRef_code().contains("ri-")) {
                        try {

                            room.setSectionTitle(mRoomList.getRoomTitle(room.getRef_code()));

                        } catch (Exception e) {
                            // A failed title lookup leaves the room with an empty title.
                            room.setSectionTitle("");
                        }
                    }
                    else {
                        room.setSectionTitle(room.getRef_code());
                    }

                    addPIRooms(room, handler);
                    roomProperty.addRoom(room);

                    // The parent check reads the PIRooms that addPIRooms set just above. A null or
                    // empty parent uuid counts as no parent.
                    if (room.getPIRooms().getParent_room_uuid()!=null && !room.getPIRooms().getParent_room_uuid().equals("")) {
                        QueryBuilder<PIRooms> queryBuilder = daoSession.getPIRoomsDao().queryBuilder();
                        queryBuilder.where(PIRoomsDao.Properties.room_uuid
                                .eq(room.getPIRooms().getParent_room_uuid()));
                        List<PIRooms> pirooms = queryBuilder.list();
                        for (PIRooms pIRooms : pirooms) {
                            QueryBuilder<Rooms> queryBuilder1 = daoSession.getRoomsDao().queryBuilder();
                            queryBuilder1.where(RoomsDao.Properties.Id.eq(pIRooms.getRoom_id()));
                            List<Rooms> roomsList = queryBuilder1.list();
                            for (Rooms rooms : roomsList) {
                                addPIParentRooms(rooms, handler);
                                roomProperty.addParentRoom(rooms);
                            }
                        }
                    } else {
                        // A room without a parent still adds one entry, namely null.
                        roomProperty.addParentRoom(null);
                    }
                }
            });

        }
    }

    private void addPIParentRooms(Rooms rooms, int i) {

        long roomID = rooms.getId();

        QueryBuilder<PIRooms> queryBuilder = daoSession.getPIRoomsDao().queryBuilder();
        queryBuilder.where(PIRoomsDao.Properties.Room_id.eq(roomID));
        List<PIRooms> piRooms = queryBuilder.list();
        for (PIRooms pirooms: piRooms) {
            addParentRoomElement(rooms, pirooms);
            // If several PIRooms match, the last one becomes the parent entry.
            rooms.setPi_parent_rooms(pirooms);
        }
    }

    private void addPIRooms(Rooms rooms, int i) {
        long roomID = rooms.getId();
        QueryBuilder<PIRooms> queryBuilder = daoSession.getPIRoomsDao().queryBuilder();
        queryBuilder.where(PIRoomsDao.Properties.Room_id.eq(roomID),
                PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
        List<PIRooms> piRooms = queryBuilder.list();
            for (PIRooms pirooms : piRooms) {


                // Elements and furniture are only loaded when isDuplicated is set.
                if (isDuplicated && pirooms != null) {
                    addRoomElement(rooms, pirooms);
                    addRoomFurniture(rooms, pirooms);
                }

                if (pirooms != null) {
                    // If several PIRooms match, the last one in query order stays on the room.
                    rooms.setPIRooms(pirooms);
                }
            }
    }

    List<RoomElements> elements = null;
    private boolean isDuplicated = false;

    private void removeElementsAndFurniture(Rooms rooms) {
        rooms.getPIRooms().getElementObject().clearAllData();
        rooms.getPIRooms().getFurnitureObject().clearAllData();
    }

    private void addRoomElement(Rooms rooms, PIRooms pirooms) {
        RoomElementProperty elementProperty = pirooms.getElementObject();
        // Clearing first means repeated calls reload the elements instead of appending them twice.
        elementProperty.clearAllData();
        QueryBuilder<RoomElements> queryBuilder = daoSession.getRoomElementsDao().queryBuilder();
        // Elements are keyed by the PIRooms id, not the Rooms id.
        queryBuilder.where(RoomElementsDao.Properties.Room_id.eq(pirooms.getId()));

        if (elements != null) {
            elements = null;
        }

        elements = queryBuilder.list();
        // The room's defect count is reset before the loop. Each element with a non-null count
        // then passes its count on.
        rooms.setResetDefectCount();
        String roomCode = rooms.getRef_code();

        for (RoomElements element : elements) {

            // Type codes without the "re-" prefix are shown as they are.
            if (!element.getType_ref_code().startsWith("re-")) {
                element.setSectionTitle(element.getType_ref_code());
            } else {
                element.setSectionTitle(roomElementInstance().getRoomName(roomCode, element.getType_ref_code()));
            }
            elementProperty.addRoomElement(element);
            addRoomElementComplements(elementProperty, element);
            addRoomElementDefect(elementProperty, element);
            if (element.getNumber_of_defects() != null) {
                rooms.setmRoomDefectCount(element.getNumber_of_defects());
            }
        }

    }

};
