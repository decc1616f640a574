/*
 * A TextView whose typeface is loaded from an asset path given in XML through the TextViewPlus
 * styleable; only the two attribute-taking constructors apply it.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.app.android.homepad.pro.R;

public class CustomTextView extends TextView {

	private static final String TAG = "TextView";

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context, attrs);
	}

	private void setCustomFont(Context ctx, AttributeSet attrs) {

		TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
		// Index 0 is the first TextViewPlus attribute; an unset attribute yields null.
		String customFont = typedArray.getString(0);
		setCustomFont(ctx, customFont);
		typedArray.recycle();
	}

	/**
	 * When loading the asset throws, logs the message, keeps the current typeface and returns
	 * false; otherwise applies the typeface and returns true.
	 */
	public boolean setCustomFont(Context ctx, String asset) {

		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(ctx.getAssets(), asset);
		}

		catch (Exception e) {
			Log.e(TAG, "Could not get typeface: " + e.getMessage());

			return false;
		}
		setTypeface(tf);
		return true;
	}
}
