/*
 * A list entry that never acts as a section and has no title.
 */
package com.app.android.homepad.pro.adapter;

public class Tanents implements Item {

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
