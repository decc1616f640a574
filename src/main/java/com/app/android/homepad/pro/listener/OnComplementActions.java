/*
 * Refreshes track or defect text content, sets the complement title, and applies a list selection.
 */
package com.app.android.homepad.pro.listener;

public interface OnComplementActions {

	void refreshTrackContent(String content);

    void refreshDefectTrackContent(String content);

    void setComplementTitle();
    
    /**
     * Takes the selection text, a counter-or-key flag, a complement id and a room id given as a
     * string.
     */
    void setSelection(String listSelection, boolean counterorkey, int complement_id, String id_room);
    
}
