// Stand-in for PDFjet's com.pdfjet.Font: a core font at a size, measured through PDFBox.
package com.pdfjet;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;

public class Font {
	final PDFont font;
	float size = 12f;

	public Font(PDF pdf, CoreFont coreFont) {
		font = coreFont.font;
	}

	public void setSize(double size) { this.size = (float) size; }

	float ascent() { return bbox().getUpperRightY() * size / 1000; }

	/** Height of one line of text. */
	public float getHeight() { return bbox().getHeight() * size / 1000; }

	private PDRectangle bbox() {
		try { return font.getBoundingBox() == null ? new PDRectangle(0, -200, 1000, 1100) : new PDRectangle(font.getBoundingBox()); }
		catch (Exception e) { return new PDRectangle(0, -200, 1000, 1100); }
	}

	/** Width of text at the current size. */
	float width(String s) {
		try { return font.getStringWidth(encodable(s)) * size / 1000; } catch (Exception e) { return 0; }
	}

	/** How many characters from the start of text fit into width. */
	public int getFitChars(String text, double width) {
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			w += width(text.substring(i, i + 1));
			if (w > width) return i;
		}
		return text.length();
	}

	/** The text with every character the font cannot encode replaced by '?'. */
	String encodable(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			String c = s.substring(i, i + 1);
			try { font.encode(c); b.append(c); } catch (Exception e) { b.append('?'); }
		}
		return b.toString();
	}
}
