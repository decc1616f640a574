package com.app.android.homepad.pro.radaee.util;

import com.radaee.pdf.Document;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

/**
 * One page as a PDFView lays it out: its place (pixels, in the whole laid-out document) and scale,
 * and the mapping between page coordinates (points, y up) and page pixels (y down).
 */
public class PDFVPage {
	private final Document m_doc;
	private final int m_pageno;
	private Page m_page;
	int m_x, m_y, m_w, m_h;
	float m_scale;

	PDFVPage(Document doc, int pageno) {
		m_doc = doc;
		m_pageno = pageno;
	}

	void vLayout(int x, int y, float scale) {
		m_x = x;
		m_y = y;
		m_scale = scale;
		m_w = (int) (m_doc.GetPageWidth(m_pageno) * scale);
		m_h = (int) (m_doc.GetPageHeight(m_pageno) * scale);
	}

	public Page GetPage() {
		if (m_page == null)
			m_page = m_doc.GetPage(m_pageno);
		return m_page;
	}

	public int GetPageNo() {
		return m_pageno;
	}

	/** Left of the page in the view, for the view scrolled to scrollx. */
	public int GetVX(int scrollx) {
		return m_x - scrollx;
	}

	public int GetVY(int scrolly) {
		return m_y - scrolly;
	}

	public float ToDIBX(float x) {
		return x * m_scale;
	}

	public float ToDIBY(float y) {
		return (m_doc.GetPageHeight(m_pageno) - y) * m_scale;
	}

	float ToPDFX(float dibx) {
		return dibx / m_scale;
	}

	float ToPDFY(float diby) {
		return m_doc.GetPageHeight(m_pageno) - diby / m_scale;
	}

	/** Maps view coordinates, with the view scrolled to (scrollx, scrolly), to page coordinates. */
	public Matrix CreateInvertMatrix(float scrollx, float scrolly) {
		return new Matrix(1 / m_scale, -1 / m_scale, (scrollx - m_x) / m_scale,
				m_doc.GetPageHeight(m_pageno) + (m_y - scrolly) / m_scale);
	}
}
