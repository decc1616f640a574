package com.app.android.homepad.pro.model;

/**
 * A counter (meter) entry of CounterSectionItem; its title names the tile.
 */
public class CounterItems {

    private String title;

    public String getTitle() {
        return title;
    }
}
