/*
 * Holds app-wide lists of ObjectsTable rows behind one lazily created instance. There is a main
 * list that also feeds document search, plus separate archive, deleted and received lists. The
 * archive, deleted and received setters copy their input, while setObjectList keeps the caller's
 * own list. Getters hand out the live lists, so any caller's changes are seen by every other user.
 */
package com.app.android.homepad.pro.helper;

import com.app.android.homepad.pro.dao.ObjectsTable;

import java.util.ArrayList;
import java.util.List;

public class ObjectSingleTon {
    private List<ObjectsTable> list;
    private List<ObjectsTable> list_archiev;
    private List<ObjectsTable> list_deleted;
    private List<ObjectsTable> list_doc_receive;
    private List<ObjectsTable> list_docsearchObj;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ObjectSingleTon instance = null;

    private ObjectSingleTon() {
    }

    /**
     * Clears the main and search lists in place. After setObjectList they are the caller's own
     * list object, so that list is emptied too. The archive, deleted and received lists are left
     * untouched.
     */
    public void resetInstance() {
        if (list != null) {
            list.clear();
        }
        if (list_docsearchObj != null) {
            list_docsearchObj.clear();
        }
    }

    public static ObjectSingleTon getInstance() {
        if (null == instance) {
            instance = new ObjectSingleTon();
        }
        return instance;
    }

    /**
     * Both fields get the same reference, with no copy.
     */
    public void setObjectList(List<ObjectsTable> list) {
        this.list = list;
        this.list_docsearchObj = list;
    }

    public List<ObjectsTable> getObjectList() {
        return list;
    }

    /**
     * Replaces the archive with a fresh copy of the argument; a null argument throws in addAll.
     */
    public void setarchieveList(List<ObjectsTable> list) {
        if (list_archiev != null) {
            list_archiev = null;
        }
        list_archiev = new ArrayList<ObjectsTable>();
        list_archiev.addAll(list);
    }

    /**
     * Never returns null, because an empty list is created on first access.
     */
    public List<ObjectsTable> getArchievedList() {
        if (list_archiev == null) {
            list_archiev = new ArrayList<ObjectsTable>();
        }
        return list_archiev;
    }

    public void setdeleteList(List<ObjectsTable> list) {
        if (list_deleted != null) {
            list_deleted = null;
        }
        list_deleted = new ArrayList<ObjectsTable>();
        list_deleted.addAll(list);
    }

    public List<ObjectsTable> getdeletedList() {
        if (list_deleted == null) {
            list_deleted = new ArrayList<ObjectsTable>();
        }
        return list_deleted;
    }

    public void setDocuReceiveList(List<ObjectsTable> list) {
        if (list_doc_receive != null) {
            list_doc_receive = null;
        }
        list_doc_receive = new ArrayList<ObjectsTable>();
        list_doc_receive.addAll(list);
    }

    public List<ObjectsTable> getDocuReceiveList() {
        if (list_doc_receive == null) {
            list_doc_receive = new ArrayList<ObjectsTable>();
        }
        return list_doc_receive;
    }

    public void resetArchiveList() {
        if (list_archiev != null) {
            list_archiev.clear();
        }
    }

    public void resetDocuList() {
        if (list_doc_receive != null) {
            list_doc_receive.clear();
        }
    }

    public void resetDeleteList() {
        if (list_deleted != null) {
            list_deleted.clear();
        }
    }

    /**
     * Returns a new copy of the main list on each call and detaches the search field from it.
     * setObjectList must have run with a non-null list first, or addAll throws.
     */
    public List<ObjectsTable> getObjectListForDocSearch() {
        if (list_docsearchObj != null) {
            list_docsearchObj = null;
        }
        list_docsearchObj = new ArrayList<ObjectsTable>();
        list_docsearchObj.addAll(list);
        return list_docsearchObj;
    }

}
