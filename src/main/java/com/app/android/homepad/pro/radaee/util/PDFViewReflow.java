package com.app.android.homepad.pro.radaee.util;

import android.content.Context;

/**
 * Stand-in for the text reflow view: shows the pages one under the other like PDFViewVert.
 */
public class PDFViewReflow extends PDFViewVert {

	public PDFViewReflow(Context context) {
		super(context);
	}
}
