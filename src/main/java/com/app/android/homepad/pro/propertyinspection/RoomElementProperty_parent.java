/*
 * Keeps a room's elements and their defects in one flat display list, where each element is
 * followed by its defects, next to a list of the elements alone and an indexer from each element's
 * ordinal to its position in the flat list. Elements are appended at the end, while a defect is
 * inserted after its element's existing defects and every later indexer entry then moves down one
 * slot. Public lookups take an element's flat position and turn it back into an ordinal through
 * the indexer. Adding an element, or a defect through addRoomElementDefect, ends by notifying the
 * registered list adapters.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.OnKeyActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomElementProperty_parent implements RoomElementPropertyImpl {

    private OnKeyActions mOnKeyActions;

    /**
     * Elements in insertion order; an element's index here is its ordinal, the same index used in
     * elementIndexer.
     */
    List<RoomElements> roomElementList = new ArrayList<RoomElements>();
    // position of each element inside elementItems
    List<Integer> elementIndexer = new ArrayList<Integer>();
    /**
     * Example: element A with two defects, then element B, gives [A, a1, a2, B] and an indexer of
     * [0, 3].
     */
    List<PropertySection> elementItems = new ArrayList<PropertySection>();
    List<Object> adapterList = new ArrayList<Object>();
    List<PropertySection> menu = new ArrayList<PropertySection>();

    /**
     * Empties each element's defects before clearing the lists; registered adapters stay in place
     * and are not notified.
     */
    public void clearAllData() {
        for (RoomElements roomElementItem : roomElementList) {
            roomElementItem.deleteAllDefects();
        }
        roomElementList.clear();
        elementIndexer.clear();
        elementItems.clear();
        menu.clear();
    }

    @Override
    public void addRoomElement(RoomElements roomElement) {

        elementItems.add(roomElement);
        roomElementList.add(roomElement);
        menu.add(roomElement);
        // The element was just appended, so its flat position is the last index: after [A, a1,
        // a2], B lands at 3.
        elementIndexer.add(elementItems.size() - 1);
        updateAdapterDatasetChanged();
    }

    /**
     * Appends to the end of the flat list and to the last added element without touching the
     * indexer, so positions stay right only while that element ends the flat list; throws if no
     * element has been added yet.
     */
    public void addDefect(RoomElementDefects defect){
        elementItems.add(defect);
        roomElementList.get(roomElementList.size() - 1).addDefect(defect);
    }

    @Override
    public void addRoomElementDefect(int elementIndex, RoomElementDefects defect) {
        // elementIndex is a flat position; the lookup throws when no element starts there.
        int keyIndex = getIndexerPosition(elementIndex);
        // The defect keeps its owner's ordinal, not its flat position.
        defect.setRoomItemIndex(keyIndex);
        // The position is computed before the element's defect list grows, so the defect lands
        // right after the existing ones.
        elementItems.add(getPostionToAddDefect(elementIndex), defect);
        roomElementList.get(keyIndex).addDefect(defect);
        // Later elements move down one slot: indexer [0, 3] after a defect on ordinal 0 becomes
        // [0, 4].
        increaseIndxer(keyIndex);
        updateAdapterDatasetChanged();

        if (Global.imageCountListener != null)
            Global.imageCountListener.addRoomDefectCount();
    }

    @Override
    public boolean deleteRoomElementDefect(int elementIndex, int defectIndex, boolean isDelete) {
        return false;
    }

    @Override
    public boolean deleteroomElementDefectFromCommentSection(int elementIndex, int defectIndex, boolean isDelete) {
        return false;
    }

    @Override
    public void deleteroomElementComplementFromPopup(int elementIndex, int complementIndex) {
        // The lookup throws for a position that is not an element, so the refresh runs only for a
        // valid one.
        int value = getIndexerPosition(elementIndex);
        updateAdapterDatasetChanged();
    }

    public void delete(String filePath, String message) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            if (Global.photos > 0) {
                Global.photos--;
            }
        }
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
     * Returns -1 for an ordinal past the indexer's end, but throws if a stored position is -1.
     */
    private int getPositionOfIndex(int indexerPosition) {
        int listSize = elementIndexer.size();
        int position = -1;
        if (listSize > indexerPosition) {
            position = elementIndexer.get(indexerPosition);
            if (position == -1)
                throw new ArrayIndexOutOfBoundsException("item position should not be -1");
        }
        return position;
    }

    /**
     * Subtracts one from every entry after the given ordinal: [0, 4, 6] with ordinal 0 becomes [0,
     * 3, 5].
     */
    private void decreeseIndexer(int filed) {
        int size = elementIndexer.size() - filed - 1;
        int value;
        for (int i = 0; i < size; i++) {
            value = filed + i + 1;
            value = elementIndexer.get(value);
            value--;
            elementIndexer.set((filed + i + 1), value);
        }
    }

    private void increaseIndxer(int field) {
        int field_value;
        int size = elementIndexer.size() - field - 1;
        for (int i = 0; i < size; i++) {
            field_value = field + i + 1;
            field_value = elementIndexer.get(field_value);
            field_value++;
            elementIndexer.set((field + i + 1), field_value);
        }
    }

    /**
     * A linear indexOf over stored positions, so only an element's exact flat position maps to an
     * ordinal; a defect's position throws.
     */
    public int getIndexerPosition(int itemPostion) {
        int newpostion = elementIndexer.indexOf(new Integer(itemPostion));
        if (newpostion == -1) {
            throw new ArrayIndexOutOfBoundsException("this item is not there in Indexer " + itemPostion);
        }
        return newpostion;
    }

    private int getKeyIndexerDefect(int elementIndex) {
        RoomElementDefects temp = (RoomElementDefects) elementItems.get(elementIndex);
        int keyIndex = temp.getRoomItemIndex();
        keyIndex = getIndexerPosition(keyIndex);
        return keyIndex;
    }

    /**
     * Subtracts the defect's stored room item index and one from its flat position: position 7
     * with a stored 5 gives 1.
     */
    private int getDefectPostionInKey(int defectIndex) {
        int defectPos;
        defectPos = defectIndex - ((RoomElementDefects) elementItems.get(defectIndex)).getRoomItemIndex();
        defectPos = defectPos - 1;
        return defectPos;
    }

    /**
     * Position just past the element's defects: an element at 3 with two defects gives 3 + 2 + 1 =
     * 6. A defect at elementIndex throws ClassCastException.
     */
    private int getPostionToAddDefect(int elementIndex) {
        int itemPos = ((RoomElements) elementItems.get(elementIndex)).getAllDefects().size();
        itemPos = itemPos + elementIndex + 1;
        return itemPos;
    }

    /**
     * An out-of-range index is also caught and reported as false.
     */
    public boolean deleteAllDefectForElement(int elementIndex, boolean isDelete) {
        try {
            // fails when the item at this position is not an element
            RoomElements element = (RoomElements) elementItems.get(elementIndex);
            deleteAllDefectsOf(elementIndex, isDelete);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void deleteAllDefectsOf(int elementIndex, boolean isDelete) {
    }

    private void deletePhotoTrackData(RoomElements element, int index) {
    }

    private void deleteRemarkTrackData(RoomElements element) {
    }

    @Override
    public RoomElements getRoomElement(int itemPostion) {
        int index = getIndexerPosition(itemPostion);
        return roomElementList.get(index);
    }

    @Override
    public void deleteRoomElementDefect(int elementIndex, RoomElementDefects defect) {

    }

    @Override
    public RoomElementDefects getRoomElementDefect(int elementIndex, int defectIndex) {
        return null;
    }

    @Override
    public List<RoomElementDefects> getAllRoomElementDefectsForElement(int elementIndex) {
        int keyIndex = getIndexerPosition(elementIndex);
        RoomElements element = roomElementList.get(keyIndex);
        return element.getAllDefects();
    }

    @Override
    public List<RoomElementCompliments> getAllRoomElementComplementForElement(int elementIndex) {
        return null;
    }

    @Override
    public List<RoomElements> getAllRoomElement() {
        // The live list, so changes made through it skip the indexer and the adapters.
        return roomElementList;
    }

    @Override
    public List<PropertySection> getAllItems() {
        return elementItems;
    }

    @Override
    public List<PropertySection> getAllRoomElementForMenu() {
        return null;
    }


    @Override
    public void deleteRoomElement(int itemPostion) {

    }

    @Override
    public void deleteRoomElement(RoomElements element) {

    }

}
