package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter that also cascades deletes and link updates across inspection reports. Most DAO
 * fields start null and are fetched from daoSession on first use, so each method either fetches
 * what it needs or relies on an earlier call having done so.
 */
public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    private List<ObjectsTable> list;
    private DaoSession daoSession;
    private OC_chargesDao oc_chargesDao;
    private Report_tenant_mapsDao report_tenant_mapsDao;
    private Report_report_mapsDao report_report_mapDao;
    Context ctx;
    signed_report_tenantsDao mSigned_report_tenantsDao;
    OC_masterDao oc_masterDao;
    HpAlertDialog dialog;
    /**
     * Message shown by showInprogressAlert.
     */
    public String already_contains_inprogress = "Already contains in progress reports";
    /**
     * Report uuids that updateReportMaps and updatePIReportMaps may delete; the uuid passed to
     * them is always excluded.
     */
    List<String> inprogressUUids;
    PI_master pi_master;
    FI_master fi_master;
    PI_masterDao pi_masterDao;
    private FI_masterDao fi_masterDao;
    InspectionFragment mInspectionFragment;

    /**
     * Removes every FI in inprogressUUids except child_uuid, together with all their report and
     * tenant maps. Then, in both link directions of child_uuid, clears the signed-linked flag on
     * maps whose PI side is unsigned (null counts as unsigned). inprogressUUids must be set before
     * the call.
     */
    private void updateReportMaps(String child_uuid) {
        // The deleted rows stay in fiList, so their uuids can still drive the map cleanup below.
        List<FI_master> fiList = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(inprogressUUids), FI_masterDao.Properties.Uuid.notEq(child_uuid)).list();
        if (fiList != null) {
            fi_masterDao.deleteInTx(fiList);
            for (FI_master fi_master : fiList) {
                List<Report_report_maps> ds = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi_master.getUuid()), Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi_master.getUuid())).list();
                report_report_mapDao.deleteInTx(ds);
                List<Report_tenant_maps> rptn = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                if (rptn != null) {
                    report_tenant_mapsDao.deleteInTx(rptn);
                }
            }
        }
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps) {

            PI_master pi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report_report_maps1.getParent_report_uuid())).unique();
            // A null status is treated like false, so the flag is cleared then too.
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }
        List<Report_report_maps> report_report_maps_parent = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps_parent) {
            PI_master pi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(report_report_maps1.getChild_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }

    }

    /**
     * Mirror of updateReportMaps with the roles swapped: in-progress PIs are removed, and the FI
     * side of each link decides whether the flag is cleared.
     */
    private void updatePIReportMaps(String child_uuid) {
        List<PI_master> fiList = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(inprogressUUids), PI_masterDao.Properties.Uuid.notEq(child_uuid)).list();
        if (fiList != null) {
            pi_masterDao.deleteInTx(fiList);
            for (PI_master fi_master : fiList) {
                List<Report_report_maps> ds = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi_master.getUuid()), Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi_master.getUuid())).list();
                report_report_mapDao.deleteInTx(ds);
                List<Report_tenant_maps> rptn = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi_master.getUuid())).list();
                if (rptn != null) {
                    report_tenant_mapsDao.deleteInTx(rptn);
                }
            }
        }
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps) {

            FI_master pi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps1.getParent_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }
        List<Report_report_maps> report_report_maps_parent = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_uuid)).list();
        for (Report_report_maps report_report_maps1 : report_report_maps_parent) {
            FI_master pi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(report_report_maps1.getChild_report_uuid())).unique();
            if (pi.getSignature_status() == null || !pi.getSignature_status()) {
                report_report_maps1.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps1);
            }
        }
    }

    private void deleteSignedOCPDF(String object_uuid, String oc_uuid) {
        HPDirectory mHpDirectory = new HPDirectory(HPDirectoryTypes.INSPECTIONS, object_uuid, oc_uuid, ctx);
        String mFilePath = mHpDirectory.getOCPDFDir();

        // Drops the last two path segments, so the directory removed sits two levels above the OC
        // PDF directory; "/x/obj/oc/pdf" becomes "/x/obj". The path needs at least two "/" here,
        // or substring(0, -1) throws StringIndexOutOfBoundsException.
        mFilePath = mFilePath.substring(0, mFilePath.lastIndexOf("/"));
        mFilePath = mFilePath.substring(0, mFilePath.lastIndexOf("/"));
        File subDir = new File(mFilePath);
        if (subDir.exists()) {
            DeleteRecursive(subDir);
        }
        // A failure while removing signed-tenant rows is only printed, so the directory step above
        // is never rolled back and the caller carries on.
        try {
            if (mSigned_report_tenantsDao == null) {
                mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
            }

            List<signed_report_tenants> mSignedTenantsList = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(oc_uuid)).list();
            if (mSignedTenantsList != null && mSignedTenantsList.size() > 0) {
                for (signed_report_tenants signed_report_tenants : mSignedTenantsList
                        ) {
                    mSigned_report_tenantsDao.deleteInTx(signed_report_tenants);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void DeleteRecursive(File objectFile) {
        if (objectFile.isDirectory())
            for (File child : objectFile.listFiles())
                DeleteRecursive(child);

    }


    /**
     * Soft delete: the FI row is kept with is_deleted and a deletion date, after its report and
     * room maps are removed. The fragment list is then refreshed.
     */
    private void updateFIInspectionIsDeleted(String fi_uuid) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }

        FI_master fi_master = null;
        try {
            fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(fi_uuid)).unique();
        } catch (Exception e) {
        }
        deleteAllReportMaps(fi_master.getUuid());
        deleteAllReport_roomMaps(fi_master.getUuid(), 2, fi_master.getId());
        fi_master.setIs_deleted(true);
        fi_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(fi_master);
        mInspectionFragment.populateObjects(false);

    }

    /**
     * Hard delete of an OC. Charges are matched by the OC's numeric id and maps by its uuid. The
     * master row goes last, so its id and uuid are still read from the same object before it is
     * removed. oc_masterDao is not fetched here and must already be set.
     */
    public void deleteOcInspectionData(OC_master obj) {

        if (oc_chargesDao == null) {
            oc_chargesDao = daoSession.getOC_chargesDao();
        }
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }
        List<OC_charges> tList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(obj.getId())).list();
        if (tList != null && tList.size() > 0) {
            oc_chargesDao.deleteInTx(tList);
        }
        deleteAllReportMaps(obj.getUuid());
        List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(obj.getUuid())).list();
        if (tenant_maps != null && tenant_maps.size() > 0) {
            report_tenant_mapsDao.deleteInTx(tenant_maps);
        }

        oc_masterDao.deleteInTx(obj);
    }

    /**
     * isParent picks which side of the link must equal uuid; maps where uuid sits on the other
     * side are kept.
     */
    public void deleteReportReportMap(String uuid, boolean isParent) {
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_report_maps> mapList = null;
        if (isParent) {
            mapList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();
        } else {
            mapList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();
        }
        if (mapList != null && mapList.size() > 0) {
            report_report_mapDao.deleteInTx(mapList);
        }
    }

    /**
     * Moves tenant maps from the child reports of this OC's PI onto the OC itself. The OC's own
     * signed PDFs and signed-tenant rows are then removed.
     */
    private void updateReportTenantMaps(OC_master obj) {
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_tenant_maps> uList = new ArrayList<>();
        List<Report_report_maps> lst = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(obj.getPI_uuid())).list();
        // A set, so a child linked more than once is queried only once.
        Set<String> ids = new HashSet<>();
        if (lst != null && lst.size() > 0) {
            for (Report_report_maps reportMaps : lst
                    ) {
                ids.add(reportMaps.getChild_report_uuid());
            }
        }
        List<Report_tenant_maps> tenantLst = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(ids)).list();
        if (tenantLst != null && tenantLst.size() > 0) {
            for (Report_tenant_maps reportTenantObj : tenantLst
                    ) {
                // Rows are re-pointed rather than copied, so the child reports lose these tenant
                // maps.
                reportTenantObj.setReport_uuid(obj.getUuid());
                uList.add(reportTenantObj);
            }
            report_tenant_mapsDao.updateInTx(uList);
        }
        deleteSignedOCPDF(obj.getObject_uuid(), obj.getUuid());
    }

    /**
     * Returns {hasLinkedOc, hasLinkedOtherReports, doesItHasSignedOc}. The non-OC link query is
     * the same for both types; type 1 stores its result in slot 1 and any other type in slot 0,
     * and the unused slot stays false.
     */
    private boolean[] getListOfReports(String uuid, int type) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        // A map with this report as parent and a type 3 child marks it as having a signed OC.
        List<Report_report_maps> mList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),
                Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
        boolean doesItHasSignedOc = mList != null && mList.size() > 0 ? true : false;
        doesItHasSignedOc = mList != null && mList.size() > 0;
        boolean hasLinkedOc = false;
        boolean hasLinkedOtherReports = false;


        if (type == 1) {
            mList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),
                    Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            hasLinkedOtherReports = mList != null && mList.size() > 0;
        } else {
            mList = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid),
                    Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            hasLinkedOc = mList != null && mList.size() > 0;
        }

        return new boolean[]{hasLinkedOc, hasLinkedOtherReports, doesItHasSignedOc};
    }

    /**
     * Besides returning the maps where uuid is the parent, this fetches the report, tenant, OC and
     * charges DAOs so later calls can use them.
     */
    private List<Report_report_maps> getListOfReports(String uuid) {
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }
        if (oc_masterDao == null) {
            oc_masterDao = daoSession.getOC_masterDao();
        }
        if (oc_chargesDao == null) {
            oc_chargesDao = daoSession.getOC_chargesDao();
        }
        List<Report_report_maps> mList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();

        return mList;
    }
    /**
     * Returns -1 when the FI is missing or its secondary language is blank. A non-numeric value
     * makes parseInt throw NumberFormatException. The looked-up FI is also kept in the fi_master
     * field.
     */
    public int getLanguageCode(String uuid) {
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
        if (fi_master != null && fi_master.getSecondary_language() != null && fi_master.getSecondary_language().trim().length() > 0)
            return Integer.parseInt(fi_master.getSecondary_language());
        else return -1;

    }

    /**
     * Same soft delete as updateFIInspectionIsDeleted. First, every OC pointing at this FI has
     * FI_uuid set to null, so those OCs survive with no link back to it.
     */
    private void updateSignedFIdelete(String obj) {

        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (oc_masterDao == null) {
            oc_masterDao = daoSession.getOC_masterDao();
        }

        FI_master fi_master = null;
        List<OC_master> oc_masterList = null;
        try {
            fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(obj)).unique();
            oc_masterList = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(obj)).list();
        } catch (Exception e) {
            fi_master = null;
        }
        if (oc_masterList != null) {
            for (OC_master oc_master : oc_masterList) {
                oc_master.setFI_uuid(null);
                oc_masterDao.update(oc_master);
            }
        }
        deleteAllReportMaps(fi_master.getUuid());
        deleteAllReport_roomMaps(fi_master.getUuid(), 2, fi_master.getId());
        fi_master.setIs_deleted(true);
        fi_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(fi_master);
        mInspectionFragment.populateObjects(false);

    }

    /**
     * Type 1 links are checked against PI_master and type 2 links against FI_master, both for
     * Signature_status 0 and not deleted. Any hpType other than 1 or 2 skips both branches and
     * reports no linked FI/PI in progress.
     */
    private boolean[] checkLinkedInspectionsStatus(String child_uuid, int hpType) {
        // Returns {linked FI/PI report in progress, linked OC report in progress}
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(ctx);
        }
        boolean doesOCContainsInprogress = false;
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        List<Report_report_maps> mList = report_report_mapDao.getChildReportMapsWithChildType(child_uuid, 3);

        if (mList != null && mList.size() > 0) {
            Set<String> uuids = new HashSet<>();
            for (Report_report_maps report_report_maps : mList) {
                uuids.add(report_report_maps.getChild_report_uuid());
            }
            if (oc_masterDao == null) {
                oc_masterDao = daoSession.getOC_masterDao();
            }
            if (oc_masterDao != null) {
                // Only OCs still unsigned (Signature_status 0) and not deleted count as in
                // progress.
                doesOCContainsInprogress = uuids.size() > 0 && oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(uuids), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list().size() > 0;

            }
        }

        switch (hpType) {
            case 2:
                mList = report_report_mapDao.getParentReportMapsWithParentType(child_uuid, 1);
                Set<String> ids = new HashSet<>();
                if (mList != null && mList.size() > 0) {
                    for (Report_report_maps maps : mList
                            ) {
                        ids.add(maps.getParent_report_uuid());
                    }

                }
                // Re-fetched unconditionally, which replaces any PI_masterDao cached earlier.
                this.pi_masterDao = daoSession.getPI_masterDao();
                // An unsigned parent returns at once; otherwise the child side decides the first
                // flag.
                if (ids.size() > 0) {
                    if (pi_masterDao != null) {
                        if (pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(ids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list().size() > 0)
                            return new boolean[]{true, doesOCContainsInprogress};
                    }
                }
                // ids is reused, so it is cleared before collecting child uuids.
                mList = report_report_mapDao.getChildReportMapsWithChildType(child_uuid, 1);
                ids.clear();

                for (Report_report_maps maps : mList) {
                    ids.add(maps.getChild_report_uuid());
                }
                if (ids.size() > 0) {
                    if (pi_masterDao != null) {
                        return new boolean[]{pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(ids), PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list().size() > 0, doesOCContainsInprogress};
                    }
                }


                break;
            case 1:
                // Mirror of case 2 with FI parents and children of type 2.
                mList = report_report_mapDao.getParentReportMapsWithParentType(child_uuid, 2);
                ids = new HashSet<>();
                if (mList != null && mList.size() > 0) {
                    for (Report_report_maps maps : mList
                            ) {
                        ids.add(maps.getParent_report_uuid());
                    }
                }
                if (ids.size() > 0) {
                    this.fi_masterDao = daoSession.getFI_masterDao();
                    if (fi_masterDao != null) {
                        if (fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(ids), FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list().size() > 0) {
                            return new boolean[]{true, doesOCContainsInprogress};
                        }
                    }

                }
                ids.clear();
                mList = report_report_mapDao.getChildReportMapsWithChildType(child_uuid, 2);
                for (Report_report_maps maps : mList
                        ) {
                    ids.add(maps.getChild_report_uuid());
                }
                if (ids.size() > 0) {
                    this.fi_masterDao = daoSession.getFI_masterDao();
                    if (fi_masterDao != null) {
                        return new boolean[]{fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(ids), FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list().size() > 0, doesOCContainsInprogress};
                    }
                }

                break;
        }
        return new boolean[]{false, doesOCContainsInprogress};
    }


    private void showInprogressAlert() {

        dialog.showInfo(already_contains_inprogress);
        // The dialog parameter shadows the field, so dismiss acts on the dialog that was clicked.
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int alertDialogButtonType, int positiveButtonType) {
                dialog.dismiss();
            }
        });
    }


}
