/*
 * Exception subclass that adds no message, cause or fields of its own.
 */
package com.app.android.homepad.pro.exceptionshomepad

class CustomBase64ConvertionException : Exception() {
}
