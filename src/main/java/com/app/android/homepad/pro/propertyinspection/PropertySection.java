/*
 * Title accessors shared by keys and defects in the flat item list.
 */
package com.app.android.homepad.pro.propertyinspection;

public interface PropertySection {

    String getSectionTitle();

    void setSectionTitle(String title);
}
