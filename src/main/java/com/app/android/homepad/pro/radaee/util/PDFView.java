package com.app.android.homepad.pro.radaee.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;

/**
 * Base of the page views that PDFReader drives: it lays the pages out at a scale, scrolls (drag and
 * fling), maps view points to page points and back, and reports taps to its listener. Stand-in for
 * a renderer: a page is drawn as a white sheet with the outlines of its annotations.
 * Subclasses place the pages (vLayout).
 */
public abstract class PDFView {

	public interface PDFViewListener {
		void OnPDFPageChanged(int pageno);

		boolean OnPDFSingleTapped(float x, float y);

		boolean OnPDFDoubleTapped(float x, float y);

		void OnPDFLongPressed(float x, float y);

		void OnPDFShowPressed(float x, float y);

		void OnPDFSelectEnd();

		void OnPDFFound(boolean found);

		void OnPDFInvalidate(boolean full);

		void OnPDFSelecting(Canvas canvas, int[] first, int[] second);

		void OnPDFPageDisplayed(Canvas canvas, PDFVPage vpage);
	}

	/** A point of a page, in page coordinates. */
	public static class PDFPos {
		public int pageno;
		public float x;
		public float y;
	}

	protected Document m_doc;
	protected PDFVPage[] m_pages;
	protected int m_page_gap;
	/** Window size, and size of the laid-out document, in pixels. */
	protected int m_w, m_h, m_docw, m_doch;
	protected float m_scale;
	private float m_scale_min, m_scale_max;
	/** Scroll position: the document pixel at the view's top left. */
	private int m_x, m_y;
	private int m_bk_color;
	private int m_lock;
	private int m_cur_page = -1;
	private PDFViewListener m_listener;
	private final Scroller m_scroller;
	private final GestureDetector m_gesture;
	private final Paint m_paint = new Paint();

