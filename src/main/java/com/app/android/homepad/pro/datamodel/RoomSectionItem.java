/*
 * Models one room as a flat list in which numbered headers and the items under them are
 * interleaved, with hashSet holding each header's index in room. Unlike the static holders, its
 * state belongs to each instance, so every room keeps its own lists. Callers choose a header and a
 * title with updatePosition, and then addItemAtPosition or addItemWithoutUpdate inserts the title
 * at the end of that header's section. removeHeader and removeIndividualItem delete rows and shift
 * the later header indexes. clearList and addItemWithoutUpdate change the lists without notifying
 * adapters.
 */
package com.app.android.homepad.pro.datamodel;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomSectionItem {

    public String[] quickActionItems = {"missing - 1", "missing - 2", "missing - 3", "missing - 4", "missing - 5"};
    public List<String> room = new ArrayList<>();
    public List<String> headerItems = new ArrayList<>();
    // positions of the headers inside room
    public ArrayList<Integer> hashSet = new ArrayList<>();
    public RoomSectionItem items;
    private List<Object> adapters = new ArrayList<>();
    private int nextPosition = -1;
    private String itemTitle = null;

    /**
     * Builds the headers title-1 to title-10, so room starts with ten rows and hashSet holds 0 to
     * 9. No adapter is registered yet, so these addHeader calls notify nothing.
     */
    public RoomSectionItem(String title) {
        for (int i = 1; i <= 10; i++)
            addHeader(title + "-" + i);
    }

    public void addItem(String item) {
        room.add(item);
        updateRegisterViews();
    }

    public void addHeader(String headerItem) {
        room.add(headerItem);
        headerItems.add(headerItem);
        hashSet.add(room.size() - 1);
        updateRegisterViews();
    }

    public void clearList() {
        room.clear();
        headerItems.clear();
        hashSet.clear();
    }

    public List<String> getListOfItem() {
        return room;
    }

    public void removeItem(int index) {
        room.remove(index);
        updateRegisterViews();
    }


    /**
     * Removes a header and all the items under it. Example: room [H0, a, b, H1, c] with hashSet
     * [0, 3]; removeHeader(0) gives end 3 and subsize 3, leaving [H1, c]. The entries from index 0
     * on drop by 3 to [-3, 0], and then entry 0 is removed, leaving [0].
     */
    public void removeHeader(int position) {
        int end = ((hashSet.indexOf(position) + 1) < hashSet.size()) ? hashSet.get(hashSet.indexOf(position) + 1) : room.size();
        List<String> sublist = room.subList(position, end);
        int subsize = sublist.size();
        // Each removal at position shifts the rest of the list left, so removing at the same index
        // subsize times clears the section. Looping over the array copy keeps the loop off the
        // sublist view while room changes.
        for (Object removers : sublist.toArray()) {
            room.remove(position);
        }
        int index = hashSet.indexOf(position);
        headerItems.remove(index);
        if (index < hashSet.size()) {
            for (int i = index; i < hashSet.size(); i++) {
                hashSet.set(i, hashSet.get(i) - subsize);
            }
        }
        hashSet.remove(index);
        updateRegisterViews();
    }

    /**
     * Removes one row and lowers by one every header index after it. Example: room [H0, a, b, H1,
     * c] with hashSet [0, 3]; removing row 1 finds header 3 at entry 1, so hashSet becomes [0, 2].
     * Removing a row after the last header leaves hashSet unchanged.
     */
    public void removeIndividualItem(int i) {
        int position = -1;
        room.remove(i);
        for (Integer integer : hashSet) {
            if (i < integer) {
                position = hashSet.indexOf(integer);
                break;
            }
        }
        if (position < hashSet.size() && position != -1) {
            for (int j = position; j < hashSet.size(); j++) {
                hashSet.set(j, hashSet.get(j) - 1);
            }
        }
        updateRegisterViews();
    }

    public void registerAdapterToNotify(Object adapter) {
        adapters.add(adapter);
        System.out.println("Number Of Adapters registered : " + adapters.size());

    }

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

    public void releaseInstance() {
        items = null;
    }

    public void updatePosition(int position) {
        nextPosition = position;
    }

    /**
     * Reads the items under the header at nextPosition, from just after it up to the next header
     * or the end of room. The result is a subList view backed by room, so a later structural
     * change to room makes it unusable.
     */
    public List<String> getSubList() {
        if (hashSet.indexOf(nextPosition) >= 0) {
            int start = hashSet.get(hashSet.indexOf(nextPosition));
            int end;
            if (hashSet.indexOf(nextPosition) + 1 < hashSet.size()) {
                end = hashSet.get(hashSet.indexOf(nextPosition) + 1);
            } else {
                end = room.size();
            }
            return room.subList(start + 1, end);
        } else
            return new ArrayList<>();
    }

    /**
     * Inserts before the next header, or appends after the last one. With no header chosen (-1)
     * nothing is added. itemTitle may be null, and ArrayList stores null. Both nextPosition and
     * itemTitle are cleared after an insert.
     */
    public void addItemAtPosition() {
        int localposition = nextPosition;
        if (localposition == -1)
            return;
        if (hashSet.indexOf(localposition) + 1 < hashSet.size()) {
            int viralvalue = hashSet.get(hashSet.indexOf(localposition) + 1);
            room.add(viralvalue, itemTitle);
            // shift the following header positions by the inserted item
            for (int i = hashSet.indexOf(localposition) + 1; i < hashSet.size(); i++) {
                int modifieValue = hashSet.get(i) + 1;
                if (i < hashSet.size())
                    hashSet.set(i, modifieValue);
            }
            updateRegisterViews();
        } else {
            room.add(itemTitle);
            updateRegisterViews();
        }
        nextPosition = -1;
        itemTitle = null;
    }

    /**
     * Does the same insert as addItemAtPosition but sends no notification and clears only
     * itemTitle. nextPosition stays set, so further calls keep inserting under the same header.
     */
    public void addItemWithoutUpdate() {
        int localposition = nextPosition;
        if (localposition == -1)
            return;
        if (hashSet.indexOf(localposition) + 1 < hashSet.size()) {
            int viralvalue = hashSet.get(hashSet.indexOf(localposition) + 1);
            room.add(viralvalue, itemTitle);
            for (int i = hashSet.indexOf(localposition) + 1; i < hashSet.size(); i++) {
                int modifieValue = hashSet.get(i) + 1;
                if (i < hashSet.size())
                    hashSet.set(i, modifieValue);
            }
        } else {
            room.add(itemTitle);
        }
        itemTitle = null;
    }

    /**
     * Sets both the header and the title that the next addItemAtPosition or addItemWithoutUpdate
     * inserts.
     */
    public void updatePosition(int position, String itemTitle) {
        nextPosition = position;
        this.itemTitle = itemTitle;
    }

    public void addTitleToItem(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String currentSelectedTitle() {
        return itemTitle;
    }

}
