/*
 * Holds the auth methods and password, and both must be set before they are read.
 */
package com.app.android.homepad.pro.entities.webservices.login

class Identity() {
    lateinit var methods: List<String>
    lateinit var password: Password
}
