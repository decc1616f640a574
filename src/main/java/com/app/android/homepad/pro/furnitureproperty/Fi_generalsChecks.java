/*
 * Keeps two flags, cleaning enabled and comments enabled, in one lazily created shared object.
 * getInstance creates it on first use, and cleanInstance drops it, so the next getInstance returns
 * a fresh object with both flags false.
 */
package com.app.android.homepad.pro.furnitureproperty;

import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;

public class Fi_generalsChecks {
    public static Fi_generalsChecks mGeneralsChecks;
    private boolean isCleaningEnabled, isCommentsEnabled;
    private FiExpandablelistAdapter adapter;

    public boolean isCleaningEnabled() {
        return isCleaningEnabled;
    }

    public void setCleaningEnabled(boolean isCleaningEnabled) {
        this.isCleaningEnabled = isCleaningEnabled;
    }

    public boolean isCommentsEnabled() {
        return isCommentsEnabled;
    }

    public void setCommentsEnabled(boolean isCommentsEnabled) {
        this.isCommentsEnabled = isCommentsEnabled;
    }

    public static Fi_generalsChecks getInstance() {
        if (mGeneralsChecks == null)
            mGeneralsChecks = new Fi_generalsChecks();
        return mGeneralsChecks;
    }

    /**
     * Clears only the shared static reference; anyone still holding the old object keeps seeing
     * its values.
     */
    public void cleanInstance(){
        mGeneralsChecks = null;
    }

}
