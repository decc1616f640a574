/*
 * Reports added counters, counter moves with or without a drag position, and title changes.
 */
package com.app.android.homepad.pro.listener;

public interface OnCounterActions {
	void onCounterAdd();

	void onCounterPositionChanged();

	void onCounterPositionChanged(int dragPosition);

	void onCounterTitleChange(int position, String title);
	
}
