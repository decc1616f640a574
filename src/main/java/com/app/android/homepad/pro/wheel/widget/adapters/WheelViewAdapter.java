package com.app.android.homepad.pro.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * The rows of a WheelView.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
