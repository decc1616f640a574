/*
 * Reads furniture categories and items from FurnitureCategoryList and FurnitureCategoryItemList in
 * the default config database and keeps them in memory. Each query first looks for rows with
 * is_default_to_device=0 and retries with 1 only when none match. As a result, any flag-0 rows for
 * a filter hide all flag-1 rows. getAllCategories loads each category with its items into
 * furnitureCategoryListDatabase. addData then flattens them into objectsListDataBase, which
 * getAllData returns. The database is opened lazily and reopened whenever a method finds it
 * closed.
 */
package com.app.android.homepad.pro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;
import java.util.List;

public class FI_basicDataBase {

  private static final String TABLE_NAME = "FurnitureCategoryList";
  private static final String TABLE_NAME_ITEM = "FurnitureCategoryItemList";
  /**
   * Created in the constructor; the database itself is opened only when a query method first needs
   * it.
   */
  DefaultDataBaseHelper defaultDataBaseHelper;
  private SQLiteDatabase writableDatabase;
  /**
   * Flat list holding each category followed by its items, then the next category; rebuilt from
   * scratch by addData.
   */
  List<Object> objectsListDataBase = new ArrayList<>();
  List<FI_categories> furnitureCategoryListDatabase = new ArrayList<>();
  /**
   * Filled by getCategories and never cleared, so titles build up across calls.
   */
  List<String> categoryTitles;
  List<FI_items> furnitureItems;

  public FI_basicDataBase(Context context) {

    defaultDataBaseHelper = new DefaultDataBaseHelper(context);
    categoryTitles = new ArrayList<>();

  }

  public String getCategoryName(String objectReferenceCode, int languageCode) {
    // Each query method repeats this check, so a closed database is reopened on the next call.
    if (writableDatabase == null || !writableDatabase.isOpen()) {
      writableDatabase = defaultDataBaseHelper.getWritableDatabase();
    }
    String[] selectionArgs = new String[]{objectReferenceCode};
    Cursor cur = writableDatabase.query(TABLE_NAME, null,
      "obj_ref_code=? " +
        "AND lang_ref_id=" + languageCode +
        " AND is_default_to_device=0"
      , selectionArgs, null, null, null);


    if (cur.getCount() == 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME, null,
        "obj_ref_code=? " +
          "AND lang_ref_id=" + languageCode +
          " AND is_default_to_device=1"
        , selectionArgs, null, null, null);
    }


    if (cur.getCount() > 0) {
      cur.moveToFirst();
      // Returns the second column by position, or "" below when neither flag matched.
      String catName = cur.getString(1);
      cur.close();
      return catName;
    }
    cur.close();

