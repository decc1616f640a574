/*
 * Edits charges by id: delete, retitle, retype, set amount, refresh description, update type
 * options and check charges.
 */
package com.app.android.homepad.pro.listener;

public interface OCChargesListener {

    void deleteCharge(int id);

    void saveChargeTitle(int id, String text);

    void saveChargeType(int chargesID, String chargeType);

    /**
     * The amount comes before the id here, unlike saveChargeType, so callers must not swap the
     * arguments.
     */
    void addChargeAmont(String chargeAmont, int chargesID);

    void updateDesc(int chargesID);
    void onUpdateChargeTYpeOptions(int positon,int id);

    boolean checkCharges(String owner_agree, int position) ;
}
