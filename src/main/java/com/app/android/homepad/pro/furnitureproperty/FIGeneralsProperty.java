/*
 * Holds a section's title and enabled flag for the FurnitureSection contract, with plain getters
 * and setters; enable starts false because the constructor sets only the title.
 */
package com.app.android.homepad.pro.furnitureproperty;

public class FIGeneralsProperty implements FurnitureSection {

    String title;
    boolean enable;

    public FIGeneralsProperty(String title){
        this.title = title;

    }

    @Override
    public String getSectionTitle() {
        return title;
    }

    @Override
    public void setSectionTitle(String title) {
         this.title = title;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean getEnable() {
       return enable;
    }
}
