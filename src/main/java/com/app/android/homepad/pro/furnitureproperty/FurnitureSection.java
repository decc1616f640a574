/*
 * Contract for a titled furniture section that can be switched on or off.
 */
package com.app.android.homepad.pro.furnitureproperty;

public interface FurnitureSection {
    void setSectionTitle(String title);
    String getSectionTitle();
    void setEnabled(boolean enable);
    boolean getEnable();
}
