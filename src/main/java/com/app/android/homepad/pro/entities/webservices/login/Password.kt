/*
 * Immutable wrapper around the one User it is given at construction.
 */
package com.app.android.homepad.pro.entities.webservices.login

class Password (val user : User)
