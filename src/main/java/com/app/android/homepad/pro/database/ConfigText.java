/*
 * Builds SQL text and ContentValues for rows of a key/value text table that carry a category, an
 * order, a language reference and a device-default flag. The two SQL builders double single quotes
 * in their string arguments and then fill the UPDATE and INSERT templates. The ContentValues
 * builder passes the raw values to the Android database API instead. whereCluase builds a filter
 * that matches only device-default rows by key, category and language.
 */
package com.app.android.homepad.pro.database;

import android.content.ContentValues;

public class ConfigText {

  public static final String ID = "_id";
  public static final String CATEGORY_ID = "category_id";
  public static final String KEY = "key";
  public static final String VALUE = "value";
  public static final String ORDER = "order";
  public static final String LANGUAGE_REF_ID = "language_ref_id";
  public static final String IS_DEFAULT_TO_DEVICE = "is_default_to_device";
  /**
   * The WHERE part limits the statement to rows whose is_default_to_device is 0, so rows flagged 1
   * are never changed by it.
   */
  public static final String UPDATE = "UPDATE %s SET %s WHERE key='%s' AND is_default_to_device=0;";
  public static final String INSERT = "INSERT INTO %s ( %s ) VALUES (%s) ;";

  /**
   * Doubles every occurrence of quote, which is how SQL embeds a quote inside a literal: with "'"
   * the text a'b becomes a''b. A null text stays null, and String.format and concatenation then
   * write it as the word null.
   */
  private static String quoteText(String text, String quote) {
    return text == null ? null : text.replace(quote, quote + quote);
  }

  /**
   * Escaping happens before formatting, so every '%s' below receives text that cannot end its
   * surrounding quotes early.
   */
  public static String getUpdateQuery(String table_name, int category_id, String key,
    String value, int order, int language_ref_id, String is_default_to_device) {

    key = quoteText(key, "'");
    value = quoteText(value, "'");
    is_default_to_device = quoteText(is_default_to_device, "'");


    // Column names are wrapped in backticks because order is an SQL keyword and cannot be used
    // bare as a column name.
    String values = String.format(
      "`" + CATEGORY_ID + "`=%d," +
        "`" + KEY + "`='%s'," +
        "`" + VALUE + "`='%s'," +
        "`" + ORDER + "`=%d," +
        "`" + LANGUAGE_REF_ID + "`=%d," +
        "`" + IS_DEFAULT_TO_DEVICE + "`='%s'"
      , category_id, key, value, order, language_ref_id, is_default_to_device);

    // The escaped key is reused in the WHERE clause, so the statement targets the row whose key
    // equals the caller's original key.
    String query = String.format(UPDATE, table_name, values, key);

    return query;
  }


  public static String getInsertQuery(String table_name, int category_id, String key,
    String value, int order, int language_ref_id, String is_default_to_device) {

    key = quoteText(key, "'");
    value = quoteText(value, "'");
    is_default_to_device = quoteText(is_default_to_device, "'");


    // The column list must stay in the same order as col_values below, because INSERT pairs names
    // and values by position.
    String col_names =
      "`" + CATEGORY_ID + "`," +
        "`" + KEY + "`," +
        "`" + VALUE + "`," +
        "`" + ORDER + "`," +
        "`" + LANGUAGE_REF_ID + "`," +
        "`" + IS_DEFAULT_TO_DEVICE + "`"
    ;


    // Numbers go in bare and strings are wrapped in single quotes. For example, category 3 and key
    // a'b with order 1 and language 2 give 3,'a''b',...,1,2,...
    String col_values =
      category_id + ","
        + "'" + key + "',"
        + "'" + value + "',"
        + order + ","
        + language_ref_id + ","
        + "'" + is_default_to_device + "'";

    String query = String.format(INSERT, table_name, col_names, col_values);

    return query;
  }


  /**
   * Keys carry the same backticks as the SQL builders. Values are not escaped here because
   * ContentValues are passed to SQLite as bound values, not as SQL text.
   */
  public static ContentValues contentValueForUpdateInsert(String table_name, int category_id,
    String key,
    String value, int order, int language_ref_id, int is_default_to_device) {


    ContentValues values = new ContentValues();
    values.put("`" + CATEGORY_ID + "`", category_id);
    values.put("`" + KEY + "`", key);
    values.put("`" + VALUE + "`", value);
    values.put("`" + ORDER + "`", order);
    values.put("`" + LANGUAGE_REF_ID + "`", language_ref_id);
    values.put("`" + IS_DEFAULT_TO_DEVICE + "`", is_default_to_device);


    return values;
  }

  /**
   * The key is put in double quotes, so embedded double quotes are doubled instead of single ones.
   * The filter keeps only rows with IS_DEFAULT_TO_DEVICE=1, the opposite flag of the UPDATE
   * template.
   */
  public static String whereCluase(String key, int category_id, int language_ref_id) {

    String whereClause = String.format(
      "KEY=\"%s\" AND " +
        " IS_DEFAULT_TO_DEVICE=1 AND category_id=%d " +
        " AND language_ref_id=%d", quoteText(key, "\""), category_id, language_ref_id);

    return whereClause;
  }
}
