/*
 * Adds nothing to ConfigText except its own TABLE_NAME, which hides any static field of that name.
 */
package com.app.android.homepad.pro.database;

public class PDFConfigText extends ConfigText
{
	public static final String TABLE_NAME = "PDFConfigTexts";
}
