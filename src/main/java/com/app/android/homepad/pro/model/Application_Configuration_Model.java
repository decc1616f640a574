/*
 * Runs a caller-built SQL statement on the company configuration table's database, then reopens a
 * cursor over every row of that table. The single cursor field is shared, so each display call
 * closes the previous cursor before querying again.
 */
package com.app.android.homepad.pro.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoMaster;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.UserDao;

public class Application_Configuration_Model {

	UserDao userDao;
	DaoMaster master;
	private DaoSession daoSession ;    	
	private SQLiteDatabase db;
	private Cursor cursor;

	Company_ConfigurationDao company_configurationDao;

	public String updateCompanyDetails(Company_ConfigurationDao dao, String str){

		db = dao.getDatabase();
		db.execSQL(str);

		// The refreshed cursor returned here is not passed on; it stays in the cursor field until
		// the next display call closes it.
		displayCompanyDetails(dao);
		return "Company Updated";		
	}

	public Cursor displayCompanyDetails(Company_ConfigurationDao dao){

		if(cursor!=null){
			cursor.close();
		}

		db = dao.getDatabase();
		cursor = db.query(dao.getTablename(), dao.getAllColumns(), null, null, null, null, null);

		cursor.moveToFirst();
		if(cursor.getCount()==0){ // If count 0 requery the cursor
			cursor.requery();
		}
		return cursor;
	}
}
