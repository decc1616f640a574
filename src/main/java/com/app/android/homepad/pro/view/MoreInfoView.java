package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root view of its layout; its controller looks up the children by id.
 */
public class MoreInfoView extends LinearLayout {

	public MoreInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
