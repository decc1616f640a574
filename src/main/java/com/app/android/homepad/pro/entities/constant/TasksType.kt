/*
 * Fixed integer codes for parent types, numbered one to four.
 */
package com.app.android.homepad.pro.entities.constant

object TasksType {
    val PARENT_TYPE_KEY = 1
    val PARENT_TYPE_COUNTER = 2
    val PARENT_TYPE_ROOM = 3
    val PARENT_TYPE_ELEMENT = 4
}
