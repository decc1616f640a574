/*
 * Keeps the current inspection's rooms in memory as one shared instance, with a room list and a
 * menu list in the same order, a separate parent room list and one expandable list adapter to
 * refresh. Whenever getInstance has to build the instance it opens a new database session, held in
 * a static field. Deleting a room by index first removes its database rows, going from the
 * report-to-room map through the room, its PIRooms record, elements and defects. It then deletes
 * the image files of the room, its defects and its furniture while lowering global counters, and
 * finally drops the room from both lists.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomProperty {

    /**
     * Set by getInstance and cleared by releaseInstance; the session below is replaced only when a
     * new instance is built.
     */
    static RoomProperty mRoomProperty;
    private static DaoSession daoSession;
    /**
     * Kept index for index with roomMenuList: addRoom, both deleteRoom methods and clearInstance
     * change the two together.
     */
    List<Rooms> roomList = new ArrayList<Rooms>();
    /**
     * Filled only through addParentRoom and emptied by clearInstance.
     */
    List<Rooms> parent_roomList;
    List<PropertySection> roomMenuList;
    List<PropertySection> parent_roomMenuList;
    /**
     * Only one adapter is held; registering another replaces it.
     */
    private BaseExpandableListAdapter adapter;
    private OnRoomActions mOnRoomActions;
    private OnKeyActions mOnKeyActions;

    /**
     * The context is read only when the instance has to be built.
     */
    public static RoomProperty getInstance(Context context) {
        if (mRoomProperty != null) {
            return mRoomProperty;
        } else {
            daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase").newSession();

            mRoomProperty = new RoomProperty();
            return mRoomProperty;
        }
    }

    public static void releaseInstance() {
        mRoomProperty = null;
    }

    /**
     * Empties the element and furniture stores reached through each room's PIRooms before clearing
     * the lists; the adapter is not notified.
     */
    public void clearInstance() {
        for (int i = 0; i < roomList.size(); i++) {
            PIRooms temProom = roomList.get(i).getPIRooms();
            if (temProom != null) {
                RoomElementProperty roomElement = temProom.getElementObject();
                RoomFurnitureProperty roomFurniture = temProom.getFurnitureObject();
                if (roomElement != null) {
                    roomElement.clearAllData();
                }

                if (roomFurniture != null) {
                    roomFurniture.clearAllData();
                }
            }
        }
        roomList.clear();
        roomMenuList.clear();
        parent_roomList.clear();
    }

    private RoomProperty() {
        parent_roomList = new ArrayList<Rooms>();
        roomMenuList = new ArrayList<PropertySection>();
    }

    public List<Rooms> getAllRooms() {
        return roomList;
    }

    public List<Rooms> getAllParentRooms() {
        return parent_roomList;
    }

    public Rooms getRooms(int roomIndex) {
        return roomList.get(roomIndex);
    }

    /**
     * Throws IndexOutOfBoundsException when no room has been added.
     */
    public Rooms getLastAddedRooms() {
        return roomList.get(roomList.size() - 1);
    }

    public List<PropertySection> getAllRoomsForMenu() {
        return roomMenuList;
    }

    public void addRoom(Rooms roomItem) {
        roomList.add(roomItem);
        roomMenuList.add(roomItem);
        updateAdapter();
    }

    public void addParentRoom(Rooms roomItem) {
        parent_roomList.add(roomItem);
    }

    /**
     * Removes by equality from both lists without touching the database or files.
     */
    public void deleteRoom(Rooms roomItem) {
        roomList.remove(roomItem);
        roomMenuList.remove(roomItem);
        updateAdapter();
    }

    /**
     * Does nothing for a null room or when no map row links the current report to this room.
     */
    private void deleteTheRoom(Rooms theRoom, boolean deleteFiles) {
        if (theRoom == null) return;

        AbstractDao<ReportRoomMaps, Long> mapsDao = daoSession.getReportRoomMapsDao();
        QueryBuilder<ReportRoomMaps> qb = mapsDao.queryBuilder();
        WhereCondition.PropertyCondition idCondition = new WhereCondition.PropertyCondition(ReportRoomMapsDao.Properties.Id, "" + Global.getHandoverId());
        WhereCondition.PropertyCondition idCondition2 = new WhereCondition.PropertyCondition(ReportRoomMapsDao.Properties.Id, "" + Global.getReportId());

        ReportRoomMaps thisMap = qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId()), ReportRoomMapsDao.Properties.Room_id.eq(theRoom.getId())).unique();

        if (thisMap == null) return;

        // Child rows go first, then the map row that led to them.
        deleteRoomById(thisMap.getRoom_id(), deleteFiles);
        mapsDao.deleteInTx(thisMap);

        // Blocks the calling thread for one second after the deletes; an interrupt is only
        // printed.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    /**
     * Once the Rooms row is found its PIRooms data is always removed, while the Rooms row itself
     * goes only when deleteFiles is true.
     */
    private void deleteRoomById(int localRoomId, boolean deleteFiles) {
        AbstractDao<Rooms, Long> roomDao = daoSession.getRoomsDao();

        QueryBuilder qb = roomDao.queryBuilder();
        qb.where(RoomsDao.Properties.Id.eq(localRoomId));
        Rooms thisRoom = (Rooms) qb.unique();

        if (thisRoom == null) return;

        deleteRoomFromPIRooms(thisRoom.getId());
        if (deleteFiles) {
            roomDao.deleteInTx(thisRoom);
        }

    }

    /**
     * Elements and their defects are deleted before the PIRooms row that owns them.
     */
    private void deleteRoomFromPIRooms(Long room_id) {
        AbstractDao<PIRooms, Long> dao = daoSession.getPIRoomsDao();
        QueryBuilder<PIRooms> qb = dao.queryBuilder();

         qb.where(PIRoomsDao.Properties.Room_id.eq(room_id));
        PIRooms thisRoom = qb.unique();
        if (thisRoom == null) return;

        deleteElementFromRoomElement(thisRoom.getId());
        dao.deleteInTx(thisRoom);
    }

    private void deleteElementFromRoomElement(Long piroom_id) {
        QueryBuilder<RoomElements> qb;
        List<RoomElements> items;

        AbstractDao<RoomElements, Long> roomElementsDao = daoSession.getRoomElementsDao();
        qb = roomElementsDao.queryBuilder();

        // Element rows hold the PIRooms id in their Room_id column.
        qb.where(RoomElementsDao.Properties.Room_id.eq(piroom_id));
        items = qb.list();
        // Any failure while deleting defects or elements is swallowed, and the caller still goes
        // on to delete the PIRooms row.
        try {
            for (RoomElements element : items) {
                deleteDefectsOfElement(element.getId());
            }
            if (items != null && items.size() > 0)
                roomElementsDao.deleteInTx(items);
        } catch (Exception x) {
        }

    }

    private void deleteDefectsOfElement(long element_id) {
        AbstractDao<RoomElementDefects, Long> defectsDao = daoSession.getRoomElementDefectsDao();
        QueryBuilder<RoomElementDefects> qb = defectsDao.queryBuilder();
        // The element id is compared in its string form.
        qb.where(RoomElementDefectsDao.Properties.Element_id.eq("" + element_id));
        defectsDao.deleteInTx(qb.list());
    }

    /**
     * index is a position in roomList; an out-of-range index throws before anything is deleted.
     * Database rows go first, then files, then the list entries.
     */
    public void deleteRoom(int index, boolean deleteFiles) {
        Rooms roomItem = roomList.get(index);
        // deleteFiles only decides whether the Rooms row is deleted; the image files below are
        // removed either way.
        deleteTheRoom(roomItem, deleteFiles);
        if (roomItem != null) {
            PIRooms roomObject = roomItem.getPIRooms();

            if (roomObject != null) {
                String image1 = roomObject.getGeneral_image1();
                String image2 = roomObject.getGeneral_image2();
                String image3 = roomObject.getGeneral_image3();
                // Paths of one character or less, and null paths, are skipped.
                if (image1 != null && image1.length() > 1)
                    delete(image1, "Room Image");
                if (image2 != null && image2.length() > 1)
                    delete(image2, "Room Image");
                if (image3 != null && image3.length() > 1)
                    delete(image3, "Room Image");

                RoomElementProperty property = roomObject.getElementObject();

                if (property != null) {
                    List<RoomElements> elements = property.getAllRoomElement();
                    for (RoomElements element : elements) {
                        List<RoomElementDefects> defects = element.getAllDefects();
                        for (RoomElementDefects defect : defects) {
                            // Each defect lowers the global remark count, and one with a non-blank
                            // charge type also lowers the charge count, neither going below zero;
                            // a charge type of only spaces trims to empty and leaves charges as
                            // they are.
                            if (Global.remarks > 0)
                                Global.remarks--;
                            if (defect.getDefect_charge_type() != null && defect.getDefect_charge_type().trim().length() > 0) {
                                if (Global.charges > 0)
                                    Global.charges--;
                            }
                            image1 = defect.getDefect_image1();
                            image2 = defect.getDefect_image2();
                            image3 = defect.getDefect_image3();

                            if (image1 != null && image1.length() > 1)
                                delete(image1, "Room Defects");
                            if (image2 != null && image2.length() > 1)
                                delete(image2, "Room Defects");
                            if (image3 != null && image3.length() > 1)
                                delete(image3, "Room Defects");
                        }
                    }
                }

            }

            if (roomObject != null) {
                RoomFurnitureProperty furnitureList = roomObject.getFurnitureProperty();
                if (furnitureList != null) {
                    List<RoomFurniture> furnitureObjList = furnitureList.getAllRoomFurniture();
                    for (RoomFurniture roomFurniture : furnitureObjList) {
                        String image1 = roomFurniture.getImage1();
                        String image2 = roomFurniture.getImage2();
                        String image3 = roomFurniture.getImage3();

                        if (image1 != null && image1.length() > 1)
                            delete(image1, "Room Furniture");
                        if (image2 != null && image2.length() > 1)
                            delete(image2, "Room Furniture");
                        if (image3 != null && image3.length() > 1)
                            delete(image3, "Room Furniture");
                    }
                }
            }
        }

        // The same index is removed from both lists, which relies on them being in the same order.
        roomList.remove(index);
        roomMenuList.remove(index);
        updateAdapter();
    }

    public void registerAdapterForUpdate(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Exceptions thrown while notifying are swallowed.
     */
    public void updateAdapter() {
        if (adapter != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception ed) {

            }
        }
    }

    public void setKeyActionLister(OnKeyActions event) {
        this.mOnKeyActions = event;
    }

    public OnKeyActions getKeyActionLister() {
        return this.mOnKeyActions;
    }

    public void setRoomActionLister(OnRoomActions event) {
        this.mOnRoomActions = event;
    }

    public OnRoomActions getRoomActionLister() {
        return this.mOnRoomActions;
    }

    /**
     * Deletes an existing file and lowers the global photo count, never below zero.
     */
    public void delete(String filePath, String remark) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            if (Global.photos > 0) {
                Global.photos--;
            }
        }
    }

}
