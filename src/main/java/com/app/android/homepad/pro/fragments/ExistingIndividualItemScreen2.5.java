package com.app.android.homepad.pro.fragments;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that decides which copy options to offer before an existing inspection is replicated,
 * and shows or hides the option rows to match the selected report.
 */
public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    String report_uuid;
    DaoSession daoSession;
    ReportRoomMapsDao mReportRoomMapDao;
    ObjectsTable objectsTable;
    View view1;
    RelativeLayout rel_linked, rel_tenant, rel_furniture, rel_docs, rel_photos, rel_pdf, rel_remarks, rel_copy_cover;
    /**
     * which is the index of the selected report in getPI_Master() or getListOfFiMaster(); every
     * get(which) here throws if it is out of range.
     */
    int totalRemarks, totalImages, which;
    private PiDocumentsInvoiceDao documentdao;
    private Button replicate_inspection;
    /**
     * Static, so one value is shared by all instances; only the exact string "local" takes the
     * database path below.
     */
    static String objType;
    private Report_report_mapsDao report_mapsDao;
    private SecondLanguageOptionsPopup secondLanguageOptionsPopup;


    /**
     * Replicate inspection
     */
    private void eventOnReeplicationButton() {

        // Local objects are checked against the database; any other objType needs a network
        // connection, and nothing happens while offline.
        if (objType.equals("local")) {

            // When inventory_type equals selectedInspectionType, checkPiFromPI gets the full
            // counts; otherwise checkPiFromFi is used. The argument picks the list: 1 reads
            // getPI_Master(), 2 reads getListOfFiMaster().
            switch (Global.inventory_type) {

                case 1:

                    switch (Global.selectedInspectionType) {
                        case 1:
                            checkPiFromPI(1);

                            break;

                        case 2:
                            checkPiFromFi(2);
                            break;

                        default:
                            break;

                    }
                    break;
                case 2:

                    switch (Global.selectedInspectionType) {
                        case 1:
                            checkPiFromFi(1);

                            break;

                        case 2:
                            checkPiFromPI(2);

                            break;

                        default:
                            break;

                    }
                    break;

                case 3:

                    switch (Global.selectedInspectionType) {
                        case 1:
                            // The object uuid is read before getObjectUUID() runs and is handed to
                            // Global.setObjectUUID after it, so the value stored is this table's
                            // uuid.
                            String objUuid = objectsTable.getUuid();
                            getObjectUUID();
                            Global.setObjectUUID(objUuid);
                            Constants.add = 1;
                            // The handover id is set to -1 while the selected report's id and uuid
                            // go into the dummy fields just before the activity finishes.
                            Global.setHandoverId(-1L);

                            if (Global.inventory_type == Global.selectedInspectionType && Global.resumeLinkedInspection) {
                                Global.linkedInspectionUuid = objectsTable.getPI_Master().get(which).getUuid();
                                Global.linkedInspectionId = objectsTable.getPI_Master().get(which).getId();
                            } else {
                                Global.linkedInspectionUuid = null;
                                Global.linkedInspectionId = -1L;
                                Global.resumeLinkedInspection = false;
                            }

                            Global.setHandoverIdDummy(objectsTable.getPI_Master().get(which).getId());
                            Global.setReportIdDummy(objectsTable.getPI_Master().get(which).getUuid());

                            getActivity().finish();
                            break;

                        case 2:
                            String obj_uuid = objectsTable.getUuid();
                            getObjectUUID();
                            Global.setObjectUUID(obj_uuid);
                            Constants.add = 1;
                            Global.setHandoverId(-1L);

                            if (Global.inventory_type == Global.selectedInspectionType && Global.resumeLinkedInspection) {
                                Global.linkedInspectionUuid = objectsTable.getListOfFiMaster().get(which).getUuid();
                                Global.linkedInspectionId = objectsTable.getListOfFiMaster().get(which).getId();
                            } else {
                                Global.linkedInspectionUuid = null;
                                Global.linkedInspectionId = -1L;
                                Global.resumeLinkedInspection = false;
                            }

                            Global.setHandoverIdDummy(objectsTable.getListOfFiMaster().get(which).getId());
                            Global.setReportIdDummy(objectsTable.getListOfFiMaster().get(which).getUuid());
                            getActivity().finish();
                            break;

                        default:
                            break;

                    }
                    break;

            }
        } else {
            switch (Global.selectedInspectionType) {
                case 1:
                    // An index or null error here is caught and only printed, so the copy task is
                    // simply not started.
                    try {
                        if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
                            report_uuid = objectsTable.getPI_Master().get(which).getUuid();
                            new PrepareCopyOptionsForInspectionAsyncTask(report_uuid).execute();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    break;
                case 2:
                    try {
                        if (Global.selectedInspectionType == 2) {
                            if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
                                report_uuid = objectsTable.getListOfFiMaster().get(which).getUuid();
                                new PrepareCopyOptionsForInspectionAsyncTask(report_uuid).execute();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Shared results of checkPiFromPI; they are reset at the start of every call so counts from an
     * earlier report never leak in.
     */
    int tenantCount = 0, furniturCount = 0, docsCount = 0, is_having_uuids = 0;
    boolean isHaveLinkedInspection = false, is_signed = false, creat_new_object = true;

    private void checkPiFromPI(int i_which) {

        tenantCount = 0;
        furniturCount = 0;
        docsCount = 0;
        is_having_uuids = 0;
        isHaveLinkedInspection = false;
        is_signed = false;
        totalImages = 0;
        totalRemarks = 0;
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }

        if (i_which == 1) {

            try {
                // The returned array holds remarks at 0, charges at 1 and images at 2. A
                // NullPointerException is swallowed, which leaves the stored counts unchanged.
                int[] remarksCount = InspectionFragment.getInstances().getRemakrsCount(objectsTable.getPI_Master().get(which).getUuid(), objectsTable.getPI_Master().get(which).getId(), 1);
                objectsTable.getPI_Master().get(which).setTotalRemarksCount(remarksCount[0]);
                objectsTable.getPI_Master().get(which).setTotalChargesCount(remarksCount[1]);
                objectsTable.getPI_Master().get(which).setTotalImageCount(remarksCount[2]);
            } catch (NullPointerException exception) {
            }

            // Signature and tenants are read only for inventory type 1, and only when which is
            // inside the list.
            if (Global.inventory_type == 1) {
                if (objectsTable.getPI_Master() != null && objectsTable.getPI_Master().size() > which) {
                    is_signed = objectsTable.getPI_Master().get(which).getSignature_status();
                    if (objectsTable.getPI_Master().get(which).getTenatList() != null)
                        tenantCount = objectsTable.getPI_Master().get(which).getTenatList().size();
                }
            }
            // Second fallback, used only if InspectionDao returned no session.
            if (daoSession == null) {
                daoSession = DBHelper.getConnectionForInspection(getActivity(), "InspectionsDatabase").newSession();
            }

            if (mReportRoomMapDao == null)
                mReportRoomMapDao = daoSession.getReportRoomMapsDao();


            // Rooms are found in two steps. First the room ids linked to this report are
            // collected, then only PIRooms of this inspection are kept. Example: maps give room
            // ids "a" and "b", matching PIRooms rows have ids 7 and 9, and furniture is counted
            // where Room_id is in (7, 9).
            List<ReportRoomMaps> reportRoomMaps = mReportRoomMapDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(objectsTable.getPI_Master().get(which).getUuid())).list();
            List<PIRooms> pIRooms = new ArrayList<>();
            List<String> mIds = new ArrayList<>();
            List<Long> mPublishedIds = new ArrayList<>();


            for (ReportRoomMaps mMaps :
                    reportRoomMaps) {
                mIds.add(mMaps.getRoom_id());
            }

            // With no linked room ids the room query is skipped, so pIRooms stays empty and
            // furniturCount stays 0.
            if (mIds.size() > 0) {
                pIRooms = daoSession.getPIRoomsDao().queryBuilder().where(PIRoomsDao.Properties.Room_id.in(mIds), PIRoomsDao.Properties.Inspection_id.eq(objectsTable.getPI_Master().get(which).getId())).list();
            }

            for (PIRooms rooms :
                    pIRooms) {
                mPublishedIds.add(rooms.getId());
            }

            if (pIRooms.size() > 0) {
                ArrayList<RoomFurniture> roomFurnitureList = (ArrayList<RoomFurniture>) daoSession.getRoomFurnitureDao().queryBuilder().where(RoomFurnitureDao.Properties.Room_id.in(mPublishedIds)).list();
                if (roomFurnitureList != null && roomFurnitureList.size() > 0) {
                    furniturCount = roomFurnitureList.size();
                }
            }

            documentdao = daoSession.getPiDocumentsInvoiceDao();
            // Documents are keyed by the report uuid stored in Handover_id, not by the numeric id.
            List documentsInvoiceList = documentdao.queryBuilder().where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(objectsTable.getPI_Master().get(which).getUuid())).list();
            if (documentsInvoiceList != null && documentsInvoiceList.size() > 0) {
                docsCount = documentsInvoiceList.size();
            }

            totalImages = objectsTable.getPI_Master().get(which).getTotalImages();
            totalRemarks = objectsTable.getPI_Master().get(which).getTotalRemarks();

            // The second argument is 2 for a PI report and 1 for an FI report.
            isHaveLinkedInspection = checkLInkedInspectionsExist(objectsTable.getPI_Master().get(which).getUuid(), 2);
            String cover = objectsTable.getPI_Master().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;

            is_having_uuids = (objectsTable.getPI_Master().get(which).getIs_having_uuids() ? 1 : 0);
            objectsTable.getPI_Master().get(which).getIs_archived().booleanValue();


        } else if (i_which == 2) {
            totalImages = objectsTable.getListOfFiMaster().get(which).getTotalImages();
            totalRemarks = objectsTable.getListOfFiMaster().get(which).getTotalRemarks();
            if (objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList() != null) {
                tenantCount = objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList().size();
            }

            isHaveLinkedInspection = checkLInkedInspectionsExist(objectsTable.getListOfFiMaster().get(which).getUuid(), 1);
            String cover = objectsTable.getListOfFiMaster().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;
        }

        // Each option row is shown only when its count is positive, so the popup never offers
        // copying empty data.
        if (totalRemarks < 1) {
            rel_remarks.setVisibility(View.GONE);
        } else {
            rel_remarks.setVisibility(View.VISIBLE);
        }
        if (totalImages < 1) {
            rel_photos.setVisibility(View.GONE);
        } else {
            rel_photos.setVisibility(View.VISIBLE);
        }
        if (tenantCount > 0) {
            rel_tenant.setVisibility(View.VISIBLE);
        } else {
            rel_tenant.setVisibility(View.GONE);
        }
        if (furniturCount > 0) {
            rel_furniture.setVisibility(View.VISIBLE);
        } else {
            rel_furniture.setVisibility(View.GONE);
        }
        if (docsCount > 0) {
            rel_docs.setVisibility(View.VISIBLE);
        } else {
            rel_docs.setVisibility(View.GONE);
        }

        if (isHaveLinkedInspection) {
            rel_linked.setVisibility(View.VISIBLE);
        } else {
            rel_linked.setVisibility(View.GONE);
        }

        if (is_signed) {
            // Only a signed report sets resumePdf; an unsigned one leaves the flag as it was.
            Global.resumePdf=true;
            rel_pdf.setVisibility(View.VISIBLE);
        } else {
            rel_pdf.setVisibility(View.GONE);
        }

        if (is_cover_image_exists) {
            rel_copy_cover.setVisibility(View.VISIBLE);
        } else {
            rel_copy_cover.setVisibility(View.GONE);
        }

        creat_new_object = true;

        // Tracking is turned on only for a signed report that has uuids; every other case turns it
        // off.
        if (is_signed == true && is_having_uuids == 1) {
            Global.is_tracking_enabled = true;

            if (totalRemarks > 0 || totalImages > 0 || tenantCount > 0 || furniturCount > 0 || docsCount > 0 || isHaveLinkedInspection || is_signed == true || 1 == 1) {
                showPopUp(view1);
            } else {
                if (Global.inventory_type == 2 && Global.selectedInspectionType == 1) {
                    secondLanguageOptionsPopup.showSecondLanguageOptions(replicate_inspection);
                } else {
                    showPopUp(view1);
                }
            }
        } else {
            Global.is_tracking_enabled = false;
            if (totalRemarks > 0 || totalImages > 0 || tenantCount > 0 || furniturCount > 0 || docsCount > 0 || isHaveLinkedInspection || is_signed || creat_new_object) {

                showPopUp(view1);
            } else {
                if (Global.inventory_type == 2 && Global.selectedInspectionType == 1) {
                    secondLanguageOptionsPopup.showSecondLanguageOptions(replicate_inspection);
                } else {
                    showPopUp(view1);
                }
            }
        }
    }

    /**
     * Only tenants, signature and cover are checked. Remarks and images are reset to 0, and
     * furniture, documents and linked rows are always hidden.
     */
    private void checkPiFromFi(int which_one) {
        totalImages = 0;
        totalRemarks = 0;
        // These locals shadow the fields of the same name, so this method never changes the values
        // kept by checkPiFromPI.
        boolean is_signed = false;
        int tenantCount = 0;

        if (which_one == 2) {
            tenantCount = objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList() != null ? objectsTable.getListOfFiMaster().get(which).getTenantBasicInfoList().size() : 0;
            String cover = objectsTable.getListOfFiMaster().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;

        } else if (which_one == 1) {
            // The signature counts only for inventory type 1; for other types is_signed stays
            // false and the PDF row stays hidden.
            is_signed = Global.inventory_type == 1 ? objectsTable.getPI_Master().get(which).getSignature_status() : is_signed;
            tenantCount = objectsTable.getPI_Master().get(which).getTenatList() != null ? objectsTable.getPI_Master().get(which).getTenatList().size() : 0;
            String cover = objectsTable.getPI_Master().get(which).getCover_photo1_path();
            if (cover != null && !cover.equals(""))
                is_cover_image_exists = true;

        }

        if (totalRemarks < 1) {
            rel_remarks.setVisibility(View.GONE);
        } else {
            rel_remarks.setVisibility(View.VISIBLE);
        }

        if (totalImages < 1) {
            rel_photos.setVisibility(View.GONE);
        } else {
            rel_photos.setVisibility(View.VISIBLE);
        }

        if (tenantCount > 0) {
            rel_tenant.setVisibility(View.VISIBLE);
        } else {
            rel_tenant.setVisibility(View.GONE);
        }

        rel_furniture.setVisibility(View.GONE);
        rel_docs.setVisibility(View.GONE);
        rel_linked.setVisibility(View.GONE);


        if (is_signed) {
            rel_pdf.setVisibility(View.VISIBLE);
        } else {
            rel_pdf.setVisibility(View.GONE);
        }

        if (is_cover_image_exists) {
            rel_copy_cover.setVisibility(View.VISIBLE);
        } else {
            rel_copy_cover.setVisibility(View.GONE);
        }

        showPopUp(view1);
    }

    boolean is_cover_image_exists = false;

    //Finds the linked furniture inspection of the given report and stores it as the linked dummy inspection
    private void getLinkedFurnitureInspectionId(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());

        if (report_mapsDao == null)
            report_mapsDao = daoSession.getReport_report_mapsDao();

        FI_masterDao fi_master = daoSession.getFI_masterDao();

        // Linked FI uuids are gathered in both directions: reports where uuid is the parent with
        // child type 2, and reports where uuid is the child with parent type 2.
        List<String> mids = new ArrayList<>();
        List<Report_report_maps> headReports = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(2)).list();
        if (headReports != null && headReports.size() > 0) {
            for (Report_report_maps map : headReports) {
                mids.add(map.getChild_report_uuid());
            }
        }
        List<Report_report_maps> children = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Parent_report_type.eq(2)).list();
        if (children != null && children.size() > 0) {
            for (Report_report_maps map : children) {
                mids.add(map.getParent_report_uuid());
            }
        }
        // Prefers the one linked FI that is unsigned and not deleted. greenDAO's unique() throws
        // if more than one row matches.
        FI_master fiMaster = fi_master.queryBuilder().where(FI_masterDao.Properties.Uuid.in(mids), FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).unique();
        // With no such row, the last collected uuid is used instead, so a parent link wins over a
        // child link. Example: mids = [A, B] with both signed gives B.
        if (fiMaster == null && mids.size() > 0) {
            fiMaster = fi_master.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(mids.get(mids.size() - 1))).unique();
        }
        // When nothing is found, the dummy globals keep whatever they held before.
        if (fiMaster != null) {
            Global.linkedInspectionDummyUUid = fiMaster.getUuid();
            Global.linkedInspectionDummyId = fiMaster.getId();
        }
    }

    private void getLinkedPropertyInspectionId(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());

        if (report_mapsDao == null)
            report_mapsDao = daoSession.getReport_report_mapsDao();

        PI_masterDao pi_master = daoSession.getPI_masterDao();

        List<String> mids = new ArrayList<>();
        // Same lookup as for furniture, but type 1 marks the property reports here.
        List<Report_report_maps> headReports = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(1)).list();
        if (headReports != null && headReports.size() > 0){
            for (Report_report_maps map : headReports) {
                mids.add(map.getChild_report_uuid());
            }
    }
        List<Report_report_maps> children = report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Parent_report_type.eq(1)).list();
        if (children != null && children.size() > 0){
            for (Report_report_maps map : children) {
                mids.add(map.getParent_report_uuid());
            }
    }

        // Unsigned, not deleted PI first; otherwise the last collected uuid, as in
        // getLinkedFurnitureInspectionId.
        PI_master piMaster = pi_master.queryBuilder().where(PI_masterDao.Properties.Uuid.in(mids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).unique();
        if (piMaster == null && mids.size() > 0){
            piMaster = pi_master.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(mids.get(mids.size() - 1))).unique();
    }
        if (piMaster != null) {
            Global.linkedInspectionDummyUUid = piMaster.getUuid();
            Global.linkedInspectionDummyId = piMaster.getId();
    }
    }

    @Override
    public void logout(int reasonCode, String errorMessage) {
        // The add flag is set before finishing, and getActivity() is null once the fragment is
        // detached.
        Constants.add = 3;

        if (getActivity() != null)
            getActivity().finish();
    }
}
