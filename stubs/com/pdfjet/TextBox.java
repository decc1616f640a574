// Stand-in for PDFjet's com.pdfjet.TextBox: a box at a top-left position holding text wrapped to its width, with
// optional background, borders and underline.
package com.pdfjet;

import java.util.ArrayList;

/**
 * Holds a box's font, text, position, size, colours and border bits; drawOn fills the background
 * only once setBgColor has run, wraps the text to the width less both margins, draws each line
 * left, centred or right-aligned one font height below the last, then strokes each border whose
 * bit is set.
 */
public class TextBox {
	private static final int ALL_BORDERS = 15; // bits: 1 top, 2 bottom, 4 left, 8 right
	private Font font;
	private String text = "";
	private float x, y, width = 300f, height, margin;
	private int textColor, penColor, bgColor = -1, align = Align.LEFT, borders = ALL_BORDERS;
	private boolean underline;

	public TextBox(Font font) {
		this.font = font;
		height = font.getHeight();
	}

	public void setFont(Font font) { this.font = font; }

	public void setText(String text) { this.text = text == null ? "" : text; }

	public void setPosition(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	public void setWidth(double width) { this.width = (float) width; }

	public void setHeight(double height) { this.height = (float) height; }

	public float getWidth() { return width; }

	public float getHeight() { return height; }

	public void setMargin(double margin) { this.margin = (float) margin; }

	public void setBrushColor(int color) { textColor = color; }

	public void setPenColor(int color) { penColor = color; }

	public void setBgColor(int color) { bgColor = color & 0xFFFFFF; }

	public void setNoBorders() { borders = 0; }

	public void setBorder(int border, boolean visible) { borders = visible ? borders | border : borders & ~border; }

	public void setUnderline(boolean underline) { this.underline = underline; }

	public void setTextAlignment(int align) { this.align = align; }

	/** The text split at its line breaks and wrapped at spaces (or anywhere in a longer word) to width. */
	static ArrayList<String> wrap(Font font, String text, float width) {
		ArrayList<String> out = new ArrayList<>();
		for (String para : text.split("\n", -1)) {
			String line = "";
			for (String word : para.split(" ", -1)) {
				String next = line.isEmpty() ? word : line + " " + word;
				if (font.width(next) <= width || line.isEmpty() && word.isEmpty()) { line = next; continue; }
				if (!line.isEmpty()) out.add(line);
				line = word;
				while (line.length() > 1 && font.width(line) > width) {
					int n = Math.max(1, font.getFitChars(line, width));
					out.add(line.substring(0, n));
					line = line.substring(n);
				}
			}
			out.add(line);
		}
		return out;
	}

	public void drawOn(Page page) throws Exception {
		if (bgColor >= 0) {
			page.color(bgColor, false);
			page.cs.addRect(x, page.y(y + height), width, height);
			page.cs.fill();
		}
		float inner = width - 2 * margin, base = y + margin + font.ascent();
		ArrayList<String> lines = wrap(font, text, inner);
		for (int i = 0; i < lines.size(); i++, base += font.getHeight()) {
			String s = lines.get(i);
			float free = inner - font.width(s);
			float dx = align == Align.RIGHT ? free : align == Align.CENTER ? free / 2 : 0; // JUSTIFY lines start left
			page.text(font, s, x + margin + dx, base, textColor, underline);
		}
		float r = x + width, b = y + height;
		if ((borders & 1) != 0) page.line(x, y, r, y, 0.5f, penColor);
		if ((borders & 2) != 0) page.line(x, b, r, b, 0.5f, penColor);
		if ((borders & 4) != 0) page.line(x, y, x, b, 0.5f, penColor);
		if ((borders & 8) != 0) page.line(r, y, r, b, 0.5f, penColor);
	}
}
