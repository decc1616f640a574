package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A field label that can be marked mandatory with a trailing " *".
 */
public class MandatoryFields extends TextView {
	private static final String MARKER = " *";

	public MandatoryFields(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableMarker() {
		if (!getText().toString().endsWith(MARKER))
			append(MARKER);
	}

	public void disableMarker() {
		String text = getText().toString();
		if (text.endsWith(MARKER))
			setText(text.substring(0, text.length() - MARKER.length()));
	}
}
