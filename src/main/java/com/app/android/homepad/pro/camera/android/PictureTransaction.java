package com.app.android.homepad.pro.camera.android;

/**
 * Stand-in for one picture request of an in-app camera. Photos are taken through the system camera
 * intent (ImageCaptureController), so nothing uses this beyond holding a field of this type.
 */
public class PictureTransaction {
}
