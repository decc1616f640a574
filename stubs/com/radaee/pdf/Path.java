// Stand-in for Radaee's com.radaee.pdf.Path: a path of move/line/close steps, stroked by PageContent.
package com.radaee.pdf;

import java.util.ArrayList;

public class Path {
	final ArrayList<float[]> steps = new ArrayList<>(); // {x, y} moves to, {x, y, 1} lines to, {} closes

	public void MoveTo(float x, float y) { steps.add(new float[]{x, y}); }

	public void LineTo(float x, float y) { steps.add(new float[]{x, y, 1}); }

	public void ClosePath() { steps.add(new float[0]); }
}
