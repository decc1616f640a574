/*
 * A RelativeLayout whose setInventoryDate writes text into its TextView with id ref, looked up on
 * each call, so the layout must already be inflated.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;

public class BasicInfoView extends RelativeLayout {

	public BasicInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BasicInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasicInfoView(Context context) {
		super(context);
	}

	public void setInventoryDate(String text) {
		((TextView) findViewById(R.id.ref)).setText(text);
	}
}
