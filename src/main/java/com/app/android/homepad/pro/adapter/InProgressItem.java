/*
 * Holds a mutable integer view type for a SynchroniseItem, set in the constructor and changeable
 * afterwards.
 */
package com.app.android.homepad.pro.adapter;

public class InProgressItem implements SynchroniseItem{
	private int type;
	public InProgressItem(int type) {
		this.type=type;
	}
	@Override
	public int getViewType() {
		return type;
	}

	@Override
	public void setViewType(int viewType) {
		type = viewType;

	}

}
