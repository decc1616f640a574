// Stand-in for PDFjet's com.pdfjet.Paragraph: the text lines of one paragraph of a Text.
package com.pdfjet;

import java.util.ArrayList;

public class Paragraph {
	final ArrayList<TextLine> lines = new ArrayList<>();

	public Paragraph add(TextLine line) {
		lines.add(line);
		return this;
	}
}
