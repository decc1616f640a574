/*
 * A LinearLayout subclass offering only the attribute constructor, which is the one used when
 * inflating from XML.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IdentificationView extends LinearLayout {

	public IdentificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
