/*
 * Room and key callbacks: adding or duplicating rooms, key edits and moves, and saving a room on
 * delete.
 */
package com.app.android.homepad.pro.listener;

import com.app.android.homepad.pro.dao.Rooms;

public interface OnKeyActions {

	/**
	 * Takes many booleans by position only, so calls must keep their exact order; swapping two
	 * adjacent flags still compiles but changes behaviour.
	 */
	void onAddDuplicateRoom(Rooms rooms, String name, boolean is_first_screen,
							boolean call_initializeGUI, boolean saveLocaly,
							boolean callStartAsync, boolean roomEdit,
							boolean addDuplicateRoom, boolean selectedRoom,
							boolean updateDuplicateRoom,boolean awsSync,
							boolean calculate_size, boolean is_live);

    void onKeyAdd();

    void onKeyCounterChange(int id, int key_id);

    void onKeyDescriptionChange(int id, String desc, int key_id);

    void onKeyPositionChanged();

    void onKeyPositionChanged(int dragPosition, int dropPosition);

    void onKeyTitleChange(int position, String title);

    void onRoomAdd(int position, int comp_id);

    void saveSingleRoomOnDelete(Rooms selectedRoom);

}
