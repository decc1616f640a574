/*
 * Pairs one device record and one user record, each created fresh per instance.
 */
package com.app.android.homepad.pro.entities.webservices

import com.app.android.homepad.pro.entities.DeviceInfo
import com.app.android.homepad.pro.entities.UserInfo

class BackupWebserviceInformation {
    var deviceInfo = DeviceInfo()
    var userInfo = UserInfo()
}
