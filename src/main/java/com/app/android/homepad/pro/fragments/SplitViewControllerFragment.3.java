package com.app.android.homepad.pro.fragments;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.GeneralMenuSection;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.database.MetersComplimentsList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.MetersRemarksList;
import com.app.android.homepad.pro.fragments.container.InspectionDetailContainer;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions,
        HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener,
        OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

    public static String saveRoomDefect = "Do you want to save the Room defect?";
    public static String saveKeydefect = "Do you want to save the key defect?";
    public static int childSelected = 0;
    public static boolean isHavingSignedInspection = false;

    Context ctx;
    Button split_back;
    LinearLayout show_documents;
    HashMap<String, List<PropertySection>> listDataChild;
    List<String> listDataHeader;
    public static boolean isAddedDelete = false;

    PiDocumentsInvoiceDao documentdao;
    List<PiDocumentsInvoice> documents_list;
    Fragment f1;
    private FragmentManager mFragmentManageer;
    int mode = 0;
    ArrayList<String> list_imagepaths = new ArrayList<>();
    List<RoomElements> elements = null;

    int previousPos = 0, currentPos = 0;
    boolean isOnsaved = false;
    boolean hasToFinish=false;

    private KeyProperty mKeyProperty;
    private CounterProperty mCounterProperty;
    private RoomProperty roomProperty;
    DaoSession daoSession;


    /**
     * -1 means no section has been selected yet.
     */
    int currentSelectedSection = -1, previousSelectedSection = -1;
    boolean is_need_to_check = true;


    /**
     * Replaces the right-hand pane only while the fragment state is not yet saved, because a
     * commit() after onSaveInstanceState throws IllegalStateException. A skipped replacement is
     * dropped, not queued, and hasToFinish records that it was skipped.
     */
    private void updateRightSidePan(Fragment replacer, String tagClasses){
        if(mFragmentManageer==null)mFragmentManageer=getChildFragmentManager();
        FragmentTransaction ft = mFragmentManageer.beginTransaction();
        if (!isOnsaved) {
            ft.replace(R.id.right_fragment_holder, replacer, tagClasses).commit();
            hasToFinish=false;
        }else {
            // The flag is cleared here, so only the first replacement after a save is skipped and
            // the next one commits.
            hasToFinish=true;
            isOnsaved=false;
        }
    }

    private void onChildOfGenerals(int id) {
        isAddedDelete = false;
        // Ids 0 to 2 pick cleaning, checks and comments. Any other id only clears isAddedDelete.
        switch (id) {
            case 0:
                loadGeneralCleaningFragment();
                updateGeneralLayout(0);
                break;
            case 1:
                loadGeneralCheckFragment();
                updateGeneralLayout(1);
                break;
            case 2:
                loadGeneralCommentFragment();
                updateGeneralLayout(2);
                break;
        }
    }

    final void onChildOfInspection(int child) {
        // The old position is kept before being overwritten, and mode is reset to 0 for every
        // inspection child.
        previousPos = currentPos;
        currentPos = child;
        mode = 0;
        loadInspectionFragment(currentPos, 0, isHavingSignedInspection);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once started, the fragment can commit transactions again.
        isOnsaved = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super, so pane replacements are held back until onStart clears the flag again.
        isOnsaved = true;
    }

    final void performDBOperations() {
        new DBOperatioProcess().execute();
    }

    /**
     * Copies the counters of the previous handover into the current handover.
     */
    private void loadCounterFromDataBaseExist() {

        mMeterList = new MetersList(getActivity(), Global.LANGUAGE_CODE);
        PI_metersDao meterDao = daoSession.getPI_metersDao();
        ArrayList<PI_meters> existing_meter = (ArrayList<PI_meters>) meterDao.queryBuilder().where(
                PI_metersDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();

        // Meters already under the current handover are deleted before the copy, so repeating the
        // resume does not stack duplicate rows. The source rows are read above, before this
        // delete.
        meterDao.deleteInTx(meterDao.queryBuilder().where(
                PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId())).list());
        for (int i = 0; i < existing_meter.size(); i++) {

            PI_meters meter = existing_meter.get(i);
            // With photo resume, a path holding the dummy report id gets the current id instead.
            // For example, ids A and B turn ".../A/x.jpg" into ".../B/x.jpg", and String.replace
            // swaps every occurrence. The old path goes into list_imagepaths. Without photo resume
            // the snapshot path is cleared.
            if (Global.photosResume) {
                String snapshot_path = meter.getSnapShot_path();
                if (snapshot_path != null) {
                    if (snapshot_path.contains("" + Global.getReportIdDUmmy())) {
                        list_imagepaths.add(snapshot_path);

                        String new_path = snapshot_path.replace("" + Global.getReportIdDUmmy(), "" + Global.getReportId());
                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                new_path = new_path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                        meter.setSnapShot_path(new_path);
                    }
                }

            } else
                meter.setSnapShot_path(null);
            meter.setHandover_id(Global.getHandoverId());
            // A null id makes insert add a new row instead of reusing the source row's key. The
            // parent uuid links the copy to the meter it came from, and the copy gets a fresh
            // uuid.
            meter.setId(null);
            meter.setParent_meter_uuid(meter.getMeter_uuid());
            meter.setMeter_uuid(UUID_Generator());
            meterDao.insert(meter);

        }
    }

    private MetersList mMeterList;

    private void loadCounterFromDataBase() {
        mMeterList = new MetersList(getActivity(), Global.LANGUAGE_CODE);
        PI_metersDao meterDao = daoSession.getPI_metersDao();
        ArrayList<PI_meters> meter = (ArrayList<PI_meters>) meterDao.queryBuilder().where(
                PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId())).list();

        for (int a = 0; a < meter.size(); a++) {

            PI_meters temp = meter.get(a);
            // Codes starting with "ml-" get their title from MetersList. Any other code is shown
            // as its own title.
            temp.setSectionTitle(meter.get(a).getType_ref_code().startsWith("ml-") ? mMeterList.getCounterTitle(meter.get(a).getType_ref_code()) : meter.get(a).getType_ref_code());
            String temp_counter_code = meter.get(a).getType_ref_code();
            temp.setType_ref_code(temp_counter_code);
            MetersRemarksList remarks = new MetersRemarksList(getActivity(), Global.LANGUAGE_CODE);

            // Counter view 1 means the code has remarks, 2 means compliments only, and 3 means
            // neither. The matching list feeds the spinner.
            ArrayList<String> list_remarks = remarks.getMetersRemark(temp_counter_code);
            if (list_remarks == null) {
                MetersComplimentsList complimentslist = new MetersComplimentsList(getActivity(), Global.LANGUAGE_CODE);

                ArrayList<String> list_compliments = complimentslist.getMetersCompliments(temp_counter_code);

                if (list_compliments == null) {
                    temp.setCounterView(3);
                } else {
                    temp.setCounterView(2);
                    temp.setSelectionSpinner(list_compliments);

                }
            } else {
                temp.setCounterView(1);
                temp.setSelectionSpinner(list_remarks);

            }
            mCounterProperty.addCounters(temp);
        }
    }

    /**
     * When resuming from a previous handover, copies its data into the current one,
     * then resets the resume flags and loads the keys.
     */
    public void fetchKey() {
        KeyProperty keyProperty = KeyProperty.getInstance();
        keyProperty.clearAllData();
        Global.list_cleaning = null;
        // Copying from the previous handover needs a positive dummy handover id, inspection type 1
        // and a non-null dummy report id. Otherwise only the flag reset and the key load below
        // run.
        if (Global.getHandoverIdDummy() > 0L && Global.selectedInspectionType == 1 && Global.reportIdDummy != null) {
            // Cleared first because the copy steps append the original image paths to it.
            list_imagepaths.clear();
            loadGenearalCommentsExist();
            loadCounterFromDataBaseExist();
            getKeysFromDBExist();
            if (Global.needDocs) {
                daoSession = InspectionDao.getDaoSession(getActivity());
                documentdao = daoSession.getPiDocumentsInvoiceDao();
                // Documents are matched by report id against Handover_id, both for the source rows
                // and for the re-query below.
                documents_list = documentdao.queryBuilder().where(
                        PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportIdDummy)).list();
                for (PiDocumentsInvoice invoice : documents_list) {
                    invoice.setId(null);
                    invoice.setHandover_id(Global.reportId);
                    invoice.setParent_di_uuid(invoice.getDi_uuid());
                    invoice.setDi_uuid(UUID_Generator());
                    documentdao.insert(invoice);
                }
                if (daoSession == null) {
                    daoSession = InspectionDao.getDaoSession(getActivity());
                }
                if (documentdao == null) {
                    documentdao = daoSession.getPiDocumentsInvoiceDao();
                }
                // Re-queried under the new id, so the documents view reflects the copies just
                // inserted.
                documents_list = documentdao.queryBuilder().where(
                        PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();
                // View changes go through runOnUiThread, so this method can be called off the main
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (documents_list != null && documents_list.size() > 0) {
                            show_documents.setVisibility(View.VISIBLE);
                        } else {
                            show_documents.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
        // The PDF copy and the room dump depend only on a non-empty dummy report id, not on the
        // handover check above.
        if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
            if (Global.resumePdf) {
                copyInspectionPdf();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_documents.setVisibility(View.VISIBLE);
                    }
                });
            }
            dumpRoomsExisting();
        }
        // Resetting the dummy id to -1 and clearing the resume flags makes the next call skip all
        // copying.
        Global.setHandoverIdDummy(-1L);
        keyProperty.clearAllData();
        Global.is_Remarks = false;
        Global.remarksResume = false;
        Global.photosResume = false;
        Global.furnitureResume = false;
        Global.needOutgoing = false;
        Global.needDocs = false;
        Global.resumeLinkedDocs = false;
        Global.resumeLinkedFurniture = false;
        Global.resumeLinkedInspection = false;
        Global.resumeLinkedPhotos = false;
        Global.resumeLinkedRemarks = false;
        Global.resumePdf = false;
        Global.create_new_object = false;
        // This is the four-character text "null", not a null reference.
        Global.copy_cover_image = "null";
        Global.copy_linked_cover_image = false;
        Global.setNew_uuid_avaiable("");
        Global.setDummy_objectUUID("");
        Global.is_tracking_enabled = false;
        // Keys are loaded last, after the second clearAllData, so the list holds only the current
        // handover's keys.
        getKeysFromDB();
    }

    private void loadGenearalCommentsExist() {
        Global.check_list = daoSession.getPI_flat_diagnosticsDao().queryBuilder().where(
                PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();

        Global.list_cleaning = daoSession.getPI_flat_cleaning_configurationDao().queryBuilder().where(
                PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(Global.getHandoverIdDummy())).list();

        if (Global.list_cleaning != null && Global.list_cleaning.size() > 0) {
            if (Global.photosResume) {
                // Only the last cleaning configuration row gets its image paths, charge and
                // handover id rewritten. Other rows in the list keep theirs.
                String path1 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_1();
                String path2 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_2();
                String path3 = Global.list_cleaning.get(Global.list_cleaning.size() - 1).getClean_image_3();

                if (path1 != null) {
                    if (path1.contains(Global.getReportIdDUmmy())) {
                        list_imagepaths.add(path1);
                        path1 = path1.replace(Global.getReportIdDUmmy(), Global.getReportId());

                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                path1 = path1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                    }
                }
                if (path2 != null) {
                    if (path2.contains(Global.getReportIdDUmmy())) {
                        list_imagepaths.add(path2);
                        path2 = path2.replace(Global.getReportIdDUmmy(), Global.getReportId());

                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                path2 = path2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                    }
                }
                if (path3 != null) {
                    if (path3.contains(Global.getReportIdDUmmy())) {
                        list_imagepaths.add(path3);
                        path3 = path3.replace(Global.getReportIdDUmmy(), Global.getReportId());

                        if (Global.create_new_object) {
                            if (Global.getDummy_objectUUID() != null)
                                path3 = path3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                        }
                    }
                }
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(path1);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(path2);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(path3);
            } else {
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_1(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_2(null);
                Global.list_cleaning.get(Global.list_cleaning.size() - 1).setClean_image_3(null);
            }

            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setCharge(0);
            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setChargetype(null);

            Global.list_cleaning.get(Global.list_cleaning.size() - 1).setHandover_id(Global.handoverId);

            // Categories are looked up by the first row's id, while the edits above touch the last
            // row. With a single row these are the same.
            Global.list_configure_cleaning = daoSession.getPI_configured_cleaning_categoriesDao().queryBuilder().where(
                    PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(Global.list_cleaning.get(0).getId())).list();

        }

        // The three saves run even when no cleaning rows were found.
        saveCheckMade();
        saveGeneralCleaning();
        saveGeneraComments();
    }

    private void prepareListData() {
        ConstantLocalization local = null;
        this.listDataHeader = new ArrayList<String>();
        this.listDataChild = new HashMap<String, List<PropertySection>>();

        try {
            local = ConstantLocalization.getInstance(ctx);
            // Adding header data
            this.listDataHeader.add(local.keys);
            this.listDataHeader.add(local.meters);
            this.listDataHeader.add(local.inspection);
            this.listDataHeader.add(local.generals);

        } catch (Exception e) {
            listDataHeader.clear();
            this.listDataHeader.add("Keys");
            this.listDataHeader.add("Counter / Statements");
            this.listDataHeader.add("Inspection");
            this.listDataHeader.add("Generals");
            e.printStackTrace();
        }

        // If getInstance failed above, local is null and the first add throws, which lands in the
        // English fallback.
        List<PropertySection> genaral = new ArrayList<>();
        try {
            genaral.add(new GeneralMenuSection(local.clng_various));
            genaral.add(new GeneralMenuSection(local.diagnostics));
            genaral.add(new GeneralMenuSection(local.general_cmnt));
        } catch (Exception e) {
            genaral.clear();
            genaral.add(new GeneralMenuSection("Cleaning & various"));
            genaral.add(new GeneralMenuSection("Checks made"));
            genaral.add(new GeneralMenuSection("General comments"));
            e.printStackTrace();
        }

        // The header order fixes the section numbers: 0 keys, 1 meters, 2 inspection, 3 generals.
        // onSplitBack relies on 0 and 2. Two equal header texts would make one map entry overwrite
        // the other.
        this.listDataChild.put(this.listDataHeader.get(0), this.mKeyProperty.getAllKeysForMenu()); // Adding child data
        this.listDataChild.put(this.listDataHeader.get(1), this.mCounterProperty.getAllKeysForMenu());
        this.listDataChild.put(this.listDataHeader.get(2), this.roomProperty.getAllRoomsForMenu());
        this.listDataChild.put(this.listDataHeader.get(3), genaral);

    }

    @Override
    public void onSplitBack() {
        if (!Global.isCommnetWindowopend) {
            // Leaving the inspection section checks the selected room. Every element with comments
            // but no defects must be marked in order, new or normally used. Otherwise an alert is
            // shown for the first such element and navigation stops.
            if (previousSelectedSection == 2 && is_need_to_check) {
                if (roomProperty.getAllRooms() != null) {
                    if (roomProperty.getAllRooms().size() > 0) {
                        // childSelected must index into the room list. It is static and so shared
                        // by all instances.
                        Rooms selected_room = (Rooms) roomProperty.getAllRooms().get(childSelected);
                        PIRooms p_room = selected_room.getPIRooms();
                        if (p_room != null) {
                            List<RoomElements> room_element = p_room.getElementObject().getAllRoomElement();
                            for (RoomElements element : room_element) {
                                if (element.getAllComments() != null) {
                                    if (element.getAllComments().size() > 0) {
                                        if (element.getAllDefects() == null || element.getAllDefects().size() == 0) {
                                            if (element.getIs_in_order() || element.getIs_new() || element.getIs_normally_used()) {

                                            } else {
                                                showConfigurationErrorAlert(element.getSectionTitle(), 0, selected_room.getSectionTitle(), selected_room.getName(), 4);
                                                return;
                                            }

                                        }
                                    }
                                }


                            }
                        }
                    }
                }
            }
            // is_need_to_check skips the room check for one back press only and is restored here.
            if (!is_need_to_check)
                is_need_to_check = true;
            // The back button is disabled before the database task starts, so a second press on it
            // cannot start another run.
            split_back.setEnabled(false);
            currentSelectedSection = 200;
            performDBOperations();

        } else {
            // With the comment window open, nothing navigates. The user is asked to save the key
            // defect when the previous section was 0, otherwise the room defect.
            if (previousSelectedSection == 0) {
                showAlertForcommentSave(saveKeydefect);
            } else {
                showAlertForcommentSave(saveRoomDefect);
            }
        }
    }

    public void checkTag(String code, View view) {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment newf = InspectionDetailContainer.newInstance(code, "inspection");
        f1 = newf;
        // Same guard as updateRightSidePan, but into right_fragment_container. f1 points to the
        // new fragment even when the transaction is skipped.
        if (!isOnsaved) {
            ft.replace(R.id.right_fragment_container, newf, "fragment3").commit();
            hasToFinish=false;
        }else {
            hasToFinish=true;
            isOnsaved=false;
        }
    }


}
