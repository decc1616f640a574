/*
 * Loads every non-deleted object and its property and FI inspection reports from the local
 * database on a background task. It attaches tenant summaries and count figures to each report and
 * keeps only objects that have at least one report. The filtered list goes into ExistingSingleTon,
 * where the list and detail fragments read it and resolve positions. Once loading ends, the
 * activity shows either the list fragment or, when the intent extra "isFrom" is true, the detail
 * screen of the object whose uuid is Global.objectUUID. The isOnsaved and hasToFinish flags work
 * with onSaveInstanceState and onResume. If state was saved before loading finished, no fragment
 * transaction is committed and the activity finishes on its next resume.
 */
package com.app.android.homepad.pro.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.R;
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
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.fragments.ExistingIndividualItemScreen2;
import com.app.android.homepad.pro.fragments.ExistingListItemsFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExistingSingleTon;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Host screen for existing inspections: it holds one fragment container
 * (exisiting_fragment_holder) and swaps the list and detail fragments into it.
 */
public class ExistingActivity extends FragmentActivity {
    /**
     * These DAOs are assigned in ReaddataFromDb.doInBackground from daoSession, so they are null
     * until the loading task has run.
     */
    private TenantsTableDao mTenantTableDao;
    private Report_tenant_mapsDao rtmDAO;
    private ObjectsTableDao objectsTableDao;
    private TenantType mTenatType;
    /**
     * Fetched from daoSession on first use in getRemakrsCount if still null.
     */
    private PI_masterDao pi_masterDao;
    private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    private PI_keysDao pi_keysDao;
    private ReportRoomMapsDao reportRoomMapsDao;
    private FI_masterDao fi_masterDao;
    /**
     * Created lazily in doInBackground and reused by every count and tenant lookup after that.
     */
    private DaoSession daoSession;
    /**
     * Three placeholders in order: object id, inspection id, subfolder. For example "o1", "i1",
     * "keys/" gives "o1/property_inspection/i1/images/keys/".
     */
    private static final String FILE_PATH = "%s/property_inspection/%s/images/%s";
    /**
     * Subfolders whose file counts getImageCount adds together; each ends with a slash so it fits
     * the last placeholder of FILE_PATH.
     */
    private final String[] filepath = new String[]{"keys/", "counters/", "inspections/", "generals/"};


    /**
     * Set in doInBackground; when it is still null, loadLocalTags falls back to built-in strings
     * for the device language.
     */
    private ConstantLocalization constantLocalization;

    /**
     * English defaults for the labels handed to the detail screen; loadLocalTags overwrites them
     * before any fragment is shown.
     */
    private String back = "Back";
    private String newInspe = "New Inspection";
    private String objInfor = "Object information";
    private String select = "Please select the inspection";
    private String inspectInfo = "Inspection Information";
    private String already_have_inprogress = "Already contains inprogress reports.";

