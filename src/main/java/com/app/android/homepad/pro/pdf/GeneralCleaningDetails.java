/*
 * Reads the cleaning configuration and its categories, and turns a configuration's JSON charge
 * field into display text. getInstance refreshes the static session on every call and both query
 * methods use it, so it has to be called first. charges() parses the JSON and looks up charge
 * titles through OutgoingCharges or OwnerChargesList helpers, which are created lazily and kept on
 * the instance. It returns the tenant type and the title joined by two dots.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralCleaningDetails {

    private static GeneralCleaningDetails mGeneralCleaningDetails;

    PI_flat_cleaning_configuration mPI_flat_cleaning_configuration = new PI_flat_cleaning_configuration();
    PI_flat_cleaning_configurationDao mPI_flat_cleaning_configurationDao;

    List<PI_configured_cleaning_categories> catrgories = new ArrayList<>();

    static DaoSession daoSession;
    PI_configured_cleaning_categories mPI_configured_cleaning_categories;
    PI_configured_cleaning_categoriesDao mPI_configured_cleaning_categoriesDao;
    OwnerChargesList mOwnerOutgoingCharges;
    private OutgoingCharges mOutgoingCharges;

    public static GeneralCleaningDetails getInstance(Context context) {

        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                .newSession();

        if (mGeneralCleaningDetails != null) {
            return mGeneralCleaningDetails;
        } else {
            mGeneralCleaningDetails = new GeneralCleaningDetails(context);
            return mGeneralCleaningDetails;
        }
    }

    public static void releaseInstance() {

        if (mGeneralCleaningDetails != null) {
            mGeneralCleaningDetails = null;
        }
    }

    public GeneralCleaningDetails(Context context) {
    }
    /**
     * unique() returns the single configuration for the handover, or null when none exists.
     */
    public PI_flat_cleaning_configuration getCleaningConfig(long id)
    {
        mPI_flat_cleaning_configurationDao=daoSession.getPI_flat_cleaning_configurationDao();
        return mPI_flat_cleaning_configurationDao.queryBuilder().where(PI_flat_cleaning_configurationDao.Properties.Handover_id.eq(id)).unique();
    }
    /**
     * The id is matched against Config_Id, not Handover_id.
     */
    public List<PI_configured_cleaning_categories> getCleaningCategories(long id)
    {
        mPI_configured_cleaning_categoriesDao=daoSession.getPI_configured_cleaning_categoriesDao();
        return mPI_configured_cleaning_categoriesDao.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(id)).list();
    }


    /**
     * Builds "tenantType..title". A null or empty chargetype leaves rettype empty and retTitle
     * null, so the result is "..null". JSON without charge_type or tenant_type throws before
     * rettype is set and gives the same result.
     */
    public String  charges(PI_flat_cleaning_configuration model,Context ctx)
    {
        String str = "";
        String  rettype = "",retTitle = null;

        if (model.getChargetype() != null&& !model.getChargetype().isEmpty()){
            try {
                JSONObject obj = new JSONObject(model.getChargetype());
                String chargeType = obj.getString("charge_type");

                String chargeTenantType = obj.getString("tenant_type");
                // The tenant type is kept even if reading the remaining fields fails
                rettype = chargeTenantType;

                // This branch handles a tcl- code with a non-empty amount. Dashes are removed
                // before a template is chosen, so "tcl-4" becomes "tcl4" and the amount is
                // formatted between the amount-defined label and the currency. A tcl- code that
                // matches none of tcl3, tcl4 or tcl5 leaves the template empty, so the title
                // becomes an empty string.
                if (chargeType != null && obj.getString("amount") != null && obj.getString("amount").length() > 0 && chargeType.contains("tcl-")) {
                    // The helper is built once per instance and reused across calls.
                    if (mOutgoingCharges == null)
                        mOutgoingCharges = new OutgoingCharges(ctx, 1);

                    String title = mOutgoingCharges.getTitleForReffCode(chargeType);

                    int resourceId = ctx.getResources().getIdentifier(chargeType.replace("-", "") + "_message", "string", "com.app.android.homepad.pro");

                    if (chargeType.replace("-", "").contains("tcl3")) {
                        str = "%s%" + SplitViewControllerFragment.paid_by;

                    } else if (chargeType.replace("-", "").contains("tcl4")) {
                        str = SplitViewControllerFragment.amount_defined + " : %s" + Global.curreny;
                    } else if (chargeType.replace("-", "").contains("tcl5")) {
                        str = SplitViewControllerFragment.real_cost + " : %s" + Global.curreny;
                    }


                    chargeType = String.format(str, obj.getString("amount"));
                } else if (chargeType.contains("tcl-")) {
                    if (mOutgoingCharges == null)
                        mOutgoingCharges = new OutgoingCharges(ctx, 1);

                    String title = mOutgoingCharges.getTitleForReffCode(chargeType);
                    chargeType = title;
                } else if (chargeType.contains("ocl-")) {
                    if (mOwnerOutgoingCharges == null)
                        mOwnerOutgoingCharges = new OwnerChargesList(ctx, 1);

                    String title = mOwnerOutgoingCharges.getTitleForReffCode(chargeType);
                    return chargeTenantType + ".." + title;
                }

                // Codes that are neither tcl- nor ocl- pass through unchanged as the title.
                retTitle = chargeType;


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rettype + ".." + retTitle;
    }


}
