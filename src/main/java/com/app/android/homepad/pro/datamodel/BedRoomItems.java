package com.app.android.homepad.pro.datamodel;

import java.util.ArrayList;
import java.util.List;

public class BedRoomItems {
    public static List<String> roomItems = new ArrayList<>();
    /**
     * Each call resets the shared static list to the same eleven entries and returns it, so
     * repeated calls do not grow it.
     */
    public static List<String> bedRoomItems(){
        roomItems.clear();
        roomItems.add("bedroom");
        roomItems.add("Plinth");
        roomItems.add("bcv");
        roomItems.add("cvbcvb");
        roomItems.add("Floor");
        roomItems.add("ghj");
        roomItems.add("qwe");
        roomItems.add("asd");
        roomItems.add("xcv");
        roomItems.add("bnm");
        roomItems.add("rty");


        return roomItems;
    }

}
