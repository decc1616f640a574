/*
 * Name and password, both empty by default, with a new Domain for each user.
 */
package com.app.android.homepad.pro.entities.webservices.login

class User(
        var password: String = "",
        var name : String = ""
) {
    val domain = Domain()
}
