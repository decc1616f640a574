/*
 * Shows something and hands over an ImageCaptureListener1 for the implementer to call back.
 */
package com.app.android.homepad.pro.listener;

public interface Observable {
 void show(ImageCaptureListener1 imageCaptureListener);
}
