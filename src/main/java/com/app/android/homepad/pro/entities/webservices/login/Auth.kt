/*
 * Holds the Identity that PostLoginVolley serializes inside the login request body.
 */
package com.app.android.homepad.pro.entities.webservices.login

class Auth(var identity : Identity)
