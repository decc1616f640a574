// Stand-in for PDFjet's com.pdfjet.Page: a page added to a PDF. Positions are given from the top-left corner, so
// drawing turns y around for PDFBox.
package com.pdfjet;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;

public class Page {
	final PDPageContentStream cs;
	private final float width, height;

	public Page(PDF pdf, float[] size) throws Exception {
		width = size[0];
		height = size[1];
		PDPage page = new PDPage(new PDRectangle(width, height));
		pdf.doc.addPage(page);
		cs = new PDPageContentStream(pdf.doc, page);
		pdf.pages.add(this);
	}

	public float getWidth() { return width; }

	float y(double top) { return height - (float) top; }

	void color(int rgb, boolean stroke) throws IOException {
		int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
		if (stroke) cs.setStrokingColor(r / 255f, g / 255f, b / 255f);
		else cs.setNonStrokingColor(r / 255f, g / 255f, b / 255f);
	}

	void line(double x1, double y1, double x2, double y2, float width, int color) throws IOException {
		cs.setLineWidth(width);
		color(color, true);
		cs.moveTo((float) x1, y(y1));
		cs.lineTo((float) x2, y(y2));
		cs.stroke();
	}

	/** Draws text with its baseline at y. */
	void text(Font font, String s, double x, double y, int color, boolean underline) throws IOException {
		String t = font.encodable(s);
		color(color, false);
		cs.beginText();
		cs.setFont(font.font, font.size);
		cs.newLineAtOffset((float) x, y(y));
		cs.showText(t);
		cs.endText();
		if (underline) {
			line(x, y + font.size / 10, x + font.width(t), y + font.size / 10, font.size / 20, color);
		}
	}
}
