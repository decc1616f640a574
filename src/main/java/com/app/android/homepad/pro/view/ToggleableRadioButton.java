package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioButton that a second tap unchecks again (clearing its RadioGroup).
 */
public class ToggleableRadioButton extends RadioButton {

	public ToggleableRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void toggle() {
		if (!isChecked())
			super.toggle();
		else if (getParent() instanceof RadioGroup)
			((RadioGroup) getParent()).clearCheck();
		else
			setChecked(false);
	}
}
