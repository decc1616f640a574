/*
 * A touch drawing surface: gestures build a Path that is previewed on every draw and, on finger
 * up, committed to an offscreen bitmap. drawType picks the shape: 0 and 3 give smoothed free
 * lines, 1 a rectangle, 2 a circle and 4 a line with a head. changeMode turns the paint into a
 * CLEAR eraser, and changeColor or setdrawType restore normal paint. onSizeChanged must run before
 * the first finger up, because touch_up draws into mCanvas.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {
	Path mPath;
	Paint mPaint, mBitmapPaint;
	int viewWidth = 0;
	int viewHeight = 0;
	Bitmap mBitmap;
	Canvas mCanvas;
	private float mX, mY;
	/**
	 * Minimum travel in pixels, on either axis, before a move is added to the path.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	float startX;
	float startY;
	/**
	 * touch_start sets this to 1. While it is 0, the next press in a shape mode records the start
	 * corner. Shape modes clear it again on finger up.
	 */
	int clickup = 0;

	int drawType = 0;

	int colorCode = Color.RED;
	PointF startPoint;
	PointF endPoint;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawingView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(8);

		mPath = new Path();
		mBitmapPaint = new Paint();
		mBitmapPaint.setColor(Color.RED);
	}

	/**
	 * Each size change makes a fresh bitmap, so earlier strokes are lost. Every mode skips a
	 * zero width or height, which createBitmap rejects.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (drawType == 1 || drawType == 2) {
			if (w > 0 && h > 0) {
				mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				mCanvas = new Canvas(mBitmap);
				mCanvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			}
		} else if (w > 0 && h > 0) {
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mCanvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		}
	}

	/**
	 * In shape modes the preview is rebuilt every frame from the start corner to the latest
	 * accepted point, so the shape follows the finger. The committed bitmap is painted first, so
	 * the preview lies on top.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (drawType == 1) {
			mPath.reset();
			mPath.addRect(startX, startY, mX, mY, Path.Direction.CW);
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
		} else {

			if (drawType == 2) {
				float radius;
				float centerX;
				float centerY;

				mPath.reset();
				centerX = (startX + mX) / 2;
				centerY = (startY + mY) / 2;
				// The drag is the circle's diameter. For example, start (0,0) and latest (60,80)
				// give centre (30,40) and radius 50.
				radius = (float) (Math.sqrt(Math.pow(startX - mX, 2)
						+ Math.pow(startY - mY, 2)) / 2);

				mPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
				canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
				canvas.drawPath(mPath, mPaint);
			} else {
				canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
				canvas.drawPath(mPath, mPaint);
			}
		}
	}

	/**
	 * Shape modes drop the old path, so each press starts a new shape. Free lines keep appending
	 * until touch_up commits and resets the path.
	 */
	private void touch_start(float x, float y) {
		if (drawType == 1 || drawType == 2) {
			mPath.reset();
		}

		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		if (0 == clickup && 0 != drawType) {
			startX = x;
			startY = y;
		}
		startPoint = new PointF(x, y);
		endPoint =  new PointF();
		clickup = 1;
	}

	/**
	 * Moves under TOUCH_TOLERANCE are not added to the path. Otherwise, free-line and arrow modes
	 * curve to the midpoint of the last and new points: from (10,10) to (20,10) adds a curve
	 * ending at (15,10). endPoint always takes the raw position.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			if (drawType == 0 || drawType == 3) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);

			}
			if (drawType == 4) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);

			}
			mX = x;
			mY = y;
		}
		endPoint.x =x;
		endPoint.y =y;
	}

	/**
	 * Finishes the shape in mPath, paints it into the offscreen bitmap, then clears the path so
	 * the preview stops drawing it.
	 */
	private void touch_up() {
		if (drawType == 1) {
			clickup = 0;
			mPath.addRect(startX, startY, mX, mY, Path.Direction.CW);
		} else {
			float centerX, centerY, radius;
			if (drawType == 2) {

				clickup = 0;
				centerX = (startX + mX) / 2;
				centerY = (startY + mY) / 2;
				radius = (float) (Math.sqrt(Math.pow(startX - mX, 2)
						+ Math.pow(startY - mY, 2)) / 2);

				mPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
			} else {
				
				// Arrow cases
				if (drawType == 4) {
					clickup = 0;
					mPath.reset();
					float endX=endPoint.x;
					float endY=endPoint.y;
					float lengthX = endX - startPoint.x; //x axis length
					float lengthY = endY - startPoint.y; //y axis length
					
					// The head points sit a tenth of the drag back from the tip, 45 degrees to
					// each side. For example, start (0,0) and end (100,0) give (90,-10) and
					// (90,10).
					float firstPointX = endX - lengthX * (float).1 + lengthY * (float).1;
					float firstPointY = endY - lengthX * (float).1 - lengthY * (float).1;
					
					float secondPointX = endX - lengthX * (float).1 - lengthY * (float).1;
					float secondPointY = endY + lengthX * (float).1 - lengthY * (float).1;
					 
					//For arrow head
					mPath.moveTo(startX, startY);
					mPath.lineTo(mX, mY);
					mPath.moveTo(firstPointX, firstPointY);
					mPath.moveTo(endX, endY);
					mPath.lineTo(secondPointX, secondPointY);
					mPath.lineTo(firstPointX,firstPointY);
					mPath.lineTo(firstPointX, firstPointY);
					mPath.close();
				}
				else {
					clickup = 1;
					mPath.lineTo(mX, mY);
				}
			}
		}
		// commit the path to our offscreen
		mCanvas.drawPath(mPath, mPaint);
		// kill this so we don't double draw
		mPath.reset();

	}

	/**
	 * Returns true for every event, so the view keeps receiving the moves and the up of each
	 * gesture. Each step invalidates, so draw shows the preview.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		// Only mode 3 keeps the paint's current colour on a press.
		case MotionEvent.ACTION_DOWN:
			// set pen color
			if (drawType != 3) {
				mPaint.setColor(colorCode); 
			}
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * The new colour applies from the next press. This also undoes changeMode by restoring the 8px
	 * width, dropping the transfer mode and using a hardware layer.
	 */
	public void changeColor(int colorCode) {
		this.colorCode = colorCode;
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mPaint.setStrokeWidth(8);
		mPaint.setXfermode(null);
	}

	/**
	 * Makes a 15px CLEAR paint that wipes committed pixels wherever a stroke is drawn into the
	 * bitmap. The pending path is discarded.
	 */
	public void changeMode() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mPaint.setStrokeWidth(15);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		if (mPath != null)
			mPath.reset();

	}

	/**
	 * Ids 0, 1, 2 and 4 set clickup to 0, so the next press records a start corner; other ids set
	 * it to 1. Only id 3 keeps the current width and transfer mode, so an eraser set by changeMode
	 * stays active.
	 */
	public void setdrawType(int clickID) {
		drawType = clickID;
		if (clickID == 0 || clickID == 1 || clickID == 2 || clickID==4) {

			clickup = 0;
		} else {
			clickup = 1;
		}
		if (clickID != 3) {
			mPaint.setStrokeWidth(8);
			mPaint.setXfermode(null);
		}
	}
}
