package com.app.android.homepad.pro.adapter;
import android.view.View;
import android.widget.BaseAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import java.util.ArrayList;
import java.util.List;

public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {

    List<String> totalUuids, inprogressUUids, signedUuids;
    private PI_masterDao pi_masterDao;
    private FI_masterDao fi_masterDao;
    private Report_report_mapsDao report_report_mapDao;
    private Report_tenant_mapsDao report_tenant_mapsDao;
    private DaoSession daoSession;
    PI_master pi_master;
    private FI_master fi_master;

    /**
     * Collects every report reachable from reportUuid through report_report_maps, in either
     * direction, into totalUuids, then splits them into signedUuids and inprogressUUids.
     * reportUuid itself is not added up front, so the walk can add it later.
     */
    private void onEditingOfSignedLinkedInspection(String reportUuid) {

        if (totalUuids != null) {
            totalUuids = null;
        }
        // Fresh lists on every call, so uuids collected for an earlier report never carry over.
        totalUuids = new ArrayList<>();
        if (inprogressUUids != null) {
            inprogressUUids = null;
        }
        inprogressUUids = new ArrayList<>();
        if (signedUuids != null) {
            signedUuids = null;
        }
        signedUuids = new ArrayList<>();

        // DAOs are fetched once and reused. daoSession must be set before the first call, and the
        // update methods rely on these fields already being filled.
        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }

        List<Report_report_maps> report_report_mapsChilds = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUuid))
                .list();
        List<Report_report_maps> report_report_mapsParents = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUuid))
                .list();

        if (report_report_mapsParents != null && report_report_mapsParents.size() > 0) {
            for (Report_report_maps report_report_maps : report_report_mapsParents) {
                // Added before getChildReports so the recursive notIn(totalUuids) query skips this
                // uuid.
                totalUuids.add(report_report_maps.getChild_report_uuid());
                // Type 1 is looked up in PI_master and type 2 in FI_master. A report counts as
                // signed only when its signature_status is non-null and true. A null status or a
                // missing row counts as in progress. Any other type goes into totalUuids only.
                if (report_report_maps.getChild_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getChild_report_uuid());
                    }
                } else if (report_report_maps.getChild_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getChild_report_uuid());
                    }
                }
                // Follow nested links so that indirectly linked reports are collected too
                getChildReports(report_report_maps.getChild_report_uuid());
            }
        }

        if (report_report_mapsChilds != null && report_report_mapsChilds.size() > 0) {
            for (Report_report_maps report_report_maps : report_report_mapsChilds) {
                totalUuids.add(report_report_maps.getParent_report_uuid());
                if (report_report_maps.getParent_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getParent_report_uuid());
                    }
                } else if (report_report_maps.getParent_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getParent_report_uuid());
                    }
                }
                // Follow nested links so that indirectly linked reports are collected too
                getChildReports(report_report_maps.getParent_report_uuid());
                // Runs after getChildReports, so descendants of this parent are already in
                // totalUuids. getParentReports then picks up only its other parents and their
                // remaining children. Direct children above get only the descendant walk.
                getParentReports(report_report_maps.getParent_report_uuid());
            }
        }
    }

    private void updatePIReportMaps(String reportUuid) {
        // Call only after onEditingOfSignedLinkedInspection, which fills inprogressUUids and sets
        // the DAOs. The notEq is needed because the walk never seeds totalUuids with reportUuid,
        // so getChildReports on one of its parents collects it as a child. If it is not marked
        // signed it ends up in inprogressUUids, and without this filter the report being edited
        // would be deleted with the others.
        List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(inprogressUUids))
                .where(PI_masterDao.Properties.Uuid.notEq(reportUuid))
                .list();
        if (pi_masters != null) {
            // Masters are deleted before their map rows. The in-memory list still holds their
            // uuids for the lookups below. Each deleteInTx call is its own transaction, so a
            // failure part-way leaves earlier deletions in place.
            pi_masterDao.deleteInTx(pi_masters);
            for (PI_master pi_master : pi_masters) {
                List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                        .whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(pi_master.getUuid()),
                                Report_report_mapsDao.Properties.Parent_report_uuid.eq(pi_master.getUuid()))
                        .list();
                report_report_mapDao.deleteInTx(report_report_maps);
                List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao.queryBuilder().
                        where(Report_tenant_mapsDao.Properties.Report_uuid.eq(pi_master.getUuid()))
                        .list();
                if (tenant_maps != null) {
                    report_tenant_mapsDao.deleteInTx(tenant_maps);
                }
            }
        }
        // Queried after the deletions, so map rows that pointed at deleted in-progress reports are
        // already gone. Only links to surviving reports are scanned. Each remaining parent must be
        // an FI_master row, because the unique() result is dereferenced without a null check.
        List<Report_report_maps> report_report_mapsChilds = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUuid))
                .list();
        for (Report_report_maps report_report_maps : report_report_mapsChilds) {
            FI_master fi_master = fi_masterDao.queryBuilder()
                    .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
                    .unique();
            // A signed linked report leaves the map row untouched. Otherwise the flag is cleared
            // to null rather than false.
            if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }
        // Same rule for links where reportUuid is the parent: the child must be an FI_master row,
        // and the flag is cleared unless that report is signed.
        List<Report_report_maps> report_report_mapsParents = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUuid))
                .list();
        for (Report_report_maps report_report_maps : report_report_mapsParents) {
            FI_master fi_master = fi_masterDao.queryBuilder()
                    .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
                    .unique();
            if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }
    }

    private void updateReportMaps(String reportUuid) {
        // Same as updatePIReportMaps with the roles swapped: in-progress FI reports other than
        // reportUuid are deleted with all their map and tenant rows. The surviving links are then
        // checked against PI_master.
        List<FI_master> fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(inprogressUUids))
                .where(FI_masterDao.Properties.Uuid.notEq(reportUuid))
                .list();
        if (fi_masters != null) {
            fi_masterDao.deleteInTx(fi_masters);
            for (FI_master fi_master : fi_masters) {
                List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                        .whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi_master.getUuid()),
                                Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi_master.getUuid()))
                        .list();
                report_report_mapDao.deleteInTx(report_report_maps);
                List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao.queryBuilder().
                        where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi_master.getUuid()))
                        .list();
                if (tenant_maps != null) {
                    report_tenant_mapsDao.deleteInTx(tenant_maps);
                }
            }
        }

        List<Report_report_maps> report_report_mapsChilds = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUuid))
                .list();
        // Runs after the deletions, so every remaining parent must be a PI_master row; unique() is
        // dereferenced without a null check.
        for (Report_report_maps report_report_maps : report_report_mapsChilds) {
            PI_master pi_master = pi_masterDao.queryBuilder()
                    .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid())).unique();
            if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }

        List<Report_report_maps> report_report_mapsParents = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUuid))
                .list();
        // Each remaining child of reportUuid must likewise exist in PI_master.
        for (Report_report_maps report_report_maps : report_report_mapsParents) {
            PI_master pi_master = pi_masterDao.queryBuilder()
                    .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid())).unique();
            if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }
    }

    /**
     * Depth-first walk over descendants. notIn(totalUuids), plus adding each child before
     * recursing, means each uuid is expanded at most once, so cycles in the map table still end.
     * This also overwrites the pi_master and fi_master fields with the last record looked up.
     */
    private void getChildReports(String parent_report_uuid) {
        //this for all childs
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_report_uuid))
                .where(Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids))
                .list();

        List<String> childUuids = new ArrayList<>();
        if (report_report_maps != null && report_report_maps.size() > 0) {
            for (Report_report_maps maps : report_report_maps) {
                childUuids.add(maps.getChild_report_uuid());
                // Marked as collected before any recursion, so a sibling branch reaching this uuid
                // again skips it.
                totalUuids.add(maps.getChild_report_uuid());
                if (maps.getChild_report_type() == 1) {
                    pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                } else if (maps.getChild_report_type() == 2) {
                    fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                }
            }
        }

        // Recursion starts only after the whole level is marked. Siblings found in one query are
        // therefore not re-collected through one another.
        if (childUuids.size() > 0) {
            for (String childUuid : childUuids) {
                getChildReports(childUuid);
            }
        }

    }

    /**
     * Walks both ways from the given uuid: parents not yet collected, and its own children not yet
     * collected. Both kinds recurse through this same method, so the whole linked group is
     * gathered, not just ancestors. Both queries use totalUuids as it stands before either list is
     * processed.
     */
    private void getParentReports(String child_report_uuid) {
        //this for all parents and their other children
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_report_uuid))
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.notIn(totalUuids))
                .list();

        List<Report_report_maps> report_report_maps_child = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_report_uuid))
                .where(Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids))
                .list();

        List<String> parentUuids = new ArrayList<>();
        if (report_report_maps != null && report_report_maps.size() > 0) {
            for (Report_report_maps maps : report_report_maps) {
                parentUuids.add(maps.getParent_report_uuid());
                // Marked before recursing so later notIn(totalUuids) queries exclude it.
                totalUuids.add(maps.getParent_report_uuid());

                if (maps.getParent_report_type() == 1) {
                    pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(maps.getParent_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getParent_report_uuid());
                    }
                } else if (maps.getParent_report_type() == 2) {
                    fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(maps.getParent_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getParent_report_uuid());
                    }
                }
            }
        }
        if (report_report_maps_child != null && report_report_maps_child.size() > 0) {
            for (Report_report_maps maps : report_report_maps_child) {
                // Children found here go into parentUuids too, so their own parents and children
                // are also followed by getParentReports.
                parentUuids.add(maps.getChild_report_uuid());
                totalUuids.add(maps.getChild_report_uuid());
                if (maps.getChild_report_type() == 1) {
                    pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                } else if (maps.getChild_report_type() == 2) {
                    fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                }
            }
        }
        if (parentUuids.size() > 0) {
            for (String parentUuid : parentUuids) {
                getParentReports(parentUuid);
            }
        }

    }

}
