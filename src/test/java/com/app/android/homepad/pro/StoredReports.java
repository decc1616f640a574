/*
 * Writes Robolectric test reports straight into the app's inspection database and points the app's
 * global state at them, so the report tests start from the rows the editors would have saved.
 * storePI and storeOC each add the object if it is not stored yet, then the report, its rooms or
 * charges, and a signing tenant. They finish by setting the Global object, report and handover ids
 * that editors and piPdf read afterwards. The expected order is reportsTab, then a store call,
 * then openEditor or piPdf, because each step reads state that the one before it set.
 */
package com.app.android.homepad.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdfjet.GeneratePDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** StoredReports as the editors store them, for the report tests: rows written through the app's DAOs. */
public final class StoredReports {

    /** Opens the StoredReports tab and closes its "lists updated" notice, which brings the company's configuration. */
    public static void reportsTab(StartedApp app) throws InterruptedException {
        // Tab 0 is the reports tab; the two idle waits give the tab and its notice time to appear
        // before the dialog is looked up.
        app.tabs.getActionBar().getTabAt(0).select();
        StartedApp.idle(2000);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // The notice may not be shown at all, so it is only dismissed when one is present and
        // showing; its neutral button closes it.
        if (notice != null && notice.isShowing()) notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StartedApp.idle(3000);
    }

    /**
     * Every call opens a new greenDAO session on the same database, so a session opened after an
     * action reads the stored rows, not entities cached by an earlier session.
     */
    public static DaoSession db(Context ctx) {
        return DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
    }

    /** An object with a PI, its rooms and one signing tenant, opened for editing as the report list opens it. */
    public static PI_master storePI(Context ctx, String objectUuid, String piUuid, String address, String... rooms) {
        DaoSession s = db(ctx);
        storeObject(s, objectUuid, address);
        PI_master pi = new PI_master();
        pi.setUuid(piUuid);
        pi.setObject_uuid(objectUuid);
        pi.setDate_of_creation(Global.getCurrentDate());
        pi.setDate_of_modification(Global.getCurrentDate());
        pi.setDate_of_inspection(Global.getCurrentDate());
        pi.setSync_state("0");
        pi.setIs_archived(false);
        pi.setSignature_status(false);
        pi.setIs_having_uuids(true);
        pi.setIs_it_only_for_tracking_purpose(false);
        pi.setIs_tracking_enabled(false);
        // insert returns the new row id, which the room links use as an int and which becomes the
        // handover id.
        long id = s.getPI_masterDao().insert(pi);
        // Each room name gets its own Rooms row and two links to this PI: one by report id and
        // uuid, one by inspection id; with no names, only the PI and its tenant are stored.
        for (String name : rooms) {
            Rooms room = new Rooms();
            room.setName(name);
            room.setRef_code("ri-1");
            long roomId = s.getRoomsDao().insert(room);
            ReportRoomMaps map = new ReportRoomMaps();
            map.setLinked_report_id((int) id);
            map.setLinked_report_uuid(piUuid);
            map.setRoom_id((int) roomId);
            s.getReportRoomMapsDao().insert(map);
            PIRooms piRoom = new PIRooms();
            piRoom.setRoom_id(roomId);
            piRoom.setInspection_id((int) id);
            s.getPIRoomsDao().insert(piRoom);
        }
        // Report type 1 marks the tenant link as belonging to a PI; storeOC uses 3 for the same
        // link.
        tenant(ctx, piUuid, 1, "Anna", "Muster", "anna@tenant.example");
        // These globals select the report that an editor or piPdf works on next, so the most
        // recent store call wins.
        Global.inventory_type = 1;
        Global.setObjectUUID(objectUuid);
        Global.setReportId(piUuid);
        Global.setHandoverId(id);
        return pi;
    }

