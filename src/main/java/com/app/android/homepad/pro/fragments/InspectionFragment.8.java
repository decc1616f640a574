package com.app.android.homepad.pro.fragments;
import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.impl.TimeBasedGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Fragment that counts the inspection documents stored on the device and not yet synced, and
 * builds charge lists from recorded defects.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener
,InspectionControllerListener
,RadioGroup.OnCheckedChangeListener
,CreditsManagementListener
,proTabControllerListener
,HpAlertDialog.HPAlertDialogListener
,JosnListener
,QuickAction.OnActionItemClickListener
{


    AlertDialog.Builder builder;
    KeysList keysList;
    KeysRemarksList keyRemarkList;
    RoomRemarks roomRemarksList;
    RoomsElement roomElementList;
    RoomsList roomList;
    RoomsDao roomDao;
    Report_tenant_mapsDao rtmDAO;
    TextView local_document_count;
    private DaoSession daoSession;
    private PIRoomsDao piRoomsDao;
    PI_keysDao pi_keysDao;
    PopupWindow OCChargesPopUp;
    ObjectsTableDao objectsTableDao;
    TenantsTableDao mTenantTableDao;
    PI_masterDao pi_masterDao;
    signed_report_tenantsDao mSignedTenantTableDao;
    FI_masterDao fi_masterDao;
    OC_masterDao oc_masterDao;
    PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    /**
     * First segment of key charge titles; the cleaning charge title is the field below.
     */
    String keys = "Keys";
    String clng_various = "Cleaning & various";
    /**
     * Total of pending PI, OC and FI records shown in local_document_count.
     */
    int n = 0;
    private int localInspections = 0;

    /**
     * Builds the charge list for one inspection from three sources, in this order: room element
     * defects, key defects, and the flat cleaning record. The result is empty, never null, when
     * none qualify.
     */
    private List<OC_charges> getInspectionCharges(long inspectionId, String objectName) {
        List<OC_charges> charges = new ArrayList<>();
        // DAOs are created on demand, so this method also works when loadDataFromDB has not run
        // yet.
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (roomDao == null)
            roomDao = daoSession.getRoomsDao();

        if (piRoomsDao == null)
            piRoomsDao = daoSession.getPIRoomsDao();
        List<PIRooms> rooms = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Inspection_id.eq(inspectionId)).list();
        if (rooms != null && !rooms.isEmpty()) {
            for (PIRooms piRooms : rooms) {
                // If the session or a DAO is missing, that room is skipped instead of aborting the
                // whole list.
                if (daoSession != null && daoSession.getRoomElementsDao() != null) {
                    List<RoomElements> roomElements = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(piRooms.getId())).list();
                    if (roomElements != null && !roomElements.isEmpty()) {
                        for (RoomElements roomElement : roomElements) {
                            String roomName = "";
                            long roomId = roomElement.getRoom_id();
                            //for get room title/reference code
                            Rooms job_rooms = (Rooms) roomDao.getListByRooms(piRooms.getRoom_id()).get(0);
                            // Only "ri-" codes are looked up through roomList; any other code is
                            // shown as typed, and a blank lookup result falls back to the raw code
                            // below.
                            if (job_rooms.getRef_code().contains("ri-")) {
                                roomName = roomList.getRoomTitle(job_rooms.getRef_code());
                            } else {
                                roomName = job_rooms.getRef_code();
                            }
                            if (roomName.trim().length() <= 0)
                                roomName = job_rooms.getRef_code();
                            // Defects are read only when the element has a non-null defect count.
                            if (daoSession != null && roomElement.getNumber_of_defects() != null && daoSession.getRoomElementDefectsDao() != null) {
                                List<RoomElementDefects> roomElementDefects = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElement.getId())).list();
                                String elementTitle = "";
                                if (roomElementDefects != null && !roomElementDefects.isEmpty()) {
                                    // Element codes without the "re-" prefix are free text and are
                                    // used as the title; "re-" codes are looked up through
                                    // roomElementList.
                                    if (!roomElement.getType_ref_code().startsWith("re-")) {
                                        elementTitle = roomElement.getType_ref_code();
                                    } else {
                                        elementTitle = roomElementList.getRoomElementTitle(roomElement.getType_ref_code());
                                    }
                                    if (elementTitle.trim().length() <= 0)
                                        elementTitle = roomElement.getType_ref_code();


                                    for (RoomElementDefects roomElementDefect : roomElementDefects) {
                                        String chargeType = "";
                                        chargeType = roomElementDefect.getDefect_charge_type();
                                        // A defect becomes a charge only when it has a non-blank
                                        // charge type and its charge value is not 3; every other
                                        // defect is left out of the list.
                                        if (chargeType != null && chargeType.trim().length() > 0 && roomElementDefect.getCharge() != 3) {
                                            OC_charges oc_charges = new OC_charges();
                                            oc_charges.setCharge_type(chargeType);
                                            String definitionTitle = "";
                                            if (roomElement.getType_ref_code().startsWith("re-")) {
                                                if (!roomElementDefect.getTitle().startsWith("rer-")) {
                                                    definitionTitle = roomElementDefect.getTitle();
                                                } else {
                                                    // A "rer-" remark title is resolved against the code
                                                    // of the element it belongs to.
                                                    definitionTitle = roomRemarksList.getTitleForRefereceCode(roomElementDefect.getTitle(), roomElement.getType_ref_code());
                                                }
                                            } else {
                                                if (!roomElementDefect.getTitle().startsWith("rer-")) {
                                                    definitionTitle = roomElementDefect.getTitle();
                                                } else {
                                                    // A free-typed element has no list code of its own,
                                                    // so its "rer-" remarks are looked up under the
                                                    // fixed element code "re-60".
                                                    definitionTitle = roomRemarksList.getTitleForRefereceCode(roomElementDefect.getTitle(), "re-60");
                                                }
                                            }
                                            if (definitionTitle.trim().length() <= 0)
                                                definitionTitle = roomElementDefect.getTitle();
                                            // The title joins room, element and remark with "/",
                                            // e.g. "Kitchen" + "Oven" + "Scratched" gives
                                            // "Kitchen/Oven/Scratched".
                                            oc_charges.setCharge_title(roomName + "/" + elementTitle + "/" + definitionTitle);


                                            // A defect image path counts only when it is longer
                                            // than one character after trimming; comments use the
                                            // same rule.
                                            if (roomElementDefect.getDefect_image1() != null && roomElementDefect.getDefect_image1().trim().length() > 1) {

                                                // The last path segment is the file name, e.g.
                                                // "/a/b/IMG_1.jpg" gives "IMG_1.jpg". Splitting it
                                                // again on "/" returns the same string, since no
                                                // slash is left. The name goes through getDate and
                                                // then compareWithPreviousDate before the path is
                                                // stored.
                                                String[] temp = roomElementDefect.getDefect_image1().split("/");
                                                String dstr = temp[temp.length - 1];
                                                String ok=getDate(dstr.split("/")[0]);
                                                compareWithPreviousDate(ok);
                                                oc_charges.setImage_1_path(roomElementDefect.getDefect_image1());
                                            }
                                            if (roomElementDefect.getDefect_image1_comment() != null && roomElementDefect.getDefect_image1_comment().trim().length() > 1)
                                                oc_charges.setImage_1_path_comment(roomElementDefect.getDefect_image1_comment());
                                            if (roomElementDefect.getDefect_image2() != null && roomElementDefect.getDefect_image2().trim().length() > 1){
                                                String[] temp = roomElementDefect.getDefect_image2().split("/");
                                                String dstr = temp[temp.length - 1];
                                                String ok=getDate(dstr.split("/")[0]);
                                                compareWithPreviousDate(ok);
                                                oc_charges.setImage_2_path(roomElementDefect.getDefect_image2());
                                            }
                                            if (roomElementDefect.getDefect_image2_comment() != null && roomElementDefect.getDefect_image2_comment().trim().length() > 1)
                                                oc_charges.setImage_2_path_comment(roomElementDefect.getDefect_image2_comment());
                                            if (roomElementDefect.getDefect_image3() != null && roomElementDefect.getDefect_image3().trim().length() > 1){
                                                String[] temp = roomElementDefect.getDefect_image3().split("/");
                                                String dstr = temp[temp.length - 1];
                                                String ok=getDate(dstr.split("/")[0]);
                                                compareWithPreviousDate(ok);

                                                oc_charges.setImage_3_path(roomElementDefect.getDefect_image3());
                                            }
                                            if (roomElementDefect.getDefect_image3_comment() != null && roomElementDefect.getDefect_image3_comment().trim().length() > 1)
                                                oc_charges.setImage_3_path_comment(roomElementDefect.getDefect_image3_comment());

                                            charges.add(oc_charges);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //Add Defects From Keys
        if (pi_keysDao == null)
            pi_keysDao = daoSession.getPI_keysDao();
        List<PI_keys> keysTable = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspectionId)).list();
        // Keys are linked to the inspection through Handover_id, which holds the inspection id
        // here.
        for (PI_keys key : keysTable) {
            String keyNAme = "";
            // Only "kl-" codes are looked up through keysList; a blank lookup result falls back to
            // the raw code below.
            if (key.getType_ref_code().startsWith("kl-")) {
                keyNAme = keysList.getTitleForReffCode(key.getType_ref_code());
            } else {
                keyNAme = key.getType_ref_code();
            }
            if (keyNAme.trim().length() <= 0)
                keyNAme = key.getType_ref_code();

            // Defects are read only when the key has a non-null defect count.
            if (daoSession != null && key.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
                List<PI_key_defects> key_defects = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(key.getId())).list();
                if (key_defects != null && !key_defects.isEmpty()) {
                    for (PI_key_defects keyDefects : key_defects) {
                        if (keyDefects.getCharge_type() != null && keyDefects.getCharge_type().trim().length() > 0 && keyDefects.getCharge() != 3) {
                            OC_charges oc_charges = new OC_charges();
                            String definitionTtile = "";
                            if (key.getType_ref_code().contains("kl-")) {
                                // A title is looked up only when it starts with "kdl-" and does
                                // not contain "kdl-6"; contains() also matches longer codes such
                                // as "kdl-61", so those keep their stored title as well.
                                if (keyDefects.getTitle().startsWith("kdl-") && !keyDefects.getTitle().contains("kdl-6")) {
                                    definitionTtile = keyRemarkList.getTitleForRefereceCode(keyDefects.getTitle(),key.getType_ref_code());
                                } else {
                                    definitionTtile = keyDefects.getTitle();
                                }
                            }
                            else{
                                if (keyDefects.getTitle().startsWith("kdl-") && !keyDefects.getTitle().contains("kdl-6")) {
                                    // A free-typed key has no list code of its own, so its "kdl-"
                                    // remarks are looked up under the fixed key code "kl-10".
                                    definitionTtile = keyRemarkList.getTitleForRefereceCode(keyDefects.getTitle(), "kl-10");
                                } else {
                                    definitionTtile = keyDefects.getTitle();
                                }
                            }
                            if (definitionTtile.trim().length() <= 0)
                                definitionTtile = keyDefects.getTitle();
                            oc_charges.setCharge_type(keyDefects.getCharge_type());
                            // Key charges are titled "Keys/<key name>/<remark>", e.g. "Keys/Front
                            // door/Missing".
                            oc_charges.setCharge_title(keys + "/" + keyNAme + "/" + definitionTtile);


                            if (keyDefects.getDefect_image1() != null && keyDefects.getDefect_image1().trim().length() > 1){
                                String[] temp = keyDefects.getDefect_image1().split("/");
                                String dstr = temp[temp.length - 1];
                                String ok=getDate(dstr.split("/")[0]);
                                compareWithPreviousDate(ok);
                                oc_charges.setImage_1_path(keyDefects.getDefect_image1());
                            }
                            if (keyDefects.getDefect_image1_comments() != null && keyDefects.getDefect_image1_comments().trim().length() > 1)
                                oc_charges.setImage_1_path_comment(keyDefects.getDefect_image1_comments());

                            if (keyDefects.getDefect_image2() != null && keyDefects.getDefect_image2().trim().length() > 1){
                                String[] temp = keyDefects.getDefect_image2().split("/");
                                String dstr = temp[temp.length - 1];
                                String ok=getDate(dstr.split("/")[0]);
                                compareWithPreviousDate(ok);
                                oc_charges.setImage_2_path(keyDefects.getDefect_image2());
                            }
                            if (keyDefects.getDefect_image2_comments() != null && keyDefects.getDefect_image2_comments().trim().length() > 1)
                                oc_charges.setImage_2_path_comment(keyDefects.getDefect_image2_comments());

                            if (keyDefects.getDefect_image3() != null && keyDefects.getDefect_image3().trim().length() > 1){
                                String[] temp = keyDefects.getDefect_image3().split("/");
                                String dstr = temp[temp.length - 1];
                                String ok=getDate(dstr.split("/")[0]);
                                compareWithPreviousDate(ok);
                                oc_charges.setImage_3_path(keyDefects.getDefect_image3());
                            }
                            if (keyDefects.getDefect_image3_comments() != null && keyDefects.getDefect_image3_comments().trim().length() > 1)
                                oc_charges.setImage_3_path_comment(keyDefects.getDefect_image3_comments());

                            charges.add(oc_charges);
                        }
                    }
                }
            }
        }

        //Add Defects from flat cleaning giving respective title as Cleaning & Various


        if (pi_flat_cleaning_configurationDao == null)
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        if (pi_flat_cleaning_configurationDao != null) {
            List<PI_flat_cleaning_configuration> flatCleaningList = pi_flat_cleaning_configurationDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspectionId)).list();
            // Only the first cleaning row is used, so one inspection yields at most one cleaning
            // charge.
            if (flatCleaningList.size() > 0) {
                if (flatCleaningList.get(0).getChargetype() != null && flatCleaningList.get(0).getChargetype().length() > 0 && flatCleaningList.get(0).getCharge() != 3) {
                    OC_charges oc_charges = new OC_charges();
                    oc_charges.setCharge_type(flatCleaningList.get(0).getChargetype());
                    // A cleaning charge always has the fixed title "Cleaning & various", without
                    // room or element parts.
                    oc_charges.setCharge_title(clng_various);
                    // Cleaning image paths count when they have at least one non-blank character,
                    // which is looser than the defect image rule.
                    if (flatCleaningList.get(0).getClean_image_1() != null && flatCleaningList.get(0).getClean_image_1().trim().length() > 0){
                        String[] temp = flatCleaningList.get(0).getClean_image_1().split("/");
                        String dstr = temp[temp.length - 1];
                        String ok=getDate(dstr.split("/")[0]);
                        compareWithPreviousDate(ok);

                        oc_charges.setImage_1_path(flatCleaningList.get(0).getClean_image_1());
                    }

                    if (flatCleaningList.get(0).getClean_image_1_comment() != null && flatCleaningList.get(0).getClean_image_1_comment().trim().length() > 1)
                        oc_charges.setImage_1_path_comment(flatCleaningList.get(0).getClean_image_1_comment());

                    if (flatCleaningList.get(0).getClean_image_2() != null && flatCleaningList.get(0).getClean_image_2().trim().length() > 0){
                        String[] temp = flatCleaningList.get(0).getClean_image_2().split("/");
                        String dstr = temp[temp.length - 1];
                        String ok=getDate(dstr.split("/")[0]);
                        compareWithPreviousDate(ok);
                        oc_charges.setImage_2_path(flatCleaningList.get(0).getClean_image_2());
                    }
                    if (flatCleaningList.get(0).getClean_image_2_comment() != null && flatCleaningList.get(0).getClean_image_2_comment().trim().length() > 1)
                        oc_charges.setImage_2_path_comment(flatCleaningList.get(0).getClean_image_2_comment());

                    if (flatCleaningList.get(0).getClean_image_3() != null && flatCleaningList.get(0).getClean_image_3().trim().length() > 0){
                        String[] temp = flatCleaningList.get(0).getClean_image_3().split("/");
                        String dstr = temp[temp.length - 1];
                        String ok=getDate(dstr.split("/")[0]);
                        compareWithPreviousDate(ok);
                        oc_charges.setImage_3_path(flatCleaningList.get(0).getClean_image_3());
                    }
                    if (flatCleaningList.get(0).getClean_image_3_comment() != null && flatCleaningList.get(0).getClean_image_3_comment().trim().length() > 1)
                        oc_charges.setImage_3_path_comment(flatCleaningList.get(0).getClean_image_3_comment());
                    charges.add(oc_charges);
                }

            }
        }
        return charges;

    }


    /**
     * Returns a time-based UUID in upper case, e.g. 36 characters with hyphens, such as
     * "1B4E28BA-2FA1-11D2-883F-0016D3CCA427".
     */
    public String UUID_Generator() {
        TimeBasedGenerator generator = Generators.timeBasedGenerator();
        UUID uuid = generator.generate();
        String uuidAsString = uuid.toString();
        return uuidAsString.toUpperCase();
    }

    /**
     * The signed PI id is reset to -1 even when there is no popup to dismiss.
     */
    public void closeOCPopup() {
        Global.signed_pi_id = -1L;
        if (OCChargesPopUp != null) {
            if (OCChargesPopUp.isShowing())
                OCChargesPopUp.dismiss();
        }
    }
    /**
     * Rebuilds the object list of the singleton and the count of local documents. Only objects
     * that have at least one pending PI, FI or OC record are kept.
     */
    private void loadDataFromDB() {
        // The singleton is reset before any query; setObjectList at the end fills it with what
        // this load finds.
        ObjectSingleTon.getInstance().resetInstance();
        daoSession = InspectionDao.getDaoSession(getActivity());
        rtmDAO = daoSession.getReport_tenant_mapsDao();
        objectsTableDao = daoSession.getObjectsTableDao();
        mTenantTableDao = daoSession.getTenantsTableDao();
        pi_masterDao = daoSession.getPI_masterDao();
        mSignedTenantTableDao = daoSession.getSigned_report_tenantsDao();
        fi_masterDao = daoSession.getFI_masterDao();
        oc_masterDao = daoSession.getOC_masterDao();

        // Only objects not marked deleted are checked.
        List<ObjectsTable> objectList = objectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.isDeleted.eq(0)).list();
        List<ObjectsTable> objectsTables = new ArrayList<>();
        // The counters start at zero on every load, so a reload replaces the total instead of
        // adding to it.
        n = 0;
        localInspections = 0;
        for (ObjectsTable table : objectList) {

            // A PI counts when it is not deleted, not archived, has sync state "0" and is not only
            // for tracking. OC and FI below use the same filters except the tracking one.
            List<PI_master> piMasters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(table.getUuid()), PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Sync_state.eq("0"), PI_masterDao.Properties.Is_archived.eq(Boolean.FALSE), PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(Boolean.FALSE)).list();
            table.setPI_Master(piMasters);
            //OC Handling
            List<OC_master> ocs = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(table.getUuid()), OC_masterDao.Properties.Is_deleted.eq(0), OC_masterDao.Properties.Sync_state.eq("0"), OC_masterDao.Properties.Is_archived.eq(Boolean.FALSE)).list();
            table.setOC_Master(ocs);
            //FI Handling
            List<FI_master> fis = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(table.getUuid()), FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Is_archived.eq(Boolean.FALSE), FI_masterDao.Properties.Sync_state.eq("0")).list();
            table.setFiMaster(fis);

            // The number selects the record type: 1 for PI, 2 for FI, 3 for OC, each with its list
            // in the matching argument.
            populateListToDisplay(piMasters, true, 1, null, null);
            populateListToDisplay(null, true, 2, null, fis);
            populateListToDisplay(null, true, 3, ocs, null);
            // Each object adds all of its pending records, e.g. 2 PI, 1 OC and 0 FI add 3.
            n = n + piMasters.size() + ocs.size() + fis.size();
            if (piMasters.size() > 0 || ocs.size() > 0 || fis.size() > 0) {
                objectsTables.add(table);
            }

        }
        ObjectSingleTon.getInstance().setObjectList(objectsTables);
        // Without an activity the count is not shown, but the singleton has already been updated.
        if (getActivity() == null)
            return;
        // The view is changed on the UI thread, because Android allows views to be touched only
        // there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                local_document_count.setText("");
                local_document_count.setText(n + "");
            }
        });
    }

}
