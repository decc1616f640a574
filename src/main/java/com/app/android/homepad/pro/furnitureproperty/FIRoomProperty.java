/*
 * Combines a furniture section's title and enabled flag with a list of room records and a list of
 * registered list adapters. Rooms are appended one at a time. After changing the rooms, callers
 * run updateAdapterDatasetChanged so that each registered adapter of a handled type redraws.
 */
package com.app.android.homepad.pro.furnitureproperty;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.FI_rooms;

import java.util.ArrayList;
import java.util.List;

public class FIRoomProperty implements FurnitureSection {
    static FIRoomProperty fiRoomProperty;
    String title;
    private boolean enable;
    List<Object> fiRoomsList = new ArrayList<>();
    List<Object> adapters = new ArrayList<>();

    public static FIRoomProperty getInstance(){
        if(fiRoomProperty == null)
            return new FIRoomProperty();
        return fiRoomProperty;
    }

    public List<Object> getFiRoomsList() {
        return fiRoomsList;
    }

    /**
     * Appends one room rather than replacing the list; the same room passed twice is stored twice.
     */
    public void setFiRoomsList(FI_rooms rooms) {
        this.fiRoomsList.add((Object) rooms);
    }

    @Override
    public void setSectionTitle(String title){
        this.title = title;
    }

    @Override
    public String getSectionTitle() {
        return this.title;
    }

    /**
     * Adapters are held as Object; only ArrayAdapter and BaseExpandableListAdapter instances are
     * notified below, and any other type stays in the list but is skipped.
     */
    public void registerAdatper(Object object){
        adapters.add(object);
    }

    /**
     * Removes only the first equal entry, so an adapter registered twice needs two calls to be
     * dropped.
     */
    public void unregisterAdapter(Object object){
        adapters.remove(object);
    }

    public void updateAdapterDatasetChanged(){
        for(Object object : adapters){
            if(object instanceof ArrayAdapter){
                ((ArrayAdapter)object).notifyDataSetChanged();
            }else if(object instanceof BaseExpandableListAdapter ){
                ((BaseExpandableListAdapter)object).notifyDataSetChanged();
            }
        }
    }

    @Override
    public  void setEnabled(boolean enable){
        this.enable = enable;
    }

    @Override
    public boolean getEnable(){
        return this.enable;
    }

}
