package com.app.android.homepad.pro.camera.android;

/**
 * Stand-in for an in-app camera preview. Photos are taken through the system camera intent
 * (ImageCaptureController), so nothing uses this beyond holding a field of this type.
 */
public class CameraView {
}
