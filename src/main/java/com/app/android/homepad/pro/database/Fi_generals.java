/*
 * Holds one row of a generic value table: a value string with an object reference code, a language
 * reference, an optional external id and title, and two 0/1 flags for device default and deleted.
 * Fields are set through the full constructor or the setters, and nothing checks them.
 */
package com.app.android.homepad.pro.database;

public class Fi_generals {
  /**
   * A long, wide enough for a SQLite row id.
   */
  private long id;
  private String value;
  private String objectRefereceCode;
  private int langugaeRefereceCode;
  private String externalID; // if that is from an external source
  private String externalTitle;// if that is from an external source

  private int isDefaultToDevice; // 1 or 0
  private int isDeleted;// 1 or 0


  public long getId() {
    return id;
  }


  public void setId(long id) {
    this.id = id;
  }

  public String getValue() {
    return value;
  }

  /**
   * Leaves strings null and numbers 0, so a new object reads as neither device default nor
   * deleted.
   */
  public Fi_generals() {
  }

  /**
   * Sets every field from its argument; no argument is checked or changed.
   */
  public Fi_generals(long id, String value, String objectRefereceCode, int langugaeRefereceCode,
                        String externalID, String externalTitle,
                        int isDefaultToDevice,
                        int isDeleted) {
    this.id = id;
    this.value = value;
    this.objectRefereceCode = objectRefereceCode;
    this.langugaeRefereceCode = langugaeRefereceCode;
    this.externalID = externalID;
    this.externalTitle = externalTitle;
    this.isDefaultToDevice = isDefaultToDevice;
    this.isDeleted = isDeleted;

  }


  public void setValue(String value) {
    this.value = value;
  }

  public String getObjectRefereceCode() {
    return objectRefereceCode;
  }

  public void setObjectRefereceCode(String objectRefereceCode) {
    this.objectRefereceCode = objectRefereceCode;
  }

  public int getLangugaeRefereceCode() {
    return langugaeRefereceCode;
  }

  public void setLangugaeRefereceCode(int langugaeRefereceCode) {
    this.langugaeRefereceCode = langugaeRefereceCode;
  }

  public String getExternalID() {
    return externalID;
  }

  public void setExternalID(String externalID) {
    this.externalID = externalID;
  }

  public String getExternalTitle() {
    return externalTitle;
  }

  public void setExternalTitle(String externalTitle) {
    this.externalTitle = externalTitle;
  }

  public int getIsDefaultToDevice() {
    return isDefaultToDevice;
  }

  public void setIsDefaultToDevice(int isDefaultToDevice) {
    this.isDefaultToDevice = isDefaultToDevice;
  }

  public int getIsDeleted() {
    return isDeleted;
  }

  public void setIsDeleted(int isDeleted) {
    this.isDeleted = isDeleted;
  }

}
