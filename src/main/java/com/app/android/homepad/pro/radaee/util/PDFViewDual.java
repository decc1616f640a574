package com.app.android.homepad.pro.radaee.util;

import android.content.Context;

/**
 * Stand-in for the two-page view: lays the pages out side by side like PDFViewHorz.
 */
public class PDFViewDual extends PDFViewHorz {

	public PDFViewDual(Context context) {
		super(context);
	}

	/** Only the direction is used by this stand-in. */
	public void vSetLayoutPara(boolean[] verts, boolean[] horzs, boolean rtol, boolean cover) {
		vSetDirection(rtol);
	}
}
