// Stand-in for Radaee's com.radaee.pdf.Page: a page of a Document, its annotations and added content, through
// Apache PDFBox.
package com.radaee.pdf;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a PDFBox page of a Document: annotations are read from and added to the page's Annots
 * array, which annots() creates empty when absent, and each Annotation wraps one entry of it. Ink
 * annotations get a rectangle around the strokes padded by the ink width, and stamp annotations a
 * rectangle holding the image scaled to fit and centred. AddContent replays a PageContent's
 * recorded steps into a content stream appended to the page, looking up graphics states by the
 * index AddResGState returned. ObjsStart and Close do nothing.
 */
public class Page {
	/** Annotation types are numbered in the order of the PDF specification's subtypes (13 stamp, 15 ink). */
	private static final List<String> TYPES = Arrays.asList("Text", "Link", "FreeText", "Line", "Square", "Circle",
			"Polygon", "PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink", "Popup",
			"FileAttachment", "Sound", "Movie", "Widget");

	public class Annotation {
		final PDAnnotation annot;

		Annotation(PDAnnotation annot) { this.annot = annot; }

		public int GetType() { return TYPES.indexOf(annot.getSubtype()) + 1; }

		public String GetName() { return annot.getAnnotationName() == null ? "" : annot.getAnnotationName(); }

		public boolean SetName(String name) { annot.setAnnotationName(name); return true; }

		/** {left, bottom, right, top} in page coordinates. */
		public float[] GetRect() {
			PDRectangle r = annot.getRectangle();
			return new float[]{r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY()};
		}

		public boolean IsLocked() { return annot.isLocked(); }

		public void SetLocked(boolean lock) { annot.setLocked(lock); }

		/** Picks option item of a combo box field. */
		public boolean SetComboItem(int item) {
			COSBase opt = annot.getCOSObject().getDictionaryObject(COSName.OPT);
			if (!(opt instanceof COSArray) || item >= ((COSArray) opt).size()) return false;
			COSBase v = ((COSArray) opt).getObject(item);
			annot.getCOSObject().setItem(COSName.V, v instanceof COSArray ? ((COSArray) v).getObject(0) : v);
			return true;
		}

		public boolean RemoveFromPage() {
			COSArray a = annots();
			for (int i = 0; i < a.size(); i++)
				if (a.getObject(i) == annot.getCOSObject()) {
					a.remove(i);
					return true;
				}
			return false;
		}
	}

	final Document doc;
	final PDPage page;
	final ArrayList<PDExtendedGraphicsState> gstates = new ArrayList<>();

	Page(Document doc, PDPage page) {
		this.doc = doc;
		this.page = page;
	}

	private COSArray annots() {
		COSBase a = page.getCOSObject().getDictionaryObject(COSName.ANNOTS);
		if (a instanceof COSArray) return (COSArray) a;
		COSArray n = new COSArray();
		page.getCOSObject().setItem(COSName.ANNOTS, n);
		return n;
	}

	public void ObjsStart() { }

	public void Close() { }

	public int GetAnnotCount() { return annots().size(); }

	public Annotation GetAnnot(int index) {
		COSArray a = annots();
		if (index < 0 || index >= a.size()) return null;
		try {
			return new Annotation(PDAnnotation.createAnnotation(a.getObject(index)));
		} catch (IOException e) {
			return null;
		}
	}

	/** The topmost annotation whose rectangle holds the point (page coordinates), or null. */
	public Annotation GetAnnotFromPoint(float x, float y) {
		for (int i = GetAnnotCount() - 1; i >= 0; i--) {
			Annotation an = GetAnnot(i);
			if (an != null && an.annot.getRectangle() != null && an.annot.getRectangle().contains(x, y)) return an;
		}
		return null;
	}

	/** Adds the strokes of ink, already in page coordinates, as an ink annotation. */
	public boolean AddAnnotInk(Ink ink) {
		if (ink.strokes.isEmpty()) return false;
		float[][] list = ink.strokes.toArray(new float[0][]);
		float l = Float.MAX_VALUE, b = Float.MAX_VALUE, r = -Float.MAX_VALUE, t = -Float.MAX_VALUE;
		for (float[] s : list)
			for (int i = 0; i + 1 < s.length; i += 2) {
				l = Math.min(l, s[i]); r = Math.max(r, s[i]);
				b = Math.min(b, s[i + 1]); t = Math.max(t, s[i + 1]);
			}
		float m = ink.width;
		PDAnnotationMarkup an = new PDAnnotationMarkup();
		an.getCOSObject().setName(COSName.SUBTYPE, PDAnnotationMarkup.SUB_TYPE_INK);
		an.setRectangle(new PDRectangle(l - m, b - m, r - l + 2 * m, t - b + 2 * m));
		an.setInkList(list);
		an.setColor(new PDColor(new float[]{0, 0, 0}, PDDeviceRGB.INSTANCE));
		PDBorderStyleDictionary bs = new PDBorderStyleDictionary();
		bs.setWidth(ink.width);
		an.setBorderStyle(bs);
		an.setPrinted(true);
		an.constructAppearances(doc.doc);
		annots().add(an);
		return true;
	}

	/** Adds a stamp annotation showing the image in its own proportions, centred in rect {left, bottom, right, top}. */
	public boolean AddAnnotBitmap(Document.DocImage image, float[] rect) {
		if (image == null) return false;
		float w = Math.abs(rect[2] - rect[0]), h = Math.abs(rect[3] - rect[1]);
		float s = Math.min(w / image.image.getWidth(), h / image.image.getHeight());
		float l = Math.min(rect[0], rect[2]) + (w - image.image.getWidth() * s) / 2, b = Math.min(rect[1], rect[3]) + (h - image.image.getHeight() * s) / 2;
		w = image.image.getWidth() * s;
		h = image.image.getHeight() * s;
		PDAnnotationRubberStamp an = new PDAnnotationRubberStamp();
		an.setRectangle(new PDRectangle(l, b, w, h));
		PDAppearanceStream ap = new PDAppearanceStream(doc.doc);
		ap.setBBox(new PDRectangle(w, h));
		ap.setResources(new PDResources());
		try (PDPageContentStream cs = new PDPageContentStream(doc.doc, ap)) {
			cs.drawImage(image.image, 0, 0, w, h);
		} catch (IOException e) {
			return false;
		}
		PDAppearanceDictionary apd = new PDAppearanceDictionary();
		apd.setNormalAppearance(ap);
		an.setAppearance(apd);
		an.setPrinted(true);
		annots().add(an);
		return true;
	}

	public int AddResGState(Document.DocGState gs) {
		gstates.add(gs.gs);
		return gstates.size() - 1;
	}

	public ResFont AddResFont(Document.DocFont font) { return font == null ? null : new ResFont(font.font); }

	/** Appends the content's drawing to the page, after and apart from what the page already shows. */
	public boolean AddContent(PageContent content, boolean flush) {
		try (PDPageContentStream cs = new PDPageContentStream(doc.doc, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
			for (PageContent.Op op : content.ops) op.run(cs, this);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
