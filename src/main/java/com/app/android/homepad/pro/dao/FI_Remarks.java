/*
 * Holds one remark row, which FI_RemarksDao maps column by column to table FI__REMARKS. A row has
 * the item id it belongs to, the remark text, up to three image path and comment pairs, a charge
 * type and an integer charge, creation and modification strings, a size string, and its own uuid
 * plus a parent uuid. The DAO builds instances through the 16-argument constructor or refreshes
 * them through the setters, and writes them back through the getters. The position and itemIndex
 * fields are not part of that mapping, so they are never stored.
 */
package com.app.android.homepad.pro.dao;

public class FI_Remarks {

  /**
   * Null until the row is inserted; FI_RemarksDao.updateKeyAfterInsert then sets it to the new
   * SQLite rowid.
   */
  private Long id;
  private Integer item_id;
  private String remark;
  private String image_1_path;
  private String image_1_comment;
  private String image_2_path;
  private String image_2_comment;
  private String image_3_path;
  private String image_3_comment;
  private String charge_type;
  private String date_of_creation;
  private String date_of_modification;
  /**
   * Kept as text (column RAW_DATA_SIZE TEXT), not as a number, so any numeric use must parse it
   * first.
   */
  private String raw_data_size;
  /**
   * Boxed so a missing charge can stay null; the DAO writes it with bindLong and reads it back
   * with getInt.
   */
  private Integer charge;
  /**
   * Persisted in column REMARK_UUID, which is singular even though this field is named
   * remarks_uuid.
   */
  private String remarks_uuid;

  /**
   * Persisted in column PARENT_REMARK_UUID.
   */
  private String parent_remarks_uuid;

  public String getRemarks_uuid() {
    return remarks_uuid;
  }

  public void setRemarks_uuid(String remarks_uuid) {
    this.remarks_uuid = remarks_uuid;
  }

  public String getParent_remarks_uuid() {
    return parent_remarks_uuid;
  }

  public void setParent_remarks_uuid(String parent_remarks_uuid) {
    this.parent_remarks_uuid = parent_remarks_uuid;
  }

  public FI_Remarks() {
  }

  public FI_Remarks(Long id) {
    this.id = id;
  }

  /**
   * Argument order must match the DAO's column order 0 to 15, because readEntity passes cursor
   * columns positionally; swapping two String parameters would silently store values in the wrong
   * fields.
   */
  public FI_Remarks(Long id, Integer item_id, String remark, String image_1_path, String image_1_comment, String image_2_path, String image_2_comment, String image_3_path, String image_3_comment, String charge_type, String date_of_creation, String date_of_modification, String raw_data_size, Integer charge, String remarks_uuid, String parent_remarks_uuid) {
    this.id = id;
    this.item_id = item_id;
    this.remark = remark;
    this.image_1_path = image_1_path;
    this.image_1_comment = image_1_comment;
    this.image_2_path = image_2_path;
    this.image_2_comment = image_2_comment;
    this.image_3_path = image_3_path;
    this.image_3_comment = image_3_comment;
    this.charge_type = charge_type;
    this.date_of_creation = date_of_creation;
    this.date_of_modification = date_of_modification;
    this.raw_data_size = raw_data_size;
    this.charge = charge;
    this.remarks_uuid = remarks_uuid;
    this.parent_remarks_uuid = parent_remarks_uuid;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getItem_id() {
    return item_id;
  }

  public void setItem_id(Integer item_id) {
    this.item_id = item_id;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getImage_1_path() {
    return image_1_path;
  }

  public void setImage_1_path(String image_1_path) {
    this.image_1_path = image_1_path;
  }

  public String getImage_1_comment() {
    return image_1_comment;
  }

  public void setImage_1_comment(String image_1_comment) {
    this.image_1_comment = image_1_comment;
  }

  public String getImage_2_path() {
    return image_2_path;
  }

  public void setImage_2_path(String image_2_path) {
    this.image_2_path = image_2_path;
  }

  public String getImage_2_comment() {
    return image_2_comment;
  }

  public void setImage_2_comment(String image_2_comment) {
    this.image_2_comment = image_2_comment;
  }

  public String getImage_3_path() {
    return image_3_path;
  }

  public void setImage_3_path(String image_3_path) {
    this.image_3_path = image_3_path;
  }

  public String getImage_3_comment() {
    return image_3_comment;
  }

  public void setImage_3_comment(String image_3_comment) {
    this.image_3_comment = image_3_comment;
  }

  public String getCharge_type() {
    return charge_type;
  }

  public void setCharge_type(String charge_type) {
    this.charge_type = charge_type;
  }

  public String getDate_of_creation() {
    return date_of_creation;
  }

  public void setDate_of_creation(String date_of_creation) {
    this.date_of_creation = date_of_creation;
  }

  public String getDate_of_modification() {
    return date_of_modification;
  }

  public void setDate_of_modification(String date_of_modification) {
    this.date_of_modification = date_of_modification;
  }

  public String getRaw_data_size() {
    return raw_data_size;
  }

  public void setRaw_data_size(String raw_data_size) {
    this.raw_data_size = raw_data_size;
  }

  public Integer getCharge() {
    return charge;
  }

  public void setCharge(Integer charge) {
    this.charge = charge;
  }

    /**
     * Not among the DAO properties, so these stay 0 on every entity built from the database, and a
     * refresh through readEntity leaves them unchanged.
     */
    int position;
    int itemIndex;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }
}
