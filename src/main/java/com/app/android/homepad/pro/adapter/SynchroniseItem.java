/*
 * Lets list items report and change which row kind they render as: header, object or footer.
 */
package com.app.android.homepad.pro.adapter;

public interface SynchroniseItem {

	public static final int HEADER_VIEW = 0;
	public static final int OBJECT_VIEW = 1;
	public static final int FOTTER_VIEW = 2;

	public int getViewType();

	public void setViewType(int viewType);
}
