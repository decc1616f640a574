/*
 * Holds a lazily created singleton around a static list of item strings and notifies registered
 * adapters when items are added or removed. clearList empties the list without notifying.
 * releaseInstance drops the holder and its adapters, while the static list keeps its contents.
 */
package com.app.android.homepad.pro.datamodel;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FurnitureSectionItem {
    public static List<String> furnitureItems = new ArrayList<>();
    public static FurnitureSectionItem items;
    private List<Object> adapters = new ArrayList<>();

    public static FurnitureSectionItem getInstance() {
        if (items == null) {
            items = new FurnitureSectionItem();
        }
        return items;
    }

    public void addItem(String item) {
        furnitureItems.add(item);
        updateRegisterViews();
    }

    public void clearList() {
        furnitureItems.clear();
    }

    /**
     * Returns the static list itself, so changes made through it skip the adapter notifications
     * that addItem and removeItem send.
     */
    public List<String> getListOfItem() {
        return furnitureItems;
    }

    public void removeItem(int index) {
        furnitureItems.remove(index);
        updateRegisterViews();
    }


    public void registerAdapterToNotify(Object adapter) {
        adapters.add(adapter);
    }

    /**
     * ArrayAdapter is tested first; objects of neither adapter type are skipped.
     */
    private void updateRegisterViews() {
        Iterator iterator = adapters.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof ArrayAdapter) {
                ((ArrayAdapter) o).notifyDataSetChanged();
            } else if (o instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) o).notifyDataSetChanged();
            }

        }

    }

    public void unregisterAdapterFromNotify(Object adapter) {
        adapters.remove(adapter);
    }

    public static void releaseInstance() {
        items = null;
    }
}
