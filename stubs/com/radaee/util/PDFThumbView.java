// Stand-in for Radaee's com.radaee.util.PDFThumbView: a strip of page thumbnails; the renderer is a plain
// stand-in that shows each page as a blank page of its shape, and a tap reports the page to the listener.
package com.radaee.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.view.PDFViewThumb;

public class PDFThumbView extends View {
	private static final int GAP = 8;
	private Document doc;
	private PDFViewThumb.PDFThumbListener listener;
	private int current = -1;
	private final Paint paint = new Paint();

	public PDFThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void thumbOpen(Document doc, PDFViewThumb.PDFThumbListener listener, boolean rtol) {
		this.doc = doc;
		this.listener = listener;
		invalidate();
	}

	public void thumbClose() {
		doc = null;
		listener = null;
	}

	public void thumbGotoPage(int pageno) {
		current = pageno;
		invalidate();
	}

	public void thumbUpdatePage(int pageno) {
		invalidate();
	}

	/** Left edge of each thumbnail, scaled to the view's height, and after the last its end. */
	private float[] lefts() {
		int n = doc == null ? 0 : doc.GetPageCount();
		float[] x = new float[n + 1];
		float h = getHeight() - 2 * GAP;
		x[0] = GAP;
		for (int i = 0; i < n; i++) x[i + 1] = x[i] + h * doc.GetPageWidth(i) / doc.GetPageHeight(i) + GAP;
		return x;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float[] x = lefts();
		for (int i = 0; i + 1 < x.length; i++) {
			paint.setColor(i == current ? Color.rgb(190, 210, 255) : Color.WHITE);
			canvas.drawRect(x[i], GAP, x[i + 1] - GAP, getHeight() - GAP, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || listener == null) return true;
		float[] x = lefts();
		for (int i = 0; i + 1 < x.length; i++)
			if (event.getX() >= x[i] && event.getX() < x[i + 1]) listener.OnPageClicked(i);
		return true;
	}
}