    /**
     * Set by onPostExecute when loading finished after state was saved; onResume then finishes the
     * activity instead of showing it empty.
     */
    private boolean hasToFinish = false;
    /**
     * True between onSaveInstanceState and the next onResume; while it is set, onPostExecute must
     * not commit fragment transactions, which would throw once state is saved.
     */
    private boolean isOnsaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed orientation request is ignored, so the screen is still built in whatever
        // orientation the system allows.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException imp) {
        }
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.existing_layout);
        // Need to set the user id
        if (Global.userID == null || Global.userID.trim().length() == 0)
            Global.userID = new LoginHelper().getUser_Id(ExistingActivity.this);
        // The fragment container stays empty until this task completes and onPostExecute chooses a
        // fragment.
        new ReaddataFromDb().execute();

    }

    /**
     * Runs on the background thread at the end of doInBackground, so the labels are set before
     * onPostExecute can call itemClicked. Strings from ConstantLocalization take priority;
     * otherwise "fr" gets French text and every other language code gets English.
     */
    private void loadLocalTags() {

        if (constantLocalization != null) {
            newInspe = constantLocalization.new_property_inspec;
            objInfor = constantLocalization.obj_info;
            select = constantLocalization.select_inspection;
            back = constantLocalization.back;
            inspectInfo = constantLocalization.inspection_infor;
            already_have_inprogress = constantLocalization.already_have_inprogress;
        } else {
            switch (Global.getLanguage(ExistingActivity.this)) {
                case "fr":
                    newInspe = "Nouvel \u00e9tat des lieux";
                    objInfor = "Informations sur les lots :";
                    select = "Merci de s\u00e9lectionner l'\u00e9tat des lieux";
                    back = "Retour";
                    inspectInfo = "Information pour l'\u00e9tat des lieux";
                    already_have_inprogress = "Contient d\u00e9j\u00e0 des rapport en cours d'ex\u00e9cution";
                    break;
                default:
                    newInspe = "New Property inspection";
                    objInfor = "Object information";
                    select = "Please select the inspection";
                    back = "Back";
                    inspectInfo = "Inspection Information";
                    already_have_inprogress = "Already contains inprogress reports.";
                    break;
            }
        }
    }

    /**
     * Opens the detail screen for the object at postion in ExistingSingleTon's object list,
     * passing the localized labels and reportSource. The position goes in under the key
     * "object_positon" and the back-to-home flag under "isBackToHome". The transaction is added to
     * the back stack, so Back returns to the previous content. Any exception while building or
     * committing is swallowed and the screen stays unchanged.
     */
    public void itemClicked(int postion, String reportSource, boolean isBackToHomeActivity) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_from_left, R.anim.enter_from_left,
                    R.anim.exit_from_right);
            ExistingIndividualItemScreen2 detailScreen = ExistingIndividualItemScreen2.getInstance();
            detailScreen.setData(newInspe, objInfor, select, back, inspectInfo, reportSource, already_have_inprogress);
            Bundle bundle = new Bundle();
            bundle.putInt("object_positon", postion);
            bundle.putBoolean("isBackToHome", isBackToHomeActivity);
            detailScreen.setArguments(bundle);
            // replace removes whatever fragment is in the holder, so only one of list or detail is
            // attached at a time.
            transaction.replace(R.id.exisiting_fragment_holder, detailScreen);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Mutates the given entities in place. Type 1 walks listPi and type 2 walks listFi; only the
     * list for the chosen type is read, so the other may be null. Any other type does nothing.
     * Each report gets a list of TenantBasicInfo entries built from tenant rows.
     */
    private void populateListToDisplay(int inventoryType, List<PI_master> listPi, List<FI_master> listFi) {

        if (inventoryType == 1) {
            for (PI_master list : listPi) {
                // Image counts for property inspections are fixed at zero here; getImageCount is
                // not used for them.
                list.setTotalImageCount(0);
                // Remark and charge counts are not computed here; they stay zero
                int count[] = new int[3];
                list.setTotalRemarksCount(count[0]);
                list.setTotalChargesCount(count[1]);
                //common: getting RTM array
                List<TenantBasicInfo> tenatNames = new ArrayList<>();
                // A null signature status counts as unsigned. Signed reports read tenant data from
                // the signed_report_tenants rows stored for the report uuid. Unsigned reports
                // resolve the current TenantsTable rows through Report_tenant_maps.
                if (list.getSignature_status() != null
                        && list.getSignature_status()) {
                    List<signed_report_tenants> listOfTenants = daoSession
                            .getSigned_report_tenantsDao()
                            .getListBytenantsIds(list.getUuid());
                    if (listOfTenants != null && listOfTenants.size() > 0) {

                        TenantBasicInfo info = null;

                        for (signed_report_tenants rtm : listOfTenants) {
                            info = new TenantBasicInfo();
                            // The title comes from TenantType, which is built with
                            // Global.LANGUAGE_CODE in doInBackground.
                            info.setTitle(mTenatType.getTenantTitle(rtm
                                    .getType_ref_code()));
                            String tenantType = rtm.getType_ref_code();
                            info.setEmail(rtm.getEmail_id());
                            info.setZipCity(makeNameZipFormat(
                                    rtm.getZipcode(), rtm.getCity())
                            );
                            info.setName(makeNameZipFormat(
                                    rtm.getFirst_name(),
                                    rtm.getLast_name()
                                    )
                            );
                            tenatNames.add(info);
                        }
                    }
                } else {
                    // Each map row links this report's uuid to one tenant id; a report with no map
                    // rows ends with an empty tenant list.
                    List<Report_tenant_maps> listOfTenants = rtmDAO.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(list.getUuid())).list();
                    for (Report_tenant_maps rtm : listOfTenants) {

                        TenantBasicInfo info = new TenantBasicInfo();

                        List<TenantsTable> tenantsList = mTenantTableDao.queryBuilder().where(TenantsTableDao.Properties.Id.eq(rtm.getTenant_id())).list();

                        int listsize = tenantsList.size();
                        // A map whose tenant id has no TenantsTable row is skipped; when several
                        // rows match, only the first one is used.
                        if (listsize > 0) {
                            TenantsTable tenants = tenantsList.get(0);
                            info.setTitle(mTenatType.getTenantTitle(tenants.getType_ref_code()));
                            String tenantType = tenants.getType_ref_code();
                            info.setEmail(tenants.getEmail_id());
                            String zipcity = makeNameZipFormat(tenants.getZipcode(), tenants.getCity());
                            info.setZipCity(zipcity);
                            String name = makeNameZipFormat(tenants.getFirst_name(), tenants.getLast_name());
                            info.setName(name);

                            tenatNames.add(info);
                        }
                    }
                }//common: getting RTM array
                list.setTenatList(tenatNames);

            }
        } else if (inventoryType == 2) {
            for (FI_master list : listFi) {
                // Counts are looked up by the report's numeric id. The array holds remarks,
                // charges and images in that order, as getFIRemakrsCount returns them.
                int count[] = getFIRemakrsCount(list.getId());
                list.setTotalRemarks(count[0]);
                list.setTotalCharges(count[1]);
                list.setTotalImages(count[2]);
                //common: getting RTM array
                List<Report_tenant_maps> listOfTenants = rtmDAO.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(list.getUuid())).list();
                List<TenantBasicInfo> tenatNames = new ArrayList<>();
                for (Report_tenant_maps rtm : listOfTenants) {

                    List<TenantsTable> tenantsList = mTenantTableDao.queryBuilder().where(TenantsTableDao.Properties.Id.eq(rtm.getTenant_id())).list();

                    // More than one tenant row for a single id throws. Nothing here catches it, so
                    // it propagates out of doInBackground.
                    if (tenantsList.size() > 1) {
                        throw new IndexOutOfBoundsException("Tenant should be more than one");
                    }
                    //common: getting RTM array
                    if (tenantsList.size() > 0) {
                        TenantsTable tenants = tenantsList.get(0);
                        TenantBasicInfo info = new TenantBasicInfo();
                        info.setTitle(mTenatType.getTenantTitle(tenants.getType_ref_code()));
                        String tenantType = tenants.getType_ref_code();
                        info.setEmail(tenants.getEmail_id());
                        info.setZipCity(makeNameZipFormat(tenants.getZipcode(), tenants.getCity()));
                        info.setName(makeNameZipFormat(tenants.getFirst_name(), tenants.getLast_name()));
                        tenatNames.add(info);
                    }

                }//common: getting RTM array
                list.setTenantBasicInfoList(tenatNames);
            }
        }
    }

    /**
     * Joins two parts with "/" only when both are non-blank: ("12345", "City") gives "12345/City".
     * If only the first is non-blank, it is returned alone. If the first is null or blank, the
     * second is returned as is, even when it is null or blank itself.
     */
    private String makeNameZipFormat(String first, String second) {
        StringBuilder sb = new StringBuilder();
        if (first != null && !first.trim().isEmpty()) {
            if (second != null && !second.trim().isEmpty()) {
                sb.append(first).append("/").append(second);
            } else {
                return first;
            }
        } else {
            return second;
        }
        return sb.toString();
    }


    /**
     * Sums the directory entry counts of the four filepath subfolders for one object and
     * inspection. For example 3 in keys, 0 in counters, 5 in inspections and 1 in generals gives
     * 9.
     */
    private int getImageCount(String objectId, String inspectionID) {
        int counter = 0;
        for (String files : filepath) {
            counter += getCounterForFolder(objectId, inspectionID, files);
        }
        return counter;
    }

    /**
     * The path is built as external storage root + "/Homepad/" + FILE_PATH. For object "o1",
     * inspection "i1" and "keys/", that is <root>/Homepad/o1/property_inspection/i1/images/keys/.
     * Every entry listed is counted, subfolders included, and a missing directory gives 0.
     */
    private int getCounterForFolder(String object_id, String inspection_Id, String file) {
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Homepad/"
                + String.format(FILE_PATH, object_id, inspection_Id, file);

        File dir = new File(filepath);
        if (dir.exists()) {
            return dir.listFiles().length;
        } else {
            return 0;
        }
    }

    /**
     * Returns {openCount, chargeCount} for one property inspection. Rooms are found by reportId
     * through linked_report_uuid; keys and cleaning settings are found by the numeric id through
     * handover_id.
     */
    private int[] getRemakrsCount(String reportId, long id) {
        // DAOs are fetched lazily, so this method depends on daoSession having been set by
        // doInBackground.
        if (reportRoomMapsDao == null)
            reportRoomMapsDao = daoSession.getReportRoomMapsDao();

        List<RoomElements> roomMapsList;
        int openCount = 0;
        int chargeCount = 0;

        List<ReportRoomMaps> listOfReportRoom = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(reportId)).list();
        for (ReportRoomMaps reportRoomMaps : listOfReportRoom) {
            roomMapsList = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(reportRoomMaps.getRoom_id())).list();
            for (RoomElements element : roomMapsList) {
                // Defect totals come from each element's stored number_of_defects, with null read
                // as 0. Charges, by contrast, are counted per defect row that has a non-blank
                // charge type.
                openCount += element.getNumber_of_defects() == null ? 0 : element.getNumber_of_defects();
                List<RoomElementDefects> allRoomElementDefects = daoSession.getRoomElementDefectsDao()
                        .queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(element.getId())).list();
                for (RoomElementDefects defect : allRoomElementDefects) {
                    String charges = defect.getDefect_charge_type();
                    if (charges != null && !charges.trim().isEmpty()) {
                        chargeCount += 1;
                    }
                }
            }
        }

        if (pi_keysDao == null)
            pi_keysDao = daoSession.getPI_keysDao();
        // Keys add their stored defect numbers to openCount in the same way, and each key defect
        // with a non-blank charge type adds one charge.
        List<PI_keys> allReportsKeyElements = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(id)).list();
        for (PI_keys pi_keys : allReportsKeyElements) {
            openCount += pi_keys.getNumber_of_defects() == null ? 0 : pi_keys.getNumber_of_defects();
            List<PI_key_defects> pi_key_defectses = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(pi_keys.getId())).list();
            for (PI_key_defects defect_key : pi_key_defectses) {
                if (defect_key.getCharge_type() != null && !defect_key.getCharge_type().trim().isEmpty())
                    chargeCount += 1;
            }
        }

        if (pi_flat_cleaning_configurationDao == null)
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();

        List<PI_flat_cleaning_configuration> cleaningList = pi_flat_cleaning_configurationDao.queryBuilder()
                .where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(id)).list();
        // Only the first cleaning configuration is read; a non-blank cleaning level adds one to
        // openCount. Example: elements with 2 and null defects, one key with 1 defect and level
        // set gives openCount 2 + 0 + 1 + 1 = 4.
        if (cleaningList.size() > 0) {
            String flatcleaning = cleaningList.get(0).getFlat_cleaning_level();
            if (flatcleaning != null && !flatcleaning.trim().isEmpty())
                openCount += 1;
        }

        return new int[]{openCount, chargeCount};
    }

    /**
     * Linear search of the singleton's object list for the entry whose uuid equals
     * Global.objectUUID; returns the first match, or null when none matches.
     */
    private ObjectsTable getObject() {
        int listSize = ExistingSingleTon.getInstance().getObjectList().size();
        for (int i = 0; i < listSize; i++) {
            if (ExistingSingleTon.getInstance().getObjectList().get(i).getUuid().equals(Global.objectUUID)) {
                return ExistingSingleTon.getInstance().getObjectList().get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ExistingSingleTon outlives this activity, so resetRemoteInstance is called on it when
        // the activity is torn down.
        ExistingSingleTon.getInstance().resetRemoteInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isOnsaved = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasToFinish is cleared before finish() so that it is not reused. Otherwise the
        // saved-state flag is cleared, because after onResume transactions may be committed again.
        if (hasToFinish) {
            hasToFinish = false;
            finish();
        } else {
            isOnsaved = false;
        }
    }

    /**
     * Despite its name, the parameter is the FI report's numeric id. Remarks and charges are sums
     * of each room's stored counters, with nulls skipped. Images are counted by walking rooms,
     * then categories, then items, then remarks: one for each non-empty item image path and up to
     * three per remark. Example: a room with remarks_count 2 and null charges, one item with an
     * image and one remark with image 1 and image 3 set gives {2, 0, 3}.
     */
    private int[] getFIRemakrsCount(long report_uuid) {
        FI_categoriesDao categoriesDao = daoSession.getFI_categoriesDao();
        FI_itemsDao itemsDao = daoSession.getFI_itemsDao();
        FI_RemarksDao fi_RemarksDao = daoSession.getFI_RemarksDao();

        List<FI_rooms> listRooms = daoSession.getFI_roomsDao().getListByInspectionId(report_uuid);

        int remarksCount = 0;
        int chargesCount = 0;
        int imageCount = 0;

        for (int i = 0; i < listRooms.size(); i++) {
            if (listRooms.get(i).getRemarks_count() != null)
                remarksCount += listRooms.get(i).getRemarks_count();
            if (listRooms.get(i).getCharges_count() != null)
                chargesCount += listRooms.get(i).getCharges_count();
            List<FI_categories> listCatgories = categoriesDao.getListByRoomid(listRooms.get(i).getId());
            for (FI_categories categories : listCatgories) {
                List<FI_items> listItems = itemsDao.getListByCategoryId(categories.getId());
                for (FI_items item : listItems) {
                    if (item.getImage_path() != null && item.getImage_path().length() > 0) {
                        imageCount += 1;
                    }
                    List<FI_Remarks> listRemarks = fi_RemarksDao.getListByItemId(item.getId());
                    for (FI_Remarks remarks : listRemarks) {
                        if (remarks.getImage_1_path() != null && remarks.getImage_1_path().length() > 0) {
                            imageCount += 1;
                        }
                        if (remarks.getImage_2_path() != null && remarks.getImage_2_path().length() > 0) {
                            imageCount += 1;
                        }
                        if (remarks.getImage_3_path() != null && remarks.getImage_3_path().length() > 0) {
                            imageCount += 1;
                        }
                    }
                }
            }
        }
        return new int[]{remarksCount, chargesCount, imageCount};
    }


    /**
     * The progress dialog is created in onPreExecute on the UI thread, doInBackground fills
     * ExistingSingleTon and the label fields, and onPostExecute picks the fragment on the UI
     * thread.
     */
    class ReaddataFromDb extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            try {
                // If the dialog cannot be created or shown, the error is ignored and pDialog may
                // stay null; onPostExecute checks for that.
                pDialog = new ProgressDialog(ExistingActivity.this);
                pDialog.setMessage(Global.loading);
                pDialog.show();
            } catch (Exception e) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Renames the worker thread so it can be identified in thread dumps.
            Thread.currentThread().setName("Asynctask " + ReaddataFromDb.class.getName());
            if (daoSession == null)
                daoSession = InspectionDao.getDaoSession(ExistingActivity.this);
            rtmDAO = daoSession.getReport_tenant_mapsDao();
            objectsTableDao = daoSession.getObjectsTableDao();
            mTenantTableDao = daoSession.getTenantsTableDao();
            pi_masterDao = daoSession.getPI_masterDao();
            fi_masterDao = daoSession.getFI_masterDao();
            // Only objects not marked deleted are scanned. All entities are loaded up front and
            // the query cursor is closed before the loop.
            List<ObjectsTable> objectsList = objectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.isDeleted.eq(0)).list();
            // Created only once per activity instance and reused for every tenant title in
            // populateListToDisplay.
            if (mTenatType == null)
                mTenatType = new TenantType(ExistingActivity.this, Global.LANGUAGE_CODE);
            List<PI_master> listPi;
            List<FI_master> listFi;

            List<ObjectsTable> filteredObjectList = new ArrayList<>();
            filteredObjectList.clear();
            for (ObjectsTable object : objectsList) {
                // Inventory types 1 and 2 take all non-deleted, non-tracking property inspections
                // and all non-deleted FI reports. Type 3 keeps only signed reports whose
                // Pro_user_id is Global.userID. Any other value matches no case, so the resulting
                // list is empty.
                switch (Global.inventory_type) {
                    case 1:
                    case 2:
                        listPi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(object.getUuid()),
                                PI_masterDao.Properties.IsDeleted.eq(0),
                                PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(false)).list();
                        // Reports are attached to the object and then decorated with tenants and
                        // counts; empty results leave the object's report fields untouched.
                        if (listPi.size() != 0 || !listPi.isEmpty()) {
                            object.setPI_Master(listPi);
                            populateListToDisplay(1, listPi, null);
                        }
                        listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(object.getUuid()),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                        if (listFi.size() != 0 || !listFi.isEmpty()) {
                            object.setFiMaster(listFi);
                            populateListToDisplay(2, null, listFi);
                        }

                        // Objects with no report of either kind are dropped, so positions in the
                        // singleton list cover only objects that have reports.
                        if (listPi.size() > 0 || listFi.size() > 0) {
                            filteredObjectList.add(object);
                        }

                        break;
                    case 3:
                        listPi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(object.getUuid()),
                                PI_masterDao.Properties.IsDeleted.eq(0),
                                PI_masterDao.Properties.Signature_status.eq(1),
                                PI_masterDao.Properties.Pro_user_id.eq(Global.userID),
                                PI_masterDao.Properties.is_it_only_for_tracking_purpose.eq(false)).list();
                        if (listPi.size() != 0 || !listPi.isEmpty()) {
                            object.setPI_Master(listPi);
                            populateListToDisplay(1, listPi, null);
                        }
                        listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(object.getUuid()),
                                FI_masterDao.Properties.Is_deleted.eq(0),
                                FI_masterDao.Properties.Signature_status.eq(1),
                                FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).list();
                        if (listFi.size() != 0 || !listFi.isEmpty()) {
                            object.setFiMaster(listFi);
                            populateListToDisplay(2, null, listFi);
                        }

                        if (listPi.size() > 0 || listFi.size() > 0) {
                            filteredObjectList.add(object);
                        }
                        break;
                }
            }


            // This list is what itemClicked positions and getObject refer to, so it must be set
            // before onPostExecute runs.
            ExistingSingleTon.getInstance().setObjectList(filteredObjectList);
            constantLocalization = ConstantLocalization.getInstance(getApplicationContext());
            // Called after constantLocalization is assigned, so localized server strings win over
            // the built-in fallbacks.
            loadLocalTags();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed 500 ms after loading ends; an exception during dismissal is
            // printed and ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
            // Fragments are committed only when state has not been saved. Otherwise hasToFinish is
            // set, so onResume closes the activity instead of leaving an empty container.
            if (!isOnsaved) {
                // When "isFrom" is true, the object for Global.objectUUID is recorded as the
                // search object. If it is in the list, its detail screen opens with source "local"
                // and back-to-home set. If it is missing, nothing is shown.
                if (getIntent().hasExtra("isFrom") && getIntent().getExtras().getBoolean("isFrom")) {
                    ExistingSingleTon.getInstance().setSearchObject(getObject());
                    if (getObject() != null) {
                        // getObject returns the same instance that is stored in the list, so
                        // indexOf finds its position there.
                        int pos = ExistingSingleTon.getInstance().getObjectList().indexOf(getObject());
                        itemClicked(pos, "local", true);
                    }
                } else {

                    // The list fragment is not added to the back stack, so Back from it leaves the
                    // activity.
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.exisiting_fragment_holder,
                            ExistingListItemsFragment.getInstance());
                    transaction.commit();
                }
                hasToFinish = false;
            } else {
                hasToFinish = true;
                isOnsaved = false;
            }

        }
    }
}
