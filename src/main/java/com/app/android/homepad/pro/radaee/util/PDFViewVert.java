package com.app.android.homepad.pro.radaee.util;

import android.content.Context;

/**
 * Pages one under the other, aligned left (0), centred (1) or right (2) in the widest page's width.
 */
public class PDFViewVert extends PDFView {
	private int m_align = 1;

	public PDFViewVert(Context context) {
		super(context);
	}

	public void vSetPageAlign(int align) {
		m_align = align;
	}

	/** Pages are placed by vSetPageAlign alone; kept for PDFReader's call. */
	public void vCenterPage(int center) {
	}

	@Override
	protected void vLayout() {
		int maxw = 0;
		for (PDFVPage page : m_pages) {
			page.vLayout(0, 0, m_scale);
			maxw = Math.max(maxw, page.m_w);
		}
		m_docw = Math.max(m_w, maxw + 2 * m_page_gap);
		int y = m_page_gap;
		for (PDFVPage page : m_pages) {
			int x = m_align == 0 ? m_page_gap : m_align == 2 ? m_docw - m_page_gap - page.m_w : (m_docw - page.m_w) / 2;
			page.vLayout(x, y, m_scale);
			y += page.m_h + m_page_gap;
		}
		m_doch = Math.max(m_h, y);
	}
}
