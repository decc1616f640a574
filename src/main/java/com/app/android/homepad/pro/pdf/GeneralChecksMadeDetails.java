/*
 * Fetches the diagnostic check rows that belong to one handover. getInstance opens a fresh session
 * into a static field on every call, and getCheckItems reads through that session, so getInstance
 * must run before any query.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.helper.DBHelper;

import java.util.List;

public class GeneralChecksMadeDetails {

    private static GeneralChecksMadeDetails mGeneralChecksMadeDetails;

    PI_flat_diagnostics mPI_flat_diagnostics;
    PI_flat_diagnosticsDao mPI_flat_diagnosticsDao;
    List<PI_flat_diagnostics> diagnosticslist;
    static DaoSession daoSession;


    public static GeneralChecksMadeDetails getInstance(Context context) {

        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                .newSession();

        if (mGeneralChecksMadeDetails != null) {
            return mGeneralChecksMadeDetails;
        } else {
            mGeneralChecksMadeDetails = new GeneralChecksMadeDetails(context);
            return mGeneralChecksMadeDetails;
        }
    }

    public static void releaseInstance() {

        if (mGeneralChecksMadeDetails != null) {
            mGeneralChecksMadeDetails = null;
        }
    }

    public GeneralChecksMadeDetails(Context context) {
    }

    public List<PI_flat_diagnostics> getCheckItems(long id)
    {
        // This empties the list handed out by the previous call, so a caller must copy it if they
        // need it after asking for another handover.
        if (diagnosticslist!=null)
        {
            diagnosticslist.clear();
        }
        mPI_flat_diagnosticsDao=daoSession.getPI_flat_diagnosticsDao();
        // Rows are matched on Handover_id, and an id with no rows yields an empty list.
        diagnosticslist=mPI_flat_diagnosticsDao.queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(id)).list();
        return diagnosticslist;
    }

}
