/*
 * Holds a room's furniture as a flat item list, a parallel list of descriptions, a furniture list
 * and an indexer from each item's ordinal to its flat position, shared through a lazily created
 * single instance. Adding furniture appends to all four and records the new position. Deleting by
 * ordinal removes up to three image files, drops the item from each list and shifts later indexer
 * entries down. Since only furniture enters the flat list through these methods, each indexer
 * entry equals its own index. Both add and delete end by notifying registered list adapters.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.OnKeyActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 家具类
 */
public class RoomFurnitureProperty implements RoomFurniturePropertyImpl {

    /**
     * Filled by getInstance and dropped by releaseInstance, after which the next getInstance
     * builds a new, empty store.
     */
    private static RoomFurnitureProperty mRoomFurnitureProperty;
    private OnKeyActions mOnKeyActions;
    private OnKeyActions mOnFurnitureActions;

    List<RoomFurniture> roomFurnitureList = new ArrayList<RoomFurniture>();
    // position of each furniture inside furnitureItems
    List<Integer> furnitureIndexer = new ArrayList<Integer>();
    /**
     * Furniture in the same order as roomFurnitureList.
     */
    List<PropertySection> furnitureItems = new ArrayList<PropertySection>();
    /**
     * Descriptions kept index for index with furnitureItems; a null description is stored as an
     * empty string so both lists keep the same length.
     */
    List<String> furnitureItems_descr = new ArrayList<String>();
    List<Object> adapterList = new ArrayList<Object>();
    List<PropertySection> menu = new ArrayList<PropertySection>();

    public static RoomFurnitureProperty getInstance() {
        if (mRoomFurnitureProperty != null) {
            return mRoomFurnitureProperty;
        } else {
            mRoomFurnitureProperty = new RoomFurnitureProperty();
            return mRoomFurnitureProperty;
        }
    }

    public static void releaseInstance() {
        mRoomFurnitureProperty = null;
    }

    public void setFurnitureActionLister(OnKeyActions event) {
        this.mOnFurnitureActions = event;
    }

    public OnKeyActions getFurnitureActionLister() {
        return this.mOnFurnitureActions;
    }

    /**
     * Clears the data lists and indexer but keeps registered adapters and the menu list, and
     * notifies no adapter.
     */
    public void clearAllData() {
        roomFurnitureList.clear();
        furnitureIndexer.clear();
        furnitureItems.clear();
        furnitureItems_descr.clear();
    }

    @Override
    public void addRoomFurniture(RoomFurniture roomFurniture) {
        furnitureItems.add(roomFurniture);
        if (roomFurniture.getDescription() != null) {
            furnitureItems_descr.add(roomFurniture.getDescription());
        } else {
            furnitureItems_descr.add("");
        }
        roomFurnitureList.add(roomFurniture);
        // New furniture sits at the last flat position, so the third item gets 2.
        furnitureIndexer.add(furnitureItems.size() - 1);
        updateAdapterDatasetChanged();
    }

    public void addTitle(int furnitureIndex, String title) {
    }

    @Override
    public void deleteRoomFurniture(RoomFurniture furniture) {

    }

    @Override
    public void deleteRoomFurniture(int furnitureIndex) {

        // furnitureIndex is an ordinal; the indexer turns it into the flat position used for the
        // item and description lists.
        int position = getPositionOfIndex(furnitureIndex);

        RoomFurniture furniture = roomFurnitureList.get(furnitureIndex);

        if (furniture != null) {
            String image1 = furniture.getImage1();
            String image2 = furniture.getImage2();
            String image3 = furniture.getImage3();

            // A path must be longer than one character, so null, empty and one-character paths are
            // skipped.
            if (image1 != null && image1.length() > 1)
                delete(image1, "Room Furniture");
            if (image2 != null && image2.length() > 1)
                delete(image2, "Room Furniture");
            if (image3 != null && image3.length() > 1)
                delete(image3, "Room Furniture");
        }

        // Removing by position from the flat and description lists and by ordinal from the
        // furniture list keeps all three aligned.
        furnitureItems.remove(position);
        furnitureItems_descr.remove(position);
        roomFurnitureList.remove(furnitureIndex);
        // Later entries are shifted before this entry is removed, so the loop starts from the
        // right ordinal: [0, 1, 2] deleting 1 becomes [0, 1, 1] and then [0, 1].
        decreeseIndexer(furnitureIndex);
        furnitureIndexer.remove(furnitureIndex);
        updateAdapterDatasetChanged();
    }

