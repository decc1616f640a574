// Stand-in for PDFjet's com.pdfjet.Table: the app only draws tables it never builds, so one draws nothing.
package com.pdfjet;

public class Table {
	public void drawOn(Page page) { }
}
