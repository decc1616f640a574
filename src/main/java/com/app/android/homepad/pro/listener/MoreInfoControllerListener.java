/*
 * Single callback asking the implementer to close.
 */
package com.app.android.homepad.pro.listener;

public interface MoreInfoControllerListener {

    void close();
}
