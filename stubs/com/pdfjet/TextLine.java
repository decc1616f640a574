// Stand-in for PDFjet's com.pdfjet.TextLine: one line of text whose position is its baseline's start.
package com.pdfjet;

public class TextLine {
	Font font;
	String text = "";
	int color;
	private float x, y;
	private boolean underline;

	public TextLine(Font font) { this.font = font; }

	public TextLine(Font font, String text) {
		this(font);
		setText(text);
	}

	public void setText(String text) { this.text = text == null ? "" : text; }

	public void setFont(Font font) { this.font = font; }

	public void setPosition(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	/** Moves the line by the box's position plus (dx, dy). */
	public void placeIn(Box box, double dx, double dy) {
		x += box.x + dx;
		y += box.y + dy;
	}

	public TextLine setColor(int color) {
		this.color = color;
		return this;
	}

	public void setUnderline(boolean underline) { this.underline = underline; }

	public float getWidth() { return font.width(text); }

	public float getHeight() { return font.getHeight(); }

	public void drawOn(Page page) throws Exception { page.text(font, text, x, y, color, underline); }
}
