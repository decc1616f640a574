package com.app.android.homepad.pro.adapter;

/**
 * Header row of the sectioned config lists: isSection() is always true.
 */
public class SectionItem implements Item {

    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
