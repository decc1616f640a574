/*
 * Mutable holder of user, company, server and locale details as strings, each starting empty.
 */
package com.app.android.homepad.pro.entities

class UserInfo {

    var appVersion = ""
    var userName = ""
    var userId = ""
    var companyName = ""
    var companyId = ""
    var serverName = ""
    var encryptedPass = ""
    var requestTimestamp = ""
    var country = ""
    var language = ""

}
