/*
 * Callbacks for a click and for showing more information.
 */
package com.app.android.homepad.pro.listener;

public interface IdentificationControllerListener {
    void setClick();

    void setMoreInfo();
}
