/*
 * Looks up, from one session, the master record of an inspection report, a furniture report or an
 * outgoing report, and an object by UUID. Here the session is opened once in the constructor and
 * kept for the life of the instance, unlike the per-call session of the detail loaders. Each DAO
 * is fetched on first use and then cached. After releaseInstance, the next getInstance opens a
 * session from the context it is given.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.helper.DBHelper;

public class PDFGen {

    private static PDFGen mPDFGen;
    /**
     * The DAO fields stay null until the matching getter first runs.
     */
    PI_masterDao mPI_masterDao;
    FI_masterDao mFI_masterDao;
    OC_masterDao oc_masterDao;
    ObjectsTableDao mObjectsTableDao;
    DaoSession daoSession;
    static Context ctx;


    /**
     * The context is used only when no instance exists yet, and later calls ignore it.
     */
    public static PDFGen getInstance(Context context) {

        if (mPDFGen != null)
            return mPDFGen;
        else {

            mPDFGen = new PDFGen(context);
            return mPDFGen;
        }
    }

    public static void releaseInstance() {

        if (mPDFGen != null) {
            mPDFGen = null;
        }
    }


    Company_Configuration mCompany_Configuration;
    Company_ConfigurationDao mCompany_ConfigurationDao;

    public PDFGen(Context context) {
        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                .newSession();
    }

    /**
     * Each lookup by id returns the unique matching row, or null when none matches.
     */
    public PI_master getInspectionReport(int id) {
        if (mPI_masterDao == null)
            mPI_masterDao = daoSession.getPI_masterDao();
        return mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.Id.eq(id)).unique();
    }

    public FI_master getFurnitureInspectionReport(int id) {
        if (mFI_masterDao == null)
            mFI_masterDao = daoSession.getFI_masterDao();
        return mFI_masterDao.queryBuilder().where(FI_masterDao.Properties.Id.eq(id)).unique();
    }

    public OC_master getOutGoingInspectionReport(int id) {
        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        return oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Objects are keyed by their Uuid string, not by a numeric id.
     */
    public ObjectsTable getObjectInfo(String uuid)
    {
        if (mObjectsTableDao == null)
            mObjectsTableDao = daoSession.getObjectsTableDao();

        return mObjectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(uuid)).unique();
    }
}
