/*
 * Callbacks from a room list: menu selection with action-mode state, a child row's furniture data
 * with its group, data changes, and cancellation for a room id and key.
 */
package com.app.android.homepad.pro.furnitureproperty;

import com.app.android.homepad.pro.database.RoomFurnitureData;

public interface OnRoomClickListener {
    void onMenuClick(boolean isSelect, boolean isActionModeOn);

    void onChildClick(RoomFurnitureData roomFurnitureData, int groupPosition);

    void onChangeData();
    void onCanceled(int roomId,String key,boolean isAllSelected);
}
