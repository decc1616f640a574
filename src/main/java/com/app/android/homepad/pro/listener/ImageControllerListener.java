/*
 * Single callback asking the implementer to dismiss the image editor.
 */
package com.app.android.homepad.pro.listener;

public interface ImageControllerListener {
    void dismiss_editor();
}
