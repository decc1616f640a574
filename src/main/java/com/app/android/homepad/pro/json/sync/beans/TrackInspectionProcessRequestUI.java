/*
 * Carries a request to track inspection processes: a list of transaction ids plus user, device,
 * session and version details. It is a plain bean whose getters and setters only read or assign
 * the fields.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.List;

public class TrackInspectionProcessRequestUI {

	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * up through this getter too.
	 */
	private List<String> transaction_ids;
	private String user_id;
	private String device_UUID;
	private String session_id;
	private String device_os_version;
	/**
	 * Starts as an empty string, so its getter returns "" rather than null until the setter is
	 * called.
	 */
	private String ios_application_version = "";
	
	public String getDevice_os_version() {
		return device_os_version;
	}
	public void setDevice_os_version(String device_os_version) {
		this.device_os_version = device_os_version;
	}
	public List<String> getTransaction_ids() {
		return transaction_ids;
	}
	public void setTransaction_ids(List<String> transaction_ids) {
		this.transaction_ids = transaction_ids;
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
	public String getIos_application_version() {
		return ios_application_version;
	}
	public void setIos_application_version(String ios_application_version) {
		this.ios_application_version = ios_application_version;
	}
	
	
}
