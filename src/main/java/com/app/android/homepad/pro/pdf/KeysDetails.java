/*
 * Reads the keys for a handover and the defects recorded against each key, and formats a defect's
 * JSON charge field for the report. getInstance refreshes the static session that both queries
 * use, so it must be called before them. The constructor loads the tenant-charge label for the
 * current region from the web localization object, falling back to the local one. It stores the
 * label in the static chareForTenant, which charges() adds to its result.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.OwnerChargesList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.LocalizationService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeysDetails {

    private static KeysDetails mKeysDetails;
    PI_keys mPI_keys;
    PI_keysDao mPI_keysDao;
    List<PI_keys> keyList;
    PI_key_defectsDao mPI_key_defectsDao;
    PI_key_defects mPI_key_defects;
    List<PI_key_defects> defectList = new ArrayList<>();

    private OutgoingCharges mOutgoingCharges;
    OwnerChargesList mOwnerOutgoingCharges;

    JSONObject obj_defect_web,obj_defect_loc;
    /**
     * This label is the default when neither localization source has ChareForTenant. Because the
     * field is static, whichever constructor ran last sets the value for every later call.
     */
    public static String chareForTenant = "In charge to the outgoing tenant";

    /**
     * Holds the tenant type from the last successful parse. It starts at "0" and keeps the
     * previous value when a later call has no charge data or fails before tenant_type is read.
     */
    String charyType = "0";

    static DaoSession daoSession;

    public static KeysDetails getInstance(Context context) {


        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                .newSession();

        if (mKeysDetails != null) {
            return mKeysDetails;
        } else {
            mKeysDetails = new KeysDetails(context);
            return mKeysDetails;
        }
    }
    /**
     * This has the same effect as releaseInstance: the next getInstance builds a new object and
     * reloads the label.
     */
    public static void destryObject()
    {
        mKeysDetails=null;
    }

    public static void releaseInstance() {

        if (mKeysDetails != null) {
            mKeysDetails = null;
        }
    }

    public KeysDetails(Context context) {
        try {
            if (obj_defect_web != null) {
                obj_defect_web = null;
            }

            // The web object wins whenever it contains the key, and the local object is read only
            // otherwise.
            obj_defect_web = new LocalizationService().getLocalizationObjectWeb(context, Global.getRegion(), Constants.DEFECT_CONFIG);

            if (obj_defect_web != null && obj_defect_web.has("ChareForTenant")) {
                chareForTenant = obj_defect_web.getString("ChareForTenant");
            }
            else {
                if (obj_defect_loc != null) {
                    obj_defect_loc = null;
                }

                obj_defect_loc = new LocalizationService().getLocalizationObjectLocal(context, Global.getRegion(), Constants.DEFECT_CONFIG);

                if(obj_defect_loc != null && obj_defect_loc.has("ChareForTenant"))
                {
                    chareForTenant = obj_defect_loc.getString("ChareForTenant");
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    public List<PI_key_defects> getDefects(long id)
    {

        mPI_key_defectsDao=daoSession.getPI_key_defectsDao();
        // Defects are matched on Key_id, so the argument is a key's id. defectList is reassigned
        // rather than cleared, so earlier results stay intact.
        defectList=mPI_key_defectsDao.queryBuilder().where(PI_key_defectsDao.Properties.Key_id.eq(id)).list();
        return defectList;
    }
    public List<PI_keys> getKeys(long id)
    {

        mPI_keysDao=daoSession.getPI_keysDao();
        return mPI_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(id)).list();
    }

    /**
     * The result is "tenantType..label / title". For example, tenant_type "2" with an unknown code
     * "x" gives "2.." followed by the label and " / x". With null or empty charge data it is the
     * stored charyType, the label and "null".
     */
    public String charges(PI_key_defects model, Context ctx) {

        String str = "";
        String retTitle = null;
        if (model.getCharge_type() != null && !model.getCharge_type().isEmpty()) {
            try {
                JSONObject obj = new JSONObject(model.getCharge_type());
                String chargeType = obj.getString("charge_type");
                // amount is read before tenant_type, so JSON without amount throws before
                // charyType is updated.
                String amount = obj.getString("amount");
                String chargeTenantType = obj.getString("tenant_type");
                charyType = chargeTenantType;
                // Dashes are dropped, then tcl3, tcl4 or tcl5 selects the template that the amount
                // is formatted into. Any other tcl- code with an amount gives an empty title.
                if (chargeType != null && amount != null && amount.length() > 0 && chargeType.contains("tcl-")) {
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
                    return charyType + ".." + title;
                }

                retTitle = chargeType;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return charyType + ".." + chareForTenant + " / " + retTitle;
    }
}
