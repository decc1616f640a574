package com.app.android.homepad.pro.adapter;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.PDFHelper;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Besides feeding the list, this adapter reads and rewrites report link rows and the master rows
 * they point to. pi_master and fi_master are shared scratch fields: the lookups and walks below
 * overwrite them, so after any of those calls they hold whichever row was read last.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    Context ctx;
    PI_masterDao pi_masterDao;
    private DaoSession daoSession;
    private List<ObjectsTable> list;
    List<String> totalUuids, inprogressUUids, signedUuids;
    private Report_report_mapsDao report_report_mapDao;
    private FI_masterDao fi_masterDao;
    private Report_tenant_mapsDao report_tenant_mapsDao;
    PI_master pi_master;
    FI_master fi_master;
    InspectionFragment mInspectionFragment;

    //    delete report maps
    private void deleteAllReportMaps(String report_uuid) {
        // Removes every map row where report_uuid is parent or child. Before that, it clears
        // Is_having_detail_FI on each linked PI that keeps no other FI link. daoSession and the
        // map DAO are created lazily here, so this can run before anything else has set them.
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_uuid),
                Report_report_mapsDao.Properties.Child_report_uuid.eq(report_uuid)).list();

        if (report_report_mapses != null && report_report_mapses.size() > 0) {

            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();

            //check for other leanked fI inspection

            for (Report_report_maps inspection_maps : report_report_mapses
            ) {
                // Type 3 children are skipped. For the rest, the child uuid is tried as a PI
                // first. When the child is an FI, that lookup finds nothing and the parent uuid is
                // used instead. The PI row is written back even when its flag did not change.
                if (inspection_maps.getChild_report_type() != 3) {
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(inspection_maps.getChild_report_uuid())).unique();

                    if (pi_master != null) {
                        // report_uuid is excluded from the check, so only FI links other than the
                        // report being removed keep the flag at 1.
                        if (!checkLInkedFIInspectionsExist(pi_master.getUuid(), report_uuid))
                            pi_master.setIs_having_detail_FI(0);

                        pi_masterDao.update(pi_master);
                    } else {
                        pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(inspection_maps.getParent_report_uuid())).unique();

                        if (pi_master != null) {
                            if (!checkLInkedFIInspectionsExist(pi_master.getUuid(), report_uuid))
                                pi_master.setIs_having_detail_FI(0);

                            pi_masterDao.update(pi_master);
                        }
                    }
                }
            }

            // All rows are deleted in one transaction, and only after the flag pass, which needed
            // this list.
            report_report_mapDao.deleteInTx(report_report_mapses);
        }
    }

    /**
     * Only type 2 reports have room rows. daoSession must already be set, because this method does
     * not create it. The deletes run directly in SQL without detaching, so copies of those
     * entities already loaded in the session cache stay in memory.
     */
    private void deleteAllReport_roomMaps(String linked_uuid, int report_type, long insp_id) {

        if (report_type == 2) {
            ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();
            reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(linked_uuid)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            FI_roomsDao fi_roomsDao = daoSession.getFI_roomsDao();
            fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Inspection_id.eq(insp_id)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * When Global holds a linked inspection uuid, that PI is marked as having a detail FI before
     * the blank-form choice is handed to the fragment. The uuid must match exactly one PI_master
     * row: unique() returns null for none, which the following line does not allow, and throws for
     * more than one. daoSession must already be set.
     */
    @Override
    public void onSecondLanguageSelection(boolean isFromBlankForm) {

        if (Global.linkedInspectionUuid != null) {
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
            if (pi_master != null)
                pi_master = null;

            pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();
            pi_master.setIs_having_detail_FI(1);
            pi_masterDao.update(pi_master);
        }
        mInspectionFragment.fromBlankForm(isFromBlankForm);
    }

    /**
     * Rebuilds three lists from scratch for inspUuid. totalUuids gets every linked report found,
     * and signedUuids and inprogressUUids split those of type 1 (PI) and type 2 (FI) by signature
     * status. Any other type lands in totalUuids only. A missing master row or a null status
     * counts as in progress. inspUuid itself is never put in totalUuids first, so a walk back
     * through one of its parents can list it as well.
     */
    private void onEditingOfSignedLinkedInspection(String inspUuid) {
        //get all reports connected to this reportForm
        if (totalUuids != null)
            totalUuids = null;
        totalUuids = new ArrayList<>();

        if (inprogressUUids != null)
            inprogressUUids = null;
        inprogressUUids = new ArrayList<>();

        if (signedUuids != null)
            signedUuids = null;
        signedUuids = new ArrayList<>();

        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();

        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();


        List<Report_report_maps> report_report_mapsesAsChild = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(inspUuid)).list();

        List<Report_report_maps> report_report_mapsesAsParent = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(inspUuid)).list();

        if (report_report_mapsesAsParent != null && report_report_mapsesAsParent.size() > 0) {

            for (Report_report_maps report : report_report_mapsesAsParent
            ) {
                // Direct links are added without a notIn check, so a uuid named by more than one
                // map row is added once per row.
                totalUuids.add(report.getChild_report_uuid());

                if (report.getChild_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())
                        signedUuids.add(report.getChild_report_uuid());
                    else
                        inprogressUUids.add(report.getChild_report_uuid());

                } else if (report.getChild_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else
                        inprogressUUids.add(report.getChild_report_uuid());
                }
                getChildReports(report.getChild_report_uuid());
            }
        }
        if (report_report_mapsesAsChild != null && report_report_mapsesAsChild.size() > 0) {

            for (Report_report_maps report : report_report_mapsesAsChild
            ) {
                totalUuids.add(report.getParent_report_uuid());

                if (report.getParent_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else
                        inprogressUUids.add(report.getParent_report_uuid());

                } else if (report.getParent_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else
                        inprogressUUids.add(report.getParent_report_uuid());
                }
                // Parents get both walks: getChildReports reaches their other descendants, and
                // getParentReports reaches everything further up or sideways.
                getChildReports(report.getParent_report_uuid());
                getParentReports(report.getParent_report_uuid());
            }
        }
    }

    /**
     * Depth-first walk down from parent_uuid. The notIn(totalUuids) list is taken when the query
     * runs, and every child of this level is added before any recursion, so a node reachable by
     * two paths is recorded once. Example: maps A→B, A→C and B→C; getChildReports(A) records B and
     * C, then getChildReports(B) skips B→C because C is already in totalUuids. Cycles in the maps
     * end the same way.
     */
    private void getChildReports(String parent_uuid) {
        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_uuid),
                Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids)).list();

        List<String> reportUuids = new ArrayList<>();

        if (report_report_mapses != null && report_report_mapses.size() > 0) {
            //get all  reportForm uuids
            for (Report_report_maps report : report_report_mapses
            ) {
                reportUuids.add(report.getChild_report_uuid());
                totalUuids.add(report.getChild_report_uuid());

                // check whether uuid is a PI or an FI inspection
                if (report.getChild_report_type() == 1) {   // PI inspection
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())
                        signedUuids.add(report.getChild_report_uuid());
                    else
                        inprogressUUids.add(report.getChild_report_uuid());

                } else if (report.getChild_report_type() == 2) {    // FI inspection
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else
                        inprogressUUids.add(report.getChild_report_uuid());
                }
            }
        }

        if (reportUuids.size() > 0) {
            for (String uuid : reportUuids
            ) {
                getChildReports(uuid);
            }
        }
    }

    /**
     * Walks both directions from child_uuid. Unvisited parents and unvisited children are both
     * collected, then each one is fed back into getParentReports, so the whole connected group of
     * reports is reached, not only ancestors. Both queries use totalUuids as it stood on entry.
     */
    private void getParentReports(String child_uuid) {

        //get all parents
        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid),
                Report_report_mapsDao.Properties.Parent_report_uuid.notIn(totalUuids)).list();

        //get all childs
        List<Report_report_maps> child_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid),
                Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids)).list();

        List<String> reportUuids = new ArrayList<>();

        if (report_report_mapses != null && report_report_mapses.size() > 0) {
            //get all  reportForm uuids
            for (Report_report_maps report : report_report_mapses
            ) {
                reportUuids.add(report.getParent_report_uuid());
                totalUuids.add(report.getParent_report_uuid());

                // check whether uuid is a PI or an FI inspection
                if (report.getParent_report_type() == 1) {   // PI inspection
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())    // signed
                        signedUuids.add(report.getParent_report_uuid());
                    else
                        inprogressUUids.add(report.getParent_report_uuid());    // inprogress

                } else if (report.getParent_report_type() == 2) {    // FI inspection
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getParent_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getParent_report_uuid());
                    } else
                        inprogressUUids.add(report.getParent_report_uuid());
                }
            }
        }

        if (child_report_mapses != null && child_report_mapses.size() > 0) {
            //get all  reportForm uuids
            for (Report_report_maps report : child_report_mapses
            ) {
                reportUuids.add(report.getChild_report_uuid());
                totalUuids.add(report.getChild_report_uuid());

                // check whether uuid is a PI or an FI inspection
                if (report.getChild_report_type() == 1) {   // PI inspection
                    pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (pi_master != null && pi_master.getSignature_status() != null && pi_master.getSignature_status())
                        signedUuids.add(report.getChild_report_uuid());
                    else
                        inprogressUUids.add(report.getChild_report_uuid());

                } else if (report.getChild_report_type() == 2) {    // FI inspection
                    fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report.getChild_report_uuid())).unique();
                    if (fi_master != null && fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                        signedUuids.add(report.getChild_report_uuid());
                    } else
                        inprogressUUids.add((report.getChild_report_uuid()));
                }
            }
        }

        if (reportUuids.size() > 0) {
            for (String uuid : reportUuids
            ) {
                getParentReports(uuid);
            }
        }
    }


    /**
     * True when report_uuid appears in any map row as parent or child. The child query runs only
     * when no parent row exists.
     */
    public boolean checkLInkedInspectionsExist(String report_uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_uuid)).list();

        if (report_report_mapses != null && report_report_mapses.size() > 0)
            return true;
        else {
            report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_uuid)).list();
            if (report_report_mapses != null && report_report_mapses.size() > 0)
                return true;
        }
        return false;
    }

    /**
     * True when report_uuid is linked, in either direction, to some FI (type 2) other than
     * fi_report_uuid. This decides whether a PI keeps its detail-FI flag once fi_report_uuid is
     * gone.
     */
    public boolean checkLInkedFIInspectionsExist(String report_uuid, String fi_report_uuid) {

        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        List<Report_report_maps> report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(report_uuid),
                Report_report_mapsDao.Properties.Child_report_type.eq(2),
                Report_report_mapsDao.Properties.Child_report_uuid.notEq(fi_report_uuid)).list();

        if (report_report_mapses != null && report_report_mapses.size() > 0)
            return true;
        else {
            report_report_mapses = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(report_uuid),
                    Report_report_mapsDao.Properties.Parent_report_type.eq(2),
                    Report_report_mapsDao.Properties.Parent_report_uuid.notEq(fi_report_uuid)).list();

            if (report_report_mapses != null && report_report_mapses.size() > 0)
                return true;
        }
        return false;

    }

    /**
     * Only a null path shows the toast; an empty or nonexistent path still goes to PDFHelper.
     */
    private void viewPdf(String pdfPath) {
        PDFHelper pdfHelper = new PDFHelper(ctx);
        if (pdfPath != null)
            pdfHelper.openDocument(pdfPath);
        else {
            Toast.makeText(ctx, "No PDf available!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds one report of the other kind linked to report_uuid and publishes it through
     * Global.linkedInspectionUuid and Global.linkedInspectionId. The return value is always 0. For
     * a PI (type 1) it looks for an FI, and for an FI (type 2) it looks for a PI. Parents are
     * searched first, and children only when the parent side set nothing. Within a side, the first
     * unsigned, not deleted row wins; failing that, the last signed, not deleted row. When nothing
     * matches, the Global values keep whatever they held before.
     */
    private int getLinkedInspectionID(String report_uuid, int inspection_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        Report_report_mapsDao report_report_mapsDao = daoSession.getReport_report_mapsDao();

        if (inspection_type == 1) {
            List<Report_report_maps> inspection_maps = report_report_mapsDao.getParentReportMapsWithParentType(report_uuid, 2);

            Set<String> reportUuids = new HashSet<>();
            if (inspection_maps != null && inspection_maps.size() > 0) {
                for (Report_report_maps report : inspection_maps
                ) {
                    reportUuids.add(report.getParent_report_uuid());
                }
            }

            if (reportUuids.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    //check for non signed
                    List<FI_master> fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(0),
                            FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (fi_masters.size() > 0) {  // inprogress fI inspection exists
                        Global.linkedInspectionUuid = fi_masters.get(0).getUuid();
                        Global.linkedInspectionId = fi_masters.get(0).getId();
                        setImageCont(1);
                        return 0;
                    } else {    //only signed FI inspections exit, get latest one
                        List<FI_master> fi_masters_signed = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(1),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                        if (fi_masters_signed.size() > 0) {
                            // "Last" follows the order the query returns, since no sort order is
                            // given.
                            Global.linkedInspectionUuid = fi_masters_signed.get(fi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = fi_masters_signed.get(fi_masters_signed.size() - 1).getId();
                            setImageCont(1);
                            return 0;
                        }
                    }
                }
            }

            // Reached only when the parent side set nothing, because every match above returns.
            inspection_maps = report_report_mapsDao.getChildReportMapsWithChildType(report_uuid, 2);

            reportUuids.clear();
            for (Report_report_maps report : inspection_maps
            ) {
                reportUuids.add(report.getChild_report_uuid());
            }

            if (reportUuids.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    //check for non signed
                    List<FI_master> fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(0),
                            FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (fi_masters.size() > 0) {  // inprogress fI inspection exists
                        Global.linkedInspectionUuid = fi_masters.get(0).getUuid();
                        Global.linkedInspectionId = fi_masters.get(0).getId();
                        setImageCont(1);
                    } else {    //only signed FI inspections exit, get latest one
                        List<FI_master> fi_masters_signed = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(reportUuids), FI_masterDao.Properties.Signature_status.eq(1),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                        if (fi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = fi_masters_signed.get(fi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = fi_masters_signed.get(fi_masters_signed.size() - 1).getId();
                            setImageCont(1);
                        }
                    }
                }
            }
        } else if (inspection_type == 2) {
            // Mirror of the PI branch: parents of type 1 first, then children of type 1.
            List<Report_report_maps> floor_inspection_maps = report_report_mapsDao.getParentReportMapsWithParentType(report_uuid, 1);

            Set<String> reportUuids = new HashSet<>();
            if (floor_inspection_maps != null && floor_inspection_maps.size() > 0) {
                for (Report_report_maps report : floor_inspection_maps
                ) {
                    reportUuids.add(report.getParent_report_uuid());
                }
            }
            // Fetched before the size check because the child pass below reuses it.
            pi_masterDao = daoSession.getPI_masterDao();
            if (reportUuids.size() > 0) {
                if (pi_masterDao != null) {

                    //check for non signed
                    List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(0),
                            PI_masterDao.Properties.IsDeleted.eq(0)).list();
                    if (pi_masters.size() > 0) {
                        Global.linkedInspectionUuid = pi_masters.get(0).getUuid();
                        Global.linkedInspectionId = pi_masters.get(0).getId();
                        setImageCont(2);
                        return 0;
                    } else {

                        List<PI_master> pi_masters_signed = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(1),
                                PI_masterDao.Properties.IsDeleted.eq(0)).list();
                        if (pi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = pi_masters_signed.get(pi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = pi_masters_signed.get(pi_masters_signed.size() - 1).getId();
                            setImageCont(2);
                            return 0;
                        }
                    }
                }
            }

            floor_inspection_maps = report_report_mapsDao.getChildReportMapsWithChildType(report_uuid, 1);
            reportUuids.clear();
            for (Report_report_maps report : floor_inspection_maps
            ) {
                reportUuids.add(report.getChild_report_uuid());
            }
            if (reportUuids.size() > 0) {

                if (pi_masterDao != null) {

                    //check for non signed
                    List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(0),
                            PI_masterDao.Properties.IsDeleted.eq(0)).list();
                    if (pi_masters.size() > 0) {
                        Global.linkedInspectionUuid = pi_masters.get(0).getUuid();
                        Global.linkedInspectionId = pi_masters.get(0).getId();
                        setImageCont(2);
                    } else {

                        List<PI_master> pi_masters_signed = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(reportUuids), PI_masterDao.Properties.Signature_status.eq(1),
                                PI_masterDao.Properties.IsDeleted.eq(0)).list();
                        if (pi_masters_signed.size() > 0) {
                            Global.linkedInspectionUuid = pi_masters_signed.get(pi_masters_signed.size() - 1).getUuid();
                            Global.linkedInspectionId = pi_masters_signed.get(pi_masters_signed.size() - 1).getId();
                            setImageCont(2);
                        }
                    }
                }
            }
        }
        return 0;
    }
}
