/*
 * Puts an InputFilterMinMax bounded by "0" and "100" on an EditText under Robolectric. It checks
 * that a keystroke which would take the value above 100 is refused, and that replacing the whole
 * text with an in-range number is kept.
 */
package com.app.android.homepad.pro.helper;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The percentage fields of the charge dialogs (KeyCommentFragment, Inspection_Comment_Fragment) accept 0 to 100 only. */
@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {

	@Test
	public void chargePercentageRefusesOutOfRange() {
		EditText input = new EditText(RuntimeEnvironment.getApplication());
		input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
		input.append("9");
		input.append("5");
		assertEquals("95", input.getText().toString());
		// Appending "0" would give 950, which is above 100, so the keystroke is dropped and the
		// text stays "95".
		input.append("0");
		assertEquals("95", input.getText().toString());
	}

	@Test
	public void chargePercentageTakesATypedReplacement() {
		EditText input = new EditText(RuntimeEnvironment.getApplication());
		input.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
		input.append("95");
		// The replacement covers both characters, so the resulting value is 50, which is inside 0
		// to 100 and is kept.
		input.getText().replace(0, 2, "50");
		assertEquals("50", input.getText().toString());
	}
}
