/*
 * Declares the operations of a store of room elements and their defects: adding and removing them,
 * looking them up by index, and registering list adapters to be notified after changes.
 * RoomElementProperty implements it over a flat item list in which each element is followed by its
 * defects.
 */
package com.app.android.homepad.pro.propertyinspection;

import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;

import java.util.List;

public interface RoomElementPropertyImpl {

	public void addRoomElementDefect(int roomElementIndex,RoomElementDefects defect);

	public void addRoomElement(RoomElements roomElement);

	public void deleteRoomElement(RoomElements roomElement);

	public void deleteRoomElement(int roomElementIndex);

	public void deleteRoomElementDefect(int roomElementIndex,RoomElementDefects defect);

	/**
	 * Returns whether the defect was removed; the implementation turns failures into false instead
	 * of throwing.
	 */
	public boolean deleteRoomElementDefect(int elementIndex, int defectIndex,boolean isDelTrackChanges);

	public void deleteroomElementComplementFromPopup(int elementIndex,int complementIndex);

	public RoomElements getRoomElement(int elementIndex);

	public RoomElementDefects getRoomElementDefect(int elementIndex,int defectIndex);


	public List<RoomElements> getAllRoomElement();

	public List<RoomElementDefects> getAllRoomElementDefectsForElement(int elementIndex);

	public List<RoomElementCompliments> getAllRoomElementComplementForElement(int elementIndex);

	public List<PropertySection> getAllRoomElementForMenu();

	public List<PropertySection> getAllItems();

	/**
	 * Accepts any object; the implementation notifies only ArrayAdapter and
	 * BaseExpandableListAdapter instances.
	 */
	public void registerAdatper(Object adapter);

	public void unregisterAdapter(Object adapter);

	public void updateAdapterDatasetChanged();

	public boolean deleteroomElementDefectFromCommentSection(int elementIndex,int defectIndex,boolean isDelTrackChanges);

}
