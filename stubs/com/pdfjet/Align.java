// Stand-in for PDFjet's com.pdfjet.Align: text alignments (the app also passes 0, 1048576 and 3145728 as numbers).
package com.pdfjet;

public class Align {
	public static final int LEFT = 0;
	public static final int RIGHT = 0x100000;
	public static final int CENTER = 0x200000;
	public static final int JUSTIFY = 0x300000;
}
