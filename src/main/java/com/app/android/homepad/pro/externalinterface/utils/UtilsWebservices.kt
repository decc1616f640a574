/*
 * Shared token state, where a token counts as old once its timestamp is an hour past.
 */
package com.app.android.homepad.pro.externalinterface.utils

import java.util.Date

object UtilsWebservices {
    var tokenTimestamp = -1L

    var failureCounter = 0

    fun isTokenTimestampOld() : Boolean {
        val actualDate = Date()

        return tokenTimestamp + 3600000 < actualDate.time
    }
}
