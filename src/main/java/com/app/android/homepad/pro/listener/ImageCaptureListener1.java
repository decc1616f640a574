/*
 * Single callback asking the implementer to show the image editor.
 */
package com.app.android.homepad.pro.listener;

public interface ImageCaptureListener1 {
    void showImageEditor();
}
