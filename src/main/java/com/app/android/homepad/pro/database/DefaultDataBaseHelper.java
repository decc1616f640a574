/*
 * Opens a SQLite database named Default_Config_Text_Database.db at schema version 4 in the
 * directory given by DatabaseDirectoryUtils, and fills it from SQL script assets. On creation it
 * runs the default and daaf_default scripts. On upgrade it chooses scripts by the target version
 * and, in some cases, by whether the old version was 1. Each script is split on semicolons and
 * each statement runs on its own, so one bad statement is reported and the rest still run.
 * Failures go either to printed stack traces or to Firebase Analytics as Exception events.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class DefaultDataBaseHelper extends SQLiteOpenHelper {
    private FirebaseAnalytics firebaseAnalytics;
    private Context mContext;

    public DefaultDataBaseHelper(Context context) {
        // The directory and the file name are joined by plain concatenation, so the directory
        // string must already end with a path separator.
        super(context, DatabaseDirectoryUtils.INSTANCE.getCurrentDbDirectory(context)  + "Default_Config_Text_Database.db", null, 4);
        mContext = context;
      firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Returns a new helper on each call; no instance is cached or shared.
     */
    public static DefaultDataBaseHelper getDataHelper(Context context) {

        return new DefaultDataBaseHelper(context);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each asset has its own try block, so failing to open or read one script does not stop
        // the other from loading.
        try {
            loadAInsert(db, mContext.getResources().getAssets().open("default"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            loadAInsert(db, mContext.getResources().getAssets().open("daaf_default"));
        } catch (Exception e) {
          if(firebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString("Exception",DefaultDataBaseHelper.class.getName());
            bundle.putString("Exception_Message",e.getLocalizedMessage());
            firebaseAnalytics.logEvent("Exception",bundle);
          }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch looks only at newVersion. Each numbered case ends in break except the last,
        // so cases never fall through.
        switch (newVersion) {
            case 4: {
                // For case 4, coming from version 1 reloads both base scripts and then
                // default_fI_for_belgium. Coming from 2 or 3 (for example 2 → 4) loads only
                // default_fI_for_belgium.
                if (oldVersion == 1) {

                    try {
                        loadAInsert(db, mContext.getResources().getAssets().open("default"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        loadAInsert(db, mContext.getResources().getAssets().open("daaf_default"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                try {
                    loadAInsert(db, mContext.getResources().getAssets().open("default_fI_for_belgium"));
                } catch (Exception e) {
                  if(firebaseAnalytics != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("Exception",DefaultDataBaseHelper.class.getName());
                    bundle.putString("Exception_Message",e.getLocalizedMessage());
                    firebaseAnalytics.logEvent("Exception",bundle);
                  }


                }

            }

            break;
            case 3: {
                if (oldVersion == 1) {

                    try {
                        loadAInsert(db, mContext.getResources().getAssets().open("default"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        loadAInsert(db, mContext.getResources().getAssets().open("daaf_default"));
                    } catch (Exception e) {
                      if(firebaseAnalytics != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("Exception",DefaultDataBaseHelper.class.getName());
                        bundle.putString("Exception_Message",e.getLocalizedMessage());
                        firebaseAnalytics.logEvent("Exception",bundle);
                      }

                    }

                }
                }

            break;
            // Case 2 runs both base scripts whatever oldVersion is.
            case 2: {

                try {
                    loadAInsert(db, mContext.getResources().getAssets().open("default"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    loadAInsert(db, mContext.getResources().getAssets().open("daaf_default"));
                } catch (Exception e) {
                  if(firebaseAnalytics != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("Exception",DefaultDataBaseHelper.class.getName());
                    bundle.putString("Exception_Message",e.getLocalizedMessage());
                    firebaseAnalytics.logEvent("Exception",bundle);
                  }

                }

            }
        }

    }


    // Runs each ';'-separated statement of the asset, turning single-quoted values into double-quoted ones
    private void loadAInsert(SQLiteDatabase db, InputStream is) throws IOException {
        String insertQy;
        try {
            // Reads the whole asset into one string, using the platform default charset for this
            // IOUtils overload. The finally block closes the stream even when reading fails, and
            // the IOException still reaches the caller.
            insertQy = IOUtils.toString(is);
        } finally {
            IOUtils.closeQuietly(is);
        }
        // The split ignores quotes, so a script must not contain ';' inside a value. String.split
        // also drops trailing empty pieces, so a script ending in ';' does not yield an extra
        // empty statement.
        String[] qyA = insertQy.split(";");
        for (int q = 0; q < qyA.length; q++) {
            try {

                // split removes the separator, so it is appended back to each piece before
                // execution.
                String qy = qyA[q] + ";";
                // These four replaces change only quotes that touch a comma or parenthesis. For
                // example, (1,'it's') becomes (1,"it's"), so an apostrophe inside a value
                // survives.
                qy = qy.replace(",'", ",\"");
                qy = qy.replace("',", "\",");
                qy = qy.replace("(\'", "(\"");

                qy = qy.replace("\')", "\")");

                // A piece that was empty before the ';' was added, as between two consecutive
                // semicolons, ends the whole script here, not just that piece.
                if (qy.length() <= 1) break;

                // A failing statement is caught below and reported, and the loop goes on with the
                // next piece.
                db.execSQL(qy);
            } catch (Exception ex) {

                ex.printStackTrace();
              if(firebaseAnalytics != null){
                Bundle bundle = new Bundle();
                bundle.putString("Exception",DefaultDataBaseHelper.class.getName());
                bundle.putString("Exception_Message",ex.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception",bundle);
              }

            }
        }
    }


}
