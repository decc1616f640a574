package com.app.android.homepad.pro.camera.android;

/**
 * Stand-in for the provider of an in-app camera's settings. Photos are taken through the system
 * camera intent, so nothing uses this beyond holding a field of this type.
 */
public interface CameraHostProvider {
}
