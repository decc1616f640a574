/*
 * Switches fragment by id and reports whether syncing is under way.
 */
package com.app.android.homepad.pro.listener;

public interface ProtabSwitchListener {
    void switchFragment(int id);

    void isSyncking(boolean isSyncking);
}
