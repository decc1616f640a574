package com.app.android.homepad.pro.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * A row of dots under a Gallery, one per item, the selected one filled.
 */
public class CirclePageIndicator extends View implements AdapterView.OnItemSelectedListener {
	private Gallery mGallery;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	/** Follows the gallery's selection; this takes the gallery's item-selected listener. */
	public void setViewPager(Gallery gallery) {
		mGallery = gallery;
		gallery.setOnItemSelectedListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mGallery == null || mGallery.getAdapter() == null)
			return;
		int count = mGallery.getAdapter().getCount();
		float radius = Math.min(getHeight() / 3f, 4 * getResources().getDisplayMetrics().density);
		float gap = radius * 3;
		float x = (getWidth() - (count - 1) * gap) / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setStyle(i == mGallery.getSelectedItemPosition() ? Paint.Style.FILL : Paint.Style.STROKE);
			mPaint.setColor(Color.DKGRAY);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, mPaint);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		invalidate();
	}
}
