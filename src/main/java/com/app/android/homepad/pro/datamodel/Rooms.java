package com.app.android.homepad.pro.datamodel;

import com.app.android.homepad.pro.adapter.Split_ExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * elements and headers are static and kept in step, so every key in elements also appears in
 * headers.
 */
public class Rooms {
    public static HashMap<String, RoomSectionItem> elements = new HashMap<>();
    public static List<String> headers = new ArrayList<>();
    public static Rooms rooms;
    private Split_ExpandableListAdapter adapter;
    private RoomSectionItem roomSectionItem = null;

    public static Rooms getInstance() {
        if (rooms != null)
            return rooms;
        return rooms = new Rooms();
    }

    /**
     * The result also becomes the current item. An unknown title returns null and clears it.
     */
    public RoomSectionItem getElementForRoom(String title) {
        roomSectionItem = elements.get(title);
        return roomSectionItem;
    }


    /**
     * The key is the room name plus the current count, raised until the key is unused, all computed
     * before put so the three uses match. Example: with 2 rooms stored, "Bath" gives key "Bath2"
     * (when free) and headers "Bath2-1" to
     * "Bath2-10".
     */
    public RoomSectionItem addElementsToTheRoom(String room) {
        int count = elements.size();
        while (elements.containsKey(room + count)) {
            count++;
        }
        String key = room + count;
        headers.add(key);
        RoomSectionItem item = new RoomSectionItem(key);
        elements.put(key, item);
        notifyAdatper();
        roomSectionItem = item;
        return roomSectionItem;
    }

    /**
     * Returns false and leaves headers unchanged when the key is unknown.
     */
    public boolean removeRoom(String rooms) {
        RoomSectionItem items = elements.remove(rooms);
        if (items != null) {
            headers.remove(headers.indexOf(rooms));
            notifyAdatper();
            return true;
        }

        return false;
    }

    public void registerAdatperToNotified(Split_ExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    public void notifyAdatper() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RoomSectionItem getCurrentItem() {
        return roomSectionItem;
    }
}
