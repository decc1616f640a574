/*
 * An autocomplete field that behaves like a tap-to-open picker: it starts non-focusable, so a tap
 * clears it (unless reset is off) and opens the dropdown instead of the keyboard. Choosing an
 * "Other" label in any of the four listed languages turns it into an editable field with the soft
 * keyboard shown. Every item click is then forwarded to the registered AutoEditTextListener, with
 * this view's tag copied onto the adapter view.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

public class CustomAutoEditText extends AutoCompleteTextView implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnFocusChangeListener {

	public CustomAutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}

	public CustomAutoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CustomAutoEditText(Context context) {
		super(context);
		initialize();
	}

	/**
	 * When true, each click clears the text before the dropdown opens; resetTheContent(false)
	 * keeps the current value.
	 */
	private boolean reset = true;

	private AutoEditTextListener mAutoEditTextListener;

	private void initialize() {
		this.setFocusable(false);
		this.setOnItemClickListener(this);
		this.setOnClickListener(this);
		this.setOnFocusChangeListener(this);
	}

	public static interface AutoEditTextListener {
		public void OnAutoEditTextItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public void setOnAutoEditTextListener(AutoEditTextListener callback) {

		this.mAutoEditTextListener = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selectedValue = this.getText().toString();
		if ((selectedValue.equalsIgnoreCase("Other") || selectedValue.equalsIgnoreCase("Autre") || selectedValue.equalsIgnoreCase("Weiteres") || selectedValue.equalsIgnoreCase("Andere"))) {
			this.setFocusable(true);
			this.requestFocus();
			this.requestFocusFromTouch();
			InputMethodManager lManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			lManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
			this.setText("");
		}
		if (this.mAutoEditTextListener != null) {
			parent.setTag(this.getTag());
			this.mAutoEditTextListener.OnAutoEditTextItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onClick(View v) {

		if (reset) {
			this.setText("");
		}
		this.setFocusable(false);
		// Shows the dropdown 50 ms later instead of inline, so it opens after this click has been
		// handled.
		this.postDelayed(new Runnable() {
			@Override
			public void run() {

				CustomAutoEditText.this.showDropDown();
			}
		}, 50);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		}
	}

	public void resetTheContent(boolean reset) {

		this.reset = reset;
	}

}
