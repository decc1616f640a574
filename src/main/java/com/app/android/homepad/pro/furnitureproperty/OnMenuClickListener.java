/*
 * Menu callbacks: save data, noting whether a service asked, and reload from the database.
 */
package com.app.android.homepad.pro.furnitureproperty;

public interface OnMenuClickListener {
    void onSaveData(boolean fromService);
    void getDataFromDataBase();

}
