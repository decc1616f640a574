/*
 * Keeps two ordered lists: one of ProTabAddInspections objects, and an untyped list of in-progress
 * entries that accepts any Object. Each pair of add and set methods works on one list, and the
 * getters return the live lists. The set methods only replace an existing index.
 */
package com.app.android.homepad.pro.helper;

import java.util.ArrayList;
import java.util.List;

public class ProtabObjectCheck {

    ArrayList<ProTabAddInspections> list_object_table = new ArrayList<>();
    ArrayList<Object> list_object_table_progress = new ArrayList<>();

    public ProtabObjectCheck() {

        if (list_object_table == null)
            list_object_table = new ArrayList<>();
        // The field initializer has already created a list, so this swaps in another empty one;
        // either way the progress list is empty after construction.
        list_object_table_progress = new ArrayList<>();

        list_object_table.clear();
    }

    public void addObjectTable(ProTabAddInspections protabAddInspections) {
        this.list_object_table.add(protabAddInspections);
    }

    public void setProtabAddInspection(int position,
                                       ProTabAddInspections protabAddInspections) {
        this.list_object_table.set(position, protabAddInspections);
    }

    public List<ProTabAddInspections> getListObjects() {
        return list_object_table;
    }

    public void addObjectTableInprogress(Object protabAddInspections
    ) {
        this.list_object_table_progress.add(protabAddInspections);
    }

    public void setProtabAddInspectionInprogress (int position,
                                                  Object protabAddInspections) {
        this.list_object_table_progress.set(position, protabAddInspections);
    }

    public List<Object> getListObjectsInprogress() {
        return list_object_table_progress;
    }

}
