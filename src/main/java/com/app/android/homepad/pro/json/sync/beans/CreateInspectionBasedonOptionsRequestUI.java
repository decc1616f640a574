/*
 * Collects the values for one request that creates an inspection from a selected one, including a
 * nested CopyOptionsRequestUI of copy flags; accessors store and return values without checks.
 */
package com.app.android.homepad.pro.json.sync.beans;

public class CreateInspectionBasedonOptionsRequestUI {
	private String device_UUID;
	/**
	 * Unlike the other request beans, this starts null rather than as an empty string.
	 */
	private String ios_application_version;
	private String session_id;
	private String user_id;
	private String object_uuid;
	/**
	 * Boxed Integers, so either type stays null until set; this class does not compare or check
	 * the two types.
	 */
	private Integer to_be_created_inspection_type;
	private Integer selected_inspection_type;
	private String selected_inspection_uuid;
	private CopyOptionsRequestUI options;
	private String device_os_version;
	public String getDevice_os_version() {
		return device_os_version;
	}
	public void setDevice_os_version(String device_os_version) {
		this.device_os_version = device_os_version;
	}
	public String getIos_application_version() {
		return ios_application_version;
	}
	public void setIos_application_version(String ios_application_version) {
		this.ios_application_version = ios_application_version;
	}
	/**
	 * Returns null until setOptions is called, since no default is created here as it is in
	 * CleaningUI. The stored object is shared by reference, so later edits to it show through this
	 * getter.
	 */
	public CopyOptionsRequestUI getOptions() {
		return options;
	}
	public void setOptions(CopyOptionsRequestUI options) {
		this.options = options;
	}
	public Integer getTo_be_created_inspection_type() {
		return to_be_created_inspection_type;
	}
	public void setTo_be_created_inspection_type(
			Integer to_be_created_inspection_type) {
		this.to_be_created_inspection_type = to_be_created_inspection_type;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getDevice_UUID() {
		return device_UUID;
	}
	public void setDevice_UUID(String device_UUID) {
		this.device_UUID = device_UUID;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	public String getObject_uuid() {
		return object_uuid;
	}
	public void setObject_uuid(String object_uuid) {
		this.object_uuid = object_uuid;
	}
	public String getSelected_inspection_uuid() {
		return selected_inspection_uuid;
	}
	public void setSelected_inspection_uuid(String selected_inspection_uuid) {
		this.selected_inspection_uuid = selected_inspection_uuid;
	}
	public Integer getSelected_inspection_type() {
		return selected_inspection_type;
	}
	public void setSelected_inspection_type(Integer selected_inspection_type) {
		this.selected_inspection_type = selected_inspection_type;
	}

}