    return "";
  }

  public String getFurnitureItemRefCode(String itemName, String categoryRefCode) {
    if (writableDatabase == null || !writableDatabase.isOpen()) {
      writableDatabase = defaultDataBaseHelper.getWritableDatabase();
    }

    // itemName must not be null, because replaceAll is called on it before any check. The quote
    // doubling is needed because the name is placed in SQL text.
    itemName = itemName.replaceAll("'", "''");
    String[] selectionArgs = new String[]{categoryRefCode};
    Cursor cur = writableDatabase.query(TABLE_NAME_ITEM, null,
      "category_ref_code=? "
        + "AND Value='" + itemName + "' " +
        "AND lang_ref_id='" + Global.LANGUAGE_CODE + "' " +
        "AND is_default_to_device=0"
      , selectionArgs, null, null, null);

    if (cur.getCount() == 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME_ITEM, null,
        "category_ref_code=? " +
          "AND Value='" + itemName + "' " +
          "AND lang_ref_id='" + Global.LANGUAGE_CODE + "' " +
          "AND is_default_to_device=1"
        , selectionArgs, null, null, null);
    }
    if (cur.getCount() > 0) {
      cur.moveToFirst();
      // The reference code is read from the fourth column by position.
      String refcode = cur.getString(3);
      cur.close();
      return refcode;
    }

    cur.close();

    // With no match, the caller's name comes back with quotes restored: a'b is escaped to a''b,
    // matches nothing, and is returned as a'b. The result is therefore either a reference code or
    // the original name.
    return itemName.replaceAll("''", "'");
  }

  public String getFurnitureItemName(String objectRefCode, String categoryRefCode, int languageCode) {
    // Both codes are placed in SQL text, so quotes are doubled. A null code stays null and is
    // written as the text null in the filter.
    if (objectRefCode != null)
      objectRefCode = objectRefCode.replaceAll("'", "''");
    if (categoryRefCode != null)
      categoryRefCode = categoryRefCode.replaceAll("'", "''");
    if (writableDatabase == null || !writableDatabase.isOpen()) {
      writableDatabase = defaultDataBaseHelper.getWritableDatabase();
    }

    Cursor cur = writableDatabase.query(TABLE_NAME_ITEM, null,
      "obj_ref_code='" + objectRefCode + "' " +
        "AND category_ref_code='" + categoryRefCode +
        "' AND lang_ref_id='" + languageCode +
        "' AND is_default_to_device=0"
      , null, null, null, null);

    if (cur.getCount() == 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME_ITEM, null,
        "obj_ref_code='" + objectRefCode + "' " +
          "AND category_ref_code='" + categoryRefCode +
          "' AND lang_ref_id='" + languageCode +
          "' AND is_default_to_device=1"
        , null, null, null, null);
    }
    if (cur.getCount() > 0) {
      cur.moveToFirst();
      // The item name is read from the third column by position.
      String itemName = cur.getString(2);
      cur.close();
      return itemName;
    }

    if (objectRefCode != null) objectRefCode = objectRefCode.replaceAll("''", "'");
    if (objectRefCode != null) objectRefCode = objectRefCode.replaceAll("''", "'");
    cur.close();
    if (objectRefCode != null) objectRefCode = objectRefCode.replaceAll("''", "'");
    if (objectRefCode != null) objectRefCode = objectRefCode.replaceAll("''", "'");

    // With no match, the object reference code itself is returned in place of a name.
    return objectRefCode;
  }


  /**
   * Linear search by exact name. When nothing matches it returns a new empty FI_categories rather
   * than null.
   */
  public FI_categories getFurnitureCategoryByName(String category) {
    for (int i = 0; i < furnitureCategoryListDatabase.size(); i++)
      if (furnitureCategoryListDatabase.get(i).getCategoryName().equals(category))
        return furnitureCategoryListDatabase.get(i);
    return new FI_categories();
  }

  public List<String> getCategories() {
    if (writableDatabase == null || !writableDatabase.isOpen()) {
      writableDatabase = defaultDataBaseHelper.getWritableDatabase();
    }

    // Uses Global.LANGUAGE_CODE and skips rows with is_deleted set; the fallback keeps those same
    // filters.
    Cursor cur = writableDatabase.query(TABLE_NAME, null,
      "lang_ref_id=" + Global.LANGUAGE_CODE + " "
        + "AND is_default_to_device=0 "
        + "AND is_deleted=0"
      , null, null, null, null);


    if (cur.getCount() == 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME, null,
        "lang_ref_id=" + Global.LANGUAGE_CODE + " "
          + "AND is_default_to_device=1 "
          + "AND is_deleted=0"
        , null, null, null, null);
    }
    if (cur.getCount() > 0) {

      cur.moveToFirst();
      do {
        categoryTitles.add(cur.getString(1));

      } while (cur.moveToNext());


    }
    cur.close();

    return categoryTitles;
  }

  public void addFurnitureCategory(FI_categories furnitureCategory) {
    furnitureCategoryListDatabase.add(furnitureCategory);
  }

  /**
   * Appends to furnitureCategoryListDatabase without clearing it, so each call adds every category
   * again. addData runs only when at least one category row was found.
   */
  public void getAllCategories() {
    if (writableDatabase == null || !writableDatabase.isOpen()) {
      writableDatabase = defaultDataBaseHelper.getWritableDatabase();
    }

    Cursor cur = writableDatabase.query(TABLE_NAME, null,
      "lang_ref_id=" + Global.LANGUAGE_CODE + " "
        + "AND is_default_to_device=0 "
        + "AND is_deleted=0"
      , null, null, null, null);


    if (cur.getCount() == 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME, null,
        "lang_ref_id=" + Global.LANGUAGE_CODE + " "
          + "AND is_default_to_device=1 "
          + "AND is_deleted=0"
        , null, null, null, null);
    }
    if (cur.getCount() > 0) {
      cur.moveToFirst();
      do {
        FI_categories furnitureCategory = new FI_categories();
        furnitureCategory.setRef_code(cur.getString(2));
        furnitureCategory.setCategoryName(cur.getString(1));
        // Runs one more item query per category, keyed by the category's reference code from the
        // third column, while the outer cursor is still open.
        furnitureCategory.setFurnitureItemList(getFurnitureItems(cur.getString(2)));
        addFurnitureCategory(furnitureCategory);
      } while (cur.moveToNext());
      addData();
    }

    cur.close();

  }

  /**
   * The argument is matched against category_ref_code. A new list is returned each call, and it is
   * empty when nothing matches.
   */
  public List<FI_items> getFurnitureItems(String category_id) {
    if (writableDatabase == null || !writableDatabase.isOpen()) {
      writableDatabase = defaultDataBaseHelper.getWritableDatabase();
    }

    String[] selectionArgs = new String[]{category_id};
    Cursor cur = writableDatabase.query(TABLE_NAME_ITEM, null,
      "lang_ref_id=" + Global.LANGUAGE_CODE + " "
        + "AND category_ref_code=?"
        + " AND is_default_to_device=0 "
        + "AND is_deleted=0"
      , selectionArgs, null, null, null);
    if (cur.getCount() == 0) {
      cur.close();
      cur = writableDatabase.query(TABLE_NAME_ITEM, null,
        "lang_ref_id=" + Global.LANGUAGE_CODE + " "
          + "AND category_ref_code=?"
          + " AND is_default_to_device=1 "
          + "AND is_deleted=0"
        , selectionArgs, null, null, null);
    }

    if (cur.getCount() > 0) {
      cur.moveToFirst();
      List<FI_items> furnitureItems = new ArrayList<>();
      do {
        FI_items furnitureItem = new FI_items();
        // Column positions: 1 is the category reference, 2 the item name and 3 the item reference.
        furnitureItem.setCategory_ref_id(cur.getString(1));
        furnitureItem.setItem_ref_id(cur.getString(3));
        furnitureItem.setItemName(cur.getString(2));
        furnitureItems.add(furnitureItem);
      } while (cur.moveToNext());
      cur.close();
      return furnitureItems;
    }
    cur.close();

    return new ArrayList<>();
  }


  /**
   * The category is found by name among the stored categories. The item is added to that stored
   * object, and the flat list is rebuilt so getAllData includes it.
   */
  public void addCustomItem(FI_categories furnitureCategory, FI_items furnitureItem) {
    int indexCategory = furnitureCategoryListDatabase.indexOf(getFurnitureCategoryByName(furnitureCategory.getCategoryName()));
    furnitureCategoryListDatabase.get(indexCategory).addItem(furnitureItem);
    addData();
  }

  /**
   * Rebuilds the flat list from the stored categories. Example: category A with items a1 and a2,
   * then category B with none, gives [A, a1, a2, B].
   */
  public void addData() {
    objectsListDataBase.clear();
    for (int i = 0; i < furnitureCategoryListDatabase.size(); i++) {
      objectsListDataBase.add(furnitureCategoryListDatabase.get(i));
      for (int j = 0; j < furnitureCategoryListDatabase.get(i).getFurnitureItemList().size(); j++) {
        objectsListDataBase.add(furnitureCategoryListDatabase.get(i).getFurnitureItemList().get(j));
      }
    }
  }

  /**
   * Returns the field itself, so the caller sees later rebuilds by addData.
   */
  public List<Object> getAllData() {
    return objectsListDataBase;
  }


}
