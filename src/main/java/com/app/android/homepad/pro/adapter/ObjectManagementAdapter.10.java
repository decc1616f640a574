package com.app.android.homepad.pro.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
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
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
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
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for the objects shown in InspectionFragment; it also handles clicks and the second
 * language option callback.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    private List<ObjectsTable> list;
    Context ctx;
    private DaoSession daoSession;
    PI_masterDao pi_masterDao;
    PI_master pi_master;
    private FI_masterDao fi_masterDao;
    FI_master fi_master;
    OC_masterDao oc_masterDao;
    private Report_report_mapsDao report_report_mapDao;
    InspectionFragment mInspectionFragment;

    /**
     * Copies the linked report's counts into Global: tap count 1 fills the furniture inspection
     * fields, 2 the property inspection fields, and any other value changes nothing. In both
     * arrays index 0 is remarks, 1 is charges and 2 is photos.
     */
    private void setImageCont(int tapCount) {
        switch (tapCount) {
            case 1:
                int[] remarksArrayfi = mInspectionFragment.getFIRemakrsCount(Global.linkedInspectionId);
                if (remarksArrayfi.length >= 2) {
                    Global.charges_fi = remarksArrayfi[1];
                    Global.remarks_fi = remarksArrayfi[0];
                    Global.photos_fi = remarksArrayfi[2];
                }
                break;
            case 2:
                int[] remarksArray = mInspectionFragment.getRemakrsCount(Global.linkedInspectionUuid, Global.linkedInspectionId, 1);
                if (remarksArray.length >= 2) {

                    Global.charges = remarksArray[1];
                    Global.remarks = remarksArray[0];
                    Global.photos = remarksArray[2];
                }
                break;
        }
    }

    // Base folder on external storage that holds the inspection files
    public String rootDirectory(Context context) {
        // Resolves to <external storage>/Homepad; the per-object inspection folders are built
        // beneath it.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Homepad";
    }

    /**
     * Children are passed to DeleteRecursive before the directory itself is deleted, since
     * File.delete only removes empty directories. A plain file skips the loop and is deleted
     * directly.
     */
    void DeleteRecursiveFiles(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                DeleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Returns false as soon as any property, furniture or OC report of the object has Sync_state
     * "I", checked in that order; true only when none of the three tables has such a row. The
     * session is opened on first use and the three DAOs are fetched from it again on every call.
     */
    private boolean checkForInprograssSyncInspections(String objectId){
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (pi_masterDao != null) {
            pi_masterDao = null;
        }
        pi_masterDao = daoSession.getPI_masterDao();
        if (fi_masterDao != null) {
            fi_masterDao = null;
        }
        fi_masterDao = daoSession.getFI_masterDao();
        if (oc_masterDao != null) {
            oc_masterDao = null;
        }
        oc_masterDao = daoSession.getOC_masterDao();

        List<PI_master> piAlldata = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Sync_state.eq("I"), PI_masterDao.Properties.Object_uuid.eq(objectId)).list();
        if(piAlldata!=null && piAlldata.size()>0){
            return false;
        }else {
            List<FI_master> fiAllData = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Sync_state.eq("I"), FI_masterDao.Properties.Object_uuid.eq(objectId)).list();
            if(fiAllData!=null && fiAllData.size()>0){
                return false;
            }else {
                List<OC_master> ocAllData = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Sync_state.eq("I"), OC_masterDao.Properties.Object_uuid.eq(objectId)).list();
                if(ocAllData!=null && ocAllData.size()>0){
                    return false;
                }else {
                    return true;
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever the list is reloaded and cannot
        // identify an object across refreshes.
        return position;
    }

    /**
     * Deletes every report of one object in the background: property inspections (except those
     * flagged to stay for tracking), furniture inspections and OC reports, together with their
     * child rows and their image folders on external storage. Each deleteInTx runs in its own
     * transaction, so a failure partway leaves the tables handled before it already emptied.
     */
    public class DeleteAllReports extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        Context ctx;
        private DaoSession daoSession;
        private List<PI_master> mPI_master_archived ;
        private List<FI_master> mFI_master ;
        private List<OC_master> mOC_master ;
        FI_roomsDao fi_roomsDao ;
        FI_RemarksDao remarksDao ;
        FI_itemsDao itemsDao ;
        FI_categoriesDao categoriesDao ;
        RoomFurnitureDao roomFurnitureDao ;
        RoomElementsDao roomElementsDao ;
        ReportRoomMapsDao reportRoomMapsDao ;
        PI_key_defectsDao defectDAO ;
        PI_flat_diagnosticsDao flat_diagnosticsDao ;
        private PI_keysDao keyDAO ;
        PI_metersDao counterDao ;
        PIRoomsDao piRoomsDao ;
        FI_cleaning_configurationDao cleaningConfigDao ;
        PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao ;
        PI_flat_cleaning_configurationDao flat_cleaning_configurationDao ;
        PiDocumentsInvoiceDao documentdao ;
        OC_chargesDao charges_dao ;
        RoomElementComplimentsDao roomElementComplimentsDao ;
        RoomElementDefectsDao roomElementDefectsDao ;
        ObjectsTable objectsTable ;
        private PI_masterDao mPI_masterDao;
        private FI_masterDao mFI_masterDao;
        private OC_masterDao oc_master_dao;
        Report_report_mapsDao report_report_mapDao;
        Report_tenant_mapsDao mReport_tenant_mapsDao;

        public DeleteAllReports(ObjectsTable objectsTable, Context ctx) {
            this.objectsTable = objectsTable;
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it and act on the list
            // while the deletion runs.
            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Names the worker thread after this task so it can be identified in thread listings.
            Thread.currentThread().setName("Asynctask " + DeleteAllReports.class.getName());
            daoSession = InspectionDao.getDaoSession(ctx);
            mPI_masterDao = daoSession.getPI_masterDao();
            mFI_masterDao = daoSession.getFI_masterDao();
            oc_master_dao = daoSession.getOC_masterDao();
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            report_report_mapDao = daoSession.getReport_report_mapsDao();

            // Takes every property inspection of the object that is not yet flagged for tracking
            // only.
            mPI_master_archived = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(0), PI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid())).list();
            if (mPI_master_archived != null && mPI_master_archived.size() > 0) {
                for (int i = 0; i < mPI_master_archived.size(); i++) {
                    PI_master mPIMasterModel = mPI_master_archived.get(i);
                    // Reports that still have non-archived child reports are kept for tracking only
                    List<PI_master> mChildInspection = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.parent_report_uuid.eq(mPIMasterModel.getUuid()), PI_masterDao.Properties.Is_archived.eq(false)).list();
                    if (mChildInspection != null && mChildInspection.size() > 0) {
                        // Removing while indexing shifts the next report into slot i, so i is
                        // stepped back to avoid skipping it. With [A, B, C] and A having children,
                        // A is removed at i = 0, B moves to 0, i becomes -1 and the loop
                        // increments back to 0 to check B.
                        mPI_master_archived.remove(mPIMasterModel);
                        i--;
                        // The flagged report is left out of this deletion, and because the query
                        // above only takes rows with the flag at 0, later runs skip it as well.
                        mPIMasterModel.setIs_it_only_for_tracking_purpose(true);
                        mPI_masterDao.update(mPIMasterModel);
                    }
                }
                deletePiInspections(mPI_master_archived);
            }

            // Clears whatever an earlier query left before the list is replaced with the current
            // furniture inspections of the object.
            if (mFI_master != null)
                mFI_master.clear();
            // Furniture inspections are taken regardless of any tracking flag.
            mFI_master = mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid())).list();
            if (mFI_master != null && mFI_master.size() > 0) {
                deleteFurnitureData(mFI_master);
            }

            mOC_master = oc_master_dao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid())).list();
            if (mOC_master != null && mOC_master.size() > 0) {
                deleteOcData(mOC_master);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            // Runs on the UI thread after the deletion, so the fragment re-reads counts and
            // objects from the database without the deleted rows.
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);
        }

        private void deletePiInspections(List<PI_master> list) {
            counterDao = daoSession.getPI_metersDao();
            keyDAO = daoSession.getPI_keysDao();
            flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
            piRoomsDao = daoSession.getPIRoomsDao();
            roomElementsDao = daoSession.getRoomElementsDao();
            flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
            defectDAO = daoSession.getPI_key_defectsDao();
            documentdao = daoSession.getPiDocumentsInvoiceDao();
            roomElementComplimentsDao = daoSession.getRoomElementComplimentsDao();

            roomElementDefectsDao = daoSession.getRoomElementDefectsDao();
            roomFurnitureDao = daoSession.getRoomFurnitureDao();
            configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

            Set<Long> handoverMasterIds = new HashSet<>();
            List<Long> InspectionIds = new ArrayList<>();
            Set<String> CurrentHandoverUuids = new HashSet<>();
            for (PI_master InspectionData : list) {
                handoverMasterIds.add(InspectionData.getId());
                CurrentHandoverUuids.add(InspectionData.getUuid());
                // Image folder layout is <root>/<object uuid>/property_inspection/<report uuid>.
                // The folder is removed only if it exists; a missing folder is not an error.
                String physicalPath = rootDirectory(ctx.getApplicationContext()) + "/%s/property_inspection/%s";
                String imagePath = String.format(physicalPath,
                        InspectionData.getObject_uuid(), InspectionData.getUuid());
                File dir = new File(imagePath);
                if (dir.exists()) {
                    DeleteRecursive(dir);
                }
            }
            // The set drops duplicate ids; the DAO lookups below take a List, so it is copied into
            // one.
            InspectionIds.addAll(handoverMasterIds);
            List<PI_keys> keysAllData = keyDAO.getListByHandoverIds(InspectionIds);
            if (keysAllData != null && keysAllData.size() > 0) {
                // Key ids are collected before the keys are deleted, because the defect lookup
                // below goes by key id, not by handover id.
                List<Long> listKeyId = new ArrayList<>();
                for (PI_keys data : keysAllData) {
                    listKeyId.add(data.getId());
                }
                keyDAO.deleteInTx(keysAllData);
                if (listKeyId.size() > 0) {
                    List<PI_key_defects> invoiceDefectList = defectDAO.getListBykeyIds(listKeyId);
                    if (invoiceDefectList != null && invoiceDefectList.size() > 0) {
                        defectDAO.deleteInTx(invoiceDefectList);
                    }
                }
            }

            List<PI_meters> metersAllData = counterDao.getListByHandoverIds(InspectionIds);
            if (metersAllData != null && metersAllData.size() > 0) {
                counterDao.deleteInTx(metersAllData);
            }

            List<ReportRoomMaps> report_maps_list = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(CurrentHandoverUuids)).list();
            if (report_maps_list != null && report_maps_list.size() > 0) {
                reportRoomMapsDao.deleteInTx(report_maps_list);
            }

            List<PIRooms> roomsAllData = piRoomsDao.getListByInspectionIds(InspectionIds);
            if (roomsAllData != null && roomsAllData.size() > 0) {
                // Children are removed bottom-up: element compliments and defects, then elements,
                // then furniture, and only then the rooms. The room and element ids are gathered
                // first because each lower level is looked up by them.
                List<Long> listroomid = new ArrayList<>();
                for (PIRooms data : roomsAllData) {
                    listroomid.add(data.getId());
                }
                if (listroomid.size() > 0) {
                    List<RoomElements> roomelementsData = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(listroomid)).list();
                    if (roomelementsData != null && roomelementsData.size() > 0) {
                        List<Long> listelementid = new ArrayList<>();
                        for (RoomElements data : roomelementsData) {
                            listelementid.add(data.getId());
                        }

                        if (listelementid.size() > 0) {
                            List<RoomElementCompliments> elementcompliments = roomElementComplimentsDao.getListByElementIds(listelementid);
                            if (elementcompliments != null && elementcompliments.size() > 0) {
                                roomElementComplimentsDao.deleteInTx(elementcompliments);
                            }

                            List<RoomElementDefects> elementdefect = roomElementDefectsDao.getListByRoomIds(listelementid);
                            if (elementdefect != null && elementdefect.size() > 0) {
                                roomElementDefectsDao.deleteInTx(elementdefect);
                            }
                        }
                        roomElementsDao.deleteInTx(roomelementsData);
                    }

                    List<RoomFurniture> roomfurnitureData = roomFurnitureDao.getListByRoomIds(listroomid);
                    if (roomfurnitureData != null && roomfurnitureData.size() > 0) {
                        roomFurnitureDao.deleteInTx(roomfurnitureData);
                    }
                }
                piRoomsDao.deleteInTx(roomsAllData);
            }

            List<PI_flat_diagnostics> diagnosticalldata = flat_diagnosticsDao.getListByHandoverIds(InspectionIds);
            if (diagnosticalldata != null && diagnosticalldata.size() > 0) {
                flat_diagnosticsDao.deleteInTx(diagnosticalldata);
            }

            List<PI_flat_cleaning_configuration> cleaning_configurationAllData = flat_cleaning_configurationDao.getListByHandoverIds(InspectionIds);
            if (cleaning_configurationAllData != null && cleaning_configurationAllData.size() > 0) {
                // Configuration ids are collected first because the configured cleaning categories
                // are found by configuration id and must be deleted before the configurations.
                List<Long> listcleaning_config_id = new ArrayList<>();
                for (PI_flat_cleaning_configuration data : cleaning_configurationAllData) {
                    listcleaning_config_id.add(data.getId());
                }

                if (listcleaning_config_id.size() > 0) {
                    List<PI_configured_cleaning_categories> configured_cleaning_categories = configured_cleaning_categoriesDao.getListByconfigId(listcleaning_config_id);
                    if (configured_cleaning_categories != null && configured_cleaning_categories.size() > 0) {
                        configured_cleaning_categoriesDao.deleteInTx(configured_cleaning_categories);
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(cleaning_configurationAllData);
            }

            List<Report_tenant_maps> mReportTenantMapList = mReport_tenant_mapsDao.getListByInspectionUUIDs(CurrentHandoverUuids);
            if (mReportTenantMapList != null && mReportTenantMapList.size() > 0) {
                mReport_tenant_mapsDao.deleteInTx(mReportTenantMapList);
            }

            List<PiDocumentsInvoice> allPIMediaData = documentdao.getListOfDocsforReportList(InspectionIds);
            if (allPIMediaData != null && allPIMediaData.size() > 0) {
                documentdao.deleteInTx(allPIMediaData);
            }

            // A link is removed when a deleted report is either its parent or its child, so no
            // link is left pointing at a missing report.
            List<Report_report_maps> mReportsMapList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.in(CurrentHandoverUuids), Report_report_mapsDao.Properties.Child_report_uuid.in(CurrentHandoverUuids)).list();
            if (mReportsMapList != null && mReportsMapList.size() > 0) {
                report_report_mapDao.deleteInTx(mReportsMapList);
            }
            // The master rows go last, after every child lookup that needs their ids or uuids has
            // run.
            mPI_masterDao.deleteInTx(list);
        }

        /**
         * Deletes furniture inspections and their rooms, categories, items and remarks, always
         * from the deepest level up. Ids from each level are collected before that level is
         * queried for its children.
         */
        private void deleteFurnitureData(List<FI_master> list){
            fi_roomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
            List<Long> inspection_id = new ArrayList<>();
            Set<String> master_id = new HashSet<>();
            for (FI_master entity : list) {
                inspection_id.add(entity.getId());
                master_id.add(entity.getUuid());

                // Same layout as property inspections, under furniture_inspection: <root>/<object
                // uuid>/furniture_inspection/<report uuid>.
                String inpectionFolderPath = rootDirectory(ctx.getApplicationContext()) + "/%s/furniture_inspection/%s";
                String path = String.format(inpectionFolderPath, entity.getObject_uuid(), entity.getUuid());

                File inspectionDirectory = new File(path);
                if (inspectionDirectory.exists()) {
                    DeleteRecursive(inspectionDirectory);
                }
            }

            // Holds one id per master row, so it is empty only when the given list is.
            if (inspection_id.size() > 0) {

                List<Long> remarks_item_ids = new ArrayList<>();
                List<Long> room_id = new ArrayList<>();
                List<Long> category_id = new ArrayList<>();
                List<FI_rooms> room_list = fi_roomsDao.getListByInspectionIds(inspection_id);
                if (room_list != null && room_list.size() > 0) {
                    remarks_item_ids.clear();
                    for (FI_rooms room : room_list) {
                        room_id.add(room.getId());
                    }
                    if (room_id.size() > 0) {
                        List<FI_categories> categor_list = categoriesDao.getListByRoomids(room_id);
                        if (categor_list != null && categor_list.size() > 0) {
                            // Room ids are no longer needed once the categories are loaded; the
                            // rooms themselves are deleted further down.
                            room_id.clear();
                            for (FI_categories categories : categor_list) {
                                category_id.add(categories.getId());
                            }

                            if (category_id.size() > 0) {
                                List<FI_items> items_list = itemsDao.getListByCategoryIds(category_id);
                                category_id.clear();
                                if (items_list != null && items_list.size() > 0) {
                                    for (FI_items items : items_list) {
                                        remarks_item_ids.add(items.getId());
                                    }

                                    List<FI_Remarks> remark_list = remarksDao.getListByItemIds(remarks_item_ids);
                                    if (remark_list != null && remark_list.size() > 0) {
                                        remarksDao.deleteInTx(remark_list);
                                    }
                                    itemsDao.deleteInTx(items_list);
                                }
                            }
                            categoriesDao.deleteInTx(categor_list);
                        }
                    }
                    fi_roomsDao.deleteInTx(room_list);
                    List<FI_cleaning_configuration> clearningConfigList = cleaningConfigDao.getListByFIids(inspection_id);
                    if (clearningConfigList != null && clearningConfigList.size() > 0) {
                        cleaningConfigDao.deleteInTx(clearningConfigList);
                    }

                }

                // The tenant, report-to-report and room maps are looked up by uuid, not by id, so
                // these run even when the inspection has no rooms.
                List<Report_tenant_maps> mReportTenantMapList = mReport_tenant_mapsDao.getListByInspectionUUIDs(master_id);
                if (mReportTenantMapList != null && mReportTenantMapList.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(mReportTenantMapList);
                }

                List<Report_report_maps> mReportsMapList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.in(master_id), Report_report_mapsDao.Properties.Child_report_uuid.in(master_id)).list();
                if (mReportsMapList != null && mReportsMapList.size() > 0) {
                    report_report_mapDao.deleteInTx(mReportsMapList);
                }

                List<ReportRoomMaps> report_maps_list = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(master_id)).list();
                if (report_maps_list != null && report_maps_list.size() > 0) {
                    reportRoomMapsDao.deleteInTx(report_maps_list);
                }
                mFI_masterDao.deleteInTx(list);
            }
        }

    }
}
