/*
 * Holds the same user, session, device and version strings as the ready-to-sync count request,
 * plus a list of reference ids, making up a request about the data length of synced inspections.
 * The accessors only store and return values.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.List;

public class GetSyncedInspectionDataLengthRequestUI {

	/**
	 * This stays null until it is set. The setter keeps the caller's list itself, so later changes
	 * to that list show up here.
	 */
	private List<String> unique_ref_ids;

	/**
	 * Defaults to "" so the getter never returns null before a set. The other strings stay null
	 * until they are assigned.
	 */
	private String ios_application_version ="";
	private String device_os_version;
	private String user_id;
	private String device_UUID;
	private String session_id;

	private String mac_address;

	public String getDevice_os_version() {
		return device_os_version;
	}

	public void setDevice_os_version(String device_os_version) {
		this.device_os_version = device_os_version;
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

	public String getMac_address() {
		return mac_address;
	}

	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}

	public List<String> getUnique_ref_ids() {
		return unique_ref_ids;
	}

	public void setUnique_ref_ids(List<String> unique_ref_ids) {
		this.unique_ref_ids = unique_ref_ids;
	}
	
}