    /**
     * Walks the defects from last to first, removing each from the element and from the flat list
     * by identity and moving later indexer entries down one per defect; counting down keeps the
     * index valid if getAllDefects hands back the list being shrunk. Throws ClassCastException
     * when the item is not a RoomElements.
     */
    private void deleteAllDefectsOf(int furnitureIndex) {
        int position = getPositionOfIndex(furnitureIndex);
        RoomElements roomItem = (RoomElements) furnitureItems.get(position);
        List<RoomElementDefects> roomItemDefects = roomItem.getAllDefects();
        for (int i = roomItemDefects.size() - 1; i >= 0; i--) {
            RoomElementDefects defect = roomItemDefects.get(i);
            roomItem.getAllDefects().remove(defect);
            furnitureItems.remove(defect);
            decreeseIndexer(furnitureIndex);
        }
    }

    @Override
    public RoomFurniture getRoomFurniture(int furnitureIndex) {
        int index = getIndexerPosition(furnitureIndex);
        return roomFurnitureList.get(index);
    }

    @Override
    public List<RoomFurniture> getAllRoomFurniture() {
        return roomFurnitureList;
    }

    @Override
    public List<PropertySection> getAllItems() {
        return furnitureItems;
    }

    @Override
    public void registerAdatper(Object adapter) {
        adapterList.add(adapter);
    }

    @Override
    public void unregisterAdapter(Object adapter) {
        adapterList.remove(adapter);
    }

    @Override
    public void updateAdapterDatasetChanged() {
        for (Object adapter : adapterList) {
            if (adapter instanceof ArrayAdapter) {
                ((ArrayAdapter) adapter).notifyDataSetChanged();
            } else if (adapter instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * Has no bounds check, so an ordinal outside the indexer throws IndexOutOfBoundsException from
     * the list.
     */
    private int getPositionOfIndex(int indexerPosition) {
        int position = furnitureIndexer.get(indexerPosition);
        if (position == -1)
            throw new ArrayIndexOutOfBoundsException("item position should not be -1");
        return position;
    }

    /**
     * Subtracts one from every indexer entry after the given ordinal.
     */
    private void decreeseIndexer(int filed) {
        int size = furnitureIndexer.size() - filed - 1;
        int value;
        for (int i = 0; i < size; i++) {
            value = filed + i + 1;
            value = furnitureIndexer.get(value);
            value--;
            furnitureIndexer.set((filed + i + 1), value);
        }
    }

    private void increaseIndxer(int field) {
        int field_value;
        int size = furnitureIndexer.size() - field - 1;
        for (int i = 0; i < size; i++) {
            field_value = field + i + 1;
            field_value = furnitureIndexer.get(field_value);
            field_value++;
            furnitureIndexer.set((field + i + 1), field_value);
        }
    }

    /**
     * A linear search of stored positions; throws when no furniture starts at the given flat
     * position.
     */
    public int getIndexerPosition(int itemPostion) {
        int newpostion = furnitureIndexer.indexOf(new Integer(itemPostion));
        if (newpostion == -1) {
            throw new ArrayIndexOutOfBoundsException("this item is not there in Indexer " + itemPostion);
        }
        return newpostion;
    }

    public List<String> getFurnitureTitles() {
        return furnitureItems_descr;
    }

    /**
     * Deletes an existing file and lowers the global photo count, never below zero.
     */
    public void delete(String filePath, String message) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            if (Global.photos > 0) {
                Global.photos--;
            }
        }
    }
}
