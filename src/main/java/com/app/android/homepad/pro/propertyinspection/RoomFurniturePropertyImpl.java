/*
 * Contract for a room's furniture store: adding furniture, removing it by object or by position,
 * looking it up, listing it and the flat item list, and refreshing registered list adapters after
 * changes.
 */
package com.app.android.homepad.pro.propertyinspection;

import com.app.android.homepad.pro.dao.RoomFurniture;

import java.util.List;

public interface RoomFurniturePropertyImpl {

    public void addRoomFurniture(RoomFurniture roomElement);

    public void deleteRoomFurniture(RoomFurniture roomElement);

    public void deleteRoomFurniture(int roomElementPosition);

    public RoomFurniture getRoomFurniture(int roomElementPosition);

    public List<RoomFurniture> getAllRoomFurniture();

    public List<PropertySection> getAllItems();

    public void registerAdatper(Object adapter);

    public void unregisterAdapter(Object adapter);

    public void updateAdapterDatasetChanged();
}
