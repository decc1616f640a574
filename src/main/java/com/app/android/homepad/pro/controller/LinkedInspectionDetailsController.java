/*
 * Finds the reports linked to one inspection and shows them in a popup list with a count, a
 * coloured header and a close button. The constructor binds the views, stores the type and UUID,
 * and then calls getLinkedInspections. That method reads the report-to-report maps in both
 * directions, loads the master rows of the chosen type that are not deleted, and attaches tenant
 * summaries built by copyTenants. After loading, the constructor picks localized labels, hands the
 * three filled lists to the adapter, and styles the header by type. The DAO fields and daoSession
 * are created lazily on first use and shared by all the query methods.
 */
package com.app.android.homepad.pro.controller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.LinkedInspectionDetailsAdapter;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.view.LinkedInspectionDetailsView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkedInspectionDetailsController {

    ConstantLocalization cl;
    public ListView linkedInspectionList;
    Context context;
    public TextView no_of_inspections,heading;
    public View view;
    String inspectionUUID;

    List<PI_master> list_pi;
    List<OC_master> list_oc;
    private ArrayList<FI_master> list_fi;
    LinkedInspectionDetailsAdapter adapter;
    /**
     * Picks the branch everywhere: 1 is property inspections, 2 furniture inspections, and 3
     * outgoing conventions when loading; the header code treats every value other than 1 and 2 as
     * outgoing.
     */
    public int inspectionType;
    /**
     * These English defaults are always overwritten in the constructor, either from
     * ConstantLocalization or from the language fallback.
     */
    String linkedProperty_inspections = "Linked Property inspections";
    String linkedOutgoing_conventions = "Linked Outgoing conventions";
    String close_ = "Close";
    public TextView popup_heading,close;
    public View view_;
    LayoutInflater layoutInflater;
    LinkedInspectionDetailsView mainView;
    PI_masterDao pi_masterDao;
    signed_report_tenantsDao msignedDao;
    FI_masterDao fi_masterDao;
    TenantsTableDao mTenantTableDao;
    OC_masterDao oc_masterDao;
    TenantType mTenatType;
    private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    private PI_keysDao pi_keysDao;
    private ReportRoomMapsDao reportRoomMapsDao;

    Report_report_mapsDao report_report_mapsDao;
    /**
     * Accumulator shared by every recursive call of getChildReportMapsRecursive; it is appended to
     * and returned, never cleared in this class.
     */
    ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<>();
    ArrayList<ReportmapsInfo> nextList;
    DaoSession daoSession;
    private ArrayList<ReportmapsInfo> report_ids_array;
    Report_tenant_mapsDao rtmDAO;
    private InspectionFragment mInspectionFragment;
    private String linkedfurniture_conventions="Linked Furniture Inspection";
    boolean isFromArchive;

    public LinkedInspectionDetailsController(LinkedInspectionDetailsView obj, int inspectionType, String inspectionUUID, boolean isFromArchive) {

        mainView=obj;
        linkedInspectionList = (ListView) obj.findViewById(R.id.linked_list);
        no_of_inspections = (TextView) obj.findViewById(R.id.number_of_reports_);
        heading = (TextView) obj.findViewById(R.id.text_link);
        view_=obj.findViewById(R.id.view_);
        popup_heading = (TextView) obj.findViewById(R.id.popup_heading);
        close=(TextView)obj.findViewById(R.id.popup_close);
        view=obj.findViewById(R.id.header_view);
        context = obj.getContext();
        list_pi = new ArrayList<>();
        list_oc = new ArrayList<>();
        list_fi = new ArrayList<>();
        // inspectionType and inspectionUUID must be assigned before getLinkedInspections runs,
        // because the loader chooses its query branch from inspectionType.
        this.inspectionType=inspectionType;
        this.inspectionUUID=inspectionUUID;
        mInspectionFragment=InspectionFragment.getInstances();

        // Fills list_pi, list_oc or list_fi in place; the adapter created below holds these same
        // list objects, so loading must finish before it is built.
        getLinkedInspections(inspectionUUID);
        this.isFromArchive = isFromArchive;
        cl = ConstantLocalization.getInstance(context);
        // When no localization instance is available, labels fall back to built-in French strings
        // for language "fr" and to English for any other language.
        if (cl != null) {
            linkedProperty_inspections = cl.linkedProperty_inspections;
            linkedOutgoing_conventions = cl.linkedOutgoing_conventions;
            linkedfurniture_conventions = cl.linked_furniture_inspction;
            close_ = cl.close;
        } else {
            String lan = Global.getLanguage(context);
            if (lan.equals("fr")) {
                linkedProperty_inspections = "Etats des lieux liés";
                linkedOutgoing_conventions = "Synthèse(s) des charges liée(s)";
                linkedfurniture_conventions = "Inventaires mobilier liés";
                close_ = "Fermer";

            } else {
                linkedProperty_inspections = "Linked Property inspections";
                linkedOutgoing_conventions = "Linked Outgoing conventions";
                linkedfurniture_conventions = "Linked Furniture Inspections";
                close_ = "Close";
            }
        }
        // The adapter receives all three lists and the type, and is expected to show only the list
        // that matches the type.
        adapter=new LinkedInspectionDetailsAdapter(context,list_pi,list_oc,list_fi,inspectionType,true, isFromArchive);
        linkedInspectionList.setAdapter(adapter);

        if(inspectionType==1){
            heading.setText(linkedProperty_inspections);
            popup_heading.setText(ObjectManagementAdapter.property_inspection);
            // The badge shows the number of linked reports; for example, three linked property
            // inspections give "3".
            no_of_inspections.setText(""+list_pi.size());
            view.setBackgroundResource(R.color.pi_theme_color);
            view_.setBackgroundResource(R.color.pi_theme_color);
            no_of_inspections.setBackgroundResource(R.drawable.btn_green_pdf);


        } else if(inspectionType==2){

            heading.setText(linkedfurniture_conventions);
            popup_heading.setText(ObjectManagementAdapter.furniture_inspection);
            no_of_inspections.setText(""+list_fi.size());
            view.setBackgroundResource(R.color.fi_theme_color);
            view_.setBackgroundResource(R.color.fi_theme_color);
            no_of_inspections.setBackgroundResource(R.drawable.button_fi_creation);

        }else{
            heading.setText(linkedOutgoing_conventions);
            popup_heading.setText(ObjectManagementAdapter.outgoing_inspection);
            no_of_inspections.setText(""+list_oc.size());
            view.setBackgroundResource(R.color.oc_color);
            view_.setBackgroundResource(R.color.oc_color);
            no_of_inspections.setBackgroundResource(R.drawable.oc_object_border);
        }

        close.setText(close_);
        // Closing casts the view's context to Activity and finishes it, so this view must be
        // hosted directly by an Activity.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });

    }
    /**
     * Works only for types 1, 2 and 3; any other type leaves all three lists empty.
     */
    private void getLinkedInspections(String uuid){

        // Each DAO is fetched only if still null, so repeated calls reuse one session opened on
        // the inspections database.
        if(daoSession==null){
            daoSession=DBHelper.getConnectionForInspection(context, "InspectionsDatabase").newSession();
        }

        if(pi_masterDao==null){
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if(fi_masterDao==null){
            fi_masterDao=daoSession.getFI_masterDao();
        }
        if(report_report_mapsDao==null){
            report_report_mapsDao =daoSession.getReport_report_mapsDao();
        }
        if(oc_masterDao==null){
            oc_masterDao=daoSession.getOC_masterDao();
        }
        if(rtmDAO==null){
            rtmDAO=daoSession.getReport_tenant_mapsDao();
        }
        if(mTenatType==null){
            mTenatType = new TenantType(context, Global.LANGUAGE_CODE);
        }
        if(mTenantTableDao==null){
            mTenantTableDao = daoSession.getTenantsTableDao();
        }

        if(inspectionType==1){

            try {
                list_pi.clear();
                // The set removes duplicates. If report A is a child of P and a parent of C1 and
                // C2, a uuid of A gives the set {P, C1, C2}, and A itself is never included.
                Set<String> report_uuid_array = new HashSet<>();

                //first finding all parent report associated with child report id
                List<Report_report_maps> _report_report_maps = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();

                if (_report_report_maps != null && _report_report_maps.size() > 0) {
                    for (Report_report_maps rm : _report_report_maps) {
                        report_uuid_array.add(rm.getParent_report_uuid());
                    }
                }
                //checking associated child uuid from parent report uuid
                List<Report_report_maps> _report_report_mapsChild = report_report_mapsDao.queryBuilder()
                        .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();
                if (_report_report_mapsChild != null && _report_report_mapsChild.size() > 0) {
                    for (Report_report_maps rm : _report_report_mapsChild) {
                        report_uuid_array.add(rm.getChild_report_uuid());
                    }
                }

                // Only non-deleted property inspections whose UUID is in the collected set are
                // kept.
                List<PI_master> temp = pi_masterDao.queryBuilder()
                        .where(PI_masterDao.Properties.Uuid.in(report_uuid_array)
                                  , PI_masterDao.Properties.IsDeleted.eq(0)).list();
                if (temp != null && temp.size() > 0) {
                    for (PI_master obj : temp) {
                        // A null signature status counts as unsigned, so tenants come from the
                        // live tenant table rather than the signed snapshot.
                        obj.setTenatList(copyTenants(obj.getUuid(), obj.getSignature_status() != null ? (obj.getSignature_status()).booleanValue() : false));
                        list_pi.add(obj);
                    }
                }
            }catch (Exception ex){
                // Any failure while querying is only printed, so the list keeps whatever rows were
                // added before the error.
                ex.printStackTrace();

            }

        }else if(inspectionType==3){

            try {
                list_oc.clear();
                Set<String> report_uuid_array = new HashSet<>();

                //first finding all parent report associated with child report id
                List<Report_report_maps> _report_report_maps = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();

                if (_report_report_maps != null && _report_report_maps.size() > 0) {
                    for (Report_report_maps rm : _report_report_maps) {
                        report_uuid_array.add(rm.getParent_report_uuid());
                    }
                }
                //checking associated child uuid from parent report uuid
                List<Report_report_maps> _report_report_mapsChild = report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();

                if (_report_report_mapsChild != null && _report_report_mapsChild.size() > 0) {
                    for (Report_report_maps rm : _report_report_mapsChild) {
                        report_uuid_array.add(rm.getChild_report_uuid());
                    }
                }

                // Same two-direction lookup as for property inspections, filtered on the
                // outgoing-convention deleted flag.
                List<OC_master> temp = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(report_uuid_array), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                if (temp != null && temp.size() > 0) {
                    for (OC_master obj : temp) {
                        obj.setTenatList(copyTenants(obj.getUuid(), obj.getSignature_status() != null ? (obj.getSignature_status()).booleanValue() : false));
                        list_oc.add(obj);
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }else if(inspectionType==2){
            // Unlike the other two branches, this one has no try/catch, so a query exception
            // reaches the constructor.
            list_fi.clear();
            Set<String> report_uuid_array=new HashSet<>();

            //first finding all parent report associated with child report id
            List<Report_report_maps> _report_report_maps=report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();

            if(_report_report_maps!=null && _report_report_maps.size()>0){
                for (Report_report_maps rm:_report_report_maps) {
                    report_uuid_array.add(rm.getParent_report_uuid());
                }
            }
            //checking associated child uuid from parent report uuid
            List<Report_report_maps> _report_report_mapsChild=report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();

            if(_report_report_mapsChild!=null && _report_report_mapsChild.size()>0){
                for (Report_report_maps rm:_report_report_mapsChild) {
                    report_uuid_array.add(rm.getChild_report_uuid());
                }
            }
            List<FI_master> temp=fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(report_uuid_array),FI_masterDao.Properties.Is_deleted.eq(0)).list();

            if(temp!=null && temp.size()>0){
                for (FI_master obj:temp){
                    // The signature status is passed straight into copyTenants' boolean parameter.
                    obj.setTenantBasicInfoList(copyTenants(obj.getUuid(),obj.getSignature_status()));
                    list_fi.add(obj);
                }
            }
        }

    }

    /**
     * Copies remark, charge and photo counts from InspectionFragment into Global: index 0 is
     * remarks, 1 is charges and 2 is photos. Case 1 reads furniture counts by
     * Global.linkedInspectionId; case 2 reads counts by the linked UUID and id with the extra
     * argument 1.
     */
    private void setImageCont(int ins){

        switch (ins){
            case 1:
                int[] FIinsARR=mInspectionFragment.getFIRemakrsCount(Global.linkedInspectionId);
                if(FIinsARR.length>=2){
                    Global.charges_fi=FIinsARR[1];
                    Global.remarks_fi=FIinsARR[0];
                    Global.photos_fi=FIinsARR[2];
                }

                break;
            case 2:
                int[] insArr=mInspectionFragment.getRemakrsCount(Global.linkedInspectionUuid,Global.linkedInspectionId,1);

                if(insArr.length>=2){
                    Global.charges=insArr[1];
                    Global.remarks=insArr[0];
                    Global.photos=insArr[2];
                }
                break;
        }
    }
    /**
     * Builds display summaries of a report's tenants. Unsigned reports read the current tenant
     * rows through the report-tenant maps, while signed reports read the tenant data stored in
     * signed_report_tenants.
     */
    private List<TenantBasicInfo> copyTenants(String uuid, boolean sig_satatus) {
        List<Report_tenant_maps> tempRTMList = rtmDAO.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(uuid)).list();
        List<TenantBasicInfo> list = new ArrayList<>();
        if (!sig_satatus) {
            for (Report_tenant_maps obj : tempRTMList) {
                TenantBasicInfo obj_tenant = new TenantBasicInfo();
                // The lookup uses the map row's own UUID, and only the first matching tenant row
                // is used.
                List<TenantsTable> list_tt = mTenantTableDao.queryBuilder().where(TenantsTableDao.Properties.Uuid.eq(obj.getUuid())).list();
                // A map row with no matching tenant row adds nothing, so the result can be shorter
                // than the number of map rows.
                if(list_tt!=null && list_tt.size()>0){
                    TenantsTable tt= list_tt.get(0);
                    obj_tenant.setTitle(mTenatType.getTenantTitle(tt.getType_ref_code()));
                    String type_ref=tt.getType_ref_code();
                    obj_tenant.setEmail(tt.getEmail_id());
                    obj_tenant.setZipCity(makeNameZipFormat(tt.getZipcode(),tt.getCity()));
                    obj_tenant.setName( makeNameZipFormat(tt.getFirst_name(), tt.getLast_name()));
                    list.add(obj_tenant);
                }
            }
        } else {
            // This DAO is created lazily here because only signed reports need it.
            if(msignedDao==null){
                msignedDao=daoSession.getSigned_report_tenantsDao();
            }
            List<signed_report_tenants> alist=msignedDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list();
            if(alist!=null && alist.size()>0){
                for (signed_report_tenants obj:alist) {
                    TenantBasicInfo obj_tenant = new TenantBasicInfo();
                    obj_tenant.setTitle(mTenatType.getTenantTitle(obj.getType_ref_code()));
                    String type_ref=obj.getType_ref_code();
                    obj_tenant.setEmail(obj.getEmail_id());
                    obj_tenant.setZipCity( makeNameZipFormat(obj.getZipcode(),obj.getCity()));
                    obj_tenant.setName(makeNameZipFormat(obj.getFirst_name(), obj.getLast_name()));
                    list.add(obj_tenant);
                }
            }
        }
        return list;
    }
    /**
     * Joins two parts with "/" only when both are non-blank. For example, ("75001","Paris") gives
     * "75001/Paris", ("75001"," ") gives "75001", and (null,"Paris") gives "Paris".
     */
    private String makeNameZipFormat(String first, String last) {
        StringBuilder sb = new StringBuilder();
        String name = null;
        if (first != null && !first.trim().isEmpty()) {
            if (last != null && !last.trim().isEmpty()) {
                sb.append(first).append("/").append(last);
                name = sb.toString();
            } else {
                name = first;
            }
        } else {
            // If first is null or blank, last is returned unchanged, even when it is itself null
            // or blank.
            name = last;
        }
        return name;
    }

    //recursively collects the report maps reachable from the given reports
    private ArrayList<ReportmapsInfo> getChildReportMapsRecursive(ArrayList<ReportmapsInfo> childReportIds) {
        // Stays false until a report that is already in totalReportIds is met; it is not reset
        // inside the loop.
        boolean isFound = false;


        for (ReportmapsInfo reportMapsInfo : childReportIds) {

            // Linear scan by report UUID over everything collected so far.
            for (int i=0; i < totalReportIds.size(); i++) {
                if (totalReportIds.get(i).getReportUUID().equals(reportMapsInfo.getReportUUID())) {
                    isFound = true;
                    break;
                }
            }
            if (isFound) {
                break;
            }



            // A fresh list is made for each visited report, holding that report's direct maps with
            // duplicate UUIDs removed.
            nextList=new ArrayList<>();

            for (ReportmapsInfo info: daoSession.getReport_report_mapsDao().getReportMaps(reportMapsInfo.getReportUUID(), reportMapsInfo.getRepotyType())) {

                boolean isAvail=false;
                for (int i=0; i<nextList.size(); i++) {

                    if (nextList.get(i).getReportUUID().equals(info.getReportUUID())) {
                        isAvail=true;

                        break;

                    }

                }
                if (!isAvail) {
                    nextList.add(info);

                }

            }

            // The report is recorded before recursing, so a cycle such as A to B to A stops when A
            // is met again.
            totalReportIds.add(reportMapsInfo);

            if (nextList.size() > 0) {

                getChildReportMapsRecursive(nextList);
            }
        }

        // Returns the shared accumulator itself, not a copy, so the results of every level are in
        // one list.
        return totalReportIds;
    }

}
