/*
 * Single-method callback whose Finish behaviour each implementer defines.
 */
package com.app.android.homepad.pro.helper;

public interface OnLanguageChange {
    public void Finish();
}
