package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RadioGroup;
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
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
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
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;

public class InspectionFragment extends Fragment implements View.OnClickListener,
        InspectionControllerListener, RadioGroup.OnCheckedChangeListener,
        CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener,
        QuickAction.OnActionItemClickListener {

    public static ContainerListener listener;
    FI_categoriesDao categoriesDao;
    private DaoSession daoSession;
    FI_roomsDao fi_roomsDao;
    FI_itemsDao itemsDao;
    private PIRoomsDao piRoomsDao;
    FI_RemarksDao remarksDao;
    ReportRoomMapsDao reportRoomMapsDao;
    View view;
    private String entityDetails_Configuring = "The general configuration has been updating from homePad, please wait...";

    /**
     * Wipes every property, check-out and furniture inspection along with their child rows and
     * their folders on disk. Each deleteInTx is its own transaction, so a failure partway leaves
     * the tables cleared before it already emptied.
     */
    public class deleteAllReports extends AsyncTask<Void, Void, Void>
    {
        PI_configured_cleaning_categoriesDao configured_cleaning_categoriesDao;
        PI_key_defectsDao defectDAO;
        RoomElementDefectsDao roomElementDefectsDao;
        private OC_masterDao oc_master_dao;
        Report_tenant_mapsDao mReport_tenant_mapsDao;
        PiDocumentsInvoiceDao documentdao;
        FI_cleaning_configurationDao cleaningConfigDao;
        OC_chargesDao charges_dao;
        private FI_masterDao mFI_masterDao;
        private PI_masterDao mPI_masterDao;
        FI_categoriesDao categoriesDao;
        PI_metersDao counterDao;
        private DaoSession daoSession;
        FI_roomsDao fi_roomsDao;
        PI_flat_cleaning_configurationDao flat_cleaning_configurationDao;
        PI_flat_diagnosticsDao flat_diagnosticsDao;
        FI_itemsDao itemsDao;
        private PI_keysDao keyDAO;
        PIRoomsDao piRoomsDao;
        FI_RemarksDao remarksDao;
        ReportRoomMapsDao reportRoomMapsDao;
        Report_report_mapsDao report_report_mapDao;
        RoomElementComplimentsDao roomElementComplimentsDao;
        RoomElementsDao roomElementsDao;
        RoomFurnitureDao roomFurnitureDao;

        @Override
        protected Void doInBackground(Void... voids) {
            // Uses the fragment's session, which must be set before this task executes or every
            // DAO lookup below fails.
            daoSession = InspectionFragment.this.daoSession;
            mPI_masterDao = daoSession.getPI_masterDao();
            oc_master_dao = daoSession.getOC_masterDao();
            mFI_masterDao = daoSession.getFI_masterDao();
            // These three DAOs are shared by all the delete methods, so they are fetched here,
            // before any of them runs.
            mReport_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
            report_report_mapDao = daoSession.getReport_report_mapsDao();
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            // Runs in a fixed order: property inspections, then check-out data, then furniture
            // inspections. Each step loads its masters before deleting them.
            deletePiInspections(mPI_masterDao.loadAll());
            deleteOcData(oc_master_dao.loadAll());
            deleteFurnitureData(mFI_masterDao.loadAll());
            return null;
        }

        /**
         * Deletes the children of the given property inspections, deepest rows first, and deletes
         * the masters last. Folders go before any rows, so a database failure still leaves the
         * files removed.
         */
        private void deletePiInspections(List<PI_master> master) {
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

            // A set, so a repeated master id is queried only once. It is copied into the list ids,
            // which the DAO queries take.
            Set<Long> inspectionIds = new HashSet<>();
            List<Long> ids = new ArrayList<>();
            List<Long> roomIds = new ArrayList<>();
            // Report uuids link this inspection to maps, tenant maps and parent/child report
            // links.
            Set<String> reportUUIDs = new HashSet<>();

            for (PI_master item : master) {
                inspectionIds.add(item.getId());
                reportUUIDs.add(item.getUuid());
                // Folder layout is root/object uuid/property_inspection/report uuid, for example
                // root/o1/property_inspection/r7.
                String dir = String.format(rootDirectory(getActivity()) +
                        "/%s/property_inspection/%s",
                        item.getObject_uuid(), item.getUuid());
                File f = new File(dir);
                if (f.exists()) {
                    DeleteRecursive(f);
                }
            }
            List<PI_meters> counters;
            List<PI_keys> keys;
            ids.addAll(inspectionIds);
            // The key ids are collected before the keys are deleted, because their defects are
            // found by key id afterwards.
            keys = keyDAO.getListByHandoverIds(ids);
            if (keys != null && keys.size() > 0) {
                // roomIds is reused for key ids, room ids and cleaning configuration ids. It is
                // cleared before each use so ids never mix.
                roomIds.clear();
                for (PI_keys item : keys) {
                    roomIds.add(item.getId());
                }
                keyDAO.deleteInTx(keys);
                if (roomIds.size() > 0) {
                    List<PI_key_defects> keydefects;
                    keydefects = defectDAO.getListBykeyIds(roomIds);
                    if (keydefects != null && keydefects.size() > 0) {
                        defectDAO.deleteInTx(keydefects);
                    }
                }
            }
            counters = counterDao.getListByHandoverIds(ids);
            if (counters != null && counters.size() > 0) {
                counterDao.deleteInTx(counters);
            }
            List<ReportRoomMaps> maps;
            maps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.in
                    (reportUUIDs)).list();
            if (maps != null && maps.size() > 0) {
                reportRoomMapsDao.deleteInTx(maps);
            }
            List<PIRooms> piRooms;
            piRooms = piRoomsDao.getListByInspectionIds(ids);
            if (piRooms != null && piRooms.size() > 0) {
                roomIds.clear();
                for (PIRooms item : piRooms) {
                    roomIds.add(item.getId());
                }
                if (roomIds.size() > 0) {
                    List<RoomElements> roomElements;
                    // Element ids are gathered first because compliments and defects hang off
                    // elements and must go before the elements themselves.
                    roomElements = roomElementsDao.queryBuilder().where(RoomElementsDao.Properties.Room_id.in(roomIds)).list();
                    if (roomElements != null && roomElements.size() > 0) {
                        List<Long> elementIds = new ArrayList<>();
                        for (RoomElements item : roomElements) {
                            elementIds.add(item.getId());
                        }
                        if (elementIds.size() > 0) {
                            List<RoomElementCompliments> roomCompliments;
                            roomCompliments = roomElementComplimentsDao.getListByElementIds(elementIds);
                            if (roomCompliments != null && roomCompliments.size() > 0) {
                                roomElementComplimentsDao.deleteInTx(roomCompliments);
                            }
                            List<RoomElementDefects> roomDefects;
                            roomDefects = roomElementDefectsDao.getListByRoomIds(elementIds);
                            if (roomDefects != null && roomDefects.size() > 0) {
                                roomElementDefectsDao.deleteInTx(roomDefects);
                            }
                        }
                        roomElementsDao.deleteInTx(roomElements);
                    }
                    // Furniture is looked up by room id, so it has to be removed before the rooms
                    // below.
                    List<RoomFurniture> furnitureList;
                    furnitureList = roomFurnitureDao.getListByRoomIds(roomIds);
                    if (furnitureList != null && furnitureList.size() > 0) {
                        roomFurnitureDao.deleteInTx(furnitureList);
                    }
                }
                // Rooms are deleted only after their elements and furniture.
                piRoomsDao.deleteInTx(piRooms);
            }
            List<PI_flat_diagnostics> diagnostics;
            diagnostics = flat_diagnosticsDao.getListByHandoverIds(ids);
            if (diagnostics != null && diagnostics.size() > 0) {
                flat_diagnosticsDao.deleteInTx(diagnostics);
            }
            List<PI_flat_cleaning_configuration> cleaningConfiguration;
            cleaningConfiguration = flat_cleaning_configurationDao.getListByHandoverIds(ids);
            if (cleaningConfiguration != null && cleaningConfiguration.size() > 0) {
                // Here roomIds holds cleaning configuration ids, which key the configured
                // categories.
                roomIds.clear();
                for (PI_flat_cleaning_configuration item : cleaningConfiguration) {
                    roomIds.add(item.getId());
                }
                if (roomIds.size() > 0) {
                    List<PI_configured_cleaning_categories> categoriesList;
                    categoriesList = configured_cleaning_categoriesDao.getListByconfigId(roomIds);
                    if (categoriesList != null && categoriesList.size() > 0) {
                        configured_cleaning_categoriesDao.deleteInTx(categoriesList);
                    }
                }
                flat_cleaning_configurationDao.deleteInTx(cleaningConfiguration);
            }
            List<Report_tenant_maps> reportTenantMaps;
            reportTenantMaps = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUIDs);
            if (reportTenantMaps != null && reportTenantMaps.size() > 0) {
                mReport_tenant_mapsDao.deleteInTx(reportTenantMaps);
            }

            List<PiDocumentsInvoice> documents;
            documents = documentdao.getListOfDocsforReportList(ids);
            if (documents != null && documents.size() > 0) {
                documentdao.deleteInTx(documents);
            }

            List<Report_report_maps> reportChildMaps;
            // Matches either side, so a link is removed whether this report is the parent or the
            // child.
            reportChildMaps = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties
                            .Parent_report_uuid.in(reportUUIDs),
                    Report_report_mapsDao.Properties.Child_report_uuid.in(reportUUIDs)).list();
            if (reportChildMaps != null && reportChildMaps.size() > 0) {
                report_report_mapDao.deleteInTx(reportChildMaps);
            }
            // Masters go last, after every row found through their ids or uuids.
            mPI_masterDao.deleteInTx(master);
        }

        /**
         * Deletes furniture inspections in this order: remarks, items, categories, rooms, then
         * cleaning configuration, report links and masters. Folders are removed first.
         */
        private void deleteFurnitureData(List<FI_master> master) {
            fi_roomsDao = daoSession.getFI_roomsDao();
            itemsDao = daoSession.getFI_itemsDao();
            categoriesDao = daoSession.getFI_categoriesDao();
            remarksDao = daoSession.getFI_RemarksDao();
            cleaningConfigDao = daoSession.getFI_cleaning_configurationDao();

            List<Long> ids = new ArrayList<>();
            List<Long> subIds = new ArrayList<>();
            List<FI_rooms> rooms;
            Set<String> reportUUIDs = new HashSet<>();
            for (FI_master item : master) {
                ids.add(item.getId());
                reportUUIDs.add(item.getUuid());
                // Folder layout is root/object uuid/furniture_inspection/report uuid.
                String dir = String.format(rootDirectory(getActivity()) +
                        "/%s/furniture_inspection/%s", item.getObject_uuid(),
                        item.getUuid());
                File f = new File(dir);
                if (f.exists()) {
                    DeleteRecursive(f);
                }
            }
            // With no masters, nothing below is queried or deleted.
            if (ids.size() > 0) {
                //delete the remark, items, categories, rooms, master here
                rooms = fi_roomsDao.getListByInspectionIds(ids);
                if (rooms != null && rooms.size() > 0) {
                    subIds.clear();
                    for (FI_rooms item : rooms) {
                        subIds.add(item.getId());
                    }
                    if (subIds.size() > 0) {
                        List<FI_categories> categories;
                        categories = categoriesDao.getListByRoomids(subIds);
                        if (categories != null && categories.size() > 0) {
                            // subIds is reused down the chain: room ids, then category ids, then
                            // item ids. It is cleared before each refill.
                            subIds.clear();
                            for (FI_categories item : categories) {
                                subIds.add(item.getId());
                            }
                            if (subIds.size() > 0) {
                                List<FI_items> items;
                                items = itemsDao.getListByCategoryIds(subIds);
                                // Cleared before the items check, so it holds item ids only when
                                // items exist.
                                subIds.clear();
                                if (items != null && items.size() > 0) {
                                    for (FI_items item : items) {
                                        subIds.add(item.getId());
                                    }
                                    List<FI_Remarks> remarks;
                                    remarks = remarksDao.getListByItemIds(subIds);
                                    if (remarks != null && remarks.size() > 0) {
                                        remarksDao.deleteInTx(remarks);
                                    }
                                    // Items go after their remarks, and categories after their
                                    // items, so no child row outlives its parent.
                                    itemsDao.deleteInTx(items);
                                }
                            }
                            categoriesDao.deleteInTx(categories);
                        }
                    }
                    fi_roomsDao.deleteInTx(rooms);
                    List<FI_cleaning_configuration> cleaningConfigList;
                    cleaningConfigList = cleaningConfigDao.getListByFIids(ids);
                    if (cleaningConfigList != null && cleaningConfigList.size() > 0) {
                        cleaningConfigDao.deleteInTx(cleaningConfigList);
                    }
                }

                List<Report_tenant_maps> reportTenantMaps;
                reportTenantMaps = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUIDs);
                if (reportTenantMaps != null && reportTenantMaps.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(reportTenantMaps);
                }

                List<Report_report_maps> reportChildMaps;
                // Matches either side, so a link is removed whether the furniture report is the
                // parent or the child.
                reportChildMaps = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties
                                .Parent_report_uuid.in(reportUUIDs),
                        Report_report_mapsDao.Properties
                                .Child_report_uuid.in(reportUUIDs)).list();
                if (reportChildMaps != null && reportChildMaps.size() > 0) {
                    report_report_mapDao.deleteInTx(reportChildMaps);
                }

                List<ReportRoomMaps> maps;
                maps = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties
                        .Linked_report_uuid.in(reportUUIDs)).list();
                if (maps != null && maps.size() > 0) {
                    reportRoomMapsDao.deleteInTx(maps);
                }
                mFI_masterDao.deleteInTx(master);
            }
        }

        /**
         * Deletes check-out data: folders first, then charges, child links and masters, and tenant
         * maps last.
         */
        private void deleteOcData(List<OC_master> ocMaster) {
            charges_dao = daoSession.getOC_chargesDao();
            List<Long> ids = new ArrayList<>();
            List<OC_charges> charges;
            Set<String> reportUUIDs = new HashSet<>();
            for (OC_master item : ocMaster) {
                ids.add(item.getId());
                reportUUIDs.add(item.getUuid());
                // The folder segment is used exactly as spelled here. It has to match the folder
                // name under which these files were stored.
                String dir = String.format(rootDirectory(getActivity()) +
                        "/%s/conevntion_inspection/%s", item.getObject_uuid(),
                        item.getUuid());
                File f = new File(dir);
                if (f.exists()) {
                    DeleteRecursive(f);
                }
            }
            if (ids.size() > 0) {
                charges = charges_dao.getCharges(ids);
                if (charges != null && charges.size() > 0) {
                    charges_dao.deleteInTx(charges);
                }
                List<Report_report_maps> reportChildMaps;
                // Only links where the check-out report is the child are removed here.
                reportChildMaps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties
                        .Child_report_uuid.in(reportUUIDs)).list();
                if (reportChildMaps != null && reportChildMaps.size() > 0) {
                    report_report_mapDao.deleteInTx(reportChildMaps);
                }
                oc_master_dao.deleteInTx(ocMaster);
                // The tenant maps are found by the uuids collected earlier, so deleting the
                // masters first does not affect this lookup.
                List<Report_tenant_maps> reportTenantMaps;
                reportTenantMaps = mReport_tenant_mapsDao.getListByInspectionUUIDs(reportUUIDs);
                if (reportTenantMaps != null && reportTenantMaps.size() > 0) {
                    mReport_tenant_mapsDao.deleteInTx(reportTenantMaps);
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog while the general configuration is fetched. doInBackground
     * currently returns null.
     */
    public class GetOptionsBasedResults extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Inside this task, listener means this field, not the fragment's static
         * ContainerListener.
         */
        JosnListener listener;
        ProgressDialog pDialog;

        GetOptionsBasedResults(JosnListener listener) {
            this.listener = listener;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread and needs the fragment's view already inflated, because the
            // dialog takes its context.
            pDialog = new ProgressDialog(view.getContext());
            pDialog.setTitle(Global.loading);
            pDialog.setMessage(entityDetails_Configuring);
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog while configuration runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            return null;
        }
    }
}
