/*
 * Callback carrying the index and object of a deleted tenant entry.
 */
package com.app.android.homepad.pro.pickers;

public interface OnTenantDeleteListener {
    void onTenatDeleted(int index, Object object);
}