    /** An OC on the object with the given charges (title, paragraph A-E as 1-5, amount), opened for editing as the report list opens it. */
    public static OC_master storeOC(Context ctx, String objectUuid, String ocUuid, String address, Object... charges) {
        DaoSession s = db(ctx);
        storeObject(s, objectUuid, address);
        OC_master oc = new OC_master();
        oc.setUuid(ocUuid);
        oc.setObject_uuid(objectUuid);
        oc.setDate_of_creation(Global.getCurrentDate());
        oc.setDate_of_modification(Global.getCurrentDate());
        oc.setDate_of_inspection(Global.getCurrentDate());
        oc.setIs_archived(false);
        oc.setIs_deleted(false);
        oc.setIs_synched(false);
        oc.setSignature_status(false);
        oc.setSync_state("0");
        oc.setIs_having_uuids(true);
        oc.setIs_tracking_enabled(false);
        oc.setIs_it_only_for_tracking_purpose(false);
        long id = s.getOC_masterDao().insert(oc);
        // Charges are read three values at a time and a trailing incomplete group is skipped: with
        // 7 values, i takes 0 and 3, then 6+2<7 fails; a value of the wrong type throws
        // ClassCastException at its cast.
        for (int i = 0; i + 2 < charges.length; i += 3) {
            OC_charges c = new OC_charges();
            c.setConvention_id(id);
            // Because i steps by 3, charge uuids run ocUuid-0, ocUuid-3, and so on.
            c.setCharges_uuid(ocUuid + "-" + i);
            c.setCharge_title((String) charges[i]);
            c.setCharge_payment_option((Integer) charges[i + 1]);
            c.setCharge_amount((String) charges[i + 2]);
            s.getOC_chargesDao().insert(c);
        }
        tenant(ctx, ocUuid, 3, "Anna", "Muster", "anna@tenant.example");
        Global.inventory_type = 3;
        Global.setObjectUUID(objectUuid);
        Global.setReportId(ocUuid);
        Global.setHandoverId(id);
        return oc;
    }

    static void storeObject(DaoSession s, String objectUuid, String address) {
        // An object that already exists keeps its stored address, so two reports on one object
        // share a single row.
        if (s.getObjectsTableDao().queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(objectUuid)).count() > 0) return;
        ObjectsTable obj = new ObjectsTable();
        obj.setUuid(objectUuid);
        obj.setAddress(address);
        obj.setZipcode("1003");
        obj.setCity("Lausanne");
        s.getObjectsTableDao().insert(obj);
    }

    /** Opens an editor fragment in the Reports tab's container, as the basic-info screen switches to it. */
    public static <T extends androidx.fragment.app.Fragment> T openEditor(StartedApp app, java.util.function.Function<com.app.android.homepad.pro.fragments.container.InspectionContainer, T> editor) throws InterruptedException {
        // Requires the reports tab to have attached an InspectionContainer; the last one found is
        // used, and with none the editor receives null and switchFragment throws
        // NullPointerException.
        com.app.android.homepad.pro.fragments.container.InspectionContainer container = null;
        for (androidx.fragment.app.Fragment f : app.tabs.getSupportFragmentManager().getFragments())
            if (f instanceof com.app.android.homepad.pro.fragments.container.InspectionContainer) container = (com.app.android.homepad.pro.fragments.container.InspectionContainer) f;
        T fragment = editor.apply(container);
        container.switchFragment(fragment);
        StartedApp.idle(1500);
        return fragment;
    }

    /**
     * The tenant uuid is the report uuid plus the last name, for example PI-MAIL-Muster, and the
     * link row reuses it; reportType tells which kind of report the link points to.
     */
    public static void tenant(Context ctx, String reportUuid, int reportType, String first, String last, String email) {
        DaoSession s = db(ctx);
        TenantsTable t = new TenantsTable();
        t.setFirst_name(first);
        t.setLast_name(last);
        t.setEmail_id(email);
        t.setType(1);
        t.setType_ref_code("tt-1");
        t.setIs_signing(true);
        t.setIs_present(true);
        t.setUUID(reportUuid + "-" + last);
        Report_tenant_maps map = new Report_tenant_maps();
        // The tenant's insert returns its row id, which becomes the link's tenant id, so the
        // tenant is inserted before the link.
        map.setTenant_id(s.getTenantsTableDao().insert(t));
        map.setReport_uuid(reportUuid);
        map.setReport_type(reportType);
        map.setUuid(t.getUUID());
        s.getReport_tenant_mapsDao().insert(map);
    }

    /** The PI's PDF as SplitViewControllerFragment.onPDF builds it: a layout pass, then the drawing pass. */
    public static File piPdf(Context ctx) throws Exception {
        // The PDF folder comes from the object and report ids that storePI set, so this must run
        // after storePI.
        File dir = new File(new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global.getReportId(), ctx).getPDFDir());
        // Signature pages, signature lists and the PDF constants are reset so nothing from an
        // earlier PDF in the same JVM leaks into this one.
        Global.signaturaPage.clear();
        Global.signatureList2.clear();
        Global.setSignDocument(false);
        PDFConstants.clearInstance();
        GeneratePDF generatePDF = new GeneratePDF(ctx);
        // The first pass runs without drawing and the second draws, and both write temp.pdf, so
        // the file returned is the one from the drawing pass.
        Global.setDrawOnPDF(false);
        generatePDF.createPDF(dir, "temp.pdf", ctx);
        Global.setDrawOnPDF(true);
        generatePDF.createPDF(dir, "temp.pdf", ctx);
        return new File(dir, "temp.pdf");
    }
}
