package com.app.android.homepad.pro.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.pdfjet.GeneratePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Split-view screen of an inspection: it keeps the remark, photo and charge badges current, saves
 * rooms and their elements, defects and meters through greenDAO, and builds the inspection PDF on
 * a worker thread.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners,
        OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

    Handler handler = new Handler();
    ArrayList<String> list_imagepaths = new ArrayList<String>();
    public static String no_room_alert = "To view the summary, it is necessary to have at least one room defined in the inspection";
    public static boolean isAdded = false;

    String pdf_alert = "Generating PDF Please wait";
    DaoSession daoSession;

    private static ContainerListener listener;

    Context ctx;
    boolean isOnsaved = false;
    HpAlertDialog hpdialog;

    HPDirectory dir;

    ExpandableListView expListView;

    TextView remark_count;

    TextView badge_grey_count;

    TextView charge_count;
    Button createPDF;
    boolean hasToFinish = false;

    private CounterProperty mCounterProperty;
    private Generals_Checks_Fragment mGeneralCheckFragment;
    private Generals_Cleaning_Fragment mGeneralCleanFragment;
    private Generals_Comments_Fragment mGeneralCommentFragment;
    List<RoomElements> elements = null;
    Dialog dialog = null;
    String NEGATIVE_LABLE = "No";
    String POSITIVE_LABLE = "Yes";
    public static String finish = "Finish";
    int previousSelectedSection = -1;
    private boolean isPdfViewer = false;
    private String alert_scnd = "This furniture report is completed and signed, if you still wan to edit it all signatures will be removed\n whould you like to edit?";
    private String alert_oc_signed_scnd = "Editing this furniture inspection will result in the remova; of all signatures and the linked outgoing convention, do you want to continue?";

    public String getImagePath(String path) {
        if (path != null && path.contains("" + Global.linkedInspectionDummyUUid)) {
            // The original path is kept so that copyDirectory later copies exactly the files whose
            // paths were rewritten here.
            list_imagepaths.add(path);
            path = path.replace("" + Global.linkedInspectionDummyUUid, "" + Global.linkedInspectionUuid);
            // The object uuid is swapped only while a new object is being created and a dummy
            // object uuid exists; otherwise the dummy object part stays in the path.
            if (Global.create_new_object && Global.getDummy_objectUUID() != null) {
                path = path.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
            }
        }
        return path;
    }

    void updateRoomDefect(long roomId, int defectCount) {
        AbstractDao<Rooms, Long> dao = daoSession.getRoomsDao();
        Rooms entity = dao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomId)).unique();
        if (entity != null) {
            entity.setmRoomDefectCount(defectCount);
            dao.update(entity);
        }
    }

    private void insertInElementDefect(RoomElementDefects elementObj, long roomTableId) {
        // Titles containing this marker are replaced by the section title before saving.
        if (elementObj.getTitle().contains("rer-20")) {
            elementObj.setTitle(elementObj.getSectionTitle());
        }
        // A non-empty dummy report id marks a copy: the id is cleared so insertOrReplace adds a
        // new row instead of overwriting the source defect, and its dates are kept.
        if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
            AbstractDao<RoomElementDefects, Long> entity = daoSession.getRoomElementDefectsDao();
            elementObj.setElement_id((int) roomTableId);
            elementObj.setId(null);
            entity.insertOrReplaceInTx(elementObj);
        } else {
            AbstractDao<RoomElementDefects, Long> entity = daoSession.getRoomElementDefectsDao();
            elementObj.setElement_id((int) roomTableId);
            elementObj.setDate_of_creation(Global.getCurrentDate());
            elementObj.setDate_of_modification(Global.getCurrentDate());
            entity.insertOrReplaceInTx(elementObj);
        }
    }

    private long insertElement(RoomElements roomElement, long roomTableId) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        AbstractDao<RoomElements, Long> entity = daoSession.getRoomElementsDao();
        // As with defects, a copy gets a fresh id and keeps its creation date, with only the
        // modification date updated.
        if (Global.getReportIdDUmmy() != null && Global.getReportIdDUmmy().length() > 0) {
            // The long row id is narrowed to int, so ids above Integer.MAX_VALUE would not
            // round-trip.
            roomElement.setRoom_id((int) roomTableId);
            roomElement.setId(null);
            roomElement.setDate_of_modification(Global.getCurrentDate());
            return entity.insertOrReplace(roomElement);
        } else {
            roomElement.setRoom_id((int) roomTableId);
            roomElement.setDate_of_creation(Global.getCurrentDate());
            roomElement.setDate_of_modification(Global.getCurrentDate());
            return entity.insertOrReplace(roomElement);
        }
    }

    private long inserIntPIrooms(PIRooms rooms, long row) {
        AbstractDao<PIRooms, Long> entitiess = daoSession.getPIRoomsDao();
        rooms.setRoom_id(row);
        rooms.setInspection_id((int) Global.handoverId);
        // The static flag applies to every room inserted while it is set; when it is false,
        // should_consider_in_FI keeps whatever value the entity already had.
        if (isAdded) {
            rooms.setShould_consider_in_FI(1);
        }
        return entitiess.insertOrReplace(rooms);
    }

    private void deleteAllDataForRoom() {
        deleteAllRoomsForThisInspection();
    }

    /**
     * Deletes walk from the report's room maps down to rooms, PI rooms, elements and defects,
     * removing children before each parent; the maps go last.
     */
    private void deleteAllRoomsForThisInspection() {
        AbstractDao<ReportRoomMaps, Long> entity2 = daoSession.getReportRoomMapsDao();
        List<ReportRoomMaps> listmaps = entity2.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId())).list();
        for (ReportRoomMaps report : listmaps) {
            deleteRoomsFromRooms(report.getRoom_id());
        }
        entity2.deleteInTx(listmaps);
        try {
            // Blocks the calling thread for one second after the deletes; an interrupt only prints
            // its trace.
            Thread.sleep(1000L);

        } catch (InterruptedException e) {
            e.printStackTrace();

        }
    }

    private void deleteRoomsFromRooms(int Room_id) {
        AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();
        QueryBuilder<Rooms> qb = roomsDao.queryBuilder();
        qb.where(RoomsDao.Properties.Id.eq(Room_id));
        List<Rooms> entity = qb.list();
        for (Rooms rooms : entity) {
            deleteRoomsFromPIRooms(rooms.getId());
        }
        roomsDao.deleteInTx(entity);
    }

    private void deleteRoomsFromPIRooms(Long id) {
        AbstractDao<PIRooms, Long> roomssDao = daoSession.getPIRoomsDao();
        QueryBuilder<PIRooms> qb = roomssDao.queryBuilder();
        qb.where(RoomsDao.Properties.Id.eq(id));
        List<PIRooms> entity = qb.list();
        for (PIRooms rooms : entity) {
            deleteElementFromRoomElement(rooms.getId());
        }
        // The batch delete is skipped when nothing matched.
        if (entity != null && entity.size() > 0) {
            roomssDao.deleteInTx(entity);
        }
    }

    private void deleteElementFromRoomElement(Long id) {
        AbstractDao<RoomElements, Long> roomELementDao = daoSession.getRoomElementsDao();
        QueryBuilder<RoomElements> qb = roomELementDao.queryBuilder();
        qb.where(RoomElementsDao.Properties.Room_id.eq(id));
        List<RoomElements> entity2 = qb.list();
        try {
            for (RoomElements roomElement : entity2) {
                deleteElementFromRoomElement1(roomElement.getId());
            }
            if (entity2 != null && entity2.size() > 0) {
                roomELementDao.deleteInTx(entity2);
            }
        } catch (Exception e) {
        }
    }

    private void deleteElementFromRoomElement1(long id) {
        AbstractDao<RoomElementDefects, Long> roomelementdefectDao = daoSession.getRoomElementDefectsDao();
        QueryBuilder<RoomElementDefects> qb = roomelementdefectDao.queryBuilder();
        // Element_id is matched against the id as a string.
        qb.where(RoomElementDefectsDao.Properties.Element_id.eq("" + id));
        roomelementdefectDao.deleteInTx(qb.list());
    }

    private long prepareNewRoom(Rooms rms) {
        // The row id returned by insertOrReplace is narrowed to int before being widened back to
        // long.
        long rooms_id = (int) daoSession.getRoomsDao().insertOrReplace(rms);
        AbstractDao<ReportRoomMaps, Long> entity2 = daoSession.getReportRoomMapsDao();
        // An existing map for this room and report is reused, so saving the same room again does
        // not add a second mapping.
        ReportRoomMaps maps = (ReportRoomMaps) entity2.queryBuilder()
                .where(ReportRoomMapsDao.Properties.Room_id.eq(rooms_id),
                        (ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)))
                .unique();
        if (maps == null) {
            maps = new ReportRoomMaps();
        }
        maps.setRoom_id((int) rooms_id);
        maps.setLinked_report_id((int) Global.getHandoverId());
        maps.setLinked_report_uuid(Global.getReportId());
        maps.setLinked_report_type(1);
        maps.setRooms_room_uuid(rms.getRooms_uuid());
        entity2.insertOrReplaceInTx(maps);
        return rooms_id;
    }

    private void saveCountersInDB(int type) {
        AbstractDao<PI_meters, Long> mPiMetersDao = daoSession.getPI_metersDao();
        QueryBuilder<PI_meters> qb = mPiMetersDao.queryBuilder();
        // All meters for the current handover are removed first and then rewritten from
        // mCounterProperty, so the table mirrors that list exactly.
        qb.where(PI_metersDao.Properties.Handover_id.eq(Global.getHandoverId()));
        mPiMetersDao.deleteInTx(qb.list());
        List<PI_meters> piMeterList = mCounterProperty.getAllKeys();
        for (int i = 0; i < piMeterList.size(); i++) {
            mPiMetersDao.insertOrReplace(piMeterList.get(i));
        }
        // Only type 1 also stores the counter sizes.
        if (type == 1)
            storeSizeForCounters();
    }

    private RoomsFurniture roomsFurniture;

    /**
     * Created on first use with the language code current at that moment; later language changes
     * do not rebuild it.
     */
    private RoomsFurniture roomFurnitureInstance() {

        if (roomsFurniture == null)
            roomsFurniture = new RoomsFurniture(getActivity(), Global.LANGUAGE_CODE);

        return roomsFurniture;
    }

    private RoomRemarks getRoomRemarks() {
        if (roomRemarks == null)
            roomRemarks = new RoomRemarks(getActivity(), Global.LANGUAGE_CODE);

        return roomRemarks;
    }

    private RoomRemarks roomRemarks;


    public void openDocument(String file) {
        File f = new File(file);

        if (!f.isDirectory()) {

            showDocument(f.getAbsolutePath());

        }
    }

    public void showDocument(String filePath) {

        // Returns without opening anything when the fragment is not attached.
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), PDFReaderAct.class);
        // Set before launching so that onResume knows it is returning from the PDF viewer.
        isPdfViewer = true;
        intent.putExtra("PDFPath", filePath);
        intent.putExtra("PDFPswd", "");
        intent.putExtra("PDFSign", "sign");
        intent.putExtra("IsFromAdavnce", false);
        intent.putExtra("is_here",true);
        // Started on the activity, so request 300 is delivered to the activity's result callback,
        // not to this fragment.
        getActivity().startActivityForResult(intent, 300);

    }

    private void onPDF() {
        // Without any room mapped to the report, no PDF is built; the alert is sent with request
        // 12, which onClick answers by selecting list item 2.
        if (!checkRoomPresents()) {
            HpAlertDialog hpalert = new HpAlertDialog(getActivity());
            hpalert.setListener(this);
            hpalert.setRequest(12);
            hpalert.showMessage(no_room_alert);
            return;
        }

        // The general-section fragments are saved first so that the PDF reads their latest data.
        if (mGeneralCleanFragment != null) {
            mGeneralCleanFragment.save();
        }
        if (mGeneralCheckFragment != null) {
            mGeneralCheckFragment.save();
        }
        if (mGeneralCommentFragment != null) {
            mGeneralCommentFragment.save();
        }
        final File pdfDir = new File(dir.getPDFDir());
        final GeneratePDF generatePDF = new GeneratePDF(getActivity());
        Thread thread = new Thread(new Runnable() {
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", pdf_alert);

            @Override
            public void run() {

                doSomeWork();
                // The flag is true only if the first pass finished; an exception before that
                // leaves it false and goes to the else branch.
                if (Global.isDrawOnPDF()) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                    try {
                        openDocument(dir.getPDFDir() + "/" + "temp.pdf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            private void doSomeWork() {
                try {
                    try {
                        FileUtils.deleteDirectory(new File(dir.getPDFDir() + "/sign"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Global.signaturaPage.clear();
                    Global.signatureList2.clear();
                    Global.setDrawOnPDF(false);
                    Global.setSignDocument(false);
                    // Signature state and the PDF constants are reset so that each build starts
                    // from no signatures.
                    PDFConstants.clearInstance();
                    // The flag was cleared just above, so this branch always runs: the PDF is
                    // written once with the draw flag off and again with it on, to the same
                    // temp.pdf.
                    if (!Global.isDrawOnPDF()) {
                        generatePDF.createPDF(pdfDir, "temp.pdf", getActivity());
                        Global.setDrawOnPDF(true);
                    }
                    generatePDF.createPDF(pdfDir, "temp.pdf", getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();

    }

    private boolean checkRoomPresents() {
        AbstractDao<ReportRoomMaps, Long> maps = daoSession.getReportRoomMapsDao();
        // A null report id counts as no rooms, without querying.
        if (Global.getReportId() == null) {
            return false;
        }
        List<ReportRoomMaps> list = maps.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.getReportId())).list();
        return list != null && list.size() > 0;
    }

    @Override
    public void onClick(DialogInterface dialog, int button, int request) {
        switch (request) {
            case 12:
                try {
                    // Request 12 comes from the no-room alert and simulates a tap on list item 2.
                    expListView.performItemClick(expListView.getAdapter().getView(2, null, null), 2, expListView.getAdapter().getItemId(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Requests 20 and 22 are the first of two confirmations; only a positive answer opens
            // the second one, 21 or 23.
            case 20:
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    hpdialog = new HpAlertDialog(ctx);
                    hpdialog.setListener(SplitViewControllerFragment.this);
                    hpdialog.setRequest(21);
                    hpdialog.showConfirmation("Homepad", alert_scnd, POSITIVE_LABLE, NEGATIVE_LABLE);
                }
                break;
            // Requests 21 and 23 clear the signatures of the linked furniture inspection before
            // switching screens; 23 also deletes its outgoing convention.
            case 21:

                if (button == DialogInterface.BUTTON_POSITIVE) {
                    updateSignedFI(Global.linkedInspectionUuid);
                    if (listener != null) {
                        listener.switchFragment(FurnitureControllerFragment.newInstance(listener, true));
                    }
                }
                break;
            case 22:

                if (button == DialogInterface.BUTTON_POSITIVE) {
                    hpdialog = new HpAlertDialog(ctx);
                    hpdialog.setListener(SplitViewControllerFragment.this);
                    hpdialog.setRequest(23);
                    hpdialog.showConfirmation("Homepad", alert_oc_signed_scnd, POSITIVE_LABLE, NEGATIVE_LABLE);
                }
                break;
            case 23:

                if (button == DialogInterface.BUTTON_POSITIVE) {
                    updateSignedFI(Global.linkedInspectionUuid);
                    deleteOCForSignedFi(Global.linkedInspectionUuid);
                    if (listener != null) {
                        listener.switchFragment(FurnitureControllerFragment.newInstance(listener, true));
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {

        // When set, the activity is closed and the app restarts from the splash screen.
        if (hasToFinish) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            hasToFinish = false;
        }
        isOnsaved = false;
        // Handled once per return from the PDF viewer; the 200 ms delay lets the list settle
        // before a group is selected.
        if (isPdfViewer) {
            isPdfViewer = false;
            expListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A value of 0 reselects and expands the first section and reloads the key
                    // fragment; any other value is only reset to 0, so the next return reselects.
                    if (Global.isPdfView == 0) {
                        expListView.setSelectedGroup(0);
                        expListView.expandGroup(0);
                        previousSelectedSection = 0;
                        loadKeyFragment();
                    } else {
                        Global.isPdfView = 0;
                    }
                }
            }, 200);
        }
        super.onResume();
    }

    @Override
    public void addImageCount() {
        badge_grey_count.setText("" + Global.photos);
    }

    @Override
    public void addOutGoingCharCount() {
        charge_count.setText("" + Global.charges);
    }

    @Override
    public void addRoomDefectCount() {
        remark_count.setText("" + Global.remarks);
        badge_grey_count.setText("" + Global.photos);
        charge_count.setText("" + Global.charges);
    }

    @Override
    public void addcountForComment() {
        // The remark badge is refreshed only when remarks are enabled; photo and charge badges
        // always are.
        if (Global.is_Remarks)
            remark_count.setText("" + Global.remarks);
        badge_grey_count.setText("" + Global.photos);
        charge_count.setText("" + Global.charges);
    }

    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            // mkdirs returning false while the directory still does not exist is treated as an I/O
            // failure.
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // make sure the parent directory of the target exists
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            // Only files whose original path was recorded by getImagePath are copied; other files
            // are skipped, although their directories are still created.
            if (list_imagepaths.contains(sourceLocation.toString().trim())) {
                InputStream in = new FileInputStream(sourceLocation);
                OutputStream out = new FileOutputStream(targetLocation);

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            }
        }
        // This runs at every level of the recursion, so the dummy report id is cleared even when
        // no file was copied.
        Global.setReportIdDummy(null);

    }

}
