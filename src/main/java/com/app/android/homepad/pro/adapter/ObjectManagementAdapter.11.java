package com.app.android.homepad.pro.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import com.app.android.homepad.pro.dao.OC_charges;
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
 * List adapter whose inner delete tasks are non-static, so they read this adapter's ctx and
 * mInspectionFragment. ctx must be set before a task runs, because every task builds its dialog
 * and opens its session from it.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    String charges = "Charges";
    private List<ObjectsTable> list;
    Context ctx;
    InspectionFragment mInspectionFragment;
    FI_master fi_master;
    PI_master pi_master;
    private DaoSession daoSession;
    private Report_report_mapsDao report_report_mapDao;

    /**
     * Removes convention-inspection masters together with their charges, report maps and tenant
     * maps. daoSession, oc_master_dao, report_report_mapDao and mReport_tenant_mapsDao are read by
     * deleteOcData, so they must be assigned before it runs.
     */
    public class DeleteAllReports extends AsyncTask<Void, Void, Void> {

        Context ctx;
        private DaoSession daoSession;
        private OC_masterDao oc_master_dao;
        OC_chargesDao charges_dao;
        Report_report_mapsDao report_report_mapDao;
        Report_tenant_mapsDao mReport_tenant_mapsDao;

        /**
         * Image folders are removed one master at a time inside the loop. Database rows are
         * removed afterwards in batches keyed by the collected ids and uuids.
         */
        private void deleteOcData(List<OC_master> master_list) {
            charges_dao = daoSession.getOC_chargesDao();
            List<Long> ids = new ArrayList<>();
            // A Set, so masters that share a uuid add it only once. ids is a List and keeps one
            // entry per master.
            Set<String> uuids = new HashSet<>();
            for (OC_master master : master_list) {
                ids.add(master.getId());
                uuids.add(master.getUuid());
                // The path segment is used exactly as spelled. Only a folder at precisely this
                // path is removed.
                String images_dir = String.format(rootDirectory(ctx.getApplicationContext()) + "/%s/conevntion_inspection/%s", master.getObject_uuid(), master.getUuid());
                File old_file = new File(images_dir);
                if (old_file.exists()) {
                    DeleteRecursive(old_file);
                }
            }
            // An empty master_list skips every query and delete, so nothing is touched.
            if (ids.size() > 0) {
                List<OC_charges> list_charges = charges_dao.getCharges(ids);
                if (list_charges != null && list_charges.size() > 0) {
                    charges_dao.deleteInTx(list_charges);
                }
                // Report links are matched on the child side only. A map whose parent is one of
                // these masters is kept.
                List<Report_report_maps> report_maps_list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.in(uuids)).list();
                if (report_maps_list != null && report_maps_list.size() > 0) {
                    report_report_mapDao.deleteInTx(report_maps_list);
                }
                // The masters are removed before the tenant-map lookup. That is safe because the
                // lookup uses the uuids already collected, not the rows.
                oc_master_dao.deleteInTx(master_list);
                List<Report_tenant_maps> report_tenant_maps_list = mReport_tenant_mapsDao.getListByInspectionUUIDs(uuids);
                if (report_tenant_maps_list != null && report_tenant_maps_list.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(report_tenant_maps_list);
                }
            }
        }

    }


    /**
     * Deletes one convention inspection in the background. A non-cancelable progress dialog blocks
     * the UI until it finishes.
     */
    public class DeleteAllOCData extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        private OC_master oc_master;
        private DaoSession daoSession;
        private OC_masterDao oc_master_dao;
        private OC_chargesDao charges_dao;

        public DeleteAllOCData(OC_master oc_master) {
            this.oc_master = oc_master;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // name the worker thread
            Thread.currentThread().setName("Asynctask " + DeleteAllOCData.class.getName());
            // oc_master is not null-checked here, unlike DeleteAllFIData.
            deleteOcData(oc_master);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Runs on the UI thread after the delete, so the archive count and object list reflect
            // the removed rows.
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);

        }

        /**
         * The session and DAOs are fetched on the worker thread at the start of each run, not in
         * the constructor.
         */
        private void deleteOcData(OC_master master) {
            daoSession = InspectionDao.getDaoSession(ctx);
            oc_master_dao = daoSession.getOC_masterDao();
            charges_dao = daoSession.getOC_chargesDao();
            String images_dir = String.format(rootDirectory(ctx) + "/%s/conevntion_inspection/%s", master.getObject_uuid(), master.getUuid());
            File old_file = new File(images_dir);
            if (old_file.exists()) {
                DeleteRecursive(old_file);
            }
            // Charges are looked up by the master's id, so the master row is removed only after
            // them.
            List<OC_charges> list_charges = charges_dao.getCharges(master.getId());
            if (list_charges != null && list_charges.size() > 0) {
                charges_dao.deleteInTx(list_charges);
            }
            oc_master_dao.deleteInTx(master);
        }

    }


    /**
     * Deletes one furniture inspection: its image folder, its room/category/item/remark tree, its
     * cleaning configuration, its report links and finally the master row.
     */
    public class DeleteAllFIData extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        private FI_master fi_master;
        private DaoSession daoSession;
        private FI_masterDao mFI_masterDao;
        FI_roomsDao fi_roomsDao;
        FI_itemsDao itemsDao;
        FI_categoriesDao categoriesDao;
        FI_RemarksDao remarksDao;
        FI_cleaning_configurationDao cleaningConfigDao;

        public DeleteAllFIData(FI_master fi_master) {
            this.fi_master = fi_master;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // name the worker thread
            Thread.currentThread().setName("Asynctask " + DeleteAllFIData.class.getName());
            // With a null master nothing is deleted, but onPostExecute still dismisses the dialog
            // and refreshes the fragment.
            if (fi_master != null) {
                deleteFurnitureData(fi_master);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);

        }

        /**
         * The tree is walked top-down to collect ids and deleted bottom-up: remarks, items,
         * categories, then rooms. No row is removed while a lookup still needs it.
         */
        private void deleteFurnitureData(FI_master master) {
            daoSession = InspectionDao.getDaoSession(ctx);
            mFI_masterDao = daoSession.getFI_masterDao();
            fi_roomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();
            String images_dir = String.format(rootDirectory(ctx) + "/%s/furniture_inspection/%s", master.getObject_uuid(), master.getUuid());
            File old_file = new File(images_dir);
            if (old_file.exists()) {
                DeleteRecursiveFiles(old_file);
            }
            // One list is reused for each level. Room ids are replaced by category ids, then by
            // item ids, and each lookup reads the ids before they are cleared.
            List<Long> ids = new ArrayList<>();
            List<FI_rooms> rooms_list = fi_roomsDao.getListByRooms(master.getId());
            if (rooms_list != null && rooms_list.size() > 0) {
                ids.clear();
                for (FI_rooms rooms : rooms_list) {
                    ids.add(rooms.getId());
                }

                if (ids.size() > 0) {
                    List<FI_categories> categories_list = categoriesDao.getListByRoomids(ids);
                    if (categories_list != null && categories_list.size() > 0) {
                        ids.clear();
                        for (FI_categories categories : categories_list) {
                            ids.add(categories.getId());
                        }
                        if (ids.size() > 0) {
                            List<FI_items> items_list = itemsDao.getListByCategoryIds(ids);
                            // Cleared before the null check, so stale category ids never reach the
                            // remarks lookup.
                            ids.clear();
                            if (items_list != null && items_list.size() > 0) {
                                for (FI_items items : items_list) {
                                    ids.add(items.getId());
                                }
                                List<FI_Remarks> remarks_list = remarksDao.getListByItemIds(ids);
                                if (remarks_list != null && remarks_list.size() > 0) {
                                    remarksDao.deleteInTx(remarks_list);
                                }
                                itemsDao.deleteInTx(items_list);
                            }
                        }
                        // Categories are deleted even when they have no items.
                        categoriesDao.deleteInTx(categories_list);
                    }

                }

                // Rooms are deleted last among the tree tables, after the categories found through
                // their ids.
                fi_roomsDao.deleteInTx(rooms_list);

                // This sits inside the rooms block. An inspection with no rooms keeps its cleaning
                // configuration rows.
                List<FI_cleaning_configuration> cleaning_configuration_list = cleaningConfigDao.getListByFIid(master.getId());
                if (cleaning_configuration_list != null && cleaning_configuration_list.size() > 0) {
                    cleaningConfigDao.deleteInTx(cleaning_configuration_list);
                }
            }
            // remove the report links of this inspection
            deleteAllReportMaps(master.getUuid());
            // fi_master here is the same object passed in as master from doInBackground.
            deleteAllReport_roomMaps(fi_master.getUuid(), 2, fi_master.getId());
            // The master row goes last, after every table keyed by its id or uuid.
            mFI_masterDao.deleteInTx(master);
        }

    }


    /**
     * Deletes one property inspection with its keys, meters, room maps, rooms and their elements,
     * diagnostics, cleaning configuration, documents and tenant maps.
     */
    public class DeleteAllPIData extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        private PI_master master;
        private DaoSession daoSession;
        private PI_masterDao mPI_masterDao;
        private PIRoomsDao piRoomsDao;
        private PI_flat_cleaning_configurationDao flat_cleaning_configurationDao;
        private PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao;
        private PI_metersDao counterDao;
        private PI_keysDao keyDAO;
        private PI_flat_diagnosticsDao flat_diagnosticsDao;
        private PI_key_defectsDao defectDAO;
        private PiDocumentsInvoiceDao documentdao;
        private RoomElementsDao roomElementsDao;
        private RoomFurnitureDao roomFurnitureDao;
        private RoomElementDefectsDao roomElementDefectsDao;
        private RoomElementComplimentsDao roomElementComplimentsDao;
        private ReportRoomMapsDao reportRoomMapsDao;
        private Report_tenant_mapsDao mReport_tenant_mapsDao;

        public DeleteAllPIData(PI_master master) {
            this.master = master;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ctx);
            pDialog.setMessage(Global.loading);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // name the worker thread
            Thread.currentThread().setName("Asynctask " + DeleteAllPIData.class.getName());
            deletePiInspections(master);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            mInspectionFragment.updateArchiveCount();
            mInspectionFragment.populateObjects(true);

        }


        /**
         * Each child table is queried by the master's id or uuid, and the master row is removed
         * only at the end.
         */
        private void deletePiInspections(PI_master master) {
            daoSession = InspectionDao.getDaoSession(ctx);
            mPI_masterDao = daoSession.getPI_masterDao();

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
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            String images_dir = String.format(rootDirectory(ctx) + "/%s/property_inspection/%s", master.getObject_uuid(), master.getUuid());
            File old_file = new File(images_dir);
            if (old_file.exists()) {
                DeleteRecursiveFiles(old_file);
            }
            List<PI_keys> key_List = keyDAO.getListByHandoverIds(master.getId());
            if (key_List != null && key_List.size() > 0) {
                // Key ids are copied before the keys are deleted. The defect lookup below then
                // depends only on this list, not on the deleted rows.
                List<Long> ids = new ArrayList<>();
                for (PI_keys keys : key_List) {
                    ids.add(keys.getId());
                }
                keyDAO.deleteInTx(key_List);
                if (ids.size() > 0) {
                    List<PI_key_defects> keydefets_list = defectDAO.getListBykeyIds(ids);
                    if (keydefets_list != null && keydefets_list.size() > 0) {
                        defectDAO.deleteInTx(keydefets_list);
                    }
                }

            }

            List<PI_meters> meter_list = counterDao.getListByHandoverIds(master.getId());
            if (meter_list != null && meter_list.size() > 0) {
                counterDao.deleteInTx(meter_list);
            }

            // Room maps are matched on the linked report uuid of this one inspection.
            List<ReportRoomMaps> report_room_list = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in(master.getUuid())).list();
            if (report_room_list != null && report_room_list.size() > 0) {
                reportRoomMapsDao.deleteInTx(report_room_list);
            }
            // Per room, compliments and defects go before their elements, and elements and
            // furniture go before the rooms themselves.
            List<PIRooms> rooms_list = piRoomsDao.getListByInspectionIds(master.getId());
            if (rooms_list != null && rooms_list.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (PIRooms room : rooms_list) {
                    ids.add(room.getId());
                }
                if (ids.size() > 0) {
                    // Elements are found by room id. element_id_list then drives the compliment
                    // and defect lookups.
                    List<RoomElements> roomelements_list = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(ids)).list();
                    if (roomelements_list != null && roomelements_list.size() > 0) {
                        List<Long> element_id_list = new ArrayList<>();
                        for (RoomElements elements : roomelements_list) {
                            element_id_list.add(elements.getId());
                        }
                        if (element_id_list.size() > 0) {
                            List<RoomElementCompliments> compliment_list = roomElementComplimentsDao.getListByElementIds(element_id_list);
                            if (compliment_list != null && compliment_list.size() > 0) {
                                roomElementComplimentsDao.deleteInTx(compliment_list);
                            }
                            // Despite the method name, this is called with element ids, not room
                            // ids.
                            List<RoomElementDefects> defect_list = roomElementDefectsDao.getListByRoomIds(element_id_list);
                            if (defect_list != null && defect_list.size() > 0) {
                                roomElementDefectsDao.deleteInTx(defect_list);
                            }
                        }
                        roomElementsDao.deleteInTx(roomelements_list);
                    }
                    // Furniture is keyed by room id, so it is removed whether or not the rooms had
                    // elements.
                    List<RoomFurniture> furniture_list = roomFurnitureDao.getListByRoomIds(ids);
                    if (furniture_list != null && furniture_list.size() > 0) {
                        roomFurnitureDao.deleteInTx(furniture_list);
                    }

                }
                piRoomsDao.deleteInTx(rooms_list);
            }

            List<PI_flat_diagnostics> diagnostic_list = flat_diagnosticsDao.getListByHandoverIds(master.getId());
            if (diagnostic_list != null && diagnostic_list.size() > 0) {
                flat_diagnosticsDao.deleteInTx(diagnostic_list);
            }

            // Configured categories hang off configuration ids, so they are deleted before the
            // configurations.
            List<PI_flat_cleaning_configuration> cleaning_config_list = flat_cleaning_configurationDao.getListByHandoverIds(master.getId());
            if (cleaning_config_list != null && cleaning_config_list.size() > 0) {
                List<Long> ids = new ArrayList<>();
                for (PI_flat_cleaning_configuration config_con : cleaning_config_list) {
                    ids.add(config_con.getId());
                }
                if (ids.size() > 0) {
                    List<PI_configured_cleaning_categories> categories_list = configured_cleaning_categoriesDao.getListByconfigId(ids);
                    if (categories_list != null && categories_list.size() > 0) {
                        configured_cleaning_categoriesDao.deleteInTx(categories_list);
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(cleaning_config_list);
            }

            // Documents are looked up by the master's id.
            List<PiDocumentsInvoice> documents_list = documentdao.getListOfDocsforReport(master.getId());
            if (documents_list != null && documents_list.size() > 0) {
                documentdao.deleteInTx(documents_list);
            }
            // The single-uuid form of the tenant-map lookup. deleteOcData uses a set of uuids
            // instead.
            List<Report_tenant_maps> report_tenant_maps_list = mReport_tenant_mapsDao.getListByInspectionUUIDs(master.getUuid());
            if (report_tenant_maps_list != null && report_tenant_maps_list.size() > 0) {
                mReport_tenant_mapsDao.deleteInTx(report_tenant_maps_list);
            }
            // Removed last, once every dependent row keyed by this master's id or uuid is gone.
            mPI_masterDao.deleteInTx(master);
        }

    }
}
