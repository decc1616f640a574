/*
 * Keeps one process-wide list of cleaning categories with a parallel indexer and notifies
 * registered list adapters on change. addGeneralCleaning appends and notifies; setCleaning inserts
 * at a position and renumbers the indexer without notifying. getCleaning finds the indexer slot
 * holding the given value and returns the category at that slot number. releaseInstance drops the
 * store, so the next getInstance starts empty.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.listener.OnCategoryActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cleaning category store. cleanIndexer slot i holds the position in cleaningList of
 * the i-th category.
 */
public class GeneralCleaningProperty implements GeneralCleningPropertyImpl {
    private static GeneralCleaningProperty mCleaningProperty;
    List<PI_configured_cleaning_categories> cleaningList = new ArrayList<PI_configured_cleaning_categories>();
    List<Integer> cleanIndexer = new ArrayList<Integer>();
    /**
     * Any object may be added; only ArrayAdapter and BaseExpandableListAdapter entries are
     * notified.
     */
    List<Object> adapterList = new ArrayList<Object>();
    private OnCategoryActions mOnCategoryActions;

    public static GeneralCleaningProperty getInstance() {
        if (mCleaningProperty == null) {
            mCleaningProperty = new GeneralCleaningProperty();
        } else {
            return mCleaningProperty;
        }
        return mCleaningProperty;
    }

    public static void releaseInstance() {
        mCleaningProperty = null;
    }

    private GeneralCleaningProperty() {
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
    public void addGeneralCleaning(PI_configured_cleaning_categories pi_configured_cleaning_categories) {
        cleaningList.add(pi_configured_cleaning_categories);
        // Records the new item's position; as long as there are only appends, slot i holds i.
        cleanIndexer.add(cleaningList.size() - 1);
        updateAdapterDatasetChanged();
    }

    public void setCleaning(int index, PI_configured_cleaning_categories pi_configured_cleaning_categories) {
        // Inserts at index and shifts later items, adding a matching indexer entry, without
        // notifying adapters.
        this.cleaningList.add(index, pi_configured_cleaning_categories);
        // index must lie between 0 and the list size, or List.add throws. With indexer [0,1,2] and
        // index 1, inserting gives [0,1,1,2], and increaseIndxer bumps the later slots to
        // [0,1,2,3], so every slot again matches its item.
        cleanIndexer.add(index, index);
        increaseIndxer(index);
    }

    private int getPositionOfIndex(int position) {
        // Throws IndexOutOfBoundsException for a slot out of range; the -1 check fires only if -1
        // was stored.
        int index = cleanIndexer.get(position);
        if (index == -1) {
            throw new ArrayIndexOutOfBoundsException("item position should not be -1");
        }
        return index;
    }

    private void decreeseIndexer(int atIndex) {
        // Subtracts one from every slot after atIndex and leaves atIndex unchanged.
        int validIterationCount = cleanIndexer.size() - atIndex - 1;
        for (int i = 0; i < validIterationCount; i++) {
            int index = cleanIndexer.get(atIndex + i + 1);
            index = index - 1;
            cleanIndexer.set(atIndex + i + 1, index);
        }
    }

    private void increaseIndxer(int atIndex) {
        // Adds one to every slot after atIndex; setCleaning calls it once the new slot is in
        // place.
        int validIterationCount = cleanIndexer.size() - atIndex - 1;
        for (int i = 0; i < validIterationCount; i++) {
            int index = cleanIndexer.get(atIndex + i + 1);
            index = index + 1;
            cleanIndexer.set(atIndex + i + 1, index);
        }
    }

    public int getIndexerPosition(int position) {
        // Throws ArrayIndexOutOfBoundsException when no slot holds position; indexOf compares
        // Integer values.
        int index = cleanIndexer.indexOf(new Integer(position));
        if (index == -1) {
            throw new ArrayIndexOutOfBoundsException("this item is not there in Indexer " + position);
        }
        return index;
    }

    public OnCategoryActions getCategoryActionLister() {
        return mOnCategoryActions;
    }

    public void setCategoryActionLister(OnCategoryActions mOnCategoryActions) {
        this.mOnCategoryActions = mOnCategoryActions;
    }

    @Override
    public PI_configured_cleaning_categories getCleaning(int index) {
        // position is the slot whose stored value equals index; while the indexer stays
        // [0,1,2,...], getCleaning(2) returns the third category.
        int position = getIndexerPosition(index);
        return cleaningList.get(position);
    }

    @Override
    public List<PI_configured_cleaning_categories> getAllCategories() {
        return cleaningList;
    }
}
