// Stand-in for Radaee's com.radaee.pdf.Ink: the strokes of a signature as they are drawn on screen.
package com.radaee.pdf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Records each stroke as a flat array of x, y pairs and draws them as black line segments.
 */
public class Ink {
	final ArrayList<float[]> strokes = new ArrayList<>(); // each {x0, y0, x1, y1, ...}
	float width;

	public Ink(float width) { this.width = width; }

	public void OnDown(float x, float y) { strokes.add(new float[]{x, y}); }

	public void OnMove(float x, float y) {
		if (strokes.isEmpty()) { OnDown(x, y); return; }
		float[] s = strokes.get(strokes.size() - 1);
		s = Arrays.copyOf(s, s.length + 2);
		s[s.length - 2] = x;
		s[s.length - 1] = y;
		strokes.set(strokes.size() - 1, s);
	}

	public void OnUp(float x, float y) { OnMove(x, y); }

	public void OnDraw(Canvas canvas, float dx, float dy) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.BLACK);
		p.setStrokeWidth(width);
		for (float[] s : strokes)
			for (int i = 2; i + 1 < s.length; i += 2)
				canvas.drawLine(s[i - 2] + dx, s[i - 1] + dy, s[i] + dx, s[i + 1] + dy, p);
	}

	public void Destroy() { strokes.clear(); }
}
