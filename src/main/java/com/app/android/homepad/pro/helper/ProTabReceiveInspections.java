/*
 * Holds one received object: address fields, uuid, status flags, a general list and an FI list of
 * PortabReceive rows, plus PI_masterUI and Fi_masterUI master lists. Both PortabReceive lists are
 * built with the object and returned live by their getters, so additions made through either path
 * share one list, while the set methods only overwrite an existing index. The master lists are
 * null until set. The FI master list is written through setList_fiMasters but read through
 * getList_fimasters.
 */
package com.app.android.homepad.pro.helper;

import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;

import java.util.ArrayList;
import java.util.List;

public class ProTabReceiveInspections {

    private String objectAddres, objectZip, objectCity, objectFloor, objectType, uuid;
    private boolean isSigned = false;
    private boolean isPending = false;
    private boolean isChecked = false;
    private boolean isFiChecked = false;
    private ArrayList<PortabReceive> list_inspections = new ArrayList<PortabReceive>();
    private List<PI_masterUI> list_pimasters;
    /**
     * FI rows live here and are reached through getListFiInspections, addFiInspection and
     * setFiInspection, not through the list_ names used for the general list.
     */
    private ArrayList<PortabReceive> mfiInspectionList = new ArrayList<PortabReceive>();
    private List<Fi_masterUI> list_fimasters;

    public ProTabReceiveInspections() {
        super();
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getList_fimasters.
     */
    public void setList_fiMasters(List<Fi_masterUI> list_fiMasters) {
        this.list_fimasters = list_fiMasters;
    }

    public List<Fi_masterUI> getList_fimasters() {
        return list_fimasters;
    }

    public boolean isFiChecked() {
        return isFiChecked;
    }

    public void setFiChecked(boolean fiChecked) {
        isFiChecked = fiChecked;
    }

    public boolean getPending() {
        return isPending;
    }

    public void setPending(boolean pending) {
        this.isPending = pending;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean getSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        this.isSigned = signed;
    }

    /**
     * Reads the same field as isChecked(), so both return the same value.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<PI_masterUI> getList_pimasters() {
        return list_pimasters;
    }

    public void setList_pimasters(List<PI_masterUI> list_pimasters) {
        this.list_pimasters = list_pimasters;
    }

    public ArrayList<PortabReceive> getListFiInspections() {
        return mfiInspectionList;
    }

    public void addFiInspection(PortabReceive porteinspection_object) {
        this.mfiInspectionList.add(porteinspection_object);
    }

    /**
     * Overwrites the FI entry at position, which must be in 0..size-1; otherwise ArrayList.set
     * throws IndexOutOfBoundsException, so new rows must go through addFiInspection first.
     */
    public void setFiInspection(int position,
                                PortabReceive porteinspection_object) {
        this.mfiInspectionList.set(position, porteinspection_object);
    }

    public ArrayList<PortabReceive> getList_inspections() {
        return list_inspections;
    }

    public void addList_inspections(PortabReceive porteinspection_object) {
        this.list_inspections.add(porteinspection_object);
    }

    /**
     * Also overwrite-only: an index equal to the current size is rejected, not appended.
     */
    public void setList_inspections(int position,
                                    PortabReceive porteinspection_object) {
        this.list_inspections.set(position, porteinspection_object);
    }

    public String getObjectAddres() {
        return objectAddres;
    }

    public void setObjectAddres(String objectAddres) {
        this.objectAddres = objectAddres;
    }

    public String getObjectZip() {
        return objectZip;
    }

    public void setObjectZip(String objectZip) {
        this.objectZip = objectZip;
    }

    public String getObjectCity() {
        return objectCity;
    }

    public void setObjectCity(String objectCity) {
        this.objectCity = objectCity;
    }

    public String getObjectFloor() {
        return objectFloor;
    }

    public void setObjectFloor(String objectFloor) {
        this.objectFloor = objectFloor;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
