/*
 * Single callback handling back navigation from the split view.
 */
package com.app.android.homepad.pro.listener;

public interface Split_Listeners {
    public void onSplitBack();
}
