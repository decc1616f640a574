package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;

/**
 * Root view of the region and language screen. The update methods write the confirmation texts
 * into its children, so the layout must be inflated first.
 */
public class Region_LanguageView extends LinearLayout {

	public Region_LanguageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void UpdateConfirmationHeader(String text) {
		((TextView) findViewById(R.id.confirmation_header)).setText(text);
	}

	public void updateYesConfirmatoin(String text) {
		((TextView) findViewById(R.id.yes_confirm_btn)).setText(text);
	}

	public void updateNoConfirmatoin(String text) {
		((TextView) findViewById(R.id.no_confirm_btn)).setText(text);
	}

	public void updateRegionalSelctoin(String text) {
		((TextView) findViewById(R.id.regional_selection)).setText(text);
	}
}
