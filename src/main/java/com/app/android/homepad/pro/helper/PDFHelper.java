/*
 * Opens a file path in PDFReaderAct by starting that activity with the path and fixed default
 * extras.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.content.Intent;

import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;

import java.io.File;

public class PDFHelper {
	Context ctx;
	public PDFHelper(Context context)
	{
		ctx=context;
	}
	/**
	 * Only directories are skipped; any other path, even one that does not exist, is passed on.
	 */
	public void openDocument(String path) {
		File f = new File(path);
		if (!f.isDirectory())
		{
			showDocument(f.getAbsolutePath());
		}
	}
	/**
	 * The password and signature extras are empty strings, and both flags are false.
	 */
	public  void showDocument(String path) {
		Intent intent = new Intent(ctx, PDFReaderAct.class);
		intent.putExtra("PDFPath", path);
		intent.putExtra("PDFPswd", "");
		intent.putExtra("PDFSign", "");
		intent.putExtra("is_here", false);
		intent.putExtra("IsFromAdavnce", false);

		ctx.startActivity(intent);
	}

}
