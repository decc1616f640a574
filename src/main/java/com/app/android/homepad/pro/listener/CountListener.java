/*
 * Reports counts for an id, passing i and imageCount as separate values.
 */
package com.app.android.homepad.pro.listener;

public interface CountListener {
    void count(int id, int i, int imageCount);
}
