package com.app.android.homepad.pro.helper;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared list of the expand handles of the checked rows, clicked later to open them all.
 */
public class ExpandLayouts {
	private static ExpandLayouts instance;
	private final List<View> list = new ArrayList<View>();

	public static ExpandLayouts getInstance() {
		if (instance == null)
			instance = new ExpandLayouts();
		return instance;
	}

	public void addView(View view) {
		list.add(view);
	}

	public List<View> getList() {
		return list;
	}

	public void resetList() {
		list.clear();
	}
}
