/*
 * Top-level payload holder: the sender's user, session and device identifiers as text, plus the
 * list of objects. It has no logic, and each setter stores the value it is given.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.List;

/**
 * Head of the add-inspection JSON: who sends it and the objects with their reports.
 */
public class UserUI {

	private String user_id;
	private String session_id;
	private String device_UUID;
	/**
	 * Stays null until setObjects is called.
	 */
	private List<HPObject> objects;

	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	public String getDevice_UUID() {
		return device_UUID;
	}
	public void setDevice_UUID(String device_UUID) {
		this.device_UUID = device_UUID;
	}
	public List<HPObject> getObjects() {
		return objects;
	}
	public void setObjects(List<HPObject> objects) {
		this.objects = objects;
	}
}
