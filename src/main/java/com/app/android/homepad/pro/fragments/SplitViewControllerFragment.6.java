package com.app.android.homepad.pro.fragments;
import android.database.Cursor;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener{
    DaoSession daoSession;
    FI_roomsDao fi_roomsDao;

    public static String furniture = "furniture";
    /**
     * Starts as null and must be set before the linked-inspection step in dumpRoomsExisting uses
     * it.
     */
    FI_masterDao fimasterDao=null;

    private RoomsElement roomsElement;
    List<RoomElements> elements=null;
    /**
     * Collects the source image paths that need copying. A non-empty list triggers a directory
     * copy.
     */
    ArrayList<String> list_imagepaths=new ArrayList<>();




    /**
     * Copies the rooms of the dummy report into the current report, together with their elements,
     * complements, defects, furniture and images, and, when a linked inspection is resumed, its FI data.
     */
    private void dumpRoomsExisting() {
        deleteAllDataForRoom();

        // Type 2 copies only the dummy rooms and their map rows. It creates empty PI rooms (no
        // images, uuid fresh) with catalogue elements, and resets each room's defect count.
        if (Global.selectedInspectionType == 2) {
            AbstractDao<ReportRoomMaps, Long> reportRoomMapDao = daoSession.getReportRoomMapsDao();
            QueryBuilder<ReportRoomMaps> qb = reportRoomMapDao.queryBuilder();

            QueryBuilder qbq;
            HashMap<Long, Long> dummy_room_new_room_id_list = new HashMap<>();

            AbstractDao<PIRooms, Long> pi_roomsDao = daoSession.getPIRoomsDao();
            AbstractDao<RoomElements, Long> roomElDao = daoSession.getRoomElementsDao();

            // Dummy rooms are found through their map rows by the dummy report uuid.
            List<ReportRoomMaps> listOfRooms = qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportIdDUmmy())).list();
            AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();

            roomsElement = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
            Cursor mCursor = null;
            for (ReportRoomMaps obj : listOfRooms) {
                qbq = daoSession.getRoomsDao().queryBuilder();
                qbq.where(RoomsDao.Properties.Id.eq(obj.getRoom_id()));
                List<Rooms> datalist = qbq.list();
                for (Rooms singleData : datalist) {
                    long room_id = singleData.getId();
                    // Clearing the key makes greenDAO insert a new row with a fresh autoincrement
                    // id instead of clashing with the source row.
                    singleData.setId(null);
                    singleData.setmRoomDefectCount(0);
                    // insert returns the new row id as a long. It is narrowed to int here, so ids
                    // above Integer.MAX_VALUE would wrap.
                    int new_room_id = (int) roomsDao.insert(singleData);
                    // Maps each source room id to its copy, e.g. 12 -> 57. In this branch the map
                    // is filled but not read later.
                    dummy_room_new_room_id_list.put(room_id, new_room_id * 1L);
                    ReportRoomMaps mapData = new ReportRoomMaps();
                    mapData.setRoom_id(new_room_id);
                    // Type 1 marks the map rows that belong to the report itself.
                    mapData.setLinked_report_type(1);
                    mapData.setLinked_report_id((int) Global.getHandoverId());
                    mapData.setLinked_report_uuid(Global.getReportId());
                    reportRoomMapDao.insertInTx(mapData);

                    PIRooms roomData = new PIRooms();
                    roomData.setRoom_id(new_room_id * 1L);
                    roomData.setId(null);
                    roomData.setInspection_id((int) Global.handoverId);
                    roomData.setGeneral_image1(null);
                    roomData.setGeneral_image2(null);
                    roomData.setGeneral_image3(null);
                    roomData.setShould_consider_in_FI(1);
                    roomData.setRoom_uuid(UUID_Generator());
                    long pi_roomid = pi_roomsDao.insert(roomData);

                    // This branch does not copy the dummy room's elements. It builds fresh ones
                    // from the catalogue for the room's ref code, with all flags false.
                    mCursor = roomsElement.getListOfElements(singleData.getRef_code());
                    if (mCursor != null && mCursor.getCount() > 0) {
                        mCursor.moveToFirst();
                        do {
                            RoomElements re = new RoomElements();
                            // An element's room id is the PIRooms row id, not the Rooms id. The
                            // other branch uses the same link when it reads and re-points
                            // elements.
                            re.setRoom_id((int) pi_roomid);
                            // Column 3 of the catalogue cursor is read as the element's type ref
                            // code, so this depends on that cursor's column order.
                            re.setType_ref_code(mCursor.getString(3));
                            re.setDate_of_creation(Global.getCurrentDate());
                            re.setDate_of_modification(Global.getCurrentDate());
                            re.setRoom_element_uuid(UUID_Generator());
                            re.setIs_in_order(false);
                            re.setIs_new(false);
                            re.setIs_normally_used(false);
                            roomElDao.insert(re);
                        } while (mCursor.moveToNext());
                    }

                }
            }
            // Only the cursor left from the last room is closed here.
            if (mCursor != null) {
                mCursor.close();
            }
        } else {
            AbstractDao<ReportRoomMaps, Long> reportRoomMapDao = daoSession.getReportRoomMapsDao();
            AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();
            QueryBuilder<ReportRoomMaps> qb = reportRoomMapDao.queryBuilder();
            QueryBuilder qbq;
            HashMap<Long, Long> dummy_room_new_room_id_list = new HashMap<>();
            AbstractDao<Rooms, Long> roomsAbstractDao = daoSession.getRoomsDao();
            List<ReportRoomMaps> mapList=qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportIdDUmmy())).list();
            for(ReportRoomMaps reportdata : mapList )
            {
                qbq = roomsDao.queryBuilder();
                qbq.where(RoomsDao.Properties.Id.eq(reportdata.getRoom_id()));
                List<Rooms> datalist=qbq.list();
                for(Rooms singleData:datalist)
                {
                    long room_id=singleData.getId();
                    singleData.setId(null);
                    // Order matters: the old uuid must be saved as the parent before a new uuid
                    // replaces it, or the copy would point to itself.
                    singleData.setParent_rooms_uuid(singleData.getRooms_uuid());
                    singleData.setRooms_uuid(UUID_Generator());
                    int new_room_id= (int) roomsAbstractDao.insert(singleData);
                    // Maps each dummy room id to its copy, e.g. 12 -> 57. The linked-inspection
                    // step below reuses these copies instead of duplicating the same room twice.
                    dummy_room_new_room_id_list.put(room_id,new_room_id * 1L);
                    ReportRoomMaps mapData=new ReportRoomMaps();
                    mapData.setRoom_id(new_room_id);
                    mapData.setLinked_report_type(1);
                    mapData.setLinked_report_id((int) Global.getHandoverId());
                    mapData.setLinked_report_uuid(Global.getReportId());
                    // Set after the room's uuid was regenerated, so the map row holds the new
                    // uuid.
                    mapData.setRooms_room_uuid(singleData.getRooms_uuid());
                    reportRoomMapDao.insertInTx(mapData);

                    AbstractDao<PIRooms,Long> pi_roomsDao= daoSession.getPIRoomsDao();
                    AbstractDao<RoomElements,Long> roomElDao=daoSession.getRoomElementsDao();

                    QueryBuilder<PIRooms> pi_roomsQB=pi_roomsDao.queryBuilder();
                    // Only PI rooms of the old room that belong to the dummy handover are copied.
                    pi_roomsQB.where(PIRoomsDao.Properties.Room_id.eq(room_id), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverIdDummy));
                    List<PIRooms> pi_room_list=pi_roomsQB.list();

                    for(PIRooms roomdata : pi_room_list)
                    {
                        // Keep the old PI room id before clearing the key: the elements and
                        // furniture below are still looked up by this old id, while the new copies
                        // attach to the new one.
                        long pi_room_id=roomdata.getId();
                        roomdata.setRoom_id(new_room_id * 1L);
                        roomdata.setId(null);
                        roomdata.setInspection_id((int)Global.handoverId);
                        // Same order as for rooms: record the old uuid as parent first, then
                        // assign a fresh one.
                        roomdata.setParent_room_uuid(roomdata.getRoom_uuid());
                        roomdata.setRoom_uuid(UUID_Generator());
                        roomdata.setRooms_room_uuid(singleData.getRooms_uuid());
                        // Only paths that contain the dummy report id are rewritten and queued for
                        // copying. Example: ".../dummyId/a.jpg" becomes ".../reportId/a.jpg". When
                        // a new object is being created, the dummy object uuid in the path is also
                        // swapped for the new one. Paths without the dummy id are kept as they
                        // are. When photos are not resumed, all three images are cleared.
                        if (Global.photosResume) {
                            String image1=roomdata.getGeneral_image1();
                            String image2=roomdata.getGeneral_image2();
                            String image3=roomdata.getGeneral_image3();
                            if(image1!=null&&image1.contains(Global.getReportIdDUmmy()))
                            {
                                list_imagepaths.add(image1);
                                image1=image1.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                    image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                }
                            }
                            if(image2!=null&&image2.contains(Global.getReportIdDUmmy()))
                            {
                                list_imagepaths.add(image2);
                                image2=image2.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                    image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                }
                            }

                            if(image3!=null&&image3.contains(Global.getReportIdDUmmy()))
                            {
                                list_imagepaths.add(image3);
                                image3=image3.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                    image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                }
                            }
                            roomdata.setGeneral_image1(image1);
                            roomdata.setGeneral_image2(image2);
                            roomdata.setGeneral_image3(image3);
                        }
                        else {
                            roomdata.setGeneral_image1(null);
                            roomdata.setGeneral_image2(null);
                            roomdata.setGeneral_image3(null);
                        }
                        long pi_new_room = pi_roomsDao.insert(roomdata);

                        QueryBuilder<RoomElements> roomElementsdata=roomElDao.queryBuilder();
                        roomElementsdata.where(RoomElementsDao.Properties.Room_id.eq(pi_room_id));
                        List<RoomElements> room_EL_list=roomElementsdata.list();
                        for(RoomElements roomele:room_EL_list)
                        {
                            // Keep the old element id before clearing the key: complements and
                            // defects are found by the old id and re-pointed to new_element_id.
                            long element_id=roomele.getId();
                            AbstractDao<RoomElements,Long> roomElDao1=daoSession.getRoomElementsDao();
                            roomele.setRoom_id((int) pi_new_room);
                            roomele.setId(null);
                            // Copied elements start with empty tracked info. It is filled below
                            // only when remarks are not resumed.
                            roomele.setTracked_info("");
                            roomele.setParent_room_element_uuid(roomele.getRoom_element_uuid());
                            roomele.setRoom_element_uuid(UUID_Generator());
                            roomele.setRooms_room_uuid(singleData.getRooms_uuid());

                            // A null defect count counts as 0. The value read here decides whether
                            // the "disabled" notes are written.
                            int defect_count=0;
                            if(roomele.getNumber_of_defects()!=null)
                            {
                                defect_count+=roomele.getNumber_of_defects();
                            }

                            // With remarks resumed, the element keeps its defect count and its
                            // defects are copied below. Otherwise the count is reset to 0, no
                            // defects are copied, and tracked_info records that remarks were not
                            // copied. If any old defect had a photo, it also records that photos
                            // were not copied. Example: 2 defects, one with a non-blank image2,
                            // gives count 0 and both notes.
                            if (Global.remarksResume) {
                                if(roomele.getNumber_of_defects()!=null)
                                {
                                    defect_count=roomele.getNumber_of_defects();
                                }
                            }
                            else {
                                roomele.setNumber_of_defects(0);
                                if(defect_count>0)
                                {
                                    boolean isDefectPhotosAvailable=false;
                                    QueryBuilder<RoomElementDefects> roomElementDefectsdata=daoSession.getRoomElementDefectsDao().queryBuilder();
                                    roomElementDefectsdata.where(RoomElementComplimentsDao.Properties.ElementId.eq(element_id));
                                    List<RoomElementDefects> room_EL_Defect_list=roomElementDefectsdata.list();
                                    for(RoomElementDefects roomElDefect:room_EL_Defect_list)
                                    {
                                        String image1=roomElDefect.getDefect_image1();
                                        String image2=roomElDefect.getDefect_image2();
                                        String image3=roomElDefect.getDefect_image3();
                                        // Strings of only whitespace count as no photo.
                                        if((image1!=null&&image1.trim().length()>0)||(image2!=null&&image2.trim().length()>0)||(image3!=null&&image3.trim().length()>0))
                                        {
                                            isDefectPhotosAvailable=true;
                                            break;
                                        }
                                    }
                                    if(isDefectPhotosAvailable)
                                    {
                                      roomele.setTracked_info("Disabled the remarks copy option,Disabled the photos copy option");
                                    }else
                                        {
                                            roomele.setTracked_info("Disabled the remarks copy option");
                                        }
                                }
                            }
                            // The element must be inserted before its complements and defects,
                            // because they need new_element_id.
                            long new_element_id=roomElDao1.insert(roomele);

                            AbstractDao<RoomElementCompliments,Long> roomceLDao=daoSession.getRoomElementComplimentsDao();
                            List<RoomElementCompliments> complementsList=roomceLDao.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(element_id)).list();
                            for(RoomElementCompliments complement : complementsList)
                            {
                                complement.setId(null);
                                complement.setElementId(new_element_id);
                                complement.setParent_room_element_complement_uuid(complement.getRoom_element_complement_uuid());
                                complement.setRoom_element_complement_uuid(UUID_Generator());
                                roomceLDao.insertInTx(complement);
                            }
                            if (Global.remarksResume) {
                                QueryBuilder<RoomElementDefects> roomElementDefectsdata=daoSession.getRoomElementDefectsDao().queryBuilder();
                                roomElementDefectsdata.where(RoomElementComplimentsDao.Properties.ElementId.eq(element_id));
                                List<RoomElementDefects> room_EL_Defect_list=roomElementDefectsdata.list();
                                for(RoomElementDefects roomElDefect:room_EL_Defect_list)
                                {
                                    roomElDefect.setId(null);
                                    // Charge types are not carried over to the copied defect.
                                    roomElDefect.setDefect_charge_type(null);
                                    roomElDefect.setParent_room_element_defect_uuid(roomElDefect.getRoom_element_defect_uuid());
                                    roomElDefect.setRoom_element_defect_uuid(UUID_Generator());
                                    if (Global.photosResume) {
                                        String image1=roomElDefect.getDefect_image1();
                                        String image2=roomElDefect.getDefect_image2();
                                        String image3=roomElDefect.getDefect_image3();
                                        if(image1!=null&&image1.contains(Global.getReportIdDUmmy()))
                                        {
                                            list_imagepaths.add(image1);
                                            image1=image1.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                            if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                                image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                            }
                                        }
                                        if(image2!=null&&image2.contains(Global.getReportIdDUmmy()))
                                        {
                                            list_imagepaths.add(image2);
                                            image2=image2.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                            if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                                image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                            }
                                        }
                                        if(image3!=null&&image3.contains(Global.getReportIdDUmmy()))
                                        {
                                            list_imagepaths.add(image3);
                                            image3=image3.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                            if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                                image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                            }
                                        }
                                        roomElDefect.setDefect_image1(image1);
                                        roomElDefect.setDefect_image2(image2);
                                        roomElDefect.setDefect_image3(image3);
                                    }
                                    else {
                                        roomElDefect.setDefect_image1(null);
                                        roomElDefect.setDefect_image2(null);
                                        roomElDefect.setDefect_image3(null);
                                    }
                                    // The long id is parsed as an int. This throws
                                    // NumberFormatException if the id is beyond int range.
                                    roomElDefect.setElement_id(Integer.parseInt("" + new_element_id));
                                    insertInElementDefect(roomElDefect,new_element_id);
                                }
                            }
                        }

                        // Furniture is copied only when furnitureResume is set. Its room id is the
                        // PI room id, so it is found by the old pi_room_id and moved to
                        // pi_new_room.
                        if(Global.furnitureResume)
                        {
                            AbstractDao<RoomFurniture,Long>	furnitureDao=daoSession.getRoomFurnitureDao();
                            List<RoomFurniture> furnituresList = furnitureDao.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(pi_room_id)).list();
                            for(RoomFurniture furniture:furnituresList)
                            {
                                // The old uuid is saved first because the uuid is replaced before
                                // the parent link is set.
                                String old_room_furniture_uuid = furniture.getRoom_furniture_uuid();
                                furniture.setRoom_id(pi_new_room);
                                furniture.setId(null);
                                if (Global.photosResume) {
                                    String image1=furniture.getImage1();
                                    String image2=furniture.getImage2();
                                    String image3=furniture.getImage3();
                                    if(image1!=null&&image1.contains(Global.getReportIdDUmmy()))
                                    {
                                        list_imagepaths.add(image1);
                                        image1=image1.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                        if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                            image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                        }
                                    }
                                    if(image2!=null&&image2.contains(Global.getReportIdDUmmy()))
                                    {
                                        list_imagepaths.add(image2);
                                        image2=image2.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                        if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                            image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                        }
                                    }
                                    if(image3!=null&&image3.contains(Global.getReportIdDUmmy()))
                                    {
                                        list_imagepaths.add(image3);
                                        image3=image3.replace(Global.getReportIdDUmmy(),Global.getReportId());
                                        if (Global.create_new_object && Global.getDummy_objectUUID()!= null ) {
                                            image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                                        }
                                    }
                                    furniture.setImage1(image1);
                                    furniture.setImage2(image2);
                                    furniture.setImage3(image3);
                                }else {
                                    furniture.setImage1(null);
                                    furniture.setImage2(null);
                                    furniture.setImage3(null);
                                }
                                furniture.setRoom_furniture_uuid(UUID_Generator());
                                furniture.setParent_room_furniture_uuid(old_room_furniture_uuid);
                                furnitureDao.insert(furniture);
                            }

                        }
                    }
                }

            }

            // Resets the dummy handover id once the rooms have been copied.
            Global.setHandoverIdDummy(-1L);


            // The image folder is copied only when photos are resumed and at least one path was
            // rewritten above. Any failure is ignored, and the inserted rows keep their rewritten
            // paths either way.
            if(Global.photosResume&&list_imagepaths!=null&&list_imagepaths.size()>0) {
                try {
                    if (Global.imageSourceLocation != null && Global.imageDestineLocation != null)
                        copyDirectory(Global.imageSourceLocation, Global.imageDestineLocation);
                } catch (Exception e) {

                }
            } else {
                // The dummy report id is cleared only when no image copy ran. After a copy it
                // stays set.
                Global.setReportIdDummy(null);

            }
            // Cleared here so that the linked-inspection step starts with an empty list. Its size
            // later becomes Global.photos_fi.
            list_imagepaths.clear();



            // Runs only in this branch, and only when a linked inspection is being resumed from a
            // dummy one.
            if(Global.linkedInspectionDummyUUid!=null && Global.resumeLinkedInspection)
            {
                AbstractDao<ReportRoomMaps, Long> linked_reportRoomMapDao=daoSession.getReportRoomMapsDao();
                QueryBuilder<ReportRoomMaps> linkedMapQB=linked_reportRoomMapDao.queryBuilder();
                List<ReportRoomMaps> mapsList=linkedMapQB.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionDummyUUid)).list();
                for(ReportRoomMaps mapdata:mapsList)
                {
                    ReportRoomMaps lmapData=new ReportRoomMaps();
                    long room_id=mapdata.getRoom_id();
                    // Rooms already copied above are reused through the map. Any other room is
                    // duplicated here and added to the map, so the FI rooms below reuse that copy
                    // too. If no room row matches, the map row is written with room id -1.
                    if(dummy_room_new_room_id_list.containsKey(room_id))
                    {
                        room_id=dummy_room_new_room_id_list.get(room_id);
                    }
                    else {
                        QueryBuilder<Rooms> mapRoomQuery=roomsDao.queryBuilder();
                        mapRoomQuery.where(RoomsDao.Properties.Id.eq(mapdata.getRoom_id()));
                        List<Rooms> mapRoomList=mapRoomQuery.list();
                        room_id=-1;
                        // The query is by primary key, so this loop runs at most once.
                        for(Rooms room :mapRoomList)
                        {
                            room.setId(null);
                            room.setmRoomDefectCount(0);
                            int new_lroom_id= (int) roomsAbstractDao.insert(room);
                            room_id=new_lroom_id;
                            dummy_room_new_room_id_list.put((long) mapdata.getRoom_id(),room_id*1L);
                        }
                    }
                    lmapData.setRoom_id((int) room_id);
                    lmapData.setLinked_report_id((int) Global.linkedInspectionId);
                    // Type 2 marks the linked inspection's map rows, against type 1 for the
                    // report's own rooms.
                    lmapData.setLinked_report_type(2);
                    lmapData.setLinked_report_uuid(Global.linkedInspectionUuid);
                    // insertOrReplace: a row with an existing key replaces it instead of failing.
                    linked_reportRoomMapDao.insertOrReplace(lmapData);
                }

                if(fi_roomsDao==null)
                    fi_roomsDao= daoSession.getFI_roomsDao();
                List<FI_rooms> listRoomsFI=fi_roomsDao.getListByRooms(Global.linkedInspectionDummyId);
                FI_itemsDao fi_itemsDao=null;

                AbstractDao<FI_categories, Long> fi_categoriesDao=null;
                Rooms dummyObj=null;
                FI_RemarksDao fi_remarksDao=null;
                FI_cleaning_configurationDao fi_cleaningDao=null;
                for (int i = 0; i < listRoomsFI.size(); i++) {
                    long FI_new_room_id=-1;
                    long old_room_fi_id=listRoomsFI.get(i).getRooms_room_id();
                    // dummyObj is reset for rooms taken from the map, so only rooms duplicated
                    // here pass their rooms uuid to the FI room.
                    if(dummy_room_new_room_id_list.containsKey(old_room_fi_id))
                    {
                        FI_new_room_id=dummy_room_new_room_id_list.get(old_room_fi_id);
                        dummyObj=null;
                    }else {
                        AbstractDao<Rooms, Long> fi_createRoomsDao=null;
                        fi_createRoomsDao=daoSession.getRoomsDao();
                        Rooms newRoomObj=null;
                        QueryBuilder<Rooms> newfiRoomsDao=fi_createRoomsDao.queryBuilder();
                        newfiRoomsDao.where(RoomsDao.Properties.Id.eq(listRoomsFI.get(i).getRooms_room_id()));
                        // greenDAO unique() returns null when no row matches and throws when
                        // several do. The next line expects exactly one row.
                        newRoomObj=newfiRoomsDao.unique();
                        dummyObj=newRoomObj;
                        newRoomObj.setId(null);
                        FI_new_room_id =  fi_createRoomsDao.insert(newRoomObj);
                    }

                    FI_rooms objRooms=new FI_rooms();
                    // The remarks count is kept only when linked remarks are resumed. Charges
                    // always start at 0 in the copy.
                    if(Global.resumeLinkedRemarks) {
                        objRooms.setRemarks_count(listRoomsFI.get(i).getRemarks_count());
                    }else {
                        objRooms.setRemarks_count(null);
                    }
                    objRooms.setCharges_count(0);
                    objRooms.setComment(listRoomsFI.get(i).getComment());
                    objRooms.setDate_of_creation(Global.getCurrentDate());
                    objRooms.setInspection_id((int) Global.linkedInspectionId);
                    objRooms.setDate_of_modification(Global.getCurrentDate());
                    objRooms.setName(listRoomsFI.get(i).getName());
                    objRooms.setRooms_room_id((int) FI_new_room_id);
                    objRooms.setRoom_uuid(UUID_Generator());
                    // The duplicated room keeps the source room's uuid, because it is not
                    // regenerated above. That uuid is what gets stored here.
                    if(dummyObj!=null && dummyObj.getRooms_uuid()!=null)
                    {
                        objRooms.setRooms_room_uuid(dummyObj.getRooms_uuid());
                    }
                    long room_FI_auto_ID= fi_roomsDao.insert(objRooms);

                    if(fi_categoriesDao==null)
                        fi_categoriesDao= daoSession.getFI_categoriesDao();

                    QueryBuilder<FI_categories> fi_categoriesDaoQB=fi_categoriesDao.queryBuilder();
                    // Categories are read by the dummy FI room's id and re-created under the new
                    // FI room id.
                    fi_categoriesDaoQB.where(FI_categoriesDao.Properties.Room_id.eq(listRoomsFI.get(i).getId()));
                    List<FI_categories> listFICategories=fi_categoriesDaoQB.list();

                    for(int cati=0;cati<listFICategories.size();cati++) {

                        FI_categories obj=new FI_categories();
                        obj.setRoom_id((int)room_FI_auto_ID);
                        obj.setDate_of_creation(Global.getCurrentDate());
                        obj.setDate_of_modification(Global.getCurrentDate());
                        obj.setRef_code(listFICategories.get(cati).getRef_code());
                        obj.setCategory_uuid(UUID_Generator());
                        // The returned key is the new category's id. Items below attach to it,
                        // despite the variable name.
                        long room_id=fi_categoriesDao.insert(obj);
                        if(fi_itemsDao==null)
                            fi_itemsDao= daoSession.getFI_itemsDao();
                        List<FI_items> listItems=fi_itemsDao.getListByCategoryId(listFICategories.get(cati).getId());

                        for(int j=0;j<listItems.size();j++) {
                            FI_items item = new FI_items();
                            item.setCategory_id((int)room_id);
                            item.setItems_uuid(UUID_Generator());
                            item.setRef_code(listItems.get(j).getRef_code());
                            item.setComplement(listItems.get(j).getComplement());
                            // Item amounts are not copied.
                            item.setAmount(null);
                            item.setImage_comment(listItems.get(j).getImage_comment());
                            // A photo path is set and queued only when it is non-blank. Otherwise
                            // the new item has no image path.
                            if(Global.resumeLinkedPhotos) {
                                String itemPhoto=getImagePath(listItems.get(j).getImage_path());
                                if(itemPhoto!=null&&itemPhoto.trim().length()>0) {
                                    item.setImage_path(itemPhoto);
                                    list_imagepaths.add(itemPhoto);
                                }
                            }
                            item.setNumber_of_items(listItems.get(j).getNumber_of_items());
                            item.setIs_item_inorder(listItems.get(j).getIs_item_inorder());
                            item.setIs_item_new(listItems.get(j).getIs_item_new());
                            item.setIs_item_normally_used(listItems.get(j).getIs_item_normally_used());
                            item.setDate_of_creation(Global.getCurrentDate());
                            item.setDate_of_modification(Global.getCurrentDate());
                            long item_id=fi_itemsDao.insert(item);
                            if (Global.resumeLinkedRemarks) {
                                if (fi_remarksDao == null)
                                    fi_remarksDao = daoSession.getFI_RemarksDao();
                                // Remarks are read by the old item id and attached to the new
                                // item_id.
                                List<FI_Remarks> listRemarks = fi_remarksDao.getListByItemId(listItems.get(j).getId());

                                for (int k = 0; k < listRemarks.size(); k++) {
                                    FI_Remarks obj1 = new FI_Remarks();
                                    obj1.setImage_1_comment(listRemarks.get(k).getImage_1_comment());
                                    obj1.setImage_2_comment(listRemarks.get(k).getImage_2_comment());
                                    obj1.setImage_3_comment(listRemarks.get(k).getImage_3_comment());
                                    if (Global.resumeLinkedPhotos) {
                                        String remarkPhoto1=getImagePath(getImagePath(listRemarks.get(k).getImage_1_path()));
                                        if(remarkPhoto1!=null&&remarkPhoto1.trim().length()>0) {
                                            obj1.setImage_1_path(remarkPhoto1);
                                            list_imagepaths.add(remarkPhoto1);
                                        }
                                        String remarkPhoto2=getImagePath(getImagePath(listRemarks.get(k).getImage_2_path()));
                                        if(remarkPhoto2!=null&&remarkPhoto2.trim().length()>0) {
                                            obj1.setImage_2_path(remarkPhoto2);
                                            list_imagepaths.add(remarkPhoto2);
                                        }
                                        String remarkPhoto3=getImagePath(getImagePath(listRemarks.get(k).getImage_3_path()));
                                        if(remarkPhoto3!=null&&remarkPhoto3.trim().length()>0) {
                                            obj1.setImage_3_path(remarkPhoto3);
                                            list_imagepaths.add(remarkPhoto3);
                                        }
                                    }
                                    obj1.setItem_id((int) item_id);
                                    obj1.setRemarks_uuid(UUID_Generator());
                                    obj1.setRemark(listRemarks.get(k).getRemark());
                                    obj1.setDate_of_creation(Global.getCurrentDate());
                                    obj1.setDate_of_modification(Global.getCurrentDate());
                                    // Charges on copied remarks start empty.
                                    obj1.setCharge(null);
                                    obj1.setCharge_type(null);
                                    fi_remarksDao.insert(obj1);
                                    // Counts every remark copied across all rooms and items of
                                    // this run.
                                    Global.remarks_fi++;
                                }
                            }
                        }
                    }

                    if(fi_cleaningDao==null)
                        fi_cleaningDao=daoSession.getFI_cleaning_configurationDao();

                    // Cleaning configurations are read by the dummy FI id, not by room, and
                    // re-created under the live FI id.
                    List<FI_cleaning_configuration> clenconfig=fi_cleaningDao.getListByFIid(Global.linkedInspectionDummyId);
                    for(int k=0;k<clenconfig.size();k++){


                        FI_cleaning_configuration obj_cleaning_config=new FI_cleaning_configuration();
                        FI_cleaning_configuration obj = clenconfig.get(k);
                        obj_cleaning_config.setFI_id((int) Global.linkedInspectionId);
                        obj_cleaning_config.setSelected_date(obj.getSelected_date());
                        obj_cleaning_config.setRef_code(obj.getRef_code());
                        obj_cleaning_config.setDate_of_creation(Global.getCurrentDate());
                        obj_cleaning_config.setDate_of_modification(Global.getCurrentDate());
                        obj_cleaning_config.setRemark(obj.getRemark());
                        obj_cleaning_config.setCleaning_configuration_uuid(UUID_Generator());
                        fi_cleaningDao.insert(obj_cleaning_config);
                    }
                    // Expects at least one FI_master row for both the live and the dummy
                    // inspection. get(0) throws IndexOutOfBoundsException on an empty list.
                    // fimasterDao must be set before this point, because the field starts as null.
                    FI_master  fi_master_obj=(FI_master) fimasterDao.getListByRoomid(Global.linkedInspectionId).get(0);
                    FI_master  fi_master_new=(FI_master) fimasterDao.getListByRoomid(Global.linkedInspectionDummyId).get(0);


                    // Comments and the secondary language come from the dummy master. Both dates
                    // on the live master are reset to now.
                    fi_master_obj.setManager_comment(fi_master_new.getManager_comment());
                    fi_master_obj.setTenant_comment(fi_master_new.getTenant_comment());
                    fi_master_obj.setSecondary_language(fi_master_new.getSecondary_language());
                    fi_master_obj.setDate_of_creation(Global.getCurrentDate());
                    fi_master_obj.setDate_of_modification(Global.getCurrentDate());
                    fimasterDao.update(fi_master_obj);
                    // The secondary language is stored as text. Only a non-blank value is applied,
                    // and a non-numeric value throws NumberFormatException.
                    if(fi_master_obj.getSecondary_language()!=null&&fi_master_obj.getSecondary_language().trim().length()>0)
                    {
                        Global.SECOND_LANGUAGE_CODE=Integer.parseInt(fi_master_obj.getSecondary_language());
                    }
                    if(Global.resumeLinkedPhotos) {
                        if (list_imagepaths!=null&&list_imagepaths.size() > 0) {
                            try {
                                HPDirectory mainDir = null;
                                // The source folder uses the dummy object uuid when a new object
                                // is being created, and the current object uuid otherwise.
                                if (Global.create_new_object) {
                                    mainDir = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.getDummy_objectUUID(), "" + Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
                                } else {
                                    mainDir = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.objectUUID, "" + Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
                                }
                                String filePath=mainDir.getImageDir();
                                HPDirectory desDir = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.objectUUID, "" + Global.linkedInspectionUuid, getActivity().getApplicationContext());
                                String fileDesPath=desDir.getImageDir();
                                // Both paths are cut at the first "images" and the whole parent
                                // folder is copied. Example: "/x/obj/insp/images/rooms" gives
                                // "/x/obj/insp/". If "images" appears earlier in the path, the cut
                                // happens there.
                                String[] paths=fileDesPath.split("images");
                                String[] copyPaths=filePath.split("images");
                                copyDirectory(new File(copyPaths[0]), new File(paths[0]));
                                // The photo count is the number of queued FI image paths,
                                // including remark photos.
                                Global.photos_fi = list_imagepaths.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

}
