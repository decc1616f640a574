/*
 * Holds one shared store of inspection keys and their defects in parallel lists. keysList and menu
 * hold the keys in the same order. keyItems is one flat list in which each key is followed
 * directly by its own defects. keyIndexer maps each keysList index to that key's index in
 * keyItems, and each defect stores its key's flat index. Adding or removing a defect, or removing
 * a key, shifts keyIndexer, rewrites the stored defect indexes through refreshDefectKeyIndexes and
 * then usually notifies the registered adapters. Several delete paths also remove image files and
 * lower the counters in Global.
 */
package com.app.android.homepad.pro.propertyinspection;

import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnKeyActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KeyProperty implements KeyPropertyImpl {

    /**
     * Keys in the order they were added; index i here is the same key as index i of menu and
     * keyIndexer.
     */
    List<PI_keys> keysList = new ArrayList<>();

    //for indexing
    List<Integer> keyIndexer = new ArrayList<>();

    //this list is containg keys along with their defects
    List<PropertySection> keyItems = new ArrayList<>();

    /**
     * Held as Object, so updateAdapterDatasetChanged sorts them by type; the same adapter can be
     * added twice and is then notified twice.
     */
    List<Object> adapterList = new ArrayList<>();

    /**
     * deleteKey removes from this list and keysList by the same index, so both must stay in step.
     */
    List<PropertySection> menu = new ArrayList<>();

    private OnKeyActions mOnKeyActions;


    /**
     * Creates the shared instance on the first call and returns that same one until
     * releaseInstance clears it.
     */
    public static KeyProperty getInstance() {
        if (mKeyProperty != null) return mKeyProperty;
        mKeyProperty = new KeyProperty();
        return mKeyProperty;
    }

    /**
     * The next getInstance then starts from empty lists, with no adapters or listener carried
     * over.
     */
    public static void releaseInstance() {
        mKeyProperty = null;
    }

    /**
     * Keeps registered adapters and the listener and sends no change notification; this method
     * itself deletes no image file and changes no Global counter.
     */
    public void clearAllData() {
        for (PI_keys pi_keys : keysList) {
            pi_keys.deleteAllDefects();
        }
        keysList.clear();
        keyIndexer.clear();
        keyItems.clear();
        menu.clear();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private KeyProperty() {

    }

    @Override
    public void registerAdatper(Object ada) {

        adapterList.add(ada);
    }

    @Override
    public void unregisterAdapter(Object ada) {
        adapterList.remove(ada);
    }

    /**
     * Only ArrayAdapter and BaseExpandableListAdapter entries are notified; any other registered
     * object is skipped.
     */
    @Override
    public void updateAdapterDatasetChanged() {
        for (Object ada : adapterList) {
            if (ada instanceof ArrayAdapter)
                ((ArrayAdapter) ada).notifyDataSetChanged();
            else if (ada instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) ada).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void addKey(PI_keys pi_keys) {
        keyItems.add(pi_keys);
        keysList.add(pi_keys);
        menu.add(pi_keys);
        // The new key is appended with no defects, so its flat index is keyItems.size() - 1; e.g.
        // after key A with two defects, keyItems holds 3 entries and the new key gets index 3.
        keyIndexer.add(keyItems.size() - 1);
        updateAdapterDatasetChanged();
    }

    @Override
    public void deleteKey(PI_keys pi_keys) {

    }

    @Override
    public void deleteKey(int position) {
        // position is a keysList index. The key's flat index is read before its defects are
        // removed; those defects all sit after the key, so itemPosition still points at the key.
        int itemPosition = getPositionOfIndex(position);
        deleteAllDefectsOf(position);
        keyItems.remove(itemPosition);
        PI_keys d = keysList.get(position);
        if (d != null) {
            String p = d.getImage_path();
            if (p != null && p.length() > 0) {
                // Image paths that are empty or null are skipped.
                delete(p);
            }
        }
        keysList.remove(position);
        menu.remove(position);

        // Later keys shift down once more for the key entry itself, before its own slot is
        // dropped; removing first would shift the wrong entries. E.g. keyIndexer [0, 3, 5],
        // deleting key 1 with one defect: [0, 3, 4], then [0, 3, 3], then [0, 3].
        decreeseIndexer(position);
        keyIndexer.remove(position);
        refreshDefectKeyIndexes();

        updateAdapterDatasetChanged();
    }

    /**
     * keyposition is a keysList index. Defects are walked from last to first, so the lower indexes
     * stay valid while entries are removed, and each removal shifts later keys down by one.
     */
    private void deleteAllDefectsOf(int keyposition) {
        int pos = getPositionOfIndex(keyposition);
        PI_keys key = (PI_keys) keyItems.get(pos);
        List<PI_key_defects> defs = key.getAllDefects();
        int length = defs.size() - 1;
        while (length >= 0) {
            PI_key_defects pi = defs.get(length);

            String d1 = pi.getDefect_image1();
            String d2 = pi.getDefect_image2();
            String d3 = pi.getDefect_image3();

            // A defect counts as charged only when its charge type has non-whitespace text; the
            // counter is never taken below zero.
            if (pi.getCharge_type() != null && pi.getCharge_type().trim().length() > 0) {
                if (Global.charges > 0)
                    Global.charges = Global.charges - 1;
            }

            // Paths of one character or less are treated as empty.
            if (d1 != null && d1.length() > 1)
                delete(d1);

            if (d2 != null && d2.length() > 1)
                delete(d2);

            if (d3 != null && d3.length() > 1)
                delete(d3);

            if (Global.remarks > 0)
                Global.remarks = Global.remarks - 1;

            key.getAllDefects().remove(pi);
            // Removes by equality: the first entry in keyItems equal to this defect.
            keyItems.remove(pi);

            decreeseIndexer(keyposition);

            length = length - 1;
        }
    }

    @Override
    public void deleteKeyDefect(int position, PI_key_defects key_defects) {

    }

    /**
     * position is the defect's flat index. This path deletes no image file, changes no Global
     * counter and notifies no adapter.
     */
    public void deleteKeyDefect(int position) {

        int keyPos = getKeyIndexerDefect(position);
        // E.g. key at flat index 2 and defect at 4: keyPos is the keysList index whose keyIndexer
        // value is 2, and defectPos is 4 - 2 - 1 = 1.
        int defectPos = getDefectPostionInKey(position);

        keysList.get(keyPos).deleteDefect(defectPos);
        keyItems.remove(position);

        decreeseIndexer(keyPos);
        refreshDefectKeyIndexes();
    }

    @Override
    public void addKeyDefect(int keyposition, PI_key_defects key_defects) {
        // keyposition is the key's flat index in keyItems; pos is its keysList index, found by
        // searching keyIndexer.
        int pos = getIndexerPosition(keyposition);
        key_defects.setKeyItemIndex(keyposition);
        // The slot is computed before addDefect, so the count read there does not yet include the
        // new defect.
        keyItems.add(getPostionToAddDefect(keyposition), key_defects);
        keysList.get(pos).addDefect(key_defects);
        // Every later key moves one place further down keyItems.
        increaseIndxer(pos);
        refreshDefectKeyIndexes();
        updateAdapterDatasetChanged();

        // The global image-count listener, if set, is told after each change.
        ImageCountListener imageCountListener = Global.imageCountListener;
        if (imageCountListener != null)
            imageCountListener.addcountForComment();
    }

    public void updateList() {
        updateAdapterDatasetChanged();
    }

    /**
     * The defect is located from defpos, its flat index in keyItems. The method returns false and
     * changes nothing when the derived index is past the end of that key's defects.
     */
    @Override
    public boolean deleteKeyDefect(int keyposition, int defpos) {
        int pos = getKeyIndexerDefect(defpos);
        int defpositioninkey = getDefectPostionInKey(defpos);

        if (keysList.get(pos).getAllDefects().size() <= defpositioninkey)
            return false;

        PI_key_defects defect = keysList.get(pos).getAllDefects().get(defpositioninkey);

        if (defect.getCharge_type() != null && defect.getCharge_type().trim().length() > 0) {
            if (Global.charges > 0)
                Global.charges = Global.charges - 1;
        }

        String d1 = defect.getDefect_image1();
        String d2 = defect.getDefect_image2();
        String d3 = defect.getDefect_image3();

        if (d1 != null && d1.length() > 1)
            delete(d1);

        if (d2 != null && d2.length() > 1)
            delete(d2);

        if (d3 != null && d3.length() > 1)
            delete(d3);

        if (Global.remarks > 0)
            Global.remarks = Global.remarks - 1;

        keysList.get(pos).deleteDefect(defpositioninkey);
        keyItems.remove(defpos);
        decreeseIndexer(pos);
        refreshDefectKeyIndexes();
        updateAdapterDatasetChanged();

        ImageCountListener imageCountListener = Global.imageCountListener;
        if (imageCountListener != null)
            imageCountListener.addcountForComment();
        return true;
    }

    /**
     * position is a key's flat index. A value that is no key's index gives -1 from the lookup, and
     * keysList.get then throws.
     */
    @Override
    public PI_keys getKey(int position) {
        position = getIndexerPosition(position);

        return keysList.get(position);
    }

    @Override
    public PI_key_defects getDefect(int keyposition, int defpos) {
        return null;
    }

    /**
     * Takes a keysList index directly, without the keyIndexer lookup used by getKey.
     */
    public PI_keys getDirectKey(int position) {

        return keysList.get(position);
    }

    /**
     * Returns the live list, so a caller's changes alter this store.
     */
    @Override
    public List<PI_keys> getAllKeys() {

        return keysList;
    }

    @Override
    public List<PI_key_defects> getAllDefectsForKey(int poistion) {
        poistion = getIndexerPosition(poistion);
        return keysList.get(poistion).getAllDefects();
    }

    @Override
    public List<PropertySection> getAllItems() {
        return keyItems;
    }

    /**
     * Reverse lookup: a linear search of keyIndexer by value finds the keysList index of the key
     * at a flat index, or -1 if there is none.
     */
    public int getIndexerPosition(int position) {

        return keyIndexer.indexOf(new Integer(position));
    }

    /**
     * Forward lookup from a keysList index to the key's flat index; a stored -1 is rejected with
     * an exception.
     */
    private int getPositionOfIndex(int keyIndexPosition) {
        int position = keyIndexer.get(keyIndexPosition);
        if (position == -1)
            throw new ArrayIndexOutOfBoundsException("item position should not be -1");
        return position;
    }

    //after deleting an item, also change the indexing.
    private void decreeseIndexer(int afterposition) {
        //remove one from the all indexes after postion
        int len = keyIndexer.size() - afterposition - 1;
        // E.g. keyIndexer [0, 2, 5] with afterposition 0 becomes [0, 1, 4]; the entry at
        // afterposition itself is unchanged.
        int i = 0;
        while (i < len) {
            keyIndexer.set(afterposition + 1 + i, keyIndexer.get(afterposition + 1 + i) - 1);
            i = i + 1;
        }
    }

    private void increaseIndxer(int afterposition) {
        //add one to the all indexes after position
        int len = keyIndexer.size() - afterposition - 1;
        // E.g. keyIndexer [0, 2, 5] with afterposition 1 becomes [0, 2, 6].
        int i = 0;
        while (i < len) {
            keyIndexer.set(afterposition + 1 + i, keyIndexer.get(afterposition + 1 + i) + 1);
            i = i + 1;
        }
    }

    //keep each defect's stored key position in line with keyIndexer.
    private void refreshDefectKeyIndexes() {
        // Runs after the indexer shifts, so that getKeyIndexerDefect and getDefectPostionInKey,
        // which read keyItemIndex, match the moved keys.
        for (int i = 0; i < keysList.size(); i++) {
            for (PI_key_defects d : keysList.get(i).getAllDefects()) {
                d.setKeyItemIndex(keyIndexer.get(i));
            }
        }
    }

    //Adding defect after last defect of that key.
    private int getPostionToAddDefect(int keyPostion) {

        // keyPostion is a flat index, so the key is read straight from keyItems; e.g. a key at 2
        // with 3 defects gives 2 + 3 + 1 = 6.
        int array_length = ((PI_keys) keyItems.get(keyPostion)).getAllDefects().size();
        array_length = array_length + keyPostion + 1;  // it is position + 1 because it will give us location after last defect
        return array_length;
    }

    private int getKeyIndexerDefect(int position) {
        // The cast requires position to point at a defect, not a key; the defect's stored flat key
        // index is turned into a keysList index.
        PI_key_defects defects = (PI_key_defects) keyItems.get(position);
        return getIndexerPosition(defects.getKeyItemIndex());
    }

    //position of the defect within the defect list of its key
    private int getDefectPostionInKey(int position) {
        PI_key_defects defects = (PI_key_defects) keyItems.get(position);
        return position - defects.getKeyItemIndex() - 1;
    }

    @Override
    public List<PropertySection> getAllKeysForMenu() {
        return menu;
    }

    @Override
    public void deleteKeyDefectFromCommentSection(int keypostion, int defectindex) {

        //get actual position of key from key indexing variable.
        keypostion = getIndexerPosition(keypostion);
        List<PI_key_defects> defs = keysList.get(keypostion).getAllDefects();

        // defectindex counts within this key's defects, not within keyItems; an index past the end
        // does nothing.
        if (defs.size() > defectindex) {
            PI_key_defects pi = defs.get(defectindex);
            if (pi != null) {
                String d1 = pi.getDefect_image1();
                String d2 = pi.getDefect_image2();
                String d3 = pi.getDefect_image3();

                if (pi.getCharge_type() != null && pi.getCharge_type().trim().length() > 0) {
                    if (Global.charges > 0)
                        Global.charges = Global.charges - 1;
                }

                if (d1 != null && d1.length() > 1)
                    delete(d1);

                if (d2 != null && d2.length() > 1)
                    delete(d2);

                if (d3 != null && d3.length() > 1)
                    delete(d3);
            }
            keysList.get(keypostion).deleteDefect(defectindex);
            keyItems.remove(pi);

            decreeseIndexer(keypostion);
            refreshDefectKeyIndexes();
            updateAdapterDatasetChanged();
            ImageCountListener imageCountListener = Global.imageCountListener;
            if (imageCountListener != null)
                imageCountListener.addcountForComment();
        }
    }

    public void setKeyActionLister(OnKeyActions listener) {
        mOnKeyActions = listener;
    }

    public OnKeyActions getKeyActionLister() {
        return mOnKeyActions;
    }

    public void delete(String path) {
        final File file = new File(path);
        // Global.photos is lowered whenever the file exists, whatever file.delete() returns; a
        // missing file changes nothing.
        if (file.exists()) {
            file.delete();
            if (Global.photos > 0)
                Global.photos = Global.photos - 1;
        }
    }


    /**
     * Created lazily by getInstance and cleared by releaseInstance.
     */
    private static KeyProperty mKeyProperty;
}
