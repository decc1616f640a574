package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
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
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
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
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.pdfjet.GenerateFurniturePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Fragment for a furniture report: builds its PDF on a worker thread, walks linked reports to find
 * signed or in-progress ones, and totals remarks, charges and photos for an inspection.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, QuickAction.OnActionItemClickListener, ItemCommentClickListener {

    /**
     * Static, so it is shared by every instance; checkLinkedPiAdjust sets it on each call.
     */
    public static boolean isHavingSignedInspection;
    public Button addRoomButton;
    private Button split_duplicate;
    private EditText comments_edittext;
    /**
     * Static flag passed to GenerateFurniturePDF when onPDF builds the generator.
     */
    public static boolean fromAdavanced;
    private PI_master pi_master;
    private FI_master fi_master;
    HPDirectory dir;
    Context ctx;
    Handler handler;
    private DaoSession daoSession;

    private String signed_linked_report_alert = "This inspection has signed linked report. You couldn't able to add/delete a room and also not to be edited the room title.";
    HpAlertDialog alert;

    RoomsDao roomsDao;
    private PI_keysDao pi_keysDao;
    private PI_masterDao pi_masterDao;
    FI_masterDao fimasterDao;
    private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    private Report_report_mapsDao report_mapsDao;
    private List<String> totalUuids = new ArrayList<>();
    private List<String> inprogressUUids = new ArrayList<>();
    private List<String> signedUuids = new ArrayList<>();
    ReportRoomMapsDao reportMapsDao;

            /**
             * Writes temp.pdf into the furniture PDF folder on a background thread and shows a
             * progress dialog until it is done.
             */
            private void onPDF() {
            File tar;
            tar = new File(dir.getFIPDFDir());
            GenerateFurniturePDF pdf = new GenerateFurniturePDF(getActivity(), fromAdavanced);
            new Thread(new Runnable() {
                // This field is set when the Runnable is constructed, so the dialog is shown on
                // the calling thread before the worker thread starts.
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading..");
                Boolean isOk = false;

                public void run() {
                    doSomeWork();

                    // The draw flag is true only if doSomeWork reached its second pass. Otherwise
                    // an exception cut generation short, and the dialog is closed on the worker
                    // thread.
                    if(Global.isDrawOnPDF()){
                        handler.post(new Runnable() {
                            public void run() {
                                //Turn off the loading popup
                                progressDialog.dismiss();
                                isOk = true;
                            }
                        });

                        // Called from the worker thread right after the dismiss is posted, so it
                        // can run before the dialog is closed.
                        openDocument(dir.getFIPDFDir() + "/temp.pdf");
                        Global.reportIdDummy=null;
                    }else{
                        progressDialog.dismiss();
                        isOk = true;
                    }
                }

                // Exceptions are caught and printed in both steps. A failed folder delete still
                // lets generation go on, and a failed build is seen by run only through the draw
                // flag.
                private void doSomeWork() {
                    String folderPath="";
                    try {
                        folderPath = dir.getFIPDFDir() + "/sign";
                        File file = new File(folderPath);
                        FileUtils.deleteDirectory(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // Resets the shared signature and PDF state so leftovers from an earlier
                        // run do not reach this document.
                        Global.signaturaPage.clear();
                        Global.signatureList2.clear();
                        Global.setDrawOnPDF(false);
                        Global.setSignDocument(false);
                        PDFConstants.clearInstance();
                        // The flag was cleared just above, so this branch always runs. temp.pdf is
                        // built twice, first with the draw flag off and then with it on, and the
                        // second build overwrites the same file.
                        if(!Global.isDrawOnPDF()){
                            pdf.createPDF(tar, "temp.pdf", getActivity());
                            Global.setDrawOnPDF(true);
                        }
                        pdf.createPDF(tar, "temp.pdf", getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                // Fallback that runs only when the Runnable is garbage collected. If isOk was
                // never set by then, it closes the dialog and shows an error toast. When this
                // happens depends on the collector.
                protected void finalize() throws Throwable {
                    super.finalize();
                    if(!isOk)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(ctx.getApplicationContext(), "Error in pdf generation",Toast.LENGTH_LONG).show();
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                        Log.e("ERROR GENERATION PDF","Le popup de chargement n'a pas été fermé normalement");
                    }
                }

            }).start();
    }

    /**
     * Gathers every report linked to Global.reportId into totalUuids, signedUuids and
     * inprogressUUids. Returns true only if an in-progress uuid matches a PI_master row that is
     * unsigned, not deleted and not archived. The first such row is stored in
     * Global.linkedInspectionUuid and Global.linkedInspectionId.
     */
    private boolean checkLinkedPiAdjust() {
        if (report_mapsDao == null) {
            report_mapsDao = daoSession.getReport_report_mapsDao();
        }
        if(fimasterDao==null)
        {
            fimasterDao=daoSession.getFI_masterDao();
        }
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        // Marking the current report as seen first stops the recursive walks below from coming
        // back to it through a cycle.
        totalUuids.add(Global.reportId);
        List<Report_report_maps> parent_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(Global.reportId)).list();
        List<Report_report_maps> child_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(Global.reportId)).list();
        // Direct links are sorted by the flag on the map row, and a null flag counts as in
        // progress. Reports found deeper in the walk are sorted by their master record's signature
        // status instead.
        if (child_report_maps != null && child_report_maps.size() > 0) {
            for (Report_report_maps report : child_report_maps) {
                totalUuids.add(report.getChild_report_uuid());
                if (report.getDoes_it_has_signed_linked_report() != null) {
                    if (report.getDoes_it_has_signed_linked_report()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else {
                        inprogressUUids.add(report.getChild_report_uuid());
                    }
                } else {
                    inprogressUUids.add(report.getChild_report_uuid());
                }

                // For a direct child, only its descendants are walked.
                getChildReports(report.getChild_report_uuid());
            }
        }

        if (parent_report_maps != null && parent_report_maps.size() > 0) {
            for (Report_report_maps report : parent_report_maps) {
                totalUuids.add(report.getParent_report_uuid());
                if (report.getDoes_it_has_signed_linked_report() != null) {
                    if (report.getDoes_it_has_signed_linked_report()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else {
                        inprogressUUids.add(report.getParent_report_uuid());
                    }
                } else {
                    inprogressUUids.add(report.getParent_report_uuid());
                }

                // For a parent, both its descendants (including siblings of this report) and its
                // ancestors are walked.
                getChildReports(report.getParent_report_uuid());
                getParentReports(report.getParent_report_uuid());
            }
        }

        if (signedUuids.size() > 0) {
            isHavingSignedInspection = true;
        } else
            isHavingSignedInspection = false;

        if (inprogressUUids.size() > 0) {
            // in() with inprogressUUids is safe here because the list is known to be non-empty.
            List<PI_master> pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(inprogressUUids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Is_archived.eq(0)).list();
            if (pi_master != null && pi_master.size() > 0) {

                Global.linkedInspectionUuid = pi_master.get(0).getUuid();
                Global.linkedInspectionId = pi_master.get(0).getId();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Depth-first walk down the map table. notIn(totalUuids) skips reports already seen, and each
     * new uuid is added before recursing, so every report is visited at most once even when links
     * form a cycle. Recursion depth grows with the length of the chain.
     */
    private void getChildReports(String child_uuid) {
        List<Report_report_maps> mReport_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid), Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids)).list();
        List<String> getNextUuids = new ArrayList<String>();
        if (mReport_report_maps != null && mReport_report_maps.size() > 0) {
            for (Report_report_maps report : mReport_report_maps) {
                getNextUuids.add(report.getChild_report_uuid());
                totalUuids.add(report.getChild_report_uuid());
                // Type 1 reports are stored in PI_master, type 2 in FI_master
                if (report.getChild_report_type().intValue() == 1) {
                    // Overwrites the pi_master field as a side effect. A missing row or a null
                    // status counts as in progress.
                    pi_master = (PI_master) pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status()) {

                        signedUuids.add(report.getChild_report_uuid());
                    } else {
                        inprogressUUids.add(report.getChild_report_uuid());
                    }
                } else if(report.getChild_report_type().intValue() == 2) {

                    fi_master = (FI_master) fimasterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if(fi_master != null && fi_master.getSignature_status()!= null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    }

                    else {
                        inprogressUUids.add(report.getChild_report_uuid());
                    }
                }
            }
        }
        // Recursion waits until the whole level is marked seen, so siblings in this batch are not
        // queried again from deeper levels.
        if (getNextUuids.size() > 0) {
            for (String uuid : getNextUuids) {
                getChildReports(uuid);
            }
        }
    }

    /**
     * Same walk as getChildReports, going up through parent links and overwriting pi_master and
     * fi_master in the same way.
     */
    private void getParentReports(String child_uuid) {
        List<Report_report_maps> mReport_report_maps = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid), Report_report_mapsDao.Properties.Parent_report_uuid.notIn(totalUuids)).list();
        List<String> getNextUuids = new ArrayList<String>();
        if (mReport_report_maps != null && mReport_report_maps.size() > 0) {
            for (Report_report_maps report : mReport_report_maps) {
                getNextUuids.add(report.getParent_report_uuid());
                totalUuids.add(report.getParent_report_uuid());
                if (report.getParent_report_type().intValue() == 1) {
                    pi_master = (PI_master) pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else {
                        inprogressUUids.add(report.getParent_report_uuid());
                    }
                }
                else if(report.getParent_report_type().intValue() == 2) {

                    fi_master = (FI_master) fimasterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if(fi_master != null && fi_master.getSignature_status()!= null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    }

                    else {
                        inprogressUUids.add(report.getParent_report_uuid());
                    }
                }
            }
        }
        if (getNextUuids.size() > 0) {
            for (String uuid : getNextUuids) {
                getParentReports(uuid);
            }
        }
    }

    /**
     * The add-room button, comments field and split/duplicate button are disabled only after the
     * user taps the dialog, not when it first appears.
     */
    private void showAlertForSignedLinkedInspections() {

        alert = new HpAlertDialog(getActivity());
        alert.showMessage(signed_linked_report_alert);
        alert.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton, int isLongClick) {
                alert.dismissAlert();
                addRoomButton.setEnabled(false);
                comments_edittext.setEnabled(false);
                split_duplicate.setEnabled(false);
            }

        });

    }

    /**
     * Counts remarks, charges and photos for one inspection and writes them to Global.remarks_fi,
     * charges_fi and photos_fi, replacing earlier values. Example: one room whose general_image1
     * is set, one furniture item with image2 set, and one element with 2 defects, one of which has
     * a non-blank charge type, charge 1 and one image. That gives remarks 2, charges 1, photos 3.
     */
    private void getRemakrsCount( String inspection_uuid, long inspection_id) {
        int remarks_count = 0, photos_count = 0, charges_count = 0;
        if(daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }

        if(reportMapsDao==null)
            reportMapsDao=daoSession.getReportRoomMapsDao();

        // Rooms are found through the report-room maps linked to inspection_uuid. PIRooms are then
        // narrowed to this inspection_id.
        List<ReportRoomMaps> reportRoomMaps = reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(inspection_uuid)).list();
        if(reportRoomMaps != null && !reportRoomMaps.isEmpty()) {

            RoomsDao roomsDao = daoSession.getRoomsDao();
            PIRoomsDao piRoomsDao = daoSession.getPIRoomsDao();
            RoomFurnitureDao roomFurnitureDao = daoSession.getRoomFurnitureDao();
            for (ReportRoomMaps pmaps : reportRoomMaps) {
                if(roomsDao != null) {
                    List<Rooms> rooms = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(pmaps.getRoom_id())).list();

                    for (Rooms room : rooms) {
                        long mRoom_id = room.getId();
                        QueryBuilder qBuilderPIRooms = piRoomsDao.queryBuilder();
                        qBuilderPIRooms.where(PIRoomsDao.Properties.Room_id.eq(mRoom_id), PIRoomsDao.Properties.Inspection_id.eq(inspection_id));
                        List<PIRooms> piRooms = qBuilderPIRooms.list();
                        for(PIRooms piRoom: piRooms) {

                            // A photo path counts only if its trimmed length is over 1, so a
                            // single character like " x " does not count.
                            if (piRoom.getGeneral_image1() != null && piRoom.getGeneral_image1().trim().length() > 1) {
                                photos_count++;
                            }


                            if (piRoom.getGeneral_image2() != null && piRoom.getGeneral_image2().trim().length() > 1) {
                                photos_count++;
                            }

                            if (piRoom.getGeneral_image3() != null && piRoom.getGeneral_image3().trim().length() > 1) {
                                photos_count++;
                            }

                            // get furniture items for each piroom
                            QueryBuilder qBuilderFurniture = roomFurnitureDao.queryBuilder();
                            // Furniture and elements are keyed by the PIRooms row id, not by the
                            // Rooms id.
                            qBuilderFurniture.where(RoomFurnitureDao.Properties.Room_id.eq(piRoom.getId()));

                            ArrayList<RoomFurniture> furniture = (ArrayList<RoomFurniture>) qBuilderFurniture.list();

                            for (RoomFurniture f : furniture) {

                                if (f.getImage1() != null && f.getImage1().trim().length() > 1) {
                                    photos_count++;
                                }

                                if (f.getImage2() != null && f.getImage2().trim().length() > 1) {
                                    photos_count++;
                                }

                                if (f.getImage3() != null && f.getImage3().trim().length() > 1) {
                                    photos_count++;
                                }
                            }
                            if(daoSession != null && daoSession.getRoomElementsDao()!=null)
                            {
                                List<RoomElements> roomElements = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(piRoom.getId())).list();
                                if(roomElements != null && !roomElements.isEmpty())
                                {
                                    for (RoomElements roomElement: roomElements) {

                                        // Remarks add up the stored number_of_defects, with null
                                        // counting as 0. Defect rows are read only when that
                                        // number is non-null.
                                        remarks_count = remarks_count + (roomElement.getNumber_of_defects() == null ? 0 : roomElement.getNumber_of_defects());
                                        if(daoSession != null && roomElement.getNumber_of_defects() != null && daoSession.getRoomElementDefectsDao() != null)
                                        {
                                            List<RoomElementDefects> roomElementDefects = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElement.getId())).list();
                                            if(roomElementDefects != null && !roomElementDefects.isEmpty())
                                            {
                                                for (RoomElementDefects roomElementDefect: roomElementDefects) {

                                                    String charge_type = roomElementDefect.getDefect_charge_type();
                                                    if (charge_type != null && charge_type.trim().length() > 0)
                                                    {
                                                        // A defect counts as a charge only if its charge
                                                        // type is non-blank and its charge is not 3.
                                                        if(roomElementDefect.getCharge() != 3)
                                                            charges_count++;
                                                    }


                                                    if(roomElementDefect.getDefect_image1() != null && roomElementDefect.getDefect_image1().trim().length() > 1)
                                                    {
                                                        photos_count ++;
                                                    }

                                                    if(roomElementDefect.getDefect_image2() != null && roomElementDefect.getDefect_image2().trim().length() > 1)
                                                    {
                                                        photos_count ++;
                                                    }

                                                    if(roomElementDefect.getDefect_image3() != null && roomElementDefect.getDefect_image3().trim().length() > 1)
                                                    {
                                                        photos_count ++;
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

        if(daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }
        if(pi_keysDao == null) {
            pi_keysDao = daoSession.getPI_keysDao();
        }
        // Keys add remarks, charges and photos under the same rules as room elements.
        List<PI_keys> pi_keys = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
        for(PI_keys keys : pi_keys) {

            remarks_count = remarks_count + (keys.getNumber_of_defects() == null ? 0 : keys.getNumber_of_defects());

            if(keys.getImage_path() != null && keys.getImage_path().trim().length() > 1) {
                photos_count ++;
            }

            if(daoSession != null && keys.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null)
            {
                List<PI_key_defects> pi_key_defects = daoSession.getPI_key_defectsDao().queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(keys.getId())).list();
                if(pi_key_defects != null && !pi_key_defects.isEmpty())
                {
                    for (PI_key_defects defect: pi_key_defects) {

                        String charge_type = defect.getCharge_type();
                        if (charge_type != null && charge_type.trim().length() > 0)
                        {
                            if(defect.getCharge() != 3)
                                charges_count++;
                        }


                        if(defect.getDefect_image1() != null && defect.getDefect_image1().trim().length() > 1)
                        {
                            photos_count ++;
                        }

                        if(defect.getDefect_image2() != null && defect.getDefect_image2().trim().length() > 1)
                        {
                            photos_count ++;
                        }

                        if(defect.getDefect_image3() != null && defect.getDefect_image3().trim().length() > 1)
                        {
                            photos_count ++;
                        }



                    }
                }
            }

        }

        if(pi_flat_cleaning_configurationDao == null && daoSession  == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }

        pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        if(pi_flat_cleaning_configurationDao  != null) {

            List<PI_flat_cleaning_configuration> flat_cleaning_info =  pi_flat_cleaning_configurationDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspection_id)).list();
            // Only the first configuration row is used. Unlike the other photo checks, its images
            // count at trimmed length 1.
            if(flat_cleaning_info.size() > 0)
            {
                String comments= flat_cleaning_info.get(0).getFlat_cleaning_level();
                if(flat_cleaning_info.get(0).getChargetype() != null && flat_cleaning_info.get(0).getChargetype().length() > 0)
                {
                    if(flat_cleaning_info.get(0).getCharge() != 3)
                        charges_count=charges_count+1;
                }

                // A non-blank cleaning level adds a single remark.
                if(comments != null && !comments.trim().isEmpty())
                    remarks_count++;

                if(flat_cleaning_info.get(0).getClean_image_1() != null && flat_cleaning_info.get(0).getClean_image_1().trim().length() > 0)
                {
                    photos_count++;
                }

                if(flat_cleaning_info.get(0).getClean_image_2() != null && flat_cleaning_info.get(0).getClean_image_2().trim().length() > 0)
                {
                    photos_count++;
                }

                if(flat_cleaning_info.get(0).getClean_image_3() != null && flat_cleaning_info.get(0).getClean_image_3().trim().length() > 0)
                {
                    photos_count++;
                }
            }
        }

        if(daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());

        }
        PI_metersDao pi_metersDao = daoSession.getPI_metersDao();

        ArrayList<PI_meters> piMeters = (ArrayList<PI_meters>) pi_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(inspection_id)).list();

        for(int i=0; i < piMeters.size(); i++)
        {
            PI_meters piMeter = piMeters.get(i);
            // Meters add photos only, with the same trimmed-length-over-1 rule.
            if(piMeter.getSnapShot_path() != null && piMeter.getSnapShot_path().trim().length() > 1)
            {
                photos_count ++;
            }

        }





        Global.remarks_fi=remarks_count;
        Global.charges_fi=charges_count;
        Global.photos_fi=photos_count;


    }
}
