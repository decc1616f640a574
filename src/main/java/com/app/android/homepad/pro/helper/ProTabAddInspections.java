/*
 * Holds one inspected object for the add side: its address fields, uuid, list position, status
 * flags, and three lists of PortabInspection rows (general, OC and FI) next to the master-record
 * lists for PI, OC and FI. The three PortabInspection lists exist from construction, and their
 * getters hand out the live lists, so entries added through the add methods and through a returned
 * list land in the same place. The set methods only replace an entry already at that index. The
 * master lists stay null until their setters run, and each setter keeps the caller's list
 * reference rather than a copy.
 */
package com.app.android.homepad.pro.helper;

import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.PI_master;

import java.util.ArrayList;
import java.util.List;

public class ProTabAddInspections {

    /**
     * All address and reference strings are null until set; objectRef is read and written through
     * getObjRef and setObjRef.
     */
    private String objectAddres, objectZip, objectCity, objectFloor, objectType,
            objectRef, uuid;
    private boolean isSigned = false;
    private boolean isPending = false;
    private boolean isChecked = false;
    private boolean isOCChecked = false;
    /**
     * Has no initializer, but as a boolean field it still starts false like the flags above.
     */
    private boolean isFiChecked;
    private int objectPosition;
    /**
     * Created eagerly so that addList_inspections can append on a new instance without a null
     * check.
     */
    private ArrayList<PortabInspection> list_inspections = new ArrayList<PortabInspection>();
    /**
     * Null until setList_ocmasters is called, so getList_ocmasters returns null before that.
     */
    private List<OC_master> list_ocmasters;
    private ArrayList<PortabInspection> list_Ocinspections = new ArrayList<PortabInspection>();
    private List<FI_master> list_fimasters;
    private List<PI_master> list_pimasters;
    private ArrayList<PortabInspection> list_fiInspections = new ArrayList<PortabInspection>();

    public ProTabAddInspections() {
        super();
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

    public boolean isOCChecked() {
        return isOCChecked;
    }

    public void setOCChecked(boolean OCchecked) {
        isOCChecked = OCchecked;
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
     * Reads the same field as isChecked(), so both accessors always agree.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public int getObjectPosition() {
        return objectPosition;
    }

    public void setObjectPosition(int ObjectPosition) {
        this.objectPosition = ObjectPosition;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<OC_master> getList_ocmasters() {
        return list_ocmasters;
    }

    public void setList_ocmasters(List<OC_master> list_ocmasters) {
        this.list_ocmasters = list_ocmasters;
    }

    public List<PI_master> getList_pimasters() {
        return list_pimasters;
    }

    public void setList_pimasters(List<PI_master> list_pimasters) {
        this.list_pimasters = list_pimasters;
    }

    /**
     * Returns the internal list itself, so callers that add or remove through it change this
     * object.
     */
    public ArrayList<PortabInspection> getList_inspections() {
        return list_inspections;
    }

    public void addList_inspections(PortabInspection porteinspection_object) {
        this.list_inspections.add(porteinspection_object);
    }

    /**
     * Replaces the entry at position, which must lie in 0..size-1, otherwise ArrayList.set throws
     * IndexOutOfBoundsException; use addList_inspections to grow the list. Example: with two
     * entries, position 2 fails.
     */
    public void setList_inspections(int position,
                                    PortabInspection porteinspection_object) {
        this.list_inspections.set(position, porteinspection_object);
    }

    public ArrayList<PortabInspection> getList_Fiinspections() {
        return list_fiInspections;
    }

    public void addList_FIinspections(PortabInspection porteinspection_object) {
        this.list_fiInspections.add(porteinspection_object);
    }

    /**
     * Overwrites only; the index must already exist in the FI list.
     */
    public void setList_FIinspections(int position, PortabInspection porteinspection_object) {
        this.list_fiInspections.set(position, porteinspection_object);

    }

    public ArrayList<PortabInspection> getList_Ocinspections() {
        return list_Ocinspections;
    }

    public void addList_Ocinspections(PortabInspection porteinspection_object) {
        this.list_Ocinspections.add(porteinspection_object);
    }

    /**
     * Follows the same replace-only rule as the FI setter: on an empty OC list any position throws
     * IndexOutOfBoundsException.
     */
    public void setList_Ocinspections(int position,
                                      PortabInspection porteinspection_object) {
        this.list_Ocinspections.set(position, porteinspection_object);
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

    public void setObjRef(String objRef) {
        this.objectRef = objRef;
    }

    public String getObjRef() {
        return objectRef;
    }

    public List<FI_master> getList_fimasters() {
        return list_fimasters;
    }

    public void setList_fimasters(List<FI_master> list_fimasters) {
        this.list_fimasters = list_fimasters;
    }
}
