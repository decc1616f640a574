/*
 * Operations for a store of inspection keys and their defects, kept both per key and as one flat
 * list in which each key is followed by its defects. Also registers list adapters to refresh when
 * that data changes.
 */
package com.app.android.homepad.pro.propertyinspection;

import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;

import java.util.List;

public interface KeyPropertyImpl {

    void addKey(PI_keys pi_keys);

    void deleteKey(PI_keys pi_keys);

    void deleteKey(int position);

    void addKeyDefect(int keyposition, PI_key_defects pi_key_defects);

    void deleteKeyDefect(int position, PI_key_defects key_defects);

    boolean deleteKeyDefect(int keyposition, int defpos);

    void deleteKeyDefectFromCommentSection(int keypostion, int defectindex);

    PI_keys getKey(int position);


    PI_key_defects getDefect(int keyposition, int defectposition);

    List<PI_keys> getAllKeys();

    List<PI_key_defects> getAllDefectsForKey(int poistion);

    List<PropertySection> getAllItems();

    List<PropertySection> getAllKeysForMenu();

    void registerAdatper(Object ada);

    void unregisterAdapter(Object ada);

    void updateAdapterDatasetChanged();
}
