package com.app.android.homepad.pro.controller;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen controller for basic inspection info. It creates or updates FI records, linked PI
 * records, copied rooms and outgoing charges, and answers the popup and list callbacks.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener, OnDateTimeListener,
        AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener,
        OnTenantDeleteListener, QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener,
        View.OnKeyListener, HpAlertDialog.HPAlertDialogListener {
    private RoomsList roomList;
    private String report_id;
    /**
     * Set to 1 after the second language step and to 0 when the advanced popup is declined.
     */
    private int isAdvancedFiAdded;
    private String dateTime;
    private DaoSession daoSession;
    private FirebaseAnalytics firebaseAnalytics;
    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;
    private AdvancedFurnitureCreationPopup advancedFurnitureCreationPopup;
    ArrayList<ReportmapsInfo> nextList;
    public String parent_report_uuid, parent_report_type;
    private String uuid;

    private PIRoomsDao piRoomsDao;
    private FI_masterDao fi_masterDao;
    private PI_masterDao pi_masterDao;
    private RoomElementsDao roomElementsDao;
    FI_basicDataBase fi_basicDataBase;
    private RoomsDao roomDao;
    private FI_roomsDao fi_roomsDao;
    private FI_RemarksDao remarksDao;
    private FI_itemsDao itemsDao;
    private FI_categoriesDao categoriesDao;
    private OC_chargesDao oc_chargesDao;
    boolean isFetchedChrages;
    private OutgoingCharges chargesLIst;
    private Context ctx;
    private Cursor cursor;
    File fileDir;
    private String cover_image_path, cover_map_image_path;
    ArrayList<ReportmapsInfo> totalReportIds;
    private PI_masterDao masterDao;
    private String inspection_level;
    Report_report_mapsDao report_report_mapsDao;

    private long updateFiData(String fi_uuid, String pi_uuid) {
        long fi_id;
        FI_master fi_master = null;
        FI_master fi_master1 = null;
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        try {
            // If unique() throws, for example on more than one match, the failure is logged and
            // fi_master1 stays null, so a new record with this uuid is inserted below.
            fi_master1 = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(fi_uuid)).unique();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("Exception", BasicInfoController.class.getName());
                params.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", params);
            }
        }
        if (fi_master1 == null) {
            fi_master = new FI_master();
            fi_master.setUuid(fi_uuid);
            fi_master.setObject_uuid(uuid);
            fi_master.setInspection_type("th-0");
            fi_master.setDate_of_creation(getCurrentDate());
            fi_master.setDate_of_modification(getCurrentDate());
            fi_master.setSync_state("0");/*UnSynced*/
            fi_master.setIs_archived(false);
            fi_master.setIs_deleted(false);
            fi_master.setPro_user_id(Global.userID);
            fi_master.setSignature_status(false);
            fi_master.setLanguage(String.valueOf(Global.getLanguage(ctx)));
            if (parent_report_uuid != null) {
                fi_master.setParent_report_uuid(parent_report_uuid);
                fi_master.setParent_report_type(parent_report_type);

            }
            fi_master.setCover_photo1_path(cover_image_path);
            fi_master.setCover_photo1_map_path(cover_map_image_path);
            fi_master.setIs_having_uuids(true);
            int seocnd_lang=Global.SECOND_LANGUAGE_CODE;
            if(seocnd_lang>0){
                fi_master.setSecondary_language(String.valueOf(seocnd_lang));
            }
            fi_id = fi_masterDao.insertOrReplace(fi_master);
            if (Global.linkedInspectionUuid != null) {//Furniture inspection is having associated PI
                copyLinkedFiRooms(Global.linkedInspectionUuid, 2, fi_id);
            } else if (Global.linkedInspectionDummyUUid != null) {
                // The incoming pi_uuid is replaced by a fresh one, so the lookup below normally
                // finds nothing and a new PI record is built. The dummy record only supplies the
                // parent link, tracking and cover images.
                pi_uuid = UUID_Generator();
                PI_master pi_master1 = null;
                PI_master pi_master= null;
                try {
                    pi_master1 = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(pi_uuid)).unique();
                }
                catch (Exception e){

                }
                try {
                    pi_master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionDummyUUid)).unique();
                }
                catch (Exception e){

                }
                if (pi_master1 == null) {
                    pi_master1 = new PI_master();
                    pi_master1.setUuid(pi_uuid);
                    pi_master1.setObject_uuid(uuid);
                    pi_master1.setInventory_type(inspection_level);
                    pi_master1.setDate_of_creation(getCurrentDate());
                    pi_master1.setDate_of_modification(getCurrentDate());
                    /*First time only*/
                    if (dateTime == null) {
                        dateTime = Global.getCurrentDate();
                    }
                    pi_master1.setDate_of_inspection(dateTime);
                    pi_master1.setSync_state("0");/*UnSynced*/
                    pi_master1.setIs_archived(false);
                    pi_master1.setSignature_status(false);
                    pi_master1.setPro_user_id(Global.userID);
                    pi_master1.setLanguage(String.valueOf(Global.LANGUAGE_CODE));
                    pi_master1.setIs_having_detail_FI(1);
                    pi_master1.setIs_having_uuids(true);
                    if (pi_master != null) {
                        // Tracking is turned on only when the dummy PI is already signed.
                        if(pi_master.getSignature_status()){
                            pi_master1.setIs_tracking_enabled(true);
                        }
                        pi_master1.setParent_report_type("1");
                        pi_master1.setParent_report_uuid(pi_master.getUuid());
                    }
                    if (Global.copy_linked_cover_image && pi_master != null) {
                        if (pi_master.getCover_photo1_path() != null && !pi_master.getCover_photo1_path().equals("")) {
                            String new_cover_image = copyImage_linked(pi_master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
                            pi_master1.setCover_photo1_path(new_cover_image);
                        }

                        if (pi_master.getCover_photo1_map_path() != null && !pi_master.getCover_photo1_map_path().equals("")) {
                            String new_map_image = copyMapImage_linked(pi_master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
                            pi_master1.setCover_photo1_map_path(new_map_image);
                        }
                    }

                }
                long piId = daoSession.getPI_masterDao().insertOrReplace(pi_master1);
                // The new PI record replaces the dummy as the linked inspection held in the
                // globals.
                Global.linkedInspectionUuid = pi_uuid;
                Global.linkedInspectionId = (int) piId;
                storeReportReportMaps(fi_id, Global.reportId, 2, piId, pi_uuid, 1);
            }

            // The creation event is sent at once when the network is up and stored for later
            // otherwise.
            if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) registerEvents("Furniture Inventory created", report_id);
            else storeEvent("Furniture Inventory created", report_id);
            return fi_id;
        } else {
            // On update, creation date, language, parent link and second language stay as stored.
            // The user id is filled only when missing, and sync state is reset to unsynced.
            if (fi_master1.getPro_user_id() == null) {
                fi_master1.setPro_user_id(Global.userID);
            }
            fi_master1.setSync_state("0");/*UnSynced*/
            fi_master1.setIs_archived(false);
            fi_master1.setInspection_type("th-0");
            fi_master1.setCover_photo1_path(cover_image_path);
            fi_master1.setCover_photo1_map_path(cover_map_image_path);
            fi_master1.setDate_of_modification(dateTime);
            fi_id = fi_masterDao.insertOrReplace(fi_master1);
            return fi_id;
        }


    }

    /**
     * Builds one charge for each charged remark on this FI's items, walking room, category, item
     * and remark, then inserts them in one transaction.
     */
    private void getFurnitureInspectionCharges(long fi_id) {
        List<OC_charges> oc_charges = new ArrayList<>();
        chargesLIst = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (fi_basicDataBase == null) {
            fi_basicDataBase = new FI_basicDataBase(ctx);
        }
        if (fi_roomsDao == null) {
            fi_roomsDao = daoSession.getFI_roomsDao();
        }
        if (remarksDao == null) {
            remarksDao = daoSession.getFI_RemarksDao();
        }
        if (itemsDao == null) {
            itemsDao = daoSession.getFI_itemsDao();
        }
        if (categoriesDao == null) {
            categoriesDao = daoSession.getFI_categoriesDao();
        }
        if (roomDao == null) {
            roomDao = daoSession.getRoomsDao();
        }

        List<FI_rooms> tenantRooms = fi_roomsDao.getListByRooms(fi_id);
        Set<Integer> room_ids = new HashSet<>();

        for (FI_rooms pr : tenantRooms) {
            room_ids.add(pr.getRooms_room_id());
        }
        // The loop below reads ls by the same index j as tenantRooms. It therefore relies on every
        // FI room having a distinct room id and on the query returning rooms in tenantRooms order.
        // Otherwise names pair with the wrong room or get(j) runs past the end.
        List<Rooms> ls = roomDao.queryBuilder().where(RoomsDao.Properties.Id.in(room_ids)).list();
        for (int j = 0; j < tenantRooms.size(); j++) {
            FI_rooms fr = tenantRooms.get(j);

            String room_name = roomList.getRoomTitle(ls.get(j).getRef_code());
            if (room_name.trim().length() <= 0) {
                room_name = ls.get(j).getRef_code();
            }
            List<FI_categories> fis_cats = categoriesDao.getListByRoomid(fr.getId());
            for (FI_categories fi_categories : fis_cats) {
                List<FI_items> items = itemsDao.getListByCategoryId(fi_categories.getId());
                for (FI_items fi : items) {
                    String item_name = fi_basicDataBase.getFurnitureItemName(fi.getRef_code(), fi_categories.getRef_code(), Global.LANGUAGE_CODE);
                    if (item_name == null) {
                        item_name = fi.getRef_code();
                    }
                    List<FI_Remarks> list_fiRemarks = remarksDao.getListByItemId(fi.getId());
                    if (list_fiRemarks != null && list_fiRemarks.size() > 0) {
                        for (FI_Remarks fi_remarks : list_fiRemarks) {
                            // Remarks with no charge, no charge type, or charge value 3 produce no
                            // entry.
                            if (fi_remarks.getCharge() != null && fi_remarks.getCharge_type() != null && fi_remarks.getCharge().intValue() != 3) {
                                OC_charges challengeTenant = new OC_charges();
                                challengeTenant.setCharges_uuid(UUID_Generator());/*Set the uuid*/
                                // The title is a path room/category/item/remark, e.g.
                                // "Kitchen/Seating/Chair/Scratched".
                                String challengeType = room_name + "/" + fi_basicDataBase.getCategoryName(fi_categories.getRef_code(), Global.LANGUAGE_CODE) + "/" + item_name;
                                String remarks_lchallengeType = challengeType + "/" + fi_remarks.getRemark();
                                challengeTenant.setCharge_title(remarks_lchallengeType);
                                // summaryCharge[0] is compared as a charge code. summaryCharge[1]
                                // is stored as the amount or, for tcl-3, formatted into the type.
                                String[] summaryCharge = getChargeDetails(fi_remarks.getCharge_type());
                                if (summaryCharge[0] != null && summaryCharge[0].trim().length() > 0) {
                                    String summaryChargeType = "";
                                    try {
                                        // A code with no title falls back to the raw code.
                                        summaryChargeType = chargesLIst.getTitleForReffCode(summaryCharge[0]);
                                    } catch (Exception e) {
                                        summaryChargeType = summaryCharge[0];
                                    }
                                    if (summaryCharge[0].equals("tcl-3")) {
                                        // The text of SplitViewControllerFragment.paid_by follows
                                        // "%s%", so its leading characters are read as the rest of
                                        // a format specifier. For tcl-3 the amount goes only into
                                        // the charge type.
                                        challengeTenant.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by,
                                                summaryCharge[1]));
                                    } else if (!summaryCharge[0].equals("tcl-4") && !summaryCharge[0].equals("tcl-5")) {
                                        // tcl-4 and tcl-5 charges get no charge type
                                        challengeTenant.setCharge_type(summaryChargeType);
                                    }
                                    if (!summaryCharge[0].equals("tcl-3")) {
                                        challengeTenant.setCharge_amount(summaryCharge[1]);
                                    }
                                    // When the code is empty, the charge keeps only its uuid and
                                    // title and gets no convention id.
                                    challengeTenant.setConvention_id(Global.handoverId);
                                }
                                oc_charges.add(challengeTenant);
                            }
                        }
                    }
                }
            }
        }
        if (oc_chargesDao == null) {
            oc_chargesDao = daoSession.getOC_chargesDao();
        }
        oc_chargesDao.insertInTx(oc_charges);
        // These are cleared and the flag is set only after the insert returns. If insertInTx
        // throws, they keep their earlier values.
        Global.handoverIdDummy = -1L;
        Global.reportIdDummy = null;
        isFetchedChrages = true;
    }

    @Override
    public void onSecondLanguageSelection(boolean isNoLanguageOptionSelected) {
        isAdvancedFiAdded=1;
    }

    private boolean isLinkedFiExist() {

        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (report_report_mapsDao == null) {
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        }
        PI_master piMaster = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid
                .eq(Global.reportId)).unique();
        // Both 1 and 0 count as an existing linked FI. A null value, any other value, or no PI
        // with uuid Global.reportId gives false.
        if (piMaster != null && piMaster.getIs_having_detail_FI() != null) {
            if (piMaster.getIs_having_detail_FI() == 1) {
                return true;
            } else if (piMaster.getIs_having_detail_FI() == 0) {
                return true;

            }
        }

        return false;

    }


    public String dateFormatdMMMyyyy(String dateVal) {
        // parse ignores text after the minutes, so the printed seconds are always 0 and unpadded.
        // Month names follow the default locale, and text that does not parse is returned
        // unchanged.
        SimpleDateFormat sdfDateFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:s");
            Date date = sdfDateFrom.parse(dateVal);
            formattedDate = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return dateVal;
        }
        return formattedDate;
    }

    @Override
    public void onPositiveClickListener() {
        // The language popup is anchored on the advanced furniture popup's view.
        secondLanguageOptionsPopup.showSecondLanguageOptions(advancedFurnitureCreationPopup.getView());
    }

    @Override
    public void onNegativeClickListener() {
        // Declining the popup marks the advanced FI as not added.
        isAdvancedFiAdded=0;
    }

    /**
     * Copies the room map rows of the linked report to Global.reportId under the given type and
     * id. It then creates FI rooms for type 2, or PI rooms with their default elements for type 1.
     */
    private void copyLinkedFiRooms(String linked_inspection_uuid, int linked_type, long furniture_id) {
        AbstractDao abstractDao = daoSession.getReportRoomMapsDao();
        List<ReportRoomMaps> ls = abstractDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid
                .eq(linked_inspection_uuid)).list();
        List<Integer> ints = new ArrayList<>();
        for (ReportRoomMaps rr : ls) {
            ints.add(rr.getRoom_id());
            ReportRoomMaps rr1 = new ReportRoomMaps();
            rr1.setLinked_report_uuid(Global.reportId);
            rr1.setLinked_report_id((int) furniture_id);
            rr1.setLinked_report_type(linked_type);
            rr1.setRoom_id(rr.getRoom_id());
            abstractDao.insert(rr1);

        }
        if (linked_type == 2) {
            RoomsDao roomsDao = daoSession.getRoomsDao();
            // in() returns each room once, so a room mapped twice in ls gets two map rows but a
            // single FI room.
            List<Rooms> rooms_list = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.in(ints)).list();
            if (fi_roomsDao == null) {
                fi_roomsDao = daoSession.getFI_roomsDao();
            }
            // Room names come from the current language, not from the linked report.
            RoomsList roomList = new RoomsList(ctx, Global.LANGUAGE_CODE);
            for (Rooms rooms : rooms_list) {
                FI_rooms fi_rooms = new FI_rooms();
                fi_rooms.setRooms_room_id(rooms.getId().intValue());
                fi_rooms.setName(roomList.getRoomTitle(rooms.getRef_code()));
                fi_rooms.setRoom_uuid(UUID_Generator());
                if (rooms.getRooms_uuid() != null) {
                    fi_rooms.setRooms_room_uuid(rooms.getRooms_uuid());
                }
                fi_rooms.setInspection_id((int) furniture_id);
                fi_rooms.setDate_of_creation(Global.getCurrentDate());
                fi_rooms.setDate_of_modification(Global.getCurrentDate());
                fi_rooms.setShould_consider_in_PI(true);
                fi_roomsDao.insert(fi_rooms);
            }
        } else if (linked_type == 1) {
            AbstractDao tr_dao = daoSession.getPIRoomsDao();
            AbstractDao re_dao = daoSession.getRoomElementsDao();

            RoomsDao roomsDao = daoSession.getRoomsDao();
            List<Rooms> rooms_list = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.in(ints)).list();
            RoomsElement roomsElement = new RoomsElement(ctx, Global.LANGUAGE_CODE);
            Cursor co = null;
            for (Rooms rooms : rooms_list) {
                //Insert rooms into PIROOMS table
                PIRooms pr = new PIRooms();
                pr.setRoom_id(rooms.getId());
                // PI rooms are attached to Global.handoverId, not to furniture_id.
                pr.setInspection_id((int) Global.handoverId);
                pr.setShould_consider_in_FI(1);
                long v_id = tr_dao.insert(pr);
                co = roomsElement.getListOfElements(rooms.getRef_code());
                if (co != null && co.getCount() > 0) {
                    co.moveToFirst();
                    do {
                        RoomElements re = new RoomElements();
                        re.setRoom_id((int) v_id);
                        // Column 3 of the element cursor is stored as the element type ref code.
                        re.setType_ref_code(co.getString(3));
                        re.setDate_of_creation(Global.getCurrentDate());
                        re.setDate_of_modification(Global.getCurrentDate());
                        re.setRoom_element_uuid(UUID_Generator());
                        re.setIs_in_order(false);
                        re.setIs_new(false);
                        re.setIs_normally_used(false);
                        re_dao.insert(re);

                    } while (co.moveToNext());
                }
            }
            if (co != null) co.close();
        }
    }

    /**
     * Depth-first walk that appends every reachable report to totalReportIds and returns that same
     * list. totalReportIds must be non-null before the first call.
     */
    public ArrayList<ReportmapsInfo> getChildReportMapsRecursive(ArrayList<ReportmapsInfo> reportList) {
        boolean isEndReturned = false;
        for (ReportmapsInfo parentReport : reportList) {
            // Meeting a report already collected ends this whole level, remaining siblings
            // included. This also stops cycles in the report map graph.
            for (int i = 0; i < totalReportIds.size(); i++) {
                if (totalReportIds.get(i).getReportUUID().equals(parentReport.getReportUUID())) {
                    isEndReturned = true;
                    break;
                }
            }

            if (isEndReturned) {
                break;
            }
            // nextList is a field that each nested call reassigns; this level uses it only before
            // recursing.
            nextList = new ArrayList<>();
            List<ReportmapsInfo> childReportIds = daoSession.getReport_report_mapsDao().getReportMaps(parentReport.getReportUUID(),
                    parentReport.getRepotyType());
            int checkList = 0;
            // Children repeated under the same parent are added once.
            for (ReportmapsInfo child : childReportIds) {
                checkList = 0;

                for (int j = 0; j < nextList.size(); j++) {
                    ReportmapsInfo rInfo = nextList.get(j);
                    if (rInfo.getReportUUID().equals(child.getReportUUID())) {
                        checkList = 1;
                        break;
                    }
                }
                if (checkList == 0) {
                    nextList.add(child);
                }
            }
            totalReportIds.add(parentReport);
            if (nextList.size() > 0) {
                getChildReportMapsRecursive(nextList);

            }
        }
        return totalReportIds;
    }
}
