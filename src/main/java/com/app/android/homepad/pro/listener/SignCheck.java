/*
 * Single callback asking the implementer to check the signature.
 */
package com.app.android.homepad.pro.listener;

public interface SignCheck {
	void checkSign();
}
