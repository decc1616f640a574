/*
 * Keeps one static flat list in which header rows and their items are interleaved. headerItems
 * holds the header texts and hashSet holds each header's index in that list. A caller picks a
 * header with updatePosition, and then getSubList reads the items under it or addItemAtPosition
 * inserts a generated item at the end of its section and shifts the later header indexes. Every
 * change except clearList notifies the registered adapters. The lists are static, so
 * releaseInstance keeps their contents.
 */
package com.app.android.homepad.pro.datamodel;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InspectionCommentSectionItem {
    public static List<String> roomItems = new ArrayList<>();
    public static List<String> headerItems = new ArrayList<>();
    // positions of the headers inside roomItems
    public static ArrayList<Integer> hashSet = new ArrayList<>();
    public static InspectionCommentSectionItem items;
    private List<Object> adapters = new ArrayList<>();
    /**
     * -1 means no header is chosen; addItemAtPosition resets it to -1 after each insert.
     */
    private int nextPosition = -1;

    public static InspectionCommentSectionItem getInstance() {
        if (items == null) {
            items = new InspectionCommentSectionItem();
        }
        return items;
    }

    public void addItem(String item) {
        roomItems.add(item);
        updateRegisterViews();
    }

    public void addHeader(String headerItem) {
        roomItems.add(headerItem);
        headerItems.add(headerItem);
        // A header is always appended, so its index is the last one; for example, with three rows
        // already present it is stored as 3.
        hashSet.add(roomItems.size() - 1);
        updateRegisterViews();
    }

    /**
     * Clears roomItems, headerItems and hashSet. Adapters are not notified.
     */
    public void clearList() {
        roomItems.clear();
        headerItems.clear();
        hashSet.clear();
    }

    public List<String> getListOfItem() {
        return roomItems;
    }

    /**
     * Only roomItems changes here; headerItems and hashSet are left as they are.
     */
    public void removeItem(int index) {
        roomItems.remove(index);
        updateRegisterViews();
    }

    public void registerAdapterToNotify(Object adapter) {
        adapters.add(adapter);
        System.out.println("Number Of Adapters registered : " + adapters.size());

    }

    /**
     * Objects that are neither ArrayAdapter nor BaseExpandableListAdapter are skipped.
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

    public void updatePosition(int position) {
        nextPosition = position;
    }

    /**
     * Returns the items between the selected header and the next header, or up to the end of the
     * list. Example: roomItems [H0, a, b, H1, c] with hashSet [0, 3]. nextPosition 0 gives [a, b]
     * and nextPosition 3 gives [c]. A value not held in hashSet gives an empty list.
     */
    public List<String> getSubList() {
        if (InspectionCommentSectionItem.hashSet.indexOf(nextPosition) >= 0) {
            int start = InspectionCommentSectionItem.hashSet.get(InspectionCommentSectionItem.hashSet.indexOf(nextPosition));
            int end;
            if (InspectionCommentSectionItem.hashSet.indexOf(nextPosition) + 1 < InspectionCommentSectionItem.hashSet.size()) {
                end = InspectionCommentSectionItem.hashSet.get(InspectionCommentSectionItem.hashSet.indexOf(nextPosition) + 1);
            } else {
                end = InspectionCommentSectionItem.roomItems.size();
            }
            return InspectionCommentSectionItem.roomItems.subList(start + 1, end);
        } else
            return new ArrayList<>();
    }

    /**
     * The label is built from the header index itself, so a header at index 3 gives "adf 4".
     * Example: rows [H0, a, H1] with hashSet [0, 2] and nextPosition 0 insert "adf 1" at index 2,
     * giving [H0, a, adf 1, H1] and hashSet [0, 3]. With nextPosition 2 instead, "adf 3" is
     * appended.
     */
    public void addItemAtPosition() {
        int localposition = nextPosition;
        if (localposition == -1)
            return;
        if (hashSet.indexOf(localposition) + 1 < hashSet.size()) {
            int viralvalue = hashSet.get(hashSet.indexOf(localposition) + 1);
            roomItems.add(viralvalue, "adf " + (nextPosition + 1));
            // shift the following header positions by the inserted item
            for (int i = hashSet.indexOf(localposition) + 1; i < hashSet.size(); i++) {
                int modifieValue = hashSet.get(i) + 1;
                if (i < hashSet.size())
                    hashSet.set(i, modifieValue);
            }
            updateRegisterViews();
        } else {
            roomItems.add("adf " + (nextPosition + 1));
            updateRegisterViews();
        }
        nextPosition = -1;
    }
}
