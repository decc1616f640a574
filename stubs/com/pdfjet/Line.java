// Stand-in for PDFjet's com.pdfjet.Line: a straight line between two points.
package com.pdfjet;

public class Line {
	private double x1, y1, x2, y2;
	private float width = 0.3f;
	private int color;

	public Line(double x1, double y1, double x2, double y2) {
		this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2;
	}

	public void setWidth(double width) { this.width = (float) width; }

	public void setColor(int color) { this.color = color; }

	/** Moves the line by the box's position plus (dx, dy). */
	public void placeIn(Box box, double dx, double dy) {
		x1 += box.x + dx; x2 += box.x + dx;
		y1 += box.y + dy; y2 += box.y + dy;
	}

	public void drawOn(Page page) throws Exception { page.line(x1, y1, x2, y2, width, color); }
}
