package com.app.android.homepad.pro.fragments;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.adapter.ObjectManagementReceiveAdapter;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists inspection objects and filters them from a SearchView. searchField picks the
 * data source (local, web, archived, deleted) and searchItems picks whether the query is matched
 * against the object's own address or against the tenants of its inspections.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener, RadioGroup.OnCheckedChangeListener ,CreditsManagementListener ,proTabControllerListener ,HpAlertDialog.HPAlertDialogListener ,JosnListener ,QuickAction.OnActionItemClickListener {
    /**
     * Static, so every instance of this fragment shares one listener, and it is passed into every
     * adapter built here.
     */
    public static ContainerListener listener;

    ObjectManagementAdapter adapter;

    List<ObjectsTable> list_ObjectTable, list_ObjectTable_search;

    ListView mListView;
    /**
     * Static like hpObjects_search, searchView and adaptersReceive, so these values are shared by
     * all instances and outlive any single view of this fragment.
     */
    static List<HPObject> hpObjects;
    static List<HPObject> hpObjects_search;
    /**
     * Values compared against searchField. Each one selects a branch in updateSearch; a
     * searchField outside 0..3 leaves the list untouched.
     */
    int localSearch = 0, webSearch = 1, archiveSearch = 2 ,delete_search = 3;
    static SearchView searchView;

    int searchField;

    /**
     * Values compared against searchItems; any other value makes updateSearch do nothing.
     */
    int SEARCH_OBJECTS = 0;
    int SEARCH_DOCUMNTS = 1;
    int searchItems = 0;
    /**
     * Passed as the last adapter argument so the adapter knows the rows came from the archived or
     * deleted list; active objects pass an empty string instead.
     */
    String archived ="archived", deleted ="deleted";
    static ObjectManagementReceiveAdapter adaptersReceive;

    /**
     * Rebuilds the list view from the current query. Each call builds a new adapter over the
     * filtered list. Matching uses String.contains, so it is a case-sensitive substring test:
     * "Main" matches "Mainstreet 4" but "main" does not.
     */
    private void updateSearch(){

        String searchedValue = searchView.getQuery().toString();
        if(searchedValue != null) {

        // Object search: an entry is kept when its address, second address line, city or zip code
        // contains the query.
        if (searchItems == SEARCH_OBJECTS) {
            if (searchField == localSearch) { //for Local

                // Read again from ObjectSingleTon on every search so the filter runs over the list
                // as it is loaded now, not a snapshot from an earlier call.
                list_ObjectTable = ObjectSingleTon.getInstance().getObjectList();

                if (list_ObjectTable != null) {
                    // Cleared first so results from the previous query never carry over into this
                    // one.
                    list_ObjectTable_search.clear();
                    for (int i = 0; i < list_ObjectTable.size(); i++) {
                        // A null second address line counts as no match instead of being searched.
                        if (list_ObjectTable.get(i).getAddress().contains(searchedValue) || ((list_ObjectTable.get(i).getAddress_two() != null) && (list_ObjectTable.get(i).getAddress_two().contains(searchedValue))) || list_ObjectTable.get(i).getCity().contains(searchedValue) || (list_ObjectTable.get(i).getZipcode().contains(searchedValue)))
                            list_ObjectTable_search.add(list_ObjectTable.get(i));

                    }
                    // An empty last argument marks these rows as active objects, not archived or
                    // deleted ones.
                    adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, "");
                    mListView.setAdapter(adapter);
                }


            } else if (searchField == webSearch) {        //for web
                if (hpObjects != null) {
                    // Created on first use because the field is static and starts out null.
                    if (hpObjects_search == null) {
                        hpObjects_search = new ArrayList<>();
                    }
                    hpObjects_search.clear();
                    for (int i = 0; i < hpObjects.size(); i++) {
                        // Same four fields as the local branch, read from the HPObject getters.
                        if (hpObjects.get(i).getAddress().contains(searchedValue) || ((hpObjects.get(i).getAddress_2() != null) && (hpObjects.get(i).getAddress_2().contains(searchedValue))) || hpObjects.get(i).getCity().contains(searchedValue) || (hpObjects.get(i).getZipcode().contains(searchedValue)))
                            hpObjects_search.add(hpObjects.get(i));

                    }
                    adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(), hpObjects_search, listener);
                    mListView.setAdapter(adaptersReceive);
                }
            }else if (searchField == archiveSearch) {

                // A null archived list leaves the current adapter in place; nothing is cleared or
                // shown.
                if(ObjectSingleTon.getInstance().getArchievedList()!=null){
                    list_ObjectTable_search.clear();
                    for(int i = 0; i< ObjectSingleTon.getInstance().getArchievedList().size(); i++) {
                        if (ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress().contains(searchedValue) ||((ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress_two()!=null) && (ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress_two().contains(searchedValue))) ||ObjectSingleTon.getInstance().getArchievedList().get(i).getCity().contains(searchedValue) || (ObjectSingleTon.getInstance().getArchievedList().get(i).getZipcode().contains(searchedValue)))
                            list_ObjectTable_search.add(ObjectSingleTon.getInstance().getArchievedList().get(i));

                    }
                    adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener ,this ,archived);
                    mListView.setAdapter(adapter);
                }

            }else if (searchField == delete_search ) {

                // Same rule for the deleted list: if it is null, the view keeps whatever it showed
                // before.
                if(ObjectSingleTon.getInstance().getdeletedList()!=null){
                    list_ObjectTable_search.clear();
                    for(int i = 0; i< ObjectSingleTon.getInstance().getdeletedList().size(); i++)
                        if(ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress().contains(searchedValue) ||((ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress_two()!=null) && (ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress_two().contains(searchedValue))) ||ObjectSingleTon.getInstance().getdeletedList().get(i).getCity().contains(searchedValue) || (ObjectSingleTon.getInstance().getdeletedList().get(i).getZipcode().contains(searchedValue)))
                            list_ObjectTable_search.add(ObjectSingleTon.getInstance().getdeletedList().get(i));

                    adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener ,this ,deleted);
                    mListView.setAdapter(adapter);
                }

            }

        }else if(searchItems == SEARCH_DOCUMNTS){


            // Document search: an object is kept when at least one of its PI, OC or FI entries has
            // a tenant whose name, address or zip/city contains the query. For example, an object
            // with three property inspections where only the second has a matching tenant ends up
            // with just that one inspection, empty OC and FI lists, and is listed.
            if (searchField == localSearch) { //for Local
                list_ObjectTable_search.clear();
                // A blank or whitespace-only query skips tenant matching and reloads the full list
                // further down.
                if (searchedValue != null && searchedValue.trim().length() > 0) {
                    List<ObjectsTable> newData = new ArrayList<ObjectsTable>();

                    List<ObjectsTable> objectList = ObjectSingleTon.getInstance().getObjectList();
                    if (objectList != null) {
                        list_ObjectTable_search.clear();
                        for (int i = 0; i < objectList.size(); i++) {

                            ObjectsTable objectData = objectList.get(i);
                            List<PI_master> pIData,pIDatalist;
                            List<OC_master> oCData,oCDatalist;
                            List<FI_master> fIData,fIDataList;

                            // The children are copied into new local lists, so the loops below
                            // iterate over these copies and not over the lists that the setters
                            // replace later.
                            pIData= new ArrayList<PI_master>();
                            pIDatalist= new ArrayList<PI_master>();
                            for (PI_master data:objectData.getPI_Master()){
                                pIData.add(data);
                            }

                             oCData= new ArrayList<OC_master>();
                            oCDatalist= new ArrayList<OC_master>();

                            for (OC_master data:objectData.getOC_Master()){
                                oCData.add(data);
                            }
                            fIData= new ArrayList<FI_master>();
                            fIDataList = new ArrayList<FI_master>();
                            for (FI_master data: objectData.getListOfFiMaster()){
                                fIData.add(data);
                            }

                            // Each loop below adds an inspection at most once, however many of its
                            // tenants match. The contains check on the result list relies on the
                            // element's equals.
                            if (pIData.size() > 0) {
                               for (int j = 0; j < pIData.size(); j++){
                                   List<TenantBasicInfo> tenantBasicInfoList = pIData
                                           .get(j).getTenatList();
                                   // An inspection with a null or empty tenant list can never
                                   // match.
                                   if (tenantBasicInfoList != null
                                           && tenantBasicInfoList.size() > 0) {
                                       for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                           // Each tenant field is checked for null before
                                           // contains, so a missing name, address or zip/city just
                                           // fails that part of the test.
                                           if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                   .get(k).getName().contains(searchedValue))
                                                   || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                   .get(k).getAddress()
                                                   .contains(searchedValue)) || (tenantBasicInfoList
                                                   .get(k).getZipCity() != null && tenantBasicInfoList
                                                   .get(k).getZipCity()
                                                   .contains(searchedValue)))
                                                   && (!pIDatalist
                                                   .contains(pIData.get(j)))) {

                                               pIDatalist.add(pIData.get(j));
                                           }
                                       }
                                   }

                               }
                            }
                            if (oCData.size() > 0) {
                                for (int j = 0; j < oCData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = oCData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!oCDatalist
                                                    .contains(oCData.get(j)))) {

                                                oCDatalist.add(oCData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            if (fIData.size() > 0) {
                                for (int j = 0; j < fIData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = fIData
                                            .get(j).getTenantBasicInfoList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!fIDataList
                                                    .contains(fIData.get(j)))) {

                                                fIDataList.add(fIData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // Skips an object already in the results, so a duplicate entry in the
                            // source list is listed only once.
                            if(!list_ObjectTable_search.contains(objectData)){
                                // The filtered lists are set on the entry even if all three are
                                // empty. The entry is only added to the results when at least one
                                // list is non-empty.
                                objectList.get(i).setPI_Master(pIDatalist);
                                objectList.get(i).setOC_Master(oCDatalist);
                                objectList.get(i).setFiMaster(fIDataList);
                                if(pIDatalist.size() >0 ||oCDatalist.size() >0||fIDataList.size() >0) {
                                    list_ObjectTable_search.add(objectList.get(i));
                                }
                            }
                        }
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, "");
                        mListView.setAdapter(adapter);
                    }

                }else {
                    // Blank query: falls back to the unfiltered load instead of showing an empty
                    // list.
                    loadInspectionsAndObjects(true);
                }


            } else if (searchField == webSearch) {        //for web
                // Web document search covers only property and furniture inspections and compares
                // a tenant's first name, last name, address and zip code.
                if (hpObjects != null) {
                    if (hpObjects_search == null) {
                        hpObjects_search = new ArrayList<>();
                    }
                    hpObjects_search.clear();
                    for (int i = 0; i < hpObjects.size(); i++) {
                        HPObject hpObject = hpObjects.get(i);

                        List<PI_masterUI> pIDatalist = new ArrayList<PI_masterUI>();
                       List<PI_masterUI> pIData = new ArrayList<PI_masterUI>();
                        // addAll copies the HPObject's inspections into a local list, so the later
                        // setProperty_inspections call does not change the list being iterated.
                        pIData.addAll(hpObject.getProperty_inspections());
                        if (pIData.size() > 0) {
                            for (int a = 0; a < pIData.size(); a++) {
                                List<TenantsUI> tenants = pIData
                                        .get(a).getTenants();
                                // As in the local branch, an inspection with no tenants is never
                                // kept.
                                if (tenants != null
                                        && tenants.size() > 0) {
                                    for (int b = 0; b < tenants.size(); b++) {
                                        if (((tenants.get(b).getFirst_name().contains(searchedValue))
                                                || (tenants.get(b).getLast_name().contains(searchedValue)) || (tenants
                                                .get(b).getAddress()
                                                .contains(searchedValue)) || (tenants.get(b).getZipcode()
                                                .contains(searchedValue)))
                                                && (!pIDatalist
                                                .contains(pIData.get(a)))) {

                                            pIDatalist.add(pIData.get(a));

                                        }
                                    }
                                }
                            }
                        }

                        List<Fi_masterUI> fIDatalist = new ArrayList<Fi_masterUI>();
                        List<Fi_masterUI> fIData = new ArrayList<Fi_masterUI>();
                        fIData.addAll(hpObject.getFurniture_inspections());
                        if (fIData.size() > 0) {
                            for (int a = 0; a < fIData.size(); a++) {
                                List<TenantsUI> tenants = fIData
                                        .get(a).getTenants();
                                if (tenants != null
                                        && tenants.size() > 0) {
                                    for (int b = 0; b < tenants.size(); b++) {
                                        if (((tenants.get(b).getFirst_name().contains(searchedValue))
                                                || (tenants.get(b).getLast_name().contains(searchedValue)) || (tenants
                                                .get(b).getAddress()
                                                .contains(searchedValue)) || (tenants.get(b).getZipcode()
                                                .contains(searchedValue)))
                                                && (!fIDatalist
                                                .contains(fIData.get(a)))) {

                                            fIDatalist.add(fIData.get(a));

                                        }
                                    }
                                }
                            }
                        }
                                // Unlike the local branch, the inspection lists are only replaced
                                // when something matched. Objects with no match keep their lists
                                // and are not added.
                                if(!hpObjects_search.contains(hpObject)) {

                                    if (pIDatalist.size() > 0 ||fIDatalist.size() >0) {
                                        hpObjects.get(i).setProperty_inspections(pIDatalist);
                                        hpObjects.get(i).setFurniture_inspections(fIDatalist);
                                        hpObjects_search.add(hpObjects.get(i));
                                    }
                                }

                    }
                    // hpObjects_search is rebuilt from scratch on every call, so the adapter
                    // always shows only this query's matches.
                    adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(), hpObjects_search, listener);
                    mListView.setAdapter(adaptersReceive);
                }
            }else if (searchField == archiveSearch) {
                list_ObjectTable_search.clear();
                // A blank query reloads the archived list and then runs the plain address filter
                // below instead of the tenant search.
                if (searchedValue != null && searchedValue.trim().length() > 0) {

                    if(ObjectSingleTon.getInstance().getArchievedList()!=null){
                        list_ObjectTable_search.clear();
                        for(int i = 0; i< ObjectSingleTon.getInstance().getArchievedList().size(); i++) {

                            // Same tenant rule as the local document search, applied to each
                            // archived object.
                            ObjectsTable OTData = ObjectSingleTon.getInstance().getArchievedList().get(i);
                            List<PI_master> pIData,pIDatalist;
                            List<OC_master> oCData,oCDatalist;
                            List<FI_master> fIData,fIDataList;

                            pIData= new ArrayList<PI_master>();
                            pIDatalist= new ArrayList<PI_master>();
                            // addAll makes a separate list, so the filtering loops do not iterate
                            // over a list that the setters replace.
                            pIData.addAll( OTData.getPI_Master());


                            oCData= new ArrayList<OC_master>();
                            oCDatalist= new ArrayList<OC_master>();

                            oCData.addAll( OTData.getOC_Master());

                            fIData= new ArrayList<FI_master>();
                            fIDataList = new ArrayList<FI_master>();
                            fIData.addAll( OTData.getListOfFiMaster());

                            if (pIData.size() > 0) {
                                for (int j = 0; j < pIData.size(); j++){
                                    List<TenantBasicInfo> tenantBasicInfoList = pIData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!pIDatalist
                                                    .contains(pIData.get(j)))) {

                                                pIDatalist.add(pIData.get(j));
                                            }
                                        }
                                    }

                                }
                            }
                            if (oCData.size() > 0) {
                                for (int j = 0; j < oCData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = oCData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!oCDatalist
                                                    .contains(oCData.get(j)))) {

                                                oCDatalist.add(oCData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            if (fIData.size() > 0) {
                                for (int j = 0; j < fIData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = fIData
                                            .get(j).getTenantBasicInfoList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!fIDataList
                                                    .contains(fIData.get(j)))) {

                                                fIDataList.add(fIData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // The entry fetched again from ObjectSingleTon at index i is the same
                            // object as OTData, and it is the one that gets the filtered lists and
                            // is added to the results.
                            if(!list_ObjectTable_search.contains(OTData)){
                                ObjectSingleTon.getInstance().getArchievedList().get(i).setPI_Master(pIDatalist);
                                ObjectSingleTon.getInstance().getArchievedList().get(i).setOC_Master(oCDatalist);
                                ObjectSingleTon.getInstance().getArchievedList().get(i).setFiMaster(fIDataList);
                                if(pIDatalist.size() >0 ||oCDatalist.size() >0||fIDataList.size() >0) {
                                    list_ObjectTable_search.add(ObjectSingleTon.getInstance().getArchievedList().get(i));
                                }
                            }
                        }
                        // The archived marker tells the adapter these rows come from the archived
                        // list.
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, archived);
                        mListView.setAdapter(adapter);
                    }


                } else {
                    // Refreshes the archived list first, so the filter below runs over freshly
                    // loaded entries.
                    getArchieved();
                    if (ObjectSingleTon.getInstance().getArchievedList() != null) {
                        list_ObjectTable_search.clear();
                        for (int i = 0; i < ObjectSingleTon.getInstance().getArchievedList().size(); i++) {
                            // Only address, city and zip code are checked here, with the untrimmed
                            // query. A query of one space reaches this branch and keeps only
                            // entries whose address, city or zip contains a space.
                            if (ObjectSingleTon.getInstance().getArchievedList().get(i).getAddress().contains(searchedValue) || (ObjectSingleTon.getInstance().getArchievedList().get(i).getCity().contains(searchedValue)) || (ObjectSingleTon.getInstance().getArchievedList().get(i).getZipcode().contains(searchedValue)))
                                list_ObjectTable_search.add(ObjectSingleTon.getInstance().getArchievedList().get(i));

                        }
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, archived);
                        mListView.setAdapter(adapter);
                    }
                }

            }else if (searchField == delete_search) {
                list_ObjectTable_search.clear();
                // As for archived objects, a blank query reloads the deleted list and uses the
                // plain address filter instead of the tenant search.
                if (searchedValue != null && searchedValue.trim().length() > 0) {

                    if(ObjectSingleTon.getInstance().getdeletedList()!=null){
                        list_ObjectTable_search.clear();

                        for(int i = 0; i< ObjectSingleTon.getInstance().getdeletedList().size(); i++) {

                            // Same tenant rule as the local document search, applied to each
                            // deleted object.
                            ObjectsTable OTData = ObjectSingleTon.getInstance().getdeletedList().get(i);
                            List<PI_master> pIData,pIDatalist;
                            List<OC_master> oCData,oCDatalist;
                            List<FI_master> fIData,fIDataList;

                            pIData= new ArrayList<PI_master>();
                            pIDatalist= new ArrayList<PI_master>();
                            // A separate copy again, so the loops do not iterate over the list
                            // that setPI_Master replaces.
                            pIData.addAll( OTData.getPI_Master());


                            oCData= new ArrayList<OC_master>();
                            oCDatalist= new ArrayList<OC_master>();

                            oCData.addAll( OTData.getOC_Master());

                            fIData= new ArrayList<FI_master>();
                            fIDataList = new ArrayList<FI_master>();
                            fIData.addAll( OTData.getListOfFiMaster());

                            if (pIData.size() > 0) {
                                for (int j = 0; j < pIData.size(); j++){
                                    List<TenantBasicInfo> tenantBasicInfoList = pIData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!pIDatalist
                                                    .contains(pIData.get(j)))) {

                                                pIDatalist.add(pIData.get(j));
                                            }
                                        }
                                    }

                                }
                            }
                            if (oCData.size() > 0) {
                                for (int j = 0; j < oCData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = oCData
                                            .get(j).getTenatList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!oCDatalist
                                                    .contains(oCData.get(j)))) {

                                                oCDatalist.add(oCData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            if (fIData.size() > 0) {
                                for (int j = 0; j < fIData.size(); j++){

                                    List<TenantBasicInfo> tenantBasicInfoList = fIData
                                            .get(j).getTenantBasicInfoList();
                                    if (tenantBasicInfoList != null
                                            && tenantBasicInfoList.size() > 0) {
                                        for (int k = 0; k < tenantBasicInfoList.size(); k++) {
                                            if (((tenantBasicInfoList.get(k).getName() != null && tenantBasicInfoList
                                                    .get(k).getName().contains(searchedValue))
                                                    || (tenantBasicInfoList.get(k).getAddress() != null && tenantBasicInfoList
                                                    .get(k).getAddress()
                                                    .contains(searchedValue)) || (tenantBasicInfoList
                                                    .get(k).getZipCity() != null && tenantBasicInfoList
                                                    .get(k).getZipCity()
                                                    .contains(searchedValue)))
                                                    && (!fIDataList
                                                    .contains(fIData.get(j)))) {

                                                fIDataList.add(fIData.get(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // An entry already in the results is skipped. Otherwise it gets the
                            // filtered lists and is listed only if any of them is non-empty.
                            if(!list_ObjectTable_search.contains(OTData)){
                                ObjectSingleTon.getInstance().getdeletedList().get(i).setPI_Master(pIDatalist);
                                ObjectSingleTon.getInstance().getdeletedList().get(i).setOC_Master(oCDatalist);
                                ObjectSingleTon.getInstance().getdeletedList().get(i).setFiMaster(fIDataList);
                                if(pIDatalist.size() >0 ||oCDatalist.size() >0||fIDataList.size() >0) {
                                    list_ObjectTable_search.add(ObjectSingleTon.getInstance().getdeletedList().get(i));
                                }
                            }
                        }
                        // The deleted marker tells the adapter these rows come from the deleted
                        // list.
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, deleted);
                        mListView.setAdapter(adapter);
                    }


                } else {

                    // Refreshes the deleted list before filtering it.
                    getDeleted();
                    if (ObjectSingleTon.getInstance().getdeletedList() != null) {
                        list_ObjectTable_search.clear();
                        for (int i = 0; i < ObjectSingleTon.getInstance().getdeletedList().size(); i++) {
                            // As in the archived fallback, the second address line is not checked,
                            // and the untrimmed query is used.
                            if (ObjectSingleTon.getInstance().getdeletedList().get(i).getAddress().contains(searchedValue) || (ObjectSingleTon.getInstance().getdeletedList().get(i).getCity().contains(searchedValue)) || (ObjectSingleTon.getInstance().getdeletedList().get(i).getZipcode().contains(searchedValue))) {
                                list_ObjectTable_search.add(ObjectSingleTon.getInstance().getdeletedList().get(i));
                            }

                        }
                        adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable_search, listener, this, deleted);
                        mListView.setAdapter(adapter);
                    }
                }


            }
        }



        }

    }
}
