/*
 * Keeps three integer counters that observers watch through java.util.Observable; each increment
 * marks the model changed and notifies every registered observer. A separate helper queries the
 * whole user table and writes its rows to the verbose log.
 */
package com.app.android.homepad.pro.model;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.android.homepad.pro.dao.UserDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class MainModel extends Observable
{
    private Cursor cursor;

    public MainModel ()
    {
        // The list field is initialised before this body runs even though it is declared last. Its
        // capacity of 3 creates no elements, so these adds are what make indexes 0 to 2 valid.
        indexCounters.add (0);
        indexCounters.add (0);
        indexCounters.add (0);
    }

    public int getValueOfIndex (int nIndex)
    {
        return indexCounters.get (nIndex);
    }

    /**
     * Any index outside 0 to 2 throws IndexOutOfBoundsException before observers are notified.
     */
    public void setValueOfIndex (int nIndex)
    {
        indexCounters.set (nIndex, indexCounters.get (nIndex) + 1);

        setChanged();
        notifyObservers ();
    }


    public void display1(SQLiteDatabase db, UserDao userDao ) {


        cursor=db.query(userDao.getTablename(), userDao.getAllColumns(), null, null, null, null, null);
        cursor.moveToFirst();

            // Only a non-empty result is dumped to the log, and the cursor is closed either way.
            if(cursor.getCount()!=0){ // Dump the rows to the log

                Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));
            }
        cursor.close();
    }


    private List<Integer>  indexCounters = new ArrayList<Integer> (3);

}
