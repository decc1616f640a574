/*
 * Keeps an ordered list of ProTabReceiveInspections objects. Entries are appended by
 * addObjectTable and replaced by index through setProtabAddInspection, and getListObjects returns
 * the live list, so callers see and change the same list.
 */
package com.app.android.homepad.pro.helper;

import java.util.ArrayList;
import java.util.List;

public class ProtabHPObjectCheck {

    ArrayList<ProTabReceiveInspections> list_object_table = new ArrayList<ProTabReceiveInspections>();

    public ProtabHPObjectCheck() {

        if (list_object_table == null)
            list_object_table = new ArrayList<ProTabReceiveInspections>();

        list_object_table.clear();
    }

    public void addObjectTable(ProTabReceiveInspections protabAddInspections) {
        this.list_object_table.add(protabAddInspections);
    }

    /**
     * Position must already exist in the list, because ArrayList.set does not append.
     */
    public void setProtabAddInspection(int position,
                                       ProTabReceiveInspections protabAddInspections) {
        this.list_object_table.set(position, protabAddInspections);
    }

    public List<ProTabReceiveInspections> getListObjects() {
        return list_object_table;
    }

}
