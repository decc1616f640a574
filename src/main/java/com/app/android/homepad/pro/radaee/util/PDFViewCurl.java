package com.app.android.homepad.pro.radaee.util;

import android.content.Context;

/**
 * Stand-in for the page-curl view: pages side by side like PDFViewHorz, without the curl effect.
 */
public class PDFViewCurl extends PDFViewHorz {

	public PDFViewCurl(Context context) {
		super(context);
	}
}
