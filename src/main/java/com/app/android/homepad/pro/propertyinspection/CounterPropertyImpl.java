/*
 * Contract for the meter store: adding and deleting entries, registering list adapters to notify
 * on change, and reading the entry, item and menu lists. CounterProperty implements it.
 */
package com.app.android.homepad.pro.propertyinspection;

import com.app.android.homepad.pro.dao.PI_meters;

import java.util.List;

public interface CounterPropertyImpl {

    void deleteCounter(PI_meters item);

    void addCounters(PI_meters pi_meters);

    void deleteCounter(int index);

    void registerAdatper(Object obj);

    void unregisterAdapter(Object obj);

    void updateAdapterDatasetChanged();

    List<PI_meters> getAllKeys();

    List<PropertySection> getAllItems();

    PI_meters getCounter(int index);

    List<PropertySection> getAllKeysForMenu();

}