	public PDFView(Context context) {
		m_scroller = new Scroller(context);
		m_gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				m_scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				vScrollTo(m_x + (int) dx, m_y + (int) dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				m_scroller.fling(m_x, m_y, (int) -vx, (int) -vy, 0, Math.max(0, m_docw - m_w), 0, Math.max(0, m_doch - m_h));
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return m_listener != null && m_listener.OnPDFSingleTapped(e.getX(), e.getY());
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return m_listener != null && m_listener.OnPDFDoubleTapped(e.getX(), e.getY());
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (m_listener != null)
					m_listener.OnPDFLongPressed(e.getX(), e.getY());
			}

			@Override
			public void onShowPress(MotionEvent e) {
				if (m_listener != null)
					m_listener.OnPDFShowPressed(e.getX(), e.getY());
			}
		});
	}

	/** Places every page at m_scale and sets m_docw and m_doch. */
	protected abstract void vLayout();

	public void vOpen(Document doc, int page_gap, int bk_color, PDFViewListener listener) {
		m_doc = doc;
		m_page_gap = page_gap;
		m_bk_color = bk_color;
		m_listener = listener;
		m_pages = new PDFVPage[doc.GetPageCount()];
		for (int i = 0; i < m_pages.length; i++)
			m_pages[i] = new PDFVPage(doc, i);
		vResize(m_w, m_h);
	}

	/** Drops the pages; the document stays open, as it belongs to the caller. */
	public void vClose() {
		m_pages = null;
		m_doc = null;
		m_listener = null;
	}

	public void vResize(int w, int h) {
		m_w = w;
		m_h = h;
		if (m_pages == null || m_pages.length == 0 || w <= 0 || h <= 0)
			return;
		float maxw = 1;
		for (int i = 0; i < m_pages.length; i++)
			maxw = Math.max(maxw, m_doc.GetPageWidth(i));
		m_scale_min = (w - 2 * m_page_gap) / maxw;
		m_scale_max = m_scale_min * 4;
		m_scale = Math.max(m_scale_min, Math.min(m_scale_max, m_scale));
		vLayout();
		vScrollTo(m_x, m_y);
	}

	public int vGetWinW() {
		return m_w;
	}

	public int vGetWinH() {
		return m_h;
	}

	public int vGetX() {
		return m_x;
	}

	public int vGetY() {
		return m_y;
	}

	public float vGetMinScale() {
		return m_scale_min;
	}

	public float vGetMaxScale() {
		return m_scale_max;
	}

	/** Scale in pixels per point, kept between the min (page width fits the window) and max; 0 gives the min. fx, fy stays put. */
	public void vSetScale(float scale, float fx, float fy) {
		if (m_pages == null || m_w <= 0 || m_h <= 0)
			return;
		PDFPos pos = vGetPos((int) fx, (int) fy);
		m_scale = Math.max(m_scale_min, Math.min(m_scale_max, scale));
		vLayout();
		vSetPos(pos, (int) fx, (int) fy);
	}

	public PDFVPage vGetPage(int pageno) {
		if (m_pages == null || pageno < 0 || pageno >= m_pages.length)
			return null;
		return m_pages[pageno];
	}

	/** The page point under view point (vx, vy), on the nearest page; null before the pages are laid out. */
	public PDFPos vGetPos(int vx, int vy) {
		if (m_pages == null || m_pages.length == 0 || m_scale <= 0)
			return null;
		int dx = vx + m_x, dy = vy + m_y;
		PDFVPage best = null;
		long bestDist = Long.MAX_VALUE;
		for (PDFVPage page : m_pages) {
			long ox = Math.max(0, Math.max(page.m_x - dx, dx - (page.m_x + page.m_w)));
			long oy = Math.max(0, Math.max(page.m_y - dy, dy - (page.m_y + page.m_h)));
			if (ox * ox + oy * oy < bestDist) {
				bestDist = ox * ox + oy * oy;
				best = page;
			}
		}
		PDFPos pos = new PDFPos();
		pos.pageno = best.GetPageNo();
		pos.x = best.ToPDFX(dx - best.m_x);
		pos.y = best.ToPDFY(dy - best.m_y);
		return pos;
	}

	/** Scrolls so that page point pos lands on view point (vx, vy). */
	public void vSetPos(PDFPos pos, int vx, int vy) {
		PDFVPage page = pos == null ? null : vGetPage(pos.pageno);
		if (page == null)
			return;
		vScrollTo(page.m_x + (int) page.ToDIBX(pos.x) - vx, page.m_y + (int) page.ToDIBY(pos.y) - vy);
	}

	public void vGotoPage(int pageno) {
		PDFVPage page = vGetPage(pageno);
		if (page == null)
			return;
		m_scroller.forceFinished(true);
		vScrollTo(page.m_x - Math.max(m_page_gap, (m_w - page.m_w) / 2), page.m_y - m_page_gap);
	}

	private void vScrollTo(int x, int y) {
		m_x = Math.max(0, Math.min(x, m_docw - m_w));
		m_y = Math.max(0, Math.min(y, m_doch - m_h));
		PDFPos center = vGetPos(m_w / 2, m_h / 2);
		if (center != null && center.pageno != m_cur_page) {
			m_cur_page = center.pageno;
			if (m_listener != null)
				m_listener.OnPDFPageChanged(m_cur_page);
		}
		invalidate();
	}

	public void vSetLock(int lock) {
		m_lock = lock;
	}

	public int vGetLock() {
		return m_lock;
	}

	/** No text selection in this stand-in. */
	public String vGetSel() {
		return null;
	}

	/** Pages are drawn on every vDraw, so showing a page's changes is a redraw. */
	public void vRenderSync(PDFVPage page) {
		invalidate();
	}

	public void vComputeScroll() {
		if (m_scroller.computeScrollOffset())
			vScrollTo(m_scroller.getCurrX(), m_scroller.getCurrY());
	}

	public boolean vTouchEvent(MotionEvent event) {
		return m_gesture.onTouchEvent(event);
	}

	public void vDraw(Canvas canvas) {
		canvas.drawColor(m_bk_color);
		if (m_pages == null)
			return;
		for (PDFVPage vpage : m_pages) {
			int left = vpage.GetVX(m_x), top = vpage.GetVY(m_y);
			if (left > m_w || top > m_h || left + vpage.m_w < 0 || top + vpage.m_h < 0)
				continue;
			m_paint.setStyle(Paint.Style.FILL);
			m_paint.setColor(Color.WHITE);
			canvas.drawRect(left, top, left + vpage.m_w, top + vpage.m_h, m_paint);
			m_paint.setStyle(Paint.Style.STROKE);
			m_paint.setColor(Color.BLUE);
			Page page = vpage.GetPage();
			for (int i = 0; page != null && i < page.GetAnnotCount(); i++) {
				Page.Annotation annot = page.GetAnnot(i);
				if (annot == null)
					continue;
				float[] rect = annot.GetRect();
				canvas.drawRect(left + vpage.ToDIBX(rect[0]), top + vpage.ToDIBY(rect[3]),
						left + vpage.ToDIBX(rect[2]), top + vpage.ToDIBY(rect[1]), m_paint);
			}
			if (m_listener != null)
				m_listener.OnPDFPageDisplayed(canvas, vpage);
		}
	}

	private void invalidate() {
		if (m_listener != null)
			m_listener.OnPDFInvalidate(false);
	}
}
