/*
 * A RelativeLayout subclass with the three standard view constructors and no added behaviour, so
 * layouts can name it as its own type.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Image_Capture_View extends RelativeLayout {

	public Image_Capture_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Image_Capture_View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Image_Capture_View(Context context) {
		super(context);
	}

}
