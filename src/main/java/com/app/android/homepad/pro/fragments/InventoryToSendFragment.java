/*
 * Lists every object that holds signed reports, grouped as property inspections, furniture
 * inventories and outgoing conventions, and turns the ticked reports into a queued sync request.
 * onActivityCreated opens the DAO session, and loadReports builds one ProTabAddInspections per
 * object, wrapping each report in a PortabInspection that carries its tenants and a checked flag.
 * The adapter sends ticks back through the CheckInterface methods, which update those flags and
 * the section headers. The sync button collects the ticked flags into JSON, inserts an
 * Inprogress_synchronisations row and asks the switch listener to show the in-progress row.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.InventoryToSendAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.Inprogress_synchronisations;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.NameUtil;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.helper.PortabInspection;
import com.app.android.homepad.pro.helper.ProTabAddInspections;
import com.app.android.homepad.pro.helper.ProtabObjectCheck;
import com.app.android.homepad.pro.listener.ChangeInprogressCountListener;
import com.app.android.homepad.pro.listener.ProtabSwitchListener;
import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inventories to send: the user's signed reports not yet sent, by object. The ticked ones become
 * one in-progress request (an Inprogress_synchronisations row with status "CJ"); the Pro tab then
 * shows the in-progress row, where InProgressFragment builds the JSON and uploads it.
 */
public class InventoryToSendFragment extends Fragment implements InventoryToSendAdapter.CheckInterface {

    /** Pro tab row of the in-progress requests. */
    private static final int IN_PROGRESS = 4;

    /**
     * These fields are static, so getInstance's arguments outlive the fragment object; each call
     * overwrites them, and every instance then uses the latest title, button text and listeners.
     */
    static String title = "Inventories to Send";
    static String btn = "Synchronise the List";
    static ContainerListener containerlistener;
    static ProtabSwitchListener switchListener;
    static ChangeInprogressCountListener countListener;
    /** Read (and cleared) by TabActivity: the Reports tab reloads its list once. */
    public static boolean isSyncFailed = false;
    /** Row texts the adapters read, localized in onCreateView. */
    public static String obj_ref = "Ref :";
    /**
     * English defaults, kept if localization fails; onCreateView overwrites them, except obj_ref.
     */
    public static String signed = "Signed";
    public static String inprogress = "In progress";
    public static String inspection = "Inspection";
    public static String outgoing_convention = "Outgoing Conevtion";
    public static String furniture_inventory = "Furniture Inventory";
    public static String furniture_of_inspections = "Furniture Inspections";
    public static String propertyInspections = "Property Inspections";
    public static String reports = "Reports";

    ListView mInventoryToSendListView;
    TextView txt_noinspections;
    Button sync_button;
    InventoryToSendAdapter adapter;
    /**
     * Holds the per-object items the adapter shows and the checked flags that sendCheckedReports
     * reads; loadReports replaces it, which drops any ticks.
     */
    ProtabObjectCheck protabCheck;
    /**
     * The ObjectsTable rows, appended in the same loop step as protabCheck's items.
     */
    List<ObjectsTable> objects;
    DaoSession daoSession;

