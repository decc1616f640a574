/*
 * Shows content for a display value, or shows a thumbnail.
 */
package com.app.android.homepad.pro.listener;

public interface ShowListener {
    void show(int display);
    void showThumbnail();
}
