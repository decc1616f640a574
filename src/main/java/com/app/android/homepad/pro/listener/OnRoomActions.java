/*
 * Passes the new room description text to the implementer.
 */
package com.app.android.homepad.pro.listener;

public interface OnRoomActions {
    void onRoomDescriptionChange(String text);
}
