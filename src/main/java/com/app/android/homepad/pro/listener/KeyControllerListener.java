/*
 * Opens defect editing or the key comment screen for an id, title and category.
 */
package com.app.android.homepad.pro.listener;

public interface KeyControllerListener {
    void editDefect(int id, String title, int Category_Id);

    void nextScreen_keyComment(int id, String title, int Category_Id);
}
