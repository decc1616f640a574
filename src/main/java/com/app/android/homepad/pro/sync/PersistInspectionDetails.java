/*
 * Imports a server JSON batch of property objects into the local inspection database through
 * greenDAO DAOs. Each object can carry property inspections and furniture inspections; their
 * embedded base64 images are written, and the documents they reference are downloaded, under
 * external storage. copyInspectionDetails runs each object in a fixed order: upsert the object
 * row, delete any stored copy of every listed report (rows and report folder), insert shared room
 * rows and tenants, insert the nested inspection data, insert report-to-report links, then point
 * room maps at the new local report ids. Helpers pass almost everything through instance fields (a
 * DAO session, per-object maps from server keys to new row ids, scratch fields each call
 * overwrites), so calls on one instance must not overlap and helpers rely on maps filled earlier
 * in the same pass.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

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
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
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
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.database.Floor;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.Base64EndcodeDecode;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Holds the DAO handles, the per-object lookup maps and a large set of scratch fields that the
 * import helpers overwrite on every call. Almost every method reads or writes these fields instead
 * of local variables, so a later helper often depends on a field an earlier step left behind, such
 * as daoSession, rooms_ids_map, tenantsId or inspectioIds.
 */
public class PersistInspectionDetails {
    public static final int COLUMN_INDEX_ID = 0;
    public static final int COLUMN_INDEX_ROOM_REF_ID = 1;
    public static final int COLUMN_INDEX_VALUE=2;
    public static final int COLUMN_INDEX_OBJ_REF_CODE=3;
    public static final int COLUMN_INDEX_LANG_REF_ID=4;
    public static final int COLUMN_INDEX_EXTERNAL_ID=5;
    public static final int COLUMN_INDEX_EXTERNAL_TITLE=6;
    public static final int COLUMN_INDEX_IS_DEFAULT_TO_DEVICE=7;
    public static final int COLUMN_INDEX_IS_DELETED=8;
    /**
     * Counter for getPhotoFilename; it only grows for the lifetime of the instance, so two images
     * saved in the same second still get different file names.
     */
    int count=0;

    /**
     * Passed as the second HPDirectory argument when insertPIMaster and insertFIMaster build the
     * cover page directory, together with the current date.
     */
    public String cover_page = "Cover page";
    Context mConContext;
    ObjectsTableDao objectsTableDao = null;
    PI_masterDao pi_masterDao = null;
    PIRoomsDao piRoomsDao = null;
    ReportRoomMapsDao roomMapsDao = null;
    TenantsTableDao mTenantTableDao =null;
    Report_tenant_mapsDao rtmDAO = null;
    RoomElementsDao piRoomsElementsDao = null;
    PI_keysDao pi_keysDao = null;
    PI_metersDao pi_metersDao = null;
    PI_key_defectsDao key_defectsDao = null;
    RoomElementDefectsDao elementDefectsDao = null;
    RoomFurnitureDao roomFurnitureDao = null;
    PI_flat_diagnosticsDao pi_flat_diagnosticsDao = null;
    PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao = null;
    /**
     * Session that every DAO in this class is fetched from; clearFiObject(true) opens it on the
     * "InspectionsDatabase" connection at the start of copyInspectionDetails, and clearObjects or
     * clearFiObject with false drop it again.
     */
    private DaoSession daoSession;
    private String cover_image;
    private HPDirectory hpDirectory_cover;
    /**
     * Collects the handover_id of every property inspection seen in one copyInspectionDetails
     * call; insertPIMaster removes the id again for reports flagged for tracking, and the list is
     * returned under "PIHandovers". It is not reset per object, so it accumulates across all
     * objects of the batch.
     */
    List<String> property_inspectionids = null;
    Map<String, List<String>> linked_tenants_map = null;
    /**
     * Scratch buffer and result path for storeImage and storeImage_cover; both are overwritten by
     * each image stored.
     */
    byte[] imgBytes=null;
    String img_path ="";
    JsonArray property_inspections_delet = null;
    JsonObject jobject = null;
    String obj_UUID = null;
    JsonObject piobject = null;
    String report_uuid = null;
    String fi_report_uuid = null;
    JsonArray roomcommon_informationjsonArray = null;
    JsonObject roomcommonobject = null;
    JsonArray property_inspections = null;
    JsonArray roomjsonArray = null;
    JsonArray fi_generals_array = null;
    JsonObject fi_generals_object = null;
    JsonObject roomeleobject = null;
    String no_of_defects = null;
    JsonArray elementdefjsonArray = null;
    JsonObject eledefobject = null;
    JsonArray room_elementsjsonArray = null;
    JsonObject roomobject = null;
    JsonElement element = null;
    JsonArray room_furniturejsonArray = null;
    JsonObject room_furnitureobject = null;
    JsonArray keysjsonArray = null;
    JsonObject keysobject = null;
    JsonArray key_defectsjsonArray = null;
    JsonObject keysdefectobject=null;
    JsonArray metersjsonArray = null;
    Integer k_id;
    JsonObject metersobject = null;
    JsonArray linked_tenantsjsonArray = null;
    List<String> linked_tenants = null;
    String linked_tenantid = null;
    JsonObject genjsonObject = null;
    JsonObject cleaningjsonObject = null;
    JsonObject diagnosticsjsonObject = null;
    JsonArray diagnostic_listjsonArray = null;
    JsonArray elementMultiComplementsonArray;
    JsonObject roomElementCompleObject;
    RoomsElement roomsElement = null;
    /**
     * Report row loaded by checkReportExistAndDelete; every child query in that method filters on
     * its id or uuid, so it must be loaded before any of those deletes run.
     */
    PI_master mPI_master = null;
    Cursor curser = null;
    RoomElements elements = null,elementss=null;
    RoomElementCompliments roomElementComplements;
    String file_pth = "";
    String photoFileName;
    FileOutputStream fos;
    File photoFile = null, mFolder;
    String is_in_order = null, is_normally_used = null, is_new = null;
    String ext_compl_ref_id = null;
    TenantsTable tenants = null;
    String uu_id = null;
    List<String> tenant_ids = null;
    String inspection_id = null;
   /**
    * Local row id of the most recently inserted tenant; insertFITenants returns it even when that
    * call inserted nothing.
    */
   long tenant_id =0 ;
   ReportRoomMaps room_map = null;
    /**
     * Row id of the last ReportRoomMaps row written by insertPIRoomsCommonInfo.
     */
    private long room_common_id;
    /**
     * Server room key read from room_id_of_rooms_main, used to look up the local Rooms id in
     * rooms_ids_map.
     */
    String roomCommonsId;
    HPDirectory dir;
    String room_general_image1 = null;
    String room_general_image2 = null;
    String room_general_image3 = null;
    String image_dir;
    PIRooms room = null;
    PI_master master = null;
    String mbrc = null;
    String infrp = null;
    String onfrp = null;
    ObjectsTable obj = null;
    String ts = null;
    JsonArray jsonarray = null;
    PI_keys keys = null;
    String defect_image1 = null, defect_image2 = null, defect_image3 = null;
    String ext_key_ref_id = null;
    String external_metertype_ref_id = null;
    String meter_snap_shot = null;
    String external_defecttype_ref_id = null;
    PI_meters meters = null;
    PI_key_defects keyDefects = null;
    HPDirectory dir_keys;
    RoomElementDefects elementDefects = null;
    PI_meters meter = null;
    String furniture_image1 = null, furniture_image2 = null, furniture_image3 = null;
    RoomFurniture roomFurniture = null;

    PI_flat_cleaning_configuration pi_flat_cleaning_configuration = null;
    JsonElement elementCharge;
    JsonArray categ_ListjsonArray = null;
    String image_1 = null;
    String image_2 = null;
    String image_3 = null;

    JsonObject catobject = null;
    PI_configured_cleaning_categories categories = null;
    Report_tenant_mapsDao mReport_tenant_mapsDao = null;
    List<Report_tenant_maps> report_tenant_mapslist = null;
    List<TenantsTable> tenantsTableslist = null;
    PI_flat_diagnosticsDao mPI_flat_diagnosticsDao = null;
    List<PI_flat_diagnostics> flatDiagnosticlist = null;
    PI_flat_cleaning_configurationDao mPI_flat_cleaning_configurationDao = null;
    PI_configured_cleaning_categoriesDao mPI_configured_cleaning_categoriesDao = null;
    List<PI_flat_cleaning_configuration> flat_cleaning_configurationlist = null;
    List<PI_configured_cleaning_categories> configured_cleaning_categorieslist = null;
    PI_metersDao countersDAO = null;
    List<PI_meters> counterlist = null;
    ReportRoomMapsDao mReportRoomMapDao = null;
    PIRoomsDao mPIRoomsDao = null;
    RoomElementsDao mRoomElementsDao = null;
    RoomElementDefectsDao roomDefectDAO = null;
    RoomElementComplimentsDao elementComplementDAO = null;
    RoomFurnitureDao furnitureDAO = null;
    RoomsDao roomsDAO = null;
    List<ReportRoomMaps> reportRoomMaplist = null;
    List<Rooms> roomlist = null;
    List<PIRooms> piRoomslist = null;
    List<RoomElements> roomElementlist = null;
    List<RoomElementDefects> roomElementDefectlist = null;
    List<RoomElementCompliments> roomElementComplementslist = null;
    List<RoomFurniture> roomFurniturelist = null;
    PI_keysDao keyDAO = null;
    PI_key_defectsDao defectDAO = null;
    List<PI_keys> keylist = null;
    List<PI_key_defects> keyDefectlist = null;

    JsonArray tenantsjsonArray = null;
    JsonObject tenantsbject = null;
    String remarks = null;
    String diagt = null;
    PI_flat_diagnostics diagnostics = null;
    PiDocumentsInvoiceDao piDocumentsDao = null;

    FI_master fiMaster = null;
    FI_master mFI_master = null;
    FI_masterDao fi_masterDao = null;
    FI_roomsDao fiRoomsDao = null;
    FI_categoriesDao categoriesDao = null;
    FI_itemsDao itemsDao = null;
    FI_RemarksDao remarksDao = null;
    FI_cleaning_configurationDao cleaningConfigDao = null;
    FI_rooms fiRoom = null;
    JsonArray categoriesArray = null;
    JsonObject categoriesObject = null;
    JsonArray itemsArray = null;
    JsonObject itemsObject = null;
    JsonArray remarksArray = null;
    JsonObject remarksObject = null;
    FI_categories category;
    FI_cleaning_configuration cleaningConfig;
    FI_Remarks remark;
    FI_items fi_item;
    List<FI_rooms> fiRoomsList = null;
    List<FI_categories> fiCategoriesList = null;
    List<FI_items> fiItemsList = null;
    List<FI_Remarks> remarksList = null;
    JsonArray furniture_inspections_delet = null;
    JsonObject fiobject = null;
    JsonArray furniture_inspections = null;
    String row_id = null;
    List<String> furniture_inspectionids = null;
    /**
     * Server report id to local row id (as a String) for every PI and FI report inserted by this
     * instance. Unlike inspectioIds it is never reset, so insertReportReportMaps can resolve a
     * report inserted while an earlier object of the batch, or an earlier call, was processed.
     */
    HashMap<String, String> hashMapRoom_report = new HashMap<String, String>();

