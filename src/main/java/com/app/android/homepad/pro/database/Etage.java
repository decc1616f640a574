/*
 * Translates between a floor title and its object reference code in the Etage table for the
 * current language. Each lookup prefers rows with is_default_to_device '0' and falls back to '1'
 * rows. getTitle has one more fallback to Global.DEFAULT_LANGUAGECODE. Both lookups overwrite
 * languageCode from Global.LANGUAGE_CODE at the start, so the constructor's langcode lasts only
 * until the first call.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.app.android.homepad.pro.helper.Global;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Etage {

  public static final String TABLE_NAME = "Etage";
  public static final String ID = "_id";
  public static final String EXTERNAL_ID = "external_id";
  public static final String EXTERNAL_TITLE = "external_title";
  public static final String VALUE = "Value";
  public static final String LANG_REF_ID = "lang_ref_id";
  public static final String OBJ_REF_CODE = "obj_ref_code";
  public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
  public static final String IS_DELETED = "is_deleted";

  /**
   * Opened once in the constructor through a new DefaultDataBaseHelper and kept for the life of
   * the object.
   */
  private SQLiteDatabase writableDatabase;
  public int languageCode;
  private FirebaseAnalytics firebaseAnalytics;

  public Etage(Context con, int langcode) {
    firebaseAnalytics = FirebaseAnalytics.getInstance(con);
    SQLiteOpenHelper dataHelper = DefaultDataBaseHelper.getDataHelper(con);
    languageCode = langcode;
    writableDatabase = dataHelper.getWritableDatabase();
  }

  public String getOBjectRefereceCode(String etageTitle) {
    languageCode = Global.LANGUAGE_CODE;
    if (etageTitle == null || etageTitle.length() == 0) return "";


    if (writableDatabase == null) {
      throw new NullPointerException("WritableDatabase is null");
    }

    // Besides empty input, the literal text "null" also returns "" without querying.
    if (etageTitle == null || etageTitle.equals("") || etageTitle.equals("null"))
      return "";

    // The title is placed inside SQL text, so single quotes are doubled: a'b is searched as
    // 'a''b'.
    etageTitle = etageTitle.replace("'", "''");
    Cursor cur = writableDatabase.query(TABLE_NAME, null,
      LANG_REF_ID + "=" + languageCode + " AND "
        + VALUE + "='" + etageTitle
        + "'"
        + " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
      , null, null, null, null);

    // The '1' rows are queried only when no '0' row matched, so a '0' match always wins.
    if (cur.getCount() <= 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME, null,
        LANG_REF_ID + "=" + languageCode + " AND "
          + VALUE + "='" + etageTitle
          + "'"
          + " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
        , null, null, null, null);
    }


    if (cur.getCount() <= 0) {
      cur.close();
      return "";
    }

    cur.moveToFirst();
    // Reads the third column by position from an all-columns query, so the result depends on the
    // table's column order.
    String objectReferenceCode = cur.getString(2);
    cur.close();


    return objectReferenceCode;
  }

  public String getTitle(String objectReferenceCode) {


    languageCode = Global.LANGUAGE_CODE;
    if (writableDatabase == null) {
      throw new NullPointerException("WritableDatabase is null");
    }
    if (objectReferenceCode == null) return "";
    if (objectReferenceCode.equals("")) return "";
    if (objectReferenceCode.equals("null")) return "";

    try {

      // The reference code is a bound argument here, so unlike the title lookup it needs no quote
      // escaping.
      String[] selectionArgs = new String[]{objectReferenceCode};
      Cursor cur = writableDatabase.query(TABLE_NAME, null,
        LANG_REF_ID + "=" + languageCode + " AND "
          + OBJ_REF_CODE + "=?"
          + " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
        , selectionArgs, null, null, null);


      if (cur.getCount() <= 0) {
        cur.close();
        cur = writableDatabase.query(TABLE_NAME, null,
          LANG_REF_ID + "=" + languageCode + " AND "
            + OBJ_REF_CODE + "=?"
            + " AND " + IS_DEFAULT_TO_DEVICE + "='1'"
          , selectionArgs, null, null, null);
      }


      // The last fallback uses the default language and only '0' rows; there is no '1' retry for
      // that language. Example: with no rows for the current language, a default-language '0' row
      // still yields a title.
      if (cur.getCount() <= 0) {
        cur.close();
        cur = writableDatabase.query(TABLE_NAME, null,
          LANG_REF_ID + "=" + Global.DEFAULT_LANGUAGECODE + " AND "
            + OBJ_REF_CODE + "=?"
            + " AND " + IS_DEFAULT_TO_DEVICE + "='0'"
          , selectionArgs, null, null, null);
      }
      if (cur.getCount() <= 0) {
        cur.close();
        return "";
      }

      cur.moveToFirst();
      // Reads the second column by position.
      String etageTitle = cur.getString(1);
      cur.close();
      return etageTitle;
    } catch (Exception exp) {
      if(firebaseAnalytics != null){
        Bundle bundle = new Bundle();
        bundle.putString("Exception",Etage.class.getName());
        bundle.putString("Exception_Message",exp.getLocalizedMessage());
        firebaseAnalytics.logEvent("Exception",bundle);
      }
      return "";
    }
  }
}
