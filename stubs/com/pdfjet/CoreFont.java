// Stand-in for PDFjet's com.pdfjet.CoreFont: the standard PDF fonts the reports use (PDFBox's Standard 14 fonts).
package com.pdfjet;

import org.apache.pdfbox.pdmodel.font.PDType1Font;

public enum CoreFont {
	HELVETICA(PDType1Font.HELVETICA), HELVETICA_BOLD(PDType1Font.HELVETICA_BOLD);

	final PDType1Font font;

	CoreFont(PDType1Font font) { this.font = font; }
}
