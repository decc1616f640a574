/*
 * Describes list entries that say whether they are a section header and give a title.
 */
package com.app.android.homepad.pro.adapter;

public interface Item {
	public static final int EMAIL_SECTION = 0;
	public static final int PDF_SECTION = 1;
	
	public boolean isSection();	    
	public String getTitle();
}
