package com.app.android.homepad.pro.model;

/**
 * One complement text offered in the room item list.
 */
public class DataStore {

    private String data;

    public String getData() {
        return data;
    }
}
