// Stand-in for Radaee's com.radaee.pdf.Matrix: scale and offset (x' = x * sx + x0, y' = y * sy + y0).
package com.radaee.pdf;

public class Matrix {
	final float sx, sy, x0, y0;

	public Matrix(float sx, float sy, float x0, float y0) {
		this.sx = sx; this.sy = sy; this.x0 = x0; this.y0 = y0;
	}

	public void TransformInk(Ink ink) {
		for (float[] s : ink.strokes)
			for (int i = 0; i + 1 < s.length; i += 2) {
				s[i] = s[i] * sx + x0;
				s[i + 1] = s[i + 1] * sy + y0;
			}
		ink.width *= Math.abs(sx);
	}

	public void Destroy() {
	}
}
