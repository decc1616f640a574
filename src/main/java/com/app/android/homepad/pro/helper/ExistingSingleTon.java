package com.app.android.homepad.pro.helper;

import com.app.android.homepad.pro.dao.ObjectsTable;

import java.util.List;

/**
 * Holder shared by the "copy from an existing report" screens: the local object list, the cloud
 * search results and the object picked for the detail screen.
 */
public class ExistingSingleTon {

    private static ExistingSingleTon instance;

    private List<ObjectsTable> objectList;
    private List<ObjectsTable> remoteObjectList;
    private ObjectsTable searchObject;

    public static ExistingSingleTon getInstance() {
        if (instance == null) {
            instance = new ExistingSingleTon();
        }
        return instance;
    }

    public List<ObjectsTable> getObjectList() {
        return objectList;
    }

    public void setObjectList(List<ObjectsTable> objectList) {
        this.objectList = objectList;
    }

    public List<ObjectsTable> getRemoteObjectList() {
        return remoteObjectList;
    }

    public void setRemoteObjectList(List<ObjectsTable> remoteObjectList) {
        this.remoteObjectList = remoteObjectList;
    }

    public ObjectsTable getSearchList() {
        return searchObject;
    }

    public void setSearchObject(ObjectsTable searchObject) {
        this.searchObject = searchObject;
    }

    /** Drops the cached cloud results. */
    public void resetRemoteInstance() {
        remoteObjectList = null;
    }
}
