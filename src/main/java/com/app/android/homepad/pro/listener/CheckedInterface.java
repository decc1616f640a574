/*
 * Reports that the item at a position became checked or unchecked.
 */
package com.app.android.homepad.pro.listener;

public interface CheckedInterface {
    void isChecked(int position, boolean isChecked);

}
