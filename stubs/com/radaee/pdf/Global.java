// Stand-in for the Radaee PDF library's com.radaee.pdf.Global (library set-up), written from the app's calls.
package com.radaee.pdf;

import android.content.Context;

public class Global {
	public static String tmp_path;
	public static float inkWidth = 3;

	public static void Init(Context ctx) {
		tmp_path = ctx.getCacheDir().getAbsolutePath();
	}
}
