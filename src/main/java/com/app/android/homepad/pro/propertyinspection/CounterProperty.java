/*
 * Keeps one process-wide store of meter entries in three parallel lists, counterList, menu and
 * counterItems, plus counterIndexer, whose slot i holds the position in counterItems of the i-th
 * meter. addCounters appends to all four lists, and deleteCounter(int) removes the same slot from
 * each and deletes the entry's snapshot file on the way. Both then notify every registered
 * ArrayAdapter or BaseExpandableListAdapter. The getters return the live lists, so a caller's
 * changes reach the store directly. releaseInstance drops the store, and the next getInstance
 * starts empty.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.OnCounterActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CounterProperty implements CounterPropertyImpl {
    private static CounterProperty mCounterProperty;
    List<PI_meters> counterList = new ArrayList<PI_meters>();
    List<Integer> counterIndexer = new ArrayList<Integer>();
    List<PropertySection> counterItems = new ArrayList<PropertySection>();
    /**
     * Any object may be added; updateAdapterDatasetChanged notifies only ArrayAdapter and
     * BaseExpandableListAdapter entries and skips the rest.
     */
    List<Object> adapterList = new ArrayList<Object>();
    List<PropertySection> menu = new ArrayList<PropertySection>();
    private OnCounterActions mOnCounterActions;

    /**
     * Created lazily on the first call; both branches return the same held instance.
     */
    public static CounterProperty getInstance() {
        if (mCounterProperty == null) {
            mCounterProperty = new CounterProperty();
        } else {
            return mCounterProperty;
        }
        return mCounterProperty;
    }

    public static void releaseInstance(){
        mCounterProperty = null;
    }

    private CounterProperty() {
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
        for (Object ob : adapterList) {
            if (ob instanceof ArrayAdapter<?>) {
                ((ArrayAdapter<?>) ob).notifyDataSetChanged();
            } else if (ob instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) ob).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteCounter(PI_meters item) {

    }

    @Override
    public void addCounters(PI_meters pi_meters) {
        counterItems.add(pi_meters);
        counterList.add(pi_meters);
        menu.add(pi_meters);
        // counterItems only grows here, so slot i holds i until a deletion shifts later slots
        // down.
        counterIndexer.add(counterItems.size() -1);
        updateAdapterDatasetChanged();
    }

    @Override
    public void deleteCounter(int index) {
        // index is a slot in counterList, menu and counterIndexer. The counterItems position is
        // read before anything is removed, and decreeseIndexer runs before the slot is dropped.
        // With indexer [0,1,2] and index 1, item 1 is removed, later slots drop to [0,1,1], and
        // removing slot 1 leaves [0,1], matching the two remaining items.
        int lastPositionOfIndex = getPositionOfIndex(index);
        counterItems.remove(lastPositionOfIndex);
        PI_meters propertySection = counterList.get(index);
        if (propertySection != null && propertySection.getSnapShot_path() != null) {
            String roomPath = propertySection.getSnapShot_path();
            // A blank path is skipped, so no file is deleted and Global.photos stays unchanged.
            if (roomPath != null && roomPath.trim().length() > 0) {
                delete(propertySection.getSnapShot_path(), "Counters");
            }
        }
        counterList.remove(index);
        menu.remove(index);
        decreeseIndexer(index);
        counterIndexer.remove(index);
        updateAdapterDatasetChanged();
    }

    @Override
    public List<PI_meters> getAllKeys() {
        return counterList;
    }

    @Override
    public List<PropertySection> getAllItems() {
        return counterItems;
    }


    @Override
    public PI_meters getCounter(int index) {
        return null;
    }

    // returns the indexer slot that holds the given item position
    public int getIndexerPosition(int position) {
        // Reverse lookup that finds the slot whose stored position equals position; indexOf
        // compares Integer values. With indexer [0,1,3], position 3 gives slot 2.
        int index = counterIndexer.indexOf(new Integer(position));
        if (index == -1) {
            throw new ArrayIndexOutOfBoundsException("this item is not there in Indexer " + position);
        }
        return index;
    }

    // returns the item position stored at the given indexer slot
    private int getPositionOfIndex(int position) {
        // List.get throws IndexOutOfBoundsException for a slot out of range; the -1 check fires
        // only if -1 was stored.
        int index = counterIndexer.get(position);
        if (index == -1) {
            throw new ArrayIndexOutOfBoundsException("item position should not be -1");
        }
        return index;
    }

    private void decreeseIndexer(int atIndex) {
        // Shifts every slot after atIndex down by one and leaves atIndex itself unchanged. With
        // size 4 and atIndex 1, slots 2 and 3 change.
        int validIterationCount = counterIndexer.size() - atIndex - 1;
        for (int i = 0; i < validIterationCount; i++) {
            int index = counterIndexer.get(atIndex + i + 1);
            index = index - 1;
            counterIndexer.set(atIndex + i + 1, index);
        }
    }

    private void increaseIndxer(int atIndex) {
        // Mirror of decreeseIndexer: adds one to every slot after atIndex.
        int validIterationCount = counterIndexer.size() - atIndex - 1;
        for (int i = 0; i < validIterationCount; i++) {
            int index = counterIndexer.get(atIndex + i + 1);
            index = index + 1;
            counterIndexer.set(atIndex + i + 1, index);
        }
    }


    @Override
    public List<PropertySection> getAllKeysForMenu() {
        return menu;
    }


    public OnCounterActions getCounterActionLister() {
        return mOnCounterActions;
    }

    public void setCounterActionLister(OnCounterActions mOnCategoryActions) {
        this.mOnCounterActions = mOnCategoryActions;
    }

    public void delete(String fileName, String type) {
        // The path is deleted when it exists; Global.photos drops by one when the path existed and
        // the count was above 0.
        File folder = new File(fileName);
        if (folder.exists()){
            folder.delete();
            if(Global.photos>0){
            int pic = Global.photos-1;
                Global.photos = pic;
            }
        }
    }

}
