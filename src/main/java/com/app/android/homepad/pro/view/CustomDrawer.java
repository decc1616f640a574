/*
 * A DrawerLayout that changes only how it is measured.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawer extends DrawerLayout {

	public CustomDrawer(Context context) {
		super(context);
	}

	public CustomDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Keeps each incoming size but forces the mode to EXACTLY, which DrawerLayout requires. For
	 * example, a 500px AT_MOST width from a wrap_content parent is measured as exactly 500px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(
						MeasureSpec.getSize(widthMeasureSpec),
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(
						MeasureSpec.getSize(heightMeasureSpec),
						MeasureSpec.EXACTLY)

		);
	}
}
