/*
 * Tells the implementer to make the signature visible or invisible.
 */
package com.app.android.homepad.pro.listener;

public interface SignVisibilityListener {
	public void signVisible();
	public void signInvisible();
}
