package com.app.android.homepad.pro.datamodel;

import java.util.ArrayList;
import java.util.List;

public class LivingRoomItems {
    public static List<String> roomItems = new ArrayList<>();

    /**
     * Each call resets the shared static list to these entries. "xcv" is added twice, so the
     * list holds duplicates.
     */
    public static List<String> livingRoomItems() {
        roomItems.clear();
        roomItems.add("Floor");
        roomItems.add("Plinth");
        roomItems.add("cvbcv");
        roomItems.add("xcv");
        roomItems.add("tyui");
        roomItems.add("ghj");
        roomItems.add("qwe");
        roomItems.add("asd");
        roomItems.add("xcv");
        roomItems.add("bnm");
        roomItems.add("rty");


        return roomItems;
    }

}
