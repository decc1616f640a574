/*
 * Loads the company configuration row whose Company_Id is 1 from the inspections database through
 * one shared instance. getInstance stores the given context in a static field before the
 * constructor runs. Both the constructor and getCompanyDetails open their session from that
 * context. releaseInstance drops the instance so that the next getInstance builds a new one.
 */
package com.app.android.homepad.pro.pdf;

import android.content.Context;

import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.helper.DBHelper;

public class CompanyDetails {

    private static CompanyDetails mCompanyDetails;
    Company_Configuration companyDetails= null;

    Company_ConfigurationDao mCompany_ConfigurationDao;
    static Context context;
    static DaoSession daoSession;


    /**
     * The static context is overwritten on every call, even when the existing instance is
     * returned, so any later session opening uses the most recent context.
     */
    public static CompanyDetails getInstance(Context mcontext) {

        context=mcontext;

        if (mCompanyDetails == null) {

            mCompanyDetails = new CompanyDetails();
            return mCompanyDetails;
        }
        else
            return mCompanyDetails;
    }



    public static void releaseInstance() {
        if (mCompanyDetails != null) {

            mCompanyDetails = null;


        }
    }


    public CompanyDetails() {

        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                .newSession();
        if (companyDetails == null)
        {
            companyDetails=new Company_Configuration();
        }
    }
    public Company_Configuration getCompanyDetails()
    {

        if(daoSession==null)
        {
            daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase")
                    .newSession();
        }
        mCompany_ConfigurationDao=daoSession.getCompany_ConfigurationDao();
        // unique() gives null when no row has Company_Id 1, and that null replaces the empty
        // placeholder made in the constructor.
        companyDetails=mCompany_ConfigurationDao.queryBuilder().where(Company_ConfigurationDao.Properties.Company_Id.eq(1)).unique();

        return companyDetails;
    }
}
