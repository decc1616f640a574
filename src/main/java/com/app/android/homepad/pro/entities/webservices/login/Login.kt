/*
 * Wraps one Auth value in a property that can be replaced later.
 */
package com.app.android.homepad.pro.entities.webservices.login

class Login(var auth : Auth) {
}
