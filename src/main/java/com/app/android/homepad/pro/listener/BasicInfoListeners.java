/*
 * Callbacks for going back, showing the split controller and showing a date given as a long time
 * value.
 */
package com.app.android.homepad.pro.listener;

public interface BasicInfoListeners {
	void onBack();
	void showSplitController();
	void showDate(long time);
}
