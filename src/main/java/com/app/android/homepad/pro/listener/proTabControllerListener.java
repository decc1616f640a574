/*
 * Logs out with an id and description, or hides according to a flag.
 */
package com.app.android.homepad.pro.listener;

public interface proTabControllerListener {
    void logout(int id, String description);

    void hide(boolean isEnable);
}
