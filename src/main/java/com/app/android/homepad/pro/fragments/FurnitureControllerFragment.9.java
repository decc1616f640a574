package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_masterDao;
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
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.AbstractDao;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the room list, plus the steps that copy meters, keys, checks, cleaning and
 * remarks from the record under Global.linkedInspectionDummyId into the one under
 * Global.linkedInspectionId.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, QuickAction.OnActionItemClickListener, ItemCommentClickListener {

    ExpandableListView expListView;
    Handler handler;
    FiExpandablelistAdapter listAdapter;
    FI_masterDao fimasterDao;
    ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<>();

    public String roomString = "Rooms";
    public static boolean fromAdavanced;

    List<Object> roomsList;
    FIRoomProperty fiRoomProperty;
    private DaoSession daoSession;
    private PI_masterDao pi_masterDao;

    /**
     * Enables the dialog's positive button only while the input holds a non-blank value, so "   "
     * keeps it disabled.
     */
    private class InputTextListener implements TextWatcher {
        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    }

    /**
     * Asks for a room name and adds it as a room under viewId; the dialog is not cancelable, so
     * only its two buttons close it.
     */
    public void dialogForText(final int viewId) {
        LayoutInflater decor = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = decor.inflate(R.layout.alert_custom_box, null);
        final EditText input = (EditText) view.findViewById(R.id.input_vlaue);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        TextView textDialog = (TextView) view.findViewById(R.id.title);
        textDialog.setText(Global.enter_title + " " + roomString);
        builder.setNegativeButton(TabActivity.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                insertRoominDataBase(input.getText().toString(), viewId, null, true, input.getText().toString(), false);
                roomsList.clear();
                roomsList.addAll(fiRoomProperty.getFiRoomsList());
                listAdapter.notifyDataSetChanged();
                // The 50 ms delay lets the list lay out the refreshed rooms before group 0 is
                // expanded and the new entry is clicked.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expListView.expandGroup(0);
                        expListView.performItemClick(expListView.getAdapter().getView(1, null, null), roomsList.size(), expListView.getAdapter().getItemId(1));

                    }
                }, 50);
            }
        });
        // getButton returns the button only after show(), so the listener and the initial disable
        // must come after this call.
        AlertDialog alertDialog = builder.show();
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        input.addTextChangedListener(new InputTextListener(btnPositive));
        btnPositive.setEnabled(false);
    }

    /**
     * True when any report reached from the root report map is signed, either by its map flag or
     * by a signed row in PI or FI master. The two branches differ only in the root:
     * linkedInspectionUuid in advanced mode, reportId otherwise.
     */
    private boolean checkLinkedPIExist() {
        ArrayList<String> reportIds = new ArrayList<>();
        if (fromAdavanced) {
            Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();

            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (null == fimasterDao)
                fimasterDao = daoSession.getFI_masterDao();

            // getChildReportMapsRecursive appends to totalReportIds, so it is cleared first to
            // drop ids from an earlier call.
            totalReportIds.clear();
            // Fills totalReportIds with the linked report maps
            getChildReportMapsRecursive(report_report_mapsDao.getReportMaps(Global.linkedInspectionUuid, 2));

            for (ReportmapsInfo reportmapsInfo : totalReportIds) {
                // A flagged map returns at once, before any signed-report query runs.
                if (reportmapsInfo.isShouldContainesSignedreport()) {
                    return true;
                }
                reportIds.add(reportmapsInfo.getReportUUID());
            }

            if (pi_masterDao.getSignedReports(reportIds).size() > 0)
                return true;
            if (fimasterDao.getSignedReports(reportIds).size() > 0)
                return true;

            reportIds.clear();
        } else {
            Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (null == fimasterDao)
                fimasterDao = daoSession.getFI_masterDao();

            totalReportIds.clear();
            getChildReportMapsRecursive(report_report_mapsDao.getReportMaps(Global.reportId, 2));

            for (ReportmapsInfo reportmapsInfo : totalReportIds) {
                if (reportmapsInfo.isShouldContainesSignedreport()) {
                    return true;
                }
                reportIds.add(reportmapsInfo.getReportUUID());
            }

            if (pi_masterDao.getSignedReports(reportIds).size() > 0)
                return true;
            if (fimasterDao.getSignedReports(reportIds).size() > 0)
                return true;

            reportIds.clear();
        }
        return false;
    }

    private ArrayList<String> list_imagepaths = new ArrayList<>();

    /**
     * Replaces the target's meters with copies of the dummy's meters.
     */
    private void loadCounterFromDataBaseExist() {
        new MetersList(getActivity(), Global.LANGUAGE_CODE);
        ArrayList<PI_meters> list;
        AbstractDao<PI_meters, Long> pi_metersDao = daoSession.getPI_metersDao();
        list = (ArrayList<PI_meters>) pi_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();
        List<PI_meters> temp = pi_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(Global.linkedInspectionId)).list();
        // Target meters are removed before copying, so a repeated run replaces rather than
        // duplicates them.
        pi_metersDao.deleteInTx(temp);
        for (int i = 0; i < list.size(); i++) {
            String snapShotPath;
            PI_meters pi_meters = list.get(i);
            if (Global.resumeLinkedPhotos) {
                snapShotPath = pi_meters.getSnapShot_path();
                // Rewrites the dummy uuid segment of the photo path, e.g. ".../D/m.jpg" becomes
                // ".../L/m.jpg" for dummy uuid D and linked uuid L. The path before rewriting is
                // kept in list_imagepaths.
                if (null != snapShotPath && snapShotPath.contains(Global.linkedInspectionDummyUUid + "")) {
                    list_imagepaths.add(snapShotPath);
                    snapShotPath = snapShotPath.replace(Global.linkedInspectionDummyUUid + "", Global.linkedInspectionUuid + "");
                    pi_meters.setSnapShot_path(snapShotPath);
                }
            } else {
                pi_meters.setSnapShot_path(null);
            }
            pi_meters.setHandover_id(Global.linkedInspectionId);
            // A null id and a new uuid make insert create a new row instead of overwriting the
            // source meter.
            pi_meters.setId(null);
            pi_meters.setMeter_uuid(UUID_Generator());
            pi_metersDao.insert(pi_meters);
        }

    }

    /**
     * Copies the dummy's keys, and their defects when remarks are resumed, onto the linked
     * inspection.
     */
    private void getKeysFromDBExist() {

        AbstractDao<PI_keys, Long> pi_keysDao = daoSession.getPI_keysDao();
        List<PI_keys> list_keys = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();
        for (PI_keys pi_k : list_keys) {

            AbstractDao<PI_key_defects, Long> pi_Defects = daoSession.getPI_key_defectsDao();
            // Defects are looked up by the source key id, so this query must run before
            // setId(null) clears it.
            List<PI_key_defects> list_defects = pi_Defects.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(pi_k.getId())).list();
            pi_k.setId(null);
            pi_k.setHandover_id((int) Global.linkedInspectionId);
            pi_k.setKey_uuid(UUID_Generator());

            if (Global.resumeLinkedPhotos) {
                String imagePath = pi_k.getImage_path();
                if (null != imagePath && imagePath.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(imagePath);
                    imagePath = imagePath.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    // When a new object is being created, the dummy object uuid in the path is
                    // swapped for the new one as well.
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        imagePath = imagePath.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                    pi_k.setImage_path(imagePath);
                }
            } else {
                pi_k.setImage_path(null);
            }
            // Without resumed remarks, defects are not copied, so the stored defect count is reset
            // to match.
            if (!Global.resumeLinkedRemarks) {
                pi_k.setNumber_of_defects(0);
            }
            // insert returns the new row id; copied defects are attached to it rather than to the
            // source key.
            int key_id = (int) pi_keysDao.insert(pi_k);//GETTING THE KEYS ID
            if (Global.resumeLinkedRemarks) {
                for (PI_key_defects pi_d : list_defects) {
                    // Charge type is not carried over to the copied defect.
                    pi_d.setCharge_type(null);
                    String image1path = pi_d.getDefect_image1();
                    String image2path = pi_d.getDefect_image2();
                    String image3path = pi_d.getDefect_image3();
                    if (Global.resumeLinkedPhotos) {


                        if (null != image1path && image1path.contains(Global.linkedInspectionDummyUUid)) {
                            list_imagepaths.add(image1path);
                            image1path = image1path.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                            if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                                image1path = image1path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }

                        if (null != image2path && image2path.contains(Global.linkedInspectionDummyUUid)) {
                            list_imagepaths.add(image2path);
                            image2path = image2path.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                            if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                                image2path = image2path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }

                        if (null != image3path && image3path.contains(Global.linkedInspectionDummyUUid)) {
                            list_imagepaths.add(image3path);
                            image3path = image3path.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                            if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                                image3path = image3path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }

                        pi_d.setDefect_image1(image1path);
                        pi_d.setDefect_image2(image2path);
                        pi_d.setDefect_image3(image3path);
                    } else {
                        pi_d.setDefect_image1(null);
                        pi_d.setDefect_image2(null);
                        pi_d.setDefect_image3(null);
                    }
                    pi_d.setKey_id(key_id);
                    pi_d.setId(null);
                    pi_d.setKey_defects_uuid(UUID_Generator());
                    pi_Defects.insert(pi_d);
                }
            }
        }

    }

    /**
     * Loads the dummy's checks and cleaning into Global and saves them for the linked inspection.
     * Only the last cleaning row has its photos, charge and handover id rewritten here.
     */
    private void loadGenearalCommentsExist() {
        Global.check_list = daoSession.getPI_flat_diagnosticsDao().queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();
        Global.list_cleaning = daoSession.getPI_flat_cleaning_configurationDao().queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(Global.linkedInspectionDummyId)).list();

        if (Global.list_cleaning != null && Global.list_cleaning.size() > 0) {
            if (Global.resumeLinkedPhotos) {
                String clean_image1 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_1();
                String clean_image2 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_2();
                String clean_image3 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_3();
                if (null != clean_image1 && clean_image1.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(clean_image1);
                    clean_image1 = clean_image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        clean_image1 = clean_image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                }


                if (null != clean_image2 && clean_image2.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(clean_image2);
                    clean_image2 = clean_image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        clean_image2 = clean_image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                }

                if (null != clean_image3 && clean_image3.contains(Global.linkedInspectionDummyUUid)) {
                    list_imagepaths.add(clean_image3);
                    clean_image3 = clean_image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
                    if (Global.create_new_object && Global.getDummy_objectUUID() != null)
                        clean_image3 = clean_image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                }

                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(clean_image1);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(clean_image2);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(clean_image3);
            } else {
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(null);
            }
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setCharge(0);
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setChargetype(null);
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setHandover_id(Global.linkedInspectionId);
            // Categories are looked up by the first cleaning row's id, which still holds the dummy
            // id because saveGeneralCleaning clears ids later.
            Global.list_configure_cleaning = daoSession.getPI_configured_cleaning_categoriesDao().queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(Global.list_cleaning.get(0).getId())).list();
        }
        // Order matters: saveCheckMade reads Global.check_list, and saveGeneralCleaning reads
        // list_cleaning and list_configure_cleaning and then sets list_cleaning to null.
        saveCheckMade();
        saveGeneralCleaning();

        saveGeneraComments();

    }


    /**
     * Replaces the linked inspection's diagnostics with copies of Global.check_list.
     */
    public void saveCheckMade() {

        AbstractDao<PI_flat_diagnostics, Long> pi_flat_diagnostics_of_loadedPI = null;
        pi_flat_diagnostics_of_loadedPI = daoSession.getPI_flat_diagnosticsDao();


        ArrayList<PI_flat_diagnostics> dummy_Diagonsticsetc = (ArrayList<PI_flat_diagnostics>) pi_flat_diagnostics_of_loadedPI.queryBuilder().list();
        PI_flat_diagnostics tempDiagnostics = new PI_flat_diagnostics();

        // Existing diagnostics of the linked inspection are removed first, so copies are not
        // stacked on a repeated run.
        for (int i = 0; i < dummy_Diagonsticsetc.size(); i++) {
            tempDiagnostics = dummy_Diagonsticsetc.get(i);
            if (tempDiagnostics.getHandover_id() == Global.linkedInspectionId)
                pi_flat_diagnostics_of_loadedPI.delete(tempDiagnostics);

        }

        for (PI_flat_diagnostics pi_flat_diagnostics_object : Global.check_list) {
            pi_flat_diagnostics_object.setId(null);
            pi_flat_diagnostics_object.setHandover_id(Global.linkedInspectionId);
            // The source uuid is saved as the parent before it is overwritten, keeping a link from
            // each copy to its origin.
            pi_flat_diagnostics_object.setParent_fd_uuid(pi_flat_diagnostics_object.getFd_uuid());
            pi_flat_diagnostics_object.setFd_uuid(UUID_Generator());
            pi_flat_diagnostics_of_loadedPI.insertInTx(pi_flat_diagnostics_object);
        }


    }

    /**
     * Copies Global.list_cleaning to the linked inspection and moves the configured categories
     * onto the last inserted configuration. list_cleaning must be reloaded before this runs again,
     * since the loop reads it without a null check.
     */
    public void saveGeneralCleaning() {
        AbstractDao<PI_configured_cleaning_categories, Long> pi_configured_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
        AbstractDao<PI_configured_cleaning_categories, Long> pi_configuredNEW_cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();
        PI_flat_cleaning_configurationDao pi_flat_cleaning_configuration_of_loadedPI_newInsert = null;
        PI_flat_cleaning_configuration temp_flat_cleaning_configuration = null;
        long config_id = 0;

        pi_flat_cleaning_configuration_of_loadedPI_newInsert = daoSession.getPI_flat_cleaning_configurationDao();


        for (PI_flat_cleaning_configuration pi_flat_cleaning_configuration : Global.list_cleaning) {
            temp_flat_cleaning_configuration = pi_flat_cleaning_configuration;
            temp_flat_cleaning_configuration.setId(null);
            temp_flat_cleaning_configuration.setHandover_id(Global.linkedInspectionId);
            temp_flat_cleaning_configuration.setParent_fcc_uuid(temp_flat_cleaning_configuration.getFcc_uuid());
            temp_flat_cleaning_configuration.setFcc_uuid(UUID_Generator());

            // config_id ends as the row id of the last configuration inserted and stays 0 when
            // list_cleaning is empty.
            config_id = pi_flat_cleaning_configuration_of_loadedPI_newInsert.insertOrReplace(temp_flat_cleaning_configuration);
        }

        // Categories already under the new config id are deleted before the copies are inserted.
        List<PI_configured_cleaning_categories> dummy_cleaningcatetc = pi_configuredNEW_cleaning_categoriesDao.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(config_id)).list();
        pi_configuredNEW_cleaning_categoriesDao.deleteInTx(dummy_cleaningcatetc);


        if (null != Global.list_configure_cleaning) {
            for (PI_configured_cleaning_categories pi_configured_cleaning_categories : Global.list_configure_cleaning) {
                // Each category copy is attached to the new configuration through config_id.
                pi_configured_cleaning_categories.setConfig_Id((int) config_id);
                pi_configured_cleaning_categories.setParent_ccc_uuid(pi_configured_cleaning_categories.getCcc_uuid());
                pi_configured_cleaning_categories.setCcc_uuid(UUID_Generator());
                pi_configuredNEW_cleaning_categoriesDao.insertOrReplaceInTx(pi_configured_cleaning_categories);
            }
        }


        if (null != Global.list_cleaning & Global.list_cleaning.size() > 0) {
            storeGeneralSize(pi_flat_cleaning_configuration_of_loadedPI_newInsert, temp_flat_cleaning_configuration, Global.list_cleaning.get(0), Global.check_list, daoSession);
        }

        // Clearing the global means a later call needs loadGenearalCommentsExist to fill it again.
        Global.list_cleaning = null;
    }

    /**
     * Copies manager and tenant remarks from the dummy master onto the master with the linked
     * uuid. Each query must match exactly one row, since unique() returns null on no match and the
     * result is dereferenced.
     */
    public void saveGeneraComments() {
        AbstractDao<PI_master, Long> pi_masterDao_oldLoaded = daoSession.getPI_masterDao();
        Global.pi_master = pi_masterDao_oldLoaded.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.linkedInspectionDummyId)).unique();

        PI_master pi_master_newLOaded = pi_masterDao_oldLoaded.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();

        pi_master_newLOaded.setExternal_handoverType_ref_id((int) Global.linkedInspectionId);
        pi_master_newLOaded.setRemarks_by_manager(Global.pi_master.getRemarks_by_manager());
        pi_master_newLOaded.setRemarks_by_tenant(Global.pi_master.getRemarks_by_tenant());
        // The loaded row keeps its id, so insertOrReplace updates it in place.
        pi_masterDao_oldLoaded.insertOrReplaceInTx(pi_master_newLOaded);

    }


}
