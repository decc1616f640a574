/*
 * Fetches the meter rows for one handover. getInstance opens a new session into the static field
 * on every call, and getMeters queries through that session, so getInstance has to run first.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.helper.DBHelper;

import java.util.List;

public class MeterDetails {

    private static MeterDetails mMeterDetails;
    PI_meters mPI_meters;
    PI_metersDao mPI_metersDao;
    List<PI_meters> meterList;
    static DaoSession daoSession;

    public static MeterDetails getInstance(Context context) {


        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                .newSession();

        if (mMeterDetails != null) {
            return mMeterDetails;
        } else {
            mMeterDetails = new MeterDetails(context);
            return mMeterDetails;
        }
    }

    public static void releaseInstance() {

        if (mMeterDetails != null) {
            mMeterDetails = null;
        }
    }

    public MeterDetails(Context context) {
    }

    public List<PI_meters> getMeters(long id)
    {
        // Clearing empties the list returned by the previous call, so a caller holding it sees it
        // go empty when another handover is requested.
        if (meterList!=null)
        {
            meterList.clear();
        }
        mPI_metersDao=daoSession.getPI_metersDao();
        // A handover with no meters gives an empty list.
        meterList=mPI_metersDao.queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(id)).list();
        return meterList;
    }

}
