/*
 * A LinearLayout subclass with the three standard view constructors and no added behaviour, so
 * layouts can name it as its own type.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Inspection_Living_Room_View extends LinearLayout {

	public Inspection_Living_Room_View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public Inspection_Living_Room_View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Inspection_Living_Room_View(Context context) {
		super(context);
	}
}
