// Stand-in for PDFjet's com.pdfjet.Image: a JPEG or PNG image (through PDFBox) drawn at a top-left position.
package com.pdfjet;

import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Image {
	private final PDImageXObject image;
	private float x, y, w, h;

	/** type (0 JPEG, 1 PNG) is found from the data itself. */
	public Image(PDF pdf, InputStream in, int type) throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
		image = PDImageXObject.createFromByteArray(pdf.doc, data.toByteArray(), "image");
		w = image.getWidth();
		h = image.getHeight();
	}

	public void setPosition(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	public void scaleBy(double factor) { scaleBy(factor, factor); }

	public void scaleBy(double fx, double fy) {
		w *= fx;
		h *= fy;
	}

	public float getWidth() { return w; }

	public float getHeight() { return h; }

	/** Moves the image by the box's position. */
	public void placeIn(Box box) {
		x += box.x;
		y += box.y;
	}

	public void drawOn(Page page) throws Exception { page.cs.drawImage(image, x, page.y(y + h), w, h); }
}
