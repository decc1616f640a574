/*
 * Mutable holder of device details, each stored as text and starting empty.
 */
package com.app.android.homepad.pro.entities

class DeviceInfo {
    var osVersion = ""
    var deviceModel = ""
    var freeStorage = ""
}
