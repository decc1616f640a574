// Stand-in for Radaee's com.radaee.pdf.ResFont: a font added to a page's resources (a PDFBox font).
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.font.PDFont;

public class ResFont {
	final PDFont font;

	ResFont(PDFont font) { this.font = font; }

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
