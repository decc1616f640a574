// Stand-in for PDFjet's com.pdfjet.Box: a rectangle outline; also a frame that images and lines are placed in.
package com.pdfjet;

public class Box {
	float x, y;
	private float w, h;
	private int color;

	public void setPosition(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	public void setSize(double w, double h) {
		this.w = (float) w;
		this.h = (float) h;
	}

	public void setColor(int color) { this.color = color; }

	public void drawOn(Page page) throws Exception {
		page.color(color, true);
		page.cs.setLineWidth(0.3f);
		page.cs.addRect(x, page.y(y + h), w, h);
		page.cs.stroke();
	}
}
