// Stand-in for PDFjet's com.pdfjet.PDF: a PDF document written to a stream, built with Apache PDFBox.
package com.pdfjet;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.OutputStream;
import java.util.ArrayList;

public class PDF {
	final PDDocument doc = new PDDocument();
	final ArrayList<Page> pages = new ArrayList<>();
	private final OutputStream out;

	public PDF(OutputStream out) { this.out = out; }

	public void setTitle(String title) { doc.getDocumentInformation().setTitle(title); }

	public void setAuthor(String author) { doc.getDocumentInformation().setAuthor(author); }

	public void setSubject(String subject) { doc.getDocumentInformation().setSubject(subject); }

	/** Writes the document to the stream and closes both. */
	public void flush() throws Exception {
		for (Page p : pages) p.cs.close();
		doc.save(out);
		doc.close();
		out.close();
	}
}
