package com.app.android.homepad.pro.fragments;

import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty_parent;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;
import com.fasterxml.uuid.Generators;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This fragment loads a room's elements, defects, compliments and furniture for display, and
 * writes them back on save.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners,
        OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener,
        FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener,
        OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {
    public static String furniture = "furniture";
    DaoSession daoSession;
    List<RoomElements> elements = null;
    private RoomsElement roomsElement;
    FI_roomsDao fi_roomsDao;

    private void addParentRoomElement(Rooms room, PIRooms pirooms) {
        // Existing data is cleared first, so reloading a room does not keep entries from an
        // earlier load.
        RoomElementProperty_parent roomElementProperty = pirooms.getElementObject_parent();
        roomElementProperty.clearAllData();
        QueryBuilder<RoomElements> queryBuilderElements = daoSession.getRoomElementsDao()
                .queryBuilder();
        queryBuilderElements.where(RoomElementsDao.Properties.Room_id.eq(pirooms.getId()));
        if (elements != null)
            elements = null;
        elements = queryBuilderElements.list();
        // The defect count is reset before the loop. Elements whose defect count is null leave it
        // untouched.
        room.setResetDefectCount();
        String roomRefCode = room.getRef_code();
        for (RoomElements re : elements) {


            // Codes starting with "re-" are replaced by a localized name for this room. Any other
            // code is shown as its own title.
            if (!re.getType_ref_code().startsWith("re-")) {
                re.setSectionTitle(re.getType_ref_code());
            } else {
                re.setSectionTitle(roomElementInstance().getRoomName(roomRefCode,
                        re.getType_ref_code()));
            }
            roomElementProperty.addRoomElement(re);
            addParentRoomElementComplements(roomElementProperty, re);
            addParentRoomElementDefect(roomElementProperty, re);
            if (re.getNumber_of_defects() != null) {
                room.setmRoomDefectCount(re.getNumber_of_defects());
            }

        }


    }

    private void addParentRoomElementComplements(RoomElementProperty_parent
                                                         roomelementProperty, RoomElements re) {
        QueryBuilder<RoomElementCompliments> queryBuilderElementsComplemts = daoSession
                .getRoomElementComplimentsDao().queryBuilder();
        queryBuilderElementsComplemts.where(RoomElementDefectsDao.Properties.Element_id.eq(re
                .getId()));
        List<RoomElementCompliments> listComplemt = queryBuilderElementsComplemts.list();
        RoomsComplement roomComplemt = new RoomsComplement(getActivity(), Global.LANGUAGE_CODE);
        // Titles are cleared first, so they reflect only the compliment rows loaded here.
        re.clearTitle();
        for (RoomElementCompliments rmComplemt : listComplemt) {
            // This runs for every compliment row, whatever its prefix. Only "rec-" codes are
            // translated to a title; others are used as stored.
            re.checkCompliment(re.getType_ref_code(), rmComplemt.getCompliment_ref_code());
            if (rmComplemt.getCompliment_ref_code().startsWith("rec-")) {
                re.setComplementsTitles(roomComplemt.addRoomComplements(re.getType_ref_code(),
                        rmComplemt.getCompliment_ref_code()));
            } else {
                re.setComplementsTitles(rmComplemt.getCompliment_ref_code());
            }


        }
    }

    private void addParentRoomElementDefect(RoomElementProperty_parent roomelementProperty,
                                            RoomElements re) {
        QueryBuilder<RoomElementDefects> queryBuilderElementdefect = daoSession
                .getRoomElementDefectsDao().queryBuilder();
        queryBuilderElementdefect.where(RoomElementDefectsDao.Properties.Element_id.eq(re.getId
                ()));
        List<RoomElementDefects> listDefect = queryBuilderElementdefect.list();
        for (RoomElementDefects defects : listDefect) {
            if (re.getType_ref_code().startsWith("re-")) {
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                re.getType_ref_code()) : defects.getTitle();
                defects.setSectionTitle(title);
            } else {
                // Element codes without the "re-" prefix resolve "rer-" remark titles against the
                // fixed code "re-60". Titles without "rer-" are shown unchanged.
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                "re-60") : defects.getTitle();
                defects.setSectionTitle(title);
            }
            roomelementProperty.addDefect(defects);
        }
    }

    private void addRoomFurniture(Rooms room, PIRooms pIroom) {
        // Cleared before reloading, so furniture from a previous load is not kept.
        RoomFurnitureProperty roomFurnitureproperty = pIroom.getFurnitureObject();
        roomFurnitureproperty.clearAllData();
        QueryBuilder<RoomFurniture> roomFurnitureQueryBuilder = daoSession
                .getRoomFurnitureDao().queryBuilder();
        roomFurnitureQueryBuilder.where(RoomFurnitureDao.Properties.Room_id.eq(pIroom
                .getId()));
        List<RoomFurniture> furniture = roomFurnitureQueryBuilder.list();
        String roomRefCode = room.getRef_code();
        for (RoomFurniture rf : furniture) {

            // Only "rfr-" codes are looked up as localized furniture names. Other codes are used
            // as the title directly.
            if (!rf.getType_ref_code().startsWith("rfr-")) {
                rf.setSectionTitle(rf.getType_ref_code());
            } else {
                rf.setSectionTitle(roomFurnitureInstance().getRoomFurnitureName(roomRefCode,
                        rf.getType_ref_code()));
            }
            roomFurnitureproperty.addRoomFurniture(rf);
        }

    }


    private void addRoomElementComplements(RoomElementProperty property,
                                           RoomElements re) {
        QueryBuilder<RoomElementCompliments> queryBuilderElementsComplemts = daoSession
                .getRoomElementComplimentsDao().queryBuilder();
        queryBuilderElementsComplemts.where(RoomElementDefectsDao.Properties.Element_id.eq(re
                .getId()));
        List<RoomElementCompliments> listComplemt = queryBuilderElementsComplemts.list();
        RoomsComplement roomComplemt = new RoomsComplement(getActivity(), Global.LANGUAGE_CODE);
        // Cleared first, so only the rows loaded below contribute titles.
        re.clearTitle();
        for (RoomElementCompliments rmComplemt : listComplemt) {
            re.checkCompliment(re.getType_ref_code(), rmComplemt.getCompliment_ref_code());
            if (rmComplemt.getCompliment_ref_code().startsWith("rec-")) {
                re.setComplementsTitles(roomComplemt.addRoomComplements(re.getType_ref_code(),
                        rmComplemt.getCompliment_ref_code()));
            } else {
                re.setComplementsTitles(rmComplemt.getCompliment_ref_code());
            }


        }
    }

    /**
     * This is created once on first use and then reused. A later change to Global.LANGUAGE_CODE
     * does not affect the cached instance.
     */
    private RoomsElement roomElementInstance() {
        if (roomsElement == null) {
            roomsElement = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
        }
        return roomsElement;
    }

    private void addRoomElementDefect(RoomElementProperty property, RoomElements re) {
        QueryBuilder<RoomElementDefects> queryBuilderElementdefect = daoSession
                .getRoomElementDefectsDao().queryBuilder();
        queryBuilderElementdefect.where(RoomElementDefectsDao.Properties.Element_id.eq(re.getId
                ()));
        List<RoomElementDefects> listDefect = queryBuilderElementdefect.list();
        for (RoomElementDefects defects : listDefect) {
            if (re.getType_ref_code().startsWith("re-")) {
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                re.getType_ref_code()) : defects.getTitle();
                defects.setSectionTitle(title);
            } else {
                // Same rule as the parent variant: a non "re-" element looks up "rer-" remarks
                // under "re-60".
                String title = defects.getTitle().startsWith("rer-") ?
                        getRoomRemarks().getTitleForRefereceCode(defects.getTitle(),
                                "re-60") : defects.getTitle();
                defects.setSectionTitle(title);
            }
            property.addDefect(defects);
        }
    }
    /** insert a room in db **/
    public long saveSingleRoomInDB(Rooms model) {

        // Order matters. The room is inserted first, the PI room is stored under the new room id,
        // and elements and furniture are then stored under the PI room id.
        long roomId = prepareNewRoom(model);
        PIRooms mPiRooms = model.getPIRooms();
        long piRoomId = inserIntPIrooms(mPiRooms, roomId);
        // The name is synced only when a linked inspection exists and a matching row is found.
        // Otherwise nothing is written. unique() throws if more than one row matches.
        if (Global.linkedInspectionUuid != null) {
            // The DAO is fetched lazily and cached in the field for later saves.
            if (fi_roomsDao == null) {
                fi_roomsDao = daoSession.getFI_roomsDao();
            }
            FI_rooms fi_rooms = fi_roomsDao.queryBuilder()
                    .where(FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId),
                            FI_roomsDao.Properties.Rooms_room_id.eq(roomId)).unique();
            if (fi_rooms != null) {
                fi_rooms.setComment(model.getName());
                fi_roomsDao.update(fi_rooms);
            }
        }
        model.getId().longValue();
        deleteElementFromRoomElement(piRoomId);
        List<RoomElements> allElements = mPiRooms.getElementObject().getAllRoomElement();
        AbstractDao roomCompliments = daoSession.getRoomElementComplimentsDao();
        // For each element, its stored compliments are deleted before the current comments are
        // inserted. This way saving the same room twice does not duplicate them.
        for (RoomElements element : allElements) {
            long elementId = insertElement(element, piRoomId);
            Map<String, List<String>> commentsMap = element.getAllComments();
            roomCompliments.deleteInTx(roomCompliments.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(elementId)).list());

            roomCompliments.queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId
                    .eq(elementId)).list();

            for (String key : commentsMap.keySet()) {
                List<RoomElementCompliments> commentsList = new ArrayList<>();
                for (String element1 : commentsMap.get(key)) {
                    RoomElementCompliments eleComplements = new RoomElementCompliments();
                    eleComplements.setCompliment_ref_code(element1);
                    eleComplements.setRoom_element_complement_uuid(UUID_Generator());
                    eleComplements.setElementId(elementId);
                    commentsList.add(eleComplements);
                }
                // Keys with an empty comment list produce no insert.
                if (commentsList.size() != 0) {
                    roomCompliments.insertOrReplaceInTx(commentsList);
                }
            }
            List<RoomElementDefects> elementDefects = element.getAllDefects();
            for (RoomElementDefects elementDefect : elementDefects) {
                insertInElementDefect(elementDefect, elementId);
            }

        }
        List<RoomFurniture> allfurniture = mPiRooms.getFurnitureProperty()
                .getAllRoomFurniture();
        AbstractDao roomFurnitureDao = daoSession.getRoomFurnitureDao();
        List<RoomFurniture> existingRecords = roomFurnitureDao.queryBuilder().list();
        if (!existingRecords.isEmpty()) {
            for (RoomFurniture room : existingRecords) {
                new RoomFurniture();
                // Only rows linked to this PI room are deleted. Rows with a null room id are never
                // removed.
                if (room.getRoom_id() != null && room.getRoom_id() == piRoomId) {

                    roomFurnitureDao.delete(room);
                }
            }
        }

        for (RoomFurniture furniture : allfurniture) {
            // Furniture already tied to a room keeps that room id. Only unassigned furniture is
            // attached to this PI room.
            if (furniture.getRoom_id() == null) {
                furniture.setRoom_id(piRoomId);
            }
            // with a dummy report id the furniture is saved as a new copy linked to its parent
            if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
                furniture.setId(null);
                furniture.setParent_room_furniture_uuid(furniture.getRoom_furniture_uuid());
                furniture.setRoom_furniture_uuid(UUID_Generator());
                roomFurnitureDao.insertOrReplaceInTx(furniture);
            } else {
                // The id is kept here, so insertOrReplace overwrites the existing row. The uuid is
                // still regenerated on every save.
                furniture.setRoom_furniture_uuid(UUID_Generator());
                roomFurnitureDao.insertOrReplaceInTx(furniture);
            }
        }

        return roomId;
    }

    /**
     * Produces a time-based UUID in upper case, 36 characters with hyphens.
     */
    private String UUID_Generator() {

        return Generators.timeBasedGenerator().generate().toString()
                .toUpperCase();

    }


}
