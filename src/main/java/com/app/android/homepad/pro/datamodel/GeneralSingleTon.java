/*
 * Holds one shared set of flags for the cleaning, check-made and comment sections, plus a charge
 * value, and keeps a single Split_ExpandableListAdapter in step with them. Every setter stores its
 * value and then calls updateAdapter, which notifies the adapter when one is set. The combined
 * queries OR pairs of flags, and shouldGroupChecked ORs those results together. setSignletOnNull
 * discards the instance, so the next getInstance starts with every flag false, charge 0 and no
 * adapter.
 */
package com.app.android.homepad.pro.datamodel;

import com.app.android.homepad.pro.adapter.Split_ExpandableListAdapter;

public class GeneralSingleTon {

    private static GeneralSingleTon mThisInstance = null;
    private Split_ExpandableListAdapter adapter = null;
    private int chargevalue = 0;
    private boolean isCleaningVariousMisslinMarked = false;

    public boolean hasDefectCleaningVarious() {
        return hasDefectCleaningVarious;
    }

    private boolean hasDefectCleaningVarious = false;
    private boolean isCleaningObjectMarked = false;
    private boolean checkMade = false;
    private boolean generalComments = false;
    private boolean checkMadeChecked = false;
    private boolean checkMadeCommented = false;
    private boolean isManagerCommented = false;
    private boolean isTenantCommented = false;

    private GeneralSingleTon() {

    }

    public static GeneralSingleTon getInstance() {
        return (mThisInstance != null) ? mThisInstance : (mThisInstance = new GeneralSingleTon());
    }


    /**
     * Stores isMarked in isCleaningObjectMarked, not in isCleaningVariousMisslinMarked, and
     * replaces the charge in the same call.
     */
    public void setIsCleaningVariousMarked(boolean isMarked, int chargevalue) {
        isCleaningObjectMarked = isMarked;
        this.chargevalue = chargevalue;
        updateAdapter();
    }

    public void setCleaningVariousMisslinMarked(boolean isChecked) {
        isCleaningVariousMisslinMarked = isChecked;
        updateAdapter();
    }

    public void setHasDefectCleaningVarious(boolean hasDefectCleaningVarious) {
        this.hasDefectCleaningVarious = hasDefectCleaningVarious;
        updateAdapter();
    }

    public boolean isCleaningEnabled() {
        return isCleaningObjectMarked || isCleaningVariousMisslinMarked;
    }

    public int getCharge() {
        return chargevalue;
    }

    public boolean isCleaningObjectEnabled() {
        return isCleaningObjectMarked;
    }

    public boolean isCleaningMiscellaiounsEnabled() {
        return isCleaningVariousMisslinMarked;
    }

    public void setIscheckMadeMarked(boolean isChecked) {
        checkMade = isChecked;
        updateAdapter();
    }

    public boolean isCheckMadeMarked() {
        return checkMade;
    }

    public void setIsGeneralCommentsMarked(boolean isChecked) {
        generalComments = isChecked;
        updateAdapter();
    }

    public boolean isGeneralCommentsMarked() {
        return generalComments;
    }

    /**
     * True when the cleaning object, cleaning miscellaneous, defect, check-made checked,
     * check-made commented, manager comment or tenant comment flag is set. checkMade and
     * generalComments take no part; for example, calling only setIsGeneralCommentsMarked(true)
     * leaves this false.
     */
    public boolean shouldGroupChecked() {
        boolean result = isCleaningEnabled() || hasDefectCleaningVarious || isCheckMadeEnabled() || isGeneralCommentEnable() ? true : false;
        return result;
    }

    /**
     * Replaces any earlier adapter, which is then no longer notified, and refreshes the new one at
     * once so it shows the current flags.
     */
    public void setAdapterForListener(Split_ExpandableListAdapter adapter) {
        this.adapter = adapter;
        updateAdapter();
    }

    public void updateAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public boolean isCheckMadeChecked() {
        return checkMadeChecked;
    }

    public void setCheckMadeChecked(boolean checkMadeChecked) {
        this.checkMadeChecked = checkMadeChecked;
        updateAdapter();
    }

    public boolean isCheckMadeCommented() {
        return checkMadeCommented;
    }

    public void setCheckMadeCommented(boolean checkMadeCommented) {
        this.checkMadeCommented = checkMadeCommented;
        updateAdapter();
    }

    /**
     * Combines checkMadeChecked and checkMadeCommented; the checkMade flag set by
     * setIscheckMadeMarked is separate and not included.
     */
    public boolean isCheckMadeEnabled(){
        return checkMadeCommented || checkMadeChecked;
    }

    public boolean isManagerCommented() {
        return isManagerCommented;
    }

    public void setManagerCommented(boolean managerCommented) {
        this.isManagerCommented = managerCommented;
        updateAdapter();
    }

    public boolean isTenantCommented() {
        return isTenantCommented;
    }

    public void setTenantCommented(boolean tenantCommented) {
        isTenantCommented = tenantCommented;
        updateAdapter();
    }
    /**
     * Combines the tenant and manager comments; the generalComments flag is not part of it.
     */
    public boolean isGeneralCommentEnable(){
        return isTenantCommented || isManagerCommented;
    }
    public static void setSignletOnNull() {
        mThisInstance = null;
    }
}
