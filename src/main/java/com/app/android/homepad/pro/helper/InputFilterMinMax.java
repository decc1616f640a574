package com.app.android.homepad.pro.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * <p>This <code>class</code> is used to fill min and max limit for EditText Input filed </p>
 *
 */
public class InputFilterMinMax implements InputFilter {


	private String min;
	private String max;

	public InputFilterMinMax(String min, String max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		try {
			// The candidate is the current text with the edited range replaced by the new characters. For example, "9"
			// followed by "5" gives 95, which is accepted for min "1" and max "100".
			Float input = Float.parseFloat(dest.subSequence(0, dstart).toString()
					+ source.subSequence(start, end).toString()
					+ dest.subSequence(dend, dest.length()).toString());
			if (isInRange(Float.parseFloat(min), Float.parseFloat(max), input)) {
				return null;
			}
		} catch (NumberFormatException nfe) { }

		// Returning "" rejects the edit. This is also reached when the candidate, min or max does
		// not parse, e.g. a lone "-".
		return "";

	}

	private boolean isInRange(Float a, Float b, Float c) {
		// Inclusive at both ends, and the bounds may be given in either order.
		return b > a ? c >= a && c <= b : c >= b && c <= a;
	}






}
