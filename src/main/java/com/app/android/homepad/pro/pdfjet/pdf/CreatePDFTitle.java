/*
 * Produces the report name string from database records. The constructor opens a session on the
 * inspection database and loads the current object by Global's UUID. Depending on
 * Global.inventory_type and the external flag, it also loads one PI, OC or FI record. setPDFTitle
 * joins a fixed prefix, a kind label, a reformatted date and the object's address fields, then
 * strips separators and accents. The flag passed to setPDFTitle must match the constructor's,
 * because each branch there reads only the record loaded for that flag.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;

import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CreatePDFTitle {
    DaoSession daoSession;
    ObjectsTableDao mObjectsTableDao;
    PI_masterDao mPI_masterDao;
    OC_masterDao mOC_MasterDao;
    FI_masterDao mFI_MasterDao;
    /**
     * Loaded once in the constructor and null when no row has the global UUID; every read of it in
     * setPDFTitle checks for that first.
     */
    private ObjectsTable obj;
    private PI_master mPI_master;
    OC_master mOCMaster;
    FI_master mFIMaster;

    /**
     * Type 1 loads the PI record unless the flag is set, and type 3 loads the OC record even when
     * the flag is set. Type 2 or the flag loads the FI record. Example: type 1 with the flag true
     * skips the first two branches and loads the FI record by Global.linkedInspectionId instead of
     * the handover id.
     */
    public CreatePDFTitle(Context context, boolean isJustForExternal) {
        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase").newSession();
        obj = getObjectInfo(Global.getObjectUUID());

        if (Global.inventory_type == 1 && !isJustForExternal) {
            mPI_master = getInspectionReport((int) Global.getHandoverId());
        } else if (Global.inventory_type == 3)
            mOCMaster = getOCReport((int) Global.getHandoverId());
        else if (Global.inventory_type == 2 || isJustForExternal)
            if (!isJustForExternal)
                mFIMaster = getFIReport((int) Global.getHandoverId());
            else
                mFIMaster = getFIReport((int) Global.linkedInspectionId);
    }


    /*
     * Builds the file name for the pdf from the kind of inspection, the date and whatever information we have about the inspected object.
     */
    public String setPDFTitle(boolean isJustForExternal) {


        /*
         * city and reference number
         */
        String fileNameInfo = "";
        if (obj != null && obj.getCity() != null && !obj.getCity().equals("")) {
            fileNameInfo += "-" + obj.getCity();
        }
        if (obj != null && obj.getReference_number() != null && !obj.getReference_number().equals("")) {
            fileNameInfo += "-" + obj.getReference_number();
        }

        String pdf_file_date = "", pdf_file_kind_of_inspection = "", pdf_file_address = "", pdf_file_addressTwo = "", pdf_file_zipcode = "", pdf_file_reference_number = "";
        SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MM-yyyy");
        // sdf parses the stored date text and destinationdf writes it back as day-month-year for
        // the name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        SimpleDateFormat destinationdf = new SimpleDateFormat("dd-MM-yyyy");
        if (obj != null && obj.getAddress() != null)
            pdf_file_address = obj.getAddress();
        if (obj != null && obj.getAddress_two() != null)
            pdf_file_addressTwo = obj.getAddress_two();
        if (obj != null && obj.getZipcode() != null)
            pdf_file_zipcode = obj.getZipcode();
        if (obj != null && obj.getReference_number() != null)
            pdf_file_reference_number = obj.getReference_number();

        // Each address line keeps at most its first 50 characters, so a 60-character street keeps
        // characters 0 to 49.
        if (pdf_file_address.length() > 50)
            pdf_file_address = pdf_file_address.substring(0, 50);

        if (pdf_file_addressTwo.length() > 50)
            pdf_file_addressTwo = pdf_file_addressTwo.substring(0, 50);


        // The PI record keeps its stored inspection date and writes the current date into the
        // entity only when none is set. The OC and FI records get their modification date
        // overwritten with the current date before it is read.
        if (Global.inventory_type == 1 && !isJustForExternal) {
            if (mPI_master.getDate_of_inspection() == null)
                mPI_master.setDate_of_inspection(Global.getCurrentDate());
            pdf_file_date = mPI_master.getDate_of_inspection();
            pdf_file_kind_of_inspection = "PropertyInspection";

        } else if (Global.inventory_type == 3) {
            mOCMaster.setDate_of_modification(Global.getCurrentDate());
            pdf_file_date = mOCMaster.getDate_of_modification();
            pdf_file_kind_of_inspection = "OutgoingConvension";
        } else if (Global.inventory_type == 2 || isJustForExternal) {
            mFIMaster.setDate_of_modification(Global.getCurrentDate());
            pdf_file_date = mFIMaster.getDate_of_modification();
            pdf_file_kind_of_inspection = "FurnitureInspection";
        }

        // If the date text does not match sdf's pattern the date becomes empty, and the check
        // further down then leaves the date segment out entirely.
        try {
            pdf_file_date = destinationdf.format(sdf.parse(pdf_file_date));
        } catch (ParseException e) {
            e.printStackTrace();
            pdf_file_date = "";
        }
        if (fileNameInfo != null) {
            // Slashes are removed, and the four-backslash regex literal matches one backslash,
            // which becomes an underscore.
            fileNameInfo = fileNameInfo.replaceAll("/", "");
            fileNameInfo = fileNameInfo.replaceAll("\\\\", "_");
        }
        if (fileNameInfo != null && fileNameInfo.length() > 50) {
            fileNameInfo = fileNameInfo.substring(0, 50);
        }

        // Each non-empty part gets a leading hyphen, so empty fields leave no doubled separators;
        // fileNameInfo already carries its own. Example: an FI report with address Main St 5 and
        // nothing else gives homePad-FurnitureInspection, then the date segment, then -Main St 5.
        pdf_file_kind_of_inspection = "homePad" + (pdf_file_kind_of_inspection.length() > 0 ? "-" + pdf_file_kind_of_inspection : "");
        pdf_file_date = (pdf_file_date.length() > 0 ? "-" + pdf_file_date : "");
        pdf_file_address = (pdf_file_address.length() > 0 ? "-" + pdf_file_address : "");
        pdf_file_addressTwo = (pdf_file_addressTwo.length() > 0 ? "-" + pdf_file_addressTwo : "");
        pdf_file_zipcode = (pdf_file_zipcode.length() > 0 ? "-" + pdf_file_zipcode : "");
        fileNameInfo = (fileNameInfo.length() > 0 ? fileNameInfo : "");
        pdf_file_reference_number = (pdf_file_reference_number.length() > 0 ? "-" + pdf_file_reference_number : "");


        String finalPdf_title_not_converted = pdf_file_kind_of_inspection + pdf_file_date + pdf_file_address + pdf_file_addressTwo + pdf_file_zipcode + fileNameInfo + pdf_file_reference_number;

        // Spaces become underscores and any slash or backslash left in the address parts is
        // dropped, so Main St 5 becomes Main_St_5.
        finalPdf_title_not_converted = finalPdf_title_not_converted.replace(" ", "_");
        finalPdf_title_not_converted = finalPdf_title_not_converted.replace("/", "");
        finalPdf_title_not_converted = finalPdf_title_not_converted.replace("\\", "");


        // NFD splits accented letters into a base letter plus combining marks, which the next line
        // deletes, so é becomes e and ü becomes u.
        finalPdf_title_not_converted = Normalizer.normalize(finalPdf_title_not_converted, Normalizer.Form.NFD);
        finalPdf_title_not_converted = finalPdf_title_not_converted.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");


        return finalPdf_title_not_converted;
    }


    /**
     * Each lookup stores its DAO in the matching field and returns the one row with the given key;
     * greenDAO's unique returns null when nothing matches.
     */
    public ObjectsTable getObjectInfo(String UUID) {
        mObjectsTableDao = daoSession.getObjectsTableDao();
        ObjectsTable property = mObjectsTableDao.queryBuilder()
                .where(ObjectsTableDao.Properties.Uuid.eq(UUID)).unique();
        return property;
    }

    public PI_master getInspectionReport(int inspection_id) {
        mPI_masterDao = daoSession.getPI_masterDao();
        PI_master report = mPI_masterDao.queryBuilder()
                .where(PI_masterDao.Properties.Id.eq(inspection_id)).unique();
        return report;
    }

    public OC_master getOCReport(int id) {
        mOC_MasterDao = daoSession.getOC_masterDao();
        OC_master report = mOC_MasterDao.queryBuilder()
                .where(OC_masterDao.Properties.Id.eq(id)).unique();
        return report;
    }

    public FI_master getFIReport(int id) {
        mFI_MasterDao = daoSession.getFI_masterDao();
        FI_master report = mFI_MasterDao.queryBuilder()
                .where(FI_masterDao.Properties.Id.eq(id)).unique();
        return report;
    }
}