    /**
     * Shared, lazily created formats used only by dateFormatyyyyMMddTenant; being static, they are
     * shared by every instance of this class.
     */
    static SimpleDateFormat fromUserTeanat, myFormatTenant;
    Report_report_maps report_report_maps;
    JsonArray reportLinkingArray;
    private JsonElement remarkCharge;
    private JSONObject remarkChargeobject;
    JsonObject reportLinkingInformationObject;
    Report_report_maps report_maps;
    Report_report_mapsDao report_mapsDao;
    PI_master pi_master;
    /**
     * Per object: server handover_id or finspection_id to the new local PI_master or FI_master row
     * id, recreated for each object and read by insertReportReportMaps.
     */
    HashMap<String, Integer> inspectioIds;
    /**
     * Per object: tenant uuid to the local TenantsTable row id, filled by the two-argument
     * insertTenants and read by insertTenantReportMapping, so an object's tenants must be inserted
     * before its inspections link to them.
     */
    HashMap<String, Long> tenantsId;
    /**
     * Per object: server room id to the local Rooms row id. insertPIRoomsCommonInfo fills it, and
     * insertPIRooms, insertFIRooms and updatereportRoomMaps read it, so the shared room list has
     * to be processed before any inspection rooms.
     */
    private Map<String, Integer> rooms_ids_map = null;
    private File fileDir_cover;
   /**
    * Uuids of reports whose previous local copy exists and is not marked deleted, gathered by
    * checkReportExistAndDelete during one object's delete pass and handed to insertPIMaster to
    * decide the tracking-only flag.
    */
   private Set<String> report_uuids = new HashSet<>();
   /**
    * Floor lookup built per copyInspectionDetails call; insertHPObject reads its titles for the
    * floor type.
    */
   Floor fc;
   /**
    * Stores a summed defect count on the shared Rooms row; when no row matches the id, nothing
    * changes. copyInspectionDetails calls it once per inspection room with the total of its
    * elements, so the last inspection room pointing at a Rooms row sets its count.
    */
   void updateRoomDefect(long room_common_id, int defect_sum) {
       RoomsDao roomsDao = daoSession.getRoomsDao();
       Rooms room = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(room_common_id)).unique();
       if (room != null) {
           room.setmRoomDefectCount(defect_sum);
           roomsDao.update(room);
       }
   }

    /**
     * Removes a file or a whole tree depth first: children go before their directory, because
     * File.delete does not remove a directory that still has entries.
     */
    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Removes the locally stored copy of one property inspection before it is downloaded again.
     * Without the tracking flag its report folder is deleted first; then the PI_master row is
     * looked up by uuid and, if none exists, nothing else happens. Children are deleted bottom-up:
     * key defects, keys, meters, element defects and complements, elements, furniture, inspection
     * rooms, room maps, diagnostics, cleaning categories and configurations, tenants with their
     * maps, documents, and last the master row. Shared Rooms rows are left in place.
     */
    private void checkReportExistAndDelete(String report_uuid, String obj_uuid, int is_it_for_tracking_feature) {
        File file;
        if (is_it_for_tracking_feature != 1) {
            // Folder layout is <root>/<object uuid>/property_inspection/<report uuid>;
            // isReportDirectory must confirm the resolved folder lies inside that object's
            // property_inspection folder before the recursive delete runs.
            String path_Report = String.format(rootDirectory(mConContext) + "/%s/property_inspection/%s", obj_uuid, report_uuid);
            file = new File(path_Report);
            if (file.exists() && isReportDirectory(file, obj_uuid, "property_inspection")) {
                DeleteRecursive(file);
            }
        }
        pi_masterDao = daoSession.getPI_masterDao();
        if (mPI_master == null) {

        } else {
            mPI_master = null;
        }
        mPI_master = pi_masterDao.queryBuilder().
                where(PI_masterDao.Properties.Uuid.eq(report_uuid)).unique();
        // No stored report means nothing to delete and the uuid is not added to report_uuids, so
        // insertPIMaster treats a tracking report with this uuid as tracking-only.
        if (mPI_master == null) {
            return;
        }
        // A row whose IsDeleted is null or 1 has its folder removed even for tracking reports; any
        // other value records the uuid as an existing, live report. Example: IsDeleted 0 on a
        // tracking report keeps the folder and puts the uuid into report_uuids.
        if (mPI_master.getIsDeleted() == null || mPI_master.getIsDeleted() == 1) {
            String path_Report = String.format(rootDirectory(mConContext) + "/%s/property_inspection/%s", obj_uuid, report_uuid);
            file = new File(path_Report);
            if (file.exists() && isReportDirectory(file, obj_uuid, "property_inspection")) {
                DeleteRecursive(file);
            }
        } else {
            report_uuids.add(report_uuid);
        }

        if (keyDAO == null) {

        } else {
            keyDAO = null;
        }
        keyDAO = daoSession.getPI_keysDao();

        if (defectDAO == null) {

        } else {
            defectDAO = null;
        }
        defectDAO = daoSession.getPI_key_defectsDao();

        if (keylist == null) {

        } else {
            keylist = null;
        }
        // Keys are found by Handover_id equal to the master row id; each key's defects are removed
        // before the keys themselves so no defect is left pointing at a deleted key.
        keylist = keyDAO.queryBuilder().
                where(PI_keysDao.Properties.Handover_id.eq(mPI_master.getId())).list();
        for (int b = 0; b < keylist.size(); b++) {
            if (keyDefectlist == null) {

            } else {
                keyDefectlist = null;
            }
            keyDefectlist = defectDAO.queryBuilder().
                    where(PI_key_defectsDao.Properties.Key_id.eq(keylist.get(b).getId())).list();
            if ((keyDefectlist != null) && (keyDefectlist.size() > 0)) {
                defectDAO.deleteInTx(keyDefectlist);
            }
        }
        if ((keylist != null) && (keylist.size() > 0)) {
            keyDAO.deleteInTx(keylist);
        }

        if (countersDAO == null) {

        } else {
            countersDAO = null;
        }
        countersDAO = daoSession.getPI_metersDao();

        if (counterlist == null) {

        } else {
            counterlist = null;
        }
        counterlist = countersDAO.queryBuilder().
                where(PI_metersDao.Properties.Handover_id.eq(mPI_master.getId())).list();
        if ((counterlist != null) && (counterlist.size() > 0)) {
            countersDAO.deleteInTx(counterlist);
        }

        if (mReportRoomMapDao == null) {

        } else {
            mReportRoomMapDao = null;
        }
        mReportRoomMapDao = daoSession.getReportRoomMapsDao();

        if (roomsDAO == null) {

        } else {
            roomsDAO = null;
        }
        roomsDAO = daoSession.getRoomsDao();

        if (mPIRoomsDao == null) {

        } else {
            mPIRoomsDao = null;
        }
        mPIRoomsDao = daoSession.getPIRoomsDao();

        if (mRoomElementsDao == null) {

        } else {
            mRoomElementsDao = null;
        }
        mRoomElementsDao = daoSession.getRoomElementsDao();

        if (roomDefectDAO == null) {

        } else {
            roomDefectDAO = null;
        }
        roomDefectDAO = daoSession.getRoomElementDefectsDao();

        if (elementComplementDAO == null) {

        } else {
            elementComplementDAO = null;
        }
        elementComplementDAO = daoSession.getRoomElementComplimentsDao();

        if (furnitureDAO == null) {

        } else {
            furnitureDAO = null;
        }
        furnitureDAO = daoSession.getRoomFurnitureDao();

        if (reportRoomMaplist == null) {

        } else {
            reportRoomMaplist = null;
        }
        // Room maps are matched by report uuid, and each map leads to its shared Rooms row; the
        // inspection rooms below are then filtered by both room id and this report's id, so
        // inspection rooms of other reports sharing the same Rooms row are kept.
        reportRoomMaplist = mReportRoomMapDao.queryBuilder().
                where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(report_uuid)).list();
        for (int r = 0; r < reportRoomMaplist.size(); r++) {

            if (roomlist == null) {

            } else {
                roomlist = null;
            }
            roomlist = roomsDAO.queryBuilder().
                    where(RoomsDao.Properties.Id.eq(reportRoomMaplist.get(r).getRoom_id())).list();

            for (int rl = 0; rl < roomlist.size(); rl++) {

                if (piRoomslist == null) {

                } else {
                    piRoomslist = null;
                }
                piRoomslist = mPIRoomsDao.queryBuilder().
                        where(PIRoomsDao.Properties.Room_id.eq(roomlist.get(rl).getId()), PIRoomsDao.Properties.Inspection_id.eq(mPI_master.getId())).list();

                for (int p = 0; p < piRoomslist.size(); p++) {

                    if (roomElementlist == null) {

                    } else {
                        roomElementlist = null;
                    }
                    roomElementlist = mRoomElementsDao.queryBuilder().
                            where(RoomElementsDao.Properties.Room_id.eq(piRoomslist.get(p).getId())).list();

                    for (int re = 0; re < roomElementlist.size(); re++) {

                        if (roomElementDefectlist == null) {

                        } else {
                            roomElementDefectlist = null;
                        }
                        // The element id is turned into a String before the comparison with
                        // Element_id.
                        roomElementDefectlist = roomDefectDAO.queryBuilder().
                                where(RoomElementDefectsDao.Properties.Element_id.eq(roomElementlist.get(re).getId() + "")).list();
                        if ((roomElementDefectlist != null) && (roomElementDefectlist.size() > 0)) {
                            roomDefectDAO.deleteInTx(roomElementDefectlist);
                        }
                        if (roomElementComplementslist == null) {

                        } else {
                            roomElementComplementslist = null;
                        }
                        roomElementComplementslist = elementComplementDAO.queryBuilder().
                                where(RoomElementComplimentsDao.Properties.ElementId.eq(roomElementlist.get(re).getId())).list();
                        if ((roomElementComplementslist != null) && (roomElementComplementslist.size() > 0)) {
                            elementComplementDAO.deleteInTx(roomElementComplementslist);
                        }

                    }
                    // Elements are deleted only after the defects and complements of every element
                    // in the list have gone.
                    if ((roomElementlist != null) && (roomElementlist.size() > 0)) {
                        mRoomElementsDao.deleteInTx(roomElementlist);
                    }

                    if (roomFurniturelist == null) {

                    } else {
                        roomFurniturelist = null;
                    }
                    roomFurniturelist = furnitureDAO.queryBuilder().
                            where(RoomFurnitureDao.Properties.Room_id.eq(piRoomslist.get(p).getId())).list();
                    if ((roomFurniturelist != null) && (roomFurniturelist.size() > 0)) {
                        furnitureDAO.deleteInTx(roomFurniturelist);
                    }
                }
                if ((piRoomslist != null) && (piRoomslist.size() > 0)) {
                    mPIRoomsDao.deleteInTx(piRoomslist);
                }
            }
        }
        // The maps are deleted after all inspection rooms reached through them; the list comes
        // from a query and is never null, and an empty list deletes nothing.
        mReportRoomMapDao.deleteInTx(reportRoomMaplist);

        if (mPI_flat_diagnosticsDao == null) {

        } else {
            mPI_flat_diagnosticsDao = null;
        }
        mPI_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();

        if (flatDiagnosticlist == null) {

        } else {
            flatDiagnosticlist = null;
        }
        flatDiagnosticlist = mPI_flat_diagnosticsDao.queryBuilder().
                where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(mPI_master.getId())).list();
        if ((flatDiagnosticlist != null) && (flatDiagnosticlist.size() > 0)) {
            mPI_flat_diagnosticsDao.deleteInTx(flatDiagnosticlist);
        }

        if (mPI_flat_cleaning_configurationDao == null) {

        } else {
            mPI_flat_cleaning_configurationDao = null;
        }
        mPI_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();

        if (mPI_configured_cleaning_categoriesDao == null) {

        } else {
            mPI_configured_cleaning_categoriesDao = null;
        }
        mPI_configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

        if (flat_cleaning_configurationlist == null) {

        } else {
            flat_cleaning_configurationlist = null;
        }
        // Cleaning configurations are matched by the master id; each one's configured categories
        // reference it through Config_Id and are removed first.
        flat_cleaning_configurationlist = mPI_flat_cleaning_configurationDao.queryBuilder().
                where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(mPI_master.getId())).list();
        for (int f = 0; f < flat_cleaning_configurationlist.size(); f++) {

            if (configured_cleaning_categorieslist == null) {

            } else {
                configured_cleaning_categorieslist = null;
            }
            configured_cleaning_categorieslist = mPI_configured_cleaning_categoriesDao.queryBuilder().
                    where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(flat_cleaning_configurationlist.get(f).getId())).list();
            if ((configured_cleaning_categorieslist != null) && (configured_cleaning_categorieslist.size() > 0)) {
                mPI_configured_cleaning_categoriesDao.deleteInTx(configured_cleaning_categorieslist);
            }
        }
        if ((flat_cleaning_configurationlist != null) && (flat_cleaning_configurationlist.size() > 0)) {
            mPI_flat_cleaning_configurationDao.deleteInTx(flat_cleaning_configurationlist);
        }

        if (mReport_tenant_mapsDao == null) {

        } else {
            mReport_tenant_mapsDao = null;
        }
        mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        mTenantTableDao =daoSession.getTenantsTableDao();

        if (report_tenant_mapslist == null) {

        } else {
            report_tenant_mapslist = null;
        }
        // Tenant maps are matched by report uuid; every tenant row a map points at is deleted,
        // then the maps, so tenants are not kept for reuse by the next import.
        report_tenant_mapslist = mReport_tenant_mapsDao.queryBuilder().
                where(Report_tenant_mapsDao.Properties.Report_uuid.eq(mPI_master.getUuid())).list();
        for (int t = 0; t < report_tenant_mapslist.size(); t++) {

            if (tenantsTableslist == null) {

            } else {
                tenantsTableslist = null;

            }
            tenantsTableslist = mTenantTableDao.queryBuilder().
                    where(TenantsTableDao.Properties.Id.eq(report_tenant_mapslist.get(t).getTenant_id())).list();
            if ((tenantsTableslist != null) && (tenantsTableslist.size() > 0)) {
                mTenantTableDao.deleteInTx(tenantsTableslist);
            }
        }
        if ((report_tenant_mapslist != null) && (report_tenant_mapslist.size() > 0)) {
            mReport_tenant_mapsDao.deleteInTx(report_tenant_mapslist);
        }

        // Documents store the report uuid in Handover_id, as insertDocuments writes it. Any
        // exception here is swallowed, so a failure cannot stop the master row below from being
        // removed.
        try {
            if (piDocumentsDao == null) {
                piDocumentsDao = daoSession.getPiDocumentsInvoiceDao();
            }

            List<PiDocumentsInvoice> documents = piDocumentsDao.queryBuilder().where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(mPI_master.getUuid())).list();
            for (PiDocumentsInvoice piDocumentsInvoice : documents) {
                piDocumentsDao.delete(piDocumentsInvoice);
            }
        } catch (Exception ignored) {
        }
        // A tracking report keeps its master row; insertPIMaster later finds it by uuid, carries
        // over its final PDF path and replaces it.
        if (is_it_for_tracking_feature != 1) {
            pi_masterDao.delete(mPI_master);
        }


    }

    /**
     * Builds <external storage>/Homepad from the platform's external storage path; every report
     * folder deleted by this class is resolved under it.
     */
    public String rootDirectory(Context ctx) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Homepad";
    }

    /**
     * Returns true only when both paths, after canonical resolution, are strictly nested:
     * <root>/<obj>/<folder> lies under root, and the target lies under that folder. The trailing
     * separator in each prefix test stops sibling names from matching; for example a target of
     * <root>/A/property_inspection2/R is rejected for folder property_inspection, and the folder
     * itself is rejected as a target. Canonicalising first also resolves ".." segments before
     * comparing.
     */
    private boolean isReportDirectory(File file, String obj_uuid, String folder) {
        try {
            File root = new File(rootDirectory(mConContext)).getCanonicalFile();
            File reports = new File(new File(root, obj_uuid), folder).getCanonicalFile();
            String target = file.getCanonicalPath();
            return reports.getPath().startsWith(root.getPath() + File.separator)
                    && target.startsWith(reports.getPath() + File.separator);
        } catch (IOException e) {
            // When canonical resolution fails the answer is false, so callers skip the delete
            // rather than risk removing an unresolved path.
            return false;
        }
    }

    /**
     * Saves one cleaning configuration for an inspection and then its categories. Images go into
     * the GENERALS directory of this object and inspection; an image's comment is read only when
     * the image itself is non-empty. The keys image_1 to image_3, remarks and
     * handover_flat_cleaning_configuration_uuid must be present, since Gson returns null for a
     * missing key and getAsString on it throws.
     */
    private void insertCleaning(JsonObject cleaningObjects, PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao, long id, String insp_uuid, String obj_uuid, Context ctx) {
        pi_flat_cleaning_configuration = new PI_flat_cleaning_configuration();
        if (dir != null) {
            dir = null;
        }
        dir = new HPDirectory(HPDirectoryTypes.GENERALS, obj_uuid, insp_uuid, ctx);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = dir.getImageDir();

        if (image_1 != null) {
            image_1 = null;
        }
        image_1 = cleaningObjects.get("image_1").getAsString();
        if (image_1 == null || image_1.equals("")) {
            pi_flat_cleaning_configuration.setClean_image_1("");
        } else {
            pi_flat_cleaning_configuration.setClean_image_1(storeImage(image_1, image_dir, ctx));
            pi_flat_cleaning_configuration.setClean_image_1_comment(cleaningObjects.get("image_1_comment").getAsString());
        }

        if (image_2 != null) {
            image_2 = null;
        }
        image_2 = cleaningObjects.get("image_2").getAsString();
        if (image_2 == null || image_2.equals("")) {
            pi_flat_cleaning_configuration.setClean_image_2("");
        } else {
            pi_flat_cleaning_configuration.setClean_image_2(storeImage(image_2, image_dir, ctx));
            pi_flat_cleaning_configuration.setClean_image_2_comment(cleaningObjects.get("image_2_comment").getAsString());
        }

        if (image_3 != null) {
            image_3 = null;
        }
        image_3 = cleaningObjects.get("image_3").getAsString();
        if (image_3 == null || image_3.equals("")) {
            pi_flat_cleaning_configuration.setClean_image_3("");
        } else {
            pi_flat_cleaning_configuration.setClean_image_3(storeImage(image_3, image_dir, ctx));
            pi_flat_cleaning_configuration.setClean_image_3_comment(cleaningObjects.get("image_3_comment").getAsString());
        }
        // The charge is kept only when it is a JSON object; its full JSON text is stored as the
        // charge type, and charge becomes 3 when tenant_type is 3 and 0 for any other value.
        // Example: {"tenant_type":3} gives 3 and {"tenant_type":1} gives 0; an object without
        // tenant_type leaves charge unset.
        if (cleaningObjects.has("charge")) {
            if (elementCharge != null) {
                elementCharge = null;
            }
            elementCharge = cleaningObjects.get("charge");
            if ((elementCharge != null) && (elementCharge instanceof JsonObject)) {
                pi_flat_cleaning_configuration.setChargetype(cleaningObjects.get("charge").getAsJsonObject().toString());
                JsonObject jsonObject = elementCharge.getAsJsonObject();
                if (jsonObject.has("tenant_type")) {
                    if (jsonObject.get("tenant_type").getAsInt() == 3)
                        pi_flat_cleaning_configuration.setCharge(3);
                    else
                        pi_flat_cleaning_configuration.setCharge(0);
                }
            }
        }
        if (cleaningObjects.has("flat_cleaning_level")) {
            pi_flat_cleaning_configuration.setFlat_cleaning_level(cleaningObjects.get("flat_cleaning_level").getAsString());
        }

        pi_flat_cleaning_configuration.setHandover_id(id);
        pi_flat_cleaning_configuration.setRemarks(cleaningObjects.get("remarks").getAsString());
        pi_flat_cleaning_configuration.setFcc_uuid(cleaningObjects.get("handover_flat_cleaning_configuration_uuid").getAsString());
        if (cleaningObjects.has("parent_report_handover_flat_cleaning_configuration_uuid")) {
            pi_flat_cleaning_configuration.setParent_fcc_uuid(cleaningObjects.get("parent_report_handover_flat_cleaning_configuration_uuid").getAsString());
        }
        // Plain insert returns the new row id, which each category below stores as Config_Id; the
        // configuration must therefore be inserted before its categories.
        long id_for_categories = pi_flat_cleaning_configurationDao.insert(pi_flat_cleaning_configuration);

        if (categ_ListjsonArray != null) {

            categ_ListjsonArray = null;
        }
        categ_ListjsonArray = getJSONArray(cleaningObjects, "categ_List");

        if (categ_ListjsonArray != null && categ_ListjsonArray.size() > 0) {
            PI_configured_cleaning_categoriesDao pi_configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
            for (int cl = 0; cl < categ_ListjsonArray.size(); cl++) {
                if (catobject != null) {

                    catobject = null;
                }
                catobject = categ_ListjsonArray.get(cl).getAsJsonObject();
                if (categories != null) {

                    categories = null;
                }
                categories = new PI_configured_cleaning_categories();
                categories.setCategory_name(catobject.get("category_name").getAsString());
                categories.setCategory_clean_level(catobject.get("category_clean_level").getAsString());
                categories.setCategory_remarks(catobject.get("category_remarks").getAsString());
                // The row id is narrowed to int to fit Config_Id; downloaded categories get 0 for
                // both external reference ids.
                categories.setConfig_Id((int) id_for_categories);
                categories.setExternal_category_ref_id(0);
                categories.setExternal_category_element_ref_id(0);
                categories.setCcc_uuid(catobject.get("configured_cleaning_category_uuid").getAsString());
                if (catobject.has("parent_report_configured_cleaning_category_uuid")) {
                    categories.setParent_ccc_uuid(catobject.get("parent_report_configured_cleaning_category_uuid").getAsString());
                }
                pi_configured_cleaning_categoriesDao.insert(categories);
            }
        }
    }

    /**
     * Builds one furniture row for an inspection room and returns its new id. Every field except
     * handover_room_furniture_uuid is optional and only set when its key exists. Images are
     * decoded and written into the INSPECTIONS image directory of this object and inspection.
     */
    private long saveRoomFurniture(JsonObject furnitureObject, RoomFurnitureDao furnitureDAO, Integer roomid, String insp_uuid, String obj_uuid, Context ctx) {
        if (roomFurniture != null) {
            roomFurniture = null;
        }
        roomFurniture = new RoomFurniture();

        if (furnitureObject.has("furniture_name")) {
            roomFurniture.setType_ref_code(furnitureObject.get("furniture_name").getAsString());
        }
        // An empty reference id is stored as 0; any other value must parse as an int, otherwise
        // Integer.parseInt throws and the import stops.
        if (furnitureObject.has("external_furnituretype_ref_id")) {
            String external_furnituretype_ref_id = furnitureObject.get("external_furnituretype_ref_id").getAsString();
            if (external_furnituretype_ref_id == null || external_furnituretype_ref_id.equals("")) {
                roomFurniture.setExternal_furnituretype_ref_id(0);
            } else {
                roomFurniture.setExternal_furnituretype_ref_id(Integer.parseInt(external_furnituretype_ref_id));
            }
        }
        if (furnitureObject.has("furniture_Descripion")) {
            roomFurniture.setDescription(furnitureObject.get("furniture_Descripion").getAsString());
        }
        if (dir != null) {
            dir = null;
        }
        dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, obj_uuid, insp_uuid, ctx);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = dir.getImageDir();
        if (furnitureObject.has("furniture_image1")) {
            if (furniture_image1 != null) {

                furniture_image1 = null;
            }
            furniture_image1 = furnitureObject.get("furniture_image1").getAsString();

            if (furniture_image1 == null || furniture_image1.equals("")) {
                roomFurniture.setImage1("");
            } else {
                String pathimage1 = storeImage(furniture_image1, image_dir, ctx);
                roomFurniture.setImage1(pathimage1);

            }
        }

        if (furnitureObject.has("furniture_image2")) {
            if (furniture_image2 != null) {

                furniture_image2 = null;
            }
            furniture_image2 = furnitureObject.get("furniture_image2").getAsString();
            if (furniture_image2 == null || furniture_image2.equals("")) {
                roomFurniture.setImage2("");
            } else {
                roomFurniture.setImage2(storeImage(furniture_image2, image_dir, ctx));
            }

        }
        if (furnitureObject.has("furniture_image3")) {
            if (furniture_image3 != null) {

                furniture_image3 = null;
            }
            furniture_image3 = furnitureObject.get("furniture_image3").getAsString();
            if (furniture_image3 == null || furniture_image3.equals("")) {
                roomFurniture.setImage3("");
            } else {
                roomFurniture.setImage3(storeImage(furniture_image3, image_dir, ctx));
            }

        }

        if (furnitureObject.has("furniture_image1_comment")) {
            roomFurniture.setImage1_comment(furnitureObject.get("furniture_image1_comment").getAsString());
        }
        if (furnitureObject.has("furniture_image2_comment")) {
            roomFurniture.setImage2_comment(furnitureObject.get("furniture_image2_comment").getAsString());
        }
        if (furnitureObject.has("furniture_image3_comment")) {
            roomFurniture.setImage3_comment(furnitureObject.get("furniture_image3_comment").getAsString());
        }
        if (furnitureObject.has("date_of_creation")) {
            roomFurniture.setDate_of_creation(furnitureObject.get("date_of_creation").getAsString());
        }
        if (furnitureObject.has("date_of_last_modified")) {
            roomFurniture.setDate_of_modification(furnitureObject.get("date_of_last_modified").getAsString());
        }

        roomFurniture.setRoom_furniture_uuid(furnitureObject.get("handover_room_furniture_uuid").getAsString());
        if (furnitureObject.has("parent_report_handover_room_furniture_uuid")) {
            roomFurniture.setParent_room_furniture_uuid(furnitureObject.get("parent_report_handover_room_furniture_uuid").getAsString());
        }
        // roomid is the local inspection room id from insertPIRooms, not the shared Rooms id.
        roomFurniture.setRoom_id(roomid.longValue());

        return furnitureDAO.insert(roomFurniture);
    }

    /**
     * Builds one defect row for a room element and returns its new id. Fields are set only when
     * their key is present, except room_element_defect_uuid, which is required. Charge handling
     * matches insertCleaning: a JSON-object charge is stored as text, and tenant_type 3 gives
     * charge 3 and anything else 0.
     */
    private long insertElementDefects(JsonObject elementDefectsobject, RoomElementDefectsDao elementDefectsDaoobj, long element_id, String insp_uuid, String obj_uuid, Context ctx) {
        if (elementDefects != null) {
            elementDefects = null;
        }
        elementDefects = new RoomElementDefects();

        if (elementDefectsobject.has("defect_name")) {
            elementDefects.setTitle(elementDefectsobject.get("defect_name").getAsString());
        }
        // An empty external defect type becomes 0; a non-numeric value makes Integer.parseInt
        // throw.
        if (elementDefectsobject.has("external_defecttype_ref_id")) {
            if (external_defecttype_ref_id != null) {

                external_defecttype_ref_id = null;
            }
            external_defecttype_ref_id = elementDefectsobject.get("external_defecttype_ref_id").getAsString();
            if (external_defecttype_ref_id == null || external_defecttype_ref_id.equals("")) {
                elementDefects.setExternal_defecttype_ref_id(0);
            } else {
                elementDefects.setExternal_defecttype_ref_id(Integer.parseInt(external_defecttype_ref_id));
            }
        }

        if (elementDefectsobject.has("defect_descripion")) {
            elementDefects.setDescription(elementDefectsobject.get("defect_descripion").getAsString());
        }

        if (elementDefectsobject.has("charge")) {
            if (elementCharge != null) {
                elementCharge = null;
            }
            elementCharge = elementDefectsobject.get("charge");
            if ((elementCharge != null) && (elementCharge instanceof JsonObject)) {
                elementDefects.setDefect_charge_type(elementDefectsobject.get("charge").getAsJsonObject().toString());
                JsonObject jsonObject = elementCharge.getAsJsonObject();
                if (jsonObject.has("tenant_type")) {
                    if (jsonObject.get("tenant_type").getAsInt() == 3)
                        elementDefects.setCharge(3);
                    else
                        elementDefects.setCharge(0);
                }
            }
        }

        if (dir != null) {
            dir = null;
        }
        dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, obj_uuid, insp_uuid, ctx);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = dir.getImageDir();
        if (elementDefectsobject.has("defect_image1")) {
            if (defect_image1 != null) {

                defect_image1 = null;
            }
            defect_image1 = elementDefectsobject.get("defect_image1").getAsString();
            if (defect_image1 == null || defect_image1.equals("")) {
                elementDefects.setDefect_image1("");
            } else {
                String pathimage1 = storeImage(defect_image1, image_dir, ctx);
                elementDefects.setDefect_image1(pathimage1);

            }
        }

        if (elementDefectsobject.has("defect_image2")) {
            if (defect_image2 != null) {

                defect_image2 = null;
            }
            defect_image2 = elementDefectsobject.get("defect_image2").getAsString();
            if (defect_image2 == null || defect_image2.equals("")) {
                elementDefects.setDefect_image2("");
            } else {
                elementDefects.setDefect_image2(storeImage(defect_image2, image_dir, ctx));
            }

        }
        if (elementDefectsobject.has("defect_image3")) {
            if (defect_image3 != null) {

                defect_image3 = null;
            }
            defect_image3 = elementDefectsobject.get("defect_image3").getAsString();
            if (defect_image3 == null || defect_image3.equals("")) {
                elementDefects.setDefect_image3("");
            } else {
                elementDefects.setDefect_image3(storeImage(defect_image3, image_dir, ctx));
            }

        }

        if (elementDefectsobject.has("defect_image1_comment")) {
            elementDefects.setDefect_image1_comment(elementDefectsobject.get("defect_image1_comment").getAsString());
        }
        if (elementDefectsobject.has("defect_image2_comment")) {
            elementDefects.setDefect_image2_comment(elementDefectsobject.get("defect_image2_comment").getAsString());
        }
        if (elementDefectsobject.has("defect_image3_comment")) {
            elementDefects.setDefect_image3_comment(elementDefectsobject.get("defect_image3_comment").getAsString());
        }
        if (elementDefectsobject.has("date_of_creation")) {
            elementDefects.setDate_of_creation(elementDefectsobject.get("date_of_creation").getAsString());
        }
        if (elementDefectsobject.has("date_of_last_modified")) {
            elementDefects.setDate_of_modification(elementDefectsobject.get("date_of_last_modified").getAsString());
        }
        elementDefects.setRoom_element_defect_uuid(elementDefectsobject.get("room_element_defect_uuid").getAsString());
        if (elementDefectsobject.has("parent_report_room_element_defect_uuid")) {
            elementDefects.setParent_room_element_defect_uuid(elementDefectsobject.get("parent_report_room_element_defect_uuid").getAsString());
        }
        // The element id goes through a String and Integer.parseInt, so an id above
        // Integer.MAX_VALUE would throw NumberFormatException instead of wrapping.
        elementDefects.setElement_id(Integer.parseInt(element_id + ""));
        return elementDefectsDaoobj.insert(elementDefects);
    }

    /**
     * Records one complement chosen for an element and returns its new id. The id is cleared so
     * the DAO assigns one, and the complement is always marked checked. When the caller passes no
     * DAO, it is fetched from the shared session.
     */
    private long insertComplements(JsonObject complimentsObject, RoomElementComplimentsDao compDAO, long element_id, String insp_uuid, String obj_uuid, Context ctx) {
        if (roomElementComplements != null) {
            roomElementComplements = null;
        }
        roomElementComplements = new RoomElementCompliments();
        if (complimentsObject.has("compliment_ref_code")) {
            roomElementComplements.setCompliment_ref_code(complimentsObject.get("compliment_ref_code").getAsString());
        }
        roomElementComplements.setId(null);
        roomElementComplements.setChecked(true);
        roomElementComplements.setElementId(element_id);

        if (complimentsObject.has("room_element_complement_uuid")) {
            roomElementComplements.setRoom_element_complement_uuid(complimentsObject.get("room_element_complement_uuid").getAsString());
        }
        if (complimentsObject.has("parent_report_room_element_complement_uuid")) {
            roomElementComplements.setParent_room_element_complement_uuid(complimentsObject.get("parent_report_room_element_complement_uuid").getAsString());
        }
        if (compDAO == null) {
            compDAO = daoSession.getRoomElementComplimentsDao();
        }
        return compDAO.insert(roomElementComplements);
    }

    /**
     * Builds one key defect row and returns its new id. Unlike element defects, nearly every key
     * is read without a presence check, so defect_name, external_defecttype_ref_id,
     * defect_Descripion, the three images, their comments, both dates and handover_key_defect_uuid
     * must all be present. An empty external defect type becomes 0.
     */
    private long insertPIKeysDefects(JsonObject key_defectsObject, PI_key_defectsDao key_defectsDao, Integer key_id, String insp_uuid, String obj_uuid, Context ctx) {
        if (keyDefects != null) {
            keyDefects = null;
        }
        keyDefects = new PI_key_defects();
        keyDefects.setTitle(key_defectsObject.get("defect_name").getAsString());

        if (external_defecttype_ref_id != null) {
            external_defecttype_ref_id = null;
        }
        external_defecttype_ref_id = key_defectsObject.get("external_defecttype_ref_id").getAsString();
        if (external_defecttype_ref_id == null || external_defecttype_ref_id.equals("")) {
            keyDefects.setExternal_defecttype_ref_id(0);
        } else {
            keyDefects.setExternal_defecttype_ref_id(Integer.parseInt(external_defecttype_ref_id));
        }
        keyDefects.setDescription(key_defectsObject.get("defect_Descripion").getAsString());
        if (key_defectsObject.has("charge")) {
            if (elementCharge != null) {
                elementCharge = null;
            }
            elementCharge = key_defectsObject.get("charge");
            if ((elementCharge != null) && (elementCharge instanceof JsonObject)) {
                keyDefects.setCharge_type(key_defectsObject.get("charge").getAsJsonObject().toString());
                JsonObject jsonObject = elementCharge.getAsJsonObject();
                if (jsonObject.has("tenant_type")) {
                    if (jsonObject.get("tenant_type").getAsInt() == 3)
                        keyDefects.setCharge(3);
                    else
                        keyDefects.setCharge(0);
                }
            }
        }

        if (defect_image1 != null) {
            defect_image1 = null;
        }
        // The KEYS image directory is built only when an image string is non-empty, so no folder
        // is created for a defect without images.
        defect_image1 = key_defectsObject.get("defect_image1").getAsString();
        if (defect_image1 == null || defect_image1.equals("")) {
            keyDefects.setDefect_image1("");
        } else {
            if (dir_keys != null) {
                dir_keys = null;
            }
            dir_keys = new HPDirectory(HPDirectoryTypes.KEYS, obj_uuid, insp_uuid, ctx);
            if (image_dir != null) {
                image_dir = null;
            }
            image_dir = dir_keys.getImageDir();
            String pathimage1 = storeImage(defect_image1, image_dir, ctx);
            keyDefects.setDefect_image1(pathimage1);

        }

        if (defect_image2 != null) {

            defect_image2 = null;
        }
        defect_image2 = key_defectsObject.get("defect_image2").getAsString();
        if (defect_image2 == null || defect_image2.equals("")) {
            keyDefects.setDefect_image2("");
        } else {
            if (dir_keys != null) {
                dir_keys = null;
            }
            dir_keys = new HPDirectory(HPDirectoryTypes.KEYS, obj_uuid, insp_uuid, ctx);
            if (image_dir != null) {
                image_dir = null;
            }
            image_dir = dir_keys.getImageDir();
            String pathimage2 = storeImage(defect_image2, image_dir, ctx);
            keyDefects.setDefect_image2(pathimage2);
        }
        if (defect_image3 != null) {

            defect_image3 = null;
        }
        defect_image3 = key_defectsObject.get("defect_image3").getAsString();
        if (defect_image3 == null || defect_image3.equals("")) {
            keyDefects.setDefect_image3("");
        } else {
            if (dir_keys != null) {
                dir_keys = null;
            }
            dir_keys = new HPDirectory(HPDirectoryTypes.KEYS, obj_uuid, insp_uuid, ctx);
            if (image_dir != null) {
                image_dir = null;
            }
            image_dir = dir_keys.getImageDir();
            String pathimage3 = storeImage(defect_image3, image_dir, ctx);
            keyDefects.setDefect_image3(pathimage3);
        }
        keyDefects.setDefect_image1_comments(key_defectsObject.get("defect_image1_comment").getAsString());
        keyDefects.setDefect_image2_comments(key_defectsObject.get("defect_image2_comment").getAsString());
        keyDefects.setDefect_image3_comments(key_defectsObject.get("defect_image3_comment").getAsString());
        keyDefects.setDate_of_creation(key_defectsObject.get("date_of_creation").getAsString());
        keyDefects.setDate_of_modification(key_defectsObject.get("date_of_last_modified").getAsString());
        // key_id is the local PI_keys row id returned by insertPIKeys, narrowed to Integer by the
        // caller.
        keyDefects.setKey_id(key_id);
        keyDefects.setKey_defects_uuid(key_defectsObject.get("handover_key_defect_uuid").getAsString());
        if (key_defectsObject.has("parent_report_handover_key_defect_uuid")) {
            keyDefects.setParent_key_defects_uuid(key_defectsObject.get("parent_report_handover_key_defect_uuid").getAsString());
        }
        return key_defectsDao.insert(keyDefects);
    }

    /**
     * Builds one meter row for an inspection and stores it with insertOrReplace, returning the row
     * id. All listed keys are required. An empty external meter type becomes -1, and a non-empty
     * snapshot is decoded into the COUNTERS image directory of this object and inspection.
     */
    private long insertPIMeters(JsonObject meterObject, PI_metersDao pmeterDAO, long pi_master_id, String insp_uuid, String obj_uuid, Context ctx) {
        if (meter != null) {
            meter = null;
        }
        meters = new PI_meters();
        meters.setUnits(meterObject.get("meters_unit").getAsString());
        meters.setComplement(meterObject.get("meter_complement").getAsString());
        meters.setReading(meterObject.get("meters_account_number").getAsString());
        meters.setAccount_number(meterObject.get("meters_number").getAsString());
        meters.setType_ref_code(meterObject.get("meter_name").getAsString());
        meters.setRaw_data_size(meterObject.get("raw_data_size").getAsString());
        meters.setSnapShot_Comment(meterObject.get("meter_snap_shot_comment").getAsString());
        if (external_metertype_ref_id != null) {
            external_metertype_ref_id = null;
        }
        external_metertype_ref_id = meterObject.get("external_metertype_ref_id").getAsString();
        if (external_metertype_ref_id == null || external_metertype_ref_id.equals("")) {
            meters.setExternal_metertype_ref_id(-1);
        } else {
            meters.setExternal_metertype_ref_id(Integer.parseInt(external_metertype_ref_id));
        }

        if (meter_snap_shot != null) {
            meter_snap_shot = null;
        }
        meter_snap_shot = meterObject.get("meter_snap_shot").getAsString();
        if (meter_snap_shot == null || meter_snap_shot.equals("")) {
            meters.setSnapShot_path("");
        } else {
            HPDirectory dir_meter = new HPDirectory(HPDirectoryTypes.COUNTERS, obj_uuid, insp_uuid, ctx);

            String image_dir_meter = dir_meter.getImageDir();

            String pathimage1 = storeImage(meter_snap_shot, image_dir_meter, ctx);
            meters.setSnapShot_path(pathimage1);

        }
        meters.setDate_of_creation(meterObject.get("date_of_creation").getAsString());
        meters.setDate_of_modification(meterObject.get("date_of_last_modified").getAsString());
        meters.setInformation_to_delear(meterObject.get("meter_selected_remark").getAsString());
        // The master id is narrowed through a String, so it must fit in an int.
        meters.setHandover_id(Integer.parseInt(pi_master_id + ""));
        meters.setRemarks_list_title(meterObject.get("meter_remarks_list_title").getAsString());
        meters.setComplement_list_title(meterObject.get("meter_complement_list_title").getAsString());
        meters.setRemarks(meterObject.get("meter_remark").getAsString());
        meters.setMeter_uuid(meterObject.get("handover_meter_uuid").getAsString());
        if (meterObject.has("parent_report_handover_meter_uuid")) {
            meters.setParent_meter_uuid(meterObject.get("parent_report_handover_meter_uuid").getAsString());
        }
        return insertEntity(meters, pmeterDAO);
    }

    /**
     * Builds one key row for an inspection and returns its row id, which the caller uses to link
     * the key's defects. An empty external key type becomes -1, and an empty number_of_defects
     * becomes 0. A non-empty key_image is written into the KEYS image directory.
     */
    private long insertPIKeys(JsonObject keysobject, PI_keysDao pkeysDAO, long pi_master_id, String insp_uuid, String obj_uuid, Context ctx) {
        if (keys != null) {
            keys = null;
        }
        keys = new PI_keys();
        keys.setHandover_id(Integer.parseInt(pi_master_id + ""));

        keys.setType_ref_code(keysobject.get("key_name").getAsString());
        if (ext_key_ref_id != null) {
            ext_key_ref_id = null;
        }
        ext_key_ref_id = keysobject.get("external_keytype_ref_id").getAsString();
        if (ext_key_ref_id == null || ext_key_ref_id.equals("")) {
            keys.setExternal_keytype_ref_id(-1);
        } else {
            keys.setExternal_keytype_ref_id(Integer.parseInt(ext_key_ref_id));
        }

        // key_value is read twice: as text for the section title and as an int for the key count.
        // A value such as "3" yields title "3" and count 3; a non-numeric value makes getAsInt
        // throw.
        keys.setSectionTitle(keysobject.get("key_value").getAsString());

        if (keysobject.get("key_value") != null)
            keys.setNumber_of_keys(keysobject.get("key_value").getAsInt());

        keys.setDescription(keysobject.get("key_description").getAsString());
        String noofdefects = keysobject.get("number_of_defects").getAsString();
        if (noofdefects == null || noofdefects.equals("")) {
            keys.setNumber_of_defects(0);
        } else {
            keys.setNumber_of_defects(Integer.parseInt(noofdefects));
        }
        String keyimg = keysobject.get("key_image").getAsString();
        if (keyimg == null || keyimg.equals("")) {
            keys.setImage_path("");
        } else {
            HPDirectory dir_key = new HPDirectory(HPDirectoryTypes.KEYS, obj_uuid, insp_uuid, ctx);
            String image_dir_key = dir_key.getImageDir();
            String pathimage1 = storeImage(keyimg, image_dir_key, ctx);
            keys.setImage_path(pathimage1);
        }
        keys.setImage_comment(keysobject.get("key_image_comment").getAsString());
        keys.setDate_of_creation(keysobject.get("date_of_creation").getAsString());
        keys.setDate_of_modification(keysobject.get("date_of_last_modified").getAsString());
        keys.setRaw_data_size(keysobject.get("raw_data_size").getAsString());
        keys.setKey_uuid(keysobject.get("key_uuid").getAsString());
        if (keysobject.has("parent_report_handover_key_uuid")) {
            keys.setParent_key_uuid(keysobject.get("parent_report_handover_key_uuid").getAsString());
        }
        return insertEntity(keys, pkeysDAO);
    }

    /**
     * Builds names as Photo<count>_<yyyyMMdd_HHmmss>.jpg; for example the third image stored by
     * this instance is named Photo3_ followed by the current timestamp. The counter keeps names
     * apart within the same second.
     */
    protected String getPhotoFilename() {
        count++;
        ts = null;
        ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return ("Photo" + count + "_" + ts + ".jpg");
    }

    /**
     * Returns null both for a null object and for a missing key, so callers only need one null
     * check before iterating.
     */
    public JsonArray getJSONArray(JsonObject obj, String key) {
        if (obj == null) {
            return null;
        }
        if ((obj != null) && (obj.has(key))) {
            jsonarray = null;
            jsonarray = obj.getAsJsonArray(key);
            return jsonarray;
        }
        return null;
    }

    /**
     * Creates or updates the object row keyed by object_uuid and returns its row id, or -1 on any
     * failure. An existing row is loaded first and reused, so insertOrReplace keeps its primary
     * key and updates it in place. Most fields are read without presence checks. Any exception is
     * logged as a Firebase Analytics "Exception" event, with this class name and the message,
     * before -1 is returned.
     */
    public long insertHPObject(JsonObject jobject, ObjectsTableDao objectDAO) {
        try {
            if (obj != null) {
                obj = null;
            }
            obj = objectDAO.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(jobject.get("object_uuid").getAsString())).unique();
            if (obj == null) {
                obj = new ObjectsTable();
            }


            obj.setUuid(jobject.get("object_uuid").getAsString());
            // When the app is in create-new-object mode, the downloaded uuid is also recorded in
            // Global.
            if (Global.create_new_object) {
                Global.setDummy_objectUUID(jobject.get("object_uuid").getAsString());
            }
            obj.setPro_user_id(Integer.parseInt(jobject.get("user_id").getAsString()));
            obj.setCity(jobject.get("city").getAsString());
            obj.setAddress(jobject.get("address").getAsString());
            // address_2 is copied only when it is a JSON primitive, so a JSON null or nested value
            // leaves the field as it was.
            if (jobject.has("address_2") && (jobject.get("address_2") != null) && jobject.get("address_2").isJsonPrimitive()) {
                obj.setAddress_two(jobject.get("address_2").getAsString());
            }
            obj.setZipcode(jobject.get("zipcode").getAsString());
            obj.setObject_type(jobject.get("object_type").getAsString());
            obj.setNumber_of_rooms(jobject.get("no_of_rooms").getAsString());
            obj.setIsDeleted(0);

            // Floor type is the Floor title for key fc-0 when isfurnished is 0 and for fc-1
            // otherwise; any exception here, including a missing isfurnished, is swallowed and
            // leaves the floor type unchanged.
            try {
                if (jobject.get("isfurnished").getAsInt() == 0) {
                    obj.setFloor_type(fc.getTitle("fc-0"));

                } else {
                    obj.setFloor_type(fc.getTitle("fc-1"));
                }
            } catch (Exception e) {

            }

            obj.setFloor_level(jobject.get("floor_type").getAsString());
            obj.setReference_number(jobject.get("owner_ref_no").getAsString());
            obj.setOwner_name(jobject.get("owner_name").getAsString());
            obj.setAppartment_number(jobject.get("apartment_no").getAsString());
            //Handling Null Condition
            if (jobject.has("surface_area")) {
                obj.setSurface(jobject.get("surface_area").getAsString());
            }
            obj.setMiscellaneous(jobject.get("miscellineous").getAsString());
            // Downloaded objects get -1 for both external reference ids.
            obj.setExternal_numberOfRooms_ref_id(-1);
            obj.setExternal_objectType_ref_id(-1);
            obj.setDateOfCreation((jobject.get("created_date").getAsString()));
            obj.setDateOfModification((jobject.get("modified_date").getAsString()));
            //Access Code Handling
            if (jobject.has("object_access_code") && (jobject.get("object_access_code") != null) && (!jobject.get("object_access_code").isJsonNull())) {
                obj.setAccess_code(jobject.get("object_access_code").getAsString());
            } else {
                obj.setAccess_code("");
            }
            //Latitude Longitude Handling
            if (jobject.has("latitude") && (jobject.get("latitude") != null) && (!jobject.get("latitude").isJsonNull())) {
                obj.setLatitude(jobject.get("latitude").getAsString());
            } else {
                obj.setLatitude("");
            }
            if (jobject.has("longitude") && (jobject.get("longitude") != null) && (!jobject.get("longitude").isJsonNull())) {
                obj.setLongitude(jobject.get("longitude").getAsString());
            } else {
                obj.setLongitude("");
            }
            return insertEntity(obj, objectDAO);
        } catch (Exception e) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mConContext);
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("Exception", PersistInspectionDetails.class.getName());
                params.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", params);
            }
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Formats today's date as yyyy-MM-dd in the device's default time zone; the cover page
     * directories use it as their date part.
     */
    public String getCurrentDateWithOutTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        String currentDate = formatter.format(d);
        return currentDate;
    }

    /**
     * Builds and stores one PI_master row and returns its local id. Two tracking flags are used:
     * the call's is_it_for_tracking_feature decides archiving and sync state, while the report's
     * own is_it_for_tracking_feature field decides the tracking-only flag and whether an existing
     * row is replaced. It also sets Global.inventory_type to 1 as a side effect.
     */
    public long insertPIMaster(JsonObject pimaster, PI_masterDao pmasterDAO, String obj_uuid, boolean is_it_for_tracking_feature, Set<String> is_new_report_downloaded_list) {
        Global.inventory_type = 1;
        // The cover image directory uses the fixed "Cover page" label and today's date, not the
        // object or inspection uuid.
        hpDirectory_cover = new HPDirectory(HPDirectoryTypes.COVERPAGE, cover_page, getCurrentDateWithOutTime(), Global.ctx);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = hpDirectory_cover.getImageDir();

        if (master != null) {
            master = null;
        }
        master = new PI_master();
        master.setUuid(pimaster.get("inspection_uuid").getAsString());
        master.setObject_uuid(obj_uuid);
        master.setInventory_type(pimaster.get("inventory_type").getAsString());

        // Inspection date is the date and hour fields joined by one space.
        String dt_creation = pimaster.get("date_to_be_created").getAsString() + " " + pimaster.get("hour_to_be_created").getAsString();
        master.setDate_of_inspection(dt_creation);
        master.setDate_of_creation(pimaster.get("date_of_creation").getAsString());
        master.setDate_of_modification(pimaster.get("date_of_last_modified").getAsString());
        master.setExternal_id(pimaster.get("handover_id").getAsInt());
        master.setOutgoing_caution_type(pimaster.get("outgoing_caution_type").getAsString());
        master.setCountry(pimaster.get("inspection_country").getAsString());
        String signature_status = pimaster.get("signature_status").getAsString();
        if (signature_status != null && signature_status.equals("1")) {
            master.setSignature_status(true);
        } else {
            master.setSignature_status(false);
        }
        master.setLanguage(pimaster.get("inspection_language").getAsString());
        // A missing cover_page_path means no cover; a non-empty one is decoded, re-encoded as JPEG
        // by storeImage_cover, and its stored path is saved.
        if ((pimaster.has("cover_page_path")) && (pimaster.get("cover_page_path").getAsString() != null)) {
            cover_image = pimaster.get("cover_page_path").getAsString();
        } else {
            cover_image = "";
        }

        if (cover_image == null || cover_image.equals("")) {
            master.setCover_photo1_path("");
        } else {
            String pathimage = storeImage_cover(cover_image, image_dir, Global.context);
            master.setCover_photo1_path(pathimage);
        }

        // The report's own flag decides tracking-only: 1 with the uuid in the kept-report set
        // gives false, 1 without it gives true, and any other value gives false. Example: a
        // tracking report already stored locally and not marked deleted becomes a full report
        // again.
        Integer is_it_for_tracking_feature_integer = pimaster.get("is_it_for_tracking_feature").getAsInt();
        if (is_it_for_tracking_feature_integer == 1) {
            if (is_new_report_downloaded_list != null && is_new_report_downloaded_list.contains(master.getUuid())) {
                master.setIs_it_only_for_tracking_purpose(false);
            } else {
                master.setIs_it_only_for_tracking_purpose(true);
            }
        } else {
            master.setIs_it_only_for_tracking_purpose(false);
        }
        String is_tracking_enabled = pimaster.get("is_tracking_enabled").getAsString();
        if (is_tracking_enabled != null && is_tracking_enabled.equals("1")) {
            master.setIs_tracking_enabled(true);
        } else {
            master.setIs_tracking_enabled(false);
        }
        master.setParent_report_type(pimaster.get("parent_report_type").getAsString());
        master.setParent_report_uuid(pimaster.get("parent_report_uuid").getAsString());
        if (mbrc != null) {
            mbrc = null;
        }
        mbrc = pimaster.get("manager_did_accepted_to_backup_report_copy").getAsString();
        if (mbrc != null && mbrc.equals("1")) {
            master.setManager_did_accepted_to_backup_report_copy(true);
        } else {
            master.setManager_did_accepted_to_backup_report_copy(false);
        }

        master.setRemarks_by_manager(pimaster.get("remarks_by_manager").getAsString());
        master.setRaw_data_size(pimaster.get("raw_data_size").getAsString());
        master.setIngoing_caution_type(pimaster.get("ingoing_caution_type").getAsString());

        if (infrp != null) {
            infrp = null;
        }
        // Only the exact text "Yes" counts as paid (1); empty, "No" and any other value give 0.
        // The outgoing value below follows the same rule.
        infrp = pimaster.get("ingoing_first_rent_paid").getAsString();
        if (infrp == null || infrp.equals("")) {
            master.setIngoing_first_rent_paid(0);
        } else if (infrp.equals("No")) {
            master.setIngoing_first_rent_paid(0);
        } else if (infrp.equals("Yes")) {
            master.setIngoing_first_rent_paid(1);
        } else {
            master.setIngoing_first_rent_paid(0);
        }
        if (onfrp != null) {
            onfrp = null;
        }
        onfrp = pimaster.get("outgoing_last_rent_paid").getAsString();
        if (onfrp == null || onfrp.equals("")) {
            master.setOutgoing_last_rent_paid(0);
        } else if (onfrp.equals("No")) {
            master.setOutgoing_last_rent_paid(0);
        } else if (onfrp.equals("Yes")) {
            master.setOutgoing_last_rent_paid(1);
        } else {
            master.setOutgoing_last_rent_paid(0);
        }

        if (pimaster.get("pro_user_id").getAsString() != null) {
            master.setPro_user_id(pimaster.get("pro_user_id").getAsString());
        } else {
            master.setPro_user_id(Global.userID);
        }

        master.setRemarks_by_tenant(pimaster.get("remarks_by_tenant").getAsString());
        master.setExternal_handoverType_ref_id(-1);
        // The parent report id comes from Global and is set only when positive.
        if (Global.parentId > 0) {
            master.setParent_PI_id((int) Global.parentId);
        }

        // Downloaded reports are marked as carrying uuids. A report neither fetched for tracking
        // nor signed (status other than "1") becomes sync state "0" and unarchived; otherwise it
        // is archived with sync state "S". Example: tracking false and signature_status "1" gives
        // archived and "S".
        master.setIs_having_uuids(true);
        if (!is_it_for_tracking_feature && (signature_status == null || !signature_status.equals("1"))) {
            master.setSync_state("0");
            master.setIs_archived(false);
        } else {
            master.setIs_archived(true);
            master.setSync_state("S");
        }
        long pid;
        // Non-tracking reports are written with insertOrReplace. The delete pass has already
        // removed any earlier row with this uuid, so this normally inserts a new row.
        if (is_it_for_tracking_feature_integer != 1) {
            pid = insertEntity(master, pmasterDAO);
        } else {
            // Tracking reports are taken out of the returned PIHandovers list. An existing row
            // with the same uuid is deleted and replaced, and its final PDF path is copied into
            // the new row, so the replacement keeps the generated PDF.
            property_inspectionids.remove(pimaster.get("handover_id").getAsString());
            PI_master mPI_master_tracking = pmasterDAO.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(master.getUuid())).unique();
            if (mPI_master_tracking == null) {
                pid = insertEntity(master, pmasterDAO);
            } else {
                master.setFinal_pdf_path(mPI_master_tracking.getFinal_pdf_path());
                pmasterDAO.deleteByKey(mPI_master_tracking.getId());
                pid = insertEntity(master, pmasterDAO);
            }
        }


        return pid;

    }

    /**
     * Builds one inspection room row and returns its row id. The row links to the inspection by
     * the numeric id passed as text, and to the shared Rooms row through rooms_ids_map. When the
     * room key is unknown, the shared room id is left unset. The three general images go into the
     * INSPECTIONS directory and every listed key is required.
     */
    public long insertPIRooms(JsonObject roomObject, PIRoomsDao proomsDAO, String pi_master_id, String insp_uuid, String obj_uuid, Context ctx) {
        if (room != null) {
            room = null;
        }
        room = new PIRooms();
        room.setInspection_id(Integer.parseInt(pi_master_id));
        roomCommonsId = roomObject.get("room_id_of_rooms_main").getAsString();
        if (rooms_ids_map != null && rooms_ids_map.containsKey(roomCommonsId)) {
            room.setRoom_id((long) rooms_ids_map.get(roomCommonsId).intValue());
        }
        if (dir != null) {
            dir = null;
        }
        dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, obj_uuid, insp_uuid, ctx);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = dir.getImageDir();
        if (room_general_image1 != null) {
            room_general_image1 = null;
        }
        room_general_image1 = roomObject.get("room_general_image1").getAsString();
        if (room_general_image1 == null || room_general_image1.equals("")) {
            room.setGeneral_image1("");
        } else {
            String pathimage1 = storeImage(room_general_image1, image_dir, ctx);
            room.setGeneral_image1(pathimage1);
        }
        if (room_general_image2 != null) {
            room_general_image2 = null;
        }
        room_general_image2 = roomObject.get("room_general_image2").getAsString();
        if (room_general_image2 == null || room_general_image2.equals("")) {
            room.setGeneral_image2("");
        } else {
            String pathimage2 = storeImage(room_general_image2, image_dir, ctx);
            room.setGeneral_image2(pathimage2);
        }
        if (room_general_image3 != null) {
            room_general_image3 = null;
        }
        room_general_image3 = roomObject.get("room_general_image3").getAsString();
        if (room_general_image3 == null || room_general_image3.equals("")) {
            room.setGeneral_image3("");
        } else {
            String pathimage3 = storeImage(room_general_image3, image_dir, ctx);
            room.setGeneral_image3(pathimage3);
        }
        room.setGeneral_image1_comment(roomObject.get("room_general_image1_comment").getAsString());
        room.setGeneral_image2_comment(roomObject.get("room_general_image2_comment").getAsString());
        room.setGeneral_image3_comment(roomObject.get("room_general_image3_comment").getAsString());
        room.setGeneral_comment(roomObject.get("room_general_comment").getAsString());
        room.setDate_of_creation(roomObject.get("date_of_creation").getAsString());
        room.setDate_of_modification(roomObject.get("date_of_last_modified").getAsString());
        room.setRaw_data_size(roomObject.get("raw_data_size").getAsString());
        room.setRoom_uuid(roomObject.get("room_uuid").getAsString());
        if (roomObject.has("parent_report_room_uuid")) {
            room.setParent_room_uuid(roomObject.get("parent_report_room_uuid").getAsString());
        }
        return insertEntity(room, proomsDAO);
    }

    /**
     * Links one shared room to a report through a ReportRoomMaps row and returns that map's id. A
     * Rooms row is inserted only the first time a roomid appears for the current object; later
     * entries reuse its id. Example: two entries with roomid "7" insert Rooms id 12 once, record
     * "7" → 12, and both maps point at 12. rooms_ids_map must already exist, as
     * copyInspectionDetails ensures.
     */
    public long insertPIRoomsCommonInfo(JsonObject commonObject, ReportRoomMapsDao roomMapsDAO) {
        if (room_map != null) {
            room_map = null;
        }
        room_map = new ReportRoomMaps();
        // Linked_report_id first holds the report_type number; updatereportRoomMaps later
        // overwrites it with the local PI_master or FI_master id found by Linked_report_uuid.
        room_map.setLinked_report_id(commonObject.get("report_type").getAsInt());
        room_map.setLinked_report_type(Integer.parseInt((commonObject.get("report_type").getAsString())));
        room_map.setLinked_report_uuid(commonObject.get("linked_report_uuid").getAsString());
        Rooms room = new Rooms();
        room.setName(commonObject.get("name").getAsString());
        room.setExternal_ref_id(commonObject.get("external_ref_id").getAsInt());
        room.setRef_code(commonObject.get("ref_code").getAsString());
        RoomsDao roomsDao = daoSession.getRoomsDao();
        if (!rooms_ids_map.containsKey(commonObject.get("roomid").getAsString())) {
            // The new Rooms id is narrowed to int for the map and the lookup table.
            long roomId = (int) roomsDao.insert(room);
            room_map.setRoom_id((int) roomId);
            rooms_ids_map.put(commonObject.get("roomid").getAsString(), (int) roomId);
            room_common_id = insertEntity(room_map, roomMapsDAO);
        } else {
            long roomId = rooms_ids_map.get(commonObject.get("roomid").getAsString());
            room_map.setRoom_id((int) roomId);
            rooms_ids_map.put(commonObject.get("roomid").getAsString(), (int) roomId);
            room_common_id = insertEntity(room_map, roomMapsDAO);
        }

        return room_common_id;
    }

    /**
     * Inserts a tenant once for every report whose uuid list in tenants_map contains this tenant's
     * uuid, with a map row of type reportId for each. A tenant listed under two reports therefore
     * gets two tenant rows. An empty or null map inserts nothing.
     */
    public void insertTenants(JsonObject tenantObject, TenantsTableDao tenantsDAO, Map<String, List<String>> tenants_map, Report_tenant_mapsDao rtmDAO, int reportId) {

        if (uu_id != null) {
            uu_id = null;
        }

        uu_id = tenantObject.get("tenant_uuid").getAsString();
        if (tenants_map != null && tenants_map.size() > 0) {
            for (String uuid : tenants_map.keySet()) {
                if (tenant_ids != null) {
                    tenant_ids = null;
                }
                tenant_ids = tenants_map.get(uuid);
                if (tenant_ids.contains(uu_id)) {

                    if (tenants != null) {
                        tenants = null;
                    }
                    tenants = new TenantsTable();
                    tenants.setCity(tenantObject.get("city").getAsString());
                    tenants.setMobile_number(tenantObject.get("mobile").getAsString());
                    tenants.setType_ref_code (tenantObject.get("type_name").getAsString());
                    tenants.setType(Integer.parseInt(tenantObject.get("type").getAsString()));
                    tenants.setZipcode(tenantObject.get("zipcode").getAsString());
                    String is_signing = tenantObject.get("is_signing").getAsString();
                    if (is_signing != null && is_signing.equals("1")) {
                        tenants.setIs_signing(true);
                    } else {
                        tenants.setIs_signing(false);
                    }
                    String is_present = tenantObject.get("is_mandatory_person").getAsString();
                    if (is_present != null && is_present.equals("1")) {
                        tenants.setIs_present(true);
                    } else {
                        tenants.setIs_present(false);
                    }


                    tenants.setTelephone_number(tenantObject.get("phone").getAsString());
                    tenants.setReference(tenantObject.get("user_reference").getAsString());
                    tenants.setFirst_name(tenantObject.get("first_name").getAsString());
                    tenants.setDate_entered(tenantObject.get("date_entering_or_leaving").getAsString());
                    tenants.setAddress(tenantObject.get("address").getAsString());
                    tenants.setEmail_id(tenantObject.get("email_address").getAsString());
                    tenants.setMiscellaneous(tenantObject.get("miscellineous").getAsString());
                    tenants.setLast_name(tenantObject.get("last_name").getAsString());
                    tenants.setDate_of_creation(dateFormatyyyyMMddTenant(tenantObject.get("date_of_creation").getAsString()));
                    tenants.setDate_of_modification(tenantObject.get("date_of_last_modified").getAsString());
                    tenants.setUUID(uu_id);
                    tenant_id = insertEntity(tenants, tenantsDAO);
                    Report_tenant_maps report_tenant_maps = new Report_tenant_maps();
                    report_tenant_maps.setReport_type(reportId);
                    report_tenant_maps.setReport_uuid(uuid);
                    report_tenant_maps.setTenant_id(tenant_id);
                    report_tenant_maps.setUuid(uu_id);
                    insertEntity(report_tenant_maps, rtmDAO);
                }
            }
        }
    }


    /**
     * Builds one room element from the JSON and returns its row id. Empty external type and
     * complement type ids become -1, and an empty number_of_defects becomes 0. Each flag is true
     * only for the exact text "1". elementCount defaults to 0 when the key is missing or empty and
     * otherwise must parse as an int.
     */
    public long saveRoomElements(JsonObject elementObject, RoomElementsDao eDAO, Integer rid) {
        if (elementss != null) {
            elementss = null;
        }
        elementss = new RoomElements();

        elementss.setType_ref_code(elementObject.get("element_name").getAsString());
        String ext_elemennt_type_ref_id = elementObject.get("external_elementtype_ref_id").getAsString();
        if (ext_elemennt_type_ref_id == null || ext_elemennt_type_ref_id.equals("")) {
            elementss.setExternal_element_type_ref_id(-1);
        } else {
            elementss.setExternal_element_type_ref_id(Integer.parseInt(ext_elemennt_type_ref_id));
        }
        String noofdefects = elementObject.get("number_of_defects").getAsString();
        if (noofdefects == null || noofdefects.equals("")) {
            elementss.setNumber_of_defects(0);
        } else {
            elementss.setNumber_of_defects(Integer.parseInt(noofdefects));
        }

        elementss.setComplementsTitles(elementObject.get("element_complement").getAsString());
        ext_compl_ref_id = null;
        ext_compl_ref_id = elementObject.get("external_complementtype_ref_id").getAsString();
        if (ext_compl_ref_id == null || ext_compl_ref_id.equals("")) {
            elementss.setExternal_complement_type_ref_id(-1);
        } else {
            elementss.setExternal_complement_type_ref_id(Integer.parseInt(ext_compl_ref_id));
        }

        if (is_in_order != null) {
            is_in_order = null;
        }
        is_in_order = elementObject.get("is_element_defined_as_inorder").getAsString();
        if (is_in_order == null || is_in_order.equals("")) {
            elementss.setIs_in_order(false);
        } else if (is_in_order.equals("1")) {
            elementss.setIs_in_order(true);
        } else {
            elementss.setIs_in_order(false);
        }

        if (is_normally_used != null) {
            is_normally_used = null;
        }

        is_normally_used = elementObject.get("is_normally_used").getAsString();
        if (is_normally_used == null || is_normally_used.equals("")) {
            elementss.setIs_normally_used(false);
        } else if (is_normally_used.equals("1")) {
            elementss.setIs_normally_used(true);
        } else {
            elementss.setIs_normally_used(false);
        }

        if (is_new != null) {
            is_new = null;
        }
        is_new = elementObject.get("is_new").getAsString();
        if (is_new == null || is_new.equals("")) {
            elementss.setIs_new(false);
        } else if (is_new.equals("1")) {
            elementss.setIs_new(true);
        } else {
            elementss.setIs_new(false);
        }

        elementss.setDate_of_creation(elementObject.get("date_of_creation").getAsString());
        elementss.setDate_of_modification(elementObject.get("date_of_last_modified").getAsString());
        // rid is the local inspection room id, so elements hang off the inspection room rather
        // than the shared room.
        elementss.setRoom_id(rid);
        String isAdded = elementObject.get("isAddedbyuser").getAsString();
        if (isAdded == null || isAdded.equals("")) {
            elementss.setIs_added_by_user(false);
        } else if (isAdded.equals("1")) {
            elementss.setIs_added_by_user(true);
        } else {
            elementss.setIs_added_by_user(false);
        }
        elementss.setElementColor(elementObject.get("elementColor").getAsString());

        elementss.setRoom_element_uuid(elementObject.get("element_uuid").getAsString());
        if (elementObject.has("tracked_info"))
            elementss.setTracked_info(elementObject.get("tracked_info").getAsString());

        if (elementObject.has("parent_report_room_element_uuid")) {
            elementss.setParent_room_element_uuid(elementObject.get("parent_report_room_element_uuid").getAsString());
        }
        String element_count="0";
        if(elementObject.get("elementCount")!=null){
            element_count = elementObject.get("elementCount").getAsString();
        }
        if(element_count!=null && element_count.length()>0){
            elementss.setElementCount(Integer.parseInt(element_count));
        }else{
            elementss.setElementCount(0);
        }
        return insertEntity(elementss, eDAO);
    }


    /**
     * Seeds default elements for an inspection room that arrived without any, using the element
     * list RoomsElement returns for the room type. Cursor column 2 gives the section title and
     * column 3 the type reference code. Every seeded element starts with no defects, no
     * complements, -1 external ids, all flags false and the current date.
     */
    public void addRoomElements(RoomElementsDao eDAO, Integer roomId, String room_type) {
        if (roomsElement != null) {
            roomsElement = null;
        }
        roomsElement = new RoomsElement(mConContext, Global.LANGUAGE_CODE);
        if (curser != null) {
            curser = null;
        }
        try {

            curser = roomsElement.getListOfElements(room_type);

            // With no rows for the full type code, the code is cut at its last '-' and looked up
            // once more, only if the shorter code still contains '-'. Example: "a-b-c" retries
            // with "a-b"; "a-b" would become "a", which has no '-', so there is no retry. A code
            // with no '-' at all makes substring throw, which the caller swallows.
            if ((curser == null) || (curser.getCount() < 1)) {
                String newref_code = room_type.substring(0, room_type.lastIndexOf("-"));
                if (newref_code != null && newref_code.contains("-")) {
                    if (curser != null) {
                        curser.close();
                    }
                    curser = roomsElement.getListOfElements(newref_code);
                }
            }

            // No matching elements means nothing is seeded; the finally block still closes the
            // cursor.
            if (curser == null || curser.getCount() <= 0)
                return;

            for (int row = 0; row < curser.getCount(); row++) {

                curser.moveToPosition(row);
                if (elements != null) {

                    elements = null;
                }
                elements = new RoomElements();
                elements.setSectionTitle(curser.getString(2));
                elements.setType_ref_code(curser.getString(3));
                elements.setExternal_element_type_ref_id(-1);
                elements.setNumber_of_defects(0);
                elements.setComplementsTitles("");
                elements.setExternal_complement_type_ref_id(-1);
                elements.setIs_in_order(false);
                elements.setIs_normally_used(false);
                elements.setIs_new(false);
                elements.setDate_of_creation(Global.getCurrentDate());
                elements.setDate_of_modification(Global.getCurrentDate());
                elements.setRoom_id(roomId);
                elements.setIs_added_by_user(false);

                // insertOrReplace on a new element with no id inserts a fresh row each time.
                eDAO.insertOrReplace(elements);

            }
        } finally {
            // The cursor is closed on every exit, including the early return and any exception.
            if (curser != null) {
                curser.close();
            }
        }

    }

    /**
     * Stores any greenDAO entity with insertOrReplace and returns its row key; an entity with no
     * key is inserted as a new row, and one whose key exists replaces that row.
     */
    public long insertEntity(Object o, AbstractDao dao) {
        return dao.insertOrReplace(o);
    }

    /**
     * Writes raw image bytes to a new file in Dir and returns its absolute path, or "" on any
     * exception. The directory is created when missing, and a file of the same name is deleted
     * first. The stream is closed again in finally, so a failed write does not leave it open.
     */
    public String storeImageToSDCard(byte[] image_data, String Dir, Context ctx) {
        try {
            if (mFolder != null) {

                mFolder = null;
            }
            mFolder = new File(Dir);
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
            if (photoFileName != null) {
                photoFileName = null;
            }
            photoFileName = getPhotoFilename();
            if (photoFile != null) {
                photoFile = null;
            }
            photoFile = new File(mFolder, photoFileName);
            if (photoFile.exists()) {
                photoFile.delete();
            }

            photoFile.createNewFile();
            if (fos != null) {
                fos = null;
            }

            fos = new FileOutputStream(photoFile);
            fos.write(image_data);
            file_pth = photoFile.getAbsolutePath();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                fos = null;

            }
        }

        return file_pth;
    }

    /**
     * Like storeImageToSDCard, but the bytes are decoded into a Bitmap and re-encoded as JPEG at
     * quality 100 before writing. Bytes that do not decode give a null bitmap, whose compress call
     * throws, so the method returns "".
     */
    public String storeImageToSDCard_cover(byte[] image_data, String Dir, Context ctx) {
        try {
            if (mFolder != null) {
                mFolder = null;
            }
            mFolder = new File(Dir);
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }


            if (photoFileName != null) {
                photoFileName = null;
            }
            // Cover names carry only a timestamp, so two covers saved into the same folder within
            // one second get the same name, and the earlier file is deleted before the new one is
            // written.
            photoFileName = getPhotoFilename_cover();
            if (photoFile != null) {
                photoFile = null;
            }
            photoFile = new File(mFolder, photoFileName);
            if (photoFile.exists()) {
                photoFile.delete();
            }

            photoFile.createNewFile();
            if (fos != null) {
                fos = null;
            }

            fos = new FileOutputStream(photoFile);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image_data, 0, image_data.length);
            // compress the decoded bitmap into the file
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            file_pth = photoFile.getAbsolutePath();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                fos = null;
            }
        }

        return file_pth;
    }

    /**
     * Decodes a base64 string through Base64EndcodeDecode and writes the bytes with
     * storeImageToSDCard; the result is the stored path, or "" when writing fails.
     */
    public String storeImage(String base64str, String dir, Context ctx) {
        if (imgBytes != null) {
            imgBytes = null;
        }
        imgBytes = Base64EndcodeDecode.convertStringtoImage(base64str);
        if (img_path != null) {
            img_path = null;
        }
        img_path = storeImageToSDCard(imgBytes, dir, ctx);

        return img_path;
    }

    public String storeImage_cover(String base64str, String dir, Context ctx) {
        if (imgBytes != null) {
            imgBytes = null;
        }
        imgBytes = Base64EndcodeDecode.convertStringtoImage(base64str);
        if (img_path != null) {
            img_path = null;
        }
        img_path = storeImageToSDCard_cover(imgBytes, dir, ctx);

        return img_path;
    }

    /**
     * Parses the text with one static format and reformats it with the other. On ParseException
     * the input string comes back unchanged, so the stored creation date may keep its original
     * form.
     */
    public String dateFormatyyyyMMddTenant(String date) {
        try {

            if (fromUserTeanat == null) {
                fromUserTeanat = new SimpleDateFormat("dd/mm/yyyy");
            }
            if (myFormatTenant == null) {
                myFormatTenant = new SimpleDateFormat("yyyy-mm-dd ");
            }
            date = fromUserTeanat.format(myFormatTenant.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Drops every DAO reference, list and scratch field of the PI import. With openSession true it
     * then opens a new session on "InspectionsDatabase", fetches the PI DAOs again and creates
     * empty id and tenant collections. It ends by requesting a garbage collection.
     */
    public void clearObjects(boolean openSession) {
        if (daoSession != null) {
            daoSession = null;
        }
        if (objectsTableDao != null) {
            objectsTableDao = null;
        }
        if (pi_masterDao != null) {
            pi_masterDao = null;
        }
        if (piRoomsDao != null) {
            piRoomsDao = null;
        }
        if (roomMapsDao != null) {
            roomMapsDao = null;
        }
        if (mTenantTableDao != null) {
            mTenantTableDao = null;
        }
        if (rtmDAO != null) {
            rtmDAO = null;
        }
        if (piRoomsElementsDao != null) {
            piRoomsElementsDao = null;
        }
        if (pi_keysDao != null) {
            pi_keysDao = null;
        }
        if (pi_metersDao != null) {
            pi_metersDao = null;
        }
        if (key_defectsDao != null) {
            key_defectsDao = null;
        }
        if (elementDefectsDao != null) {
            elementDefectsDao = null;
        }
        if (roomFurnitureDao != null) {
            roomFurnitureDao = null;
        }
        if (pi_flat_diagnosticsDao != null) {
            pi_flat_diagnosticsDao = null;
        }
        if (pi_flat_cleaning_configurationDao != null) {
            pi_flat_cleaning_configurationDao = null;
        }
        if (elementComplementDAO != null) {
            elementComplementDAO = null;
        }
        if (linked_tenants_map != null) {
            linked_tenants_map = null;
        }
        if (linked_tenants_map != null) {
            linked_tenants_map = null;
        }
        img_path = null;
        imgBytes = null;
        if (openSession) {
            daoSession = DBHelper.getConnectionForInspection(mConContext, "InspectionsDatabase").newSession();
            objectsTableDao = daoSession.getObjectsTableDao();
            pi_masterDao = daoSession.getPI_masterDao();
            piRoomsDao = daoSession.getPIRoomsDao();
            roomMapsDao = daoSession.getReportRoomMapsDao();
            mTenantTableDao = daoSession.getTenantsTableDao();
            rtmDAO = daoSession.getReport_tenant_mapsDao();
            piRoomsElementsDao = daoSession.getRoomElementsDao();
            pi_keysDao = daoSession.getPI_keysDao();
            pi_metersDao = daoSession.getPI_metersDao();
            key_defectsDao = daoSession.getPI_key_defectsDao();
            elementDefectsDao = daoSession.getRoomElementDefectsDao();
            roomFurnitureDao = daoSession.getRoomFurnitureDao();
            pi_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
            property_inspectionids = new ArrayList<String>();
            linked_tenants_map = new HashMap<String, List<String>>();
            elementComplementDAO = daoSession.getRoomElementComplimentsDao();
        }
        imgBytes = null;
        img_path = null;
        property_inspections_delet = null;
        jobject = null;
        obj_UUID = null;
        piobject = null;
        report_uuid = null;
        fi_report_uuid = null;
        roomcommon_informationjsonArray = null;
        roomcommonobject = null;
        property_inspections = null;
        roomjsonArray = null;
        roomeleobject = null;
        no_of_defects = null;
        elementdefjsonArray = null;
        eledefobject = null;
        room_elementsjsonArray = null;
        roomobject = null;
        element = null;
        room_furniturejsonArray = null;
        room_furnitureobject = null;
        keysjsonArray = null;
        keysobject = null;
        key_defectsjsonArray = null;
        keysdefectobject = null;
        metersjsonArray = null;
        metersobject = null;
        linked_tenantsjsonArray = null;
        linked_tenants = null;
        linked_tenantid = null;
        genjsonObject = null;
        cleaningjsonObject = null;
        diagnosticsjsonObject = null;
        diagnostic_listjsonArray = null;
        mPI_master = null;
        categ_ListjsonArray = null;
        image_1 = null;
        image_2 = null;
        image_3 = null;
        catobject = null;
        categories = null;
        mReport_tenant_mapsDao = null;
        report_tenant_mapslist = null;
        tenantsTableslist = null;
        mPI_flat_diagnosticsDao = null;
        flatDiagnosticlist = null;
        mPI_flat_cleaning_configurationDao = null;
        mPI_configured_cleaning_categoriesDao = null;
        flat_cleaning_configurationlist = null;
        configured_cleaning_categorieslist = null;
        countersDAO = null;
        counterlist = null;
        mReportRoomMapDao = null;
        mPIRoomsDao = null;
        mRoomElementsDao = null;
        roomDefectDAO = null;
        elementComplementDAO = null;
        furnitureDAO = null;
        roomsDAO = null;
        reportRoomMaplist = null;
        roomlist = null;
        piRoomslist = null;
        roomElementlist = null;
        roomElementDefectlist = null;
        roomElementComplementslist = null;
        roomFurniturelist = null;
        keyDAO = null;
        defectDAO = null;
        keylist = null;
        keyDefectlist = null;
        tenantsjsonArray = null;
        tenantsbject = null;
        remarks = null;
        diagt = null;
        diagnostics = null;
        keyDefects = null;
        dir_keys = null;
        elementDefects = null;
        meter = null;
        furniture_image1 = null;
        furniture_image2 = null;
        furniture_image3 = null;
        roomFurniture = null;
        pi_flat_cleaning_configuration = null;
        System.gc();
    }

    /**
     * Same reset for the FI import. It also opens the session that copyInspectionDetails relies
     * on, fetches the shared object, room map and tenant DAOs, and creates empty FI lists and the
     * furniture id list. fi_masterDao, fiRoomsDao and itemsDao are cleared again after the session
     * opens, so code needing them fetches them from daoSession when used.
     */
    private void clearFiObject(boolean openSession) {
        if (daoSession != null) {
            daoSession = null;
        }
        if (categoriesDao != null) {
            categoriesDao = null;
        }
        if (itemsDao != null) {
            itemsDao = null;
        }
        if (remarksDao != null) {
            remarksDao = null;
        }
        if (cleaningConfigDao != null) {
            cleaningConfigDao = null;
        }
        if (fi_masterDao != null) {
            fi_masterDao = null;
        }
        if (fiRoomsDao != null) {
            fiRoomsDao = null;
        }
        if (objectsTableDao != null) {
            objectsTableDao = null;
        }
        if (roomMapsDao != null) {
            roomMapsDao = null;
        }
        if (mTenantTableDao != null) {
            mTenantTableDao = null;
        }
        if (rtmDAO != null) {
            rtmDAO = null;
        }
        if (openSession) {
            daoSession = DBHelper.getConnectionForInspection(mConContext, "InspectionsDatabase").newSession();
            objectsTableDao = daoSession.getObjectsTableDao();
            roomMapsDao = daoSession.getReportRoomMapsDao();
            mTenantTableDao = daoSession.getTenantsTableDao();
            rtmDAO = daoSession.getReport_tenant_mapsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
            fi_masterDao = daoSession.getFI_masterDao();
            fiRoomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            fiRoomsList = new ArrayList<FI_rooms>();
            fiCategoriesList = new ArrayList<FI_categories>();
            fiItemsList = new ArrayList<FI_items>();
            remarksList = new ArrayList<FI_Remarks>();
            furniture_inspectionids = new ArrayList<String>();
            linked_tenants_map = new HashMap<String, List<String>>();
        }
        fiMaster = null;
        fiMaster = null;
        mFI_master = null;
        fi_masterDao = null;
        fiRoomsDao = null;
        itemsDao = null;
        fiRoom = null;
        categoriesArray = null;
        categoriesObject = null;
        itemsArray = null;
        itemsObject = null;
        remarksArray = null;
        remarksObject = null;
        category = null;
        remark = null;
        System.gc();
    }

    /**
     * Names cover images Photo_<yyyyMMdd_HHmmss>.jpg using the device's default locale, without
     * the per-instance counter.
     */
    protected String getPhotoFilename_cover() {
        String ts_cover = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String name_cover = "Photo_" + ts_cover + ".jpg";
        return name_cover;
    }

    /**
     * Imports every object in the array and returns the server ids seen, keyed "PIHandovers" and
     * "FIHandovers". The order inside each object matters: deletes come first so stale local
     * copies are gone before inserts, shared rooms and tenants come before the inspections that
     * look them up, and report links and room map ids are set last, once every master row exists.
     * Any exception not caught by a helper stops the whole batch midway.
     */
    public HashMap<String, List<String>> copyInspectionDetails(JsonArray objects, Context mctx, boolean is_it_for_tracking_feature) {
        mConContext = mctx;
        // The Floor lookup and the context are stored before any helper runs, because
        // insertHPObject and the image and document writers read them from fields.
        fc=new Floor(mctx, Global.LANGUAGE_CODE);
        // Opening the session here fills the FI DAOs; the checks that follow fetch each PI DAO the
        // session did not already provide.
        clearFiObject(true);
        if (daoSession == null) {
            daoSession = DBHelper.getConnectionForInspection(mConContext, "InspectionsDatabase").newSession();
        }
        if (objectsTableDao == null) {
            objectsTableDao = daoSession.getObjectsTableDao();
        }
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (piRoomsDao == null) {
            piRoomsDao = daoSession.getPIRoomsDao();
        }
        if (roomMapsDao == null) {
            roomMapsDao = daoSession.getReportRoomMapsDao();
        }
        if (mTenantTableDao == null) {
            mTenantTableDao = daoSession.getTenantsTableDao();
        }
        if (rtmDAO == null) {
            rtmDAO = daoSession.getReport_tenant_mapsDao();
        }
        if (piRoomsElementsDao == null) {
            piRoomsElementsDao = daoSession.getRoomElementsDao();
        }
        if (pi_keysDao == null) {
            pi_keysDao = daoSession.getPI_keysDao();
        }
        if (pi_metersDao == null) {
            pi_metersDao = daoSession.getPI_metersDao();
        }
        if (key_defectsDao == null) {
            key_defectsDao = daoSession.getPI_key_defectsDao();
        }
        if (elementDefectsDao == null) {
            elementDefectsDao = daoSession.getRoomElementDefectsDao();
        }
        if (roomFurnitureDao == null) {
            roomFurnitureDao = daoSession.getRoomFurnitureDao();
        }
        if (pi_flat_diagnosticsDao == null) {
            pi_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
        }
        if (pi_flat_cleaning_configurationDao == null) {
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        }
        if (property_inspectionids == null) {
            property_inspectionids = new ArrayList<String>();
        }
        if (linked_tenants_map == null) {
            linked_tenants_map = new HashMap<String, List<String>>();
        }
        if (elementComplementDAO == null) {
            elementComplementDAO = daoSession.getRoomElementComplimentsDao();
        }

        if (cleaningConfigDao == null) {
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
        }
        // The same two list instances are put into the result after each object, so the final map
        // holds the ids of all objects in the batch.
        HashMap<String, List<String>> keys_details = new HashMap<String, List<String>>();
        tenantsId = new HashMap<>();
        for (int jo = 0; jo < objects.size(); jo++) {
            // These maps are rebuilt for every object, so room, tenant and report-id lookups only
            // resolve within the object being imported.
            inspectioIds = new HashMap<>();
            tenantsId = new HashMap<>();

            if (rooms_ids_map != null) {
                rooms_ids_map = null;
            }
            rooms_ids_map = new HashMap<>();

            if (jobject != null) {
                jobject = null;
            }
            jobject = objects.get(jo).getAsJsonObject();

            if (obj_UUID != null) {
                obj_UUID = null;
            }
            obj_UUID = jobject.get("object_uuid").getAsString();
            // The returned id is not checked; a failed object insert is logged inside and the
            // import of its reports still continues.
            insertHPObject(jobject, objectsTableDao);

            if (property_inspections_delet != null) {
                property_inspections_delet = null;
            }

            // The delete pass reads the same property_inspections array as the insert pass below.
            // report_uuids is emptied first, so it holds only reports of this object that survived
            // as live rows.
            property_inspections_delet = jobject.getAsJsonArray("property_inspections");
            if ((report_uuids != null) && (report_uuids.size() > 0)) {
                report_uuids.clear();
            }


            if ((property_inspections_delet != null) && (property_inspections_delet.size() > 0)) {
                for (int pa = 0; pa < property_inspections_delet.size(); pa++) {
                    if (piobject != null) {
                        piobject = null;
                    }
                    piobject = property_inspections_delet.get(pa).getAsJsonObject();

                    if (report_uuid != null) {
                        report_uuid = null;
                    }
                    if (piobject.has("inspection_uuid")) {
                        report_uuid = piobject.get("inspection_uuid").getAsString();
                        // is_it_for_tracking_feature must be present whenever inspection_uuid is;
                        // for tracking reports the master row is kept for insertPIMaster to
                        // replace.
                        Integer is_it_for_tracking_feature_integer = piobject.get("is_it_for_tracking_feature").getAsInt();
                        checkReportExistAndDelete(report_uuid, obj_UUID, is_it_for_tracking_feature_integer);
                    }

                }
            }

            if (furniture_inspections_delet != null) {
                furniture_inspections_delet = null;

            }
            // Furniture inspections listed for this object lose their folder and rows here before
            // being inserted again further down.
            furniture_inspections_delet = jobject.getAsJsonArray("furniture_inspections");
            if ((furniture_inspections_delet != null) && (furniture_inspections_delet.size() > 0)) {
                for (int fip = 0; fip < furniture_inspections_delet.size(); fip++) {
                    if (fiobject != null) {
                        fiobject = null;
                    }
                    fiobject = furniture_inspections_delet.get(fip).getAsJsonObject();
                    if (fi_report_uuid != null) {
                        fi_report_uuid = null;
                    }
                    if (fiobject.has("inspection_uuid")) {
                        fi_report_uuid = fiobject.get("inspection_uuid").getAsString();
                        checkFIExistAndDelete(fi_report_uuid, obj_UUID);
                    }

                }
            }

            if (roomcommon_informationjsonArray != null) {
                roomcommon_informationjsonArray = null;
            }
            // Shared rooms are stored before any inspection room, since insertPIRooms and
            // insertFIRooms resolve them through rooms_ids_map.
            roomcommon_informationjsonArray = getJSONArray(jobject, "rooms_common_information");


            if ((roomcommon_informationjsonArray != null) && (roomcommon_informationjsonArray.size() > 0)) {

                for (int rai = 0; rai < roomcommon_informationjsonArray.size(); rai++) {
                    if (roomcommonobject != null) {
                        roomcommonobject = null;
                    }
                    roomcommonobject = roomcommon_informationjsonArray.get(rai).getAsJsonObject();
                    insertPIRoomsCommonInfo(roomcommonobject, roomMapsDao);

                }
            }

            if (tenantsjsonArray != null) {
                tenantsjsonArray = null;
            }
            // Tenants are stored once per entry, filling tenantsId for the linked_tenants mapping
            // of both report kinds below.
            tenantsjsonArray = getJSONArray(jobject, "tenants");

            if ((tenantsjsonArray != null) && (tenantsjsonArray.size() > 0)) {
                for (int tn = 0; tn < tenantsjsonArray.size(); tn++) {
                    if (tenantsbject != null) {
                        tenantsbject = null;

                    }
                    tenantsbject = tenantsjsonArray.get(tn).getAsJsonObject();
                    insertTenants(tenantsbject, mTenantTableDao);
                }
            }

            if (property_inspections != null) {
                property_inspections = null;
            }
            if (property_inspectionids == null) {
                property_inspectionids = new ArrayList<String>();
            }

            property_inspections = jobject.getAsJsonArray("property_inspections");
            if ((property_inspections != null) && (property_inspections.size() > 0)) {
                for (int pi = 0; pi < property_inspections.size(); pi++) {
                    JsonObject piobject = property_inspections.get(pi).getAsJsonObject();
                    String handover_id = null;

                    // A report without handover_id is still imported, but its entries in
                    // inspectioIds and hashMapRoom_report use a null key.
                    if ((piobject.has("handover_id"))) {
                        handover_id = piobject.get("handover_id").getAsString();
                        property_inspectionids.add(handover_id);
                    }
                    // The report's local id, narrowed to int below, is the parent id for its
                    // rooms, keys, meters, cleaning and diagnostics.
                    long pi_id = insertPIMaster(piobject, pi_masterDao, jobject.get("object_uuid").getAsString(), is_it_for_tracking_feature, report_uuids);
                    inspectioIds.put(handover_id, (int) pi_id);
                    hashMapRoom_report.put(handover_id, String.valueOf(pi_id));

                    // Documents and charges both become PiDocumentsInvoice rows; each entry also
                    // downloads its file over HTTP on the calling thread.
                    if ((piobject.has("documents"))) {
                        if (piDocumentsDao == null) {
                            piDocumentsDao = daoSession.getPiDocumentsInvoiceDao();
                        }
                        insertDocuments(piobject, piDocumentsDao, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString());
                    }

                    if ((piobject.has("charges"))) {
                        if (piDocumentsDao == null) {
                            piDocumentsDao = daoSession.getPiDocumentsInvoiceDao();
                        }
                        insertCharges(piobject, piDocumentsDao, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString());
                    }

                    if ((piobject.has("PI_rooms"))) {
                        if (roomjsonArray != null) {
                            roomjsonArray = null;
                        }
                        roomjsonArray = getJSONArray(piobject, "PI_rooms");
                        if ((roomjsonArray != null) && (roomjsonArray.size() > 0)) {
                            String pi_rid = "" + pi_id;
                            for (int rj = 0; rj < roomjsonArray.size(); rj++) {
                                if (roomobject != null) {
                                    roomobject = null;
                                }
                                roomobject = roomjsonArray.get(rj).getAsJsonObject();
                                String pi_pi_id = pi_rid;
                                long id_piroom = insertPIRooms(roomobject, piRoomsDao, pi_pi_id, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);
                                // Shared Rooms id of this inspection room, used after the element
                                // loop to store the summed defect count.
                                Integer roomids = rooms_ids_map.get(roomobject.get("room_id_of_rooms_main").getAsString());
                                if (room_elementsjsonArray != null) {
                                    room_elementsjsonArray = null;
                                }
                                room_elementsjsonArray = getJSONArray(roomobject, "room_elements");
                                if ((room_elementsjsonArray != null) && (room_elementsjsonArray.size() > 0)) {
                                    String rpi_rid = "" + id_piroom;
                                    // defect_sum adds number_of_defects over the room's elements;
                                    // for example counts "2", "0" and "3" give 5. Defect details
                                    // are imported only for elements whose count is non-zero and
                                    // not blank, so an element reporting "0" has its
                                    // element_defects array skipped.
                                    int defect_sum = 0;
                                    for (int rel = 0; rel < room_elementsjsonArray.size(); rel++) {
                                        if (roomeleobject != null) {
                                            roomeleobject = null;
                                        }
                                        roomeleobject = room_elementsjsonArray.get(rel).getAsJsonObject();
                                        String room_id = rpi_rid;
                                        long elementid = saveRoomElements(roomeleobject, piRoomsElementsDao, new Integer(room_id));
                                        no_of_defects = roomeleobject.get("number_of_defects").getAsString();
                                        if (no_of_defects != null && (!no_of_defects.equals("0")) && no_of_defects.trim().length() > 0) {
                                            defect_sum = defect_sum + Integer.parseInt(no_of_defects);
                                            if (elementdefjsonArray != null) {
                                                elementdefjsonArray = null;
                                            }
                                            elementdefjsonArray = getJSONArray(roomeleobject, "element_defects");
                                            if ((elementdefjsonArray != null) && (elementdefjsonArray.size() > 0)) {
                                                for (int ed = 0; ed < elementdefjsonArray.size(); ed++) {
                                                    if (eledefobject != null) {
                                                        eledefobject = null;
                                                    }
                                                    eledefobject = elementdefjsonArray.get(ed).getAsJsonObject();
                                                    long element_id = elementid;
                                                    insertElementDefects(eledefobject, elementDefectsDao, element_id, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);
                                                }

                                            }
                                        }

                                        // Complements are imported for every element, independent
                                        // of its defect count.
                                        elementMultiComplementsonArray = getJSONArray(roomeleobject, "elementMultiCompliment");
                                        if ((elementMultiComplementsonArray != null) && (elementMultiComplementsonArray.size() > 0)) {
                                            for (int em = 0; em < elementMultiComplementsonArray.size(); em++) {
                                                if (roomElementCompleObject != null) {
                                                    roomElementCompleObject = null;
                                                }
                                                roomElementCompleObject = elementMultiComplementsonArray.get(em).getAsJsonObject();
                                                if (elementComplementDAO == null) {
                                                    elementComplementDAO = daoSession.getRoomElementComplimentsDao();

                                                }
                                                insertComplements(roomElementCompleObject, elementComplementDAO, elementid, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);


                                            }

                                        }


                                    }
                                    // Only inspection rooms linked to a known shared room update
                                    // its defect count.
                                    if (roomids != null) {
                                        updateRoomDefect(roomids, defect_sum);
                                    }
                                } else if (roomobject.has("room_type")) {
                                    try {
                                        if (element != null) {
                                            element = null;
                                        }
                                        element = roomobject.get("room_type");
                                        if (element != null && element.isJsonPrimitive()) {
                                            String rpi_rid = "" + id_piroom;
                                            addRoomElements(piRoomsElementsDao, new Integer(rpi_rid), element.getAsString());
                                        }

                                    } catch (Exception e) {
                                    }
                                }

                                if (room_furniturejsonArray != null) {

                                    room_furniturejsonArray = null;
                                }
                                room_furniturejsonArray = getJSONArray(roomobject, "room_furniture");
                                if ((room_furniturejsonArray != null) && (room_furniturejsonArray.size() > 0)) {
                                    String rpi_rid = "" + id_piroom;
                                    for (int rf = 0; rf < room_furniturejsonArray.size(); rf++) {
                                        if (room_furnitureobject != null) {
                                            room_furnitureobject = null;

                                        }
                                        room_furnitureobject = room_furniturejsonArray.get(rf).getAsJsonObject();

                                        String room_id = rpi_rid;
                                        saveRoomFurniture(room_furnitureobject, roomFurnitureDao, new Integer(room_id), piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);
                                    }
                                }
                            }
                        }
                    }
                    if (keysjsonArray != null) {
                        keysjsonArray = null;
                    }

                    // Keys belong to the report, not to a room; each key's local id is narrowed to
                    // Integer to link its defects.
                    keysjsonArray = getJSONArray(piobject, "keys");
                    if ((keysjsonArray != null) && (keysjsonArray.size() > 0)) {
                        for (int k = 0; k < keysjsonArray.size(); k++) {
                            if (keysobject != null) {
                                keysobject = null;
                            }
                            keysobject = keysjsonArray.get(k).getAsJsonObject();

                            long keyid = insertPIKeys(keysobject, pi_keysDao, pi_id, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);
                            if (key_defectsjsonArray != null) {
                                key_defectsjsonArray = null;
                            }

                            key_defectsjsonArray = getJSONArray(keysobject, "key_defects");
                            k_id = Integer.parseInt(keyid + "");
                            if ((key_defectsjsonArray != null) && (key_defectsjsonArray.size() > 0)) {
                                for (int kd = 0; kd < key_defectsjsonArray.size(); kd++) {
                                    if (keysdefectobject != null) {
                                        keysdefectobject = null;
                                    }
                                    keysdefectobject = key_defectsjsonArray.get(kd).getAsJsonObject();
                                    insertPIKeysDefects(keysdefectobject, key_defectsDao, k_id, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);

                                }

                            }
                        }
                    }

                    if (metersjsonArray != null) {
                        metersjsonArray = null;
                    }

                    metersjsonArray = getJSONArray(piobject, "meters");
                    if ((metersjsonArray != null) && (metersjsonArray.size() > 0)) {
                        for (int m = 0; m < metersjsonArray.size(); m++) {
                            if (metersobject != null) {
                                metersobject = null;
                            }
                            metersobject = metersjsonArray.get(m).getAsJsonObject();
                            insertPIMeters(metersobject, pi_metersDao, pi_id, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);

                        }
                    }

                    if (linked_tenantsjsonArray != null) {
                        linked_tenantsjsonArray = null;
                    }

                    // linked_tenants holds tenant uuids; each becomes a type 1 report-tenant map
                    // only if that uuid was inserted for this object, and unknown uuids are
                    // skipped.
                    linked_tenantsjsonArray = getJSONArray(piobject, "linked_tenants");
                    if ((linked_tenantsjsonArray != null) && (linked_tenantsjsonArray.size() > 0)) {
                        //linked_tenants
                        for (int lt = 0; lt < linked_tenantsjsonArray.size(); lt++) {
                            if (linked_tenantid != null) {
                                linked_tenantid = null;
                            }
                            linked_tenantid = linked_tenantsjsonArray.get(lt).getAsString();
                            insertTenantReportMapping(piobject.get("inspection_uuid").getAsString(), 1, linked_tenantid, rtmDAO);
                        }

                    }


                    if (piobject.has("generals")) {
                        if (genjsonObject != null) {
                            genjsonObject = null;
                        }
                        genjsonObject = piobject.getAsJsonObject("generals");
                        if ((genjsonObject != null)) {
                            // The cleaning entry must exist in generals; isJsonObject filters out
                            // JSON null or other shapes so only an object reaches insertCleaning.
                            if (genjsonObject.get("cleaning").isJsonObject()) {
                                if (cleaningjsonObject != null) {
                                    cleaningjsonObject = null;
                                }
                                cleaningjsonObject = genjsonObject.getAsJsonObject("cleaning");
                                if ((cleaningjsonObject != null)) {
                                    insertCleaning(cleaningjsonObject, pi_flat_cleaning_configurationDao, pi_id, piobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);
                                }
                            }


                            if (diagnosticsjsonObject != null) {
                                diagnosticsjsonObject = null;
                            }
                            // A missing diagnostics entry yields null and skips this block.
                            diagnosticsjsonObject = genjsonObject.getAsJsonObject("diagnostics");
                            if ((diagnosticsjsonObject != null)) {
                                if (diagnosticsjsonObject.has("diag_remarks")) {
                                    if (remarks != null) {
                                        remarks = null;

                                    }
                                    remarks = diagnosticsjsonObject.get("diag_remarks").getAsString();
                                }
                                if (diagnostic_listjsonArray != null) {
                                    diagnostic_listjsonArray = null;
                                }
                                diagnostic_listjsonArray = getJSONArray(diagnosticsjsonObject, "diagnostic_list");

                                if ((diagnostic_listjsonArray != null) && (diagnostic_listjsonArray.size() > 0)) {
                                    for (int dg = 0; dg < diagnostic_listjsonArray.size(); dg++) {
                                        if (diagt != null) {
                                            diagt = null;
                                        }

                                        diagt = diagnostic_listjsonArray.get(dg).getAsString();
                                        if (diagnostics != null) {
                                            diagnostics = null;
                                        }
                                        // One diagnostics row per string in diagnostic_list, all
                                        // sharing the same remarks text and report id, with the
                                        // external category id set to 0.
                                        diagnostics = new PI_flat_diagnostics();
                                        diagnostics.setItem_name(diagt);
                                        diagnostics.setItem_remarks(remarks);
                                        diagnostics.setHandover_id(pi_id);
                                        diagnostics.setExternal_category_ref_id(0);
                                        pi_flat_diagnosticsDao.insert(diagnostics);
                                    }
                                }
                            }
                        }
                    }


                }

            }

            keys_details.put("PIHandovers", property_inspectionids);

            if (furniture_inspectionids == null) {
                furniture_inspectionids = new ArrayList<String>();
            }

            if (furniture_inspections != null) {
                furniture_inspections = null;
            }

            // Second pass over furniture inspections: the delete pass above has already cleared
            // their stored copies.
            furniture_inspections = jobject.getAsJsonArray("furniture_inspections");
            if ((furniture_inspections != null) && (furniture_inspections.size() > 0)) {
                for (int fi = 0; fi < furniture_inspections.size(); fi++) {
                    JsonObject fiobject = furniture_inspections.get(fi).getAsJsonObject();
                    fi_report_uuid = fiobject.get("inspection_uuid").getAsString();
                    String fInspectionID = null;

                    if ((fiobject.has("finspection_id"))) {
                        fInspectionID = fiobject.get("finspection_id").getAsString();
                        furniture_inspectionids.add(fInspectionID);

                    }
                    // A master that fails to save (-1) is skipped with its rooms, generals and
                    // tenant links, and its id is not added to the report id maps.
                    long fi_id = insertFIMaster(fiobject, fi_masterDao, jobject.get("object_uuid").getAsString(), is_it_for_tracking_feature);
                    if (fi_id == -1) {
                        continue;
                    }
                    inspectioIds.put(fInspectionID, (int) fi_id);
                    hashMapRoom_report.put(fInspectionID, String.valueOf(fi_id));
                    if (fiobject.has("FI_rooms")) {
                        if (roomjsonArray != null) {
                            roomjsonArray = null;
                        }
                        roomjsonArray = getJSONArray(fiobject, "FI_rooms");
                        if ((roomjsonArray != null) && (roomjsonArray.size() > 0)) {
                            // The counter restarts for each room and counts remarks across all
                            // categories and items of that room. Example: two items with 2 and 1
                            // remarks give 3, which replaces the remarks_count taken from the
                            // JSON.
                            int r_remark_counter = 0;
                            for (int rj = 0; rj < roomjsonArray.size(); rj++) {
                                r_remark_counter = 0;
                                if (roomobject != null) {
                                    roomobject = null;
                                }
                                roomobject = roomjsonArray.get(rj).getAsJsonObject();
                                // The FI DAOs are fetched again from the session here, because
                                // clearFiObject cleared them after opening it.
                                fiRoomsDao = daoSession.getFI_roomsDao();
                                long room_id = insertFIRooms(roomobject, fiRoomsDao, "" + fi_id, fiobject.get("inspection_uuid").getAsString(), jobject.get("object_uuid").getAsString(), mConContext);
                                if (categoriesArray != null) {
                                    categoriesArray = null;
                                }
                                categoriesArray = getJSONArray(roomobject, "category");
                                if ((categoriesArray != null) && (categoriesArray.size() > 0)) {
                                    categoriesDao = daoSession.getFI_categoriesDao();
                                    for (int c = 0; c < categoriesArray.size(); c++) {
                                        categoriesObject = categoriesArray.get(c).getAsJsonObject();
                                        long categ_id = insertFIcategories(categoriesObject, "" + room_id);
                                        if ((categoriesObject.has("items"))) {

                                            itemsArray = getJSONArray(categoriesObject, "items");
                                            if ((itemsArray != null) && (itemsArray.size() > 0)) {
                                                itemsDao = daoSession.getFI_itemsDao();
                                                for (int i = 0; i < itemsArray.size(); i++) {
                                                    itemsObject = itemsArray.get(i).getAsJsonObject();
                                                    // Item images are stored under the object uuid and
                                                    // this furniture inspection's uuid.
                                                    long item_id = insertFIitems(itemsObject, "" + categ_id, obj_UUID, fi_report_uuid, mConContext);
                                                    if ((itemsObject.has("remarks"))) {

                                                        remarksArray = getJSONArray(itemsObject, "remarks");
                                                        if ((remarksArray != null) && (remarksArray.size() > 0)) {
                                                            remarksDao = daoSession.getFI_RemarksDao();
                                                            for (int r = 0; r < remarksArray.size(); r++) {

                                                                remarksObject = remarksArray.get(r).getAsJsonObject();
                                                                insertFiRemarks(remarksObject, "" + item_id, jobject.get("object_uuid").getAsString(), fi_report_uuid, mConContext);
                                                                r_remark_counter++;
                                                            }

                                                        }
                                                    }

                                                }
                                            }


                                        }
                                    }

                                }

                                // The room just inserted is reloaded by its id to store the
                                // recounted remarks; the first row of the result is taken.
                                FI_rooms fi_rooms1 = fiRoomsDao.getListByRoomId(room_id).get(0);
                                fi_rooms1.setRemarks_count(r_remark_counter);
                                fiRoomsDao.update(fi_rooms1);

                            }
                        }
                    }

                    if (fiobject.has("generals")) {
                        if (fi_generals_array != null) {
                            fi_generals_array = null;
                        }
                        fi_generals_array = getJSONArray(fiobject, "generals");
                        if ((fi_generals_array != null) && (fi_generals_array.size() > 0)) {
                            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
                            for (int fg = 0; fg < fi_generals_array.size(); fg++) {
                                if (fi_generals_object != null) {
                                    fi_generals_object = null;
                                }
                                fi_generals_object = fi_generals_array.get(fg).getAsJsonObject();
                                // One FI_cleaning_configuration row per generals entry, linked by
                                // the furniture inspection id.
                                insertFI_caleaning(fi_generals_object, cleaningConfigDao, fi_id);

                            }
                        }
                    }
                    if (linked_tenantsjsonArray != null) {
                        linked_tenantsjsonArray = null;
                    }
                    linked_tenantsjsonArray = getJSONArray(fiobject, "linked_tenants");
                    if ((linked_tenantsjsonArray != null) && (linked_tenantsjsonArray.size() > 0)) {
                        //linked_tenants
                        for (int lt = 0; lt < linked_tenantsjsonArray.size(); lt++) {
                            if (linked_tenantid != null) {
                                linked_tenantid = null;
                            }
                            linked_tenantid = linked_tenantsjsonArray.get(lt).getAsString();
                            // Furniture inspections use report type 2 for their tenant maps;
                            // property inspections use 1.
                            insertTenantReportMapping(fiobject.get("inspection_uuid").getAsString(), 2, linked_tenantid, rtmDAO);
                        }

                    }
                }


            }

            keys_details.put("FIHandovers", furniture_inspectionids);

            // Report links run after both inspection kinds are stored, since they translate server
            // ids into local ids through inspectioIds and hashMapRoom_report.
            if (jobject.has("reports_linking_information")) {
                if (report_mapsDao == null) {
                    report_mapsDao = daoSession.getReport_report_mapsDao();
                }
                if (reportLinkingArray != null) {

                    reportLinkingArray = null;
                }
                reportLinkingArray = jobject.getAsJsonArray("reports_linking_information");
                if ((reportLinkingArray != null) && (reportLinkingArray.size() > 0)) {

                    for (int rl = 0; rl < reportLinkingArray.size(); rl++) {
                        if (reportLinkingInformationObject != null) {
                            reportLinkingInformationObject = null;
                        }
                        reportLinkingInformationObject = reportLinkingArray.get(rl).getAsJsonObject();
                        insertReportReportMaps(reportLinkingInformationObject);
                    }
                }
            }

            // Runs last for each object, once every master row of the object exists, because it
            // looks the masters up by uuid.
            updatereportRoomMaps();

        }

        return keys_details;

    }

    /**
     * Stores one furniture cleaning configuration linked to the furniture inspection id narrowed
     * to int. All keys except selected_date are required. selected_date keeps only its date part
     * via parseDateToddMMyyyy.
     */
    private void insertFI_caleaning(JsonObject fi_generals_object, FI_cleaning_configurationDao cleaningConfigDao, long is_) {
        if (cleaningConfig != null) {
            cleaningConfig = null;
        }
        cleaningConfig = new FI_cleaning_configuration();
        cleaningConfig.setFI_id((int) is_);
        cleaningConfig.setRef_code(fi_generals_object.get("reference_value").getAsString());
        cleaningConfig.setRemark(fi_generals_object.get("remark").getAsString());
        cleaningConfig.setDate_of_creation(fi_generals_object.get("date_of_creation").getAsString());
        cleaningConfig.setDate_of_modification(fi_generals_object.get("date_of_modification").getAsString());
        cleaningConfig.setRaw_data_size(fi_generals_object.get("raw_data_size").getAsString());
        cleaningConfig.setCleaning_configuration_uuid(fi_generals_object.get("furniture_cleaning_configuration_uuid").getAsString());
        if (fi_generals_object.has("selected_date") && fi_generals_object.get("selected_date").getAsString() != null)
            cleaningConfig.setSelected_date(parseDateToddMMyyyy(fi_generals_object.get("selected_date").getAsString()));

        insertEntity(cleaningConfig, cleaningConfigDao);
    }

    /**
     * Parses text of the form yyyy-MM-dd HH:mm:ss and returns only the date part as yyyy-MM-dd;
     * for text that does not parse, the result is null.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "yyyy-MM-dd";
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Inserts one tenant row per tenant entry and records its uuid → row id in tenantsId for the
     * current object. Every listed key is required, and type must parse as an int. The creation
     * date passes through dateFormatyyyyMMddTenant.
     */
    private void insertTenants(JsonObject tenantObject, TenantsTableDao tenantsDAO) {

        if (uu_id != null) {

            uu_id = null;
        }

        uu_id = tenantObject.get("tenant_uuid").getAsString();
        if (tenants != null) {
            tenants = null;
        }
        tenants = new TenantsTable();
        tenants.setCity(tenantObject.get("city").getAsString());
        tenants.setMobile_number(tenantObject.get("mobile").getAsString());
        tenants.setType_ref_code(tenantObject.get("type_name").getAsString());
        tenants.setType(Integer.parseInt(tenantObject.get("type").getAsString()));
        tenants.setZipcode(tenantObject.get("zipcode").getAsString());
        String is_signing = tenantObject.get("is_signing").getAsString();
        if (is_signing != null && is_signing.equals("1")) {
            tenants.setIs_signing(true);
        } else {
            tenants.setIs_signing(false);
        }
        String is_present = tenantObject.get("is_mandatory_person").getAsString();
        if (is_present != null && is_present.equals("1")) {
            tenants.setIs_present(true);
        } else {
            tenants.setIs_present(false);
        }

        tenants.setTelephone_number(tenantObject.get("phone").getAsString());
        tenants.setReference(tenantObject.get("user_reference").getAsString());
        tenants.setFirst_name(tenantObject.get("first_name").getAsString());
        tenants.setDate_entered(tenantObject.get("date_entering_or_leaving").getAsString());
        tenants.setAddress(tenantObject.get("address").getAsString());
        tenants.setEmail_id(tenantObject.get("email_address").getAsString());
        tenants.setMiscellaneous(tenantObject.get("miscellineous").getAsString());
        tenants.setLast_name(tenantObject.get("last_name").getAsString());
        tenants.setDate_of_creation(dateFormatyyyyMMddTenant(tenantObject.get("date_of_creation").getAsString()));
        tenants.setDate_of_modification(tenantObject.get("date_of_last_modified").getAsString());
        tenants.setUUID(uu_id);

        tenant_id = insertEntity(tenants, tenantsDAO);
        tenantsId.put(uu_id, tenant_id);
    }

    /**
     * Writes a report-tenant map only when the tenant uuid was inserted for the current object.
     * Each report linking the same tenant reuses its single row instead of copying it.
     */
    private void insertTenantReportMapping(String report_uuid, int type, String tenant_uuid, Report_tenant_mapsDao rtmDAO) {
        if (tenantsId != null && tenantsId.containsKey(tenant_uuid)) {
            Report_tenant_maps report_tenant_maps = new Report_tenant_maps();
            report_tenant_maps.setReport_type(type);
            report_tenant_maps.setReport_uuid(report_uuid);
            report_tenant_maps.setTenant_id(tenantsId.get(tenant_uuid));
            report_tenant_maps.setUuid(tenant_uuid);
            insertEntity(report_tenant_maps, rtmDAO);
        }

    }

    /**
     * For every room map pointing at a shared room of the current object, replaces
     * Linked_report_id with the local id of the report named by Linked_report_uuid. Type 1
     * resolves against PI_master and type 2 against FI_master; other types are left as they are.
     */
    private void updatereportRoomMaps() {
        if (roomMapsDao == null) {
            roomMapsDao = daoSession.getReportRoomMapsDao();
        }
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        // Nothing to do when the current object brought no shared rooms.
        if ((rooms_ids_map != null && (rooms_ids_map.size() > 0))) {

            List<ReportRoomMaps> listReportRooms;
            List<Integer> rids = new ArrayList<>(rooms_ids_map.values());
            listReportRooms = roomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.in(rids)).list();
            for (ReportRoomMaps report : listReportRooms) {

                if (report.getLinked_report_type() == 1) {
                    PI_master mPI_master = pi_masterDao.queryBuilder().
                            where(PI_masterDao.Properties.Uuid.eq(report.getLinked_report_uuid())).unique();

                    report.setLinked_report_id(mPI_master.getId().intValue());
                    roomMapsDao.update(report);

                } else if (report.getLinked_report_type() == 2) {
                    FI_master mFI_master = fi_masterDao.queryBuilder().
                            where(FI_masterDao.Properties.Uuid.eq(report.getLinked_report_uuid())).unique();

                    report.setLinked_report_id(mFI_master.getId().intValue());
                    roomMapsDao.update(report);

                }

            }
        }
    }

    /**
     * Stores one parent/child report link. Local ids come first from this object's inspectioIds,
     * and are then overridden from hashMapRoom_report, which also covers reports inserted for
     * earlier objects. An existing link with the same parent and child uuids is deleted first, so
     * repeated imports do not duplicate it. report_mapsDao must already be set, as
     * copyInspectionDetails does.
     */
    private void insertReportReportMaps(JsonObject report) {


        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        report_maps = new Report_report_maps();
        if ((inspectioIds != null) && inspectioIds.containsKey(report.get("parent_report_id").getAsString())) {
            report_maps.setParent_report_id(inspectioIds.get(report.get("parent_report_id").getAsString()));
        }
        if ((inspectioIds != null) && (inspectioIds.containsKey(report.get("child_report_id").getAsString()))) {
            report_maps.setChild_report_id(inspectioIds.get(report.get("child_report_id").getAsString()));

        }

        report_maps.setParent_report_type(report.get("parent_report_type").getAsInt());
        report_maps.setParent_report_uuid((report.get("parent_report_uuid").getAsString()));

        report_maps.setChild_report_type(report.get("child_report_type").getAsInt());
        report_maps.setChild_report_uuid((report.get("child_report_uuid").getAsString()));

        int check_signed_linked_report = report.get("does_have_linked_singed_report").getAsInt();
        report_maps.setDoes_it_has_signed_linked_report(check_signed_linked_report == 1);
        Report_report_maps mReport_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_maps.getChild_report_uuid()), Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_maps.getParent_report_uuid())).unique();
        if (mReport_report_maps != null) {
            report_mapsDao.delete(mReport_report_maps);
        }
        if (hashMapRoom_report.containsKey(report.get("parent_report_id").getAsString())) {
            report_maps.setParent_report_id(Integer.valueOf(hashMapRoom_report.get(report.get("parent_report_id").getAsString())));
        }
        if (hashMapRoom_report.containsKey(report.get("child_report_id").getAsString())) {
            report_maps.setChild_report_id(Integer.valueOf(hashMapRoom_report.get(report.get("child_report_id").getAsString())));
        }

        report_mapsDao.insertInTx(report_maps);


        // The property inspection side of the link is flagged as having a detail furniture
        // inspection: the parent when its type is 1, otherwise the child when its type is 1.
        // Example: parent type 2 and child type 1 flags the child.
        if (report_maps.getParent_report_type() == 1) {
            pi_master = pi_masterDao.queryBuilder().
                    where(PI_masterDao.Properties.Uuid.eq(report_maps.getParent_report_uuid())).unique();
            if (pi_master != null) {
                pi_master.setIs_having_detail_FI(1);
                pi_masterDao.update(pi_master);
            }
        } else if (report_maps.getChild_report_type() == 1) {
            pi_master = pi_masterDao.queryBuilder().
                    where(PI_masterDao.Properties.Uuid.eq(report_maps.getChild_report_uuid())).unique();
            if (pi_master != null) {
                pi_master.setIs_having_detail_FI(1);
                pi_masterDao.update(pi_master);
            }
        }
    }

    /**
     * Turns the documents array of a report into PiDocumentsInvoice rows marked as non-invoices
     * with user type 0. Handover_id holds the report uuid, which is what checkReportExistAndDelete
     * matches on. Every listed key must be present in each entry. Nothing happens when documents
     * is missing or not an array.
     */
    private void insertDocuments(JsonObject docObject, PiDocumentsInvoiceDao idao, String si_uuid, String obj_uuid) {

        JsonArray documentsArray = null;
        JsonElement element_document = docObject.get("documents");
        if ((element_document != null) && (element_document instanceof JsonArray)) {
            documentsArray = element_document.getAsJsonArray();
        }
        if ((documentsArray != null) && (documentsArray.size() > 0)) {
            String title = null, remarks = null, amount = null, currency = null, date_created = null, file_name = null;
            for (int j = 0; j < documentsArray.size(); j++) {
                title = documentsArray.get(j).getAsJsonObject().get("title").getAsString();
                remarks = documentsArray.get(j).getAsJsonObject().get("remarks").getAsString();
                amount = documentsArray.get(j).getAsJsonObject().get("amount").getAsString();
                currency = documentsArray.get(j).getAsJsonObject().get("currency").getAsString();
                date_created = documentsArray.get(j).getAsJsonObject().get("date").getAsString();
                file_name = documentsArray.get(j).getAsJsonObject().get("file_name").getAsString();
                documentsArray.get(j).getAsJsonObject().get("isdeleted").getAsString();
                documentsArray.get(j).getAsJsonObject().get("raw_data_size").getAsString();

                PiDocumentsInvoice mPiDocumentsInvoice = new PiDocumentsInvoice();
                mPiDocumentsInvoice.setId(null);
                mPiDocumentsInvoice.setHandover_id(si_uuid);
                mPiDocumentsInvoice.setTitle(title);
                mPiDocumentsInvoice.setDescription(remarks);
                mPiDocumentsInvoice.setAmount(amount);
                mPiDocumentsInvoice.setCurrency((currency));
                mPiDocumentsInvoice.setPdfFile_name(file_name);
                // File contents are not kept in the row; the file is downloaded into the report's
                // PDF directory instead.
                mPiDocumentsInvoice.setPdfFile_data("");
                mPiDocumentsInvoice.setUser_type(0);
                mPiDocumentsInvoice.setIsInvoice(false);
                mPiDocumentsInvoice.setPdf_date(date_created);
                if (documentsArray.get(j).getAsJsonObject().get("handover_document_uuid") != null) {
                    mPiDocumentsInvoice.setDi_uuid(documentsArray.get(j).getAsJsonObject().get("handover_document_uuid").getAsString());

                }
                if (documentsArray.get(j).getAsJsonObject().has("parent_report_handover_document_uuid")) {
                    mPiDocumentsInvoice.setParent_di_uuid(documentsArray.get(j).getAsJsonObject().get("parent_report_handover_document_uuid").getAsString());
                }
                piDocumentsDao.insert(mPiDocumentsInvoice);
                storeDocuments(file_name, obj_uuid, docObject.get("inspection_uuid").getAsString());
            }
        }
    }

    /**
     * Same as insertDocuments for the charges array, except rows are marked as invoices, the
     * description comes from description, and user type is parsed from tenant_type when it is not
     * blank.
     */
    private void insertCharges(JsonObject docObject, PiDocumentsInvoiceDao idao, String si_uuid, String obj_uuid) {

        JsonArray documentsArray = null;
        JsonElement element_document = docObject.get("charges");
        if ((element_document != null) && (element_document instanceof JsonArray)) {
            documentsArray = element_document.getAsJsonArray();
        }
        if ((documentsArray != null) && (documentsArray.size() > 0)) {
            String title = null, remarks = null, amount = null, currency = null, date_created = null, file_name = null;
            String tenant_type = null;
            for (int j = 0; j < documentsArray.size(); j++) {
                title = documentsArray.get(j).getAsJsonObject().get("title").getAsString();
                remarks = documentsArray.get(j).getAsJsonObject().get("description").getAsString();
                amount = documentsArray.get(j).getAsJsonObject().get("amount").getAsString();
                currency = documentsArray.get(j).getAsJsonObject().get("currency").getAsString();
                date_created = documentsArray.get(j).getAsJsonObject().get("date").getAsString();

                documentsArray.get(j).getAsJsonObject().get("external_user_id").getAsString();
                file_name = documentsArray.get(j).getAsJsonObject().get("file_name").getAsString();
                tenant_type = documentsArray.get(j).getAsJsonObject().get("tenant_type").getAsString();
                documentsArray.get(j).getAsJsonObject().get("isdeleted").getAsString();
                documentsArray.get(j).getAsJsonObject().get("raw_data_size").getAsString();

                PiDocumentsInvoice mPiDocumentsInvoice = new PiDocumentsInvoice();
                mPiDocumentsInvoice.setId(null);
                mPiDocumentsInvoice.setHandover_id(si_uuid);
                mPiDocumentsInvoice.setTitle(title);
                mPiDocumentsInvoice.setDescription(remarks);
                mPiDocumentsInvoice.setAmount(amount);
                mPiDocumentsInvoice.setCurrency((currency));
                mPiDocumentsInvoice.setPdfFile_name(file_name);
                mPiDocumentsInvoice.setPdfFile_data("");
                if ((tenant_type != null) && (tenant_type.trim().length() > 0)) {
                    mPiDocumentsInvoice.setUser_type(Integer.parseInt(tenant_type));
                }
                mPiDocumentsInvoice.setIsInvoice(true);
                mPiDocumentsInvoice.setPdf_date(date_created);
                if (documentsArray.get(j).getAsJsonObject().get("handover_list_external_charge_uuid") != null) {
                    mPiDocumentsInvoice.setDi_uuid(documentsArray.get(j).getAsJsonObject().get("handover_list_external_charge_uuid").getAsString());
                }
                if (documentsArray.get(j).getAsJsonObject().has("parent_report_handover_list_external_charge_uuid")) {
                    mPiDocumentsInvoice.setParent_di_uuid(documentsArray.get(j).getAsJsonObject().get("parent_report_handover_list_external_charge_uuid").getAsString());
                }
                piDocumentsDao.insert(mPiDocumentsInvoice);
                storeDocuments(file_name, obj_uuid, docObject.get("inspection_uuid").getAsString());
            }
        }
    }

    /**
     * Removes the stored copy of one furniture inspection. Its folder is checked and deleted
     * first, without a tracking case. Rows are then removed bottom-up: room maps, remarks, items,
     * categories, rooms, tenants with their maps, cleaning configurations, and last the master
     * row. An unknown uuid stops after the folder delete.
     */
    private void checkFIExistAndDelete(String report_uuid, String obj_uuid) {
        String path_Report = String.format(rootDirectory(mConContext) + "/%s/furniture_inspection/%s", obj_uuid, report_uuid);
        File file = new File(path_Report);
        if (file.exists() && isReportDirectory(file, obj_uuid, "furniture_inspection")) {
            DeleteRecursive(file);
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (mFI_master != null) {
            mFI_master = null;
        }
        mFI_master = fi_masterDao.queryBuilder().
                where(FI_masterDao.Properties.Uuid.eq(report_uuid)).unique();
        if (mFI_master == null) {
            return;
        }
        if (fiRoomsList != null) {
            fiRoomsList = null;
        }
        if (fiRoomsDao == null) {
            fiRoomsDao = daoSession.getFI_roomsDao();
        }
        // Room maps are deleted only when the inspection has rooms; each room's categories, items
        // and remarks are removed before the rooms.
        fiRoomsList = fiRoomsDao.getListByInspectionId(mFI_master.getId());
        if ((fiRoomsList != null) && (fiRoomsList.size() > 0)) {
            if (reportRoomMaplist != null) {
                reportRoomMaplist = null;
            }
            if (mReportRoomMapDao != null) {
                mReportRoomMapDao = null;
            }
            mReportRoomMapDao = daoSession.getReportRoomMapsDao();
            reportRoomMaplist = mReportRoomMapDao.queryBuilder().
                    where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(mFI_master.getUuid())).list();
            if (reportRoomMaplist != null) {
                mReportRoomMapDao.deleteInTx(reportRoomMaplist);
            }
            if (categoriesDao == null) {
                categoriesDao = daoSession.getFI_categoriesDao();
            }
            for (int r = 0; r < fiRoomsList.size(); r++) {
                if (fiCategoriesList != null) {
                    fiCategoriesList = null;
                }
                fiCategoriesList = categoriesDao.getListByRoomid(fiRoomsList.get(r).getId());
                if ((fiCategoriesList != null) && (fiCategoriesList.size() > 0)) {
                    if (itemsDao == null) {
                        itemsDao = daoSession.getFI_itemsDao();
                    }
                    for (int c = 0; c < fiCategoriesList.size(); c++) {
                        if (fiItemsList != null) {
                            fiItemsList = null;
                        }
                        fiItemsList = itemsDao.getListByCategoryId(fiCategoriesList.get(c).getId());
                        if ((fiItemsList != null) && (fiItemsList.size() > 0)) {
                            if (remarksDao == null) {
                                remarksDao = daoSession.getFI_RemarksDao();
                            }
                            for (int i = 0; i < fiItemsList.size(); i++) {
                                if (remarksList != null) {
                                    remarksList = null;
                                }
                                remarksList = remarksDao.getListByItemId(fiItemsList.get(i).getId());
                                if ((remarksList != null) && (remarksList.size() > 0)) {
                                    remarksDao.deleteInTx(remarksList);
                                }
                            }
                            itemsDao.deleteInTx(fiItemsList);
                        }
                    }
                    categoriesDao.deleteInTx(fiCategoriesList);
                }
            }
            fiRoomsDao.deleteInTx(fiRoomsList);
        }

        if (mReport_tenant_mapsDao != null) {
            mReport_tenant_mapsDao = null;
        }
        mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        mTenantTableDao = daoSession.getTenantsTableDao();

        if (report_tenant_mapslist != null) {
            report_tenant_mapslist = null;
        }
        // Tenant rows are deleted along with their maps, as for property inspections.
        report_tenant_mapslist = mReport_tenant_mapsDao.queryBuilder().
                where(Report_tenant_mapsDao.Properties.Report_uuid.eq(mFI_master.getUuid())).list();
        for (int t = 0; t < report_tenant_mapslist.size(); t++) {
            if (tenantsTableslist != null) {
                tenantsTableslist = null;
            }
            tenantsTableslist = mTenantTableDao.queryBuilder().
                    where(TenantsTableDao.Properties.Id.eq(report_tenant_mapslist.get(t).getTenant_id())).list();
            if ((tenantsTableslist != null) && (tenantsTableslist.size() > 0)) {
                mTenantTableDao.deleteInTx(tenantsTableslist);
            }
        }
        if ((report_tenant_mapslist != null) && (report_tenant_mapslist.size() > 0)) {
            mReport_tenant_mapsDao.deleteInTx(report_tenant_mapslist);
        }

        // Cleaning configurations are found by the furniture inspection id and deleted one by one
        // before the master row.
        cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
        if (cleaningConfigDao.getListByFIid(mFI_master.getId()) != null && cleaningConfigDao.getListByFIid(mFI_master.getId()).size() > 0) {
            for (Object config : cleaningConfigDao.getListByFIid(mFI_master.getId())) {
                cleaningConfig = (FI_cleaning_configuration) config;
                cleaningConfigDao.delete(cleaningConfig);
            }
        }
        fi_masterDao.delete(mFI_master);
    }

    /**
     * Downloads one document to the inspection's PDF directory and returns the local path, or ""
     * when the status is not 200 or any exception occurs. The request is an HTTP POST to
     * Constants.SERVER_URL followed by fileAddress, and the file name is guessed from that URL.
     * Because it does network I/O synchronously, it must run off the main thread, which Android
     * blocks for networking.
     */
    private String storeDocuments(String fileAddress, String obj_uuid, String si_uuid) {
        String path = "";

        final String file_path = Constants.SERVER_URL + fileAddress;
        final String fileName = URLUtil.guessFileName(file_path, null,
                MimeTypeMap.getFileExtensionFromUrl(file_path));
        final HPDirectory root_dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, obj_uuid, si_uuid, mConContext);
        File pdfDir = new File(root_dir.getPDFDir());
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        FileOutputStream fos = null;
        InputStream is = null;
        HttpClient client = null;
        try {
            client = new DefaultHttpClient();
            HttpParams httpParameters = client.getParams();
            // Connection and read timeouts are 3000 ms each, so a slow server makes the download
            // fail rather than stall the import.
            int timeoutConnection = 3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 3000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpConnectionParams.setTcpNoDelay(httpParameters, true);
            HttpPost request = new HttpPost(file_path);
            HttpResponse response = client.execute(request);
            HttpEntity httpEntity = response.getEntity();
            int statusCode = response.getStatusLine().getStatusCode();
            // Only a 200 response is written; an existing file with the same name is replaced.
            if (statusCode == 200) {
                is = httpEntity.getContent();
                File file_cover = new File(pdfDir, fileName);
                if (file_cover.exists()) {
                    file_cover.delete();
                }
                file_cover.createNewFile();
                fos = new FileOutputStream(file_cover);
                int read;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns a non-positive count, which ends the
                // stream.
                while ((read = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
                path = file_cover.getAbsolutePath();

                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Shutting down the connection manager releases the client's connections whether or
            // not the download succeeded.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return path;
    }

    /**
     * Builds one furniture inspection room linked to the furniture inspection id parsed from text
     * and to the shared room through rooms_ids_map, and returns its row id. When the room key is
     * unknown the shared room id stays unset. The charge and remark counts come from the JSON, but
     * copyInspectionDetails later replaces the remark count with its own tally.
     */
    public long insertFIRooms(JsonObject roomObject, FI_roomsDao froom, String inspection_id, String inspcetion_uuid, String object_uuid, Context mConContext) {
        if (fiRoom != null) {
            fiRoom = null;
        }
        fiRoom = new FI_rooms();
        roomCommonsId = roomObject.get("room_id_of_rooms_main").getAsString();
        if (rooms_ids_map != null && rooms_ids_map.containsKey(roomCommonsId)) {
            fiRoom.setRooms_room_id((rooms_ids_map.get(roomCommonsId)));
        }
        fiRoom.setCharges_count(roomObject.get("charges_count").getAsInt());
        fiRoom.setRemarks_count(roomObject.get("remarks_count").getAsInt());
        fiRoom.setInspection_id(Integer.parseInt(inspection_id));
        fiRoom.setRoom_uuid(roomObject.get("furniture_room_uuid").getAsString());
        fiRoom.setComment(roomObject.get("comment").getAsString());
        fiRoom.setDate_of_creation(roomObject.get("date_of_creation").getAsString());
        fiRoom.setDate_of_modification(roomObject.get("date_of_last_modified").getAsString());
        fiRoom.setOrder_id(roomObject.get("order_id").getAsInt());
        roomObject.get("is_deleted").getAsString();
        return insertEntity(fiRoom, froom);
    }

    /**
     * Inserts a tenant only when tenants_map has an entry under the key "1" listing this tenant's
     * uuid, and maps it with report type 2 to the uuid in the report_uuid field. It returns the
     * tenant_id field, which holds the previous tenant's id when nothing is inserted.
     */
    public long insertFITenants(JsonObject tenantObject, TenantsTableDao tenantsDAO, Map<String, List<String>> tenants_map, Report_tenant_mapsDao rtmDAO) {
        if (inspection_id != null) {
            inspection_id = null;
        }
        inspection_id = String.valueOf(1);
        if (uu_id != null) {
            uu_id = null;
        }
        uu_id = tenantObject.get("tenant_uuid").getAsString();
        if (tenants_map != null && tenants_map.size() > 0 && tenants_map.containsKey(inspection_id)) {
            if (tenant_ids != null) {
                tenant_ids = null;
            }
            tenant_ids = tenants_map.get(inspection_id);
            if (row_id != null) {
                row_id = null;
            }
            row_id = tenantObject.get("tenant_uuid").getAsString();
            if (tenant_ids.contains(row_id)) {
                if (tenants != null) {
                    tenants = null;
                }
                tenants = new TenantsTable();
                tenants.setCity(tenantObject.get("city").getAsString());
                tenants.setMobile_number(tenantObject.get("mobile").getAsString());
                tenants.setType_ref_code(tenantObject.get("type_name").getAsString());
                tenants.setType(Integer.parseInt(tenantObject.get("type").getAsString()));
                tenants.setZipcode(tenantObject.get("zipcode").getAsString());
                String is_signing = tenantObject.get("is_signing").getAsString();
                if (is_signing != null && is_signing.equals("1")) {
                    tenants.setIs_signing(true);
                } else {
                    tenants.setIs_signing(false);
                }
                String is_present = tenantObject.get("is_mandatory_person").getAsString();
                if (is_present != null && is_present.equals("1")) {
                    tenants.setIs_present(true);
                } else {
                    tenants.setIs_present(false);
                }
                tenants.setTelephone_number(tenantObject.get("phone").getAsString());
                tenants.setReference(tenantObject.get("user_reference").getAsString());
                tenants.setFirst_name(tenantObject.get("first_name").getAsString());
                tenants.setDate_entered(tenantObject.get("date_entering_or_leaving").getAsString());
                tenants.setAddress(tenantObject.get("address").getAsString());
                tenants.setEmail_id(tenantObject.get("email_address").getAsString());
                tenants.setMiscellaneous(tenantObject.get("miscellineous").getAsString());
                tenants.setLast_name(tenantObject.get("last_name").getAsString());
                tenants.setUUID(uu_id);
                tenants.setDate_of_creation(tenantObject.get("date_of_creation").getAsString());
                tenants.setDate_of_modification(tenantObject.get("date_of_last_modified").getAsString());
                tenant_id = insertEntity(tenants, tenantsDAO);
                Report_tenant_maps report_tenant_maps = new Report_tenant_maps();
                report_tenant_maps.setReport_type(2);
                report_tenant_maps.setReport_uuid(report_uuid);
                report_tenant_maps.setTenant_id(tenant_id);
                report_tenant_maps.setUuid(uu_id);
                insertEntity(report_tenant_maps, rtmDAO);
            }
        }
        return tenant_id;
    }


    /**
     * Builds and stores one FI_master row and returns its local id, or -1 after logging any
     * exception to Firebase Analytics. A furniture inspection neither fetched for tracking nor
     * with status "1" gets sync state "0" and stays unarchived; otherwise it is archived with sync
     * state "S". Status "1" also marks it signed. The cover page is handled as in insertPIMaster.
     */
    public long insertFIMaster(JsonObject fimaster, FI_masterDao fi_masterDao, String obj_uuid, boolean is_it_for_tracking_feature) {
        hpDirectory_cover = new HPDirectory(HPDirectoryTypes.COVERPAGE, cover_page, getCurrentDateWithOutTime(), Global.ctx);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = hpDirectory_cover.getImageDir();
        try {
            if (fiMaster != null) {
                fiMaster = null;
            }
            fiMaster = new FI_master();
            fiMaster.setUuid(fimaster.get("inspection_uuid").getAsString());
            fiMaster.setObject_uuid(obj_uuid);
            String is_deleted = fimaster.get("is_deleted").getAsString();
            if (is_deleted != null && is_deleted.equals("1")) {
                fiMaster.setIs_deleted(true);

            } else {
                fiMaster.setIs_deleted(false);
            }
            fiMaster.setDate_of_creation(fimaster.get("date_of_creation").getAsString());
            fiMaster.setDate_of_modification(fimaster.get("date_of_modification").getAsString());
            fiMaster.setExternal_id(fimaster.get("external_id").getAsInt());
            String inspection_status = fimaster.get("inspection_status").getAsString();
            fiMaster.setSync_state("0");
            if (!is_it_for_tracking_feature && (inspection_status == null || !inspection_status.equals("1"))) {
                fiMaster.setSync_state("0");
                fiMaster.setIs_archived(false);
            } else {
                fiMaster.setIs_archived(true);
                fiMaster.setSync_state("S");
            }
            if (fimaster.has("secondary_language")) {
                fiMaster.setSecondary_language(fimaster.get("secondary_language").getAsString());
            }
            if (inspection_status != null && inspection_status.equals("1")) {
                fiMaster.setSignature_status(true);
            } else {
                fiMaster.setSignature_status(false);
            }

            if (fimaster.get("inspection_language").getAsString() != null) {
                fiMaster.setLanguage(fimaster.get("inspection_language").getAsString());
            }

            fiMaster.setManager_comment(fimaster.get("manager_comment").getAsString());
            fiMaster.setRaw_data_size(fimaster.get("raw_data_size").getAsString());
            if (fimaster.has("parent_report_uuid")) {
                fiMaster.setParent_report_uuid(fimaster.get("parent_report_uuid").getAsString());
            }
            if (fimaster.has("parent_report_type")) {
                fiMaster.setParent_report_type(fimaster.get("parent_report_type").getAsString());
            }
            if (fimaster.get("user_id").getAsString() != null) {
                fiMaster.setPro_user_id(fimaster.get("user_id").getAsString());
            } else {
                fiMaster.setPro_user_id(Global.userID);
            }
            if (fimaster.get("cover_page_path").getAsString() != null) {
                cover_image = fimaster.get("cover_page_path").getAsString();
            } else {
                cover_image = "";
            }

            if (cover_image == null || cover_image.equals("")) {
                fiMaster.setCover_photo1_path("");
            } else {
                String pathimage = storeImage_cover(cover_image, image_dir, Global.context);
                fiMaster.setCover_photo1_path(pathimage);
            }


            fiMaster.setIs_having_uuids(true);
            fiMaster.setTenant_comment(fimaster.get("tenant_comment").getAsString());
            fiMaster.setPdf_secure_code("");
            // The DAO is fetched again from the session because clearFiObject cleared the field.
            fi_masterDao = daoSession.getFI_masterDao();
            return insertEntity(fiMaster, fi_masterDao);

        } catch (Exception e) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mConContext);
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("Exception", PersistInspectionDetails.class.getName());
                params.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", params);
            }
            e.printStackTrace();
            return -1;
        }


    }

    /**
     * Stores one furniture category under a furniture room and returns its id. The room id is
     * parsed from text. categoriesDao must be set beforehand, as copyInspectionDetails does. Keys
     * are matched literally, including "date_of modification" with its space.
     */
    private long insertFIcategories(JsonObject fiCategories, String pi_id) {
        category = new FI_categories();
        category.setRef_code(fiCategories.get("category_reference_value").getAsString());
        category.setDate_of_creation((fiCategories.get("date_of_creation").getAsString()));
        category.setDate_of_modification((fiCategories.get("date_of modification").getAsString()));
        category.setRaw_data_size(fiCategories.get("raw_data_size").getAsString());
        category.setRoom_id(Integer.parseInt(pi_id));
        category.setCategory_uuid(fiCategories.get("furniture_category_uuid").getAsString());
        long id = insertEntity(category, categoriesDao);
        return id;
    }

    /**
     * Stores one furniture item under a category and returns its id. The image is written into the
     * FIROOMS directory of this object and furniture inspection, and its comment is read only when
     * an image exists. Each boolean flag is true only for the text "1". itemsDao must already be
     * set.
     */
    private long insertFIitems(JsonObject items, String category_id, String object_uuid, String fi_uuid, Context mConContext) {
        if (dir != null) {
            dir = null;
        }
        dir = new HPDirectory(HPDirectoryTypes.FIROOMS, object_uuid, fi_uuid, mConContext);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = dir.getImageDir();
        fi_item = new FI_items();
        if (image_1 != null) {
            image_1 = null;
        }
        image_1 = items.get("image_path").getAsString();
        if (image_1 == null || image_1.equals("")) {
            fi_item.setImage_path("");
        } else {
            fi_item.setImage_path(storeImage(image_1, image_dir, mConContext));
            fi_item.setImage_comment(items.get("image_comment").getAsString());
        }

        fi_item.setCategory_id(Integer.parseInt(category_id));
        // The amount is read as a float and then turned into text, so "12" is stored as "12.0" and
        // "12.5" as "12.5".
        fi_item.setAmount(items.get("amount").getAsFloat() + "");
        fi_item.setRef_code(items.get("item_reference_value").getAsString());
        fi_item.setItems_uuid(items.get("furniture_category_item_uuid").getAsString());
        fi_item.setNumber_of_items(items.get("no_of_items").getAsInt());
        fi_item.setDate_of_creation(items.get("date_of_creation").getAsString());
        fi_item.setDate_of_modification(items.get("date_of_modification").getAsString());
        String is_item_inorder = items.get("is_item_inorder").getAsString();
        if (is_item_inorder != null && is_item_inorder.equals("1")) {
            fi_item.setIs_item_inorder(true);
        } else {
            fi_item.setIs_item_inorder(false);
        }
        String is_item_new = items.get("is_item_new").getAsString();
        if (is_item_new != null && is_item_new.equals("1")) {
            fi_item.setIs_item_new(true);
        } else {
            fi_item.setIs_item_new(false);
        }

        String is_item_normally_used = items.get("is_item_normally_used").getAsString();
        if (is_item_normally_used != null && is_item_normally_used.equals("1")) {
            fi_item.setIs_item_normally_used(true);
        } else {
            fi_item.setIs_item_normally_used(false);
        }

        fi_item.setComplement(items.get("complement").getAsString());
        fi_item.setRaw_data_size(items.get("raw_data_size").getAsString());

        long id = insertEntity(fi_item, itemsDao);
        return id;
    }


    /**
     * Stores one remark under a furniture item. Up to three images go into the FIROOMS directory,
     * with each comment read only when its image exists. remarksDao must already be set.
     */
    private void insertFiRemarks(JsonObject fi_remarks, String fi_item_id, String object_uuid, String fi_uuid, Context mConContext) {

        remark = new FI_Remarks();
        if (dir != null) {
            dir = null;
        }

        dir = new HPDirectory(HPDirectoryTypes.FIROOMS, object_uuid, fi_uuid, mConContext);
        if (image_dir != null) {
            image_dir = null;
        }
        image_dir = dir.getImageDir();
        if (image_1 != null) {
            image_1 = null;
        }
        image_1 = fi_remarks.get("image_1_path").getAsString();

        if (image_1 == null || image_1.equals("")) {
            remark.setImage_1_path("");
        } else {
            remark.setImage_1_path(storeImage(image_1, image_dir, mConContext));
            remark.setImage_1_comment(fi_remarks.get("image_1_comment").getAsString());
        }

        if (image_2 != null) {
            image_2 = null;
        }
        image_2 = fi_remarks.get("image_2_path").getAsString();
        if (image_2 == null || image_2.equals("")) {
            remark.setImage_2_path("");
        } else {
            remark.setImage_2_path(storeImage(image_2, image_dir, mConContext));
            remark.setImage_2_comment(fi_remarks.get("image_2_comment").getAsString());
        }
        if (image_3 != null) {
            image_3 = null;
        }

        image_3 = fi_remarks.get("image_3_path").getAsString();
        if (image_3 == null || image_3.equals("")) {
            remark.setImage_3_path("");
        } else {
            remark.setImage_3_path(storeImage(image_3, image_dir, mConContext));
            remark.setImage_3_comment(fi_remarks.get("image_3_comment").getAsString());
        }

        remark.setItem_id(Integer.parseInt((fi_item_id)));
        remark.setRemark(fi_remarks.get("remark").getAsString());
        remark.setRemarks_uuid(fi_remarks.get("furniture_category_item_remark_uuid").getAsString());
        remark.setDate_of_creation(fi_remarks.get("date_of_creation").getAsString());
        remark.setDate_of_modification(fi_remarks.get("date_of_modification").getAsString());
        remark.setRaw_data_size(fi_remarks.get("raw_data_size").getAsString());

        // Only an object-valued charge_id is used; its JSON text is stored as the charge type.
        // Charge becomes 3 when the JSON text of its charge_type contains "ocl", and 0 otherwise.
        // A charge object without charge_type throws here.
        if (fi_remarks.has("charge_id")) {
            if (remarkCharge != null) {
                remarkCharge = null;
            }
            remarkCharge = fi_remarks.get("charge_id");
            if ((remarkCharge != null) && (remarkCharge instanceof JsonObject)) {
                JsonObject jsonObject = remarkCharge.getAsJsonObject();
                remark.setCharge_type(remarkCharge.toString());

                if (jsonObject.get("charge_type").toString().contains("ocl")) {
                    remark.setCharge(3);
                } else {
                    remark.setCharge(0);
                }
            }
        }

        insertEntity(remark, remarksDao);
    }

}
