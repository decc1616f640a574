/*
 * Holds a domain name, which is "Default" when none is given.
 */
package com.app.android.homepad.pro.entities.webservices.login

class Domain(
        var name : String = "Default"
)
