/*
 * Plain data holder for one reference element: an id, a value, reference codes, a language code,
 * an external id and title, and two int flags for default-to-device and deleted state. It has no
 * behaviour beyond getters, setters and a constructor that sets every field at once.
 */
package com.app.android.homepad.pro.model;

public class GeneralElement {

	private long id;
	/**
	 * Reference code linking this element to another record. It is the only field here that
	 * GeneralOther does not also carry.
	 */
	private String otherReferenceCode;
	private String value;
	private String objectRefereceCode;	
	private int langugaeRefereceCode;
	private String externalID;
	private String externalTitle;
	/**
	 * The flags are ints, not booleans, and no range is enforced here, so callers decide which
	 * values count as set.
	 */
	private int isDefaultToDevice;
	private int isDeleted;
	
	public String getOtherReferenceCode() {
		return otherReferenceCode;
	}

	public void setOtherReferenceCode(String otherReferenceCode) {
		this.otherReferenceCode = otherReferenceCode;
	}

	/**
	 * Leaves every field at its default, with zero ids and flags and null strings, ready to be
	 * filled through the setters.
	 */
	public GeneralElement() {

	}
	/**
	 * Assigns each parameter to the field of the same name, in order. Several adjacent parameters
	 * share a type, so swapped arguments still compile.
	 */
	public GeneralElement(long id, String otherReferenceCode, String value, String objectRefereceCode,
			int langugaeRefereceCode, String externalID, 
			String externalTitle, int isDefaultToDevice, int isDeleted) {
		this.id = id;
		this.otherReferenceCode = otherReferenceCode;
		this.value = value;
		this.objectRefereceCode = objectRefereceCode;
		this.langugaeRefereceCode = langugaeRefereceCode;
		this.externalID = externalID;
		this.externalTitle = externalTitle;
		this.isDefaultToDevice = isDefaultToDevice;
		this.isDeleted = isDeleted;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getValue() {
		return value;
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
