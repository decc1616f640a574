// Stand-in for PDFjet's com.pdfjet.Letter: the US Letter page size in points.
package com.pdfjet;

public class Letter {
	public static final float[] PORTRAIT = {612f, 792f};
}
