/*
 * Single callback invoked when image capture is dismissed.
 */
package com.app.android.homepad.pro.listener;

public interface ImageCaptureListener {
    void onDismiss();
}
