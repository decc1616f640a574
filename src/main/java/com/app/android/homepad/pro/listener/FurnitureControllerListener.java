/*
 * Declares no methods, so it serves only as a type to implement or reference.
 */
package com.app.android.homepad.pro.listener;

public interface FurnitureControllerListener {
}
