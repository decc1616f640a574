// Stand-in for Radaee's com.radaee.pdf.PageContent: drawing steps recorded here and written to a page by
// Page.AddContent through a PDFBox content stream.
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Records each drawing call as a step in ops, replayed in order by Page.AddContent; Create and
 * Destroy clear it. DrawText, using the latest TextSetFont font, and TextGetSize replace
 * characters the font cannot encode with '?'; colours keep only the RGB bytes.
 */
public class PageContent {
	interface Op { void run(PDPageContentStream cs, Page page) throws IOException; }

	final ArrayList<Op> ops = new ArrayList<>();
	private ResFont cur;

	public void Create() { ops.clear(); }

	public void Destroy() { ops.clear(); }

	public void GSSave() { ops.add((cs, p) -> cs.saveGraphicsState()); }

	public void GSRestore() { ops.add((cs, p) -> cs.restoreGraphicsState()); }

	public void GSSet(int gs) { ops.add((cs, p) -> cs.setGraphicsStateParameters(p.gstates.get(gs))); }

	public void GSSetMatrix(Matrix m) {
		org.apache.pdfbox.util.Matrix t = new org.apache.pdfbox.util.Matrix(m.sx, 0, 0, m.sy, m.x0, m.y0);
		ops.add((cs, p) -> cs.transform(t));
	}

	public void TextBegin() { ops.add((cs, p) -> cs.beginText()); }

	public void TextEnd() { ops.add((cs, p) -> cs.endText()); }

	public void TextSetFont(ResFont font, float size) {
		cur = font;
		ops.add((cs, p) -> cs.setFont(font.font, size));
	}

	public void TextSetCharSpace(float v) { ops.add((cs, p) -> cs.setCharacterSpacing(v)); }

	public void TextSetWordSpace(float v) { ops.add((cs, p) -> cs.setWordSpacing(v)); }

	public void TextSetLeading(float v) { ops.add((cs, p) -> cs.setLeading(v)); }

	public void TextSetRenderMode(int mode) { ops.add((cs, p) -> cs.setRenderingMode(RenderingMode.fromInt(mode))); }

	public void TextSetHScale(float percent) { ops.add((cs, p) -> cs.setHorizontalScaling(percent)); }

	/** Draws text with the font set last by TextSetFont. */
	public void DrawText(String text) {
		String s = cur == null ? text : cur.encodable(text);
		ops.add((cs, p) -> cs.showText(s));
	}

	/** {width, height} of text drawn at the given size and spacing. */
	public float[] TextGetSize(ResFont font, String text, float width, float height, float char_space, float word_space) {
		String s = font.encodable(text);
		float w;
		try { w = font.font.getStringWidth(s) / 1000 * width; } catch (IOException e) { w = 0; }
		return new float[]{w + char_space * s.length() + word_space * s.split(" ", -1).length - word_space, height};
	}

	public void SetFillColor(int argb) {
		ops.add((cs, p) -> cs.setNonStrokingColor((argb >> 16) & 255, (argb >> 8) & 255, argb & 255));
	}

	public void SetStrokeColor(int argb) {
		ops.add((cs, p) -> cs.setStrokingColor((argb >> 16) & 255, (argb >> 8) & 255, argb & 255));
	}

	public void SetStrokeWidth(float w) { ops.add((cs, p) -> cs.setLineWidth(w)); }

	public void StrokePath(Path path) {
		ops.add((cs, p) -> {
			for (float[] s : path.steps) {
				if (s.length == 0) cs.closePath();
				else if (s.length == 2) cs.moveTo(s[0], s[1]);
				else cs.lineTo(s[0], s[1]);
			}
			cs.stroke();
		});
	}
}
