// Stand-in for PDFjet's com.pdfjet.Text: paragraphs wrapped into a column whose top-left corner is its location.
package com.pdfjet;

import java.util.List;

public class Text {
	private final List<Paragraph> paragraphs;
	private float x, y, width = 300f;

	public Text(List<Paragraph> paragraphs) { this.paragraphs = paragraphs; }

	public void setLocation(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	public void setWidth(double width) { this.width = (float) width; }

	public void drawOn(Page page) throws Exception {
		float top = y;
		for (Paragraph p : paragraphs)
			for (TextLine t : p.lines)
				for (String line : TextBox.wrap(t.font, t.text, width)) {
					page.text(t.font, line, x, top + t.font.ascent(), t.color, false);
					top += t.font.getHeight();
				}
	}
}
