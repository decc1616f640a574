// Stand-in for the Radaee PDF library's com.radaee.pdf.Document: opens, edits, saves and encrypts a PDF through
// Apache PDFBox.
package com.radaee.pdf;

import android.graphics.Bitmap;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class Document {
	public interface PDFFontDelegate {
		String GetExtFont(String collection, String fname, int flag, int[] ret_flags);
	}

	public class DocFont {
		final PDFont font;
		DocFont(PDFont font) { this.font = font; }
	}

	public class DocImage {
		final PDImageXObject image;
		DocImage(PDImageXObject image) { this.image = image; }
	}

	public class DocGState {
		final PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
		public void SetFillAlpha(int alpha) { gs.setNonStrokingAlphaConstant(alpha / 255f); }
		public void SetStrokeAlpha(int alpha) { gs.setStrokingAlphaConstant(alpha / 255f); }
	}

	/** An in-memory copy of the source, so its pages stay readable after the source is closed; this document
	 * uses the copy's resources until it is closed. */
	public class ImportContext {
		final PDDocument src;
		ImportContext(PDDocument src) { this.src = src; }
		public void Destroy() { }
	}

	PDDocument doc;
	private final ArrayList<PDDocument> imports = new ArrayList<>();
	private String path;

	/** 0 when opened; -1 wrong password, -3 damaged file, -10 file not readable. */
	public int Open(String path, String password) {
		Close();
		byte[] data;
		try { data = Files.readAllBytes(new File(path).toPath()); } catch (Exception e) { return -10; }
		try {
			doc = PDDocument.load(data, password == null ? "" : password);
		} catch (InvalidPasswordException e) {
			return -1;
		} catch (IOException e) {
			return -3;
		}
		this.path = path;
		return 0;
	}

	public String getDocPath() { return path; }

	public void SetCache(String path) { } // PDFBox keeps the edits in memory

	public void SetFontDel(PDFFontDelegate del) { } // only the standard fonts are used: no external font is asked for

	public boolean CanSave() { return doc != null && path != null; }

	public int GetPageCount() { return doc == null ? 0 : doc.getNumberOfPages(); }

	public Page GetPage(int pageno) {
		if (doc == null || pageno < 0 || pageno >= doc.getNumberOfPages()) return null;
		return new Page(this, doc.getPage(pageno));
	}

	public float GetPageWidth(int pageno) { return doc.getPage(pageno).getMediaBox().getWidth(); }

	public float GetPageHeight(int pageno) { return doc.getPage(pageno).getMediaBox().getHeight(); }

	public DocGState NewGState() { return new DocGState(); }

	/** Helvetica (style 1 or a name with Bold: Helvetica-Bold); null for a font this stand-in does not have. */
	public DocFont NewFontCID(String name, int style) {
		if (name == null || !name.startsWith("Helvetica")) return null;
		boolean bold = (style & 1) != 0 || name.contains("Bold");
		return new DocFont(bold ? PDType1Font.HELVETICA_BOLD : PDType1Font.HELVETICA);
	}

	public DocImage NewImage(Bitmap bmp, boolean has_alpha) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		BufferedImage img = new BufferedImage(w, h, has_alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, w, h, px, 0, w);
		try {
			return new DocImage(LosslessFactory.createFromImage(doc, img));
		} catch (IOException e) {
			return null;
		}
	}

	public ImportContext ImportStart(Document src) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			src.doc.save(out);
			imports.add(PDDocument.load(out.toByteArray()));
			return new ImportContext(imports.get(imports.size() - 1));
		} catch (IOException e) {
			return null;
		}
	}

	/** Copies page srcno of the context's document to index dstno of this one. */
	public boolean ImportPage(ImportContext ctx, int srcno, int dstno) {
		try {
			int count = doc.getNumberOfPages();
			PDPage page = doc.importPage(ctx.src.getPage(srcno));
			if (dstno < count) {
				doc.getPages().remove(page);
				doc.getPages().insertBefore(page, doc.getPage(dstno));
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean Save() {
		try {
			doc.save(path);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Writes an encrypted copy to dst; this document stays as it is. perm holds the permission bits of the PDF
	 * P entry; method 3 is AES 256-bit, 2 AES 128-bit, lower RC4 128-bit; id (32 bytes) becomes the file ID.
	 */
	public boolean EncryptAs(String dst, String upswd, String opswd, int perm, int method, byte[] id) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			try (PDDocument copy = PDDocument.load(out.toByteArray())) {
				if (id != null && id.length >= 32) {
					COSArray ids = new COSArray();
					ids.add(new COSString(Arrays.copyOfRange(id, 0, 16)));
					ids.add(new COSString(Arrays.copyOfRange(id, 16, 32)));
					copy.getDocument().setDocumentID(ids);
				}
				StandardProtectionPolicy policy = new StandardProtectionPolicy(opswd, upswd == null ? "" : upswd,
						new AccessPermission(perm | 0xFFFFF0C0));
				policy.setEncryptionKeyLength(method >= 3 ? 256 : 128);
				policy.setPreferAES(method >= 2);
				copy.protect(policy);
				copy.save(dst);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void Close() {
		if (doc != null) imports.add(doc);
		for (PDDocument d : imports) {
			try { d.close(); } catch (IOException ignored) { }
		}
		imports.clear();
		doc = null;
		path = null;
	}
}
