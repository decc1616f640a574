/*
 * Opens defect editing or the key comment screen for a room entry, passing an OnComplementActions
 * so the implementer can call back into the caller.
 */
package com.app.android.homepad.pro.listener;

import com.app.android.homepad.pro.dao.Rooms;

public interface Inspection_Living_Room_ControllerListener {
    void editDefect(int id, String title, int Category_Id, boolean isLivingRoom, OnComplementActions defectListRefreshListener);

    /**
     * Adds the selected Rooms object to the editDefect arguments.
     */
    void nextScreen_keyComment(int id, String title, int Category_Id, Rooms selected_RoomObj, boolean isLivingRoom, OnComplementActions defectListRefreshListener);
}
