package com.app.android.homepad.pro.fragments;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.json.sync.beans.CopyOptionsRequestUI;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.ExistingCloudSerchTenantModel;
import com.app.android.homepad.pro.sync.CreateInspectionBasedonOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.dao.AbstractDao;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    private HpAlertDialog alert_confirmation;
    ObjectsTable objectsTable;


    private String createNewObjectConfirmationAlert = "Do you really wants to create it as a new object";

    /**
     * Holds the last copy request built in onCloudCreateClick, for the async task to send.
     */
    String createInspectionbasedonoptionsrequest = "";
    DaoSession daoSession;
    private PiDocumentsInvoiceDao documentdao;
    private PI_masterDao pi_masterDao;
    private Report_report_mapsDao report_mapsDao;
    String report_uuid;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Converts cloud search results into FI_master rows. A status of "1" marks the inspection as
     * signed. Any parse error stops the loop, and the rows built so far are still returned.
     */
    private ArrayList<FI_master> getListOfFiCloudInspections(JSONArray jsonArray) {
        ArrayList<FI_master> arrayList = new ArrayList<>();
        ExistingCloudSerchTenantModel object = new ExistingCloudSerchTenantModel(getActivity());
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                FI_master model = new FI_master();
                String status = jsonArray.getJSONObject(i).getString("inspection_status");
                if (status != null && status.equals("1")) {
                    model.setSignature_status(true);
                } else {
                    model.setSignature_status(false);
                }
                model.setDate_of_creation(jsonArray.getJSONObject(i).getString("date_of_creation"));
                model.setUuid(jsonArray.getJSONObject(i).getString("inspection_uuid"));
                model.setTenantBasicInfoList(object.getTenatList(jsonArray.getJSONObject(i).getJSONArray("tenants")));
                arrayList.add(model);
            }
        } catch (Exception e) {
            // Analytics may not be set up, so the failure is logged only when an instance exists.
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", ExistingIndividualItemScreen2.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        return arrayList;
    }

    public void onCloudCreateClick() {
        CreateInspectionBasedonOptions createInspectionBasedonOptions = new CreateInspectionBasedonOptions();
        CopyOptionsRequestUI request = new CopyOptionsRequestUI();
        // Inventory type 2 takes the FI copy options (remarks, photos and linked-property parts).
        // Every other type takes the PI options (remarks, furniture, photos, PDF and linked
        // furniture).
        if (Global.inventory_type == 2) {
            if (Global.needOutgoing) {
                request.setCopy_tenants(1);
            }
            if (Global.remarksResume) {
                request.setCopy_fi_remarks(1);
            }
            if (Global.photosResume) {
                request.setCopy_fi_photos(1);
            }
            if (Global.resumeLinkedInspection) {
                request.setCopy_linked_property(1);
            }
            if (Global.resumeLinkedDocs) {
                request.setCopy_linked_property_pdf(1);
            }
            if (Global.resumeLinkedFurniture) {
                request.setCopy_linked_property_furniture(1);
            }
            if (Global.resumeLinkedPhotos) {
                request.setCopy_linked_property_images(1);
            }
            if (Global.resumeLinkedRemarks) {
                request.setCopy_linked_property_remarks(1);
            }
            if (Global.resume_linked_peroperty_Pdf) {
                request.setCopy_linked_property_signed_pdf(1);
            }
        } else {
            if (Global.needOutgoing) {
                request.setCopy_tenants(1);
            }
            if (Global.remarksResume) {
                request.setCopy_pi_remarks(1);
            }
            if (Global.furnitureResume) {
                request.setCopy_pi_furniture(1);
            }
            if (Global.photosResume) {
                request.setCopy_pi_photos(1);
            }
            if (Global.needDocs) {
                request.setCopy_pdf(1);
            }
            if (Global.resumeLinkedInspection) {
                request.setCopy_linked_furniture(1);
            }
            if (Global.resumeLinkedPhotos) {
                request.setCopy_linked_furniture_images(1);
            }
            if (Global.resumeLinkedRemarks) {
                request.setCopy_linked_furniture_remarks(1);
            }
            if (Global.resumePdf) {
                request.setInclude_signed_pdf(1);
            }
        }
        if (Global.create_new_object) {
            request.setCreate_new_object(1);
            // The flag is cleared as soon as it is copied into the request, so a later copy does
            // not create another new object. This happens before the network check, so the flag is
            // consumed even when nothing is sent.
            Global.create_new_object = false;
        }
        // The cover-image option is held as text, and only the exact string "true" turns it on.
        if (Global.copy_cover_image.equals("true")) {
            request.setInclude_cover_page(1);
        }
        if (Global.copy_linked_cover_image) {
            request.setInclude_linked_cover_page(1);
        }
        // Without a network connection, no request is built and no task runs, so the click has no
        // visible effect.
        if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
            createInspectionbasedonoptionsrequest = createInspectionBasedonOptions.getCopyOptionsRequest(getActivity(), objectsTable.getUuid(), report_uuid, Global.selectedInspectionType, Global.inventory_type, request);
            new CreateInspectionBasedonOptionAsyncTask().execute();
        }
    }


    /**
     * Local objects start the inspection directly. Cloud objects are copied at once, unless a new
     * object was requested, in which case the user must confirm first.
     */
    public void onCreateClick() {
        if (objType.equals("local")) {
            startInspection();
        } else {
            if (!Global.create_new_object) {
                onCloudCreateClick();
            } else {
                alert_confirmation.showConfirmation(createNewObjectConfirmationAlert);
            }
        }
    }

    /**
     * This follows the same routing as onCreateClick, so the language choice itself does not
     * change which path is taken.
     */
    @Override
    public void onSecondLanguageSelection(boolean isSecondLanguageSelected) {
        if (objType.equals("local")) {
            startInspection();
        } else {
            if (!Global.create_new_object) {
                onCloudCreateClick();
            } else {
                alert_confirmation.showConfirmation(createNewObjectConfirmationAlert);
            }
        }
    }


    /**
     * Reports count as linked in either direction: as a parent with a child of the given type, or
     * as a child whose parent has that type.
     */
    public boolean checkLInkedInspectionsExist(String uuid, int report_type) {
        // The DAO session is opened lazily and reused on later calls.
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if (report_mapsDao == null) {
            report_mapsDao = daoSession.getReport_report_mapsDao();
        }

        List<Report_report_maps> maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(report_type)).list();
        if (maps != null && maps.size() > 0) {
            return true;
        }
        // This second lookup only runs when the uuid has no children of the requested type.
        maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Parent_report_type.eq(report_type)).list();

        if (maps != null && maps.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * This is shared by every instance of the fragment. The value "local" selects the local start
     * path, and anything else selects the cloud path.
     */
    static String objType;


    /**
     * Gathers the counts for a linked report inside one inspection. Rooms come from the report's
     * room maps, then from the PIRooms of this inspection. Keys, cleaning, meters, documents and
     * signature status are added afterwards.
     */
    private int[] getRemakrsCount(String reportuuid, long inspection_id) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
        PI_keysDao PiKeysdao = daoSession.getPI_keysDao();


        int remark_cnt = 0;
        int charge_cnt = 0;
        int image_cnt = 0;
        int furniture_cnt = 0;


        List<ReportRoomMaps> reportRoomMaps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(reportuuid)).list();
        if (reportRoomMaps != null && (!reportRoomMaps.isEmpty())) {
            RoomsDao roomsDao = daoSession.getRoomsDao();
            PIRoomsDao piroomDao = daoSession.getPIRoomsDao();
            RoomFurnitureDao roomFurnitureDao = daoSession.getRoomFurnitureDao();
            for (ReportRoomMaps roomMap : reportRoomMaps) {
                if (roomsDao != null) {
                    // Rooms are matched by the map's room_id, and each PIRooms row is then limited
                    // to this inspection.
                    List<Rooms> RoomList = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomMap.getRoom_id())).list();
                    if (RoomList != null && (!RoomList.isEmpty())) {
                        for (Rooms rooms : RoomList) {
                            long roomid = rooms.getId();
                            List<PIRooms> piRoomsList = piroomDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq(roomid), PIRoomsDao.Properties.Inspection_id.eq(inspection_id)).list();
                            if (piRoomsList != null && (!piRoomsList.isEmpty())) {
                                for (PIRooms piRooms : piRoomsList) {
                                    // Room, furniture, defect, key and meter images count only
                                    // when the trimmed path is longer than one character, so a
                                    // single-character placeholder reads as no image; cleaning
                                    // images below use length > 0 instead.
                                    if (piRooms.getGeneral_image1() != null && piRooms.getGeneral_image1().trim().length() > 1) {
                                        image_cnt++;
                                    }
                                    if (piRooms.getGeneral_image2() != null && piRooms.getGeneral_image2().trim().length() > 1) {
                                        image_cnt++;
                                    }
                                    if (piRooms.getGeneral_image3() != null && piRooms.getGeneral_image3().trim().length() > 1) {
                                        image_cnt++;
                                    }
                                    // Furniture is keyed by the PIRooms row id, while room
                                    // elements below are keyed by that row's room_id.
                                    List<RoomFurniture> furnitureList = roomFurnitureDao.queryBuilder().where(RoomFurnitureDao.Properties.Room_id.eq(piRooms.getId())).list();
                                    // Every furniture row counts, whether or not it has images.
                                    furniture_cnt += furnitureList.size();
                                    for (RoomFurniture furnitures : furnitureList) {
                                        if (furnitures.getImage1() != null && furnitures.getImage1().trim().length() > 1) {
                                            image_cnt++;
                                        }
                                        if (furnitures.getImage2() != null && furnitures.getImage2().trim().length() > 1) {
                                            image_cnt++;
                                        }
                                        if (furnitures.getImage3() != null && furnitures.getImage3().trim().length() > 1) {
                                            image_cnt++;
                                        }
                                    }
                                    if (daoSession != null && daoSession.getRoomElementsDao() != null) {
                                        List<RoomElements> roomElements = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(piRooms.getRoom_id())).list();
                                        if (roomElements != null && (!roomElements.isEmpty())) {
                                            for (RoomElements elements : roomElements) {
                                                if (daoSession != null && daoSession.getRoomElementDefectsDao() != null) {
                                                    List<RoomElementDefects> roomElementDefects = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(elements.getId())).list();
                                                    if (roomElementDefects != null && (!roomElementDefects.isEmpty())) {
                                                        for (RoomElementDefects roomElementDefect : roomElementDefects) {
                                                            // Every defect row counts as one remark, whether or
                                                            // not it carries a charge or image.
                                                            remark_cnt++;
                                                            String charge_String = roomElementDefect.getDefect_charge_type();
                                                            // A defect adds to the charge count only when it has
                                                            // a non-blank charge type and its charge value is
                                                            // not 3; the same rule applies to key defects and
                                                            // the cleaning configuration.
                                                            if (charge_String != null && charge_String.trim().length() > 0 && roomElementDefect.getCharge() != 3) {
                                                                charge_cnt++;
                                                            }
                                                            if (roomElementDefect.getDefect_image1() != null && roomElementDefect.getDefect_image1().trim().length() > 1) {
                                                                image_cnt++;
                                                            }
                                                            if (roomElementDefect.getDefect_image2() != null && roomElementDefect.getDefect_image2().trim().length() > 1) {
                                                                image_cnt++;
                                                            }
                                                            if (roomElementDefect.getDefect_image3() != null && roomElementDefect.getDefect_image3().trim().length() > 1) {
                                                                image_cnt++;
                                                            }

                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }


                                }
                            }
                        }

                    }
                }
            }
        }

        // remarks, charges and images from the keys
        if (PiKeysdao == null)
            PiKeysdao = daoSession.getPI_keysDao();
        List<PI_keys> PiKeyList = PiKeysdao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
        for (PI_keys key : PiKeyList) {
            // Key remarks come from the stored number_of_defects rather than from counting
            // PI_key_defects rows. Defect rows are only scanned for charges and images when that
            // number is non-null.
            remark_cnt += (key.getNumber_of_defects() == null ? 0 : key.getNumber_of_defects());
            if (key.getImage_path() != null && key.getImage_path().trim().length() > 1) {
                image_cnt++;
            }
            if (daoSession != null && key.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
                List<PI_key_defects> pi_key_defects = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(key.getId())).list();
                if (pi_key_defects != null && (!pi_key_defects.isEmpty())) {
                    for (PI_key_defects key_defect : pi_key_defects) {
                        if (key_defect.getCharge_type() != null && key_defect.getCharge_type().trim().length() > 0 && key_defect.getCharge() != 3) {
                            charge_cnt++;
                        }
                        if (key_defect.getDefect_image1() != null && key_defect.getDefect_image1().trim().length() > 1) {
                            image_cnt++;
                        }
                        if (key_defect.getDefect_image2() != null && key_defect.getDefect_image2().trim().length() > 1) {
                            image_cnt++;
                        }
                        if (key_defect.getDefect_image3() != null && key_defect.getDefect_image3().trim().length() > 1) {
                            image_cnt++;
                        }
                    }
                }
            }
        }

        AbstractDao flatCleaningConfigDao = daoSession.getPI_flat_cleaning_configurationDao();
        if (flatCleaningConfigDao != null) {
            List<PI_flat_cleaning_configuration> cleaningConfigurations = flatCleaningConfigDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
            // Only the first cleaning configuration row is counted; any further rows for the same
            // handover are ignored.
            if (cleaningConfigurations.size() > 0) {
                // A non-blank cleaning level counts as one remark.
                String levelCategory = cleaningConfigurations.get(0).getFlat_cleaning_level();
                if (cleaningConfigurations.get(0).getChargetype() != null && cleaningConfigurations.get(0).getChargetype().length() > 0 && cleaningConfigurations.get(0).getCharge() != 3) {
                    charge_cnt++;
                }
                if (levelCategory != null && (!levelCategory.trim().isEmpty())) {
                    remark_cnt++;
                }

                if (cleaningConfigurations.get(0).getClean_image_1() != null && cleaningConfigurations.get(0).getClean_image_1().trim().length() > 0) {
                    image_cnt++;
                }

                if (cleaningConfigurations.get(0).getClean_image_2() != null && cleaningConfigurations.get(0).getClean_image_2().trim().length() > 0) {
                    image_cnt++;
                }

                if (cleaningConfigurations.get(0).getClean_image_3() != null && cleaningConfigurations.get(0).getClean_image_3().trim().length() > 0) {
                    image_cnt++;
                }

            }
        }

        PI_metersDao pI_metersDao = daoSession.getPI_metersDao();
        ArrayList<PI_meters> pi_metersList = (ArrayList<PI_meters>) pI_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(inspection_id)).list();
        for (int i = 0; i < pi_metersList.size(); i++) {
            PI_meters pi_meters = pi_metersList.get(i);
            if (pi_meters.getSnapShot_path() != null && pi_meters.getSnapShot_path().trim().length() > 1) {
                image_cnt++;
            }
        }

        documentdao = daoSession.getPiDocumentsInvoiceDao();
        // Documents are matched on Handover_id using the report uuid, not the numeric inspection
        // id.
        List documentsInvoices = documentdao.queryBuilder().where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(reportuuid)).list();

        int report_status = 0;
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        // unique() expects at most one master per uuid. No match leaves the status at 0.
        PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportuuid)).unique();
        if (pi_master != null && pi_master.getSignature_status()) {
            report_status = 1;
        }

        // Result layout for callers: [0] remarks, [1] charges, [2] images, [3] furniture, [4]
        // document count, [5] report status (1 when the matching PI_master is signed, else 0). For
        // example, two defects (one charged) with one photo each, one key photo, three furniture
        // pieces, no documents and an unsigned report give {2, 1, 3, 3, 0, 0}.
        return new int[]{remark_cnt, charge_cnt, image_cnt, furniture_cnt, (documentsInvoices != null && documentsInvoices.size() > 0) ? documentsInvoices.size() : 0, report_status};
    }


    /**
     * FI counterpart that returns only {remarks, charges, images}. Remarks are the number of
     * FI_Remarks rows. Images are item images plus up to three per remark.
     */
    private int[] getFIRemakrsCount(long inspection_id) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        FI_categoriesDao categoriesDao = daoSession.getFI_categoriesDao();
        FI_itemsDao itemsDao = daoSession.getFI_itemsDao();
        FI_RemarksDao remarksDao = daoSession.getFI_RemarksDao();

        List<FI_rooms> roomslist = daoSession.getFI_roomsDao().getListByRooms(inspection_id);
        int remark_cnt = 0;
        int chages_cnt = 0;
        int image_cnt = 0;
        for (int a = 0; a < roomslist.size(); a++) {
            // A room's stored charges_count is added only when both its remarks_count and
            // charges_count are set; otherwise that room adds no charges.
            if (roomslist.get(a).getRemarks_count() != null && roomslist.get(a).getCharges_count() != null) {
                chages_cnt += roomslist.get(a).getCharges_count();
            }
            List<FI_categories> categoriesList = categoriesDao.getListByRoomid((roomslist.get(a).getId()));
            for (FI_categories categories : categoriesList) {
                List<FI_items> itemsList = itemsDao.getListByCategoryId(categories.getId());
                for (FI_items items : itemsList) {
                    // FI image paths count when non-empty, without trimming, unlike the PI counts.
                    if (items.getImage_path() != null && items.getImage_path().length() > 0) {
                        image_cnt++;
                    }
                    List<FI_Remarks> remarkList = remarksDao.getListByItemId(items.getId());
                    if (remarkList != null && remarkList.size() > 0) {
                        remark_cnt += remarkList.size();
                    }
                    for (FI_Remarks remark : remarkList) {
                        if (remark.getImage_1_path() != null && remark.getImage_1_path().length() > 0) {
                            image_cnt++;
                        }
                        if (remark.getImage_2_path() != null && remark.getImage_2_path().length() > 0) {
                            image_cnt++;
                        }
                        if (remark.getImage_3_path() != null && remark.getImage_3_path().length() > 0) {
                            image_cnt++;
                        }
                    }
                }
            }

        }
        return new int[]{remark_cnt, chages_cnt, image_cnt};
    }

}
