package com.app.android.homepad.pro.wheel.widget;

/**
 * Told when the user starts turning a wheel and when the wheel has come to rest.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
