/*
 * Reports whether Nestor applies: only region code 1 consults the company details flag, and every
 * other region returns false.
 */
package com.app.android.homepad.pro.utils

import android.content.Context
import com.app.android.homepad.pro.helper.Global
import com.app.android.homepad.pro.pdf.CompanyDetails

object NestorBehavior {
    var nestorActivated = false

    fun isNestorActivated(ctx: Context): Boolean {
        if (1 == Global.SELECTED_REGION_CODE) {
            val companyDetails = CompanyDetails.getInstance(ctx).companyDetails
            return companyDetails.is_go_nestor_enabled
        }
        return false
    }
}
