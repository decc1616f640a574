// Stand-in for PDFjet's com.pdfjet.Point: a dot (a bullet) at a position.
package com.pdfjet;

public class Point {
	public static final int CIRCLE = 0;
	private final float x, y;
	private float radius = 2f;
	private boolean fill;
	private int color;

	public Point(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	/**
	 * The argument is ignored; drawOn always draws a circle, where PDFjet's Point draws the chosen
	 * shape.
	 */
	public void setShape(int shape) { } // a circle is the only shape the app draws

	public void setFillShape(boolean fill) { this.fill = fill; }

	public void setColor(int color) { this.color = color; }

	public void setRadius(double radius) { this.radius = (float) radius; }

	public void drawOn(Page page) throws Exception {
		float k = 0.5523f * radius, cx = x, cy = page.y(y);
		page.color(color, !fill);
		page.cs.moveTo(cx + radius, cy);
		page.cs.curveTo(cx + radius, cy + k, cx + k, cy + radius, cx, cy + radius);
		page.cs.curveTo(cx - k, cy + radius, cx - radius, cy + k, cx - radius, cy);
		page.cs.curveTo(cx - radius, cy - k, cx - k, cy - radius, cx, cy - radius);
		page.cs.curveTo(cx + k, cy - radius, cx + radius, cy - k, cx + radius, cy);
		if (fill) page.cs.fill();
		else page.cs.stroke();
	}
}
