package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for the linked inspection rows. It also holds the delete and unlink helpers for
 * inspection records, which reuse one lazily filled set of DAO fields.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
    ViewHolder viewHolder;
    Context ctx;
    private DaoSession daoSession;
    private FI_masterDao fi_masterDao;
    private PI_masterDao pi_masterDao;
    OC_masterDao oc_masterDao;
    OC_master oc_master;
    private OC_chargesDao oc_chargesDao;
    private Report_report_mapsDao report_report_mapDao;
    signed_report_tenantsDao mSigned_report_tenantsDao;
    ConstantLocalization cl;

    private Report_tenant_mapsDao report_tenant_mapsDao;
    String object_uuid;
    public static String furniture_inspection = "Furniture inspections";
    String comment_ = "Comment", not_defined = "Not defined", Signed = "Signed";
    OnListItemClick mOnListItemClick;
    String archivedAlert = "This inspection has signed and synched to cloud";
    private QuickAction mArchiveFISignedInspectionOptions;
    private QuickAction mOnFIInprogressInspectionOption;
    private QuickAction mOnFISignedInspectionOption;
    private QuickAction mOnSignedInspectionOptionOtherfi;
    private QuickAction mArchiveInspection_fi_inprogress_Options;
    InspectionFragment mInspectionFragment;
    SpannableString content;
    boolean isFromArchive;
    boolean IsManageBtn;


    private String companyAddress() {
        CompanyDetails mCompanyDetails = CompanyDetails.getInstance(ctx);
        Company_Configuration mConfiguration = mCompanyDetails.getCompanyDetails();
        String contact_person_lastname = "";
        String contact_person_firstname = "";
        String telephone_number = "", fax = "", section_Header = "";
        // A missing first or last name becomes an empty string, so that line can start or end with
        // the separating space.
        if (mConfiguration.getContact_person_lastname() != null && !mConfiguration.getContact_person_lastname().equals("")) {
            contact_person_lastname = mConfiguration.getContact_person_lastname();
        }
        if (mConfiguration.getContact_person_firstname() != null && !mConfiguration.getContact_person_firstname().equals("")) {
            contact_person_firstname = mConfiguration.getContact_person_firstname();
        }
        String Mngr_siteInternet = "";

        String adressHeader = mConfiguration.getCompany_name()
                + "\n" + contact_person_firstname + " " + contact_person_lastname
                + "\n" + mConfiguration.getAddress()
                + "\n" + mConfiguration.getNPA()
                + "  " + mConfiguration.getCity();
        if (mConfiguration.getTelephone_number() != null && !mConfiguration.getTelephone_number().equals("")) {
            // The number gets three leading spaces, which is why the check below trims before
            // testing the length.
            telephone_number = "   " + mConfiguration.getTelephone_number();
        }
        if (mConfiguration.getFax() != null && !mConfiguration.getFax().equals("")) {
            fax = mConfiguration.getFax();
        }

        if (mConfiguration.getContact_person_email_address() != null && !mConfiguration.getContact_person_email_address().equals("")) {
            section_Header = mConfiguration.getContact_person_email_address();
        }
        // Only null is filtered here. An empty website is dropped by the length check further
        // down.
        if (mConfiguration.getCompany_website_address() != null) {
            Mngr_siteInternet = mConfiguration.getCompany_website_address();
        }


        // The two newlines leave a blank line between the address block and the contact lines.
        String share = adressHeader;
        share += "\n";
        share += "\n";

        if (telephone_number != null
                && telephone_number.trim().length() > 0) {
            share += cl.tel + " : " + telephone_number + "\n";
        }

        if (fax != null && fax.length() > 0) {
            share += cl.fax + " : " + fax + "\n";
        }
        if (section_Header != null && section_Header.length() > 0) {
            share += cl.section_Header + " : " + section_Header + "\n";
        }
        if (Mngr_siteInternet != null && Mngr_siteInternet.length() > 0) {
            // The website line is last and has no trailing newline.
            share += cl.Mngr_siteInternet + " : " + Mngr_siteInternet;
        }

        return share;
    }

    private String getTenantList() {
        // Builds a comma-separated recipient list. Tenants with a null or empty email are skipped,
        // and the manager email is always last, with no trailing comma. With tenants A and B and
        // manager M the result is "A,B,M". With no tenants it is just "M".
        StringBuffer tenantBuffer = new StringBuffer();

        TenantsDetails mTenantsDetails = TenantsDetails.getInstance(ctx);
        List<TenantsTable> tenant = mTenantsDetails.getTenants(mTenantsDetails.getReportTenant(Global.getReportId()));
        for (TenantsTable tenantsTable : tenant) {
            if (tenantsTable.getEmail_id() != null && !tenantsTable.getEmail_id().equals(""))
                tenantBuffer.append(tenantsTable.getEmail_id() + ",");
        }
        tenantBuffer.append(Global.manager_email);
        return tenantBuffer.toString();
    }

    private void updateInspectionIsDeleted(String uuid) {
        if (daoSession == null)
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();

        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        PI_master mPI_master = null;
        List<OC_master> listOC = null;
        try {
            // unique() throws if more than one PI row has this uuid. If the first query throws,
            // listOC stays null. Either failure leaves mPI_master null, so nothing is flagged.
            mPI_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(uuid)).unique();
            listOC = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(uuid)).list();

        } catch (Exception e) {
            mPI_master = null;
        }
        if (mPI_master != null) {
            mPI_master.setIsDeleted(1);
            mPI_master.setDate_of_deletion(Global.getCurrentDate());
            pi_masterDao.update(mPI_master);
        }
        if (listOC != null) {
            for (OC_master mOC_master : listOC) {
                // Linked OC records are detached from the PI and kept visible, not deleted.
                mOC_master.setPI_uuid(null);
                mOC_master.setIs_deleted(false);
                oc_masterDao.update(mOC_master);

            }
        }
        // Only maps where this PI is the parent are removed.
        deleteReportReportMap(uuid, true);
        // Constants.add is set before the activity closes. ctx must be an Activity, or the cast
        // throws ClassCastException.
        Constants.add = 2;
        ((Activity) ctx).finish();

    }

    private void updateFIInspectionIsDeleted(String uuid) {
        if (daoSession == null)
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();

        FI_master mFI_master = null;
        try {
            mFI_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();

        } catch (Exception e) {
        }
        // Links in both directions are removed before the FI is soft-deleted, which is done by
        // flag and deletion date.
        deleteAllReportMaps(mFI_master.getUuid());
        deleteAllReport_roomMaps(mFI_master.getUuid(), 2, mFI_master.getId());
        mFI_master.setIs_deleted(true);
        mFI_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(mFI_master);
        Constants.add = 2;
        ((Activity) ctx).finish();

    }

    /**
     * Delete data from report_report_map tables table
     */
    private void deleteAllReportMaps(String uuid) {
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        // A report can sit on either side of a map, so both the parent and the child matches are
        // deleted.
        List<Report_report_maps> list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();
        if (list != null && list.size() > 0) {
            report_report_mapDao.deleteInTx(list);
        }
        list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();
        report_report_mapDao.deleteInTx(list);


    }

    /**
     * Builds a delete query for the rooms of a furniture inspection (report type 2)
     */
    private void deleteAllReport_roomMaps(String uuid, int report_type, long inspection_id) {
        // Only report type 2 (furniture inspection) is handled. Any other type does nothing.
        if (report_type == 2) {
            DaoSession mDaoSession = daoSession;
            mDaoSession.getReportRoomMapsDao();
            FI_roomsDao mFI_roomsDao = daoSession.getFI_roomsDao();
            mFI_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Inspection_id.eq(inspection_id)).buildDelete();
        }

    }

    private void updateOCIsDeleted(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        OC_master mOC_master = null;
        try {
            mOC_master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(uuid)).unique();
        } catch (Exception e) {
        }
        // The OC is detached from its PI before it is flagged as deleted. Its row stays in the
        // table.
        if (mOC_master.getPI_uuid() != null)
            mOC_master.setPI_uuid(null);

        deleteTenantsData(mOC_master.getUuid());
        mOC_master.setIs_deleted(true);
        oc_masterDao.update(mOC_master);
        Constants.add = 2;
        ((Activity) ctx).finish();
    }

    /**
     * Removes the reports linked as children of the given report, together with their charges,
     * signed PDFs and tenant maps
     */
    private void UpdateTenantsForLinkedReports(String OC_Uuid) {
        // The session is always replaced, but DAO fields that are already set are kept, so they
        // may still come from the earlier session.
        if (daoSession != null)
            daoSession = null;

        daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        if (oc_chargesDao == null)
            oc_chargesDao = daoSession.getOC_chargesDao();

        List<Report_report_maps> reportReportMapsList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(OC_Uuid)).list();
        List<Report_tenant_maps> tenantMapList;
        if (reportReportMapsList != null && reportReportMapsList.size() > 0) {
            // Collects the distinct child uuids so that the IN queries below see each child once.
            // This must happen before the maps are deleted, because the maps are the only source
            // of these uuids.
            Set<String> set = new HashSet<String>();
            for (Report_report_maps mReport_report_maps : reportReportMapsList) {
                set.add(mReport_report_maps.getChild_report_uuid());
            }

            report_report_mapDao.deleteInTx(reportReportMapsList);
            List<OC_master> ocList = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(set)).list();
            if (ocList != null && ocList.size() > 0) {
                for (OC_master mOC_master : ocList) {
                    // Charges are tied to a child report through Convention_id, which is the OC
                    // row id, not its uuid.
                    List<OC_charges> mOC_chargesList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(mOC_master.getId())).list();
                    if (mOC_chargesList != null && mOC_chargesList.size() > 0) {
                        oc_chargesDao.deleteInTx(mOC_chargesList);
                    }
                    // The status is a Boolean, so the null check avoids an unboxing
                    // NullPointerException. Only signed children have PDF files and signed-tenant
                    // rows to remove.
                    if (mOC_master.getSignature_status() != null && mOC_master.getSignature_status()) {
                        deleteSignedOCPDF(mOC_master.getObject_uuid(), mOC_master.getUuid());
                    }

                }
                // The child OC rows go only after their charges and PDFs have been handled, since
                // both steps read the id and uuids from these rows.
                oc_masterDao.deleteInTx(ocList);
            }
            // Tenant maps of the children are removed even when none of the child uuids matched an
            // OC row.
            tenantMapList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(set)).list();

            if (tenantMapList != null) {
                report_tenant_mapsDao.deleteInTx(tenantMapList);
            }
        }
    }

    private void deleteSignedOCPDF(String object_uuid, String report_uuid) {
        HPDirectory mHPDirectory = new HPDirectory(HPDirectoryTypes.INSPECTIONS, object_uuid, report_uuid, ctx);
        String ocPdfPath = mHPDirectory.getOCPDFDir();
        // Strips the last two path segments: for "A/B/C" the first substring gives "A/B" and the
        // next gives "A". The path needs at least two "/", otherwise lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        String singedPDFPath = ocPdfPath.substring(0, ocPdfPath.lastIndexOf("/"));
        String folderLocationPDF = singedPDFPath.substring(0, singedPDFPath.lastIndexOf("/"));
        File reportFileLocationPDFs = new File(folderLocationPDF);
        if (reportFileLocationPDFs.exists()) {
            DeleteRecursive(reportFileLocationPDFs);
        }

        // Failures here are printed and not rethrown, so the folder step above stays done even if
        // removing the rows fails.
        try {
            if (mSigned_report_tenantsDao == null)
                mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();

            List<signed_report_tenants> signedList = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(report_uuid)).list();
            for (signed_report_tenants signed_report_tenants : signedList) {
                mSigned_report_tenantsDao.deleteInTx(signed_report_tenants);
            }
        } catch (Exception e) {

            e.printStackTrace();


        }


    }

    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

    }

    /**
     * isParent picks which side of the map must equal id.
     */
    public void deleteReportReportMap(String id, boolean isParent) {
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list;
        if (isParent)
            list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(id)).list();
        else
            list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(id)).list();

        if (list != null && list.size() > 0) {
            report_report_mapDao.deleteInTx(list);
        }

    }

    /**
     * Delete the all inspections data from OC master table
     */
    public void deleteOcInspectionData(OC_master mOC_master2) {
        // oc_masterDao and daoSession must already be set, because only the charges and tenant-map
        // DAOs are fetched here.
        if (oc_chargesDao == null)
            oc_chargesDao = daoSession.getOC_chargesDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        List<OC_charges> mOC_chargesList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(mOC_master2.getId())).list();

        if (mOC_chargesList != null && mOC_chargesList.size() > 0) {
            oc_chargesDao.deleteInTx(mOC_chargesList);
        }
        // delete report report maps
        deleteReportReportMap(mOC_master2.getUuid(), false);

        // delete tenants
        List<Report_tenant_maps> tenantMapList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(mOC_master2.getUuid())).list();
        if (tenantMapList != null && tenantMapList.size() > 0) {
            report_tenant_mapsDao.deleteInTx(tenantMapList);
        }

        // delete master data
        oc_masterDao.deleteInTx(mOC_master2);
    }

    private void deleteTenantsData(String deletedUUID) {

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        Report_report_maps reportDAO = null;
        // unique() expects at most one parent map per child report and throws if there are more.
        reportDAO = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(deletedUUID)).unique();

        List<Report_tenant_maps> tenantMapList;
        // Tenant maps are removed only when the report is some parent's child. A report that is
        // not linked keeps its tenant maps.
        if (reportDAO != null) {
            tenantMapList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(deletedUUID)).list();

            if (tenantMapList != null && tenantMapList.size() > 0) {
                report_tenant_mapsDao.deleteInTx(tenantMapList);
            }

            report_report_mapDao.delete(reportDAO);
        }
    }


    private void addDataForFI(final FI_master libraryObject, final int position, final View inflatedView) {
        viewHolder.text_edit_restrict_green = (TextView) inflatedView.findViewById(R.id.text_edit_restrict_green);
        viewHolder.text_edit_restrict_status_green = (TextView) inflatedView.findViewById(R.id.text_edit_restrict_status_green);
        // The synched overlay is shown for archived items only when the list is not the archive
        // view.
        if (libraryObject.getIs_archived() && !isFromArchive) {
            viewHolder.trans_layout_synched.setVisibility(View.VISIBLE);
            content = new SpannableString(Signed);
            content.setSpan(new UnderlineSpan(), 0, Signed.length(), 0);
            viewHolder.text_edit_restrict_green.setText(Signed);
            viewHolder.text_edit_restrict_status_green.setText(archivedAlert);

        } else {
            viewHolder.trans_layout_synched.setVisibility(View.GONE);
        }
        object_uuid = libraryObject.getObject_uuid();
        viewHolder.inspection_manage_button.setText(cl.manage);
        if (libraryObject.getDate_of_creation() != null) {
            // Slashes are turned into dashes before the date is formatted.
            String date = Global.getUpdatedDateFormat(libraryObject.getDate_of_creation().replace("/", "-"));
            viewHolder.created_on.setText(ObjectManagementAdapter.furniture_inspection + " (" + date + ")");
        }
        viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.btn_green_pdf);
        if (libraryObject.getSignature_status() != null && libraryObject.getSignature_status()) {
            viewHolder.status.setText(updateStatus(ObjectManagementAdapter.Signed));
            viewHolder.statue_indicator.setImageResource(R.drawable.signed_indicator);
        } else {
            viewHolder.status.setText(updateStatus(InspectionFragment.inProgress));
            viewHolder.statue_indicator.setImageResource(R.drawable.inprogress_indicator);
        }
        if (libraryObject.getTenantBasicInfoList() != null && libraryObject.getTenantBasicInfoList().size() > 0) {
            setAdapterPage(viewHolder.pager, libraryObject.getTenantBasicInfoList(), viewHolder.indicator);
            viewHolder.not_defined.setVisibility(View.GONE);
            viewHolder.pager.setVisibility(View.VISIBLE);
        } else {
            viewHolder.not_defined.setVisibility(View.VISIBLE);
            viewHolder.pager.setVisibility(View.GONE);
        }
        if (libraryObject.getManager_comment() != null)
            viewHolder.txt_comment.setText(libraryObject.getManager_comment());

        viewHolder.txt_comment_tag.setText(updateStatus(comment_));

        viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.button_fi_creation);
        // The tag layout is object uuid, report uuid, image count, remark count, charge count, row
        // id, position. All of these are strings, so readers must parse the numbers.
        viewHolder.inspection_manage_button.setTag(new String[]{object_uuid, libraryObject.getUuid(), "" + libraryObject.getTotalImages(), "" + libraryObject.getTotalRemarks(), "" + libraryObject.getTotalCharges(), "" + libraryObject.getId(), "" + position});

        // The position is read back from the tag on click, so a recycled view reports the row it
        // currently shows.
        viewHolder.linkedParentLayout.setTag(position);
        viewHolder.linkedParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnListItemClick != null) {
                    mOnListItemClick.clickItem((int) v.getTag());
                }

            }
        });
        viewHolder.inspection_manage_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A row without a pro user id opens no menu.
                if (libraryObject.getPro_user_id() == null) {
                    return;
                }
                // The owner gets a menu chosen by signed and archived state. Other users always
                // get the same menu, whatever the state.
                if (libraryObject.getPro_user_id().equals(Global.userID)) {
                    if (libraryObject.getSignature_status() != null && libraryObject.getSignature_status()) {
                        if (libraryObject.getIs_archived()) {
                            mArchiveFISignedInspectionOptions.show(v);

                        } else {

                            mOnFISignedInspectionOption.show(v);

                        }
                    } else {

                        if (libraryObject.getIs_archived()) {
                            mArchiveInspection_fi_inprogress_Options.show(v);

                        } else {

                            mOnFIInprogressInspectionOption.show(v);

                        }
                    }


                } else {

                    mOnSignedInspectionOptionOtherfi.show(v);


                }

            }
        });
        // In the archive view the button is shown only for archived items.
        if (isFromArchive) {
            if (!libraryObject.getIs_archived()) {
                viewHolder.inspection_manage_button.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
        }

        // When IsManageBtn is false, the button is hidden regardless of the checks above.
        if (!IsManageBtn) {
            viewHolder.inspection_manage_button.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Linked OCs keep their rows and only lose the FI link. This path refreshes the fragment list
     * instead of closing the activity.
     */
    private void updateSignedFIdelete(String uuid) {

        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        FI_master mFI_master = null;
        List<OC_master> listOC = null;
        try {
            mFI_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
            listOC = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(uuid)).list();

        } catch (Exception e) {
            mFI_master = null;
        }

        if (listOC != null) {
            for (OC_master mOC_master : listOC) {
                mOC_master.setFI_uuid(null);
                oc_masterDao.update(mOC_master);
            }
        }
        deleteAllReportMaps(mFI_master.getUuid());
        deleteAllReport_roomMaps(mFI_master.getUuid(), 2, mFI_master.getId());
        mFI_master.setIs_deleted(true);
        mFI_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(mFI_master);
        mInspectionFragment.populateObjects(false);
    }

    /**
     * Check whether the report is linked to other reports, as parent or as child
     */
    public boolean checkLInkedInspectionsExist(String reportUUID) {
        // Returns true if the report appears in any map, as parent or as child. The child side is
        // queried only when no parent match exists.
        if (daoSession == null)
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUUID)).list();
        if (list != null && list.size() > 0) {
            return true;
        } else {
            list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUUID)).list();
            if (list != null && list.size() > 0) {
                return true;
            }
            return false;
        }

    }

    public interface OnListItemClick {
        public void clickItem(int id);

    }
}
