package com.app.android.homepad.pro.listener;

/**
 * Has separate callbacks for a short press and a long press.
 */
public interface OnHomePressedListener {
	void onHomePressed();                 //To handle press of Home Button
	void onHomeLongPressed();             //To handle long press of Home Button
}
