/*
 * Single callback that asks the implementer to display an accept action.
 */
package com.app.android.homepad.pro.listener;

public interface CanvasListener {
	void displayAccept();
}