    /** Like the other Pro tab rows, the arguments are kept in static fields. */
    public static Fragment getInstance(String mtitle, String sync_btn, ContainerListener listener,
                                       ProtabSwitchListener protabSwitchListener,
                                       ChangeInprogressCountListener changeInprogressCountListener) {
        title = mtitle;
        btn = sync_btn;
        containerlistener = listener;
        switchListener = protabSwitchListener;
        countListener = changeInprogressCountListener;
        return new InventoryToSendFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.inventory_to_receive, null, false);
        ((TextView) mView.findViewById(R.id.right_menu_title)).setText(title);
        // The layout is shared with the receive screen, so its refresh control is hidden here.
        mView.findViewById(R.id.txt_refresh_receive).setVisibility(View.GONE);
        mInventoryToSendListView = (ListView) mView.findViewById(R.id.inventory_to_send_list_view);
        txt_noinspections = (TextView) mView.findViewById(R.id.txt_noinspections_receive);
        // The no-reports text comes from InspectionFragment's static field, so it is whatever that
        // class last set.
        txt_noinspections.setText(InspectionFragment.noReportsAvailable);
        sync_button = (Button) mView.findViewById(R.id.sync_button);
        sync_button.setText(btn);
        sync_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCheckedReports();
            }
        });
        // A failure part way through leaves the earlier strings localized and the later ones at
        // their defaults.
        try {
            ConstantLocalization constantLocalization = ConstantLocalization.getInstance(mView.getContext());
            signed = constantLocalization.signed;
            inprogress = constantLocalization.inprogress;
            inspection = constantLocalization.inspection;
            outgoing_convention = constantLocalization.outgoing_convention;
            furniture_inventory = constantLocalization.furniture_inventory;
            furniture_of_inspections = constantLocalization.furniture_of_inspections;
            propertyInspections = constantLocalization.P_I;
            reports = constantLocalization.reports;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session must exist before loadReports, which reads every DAO through it;
        // onActivityCreated runs after onCreateView, so the views loadReports fills are ready.
        daoSession = InspectionDao.getDaoSession(getActivity());
        loadReports();
    }

    /** One entry per object holding signed reports of this user that are not sent yet. */
    private void loadReports() {
        // Rebuilt from the database on each call, so earlier ticks are lost.
        protabCheck = new ProtabObjectCheck();
        objects = new ArrayList<ObjectsTable>();
        int count = 0;
        for (ObjectsTable object : daoSession.getObjectsTableDao().loadAll()) {
            List<PI_master> pis = daoSession.getPI_masterDao().getListByObjectIdsSigned(object.getUuid());
            List<FI_master> fis = daoSession.getFI_masterDao().getListByObjectIdsSigned(object.getUuid());
            List<OC_master> ocs = daoSession.getOC_masterDao().getListByObjectIdsSigned(object.getUuid());
            // Objects without any signed report are left out of both the list and objects.
            if (pis.isEmpty() && fis.isEmpty() && ocs.isEmpty())
                continue;
            ProTabAddInspections item = new ProTabAddInspections();
            // The type codes "1", "2" and "3" mark the section and travel as report_type;
            // furniture inventories pass their creation date as both dates.
            for (PI_master pi : pis)
                item.addList_inspections(portab(pi.getId(), pi.getUuid(), "1", pi.getDate_of_inspection(), pi.getDate_of_creation()));
            for (FI_master fi : fis)
                item.addList_FIinspections(portab(fi.getId(), fi.getUuid(), "2", fi.getDate_of_creation(), fi.getDate_of_creation()));
            for (OC_master oc : ocs)
                item.addList_Ocinspections(portab(oc.getId(), oc.getUuid(), "3", oc.getDate_of_inspection(), oc.getDate_of_creation()));
            item.setList_pimasters(pis);
            item.setList_fimasters(fis);
            item.setList_ocmasters(ocs);
            item.setUuid(object.getUuid());
            String address = object.getAddress();
            // The second address line is added only when it has non-blank text: "A" and "B" give
            // "A B", while "A" and "  " stay "A".
            if (object.getAddress_two() != null && object.getAddress_two().trim().length() > 0)
                address = address + " " + object.getAddress_two();
            item.setObjectAddres(address);
            item.setObjectCity(object.getCity());
            item.setObjectZip(object.getZipcode());
            item.setObjectType(object.getObject_type());
            item.setObjectFloor(object.getFloor_level());
            item.setObjRef(object.getReference_number());
            // Set before the add, so it equals the index this object gets in objects.
            item.setObjectPosition(objects.size());
            objects.add(object);
            protabCheck.addObjectTable(item);
            // Total of the shown reports: 2 inspections, 1 inventory and no conventions add up to
            // 3.
            count += pis.size() + fis.size() + ocs.size();
        }
        // Passing this as the CheckInterface routes tick events back to the overrides below.
        adapter = new InventoryToSendAdapter(getActivity(), protabCheck.getListObjects(), containerlistener,
                false, false, this, objects);
        mInventoryToSendListView.setAdapter(adapter);
        boolean empty = objects.isEmpty();
        mInventoryToSendListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        txt_noinspections.setVisibility(empty ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the layout while there is nothing
        // to send.
        sync_button.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        // The count reaches a listener only when one was passed to getInstance.
        if (countListener != null)
            countListener.updateCount(count, 0);
    }

    private PortabInspection portab(long id, String uuid, String type, String dateOfInspection, String dateOfCreation) {
        PortabInspection inspection = new PortabInspection();
        inspection.setId(id);
        inspection.setInspectionId(uuid);
        inspection.setType(type);
        // Every report reaching here came from a signed-only query, so the flag is set to true.
        inspection.setSignature_status(true);
        inspection.setDate_of_inspection(dateOfInspection);
        inspection.setDate_of_creation(dateOfCreation);
        // Tenants are read per report, so loading costs one extra query for each report.
        inspection.setList_tenants(getSignedTenantList(uuid));
        return inspection;
    }

    /** The tenants stored with a signed report. */
    private List<TenantBasicInfo> getSignedTenantList(String uuid) {
        List<TenantBasicInfo> list_tenants = new ArrayList<TenantBasicInfo>();
        // Tenant rows are matched by report uuid; a report without any tenants gives an empty
        // list.
        for (signed_report_tenants tenant : daoSession.getSigned_report_tenantsDao().queryBuilder()
                .where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid)).list()) {
            TenantBasicInfo info = new TenantBasicInfo();
            info.setName(NameUtil.makeNameZipFormat(tenant.getFirst_name(), tenant.getLast_name()));
            info.setType(tenant.getType());
            info.setEmail(tenant.getEmail_id());
            info.setTell(tenant.getTelephone_number());
            info.setMobile(tenant.getMobile_number());
            info.setAddress(tenant.getAddress());
            list_tenants.add(info);
        }
        return list_tenants;
    }

    /**
     * Stores the ticked reports as one "CJ" request, {object_uuid, selected_reports_info[{report_uuid, report_id,
     * report_type}]} per object, and shows the in-progress row, which uploads it.
     */
    private void sendCheckedReports() {
        // Example result with one ticked inspection:
        // [{"object_uuid":"o1","selected_reports_info":[{"report_uuid":"r1","report_id":5,"report_type":"1"}]}];
        // report_id is the local row id and report_type is the section code.
        JSONArray report_ids = new JSONArray();
        try {
            for (ProTabAddInspections object : protabCheck.getListObjects()) {
                JSONArray selected = new JSONArray();
                for (List<PortabInspection> list : lists(object)) {
                    for (PortabInspection report : list) {
                        if (report.getChecked())
                            selected.put(new JSONObject().put("report_uuid", report.getInspectionId()).put("report_id", report.getId()).put("report_type", report.getType()));
                    }
                }
                // Objects with nothing ticked add no entry.
                if (selected.length() > 0)
                    report_ids.put(new JSONObject().put("object_uuid", object.getUuid()).put("selected_reports_info", selected));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Nothing is stored when nothing is ticked or there is no network, and this method shows
        // the user no message.
        if (report_ids.length() == 0 || !NetWorkInfo.getInstances().isNetworkAvailable(getActivity()))
            return;
        // The user name comes from the separate user-db database; an unknown Global.userID gives
        // an empty name.
        User user = DBHelper.getConnectionForUsers(getActivity(), "user-db").newSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.User_id.eq(Global.userID)).unique();
        // The timestamp uses the device's default time zone with minute precision, and is written
        // to both the creation and modification fields.
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
        Inprogress_synchronisations request = new Inprogress_synchronisations();
        // Each request gets a random id, so sending the same reports twice makes two distinct
        // rows.
        request.setUnique_request_id(UUID.randomUUID().toString());
        request.setReport_ids(report_ids.toString());
        request.setUser_id(Global.userID);
        request.setUser_name(user != null ? user.getUname() : "");
        // Nothing has been sent yet, so the sent amount starts at 0.
        request.setAmount_of_data_sent(0);
        request.setSync_status("CJ");
        request.setDate_of_creation(now);
        request.setDate_of_modification(now);
        // The row is inserted before switching, so it is already stored when the in-progress row
        // opens.
        daoSession.getInprogress_synchronisationsDao().insert(request);
        if (switchListener != null)
            switchListener.switchFragment(IN_PROGRESS);
    }

    private List<List<PortabInspection>> lists(ProTabAddInspections object) {
        List<List<PortabInspection>> lists = new ArrayList<List<PortabInspection>>();
        // This order gives the index type - 1: inspections 0, inventories 1, conventions 2;
        // section() depends on it.
        lists.add(object.getList_inspections());
        lists.add(object.getList_Fiinspections());
        lists.add(object.getList_Ocinspections());
        return lists;
    }

    /** type: 1 property inspections, 2 furniture inventories, 3 outgoing conventions. */
    private List<PortabInspection> section(ProTabAddInspections object, int type) {
        return lists(object).get(type - 1);
    }

    private void setSectionChecked(ProTabAddInspections object, int type, boolean isChecked) {
        // Any type other than 1 or 2 is treated as the convention section.
        if (type == 1)
            object.setChecked(isChecked);
        else if (type == 2)
            object.setFiChecked(isChecked);
        else
            object.setOCChecked(isChecked);
    }

    @Override
    public void changeCheck(int position, boolean isChecked, int type, boolean isPager) {
        // position is an index into protabCheck's item list.
        ProTabAddInspections object = protabCheck.getListObjects().get(position);
        for (PortabInspection report : section(object, type))
            report.setChecked(isChecked);
        // The section header follows the new state, matching the ticks just set on every report
        // below it.
        setSectionChecked(object, type, isChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildChangeCheck(int position, boolean isChecked, int headerPos, int type) {
        ProTabAddInspections object = protabCheck.getListObjects().get(headerPos);
        List<PortabInspection> reports = section(object, type);
        reports.get(position).setChecked(isChecked);
        // The header stays ticked only while every report of the section is ticked: with 3 reports
        // and 2 ticked it is cleared, and ticking the third sets it.
        boolean all = true;
        for (PortabInspection report : reports)
            all = all && report.getChecked();
        setSectionChecked(object, type, all);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeCheckAll(int posi, boolean ischeck, String tag, int type) {
        // The tag is ignored; a tick-all behaves like ticking the section header.
        changeCheck(posi, ischeck, type, false);
    }
}
