package com.app.android.homepad.pro.radaee.util;

import android.content.Context;

/**
 * Pages side by side, vertically centred; from right to left when vSetDirection(true).
 */
public class PDFViewHorz extends PDFView {
	private boolean m_rtol;

	public PDFViewHorz(Context context) {
		super(context);
	}

	public void vSetDirection(boolean rtol) {
		m_rtol = rtol;
	}

	@Override
	protected void vLayout() {
		int maxh = 0;
		for (PDFVPage page : m_pages) {
			page.vLayout(0, 0, m_scale);
			maxh = Math.max(maxh, page.m_h);
		}
		m_doch = Math.max(m_h, maxh + 2 * m_page_gap);
		int x = m_page_gap;
		for (int i = 0; i < m_pages.length; i++) {
			PDFVPage page = m_pages[m_rtol ? m_pages.length - 1 - i : i];
			page.vLayout(x, (m_doch - page.m_h) / 2, m_scale);
			x += page.m_w + m_page_gap;
		}
		m_docw = Math.max(m_w, x);
	}
}
