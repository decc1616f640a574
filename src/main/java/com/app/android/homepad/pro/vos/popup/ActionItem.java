package com.app.android.homepad.pro.vos.popup;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction menu: an id passed back on click, a title and an optional icon.
 */
public class ActionItem {
	int actionId = -1;
	private String title;
	Drawable icon;

	public ActionItem() {
	}

	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
