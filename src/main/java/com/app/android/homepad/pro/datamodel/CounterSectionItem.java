/*
 * Keeps one lazily created holder around a static list of CounterItems and turns that list into
 * section tiles for display. addItem and removeItem change the shared list and then notify every
 * registered adapter, while clearList changes it without notifying. meters builds a new tile list
 * on each call, copying only titles, so the tiles match the list as it stands at call time.
 * Because counterItems is static, releaseInstance drops the holder and its adapter registrations
 * but keeps the items.
 */
package com.app.android.homepad.pro.datamodel;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.model.CounterItems;
import com.app.android.homepad.pro.propertyinspection.PropertySection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CounterSectionItem {
    public static List<CounterItems> counterItems = new ArrayList<>();
    public static CounterSectionItem items;
    List<PropertySection> menu;
    private List<Object> adapters = new ArrayList<>();

    /**
     * The first call creates the instance; later calls return the same one until releaseInstance
     * clears it.
     */
    public static CounterSectionItem getInstance() {
        if (items == null) {
            items = new CounterSectionItem();
        }
        return items;
    }

    public void addItem(CounterItems item) {
        counterItems.add(item);
        updateRegisterViews();
    }

    public void clearList() {
        counterItems.clear();
    }

    public List<PropertySection> getListOfItem() {
        return meters();
    }

    public List<PropertySection> meters() {
        List<PropertySection> menu = new ArrayList<>();

        for (int i = 0; i < counterItems.size(); i++) {
            CounterSectionTile tile = new CounterSectionTile();
            tile.setSectionTitle(counterItems.get(i).getTitle());
            menu.add(tile);

        }

        return menu;
    }

    /**
     * remove(int) removes by position; an index outside 0 to size-1 throws
     * IndexOutOfBoundsException before any adapter is notified.
     */
    public void removeItem(int index) {
        counterItems.remove(index);
        updateRegisterViews();
    }

    public void registerAdapterToNotify(Object adapter) {
        adapters.add(adapter);
        System.out.println("Number Of Adapters registered : " + adapters.size());

    }

    /**
     * Only ArrayAdapter and BaseExpandableListAdapter instances are notified; any other registered
     * object is kept but skipped.
     */
    private void updateRegisterViews() {
        Iterator iterator = adapters.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof ArrayAdapter) {
                System.out.println(" : abcc ");
                ((ArrayAdapter) o).notifyDataSetChanged();
            } else if (o instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) o).notifyDataSetChanged();
            }
        }

    }


    public void unregisterAdapterFromNotify(Object adapter) {
        adapters.remove(adapter);
    }

    public class CounterSectionTile implements PropertySection {
        private String title;

        @Override
        public void setSectionTitle(String title) {
            this.title = title;
        }

        @Override
        public String getSectionTitle() {
            return this.title;
        }
    }

    public static void releaseInstance() {
        items = null;
    }
}
