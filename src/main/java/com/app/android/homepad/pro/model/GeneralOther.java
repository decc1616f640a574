/*
 * Plain data holder for a parent item. It carries the same id, value, reference-code, external and
 * flag fields as GeneralElement, plus a list of GeneralElement children and free-text level and
 * remark. Nothing here fills or checks the child list; it holds whatever the last setElementList
 * call stored.
 */
package com.app.android.homepad.pro.model;

import java.util.List;

public class GeneralOther {

	private long id;
	private String value;
	private String objectRefereceCode;	
	private int langugaeRefereceCode;
	private String externalID;
	private String externalTitle;
	private int isDefaultToDevice;
	private int isDeleted;	
	/**
	 * Null until setElementList is called, since neither constructor assigns it, so readers must
	 * handle null.
	 */
	private List<GeneralElement> elementList;

	/**
	 * Level and remark are also left null by both constructors and can only be set through their
	 * setters.
	 */
	private String level;
	private String remark;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public GeneralOther() {
		
	}
	public List<GeneralElement> getElementList() {
		return elementList;
	}
	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * through getElementList.
	 */
	public void setElementList(List<GeneralElement> elementList) {
		this.elementList = elementList;
	}
	/**
	 * Sets every scalar field but leaves the element list, level and remark untouched.
	 */
	public GeneralOther(long id, String value,
			String objectRefereceCode,int langugaeRefereceCode, String externalID, String externalTitle, int isDefaultToDevice, int isDeleted) {
		this.id = id;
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
