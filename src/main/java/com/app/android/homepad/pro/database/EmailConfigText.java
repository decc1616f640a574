/*
 * Reuses ConfigText's column names and query builders, adding the table name EmailBodyConfigTexts.
 */
package com.app.android.homepad.pro.database;

public class EmailConfigText extends ConfigText {
  public static final String TABLE_NAME = "EmailBodyConfigTexts";
}
