// Stand-in for Radaee's com.radaee.view.PDFViewThumb: only its listener of taps on page thumbnails is used.
package com.radaee.view;

public class PDFViewThumb {
	public interface PDFThumbListener {
		void OnPageClicked(int pageno);
	}
}
